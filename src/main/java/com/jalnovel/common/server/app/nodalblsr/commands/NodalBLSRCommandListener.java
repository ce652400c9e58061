package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.nodalblsr.BLSRMap;

import java.util.Date;

/**
 * A listener of completion for nodal BLSR operations.
 */
public interface NodalBLSRCommandListener {

    /**
     * Called when a retrieve map operation completes.
     * 
     * @param map
     *            the BLSR map
     * @param timestamp
     *            the timestamp
     * @param error
     *            the error description or null if no error
     */
    void retrieveMapCompleted(BLSRMap map, Date timestamp, String error);

    /**
     * Called when an add map operation completes.
     * 
     * @param error
     *            the error description or null if no error
     */
    void addMapCompleted(String error);

    /**
     * Called when a delete map operation completes.
     * 
     * @param error
     *            the error description or null if no error
     */
    void deleteMapCompleted(String error);

    /**
     * Called when a rename map operation completes.
     * 
     * @param error
     *            the error description or null if no error
     */
    void renameMapCompleted(String error);

    /**
     * Called when an add APSID operation completes.
     * 
     * @param error
     *            the error description or null if no error
     */
    void addAPSIDCompleted(String error);

    /**
     * Called when an exchange APSID operation completes.
     * 
     * @param error
     *            the error description or null if no error
     */
    void exchangeAPSIDCompleted(String error);

    /**
     * Called when a delete APSID operation completes.
     * 
     * @param error
     *            the error description or null if no error
     */
    void deleteAPSIDCompleted(String error);
}
