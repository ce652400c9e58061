package com.jalnovel.optical.viking.client.app.equipmentFacility.ranges;

import java.util.Map;

/**
 * The ranges a pluggable of one PEC supports, by facility parameter (OCHTXMINPWR, ...).
 */
public class PlugRangesData {

    private final Map<String, String> values;

    /**
     * The map is stored as given. Its keys are parameter names without the PEC prefix.
     */
    PlugRangesData(Map<String, String> values) {
        this.values = values;
    }

    /** The range value of the facility parameter, or null. */
    public String getParameterValue(String parameter) {
        // Null when the properties file has no line for this PEC and parameter.
        return values.get(parameter);
    }

    /**
     * Each getter returns the trimmed text from the file, or null. No number is parsed here.
     */
    public String getTxPowerMin() {
        return values.get("OCHTXMINPWR");
    }

    public String getTxPowerMax() {
        return values.get("OCHTXMAXPWR");
    }

    public String getRxPowerMin() {
        return values.get("OCHRXMINPWR");
    }

    public String getRxPowerMax() {
        return values.get("OCHRXMAXPWR");
    }

    public String getWavelengthMin() {
        return values.get("OCHTXWVLNGTHMIN");
    }

    public String getWavelengthMax() {
        return values.get("OCHTXWVLNGTHMAX");
    }

    public String getWavelengthSpacing() {
        return values.get("OCHTXWVLNGTHSPACING");
    }
}
