/*
 * Runs the step that moves TIDc primaryship from the source shelf to the destination shelf as a
 * chain of TL1 commands. Each command goes through a network reconfig model, and the chain
 * continues only when that command's reply comes back. One cached command listener is attached to
 * a model before each command whose reply must be followed. The listener hands every reply to the
 * Swing event thread, where routeResult picks the next action from the command name, the success
 * flag and the phase fields. The move runs in this order: active users on the source, then on the
 * destination, then Site Name and Site ID, then an ED-SHELF that demotes the source, and finally
 * the destination is made primary and given the source TID. Separate entry points read and edit
 * adjacencies, check member shelf availability and restore the original primaryship.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.changeTidcPrimaryship;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ACTIVE_USER;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER_SESSION;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.SET_SID;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingTID;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * One instance must carry the whole step, because a send and its reply are handled at different
 * times. The phase flags and the availability map are set in one call and read later in
 * routeResult.
 */
class StepModel {
    private ReconfigController controller = null;
    private ReconfigToolCommon common = null;
    private StepView stepView = null;
    /**
     * Built once by getCommandListener and reused for every model and command. Because of this,
     * routeResult cannot tell which request a reply belongs to from the listener alone. It relies
     * on the command name, the replying model and the flags below.
     */
    private CommandListenerI photonicCmdListener = null;
    /**
     * True from the sending of the source RTRV-ACTIVE-USER until its successful reply is handled.
     * routeResult uses it to label the reply as source or destination, and to choose between
     * checking the destination next or moving on to site info.
     */
    private boolean isCheckingSrcActUsers = false;
    /**
     * Set just before the ED-SHELF that disables primary on the source shelf, so routeResult can
     * tell that reply from every other ED-SHELF reply. It is cleared only when that reply
     * succeeds.
     */
    private  boolean isSrcPrimaryToMember = false;
    /**
     * Starts true so the first RTRV-ADJ reply of a round is taken as the source shelf's own. That
     * reply then starts retrieval from the affected neighbours. processEditAdjsButton sets it back
     * to true for each new round.
     */
    private  boolean isRtrvFirstAdjs = true;
    
    String destTID = null;
    String destSiteID = null;
    String destSiteName = null;
    /**
     * Replaced by the controller's list in getSrcMemberShelves rather than added to, so it holds
     * only the latest lookup.
     */
    ArrayList<MemberShelf> srcMemberShelfList = new ArrayList<MemberShelf>();
    ArrayList<MemberShelf> destMemberShelfList = new ArrayList<MemberShelf>();
    
    /**@brief mapping between member shelf number (from shelf or destination TID), and its entry for availability (AVAILABLE, UNAVAILABLE)
     * members not found in this hashMap, is rule to be unknown and not existent in network connected TIDs
     * @li key 		= Integer		//<! Contains member shelf number (from shelf and destination TID)
     * @li value 	= Boolean		//<! Contains availability for member (TRUE: available, FALSE: unavailable)
     */
    HashMap<Integer, Boolean> memShelfAvailableMap = new HashMap<Integer, Boolean>();
    
    /**@brief Default constructor to assign pointers and features
     */
    StepModel(ReconfigController controller, StepView stepView) {
        this.controller = controller;
        // The controller's common object is cast to this tool's ReconfigToolCommon, which supplies
        // the source, destination and final NE settings read below.
        this.common = (ReconfigToolCommon)controller.getReconfigCommon();
        this.stepView = stepView;
    }

    /**@brief method to move primaryship
     */
    void movePrimaryship() {
        
        // collect the member shelves of the source and destination TIDs
        this.getSrcMemberShelves();
        // Both lookups must finish before the loop below, because the availability map is seeded
        // only from these two lists.
        this.getDestMemberShelves();
        ArrayList<MemberShelf> memberShelfList = new ArrayList<MemberShelf>();
        memberShelfList.addAll(this.srcMemberShelfList);
        memberShelfList.addAll(this.destMemberShelfList);
        
        // Every known member shelf starts as unavailable (false), and getUnavailableMemShelves
        // later updates entries from RTRV-MEMBER-SESSION replies. A shelf number found in both
        // lists ends up as a single key.
        for (MemberShelf aShelf : memberShelfList) {
            memShelfAvailableMap.put(aShelf.getShelfNumber(), false);
        }
        
        // This call only starts the chain. The rest of the move continues from routeResult as each
        // reply arrives, so this method returns before any shelf is changed.
        this.checkSrcActiveUsers();
    }// end of method movePrimaryship
    
    /**@brief method to process the retrieval of ADJs from Edit ADJs button
     */
    void processEditAdjsButton() {
        String srcTid = common.getSourceShelfTid();
        // A null or empty source TID sends nothing and points the user back to step 2.
        if (srcTid != null && !srcTid.equals("")) {
            // ADJs are read only from a source that is logged in on its primary shelf. Otherwise
            // the user is asked to log in, and the method stops before the cursor is changed.
            if (!controller.isShelfLoggedIn(srcTid, controller.getPrimaryShelfId(srcTid))) {
                controller.showPopUp( "To continue, please log into "+srcTid, "Unavailable source NE" );
                return;
            }
            
            controller.setBusyCursor();
            // retrieve ADJs for source NE
            isRtrvFirstAdjs = true;
            common.rtrvAdjsFromTid(this.getCommandListener(), srcTid);
        } else {
            controller.showPopUp("Source TID name undefined.\nPlease go back to step 2");
        }
    }// end of method processEditAdjsButton
    
