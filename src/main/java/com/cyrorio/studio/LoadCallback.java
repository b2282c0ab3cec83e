/*
 * Completion callback handed to the library call in LoadSceneRunnable alongside ResourceLoadTask;
 * it keeps a reference to that runnable.
 */
package com.cyrorio.studio;

import org.andengine.e.c.a;

final class LoadCallback implements a {
  final LoadSceneRunnable loadRunnable;

  LoadCallback(LoadSceneRunnable loadRunnable) {
    this.loadRunnable = loadRunnable;
  }

  @Override
  public void a(Object result) {
  }
}
