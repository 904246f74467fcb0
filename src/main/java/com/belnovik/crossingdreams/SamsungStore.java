/*
 * Stores the activity and item group id given to init in package-visible static fields; each call
 * replaces both.
 */
package com.belnovik.crossingdreams;

import android.app.Activity;

/**
 * The Samsung build's store. CrossingDreams calls init only when isSamsungVersion holds.
 */
public class SamsungStore {
	
	static Activity activity;
	static String itemGroupId;
	
	public static void init(Activity anActivity, String anItemGroupId){
		activity = anActivity;
		itemGroupId = anItemGroupId;
	}
}
