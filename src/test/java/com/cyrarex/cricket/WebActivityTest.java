/*
 * Tests WebActivity as opened from the Sports Page row. The open method follows categories to
 * channels to the web screen, then grabs its WebView and client. Each link is fed to the client's
 * shouldOverrideUrlLoading, which must claim it. The test then checks whether the link was loaded
 * in place, routed to RtspActivity or a player, or handed on as a plain view intent.
 */
package com.cyrarex.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.ChannelService;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	/**
	 * The Sports Page channel's link, which the screen loads first.
	 */
	static final String PAGE = "http://www.media-portal.example/sports.html";

	Activity web;
	WebView view;
	WebViewClient client;

	@Before
	public void open() throws Exception {
		Activity channels = Launcher.channels(Launcher.launch(ChannelService.SAMPLE_DATA), "Sports");
		Launcher.tap(channels, "Sports Page");
		web = Launcher.follow(channels, WebActivity.class);
		view = web.findViewById(R.id.web_webview);
		client = shadowOf(view).getWebViewClient();
	}

	// Taps a link inside the page; every link is handled by the app, none by the WebView.
	Intent tap(String url) {
		// True means the client took the link itself. The started intent is returned, or null when
		// the link was loaded in the view.
		assertTrue(client.shouldOverrideUrlLoading(view, url));
		return shadowOf(web).getNextStartedActivity();
	}

	@Test
	public void loadsTheLinkAndKeepsHttpLinksInTheSameView() {
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

		// A plain http page starts nothing and is loaded into the same WebView.
		assertNull(tap("http://www.media-portal.example/scores.html"));
		assertEquals("http://www.media-portal.example/scores.html", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void routesVideoAndOtherLinks() throws Exception {
		// An mp4 link goes to RtspActivity the way an rtsp channel does.
		Intent rtsp = tap("http://www.media-portal.example/clip.mp4");
		assertEquals(RtspActivity.class.getName(), rtsp.getComponent().getClassName());
		assertEquals("http://www.media-portal.example/clip.mp4", rtsp.getStringExtra("link"));

		ChannelsActivityTest.install("com.mxtech.videoplayer.pro", null, "rtmp");
		Intent player = tap("rtmp://stream.media-portal.example/radio");
		assertEquals("com.mxtech.videoplayer.pro", player.getPackage());
		assertNull(player.getType());

		// A scheme that no rule claims is opened with a plain ACTION_VIEW.
		Intent other = tap("market://details?id=player");
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals("market://details?id=player", other.getDataString());
	}

	@Test
	public void m3u8WithoutPlayerToastsAndOpensThePlayerPage() throws Exception {
		// Checking is on so the m3u8 player intent fails to resolve while only a browser is
		// installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ChannelsActivityTest.install("browser", null, "http");

		Intent page = tap("http://stream.media-portal.example/hls/highlights.m3u8");
		assertEquals(ChannelsActivityTest.MX_NOT_FOUND, ShadowToast.getTextOfLatestToast());
		assertEquals("http://www.streamhub.example/android_app/ads/mxplayer.php", page.getDataString());
	}

	@Test
	public void pageStartShowsLoadingToast() {
		client.onPageStarted(view, PAGE, null);
		assertEquals("Loading... Please wait...", ShadowToast.getTextOfLatestToast());
	}
}
