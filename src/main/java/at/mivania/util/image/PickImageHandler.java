package at.mivania.util.image;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public final class PickImageHandler implements DefaultLifecycleObserver {

	public final WeakReference<ComponentActivity> activityRef;

	public final ActivityResultCallback<Uri> callback;

	public ActivityResultLauncher<String> launcher = null;

	public PickImageHandler(final ComponentActivity activity, final ActivityResultCallback<Uri> callback) {
		super();

		activityRef = new WeakReference<>(activity);
		this.callback = callback;

		activity.getLifecycle().addObserver(this);
	}

	@Override
	public void onCreate(final LifecycleOwner owner) {
		final ComponentActivity activity = activityRef.get();
		if (null != activity) {
			// Registering here happens before the activity starts, as the result API needs;
			// launcher stays null if the activity is already gone.
			launcher = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), callback);
		}
	}
}
