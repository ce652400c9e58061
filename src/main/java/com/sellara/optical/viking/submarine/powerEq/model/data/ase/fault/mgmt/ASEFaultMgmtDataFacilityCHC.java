/*
 * Holds the data for one CHC facility. The values come from the facility's attribute properties,
 * and it also keeps power values that other code fills in through setters. The constructor and
 * updateCHC both run initialize, which turns each attribute into a typed field. A missing,
 * unparsable or unrecognised value becomes null instead of causing an error. Width is derived from
 * the parsed frequencies, and channel type is looked up by switch selector in the owning WSS
 * data's port topology map, so those inputs must be parsed first. The CHC index comes from
 * PEQUtils, using the facility id.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSSPortTopology;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeCHCMode;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

/**
 * ASE Fault Mgmt Data Facility CHC.
 *
 */
public class ASEFaultMgmtDataFacilityCHC implements PEQDataI, PEQConstantsI
{
    /**
     * Owning WSS data. It is used only by parseChannelType, through its OTS port topology map.
     */
    private PEQDataWSS wssPowerEq;
    private String aidCHC;
    private FacilityI facilityCHC;
    /**
     * Parsed from the MINFREQ and MAXFREQ properties. Both are null when the property is absent or
     * not numeric.
     */
    private Double minFreqCHC;
    private Double maxFreqCHC;
    private String switchSelectorCHC;
    private String targetSwitchSelectorCHC;
    private TypeCHCMode modeCHC;
    private Boolean isOpaque;
    /**
     * Derived, not read: (max - min) * 1000, or null when either frequency is null.
     */
    private Double widthInGHzCHC;
    private TypeChannel channelTypeCHC;
    private Double minFreqDeadBandCHC;
    private Double targetPowerCHC;
    /**
     * Not touched by initialize or updateCHC. Only setOldTargetPowerCHC changes it, so it survives
     * a reparse.
     */
    private Double oldTargetPowerCHC;
    private Double maxFreqDeadBandCHC;
    /**
     * These Tx, Rx, fibre, gain-evolution and wanted-power values are never parsed here. They stay
     * null until a caller sets them and keep their values across updateCHC.
     */
    private Double powerTxDirectCHC;
    private Double powerTxNormCHC;
    private Double powerRxDirectCHC;
    private Double powerRxNormCHC;
    private Double pfibDirectCHC;
    private Double pfibNormCHC;
    private Double gainEvolDirectCHC;
    private Double gainEvolNormCHC;
    private Double wavelengthCHC;
    private Double targetLossCHC;
    private Double customWantedPowerCHC;
    private Double bulkWantedPowerCHC;
    /**
     * Starts as FALSE rather than null. No code in this class changes it except the setter.
     */
    private Boolean isSelected = Boolean.FALSE;
    /**
     * The index comes from PEQUtils.getUsedIndexForCHC and is 0 when there is no facility.
     */
    private Integer chcIndex;

    /**
     * Constructor.
     *
     * @param wssPowerEq wss pwer eq
     * @param aidCHC aid chc
     * @param facilityCHC facility chc
     */
    public ASEFaultMgmtDataFacilityCHC(final PEQDataWSS wssPowerEq, final String aidCHC, final FacilityI facilityCHC) {
        // All three inputs must be stored before initialize runs, because every parser reads
        // facilityCHC and parseChannelType reads wssPowerEq.
        this.wssPowerEq = wssPowerEq;
        this.aidCHC = aidCHC;
        this.facilityCHC = facilityCHC;
        initialize();
    }

    /**
     * Order matters here. parseWidth reads the maxFreqCHC and minFreqCHC already stored, and
     * parseChannelType reads the stored switchSelectorCHC. Moving either of those calls above its
     * inputs would compute from the previous facility's values or from null. Each call overwrites
     * its field, so a reparse never keeps an old parsed value.
     */
    private void initialize() {
        this.setMaxFreqCHC(parseMaxFreq());
        this.setMinFreqCHC(parseMinFreq());
        this.setModeCHC(parseMode());
        this.setOpaque(parseOpaque());
        this.setSwitchSelectorCHC(parseSwSel());
        this.setTargetSwitchSelectorCHC(parseTargSwSel());
        this.setWidthInGHzCHC(parseWidth());
        this.setMaxFreqDeadBandCHC((parseMaxFreqDb()));
        this.setMinFreqDeadBandCHC(parseMinFreqDb());
        this.setChannelTypeCHC(parseChannelType());
        this.setWavelengthCHC(parseWavelength());
        this.setTargetLossCHC(parseTargetLoss());
        this.setTargetPowerCHC(parsetTargetPower());
        this.setChcIndex(parseChcIndex());
    }

