/*
 * Builds a fixed shape out of six parts; each part is made by Part.build from a literal table of
 * seven-float rows and added to the parts collection inherited from PartGroup. All the data sits
 * in the constructor, so every new instance holds the same six tables. The three size getters
 * return one hard-coded value and never read the tables, so editing rows leaves the reported sizes
 * unchanged.
 */
package com.cyrorio.studio.shapes;

/**
 * Declared final, so the shape can only be changed by editing the tables here, not by overriding
 * them in a subclass.
 */
public final class SwingAnimation extends PartGroup{

    /**
     * Within every table, code-11 rows come in triples whose first row has the form 11, 0, 0, 1,
     * v, 0, 0 and whose last row is all ones, and each table has exactly as many code-4 rows as it
     * has triples.
     */
    public SwingAnimation() {
        // Each row holds a leading code followed by six values
        parts.add(Part.build(new float[][]{
                {1, -0.20000017f, 0.03999996f, 1.7200001f, 0.4f, 0, 0},
                {11, 0, 0, 1, 8.6f, 0, 0},
                {11, 1, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 1, 1, -8.6f, 0, 0, 0}
        }));
        // Each code-4 row repeats the middle row of one triple with its third value lowered by
        // that triple's v; here 0 - 0.4 gives the -0.4 in the last three code-4 rows, whose order
        // does not follow the order of the triples.
        parts.add(Part.build(new float[][]{
                {1, -1.7200001f, -0.44000006f, 0.44000006f, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 8.6f, 1, 0, 5.6f, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 3.6f, 1, 0, 3, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 5.6f, 1, 0, 5, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 5, 1, 0, 3.6f, 0.6f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 3, 1, -1, 0, 0, 0},
                {4, 8.6f, 1, -1, 5.6f, 0, 0},
                {4, 3.6f, 1, -0.4f, 3, 0, 0},
                {4, 5, 1, -0.4f, 3.6f, 0.6f, 0},
                {4, 5.6f, 1, -0.4f, 5, 0, 0}
        }));
        // Same layout as the part above, except that the lead row has 0 in place of 0.44000006f
        // and the last three middle rows carry -0.6 in their third and last values, so their
        // code-4 third value becomes -0.6 - 0.4 = -1.
        parts.add(Part.build(new float[][]{
                {1, -1.7200001f, -0.44000006f, 0, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 3, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 8.6f, 1, 0, 5.6f, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 3.6f, 1, -0.6f, 3, 0, -0.6f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 5.6f, 1, -0.6f, 5, 0, -0.6f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 5, 1, -0.6f, 3.6f, 0.6f, -0.6f},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 3, 1, -1, 0, 0, 0},
                {4, 8.6f, 1, -1, 5.6f, 0, 0},
                {4, 3.6f, 1, -1, 3, 0, -0.6f},
                {4, 5, 1, -1, 3.6f, 0.6f, -0.6f},
                {4, 5.6f, 1, -1, 5, 0, -0.6f}
        }));
        // The lead row puts -1.7200001f in its second value, where the two parts above put it in
        // the first; 1.7200001f is half of the 3.4400003f the getters return.
        parts.add(Part.build(new float[][]{
                {1, -0.44000006f, -1.7200001f, 0.20000017f, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 8.6f, 0, 0, 5.6f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 3, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 0.4f, 5.6f, 0, 0, 3, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 1, 8.6f, -1, 0, 5.6f, 0},
                {4, 1, 3, -1, 0, 0, 0},
                {4, 0.4f, 5.6f, -1, 0, 3, 0}
        }));
        // Differs from the part above only in the lead row's first value (0 instead of
        // -0.44000006f) and in the last triple, whose middle and code-4 rows hold 1 and 0.6f where
        // the part above has 0.4f and 0.
        parts.add(Part.build(new float[][]{
                {1, 0, -1.7200001f, 0.20000017f, 0.4f, 0, 0},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 8.6f, 0, 0, 5.6f, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 3, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 5.6f, 0, 0.6f, 3, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 1, 8.6f, -1, 0, 5.6f, 0},
                {4, 1, 3, -1, 0, 0, 0},
                {4, 1, 5.6f, -1, 0.6f, 3, 0}
        }));
        // Five triples chain along the third value: each middle row starts where the previous one
        // ended (0, -3, -3.8, -4.8, -5.6), and the code-4 rows end at -8.6, the same value the
        // first part's single code-4 row reaches.
        parts.add(Part.build(new float[][]{
                {1, -0.20000017f, -0.44000006f, 1.7200001f, 0.4f, 0, 0},
                {11, 0, 0, 1, 3, 0, 0},
                {11, 1, 1, 0, 0, 0, 0},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.8f, 0, 0},
                {11, 1, 0.5f, -3, 0, 0, -3},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 1, 0, 0},
                {11, 1, 1, -3.8f, 0, 0, -3.8f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 0.8f, 0, 0},
                {11, 1, 0.5f, -4.8f, 0, 0, -4.8f},
                {11, 1, 1, 1, 1, 1, 1},
                {11, 0, 0, 1, 3.0f, 0, 0},
                {11, 1, 1, -5.6f, 0, 0, -5.6f},
                {11, 1, 1, 1, 1, 1, 1},
                {4, 1, 1, -3, 0, 0, 0},
                {4, 1, 0.5f, -3.8f, 0, 0, -3},
                {4, 1, 1, -4.8f, 0, 0, -3.8f},
                {4, 1, 0.5f, -5.6f, 0, 0, -4.8f},
                {4, 1, 1, -8.6f, 0, 0, -5.6f}
        }));
    }

    @Override
    public final float getWidth() {
        // All three getters return this same constant, which is twice the 1.7200001f found in the
        // lead rows, within float rounding.
        return 3.4400003f;
    }

    @Override
    public final float getHeight() {
        // Matches getWidth and getDepth, so the reported size is equal along all three axes.
        return 3.4400003f;
    }

    @Override
    public final float getDepth() {
        return 3.4400003f;
    }
}