    /**@brief method to check source active users
     */
    private void checkSrcActiveUsers() {
        RTRV_ACTIVE_USER rtrvActiveUserCmd = new RTRV_ACTIVE_USER();
        String srcTidStr = common.getSourceShelfTid();
        NetworkReconfigModelI srcReconfigModel = controller.getNetworkReconfigModel(srcTidStr);
        if (srcReconfigModel == null) {
            controller.showStatusMessage("ERROR: Cannot check active users on source TID " + srcTidStr);
            return;
        }
        
        // Set only after the model is found, so that routeResult labels the reply as the source's
        // and chains on to checkDestActiveUsers.
        this.isCheckingSrcActUsers = true;
        // Any earlier RTRV-ACTIVE-USER response stored in the model is dropped first, so the
        // session count in routeResult reads only this retrieval.
        srcReconfigModel.deleteResponseFromModel(rtrvActiveUserCmd);
        // Clearing before adding leaves this step's listener as the one registered for TL1
        // operations on the model.
        srcReconfigModel.clearAllCommandListeners();
        srcReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
        controller.setBusyCursor();
        srcReconfigModel.retrieve(rtrvActiveUserCmd);
    }

    /**@brief method to check destination active users
     */
    private void checkDestActiveUsers() {
        // No phase flag is set here. isCheckingSrcActUsers was cleared before this call, so
        // routeResult treats the reply as the destination's and goes on to site info.
        controller.setBusyCursor();
        RTRV_ACTIVE_USER rtrvActiveUserCmd = new RTRV_ACTIVE_USER();
        String destTidStr = common.getDestShelf().getTidStr();
        NetworkReconfigModelI destReconfigModel = controller.getNetworkReconfigModel(destTidStr);
        if (destReconfigModel == null) {
            controller.showStatusMessage("ERROR: Cannot check active users on destination TID " + destTidStr);
            controller.setDefaultCursor();
            return;
        }
        
        // Drops any stored earlier response, so the count reads only this retrieval.
        destReconfigModel.deleteResponseFromModel(rtrvActiveUserCmd);
        destReconfigModel.clearAllCommandListeners();
        destReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
        controller.setBusyCursor();
        destReconfigModel.retrieve(rtrvActiveUserCmd);
    }

    /**@brief method to set the destination TID name
     */
    private void setDestTidToSrcTid() {
        String destTidStr = common.getDestShelf().getTidStr();
        NetworkReconfigModelI destReconfigModel = controller.getNetworkReconfigModel(destTidStr);
        if (destReconfigModel == null) {
            controller.showStatusMessage("ERROR: cannot convert destination TID to source TID");
            return;
        }

        TL1ResponseLine setSidResponseLine = new TL1ResponseLine();
        VikingTID srcTID = new VikingTID(common.getSourceShelf().getTidStr());
        // The destination is given the source's TID, passed through VikingTID from the source
        // shelf's TID string, with aid ALL. The parameters travel in a response-line object, which
        // sendCommand takes as the command's parameter set.
        setSidResponseLine.addParm("sid", srcTID.getTID());
        setSidResponseLine.addParm("aid", "ALL");

        destReconfigModel.clearAllCommandListeners();
        destReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
        // Its reply reaches the SET-SID branch of routeResult, which only logs and stores it. No
        // further command follows from there.
        destReconfigModel.addCommandListener(ReconfigMultipleOperation.class, this.getCommandListener());
        SET_SID sidCmd;
        sidCmd = new SET_SID();
        controller.showStatusMessage("SET-SID: Started setting destination TID to source TID");
        controller.setBusyCursor();
        destReconfigModel.sendCommand(sidCmd, setSidResponseLine);
    }

    /**@brief method to retrieve member info
     */
    void rtrvMemberInfo() {
        // The reply is judged against memShelfAvailableMap. If movePrimaryship has not seeded the
        // map, the first reply line is rejected as an unknown shelf.
        if (common.getSourceShelf() == null) {
            controller.showStatusMessage("ERROR: Source NE not defined");
            return;
        }
        // load the reconfig model for source TID
        String srcShelfTidStr = common.getSourceShelf().getTidStr();
        NetworkReconfigModelI srcReconfigModel = controller.getNetworkReconfigModel(srcShelfTidStr);
        if (srcReconfigModel == null) {
            controller.showStatusMessage("ERROR: RTRV-MEMBER-SESSION failed to retrieve data from source NE: " + srcShelfTidStr);
            return;
        }

        RTRV_MEMBER_SESSION rtrvMemberSessionCmd = new RTRV_MEMBER_SESSION();
        // The old response is removed from both the model and its DOM, so routeResult reads and
        // stores only this retrieval's lines.
        srcReconfigModel.deleteResponseFromModel(rtrvMemberSessionCmd);
        srcReconfigModel.deleteResponseFromDom(rtrvMemberSessionCmd);
        srcReconfigModel.clearAllCommandListeners();
        controller.showStatusMessage("Sending RTRV-MEMBER-SESSION to TID: " + srcShelfTidStr);
        
        srcReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
        // The reply goes to the RTRV-MEMBER-SESSION branch of routeResult, which passes the stored
        // response to getUnavailableMemShelves.
        srcReconfigModel.retrieve(rtrvMemberSessionCmd);
    }

