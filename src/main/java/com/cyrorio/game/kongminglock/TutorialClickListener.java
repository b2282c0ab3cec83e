/*
 * Click handler that shows the tutorial layout in an AlertDialog whose only button, Back, closes
 * it.
 */
package com.cyrorio.game.kongminglock;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class TutorialClickListener implements View.OnClickListener {
  final MainActivity activity;

  TutorialClickListener(MainActivity main) {
    this.activity = main;
  }

  @Override
  public final void onClick(View view) {
    // A null parent is passed because the dialog supplies the container through setView.
    View layout = LayoutInflater.from(this.activity).inflate(R.layout.tutorial, null);
    new AlertDialog.Builder(this.activity).setTitle(R.string.tutorial).setView(layout).setNeutralButton(R.string.back, new TutorialDismissListener(this)).create().show();
  }
}
