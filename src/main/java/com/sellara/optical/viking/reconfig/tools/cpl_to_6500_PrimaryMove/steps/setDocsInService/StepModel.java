/*
 * Takes optical DOCs out of and back into service and switches their channels between active and
 * inactive, by sending TL1 commands through one network model per TID and refreshing the view's
 * DOC and channel tables. Each action reads a response the model has already cached (RTRV-DOC or
 * RTRV-DOC-CH), builds a map of operations from the matching lines, registers the single shared
 * command listener and sends the map as a named set. The listener posts every completed, failed or
 * cancelled operation to routeResult on the Swing thread. routeResult picks the follow-up from the
 * command string or set name: RTRV-TOPO-OST leads to RTRV-DOC, and RTRV-DOC leads to RTRV-DOC-CH.
 * A state change leads to a fresh read. Edits act only on cached responses, so a TID's DOCs and
 * channels must have been retrieved before its actions find any lines. The field
 * modelCounterForDocRetrieval is shared between the senders and routeResult to tell when the last
 * channel retrieval of a batch has finished.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.setDocsInService;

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
 * Holds the controller, the tool's shared common settings and the view. Most action methods clear
 * one or both table models before sending, and rows come back either from the cached response in a
 * "nothing to do" branch or from routeResult once a response arrives.
 */
class StepModel {

    //References
    private ReconfigController controller = null;
    /**
     * Cast from the controller in the constructor. It supplies the DOC end points, the source and
     * destination shelves and the DOC state constants used in every filter.
     */
    private ReconfigToolCommon common = null;
    private StepView stepView = null;
    /**
     * Created lazily by getCommandListener and then reused, so every model that registers it
     * shares one instance and all results funnel into the same routeResult.
     */
    private CommandListenerI photonicCmdListener = null;
    // Used by the fetch end points
    private NetworkReconfigModelI reconfigModel = null;

    boolean once = false;

    /**
     * Counts the sets sent in one batch so routeResult can tell when the batch is finished.
     * retrieveDocs, setAllDocsOos and setAllDocsIs reset it to zero and add one per model that
     * sends. The single-DOC actions set it to one. routeResult subtracts one only when an
     * "rtrvDocChannels" set finishes. For example, retrieveDocs over two TIDs leaves it at 2. Each
     * RTRV-DOC result starts a channel retrieval, and after both channel sets finish it reaches 0
     * and the DOC row selection is restored.
     */
    private int modelCounterForDocRetrieval=0;

    /**
     * Step Model
     * @param controller
     */
    StepModel(ReconfigController controller, StepView stepView) {
        //save controller instance handle
        this.controller = controller ;
        
        // The cast requires the controller's common object to be this tool's ReconfigToolCommon;
        // any other type throws ClassCastException when the model is built.
        this.common=(ReconfigToolCommon)controller.getReconfigCommon();
        
        // The view is only stored here and is used lazily; every later table access goes through
        // it, so it must be set before any action runs.
        this.stepView = stepView;

    }

    /**
     * Returns the same instance that was cast in the constructor, not a copy.
     */
    public ReconfigToolCommon getToolCommon() {
        return common;
    }

    /**
     * The check helpers only change checkbox state in the table models; no TL1 is sent.
     * sendEdDocChCommandsAdd later reads the channel checks.
     */
    void setAllDocsChecked(){
        stepView.getTableModel_doc().setAllDocsChecked();
    }

    void setAllChannelsChecked(){
        stepView.getTableModel_ch().setAllChannelsChecked();
    }

    /**
     * The row index is passed on as given; any range handling is left to the table model.
     */
    void setDocChecked(int selectedRow) {
        stepView.getTableModel_doc().setDocChecked(selectedRow);
    }

    void setChannelChecked(int selectedRow) {
        stepView.getTableModel_ch().setChannelChecked(selectedRow);
    }

    
    /****************************************************************************************************
     * Action/Button Methods
     ****************************************************************************************************/
    
    void setAllDocsOosButton() {
        // Both tables are emptied before sending. Rows reappear only when a model has nothing to
        // change and is re-added from its cache, or when routeResult handles a fresh RTRV-DOC
        // result.
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        setAllDocsOos();
    }

    void setAllDocsIsButton(){
        stepView.getTableModel_doc().clearTable();
        stepView.getTableModel_ch().clearTable();
        setAllDocsIs();
    }

    /**
     * In advanced mode, the cached RTRV-DOC-CH of every listed model is first checked against the
     * channels saved in storage. On any mismatch the step is failed, nothing is sent and the
     * tables keep their current rows.
     */
    void setAllDocsIsButtonAdvanced(){
        if (areChannelsRestored() == false){
            controller.stepFailure("DOC Channel Validation Fail!");
            controller.showStatusMessage("DOC Channel Validation Fail! See log file for details.");
        } else {
            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();
            setAllDocsIs();
        }
    }

    void setSelectedDocOosButton(){
        // A result of -1 means no row is selected. In that case nothing is sent and the tables are
        // not cleared.
        int index=stepView.getSelectedRowInDocTable();

        if (index!=-1){
            // The AID and TID are read before clearTable, because clearing the table removes the
            // selected row they come from.
            String docAid=stepView.getTableModel_doc().getDocAid(index);
            String docTid=stepView.getTableModel_doc().getDocAidTid(index);

            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();
            setDocOosService(docAid, docTid);
        }

    }

    void setSelectedDocIsButton() {
        int index=stepView.getSelectedRowInDocTable();

        if (index!=-1){
            String docAid=stepView.getTableModel_doc().getDocAid(index);
            String docTid=stepView.getTableModel_doc().getDocAidTid(index);

            stepView.getTableModel_doc().clearTable();
            stepView.getTableModel_ch().clearTable();

            setDocIsService(docAid, docTid);
        }
    }

    /**
     * Only the channel table is cleared; the DOC table keeps its selection, which
     * setAllChannelsActiveForSelectedDoc needs in order to find the DOC to act on.
     */
    void setAllChannelsActiveForSelectedDocButton(){
        stepView.getTableModel_ch().clearTable();
        setAllChannelsActiveForSelectedDoc();
    }

    void setSelectedChannelActiveButton(){

        // Reads the index from the channel table, not from the DOC table; -1 skips the action.
        int index=stepView.getSelectedRowInDocChannelsTable();

        if (index!=-1){
            // The channel AID is taken before the table is cleared, for the same reason as in the
            // DOC actions.
            String chAid=stepView.getTableModel_ch().getChannelAid(index);

            stepView.getTableModel_ch().clearTable();

            setChannelActive(chAid);
        }
    }


