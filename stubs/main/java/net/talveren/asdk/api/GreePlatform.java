/*
 * Stand-in for the GREE platform SDK, a social and sign-in service that no registry serves. It
 * reads the game's GREE configuration resource and keeps its settings and the context it was
 * started with, so that a run can see them.
 */
package net.talveren.asdk.api;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

public class GreePlatform {
	private static Context context;
	private static final Map<String, String> settings = new HashMap<String, String>();

	/**
	 * Each element under the configuration's root is one setting, named by its tag. The scramble
	 * (for encrypted settings) is not used: the settings are read as written.
	 */
	public static void initialize(Context context, int configurationResourceId, String scramble) {
		XmlResourceParser parser = context.getResources().getXml(configurationResourceId);
		try {
			String name = null;
			for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlResourceParser.START_TAG && parser.getDepth() == 2) {
					name = parser.getName();
				} else if (event == XmlResourceParser.TEXT && name != null) {
					settings.put(name, parser.getText().trim());
					name = null;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("GREE configuration unreadable", e);
		} finally {
			parser.close();
		}
		GreePlatform.context = context;
		System.out.println("GREE platform initialized: " + settings);
	}

	public static Context getContext() {
		return context;
	}

	public static String getSetting(String name) {
		return settings.get(name);
	}
}
