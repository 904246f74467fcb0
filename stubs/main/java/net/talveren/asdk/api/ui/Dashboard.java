/*
 * Stand-in for the GREE platform SDK's dashboard, a service's screen that no registry serves. It
 * shows nothing: it logs the opening and keeps the context it was opened from, so that a run can
 * see it.
 */
package net.talveren.asdk.api.ui;

import android.content.Context;

public class Dashboard {
	private static Context openedFrom;

	public static boolean launch(Context context) {
		openedFrom = context;
		System.out.println("GREE dashboard opened");
		return true;
	}

	/**
	 * The context the dashboard was last opened from, or null when it never was.
	 */
	public static Context getOpenedFrom() {
		return openedFrom;
	}
}
