/*
 * Reads a table's view setup from a resource bundle under a caller-given key prefix and turns it
 * into JavaFX TableColumn objects, a selection mode, a sortable flag and an initial sort list. All
 * parsing happens in the constructor. Each multi-value property is a comma-separated list whose
 * entries line up by position, and the column-order list picks which positions become columns and
 * in what order. Afterwards insertColumn and removeColumn edit the shared column list and notify
 * each registered listener. The getters return the internal lists themselves.
 */
package com.sellara.common.widgets.javafx.smfxtable;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.layout.StackPane;
import javafx.scene.text.TextAlignment;

/**
 * Builds a TableView definition based on resource bundle content. This is the
 * View definition for the table, the model is managed directly by the
 * SMFxTable(Impl) methods.
 */
public class PropertiesFxTableView implements FxTableViewDefinition
{
    /**
     * Separator used by getValues, so no list entry can hold a literal comma.
     */
    private final static char COMMA_DELIMITER = ',';
    
    /**
     * Each key is appended to the caller's prefix; for example, prefix "orders." reads
     * "orders.TableView.ColumnNames".
     */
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

    /**
     * Filled in ColumnOrder order by the constructor, then changed only by insertColumn and
     * removeColumn.
     */
    private final List<TableColumn> columns = new ArrayList<>();
    private final List<FxTableViewDefinitionListener> listeners = new ArrayList<>();
    private final List<FxTableColumnSortInfo> initialSortOrder = new ArrayList<>();

    /**
     * Must match a SelectionMode constant name exactly, or valueOf throws during construction.
     */
    private SelectionMode selectionMode;
    // Use sortDisabled so that we don't exclude getting the property if not set
    // (default
    // to allowing sort).
    private boolean sortDisabled;

    /**
     * Constructor
     * 
     * @param bundle The resource bundle to use for processing.
     * @param keyPrefix The unique key prefix to prepend to all keys. 
     * @throws Exception Problem creating the object.
     */
    public PropertiesFxTableView(ResourceAdapter bundle, String keyPrefix) throws Exception
    {
        // Sort columns and sort orders pair by position, so the orders list needs at least as many
        // entries as the columns list. Entries "2" and "DESCENDING" become
        // FxTableColumnSortInfo(2, DESCENDING).
        List<String> initialSortColumns = getValues(bundle, keyPrefix, KEY_INITIAL_SORT_COLUMN);
        List<String> initialSortOrders = getValues(bundle, keyPrefix, KEY_INITIAL_SORT_ORDER);

        // Boolean.valueOf gives true only for "true" in any case; null or any other text gives
        // false, which leaves sorting enabled.
        sortDisabled = Boolean.valueOf(bundle.getStringSafely(keyPrefix + KEY_SORT_DISABLED));
        
        for (int i = 0; i < initialSortColumns.size(); ++i)
        {
            Integer columnIndex = Integer.valueOf(initialSortColumns.get(i));
            TableColumn.SortType columnSortOrder = TableColumn.SortType
                    .valueOf(initialSortOrders.get(i));
            initialSortOrder.add(new FxTableColumnSortInfo(
                    columnIndex.intValue(), columnSortOrder));
        }
        // These lists are indexed by the positions named in ColumnOrder, so each needs an entry at
        // every such position or get throws.
        List<String> cols = getValues(bundle, keyPrefix, KEY_COLUMN_NAMES);
        List<String> defaults = getValues(bundle, keyPrefix, KEY_DEFAULTS);
        List<String> indexes = getValues(bundle, keyPrefix, KEY_MODEL_INDEX);
        List<String> colWidth = getValues(bundle, keyPrefix, KEY_COLUMN_WIDTH);
        List<String> rend = getValues(bundle, keyPrefix, KEY_COLUMN_CELL_RENDERER);
        List<String> edit = getValues(bundle, keyPrefix, KEY_COLUMN_CELL_EDITOR);
        List<String> comparitors = getValues(bundle, keyPrefix, KEY_COMPARITORS);

        selectionMode = SelectionMode.valueOf(bundle.getString(keyPrefix + KEY_SELECTION_MODE));

        List<String> columnOrder = getValues(bundle, keyPrefix, KEY_COLUMN_ORDER);
        List<String> toolTips = getValues(bundle, keyPrefix, KEY_TOOL_TIPS);

        // With ColumnOrder "2,0", entry 2 becomes the first column and entry 0 the second;
        // positions not listed produce no column.
        for (String index : columnOrder)
        {
            int i = 0;
            i = Integer.valueOf(index);
            Comparator<?> comparator = null;
            // A blank comparator entry leaves the column's default comparator in place.
            if (!"".equals(comparitors.get(i)))
            {
                // The named class is loaded through the bundle's class loader and needs a
                // no-argument constructor; any reflection failure propagates out of the
                // constructor.
                comparator = (Comparator<?>) Class
                        .forName(comparitors.get(i),
                                true,
                                 bundle.getClassLoader()).newInstance();
            }
            // "<comma>" stands in for a comma because a real comma would split the list entry;
            // "<br>" is dropped from the header text.
            TableColumn nextColumn = new TableColumn(cols.get(i).replaceAll("<comma>", ",").replaceAll("<br>", ""));
            // Must follow the TableColumn construction, since the wrapped label copies the header
            // text already set on the column.
            makeHeaderWrappable(nextColumn);
            nextColumn.setPrefWidth(Integer.valueOf(colWidth.get(i)));
            // The column id carries the ColumnModelIndexes entry for that position.
            nextColumn.setId(indexes.get(i));
            if(comparator!= null) {
                nextColumn.setComparator(comparator);
            }
            columns.add(nextColumn);
        }
    }

