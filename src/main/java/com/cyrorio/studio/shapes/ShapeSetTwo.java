package com.cyrorio.studio.shapes;

/**
 * Level 18: a frame (a base and two posts), 1 block with a slot along the top and
 * 1 key through holes in the posts (keys along z). A key slides out along its length; a block
 * slides out of the frame once the key in its slot is gone. Each part's 11-triples draw its blocks and
 * its 4-rows are their collision boxes.
 */
public final class ShapeSetTwo extends PartGroup {
    public ShapeSetTwo() {
        // List order is piece order: the frame is piece 0, the block 1 and the key 2.
        parts.add(Part.build(new float[][]{
                {1, 0, 0, 0, 0.4f, 0, 0},
                {11, 0, 0, 1, 6, 0, 0},
                {11, 4, 2, 7, 1, 1, 7},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 2, 5, 2, 1, 2, 2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 4, 5, 2, 3, 2, 2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3, 3, 2, 2, 2, 2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3, 5, 2, 2, 4, 2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 2, 5, 7, 1, 2, 7},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 4, 5, 7, 3, 2, 7},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3, 3, 7, 2, 2, 7},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3, 5, 7, 2, 4, 7},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 1, 1, 7, 4, 2, 1},
                {4, 1, 2, 2, 2, 5, 1},
                {4, 3, 2, 2, 4, 5, 1},
                {4, 2, 2, 2, 3, 3, 1},
                {4, 2, 4, 2, 3, 5, 1},
                {4, 1, 2, 7, 2, 5, 6},
                {4, 3, 2, 7, 4, 5, 6},
                {4, 2, 2, 7, 3, 3, 6},
                {4, 2, 4, 7, 3, 5, 6},
        }));
        // The block's box spans z 2 to 6, between the posts at z 1 to 2 and 6 to 7.
        parts.add(Part.build(new float[][]{
                {1, 0, 0, 0, 0.4f, 0, 0},
                {11, 0, 0, 1, 4, 0, 0},
                {11, 4, 3, 6, 1, 2, 6},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 4, 0, 0},
                {11, 2, 4, 6, 1, 3, 6},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 4, 0, 0},
                {11, 4, 4, 6, 3, 3, 6},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 1, 2, 6, 4, 3, 2},
                {4, 1, 3, 6, 2, 4, 2},
                {4, 3, 3, 6, 4, 4, 2},
        }));
        // The key's box runs z 0 to 8, one cell past each end of the frame's z 1 to 7.
        parts.add(Part.build(new float[][]{
                {1, 0, 0, 0, 0.4f, 0, 0},
                {11, 0, 0, 1, 8, 0, 0},
                {11, 3, 4, 8, 2, 3, 8},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 2, 3, 8, 3, 4, 0},
        }));
    }

    @Override
    public final float getHeight() {
        // 1.6 matches the 4-cell y span (1 to 5) times the 0.4 in each part's first row.
        return 1.6f;
    }

    @Override
    public final float getWidth() {
        // 1.2 matches the frame's 3-cell x span (1 to 4) times 0.4.
        return 1.2f;
    }

    @Override
    public final float getDepth() {
        // 3.2 matches the key's 8-cell z span (0 to 8) times 0.4. This is the longest side,
        // because the key lies along z.
        return 3.2f;
    }
}
