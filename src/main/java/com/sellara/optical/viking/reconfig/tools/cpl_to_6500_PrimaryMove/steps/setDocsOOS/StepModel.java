/*
 * Drives a step that takes optical DOCs out of service or back in service and sets their channels
 * active or inactive, on every network element that has DOC entries. Each action first builds a
 * map of models keyed by TID from getDocModelList. It then reads the cached RTRV-DOC or
 * RTRV-DOC-CH response, turns the matching lines into a keyed set of TL1 operations, registers the
 * shared listener and sends the set under a tag name. Completions are posted to the Swing thread
 * through SwingRouter, and routeResult dispatches on the operation class and the tag. A completed
 * edit usually re-runs RTRV-DOC and then RTRV-DOC-CH, and that refills the tables. The full load
 * runs RTRV-TOPO-OST, then RTRV-DOC per TID, then RTRV-DOC-CH per DOC, and
 * modelCounterForDocRetrieval counts the channel retrievals still outstanding.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Model Class
 * 
 */
class StepModel {

    /**
     * Provides status messages, the busy and default cursors, per-TID model lookup and step
     * failure reporting.
     */
    private ReconfigController controller = null;

    /**
     * Supplies the DOC entry lines, the source shelf and the DOC-data-saved flag. While that flag
     * is false, retrievals here delete and rewrite the DOM copy of each response; once it is true,
     * the DOM copy is left as it is.
     */
    private ReconfigToolCommon common = null;

    private StepView stepView = null;

    /**
     * Created lazily by getCommandListener. The same instance is registered on every model, so
     * every completion from every TID reaches routeResult.
     */
    private CommandListenerI photonicCmdListener = null;

    /**
     * Holds the model of the source shelf TID, set by retrieveDocEndPoints and
     * initializeModelFromSaved.
     */
    private NetworkReconfigModelI reconfigModel = null;

    /**
     * Counts the rtrvDocChannels sets still expected. Bulk actions reset it to 0 and add one per
     * model that actually sends, and single-DOC actions set it to 1. routeResult subtracts one per
     * completion, and at zero or below it restores the DOC selection. For example, with three TIDs
     * sending RTRV-DOC it becomes 3, and the third channel completion brings it to 0.
     */
    private int modelCounterForDocRetrieval = 0;

    /**
     * Lets areInactiveDOCChannelsFound run only on the first time all channel retrievals finish.
     * routeResult clears it, and nothing in this class sets it back to true.
     */
    private boolean isToCheckForInactiveChans = true;

    /**
     * Constructor
     * 
     * @param controller1
     * @param view
     */
    StepModel(ReconfigController controller1, StepView view) {
        controller = controller1;
        // Casts the controller's common object to ReconfigToolCommon, so a controller that holds
        // another type fails here with a ClassCastException.
        common = (ReconfigToolCommon) controller.getReconfigCommon();
        stepView = view;
    }

    /**
     * Return data model where all the static elements are listed.
     */
    public ReconfigToolCommon getToolCommon() {
        return common;
    }

    /**
     * check all the checkboxes in the DOC table
     */
    void setAllDocsChecked() {
        stepView.getTableModel_doc().setAllDocsChecked();
    }

    /**
     * Check all checkboxes in the Channel table
     */
    void setAllChannelsChecked() {
        stepView.getTableModel_ch().setAllChannelsChecked();
    }

    /**
     * Checkmark a single Row in the DOC table
     * 
     * @param selectedRow
     */
    void setDocChecked(int selectedRow) {
        stepView.getTableModel_doc().setDocChecked(selectedRow);
    }

    /**
     * Checkmark a singel Row in the CHannel table
     * 
     * @param selectedRow
     */
    void setChannelChecked(int selectedRow) {
        stepView.getTableModel_ch().setChannelChecked(selectedRow);
    }

    /**
     * Send RMV-DOC for all DOCs that are in service
     */
    void setAllDocsOosButton() {
        // Marks the DOC data as saved before RMV-DOC is sent. Every later retrieval then skips
        // deleteResponseFromDom and the DOM rewrite, so the DOM keeps the DOC and channel state
        // captured before the DOCs were taken out of service.
        common.setDocDataSaved(true);
        // Both tables are emptied here and refilled as completions arrive, through addData in the
        // skip branches and through routeResult after each retrieval.
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        setAllDocsOos();
    }

    /**
     * Send RST-DOC for all DOCs that are out of service
     */
    void setAllDocsIsButton() {
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        setAllDocsIs();
    }

    /**
     * Send the RMV-DOC for the Selected DOC from the DOC Table
     */
    void setSelectedDocOosButton() {
        // A return of -1 means no row is selected, and then nothing is sent.
        int i = stepView.getSelectedRowInDocTable();
        if (i != -1) {
            // Reads the AID and TID before clearTable, because once the table is cleared the row
            // no longer exists.
            String docAid = stepView.getTableModel_doc().getDocAid(i);
            String docTid = stepView.getTableModel_doc().getDocAidTid(i);
            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();
            setDocOosService(docAid, docTid);
        }
    }

