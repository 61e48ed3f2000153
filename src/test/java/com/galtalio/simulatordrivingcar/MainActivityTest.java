/*
 * Drives MainActivity through Robolectric and checks what the user sees and hears. At launch the
 * screen is fullscreen, with the idle animation, unlocked buttons and a banner. Each button starts
 * its own player and animation while locking all four, and a track's end restores the idle state
 * and tries the interstitial. A failed interstitial load is toasted and logged, and destroying the
 * activity releases every player. Each test starts from launch, and the helpers read the
 * activity's views and players through Robolectric's shadows.
 */
package com.galtalio.simulatordrivingcar;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		// Must come before the activity is built, since the shadow player refuses a source whose
		// length it was not given.
		Start.addTracks();
		// setup() takes the activity through create, start and resume, so every test begins on a
		// visible screen.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchShowsIdleAnimationButtonsAndBanner() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertAnimationRuns(R.anim.anim_stop);
		assertButtonsEnabled(true);
		ViewGroup adPlace = activity.findViewById(R.id.rlAdView);
		assertTrue(adPlace.getChildAt(0) instanceof AdView);
	}

	@Test
	public void eachButtonPlaysItsTrackWithItsAnimationAndLocksTheButtons() {
		MediaPlayer[] players = players();
		// The third and fourth buttons both expect anim3; index i pairs with BUTTONS[i] and
		// TRACKS[i].
		int[] animations = {R.anim.anim1, R.anim.anim2, R.anim.anim3, R.anim.anim3};
		for (int i = 0; i < 4; i++) {
			tap(Start.BUTTONS[i]);
			for (int j = 0; j < 4; j++) {
				// Only the tapped button's player may play: for i = 1, players[1] must be playing
				// and the other three stopped.
				assertEquals(i == j, players[j].isPlaying());
			}
			assertEquals(Start.TRACKS[i], shadowOf(players[i]).getSourceResId());
			assertButtonsEnabled(false);
			assertAnimationRuns(animations[i]);
			// Advancing the main looper by the track's length lets it complete, so the next tap
			// finds the buttons unlocked; without this, checkedPerformClick would refuse the
			// locked button.
			ShadowLooper.idleMainLooper(players[i].getDuration(), MILLISECONDS);
		}
	}

	@Test
	public void trackEndRestoresIdleStateAndOffersInterstitial() {
		tap(R.id.btnGreen);
		// Idling for exactly the track's duration is what lets its completion be handled.
		ShadowLooper.idleMainLooper(activity.mediaPlayer2.getDuration(), MILLISECONDS);
		assertAnimationRuns(R.anim.anim_stop);
		assertButtonsEnabled(true);
		// The stub interstitial's isLoaded always answers false, so only the not-ready message can
		// be expected.
		assertLogged("Interstitial ad was not ready to be shown.");
	}

	@Test
	public void failedInterstitialLoadIsToastedAndLogged() {
		tap(R.id.btnPink);
		// Runs the failure answer the stub posted; the stub gives an invalid request only for an
		// empty ad unit id.
		ShadowLooper.idleMainLooper();
		assertEquals("onAdFailedToLoad (Invalid request)", ShadowToast.getTextOfLatestToast());
		assertLogged("onAdFailedToLoad (Invalid request)");
	}

	@Test
	public void destroyReleasesThePlayers() {
		tap(R.id.btnPink);
		// Passes through pause and stop before destroy, in lifecycle order; END is the shadow
		// player's state after release().
		controller.pause().stop().destroy();
		for (MediaPlayer player : players()) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	private MediaPlayer[] players() {
		return new MediaPlayer[] {activity.mediaPlayer1, activity.mediaPlayer2,
				activity.mediaPlayer3, activity.mediaPlayer4};
	}

	/** Taps as a user would: Robolectric refuses the click on a hidden or locked button. */
	private void tap(int button) {
		shadowOf((View) activity.findViewById(button)).checkedPerformClick();
	}

	private void assertAnimationRuns(int animation) {
		ImageView image = activity.findViewById(R.id.imageView);
		// getCreatedFromResId tells which animation resource the background was inflated from.
		assertEquals(animation, shadowOf(image.getBackground()).getCreatedFromResId());
		assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
	}

	private void assertButtonsEnabled(boolean enabled) {
		for (int id : Start.BUTTONS) {
			assertEquals(enabled, activity.findViewById(id).isEnabled());
		}
	}

	private void assertLogged(String message) {
		// Any entry under the activity's TAG with an exactly equal message passes, whatever its
		// order or log level.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
			if (item.msg.equals(message)) {
				return;
			}
		}
		throw new AssertionError("not logged: " + message);
	}
}
