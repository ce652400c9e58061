package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes;

/**
 * Node for a DWDM facility
 */
public class BbFacNavNode extends BroadBandDwdmNavNode
{
    private static final long serialVersionUID = 9001350674245250877L;

    private final String dwdmId;

    /**
     * Constructor for a facility nav node
     * 
     * @param dwdmId
     *            dwdm id of this node
     */
    public BbFacNavNode(String dwdmId)
    {
        super(NodeType.DWDM, dwdmId);
        // The base constructor has already rejected a null id by the time this check runs.
        checkNull(dwdmId, "shelfId cannot be null");
        this.dwdmId = dwdmId;
    }

    /**
     * get the dwdm id
     * 
     * @return dwdmId
     */
    public String getDwdmId()
    {
        return this.dwdmId;
    }
}
