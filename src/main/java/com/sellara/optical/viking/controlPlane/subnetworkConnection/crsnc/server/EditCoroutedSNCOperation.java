/*
 * Builds an ED-CRSNC command for one group AID in either of two ways. One copies every entry of a
 * change map as a parameter. The other sets only RTEOPR. hasParameters reports whether either way
 * left any parameter.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;

import java.util.Map;

/**
 * Edits a co-routed SNC group (ED-CRSNC): changed properties, or a route operation such as
 * REGROOM.
 */
public class EditCoroutedSNCOperation extends BasicTL1Operation {

    public EditCoroutedSNCOperation(Object session, String aid, Map<String, String> changes) {
        super(session);
        setCommand("ED-CRSNC");
        setAID(aid);
        // An empty map sets no parameter, so hasParameters returns false.
        for (Map.Entry<String, String> change : changes.entrySet()) {
            setParameter(change.getKey(), change.getValue());
        }
    }

    public EditCoroutedSNCOperation(Object product, CoroutedSNCData data, String routeOperation) {
        super(product);
        setCommand("ED-CRSNC");
        setAID(data.getAid());
        // A null or empty route operation sets no parameter, so hasParameters returns false.
        if (routeOperation != null && routeOperation.length() > 0) {
            setParameter("RTEOPR", routeOperation);
        }
    }

    public boolean hasParameters() {
        return !getParameters().isEmpty();
    }
}
