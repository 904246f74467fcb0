/*
 * Stand-in for the GREE platform SDK's sign-in, a service that no registry serves. It keeps
 * whether the user is signed in; authorize signs the user in at once.
 */
package net.talveren.asdk.api.auth;

import android.app.Activity;

public class Authorizer {
	public interface AuthorizeListener {
		void onAuthorized();
		void onError();
		void onCancel();
	}

	private static boolean authorized;

	public static boolean isAuthorized() {
		return authorized;
	}

	public static void authorize(Activity activity, AuthorizeListener listener) {
		authorized = true;
		System.out.println("GREE: signed in");
		listener.onAuthorized();
	}

	/**
	 * The user signs out (tests start from here).
	 */
	public static void signOut() {
		authorized = false;
	}
}
