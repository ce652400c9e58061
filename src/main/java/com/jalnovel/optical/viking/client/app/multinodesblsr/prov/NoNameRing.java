package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

/**
 * Placeholder whose text is the resource string for a ring without a name.
 */
class NoNameRing implements MultiNodesBLSRResource {
    /**
     * The text is read from the bundle on every call, so it follows the current resource contents.
     */
    public String toString() {
        return bundle.getStringSafely("RING_NAME.EMPTY");
    }
}
