/*
 * Sends SET-AUTH-DFLT for the selected shelf with the requested default authentication mode, and
 * on a complete response stores the matching display text in the model. getOperationId returns the
 * same id that the model uses to route this command's errors to the default-mode edit controller.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

public class AMSetAuthDflt extends AuthenticationCommand
                              implements AuthenticationModeResourceAdapter {
    AuthModeModel Modelobj=null;
    String dfltVal=null;

    public AMSetAuthDflt(AuthModeModel model, String action) {
        super("SET-AUTH-DFLT",model.getSession(), model,"SET-AUTH-DFLT");
        this.dfltVal=action;
        setAID(model.getSelectedShelf().getAID());
        // The requested value goes in parameter slot 6, named by the resource string.
        setParameter(6, AMResourceBundle.getStringSafely("DFLT"), dfltVal);
        Modelobj=model;
    }

    protected void handleResponse() {
        if (this.response.isComplete()) {
            // DEFAULT and RADIUS are matched through resource strings, while LOCAL and TACACS are
            // matched literally; any other value leaves the model unchanged.
            if(dfltVal!=null)
            {
                if(AMResourceBundle.getStringSafely("DEFAULT").equals(dfltVal)) {
                    this.getauthModeModel().setDefaultAuthMode(AMResourceBundle.getStringSafely("Default"));
                } else if("LOCAL".equals(dfltVal)){
                    this.getauthModeModel().setDefaultAuthMode(AMResourceBundle.getStringSafely("Local"));
                }else if("TACACS".equals(dfltVal)){
                    this.getauthModeModel().setDefaultAuthMode(AMResourceBundle.getStringSafely("TACACS+"));
                }else if(AMResourceBundle.getStringSafely("RADIUS").equals(dfltVal)){
                    this.getauthModeModel().setDefaultAuthMode(AMResourceBundle.getStringSafely("RADIUS"));
                }
                
            }
           
        }     
     }
    protected String getErrorLogString()
    {
        return AMResourceBundle.getStringSafely("ERROR_SET_AUTH_DFLT");
    }

    @Override
    protected String getOperationId() {
        return "SET-AUTH-DFLT";
    }

}
