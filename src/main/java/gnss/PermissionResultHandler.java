/*
 * The result callback for the location permission request. A true answer leads to
 * manager.promptEnableGps, while a denial or a null answer does nothing.
 */
package gnss;

import androidx.activity.result.ActivityResultCallback;

import at.mivania.android.gnss.gnss.GnssManager;

/**
 * Takes the answer to the location permission request: once granted, the GPS check follows.
 */
final public class PermissionResultHandler implements ActivityResultCallback<Boolean> {

	final public GnssManager manager;

	public PermissionResultHandler(final GnssManager manager) {
		this.manager = manager;
	}

	@Override
	public void onActivityResult(final Boolean granted) {
		if (Boolean.TRUE.equals(granted)) manager.promptEnableGps();
	}
}
