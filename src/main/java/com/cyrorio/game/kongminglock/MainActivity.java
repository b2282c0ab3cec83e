/*
 * Hosts one game level. onCreate reads the level index from the intent's "level" extra, builds a
 * GameRenderer, and wires it to the LockGLSurfaceView, buttons, sounds and ad layout, then records
 * startTime. The result handler and the dialog listeners reach back into package-level fields such
 * as startTime, endTime, renderer and levelText. Level progress is kept in Prefs under
 * "level"+index: 0 finished, 1 unlocked, 2 locked. Lifecycle callbacks pause and resume the GL
 * view and the background music, and filter choices survive recreation through the saved-state
 * bundle.
 */
package com.cyrorio.game.kongminglock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.graphics.gl.util.ConfigChooser;
import com.media.sound.util.PlayState;
import com.media.sound.util.SoundPlayer;
import com.cyrorio.studio.crypto.Prefs;

public class MainActivity extends Activity implements AdsMogoListener {
	/**
	 * One row per level index 0..24: {seconds for the full score of 1000, seconds at or beyond
	 * which the score is 100}. LevelResultHandler reads both.
	 */
	public static final int[][] LEVEL_PARAMS = new int[][]{
		{5,120},{6,120},{6,120},{6,120},
		{6,120},{9,120},{9,120},{16,180},
		{12,120},{16,180},{10,120},{16,180},
		{16,180},{16,180},{5,120},{20,180},
		{20,180},{18,180},{20,180},{40,420},
		{40,420},{40,420},{240,1200},{360,1800},
		{600,3600},};
	/**
	 * -1 means no filter was chosen. onCreate reapplies only saved values other than -1.
	 */
	private int minFilter = -1;
	private int magFilter = -1;
	private LockGLSurfaceView glSurfaceView;
	private Context context;
	/**
	 * Wall-clock milliseconds from System.currentTimeMillis. The result handler scores endTime -
	 * startTime. onCreate and the replay and next-level listeners reset startTime.
	 */
	long startTime , endTime;
	public SoundPlayer bgMusic = null;
	public SoundPlayer clickSound = null;
	/**
	 * Read from the "music" setting, which defaults to false. When it is false, both SoundPlayers
	 * stay null and every use checks for null.
	 */
	public boolean musicEnabled = true;
	/**
	 * Result-dialog picture per level, indexed the same way as LEVEL_PARAMS.
	 */
	static final int[] LEVEL_IMAGES = new int[]{
		R.drawable.level01,R.drawable.level02,
		R.drawable.level03,R.drawable.level04,
		R.drawable.level05,R.drawable.level06,
		R.drawable.level07,R.drawable.level08,
		R.drawable.level09,R.drawable.level10,
		R.drawable.level11,R.drawable.level12,
		R.drawable.level13,R.drawable.level14,
		R.drawable.level15,R.drawable.level16,
		R.drawable.level17,R.drawable.level18,
		R.drawable.level19,R.drawable.level20,
		R.drawable.level21,R.drawable.level22,
		R.drawable.level23,R.drawable.level24,
		R.drawable.level25};
    AdsMogoLayout adLayout = null;

	public TextView levelText;
	
	GameRenderer renderer = null;
	/**
	 * Keeps the value for onSaveInstanceState and queues the change onto the GL thread with
	 * queueEvent, so the runnable runs where the GL context is current.
	 */
	final void setMinFilter(final int minFilter) {
        this.minFilter = minFilter;
        this.glSurfaceView.queueEvent(new NearestFilterRunnable(this,minFilter));
    }

    final void setMagFilter(final int magFilter) {
        this.magFilter = magFilter;
        this.glSurfaceView.queueEvent(new LinearFilterRunnable(this, magFilter));
    }
	
	/**
	 * Created during construction, so its messages are handled on the thread that built the
	 * activity.
	 */
	protected Handler handler = new LevelResultHandler(this);
    
	/**
	 * Marks an unlocked level (1) as finished (0) and unlocks (1) the next locked level (2).
	 */
	public final void unlockNextLevel(final int currentLevel){
		// Default 2: a level with no stored state counts as locked. Only an unlocked level (1)
		// advances progress, so replaying a finished level changes nothing.
		int levelState = Prefs.getInt(this,
				"level" + currentLevel, 2);//当前关卡解锁状态
		
		if(levelState != 1){
			return;
		}
		
		Prefs.putInt(this,
					"level" + currentLevel, 0);//当前关卡解锁状态
		
		// Unlocks the first locked level after the current one and skips finished or unlocked
		// ones. For example, from level 3 with level4 = 0 and level5 absent, level5 becomes 1. The
		// scan stops after index 24.
		for(int i = currentLevel+1;i<25;i++){
			levelState = Prefs.getInt(this,
					"level" + i, 2);
			if(2 == levelState){
				Prefs.putInt(this,
					"level" + i, 1);//下一关解锁状态
				break;
			}
		}
	}

	@Override
	public void onClickAd(String adInfo) {
		
	}

	@Override
	public void onCloseAd() {
		
	}

