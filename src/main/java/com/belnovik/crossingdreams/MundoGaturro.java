package com.belnovik.crossingdreams;

import android.app.Activity;
import android.app.Dialog;

// SKELETON: to be written for real
public class MundoGaturro {
	public static void init(Activity activity) {}
	public static Dialog getLoginDialog() { return null; }
}
