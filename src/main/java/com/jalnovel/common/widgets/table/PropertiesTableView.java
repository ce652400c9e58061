package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.SortOrder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * An implementation of @link TableViewDefinition that reads its information
 * from a @link{ResourceAdapter}.
 *  
 */
public class PropertiesTableView implements TableViewDefinition
{

    private static final char COMMA_DELIMITER = ',';
    
    private static final String KEY_SELECTION_MODE = "TableView.SelectionMode";
    private static final String KEY_INITIAL_SORT_COLUMN = "TableView.InitialSortColumns";
    private static final String KEY_INITIAL_SORT_ORDER = "TableView.InitialSortOrders";
    private static final String KEY_SORT_DISABLED = "TableView.SortDisabled";
    private static final String KEY_COLUMN_ORDER = "TableView.ColumnOrder";
    private static final String KEY_COLUMN_NAMES = "TableView.ColumnNames";
    private static final String KEY_TOOL_TIPS = "TableView.ColumnHeaderToolTips";
    private static final String KEY_COLUMN_WIDTH = "TableView.ColumnWidths";
    private static final String KEY_COLUMN_CELL_RENDERER = "TableView.ColumnCellRenderers";
    private static final String KEY_COLUMN_CELL_EDITOR = "TableView.ColumnCellEditors";
    private static final String KEY_DEFAULTS = "TableView.ColumnCellDefaults";
    private static final String KEY_COMPARITORS = "TableView.ColumnComparators";
    private static final String KEY_MODEL_INDEX = "TableView.ColumnModelIndexes";

    private final List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
    private final List<TableViewDefinitionListener> listeners = new ArrayList<TableViewDefinitionListener>();
    private final List<TableColumnSortInfo> initialSortOrder = new ArrayList<TableColumnSortInfo>();

    private TableViewDefinition.SelectionMode selectionMode;
    private boolean sortDisabled;

    /**
     * Constructor
     * 
     * @param bundle @link{ResourceAdapter} containing the definition
     * @param keyPrefix the key prefix to apply to properties to separate
     *        another table defintion in the model
     * @throws Exception if unable to construct a table
     */
    public PropertiesTableView(ResourceAdapter bundle, String keyPrefix)
            throws Exception
    {
        // Sort columns and sort orders are parallel lists; a missing order for a column throws
        // IndexOutOfBoundsException.
        List<String> initialSortColumns = getValues(bundle, keyPrefix,
                KEY_INITIAL_SORT_COLUMN);
        List<String> initialSortOrders = getValues(bundle, keyPrefix,
                KEY_INITIAL_SORT_ORDER);
        // Boolean.valueOf is true only for "true" ignoring case; any other or absent value leaves
        // sorting enabled.
        sortDisabled = Boolean.valueOf(bundle.getStringSafely(keyPrefix
                + KEY_SORT_DISABLED));

        for (int i = 0; i < initialSortColumns.size(); i++)
        {
            // the column is not checked to still exist in the list
            Integer columnIndex = Integer.valueOf(initialSortColumns.get(i));
            SortOrder columnSortOrder = SortOrder.valueOf(initialSortOrders
                    .get(i));
            initialSortOrder.add(new TableColumnSortInfo(columnIndex
                    .intValue(), columnSortOrder));
        }

        // All per-column lists are indexed by the model position from ColumnOrder, so each must
        // have an entry for every index used there.
        List<String> cols = getValues(bundle, keyPrefix, KEY_COLUMN_NAMES);
        List<String> defaults = getValues(bundle, keyPrefix, KEY_DEFAULTS);
        List<String> indexes = getValues(bundle, keyPrefix, KEY_MODEL_INDEX);
        List<String> colWidth = getValues(bundle, keyPrefix, KEY_COLUMN_WIDTH);
        List<String> colRenderers = getValues(bundle, keyPrefix,
                KEY_COLUMN_CELL_RENDERER);
        List<String> colEditors = getValues(bundle, keyPrefix,
                KEY_COLUMN_CELL_EDITOR);
        List<String> comparitors = getValues(bundle, keyPrefix,
                KEY_COMPARITORS);

        // Throws IllegalArgumentException if the property is not a SelectionMode constant name.
        selectionMode = SelectionMode.valueOf(bundle.getString(keyPrefix
                + KEY_SELECTION_MODE));

        List<String> columnOrder = getValues(bundle, keyPrefix,
                KEY_COLUMN_ORDER);
        List<String> toolTips = getValues(bundle, keyPrefix, KEY_TOOL_TIPS);

        for (String element : columnOrder)
        {
            int i = (Integer.valueOf(element)).intValue();
            Comparator<?> comparator = null;

            // An empty entry means no custom comparator; otherwise the class is loaded through the
            // bundle's class loader and built with its no-argument constructor.
            if (!"".equals(comparitors.get(i)))
            {
                comparator = (Comparator<?>) Class.forName(comparitors.get(i),
                        true, bundle.getClassLoader()).newInstance();
            }

            TableCellRenderer renderer = null;

            if (!"".equals(colRenderers.get(i)))
            {
                renderer = (TableCellRenderer) Class.forName(
                        colRenderers.get(i), true, bundle.getClassLoader())
                        .newInstance();
            }

            TableCellEditor editor = null;

            if (!"".equals(colEditors.get(i)))
            {
                editor = (TableCellEditor) Class.forName(colEditors.get(i),
                        true, bundle.getClassLoader()).newInstance();
            }

            String toolTip = null;

            if (!"".equals(toolTips.get(i)))
            {
                // "<comma>" stands for a literal comma, since a bare comma separates list entries.
                toolTip = toolTips.get(i).replaceAll("<comma>", ",");
            }

            // Columns are added in ColumnOrder sequence; the width must parse as an integer or
            // construction fails.
            columns.add(new TableViewColumn(
                    cols.get(i).replaceAll("<comma>", ","), toolTip, Integer
                            .valueOf(colWidth.get(i)).intValue(),
                    defaults.get(i), comparator, renderer, editor, indexes
                            .get(i)));
        }
    }

