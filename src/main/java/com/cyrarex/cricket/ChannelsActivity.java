/*
 * Lists the channels of one category between two web ads and starts playback when a channel is
 * tapped, reading the local table that CategoriesActivity fills. onCreate sets up the ads and
 * reads the "category" extra, then createView queries the channels in that category and adds one
 * row per channel name. onClick looks the tapped name up again to get its link and picks a player
 * by substrings of the link, tested in a fixed order.
 */
package com.cyrarex.cricket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ChannelsActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Channel names in display order; index i holds the name shown in the i-th channel row.
	 */
	String[] string;
	DBOperations dbOperations;
	LinearLayout list;
	LinearLayout listrow;
	LayoutInflater li;
	Cursor cursor;
	String category = "";
	private AdView adView;
	private static final String AdMob_Ad_Unit = "YOUR_ADMOB_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channels);

		// Create the adView
		adView = new AdView(this, AdSize.SMART_BANNER, AdMob_Ad_Unit);

		LinearLayout layout = (LinearLayout) findViewById(R.id.banner_top_admob);

		layout.addView(adView);

		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);

		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.show(this);
		list = (LinearLayout) findViewById(R.id.linear_list);
		li = getLayoutInflater();
		dbOperations = new DBOperations(this);
		// Set by CategoriesActivity from the tapped category row; createView filters on exactly
		// this text.
		category = getIntent().getStringExtra("category");
		Log.d("ChannelsActivity", "category = " + category);
		createView();

	}

	@Override
	public void onBackPressed() {
		AppLovinInterstitialAd.show(this);
		super.onBackPressed();
	}

	void createView() {
		dbOperations.open();
		// Matches the category column exactly and returns all four columns, so the name column is
		// found by name below.
		Cursor cursor = dbOperations.getCursorForChannels(category);
		Log.d("CategoryACTIVITY", "cursor count = " + cursor.getCount());
		string = new String[cursor.getCount()];
		int i = 0;
		cursor.moveToFirst();
		// add ad at TOP
		LinearLayout wv = (LinearLayout) li.inflate(R.layout.list_item_ad, null);
		WebView webAd = (WebView) wv.findViewById(R.id.web_ad);
		WebSettings webSettings = webAd.getSettings();
		webSettings.setJavaScriptEnabled(true);
		list.addView(wv);
		webAd.loadUrl("http://www.media-portal.example/android_app/ads/cricket-app/34/top1.php");
		webAd.setWebViewClient(new MyWebViewClient());

		while (!cursor.isAfterLast()) {
			string[i] = cursor.getString(cursor.getColumnIndexOrThrow(MySqliteHelper.COLUMN_CHANNEL_NAME));
			listrow = (LinearLayout) li.inflate(R.layout.list_item_channels, null);
			TextView txt = (TextView) listrow.findViewById(R.id.title);
			txt.setText(string[i]);
			listrow.setOnClickListener(this);
			listrow.setOnTouchListener(this);
			list.addView(listrow);
			Log.d("ChannelsActivity", "string = " + string[i]);
			i++;
			cursor.moveToNext();
		}
		// add ad at bottom
		wv = (LinearLayout) li.inflate(R.layout.list_item_ad, null);
		WebView webAd1 = (WebView) wv.findViewById(R.id.web_ad);
		webSettings = webAd1.getSettings();
		webSettings.setJavaScriptEnabled(true);
		list.addView(wv);
		webAd1.loadUrl("http://www.media-portal.example/android_app/ads/cricket-app/34/bottom1.php");
		webAd1.setWebViewClient(new MyWebViewClient());

		cursor.close();
		dbOperations.close();

	}

	@Override
	public void onClick(View v) {
		TextView txt = (TextView) v.findViewById(R.id.title);
		Log.d("OnClick", "txt = " + txt.getText());
		// The name is trimmed before the lookup; when several channels share a name, moveToFirst
		// takes the first row returned.
		String strChannelName = txt.getText().toString().trim();
		dbOperations.open();
		Cursor cursor = dbOperations.getCursorForLink(strChannelName);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				String channel_link = cursor.getString(cursor.getColumnIndexOrThrow(MySqliteHelper.COLUMN_CHANNEL_LINK));
				// The order of tests decides the player: a link ending in .m3u8 served over http
				// contains both "m3u8" and "http" and goes to the external player, because the
				// m3u8 test comes first. Only links matching none of rtsp, m3u8, rtmp, mms or http
				// get the toast.
				if (channel_link.contains("rtsp")) {
					Intent i = new Intent(this, RtspActivity.class);
					i.putExtra("link", channel_link);
					startActivity(i);
				} else if (channel_link.contains("m3u8")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri videoUri = Uri.parse(channel_link);
					// Sets an HLS playlist MIME type so the player treats the link as a stream.
					intent.setDataAndType(videoUri, "application/x-mpegURL");
					intent.putExtra("secure_uri", true);
					intent.putExtra("title", "Streamhub.example");

					// Tries one player package, then a second; if neither is installed, shows a
					// toast and opens a web page in the browser.
					try {
						intent.setPackage("com.mxtech.videoplayer.pro");
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						try {
							intent.setPackage("com.mxtech.videoplayer.ad");
							startActivity(intent);
						} catch (ActivityNotFoundException e1) {
							Toast.makeText(
									ChannelsActivity.this,
									"MX Player is not found, please install it from Play Store to watch this channel.",
									Toast.LENGTH_LONG).show();
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://www.media-portal.example/android_app/ads/mxplayer.php")));
						}

					}
				} else if (channel_link.contains("rtmp") || channel_link.contains("mms")) {
					// Only the data URI is set, with no MIME type, for rtmp and mms links.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri videoUri = Uri.parse(channel_link);
					intent.setData(videoUri);
					intent.putExtra("secure_uri", true);
					intent.putExtra("title", "Streamhub.example");

					try {
						intent.setPackage("com.mxtech.videoplayer.pro");
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						try {
							intent.setPackage("com.mxtech.videoplayer.ad");
							startActivity(intent);
						} catch (ActivityNotFoundException e1) {
							Toast.makeText(
									ChannelsActivity.this,
									"MX Player is not found, please install it from Play Store to watch this channel.",
									Toast.LENGTH_LONG).show();
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://www.media-portal.example/android_app/ads/mxplayer.php")));
						}

					}
				} else if (channel_link.contains("http")) {
					// Other http links open in WebActivity under the "link" extra.
					Intent i = new Intent(this, WebActivity.class);
					i.putExtra("link", channel_link);
					startActivity(i);
				} else {
					Toast.makeText(this, "No Link Available", Toast.LENGTH_LONG).show();
				}
			}
		}
		// The cursor is closed on every path, including when no channel matched.
		if (cursor != null)
			cursor.close();
		dbOperations.close();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press and release both paint the row white; returning false lets the click listener
		// still run.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(Color.WHITE);
			break;
			
		case MotionEvent.ACTION_UP:
			v.setBackgroundColor(Color.WHITE);
			break;

		}

		return false;
	}
	/**
	 * Same rule as the category screen: URLs containing "loadurl" stay in the ad WebView, all
	 * others go to an ACTION_VIEW intent, and a missing handler is ignored.
	 */
	private class MyWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {

	        if (url.contains("loadurl")) {
	            return false;
	        }
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        try {
	            startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	        }
	        return true;
	    }
	}
}
