/*
 * Loads boards through GameRenderer.loadBoard and checks the built Parts. Every one of the 25
 * levels gets a piece count that matches its colour row, collision bounds and a triangle cap. The
 * listed boards must start interlocked yet come apart. Hand-built one-box parts check collision
 * edges and a frame with a hole.
 */
package com.cyrorio.game.kongminglock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyrorio.studio.shapes.Disassembly;
import com.cyrorio.studio.shapes.Part;
import com.cyrorio.studio.shapes.StripBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoardsTest {
	/**
	 * Zero-based level indexes, so 1 is level 2 and 24 is level 25.
	 */
	private static final int[] NEW_BOARDS = { 1, 13, 14, 16, 17, 20, 21, 22, 24 };

	/**
	 * The renderer is reused. Each loadBoard call replaces its board, parts and piece count.
	 */
	private final GameRenderer renderer = new GameRenderer(RuntimeEnvironment.getApplication(), 0,
			RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE));

	@Test
	public void everyLevelLoadsWithAsManyPartsAsItsColourRow() {
		for (int level = 0; level < 25; level++) {
			renderer.loadBoard(level);
			// Each level's colour row must have one entry per piece.
			assertEquals("level " + (level + 1), renderer.pieceColors[level].length, renderer.pieceCount);
			for (int piece = 0; piece < renderer.pieceCount; piece++) {
				assertNotNull("collision box of level " + (level + 1), renderer.parts[piece].getBounds());
				int triangles = 0;
				for (Object strip : renderer.parts[piece].getContours()) {
					triangles += ((StripBuilder) strip).getTriangles().size();
				}
				// Each piece is drawn with at most 160 triangles, summed over all of its strips.
				assertTrue(triangles <= 160);
			}
		}
	}

	@Test
	public void eachNewBoardIsInterlockedAndComesApartPieceByPiece() {
		for (int level : NEW_BOARDS) {
			renderer.loadBoard(level);
			@SuppressWarnings("unchecked")
			List<Part> parts = renderer.board.getParts();
			// no piece is free before a move, so the first check can't take any out
			for (int piece = 0; piece < parts.size(); piece++) {
				// A fresh all-false array means no piece has been taken out yet.
				assertFalse("level " + (level + 1) + " piece " + piece, Disassembly.clearOfAll(parts, new boolean[parts.size()], piece));
			}
			// takeApart must find an order that removes every piece.
			assertTrue("level " + (level + 1), Disassembly.takeApart(parts));
		}
	}

	@Test
	public void aPieceStillInsideAnothersFirstBoxIsNotFree() {
		// The inner box starts at x 9.975, so it reaches 0.025 into the held box, which ends at
		// 10.
		Part held = box(1, 1, 1, 10, 10, 10);
		Part inside = box(9.975f, 1, 1, 12, 10, 10);
		assertTrue(inside.collidesWith(held));
		// Even this thin overlap must count as not clear.
		assertFalse(inside.isClearOf(held));
	}

	@Test
	public void aFrameCutAlongXHasItsHoleOpenAndItsSidesSolid() {
		// a plate one deep toward -x from x = 2, 6 by 6 in y and z, with a hole at 2..4
		Part frame = Part.build(new float[][] { { 1, 0, 0, 0, 1 }, { 41, 2, 0, 0, 2, 6, 6 },
				{ 41, 2, 2, 2, 2, 4, 4 }, { 41, 1, 0, 0, 0, 0, 0 } });
		// The hole spans y and z 2..4, so a box at 2.5..3.5 inside the plate's x range meets
		// nothing.
		assertFalse(frame.collidesWith(box(1.2f, 2.5f, 2.5f, 1.8f, 3.5f, 3.5f)));
		// Here z 4.5..5.5 lies beside the hole, in solid plate, and the next line checks the same
		// for y.
		assertTrue(frame.collidesWith(box(1.2f, 2.5f, 4.5f, 1.8f, 3.5f, 5.5f)));
		assertTrue(frame.collidesWith(box(1.2f, 4.5f, 2.5f, 1.8f, 5.5f, 3.5f)));
	}

	/** A piece of one collision box. */
	private static Part box(float x1, float y1, float z1, float x2, float y2, float z2) {
		// The {1, 0, 0, 0, 1} header row followed by a single 4-row gives a part whose one
		// collision box is these corners.
		return Part.build(new float[][] { { 1, 0, 0, 0, 1 }, { 4, x1, y1, z1, x2, y2, z2 } });
	}
}
