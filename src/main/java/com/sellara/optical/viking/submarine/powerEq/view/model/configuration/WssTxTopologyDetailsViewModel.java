package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The rows of the WSS transmit topology table: one per port of the WSS of the selected line.
 */
public class WssTxTopologyDetailsViewModel {

    private final ObservableList<WssTxTopologyTableRowEntry> wssTxTopologyDetailsTableData = FXCollections
            .observableArrayList();

    public ObservableList<WssTxTopologyTableRowEntry> getWssTxTopologyDetailsTableData() {
        return wssTxTopologyDetailsTableData;
    }

    /**
     * Replaces the row of the same port.
     *
     * @return false when the table has no row for the port
     */
    public boolean updateRow(WssTxTopologyTableRowEntry entry) {
        // Stops at the first row with the same port; any later row with that port is left as it
        // was.
        for (int i = 0; i < wssTxTopologyDetailsTableData.size(); i++) {
            // Ports are compared with String.equals, so letter case and blanks must match exactly.
            if (wssTxTopologyDetailsTableData.get(i).getPort().equals(entry.getPort())) {
                // The new entry object takes the slot, so the list fires a replace change and the
                // table redraws that row; listeners held on the old row's properties do not
                // follow.
                wssTxTopologyDetailsTableData.set(i, entry);
                return true;
            }
        }
        // Nothing is added when no port matches; the caller decides whether to add the row.
        return false;
    }

    public void clean() {
        wssTxTopologyDetailsTableData.clear();
    }
}
