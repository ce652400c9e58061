/*
 * Holds one table row as six JavaFX string properties, each exposed both as a public field and
 * through a plain getter and setter pair.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the CHC custom power levels table of the power equalization tool: the wanted power of one channel.
 */
public class CHCCustomPowerLevelTableRowEntry {

    /**
     * Public so callers can listen to a cell directly; each starts with a null value, so the
     * getters return null until a value is set.
     */
    public SimpleStringProperty aidCHC = new SimpleStringProperty();
    public SimpleStringProperty channelTypeCHC = new SimpleStringProperty();
    public SimpleStringProperty opaqueCHC = new SimpleStringProperty();
    public SimpleStringProperty wavelengthCHC = new SimpleStringProperty();
    public SimpleStringProperty pfibCHC = new SimpleStringProperty();
    public SimpleStringProperty powerCHC = new SimpleStringProperty();

    /**
     * The getters and setters read and write the property value, so a change made through a setter
     * reaches any listener on the field.
     */
    public String getAidCHC() {
        return aidCHC.get();
    }

    public void setAidCHC(String aidCHC) {
        this.aidCHC.set(aidCHC);
    }

    public String getChannelTypeCHC() {
        return channelTypeCHC.get();
    }

    public void setChannelTypeCHC(String channelTypeCHC) {
        this.channelTypeCHC.set(channelTypeCHC);
    }

    public String getOpaqueCHC() {
        return opaqueCHC.get();
    }

    public void setOpaqueCHC(String opaqueCHC) {
        this.opaqueCHC.set(opaqueCHC);
    }

    public String getWavelengthCHC() {
        return wavelengthCHC.get();
    }

    public void setWavelengthCHC(String wavelengthCHC) {
        this.wavelengthCHC.set(wavelengthCHC);
    }

    public String getPfibCHC() {
        return pfibCHC.get();
    }

    public void setPfibCHC(String pfibCHC) {
        this.pfibCHC.set(pfibCHC);
    }

    public String getPowerCHC() {
        return powerCHC.get();
    }

    public void setPowerCHC(String powerCHC) {
        this.powerCHC.set(powerCHC);
    }
}
