package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.app.Context;

/**
 * One SSC (spectrum slice) of a WSS: its frequency window, the base target power and reference
 * bandwidth provisioned on it, and the powers the equalization computes for it. The attributes
 * are read from the facility on construction and on update; the powers are set by the
 * algorithms. Any value is null when its attribute is missing or not a number.
 */
public class PEQDataFacilitySSC implements PEQDataI, PEQConstantsI {

    private PEQDataWSS wssPowerEq;
    private String aidSSC;
    private FacilityI facilitySSC;
    private FacilityI facilityParent;

    /**
     * Starts as NONE, and updateChannelType sets it back to NONE whenever no NMCC with a channel
     * type is found.
     */
    private TypeChannel channelTypeSSC = TypeChannel.NONE;
    private Double minFreqSSC;
    private Double maxFreqSSC;
    private Double baseTargetPowerSSC;
    private String referenceBwSSC;
    private Double biasSSC;
    private Double actualAttenuationSSC;

    private Double powerTxDirectSSC;
    private Double powerTxNormSSC;
    private Double powerRxDirectSSC;
    private Double powerRxNormSSC;
    private Double pfibNormSSC;
    private Double gainEvolNormSSC;

    /**
     * Neither initialize nor updateSSC touches the selection, so it survives a re-read of the
     * facility.
     */
    private Boolean isSelected = Boolean.FALSE;

    /**
     * @param wssPowerEq the WSS the SSC belongs to
     * @param aidSSC the AID of the SSC
     * @param facilitySSC the facility, may be null
     */
    public PEQDataFacilitySSC(PEQDataWSS wssPowerEq, String aidSSC, FacilityI facilitySSC) {
        this.wssPowerEq = wssPowerEq;
        this.aidSSC = aidSSC;
        this.facilitySSC = facilitySSC;
        initialize();
    }

    /**
     * Every attribute is read again on each call, so an attribute that has gone missing clears the
     * old value to null. The parent must be set before updateChannelType, because that lookup goes
     * through the parent's AID.
     */
    private void initialize() {
        setMinFreqSSC(parseDouble("MINFREQ"));
        setMaxFreqSSC(parseDouble("MAXFREQ"));
        setBaseTargetPowerSSC(parseDouble("BASETARGPOW"));
        setReferenceBwSSC(parseText("REFBW"));
        setBiasSSC(parseDouble("BIAS"));
        setActualAttenuationSSC(parseDouble("ATTEN"));
        setFacilityParent(parseFacilityParent());
        updateChannelType();
    }

    /**
     * Takes the facility again and reads its attributes.
     *
     * @return always true
     */
    public boolean updateSSC(FacilityI fac) {
        // Only the provisioned values are refreshed; the computed powers and the selection keep
        // their values.
        setFacilitySSC(fac);
        initialize();
        return true;
    }

    /**
     * The SSC carries the kind of channel of the NMCC it belongs to.
     */
    public void updateChannelType() {
        TypeChannel type = TypeChannel.NONE;
        try {
            if (getWssPowerEq() != null && getFacilityParent() != null) {
                // The NMCC is looked up by the parent's AID in the WSS's NMCC map; an NMCC not in
                // the map leaves the type at NONE.
                PEQDataFacilityNMCC nmcc = getWssPowerEq().getNmccFacilities().get(getFacilityParent().getAID());
                if (nmcc != null && nmcc.getChannelTypeNMCC() != null) {
                    type = nmcc.getChannelTypeNMCC();
                }
            }
        } catch (Exception e) {
            // On any failure the type falls back to NONE.
            Context.logError(e);
        }
        setChannelTypeSSC(type);
    }

    /**
     * Clears the powers the equalization computed; the provisioned values stay.
     */
    public void clearPowerValues() {
        setPowerTxDirectSSC(null);
        setPowerTxNormSSC(null);
        setPowerRxDirectSSC(null);
        setPowerRxNormSSC(null);
        setPfibNormSSC(null);
        setGainEvolNormSSC(null);
    }

