/*
 * The named preferences store, plus a static shortcut to the app's default shared preferences,
 * where OsmDroidProvider keeps the map state.
 */
package gnss;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore extends PreferencesStore {

	public PreferenceStore(final String name, final Context context) {
		super(name, context);
	}

	public static SharedPreferences getDefaultPreferences(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
