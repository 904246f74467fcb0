/*
 * Constants shared by both ends of the billing messages: the intent used to bind, the what codes
 * and the Bundle keys. Enum values travel as ordinals, so the order of their constants is part of
 * the protocol: RESULT_OK is 0, RESULT_USER_CANCELED 1 and RESULT_ERROR 2. Reordering the
 * constants or inserting a new one changes what a received number means.
 */
package org.talbetia;

/**
 * What BillingService and the Play Store's billing service say to each other through their
 * Messengers. Codes and states travel as their ordinal.
 */
public class Consts {
	// The codes the store answers a request with
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR }

	// The states the store reports an item in
	public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }

	// The store's billing intent
	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	/**
	 * The intent is limited to this package, so only the store's service answers the bind.
	 */
	public static final String MARKET_BILLING_SERVICE_PACKAGE = "com.android.vending";

	// To the store: arg1 the request id, data the item and developer payload, replyTo the answer's way
	public static final int REQUEST_PURCHASE = 1;
	// From the store: arg1 the request id, arg2 the response code
	public static final int RESPONSE_CODE = 2;
	// From the store: arg1 the purchase state, data the item, purchase time and developer payload
	public static final int PURCHASE_STATE_CHANGED = 3;

	/**
	 * Bundle keys for the item, payload and time in REQUEST_PURCHASE and PURCHASE_STATE_CHANGED;
	 * both sides must use the same strings.
	 */
	public static final String ITEM_ID = "ITEM_ID";
	public static final String DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
	public static final String PURCHASE_TIME = "PURCHASE_TIME";
}
