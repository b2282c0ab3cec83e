package com.cyrorio.game.kongminglock;

/**
 * Maps a dialog choice to a magnification filter; only two filters apply to magnification.
 */
final class LinearFilterRunnable implements Runnable {
  final MainActivity activity;
  private final int filterMode;

  LinearFilterRunnable(MainActivity main, int i) {
    this.activity = main;
    this.filterMode = i;
  }

  @Override
  public final void run() {
    // GL_NEAREST or GL_LINEAR
    int i = this.filterMode == 0 ? 9728 : 9729;
    activity.renderer.setMagFilter(i);
  }
}
