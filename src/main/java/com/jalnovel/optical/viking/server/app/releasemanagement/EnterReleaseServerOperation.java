/*
 * Builds an ENT-RELEASE-SERVER command with a quoted URL, an optional shelf AID, an optional
 * release number and a SERVERID picked from a label. Unlike the other release operations it
 * registers no response patterns. Its completion hook forwards commandCompleted(null) only when
 * SiteManager.oneControlLaunch is set. Error mapping cuts a multi-line IEAE message down to its
 * second line.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.SiteManager;

public final class EnterReleaseServerOperation extends EventDrivenTL1Operation implements ReleaseManagementResource {
    
    public EnterReleaseServerOperation(Viking ne, String shelfAid, URLModel url) {
        super(ne);
        
        setCommand("ENT-RELEASE-SERVER");
        
        if (shelfAid != null) {
            setAID(shelfAid);
        }
        // url must be non-null; both its getUrl and toString forms are trimmed and quoted.
        String quotedURL  = "\"" + url.getUrl().trim() + "\"";
        String maskedUrl  = "\"" + url.toString().trim() + "\"";
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "URL", quotedURL, maskedUrl);
    }
    
    
    public void setReleaseNumber(String value){
    	setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, value);
    }
    
    /**
     * Only the exact label "Server 1" gives SERVERID=1, and any other text gives 2. A null value
     * throws NullPointerException at equals.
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
        
        if (rawError == null) {
            userError = SET_RELEASE_SERVER_FAILURE;
        }
        else if ("flow".equals(rawError)) {
            userError = SET_RELEASE_SERVER_BUSY;
        }
        else if("time".equals(rawError)) {
        	userError = SET_RELEASE_SERVER_TIMEOUT;
        }else {
            userError = super.getUserError(rawError);
        }
        // If the error is IEAE get the proper error message and return it to the user
        if("IEAE".equalsIgnoreCase(rawError)){
        	String[] errors = userError.split("\n");
        		if(errors.length > 1){
        			userError =userError.split("\n")[1];
        		}
        	}
        return userError;
    }
    
    /**
     * Replaces the superclass version without calling it: if oneControlLaunch is false, nothing
     * happens.
     */
    @Override
    protected void commandCompleted() {
        if (SiteManager.oneControlLaunch)
            commandCompleted(null);
    }
    
    
}
