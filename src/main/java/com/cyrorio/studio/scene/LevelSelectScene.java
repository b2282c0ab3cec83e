/*
 * Builds the level select screen: a background with a language-dependent title, three tab buttons,
 * and three layers holding level buttons for levels 0–8, 9–16 and 17–24. onEnter loads level
 * states and scores from preferences, moving data over from an older store once, and creates the
 * font; both must be ready before the tab layers are filled, because decorating each button reads
 * them. Button callbacks either switch the visible tab or map a touched slot to a level number and
 * start it or show a locked toast. A back press is stored and becomes a scene pop on the next
 * pollTransition, and refreshLevelStates redraws the buttons whose stored state or score changed.
 */
package com.cyrorio.studio.scene;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.cyrorio.game.kongminglock.MainActivity;
import com.cyrorio.studio.GameContext;
import com.cyrorio.studio.Scene;
import com.cyrorio.studio.SceneSwitchException;
import com.cyrorio.studio.TextureManager;
import com.cyrorio.studio.crypto.Prefs;
import com.cyrorio.studio.ui.ButtonSprite;

import java.util.Locale;

import org.andengine.c.d.a_2;
import org.andengine.c.e.b_2;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Scene used for showing the level select screen.
 */
public final class LevelSelectScene extends Scene implements org.andengine.c.d.b {

    /** Pointers to the level buttons */
    private a_2 tabOneLevelButtons[];
    /**
     * Tabs two and three each hold 8 buttons, for levels 9–16 and 17–24; tab one holds 9, for
     * levels 0–8.
     */
    private a_2 tabTwoLevelButtons[];
    private a_2 tabThreeLevelButtons[];

    /**
     * Exactly one tab button is kept in PRESSED state, and that state decides which level a
     * touched slot starts.
     */
    private ButtonSprite tabOneButton;
    private ButtonSprite tabTwoButton;
    private ButtonSprite tabThreeButton;

    /**
     * One layer per tab, created by the matching addTab method and shown one at a time.
     */
    private org.andengine.c.b.e tabOneLayer;
    private org.andengine.c.b.e tabTwoLayer;
    private org.andengine.c.b.e tabThreeLayer;

    /**
     * Created in onEnter before the level buttons, because decorateLevelButton draws level numbers
     * and scores with it.
     */
    private org.andengine.opengl.a.a_2 font;

    /**
     * Texture source indices taken from GameContext in onEnter; they stay -1 until then, and every
     * region lookup goes through them.
     */
    private int backgroundSourceId = -1;
    private int buttonSourceId = -1;
    private int levelImageSourceId = -1;

    /**
     * Set by onKeyDown on back and cleared by pollTransition, so one press yields one pop.
     */
    private boolean backPressed = false;

    /**
     * Indexed by level 0–24; states use 2 for locked, 1 for unlocked and 0 for completed.
     */
    private int[] levelStates = new int[25];
    private int[] levelScores = new int[25];

    /**
     * Constructor. Loads the content of the scene.
     */
    public LevelSelectScene() {
        // load the scene
        onEnter();

    }

    private void startLevel(int levelId) {
        // Reads the state from Prefs rather than from levelStates, so a level unlocked since the
        // screen was built can start before refreshLevelStates runs; state 2, which is also the
        // third argument, counts as locked.
        if (2 == Prefs.getInt(GameContext.getActivity(), "level" + levelId, 2)) {
            GameContext.getActivity().runOnUiThread(new LockedLevelToast(this, levelId));

        } else {
            // Launches MainActivity with the 0-based level number in the "level" extra, e.g. 9 for
            // the first button of tab two.
            Intent i = new Intent();
            i.putExtra("level", levelId);
            i.setClass(GameContext.getActivity(), MainActivity.class);
            GameContext.getActivity().startActivity(i);
        }
    }

