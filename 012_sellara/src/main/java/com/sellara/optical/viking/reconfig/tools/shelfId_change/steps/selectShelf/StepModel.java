/*
 * Drives the select-shelf step: it lists the known shelves, and on save it chains TL1 retrievals
 * before it checks and stores the chosen destination shelf ID. processSaveButton calls
 * retrievePhotonicConnections. A standalone shelf goes straight to getSourceShelfData. Any other
 * shelf first sends RTRV-CRS-OCH, and tl1Operation continues only if no loopback connections are
 * found. getSourceShelfData sends RTRV-EQPT, RTRV-MEMBER and RTRV-MEMBER-SESSION as one set tagged
 * "rtrvAllData". On success, tl1MultiOperation writes those responses to the DOM file and runs
 * postSaveShelfValidation, which saves the choice into ReconfigToolCommon and marks the step as
 * succeeded or failed.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER_SESSION;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.ReconfigTL1Manager;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.ReconfigTL1ResultI;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class defines the control side ('model') of the user interface for the <b>select shelf</b> action step.
 *
 */
public class StepModel implements ReconfigTL1ResultI {
    /**
     * Gives access to shelves, per-TID models, status messages, the cursor and step state.
     */
    private ReconfigController controller = null;
    /**
     * Taken from the controller's common object; holds the selected source shelf and the
     * destination shelf ID read by getSourceShelf and getDestinationShelfId.
     */
    private ReconfigToolCommon common = null;
    /**
     * Source of the current selections: the source combo box and the destination shelf ID list.
     */
    private StepView stepView = null;
    /**
     * Sends TL1 commands and reports each result back through this object's ReconfigTL1ResultI
     * callbacks.
     */
    private ReconfigTL1Manager tl1Mgr = null;

    StepModel(ReconfigController controller, StepView view) {
        this.controller = controller;
        this.common = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = view;
        // Passing this makes tl1Operation and tl1MultiOperation the receivers of every command
        // result sent through tl1Mgr.
        tl1Mgr = new ReconfigTL1Manager(controller, this);
    }


    /**
     * @return Return the TID/shelf names of all known shelves.
     *         <p>
     *         If no shelves are known then an array holding a single empty string is returned.
     *         </p>
     */
    String[] getSourceShelves() {
        // Builds the combo box choices from the controller's shelf list, one TID/shelf string per
        // shelf.
        ArrayList<ReconfigShelf> allShelves = controller.getAllShelves();
        String[] sourceShelves;
        if (allShelves == null || allShelves.isEmpty()) {
            // - provide a non-empty array so the GUI does not break
            sourceShelves = new String[] { "" };
            return sourceShelves;
        }
        sourceShelves = new String[allShelves.size()];
        int shelfIdx = 0;
        // Entries keep the list order; a null shelf is skipped and does not advance shelfIdx.
        for (ReconfigShelf reconfigShelf : allShelves) {
            if (reconfigShelf != null) {
                sourceShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
                shelfIdx++;
            }
        }
        return sourceShelves;
    }


    /**
     * Set the source shelf to be used in the shelf ID change task.
     */
    void setSourceShelf(String tidShelfIdStr) {
        // An unknown TID/shelf string returns early and leaves any earlier selection in common
        // unchanged.
        ReconfigShelf sourceShelf = controller.getReconfigShelf(tidShelfIdStr);
        if (sourceShelf == null) {
            return;
        }
        this.common.setSourceShelf(sourceShelf);
    }


    /**
     * @return The source shelf selected for shelf ID change.
     */
    ReconfigShelf getSourceShelf() {
        return common.getSourceShelf();
    }


    /**
     * Set the destination Shelf ID.
     */
    void setDestinationShelfId(String toShelfId) {
        common.setDestShelfId(toShelfId);
    }


    String getDestinationShelfId() {
        return common.getDestShelfId();
    }


