/*
 * Sets up a load launcher for an activity once it is created. The constructor adds itself as a
 * lifecycle observer, and onCreate asks StorageAccess whether registration is possible and, if so,
 * obtains an Intent launcher wired to the given callback.
 */
package at.mivania.util.util4.storage;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import gnss.LoadCallback;
import gnss.StorageAccess;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.activity.result.ActivityResultLauncher;

import java.lang.ref.WeakReference;

public final class LoadGui implements DefaultLifecycleObserver {
	public final WeakReference<ComponentActivity> activityRef;

	public final LoadCallback callback;

	public ActivityResultLauncher<Intent> launcher = null;

	public LoadGui(final ComponentActivity activity, final LoadCallback callback) {
		super();

		activityRef = new WeakReference<>(activity);
		this.callback = callback;

		activity.getLifecycle().addObserver(this);
	}

	@Override
	public void onCreate(final LifecycleOwner owner) {
		final ComponentActivity activity = activityRef.get();
		if (null != activity) {
			// When canRegister returns false, or the activity is gone, launcher stays null, so
			// callers must check it before launching.
			if (StorageAccess.canRegister(activity)) {
				launcher = StorageAccess.registerLoad(activity, callback);
			}
		}
	}
}
