/*
 * Runnable that maps a mode number to a texture minification filter and applies it to the shared
 * renderer.
 */
package com.cyrorio.game.kongminglock;

import android.opengl.GLES20;

final class NearestFilterRunnable implements Runnable {
  final MainActivity activity;
  private final int filterMode;

  NearestFilterRunnable(MainActivity main, int filterMode) {
    this.activity = main;
    this.filterMode = filterMode;
  }

  @Override
  public final void run() {
    // Modes 0 to 4 map in order to NEAREST, LINEAR, NEAREST_MIPMAP_NEAREST, NEAREST_MIPMAP_LINEAR
    // and LINEAR_MIPMAP_NEAREST; any other value, such as 5 or -1, gives LINEAR_MIPMAP_LINEAR.
    int filter = this.filterMode == 0 ? GLES20.GL_NEAREST
        : this.filterMode == 1 ? GLES20.GL_LINEAR
            : this.filterMode == 2 ? GLES20.GL_NEAREST_MIPMAP_NEAREST
                : this.filterMode == 3 ? GLES20.GL_NEAREST_MIPMAP_LINEAR
                    : this.filterMode == 4 ? GLES20.GL_LINEAR_MIPMAP_NEAREST
                        : GLES20.GL_LINEAR_MIPMAP_LINEAR;
    activity.renderer.setMinFilter(filter);
  }
}
