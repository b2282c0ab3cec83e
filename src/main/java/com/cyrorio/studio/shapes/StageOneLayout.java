/*
 * Builds a fixed layout of three parts. Each part is made in the constructor by passing a
 * hard-coded table of seven-float rows to Part.build and appending the result to the parts
 * collection inherited from PartGroup. The size getters return constants that are not computed
 * from those tables. Changing a table leaves the reported 3 by 3 by 1.5 size as it is, and
 * changing a size leaves the tables as they are.
 */
package com.cyrorio.studio.shapes;

/**
 * Declared final, so another arrangement has to be written as its own PartGroup subclass rather
 * than by extending this one.
 */
public final class StageOneLayout extends PartGroup {

    /**
     * The three Part.build calls run in source order, and each appends one part, so a new instance
     * holds these parts before any other method can be called on it.
     */
    public StageOneLayout() {
        // After the opening row led by 1, the rows come in groups of four led by 11, 11, 11 and 4.
        // The fifth value of a group's first row equals the span of the third values in its row
        // led by 4; for example, 1.8 is the gap from -0.1 to -1.9. The table ends with two runs of
        // a row led by 0 holding one ±1, a row led by 2 and a zero row led by 3. Java ignores the
        // trailing comma after a zero row, so that row still has seven entries.
        parts.add(Part.build(new float[][]{
                {
                        1, -2.1f, -2.1f, -0.45000005f, 0.3f, 0, 0
                },
                {
                        11, 0, 0, 1, 1.8f, 0, 0
                },
                {
                        11, 5.9f, 10, -0.1f, 0.1f, 8.1f, -0.1f
                },
                {
                        11, 1, 1, 1, 1, 0, 1
                },
                {
                        4, 0.1f, 8.1f, -0.1f, 5.9f, 10, -1.9f
                },
                {
                        11, 0, 0, 1, 1.8f, 0, 0
                },
                {
                        11, 1.9f, 8.1f, -0.1f, 0.1f, 6.1f, -0.1f
                },
                {
                        11, 1, 1, 0, 1, 1, 1
                },
                {
                        4, 0.1f, 8.1f, -0.1f, 1.9f, 6.1f, -1.9f
                },
                {
                        11, 0, 0, 1, 1.8f, 0, 0
                },
                {
                        11, 1.9f, 3.9f, -0.1f, 0.1f, 1.9f, -0.1f
                },
                {
                        11, 1, 1, 1, 1, 0, 1
                },
                {
                        4, 0.1f, 1.9f, -0.1f, 1.9f, 3.9f, -1.9f
                },
                {
                        11, 0, 0, 1, 1.8f, 0, 0
                },
                {
                        11, 5.9f, 1.9f, -0.1f, 0.1f, 0, -0.1f
                },
                {
                        11, 1, 1, 0, 1, 1, 1
                },
                {
                        4, 0.1f, 1.9f, -0.1f, 5.9f, 0, -1.9f
                },
                {
                        11, 0, 0, 1, 1.8f, 0, 0
                },
                {
                        11, 5.9f, 8.1f, -0.1f, 4.1f, 1.9f, -0.1f
                },
                {
                        11, 1, 1, 0, 1, 0, 1
                },
                {
                        4, 4.1f, 1.9f, -0.1f, 5.9f, 8.1f, -1.9f
                },
                {
                        0, 0, -1, 0, 0, 0, 0
                },
                {
                        2, 4.1f, 8.1f, -0.1f, 1.9f, 8.1f, -1.9f
                },
                {
                        3, 0, 0, 0, 0, 0, 0,
                },
                {
                        0, 0, 1, 0, 0, 0, 0
                },
                {
                        2, 4.1f, 1.9f, -1.9f, 1.9f, 1.9f, -0.1f
                },
                {
                        3, 0, 0, 0, 0, 0, 0,
                },
        }));
        // Laid out like the first part, with five groups and the same closing runs, but here the
        // ±1 sits in the fourth position of the rows led by 0. The group spans are 1.9, 2, 1.9, 2
        // and 6.2. The last matches the drop from -1.9 to -8.1 in its row led by 4.
        parts.add(Part.build(new float[][]{
                {
                        1, -1.5f, -1.5f, 0.75f, 0.3f, 0, 0
                },
                {
                        11, 0, 0, 1, 1.9f, 0, 0
                },
                {
                        11, 1.9f, 5.9f, 0, 0.1f, 0.1f, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 0
                },
                {
                        4, 0.1f, 0.1f, 0, 1.9f, 5.9f, -1.9f
                },
                {
                        11, 0, 0, 1, 2, 0, 0
                },
                {
                        11, 1.9f, 1.9f, -1.9f, 0.1f, 0.1f, -1.9f
                },
                {
                        11, 0, 1, 1, 1, 1, 1
                },
                {
                        4, 0.1f, 0.1f, -1.9f, 1.9f, 1.9f, -3.9f
                },
                {
                        11, 0, 0, 1, 1.9f, 0, 0
                },
                {
                        11, 1.9f, 5.9f, -8.1f, 0.1f, 0.1f, -8.1f
                },
                {
                        11, 0, 1, 1, 1, 1, 1
                },
                {
                        4, 0.1f, 0.1f, -10, 1.9f, 5.9f, -8.1f
                },
                {
                        11, 0, 0, 1, 2, 0, 0
                },
                {
                        11, 1.9f, 1.9f, -6.1f, 0.1f, 0.1f, -6.1f
                },
                {
                        11, 1, 1, 1, 1, 1, 0
                },
                {
                        4, 0.1f, 0.1f, -6.1f, 1.9f, 1.9f, -8.1f
                },
                {
                        11, 0, 0, 1, 6.2f, 0, 0
                },
                {
                        11, 1.9f, 5.9f, -1.9f, 0.1f, 4.1f, -1.9f
                },
                {
                        11, 0, 1, 1, 1, 1, 0
                },
                {
                        4, 0.1f, 4.1f, -1.9f, 1.9f, 5.9f, -8.1f
                },
                {
                        0, 0, 0, -1, 0, 0, 0
                },
                {
                        2, 0.1f, 4.1f, -1.9f, 1.9f, 1.9f, -1.9f
                },
                {
                        3, 0, 0, 0, 0, 0, 0,
                },
                {
                        0, 0, 0, 1, 0, 0, 0
                },
                {
                        2, 1.9f, 4.1f, -8.1f, 0.1f, 1.9f, -8.1f
                },
                {
                        3, 0, 0, 0, 0, 0, 0
                }}));
        // Departs from the other two parts: a group led by 11 with span 6 and a group led by 10
        // with span 2.2 have no closing row led by 4. Pairs of rows led by 5 sit between a row led
        // by 0 and a row led by 3. The rows led by 41 repeat the first pair's values, then add a
        // row whose only non-zero value is 1.8. The spans 6 and 2.2 match the drops from 0 to -6
        // and from -1.9 to -4.1 in the rows led by 5.
        parts.add(Part.build(new float[][]{
                {
                        1, -2.7f, -0.9f, 0.14999998f, 0.3f, 0, 0

                },
                {
                        11, 0, 0, 1, 6f, 0, 0
                },
                {
                        11, 10, 1.9f, 0, 0, 0.1f, 0
                },
                {
                        11, 1, 1, 0, 1, 0, 1
                },
                {
                        10, 0, 0, 1, 2.2f, 0, 0
                },
                {
                        10, 8.1f, 1.9f, -1.9f, 1.9f, 0.1f, -1.9f
                },
                {
                        10, 1, 1, 0, 1, 0, 1
                },

                {
                        0, 0, 1, 0, 0, 0, 0
                },
                {
                        5, 10, 1.9f, -6, 0, 1.9f, 0
                },
                {
                        5, 8.1f, 1.9f, -4.1f, 2, 1.9f, -1.9f
                },
                {
                        3, 0, 0, 0, 0, 0, 0
                },
                {
                        41, 10, 1.9f, -6, 0, 1.9f, 0
                },
                {
                        41, 8.1f, 1.9f, -4.1f, 2, 1.9f, -1.9f
                },
                {
                        41, 0, 1.8f, 0, 0, 0, 0
                },

                {
                        0, 0, -1, 0, 0, 0, 0
                },
                {
                        5, 0, 0.1f, -6, 10, 0.1f, 0
                },
                {
                        5, 1.9f, 0.1f, -4.1f, 8.1f, 0.1f, -1.9f
                },
                {
                        3, 0, 0, 0, 0, 0, 0
                }
        }));
    }


    /**
     * Returns a literal rather than measuring the parts, so it stays 3 whatever the tables
     * contain.
     */
    @Override
    public float getHeight() {
        return 3f;
    }

    @Override
    public float getWidth() {
        // Same 3 as the height, and equally independent of the part tables.
        return 3f;
    }

    @Override
    public float getDepth() {
        // Half the other two sizes. The first two parts' opening rows hold -1.5 and 0.75, which
        // are half of 3 and half of 1.5, though no code here links them.
        return 1.5f;
    }
}
