/*
 * Backs a fault-management tab with two observable tables: CHC rows keyed by aidCHC and NMCC rows
 * keyed by aidNMCC. Each update finds the old row with containsChc or containsNmcc, removes it,
 * and appends the replacement to the end of the list. The CHC path also reads the CHC table view's
 * selection through the main-window control and restores it after the swap. The control given to
 * the constructor must therefore be set before updateCHCRow runs.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt;

import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class ASEFaultMgmtTabViewModel {
	
	private ObservableList<String> tids = FXCollections.observableArrayList();
	private ObservableList<String> wssopms = FXCollections.observableArrayList();
	
	private PEQMainWindowControl controlMainWindow;
	
	private ObservableList<ASEFaultMgmtCHCTableRowEntry> chcTableData = FXCollections.observableArrayList();
	private ObservableList<ASEFaultMgmtNMCCTableRowEntry> nmccTableData = FXCollections.observableArrayList();
	
	
	
	
	
	
	
	public ASEFaultMgmtTabViewModel(PEQMainWindowControl controlMainWindow) {
		super();
		this.controlMainWindow = controlMainWindow;
	}

	public  void clean() {
		getCHCTableData().clear();
		getNMCCTableData().clear();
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

	/**
	 * @return the chcTableData
	 */
	public ObservableList<ASEFaultMgmtCHCTableRowEntry> getCHCTableData() {
		return chcTableData;
	}

	/**
	 * @return the nmccTableData
	 */
	public ObservableList<ASEFaultMgmtNMCCTableRowEntry> getNMCCTableData() {
		return nmccTableData;
	}
	
	public boolean updateCHCRow(ASEFaultMgmtCHCTableRowEntry updatedCHCRow) {
		if(updatedCHCRow != null) {
			int index = containsChc(updatedCHCRow.getAidCHC().toString());
			// The selection is captured before the removal, since removing the selected row from
			// the items can clear or move the table's selection. The updated row must have a
			// non-null aidCHC.
			ASEFaultMgmtCHCTableRowEntry selectedItem = getControlMainWindow().getControlASEFaultMgmtTab().getTableViewCHC().getSelectionModel().getSelectedItem();
			if(index > -1) {
				if(removeRowChc(updatedCHCRow.getAidCHC().toString())) {
					// The replacement is appended rather than reinserted at the old index. With
					// rows A, B, C, updating A gives B, C, A'.
					getCHCTableData().add(updatedCHCRow);
					if(selectedItem != null) {
						// If the replaced row was the selected one, the new entry becomes
						// selected. Otherwise the earlier selection is selected again.
						if(selectedItem.getAidCHC().equals(updatedCHCRow.getAidCHC())) {
							getControlMainWindow().getControlASEFaultMgmtTab().getTableViewCHC().getSelectionModel().select(updatedCHCRow);
						} else {
							getControlMainWindow().getControlASEFaultMgmtTab().getTableViewCHC().getSelectionModel().select(selectedItem);
						}
					}				
				}
			}
		}
		return false;
	}
	
	private boolean removeRowChc(String aidCHC) {
		if(aidCHC != null) { 
			int index = containsChc(aidCHC) ; 
			if(index > -1) {
				getCHCTableData().remove(index);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Follows the same find, remove and append steps as the CHC update, without any selection
	 * handling. The updated row must have a non-null aidNMCC.
	 */
	public boolean updateNMCCRow(ASEFaultMgmtNMCCTableRowEntry updatedNMCCRow) {
		if(updatedNMCCRow != null) {
			int index = containsNmcc(updatedNMCCRow.getAidNMCC().toString());
			if(index > -1) {
				if(removeRowNmcc(updatedNMCCRow.getAidNMCC().toString())) {
					getNMCCTableData().add(updatedNMCCRow);
				}
			}
		}
		return false;
	}
	
	public boolean removeRowNmcc(String aidNMCC) {
		if(aidNMCC != null) {
			int index = containsNmcc(aidNMCC);
			if(index > -1) {
				getNMCCTableData().remove(index);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Gives the index of the first CHC row whose aidCHC equals the text, or -1 for null input or
	 * no match.
	 */
	public int containsChc(String ChcAid) {
		if(ChcAid != null) {
			for (ASEFaultMgmtCHCTableRowEntry chcRow : getCHCTableData()) {
				if(chcRow.getAidCHC() != null) { 
					if(chcRow.getAidCHC().toString().equals(ChcAid)) {
						return getCHCTableData().indexOf(chcRow);
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Gives the index of the first NMCC row whose aidNMCC equals the text, or -1 for null input or
	 * no match.
	 */
	public int containsNmcc(String NmccAid) {
		if(NmccAid != null) {
			for (ASEFaultMgmtNMCCTableRowEntry nmccRow : getNMCCTableData()) {
				if(nmccRow.getAidNMCC() != null) { 
					if(nmccRow.getAidNMCC().toString().equals(NmccAid)) {
						return getNMCCTableData().indexOf(nmccRow);
					}
				}
			}
		}
		return -1;
	}

	/**
	 * @return the controlMainWindow
	 */
	public PEQMainWindowControl getControlMainWindow() {
		return controlMainWindow;
	}

	/**
	 * @param controlMainWindow the controlMainWindow to set
	 */
	public void setControlEqMainWindow(PEQMainWindowControl controlMainWindow) {
		this.controlMainWindow = controlMainWindow;
	}




}