    /**@brief method to find the member shelves unavailable for the destination TID
     * @param cmdRes (TL1Response): full response to rtrv member
     * @param networkModel (NetworkReconfigModelI): model we retrieve from
     * @return list of unavailable member shelves in the TID
     */
    private ArrayList<Integer> getUnavailableMemShelves(TL1Response cmdRes, NetworkReconfigModelI networkModel) {
        // Returns null, never an empty list, when the response, its lines or the model is missing.
        // This lets the caller tell a failed read apart from a case where every shelf is
        // available.
        if (cmdRes != null && cmdRes.getLines() != null && networkModel != null) {
            for (TL1ResponseLine aRespLine : cmdRes.getLines()) {
                // select only member shelves whose status isn't active
                if (aRespLine == null) {
                    continue;
                }
                // The SHELF parameter is split on dashes and the second part is parsed; for
                // example, "SHELF-3" gives 3, which is the key into memShelfAvailableMap.
                String[] memShelfAidParts = aRespLine.getParm("SHELF").split("-");
                Integer memShelfNumber = Integer.parseInt(memShelfAidParts[1]);
                String memShelfStatus = aRespLine.getParm("status");
                
                // Only shelves seeded by movePrimaryship are updated. A line for any other shelf
                // ends the scan with a status message and a null result, while lines already
                // processed keep their new values.
                if (memShelfAvailableMap.containsKey(memShelfNumber)) {
                    // A status counts as available only if it equals AVAILABLE exactly. Any other
                    // text stores false, so a shelf can also go from available back to
                    // unavailable.
                    memShelfAvailableMap.put(memShelfNumber, memShelfStatus.equals("AVAILABLE"));
                } else {
                    String failureComment = "ERROR - unknown shelf ID for TID-"+ networkModel.getTid() 
                                            + ", SHELF-" + networkModel.getShelfId();
                    controller.showStatusMessage(failureComment);
                    return null;
                }
            }
            
            if (memShelfAvailableMap == null || memShelfAvailableMap.keySet() == null) {
                return null;
            }
            // Built from the whole map, not from the reply, so seeded shelves missing from the
            // reply stay unavailable. Example: map {1:false, 2:false, 3:false} and reply lines
            // SHELF-1 AVAILABLE and SHELF-2 UNAVAILABLE give {1:true, 2:false, 3:false}, and the
            // list holds 2 and 3 in map iteration order.
            ArrayList<Integer> unavailMemList = new ArrayList<Integer>();
            for (Integer aShelfNum : memShelfAvailableMap.keySet()) {
                // Boolean.TRUE.equals counts a null value as unavailable instead of failing on
                // unboxing.
                if ( aShelfNum != null && !Boolean.TRUE.equals(memShelfAvailableMap.get(aShelfNum)) ) {
                    unavailMemList.add(aShelfNum);
                }
            }
            return unavailMemList; 
        } else {
            return null;
        }
    }
    
    /**@brief method to retrieve the member shelves in the SOURCE TID
     */
    private void getSrcMemberShelves() {
        String srcTidStr = common.getSourceShelf().getTidStr();
        // A null TID keeps the list from the last lookup; otherwise the controller's result
        // replaces it.
        if (srcTidStr == null) {
            controller.showStatusMessage("ERROR: source undefined while getting member shelves");
            return;
        }
        
        this.srcMemberShelfList = controller.getMemberShelvesInTIDc(srcTidStr);
    }
    
    /**@brief method to retrieve the member shelves in the DESTINATION TID
     */
    private void getDestMemberShelves() {
        String destTidStr = common.getDestShelf().getTidStr();
        // A null TID keeps the previous destination list; otherwise the controller's result
        // replaces it.
        if (destTidStr == null) {
            controller.showStatusMessage("ERROR: destination undefined while getting member shelves");
            return;
        }
            
        this.destMemberShelfList = controller.getMemberShelvesInTIDc(destTidStr);
    }

    /**@brief method to set the SOURCE TID as member
     */
    private void setSrcPrimaryToMember() {
        // Disabling PRIMARY on the source's own shelf turns the old primary into a member. The
        // same command writes the final NE site name and ID to that shelf.
        TL1ResponseLine edShelfResponseLine = new TL1ResponseLine();
        edShelfResponseLine.addParm("aid", "SHELF-" + common.getSourceShelf().getShelfId());
        edShelfResponseLine.addParm("PRIMARY", "DISABLE");
        edShelfResponseLine.addParm("SITENAME", common.getFinalNeSiteName());
        edShelfResponseLine.addParm("SITEID", common.getFinalNeSiteID());
        
        String srcTidStr = common.getSourceShelf().getTidStr();
        NetworkReconfigModelI srcReconfigModel = controller.getNetworkReconfigModel(srcTidStr);
        // A missing model fails the whole step, because the chain has no other way to continue.
        if(srcReconfigModel == null) {
            controller.currentStepFailure("unable to provision source primary as member. TID: " + srcTidStr);
            return;
        }
        
        // Set only once the model is found, so a failed lookup leaves no pending phase.
        // routeResult needs the flag on the ED-SHELF reply before it makes the destination
        // primary.
        this.isSrcPrimaryToMember = true;
        srcReconfigModel.clearAllCommandListeners();
        srcReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
        controller.showStatusMessage("ED-SHELF: Started provisioning source shelf as member");
        controller.setBusyCursor();
        srcReconfigModel.sendCommand(new ED_SHELF(), edShelfResponseLine);
    }

