package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneTableDataModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;

/**
 * Class encapsulating the Links Metrics Table Model defining the columns seen in the Table
 * 
 */

public class LinksMetricsTableModel extends ControlPlaneTableDataModel<LinksMetricsData> {

	/** 
	 * Method to return the value at the specified column. 
	 */
	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		
		// Rows without data show as empty cells instead of failing.
		LinksMetricsData linkMetricsData = getDataType(rowIndex);
		if (linkMetricsData == null)
			return null;

		// Only Priority is matched ignoring case; the bandwidth keys must match exactly.
		if ("Priority".equalsIgnoreCase(modelKey))
			return linkMetricsData.getPriority();

		if ("MAXIMUMBW".equals(modelKey))
			return linkMetricsData.getAdvBW("MAXIMUMBW");

		if ("AVAILABLEBW".equals(modelKey))
			return linkMetricsData.getAdvBW("AVAILABLEBW");
		
		// The column key "Advertised BW" maps to the ADVERTISEDBW bandwidth item.
		if("Advertised BW".equals(modelKey))
			return linkMetricsData.getAdvBW("ADVERTISEDBW");
		
		if("RHPINUSEBW".equals(modelKey))
			return linkMetricsData.getRHPInUseBW("RHPINUSEBW");

		// Any other column falls through to a generic property lookup by the same key.
		return linkMetricsData.getProperty(modelKey);
	}
}
