package gnss;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the consent SDK, which no registry serves: the consent state is kept on the device
 * and no server is asked.
 */
public final class Statics {

	public interface ConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface ConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(String message);
	}

	public static ConsentState getConsentInformation(final Context context) {
		return new ConsentState(context);
	}

	/**
	 * With no server to ask, an unknown state becomes REQUIRED and a known one stays.
	 */
	public static void requestConsentInfoUpdate(final Activity activity, final ConsentInfoUpdateSuccessListener success,
			final ConsentInfoUpdateFailureListener failure) {
		final ConsentState state = getConsentInformation(activity);
		if (state.getConsentStatus() == ConsentState.UNKNOWN) state.setConsentStatus(ConsentState.REQUIRED);
		success.onConsentInfoUpdateSuccess();
	}
}
