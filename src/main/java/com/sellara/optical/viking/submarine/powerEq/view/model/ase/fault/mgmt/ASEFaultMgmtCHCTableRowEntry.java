package com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt;

import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the CHC fault management table; aidCHC is the key the tab view model matches rows on.
 */
public class ASEFaultMgmtCHCTableRowEntry {
	
	private SimpleStringProperty aidCHC = new SimpleStringProperty();
	private SimpleStringProperty targetSwitchSelectorCHC = new SimpleStringProperty();
	private SimpleStringProperty switchSelectorCHC = new SimpleStringProperty();
	/**
	 * The only boolean column; its setter is named setOpacity rather than following the field
	 * name.
	 */
	private SimpleBooleanProperty opaqueCHC = new SimpleBooleanProperty();
	private SimpleStringProperty modeCHC = new SimpleStringProperty();
	/**
	 * Frequencies and width are kept as text, so no unit or range is checked.
	 */
	private SimpleStringProperty minFrequencyCHC = new SimpleStringProperty();
	private SimpleStringProperty maxFrequencyCHC = new SimpleStringProperty();
	private SimpleStringProperty channelWidthCHC = new SimpleStringProperty();
	private SimpleStringProperty channelStatus = new SimpleStringProperty();
	
	/**
	 * Source data for the row; only stored, never read into the properties here.
	 */
	private ASEFaultMgmtDataFacilityCHC dataCHC = null;
	
	
	public ASEFaultMgmtCHCTableRowEntry() {
		
	}
	
	

	
	

	/**
	 * Leaves all properties at their defaults; callers must fill them with the setters.
	 */
	public ASEFaultMgmtCHCTableRowEntry(ASEFaultMgmtDataFacilityCHC dataCHC) {
		super();
		setDataCHC(dataCHC);
	}




	/**
	 * @return the aidCHC
	 */
	public String getAidCHC() {
		return aidCHC.get();
	}


	/**
	 * @param chcAid the aidCHC to set
	 */
	public void setAidCHC(String chcAid) {
		this.aidCHC.set(chcAid);
	}


	/**
	 * @return the targetSwitchSelectorCHC
	 */
	public String getTargetSwitchSelectorCHC() {
		return targetSwitchSelectorCHC.get();
	}


	/**
	 * @param targetSwitchSelectorCHC the targetSwitchSelectorCHC to set
	 */
	public void setTargetSwitchSelectorCHC(String targetSwitchSelectorCHC) {
		this.targetSwitchSelectorCHC.set(targetSwitchSelectorCHC);
	}


	/**
	 * @return the switchSelectorCHC
	 */
	public String getSwitchSelectorCHC() {
		return switchSelectorCHC.get();
	}


	/**
	 * @param switchSelectorCHC the switchSelectorCHC to set
	 */
	public void setSwitchSelectorCHC(String switchSelectorCHC) {
		this.switchSelectorCHC.set(switchSelectorCHC);
	}


	/**
	 * @return the opaqueCHC
	 */
	public Boolean getOpaqueCHC() {
		return opaqueCHC.get();
	}


	/**
	 * @param opaqueCHC the opaqueCHC to set
	 */
	public void setOpacity(Boolean opaqueCHC) {
		this.opaqueCHC.set(opaqueCHC);
	}


	/**
	 * @return the modeCHC
	 */
	public String getModeCHC() {
		return modeCHC.get();
	}


	/**
	 * @param modeCHC the modeCHC to set
	 */
	public void setModeCHC(String modeCHC) {
		this.modeCHC.set(modeCHC);
	}


	/**
	 * @return the minFrequencyCHC
	 */
	public String getMinFrequencyCHC() {
		return minFrequencyCHC.get();
	}


	/**
	 * @param minFrequencyCHC the minFrequencyCHC to set
	 */
	public void setMinFrequencyCHC(String minFrequencyCHC) {
		this.minFrequencyCHC.set(minFrequencyCHC);
	}


	/**
	 * @return the maxFrequencyCHC
	 */
	public String getMaxFrequencyCHC() {
		return maxFrequencyCHC.get();
	}


	/**
	 * @param maxFrequencyCHC the maxFrequencyCHC to set
	 */
	public void setMaxFrequencyCHC(String maxFrequencyCHC) {
		this.maxFrequencyCHC.set(maxFrequencyCHC);
	}


	/**
	 * @return the channelWidthCHC
	 */
	public String getChannelWidthCHC() {
		return channelWidthCHC.get();
	}


	/**
	 * @param channelWidthCHC the channelWidthCHC to set
	 */
	public void setChannelWidthCHC(String channelWidthCHC) {
		this.channelWidthCHC.set(channelWidthCHC);
	}


	/**
	 * @return the channelStatus
	 */
	public String getChannelStatus() {
		return channelStatus.get();
	}


	/**
	 * @param channelStatus the channelStatus to set
	 */
	public void setChannelStatus(String channelStatus) {
		this.channelStatus.set(channelStatus);
	}


	/**
	 * @return the dataCHC
	 */
	public ASEFaultMgmtDataFacilityCHC getDataCHC() {
		return dataCHC;
	}


	/**
	 * @param dataCHC the dataCHC to set
	 */
	public void setDataCHC(ASEFaultMgmtDataFacilityCHC dataCHC) {
		this.dataCHC = dataCHC;
	}

	
}
