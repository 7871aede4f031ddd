package informative.world.lie.detector.prank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** Host side of the tests: the app's sounds for Robolectric's media player, and the app's start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    Application app;
    ActivityController<MainActivity> mainScreen;

    @Before
    public void registerSounds() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Field sound : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + app.getPackageName() + "/" + sound.getInt(null)), new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }

    /** Starts the manifest's launcher activity, as Android does. */
    Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits for the activity that the app starts next, and runs it with the window focus it gets on screen. */
    MainActivity awaitMainActivity(long millis) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        mainScreen = Robolectric.buildActivity(MainActivity.class, next[0]).setup().windowFocusChanged(true);
        return mainScreen.get();
    }

    /** The app from its launcher activity to the main screen, with the splash's wait cut short. */
    MainActivity startApp() throws Exception {
        ((SplashScreen) launch())._splashtime = 0;
        return awaitMainActivity(2000);
    }

    /** Runs the main thread's work until the condition holds; the app's own threads take real time. */
    static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static boolean played(MediaPlayer player) {
        State state = shadowOf(player).getState();
        return state == State.STARTED || state == State.PLAYBACK_COMPLETED;
    }
}
