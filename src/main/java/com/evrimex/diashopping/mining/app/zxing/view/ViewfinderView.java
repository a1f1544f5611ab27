/*
 * Draws a centred square over the camera preview. Four translucent rectangles cover everything
 * outside the square, and a stroked outline then marks its edge. drawViewfinder only requests a
 * redraw, which calls onDraw again.
 */
package com.evrimex.diashopping.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的取景框：居中的方框，框外半透明遮罩
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00FF00;
    private static final int FRAME_STROKE = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is five eighths of the shorter dimension. On 1080×1920, 1080×5/8 = 675, so left
        // = 202, top = 622, right = 877 and bottom = 1297, with integer division dropping the half
        // pixel.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;
        // 框外遮罩
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The top and bottom strips span the full width, and the side strips cover only the
        // square's height, so the strips never overlap and the mask stays even.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        // 方框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(FRAME_STROKE);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 重绘取景框
     */
    public void drawViewfinder() {
        invalidate();
    }
}
