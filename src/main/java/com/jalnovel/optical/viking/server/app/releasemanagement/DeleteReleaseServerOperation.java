/*
 * Builds the DLT-RELEASE-SERVER command for a shelf, lets the caller pick the server through
 * SERVERID, and maps raw error codes to the delete-server messages. Unlike the release operations
 * beside it, it registers no reply patterns, so it has no cleanUp override.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;

/**
 * Runs DLT-RELEASE-SERVER; there are no reply patterns, so completion comes from commandCompleted.
 */
public final class DeleteReleaseServerOperation extends EventDrivenTL1Operation implements ReleaseManagementResource {
			
    public DeleteReleaseServerOperation(Viking ne,  String shelfAid) {
        super(ne);
        
        setCommand("DLT-RELEASE-SERVER");
        
        // A null shelf AID leaves the AID unset.
        if (shelfAid != null) {
            setAID(shelfAid);
        }
    }
	
	/**
	 * Only the exact text "Server 1" selects server 1; any other value selects 2, and a null value
	 * throws NullPointerException.
	 */
	public void setServerType(String value){
    	if(value.equals("Server 1")){
    		setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "SERVERID", "1");
    	}else {
    		setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "SERVERID", "2");
    	}
    }
    
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        
        // Null, "flow" and "time" map to the delete-server failure, busy and timeout texts; any
        // other code goes to the parent mapping.
        if (rawError == null) {
            userError = DELETE_RELEASE_SERVER_FAILURE;
        }
        else if ("flow".equals(rawError)) {
            userError = DELETE_RELEASE_SERVER_BUSY;
        }
        else if("time".equals(rawError)) {
        	userError = DELETE_RELEASE_SERVER_TIMEOUT;
        }
        else {
            userError = super.getUserError(rawError);
        }
        
        return userError;
    }
    
    @Override
    protected void commandCompleted() {
        // Every completion is forwarded with null, unlike EnterReleaseServerOperation, which
        // forwards only when SiteManager.oneControlLaunch is set.
        commandCompleted(null);
    }
}
