package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.nodalblsr.NodalBLSRResource;

/**
 * Nodal BLSR operation.
 * 
 */
public enum NodalBLSROperation implements NodalBLSRResource {
    /**
     * The constant's name is its stable identity. The action text comes from the bundle when the
     * enum is first loaded and can differ by locale.
     */
    ADD_APSID(nodalBLSRBundle.getStringSafely("ADD_APSID.ACTION"),
        nodalBLSRBundle.getStringSafely("ADD_APSID.INFO")),
    EDIT_APSID(nodalBLSRBundle.getStringSafely("EDIT_APSID.ACTION"),
        nodalBLSRBundle.getStringSafely("EDIT_APSID.INFO")),
    SWAP_APSIDS(nodalBLSRBundle.getStringSafely("SWAP_APSIDS.ACTION"),
        nodalBLSRBundle.getStringSafely("SWAP_APSIDS.INFO")),
    DELETE_APSID(nodalBLSRBundle.getStringSafely("DELETE_APSID.ACTION"),
        nodalBLSRBundle.getStringSafely("DELETE_APSID.INFO")),
    RENAME_RING(nodalBLSRBundle.getStringSafely("RENAME_RING.ACTION"),
        nodalBLSRBundle.getStringSafely("RENAME_RING.INFO"));

    /**
     * Information about the operation
     */
    public final String infoText;

    /** The operations string name */
    private final String itemString;

    /**
     * Constructor
     * 
     * @param itemString the string name of the operation.
     * @param infoText the operation info.
     */
    NodalBLSROperation(final String itemString, final String infoText) {
        this.itemString = itemString;
        this.infoText = infoText;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Returns the localized action text so the enum can be put straight into Swing lists and
        // combos.
        return itemString;
    }
}
