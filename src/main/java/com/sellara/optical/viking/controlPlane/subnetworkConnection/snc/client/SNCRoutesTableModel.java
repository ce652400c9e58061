/*
 * Table model for one SNC route. Each row is a hop taken from a map of from node to from link, and
 * the far end of each hop is found by matching that pair against the origin node and origin link
 * id of the given links. Row order comes from the key snapshot taken in populateTable. The Regen
 * column joins the regeneration entries of the hop's from node and to node. populateTable and
 * clearTable notify the registered listeners so that views redraw.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SNC Routes Table Model.
 */

public class SNCRoutesTableModel implements TableDataModel {

    private static final long           serialVersionUID = -1384957943871529828L;
    /**
     * Maps a from node name to a from link id. It is held by reference, so clearTable empties the
     * caller's map.
     */
    private Map<String, String>         data;
    /**
     * Snapshot of the keys of data, giving the row order; only getListOfKeys rebuilds it, and it
     * is null when data is null.
     */
    private List<String>                temp;
    private List<LinksData>             links;
    final List<TableDataModelListener>  listeners        = new ArrayList<TableDataModelListener>();
    /**
     * For each node, index 0 is read when the node is a hop's to node and index 1 when it is the
     * from node, both in the Regen column.
     */
    private Map<String, List<String>>   regenMap         = null;

    /** The links given are already those of the control plane type. */
    public void populateTable(Map<String, String> parameterList, List<LinksData> linksData,
            Map<String, List<String>> regenMap,
            com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        // cpTypeInfo is not used; this call behaves the same as the three-argument form.
        populateTable(parameterList, linksData, regenMap);
    }

    /**
     * To populate the data in the table.
     *
     * @param parameterList
     */
    public void populateTable(Map<String, String> parameterList, List<LinksData> linksData,
                              Map<String, List<String>> regenMap) {
        data = parameterList;
        this.regenMap = regenMap;
        links = linksData;
        // The row keys must be captured before listeners hear that the model changed, because
        // getValueAt reads rows through them.
        this.getListOfKeys();
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Retrieves the list of keys in the table.
     *
     * @return Returns the list of keys present in the table
     */
    public List<String> getListOfKeys() {

        // The order follows the map's key iteration order, so row numbers stay stable only while
        // the map is unchanged.
        temp = new ArrayList<String>();
        if (data != null) {
            Set<String> keySet = data.keySet();
            Iterator<String> item = keySet.iterator();
            while (item.hasNext()) {
                temp.add(item.next());
            }
        } else {
            temp = null;
            return null;
        }
        return temp;
    }

    public Object getTableModel() {
        return this;
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public void clearTable() {
        if (data != null) {
            // Empties the map itself instead of dropping the reference; the row key snapshot is
            // left as it is, but getRowCount becomes 0.
            data.clear();
        }
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (data.size() >= 0) {
            // Column names must match these keys exactly; From node is the row's key and From link
            // is the value mapped to it.
            if (modelKey.equals("From node")) {
                if (temp != null) {
                    return temp.get(rowIndex);
                }
                return "";
            } else if (modelKey.equals("From link")) {
                if (temp != null) {
                    return data.get(temp.get(rowIndex));
                }
                return "";
            } else if (modelKey.equals("To node")) {
                if (links != null) {
                    return retrieveToNode(rowIndex);
                }
                return "";
            } else if (modelKey.equals("To link")) {
                // Uses the same link match as retrieveToNode but returns the remote link id
                // instead of the remote node name.
                if (links != null) {
                    Iterator<LinksData> it = links.iterator();
                    while (it.hasNext()) {
                        LinksData lData = it.next();
                        String origNode = lData.getOrigNodeName();
                        String origNodeId = lData.getOrigLinkId();
                        if (temp.get(rowIndex).equals(origNode) && data.get(temp.get(rowIndex)).equals(origNodeId)) {
                            return lData.getRemoteLinkId();
                        }
                    }
                }

            } else if (modelKey.equals("Regen")) {
                // Example: with regen entries [a, b] for from node N1 and [c, d] for to node N2,
                // the cell is b:c. Only N1 present gives b:, only N2 present gives :c, and neither
                // gives an empty string.
                String fromNode = "";
                if (temp != null) {
                    fromNode = temp.get(rowIndex);
                }
                String toNode = retrieveToNode(rowIndex);
                StringBuilder regenInfo = new StringBuilder("");

                // regenMap must be non-null; a from node's entry must hold at least two elements
                // and a to node's entry at least one.
                if (regenMap.containsKey(fromNode)) {

                    if (regenMap.get(fromNode).get(1) != null) {
                        regenInfo.append(regenMap.get(fromNode).get(1));
                    }
                    regenInfo.append(":");
                }
                if (regenMap.containsKey(toNode)) {
                    // Adds the separator when no from node entry was written, so the to node value
                    // always follows a colon.
                    if ("".equals(regenInfo.toString())) {
                        regenInfo.append(":");
                    }
                    if (regenMap.get(toNode).get(0) != null) {
                        regenInfo.append(regenMap.get(toNode).get(0));
                    }
                }

                return regenInfo.toString();
            }
            return data.get(rowIndex);
        }
        return null;
    }

    /**
     * This will get the to node information for the SNC Routes,
     * from the Links retrieve.
     * @param rowIndex
     * @return str node name.
     */
    private String retrieveToNode(Integer rowIndex) {
        // Returns the remote node of the first link whose origin node and origin link id equal the
        // row's from node and from link, or an empty string when none match. The row keys must
        // already be set.
        Iterator<LinksData> it = links.iterator();
        String remoteNodeName = "";
        while (it.hasNext()) {
            LinksData linkData = it.next();
            String origNode = linkData.getOrigNodeName();
            String origNodeId = linkData.getOrigLinkId();
            if (temp.get(rowIndex).equals(origNode) && data.get(temp.get(rowIndex)).equals(origNodeId)) {
                remoteNodeName = linkData.getRemoteNodeName();
                break;
            }
        }
        return remoteNodeName;
    }

    /**
     * Returns the data.
     * @return data
     */
    public Map<String, String> getData() {
        return data;
    }
}
