package com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt;

import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the NMCC fault management table; aidNMCC is the key the tab view model matches rows
 * on.
 */
public class ASEFaultMgmtNMCCTableRowEntry {
	
	
	private SimpleStringProperty aidNMCC = new SimpleStringProperty();
	/**
	 * All columns, including frequency, width, power and delta values, are text, so parsing and
	 * units are left to whoever fills them.
	 */
	private SimpleStringProperty centralFreqNMCC = new SimpleStringProperty();
	private SimpleStringProperty spectralWidthNMCC = new SimpleStringProperty();
	private SimpleStringProperty controllerOutputPowerNMCC = new SimpleStringProperty();
	private SimpleStringProperty inputPowerSourceNMCC = new SimpleStringProperty();
	private SimpleStringProperty derivedInputPowerNMCC = new SimpleStringProperty();
	private SimpleStringProperty referenceInputPowerNMCC = new SimpleStringProperty();
	private SimpleStringProperty signalMonitoringDelta = new SimpleStringProperty();
	private SimpleStringProperty signalStatus = new SimpleStringProperty();
	private SimpleStringProperty baseTargetPowerSSC = new SimpleStringProperty();
	
	/**
	 * Source data for the row; only stored, never copied into the properties.
	 */
	private ASEFaultMgmtDataFacilityNMCC dataNMCC = null;
	
	

	public ASEFaultMgmtNMCCTableRowEntry() {
		
	}
	
	/**
	 * Leaves every property null until setters are called.
	 */
	public ASEFaultMgmtNMCCTableRowEntry(ASEFaultMgmtDataFacilityNMCC dataNMCC) {
		super();
		setDataNMCC(dataNMCC);
	}


	/**
	 * @return the aidNMCC
	 */
	public String getAidNMCC() {
		return aidNMCC.get();
	}

	/**
	 * @param aidNMCC the aidNMCC to set
	 */
	public void setAidNMCC(String aidNMCC) {
		this.aidNMCC.set(aidNMCC);
	}

	/**
	 * @return the centralFreqNMCC
	 */
	public String getCentralFreqNMCC() {
		return centralFreqNMCC.get();
	}

	/**
	 * @param centralFreqNMCC the centralFreqNMCC to set
	 */
	public void setCentralFreqNMCC(String centralFreqNMCC) {
		this.centralFreqNMCC.set(centralFreqNMCC);
	}

	/**
	 * @return the spectralWidthNMCC
	 */
	public String getSpectralWidthNMCC() {
		return spectralWidthNMCC.get();
	}

	/**
	 * @param spectralWidthNMCC the spectralWidthNMCC to set
	 */
	public void setSpectralWidthNMCC(String spectralWidthNMCC) {
		this.spectralWidthNMCC.set(spectralWidthNMCC);
	}

	/**
	 * @return the controllerOutputPowerNMCC
	 */
	public String getControllerOutputPowerNMCC() {
		return controllerOutputPowerNMCC.get();
	}

	/**
	 * @param controllerOutputPowerNMCC the controllerOutputPowerNMCC to set
	 */
	public void setControllerOutputPowerNMCC(String controllerOutputPowerNMCC) {
		this.controllerOutputPowerNMCC.set(controllerOutputPowerNMCC);
	}

	/**
	 * @return the inputPowerSourceNMCC
	 */
	public String getInputPowerSourceNMCC() {
		return inputPowerSourceNMCC.get();
	}

	/**
	 * @param inputPowerSourceNMCC the inputPowerSourceNMCC to set
	 */
	public void setInputPowerSourceNMCC(String inputPowerSourceNMCC) {
		this.inputPowerSourceNMCC.set(inputPowerSourceNMCC);
	}

	/**
	 * @return the derivedInputPowerNMCC
	 */
	public String getDerivedInputPowerNMCC() {
		return derivedInputPowerNMCC.get();
	}

	/**
	 * @param derivedInputPowerNMCC the derivedInputPowerNMCC to set
	 */
	public void setDerivedInputPowerNMCC(String derivedInputPowerNMCC) {
		this.derivedInputPowerNMCC.set(derivedInputPowerNMCC);
	}

	/**
	 * @return the referenceInputPowerNMCC
	 */
	public String getReferenceInputPowerNMCC() {
		return referenceInputPowerNMCC.get();
	}

	/**
	 * @param referenceInputPowerNMCC the referenceInputPowerNMCC to set
	 */
	public void setReferenceInputPowerNMCC(String referenceInputPowerNMCC) {
		this.referenceInputPowerNMCC.set(referenceInputPowerNMCC);
	}

	/**
	 * @return the signalMonitoringDelta
	 */
	public String getSignalMonitoringDelta() {
		return signalMonitoringDelta.get();
	}

	/**
	 * @param signalMonitoringDelta the signalMonitoringDelta to set
	 */
	public void setSignalMonitoringDelta(String signalMonitoringDelta) {
		this.signalMonitoringDelta.set(signalMonitoringDelta);
	}

	/**
	 * @return the signalStatus
	 */
	public String getSignalStatus() {
		return signalStatus.get();
	}

	/**
	 * @param signalStatus the signalStatus to set
	 */
	public void setSignalStatus(String signalStatus) {
		this.signalStatus.set(signalStatus);
	}

	/**
	 * @return the baseTargetPowerSSC
	 */
	public String getBaseTargetPowerSSC() {
		return baseTargetPowerSSC.get();
	}

	/**
	 * @param baseTargetPowerSSC the baseTargetPowerSSC to set
	 */
	public void setBaseTargetPowerSSC(String baseTargetPowerSSC) {
		this.baseTargetPowerSSC.set(baseTargetPowerSSC);
	}

	/**
	 * @return the dataNMCC
	 */
	public ASEFaultMgmtDataFacilityNMCC getDataNMCC() {
		return dataNMCC;
	}

	/**
	 * @param dataNMCC the dataNMCC to set
	 */
	public void setDataNMCC(ASEFaultMgmtDataFacilityNMCC dataNMCC) {
		this.dataNMCC = dataNMCC;
	}
	
	
}
