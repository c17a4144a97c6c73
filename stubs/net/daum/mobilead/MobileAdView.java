// Stand-in for the second ad network's banner view (an ad service is not rebuilt here): a plain, empty view.
package net.daum.mobilead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MobileAdView extends RelativeLayout {
	public MobileAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Holds nothing to release. */
	public void destroy() {
	}
}
