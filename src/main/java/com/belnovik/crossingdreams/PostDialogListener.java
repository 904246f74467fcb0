/*
 * Facebook.DialogListener for the feed dialog that only reports the outcome on standard output:
 * the post id on success, the message on an SDK or dialog error, or a line saying it was canceled.
 */
package com.belnovik.crossingdreams;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

// Reports the result of the feed dialog that FacebookFeed.post opens.
public class PostDialogListener implements Facebook.DialogListener {
	public void onComplete(Bundle values) {
		// Bundle.getString gives null when the redirect carried no post_id, so the line then ends
		// in null.
		System.out.println("facebook post: post_id " + values.getString("post_id"));
	}

	public void onFacebookError(FacebookError e) {
		System.out.println("facebook post: error " + e.getMessage());
	}

	public void onError(DialogError e) {
		System.out.println("facebook post: dialog error " + e.getMessage());
	}

	public void onCancel() {
		System.out.println("facebook post: canceled");
	}
}
