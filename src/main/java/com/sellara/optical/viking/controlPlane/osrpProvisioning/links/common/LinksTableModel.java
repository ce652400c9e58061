/*
 * Backs the OSRP links table. populateLinksTable replaces the row list, gives each link with an
 * empty originating node the supplied OSRP node name, and then notifies every registered listener
 * that the model changed. update notifies listeners about one row only. getValueAt maps each
 * column key to a LinksData getter.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model of the OSRP links of one control plane shelf. Local links take the shelf's OSRP
 * node as their originating node.
 */
public class LinksTableModel implements TableDataModel {

    private List<LinksData> data = new ArrayList<LinksData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public int getRowCount() {
        return data.size();
    }

    public List<LinksData> getData() {
        return data;
    }

    public void populateLinksTable(List<LinksData> links, String osrpNodeName, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        // The list is adopted, not copied, so the node-name fill below edits the caller's
        // LinksData objects. A null list gives an empty table.
        data = links != null ? links : new ArrayList<LinksData>();
        for (LinksData link : data) {
            // Only an originating node that is exactly empty is filled, and nothing is filled when
            // no node name is passed. Links that already carry a node name keep it.
            if (osrpNodeName != null && "".equals(link.getOrigNodeName())) {
                link.setOrigNodeName(osrpNodeName);
            }
        }
        // Listeners are told only after all rows are adjusted, so a redraw never sees half-filled
        // node names.
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }

    /**
     * Redraws the row at index.
     */
    public void update(int index) {
        for (TableDataModelListener listener : listeners) {
            listener.rowUpdated(index);
        }
    }

    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    public Object getValueAt(Integer rowIndex, String modelKey) {
        // rowIndex must lie in 0..getRowCount()-1; otherwise List.get throws
        // IndexOutOfBoundsException.
        LinksData link = data.get(rowIndex);
        if ("Shelf".equals(modelKey)) {
            // The Shelf column is not a stored property; it is derived from the AID through
            // LinksModel.getShelfID.
            return String.valueOf(LinksModel.getShelfID(link.getAid()));
        } else if ("Orig.Node".equals(modelKey)) {
            return link.getOrigNodeName();
        } else if ("Orig.Link".equals(modelKey)) {
            return link.getOrigLinkId();
        } else if ("Term.Node".equals(modelKey)) {
            return link.getRemoteNodeName();
        } else if ("Term.Link".equals(modelKey)) {
            return link.getRemoteLinkId();
        } else if ("Label".equals(modelKey)) {
            return link.getLinkTPLabel();
        } else if ("Hello State".equals(modelKey)) {
            return link.getHelloState();
        } else if ("OVPN ID".equals(modelKey)) {
            return link.getOVPNId();
        }
        // An unknown column key gives an empty string rather than null.
        return "";
    }
}
