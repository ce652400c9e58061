/*
 * Loads CHC rows from a CSV file into an observable list and lets a single row be swapped for an
 * edited copy that keeps its place, with rows matched by their AID.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class CHCFixedTableViewModel {
	private ObservableList<CHCFixedTableRowEntry> chcTableData = FXCollections.observableArrayList();

	public void addSampleData() {

	}

	public void importTableData(String filePath, Viking product) {
		// The table is emptied before reading, so earlier rows are gone whatever the file holds.
		clean();
		List<Object> csvObjects = CSVFileReadWriteHelper.readObjectsFromCsvFile(filePath, CHCFixedTableRowEntry.class);
		final List<CHCFixedTableRowEntry> chcData = new ArrayList<CHCFixedTableRowEntry>();
		for (Object csvObj : csvObjects) {
			if (csvObj instanceof CHCFixedTableRowEntry) {
				CHCFixedTableRowEntry chcRow = (CHCFixedTableRowEntry) csvObj;
				if (!chcRow.isEmpty()) {
					// When the product supports bay IDs, the stored AID gets the bay ID appended,
					// so later lookups by AID must use that extended form.
					chcRow.setAidCHC(product.isBayIDSupported() ? product.appendBayId(chcRow.getAidCHC()) : chcRow.getAidCHC());
					chcData.add(chcRow);
				}
			}
		}
		getChcTableData().addAll(chcData);
	}

	/**
	 * Returns false for a null row or when no row has its AID. Otherwise the old row is removed
	 * and the new one is inserted at the same index, which keeps the row order.
	 */
	public boolean updateRow(CHCFixedTableRowEntry updatedRow) {
		if (updatedRow != null) {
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

	public int contains(String aid) {
		if (aid != null) {
			for (CHCFixedTableRowEntry chcRow : getChcTableData()) {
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

	public ObservableList<CHCFixedTableRowEntry> getChcTableData() {
		return chcTableData;
	}

}
