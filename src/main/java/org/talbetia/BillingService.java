package org.talbetia;

import android.content.Context;

// SKELETON: to be written for real
public class BillingService {
	public void setContext(Context context) {}
	public boolean requestPurchase(String productId, String developerPayload) { return false; }
	public void unbind() {}
	public class RequestPurchase {
		public final String mProductId = null;
	}
	public class RestoreTransactions {
	}
}
