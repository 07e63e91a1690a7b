/*
 * Shows a Huawei smart banner inside an ad bar. createAdViewInfo builds one BannerView and its
 * HuaweiListener on first use, optionally wraps the banner in a spacing box, hides it and reports
 * its sizes. requestAd relies on the listener from that call, so createAdViewInfo must run first
 * or adListener is null. Loads are posted to the bar's view, and the listener makes the banner
 * visible when an ad arrives.
 */
package at.mivania.android.util.ad.provider.huawei;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdSize;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.banner.BannerView;

import gnss.AdBarListener;
import gnss.AdBarView;
import gnss.AdEvent;
import gnss.AdStatistics;
import gnss.AdViewInfo;
import gnss.BannerAdViewInfo;
import gnss.BaseAdBarView;
import gnss.ConsentManager;
import gnss.ConsentManagers;
import gnss.DeviceInfo;
import gnss.DisplayUnits;

public final class HuaweiView extends BaseAdBarView  {

    private final AdStatistics counter;

    private static final boolean TEST = false;
    private BannerView adView = null;
    private HuaweiListener adListener = null;
    /**
     * Per view, so each new bar initializes HwAds on its first createAdViewInfo.
     */
    private boolean init = false;

    public HuaweiView(Activity activity, View adLayout, String adId, AdStatistics counter,
                      boolean useAdDist, AdBarListener toolbarToggler, boolean darkMode) {
        super(activity, adLayout, adId, useAdDist, toolbarToggler, darkMode);
        this.counter = counter;
        initComponents();
    }

    /**
     * Gives at least 50, or 90 on large screens. For example, an ad height of 32 on a large screen
     * yields 90.
     */
    private int getMinHeight(final AdSize adSize) {
        int emin = 50;
        if (DeviceInfo.isLargeScreen(getActivity())) {
            emin = 90;
        }
        return Math.max(adSize.getHeight(), emin);
    }

    @Override
    public AdViewInfo createAdViewInfo(Activity activity, final String data) {
        if (!init) {
            HwAds.init(activity);
            init = true;
        }
        final BannerAdSize bannerAdSize = BannerAdSize.BANNER_SIZE_SMART;
        // The banner is built once, so later calls keep the ad id taken from the first data.
        if (adView == null) {
            final String adId = HuaweiAdProvider.getInstance().getAdId(data);
            adView = new BannerView(activity);
            adView.setAdId(adId);
            adView.setBannerAdSize(bannerAdSize);
            adView.setAdListener(adListener = new HuaweiListener(adView,counter));
            adView.setElevation(DisplayUnits.dpToPx(activity, 10));
        }
        // p is 8dp converted to pixels when spacing is on, else 0. It is added to the reported
        // minimum height.
        final int p = isUseAdDist() ? Math.round(DisplayUnits.dpToPx(activity, 8.0F)) : 0;
        ViewGroup adBox = null ;
        if (isUseAdDist()) {
            adBox = createAdDistWrapper(activity, adView, p, 0);
        }
        // Whichever view is returned starts hidden until HuaweiListener.onAdLoaded shows it.
        if (adBox != null) {
            adBox.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.GONE);
        }
        return new BannerAdViewInfo((adBox == null) ? adView : adBox, getMinHeight(bannerAdSize) + p, bannerAdSize.getWidth(), bannerAdSize.getHeight());
    }

    @Override
    public AdBarView onDestroy() {
        if (null != adView)
            adView.destroy();
        return this ;
    }

    @Override
    public AdBarView onPause() {
        if (null != adView)
            adView.pause();
        return this ;
    }

    @Override
    public AdBarView onResume() {
        if (null != adView)
            adView.resume();
        return this ;
    }

    @Override
    public void requestAd(final Runnable onLoadedWorker) {
        adListener.setOnLoadedWorker(onLoadedWorker);
        ConsentManager consentInformation = ConsentManagers.get(getActivity());

        // Built at request time so the current consent decides the non-personalized flag (0
        // personalized, 1 not).
        AdParam adParam = new AdParam.Builder().setNonPersonalizedAd(consentInformation.canShowPersonalizedAds() ? 0 : 1).build();
        // The runnable runs about 10 ms later, so adView is checked again then. REQUESTED is
        // counted only when a load actually starts.
        getView().postDelayed( () -> {
            if(adView!=null) {
                adView.loadAd(adParam);
                counter.record(AdEvent.REQUESTED);
            }
        }, 10L);
    }

}
