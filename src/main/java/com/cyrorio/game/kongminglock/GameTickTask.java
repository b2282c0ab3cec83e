/*
 * Each tick calls the renderer's removeFreePieces; a true result stamps the activity's end time
 * and sends message 0 to the activity's handler.
 */
package com.cyrorio.game.kongminglock;

/** Tick任务 */
final class GameTickTask implements Tickable {
  final MainActivity activity;

  GameTickTask(MainActivity main) {
    this.activity = main;
  }

  @Override
  public final void tick() {
    if (activity.renderer.removeFreePieces()) {
      activity.endTime = System.currentTimeMillis();
      activity.handler.sendEmptyMessage(0);
    }
  }
}
