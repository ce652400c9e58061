package com.sellara.optical.viking.inband_comms_services.interfaces;

/** The network domains an in-band communication interface can be in, by their TL1 value. */
public enum NetworkDomainData {
    /**
     * The display values are the TL1 values as they stand.
     */
    MCN("MCN"), PKTN("PKTN");

    private final String displayValue;

    NetworkDomainData(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
