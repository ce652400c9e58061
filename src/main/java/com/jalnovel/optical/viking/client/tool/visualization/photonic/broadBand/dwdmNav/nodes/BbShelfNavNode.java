package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes;

/**
 * Node for a shelf
 */
public class BbShelfNavNode extends BroadBandDwdmNavNode
{
    private static final long serialVersionUID = 9001350674245250877L;
    private static final String SHELF_LABEL = "Shelf: ";

    private final String shelfId;

    /**
     * Constructor for a shelf nav node
     * 
     * @param shelfid
     *            shelf id of this node
     */
    public BbShelfNavNode(String shelfid)
    {
        super(NodeType.SHELF, SHELF_LABEL + shelfid);
        // The label is built before this check, so a null id is first turned into the text "Shelf:
        // null" and then rejected.
        checkNull(shelfid, "shelfId cannot be null");
        this.shelfId = shelfid;
    }

    /**
     * get the shelf id
     * 
     * @return shelfId
     */
    public String getShelfId()
    {
        return this.shelfId;
    }

}
