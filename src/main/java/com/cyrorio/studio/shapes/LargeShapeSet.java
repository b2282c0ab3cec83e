/*
 * Builds a fixed group of five parts and reports one constant size for depth, height and width.
 * The constructor passes a literal float table to Part.build for each part and appends the result
 * to the inherited parts list. Every table has the same layout: one row led by 1, then triples of
 * rows led by 11, then one row led by 4 for each triple, in the same order as the triples. Nothing
 * here is computed at run time, and element 4 of every leading row is 0.47.
 */
package com.cyrorio.studio.shapes;

/**
 * Holds no fields of its own. The only work happens in the constructor, so each new instance gets
 * freshly built parts.
 */
public final class LargeShapeSet extends PartGroup {

    /**
     * Depth, height and width all return 2.538, which is twice the 1.269 found in the leading rows
     * of the third, fourth and fifth tables.
     */
    @Override
    public final float getDepth() {
        return 2.538f;
    }

    /**
     * This uses the same literal as getDepth and getWidth, so keep all three in step if the tables
     * are rescaled.
     */
    @Override
    public final float getHeight() {
        return 2.538f;
    }

    /**
     * Because this is a constant override, no size is derived from the tables below.
     */
    @Override
    public final float getWidth() {
        return 2.538f;
    }

    /**
     * The tables are appended in a fixed order, so each part lands after whatever the list already
     * holds, first table first.
     */
    public LargeShapeSet() {
        // In every table, each row led by 4 copies the middle row of its matching triple except
        // element 3. That element equals the middle row's element 3 minus element 4 of the
        // triple's first row. Here the first triple gives 0 - 1 = -1, which matches {4, 1, 4.3,
        // -1, ...}.
        parts.add(Part.build(new float[][]{
                {1f, -0.75200003f, -0.75200003f, 0.75200003f, 0.47f, 0f, 0f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1f, 4.3f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 2.2f, 4.3f, 0f, 1f, 3.3f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 3.2f, 4.3f, 0f, 2.2f, 2.2f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1f, 4.3f, -1f, 0f, 0f, 0f},
                {4f, 2.2f, 4.3f, -1f, 1f, 3.3f, 0f},
                {4f, 3.2f, 4.3f, -1f, 2.2f, 2.2f, 0f}
        }));
        // This table has five triples and five matching 4-rows. In the second triple the middle
        // row's element 3 is -1.1 and the first row holds 1, so its 4-row carries -1.1 - 1 = -2.1.
        parts.add(Part.build(new float[][]{
                {1f, -0.75200003f, -0.75200003f, 0.75200003f, 0.47f, 0f, 0f},
                {11f, 0f, 0f, 1f, 1.1f, 0f, 0f},
                {11f, 2.1f, 1f, 0f, 1.1f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1f, 4.3f, -1.1f, 0f, 0f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 4.3f, 4.3f, -1.1f, 3.3f, 0f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 3.3f, 4.3f, -1.1f, 1f, 3.3f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 3.3f, 1f, -1.1f, 1f, 0f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 2.1f, 1f, -1.1f, 1.1f, 0f, 0f},
                {4f, 1f, 4.3f, -2.1f, 0f, 0f, -1.1f},
                {4f, 4.3f, 4.3f, -2.1f, 3.3f, 0f, -1.1f},
                {4f, 3.3f, 4.3f, -2.1f, 1f, 3.3f, -1.1f},
                {4f, 3.3f, 1f, -2.1f, 1f, 0f, -1.1f}
        }));
        // The leading row differs from the first two only in element 1 (-1.269 instead of -0.752).
        // The last triple applies the rule with a larger step: -1.1 - 3.2 = -4.3.
        parts.add(Part.build(new float[][]{
                {1f, -1.269f, -0.75200003f, 0.75200003f, 0.47f, 0f, 0f},
                {11f, 0f, 0f, 1f, 3.2f, 0f, 0f},
                {11f, 1f, 1f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 3.3f, 1f, -2.2f, 1f, 0f, -2.2f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 2.1f, 0f, 0f},
                {11f, 4.3f, 1f, -2.2f, 3.3f, 0f, -2.2f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 4.3f, 2.2f, -3.3f, 3.3f, 1f, -3.3f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 3.2f, 0f, 0f},
                {11f, 4.3f, 3.2f, -1.1f, 3.3f, 2.2f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1f, 1f, -3.2f, 0f, 0f, 0f},
                {4f, 3.3f, 1f, -3.2f, 1f, 0f, -2.2f},
                {4f, 4.3f, 1f, -4.3f, 3.3f, 0f, -2.2f},
                {4f, 4.3f, 2.2f, -4.3f, 3.3f, 1f, -3.3f},
                {4f, 4.3f, 3.2f, -4.3f, 3.3f, 2.2f, -1.1f}
        }));
        // Three of its 4-rows share -5.4 in element 3, reached by different routes: -1.1 - 4.3 for
        // the third and fourth triples and -4.4 - 1 for the fifth.
        parts.add(Part.build(new float[][]{
                {1f, -0.23500001f, -1.269f, 1.269f, 0.47f, 0f, 0f},
                {11f, 0f, 0f, 1f, 1.1f, 0f, 0f},
                {11f, 1f, 3.2f, 0f, 0f, 2.2f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1f, 3.3f, -1.1f, 0f, 2.2f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 4.3f, 0f, 0f},
                {11f, 1f, 4.3f, -1.1f, 0f, 3.3f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 4.3f, 0f, 0f},
                {11f, 1f, 1f, -1.1f, 0f, 0f, -1.1f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 1f, 3.3f, -4.4f, 0f, 1f, -4.4f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1f, 3.2f, -1.1f, 0f, 2.2f, 0f},
                {4f, 1f, 3.3f, -2.1f, 0f, 2.2f, -1.1f},
                {4f, 1f, 4.3f, -5.4f, 0f, 3.3f, -1.1f},
                {4f, 1f, 1f, -5.4f, 0f, 0f, -1.1f},
                {4f, 1f, 3.3f, -5.4f, 0f, 1f, -4.4f}
        }));
        // This is the only table in this set with four triples, so it ends with four 4-rows. Its
        // third triple gives 0 - 1 = -1, while the others give 0 - 4.3 or -3.3 - 1, all equal to
        // -4.3.
        parts.add(Part.build(new float[][]{
                {1f, -1.269f, -0.23500001f, 1.269f, 0.47f, 0f, 0f},
                {11f, 0f, 0f, 1f, 4.3f, 0f, 0f},
                {11f, 1f, 1f, 0f, 0f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 4.3f, 0f, 0f},
                {11f, 4.3f, 1f, 0f, 3.3f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 2.1f, 1f, 0f, 1f, 0f, 0f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {11f, 0f, 0f, 1f, 1f, 0f, 0f},
                {11f, 3.3f, 1f, -3.3f, 1f, 0f, -3.3f},
                {11f, 1f, 1f, 1f, 1f, 1f, 1f},
                {4f, 1f, 1f, -4.3f, 0f, 0f, 0f},
                {4f, 4.3f, 1f, -4.3f, 3.3f, 0f, 0f},
                {4f, 2.1f, 1f, -1f, 1f, 0f, 0f},
                {4f, 3.3f, 1f, -4.3f, 1f, 0f, -3.3f}
        }));
    }
}
