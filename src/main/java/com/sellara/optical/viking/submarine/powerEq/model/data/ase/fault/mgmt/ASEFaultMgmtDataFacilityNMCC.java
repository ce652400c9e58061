/*
 * Holds one NMCC facility of a WSS and caches its attributes as typed values for power
 * equalization and ASE fault display. The constructor stores the owning PEQDataWSS, the AID and
 * the facility, then initialize reads each attribute through a private parse method. These turn
 * text into Double or Boolean values and resolve the parent CHC and control SSC through the WSS
 * equipment model, and most of them return null when a value is absent or unreadable. A signal
 * status is then graded from the control output power, the control SSC's base target power and a
 * threshold read from the member shelf. Measured powers, wanted powers, the old target power and
 * the parent/child links are set by callers, and computeNewTargetPower combines them; updateNMCC
 * and added-facility events re-run initialize.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeFacilityState;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;

import java.util.List;

/*
 * Class to represent the Facility NMCC element
 * 
 */
public class ASEFaultMgmtDataFacilityNMCC implements PEQDataI, PEQConstantsI
{
    // power parent
    private PEQDataWSS wssPowerEq;
    // NMCC facility
    private FacilityI facilityParentCHC;
    /**
     * Set only by the constructor or setAidNMCC; initialize never re-reads it, so reinitializing
     * from a different facility leaves this AID as it was.
     */
    private String aidNMCC;
    private FacilityI facilityNMCC;
    /**
     * Copied from the parent CHC's data held by the WSS, not from the NMCC's own attributes; NONE
     * when no parent data is found.
     */
    private TypeChannel channelTypeNMCC;
    // NMCC frequencies and powers
    private Double centralFreqNMCC;
    private Double controlOutputPowerNMCC;
    /**
     * Read from SPECTRALWIDTH, the same attribute parseWidth reads, so after initialize it holds
     * the same number as widthInGHzNMCC.
     */
    private Double spectralFrequency;
    private String inputPowerSource;
    private Double derivedInput;
    private Double referenceInput;
    /**
     * Control output power minus the control SSC's base target power; null when either operand is
     * missing.
     */
    private Double signalMonitoringDelta;
    /**
     * One of OK, NMCC Degrade, LOS, Overshoot or N/A, chosen by signalStatus from the delta during
     * initialize.
     */
    private String signalStatus;
    private Double widthInGHzNMCC;
    private Double targetLossNMCC;
    private Double targetPowerNMCC;
    /**
     * Not set by initialize; callers supply it through its setter, and computeNewTargetPower
     * returns null while it is null.
     */
    private Double oldTargetPowerNMCC;
    /**
     * The measured Tx, Rx, Pfib and gain evolution fields are filled by callers through setters
     * and reset to null by clearPowerValues; initialize never touches them.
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
    // NMCC control SSC, min, max and estimated power
    private FacilityI controlSscNMCC;
    private Double minFreqNMCC;
    private Double maxFreqNMCC;
    private Double estimatedPowerNMCC;
    private Double wavelengthNMCC;
    /**
     * Read from BASETARGPOW of the control SSC facility rather than of the NMCC, so it is null
     * whenever the control SSC cannot be resolved.
     */
    private Double baseTargetPowerSSC;
    // wanted powers
    private Double customWantedPowerNMCC = null;
    private Double bulkWantedPowerNMCC = null;

    // parent CHC and child SSCs of the NMCC
    private PEQDataFacilityCHC peqDataFacilityParentCHC = null;
    private List<PEQDataFacilitySSC> peqDataFacilityChildSSCs = null;
    /**
     * Three states: true for yes, false for no, null when ISOPQ is missing or holds anything else.
     */
    private Boolean isOpaque;

    /**
     * wssPowerEq must be assigned before initialize runs, because resolving the parent CHC and the
     * control SSC goes through its equipment model; facilityNMCC is assigned here and again inside
     * initialize.
     */
    public ASEFaultMgmtDataFacilityNMCC(PEQDataWSS wssPowerEq, String aidNMCC, FacilityI facilityNMCC)
    {
        this.wssPowerEq = wssPowerEq;
        this.aidNMCC = aidNMCC;
        this.facilityNMCC = facilityNMCC;
        this.initialize(facilityNMCC);
    }

