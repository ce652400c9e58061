package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes;

/**
 * Node for a bay
 */
public class BbBayNavNode extends BroadBandDwdmNavNode
{
    private static final long serialVersionUID = 5019051270076330111L;

    private static final String BAY_LABEL = "Bay: ";

    private final String bayId;

    /**
     * Constructor for a bay nav node
     * 
     * @param bayId
     *            bay id of this node
     */
    public BbBayNavNode(String bayId)
    {
        super(NodeType.BAY, BAY_LABEL + bayId);
        // The label has already been built from the id by the time this check runs, so a null id
        // gives the label "Bay: null" before it throws.
        checkNull(bayId, "BB BayId cannot be null");
        this.bayId = bayId;
    }

    /**
     * get the bay id
     * 
     * @return bayId
     */
    public String getBayId()
    {
        return this.bayId;
    }

}
