package gnss;

/**
 * Handed to ConsentManager.checkConsent by its callers.
 */
public interface ConsentCallback {
}
