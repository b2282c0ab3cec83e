/*
 * Single no-argument callback; GameTickTask implements it to check the board each time it is
 * called.
 */
package com.cyrorio.game.kongminglock;

public interface Tickable {
  void tick();
}
