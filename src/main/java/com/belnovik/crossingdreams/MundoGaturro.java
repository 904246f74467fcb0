/*
 * Keeps the activity handed to init and builds the titled log-in dialog on it through
 * LoginDialogBuilder. The callback writes the typed pair into the public static fields.
 */
package com.belnovik.crossingdreams;

import android.app.Activity;
import android.app.Dialog;

/**
 * The Mundo Gaturro log-in. OK keeps the user name and password here, for the native half to read.
 */
public class MundoGaturro {
	/**
	 * Null until the first OK; each later OK replaces both, and Cancel leaves them as they were.
	 */
	public static String username;
	public static String password;
	static Activity activity;

	// Must run before getLoginDialog, which builds on the activity.
	public static void init(Activity anActivity) {
		activity = anActivity;
	}

	public static Dialog getLoginDialog() {
		return LoginDialogBuilder.build(activity, "Mundo Gaturro", new LoginDialogBuilder.OnLogin() {
			public void onLogin(String aUsername, String aPassword) {
				username = aUsername;
				password = aPassword;
			}
		});
	}
}
