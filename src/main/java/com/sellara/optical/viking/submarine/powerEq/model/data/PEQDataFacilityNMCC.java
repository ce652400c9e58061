/*
 * Holds the data of one NMCC facility on a WSS and its parent CHC facility for power equalization.
 * On construction and on each updateNMCC call, initialize reads the facility's attributes into
 * typed fields, turning absent or unparsable values into null. It also derives the channel type
 * from the parent CHC data held by the owning WSS object. Measured, normalized and wanted powers
 * are set from outside, and computeDeltaTargetPower and computeNewTargetPower combine them into a
 * proposed target power. Selection can be pushed down to the child SSC data objects.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.List;

/**
 * PEQDataFacilityNMCC contains data relating to an NMCC facility and its parent CHC facility.
 *
 */
public class PEQDataFacilityNMCC implements PEQDataI, PEQConstantsI {

    /**
     * Owning WSS data object. It supplies the equipment model used to find the parent CHC, and the
     * CHC map used to derive the channel type.
     */
    private PEQDataWSS wssPowerEq;
    /**
     * Parent CHC facility found by PEQUtils from the NMCC facility. It is null if none is found,
     * and then the channel type stays NONE.
     */
    private FacilityI facilityParentCHC;

    private String aidNMCC;
    private FacilityI facilityNMCC;
    private TypeChannel channelTypeNMCC;
    private Double centralFreqNMCC;

    /**
     * Filled from the SPECTRALWIDTH attribute; the field name implies GHz, but the value is stored
     * as parsed.
     */
    private Double widthInGHzNMCC;
    private Double targetLossNMCC;
    private Double targetPowerNMCC;
    /**
     * Never set by initialize, only through its setter. It is the base that computeNewTargetPower
     * adds the delta to.
     */
    private Double oldTargetPowerNMCC;
    private Double outputPowerNMCC;

    /**
     * The Direct and Norm power, pfib and gain fields are never read from the facility. Outside
     * code sets them, and clearPowerValues resets all of them to null.
     */
    private Double powerTxDirectNMCC;
    private Double powerTxNormNMCC;
    private Double powerRxDirectNMCC;
    private Double powerRxNormNMCC;
    private Double pfibDirectNMCC;
    private Double pfibNormNMCC;
    private Double pfibDeltaNMCC;
    private Double gainEvolDirectNMCC;
    private Double gainEvolNormNMCC;

    private String referenceBwNMCC;
    private String controlSscNMCC;
    private Double minFreqNMCC;
    private Double maxFreqNMCC;
    private Double estimatedPowerNMCC;
    private Double wavelengthNMCC;

    /**
     * Wanted powers start as null and are set from outside. computeDeltaTargetPower picks one of
     * the two according to its flag.
     */
    private Double customWantedPowerNMCC = null;
    private Double bulkWantedPowerNMCC = null;

    /**
     * Links to the parent CHC data object and the child SSC data objects. Both start null and are
     * set only through their setters.
     */
    private PEQDataFacilityCHC peqDataFacilityParentCHC = null;
    private List<PEQDataFacilitySSC> peqDataFacilityChildSSCs = null;
    private Boolean isOpaque;

    /**
     * Starts as FALSE rather than null, so it is non-null until a caller passes null to
     * setIsSelected.
     */
    private Boolean isSelected = Boolean.FALSE;

    /**
     * The WSS object must be non-null and assigned before initialize runs, because parseParentChc
     * reads its equipment model. The facility is assigned here and again by initialize.
     */
    public PEQDataFacilityNMCC(PEQDataWSS wssPowerEq, String aidNMCC, FacilityI facilityNMCC) {
        this.wssPowerEq = wssPowerEq;
        this.aidNMCC = aidNMCC;
        this.facilityNMCC = facilityNMCC;

        // Parses every attribute at construction, so the object is populated as soon as it exists.
        initialize(facilityNMCC);
    }