    /**@brief sets the DESTINATION TIDc as Primary
     */
    void setDestTidcPrimary() {
        //set destination as new primary shelf
        TL1ResponseLine newEdShelfResponseLine = new TL1ResponseLine();
        ED_SHELF newEdShelfCmd = new ED_SHELF();

        newEdShelfResponseLine.addParm("SITENAME", common.getFinalNeSiteName());
        newEdShelfResponseLine.addParm("SITEID", common.getFinalNeSiteID());
        newEdShelfResponseLine.addParm("aid", "SHELF-" + common.getDestShelf().getShelfId());
        // PRIMARY and TIDC are enabled only for a standalone destination. For any other
        // destination, this ED-SHELF writes only the final site name and ID.
        if (controller.isStandaloneShelf(common.getDestShelf().getTidStr())) {
            newEdShelfResponseLine.addParm("PRIMARY", "ENABLE");
            newEdShelfResponseLine.addParm("TIDC", "ENABLE");
        }
        String destTidStr = common.getDestShelf().getTidStr();
        NetworkReconfigModelI destReconfigModel = controller.getNetworkReconfigModel(destTidStr);
        // When this is called from routeResult, isSrcPrimaryToMember has already been cleared, so
        // the reply is only logged and stored.
        if(destReconfigModel != null) {
            destReconfigModel.clearAllCommandListeners();
            destReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
            controller.setBusyCursor();
            destReconfigModel.sendCommand(newEdShelfCmd, newEdShelfResponseLine);
        } else {
            controller.currentStepFailure("unable to provision destination primary");
        }
    }
    
    /**@brief method to set SOURCE Site Name and Site ID
     */
    private void setSrcSiteNameAndSiteID() {
        controller.setBusyCursor();
        if(common.getSourceShelf() == null) {
            controller.showStatusMessage("ERROR: source NE undefined");
            controller.setDefaultCursor();
            return;
        }
        // load the reconfig model for source TID
        String srcTidStr = common.getSourceShelf().getTidStr();
        NetworkReconfigModelI srcReconfigModel = controller.getNetworkReconfigModel(srcTidStr);
        if (srcReconfigModel == null) {
            controller.showStatusMessage("ERROR: model unavailable while setting Site Name and Site ID on source NE");
            controller.setDefaultCursor();
            return;
        }
        
        // build set of operations (Set Site Name and ID for every shelf in the source TIDc)
        HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
        // get the shelf list
        ArrayList<MemberShelf> memShelfList = controller.getMemberShelvesInTIDc(srcReconfigModel.getTid());
        // A null list returns at once, while an empty list falls through to the error below.
        if (memShelfList == null) {
            return;
        }
        // The counter makes each map key unique ("Change to array0", "Change to array1", ...) and
        // also shows below whether any operation was built.
        int counter =0;
        for (MemberShelf memShelf : memShelfList) {
            TL1ResponseLine edShelfRespLine = new TL1ResponseLine();
            edShelfRespLine.addParm("SITENAME", common.getFinalNeSiteName());
            edShelfRespLine.addParm("SITEID", common.getFinalNeSiteID());
            edShelfRespLine.addParm("aid", "SHELF-" + memShelf.getShelfNumber());
            // getSendOperation builds each ED-SHELF without sending it. All of them go out
            // together through sendCmdSet as one multiple operation.
            opSet.put("Change to array"+counter,srcReconfigModel.getSendOperation(new ED_SHELF(), edShelfRespLine));
            counter++;
        }
        // there is at least one shelf to setSiteNameAndSiteID
        if (counter>0) {
            srcReconfigModel.clearAllCommandListeners();
            srcReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
            // Both listener kinds are registered. routeResult recognises the batch result by the
            // name ED-SHELF:SET-SITE-INFO passed to sendCmdSet.
            srcReconfigModel.addCommandListener(ReconfigMultipleOperation.class, this.getCommandListener());
            controller.showStatusMessage("ED-SHELF: Started setting Site Name and Site ID on source NE");
            controller.setBusyCursor();
            // When the batch reply arrives, routeResult calls setSrcPrimaryToMember only if
            // areAllOperationsComplete reports true.
            srcReconfigModel.sendCmdSet(opSet, "ED-SHELF:SET-SITE-INFO");
        } else {
            controller.showStatusMessage("ERROR: Unable to set Site Name and Site ID on source NE");
            controller.setDefaultCursor();
        }
    }
    
    /**@brief method to set DESTINATION Site Name and Site ID
     */
    private void setDestSiteNameAndSiteID() {
        // Follows the same steps as the source version, but for the destination's TIDc and under
        // the same batch name, so the same branch of routeResult continues the move.
        controller.setBusyCursor();
        if(common.getDestShelf() == null) {
            controller.showStatusMessage("ERROR: destination NE undefined");
            controller.setDefaultCursor();
            return;
        }
        String destTidStr = common.getDestShelf().getTidStr();
        NetworkReconfigModelI destReconfigModel = controller.getNetworkReconfigModel(destTidStr);
        
        if(destReconfigModel == null) {
            controller.showStatusMessage("ERROR: model unavailable while setting Site Name and Site ID on destination NE");
            controller.setDefaultCursor();
            return;
        }
        
        // build set of operations (Set Site Name and ID for every shelf in the destination TIDc)
        HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();

        // get the shelf list
        ArrayList<MemberShelf> memShelfList = controller.getMemberShelvesInTIDc(destReconfigModel.getTid());
        if (memShelfList == null) {
            return;
        }
        int counter =0;
        for (MemberShelf memShelf : memShelfList)
        {
            TL1ResponseLine edShelfRespLine = new TL1ResponseLine();
            edShelfRespLine.addParm("SITENAME", common.getFinalNeSiteName());
            edShelfRespLine.addParm("SITEID", common.getFinalNeSiteID());
            edShelfRespLine.addParm("aid", "SHELF-" + memShelf.getShelfNumber());            
            opSet.put("Change to array"+counter, destReconfigModel.getSendOperation(new ED_SHELF(), edShelfRespLine));
            counter++;
        }

        if (counter > 0) {
            destReconfigModel.clearAllCommandListeners();
            destReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
            destReconfigModel.addCommandListener(ReconfigMultipleOperation.class, this.getCommandListener());
            controller.showStatusMessage("ED-SHELF: Started setting Site Name and Site ID on destination NE");
            controller.setBusyCursor();
            destReconfigModel.sendCmdSet(opSet,"ED-SHELF:SET-SITE-INFO");
        } else {
            controller.showStatusMessage("ERROR: Unable to set Site Name and Site ID on destination NE");
            controller.setDefaultCursor();
        }
    }

