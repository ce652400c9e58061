/*
 * Holds the observable lists and the refresh-time property behind an ASE table tab. Table rows are
 * keyed by their controlSSC text. updateRow finds a row with contains, deletes it through
 * removeRow, and puts the new entry back at the same position.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.ase;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class ASEInstantiationTabViewModel {
	
	private ObservableList<String> tids = FXCollections.observableArrayList();
	private ObservableList<String> wssopms = FXCollections.observableArrayList();
	
	private ObservableList<ASETableRowEntry> aseTableData = FXCollections.observableArrayList();

	private SimpleStringProperty refreshTime = new SimpleStringProperty();
	
	
	public  void addSampleData() {
		getASETableData().clear();
	}
	
	public  void clean() {
		getASETableData().clear();
	}

	/**
	 * @return the tids
	 */
	public ObservableList<String> getTids() {
		return tids;
	}

	/**
	 * @return the wssopms
	 */
	public ObservableList<String> getWssopms() {
		return wssopms;
	}

	public ObservableList<ASETableRowEntry> getASETableData() {
		return aseTableData;
	}
	
	/**
	 * Replaces the matching row while keeping its position. For rows A, B, C and an update for B,
	 * index 1 is found, B is removed, and the new entry is inserted at 1, giving A, B', C. The
	 * updated row must have a non-null controlSSC, because its text is read before any check.
	 */
	public boolean updateRow(ASETableRowEntry updatedRow) {
		if(updatedRow != null) {
			int index = contains(updatedRow.getControlSSC().toString());
			if(index > -1) {
				if(removeRow(updatedRow.getControlSSC().toString())) {
					getASETableData().add(index, updatedRow);
				}
			}
		}
		return false;
	}
	
	/**
	 * Gives the index of the first row whose controlSSC equals the text. It gives -1 for null
	 * input or no match, and rows with a null controlSSC never match.
	 */
	public int contains(String controlSSC) {
		if(controlSSC != null) {
			for (ASETableRowEntry aseRow : getASETableData()) {
				if(aseRow.getControlSSC() != null) { 
					if(aseRow.getControlSSC().toString().equals(controlSSC)) {
						return getASETableData().indexOf(aseRow);
					}
				}
			}
		}
		return -1;
	}
	
	private boolean removeRow(String controlSSC) {
		if(controlSSC != null) { 
			int index = contains(controlSSC) ; 
			if(index > -1) {
				getASETableData().remove(index);
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the refreshTime
	 */
	public SimpleStringProperty getRefreshTime() {
		return refreshTime;
	}

	/**
	 * @param refreshTime the refreshTime to set
	 */
	public void setRefreshTime(String refreshTime) {
		this.refreshTime.set(refreshTime);
	}
	
	
}
