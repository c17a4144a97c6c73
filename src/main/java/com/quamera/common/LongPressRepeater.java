package com.quamera.common;

import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Repeating task for a held-down view: each run fires the click listener, marks the owner as
 * long-pressed so the release adds no extra click, and re-posts itself 100 ms later.
 */
final class LongPressRepeater implements Runnable {
    final TouchClickListener owner;
    private final OnClickListener clickListener;
    private final View view;

    LongPressRepeater(TouchClickListener parent, OnClickListener clickListener, View view) {
    	owner = parent;
    	this.clickListener = clickListener;
    	this.view = view;
    }

    @Override
    public final void run() {
		clickListener.onClick(view);
    	owner.longPressed = true;
    	owner.handler.postAtTime(this, SystemClock.uptimeMillis() + 100L);
    }
}
