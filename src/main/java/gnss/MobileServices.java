/*
 * Detects the package named in the code by looking it up; a NameNotFoundException means it is
 * absent, and the answer is false.
 */
package gnss;

import android.content.Context;
import android.content.pm.PackageManager;

final public class MobileServices {

	/**
	 * Whether HMS Core is installed.
	 */
	public static boolean isHmsAvailable(final Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
			return true;
		} catch (final PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
