/*
 * Compares each SSC parameter table row's requested base target power and reference bandwidth
 * against the values held for that SSC facility on the line's WSS. It then sends one bulk facility
 * edit carrying only the parameters that differ. The WSS is resolved once from the line in the
 * constructor. execute() runs the base step and then setSscBasePowers(), which publishes a
 * progress detail for each changed value. If nothing differs, the step completes successfully at
 * once; otherwise a BulkEditFacilityCommandListener holding this step receives the result.
 * completed(boolean) fires a DONE or ERROR progress, adds a model error on failure, and then
 * passes the outcome to the base class.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.SSCParameterUpdatesTableRowEntry;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Step to adjust the SSC powers ...
 * includes setting of the baseTarget power and reference bandwidth.
 * 
 */
public class PEQStepUpdateSscPowers extends PEQStepAbstract {
    private PEQAlgoUpdateSSCParameters algoUpdateSSCParameters;
    /**
     * Supplies the table rows whose requested values are compared against the WSS's stored SSC
     * facility values.
     */
    private SSCParameterUpdatesControl sscParameterUpdatesControl;
    private String lineTx;
    /**
     * Resolved from lineTx at construction; both the TID that receives the edit and the current
     * SSC values come from this WSS.
     */
    private PEQDataWSS wssTx;

    public PEQStepUpdateSscPowers(PEQAlgoUpdateSSCParameters algoUpdateSSCParameters,
            String lineTx,
            SSCParameterUpdatesControl sscParameterUpdatesControl) {
        this.algoUpdateSSCParameters = algoUpdateSSCParameters;
        this.sscParameterUpdatesControl = sscParameterUpdatesControl;

        this.lineTx = lineTx;
        this.wssTx = algoUpdateSSCParameters.getModelPowerEq()
                .getDataRepository()
                .getWSSForLine(lineTx);
    }

    @Override
    public void execute() {
        super.execute();
        // The base-class execute runs before the comparison and the edit.
        setSscBasePowers();
    }

