/*
 * Builds a table view definition from a file of named property sets. The constructor loads every
 * set through PropertyArrays.load and keeps the ones whose name equals nodeName. From each kept
 * set it reads comma-separated lists for the initial sort, the selection mode and the per-column
 * settings, and it turns these into TableViewColumn objects. After construction, removeColumn and
 * insertColumn edit the column list and tell each registered listener through columnsChanged,
 * which lets a table such as SMTableImpl rebuild its columns.
 */
package com.jalnovel.common.widgets.smtable.test;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;
import com.jalnovel.tnui.util.StringParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.SortOrder;
import javax.swing.table.TableCellRenderer;

/**
 * Class implementation for properties specification of SMTable configuration
 */
class PropFileTableViewDefinition implements TableViewDefinition {
    private static final char COMMA_CHAR = ',';
    private final List<TableViewColumn> columns = new ArrayList<>();
    private final List<TableViewDefinitionListener> listeners = new ArrayList<>();
    private final List<TableColumnSortInfo> initialSortOrder = new ArrayList<>();
    private SelectionMode selectionMode;
    private boolean sortDisabled;

    public PropFileTableViewDefinition(final File propFile, final String nodeName) throws Exception {
        final List<PropertySet> res = PropertyArrays.load(propFile);
        System.out.println("Props loaded:" + res);
        for (final PropertySet ps : res) {
            // If several sets share nodeName, each one appends its columns and sort entries, while
            // selectionMode and sortDisabled keep the values from the last match.
            if (ps.getPropertySetName().equals(nodeName)) {
                final Map<String, String> psMap = ps.asMap();
                System.out.println("psMap:" + psMap);

                final List<String> initialSortColumns = StringParser.split(psMap.get("initialSortColumn"), COMMA_CHAR);
                final List<String> initialSortOrders = StringParser.split(psMap.get("initialSortOrder"), COMMA_CHAR);

                // Boolean.valueOf gives false for a missing key or any text other than "true" (in
                // any case), so sorting stays enabled unless the file turns it off explicitly.
                sortDisabled = Boolean.valueOf(psMap.get("sortDisabled"));

                // Sort columns and sort orders are paired by position, and initialSortOrder needs
                // at least as many entries as initialSortColumn. For example, "0,2" with
                // "ASCENDING,DESCENDING" sorts on column 0 ascending first and then column 2
                // descending. The order names must match SortOrder constants exactly.
                for (int i = 0; i < initialSortColumns.size(); i++) {
                    final Integer columnIndex = Integer.valueOf(initialSortColumns.get(i)).intValue();
                    final SortOrder columnSortOrder = SortOrder.valueOf(initialSortOrders.get(i));
                    initialSortOrder.add(new TableColumnSortInfo(columnIndex, columnSortOrder));
                }

                final List<String> cols = StringParser.split(psMap.get("columnNames"), COMMA_CHAR);
                final List<String> defaults = StringParser.split(psMap.get("defaults"), COMMA_CHAR);
                final List<String> indexes = StringParser.split(psMap.get("modelIndex"), COMMA_CHAR);
                final List<String> colWidth = StringParser.split(psMap.get("columnWidth"), COMMA_CHAR);
                final List<String> colRenderers = StringParser.split(psMap.get("columnCellRenderer"), COMMA_CHAR);
                final List<String> comparitors = StringParser.split(psMap.get("comparitors"), COMMA_CHAR);
                // Enum.valueOf throws when the key is absent or does not name a SelectionMode
                // constant.
                selectionMode = SelectionMode.valueOf(psMap.get("selectionMode"));

                final List<String> columnOrder = StringParser.split(psMap.get("columnOrder"), COMMA_CHAR);
                final List<String> toolTips = StringParser.split(psMap.get("toolTips"), COMMA_CHAR);
                // Each columnOrder entry is an index into the parallel lists above. For example,
                // "2,0" builds the first column from entry 2 of every list and the second column
                // from entry 0. Every list must have an entry at each index named, and an empty
                // entry means no comparator, renderer or tooltip.
                for (final String index : columnOrder) {
                    final int i = Integer.valueOf(index).intValue();
                    Comparator<?> comparator = null;
                    if (!"".equals(comparitors.get(i))) {
                        // The entry is a fully qualified class name that is instantiated
                        // reflectively, so the class needs a public no-argument constructor.
                        comparator = (Comparator<?>) Class.forName(comparitors.get(i)).newInstance();
                    }
                    TableCellRenderer renderer = null;
                    if (!"".equals(colRenderers.get(i))) {
                        renderer = (TableCellRenderer) Class.forName(colRenderers.get(i)).newInstance();
                    }
                    String toolTip = null;
                    if (!"".equals(toolTips.get(i))) {
                        // Commas separate the list entries, so a literal comma inside a tooltip or
                        // column name is written as "<comma>" and restored here.
                        toolTip = toolTips.get(i).replaceAll("<comma>", ",");
                    }
                    columns.add(new TableViewColumn(cols.get(i).replaceAll("<comma>", ","), toolTip, Integer.valueOf(colWidth.get(i)).intValue(),
                                    defaults.get(i), comparator, renderer, indexes.get(i)));
                }
            }
        }
    }

    @Override
    public void addViewDefinitionListener(final TableViewDefinitionListener l) {
        listeners.add(l);
    }

    @Override
    public List<TableViewColumn> getColumns() {
        return columns;
    }

    @Override
    public void removeColumn(final int index) {
        // The column is removed before listeners are told, so their rebuild sees the new column
        // list.
        columns.remove(index);
        for (final TableViewDefinitionListener aList : listeners) {
            aList.columnsChanged();
        }
    }

    @Override
    public void insertColumn(final int index, final TableViewColumn properties) {
        columns.add(index, properties);
        for (final TableViewDefinitionListener aList : listeners) {
            aList.columnsChanged();
        }
    }

    @Override
    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    @Override
    public List<TableColumnSortInfo> getInitialSortOrder() {
        // The returned list is the live field, so changes made by the caller alter this
        // definition.
        return initialSortOrder;
    }

    @Override
    public String toString() {
        return "columns:" + columns + ",selectionMode" + selectionMode + ",initialSortOrder:" + initialSortOrder;
    }

    @Override
    public boolean isSortable() {
        return !sortDisabled;
    }
}
