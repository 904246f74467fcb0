/*
 * Queues purchase requests and binds to the store's service when one is needed. Once connected, it
 * sends every queued request as a REQUEST_PURCHASE Message under a fresh id and files the request
 * under that id. Answers arrive on the main thread at mAnswers, which looks the request up by id
 * and hands it to ResponseHandler. setContext must run before the first requestPurchase, since
 * binding goes through that context.
 */
package org.talbetia;

import java.util.HashMap;
import java.util.LinkedList;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Asks the Play Store's billing service for purchases, through a Messenger. It binds to the
 * service on the first request; requests made before the service is connected wait for it. The
 * store's answers go to ResponseHandler.
 */
public class BillingService implements ServiceConnection {
	private Context mContext;
	private Messenger mService;
	/**
	 * Set by the return of bindService, so a failed bind leaves it false and the next request
	 * tries to bind again; its queued requests stay queued.
	 */
	private boolean mBound;
	/**
	 * Pre-incremented in sendPendingRequests, so the first id sent is 1, then 2, and so on.
	 */
	private int mLastRequestId;
	private final LinkedList<RequestPurchase> mPendingRequests = new LinkedList<RequestPurchase>();
	/**
	 * Requests sent and not yet answered, keyed by request id; a RESPONSE_CODE answer removes its
	 * entry.
	 */
	private final HashMap<Integer, RequestPurchase> mSentRequests = new HashMap<Integer, RequestPurchase>();

	// The store answers here, on the main thread
	private final Messenger mAnswers = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Consts.RESPONSE_CODE) {
				// An id never sent, or one already answered, gives null as the request. arg2 must
				// be a ResponseCode ordinal, such as 1 for RESULT_USER_CANCELED; any other value
				// makes values()[...] throw.
				ResponseHandler.responseCodeReceived(mSentRequests.remove(msg.arg1), Consts.ResponseCode.values()[msg.arg2]);
			} else if (msg.what == Consts.PURCHASE_STATE_CHANGED) {
				Bundle data = msg.getData();
				// State changes aren't matched to a sent request. arg1 indexes PurchaseState, so 2
				// means REFUNDED.
				ResponseHandler.purchaseResponse(Consts.PurchaseState.values()[msg.arg1], data.getString(Consts.ITEM_ID),
						data.getLong(Consts.PURCHASE_TIME), data.getString(Consts.DEVELOPER_PAYLOAD));
			}
		}
	});

	public class RequestPurchase {
		public final String mProductId;
		final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	// No such request is made: it names what onRestoreTransactionsResponse would answer
	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void requestPurchase(String productId, String developerPayload) {
		mPendingRequests.add(new RequestPurchase(productId, developerPayload));
		// Three cases: when connected, send at once; when bound but not yet connected, leave the
		// request queued for onServiceConnected; when not bound, bind first.
		if (mService != null) {
			sendPendingRequests();
		} else if (!mBound) {
			// Since Android 5 a service intent must name its package
			Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_BILLING_SERVICE_PACKAGE);
			mBound = mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
		}
	}

	// Android throws when unbinding a connection that was never bound
	public void unbind() {
		if (mBound) {
			mContext.unbindService(this);
		}
		mBound = false;
		// With mService null, the next requestPurchase queues and binds again instead of sending
		// on the released connection.
		mService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mService = new Messenger(service);
		sendPendingRequests();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// mBound stays true, so later requests only queue. Android calls onServiceConnected again
		// for a still-bound service that comes back, and that sends them.
		mService = null;
	}

	/**
	 * Drains the whole queue in order; it must only run while mService is non-null.
	 */
	private void sendPendingRequests() {
		while (!mPendingRequests.isEmpty()) {
			RequestPurchase request = mPendingRequests.remove();
			Message msg = Message.obtain(null, Consts.REQUEST_PURCHASE, ++mLastRequestId, 0);
			msg.getData().putString(Consts.ITEM_ID, request.mProductId);
			msg.getData().putString(Consts.DEVELOPER_PAYLOAD, request.mDeveloperPayload);
			// The store answers to mAnswers because of this reply address.
			msg.replyTo = mAnswers;
			// Filed before sending; if send throws, the request has already left the queue and
			// stays in mSentRequests without being sent again.
			mSentRequests.put(mLastRequestId, request);
			try {
				mService.send(msg);
			} catch (RemoteException e) {
				System.out.println("purchase request failed: " + e);
			}
		}
	}
}
