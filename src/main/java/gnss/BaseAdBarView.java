/*
 * A shared base for ad bars. It keeps the activity, the ad layout and the ad id, and leaves
 * building the real ad view to subclasses through createAdViewInfo. initComponents drives that
 * build: the returned info sets the layout's minimum height, and its view is appended to the
 * layout. createAdDistWrapper gives a padded box for leaving space around an ad view.
 */
package gnss;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An ad bar inside the given ad layout, a ViewGroup.
 */
public abstract class BaseAdBarView implements AdBarView {

	final public Activity activity;
	final public View adLayout;
	final public String adId;
	final public boolean useAdDist;

	public BaseAdBarView(final Activity activity, final View adLayout, final String adId, final boolean useAdDist,
			final AdBarListener listener, final boolean darkMode) {
		this.activity = activity;
		this.adLayout = adLayout;
		this.adId = adId;
		this.useAdDist = useAdDist;
	}

	public abstract AdViewInfo createAdViewInfo(Activity activity, String data);

	/**
	 * Builds the ad view and puts it into the ad layout, which keeps the view's minimum height.
	 */
	public void initComponents() {
		// The stored ad id is passed as the data argument.
		final AdViewInfo info = createAdViewInfo(activity, adId);
		// The minimum height is set before the view is added. The cast that follows needs adLayout
		// to be a ViewGroup, or it throws ClassCastException.
		adLayout.setMinimumHeight(info.minHeight);
		((ViewGroup) adLayout).addView(info.view);
	}

	public Activity getActivity() {
		return activity;
	}

	public View getView() {
		return adLayout;
	}

	public boolean isUseAdDist() {
		return useAdDist;
	}

	/**
	 * A box around the ad view with the given top and bottom padding, tagged with the ad view.
	 */
	public ViewGroup createAdDistWrapper(final Activity activity, final View adView, final int top, final int bottom) {
		final FrameLayout box = new FrameLayout(activity);
		// Only the vertical padding is set; left and right stay 0.
		box.setPadding(0, top, 0, bottom);
		// The tag lets code that holds the box get the ad view inside it back.
		box.setTag(adView);
		box.addView(adView);
		return box;
	}
}
