/*
 * Tests RtspActivity, opened from the Live Cricket row. It must play the intent's link in its
 * VideoView with a media controller attached, and it must finish when started without a link.
 */
package com.cyrarex.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import webservice.ChannelService;

@RunWith(RobolectricTestRunner.class)
public class RtspActivityTest {
	@Test
	public void playsTheLinkWithAMediaController() throws Exception {
		Activity channels = Launcher.channels(Launcher.launch(ChannelService.SAMPLE_DATA), "Cricket");
		Launcher.tap(channels, "Live Cricket");
		Activity rtsp = Launcher.follow(channels, RtspActivity.class);

		VideoView video = rtsp.findViewById(R.id.videoview);
		assertEquals("rtsp://stream.media-portal.example/live/cricket", shadowOf(video).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		// Reads VideoView's private mMediaController field to see that a controller was set.
		assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
	}

	@Test
	public void withoutALinkFinishes() {
		// Built without an intent extra, so the link is absent.
		assertTrue(Robolectric.buildActivity(RtspActivity.class).setup().get().isFinishing());
	}
}
