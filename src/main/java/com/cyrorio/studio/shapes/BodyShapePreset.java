/*
 * Describes one fixed body shape as a PartGroup. It reports constant height, width and depth, and
 * its constructor fills the inherited parts collection with four Part objects, each made by
 * Part.build from a literal float table. The getters do not read the parts, so the sizes and the
 * table numbers must be kept in step by hand. Nothing changes after construction.
 */
package com.cyrorio.studio.shapes;

/**
 * Being final, no subclass can override the constant sizes below, so every instance reports the
 * same box.
 */
public final class BodyShapePreset extends PartGroup {

    @Override
    public float getHeight() {
        // Height equals depth at 2.538. Half of it, 1.269, is the value that appears in the
        // opening rows of the first, second and fourth tables.
        return 2.538F;
    }

    @Override
    public float getWidth() {
        // The float literal 1.5040001F is kept as written. Half of it, 0.75200003, is the value
        // that appears in every opening row, as -0.75200003 in the third position and as
        // 0.75200003 in the third table's fourth position.
        return 1.5040001F;
    }

    @Override
    public float getDepth() {
        // It returns the same value as getHeight, so the shape is as deep as it is tall.
        return 2.538F;
    }

    /**
     * Each construction builds new literal arrays and four new parts, so instances share no table
     * data with each other.
     */
    public BodyShapePreset() {
        // Every table has seven values per row. It starts with one row led by 1, then triplets of
        // rows led by 11, each triplet closing with an all-ones row, then rows led by 4. In each
        // table the number of 4-rows equals the number of triplets: seven here.
        parts.add(Part.build(new float[][]{
                {1f, -0.75200003f, -0.75200003f, 1.269f, 0.47f, 0, 0},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.1f, 1, 0, 0, 0, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 1, 3.2f, 0, 0, 1, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 2.2f, 0, 0},
                {11f, 1, 3.2f, -1, 0, 2.2f, -1},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.1f, 2.2f, -2.2f, 0, 1, -2.2f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 3.2f, 0, 0},
                {11f, 1, 1, -2.2f, 0, 0, -2.2f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 1, 3.2f, -4.4f, 0, 1, -4.4f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.1f, 1, -4.4f, 1, 0, -4.4f},
                {11f, 1, 1, 1, 1, 1, 1},
                {4f, 2.1f, 1, -1, 0, 0, 0},
                {4f, 1, 3.2f, -1, 0, 1, 0},
                {4f, 1, 3.2f, -3.2f, 0, 2.2f, -1},
                {4f, 2.1f, 2.2f, -3.2f, 0, 1, -2.2f},
                {4f, 1, 1, -5.4f, 0, 0, -2.2f},
                {4f, 1, 3.2f, -5.4f, 0, 1, -4.4f},
                {4f, 2.1f, 1, -5.4f, 1, 0, -4.4f},
        }));
        // Each 4-row follows the triplets in order. It copies the triplet's middle row, except
        // that its fourth value is the middle row's fourth value minus the fifth value of the
        // triplet's opening row. For example, in this table's first triplet 0 - 1.1 gives -1.1.
        // This table has eight triplets and eight 4-rows.
        parts.add(Part.build(new float[][]{
                {1f, -1.269f, -0.75200003f, 0.23500001f, 0.47f, 0, 0},
                {11f, 0, 0, 1, 1.1f, 0, 0},
                {11f, 1, 3.2f, 0, 0, 2.2f, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1.1f, 0, 0},
                {11f, 3.2f, 3.2f, 0, 2.2f, 2.2f, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1.1f, 0, 0},
                {11f, 5.4f, 3.2f, 0, 4.4f, 2.2f, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 1, 3.2f, -1.1f, 0, 0, -1.1f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.2f, 3.2f, -1.1f, 1, 1.1f, -1.1f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 3.2f, 3.2f, -1.1f, 2.2f, 0, -1.1f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 4.4f, 1, -1.1f, 3.2f, 0, -1.1f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 5.4f, 3.2f, -1.1f, 4.4f, 0, -1.1f},
                {11f, 1, 1, 1, 1, 1, 1},
                {4f, 1, 3.2f, -1.1f, 0, 2.2f, 0},
                {4f, 3.2f, 3.2f, -1.1f, 2.2f, 2.2f, 0},
                {4f, 5.4f, 3.2f, -1.1f, 4.4f, 2.2f, 0},
                {4f, 1, 3.2f, -2.1f, 0, 0, -1.1f},
                {4f, 2.2f, 3.2f, -2.1f, 1, 1.1f, -1.1f},
                {4f, 3.2f, 3.2f, -2.1f, 2.2f, 0, -1.1f},
                {4f, 4.4f, 1, -2.1f, 3.2f, 0, -1.1f},
                {4f, 5.4f, 3.2f, -2.1f, 4.4f, 0, -1.1f},
        }));
        // The opening row uses -1.269 and 0.75200003, which are minus half the height and half the
        // width. This table has seven triplets and seven 4-rows. For example, its first 4-row gets
        // -2.1 from -1 - 1.1.
        parts.add(Part.build(new float[][]{
                {1f, -1.269f, -0.75200003f, 0.75200003f, 0.47f, 0, 0},
                {11f, 0, 0, 1, 1.1f, 0, 0},
                {11f, 1, 1, -1, 0, 0, -1},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1.1f, 0, 0},
                {11f, 5.4f, 1, -1, 4.4f, 0, -1},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 1, 3.2f, 0, 0, 0, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.2f, 2.1f, 0, 1, 0, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 3.2f, 3.2f, 0, 2.2f, 0, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 4.4f, 3.2f, 0, 3.2f, 2.2f, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 5.4f, 3.2f, 0, 4.4f, 0, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {4f, 1, 1, -2.1f, 0, 0, -1},
                {4f, 5.4f, 1, -2.1f, 4.4f, 0, -1},
                {4f, 1, 3.2f, -1, 0, 0, 0},
                {4f, 2.2f, 2.1f, -1, 1, 0, 0},
                {4f, 3.2f, 3.2f, -1, 2.2f, 0, 0},
                {4f, 4.4f, 3.2f, -1, 3.2f, 2.2f, 0},
                {4f, 5.4f, 3.2f, -1, 4.4f, 0, 0},
        }));
        // The opening row's -0.23500001 is minus half of 0.47, the fifth value shared by all four
        // opening rows. It is added last, with eight triplets and eight 4-rows. For example, its
        // seventh 4-row gets -2.2 from -1 - 1.2.
        parts.add(Part.build(new float[][]{
                {1f, -0.23500001f, -0.75200003f, 1.269f, 0.47f, 0, 0},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 1.2f, 3.2f, 0, 0, 2.2f, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 1.1f, 1, -2.2f, 0, 0, -2.2f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 1.1f, 3.2f, -4.4f, 0, 2.2f, -4.4f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.1f, 3.2f, 0, 1.1f, 0, 0},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.1f, 3.2f, -2.2f, 1.1f, 0, -2.2f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1, 0, 0},
                {11f, 2.1f, 3.2f, -4.4f, 1.1f, 0, -4.4f},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1.2f, 0, 0},
                {11f, 2.1f, 1, -1, 1.1f, 0, -1},
                {11f, 1, 1, 1, 1, 1, 1},
                {11f, 0, 0, 1, 1.2f, 0, 0},
                {11f, 2.1f, 3.2f, -3.2f, 1.1f, 2.2f, -3.2f},
                {11f, 1, 1, 1, 1, 1, 1},
                {4f, 1.2f, 3.2f, -1, 0, 2.2f, 0},
                {4f, 1.1f, 1, -3.2f, 0, 0, -2.2f},
                {4f, 1.1f, 3.2f, -5.4f, 0, 2.2f, -4.4f},
                {4f, 2.1f, 3.2f, -1, 1.1f, 0, 0},
                {4f, 2.1f, 3.2f, -3.2f, 1.1f, 0, -2.2f},
                {4f, 2.1f, 3.2f, -5.4f, 1.1f, 0, -4.4f},
                {4f, 2.1f, 1, -2.2f, 1.1f, 0, -1},
                {4f, 2.1f, 3.2f, -4.4f, 1.1f, 2.2f, -3.2f},
        }));
    }
}
