/*
 * Implements every RequestListener method with an empty body. A subclass overrides only the
 * callbacks it needs, and the rest are ignored.
 */
package com.jalnovel.common.nodalblsr;

import java.util.Date;
import java.util.Set;

public class RequestListenerAdapter implements RequestListener {
    
    /**
     * Does nothing. Subclasses and anonymous classes call it implicitly.
     */
    public RequestListenerAdapter() {
        
    }

    /**
     * Ignores the two-AID retrieval result. Override it to receive the maps and any error message.
     */
    public void getMapCompleted(final String eastAid, final String westAid,
            boolean wholeDataSet, Set blsrMaps, Date retrievedTime,
            String localizedErrMsg) {

    }

    public void mapChanged(final String eastAid, final String westAid,
            boolean wholeDataSet, Set blsrMaps, Date retrievedTime) {

    }

    public void addMapCompleted(String localizedErrMsg) {

    }

    public void deleteMapCompleted(final String eastAid, final String westAid,
            String localizedErrMsg) {

    }

    public void renameMapCompleted(String localizedErrMsg) {

    }

    public void addAPSIDCompleted(String localizedErrMsg) {
    }

    /**
     * Ignores both the deleted APS ID and the error message.
     */
    public void deleteAPSIDCompleted(int apsid, String localizedErrMsg) {
    }

    public void editAPSIDCompleted(String localizedErrMsg) {
    }

    public void swapAPSIDCompleted(String localizedErrMsg) {
    }

    /**
     * The four-AID overloads below are no-ops too, so a listener for four-fiber maps must override
     * them itself.
     */
    public void deleteMapCompleted(String eastWrkgAid, String westWrkgAid,
            String eastProtAid, String westProtAid, String localizedErrMsg) {
    }

    public void getMapCompleted(String eastWrkgAid, String westWrkgAid,
            String eastProtAid, String westProtAid, boolean wholeDataSet,
            Set blsrMaps, Date retrievedTime, String localizedErrMsg) {
    }

    public void mapChanged(String eastWrkgAid, String westWrkgAid,
            String eastProtAid, String westProtAid, boolean wholeDataSet,
            Set blsrMaps, Date retrievedTime) {
    }

}
