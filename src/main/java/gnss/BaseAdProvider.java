/*
 * An abstract source of ad bars. Subclasses report a priority, say whether they are available and
 * should be used, and create the bar for an activity's ad layout.
 */
package gnss;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class BaseAdProvider {

	public abstract float getPriority();

	public abstract boolean isAvailable(Context context);

	public abstract boolean shouldUse(Context applicationContext);

	public abstract AdBarView createAdBarView(Activity activity, View adLayout, String data, boolean useAdDist,
			AdBarListener callback, boolean isDarkMode);

	/**
	 * The ad unit id for the data that a bar was created with: the data names the unit.
	 */
	public String getAdId(final String data) {
		// By default the data is returned unchanged; subclasses may map it to another id.
		return data;
	}
}
