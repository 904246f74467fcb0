/*
 * A themed dialog that shows a centered spinner only after a delay. The first three show overloads
 * pass false or null for the arguments they omit and forward to the last one. The last overload
 * builds the dialog, sets its title and cancel behaviour, then passes it to fill. fill creates the
 * handler and the hidden spinner and shows the dialog. The activity calls appear each time the
 * dialog is shown, which restarts the delay.
 */
package com.belnovik.crossingdreams;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CustomLoadingDialog extends Dialog {
	/**
	 * Null until fill runs, so setProgress and appear need a dialog that went through fill.
	 */
	protected ProgressBar progressBar;
	/**
	 * Created in fill, on the thread that builds the dialog, so the delayed show runs on that
	 * thread's looper.
	 */
	private Handler handler;
  
	public static CustomLoadingDialog show(Context context, CharSequence title, CharSequence message, int style) {
		return show(context, title, message, style, false);
	}
	 
	public static CustomLoadingDialog show(Context context, CharSequence title, CharSequence message, int style, boolean indeterminate) 
	{
		return show(context, title, message, style, indeterminate, false, null);
	}
	 
	public static CustomLoadingDialog show(Context context, CharSequence title, CharSequence message, int style, boolean indeterminate, boolean cancelable) 
	{
		return show(context, title, message, style, indeterminate, cancelable, null);
	}

	public static CustomLoadingDialog show(Context context, CharSequence title, CharSequence message, int style, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) 
	{
		CustomLoadingDialog dialog = new CustomLoadingDialog(context, style);
        
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		return fill(context, dialog);
	}

	// Puts the hidden spinner in the dialog and shows it. WheelProgressDialog passes its own dialog.
	protected static CustomLoadingDialog fill(Context context, CustomLoadingDialog dialog) {
		dialog.handler = new Handler();
		ProgressBar progressBar = new ProgressBar(context);
		dialog.progressBar = progressBar;
		dialog.progressBar.setVisibility(View.GONE);

		// The layout fills the dialog window, so CENTER_IN_PARENT places the spinner in the middle
		// of the whole window.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(progressBar, params);

		dialog.setContentView(layout);
		// Shown here, so a caller of show or fill receives a dialog that is already visible.
		dialog.show();

		return dialog;
	}
	  
	public CustomLoadingDialog(Context context, int theme) {
		super(context, theme);
	}
  
	public void setProgress(int value) {
		progressBar.setProgress(value);
	}

	// Keeps the spinner hidden for the first two seconds
	public void appear() {
		// Hidden again on every call, and an earlier pending show dropped, so a reshown dialog
		// restarts the delay.
		progressBar.setVisibility(View.GONE);
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
			}
		}, 2000);
	}
}