    /**
     * Adds child sprites to a level button: a frame with the 1-based number, then either a lock
     * for state 2 or the level's own image, and, for completed levels, a score box with the best
     * score.
     */
    private void decorateLevelButton(a_2 levelButton, int levelNumber) {
        final BaseGameActivity activity = GameContext.getActivity();
        org.andengine.c.d.d buttonTextSprite = new org.andengine.c.d.d(110, 0,
                TextureManager.getTextureRegion(buttonSourceId, 3),
                activity.h());
        String levelText = "" + (levelNumber + 1);
        // textPos is half the difference between region 3's d() value and the font-based value for
        // the label, truncated by the int cast; for level 0, whose label is "1", it is then
        // reduced by 3.
        int textPos = (int) (TextureManager.getTextureRegion(buttonSourceId, 3).d()
                - org.andengine.opengl.a.d.a(font, levelText)) / 2;
        if (levelNumber == 0)
            textPos -= 3;
        buttonTextSprite.b(new b_2(textPos, 9, font, levelText,
                activity.h()));
        levelButton.b(buttonTextSprite);

        // State 2 means locked, 1 unlocked, and 0 completed; a completed level shows both its level
        // image and its best score.
        if (levelStates[levelNumber] == 2) {
            // locked
            org.andengine.c.d.d lockedSprite = new org.andengine.c.d.d(30, 20,
                    TextureManager.getTextureRegion(buttonSourceId, 5),
                    activity.h());
            levelButton.b(lockedSprite);

        } else {
            // Unlocked and completed levels both use the region at index levelNumber in the level
            // image source, so that source is indexed 0–24.
            org.andengine.c.d.d levelImageSprite = new org.andengine.c.d.d(20, 10,
                    TextureManager.getTextureRegion(levelImageSourceId, levelNumber),
                    activity.h());
            levelButton.b(levelImageSprite);
        }
        if (levelStates[levelNumber] == 0) {
            // completed: show the best score
            org.andengine.c.d.d bestScoreSprite = new org.andengine.c.d.d(110, 110,
                    TextureManager.getTextureRegion(buttonSourceId, 4),
                    activity.h());
            levelButton.b(bestScoreSprite);
            // The score shown is read from Prefs under "score_level" plus the level number, not
            // from levelScores.
            int score = Prefs.getInt(GameContext.getActivity(), "score_level"
                    + (levelNumber), 0);
            levelButton.b(new b_2(15, 115, font, "" + score,
                    activity.h()));
        }
    }

    /**
     * Fills a 3×3 grid with levels 0–8. Rows are levelHeight apart, capped at 160: with a screen
     * height of 600 it is (600 − 195) / 3 = 135, giving rows at y 120, 255 and 390; columns sit at
     * x 12, 162 and 312.
     */
    private void addTabOneLevels() {
        final BaseGameActivity activity = GameContext.getActivity();
        int levelHeight = Math.min(
                (GameContext.getScreenHeight() - 195) / 3,
                160);
        // The layer and the array are created once and reused if this runs again.
        if (tabOneLayer == null) {
            tabOneLayer = new org.andengine.c.b.e();
            tabOneLayer.v();
        }
        if (tabOneLevelButtons == null) {
            tabOneLevelButtons = new a_2[9];
        }
        // add tab 1 buttons
        for (int j = 0; j < 3; ++j) {
            for (int i = 0; i < 3; ++i) {
                // Row-major slot number 0–8, which on this tab is also the level number.
                int levelNumber = j * 3 + i;
                tabOneLevelButtons[levelNumber] = new a_2(
                        i * 150 + 12, j * levelHeight + 120,
                        TextureManager.getTextureRegion(buttonSourceId, 2),
                        activity.h(), this);
                decorateLevelButton(tabOneLevelButtons[levelNumber],
                        levelNumber);
                tabOneLayer.b(tabOneLevelButtons[levelNumber]);
                // Only tab one's buttons go through this a(...) call; tabs two and three put
                // theirs at the same x and y positions.
                a((org.andengine.c.b.d) tabOneLevelButtons[levelNumber]);
            }
        }
    }