    private static List<String> getValues(ResourceAdapter bundle,
            String keyPrefix, String tableKey)
    {
        // Splits one bundle property on commas; keyPrefix keeps several table definitions apart in
        // one bundle.
        return StringParser
                .split(bundle.getString(keyPrefix + tableKey), COMMA_DELIMITER);
    }

    /**
     * Add a listener for changes to the view definition
     * 
     * @param listener listener to add
     */
    @Override
    public void addViewDefinitionListener(TableViewDefinitionListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Get the list of columns that make up the view
     * 
     * @return the list of columns that make up the view
     */
    @Override
    public List<TableViewColumn> getColumns()
    {
        // Returns the live list, so changes made through it skip the listener notifications.
        return columns;
    }

    /**
     * Get the list of column sorts to apply to a view. Most system sorts first
     * 
     * @return the list of column sorts to apply to a view. Most system sorts
     *         first
     */
    @Override
    public List<TableColumnSortInfo> getInitialSortOrder()
    {
        return initialSortOrder;
    }

    /**
     * Get the selection mode for the table
     * 
     * @return the selection mode for the table
     */
    @Override
    public SelectionMode getSelectionMode()
    {
        return selectionMode;
    }

    /**
     * Insert a column at the specified index. This method will alert model
     * listeners that the columns are changed
     * 
     * @param index the position to insert the new column
     * @param properties properties of the new column
     */
    @Override
    public void insertColumn(int index, TableViewColumn properties)
    {
        // Listeners are notified only after the column has been inserted.
        columns.add(index, properties);

        for (TableViewDefinitionListener aList : listeners)
        {
            aList.columnsChanged();
        }
    }

    /**
     * Is the table with this definition sortable
     * 
     * @return true if this table is sortable. Otherwise false
     */
    @Override
    public boolean isSortable()
    {
        return !sortDisabled;
    }

    /**
     * Remove the column at the specified index. This method will alert model
     * listeners that the columns are changed
     * 
     * @param index the position of the column to remove
     */
    @Override
    public void removeColumn(int index)
    {
        columns.remove(index);

        for (TableViewDefinitionListener aList : listeners)
        {
            aList.columnsChanged();
        }
    }

    /**
     * returns a string listing all fields
     * 
     * @return string with all fields of the properties table view listed
     */
    @Override
    public String toString()
    {
        return "columns:" + columns + ",selectionMode" + selectionMode
                + ",initialSortOrder:" + initialSortOrder;
    }

}
