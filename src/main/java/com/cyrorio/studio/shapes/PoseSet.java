/*
 * Defines a fixed shape group of five parts. Each part is built by passing a literal table of
 * float rows to Part.build and is appended to the inherited parts list in constructor order. The
 * group's extent comes from three getters that return constants. Its size is therefore not
 * measured from the tables and stays the same whatever the rows contain.
 */
package com.cyrorio.studio.shapes;

public final class PoseSet extends PartGroup {

    // Each row is an opcode followed by six parameters.
    public PoseSet() {
        // Part.build receives the whole table at once, and the rows are listed in the order they
        // are read. Inserting, deleting or reordering a row changes the sequence Part.build sees.
        // Every table here opens with a row whose opcode is 1. The all-zero opcode 3 rows sit
        // between runs of other opcodes, so keep them in place when editing.
        parts.add(Part.build(new float[][]{
                {1f, -1.36f, -1.6600001f, .90000004f, .4f, 0, 0},
                {11, 0, 0, 1f, 4.1f, 0, 0},
                {11, 2f, 8.3f, 0, 0, 0, 0},
                {11, 1f, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 4f, 8.3f, 0, 2f, 6.3f, 0},
                {11, 1f, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 4f, 4.1f, 0, 2f, 2.1f, 0},
                {11, 1f, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 4f, 6.2f, -2.1f, 2f, 4.2f, -2.1f},
                {11, 0, 1f, 1f, 0, 1f, 0},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 4f, 2f, -2.1f, 2f, 0, -2.1f},
                {11, 0, 1f, 1f, 0, 1f, 0},
                {10, 0, 0, 1f, 2f, 0, 0},
                {10, 3.7f, 5.8f, -2.1f, 2.5f, 4.6f, -2.1f},
                {10, 0, 1f, 1f, 1f, 1f, 0},
                {10, 0, 0, 1f, 2f, 0, 0},
                {10, 3.7f, 1.6f, -2.1f, 2.5f, 0.4f, -2.1f},
                {10, 0, 1f, 1f, 1f, 1f, 0},
                {0, 0, 0, 1f, 0, 0, 0},
                {5, 4f, 6.2f, -2.1f, 2f, 4.2f, -2.1f},
                {5, 3.7f, 5.8f, -2.1f, 2.5f, 4.6f, -2.1f},
                {5, 4f, 2f, -2.1f, 2f, 0, -2.1f},
                {5, 3.7f, 1.6f, -2.1f, 2.5f, 0.4f, -2.1f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, -1f, 0, 0, 0},
                {5, 2f, 6.2f, -4.1f, 4f, 4.2f, -4.1f},
                {5, 2.5f, 5.8f, -4.1f, 3.7f, 4.6f, -4.1f},
                {5, 2f, 2f, -4.1f, 4f, 0, -4.1f},
                {5, 2.5f, 1.6f, -4.1f, 3.7f, 0.4f, -4.1f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 1f, 0, 0, 0, 0, 0},
                {2, 2f, 8.3f, -4.1f, 2f, 6.2f, -2.1f},
                {2, 2f, 6.3f, -2f, 2f, 4.1f, 0},
                {2, 2f, 4.2f, -4.1f, 2f, 2f, -2.1f},
                {2, 2f, 2.1f, -2f, 2f, 0, 0},
                {2, 2f, 8.3f, -2.1f, 2f, 0, -2f},
                {3, 0, 0, 0, 0, 0, 0},
                {4, 2f, 8.3f, -4.1f, 0, 0, 0},
                {4, 4f, 8.3f, -2f, 2f, 6.3f, 0},
                {4, 4f, 4.1f, -2f, 2f, 2.1f, 0},
                {41, 4f, 6.2f, -2.1f, 2f, 4.2f, -2.1f},
                {41, 3.7f, 5.8f, -2.1f, 2.5f, 4.6f, -2.1f},
                {41, 0, 0, 2f, 0, 0, 0},
                {41, 4f, 2f, -2.1f, 2f, 0, -2.1f},
                {41, 3.7f, 1.6f, -2.1f, 2.5f, 0.4f, -2.1f},
                {41, 0, 0, 2f, 0, 0, 0}
        }));
        // Follows the first table's opcode sequence row for row up to the opcode 4 rows, where it
        // has six instead of three. It differs in coordinates and in the opening row's second
        // value (-0.48 against -1.36). The comma after the last row is allowed in a Java array
        // initializer and adds no empty row.
        parts.add(Part.build(new float[][]{
                {1, -0.47999996f, -1.6600001f, .90000004f, .4f, 0, 0},
                {11, 0, 0, 1f, 4.1f, 0, 0},
                {11, 4f, 8.3f, 0, 2f, 0, 0},
                {11, 1f, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 2f, 8.3f, -2.1f, 0, 6.3f, -2.1f},
                {11, 1f, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 2f, 4.1f, -2.1f, 0, 2.1f, -2.1f},
                {11, 1f, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 2f, 6.2f, 0, 0, 4.2f, 0},
                {11, 0, 0, 1f, 1f, 1f, 0},
                {11, 0, 0, 1f, 2f, 0, 0},
                {11, 2f, 2f, 0, 0, 0, 0},
                {11, 0, 0, 1f, 1f, 1f, 0},
                {10, 0, 0, 1f, 2f, 0, 0},
                {10, 1.5f, 5.8f, 0, .3f, 4.6f, 0},
                {10, 0, 1f, 1f, 1f, 1f, 0},
                {10, 0, 0, 1f, 2f, 0, 0},
                {10, 1.5f, 1.6f, 0, .3f, .4f, 0},
                {10, 0, 1f, 1f, 1f, 1f, 0},
                {0, 0, 0, 1f, 0, 0, 0},
                {5, 2f, 6.2f, 0, 0, 4.2f, 0},
                {5, 1.5f, 5.8f, 0, .3f, 4.6f, 0},
                {5, 2f, 2f, 0, 0, 0, 0},
                {5, 1.5f, 1.6f, 0, .3f, .4f, 0},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, -1f, 0, 0, 0},
                {5, 0, 6.2f, -2f, 2f, 4.2f, -2f},
                {5, .3f, 5.8f, -2f, 1.5f, 4.6f, -2f},
                {5, 0, 2f, -2f, 2f, 0, -2f},
                {5, .3f, 1.6f, -2f, 1.5f, .4f, -2f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, -1f, 0, 0, 0, 0, 0},
                {2, 2f, 8.3f, 0, 2f, 6.2f, -2f},
                {2, 2f, 6.3f, -2.1f, 2f, 4.1f, -4.1f},
                {2, 2f, 4.2f, 0, 2f, 2f, -2f},
                {2, 2f, 2.1f, -2.1f, 2f, 0, -4.1f},
                {2, 2f, 8.3f, -2f, 2f, 0, -2.1f},
                {3, 0, 0, 0, 0, 0, 0},
                {4, 2f, 8.3f, 0, 4f, 0, -4.1f},
                {4, 0, 8.3f, -2.1f, 2f, 6.3f, -4.1f},
                {4, 0, 2.1f, -2.1f, 2f, 4.1f, -4.1f},
                {4, 2f, 8.3f, 0, 4f, 0, -4.1f},
                {4, 0, 8.3f, -2.1f, 2f, 6.3f, -4.1f},
                {4, 0, 2.1f, -2.1f, 2f, 4.1f, -4.1f},
                {41, 2f, 6.2f, 0, 0, 4.2f, 0},
                {41, 1.5f, 5.8f, 0, .3f, 4.6f, 0},
                {41, 0, 0, 2f, 0, 0, 0},
                {41, 2f, 2f, 0, 0, 0, 0},
                {41, 1.5f, 1.6f, 0, .3f, .4f, 0},
                {41, 0, 0, 2f, 0, 0, 0},
        }));
        // A shorter table than the first two: three opcode 10 rows instead of six, opcode 5 pairs
        // instead of groups of four, one opcode 2 row and three opcode 41 rows. Its opening row's
        // fourth value is 1.06 rather than 0.9.
        parts.add(Part.build(new float[][]{
                {1, -1.12f, -1.6600001f, 1.0600001f, .4f, 0, 0},
                {11, 0, 0, 1f, .3f, 0, 0},
                {11, 5.8f, 2f, -5.4f, 3.6f, 0, -5.4f},
                {11, 1f, 0, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 5.7f, 0, 0},
                {11, 6.2f, 2f, 0, 5.8f, 0, 0},
                {11, 1f, 1f, 1f, 0, 1f, 1f},
                {11, 0, 0, 1f, .3f, 0, 0},
                {11, 5.8f, 2f, 0, 3.6f, 0, 0},
                {11, 1f, 0, 1f, 0, 1f, 1f},
                {11, 0, 0, 1f, .3f, 0, 0},
                {11, 3.6f, 2f, 0, 0, 0, 0},
                {11, 0, 0, 1f, 1f, 1f, 0},
                {10, 0, 0, 1f, .3f, 0, 0},
                {10, 3.1f, 1.6f, 0, .3f, .4f, 0},
                {10, 0, 1f, 1f, 1f, 1f, 0},
                {0, 0, 0, 1f, 0, 0, 0},
                {5, 3.6f, 2f, 0, 0, 0, 0},
                {5, 3.1f, 1.6f, 0, .3f, .4f, 0},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 0, 0, -1f, 0, 0, 0},
                {5, 0, 2f, -.3f, 3.6f, 0, -.3f},
                {5, .3f, 1.6f, -.3f, 3.1f, .4f, -.3f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, -1f, 0, 0, 0, 0, 0},
                {2, 5.8f, 2f, -.3f, 5.8f, 0, -5.4f},
                {3, 0, 0, 0, 0, 0, 0},
                {4, 5.8f, 2f, -5.7f, 3.6f, 0, -5.4f},
                {4, 5.8f, 2f, -.3f, 3.6f, 0, 0},
                {4, 6.2f, 2f, -5.7f, 5.8f, 0, 0},
                {41, 3.6f, 2f, 0, 0, 0, 0},
                {41, 3.1f, 1.6f, 0, .3f, .4f, 0},
                {41, 0, 0, .3f, 0, 0, 0}
        }));
        // This table and the next share one row layout: six opcode 11 rows, an opcode 0 row, two
        // opcode 5 rows, an opcode 3 row and two opcode 4 rows. This one uses 4.2 and -4.2 where
        // the next uses 5 and -5, and its opening row's third value is -0.42 against -1.66.
        parts.add(Part.build(new float[][]{
                {1, -.96000004f, -.42000008f, .90000004f, .4f, 0, 0},
                {11, 0, 0, 1f, .3f, 0, 0},
                {11, 4.2f, 4.2f, -4.2f, 0, 0, -4.2f},
                {11, 0, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 4.2f, 0, 0},
                {11, 2.6f, 2.6f, 0, 1.6f, 1.6f, 0},
                {11, 1f, 1f, 1f, 1f, 1f, 0},
                {0, 0, 0, 1f, 0, 0, 0},
                {5, 4.2f, 4.2f, -4.2f, 0, 0, -4.2f},
                {5, 2.6f, 2.6f, -4.2f, 1.6f, 1.6f, -4.2f},
                {3, 0, 0, 0, 0, 0, 0},
                {4, 4.2f, 4.2f, -4.5f, 0, 0, -4.2f},
                {4, 2.6f, 2.6f, -4.2f, 1.6f, 1.6f, 0},
        }));
        // Keeps the previous table's layout and first two coordinate columns. Its opening row
        // reuses -1.66 as the third value and 1.06 as the fourth, the same pair as the third
        // table. The first opcode 4 row goes 0.3 past the -5 depth (-5.3), just as the previous
        // table's goes from -4.2 to -4.5.
        parts.add(Part.build(new float[][]{
                {1, -.96000004f, -1.6600001f, 1.0600001f, .4f, 0, 0},
                {11, 0, 0, 1f, .3f, 0, 0},
                {11, 4.2f, 4.2f, -5f, 0, 0, -5f},
                {11, 0, 1f, 1f, 1f, 1f, 1f},
                {11, 0, 0, 1f, 5f, 0, 0},
                {11, 2.6f, 1.5f, 0, 1.6f, .5f, 0},
                {11, 1f, 1f, 1f, 1f, 1f, 0},
                {0, 0, 0, 1f, 0, 0, 0},
                {5, 4.2f, 4.2f, -5f, 0, 0, -5f},
                {5, 2.6f, 1.5f, -5f, 1.6f, .5f, -5f},
                {3, 0, 0, 0, 0, 0, 0},
                {4, 4.2f, 4.2f, -5.3f, 0, 0, -5f},
                {4, 2.6f, 1.5f, -5f, 1.6f, .5f, 0},
        }));
    }

    /**
     * Returns a constant rather than a value derived from the part tables, so editing any table
     * leaves the reported height unchanged.
     */
    @Override
    public float getHeight() {
        return 2.72f;
    }

    /**
     * Fixed width of 3.32, written with trailing float rounding digits. Like the other getters, it
     * has to be changed by hand if the tables are edited to change the shape's size.
     */
    @Override
    public float getWidth() {
        return 3.3200002f;
    }

    /**
     * Depth is the smallest of the three reported extents: 2.12, against a height of 2.72 and a
     * width of 3.32.
     */
    @Override
    public float getDepth() {
        return 2.1200001f;
    }
}
