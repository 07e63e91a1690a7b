/*
 * Tracks one Huawei banner's outcomes in a shared AdStatistics and makes the banner visible once
 * an ad loads. Visibility goes to the banner's wrapper when it has one, otherwise to the banner
 * itself. After recording the load it runs an optional worker, which callers can replace before
 * each request.
 */
package at.mivania.android.util.ad.provider.huawei;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.banner.BannerView;

import gnss.AdEvent;
import gnss.AdStatistics;

public final class HuaweiListener extends AdListener {
    private final BannerView adView;
    private final AdStatistics counter;
    /**
     * Null means nothing extra runs after a load.
     */
    private Runnable onLoadedWorker = null;

    public HuaweiListener(final BannerView bannerView, final AdStatistics counter) {
        this.adView = bannerView;
        this.counter = counter;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        counter.record(AdEvent.CLICKED);
    }

    @Override
    public void onAdFailed(int i) {
        super.onAdFailed(i);
        // Code 1 is recorded as invalid request, 2 as network and 3 as no fill. Any other code,
        // such as 0 or 4, is recorded as other.
        switch (i) {
            case 1:
                counter.record(AdEvent.ERROR_INVALID_REQUEST);
                break;
            case 2:
                counter.record(AdEvent.ERROR_NETWORK);
                break;
            case 3:
                counter.record(AdEvent.ERROR_NOFILL);
                break;
            default:
                counter.record(AdEvent.ERROR_OTHER);
        }
    }

    @Override
    public void onAdLoaded() {
        final ViewParent parent = adView.getParent();
        boolean hasAdBox = false;
        // A parent ViewGroup whose tag is this very banner is treated as the ad box and shown
        // instead of the banner.
        if (parent instanceof ViewGroup) {
            final ViewGroup parentVG = (ViewGroup) parent;
            final Object tag = parentVG.getTag();
            if (tag == adView) {
                hasAdBox = true;
                parentVG.setVisibility(View.VISIBLE);
            }
        }
        if (!hasAdBox) {
            adView.setVisibility(View.VISIBLE);
        }
        counter.record(AdEvent.LOADED);
        super.onAdLoaded();
        // Copying to a local keeps the null check and the run on the same worker even if the
        // setter is called meanwhile.
        final Runnable w = onLoadedWorker;
        if (w != null) {
            // Worker exceptions are swallowed so they cannot escape the ad callback. LOADED is
            // already recorded by then.
            try {
                w.run();
            } catch (Exception ignored) {
                // ignored
            }
        }
    }

    /**
     * Returns this for chaining; passing null clears the worker.
     */
    public HuaweiListener setOnLoadedWorker(Runnable onLoadedWorker) {
        this.onLoadedWorker = onLoadedWorker;
        return this;
    }
}
