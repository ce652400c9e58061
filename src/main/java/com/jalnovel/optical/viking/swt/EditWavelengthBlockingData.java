package com.jalnovel.optical.viking.swt;

/**
 * A wavelength blocking rule to set on an OTS: the range of wavelengths (XXXXXX, the wavelength
 * in nm without its dot) and whether they are blocked.
 */
public class EditWavelengthBlockingData {

    private final String otsInstance;

    private final String minWavelength;

    private final String maxWavelength;

    private final String status;

    public EditWavelengthBlockingData(String otsInstance, String minWavelength, String maxWavelength, String status) {
        // The values are kept as given, unchecked. All fields are final, so a rule cannot change
        // once it is built.
        this.otsInstance = otsInstance;
        this.minWavelength = minWavelength;
        this.maxWavelength = maxWavelength;
        this.status = status;
    }

    public String getOtsInstance() {
        return otsInstance;
    }

    public String getMinWavelength() {
        return minWavelength;
    }

    public String getMaxWavelength() {
        return maxWavelength;
    }

    public String getStatus() {
        return status;
    }
}
