/*
 * A source of location updates for a LocationChangeListener, bound to a lifecycle owner.
 */
package gnss;

import androidx.lifecycle.LifecycleOwner;

public interface LocationSupplier {

	/**
	 * Locations reach the client while its owner is resumed, until the owner is destroyed.
	 */
	LocationSupplier requestLocationUpdates(LifecycleOwner owner, LocationChangeListener client);
}
