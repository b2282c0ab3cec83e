package com.cyrorio.game.kongminglock;

import com.graphics.gl.util.Point;

final class TouchPoints {
    TouchPoints(final GameRenderer owner) {
        this.owner = owner;
        this.first = new Point();
        this.second = new Point();
    }

    final GameRenderer owner;
    Point first;
    Point second;

}
