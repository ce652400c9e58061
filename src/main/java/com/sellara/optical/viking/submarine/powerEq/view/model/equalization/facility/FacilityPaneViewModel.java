/*
 * Supplies the facility type names shown to the user and remembers the last facility picked.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.facility;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class FacilityPaneViewModel {
	private ObservableList<String> facilityTypes = FXCollections.observableArrayList();
	private String lastSelectedFacility;

	/**
	 * Appends rather than replaces, so a second call without clean lists each name twice.
	 */
	public void addSampleData() {
		facilityTypes.add("CHC");
		facilityTypes.add("NMCC");
		facilityTypes.add("SSC");
	}
	/**
	 * Only the name list is emptied; lastSelectedFacility keeps its value.
	 */
	public void clean() {
		facilityTypes.clear();
	}
	public ObservableList<String> getFacilityTypes() {
		return facilityTypes;
	}
	public String getLastSelectedFacility() {
		return lastSelectedFacility;
	}
	public void setLastSelectedFacility(String lastSelectedFacility) {
		this.lastSelectedFacility = lastSelectedFacility;
	}
}
