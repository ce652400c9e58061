/*
 * Builds a DLT-RELEASE command with the release name in positional slot 0, an optional shelf AID
 * and, through the four-argument constructor, a URL. Setters add MINIMAL, MEMBERONLY, SP1ONLY and
 * SERVICEBUNDLE. The URL is added only when setMinimalParameter runs. execute registers one
 * completion pattern, for a deleted release, and two failure patterns, for a release still running
 * and for one not found; cleanUp removes the same three.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;

import java.util.HashSet;

public final class DeleteReleaseOperation extends EventDrivenTL1Operation implements ReleaseManagementResource {
	
	/**
	 * The group captures the text between the quotes, and [\s\S]* lets the message appear anywhere
	 * in a multi-line response.
	 */
	private static final String RELEASE_DELETED_REGEX = "^[\\s\\S]*Release\\s*'(.*)'\\s*has been deleted[\\s\\S]*$";
	
	private static final String CURRENT_RELEASE_REGEX = "^[\\s\\S]*Release\\s*'(.*)'\\s*is currently running on local node[\\s\\S]*$";

	private static final String RELEASE_NOT_FOUND_REGEX = "^[\\s\\S]*Release\\s*'(.*)'\\s*not found[\\s\\S]*$";
	
	/**
	 * Stays null unless the four-argument constructor supplies a URL; only setMinimalParameter
	 * reads it.
	 */
	private URLModel urlModel=null; 
	
	
    /**
     * With this constructor urlModel stays null, so no URL parameter is ever added.
     */
    public DeleteReleaseOperation(Viking ne, String shelfAid, String release) {
        super(ne);
        
        setCommand("DLT-RELEASE");
        
        if (shelfAid != null) {
            setAID(shelfAid);
        }
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, release);

    }
    
    public DeleteReleaseOperation(Viking ne, String aid, String release,URLModel urlDel) {
        super(ne);
        urlModel=urlDel;
        setCommand("DLT-RELEASE");
        
        if (aid != null) {
            setAID(aid);
        }
        
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, release);


    }
    
    public void setMinimalParameter(boolean minimal) {
		
    	String minimalParm;
    	if (minimal) {
    		minimalParm = "Y";
    	} else {
    		minimalParm = "N";    		
    	}
    	
    	// This is the only place the URL is added, so a caller who never calls setMinimalParameter
    	// sends no URL. An empty getUrl() also suppresses it, and unlike the check and deliver
    	// commands the URL is not trimmed.
    	if( (urlModel != null) && (urlModel.getUrl().length() > 0) ){
        	setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "URL", "\""+urlModel.getUrl()+"\"", "\""+urlModel.toString()+"\"");	
        }
    	setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MINIMAL", minimalParm);      
    }
    
    /**
     * Only true adds MEMBERONLY=Y; false adds nothing.
     */
    public void setMembershelfParameter(boolean full) {
        if(full){
        	setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MEMBERONLY", "Y");
        }
    }
    
    
	/**
	 * Joins the bundles with &, so {A, B} gives "A&B&" and deleting the last character leaves
	 * "A&B". The order follows HashSet iteration. An empty set makes start -1, and delete then
	 * throws StringIndexOutOfBoundsException.
	 */
	public void setServiceBundles(HashSet<String> bundles) {
		StringBuilder servicebundle = new StringBuilder();
		for (String i: bundles) {
			servicebundle.append(i);
			servicebundle.append("&");
		}
		int start = servicebundle.length() - 1;
		int end = servicebundle.length();
		    
		servicebundle.delete(start, end);;
			
		setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "SERVICEBUNDLE", servicebundle.toString());
	}

    /**
     * Only true adds SP1ONLY=Y; false adds nothing.
     */
    public void setOptimalParameter(boolean full) {
        if(full){
        	setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "SP1ONLY", "Y");
        }
    }
    
    /**
     * null, flow and time map to DELETE_FAILURE, DELETE_BUSY and DELETE_TIMEOUT; other codes go to
     * the superclass mapping.
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        
        if (rawError == null) {
            userError = DELETE_FAILURE;
        }
        else if ("flow".equals(rawError)) {
            userError = DELETE_BUSY;
        }
        else if("time".equals(rawError)) {
        	userError = DELETE_TIMEOUT;
        }
        else {
            userError = super.getUserError(rawError);
        }
        
        return userError;
    }
    
    @Override
    public void execute() {
        addCompletionPattern(RELEASE_DELETED_REGEX);
        addFailurePattern(CURRENT_RELEASE_REGEX);
        addFailurePattern(RELEASE_NOT_FOUND_REGEX);
        super.execute();
    }
    
    /**
     * Removes the same three patterns that execute registered, keeping the two lists in step.
     */
    @Override
    protected void cleanUp() {
        removeCompletionPattern(RELEASE_DELETED_REGEX);
        removeFailurePattern(CURRENT_RELEASE_REGEX);
        removeFailurePattern(RELEASE_NOT_FOUND_REGEX);
        super.cleanUp();
    }
}
