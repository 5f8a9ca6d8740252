/*
 * Turns the dial back one recorded step at a time. Every 5 ms it applies the negated angle of the
 * current step and moves the index down, until the index drops below zero. Then it re-enables the
 * touch listener and stops and releases any sound player.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners;

import android.media.MediaPlayer;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;

public class DialStepRunnable implements Runnable {
    public final DrawerActivity.DialTouchListener touchListener;
    public final DrawerActivity activity;

    public DialStepRunnable(DrawerActivity.DialTouchListener touchListener, DrawerActivity activity) {
        this.touchListener = touchListener;
        this.activity = activity;
    }

    @Override
    public void run() {
        int index = DrawerActivity.getStepIndex(touchListener);
        if (index > -1) {
            // Steps are replayed from the last recorded one back to index 0, so the dial retraces
            // its path in reverse.
            float delta = (Float) DrawerActivity.getAngleDeltas(touchListener).get(index);
            DrawerActivity.rotateDialer(activity, -delta);
            DrawerActivity.decrementStepIndex(touchListener);
            DrawerActivity.getHandler(touchListener).postDelayed(this, 5L);
            return;
        }
        DrawerActivity.setEnabled(touchListener, true);
        MediaPlayer player = DrawerActivity.getMediaPlayer(activity);
        if (player != null) {
            player.stop();
            player.release();
            DrawerActivity.setMediaPlayer(activity, null);
        }
    }
}
