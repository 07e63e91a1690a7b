/*
 * Helpers for picking a document through the activity result API.
 */
package gnss;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;

final public class StorageAccess {

	/**
	 * A launcher can be registered only before the activity is started.
	 */
	public static boolean canRegister(final ComponentActivity activity) {
		// registerForActivityResult throws IllegalStateException once the lifecycle has reached
		// STARTED, so this returns true only in INITIALIZED, CREATED or DESTROYED.
		return !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
	}

	/**
	 * Launch it with an ACTION_OPEN_DOCUMENT intent; the picked document reaches the callback.
	 */
	public static ActivityResultLauncher<Intent> registerLoad(final ComponentActivity activity, final LoadCallback callback) {
		return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
			// A cancelled pick, or a result with no intent, never reaches the callback; the URI
			// passed on may still be null.
			if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) callback.onLoad(result.getData().getData());
		});
	}
}