    /**
     * Same grid as tab one, but with 8 slots for levels 9–16; the break skips slot 8, the last
     * cell of the bottom row.
     */
    private void addTabTwoLevels() {
        final BaseGameActivity activity = GameContext.getActivity();
        int levelHeight = Math.min(
                (GameContext.getScreenHeight() - 195) / 3,
                160);
        if (tabTwoLayer == null) {
            tabTwoLayer = new org.andengine.c.b.e();
            tabTwoLayer.v();
        }
        if (tabTwoLevelButtons == null) {
            tabTwoLevelButtons = new a_2[8];
        }
        // add tab 2 buttons
        for (int j = 0; j < 3; ++j) {
            for (int i = 0; i < 3; ++i) {
                int levelNumber = j * 3 + i;
                if (levelNumber >= 8)
                    break;
                tabTwoLevelButtons[levelNumber] = new a_2(
                        i * 150 + 12, j * levelHeight + 120,
                        TextureManager.getTextureRegion(buttonSourceId, 2),
                        activity.h(), this);
                // Slot n shows level n + 9, e.g. slot 0 is level 9, labelled 10.
                decorateLevelButton(tabTwoLevelButtons[levelNumber],
                        levelNumber + 9);
                tabTwoLayer.b(tabTwoLevelButtons[levelNumber]);
            }
        }
    }

    /**
     * Mirrors tab two for levels 17–24.
     */
    private void addTabThreeLevels() {
        final BaseGameActivity activity = GameContext.getActivity();
        int levelHeight = Math.min(
                (GameContext.getScreenHeight() - 195) / 3,
                160);
        if (tabThreeLayer == null) {
            tabThreeLayer = new org.andengine.c.b.e();
            tabThreeLayer.v();
        }
        if (tabThreeLevelButtons == null) {
            tabThreeLevelButtons = new a_2[8];
        }
        // add tab 3 buttons
        for (int j = 0; j < 3; ++j) {
            for (int i = 0; i < 3; ++i) {
                int levelNumber = j * 3 + i;
                if (levelNumber >= 8)
                    break;
                tabThreeLevelButtons[levelNumber] = new a_2(
                        i * 150 + 12, j * levelHeight + 120,
                        TextureManager.getTextureRegion(buttonSourceId, 2),
                        activity.h(), this);
                // Slot 7 shows level 24, the last of the 25 levels.
                decorateLevelButton(tabThreeLevelButtons[levelNumber],
                        levelNumber + 17);
                tabThreeLayer.b(tabThreeLevelButtons[levelNumber]);
            }
        }
    }

    /**
     * Works in two passes for the given button: first a possible tab switch, then a level start
     * looked up among tab one's buttons.
     */
    @Override
    public final void a(a_2 button) {

        // tab
        if (button.equals(tabOneButton)) {
            // A tap on the tab that is already pressed does nothing, so the layer calls run only
            // on a real switch.
            if (tabOneButton.w() != org.andengine.c.d.c.PRESSED) {
                tabOneButton.setButtonState(org.andengine.c.d.c.PRESSED);
                tabTwoButton.setButtonState(org.andengine.c.d.c.NORMAL);
                tabThreeButton.setButtonState(org.andengine.c.d.c.NORMAL);
                // c(o()) runs before the new layer goes through b and a, the same pair of calls
                // onEnter uses for tab one's layer.
                c(o());
                b(tabOneLayer);
                a(tabOneLayer);
            }
        } else if (button.equals(tabTwoButton)) {
            if (tabTwoButton.w() != org.andengine.c.d.c.PRESSED) {
                tabOneButton.setButtonState(org.andengine.c.d.c.NORMAL);
                tabTwoButton.setButtonState(org.andengine.c.d.c.PRESSED);
                tabThreeButton.setButtonState(org.andengine.c.d.c.NORMAL);
                c(o());
                b(tabTwoLayer);
                a(tabTwoLayer);
            }
        } else if (button.equals(tabThreeButton)) {
            if (tabThreeButton.w() != org.andengine.c.d.c.PRESSED) {
                tabOneButton.setButtonState(org.andengine.c.d.c.NORMAL);
                tabTwoButton.setButtonState(org.andengine.c.d.c.NORMAL);
                tabThreeButton.setButtonState(org.andengine.c.d.c.PRESSED);
                c(o());
                b(tabThreeLayer);
                a(tabThreeLayer);
            }
        }
        // start level; the tab one buttons receive the touches for all tabs
        for (int i = 0; i < tabOneLevelButtons.length; ++i) {
            if (button.equals(tabOneLevelButtons[i])) {
                // Slot i is mapped by whichever tab is pressed: tab one starts level i, tab two i
                // + 9, tab three i + 17; e.g. slot 4 on tab three starts level 21.
                if (tabOneButton.w() == org.andengine.c.d.c.PRESSED) {
                    startLevel(i);
                } else if (tabTwoButton.w() == org.andengine.c.d.c.PRESSED) {
                    // Slot 8 exists only on tab one, so it is ignored on tabs two and three.
                    if (i < 8) {
                        startLevel(i + 9);
                    }
                } else if (tabThreeButton.w() == org.andengine.c.d.c.PRESSED) {
                    if (i < 8) {
                        startLevel(i + 17);
                    }
                }

            }
        }
    }

