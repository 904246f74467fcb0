/*
 * Turns billing callbacks into calls to AndroidStore.transactionDidChangeState so native code
 * learns the outcome of purchases. A user cancel is reported as CANCELED, and PURCHASED or
 * REFUNDED purchase states are reported under the matching codes. Every other response code or
 * state is only printed or ignored. The Handler and Context given to the constructor are passed to
 * AbstractPurchaseObserver, and the Context must be an Activity.
 */
package org.talbetia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

class PurchaseObserver extends AbstractPurchaseObserver {
	private static final String TAG = "PurchaseObserver";

    /**
     * Casts the Context to Activity, so a non-Activity context throws ClassCastException here.
     */
    public PurchaseObserver(Handler handler, Context context) {
        super((Activity) context, handler);
    }

    @Override
    public void onBillingSupported(boolean supported) {
    }

    //this returns status from purchase requests
    @Override
    public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode) {
        // RESULT_OK sends nothing to native code and only logs. Of all the response codes, only a
        // user cancel reaches transactionDidChangeState in this method.
        if (responseCode == Consts.ResponseCode.RESULT_OK) {
        	System.out.println("sending purchase request: " + request.mProductId);
        } else if(responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
        	AndroidStore.transactionDidChangeState(AndroidStore.TRANSACTION_STATE_CANCELED, request.mProductId);
        	System.out.println("purchase canceled: " + request.mProductId);
        } else {
        	System.out.println("request purchase returned: " + responseCode);
        }
        
    }
    
   
    
    //forwards PURCHASED and REFUNDED state changes to native code
    @Override
    public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
            int quantity, long purchaseTime, String developerPayload) {
        // Only itemId and the state reach native code; quantity, purchaseTime and developerPayload
        // are dropped. Any state other than PURCHASED or REFUNDED falls to default and is not
        // reported.
        switch (purchaseState) {
            case PURCHASED:
            	AndroidStore.transactionDidChangeState(AndroidStore.TRANSACTION_STATE_PURCHASED, itemId);
                break;
            case REFUNDED:
            	AndroidStore.transactionDidChangeState(AndroidStore.TRANSACTION_STATE_REFUNDED, itemId);
                break;
            default:
                break;
        }
    }

    /**
     * No branch takes any action, so restore results are never passed to native code, whatever the
     * response code.
     */
    @Override public void onRestoreTransactionsResponse(
        BillingService.RestoreTransactions request, Consts.ResponseCode responseCode)
    {
        if (responseCode == Consts.ResponseCode.RESULT_OK)
        {
        }
    }

} //end class PurchaseObserver
