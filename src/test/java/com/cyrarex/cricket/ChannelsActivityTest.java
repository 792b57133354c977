/*
 * Robolectric tests of the channels screen reached by tapping a category. They check which rows it
 * lists and where a channel tap goes, by the link's scheme or ending: rtsp links open
 * RtspActivity, http pages open WebActivity, m3u8 and rtmp links go to an installed player
 * package, and a channel without a link only toasts. Players are faked by registering intent
 * filters with the shadow package manager through install, which WebActivityTest also uses.
 */
package com.cyrarex.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.ChannelService;

@RunWith(RobolectricTestRunner.class)
public class ChannelsActivityTest {
	/**
	 * Toast text expected when no player package can take an m3u8 link; WebActivityTest reuses it.
	 */
	static final String MX_NOT_FOUND = "MX Player is not found, please install it from Play Store to watch this channel.";

	Activity categories;

	@Before
	public void launch() throws Exception {
		categories = Launcher.launch(ChannelService.SAMPLE_DATA);
		// With activity checking on, an intent that no registered activity resolves throws
		// ActivityNotFoundException instead of being recorded. The tests rely on this to see how
		// the screen reacts when no player is installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	// Lets an activity of packageName take ACTION_VIEW intents for the schemes, and the type if given.
	static void install(String packageName, String type, String... schemes) throws Exception {
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// Implicit activity intents only resolve to filters that list CATEGORY_DEFAULT, so without
		// it no intent would match.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		for (String scheme : schemes) {
			filter.addDataScheme(scheme);
		}
		// A null type leaves the filter matching only data with no MIME type, which is what an
		// untyped rtmp intent needs.
		if (type != null) {
			filter.addDataType(type);
		}
		// The class name is built from the package; only the package name matters to the
		// assertions.
		ComponentName component = new ComponentName(packageName, packageName + ".Viewer");
		// The activity is registered first so that the filter added next has a component to attach
		// to.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	Activity channels(String category) {
		return Launcher.channels(categories, category);
	}

	@Test
	public void tappedCategoryListsItsChannelsBetweenTwoAds() {
		// Only the Sports channels are listed, between the two ad views.
		assertEquals(List.of("[ad]", "Sports Radio", "Sports Page", "[ad]"), Launcher.rows(channels("Sports")));
	}

	@Test
	public void channelsWithOwnScreensOrNoLink() {
		Activity cricket = channels("Cricket");
		Launcher.tap(cricket, "Live Cricket");
		// The rtsp link goes to RtspActivity as the link extra, not as intent data.
		Intent rtsp = shadowOf(cricket).getNextStartedActivity();
		assertEquals(RtspActivity.class.getName(), rtsp.getComponent().getClassName());
		assertEquals("rtsp://stream.media-portal.example/live/cricket", rtsp.getStringExtra("link"));

		Activity sports = channels("Sports");
		Launcher.tap(sports, "Sports Page");
		Intent http = shadowOf(sports).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), http.getComponent().getClassName());
		assertEquals("http://www.media-portal.example/sports.html", http.getStringExtra("link"));

		Activity news = channels("News");
		Launcher.tap(news, "Coming Soon");
		// Nothing is started for a channel without a link; only the toast shows.
		assertNull(shadowOf(news).getNextStartedActivity());
		assertEquals("No Link Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void m3u8WithoutPlayerToastsAndOpensThePlayerPage() throws Exception {
		// Only a browser for http is installed, so no player resolves the m3u8 intent. The screen
		// then toasts and opens the player page through that browser.
		install("browser", null, "http");
		Activity cricket = channels("Cricket");
		Launcher.tap(cricket, "Match Highlights");

		assertEquals(MX_NOT_FOUND, ShadowToast.getTextOfLatestToast());
		Intent page = shadowOf(cricket).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.media-portal.example/android_app/ads/mxplayer.php", page.getDataString());
	}

	@Test
	public void m3u8GoesToTheProPlayerElseTheAdPlayer() throws Exception {
		// With only the ad player installed, the intent names that package, sets the HLS MIME type
		// and carries the link as data.
		install("com.mxtech.videoplayer.ad", "application/x-mpegURL", "http");
		Activity cricket = channels("Cricket");
		Launcher.tap(cricket, "Match Highlights");
		Intent player = shadowOf(cricket).getNextStartedActivity();
		assertEquals("com.mxtech.videoplayer.ad", player.getPackage());
		assertEquals("application/x-mpegURL", player.getType());
		assertEquals("http://stream.media-portal.example/hls/highlights.m3u8", player.getDataString());

		// Once the pro package is also installed, the same tap picks it over the ad one.
		install("com.mxtech.videoplayer.pro", "application/x-mpegURL", "http");
		Launcher.tap(cricket, "Match Highlights");
		assertEquals("com.mxtech.videoplayer.pro", shadowOf(cricket).getNextStartedActivity().getPackage());
	}

	@Test
	public void rtmpGoesToThePlayerWithoutAType() throws Exception {
		// The filter has no type, so the rtmp intent resolves only if it carries none.
		install("com.mxtech.videoplayer.pro", null, "rtmp");
		Activity sports = channels("Sports");
		Launcher.tap(sports, "Sports Radio");

		Intent player = shadowOf(sports).getNextStartedActivity();
		assertEquals("com.mxtech.videoplayer.pro", player.getPackage());
		assertNull(player.getType());
		assertEquals("rtmp://stream.media-portal.example/radio", player.getDataString());
	}
}
