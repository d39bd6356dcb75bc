/*
 * Shared Robolectric helpers for driving MainActivity, plus a manual test that plays a set number
 * of taps. Before launching, launch() registers the knock sound. tap() sends a touch to the egg
 * image, and screen() condenses the visible state into one comparable string.
 */
package com.elvodex;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

import me.pou.freeapp.R;

@RunWith(RobolectricTestRunner.class)
public class Play {

	static ActivityController<MainActivity> launch() {
		// Registers the knock01 resource with a 100 ms duration and no preparation delay;
		// ShadowMediaPlayer rejects data sources it has no media info for.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://me.pou.freeapp/" + R.raw.knock01),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup() runs the activity through create, start, resume and making it visible.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static void tap(MainActivity activity) {
		// Sends a lone ACTION_DOWN at (0,0), with no following ACTION_UP.
		activity.findViewById(R.id.imgOriginal).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static String screen(MainActivity activity) {
		ImageView egg = activity.findViewById(R.id.imgOriginal);
		return ((TextView) activity.findViewById(R.id.textView1)).getText() + " "
				+ activity.getResources().getResourceEntryName(shadowOf(egg.getDrawable()).getCreatedFromResId())
				+ " imgLastText " + (activity.findViewById(R.id.imgLastText).isShown() ? "shown" : "hidden");
	}

	@Test
	public void play() {
		MainActivity activity = launch().get();
		// Reads the system property "taps" with a default of 0, so -Dtaps=3 taps three times and
		// prints the result.
		for (int i = Integer.getInteger("taps", 0); i > 0; i--)
			tap(activity);
		System.out.println(screen(activity));
	}
}
