package com.cyrorio.studio.shapes;

/**
 * Level 21: a frame (a base and two posts), 1 block with a slot along the top and
 * 1 key through holes in the posts (keys along x). A key slides out along its length; a block
 * slides out of the frame once the key in its slot is gone. Each part's 11-triples draw its blocks and
 * its 4-rows are their collision boxes.
 */
public final class ShapeSetOne2 extends PartGroup {
    public ShapeSetOne2() {
        // List order is piece order: the frame is piece 0, the block 1 and the key 2.
        parts.add(Part.build(new float[][]{
                {1, 0, 0, 0, 0.35f, 0, 0},
                {11, 0, 0, 1, 3, 0, 0},
                {11, 9, 2, 4, 1, 1, 4},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 2, 5, 2, 1, 2, 2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 2, 5, 4, 1, 2, 4},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 2, 3, 3, 1, 2, 3},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 2, 5, 3, 1, 4, 3},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 9, 5, 2, 8, 2, 2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 9, 5, 4, 8, 2, 4},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 9, 3, 3, 8, 2, 3},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 9, 5, 3, 8, 4, 3},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 1, 1, 4, 9, 2, 1},
                {4, 1, 2, 2, 2, 5, 1},
                {4, 1, 2, 4, 2, 5, 3},
                {4, 1, 2, 3, 2, 3, 2},
                {4, 1, 4, 3, 2, 5, 2},
                {4, 8, 2, 2, 9, 5, 1},
                {4, 8, 2, 4, 9, 5, 3},
                {4, 8, 2, 3, 9, 3, 2},
                {4, 8, 4, 3, 9, 5, 2},
        }));
        // The block's box spans x 2 to 8, inside the frame's x 1 to 9.
        parts.add(Part.build(new float[][]{
                {1, 0, 0, 0, 0.35f, 0, 0},
                {11, 0, 0, 1, 3, 0, 0},
                {11, 8, 3, 4, 2, 2, 4},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 8, 4, 2, 2, 3, 2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 8, 4, 4, 2, 3, 4},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 2, 2, 4, 8, 3, 1},
                {4, 2, 3, 2, 8, 4, 1},
                {4, 2, 3, 4, 8, 4, 3},
        }));
        // The key's box runs x 0 to 10, one cell past each end of the frame's x 1 to 9.
        parts.add(Part.build(new float[][]{
                {1, 0, 0, 0, 0.35f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 10, 4, 3, 0, 3, 3},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 0, 3, 3, 10, 4, 2},
        }));
    }

    @Override
    public final float getHeight() {
        // 1.4 matches the 4-cell y span of the frame (1 to 5) times the 0.35 in each part's first
        // row.
        return 1.4f;
    }

    @Override
    public final float getWidth() {
        // 3.5 matches the key's 10-cell x span (0 to 10) times 0.35. This is the longest side,
        // because the key lies along x.
        return 3.5f;
    }

    @Override
    public final float getDepth() {
        // 1.05 matches the 3-cell z span (1 to 4) times 0.35.
        return 1.05f;
    }
}
