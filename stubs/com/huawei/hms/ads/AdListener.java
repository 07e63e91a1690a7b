package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei Mobile Services ads SDK, which no registry serves: the callbacks of a banner.
 */
public class AdListener {

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	public void onAdFailed(final int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
