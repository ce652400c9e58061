package com.jalnovel.optical.viking.common.tool.visualization.shared;

import java.util.Map;
import java.util.Set;

/**
 * Places components in the cells (rack units) of the columns of a rack and gives the drawing
 * position of each cell. Cells are numbered from 1 at the top of the rack; a component put at
 * cell c with size s takes cells c to c + s - 1.
 */
public interface RackManagerI {

    /** Sets the drawing position of the top-left corner of the rack. */
    void setRackPosition(int x, int y);

    /**
     * Puts a component at a given cell.
     *
     * @param column the column, from 1
     * @param cell the first cell it takes
     * @param component the component
     * @param size how many cells it takes
     * @return false when a cell it needs is outside the rack or taken (it is not put then)
     */
    boolean putCompInCell(int column, int cell, RackComponentI component, int size);

    /**
     * Puts a component in the first run of free cells of the first column long enough for it.
     *
     * @return the first cell it takes, or -1 when no run is long enough
     */
    int putCompInNxtFreeCell(RackComponentI component, int size);

    /** @return the components of the first column by their first cell, in order of cell */
    Set<Map.Entry<Integer, RackComponentI>> getRackEntries();

    /**
     * @param id the id of a component
     * @return the first cell of the component, or -1 when it is not in the rack
     */
    int getCompCell(String id);

    /** @return the drawing Y of the top of a cell */
    int getYForCell(int column, int cell);

    /** @return the drawing X of the left of a column */
    int getXForColumn(int column);

    /** Empties the rack. */
    void clear();
}
