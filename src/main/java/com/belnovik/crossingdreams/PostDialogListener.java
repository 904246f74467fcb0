package com.belnovik.crossingdreams;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

// SKELETON: to be written for real
public class PostDialogListener implements Facebook.DialogListener {
	public void onComplete(Bundle values) {}
	public void onFacebookError(FacebookError e) {}
	public void onError(DialogError e) {}
	public void onCancel() {}
}