	@Override
	public void onCloseMogoDialog() {
		
	}

	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum customEventSdk) {
		// Null: no custom ad-platform adapter is supplied.
		return null;
	}

	@Override
	public void onFailedReceiveAd() {
		
	}

	@Override
	public void onReceiveAd(ViewGroup adView, String adType) {
		
	}

	@Override
	public void onRealClickAd() {
		
	}

	@Override
	public void onRequestAd(String adType) {
		
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.lesson_six);
        adLayout = (AdsMogoLayout) findViewById(R.id.adsMogoView);
        adLayout.setAdsMogoListener(this);
        levelText = (TextView)findViewById(R.id.main_level);
        context = this;
        this.glSurfaceView = (LockGLSurfaceView)findViewById(R.id.gl_surface_view);
        /*
         * The game is only set up if the system supports OpenGL ES 2.0.
         */
        final ActivityManager activityManager =(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is ES 2.0.
        // Without it, the rest of setup is skipped and renderer stays null.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
        SharedPreferences sp = getSharedPreferences("setting",MODE_PRIVATE);
        musicEnabled = sp.getBoolean("music", false);
        if (supportsEs2) {
        	// The client version and config chooser must be set before setup calls setRenderer.
        	glSurfaceView.setEGLContextClientVersion(2);
        	DisplayMetrics displayMetrics = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        	// A missing extra means level 0. The label shows index+1.
        	this.renderer = new GameRenderer(this,getIntent().getIntExtra("level", 0),sp);
        	levelText.setText(""+(getIntent().getIntExtra("level", 0)+1));
        	glSurfaceView.setEGLConfigChooser(new ConfigChooser());
        	this.glSurfaceView.setup(renderer,displayMetrics.density,displayMetrics.densityDpi);
        	renderer.setFrameListener(new GameTickTask(this));
            
        	final View restart = this.findViewById(R.id.main_reload);
            restart.setOnClickListener(new LevelClickListener(this));

            final ImageButton move = (ImageButton)this.findViewById(R.id.main_move);
            // The icon reflects the stored "move" setting, which defaults to false.
            move.setImageResource(sp.getBoolean("move", false)?R.drawable.main_move:R.drawable.main_move2);
            move.setOnClickListener(new MoveToggleListener(this));
            
            final Button tutorial = (Button)this.findViewById(R.id.help);
            tutorial.setOnClickListener(new TutorialClickListener(this));
            // On recreation, saved filters are reapplied. This is safe to queue only because
            // setRenderer already ran.
            if (savedInstanceState != null) {
                this.minFilter = savedInstanceState.getInt("min_setting", -1);
                this.magFilter = savedInstanceState.getInt("mag_setting", -1);
                if (this.minFilter != -1) {
                    setMinFilter(this.minFilter);
                }
                if (this.magFilter != -1) {
                    setMagFilter(this.magFilter);
                }
            }
            if(musicEnabled){
            	bgMusic = new SoundPlayer(this,R.raw.sound_bg,true);
            	clickSound = new SoundPlayer(this, R.raw.sound_click,false);
            	// The click sound goes to the view, which plays it when a piece snaps.
            	glSurfaceView.setSoundPlayer(clickSound);
            }
            startTime = System.currentTimeMillis();
        }
    }

	@Override
    protected void onDestroy() {
		// Releases the SoundPlayers and stops the ad layout's thread before the superclass
		// teardown.
		levelText = null;
		if(bgMusic!=null){
        	bgMusic.release();
        }
		if(clickSound!=null){
        	clickSound.release();
        }
		
        if (adLayout != null) {
        	adLayout.clearThread();
        }
        super.onDestroy();
    }
	
	static final int ID_DIALOG_SET_MIN_FILTER = 1;
    final static int ID_DIALOG_SET_MAG_FILTER = 2;
    
	@Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        AlertDialog.Builder builder;
        // Builds an item-list dialog per filter id. Unknown ids return null.
        switch(id) {
        case ID_DIALOG_SET_MIN_FILTER:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getText(R.string.lesson_six_set_min_filter_message));
            builder.setItems(getResources().getStringArray(
                R.array.lesson_six_min_filter_types),
                new MainDialogListener(this)
                                 );
            
            dialog = builder.create();
            break;
        case ID_DIALOG_SET_MAG_FILTER:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getText(R.string.lesson_six_set_mag_filter_message));
            builder.setItems(getResources().getStringArray(
                R.array.lesson_six_mag_filter_types),
                new SecondDialogListener(this)
                                 );
            dialog = builder.create();
            break;
        default:
        	dialog = null;
        	break;
        }
        return dialog;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.glSurfaceView.onPause();
        // Pauses only while playing, so onResume can tell a paused track from one never started.
        if(bgMusic != null && bgMusic.getState()==PlayState.PLAYING){
        	bgMusic.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.glSurfaceView.onResume();
        if(bgMusic != null){
        	// Resumes a paused track. Otherwise it starts playback unless it is already playing,
        	// which covers the first resume after onCreate.
        	if(bgMusic.getState() == PlayState.PAUSE){
        		bgMusic.resume();
        	}else if(bgMusic.getState() != PlayState.PLAYING){
        		bgMusic.play();
        	}
        }
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the filter choices that onCreate restores.
        outState.putInt("min_setting", this.minFilter);
        outState.putInt("mag_setting", this.magFilter);
    }
}
