package net.talveren.asdk.api.ui;

import android.content.Context;

// SKELETON: to be written
public class Dashboard {
	public static boolean launch(Context context) { return false; }
}
