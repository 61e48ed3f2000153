// Stand-in for the ad service's InterstitialAd: no ad SDK or ad server can be had here. Every load
// fails, answered on the main thread as a network answer would come: an empty ad unit id is an
// invalid request, any other finds no ad to fill it. Only the members MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	/**
	 * Accepts repeated calls, unlike the SDK, which throws IllegalStateException once an id has
	 * been set.
	 */
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		final int errorCode = adUnitId.isEmpty()
				? AdRequest.ERROR_CODE_INVALID_REQUEST : AdRequest.ERROR_CODE_NO_FILL;
		mainHandler.post(new Runnable() {
			public void run() {
				adListener.onAdFailedToLoad(errorCode);
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
