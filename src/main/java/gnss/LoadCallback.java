/*
 * Receives the URI of the document picked through StorageAccess.registerLoad.
 */
package gnss;

import android.net.Uri;

public interface LoadCallback {

	/**
	 * The document that the user picked.
	 */
	void onLoad(Uri uri);
}
