/*
 * Button handler for the tutorial dialog: any click cancels the dialog, whichever button index
 * arrives.
 */
package com.cyrorio.game.kongminglock;

import android.content.DialogInterface;

final class TutorialDismissListener implements DialogInterface.OnClickListener {
  final TutorialClickListener tutorialListener;

  TutorialDismissListener(TutorialClickListener listener) {
    this.tutorialListener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
