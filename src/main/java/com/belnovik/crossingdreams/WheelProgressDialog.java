/*
 * Builds a CustomLoadingDialog with the TransparentDialog theme and moves its window to a given
 * point before CustomLoadingDialog.fill sets it up. appear overrides the inherited behaviour, so
 * the progressBar is made visible at once.
 */
package com.belnovik.crossingdreams;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * CustomLoadingDialog's spinner on a transparent dialog placed at a point of the screen.
 */
public class WheelProgressDialog extends CustomLoadingDialog {

	// Shows the dialog before returning, its top-left corner at x, y.
	public static WheelProgressDialog show(Context context, int x, int y) {
		WheelProgressDialog dialog = new WheelProgressDialog(context, R.style.TransparentDialog);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// With TOP|LEFT gravity, x and y count from the screen's top-left corner instead of from
		// the centre, so show(context, 120, 260) puts the corner 120 px right and 260 px down.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = x;
		params.y = y;
		dialog.getWindow().setAttributes(params);
		fill(context, dialog);
		return dialog;
	}

	public WheelProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	// Unlike the loading dialog, the wheel shows at once.
	@Override
	public void appear() {
		progressBar.setVisibility(View.VISIBLE);
	}
}
