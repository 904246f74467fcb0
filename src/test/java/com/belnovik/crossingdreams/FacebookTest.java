/*
 * Each test builds the activity, initializes FacebookFeed with an app id, name, link and picture,
 * and points System.out at log so the listeners' printed results can be checked; tearDown restores
 * the stream. The helpers start the SDK's LoginActivity from the intent the game sent, find the
 * WebView inside a dialog, read the feed dialog's loaded URL, and push a redirect through the
 * page's WebViewClient before idling the main looper so the callbacks run.
 */
package com.belnovik.crossingdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * FacebookFeed with the real SDK, as the native half calls it. WebViews load nothing here, so the
 * tests play Facebook's part by handing each dialog the redirect its page would make.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	CrossingDreams game;
	ByteArrayOutputStream log = new ByteArrayOutputStream();
	PrintStream out = System.out;

	@Before
	public void setUp() {
		// Android grants the manifest's INTERNET permission at install; Robolectric leaves it to us
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		game = Robolectric.buildActivity(CrossingDreams.class).setup().get();
		FacebookFeed.init("123456", "Crossing Dreams", "http://example.com/game", "http://example.com/icon.png");
		// Autoflush sends each println into log at once, so log.toString() sees it.
		System.setOut(new PrintStream(log, true));
	}

	@After
	public void tearDown() {
		System.setOut(out);
	}

	@Test
	public void postWhileLoggedOutLogsInThenPostsTheKeptMessage() throws Exception {
		// Logged out, so post keeps the message and action and starts the log-in activity for
		// result instead of opening the feed dialog.
		FacebookFeed.post("I crossed level 3", "Play");

		// Facebook's log-in page, asking for user_likes
		Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		LoginActivity login = logIn(started);
		WebView page = webView(ShadowDialog.getLatestDialog());
		// The log-in page's URL must ask for the user_likes permission.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("scope=user_likes"));

		// the page logs in; LoginActivity's result goes back to the game
		redirect(page, "fbconnect://success#access_token=TOKEN&expires_in=3600");
		// Hands LoginActivity's result code and intent to the game as Android would; the feed
		// dialog appears only after this result reaches the game.
		shadowOf(game).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		// the kept message and action, posted with the new token
		Uri feed = feedRequest();
		assertEquals("I crossed level 3", feed.getQueryParameter("description"));
		assertEquals("Play", new JSONObject(feed.getQueryParameter("actions")).getString("name"));
		// The token taken from the redirect's fragment is the one the feed request sends.
		assertEquals("TOKEN", feed.getQueryParameter("access_token"));
	}

	@Test
	public void canceledLogInIsLoggedAndPostsNothing() {
		FacebookFeed.post("I crossed level 3", "Play");
		Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
		LoginActivity login = logIn(started);
		Dialog page = ShadowDialog.getLatestDialog();
		// Cancelling the log-in page's dialog is the user backing out; its result still goes back
		// to the game.
		page.cancel();
		shadowOf(game).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(log.toString().contains("facebook login: canceled"));
		// No feed dialog opened: the latest dialog is still the cancelled log-in page, and no
		// further activity was started.
		assertEquals(page, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void loginWhileLoggedInDoesNothing() {
		FacebookFeed.facebook.setAccessToken("TOKEN");
		// An expiry 3600000 ms, one hour, ahead makes the session valid, so login neither starts
		// an activity nor shows a dialog.
		FacebookFeed.facebook.setAccessExpires(System.currentTimeMillis() + 3600000);
		FacebookFeed.login();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void postWhileLoggedInOpensTheFeedDialogAndReportsThePost() throws Exception {
		FacebookFeed.facebook.setAccessToken("TOKEN");
		FacebookFeed.facebook.setAccessExpires(System.currentTimeMillis() + 3600000);
		// The quotes in the action name check that actions is built as real JSON: it parses back
		// to the same string.
		FacebookFeed.post("I crossed level 3", "Play \"now\"");

		Uri feed = feedRequest();
		assertEquals("Crossing Dreams", feed.getQueryParameter("name"));
		assertEquals("I crossed level 3", feed.getQueryParameter("description"));
		assertEquals("http://example.com/game", feed.getQueryParameter("link"));
		assertEquals("http://example.com/icon.png", feed.getQueryParameter("picture"));
		JSONObject actions = new JSONObject(feed.getQueryParameter("actions"));
		assertEquals("Play \"now\"", actions.getString("name"));
		assertEquals("http://play.google.com/store/apps/details?id=com.belnovik.crossingdreams", actions.getString("link"));

		// A success redirect with post_id in its query reaches PostDialogListener, which prints
		// the id.
		redirect(webView(ShadowDialog.getLatestDialog()), "fbconnect://success?post_id=42_7");
		assertTrue(log.toString().contains("post_id 42_7"));
	}

	// Facebook's log-in activity, started for result by the game (Android tells it the caller's
	// package, which LoginActivity requires; Robolectric leaves that to us)
	LoginActivity logIn(Intent started) {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started);
		// Set before setup, because setup runs LoginActivity's onCreate, which needs the caller.
		shadowOf(controller.get()).setCallingPackage(game.getPackageName());
		return controller.setup().get();
	}

	// the request of the feed dialog last shown
	Uri feedRequest() {
		Uri request = Uri.parse(shadowOf(webView(ShadowDialog.getLatestDialog())).getLastLoadedUrl());
		// Fails the test unless the latest dialog loaded the feed dialog's path.
		assertTrue(request.getPath().endsWith("/dialog/feed"));
		return request;
	}

	void redirect(WebView page, String url) {
		// Calling the client directly stands in for the page navigating to url; the SDK's client
		// reads the redirect and calls the dialog's listener.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static WebView webView(Dialog dialog) {
		return (WebView) find(dialog.getWindow().getDecorView());
	}

	static View find(View view) {
		// Depth-first search. A WebView, or any view that isn't a group, ends the search and is
		// returned itself. Inside a group, only a WebView result is accepted, so leaves that
		// aren't WebViews are passed over.
		if (view instanceof WebView || !(view instanceof ViewGroup)) {
			return view;
		}
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i));
			if (found instanceof WebView) {
				return found;
			}
		}
		// No WebView anywhere under this group.
		return null;
	}
}
