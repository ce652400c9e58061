/*
 * Holds eight display strings for one SNC row, set once in the constructor and only read back
 * through getters. Values are stored exactly as passed, with no conversion or null check, so an
 * absent value stays null.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

/**
 * One SNC row of the group SNC member tables: an SNC that can join a group SNC or is in one.
 */
public class AvailableSNCTableRowEntry {

    private final String sncId;
    private final String label;
    private final String pst;
    private final String lep;
    private final String rmtep;
    private final String frequency;
    private final String currentFrequency;
    private final String meshRestorable;

    /**
     * Arguments follow the field order, and all are strings, so swapping two of them compiles but
     * puts values under the wrong columns.
     */
    public AvailableSNCTableRowEntry(String sncId, String label, String pst, String lep, String rmtep,
            String frequency, String currentFrequency, String meshRestorable) {
        this.sncId = sncId;
        this.label = label;
        this.pst = pst;
        this.lep = lep;
        this.rmtep = rmtep;
        this.frequency = frequency;
        this.currentFrequency = currentFrequency;
        this.meshRestorable = meshRestorable;
    }

    public String getSncId() {
        return sncId;
    }

    public String getLabel() {
        return label;
    }

    public String getPst() {
        return pst;
    }

    public String getLep() {
        return lep;
    }

    public String getRmtep() {
        return rmtep;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getCurrentFrequency() {
        return currentFrequency;
    }

    public String getMeshRestorable() {
        return meshRestorable;
    }
}
