/*
 * Builds the three level grids from each level's stored progress state and sends taps to the play
 * screen. refreshLevels seeds the states on first run, then creates each difficulty's item list
 * and adapter once and, on every call, rewrites each item's state, overlay and icon from the
 * store. onCreate and onResume call it before updateGridAdapter, which needs the adapters it
 * creates. The difficulty field picks which adapter the single grid shows and which button is
 * highlighted. completeLevel marks a level finished and opens the next locked one, and onPause
 * detaches every item icon's callback.
 */
package com.cyrorio.game.kongminglock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.cyrorio.studio.crypto.Prefs;

import java.util.ArrayList;

/**
 * Level picker screen: shows three difficulty grids and starts MainActivity for a chosen level.
 * Level progress lives in the encrypted Prefs store under keys "level0" to "level24", as the play
 * screen keeps it; the "levels" preferences hold only the first-run flag.
 */
public class LevelActivity extends Activity implements AdsMogoListener {

	/**
	 * The three icon tables set the level count: 9 easy, 8 normal and 8 hard give 25 levels,
	 * indexed 0 to 24. Each table's place in easy, normal, hard order fixes the index offset of
	 * its levels.
	 */
	static int[] easyIcons =
		{ R.drawable.level01, R.drawable.level02, R.drawable.level03,R.drawable.level04, R.drawable.level05, R.drawable.level06,R.drawable.level07, R.drawable.level08, R.drawable.level09 };

	static int[] normalIcons =
		{ R.drawable.level10, R.drawable.level11, R.drawable.level12, R.drawable.level13, R.drawable.level14, R.drawable.level15,R.drawable.level16, R.drawable.level17 };

	private static int[] hardIcons =
		{ R.drawable.level18, R.drawable.level19, R.drawable.level20, R.drawable.level21, R.drawable.level22, R.drawable.level23,R.drawable.level24, R.drawable.level25 };
	
	AdsMogoLayout adLayout;

    LevelGridAdapter easyAdapter, normalAdapter, hardAdapter;
    ArrayList easyItems,normalItems,hardItems;
    
    /**
     * Picks the shown grid and highlighted button: 0 easy, 1 normal, 2 hard; any other value
     * leaves the grid's adapter unchanged and no button highlighted.
     */
    int difficulty = 0; 
    GridView gridView = null;
	
    // level states: 0 = finished, 1 = open, 2 = locked
    public static void completeLevel(Context c, int index)
    {
    	// if there is more level after this, open the next lock.
        // A missing key reads as locked, so an index past the last level, or one never
        // initialised, is treated as locked.
        int level = Prefs.getInt(c, "level"+index, 2);
        // Only an open level is completed; a finished or locked level changes nothing, so calling
        // this twice after one win opens only one further level.
        if(level==1)
        {
        	Prefs.putInt(c, "level"+index, 0);
        	// Scans forward for the first still-locked level, skipping ones already open or
        	// finished. Example: finishing level 4 with level 5 open and level 6 locked opens
        	// level 6; if no later level is locked, the loop stops at 25 and nothing opens.
        	int i = index+1;
        	while(i<easyIcons.length+normalIcons.length+hardIcons.length)
        	{
        		if(2 == Prefs.getInt(c, "level"+i, 2))                				
        		{
        			Prefs.putInt(c, "level"+i, 1);
        			break;
        		}
        		i++;        	
        	}
        }
    	
    }

    // start the given level, or tell the user it is still locked
    static void openLevel(LevelActivity activity, int index)
    {
    	if(2 == Prefs.getInt(activity, "level"+index, 2))
    	{
    		// The toast shows a 1-based number, so index 0 reads as Level 1.
    		Toast.makeText(activity.getApplicationContext(), "Level " + (index + 1) + " is locked", Toast.LENGTH_SHORT).show();
    	}
    	else
    	{
    		Intent intent = new Intent();
    		// The play screen gets the 0-based index under the extra "level"; the zero arguments
    		// below turn off the transition animation.
    		intent.putExtra("level", index);
    		intent.setClass(activity, MainActivity.class);
    		activity.startActivity(intent);
    		activity.overridePendingTransition(0, 0);
    	}
    }
    
