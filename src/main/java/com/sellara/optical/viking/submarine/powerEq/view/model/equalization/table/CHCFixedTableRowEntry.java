/*
 * Holds one CHC fixed-table row as seventeen JavaFX string properties, each paired with a getter
 * and setter that read or write the property's value. Table columns bind to the public properties,
 * so values written through the setters reach the bound cells. isEmpty tells a blank row from a
 * filled one by checking eleven of the fields with StringUtils.isEmpty, which treats null and ""
 * alike. No value is parsed or range-checked: powers, losses and frequencies are all kept as text.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import javafx.beans.property.SimpleStringProperty;

import org.apache.commons.lang3.StringUtils;

/**
 * One row of the CHC fixed table, held as JavaFX string properties so table columns can bind to
 * each field and refresh when a setter runs.
 */
public class CHCFixedTableRowEntry {
	
	/**
	 * Fields are public so cell value factories can reach the property itself, not just its
	 * current string.
	 */
	public SimpleStringProperty aidCHC = new SimpleStringProperty();
	/**
	 * Like aidCHC, each property holds null until its setter runs, so the getters can return null
	 * for a freshly built row.
	 */
	public SimpleStringProperty channelTypeCHC = new SimpleStringProperty();
	public SimpleStringProperty wavelengthCHC = new SimpleStringProperty();
	public SimpleStringProperty modeCHC = new SimpleStringProperty();
	public SimpleStringProperty opaqueCHC = new SimpleStringProperty();
	public SimpleStringProperty switchSelectorCHC = new SimpleStringProperty();
	public SimpleStringProperty targetLossCHC = new SimpleStringProperty();
	public SimpleStringProperty targetPowerCHC = new SimpleStringProperty();
	public SimpleStringProperty powerTxCHC = new SimpleStringProperty();
	public SimpleStringProperty powerRxCHC = new SimpleStringProperty();
	public SimpleStringProperty pfibCHC = new SimpleStringProperty();
	public SimpleStringProperty gainEvolutionCHC = new SimpleStringProperty();
	/**
	 * isEmpty does not read the five frequency and width fields from here down, so a row holding
	 * only these values still counts as empty.
	 */
	public SimpleStringProperty minFreqCHC = new SimpleStringProperty();
	public SimpleStringProperty maxFreqCHC = new SimpleStringProperty();
	public SimpleStringProperty minDeadBandFreqCHC = new SimpleStringProperty();
	public SimpleStringProperty maxDeadBandFreqCHC = new SimpleStringProperty();
	public SimpleStringProperty widthInGHzCHC = new SimpleStringProperty();
	
	
	
	/**
	 * True only when every listed field is the empty string; pfibCHC is not checked, so a row with
	 * only pfib set still counts as empty.
	 */
	public boolean isEmpty() {
		// SimpleStringProperty starts out holding null, and a field not set yet counts as empty.
		if (StringUtils.isEmpty(this.getAidCHC())
				&& StringUtils.isEmpty(this.getChannelTypeCHC()) 
				&& StringUtils.isEmpty(this.getWavelengthCHC()) 
				&& StringUtils.isEmpty(this.getModeCHC())
				&& StringUtils.isEmpty(this.getOpaqueCHC()) 
				&& StringUtils.isEmpty(this.getSwitchSelectorCHC()) 
				&& StringUtils.isEmpty(this.getTargetLossCHC())
				&& StringUtils.isEmpty(this.getTargetPowerCHC()) 
				&& StringUtils.isEmpty(this.getPowerTxCHC()) 
				&& StringUtils.isEmpty(this.getPowerRxCHC())
				&& StringUtils.isEmpty(this.getGainEvolutionCHC())) {
			// This is reached only when all eleven checks pass; the && chain stops at the first
			// field that is not blank.
			return true;
		}
		// For example, a row with only powerRxCHC set to "-3.2" fails at the powerRx check and
		// lands here. A row with only minFreqCHC set still returns true.
		return false;
	}

