/*
 * Fills the inherited parts collection with seven Part objects, each made by handing a fixed table
 * of float rows to Part.build, and reports constant dimensions through the three size getters. The
 * constructor adds five tables written inline, then two built by private static helpers, so the
 * seven parts are in a fixed order. Each table row holds seven floats, with a code in the first
 * column. Rows fall into repeating groups whose makeup is described beside each table. Nothing is
 * computed at runtime: every value comes from the literals.
 */
package com.cyrorio.studio.shapes;

/**
 * Final subclass whose only state is what it adds to the parts collection inherited from
 * PartGroup; the size getters ignore that collection and return literals.
 */
public final class BoardLayout23 extends PartGroup {

    /**
     * Each construction evaluates fresh array literals, so no float table is shared between two
     * BoardLayout23 instances even if Part.build keeps a reference to its argument.
     */
    public BoardLayout23() {
        // First of three related tables whose header rows differ only in the third column: -2,
        // -1.5 and -1, a step of 0.5 from one to the next. After the header come groups of three
        // rows coded 11 followed by one row coded 4. Then come groups that open with a row coded
        // 0, continue with rows coded 2 and close with a row coded 3. In every 0 row exactly one
        // of the next three values is 1 or -1 and the rest are zero. This table has three such
        // 0-led groups.
        parts.add(Part.build(
                new float[][] {
                        {1f, -0f, -2f, 1.5f, 0.5f, 0f, 0f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 6, 0.8f, 0, 0, 0, 0},
                        {11f, 1, 1, 1, 1, 1, 0},
                        {4f, 0, 0, 0, 6, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 4.2f, 0, 0},
                        {11f, 0.9f, 0.8f, -0.9f, 0, 0, -0.9f},
                        {11f, 0, 0, 1, 1, 1, 0},
                        {4f, 0, 0, -5.1f, 0.9f, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 4.2f, 0, 0},
                        {11f, 6, 0.8f, -0.9f, 5.1f, 0, -0.9f},
                        {11f, 0, 1, 1, 1, 1, 0},
                        {4f, 5.1f, 0, -5.1f, 6, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 6, 0.8f, -5.1f, 0, 0, -5.1f},
                        {11f, 0, 1, 1, 1, 1, 1},
                        {4f, 0, 0, -5.1f, 6, 0.8f, -6},
                        {11f, 0, 0, 1, 3, 0, 0},
                        {11f, 1.9f, 0.8f, -0.9f, 0.9f, 0, -0.9f},
                        {11f, 1, 1, 1, 0, 1, 1},
                        {4f, 0.9f, 0, -0.9f, 1.9f, 0.8f, -3.9f},
                        {11f, 0, 0, 1, 1, 0, 0},
                        {11f, 3.9f, 0.8f, -0.9f, 3.1f, 0, -0.9f},
                        {11f, 0, 1, 1, 1, 1, 1},
                        {4f, 3.1f, 0, -0.9f, 3.9f, 0.8f, -1.9f},
                        {11f, 0, 0, 1, 1, 0, 0},
                        {11f, 3.9f, 0.8f, -4.1f, 3.1f, 0, -4.1f},
                        {11f, 1, 1, 1, 1, 1, 0},
                        {4f, 3.1f, 0, -4.1f, 3.9f, 0.8f, -5.1f},
                        {0f, 0, 0, 1, 0, 0, 0},
                        {2f, 3.1f, 0.8f, -5.1f, 0.9f, 0, -5.1f},
                        {2f, 5.1f, 0.8f, -5.1f, 3.9f, 0, -5.1f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 0, 0, -1, 0, 0, 0},
                        {2f, 1.9f, 0.8f, -0.9f, 3.1f, 0, -0.9f},
                        {2f, 3.9f, 0.8f, -0.9f, 5.1f, 0, -0.9f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 1, 0, 0, 0, 0, 0},
                        {2f, 0.9f, 0.8f, -5.1f, 0.9f, 0, -3.9f},
                        {3f, 0, 0, 0, 0, 0, 0}


                }
        ));

        // Second table, header third column -1.5. Its first four 11/4 groups match the first table
        // apart from some 0/1 entries in the third 11 row, such as {0, 1, 1, 0, 1, 0} instead of
        // {0, 1, 1, 1, 1, 0} in the third group. It ends with four 0-led groups, one more than the
        // first table, and the last of them opens with {-1, 0, 0}. The closing `},` before `}` is
        // a legal trailing comma and adds no empty row.
        parts.add(Part.build(
                new float[][] {
                        {1f, -0f, -1.5f, 1.5f, 0.5f, 0f, 0f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 6, 0.8f, 0, 0, 0, 0},
                        {11f, 1, 1, 1, 1, 1, 0},
                        {4f, 0, 0, 0, 6, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 4.2f, 0, 0},
                        {11f, 0.9f, 0.8f, -0.9f, 0, 0, -0.9f},
                        {11f, 0, 0, 1, 1, 1, 0},
                        {4f, 0, 0, -5.1f, 0.9f, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 4.2f, 0, 0},
                        {11f, 6, 0.8f, -0.9f, 5.1f, 0, -0.9f},
                        {11f, 0, 1, 1, 0, 1, 0},
                        {4f, 5.1f, 0, -5.1f, 6, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 6, 0.8f, -5.1f, 0, 0, -5.1f},
                        {11f, 0, 1, 1, 1, 1, 1},
                        {4f, 0, 0, -5.1f, 6, 0.8f, -6},
                        {11f, 0, 0, 1, 1, 0, 0},
                        {11f, 5.1f, 0.8f, -0.9f, 4.1f, 0, -0.9f},
                        {11f, 0, 0, 1, 1, 1, 1},
                        {4f, 4.1f, 0, -0.9f, 5.1f, 0.8f, -1.9f},
                        {11f, 0, 0, 1, 0.8f, 0, 0},
                        {11f, 2.9f, 0.8f, -2.1f, 0.9f, 0, -2.1f},
                        {11f, 1, 1, 1, 0, 1, 1},
                        {4f, 0.9f, 0, -2.1f, 2.9f, 0.8f, -2.9f},
                        {11f, 0, 0, 1, 1, 0, 0},
                        {11f, 2.9f, 0.8f, -4.1f, 2.1f, 0, -4.1f},
                        {11f, 1, 1, 1, 1, 1, 0},
                        {4f, 2.1f, 0, -4.1f, 2.9f, 0.8f, -5.1f},
                        {0f, 0, 0, 1, 0, 0, 0},
                        {2f, 2.1f, 0.8f, -5.1f, 0.9f, 0, -5.1f},
                        {2f, 5.1f, 0.8f, -5.1f, 2.9f, 0, -5.1f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 0, 0, -1, 0, 0, 0},
                        {2f, 0.9f, 0.8f, -0.9f, 4.1f, 0, -0.9f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 1, 0, 0, 0, 0, 0},
                        {2f, 0.9f, 0.8f, -2.1f, 0.9f, 0, -0.9f},
                        {2f, 0.9f, 0.8f, -5.1f, 0.9f, 0, -2.9f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, -1, 0, 0, 0, 0, 0},
                        {2f, 5.1f, 0.9f, -1.9f, 5.1f, 0, -5.1f},
                        {3f, 0, 0, 0, 0, 0, 0}


                }
        ));

        // Third table, header third column -1. Its 0-led groups open with {0, 0, 1}, {0, 0, -1}
        // and {-1, 0, 0}. As in the other tables, the rows must keep their order, because the 2
        // rows sit between a 0 row and a 3 row.
        parts.add(Part.build(
                new float[][] {
                        {1f, -0f, -1f, 1.5f, 0.5f, 0f, 0f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 6, 0.8f, 0, 0, 0, 0},
                        {11f, 1, 1, 1, 1, 1, 0},
                        {4f, 0, 0, 0, 6, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 4.2f, 0, 0},
                        {11f, 0.9f, 0.8f, -0.9f, 0, 0, -0.9f},
                        {11f, 0, 1, 1, 1, 1, 0},
                        {4f, 0, 0, -5.1f, 0.9f, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 4.2f, 0, 0},
                        {11f, 6, 0.8f, -0.9f, 5.1f, 0, -0.9f},
                        {11f, 0, 1, 1, 1, 1, 0},
                        {4f, 5.1f, 0, -5.1f, 6, 0.8f, -0.9f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 6, 0.8f, -5.1f, 0, 0, -5.1f},
                        {11f, 0, 1, 1, 1, 1, 1},
                        {4f, 0, 0, -5.1f, 6, 0.8f, -6},
                        {11f, 0, 0, 1, 2, 0, 0},
                        {11f, 3.9f, 0.8f, -0.9f, 3.1f, 0, -0.9f},
                        {11f, 0, 1, 1, 0, 1, 1},
                        {4f, 3.1f, 0, -0.9f, 3.9f, 0.8f, -2.9f},
                        {11f, 0, 0, 1, 0.8f, 0, 0},
                        {11f, 3.1f, 0.8f, -2.1f, 2.1f, 0, -2.1f},
                        {11f, 1, 0, 1, 1, 1, 1},
                        {4f, 2.1f, 0, -2.1f, 2.9f, 0.8f, -2.9f},
                        {11f, 0, 0, 1, 1, 0, 0},
                        {11f, 2.9f, 0.8f, -4.1f, 2.1f, 0, -4.1f},
                        {11f, 1, 1, 1, 1, 1, 0},
                        {4f, 2.1f, 0, -4.1f, 2.9f, 0.8f, -5.1f},
                        {0f, 0, 0, 1, 0, 0, 0},
                        {2f, 5.1f, 0.8f, -5.1f, 2.9f, 0, -5.1f},
                        {2f, 2.1f, 0.8f, -5.1f, 0.9f, 0, -5.1f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 0, 0, -1, 0, 0, 0},
                        {2f, 0.9f, 0.8f, -0.9f, 3.1f, 0, -0.9f},
                        {2f, 3.9f, 0.8f, -0.9f, 5.1f, 0, -0.9f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, -1, 0, 0, 0, 0, 0},
                        {2f, 3.1f, 0.9f, -0.9f, 3.1f, 0, -2.1f},
                        {3f, 0, 0, 0, 0, 0, 0},


                }
        ));

        // Fourth of four smaller tables that share one row layout: three 11/4 groups, then two
        // 0-led groups opening with {0, 1, 0} and {0, -1, 0}. Their headers form a two-by-two
        // grid. The second column is 0.55 or 1.55, and the fourth is 0.95 or -0.049999952. For
        // example, 1.55 - 0.55 = 1.0 and 0.95 - (-0.049999952) ≈ 1.0. This table takes 0.55 and
        // 0.95.
        parts.add(Part.build(
                new float[][] {
                        {1f, 0.55f, -2.5f, 0.95f, 0.5f, 0f, 0f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 0.9f, 0, 0, 0, 0},
                        {11f, 1, 1, 0, 1, 1, 1},
                        {4f, 0, 0, 0, 1.8f, 0.9f, -1.8f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 1.8f, 4.1f, 0, 0.9f, 0.9f, 0},
                        {11f, 1, 1, 0, 1, 0, 1},
                        {4f, 0.9f, 0.9f, 0, 1.8f, 4.1f, -0.9f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 5, 0, 0, 4.1f, 0},
                        {11f, 1, 1, 1, 1, 0, 1},
                        {4f, 0, 4.1f, 0, 1.8f, 5, -1.8f},
                        {0f, 0, 1, 0, 0, 0, 0},
                        {2f, 0.9f, 0.9f, -1.8f, 0, 0.9f, -0f},
                        {2f, 1.8f, 0.9f, -1.8f, 0.9f, 0.9f, -0.9f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 0, -1, 0, 0, 0, 0},
                        {2f, 0.9f, 4.1f, -0f, 0, 4.1f, -1.8f},
                        {2f, 1.8f, 4.1f, -0.9f, 0.9f, 4.1f, -1.8f},
                        {3f, 0, 0, 0, 0, 0, 0},

                }
        ));
        // Same rows as the table above, row for row, except that the header's fourth column is
        // -0.049999952 instead of 0.95. Values written as -0f are negative zero, which == treats
        // as equal to 0f but Float.compare does not.
        parts.add(Part.build(
                new float[][] {
                        {1f, 0.55f, -2.5f, -0.049999952f, 0.5f, 0f, 0f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 0.9f, 0, 0, 0, 0},
                        {11f, 1, 1, 0, 1, 1, 1},
                        {4f, 0, 0, 0, 1.8f, 0.9f, -1.8f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 1.8f, 4.1f, 0, 0.9f, 0.9f, 0},
                        {11f, 1, 1, 0, 1, 0, 1},
                        {4f, 0.9f, 0.9f, 0, 1.8f, 4.1f, -0.9f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 5, 0, 0, 4.1f, 0},
                        {11f, 1, 1, 1, 1, 0, 1},
                        {4f, 0, 4.1f, 0, 1.8f, 5, -1.8f},
                        {0f, 0, 1, 0, 0, 0, 0},
                        {2f, 0.9f, 0.9f, -1.8f, 0, 0.9f, -0f},
                        {2f, 1.8f, 0.9f, -1.8f, 0.9f, 0.9f, -0.9f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 0, -1, 0, 0, 0, 0},
                        {2f, 0.9f, 4.1f, -0f, 0, 4.1f, -1.8f},
                        {2f, 1.8f, 4.1f, -0.9f, 0.9f, 4.1f, -1.8f},
                        {3f, 0, 0, 0, 0, 0, 0},

                }
        ));

        // Helper-built parts are added last, so in the collection they follow the five inline
        // tables; reordering these calls changes the positions of the parts.
        parts.add(createCurveThree());
        parts.add(createCurveFour());

    }

