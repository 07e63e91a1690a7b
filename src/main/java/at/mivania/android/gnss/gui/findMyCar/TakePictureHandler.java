package at.mivania.android.gnss.gui.findMyCar;

import android.content.Context;
import android.net.Uri;

import gnss.ContextHolder;
import gnss.FullLifecycleListener;
import gnss.LifecycleHolder;
import gnss.ResultCallback;
import gnss.ResultCaller;
import gnss.ResultLauncher;
import gnss.TakePictureContract;

import java.io.File;

public final class TakePictureHandler implements FullLifecycleListener {

	public final ResultCaller activity;
	public final ResultCallback<Boolean> resultCallback;
	public ResultLauncher<Uri> pictureLauncher;

	public TakePictureHandler(final ResultCaller activity, final ResultCallback<Boolean> resultCallback) {
		this.activity = activity;
		this.resultCallback = resultCallback;
		((LifecycleHolder) activity).getLifecycle().addObserver(this);
		final Context context = ContextHolder.getInstance().getContext();
		final File providerDir = new File(context.getFilesDir(), "fileprovider");
		// Ensures the files/fileprovider directory exists. The mkdirs result is ignored, since an
		// existing directory is fine.
		providerDir.mkdirs();
	}

	@Override
	public void onCreate(final LifecycleHolder owner) {
		pictureLauncher = activity.registerForActivityResult(
				new TakePictureContract(),
				resultCallback
		);
	}

}
