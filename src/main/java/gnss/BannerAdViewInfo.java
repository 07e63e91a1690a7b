/*
 * Ad view info that adds the banner's width and height to the minimum layout height.
 */
package gnss;

import android.view.View;

public class BannerAdViewInfo extends AdViewInfo {

	final public int width, height;

	public BannerAdViewInfo(final View view, final int minHeight, final int width, final int height) {
		super(view, minHeight);
		this.width = width;
		this.height = height;
	}
}
