/*
 * Defines the fixed set of Nodal BLSR operations, each pairing an action text with a longer info
 * text, both looked up from the nodal BLSR bundle when the enum is initialized; toString returns
 * the action text, so a constant displays as that text wherever it is turned into a string.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.common.app.nodalblsr.NodalBLSRResource;

/**
 * Operations supported by a Nodal BLSR.
 */
public enum NodalBLSROperation implements NodalBLSRResource {
    /**
     * Each constant passes its ACTION string first and its INFO string second, matching the
     * constructor's parameter order.
     */
    ADD_APSID(
        nodalBLSRBundle.getStringSafely("ADD_APSID.ACTION"),
        nodalBLSRBundle.getStringSafely("ADD_APSID.INFO")), EDIT_APSID(
        nodalBLSRBundle.getStringSafely("EDIT_APSID.ACTION"),
        nodalBLSRBundle.getStringSafely("EDIT_APSID.INFO")), SWAP_APSIDS(
        nodalBLSRBundle.getStringSafely("SWAP_APSIDS.ACTION"),
        nodalBLSRBundle.getStringSafely("SWAP_APSIDS.INFO")), DELETE_APSID(
        nodalBLSRBundle.getStringSafely("DELETE_APSID.ACTION"),
        nodalBLSRBundle.getStringSafely("DELETE_APSID.INFO")), RENAME_RING(
        nodalBLSRBundle.getStringSafely("RENAME_RING.ACTION"),
        nodalBLSRBundle.getStringSafely("RENAME_RING.INFO"));

    /**
     * Callers read the info text directly from this field, while the action text is reached only
     * through toString.
     */
    public final String infoText;
    private final String itemString;

    NodalBLSROperation(String theItemString, String theInfoText) {
        this.itemString = theItemString;
        this.infoText = theInfoText;
    }

    @Override
    public String toString() {
        return this.itemString;
    }
}
