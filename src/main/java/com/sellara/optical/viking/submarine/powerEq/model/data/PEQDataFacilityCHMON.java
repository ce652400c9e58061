package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;

/**
 * The powers a CHMON facility of a LIM measured for one channel, keyed by the channel's
 * wavelength.
 */
public class PEQDataFacilityCHMON implements PEQDataI, PEQConstantsI {

    /**
     * The LIM the channel monitor belongs to; toString leaves it out.
     */
    private PEQDataLIM limPowerEq;
    private String aidChmon;
    private Double wavelengthChmon;
    /**
     * Null until set, and again after clearPowerValues.
     */
    private Double powerDirectChmon;
    /**
     * Null until set, and again after clearPowerValues.
     */
    private Double powerNormChmon;

    /**
     * The aid, wavelength and powers start as null until they are set.
     */
    public PEQDataFacilityCHMON(final PEQDataLIM limPowerEq) {
        this.limPowerEq = limPowerEq;
    }

    /**
     * Clears the measured powers; the aid and wavelength stay.
     */
    public void clearPowerValues() {
        // The aid and wavelength stay, so the entry stays bound to its channel while its powers
        // are cleared.
        setPowerDirectChmon(null);
        setPowerNormChmon(null);
    }

    public PEQDataLIM getLimPowerEq() {
        return limPowerEq;
    }

    public void setLimPowerEq(PEQDataLIM limPowerEq) {
        this.limPowerEq = limPowerEq;
    }

    public String getAidChmon() {
        return aidChmon;
    }

    public void setAidChmon(String aidChmon) {
        this.aidChmon = aidChmon;
    }

    public Double getWavelengthChmon() {
        return wavelengthChmon;
    }

    public void setWavelengthChmon(Double wavelengthChmon) {
        this.wavelengthChmon = wavelengthChmon;
    }

    public Double getPowerDirectChmon() {
        return powerDirectChmon;
    }

    public void setPowerDirectChmon(Double powerDirectChmon) {
        this.powerDirectChmon = powerDirectChmon;
    }

    public Double getPowerNormChmon() {
        return powerNormChmon;
    }

    public void setPowerNormChmon(Double powerNormChmon) {
        this.powerNormChmon = powerNormChmon;
    }

    @Override
    public String toString() {
        return "PEQDataFacilityCHMON [aidChmon=" + aidChmon + ", wavelengthChmon=" + wavelengthChmon
                + ", powerDirectChmon=" + powerDirectChmon + ", powerNormChmon=" + powerNormChmon + "]";
    }
}