    private void refreshLevels()
    {
    	SharedPreferences pref = getSharedPreferences("levels", MODE_PRIVATE);  
    	SharedPreferences.Editor e;
    	// Indexed by state: a finished level (0) gets the lock_1 overlay, while open (1) and
    	// locked (2) levels get none. Because states index this array, only 0 to 2 are valid
    	// stored values.
    	Drawable[] overlays = { getResources().getDrawable(R.drawable.lock_1), null, null };

        // first run: open levels 1-3, lock the rest
        if (pref.getBoolean("not_init", true) == true) 
        {
            e = pref.edit();
            // level 1-3
            e.putBoolean("not_init", false);
            for (int i = 0; i < 3; i++) {
                Prefs.putInt(this, "level" + i, 1);                
            }
            // Levels 3 to 24 start locked; the bound is the sum of the three icon tables, 25.
            for (int i = 3; i < easyIcons.length + normalIcons.length + hardIcons.length; i++) {
            	Prefs.putInt(this, "level" + i, 2);
            } 
            e.commit();
        }

        // easy
        if (easyItems == null) {
        	// Item lists and adapters are built once per activity instance; later calls reuse
        	// them, and only the loops that follow reread their states.
        	easyItems = new ArrayList();

            for (int i = 0; i < easyIcons.length; i++) {
            	easyItems.add(
                new LevelItem(getResources().getDrawable(easyIcons[i]),i,Prefs.getInt(this, "level" + i, 2)));            	
            }
            
            easyAdapter = new LevelGridAdapter(getApplicationContext(), easyItems);
        }
        
        // easy, reset level state
        for(int i=0;i<easyItems.size();i++)
        {
        	LevelItem t = (LevelItem)easyItems.get(i);
        	t.state = Prefs.getInt(this, "level" + i, 2);
        	t.overlay = overlays[t.state];
        	// The old drawable is detached before it is replaced, and a locked level shows lock_3
        	// in place of its own icon.
        	t.icon.setCallback(null);
        	t.icon = getResources().getDrawable(t.state==2?
        			R.drawable.lock_3:easyIcons[i]);	
        	
        }
        easyAdapter.setNotifyOnChange(true);
        

        // normal
        if (normalItems == null) {
        	normalItems = new ArrayList();

            for (int i = 0; i < normalIcons.length; i++) {
            	// Normal levels are stored after the 9 easy ones, so item i uses key "level" + (9
            	// + i); for example, i = 0 reads level9.
            	normalItems.add(
                new LevelItem(getResources().getDrawable(normalIcons[i]),easyIcons.length + i,
                		Prefs.getInt(this, "level" + (easyIcons.length + i), 2)));            	
            }
            
            normalAdapter = new LevelGridAdapter(getApplicationContext(), normalItems);
        }
        
        // normal, reset level state
        for(int i=0;i<normalItems.size();i++)
        {
        	LevelItem t = (LevelItem)normalItems.get(i);
        	t.state = Prefs.getInt(this, "level" + (easyIcons.length + i), 2);
        	t.overlay = overlays[t.state];	
        	t.icon.setCallback(null);
        	t.icon = getResources().getDrawable(t.state==2?
        			R.drawable.lock_3:normalIcons[i]);
        }
        normalAdapter.setNotifyOnChange(true);

        // hard
        if (hardItems == null) {
        	hardItems = new ArrayList();

            for (int i = 0; i < hardIcons.length; i++) {
            	// Hard levels follow the 17 easy and normal ones: item 0 reads level17 and item 7
            	// reads level24, the last key.
            	hardItems.add(
                new LevelItem(getResources().getDrawable(hardIcons[i]),easyIcons.length + normalIcons.length + i,
                		Prefs.getInt(this, "level" + (easyIcons.length + normalIcons.length + i), 2)));
            }
            
            hardAdapter = new LevelGridAdapter(getApplicationContext(), hardItems);
        }

        // hard, reset level state
        for(int i=0;i<hardItems.size();i++)
        {
        	LevelItem t = (LevelItem)hardItems.get(i);
        	t.state = Prefs.getInt(this, "level" + (easyIcons.length + normalIcons.length + i), 
        			2);
        	t.overlay = overlays[t.state];	
        	t.icon.setCallback(null);
        	t.icon = getResources().getDrawable(t.state==2?
        			R.drawable.lock_3:hardIcons[i]);
        	
        }
        hardAdapter.setNotifyOnChange(true);
        
    }   
    
