package com.cyrarex.cricket;

import android.app.Activity;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webservice.ChannelService;

// The start: runs the app from its launcher in Robolectric against the web-service stand-in
// and prints the rows that the categories screen shows. Data file: -Dchannels=FILE.
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Without -Dchannels the sample data is served; a relative path resolves against the
		// working directory, as SAMPLE_DATA does.
		String channels = System.getProperty("channels");
		Activity activity = Launcher.launch(channels == null ? ChannelService.SAMPLE_DATA : Path.of(channels));
		System.out.println(activity.getLocalClassName() + ":");
		for (String row : Launcher.rows(activity)) {
			System.out.println("  " + row);
		}
	}
}
