package com.sellara.optical.viking.visualization.zui.lib;

/**
 * A cell of a layout grid, known by the coordinate of its top left corner.
 */
public class Cell {

    private final Coordinate location;

    public Cell(Coordinate location) {
        this.location = location;
    }

    public Coordinate getLocation() {
        // Returns a copy, so callers cannot move the cell.
        return new Coordinate(location);
    }
}
