package com.cyrarex.cricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.ChannelService;

// Test helper: starts the app as the launcher does and follows the intents that it starts.
final class Launcher {
	private Launcher() {
	}

	// Starts the manifest's launcher activity and lets its background load finish.
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTasks queue on this paused executor, so the load runs only at runAll, after setup.
		ShadowPausedAsyncTask.overrideExecutor(background);
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		// runAll runs the background work; idling the main looper then runs what it posts back,
		// such as filling the list.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// Launches the app while the web-service stand-in serves dataFile.
	static Activity launch(Path dataFile) throws Exception {
		HttpServer server = ChannelService.start(dataFile);
		try {
			return launch();
		} finally {
			// Stopping here works because launch() has already run the load; anything fetched
			// later finds no server.
			server.stop(0);
		}
	}

	// Builds the screen that from started last, from the intent that it started.
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes the next started intent, so taps and follows must pair up in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	// Taps category on the categories screen and opens the channels screen that it starts.
	static ChannelsActivity channels(Activity categories, String category) {
		tap(categories, category);
		return follow(categories, ChannelsActivity.class);
	}

	// The rows of a list screen, top to bottom: a title's text, or [ad] for an ad view.
	static List<String> rows(Activity activity) {
		ViewGroup list = activity.findViewById(R.id.linear_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.title);
			// A child without an R.id.title view counts as an ad view.
			rows.add(title == null ? "[ad]" : title.getText().toString());
		}
		return rows;
	}

	// Taps the row whose title reads text.
	static void tap(Activity activity, String text) {
		// Matches the first row with exactly that text.
		int row = rows(activity).indexOf(text);
		if (row < 0) {
			throw new AssertionError("no row " + text);
		}
		((ViewGroup) activity.findViewById(R.id.linear_list)).getChildAt(row).performClick();
	}
}
