package com.sellara.common.widgets.javafx.smfxtable;

import java.util.Comparator;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Holds the display and data collection information for a single column in the
 * table view.
 */
public class FxTableViewColumn
{

    private final String columnHeaderLabel;
    private final String columnHeaderToolTipText;
    private final int preferredColumnWidth;
    private final String columnCellDefaultValue;
    private final Comparator<?> columnCellComparator;
    private final TableCellRenderer columnCellRenderer;
    private final TableCellEditor columnCellEditor;
    private final String modelKey;

    /**
     * Constructor.
     * 
     * @param columnHeaderLabel
     *            The header label to display for the column.
     * @param columnHeaderToolTipText
     *            The header tooltip text to display (optional).
     * @param preferredColumnWidth
     *            Preferred width of the column.
     * @param columnCellDefaultValue
     *            The default value to store for the column.
     * @param columnCellComparator
     *            Cell comparator to be used for sorting (optional).
     * @param columnCellRenderer
     *            The cell renderer for the column (optional).
     * @param modelKey
     *            The key into the TableModel getValueAt method to use to get the
     *            actual model value for this column.
     */
    public FxTableViewColumn(
            String columnHeaderLabel,
            String columnHeaderToolTipText,
            int preferredColumnWidth,
            String columnCellDefaultValue, Comparator<?> columnCellComparator,
            TableCellRenderer columnCellRenderer, String modelKey)
    {
        // Delegates with a null editor, so columns built through this constructor report no
        // editing support from getColumnCellEditor.
        this(columnHeaderLabel, columnHeaderToolTipText,
                preferredColumnWidth, columnCellDefaultValue,
                columnCellComparator, columnCellRenderer, null, modelKey);
    }

    /**
     * Constructor.
     * 
     * @param columnHeaderLabel
     *            The header label to display for the column.
     * @param columnHeaderToolTipText
     *            The header tooltip text to display (optional).
     * @param preferredColumnWidth
     *            Preferred width of the column.
     * @param columnCellDefaultValue
     *            The default value to store for the column.
     * @param columnCellComparator
     *            Cell comparator to be used for sorting (optional).
     * @param columnCellRenderer
     *            The cell renderer for the column (optional).
     * @param columnCellEditor
     *            The cell editor for the column (optional).
     * @param modelKey
     *            The key into the TableModel getValueAt method to use to get the
     *            actual model value for this column.
     */
    public FxTableViewColumn(
            String columnHeaderLabel,
            String columnHeaderToolTipText,
            int preferredColumnWidth,
            String columnCellDefaultValue, Comparator<?> columnCellComparator,
            TableCellRenderer columnCellRenderer,
            TableCellEditor columnCellEditor, String modelKey)
    {
        // Only the last failing check's name is kept, so the exception names a single parameter
        // even when several would fail.
        String invalidParamName = null;
        if (columnHeaderLabel == null)
        {
            invalidParamName = "columnHeaderLabel";
        }
        if (columnCellDefaultValue == null)
        {
            invalidParamName = "columnCellDefaultValue";
        }
        if (modelKey == null)
        {
            invalidParamName = "modelKey";
        }

        // Validation runs before any field is assigned, so a rejected call never yields a partly
        // built column.
        if (invalidParamName != null)
        {
            throw new IllegalArgumentException("Null value not allowed for "
                    + invalidParamName);
        }

        // The tooltip, comparator, renderer and editor are optional and may be stored as null.
        this.columnHeaderLabel = columnHeaderLabel;
        this.columnHeaderToolTipText = columnHeaderToolTipText;
        this.preferredColumnWidth = preferredColumnWidth;
        this.columnCellDefaultValue = columnCellDefaultValue;
        this.columnCellComparator = columnCellComparator;
        this.columnCellRenderer = columnCellRenderer;
        this.columnCellEditor = columnCellEditor;
        this.modelKey = modelKey;
    }

    /**
     * Get the header label.
     * 
     * @return The header label.
     */
    public String getColumnHeaderLabel()
    {
        return columnHeaderLabel;
    }

    /**
     * Get the header tooltip text.
     * 
     * @return The tooltip text.
     */
    public String getColumnHeaderToolTipText()
    {
        return columnHeaderToolTipText;
    }

    /**
     * Get the preferred column width.
     * 
     * @return The preferred width.
     */
    public int getPreferredColumnWidth()
    {
        return preferredColumnWidth;
    }

    /**
     * Get the default cell value for this column.
     * 
     * @return The default cell value.
     */
    public String getColumnCellDefaultValue()
    {
        return columnCellDefaultValue;
    }

    /**
     * Get the cell value comparator to use for sorting cell values in this
     * column.
     * 
     * @return The comparator.
     */
    public Comparator<?> getColumnCellComparator()
    {
        return columnCellComparator;
    }

    /**
     * Get the cell renderer to use for rendering the cell values in this column
     * 
     * @return The renderer.
     */
    public TableCellRenderer getColumnCellRenderer()
    {
        return columnCellRenderer;
    }

    /**
     * Get the column key for getting the model value for this column.
     * 
     * @return The column key.
     */
    public String getModelKey()
    {
        return modelKey;
    }

    /**
     * Get the cell editor for this column.
     * 
     * @return The editor, null indicates no editing support.
     */
    public TableCellEditor getColumnCellEditor()
    {
        return columnCellEditor;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // 200 is only the builder's starting capacity. Longer output grows the buffer.
        StringBuilder sb = new StringBuilder(200);
        sb.append("label=");
        sb.append(columnHeaderLabel);
        sb.append(",toolTipText=");
        sb.append(columnHeaderToolTipText);
        // The model key is printed under the label "modelIndex".
        sb.append(",modelIndex=");
        sb.append(modelKey);
        sb.append(",defaultCellValue=");
        sb.append(columnCellDefaultValue);
        sb.append(",columnWidth=");
        sb.append(preferredColumnWidth);
        sb.append(",columnCellRenderer=");
        sb.append(columnCellRenderer);
        sb.append(",columnCellEditor=");
        sb.append(columnCellEditor);
        sb.append(",columnComparator=");
        sb.append(columnCellComparator);
        sb.append(",columnHeaderClass=");

        return sb.toString();
    }
}
