package com.jalnovel.optical.viking.client.app.layer2Service.util;

import java.util.Comparator;

/**
 * The description of a table column: its title, its preferred width and, optionally, the
 * comparator its values are sorted with.
 */
public class TableColumnData {

    /**
     * Set once in the constructor. The sorter may be null.
     */
    private final String title;
    private final int width;
    private final Comparator optionalSorter;

    /**
     * @param title the title of the column
     * @param width the preferred width, in pixels
     */
    public TableColumnData(String title, int width) {
        // Without a sorter, the table's default is used.
        this(title, width, null);
    }

    /**
     * @param title the title of the column
     * @param width the preferred width, in pixels
     * @param optionalSorter the comparator of the values, or null for the table's default
     */
    public TableColumnData(String title, int width, Comparator optionalSorter) {
        this.title = title;
        this.width = width;
        this.optionalSorter = optionalSorter;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    /** @return the comparator of the values, or null when the table's default is used */
    public Comparator getOptionalSorter() {
        return optionalSorter;
    }

    @Override
    public String toString() {
        // The title, so the column reads as its title wherever its string is shown.
        return title;
    }
}
