/*
 * Robolectric tests of the launcher screen. They launch it against the local channel service with
 * sample data, with empty data, or with no network, then read its list through Launcher.rows,
 * where ad views show as [ad]. The last test follows a category tap into the channels screen so
 * that both screens' ad WebView clients are checked the same way.
 */
package com.cyrarex.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.ChannelService;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {
	/**
	 * JUnit gives each test a fresh folder, which holds the data file the empty-answer test writes
	 * and is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadListsTheDistinctCategoriesBetweenTwoAds() throws Exception {
		Activity activity = Launcher.launch(ChannelService.SAMPLE_DATA);

		// Expects each category once, between an ad view at the top and another at the bottom.
		assertEquals(List.of("[ad]", "Cricket", "Sports", "News", "[ad]"), Launcher.rows(activity));
	}

	@Test
	public void unsuccessfulAnswerListsNoCategories() throws Exception {
		// A file with only a comment line makes the service answer with success 0 and no products
		// key, so the list should hold just the two ad views.
		Path empty = folder.newFile("empty.tsv").toPath();
		Files.writeString(empty, "# no channels\n");

		Activity activity = Launcher.launch(empty);

		assertEquals(List.of("[ad]", "[ad]"), Launcher.rows(activity));
	}

	@Test
	public void withoutNetworkToastsAndFinishes() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the activity find no connection before it loads
		// anything.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		Activity activity = Launcher.launch();

		assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adViewsKeepLoadurlLinksAndOpenOthers() throws Exception {
		Activity categories = Launcher.launch(ChannelService.SAMPLE_DATA);
		Activity channels = Launcher.channels(categories, "Cricket");

		for (Activity activity : List.of(categories, channels)) {
			WebView ad = activity.findViewById(R.id.web_ad);
			// A link containing loadurl returns false, so the ad WebView loads it itself. Any
			// other link returns true and is handed on as an ACTION_VIEW intent, which the next
			// lines check.
			assertFalse(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://ads.example/loadurl?id=1"));
			assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://ads.example/offer"));
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("http://ads.example/offer", opened.getDataString());
		}
	}
}
