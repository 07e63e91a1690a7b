/*
 * Checks that LoadGui, SaveGui, PickImageHandler and RequestPermissionLauncher register their
 * launchers when built before the activity starts. It also checks that a document picked through
 * LoadGui's launcher reaches its callback. A LoadGui built after setup has no launcher, since
 * registration is allowed only before the activity is started.
 */
package at.mivania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import at.mivania.util.image.PickImageHandler;
import at.mivania.util.system.RequestPermissionLauncher;
import at.mivania.util.util4.storage.LoadGui;
import at.mivania.util.util4.storage.SaveGui;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoragePickersTest {

	@Test
	public void launchersRegisteredOnCreateAndPickedDocumentReachesCallback() {
		final ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class);
		final ComponentActivity activity = controller.get();
		final List<Uri> loaded = new ArrayList<>();
		final LoadGui load = new LoadGui(activity, loaded::add);
		final SaveGui save = new SaveGui(activity, uri -> { });
		final PickImageHandler images = new PickImageHandler(activity, uri -> { });
		final RequestPermissionLauncher permission = new RequestPermissionLauncher(activity, granted -> { });
		// Setup runs create, start and resume, after which each launcher must exist.
		controller.setup();
		assertNotNull(save.launcher);
		assertNotNull(images.launcher);
		assertNotNull(permission.launcher);
		// Launching sends an ACTION_OPEN_DOCUMENT intent that the shadow records. Feeding that
		// intent back with RESULT_OK and a data URI must pass the URI to the load callback.
		load.launcher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*"));
		final Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
		final Uri document = Uri.parse("content://documents/1");
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
		assertEquals(document, loaded.get(0));
	}

	@Test
	public void noLoadLauncherOnceTheActivityIsStarted() {
		final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
		// The result is null and no exception is thrown, so LoadGui does not try to register on a
		// started activity.
		assertNull(new LoadGui(activity, uri -> { }).launcher);
	}
}
