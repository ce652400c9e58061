package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.viking.Viking;

/**
 * 
 * This class represents a facility's Optical Infrastructure Line of the Viking
 * that has been captured by the Power Equalization Tool.<br>
 * <p>
 * Notes:
 * <ul>
 * <li>PEQLineIdentifier is a read only class. After instantiation of this
 * class, its values should never be changed.
 * </ul>
 */
public class PEQLineIdentifier implements PEQDataI, PEQConstantsI {

    private Viking product;
    private String lineIdentifier;

    public PEQLineIdentifier(Viking product, String lineIdentifier) {
        super();
        this.product = product;
        this.lineIdentifier = lineIdentifier;
    }

    /**
     * @return the lineIdentifier
     */
    public String getLineIdentifier() {
        return this.lineIdentifier;
    }

    /**
     * @return viking product
     */
    public Viking getProduct() {
        return this.product;
    }

    @Override
    public int hashCode() {
        // Hash and equality use only lineIdentifier, so two instances with different products but
        // the same identifier are equal and collide as map keys. lineIdentifier must not be null.
        return this.lineIdentifier.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test is already false for null, so the null check adds nothing.
        // Subclasses compare equal to this class on the identifier alone.
        if (obj != null && obj instanceof PEQLineIdentifier) {
            PEQLineIdentifier other = (PEQLineIdentifier) obj;
            if (this.lineIdentifier.equals(other.lineIdentifier)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Display form only: when bay IDs are supported, the TID prefix is kept, the remainder
        // after "<tid>-" is passed through appendBayId, and the two are rejoined with "-". The
        // substring assumes the identifier starts with the parsed TID followed by one separator
        // character.
        if (this.product.isBayIDSupported()) {
            String tidTx = PEQUtils.parseTidUsingLineIdentifier(this.lineIdentifier);
            String txLineIdentifierWithoutTid = this.product
                    .appendBayId(this.lineIdentifier.substring(tidTx.length() + 1, this.lineIdentifier.length()));
            String txDisplayLineIdentifier = tidTx + "-" + txLineIdentifierWithoutTid;
            return txDisplayLineIdentifier;
        }

        return this.lineIdentifier;
    }

}
