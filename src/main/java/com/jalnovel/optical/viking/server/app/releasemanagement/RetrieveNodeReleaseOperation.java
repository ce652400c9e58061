package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * <b>RetrieveNodeReleaseOperation</b> fetches details of the Member shelf release from the details in the
 * RTRV-NODE-RELEASE command of the VikingManager.
 * 
 */
public final class RetrieveNodeReleaseOperation extends TL1Operation implements ReleaseManagementResource {

    /**
     * Stores all the details of the software release gathered after successfully parsing the TL1 response.
     */
    private Map<String, HashSet<String>> returnData = new HashMap<String, HashSet<String>>();

    /**
     * Creates a RetrieveNodeReleaseOperation.
     * 
     * @param ne
     *            Operation manager
     * @param shelfAid
     *            String represents the shelf Access Identifier (not used by this command).
     */
    public RetrieveNodeReleaseOperation(Viking ne, String shelfAid) {
        super(ne);
        setCommand("RTRV-NODE-RELEASE");
    }

    /**
     * Executes the RetrieveNodeReleaseOperation.
     * 
     * @see com.jalnovel.common.model.Operation#execute()
     */
    public void execute() {
        // Clears the results of a previous run so a re-executed operation does not report releases
        // from an earlier response.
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
        // Lines with fewer than two blocks carry no release and are skipped.
        if (tl1Line.getBlockCount() >= 2) {
            String release = new String(tl1Line.getItem(1, 0));
            if (null != tl1Line.getBlock(2)) {
                StringBuilder rel = new StringBuilder();
    			rel.append(tl1Line.getBlock(2));
    			// Expects block 2 to hold at least two comma-separated entries, the second of the
    			// form name=value. For "a,b=X" the value stored is "X". A shorter block throws
    			// ArrayIndexOutOfBoundsException.
    			String[] relarr = rel.toString().split(",");
    			String[] relarr2 = relarr[1].toString().split("=");
            	// Groups the values by release name. The set drops a value that repeats under the
            	// same release.
            	if(returnData.containsKey(release)) {
            		returnData.get(release).add(relarr2[1]);
            	}
            	else {
            		HashSet<String> releaseValue = new HashSet<String>();
            		releaseValue.add(relarr2[1]);
            		returnData.put(release,releaseValue);
            	}          	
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
        // Fires even when no line was parsed, so listeners can receive an empty map.
        fireOperationCompleted(returnData);
    }


    /**
     * Overridden to Specify some operation user error strings.
     * 
     * @see com.jalnovel.common.model.Operation#getUserError(java.lang.String)
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        // This value is always overwritten by the if/else chain below, so a null rawError ends up
        // with the result of super.getUserError(null).
        if (rawError == null) {
            userError = RETRIEVE_RELEASE_FAILURE;
        }

        if ("flow".equals(rawError)) {
            userError = RETRIEVE_RELEASE_BUSY;
        } else if ("time".equals(rawError)) {
            userError = RETRIEVE_RELEASE_TIMEOUT;
        } else {
            userError = super.getUserError(rawError);
        }
        return userError;
    }
     
}
