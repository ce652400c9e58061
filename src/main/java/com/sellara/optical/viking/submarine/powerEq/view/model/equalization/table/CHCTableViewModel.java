/*
 * Holds CHC table rows read from a CSV file, skipping empty ones, and replaces single rows in
 * place by matching their AID.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class CHCTableViewModel {
	private ObservableList<CHCTableRowEntry> chcTableData = FXCollections.observableArrayList();

	public void addSampleData() {

	}

	public void importTableData(String filePath, Viking product) {
		clean();
		List<Object> csvObjects = CSVFileReadWriteHelper.readObjectsFromCsvFile(filePath, CHCTableRowEntry.class);
		final List<CHCTableRowEntry> chcData = new ArrayList<CHCTableRowEntry>();
		for (Object csvObj : csvObjects) {
			if (csvObj instanceof CHCTableRowEntry) {
				CHCTableRowEntry chcRow = (CHCTableRowEntry) csvObj;
				if (!chcRow.isEmpty()) {
					chcRow.setAidCHC(product.isBayIDSupported() ? product.appendBayId(chcRow.getAidCHC()) : chcRow.getAidCHC());
					chcData.add(chcRow);
				}
			}
		}
		// Rows are gathered first and added in one addAll, so listeners get one change for the
		// whole import.
		getChcTableData().addAll(chcData);
	}

	public boolean updateRow(CHCTableRowEntry updatedRow) {
		if (updatedRow != null) {
			// The AID of updatedRow is compared as given, with no bay ID added, so it must match
			// the stored form exactly.
			int index = contains(updatedRow.getAidCHC());
			if (index > -1 && removeRow(updatedRow.getAidCHC())) {
				getChcTableData().add(index, updatedRow);
				return true;
			}
		}
		return false;
	}

	private boolean removeRow(String aid) {
		if (aid != null) {
			int index = contains(aid);
			if (index > -1) {
				getChcTableData().remove(index);
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the index of the first row whose AID equals aid exactly, case-sensitive. A null aid or
	 * no match gives -1, and rows with a null AID are skipped.
	 */
	public int contains(String aid) {
		if (aid != null) {
			for (CHCTableRowEntry chcRow : getChcTableData()) {
				if (chcRow.getAidCHC() != null && chcRow.getAidCHC().equals(aid)) {
					return getChcTableData().indexOf(chcRow);
				}
			}
		}
		return -1;
	}
	public void clean() {
		getChcTableData().clear();
	}

	public ObservableList<CHCTableRowEntry> getChcTableData() {
		return chcTableData;
	}

}
