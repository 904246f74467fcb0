/*
 * Stand-in for the game's native (C++) half: a Robolectric shadow that answers GreeManager's
 * native callback and counts how often the game was told of a GREE log-in.
 */
package nativehalf;

import com.belnovik.crossingdreams.GreeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GreeManager.class)
public class GreeManagerNatives {
	public static int successCallbacks;

	@Implementation
	protected static void callbackSuccess() {
		successCallbacks++;
	}

	public static void reset() {
		successCallbacks = 0;
	}
}
