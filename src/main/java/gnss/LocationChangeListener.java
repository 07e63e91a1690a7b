/*
 * The callback for each new location from a LocationSupplier.
 */
package gnss;

import android.location.Location;

public interface LocationChangeListener {

	void onLocationChanged(Location location);
}
