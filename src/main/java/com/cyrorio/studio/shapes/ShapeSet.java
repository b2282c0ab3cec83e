/*
 * Builds a fixed group of six parts and reports fixed sizes for it. Each part comes from a literal
 * table of seven-float rows passed to Part.build, and is appended in order to the inherited parts
 * list. Every value is a literal, so all instances hold the same contents. All the building
 * happens once, in the constructor.
 */
package com.cyrorio.studio.shapes;

/**
 * Declared final, so no subclass can change the tables or the reported sizes.
 */
public final class ShapeSet extends PartGroup {
    /**
     * Parts are added in source order, which sets their order in parts. Every table has the same
     * layout: one leading row that starts with 1, then triples of rows that start with 11 and end
     * with an all-ones row, then one row that starts with 4 for each triple.
     */
    public ShapeSet() {
        // This table has six triples and six rows starting with 4. Each such row repeats the
        // second row of the matching triple except for the third value. For example, {11, 0.9f,
        // 0.4f, 0, …} pairs with {4, 0.9f, 0.4f, -0.9f, …}, so an edit to one of these rows
        // usually needs the same edit to its partner.
        parts.add(Part.build(new float[][]{
                {1, -0.38250005f, -1.2325001f, 0.80750006f, 0.85f, 0, 0},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 0.9f, 0.4f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 0.9f, 2.9f, 0, 0, 2.5f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 0.9f, 0, 0, 0.4f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 2.5f, 0, 0, 2, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.4f, 2, 0, 0, 0.9f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.5f, 0, 0},
                {11, 0.4f, 1.4f, -0.4f, 0, 0.9f, -0.4f},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 0.9f, 0.4f, -0.9f, 0, 0, 0},
                {4, 0.9f, 2.9f, -0.9f, 0, 2.5f, 0},
                {4, 0.9f, 0.9f, -0.4f, 0, 0.4f, 0},
                {4, 0.9f, 2.5f, -0.4f, 0, 2, 0},
                {4, 0.4f, 2, -0.4f, 0, 0.9f, 0},
                {4, 0.4f, 1.4f, -0.9f, 0, 0.9f, -0.4f}
        }));
        // This table has four triples and four matching rows starting with 4. Its last pair
        // differs only in the third value: -0.5f becomes -0.9f.
        parts.add(Part.build(new float[][]{
                {1, -1.2325001f, -0.80750006f, 0.38250005f, 0.85f, 0, 0},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 0.4f, 0.9f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 2.9f, 0.9f, 0, 2.5f, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 2.5f, 0.4f, 0, 0.4f, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 1.9f, 0.9f, -0.5f, 1, 0.4f, -0.5f},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 0.4f, 0.9f, -0.9f, 0, 0, 0},
                {4, 2.9f, 0.9f, -0.9f, 2.5f, 0, 0},
                {4, 2.5f, 0.4f, -0.9f, 0.4f, 0, 0},
                {4, 1.9f, 0.9f, -0.9f, 1, 0.4f, -0.5f}
        }));
        // This is the largest table, with seven triples and seven rows starting with 4. Here the
        // third value in the rows starting with 4 is offset, for example -2.5f becomes -2.9f.
        parts.add(Part.build(new float[][]{
                {1, 0.04250002f, -0.38250005f, 1.2325001f, 0.85f, 0, 0},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 0.9f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 0.9f, -2.5f, 0, 0, -2.5f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.5f, 0, 0},
                {11, 0.9f, 0.4f, -0.4f, 0, 0, -0.4f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.5f, 0, 0},
                {11, 0.9f, 0.4f, -2, 0, 0, -2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.5f, 0, 0},
                {11, 0.9f, 0.9f, -0.4f, 0.5f, 0.4f, -0.4f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.5f, 0, 0},
                {11, 0.9f, 0.9f, -2, 0.5f, 0.4f, -2},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1.1f, 0, 0},
                {11, 0.9f, 0.4f, -0.9f, 0.5f, 0, -0.9f},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 0.9f, 0.9f, -0.4f, 0, 0, 0},
                {4, 0.9f, 0.9f, -2.9f, 0, 0, -2.5f},
                {4, 0.9f, 0.4f, -0.9f, 0, 0, -0.4f},
                {4, 0.9f, 0.4f, -2.5f, 0, 0, -2},
                {4, 0.9f, 0.9f, -0.9f, 0.5f, 0.4f, -0.4f},
                {4, 0.9f, 0.9f, -2.5f, 0.5f, 0.4f, -2},
                {4, 0.9f, 0.4f, -2, 0.5f, 0, -0.9f}
        }));
        // This table has five triples and five rows starting with 4. In the leading row the third
        // value is negative, where the first table's leading row has a positive value.
        parts.add(Part.build(new float[][]{
                {1, -0.38250005f, -1.2325001f, -0.04250002f, 0.85f, 0, 0},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 0.9f, 0.4f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 0.9f, 2.9f, 0, 0, 2.5f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 0.9f, -0.5f, 0, 0.4f, -0.5f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 2.5f, -0.5f, 0, 1.5f, -0.5f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.4f, 1.5f, -0.5f, 0, 0.9f, -0.5f},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 0.9f, 0.4f, -0.9f, 0, 0, 0},
                {4, 0.9f, 2.9f, -0.9f, 0, 2.5f, 0},
                {4, 0.9f, 0.9f, -0.9f, 0, 0.4f, -0.5f},
                {4, 0.9f, 2.5f, -0.9f, 0, 1.5f, -0.5f},
                {4, 0.4f, 1.5f, -0.9f, 0, 0.9f, -0.5f}
        }));
        // This table has three triples and three rows starting with 4. Its third triple's first
        // row carries 2.1f in the fifth slot, the largest such value in any table.
        parts.add(Part.build(new float[][]{
                {1, -0.80750006f, -0.38250005f, 1.2325001f, 0.85f, 0, 0},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 0.9f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 0.9f, 0.9f, -2.5f, 0, 0, -2.5f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 2.1f, 0, 0},
                {11, 0.4f, 0.9f, -0.4f, 0, 0, -0.4f},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 0.9f, 0.9f, -0.4f, 0, 0, 0},
                {4, 0.9f, 0.9f, -2.9f, 0, 0, -2.5f},
                {4, 0.4f, 0.9f, -2.5f, 0, 0, -0.4f}
        }));
        // This table has three triples and three rows starting with 4, like the one before it. Its
        // leading row has a positive second value, unlike the other tables.
        parts.add(Part.build(new float[][]{
                {1, -1.2325001f, 0.04250002f, 0.38250005f, 0.85f, 0, 0},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 0.4f, 0.9f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 2.9f, 0.9f, 0, 2, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.9f, 0, 0},
                {11, 2, 0.9f, 0, 0.4f, 0.5f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 0.4f, 0.9f, -0.9f, 0, 0, 0},
                {4, 2.9f, 0.9f, -0.9f, 2, 0, 0},
                {4, 2, 0.9f, -0.9f, 0.4f, 0.5f, 0}
        }));
    }

    /**
     * The three size methods return literals and are not derived from the tables, so editing a
     * part does not update them.
     */
    @Override
    public final float getHeight() {
        // All three sizes return this same value.
        return 2.4650002f;
    }

    @Override
    public final float getWidth() {
        // Uses the same literal as getHeight, so changing one size means checking the other two as
        // well.
        return 2.4650002f;
    }

    @Override
    public final float getDepth() {
        // Matches the other two sizes, so the group reports equal extents on all three axes.
        return 2.4650002f;
    }
}
