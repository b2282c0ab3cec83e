/*
 * Builds a fixed group of three parts from literal seven-column float tables and reports 2.4 for
 * height and width and 2.0 for depth. Each table goes through Part.build and is appended to the
 * inherited parts list in constructor order. Besides rows starting with 1, 4 and 11, these tables
 * use rows starting with 0, 2, 3, 5, 10 and 41. The size getters return literals rather than
 * values measured from the tables.
 */
package com.cyrorio.studio.shapes;

/**
 * The {@link Part}s of level 1's board.
 *
 *
 */
public final class JumpMotion extends PartGroup
{
    public JumpMotion()
    {

        // Here a row starting with 4 holds its group's middle row with the two three-value halves
        // swapped, and the last value lowered by the fifth value of the group's first row. For
        // example, middle {6,6,-4.1,0,0,-4.1} with first-row value 0.9 gives
        // {4,0,0,-4.1,6,6,-5.0}.
        parts.add(Part.build(new float[][] {
                {1f, -1.2f, -1.2f, 1f, .4f, 0f, 0f},

                {11f,0f,0f,1f,4.1f,0f,0f},
                {11f, 3.4f, 3.4f, 0f, 2.6f, 2.6f, 0f},
                {11f, 1f, 1f  , 1f  , 1f  , 1f,   0f},

                {11f,0f,0f,1f,0.9f,0f,0f},
                {11f, 6.0f, 6.0f, -4.1f, 0f, 0f, -4.1f},
                {11f, 0f, 1f  , 1f  , 1f  , 1f, 1f},

                {0.0f,0f,0f,1f,0f,0f,0f},
                {5.0f, 6.0f, 6.0f, -4.1f, 0f, 0f, -4.1f},
                {5.0f, 3.4f, 3.4f, -4.1f, 2.6f, 2.6f, -4.1f},
                {3.0f,0f,0f,0f,0f,0f,0f},

                {4.0f, 2.6f, 2.6f, 0f, 3.4f, 3.4f, -4.1f},
                {4.0f, 0f, 0f, -4.1f, 6.0f, 6.0f, -5.0f}}));


        // A row starting with 0 that holds a single nonzero value of 1 or -1 comes before each
        // pair of rows starting with 5 and before the block of rows starting with 2. Each such
        // pair and block is closed by a row starting with 3.
        parts.add(Part.build(new float[][] {
                //beginP=1
                {1.0f, -1.2f, -1.2f, 1.0f, .4f, 0f, 0f},

                //x>0
                {11.0f,0f,0f,1f,3.9f,0f,0f},

                {11.0f, 2f, 6f, 0, 0, 0, 0},
                {11.0f, 1f, 0f  , 1f, 1  , 1f, 1f},

                {4.0f, 0f, 0f, 0f, 2f, 6f, -3.9f},

                {11f,0f,0f,1f,1.9f,0f,0f},
                {11.0f, 3.8f, 6f, 0, 2f, 4.1f, 0},
                {11.0f, 1f, 1f  , 1f,   0f  , 1f, 1f},

                {4.0f, 2f, 4.1f, 0f, 3.8f, 6f, -1.9f},

                {11f, 0f, 0f, 1f, 1.9f, 0f, 0f},
                {11.0f, 3.8f, 1.9f, 0, 2f, 0f, 0f},
                {11.0f, 1f, 1f  , 1, 0f  , 1f, 1f},

                {4.0f, 2f, 0f, 0f, 3.8f, 1.9f, -1.9f},
                {11f, 0f, 0f, 1f, 1.8f, 0f, 0f},

                {11f, 3.8f, 3.9f, -2.1f, 2f, 2.1f, -2.1f},
                {11f, 0f, 1f, 1f, 0f, 1f, 0f},

                {10f, 0f, 0f, 1f, 1.8f, 0f, 0f},
                {10f, 3.5f, 3.6f, -2.1f, 2.3f, 2.4f, -2.1f},
                {10f, 0f, 1f, 1f, 1f, 1f, 0f},

                {41f, 3.8f, 3.9f, -2.1f, 2f, 2.1f, -2.1f},
                {41f, 3.5f, 3.6f, -2.1f, 2.3f, 2.4f, -2.1f},
                {41f, 0f, 0f, 1.8f, 0f, 0f, 0f},
                {0f,0 ,0 ,1 ,0 ,0 ,0},

                {5f, 3.8f, 3.9f, -2.1f, 2f, 2.1f, -2.1f},
                {5f, 3.5f, 3.6f, -2.1f, 2.3f, 2.4f, -2.1f},
                {3f, 0 ,0 ,0 ,0 ,0 ,0},

                {0, 0, 0, -1, 0, 0, 0},

                {5f, 2.0f, 3.9f, -3.9f, 3.8f, 2.1f, -3.9f},
                {5f, 2.3f, 3.6f, -3.9f, 3.5f, 2.4f, -3.9f},
                {3f, 0 ,0 ,0 ,0 ,0 ,0},

                {0, 1, 0, 0, 0, 0, 0},

                {2f, 2f, 6f, -3.9f, 2f, 3.9f, -1.9f},
                {2f, 2f, 4.1f, -2.1f, 2f, 1.9f, 0f},
                {2f, 2f, 2.1f, -3.9f, 2f, 0f, -1.9f},

                {3f, 0, 0, 0, 0, 0, 0}
        }));



        // The first two rows starting with 41 repeat the middle rows of the last 11-group and of
        // the 10-group. The third carries those groups' shared first-row fifth value, 1.9 here and
        // 1.8 in the table above.
        parts.add(Part.build(new float[][] {
                {1.0f, -0.40000004f, -1.2f, 1.0f, .4f, 0f, 0f},
                //x>0
                {11.0f,0f,0f,1f,3.9f,0f,0f},

                {11.0f, 4f, 6f, 0, 2f, 0f, 0f},
                {11.0f, 1f, 0f  , 1f, 1  , 1f, 1f},

                {4.0f, 2f, 0f, 0f, 4f, 6f, -3.9f},//x=2

                {11f, 0f, 0f, 1f, 1.8f, 0f, 0f},

                {11.0f, 2f, 6f, -2.1f, .2f, 4.1f, -2.1f},
                {11.0f, 1f, 0f  , 1f, 1  , 1f, 1f},

                {4.0f, .2f, 4.1f, -2.1f, 2f, 6f, -3.9f},

                {11f, 0f, 0f, 1f, 1.8f, 0f, 0f},
                {11.0f, 2f, 1.9f, -2.1f, .2f, 0f, -2.1f},
                {11.0f, 1f, 0  , 1, 1f, 1f, 1f},

                {4.0f, .2f, 0f, -2.1f, 2f, 1.9f, -3.9f},
                {11f, 0f, 0f, 1f, 1.9f, 0f, 0f},
                {11.0f, 2f, 3.9f, 0, .2f, 2.1f, 0},
                {11.0f, 0f, 0  , 1, 1f, 1f, 0f},

                {10f, 0f, 0f, 1f, 1.9f, 0f, 0f},
                {10.0f, 1.7f, 3.6f, 0, 0.5f, 2.4f, 0},
                {10.0f, 0f, 1f, 1, 1f, 1f, 0f},

                {41f, 2f, 3.9f, 0, .2f, 2.1f, 0},
                {41f, 1.7f, 3.6f, 0, 0.5f, 2.4f, 0},
                {41f, 0f, 0f, 1.9f, 0f, 0f, 0f},
                {0f,0 ,0 ,1 ,0 ,0 ,0},

                {5f, 2.0f, 3.9f, 0, .2f, 2.1f, 0},
                {5f, 1.7f, 3.6f, 0, 0.5f, 2.4f, 0},
                {3f, 0 ,0 ,0 ,0 ,0 ,0},
                {0, 0, 0, -1, 0, 0, 0},

                {5f, 0.2f, 3.9f, -1.9f, 2.f, 2.1f, -1.9f},
                {5f, 0.5f, 3.6f, -1.9f, 1.7f, 2.4f, -1.9f},
                {3f, 0 ,0 ,0 ,0 ,0 ,0},

                {0, -1, 0, 0, 0, 0, 0},

                {2f, 2f, 6f, 0, 2f, 3.9f, -2.1f},
                {2f, 2f, 4.1f, -1.9f, 2f, 1.9f, -4.0f},
                {2f, 2f, 2.1f, 0, 2f, 0f, -2.1f},


                {3f, 0, 0, 0, 0, 0, 0}
        }));

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final float getHeight()
    {
        // 2.4 is twice the magnitude of the -1.2 found in every opening row.
        return 2.4f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getWidth()
    {
        return 2.4f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getDepth()
    {
        // 2.0 is twice the fourth value, 1.0, of each opening row.
        return 2.0f;
    }
}
