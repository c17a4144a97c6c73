// Stand-in for the ad network's banner view (an ad service is not rebuilt here): a plain, empty view.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is ever loading. */
	public void stopLoading() {
	}
}
