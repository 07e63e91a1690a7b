package gnss;

/**
 * Handed to ConsentManager.checkConsent by its callers.
 */
public interface ConsentCallback {
	/**
	 * Called once the check is done; the manager then answers with the current consent.
	 */
	void onConsentChecked(ConsentManager consentManager);
}
