/*
 * Checks the main screen's other controls: the info dialog and its font, the sound buttons and the
 * stored choice a later launch reads, the settings screen writing the named file MainActivity
 * listens to, and the Home and Back keys ending the process. Each test starts the app through the
 * harness with the splash's wait cut short.
 */
package informative.world.lie.detector.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTypeface;

public class ScreensTest extends AppHarness {

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String font(Dialog dialog, int id) {
        // The shadow keeps the asset path the typeface was made from, which the asserts compare.
        ShadowTypeface typeface = Shadow.extract(((TextView) dialog.findViewById(id)).getTypeface());
        return typeface.getFontDescription().getFamilyName();
    }

    @Test
    public void infoButtonOpensTheInfoDialogInTheAppFontAndOkClosesIt() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.main_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("fonts/MTCORSVA.TTF", font(info, R.id.info_titletext));
        assertEquals("fonts/MTCORSVA.TTF", font(info, R.id.info_infotext));
        assertTrue(text(info, R.id.info_infotext).startsWith("1. This application"));
        info.findViewById(R.id.info_btnok).performClick();
        assertFalse(info.isShowing());

        // Called directly, InfoDialog shows a text starting "1. Press the mic", unlike the
        // button's dialog.
        main.InfoDialog();
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.info_infotext).startsWith("1. Press the mic"));
    }

    @Test
    public void soundButtonsSwapAndSaveTheChoiceThatANewStartObeys() throws Exception {
        MainActivity main = startApp();
        View on = main.findViewById(R.id.main_soundon);
        View off = main.findViewById(R.id.main_soundoff);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        on.performClick();
        // Tapping the "on" button turns sound off and saves false under "application_soundstatus"
        // in the default preferences.
        assertFalse(prefs.getBoolean("application_soundstatus", true));
        assertEquals(View.GONE, on.getVisibility());
        assertEquals(View.VISIBLE, off.getVisibility());

        // A fresh launch reads the saved choice: the splash plays no sound and the new main screen
        // shows the "off" button.
        SplashScreen splash = (SplashScreen) launch();
        assertFalse(played(splash.backgroundNoise));
        splash._splashtime = 0;
        MainActivity again = awaitMainActivity(2000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.main_soundoff).getVisibility());

        // The first main screen's buttons still work and save true again.
        off.performClick();
        assertTrue(prefs.getBoolean("application_soundstatus", false));
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
    }

    @Test
    public void settingsStoreModeAndSoundWhereMainActivityListensAndStopTheAd() throws Exception {
        MainActivity main = startApp();
        // Counted before opening settings, so the later check sees only ads shown after it.
        int adsShown = ShadowLog.getLogsForTag("InterstitialAd").size();
        main.findViewById(R.id.main_setting).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        PreferenceSettings settings = Robolectric.buildActivity(PreferenceSettings.class, next).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // Position 0 opens the mode list's dialog and its third item stores "2"; position 1
        // toggles the sound box under "application_sound_on", a different key from the sound
        // buttons' one.
        screen.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.onItemClick(null, null, 1, 0);

        SharedPreferences file = app.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals("2", file.getString("application_logic", null));
        assertFalse(file.getBoolean("application_sound_on", true));
        // MainActivity picks up both changes at once through its listener on the file, without a
        // restart.
        assertEquals(2, main.logicResult);
        assertFalse(main.soundstatus);

        // After settings were opened, load must show no further ad, so the count stays as before.
        main.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(adsShown, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    void closeSystemDialogs(String reason) {
        // Idling delivers the broadcast to HomeWatcher's receiver before the asserts run.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeKeyEndsTheProcessWhileOtherReasonsDoNothing() throws Exception {
        MainActivity main = startApp();
        // "recentapps" reaches onHomeLongPressed, while "assist" and a missing reason reach no
        // callback; none of them may end the process or the screen.
        closeSystemDialogs("recentapps");
        closeSystemDialogs("assist");
        closeSystemDialogs(null);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(main.isFinishing());

        closeSystemDialogs("homekey");
        // Only "homekey" kills the app's own process and finishes the main screen.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyEndsTheProcess() throws Exception {
        MainActivity main = startApp();
        // A single key-down event is enough; no key-up is sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
