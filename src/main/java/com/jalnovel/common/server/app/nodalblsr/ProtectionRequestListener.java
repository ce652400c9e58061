package com.jalnovel.common.server.app.nodalblsr;

import java.util.Collection;
import java.util.Date;

/**
 *  ProtectionRequestListener
 */

public interface ProtectionRequestListener {
    /* --- Public Abstract Methods -------------------------------------- */

    /** Callback provided once the list of protection groups has been
     *  returned.
     *  
     *  @param protGroups A list of protection group structures.
     *  @param localizedError A localized error that occurred retrieving the protection 
     *                        groups, or null if no error occurred. 
     *  @param retrievedTime The time the information was fetched.
     */
    public abstract void getProtectionGroupsCompleted(Collection protGroups,
                                                      String localizedError,
                                                      Date retrievedTime);

} /* end of interface ProtectionRequestListener */
