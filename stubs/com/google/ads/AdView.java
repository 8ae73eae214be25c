// Stand-in for the ad SDK's banner: an empty view of the banner's size that never receives an
// ad, since no ad server is reachable here; loadAd answers its listener with a network error.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize mSize;
	private AdListener mListener;

	/**
	 * The ad unit id is ignored in this stub, while the SDK's AdView uses it to request ads.
	 */
	public AdView(Activity p_activity, AdSize p_size, String p_adUnitId) {
		super(p_activity);
		mSize = p_size;
	}

	public void setAdListener(AdListener p_listener) {
		mListener = p_listener;
	}

	public void loadAd(AdRequest p_request) {
		if (mListener != null) {
			mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (mSize.mWidth * density), (int) (mSize.mHeight * density));
	}
}
