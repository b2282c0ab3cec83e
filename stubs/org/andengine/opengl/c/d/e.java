/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c.d;

/** Tiled texture region: one tile a state, sized like its first tile. */
public class e extends b {
	public final b[] tiles;

	public e(org.andengine.opengl.c.c texture, b... tiles) {
		super(texture, tiles[0].x, tiles[0].y, tiles[0].width, tiles[0].height);
		this.tiles = tiles;
	}
}
