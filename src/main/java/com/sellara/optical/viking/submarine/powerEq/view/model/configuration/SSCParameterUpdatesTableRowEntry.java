package com.sellara.optical.viking.submarine.powerEq.view.model.configuration;

import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the SSC parameter updates table of the power equalization tool: the base target power and reference bandwidth to set on one SSC.
 */
public class SSCParameterUpdatesTableRowEntry {

    /**
     * Power and bandwidth are kept as text exactly as given; nothing in this class parses or
     * range-checks them.
     */
    public SimpleStringProperty aidSSC = new SimpleStringProperty();
    public SimpleStringProperty baseTargetPower = new SimpleStringProperty();
    public SimpleStringProperty referenceBandwidth = new SimpleStringProperty();

    public String getAidSSC() {
        return aidSSC.get();
    }

    public void setAidSSC(String aidSSC) {
        this.aidSSC.set(aidSSC);
    }

    public String getBaseTargetPower() {
        return baseTargetPower.get();
    }

    /**
     * Writes through the property, so a bound table cell shows the new value without the row being
     * replaced.
     */
    public void setBaseTargetPower(String baseTargetPower) {
        this.baseTargetPower.set(baseTargetPower);
    }

    public String getReferenceBandwidth() {
        return referenceBandwidth.get();
    }

    public void setReferenceBandwidth(String referenceBandwidth) {
        this.referenceBandwidth.set(referenceBandwidth);
    }
}
