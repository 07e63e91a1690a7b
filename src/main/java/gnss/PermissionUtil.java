/*
 * Checks fine location only, so a grant of coarse location alone gives false.
 */
package gnss;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

final public class PermissionUtil {

	public static boolean hasLocationPermission(final Context context) {
		return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}
}
