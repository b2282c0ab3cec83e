/*
 * Dialog click handler that forwards the clicked index, which, to the activity's setMagFilter.
 */
package com.cyrorio.game.kongminglock;

import android.content.DialogInterface;

final class SecondDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  SecondDialogListener(MainActivity main) {
    this.activity = main;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.setMagFilter(which);
  }
}
