package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneTableDataModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDiagData;

/**
 * The hops of an SNC's end-to-end diagnostics; a column shows the hop's value of the TL1
 * parameter it is keyed by (NODENAME, LINKID, STATUS).
 */
public class SNCEndToEndTableModel extends ControlPlaneTableDataModel<SNCEEDiagData> {

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // A row with no hop shows an empty cell instead of null.
        SNCEEDiagData hop = getDataType(rowIndex);
        return hop == null ? "" : hop.getProperty(modelKey);
    }
}
