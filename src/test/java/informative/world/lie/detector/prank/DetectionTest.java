/*
 * Drives the main screen's detection round. A test sets a mode in the preferences file
 * MainActivity reads, taps the mic to open the recording dialog, may prime the answer with a
 * secret tap or an accelerometer tilt, and presses OK. assertAnswer then waits for the readout to
 * leave the welcome image and checks that light and sound match it. Mode "2" primes by tap and "1"
 * by tilt; with no mode set, the answer is drawn at random.
 */
package informative.world.lie.detector.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class DetectionTest extends AppHarness {

    MainActivity main;
    /**
     * Set by tapMic to the latest dialog; touch and pressOk act on it, so tapMic must come first
     * in each round.
     */
    Dialog recording;

    void setMode(String mode) {
        // commit writes synchronously, so the mode is stored before startApp or the next round
        // reads it.
        app.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("application_logic", mode).commit();
    }

    void tapMic() {
        main.findViewById(R.id.main_mic).performClick();
        recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
    }

    void pressOk() {
        recording.findViewById(R.id.record_btnok).performClick();
        assertFalse(recording.isShowing());
    }

    /** A finger's tap, which a disabled view ignores. */
    void touch(int viewId) {
        View view = recording.findViewById(viewId);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click handling on ACTION_UP, so idling the main looper is what runs the
        // tap's effect before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mic, a secret tap, OK. */
    void detectWithTap(int viewId) {
        tapMic();
        touch(viewId);
        pressOk();
    }

    int shown(int viewId) {
        return shownRes((ImageView) main.findViewById(viewId));
    }

    /** Waits for the detecting dialog's end and checks that readout, light and sound agree; 0 takes any answer. */
    void assertAnswer(int display) {
        // The welcome image stays up until the detecting dialog ends, so leaving it is the sign
        // the answer is in; the wait gives up after 5 s.
        waitUntil(() -> shown(R.id.main_image) != R.drawable.welcome_display, 5000);
        // The three arrays are aligned by index: false_display goes with red_light and falseNoise,
        // true_display with green_light and trueNoise, maybe_display with yellow_light and
        // neutralnoise.
        int[] displays = {R.drawable.false_display, R.drawable.true_display, R.drawable.maybe_display};
        int[] lights = {R.drawable.red_light, R.drawable.green_light, R.drawable.yellow_light};
        MediaPlayer[] sounds = {main.falseNoise, main.trueNoise, main.neutralnoise};
        for (int i = 0; i < 3; i++) {
            if (displays[i] == shown(R.id.main_image)) {
                assertEquals(lights[i], shown(R.id.main_lighting));
                // The answer's player must have started exactly when sound is on, so with sound
                // off it must stay unplayed.
                assertEquals(main.soundstatus, played(sounds[i]));
            }
        }
        assertTrue(display == 0 || display == shown(R.id.main_image));
    }

    @Test
    public void mainScreenIsFullScreenWithRunningAnimationsAndShowsTheAd() throws Exception {
        main = startApp();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[] {R.id.main_info, R.id.main_setting, R.id.main_soundon, R.id.main_image}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.main_lighting, R.id.main_mic}) {
            assertTrue(((AnimationDrawable) ((ImageView) main.findViewById(id)).getDrawable()).isRunning());
        }
        // show writes one line under this tag, so exactly one line means the interstitial was
        // shown once during start.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void randomModeCountsToHundredThenAnswersAndIgnoresTaps() throws Exception {
        main = startApp();
        tapMic();
        // The answer is drawn when the mic is tapped; the tap target depends on it, and result
        // must stay as drawn, since random mode ignores secret taps.
        int drawn = main.result;
        touch(drawn == 2 ? R.id.progresstext : R.id.progressbar);
        assertEquals(drawn, main.result);
        // No OK is pressed here, so the recording dialog must close by itself once its count ends,
        // within 15 s.
        waitUntil(() -> !recording.isShowing(), 15000);
        // Sound is on by default, so the recording beep must have played.
        assertTrue(played(main.recordingnoise));
        Dialog detecting = ShadowDialog.getLatestDialog();
        assertTrue(detecting.isShowing());
        assertAnswer(0);
        assertFalse(detecting.isShowing());
    }

    @Test
    public void withSoundOffNoBeepAndNoAnswerSound() throws Exception {
        // The sound choice lives in the default preferences, not in the named file setMode writes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("application_soundstatus", false).commit();
        main = startApp();
        tapMic();
        pressOk();
        assertAnswer(0);
        assertFalse(played(main.recordingnoise));
    }

    @Test
    public void okAnswersEarlyAndCancelGivesNoAnswerWithAYellowLight() throws Exception {
        setMode("2");
        main = startApp();
        // In mode "2" a tap on the title text primes true.
        detectWithTap(R.id.titletext);
        assertAnswer(R.drawable.true_display);

        tapMic();
        recording.findViewById(R.id.record_btncancel).performClick();
        assertFalse(recording.isShowing());
        // Waiting for the dialog thread and idling lets any late work show up; the latest dialog
        // is still the recording one, so Cancel opened no detecting dialog.
        main.dialogthread.join(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(recording, ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.welcome_display, shown(R.id.main_image));
        assertEquals(R.drawable.yellow_light, shown(R.id.main_lighting));
    }

    ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    /** Android hands the legacy listener the accelerometer's axes negated: -3 here reaches the app as x = 3. */
    void detectWithTilt(float x) {
        tapMic();
        // A timestamp is set and gravity lies on z, so only the x axis carries the tilt.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getSensorList(Sensor.TYPE_ACCELEROMETER).get(0))
                .setValues(new float[] {-x, 0, 9.8f}).setTimestamp(1).build());
        pressOk();
    }

    MainActivity startWithAccelerometer() throws Exception {
        // Robolectric's sensor manager lists no accelerometer unless one is added, and it must be
        // there before startApp.
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        setMode("1");
        return startApp();
    }

    @Test
    public void tiltModePrimesTrueToTheRight() throws Exception {
        main = startWithAccelerometer();
        detectWithTilt(3f);
        assertAnswer(R.drawable.true_display);
    }

    @Test
    public void tiltToTheLeftPrimesFalseAndATiltRoundingToTheThresholdPrimesNothing() throws Exception {
        main = startWithAccelerometer();
        detectWithTilt(-3f);
        assertAnswer(R.drawable.false_display);
        // A tilt of 2.004 primes nothing, so false from the previous round still stands.
        detectWithTilt(2.004f);
        assertAnswer(R.drawable.false_display);
    }

    @Test
    public void withoutAccelerometerThePreviousAnswerStandsAndTapsAreIgnored() throws Exception {
        setMode("2");
        main = startApp();
        detectWithTap(R.id.titletext);
        assertAnswer(R.drawable.true_display);
        setMode("1");
        // With no accelerometer, mode "1" ignores a bar tap that would prime maybe, and the
        // earlier true stays.
        detectWithTap(R.id.progressbar);
        assertAnswer(R.drawable.true_display);
    }

    /** The title text's tap, true, is in the OK test above. The first tap comes after the screen went off and on. */
    @Test
    public void secretTapsPrimeFalseOnThePercentageAndMaybeOnTheBar() throws Exception {
        setMode("2");
        main = startApp();
        tapMic();
        // The pause and resume fall between the mic tap and the secret tap.
        mainScreen.pause().resume();
        touch(R.id.progresstext);
        pressOk();
        assertAnswer(R.drawable.false_display);
        detectWithTap(R.id.progressbar);
        assertAnswer(R.drawable.maybe_display);
    }
}
