/*
 * Runs the app's screens under Robolectric. Each test opens a screen through Launch, clicks its
 * views and advances the main looper's clock to check the countdown, the jumps, the navigation and
 * the back key. Before every test each recitation is registered as 5000 ms long, which fixes the
 * numbers the assertions expect. Small helpers resolve resources by name, read the countdown text
 * and bar progress, reach a screen's private player by reflection and advance the clock.
 */
package com.welvania.six.kalemeh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class KalimasTest {

	static final Class<?>[] SCREENS = { Image_View.class, Image_View2.class,
			Image_View3.class, Image_View4.class, Image_View5.class,
			Image_View6.class };

	/**
	 * Robolectric decodes no audio: each recitation is given 5 seconds. Frames
	 * take no time, so that the clock stops right where playback ends.
	 */
	@Before
	public void recitations() {
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		for (String n : new String[] { "first", "second", "third", "fourth",
				"fifth", "sixth" }) {
			// Registers each raw recitation under its android.resource URI with a 5000 ms duration
			// and a preparation delay of 0.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
					"android.resource://com.welvania.six.kalemeh/"
							+ id("raw", n + "_kalima")),
					new ShadowMediaPlayer.MediaInfo(5000, 0));
		}
	}

	@Test
	public void launcherOpensTheMenu() throws Exception {
		assertEquals(Qalmaas.class, Launch.launch().getClass());
	}

	@Test
	public void menuButtonsOpenTheirKalimaAndBackFinishesTheMenu()
			throws Exception {
		Activity menu = Launch.launch();
		for (int n = 1; n <= 6; n++) {
			menu.findViewById(id("id", "btnq" + n)).performClick();
			Activity screen = Launch.open(shadowOf(menu).getNextStartedActivity());
			// Button btnq<n> must start the screen at position n - 1 of SCREENS.
			assertEquals(SCREENS[n - 1], screen.getClass());
			assertEquals(screen.getString(id("string", "roman" + n)),
					text(screen, R.id.tvromaneng));
		}
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void playCountsDownUntilTheEndAndPauseStops() throws Exception {
		Activity a = open(Image_View.class);
		View play = a.findViewById(R.id.media_play);
		View pause = a.findViewById(R.id.media_pause);
		play.performClick();
		assertEquals(View.INVISIBLE, play.getVisibility());
		assertEquals(View.VISIBLE, pause.getVisibility());
		idle(1000);
		assertTrue(progress(a) > 0);
		// After 1000 ms the last tick read position 1000, so 5000 − 1000 = 4000 ms remain, shown
		// as "0 min, 4 sec".
		assertEquals("0 min, 4 sec", text(a, R.id.songDuration));
		pause.performClick();
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.INVISIBLE, pause.getVisibility());
		idle(0);
		// Duration.ZERO means nothing is left queued on the main looper, so pause removed the
		// tick.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper())
				.getNextScheduledTaskTime());
		idle(1000);
		int paused = progress(a);
		idle(1000);
		assertEquals(paused, progress(a));
		play.performClick();
		// Resuming from about 1000 ms, the remaining 4000 ms run out within these 5000 ms, and the
		// zero check restores the play icon.
		idle(5000);
		assertEquals("0 min, 0 sec", text(a, R.id.songDuration));
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.INVISIBLE, pause.getVisibility());
	}

	@Test
	public void jumpsTwoSecondsOnlyWithinTheRecitation() throws Exception {
		Activity a = open(Image_View.class);
		View ff = a.findViewById(R.id.media_ff);
		View bw = a.findViewById(R.id.media_bw);
		bw.performClick();
		assertEquals("Cannot jump backward 2 seconds",
				ShadowToast.getTextOfLatestToast());
		ff.performClick();
		ff.performClick();
		ff.performClick();
		// From 0 the first two presses reach 2000 and 4000. The third would reach 6000, past 5000,
		// so it is refused.
		assertEquals("Cannot jump forward 2 seconds",
				ShadowToast.getTextOfLatestToast());
		bw.performClick();
		idle(0);
		a.findViewById(R.id.media_play).performClick();
		// The backward press moved timeElapsed from 4000 to 2000 and seeked the paused player
		// there, so play reads back 2000 as progress.
		assertEquals(2000, progress(a));
	}

	@Test
	public void nextAndBackMoveBetweenTheScreens() throws Exception {
		Activity a = open(Image_View.class);
		// The forward walk stops at the fifth screen because the last screen has no next button.
		// The backward walk then returns from the sixth screen to the first.
		for (int n = 1; n < 6; n++) {
			a = move(a, "nxt_qalma_" + n, SCREENS[n]);
		}
		for (int n = 6; n > 1; n--) {
			a = move(a, "back_qalma_" + n, SCREENS[n - 2]);
		}
	}

	@Test
	public void backKeyPausesAndOpensTheMenu() throws Exception {
		Activity a = open(Image_View2.class);
		a.findViewById(R.id.media_play).performClick();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		// The back key must both reset the icons through pause and start the menu.
		assertEquals(View.VISIBLE, a.findViewById(R.id.media_play)
				.getVisibility());
		assertEquals(Qalmaas.class.getName(), shadowOf(a)
				.getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void endOfTheThirdRecitationOpensTheFourthOnce() throws Exception {
		Activity a = open(Image_View3.class);
		a.findViewById(R.id.media_play).performClick();
		idle(10000);
		assertEquals(Image_View4.class.getName(), shadowOf(a)
				.getNextStartedActivity().getComponent().getClassName());
		// Over 10000 ms, twice the recitation length, exactly one start of Image_View4 is
		// expected; a second read must find none.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Plays, presses the button and opens the screen that it starts. */
	private static Activity move(Activity a, String button, Class<?> to)
			throws Exception {
		// Plays first so that the button's pause has a running player and tick to stop, which the
		// icon check confirms.
		a.findViewById(R.id.media_play).performClick();
		a.findViewById(id("id", button)).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.media_play)
				.getVisibility());
		assertTrue(a.isFinishing());
		// Runs onDestroy directly so the player's release can be checked through its shadow state
		// END.
		new Instrumentation().callActivityOnDestroy(a);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(a))
				.getState());
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(to.getName(), in.getComponent().getClassName());
		return Launch.open(in);
	}

	private static MediaPlayer player(Activity a) throws Exception {
		// Needs every screen to declare a field named mediaPlayer; otherwise getDeclaredField
		// throws NoSuchFieldException.
		Field f = a.getClass().getDeclaredField("mediaPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(a);
	}

	private static Activity open(Class<?> screen) throws Exception {
		return Launch.open(new Intent(RuntimeEnvironment.getApplication(),
				screen));
	}

	private static int id(String type, String name) {
		// getIdentifier returns 0 for an unknown name, so a mistyped button or string name shows
		// up as a missing view or resource.
		return RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(name, type, "com.welvania.six.kalemeh");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int progress(Activity a) {
		return ((SeekBar) a.findViewById(R.id.seekBar)).getProgress();
	}

	private static void idle(long ms) {
		// Moves the looper's clock forward by ms and runs every task that falls due, including
		// each 100 ms tick; idle(0) runs only tasks already due.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
