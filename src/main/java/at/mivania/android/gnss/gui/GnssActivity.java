/*
 * The launcher screen builds its whole UI as one TextView and refreshes it from a GnssManager.
 * onCreate applies the theme, creates the manager and registers the receiver. After that, every
 * fix or satellite status calls show. show rebuilds the text from the manager's last location and
 * from the satellite count that the receiver stored.
 */
package at.mivania.android.gnss.gui;

import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import at.mivania.android.gnss.R;
import at.mivania.android.gnss.gnss.GnssManager;

import gnss.AppSettings;
import gnss.BaseActivity;
import gnss.LocationReceiver;

/**
 * The launcher: shows the latest GPS fix and the number of satellites in view.
 */
final public class GnssActivity extends BaseActivity {

	public GnssManager manager;
	public TextView text;
	/**
	 * This is the count from the latest satellite status, and it stays 0 until the first status
	 * arrives.
	 */
	public int satellites = 0;
	/**
	 * Held here, since GnssManager keeps its receivers weakly.
	 */
	final public LocationReceiver receiver = new LocationReceiver() {
		@Override
		public void onLocation(final Location location) {
			show();
		}

		@Override
		public void onSatelliteStatus(final GnssStatus status) {
			satellites = status.getSatelliteCount();
			show();
		}
	};

	public GnssActivity() {
		super("gnss", true, false, true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate builds the window, which is why this call
		// comes first.
		applySettings(AppSettings.getInstance(), getScreenKey());
		super.onCreate(savedInstanceState);
		text = new TextView(this);
		setContentView(text);
		manager = new GnssManager(this, this, this);
		// The receiver is a field rather than a local, so it lives as long as the activity.
		manager.listeners.add(receiver);
		// Draws the first text right away instead of waiting for the first callback.
		show();
	}

	/**
	 * Writes two lines. The first is either the waiting text, when the manager has no location
	 * yet, or the latitude, longitude and accuracy filled into R.string.fix. The second is the
	 * satellite count.
	 */
	public void show() {
		final Location location = manager.getLastLocation();
		text.setText((location == null ? getString(R.string.waitingForFix)
				: getString(R.string.fix, location.getLatitude(), location.getLongitude(), location.getAccuracy()))
				+ "\n" + getString(R.string.satellites, satellites));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The string resource id is also used as the menu item id, and onOptionsItemSelected
		// matches on it.
		menu.add(Menu.NONE, R.string.about, Menu.NONE, R.string.about);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Any other item goes to the default handling.
		if (item.getItemId() != R.string.about) return super.onOptionsItemSelected(item);
		startActivity(new Intent(this, AboutActivity.class));
		return true;
	}
}