    /**
     * The NMCC an SSC belongs to has the SSC's AID without its last part, named NMCC: SSC
     * "SSC-1-5-8-2-3" belongs to NMCC "NMCC-1-5-8-2".
     */
    private FacilityI parseFacilityParent() {
        try {
            if (getAidSSC() == null || getWssPowerEq() == null || getWssPowerEq().getModelEquipment() == null) {
                return null;
            }
            String[] parts = getAidSSC().split("-");
            // With fewer than three parts there is no middle to keep: "SSC-1" has no parent, while
            // "SSC-1-5" gives "NMCC-1".
            if (parts.length < 3) {
                return null;
            }
            StringBuilder nmccAid = new StringBuilder("NMCC");
            // Skips the first part (the type name) and drops the last part.
            for (int i = 1; i < parts.length - 1; i++) {
                nmccAid.append('-').append(parts[i]);
            }
            return getWssPowerEq().getModelEquipment().getFacilityModel().getFacility(nmccAid.toString());
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    private String parseText(String name) {
        if (getFacilitySSC() == null || getFacilitySSC().getAttributes() == null) {
            return null;
        }
        Object value = getFacilitySSC().getAttributes().getPropertyValue(name);
        // Any non-null value is taken as its text, so a non-string attribute still parses.
        return value == null ? null : value.toString();
    }

    private Double parseDouble(String name) {
        String text = parseText(name);
        if (text == null) {
            return null;
        }
        try {
            // Trimmed so that surrounding spaces still parse. A value with a unit, such as
            // "12.5GHZ", throws and yields null, which is why REFBW is read with parseText
            // instead.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // -----------------
    // Getters & Setters
    // -----------------

    public PEQDataWSS getWssPowerEq() {
        return wssPowerEq;
    }

    public void setWssPowerEq(PEQDataWSS wssPowerEq) {
        this.wssPowerEq = wssPowerEq;
    }

    public String getAidSSC() {
        return aidSSC;
    }

    public void setAidSSC(String aidSSC) {
        this.aidSSC = aidSSC;
    }

    public FacilityI getFacilitySSC() {
        return facilitySSC;
    }

    public void setFacilitySSC(FacilityI facilitySSC) {
        this.facilitySSC = facilitySSC;
    }

    /**
     * @return the NMCC facility the SSC belongs to, null when it is not provisioned
     */
    public FacilityI getFacilityParent() {
        return facilityParent;
    }

    public void setFacilityParent(FacilityI facilityParent) {
        this.facilityParent = facilityParent;
    }

    public TypeChannel getChannelTypeSSC() {
        return channelTypeSSC;
    }

    public void setChannelTypeSSC(TypeChannel channelTypeSSC) {
        this.channelTypeSSC = channelTypeSSC;
    }

    public Double getMinFreqSSC() {
        return minFreqSSC;
    }

    public void setMinFreqSSC(Double minFreqSSC) {
        this.minFreqSSC = minFreqSSC;
    }

    public Double getMaxFreqSSC() {
        return maxFreqSSC;
    }

    public void setMaxFreqSSC(Double maxFreqSSC) {
        this.maxFreqSSC = maxFreqSSC;
    }

    public Double getBaseTargetPowerSSC() {
        return baseTargetPowerSSC;
    }

    public void setBaseTargetPowerSSC(Double baseTargetPowerSSC) {
        this.baseTargetPowerSSC = baseTargetPowerSSC;
    }

    /**
     * @return the reference bandwidth as provisioned, such as "12.5GHZ"
     */
    public String getReferenceBwSSC() {
        return referenceBwSSC;
    }

    public void setReferenceBwSSC(String referenceBwSSC) {
        this.referenceBwSSC = referenceBwSSC;
    }

    public Double getBiasSSC() {
        return biasSSC;
    }

    public void setBiasSSC(Double biasSSC) {
        this.biasSSC = biasSSC;
    }

    public Double getActualAttenuationSSC() {
        return actualAttenuationSSC;
    }

    public void setActualAttenuationSSC(Double actualAttenuationSSC) {
        this.actualAttenuationSSC = actualAttenuationSSC;
    }

    public Double getPowerTxDirectSSC() {
        return powerTxDirectSSC;
    }

    public void setPowerTxDirectSSC(Double powerTxDirectSSC) {
        this.powerTxDirectSSC = powerTxDirectSSC;
    }

    public Double getPowerTxNormSSC() {
        return powerTxNormSSC;
    }

    public void setPowerTxNormSSC(Double powerTxNormSSC) {
        this.powerTxNormSSC = powerTxNormSSC;
    }

    public Double getPowerRxDirectSSC() {
        return powerRxDirectSSC;
    }

    public void setPowerRxDirectSSC(Double powerRxDirectSSC) {
        this.powerRxDirectSSC = powerRxDirectSSC;
    }

    public Double getPowerRxNormSSC() {
        return powerRxNormSSC;
    }

    public void setPowerRxNormSSC(Double powerRxNormSSC) {
        this.powerRxNormSSC = powerRxNormSSC;
    }

    public Double getPfibNormSSC() {
        return pfibNormSSC;
    }

    public void setPfibNormSSC(Double pfibNormSSC) {
        this.pfibNormSSC = pfibNormSSC;
    }

    public Double getGainEvolNormSSC() {
        return gainEvolNormSSC;
    }

    public void setGainEvolNormSSC(Double gainEvolNormSSC) {
        this.gainEvolNormSSC = gainEvolNormSSC;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "PEQDataFacilitySSC [aidSSC=" + aidSSC + ", minFreqSSC=" + minFreqSSC + ", maxFreqSSC=" + maxFreqSSC
                + ", baseTargetPowerSSC=" + baseTargetPowerSSC + ", referenceBwSSC=" + referenceBwSSC + "]";
    }
}
