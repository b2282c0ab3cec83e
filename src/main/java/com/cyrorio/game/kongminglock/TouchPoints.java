/*
 * Pairs an origin and a direction Vector3, both created in the constructor so they are never null,
 * with the GameRenderer that owns them.
 */
package com.cyrorio.game.kongminglock;

import com.math.geometry.core.Vector3;

final class TouchPoints {
    TouchPoints(final GameRenderer owner) {
        this.owner = owner;
        this.origin = new Vector3();
        this.direction = new Vector3();
    }

    final GameRenderer owner;
    Vector3 origin;
    Vector3 direction;

}
