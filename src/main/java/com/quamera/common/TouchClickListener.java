/*
 * Turns touches on a view into clicks with auto-repeat. On touch down it shows the pressed state
 * and schedules a LongPressRepeater for 500 ms later, which then clicks every 100 ms. Touch up or
 * cancel removes the pending repeat and clears the pressed state. A short tap clicks once on
 * release, while a hold clicks only through the repeater.
 */
package com.quamera.common;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;

final class TouchClickListener implements OnTouchListener {
    boolean longPressed;
    Handler handler;
    private final OnClickListener listener;
    private final View view;
    private Runnable repeatRunnable;

    TouchClickListener(OnClickListener clickListener, View v) {
        listener = clickListener;
        view = v;
        longPressed = false;
        handler = new Handler();
        repeatRunnable = new LongPressRepeater(this, clickListener, v);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
    	int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
    		// Clears any repeat left over from an earlier press, so only one chain of repeats runs
    		// at a time.
    		handler.removeCallbacks(repeatRunnable);
    		longPressed = false;
    		v.setPressed(true);
    		handler.postAtTime(repeatRunnable, SystemClock.uptimeMillis() + 500L);
    	} else if (action == MotionEvent.ACTION_CANCEL) {
    		handler.removeCallbacks(repeatRunnable);
    		v.setPressed(false);
    	} else {
    		if (action == MotionEvent.ACTION_UP) {
    			handler.removeCallbacks(repeatRunnable);
    			v.setPressed(false);
    			if (!longPressed)
    				listener.onClick(view);
    		}
    		// Returns false for up, move and other actions, so they are not consumed; only down
    		// and cancel return true.
    		return false;
    	}
    	return true;
    }
}