    /**
     * Check the validity of the ShelfId.
     */
    void postSaveShelfValidation() {
        boolean shelfIdValidated = false;
        // The busy cursor is restored on both exit paths: the early return for a missing selection
        // and the final line.
        controller.setBusyCursor();
        // Reads the live widget selections rather than the values stored in common, because those
        // are written only after validation passes.
        Object sourceSelected = stepView.getSourceComboBox().getSelectedItem();
        Object destSelected = stepView.getToShelfIdSelectionList().getSelectedValue();
        String statusMessage = null;

        if (sourceSelected == null || destSelected == null) {
            String failureMessage = "Source shelf or destination ID are not currently selected.";
            controller.stepFailure(failureMessage);
            controller.setDefaultCursor();
            return;
        }

        // Both selections are passed as strings; for example, source "TID1-2" with destination "5"
        // is checked against the member shelves of TID1's TIDC.
        shelfIdValidated = validateNewShelfId(sourceSelected.toString(), destSelected.toString());
        if (shelfIdValidated) {
            // Stored only when validation succeeds, so a rejected pair never reaches common
            // through this method.
            setSourceShelf(stepView.getSourceComboBox().getSelectedItem().toString());
            setDestinationShelfId(stepView.getToShelfIdSelectionList().getSelectedValue().toString());
            statusMessage =
                "Saved shelf: source [" + stepView.getSourceComboBox().getSelectedItem().toString() + "]"
                    + " to Shelf Id [" + stepView.getToShelfIdSelectionList().getSelectedValue().toString() + "]";
            controller.showStatusMessage(statusMessage);
            // Marking success and unblocking lets the operator move to the next step.
            controller.stepSuccess();
            controller.unblockNextStep();
        } else {
            statusMessage =
                "Shelf not saved: validation failed! source [" + stepView.getSourceComboBox().getSelectedItem().toString()
                    + "] to shelf [" + stepView.getToShelfIdSelectionList().getSelectedValue().toString() + "]";
            controller.stepFailure(statusMessage);
        }

        controller.setDefaultCursor();
    }


    /**
     * Check the validity of the new ShelfId in the tidc.
     */
    boolean validateNewShelfId(String tidShelfIdStr, String toShelfId) {

        // validate that the new shelfId is not already used in this tidc.
        ReconfigShelf sourceShelf = controller.getReconfigShelf(tidShelfIdStr);
        // An unknown shelf fails without a status message; the caller then reports the generic
        // validation failure.
        if (sourceShelf == null) {
            return false;
        }
        // A model exists only for a TID that has been logged into, so validation fails without
        // one.
        NetworkReconfigModelI model = controller.getNetworkReconfigModel(sourceShelf.getTidStr());
        if (model == null) {
            controller.showStatusMessage("Error: Not Logged Into TID " + sourceShelf.getTidStr() + " For Shelf "
                + sourceShelf.getShelfId());
            return false;
        }
        // go through each member shelf in a tidc and see that none are already with the shelfId defined
        ArrayList<MemberShelf> members = controller.getMemberShelvesInTIDc(sourceShelf.getTidStr());
        // A null member list fails validation. An empty list passes, because the loop then finds
        // no clash.
        if (members == null) {
            return false;
        }
        for (MemberShelf member : members) {
            // The destination ID is parsed as a decimal integer on each pass. For example, members
            // numbered 1, 2 and 5 reject "5" but accept "3".
            if (member.getShelfNumber() == Integer.parseInt(toShelfId)) {
                controller.showStatusMessage("ShelfId " + toShelfId + " already exists within this TIDC.");
                return false;
            }
        }
        return true;
    }


    /**
     * Process and validate the newly judged shelf ID and then perform the action!
     */
    void processSaveButton() {
        // - step 1 : retrieve photonic connections from the tidc
        // retrievePhotonicConnections() will trigger the following steps
        retrievePhotonicConnections();
    }


    void getSourceShelfData(String tidShelfIdStr) {
        // All three retrieve commands are built up front so that the same instances can be used to
        // clear old responses and to build the operations.
        controller.setBusyCursor();
        RTRV_EQPT rtrvEqpt = new RTRV_EQPT();
        RTRV_MEMBER rtrvMem = new RTRV_MEMBER();
        RTRV_MEMBER_SESSION rtrvMemberSession = new RTRV_MEMBER_SESSION();

        ReconfigShelf sourceShelf = controller.getReconfigShelf(tidShelfIdStr);
        if (sourceShelf == null) {
            return;
        }

        NetworkReconfigModelI model = controller.getNetworkReconfigModel(sourceShelf.getTidStr());
        if (model == null) {
            controller.showStatusMessage("ERROR: not logged into TID " + sourceShelf.getTidStr() + ", shelf "
                + sourceShelf.getShelfId());
            return;
        }

        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        // Earlier responses for these three commands are removed from both the model and the DOM,
        // so the DOM written after the "rtrvAllData" callback holds only this retrieval.
        model.deleteResponseFromModel(rtrvEqpt);
        model.deleteResponseFromModel(rtrvMem);
        model.deleteResponseFromModel(rtrvMemberSession);
        model.deleteResponseFromDom(rtrvEqpt);
        model.deleteResponseFromDom(rtrvMem);
        model.deleteResponseFromDom(rtrvMemberSession);
        // - send RTRV-EQPT, RTRV-MEMBER and RTRV-MEMBER-SESSION as one command set
        opSet.put(rtrvEqpt.cmdStr, model.getRetrieveOp(rtrvEqpt));
        opSet.put(rtrvMem.cmdStr, model.getRetrieveOp(rtrvMem));
        opSet.put(rtrvMemberSession.cmdStr, model.getRetrieveOp(rtrvMemberSession));
        controller.showStatusMessage("Starting data retrieval for TID " + model.getTid());

        // The tag "rtrvAllData" is what tl1MultiOperation matches to continue with DOM writing and
        // validation.
        tl1Mgr.sendCmdSet(opSet, "rtrvAllData", model);
    }


