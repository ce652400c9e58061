package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the Intrusion Attempt Handling application, and the TL1 commands and keywords of the
 * lockouts it shows.
 */
public interface IntrusionResourceAdapter {

    /**
     * An interface field is implicitly static final, so every implementer shares this one bundle,
     * loaded through this interface's class loader.
     */
    ResourceAdapter intrusionBundle = new ResourceAdapter("intrusionattempthandling.general",
            IntrusionResourceAdapter.class.getClassLoader());
}
