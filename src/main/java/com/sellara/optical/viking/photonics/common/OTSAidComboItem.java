package com.sellara.optical.viking.photonics.common;

/**
 * An entry of an OTS AID combo box: the TL1 value sent to the network element and the text
 * shown for it.
 */
public class OTSAidComboItem {

    public static final OTSAidComboItem NONE = new OTSAidComboItem("NONE", "None");
    /**
     * NONE sends the literal "NONE" to the network element, while NONEAVAIL has a null TL1 value.
     */
    public static final OTSAidComboItem NONEAVAIL = new OTSAidComboItem(null, "None available");

    private final String tl1Value;
    private final String display;

    /**
     * @param provisioned whether the facility of the AID is provisioned on the shelf
     */
    public OTSAidComboItem(String tl1Value, boolean provisioned) {
        this(tl1Value, tl1Value, provisioned);
    }

    public OTSAidComboItem(String tl1Value, String display, boolean provisioned) {
        // With provisioned false, "X" is shown as "X (not provisioned)", and the TL1 value stays
        // "X".
        this(tl1Value, provisioned ? display : display + " (not provisioned)");
    }

    public OTSAidComboItem(String tl1Value, String display) {
        this.tl1Value = tl1Value;
        this.display = display;
    }

    public String getTL1Value() {
        return tl1Value;
    }

    @Override
    public String toString() {
        return display;
    }
}
