/*
 * Shows and edits the game settings held in the "setting" preferences: music and sound-effect
 * toggles, a background material choice and two accuracy sliders. onCreate reads each stored value
 * to set button backgrounds and slider positions, and registers this activity as the click
 * listener. onClick flips a toggle, commits it and redraws its button, opens the material picker
 * dialog, or closes the screen. Slider changes go to separate listener objects.
 */
package com.cyrorio.game.kongminglock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;

import java.util.ArrayList;

public class SettingActivity extends Activity implements View.OnClickListener {
	/**
	 * The stored "material" value indexes this table, so it must stay within 0 to 5.
	 */
	private final int[] backgroundIds = {
		R.drawable.bg1,
		R.drawable.bg2,
		R.drawable.bg3,
		R.drawable.bg4,
		R.drawable.bg5,
		R.drawable.bg6
		};

	final void updateMaterialButton() {
		SharedPreferences p = getSharedPreferences("setting", MODE_PRIVATE);
		Button b = (Button) findViewById(R.id.setting_button2);
		b.setOnClickListener(this);
		// With no stored choice, the default 4 selects bg5.
		b.setBackgroundResource(backgroundIds[p.getInt("material", 4)]);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.setting_button1:
		{
			SharedPreferences p = getSharedPreferences("setting", MODE_PRIVATE);
            // inverse the music State.
			boolean musicState = !p.getBoolean("music", false);
            SharedPreferences.Editor e = p.edit();
            e.putBoolean("music", musicState);
            // commit writes synchronously, so the reread for the button below already sees the
            // flipped value.
            e.commit();

            // update music button
            ((Button) findViewById(R.id.setting_button1))
                    .setBackgroundResource(p.getBoolean("music", false) 
                    		? R.drawable.setting_on : R.drawable.setting_off);				
		}break;
		case R.id.setting_button2:
		{
			try {
				
				View selectView = LayoutInflater.from(
						this).inflate(R.layout.select, null);
				// gridview
				GridView gridView = (GridView) selectView
						.findViewById(R.id.select_gridview);
				
				ArrayList iconList = new ArrayList();
				Resources r = getApplicationContext().getResources();
				
				BitmapFactory.Options o = new BitmapFactory.Options();
		        // inSampleSize 3 decodes each background at a third of its width and height, about
		        // a ninth of its pixels.
		        o.inSampleSize = 3;
		        o.inScaled = true;
				
				for (int i = 0; i < backgroundIds.length; i++) 
				{
					Bitmap t = BitmapFactory.decodeResource(r, backgroundIds[i],o);					
					iconList.add( t );
				}
				gridView.setAdapter(new ImageItemAdapter(
						getApplicationContext(), iconList));
	
				// build a list for choose
				AlertDialog d = new AlertDialog.Builder(this)
						.setTitle("Material").setView(selectView).create();
	
				// The item listener is attached after create() because it takes the built dialog.
				gridView.setOnItemClickListener(new MaterialItemClickListener(
						this, d));
	
				d.show();
				
			} catch (Exception e) {
				// Any failure while building the picker is printed, and no dialog appears.
				e.printStackTrace();
			}
		}	break;
		case R.id.setting_button3:
		{
			SharedPreferences p = getSharedPreferences("setting", MODE_PRIVATE);
            // inverse the sound effect state.
			boolean effectState = !p.getBoolean("effect", true);
            SharedPreferences.Editor e = p.edit();
            e.putBoolean("effect", effectState);
            e.commit();

            // update sound effect button
            ((Button) findViewById(R.id.setting_button3))
                    .setBackgroundResource(p.getBoolean("effect", true) 
                    		? R.drawable.setting_on : R.drawable.setting_off);				
		}break;
		case R.id.setting_back:{
			finish();
	        // animation
	        overridePendingTransition(0, 0);			
		}
		}
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        
        // music
        SharedPreferences pref = this.getSharedPreferences("setting", MODE_PRIVATE);
        Button b = (Button) findViewById(R.id.setting_button1);
        b.setOnClickListener(this);
        b.setBackgroundResource(
        		pref.getBoolean("music", false) 
        		? R.drawable.setting_on : R.drawable.setting_off);
        
        // update material button
        updateMaterialButton();
        
        // sound effect        
        b = (Button) findViewById(R.id.setting_button3);
        b.setOnClickListener(this);
        b.setBackgroundResource(
        		pref.getBoolean("effect", true)
        		?R.drawable.setting_on:R.drawable.setting_off);
                
        // return button
        findViewById(R.id.setting_back).setOnClickListener(this);
        
        // touch bar
        SeekBar sb = (SeekBar)findViewById(R.id.setting_seekbar);
        // Both sliders run from 0 to 100. When nothing is stored, touch accuracy starts at 0 and
        // move accuracy at 50, and each slider has its own change listener.
        sb.setMax(100);
        sb.setProgress(pref.getInt("mod Touch Accuracy", 0));
        sb.setOnSeekBarChangeListener(new TouchAccuracyListener(this));
        
        SeekBar sb1 = (SeekBar)findViewById(R.id.setting_seekbar2);
        sb1.setMax(100);
        sb1.setProgress(pref.getInt("Move Accuracy", 50));
        sb1.setOnSeekBarChangeListener(new MoveAccuracyListener(this));
	}
}
