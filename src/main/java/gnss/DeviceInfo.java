/*
 * Static checks of the device's telephony and screen size.
 */
package gnss;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

final public class DeviceInfo {

	public static boolean isPhone(final Context context) {
		final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A device with no telephony service, or whose phone type is PHONE_TYPE_NONE, is not a
		// phone.
		return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	public static boolean isLargeScreen(final Context context) {
		// Screen size buckets are ordered values, so comparing against LARGE with >= counts both
		// large and xlarge screens.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
