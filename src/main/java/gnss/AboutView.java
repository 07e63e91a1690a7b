/*
 * Builds the About screen in code as a vertical layout. A title row holds the name and icon, and
 * below it a TabRegister takes all the remaining height. The register's first page is the raw
 * about text followed by the extras, inside a scroll view. Callers can add more pages through the
 * register.
 */
package gnss;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The About screen: the app's name in the title colour and its icon above a tab register whose
 * first page is the about text with the extras.
 */
public class AboutView extends LinearLayout {

	final public TabRegister register;

	public AboutView(final Context context, final int nameId, final int aboutId, final int titleColor,
			final int backgroundColor, final int iconId, final String extras) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(backgroundColor);
		final TextView title = new TextView(context);
		title.setText(nameId);
		title.setTextSize(24);
		title.setTextColor(titleColor);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		addView(title);
		final TextView about = new TextView(context);
		// If the raw resource can't be read, the page shows the extras alone, so the screen still
		// opens.
		try {
			about.setText(UiUtil.readRawResource(context, aboutId) + "\n" + extras);
		} catch (final Exception e) {
			about.setText(extras);
		}
		// A height of 0 with weight 1 lets the register fill whatever height the title leaves.
		addView(register = new TabRegister(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// This is the first page added, so it becomes the front page.
		register.addPage(UiUtil.wrap(context, about), nameId, iconId);
	}

	public TabRegister getRegister() {
		return register;
	}
}
