/*
 * Identifies the network element a topology item came from by its Product, using the product ID as
 * the source name.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.tnui.product.Product;

public class OstSourceNe implements SourceNeInterface {
    private static final String EMPTY_STR = "";
    private final Product product;

    public OstSourceNe(final Product product) {
        this.product = product;
    }

    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface
     * #getName()
     */
    @Override
    public String getName() {
        // A null product gives the empty string, so isSameSource treats any two sources without a
        // product as the same.
        return product != null ? product.getId() : EMPTY_STR;
    }

    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface
     * getPortsString()
     */
    @Override
    public String getPortsString() {
        // OST sources report no ports, so this is always the empty string.
        return EMPTY_STR;
    }

    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface
     * #isSameSource(com.jalnovel
     * .optical.viking.server.app.topology.base.SourceNeInterface)
     */
    @Override
    public boolean isSameSource(final SourceNeInterface otherNe) {
        // TODO breaks when otherNe is null.
        return getName().equals(otherNe.getName());
    }

    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface
     * #duplicateSourceNe()
     */
    @Override
    public SourceNeInterface duplicateSourceNe() {

        // The copy shares the same Product reference; only the wrapper object is new.
        return new OstSourceNe(product);
    }

    public Product getProduct() {
        return product;
    }
}
