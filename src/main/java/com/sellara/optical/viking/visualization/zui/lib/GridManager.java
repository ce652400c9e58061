package com.sellara.optical.viking.visualization.zui.lib;

/**
 * A grid of equal cells laid out from an offset, for placing modules in rows and columns.
 */
public class GridManager {

    private final int rows;
    private final int columns;
    private final int cellWidth;
    private final int cellHeight;
    /**
     * The offset is 0,0 until setGridOffset. Cells already handed out keep the offset they were
     * made with.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public GridManager(int rows, int columns, int cellWidth, int cellHeight) {
        this.rows = rows;
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    /**
     * Sets where the top left corner of the grid is.
     */
    public void setGridOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * @throws IndexOutOfBoundsException when the row or column is outside the grid
     */
    public Cell getCell(int row, int column) {
        if (row < 0 || row >= rows || column < 0 || column >= columns) {
            throw new IndexOutOfBoundsException("No cell " + row + "," + column + " in a grid of " + rows + "x"
                    + columns);
        }
        // Columns run along x and rows along y. With 100x50 cells and offset (10,20), row 2,
        // column 3 is at (310,120).
        return new Cell(new Coordinate(offsetX + column * cellWidth, offsetY + row * cellHeight));
    }
}
