/*
 * Holds one table row of fifteen text values, each kept in its own JavaFX string property, so
 * anything observing a property sees what a setter writes. Each getter and setter pair reads and
 * writes one property's value directly. isEmpty reports whether every one of the fifteen values is
 * the empty string.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.jalnovel.tnui.app.Context;

import javafx.beans.property.SimpleStringProperty;

public class NMCCTableRowEntry {
	
	/**
	 * The public fields and the accessors reach the same property objects. Each property starts
	 * out holding null until a setter stores a value.
	 */
	public SimpleStringProperty aidNMCC = new SimpleStringProperty();
	public SimpleStringProperty channelTypeNMCC = new SimpleStringProperty();
	public SimpleStringProperty centralFreqNMCC = new SimpleStringProperty();
	public SimpleStringProperty widthInGHzNMCC = new SimpleStringProperty();
	public SimpleStringProperty minFreqNMCC = new SimpleStringProperty();
	public SimpleStringProperty maxFreqNMCC = new SimpleStringProperty();
	public SimpleStringProperty targetPowerNMCC = new SimpleStringProperty();
	public SimpleStringProperty targetLossNMCC = new SimpleStringProperty();
	public SimpleStringProperty powerTxNMCC = new SimpleStringProperty();
	public SimpleStringProperty powerRxNMCC = new SimpleStringProperty();
	public SimpleStringProperty pfibNMCC = new SimpleStringProperty();
	public SimpleStringProperty gainEvolutionNMCC = new SimpleStringProperty();
	public SimpleStringProperty referenceBwNMCC = new SimpleStringProperty();
	public SimpleStringProperty controlSscNMCC = new SimpleStringProperty();
	public SimpleStringProperty estimatedPowerNMCC = new SimpleStringProperty();
	
	
	/**
	 * Returns true only when all fifteen values are the empty string. A single non-empty value
	 * makes it return false, and so does any exception thrown while checking.
	 */
	public boolean isEmpty() {
		try{
			// The && chain stops at the first non-empty value, so later getters are not called.
			// For example, a row with only aidNMCC set to "A1" returns false at the first test,
			// even if every other value is still null.
			if (this.getAidNMCC() .isEmpty()
					&& this.getChannelTypeNMCC() .isEmpty()
					&& this.getCentralFreqNMCC() .isEmpty()
					&& this.getWidthInGHzNMCC() .isEmpty()
					&& this.getTargetPowerNMCC() .isEmpty()
					&& this.getTargetLossNMCC() .isEmpty()
					&& this.getPowerTxNMCC() .isEmpty() 
					&& this.getPowerRxNMCC() .isEmpty() 
					&& this.getPfibNMCC() .isEmpty()
					&& this.getGainEvolutionNMCC() .isEmpty()
					&& this.getReferenceBwNMCC() .isEmpty()
					&& this.getControlSscNMCC() .isEmpty()
					&& this.getEstimatedPowerNMCC() .isEmpty()
					&& this.getMinFreqNMCC() .isEmpty()
					&& this.getMaxFreqNMCC() .isEmpty()){

				return true;
			}
		}catch (Exception e) {
			// For a row that was built but never filled, the first getter returns null and calling
			// isEmpty on it throws. The exception is logged through Context here, and the method
			// falls through to return false.
			Context.logError(e);
		}
		return false;
	}

	/**
	 * Each getter returns the property's current value, which is null if no setter has run for
	 * that property.
	 */
	public String getAidNMCC() {
		return aidNMCC.get();
	}

	/**
	 * Each setter stores its value through the property, so any listener or binding on that
	 * property is notified of the change.
	 */
	public void setAidNMCC(String aidNmccNMCC) {
		this.aidNMCC.set(aidNmccNMCC);;
	}

	public String getChannelTypeNMCC() {
		return channelTypeNMCC.get();
	}

	public void setChannelTypeNMCC(String channelTypeNMCC) {
		this.channelTypeNMCC.set(channelTypeNMCC);
	}

	public String getCentralFreqNMCC() {
		return centralFreqNMCC.get();
	}

	public void setCentralFreqNMCC(String centralFreqNMCC) {
		this.centralFreqNMCC.set(centralFreqNMCC);
	}

	public String getWidthInGHzNMCC() {
		return widthInGHzNMCC.get();
	}

	public void setWidthInGHzNMCC(String widthInGHzNMCC) {
		this.widthInGHzNMCC.set(widthInGHzNMCC);
	}

	public String getTargetPowerNMCC() {
		return targetPowerNMCC.get();
	}

	public void setTargetPowerNMCC(String targetPowerNMCC) {
		this.targetPowerNMCC.set(targetPowerNMCC);
	}

	public String getTargetLossNMCC() {
		return targetLossNMCC.get();
	}

	public void setTargetLossNMCC(String targetLossNMCC) {
		this.targetLossNMCC.set(targetLossNMCC);
	}

	public String getPowerTxNMCC() {
		return powerTxNMCC.get();
	}

	public void setPowerTxNMCC(String powerTxNMCC) {
		this.powerTxNMCC.set(powerTxNMCC);
	}

	public String getPowerRxNMCC() {
		return powerRxNMCC.get();
	}

	public void setPowerRxNMCC(String powerRxNMCC) {
		this.powerRxNMCC.set(powerRxNMCC);
	}

	public String getPfibNMCC() {
		return pfibNMCC.get();
	}

	public void setPfibNMCC(String pfibNMCC) {
		this.pfibNMCC.set(pfibNMCC);
	}

	public String getGainEvolutionNMCC() {
		return gainEvolutionNMCC.get();
	}

	public void setGainEvolutionNMCC(String gainEvolutionNMCC) {
		this.gainEvolutionNMCC.set(gainEvolutionNMCC);
	}

	public String getReferenceBwNMCC() {
		return referenceBwNMCC.get();
	}

	public void setReferenceBwNMCC(String referenceBwNMCC) {
		this.referenceBwNMCC.set(referenceBwNMCC);
	}

	public String getControlSscNMCC() {
		return controlSscNMCC.get();
	}

	public void setControlSscNMCC(String controlSscNMCC) {
		this.controlSscNMCC.set(controlSscNMCC);
	}

	public String getEstimatedPowerNMCC() {
		return estimatedPowerNMCC.get();
	}

	public void setEstimatedPowerNMCC(String estimatedPowerNMCC) {
		this.estimatedPowerNMCC.set(estimatedPowerNMCC);
	}

	public String getMinFreqNMCC() {
		return minFreqNMCC.get();
	}

	public void setMinFreqNMCC(String minFreqNMCC) {
		this.minFreqNMCC.set(minFreqNMCC);
	}

	public String getMaxFreqNMCC() {
		return maxFreqNMCC.get();
	}

	public void setMaxFreqNMCC(String maxFreqNMCC) {
		this.maxFreqNMCC.set(maxFreqNMCC);
	}
}
