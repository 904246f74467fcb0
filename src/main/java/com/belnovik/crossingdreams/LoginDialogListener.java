/*
 * Facebook.DialogListener for the log-in step: a completed log-in calls FacebookFeed.post() to
 * send the kept message, while an SDK error, a dialog error or a cancel is only printed to
 * standard output, so nothing gets posted.
 */
package com.belnovik.crossingdreams;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

// Once logged in, posts the message that FacebookFeed.post kept.
public class LoginDialogListener implements Facebook.DialogListener {
	public void onComplete(Bundle values) {
		FacebookFeed.post();
	}

	public void onFacebookError(FacebookError e) {
		System.out.println("facebook login: error " + e.getMessage());
	}

	public void onError(DialogError e) {
		System.out.println("facebook login: dialog error " + e.getMessage());
	}

	public void onCancel() {
		System.out.println("facebook login: canceled");
	}
}