    final void updateDifficultyButtons() {
        Button b1 = (Button) findViewById(R.id.level_button_easy);
        Button b2 = (Button) findViewById(R.id.level_button_normal);
        Button b3 = (Button) findViewById(R.id.level_button_hard);

        // All three buttons are first reset to their unselected backgrounds, so only the one
        // matching difficulty ends up highlighted.
        b1.setBackgroundResource(R.drawable.radio1_2);
        b2.setBackgroundResource(R.drawable.radio2_2);
        b3.setBackgroundResource(R.drawable.radio3_2);
        
        switch (difficulty) {
            case 0:
                b1.setBackgroundResource(R.drawable.radio1_1);
                break;
            case 1:
                b2.setBackgroundResource(R.drawable.radio2_1);
                break;
            case 2:
                b3.setBackgroundResource(R.drawable.radio3_1);
                break;
        }
    }
    
    final void updateGridAdapter() {
        gridView = (GridView) findViewById(R.id.gridview);

        // Swaps in the adapter for the current difficulty. The adapters must already exist, which
        // is why refreshLevels runs before this in both onCreate and onResume.
        switch (difficulty) {
            case 0:
                gridView.setAdapter(easyAdapter);
                break;
            case 1:
                gridView.setAdapter(normalAdapter);
                break;
            case 2:
                gridView.setAdapter(hardAdapter);
                break;
        }
    }
	
	/**
	 * Returning null supplies no custom ad platform adapter; the remaining listener callbacks
	 * ignore every ad event.
	 */
	@Override
	public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform) {
		return null;
	}

	@Override
	public void onCloseMogoDialog() {
	}

	@Override
	public void onClickAd(String arg0) {
	}

	@Override
	public void onCloseAd() {
		
	}

	@Override
	public void onFailedReceiveAd() {
		
	}

	@Override
	public void onRealClickAd() {
		
	}

	@Override
	public void onRequestAd(String arg0) {		
	}

	@Override
	public void onReceiveAd(ViewGroup arg0, String arg1) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);	
				
		// The activity listens to its own ad layout, whose thread is cleared again in onDestroy.
		adLayout = (AdsMogoLayout)findViewById(R.id.adsMogoView);
		adLayout.setAdsMogoListener(this);		
		
        // init data
        refreshLevels();
        
        // get grid view, and set the click listener.
        gridView = (GridView) findViewById(R.id.gridview);  
        gridView.setOnItemClickListener(new LevelItemClickListener(this));
        ((Button) findViewById(R.id.level_button_easy)).setOnClickListener(new EasyButtonListener(this));
        ((Button) findViewById(R.id.level_button_normal)).setOnClickListener(new NormalButtonListener(this));
        ((Button) findViewById(R.id.level_button_hard)).setOnClickListener(new HardButtonListener(this));
        updateDifficultyButtons();
        updateGridAdapter();	
	}

	@Override
	protected void onDestroy() {
		if(adLayout!=null)adLayout.clearThread();
		super.onDestroy();
	}

	@Override
	public void onResume() {		
		super.onResume();

		// Rereads every level's state on return from the play screen, so finished and newly opened
		// levels show without recreating the activity. On first start this runs right after
		// onCreate's call and only repeats the state pass.
		refreshLevels();
        updateGridAdapter();	
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Detaches every item icon's callback when the screen leaves the foreground; the null
		// checks cover lists that were never built.
		if(hardItems!=null)for(int i=0;i<hardItems.size();i++)
        {
        	LevelItem t = (LevelItem)hardItems.get(i);
        	t.icon.setCallback(null);
        }
		if(normalItems!=null)for(int i=0;i<normalItems.size();i++)
        {
        	LevelItem t = (LevelItem)normalItems.get(i);
        	t.icon.setCallback(null);
        }
		if(easyItems!=null)for(int i=0;i<easyItems.size();i++)
        {
        	LevelItem t = (LevelItem)easyItems.get(i);
        	t.icon.setCallback(null);
        }		
	}

}
