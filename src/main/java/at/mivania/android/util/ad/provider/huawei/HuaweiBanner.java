/*
 * Serves Huawei banners as a Google Mobile Ads mediation custom event. Each requestBannerAd
 * initializes HwAds once per adapter instance and builds a new BannerView with the server
 * parameter as ad id. It maps the requested AdSize to a Huawei size and sets the non-personalized
 * flag from the current consent manager. Huawei listener callbacks are forwarded to the mediation
 * listener one to one. The pause, resume and destroy calls act on the banner from the latest
 * request.
 */
package at.mivania.android.util.ad.provider.huawei;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;

import gnss.ConsentManager;
import gnss.ConsentManagers;

public final class HuaweiBanner implements CustomEventBanner {

    private static final boolean TEST = false;
    /**
     * Per adapter instance, so a new adapter calls HwAds.init again on its first request.
     */
    private boolean init = false;
    /**
     * Null until the first request, so lifecycle calls before then do nothing.
     */
    private BannerView bannerView = null;

    /**
     * Full-width auto-height sizes become smart. Other sizes are keyed as width*1000+height:
     * 320x50 gives 320050, which maps to BANNER_SIZE_320_50. 300x600 gives 300600, which has no
     * case and falls back to smart. Keys stay distinct only while height is below 1000.
     */
    private static BannerAdSize toBannerAdSize(AdSize adSize) {
        if (adSize.isFullWidth() && adSize.isAutoHeight()) {
            return BannerAdSize.BANNER_SIZE_SMART;
        } else {
            switch (adSize.getWidth() * 1000 + adSize.getHeight()) {
                case 160600:
                    return BannerAdSize.BANNER_SIZE_160_600;
                case 300250:
                    return BannerAdSize.BANNER_SIZE_300_250;
                case 320050:
                    return BannerAdSize.BANNER_SIZE_320_50;
                case 320100:
                    return BannerAdSize.BANNER_SIZE_320_100;
                case 468060:
                    return BannerAdSize.BANNER_SIZE_468_60;
                case 728090:
                    return BannerAdSize.BANNER_SIZE_728_90;
                default:
                    return BannerAdSize.BANNER_SIZE_SMART;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != bannerView)
            bannerView.destroy();
    }

    @Override
    public void onPause() {
        if (null != bannerView)
            bannerView.pause();
    }

    @Override
    public void onResume() {
        if (null != bannerView)
            bannerView.resume();
    }

    @Override
    public void requestBannerAd(final Context context, final CustomEventBannerListener customEventBannerListener,
                                String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        if (!init) {
            HwAds.init(context);
            init = true;
        }
        // Replaces the field, so later lifecycle calls reach only this newest banner.
        bannerView = new BannerView(context);
        bannerView.setAdId(serverParameter);
        bannerView.setBannerAdSize(toBannerAdSize(adSize));

        ConsentManager consentInformation = ConsentManagers.get(context);
        // The flag is 0 when personalized ads are allowed and 1 when they are not. It is read anew
        // for every request.
        AdParam adParam = new AdParam.Builder().setNonPersonalizedAd(consentInformation.canShowPersonalizedAds() ? 0 : 1).build();

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                customEventBannerListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                customEventBannerListener.onAdClosed();
            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                // The Huawei error code is passed on as the mediation error code, with empty
                // message and domain.
                customEventBannerListener.onAdFailedToLoad(new LoadAdError(errorCode, "", "", null, null));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Hands the banner to mediation so that it is displayed there.
                customEventBannerListener.onAdLoaded(bannerView);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                customEventBannerListener.onAdOpened();
            }
        });
        // Loading starts only after the listener is attached, so no early callback is lost.
        bannerView.loadAd(adParam);
    }

}
