/*
 * Holds one row of the LAG table as four JavaFX string properties: the LAG AID, the label, the
 * hello state and the associated SNC. The hello state is not stored raw but as text looked up from
 * the OSRP resource bundle, and equality and hashing depend only on the AID field.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.model;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;

import javafx.beans.property.SimpleStringProperty;

public class LagGroupsTableRowEntry {

	private SimpleStringProperty osrpLagAid;
	private SimpleStringProperty label;
	private SimpleStringProperty helloState;
	private SimpleStringProperty associatedSnc;

	public LagGroupsTableRowEntry(String osrpLagAid, String label,
			String helloState, String  associatedSnc) {
		this.osrpLagAid = new SimpleStringProperty(osrpLagAid);
		this.label = new SimpleStringProperty(label);
		this.associatedSnc = new SimpleStringProperty(associatedSnc);
		// The hello state starts empty and is filled through setHelloState, so the constructor
		// gets the same bundle lookup as later updates.
		this.helloState = new SimpleStringProperty();
		setHelloState(helloState);
	}

	public String getOsrpLagAid() {
		return osrpLagAid.get();
	}

	public void setOsrpLagAid(String osrpLagAid) {
		this.osrpLagAid.set(osrpLagAid);
	}

	public String getLabel() {
		return label.get();
	}

	public void setLabel(String label) {
		this.label.set(label);
	}

	public String getHelloState() {
		return helloState.get();
	}

	public void setHelloState(String helloState) {
		// A raw state is turned into a bundle key, for example "UP" becomes "HSTATE_UP"; null
		// becomes the empty string with no lookup.
		if (helloState!= null){
			helloState = OsrpResourceAdapter.bundle.getStringSafely("HSTATE_"+helloState);
		}else{
			helloState = "";
		}
		this.helloState.set(helloState);
	}

	public String getAssociatedSnc() {
		return associatedSnc.get();
	}

	/**
	 * Replaces the whole property object rather than setting its value.
	 */
	public void setAssociatedSnc(SimpleStringProperty associatedSnc) {
		this.associatedSnc = associatedSnc;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the AID field feeds the hash, matching what equals compares.
		result = prime * result
				+ ((osrpLagAid == null) ? 0 : osrpLagAid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LagGroupsTableRowEntry other = (LagGroupsTableRowEntry) obj;
		if (osrpLagAid == null) {
			if (other.osrpLagAid != null)
				return false;
		} else if (!osrpLagAid.equals(other.osrpLagAid))
			return false;
		return true;
	}


}