    /**@brief method to set SOURCE and DESTINATION NEs Site names and IDs
     */
    private void setSiteNameAndSiteID() {
        // The final NE TID decides which TIDc gets the update; the side whose TID already equals
        // it is left alone.
        String primaryTid = common.getFinalNeTid();     // TID that will be set to primary
        
        // set site info on the TIDc whose TID differs from the final NE TID
        if (primaryTid.equals(common.getSourceShelf().getTidStr())) {
            // The final TID is the source's, so only the destination's shelves get the final site
            // name and ID.
            setDestSiteNameAndSiteID();
        } else if (primaryTid.equals(common.getDestShelf().getTidStr())) {
            // The final TID is the destination's, so the source's shelves are updated. If it
            // matches neither TID, no command is sent and no reply arrives to continue the chain.
            setSrcSiteNameAndSiteID();
        }
    }
 
    /**@brief if the destination is a Standalone shelf, then sends an ED-SHELF to make it TIDc primary.
     * 
     */
    void setStandaloneDestShelfToTidcPrimary() {
        // check if the destination is really a Standalone shelf
        if (!controller.isStandaloneShelf(common.getDestShelf().getTidStr())) {
            // A destination that is not standalone gets no command and no message.
            return;
        }

        TL1ResponseLine edShelfRespLine;
        // set standalone Shelf to Primary
        edShelfRespLine = new TL1ResponseLine();
        // Uses the same parameters as the standalone branch of setDestTidcPrimary. Its reply goes
        // to the ED-SHELF branch of routeResult, which acts further only while
        // isSrcPrimaryToMember is set.
        edShelfRespLine.addParm("aid", "SHELF-" + common.getDestShelf().getShelfId());
        edShelfRespLine.addParm("PRIMARY", "ENABLE");
        edShelfRespLine.addParm("TIDC", "ENABLE");
        edShelfRespLine.addParm("SITENAME", common.getFinalNeSiteName());
        edShelfRespLine.addParm("SITEID", common.getFinalNeSiteID());

        String destTidStr = common.getDestShelf().getTidStr();
        NetworkReconfigModelI destReconfigModel = controller.getNetworkReconfigModel(destTidStr);
        if (destReconfigModel == null) {
            controller.currentStepFailure("unable to provision new Primary");
            return;
        }
        
        destReconfigModel.clearAllCommandListeners();
        destReconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
        controller.showStatusMessage("ED-SHELF: Started provisioning destination standalone shelf as primary");
        destReconfigModel.sendCommand(new ED_SHELF(), edShelfRespLine);
    }

    /**@brief restoresPrimaryship
     */
    void restorePrimaryship() {
        // put original source shelf to primary and destination shelf to member
        TL1ResponseLine oldEdShelfResponseLine = new TL1ResponseLine();
        TL1ResponseLine newEdShelfResponseLine = new TL1ResponseLine();
        TL1ResponseLine newSetSidResponseLine = new TL1ResponseLine();
        ED_SHELF oldEdShelfCmd = new ED_SHELF();
        ED_SHELF newEdShelfCmd = new ED_SHELF();
        SET_SID newSetSidCmd = new SET_SID();

        // The source shelf is made primary again, with its own shelf ID as the aid.
        oldEdShelfResponseLine.addParm("PRIMARY", "ENABLE");
        oldEdShelfResponseLine.addParm("aid", "SHELF-" + common.getSourceShelf().getShelfId());

        // The destination gives up both PRIMARY and TIDC, which are the two values enabled for a
        // standalone destination.
        newEdShelfResponseLine.addParm("PRIMARY", "DISABLE");
        newEdShelfResponseLine.addParm("TIDC", "DISABLE");
        newEdShelfResponseLine.addParm("aid", "SHELF-" + common.getDestShelf().getShelfId());

        String oldTidStr = common.getSourceShelf().getTidStr();
        NetworkReconfigModelI oldReconfigModel = controller.getNetworkReconfigModel(oldTidStr);
        if (oldReconfigModel != null) {
            // No listeners are set in this method, so replies go to whatever listeners each model
            // already holds. This command is sent before the destination model is looked up, so it
            // is already sent if that lookup fails.
            oldReconfigModel.sendCommand(oldEdShelfCmd, oldEdShelfResponseLine);
            String newTidStr = common.getDestShelf().getTidStr();
            NetworkReconfigModelI newReconfigModel = controller.getNetworkReconfigModel(newTidStr);
            if (newReconfigModel != null) {
                //set it back to original TID
                String tidStrQuote = common.getDestShelf().getTidStr();
                // SET-SID puts back the destination's own TID, on the destination shelf's aid
                // rather than ALL.
                newSetSidResponseLine.addParm("sid", tidStrQuote);
                newSetSidResponseLine.addParm("aid", "SHELF-" + common.getDestShelf().getShelfId());
                newReconfigModel.sendCommand(newSetSidCmd, newSetSidResponseLine);
                // The ED-SHELF is sent after the SET-SID on the same model.
                newReconfigModel.sendCommand(newEdShelfCmd, newEdShelfResponseLine);
            } else {
                controller.currentStepFailure("unable to restore. TID:" + newTidStr);
            }
        } else {
            controller.currentStepFailure("unable to restore. TID:" + oldTidStr);
        }
    }

