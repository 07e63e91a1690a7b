package gnss;

/**
 * A store of settings; PreferencesStore keeps them in shared preferences.
 */
public interface KeyValueStore {
}
