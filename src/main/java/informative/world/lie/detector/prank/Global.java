/*
 * Holds a process-wide sound flag written by the sound toggles.
 */
package informative.world.lie.detector.prank;

import android.app.Application;

public class Global extends Application {
	
public static boolean soundstatus = true;

}
