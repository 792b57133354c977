/*
 * Shows the channel categories from a local SQLite table of channels that it refills on each
 * launch. With a network active, onCreate shows the ads, empties the table through DBOperations
 * and starts LoadAllProducts. That task fetches a JSON channel list on a background thread and
 * inserts one row per channel. Its onPostExecute then calls createView, which reads the distinct
 * categories back and adds one tappable row each between a top and a bottom web ad. Tapping a row
 * starts ChannelsActivity, which reads the same table, with the row's text as the "category"
 * extra; with no network the activity shows a toast and finishes.
 */
package com.cyrarex.cricket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click and touch listener for every category row that createView inflates.
 */
public class CategoriesActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	/**
	 * Keys read from the response: a "products" array whose items each carry id, channel_name,
	 * category and channel_link; a missing key raises JSONException in doInBackground.
	 */
	private static final String TAG_PRODUCTS = "products";
	private static final String TAG_ID = "id";
	private static final String TAG_CHANNEL_LINK = "channel_link";
	private static final String TAG_CHANNEL_NAME = "channel_name";
	private static final String TAG_CHANNEL_CATEGORY = "category";

	// channels JSONArray
	JSONArray products = null;
	JSONParser jParser = new JSONParser();
	ArrayList<HashMap<String, String>> productsList;
	LinearLayout list;
	LinearLayout listrow;
	LayoutInflater li;
	WebView webAd;
    WebView webAd1;

	// Progress Dialog
	private ProgressDialog pDialog;
	/**
	 * Created in onCreate only when a network is active; the task and createView open it before
	 * each use and close it after.
	 */
	DBOperations dbOperations;
	// url to get all products list
	private static String url_all_products = "http://www.media-portal.example/android_app/webservice/get_channels.php";
	private AdView adView;
	private static final String AdMob_Ad_Unit = "YOUR_ADMOB_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories);
		
		if (isNetworkConnected()) {
			AppLovinSdk.initializeSdk(this);
			AppLovinInterstitialAd.show(this);
			list = (LinearLayout) findViewById(R.id.linear_list);
			li = getLayoutInflater();
			// Create the adView
			adView = new AdView(this, AdSize.SMART_BANNER, AdMob_Ad_Unit);

			LinearLayout layout = (LinearLayout) findViewById(R.id.banner_top_admob);

			layout.addView(adView);

			AdRequest adRequest = new AdRequest();

			adView.loadAd(adRequest);
			// Emptying the table first keeps rows from an earlier launch out of the list, since
			// the schema has no key that would reject a second copy of a channel.
			dbOperations = new DBOperations(this);
			dbOperations.open();
			dbOperations.deleteAll();
			dbOperations.close();
			// createView needs the inserted rows, so it is called from the task's onPostExecute
			// rather than here.
			new LoadAllProducts().execute();
		} else {
			Toast.makeText(this, "No Internet Access", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void onBackPressed() {
		AppLovinInterstitialAd.show(this);
		super.onBackPressed();
	}

	/**
	 * Background Async Task to Load all categories by making HTTP Request
	 * */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CategoriesActivity.this);
			pDialog.setMessage("Loading... Please wait...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_all_products, "GET", params);

			// A JSONException ends the loop at the failing item; rows already inserted stay in the
			// table and are still listed.
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any success value other than 1 inserts nothing, and createView then shows only
				// the two ads.
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);
						DBRow dbRow = new DBRow();
						// Storing each json item in variable
						int id = c.getInt(TAG_ID);
						String channel_name = c.getString(TAG_CHANNEL_NAME);
						String channel_category = c.getString(TAG_CHANNEL_CATEGORY);
						String channel_link = c.getString(TAG_CHANNEL_LINK);
						// save one row in database
						dbRow.setId(id);
						dbRow.setName(channel_name);
						dbRow.setCategory(channel_category);
						dbRow.setLink(channel_link);
						dbOperations.open();
						long result = dbOperations.addDBRow(dbRow);
						dbOperations.close();
						// insert returns -1 on failure, so only rows that were stored are logged.
						if (result != -1)
							Log.d("CategoryActivity", "Succesfully Added.." + i);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 * */
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// Runs on the UI thread after doInBackground returns, which is what lets createView
			// add views here.
			createView();
		}

	}

	void createView() {
		String[] string;
		dbOperations.open();
		// The query is distinct on the category column alone, so a category shared by many
		// channels yields one row, and column 0 is that category.
		Cursor cursor = dbOperations.getCursorForCategories();
		string = new String[cursor.getCount()];
		int i = 0;
		cursor.moveToFirst();
		// add ad at TOP
		LinearLayout wv = (LinearLayout) li.inflate(R.layout.list_item_ad, null);
		webAd = (WebView) wv.findViewById(R.id.web_ad);
		WebSettings webSettings = webAd.getSettings();
		webSettings.setJavaScriptEnabled(true);
		list.addView(wv);
		webAd.loadUrl("http://www.media-portal.example/android_app/ads/cricket-app/34/top0.php");
		webAd.setWebViewClient(new MyWebViewClient());

		while (!cursor.isAfterLast()) {
			string[i] = cursor.getString(0);
			listrow = (LinearLayout) li.inflate(R.layout.list_item, null);
			TextView txt = (TextView) listrow.findViewById(R.id.title);
			txt.setText(string[i]);
			// Click and touch go to this activity; onClick reads the category back from the row's
			// title view.
			listrow.setOnClickListener(this);
			listrow.setOnTouchListener(this);
			list.addView(listrow);
			Log.d("CategoryActivity", "string = " + string[i]);
			i++;
			cursor.moveToNext();
		}

		// add ad at bottom
		wv = (LinearLayout) li.inflate(R.layout.list_item_ad, null);
        webAd1 = (WebView) wv.findViewById(R.id.web_ad);
        webSettings = webAd1.getSettings();
        webSettings.setJavaScriptEnabled(true);
		list.addView(wv);
		webAd1.loadUrl("http://www.media-portal.example/android_app/ads/cricket-app/34/bottom0.php");
        webAd1.setWebViewClient(new MyWebViewClient());

		cursor.close();
		dbOperations.close();
	}

	@Override
	public void onClick(View v) {
		TextView txt = (TextView) v.findViewById(R.id.title);
		Log.d("OnClick", "txt = " + txt.getText());
		Intent i = new Intent(this, ChannelsActivity.class);
		// The title text is the category name, which ChannelsActivity uses to filter channels.
		i.putExtra("category", txt.getText());
		startActivity(i);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both press and release set the row to white; returning false leaves the event unconsumed
		// so the click listener still fires.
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
	  private boolean isNetworkConnected() {
	       ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	      // Counts any active network as connected; a null NetworkInfo means there is none.
	      NetworkInfo ni = cm.getActiveNetworkInfo();
	      return (ni != null);
	  }
	  /**
	   * URLs containing "loadurl" load inside the ad WebView; any other link goes to the system as
	   * an ACTION_VIEW intent. Returning true stops the WebView from loading it, even when no app
	   * handles the intent and the exception is ignored.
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
