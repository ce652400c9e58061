/*
 * Holds a copied list of remote node records and serves each cell by the column's key.
 * populateRemoteNodesTable swaps in both the rows and the shelf's control plane type info, then
 * tells every registered listener so the table reloads. getValueAt maps a key to one getter of the
 * row's record, and display turns coded values into the text of the matching constant. The service
 * type cell is the same on every row, since it comes from the type info rather than from the node.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.ConstantI;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the remote nodes table: the OSRP nodes a shelf knows (RTRV-OSRP-RMTNODE). Cells are
 * looked up by the TL1 parameter name of the column; the Locality and Blocked Operational State
 * columns, which the view's filters match, hold display text.
 */
public class RemoteNodesTableModel implements TableDataModel, OsrpConstants, OsrpResourceAdapter {

    /**
     * Replaced as a whole by populateRemoteNodesTable, never edited in place; getRemoteNodesData
     * hands out this same list object.
     */
    private List<RemoteNodesData> data = new ArrayList<RemoteNodesData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    /**
     * Shared by all rows and read only for the service type column.
     */
    private ControlPlaneHelper.CPTypeInfo cpTypeInfo;

    /** Shows the nodes (a copy of the list is kept). */
    public void populateRemoteNodesTable(List<RemoteNodesData> nodes, ControlPlaneHelper.CPTypeInfo info) {
        this.cpTypeInfo = info;
        // A null list yields an empty table rather than a null one.
        this.data = nodes == null ? new ArrayList<RemoteNodesData>() : new ArrayList<RemoteNodesData>(nodes);
        // Listeners are told only after both fields are set, so a reload sees the new rows and the
        // new type info together.
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }

    /** The nodes shown, in model row order. */
    public List<RemoteNodesData> getRemoteNodesData() {
        return data;
    }

    @Override
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    /**
     * Returns the toString text of the first constant whose key equals the raw value. Null becomes
     * "", and a code that matches no constant is shown as it came, so an unlisted neighbor state
     * still appears, just untranslated.
     */
    private static String display(String value, ConstantI... constants) {
        if (value == null) {
            return "";
        }
        for (ConstantI constant : constants) {
            if (constant.getKey().equals(value)) {
                return constant.toString();
            }
        }
        return value;
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // A null, negative or too-large index yields null instead of an IndexOutOfBoundsException,
        // for example an index held from before a repopulate with fewer rows.
        if (rowIndex == null || rowIndex < 0 || rowIndex >= data.size()) {
            return null;
        }
        RemoteNodesData node = data.get(rowIndex);
        // instanceof is false for null as well, so with no fsm type info the cell is empty.
        if (ControlPlaneHelper.CP_SERVICE_TYPE.equals(modelKey)) {
            return cpTypeInfo instanceof com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo
                    ? ControlPlaneHelper.getServiceType((com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo) cpTypeInfo)
                    : "";
        }
        if (OSRPNODENAME.equals(modelKey)) {
            return node.getosrpNodeName();
        }
        if (OSRPNODETYPE.equals(modelKey)) {
            return display(node.getosrpNodeType(), NodeType_UNKNOWN, NodeType_CD, NodeType_CI, NodeType_5410,
                    NodeType_5430, NodeType_6500_2, NodeType_6500_7, NodeType_6500_14, NodeType_6500_32,
                    NodeType_6500_CS);
        }
        if (OSRPNODEID.equals(modelKey)) {
            return node.getosrpNodeId();
        }
        if (IPADDR.equals(modelKey)) {
            return node.getipAddr();
        }
        // Both keys give the same display text, the text the view's locality combo offers, so an
        // EQUALS filter on this column matches.
        if (LOCALITY.equals(modelKey) || LOCAL.equals(modelKey)) {
            return display(node.getLocal(), neighbor, remote);
        }
        if (NBRPS.equals(modelKey)) {
            return display(node.getnbrps(), full, np_Down, negotiating, exchange, loading, not_Appl);
        }
        // Display text here too, matching the items of the view's operational state combo.
        if (OPSTATE.equals(modelKey) || OSRPBLOCKEDNODEOPERST.equals(modelKey)) {
            return display(node.getosrpBlockedNodeOperst(), enable, disable);
        }
        if ("MBB".equals(modelKey)) {
            return node.getMbbCapability();
        }
        if ("RHPCAPABILITY".equals(modelKey)) {
            return node.getRhpCapability();
        }
        if ("ID".equals(modelKey)) {
            return node.getOsrpAid();
        }
        // Any key not handled above gives an empty cell (null).
        return null;
    }
}
