package gnss;

import java.util.concurrent.Callable;

/**
 * Preconditions of a purchase query: each must answer true.
 */
final public class BillingCallables {

	/**
	 * No condition beyond the billing service's own answer.
	 */
	public static final Callable<Boolean> DEFAULT = () -> Boolean.TRUE;
}
