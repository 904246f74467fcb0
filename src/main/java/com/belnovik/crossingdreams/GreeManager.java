/*
 * Wraps a game platform SDK for log-in, scores, achievements and its dashboard. init must run
 * first: it sets the context and the singleton instance that the listeners and loads use. A
 * successful authorize loads the achievements into a static list and then calls native code.
 * unlockAchievement can only find achievements that such a load has already added.
 */
package com.belnovik.crossingdreams;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.Leaderboard;
import net.talveren.asdk.api.auth.Authorizer;
import net.talveren.asdk.api.ui.Dashboard;

import org.apache.http.HeaderIterator;

public class GreeManager implements
Achievement.AchievementListUpdateListener,
Achievement.AchievementChangeListener
{

	private static Context context;
	public static GreeManager instance;

	public static boolean isLoggedIn = false;
	/**
	 * Filled only by the list onSuccess and never cleared. While it is empty, unlockAchievement
	 * finds no match and does nothing.
	 */
	private static List<Achievement> achievements = new ArrayList<Achievement>();

	static void init(Context c) {
		GreePlatform.initialize(c, R.xml.gree_platform_configuration, "");
		context = c;
		instance = new GreeManager();
		// A player still signed in from an earlier run skips authorize in login, so the
		// achievements load here.
		if (Authorizer.isAuthorized()) {
			Achievement.loadAchievements(1, 10, instance);
		}
	}
	
	static void login() {
		if (!Authorizer.isAuthorized()) {
			// Needs the live activity from CrossingDreams; each outcome is passed to a private
			// static handler, and only success does any work.
			Authorizer.authorize(CrossingDreams.getInstance(), new Authorizer.AuthorizeListener() {
	            @Override
				public void onError() {
	            	error();
	            }
	            @Override
				public void onCancel() {
	            	cancel();
	            }
	            @Override
				public void onAuthorized() {
	            	success();
	            }
	        });
		}
	}
	
	/**
	 * When not authorized, this starts the log-in instead, and the dashboard is not opened by the
	 * same call.
	 */
	static void showDashboard(){		
		if(Authorizer.isAuthorized()){			
			Dashboard.launch(context);
		}
		else{
			login();
		}
	}

	private static void success() {
		Achievement.loadAchievements(1, 10, instance);
		callbackSuccess();
	}

	private static void error() {
		
	}

	private static void cancel() {
		
	}
	static void postScore(int score, String leaderboardID) {		
		System.out.println("postScore: pre posting score:" + score + "leadeboardID: " + leaderboardID);
		// A score posted without authorization is dropped, and the result listeners ignore both
		// outcomes.
		if(Authorizer.isAuthorized()){			
			System.out.println("postScore: isAuthorized");
	        Leaderboard.createScore(leaderboardID, score, new Leaderboard.SuccessListener() {
	            @Override
	            public void onFailure(int responseCode, HeaderIterator responseHeaders,
	                                  String responseBody) {
	            }
	            @Override
	            public void onSuccess() {
	            }
	        });
	        System.out.println("postScore: passed");
		}									
	}
	
	static void unlockAchievement(String achievementID){
		if(Authorizer.isAuthorized()){			
			// The loop does not stop at the first match, so every list entry with a matching id is
			// unlocked.
			for(int i=0; i < achievements.size(); i++){
				Achievement achievement = achievements.get(i);
				if (achievement.getId().equals(achievementID)) {
					achievement.unlock(instance);
				}
			}
		}
	}
	
	/**
	 * Implemented in native code, and called only after a fresh authorization, not for a player
	 * who is already signed in at init.
	 */
	native public static void callbackSuccess();

	@Override
	public void onSuccess(int index, int totalListSize,
			Achievement[] requestedElements) {
		// Appends each page of results as it arrives.
		for (int i = 0; i < requestedElements.length; i++) {
			achievements.add(requestedElements[i]);
		}
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure(int responseCode, HeaderIterator responseHeaders,
			String responseBody) {
		System.out.println("onFailure: NOT Loading achievents");
	}
	
}