    /**
     * Order matters here. The facility must be stored first because every parse method reads
     * getFacilityNMCC. The parent CHC must be set before parseChannelType, which looks the parent
     * up by its AID. Each call overwrites all parsed fields, including overwriting with null, but
     * leaves aidNMCC, wanted powers, old target power and measured values untouched.
     */
    private void initialize(final FacilityI facNMCC) {
        setFacilityNMCC(facNMCC);
        setFacilityParentCHC(parseParentChc());
        setCentralFreqNMCC(parseCentralFreq());
        setWidthInGHzNMCC(parseWidth());
        setTargetLossNMCC(parseTargetLoss());
        setTargetPowerNMCC(parseTargetPower());
        setOutputPowerNMCC(parseOutputPower());

        setReferenceBwNMCC(parseRefBw());
        setControlSscNMCC(parseControlSsc());
        setEstimatedPowerNMCC(parseEstimatePower());
        setChannelTypeNMCC(parseChannelType());
        setMinFreqNMCC(parseMinFreq());
        setMaxFreqNMCC(parseMaxFreq());
        setIsOpaque(parseOpaque());

        setWavelengthNMCC(parseWavelength());
    }

    /**
     * Replaces the facility and re-parses all attributes. It returns true on every call, whatever
     * the parsed values turn out to be.
     */
    public boolean updateNMCC(final FacilityI fac){
        initialize(fac);
        return true;
    }

