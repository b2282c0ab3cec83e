/*
 * Process-wide static state for the game. MainActivity.onCreate calls initialize before
 * super.onCreate; it creates the texture-source registry, the registry and the dialog objects and
 * fixes a virtual screen size. Loading code then stores pack-source ids and scenes here, and the
 * tilt handler stores offsets. Getters return whatever was last set, so objects read null and
 * source ids read -1 until their setters run. release, called on destroy, drops the activity and
 * frees sound resources.
 */
package com.cyrorio.studio;

import android.util.DisplayMetrics;

import com.adsmogo.adview.AdsMogoLayout;
import com.cyrorio.studio.dialog.Dialogs;
import com.cyrorio.studio.dialog.ScoreDialog;
import com.cyrorio.studio.resource.TextureSourceRegistry;

import org.andengine.ui.activity.BaseGameActivity;

public final class GameContext {
  private static BaseGameActivity activity = null;
  private static TextureSourceRegistry textureSources = null;
  private static SoundManager soundManager = null;
  private static Registry registry = null;
  private static ScoreDialog scoreDialog = null;
  private static Dialogs dialogs = null;

  private static Scene menuScene = null;
  private static Scene optionsScene = null;
  private static Scene levelSelectScene = null;

  /**
   * These defaults fix portrait orientation and the ratio-based resolution policy, since no setter
   * exists for either.
   */
  private static boolean landscape = false;
  private static boolean ratioResolution = true;
  /**
   * -1 marks a source not yet registered; MainActivity sets bgSource and ResourceLoadTask sets the
   * other two.
   */
  private static int bgSource = -1, resSource = -1, levelSource = -1;

  /**
   * One-way flag: setLoaded sets it and nothing here clears it.
   */
  private static boolean loaded = false;
  private static int screenWidth;
  private static int screenHeight;

  /**
   * Tilt offsets, each -1, 0 or 1 as set by MainActivity's acceleration handler; initialize resets
   * both to 0.
   */
  private static int offsetX;

  private static int offsetY;

  private static AdsMogoLayout adLayout;

  public static void setOffsetX(int offsetX) {
    GameContext.offsetX = offsetX;
  }

  public static void setAdLayout(AdsMogoLayout layout) {
    adLayout = layout;
  }

  public static void setMenuScene(Scene menuScene) {
    GameContext.menuScene = menuScene;
  }

  /**
   * Drops the activity reference, then, if a sound manager exists, releases its sound pool and
   * media player and clears its sound id table; scenes and registries stay in place, and the
   * result is always true.
   */
  public static boolean release() {
    activity = null;
    if (soundManager != null) {
      SoundManager manager = soundManager;
      if (manager.soundPool != null) {
        manager.soundPool.release();
      }
      if (manager.soundIds != null) {
        manager.soundIds.clear();
        manager.soundIds = null;
      }
      if (manager.mediaPlayer != null) {
        manager.mediaPlayer.release();
        manager.mediaPlayer = null;
      }
    }
    return true;
  }

  public static boolean initialize(BaseGameActivity activity) {
    GameContext.activity = activity;

    textureSources = new TextureSourceRegistry();
    registry = new Registry();
    scoreDialog = new ScoreDialog();
    dialogs = new Dialogs();
    GameContext.offsetX = GameContext.offsetY = 0;
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Using min and max makes the size independent of orientation: a 1080x1920 display gives 480 x
    // 853 whether held upright or sideways, since 480*1920/1080 is 853 after integer division.
    int min = Math.min(dm.widthPixels, dm.heightPixels);
    int max = Math.max(dm.widthPixels, dm.heightPixels);
    // fixed width of 480, height scaled to the display's aspect ratio
    screenWidth = 480;
    screenHeight = 480 * max / min;
    return true;
  }

  public static BaseGameActivity getActivity() {
    return activity;
  }

  public static void setOffsetY(int offset) {
    offsetY = offset;
  }

  public static void setOptionsScene(Scene optionsScene) {
    GameContext.optionsScene = optionsScene;
  }

  public static TextureSourceRegistry getTextureSources() {
    return textureSources;
  }

  public static void setBgSource(int bgSource) {
    GameContext.bgSource = bgSource;
  }

  public static void setLevelSelectScene(Scene levelSelectScene) {
    GameContext.levelSelectScene = levelSelectScene;
  }

  public static void setResSource(int resSource) {
    GameContext.resSource = resSource;
  }

  public static Dialogs getDialogs() {
    return dialogs;
  }

  public static void setLevelSource(int levelSource) {
    GameContext.levelSource = levelSource;
  }

  public static SoundManager getSoundManager() {
    return soundManager;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static boolean isLandscape() {
    return landscape;
  }

  public static boolean isRatioResolution() {
    return ratioResolution;
  }

  public static int getBgSource() {
    return bgSource;
  }

  public static int getResSource() {
    return resSource;
  }

  public static int getLevelSource() {
    return levelSource;
  }

  public static void setLoaded() {
    loaded = true;
  }

  public static boolean isLoaded() {
    return loaded;
  }

  public static Scene getMenuScene() {
    return menuScene;
  }

  public static Scene getOptionsScene() {
    return optionsScene;
  }

  public static Scene getLevelSelectScene() {
    return levelSelectScene;
  }

  public static AdsMogoLayout getAdLayout() {
    return adLayout;
  }

}
