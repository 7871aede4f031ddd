package informative.world.lie.detector.prank;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity {
	
   //Set Delay
	protected int _splashtime = 5000; // time to display the splash screen in ms
    MediaPlayer backgroundNoise;
    boolean soundStatus;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setcontentview();
    }
    
    /*
     * Method for setcontentview() goes here
     */
    private void setcontentview() {
		setContentView(R.layout.splash_main);
		setView();
	}
	
    /*
     * Method for setView() goes here
     */
	private void setView() {
		backgroundNoise = MediaPlayer.create(this,R.raw.sample);
		//Sound status
		soundStatus = MainActivity.getSoundstatus("application_soundstatus", this);
		if(soundStatus){
			backgroundNoise.start();
		}
		   // thread for displaying the SplashScreen
	    Thread splashThread = new Thread() {
	        @Override
	        public void run() {
	            try {
	                int Waited = 0;
	                // Waits in 100 ms steps, so 5000 ms takes 50 sleeps.
	                while(Waited < _splashtime) {
	                    sleep(100);
	                        Waited += 100;
	                }
	                } catch(InterruptedException e) {
	                    // do nothing
	            } finally {
	                // Runs even when the wait is interrupted, so the sound stops and MainActivity
	                // opens either way.
	                finish();
	                backgroundNoise.stop();
	                backgroundNoise.release();
	                setMainScreen();
	                
	            }  
	        }
	    };
	    splashThread.start();
	}
	
	/**
	 * For launching the Activity
	 */
	protected void setMainScreen() { 
		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
