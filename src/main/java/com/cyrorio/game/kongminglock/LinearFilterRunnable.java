/*
 * Runnable that picks a texture magnification filter from a mode number and applies it to the
 * shared renderer.
 */
package com.cyrorio.game.kongminglock;

import android.opengl.GLES20;

final class LinearFilterRunnable implements Runnable {
  final MainActivity activity;
  private final int filterMode;

  LinearFilterRunnable(MainActivity main, int filterMode) {
    this.activity = main;
    this.filterMode = filterMode;
  }

  @Override
  public final void run() {
    // Mode 0 gives GL_NEAREST; every other value, negatives included, gives GL_LINEAR.
    int filter = this.filterMode == 0 ? GLES20.GL_NEAREST : GLES20.GL_LINEAR;
    activity.renderer.setMagFilter(filter);
  }
}
