/*
 * Stand-in for the game's native (C++) half: a Robolectric shadow that answers AndroidStore's
 * native transactionDidChangeState and keeps each transaction's state and sku, in order.
 */
package nativehalf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.talbetia.AndroidStore;

@Implements(AndroidStore.class)
public class AndroidStoreNatives {
	public static final List<Integer> states = new ArrayList<Integer>();
	public static final List<String> skus = new ArrayList<String>();

	@Implementation
	protected static void transactionDidChangeState(int status, String sku) {
		states.add(status);
		skus.add(sku);
	}

	public static void reset() {
		states.clear();
		skus.clear();
	}
}
