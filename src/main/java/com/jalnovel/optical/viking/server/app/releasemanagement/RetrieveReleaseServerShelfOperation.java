package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>RetrieveReleaseServerShelfOperation</b> fetches details of the release servers of a shelf from the
 * RTRV-RELEASE-SERVER command response.
 */
public final class RetrieveReleaseServerShelfOperation extends TL1Operation implements ReleaseManagementResource {

    /**
     * This list is never filled; results are kept in returnData.
     */
    List<ReleaseServerData> releaseServerList = new ArrayList<ReleaseServerData>(2);

    /**
     * Stores all the details of the release servers gathered after successfully parsing the TL1 response.
     */
    private Map<String, List<ReleaseServerData>> returnData = new HashMap<String, List<ReleaseServerData>>(); 
    
    /**
     * Creates a RetrieveReleaseServerShelfOperation for the specified shelf.
     * 
     * @param ne
     *            Operation manager
     * @param shelfAid
     *            String represents the shelf Access Identifier the release servers should be retrieved for.
     */
    public RetrieveReleaseServerShelfOperation(Viking ne, String shelfAid) {
        super(ne);
        if (shelfAid != null) {
            setAID(shelfAid);
        }
        setCommand("RTRV-RELEASE-SERVER");
        // setTimeout(360) gives this sub-operation a longer timeout than the TL1Operation setting.
        setTimeout(360);
        
    }

    /**
     * Override of the parseLine method in <b>TL1Operation</b>.
     * 
     * @param tl1Line
     *            single parsed TL1 command line, where each line contains the URL, SERVERID and STATUS of a
     *            release server
     */
    @Override
    protected void parseLine(TL1Line tl1Line) {
    	
        int numberOfBlocks = tl1Line.getBlockCount();
        // Only lines with more than two blocks are parsed. The URL, SERVERID and STATUS values are
        // read as named items of block 2.
        if (numberOfBlocks > 2) {
        	String shelfAid = tl1Line.getItem(0, 0);
        	if(null!=shelfAid){
        		shelfAid=shelfAid.trim();
        	}
        	else{
        		shelfAid="";
        	}
        	String releaseServer = tl1Line.getNamedItemValueFromBlock("URL", 2);
            if(null!=releaseServer){
            	releaseServer=releaseServer.trim();
            }
            else{
            	releaseServer="";
            }
            String serverID = tl1Line.getNamedItemValueFromBlock("SERVERID", 2);
            if(null!=serverID){
            	// A SERVERID of "2" maps to "Server 2" and any other value to "Server 1". A
            	// missing SERVERID shows as " -".
            	if(serverID.trim().equals("2")){
            		serverID="Server 2";
            	}
            	else{
            		serverID="Server 1";
            	}
            }
            else{
            	serverID=" -";
            }
            
            String serverStatus = tl1Line.getNamedItemValueFromBlock("STATUS", 2); 
            if(null!=serverStatus){
            	serverStatus=serverStatus.trim();
            }
            else
            	serverStatus="";
            List<ReleaseServerData> serverDataList = new ArrayList<ReleaseServerData>();
            ReleaseServerData serverData = new ReleaseServerData(releaseServer,serverStatus,serverID);
            serverDataList.add(serverData);
            // A shelf AID that repeats gets its servers appended to the shelf's existing list.
            if(returnData.containsKey(shelfAid)) {
            	returnData.get(shelfAid).add(serverData);
            }
            else {
            	returnData.put(shelfAid, serverDataList);
            }
            
                 
        }
       
    }
    
    
    /**
     * Override of the getUserError() method in Operation class.
     * 
     * @see com.jalnovel.common.model.Operation#getUserError(java.lang.String)
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        if (rawError == null) {
            userError = RETRIEVE_RELEASE_SERVER_FAILURE;
        }

        if ("flow".equals(rawError)) {
            userError = RETRIEVE_RELEASE_SERVER_BUSY;
        } else if ("time".equals(rawError)) {
            userError = RETRIEVE_RELEASE_SERVER_TIMEOUT;
        } else {
            userError = super.getUserError(rawError);
        }
        return userError;
    }

    /**
     * Method for sending the prepared release server data to the listeners
     */
    public void fireOperationCompleted(Object obj) {
        // Ignores the argument and always sends this operation's returnData. After cleanUp that
        // value is null.
        super.fireOperationCompleted(returnData);
    }
    
    /**
     * Clean up class data.
     */
    protected void cleanUp() {        
        returnData = null;
        super.cleanUp();
    }
}
