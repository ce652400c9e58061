/*
 * Shares one resource bundle, loaded through this interface's class loader, with every
 * implementing class.
 */
package com.jalnovel.optical.viking.events.toggle;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface ToggleResourceAdapter {
    ResourceAdapter bundle = new ResourceAdapter("viking.events.toggle.general", ToggleResourceAdapter.class.getClassLoader());
}
