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

public class DetectionTest extends AppHarness {

    MainActivity main;
    Dialog recording;

    void setMode(String mode) {
        app.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("application_logic", mode).commit();
    }

    void tapMic() {
        main.findViewById(R.id.main_mic).performClick();
        recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
    }

    void press(int buttonId) {
        recording.findViewById(buttonId).performClick();
    }

    /** A finger's tap, which a disabled view ignores. */
    void touch(int viewId) {
        View view = recording.findViewById(viewId);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    int readout() {
        return shownRes((ImageView) main.findViewById(R.id.main_image));
    }

    /** Waits for the detecting dialog's end and checks that readout, light and sound agree; 0 takes any answer. */
    void assertAnswer(int display) {
        waitUntil(() -> readout() != R.drawable.welcome_display, 5000);
        int[] displays = {R.drawable.false_display, R.drawable.true_display, R.drawable.maybe_display};
        int[] lights = {R.drawable.red_light, R.drawable.green_light, R.drawable.yellow_light};
        MediaPlayer[] sounds = {main.falseNoise, main.trueNoise, main.nutralnoise};
        for (int i = 0; i < 3; i++) {
            if (displays[i] == readout()) {
                assertEquals(lights[i], shownRes((ImageView) main.findViewById(R.id.main_lighting)));
                assertEquals(main.soundstatus, played(sounds[i]));
            }
        }
        assertTrue(display == 0 || display == readout());
    }

    @Test
    public void mainScreenIsFullScreenWithRunningAnimationsAndShowsTheAd() throws Exception {
        main = startApp();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[] {R.id.main_info, R.id.main_setting, R.id.main_soundon, R.id.main_image}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(((AnimationDrawable) ((ImageView) main.findViewById(R.id.main_lighting)).getDrawable()).isRunning());
        assertTrue(((AnimationDrawable) ((ImageView) main.findViewById(R.id.main_mic)).getDrawable()).isRunning());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void randomModeCountsToHundredThenAnswersAndIgnoresTaps() throws Exception {
        main = startApp();
        tapMic();
        int drawn = main.result;
        touch(drawn == 2 ? R.id.progresstext : R.id.progressbar);
        assertEquals(drawn, main.result);
        waitUntil(() -> !recording.isShowing(), 15000);
        assertTrue(played(main.recordingnoise));
        Dialog detecting = ShadowDialog.getLatestDialog();
        assertTrue(detecting.isShowing());
        assertAnswer(0);
        assertFalse(detecting.isShowing());
    }

    @Test
    public void withSoundOffNoBeepAndNoAnswerSound() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("application_soundstatus", false).commit();
        main = startApp();
        tapMic();
        press(R.id.record_btnok);
        assertAnswer(0);
        assertFalse(played(main.recordingnoise));
    }

    @Test
    public void okAnswersEarlyAndCancelGivesNoAnswerWithAYellowLight() throws Exception {
        setMode("2");
        main = startApp();
        tapMic();
        touch(R.id.titletext);
        press(R.id.record_btnok);
        assertFalse(recording.isShowing());
        assertAnswer(R.drawable.true_display);

        tapMic();
        assertEquals(R.drawable.welcome_display, readout());
        press(R.id.record_btncancel);
        assertFalse(recording.isShowing());
        main.dialogthread.join(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(recording, ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.welcome_display, readout());
        assertEquals(R.drawable.yellow_light, shownRes((ImageView) main.findViewById(R.id.main_lighting)));
    }

    Sensor addAccelerometer() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        return accelerometer;
    }

    void tilt(Sensor accelerometer, float x) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).setTimestamp(1).build());
    }

    /** The legacy listener gets the accelerometer's axes negated: -3 here reaches the app as x = 3. */
    @Test
    public void tiltModePrimesTrueToTheRight() throws Exception {
        Sensor accelerometer = addAccelerometer();
        setMode("1");
        main = startApp();
        tapMic();
        tilt(accelerometer, -3f);
        press(R.id.record_btnok);
        assertAnswer(R.drawable.true_display);
    }

    @Test
    public void tiltToTheLeftPrimesFalseAndATiltRoundingToTheThresholdPrimesNothing() throws Exception {
        Sensor accelerometer = addAccelerometer();
        setMode("1");
        main = startApp();
        tapMic();
        tilt(accelerometer, 3f);
        press(R.id.record_btnok);
        assertAnswer(R.drawable.false_display);

        tapMic();
        tilt(accelerometer, -2.004f);
        press(R.id.record_btnok);
        waitUntil(() -> readout() == R.drawable.false_display, 5000);
    }

    @Test
    public void withoutAccelerometerThePreviousAnswerStandsAndTapsAreIgnored() throws Exception {
        setMode("2");
        main = startApp();
        tapMic();
        touch(R.id.titletext);
        press(R.id.record_btnok);
        assertAnswer(R.drawable.true_display);

        setMode("1");
        tapMic();
        touch(R.id.progressbar);
        press(R.id.record_btnok);
        waitUntil(() -> readout() == R.drawable.true_display, 5000);
    }

    /** The title text's tap, true, is in okAnswersEarly... above. */
    @Test
    public void secretTapsPrimeFalseOnThePercentageAndMaybeOnTheBar() throws Exception {
        setMode("2");
        main = startApp();
        tapMic();
        touch(R.id.progresstext);
        press(R.id.record_btnok);
        assertAnswer(R.drawable.false_display);

        tapMic();
        touch(R.id.progressbar);
        press(R.id.record_btnok);
        assertAnswer(R.drawable.maybe_display);
    }
}