    // ----------------------------------------------------------------------
    // Set base power & reference bandwidth for all SSC associated to this
    // WSS. successful completion is signalled by a call to completed()
    // ----------------------------------------------------------------------
    private void setSscBasePowers() {

        // The start-of-step progress is fired before any row is read.
        getAlgoUpdateSSCParameters().getModelPowerEq()
                .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW,
                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW.toString()));

        // Parameter names used as keys in each facility's parameter map.
        String KEY_SSC_BASETARGET_POWER = "BASETARGPOW";
        String KEY_SSC_REFERENCE_BW = "REFBW";
        List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();

        // Overwritten on every row with that SSC facility's rate, changed or not, so the edit uses
        // the rate of the last table row. With an empty table it stays null, but then the early
        // return below is taken.
        FacilityRateI facType = null;

        PEQDataTID tid = wssTx.getOtsPowerEq().getTidPowerEq();

        // Find facilities to update ...
        Iterator<SSCParameterUpdatesTableRowEntry> itPow = sscParameterUpdatesControl.getModelSSCTable()
                .getSSCParameterTableData()
                .iterator();
        while (itPow.hasNext()) {
            SSCParameterUpdatesTableRowEntry sscTableViewRow = itPow.next();

            // When the product supports bay IDs, the AID is passed through suppressBayId, and the
            // result is both the key into the WSS's SSC facility map and the AID in the edit.
            // Progress messages still show the row's AID as it appears in the table.
            String facAidSsc = (tid.getProduct().isBayIDSupported())
                    ? tid.getProduct().suppressBayId(sscTableViewRow.getAidSSC())
                    : sscTableViewRow.getAidSSC();

            PEQDataFacilitySSC sscDataFacility = wssTx.getSscFacilities()
                    .get(facAidSsc);

            // Both default to the empty string, so a null on one side and a value on the other
            // counts as a change, while null on both sides counts as no change.
            String newBaseTargetValue = "", oldBaseTargetValue = "";

            Map<String, Map> facParamsMap = new HashMap<String, Map>();
            Map paramsMap = new HashMap();

            // Set new BaseTarget Power value; "N/A" is passed through,
            // numeric values are formatted to 2 decimal places

            if (sscTableViewRow.getBaseTargetPower() != null) {
                // "N/A" is matched verbatim and kept as is, without parsing.
                if (sscTableViewRow.getBaseTargetPower()
                        .equals("N/A")) {

                    newBaseTargetValue = sscTableViewRow.getBaseTargetPower()
                            .toString();
                } else {

                    // Any other text goes through Float.parseFloat, which throws
                    // NumberFormatException for non-numeric input; that exception is not caught in
                    // this method.
                    newBaseTargetValue = PEQConstantsI.FORMATTER_2_DP.format(Float.parseFloat(sscTableViewRow.getBaseTargetPower()
                            .toString()));

                }
            }

            // The stored value is normalised the same way, so values that differ only in text form
            // but parse to the same float produce equal formatted strings.
            if (sscDataFacility.getBaseTargetPowerSSC() != null) {
                if (sscDataFacility.getBaseTargetPowerSSC()
                        .equals("N/A")) {

                    oldBaseTargetValue = sscDataFacility.getBaseTargetPowerSSC()
                            .toString();
                } else {

                    oldBaseTargetValue = PEQConstantsI.FORMATTER_2_DP.format(Float.parseFloat(sscDataFacility.getBaseTargetPowerSSC()
                            .toString()));

                }
            }

            // BASETARGPOW is added only when the formatted strings differ, and the edit sends the
            // formatted new value rather than the raw table text.
            if (!oldBaseTargetValue.equals(newBaseTargetValue)) {
                // Add new base target power to the params map
                Constant newBaseTargetValueConstant = new Constant(newBaseTargetValue, newBaseTargetValue);
                paramsMap.put(KEY_SSC_BASETARGET_POWER, newBaseTargetValueConstant);

                // The progress detail fills the resource message with the row's AID and the new
                // value.
                getAlgoUpdateSSCParameters().getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                                PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW,
                                String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.base.target.power"),
                                        sscTableViewRow.getAidSSC(),
                                        newBaseTargetValue)));
            }

            // Set new Reference Bandwidth value
            String newReferenceBandwidth = "", oldReferenceBandwidth = "";
            // Reference bandwidth is compared as plain strings with no numeric formatting, so "50"
            // against "50.0" counts as a change.
            if (sscTableViewRow.getReferenceBandwidth() != null) {
                newReferenceBandwidth = sscTableViewRow.getReferenceBandwidth();
            }
            if (sscDataFacility.getReferenceBwSSC() != null) {
                oldReferenceBandwidth = sscDataFacility.getReferenceBwSSC()
                        .toString();
            }
            if (!newReferenceBandwidth.equals(oldReferenceBandwidth)) {
                // Add new reference bandwidth to the params map
                Constant newReferenceBandwidthConstant = new Constant(newReferenceBandwidth, newReferenceBandwidth);
                paramsMap.put(KEY_SSC_REFERENCE_BW, newReferenceBandwidthConstant);
                getAlgoUpdateSSCParameters().getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                                PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW,
                                String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.ref.bw"),
                                        sscTableViewRow.getAidSSC(),
                                        newReferenceBandwidth)));
            }

            // Only facilities with changed parameters are edited
            if (!paramsMap.isEmpty()) {
                // Each changed facility gets its own one-entry map in the list, keyed by the AID
                // used for the lookup.
                facParamsMap.put(facAidSsc, paramsMap);
                aidWithEditParams.add(facParamsMap);
            }

            facType = sscDataFacility.getFacilitySSC()
                    .getRate();
        }

        // No row produced a change, so no command is sent and the step ends as a success.
        if (aidWithEditParams.isEmpty()) {
            getAlgoUpdateSSCParameters().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW,
                            PEQUtils.getValueFromEqResource("power.eq.status.message.update.parameters.empty")));
            // No SSC data to update
            completed(true); // true because not an error ...
            return;
        }

        // One edit command carries every changed facility, and the listener routes its result back
        // to completed().
        BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
    }

    /* -------------------------- */
    /* GETTERS and SETTERS */
    /* -------------------------- */

    public PEQAlgoUpdateSSCParameters getAlgoUpdateSSCParameters() {
        return algoUpdateSSCParameters;
    }

    public String getLineTx() {
        return lineTx;
    }

    public PEQDataWSS getWssTx() {
        return wssTx;
    }

    @Override
    public void completed(boolean success) {
        if (success) {
            getAlgoUpdateSSCParameters().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgress(
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW_DONE,
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW_DONE.toString()));
        } else {
            // Failure fires the ERROR progress and then a model error with the resource text for
            // terminating the equalisation cycle, in that order.
            getAlgoUpdateSSCParameters().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgress(
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW_ERROR,
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW_ERROR.toString()));
            getAlgoUpdateSSCParameters().getModelPowerEq()
                    .fireModelError(new PEQModelError(
                            PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW_ERROR.toString(),
                            PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
        }

        // The base class learns the outcome only after the model events above have been fired.
        super.completed(success);
    }

}
