/*
 * Builds a vertical list of licence entries and returns it inside a scroll view. Each entry is a
 * bold name over its text. Calls chain through addLicense and end with build. build wraps the same
 * list every time, so a second call would try to give the list a second parent.
 */
package gnss;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists licences, each under the name of the part it covers.
 */
public class LicenseListBuilder {

	final public LinearLayout list;

	public LicenseListBuilder(final Context context) {
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
	}

	public LicenseListBuilder addLicense(final String name, final String text) {
		final TextView title = new TextView(list.getContext());
		title.setText(name);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		list.addView(title);
		final TextView body = new TextView(list.getContext());
		body.setText(text);
		list.addView(body);
		return this;
	}

	public View build() {
		return UiUtil.wrap(list.getContext(), list);
	}
}
