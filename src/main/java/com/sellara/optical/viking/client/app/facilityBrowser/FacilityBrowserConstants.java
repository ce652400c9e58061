package com.sellara.optical.viking.client.app.facilityBrowser;

/**
 * Names of the facility browser: tab keys (facility rates), column ids (TL1 parameters and the
 * browser's own columns), separators and cell styles.
 */
public final class FacilityBrowserConstants {

    /** Separates the parts of an AID; as a cell value it means the facility has no such value. */
    public static final String Aid_Splitter = "-";
    /** Joins a value and its column id in the copied and dragged text. */
    public static final String appender = "@@";

    /**
     * Tab keys are matched against OTM as a substring, so it covers OTM4, OTMC2 and the OTM4
     * Client tab.
     */
    public static final String OTM = "OTM";
    public static final String OTM4 = "OTM4";
    public static final String OTMC2 = "OTMC2";
    /**
     * Tab key of OTM4 facilities on pluggable equipment, kept apart from the plain OTM4 tab.
     */
    public static final String OTM4_Client = "OTM4 Client";
    public static final String OTM4_OTMC2 = "OTM4/OTMC2";
    public static final String oc192 = "OC192";
    public static final String oc192_stm64 = "OC192/STM64";
    public static final String eth40G = "ETH40G";
    public static final String eth100G = "ETH100G";

    public static final String AID = "AID";
    public static final String Primary_State = "PRIMARY_STATE";
    public static final String secondary_state = "SECONDARY_STATE";
    /** The value of a secondary state or loopback that is off. */
    public static final String secondary_state_off = " ";
    public static final String MT = "MT";
    public static final String test = "TS";
    public static final String AINS = "AINS";
    public static final String loopback = "LOOPBACK";
    public static final String ochWavelength = "WAVELENGTH";
    public static final String ochFreq = "FREQUENCY";
    /**
     * The power and PM column ids are added by the browser itself according to the rate, not read
     * from facility attributes.
     */
    public static final String actual_pwr_values = "ACTUAL_PWR_VALUES";
    public static final String Current_PM_Values = "CURRENT_PM_VALUES";
    public static final String Previous_PM_Values = "PREVIOUS_PM_VALUES";

    public static final String skyBlue = "skyblue";
    public static final String lightBlue = "lightblue";
    public static final String red = "red";
    /**
     * Complete inline styles for a cell background, built from the color names above.
     */
    public static final String skyBlue_Style = "-fx-background-color: " + skyBlue + ";";
    public static final String lightBlue_Style = "-fx-background-color: " + lightBlue + ";";
    public static final String red_Style = "-fx-background-color: " + red + ";";

    private FacilityBrowserConstants() {
    }
}
