/*
 * Places rack components in a grid of columns and cells and records each one twice: by its first
 * cell, for listing and lookup, and under every cell it covers, for overlap checks. putCompInCell
 * checks bounds and overlap, then writes both maps. putCompInNxtFreeCell scans column 1 from the
 * top for the first run of free cells. Drawing coordinates come from the position given to
 * setRackPosition plus per-column and per-cell offsets. The placement, listing, lookup and
 * clearing methods synchronize on the instance; the coordinate getters do not.
 */
package com.jalnovel.optical.viking.common.tool.visualization.shared;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A {@link RackManagerI} over a rack of a given height in rack units, cut into columns of equal
 * width.
 */
public class RackManager implements RackManagerI {

    /**
     * Cells of a column run from 1 to heightInRU.
     */
    private final int heightInRU;
    private final int columns;
    private final int columnWidth;
    private final int unitHeight;
    /**
     * The rack is drawn at 0,0 until setRackPosition is called.
     */
    private int rackX;
    private int rackY;
    /** By column: the components by first cell. */
    private final Map<Integer, TreeMap<Integer, RackComponentI>> entries = new HashMap<Integer, TreeMap<Integer, RackComponentI>>();
    /** By column: the component taking each cell. */
    private final Map<Integer, Map<Integer, RackComponentI>> taken = new HashMap<Integer, Map<Integer, RackComponentI>>();

    /**
     * @param heightInRU the number of cells in a column
     * @param rackWidth the drawing width of the rack
     * @param columnWidth the drawing width of a column (the rack has rackWidth / columnWidth columns, at least 1)
     * @param unitHeight the drawing height of a cell
     */
    public RackManager(int heightInRU, int rackWidth, int columnWidth, int unitHeight) {
        this.heightInRU = heightInRU;
        this.columnWidth = columnWidth;
        // A rack 300 wide with columns 100 wide gives 3 columns, and one 50 wide gives 1; a
        // columnWidth of 0 or less gives 1 column and avoids dividing by zero.
        this.columns = columnWidth <= 0 ? 1 : Math.max(1, rackWidth / columnWidth);
        this.unitHeight = unitHeight;
    }

    public void setRackPosition(int x, int y) {
        rackX = x;
        rackY = y;
    }

    /**
     * Per-column maps are created on first use; isFree reaches taken() only after its bounds
     * check, so no map is created for an out-of-range column.
     */
    private TreeMap<Integer, RackComponentI> entries(int column) {
        TreeMap<Integer, RackComponentI> map = entries.get(column);
        if (map == null) {
            map = new TreeMap<Integer, RackComponentI>();
            entries.put(column, map);
        }
        return map;
    }

    private Map<Integer, RackComponentI> taken(int column) {
        Map<Integer, RackComponentI> map = taken.get(column);
        if (map == null) {
            map = new HashMap<Integer, RackComponentI>();
            taken.put(column, map);
        }
        return map;
    }

    private boolean isFree(int column, int cell, int size) {
        // The last covered cell, cell + size - 1, must fit; with height 10, cell 9 and size 3 it
        // is 11, so the placement is refused.
        if (column < 1 || column > columns || cell < 1 || cell + size - 1 > heightInRU) {
            return false;
        }
        Map<Integer, RackComponentI> columnTaken = taken(column);
        for (int current = cell; current < cell + size; current++) {
            if (columnTaken.containsKey(current)) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean putCompInCell(int column, int cell, RackComponentI component, int size) {
        // A size below 1 counts as 1, as in RackComponent.
        int span = Math.max(1, size);
        if (component == null || !isFree(column, cell, span)) {
            return false;
        }
        // entries gets one key and taken gets every covered cell: cell 4 with size 2 gives entries
        // {4} and taken {4, 5}.
        entries(column).put(cell, component);
        Map<Integer, RackComponentI> columnTaken = taken(column);
        for (int current = cell; current < cell + span; current++) {
            columnTaken.put(current, component);
        }
        return true;
    }

    public synchronized int putCompInNxtFreeCell(RackComponentI component, int size) {
        int span = Math.max(1, size);
        // Only column 1 is searched. With height 10, cells 1, 2 and 4 taken, and size 2, cell 3
        // fails on 4 and cell 5 is returned.
        for (int cell = 1; cell + span - 1 <= heightInRU; cell++) {
            if (isFree(1, cell, span)) {
                putCompInCell(1, cell, component, span);
                return cell;
            }
        }
        return -1;
    }

    public synchronized Set<Map.Entry<Integer, RackComponentI>> getRackEntries() {
        // The copy is a snapshot sorted by cell, so later placements do not show in it.
        return Collections.unmodifiableMap(new TreeMap<Integer, RackComponentI>(entries(1))).entrySet();
    }

    public synchronized int getCompCell(String id) {
        if (id == null) {
            return -1;
        }
        // Columns come from a HashMap in no defined order; the first match returns its cell but
        // not its column.
        for (TreeMap<Integer, RackComponentI> columnEntries : entries.values()) {
            for (Map.Entry<Integer, RackComponentI> entry : columnEntries.entrySet()) {
                if (id.equals(entry.getValue().getId())) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    public int getYForCell(int column, int cell) {
        // The column is ignored here; with rackY 20 and unitHeight 15, cell 3 is at 50.
        return rackY + (cell - 1) * unitHeight;
    }

    public int getXForColumn(int column) {
        // With rackX 10 and columnWidth 100, column 2 is at 110.
        return rackX + (column - 1) * columnWidth;
    }

    public synchronized void clear() {
        // Only placements are dropped; the position and dimensions stay.
        entries.clear();
        taken.clear();
    }
}
