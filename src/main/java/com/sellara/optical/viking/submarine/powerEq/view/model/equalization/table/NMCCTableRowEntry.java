/*
 * Holds one editable row of an NMCC table as sixteen string-valued JavaFX properties plus a
 * selection flag, so table columns can bind to each value while callers read and write it through
 * plain getters and setters. A row may also carry the PEQDataFacilityNMCC it was built from, which
 * the class only stores and hands back. isEmpty reports whether every string value is empty, and
 * NMCCTableViewModel uses it to drop blank rows while importing a CSV file, after which it finds
 * rows by their AID value.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.jalnovel.tnui.app.Context;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Model for NMCC table rows
 *
 */
public class NMCCTableRowEntry {

   
	/**
	 * Kept private and exposed through getCheckBoxSelection, which returns the property itself so
	 * a checkbox can bind to it; its value starts as false.
	 */
	private SimpleBooleanProperty checkBoxSelection = new SimpleBooleanProperty();
    /**
     * Every string property starts with a null value, so each getter returns null until its setter
     * runs; isEmpty depends on that.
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
    public SimpleStringProperty pfibDeltaNMCC = new SimpleStringProperty();

    
    /**
     * Optional link to the data unit behind this row; only the one-argument constructor sets it.
     */
    private PEQDataFacilityNMCC nmcc = null;

    public NMCCTableRowEntry(){}
    
    /**
     * Create an empty NMCC Table Row Entry with the specified NMCC.
     * 
     * @param nmcc a NMCC data unit.
     */
    public NMCCTableRowEntry(PEQDataFacilityNMCC nmcc) {
    	// Only stores the reference; all string values and the selection flag stay at their
    	// defaults, null and false.
    	this.nmcc = nmcc;
    }

    /**
     * Returns true only when all sixteen string values are empty strings, in which case the chain
     * falls through to the final return.
     */
    public boolean isEmpty() {
        try {
        	
            // The && chain stops at the first non-empty value, so a row whose AID is "R1" returns
            // false without reading the rest. A row whose AID is "" and whose channel type was
            // never set throws on the null in the catch, also returning false. A freshly built row
            // with nothing set therefore counts as not empty.
            if (!(getAidNMCC().isEmpty() &&
            	getChannelTypeNMCC().isEmpty() &&
            	getCentralFreqNMCC().isEmpty() &&
            	getWidthInGHzNMCC().isEmpty() &&
            	getTargetPowerNMCC().isEmpty() &&
            	getTargetLossNMCC().isEmpty() &&
            	getPowerTxNMCC().isEmpty() &&
            	getPowerRxNMCC().isEmpty() &&
            	getPfibNMCC().isEmpty() &&
            	getGainEvolutionNMCC().isEmpty() &&
            	getReferenceBwNMCC().isEmpty() &&
            	getControlSscNMCC().isEmpty() &&
            	getEstimatedPowerNMCC().isEmpty() &&
            	getMinFreqNMCC().isEmpty() &&
            	getMaxFreqNMCC().isEmpty() &&
            	getPfibDeltaNMCC().isEmpty()
                ))
                    return false;
        } catch (Exception e) {
            // a value that cannot be read counts as not empty
            Context.logError(e);
            return false;
        }
        return true;
    }

    public String getAidNMCC() {
        return aidNMCC.get();
    }

    public void setAidNMCC(String aidNmccNMCC) {
        this.aidNMCC.set(aidNmccNMCC);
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
    
    public String getPfibDeltaNMCC() {
        return pfibDeltaNMCC.get();
    }

    public void setPfibDeltaNMCC(String deltaPfibNMCC) {
        this.pfibDeltaNMCC.set(deltaPfibNMCC);
    }
    
    /**
     * Hands out the live property rather than its value, so a change made through a binding shows
     * up in isSelected.
     */
    public SimpleBooleanProperty getCheckBoxSelection() {
        return checkBoxSelection;
    }

    /**
     * The Boolean is unboxed when it is set, so passing null throws a NullPointerException.
     */
    public void setCheckBoxSelection(Boolean checkBoxSelection) {
        this.checkBoxSelection.set(checkBoxSelection);
    }
    
    /**
     * Reads the current flag value, which is false until something sets the property.
     */
    public boolean isSelected() {
        return checkBoxSelection.get();
    }

	/**
	 * Null for rows built with the no-argument constructor.
	 */
	public PEQDataFacilityNMCC getNmcc() {
		return nmcc;
	}

}
