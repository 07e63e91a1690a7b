package gnss;

import android.view.View;

/**
 * Pairs an ad view with the minimum height its ad layout must keep.
 */
public class AdViewInfo {

	final public View view;
	final public int minHeight;

	public AdViewInfo(final View view, final int minHeight) {
		this.view = view;
		this.minHeight = minHeight;
	}
}
