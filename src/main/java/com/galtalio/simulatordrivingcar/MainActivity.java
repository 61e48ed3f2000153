/*
 * A full-screen screen plays one of four sound tracks, each tied to a button, while an image shows
 * a matching frame animation, and then returns to an idle animation when the track ends. onCreate
 * builds one MediaPlayer per track with this activity as their shared completion listener, wires
 * the four buttons, and sets up an interstitial ad and a centered banner. A click stops the idle
 * animation, disables every button, swaps the image background for the track's animation and
 * starts the track. onCompletion brings back the idle animation, re-enables the buttons and shows
 * the interstitial if it has loaded, and onDestroy releases the players.
 */
package com.galtalio.simulatordrivingcar;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implementing OnCompletionListener lets one onCompletion handle the end of any of the four
 * tracks.
 */
public class MainActivity extends Activity implements OnCompletionListener{
	private static final int SONG_ID_1 = R.raw.track1;
	private static final int SONG_ID_2 = R.raw.track2;
	private static final int SONG_ID_3 = R.raw.track3;
	private static final int SONG_ID_4 = R.raw.track4;
	MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayer4;
	AnimationDrawable animationMain, animButton;
	ImageButton btnPink, btnGreen, btnApricot, btnBlue;
	/**
	 * Holds the buttons in the order pink, green, apricot, blue, so disableButtons and
	 * enableButtons can switch all four at once while a track plays.
	 */
	private ImageButton buttonsArray[] = new ImageButton[4];
	ImageView image;
	
	private InterstitialAd interstitialAd;

    private static final String AD_UNIT_ID = ""; 
    private static final String AD_UNIT_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AdView adView = null;

    protected static final String TAG = "TAG";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// The title feature must be requested before setContentView, since the framework rejects
		// window feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		

		image = findViewById(R.id.imageView);
		image.setBackgroundResource(R.anim.anim_stop);
		// The cast holds only while the background resource is a frame animation; getBackground
		// returns the drawable just inflated from it.
		animationMain = (AnimationDrawable)image.getBackground();
		animationMain.start();
		
