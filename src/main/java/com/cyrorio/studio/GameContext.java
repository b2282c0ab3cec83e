package com.cyrorio.studio;

import android.util.DisplayMetrics;

import com.adsmogo.adview.AdsMogoLayout;
import com.cyrorio.studio.dialog.Dialogs;
import com.cyrorio.studio.dialog.ScoreDialog;
import com.cyrorio.studio.resource.TextureSourceRegistry;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * Process-wide static state for the game: activity, stores, scenes, screen size and tilt offsets.
 */
public final class GameContext {
  private static BaseGameActivity activity = null;
  private static TextureSourceRegistry scoreStore = null;
  private static SoundManager resourceManager = null;
  private static Registry sceneManager = null;
  private static ScoreDialog soundStore = null;
  private static Dialogs rankStore = null;

  private static Scene sceneHolder = null;
  private static Scene soundHolder = null;
  private static Scene resourceHolder = null;

  private static boolean soundEnabled = false;
  private static boolean musicEnabled = true;
  private static int touchX = -1, touchY = -1, touchZ = -1;

  private static boolean paused = false;
  private static int screenWidth;
  private static int screenHeight;

  private static int offsetX;

  private static int offsetY;

  private static AdsMogoLayout adLayout;

  public static void setOffsetX(int offsetX) {
    GameContext.offsetX = offsetX;
  }

  public static void setAdLayout(AdsMogoLayout layout) {
    adLayout = layout;
  }

  public static void setSceneHolder(Scene sceneHolder) {
    GameContext.sceneHolder = sceneHolder;
  }

  /**
   * Clears the activity reference and frees sound resources; the other stores are kept.
   */
  public static boolean release() {
    activity = null;
    if (resourceManager != null) {
      SoundManager manager = resourceManager;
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

    scoreStore = new TextureSourceRegistry();
    sceneManager = new Registry();
    soundStore = new ScoreDialog();
    rankStore = new Dialogs();
    // Tilt offsets start neutral until the first sensor reading.
    GameContext.offsetX = GameContext.offsetY = 0;
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Sizes are taken from the shorter and longer sides, so the result is the same in either
    // orientation.
    int min = Math.min(dm.widthPixels, dm.heightPixels);
    int max = Math.max(dm.widthPixels, dm.heightPixels);
    // fixed width of 480, height scaled to the display's aspect ratio
    screenWidth = 480;
    // Example: an 800x480 display gives 480 * 800 / 480 = 800; 854x480 gives 854.
    screenHeight = 480 * max / min;
    return true;
  }

  public static BaseGameActivity getActivity() {
    return activity;
  }

  public static void setOffsetY(int offset) {
    offsetY = offset;
  }

  public static void setSoundHolder(Scene soundHolder) {
    GameContext.soundHolder = soundHolder;
  }

  public static TextureSourceRegistry getScoreStore() {
    return scoreStore;
  }

  public static void setTouchX(int touchX) {
    GameContext.touchX = touchX;
  }

  public static void setResourceHolder(Scene resourceHolder) {
    GameContext.resourceHolder = resourceHolder;
  }

  public static void setTouchY(int touchY) {
    GameContext.touchY = touchY;
  }

  public static Dialogs getRankStore() {
    return rankStore;
  }

  public static void setTouchZ(int touchZ) {
    GameContext.touchZ = touchZ;
  }

  public static SoundManager getResourceManager() {
    return resourceManager;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static boolean isSoundEnabled() {
    return soundEnabled;
  }

  public static boolean isMusicEnabled() {
    return musicEnabled;
  }

  public static int getTouchX() {
    return touchX;
  }

  public static int getTouchY() {
    return touchY;
  }

  public static int getTouchZ() {
    return touchZ;
  }

  public static void pause() {
    paused = true;
  }

  public static boolean isPaused() {
    return paused;
  }

  public static Scene getSceneManager() {
    return sceneHolder;
  }

  public static Scene getSoundStore() {
    return soundHolder;
  }

  public static Scene getResourceStore() {
    return resourceHolder;
  }

  public static AdsMogoLayout getAdLayout() {
    return adLayout;
  }

}