    /**
     * Order matters: the parent CHC is resolved before parseChannelType looks it up, the control
     * output power and control SSC (then its base target power) are stored before the delta is
     * computed, and the delta is stored before the status is graded. Moving a step later would
     * leave the dependent value null or stale from an earlier run.
     */
    private void initialize(FacilityI facNMCC)
    {
        // Stored first so every parse method below reads from the new facility rather than one
        // kept from an earlier call.
        this.setFacilityNMCC(facNMCC);
        this.setFacilityParentCHC(this.parseParentChc());
        this.setCentralFreqNMCC(this.parseCentralFreq());
        this.setControlOutputPowerNMCC(this.parseControlOutputPower());
        this.setSpectralFrequency(this.parseSpectralFreq());
        this.setInputPowerSource(this.parseInputPowerSource());
        this.setDerivedInput(this.parseDerivedInput());
        this.setReferenceInput(this.parseReferenceInput());
        this.setWidthInGHzNMCC(this.parseWidth());
        this.setTargetLossNMCC(this.parseTargetLoss());
        this.setTargetPowerNMCC(this.parseTargetPower());
        this.setReferenceBwNMCC(this.parseRefBw());
        this.setControlSscNMCC(this.parseControlSsc());
        // Needs the control SSC stored on the line above, since its BASETARGPOW is read from that
        // facility.
        this.setBaseTargetPowerSSC(this.parseBaseTargetPowerSSC());
        // Uses the control output power and base target power already stored above.
        this.setSignalMonitoringDelta(this.calculateSignalMonitoringDelta());
        // Reads the delta stored on the line above; grading it earlier would use the previous
        // run's delta.
        this.setSignalStatus(this.signalStatus());
        this.setEstimatedPowerNMCC(this.parseEstimatePower());
        this.setChannelTypeNMCC(this.parseChannelType());
        this.setMinFreqNMCC(this.parseMinFreq());
        this.setMaxFreqNMCC(this.parseMaxFreq());
        this.setIsOpaque(this.parseOpaque());

        this.setWavelengthNMCC(this.parseWavelength());

    }

    /**
     * Grades the delta against the member shelf threshold t and a fixed -12.0 bound. With t = 1.0:
     * delta -0.5 gives OK because its magnitude is below 1; delta -3.0 gives NMCC Degrade because
     * -12 < -3 <= -1; delta -12.0 gives LOS; delta 2.0 gives Overshoot. N/A covers a missing delta
     * or threshold and any value no branch matches.
     */
    private String signalStatus()
    {
        Double singalMonDelta = this.getSignalMonitoringDelta();
        if (singalMonDelta == null || this.minorDegradeThrs() == null)
            return "N/A";
        else
        {
            // minorDegradeThrs is called again in each branch, so the shelf property is fetched
            // and parsed once per comparison.
            if (Math.abs(singalMonDelta) < this.minorDegradeThrs())
                return "OK";
            else if (singalMonDelta > -12.0 && singalMonDelta <= -this.minorDegradeThrs())
                return "NMCC Degrade";
            else if (singalMonDelta <= -12.0)
                return "LOS";
            else if (singalMonDelta >= this.minorDegradeThrs())
                return "Overshoot";
            else
                return "N/A";
        }
    }

