/*
 * Builds a fixed group of seven parts and reports one constant size for depth, height and width.
 * Each part comes from a literal float table passed to Part.build and is appended in order to the
 * inherited parts list. The tables share the larger set's layout: one row led by 1, triples of
 * rows led by 11 whose last row is all ones, and one row led by 4 for each triple, in triple
 * order. Element 4 of every leading row is 0.6.
 */
package com.cyrorio.studio.shapes;

/**
 * Holds no fields of its own. The constructor fills the inherited list and the getters return
 * literals, so each instance gets its own freshly built parts.
 */
public final class SmallShapeSet extends PartGroup {

    /**
     * All three extents are 2.46, twice the 1.23 magnitude found in the leading row of every table
     * but the last.
     */
    @Override
    public final float getDepth() {
        return 2.46f;
    }

    /**
     * This must stay equal to getDepth and getWidth, since none of them is derived from the
     * tables.
     */
    @Override
    public final float getHeight() {
        return 2.46f;
    }

    /**
     * This is the third copy of 2.46, so change all three together.
     */
    @Override
    public final float getWidth() {
        return 2.46f;
    }

    /**
     * The seven tables are appended in order, so the single-triple table always lands after the
     * six larger ones.
     */
    public SmallShapeSet() {
        // In each 4-row, element 3 is the middle row's element 3 minus element 4 of the triple's
        // first row. Here that gives 0 - 0.4 = -0.4 for the first three triples and -0.4 - 1.1 =
        // -1.5 for the last two.
        parts.add(Part.build(new float[][]{
                {1f, -1.23f, -0.3f, 0.93f, 0.6f, 0.0f, 0.0f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 1.45f, 1f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 4.1f, 1f, 0f, 2.65f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 2.65f, 0.4f, 0f, 1.45f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1.1f, 0f, 0f},
                {11f, 0.4f, 1f, -0.4f, 0f, 0f, -0.4f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1.1f, 0f, 0f},
                {11f, 4.1f, 1f, -0.4f, 3.7f, 0f, -0.4f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1.45f, 1f, -0.4f, 0f, 0f, 0f},
                {4f, 4.1f, 1f, -0.4f, 2.65f, 0f, 0f},
                {4f, 2.65f, 0.4f, -0.4f, 1.45f, 0f, 0f},
                {4f, 0.4f, 1f, -1.5f, 0f, 0f, -0.4f},
                {4f, 4.1f, 1f, -1.5f, 3.7f, 0f, -0.4f}
        }));
        // The fifth triple applies the rule to a nonzero middle value: -1.45 - 1.2 = -2.65. The
        // second and fourth triples both land on -4.1 (-3.7 - 0.4 and -2.65 - 1.45).
        parts.add(Part.build(new float[][]{
                {1f, -0.3f, -0.93f, 1.23f, 0.6f, 0f, 0f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 1f, 1.5f, 0f, 0f, 0.4f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 1f, 1.5f, -3.7f, 0f, 0.4f, -3.7f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1.45f, 0f, 0f},
                {11f, 1f, 0.4f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1.45f, 0f, 0f},
                {11f, 1f, 0.4f, -2.65f, 0f, 0f, -2.65f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1.2f, 0f, 0f},
                {11f, 0.4f, 0.4f, -1.45f, 0f, 0f, -1.45f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1f, 1.5f, -0.4f, 0f, 0.4f, 0f},
                {4f, 1f, 1.5f, -4.1f, 0f, 0.4f, -3.7f},
                {4f, 1f, 0.4f, -1.45f, 0f, 0f, 0f},
                {4f, 1f, 0.4f, -4.1f, 0f, 0f, -2.65f},
                {4f, 0.4f, 0.4f, -2.65f, 0f, 0f, -1.45f}
        }));
        // Every first-row element 4 except the last is 1, so four of the 4-rows carry 0 - 1 = -1
        // and the fifth carries 0 - 0.4 = -0.4.
        parts.add(Part.build(new float[][]{
                {1f, -0.93f, -1.23f, 0.3f, 0.6f, 0f, 0f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1.5f, 4.1f, 0f, 0.4f, 3.7f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1.5f, 0.4f, 0f, 0.4f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 0.4f, 4.1f, 0f, 0f, 2.65f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 0.4f, 1.45f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 0.4f, 2.65f, 0f, 0f, 1.45f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1.5f, 4.1f, -1f, 0.4f, 3.7f, 0f},
                {4f, 1.5f, 0.4f, -1f, 0.4f, 0f, 0f},
                {4f, 0.4f, 4.1f, -1f, 0f, 2.65f, 0f},
                {4f, 0.4f, 1.45f, -1f, 0f, 0f, 0f},
                {4f, 0.4f, 2.65f, -0.4f, 0f, 1.45f, 0f}
        }));
        // This table has four triples, each with first-row element 4 equal to 1 and middle element
        // 3 equal to 0, so every 4-row carries -1.
        parts.add(Part.build(new float[][]{
                {1f, 0.029999971f, -1.23f, 0.3f, 0.6f, 0f, 0f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 0.4f, 0.9f, 0f, 0f, 0.4f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1.1f, 4.1f, 0f, 0f, 3.7f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1.1f, 0.4f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1.5f, 4.1f, 0f, 1.1f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 0.4f, 0.9f, -1f, 0f, 0.4f, 0f},
                {4f, 1.1f, 4.1f, -1f, 0f, 3.7f, 0f},
                {4f, 1.1f, 0.4f, -1f, 0f, 0f, 0f},
                {4f, 1.5f, 4.1f, -1f, 1.1f, 0f, 0f}
        }));
        // This table has four triples, giving -0.4 - 0.5 = -0.9, 0 - 0.4 = -0.4, -3.7 - 0.4 = -4.1
        // and 0 - 4.1 = -4.1.
        parts.add(Part.build(new float[][]{
                {1f, -0.3f, 0.029999971f, 1.23f, 0.6f, 0f, 0f},
                {11f, 0f, 0f, 1f, 0.5f, 0f, 0f},
                {11f, 1f, 0.4f, -0.4f, 0f, 0f, -0.4f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 1f, 1.1f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 1f, 1.1f, -3.7f, 0f, 0f, -3.7f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 4.1f, 0f, 0f},
                {11f, 1f, 1.5f, 0f, 0f, 1.1f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1f, 0.4f, -0.9f, 0f, 0f, -0.4f},
                {4f, 1f, 1.1f, -0.4f, 0f, 0f, 0f},
                {4f, 1f, 1.1f, -4.1f, 0f, 0f, -3.7f},
                {4f, 1f, 1.5f, -4.1f, 0f, 1.1f, 0f}
        }));
        // This is the only leading row in this set with a negative element 3. Its four triples
        // yield -0.4, -1.1, -1.1 and -1.1 - 0.4 = -1.5.
        parts.add(Part.build(new float[][]{
                {1f, -1.23f, -0.3f, -0.029999971f, 0.6f, 0f, 0f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 0.9f, 1f, 0f, 0.4f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1.1f, 0f, 0f},
                {11f, 0.4f, 1f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1.1f, 0f, 0f},
                {11f, 4.1f, 1f, 0f, 3.7f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 0.4f, 0f, 0f},
                {11f, 4.1f, 1f, -1.1f, 0f, 0f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 0.9f, 1f, -0.4f, 0.4f, 0f, 0f},
                {4f, 0.4f, 1f, -1.1f, 0f, 0f, 0f},
                {4f, 4.1f, 1f, -1.1f, 3.7f, 0f, 0f},
                {4f, 4.1f, 1f, -1.5f, 0f, 0f, -1.1f}
        }));
        // This is the smallest table, with one triple and one 4-row whose element 3 is 0 - 1.5 =
        // -1.5. Elements 1 to 3 of its leading row all have magnitude 0.45 rather than 1.23.
        parts.add(Part.build(new float[][]{
                {1f, -0.45f, -0.45f, 0.45f, 0.6f, 0f, 0f},
                {11f, 0f, 0f, 1f, 1.5f, 0f, 0f},
                {11f, 1.5f, 1.5f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1.5f, 1.5f, -1.5f, 0f, 0f, 0f}
        }));
    }
}
