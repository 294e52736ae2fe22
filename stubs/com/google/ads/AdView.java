// Stand-in for the ad service (not the real SDK): the banner view shows nothing and requests nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: it shows nothing and requests nothing.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
