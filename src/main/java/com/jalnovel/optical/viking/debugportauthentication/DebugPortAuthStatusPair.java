package com.jalnovel.optical.viking.debugportauthentication;

/**
 * Per-shelf debug port authentication settings, all held as strings.
 */
public class DebugPortAuthStatusPair implements DebugPortResourceAdapter {
   
    /**
     *  this is the shelf id (AID)
     */  
	private String shelfAid;
    private String debugPortAuthStatus; 
    private String debugPortHostOnlyStatus ;
    
    private String grpcUPC;
    private String validationCertExpPeriod;
    private String serverCertExpPeriod;
    private String zeroizationMode;
    private String autoTerminateMode;
    private String challengeResponse;
    private String securityStatus;
    
    /**
     * Instantiates a new debug port auth status pair.
     *
     * @param shelfAid the shelf aid
     * @param debugPortAuthStatus the debug port auth status
     * @param debugPortHostOnlyStatus the debug port host only status
     */
    DebugPortAuthStatusPair(String shelfAid,	 String debugPortAuthStatus, String debugPortHostOnlyStatus, 
    		String grpcUPC, String validationCertExpPeriod, String serverCertExpPeriod, String zeroizationMode, 
    		String autoTerminateMode, String challengeResponse, String securityStatus) {
        this.shelfAid = shelfAid;
        this.debugPortAuthStatus = debugPortAuthStatus;
        // Matching ignores case, and any value other than ON, including an empty string, is stored
        // as OFF. A null status throws a NullPointerException here.
        if(debugPortHostOnlyStatus.equalsIgnoreCase(ON))
        	this.debugPortHostOnlyStatus = ON;
        else
        	this.debugPortHostOnlyStatus = OFF;

        	// These fields are assigned after the if/else and always run; the indentation does not
        	// put them under the else branch.
        	this.grpcUPC = grpcUPC;
        	this.validationCertExpPeriod = validationCertExpPeriod;
        	this.serverCertExpPeriod = serverCertExpPeriod;
        	this.zeroizationMode = zeroizationMode;
        	this.autoTerminateMode = autoTerminateMode;
        	this.challengeResponse = challengeResponse;
        	this.securityStatus = securityStatus;
    }
    
    
    /**
     * The shelf AID can change after construction, but the host-only status is normalised only in
     * the constructor and has no setter.
     */
    public void setShelf(String shelfAid) {
        this.shelfAid = shelfAid;
    }
    
    public String getShelf() {
        return shelfAid;
    }
    
   
    /**
     * Gets the authentication status.
     *
     * @return the authentication status
     */
    public String getAuthenticationStatus() {
        return debugPortAuthStatus;
    }
    
    /**
     * Gets the host only status.
     *
     * @return the host only status
     */
    public String getHostOnlyStatus() {
        // Always the ON or OFF constant from the interface, never the caller's original spelling.
        return debugPortHostOnlyStatus;
    }

    /**
     * Gets the grpcUPC.
     *
     * @return the grpcUPC
     */
    public String getGrpcUPC() {
        return grpcUPC;
    }

    /**
     * Sets the grpcUPC.
     *
     * @param grpcUPC the grpcUPC
     */
    public void setGrpcUPC(String grpcUPC) {
        this.grpcUPC = grpcUPC;
    }

    /**
     * Gets the validationCertExpPeriod.
     *
     * @return the validationCertExpPeriod
     */
    public String getValidationCertExpPeriod() {
        return validationCertExpPeriod;
    }

    /**
     * Sets the validationCertExpPeriod.
     *
     * @param validationCertExpPeriod the validationCertExpPeriod
     */
    public void setValidationCertExpPeriod(String validationCertExpPeriod) {
        this.validationCertExpPeriod = validationCertExpPeriod;
    }

    /**
     * Gets the serverCertExpPeriod.
     *
     * @return the serverCertExpPeriod
     */
    public String getServerCertExpPeriod() {
        return serverCertExpPeriod;
    }

    /**
     * Sets the serverCertExpPeriod.
     *
     * @param serverCertExpPeriod the serverCertExpPeriod
     */
    public void setServerCertExpPeriod(String serverCertExpPeriod) {
        this.serverCertExpPeriod = serverCertExpPeriod;
    }

    /**
     * Gets the zeroizationMode.
     *
     * @return the zeroizationMode
     */
    public String getZeroizationMode() {
        return zeroizationMode;
    }

    /**
     * Sets the zeroizationMode.
     *
     * @param zeroizationMode the zeroizationMode
     */
    public void setZeroizationMode(String zeroizationMode) {
        this.zeroizationMode = zeroizationMode;
    }

    /**
     * Gets the autoTerminateMode.
     *
     * @return the autoTerminateMode
     */
    public String getAutoTerminateMode() {
        return autoTerminateMode;
    }

    /**
     * Sets the autoTerminateMode.
     *
     * @param autoTerminateMode the autoTerminateMode
     */
    public void setAutoTerminateMode(String autoTerminateMode) {
        this.autoTerminateMode = autoTerminateMode;
    }

    /**
     * Gets the challengeResponse.
     *
     * @return the challengeResponse
     */
    public String getChallengeResponse() {
        return challengeResponse;
    }

    /**
     * Sets the challengeResponse.
     *
     * @param challengeResponse the challengeResponse
     */
    public void setChallengeResponse(String challengeResponse) {
        this.challengeResponse = challengeResponse;
    }

    /**
     * Gets the securityStatus.
     *
     * @return the securityStatus
     */
    public String getSecurityStatus() {
        return securityStatus;
    }

    /**
     * Sets the securityStatus.
     *
     * @param securityStatus the securityStatus
     */
    public void setSecurityStatus(String securityStatus) {
        this.securityStatus = securityStatus;
    }

}
