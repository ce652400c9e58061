package com.jalnovel.optical.viking;

import com.jalnovel.tnui.product.Release;

/**
 * This class represents the networking software release for a Viking or any of the subtending nodes.
 */
public class VikingRelease extends Release {

    /** In the official baseline, release 2.1 or above is supported. */
    private boolean supportedBaseline = true;

    /** Flag set if the release is above 999. */
    private boolean aboveBaseline = false;

    /** Flag set if the release is lower than 2.1. */
    private boolean belowBaseline = false;

    /**
     * Creates a VikingRelease.
     * @param mySwVersion application suite releases
     * @param myMajorVersion major releases
     * @param mySubVersion minor releases
     * @param myRelease major release number
     * @param mySubRelease minor release number
     * @param myQualifier version qualifier
     */
    public VikingRelease(final String mySwVersion, final String myMajorVersion, final String mySubVersion,
            final int myRelease, final int mySubRelease, final char myQualifier) {
        super(mySwVersion, myMajorVersion, mySubVersion, myRelease, mySubRelease, myQualifier);
        this.initialize();
    }

    /**
     * Creates a VikingRelease from the string representation of the release.
     * @param releaseString release or version string
     * @param hasQualifier flag whether the version string includes a qualifier
     */
    public VikingRelease(final String releaseString, final boolean hasQualifier) {
        super(releaseString, hasQualifier);
        this.initialize();
    }

    /**
     * Analyzes the overall Viking Release.
     */
    private void initialize() {
        // Release and sub release compare as a pair, e.g. release 2 sub release 1 and release 2
        // sub release 10 both pass the 2.1 check.
        // Releases from 2.1 to 999.0 keep the default flags and count as supported.
        if (getRelease() < 2 || (getRelease() == 2 && getSubRelease() < 1)) {
            this.belowBaseline = true;
            this.supportedBaseline = false;
            this.aboveBaseline = false;
        } else if (getRelease() > 999 || (getRelease() == 999 && getSubRelease() > 0)) {
            this.belowBaseline = false;
            this.supportedBaseline = false;
            this.aboveBaseline = true;
        }
    }

    /**
     * Returns true if this is a 6500 Release above version 999.0
     * @return boolean
     */
    public boolean isAboveBaseline() {
        return this.aboveBaseline;
    }

    /**
     * Returns true if this is a 6500 Release below 2.1.x
     * @return boolean
     */
    public boolean isBelowBaseline() {
        return this.belowBaseline;
    }

    /**
     * Returns true if this is a 6500 Release within the supported baseline.
     * @return boolean
     */
    public boolean isSupportedBaseline() {
        return this.supportedBaseline;
    }

}
