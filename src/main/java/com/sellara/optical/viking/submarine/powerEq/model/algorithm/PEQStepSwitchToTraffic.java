/*
 * Sets one CHC facility's SWSEL to a caller-supplied value and its CHCMODE to OPENLOOPLOSS in a
 * single bulk facility edit, reporting each phase as progress on the power-eq model. The facility
 * sits on the WSS found from the given TID and WSS names. execute() runs the base step and then
 * switchToTraffic(). switchToTraffic() builds a one-entry list mapping the facility AID to its two
 * parameters and passes it to the TID's editFacilityOperation, along with a
 * BulkEditFacilityCommandListener that holds this step. completed(boolean) fires a DONE or ERROR
 * progress, adds a model error on failure, and then passes the outcome to the base class.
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

public class PEQStepSwitchToTraffic extends PEQStepAbstract {
    private PEQAlgoASEFaultMgmt algoASEFaultMgmt;
    private String selectedTid;
    private String selectedWss;
    /**
     * Resolved only in the constructor, so calling setSelectedTid or setSelectedWss afterwards
     * does not change which WSS, and so which TID, receives the edit.
     */
    private PEQDataWSS wssTx;
    /**
     * The value written to SWSEL. switchToTraffic reads it through the getter when it runs, so
     * calling setTrafficSelector before execute() changes what is sent.
     */
    private String trafficSelector;
    private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

    public PEQStepSwitchToTraffic(PEQAlgoASEFaultMgmt algoASEFaultMgmt,
            String selectedTid,
            String selectedWss,
            String trafficSelector,
            ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        this.algoASEFaultMgmt = algoASEFaultMgmt;
        this.selectedTid = selectedTid;
        this.selectedWss = selectedWss;
        this.trafficSelector = trafficSelector;
        this.selectedChcEntry = selectedChcEntry;
        wssTx = algoASEFaultMgmt.getModelPowerEq()
                .getDataRepository()
                .getWSS(selectedTid, selectedWss);
    }

    @Override
    public void execute() {
        // The base-class execute runs before the switch command is built and sent.
        super.execute();
        switchToTraffic();
    }

    @Override
    public void completed(boolean success) {
        // Set the model status and error if any
        if (success) {
            getAlgoASEFaultMgmt().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC_DONE,
                            PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC_DONE.toString()));
        } else {
            // Failure fires the ERROR progress first and then a model error carrying the resource
            // text for terminating the switching, so listeners see the status before the error.
            getAlgoASEFaultMgmt().getModelPowerEq()
                    .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC_ERROR,
                            PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC_ERROR.toString()));
            getAlgoASEFaultMgmt().getModelPowerEq()
                    .fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC_ERROR.toString(),
                            PEQUtils.getValueFromEqResource("ase.fault.mgmt.header.terminating.switching")));
        }
        // The base class learns the outcome only after the model events above have been fired.
        super.completed(success);
    }

    // ----------------------------------------------------------------------
    // Send command to set the switch selector of the selected CHC facility
    // back to traffic. successful completion is signalled by a call to
    // completed()
    // ----------------------------------------------------------------------
    private void switchToTraffic() {
        // Fired outside the try block, so this start-of-step progress comes before any failure
        // reported from inside it.
        getAlgoASEFaultMgmt().getModelPowerEq()
                .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC,
                        PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC.toString()));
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
            // The selector string is given as both arguments of the Constant.
            paramsMap.put("SWSEL", new Constant(getTrafficSelector(), getTrafficSelector()));
            // CHCMODE goes in the same parameter map, so the selector and the mode change through
            // one edit call for this AID.
            paramsMap.put("CHCMODE", new Constant("OPENLOOPLOSS", "OPENLOOPLOSS"));

            facParamsMap.put(facAid, paramsMap);

            aidWithEditParams.add(facParamsMap);

            // Only the progress detail gets the bay ID appended, when the product supports it; the
            // edit map keeps the AID exactly as stored in the CHC entry.
            if (tid.getProduct().isBayIDSupported()) {
                getAlgoASEFaultMgmt().getModelPowerEq()
                        .fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC,
                                        tid.getProduct().appendBayId(facAid)));
            } else {
                getAlgoASEFaultMgmt().getModelPowerEq()
                        .fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SWITCH_TO_TRAFFIC,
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
            // failure while building or sending still fires the ERROR progress and the model
            // error.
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

    public String getTrafficSelector() {
        return trafficSelector;
    }

    public void setTrafficSelector(String trafficSelector) {
        this.trafficSelector = trafficSelector;
    }

    public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry() {
        return selectedChcEntry;
    }

    public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        this.selectedChcEntry = selectedChcEntry;
    }

}