    /**
     * Only the channel table is cleared; the DOC table must keep its rows, because the all-DOC
     * channel actions skip any TID with no row in it.
     */
    void setAllChannelsForAllDocsInactiveButton() {
        stepView.getTableModel_ch().clearTable();
        setAllChannelsForAllDocsInactive();
    }

    
    void setAllChannelsForAllDocsActiveButton(){
        stepView.getTableModel_ch().clearTable();
        setAllChannelsForAllDocsActive();
    }



    /**
     * Same pattern as the active case: read the AID, clear the channel table, then send. With no
     * selection nothing happens.
     */
    void setSelectedChannelInactiveButton(){
        int index=stepView.getSelectedRowInDocChannelsTable();
        String chAid;

        if (index!=-1){
            chAid=stepView.getTableModel_ch().getChannelAid(index);
            stepView.getTableModel_ch().clearTable();
            setChannelInactive(chAid);
        }

    }

    /**
     * Relies on the DOC table's selected row, which this button leaves in place.
     */
    void setAllChannelsInactiveForSelectedDocButton() {
        stepView.getTableModel_ch().clearTable();
        setAllChannelsInactiveForSelectedDoc();
    }







    /****************************************************************************************************
     * Functional Methods
     ****************************************************************************************************/
    
    
    void retrieveDocs(){
        // Sends one RTRV-DOC per distinct TID returned by getDocModelList, each as a one-item set
        // named "rtrvDocCmd". The set's completion in routeResult adds the model's DOCs to the
        // table and chains into channel retrieval for that model.
        NetworkReconfigModelI model;
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        // getDocModelList builds a new HashMap and never returns null, so an empty list is the
        // usual way out. In that case the loop below sends nothing and leaves the counter at zero.
        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        //for each model in list
        modelCounterForDocRetrieval=0;

        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            // A fresh map per model, so one model's set never carries another model's operation.
            HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
            controller.showStatusMessage ("Sending RTRV-DOC");

            //delete response
            model.deleteResponseFromModel(rtrvDocCmd);

            //build command then add to list
            opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

            //add command success listener
            model.clearAllCommandListeners();
            // Clearing first leaves this step's shared listener as the only one on the model, so a
            // result is not routed twice.
            model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
            
            // Counted once per set sent. With three TIDs in the list the counter ends at 3, and
            // routeResult counts channel retrievals down from there.
            modelCounterForDocRetrieval++;
            
            //send command set
            controller.setBusyCursor();
            
            // The set name "rtrvDocCmd" is what routeResult matches through the operation's
            // toString().
            model.sendCmdSet(opSet, "rtrvDocCmd");
        }

