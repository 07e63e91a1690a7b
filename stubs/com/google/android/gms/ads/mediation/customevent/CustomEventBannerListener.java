package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: how a custom event banner reports to the SDK.
 */
public interface CustomEventBannerListener {

	void onAdLoaded(View view);

	void onAdFailedToLoad(LoadAdError error);

	void onAdClicked();

	void onAdClosed();

	void onAdOpened();
}
