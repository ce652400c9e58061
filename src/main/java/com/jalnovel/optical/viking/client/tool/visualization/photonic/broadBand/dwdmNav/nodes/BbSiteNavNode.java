package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes;

/**
 * Site nav node class.
 */
public class BbSiteNavNode extends BroadBandDwdmNavNode
{

    private static final long serialVersionUID = -8178839684017699928L;
    private static final String SITE_LABEL = "Site: ";

    private final String siteId;

    /**
     * Constructor for a site nav node
     * 
     * @param siteId
     *            site id of this node
     */
    public BbSiteNavNode(String siteId)
    {
        super(NodeType.SITE, SITE_LABEL + siteId);
        // The label is built before this check, so a null id is first turned into the text "Site:
        // null" and then rejected.
        checkNull(siteId, "siteId cannot be null");
        this.siteId = siteId;

    }

    /**
     * get the site id
     * 
     * @return siteId
     */
    public String getSiteId()
    {
        return this.siteId;
    }
}