	public String getAidCHC() {
		// Returns the raw property value, which is null for a field never set, so callers that
		// compare or parse it must allow for null.
		return aidCHC.get();
	}

	public void setAidCHC(String aidCHC) {
		// Setting the property notifies its listeners and any bound table cell. Passing null or ""
		// makes this field count as blank in isEmpty.
		this.aidCHC.set(aidCHC);
	}


	public String getChannelTypeCHC() {
		return channelTypeCHC.get();
	}


	public void setChannelTypeCHC(String channelTypeCHC) {
		this.channelTypeCHC.set(channelTypeCHC);
	}

	public String getModeCHC() {
		return modeCHC.get();
	}


	public void setModeCHC(String modeCHC) {
		this.modeCHC.set(modeCHC);
	}


	public String getOpaqueCHC() {
		return opaqueCHC.get();
	}


	public void setOpaqueCHC(String opaqueCHC) {
		this.opaqueCHC.set(opaqueCHC);
	}


	public String getSwitchSelectorCHC() {
		return switchSelectorCHC.get();
	}


	public void setSwitchSelectorCHC(String switchSelectorCHC) {
		this.switchSelectorCHC.set(switchSelectorCHC);
	}


	public String getPowerTxCHC() {
		return powerTxCHC.get();
	}


	public void setPowerTxCHC(String powerTxCHC) {
		this.powerTxCHC.set(powerTxCHC);
	}


	public String getPowerRxCHC() {
		return powerRxCHC.get();
	}


	public void setPowerRxCHC(String powerRxCHC) {
		this.powerRxCHC.set(powerRxCHC);
	}


	public String getPfibCHC() {
		return pfibCHC.get();
	}


	public void setPfibCHC(String pfibCHC) {
		this.pfibCHC.set(pfibCHC);
	}


	public String getGainEvolutionCHC() {
		return gainEvolutionCHC.get();
	}


	public void setGainEvolutionCHC(String gainEvolutionCHC) {
		this.gainEvolutionCHC.set(gainEvolutionCHC);
	}

	public String getWavelengthCHC() {
		return wavelengthCHC.get();
	}
	public void setWavelengthCHC(String wavelengthCHC) {
		this.wavelengthCHC.set(wavelengthCHC);
	}
	public String getTargetLossCHC() {
		return targetLossCHC.get();
	}
	public void setTargetLossCHC(String targetLossCHC) {
		this.targetLossCHC.set(targetLossCHC);
	}
	public String getTargetPowerCHC() {
		return targetPowerCHC.get();
	}
	public void setTargetPowerCHC(String targetPowerCHC) {
		this.targetPowerCHC.set(targetPowerCHC);
	}
	/**
	 * Frequencies are stored as text. Nothing here parses them or checks that the min value is
	 * below the max.
	 */
	public String getMinFreqCHC() {
		return minFreqCHC.get();
	}
	public void setMinFreqCHC(String minFreqCHC) {
		this.minFreqCHC.set(minFreqCHC);
	}
	public String getMaxFreqCHC() {
		return maxFreqCHC.get();
	}
	public void setMaxFreqCHC(String maxFreqCHC) {
		this.maxFreqCHC.set(maxFreqCHC);
	}
	public String getMinDeadBandFreqCHC() {
		return minDeadBandFreqCHC.get();
	}
	public void setMinDeadBandFreqCHC(String minDeadBandFreqCHC) {
		this.minDeadBandFreqCHC.set(minDeadBandFreqCHC);
	}
	public String getMaxDeadBandFreqCHC() {
		return maxDeadBandFreqCHC.get();
	}
	public void setMaxDeadBandFreqCHC(String maxDeadBandFreqCHC) {
		this.maxDeadBandFreqCHC.set(maxDeadBandFreqCHC);
	}
	public String getWidthInGHzCHC() {
		return widthInGHzCHC.get();
	}
	public void setWidthInGHzCHC(String widthInGHzCHC) {
		// Width is plain text like the rest, and it has no link to the min and max frequency
		// fields in this class.
		this.widthInGHzCHC.set(widthInGHzCHC);
	}
}
