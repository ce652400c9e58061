/*
 * Holds the lower and upper bound of one frequency range as nullable Double values behind plain
 * getters and setters; the class does not check that the minimum lies below the maximum.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

/**
 * A frequency range of the spectrum of a link, in THz.
 */
public class SpectrumRange {

    private Double minimumFrequency;
    private Double maximumFrequency;

    public Double getMinimumFrequecy() {
        return minimumFrequency;
    }

    public void setMinimumFrequecy(Double minimumFrequency) {
        this.minimumFrequency = minimumFrequency;
    }

    public Double getMaximumFrequency() {
        return maximumFrequency;
    }

    public void setMaximumFrequecy(Double maximumFrequency) {
        this.maximumFrequency = maximumFrequency;
    }
}
