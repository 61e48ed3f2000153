// Stand-in for the ad service's AdListener: no ad SDK can be had here. Only the members MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
