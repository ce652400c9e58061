/*
 * Writes a new BASETARGPOW on every selected NMCC facility of one line's WSS in a flex-grid cycle,
 * taking each value from that facility's CTRLOUTPOW attribute. All facilities go to the WSS's TID
 * in one bulk facility edit, whose listener is built on this step. The constructor resolves the
 * WSS once. execute runs the base step, fires a start event and then one detail event per facility
 * showing its AID and the chosen value. completed reports DONE, or ERROR plus a model error,
 * before delegating to the base class.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSetNmccBasePowers extends PEQStepAbstract {

    /**
     * Flex-grid cycle whose model is the channel for all of this step's events.
     */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;

    private String                           lineTx;

    /**
     * Fixed when the step is built; the NMCC map and the TID are both taken from this object.
     */
    private PEQDataWSS                       wssTx;

    public PEQStepSetNmccBasePowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
        super();
        this.algoFlexGrid = algoFlexGrid;
        this.lineTx = lineTx;
        this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
    }

    @Override
    public void execute() {
        // Base handling runs before the edit list is built.
        super.execute();
        this.setNmccBasePowers();
    }

    @Override
    public void completed(boolean success) {
        // Failure fires the ERROR status and then a model error headed by the terminating-cycle
        // resource text; success fires only the DONE status.
        if (success) {
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_DONE,
                        PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_DONE.toString()));
        }
        else {
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_ERROR,
                        PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_ERROR.toString()));
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW_ERROR.toString(),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
        }
        // The base class completes after this step's own notifications have gone out.
        super.completed(success);
    }

    private void setNmccBasePowers() {
        // Start event, sent before any attribute is read.
        this.getAlgoFlexGrid()
            .getModelPowerEq()
            .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW,
                PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW.toString()));
        // Each element maps one AID to {BASETARGPOW -> value}; the list follows the NMCC map's
        // iteration order.
        List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
        // Ends as the rate of the last selected facility and types the whole edit; it stays null,
        // with an empty list still submitted, when nothing is selected.
        FacilityRateI facType = null;
        PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
        // Iterate on selected facilities and set their BASETARGPOW property to the current CTRLOUTPOW in one bulk edit
        for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : this.wssTx.getNmccFacilities().entrySet()) {
            // Check if the facility is selected for integration in power equalization
            if (nmccEntry.getValue().getIsSelected()) {
                String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
                Map<String, Map> facParamsMap = new HashMap<String, Map>();
                Map paramsMap = new HashMap();
                String key = "BASETARGPOW";
                // The value is kept as text and never parsed, so whatever CTRLOUTPOW holds is
                // copied as is.
                String newValue = "";
                // Example: CTRLOUTPOW -2.1 gives BASETARGPOW "-2.1"; a missing attribute gives the
                // literal "N/A", which is sent in the edit like any other value.
                if (nmccEntry.getValue().getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW") != null) {
                    newValue = nmccEntry.getValue().getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW")
                        .toString();
                }
                else {
                    newValue = "N/A";
                }
                // The same string serves as both the name and the value of the Constant.
                Constant newValueConstant = new Constant(newValue, newValue);
                paramsMap.put(key, newValueConstant);

                // The edit is keyed on the plain AID; only the reported text may carry a bay ID.
                facParamsMap.put(facAid, paramsMap);
                aidWithEditParams.add(facParamsMap);
                facType = nmccEntry.getValue().getFacilityNMCC().getRate();
                // The status template takes two arguments, the AID (with the bay ID appended when
                // the product supports it) and the new value, so an operator sees for example
                // "-2.1" or "N/A".
                if (tid.getProduct().isBayIDSupported()) {
                    this.getAlgoFlexGrid()
                        .getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW,
                            String.format(
                                PEQUtils.getValueFromEqResource(
                                    "power.eq.status.message.set.nmcc.base.target.power"),
                                tid.getProduct().appendBayId(facAid), newValue)));
                }
                else {
                    this.getAlgoFlexGrid()
                        .getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_NMCC_SET_BASE_POW,
                            String.format(
                                PEQUtils.getValueFromEqResource(
                                    "power.eq.status.message.set.nmcc.base.target.power"),
                                facAid, newValue)));
                }
            }
        }

        // This method never calls completed; the listener built on this step is given the bulk
        // edit's result.
        BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
    }

    /**
     * @return the algoFlexGrid
     */
    public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
        return this.algoFlexGrid;
    }

    /**
     * @return the lineTx
     */
    public String getLineTx() {
        return this.lineTx;
    }

    /**
     * @return the wssTx
     */
    public PEQDataWSS getWssTx() {
        // Used by setNmccBasePowers to reach the TID through the OTS.
        return this.wssTx;
    }

}
