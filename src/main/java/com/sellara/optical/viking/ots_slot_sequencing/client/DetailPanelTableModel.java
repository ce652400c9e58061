/*
 * Holds equipment data for a table widget in column-major form: the outer list has one inner list
 * per SlotSeqData.SEQUENCE constant, in ordinal order, and each inner list holds one entry per
 * row. populateTable and clearTable replace the whole data set and then notify every registered
 * listener.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.EquipmentI;

import java.util.ArrayList;
import java.util.List;

public class DetailPanelTableModel implements TableDataModel {

	private List<List<EquipmentI>> addDropTable = new ArrayList<List<EquipmentI>>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	
	public void populateTable(List<List<EquipmentI>> addDropTable) {

		this.addDropTable = addDropTable;
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}
	void clearTable() {

		this.addDropTable = null;
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
		
	}

	public int getRowCount() {
		// Takes the row count from the first column; null or empty data gives zero rows.
		if (addDropTable != null && addDropTable.size() > 0)
			return addDropTable.get(0).size();
		else 
			return 0;
	}

	public List<List<EquipmentI>> getData() {
		return addDropTable;
	}
	
	/**
	 * Any key other than "Order" must be a SEQUENCE constant's name, and that constant's ordinal
	 * picks the column; for example, the third constant reads column 2.
	 */
	public Object getValueAt(Integer rowIndex, String modelKey) {
		
		if (modelKey.equals("Order"))
			return null;
		else
		 return addDropTable.get(SlotSeqData.SEQUENCE.valueOf(modelKey).ordinal()).get(rowIndex);
	}

}
