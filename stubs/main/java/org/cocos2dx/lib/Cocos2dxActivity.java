/*
 * Stand-in for cocos2d-x's Cocos2dxActivity, the engine's Java side, which no registry serves.
 * It plays no sound: it keeps the background music's state (playing or not, volume) and whether
 * the engine was ended, so that a run can see them.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	private static boolean musicPlaying = false;
	private static float musicVolume = 1.0f;
	private static boolean ended = false;

	// The engine finds its assets by the package name; the stand-in has none to find.
	protected void setPackageName(String packageName) {
	}

	/**
	 * Called by the GL view once its renderer is ready; subclasses override it.
	 */
	public void onRendererIsReady() {
	}

	public static void restartBackgroundMusic() {
		musicPlaying = true;
	}

	public static void stopBackgroundMusic() {
		musicPlaying = false;
	}

	public static void setBackgroundMusicVolume(float volume) {
		musicVolume = volume;
	}

	public static float getBackgroundMusicVolume() {
		return musicVolume;
	}

	public static boolean isBackgroundMusicPlaying() {
		return musicPlaying;
	}

	/**
	 * Ends the engine, stopping all sound.
	 */
	public static void end() {
		musicPlaying = false;
		ended = true;
	}

	public static boolean isEnded() {
		return ended;
	}
}
