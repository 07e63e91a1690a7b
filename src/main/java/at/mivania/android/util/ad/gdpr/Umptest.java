/*
 * Adapts the app's consent manager to the consent information that Statics exposes as a
 * ConsentState. Personalized ads are allowed only when the stored status is neither UNKNOWN nor
 * REQUIRED. checkConsent requests an update and then calls the callback with this manager in the
 * same call.
 */
package at.mivania.android.util.ad.gdpr;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import gnss.ConsentCallback;
import gnss.ConsentManager;
import gnss.ContextHolder;
import gnss.ConsentState;
import gnss.ConsentUpdateFailureHandler;
import gnss.ConsentUpdateSuccessHandler;
import androidx.lifecycle.OnLifecycleEvent;
import gnss.Statics;

import java.util.concurrent.TimeUnit;

public final class Umptest extends ConsentManager implements LifecycleObserver {

    /**
     * Returns true for any status other than UNKNOWN or REQUIRED, so a status that has never been
     * set blocks personalized ads.
     */
    @Override
    public boolean canShowPersonalizedAds() {
        return !isConsentRequired();
    }

    /**
     * The callback always runs on the calling thread right after requestConsent returns, whether
     * or not an update was started.
     */
    @Override
    public ConsentManager checkConsent(final Activity activity, int timeout, TimeUnit timeUnit, final ConsentCallback callback) {
        System.out.println("***** check");
        requestConsent(activity);
        // requestConsent returns once the update is done, so the timeout cannot pass first.
        callback.onConsentChecked(this);
        return this;
    }

    @Override
    public boolean isConsentRequired() {
        // Required while consent is not settled.
        final int status = getConsentStatus();
        return status == ConsentState.UNKNOWN || status == ConsentState.REQUIRED;
    }

    @Override
    public ConsentManager requestConsent(Activity activity) {
        // An update is requested only when the consent information allows it; otherwise nothing is
        // sent and this manager is returned unchanged.
        if (((ConsentState) Statics.getConsentInformation(activity)).isRequestAllowed()) {
            Statics.requestConsentInfoUpdate(activity, new ConsentUpdateSuccessHandler(activity),
                    ConsentUpdateFailureHandler.INSTANCE);
        }
        return this;
    }

    /**
     * Runs only on lifecycles this observer has been added to.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        System.out.println("***** consent " + getConsentStatus());
    }

    /**
     * Reads through the context held by ContextHolder, so callers need no activity, as in
     * onCreate.
     */
    public int getConsentStatus() {
        return ((ConsentState) Statics.getConsentInformation(ContextHolder.getInstance().getContext())).getConsentStatus();
    }

}