    /**
     * Send RST-DOC command for the Selected DOC from the DOC Table
     */
    void setSelectedDocIsButton() {
        int i = stepView.getSelectedRowInDocTable();
        if (i != -1) {
            // Uses the same pattern as the OOS button: the row values are captured first, then the
            // tables are cleared, then RST-DOC is sent.
            String docAid = stepView.getTableModel_doc().getDocAid(i);
            String docTid = stepView.getTableModel_doc().getDocAidTid(i);
            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();
            setDocIsService(docAid, docTid);
        }
    }

    /**
     * Set all the channels ACTIVE for the selected DOC
     */
    void setAllChannelsActiveForSelectedDocButton() {
        // Only the channel table is cleared, because the DOC row selection is still needed by
        // setAllChannelsActiveForSelectedDoc.
        stepView.getTableModel_ch().clearTable();
        setAllChannelsActiveForSelectedDoc();
    }

    /**
     * Set Active the field photonic channels for the channel selected in the DOC
     * Channel table.
     */
    void setSelectedChannelActiveButton() {
        int i = stepView.getSelectedRowInDocChannelsTable();
        if (i != -1) {
            // Takes the channel AID from the selected row before the table is cleared. The TID
            // comes later from the selected DOC row.
            String chAid = stepView.getTableModel_ch().getChannelAid(i);
            stepView.getTableModel_ch().clearTable();
            setChannelActive(chAid);
        }
    }

    /**
     * Set ALL photonic channels as INACTIVE for ALL DOCs on the Panel Screen
     */
    void setAllChannelsForAllDocsInactiveButton() {
        stepView.getTableModel_ch().clearTable();
        setAllChannelsForAllDocsInactive();
    }

    /***
     * ADD photonic channels for all DOCs on the Panel Screen
     */
    void setAllChannelsForAllDocsActiveButton() {
        // Both all-DOC channel actions clear only the channel table, because they filter models by
        // the TIDs still listed in the DOC table.
        stepView.getTableModel_ch().clearTable();
        setAllChannelsForAllDocsActive();
    }

    /**
     * Set DELETE for the selected photonic channel in the DOC Channels table
     */
    void setSelectedChannelInactiveButton() {
        int i = stepView.getSelectedRowInDocChannelsTable();
        if (i != -1) {
            String chAid = stepView.getTableModel_ch().getChannelAid(i);
            stepView.getTableModel_ch().clearTable();
            setChannelInactive(chAid);
        }
    }

    /** set all photonic channels for selected doc as INACTIVE. */
    void setAllChannelsInactiveForSelectedDocButton() {
        stepView.getTableModel_ch().clearTable();
        setAllChannelsInactiveForSelectedDoc();
    }

    /**
     * Send RMV DOC command for the selected DOC
     * 
     * @param docAid
     * @param docTid
     */
    void setDocOosService(String docAid, String docTid) {

        // Both command objects are built once and used as templates. RTRV_DOC only supplies the
        // cmdStr key of the cached response, and RMV_DOC is combined with each matching line by
        // getSendOperation.
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RMV_DOC rmvDocCmd = new RMV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        // getDocModelList returns null when there are no DOC entries, and then nothing is sent.
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }

