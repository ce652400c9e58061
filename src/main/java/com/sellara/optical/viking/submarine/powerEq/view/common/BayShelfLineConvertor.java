package com.sellara.optical.viking.submarine.powerEq.view.common;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.viking.Viking;

import javafx.util.StringConverter;

/**
 * Display-only converter for line identifiers; the bay id is added only for products that support
 * it, otherwise the text passes through unchanged.
 */
public class BayShelfLineConvertor extends StringConverter<String> implements PEQConstantsI {
    Viking    product = null;

    public BayShelfLineConvertor(Viking product) {
        this.product = product;
    }

    /**
     * Converting back from the display text is not supported.
     */
    @Override
    public String fromString(String aid) {
        // Always null, so this converter cannot turn display text back into a line identifier.
        return null;
    }

    /**
     * Returns the line identifier for display, with the bay id added when the product supports it.
     */
    @Override
    public String toString(String lineId) {

        if ( product.isBayIDSupported()) {
            // The tid is split off first so the bay id is added only to the part after it; the +1
            // skips the single separator character, which is put back as "-" when the pieces are
            // joined.
            String tidTx = PEQUtils.parseTidUsingLineIdentifier(lineId);
            String txLineIdentifierWithoutTid = product.appendBayId(
                    lineId.substring(tidTx.length() + 1, lineId.length()));

            String txDisplayLineIdentifier = tidTx + "-" + txLineIdentifierWithoutTid;
            return txDisplayLineIdentifier;

        }
        return lineId;
    }

}
