/*
 * The base class whose static get always returns the one shared BillingContributionProvider.
 */
package gnss;

/**
 * Provides the content of the About screen's contribution page.
 */
public class ContributionProvider {

	private static final ContributionProvider INSTANCE = new BillingContributionProvider();

	public static ContributionProvider get() {
		return INSTANCE;
	}
}
