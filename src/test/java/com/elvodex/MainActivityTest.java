/*
 * Robolectric tests for MainActivity. Each test seeds or reuses the "egg" count kept in default
 * shared preferences, then launches the activity and taps through the helpers in Play. It checks
 * the screen as one summary line: count text, egg drawable name, and whether imgLastText is
 * visible.
 */
package com.elvodex;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.elvodex.Play.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity launchAt(long count) {
		// commit() writes synchronously, so the activity launched next reads this count when it
		// starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("egg", count).commit();
		return launch().get();
	}

	@Test
	public void launchShowsStoredCount() {
		// An empty store shows 1,000,000, and a count of zero shows egg_9 and reveals imgLastText.
		assertEquals("1,000,000 egg_1 imgLastText hidden", screen(launch().get()));
		assertEquals("0 egg_9 imgLastText shown", screen(launchAt(0)));
	}

	@Test
	public void tapCountsDownShakesKnocksAndStepsTheEgg() {
		MainActivity activity = launchAt(900001);
		ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
		// A one-slot array lets the lambda keep the shadow of any MediaPlayer created during the
		// tap.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = shadow);
		tap(activity);
		// One tap takes 900,001 down to 900,000 and moves the drawable from egg_1 to egg_2.
		assertEquals("900,000 egg_2 imgLastText hidden", screen(activity));
		assertSame(activity.shake, activity.imgOrignal.getAnimation());
		assertTrue(activity.player.isPlaying());
		// The player created for this tap is expected to have been released.
		assertEquals(ShadowMediaPlayer.State.END, made[0].getState());
	}

	@Test
	public void tapsStopAtZero() {
		MainActivity activity = launchAt(1);
		tap(activity);
		tap(activity);
		// The second tap from zero must not make the count negative.
		assertEquals("0 egg_9 imgLastText shown", screen(activity));
	}

	@Test
	public void pauseKeepsProgress() {
		ActivityController<MainActivity> controller = launch();
		tap(controller.get());
		controller.pause();
		// The new activity shows the 999,999 that pause stored.
		assertEquals("999,999 egg_1 imgLastText hidden", screen(launch().get()));
	}

	@Test
	public void backFinishes() {
		MainActivity activity = launch().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
