/*
 * The base activity for the app's screens. onCreate attaches a BillingHelper once the AppCompat
 * setup is done. Subclasses call applySettings before super.onCreate, and it picks a dark or light
 * AppCompat theme from the inner ThemeHelper. ThemeHelper reads the night bits of the current
 * configuration.
 */
package gnss;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatActivity;

import at.mivania.android.gnss.data.billing.BillingHelper;

/**
 * The app's screens: each gets a BillingHelper, and its theme follows the device's night mode.
 */
public class BaseActivity extends AppCompatActivity {

	final public String screenKey;
	final public ThemeHelper themeHelper = new ThemeHelper();

	/**
	 * The three flags belong to parts of the app outside this fragment; nothing here reads them.
	 */
	public BaseActivity(final String screenKey, final boolean flag1, final boolean flag2, final boolean flag3) {
		this.screenKey = screenKey;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created with this activity as its argument, and no reference to it is kept
		// here.
		new BillingHelper(this);
	}

	/**
	 * Call before super.onCreate: sets the dark or light theme.
	 */
	public void applySettings(final AppSettings settings, final String screenKey) {
		// Only the night mode decides the theme; the settings and the screen key are not
		// consulted.
		setTheme(themeHelper.isDark() ? R.style.Theme_AppCompat : R.style.Theme_AppCompat_Light_DarkActionBar);
	}

	public String getScreenKey() {
		return screenKey;
	}

	public ThemeHelper getThemeHelper() {
		return themeHelper;
	}

	public void setUpNavigationEnabled(final boolean enabled) {
		// If the theme gives no support action bar, nothing happens.
		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
	}

	/**
	 * This is an inner class, so it can reach the activity's resources.
	 */
	final public class ThemeHelper {

		public boolean isDark() {
			// Masks the night bits out of uiMode, so both UI_MODE_NIGHT_NO and
			// UI_MODE_NIGHT_UNDEFINED count as light.
			return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		}
	}
}
