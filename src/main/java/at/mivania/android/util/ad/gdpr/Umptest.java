package at.mivania.android.util.ad.gdpr;

import android.app.Activity;

import gnss.AppLifecycle;
import gnss.AppLifecycleObserver;
import gnss.ConsentCallback;
import gnss.ConsentManager;
import gnss.ConsentState;
import gnss.ConsentUpdateFailureHandler;
import gnss.ConsentUpdateSuccessHandler;
import gnss.OnAppLifecycleEvent;
import gnss.Statics;

import java.util.concurrent.TimeUnit;

/**
 * Consent manager that only triggers a consent info update when the consent state allows a
 * request.
 */
public final class Umptest extends ConsentManager implements AppLifecycleObserver {

    @Override
    public boolean canShowPersonalizedAds() {
        throw null;
    }

    @Override
    public ConsentManager checkConsent(final Activity activity, int timeout, TimeUnit timeUnit, final ConsentCallback callback) {
        System.out.println("***** check");
        requestConsent(activity);
        return this;
    }

    @Override
    public boolean isConsentRequired() {
        throw null;
    }

    @Override
    public ConsentManager requestConsent(Activity activity) {
        // The update is requested only when the current consent state allows it; otherwise this
        // returns without calling the SDK.
        if (((ConsentState) Statics.getConsentInformation(activity)).isRequestAllowed()) {
            Statics.requestConsentInfoUpdate(activity, new ConsentUpdateSuccessHandler(activity),
                    ConsentUpdateFailureHandler.INSTANCE);
        }
        return this;
    }

    @OnAppLifecycleEvent(AppLifecycle.Event.ON_CREATE)
    public void onCreate() {
        throw null;
    }

}
