/*
 * Holds one SSC table row as twelve JavaFX string properties, each with a getter and setter that
 * read or write the property's value, following the same pattern as the CHC row with a different
 * set of fields. The properties are public so table columns can bind to the property objects.
 * isEmpty runs StringUtils.isEmpty over ten of them, so null and "" both count as blank. Values
 * are stored as text with no parsing or range checks.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import javafx.beans.property.SimpleStringProperty;

import org.apache.commons.lang3.StringUtils;

/**
 * One row of the SSC table, held as JavaFX string properties so table columns bind to each field
 * and refresh on set.
 */
public class SSCTableRowEntry {
	
	/**
	 * Each property holds null until set, so a new row reads as empty and its getters return null.
	 */
	public SimpleStringProperty aidSSC = new SimpleStringProperty();
	public SimpleStringProperty channelTypeSSC = new SimpleStringProperty();
	public SimpleStringProperty minFreqSSC = new SimpleStringProperty();
	public SimpleStringProperty maxFreqSSC = new SimpleStringProperty();
	public SimpleStringProperty actualAttenuationSSC = new SimpleStringProperty();
	public SimpleStringProperty baseTargetPowerSSC = new SimpleStringProperty();
	public SimpleStringProperty referenceBwSSC = new SimpleStringProperty();
	public SimpleStringProperty powerTxSSC = new SimpleStringProperty();
	public SimpleStringProperty powerRxSSC = new SimpleStringProperty();
	/**
	 * Unlike the CHC row, pfib is part of this row's empty check.
	 */
	public SimpleStringProperty pfibSSC = new SimpleStringProperty();
	public SimpleStringProperty gainEvolutionSSC = new SimpleStringProperty();
	public SimpleStringProperty biasSSC = new SimpleStringProperty();
	
	/**
	 * True only when these ten fields are the empty string; the base target power and the
	 * reference bandwidth are not checked.
	 */
	public boolean isEmpty() {
		// A field never set still holds null and counts as empty.
		if (StringUtils.isEmpty(this.getAidSSC())
				&& StringUtils.isEmpty(this.getChannelTypeSSC())
				&& StringUtils.isEmpty(this.getMinFreqSSC())
				&& StringUtils.isEmpty(this.getMaxFreqSSC())
				&& StringUtils.isEmpty(this.getActualAttenuationSSC())
				&& StringUtils.isEmpty(this.getPowerTxSSC()) 
				&& StringUtils.isEmpty(this.getPowerRxSSC()) 
				&& StringUtils.isEmpty(this.getPfibSSC())
				&& StringUtils.isEmpty(this.getGainEvolutionSSC())
				&& StringUtils.isEmpty(this.getBiasSSC())){
				
			// This is reached only when all ten checks pass; the && chain stops at the first field
			// that is not blank.
			return true;
		}
		// For example, a row with only powerRxSSC set to "-3.2" stops at that check and returns
		// false here. A row with only baseTargetPowerSSC set still returns true.
		return false;
	}

	public String getAidSSC() {
		// Returns null for a field never set, so callers that compare or parse the value must
		// allow for null.
		return aidSSC.get();
	}

	public void setAidSSC(String aidSSC) {
		// Setting the property notifies listeners and bound cells. Passing null or "" makes this
		// field blank for isEmpty.
		this.aidSSC.set(aidSSC);
	}

	public String getChannelTypeSSC() {
		return channelTypeSSC.get();
	}

	public void setChannelTypeSSC(String channelTypeSSC) {
		this.channelTypeSSC.set(channelTypeSSC);
	}

	public String getMinFreqSSC() {
		return minFreqSSC.get();
	}

	public void setMinFreqSSC(String minFreqSSC) {
		this.minFreqSSC.set(minFreqSSC);
	}

	public String getMaxFreqSSC() {
		return maxFreqSSC.get();
	}

	public void setMaxFreqSSC(String maxFreqSSC) {
		this.maxFreqSSC.set(maxFreqSSC);
	}

	public String getActualAttenuationSSC() {
		return actualAttenuationSSC.get();
	}

	public void setActualAttenuationSSC(String actualAttenuationSSC) {
		this.actualAttenuationSSC.set(actualAttenuationSSC);
	}

	public String getBaseTargetPowerSSC() {
		return baseTargetPowerSSC.get();
	}

	public void setBaseTargetPowerSSC(String baseTargetPowerSSC) {
		this.baseTargetPowerSSC.set(baseTargetPowerSSC);
	}

	public String getReferenceBwSSC() {
		return referenceBwSSC.get();
	}

	public void setReferenceBwSSC(String referenceBwSSC) {
		this.referenceBwSSC.set(referenceBwSSC);
	}

	public String getPowerTxSSC() {
		return powerTxSSC.get();
	}

	public void setPowerTxSSC(String powerTxSSC) {
		this.powerTxSSC.set(powerTxSSC);
	}

	public String getPowerRxSSC() {
		return powerRxSSC.get();
	}

	public void setPowerRxSSC(String powerRxSSC) {
		this.powerRxSSC.set(powerRxSSC);
	}

	public String getPfibSSC() {
		return pfibSSC.get();
	}

	public void setPfibSSC(String pfibSSC) {
		this.pfibSSC.set(pfibSSC);
	}

	public String getGainEvolutionSSC() {
		return gainEvolutionSSC.get();
	}

	public void setGainEvolutionSSC(String gainEvolutionSSC) {
		this.gainEvolutionSSC.set(gainEvolutionSSC);
	}

	/**
	 * Bias is the last field the empty check reads. Like the others, it is plain text with no
	 * numeric validation.
	 */
	public String getBiasSSC() {
		return biasSSC.get();
	}

	public void setBiasSSC(String biasSSC) {
		this.biasSSC.set(biasSSC);
	}
}
