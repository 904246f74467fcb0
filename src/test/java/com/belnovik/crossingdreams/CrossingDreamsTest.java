/*
 * Robolectric tests of the CrossingDreams activity and its static bridges. Each test resets
 * CrossingDreamsNatives, then builds and resumes a fresh activity, and drives pause, resume, focus
 * and configuration changes through the ActivityController. Dialogs are read through ShadowDialog.
 * Work posted to the main thread runs only when a test idles the main Looper, so several
 * assertions sit on either side of idle() to show what is posted and what is done at once.
 */
package com.belnovik.crossingdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import nativehalf.CrossingDreamsNatives;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CrossingDreamsTest {
	private ActivityController<CrossingDreams> controller;
	private CrossingDreams game;
	/**
	 * Set by the game thread's uncaught-exception handler and read after join, so the test fails
	 * if showMessageDialog throws off the UI thread.
	 */
	private Throwable failure;

	@Before
	public void start() {
		// Reset before setup, so the values the activity hands over while starting, such as the
		// language, are fresh for each test.
		CrossingDreamsNatives.reset();
		controller = Robolectric.buildActivity(CrossingDreams.class).setup();
		game = controller.get();
		// Each test starts with music stopped; a test that expects music playing starts it itself.
		Cocos2dxActivity.stopBackgroundMusic();
	}

	private Cocos2dxGLSurfaceView glView() {
		return (Cocos2dxGLSurfaceView) game.findViewById(R.id.game_gl_surfaceview);
	}

	private void idle() {
		// Runs every task already posted to the main Looper; until then they wait.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheGameLayoutAndHandsOnLanguageAndVersion() {
		assertSame(game.findViewById(R.id.textField), glView().getTextField());
		assertEquals("en", CrossingDreamsNatives.language);
		assertEquals(1, CrossingDreams.getVersionCode());
		assertEquals("1.0.0", CrossingDreams.getVersionName());
	}

	@Test
	@Config(qualifiers = "es")
	public void aSpanishDeviceHandsOnSpanish() {
		assertEquals("es", CrossingDreamsNatives.language);
	}

	@Test
	public void pauseAndReturnShowLoadingUntilTheRendererIsReady() {
		Cocos2dxActivity.restartBackgroundMusic();
		controller.pause();
		assertTrue(glView().isPaused());
		assertFalse(Cocos2dxActivity.isBackgroundMusicPlaying());

		controller.resume();
		// The loading dialog shows once focus comes back after resume, and the GL view is no
		// longer paused.
		game.onWindowFocusChanged(true);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof CustomLoadingDialog && loading.isShowing());
		assertFalse(glView().isPaused());

		// The posted work hides the loading dialog and restarts music at full volume, 1.0.
		idle();
		assertFalse(loading.isShowing());
		assertTrue(Cocos2dxActivity.isBackgroundMusicPlaying());
		assertEquals(1.0f, Cocos2dxActivity.getBackgroundMusicVolume(), 0);
	}

	@Test
	public void musicTurnedOffIsNeitherStoppedNorRestarted() {
		// With music off in the natives, pause doesn't stop it and resume doesn't restart it, and
		// the 0.5 volume set before stays.
		CrossingDreamsNatives.musicOn = false;
		Cocos2dxActivity.setBackgroundMusicVolume(0.5f);
		controller.pause().resume().windowFocusChanged(true);
		idle();
		assertFalse(Cocos2dxActivity.isBackgroundMusicPlaying());
		assertEquals(0.5f, Cocos2dxActivity.getBackgroundMusicVolume(), 0);
	}

	@Test
	public void screenOffDuringPauseLocksAndResumeWithFocusUnlocks() {
		PowerManager pm = (PowerManager) game.getSystemService(Context.POWER_SERVICE);
		controller.windowFocusChanged(true);
		// The screen goes off before pause, and that is what makes pause enable the keyguard lock.
		shadowOf(pm).setIsScreenOn(false);
		controller.pause();
		assertTrue(shadowOf(CrossingDreams.keyguardLock).isEnabled());

		shadowOf(pm).setIsScreenOn(true);
		controller.resume();
		assertFalse(shadowOf(CrossingDreams.keyguardLock).isEnabled());
		// Resuming with the screen on disables the lock and shows the loading dialog until the
		// main looper runs.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(glView().isPaused());
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void configurationChangeSetsANewGLView() {
		View before = glView();
		// game still refers to the same activity afterwards, so a different view from findViewById
		// means the activity replaced its GL view and bound the new one to the text field.
		controller.configurationChange(new Configuration(game.getResources().getConfiguration()));
		assertNotSame(before, glView());
		assertSame(game.findViewById(R.id.textField), glView().getTextField());
	}

	@Test
	public void messageDialogShowsTitleAndMessage() throws Exception {
		CrossingDreams.showMessageDialog("Title", "Message");
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Title", shown.getTitle());
		assertEquals("Message", shown.getMessage());

		// A second message from the game's thread while the first is still on screen
		Thread gameThread = new Thread(new Runnable() {
			public void run() {
				CrossingDreams.showMessageDialog("Second", "Other");
			}
		});
		// Without this handler an exception on the thread would only be printed, and the test
		// could still pass.
		gameThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				failure = e;
			}
		});
		gameThread.start();
		// join ensures the call has returned before the looper runs whatever it posted.
		gameThread.join();
		assertNull(failure);
		idle();
		// shown is the shadow of the first dialog, so the new title and message after idle mean
		// the dialog on screen was updated rather than a second one opened.
		assertEquals("Second", shown.getTitle());
		assertEquals("Other", shown.getMessage());
	}

	@Test
	public void blackLoadingDialogShowsItsSpinnerAfterTwoSeconds() {
		CrossingDreams.showBlackLoadingDialog();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The dialog's context is the theme wrapper, so its theme id tells which style the dialog
		// was built with.
		assertEquals(R.style.BlackDialog, ((android.view.ContextThemeWrapper) loading.getContext()).getThemeResId());
		// The content frame's first child is the dialog's layout, and that layout's first child is
		// the spinner.
		ViewGroup layout = (ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
		View spinner = layout.getChildAt(0);
		assertEquals(View.GONE, spinner.getVisibility());
		// 1999 ms and then 1 ms put the switch at exactly 2000 ms: the spinner is still gone 1 ms
		// before and visible at the mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertEquals(View.GONE, spinner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.VISIBLE, spinner.getVisibility());

		CrossingDreams.hideBlackLoadingDialog();
		assertFalse(loading.isShowing());
	}

	@Test
	public void rateAppViewsTheStorePage() {
		CrossingDreams.rateApp();
		// Returns the intent the activity last started and removes it from the shadow's record.
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.belnovik.crossingdreams", view.getDataString());
	}

	@Test
	public void endAppStopsMusicEndsTheEngineAndFinishes() {
		Cocos2dxActivity.restartBackgroundMusic();
		CrossingDreams.endApp();
		assertFalse(Cocos2dxActivity.isBackgroundMusicPlaying());
		assertTrue(Cocos2dxActivity.isEnded());
		assertTrue(game.isFinishing());
	}

	@Test
	public void isInForegroundFollowsPauseAndResume() {
		// setup already resumed the activity, so it starts in the foreground.
		assertTrue(CrossingDreams.isInForeground());
		controller.pause();
		assertFalse(CrossingDreams.isInForeground());
		controller.resume();
		assertTrue(CrossingDreams.isInForeground());
	}
}
