/*
 * Follows one launch with the splash's real delay: the splash's sound starts at once, the splash
 * is still not finishing four seconds later, and within three more seconds the main screen starts
 * and the splash finishes.
 */
package informative.world.lie.detector.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class AppStartTest extends AppHarness {

    @Test
    public void splashPlaysItsSoundThenOpensTheMainScreen() throws Exception {
        SplashScreen splash = (SplashScreen) launch();
        MediaPlayer sample = splash.backgroundNoise;
        assertTrue(played(sample));
        Thread.sleep(4000);
        assertFalse(splash.isFinishing());

        MainActivity main = awaitMainActivity(3000);
        assertTrue(splash.isFinishing());
        // END is the player's state after release, not merely after stop.
        assertEquals(State.END, shadowOf(sample).getState());
        assertNotNull(main.findViewById(R.id.main_mic));
    }
}
