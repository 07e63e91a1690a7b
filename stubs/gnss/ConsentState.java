package gnss;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK's consent information, kept in the device's preferences.
 */
public final class ConsentState {

	public static final int UNKNOWN = 0, REQUIRED = 1, NOT_REQUIRED = 2, OBTAINED = 3;

	private final SharedPreferences preferences;

	public ConsentState(final Context context) {
		preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
	}

	public int getConsentStatus() {
		return preferences.getInt("status", UNKNOWN);
	}

	public void setConsentStatus(final int status) {
		preferences.edit().putInt("status", status).commit();
	}

	/**
	 * An update may be requested while consent is not settled.
	 */
	public boolean isRequestAllowed() {
		final int status = getConsentStatus();
		return status == UNKNOWN || status == REQUIRED;
	}
}
