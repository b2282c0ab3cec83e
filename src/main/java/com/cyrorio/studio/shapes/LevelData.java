/*
 * Builds a fixed group of six parts and reports constant 2.8 sizes for it. The constructor turns
 * each of six hard-coded float tables into a part with Part.build and appends it to the inherited
 * parts list. All values are literals, so every instance is built from identical tables. The size
 * getters never read the tables. The only order the code sets is the order of the add calls, which
 * fixes where each part sits in the list.
 */
package com.cyrorio.studio.shapes;

/**
 * The parts field filled below is not declared here, so it comes from PartGroup; the class is
 * final, so no subclass can change the tables or the sizes.
 */
public final class LevelData extends PartGroup {


    /**
     * The 2.8 is a literal and is not derived from the tables below, so editing a table leaves the
     * reported height unchanged.
     */
    @Override
    public final float getHeight() {
        return 2.8f;
    }

    /**
     * Width equals height and depth, so the reported bounds form a cube with sides of 2.8.
     */
    @Override
    public final float getWidth() {
        return 2.8f;
    }

    @Override
    public final float getDepth() {
        return 2.8f;
    }

    /**
     * Runs six build-and-add steps in sequence, so this constructor appends parts in the order
     * part, part1, part2, part3, part5, part6.
     */
    public LevelData() {
        // Every row in this and the later tables holds seven floats. In each table only the first
        // row starts with 1; every other row starts with 11 or 4. In this table all five rows
        // starting with 4 come after the five groups of three rows starting with 11.
        float[][] part = {
                {1, -0.91999996f, -0.43999994f, 1.4f, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 4.6f, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 4.6f, 1, -6, 0, 0, -6},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 5, 0, 0},
                {11, 1, 1, -1, 0, 0, -1},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1.2f, 0, 0},
                {11, 4.6f, 1, -1, 3.6f, 0, -1},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1.2f, 0, 0},
                {11, 4.6f, 1, -4.8f, 3.6f, 0, -4.8f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 4.6f, 1, -1, 0, 0, 0},
                {4f, 4.6f, 1, -7, 0, 0, -6},
                {4f, 1, 1, -6, 0, 0, -1},
                {4f, 4.6f, 1, -2.2f, 3.6f, 0, -1},
                {4f, 4.6f, 1, -6, 3.6f, 0, -4.8f}
        };
        // Part.build takes the whole table as its only argument, so the rows and their order fully
        // determine this part.
        parts.add(Part.build(part));

        // Unlike the first table, each row starting with 4 comes right after its own group of
        // three rows starting with 11. That gives five such groups of four after the first row, or
        // 21 rows in all.
        float[][] part1 = {
                {1, -0.43999994f, -1.4f, 0.91999996f, 0.4f, 0, 0},
                {11, 0, 0, 1, 4.6f, 0, 0},
                {11, 1, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 1, -4.6f, 0, 0, 0},
                {11, 0, 0, 1, 3.6f, 0, 0},
                {11, 1, 7, -1, 0, 6, -1},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 7, -4.6f, 0, 6, -1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 7, 0, 0, 1, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 7, -1, 0, 1, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 6, -3.6f, 0, 4.8f, -3.6f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 6, -4.6f, 0, 4.8f, -3.6f},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 2.2f, -3.6f, 0, 1, -3.6f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 2.2f, -4.6f, 0, 1, -3.6f}
        };
        parts.add(Part.build(part1));

        // Differs from part1 in three ways. The first row's second value is 0.03999996 instead of
        // -0.43999994. The two rows with 1, 6 hold 1 where part1 holds 4.8. The table ends four
        // rows earlier, at 17 rows.
        float[][] part2 = {
                {1, 0.03999996f, -1.4f, 0.91999996f, 0.4f, 0, 0},
                {11, 0, 0, 1, 4.6f, 0, 0},
                {11, 1, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 1, -4.6f, 0, 0, 0},
                {11, 0, 0, 1, 3.6f, 0, 0},
                {11, 1, 7, -1, 0, 6, -1},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 7, -4.6f, 0, 6, -1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 7, 0, 0, 1, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 7, -1, 0, 1, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 6, -3.6f, 0, 1, -3.6f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 6, -4.6f, 0, 1, -3.6f}
        };
        parts.add(Part.build(part2));

        // Uses the same layout as the first table: the five rows starting with 4 come after the
        // five groups of three, for 21 rows.
        float[][] part3 = {
                {1, -1.4f, -0.91999996f, -0.03999996f, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 4.6f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 7, 4.6f, 0, 6, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 6, 4.6f, 0, 1, 3.6f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3.4f, 1, 0, 1, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 6, 1, 0, 4.8f, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 4.6f, -1, 0, 0, 0},
                {4f, 7, 4.6f, -1, 6, 0, 0},
                {4f, 6, 4.6f, -1, 1, 3.6f, 0},
                {4f, 3.4f, 1, -1, 1, 0, 0},
                {4f, 6, 1, -1, 4.8f, 0, 0}
        };
        parts.add(Part.build(part3));

        // Matches part3 except in two places. The first row's fourth value is 0.43999994 instead
        // of -0.03999996. The two rows with 6, 2.2 hold 6, 1 in part3.
        float[][] part5 = {
                {1, -1.4f, -0.91999996f, 0.43999994f, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 4.6f, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 7, 4.6f, 0, 6, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 6, 4.6f, 0, 1, 3.6f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3.4f, 1, 0, 1, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 6, 2.2f, 0, 4.8f, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 4.6f, -1, 0, 0, 0},
                {4f, 7, 4.6f, -1, 6, 0, 0},
                {4f, 6, 4.6f, -1, 1, 3.6f, 0},
                {4f, 3.4f, 1, -1, 1, 0, 0},
                {4f, 6, 2.2f, -1, 4.8f, 0, 0}
        };
        parts.add(Part.build(part5));

        // At 33 rows this is the longest table. Its first row differs from the first table's only
        // in the third value, 0.03999996 against -0.43999994. Like part1, it puts each row
        // starting with 4 right after its group of three.
        float[][] part6 = {
                {1, -0.91999996f, 0.03999996f, 1.4f, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 4.6f, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 4.6f, 1, -1, 0, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 4.6f, 1, -6, 0, 0, -6},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 4.6f, 1, -7, 0, 0, -6},
                {11, 0, 0, 1, 1.2f, 0, 0},
                {11, 4.6f, 1, -1, 3.6f, 0, -1},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 4.6f, 1, -2.2f, 3.6f, 0, -1},
                {11, 0, 0, 1, 1.2f, 0, 0},
                {11, 4.6f, 1, -4.8f, 3.6f, 0, -4.8f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 4.6f, 1, -6, 3.6f, 0, -4.8f},
                {11, 0, 0, 1, 1.4f, 0, 0},
                {11, 1, 1, -1, 0, 0, -1},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 1, 1, -2.4f, 0, 0, -1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 2.2f, 1, -2.4f, 0, 0, -2.4f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 2.2f, 1, -3.4f, 0, 0, -2.4f},
                {11, 0, 0, 1, 1.4f, 0, 0},
                {11, 2.2f, 1, -3.4f, 1.2f, 0, -3.4f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 2.2f, 1, -4.8f, 1.2f, 0, -3.4f},
                {11, 0, 0, 1, 1.2f, 0, 0},
                {11, 2.2f, 1, -4.8f, 0, 0, -4.8f},
                {11, 1, 1, 1, 1, 1, 1},
                {4f, 2.2f, 1, -6, 0, 0, -4.8f}
        };
        // This is the last add, so this constructor's appends finish with part6.
        parts.add(Part.build(part6));
    }
}
