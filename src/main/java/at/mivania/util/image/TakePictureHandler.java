/*
 * Lifecycle observer that overrides only the create callback of DefaultLifecycleObserver.
 */
package at.mivania.util.image;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class TakePictureHandler implements DefaultLifecycleObserver {

	@Override
	public void onCreate(final LifecycleOwner owner) {
		throw null;
	}
}
