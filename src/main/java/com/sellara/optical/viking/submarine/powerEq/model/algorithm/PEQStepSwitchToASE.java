/*
 * Switches one CHC facility by writing the value "3" to its SWSEL parameter in a single bulk
 * facility edit, and reports each phase as progress on the power-eq model. The facility sits on
 * the WSS found from the given TID and WSS names. execute() runs the base step and then
 * switchToASE(). switchToASE() builds a one-entry list mapping the facility AID to its parameters
 * and passes it to the TID's editFacilityOperation, along with a BulkEditFacilityCommandListener
 * that holds this step. completed(boolean) fires a DONE or ERROR progress, adds a model error on
 * failure, and then passes the outcome to the base class.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSwitchToASE extends PEQStepAbstract {
    private PEQAlgoASEFaultMgmt algoASEFaultMgmt;
    private String selectedTid;
    private String selectedWss;
    /**
     * Resolved only in the constructor, so calling setSelectedTid or setSelectedWss afterwards
     * does not change which WSS, and so which TID, the command goes to.
     */
    private PEQDataWSS wssTx;
    private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

    public PEQStepSwitchToASE(PEQAlgoASEFaultMgmt algoASEFaultMgmt,
            String selectedTid,
            String selectedWss,
            ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        this.algoASEFaultMgmt = algoASEFaultMgmt;
        this.selectedTid = selectedTid;
        this.selectedWss = selectedWss;
        this.selectedChcEntry = selectedChcEntry;
        wssTx = algoASEFaultMgmt.getModelPowerEq()
                .getDataRepository()
                .getWSS(selectedTid, selectedWss);
    }

    @Override
    public void execute() {
        // The base-class execute runs before the switch command is built and sent.
        super.execute();
        switchToASE();
    }

    @Override
    public void completed(boolean success) {
        // Set the model status and error if any
        if (success) {
            getAlgoASEFaultMgmt().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SWITCH_TO_ASE_DONE,
                            PEQModelOperationStatus.STEP_SWITCH_TO_ASE_DONE.toString()));
        } else {
            // Failure fires the ERROR progress first and then a model error carrying the resource
            // text for terminating the switching, so listeners see the status before the error.
            getAlgoASEFaultMgmt().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SWITCH_TO_ASE_ERROR,
                            PEQModelOperationStatus.STEP_SWITCH_TO_ASE_ERROR.toString()));
            getAlgoASEFaultMgmt().getModelPowerEq()
                    .fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_SWITCH_TO_ASE_ERROR.toString(),
                            PEQUtils.getValueFromEqResource("ase.fault.mgmt.header.terminating.switching")));
        }
        // The base class learns the outcome only after the model events above have been fired.
        super.completed(success);
    }

    // ----------------------------------------------------------------------
    // Send command to set the switch selector of the selected CHC facility
    // to ASE. successful completion is signalled by a call to completed()
    // ----------------------------------------------------------------------
    private void switchToASE() {
        // Fired outside the try block, so this start-of-step progress comes before any failure
        // reported from inside it.
        getAlgoASEFaultMgmt().getModelPowerEq()
                .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SWITCH_TO_ASE,
                        PEQModelOperationStatus.STEP_SWITCH_TO_ASE.toString()));
        try {
            String facType = "CHC";
            int facRate = 108;
            // Each list element maps a facility AID to its parameter map; here the list gets a
            // single element holding a single AID.
            List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();

            // The TID comes from the WSS's OTS, not from selectedTid; an exception anywhere in
            // this chain lands in the catch blocks and ends the step with completed(false).
            PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
            String facAid = getSelectedChcEntry().getAidCHC();

            // build facility map ...
            Map<String, Map> facParamsMap = new HashMap<String, Map>();
            Map paramsMap = new HashMap();
            // SWSEL is the only parameter edited, with "3" given as both arguments of the
            // Constant.
            paramsMap.put("SWSEL", new Constant("3", "3"));

            facParamsMap.put(facAid, paramsMap);

            aidWithEditParams.add(facParamsMap);

            // Only the progress detail gets the bay ID appended, when the product supports it; the
            // edit map keeps the AID exactly as stored in the CHC entry.
            if (tid.getProduct().isBayIDSupported()) {
                getAlgoASEFaultMgmt().getModelPowerEq()
                        .fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SWITCH_TO_ASE,
                                        tid.getProduct().appendBayId(facAid)));
            } else {
                getAlgoASEFaultMgmt().getModelPowerEq()
                        .fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SWITCH_TO_ASE,
                                        facAid));
            }

            if (aidWithEditParams.isEmpty()) {
                // nothing to do ...
                completed(false);
            } else {
                // The listener is handed this step so the command result can be routed back to
                // completed().
                BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
                tid.editFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);
            }
        } catch (NumberFormatException e) {
            // Both catch blocks log the exception and end the step with completed(false), so a
            // failure while building or sending the command still fires the ERROR progress and the
            // model error.
            Context.logError(e);
            completed(false);
        } catch (Exception e) {
            Context.logError(e);
            completed(false);
        }
    }

    /* -------------------------- */
    /* GETTERS and SETTERS */
    /* -------------------------- */

    public PEQAlgoASEFaultMgmt getAlgoASEFaultMgmt() {
        return algoASEFaultMgmt;
    }

    public PEQDataWSS getWssTx() {
        return wssTx;
    }

    public String getSelectedTid() {
        return selectedTid;
    }

    public void setSelectedTid(String selectedTid) {
        this.selectedTid = selectedTid;
    }

    public String getSelectedWss() {
        return selectedWss;
    }

    public void setSelectedWss(String selectedWss) {
        this.selectedWss = selectedWss;
    }

    public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry() {
        return selectedChcEntry;
    }

    public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        this.selectedChcEntry = selectedChcEntry;
    }

}
