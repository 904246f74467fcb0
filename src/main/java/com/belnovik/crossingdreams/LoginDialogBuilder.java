/*
 * Inflates a view holding a user-name and a password field, wraps it in a titled AlertDialog, and
 * on OK reads both fields and hands their text to the OnLogin callback. MundoGaturro and Picapon
 * each pass a callback that stores the pair in their own static fields.
 */
package com.belnovik.crossingdreams;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Builds the log-in dialog of MundoGaturro and Picapon: user name, password, OK and Cancel.
 */
class LoginDialogBuilder {

	// OK hands what was typed to the platform's class.
	interface OnLogin {
		void onLogin(String username, String password);
	}

	static Dialog build(Activity activity, String title, final OnLogin onLogin) {
		// Inflated with no parent and kept in a final local, so the OK listener reads the fields
		// of this exact view and gets whatever text they hold at the moment of the click.
		final View view = activity.getLayoutInflater().inflate(R.layout.alert_dialog_text_entry, null);
		// Both buttons close the dialog. Cancel keeps nothing.
		return new AlertDialog.Builder(activity).setTitle(title).setView(view)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// An empty field gives an empty string here, not null.
					onLogin.onLogin(((EditText) view.findViewById(R.id.username_edit)).getText().toString(),
							((EditText) view.findViewById(R.id.password_edit)).getText().toString());
				}})
			.setNegativeButton("Cancel", null)
			.create();
	}
}