        return;
    }


    /**
     * Builds a TID-to-model map from the DOC end points. In advanced mode they come from
     * getAdvancedDocEndPoints, otherwise from getAllDocEntries. Lines whose DOCSTATE is "NA" are
     * skipped. Only the first line per TID creates an entry, and a TID with no model gets a status
     * message and is left out. A null end-point list gives an empty map.
     */
    private HashMap<String, NetworkReconfigModelI> getDocModelList() {

        ArrayList<TL1ResponseLine> topoLines;
        HashMap<String, NetworkReconfigModelI> modelList;
        String tidStr;
        String shelfID;
        NetworkReconfigModelI model;

        modelList = new HashMap<String, NetworkReconfigModelI>();
        topoLines = null;
        if (common.getUseAdvancedDoc())
            topoLines = common.getAdvancedDocEndPoints();
        else
            topoLines = common.getAllDocEntries();
        
        if (topoLines == null){
            return modelList;
        }

        for (TL1ResponseLine resItem : topoLines) {
            // SHELF is read only for the error message; the map is keyed by TID alone.
            tidStr=resItem.getParm("TID");
            shelfID=resItem.getParm("SHELF");

            //skip if undefined docstate
            if(resItem.getParm("DOCSTATE").equals(new String("NA")))
                continue;

            //skip if already added this TID
            if(modelList.containsKey(tidStr)){
                // Two end-point lines on the same TID, even on different shelves, give a single
                // entry, so each TID is visited once by every caller.
                continue;
            }

            //get model
            model = controller.getNetworkReconfigModel(tidStr);

            //error if no model
            if (model==null){
                //log error
                controller.showStatusMessage("Error: not logged into TID "+tidStr+", shelf "+shelfID);
                // Continuing rather than returning lets the TIDs that are logged in still be
                // handled when one is not.
                continue;
            }

            //add model to list
            modelList.put(tidStr, model);
        }
        // Keys are TIDs and values are never null, because a null model is skipped above.
        return modelList;
    }

    /**
     * Re-reads the DOCs of a single model; routeResult calls it after RMV-DOC or RST-DOC sets.
     * Unlike the no-argument version it neither touches modelCounterForDocRetrieval nor sets the
     * busy cursor. A null model returns at once.
     */
    void retrieveDocs(NetworkReconfigModelI model) {

        if (model==null){
            return;
        }

        RTRV_DOC rtrvDocCmd = new RTRV_DOC();

        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

        //delete response
        model.deleteResponseFromModel(rtrvDocCmd);

        //build command then add to list
        opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));

        //add command success listener
        model.clearAllCommandListeners();
        // Existing listeners are cleared so only the shared one remains before the read is sent.
        model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
        
        //send command set
        controller.showStatusMessage ("Sending RTRV-DOC");
        // The set is sent under the same name as the batch version, so its result also fills the
        // DOC table and chains into channel retrieval.
        model.sendCmdSet(opSet, "rtrvDocCmd");
    }

    /**
     * Sends RMV-DOC for the DOC with this AID on the TID, and only while its pst equals DOC_IS.
     * Every listed model is visited. A model with another TID builds an empty set and takes the
     * "already OOS" branch, which puts its DOCs back into the cleared table from the cache.
     */
    void setDocOosService(String docAid, String docTid) {
        TL1Response rtrvDocRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RMV_DOC rmvDocCmd = new RMV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            //get RTRV-DOC from model
            rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            // A model with no cached RTRV-DOC is skipped entirely, so its rows are not re-added to
            // the DOC table.
            if (rtrvDocRes == null || rtrvDocRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                // The AID must match exactly, and the TID test does not depend on the line, so on
                // a non-matching model no line can pass.
                if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())){                //only add DOCs that match
                    if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
                        // The key "Change to array" plus the counter keeps every operation
                        // distinct in the HashMap: "Change to array0", "Change to array1" and so
                        // on.
                        opSet.put("Change to array"+counter,model.getSendOperation(rmvDocCmd, line));
                        counter++;
                    }
                }
            }
            // An empty set means nothing is sent. The DOC table is refilled from the model's
            // cached response so the row stays visible.
            if (opSet.isEmpty()) {
                controller.showStatusMessage("DOCs already OOS for TID "+ model.getTid() + ", shelf "+model.getShelfId()+", DOC "+docAid);
                stepView.getTableModel_doc().addData(model);

            } else {
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
                
                controller.showStatusMessage ("Sending RMV-DOC command for DOC: " + docAid);
                
                // Set to 1 instead of counting up, because this path targets one DOC on one TID.
                modelCounterForDocRetrieval=1;
                controller.setBusyCursor();
                
                // The name "sendDocOosCommands" makes routeResult re-read this model's DOCs after
                // both success and failure.
                model.sendCmdSet(opSet, "sendDocOosCommands");
            }
        }
    }

    /**
     * Mirror of setDocOosService. It sends RST-DOC for the DOC with this AID on the TID, and only
     * while its pst equals DOC_OOS. Other models, and a DOC already in service, take the branch
     * that refills the table from the cache.
     */
    void setDocIsService(String docAid, String docTid) {
        TL1Response rtrvDocRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RST_DOC rstDocCmd = new RST_DOC();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            //get RTRV-DOC from model
            rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            // No cached RTRV-DOC means the model cannot be acted on and is not re-added to the
            // table.
            if (rtrvDocRes == null || rtrvDocRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                if (line.getParm("docaid").equals(docAid) && docTid.equals(model.getTid())){                //only add DOCs that match
                    if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
                        // Each matching line becomes one RST-DOC operation built by the model from
                        // that response line.
                        opSet.put("Change to array"+counter,model.getSendOperation(rstDocCmd, line));
                        counter++;
                    }
                }
            }
            // Nothing to restore: the cached DOCs are put back into the table, and the status
            // message names the TID and shelf but not the AID.
            if (opSet.isEmpty()) {
                controller.showStatusMessage("DOCs already in service for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                stepView.getTableModel_doc().addData(model);

            } else {
                
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
                
                controller.showStatusMessage ("Sending RST-DOC command for DOC: " + docAid);
                
                modelCounterForDocRetrieval=1;
                controller.setBusyCursor();
                
                // The name "sendDocRstCommands" makes routeResult re-read this model's DOCs once
                // the set ends.
                model.sendCmdSet(opSet, "sendDocRstCommands");
            }
        }
    }

    /**
     * Takes every in-service DOC on every listed model out of service, with no AID or TID filter.
     * Each model whose cache holds a DOC_IS line gets one RMV-DOC set, and the counter ends equal
     * to the number of sets sent.
     */
    void setAllDocsOos() {
        TL1Response rtrvDocRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RMV_DOC rmvDocCmd = new RMV_DOC();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        //for each model in list
        modelCounterForDocRetrieval=0;
        
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            //get RTRV-DOC from model
            rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            if (rtrvDocRes == null || rtrvDocRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                    // pst must equal DOC_IS exactly; DOCs in any other state are left untouched.
                    if (line.getParm("pst").equals(ReconfigToolCommon.DOC_IS)) {
                    opSet.put("Change to array"+counter,model.getSendOperation(rmvDocCmd, line));
                    counter++;
                }
            }
            if (opSet.isEmpty()) {
                controller.showStatusMessage("DOCs already OOS for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                // A model with no DOC to change is refilled into the table from its cache instead
                // of being re-read.
                stepView.getTableModel_doc().addData(model);

            } else {
                //add command success listener
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
                
                controller.showStatusMessage ("Sending RMV-DOC command for all DOCs");
                // Counted only when a set is actually sent; for example, three models of which one
                // is already OOS leave the counter at 2.
                modelCounterForDocRetrieval++;
                
                controller.setBusyCursor();
                model.sendCmdSet(opSet, "sendDocOosCommands");
            }
        }
    }

    /**
     * Puts every out-of-service DOC on every listed model back in service. It works like
     * setAllDocsOos, but with RST-DOC and the DOC_OOS state.
     */
    void setAllDocsIs() {
        TL1Response rtrvDocRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC rtrvDocCmd = new RTRV_DOC();
        RST_DOC rstDocCmd = new RST_DOC();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        //for each model in list
        modelCounterForDocRetrieval=0;
        
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            //get RTRV-DOC from model
            rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);

            if (rtrvDocRes == null || rtrvDocRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocRes.lines) {
                // Only lines whose pst equals DOC_OOS exactly produce an RST-DOC.
                if (line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS)) {
                    opSet.put("Change to array"+counter,model.getSendOperation(rstDocCmd, line));
                    counter++;
                }
            }
            if (opSet.isEmpty()) {
                // The message carries no TID, although the rows refilled from the cache do.
                controller.showStatusMessage("DOCs already IS" );
                stepView.getTableModel_doc().addData(model);

            } else {
                
                //add command success listener
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
                
                controller.showStatusMessage ("Sending RST-DOC command for all DOCs.");
                
                // Counts models that actually send, for the same batch tracking as in
                // retrieveDocs.
                modelCounterForDocRetrieval++;
                controller.setBusyCursor();
                
                model.sendCmdSet(opSet, "sendDocRstCommands");
            }
        }
    }



    /**
     * Finds the first RTRV-DOC-CH line whose ncaid equals the channel AID, on the model whose TID
     * matches the selected DOC row. If the line's COS starts with DOC_CHAN_INACTIVE, it sends one
     * ED-DOC-CH with CHACTION ADD; otherwise it re-reads the model's channels. It returns after
     * the first matching line, and reports "Channel not found" only when no line matched on any
     * model.
     */
    void setChannelActive(String chAid) {
        TL1Response rtrvDocChRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();
        String selectedTid;

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        // The selected TID is read once, before the loop, and compared against each model's TID.
        selectedTid=this.stepView.getTableModel_doc().getSelectedAidTid();
        
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes == null || rtrvDocChRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            // Only the cached RTRV-DOC-CH lines are searched, so a channel that has not been
            // retrieved yet is reported as not found.
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                if (line.getParm("ncaid").equals(chAid) && (selectedTid.equals(model.getTid()))){
                    if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
                        // CHACTION ADD together with EDITCOSONLY Y is added to the response line
                        // itself before getSendOperation turns that line into the ED-DOC-CH
                        // operation.
                        line.addParm("CHACTION", "ADD");
                        line.addParm("EDITCOSONLY", "Y");
                        opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd, line));
                        counter++;

                        //set command success listener
                        model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());

                        // Unlike setChannelInactive, this path adds the listener without clearing
                        // the model's existing ones first.
                        controller.showStatusMessage ("Setting channel acitve: " + chAid);
                        controller.setBusyCursor();
                        
                        // The name "sendEdDocChCommands" makes routeResult re-read all channels of
                        // this model once the edit set ends.
                        model.sendCmdSet(opSet, "sendEdDocChCommands");                        
                    } else {
                        controller.showStatusMessage("Channel not inactive for TID "+ model.getTid() + ", shelf "+model.getShelfId()+", channel "+chAid);
                        // The channels are re-read even though nothing was sent, so the channel
                        // table that the button cleared is filled again.
                        retrieveDocsChannels(model);
                    }
                    // Returning here limits the action to the first matching line, whether or not
                    // a command was sent.
                    return;
                }
            }
        }
        
        // Reached only when no cached line on any listed model matched both the channel AID and
        // the selected TID.
        controller.showStatusMessage("Channel not found: " + chAid);        
    }

    /**
     * The inactive counterpart of setChannelActive. A channel qualifies when
     * isDocChanOptimizedOrNotOptimal accepts its line, and it is then edited with CHACTION DELETE.
     * Only the first matching line is handled, and the method returns after it.
     */
    void setChannelInactive(String chAid) {
        TL1Response rtrvDocChRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();
        String selectedTid;

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        // The TID of the selected DOC row limits the search to one model.
        selectedTid=this.stepView.getTableModel_doc().getSelectedAidTid();
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }


            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes == null || rtrvDocChRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                if (line.getParm("ncaid").equals(chAid) && selectedTid.equals(model.getTid())){

                    // The controller's shared check decides the state here, not the COS prefix
                    // test used in the active paths.
                    if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
                        // CHACTION DELETE together with EDITCOSONLY Y describes the change on the
                        // line that is turned into ED-DOC-CH.
                        line.addParm("CHACTION", "DELETE");
                        line.addParm("EDITCOSONLY", "Y");
                        opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd, line));
                        counter++;

                        //add command success listener
                        model.clearAllCommandListeners();
                        // The model's listeners are cleared first, so only the shared listener
                        // sees the edit result.
                        model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());

                        controller.showStatusMessage ("Setting channel inactive: " + chAid);
                        controller.setBusyCursor();

                        
                        model.sendCmdSet(opSet, "sendEdDocChCommands");
                    } else {
                        controller.showStatusMessage("Channel not optimized for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                        // No edit is needed, so the channels are re-read to refill the cleared
                        // channel table.
                        retrieveDocsChannels(model);
                    }
                    
                    // Stops after the first line that matches the AID and TID, so duplicate lines
                    // are not edited twice.
                    return;
                }
            }   
        }
        
        controller.showStatusMessage("Channel not found: " + chAid);
    }

    /*
     * Add all channels for a specific DOC to service
     */
    void setAllChannelsActiveForSelectedDoc() {
        // Sends ED-DOC-CH with CHACTION ADD for every inactive channel of the DOC selected in the
        // DOC table, on that DOC's TID. Every listed model is visited. A model with another TID
        // finds no line, reaches the else branch and has its channels re-read.
        TL1Response rtrvDocChRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();
        String selectedAid, selectedTid;

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        selectedAid=this.stepView.getTableModel_doc().getSelectedAid();
        selectedTid=this.stepView.getTableModel_doc().getSelectedAidTid();

        // With no selected DOC nothing is sent, and the channel table stays cleared.
        if (selectedAid==null){
            return;
        }
        
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }


            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes == null || rtrvDocChRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                // A line qualifies only if its docAid parameter equals the selected AID and the
                // model is on the selected TID.
                if (selectedAid.equals(line.getParm("docAid")) && selectedTid.equals(model.getTid())){
                    
                    // Inactive is judged by the COS prefix DOC_CHAN_INACTIVE; a channel in any
                    // other state is left as it is.
                    if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE) ) {
                        line.addParm("CHACTION", "ADD");
                        line.addParm("EDITCOSONLY", "Y");
                        opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd, line));
                        counter++;
                    }
                }
            }

            // The counter equals the number of operations in the set; zero means nothing is sent.
            if (counter>0){
                //set command success listener
                model.clearAllCommandListeners();
                // Registering for both single and multiple operation types lets each ED-DOC-CH
                // inside the set reach routeResult as well as the set as a whole.
                model.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());

                controller.showStatusMessage ("Setting all channels acitve for DOC: " + this.stepView.getTableModel_doc().getSelectedAid());
                controller.setBusyCursor();
                
                model.sendCmdSet(opSet, "sendEdDocChCommands");
                
            } else {
                controller.showStatusMessage("Channels not inactive for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                // Models that do not match the selection also come here, and their channels are
                // re-read.
                retrieveDocsChannels(model);
            }            
        }
    }

    /**
     * Sends ED-DOC-CH with CHACTION DELETE for each channel of the selected DOC that
     * isDocChanOptimizedOrNotOptimal accepts, on the selected TID only. Other models have their
     * channels re-read.
     */
    void setAllChannelsInactiveForSelectedDoc() {
        TL1Response rtrvDocChRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();
        String selectedAid, selectedTid;

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        selectedAid=this.stepView.getTableModel_doc().getSelectedAid();
        selectedTid=this.stepView.getTableModel_doc().getSelectedAidTid();

        // No selected AID means no action and no re-read.
        if (selectedAid==null){
            return;
        }
        
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }


            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes == null || rtrvDocChRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            // All four conditions must hold: the AID matches, the selected TID is present and
            // equals the model's TID, and the channel state is accepted by the controller's check.
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                //only channels of the selected DOC
                if (selectedAid.equals(line.getParm("docAid")) && selectedTid != null && selectedTid.equals(model.getTid())
                        && ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
                    line.addParm("CHACTION", "DELETE");
                    line.addParm("EDITCOSONLY", "Y");
                    opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd, line));
                    counter++;
                }
            }

            if (counter>0){
                //set command success listener
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
                
                controller.showStatusMessage ("Setting all channels inacitve for DOC: " + this.stepView.getTableModel_doc().getSelectedAid());
                controller.setBusyCursor();
                
                // The result is matched in routeResult by the name "sendEdDocChCommands", which
                // triggers a full channel re-read for the model.
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else{
                controller.showStatusMessage("Channels not optimized for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                // Reached for other TIDs and for a selected DOC that has no channel in a deletable
                // state.
                retrieveDocsChannels(model);
            }
        }
    }
    
    /**
     * Sends ED-DOC-CH with CHACTION ADD for every inactive channel of every DOC, but only on TIDs
     * that have a row in the DOC table. Each such model gets its own set, and models with nothing
     * inactive have their channels re-read instead.
     */
    void setAllChannelsForAllDocsActive() {
        TL1Response rtrvDocChRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        //for each model
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model = modelMap.getValue();

            if (model == null) {
                continue;
            }

            // A TID with no row in the DOC table is neither edited nor re-read.
            if (!(this.stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid()))){
                continue;
            }

            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes == null || rtrvDocChRes.lines == null) {
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                // Every cached channel line is tested regardless of its DOC, so all DOCs on the
                // TID are covered.
                if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
                    line.addParm("CHACTION", "ADD");
                    line.addParm("EDITCOSONLY", "Y");
                    opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
                    counter++;
                }
            }

            if (counter > 0) {
                //set command success listener
                model.clearAllCommandListeners();
                // Both operation types are registered, as in setAllChannelsActiveForSelectedDoc.
                model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
                
                controller.showStatusMessage ("Setting channels active for all DOCs.");
                controller.setBusyCursor();
                
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not inactive for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                retrieveDocsChannels(model);
            }
        }
    }

    /**
     * Sends ED-DOC-CH with CHACTION DELETE for every channel that isDocChanOptimizedOrNotOptimal
     * accepts, on each TID shown in the DOC table. Models with nothing to change have their
     * channels re-read.
     */
    void setAllChannelsForAllDocsInactive() {
        TL1Response rtrvDocChRes;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        //for each model in list
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            // Like the active variant, this handles only TIDs that have a row in the DOC table.
            if (! (this.stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid()))){
                continue;
            }

            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes == null || rtrvDocChRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                // The controller's check decides which channel lines qualify for deletion.
                if (ReconfigController.isDocChanOptimizedOrNotOptimal(line)) {
                    line.addParm("CHACTION", "DELETE");
                    line.addParm("EDITCOSONLY", "Y");
                    opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd, line));
                    counter++;
                }
            }

            if (counter>0){
                //set command success listener
                model.clearAllCommandListeners();
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());

                controller.showStatusMessage ("Setting channels inactive for all DOCs");
                // The set uses the "sendEdDocChCommands" name, so its end triggers a channel
                // re-read.
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not optimized for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                retrieveDocsChannels(model);
            }
        }
    }


    /**
     * Deletes the cached RTRV-DOC-CH, then sends one RTRV-DOC-CH per line of the cached RTRV-DOC,
     * each with its AID set to that line's docaid, all in one set named "rtrvDocChannels". Each
     * single result lands in routeResult's RTRV-DOC-CH branch, which shows only the selected DOC's
     * channels. The end of the whole set counts modelCounterForDocRetrieval down.
     */
    void retrieveDocsChannels(NetworkReconfigModelI model){
        TL1Response res = null;
        String docAid;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;

        if (model ==  null){
            return;
        }

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        RTRV_DOC rtrvDoc = new RTRV_DOC();

        //delete response
        model.deleteResponseFromModel(rtrvDocChCmd);

        //get RTRV-DOC from model
        res = model.getResponse(rtrvDoc.cmdStr);

        // The cached channels were already deleted above, so without a cached RTRV-DOC the model
        // is left with no channel data and nothing is sent.
        if (res == null || res.getLines() == null){
            return;
        }

        counter=0;
        opSet = new HashMap<String, ReconfigTL1Operation>();

        for (TL1ResponseLine docResLine : res.getLines()){
            // A new command object is built for each DOC, because the AID is set on the object and
            // every operation needs its own. Two DOC lines give two operations, keyed "Change to
            // array0" and "Change to array1".
            RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
            docAid=docResLine.getParm("docaid");
            rtrvDocChCmdLoop.aid = docAid;
            opSet.put("Change to array"+counter,model.getRetrieveOp(rtrvDocChCmdLoop));
            counter++;
        }

        // counter is zero only when the cached RTRV-DOC has no lines.
        if (counter>0){
            //set command success listener
            model.clearAllCommandListeners();
            // The single-operation listener is what lets each per-DOC result fill the channel
            // table.
            model.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
            model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());

            controller.showStatusMessage ("RTRV-DOC-CH: ");
            controller.setBusyCursor();
            
            model.sendCmdSet(opSet, "rtrvDocChannels");
        } else {
        	controller.showStatusMessage ("No DOCs to retrieve channels for");
        }

        return;
    }

    /**
     * Retrieves the channels of one DOC with a single model.retrieve call, not as a set. The
     * listener is added without clearing the model's existing listeners. A null model or AID does
     * nothing.
     */
    public void retrieveDocsChannels(NetworkReconfigModelI model ,String docAid){

        if ((model ==  null) || (docAid == null)){
            return;
        }

        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        rtrvDocChCmd.aid = docAid;

        //delete response
        model.deleteResponseFromModel(rtrvDocChCmd);

        //add command success listener
        model.addCommandListener(ReconfigTL1Operation.class,getCommandListener());

        // The result arrives as a ReconfigTL1Operation and so reaches routeResult's RTRV-DOC-CH
        // branch, but no set completion follows.
        model.retrieve(rtrvDocChCmd);
    }

    /*
     * Fetch the DOC Channels on the AWT event thread
     */
    public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model ,final String docAid){
        
        // Clears the channel table, re-reads every channel of the model (not only docAid's) and
        // revalidates the screen, all inside one runnable.
        final Runnable successRunnable = new Runnable() {
            public void run() {
                stepView.getTableModel_ch().clearTable();
                retrieveDocsChannels(model);
                stepView.validateScreen();
            }
        };
        
        // ThreadControl runs the runnable on the AWT event thread, where the table models are
        // updated.
        ThreadControl.runWithAwtEventThread(successRunnable);
    }

    /**
     * Sends ED-DOC-CH with CHACTION ADD for every inactive channel whose ncaid equals the AID, on
     * every listed model, with no TID filter. The listeners are added without clearing existing
     * ones. A model with nothing to change refills the channel table from its cache instead of
     * re-reading.
     */
    void setChannelInService(String chAid){
        TL1Response rtrvDocChRes = null;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        //for each model in list
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
            
            if (rtrvDocChRes == null || rtrvDocChRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                // Both tests run on each line: the ncaid must match exactly and the COS must start
                // with DOC_CHAN_INACTIVE.
                if (line.getParm("ncaid").equals(chAid) && line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
                    line.addParm("CHACTION", "ADD");
                    line.addParm("EDITCOSONLY", "Y");
                    opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd, line));
                    counter++;
                }
            }

            if (counter>0){
                //set command success listener
                model.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
                
                controller.setBusyCursor();
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not inactive for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                // addData takes rows from the model's cached response, so no new TL1 is sent on
                // this branch.
                stepView.getTableModel_ch().addData(model);
            }
        }
    }

    /*
     * Put the checked inactive channels in service
     */
    void sendEdDocChCommandsAdd(){
        // Sends ED-DOC-CH with CHACTION ADD for each channel that is both checked in the channel
        // table and inactive, on every listed model. Models with no such channel refill the table
        // from their cache.
        TL1Response rtrvDocChRes = null;
        HashMap <String, ReconfigTL1Operation> opSet;
        int counter;
        NetworkReconfigModelI model;
        RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
        ED_DOC_CH edDocChCmd = new ED_DOC_CH();

        HashMap<String, NetworkReconfigModelI> modelList=this.getDocModelList();

        if (modelList == null || modelList.entrySet()==null){
            return;
        }

        //for each model in list
        for (Map.Entry<String,NetworkReconfigModelI> modelMap : modelList.entrySet()) {

            //get model
            model=modelMap.getValue();

            if (model == null){
                continue;
            }

            //get RTRV-DOC-CH from model
            rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);

            if (rtrvDocChRes == null || rtrvDocChRes.lines == null){
                continue;
            }

            opSet = new HashMap<String, ReconfigTL1Operation>();
            counter = 0;
            for (TL1ResponseLine line : rtrvDocChRes.lines) {
                int index;
                String chAid=line.getParm("ncaid");
                // The checked state is found by the channel AID's row in the table, not by the
                // line's position in the response.
                index=this.stepView.getTableModel_ch().getIndexOfChannel(chAid);
                
                //add only checked lines
                if (this.stepView.getTableModel_ch().isChannelChecked(index))
                {
	                // A checked channel that is already active is skipped.
	                if (line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE)) {
	                    line.addParm("CHACTION", "ADD");
	                    line.addParm("EDITCOSONLY", "Y");
	                    opSet.put("Change to array"+counter,model.getSendOperation(edDocChCmd, line));
	                    counter++;
	                }
                }
            }

            if (counter>0){
                //set command success listener
                model.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
                model.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
                
                controller.setBusyCursor();
                
                model.sendCmdSet(opSet, "sendEdDocChCommands");
            } else {
                controller.showStatusMessage("Channels not inactive for TID "+ model.getTid() + ", shelf "+model.getShelfId());
                // The channel table is refilled from cached data instead of being re-read.
                stepView.getTableModel_ch().addData(model);
            }
        }
    }

    
    /**
     * Sends RTRV-TOPO-OST to the source shelf's model, which is stored in the reconfigModel field.
     * A successful result makes routeResult call retrieveDocs, which starts the RTRV-DOC and
     * RTRV-DOC-CH chain. With no source shelf the method returns silently.
     */
    void retrieveDocEndPoints(){
    	if (common.getSourceShelf() == null)
    		return;
    	String sourceShelfTidStr = common.getSourceShelf().getTidStr();
    	
        //get model
        reconfigModel = controller.getNetworkReconfigModel(sourceShelfTidStr);

        // A null model means there is no login for the source TID, and only a status message is
        // shown.
        if (reconfigModel !=null){
        	RTRV_TOPO_OST rtrvTopoCmd = new RTRV_TOPO_OST();
            
            //delete response
            reconfigModel.deleteResponseFromModel(rtrvTopoCmd);
            
            //add command success listener
            reconfigModel.clearAllCommandListeners();
            // Listeners are cleared so only the shared listener receives the topology result.
            reconfigModel.addCommandListener (ReconfigTL1Operation.class, getCommandListener());
            
            controller.setBusyCursor();
            // Sent as a single retrieve, so routeResult handles it in the ReconfigTL1Operation
            // branch under "RTRV-TOPO-OST".
            reconfigModel.retrieve(rtrvTopoCmd);
            
        }
        else {
        	// Log an error (No model for source shelf)
        	controller.showStatusMessage("ERROR: Can not retrieve DOC end points "+sourceShelfTidStr);
        }
    }

    /**
     * Clears both tables, seeds the source model from saved data, then sends RTRV-DOC to every
     * listed TID; the order matters because the DOC end points may come from the seeded topology.
     */
    void refreshData() {
        this.stepView.getTableModel_doc().clearTable();
        this.stepView.getTableModel_ch().clearTable();

        initializeModelFromSaved();
        retrieveDocs();
    }

    /**
     * Loads the saved RTRV-SHELF and RTRV-TOPO-OST responses for the source TID and shelf from
     * storage into the model's response cache. No TL1 is sent. Without a model the current step is
     * marked failed.
     */
    void initializeModelFromSaved() {
        String sourceTIDStr =  common.getSourceShelfTid();
        // Integer.parseInt throws NumberFormatException when the saved source shelf ID is not a
        // decimal number.
        int sourceShelfID = Integer.parseInt(common.getSourceShelfId());

        //get model
        reconfigModel = controller.getNetworkReconfigModel(sourceTIDStr);

        if (reconfigModel !=null){
            // get rtrv-shelf
            TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
            // The response is added exactly as storage returns it.
            reconfigModel.addResponseToModel(rtrvShelfResponse);

            // get rtrv-topo-ost response
            TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);
        }
        else {
            // Log an error (No model for source shelf)
            controller.showStatusMessage("ERROR: cannot initialize model "+sourceTIDStr);
            controller.currentStepFailure("Please verify login");
        }
    }


    /**
     * Returns true only when every listed model passes compareCurrentToSavedChannels, and stops at
     * the first failure. An empty model list passes, since the loop never runs.
     */
    private boolean areChannelsRestored(){
        NetworkReconfigModelI model;
        HashMap<String, NetworkReconfigModelI> modelList;

        modelList = this.getDocModelList();

        if (modelList == null || modelList.entrySet() == null){
            return false;
        }


        //for each model in list
        for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()){
            //get model
            model = modelMap.getValue();

            if (model == null){
                continue;
            }

            if (!compareCurrentToSavedChannels(model)){
                return false;
            }
        }

        return true;
    }


    /**
     * Checks that every channel saved as "Optimized" is still present in the cached RTRV-DOC-CH as
     * optimized or "Not Optimal". The destination shelf's model is compared against the data saved
     * for the source shelf under its own TID, and every other model against its own shelf's saved
     * data. With no saved data it fails.
     */
    private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model){
        TL1Response current, saved;

        if (model == null){
            return false;
        }

        // The current channels come only from the cache, so channels must have been retrieved
        // beforehand.
        current = model.getResponse("RTRV-DOC-CH");
        saved = null;


        if (model.getShelfId() == common.getDestShelf().getShelfId()){
            // Destination shelf: compare against the channels saved for the source shelf
            saved = model.getStorage().getResponseFromDom(model.getTid(),
                    Integer.parseInt(common.getSourceShelfId()), new RTRV_DOC_CH());

        } else {
            saved = model.getStorage().getResponseFromDom(model.getTid(),
                    model.getShelfId(), new RTRV_DOC_CH());
        }
        // Missing saved data fails the check rather than passing it.
        if (saved == null || saved.getLines() == null){
            return false;
        }

        // Verify that current and saved db match
        for (TL1ResponseLine savedLine : saved.getLines()){
            // Saved lines whose COS does not start with "Optimized" are not checked at all.
            if (savedLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized")
                    && !isInRtrvDocChannelResponse(current, savedLine)){
            	// The first missing channel is written to the log file with its ncaid, CKTID, CFS
            	// and COS, and the check stops there.
            	controller.writeReconfigLogToFile("DOC channel validation failed! ncaid = " + savedLine.getParm(RTRV_DOC_CH.ncaid) +
                        " CKTID= " + savedLine.getParm(RTRV_DOC_CH.CKTID) +
                        " CFS= " + savedLine.getParm(RTRV_DOC_CH.CFS) +
                        " COS= " + savedLine.getParm(RTRV_DOC_CH.COS));
                return false;
            }
        }

        return true;
    }




    /**
     * Compares two ncaid strings field by field after splitting on "-". Each must have exactly six
     * fields. When isSiteIdIgnored is true, field index 2 is skipped. For example, "a-b-x-c-d-e"
     * and "a-b-y-c-d-e" match when it is ignored, while a five-field value never matches.
     */
    private boolean areNcaidsSame(String ncaid1, String ncaid2, boolean isSiteIdIgnored){
        String[] ncaid1_parts, ncaid2_parts;
        final int NCAID_FIELD_COUNT = 6;

        ncaid1_parts = ncaid1.split("-");
        ncaid2_parts = ncaid2.split("-");

        if ((ncaid1_parts.length != NCAID_FIELD_COUNT) || (ncaid2_parts.length != NCAID_FIELD_COUNT)){
            return false;
        }

        for (int ctr=0; ctr < NCAID_FIELD_COUNT; ctr++){
            // field 2 is the site ID
            if ((ctr != 2) || (!isSiteIdIgnored)){
                if (!ncaid1_parts[ctr].equals(ncaid2_parts[ctr])){
                    return false;
                }
            }
        }

        return true;
    }


    /*
     *    This method is used to verify the Doc channels values
     */
    private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line){

        if (list == null || line == null || list.getLines() == null){
            return false;
        }

        for (TL1ResponseLine listLine : list.getLines()){
            // Matching ignores the site ID, so a channel whose ncaid differs from the saved one
            // only in field 2 still matches.
            if (areNcaidsSame(line.getParm(RTRV_DOC_CH.ncaid) , listLine.getParm(RTRV_DOC_CH.ncaid), true )){
                if (line.getParm(RTRV_DOC_CH.COS).startsWith("Optimized")
                        && (listLine.getParm(RTRV_DOC_CH.COS).equals("Not Optimal") || listLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized"))){
                    return true;
                }
            }
        }
        return false;
    }





    /*
     *   *****************************************************************************************
     *
     *    Shared 
     *       
     *   *****************************************************************************************
     */


    /**
     * Get Command Listener
     *
     * @return CommandListenerI
     *
     */
    private CommandListenerI getCommandListener() {

        // Created on first use and then reused for all models and all commands, so identity-based
        // listener handling sees one object.
        if (photonicCmdListener == null ) {
            photonicCmdListener = new CommandListenerI() {
                public void operationProgress(Operation operation, String progress, Object object) {
                    if (operation.getClass() == ReconfigTL1Operation.class){
                    }
                }

                public void operationStarted(Operation op, Object object) {
                	//Not used right now
                }

                // Results of both single and multiple operations are posted to the Swing thread,
                // because routeResult updates table models and the status bar.
                public void operationCompleted(Operation operation, Object object) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, object));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class){
                         SwingUtilities.invokeLater(new SwingRouter(true, operation, object));
                    }
                }

                // A failure hands the OperationError to routeResult in the results position, with
                // success set to false.
                public void operationFailed(Operation operation, OperationError operationError, Object object) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class){
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                }
                // Only cancelled single operations are routed, as failures; a cancelled multiple
                // operation is not posted.
                public void operationCancelled(Operation operation,Object obj){
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                }
            };
        }
        return photonicCmdListener;
    }



    /**
     * SwingRouter Class
     * 
     * Hands an operation result to routeResult on the Swing thread.
     */
    private class SwingRouter implements Runnable {

        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        /**
         * Swing Router Constructor
         * 
         * @param success
         * @param operation
         * @param object
         */
        public SwingRouter(boolean success, Operation operation, Object object) {
            this.runBoolean = success;
            this.runOperation = operation;
            // A HashMap result is cloned (shallowly) when the router is built, so routeResult
            // later sees the map as it was when the callback fired.
            if (object instanceof HashMap){
                this.runObject = ((HashMap)object).clone();
            }
            else {
                this.runObject = object;
            }
        }

        /**
         * Run
         */
        public void run() {
            // Runs on the Swing thread via invokeLater and forwards the saved arguments unchanged.
            routeResult(runBoolean, runOperation, runObject);
        }
    }


    /**
     * Route Swing Results
     * 
     * @param success
     * @param operation
     * @param results
     */
    void routeResult(boolean success, Operation operation, Object results) {
        // Dispatches by the exact operation class. Single operations are routed by their command
        // string and multiple operations by their set name. The RTRV-DOC-CH and ED-DOC-CH results
        // always revalidate the screen.
        if (operation == null)
            return;

        // The classes are compared with ==, so a subclass of either operation type matches no
        // branch.
        if (operation.getClass() == ReconfigTL1Operation.class) {
			if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
				if (success) {
					controller.showStatusMessage("RTRV-TOPO-OST: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    // A successful topology read starts RTRV-DOC on every listed TID; a failure
                    // stops the chain.
                    retrieveDocs();
				} else {
					// Error log if rtrv-topo-ost fails
					controller.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand()
							+ "::"
							+ ((ReconfigTL1Operation) operation).getAID()
							+ ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
				}
			} else if (((ReconfigTL1Operation) operation).cmd.cmdStr
					.equals("RTRV-DOC")) {
				if (success) {
					controller.showStatusMessage("RTRV-DOC: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getTid()
							+ " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getShelfId());
					// A single RTRV-DOC result adds the model's DOCs to the table but, unlike the
					// set path, does not start channel retrieval.
					stepView
							.getTableModel_doc()
							.addData( ((NetworkReconfigModelI) operation.getModel()));

				} else {
					// log error
					controller.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand()
							+ "::"
							+ ((ReconfigTL1Operation) operation).getAID()
							+ ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
				}
			} else if (((ReconfigTL1Operation) operation).cmd.cmdStr
					.equals("RTRV-DOC-CH")) {
				if (success) {
					controller.showStatusMessage("RTRV-DOC-CH: Complete: TID-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getTid()
							+ " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel())
									.getShelfId() + " DOCAID= " +
									( (ReconfigTL1Operation) operation).getAID());
					
					// Channels are shown only for the DOC and TID selected in the DOC table;
					// results for other DOCs stay cached in the model without being displayed.
					if(((ReconfigTL1Operation) operation).getAID().equals(
							this.stepView.getTableModel_doc().getSelectedAid())
							&&
							((NetworkReconfigModelI) operation.getModel()).getTid().equals(
							this.stepView.getTableModel_doc().getSelectedAidTid()) ) {
					
						// display this
						stepView.getTableModel_ch()
								.setData( ((NetworkReconfigModelI) operation.getModel()), 
								this.stepView.getTableModel_doc().getSelectedAid());
					}
					
				} else {
					// log error
					controller.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand()
							+ "::"
							+ ((ReconfigTL1Operation) operation).getAID()
							+ ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
				}
				this.stepView.validateScreen();
			} else if (((ReconfigTL1Operation) operation).cmd.cmdStr
					.equals("ED-DOC-CH")) {
				// A successful single ED-DOC-CH needs no action here, because the re-read is
				// driven by the end of the set.
				if (success) {
				} else {
					// log error
					controller.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand()
							+ "::"
							+ ((ReconfigTL1Operation) operation).getAID()
							+ ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
				}
				this.stepView.validateScreen();
			} else {
				if (success) {
				} else {
					// log error
					controller.showStatusMessage("ERROR: "
							+ ((ReconfigTL1Operation) operation).getCommand()
							+ "::"
							+ ((ReconfigTL1Operation) operation).getAID()
							+ ":"
							+ ((ReconfigTL1Operation) operation).getCtag());
					this.stepView.validateScreen();
				}
			}

        } else if (operation.getClass() == ReconfigMultipleOperation.class) {
            // Sets are identified by comparing toString() with the names passed to sendCmdSet;
            // each if is tested on its own, so the checks do not exclude one another.
            if (((ReconfigMultipleOperation)operation).toString().equals("sendDocOosCommands")){
            	if (success){
    				controller.showStatusMessage("RMV-DOC: Complete: TID-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getTid()
    						+ " SHELF-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getShelfId());
    				// The DOCs are re-read on success and on failure, so the table shows the state
    				// the shelf actually reports.
    				retrieveDocs(((NetworkReconfigModelI) operation.getModel()));
            	}
            	else {
            		controller.showStatusMessage("FAILED: RMV-DOC: TID-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getTid()
    						+ " SHELF-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getShelfId());
    				retrieveDocs(((NetworkReconfigModelI) operation.getModel()));
    				this.stepView.validateScreen();
            	}               
            }

            if (((ReconfigMultipleOperation)operation).toString().equals("sendDocRstCommands")){
            	if (success){
    				controller.showStatusMessage("RST-DOC: Complete: TID-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getTid()
    						+ " SHELF-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getShelfId());
    				// After RST-DOC the DOCs are re-read, whose completion in turn refreshes this
    				// model's channels.
    				retrieveDocs(((NetworkReconfigModelI) operation.getModel()));
            	} else {
            		controller.showStatusMessage("FAILED: RST-DOC: TID-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getTid()
    						+ " SHELF-"
    						+ ((NetworkReconfigModelI) operation.getModel())
    								.getShelfId());
    				retrieveDocs(((NetworkReconfigModelI) operation.getModel()));
                    this.stepView.validateScreen();
            	}           	
            }

            // The end of a channel batch for one model, whether it succeeded or failed.
            if (((ReconfigMultipleOperation)operation).toString().equals("rtrvDocChannels")){
            	if (success) {
                    controller.showStatusMessage("MULTI OP COMPLETE: RTRV-DOC-CH: TID-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getTid()
                            + " SHELF-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getShelfId());
                } else {
                    controller.showStatusMessage("MULTI OP FAILED: RTRV-DOC-CH: TID-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getTid()
                            + " SHELF-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getShelfId());
                }
            	this.stepView.validateScreen();

                //decrement counter
                --modelCounterForDocRetrieval;
                // At zero or below, every counted set has finished its channel read. The DOC row
                // that was selected is then selected again, which lets the view refresh the
                // channel table for it.
                if (modelCounterForDocRetrieval<=0){
                    Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
                	stepView.setSelectedRowInDocTable(selectedDocIndex); 
                }
            }

            if (((ReconfigMultipleOperation)operation).toString().equals("sendEdDocChCommands")) {
                if (success){
                    controller.showStatusMessage("ED-DOC-CH: Complete: TID-"
                            + ((NetworkReconfigModelI) operation.getModel())
                            .getTid()
                            + " SHELF-"
                            + ((NetworkReconfigModelI) operation.getModel())
                            .getShelfId());
                    // Every ED-DOC-CH set, successful or not, is followed by a full channel
                    // re-read of the model.
                    retrieveDocsChannels(((NetworkReconfigModelI) operation.getModel()));
                } else {
                    controller.showStatusMessage("FAILED: ED-DOC-CH: TID-"
                            + ((NetworkReconfigModelI) operation.getModel())
                            .getTid()
                            + " SHELF-"
                            + ((NetworkReconfigModelI) operation.getModel())
                            .getShelfId());
                    retrieveDocsChannels(((NetworkReconfigModelI) operation.getModel()));
                    this.stepView.validateScreen();
                }                
            }

            // The end of a model's RTRV-DOC set: on success the model's DOCs go into the table,
            // and in both cases channel retrieval for that model starts.
            if (((ReconfigMultipleOperation)operation).toString().equals("rtrvDocCmd")){            		
            	if (success){
                    controller.showStatusMessage("RTRV-DOC: Complete: TID-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getTid()
                            + " SHELF-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getShelfId());
                    stepView.getTableModel_doc().addData((NetworkReconfigModelI) operation.getModel());
                    this.stepView.validateScreen();

                    // This starts the "rtrvDocChannels" set whose end counts
                    // modelCounterForDocRetrieval down.
                    retrieveDocsChannels(((NetworkReconfigModelI) operation.getModel()));                    
                } else {

                    controller.showStatusMessage("FAILED: RTRV-DOC: TID-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getTid()
                            + " SHELF-"
                            + ((NetworkReconfigModelI) operation.getModel())
                                    .getShelfId());

                    this.stepView.validateScreen();
                    retrieveDocsChannels(((NetworkReconfigModelI) operation.getModel()));
                }                               
            }
            // The default cursor is restored after any multiple-operation result, but not after a
            // single-operation result.
            controller.setDefaultCursor();
        }
    }


    /*
     * Fetch DOC channels on a thread
     */
    class RtrvDocChannels implements Runnable{

        /**
         * docAid is stored but not used by run, which retrieves every channel of the model.
         */
        private String docAid;
        private NetworkReconfigModelI model;

        RtrvDocChannels(NetworkReconfigModelI docModel ,String docAid){

            this.docAid = docAid;
            this.model = docModel;

            // Building the object starts its thread at once; no separate start call is needed.
            Thread t = new Thread(this);
            t.start();
        }

        public void run() {

           // Clears the channel table, re-reads all channels of the model and revalidates the
           // view, on the thread started in the constructor.
           stepView.getTableModel_ch().clearTable();

           retrieveDocsChannels(model);

           stepView.validateScreen();                       

       }
    }    

}
