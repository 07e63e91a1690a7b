package at.mivania.android.util.map.gui.osmdroid;

import android.util.Log;

import gnss.AppLifecycle;
import gnss.AppLifecycleObserver;
import gnss.CompatActivity;
import gnss.DefaultMapConfiguration;
import gnss.MapOverlay;
import gnss.MapOverlayManager;
import gnss.OnAppLifecycleEvent;
import gnss.OsmDroidProvider;
import gnss.OverlayIterable;
import gnss.PreferenceStore;
import gnss.Statics;

/**
 * Forwards app lifecycle events to the osmdroid provider: saves state and pauses overlays, then
 * reloads configuration and resumes them.
 */
public class OsmDroidLifecycleObserver implements AppLifecycleObserver {
    public final OsmDroidProvider provider;

    public OsmDroidLifecycleObserver(final OsmDroidProvider provider) {
        this.provider = provider;
    }

    @OnAppLifecycleEvent(AppLifecycle.Event.ON_ANY)
    public final void onAny() {
        this.provider.onLifecycleEvent();
    }

    @OnAppLifecycleEvent(AppLifecycle.Event.ON_PAUSE)
    public final void onPause() {
        if (provider.mapView != null) {
            try {
                // State is saved before the overlays are paused; any failure is logged and not
                // rethrown.
                provider.persistState(true);

                final MapOverlayManager om = (MapOverlayManager) provider.mapView.getOverlayManager();

                for(final MapOverlay o : new OverlayIterable(om)) {
                    o.pause();
                }
            } catch (Exception ignore) {
                Log.e("OsmDroidProvider", "onPause", ignore);
            }
        }
    }

    @OnAppLifecycleEvent(AppLifecycle.Event.ON_RESUME)
    public final void onResume() {
        final CompatActivity ctx = provider.getActivity();
        // With no activity, nothing is reloaded or resumed.
        if (ctx != null) {
            ((DefaultMapConfiguration) Statics.getMapConfiguration())
                    .load(ctx, PreferenceStore.getDefaultPreferences(ctx));
            // Overlays are resumed only when a map view exists.
            if (provider.mapView != null) {
                try {
                    final MapOverlayManager om = (MapOverlayManager) provider.mapView.getOverlayManager();
                    for(final MapOverlay o : new OverlayIterable(om)) {
                        o.resume();
                    }
                } catch (Exception ignore) {
                    Log.e("OsmDroidProvider", "onResume", ignore);
                }
            }
        }
    }
}
