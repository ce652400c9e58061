/*
 * Builds a CHK-RELEASE command that carries the quoted URL from construction. Optional setters add
 * a release number and the MINIMAL, OPTIMIZED and SERVICEBUNDLE parameters, and these must be
 * called before execute. The result is decided by two whole-response patterns, one for passed and
 * one for failed. execute registers both and cleanUp removes both.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.ProtocolOperation;

import java.util.HashSet;

public final class CheckReleaseOperation extends ProtocolOperation implements ReleaseManagementResource {
	
	/**
	 * [\s\S]* matches any character including line breaks, so the phrase may sit anywhere in a
	 * multi-line response.
	 */
	private static final String CHECK_RELEASE_PASSED_REGEX = 
		"^[\\s\\S]*Check Release passed[\\s\\S]*$";
	
	private static final String CHECK_RELEASE_FAILED_REGEX = 
		"^[\\s\\S]*Check Release failed[\\s\\S]*$";
	
    public CheckReleaseOperation(Viking ne, String shelfAid, URLModel url) {
        super(ne, url);
        
        setCommand("CHK-RELEASE");
        
        if (shelfAid != null) {
            setAID(shelfAid);
        }
        
        // url must be non-null, since getUrl and toString are called on it. Both forms are trimmed
        // and wrapped in double quotes, and setParameter receives the getUrl text alongside the
        // toString text.
        String quotedURL  = "\"" + url.getUrl().trim() + "\"";
        String maskedUrl  = "\"" + url.toString().trim() + "\"";
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "URL", quotedURL, maskedUrl);
    }
    
    
    /**
     * The release number goes into positional slot 0 of COMMAND_DEFAULT_PD_BLOCKNUM, not into a
     * named parameter.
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
    
	/**
	 * Joins the bundles with & in HashSet iteration order, which is unspecified. For example, {A,
	 * B} builds "A&B&", length 4, and delete(3, 4) leaves "A&B". The set must be non-empty: with
	 * no bundles, start is -1 and delete throws StringIndexOutOfBoundsException.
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
     * null maps to CHECK_FAILURE, and flow and time map to CHECK_BUSY and CHECK_TIMEOUT; any other
     * code uses the superclass mapping.
     */
    @Override
    protected String getUserError(String rawError) {
        String userError = null;
        
        if (rawError == null) {
            userError = CHECK_FAILURE;
        }
        else if ("flow".equals(rawError)) {
            userError = CHECK_BUSY;
        }
        else if("time".equals(rawError)) {
        	userError = CHECK_TIMEOUT;
        }
        else {
            userError = super.getUserError(rawError);
        }
        
        return userError;
    }
    
    @Override
    public void execute() {
        addCompletionPattern(CHECK_RELEASE_PASSED_REGEX);
        addFailurePattern(CHECK_RELEASE_FAILED_REGEX);
        super.execute();
    }
    
    /**
     * Removes exactly the two patterns that execute added, so any pattern added there needs a
     * matching removal here.
     */
    @Override
    public void cleanUp() {
        removeCompletionPattern(CHECK_RELEASE_PASSED_REGEX);
        removeFailurePattern(CHECK_RELEASE_FAILED_REGEX);
        super.cleanUp();
    }
    
    /**
     * There is no off form: calling this always sends OPTIMIZED=Y.
     */
    public void setOptimizedParameter() {
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "OPTIMIZED","Y");

    }
}
