/*
 * Maps each SNC diagnostics record to table cells. getValueAt fetches the record for a row from
 * the ControlPlaneTableDataModel base, then picks one of its fields by the column's model key.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneTableDataModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;

/**
 * The status diagnostics events of an SNC, one per row.
 */
public class SNCDiagTableModel extends ControlPlaneTableDataModel<SNCDiagData> {

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // When getDataType returns no record for the row, the cell value is null rather than
        // blank.
        SNCDiagData data = getDataType(rowIndex);
        if (data == null) {
            return null;
        }
        switch (modelKey) {
        case "Time":
            return data.getFailureTime();
        case "Blocked Type":
            return data.getBlockedType();
        case "Failure Cause":
            return data.getFailureCause();
        case "Link ID":
            return data.getLinkId();
        case "Bundle ID":
            return data.getBundleId();
        case "Node Name":
            return data.getNodeName();
        case "Remote Node":
            return data.getRemoteNodeName();
        // Unknown keys give an empty string, so a column added to the view without a matching case
        // here shows blank.
        default:
            return "";
        }
    }
}
