package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Configuration;

import java.util.List;

/**
 * Receives NE configurations, whether polled or requested.
 */
public interface NEDataListener
{

    /**
     * To notify the caller of NE status update
     * @param nds - the NE configurations received
     * @param poller - if the request is from poller instead of from a request
     * @param status - the NE status
     */
    void neDataReceived(List<Configuration> nds,
        boolean poller, String status);

}
