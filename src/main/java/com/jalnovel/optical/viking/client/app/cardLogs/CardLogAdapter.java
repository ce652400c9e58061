package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the card logs application.
 */
public interface CardLogAdapter {

    /**
     * The bundle is looked up through this interface's class loader.
     */
    ResourceAdapter resources = new ResourceAdapter("client.app.cardLogs.general", CardLogAdapter.class.getClassLoader());
}
