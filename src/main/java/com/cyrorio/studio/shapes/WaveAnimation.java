/*
 * Builds a fixed shape of three parts; each part is produced by Part.build from a literal table of
 * seven-float rows and added to the parts collection inherited from PartGroup. Besides the code-11
 * triples and code-4 rows also used in SwingAnimation, the first table uses codes 10, 0, 2, 3, 5
 * and 41. Every table begins with a code-1 row whose fifth value is 0.3f. The three size getters
 * return separate hard-coded values that are not computed from the tables.
 */
package com.cyrorio.studio.shapes;

/**
 * Like SwingAnimation, it overrides only the three size getters and puts all part data in the
 * constructor.
 */
public final class WaveAnimation extends PartGroup {

    /**
     * Each code-0 row holds a single ±1 among its first three values and opens a run of code-2 or
     * code-5 rows that a code-3 row closes; all three tables use such runs. In the first table,
     * the code-10 triple has the same 0, 0, 1, v first row as the code-11 triples, and its three
     * code-41 rows sit between the last run and the six code-4 rows.
     */
    public WaveAnimation() {
        // Each row holds a leading code followed by six values
        parts.add(Part.build(new float[][]{
                {1, -1.8000001f, -0.6f, 0.90000004f, 0.3f, 0, 0},
                {11, 0, 0, 1, 4.0f, 0, 0},
                {11, 4.0f, 2.0f, -2.0f, 0, 0, -2.0f},
                {11, 1, 0, 0, 1, 1, 1},
                {11, 0, 0, 1, 2.0f, 0, 0},
                {11, 8.0f, 2.0f, -4.0f, 4.0f, 0, -4.0f},
                {11, 0, 1, 0, 0, 1, 1},
                {11, 0, 0, 1, 4.0f, 0, 0},
                {11, 0.4f, 4.0f, -2.0f, 0, 2.0f, -2.0f},
                {11, 1, 0, 1, 1, 0, 1},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 8.0f, 4.0f, -5.6f, 0.4f, 2.0f, -5.6f},
                {11, 0, 1, 1, 0, 0, 1},
                {11, 0, 0, 1, 2.6f, 0, 0},
                {11, 8.0f, 4.0f, -3.0f, 6.0f, 3.6f, -3.0f},
                {11, 1, 1, 1, 1, 1, 0},
                {11, 0, 0, 1, 0.4f, 0, 0},
                {11, 8.0f, 3.0f, 0, 4.0f, 2.0f, 0},
                {11, 1, 1, 1, 1, 0, 1},
                {11, 0, 0, 1, 4.0f, 0, 0},
                {11, 8.0f, 2.0f, 0, 4.0f, 0, 0},
                {11, 1, 1, 0, 0, 0, 0},
                {10, 0, 0, 1, 3.2f, 0, 0},
                {10, 7.6f, 2.0f, -0.4f, 4.4f, 0, -0.4f},
                {10, 1, 1, 0, 1, 0, 1},
                {0, 0, 0, 1, 0, 0, 0},
                {2, 6.0f, 4.0f, -5.6f, 0.4f, 2.0f, -5.6f},
                {2, 8.0f, 3.6f, -5.6f, 6.0f, 2.0f, -5.6f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 1, 0, 0, 0, 0, 0},
                {2, 0.4f, 4.0f, -5.6f, 0.4f, 2.0f, -2.0f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, -1, 0, 0, 0, 0, 0},
                {2, 4.0f, 2.0f, 0, 4.0f, 0, -2.0f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 0, 1, 0, 0, 0, 0},
                {2, 4.0f, 2.0f, -5.6f, 0.4f, 2.0f, -2.0f},
                {2, 8.0f, 2.0f, -5.6f, 4.0f, 2.0f, -3.6f},
                {2, 4.4f, 2.0f, -3.6f, 4.0f, 2.0f, -0.4f},
                {2, 8.0f, 2.0f, -3.6f, 7.6f, 2.0f, -0.4f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 0, -1, 0, 0, 0, 0},
                {5, 4.0f, 0, -4.0f, 8.0f, 0, 0},
                {5, 4.4f, 0, -3.6f, 7.6f, 0, -0.4f},
                {3, 0, 0, 0, 0, 0, 0},
                {41, 8.0f, 2.0f, -4.0f, 4.0f, 2.0f, 0},
                {41, 7.6f, 2.0f, -3.6f, 4.4f, 2.0f, -0.4f},
                {41, 0, 2.0f, 0, 0, 0, 0},
                {4, 4.0f, 2.0f, -2.0f, 0, 0, -6.0f},
                {4, 0.4f, 4.0f, -6.0f, 0, 2.0f, -2.0f},
                {4, 8.0f, 4.0f, -6.0f, 0.4f, 2.0f, -5.6f},
                {4, 8.0f, 2.0f, -6.0f, 4.0f, 0, -4.0f},
                {4, 8.0f, 4.0f, -5.6f, 6.0f, 3.6f, -3.0f},
                {4, 8.0f, 3.0f, -0.4f, 4.0f, 2.0f, 0}

        }));
        // Each code-4 row here repeats the middle row of one triple with its third value lowered
        // by that triple's v, for example 0 - 3.0 = -3.0, and -1.4 - 1.4 = -2.8 for the last
        // triple.
        parts.add(Part.build(new float[][]{
                {1, -0.45000005f, -0.42000002f, 0.75f, 0.3f, 0, 0},
                {11, 0, 0, 1, 3.0f, 0, 0},
                {11, 3.0f, 1.4f, 0, 0, 0, 0},
                {11, 1, 1, 0, 1, 1, 1},
                {11, 0, 0, 1, 1.4f, 0, 0},
                {11, 8.0f, 2.8f, 0, 0, 1.4f, 0},
                {11, 1, 1, 1, 1, 0, 0},
                {11, 0, 0, 1, 1.4f, 0, 0},
                {11, 8.0f, 2.8f, -1.4f, 7.6f, 1.4f, -1.4f},
                {11, 0, 1, 1, 1, 1, 1},
                {0, 0, 0, -1, 0, 0, 0},
                {2, 0, 2.8f, -1.4f, 7.6f, 1.4f, -1.4f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 0, 1, 0, 0, 0, 0},
                {2, 3.0f, 1.4f, -3.0f, 0, 1.4f, -1.4f},
                {3, 0, 0, 0, 0, 0, 0},
                {0, 0, -1, 0, 0, 0, 0},
                {2, 3.0f, 1.4f, -1.4f, 8.0f, 1.4f, 0},
                {3, 0, 0, 0, 0, 0, 0},
                {4, 3.0f, 1.4f, -3.0f, 0, 0, 0},
                {4, 8.0f, 2.8f, -1.4f, 0, 1.4f, 0},
                {4, 8.0f, 2.8f, -2.8f, 7.6f, 1.4f, -1.4f}

        }));
        // The same rule as in the table above gives 0 - 3.2 = -3.2 for the first and last triples
        // and -1.6 - 1.6 = -3.2 for the middle one, so all three code-4 rows share -3.2; its two
        // runs use ±1 in the first value.
        parts.add(Part.build(new float[][]{
                {1, -1.35f, 0, 0.18f, 0.3f, 0, 0},
                {11, 0, 0, 1, 3.2f, 0, 0},
                {11, 4.0f, 1.4f, 0, 0, 0, 0},
                {11, 1, 0, 1, 1, 1, 1},
                {11, 0, 0, 1, 1.6f, 0, 0},
                {11, 8.8f, 1.4f, -1.6f, 4.0f, 0, -1.6f},
                {11, 1, 0, 1, 0, 1, 1},
                {11, 0, 0, 1, 3.2f, 0, 0},
                {11, 9.6f, 1.4f, 0, 8.8f, 0, 0},
                {11, 1, 1, 1, 0, 1, 1},
                {0, 1, 0, 0, 0, 0, 0},
                {2, 4.0f, 1.4f, -1.6f, 4.0f, 0, 0},
                {3, 0, 0, 0, 0, 0, 0},
                {0, -1, 0, 0, 0, 0, 0},
                {2, 8.8f, 1.4f, 0, 8.8f, 0, -1.6f},
                {3, 0, 0, 0, 0, 0, 0},
                {4, 4.0f, 1.4f, -3.2f, 0, 0, 0},
                {4, 8.8f, 1.4f, -3.2f, 4.0f, 0, -1.6f},
                {4, 9.6f, 1.4f, -3.2f, 8.8f, 0, 0}
        }));
    }

    @Override
    public final float getWidth() {
        // Width, height and depth differ here; each is twice a magnitude in the first table's lead
        // row, taken in order (1.8000001f, 0.6f, 0.90000004f), within float rounding.
        return 3.6000001f;
    }

    @Override
    public final float getHeight() {
        // Not read from the tables, so changing the code-1 lead rows leaves this value as it is.
        return 1.2f;
    }

    @Override
    public final float getDepth() {
        // 0.90000004f doubled, the third magnitude of the first table's lead row.
        return 1.8000001f;
    }
}
