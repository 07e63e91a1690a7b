/*
 * Checks that TakePictureHandler creates the fileprovider folder under the files directory as soon
 * as it is constructed, and that it has its picture launcher once the activity has gone through
 * setup.
 */
package at.mivania.android.gnss.gui.findMyCar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TakePictureHandlerTest {

	@Test
	public void launcherRegisteredOnCreateAndProviderFolderMade() {
		final ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class);
		// Built before setup, since an activity result launcher can be registered only before the
		// activity starts.
		final TakePictureHandler handler = new TakePictureHandler(controller.get(), taken -> { });
		assertTrue(new File(controller.get().getFilesDir(), "fileprovider").isDirectory());
		controller.setup();
		assertNotNull(handler.pictureLauncher);
	}
}
