/*
 * Keeps one observer in a static field. BillingService's answer handler calls the two forwarding
 * methods, which pass each answer to the observer's post methods so that its Handler runs the
 * callbacks. Every method is synchronized on the class, so a register can't interleave with a
 * forward.
 */
package org.talbetia;

/**
 * Hands what the store answers to the registered purchase observer. With none registered, the
 * answer is dropped.
 */
public class ResponseHandler {
	private static AbstractPurchaseObserver sPurchaseObserver;

	public static synchronized void register(AbstractPurchaseObserver observer) {
		// A second register replaces the first; only the latest observer gets answers.
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(AbstractPurchaseObserver observer) {
		sPurchaseObserver = null;
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void purchaseResponse(Consts.PurchaseState purchaseState, String itemId, long purchaseTime, String developerPayload) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postPurchaseStateChange(purchaseState, itemId, purchaseTime, developerPayload);
		}
	}
}
