/*
 * Holds the observable lists behind the LAG tab: the table rows, the active and reserved members
 * of the selected LAG, the LAG index choices and the shelves. Controls are bound to these exact
 * list instances, so callers must change their contents rather than replace them.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.model;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class LagTabViewModel {

	private ObservableList<LagGroupsTableRowEntry> lagGroupsTableData = FXCollections
			.observableArrayList();
	private ObservableList<String> activeMembers = FXCollections
			.observableArrayList();
	private ObservableList<String> reservedMembers = FXCollections
			.observableArrayList();
	private ObservableList<String> lagIndexList = FXCollections
			.observableArrayList();
	private ObservableList<MemberShelf> shelves = FXCollections
			.observableArrayList();

	/**
	 * Linear scan that returns the first row whose AID equals lagAid, or null when none matches.
	 */
	public LagGroupsTableRowEntry getLagGroupsTableRowEntry(String lagAid) {
		for (LagGroupsTableRowEntry row : lagGroupsTableData) {
			if (row.getOsrpLagAid().equals(lagAid)) {
				return row;
			}
		}

		return null;
	}

	public ObservableList<LagGroupsTableRowEntry> getLagGroupsTableData() {
		return lagGroupsTableData;
	}

	public ObservableList<String> getLagIndexList() {
		return lagIndexList;
	}

	public ObservableList<String> getActiveMembers() {
		return activeMembers;
	}

	public ObservableList<String> getReservedMembers() {
		return reservedMembers;
	}

	public ObservableList<MemberShelf> getShelves() {
		return this.shelves;
	}

	/**
	 * Empties every list except shelves, which keeps its entries.
	 */
	public void clean() {
		this.lagGroupsTableData.clear();
		this.activeMembers.clear();
		this.reservedMembers.clear();
		this.lagIndexList.clear();

	}

}
