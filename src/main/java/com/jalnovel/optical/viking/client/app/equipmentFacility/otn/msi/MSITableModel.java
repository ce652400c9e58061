/*
 * Turns the MSI map built by MSIModel into table rows, one map per timeslot keyed by MSIResourcesI
 * column strings. handleTable rebuilds the rows for one index, and replaceAll then tells
 * registered listeners the model changed. getRowCount and getValueAt serve those rows to the
 * table.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MSITableModel implements TableDataModel, MSIResourcesI {

	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	/**
	 * index selects the PROVMSI and RXMSI entries with that numeric suffix. The expected array
	 * sets the row count, so it must exist for that index.
	 */
	public void handleTable(Map<String, MSIData[]> msiData, int index) {
		data.clear();
		MSIData[] exMSIData = msiData.get(MSIModel.EXPECTED_MSI_TL1_PARAM + index);
		MSIData[] rxMSIData = msiData.get(MSIModel.RECEIVED_MSI_TL1_PARAM + index);
		for (int j = 0; j < exMSIData.length; j++) {
			Map<String, Object> theData = new HashMap<String, Object>();
			// Timeslots are numbered in blocks of 20 per index: index 2 with j 0 gives 1 + 20 =
			// 21.
			theData.put(MSI_TS,new Integer(j + 1) + (20 * (index-1)) );
			if (exMSIData != null && exMSIData[j] != null) {
				theData.put(MSI_ex_MSICODE, exMSIData[j].getMSICode());
				// A flag of 1 reads Available or Allocated and any other value the opposite; a
				// tributary port of 0 shows as a dash.
				theData.put(MSI_ex_Availability, exMSIData[j].getAvailablity() == 1 ? "Available" : "Unavailable");
				theData.put(MSI_ex_Occupation, exMSIData[j].getAllocation() == 1 ? "Allocated" : "Unallocated");
				String tribPort = exMSIData[j].getTribPort() == 0 ? "-" : exMSIData[j].getTribPort() + "";
				theData.put(MSI_ex_Trib_Port, tribPort);
			}
			// The received array can be shorter than the expected one, so its length is
			// checked before indexing.
			if (rxMSIData != null && j < rxMSIData.length && rxMSIData[j] != null) {
				theData.put(MSI_rx_MSICODE, rxMSIData[j].getMSICode());
				theData.put(MSI_rx_Availability, rxMSIData[j].getAvailablity() == 1 ? "Available" : "Unavailable");
				theData.put(MSI_rx_Occupation, rxMSIData[j].getAllocation() == 1 ? "Allocated" : "Unallocated");
				String tribPort = rxMSIData[j].getTribPort() == 0 ? "-" : rxMSIData[j].getTribPort() + "";
				theData.put(MSI_rx_Trib_Port, tribPort);
			}
			data.add(theData);
		}
	}

	/**
	 * handleTable does not notify, so callers call this after it to refresh the view.
	 */
	public void replaceAll() {
		for (TableDataModelListener aList : listeners) {
			aList.modelChanged();
		}
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public Object getValueAt(Integer rowIndex, String columnIndex) {
		// A column absent from the row, such as the received columns past the end of a shorter
		// received array, yields null.
		Map<String, Object> map = data.get(rowIndex);
		return map.get(columnIndex);
	}
}
