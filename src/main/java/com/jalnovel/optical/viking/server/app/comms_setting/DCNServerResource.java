package com.jalnovel.optical.viking.server.app.comms_setting;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the communications settings commands, shared by the classes that implement this
 * interface.
 */
public interface DCNServerResource {

    /**
     * One bundle for all implementers, created when the interface is first initialized.
     */
    ResourceAdapter serverBundle = new ResourceAdapter("commsSetting.server", DCNServerResource.class.getClassLoader());
}
