package com.quamera.photoshake;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.quamera.common.ViewStyler;

/**
 * Base for a screen hosted by MainActivity: a subclass's createView calls setLayout to inflate and
 * style its layout, and destroyView empties and drops it. The other hooks do nothing, or return
 * false or an empty title, until a subclass overrides them.
 */
public class ActivityView {
	protected View view;
	protected MainActivity activity;

	public ActivityView(MainActivity activity) {
		this.activity = activity;
	}

	public final void setLayout(final int id) {
		view = activity.getLayoutInflater().inflate(
			id, null);
        ViewStyler.styleView(view);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void createView() {
	}

	public void destroyView() {
		((ViewGroup)view).removeAllViews();
		view = null;
	}

	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public void onCreateContextMenu(ContextMenu menu, View v) {
	}

	public String getTitle() {
		return "";
	}

	public void onTextChanged(String text) {
	}

	public final MainActivity getActivity() {
		return activity;
	}

	public final View getView() {
		return view;
	}
}
