/*
 * Bay-level navigation node labelled "Bay: " plus its id. A null id is rejected with
 * IllegalArgumentException after the label is built.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes;

public class BayNavNode extends PhysicalShelfNavNode {
    private static final long serialVersionUID = 1L;

    private static final String BAY_LABEL = "Bay: ";

    private final String bayId;

    public BayNavNode(String bayId) {
        super(NodeType.BAY, BAY_LABEL + bayId);
        checkNull(bayId, "BayId cannot be null");
        this.bayId = bayId;
    }

    /**
     * Returns the bayId.
     */
    public String getBayId() {
        return this.bayId;
    }

}
