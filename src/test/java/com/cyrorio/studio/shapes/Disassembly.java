package com.cyrorio.studio.shapes;

import java.util.List;

/**
 * Takes a board apart by the game's rules: a piece slides along an axis in small steps while its
 * collision boxes stay clear of the other pieces' (Part.collidesWith); every piece whose bounds are
 * clear of all the others' (Part.isClearOf) is taken out. Straight slides only, greedily.
 */
public final class Disassembly {
	static final float STEP = 0.05f;
	/**
	 * The six unit directions: plus and minus along x, y and z.
	 */
	static final float[][] DIRECTIONS = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };

	/** Whether every piece comes out; false when the greedy search gets stuck. */
	public static boolean takeApart(List<Part> parts) {
		// Pieces marked out no longer block others.
		boolean[] out = new boolean[parts.size()];
		int left = parts.size();
		while (left > 0) {
			// Every round must move one piece; when none can move, the search is stuck.
			if (!slideOne(parts, out)) {
				return false;
			}
			// After a slide, every piece now clear is taken out, not only the one that moved.
			for (int i = 0; i < parts.size(); i++) {
				if (!out[i] && clearOfAll(parts, out, i)) {
					out[i] = true;
					left--;
				}
			}
		}
		return true;
	}

	/** Slides the first piece that can be slid until it is clear of all others; false when none can. */
	private static boolean slideOne(List<Part> parts, boolean[] out) {
		for (int i = 0; i < parts.size(); i++) {
			if (out[i]) {
				continue;
			}
			Part part = parts.get(i);
			float x = part.getOffsetX(), y = part.getOffsetY(), z = part.getOffsetZ();
			for (int d = 0; d < DIRECTIONS.length; d++) {
				// Steps of 0.05 up to 12 units: at most 240 positions per direction.
				for (int step = 1; step * STEP <= 12; step++) {
					float s = step * STEP;
					part.setOffset(x + DIRECTIONS[d][0] * s, y + DIRECTIONS[d][1] * s, z + DIRECTIONS[d][2] * s);
					// The first collision ends this direction, since a piece cannot pass through
					// another.
					if (collides(parts, out, i)) {
						break;
					}
					if (clearOfAll(parts, out, i)) {
						// The piece keeps its new offset, and takeApart then removes it.
						return true;
					}
				}
				// A direction that did not free the piece puts it back where it started.
				part.setOffset(x, y, z);
			}
		}
		return false;
	}

	private static boolean collides(List<Part> parts, boolean[] out, int i) {
		for (int j = 0; j < parts.size(); j++) {
			if (j != i && !out[j] && parts.get(i).collidesWith(parts.get(j))) {
				return true;
			}
		}
		return false;
	}

	/** Whether piece i is clear of every piece that is not out yet: the game's removal rule. */
	public static boolean clearOfAll(List<Part> parts, boolean[] out, int i) {
		for (int j = 0; j < parts.size(); j++) {
			if (j != i && !out[j] && !parts.get(i).isClearOf(parts.get(j))) {
				return false;
			}
		}
		return true;
	}
}
