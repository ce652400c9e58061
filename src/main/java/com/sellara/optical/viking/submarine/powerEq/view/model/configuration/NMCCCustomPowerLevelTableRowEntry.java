/*
 * Holds one table row as six JavaFX string properties, each public and wrapped by a getter and
 * setter that read and write its value.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the NMCC custom power levels table of the power equalization tool: the wanted power of one network media channel.
 */
public class NMCCCustomPowerLevelTableRowEntry {

    /**
     * Each property starts with a null value, so its getter returns null until a value is set.
     */
    public SimpleStringProperty aidNMCC = new SimpleStringProperty();
    public SimpleStringProperty channelTypeNMCC = new SimpleStringProperty();
    public SimpleStringProperty centralFreqNMCC = new SimpleStringProperty();
    public SimpleStringProperty widthInGHzNMCC = new SimpleStringProperty();
    public SimpleStringProperty pfibNMCC = new SimpleStringProperty();
    public SimpleStringProperty powerNMCC = new SimpleStringProperty();

    /**
     * Setters go through the property, so listeners on the public field see each change.
     */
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

    /**
     * Central frequency and width are stored as text with no numeric check; readers must parse
     * them.
     */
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

    public String getPfibNMCC() {
        return pfibNMCC.get();
    }

    public void setPfibNMCC(String pfibNMCC) {
        this.pfibNMCC.set(pfibNMCC);
    }

    public String getPowerNMCC() {
        return powerNMCC.get();
    }

    public void setPowerNMCC(String powerNMCC) {
        this.powerNMCC.set(powerNMCC);
    }
}
