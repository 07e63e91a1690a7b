/*
 * Forwards lifecycle events to the osmdroid map held by an OsmDroidProvider. Every event notifies
 * the provider. On pause it persists the provider's state and pauses each overlay. On resume it
 * reloads osmdroid's configuration from the default preferences and resumes each overlay. Failures
 * in either step are logged under "OsmDroidProvider" and do not propagate.
 */
package at.mivania.android.util.map.gui.osmdroid;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.appcompat.app.AppCompatActivity;
import org.osmdroid.config.DefaultConfigurationProvider;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.DefaultOverlayManager;
import androidx.lifecycle.OnLifecycleEvent;
import gnss.OsmDroidProvider;
import gnss.PreferenceStore;
import org.osmdroid.config.Configuration;

public class OsmDroidLifecycleObserver implements LifecycleObserver {
    public final OsmDroidProvider provider;

    public OsmDroidLifecycleObserver(final OsmDroidProvider provider) {
        this.provider = provider;
    }

    /**
     * Called for every lifecycle event, including pause and resume, which also reach their own
     * handlers.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public final void onAny() {
        this.provider.onLifecycleEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        // Without a map view there is no state to persist and no overlays to pause.
        if (provider.mapView != null) {
            try {
                // State is persisted before the overlays are paused. If persisting throws, the
                // overlays are not paused.
                provider.persistState(true);

                // The cast assumes the default overlay manager. A ClassCastException falls into
                // the catch below and is logged.
                final DefaultOverlayManager om = (DefaultOverlayManager) provider.mapView.getOverlayManager();

                // Overlays are visited in reverse list order.
                for(final Overlay o : om.overlaysReversed()) {
                    o.onPause();
                }
            } catch (Exception e) {
                Log.e("OsmDroidProvider", "onPause", e);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        final AppCompatActivity ctx = provider.getActivity();
        // With no activity nothing is done, not even the configuration reload.
        if (ctx != null) {
            ((DefaultConfigurationProvider) Configuration.getInstance())
                    .load(ctx, PreferenceStore.getDefaultPreferences(ctx));
            // The configuration is reloaded even when there is no map view; only the overlay
            // resume needs one.
            if (provider.mapView != null) {
                try {
                    final DefaultOverlayManager om = (DefaultOverlayManager) provider.mapView.getOverlayManager();
                    for(final Overlay o : om.overlaysReversed()) {
                        o.onResume();
                    }
                } catch (Exception e) {
                    Log.e("OsmDroidProvider", "onResume", e);
                }
            }
        }
    }
}
