/*
 * Runs a TL1 workflow that retrieves the DOCs and their channels on every logged-in TID. It puts
 * DOCs in or out of service, marks channels active or inactive, and checks that the saved
 * optimized channels are back after a shelf ID change. Button handlers read the view's DOC and
 * channel tables, clear them, and build operation sets from responses already stored in each
 * NetworkReconfigModelI, which they send with sendCmdSet. Every completion reaches one shared
 * CommandListenerI, which queues it to routeResult on the Swing event thread; routeResult
 * refreshes the tables and starts the next retrieval. The chain is RTRV-TOPO-OST, then RTRV-DOC
 * per TID, then one RTRV-DOC-CH per DOC, and the edit actions can only match lines once those
 * stored responses exist.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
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
 * Holds no table data itself. Each action reads the view's table models and the TL1 responses
 * stored in the per-TID models, and routeResult refills the tables when commands complete. The
 * class is package-private, so the step's own view and controller code call its methods directly.
 */
class StepModel
{
    /**
     * Supplies the per-TID models, status messages, busy and default cursors, the reconfiguration
     * log file and step failure reporting used throughout.
     */
    private ReconfigController  controller              = null;
    /**
     * Shared tool state: source and destination shelf IDs, the source TID, the advanced-DOC flag
     * and the DOC end point lines that decide which TIDs are worked on.
     */
    private ReconfigToolCommon  common                  = null;
    private StepView            stepView                = null;
    /**
     * Created on first use by getCommandListener and then reused, so every model registers the
     * same listener instance.
     */
    private CommandListenerI    photonicCmdListener     = null;
    /**
     * Model of the source shelf TID, assigned by retrieveDocEndPoints and
     * initializeModelFromSaved. The DOC and channel actions do not use it; they look models up
     * through getDocModelList.
     */
    private NetworkReconfigModelI       reconfigModel           = null;

    /**
     * Countdown of TIDs whose channel retrieval is still expected. retrieveDocs, setAllDocsOos and
     * setAllDocsIs reset it to zero and add one per model they send to, and the single-DOC actions
     * set it to one. Each routed rtrvDocChannels completion takes one off, and at zero or below
     * routeResult reselects the selected DOC row. Example: three TIDs give 3, and the reselect
     * happens after the third channel set completes.
     */
    private int                 modelCounterForDocRetrieval = 0;

    // ***************************************************************************
    StepModel(ReconfigController controller, StepView stepView)
    {
        super();
        this.controller = controller;
        // The controller's common object is cast to ReconfigToolCommon, so a controller holding
        // any other type makes the constructor throw ClassCastException.
        this.common = (ReconfigToolCommon) controller.getReconfigCommon();
        this.stepView = stepView;
    }

    // ***************************************************************************
    public ReconfigToolCommon getToolCommon()
    {
        return this.common;
    }

    // ***************************************************************************
    void setAllDocsChecked()
    {
        stepView.getTableModel_doc().setAllDocsChecked();
    }

    // ***************************************************************************
    void setAllChannelsChecked()
    {
        // Channel check marks set through these helpers are what sendEdDocChCommandsAdd later
        // reads with isChannelChecked to pick which channels to add.
        stepView.getTableModel_ch().setAllChannelsChecked();
    }

    // ***************************************************************************
    void setDocChecked(int selectedRow)
    {
        stepView.getTableModel_doc().setDocChecked(selectedRow);
    }

    // ***************************************************************************
    void setChannelChecked(int selectedRow)
    {
        stepView.getTableModel_ch().setChannelChecked(selectedRow);
    }

    // ***************************************************************************
    void setAllDocsOosButton()
    {
        // Both tables are emptied before any command goes out. routeResult, or the already-OOS
        // branch in setAllDocsOos, adds each TID's DOCs back with addData, and the channel table
        // fills again when the channel retrievals complete.
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        setAllDocsOos();
    }

    // ***************************************************************************
    void setAllDocsIsButton()
    {
        // Same clearing as the OOS handler, but the DOCs are restored with RST-DOC instead of
        // removed.
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        setAllDocsIs();
    }

    // ***************************************************************************
    void setAllDocsIsButtonAdvanced()
    {
        // Runs the saved-versus-current channel check across every DOC TID before any DOC is
        // restored. On failure both tables keep their contents, the step is marked failed, and no
        // RST-DOC is sent.
        if (!areChannelsRestored())
        {
            // saved channels are not all present, so validation failed.
            controller.stepFailure("DOC Channel Validation Fail!");
            controller.showStatusMessage("DOC channel validation fail! See log file for details.");
            return;
        }
        else
        {
            // continue normal operations
            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();
            setAllDocsIs();
        }
    }

    // ***************************************************************************
    void setSelectedDocOosButton()
    {
        // -1 means no row is selected, and then nothing is cleared or sent.
        int index = stepView.getSelectedRowInDocTable();
        if (index != -1)
        {
            // The AID and its TID are read before clearTable empties the table, because after
            // clearing the selected index no longer points at a row.
            String docAid = stepView.getTableModel_doc().getDocAid(index);
            String docTid = stepView.getTableModel_doc().getDocAidTid(index);

            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();

            // Passing the TID restricts RMV-DOC to the model whose TID matches, so a DOC with the
            // same AID on another TID is left alone.
            setDocOosService(docAid, docTid);
        }
    }

    // ***************************************************************************
    void setSelectedDocIsButton()
    {
        int index = stepView.getSelectedRowInDocTable();
        if (index != -1)
        {
            String docAid = stepView.getTableModel_doc().getDocAid(index);
            String docTid = stepView.getTableModel_doc().getDocAidTid(index);

            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();

            // Mirrors the OOS handler: the same AID and TID pair selects the single DOC to be put
            // back in service with RST-DOC.
            setDocIsService(docAid, docTid);
        }

    }

    // ***************************************************************************
    void setAllChannelsActiveForSelectedDocButton()
    {
        // Only the channel table is cleared. The DOC table and its selection stay, because the
        // channel actions read the selected DOC AID and TID from it.
        stepView.getTableModel_ch().clearTable();
        setAllChannelsActiveForSelectedDoc();
    }

    // ***************************************************************************
    void setSelectedChannelActiveButton()
    {
        int index = stepView.getSelectedRowInDocChannelsTable();
        if (index != -1)
        {
            // The channel AID is read before clearing. setChannelActive then looks for it among
            // the stored RTRV-DOC-CH lines of the selected DOC's TID.
            String chAid = stepView.getTableModel_ch().getChannelAid(index);
            stepView.getTableModel_ch().clearTable();
            setChannelActive(chAid);
        }
    }