    /**@brief obtain the bff listener
     * @return (CommandListenerI) BFF listener to control
     */
    private CommandListenerI getCommandListener(){
        // Created on first use and cached, so every model gets the same listener instance and all
        // replies lead into one routeResult.
        if(this.photonicCmdListener == null) {
            // Each forwarded callback is wrapped in a SwingRouter and queued with invokeLater.
            // This way routeResult and every UI call run on the Swing event thread, in the order
            // the callbacks are queued.
            this.photonicCmdListener = new CommandListenerI() {
                @Override
                public void operationCompleted(Operation operation, final Object result) {
                    // Classes are compared exactly with getClass, so only these two reconfig
                    // operation classes are forwarded, and a subclass of either is not.
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, result));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, result));
                    }
                }

                @Override
                public void operationStarted(Operation op, Object obj) {
                    
                }

                @Override
                public void operationCancelled(Operation operation, Object obj) {
                    // A cancelled single command is routed as a failure carrying the callback
                    // object. A cancelled multiple operation is not forwarded.
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
                    }
                }

                @Override
                public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                    // On failure, the OperationError rather than the callback object becomes the
                    // routed object.
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
                    }
                }

                // Progress reports have no effect, and operationStarted is empty as well.
                @Override
                public void operationProgress(Operation operation, String progressText, Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                    }
                }
            };
        }
        return this.photonicCmdListener;
    }

    /**@brief Swing router class to send swing threads from bff to the main thread in SwingUtilities
     */
    private class SwingRouter implements Runnable {
        /**
         * Holds one callback's data until run replays it on the event thread.
         */
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(boolean success, Operation operation, Object obj){
            this.runBoolean = success;
            this.runOperation = operation;
            // A HashMap result is shallow-copied when the router is built on the callback's
            // thread. Later changes to the original map do not reach the copy that routeResult
            // sees; any other object is passed as it is.
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap) obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        /**
         * This constructor leaves the operation null, and routeResult does nothing for a null
         * operation.
         */
        public SwingRouter(boolean success, Object obj) {
            this.runBoolean = success;
            this.runOperation = null;
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap) obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        @Override
        public void run() {
            routeResult(this.runBoolean, this.runOperation, this.runObject);
        }
    }
    
    /**@brief method responsible for routing the result of commands sent.  Operation must have a listener, which in this case is the Low Level Fwk
     * @param isSuccess = (boolean), if the command was successful
     * @param operation = (Operation), bff operation with all the data of the command and such
     * @param obj = (Object), can be the response, the error or anything
     */
    void routeResult(boolean isSuccess, Operation operation, Object obj) {
        
        // All handling hangs on the operation. Its model tells which TID and shelf replied, and a
        // null model stops processing with a status message.
        if (operation != null) {    // there is a singleOperation associated with the operation
            // load the reconfig model
            NetworkReconfigModelI networkModel = (NetworkReconfigModelI) operation.getModel();
            if (networkModel == null) {
                controller.showStatusMessage("ERROR - reconfig model unavailable while processing command: " + 
                        ((ReconfigTL1Operation)operation).getCommand() + "::"+ ((ReconfigTL1Operation)operation).getAID());
                return;
            }
            // Single commands are told apart by cmd.cmdStr. Each of the if blocks below is checked
            // for every reply, but only one name can match.
            if (operation.getClass() == ReconfigTL1Operation.class) {
                
                /*****************************************************************************************/
                /************************************    RTRV-ADJ    *************************************/
                /*****************************************************************************************/

                if (( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-ADJ")) {
                    if (isSuccess) {
                        
                        String tid = networkModel.getTid();
                        int shelfId = networkModel.getShelfId();
                        String msg = "RTRV-ADJ: Complete: TID-" + tid + " SHELF-" + shelfId;
                        controller.showStatusMessage(msg);
                        
                        // Old RTRV-ADJ entries are cleared from the DOM before the new response is
                        // added, so each shelf's file holds only its latest adjacencies.
                        RTRV_ADJ rtrvAdj = new RTRV_ADJ();
                        // delete previous RTRV-ADJ info from dom
                        networkModel.clearCmdFromDom(rtrvAdj);
                        
                        // write Adj info for the shelf into Dom
                        networkModel.addResponseToDom(rtrvAdj);
                        networkModel.writeDomToFile();
                        
                        // The first reply of a round comes from the source retrieval started by
                        // processEditAdjsButton. Every later reply comes from the neighbour
                        // retrieval started below.
                        if (this.isRtrvFirstAdjs) {
                            // we just finished retrieving ADJs for the source shelf - now get ADJs for affected neighbors
                            // check that all source and affected neighbors are connected and at least have one user logged in
                            this.isRtrvFirstAdjs = false;
                            // A null comment lets the round go on to the neighbours. Any other
                            // text is shown as is, and the round stops with the default cursor.
                            String comment =
                                    common.getUnavailableNEList(common.getDestShelfTid(), common.getSourceShelfTid());
                            if (comment == null) {
                                // we retrieve adjs from source, and all affected neighbors' TIDs
                                common.rtrvAllAdjs(this.getCommandListener(),
                                        common.getAffectedNEList(common.getSourceShelfTid()));
                            } else {
                                controller.showPopUp(comment);
                                controller.setDefaultCursor();
                            }
                        } else {
                            // Each neighbour reply counts down the counter kept by common, and
                            // only the reply that brings it to zero or below goes on. For example,
                            // with three models outstanding, the first two replies only keep the
                            // busy cursor.
                            common.decrModelCounterForAdjRetrieval();
                            if (common.getModelCounterForAdjRetrieval() <= 0) {
                                // send ED-ADJs if all ADJs are not already set to source
                                if (!common.areAllAdjsSetToSource()) {
                                    controller.showStatusMessage("All ADJs data collected for all shelves");
                                    controller.setDefaultCursor();
                                    // The returned flag tells whether any ADJ edit was sent. If
                                    // none was sent, ADJs are marked as set to the source;
                                    // otherwise the edAdjCmd replies carry on below.
                                    boolean isEdAdjSent = common.isEdAdjSentToCorrectFarEndAddressses(common.getDestShelfTid(), common.getSourceShelfTid(), this.getCommandListener());
                                    if (!isEdAdjSent) {
                                        common.setAreAllAdjsSetToSource(true);
                                    }
                                }
                                controller.setDefaultCursor();
                                
                            } else {
                                controller.setBusyCursor();
                            }
                        }
                    } else {
                        // A failed retrieval fails the current step at once.
                        controller.showStatusMessage("ERROR: " + ((ReconfigTL1Operation)operation).getCommand() + "::"
                                + ((ReconfigTL1Operation)operation).getAID() + ":" + 
                                ((ReconfigTL1Operation)operation).getCtag());
                        controller.currentStepFailure("unable to retrieve adjacencies");
                        controller.setDefaultCursor();
                    }
                }
                
                // Resets the cursor after every single-command reply. The branches below that send
                // another command set the busy cursor again in the method they call.
                controller.setDefaultCursor();
                
                /*****************************************************************************************/
                /********************************    END OF RTRV-ADJ    *********************************/
                /*****************************************************************************************/
                
                // RTRV-ACTIVE-USER
                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-ACTIVE-USER")) {
                    if (isSuccess) {
                        
                        String tidShelfIdStr = "TID-" + networkModel.getTid() + ", SHELF-" + networkModel.getShelfId();
                        
                        controller.showStatusMessage("RTRV-ACTIVE-USER complete ("+ (this.isCheckingSrcActUsers ? 
                                                        "source" : "destination") +" shelf): " + tidShelfIdStr);
                        
                        RTRV_ACTIVE_USER rtrvActiveUserCmd = new RTRV_ACTIVE_USER();
                        networkModel.addResponseToDom(rtrvActiveUserCmd);
                        networkModel.writeDomToFile();
                        
                        TL1Response actUserRes = networkModel.getResponse("RTRV-ACTIVE-USER");
                        // Only sessions whose SHELF matches this model's shelf are counted. For
                        // example, lines SHELF-1, SHELF-1 and SHELF-2 on shelf 1 give a count of
                        // 2.
                        int loggedUsersCtr = 0;
                        // check how many users logged in
                        for (TL1ResponseLine aRespLine : actUserRes.lines) {
                            if (aRespLine.getParm("SHELF").equals("SHELF-" + networkModel.getShelfId())) {
                                loggedUsersCtr++;
                            }
                        }
                        // Two or more sessions on the shelf stop the chain with a pop-up. Nothing
                        // further is sent, so the move has to be started again from
                        // movePrimaryship.
                        if (loggedUsersCtr > 1) {
                            // more than one user logged in
                            String neStr = (this.isCheckingSrcActUsers ? "source" : "destination");
                            controller.showStatusMessage("More than one user logged into " + neStr + " shelf: " + tidShelfIdStr);
                            controller.showPopUp("To continue, make sure that only one user is logged into\n" 
                                                    + neStr + " shelf: " + tidShelfIdStr);
                        } else
                        if (this.isCheckingSrcActUsers) {
                            // The flag is cleared before the destination check, so the
                            // destination's reply takes the branch to site info.
                            this.isCheckingSrcActUsers = false;
                            // set pending to check destination's active users
                            this.checkDestActiveUsers();
                        } else {
                            // set Site Name and Site ID
                            setSiteNameAndSiteID();
                        }
                    } else {
                        // show error message
                        controller.showStatusMessage(
                                "ERROR - " + (this.isCheckingSrcActUsers ? "source" : "destination") + " shelf: " +
                                ((ReconfigTL1Operation)operation).getCommand() + "::" +
                                ((ReconfigTL1Operation)operation).getAID());

                    }
                }

                // ED-SHELF command
                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("ED-SHELF")) {
                    if (isSuccess) {
                        controller.showStatusMessage("ED-SHELF complete: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
                        ED_SHELF edShelfCmd = new ED_SHELF();
                        networkModel.addResponseToDom(edShelfCmd);
                        networkModel.writeDomToFile();
                        // Only the ED-SHELF that demoted the source continues the chain. Any other
                        // ED-SHELF reply is only logged and stored.
                        if (this.isSrcPrimaryToMember) {
                            // source, old primary, is now member
                            this.isSrcPrimaryToMember = false;
                            // The destination ED-SHELF and the SET-SID are sent one after the
                            // other without waiting for each other's reply, both to the
                            // destination model.
                            setDestTidcPrimary();
                            setDestTidToSrcTid();
                            
                            // The move is recorded as done once both commands are sent, before
                            // their replies arrive. The view is then revalidated, and a timer
                            // dialog is started with 300 and the view's timer listener.
                            common.setPrimaryshipMoved(true);
                            stepView.validateScreen();
                            controller.startTimerDialog(300, stepView.timerDialogListener);
                        }
                    } else {
                        controller.showStatusMessage("ERROR - source shelf: " +
                                ((ReconfigTL1Operation)operation).getCommand() + "::" +
                                ((ReconfigTL1Operation)operation).getAID());
                    }
                }

                // SET-SID command
                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("SET-SID")) {
                    // SET-SID sends nothing further: success is only stored and failure only
                    // reported.
                    if (isSuccess) {
                        controller.showStatusMessage("SET-SID complete: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
                        networkModel.addResponseToDom(new SET_SID());
                        networkModel.writeDomToFile();
                    } else {
                        String failureComment = "ERROR - failed to set SID for TID-" + networkModel.getTid()
                                                + ", SHELF-" + networkModel.getShelfId();
                        controller.showStatusMessage(failureComment);
                    }
                }
                
                // RTRV-MEMBER-SESSION command
                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-MEMBER-SESSION")) {
                    if (isSuccess) {
                        controller.showStatusMessage("RTRV-MEMBER-SESSION complete: TID-" + networkModel.getTid());
                        networkModel.addResponseToDom(new RTRV_MEMBER_SESSION());
                        networkModel.writeDomToFile();
                        
                        TL1Response cmdRes = networkModel.getResponse("RTRV-MEMBER-SESSION");
                        // The stored response is scanned, not the callback object. A null list
                        // returns before the screen is validated.
                        ArrayList<Integer> unavailMemList = this.getUnavailableMemShelves(cmdRes, networkModel);
                        if (unavailMemList == null) {
                            // errors loading data from model. return.
                            return;
                        }
                        
                        // if list is not empty show error message with the unavailable member shelves
                        if (!unavailMemList.isEmpty()) {
                            String shelfListStr = "";
                            // Joins the numbers with commas and no separator after the last; for
                            // example, [2, 3] gives "2, 3". An empty list shows no pop-up.
                            for (int idx = 0; idx < unavailMemList.size(); idx++) {
                                shelfListStr += unavailMemList.get(idx);
                                if (idx != unavailMemList.size()-1) {
                                    shelfListStr += ", ";
                                }
                            }
                            String comment = "The following member shelves are still unavailable:\n" + shelfListStr;
                            String title = "Member shelves unavailable";
                            controller.showPopUp(comment,title);
                        }
                    } else {
                        String failureComment = "ERROR - failed to retrieve member status for TID-" + networkModel.getTid()
                                                + ", SHELF-" + networkModel.getShelfId();
                        controller.showStatusMessage(failureComment);
                    }
                }
            } else 
            if (operation.getClass() == ReconfigMultipleOperation.class) {
                Operation cmdOp = operation;
                
                // Multiple operations are told apart by comparing toString with the name passed to
                // sendCmdSet, such as ED-SHELF:SET-SITE-INFO from the site-info methods.
                if (cmdOp.toString().equals("ED-SHELF:SET-SITE-INFO")) {
                    if (isSuccess) {
                        // Moves on to demoting the source only if every operation completed.
                        // Otherwise, the step fails with a message that tells apart a failed
                        // operation from a batch that is neither complete nor failed.
                        if (((ReconfigMultipleOperation)cmdOp).areAllOperationsComplete()) {
                            // current target TIDc becomes member of source TID
                            setSrcPrimaryToMember();
                        } else if (((ReconfigMultipleOperation)cmdOp).isAtLeastOneOperationFailed()) {
                            // show error
                            controller.currentStepFailure("Failed to set Site Name and Site ID " +
                                    "on some NE shelves.");
                        } else {
                            // neither all complete nor any failed: possibly a time out
                            controller.currentStepFailure("Failed to set Site Name and Site ID " +
                                    "on some NE shelves. Possible time out.");
                        }
                    } else {
                        // show error
                        controller.currentStepFailure("Failed to set Site name and Site ID " +
                                "on all NE shelves.");
                    }
                }

                // Each edAdjCmd reply, whether it succeeded or failed, counts down the
                // modification counter kept by common.
                if (cmdOp.toString().equals("edAdjCmd")) {
                    if (isSuccess) {
                        controller.showStatusMessage("Complete: edAdjCmd: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
                        common.decrModelCounterForAdjModification();
                        // When the last counted edit succeeds, ADJs are marked as set to the
                        // source and all affected ADJs are read again. Because isRtrvFirstAdjs is
                        // false, those replies go through the countdown path, where the set flag
                        // stops further edits.
                        if (common.getModelCounterForAdjModification() <= 0) {
                            common.setAreAllAdjsSetToSource(true);
                            common.rtrvAllAdjs(this.getCommandListener(), 
                                common.getAffectedNEList(common.getSourceShelfTid()));
                        }
                    } else {
                        // Each failed edit fails the current step. If the failed reply is also the
                        // last one counted, the whole step fails too.
                        controller.currentStepFailure("FAILED: edAdjCmd: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
                        common.decrModelCounterForAdjModification();
                        if (common.getModelCounterForAdjModification() <= 0) {
                            controller.stepFailure("Not all adjacency edits were completed successfully!");
                        }
                    }
                }
                controller.setDefaultCursor();
            }
            // Validate current screen
            stepView.validateScreen();
        }
    }
}
