/*
 * Holds a row as sixteen string properties, each shared by a public field and a getter and setter
 * that read and write the same property, so bindings and setters stay in step. Values are kept as
 * text with no parsing or range check, including the frequency, width, power and loss fields.
 * isEmpty, built on isBlank, reports whether a row has no data in any of its sixteen fields.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the fixed grid NMCC table of the power equalization tool, each field a JavaFX string property that the table binds to and the CSV files read and write.
 */
public class NMCCFixedTableRowEntry {

    /**
     * Properties start out holding null, so each getter returns null until its field is set, and
     * isEmpty treats that null as blank.
     */
    public SimpleStringProperty aidNMCC = new SimpleStringProperty();
    public SimpleStringProperty channelTypeNMCC = new SimpleStringProperty();
    public SimpleStringProperty wavelengthNMCC = new SimpleStringProperty();
    /**
     * The central, minimum and maximum frequencies and widthInGHzNMCC are independent fields;
     * setting one does not update the others, so a caller changing a channel's frequency range
     * must set each one that applies.
     */
    public SimpleStringProperty centralFreqNMCC = new SimpleStringProperty();
    public SimpleStringProperty minFreqNMCC = new SimpleStringProperty();
    public SimpleStringProperty maxFreqNMCC = new SimpleStringProperty();
    public SimpleStringProperty widthInGHzNMCC = new SimpleStringProperty();
    /**
     * referenceBwNMCC, targetPowerNMCC, targetLossNMCC and estimatedPowerNMCC are stored as given;
     * no value here is derived from another.
     */
    public SimpleStringProperty referenceBwNMCC = new SimpleStringProperty();
    public SimpleStringProperty targetPowerNMCC = new SimpleStringProperty();
    public SimpleStringProperty targetLossNMCC = new SimpleStringProperty();
    public SimpleStringProperty estimatedPowerNMCC = new SimpleStringProperty();
    public SimpleStringProperty powerTxNMCC = new SimpleStringProperty();
    public SimpleStringProperty powerRxNMCC = new SimpleStringProperty();
    public SimpleStringProperty pfibNMCC = new SimpleStringProperty();
    /**
     * pfibDeltaNMCC is kept beside pfibNMCC rather than computed from it, so a change to pfibNMCC
     * leaves the delta as it was.
     */
    public SimpleStringProperty pfibDeltaNMCC = new SimpleStringProperty();
    /**
     * A new field must be added to the isEmpty chain too, or a row holding only that field would
     * count as empty.
     */
    public SimpleStringProperty gainEvolutionNMCC = new SimpleStringProperty();

    /**
     * Null and the zero-length string are blank; whitespace is not, so a field holding " " makes
     * the row non-empty.
     */
    private static boolean isBlank(SimpleStringProperty property) {
        return property.get() == null || property.get().isEmpty();
    }

    /** True when no field holds a value. */
    public boolean isEmpty() {
        // Returns true only when all sixteen fields are blank; the chain short-circuits on the
        // first field with data, so for a row whose aid is "X" it returns false after one check.
        return isBlank(aidNMCC) && isBlank(channelTypeNMCC) && isBlank(wavelengthNMCC) && isBlank(centralFreqNMCC) && isBlank(minFreqNMCC) && isBlank(maxFreqNMCC) && isBlank(widthInGHzNMCC) && isBlank(referenceBwNMCC) && isBlank(targetPowerNMCC) && isBlank(targetLossNMCC) && isBlank(estimatedPowerNMCC) && isBlank(powerTxNMCC) && isBlank(powerRxNMCC) && isBlank(pfibNMCC) && isBlank(pfibDeltaNMCC) && isBlank(gainEvolutionNMCC);
    }

    public String getAidNMCC() {
        return aidNMCC.get();
    }

    public void setAidNMCC(String aidNMCC) {
        this.aidNMCC.set(aidNMCC);
    }

    public String getChannelTypeNMCC() {
        return channelTypeNMCC.get();
    }

    public void setChannelTypeNMCC(String channelTypeNMCC) {
        this.channelTypeNMCC.set(channelTypeNMCC);
    }

    public String getWavelengthNMCC() {
        return wavelengthNMCC.get();
    }

    public void setWavelengthNMCC(String wavelengthNMCC) {
        this.wavelengthNMCC.set(wavelengthNMCC);
    }

    public String getCentralFreqNMCC() {
        return centralFreqNMCC.get();
    }

    public void setCentralFreqNMCC(String centralFreqNMCC) {
        this.centralFreqNMCC.set(centralFreqNMCC);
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

    public String getWidthInGHzNMCC() {
        return widthInGHzNMCC.get();
    }

    public void setWidthInGHzNMCC(String widthInGHzNMCC) {
        this.widthInGHzNMCC.set(widthInGHzNMCC);
    }

    public String getReferenceBwNMCC() {
        return referenceBwNMCC.get();
    }

    public void setReferenceBwNMCC(String referenceBwNMCC) {
        this.referenceBwNMCC.set(referenceBwNMCC);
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

    public String getEstimatedPowerNMCC() {
        return estimatedPowerNMCC.get();
    }

    public void setEstimatedPowerNMCC(String estimatedPowerNMCC) {
        this.estimatedPowerNMCC.set(estimatedPowerNMCC);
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

    /**
     * Writes through the property, so listeners and bound table cells see the change; the other
     * setters work alike.
     */
    public void setPfibNMCC(String pfibNMCC) {
        this.pfibNMCC.set(pfibNMCC);
    }

    public String getPfibDeltaNMCC() {
        return pfibDeltaNMCC.get();
    }

    public void setPfibDeltaNMCC(String pfibDeltaNMCC) {
        this.pfibDeltaNMCC.set(pfibDeltaNMCC);
    }

    public String getGainEvolutionNMCC() {
        return gainEvolutionNMCC.get();
    }

    public void setGainEvolutionNMCC(String gainEvolutionNMCC) {
        this.gainEvolutionNMCC.set(gainEvolutionNMCC);
    }
}
