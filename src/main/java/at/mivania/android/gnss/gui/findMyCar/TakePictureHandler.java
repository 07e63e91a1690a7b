/*
 * Wraps the camera TakePicture activity-result contract for an activity. The constructor registers
 * the handler as a lifecycle observer and makes sure a "fileprovider" directory exists in the
 * app's files directory. onCreate then registers the launcher, which passes its boolean result to
 * the given callback, so pictureLauncher is null until that event.
 */
package at.mivania.android.gnss.gui.findMyCar;

import android.content.Context;
import android.net.Uri;

import gnss.ContextHolder;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;

public final class TakePictureHandler implements DefaultLifecycleObserver {

	public final ActivityResultCaller activity;
	public final ActivityResultCallback<Boolean> resultCallback;
	public ActivityResultLauncher<Uri> pictureLauncher;

	public TakePictureHandler(final ActivityResultCaller activity, final ActivityResultCallback<Boolean> resultCallback) {
		this.activity = activity;
		this.resultCallback = resultCallback;
		((LifecycleOwner) activity).getLifecycle().addObserver(this);
		final Context context = ContextHolder.getInstance().getContext();
		final File providerDir = new File(context.getFilesDir(), "fileprovider");
		// mkdirs returns false when the directory already exists, and the result is not checked.
		providerDir.mkdirs();
	}

	@Override
	public void onCreate(final LifecycleOwner owner) {
		// Registered in onCreate because the Activity Result API requires registration before the
		// activity is started.
		pictureLauncher = activity.registerForActivityResult(
				new ActivityResultContracts.TakePicture(),
				resultCallback
		);
	}

}
