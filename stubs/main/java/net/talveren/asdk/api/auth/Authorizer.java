package net.talveren.asdk.api.auth;

import android.app.Activity;

// SKELETON: to be written
public class Authorizer {
	public interface AuthorizeListener {
		void onAuthorized();
		void onError();
		void onCancel();
	}
	public static boolean isAuthorized() { return false; }
	public static void authorize(Activity activity, AuthorizeListener listener) {}
}
