// Stand-in for the ad SDK's banner sizes, in dp.
package com.google.ads;

public class AdSize {
	/**
	 * Only BANNER is defined in this stub, while the SDK's AdSize offers further sizes.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int mWidth;
	final int mHeight;

	private AdSize(int p_width, int p_height) {
		mWidth = p_width;
		mHeight = p_height;
	}
}
