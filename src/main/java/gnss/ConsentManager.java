/*
 * Abstract consent handling for ads. It covers whether consent is needed, whether personalized ads
 * are allowed, a check bounded by a timeout that reports through a ConsentCallback, and a consent
 * request.
 */
package gnss;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public abstract class ConsentManager {

	public abstract boolean canShowPersonalizedAds();

	public abstract ConsentManager checkConsent(Activity activity, int timeout, TimeUnit timeUnit, ConsentCallback callback);

	public abstract boolean isConsentRequired();

	public abstract ConsentManager requestConsent(Activity activity);
}
