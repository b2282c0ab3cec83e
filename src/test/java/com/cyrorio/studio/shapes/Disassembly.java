package com.cyrorio.studio.shapes;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a board apart by the game's rules: a piece slides along an axis in small steps while its
 * collision boxes stay clear of the other pieces' (Part.collidesWith); every piece whose bounds are
 * clear of all the others' (Part.isClearOf) is taken out. Straight slides only, greedily.
 */
public final class Disassembly {
	static final float STEP = 0.05f;
	static final float[][] DIRECTIONS = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };

	/** One slide: the piece, the direction's index in DIRECTIONS and the distance. */
	public static final class Slide {
		public final int piece;
		public final int direction;
		public final float distance;

		Slide(int piece, int direction, float distance) {
			this.piece = piece;
			this.direction = direction;
			this.distance = distance;
		}
	}

	/** The slides that take every piece out, or null when the greedy search gets stuck. */
	public static List<Slide> takeApart(List<Part> parts) {
		boolean[] out = new boolean[parts.size()];
		List<Slide> slides = new ArrayList<Slide>();
		int left = parts.size();
		while (left > 0) {
			Slide slide = findSlide(parts, out);
			if (slide == null) {
				return null;
			}
			slides.add(slide);
			for (int i = 0; i < parts.size(); i++) {
				if (!out[i] && clearOfAll(parts, out, i)) {
					out[i] = true;
					left--;
				}
			}
		}
		return slides;
	}

	private static Slide findSlide(List<Part> parts, boolean[] out) {
		for (int i = 0; i < parts.size(); i++) {
			if (out[i]) {
				continue;
			}
			Part part = parts.get(i);
			float x = part.getOffsetX(), y = part.getOffsetY(), z = part.getOffsetZ();
			for (int d = 0; d < DIRECTIONS.length; d++) {
				for (int step = 1; step * STEP <= 12; step++) {
					float s = step * STEP;
					part.setOffset(x + DIRECTIONS[d][0] * s, y + DIRECTIONS[d][1] * s, z + DIRECTIONS[d][2] * s);
					if (collides(parts, out, i)) {
						break;
					}
					if (clearOfAll(parts, out, i)) {
						return new Slide(i, d, s);
					}
				}
				part.setOffset(x, y, z);
			}
		}
		return null;
	}

	private static boolean collides(List<Part> parts, boolean[] out, int i) {
		for (int j = 0; j < parts.size(); j++) {
			if (j != i && !out[j] && parts.get(i).collidesWith(parts.get(j))) {
				return true;
			}
		}
		return false;
	}

	static boolean clearOfAll(List<Part> parts, boolean[] out, int i) {
		for (int j = 0; j < parts.size(); j++) {
			if (j != i && !out[j] && !parts.get(i).isClearOf(parts.get(j))) {
				return false;
			}
		}
		return true;
	}
}
