/*
 * Base class for whatever reacts to store answers. ResponseHandler calls the package-private post
 * methods, each of which queues a Runnable on the Handler given to the constructor, and that
 * Runnable calls the matching abstract callback on the Handler's thread. Subclasses implement all
 * four callbacks, but only the purchase-response and state-change ones are reached from here.
 */
package org.talbetia;

import android.app.Activity;
import android.os.Handler;

/**
 * Gets the store's answers, which ResponseHandler posts through the observer's Handler.
 */
public abstract class AbstractPurchaseObserver {
	/**
	 * Its Looper decides which thread every callback runs on.
	 */
	private final Handler mHandler;

	// The activity isn't needed: the store shows its own purchase page.
	public AbstractPurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);
	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);
	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);
	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	/**
	 * The parameters are final so the anonymous Runnable can capture them; it runs later, after
	 * this method has returned.
	 */
	void postRequestPurchaseResponse(final BillingService.RequestPurchase request, final Consts.ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}

	// Each state change the store reports is about one item
	void postPurchaseStateChange(final Consts.PurchaseState purchaseState, final String itemId, final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, 1, purchaseTime, developerPayload);
			}
		});
	}
}
