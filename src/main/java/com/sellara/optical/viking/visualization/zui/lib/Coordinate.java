/*
 * Holds a mutable integer point that compares by value. Cell and GenericModule hand out copies, so
 * changing a returned point leaves the stored one unchanged.
 */
package com.sellara.optical.viking.visualization.zui.lib;

/**
 * A point in the world coordinates of a ZUI view.
 */
public class Coordinate {

    private int x;

    private int y;

    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Coordinate(Coordinate other) {
        this(other.x, other.y);
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Coordinate)) {
            return false;
        }
        Coordinate other = (Coordinate) obj;
        return this.x == other.x && this.y == other.y;
    }

    @Override
    public int hashCode() {
        // Mixes both axes, so (1, 0) hashes to 31 and (0, 1) to 1. Changing x or y alters the hash
        // of a point already held in a hash-based collection.
        return 31 * this.x + this.y;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
