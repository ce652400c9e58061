/*
 * Holds a row as fourteen string properties. Each one is reachable both as a public field and
 * through a bean-style getter and setter that read and write that same property, so a value set by
 * either path is seen by anything bound to it. Nothing is parsed or checked here: frequencies,
 * widths and powers stay as the text they were given. isEmpty, built on isBlank, reports whether a
 * row carries any data at all.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the CHC table of the power equalization tool, each field a JavaFX string property that the table binds to and the CSV files read and write.
 */
public class CHCTableRowEntry {

    /**
     * Each property is created without a value, so its getter returns null until a setter or a
     * binding writes one, and isEmpty counts that null as blank.
     */
    public SimpleStringProperty aidCHC = new SimpleStringProperty();
    public SimpleStringProperty channelTypeCHC = new SimpleStringProperty();
    public SimpleStringProperty modeCHC = new SimpleStringProperty();
    public SimpleStringProperty opaqueCHC = new SimpleStringProperty();
    public SimpleStringProperty minFreqCHC = new SimpleStringProperty();
    public SimpleStringProperty maxFreqCHC = new SimpleStringProperty();
    /**
     * The dead band bounds are fields of their own, apart from the minimum and maximum frequencies
     * above; nothing in this class relates them or checks their order.
     */
    public SimpleStringProperty minFreqDeadBandCHC = new SimpleStringProperty();
    public SimpleStringProperty maxFreqDeadBandCHC = new SimpleStringProperty();
    public SimpleStringProperty widthInGHzCHC = new SimpleStringProperty();
    public SimpleStringProperty switchSelectorCHC = new SimpleStringProperty();
    public SimpleStringProperty powerTxCHC = new SimpleStringProperty();
    public SimpleStringProperty powerRxCHC = new SimpleStringProperty();
    public SimpleStringProperty pfibCHC = new SimpleStringProperty();
    /**
     * Any field added to this row must also be added to the isEmpty chain, or a row holding only
     * that field would be reported as empty.
     */
    public SimpleStringProperty gainEvolutionCHC = new SimpleStringProperty();

    /**
     * Only null and the zero-length string count as blank; a value of a single space has length
     * one, so it counts as data.
     */
    private static boolean isBlank(SimpleStringProperty property) {
        return property.get() == null || property.get().isEmpty();
    }

    /** True when no field holds a value. */
    public boolean isEmpty() {
        // The && chain stops at the first field holding data, so a row whose aid is set returns
        // false after one check, while a row with every field null or empty checks all fourteen
        // and returns true.
        return isBlank(aidCHC) && isBlank(channelTypeCHC) && isBlank(modeCHC) && isBlank(opaqueCHC) && isBlank(minFreqCHC) && isBlank(maxFreqCHC) && isBlank(minFreqDeadBandCHC) && isBlank(maxFreqDeadBandCHC) && isBlank(widthInGHzCHC) && isBlank(switchSelectorCHC) && isBlank(powerTxCHC) && isBlank(powerRxCHC) && isBlank(pfibCHC) && isBlank(gainEvolutionCHC);
    }

    public String getAidCHC() {
        return aidCHC.get();
    }

    /**
     * Setting through the property notifies its listeners, so a table cell bound to aidCHC shows
     * the new value; the other setters below behave the same way.
     */
    public void setAidCHC(String aidCHC) {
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

    public String getMinFreqDeadBandCHC() {
        return minFreqDeadBandCHC.get();
    }

    public void setMinFreqDeadBandCHC(String minFreqDeadBandCHC) {
        this.minFreqDeadBandCHC.set(minFreqDeadBandCHC);
    }

    public String getMaxFreqDeadBandCHC() {
        return maxFreqDeadBandCHC.get();
    }

    public void setMaxFreqDeadBandCHC(String maxFreqDeadBandCHC) {
        this.maxFreqDeadBandCHC.set(maxFreqDeadBandCHC);
    }

    public String getWidthInGHzCHC() {
        return widthInGHzCHC.get();
    }

    public void setWidthInGHzCHC(String widthInGHzCHC) {
        this.widthInGHzCHC.set(widthInGHzCHC);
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
}
