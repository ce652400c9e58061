package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>RetrieveSoftwareVersionOperation</b> fetches details of the Member shelf release from the details in the
 * RTRV-SW-VER command of the VikingManager.
 * 
 */
public final class RetrieveSoftwareVersionOperation extends TL1Operation implements ReleaseManagementResource {

    /**
     * Stores all the details of the software release gathered after successfully parsing the TL1 response.
     */
    private Map<String, VikingRelease> returnData = new HashMap<String, VikingRelease>();


    /**
     * Creates a RetrieveSoftwareVersionOperation for the specified shelf.
     * 
     * @param ne
     *            Operation manager
     * @param shelfAid
     *            String represents the shelf Access Identifier the software version should be retrieved for.
     */
    public RetrieveSoftwareVersionOperation(Viking ne, String shelfAid) {
        super(ne);
        if (shelfAid != null) {
			setAID(shelfAid);
		}
        setCommand("RTRV-SW-VER");
    }

    /**
     * Executes the RetrieveSoftwareVersionOperation.
     * 
     * @see com.jalnovel.common.model.Operation#execute()
     */
    public void execute() {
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
    	int numberOfBlocks = tl1Line.getBlockCount();
        // The version is chosen by block count. One block is the version itself. With two blocks,
        // the first is "No Input AID", empty, or a SHELF AID followed by the version. With three
        // blocks, the version is in block 2 after "Input AID specified". Any other layout stores
        // an empty version.
        if (numberOfBlocks > 0) {
            String firstBlock = tl1Line.getBlock(0).trim();
            String shelfAid = "";
            String swVersion = "";
            if(numberOfBlocks == 1){
            	swVersion = firstBlock;
            }
            else if(numberOfBlocks == 2){
	            if ("No Input AID".equals(firstBlock) || "".equals(firstBlock)) {
	                swVersion = tl1Line.getBlock(1).trim();
	            }
            	
            	if (firstBlock.startsWith("SHELF")) {
	                shelfAid = firstBlock.trim();
	                swVersion = tl1Line.getBlock(1).trim();
	            }
            }
            else if(numberOfBlocks == 3){
        	    if(firstBlock.equals("Input AID specified")){
        		   swVersion = tl1Line.getBlock(2).trim();
        	   }
            }
            VikingRelease currentRelease = new VikingRelease(swVersion,true);
            // The key is "" unless the line named a SHELF AID, so an unkeyed later line replaces
            // an earlier one.
            returnData.put(shelfAid, currentRelease);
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
            userError = RETRIEVE_SOFTWARE_VERSION_FAILURE;
        }

        if ("flow".equals(rawError)) {
            userError = RETRIEVE_SOFTWARE_VERSION_BUSY;
        } else if ("time".equals(rawError)) {
            userError = RETRIEVE_SOFTWARE_VERSION_TIMEOUT;
        } else {
            userError = super.getUserError(rawError);
        }
        return userError;
    }
    
    /**
     * Override of the commandCompleted() method in Operation class.
     * 
     * @see com.jalnovel.common.model.Operation#commandCompleted()
     */
    @Override
    protected void commandCompleted() {
    	fireOperationCompleted(returnData);
    	// Clears the data after listeners have been notified.
    	cleanUp();
    }
}
