/*
 * Thin wrapper over FlurryAgent that starts a session with a key and logs the device model as an
 * event parameter.
 */
package com.belnovik.crossingdreams;

import android.content.Context;
import android.os.Build;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryManager {
	
	static void init(Context context, String anId){
		FlurryAgent.onStartSession(context, anId);
	}
	
	static void logDeviceModel(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("Model", Build.MODEL);
		FlurryAgent.logEvent("I_DEVICE_MODEL", params);
	}
}