    /**
     * Also called by the constructor. The order matters: source ids first, since every region
     * comes from them; then preferences into levelStates and levelScores; then the font; and only
     * then the tab layers, whose decoration reads all of these.
     */
    @Override
    public final boolean onEnter() {
        super.onEnter();
        final int screenWidth = GameContext.getScreenWidth();
        final int screenHeight = GameContext.getScreenHeight();
        final BaseGameActivity activity = GameContext.getActivity();

        backgroundSourceId = GameContext
                .getBgSource();
        buttonSourceId = GameContext
                .getResSource();
        levelImageSourceId = GameContext
                .getLevelSource();

        // background
        org.andengine.c.d.d background = new org.andengine.c.d.d(0, 0,
                TextureManager.getTextureRegion(backgroundSourceId, 0),
                activity.h());
        background.d(GameContext.getScreenWidth(),
                GameContext.getScreenHeight());

        // choose title graphics based on language
        org.andengine.opengl.c.d.d levelTitle;
        org.andengine.opengl.c.d.d tabOneButtonNormal;
        org.andengine.opengl.c.d.d tabOneButtonPressed;
        org.andengine.opengl.c.d.d tabTwoButtonNormal;
        org.andengine.opengl.c.d.d tabTwoButtonPressed;
        org.andengine.opengl.c.d.d tabThreeButtonNormal;
        org.andengine.opengl.c.d.d tabThreeButtonPressed;

        // Chinese locales take title region 2 and the odd button regions 11–21; others take region
        // 1 and the even regions 10–20. Each tab's normal and pressed regions are two indices
        // apart.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            levelTitle = TextureManager.getTextureRegion(
                    backgroundSourceId, 2);
            tabOneButtonNormal = TextureManager.getTextureRegion(
                    buttonSourceId, 11);
            tabOneButtonPressed = TextureManager.getTextureRegion(
                    buttonSourceId, 13);
            tabTwoButtonNormal = TextureManager.getTextureRegion(
                    buttonSourceId, 15);
            tabTwoButtonPressed = TextureManager.getTextureRegion(
                    buttonSourceId, 17);
            tabThreeButtonNormal = TextureManager.getTextureRegion(
                    buttonSourceId, 19);
            tabThreeButtonPressed = TextureManager.getTextureRegion(
                    buttonSourceId, 21);
        } else {
            levelTitle = TextureManager.getTextureRegion(
                    backgroundSourceId, 1);
            tabOneButtonNormal = TextureManager.getTextureRegion(
                    buttonSourceId, 10);
            tabOneButtonPressed = TextureManager.getTextureRegion(
                    buttonSourceId, 12);
            tabTwoButtonNormal = TextureManager.getTextureRegion(
                    buttonSourceId, 14);
            tabTwoButtonPressed = TextureManager.getTextureRegion(
                    buttonSourceId, 16);
            tabThreeButtonNormal = TextureManager.getTextureRegion(
                    buttonSourceId, 18);
            tabThreeButtonPressed = TextureManager.getTextureRegion(
                    buttonSourceId, 20);
        }

        org.andengine.c.d.d levelTitleSprite = new org.andengine.c.d.d(0, 0, levelTitle,
                activity.h());
        background.b(levelTitleSprite);
        background.d(screenWidth, screenHeight);
        a(new org.andengine.c.b.a.d(background));

        // Two older private SharedPreferences stores, read here only for first-run setup and for
        // moving data into Prefs.
        SharedPreferences levels = GameContext.getActivity().getSharedPreferences("levels",
                Context.MODE_PRIVATE);
        SharedPreferences scores = GameContext.getActivity().getSharedPreferences("score",
                Context.MODE_PRIVATE);
        // getBoolean falls back to true, so a fresh install takes this branch once.
        if (levels.getBoolean("not_init", true)) // is first time
        {
            SharedPreferences.Editor edit1 = levels.edit();
            edit1.putBoolean("not_init", false);//只执行一次
            // Levels 0–2 start unlocked (1) and levels 3–24 locked (2); each state is written to
            // Prefs and each score is read from it.
            for (int i = 0; i < 3; ++i) {
                levelStates[i] = 1;//解锁为1
                levelScores[i] = Prefs.getInt(GameContext.getActivity(), "score_level" + i, 0);
                Prefs.putInt(GameContext.getActivity(), "level" + i, levelStates[i]);
            }
            for (int i = 3; i < 25; ++i) {
                levelStates[i] = 2;//锁定为2
                levelScores[i] = Prefs.getInt(GameContext.getActivity(), "score_level" + i, 0);
                Prefs.putInt(GameContext.getActivity(), "level" + i, levelStates[i]);
            }
            // The not_init flag is committed only after all Prefs writes, so if the process stops
            // midway the setup runs again on the next start.
            edit1.commit();
        } else {
            // A "copy" value of 0 means the move from the old store has not been settled yet.
            int v = Prefs.getInt(GameContext.getActivity(), "copy", 0);
            boolean needCopy = false;
            if (v == 0) {//从旧存储迁移数据
                // Old data is copied only if one of the first three levels is completed (0) in the
                // old store; otherwise copy is set to 1 and nothing is moved.
                if (levels.getInt("level0", 2) == 0
                        || levels.getInt("level1", 2) == 0
                        || levels.getInt("level2", 2) == 0) {
                    needCopy = true;
                } else {
                    Prefs.putInt(GameContext.getActivity(), "copy", 1);
                }
            }
            if (needCopy) {
                // Copies all 25 states and scores: the old score key "level" plus i becomes
                // "score_level" plus i, and "total" and "update" become "score_total" and
                // "score_update".
                for (int i = 0; i < 25; ++i) {
                    levelStates[i] = levels.getInt("level" + i, 2);
                    levelScores[i] = scores.getInt("level" + i, 0);
                    Prefs.putInt(GameContext.getActivity(), "level" + i, levelStates[i]);
                    Prefs.putInt(GameContext.getActivity(), "score_level" + i, levelScores[i]);
                }
                int totalScore = scores.getInt("total", 0);
                int leftUpdate = scores.getInt("update", 0);
                Prefs.putInt(GameContext.getActivity(), "score_total", totalScore);
                Prefs.putInt(GameContext.getActivity(), "score_update", leftUpdate);
                // Marking copy as 1 makes later starts skip the old store and read Prefs directly.
                Prefs.putInt(GameContext.getActivity(), "copy", 1);
            } else {
                // Usual path: states and scores come from Prefs, with 2 and 0 as the fallback
                // arguments.
                for (int i = 0; i < 25; ++i) {
                    levelStates[i] = Prefs.getInt(GameContext.getActivity(), "level" + i, 2);
                    levelScores[i] = Prefs.getInt(GameContext.getActivity(), "score_level" + i, 0);
                }
            }

        }

        final org.andengine.opengl.c.a.a.a_2 fontTexture = new org.andengine.opengl.c.a.a.a_2(
                activity.i(),
                org.andengine.opengl.c.f.b);

        // The font has to exist before addTabOneLevels, because decorateLevelButton uses it for
        // labels and scores.
        font = new org.andengine.opengl.a.a_2(
                activity.j(), fontTexture,
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD), new org.andengine.e.d.a());
        font.b();

        addTabOneLevels();
        addTabTwoLevels();
        addTabThreeLevels();
        tabOneButton = new ButtonSprite(28,
                screenHeight - 85,
                tabOneButtonNormal, tabOneButtonPressed,
                activity.h(), this);

        // Tab one starts pressed, matching tab one's layer, the only layer added below.
        tabOneButton.setButtonState(org.andengine.c.d.c.PRESSED);

        // Tab buttons sit 85 above the bottom edge, at x 28, 177 and 327.
        tabTwoButton = new ButtonSprite(177,
                screenHeight - 85,
                tabTwoButtonNormal, tabTwoButtonPressed,
                activity.h(), this);
        tabThreeButton = new ButtonSprite(327, screenHeight - 85,
                tabThreeButtonNormal, tabThreeButtonPressed,
                activity.h(), this);
        b(tabOneButton);
        b(tabTwoButton);
        b(tabThreeButton);
        a((org.andengine.c.b.d) tabOneButton);
        a((org.andengine.c.b.d) tabTwoButton);
        a((org.andengine.c.b.d) tabThreeButton);
        // Only tab one's layer is attached at start; the tab branches in a(a_2) swap layers later.
        b(tabOneLayer);
        a(tabOneLayer);

        return true;
    }

    @Override
    public final boolean onExit() {
        return true;
    }

    /**
     * Back only sets a flag and consumes the key by returning true; the pop itself happens in
     * pollTransition. Other keys go to Scene.
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                backPressed = true;
            }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final SceneSwitchException pollTransition(final float secondsSinceLastFrame) {
        if (backPressed) {
            // The flag is cleared first so each press requests one pop, and the ad layout is
            // hidden on the UI thread through HideAdsTask.
            backPressed = false;
            GameContext.getActivity().runOnUiThread(new HideAdsTask(this));

            // Asks the scene manager to pop this scene on the next frame.
            return new SceneSwitchException(SceneSwitchException.SCENE_POP, null);
        }
        return super.pollTransition(secondsSinceLastFrame);
    }

    /**
     * Re-reads all 25 states and scores from Prefs and rebuilds only the buttons whose state
     * changed or whose stored score grew; a lower stored score alone changes nothing. p() is
     * called before decorateLevelButton adds the new children.
     */
    public final void refreshLevelStates() {
        for (int i = 0; i < 25; ++i) {
            int v = Prefs.getInt(GameContext.getActivity(), "score_level" + i, 0);
            final int levelState = Prefs.getInt(GameContext.getActivity(),
                    "level" + i, 2);
            if (levelStates[i] != levelState || levelScores[i] < v) {
                levelStates[i] = levelState;
                levelScores[i] = v;
                // Each level maps back to its slot: 0–8 on tab one, 9–16 to slot i − 9 on tab two,
                // 17–24 to slot i − 17 on tab three; e.g. level 12 is tab two, slot 3.
                if (i < 9) {
                    this.tabOneLevelButtons[i].p();
                    decorateLevelButton(tabOneLevelButtons[i], i);
                } else if (i < 17) {
                    this.tabTwoLevelButtons[i - 9].p();
                    decorateLevelButton(tabTwoLevelButtons[i - 9], i);
                } else {
                    this.tabThreeLevelButtons[i - 17].p();
                    decorateLevelButton(tabThreeLevelButtons[i - 17], i);
                }

            }
        }

    }


}
