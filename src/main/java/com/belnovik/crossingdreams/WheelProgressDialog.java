package com.belnovik.crossingdreams;

import android.content.Context;

// SKELETON: to be written for real
public class WheelProgressDialog extends CustomLoadingDialog {
	public WheelProgressDialog(Context context, int theme) { super(context, theme); }
	public static WheelProgressDialog show(Context context, int x, int y) { return null; }
}
