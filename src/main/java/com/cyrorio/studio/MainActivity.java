/*
 * Game activity built on the AndEngine base class. onCreate fills GameContext before the base
 * onCreate, so the virtual screen size is set before the base class starts up, and c() builds the
 * camera and resolution policy from it. a(b) registers the BG pack, a(c) creates the SceneManager
 * that becomes currentScene, and a(d) posts LoadSceneRunnable, which loads the remaining resources
 * and scenes. Key presses, pause, resume and destroy go to currentScene first, and d() overlays an
 * ad view on the game.
 */
package com.cyrorio.studio;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.cyrorio.game.kongminglock.R;
import com.cyrorio.studio.scene.LevelSelectScene;

import org.andengine.b.c.e;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.b;
import org.andengine.ui.c;
import org.andengine.ui.d;

public class MainActivity extends BaseGameActivity implements AdsMogoListener, org.andengine.input.sensor.a.h {
  AdsMogoLayout adLayout;
  /**
   * Set in a(c) and null until then, so each forwarding method checks it first.
   */
  private Scene currentScene = null;

  /**
   * Twenty-five level drawables in level order; ResourceLoadTask wraps them in a
   * ResourceTextureSource.
   */
  final int[] levelIds = { R.drawable.level01, R.drawable.level02, R.drawable.level03, R.drawable.level04, R.drawable.level05, R.drawable.level06, R.drawable.level07, R.drawable.level08, R.drawable.level09, R.drawable.level10, R.drawable.level11, R.drawable.level12, R.drawable.level13, R.drawable.level14, R.drawable.level15, R.drawable.level16, R.drawable.level17, R.drawable.level18, R.drawable.level19, R.drawable.level20, R.drawable.level21, R.drawable.level22, R.drawable.level23, R.drawable.level24, R.drawable.level25 };

  protected Handler handler = new ActivityHandler(this);

  @Override
  public final void a() {
    super.a();
    LevelSelectScene ls = (LevelSelectScene) GameContext.getLevelSelectScene();
    // The level-select scene exists only after ResourceLoadTask has run, hence the null check.
    if (ls != null) {
      ls.refreshLevelStates();
    }
    a(this);
  }

  @Override
  public final void a(org.andengine.input.sensor.a.a accelerationData) {
    // Each axis has a dead zone of ±0.5: x = 0.3 gives offset 0, x = -0.7 gives -1 and x = 0.5
    // gives 1; y is mapped the same way.
    if (accelerationData.a() <= -0.5F) {
      GameContext.setOffsetX(-1);
    } else if (accelerationData.a() >= 0.5F) {
      GameContext.setOffsetX(1);
    } else {
      GameContext.setOffsetX(0);
    }
    if (accelerationData.b() >= 0.5F) {
      GameContext.setOffsetY(1);
    } else if (accelerationData.b() <= -0.5F) {
      GameContext.setOffsetY(-1);
    } else {
      GameContext.setOffsetY(0);
    }
  }

  @Override
  public final void a(b resourcesCallback) {
    // The BG pack id is stored in GameContext before the callback is signaled.
    GameContext.setBgSource(GameContext.getTextureSources().addPackSource("BG"));
    resourcesCallback.a();
  }

  @Override
  public final void a(c sceneCallback) {
    currentScene = new SceneManager();
    // Nothing else in this class assigns currentScene, so this scene receives every lifecycle and
    // key event forwarded below.
    sceneCallback.a(currentScene);
  }

  @Override
  public final void a(d populateCallback) {
    populateCallback.a();
    // The loading flow runs on the Android UI thread, after the populate callback has been
    // signaled.
    runOnUiThread(new LoadSceneRunnable(this));
  }

  @Override
  public final void b() {
    super.b();
    k();
  }

  @Override
  public final org.andengine.b.c.b c() {
    // Camera size comes from GameContext, whose width and height stay 0 until initialize has run.
    org.andengine.b.a.a_2 camera = new org.andengine.b.a.a_2(GameContext.getScreenWidth(), GameContext.getScreenHeight());
    e screenOrientation = GameContext.isLandscape() ? e.LANDSCAPE_FIXED : e.PORTRAIT_FIXED;
    // ratioResolution defaults to true, so the policy built from the virtual width and height is
    // the one used.
    org.andengine.b.c.a.a resolutionPolicy = GameContext.isRatioResolution() ? new org.andengine.b.c.a.d(GameContext.getScreenWidth(), GameContext.getScreenHeight()) : new org.andengine.b.c.a.b();
    return new org.andengine.b.c.b(screenOrientation, resolutionPolicy, camera);
  }

  @Override
  protected final void d() {
    super.d();
    // A full-screen RelativeLayout overlay holds the ad view; the ad starts INVISIBLE and is
    // registered in GameContext so getAdLayout can return it.
    this.adLayout = new AdsMogoLayout(this, "YOUR_ADSMOGO_APP_ID", true);
    this.adLayout.setAdsMogoListener(this);
    RelativeLayout mRLayout = new RelativeLayout(this);
    RelativeLayout.LayoutParams layoutParamsFF = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    RelativeLayout.LayoutParams mLayoutParamsLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The ad view is pinned to the top of the overlay.
    mLayoutParamsLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    mRLayout.addView(adLayout, mLayoutParamsLayout);
    adLayout.setVisibility(android.view.View.INVISIBLE);
    GameContext.setAdLayout(adLayout);
    addContentView(mRLayout, layoutParamsFF);
  }

  @Override
  public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform) {
    return null;
  }

  @Override
  public void onClickAd(String s) {
  }

  @Override
  public void onCloseAd() {
  }

  @Override
  public void onCloseMogoDialog() {
  }

  @Override
  public void onCreate(Bundle pSavedInstanceState) {
    // initialize must come first so the texture registry and screen size exist before the base
    // class starts up.
    GameContext.initialize(this);
    super.onCreate(pSavedInstanceState);
  }

  @Override
  public void onDestroy() {
    // Teardown order: the scene exits, shared static state is released, the ad thread stops, then
    // the base class finishes.
    if (currentScene != null) {
      currentScene.onExit();
    }
    GameContext.release();

    if (adLayout != null) {
      adLayout.clearThread();
    }
    super.onDestroy();
    // Ending the process discards all static state, GameContext included, so a new launch starts
    // fresh.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  public void onFailedReceiveAd() {
  }

  @Override
  public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
    // The scene gets first refusal; only keys it does not consume reach the base class.
    if (this.currentScene != null) {
      if (this.currentScene.onKeyDown(pKeyCode, pEvent)) {
        return true;
      }
    }
    return super.onKeyDown(pKeyCode, pEvent);
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    if (this.currentScene != null) {
      if (this.currentScene.onKeyDown(keyCode, event)) {
        return true;
      }
    }
    return super.onKeyLongPress(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (this.currentScene != null) {
      if (this.currentScene.onKeyDown(keyCode, event)) {
        return true;
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPause() {
    if (this.currentScene != null) {
      // The scene pauses before the base class does; in onResume the scene likewise resumes before
      // the base class.
      this.currentScene.onPause();
    }
    super.onPause();
  }

  @Override
  public void onRealClickAd() {
  }

  @Override
  public void onReceiveAd(ViewGroup group, String s) {
  }

  @Override
  public void onRequestAd(String s) {
  }

  @Override
  public void onResume() {
    if (this.currentScene != null) {
      this.currentScene.onResume();
    }
    super.onResume();
  }

}
