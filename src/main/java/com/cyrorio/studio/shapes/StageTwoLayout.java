/*
 * Builds a fixed layout from six hard-coded parts, each created in the constructor by handing a
 * float table to Part.build and appending it to the parts collection inherited from PartGroup.
 * Every table opens with a row led by 1 whose fifth value is 0.5, then groups of four rows led by
 * 11, 11, 11 and 4. Unlike StageOneLayout, the third row of every group is all ones, and no rows
 * are led by 0, 2 or 3. The getters return 3.05 on every axis as constants that do not depend on
 * the tables.
 */
package com.cyrorio.studio.shapes;

/**
 * Final, and it adds no fields of its own, so all of its state lives in the inherited parts
 * collection.
 */
public final class StageTwoLayout extends PartGroup {
    /**
     * Appends six parts in the order written. The opening rows reuse the magnitudes 1.525, 0.225
     * and either 0.025 or 0.475 in permuted positions and signs, and 1.525 is half the 3.05 that
     * each getter returns. In every group in this file, the row led by 4 copies the group's second
     * row except that its third value is lowered by the span stored fifth in the group's first
     * row.
     */
    public StageTwoLayout() {
        // A single group: the span 6.1 takes the third value from 0 in the second row to -6.1 in
        // the row led by 4, while 0.9 and 0.9 carry over unchanged.
        parts.add(Part.build(new float[][]{
                {
                        1,
                        0.024999976f, -0.22500002f, 1.525f, 0.5f, 0, 0
                },
                {
                        11, 0, 0, 1, 6.1f, 0, 0
                },
                {
                        11, 0.9f, 0.9f, 0, 0, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 0.9f, -6.1f, 0, 0, 0
                },
        }));
        // Five groups whose second-value ranges run 0 to 2, 2 to 2.5, 2.5 to 3.6, 3.6 to 4.1 and
        // 4.1 to 6.1, meeting end to end. In the third group, the span 0.4 lowers the third value
        // from -0.5 to -0.9.
        parts.add(Part.build(new float[][]{
                {
                        1,
                        -0.22500002f, -1.525f, -0.024999976f, 0.5f, 0, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 0.9f, 6.1f, 0, 0, 4.1f, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 6.1f, -0.9f, 0, 4.1f, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 0.9f, 2, 0, 0, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 2, -0.9f, 0, 0, 0
                },
                {
                        11, 0, 0, 1, 0.4f, 0, 0
                },
                {
                        11, 0.9f, 4.1f, -0.5f, 0, 3.6f, -0.5f
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 4.1f, -0.9f, 0, 3.6f, -0.5f
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 0.4f, 3.6f, 0, 0, 2.5f, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.4f, 3.6f, -0.9f, 0, 2.5f, 0
                },
                {
                        11, 0, 0, 1, 0.4f, 0, 0
                },
                {
                        11, 0.9f, 2.5f, -0.5f, 0, 2, -0.5f
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 2.5f, -0.9f, 0, 2, -0.5f
                },
        }));
        // Shaped like the part before, but with four groups, and its opening row differs only in
        // the third value, 0.475 against -0.025. Its ranges 0 to 2.5, 2.5 to 3.6, 3.6 to 4.1 and
        // 4.1 to 6.1 cover 0 to 6.1 without gaps.
        parts.add(Part.build(new float[][]{
                {
                        1,
                        -0.22500002f, -1.525f, 0.47500002f, 0.5f, 0, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 0.9f, 6.1f, 0, 0, 4.1f, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 6.1f, -0.9f, 0, 4.1f, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 0.9f, 2.5f, 0, 0, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 2.5f, -0.9f, 0, 0, 0
                },
                {
                        11, 0, 0, 1, 0.4f, 0, 0
                },
                {
                        11, 0.9f, 4.1f, 0, 0, 3.6f, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 4.1f, -0.4f, 0, 3.6f, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 0.4f, 3.6f, 0, 0, 2.5f, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.4f, 3.6f, -0.9f, 0, 2.5f, 0
                },
        }));
        // Three groups whose first values run 0 to 2, 2 to 4.1 and 4.1 to 6.1, meeting end to end.
        // Only the middle group starts its second value at 0.5 rather than 0.
        parts.add(Part.build(new float[][]{
                {
                        1,
                        -1.525f, 0.024999976f, 0.22500002f, 0.5f, 0, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 2, 0.9f, 0, 0, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 2, 0.9f, -0.9f, 0, 0, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 4.1f, 0.9f, 0, 2, 0.5f, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 4.1f, 0.9f, -0.9f, 2, 0.5f, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 6.1f, 0.9f, 0, 4.1f, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 6.1f, 0.9f, -0.9f, 4.1f, 0, 0
                },
        }));
        // Five groups along the third value: spans of 2 cover 0 to -2 and -4.1 to -6.1, and spans
        // of 0.5, 1.1 and 0.5 fill -2 to -2.5, -2.5 to -3.6 and -3.6 to -4.1. The 1.1 group alone
        // starts its second value at 0.5.
        parts.add(Part.build(new float[][]{
                {
                        1,
                        -0.47500002f, -0.22500002f, 1.525f, 0.5f, 0, 0
                },
                {
                        11, 0, 0, 1, 2, 0, 0
                },
                {
                        11, 0.9f, 0.9f, 0, 0, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 0.9f, -2, 0, 0, 0
                },
                {
                        11, 0, 0, 1, 2, 0, 0
                },
                {
                        11, 0.9f, 0.9f, -4.1f, 0, 0, -4.1f
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.9f, 0.9f, -6.1f, 0, 0, -4.1f
                },
                {
                        11, 0, 0, 1, 0.5f, 0, 0
                },
                {
                        11, 0.4f, 0.9f, -2, 0, 0, -2
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.4f, 0.9f, -2.5f, 0, 0, -2
                },
                {
                        11, 0, 0, 1, 0.5f, 0, 0
                },
                {
                        11, 0.4f, 0.9f, -3.6f, 0, 0, -3.6f
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.4f, 0.9f, -4.1f, 0, 0, -3.6f
                },
                {
                        11, 0, 0, 1, 1.1f, 0, 0
                },
                {
                        11, 0.4f, 0.9f, -2.5f, 0, 0.5f, -2.5f
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 0.4f, 0.9f, -3.6f, 0, 0.5f, -2.5f
                },
        }));
        // Four groups along the first value, covering 0 to 2.5, 4.1 to 6.1, 2.5 to 3.6 and 3.6 to
        // 4.1, so together they span 0 to 6.1. Only the third group starts its third value at
        // -0.5.
        parts.add(Part.build(new float[][]{
                {
                        1,
                        -1.525f, -0.47500002f, 0.22500002f, 0.5f, 0, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 2.5f, 0.9f, 0, 0, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 2.5f, 0.9f, -0.9f, 0, 0, 0
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 6.1f, 0.9f, 0, 4.1f, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 6.1f, 0.9f, -0.9f, 4.1f, 0, 0
                },
                {
                        11, 0, 0, 1, 0.4f, 0, 0
                },
                {
                        11, 3.6f, 0.4f, -0.5f, 2.5f, 0, -0.5f
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 3.6f, 0.4f, -0.9f, 2.5f, 0, -0.5f
                },
                {
                        11, 0, 0, 1, 0.9f, 0, 0
                },
                {
                        11, 4.1f, 0.4f, 0, 3.6f, 0, 0
                },
                {
                        11, 1, 1, 1, 1, 1, 1
                },
                {
                        4, 4.1f, 0.4f, -0.9f, 3.6f, 0, 0
                },
        }));
    }


    @Override
    public float getHeight() {
        // A constant 3.05 rather than a measurement, so editing the tables above does not change
        // it.
        return 3.05f;
    }

    @Override
    public float getWidth() {
        // Same constant as the height.
        return 3.05f;
    }

    @Override
    public float getDepth() {
        // Also 3.05, so all three axes match here, whereas StageOneLayout reports a depth half its
        // other sizes.
        return 3.05f;
    }
}
