/*
 * Groups the default-mode and interface-mode retrievals for the model. addCommand must run before
 * send. completed records the refresh time when a date is present and then signals that retrieval
 * has finished.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

public class AuthenticationModeRtrvCommandSet  extends AuthenticationModeCommandSet {
    AuthModeModel model=null;
    
    public AuthenticationModeRtrvCommandSet(AuthModeModel model) {
        super(model);
        this.model=model;
        
    }
    public void completed() {
        if ( this.getDate() != null) {
            this.getAuthModeModel().setRefreshTime(this.getDate());
        }
        this.getAuthModeModel().fireRetrievalCompleted();
    }

    public void addCommand(){
        this.add(new AMRtrvAuthDflt(this.getAuthModeModel()));
        this.add(new AMRtrvAuthMode(AuthModeModel.RTRV_AUTH_MODE, model.getSession(), this.getAuthModeModel(), AuthModeModel.RTRV_AUTH_MODE));

    }
    

}