    /**
     * Replaces the facility and reparses every attribute-backed field, always returning true. With
     * a null facility, every parsed field becomes null, channel type becomes NONE because the
     * switch selector was just cleared, and chcIndex becomes 0.
     */
    public boolean updateCHC(final FacilityI fac) {
        this.setFacilityCHC(fac);
        initialize();
        return true;
    }

    /**
     * Parses the string form of MAXFREQ as a double, e.g. "193.15" gives 193.15. A null facility
     * or missing property gives null.
     */
    private Double parseMaxFreq() {
        try {
            if (getFacilityCHC() == null) {
                return null;
            }

            Object maxFreq = getFacilityCHC().getAttributes().getPropertyValue("MAXFREQ");
            if (maxFreq == null) {
                return null;
            }

            // A non-numeric value raises NumberFormatException, which the first catch swallows
            // silently. Any other exception, such as one from getAttributes, is logged, and both
            // paths fall through to return null.
            return Double.parseDouble(maxFreq.toString());
        }
        catch (final NumberFormatException exc) {
        }
        catch (final Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Same pattern as parseMaxFreq, applied to the MINFREQ property.
     */
    private Double parseMinFreq() {
        try {
            if (getFacilityCHC() == null) {
                return null;
            }

            Object minFreq = getFacilityCHC().getAttributes().getPropertyValue("MINFREQ");
            if (minFreq == null) {
                return null;
            }

            return Double.parseDouble(minFreq.toString());
        }
        catch (final NumberFormatException exc) {
        }
        catch (final Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive. "Open Loop Loss", "Power" and "Loss" map to their
     * modes, so "power" or any other text gives NONE. An absent property or a null facility gives
     * null rather than NONE.
     */
    private TypeCHCMode parseMode() {
        Object chcMode = null;
        if (getFacilityCHC() != null) {
            chcMode = getFacilityCHC().getAttributes().getPropertyValue("CHCMODE");
            if (chcMode == null) {
                return null;
            }
            else {
                if (chcMode.toString().equals("Open Loop Loss")) {
                    return TypeCHCMode.OPEN_LOOP_LOSS;
                }
                else if (chcMode.toString().equals("Power")) {
                    return TypeCHCMode.POWER;
                }
                else if (chcMode.toString().equals("Loss")) {
                    return TypeCHCMode.LOSS;
                }
                else {
                    return TypeCHCMode.NONE;
                }
            }
        }
        return null;
    }

    /**
     * Accepts "yes" or "no" in any letter case. Any other value, a missing property or a null
     * facility gives null, so callers must handle three states.
     */
    private Boolean parseOpaque() {
        Object opaque = null;
        if (getFacilityCHC() != null) {
            opaque = getFacilityCHC().getAttributes().getPropertyValue("ISOPQ");
            if (opaque == null) {
                return null;
            }
            else {
                if (opaque.toString().equalsIgnoreCase("yes")) {
                    return Boolean.TRUE;
                }
                else if (opaque.toString().equalsIgnoreCase("no")) {
                    return Boolean.FALSE;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the numeric parsers, this has no try block, so an exception from the attribute lookup
     * reaches the caller of initialize.
     */
    private String parseSwSel() {
        if (getFacilityCHC() != null) {
            final Object swSel = getFacilityCHC().getAttributes().getPropertyValue("SWSEL");
            if (swSel == null) {
                return null;
            }
            else {
                // The value's toString is stored as-is. parseChannelType later uses it as the key
                // into the port topology map.
                return swSel.toString();
            }
        }
        return null;
    }

    /**
     * Same as parseSwSel, for the TARGSWSEL property.
     */
    private String parseTargSwSel() {
        if (getFacilityCHC() != null) {
            final Object swSel = getFacilityCHC().getAttributes().getPropertyValue("TARGSWSEL");
            if (swSel == null) {
                return null;
            }
            else {
                return swSel.toString();
            }
        }
        return null;
    }

    /**
     * Depends on maxFreqCHC and minFreqCHC being set earlier in initialize. Example: max 193.15
     * and min 193.10 give (0.05) * 1000, about 50.0 after floating-point rounding.
     */
    private Double parseWidth() {
        if (getFacilityCHC() != null) {
            final Object width = getFacilityCHC().getAttributes().getPropertyValue("MAXFREQ");
            // The raw property here only gates the result, and the value comes from the parsed
            // fields. So a present but non-numeric MAXFREQ still yields null through
            // getMaxFreqCHC.
            if (width == null || getMaxFreqCHC() == null || getMinFreqCHC() == null) {
                return null;
            }
            else {
                return (getMaxFreqCHC() - getMinFreqCHC()) * 1000.0;
            }
        }
        return null;
    }

    /**
     * Parses MAXFREQDEADBAND the same way as the frequency parsers: null when absent or
     * non-numeric, with other exceptions logged.
     */
    private Double parseMaxFreqDb() {
        try {
            if (getFacilityCHC() == null) {
                return null;
            }

            Object maxFreqDb = getFacilityCHC().getAttributes().getPropertyValue("MAXFREQDEADBAND");
            if (maxFreqDb == null) {
                return null;
            }

            return Double.parseDouble(maxFreqDb.toString());
        }
        catch (final NumberFormatException exc) {
            // nothing
        }
        catch (final Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Parses MINFREQDEADBAND with the same null-and-log handling as parseMaxFreqDb.
     */
    private Double parseMinFreqDb() {
        try {
            if (getFacilityCHC() == null) {
                return null;
            }

            Object minFreqDb = getFacilityCHC().getAttributes().getPropertyValue("MINFREQDEADBAND");
            if (minFreqDb == null) {
                return null;
            }

            return Double.parseDouble(minFreqDb.toString());
        }
        catch (final NumberFormatException exc) {
            // nothing
        }
        catch (final Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Parses TARGLOSS as a double. Absent or non-numeric gives null, and other exceptions are
     * logged.
     */
    private Double parseTargetLoss() {
        try {
            if (getFacilityCHC() == null) {
                return null;
            }

            Object targetLoss = getFacilityCHC().getAttributes().getPropertyValue("TARGLOSS");
            if (targetLoss == null) {
                return null;
            }

            return Double.parseDouble(targetLoss.toString());
        }
        catch (final NumberFormatException exc) {
        }
        catch (final Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Only a ConstantI value is accepted, and its getKey string is what gets parsed. A plain
     * String or Number property therefore yields null.
     */
    private Double parseWavelength() {
        try {
            if (getFacilityCHC() == null) {
                return null;
            }

            final Object wavelength = getFacilityCHC().getAttributes().getPropertyValue("WAVELENGTH");
            if (wavelength != null && wavelength instanceof ConstantI) {
                try {
                    // A key that is not numeric is swallowed by the inner catch and falls through
                    // to return null.
                    return Double.parseDouble(((ConstantI) wavelength).getKey());
                }
                catch (final NumberFormatException exc) {
                    // nothing
                }

            }

        }
        catch (final Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Reads CTRLTARGPOW and parses its string form. The inner catch handles non-numeric text, so
     * the outer try only logs other exceptions from the lookup.
     */
    private Double parsetTargetPower() {
        try {
            if (getFacilityCHC() == null) {
                return null;
            }

            final Object targPower = getFacilityCHC().getAttributes().getPropertyValue("CTRLTARGPOW");
            if (targPower != null) {
                try {
                    return Double.parseDouble(targPower.toString());
                }
                catch (final NumberFormatException exc) {
                    // nothing
                }

            }

        }
        catch (final NumberFormatException exc) {
            // nothing
        }
        catch (final Exception e) {
            Context.logError(e);
        }
        return null;
    }

    /**
     * Looks up the stored switch selector in the port topology map of the WSS data's OTS. It
     * returns NONE when there is no WSS data, no selector or no map entry, but otherwise returns
     * whatever the topology entry holds.
     */
    public TypeChannel parseChannelType() {
        if (getWssPowerEq() != null && getSwitchSelectorCHC() != null) {
            final PEQDataWSSPortTopology wssPortTopo =
                    ((getWssPowerEq().getOtsPowerEq())
                            .getWssPortsTopologyMap().get(getSwitchSelectorCHC()));

            if (wssPortTopo != null) {

                return wssPortTopo.getChannelType();
            }
        }
        return TypeChannel.NONE;
    }

    /**
     * Without a facility this returns 0 rather than null, unlike the other parsers. With a
     * facility, the id is cast to Id before the lookup.
     */
    private Integer parseChcIndex() {

        Constant chcIndex = null;

        if (getFacilityCHC() != null) {

            chcIndex = PEQUtils.getUsedIndexForCHC((Id) getFacilityCHC().getId());

            // The key of the returned Constant is parsed as an int, e.g. key "3" gives 3. No
            // exception is caught here.
            return Integer.parseInt(chcIndex.getKey());
        }

        return 0;

    }

    public String getAidCHC() {
        return aidCHC;
    }

    public void setAidCHC(final String aidCHC) {
        this.aidCHC = aidCHC;
    }

    public TypeChannel getChannelTypeCHC() {
        return channelTypeCHC;
    }

    public void setChannelTypeCHC(final TypeChannel channelTypeCHC) {
        this.channelTypeCHC = channelTypeCHC;
    }

    public Double getMinFreqCHC() {
        return minFreqCHC;
    }

    /**
     * Changing a frequency does not recompute widthInGHzCHC. Only initialize, through updateCHC or
     * the constructor, rederives it.
     */
    public void setMinFreqCHC(final Double minFreqCHC) {
        this.minFreqCHC = minFreqCHC;
    }

    public Double getMaxFreqCHC() {
        return maxFreqCHC;
    }

    public void setMaxFreqCHC(final Double maxFreqCHC) {
        this.maxFreqCHC = maxFreqCHC;
    }

    public Double getWidthInGHzCHC() {
        return widthInGHzCHC;
    }

    public void setWidthInGHzCHC(final Double widthInGHzCHC) {
        this.widthInGHzCHC = widthInGHzCHC;
    }

    public TypeCHCMode getModeCHC() {
        return modeCHC;
    }

    public void setModeCHC(final TypeCHCMode modeCHC) {
        this.modeCHC = modeCHC;
    }

    /**
     * Can return null when ISOPQ is absent or neither yes nor no. Reads the same field as
     * getIsOpaque.
     */
    public Boolean isOpaque() {
        return isOpaque;
    }

    public void setOpaque(final Boolean isOpaque) {
        this.isOpaque = isOpaque;
    }

    // "--------------------------------------------------------------------------------------------------------------------------
    // "------------------ GETTERS SETTERS
    // *--------------------------------------------------------------------------------------------------------------
    public String getSwitchSelectorCHC() {
        return switchSelectorCHC;
    }

    /**
     * Changing the selector does not refresh channelTypeCHC. The port lookup runs only during
     * initialize.
     */
    public void setSwitchSelectorCHC(final String switchSelectorCHC) {
        this.switchSelectorCHC = switchSelectorCHC;
    }

    /**
     * Returns targetSwitchSelectorCHC, parsed from TARGSWSEL.
     */
    public String getTagetSwitchSelectorCHC() {
        return targetSwitchSelectorCHC;
    }

    public void setTargetSwitchSelectorCHC(final String targetSwitchSelectorCHC) {
        this.targetSwitchSelectorCHC = targetSwitchSelectorCHC;
    }

    public Double getMinFreqDeadBandCHC() {
        return minFreqDeadBandCHC;
    }

    public void setMinFreqDeadBandCHC(final Double minFreqDeadBandCHC) {
        this.minFreqDeadBandCHC = minFreqDeadBandCHC;
    }

    public Double getMaxFreqDeadBandCHC() {
        return maxFreqDeadBandCHC;
    }

    public void setMaxFreqDeadBandCHC(final Double maxFreqDeadBandCHC) {
        this.maxFreqDeadBandCHC = maxFreqDeadBandCHC;
    }

    public PEQDataWSS getWssPowerEq() {
        return wssPowerEq;
    }

    public void setWssPowerEq(final PEQDataWSS wssPowerEq) {
        this.wssPowerEq = wssPowerEq;
    }

    public FacilityI getFacilityCHC() {
        return facilityCHC;
    }

    /**
     * Only stores the facility, and every parsed field keeps its old value. updateCHC is the call
     * that stores and reparses together.
     */
    public void setFacilityCHC(final FacilityI facilityCHC) {
        this.facilityCHC = facilityCHC;
    }

    public Double getPowerTxDirectCHC() {
        return powerTxDirectCHC;
    }

    public void setPowerTxDirectCHC(final Double powerTxDirectCHC) {
        this.powerTxDirectCHC = powerTxDirectCHC;
    }

    public Double getPowerTxNormCHC() {
        return powerTxNormCHC;
    }

    public void setPowerTxNormCHC(final Double powerTxNormCHC) {
        this.powerTxNormCHC = powerTxNormCHC;
    }

    public Double getPowerRxDirectCHC() {
        return powerRxDirectCHC;
    }

    public void setPowerRxDirectCHC(final Double powerRxDirectCHC) {
        this.powerRxDirectCHC = powerRxDirectCHC;
    }

    public Double getPowerRxNormCHC() {
        return powerRxNormCHC;
    }

    public void setPowerRxNormCHC(final Double powerRxNormCHC) {
        this.powerRxNormCHC = powerRxNormCHC;
    }

    public Double getPfibDirectCHC() {
        return pfibDirectCHC;
    }

    public void setPfibDirectCHC(final Double pfibDirectCHC) {
        this.pfibDirectCHC = pfibDirectCHC;
    }

    public Double getPfibNormCHC() {
        return pfibNormCHC;
    }

    public void setPfibNormCHC(final Double pfibNormCHC) {
        this.pfibNormCHC = pfibNormCHC;
    }

    public Double getGainEvolDirectCHC() {
        return gainEvolDirectCHC;
    }

    public void setGainEvolDirectCHC(final Double gainEvolDirectCHC) {
        this.gainEvolDirectCHC = gainEvolDirectCHC;
    }

    public Double getGainEvolNormCHC() {
        return gainEvolNormCHC;
    }

    public void setGainEvolNormCHC(final Double gainEvolNormCHC) {
        this.gainEvolNormCHC = gainEvolNormCHC;
    }

    public Double getWavelengthCHC() {
        return wavelengthCHC;
    }

    public void setWavelengthCHC(final Double wavelengthCHC) {
        this.wavelengthCHC = wavelengthCHC;
    }

    public Double getTargetLossCHC() {
        return targetLossCHC;
    }

    public void setTargetLossCHC(final Double targetLossCHC) {
        this.targetLossCHC = targetLossCHC;
    }

    public Double getCustomWantedPowerCHC() {
        return customWantedPowerCHC;
    }

    public void setCustomWantedPowerCHC(final Double customWantedPowerCHC) {
        this.customWantedPowerCHC = customWantedPowerCHC;
    }

    public Double getBulkWantedPowerCHC() {
        return bulkWantedPowerCHC;
    }

    public void setBulkWantedPowerCHC(final Double bulkWantedPowerCHC) {
        this.bulkWantedPowerCHC = bulkWantedPowerCHC;
    }

    public Double getTargetPowerCHC() {
        return targetPowerCHC;
    }

    public void setTargetPowerCHC(final Double targetPowerCHC) {
        this.targetPowerCHC = targetPowerCHC;
    }

    /**
     * Alias of isOpaque over the same field. setIsOpaque and setOpaque both write that field too.
     */
    public Boolean getIsOpaque() {
        return isOpaque;
    }

    public void setIsOpaque(final Boolean isOpaque) {
        this.isOpaque = isOpaque;
    }

    public Double getOldTargetPowerCHC() {
        return oldTargetPowerCHC;
    }

    public void setOldTargetPowerCHC(final Double oldTargetPowerCHC) {
        this.oldTargetPowerCHC = oldTargetPowerCHC;
    }

    /**
     * FALSE unless a caller sets it, since parsing never changes it.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(final Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Holds 0 when the object was built or updated without a facility.
     */
    public Integer getChcIndex() {
        return chcIndex;
    }

    public void setChcIndex(final Integer chcIndex) {
        this.chcIndex = chcIndex;
    }

    /**
     * Concatenates the fields into one bracketed string. wssPowerEq and facilityCHC appear through
     * their own toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "ASEFaultMgmtDataFacilityCHC [wssPowerEq=" + wssPowerEq + ", aidCHC=" + aidCHC
                + ", facilityCHC=" + facilityCHC + ", channelTypeCHC=" + channelTypeCHC
                + ", minFreqCHC=" + minFreqCHC + ", maxFreqCHC=" + maxFreqCHC + ", widthInGHzCHC="
                + widthInGHzCHC + ", modeCHC=" + modeCHC + ", isOpaque=" + isOpaque
                + ", switchSelectorCHC=" + switchSelectorCHC + ", minFreqDeadBandCHC="
                + minFreqDeadBandCHC + ", targetPowerCHC=" + targetPowerCHC
                + ", oldTargetPowerCHC=" + oldTargetPowerCHC + ", maxFreqDeadBandCHC="
                + maxFreqDeadBandCHC + ", powerTxDirectCHC=" + powerTxDirectCHC
                + ", powerTxNormCHC=" + powerTxNormCHC + ", powerRxDirectCHC=" + powerRxDirectCHC
                + ", powerRxNormCHC=" + powerRxNormCHC + ", pfibDirectCHC=" + pfibDirectCHC
                + ", pfibNormCHC=" + pfibNormCHC + ", gainEvolDirectCHC=" + gainEvolDirectCHC
                + ", gainEvolNormCHC=" + gainEvolNormCHC + ", wavelengthCHC=" + wavelengthCHC
                + ", targetLossCHC=" + targetLossCHC + ", customWantedPowerCHC="
                + customWantedPowerCHC + ", bulkWantedPowerCHC=" + bulkWantedPowerCHC
                + ", isSelected=" + isSelected + ", chcIndex=" + chcIndex + "]";
    }

}
