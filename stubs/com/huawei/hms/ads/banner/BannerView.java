package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

/**
 * Stand-in for the Huawei Mobile Services ads SDK, which no registry serves: a blank banner; each load reports a loaded ad.
 */
public class BannerView extends FrameLayout {

	public String adId;
	public BannerAdSize bannerAdSize;
	public AdListener adListener;
	public AdParam adParam;

	public BannerView(final Context context) {
		super(context);
	}

	public void setAdId(final String adId) {
		this.adId = adId;
	}

	public void setBannerAdSize(final BannerAdSize bannerAdSize) {
		this.bannerAdSize = bannerAdSize;
	}

	public void setAdListener(final AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * onAdLoaded runs before loadAd returns, and no ad is requested; the real SDK fetches an ad
	 * and calls back later, possibly with onAdFailed.
	 */
	public void loadAd(final AdParam adParam) {
		this.adParam = adParam;
		if (adListener != null) adListener.onAdLoaded();
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