    void retrievePhotonicConnections() {
        String tidShelfIdStr = stepView.getSourceComboBox().getSelectedItem().toString();
        // The combined TID/shelf string is split with ReconfigShelf's static helpers to get the
        // TID and the shelf ID.
        String tidStr = ReconfigShelf.getTidStr(tidShelfIdStr);
        String shelfIdStr = ReconfigShelf.getShelfIdStr(tidShelfIdStr);

        // A standalone shelf has no photonic connections to check, so the loopback check is
        // skipped.
        if (controller.isStandaloneShelf(tidStr)) {
            // - standalone shelf: retrieve the shelf data directly
            getSourceShelfData(tidShelfIdStr);
            return;
        }

        NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tidStr);

        if (reconfigModel == null) {
            controller.showStatusMessage("ERROR: Unable to retrieve reconfig data for a TID");
            return;
        }

        // send RTRV-CRS-OCH command
        controller.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from TID-" + tidStr
            + ", SHELF-" + shelfIdStr);
        // The result returns asynchronously to tl1Operation with operStr "RTRV-CRS-OCH".
        tl1Mgr.retrieve(new RTRV_CRS_OCH(), reconfigModel);
    }


    /**
     * implements the ReconfigTL1ResultI
     */
    @Override
    public void tl1Operation(ReconfigTL1Operation operation, String operStr, NetworkReconfigModelI operModel,
        boolean isSuccess, Object runObj) {

        // RTRV-ADJ results are only reported here; no further step is started from them.
        if (operStr.equals("RTRV-ADJ")) {
            if (isSuccess) {
                controller.showStatusMessage("Successfully retrieved ADJs from TID-" + operModel.getTid() + ", SHELF-"
                    + operModel.getShelfId());
            } else {
                String failureComment =
                    "ERROR - failed to retrieve ADJs from TID-" + operModel.getTid() + ", SHELF-"
                        + operModel.getShelfId();
                controller.currentStepFailure(failureComment);
            }
        }

        if (operStr.equals("RTRV-CRS-OCH")) {
            if (isSuccess) {
                // - success can be overall success, may have some data, or no data at all
                controller.showStatusMessage("Successfully retrieved photonic connections from TID "
                    + operModel.getTid() + ", shelf " + operModel.getShelfId());

                // Loopbacks stop the chain at this point: the cursor is reset and no shelf data is
                // requested until the operator saves again.
                if (controller.areLoopbackConnectionsDefined(operModel.getTid())) {
                    // - loopbacks were detected, warn the operator and require them to remove them
                    controller.showPopUp(controller.getLoopbackConnComment(operModel),
                        "Loopback connections detected");
                    controller.setDefaultCursor();
                } else {
                    // - all good, get source shelf data
                    String tidShelfIdStr = stepView.getSourceComboBox().getSelectedItem().toString();
                    // The shelf is re-read from the combo box when the callback arrives, not taken
                    // from the moment the request was sent.
                    getSourceShelfData(tidShelfIdStr);
                }
            } else {
                // - failure
                String failureComment =
                    "ERROR - failed to retrieve photonic connections from TID: " + operModel.getTid();
                controller.currentStepFailure(failureComment);
            }
        }

        // Button and step state are refreshed after every callback, whatever command it reports.
        this.stepView.validateScreen();
    }


    @Override
    public void tl1MultiOperation(ReconfigMultipleOperation operation, String operStr,
        NetworkReconfigModelI operModel, boolean isSuccess, Object runObj) {
        // Only the set tagged "rtrvAllData" in getSourceShelfData is handled here.
        if (operStr.equals("rtrvAllData")) {
            if (isSuccess) {
                controller.showStatusMessage("Complete: data retrieval for TID " + operModel.getTid() + ", shelf "
                    + operModel.getShelfId());
                // Fresh instances are enough to name each command whose stored response is copied
                // into the DOM before the DOM is written to file.
                operModel.addResponseToDom(new RTRV_EQPT());
                operModel.addResponseToDom(new RTRV_MEMBER());
                operModel.addResponseToDom(new RTRV_MEMBER_SESSION());

                operModel.writeDomToFile();
                controller.showStatusMessage("All data collected for target shelf");
                // Validation runs last, once all shelf data has been collected and persisted.
                postSaveShelfValidation();
            } else {
                // The failure message takes its TID and shelf from the operation's own model.
                controller.showStatusMessage("FAILED: data retrieval for TID "
                    + ((NetworkReconfigModelI) operation.getModel()).getTid() + ", shelf "
                    + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                controller.setDefaultCursor();
            }
        }

        this.stepView.validateScreen();
    }
}
