/*
 * Tests AbstractLocationSupplier through a subclass that counts provider starts, and also tests
 * FusedLocationHelper. The supplier runs its provider while a client's lifecycle is resumed,
 * restarts it when the priority changes, and drops clients whose owner is destroyed. It can also
 * hand out a fixed position in place of fixes, and it saves the last fix to preferences at most
 * once an hour. Received locations go into one list per test instance.
 */
package at.mivania.util.hardware.location;

import static at.mivania.android.gnss.AppStartTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.activity.ComponentActivity;

import at.mivania.util.hardware.location.supplier.AbstractLocationSupplier;

import gnss.LocationPriority;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * Counts startProvider calls and reports availability from its own running flag, so tests can
	 * see when the base class starts and stops the provider.
	 */
	public static class Supplier extends AbstractLocationSupplier {
		public int starts = 0;
		public boolean running = false;

		public Supplier(final Context context) {
			super(context);
		}

		public void startProvider() {
			starts++;
			running = true;
		}

		public void stopProvider() {
			running = false;
		}

		public boolean isProviderAvailable() {
			return running;
		}
	}

	final List<Location> received = new ArrayList<>();

	@Test
	public void providerRunsWhileAClientIsResumedUntilItsOwnerIsDestroyed() {
		final ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
		final Supplier supplier = new Supplier(controller.get());
		// Registering while the activity is only created must not start the provider; resume must.
		supplier.requestLocationUpdates(controller.get(), received::add);
		assertFalse(supplier.running);
		controller.start().resume();
		assertTrue(supplier.running);
		// The default interval is 60000 ms. HIGHEST lowers it to 10000 and restarts the provider,
		// which gives the second start.
		assertEquals(60000, supplier.getInterval());
		supplier.setPriority(LocationPriority.HIGHEST);
		assertEquals(2, supplier.starts);
		assertEquals(10000, supplier.getInterval());
		controller.pause();
		assertFalse(supplier.running);
		controller.stop().destroy();
		// Destroying the owner removes its client.
		assertTrue(supplier.clients.isEmpty());
	}

	@Test
	public void fixedPositionGoesToResumedClientsWhileRequesting() {
		final ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
		final Supplier supplier = new Supplier(owner);
		// With requesting set and a longitude given, registering stops the running provider and
		// sends the fixed position straight to the resumed client. -190 wraps to 170 (-190 + 360),
		// and the fixed position is not kept as the last location.
		supplier.running = true;
		supplier.requesting.set(true);
		supplier.longitude = -190;
		supplier.requestLocationUpdates(owner, received::add);
		assertFalse(supplier.running);
		assertEquals(52.516389, received.get(0).getLatitude(), 0);
		assertEquals(170, received.get(0).getLongitude(), 1e-9);
		assertNull(supplier.getLastLocation());
	}

	@Test
	public void dispatchSavesHourlyAndCallsOneShotListenersOnce() {
		final Context context = RuntimeEnvironment.getApplication();
		final Supplier supplier = new Supplier(context);
		// A one-shot listener is dropped after its first fix, so the second dispatch is not
		// received.
		supplier.oneShotListeners.add(received::add);
		supplier.dispatchLocation(fix(1, 2), false);
		supplier.dispatchLocation(fix(3, 4), false);
		assertEquals(1, received.size());
		assertEquals(3, supplier.getLastLocation().getLatitude(), 0);
		// The first fix is saved right away. The second, within the hour, is not, so the saved
		// latitude stays 1 while the last location is 3.
		final SharedPreferences saved = context.getSharedPreferences("locSup.lastLoc.prefs", Context.MODE_PRIVATE);
		assertEquals(1, Double.longBitsToDouble(saved.getLong("lastLocation.latitude", 0)), 0);
		// Backdating the save to one millisecond over an hour lets the next dispatch save again.
		saved.edit().putLong("lastLocation.saved", System.currentTimeMillis() - 3_600_001).commit();
		supplier.dispatchLocation(fix(5, 6), false);
		assertEquals(5, Double.longBitsToDouble(saved.getLong("lastLocation.latitude", 0)), 0);
	}

	@Test
	public void fusedUpdatesWhileResumed() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		final ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		final ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
		final LocationListener listener = received::add;
		// FusedLocationHelper must register on the fused provider after resume and unregister on
		// pause.
		new FusedLocationHelper(controller.get(), listener);
		controller.start().resume();
		assertTrue(locations.getLocationUpdateListeners(LocationManager.FUSED_PROVIDER).contains(listener));
		controller.pause();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}
}
