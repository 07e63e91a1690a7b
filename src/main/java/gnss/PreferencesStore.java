/*
 * Wraps the private shared-preferences file with the given name.
 */
package gnss;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences under a name, with one editor whose changes its callers commit.
 */
public class PreferencesStore implements KeyValueStore {

	final public SharedPreferences preferences;
	/**
	 * The one editor is created up front, and changes put through it stay pending until a caller
	 * commits or applies them.
	 */
	final public SharedPreferences.Editor editor;

	public PreferencesStore(final String name, final Context context) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
}
