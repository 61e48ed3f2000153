// Stand-in for the ad service's banner view: no ad SDK or ad server can be had here, so it is an
// empty view that takes its settings and loads nothing. Only the members MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View, whereas the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