    /**
     * Re-parses from the given facility only when the equipment type key is WSSOPM, its AID equals
     * this WSS's AID, the facility rate reads NMCC ignoring case, and the state is ADDED. Any
     * exception in these checks or in parsing is logged and not rethrown.
     */
    public void handleFacilityState(final EquipmentModelI eqptModel, final FacilityI fac, final VikingEquipmentI eqpt, final TypeFacilityState stateFacility) {
        try {
            if (eqpt != null) {
                if ("WSSOPM".equals(eqpt.getType().getKey())) {
                    if (eqpt.getAID().equals(getWssPowerEq().getWssAid())) {
                        if (fac.getRate().toString().equalsIgnoreCase("NMCC")) {
                            if (TypeFacilityState.ADDED.equals(stateFacility)) {
                                initialize(fac);
                            } else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Delegates to PEQUtils with this facility and the WSS equipment's facility model.
     */
    private FacilityI parseParentChc() {
        return PEQUtils.getParentChcOfNmcc(getFacilityNMCC(), getWssPowerEq().getModelEquipment().getFacilityModel());
    }



    /**
     * Reads CENTERFREQ and parses its string form as a double. It returns null when the facility
     * or attribute is missing or the text is not a number; for example "193.1" gives 193.1 and
     * "n/a" gives null.
     */
    private Double parseCentralFreq() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object centralFreq = getFacilityNMCC().getAttributes().getPropertyValue("CENTERFREQ");
            if (centralFreq == null)
                return null;
            try {
                return Double.parseDouble(centralFreq.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Same pattern as parseCentralFreq, applied to SPECTRALWIDTH.
     */
    private Double parseWidth() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object width = getFacilityNMCC().getAttributes().getPropertyValue("SPECTRALWIDTH");
            if (width == null)
                return null;
            try {
                return Double.parseDouble(width.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Parses TARGLOSS to a double, or returns null if the facility or attribute is missing or the
     * text is not a number. Any other exception is logged and also yields null.
     */
    private Double parseTargetLoss() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object targLoss = getFacilityNMCC().getAttributes().getPropertyValue("TARGLOSS");
            if (targLoss == null)
                return null;
            try {
                return Double.parseDouble(targLoss.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Same as parseTargetLoss, applied to CTRLTARGPOW; any exception ends in null.
     */
    private Double parseTargetPower() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object targPower = getFacilityNMCC().getAttributes().getPropertyValue("CTRLTARGPOW");
            if (targPower == null)
                return null;
            try {
                return Double.parseDouble(targPower.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Same as parseTargetLoss, applied to CTRLOUTPOW.
     */
    private Double parseOutputPower() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object outputPower = getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW");
            if (outputPower == null)
                return null;
            try {
                return Double.parseDouble(outputPower.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Keeps REFBW as the attribute's string form without parsing it. Exceptions are logged and
     * give null.
     */
    private String parseRefBw() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object refBw = getFacilityNMCC().getAttributes().getPropertyValue("REFBW");
            if (refBw == null)
                return null;
            return refBw.toString();
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Keeps CTRLSSC as the attribute's string form. A missing facility or attribute gives null.
     */
    private String parseControlSsc() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object ctrlSsc = getFacilityNMCC().getAttributes().getPropertyValue("CTRLSSC");
            if (ctrlSsc == null)
                return null;
            return ctrlSsc.toString();
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Parses CHNLPOW, the channel power attribute, into the estimated power field. The result is
     * null when the attribute is absent or not numeric.
     */
    private Double parseEstimatePower() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object refBw = getFacilityNMCC().getAttributes().getPropertyValue("CHNLPOW");
            if (refBw == null)
                return null;
            try {
                return Double.parseDouble(refBw.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Copies the channel type from the parent CHC's data object, found in the WSS's CHC map by the
     * parent CHC's AID. It falls back to NONE when the WSS, parent facility or map entry is
     * missing, so it never returns null.
     */
    public TypeChannel parseChannelType() {
        TypeChannel channelType = TypeChannel.NONE;
        if (getWssPowerEq() != null) {
            if (getFacilityParentCHC() != null) {
                PEQDataFacilityCHC chcParent = getWssPowerEq().getChcFacilities().get(getFacilityParentCHC().getAID());
                if (chcParent != null)
                    channelType = chcParent.getChannelTypeCHC();
            }
        }
        return channelType;
    }

    /**
     * Parses MINFREQ the same way as the other numeric attributes.
     */
    private Double parseMinFreq() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object minFreq = getFacilityNMCC().getAttributes().getPropertyValue("MINFREQ");
            if (minFreq == null)
                return null;
            try {
                return Double.parseDouble(minFreq.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Parses MAXFREQ the same way as MINFREQ.
     */
    private Double parseMaxFreq() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object maxFreq = getFacilityNMCC().getAttributes().getPropertyValue("MAXFREQ");
            if (maxFreq == null)
                return null;
            try {
                return Double.parseDouble(maxFreq.toString());
            } catch (NumberFormatException e) {
                // Do nothing, return null.
            }
        } catch (NumberFormatException e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Maps ISOPQ values "yes" to true and "no" to false, ignoring case. Any other value, an absent
     * attribute or an exception gives null, so callers must handle three states.
     */
    private Boolean parseOpaque() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object isOpq = getFacilityNMCC().getAttributes().getPropertyValue("ISOPQ");
            if (isOpq == null)
                return null;
            if (isOpq.toString().equalsIgnoreCase("yes"))
                return true;
            else if (isOpq.toString().equalsIgnoreCase("no"))
                return false;
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Resets only the measured and normalized values. Parsed attributes, target powers, wanted
     * powers, old target power and selection are kept.
     */
    public void clearPowerValues() {
        setPowerRxDirectNMCC(null);
        setPowerTxDirectNMCC(null);
        setPfibDirectNMCC(null);
        setGainEvolDirectNMCC(null);

        setPowerRxNormNMCC(null);
        setPowerTxNormNMCC(null);
        setPfibNormNMCC(null);
        setPfibDeltaNMCC(null);
        setGainEvolNormNMCC(null);
    }

    /**
     * Returns the wanted power minus the normalized pfib, with the result formatted by
     * FORMATTER_2_DP and parsed back to a Double. For example, wanted 2.0 and pfib 0.5 give 1.5.
     * The result is null if the pfib or the chosen wanted power is null.
     */
    public Double computeDeltaTargetPower(final boolean useCustomWantedPowers) {
        Double deltaTargetPower = null;
        if(getPfibNormNMCC() != null){
            Double wantedPower = useCustomWantedPowers ? getCustomWantedPowerNMCC() : getBulkWantedPowerNMCC();
            if (wantedPower != null) {
                deltaTargetPower = Double.parseDouble(FORMATTER_2_DP.format(wantedPower.doubleValue() - getPfibNormNMCC().doubleValue()));
            }
        }
        return deltaTargetPower;
    }

    /**
     * Adds the delta to the old target power, for example old 5.0 plus delta 1.5 gives 6.5. The
     * result is null if either the delta or the old target power is null; it is not formatted
     * again.
     */
    public Double computeNewTargetPower(final boolean useCustomWantedPowers) {
        Double newNewTargetPower = null;
        Double deltaTargetPower = computeDeltaTargetPower(useCustomWantedPowers);
        if((deltaTargetPower != null) && (getOldTargetPowerNMCC() != null)) {
            newNewTargetPower = getOldTargetPowerNMCC().doubleValue() + deltaTargetPower.doubleValue();
        }
        return newNewTargetPower;
    }

    /**
     * Only a ConstantI attribute value is used, and its key is parsed as a double. Values of any
     * other type, or a non-numeric key, give null.
     */
    private Double parseWavelength() {
        try {
            if (getFacilityNMCC() == null)
                return null;
            Object wavelength = getFacilityNMCC().getAttributes().getPropertyValue("WAVELENGTH");
            if (wavelength == null)
                return null;
            if (wavelength instanceof ConstantI){
                try {
                    return Double.parseDouble(((ConstantI)wavelength).getKey());
                } catch (NumberFormatException e) {
                    // Do nothing, return null.
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
        return null;
    }

    public String getAidNMCC() {
        return aidNMCC;
    }

    public void setAidNMCC(String aidNMCC) {
        this.aidNMCC = aidNMCC;
    }

    public TypeChannel getChannelTypeNMCC() {
        return channelTypeNMCC;
    }

    public void setChannelTypeNMCC(TypeChannel channelTypeNMCC) {
        this.channelTypeNMCC = channelTypeNMCC;
    }

    public Double getCentralFreqNMCC() {
        return centralFreqNMCC;
    }

    public void setCentralFreqNMCC(Double centralFreqNMCC) {
        this.centralFreqNMCC = centralFreqNMCC;
    }

    public Double getWidthInGHzNMCC() {
        return widthInGHzNMCC;
    }

    public void setWidthInGHzNMCC(Double widthInGHzNMCC) {
        this.widthInGHzNMCC = widthInGHzNMCC;
    }

    public Double getTargetLossNMCC() {
        return targetLossNMCC;
    }

    public void setTargetLossNMCC(Double targetLossNMCC) {
        this.targetLossNMCC = targetLossNMCC;
    }

    public String getReferenceBwNMCC() {
        return referenceBwNMCC;
    }

    public void setReferenceBwNMCC(String referenceBwNMCC) {
        this.referenceBwNMCC = referenceBwNMCC;
    }

    public String getControlSscNMCC() {
        return controlSscNMCC;
    }

    public void setControlSscNMCC(String controlSscNMCC) {
        this.controlSscNMCC = controlSscNMCC;
    }

    public Double getEstimatedPowerNMCC() {
        return estimatedPowerNMCC;
    }

    public void setEstimatedPowerNMCC(Double estimatedPowerNMCC) {
        this.estimatedPowerNMCC = estimatedPowerNMCC;
    }

    public PEQDataWSS getWssPowerEq() {
        return wssPowerEq;
    }

    public FacilityI getFacilityNMCC() {
        return facilityNMCC;
    }

    public void setFacilityNMCC(FacilityI facilityNMCC) {
        this.facilityNMCC = facilityNMCC;
    }

    public Double getPowerTxDirectNMCC() {
        return powerTxDirectNMCC;
    }

    public void setPowerTxDirectNMCC(Double powerTxDirectNMCC) {
        this.powerTxDirectNMCC = powerTxDirectNMCC;
    }

    public Double getPowerTxNormNMCC() {
        return powerTxNormNMCC;
    }

    public void setPowerTxNormNMCC(Double powerTxNormNMCC) {
        this.powerTxNormNMCC = powerTxNormNMCC;
    }

    public Double getPowerRxDirectNMCC() {
        return powerRxDirectNMCC;
    }

    public void setPowerRxDirectNMCC(Double powerRxDirectNMCC) {
        this.powerRxDirectNMCC = powerRxDirectNMCC;
    }

    public Double getPowerRxNormNMCC() {
        return powerRxNormNMCC;
    }

    public void setPowerRxNormNMCC(Double powerRxNormNMCC) {
        this.powerRxNormNMCC = powerRxNormNMCC;
    }

    public Double getPfibDirectNMCC() {
        return pfibDirectNMCC;
    }

    public void setPfibDirectNMCC(Double pfibDirectNMCC) {
        this.pfibDirectNMCC = pfibDirectNMCC;
    }

    public Double getPfibNormNMCC() {
        return pfibNormNMCC;
    }

    public void setPfibNormNMCC(Double pfibNormNMCC) {
        this.pfibNormNMCC = pfibNormNMCC;
    }

    public Double getPfibDeltaNMCC() {
        return pfibDeltaNMCC;
    }

    public void setPfibDeltaNMCC(Double pfibDeltaNMCC) {
        this.pfibDeltaNMCC = pfibDeltaNMCC;
    }

    public Double getGainEvolDirectNMCC() {
        return gainEvolDirectNMCC;
    }

    public void setGainEvolDirectNMCC(Double gainEvolutionDirectNMCC) {
        this.gainEvolDirectNMCC = gainEvolutionDirectNMCC;
    }

    public Double getGainEvolNormNMCC() {
        return gainEvolNormNMCC;
    }

    public void setGainEvolNormNMCC(Double gainEvolutionNormNMCC) {
        this.gainEvolNormNMCC = gainEvolutionNormNMCC;
    }

    public void setWssPowerEq(PEQDataWSS wssPowerEq) {
        this.wssPowerEq = wssPowerEq;
    }

    public FacilityI getFacilityParentCHC() {
        return facilityParentCHC;
    }

    public void setFacilityParentCHC(FacilityI facilityParentCHC) {
        this.facilityParentCHC = facilityParentCHC;
    }

    public Double getMinFreqNMCC() {
        return minFreqNMCC;
    }

    public void setMinFreqNMCC(Double minFreqNMCC) {
        this.minFreqNMCC = minFreqNMCC;
    }

    public Double getMaxFreqNMCC() {
        return maxFreqNMCC;
    }

    public void setMaxFreqNMCC(Double maxFreqNMCC) {
        this.maxFreqNMCC = maxFreqNMCC;
    }

    public Double getTargetPowerNMCC() {
        return targetPowerNMCC;
    }

    public void setTargetPowerNMCC(Double targetPowerNMCC) {
        this.targetPowerNMCC = targetPowerNMCC;
    }

    public Double getCustomWantedPowerNMCC() {
        return customWantedPowerNMCC;
    }

    public void setCustomWantedPowerNMCC(Double customWantedPowerNMCC) {
        this.customWantedPowerNMCC = customWantedPowerNMCC;
    }

    public Double getBulkWantedPowerNMCC() {
        return bulkWantedPowerNMCC;
    }

    public PEQDataFacilityCHC getPeqDataFacilityParentCHC() {
        return peqDataFacilityParentCHC;
    }

    public void setPeqDataFacilityParentCHC(final PEQDataFacilityCHC peqDataFacilityParentCHC) {
        this.peqDataFacilityParentCHC = peqDataFacilityParentCHC;
    }

    /**
     * Requires the child SSC list to have been set, since it is iterated directly. It copies the
     * flag to every child but does not change this NMCC's own selection.
     */
    public void updateSelctionForChildSSCs(final boolean selection){
        //update selection for children SSCs.
        for(PEQDataFacilitySSC childSSC : peqDataFacilityChildSSCs){
            childSSC.setIsSelected(selection);
        }
    }

    /**
     * Returns the stored list itself, so changes made by callers affect this object.
     */
    public List<PEQDataFacilitySSC> getPeqDataFacilityChildSSCs() {
        return peqDataFacilityChildSSCs;
    }

    public void setPeqDataFacilityChildSSCs(List<PEQDataFacilitySSC> peqDataFacilityChildSSCs) {
        this.peqDataFacilityChildSSCs = peqDataFacilityChildSSCs;
    }

    public void setBulkWantedPowerNMCC(final Double bulkWantedPowerNMCC) {
        this.bulkWantedPowerNMCC = bulkWantedPowerNMCC;
    }

    public Boolean getIsOpaque() {
        return isOpaque;
    }

    public void setIsOpaque(Boolean isOpaque) {
        this.isOpaque = isOpaque;
    }

    public Double getOldTargetPowerNMCC() {
        return oldTargetPowerNMCC;
    }

    public void setOldTargetPowerNMCC(Double oldTargetPowerNMCC) {
        this.oldTargetPowerNMCC = oldTargetPowerNMCC;
    }

    public Double getOutputPowerNMCC() {
        return outputPowerNMCC;
    }

    public void setOutputPowerNMCC(Double outputPowerNMCC) {
        this.outputPowerNMCC = outputPowerNMCC;
    }

    /**
     * @return the wavelengthNMCC
     */
    public Double getWavelengthNMCC() {
        return wavelengthNMCC;
    }

    /**
     * @param wavelengthNMCC the wavelengthNMCC to set
     */
    public void setWavelengthNMCC(Double wavelengthNMCC) {
        this.wavelengthNMCC = wavelengthNMCC;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The custom wanted power is printed under the label wantedPowerNMCC. The bulk wanted power,
     * pfib delta, parent and child data objects, and WSS reference are not included.
     */
    @Override
    public String toString() {
        return "PEQDataFacilityNMCC [facilityParentCHC=" + facilityParentCHC + ", aidNMCC=" + aidNMCC + ", facilityNMCC=" +
                facilityNMCC + ", channelTypeNMCC=" + channelTypeNMCC + ", centralFreqNMCC=" + centralFreqNMCC + ", widthInGHzNMCC=" +
                widthInGHzNMCC + ", targetLossNMCC=" + targetLossNMCC + ", targetPowerNMCC=" + targetPowerNMCC + ", oldTargetPowerNMCC=" +
                oldTargetPowerNMCC + ", outputPowerNMCC=" + outputPowerNMCC + ", powerTxDirectNMCC=" + powerTxDirectNMCC + ", powerTxNormNMCC=" +
                powerTxNormNMCC + ", powerRxDirectNMCC=" + powerRxDirectNMCC + ", powerRxNormNMCC=" + powerRxNormNMCC + ", pfibDirectNMCC=" +
                pfibDirectNMCC + ", pfibNormNMCC=" + pfibNormNMCC + ", gainEvolDirectNMCC=" + gainEvolDirectNMCC + ", gainEvolNormNMCC=" +
                gainEvolNormNMCC + ", referenceBwNMCC=" + referenceBwNMCC + ", controlSscNMCC=" + controlSscNMCC + ", minFreqNMCC=" +
                minFreqNMCC + ", maxFreqNMCC=" + maxFreqNMCC + ", estimatedPowerNMCC=" + estimatedPowerNMCC +
                ", wantedPowerNMCC=" + customWantedPowerNMCC +
                ", isOpaque=" + isOpaque + ", wavelengthNMCC="+wavelengthNMCC +
                ", isSelected=" + isSelected +
                "]";
    }
}
