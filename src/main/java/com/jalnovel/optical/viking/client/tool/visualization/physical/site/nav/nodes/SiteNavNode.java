/*
 * Holds a site entry for the site navigation tree: the node is typed SITE and labelled "Site: "
 * plus the ID.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes;

public class SiteNavNode extends SiteEquipmentNavNode {

    private static final long serialVersionUID = -8178839684017699928L;
    private static final String SITE_LABEL = "Site: ";
    private final String siteId;

    public SiteNavNode(String siteId) {
        super(SiteEquipmentNavNode.NodeType.SITE, SITE_LABEL + siteId);

        // This runs after super, so a null ID first yields the label "Site: null" and is then
        // rejected.
        checkNull(siteId, "siteId cannot be null");

        this.siteId = siteId;
    }

    public String getSiteId() {
        return siteId;
    }

}
