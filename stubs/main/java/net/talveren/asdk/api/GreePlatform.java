package net.talveren.asdk.api;

import android.content.Context;

// SKELETON: to be written
public class GreePlatform {
	public static void initialize(Context context, int configurationResourceId, String scramble) {}
}
