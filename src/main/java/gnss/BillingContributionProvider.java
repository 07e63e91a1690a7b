/*
 * The contribution page for the Play Billing contribution: a single TextView with the thanks
 * string, built anew on each createContent call.
 */
package gnss;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import at.mivania.android.gnss.R;

/**
 * The contribution page of a contribution paid through Google Play Billing.
 */
public class BillingContributionProvider extends ContributionProvider {

	public View createContent(final Context context) {
		final TextView text = new TextView(context);
		text.setText(R.string.contributionThanks);
		return text;
	}
}
