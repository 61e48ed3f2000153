/*
 * Holds the track and button ids that the tests pair by index, and teaches Robolectric's media
 * player how long each track lasts. Its start method builds MainActivity and lets the main looper
 * run out its queued work. It then prints each button's lock state, whether the image animation
 * runs, and the class of every view in the ad slot.
 */
package com.galtalio.simulatordrivingcar;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.io.BufferedInputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: runs MainActivity on Robolectric, the phone's stand-in, through its whole launch and
 * prints what its screen shows. Not a test; run it with {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * TRACKS[i] belongs to BUTTONS[i]; MainActivityTest relies on this order.
	 */
	static final int[] TRACKS = {R.raw.track1, R.raw.track2, R.raw.track3, R.raw.track4};
	static final int[] BUTTONS = {R.id.btnPink, R.id.btnGreen, R.id.btnApricot, R.id.btnBlue};

	/**
	 * Robolectric's MediaPlayer plays no sound and refuses a source it has no length for, so each
	 * track's length is read from its raw resource, as a phone's decoder would.
	 */
	static void addTracks() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (int track : TRACKS) {
			AudioInputStream audio = AudioSystem.getAudioInputStream(
					new BufferedInputStream(resources.openRawResource(track)));
			// The length in milliseconds is frames times 1000 over frames per second: 88200 frames
			// at 44100 per second gives 2000. Multiplying before dividing keeps the milliseconds,
			// and the cast drops any fraction.
			int millis = (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + track),
					new ShadowMediaPlayer.MediaInfo(millis, 0));
		}
	}

	@Test
	public void start() throws Exception {
		// Sending Robolectric's log to standard out before launch shows the activity's log lines
		// among the printout.
		ShadowLog.stream = System.out;
		addTracks();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs callbacks queued during launch, so the screen is read only after they have taken
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : BUTTONS) {
			System.out.println(activity.getResources().getResourceEntryName(id) + ": "
					+ (activity.findViewById(id).isEnabled() ? "enabled" : "locked"));
		}
		ImageView image = activity.findViewById(R.id.imageView);
		System.out.println("imageView: animation "
				+ (((AnimationDrawable) image.getBackground()).isRunning() ? "running" : "stopped"));
		ViewGroup adPlace = activity.findViewById(R.id.rlAdView);
		for (int i = 0; i < adPlace.getChildCount(); i++) {
			System.out.println("rlAdView holds: " + adPlace.getChildAt(i).getClass().getSimpleName());
		}
	}
}