    /**
     * Reads MINORDEGRADETHRESH from the member shelf matching the NMCC's shelf; null when no shelf
     * is found or the text is not a number.
     */
    private Double minorDegradeThrs()
    {
        if (this.getMemberShelf() != null)
        {
            try
            {
                return Double.parseDouble(this.getMemberShelf().getPropertyString("MINORDEGRADETHRESH"));
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        return null;

    }

    /**
     * Walks from the WSS to its OTS and TID data and asks the TID's member shelf model for the
     * shelf whose id matches the NMCC facility's shelf id. A missing TID gives null directly; any
     * exception along the way is logged and also gives null.
     */
    private MemberShelf getMemberShelf()
    {
        try
        {
            if (this.wssPowerEq.getOtsPowerEq().getTidPowerEq() == null)
                return null;

            return this.wssPowerEq.getOtsPowerEq().getTidPowerEq().getModelMemberShelf()
                    .getMemberShelf(this.getFacilityNMCC().getId().getShelfId());
        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * re-read the NMCC values from the given facility
     */
    public boolean updateNMCC(FacilityI fac)
    {
        // Re-reads every attribute from fac and makes fac the stored facility; the result is
        // always true, so callers cannot detect an unreadable attribute from it.
        this.initialize(fac);
        return true;
    }

    /**
     * Reinitializes from fac only when the event comes from a WSSOPM equipment whose AID matches
     * this WSS, the facility rate is NMCC and the state is ADDED; MODIFIED and other states leave
     * the cached values unchanged. fac is not compared with aidNMCC, so any NMCC added on the same
     * WSS refreshes this object. Exceptions raised while checking are logged and swallowed.
     */
    public void handleFacilityState(EquipmentModelI eqptModel, FacilityI fac, VikingEquipmentI eqpt,
            TypeFacilityState stateFacility)
    {
        try
        {
            if (eqpt != null && "WSSOPM".equals(eqpt.getType().getKey()))
            {
                if (eqpt.getAID().equals(this.getWssPowerEq().getWssAid()))
                {
                    // The rate is compared through its string form, ignoring case.
                    if (fac.getRate().toString().equalsIgnoreCase("NMCC"))
                    {
                        if (TypeFacilityState.ADDED.equals(stateFacility))
                            this.initialize(fac);
                        else if (TypeFacilityState.MODIFIED.equals(stateFacility))
                        {
                            // do nothing
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            Context.logError(e);
        }
    }

    /***
     * get the parent chc for NMCC
     */
    private FacilityI parseParentChc()
    {
        // Delegates the lookup to PEQUtils with the WSS facility model; there is no try block, so
        // an exception from this call propagates out of initialize and the constructor.
        return PEQUtils.getParentChcOfNmcc(this.getFacilityNMCC(), this.getWssPowerEq().getModelEquipment()
                .getFacilityModel());
    }

    /**
     * get the central frequency for NMCC
     */
    private Double parseCentralFreq()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // Reads CENTERFREQ; a missing value or text that is not a number gives null, while
            // other exceptions raised by the read are not caught and propagate out of initialize.
            Object centralFreq = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("CENTERFREQ");
            if (centralFreq == null)
                return null;
            try
            {
                return Double.parseDouble(centralFreq.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the control output power for NMCC
     */
    private Double parseControlOutputPower()
    {
        // Unlike the frequency parsers, this one also catches any other exception, logging it and
        // returning null, so a failing read of CTRLOUTPOW cannot abort initialize.
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            Object outputPower = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("CTRLOUTPOW");
            if (outputPower == null)
                return null;
            try
            {
                return Double.parseDouble(outputPower.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the spectral frequency for NMCCC
     */
    private Double parseSpectralFreq()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // Reads SPECTRALWIDTH rather than a frequency attribute, so this field and
            // widthInGHzNMCC receive the same number.
            Object spectralFreq = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("SPECTRALWIDTH");
            if (spectralFreq == null)
                return null;
            try
            {
                return Double.parseDouble(spectralFreq.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the input power source for NMMC
     */
    private String parseInputPowerSource()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // INPOWSRC is stored as its string form without any parsing.
            Object inputPowerSource = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("INPOWSRC");
            if (inputPowerSource == null)
                return null;
            try
            {
                return inputPowerSource.toString();
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the derived input for NMCC
     */
    private Double parseDerivedInput()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // The derived input is parsed from INPOW.
            Object derivedInput = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("INPOW");
            if (derivedInput == null)
                return null;
            try
            {
                return Double.parseDouble(derivedInput.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the reference input for NMCC
     */
    private Double parseReferenceInput()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // The reference input is parsed from INPWEREF.
            Object referenceInput = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("INPWEREF");
            if (referenceInput == null)
                return null;
            try
            {
                return Double.parseDouble(referenceInput.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * compute difference between control output power and base target power
     */
    private Double calculateSignalMonitoringDelta()
    {
        // Example: control output power -2.0 and base target power 1.0 give -3.0, which
        // signalStatus then grades. Both operands must already be stored, so this runs after their
        // parsers in initialize.
        try
        {
            if (this.getControlOutputPowerNMCC() == null || this.getBaseTargetPowerSSC() == null)
                return null;
            return this.getControlOutputPowerNMCC() - this.getBaseTargetPowerSSC();
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /***
     * get the width for NMCC
     */
    private Double parseWidth()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // Same attribute and parsing as parseSpectralFreq.
            Object width = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("SPECTRALWIDTH");
            if (width == null)
                return null;
            try
            {
                return Double.parseDouble(width.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /***
     * get the target loss for NMCC
     */
    private Double parseTargetLoss()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // TARGLOSS; as in parseControlOutputPower, any exception is logged and mapped to null.
            Object targLoss = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("TARGLOSS");
            if (targLoss == null)
                return null;
            try
            {
                return Double.parseDouble(targLoss.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
    }

    /***
     * get the target power for NMCC
     */
    private Double parseTargetPower()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // The target power comes from CTRLTARGPOW; oldTargetPowerNMCC is not updated from it.
            Object targPower = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("CTRLTARGPOW");
            if (targPower == null)
                return null;
            try
            {
                return Double.parseDouble(targPower.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the reference bandwidth for NMCC
     */
    private String parseRefBw()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // REFBW is kept as text without checking its format.
            Object refBw = this.getFacilityNMCC().getAttributes().getPropertyValue("REFBW");
            if (refBw == null)
                return null;
            else
                return refBw.toString();
        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the control SSC facility for NMCC
     */
    private FacilityI parseControlSsc()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // CTRLSSC holds an AID, which is resolved to a facility through the WSS facility
            // model; that facility later supplies BASETARGPOW.
            Object ctrlSsc = this.getFacilityNMCC().getAttributes().getPropertyValue(
                    "CTRLSSC");
            if (ctrlSsc == null)
                return null;
            else
                return this.getWssPowerEq().getModelEquipment().getFacilityModel()
                        .getFacility(ctrlSsc.toString());
        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get the estimation of power for NMCC
     */
    private Double parseEstimatePower()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // The estimated power is parsed from CHNLPOW.
            Object refBw = this.getFacilityNMCC().getAttributes().getPropertyValue(
                    "CHNLPOW");
            if (refBw == null)
                return null;
            try
            {
                return Double.parseDouble(refBw.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * compute the type of the parent channel
     */
    public TypeChannel parseChannelType()
    {
        // Relies on the parent CHC resolved earlier in initialize; the CHC data is looked up in
        // the WSS map keyed by AID, and NONE is returned when the WSS, the parent facility or its
        // map entry is missing.
        if (this.getWssPowerEq() != null && this.getFacilityParentCHC() != null)
        {
            PEQDataFacilityCHC chcParent = this.getWssPowerEq().getChcFacilities()
                    .get(this.getFacilityParentCHC().getAID());
            if (chcParent != null)
            {
                return chcParent.getChannelTypeCHC();
            }
        }
        return TypeChannel.NONE;
    }

    /**
     * get the base target power of the control SSC
     */
    private Double parseBaseTargetPowerSSC()
    {
        try
        {
            // With no control SSC the base target power, and with it the delta and status, stay
            // null.
            if (this.getControlSscNMCC() == null)
                return null;
            else
            {
                Object baseTargetPwr = this.getControlSscNMCC().getAttributes()
                        .getPropertyValue("BASETARGPOW");
                if (baseTargetPwr == null)
                    return null;
                try
                {
                    return Double.parseDouble(baseTargetPwr.toString());
                }
                catch (NumberFormatException e)
                {
                    return null;
                }
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /***
     * get minimum frequency
     */
    private Double parseMinFreq()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // The minimum frequency is parsed from MINFREQ.
            Object minFreq = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("MINFREQ");
            if (minFreq == null)
                return null;
            try
            {
                return Double.parseDouble(minFreq.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /***
     * get the max frequency
     */
    private Double parseMaxFreq()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // The maximum frequency is parsed from MAXFREQ.
            Object maxFreq = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("MAXFREQ");
            if (maxFreq == null)
                return null;
            try
            {
                return Double.parseDouble(maxFreq.toString());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        catch (NumberFormatException e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * get whether the NMCC is opaque ("yes"/"no"), null if unknown
     */
    private Boolean parseOpaque()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            // Compared ignoring case, so YES, Yes and yes all give true.
            Object isOpq = this.getFacilityNMCC().getAttributes().getPropertyValue("ISOPQ");
            if (isOpq == null)
            {
                return null;
            }
            else if (isOpq.toString().equalsIgnoreCase("yes"))
            {
                return true;
            }
            else if (isOpq.toString().equalsIgnoreCase("no"))
            {
                return false;
            }
            else
                return null;
        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
    }

    /**
     * clear the values for nmcc
     */
    public void clearPowerValues()
    {
        // Only measured and normalized power fields are cleared; attributes read by initialize,
        // the wanted powers and the old target power remain.
        this.setPowerRxDirectNMCC(null);
        this.setPowerTxDirectNMCC(null);
        this.setPfibDirectNMCC(null);
        this.setGainEvolDirectNMCC(null);

        this.setPowerRxNormNMCC(null);
        this.setPowerTxNormNMCC(null);
        this.setPfibNormNMCC(null);
        this.setPfibDeltaNMCC(null);
        this.setGainEvolNormNMCC(null);
    }

    /**
     * Compute the Delta Target Power from the wanted power and the normalized Pfib
     * 
     * @return Double
     */
    public Double computeDeltaTargetPower(boolean useCustomWantedPowers)
    {
        Double deltaTargetPower = null;
        // Result is the wanted power minus the normalized Pfib, passed through FORMATTER_2_DP and
        // parsed back to a Double. Example: wanted -2.0 and Pfib -3.5 give 1.5. The flag selects
        // the custom (true) or bulk (false) wanted power; null when Pfib or the selected wanted
        // power is null.
        if (this.getPfibNormNMCC() != null)
        {
            Double wantedPower = useCustomWantedPowers ? this.getCustomWantedPowerNMCC() : this
                    .getBulkWantedPowerNMCC();
            if (wantedPower != null)
            {
                // Formatting and re-parsing mean the returned Double carries only the digits that
                // shared formatter writes.
                deltaTargetPower = Double.parseDouble(FORMATTER_2_DP.format(wantedPower
                        - this.getPfibNormNMCC()));
            }
        }

        return deltaTargetPower;
    }

    /**
     * Compute the New Target Power from the Delta Target Power
     * 
     * @return Double
     */
    public Double computeNewTargetPower(boolean useCustomWantedPowers)
    {
        // Example: old target power -5.0 and delta 1.5 give -3.5. Null unless both are present,
        // and oldTargetPowerNMCC must have been set by a caller.
        Double deltaTargetPower = this.computeDeltaTargetPower(useCustomWantedPowers);
        if (deltaTargetPower != null && this.getOldTargetPowerNMCC() != null)
        {
            return this.getOldTargetPowerNMCC() + deltaTargetPower;
        }
        return null;
    }

    /**
     * get the wavelength of the NMCC
     */
    private Double parseWavelength()
    {
        try
        {
            if (this.getFacilityNMCC() == null)
                return null;
            Object wavelength = this.getFacilityNMCC().getAttributes()
                    .getPropertyValue("WAVELENGTH");
            if (wavelength == null)
                return null;
            else if (wavelength instanceof ConstantI)
            {
                try
                {
                    // Only ConstantI values are accepted and their key is parsed; a non-null value
                    // of any other type falls through to the final return of null.
                    return Double.parseDouble(((ConstantI) wavelength).getKey());
                }
                catch (NumberFormatException e)
                {
                    return null;
                }
            }

        }
        catch (Exception e)
        {
            Context.logError(e);
            return null;
        }
        // Reached for non-null WAVELENGTH values that are not ConstantI.
        return null;
    }

    /**
     * @return the aidNMCC
     */
    public String getAidNMCC()
    {
        return this.aidNMCC;
    }

    /**
     * @param aidNMCC
     *            the aidNMCC to set
     */
    public void setAidNMCC(String aidNMCC)
    {
        this.aidNMCC = aidNMCC;
    }

    /**
     * @return the channelTypeNMCC
     */
    public TypeChannel getChannelTypeNMCC()
    {
        return this.channelTypeNMCC;
    }

    /**
     * @param channelTypeNMCC
     *            the channelTypeNMCC to set
     */
    public void setChannelTypeNMCC(TypeChannel channelTypeNMCC)
    {
        this.channelTypeNMCC = channelTypeNMCC;
    }

    /**
     * @return the centralFreqNMCC
     */
    public Double getCentralFreqNMCC()
    {
        return this.centralFreqNMCC;
    }

    /**
     * @param centralFreqNMCC
     *            the centralFreqNMCC to set
     */
    public void setCentralFreqNMCC(Double centralFreqNMCC)
    {
        this.centralFreqNMCC = centralFreqNMCC;
    }

    /**
     * @return the controlOutputPowerNMCC
     */
    public Double getControlOutputPowerNMCC()
    {
        return this.controlOutputPowerNMCC;
    }

    /**
     * @param controlOutputPowerNMCC
     *            the controlOutputPowerNMCC to set
     */
    public void setControlOutputPowerNMCC(Double controlOutputPowerNMCC)
    {
        // Does not recompute signalMonitoringDelta or signalStatus; those change only in
        // initialize.
        this.controlOutputPowerNMCC = controlOutputPowerNMCC;
    }

    /**
     * @return the spectralFrequency
     */
    public Double getSpectralFrequency()
    {
        return this.spectralFrequency;
    }

    /**
     * @param spectralFrequency
     *            the spectralFrequency to set
     */
    public void setSpectralFrequency(Double spectralFrequency)
    {
        this.spectralFrequency = spectralFrequency;
    }

    /**
     * @return the inputPowerSource
     */
    public String getInputPowerSource()
    {
        return this.inputPowerSource;
    }

    /**
     * @param inputPowerSource
     *            the inputPowerSource to set
     */
    public void setInputPowerSource(String inputPowerSource)
    {
        this.inputPowerSource = inputPowerSource;
    }

    /**
     * @return the derivedInput
     */
    public Double getDerivedInput()
    {
        return this.derivedInput;
    }

    /**
     * @param derivedInput
     *            the derivedInput to set
     */
    public void setDerivedInput(Double derivedInput)
    {
        this.derivedInput = derivedInput;
    }

    /**
     * @return the referenceInput
     */
    public Double getReferenceInput()
    {
        return this.referenceInput;
    }

    /**
     * @param referenceInput
     *            the referenceInput to set
     */
    public void setReferenceInput(Double referenceInput)
    {
        this.referenceInput = referenceInput;
    }

    /**
     * @return the signalMonitoringDelta
     */
    public Double getSignalMonitoringDelta()
    {
        return this.signalMonitoringDelta;
    }

    /**
     * @param signalMonitoringDelta
     *            the signalMonitoringDelta to set
     */
    public void setSignalMonitoringDelta(Double signalMonitoringDelta)
    {
        this.signalMonitoringDelta = signalMonitoringDelta;
    }

    /**
     * @return the signalStatus
     */
    public String getSignalStatus()
    {
        // Returns the status graded at the last initialize; it is not regraded when setters change
        // the powers.
        return this.signalStatus;
    }

    /**
     * @param signalStatus
     *            the signalStatus to set
     */
    public void setSignalStatus(String signalStatus)
    {
        this.signalStatus = signalStatus;
    }

    /**
     * @return the widthInGHzNMCC
     */
    public Double getWidthInGHzNMCC()
    {
        return this.widthInGHzNMCC;
    }

    /**
     * @param widthInGHzNMCC
     *            the widthInGHzNMCC to set
     */
    public void setWidthInGHzNMCC(Double widthInGHzNMCC)
    {
        this.widthInGHzNMCC = widthInGHzNMCC;
    }

    /**
     * @return the targetLossNMCC
     */
    public Double getTargetLossNMCC()
    {
        return this.targetLossNMCC;
    }

    /**
     * @param targetLossNMCC
     *            the targetLossNMCC to set
     */
    public void setTargetLossNMCC(Double targetLossNMCC)
    {
        this.targetLossNMCC = targetLossNMCC;
    }

    /**
     * @return the referenceBwNMCC
     */
    public String getReferenceBwNMCC()
    {
        return this.referenceBwNMCC;
    }

    /**
     * @param referenceBwNMCC
     *            the referenceBwNMCC to set
     */
    public void setReferenceBwNMCC(String referenceBwNMCC)
    {
        this.referenceBwNMCC = referenceBwNMCC;
    }

    /**
     * @return the controlSscNMCC
     */
    public FacilityI getControlSscNMCC()
    {
        return this.controlSscNMCC;
    }

    /**
     * @param controlSscNMCC
     *            the controlSscNMCC to set
     */
    public void setControlSscNMCC(FacilityI controlSscNMCC)
    {
        // Does not re-read baseTargetPowerSSC from the new SSC.
        this.controlSscNMCC = controlSscNMCC;
    }

    /**
     * @return the estimatedPowerNMCC
     */
    public Double getEstimatedPowerNMCC()
    {
        return this.estimatedPowerNMCC;
    }

    /**
     * @param estimatedPowerNMCC
     *            the estimatedPowerNMCC to set
     */
    public void setEstimatedPowerNMCC(Double estimatedPowerNMCC)
    {
        this.estimatedPowerNMCC = estimatedPowerNMCC;
    }

    /**
     * @return the wssPowerEq
     */
    public PEQDataWSS getWssPowerEq()
    {
        return this.wssPowerEq;
    }

    /***
     * @return the facilityNMCC
     */
    public FacilityI getFacilityNMCC()
    {
        return this.facilityNMCC;
    }

    /**
     * @param facilityNMCC
     *            the facilityNMCC to set
     */
    public void setFacilityNMCC(FacilityI facilityNMCC)
    {
        // Only swaps the reference; updateNMCC also re-reads the cached attributes.
        this.facilityNMCC = facilityNMCC;
    }

    /**
     * @return the powerTxDirectNMCC
     */
    public Double getPowerTxDirectNMCC()
    {
        return this.powerTxDirectNMCC;
    }

    /**
     * @param powerTxDirectNMCC
     *            the powerTxDirectNMCC to set
     */
    public void setPowerTxDirectNMCC(Double powerTxDirectNMCC)
    {
        this.powerTxDirectNMCC = powerTxDirectNMCC;
    }

    /**
     * @return the powerTxNormNMCC
     */
    public Double getPowerTxNormNMCC()
    {
        return this.powerTxNormNMCC;
    }

    /**
     * @param powerTxNormNMCC
     *            the powerTxNormNMCC to set
     */
    public void setPowerTxNormNMCC(Double powerTxNormNMCC)
    {
        this.powerTxNormNMCC = powerTxNormNMCC;
    }

    /**
     * @return the powerRxDirectNMCC
     */
    public Double getPowerRxDirectNMCC()
    {
        return this.powerRxDirectNMCC;
    }

    /**
     * @param powerRxDirectNMCC
     *            the powerRxDirectNMCC to set
     */
    public void setPowerRxDirectNMCC(Double powerRxDirectNMCC)
    {
        this.powerRxDirectNMCC = powerRxDirectNMCC;
    }

    /**
     * @return the powerRxNormNMCC
     */
    public Double getPowerRxNormNMCC()
    {
        return this.powerRxNormNMCC;
    }

    /**
     * @param powerRxNormNMCC
     *            the powerRxNormNMCC to set
     */
    public void setPowerRxNormNMCC(Double powerRxNormNMCC)
    {
        this.powerRxNormNMCC = powerRxNormNMCC;
    }

    /**
     * @return the pfibDirectNMCC
     */
    public Double getPfibDirectNMCC()
    {
        return this.pfibDirectNMCC;
    }

    /**
     * @param pfibDirectNMCC
     *            the pfibDirectNMCC to set
     */
    public void setPfibDirectNMCC(Double pfibDirectNMCC)
    {
        this.pfibDirectNMCC = pfibDirectNMCC;
    }

    /**
     * @return the pfibNormNMCC
     */
    public Double getPfibNormNMCC()
    {
        // Must be non-null for computeDeltaTargetPower to produce a value.
        return this.pfibNormNMCC;
    }

    /**
     * @param pfibNormNMCC
     *            the pfibNormNMCC to set
     */
    public void setPfibNormNMCC(Double pfibNormNMCC)
    {
        this.pfibNormNMCC = pfibNormNMCC;
    }

    /**
     * @return the pfibDeltaNMCC
     */
    public Double getPfibDeltaNMCC()
    {
        return this.pfibDeltaNMCC;
    }

    /**
     * @param pfibDeltaNMCC
     *            the pfibDeltaNMCC to set
     */
    public void setPfibDeltaNMCC(Double pfibDeltaNMCC)
    {
        this.pfibDeltaNMCC = pfibDeltaNMCC;
    }

    /**
     * @return the gainEvolDirectNMCC
     */
    public Double getGainEvolDirectNMCC()
    {
        return this.gainEvolDirectNMCC;
    }

    /**
     * @param gainEvolutionDirectNMCC
     *            the gainEvolDirectNMCC to set
     */
    public void setGainEvolDirectNMCC(Double gainEvolutionDirectNMCC)
    {
        this.gainEvolDirectNMCC = gainEvolutionDirectNMCC;
    }

    /**
     * @return the gainEvolNormNMCC
     */
    public Double getGainEvolNormNMCC()
    {
        return this.gainEvolNormNMCC;
    }

    /**
     * @param gainEvolutionNormNMCC
     *            the gainEvolNormNMCC to set
     */
    public void setGainEvolNormNMCC(Double gainEvolutionNormNMCC)
    {
        this.gainEvolNormNMCC = gainEvolutionNormNMCC;
    }

    /**
     * @param wssPowerEq
     *            the wssPowerEq to set
     */
    public void setWssPowerEq(PEQDataWSS wssPowerEq)
    {
        // Later initialize calls and member shelf lookups use the new WSS, but values already
        // cached are not refreshed.
        this.wssPowerEq = wssPowerEq;
    }

    /**
     * @return the facilityParentCHC
     */
    public FacilityI getFacilityParentCHC()
    {
        return this.facilityParentCHC;
    }

    /**
     * @param facilityParentCHC
     *            the facilityParentCHC to set
     */
    public void setFacilityParentCHC(FacilityI facilityParentCHC)
    {
        // Changing it does not update channelTypeNMCC; parseChannelType must run again for that.
        this.facilityParentCHC = facilityParentCHC;
    }

    /**
     * @return the minFreqNMCC
     */
    public Double getMinFreqNMCC()
    {
        return this.minFreqNMCC;
    }

    /**
     * 
     * @param minFreqNMCC
     */
    public void setMinFreqNMCC(Double minFreqNMCC)
    {
        this.minFreqNMCC = minFreqNMCC;
    }

    /**
     * @return the maxFreqNMCC
     */
    public Double getMaxFreqNMCC()
    {
        return this.maxFreqNMCC;
    }

    /**
     * 
     * @param maxFreqNMCC
     */
    public void setMaxFreqNMCC(Double maxFreqNMCC)
    {
        this.maxFreqNMCC = maxFreqNMCC;
    }

    public Double getTargetPowerNMCC()
    {
        return this.targetPowerNMCC;
    }

    /**
     * 
     * @param targetPowerNMCC
     */
    public void setTargetPowerNMCC(Double targetPowerNMCC)
    {
        this.targetPowerNMCC = targetPowerNMCC;
    }

    public Double getCustomWantedPowerNMCC()
    {
        return this.customWantedPowerNMCC;
    }

    /**
     * 
     * @param customWantedPowerNMCC
     */
    public void setCustomWantedPowerNMCC(Double customWantedPowerNMCC)
    {
        // Read by computeDeltaTargetPower when its flag is true.
        this.customWantedPowerNMCC = customWantedPowerNMCC;
    }

    public Double getBulkWantedPowerNMCC()
    {
        return this.bulkWantedPowerNMCC;
    }

    /**
     * @return the peqDataFacilityParentCHC
     */
    public PEQDataFacilityCHC getPeqDataFacilityParentCHC()
    {
        return this.peqDataFacilityParentCHC;
    }

    /**
     * @param peqDataFacilityParentCHC
     *            the peqDataFacilityParentCHC to set
     */
    public void setPeqDataFacilityParentCHC(PEQDataFacilityCHC peqDataFacilityParentCHC)
    {
        // Independent of facilityParentCHC, which initialize resolves separately.
        this.peqDataFacilityParentCHC = peqDataFacilityParentCHC;
    }

    /**
     * set the selection state of the child SSCs to the given selection
     * 
     * @param selection
     */
    public void updateSelctionForChildSSCs(boolean selection)
    {
        // The child list starts null, so setPeqDataFacilityChildSSCs must be called before this
        // loop; every child receives the same selection.
        for (PEQDataFacilitySSC childSSC : this.peqDataFacilityChildSSCs)
        {
            childSSC.setIsSelected(selection);
        }
    }

    /**
     * @return the peqDataFacilityChildSSCs
     */
    public List<PEQDataFacilitySSC> getPeqDataFacilityChildSSCs()
    {
        return this.peqDataFacilityChildSSCs;
    }

    /**
     * @param peqDataFacilityChildSSCs
     *            the peqDataFacilityChildSSCs to set
     */
    public void setPeqDataFacilityChildSSCs(List<PEQDataFacilitySSC> peqDataFacilityChildSSCs)
    {
        // The list is stored by reference, and updateSelctionForChildSSCs iterates this same list.
        this.peqDataFacilityChildSSCs = peqDataFacilityChildSSCs;
    }

    /**
     * @param bulkWantedPowerNMCC
     *            the bulkWantedPowerNMCC to set
     */
    public void setBulkWantedPowerNMCC(Double bulkWantedPowerNMCC)
    {
        // Read by computeDeltaTargetPower when its flag is false.
        this.bulkWantedPowerNMCC = bulkWantedPowerNMCC;
    }

    /**
     * @return the isOpaque
     */
    public Boolean getIsOpaque()
    {
        return this.isOpaque;
    }

    /**
     * @param isOpaque
     *            the isOpaque to set
     */
    public void setIsOpaque(Boolean isOpaque)
    {
        this.isOpaque = isOpaque;
    }

    /**
     * @return the oldTargetPowerNMCC
     */
    public Double getOldTargetPowerNMCC()
    {
        return this.oldTargetPowerNMCC;
    }

    /**
     * @param oldTargetPowerNMCC
     *            the oldTargetPowerNMCC to set
     */
    public void setOldTargetPowerNMCC(Double oldTargetPowerNMCC)
    {
        // Base value for computeNewTargetPower; null makes that method return null.
        this.oldTargetPowerNMCC = oldTargetPowerNMCC;
    }

    /**
     * @return the wavelengthNMCC
     */
    public Double getWavelengthNMCC()
    {
        return this.wavelengthNMCC;
    }

    /**
     * @param wavelengthNMCC
     *            the wavelengthNMCC to set
     */
    public void setWavelengthNMCC(Double wavelengthNMCC)
    {
        this.wavelengthNMCC = wavelengthNMCC;
    }

    /**
     * @return the baseTargetPowerSSC
     */
    public Double getBaseTargetPowerSSC()
    {
        return this.baseTargetPowerSSC;
    }

    /**
     * @param baseTargetPowerSSC
     *            the baseTargetPowerSSC to set
     */
    public void setBaseTargetPowerSSC(Double baseTargetPowerSSC)
    {
        this.baseTargetPowerSSC = baseTargetPowerSSC;
    }

    @Override
    public String toString()
    {
        // The label outputPowerNMCC shows controlOutputPowerNMCC and wantedPowerNMCC shows only
        // the custom wanted power; bulk wanted power, signal fields and input values are not
        // included.
        return "ASEFaultMgmtDataFacilityNMCC [facilityParentCHC=" + this.facilityParentCHC + ", aidNMCC="
                + this.aidNMCC + ", facilityNMCC=" + this.facilityNMCC + ", channelTypeNMCC="
                + this.channelTypeNMCC + ", centralFreqNMCC=" + this.centralFreqNMCC + ", widthInGHzNMCC="
                + this.widthInGHzNMCC + ", targetLossNMCC=" + this.targetLossNMCC + ", targetPowerNMCC="
                + this.targetPowerNMCC + ", oldTargetPowerNMCC=" + this.oldTargetPowerNMCC
                + ", outputPowerNMCC=" + this.controlOutputPowerNMCC + ", powerTxDirectNMCC="
                + this.powerTxDirectNMCC + ", powerTxNormNMCC=" + this.powerTxNormNMCC
                + ", powerRxDirectNMCC=" + this.powerRxDirectNMCC + ", powerRxNormNMCC=" + this.powerRxNormNMCC
                + ", pfibDirectNMCC=" + this.pfibDirectNMCC + ", pfibNormNMCC=" + this.pfibNormNMCC
                + ", gainEvolDirectNMCC=" + this.gainEvolDirectNMCC + ", gainEvolNormNMCC="
                + this.gainEvolNormNMCC + ", referenceBwNMCC=" + this.referenceBwNMCC + ", controlSscNMCC="
                + this.controlSscNMCC + ", minFreqNMCC=" + this.minFreqNMCC + ", maxFreqNMCC="
                + this.maxFreqNMCC + ", estimatedPowerNMCC=" + this.estimatedPowerNMCC + ", wantedPowerNMCC="
                + this.customWantedPowerNMCC + ", isOpaque=" + this.isOpaque + ", wavelengthNMCC="
                + this.wavelengthNMCC + ", baseTargetPowerSSC=" + this.baseTargetPowerSSC + "]";
    }

}
