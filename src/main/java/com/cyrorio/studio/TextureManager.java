package com.cyrorio.studio;

/**
 * Static access to the texture regions of the sources registered in GameContext's registry.
 */
public final class TextureManager {
	/**
	 * source is an index returned by addPackSource; index picks a region within that source.
	 */
	public static org.andengine.opengl.c.d.d getTextureRegion(int source, int index) {
		return GameContext.getTextureSources().getTextureRegion(source, index);
	}

	/**
	 * Loads the named texture pack into the registry; its source index, or -1 when it failed to load
	 * or is loaded already.
	 */
	public static int addPackSource(String name) {
		return GameContext.getTextureSources().addPackSource(name);
	}
}
