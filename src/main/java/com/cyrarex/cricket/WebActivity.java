/*
 * Shows the web page named by the "link" extra in a WebView with JavaScript enabled, with a banner
 * ad at the top and an interstitial ad shown at start and on back press. A nested WebViewClient
 * takes over every navigation and routes it by URL substring: to RtspActivity, to an external
 * video player, back into the same WebView, or to the system.
 */
package com.cyrarex.cricket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class WebActivity extends Activity {

	String link ="";
	
	private AdView adView;
	
	private static final String AdMob_Ad_Unit = "YOUR_ADMOB_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		adView = new AdView(this, AdSize.SMART_BANNER, AdMob_Ad_Unit);
	    LinearLayout layout = (LinearLayout)findViewById(R.id.banner_top_admob);
	    layout.addView(adView);
	    adView.loadAd(new AdRequest());
	    
	    // The SDK is initialized before the interstitial is requested on the next line.
	    AppLovinSdk.initializeSdk(this);
	    AppLovinInterstitialAd.show(this);
		
		Intent i = getIntent();
		
		// Without the extra, link keeps its initial value and that is what loadUrl receives.
		if(i.hasExtra("link")){
			link = i.getStringExtra("link");
		}
		WebView web = (WebView) findViewById(R.id.web_webview);
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(link);
		web.setWebViewClient(new HelloWebViewClient());
	}
	
	@Override
	public void onBackPressed() {
		// The interstitial is requested first, because super.onBackPressed() finishes the
		// activity.
		AppLovinInterstitialAd.show(this);
		super.onBackPressed();
	}
	
	private class HelloWebViewClient extends WebViewClient {
		// Routes stream links to the built-in player or MX Player; plain web links stay in the WebView
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.contains("rtsp") || url.contains("3gp") || url.contains("mp4")) { 
				
				Intent i = new Intent(WebActivity.this,
						RtspActivity.class);
				i.putExtra("link", url);
				startActivity(i);
				
			} else if (url.contains("m3u8")) {
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri videoUri = Uri.parse(url);
				// The HLS playlist MIME type is set here, while the rtmp/mms branch below sends
				// only the URI.
				intent.setDataAndType(videoUri, "application/x-mpegURL");
				intent.putExtra("secure_uri", true);
				intent.putExtra("title", "Streamhub.example");
				
				// Try the paid MX Player first, then the free one
				try {
					// setPackage limits the intent to one app, so startActivity throws
					// ActivityNotFoundException when that package is missing. The second package
					// is then tried.
					intent.setPackage("com.mxtech.videoplayer.pro");
					startActivity(intent);
				} catch(ActivityNotFoundException e2) {
					try {
						intent.setPackage("com.mxtech.videoplayer.ad");
						startActivity(intent);
					} catch(ActivityNotFoundException e1) {
						Toast.makeText(WebActivity.this, "MX Player is not found, please install it from Play Store to watch this channel.", Toast.LENGTH_LONG).show();
						// This fallback web page opens in whatever app handles http ACTION_VIEW
						// intents.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.streamhub.example/android_app/ads/mxplayer.php")));
					}
				    
				}
				
				
			} else if (url.contains("rtmp") || url.contains("mms")) {
			
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri videoUri = Uri.parse(url);
				intent.setData(videoUri);
				intent.putExtra("secure_uri", true);
				intent.putExtra("title", "Streamhub.example");
				
				try {
					intent.setPackage("com.mxtech.videoplayer.pro");
					startActivity(intent);
				} catch(ActivityNotFoundException e2) {
					try {
						intent.setPackage("com.mxtech.videoplayer.ad");
						startActivity(intent);
					} catch(ActivityNotFoundException e1) {
						Toast.makeText(WebActivity.this, "MX Player is not found, please install it from Play Store to watch this channel.", Toast.LENGTH_LONG).show();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.streamhub.example/android_app/ads/mxplayer.php")));
					}
				    
				}
				
			} else if (url.contains("http")) {
				// Reloading explicitly is needed because the method returns true, which stops the
				// WebView from navigating on its own.
				view.loadUrl(url);
			} else {
				// Any other scheme goes to whatever app claims it; if none does, the link is ignored.
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				try {
					startActivity(intent);
				} catch(ActivityNotFoundException e) {
				}
			}
			
			// True in every branch, so a link inside the page only loads through the loadUrl call
			// above.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// This fires on every page start, including redirects, so several toasts can queue up.
			Toast.makeText(WebActivity.this, "Loading... Please wait...", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
