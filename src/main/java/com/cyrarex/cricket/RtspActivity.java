/*
 * Plays the stream URL passed in the "link" extra in a VideoView with playback controls, under a
 * banner ad, after showing an interstitial; without the extra it finishes at once.
 */
package com.cyrarex.cricket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class RtspActivity extends Activity {
	private AdView adView;
	private static final String AdMob_Ad_Unit = "YOUR_ADMOB_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rtsp);
		VideoView videoPlayer = (VideoView) findViewById(R.id.videoview);

		// Create the adView
		adView = new AdView(this, AdSize.SMART_BANNER, AdMob_Ad_Unit);

		LinearLayout layout = (LinearLayout) findViewById(R.id.banner_top_admob);

		layout.addView(adView);

		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);
		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.show(this);
		Intent i = getIntent();
		// ChannelsActivity sends links containing "rtsp" here.
		if (i.hasExtra("link")) {
			String strLink = i.getStringExtra("link");
			videoPlayer.setVideoPath(strLink);
			videoPlayer.requestFocus();
			videoPlayer.start();
			// The controller is anchored to the video view so its play, pause and seek buttons sit
			// over the player.
			MediaController mc = new MediaController(this);
			mc.setAnchorView(videoPlayer);
			mc.setPadding(0, 0, 0, 0);
			videoPlayer.setMediaController(mc);

		} else {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// Shows an interstitial, then lets the default handling finish the activity.
		AppLovinInterstitialAd.show(this);
		super.onBackPressed();
	}
}
