package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

/**
 * TableModel, creates the table data for the Node table.
 */
class NodeTableModel extends SelectionTableModel implements LoginResource {

    /** The FontMetrics for this table. */
    private FontMetrics moFontMetric = null;

    /** A Collection of Nodes to store for this model. */
    private List<Node> nodeList = null;

    /** A List of keys to use to obtain column value data from the Nodes. */
    private ArrayList<String> valueKeys = new ArrayList<String>();

    /**
     * Model for the table.
     * 
     * @param loginDataKeys
     *            whose data will be used to create the table columns.
     */
    NodeTableModel(List<String> loginDataKeys) {
        // Rows can be selected in several separate ranges at once.
        setRowSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        moFontMetric = new JLabel().getFontMetrics(Utilities.plain);
        nodeList = new ArrayList<Node>();

        Iterator<String> keys = loginDataKeys.iterator();
        while (keys.hasNext()) {
            String property = keys.next();
            double multiplier;
            // The name column gets the widest weighting, so a short title still leaves room for
            // long NE names.
            if (property.equals("LoginNE")) {
                multiplier = 3.5;
            } else if (property.equals("LoginNodeType") || property.equals("GatewayNodeType") || property.equals("IP")) {
                multiplier = 1.5;
            } else {
                multiplier = 1.0;
            }
            // Column order follows the key order, so valueKeys index i always matches column i.
            addColumn(ProfileUtils.getColumnNameFromKey(property), null, multiplier);
            valueKeys.add(property);
        }
    }

    /**
     * Retrieve the Object that corresponds to the value at the specified row and column.
     * 
     * @param row
     *            coordinate.
     * @param column
     *            coordinate.
     * @return the Object found at the coordinate provided.
     */
    @Override
    public Object getValue(int row, int column) {
        // A negative row returns null rather than throwing; an out-of-range column still throws
        // from valueKeys.get.
        if (row < 0) {
            return null;
        }
        String key = valueKeys.get(column);
        String value = nodeList.get(row).getProperty(key);
        if (value == null) {
            // A missing property shows as an empty cell, not as null.
            return "";
        }
        return ProfileUtils.getLocalizedStringFromKey(key, value);
    }

    /**
     * Get the count of all of the Rows.
     * 
     * @return integer of the row count.
     */
    @Override
    public int getRowCount() {
        return nodeList.size();
    }

    /**
     * Update the Model data from the Collection of Node data provided.
     * 
     * @param nodes
     *            the Node data to use to update the table model.
     */
    void refresh(Collection<Node> nodes) {
        // The model keeps its own list, so later changes to the given collection do not affect the
        // rows; a null collection empties the table.
        nodeList.clear();
        if (nodes != null) {
            nodeList.addAll(nodes);
        }
        fireTableDataChanged();
    }

    /**
     * Instantiate a new Column.
     * 
     * @param sTitle
     *            of the column
     * @param sToolTip
     *            text for the column header
     * @param widthMultiplier
     *            value to weight the min size of the column.
     */
    protected void addColumn(String sTitle, String sToolTip, double widthMultiplier) {
        // The title's pixel width is scaled by the weight, with a floor of 80. For example, a 40
        // px title with weight 1.5 gives 60, which is raised to 80.
        int iWidth = (int) (moFontMetric.stringWidth(sTitle) * widthMultiplier);
        if (iWidth < 80) {
            iWidth = 80;
        }
        super.addColumn(sTitle, sToolTip, iWidth);
    }

    /**
     * Get the Node at the coordinate.
     * 
     * @param row
     *            coordinate.
     * @return the Node.
     */
    Node getNode(int row) {
        // The row is a view index because the table may be sorted, so it is converted before
        // indexing the model list.
        int vIndex = convertRowIndexToModel(row);
        return nodeList.get(vIndex);
    }

    /**
     * Remove all of the data from the model.
     */
    void emptyTableModel() {
        // The change event fires only when the list exists; it is always created in the
        // constructor.
        if (nodeList != null) {
            nodeList.clear();
            fireTableDataChanged();
        }
    }

    /**
     * Set the Selection for the Table based on the Node provided. Note the row will also need to be selected by the
     * Controller.
     * 
     * @param node
     *            to select.
     */
    void setNodeSelection(Node node) {
        if (node != null) {
            // indexOf uses equals, and Node does not override it, so only the same instance
            // matches.
            int index = nodeList.indexOf(node);
            if (index != -1) {
                // The model index is converted back to a view index so the right row is selected
                // when the table is sorted.
                setSelectedRow(convertRowIndexToView(index));
            }
        }
    }

    /**
     * Is the Node List empty.
     * 
     * @return true if the List is empty, false otherwise.
     */
    boolean isEmpty() {
        return nodeList.isEmpty();
    }
}
