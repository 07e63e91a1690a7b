/*
 * A dialog click listener that opens the system location settings, whichever button it is attached
 * to.
 */
package gnss;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's location settings when its dialog button is pressed.
 */
final public class LocationSettingsOpener implements DialogInterface.OnClickListener {

	final public Context context;

	public LocationSettingsOpener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The intent has no FLAG_ACTIVITY_NEW_TASK, so the context should be an activity for this
		// start to work.
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
