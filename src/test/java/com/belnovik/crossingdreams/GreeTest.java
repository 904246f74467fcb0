/*
 * Robolectric tests of GreeManager's bridge to GreePlatform. Each test builds the activity,
 * initializes the platform, signs out and resets the natives' counters, so every test starts
 * signed out with a count of 0. The tests check that init runs on the UI thread, that login signs
 * in and reports success only once, and that the dashboard, scores and achievements act only when
 * signed in.
 */
package com.belnovik.crossingdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import nativehalf.GreeManagerNatives;
import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.Leaderboard;
import net.talveren.asdk.api.auth.Authorizer;
import net.talveren.asdk.api.ui.Dashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreeTest {
	private CrossingDreams game;

	@Before
	public void startSignedOut() {
		game = Robolectric.buildActivity(CrossingDreams.class).setup().get();
		CrossingDreams.initGree();
		Authorizer.signOut();
		// Reset last, so successCallbacks counts only calls made by the test itself.
		GreeManagerNatives.reset();
	}

	@Test
	public void initGreeInitializesThePlatformOnTheUiThread() throws Exception {
		CrossingDreams other = Robolectric.buildActivity(CrossingDreams.class).setup().get();
		Thread gameThread = new Thread(new Runnable() {
			public void run() {
				CrossingDreams.initGree();
			}
		});
		gameThread.start();
		gameThread.join();
		// initGree called from another thread posts its work, so until the looper runs, the
		// platform still holds the earlier context.
		assertNotSame(other, GreePlatform.getContext());
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the platform's context is other, the activity built most recently.
		assertSame(other, GreePlatform.getContext());
		assertEquals("0", GreePlatform.getSetting("application_id"));
	}

	@Test
	public void loginSignsInAndTellsTheGameOnce() {
		GreeManager.login();
		assertTrue(Authorizer.isAuthorized());
		assertEquals(1, GreeManagerNatives.successCallbacks);
		// Already signed in: nothing happens.
		GreeManager.login();
		assertEquals(1, GreeManagerNatives.successCallbacks);
	}

	@Test
	public void aStartStillSignedInLoadsTheAchievements() {
		GreeManager.login(); // signed in during an earlier run
		Achievement[] defined = Achievement.define("s1");
		CrossingDreams.initGree(); // the next start
		// The unlock works only because that start, still signed in, loaded the achievements.
		GreeManager.unlockAchievement("s1");
		assertTrue(defined[0].isUnlocked());
	}

	@Test
	public void showDashboardAsksForLoginWhenSignedOut() {
		GreeManager.showDashboard();
		// Signed out, the first call logs in instead of opening the dashboard; the second call
		// opens it from game.
		assertNotSame(game, Dashboard.getOpenedFrom());
		assertTrue(Authorizer.isAuthorized());
		GreeManager.showDashboard();
		assertSame(game, Dashboard.getOpenedFrom());
	}

	@Test
	public void postScoreIsDroppedWhenSignedOut() {
		// Dropped while signed out, so only 340 reaches the board.
		GreeManager.postScore(120, "stage1");
		GreeManager.login();
		GreeManager.postScore(340, "stage1");
		assertEquals(Arrays.asList(340L), Leaderboard.getScores("stage1"));
	}

	@Test
	public void unlockAchievementUnlocksOnlyLoadedAchievementsWhenSignedIn() {
		// Eleven are defined, one more than the page of 10 that login loads.
		Achievement[] defined = Achievement.define("d1", "d2", "d3", "d4", "d5", "d6", "d7", "d8", "d9", "d10", "d11");
		GreeManager.login(); // loads the first page of 10
		GreeManager.unlockAchievement("d1");
		// d11 is past the first page, and "unknown" is not defined, so neither unlocks anything.
		GreeManager.unlockAchievement("d11");
		GreeManager.unlockAchievement("unknown");
		Authorizer.signOut();
		// d2 is loaded, but after sign-out the unlock is dropped.
		GreeManager.unlockAchievement("d2");
		assertTrue(defined[0].isUnlocked());
		// Every achievement except d1 must still be locked; its id is the failure message.
		for (int i = 1; i < defined.length; i++) {
			assertFalse(defined[i].getId(), defined[i].isUnlocked());
		}
	}
}