		// Each player is created stopped and not looping, so only a click starts it and
		// onCompletion fires once at the end of the track.
		mediaPlayer1 = createMediaPlayer(SONG_ID_1,false,false);
		mediaPlayer2 = createMediaPlayer(SONG_ID_2,false,false);
		mediaPlayer3 = createMediaPlayer(SONG_ID_3,false,false);
		mediaPlayer4 = createMediaPlayer(SONG_ID_4,false,false);
		//*****************Pink*****************//
		buttonsArray[0] = findViewById(R.id.btnPink);
		buttonsArray[0].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// A new interstitial request goes out on each click, giving it the length of the
				// track to load before onCompletion tries to show it.
				loadInterstitial(null);
				stopAnimation(animationMain);
				// Buttons stay disabled until onCompletion, so a second track cannot start over
				// the first.
				disableButtons(buttonsArray);
				newAnimation(animButton,mediaPlayer1,R.anim.anim1,image,true);
			}
		});
		
		//*****************Green*****************//
		buttonsArray[1] = findViewById(R.id.btnGreen);
		buttonsArray[1].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				loadInterstitial(null);
				stopAnimation(animationMain);
				disableButtons(buttonsArray);
				newAnimation(animButton,mediaPlayer2,R.anim.anim2,image,true);
			}
		});
		
		//*****************Apricot*****************//
		buttonsArray[2] = findViewById(R.id.btnApricot);
		buttonsArray[2].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				loadInterstitial(null);
				stopAnimation(animationMain);
				disableButtons(buttonsArray);
				newAnimation(animButton,mediaPlayer3,R.anim.anim3,image,true);
			}
		});
		
		//*****************Blue*****************//
		buttonsArray[3] = findViewById(R.id.btnBlue);
		buttonsArray[3].setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				loadInterstitial(null);
				stopAnimation(animationMain);
				disableButtons(buttonsArray);
				newAnimation(animButton,mediaPlayer4,R.anim.anim3,image,true);
			}
		});
		
		/*******************Ads Interstitials*******************/
		 interstitialAd = new InterstitialAd(this);
	     interstitialAd.setAdUnitId(AD_UNIT_ID);
	     interstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	            }
	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	            	 String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
	                 Log.d(TAG, message);
	                 Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
	            }
	        });
	    
	    setAdMob();
	     
	}
	
	@Override
	protected void onDestroy() {
		// The four players are created once in onCreate and kept for the activity's life, so they
		// are released here.
		mediaPlayer1.release();
		mediaPlayer2.release();
		mediaPlayer3.release();
		mediaPlayer4.release();
		super.onDestroy();
	}
	
	public void loadInterstitial(View view) {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitial(View view) {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(TAG, "Interstitial ad was not ready to be shown.");
        }
    }

	
	/**
	 * Method to disable buttons.
	 * @param buttons
	 */
	public void disableButtons(ImageButton[] buttons) {
		for(int i = 0; i < buttons.length;i++ )
		{
			buttons[i].setEnabled(false);
		}

	}
	/**
	 * Method to enable buttons.
	 * @param buttons
	 */
	public void enableButtons(ImageButton[] buttons) {
		for(int i = 0; i < buttons.length;i++ )
		{
			buttons[i].setEnabled(true);
		}

	}

	/**
	 * Stops the given animation and the idle one if they run, points the image background at
	 * animId, starts the new drawable when start is true, then plays the track once; for example,
	 * a pink click passes anim1 with mediaPlayer1.
	 */
	public void newAnimation(AnimationDrawable animation,MediaPlayer mediaPlayer,int animId, 
			ImageView image, boolean start)
	{
		if(animation != null)
		{
			stopAnimation(animation);
		}
		if(animationMain != null)
		{
			stopAnimation(animationMain);
		}

		image.setBackgroundResource(animId);
		animation = (AnimationDrawable)image.getBackground();
		if(start)
		{
			animation.start();
		}
		playMusic(mediaPlayer,false);

	}
	
	private void playMusic(MediaPlayer mp,boolean loop)
	{
		if(mp != null){
			// A player that is already playing is stopped before looping is set and start is
			// called.
			if(musicIsPlaying(mp))
			{
				stopPlaying(mp);
			}
			mp.setLooping(loop);
			mp.start();
		}
	}
	private void stopAnimation(AnimationDrawable animation)
	{
		// stop is called only on a running animation, so stopping an idle one does nothing.
		if(animation.isRunning())
		{
			animation.stop();
		}
	}
	

	private boolean musicIsPlaying(MediaPlayer mp)
	{
		if(mp != null)
		{
			return mp.isPlaying();
		}else
		{
			return false;
		}
	}

	private void stopPlaying(MediaPlayer mp)
	{
		if(mp != null)
		{
			if(mp.isPlaying())
			{
				mp.stop();
			}
		}
	}
	
	private MediaPlayer createMediaPlayer(int songId, boolean start, boolean loop)
	{
		// MediaPlayer.create prepares the player from the raw resource, and registering this
		// activity routes the end of every track to onCompletion.
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(), songId);
		mp.setOnCompletionListener(this);
		mp.setLooping(loop);
		if(start)
		{
			mp.start();
		}
		return mp;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		animationMain.stop();
		image.setBackgroundResource(R.anim.anim_stop);
		animationMain = (AnimationDrawable)image.getBackground();
		animationMain.start();
		enableButtons(buttonsArray);
		showInterstitial(null);
	}
	
	/**
	 * Maps the four known AdRequest error codes to short labels for the failure toast and log
	 * line; any other code leaves the label empty.
	 */
	private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
	
	private void setAdMob()
    {
    	// Create the adView
        adView = new AdView(this);
        // The banner uses the standard banner size and wraps its content, and it is centered
        // horizontally inside the rlAdView layout.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_BANNER);
 
        RelativeLayout layout = findViewById(R.id.rlAdView);
        RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Center the AdMob banner horizontally
        bottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(bottomParam);
        layout.addView(adView);
        
        // Start loading the ad
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Loading runs in the background, and the banner appears in rlAdView once an ad arrives.
        adView.loadAd(adRequest); 
    }

}
