package informative.world.lie.detector.prank;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the detection mode and the sound box, stored in the file that MainActivity
 * listens to.
 */
public class PreferenceSettings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(MainActivity.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.settings);
    }
}
