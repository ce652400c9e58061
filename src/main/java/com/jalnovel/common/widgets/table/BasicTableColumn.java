package com.jalnovel.common.widgets.table;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A specialized, more "user friendly" table column supporting sorting, column type
 * information and column hint tooltips.
 */
public class BasicTableColumn extends TableColumn {

    private SortButtonRenderer columnHeader;

    private Class columnClass;

    private Comparator comparator;

    public BasicTableColumn(int modelIndex) {
        super(modelIndex);

        // A new column defaults to Object type and DefaultComparator until setColumnClass or
        // setComparator changes them.
        columnClass = Object.class;
        comparator = new DefaultComparator();
        // This goes through the overridden setHeaderRenderer, so columnHeader is set here as well.
        setHeaderRenderer(createDefaultHeaderRenderer());
    }

    protected TableCellRenderer createDefaultHeaderRenderer() {
        return new SortButtonRenderer();
    }

    public Class getColumnClass() {
        return columnClass;
    }

    public Comparator getComparator() {
        return comparator;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
        // A row of -1 marks the header cell, which uses the header renderer instead of the cell
        // renderer.
        if (row == -1) {
            // displaying the column header
            return getHeaderRenderer().getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, col);
        } else if (getCellRenderer() != null) {
            return getCellRenderer().getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, col);
        } else {
            return table;
        }
    }

    public void setColumnClass(Class type) {
        // Only Number.class is right aligned; subclasses such as Integer still get left alignment.
        if (columnHeader != null) {
            if (type == Number.class) {
                columnHeader.setHorizontalAlignment(JLabel.RIGHT);
            } else {
                columnHeader.setHorizontalAlignment(JLabel.LEFT);
            }
        }
        columnClass = type;
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    private boolean toolTipSet = false;

    public String getHeaderToolTipText() {
        if (columnHeader != null) {
            return columnHeader.getToolTipText();
        }

        return null;
    }

    /**
     * Indicates if the column is sorted in ascending order or not.
     * 
     * @return <code>true</code> if sorted and ascending; otherwise <code>false</code>
     */
    public boolean isAscending() {
        // sort state 1 is ascending
        if ((columnHeader != null)
                && (1 == columnHeader.getSortState())) {
            return true;
        }

        return false;
    }

    public boolean isHeaderToolTipSet() {
        return toolTipSet;
    }

    /**
     * Without a SortButtonRenderer the column counts as sorted, because only state 0 on a renderer
     * means unsorted.
     */
    public boolean isSorted() {
        // sort state 0 is unsorted
        if ((columnHeader != null)
                && (0 == columnHeader.getSortState())) {
            return false;
        } else {
            return true;
        }
    }

    public void setHeaderRenderer(TableCellRenderer aRenderer) {
        // Any renderer other than SortButtonRenderer clears columnHeader, which turns off sort
        // state, alignment and tooltip support.
        if (aRenderer instanceof SortButtonRenderer) {
            columnHeader = (SortButtonRenderer)aRenderer;
        } else {
            columnHeader = null;
        }

        super.setHeaderRenderer(aRenderer);
    }

    public void setHeaderToolTipText(String text) {
        // the tool tip won't be set if there isn't a columnHeader (aka
        // SortButtonRenderer), hence the call will get stored away - until
        // we know if it got set or not
        toolTipSet = false;

        if (columnHeader != null) {
            // A null text counts as no tooltip, so the header tooltip falls back to the header
            // value.
            toolTipSet = (text != null);
            columnHeader.setToolTipText(text);
        }
    }

    public void setToolTipText(String text) {
        setHeaderToolTipText(text);
    }

}
