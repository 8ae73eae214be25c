/*
 * Hosts a MainViewSuperMineCheck in a full-screen, portrait activity. onCreate and onNewIntent
 * both rebuild the screen through StartVersusPanel. That method stacks a clickable logo, an ad
 * banner and a fresh main view in a vertical LinearLayout, and the logo is removed once an ad
 * arrives. Options-menu preparation and selections are forwarded to the main view once it exists.
 * A screen-dim wake lock is held while the activity is in the foreground.
 */
package com.valrivik.superminecheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.android.Facebook;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class SuperMineCheck extends Activity implements AdListener{
	private MainViewSuperMineCheck mMainView;
	PowerManager.WakeLock wl;
	PowerManager pm;
	
	public Menu mMenu;
	private LinearLayout mLayout;
	/**
	 * This ad unit id is passed to every AdView that StartVersusPanel builds.
	 */
	private String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView advertising;
	private ImageView mImage;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        
        // This must run before setContentView, because requestWindowFeature fails once content has
        // been set.
        setFullScreen();
        
        // The layout set here is replaced at once by the one StartVersusPanel builds.
        setContentView(R.layout.main);  
        
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
    	// On recup l'intent
        Intent i = getIntent(); 
        
        // On recup les extras
    	Bundle levelBundle = i.getExtras();

		// levelBundle may be null when the intent carries no extras, and StartVersusPanel does not
		// read it.
		StartVersusPanel(levelBundle);
        
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on, dimmed, while the activity is in the foreground: released in
        // onPause, taken again in onResume. Not reference counted, so one release always frees it.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        wl.setReferenceCounted(false);
        wl.acquire();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		wl.acquire();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		wl.release();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Already freed by onPause; not reference counted, so this release is harmless.
		wl.release();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	 public void setFullScreen() {
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	getWindow().setWindowAnimations(android.R.style.Animation_Toast);
	    }
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		
		 // The menu is only stored in the public mMenu field, and no items are added here.
		 mMenu = menu;
		 	 
		 return super.onCreateOptionsMenu(menu);
	 }
	 
	 @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// Returning false while no main view exists tells Android not to show the menu.
		if (mMainView != null)
		{
			mMainView.RefreshOptionsMenu();
			return true;
		}
		else
		{
			return false;
		}
	}
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		
		// Every selection is reported as handled once the main view exists, whatever the view does
		// with it.
		if (mMainView != null)
		{
			mMainView.OptionsItemSelected(item);
			return true;
		}
		else
		{
			return false;
		}
	 }
	
	 @Override
	 public void onNewIntent(Intent newIntent){
	     super.onNewIntent(newIntent);
	     // on sauve l'intent en cours
	     setIntent(newIntent);

	     // maintenant on récupère l'intent
	  	final Intent nextStageIntent = getIntent();

	     // puis on récupère les extras
		Bundle levelBundle = nextStageIntent.getExtras();
		// Each new intent rebuilds the whole screen, so the previous main view, banner and logo
		// are replaced by new ones.
		StartVersusPanel(levelBundle);

	 }
	 
	public void StartVersusPanel(Bundle levelBundle)
	{
		advertising = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		advertising.setAdListener(this);
		
		// Add logo :
		mImage = new ImageView(this);
		mImage.setImageResource(R.drawable.bandeau_sb);

		
		
		// A new main view is created on each call and given this activity, and its existence is
		// what enables the options menu handlers.
		mMainView = new MainViewSuperMineCheck(this);
		mMainView.setActivity(this);
	    
		mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// Loading starts only after mLayout exists, because onReceiveAd removes the logo from
		// mLayout.
		advertising.loadAd(new AdRequest());

		mImage.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) 
			{
				// Clicking the logo opens a store listing through a market URI.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valrivik.bubblebuster"));
		    	
				startActivity(browserIntent);
			}
	    });	
		
		// The order of these calls sets the vertical stacking: the logo on top, then the banner,
		// then the main view.
		mLayout.addView(mImage);
		
		mLayout.addView(advertising);
		
		mLayout.addView(mMainView);
		
		 
		setContentView(mLayout);	
	
	}
	
	public void ShowAd()
	{
		advertising.setVisibility(View.VISIBLE);
	}

	 @Override
	    public void onReceiveAd(Ad ad) {
	        Log.e("-- onReceiveAd --", "onReceiveAd");
	        // Dropping the logo lets the banner take the top slot, and if the ad fails to load the
	        // logo stays in place.
	        mLayout.removeView(mImage);
	    }
	 
	    @Override
	    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	        Log.e("-- onFailedToReceiveAd --", "onFailedToReceiveAd");
	    }

	    @Override
	    public void onPresentScreen(Ad ad) {
	        Log.e("-- onPresentScreen --", "onPresentScreen");
	    }

	    @Override
	    public void onDismissScreen(Ad ad) {
	        Log.e("-- onDismissScreen --", "onDismissScreen");
	    }

	    @Override
	    public void onLeaveApplication(Ad ad) {
	        Log.e("-- onLeaveApplication --", "onLeaveApplication");
	    }
	
	 /**
	  * This is created together with the activity instance, from a fixed application id string.
	  */
	 public Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

}
