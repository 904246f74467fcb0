/*
 * Hosts the Cocos2d-x game and keeps the current activity in a static field, so that its static
 * methods can reach the activity and the GL view without an instance. onCreate loads settings and
 * store hooks, passes the device language to native code and builds the GL view. The lifecycle
 * callbacks pause the GL view and music when the activity leaves the screen. When it returns, they
 * show a black loading dialog, which stays up until onRendererIsReady hides it. Static show and
 * hide helpers post their work through runOnUiThread and the activity's managed dialogs, which
 * onCreateDialog builds from the int ids below.
 */
package com.belnovik.crossingdreams;

import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.talbetia.AndroidStore;

public class CrossingDreams extends Cocos2dxActivity {
	
	
	/**
	 * Implemented in the libraries loaded by the static block; setLanguage receives the lowercase
	 * ISO language code from Locale, such as "en".
	 */
	public native static void nativeFadeIn();
	public native static void nativeFadeOut();
	public native static boolean isMusicOn();
	public native static void setLanguage(String language);
	public native static boolean nativeIsKindleFire();
	
	/**
	 * Set in onCreate and null before it; every static helper that touches the UI dereferences it,
	 * and several cast it to CrossingDreams.
	 */
	static	Activity 	context; 
	/**
	 * Ids passed to showDialog and dismissDialog; onCreateDialog maps each id to its dialog the
	 * first time it is shown.
	 */
	static final int PROGRESS_WHEEL_DIALOG = 1;
	static final int BLACK_LOADING_DIALOG = 2;
	static final int LOGIN_DIALOG = 3;
	static final int LOGIN_PICAPON_DIALOG = 4;
	static final int MESSAGE_DIALOG = 5;
	static boolean IS_KURIO = false;
	
	static boolean mIsInForeground = true;
	static int versionCode = 0;
	static String versionName = "";
	/**
	 * Recorded in onPause: true when the screen was already off, which makes onResume run the
	 * resume path itself instead of waiting for focus.
	 */
	static boolean screenWasOff = false;
	static boolean wasInBackground = false;
	/**
	 * These two flags stop repeated show or hide calls from posting the same dialog work twice;
	 * each is flipped inside the posted runnable, on the UI thread.
	 */
	static boolean blackLoadingActive = false;
	static boolean progressDialogActive = false;
	/**
	 * Screen position for the progress wheel, stored before the show is posted so that
	 * onCreateDialog can read it.
	 */
	static int loadingX = 0;
	static int loadingY = 0;
	static boolean isStoreOpen = false;
	/**
	 * Gates creation of both loading dialogs in onCreateDialog; only the show helpers set it true.
	 */
	static boolean showDialog = false;
	
    private Cocos2dxGLSurfaceView mGLView;
    static PowerManager pm;
    static KeyguardManager.KeyguardLock keyguardLock;
    
    static AlertDialog  mMessageDialog;

    static {
         // Runs when the class is first initialised, so the libraries are loaded in this order
         // before any native method can be called.
         System.loadLibrary("cocos2d");
         System.loadLibrary("cocosdenshion");
         System.loadLibrary("game_logic");
         System.loadLibrary("game");
    }
    	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        context = this;
        
