/*
 * Leaf navigation node for one shelf, labelled "Shelf: " plus its id. A null id is rejected with
 * IllegalArgumentException after the label is built.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes;

public class ShelfNavNode extends PhysicalShelfNavNode {
    private static final long serialVersionUID = 1L;

    private static final String SHELF_LABEL = "Shelf: ";

    private final String shelfId;

    public ShelfNavNode(String shelfId) {
        super(NodeType.SHELF, SHELF_LABEL + shelfId);
        checkNull(shelfId, "shelfId cannot be null");
        this.shelfId = shelfId;
    }

    /**
     * Returns the shelfId.
     */
    public String getShelfId() {
        return this.shelfId;
    }
}
