/*
 * Holds a bay entry for the site navigation tree: the node is typed BAY and labelled "Bay: " plus
 * the ID.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes;

public class BayNavNode extends SiteEquipmentNavNode {

    private static final long serialVersionUID = 5019051270076330111L;
    private static final String BAY_LABEL = "Bay: ";
    private final String bayId;

    public BayNavNode(String bayId) {
        super(SiteEquipmentNavNode.NodeType.BAY, BAY_LABEL + bayId);
        // This runs after super, so a null ID first yields the label "Bay: null" and is then
        // rejected.
        checkNull(bayId, "BayId cannot be null");
        this.bayId = bayId;
    }

    public String getBayId() {
        return bayId;
    }
}
