package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

/**
 * The kinds of end point that the end point selection of an OTN SNC offers, with the text the
 * selection shows for each.
 */
public enum SNCEndPointSelectionTypes {
    OTN_PAYLOAD("Payload"),
    OTN_VCP("VCP"),
    OTN_GEP("GEP"),
    OTN_OSRP_LAG("OSRP LAG"),
    OTN_PATH_TERM_CTP("Path Terminating CTP");

    private final String endType;

    SNCEndPointSelectionTypes(String endType) {
        this.endType = endType;
    }

    /**
     * The dialog compares the combo's selection with this text, so renaming a value changes which
     * fields it shows.
     */
    public String getEndType() {
        return endType;
    }
}
