/*
 * Holds the authentication mode settings of one selected member shelf and starts the commands that
 * read and change them. retrieve sends a command set whose replies fill the default mode and the
 * six per-interface modes through the setters. editAthentication sends separate command sets for a
 * new default mode and for new interface modes. Both read the shelf's release, so setSelectedShelf
 * must be called first. Command failures come back through fireOperationError, which passes them
 * to the matching edit controller.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.authenticationmode.AMResourceI;
import com.jalnovel.optical.viking.authenticationmode.AuthenticationModeController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.SharedModel;

import java.util.Enumeration;

public class AuthModeModel extends SharedModel implements AMResourceI{

    /**
     * The shelf that every command addresses; it must be set before retrieve or edit, because both
     * read it.
     */
    private MemberShelf shelf =null;
    private String defaultAuthMode;
    private String cliAuthMode;
    private String ftpAuthMode;
    private String grpcAuthMode;
    private String restAuthMode;
    private String tL1AuthMode;
    private String netConfAuthMode;
    /**
     * Receives status text, busy state and edit errors.
     */
    private AuthenticationModeController controller=null;
    public static final String RTRV_AUTH_DFLT = "RTRV-AUTH-DFLT";
    public static final String RTRV_AUTH_MODE = "RTRV-AUTH-MODE";
    public static final String SET_AUTH_DFLT = "SET-AUTH-DFLT";
    public static final String SET_AUTH_MODE = "SET-AUTH-MODE";
    Viking session=null;

    /**
     * Returns the Viking session given to the constructor, which the commands use to send.
     */
    @Override
    public Viking getSession() {
        return session;
    }
    
    public AuthModeModel(Viking session, AuthenticationModeController amcontroller){
        super(session);
        this.session=session;
        this.controller=amcontroller;
        
        initialize();

    }
    public void retrieve() {
        // CPL shelves and unsupported releases never send a command; the status message is shown
        // and the busy state is cleared so the view is not left waiting, nor a later refresh.
        if ( (!this.getSelectedShelf().isCPLShelf()) && isSupportedRelease() ) {
            clear();
            // The retrieval set sends the default and mode retrievals together and reports
            // completion to the model.
            AuthenticationModeRtrvCommandSet retrieval = new AuthenticationModeRtrvCommandSet(this);
            retrieval.addCommand();  
            retrieval.send();
           
        }else{
            controller.showStatus(AMResourceBundle.getStringSafely("CPL_NOT_SUPPORT_ERROR"));
            controller.setBusy(false);
            retrieveInProgress = false;
        }
    }

    /**
     * Release 12 needs sub-release 10 or higher, earlier releases are rejected and later ones
     * accepted: 12.9 gives false, while 12.10 and 13.0 give true. Any exception while reading the
     * release also gives false.
     */
    private boolean isSupportedRelease() {
        try {
            if ( getSelectedShelf().getRelease() == 12 ) {
                if ( getSelectedShelf().getSubRelease() >= 10 ) {
                    return true;
                }
                return false;
            }
            if ( getSelectedShelf().getRelease() <= 12 ) {
                return false;
            }
            return true;
        } catch ( Exception e ) {
            return false;
        }
    }
    void clear(){
        
    }
    public String getDefaultAuthMode() {
        return defaultAuthMode;
    }
    /**
     * Keeps only the text after the first colon; without a colon indexOf gives -1, so the whole
     * string is kept: "X:LOCAL" becomes "LOCAL", and "LOCAL" stays "LOCAL".
     */
    public void setDefaultAuthMode(String defaultAuthMode) {
        this.defaultAuthMode= defaultAuthMode.substring(defaultAuthMode.indexOf(":")+1);
    }
    public String getCliAuthMode() {
        return cliAuthMode;
    }
    public void setCliAuthMode(String cliAuthMode) {
        this.cliAuthMode = cliAuthMode;
    }
    public String getFtpAuthMode() {
        return ftpAuthMode;
    }
    public void setFtpAuthMode(String ftpAuthMode) {
        this.ftpAuthMode = ftpAuthMode;
    }
    public String getGrpcAuthMode() {
        return grpcAuthMode;
    }
    public void setGrpcAuthMode(String grpcAuthMode) {
        this.grpcAuthMode = grpcAuthMode;
    }
    public String getRestAuthMode() {
        return restAuthMode;
    }
    public void setRestAuthMode(String restAuthMode) {
        this.restAuthMode = restAuthMode;
    }
    public String getTL1AuthMode() {
        return tL1AuthMode;
    }
    
    
    public String getNetConfAuthMode() {
        return netConfAuthMode;
    }

    public void setNetConfAuthMode(String netConfAuthMode) {
        this.netConfAuthMode = netConfAuthMode;
    }

    public void setTL1AuthMode(String tL1AuthMode) {
        this.tL1AuthMode = tL1AuthMode;
    }
    
    /**
     * On unsupported releases nothing is sent and no status is shown, unlike in retrieve.
     */
    public void editAthentication(String newDfltAuthMode, String newCLIauthMode, String newGRPCauthMode, String newTL1authMode) {
        if (isSupportedRelease()) {
            // The default is sent only when it differs from the stored value, in its own command
            // set, so its completion and errors carry SET_AUTH_DFLT.
            if ((newDfltAuthMode != null) && (!newDfltAuthMode.equals(getDefaultAuthMode()))) {
				AuthenticationModeEditCommandSet cSet = new AuthenticationModeEditCommandSet(this, SET_AUTH_DFLT);
				AMSetAuthDflt cSetdflt = new AMSetAuthDflt(this, newDfltAuthMode);
				cSet.add(cSetdflt);
				cSet.send();
			}

            // A single SET_AUTH_MODE set carries all three interface modes when at least one is
            // given; null ones are passed to the command as they are.
            if ((newCLIauthMode != null) || (newGRPCauthMode != null) || (newTL1authMode != null)) {
               AuthenticationModeEditCommandSet cSet = new AuthenticationModeEditCommandSet(this, SET_AUTH_MODE);
               AMSetAuthMode csetAuthMode = new AMSetAuthMode(this, newCLIauthMode, newGRPCauthMode, newTL1authMode);
               cSet.add(csetAuthMode);
               cSet.send(); 
            }
        }
    }

    /**
     * Hashes the same seven mode strings that equals compares. Shelf, session and controller take
     * no part, so two models for different shelves with equal modes are equal.
     */
    @Override
    public int hashCode()
    {
        // Standard 31-multiplier accumulation starting at 1; a null field adds 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cliAuthMode == null) ? 0 : cliAuthMode.hashCode());
        result = prime * result + ((defaultAuthMode == null) ? 0 : defaultAuthMode.hashCode());
        result = prime * result + ((ftpAuthMode == null) ? 0 : ftpAuthMode.hashCode());
        result = prime * result + ((grpcAuthMode == null) ? 0 : grpcAuthMode.hashCode());
        result = prime * result + ((restAuthMode == null) ? 0 : restAuthMode.hashCode());
        result = prime * result + ((tL1AuthMode == null) ? 0 : tL1AuthMode.hashCode());
        result = prime * result + ((netConfAuthMode == null) ? 0 : netConfAuthMode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this==obj)
            return true;
        if(obj==null)
            return false;
        if(getClass()!=obj.getClass())
            return false;
        AuthModeModel other = (AuthModeModel)obj;
        // Each field pair is equal when both are null or both hold equal strings; the first
        // mismatch returns false.
        if(cliAuthMode==null)
        {
            if(other.cliAuthMode!=null)
                return false;
        }
        else if(!cliAuthMode.equals(other.cliAuthMode))
            return false;
        if(defaultAuthMode==null)
        {
            if(other.defaultAuthMode!=null)
                return false;
        }else if(!defaultAuthMode.equals(other.defaultAuthMode))
            return false;
        if(ftpAuthMode==null)
        {
            if(other.ftpAuthMode!=null)
                return false;
        }else if(!ftpAuthMode.equals(other.ftpAuthMode))
            return false;
        if(grpcAuthMode==null)
        {
            if(other.grpcAuthMode!=null)
                return false;
        }else if(!grpcAuthMode.equals(other.grpcAuthMode))
            return false;
        if(restAuthMode==null)
        {
            if(other.restAuthMode!=null)
                return false;
        }else if(!restAuthMode.equals(other.restAuthMode))
            return false;
        if(tL1AuthMode==null)
        {
            if(other.tL1AuthMode!=null)
                return false;
        }else if(!tL1AuthMode.equals(other.tL1AuthMode))
            return false;
        if(netConfAuthMode==null)
        {
            if(other.netConfAuthMode!=null)
                return false;
        }else if(!netConfAuthMode.equals(other.netConfAuthMode))
            return false;
        return true;
    }
    @Override
    public Enumeration getData(){
return null;
	
    }

    public int getSize() {
        return 0;
    }

    private void initialize() {

    }

    /**
     * Replacing the shelf changes where later commands go, but not the stored modes.
     */
    public void setSelectedShelf(MemberShelf shelf) {
        this.shelf = shelf;
    }
    
    public MemberShelf getSelectedShelf() {
        return shelf;
    }

    /**
     * Routes by the action text, which the edit command set fills from the failing command's
     * operation id; errors with any other action text reach no controller.
     */
    public void fireOperationError(ModelError error){
        
        if (SET_AUTH_MODE.equals(error.actionText)){
        controller.getAuthModeEditController().operationError(this, error);
        } 
        if (SET_AUTH_DFLT.equals(error.actionText)){
        controller.getAuthModeDefaultEditController().operationError(this, error);
        }
        
        
    }   
    
    }
