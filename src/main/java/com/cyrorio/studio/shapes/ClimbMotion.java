/*
 * Builds a fixed group of four parts from literal seven-column float tables and reports 2.16 for
 * height, width and depth. The constructor hands each table to Part.build and appends the result
 * to the inherited parts list, so the order of the add calls is the order of the parts. The size
 * getters return literals and read nothing from the tables.
 */
package com.cyrorio.studio.shapes;

/**
 * The {@link com.cyrorio.studio.shapes.Part}s of level 10's board.
 *
 *
 */
public final class ClimbMotion extends PartGroup
{
    public ClimbMotion()
    {
        // Each table opens with one row starting with 1 whose fifth value is 0.4. Next come groups
        // of three rows starting with 11, the last row of each group all ones. The table ends with
        // one row starting with 4 per group, in group order.
        parts.add(Part.build(new float[][]{
            {1, -0.19999999f, -1.08f, 0.64f, 0.4f, 0f, 0f},
            {11f, 0f, 0f, 1f, 1f, 0f, 0f},
            {11f, 1f, 3.2f, 0f, 0f, 2.1f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,3.3f,0f,0f},
            {11f, 1f, 2.1f, 0f, 0f, 1.1f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1.1f,0f,0},
            {11f, 1, 4.3f, -2.2f, 0f, 3.3f, -2.2f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0f},
            {11f, 1f, 5.4f, -3.3f, 0f, 0f, -3.3f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {4f, 1, 3.2f, -1f, 0f, 2.1f, 0f},
            {4f, 1, 2.1f, -3.3f, 0f, 1.1f, 0f},
            {4f, 1, 4.3f, -3.3f, 0f, 3.3f, -2.2f},
            {4f, 1, 5.4f, -4.3f, 0f, 0f, -3.3f},}));


        // Each row starting with 4 copies its group's middle row but lowers the fourth value by
        // the fifth value of the group's first row. Here the middle row {11,2.1,4.3,-1,1.1,3.3,-1}
        // with a first-row value of 2.2 gives {4,2.1,4.3,-3.2,1.1,3.3,-1}.
        parts.add(Part.build(new float[][]{
            {1, -0.64f, -1.08f, 1.08f, 0.4f, 0f, 0f},
            {11f, 0f, 0f, 1f, 1f, 0f, 0f},
            {11f, 2.1f, 5.4f, 0f, 1.1f, 0f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,2.2f,0f,0f},
            {11f, 2.1f, 4.3f, -1f, 1.1f, 3.3f, -1f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0},
            {11f, 1.1f, 4.3f, -2.2f, 0f, 2.2f, -2.2f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {4f, 2.1f, 5.4f, -1f, 1.1f, 0f, 0f},
            {4f, 2.1f, 4.3f, -3.2f, 1.1f, 3.3f, -1f},
            {4f, 1.1f, 4.3f, -3.2f, 0f, 2.2f, -2.2f},}));

        parts.add(Part.build(new float[][]{
            {1, -1.08f, -0.19999999f, 1.08f, 0.4f, 0f, 0f},
            {11f, 0f, 0f, 1f, 5.4f, 0f, 0f},
            {11f, 1f, 1f, 0f, 0f, 0f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,5.4f,0f,0f},
            {11f, 5.4f, 1f, 0f, 4.4f, 0f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0},
            {11f, 2.1f, 1f, -1.1f, 1f, 0f, -1.1f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0f},
            {11f, 4.4f, 1f, -1.1f, 3.3f, 0f, -1.1f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0f},
            {11f, 4.4f, 1f, -3.3f, 1f, 0f, -3.3f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {4f, 1, 1f, -5.4f, 0f, 0f, 0f},
            {4f, 5.4f, 1f, -5.4f, 4.4f, 0f, 0f},
            {4f, 2.1f, 1f, -2.1f, 1f, 0f, -1.1f},
            {4f, 4.4f, 1f, -2.1f, 3.3f, 0f, -1.1f},
            {4f, 4.4f, 1f, -4.3f, 1f, 0f, -3.3f},}));

        // Every first row here has fifth value 1 and every middle row has fourth value 0, so all
        // four rows starting with 4 carry -1 in that place.
        parts.add(Part.build(new float[][]{
            {1, -1.08f, -1.08f, 0.19999999f, 0.4f, 0f, 0f},
            {11f, 0f, 0f, 1f, 1f, 0f, 0f},
            {11f, 5.4f, 1f, 0f, 0f, 0f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0f},
            {11f, 5.4f, 5.4f, 0f, 0f, 4.4f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0},
            {11f, 4.3f, 4.4f, 0f, 3.3f, 1f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {11f,0f,0f,1f,1f,0f,0f},
            {11f, 2.1f, 2.1f, 0f, 1.1f, 1f, 0f},
            {11f, 1f, 1f, 1f, 1f, 1f, 1f},
            {4f, 5.4f, 1f, -1f, 0f, 0f, 0f},
            {4f, 5.4f, 5.4f, -1f, 0f, 4.4f, 0f},
            {4f, 4.3f, 4.4f, -1f, 3.3f, 1f, 0f},
            {4f, 2.1f, 2.1f, -1f, 1.1f, 1f, 0f}

        }));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getHeight()
    {
        // 2.16 is twice 1.08, the largest magnitude among the second to fourth values of the four
        // opening rows.
        return 2.16f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getWidth()
    {
        return 2.16f;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float getDepth()
    {
        return 2.16f;
    }
}
