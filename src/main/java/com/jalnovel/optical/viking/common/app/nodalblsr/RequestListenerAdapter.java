/*
 * Implements each of the listener's completion and change callbacks shown here with an empty body.
 * A subclass can then override only the callbacks it needs, and the rest do nothing.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr;

import java.util.Date;
import java.util.Set;

public class RequestListenerAdapter
implements RequestListener {

    @Override
    public void getMapCompleted(String wrkgAid,
            String protAid,
            boolean wholeDataSet,
            Set blsrMaps,
            Date retrievedTime,
            String localizedError) {
    }

    @Override
    public void mapChanged(String wrkgAid,
            String protAid,
            boolean wholeDataSet,
            Set blsrMaps,
            Date retrievedTime) {
    }

    @Override
    public void addMapCompleted(String localizedError) {
    }

    @Override
    public void deleteMapCompleted(String wrkgAid,
            String protAid,
            String localizedError) {
    }

    @Override
    public void renameMapCompleted(String localizedError) {
    }

    @Override
    public void addAPSIDCompleted(String localizedError) {
    }

    /**
     * This is the only APS completion that also receives the id involved. The add, edit and swap
     * completions report only the error text.
     */
    @Override
    public void deleteAPSIDCompleted(int apsid, String localizedError) {
    }

    @Override
    public void editAPSIDCompleted(String localizedError) {
    }

    @Override
    public void swapAPSIDCompleted(String localizedError) {
        
    }

}
