/*
 * Provides Huawei banner ads through one lazily created instance. The instance is used only on
 * devices that have HMS and a Huawei or Honor manufacturer string, and on top of that only where
 * the device is not a phone or has a large screen. Each HuaweiView it creates shares the
 * provider's single AdStatistics counter.
 */
package at.mivania.android.util.ad.provider.huawei;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.huawei.hms.ads.banner.BannerView;

import gnss.AdBarListener;
import gnss.AdBarView;
import gnss.AdStatistics;
import gnss.BaseAdProvider;
import gnss.DeviceInfo;
import gnss.MobileServices;

import java.util.Collection;
import java.util.Collections;

public final class HuaweiAdProvider extends BaseAdProvider {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HuaweiAdProvider theInstance;
    /**
     * One counter for the singleton, so statistics from every created view add up here.
     */
    private final AdStatistics counter = new AdStatistics();

    private HuaweiAdProvider() {
        // prevent external constructor call
    }

    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two threads from both constructing one.
     */
    public static HuaweiAdProvider getInstance() {
        if (theInstance == null) {
            synchronized (HuaweiAdProvider.class) {
                if (theInstance == null) {
                    theInstance = new HuaweiAdProvider();
                }
            }
        }
        return theInstance;
    }

    /**
     * Static, so it can be checked before any instance exists. Lowercasing before contains means
     * "HUAWEI" or "Honor" both match.
     */
    public static boolean canBeUsed(final Context applicationContext) {
        if (!MobileServices.isHmsAvailable(applicationContext)) {
            return false;
        }
        final String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("huawei") || manufacturer.contains("honor");
    }

    @Override
    public float getPriority() {
        return 0.05f;
    }

    public Collection<Class<? extends View>> getAdViewClasses() {
        return Collections.singletonList(BannerView.class);
    }

    @Override
    public boolean isAvailable(Context context) {
        return canBeUsed(context);
    }

    @Override
    public boolean shouldUse(final Context applicationContext) {
        // For example, a small-screen phone with HMS gets false, while a tablet with HMS gets
        // true.
        return isAvailable(applicationContext) && (!DeviceInfo.isPhone(applicationContext) || DeviceInfo.isLargeScreen(applicationContext));
    }

    /**
     * The category argument is passed in the position HuaweiView takes as its ad id.
     */
    @Override
    public AdBarView createAdBarView(Activity activity, View adLayout, String category, boolean useAdDist,
                              AdBarListener callback, boolean isDarkMode) {
        return new HuaweiView(activity, adLayout, category, counter, useAdDist, callback, isDarkMode);
    }


}
