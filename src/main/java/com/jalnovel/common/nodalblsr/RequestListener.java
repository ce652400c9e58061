/*
 * Declares callbacks for map requests. There is one completion method per command, each carrying a
 * localized error message. Retrieval, change and delete callbacks come in two forms: one keyed by
 * east and west AIDs, and one keyed by all four working and protection AIDs.
 */
package com.jalnovel.common.nodalblsr;

import java.util.Date;
import java.util.Set;

public interface RequestListener {
    /**
     * Delivers the retrieved maps with the retrieval time and whether they form the whole data
     * set. The two-AID form is used for maps identified by east and west AIDs.
     */
    public void getMapCompleted(final String eastAid, final String westAid,
            boolean wholeDataSet, Set blsrMaps, Date retrievedTime,
            String localizedErrMsg);

    /**
     * This four-AID overload matches the four facilities a four-fiber BLSRMap holds.
     */
    public void getMapCompleted(final String eastWrkgAid,
            final String westWrkgAid, final String eastProtAid,
            final String westProtAid, boolean wholeDataSet, Set blsrMaps,
            Date retrievedTime, String localizedErrMsg);

    /**
     * Reports maps that changed outside a request, with no error message.
     */
    public void mapChanged(final String eastAid, final String westAid,
            boolean wholeDataSet, Set blsrMaps, Date retrievedTime);

    public void mapChanged(final String eastWrkgAid,
            final String westWrkgAid, final String eastProtAid,
            final String westProtAid, boolean wholeDataSet, Set blsrMaps,
            Date retrievedTime);

    public void addMapCompleted(String localizedErrMsg);

    public void deleteMapCompleted(final String eastAid,
            final String westAid, String localizedErrMsg);

    public void deleteMapCompleted(final String eastWrkgAid,
            final String westWrkgAid, final String eastProtAid,
            final String westProtAid, String localizedErrMsg);

    public void renameMapCompleted(String localizedErrMsg);

    public void addAPSIDCompleted(String localizedErrMsg);

   
    /**
     * Also returns the APS ID the delete request named.
     */
    public void deleteAPSIDCompleted(final int apsid, String localizedErrMsg);
    
    public void editAPSIDCompleted(String localizedErrMsg);
    
    public void swapAPSIDCompleted(String localizedErrMsg);
}