    /**
     * Builds the table with header (1.55, -2.5, -0.049999952). Compared with the second small
     * table, it changes the second 11 row to {0.9, 4.1, 0, 0, 0.9, 0} and the matching 4 row to
     * start at 0. It also swaps which 2 row in each 0-led group carries -0.9 and which carries -0.
     * Because the method is static, it needs no instance state and returns a new Part on every
     * call.
     */
    private static Part createCurveThree() {
        return Part.build(
                new float[][] {
                        {1f, 1.55f, -2.5f, -0.049999952f, 0.5f, 0f, 0f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 0.9f, 0, 0, 0, 0},
                        {11f, 1, 1, 0, 1, 1, 1},
                        {4f, 0, 0, 0, 1.8f, 0.9f, -1.8f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 0.9f, 4.1f, 0, 0, 0.9f, 0},
                        {11f, 1, 1, 0, 1, 0, 1},
                        {4f, 0, 0.9f, 0, 0.9f, 4.1f, -0.9f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 5, 0, 0, 4.1f, 0},
                        {11f, 1, 1, 1, 1, 0, 1},
                        {4f, 0, 4.1f, 0, 1.8f, 5, -1.8f},
                        {0f, 0, 1, 0, 0, 0, 0},
                        {2f, 0.9f, 0.9f, -1.8f, 0, 0.9f, -0.9f},
                        {2f, 1.8f, 0.9f, -1.8f, 0.9f, 0.9f, -0f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 0, -1, 0, 0, 0, 0},
                        {2f, 0.9f, 4.1f, -0.9f, 0, 4.1f, -1.8f},
                        {2f, 1.8f, 4.1f, -0f, 0.9f, 4.1f, -1.8f},
                        {3f, 0, 0, 0, 0, 0, 0},

                }
        );
    }

