/*
 * Base for location suppliers that run a subclass's provider only while some registered lifecycle
 * owner is resumed, and fan each location out to all clients. requestLocationUpdates keeps one
 * LifecycleLocationClient per owner, whose observer calls updateState on resume and pause and
 * drops the entry on destroy. updateState starts or stops the provider, or, while the requesting
 * flag is set, stops it and sends a location built from the longitude and latitude fields.
 * Subclasses pass results to dispatchLocation, which records the last location, saves it to
 * preferences at most hourly, then notifies clients and drains one-shot listeners.
 */
package at.mivania.util.hardware.location.supplier;

import android.content.Context;
import android.location.Location;

import at.mivania.util.hardware.location.SimpleLocation;

import gnss.KeyValueStore;
import gnss.LocationChangeListener;
import gnss.LocationPriority;
import gnss.LocationSupplier;
import gnss.ObservableValue;
import gnss.PreferencesStore;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class AbstractLocationSupplier implements LocationSupplier {

	public final ObservableValue<Location> lastLocation = new ObservableValue<>(null);
	public final ObservableValue<Boolean> requesting = new ObservableValue<>(false);
	/**
	 * Source of the fixed location sent while the requesting flag is set; SimpleLocation wraps
	 * them into ±180 and ±90.
	 */
	public double longitude = 13.377778, latitude = 52.516389;
	public final ObservableValue<LocationPriority> priority = new ObservableValue<>(
		LocationPriority.BLOCK_LEVEL);
	/**
	 * Null means no explicit interval, and getInterval then derives one from the priority.
	 */
	public final ObservableValue<Long> interval = new ObservableValue<>(
		null );

	/**
	 * Listeners served by the next dispatch only; each is polled off the queue as it is called.
	 */
	public final Queue<LocationChangeListener> oneShotListeners = new ConcurrentLinkedQueue<>();

	/**
	 * Keyed weakly by owner, so an entry can also vanish once its owner is garbage-collected; the
	 * map is unsynchronized and used under this object's lock.
	 */
	public final WeakHashMap<Object, LocationCallback> clients = new WeakHashMap<>();

	public final WeakReference<Context> contextRef;

	/**
	 * Created lazily by the first non-pure dispatch that finds the context still alive.
	 */
	public KeyValueStore store = null;

	public AbstractLocationSupplier( final Context activity ) {
		super();

		contextRef = new WeakReference<>(activity);
	}

	public synchronized void updateState() {
		try {
			final boolean resumed = hasResumedClient();

			if (isRequesting()) {
				if (isProviderAvailable()) {
					stopProvider();
				}

				if (resumed) {
					final Location fixedLoc = new SimpleLocation(longitude, latitude);

					// Sent with runPurely true, so the fixed location is neither kept as last
					// location nor saved, and it reaches every client, not only resumed ones.
					dispatchLocation(fixedLoc, true);
				}
			} else {
				if (resumed) {
					if (!isProviderAvailable()) {
						startProvider();
					}
				} else {
					if (isProviderAvailable()) {
						stopProvider();
					}
				}
			}
		} catch (Exception e) {
			System.out.println("***** " + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public final synchronized LocationSupplier requestLocationUpdates(
		final LifecycleOwner owner, final LocationChangeListener client) {
		// One callback per owner; registering the same owner again replaces the map entry.
		// The replaced entry's observer is removed too.
		final LocationCallback replaced = clients.put(owner, new LifecycleLocationClient(owner, client));
		if (null != replaced) {
			owner.getLifecycle().removeObserver(((LifecycleLocationClient) replaced).lifecycleObserver);
		}

		// Runs after the entry is in the map; any resume the observer received while being added
		// ran before the put, without this client.
		updateState();

		return this;
	}

	public final synchronized LocationSupplier setPriority(final LocationPriority value) {
		if (value != getPriority()) {
			priority.set(value);
			// Only a running provider is restarted; a stopped one picks up the new priority when
			// next started.
			if (isProviderAvailable()) {
				restart();
			}
		}

		return this;
	}

	public final void restart() {
		try {
			// If stopProvider throws, startProvider is skipped and the provider stays as
			// stopProvider left it.
			stopProvider();
			startProvider();
		} catch (Exception e) {
			System.out.println("***** " + e.toString());
			e.printStackTrace();
		}
	}

	public final Location getLastLocation() {
		return lastLocation.get();
	}

	public final LocationPriority getPriority() {
		return priority.get();
	}

	public final long getInterval() {
		final Long tmp = interval.get();
		// An explicit interval wins; otherwise 10000 ms at priority HIGHEST or above and 60000 ms
		// below it.
		return (tmp != null) ? tmp : (getPriority().isAtLeast(LocationPriority.HIGHEST)   ) ? 10000 : 60000;
	}

	public synchronized boolean hasResumedClient() {
		for (Object owner : clients.keySet()) {
			// Keys that are not lifecycle owners count as resumed.
			if (!(owner instanceof LifecycleOwner)) {
				return true;
			}

			final Lifecycle lifecycle = ((LifecycleOwner) owner).getLifecycle();
			// RESUMED is the highest lifecycle state, so only a resumed owner passes.
			if (lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
				return true;
			}
		}

		return false;
	}

	public final boolean isRequesting() {
		return requesting.get();
	}

	public final void dispatchLocation(final Location loc, final boolean runPurely) {

		if (!runPurely) {
			// A null location keeps the previous last location but is still sent to clients and
			// listeners.
			if (null != loc) {
				lastLocation.set(loc);
			}

			KeyValueStore localStore;

			synchronized (this) {
				final Context context = contextRef.get();
				// Created under the lock so concurrent dispatches share one store; the local copy
				// is used afterwards without the lock.
				if ((store == null) && (null != context)) {
					store = new PreferencesStore("locSup.lastLoc.prefs", context);
				}

				localStore = store;
			}

			// check if update is OK
			final long savedStamp = (null != localStore) ? ((PreferencesStore) localStore).preferences.getLong("lastLocation.saved", 0) : 0;

			final long age = System.currentTimeMillis() - savedStamp;
			// Saves when the last save is over an hour old or lies in the future; with no saved
			// stamp the age is the whole current time, so it saves. A save 30 minutes ago gives
			// 1,800,000 ms, under 3,600,000, so nothing is written.
			if ((age > (1_000 * 60 * 60)) || (age < 0)) {
				//finally only update once an hour
				final Location last = getLastLocation();
				if ((null != last) && (null != localStore)) {
					// store
					final PreferencesStore prefs = (PreferencesStore) localStore;
					// Doubles go in as raw bit patterns, so Double.longBitsToDouble restores them
					// exactly.
					prefs.editor.putLong("lastLocation.latitude", Double.doubleToLongBits(last.getLatitude()));
					prefs.editor.putLong("lastLocation.longitude", Double.doubleToLongBits(last.getLongitude()));
					prefs.editor.putLong("lastLocation.time", last.getTime());
					prefs.editor.putLong("lastLocation.saved", System.currentTimeMillis());
					prefs.editor.putString("lastLocation.provider", last.getProvider());
					prefs.editor.commit();
				}
			}
		}

		// Under the lock, as owners may register or be destroyed on another thread meanwhile.
		synchronized (this) {
			for (LocationCallback cl : clients.values()) {
				try {
					// A throwing client is ignored so the remaining clients still get the
					// location.
					cl.onLocation(loc);
				} catch (Throwable e) {
				}
			}
		}

		// Runs outside the lock; a listener added meanwhile is served in this same pass.
		while (true) {
			final LocationChangeListener oneShot = oneShotListeners.poll();
			if (null == oneShot) {
				break;
			}

			oneShot.onLocationChanged(loc);
		}
	}

	/**
	 * updateState and setPriority treat isProviderAvailable as whether the provider is currently
	 * started, calling startProvider only when it is false and stopProvider only when it is true.
	 */
	public abstract void startProvider() throws Exception;

	public abstract void stopProvider() throws Exception;

	public abstract boolean isProviderAvailable();

	public interface LocationCallback {
		void onLocation(Location result);
	}

	/**
	 * Holds its owner weakly and registers its own observer on construction, so each client
	 * follows its owner's lifecycle.
	 */
	public class LifecycleLocationClient implements LocationCallback {
		public final WeakReference<LifecycleOwner> ownerRef;

		public final LifecycleObserver lifecycleObserver;

		public final LocationChangeListener listener;

		public LifecycleLocationClient(final LifecycleOwner owner,
									   final LocationChangeListener client) {
			super();

			ownerRef = new WeakReference<>(owner);
			listener = client;

			final Lifecycle lc = owner.getLifecycle();

			lifecycleObserver = new DefaultLifecycleObserver() {

				@Override
				public void onDestroy(LifecycleOwner owner) {
					final LifecycleOwner owner2 = LifecycleLocationClient.this.ownerRef.get();
					if (null != owner2) {
						owner2.getLifecycle().removeObserver(lifecycleObserver);
						// Drops the entry under the supplier's lock; updateState is not re-run
						// here.
						synchronized (AbstractLocationSupplier.this) {
							clients.remove(owner2);
						}
					}
				}

				@Override
				public void onResume(LifecycleOwner owner) {
					// Resume and pause both re-check whether any owner is still resumed.
					updateState();
				}

				@Override
				public void onPause(LifecycleOwner owner) {
					updateState();
				}
			};

			lc.addObserver(lifecycleObserver);
		}

		public void onLocation(final Location result) {
			final LocationChangeListener client = this.listener;

			if (null != client) {
				client.onLocationChanged(result);
			}
		}
	}
}
