/*
 * Logs the consent status after a successful consent-info update. The activity is held weakly, so
 * a pending callback doesn't keep it alive. Once the activity has been collected, the callback
 * logs nothing.
 */
package gnss;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

final public class ConsentUpdateSuccessHandler implements Statics.ConsentInfoUpdateSuccessListener {

	final public WeakReference<Activity> activityRef;

	public ConsentUpdateSuccessHandler(final Activity activity) {
		activityRef = new WeakReference<>(activity);
	}

	@Override
	public void onConsentInfoUpdateSuccess() {
		final Activity activity = activityRef.get();
		if (activity != null) Log.i("consent", "status " + Statics.getConsentInformation(activity).getConsentStatus());
	}
}
