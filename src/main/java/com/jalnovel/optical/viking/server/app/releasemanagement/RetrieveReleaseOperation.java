/*
 * Sends the RTRV-RELEASE TL1 command, optionally for one shelf AID, and turns each response line
 * into a VikingRelease grouped by shelf AID in a VikingReleaseList. The constructor adds
 * INCSERVICEBUNDLE=Y when isNoReleaseMismatch finds the product, or every available member shelf,
 * at a high enough release. parseLine fills the map line by line and reads an optional third block
 * of bundle=state pairs into delivered and recommended lists. commandCompleted then fires the map
 * to listeners, or a TL1 parse error when no line produced a release.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>RetrieveReleaseOperation</b> fetches details of the Member shelf release from the details in the
 * RTRV-RELEASE command of the VikingManager.
 * 
 */
public final class RetrieveReleaseOperation extends TL1Operation implements
        ReleaseManagementResource {

    /**
     * Stores all the details of the software release gathered after successfully parsing the TL1 response.
     */
    private Map<String, VikingReleaseList> returnData = new HashMap<String, VikingReleaseList>();


    /**
     * Creates a RetrieveReleaseOperation for the specified shelf.
     * 
     * @param ne
     *            Operation manager
     * @param shelfAid
     *            String represents the shelf Access Identifier the releases should be retrieved for.
     */
    public RetrieveReleaseOperation(Viking ne,String shelfAid) {
        super(ne);
        setCommand("RTRV-RELEASE");
        
        // The service bundle parameter is added only when the release check passes.
        if(isNoReleaseMismatch(ne)){
        	setParameter("INCSERVICEBUNDLE", "Y");
        }
        // With a null AID no AID is set on the command.
        if (shelfAid != null) {
			setAID(shelfAid);
		}
        
    }

    /**
     * Executes the RetrieveReleaseOperation.
     * 
     * @see com.jalnovel.common.model.Operation#execute()
     */
    public void execute() {
        // Clearing first keeps lines from an earlier run of this same object out of the new
        // result.
        returnData.clear();
        super.execute();
    }

    /**
     * Override of the parseLine method in <b>TL1Operation</b>.
     * 
     * @param tl1Line
     *            single parsed TL1 command line, where each line contains software load information
     */
    @Override
    protected void parseLine(TL1Line tl1Line) {
        // Lines with fewer than two blocks are skipped. Block 0 item 0 is the shelf AID, block 1
        // item 0 the release name, and block 1 item 1 an optional completeness tag.
        if (tl1Line.getBlockCount() >= 2) {       	
            String shelfAid = tl1Line.getItem(0,0).trim();
            VikingRelease release = new VikingRelease(tl1Line.getItem(1,0)); 
            // Any tag other than the three checked values leaves all completeness flags unset.
            if(tl1Line.getItemCount(1) > 1){
            	String tag = tl1Line.getItem(1,1);
            	if("INCOMPLETE".equals(tag)){
            		release.setIncomplete(true);
            	}
            	else if("PARTIAL".equals(tag)){
            		release.setPartial(true);
            	}
            	else if("COMPLETE".equals(tag)) {
            		release.setComplete(true);
            	}
            }
            StringBuilder serviceBundles = null,recommendedSRBD = null;
            // Without a third block the delivered and recommended values are never set.
            if (null != tl1Line.getBlock(2)) {
            	serviceBundles = new StringBuilder();
            	recommendedSRBD = new StringBuilder();
            	serviceBundles.append("");
            	recommendedSRBD.append("");
            	serviceBundles.append(tl1Line.getBlock(2));
            	if(serviceBundles.length() > 0){
            		// Example: "A=DLVRD,B=RCMD,C=DLVRD" gives delivered "A,C" and recommended "B".
            		// States are compared ignoring case, other states are dropped, and each entry
            		// is read as name=state.
            		String[] splitterComa = serviceBundles.toString().split(",");
            		// The builder is emptied and reused to collect the delivered names.
            		serviceBundles.delete(0, serviceBundles.length());
            		for(String tt : splitterComa){
            			String[] splitter = tt.split("=");
            			if(splitter[1].equalsIgnoreCase("DLVRD")){
            				serviceBundles.append(splitter[0]);
            				serviceBundles.append(",");
            			}
            			if(splitter[1].equalsIgnoreCase("RCMD")){
            				recommendedSRBD.append(splitter[0] + ",");
            			}
            		}
            		// Drops the trailing comma; if nothing matched, the result stays an empty
            		// string.
            		if(serviceBundles.length() > 0){
            			serviceBundles.deleteCharAt(serviceBundles.length() - 1);
            		}
            		release.setSRBDDelivered(serviceBundles.toString());
            		if(recommendedSRBD.length() > 0){
            			recommendedSRBD.deleteCharAt(recommendedSRBD.length() - 1);
            		}
            		release.setSRBDRecommended(recommendedSRBD.toString());
            	}
            	
            }
            // Releases are grouped per shelf AID, and a new list is created on the first line for
            // a shelf.
            VikingReleaseList list = returnData.get(shelfAid);
            if (list != null) {
                list.add(release);
            } else {
                list = new VikingReleaseList();
                list.add(release);
                returnData.put(shelfAid, list);
            }
        }
    }

    /**
     * Override of the commandCompleted() method in Operation class.
     * 
     * @see com.jalnovel.common.model.Operation#commandCompleted()
     */
    @Override
    protected void commandCompleted() {
    	// An empty map is reported as a failure rather than as an empty successful result.
    	if(!returnData.isEmpty()){
    		fireOperationCompleted(returnData);
    	}
    	else{
    		fireOperationFailed(new OperationError(TL1_PARSE_ERROR, TL1_PARSE_ERROR), null);
    	}
    }


    /**
     * Overridden to Specify some operation user error strings.
     * 
     * @see com.jalnovel.common.model.Operation#getUserError(java.lang.String)
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        if (rawError == null) {
            userError = RETRIEVE_RELEASE_FAILURE;
        }

        // "flow" maps to the busy text and "time" to the timeout text, and any other value is
        // passed to the superclass.
        if ("flow".equals(rawError)) {
            userError = RETRIEVE_RELEASE_BUSY;
        } else if ("time".equals(rawError)) {
            userError = RETRIEVE_RELEASE_TIMEOUT;
        } else {
            userError = super.getUserError(rawError);
        }
        return userError;
    }

    /**
     * With the TIDc property on, the result is true only if each available member shelf is a CPL
     * shelf at release 5 or above, or at release 9 or above. The first shelf that fails ends the
     * loop with false, and an empty list also gives false. Otherwise the product's own shelf type
     * and release are judged the same way. Example: shelves at releases 10 and 8, neither CPL,
     * give false at the second shelf.
     */
    public boolean isNoReleaseMismatch(Viking product){
    	boolean is90AndAbove = false;
    	Object tidcEnabled = product.getProductProperty("TIDc");
        // equals(true) compares against a boxed Boolean, so only a Boolean true property value
        // matches.
        if(null != tidcEnabled && tidcEnabled.equals(true)){
        	ShelfModel model = (ShelfModel)product.getShelfModel();
        	MemberShelfModel myMemberShelfModel = model.getMemberShelfModel();
        	List<MemberShelf> available = myMemberShelfModel.getAvailable();
        	for(MemberShelf shelf : available){
        		if((shelf.isCPLShelf() && shelf.getRelease() >= 5) || shelf.getRelease() >= 9){
        			is90AndAbove = true;
        		}
        		else{
        			is90AndAbove = false;
        			break;
        		}
        	}
        }
        else{
        	is90AndAbove = (product.getShelfType().contains(CPL) && product.getRelease() >= 5) || product.getRelease() >= 9; 
        }
        return is90AndAbove;
    }
 }
