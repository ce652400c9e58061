package com.jalnovel.optical.viking.security;

import com.jalnovel.tnui.app.Context;

public class SecurityUtils implements SecurityDefaultsResourceAdapter{
    

    

    
    /**
     * Handles translating TL1 response errors and returns a localized error message from the SecurityDefaultsResources bundle.
     * <br>The format is <code>/&#42; &lt;error mnemonic&gt;&#42;&#47;</code>
     * @param tl1Error <code>String</code> version of the TL1 response's error.
     */
    public static String translateTL1Error(String tl1Error){
        try{
            if(tl1Error.startsWith("/*") ){
                tl1Error = tl1Error.substring(2);
                if( tl1Error.endsWith("*/") ){
                    tl1Error = tl1Error.substring(0, tl1Error.length()-2);
                }
            }
            return bundle.getString(tl1Error.trim());
        }catch (Exception e){
            Context.logError("SecurityUtils: Could not localize error message: " + tl1Error);
            return null;
        }
    }
}
