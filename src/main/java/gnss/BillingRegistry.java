package gnss;

/**
 * Its class is the lock under which BillingManager.instance is created.
 */
final public class BillingRegistry {
}
