/*
 * Holds a shelf entry for the site navigation tree: the node is typed SHELF and labelled "Shelf: "
 * plus the ID.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes;

public class ShelfNavNode extends SiteEquipmentNavNode {

    private static final long serialVersionUID = 9001350674245250877L;
    private static final String SHELF_LABEL = "Shelf: ";
    private final String shelfId;

    public ShelfNavNode(String shelfId) {
        super(SiteEquipmentNavNode.NodeType.SHELF, SHELF_LABEL + shelfId);
        // This runs after super, so a null ID first yields the label "Shelf: null" and is then
        // rejected.
        checkNull(shelfId, "shelfId cannot be null");
        this.shelfId = shelfId;
    }

    public String getShelfId() {
        return shelfId;
    }

}
