/*
 * Click handler that flips the stored "move" setting, swaps the toggle icon to match and pushes
 * the preferences to the renderer when one exists.
 */
package com.cyrorio.game.kongminglock;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

/** 移动开关监听 */
final class MoveToggleListener implements View.OnClickListener {
  final MainActivity activity;

  MoveToggleListener(MainActivity main) {
    this.activity = main;
  }

  @Override
  public final void onClick(View v) {
    SharedPreferences pref = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
    // The flag defaults to false, so the first click stores true; commit stores it before
    // returning, so the read below sees the new value (true shows main_move, false main_move2).
    pref.edit().putBoolean("move", !pref.getBoolean("move", false)).commit();
    ((ImageButton) activity.findViewById(R.id.main_move)).setImageResource(pref.getBoolean("move", false) ? R.drawable.main_move : R.drawable.main_move2);
    // The renderer may not exist yet; the setting is saved either way.
    if (activity.renderer != null) {
      activity.renderer.loadPreferences(pref);
    }
  }
}
