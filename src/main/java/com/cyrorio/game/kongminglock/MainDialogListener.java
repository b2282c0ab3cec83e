/*
 * Dialog click handler that forwards the clicked index, which, to the activity's setMinFilter.
 */
package com.cyrorio.game.kongminglock;

import android.content.DialogInterface;

final class MainDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  MainDialogListener(MainActivity main) {
    this.activity = main;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.setMinFilter(which);
  }
}
