/*
 * Loading work run through LoadSceneRunnable's library call. It registers the RES pack and a
 * texture source for the 25 level drawables, then marks the game loaded. Next it builds the menu,
 * level-select and options scenes into GameContext, reporting progress from 0 to 100.
 */
package com.cyrorio.studio;

import com.cyrorio.studio.resource.ResourceTextureSource;
import com.cyrorio.studio.scene.LevelSelectScene;
import com.cyrorio.studio.scene.MenuScene;
import com.cyrorio.studio.scene.OptionsScene;

import org.andengine.e.i.a;
import org.andengine.e.i.b;

final class ResourceLoadTask implements b {

  final LoadSceneRunnable loadRunnable;

  ResourceLoadTask(LoadSceneRunnable loadRunnable) {
    this.loadRunnable = loadRunnable;
  }

  @Override
  public final Object a(a progress) {
    progress.a(0);
    GameContext.setResSource(GameContext.getTextureSources().addPackSource("RES"));
    progress.a(40);
    // The level drawables come, in levelIds order, from the activity that created the
    // LoadSceneRunnable.
    GameContext.setLevelSource(GameContext.getTextureSources().addSource(new ResourceTextureSource(loadRunnable.activity.levelIds)));
    progress.a(60);
    // The loaded flag is set before the scenes are built.
    GameContext.setLoaded();
    GameContext.setMenuScene(new MenuScene());
    progress.a(70);
    GameContext.setLevelSelectScene(new LevelSelectScene());
    progress.a(80);
    GameContext.setOptionsScene(new OptionsScene());
    progress.a(90);
    progress.a(100);
    return null;
  }
}
