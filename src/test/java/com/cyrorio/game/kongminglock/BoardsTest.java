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
	private static final int[] NEW_BOARDS = { 1, 13, 14, 16, 17, 20, 21, 22, 24 };

	private final GameRenderer renderer = new GameRenderer(RuntimeEnvironment.getApplication(), 0,
			RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE));

	@Test
	public void everyLevelLoadsWithAsManyPartsAsItsColourRow() {
		for (int level = 0; level < 25; level++) {
			renderer.loadBoard(level);
			assertEquals("level " + (level + 1), renderer.pieceColors[level].length, renderer.pieceCount);
			for (int piece = 0; piece < renderer.pieceCount; piece++) {
				assertNotNull("collision box of level " + (level + 1), renderer.parts[piece].getBounds());
				int triangles = 0;
				for (Object strip : renderer.parts[piece].getContours()) {
					triangles += ((StripBuilder) strip).getTriangles().size();
				}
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
				assertFalse("level " + (level + 1) + " piece " + piece, Disassembly.clearOfAll(parts, new boolean[parts.size()], piece));
			}
			assertTrue("level " + (level + 1), Disassembly.takeApart(parts));
		}
	}
}