    // ***************************************************************************
    void setAllChannelsForAllDocsInactiveButton()
    {
        stepView.getTableModel_ch().clearTable();
        // Only channels are cleared; the DOC table is still needed by the action, which skips TIDs
        // not listed in it.
        setAllChannelsForAllDocsInactive();
    }

    // ***************************************************************************
    void setAllChannelsForAllDocsActiveButton()
    {
        stepView.getTableModel_ch().clearTable();
        setAllChannelsForAllDocsActive();
    }

    // ***************************************************************************
    void setSelectedChannelInactiveButton()
    {
        int index = stepView.getSelectedRowInDocChannelsTable();
        if (index != -1)
        {
            String chAid = stepView.getTableModel_ch().getChannelAid(index);
            // The AID is read before the table is emptied, then setChannelInactive edits that
            // channel if it is optimized or not optimal.
            stepView.getTableModel_ch().clearTable();
            setChannelInactive(chAid);
        }
    }

    // ***************************************************************************
    void setAllChannelsInactiveForSelectedDocButton()
    {
        stepView.getTableModel_ch().clearTable();
        setAllChannelsInactiveForSelectedDoc();
    }

    // ***************************************************************************
    void retrieveDocs()
    {
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        // getDocModelList returns null when no DOC lines are defined, and then no retrieval
        // starts. An empty map simply sends nothing.
        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        // The counter restarts here. Each model sent below adds one, and each routed
        // rtrvDocChannels completion later takes one away.
        modelCounterForDocRetrieval = 0;

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

            controller.showStatusMessage("Sending RTRV-DOC");

            model.deleteResponseFromModel(rtrvDocCmd);
            // The set holds a single operation keyed by the command string. It is still sent as a
            // multiple operation labelled rtrvDocCmd, so completion takes the rtrvDocCmd branch of
            // routeResult, which fills the DOC table and then retrieves the channels.
            opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

            model.clearAllCommandListeners();
            // The existing listeners are cleared and the shared listener is registered for the
            // multiple-operation class, which is the class the rtrvDocCmd branch of routeResult
            // handles.
            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

            modelCounterForDocRetrieval++;

            // The busy cursor is set for each model sent; it returns to default only when
            // routeResult handles a multiple operation.
            this.controller.setBusyCursor();

            model.sendCmdSet(opSet, "rtrvDocCmd");
        }
    }

    // ***************************************************************************
    private HashMap<String, NetworkReconfigModelI> getDocModelList()
    {
        HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
        ArrayList<TL1ResponseLine> topoLines = null;

        // In advanced mode only the DOC end point lines are used; otherwise every DOC entry known
        // to the common object is used.
        if (common.getUseAdvancedDoc())
        {
            topoLines = common.getAdvancedDocEndPoints();
        }
        else
        {
            topoLines = common.getAllDocEntries();
        }

        if (topoLines == null) //not defined so indicate channel validation fail for all use cases.
        {
            controller.writeReconfigLogToFile("ERROR: getDocModelList: topoLines is null so channel validation failed.");
            // A null return makes every DOC and channel action stop without sending, and makes
            // areChannelsRestored report a failed validation.
            return null;
        }
        else //use everything not NA else
        {
            for (TL1ResponseLine resItem : topoLines)
            {
                String tidStr = resItem.getParm("TID");
                String shelfID = resItem.getParm("SHELF");

                // Lines whose DOCSTATE is NA are skipped, so a TID with only NA lines gets no
                // model. Example: lines (TID A, shelf 1, not NA), (TID A, shelf 2, not NA), (TID
                // B, shelf 1, NA) give a map holding only A.
                if (!resItem.getParm("DOCSTATE").equals(new String("NA")))
                {
                    // The map is keyed by TID, so each TID appears once however many shelves or
                    // DOCs it has, and the model found for its first line serves them all.
                    if (!modelList.containsKey(tidStr)) //only check for unique TIDs
                    {
                        NetworkReconfigModelI model = controller.getNetworkReconfigModel(tidStr);
                        // A TID without a model is reported and left out of the map. A later line
                        // with the same TID therefore looks the model up again and may repeat the
                        // message.
                        if (model == null)
                        {
                            controller.showStatusMessage("ERROR: not logged into TID " + tidStr + ", shelf " + shelfID);
                            continue;
                        }

                        modelList.put(tidStr, model);
                    }
                }
            }
            // The map may be empty. Callers then loop over nothing and send no commands.
            return modelList;
        }
    }

    // ***************************************************************************
    void retrieveDocs(NetworkReconfigModelI model)
    {
        // Same request as retrieveDocs() but for one TID. routeResult uses it after RMV-DOC or
        // RST-DOC finishes. It leaves modelCounterForDocRetrieval unchanged, so the count set by
        // the DOC action still governs the later reselect.
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

        controller.showStatusMessage("Sending RTRV-DOC");

        model.deleteResponseFromModel(rtrvDocCmd);
        opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

        this.controller.setBusyCursor();

        model.sendCmdSet(opSet, "rtrvDocCmd");
    }

    // ***************************************************************************
    void setDocOosService(String docAid, String docTid)
    {
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RMV_DOC rmvDocCmd = new RMV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            // Works only from the RTRV-DOC response the model already holds. A TID without such a
            // response, or with no lines in it, is skipped with no message and no table data.
            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            if (rtrvDocRes != null && rtrvDocRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocRes.lines)
                {
                    // Each line is compared with the AID and the TID. The TID test does not depend
                    // on the line, so for any model other than docTid no line can match.
                    if (line.getParm("docaid").equals(docAid) 
                        && docTid.equals(model.getTid()))
                    {
                        // Only in-service lines get an RMV-DOC, so a DOC that is already OOS
                        // produces no command.
                        if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS))
                        {
                            // The counter keeps the keys unique, so several matching lines become
                            // separate operations instead of overwriting each other. Example: two
                            // matching lines give the keys "Change to array0" and "Change to
                            // array1".
                            opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
                            counter++;
                        }
                    }
                }

                // Every model with nothing to send lands here, including the models of other TIDs.
                // Its DOCs are put back into the table that the button handler emptied, since no
                // completion will refill them.
                if (opSet.isEmpty())
                {
                    controller.showStatusMessage("DOCs already OOS for TID " + model.getTid() + ", shelf " + model.getShelfId() + ", DOC " + docAid);
                    stepView.getTableModel_doc().addData(model);
                    continue;
                }

                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

                controller.showStatusMessage("Sending RMV-DOC command for DOC: " + docAid);
                // Set to one rather than counted, because only the model of docTid can send the
                // command.
                modelCounterForDocRetrieval = 1;
                this.controller.setBusyCursor();
                // The set comes back labelled sendDocOosCommands, and routeResult then retrieves
                // this TID's DOCs again, whether the command succeeded or failed.
                model.sendCmdSet(opSet, "sendDocOosCommands");
            }
        }
    }

    // ***************************************************************************
    void setDocIsService(String docAid, String docTid)
    {
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RST_DOC rstDocCmd = new RST_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            if (rtrvDocRes != null && rtrvDocRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocRes.lines)
                {
                    if (line.getParm("docaid").equals(docAid) 
                        && docTid.equals(model.getTid()))
                    {    
                        // Mirror of setDocOosService: only out-of-service lines of the chosen DOC
                        // on the chosen TID get an RST-DOC.
                        if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS))
                        {
                            opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
                            counter++;
                        }
                    }
                }

                if (opSet.isEmpty())
                {
                    controller.showStatusMessage("DOCs already in service for TID " + model.getTid() + ", shelf " + model.getShelfId());
                    // As in the OOS case, models with nothing to restore, including those of other
                    // TIDs, have their DOCs put straight back into the cleared table.
                    stepView.getTableModel_doc().addData(model);
                    continue;
                }

                
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

                controller.showStatusMessage("Sending RST-DOC command for DOC: " + docAid);
                modelCounterForDocRetrieval = 1;
                this.controller.setBusyCursor();
                // Labelled sendDocRstCommands, which routeResult answers by retrieving the TID's
                // DOCs again.
                model.sendCmdSet(opSet, "sendDocRstCommands");
            }
        }
    }

    // ***************************************************************************
    void setAllDocsOos()
    {
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RMV_DOC rmvDocCmd = new RMV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        // Reset here and raised only for models that actually send, so a TID whose DOCs are all
        // OOS does not add to the count.
        modelCounterForDocRetrieval = 0;

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;
            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
            if (rtrvDocRes != null && rtrvDocRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocRes.lines)
                {
                    // No AID or TID filter applies: every in-service DOC in each TID's stored
                    // response is removed. Example: a TID with three DOCs, two IS and one OOS,
                    // gets a set of two RMV-DOC operations.
                    if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS))
                    {
                        opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd,line));
                        counter++;
                    }
                }

                // When nothing is IS on this TID, its DOC data is shown again right away, because
                // no completion will refill the table for it.
                if(opSet.size() == 0)
                {
                    this.controller.showStatusMessage("DOCs already OOS for TID " + model.getTid() + ", shelf " + model.getShelfId());
                    stepView.getTableModel_doc().addData(model);
                    continue;
                }

                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

                controller.showStatusMessage("Sending RMV-DOC command for all DOCs");
                modelCounterForDocRetrieval++;
                this.controller.setBusyCursor();
                model.sendCmdSet(opSet, "sendDocOosCommands");
            }
        }
    }

    // ***************************************************************************
    void setAllDocsIs()
    {
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RST_DOC rstDocCmd = new RST_DOC();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        modelCounterForDocRetrieval = 0;

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            if (rtrvDocRes != null && rtrvDocRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocRes.lines)
                {
                    // Every OOS DOC of each TID gets an RST-DOC; lines in any other state are left
                    // out of the set.
                    if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS))
                    {
                        opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd,line));
                        counter++;
                    }
                }

                if(opSet.size() == 0)
                {
                    this.controller.showStatusMessage("DOCs already IS");
                    stepView.getTableModel_doc().addData(model);
                    continue;
                }

                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

                controller.showStatusMessage("Sending RST-DOC command for all DOCs");
                // Counted per sending model, as in setAllDocsOos, so the reselect waits for the
                // channels of each TID that restored DOCs.
                modelCounterForDocRetrieval++;
                this.controller.setBusyCursor();
                model.sendCmdSet(opSet, "sendDocRstCommands");
            }
        }
    } // end void setAllDocsIs()

    // ***************************************************************************
    void setChannelActive(String chAid)
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        // The TID comes from the DOC table selection, not from the channel row, so only channels
        // of the selected DOC's TID can match.
        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            // Uses the stored RTRV-DOC-CH response. Until channels have been retrieved for a TID
            // nothing there can match, and the method ends with the "Channel not found" message.
            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocChRes.lines)
                {
                    if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid()))
                    {
                        // Only a channel whose COS begins with the inactive marker is edited.
                        // CHACTION=ADD and EDITCOSONLY=Y are added to the matched line, and the
                        // send operation is built from that line.
                        if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE))
                        {
                            line.addParm("CHACTION", "ADD");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
                            counter++;

                            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                            controller.showStatusMessage("Setting channel acitve: " +  chAid);
                            this.controller.setBusyCursor();
                            // The set is sent as soon as the first match is built, so it never
                            // holds more than one operation.
                            model.sendCmdSet(opSet, "sendEdDocChCommands");

                        }
                        else
                        {
                            this.controller.showStatusMessage("Channel not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId()+", channel " + chAid);
                            // The channel is already active, so the TID's channels are retrieved
                            // again to fill the channel table the handler emptied.
                            retrieveDocsChannels(model);
                        }
                        return; // exit triple-nested for loops.
                    }
                }
            }
        }

        // Reached only when no model holds a line with this ncaid on the selected TID.
        this.controller.showStatusMessage("Channel not found: " + chAid);
    }

    // ***************************************************************************
    void setChannelInactive(String chAid)
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocChRes.lines)
                {
                    if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid()))
                    {
                        // The controller decides which lines count as optimized or not optimal.
                        // Only those lines get CHACTION=DELETE with EDITCOSONLY=Y; any other state
                        // falls to the retrieval branch.
                        if (ReconfigController.isDocChanOptimizedOrNotOptimal(line))
                        {
                            line.addParm("CHACTION", "DELETE");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                            counter++;

                            model.clearAllCommandListeners();
                            model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                            controller.showStatusMessage("Setting Channel Inactive: " +  chAid);
                            this.controller.setBusyCursor();
                            // Labelled sendEdDocChCommands, so routeResult retrieves this TID's
                            // channels again once the edit finishes, whatever its result.
                            model.sendCmdSet(opSet, "sendEdDocChCommands");
                        }
                        else
                        {
                            this.controller.showStatusMessage("Channel not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
                            retrieveDocsChannels(model);
                        }
                        return; // exit triple-nested for loop
                        
                    }
                }
            }
        }
        // Printed only when no model of the selected TID holds the ncaid.
        this.controller.showStatusMessage("Channel Not found: " + chAid);
    }

    // ***************************************************************************
    void setAllChannelsActiveForSelectedDoc()
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();
        
        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        // Both AID and TID come from the DOC table selection. With no selection the AID is null
        // and the method returns before sending anything.
        String selectedAid = stepView.getTableModel_doc().getSelectedAid();
        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

        if(selectedAid == null)
        	return;

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;
            
            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocChRes.lines)
                {
                    // Lines are matched on their docAid against the selected AID. Models of other
                    // TIDs collect nothing and fall to the else branch, which reports them and
                    // retrieves their channels again.
                    if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid()))
                    {
                        if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE))
                        {
                            line.addParm("CHACTION", "ADD");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
                            counter++;
                        }
                    }
                }
                // reached end of all lines in rtrv doc channel cmdStr
                if(counter > 0)
                {
                    model.clearAllCommandListeners();
                    // The listener is registered for both classes. The ED-DOC-CH branch of
                    // routeResult handles single results, and the sendEdDocChCommands branch
                    // handles the finished set and retrieves the channels again.
                    model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                    model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                    controller.showStatusMessage("Setting all channels acitve for DOC: " +  stepView.getTableModel_doc().getSelectedAid());
                    this.controller.setBusyCursor();
                    model.sendCmdSet(opSet, "sendEdDocChCommands");
                }
                else
                {
                    this.controller.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId());
                    // Nothing inactive on this TID: channels are retrieved again so the cleared
                    // channel table is refilled.
                    retrieveDocsChannels(model);
                }
            }
        }
    }

    // ***************************************************************************
    void setAllChannelsInactiveForSelectedDoc()
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        String selectedAid = stepView.getTableModel_doc().getSelectedAid();
        String selectedTid = stepView.getTableModel_doc().getSelectedAidTid();

        if(selectedAid == null)
            return;

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
                for (TL1ResponseLine line : rtrvDocChRes.lines)
                {
                    if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid()))
                    {
                        // Same selection rules as the activate variant, but only optimized or
                        // not-optimal channels of the selected DOC are edited, each with
                        // CHACTION=DELETE.
                        if (ReconfigController.isDocChanOptimizedOrNotOptimal(line))
                        {
                            line.addParm("CHACTION", "DELETE");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
                            counter++;
                        }
                    }
                }
                // reached end of all lines in rtrv doc channel cmdStr
                if(counter > 0)
                {
                    model.clearAllCommandListeners();
                    model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                    controller.showStatusMessage("Setting all channels inacitve for DOC: " +  stepView.getTableModel_doc().getSelectedAid());
                    this.controller.setBusyCursor();
                    model.sendCmdSet(opSet, "sendEdDocChCommands");
                }
                else
                {
                    this.controller.showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
                    // No eligible channel on this TID, so its channels are retrieved again instead
                    // of edited.
                    retrieveDocsChannels(model);
                }
            }
        }
    }

    // ***************************************************************************
    void setAllChannelsForAllDocsActive()
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            // if the TID is not even defined then don't really send any cmds.
            if(!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid()))
                continue;


            // TIDs not listed in the DOC table were skipped above, so only TIDs whose DOCs are
            // shown are edited.
            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
                
              for (TL1ResponseLine line : rtrvDocChRes.lines)
              {
                  // Every line of the TID's stored RTRV-DOC-CH response is considered, whatever
                  // DOC it belongs to. Example: five channels of which two are inactive give a set
                  // of two ED-DOC-CH operations.
                  if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE))
                  {
                      line.addParm("CHACTION", "ADD");
                      line.addParm("EDITCOSONLY", "Y");
                      opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd,line));
                      counter++;
                  }
              }
              // reached end of all lines in rtrv doc channel cmdStr
                
              if(counter > 0)
              {
                  model.clearAllCommandListeners();
                  model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                  model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                  controller.showStatusMessage("Setting channels active for all DOCs");
                  this.controller.setBusyCursor();
                  model.sendCmdSet(opSet, "sendEdDocChCommands");
              }
              else
              {
                  this.controller.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId());
                  // A TID with no inactive channel is reported and its channels are retrieved
                  // again.
                  retrieveDocsChannels(model);
              }
            } //if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
        }
    }

    // ***************************************************************************
    void setAllChannelsForAllDocsInactive()
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }
            // if the TID is not even defined then don't really send any cmds.
            if(!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid()))
                continue;

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocChRes.lines)
                {
                    // Every optimized or not-optimal channel of each listed TID is set to DELETE,
                    // across all its DOCs, in one set per TID.
                    if (ReconfigController.isDocChanOptimizedOrNotOptimal(line))
                    {
                        line.addParm("CHACTION", "DELETE");
                        line.addParm("EDITCOSONLY", "Y");
                        opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                        counter++;
                    }
                }
                // reached end of all lines in rtrv doc channel cmdStr

                if(counter > 0)
                {
                    model.clearAllCommandListeners();
                    model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                    controller.showStatusMessage("Setting channels inactive for all DOCs");
                    this.controller.setBusyCursor();
                    model.sendCmdSet(opSet, "sendEdDocChCommands");
                }
                else
                {
                    this.controller.showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
                    // A TID with no eligible channel is reported and its channels are retrieved
                    // again.
                    retrieveDocsChannels(model);
                }
            }
        }
    }

    // ***************************************************************************
    void retrieveDocsChannels(NetworkReconfigModelI model)
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        RTRV_DOC rtrvDoc = new RTRV_DOC();

        // The stored RTRV-DOC-CH response is deleted first, before the new per-DOC requests are
        // built.
        model.deleteResponseFromModel(rtrvDocChCmd);

        // The DOC list comes from the stored RTRV-DOC response. Without one, nothing is sent and
        // no message is shown, although the channel response has already been deleted.
        TL1Response res = model.getResponse(rtrvDoc.cmdStr);
        if (res != null && res.getLines() != null)
        {
            int counter = 0;
            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

            for (TL1ResponseLine docResLine : res.getLines())
            {
                // A new command object is made for each DOC, so each retrieve operation is built
                // from a command carrying that DOC's aid.
                RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
                String docAid = docResLine.getParm("docaid");
                rtrvDocChCmdLoop.aid = docAid;

                // Keys are numbered per DOC. Example: a TID with four DOCs sends four RTRV-DOC-CH
                // operations in one set labelled rtrvDocChannels.
                opSet.put("Change to array" + counter, model.getRetrieveOp(rtrvDocChCmdLoop));
                counter++;
            }
            
            if(counter > 0)
            {
                model.clearAllCommandListeners();
                // The single-operation listener lets routeResult fill the channel table from the
                // RTRV-DOC-CH reply whose AID and TID match the DOC table selection. The set's
                // completion then counts down modelCounterForDocRetrieval.
                model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                controller.showStatusMessage("RTRV-DOC-CH: ");
                this.controller.setBusyCursor();
                model.sendCmdSet(opSet, "rtrvDocChannels");
            }
            else
                controller.showStatusMessage("No DOCs to retrieve channels for");
        }
    }

    // ***************************************************************************
    /**
     * @param model  The model to retrieve from.
     * @param docAid The DOC aid whose channels are retrieved.
     */
    // ***************************************************************************
    public void retrieveDocsChannels(NetworkReconfigModelI model,
            String docAid)
    {
        // A null AID returns before anything is deleted or sent.
        if (docAid == null)
            return;

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        rtrvDocChCmd.aid = docAid;

        model.deleteResponseFromModel(rtrvDocChCmd);

        // The listener is added without clearing the others. A single retrieve is sent, not a set,
        // so only the RTRV-DOC-CH branch of routeResult handles it and modelCounterForDocRetrieval
        // is not touched.
        model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        model.retrieve(rtrvDocChCmd);
    }

    // ***************************************************************************
    /**
     * Kick off a rtrv-doc-ch cmdStr on an object that can handle it 
     * (this is encapsulated in a separate method because it makes a 
     * call to the method that will update the swing components.
     * @param model The component that should initiate the call
     * @param docAid Not used; the channels of all DOCs of the model are retrieved.
     */
    // ***************************************************************************
    public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, String docAid)
    {
        Runnable successRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // clear the channel table before retrieving again
                stepView.getTableModel_ch().clearTable();
                retrieveDocsChannels(model);
                stepView.validateScreen();
            }
        };
        // ThreadControl runs the clearing, the retrieval and validateScreen on the AWT event
        // thread, where Swing components are meant to be changed.
        ThreadControl.runWithAwtEventThread(successRunnable);
    }

    // ***************************************************************************
    void setChannelInService(String chAid)
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocChRes.lines)
                {
                    // Unlike setChannelActive, matching uses the ncaid only, with no TID filter
                    // and no early return. The same channel AID on several TIDs therefore gets an
                    // ADD in each TID's set.
                    if (line.getParm("ncaid").equals(chAid))
                    {
                        if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE))
                        {
                            line.addParm("CHACTION", "ADD");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                            counter++;
                        }
                    }
                }
                // reached end of all lines in rtrv doc channel cmdStr
                if(counter > 0)
                {
                    // The listener is added for both classes without clearing earlier ones, and
                    // the set uses the sendEdDocChCommands label so channels are retrieved again
                    // afterwards.
                    model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                    model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                    this.controller.setBusyCursor();
                    model.sendCmdSet(opSet, "sendEdDocChCommands");
                }
                else
                {
                    this.controller.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId());
                    // When a TID has nothing to add, its stored channels go straight back into the
                    // channel table instead of being retrieved again.
                    stepView.getTableModel_ch().addData(model);
                }
            }
        }
    }

    // ***************************************************************************
    void sendEdDocChCommandsAdd()
    {
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null  ||  modelList.entrySet() == null) 
        {
            // if null stop
            return;
        }

        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
        {
            NetworkReconfigModelI model = null;

            if ((model = modelMap.getValue()) == null)
            {
                continue;
            }

            TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes != null && rtrvDocChRes.lines != null)
            {
                int counter = 0;
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                for (TL1ResponseLine line : rtrvDocChRes.lines)
                {
                    String chAid = line.getParm("ncaid");
                    // Each stored channel line is looked up in the channel table by ncaid, and
                    // only rows checked there are considered. The index found for the AID is
                    // passed to isChannelChecked as it is.
                    int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);

                    if (stepView.getTableModel_ch().isChannelChecked(index))
                    {
                        // Checked channels that are inactive get CHACTION=ADD; checked channels in
                        // any other state are skipped. Example: rows A (checked, inactive), B
                        // (checked, optimized) and C (unchecked, inactive) yield one operation,
                        // for A.
                        if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE))
                        {
                            line.addParm("CHACTION", "ADD");
                            line.addParm("EDITCOSONLY", "Y");
                            opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                            counter++;
                        }
                    }
                }
                // reached end of all lines in rtrv doc channel cmdStr
                if(counter > 0)
                {
                    model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                    model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                    this.controller.setBusyCursor();
                    model.sendCmdSet(opSet, "sendEdDocChCommands");
                }
                else
                {
                    this.controller.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId());
                    // With nothing to add, the TID's stored channels are put back into the channel
                    // table directly.
                    stepView.getTableModel_ch().addData(model);
                }
            }
        }
    }

    // ***************************************************************************
    void retrieveDocEndPoints()
    {
        // Without a source shelf nothing is sent and no message is shown.
        if (common.getSourceShelf() == null)  // if null then return
        {
            return;
        }

        String sourceShelfTidStr = common.getSourceShelf().getTidStr();
        // The model is kept in reconfigModel; RTRV-TOPO-OST goes only to the source shelf's TID.
        reconfigModel = controller.getNetworkReconfigModel(sourceShelfTidStr);

        if (reconfigModel != null)
        {
            RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
            reconfigModel.deleteResponseFromModel(cmd);

            reconfigModel.clearAllCommandListeners();
            // Registered for single operations because the RTRV-TOPO-OST branch of routeResult is
            // what starts retrieveDocs once the end points arrive.
            reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());

            this.controller.setBusyCursor();
            // Sent with retrieve, not as a set. The busy cursor therefore stays until a later
            // multiple operation, such as the rtrvDocCmd sets started by retrieveDocs, is routed.
            reconfigModel.retrieve(cmd);
        }
        else
        {
            controller.showStatusMessage("ERROR: Cannot rtrv DOC end points for TID " + sourceShelfTidStr);
        }
    }

    // ***************************************************************************
    void refreshData()
    {
        // clear all the data 
        stepView.getTableModel_doc().clearTable();
        // The tables are emptied first because the completions of retrieveDocs add each TID's DOCs
        // and the selected DOC's channels back.
        stepView.getTableModel_ch().clearTable();

        // initialize the model from the saved data
        initializeModelFromSaved();

        // retrieve the current docs (which will retrieve the current doc channels)
        retrieveDocs();
    }

    // ***************************************************************************
    void initializeModelFromSaved()
    {
        String sourceTIDStr = common.getSourceShelfTid();
        // The source shelf ID must be a decimal integer string; anything else throws
        // NumberFormatException before any model is looked up.
        int sourceShelfID = Integer.parseInt(common.getSourceShelfId());

        // get the reconfig model and put the old data into it.
        reconfigModel = controller.getNetworkReconfigModel(sourceTIDStr);

        if(reconfigModel != null)
        {
            // grab the old shelf response for this shelf and add it to the model
            TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
            // The saved RTRV-SHELF and RTRV-TOPO-OST responses are read from the model's storage
            // by source TID and shelf ID and added to the live source model as they are.
            reconfigModel.addResponseToModel(rtrvShelfResponse);

            // grab the old topo response for this shelf and put it into the model
            TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);
        }
        else
        {
            controller.showStatusMessage("ERROR: Can not initialize model for TID " + sourceTIDStr);
            // A missing model also marks the current step as failed, with a prompt to verify the
            // login.
            controller.currentStepFailure("Please verify login");
        }

    }

    // ***************************************************************************
    private boolean areChannelsRestored()
    {
        // Passes only if every model in the DOC map passes compareCurrentToSavedChannels, and it
        // stops at the first failure. An empty map passes, since the loop has nothing to reject.
        HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();

        if (modelList == null)
        {
            controller.writeReconfigLogToFile("ERROR: areChannelsRestored: modelList is null so channel validation failed");
            return false;
        }
        else
        {
            for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet())
            {
                NetworkReconfigModelI model = null;

                if ((model = modelMap.getValue()) == null)
                {
                    continue;
                }

                if (!compareCurrentToSavedChannels(model)) // doc channel validation failed
                {
                    controller.writeReconfigLogToFile("ERROR: areChannelsRestored: compareCurrentToSavedChannels failed: so channel validation failed.");
                    return false;
                }
            }

            return true;
        }

    }

    // ***************************************************************************
    private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model)
    {
        if(model == null)
        {
            controller.writeReconfigLogToFile("ERROR: compareCurrentToSavedChannels: model is null so channel validation failed.");
            return false;
        }

        TL1Response current = null;
        TL1Response saved = null;
        // The live channel list is whatever RTRV-DOC-CH response the model holds now, so the check
        // reflects the last channel retrieval made on this TID.
        current = model.getResponse("RTRV-DOC-CH");

        boolean modified = false;

        ArrayList<MemberShelf> memberShelves = controller.getMemberShelvesInTIDc(model.getTid());

        // A TID without member shelf data fails the check, and no log entry is written for it.
        if(memberShelves == null)
        {
        	return false;
        }
        
        // By default, saved data is looked up under the model's own shelf ID.
        int primaryShelfId = model.getShelfId();

        // a member shelf matching the destination shelf means the saved ncaids need the new shelf id
        for(MemberShelf member : memberShelves)
        {
            // Only the source TID can take this branch. When one of its member shelves carries the
            // destination shelf number, saved ncaids are rewritten to that number, and if that
            // shelf is the primary the saved data is read under the old source shelf ID. Example:
            // source 2, destination 5, member shelf 5 primary: saved lines are read for shelf 2
            // and moved to shelf 5.
            if( (common.getSourceShelfTid().equals(model.getTid())) && (common.getDestinationShelfId().equals(""+member.getShelfNumber())))
            {
                if(member.isPrimaryShelf())
                {
                    primaryShelfId = Integer.parseInt(common.getSourceShelfId());
                }
                modified = true;
                break;
            }
        }

        // The saved channels come from storage by TID and the shelf ID chosen above, independent
        // of the live response.
        saved = model.getStorage().getResponseFromDom(model.getTid(), primaryShelfId, new RTRV_DOC_CH());
        
        if(saved == null || saved.getLines() == null)
        {
        	controller.writeReconfigLogToFile("Warning: compareCurrentToSavedChannels: saved is null for TID: " + model.getTid() + " shelf: " + primaryShelfId);
        	
        	// With no saved channels, validation passes only when the live channel list is empty.
        	// Without an earlier RTRV-DOC-CH response in the model, validation fails.
        	if(current != null && current.lines.isEmpty()) //if empty then it is ok to return true
        	{
        		return true;
        	}
        	else
        	{
        		return false;
        	}
        }


        // Every saved optimized line must be found in the current response. The first miss is logged with
        // its ncaid, CKTID, CFS and COS, and the check fails at once.
        for(TL1ResponseLine savedLine : saved.getLines())
        {
        	if(modified)
        	{
        		// The rewrite is applied to each saved line just before it is compared, and only
        		// when the source TID matched above.
        		modifyShelfIdInNCAID(savedLine, common.getDestinationShelfId());
        	}

        	// Only saved lines whose COS starts with Optimized are checked. Saved lines in any
        	// other state can never fail validation.
        	if(savedLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized")
        	        && !isInRtrvDocChannelResponse(current, savedLine))
        	{
        	    controller.writeReconfigLogToFile("DOC channel validation failed! ncaid = " + savedLine.getParm(RTRV_DOC_CH.ncaid) + " CKTID= " + savedLine.getParm(RTRV_DOC_CH.CKTID) + " CFS= " + savedLine.getParm(RTRV_DOC_CH.CFS) + " COS= " + savedLine.getParm(RTRV_DOC_CH.COS));
        		return false;
        	}
        }
        return true;
    }

    // ***************************************************************************
    private void modifyShelfIdInNCAID(TL1ResponseLine line, String newShelfId)
    {
    	//NCAID=1-2-1-1-1-3,CFS=21AB1CHD1-,CKTID=21AB1CHD1830,COS=Not Optimal, CHACTION=IGNORE
    	String ncaid = line.getParm(RTRV_DOC_CH.ncaid);
    	// The ncaid needs at least six dash-separated fields, and the second is compared with the
    	// source shelf ID. Fewer fields make the index below throw ArrayIndexOutOfBoundsException.
    	String[] splitLine = ncaid.split("-");
    	
    	// Only ncaids on the source shelf are rewritten. Example: source shelf 2, new shelf 5,
    	// ncaid 1-2-1-1-1-3 splits into 1,2,1,1,1,3 and becomes 1-5-1-5-1-3. The fourth field
    	// takes the new shelf ID whatever it held, and an ncaid on shelf 3 stays unchanged.
    	if(common.getSourceShelfId().equals(splitLine[1]))
    	{
    		//remove the ncaid info
    	    line.delParm(RTRV_DOC_CH.ncaid);
    	    
    	    // The parameter is deleted and added again with the rebuilt value rather than edited
    	    // in place.
    	    String newNcaid = splitLine[0] + "-" + newShelfId + "-" + splitLine[2] +
    			                   "-" + newShelfId + "-" + splitLine[4] + "-" + splitLine[5];
    	    //add modified ncaid
    	    line.addParm(RTRV_DOC_CH.ncaid, newNcaid);
    	}
    }

    // ***************************************************************************
    private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line)
    {
        // A null response, a null line or a response without lines returns false, which makes the
        // caller fail validation for that saved channel.
        if (list != null && line != null && list.getLines() != null)
        {
            for (TL1ResponseLine listLine : list.getLines())
            {
                // A saved channel matches only when its COS starts with "Optimized" and the
                // current line with the same ncaid is "Optimized…" or exactly "Not Optimal". Any
                // other saved COS never matches.
                if (line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)))
                {
                    // a saved Optimized channel matches a current Optimized or Not Optimal one
                    if (line.getParm(RTRV_DOC_CH.COS).startsWith("Optimized"))
                    {
                        if(listLine.getParm(RTRV_DOC_CH.COS).equals("Not Optimal"))
                        {
                            return true;
                        }
                        else if(listLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized"))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        else
        {
            return false;
        }
        return false; //no matching channel was found in the list
    }

    // ***************************************************************************
    private class SwingRouter implements Runnable
    {
        /**
         * Carries one listener callback (success flag, operation, object) from the reporting
         * thread onto the Swing event thread, where run hands it to routeResult.
         */
        private Operation runOperation  = null;
        private Object    runObject     = null;
        private boolean   runBoolean    = false;

        public SwingRouter(boolean success, Operation operation, Object obj)
        {
            this.runBoolean = success;
            this.runOperation = operation;

            // A HashMap payload is copied with HashMap.clone, a shallow copy, when the router is
            // built, so later changes to the map by the reporting side do not alter what is
            // routed.
            if (obj instanceof HashMap)
                this.runObject = ((HashMap) obj).clone();
            else
                this.runObject = obj;
        }

        @Override
        public void run()
        {
            routeResult(runBoolean, runOperation, runObject);
        }

    }

    // ***************************************************************************
    void routeResult(boolean isSuccess, Operation operation, Object obj)
    {
        // A null operation is ignored.
        if (operation != null)
        {
            // Dispatch compares exact classes, so subclasses of either operation type fall through
            // unrouted. Single TL1 operations are then told apart by command string, and sets by
            // the label they were sent under.
            if (operation.getClass() == ReconfigTL1Operation.class)
            {
                //***********************  rtrv-topo-ost   ***************************
                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("RTRV-TOPO-OST: Complete: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                        // A successful end point retrieval starts DOC retrieval for every DOC TID.
                        // A failure only reports the command, AID and ctag.
                        retrieveDocs();
                    }
                    else
                    {
                        controller.showStatusMessage("ERROR: "
                                + ((ReconfigTL1Operation) operation).getCommand()
                                + "::"
                                + ((ReconfigTL1Operation) operation).getAID()
                                + ":"
                                + ((ReconfigTL1Operation) operation).getCtag());
                    }
                }
                //***********************  RTRV-DOC   ***************************
                else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("RTRV-DOC: Complete: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                        // A lone RTRV-DOC reply adds the TID's DOCs to the table. The rtrvDocCmd
                        // set branch below does this too, and also asks for channels.
                        stepView.getTableModel_doc().addData((NetworkReconfigModelI)operation.getModel());
                    }
                    else
                    {
                        controller.showStatusMessage("ERROR: "
                                + ((ReconfigTL1Operation) operation).getCommand()
                                + "::"
                                + ((ReconfigTL1Operation) operation).getAID()
                                + ":"
                                + ((ReconfigTL1Operation) operation).getCtag());
                    }
                }
                //***********************  RTRV-DOC-CH   ***************************
                else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC-CH"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("RTRV-DOC-CH: Complete: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId()
                                + " DOCAID= "
                                + ((ReconfigTL1Operation) operation).getAID());

                        // A per-DOC channel reply fills the channel table only when its AID and
                        // TID equal the DOC table selection. Example: with DOC x on TID A
                        // selected, a reply for DOC y on TID A only updates the status bar.
                        if (((ReconfigTL1Operation) operation).getAID().equals(stepView.getTableModel_doc().getSelectedAid()) &&
                                ((NetworkReconfigModelI)operation.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid()))
                        {
                            stepView.getTableModel_ch().setData((NetworkReconfigModelI)operation.getModel(), stepView.getTableModel_doc().getSelectedAid());
                        }
                    }
                    else //failed
                    {
                        controller.showStatusMessage("ERROR: "
                                + ((ReconfigTL1Operation) operation).getCommand()
                                + "::"
                                + ((ReconfigTL1Operation) operation).getAID()
                                + ":"
                                + ((ReconfigTL1Operation) operation).getCtag());
                    }
                    stepView.validateScreen();
                }
                else if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("ED-DOC-CH"))
                {
                    if (!isSuccess)
                    {
                        controller.showStatusMessage("ERROR: "
                                + ((ReconfigTL1Operation) operation).getCommand()
                                + "::"
                                + ((ReconfigTL1Operation) operation).getAID()
                                + ":"
                                + ((ReconfigTL1Operation) operation).getCtag());
                    }
                    // Single ED-DOC-CH results are only reported on failure here; the refresh
                    // comes from the sendEdDocChCommands set branch.
                    stepView.validateScreen();
                }
                else
                {
                    // Any other single command is reported only when it fails.
                    if (!isSuccess)
                    {
                        controller.showStatusMessage("ERROR: "
                                + ((ReconfigTL1Operation) operation).getCommand()
                                + "::"
                                + ((ReconfigTL1Operation) operation).getAID()
                                + ":"
                                + ((ReconfigTL1Operation) operation).getCtag());
                        stepView.validateScreen();
                    }
                }
            }
            else if (operation.getClass() == ReconfigMultipleOperation.class)
            {
                //***********************  rmv-doc   ***************************
                if (((ReconfigMultipleOperation) operation).toString().equals("sendDocOosCommands"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("RMV-DOC: Complete: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                        // After RMV-DOC, whether it succeeded or failed, the TID's DOCs are
                        // retrieved again, which leads to a channel retrieval and refills both
                        // tables.
                        retrieveDocs((NetworkReconfigModelI)operation.getModel());
                    }
                    else
                    {
                        controller.showStatusMessage("FAILED: RMV-DOC: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                        // even though it fails, retrieve the docs again.
                        retrieveDocs((NetworkReconfigModelI)operation.getModel());
                        stepView.validateScreen();
                    }
                }
                //***********************  RST-DOC   ***************************
                if (((ReconfigMultipleOperation) operation).toString().equals("sendDocRstCommands"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("RST-DOC: Complete: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                        // RST-DOC completion retrieves the TID's DOCs again on success and on
                        // failure, just as for RMV-DOC.
                        retrieveDocs((NetworkReconfigModelI)operation.getModel());
                    }
                    else
                    {
                        controller.showStatusMessage("FAILED: RST-DOC: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                        retrieveDocs((NetworkReconfigModelI)operation.getModel());
                        stepView.validateScreen();
                    }
                }
                //***********************  rtrvDocChannels   ***************************
                else if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocChannels"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("MULTI OP COMPLETE: RTRV-DOC-CH: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    }
                    else
                    {
                        controller.showStatusMessage("MULTI OP FAILED: RTRV-DOC-CH: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    }
                    stepView.validateScreen();

                    // One rtrvDocChannels set has finished. When the count reaches zero or below,
                    // the DOC row the table model reports as selected is selected in the view
                    // again.
                    modelCounterForDocRetrieval--;

                    if (modelCounterForDocRetrieval <= 0)
                    {
                        Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
                        stepView.setSelectedRowInDocTable(selectedDocIndex);
                    }
                }
                //***********************  send-ED-DOC-CH   ***************************
                else if (((ReconfigMultipleOperation) operation).toString().equals("sendEdDocChCommands"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("ED-DOC-CH: Complete: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                        // After ED-DOC-CH, whether it succeeded or failed, the TID's channels are
                        // retrieved again so the table shows the current COS values.
                        retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
                    }
                    else
                    {
                        controller.showStatusMessage("FAILED: ED-DOC-CH: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                        // even though it is failed - keep trying.
                        retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
                        stepView.validateScreen();
                    }
                }
                //***********************  rtrvDocCmd   ***************************
                else if (((ReconfigMultipleOperation) operation).toString().equals("rtrvDocCmd"))
                {
                    if (isSuccess)
                    {
                        controller.showStatusMessage("RTRV-DOC: Complete: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());

                        // Success fills the DOC table for this TID and then requests channels per
                        // DOC. On failure, channels are still requested from whatever RTRV-DOC
                        // response the model holds.
                        stepView.getTableModel_doc().addData((NetworkReconfigModelI)operation.getModel());
                        stepView.validateScreen();
                        retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
                    }
                    else // failed
                    {
                        controller.showStatusMessage("FAILED: RTRV-DOC: TID-"
                                + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                + " SHELF-"
                                + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                        stepView.validateScreen();
                        // even though rtrv doc failed, still retrieve the doc channels.
                        retrieveDocsChannels((NetworkReconfigModelI)operation.getModel());
                    }
                } // end routing if..else..else tree

                // set the cursor back to default once a multiple operation has been routed.
                controller.setDefaultCursor();
            }
        }
    }

    // ***************************************************************************
    private CommandListenerI getCommandListener()
    {
        // Built once and reused. Each callback only queues a SwingRouter with invokeLater, so
        // calls from this listener reach routeResult on the Swing event thread in the order they
        // were queued.
        if (this.photonicCmdListener == null)
        {
            this.photonicCmdListener = new CommandListenerI()
            {
                @Override
                public void operationCompleted(Operation operation, Object obj)
                {
                    if (operation.getClass() == ReconfigTL1Operation.class)
                    {
                        // Completion is routed as success for both operation classes; operations
                        // of any other class are ignored.
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
                    }
                }

                @Override
                public void operationStarted(Operation op, Object obj)
                {
                    // the busy cursor is set when the commands are sent
                    return;
                }

                @Override
                public void operationCancelled(Operation operation, Object obj)
                {
                    // On cancel, only single TL1 operations are routed, as failures. A cancelled
                    // set causes no routeResult call.
                    if (operation.getClass() == ReconfigTL1Operation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                }

                @Override
                public void operationFailed(Operation operation, OperationError operationError, Object obj)
                {
                    if (operation.getClass() == ReconfigTL1Operation.class)
                    {
                        // On failure the OperationError takes the place of the callback object as
                        // the routed payload.
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class)
                    {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object obj)
                {
                    if (operation.getClass() == ReconfigTL1Operation.class)
                    {
                        // progress is not shown
                    }
                }
            };
        }
        return this.photonicCmdListener;
    }

    // ***************************************************************************
    class RtrvDocChannels implements Runnable
    {
        private String docAid;
        private NetworkReconfigModelI model;
       
        /**
         * Building an instance starts a new thread at once. That thread clears the channel table,
         * retrieves the channels of every DOC of the model, and revalidates the screen.
         */
        RtrvDocChannels(NetworkReconfigModelI model, String docAid)
        {
            super();
            this.docAid = docAid;
            this.model = model;
            Thread t = new Thread(this);
            t.start();
        }

        @Override
        public void run()
        {
            // clear the channel table before retrieving again
            stepView.getTableModel_ch().clearTable();
            retrieveDocsChannels(this.model);
            stepView.validateScreen();
        }
    }

}
