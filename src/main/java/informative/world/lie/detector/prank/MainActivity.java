/*
 * Runs the prank lie-detector screen. A mic tap opens a recording dialog whose background thread
 * counts progress to 100 in 80 ms steps, and CalculateAnswer then shows a false, true or maybe
 * readout with a light and an optional sound. The answer lives in the shared field result, which
 * the chosen logic sets beforehand: a random draw, accelerometer tilts seen by onSensorChanged, or
 * secret taps on dialog views. Sound on/off is kept in the default shared preferences and mirrored
 * in Global.soundstatus, while the logic mode and another sound flag come from a named preferences
 * file through onSharedPreferenceChanged. An interstitial ad is requested at start and shown when
 * it loads unless ad has been cleared.
 */
package informative.world.lie.detector.prank;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import informative.world.lie.detector.prank.main.HomeWatcher;
import informative.world.lie.detector.prank.main.HomeWatcher.OnHomePressedListener;

import java.util.Random;
import java.util.Timer;

/**
 * Uses the legacy integer-based SensorListener API, so sensors are identified by SensorManager
 * constants such as SENSOR_ACCELEROMETER rather than Sensor objects.
 */
public class MainActivity extends Activity implements SensorListener ,OnSharedPreferenceChangeListener  {
	/**
	 * Gate for showing the interstitial once it finishes loading; SettingScreen sets it to false
	 * and nothing in this class sets it back.
	 */
	boolean ad = true;
	TextView detectingvoicetext;
	private InterstitialAd interstitialAd;
	public static final String SHARED_PREFS_NAME = "application_shared_prefs";
	private SharedPreferences mPreferences;
	String logicName;
	/**
	 * Logic mode parsed from the application_logic preference: 0 gives a random answer, 1 lets a
	 * tilt choose, 2 lets secret taps in the recording dialog choose.
	 */
	int logicResult =0;
	public ImageButton maininfo;
	public ImageButton setting;
	public ImageView mic, Readout, lighting;
	AnimationDrawable lightsAnimation,heartbeatanimation,micanimation;
	//Christmas Decore Objects
	public ImageView christmashd, christmaslive;
	private SensorManager sensorManager;
	/**
	 * Starts at -1 so the first accelerometer reading always passes the 100 ms gap check.
	 */
	private long lastUpdate = -1;
	private float x, y, z;
	private float last_x, last_y, last_z;
	private static final int SHAKE_THRESHOLD = 800;
	/**
	 * Created with the activity on the main thread, so every runnable posted to it runs on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	boolean accelSupported,isPrimed =false;
	boolean soundstatus;
	/**
	 * Stays null until DetectLie runs in mode 0, so getRandomBoolean and getRandomInt need it
	 * assigned first.
	 */
	private static Random random = null;
	/**
	 * Answer read by CalculateAnswer: 0 is false with a red light, 1 true with green, 2 maybe with
	 * yellow, and any other value shows nothing. It is not reset between detections, so it keeps
	 * the last answer until something writes it.
	 */
	int result =0;
	ProgressDialog recordingProgress;
	private int progressStatus = 0;
	/**
	 * Static counter advanced by the recording thread; DetectLie zeroes it before each run,
	 * because doSomeWork returns its incremented value as the progress.
	 */
	private static int progress = 0;
	Dialog recordingdialog,infodialog,voicedialog;
	RelativeLayout dialoglayout;
	TextView headingtext, infotext,recordingtext, currentprogress;
	Button btndialogok, btndialogcancel, ok;
	ProgressBar mProgress;
	String APPLICATION_SOUNDKEY;
	SharedPreferences prefs;
	MediaPlayer switchNoise,trueNoise, falseNoise, recordingnoise,neutralnoise;
	//Thread Methods declarations
	Runnable dialogrunnable,answerrunnable;
	Thread dialogthread;
	int ticks = 0;
	boolean counting = false;
	public ImageButton microphone, thumb;
	//Timer Class Object
	Timer test;
	static final Integer[] randomint = {0,1,2};
	static int finalresult,idx;
	public ImageView heartbeatimage;
	public ImageButton soundonButton,soundoffButton; 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setcontentview, since a window feature cannot be requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setcontentview();   
        load();
        // On Home the task is sent back, the activity finished and the whole process killed, so
        // the next launch starts fresh, including statics such as progress and Global.soundstatus.
        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
            	Log.e("Home::","On Home Called...");
            	moveTaskToBack(true);
            	finish();
            	int pid=android.os.Process.myPid();
        		android.os.Process.killProcess(pid);
            }
           public void onHomeLongPressed() {
           }
        });
        mHomeWatcher.startWatch();
    }
    
    /**
     * Builds a new interstitial on each call and requests an ad; onAdLoaded shows it at once
     * unless ad is false, and load failures are ignored.
     */
    public void load() {
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	if(ad) {
                interstitialAd.show();
            	}
            }
 
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
	/**
	 * Inflates the main layout, loads preferences, binds views and sound players, and wires the
	 * sound toggles; onCreate calls it once, before load.
	 */
	private void setcontentview() {
		setContentView(R.layout.activity_main);
		//Setting handle to shared preferences for sound status
		mPreferences = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPreferences.registerOnSharedPreferenceChangeListener(MainActivity.this);
		// Runs the preference listener once by hand so logicResult is set before any change event
		// arrives; a non-numeric application_logic value would throw NumberFormatException here.
		onSharedPreferenceChanged(mPreferences, null);
		//Preferences for sound status
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		APPLICATION_SOUNDKEY = "application_soundstatus";
		// Replaces the value just read from application_sound_on with this default-preferences
		// key, which defaults to true, so this key decides sound at startup.
		soundstatus = prefs.getBoolean(APPLICATION_SOUNDKEY, true);
		Log.i("ContentView SoundStatus:-", String.valueOf(soundstatus));
		mic =  (ImageView) findViewById(R.id.main_mic);
		Readout =  (ImageView) findViewById(R.id.main_image);
		lighting =  (ImageView) findViewById(R.id.main_lighting);
		maininfo=  (ImageButton) findViewById(R.id.main_info);
		setting=  (ImageButton) findViewById(R.id.main_setting);
		soundonButton =  (ImageButton) findViewById(R.id.main_soundon);
		soundoffButton =  (ImageButton) findViewById(R.id.main_soundoff);
		
		// Raises the settings button above its sibling views so it stays tappable where views
		// overlap.
		setting.bringToFront(); 		//Give last layer to setting button
		// The casts require the lighting and mic ImageViews to have AnimationDrawable sources in
		// the layout; otherwise they throw ClassCastException.
		lightsAnimation= (AnimationDrawable) lighting.getDrawable();
		micanimation= (AnimationDrawable) mic.getDrawable();
		mic.setOnClickListener(detectLie);
		maininfo.setOnClickListener(infoButton);
		switchNoise = MediaPlayer.create(this,R.raw.footswitch);
		trueNoise = MediaPlayer.create(this,R.raw.yes);
		falseNoise = MediaPlayer.create(this,R.raw.no);
		recordingnoise = MediaPlayer.create(this,R.raw.beep);
		neutralnoise = MediaPlayer.create(this,R.raw.buzzer);
		// Re-reads the same key through the static helper, so it yields the same value as above.
		soundstatus = getSoundstatus(APPLICATION_SOUNDKEY, MainActivity.this);
			//Sound status
				if (soundstatus) {
					soundonButton.setVisibility(View.VISIBLE);
					soundoffButton.setVisibility(View.GONE);
				} else if(!soundstatus) {
					soundonButton.setVisibility(View.GONE);
					soundoffButton.setVisibility(View.VISIBLE);
				}	
				//Setting Screen
				setting.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
							SettingScreen();
					}
				});
				
				//Disable Sound
		soundonButton.setOnClickListener(new OnClickListener() {
					// The visible "on" button turns sound off: the flag is set in Global and in
					// this field, written to the default preferences twice with synchronous
					// commits, and then the two buttons swap.
					public void onClick(View arg0) {
						// Disable Sound
						Global.soundstatus = false;
						soundstatus = Global.soundstatus;
						Log.i("SoundONButton SoundStatus:-", String.valueOf(soundstatus));
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean(APPLICATION_SOUNDKEY, soundstatus);
						editor.commit();
						setSoundstatus(APPLICATION_SOUNDKEY,soundstatus,MainActivity.this);
						// Sounds OFF Visible
						soundonButton.setVisibility(View.GONE);
						soundoffButton.setVisibility(View.VISIBLE);
					}
				});

				//Enable Sound
		soundoffButton.setOnClickListener(new OnClickListener() {
					// Mirror of the handler above, turning sound back on.
					public void onClick(View arg0) {
						Global.soundstatus = true;
						soundstatus = Global.soundstatus;
						Log.i("SoundOFFButton SoundStatus:-", String.valueOf(soundstatus));
						// Enable Sound
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean(APPLICATION_SOUNDKEY, soundstatus);
						editor.commit();
						setSoundstatus(APPLICATION_SOUNDKEY,soundstatus,MainActivity.this);
						// Sounds ON Visible
						soundoffButton.setVisibility(View.GONE);
						soundonButton.setVisibility(View.VISIBLE);
					}
				});

	}
	
	/**
	 * Frees all five players; none of them may be started after this point.
	 */
	protected void onDestroy() {
		super.onDestroy();
		switchNoise.release();
		trueNoise.release();
		falseNoise.release();
		recordingnoise.release();
		neutralnoise.release();
	}
	/**
	 * Reads a boolean from the default preferences and returns true when the key is absent.
	 */
	public static boolean getSoundstatus(String key,Context c) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		return preferences.getBoolean(key, true);
	}
	/**
	 * Writes with commit, which blocks until the value is stored and returns whether it succeeded;
	 * that result is ignored here.
	 */
	public static void setSoundstatus(String key,Boolean m,Context c) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, m);
		editor.commit();
	}
	
	//Going to Setting screen
	private void SettingScreen() {
			// Clears ad so an interstitial that is still loading will not pop up; any later load
			// call also never shows one.
			ad = false;
			Intent settingintent = new Intent(this, PreferenceSettings.class);
			startActivity(settingintent);
			
	}
	
	/**
	 * Back kills the process at once and consumes the key; every other key gets the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int pid=android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
	    // Stops tilt updates while paused and nulls the manager, which the click listeners and
	    // CalculateAnswer check before unregistering; DetectLie fetches it again.
	    if(sensorManager != null){
	        sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
	         sensorManager = null;
	    }
	    super.onPause();
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Frame animations are started here, once the window exists, and restarted on every focus
		// change, whether focus is gained or lost.
		lightsAnimation.start();
		micanimation.start();
	}
	
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(int sensor, float values[]) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// Readings arriving less than 100 ms after the last accepted one are dropped.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				
				// x is rounded to two decimals before the comparison, so 2.004 becomes 2.0 and
				// does not count, while 2.006 becomes 2.01 and sets a true answer; tilting the
				// other way below -2 sets false.
				if (Round(x, 2)>2) {
					Log.d("Right sensor","X Right axis: " + x);
					result = 1;
					//Disable Clicks
					recordingtext.setEnabled(false);
					currentprogress.setEnabled(false);
					mProgress.setEnabled(false); // DisableClicksHere
				} else if (Round(x, 2)<-2) {
					Log.d("Left sensor","X Left axis: " + x);
					result =0;
					recordingtext.setEnabled(false);
					currentprogress.setEnabled(false);
					mProgress.setEnabled(false); // DisableClicksHere
				} else if (Round(x, 0)<0) {
					Log.d("Center sensor","X Left axis: " + x);
				}
					last_x = x;
					last_y = y;
					last_z = z;
				}
			}
		}

	/**
	 * Rounds to Rpl decimals by float scaling. Round(2.345f, 2) scales to 234.5, Math.round gives
	 * 235, and 235/100 returns 2.35, within float precision.
	 */
	private double Round(float Rval, int Rpl) {
		float p = (float)Math.pow(10,Rpl);
		Rval = Rval * p;
		float tmp = Math.round(Rval);
		return tmp/p;
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}
    /**
     * Draws three times and keeps only the last draw, since each call overwrites the static
     * finalresult; the result is 0, 1 or 2.
     */
    public static int getRandomInt() {
      	for(int i=0;i<3;i++)
      	 anyRandomIntRange(random, 0, 3);
      	  return finalresult;   
	}

    private static void anyRandomIntRange(Random r, int min, int max) {

    	// nextInt(max) gives 0 to max-1, shifted by min; with 0 and 3 that is 0 to 2.
    	finalresult = r.nextInt(max) + min;
    	return ;
        }
    
    /**
     * Fires for changes in the named preferences file registered in setcontentview, not the
     * default preferences. It refreshes the logic mode and sets soundstatus from
     * application_sound_on; the prefs parameter shadows the field of the same name.
     */
    @Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		
		 logicName = prefs.getString("application_logic","0");
		 logicResult = Integer.parseInt(logicName);
		 soundstatus = mPreferences.getBoolean("application_sound_on",true);
	}
    
    /**
     * Builds and shows the priming instructions: tap the percentage text for false or the title
     * for true, or tilt left or right.
     */
    public void InfoDialog() {
    	infodialog = new Dialog(this,
    			R.style.TransparentBackground);
    	infodialog.setContentView(R.layout.infodialog);
    	infodialog.setCancelable(true);
    	Window window = infodialog.getWindow();
    	window.setGravity(Gravity.CENTER);
    	window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
    			WindowManager.LayoutParams.WRAP_CONTENT);
    	headingtext = (TextView) infodialog
    			.findViewById(R.id.info_titletext);
    	headingtext.setTypeface(Typeface.createFromAsset(getAssets(),
    			"fonts/MTCORSVA.TTF"));
    	infotext = (TextView) infodialog.findViewById(R.id.info_infotext);
    	infotext.setTypeface(Typeface.createFromAsset(getAssets(),
    			"fonts/MTCORSVA.TTF"));
    	infotext
    	.setText("1. Press the mic and ask your suspect to talk into the microphone, the detector automatically gives true/false reading randomaly!\n\n 2. Prime for a false result by secretly pressing once to the Percentage text in recording voice dialog or Tilt/Move your mobile to Left for false and prove your lie!\n\n 3. Prime for a true result by secretly pressing once to the Recording text in recording voice dialog or Tilt/Move your mobile to Right for true and prove your honesty!");

    	ok = (Button) infodialog.findViewById(R.id.info_btnok);

    	ok.setOnClickListener(new OnClickListener() {
    		public void onClick(View arg0) {
    			infodialog.dismiss();
    		}
    		});


    	infodialog.show();
    	};
    	
    	
    /**
     * Starts one detection. It reads the logic mode, shows the non-cancelable recording dialog and
     * sets up the answer source for that mode, then runs the progress thread, whose end or the OK
     * button leads to CalculateAnswer.
     */
    public void DetectLie() {
    	//Assign logic resultant value to logicResult Integer
    	logicName = mPreferences.getString("application_logic","0");
		logicResult = Integer.parseInt(logicName);
		
		// Resets the readout to the welcome image before each run.
		Readout.setImageResource(R.drawable.welcome_display);	
    	// Create custom dialog object
    	recordingdialog = new Dialog(this,R.style.TransparentBackground);    
    	recordingdialog.setContentView(R.layout.custom);
    	recordingdialog.setCancelable(false);
    	Window window = recordingdialog.getWindow();
    	window.setGravity(Gravity.CENTER);
    	window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
    			WindowManager.LayoutParams.WRAP_CONTENT);
    	
    	mProgress = (ProgressBar) recordingdialog.findViewById(R.id.progressbar);
    	btndialogok = (Button) recordingdialog.findViewById(R.id.record_btnok);
    	btndialogcancel = (Button) recordingdialog.findViewById(R.id.record_btncancel);
    	currentprogress = (TextView) recordingdialog.findViewById(R.id.progresstext);
    	currentprogress.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/MTCORSVA.TTF"));
    	currentprogress.setText("0%");
    	recordingtext = (TextView) recordingdialog.findViewById(R.id.titletext);
    	recordingtext.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/MTCORSVA.TTF"));
    	dialoglayout = (RelativeLayout) recordingdialog.findViewById(R.id.progresslayout);
    	recordingdialog.show();
      	
    	// Fetched again because onPause nulls it; modes 0 and 2 unregister at once so no tilt can
    	// change a random or tapped answer.
    	sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    	
    	//For Random
		if (logicResult==0) {
			random = new Random();
			result = getRandomInt(); 
			//Disable Clicks
			recordingtext.setEnabled(false);
			currentprogress.setEnabled(false);
			mProgress.setEnabled(false);
			sensorManager.unregisterListener(this,
					SensorManager.SENSOR_ACCELEROMETER);
		}
		
		 //For Shaking 
		if (logicResult==1) {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			accelSupported = sensorManager.registerListener(this,SensorManager.SENSOR_ACCELEROMETER,SensorManager.SENSOR_DELAY_GAME);

			if (!accelSupported) {
				sensorManager.unregisterListener(this,
						SensorManager.SENSOR_ACCELEROMETER);
			}
			//Disable Clicks
			recordingtext.setEnabled(false);
			currentprogress.setEnabled(false);
			mProgress.setEnabled(false);
		}
		
		//For No Pre-Detection
		if (logicResult==2) {
			//Enable Clicks
			recordingtext.setEnabled(true);
			currentprogress.setEnabled(true);
			mProgress.setEnabled(true);
			sensorManager.unregisterListener(this,SensorManager.SENSOR_ACCELEROMETER);
		}
		// Secret tap targets: the percentage sets false, the title sets true and the bar sets
		// maybe. Each also stops tilt updates so the tap is final; disabled views do not deliver
		// these clicks.
		currentprogress.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				result = 0;
				if (sensorManager != null) sensorManager.unregisterListener(MainActivity.this,SensorManager.SENSOR_ACCELEROMETER);
			}
		});
		
		recordingtext.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				result = 1;
				if (sensorManager != null) sensorManager.unregisterListener(MainActivity.this,SensorManager.SENSOR_ACCELEROMETER);
			}
			});
		
		mProgress.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
				result = 2;
				if (sensorManager != null) sensorManager.unregisterListener(MainActivity.this,SensorManager.SENSOR_ACCELEROMETER);
			}
		});
      	
    	// Both counters are zeroed so the loop runs a fresh 100 steps of about 80 ms each, roughly
    	// 8 seconds in all.
    	progressStatus =0;
    	progress =0;
    	// Start long running operation in a background thread
    	dialogthread = new Thread(new Runnable() {
         // One step sleeps 80 ms, beeps if sound is on and returns the incremented counter. An
         // interrupt, caught during the sleep or raised at once by the next sleep, sets the flag
         // again and returns 100 to end the loop.
         private int doSomeWork() {
            try {
              // ---simulate doing some work---
              Thread.sleep(80);
              Log.i("Record SoundStatus:-", String.valueOf(soundstatus));
				if (soundstatus) {
					recordingnoise.start();
				}
            } catch (final InterruptedException e) {
              e.printStackTrace();
              // Dialog was closed: keep the interrupt flag and end the progress loop
              Thread.currentThread().interrupt();
              return 100;
            }
            return ++progress;
          }

          @Override
          public void run() {
            // Progress updates are posted to the main thread, and each runnable reads
            // progressStatus when it runs, so it may show a later value than the step that posted
            // it.
            while (progressStatus < 100) {
           	 answerrunnable = new Runnable(){
  					public void run() {
  						recordingdialog.dismiss();
  						CalculateAnswer();
  					}
           	 };
              progressStatus = doSomeWork();
              
              dialogrunnable = new Runnable() {
                public void run() {
                  mProgress.setProgress(progressStatus);
                  currentprogress.setText(String.valueOf(progressStatus)+" "+"%");
                }
              };
              handler.post(dialogrunnable);
            }
            // When OK or Cancel has interrupted the thread, no answer is posted, because OK
            // already calls CalculateAnswer and Cancel shows none.
            if (!Thread.currentThread().isInterrupted()) {
              handler.post(answerrunnable);
            }
          }
        });
    	dialogthread.start();

        // OK ends recording early: it interrupts the thread, removes the latest pending progress
        // update and computes the answer at once.
        btndialogok.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
                dialogthread.interrupt();
                handler.removeCallbacks(dialogrunnable);
                recordingdialog.dismiss();
                CalculateAnswer();
    		}
    	});
        
        // Cancel stops the thread and tilt updates, then sets the yellow light without computing
        // an answer.
        btndialogcancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialogthread.interrupt();
				recordingdialog.dismiss();
				if (sensorManager != null) sensorManager.unregisterListener(MainActivity.this,SensorManager.SENSOR_ACCELEROMETER);
				lighting.setImageResource(R.drawable.yellow_light);
			}
		});
      }
    
  private OnClickListener infoButton = new OnClickListener() {
	  public void onClick(View v) {
		  UserInfoDialog();		
	  }
  };  
  
  private OnClickListener detectLie = new OnClickListener() {
		public void onClick(View v) {	
			DetectLie();
		}
	};
	
	// Information Dialog
  	public void UserInfoDialog(){
  		// Builds a new description dialog on each info tap and shows it; tapping OK or outside
  		// dismisses it.
  		infodialog= new Dialog(this, R.style.TransparentBackground);
  		infodialog.setContentView(R.layout.infodialog);
  		infodialog.setCancelable(true);
  		Window window = infodialog.getWindow();
  		window.setGravity(Gravity.CENTER);
  		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
  		headingtext = (TextView) infodialog.findViewById(R.id.info_titletext);
  		headingtext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
  		infotext = (TextView) infodialog.findViewById(R.id.info_infotext);
  		infotext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
  		infotext.setText("1. This application are supposed to detect stress that is often present when someone tells you a lie and fears being caught means it show red light in application!\n\n 2. If you are not stressed, then it will detect nothing means it shows yellow light in application! \n\n 3. The whole process of analyzing and detection of truth or lie operate itself by a provided amazing interface which works on voice pitch modulation and timing of a person!\n\n ");    		
  		ok = (Button) infodialog.findViewById(R.id.info_btnok);
  		ok.setOnClickListener(new OnClickListener()
  		{
  			public void onClick(View arg0) {
  				infodialog.dismiss();
  			}});
  		infodialog.show();
  		};
  		
  		//Static Answer Providing Process
  		public void CalculateAnswer(){
  			//Spinner Progress Dialog
  			voicedialog = new Dialog(this, R.style.TransparentBackground);
        	// Shows a spinner for 3 seconds from a background thread, then on the UI thread stops
        	// tilt updates and maps result to the readout image, the light and an optional sound.
        	voicedialog.setContentView(R.layout.spinprogress);
        	voicedialog.setCancelable(false);
        	Window window = voicedialog.getWindow();
        	window.setGravity(Gravity.CENTER);
        	window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        			WindowManager.LayoutParams.WRAP_CONTENT);
        	detectingvoicetext = (TextView) voicedialog.findViewById(R.id.voice_progresstext);
        	detectingvoicetext.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/MTCORSVA.TTF"));
        	voicedialog.show();
        	new Thread() {
  	      public void run() {    	
  	            try{         	    	
  	               	// Any exception, including an interrupted sleep, is caught below and leaves
  	               	// the screen unchanged.
  	               	sleep(3*1000);
  	                voicedialog.dismiss();
  	                runOnUiThread(new Runnable() {
  	                public void run() {
  	                			// The answer is read here, so the tilt listener is no longer needed.
  	                			if (sensorManager != null) sensorManager.unregisterListener(MainActivity.this,SensorManager.SENSOR_ACCELEROMETER);
  	                			if (result==0) {
  	                    		    Readout.setImageResource(R.drawable.false_display);
  	                    		    Log.i("Logic 1 SoundStatus:-", String.valueOf(soundstatus));
  	                    			if (soundstatus) {
  	                    				falseNoise.start();
  	                    			}
  	                    			lightsAnimation.stop();
  	                    			lighting.setImageResource(R.drawable.red_light);
  	                    		}
  	                    		else if (result ==1) {
  	                    			Readout.setImageResource(R.drawable.true_display);
  	                    			Log.i("Logic 2 SoundStatus:-", String.valueOf(soundstatus));
  	                    			if (soundstatus) {
  	                    				trueNoise.start();
  	                    			}
  	                    			lightsAnimation.stop();
  	                    			lighting.setImageResource(R.drawable.green_light);
  	                    		}
  	                    		else if (result == 2) {
  	                    			Readout.setImageResource(R.drawable.maybe_display);
  	                    		    Log.i("Logic 3 SoundStatus:-", String.valueOf(soundstatus));
  	                    			if (soundstatus) {
  	                    				neutralnoise.start();
  	                    			}
  	                    			lightsAnimation.stop();
  	                    			lighting.setImageResource(R.drawable.yellow_light);
  	                    		}  	                  	
  	                }
  	                });
  	            }
  	            catch (Exception e) {
  	          	}
  	        }
  	      }.start(); 
  		}
  		
  	  
    /**
     * Lets the default Back handling finish the activity, then requests another interstitial
     * through load.
     */
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	load();
    }
}
