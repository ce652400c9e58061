/*
 * Holds a row as seven string properties, each shared by a public field and a getter and setter
 * pair that read and write the same property. Unlike the CHC, NMCC and SSC rows, it has no isEmpty
 * check, and CHMONTableViewModel adds every parsed row of this type to its table, blank ones
 * included.
 */
package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the CHMON table of the power equalization tool: the powers a channel monitor measures for one wavelength.
 */
public class CHMONTableRowEntry {

    /**
     * Every property starts with a null value, so a getter returns null for any field that was
     * never set.
     */
    public SimpleStringProperty wavelengthChmon = new SimpleStringProperty();
    public SimpleStringProperty powerTxChmon = new SimpleStringProperty();
    public SimpleStringProperty powerRxChmon = new SimpleStringProperty();
    /**
     * The normalized powers are stored beside the measured ones in powerTxChmon and powerRxChmon;
     * nothing links them here, so each must be set on its own.
     */
    public SimpleStringProperty powerTxNormChmon = new SimpleStringProperty();
    public SimpleStringProperty powerRxNormChmon = new SimpleStringProperty();
    public SimpleStringProperty pfibChmon = new SimpleStringProperty();
    public SimpleStringProperty gainEvolChmon = new SimpleStringProperty();

    public String getWavelengthChmon() {
        return wavelengthChmon.get();
    }

    public void setWavelengthChmon(String wavelengthChmon) {
        this.wavelengthChmon.set(wavelengthChmon);
    }

    public String getPowerTxChmon() {
        return powerTxChmon.get();
    }

    public void setPowerTxChmon(String powerTxChmon) {
        this.powerTxChmon.set(powerTxChmon);
    }

    public String getPowerRxChmon() {
        return powerRxChmon.get();
    }

    public void setPowerRxChmon(String powerRxChmon) {
        this.powerRxChmon.set(powerRxChmon);
    }

    public String getPowerTxNormChmon() {
        return powerTxNormChmon.get();
    }

    public void setPowerTxNormChmon(String powerTxNormChmon) {
        this.powerTxNormChmon.set(powerTxNormChmon);
    }

    public String getPowerRxNormChmon() {
        return powerRxNormChmon.get();
    }

    public void setPowerRxNormChmon(String powerRxNormChmon) {
        this.powerRxNormChmon.set(powerRxNormChmon);
    }

    public String getPfibChmon() {
        return pfibChmon.get();
    }

    public void setPfibChmon(String pfibChmon) {
        this.pfibChmon.set(pfibChmon);
    }

    public String getGainEvolChmon() {
        return gainEvolChmon.get();
    }

    public void setGainEvolChmon(String gainEvolChmon) {
        this.gainEvolChmon.set(gainEvolChmon);
    }
}
