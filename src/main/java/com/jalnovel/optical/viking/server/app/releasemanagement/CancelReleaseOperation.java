/*
 * Builds a CANC-RELEASE command, optionally aimed at a shelf AID, and maps raw error codes to
 * cancel-specific messages. A response matching the cancelled-release pattern counts as
 * completion. execute registers that pattern before delegating, and cleanUp removes it, so the two
 * must stay paired.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;

public final class CancelReleaseOperation extends EventDrivenTL1Operation implements ReleaseManagementResource {
	
	/**
	 * Uses .* rather than [\s\S]*, so the text around the message cannot span a line break; the
	 * group captures whatever sits between the single quotes.
	 */
	private static final String RELEASE_CANCELLED = "^.*Release\\s*'(.*)'\\s*Successfully Cancelled.*$";
	
    // All the arguments needed for building up the CLI command are passed in
    // as constructor arguments.
    public CancelReleaseOperation(Viking ne, String shelfAid) {
        super(ne);
        
        setCommand("CANC-RELEASE");
        // A null shelfAid leaves the AID unset instead of passing null on.
        if (shelfAid != null) {
            setAID(shelfAid);
        }
    }
    
    /**
     * null maps to CANCEL_FAILURE, and the exact strings flow and time map to CANCEL_BUSY and
     * CANCEL_TIMEOUT; every other code goes to the superclass mapping.
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        
        if (rawError == null) {
            userError = CANCEL_FAILURE;
        }
        else if ("flow".equals(rawError)) {
            userError = CANCEL_BUSY;
        }
        else if("time".equals(rawError)) {
        	userError = CANCEL_TIMEOUT;
        }
        else {
            userError = super.getUserError(rawError);
        }
        
        return userError;
    }
    
    @Override
    public void execute() {
        addCompletionPattern(RELEASE_CANCELLED);
        super.execute();
    }
    
    @Override
    protected void cleanUp() {
        removeCompletionPattern(RELEASE_CANCELLED);
        super.cleanUp();
    }
}
