/*
 * An EditText whose right compound drawable works as a clear button. Every constructor runs init,
 * which saves that drawable once, installs the focus listener and a text watcher, and hides the
 * icon. A finger lifted over the icon calls the OnClearListener, and the event still goes on to
 * normal EditText handling.
 */
package com.evrimex.diashopping.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 标题栏使用EditText
 */
public class HeaderEditText extends EditText {

    private Drawable clearIcon;
    /**
     * Package-visible so FocusChangeListener can set it; true while the view has focus.
     */
    boolean focused;
    private OnClearListener callback;

    /* 3个重载的构造方法 */
    public HeaderEditText(Context context) {
        super(context);
        init();
    }

    public HeaderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        /** 获取删除按钮资源 */
        clearIcon = getCompoundDrawables()[2];
        // 设置EditText是否获得焦点的监听
        setOnFocusChangeListener(new FocusChangeListener(this));
        // 文本内容的监听
        addTextChangedListener(new ClearTextWatcher(this));
        // 初始化时就要将删除按钮隐藏
        setClearDrawableVisible(false);
    }

    /* 按下删除按钮，执行清除操作 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 判断手指弹起的位置x坐标。
                boolean isInnerDelete = event.getX() > (getWidth()
                        - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());

                // The band runs from the start of the right padding area, which holds the
                // drawable, to the inner edge of the plain padding; e.g. width 500, total right
                // padding 60 and padding 10 accept 440 < x < 490.
                if (isInnerDelete) {
                    callback.onClear();
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setCallback(OnClearListener callback) {
        this.callback = callback;
    }

    /* 设置显示隐藏删除按钮 */
    protected void setClearDrawableVisible(boolean visible) {
        // Slots 0, 1 and 3 keep the left, top and bottom drawables, so only the right slot
        // changes; clearIcon must be saved in init because hiding sets this slot to null.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1], visible ? clearIcon : null, getCompoundDrawables()[3]);

    }
}
