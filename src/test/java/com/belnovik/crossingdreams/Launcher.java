package com.belnovik.crossingdreams;

import nativehalf.CrossingDreamsNatives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import playstore.MarketBillingService;

/**
 * Starts the game as Android would: Robolectric, the host here, creates, starts and resumes
 * CrossingDreams. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		// The Play Store's billing service, bound for the store's billing intent
		new MarketBillingService().register();
		// setup() takes the activity through create, start, postCreate, resume and visible in that
		// order, and get() returns the instance so its views can be looked up.
		CrossingDreams game = Robolectric.buildActivity(CrossingDreams.class).setup().get();
		System.out.println("content view: " + game.findViewById(android.R.id.content));
		// Prints null if the game's layout never added a view with this id.
		System.out.println("GL view: " + game.findViewById(R.id.game_gl_surfaceview));
		System.out.println("language handed to the game: " + CrossingDreamsNatives.language);
		System.out.println("version: " + CrossingDreams.getVersionName() + " (" + CrossingDreams.getVersionCode() + ")");
	}
}
