/*
 * Reads NMCC rows from a CSV file into an observable list and replaces single rows by AID while
 * keeping their position.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class NMCCFixedTableViewModel {
	private ObservableList<NMCCFixedTableRowEntry> nmccTableData = FXCollections.observableArrayList();

	public void addSampleData() {

	}

	/**
	 * Unlike the CHC table models, this takes the product first and the file path second.
	 */
	public void importTableData(Viking product, String filePath) {
		clean();
		List<Object> csvObjects = CSVFileReadWriteHelper.readObjectsFromCsvFile(filePath, NMCCFixedTableRowEntry.class);
		final List<NMCCFixedTableRowEntry> nmccData = new ArrayList<NMCCFixedTableRowEntry>();
		for (Object csvObj : csvObjects) {
			// Objects of any other type and rows whose isEmpty is true are dropped; the rest have
			// the bay ID appended to their AID when the product supports it.
			if (csvObj instanceof NMCCFixedTableRowEntry) {
				NMCCFixedTableRowEntry nmccRow = (NMCCFixedTableRowEntry) csvObj;
				if (!nmccRow.isEmpty()) {
					nmccRow.setAidNMCC(product.isBayIDSupported() ? product.appendBayId(nmccRow.getAidNMCC()) : nmccRow.getAidNMCC());
					nmccData.add(nmccRow);
				}
			}
		}
		getNmccTableData().addAll(nmccData);
	}

	public boolean updateRow(NMCCFixedTableRowEntry updatedRow) {
		if (updatedRow != null) {
			int index = contains(updatedRow.getAidNMCC());
			// contains runs twice here, once for the index and again inside removeRow. Both find
			// the same first match, so the new row goes where the old one was.
			if (index > -1 && removeRow(updatedRow.getAidNMCC())) {
				getNmccTableData().add(index, updatedRow);
				return true;
			}
		}
		return false;
	}
	private boolean removeRow(String aid) {
		if (aid != null) {
			int index = contains(aid);
			if (index > -1) {
				getNmccTableData().remove(index);
				return true;
			}
		}
		return false;
	}
	public int contains(String aid) {
		if (aid != null) {
			for (NMCCFixedTableRowEntry chcRow : getNmccTableData()) {
				if (chcRow.getAidNMCC() != null && chcRow.getAidNMCC().equals(aid)) {
					return getNmccTableData().indexOf(chcRow);
				}
			}
		}
		return -1;
	}

	public void clean() {
		getNmccTableData().clear();
	}

	public ObservableList<NMCCFixedTableRowEntry> getNmccTableData() {
		return nmccTableData;
	}
	
}
