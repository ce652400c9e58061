/*
 * Callback handed the configurations read from an NE, whether the protection-group lookup
 * succeeded, and error text.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;

import java.util.List;

public interface NEDataListener {
    public void neDataReceived(List<Configuration> configurations, boolean pgLookupSuccessful,
            String errorInfo);
}
