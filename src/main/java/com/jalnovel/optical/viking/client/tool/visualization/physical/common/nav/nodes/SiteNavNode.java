/*
 * Navigation tree node for a site, labelled "Site: " plus the id. A null id is rejected with an
 * IllegalArgumentException after the label is built.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes;

public class SiteNavNode extends NavNode{


	private static final long serialVersionUID = -8178839684017699928L;

	private static final String SITE_LABEL = "Site: ";

	private final String siteId;

	public SiteNavNode(String siteId) {

		super(NodeType.SITE, SITE_LABEL + siteId);
		checkNull(siteId, "siteId cannot be null");
		this.siteId = siteId;
	}

	public String getSiteId() {
		return siteId;
	}

}
