/*
 * Handler subclass keeping a reference to the studio MainActivity, which creates it as its handler
 * field.
 */
package com.cyrorio.studio;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
  final MainActivity activity;

  ActivityHandler(MainActivity main) {
    activity = main;
  }

  @Override
  public final void handleMessage(Message message) {
  }
}