    /**
     * Builds the table with header (1.55, -2.5, 0.95), which pairs 0.95 with 1.55 to complete the
     * grid. Unlike the other three small tables, its second 11 row and its matching 4 row carry
     * third-column values of -0.9 and -1.8. Its 2 rows also pair -0.9 and -0 differently.
     */
    private static Part createCurveFour() {
        return Part.build(
                new float[][] {
                        {1f, 1.55f, -2.5f, 0.95f, 0.5f, 0f, 0f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 0.9f, 0, 0, 0, 0},
                        {11f, 1, 1, 0, 1, 1, 1},
                        {4f, 0, 0, 0, 1.8f, 0.9f, -1.8f},
                        {11f, 0, 0, 1, 0.9f, 0, 0},
                        {11f, 1.8f, 4.1f, -0.9f, 0.9f, 0.9f, -0.9f},
                        {11f, 1, 1, 0, 1, 0, 1},
                        {4f, 0.9f, 0.9f, -1.8f, 1.8f, 4.1f, -0.9f},
                        {11f, 0, 0, 1, 1.8f, 0, 0},
                        {11f, 1.8f, 5, 0, 0, 4.1f, 0},
                        {11f, 1, 1, 1, 1, 0, 1},
                        {4f, 0, 4.1f, 0, 1.8f, 5, -1.8f},
                        {0f, 0, 1, 0, 0, 0, 0},
                        {2f, 0.9f, 0.9f, -1.8f, 0, 0.9f, -0f},
                        {2f, 1.8f, 0.9f, -0.9f, 0.9f, 0.9f, -0f},
                        {3f, 0, 0, 0, 0, 0, 0},
                        {0f, 0, -1, 0, 0, 0, 0},
                        {2f, 0.9f, 4.1f, -0f, 0, 4.1f, -1.8f},
                        {2f, 1.8f, 4.1f, -0f, 0.9f, 4.1f, -0.9f},
                        {3f, 0, 0, 0, 0, 0, 0},

                }
        );
    }

    /**
     * Returns the literal 0, independent of any table contents or of how many parts were added.
     */
    @Override
    public float getHeight() {
        return 0;
    }

    @Override
    public float getWidth() {
        // Fixed value 2, not derived from the coordinates in the tables above, so editing a table
        // leaves it unchanged.
        return 2;
    }

    @Override
    public float getDepth() {
        // Fixed value 3; like the other getters, it must be updated by hand if callers need it to
        // track the parts.
        return 3;
    }
}
