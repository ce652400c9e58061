/*
 * Site-level navigation node labelled "Site: " plus its id, which the tree model uses to look up
 * that site's bay entries. A null id is rejected with IllegalArgumentException.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes;

public class SiteNavNode extends PhysicalShelfNavNode {

    private static final long serialVersionUID = 1L;

    private static final String SITE_LABEL = "Site: ";

    private final String siteId;

    public SiteNavNode(String siteId) {
        super(NodeType.SITE, SITE_LABEL + siteId);
        checkNull(siteId, "siteId cannot be null");
        this.siteId = siteId;
    }

    /**
     * Returns the siteId.
     */
    public String getSiteId() {
        return this.siteId;
    }
}
