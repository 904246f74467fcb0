/*
 * Robolectric tests of the dialogs the activity shows: the progress wheel from showProgressDialog
 * and hideProgressDialog, and the two log-in dialogs shown by id. shownWheelAt checks the window's
 * gravity, its offset and the spinner. logIn types into both fields and presses a button, and the
 * tests then read the static fields that MundoGaturro and Picapon keep.
 */
package com.belnovik.crossingdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void bridgesShowTheWheelAtOnceAtEachPointAndHideIt() {
		Robolectric.buildActivity(CrossingDreams.class).setup();
		CrossingDreams.hideProgressDialog(); // no wheel yet: nothing to take down
		CrossingDreams.showProgressDialog(120, 260);
		WheelProgressDialog wheel = shownWheelAt(120, 260);

		CrossingDreams.hideProgressDialog();
		// Lets any hide posted to the main thread run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wheel.isShowing());

		// After a hide, a new show must appear again at its own point.
		CrossingDreams.showProgressDialog(30, 40);
		shownWheelAt(30, 40);
	}

	// The latest dialog must be the wheel, showing at x, y with its spinner visible.
	private static WheelProgressDialog shownWheelAt(int x, int y) {
		// showProgressDialog may post its work, so the looper runs before the latest dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The cast throws unless the latest dialog is a WheelProgressDialog.
		WheelProgressDialog wheel = (WheelProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wheel.isShowing());
		WindowManager.LayoutParams params = wheel.getWindow().getAttributes();
		assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
		assertEquals(x, params.x);
		assertEquals(y, params.y);
		// The layout holding the spinner, as CustomLoadingDialog builds it.
		ViewGroup layout = (ViewGroup) ((ViewGroup) wheel.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
		return wheel;
	}

	@Test
	public void mundoGaturroOkKeepsWhatWasTypedAndASecondOkReplacesIt() {
		CrossingDreams game = Robolectric.buildActivity(CrossingDreams.class).setup().get();
		logIn(game, CrossingDreams.LOGIN_DIALOG, "Mundo Gaturro", "ana", "secret", AlertDialog.BUTTON_POSITIVE);
		assertEquals("ana", MundoGaturro.username);
		assertEquals("secret", MundoGaturro.password);

		logIn(game, CrossingDreams.LOGIN_DIALOG, "Mundo Gaturro", "bob", "other", AlertDialog.BUTTON_POSITIVE);
		assertEquals("bob", MundoGaturro.username);
		assertEquals("other", MundoGaturro.password);
	}

	@Test
	public void picaponCancelKeepsNothingAndOkKeepsInPicaponOnly() {
		CrossingDreams game = Robolectric.buildActivity(CrossingDreams.class).setup().get();
		// Set beforehand, so the test can tell that Picapon's OK leaves MundoGaturro's fields
		// alone.
		MundoGaturro.username = "gaturro";
		Picapon.username = "before";
		// Cancel, even with text typed, must leave Picapon.username at "before".
		logIn(game, CrossingDreams.LOGIN_PICAPON_DIALOG, "Picapon", "typed", "pw", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("before", Picapon.username);

		logIn(game, CrossingDreams.LOGIN_PICAPON_DIALOG, "Picapon", "pia", "pw2", AlertDialog.BUTTON_POSITIVE);
		assertEquals("pia", Picapon.username);
		assertEquals("pw2", Picapon.password);
		assertEquals("gaturro", MundoGaturro.username);
	}

	// Shows the dialog, checks its title, types and presses the button, which must close it.
	private static void logIn(CrossingDreams game, int id, String title, String user, String password, int button) {
		// Activity.showDialog keeps the dialog it created for an id, so a second call with the
		// same id shows that dialog again with the earlier text; setText replaces it.
		game.showDialog(id);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.username_edit)).setText(user);
		((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
		// AlertDialog dismisses itself through a message to its handler after the button listener
		// runs, hence the idle before checking that it closed.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
