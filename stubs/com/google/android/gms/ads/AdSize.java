// Stand-in for the ad service's AdSize: no ad SDK can be had here. Only the members MainActivity calls.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Carries no width or height here, unlike the SDK's 320 by 50 banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