        // requestWindowFeature must come before any content is set, so it has to precede
        // setGLView.
        if(IS_KURIO){
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Picks exactly one purchase integration; onStart and onStop repeat the same check before
        // touching the observer of the other store.
        if(isSamsungVersion()){
    		SamsungStore.init(CrossingDreams.this, "YOUR_ITEM_GROUP_ID");        	
        }
        else{
        	AndroidStore.init(CrossingDreams.this);
        }
        
        MundoGaturro.init(CrossingDreams.this);
        Picapon.init(CrossingDreams.this);
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();        
        setLanguage(language);

       
		String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // If the package lookup fails, the version falls back to code 1 and name "1.0.0", so the
        // getters never return the initial 0 and "".
        try {
			versionCode = getPackageManager().getPackageInfo(packageName,0).versionCode;
	        versionName = getPackageManager().getPackageInfo(packageName,0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = 1;
			versionName = "1.0.0";
		}
        
        setGLView();

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // This one lock object is shared by lockScreen and unlockScreen for the life of the
        // process.
        keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("CrossingDreams");
        
        showDialog = false;
               
        // Built once and reused; showMessageDialog sets a new title and message before each show,
        // and the Ok button dismisses the dialog.
        mMessageDialog = new AlertDialog.Builder(context).setTitle("Message Dialog")	  	
	  		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	  			public void onClick(DialogInterface dialog, int whichButton) {
	  			}})
	  		.create();  
    }

    @Override
    protected void onStart(){
    	super.onStart();
    	// The observer stays registered while the store is open. With isStoreOpen true, onStop
    	// skips the unregister and this skips the register, so the observer is registered once;
    	// the flag is then reset for the next stop.
    	if(!isStoreOpen && !isSamsungVersion()){
        	AndroidStore.registerPurchaseObserver();
    	}
    	setStoreOpen(false);
    }
    
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
        // Re-inflates the layout and replaces mGLView, so later pause and resume calls act on the
        // new surface.
        setGLView();
    } 
    
    
    @Override  
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // When showDialog is false, both loading ids fall through to the superclass, whose default
        // returns null, so no dialog is shown.
        if (id == PROGRESS_WHEEL_DIALOG && showDialog) {
        	dialog = WheelProgressDialog.show(this, loadingX, loadingY);
        }
        else if (id == BLACK_LOADING_DIALOG && showDialog) {        	
        	dialog = CustomLoadingDialog.show(this, "","", R.style.BlackDialog);
        }
        else if (id == LOGIN_DIALOG) {
	        dialog = MundoGaturro.getLoginDialog();
        }
        else if (id == LOGIN_PICAPON_DIALOG) {
	        dialog = Picapon.getLoginDialog();
        }
        else if (id == MESSAGE_DIALOG) {
	        dialog = mMessageDialog;
        }        
        else {
        	dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override  
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs on every showDialog, including for a cached dialog, so the spinner delay restarts
        // each time a loading dialog is shown again.
        if (id == PROGRESS_WHEEL_DIALOG) {
        	WheelProgressDialog wDialog = (WheelProgressDialog) dialog;
        	wDialog.appear();
        }
        else if(id == BLACK_LOADING_DIALOG) {
        	CustomLoadingDialog cDialog = (CustomLoadingDialog) dialog;
        	cDialog.appear();	    	
        }        
    }
    
    @Override
    protected void onStop(){
    	super.onStop();   	
    	if(!isStoreOpen && !isSamsungVersion()){
    	    AndroidStore.unregisterPurchaseObserver();
    	}
    	// Ends the analytics session that initFlury started.
    	FlurryAgent.onEndSession(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mIsInForeground = false;
		wasInBackground = true;
        // Nothing is paused or relocked while the activity is finishing.
        if (!isFinishing())
        {
            pauseGLView();
            screenWasOff = !isScreenOn();
            if (screenWasOff) 
            {
            	lockScreen();
            }
        }
        // Hidden on every pause, so a stale loading screen is never left over the game when it
        // returns.
        hideBlackLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles a return from the screen being off once focus is back; the ordinary return from
        // the background is left to onWindowFocusChanged through wasInBackground.
        if (screenWasOff && hasWindowFocus()) 
        {
        	showBlackLoadingDialog();
        	unlockScreen();
            resumeGLView();
            wasInBackground = false;
        }
        mIsInForeground = true;
    }

    // Facebook's log-in runs in its own activity, whose result completes the log-in.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	FacebookFeed.facebook.authorizeCallback(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) 
	{
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) 
        {
            // The keyguard is disabled on every gain of focus. The black screen shown here then
            // stays until onRendererIsReady hides it.
            unlockScreen();
           if (wasInBackground) 
            {
               	showBlackLoadingDialog();
                wasInBackground = false;
                resumeGLView();
            }
        }
    }
    
    @Override
	public void onRendererIsReady() {
    	hideBlackLoadingDialog();
    	if(isMusicOn()){
    		restartBackgroundMusic();
    		setBackgroundMusicVolume(1.0f);
    	}
	}

    protected void onDestroy(){
    	super.onDestroy();
	}
    
    public void setGLView() {
        setContentView(R.layout.game_layout);
        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
        mGLView.setTextField((EditText) findViewById(R.id.textField));
    }
    
    /**
     * Silences the music and stops GL rendering; resuming rendering does not restart the music
     * itself, which is left to onRendererIsReady.
     */
    public static void pauseGLView(){
    	if(isMusicOn()){
        	stopBackgroundMusic();
    		setBackgroundMusicVolume(0);
    	}
    	((CrossingDreams) context).mGLView.onPause();
    }
    
    public static void resumeGLView(){    	
		((CrossingDreams) context).mGLView.onResume();
   }
    
    public static boolean isScreenOn() {
        return pm.isScreenOn();
    }
    
    // The keyguard stays off while the game has focus, and comes back when the screen went off.
    static void lockScreen(){
    	keyguardLock.reenableKeyguard();
    }
    
    static void unlockScreen(){
    	keyguardLock.disableKeyguard();
    }
    
    /**
     * The position and the gate are set on the calling thread before posting. The wheel is built
     * only when none is already up.
     */
    static void showProgressDialog(int x, int y){
    	loadingX = x;
    	loadingY = y;
    	showDialog = true;
    	if(!progressDialogActive){
    		context.runOnUiThread(new Runnable() {  
	    		public void run() {  
	    			progressDialogActive = true;
	    			context.showDialog(PROGRESS_WHEEL_DIALOG);
	    		}  
	    	}); 
    	}
    }
    
    static void hideProgressDialog(){
    	// Removed after the dismiss, so the next show builds the wheel at its new point.
    	if(progressDialogActive){
    		context.runOnUiThread(new Runnable() {  
    		    public void run() { 
    		    	progressDialogActive = false;
    		    	context.dismissDialog(PROGRESS_WHEEL_DIALOG);
    		    	context.removeDialog(PROGRESS_WHEEL_DIALOG);
    		    }  
    		}); 
    	}
    }
    
    static void showMessageDialog(String aTitle, String aMsg){
    	// The title and message are set on the UI thread, with the show.
    		context.runOnUiThread(new Runnable() {  
	    		public void run() {  
	    			mMessageDialog.setTitle(aTitle);
	    			mMessageDialog.setMessage(aMsg);
	    			context.showDialog(MESSAGE_DIALOG);
	    		}  
	    	}); 
    }
    
    /**
     * Sets the gate so that onCreateDialog builds the black dialog; the dialog is cached after its
     * first show and only dismissed later, never removed.
     */
    static void showBlackLoadingDialog(){
    	showDialog = true;
    	if(!blackLoadingActive){
    		context.runOnUiThread(new Runnable() {  
	    		public void run() {  
	    			blackLoadingActive = true;
	    			context.showDialog(BLACK_LOADING_DIALOG);
	    		}  
	    	}); 
    	}
    }
    
    static void hideBlackLoadingDialog(){
    	if(blackLoadingActive){
    		context.runOnUiThread(new Runnable() {  
    		    public void run() { 
    		    	blackLoadingActive = false;
    		    	context.dismissDialog(BLACK_LOADING_DIALOG);
    		    }  
    		}); 
    	}
    }
    
    /**
     * Starts the analytics session that onStop ends.
     */
    static void initFlury(String anId){
    	FlurryManager.init(context, anId);
    }
    
    /**
     * Stops the music only if it is playing, runs the engine's end, then finishes the activity.
     */
    static void endApp(){
    	if(isBackgroundMusicPlaying()){
    		stopBackgroundMusic();
    	}
    	end();
    	context.finish();
    }
    
    /**
     * The platform is initialised on the UI thread, whichever thread calls this.
     */
    static void initGree(){
    	context.runOnUiThread(new Runnable() {  
    		    public void run() { 
    		    	GreeManager.init(context);

    		    }  
    		}); 

    }
    
    /**
     * Set to true before the store is opened; onStart resets it.
     */
    static void setStoreOpen(boolean value){   
    	isStoreOpen = value;
    }
    
    public static CrossingDreams getInstance(){
    	return (CrossingDreams) context;
    }
    
    public static boolean isInForeground(){
    	return mIsInForeground;
    }
    
    public static int getVersionCode(){
    	return versionCode;
    }
    public static String getVersionName(){
    	return versionName;
    }

    static void rateApp(){
	    // ACTION_VIEW lets the system choose an app for the store page.
	    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belnovik.crossingdreams"));
        context.startActivity(browserIntent);
    }
    
    // The Samsung build is detected by the presence of its activity class
    static boolean isSamsungVersion(){
  	    // Class.forName throws when the class is missing, which gives false; the lookup runs again
  	    // on every call, including in each onStart and onStop.
  	    try {
            Class.forName("com.belnovik.samsung.crossingdreams.CrossingDreams");             
       	 } catch (Exception e) {
   		      return false;             
   		 }
   		 return true;
    }
}
