package com.cyrorio.game.kongminglock;

/**
 * Maps a dialog choice index to a minification filter and applies it to the renderer.
 */
final class NearestFilterRunnable implements Runnable {
  final MainActivity activity;
  private final int filterMode;

  NearestFilterRunnable(MainActivity main, int i) {
    this.activity = main;
    this.filterMode = i;
  }

  @Override
  public final void run() {
    // GL texture filter constants: NEAREST, LINEAR and the mipmap variants
    int i = this.filterMode == 0 ? 9728
        : this.filterMode == 1 ? 9729
            : this.filterMode == 2 ? 9984
                : this.filterMode == 3 ? 9986
                    : this.filterMode == 4 ? 9985
                        : 9987;
    activity.renderer.setMinFilter(i);
  }
}
