/*
 * Stand-in for Flurry's analytics agent: the served Flurry SDKs no longer have this API, and the
 * analytics service isn't here. It sends nothing: it keeps whether a session is open, with which
 * key, and the events logged in it, so that a run can see them.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	private static String sessionKey;
	private static final List<String> eventNames = new ArrayList<String>();
	private static final List<Map<String, String>> eventParameters = new ArrayList<Map<String, String>>();

	public static void onStartSession(Context context, String apiKey) {
		sessionKey = apiKey;
		eventNames.clear();
		eventParameters.clear();
	}

	public static void onEndSession(Context context) {
		sessionKey = null;
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		eventNames.add(eventId);
		eventParameters.add(new HashMap<String, String>(parameters));
	}

	/**
	 * The key of the open session, or null when none is open.
	 */
	public static String getSessionKey() {
		return sessionKey;
	}

	public static List<String> getEventNames() {
		return eventNames;
	}

	public static List<Map<String, String>> getEventParameters() {
		return eventParameters;
	}
}
