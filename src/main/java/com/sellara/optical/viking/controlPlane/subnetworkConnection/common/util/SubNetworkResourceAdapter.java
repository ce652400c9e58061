/*
 * Loads the SubNetworkConnection.general resource bundle twice when the interface initializes:
 * once wrapped in a ResourceAdapter through this interface's class loader, and once as a plain
 * ResourceBundle.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.ResourceBundle;

/**
 * String resources of the sub network connection applications.
 */
public interface SubNetworkResourceAdapter {

    ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SubNetworkResourceAdapter.class.getClassLoader());

    ResourceBundle resourceBundle = ResourceBundle.getBundle("SubNetworkConnection.general");
}