            // Reads the last stored RTRV-DOC response instead of querying the device. A TID that
            // has never been retrieved has no response and is skipped.
            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
            if (rtrvDocRes == null || rtrvDocRes.lines == null) {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                // A line matches only when both the DOC AID and the model's TID match, so a DOC
                // with the same AID on another TID is left alone.
                if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())) {
                    // Only DOCs whose primary state equals DOC_IS get an RMV-DOC. A DOC that is
                    // already out of service produces no operation.
                    if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
                        // Keys only need to be unique within the set, so a running index is
                        // appended, giving "Change to array0", "Change to array1" and so on.
                        opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
                        counter++;
                    }
                }
            }
            // An empty set is reported as already OOS and that model's DOCs are re-added to the
            // cleared table. Models of other TIDs never match, so they also take this branch and
            // reappear in the table.
            if (opSet.isEmpty()) {
                controller.showStatusMessage("DOCs already OOS for TID " + model.getTid() + ", shelf " + model.getShelfId() +
                        ", DOC " + docAid);
                stepView.getTableModel_doc().addData(model);
                continue;
            }
            // Earlier listeners are removed so this model's completion is routed only to this
            // step's listener.
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            controller.showStatusMessage("Sending RMV-DOC command for DOC: " + docAid);
            // Set to 1 instead of incremented, because exactly one model's DOCs are refreshed
            // after this single-DOC command.
            modelCounterForDocRetrieval = 1;
            controller.setBusyCursor();

            // routeResult recognises the completion by comparing operation.toString() with this
            // tag, and on both success and failure it re-runs RTRV-DOC for the model.
            model.sendCmdSet(opSet, "sendDocOosCommands");

        }
    }

    /**
     * Set IS the selected DOC
     * 
     * @param docAid
     * @param docTid
     */
    void setDocIsService(String docAid, String docTid) {

        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RST_DOC rstDocCmd = new RST_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }

            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
            if (rtrvDocRes == null || rtrvDocRes.lines == null) {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())) {
                    // The mirror of setDocOosService: only lines whose state equals DOC_OOS get an
                    // RST-DOC, and the set is tagged sendDocRstCommands.
                    if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
                        opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
                        counter++;
                    }
                }
            }
            // Models with nothing to restore, including models of other TIDs, are reported and
            // re-added to the DOC table without sending anything.
            if (opSet.isEmpty()) {
                controller.showStatusMessage("DOCs already in service for TID " + model.getTid() + ", shelf " + model.getShelfId());
                stepView.getTableModel_doc().addData(model);
                continue;
            }
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            controller.showStatusMessage("Sending RST-DOC command for DOC: " + docAid);
            modelCounterForDocRetrieval = 1;
            controller.setBusyCursor();

            model.sendCmdSet(opSet, "sendDocRstCommands");
        }
    }

    /**
     * Set ALL DOCs OOS
     */
    void setAllDocsOos() {

        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RMV_DOC rmvDocCmd = new RMV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }
        // Reset before the loop so the count reflects only the models that send in this pass. For
        // example, with three TIDs where one is already fully OOS, it ends at 2.
        modelCounterForDocRetrieval = 0;
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }

            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
            if (rtrvDocRes == null || rtrvDocRes.lines == null) {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                // There is no AID or TID filter here: every in-service DOC on every listed TID
                // gets an RMV-DOC.
                if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
                    opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
                    counter++;
                }
            }
            if (opSet.isEmpty()) {
                controller.showStatusMessage("DOCs already OOS for TID " + model.getTid() + ", shelf " + model.getShelfId());
                stepView.getTableModel_doc().addData(model);
                continue;
            }
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            controller.showStatusMessage("Sending RMV-DOC command for all DOCs");
            // Incremented only after a set is known to be non-empty, so skipped models never
            // contribute a completion to wait for.
            modelCounterForDocRetrieval++;
            controller.setBusyCursor();

            model.sendCmdSet(opSet, "sendDocOosCommands");

        }
    }

    /**
     * Set ALL DOCs IS
     */
    void setAllDocsIs() {

        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RST_DOC rstDocCmd = new RST_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }

        // Uses the same counting as setAllDocsOos, applied to the RST-DOC sets.
        modelCounterForDocRetrieval = 0;
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }

            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            if (rtrvDocRes == null || rtrvDocRes.lines == null) {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                // Every DOC whose state equals DOC_OOS on each TID is restored, with no AID
                // filter.
                if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
                    opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
                    counter++;
                }
            }
            // A size of zero is the same empty test used by the other DOC actions.
            if (opSet.size() == 0) {
                controller.showStatusMessage("DOCs already IS");
                stepView.getTableModel_doc().addData(model);
                continue;
            }
            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            controller.showStatusMessage("Sending RST-DOC command for all DOCs");
            modelCounterForDocRetrieval++;
            controller.setBusyCursor();

            model.sendCmdSet(opSet, "sendDocRstCommands");

        }
    }

    /**
     * Set selected channel ACTIVE.
     * 
     * @param chAid
     */
    void setChannelActive(String chAid) {

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }

        // The TID of the selected DOC row limits the channel search to that network element.
        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }

            // Uses the cached RTRV-DOC-CH response, so the channel table must have been retrieved
            // first or nothing can match.
            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
            if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
                int counter = 0;
                for (TL1ResponseLine line : rtrvDocChRes.lines) {
                    // Matches on the channel AID (ncaid) together with the selected TID. The first
                    // such line decides the outcome.
                    if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())) {
                        // A channel counts as inactive when its COS value starts with
                        // DOC_CHAN_INACTIVE. Only such a channel gets the ADD edit.
                        if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
                            // The action and the COS-only flag are added to the retrieved line
                            // itself, and getSendOperation then builds the ED-DOC-CH from that
                            // line.
                            line.addParm("CHACTION", "ADD");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                            counter++;

                            // The listener is added to the model's existing registrations, and
                            // routeResult handles the tagged set in its sendEdDocChCommands
                            // branch.
                            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                            controller.showStatusMessage("Setting channel acitve: " + chAid);
                            controller.setBusyCursor();

                            model.sendCmdSet(opSet, "sendEdDocChCommands");
                        } else {
                            // A channel that is not inactive is reported, and its model's channels
                            // are retrieved again so the cleared table refills.
                            controller.showStatusMessage("Channel not inactive for TID " + model.getTid() + ", shelf " +
                                    model.getShelfId() + ", channel " + chAid);
                            retrieveDocsChannels(model);

                        }
                        // Returns after the first matching line whether or not a command was sent,
                        // so at most one channel is edited.
                        return;
                    }
                }
            }
        }
        // Reached only when no model had a line with this channel AID on the selected TID.
        controller.showStatusMessage("Channel not found: " + chAid);
    }

    /**
     * Set ALL channels for selected DOC ACTIVE
     */
    void setAllChannelsActiveForSelectedDoc() {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();
        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }
        String selectedAid = stepView.getTableModel_doc().getSelectedAid();
        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
        // With no DOC selected there is nothing to edit. A null TID is not checked here.
        if (selectedAid == null) {
            return;
        }
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }
            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
            if (rtrvDocChRes == null || rtrvDocChRes.lines == null) {
                continue;
            }
            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                // Collects every channel line of the selected DOC on the selected TID, and each
                // inactive one gets an ADD edit.
                if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid())) {
                    if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
                        line.addParm("CHACTION", "ADD");
                        line.addParm("EDITCOSONLY", "Y");
                        opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                        counter++;
                    }
                }
            }
            // The counter equals the number of queued edits. Models of other TIDs queue none and
            // go to the else branch, which re-retrieves their channels.
            if (counter > 0) {
                model.clearAllCommandListeners();
                // Adds the single-operation listener as well, so individual TL1 results also reach
                // routeResult, which reports failures for commands other than the RTRV ones.
                model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                controller.showStatusMessage("Setting all channels acitve for DOC: " +
                        stepView.getTableModel_doc().getSelectedAid());
                controller.setBusyCursor();
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " +
                        model.getShelfId());
                retrieveDocsChannels(model);
            }
        }
    }

    /**
     * set selected DOC channels to inactive
     */
    void setAllChannelsInactiveForSelectedDoc() {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();
        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }
        String selectedAid = stepView.getTableModel_doc().getSelectedAid();
        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();
        if (selectedAid == null) {
            return;
        }
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }
            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
            if (rtrvDocChRes == null || rtrvDocChRes.lines == null) {
                continue;
            }
            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid())) {
                    // Channels for which isDocChanOptimizedOrNotOptimal returns true get a DELETE
                    // edit, and all other channels of the DOC are left alone.
                    if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
                        line.addParm("CHACTION", "DELETE");
                        line.addParm("EDITCOSONLY", "Y");
                        opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                        counter++;
                    }
                }
            }
            // Works as in the active case: with nothing to delete, the model's channels are simply
            // retrieved again to refill the table.
            if (counter > 0) {
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                controller.showStatusMessage("Setting all channels inacitve for DOC: " + stepView.getTableModel_doc().getSelectedAid());
                controller.setBusyCursor();
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
                retrieveDocsChannels(model);
            }
        }
    }

    /**
     * Set an individual channel to Inactive
     * 
     * @param chAid
     */
    void setChannelInactive(String chAid) {

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }

        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
            if (rtrvDocChRes != null && rtrvDocChRes.lines != null) {
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
                int counter = 0;
                for (TL1ResponseLine line : rtrvDocChRes.lines) {
                    // Limits the match to the selected DOC row's TID, and only the first matching
                    // channel line is acted on.
                    if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())) {
                        if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
                            line.addParm("CHACTION", "DELETE");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                            counter++;

                            // Listeners are cleared so the sendEdDocChCommands completion reaches
                            // this step's listener alone.
                            model.clearAllCommandListeners();
                            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                            controller.showStatusMessage("Setting channel inactive: " + chAid);
                            controller.setBusyCursor();

                            model.sendCmdSet(opSet, "sendEdDocChCommands");
                        } else {
                            controller.showStatusMessage("Channel not optimized for TID " + model.getTid() + ", shelf " +
                                    model.getShelfId());
                            retrieveDocsChannels(model);
                        }
                        // Stops after the first matching line, whether or not the DELETE was sent.
                        return;
                    }
                }
            }
        }
        controller.showStatusMessage("Channel not found: " + chAid);
    }

    /**
     * Set all channels on ALL DOCs to ACTIVE
     */
    void setAllChannelsForAllDocsActive() {

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }
            // Only TIDs that are shown in the DOC table are touched, so models whose DOCs were not
            // listed are skipped.
            if (!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid())) {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
            if (rtrvDocChRes == null || rtrvDocChRes.lines == null) {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                // There is no DOC filter: every inactive channel on the TID, across all of its
                // DOCs, gets an ADD edit.
                if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
                    line.addParm("CHACTION", "ADD");
                    line.addParm("EDITCOSONLY", "Y");
                    opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                    counter++;
                }
            }
            if (counter > 0) {
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                controller.showStatusMessage("Setting channels active for all DOCs.");
                // routeResult resets the cursor when this set completes.
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId());
                retrieveDocsChannels(model);
            }
        }
    }

    /**
     * Set all channels on all DOCs to Inactive
     */
    void setAllChannelsForAllDocsInactive() {

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }
            // As in the active case, TIDs that are not in the DOC table are skipped.
            if (!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid())) {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
            if (rtrvDocChRes == null || rtrvDocChRes.lines == null) {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            int counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                // Every channel on the TID for which isDocChanOptimizedOrNotOptimal returns true
                // is deleted, across all DOCs.
                if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
                    line.addParm("CHACTION", "DELETE");
                    line.addParm("EDITCOSONLY", "Y");
                    opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                    counter++;
                }
            }
            if (counter > 0) {
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                controller.showStatusMessage("Setting channels inactive for all DOCs");
                controller.setBusyCursor();

                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
                retrieveDocsChannels(model);
            }
        }
    }

    /**
     * Retrieve the list of DOCS defined in the Step.
     */
    void retrieveDocs() {

        RTRV_DOC rtrvDocCmd = new RTRV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return;
        }

        // Reset because each model below adds exactly one pending RTRV-DOC chain that ends in one
        // rtrvDocChannels completion.
        modelCounterForDocRetrieval = 0;
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

            controller.showStatusMessage("Sending RTRV-DOC");

            // The old response is removed from the model so getResponse cannot return stale DOC
            // lines while the new retrieval is in flight.
            model.deleteResponseFromModel(rtrvDocCmd);
            // The DOM copy is deleted only while DOC data is unsaved. Once saved, the file keeps
            // its earlier snapshot.
            if (!common.getDocDataSaved()) {
                model.deleteResponseFromDom(rtrvDocCmd);
            }

            // The set holds a single retrieval, keyed by the command string.
            opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

            model.clearAllCommandListeners();
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

            modelCounterForDocRetrieval++;
            // On success, routeResult's rtrvDocCmd branch fills the DOC table and then retrieves
            // the channels of this model.
            model.sendCmdSet(opSet, "rtrvDocCmd");

        }
    }

    /**
     * Retrieve the list of Doc Models
     * 
     * @return models keyed by TID, or null if there are no DOC entries
     */
    private HashMap<String, NetworkReconfigModelI> getDocModelList() {
        HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
        ArrayList<TL1ResponseLine> topoLines = null;
        // The advanced-DOC setting decides whether the DOC end points or all DOC entries supply
        // the topology lines.
        if (common.getUseAdvancedDoc()) {
            topoLines = common.getAdvancedDocEndPoints();
        } else {
            topoLines = common.getAllDocEntries();
        }
        // A null list is passed on as null, and every caller checks for it and returns without
        // acting.
        if (topoLines == null) {
            return null;
        }
        for (TL1ResponseLine resItem : topoLines) {
            String tidStr = resItem.getParm("TID");
            String shelfID = resItem.getParm("SHELF");
            // Entries whose DOCSTATE is "NA" are not processed. The new String is compared by
            // equals, so only the text matters.
            if (resItem.getParm("DOCSTATE").equals(new String("NA"))) {
                continue;
            }

            // Produces one model per TID: when two entries share a TID, for example on two
            // shelves, the first one found is kept.
            if (modelList.containsKey(tidStr)) {
                continue;
            }

            // A null model means the controller has no session for that TID. It is reported and
            // left out of the map.
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(tidStr);
            if (model == null) {
                controller.showStatusMessage("ERROR: not logged into TID " + tidStr + ", shelf " +
                        shelfID);
                continue;
            }

            modelList.put(tidStr, model);
        }
        // The map may be empty but is not null here, in which case callers loop zero times.
        return modelList;
    }

    /**
     * Retrieve DOC records for the MODEL passed in
     * 
     * @param model
     */
    void retrieveDocs(NetworkReconfigModelI model) {

        // Refreshes DOCs for one model, as routeResult does after RMV-DOC or RST-DOC. It does not
        // touch modelCounterForDocRetrieval, which the triggering action has already set.
        if (model == null) {
            return;
        }
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

        controller.showStatusMessage("Sending RTRV-DOC");

        model.deleteResponseFromModel(rtrvDocCmd);
        if (!common.getDocDataSaved()) {
            model.deleteResponseFromDom(rtrvDocCmd);
        }

        opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

        // Shares the rtrvDocCmd tag with retrieveDocs(), so the completion also leads to a channel
        // retrieval.
        model.sendCmdSet(opSet, "rtrvDocCmd");

    }

    /**
     * retrieve Doc Channels
     * 
     * @param model
     */
    void retrieveDocsChannels(NetworkReconfigModelI model) {

        if (model == null) {
            return;
        }

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        RTRV_DOC rtrvDoc = new RTRV_DOC();

        // Delete the old responses of same type from the model, and from the
        // DOM too unless the DOC data has been saved.
        model.deleteResponseFromModel(rtrvDocChCmd);
        if (!common.getDocDataSaved()) {
            model.deleteResponseFromDom(rtrvDocChCmd);
        }

        // The DOC list comes from the cached RTRV-DOC response. If there is none, no channel
        // retrieval is sent and no rtrvDocChannels completion follows.
        TL1Response res = model.getResponse(rtrvDoc.cmdStr);
        if (res == null || res.getLines() == null) {
            return;
        }
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        // A separate RTRV-DOC-CH with the AID set is built for each DOC line. For example, a TID
        // with DOCs A and B sends two retrievals in one set.
        for (TL1ResponseLine docResLine : res.getLines()) {
            RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
            String docAid = docResLine.getParm("docaid");
            rtrvDocChCmdLoop.aid = docAid;
            opSet.put("Change to array" + counter, model.getRetrieveOp(rtrvDocChCmdLoop));
            counter++;
        }
        // A counter of zero means the RTRV-DOC response had no lines.
        if (counter > 0) {
            model.clearAllCommandListeners();
            // The single-operation listener lets each per-DOC result fill the channel table if it
            // belongs to the selected DOC. The set's own completion then drives the counter in
            // routeResult.
            model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            controller.showStatusMessage("RTRV-DOC-CH: ");
            controller.setBusyCursor();

            model.sendCmdSet(opSet, "rtrvDocChannels");
        } else {
            controller.showStatusMessage("No DOCs to retrieve channels for");
        }
    }

    /**
     * Retrieve the DOC channels client notifications
     * 
     * @param model
     * @param docAid
     */
    public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid) {
        // Returns without sending when either the model or the DOC AID is null.
        if (model == null) {
            return;
        }
        if (docAid == null) {
            return;
        }
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        // The AID limits the retrieval to one DOC, and only that DOC's old response is deleted.
        rtrvDocChCmd.aid = docAid;
        model.deleteResponseFromModel(rtrvDocChCmd);
        if (!common.getDocDataSaved()) {
            model.deleteResponseFromDom(rtrvDocChCmd);
        }
        // The listener is added without clearing existing ones, and the single RTRV-DOC-CH
        // completion goes through routeResult's TL1 branch, so the counter is not changed.
        model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        model.retrieve(rtrvDocChCmd);
    }

    /**
     * Starts its own thread from the constructor. That thread clears the channel table, retrieves
     * channels for every DOC of the model and revalidates the screen, outside the AWT event
     * thread.
     */
    class RtrvDocChannels implements Runnable {
        private String docAid;

        private NetworkReconfigModelI model;

        RtrvDocChannels(NetworkReconfigModelI model, String docAid) {
            this.docAid = docAid;
            this.model = model;
            Thread t = new Thread(this);
            t.start();

        }

        public void run() {
            stepView.getTableModel_ch().clearTable();
            retrieveDocsChannels(model);
            stepView.validateScreen();
        }

    }

    /**
     * Does the same work as RtrvDocChannels.run but hands it to
     * ThreadControl.runWithAwtEventThread instead of starting a new thread.
     */
    public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, final String docAid) {
        Runnable successRunnable = new Runnable() {
            @Override
            public void run() {
                stepView.getTableModel_ch().clearTable();
                retrieveDocsChannels(model);
                stepView.validateScreen();
            }
        };
        ThreadControl.runWithAwtEventThread(successRunnable);
    }

    /**
     * Retrieve the DOC end points from the ShELF and TID defined in the panel.
     */
    void retrieveDocEndPoints() {
        // With no source shelf configured, nothing is retrieved.
        if (common.getSourceShelf() == null) {
            return;
        }

        String sourceShelfTidStr = common.getSourceShelf().getTidStr();
        // Saves the source shelf's model in reconfigModel before retrieving topology from it.
        reconfigModel = controller.getNetworkReconfigModel(sourceShelfTidStr);
        if (reconfigModel != null) {

            RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
            /* clear the previous result before retrieving again */
            reconfigModel.deleteResponseFromModel(cmd);
            if (!common.getDocDataSaved()) {
                reconfigModel.deleteResponseFromDom(cmd);
            }

            // Both listener kinds are registered. The single retrieve completes as a
            // ReconfigTL1Operation for RTRV-TOPO-OST, and its success branch calls retrieveDocs,
            // which starts the DOC and channel chain.
            reconfigModel.clearAllCommandListeners();

            reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
            reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            reconfigModel.retrieve(cmd);

        } else {
            controller.showStatusMessage("ERROR: Can not retrieve DOC end points for " + sourceShelfTidStr);
        }

    }

    /**
     * Refresh TID model lists data from saved file.
     */
    void refreshData() {
        // Empties both tables, reloads the shelf and topology from the saved DOM into the model,
        // then re-retrieves DOCs for every TID.
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        initializeModelFromSaved();
        retrieveDocs();
    }

    /**
     * Get Shelf and TID from saved data and intiailize a model object for use.
     */
    void initializeModelFromSaved() {
        String sourceTIDStr = common.getSourceShelfTid();
        // parseInt throws NumberFormatException when the saved shelf ID is not a decimal integer.
        int sourceShelfID = Integer.parseInt(common.getSourceShelfId());
        reconfigModel = controller.getNetworkReconfigModel(sourceTIDStr);
        // Saved RTRV-SHELF and RTRV-TOPO-OST responses are copied from the DOM into the model, so
        // later getResponse calls see the stored topology without querying the device.
        if (reconfigModel != null) {
            /* Add the shelf data */
            TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID,
                    new RTRV_SHELF());
            reconfigModel.addResponseToModel(rtrvShelfResponse);
            /* Add the source TOPO */
            TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID,
                    new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);

        } else {
            // Without a model for the source TID, the step is marked as failed and the user is
            // asked to verify login.
            controller.showStatusMessage("ERROR: Cannot initialize model for TID " + sourceTIDStr);
            controller.currentStepFailure("Please verify login");
        }
    }

    /**
     * Returns true only if, for every model in the DOC map, each saved channel line is found in
     * the current response. Null entries are skipped, an empty map gives true, and a null map
     * gives false.
     */
    private boolean areChannelsRestored() {

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
        if (modelList == null || modelList.entrySet() == null) {
            return false;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            NetworkReconfigModelI model;
            if ((model = modelMap.getValue()) == null) {
                continue;
            }
            if (!compareCurrentToSavedChannels(model)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The check runs in one direction only: extra current channels do not matter. For example,
     * with three saved lines and four current lines, it is true when each of the three saved lines
     * has a match. A missing saved response gives false, and an empty one gives true.
     */
    private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model) {
        if (model == null) {
            return false;
        }
        TL1Response current = model.getResponse("RTRV-DOC-CH");
        TL1Response saved = model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_DOC_CH());
        if (saved == null || saved.getLines() == null) {
            return false;
        }
        for (TL1ResponseLine savedLine : saved.getLines()) {
            if (!isInRtrvDocChannelResponse(current, savedLine)) {
                /* as soon as we catch one that does not match, return false */
                return false;
            }
        }
        return true;
    }

    /**
     * Two lines match when the channel AID, CFS, COS, EEC, egress, ingress and circuit ID are all
     * equal. The first such line returns true.
     */
    private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line) {
        if (list == null || line == null) {
            return false;
        }
        if (list.getLines() == null) {
            return false;
        }
        for (TL1ResponseLine listLine : list.getLines()) {
            if (!line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid))) {
                continue;
            }
            if (!line.getParm(RTRV_DOC_CH.CFS).equals(listLine.getParm(RTRV_DOC_CH.CFS))) {
                continue;
            }
            if (!line.getParm(RTRV_DOC_CH.COS).equals(listLine.getParm(RTRV_DOC_CH.COS))) {
                continue;
            }
            if (!line.getParm(RTRV_DOC_CH.EEC).equals(listLine.getParm(RTRV_DOC_CH.EEC))) {
                continue;
            }
            if (!line.getParm(RTRV_DOC_CH.EGRESS).equals(listLine.getParm(RTRV_DOC_CH.EGRESS))) {
                continue;
            }
            if (!line.getParm(RTRV_DOC_CH.INGRESS).equals(listLine.getParm(RTRV_DOC_CH.INGRESS))) {
                continue;
            }
            if (!line.getParm(RTRV_DOC_CH.CKTID).equals(listLine.getParm(RTRV_DOC_CH.CKTID))) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * routes messages back to GUI thread.
     */
    private class SwingRouter implements Runnable {

        private Operation runOperation;

        private Object runObject;

        private boolean runBoolean;

        /**
         * Constructor
         * 
         * @param success
         * @param operation
         * @param obj
         */
        public SwingRouter(boolean success, Operation operation, Object obj) {
            runBoolean = success;
            runOperation = operation;
            // HashMap results are copied with the shallow HashMap.clone, so the Swing thread sees
            // the map as it was at completion even if the sender changes it later.
            if (obj instanceof HashMap) {
                runObject = ((HashMap<?, ?>) obj).clone();
            } else {
                runObject = obj;
            }
        }

        public void run() {
            // Runs on the Swing thread because SwingRouter is only ever passed to
            // SwingUtilities.invokeLater.
            routeResult(runBoolean, runOperation, runObject);
        }
    }

    /**
     * returns all the commands to GUI thread
     * 
     * @return the shared command listener
     */
    private CommandListenerI getCommandListener() {

        // Created once and then reused, which is needed because getCommandListener is called for
        // every registration and the models compare listeners by instance.
        if (photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {

                public void operationCompleted(Operation operation, Object obj) {
                    // Uses an exact class comparison, so only ReconfigTL1Operation and
                    // ReconfigMultipleOperation themselves are routed, not their subclasses.
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }

                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }
                }

                public void operationStarted(Operation operation, Object obj) {

                }

                // Cancellation is routed only for single TL1 operations, and it is delivered to
                // routeResult as a failure.
                public void operationCancelled(Operation operation, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                }

                public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // On failure the OperationError is passed as the object instead of the
                        // original payload.
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }

                }

                public void operationProgress(Operation operation, String progressText, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                    }
                }
            };
        }
        return photonicCmdListener;
    }

    /**
     * returns the result to GUI thread
     * 
     * @param isSuccess
     * @param operation
     * @param obj
     */
    void routeResult(boolean isSuccess, Operation operation, Object obj) {

        // Dispatches first on the operation class, then on the command string for TL1 operations
        // or on the tag name for multiple operations.
        if (operation == null) {
            return;
        }
        if (operation.getClass() == ReconfigTL1Operation.class) {
            // A successful RTRV-TOPO-OST stores the topology in the DOM while data is unsaved,
            // then calls retrieveDocs to fetch DOCs on every TID.
            if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
                if (isSuccess) {
                    controller.showStatusMessage("RTRV-TOPO-OST: Complete: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                    // writeDomToFile persists the DOM after the response is added, so the saved
                    // file tracks the latest retrieval until the data is marked saved.
                    if (!common.getDocDataSaved()) {
                        RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
                        ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvTopoOst);
                        ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    }
                    retrieveDocs();
                } else {
                    controller.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() +
                            "::" +
                            ((ReconfigTL1Operation) operation).getAID() + ":" +
                            ((ReconfigTL1Operation) operation).getCtag());
                }

            } else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC")) {
                if (isSuccess) {
                    controller.showStatusMessage("RTRV-DOC: Complete: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    if (!common.getDocDataSaved()) {
                        RTRV_DOC rtrvDoc = new RTRV_DOC();
                        ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvDoc);
                        ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    }
                    // A single RTRV-DOC result adds that model's DOCs to the DOC table, without
                    // the channel retrieval that the rtrvDocCmd set triggers.
                    stepView.getTableModel_doc().addData(((NetworkReconfigModelI) operation.getModel()));
                } else {
                    controller.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() +
                            "::" +
                            ((ReconfigTL1Operation) operation).getAID() + ":" +
                            ((ReconfigTL1Operation) operation).getCtag());
                }
            } else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC-CH")) {
                if (isSuccess) {
                    controller.showStatusMessage("RTRV-DOC-CH: Complete: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId() +
                            " DOCAID= " + ((ReconfigTL1Operation) operation).getAID());

                    // Channel rows are shown only when the response's DOC AID and model TID match
                    // the selected DOC row. Other DOCs' results are only reported.
                    if (((ReconfigTL1Operation) operation).getAID().equals(stepView.getTableModel_doc().getSelectedAid())
                            && ((NetworkReconfigModelI) operation.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid())) {
                        stepView.getTableModel_ch().setData((NetworkReconfigModelI) operation.getModel(),
                                stepView.getTableModel_doc().getSelectedAid());
                    }

                } else {
                    controller.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() +
                            "::" +
                            ((ReconfigTL1Operation) operation).getAID() + ":" +
                            ((ReconfigTL1Operation) operation).getCtag());

                }
                // The screen is revalidated after every RTRV-DOC-CH result, success or failure.
                stepView.validateScreen();

            } else {
                // Any other single command reports only failures. Successes are handled by the
                // completion of the set that contains them.
                if (!isSuccess) {
                    controller.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() +
                            "::" +
                            ((ReconfigTL1Operation) operation).getAID() + ":" +
                            ((ReconfigTL1Operation) operation).getCtag());
                    stepView.validateScreen();
                }
            }

        }

        else if (operation.getClass() == ReconfigMultipleOperation.class) {

            // RMV-DOC success and failure both re-run RTRV-DOC for the model, so the table shows
            // the device's actual states.
            if (operation.toString().equals("sendDocOosCommands")) {

                if (isSuccess) {

                    controller.showStatusMessage("RMV-DOC: Complete: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                    retrieveDocs((NetworkReconfigModelI) operation.getModel());
                } else {
                    controller.showStatusMessage("FAILED: RMV-DOC: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    retrieveDocs((NetworkReconfigModelI) operation.getModel());
                    stepView.validateScreen();
                }
            }

            // Handles RST-DOC in the same way as RMV-DOC, refreshing the DOCs after either
            // outcome.
            if (operation.toString().equals("sendDocRstCommands")) {
                if (isSuccess) {
                    controller.showStatusMessage("RST-DOC: Complete: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                    retrieveDocs((NetworkReconfigModelI) operation.getModel());
                } else {
                    controller.showStatusMessage("FAILED: RST-DOC: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    retrieveDocs((NetworkReconfigModelI) operation.getModel());
                    stepView.validateScreen();
                }
            }

            // modelCounterForDocRetrieval counts the outstanding channel retrievals; once all are done,
            // the DOC selection is restored and inactive channels are checked for once.
            if (operation.toString().equals("rtrvDocChannels")) {
                if (isSuccess) {
                    // The channel response is saved to the DOM and file only while DOC data is
                    // unsaved, preserving the snapshot once it is marked saved.
                    if (!common.getDocDataSaved()) {
                        RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
                        ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvDocCh);
                        ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    }

                } else {
                    controller.showStatusMessage("FAILED MULTI: RTRV-DOC-CH: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                }

                stepView.validateScreen();
                modelCounterForDocRetrieval--;
                // Tests for zero or below, so it still fires when channel-edit refreshes have
                // decremented the counter without adding to it.
                if (modelCounterForDocRetrieval <= 0) {
                    // Refilling the table loses the row selection, so the selected DOC's index is
                    // looked up and selected again.
                    Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
                    stepView.setSelectedRowInDocTable(selectedDocIndex);
                    // The whole DOC TID list is passed to the controller's check, which runs only
                    // on the first completed load.
                    if (isToCheckForInactiveChans) {
                        controller.areInactiveDOCChannelsFound(stepView.getTableModel_doc().getDocTidList());
                        isToCheckForInactiveChans = false;
                    }
                }
            }

            // An ED-DOC-CH set is followed by a channel re-retrieval on either outcome, so the
            // table shows the channels' resulting states.
            if (operation.toString().equals("sendEdDocChCommands")) {

                if (isSuccess) {
                    controller.showStatusMessage("ED-DOC-CH: Complete: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                    retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
                } else {
                    controller.showStatusMessage("FAILED: ED-DOC-CH: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
                    stepView.validateScreen();
                }
            }

            // On success, the DOM is saved if needed and DOC rows are added, then channel
            // retrieval follows. On failure, channels are still retrieved from any RTRV-DOC lines
            // the model holds.
            if (operation.toString().equals("rtrvDocCmd")) {

                if (isSuccess) {
                    controller.showStatusMessage("RTRV-DOC: Complete: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                    if (!common.getDocDataSaved()) {
                        RTRV_DOC rtrvDoc = new RTRV_DOC();
                        ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvDoc);
                        ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    }
                    stepView.getTableModel_doc().addData(((NetworkReconfigModelI) operation.getModel()));
                    stepView.validateScreen();
                    retrieveDocsChannels(((NetworkReconfigModelI) operation.getModel()));
                } else {
                    controller.showStatusMessage("FAILED: RTRV-DOC: " + "TID-" +
                            ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" +
                            ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    stepView.validateScreen();
                    retrieveDocsChannels(((NetworkReconfigModelI) operation.getModel()));
                }
            }

            // The cursor is reset after every multiple-operation result, including tags not
            // matched above, while single TL1 results leave the cursor unchanged.
            controller.setDefaultCursor();
        }
    }
}
