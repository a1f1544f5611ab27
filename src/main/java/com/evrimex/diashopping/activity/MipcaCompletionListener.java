/*
 * Completion callback for MipcaActivityCapture's beep player. It acts only on the MediaPlayer it
 * receives and seeks it to position 0, so a later start plays the whole sound.
 */
package com.evrimex.diashopping.activity;

import android.media.MediaPlayer;

/**
 * beep播放结束时倒回开头，下次扫描再从头播放
 */
class MipcaCompletionListener implements MediaPlayer.OnCompletionListener {
    final MipcaActivityCapture activity;

    MipcaCompletionListener(MipcaActivityCapture mipcaActivityCapture) {
        activity = mipcaActivityCapture;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
