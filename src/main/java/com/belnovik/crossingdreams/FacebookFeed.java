/*
 * Holds one Facebook session and the fields of a feed post as static state. init must run before
 * post or login, because both dereference facebook. post keeps the message and action name, then
 * opens the feed dialog on the UI thread if the session is valid, and otherwise starts the log-in.
 * A log-in does not repeat the post, but the kept values remain for a later no-argument post.
 */
package com.belnovik.crossingdreams;

import android.os.Bundle;

import com.facebook.android.Facebook;

import org.json.JSONObject;

public class FacebookFeed {
		
	public static Facebook facebook;
	/**
	 * Reused by the no-argument post, which sends the last message and action name again.
	 */
	public static String message = "Default Message"; 
	public static String actionName;
	public static String name;
	public static String link;
	public static String picture;
	
	public static void init(String appId, String aName, String aLink, String aPicture){
		facebook = new Facebook(appId);
		name = aName;
		link = aLink;
		picture = aPicture;
	}
	
	public static void post(){
		post(message, actionName);
	}

	public static void post(String aMessage, String aActionName){
		message = aMessage;
		actionName = aActionName;
		if(facebook.isSessionValid()){
			CrossingDreams.context.runOnUiThread(new Runnable() {  
    		    public void run() {  
			    	Bundle parameters = new Bundle();
					String actionLink = "http://play.google.com/store/apps/details?id=com.belnovik.crossingdreams";
						
					parameters.putString("name", name);
					parameters.putString("description", message);
					parameters.putString("link", link);
					parameters.putString("picture", picture);
					// Built by hand. JSONObject.quote adds the quotes and escapes the name, so
					// Play "now" becomes "Play \"now\"". The link is inserted as it stands.
					parameters.putString("actions", "{\"name\" : " + JSONObject.quote(actionName) + ", \"link\" : \"" + actionLink + "\"}");
		
					facebook.dialog(CrossingDreams.context, "feed", parameters, new PostDialogListener());
    		    }  
			});   
		}
		else{
			login();
		}
	}
	
	public static void login(){
		if(!facebook.isSessionValid()){
			CrossingDreams.context.runOnUiThread(new Runnable() {  
    		    public void run() {  
    		    	// Asks for the "user_likes" permission and forces the dialog form of the
    		    	// log-in.
    		    	facebook.authorize(CrossingDreams.context, new String[] {"user_likes"}, Facebook.FORCE_DIALOG_AUTH, new LoginDialogListener());	
    		    }  
			});   		
		}
	}
}
