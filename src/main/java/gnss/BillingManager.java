/*
 * Checks Google Play Billing purchases and reduces them to one flag. queryPurchases records the
 * query time, stops at the first precondition that doesn't answer TRUE, and otherwise connects the
 * client. A successful setup then asks for in-app purchases. Their answer goes through
 * onPurchasesUpdated, the same path as live purchase updates. That method sets
 * contributionAvailable to true only when at least one purchased item's JSON verifies against the
 * RSA public key.
 */
package gnss;

import android.content.Context;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks Google Play Billing for the purchases; a contribution counts only when a purchase's
 * signature checks out against the licence public key.
 */
final public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {

	public static BillingManager instance = null;

	final public KeyValueStore store;
	/**
	 * Stays FALSE until a successful purchase query finds a verified purchase; the volatile field
	 * in ValueHolder makes each update visible to readers on other threads.
	 */
	final public ValueHolder<Boolean> contributionAvailable = new ValueHolder<>(Boolean.FALSE);
	final public ValueHolder<Boolean> contributionShown = new ValueHolder<>(Boolean.FALSE);
	final public String publicKey;
	final public Callable<?>[] preconditions;
	final public BillingClient client;

	public BillingManager(final Context context, final String publicKey, final AppSettings settings,
			final Callable<?>[] preconditions) {
		this.publicKey = publicKey;
		this.preconditions = preconditions;
		store = new PreferenceStore("billing", context);
		// The client is built on the application context, and this manager is its purchases
		// listener.
		client = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).enablePendingPurchases().build();
	}

	/**
	 * Stores the time of the query under "bm.qu.tm"; asks for the purchases once every
	 * precondition answers true.
	 */
	public void queryPurchases() throws Exception {
		((PreferenceStore) store).preferences.edit().putLong("bm.qu.tm", System.currentTimeMillis()).commit();
		// The timestamp is written synchronously before any precondition runs, so a query that
		// stops early is still recorded. A precondition that returns anything but Boolean.TRUE,
		// including null, ends the query without a word. One that throws passes its exception to
		// the caller.
		for (final Callable<?> precondition : preconditions) {
			if (!Boolean.TRUE.equals(precondition.call())) return;
		}
		// The connection is asynchronous, and its result arrives in onBillingSetupFinished.
		client.startConnection(this);
	}

	@Override
	public void onBillingSetupFinished(final BillingResult result) {
		// Any other response code ends the flow and leaves contributionAvailable as it was.
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			// The method reference sends the answer through the same check as live purchase
			// updates.
			client.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
	}

	@Override
	public void onPurchasesUpdated(final BillingResult result, final List<Purchase> purchases) {
		// A failed result or a null list leaves the flag unchanged, while an empty OK list sets it
		// to false.
		if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
		boolean paid = false;
		for (final Purchase purchase : purchases) {
			// The OR keeps the flag once any purchase passes. Because of the short-circuit, verify
			// runs only for purchases in the PURCHASED state, so pending purchases never count.
			paid |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
					&& verify(purchase.getOriginalJson(), purchase.getSignature());
		}
		contributionAvailable.set(paid);
	}

	public boolean verify(final String data, final String signature) {
		try {
			// The key is Base64 of an X.509 RSA public key, the signed data is the UTF-8 bytes of
			// the JSON, and the signature is Base64 as well.
			final Signature check = Signature.getInstance("SHA1withRSA");
			check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			check.update(data.getBytes(StandardCharsets.UTF_8));
			return check.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (final Exception e) {
			return false;
		}
	}
}
