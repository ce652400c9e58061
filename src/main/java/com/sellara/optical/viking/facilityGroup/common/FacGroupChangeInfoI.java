/*
 * Describes one change to a facility group: the kind of change and the group it concerns.
 */
package com.sellara.optical.viking.facilityGroup.common;

public interface FacGroupChangeInfoI {
	public enum ChangeType {
		ADD, EDIT, DELETE, ADDMEMBER, DELETEMEMBER, EDITMEMBER, RTRVMEMBER, RTRVGROUP
	}

	ChangeType getChangeType();

	FacGroupI getChange();
}
