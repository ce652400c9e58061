/*
 * Tree node of type SHELF whose label is prefixed with "Shelf: " while the stored id stays bare,
 * so shelf "3" shows as "Shelf: 3".
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes;

public class ShelfNavNode extends BroadBandOtsNavNode {

    private static final long serialVersionUID = -8178839684017699928L;
    private static final String SHELF_LABEL = "Shelf: ";
    private final String shelfId;

    public ShelfNavNode(final String shelfId) {
        super(NodeType.SHELF, SHELF_LABEL + shelfId);
        // The label concatenation turns a null id into "Shelf: null", which passes the base null
        // check, so this local check is what rejects it.
        checkNull(shelfId, "BB ShelfId cannot be null");
        this.shelfId = shelfId;
    }

    public String getShelfId() {
        return shelfId;
    }

}
