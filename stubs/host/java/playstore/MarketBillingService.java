/*
 * Stand-in for the Play Store's in-app billing service (com.android.vending's
 * MarketBillingService), a host that isn't here. It is bound for the store's billing intent, as
 * Android would bind it, and talks to BillingService through a Messenger. It answers unpaid: a
 * purchase request gets RESULT_USER_CANCELED, unless a test marked the item paid (markPaid), and
 * then RESULT_OK followed by a PURCHASED state change. refund reports a paid item REFUNDED.
 */
package playstore;

import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.talbetia.Consts;

public class MarketBillingService extends Handler {
	private final Set<String> mPaid = new HashSet<String>();
	// The client that asked last, where state changes go
	private Messenger mClient;

	public MarketBillingService() {
		super(Looper.getMainLooper());
	}

	/** Makes this the service bound for the store's billing intent. */
	public MarketBillingService register() {
		Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_BILLING_SERVICE_PACKAGE);
		ComponentName name = new ComponentName(Consts.MARKET_BILLING_SERVICE_PACKAGE, getClass().getName());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name, new Messenger(this).getBinder());
		return this;
	}

	public void markPaid(String itemId) {
		mPaid.add(itemId);
	}

	public void refund(String itemId) {
		if (mPaid.remove(itemId)) {
			reportState(Consts.PurchaseState.REFUNDED, itemId, null);
		}
	}

	// A purchase request, the only request BillingService makes
	@Override
	public void handleMessage(Message request) {
		mClient = request.replyTo;
		String itemId = request.getData().getString(Consts.ITEM_ID);
		boolean paid = mPaid.contains(itemId);
		Consts.ResponseCode code = paid ? Consts.ResponseCode.RESULT_OK : Consts.ResponseCode.RESULT_USER_CANCELED;
		send(Message.obtain(null, Consts.RESPONSE_CODE, request.arg1, code.ordinal()));
		if (paid) {
			reportState(Consts.PurchaseState.PURCHASED, itemId, request.getData().getString(Consts.DEVELOPER_PAYLOAD));
		}
	}

	private void reportState(Consts.PurchaseState state, String itemId, String developerPayload) {
		Message msg = Message.obtain(null, Consts.PURCHASE_STATE_CHANGED, state.ordinal(), 0);
		msg.getData().putString(Consts.ITEM_ID, itemId);
		msg.getData().putLong(Consts.PURCHASE_TIME, System.currentTimeMillis());
		msg.getData().putString(Consts.DEVELOPER_PAYLOAD, developerPayload);
		send(msg);
	}

	private void send(Message msg) {
		try {
			mClient.send(msg);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}
}
