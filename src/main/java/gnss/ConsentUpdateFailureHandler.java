/*
 * A stateless shared listener that logs a failed consent-info update at error level under the tag
 * consent.
 */
package gnss;

import android.util.Log;

final public class ConsentUpdateFailureHandler implements Statics.ConsentInfoUpdateFailureListener {

	public static final ConsentUpdateFailureHandler INSTANCE = new ConsentUpdateFailureHandler();

	@Override
	public void onConsentInfoUpdateFailure(final String message) {
		Log.e("consent", message);
	}
}
