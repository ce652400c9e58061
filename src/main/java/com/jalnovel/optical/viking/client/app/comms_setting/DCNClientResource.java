package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * String resources of the communications settings applications.
 */
public interface DCNClientResource {

    /**
     * Interface fields are public, static and final, so every class implementing this interface
     * shares this one adapter. It is loaded through this interface's class loader.
     */
    ResourceAdapter clientBundle = new ResourceAdapter("commsSetting.client", DCNClientResource.class.getClassLoader());
}
