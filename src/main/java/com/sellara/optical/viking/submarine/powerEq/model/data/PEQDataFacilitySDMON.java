/*
 * Holds one SDMON facility's AID, frequency, direct and normalized power, and baseline for power
 * equalization, linked to its owning LIM data object. Every value field is filled through setters
 * by outside code. clearPowerValues resets the three power-related values but keeps the AID,
 * frequency and LIM link, so the object can be reused for a new measurement.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;

/**
 * PEQDataFacilitySDMON contains data relevant to an SDMON facility.
 *
 */
public class PEQDataFacilitySDMON implements PEQDataI, PEQConstantsI {

    private PEQDataLIM limPowerEq;
    private String aidSdmon;
    private Double freqSdmon;
    private Double powerDirectSdmon;
    private Double powerNormSdmon;
    private Double baselineSdmon;

    /**
     * Only the LIM link is set here; AID, frequency and power values stay null until their setters
     * are called.
     */
    public PEQDataFacilitySDMON(final PEQDataLIM limPowerEq) {
        this.limPowerEq = limPowerEq;
    }

    /**
     * Nulls the direct power, normalized power and baseline. The AID and frequency are kept.
     */
    public void clearPowerValues(){
        setPowerDirectSdmon(null);
        setPowerNormSdmon(null);
        setBaselineSdmon(null);
    }

    public String getAidSdmon() {
        return aidSdmon;
    }

    public void setAidSdmon(String aidSdmon) {
        this.aidSdmon = aidSdmon;
    }

    public Double getFreqSdmon() {
        return freqSdmon;
    }

    public void setFreqSdmon(Double freqSdmon) {
        this.freqSdmon = freqSdmon;
    }

    public Double getPowerDirectSdmon() {
        return powerDirectSdmon;
    }

    public void setPowerDirectSdmon(Double powerDirectSdmon) {
        this.powerDirectSdmon = powerDirectSdmon;
    }

    public Double getPowerNormSdmon() {
        return powerNormSdmon;
    }

    public void setPowerNormSdmon(Double powerNormSdmon) {
        this.powerNormSdmon = powerNormSdmon;
    }

    public PEQDataLIM getLimPowerEq() {
        return limPowerEq;
    }

    public void setLimPowerEq(PEQDataLIM limPowerEq) {
        this.limPowerEq = limPowerEq;
    }

    /**
     * @return the baselineSdmon
     */
    public Double getBaselineSdmon() {
        return baselineSdmon;
    }

    /**
     * @param baselineSdmon the baselineSdmon to set
     */
    public void setBaselineSdmon(Double baselineSdmon) {
        this.baselineSdmon = baselineSdmon;
    }
    

    /**
     * The LIM link is not printed, so the output shows only this facility's own values.
     */
    @Override
    public String toString() {
        return "PEQDataFacilitySDMON [aidSdmon=" + aidSdmon + ", freqSdmon=" + freqSdmon + ", powerDirectSdmon=" + powerDirectSdmon
                + ", powerNormSdmon=" + powerNormSdmon + ", baselineSdmon=" + baselineSdmon +"]";
    }
}
