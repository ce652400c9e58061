package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

/**
 * Represent an empty or blank name ring.
 * 
 */
class NoNameRing
        implements MultiNodesBLSRResource {

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Both the display text and the identity come from the resource bundle key. Any comparison
        // by toString will match a ring whose name equals this text.
        return bundle.getStringSafely("RING_NAME.EMPTY");
    }

}