    /*
     * Split the comma delimited value stored under the given key into a list.
     */
    private static List<String> getValues(ResourceAdapter bundle, String keyPrefix, String tableKey)
    {
        return StringParser.split(bundle.getString(keyPrefix + tableKey), COMMA_DELIMITER);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition#addViewDefinitionListener
     * (com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinitionListener)
     */
    public void addViewDefinitionListener(FxTableViewDefinitionListener l)
    {
        listeners.add(l);
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition#
     * getColumns()
     */
    public List<TableColumn> getColumns()
    {
        return columns;
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition#
     * getInitialSortOrder()
     */
    public List<FxTableColumnSortInfo> getInitialSortOrder()
    {
        return initialSortOrder;
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition#
     * getSelectionMode()
     */
    public SelectionMode getSelectionMode()
    {
        return selectionMode;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition#insertColumn
     * (int, javafx.scene.control.TableColumn)
     */
    public void insertColumn(int index, TableColumn column)
    {
        // The column is added before listeners run, so they see the new list. A bad index throws
        // before any listener is called.
        columns.add(index, column);
        for (FxTableViewDefinitionListener aList : listeners)
        {
            aList.columnsChanged();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition#
     * isSortable()
     */
    public boolean isSortable()
    {
        // Inverts the stored flag, so a missing SortDisabled property means sortable.
        return !sortDisabled;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition#removeColumn
     * (int)
     */
    public void removeColumn(int index)
    {
        // As with insertColumn, listeners run after the removal in registration order, and a bad
        // index throws before any of them.
        columns.remove(index);
        for (FxTableViewDefinitionListener aList : listeners)
        {
            aList.columnsChanged();
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {

        return "columns:" + columns + ",selectionMode" + selectionMode
                + ",initialSortOrder:" + initialSortOrder;
    }
    
    /**
     * Replaces the plain header with a centred, wrapping label. The bindings track resizing: a
     * 120-wide column gives a 105-wide pane and a 100-wide label.
     */
    private void makeHeaderWrappable(TableColumn col) {
    	Label label = new Label(col.getText());
    	label.setStyle("-fx-padding: 8px;");
    	label.setWrapText(true);
    	label.setAlignment(Pos.CENTER);
    	label.setTextAlignment(TextAlignment.CENTER);
    	StackPane stack = new StackPane();
    	stack.getChildren().add(label);
    	stack.prefWidthProperty().bind(col.widthProperty().subtract(15));
    	label.prefWidthProperty().bind(stack.prefWidthProperty().subtract(5));
    	col.setGraphic(stack);
    	}
}
