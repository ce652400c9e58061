/*
 * Builds a DLVR-RELEASE command that always carries the quoted URL. Optional setters add a release
 * number and the MINIMAL, OPTIMIZED, COMBO and SERVICEBUNDLE parameters before execute. execute
 * registers one success pattern and seven failure patterns, for checksum, file transfer, failed
 * state, release count, catalog processing, a generic failure and an invalid name. cleanUp removes
 * the same eight. Raw codes null, flow and time map to deliver-specific messages.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.ProtocolOperation;

import java.util.HashSet;

public final class DeliverReleaseOperation extends ProtocolOperation implements ReleaseManagementResource {
	
	/**
	 * The group captures the quoted text, and [\s\S]* lets the match span line breaks.
	 */
	private static final String RELEASE_DELIVERED_REGEX = "^[\\s\\S]*Release\\s*'(.*)'\\s*Successfully delivered[\\s\\S]*$";
	
	private static final String DELIVER_FAILED_CHECKSUM_REGEX = "^[\\s\\S]*Release\\s*'(.*)'\\s*Deliver Release failed due to  Checksum validation failure[\\s\\S]*$";
	
	private static final String FILE_TRANSFER_FAILED_REGEX = "^[\\s\\S]*Remote transfer of file '(.*)' failed[\\s\\S]*$";
	
	private static final String DELIVER_FAILED_REGEX = "^[\\s\\S]*System in DLVR-RELEASE Failed state. Please resolve[\\s\\S]*(\\w|\\.)*[\\s\\S]*$";
	
	private static final String MAX_RELEASES_REGEX = "^[\\s\\S]*Release\\s*'(.*)'\\s*Max number of releases exceeded[\\s\\S]*$";
	
	/**
	 * These three use .* and have no group. DELIVER_FAILED_DUE_TO also matches the checksum
	 * message, which contains the same phrase, so either failure pattern can flag that response.
	 */
	private static final String PROCESSING_CATALOG_FILE_FAILED_REGEX = "^.*Processing Catalog File Failed:.*$";
	
	private static final String DELIVER_FAILED_DUE_TO = "^.*Deliver Release failed due to.*$";
	
	/**
	 * A space is required right before Invalid.
	 */
	private static final String INVALID_RELEASE_NAME = "^.* Invalid Release name entered.*$";
	
	
    public DeliverReleaseOperation(Viking ne, String shelfAid, URLModel url) {
        super(ne, url);
        
        setCommand("DLVR-RELEASE");
        
        if (shelfAid != null) {
            setAID(shelfAid);
        }
        // url must be non-null. The getUrl and toString forms are each trimmed and quoted, then
        // passed together as the URL parameter.
        String quotedURL  = "\"" + url.getUrl().trim() + "\"";
        String maskedUrl  = "\"" + url.toString().trim() + "\"";
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "URL", quotedURL, maskedUrl);
        
    }
    
    /**
     * Fills positional slot 0 of COMMAND_DEFAULT_PD_BLOCKNUM.
     */
    public void setReleaseNumber(String value){
    	setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, value);
    }
    
    public void setMinimalParameter(boolean minimal) {
		
    	String minimalParm;
    	if (minimal) {
    		minimalParm = "Y";
    	} else {
    		minimalParm = "N";    		
    	}
    	
    	setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "MINIMAL", minimalParm);
       
    }
    
    public void setOptimizedParameter() {
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "OPTIMIZED","Y");
    }
    
    
    /**
     * true sends COMBO=Y and false sends COMBO=N, so unlike the Y-only setters the off value is
     * sent explicitly.
     */
    public void setDeliverFullParameter(boolean full) {
    	String minimalParm;
    	if (full) {
    		minimalParm = "Y";
    	} else {
    		minimalParm = "N";    		
    	}
    	
    	setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "COMBO", minimalParm);
    }
    
    /**
     * Joins the bundles with & in HashSet order: {A, B} gives "A&B&", trimmed to "A&B". An empty
     * set gives start -1, and delete throws StringIndexOutOfBoundsException.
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
     * null, flow and time map to DELIVER_FAILURE, DELIVER_BUSY and DELIVER_TIMEOUT; other codes go
     * to the superclass mapping.
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        
        if (rawError == null) {
            userError = DELIVER_FAILURE;
        }
        else if ("flow".equals(rawError)) {
            userError = DELIVER_BUSY;
        }
        else if("time".equals(rawError)) {
        	userError = DELIVER_TIMEOUT;
        }
        else {
            userError = super.getUserError(rawError);
        }
        
        return userError;
    }
    
    @Override
    public void execute() {
        addCompletionPattern(RELEASE_DELIVERED_REGEX);
        addFailurePattern(DELIVER_FAILED_CHECKSUM_REGEX);
        addFailurePattern(FILE_TRANSFER_FAILED_REGEX);
        addFailurePattern(DELIVER_FAILED_REGEX);
        addFailurePattern(MAX_RELEASES_REGEX);
        addFailurePattern(PROCESSING_CATALOG_FILE_FAILED_REGEX);
        addFailurePattern(DELIVER_FAILED_DUE_TO);
        addFailurePattern(INVALID_RELEASE_NAME);
        super.execute();
    }
    
    /**
     * Must remove exactly the eight patterns execute added; a pattern added there without removal
     * here would be left registered.
     */
    @Override
    public void cleanUp() {
        removeCompletionPattern(RELEASE_DELIVERED_REGEX);
        removeFailurePattern(DELIVER_FAILED_CHECKSUM_REGEX);
        removeFailurePattern(FILE_TRANSFER_FAILED_REGEX);
        removeFailurePattern(DELIVER_FAILED_REGEX);
        removeFailurePattern(MAX_RELEASES_REGEX);
        removeFailurePattern(PROCESSING_CATALOG_FILE_FAILED_REGEX);
        removeFailurePattern(DELIVER_FAILED_DUE_TO );
        removeFailurePattern(INVALID_RELEASE_NAME);
        super.cleanUp();
    }
}
