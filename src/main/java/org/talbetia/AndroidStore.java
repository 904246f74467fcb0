/*
 * Wraps in-app billing behind static methods that native code can reach, and exposes a native
 * callback for reporting transaction states. init builds one shared BillingService, Handler and
 * PurchaseObserver in static fields, and every other method uses those fields, so init must run
 * first. Purchase requests go to the billing service, and results come back through the registered
 * observer.
 */
package org.talbetia;

import android.content.Context;
import android.os.Handler;

public class AndroidStore {

	private static Context mContext;
	private static BillingService mBillingService;
	private static PurchaseObserver mRGPurchaseObserver;
	private static Handler mHandler;
	private static final String TAG = "AndroidStore";


	// Transaction states passed to the native transactionDidChangeState callback
	static int TRANSACTION_STATE_UNDEFINED = 0;
	static int TRANSACTION_STATE_PURCHASED = 1;
	static int TRANSACTION_STATE_REFUNDED = 2;
	static int TRANSACTION_STATE_FAILED = 3;
	static int TRANSACTION_STATE_CANCELED = 4;
	
	/**
	 * Without this call, every other method hits a null field and throws NullPointerException. The
	 * no-argument Handler binds to the calling thread's Looper, so that thread needs one. The
	 * context must be an Activity, because PurchaseObserver casts it.
	 */
	public static void init(Context context)
	{
		mBillingService = new BillingService();
		mBillingService.setContext(context);
		mContext = context;
		mHandler = new Handler();
		mRGPurchaseObserver = new PurchaseObserver(mHandler, context);
		
	}
	
	/**
	 * Registers the single observer created in init, so a second call registers that same instance
	 * again.
	 */
	public static void registerPurchaseObserver()
	{
		ResponseHandler.register(mRGPurchaseObserver);
	}
	
	public static void unregisterPurchaseObserver()
	{
		ResponseHandler.unregister(mRGPurchaseObserver);
	}
	
	public static void unbindBillingService()
	{
		System.out.println("unbindBillingService");
		mBillingService.unbind();
	}
	
	public static void requestPurchase(String sku, String payload)
	{
		mBillingService.requestPurchase(sku, payload);
	}
	
	/**
	 * Takes one of the TRANSACTION_STATE codes above plus the product id.
	 */
	public static native void transactionDidChangeState(int status, String sku);

	
}
