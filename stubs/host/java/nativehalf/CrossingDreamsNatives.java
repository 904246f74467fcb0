/*
 * Stand-in for the game's native (C++) half, which isn't part of this project: a Robolectric
 * shadow that answers CrossingDreams' native methods. It keeps the music setting (on by default)
 * and what the game was told, so that a run and a test can see it.
 */
package nativehalf;

import com.belnovik.crossingdreams.CrossingDreams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(CrossingDreams.class)
public class CrossingDreamsNatives extends ShadowActivity {
	/** The game's music setting. */
	public static boolean musicOn = true;
	/** The language the game was handed, or null. */
	public static String language;
	public static int fadeIns;
	public static int fadeOuts;

	@Implementation
	protected static boolean isMusicOn() {
		return musicOn;
	}

	@Implementation
	protected static void setLanguage(String aLanguage) {
		language = aLanguage;
	}

	@Implementation
	protected static void nativeFadeIn() {
		fadeIns++;
	}

	@Implementation
	protected static void nativeFadeOut() {
		fadeOuts++;
	}

	@Implementation
	protected static boolean nativeIsKindleFire() {
		return false;
	}

	public static void reset() {
		musicOn = true;
		language = null;
		fadeIns = 0;
		fadeOuts = 0;
	}
}
