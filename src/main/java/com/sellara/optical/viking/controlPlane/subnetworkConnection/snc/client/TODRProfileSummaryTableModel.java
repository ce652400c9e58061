package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneTableDataModel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;

/**
 * The time of day reversion profiles of an SNC, one per row: the profile ID, then its TL1
 * attributes by name.
 */
public class TODRProfileSummaryTableModel extends ControlPlaneTableDataModel<TODRProfilesData> {

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // A row with no data shows null in every column.
        TODRProfilesData data = getDataType(rowIndex);
        if (data == null) {
            return null;
        }
        // Any key other than "Profile ID" is looked up as a TL1 attribute of that name.
        return "Profile ID".equals(modelKey) ? data.getAid() : data.getAttribute(modelKey);
    }
}
