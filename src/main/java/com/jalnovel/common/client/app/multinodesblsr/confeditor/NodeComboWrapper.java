package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;

import java.util.List;
import java.util.Vector;

/**
 * The wrapper for the host/proxy node selection combobox and the facilities selection permits to put different
 * elements in the same combobox (elements like Strings, Nodes, or Products). It display only the Name of the element if
 * there is one and provides all the facilities defined in the different elements (Product or Node)
 */
public class NodeComboWrapper
{
    /**
     * Richness levels are ordered; a higher value replaces a lower one in enrichIfPossible and
     * getRichest, so keep the numbers increasing.
     */
    public static final int RICH_NULL           = 0;
    public static final int RICH_TID            = 1;
    public static final int RICH_TID_IN_NODE    = 2;
    public static final int RICH_PRODUCT        = 3;
    public static final int RICH_PRODUCT_IN_NODE = 4;

    private static final String EMPTY_STR = ""; //$NON-NLS-1$

    private int          richness = RICH_NULL; //see statics above

    private String       name;

    private String       tid = null;
    private Node         node = null;
    private Product      product = null;

    private Vector<FacilityModelI> facList = new Vector<>();
    private FacilityModelI facModel;

    // The twoFiberFacilities and fourFiberFacilities hold the two fiber and four fiber facilities respectively.
    private Vector<FacilityComboWrapper> twoFiberFacilities  = new Vector<>();
    private Vector<FacilityComboWrapper> fourFiberFacilities = new Vector<>();

    /**
     * Creates the wrapper for a String element, at the moment the simplest (and less rich) element
     *
     * @param theTid the string value of the wrapped element, eventually null
     */
    public NodeComboWrapper(String theTid)
    {
        setTid(theTid);
    }

    /**
     * Creates the wrapper for a Node element, richer than a String
     *
     * @param theNode the wrapped node, eventually null
     */
    public NodeComboWrapper(Node theNode)
    {
        setNode(theNode);
    }

    /**
     * Creates the wrapper for a Product element, richer than a String
     *
     * @param theProduct the wrapped product, eventually null
     */
    public NodeComboWrapper(Product theProduct)
    {
        setProduct(theProduct);
    }

    /**
     * Sets the String element, at the moment the simplest (and less rich) element
     *
     * @param theTid the string value of the wrapped element, eventually null
     */
    public void setTid(String theTid)
    {
        // reset other richer elements
        node = null;
        product = null;

        // set the tid data
        tid = theTid;
        name = (tid == null) ? EMPTY_STR : tid;
        // name is never null here, so this always sets RICH_TID, even when the tid is null.
        richness = (name == null) ? RICH_NULL : RICH_TID;
    }

    /**
     * Sets the Node element, richer than a String
     *
     * @param theNode the wrapped node, eventually null
     */
    public void setNode(Node theNode)
    {
        // reset other richer elements
        tid = null;
        product = null;

        // set the node data
        node = theNode;
        if (node != null)
        {
            name = (node.getName() == null) ? EMPTY_STR : node.getName();
            NodeExtentionInterface objNodeExt = node.getDomainExtention();
            if(objNodeExt instanceof BLSRNode){
                 // A BLSRNode with a product ranks higher than one without; a node without a
                 // BLSRNode extension ranks only as a tid.
                 richness = ((BLSRNode)objNodeExt).getProduct() != null ? RICH_PRODUCT_IN_NODE
                        : RICH_TID_IN_NODE;
            }else{
                richness = RICH_TID;
            }
        }
        else
        {
            name = EMPTY_STR;
            richness = RICH_NULL;
        }

    }

    /**
     * Sets the Product element, richer than a String
     *
     * @param theProduct the wrapped product, eventually null
     */
    public void setProduct(Product theProduct)
    {
        // reset other richer elements
        tid = null;
        node = null;

        // set the product data
        product = theProduct;
        if (product != null)
        {
            name = (product.getId() == null) ? EMPTY_STR : product.getId();
            richness = RICH_PRODUCT;
        }
        else
        {
            name = EMPTY_STR;
            richness = RICH_NULL;
        }

    }

    /**
     * Replaces the wrapped element with the one of the specified wrapper when both have the same name and the other
     * one is richer.
     *
     * @param otherWrapper the wrapper to take the element from, eventually null
     */
    public void enrichIfPossible(NodeComboWrapper otherWrapper)
    {
        if (otherWrapper == null)
        {
            return;
        }
        // Enrichment only happens between wrappers with equal names. Richness 0 makes every
        // wrapper's name empty, so empty wrappers can enrich one another.
        if (name != null && name.equals(otherWrapper.getName()))
        {
            if (otherWrapper.getRichness() > getRichness())
            {
                Node otherNode = otherWrapper.getNode();
                Product otherProduct = null;
                if (otherNode != null && otherNode.getDomainExtention() instanceof BLSRNode)
                {
                    otherProduct = ((BLSRNode) otherNode.getDomainExtention()).getProduct();
                }
                // Prefer the node when it carries a product, so both the node and the product stay
                // available through getNode and the extension.
                if (otherNode != null && otherProduct != null)
                {
                    setNode(otherNode);
                }
                else
                {
                    otherProduct = otherWrapper.getProduct();
                    if (otherProduct != null)
                    {
                        setProduct(otherProduct);
                    }
                    else if (otherNode != null)
                    {
                        setNode(otherNode);
                    }
                    else
                    {
                        setTid(otherWrapper.getTid());
                    }
                }
            }
        }
    }


    /**
     * Gets the name of the tid, node or product wrapped
     *
     * @return the name of the wrapped element
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets richness indicator, either NULL, String, Node or Product
     *
     * @return richness
     */
    public int getRichness()
    {
        return richness;
    }

    public List<FacilityI> getFacList(){
        // This throws when the wrapper holds no product, which is the case for tid and node
        // wrappers.
        NetworkNodeModel shelfModel = this.getProduct().getShelfModel();

        // Both getFacList and getFourFiberFacList overwrite facModel, so it holds whichever list
        // was read last.
        this.facModel = shelfModel.getFac();
        List<FacilityI> facilities = (List<FacilityI>)this.facModel.getData();

        return facilities;

    }

    /**
     * Same precondition as getFacList: a product must be wrapped.
     */
    public List<FacilityI> getFourFiberFacList(){

        NetworkNodeModel shelfModel = this.getProduct().getShelfModel();

        this.facModel = shelfModel.getEquipmentModel().getFacilityModel();
        List<FacilityI> facilities = (List<FacilityI>)this.facModel.getData();

        return facilities;

    }

    /**
     * Compare the current object and the object specified and get the richest. I.e. if the current object
     * is a String, and the object specified is a
     * Node, then a Node version of the current object is returned.
     *
     * @param obj
     * @return the richest
     */
    public NodeComboWrapper getRichest(Object obj)
    {
        if (obj instanceof NodeComboWrapper)
        {
            // keep the richer of the two wrappers
             if (getRichness() < ((NodeComboWrapper) obj).getRichness())
             {
                  return (NodeComboWrapper) obj;
             }
             else
             {
                  return this;
             }

        }
        if (obj instanceof Product)
        {
            // This only compares richness and does not check names, so the returned wrapper may
            // describe a different element.
            if (getRichness() < RICH_PRODUCT)
            {
                return new NodeComboWrapper((Product) obj);
            }
            else
            {
                return this;
            }

        }
        if (obj instanceof Node)
        {
            NodeExtentionInterface objNodeExt = ((Node)obj).getDomainExtention();
            if(objNodeExt instanceof BLSRNode){
                if (((BLSRNode)objNodeExt).getProduct() != null)
                {
                    if (getRichness() < RICH_PRODUCT_IN_NODE)
                    {
                        return new NodeComboWrapper((Node) obj);
                    }
                    else
                    {
                        return this;
                    }

                }
                else
                {
                    // A BLSRNode with no product and no name adds nothing and leaves the current
                    // wrapper in place.
                    if (((BLSRNode)objNodeExt).getName() != null)
                    {
                        if (getRichness() < RICH_TID_IN_NODE)
                        {
                            return new NodeComboWrapper((Node) obj);
                        }
                        else
                        {
                            return this;
                        }
                    }
                    else
                    {  // empty element => then do not add anything
                       return this;
                    }
                 }
            }else{
                // A node without a BLSRNode extension is never used here, although setNode would
                // give it RICH_TID.
                return this;
            }

        }
        if (obj instanceof String)
        {
            if (getRichness() < RICH_TID)
            {
                return new NodeComboWrapper(obj.toString());
            }
            else
            {
                return this;
            }
        }

        // nothing matched, return this object
        return this;
    }
    /**
     * Adds a facility display name, eventually null (like "None") specified as a String.
     * It must correspond to facility loaded in the node concerned by this wrapper.
     *
     * @param aid the (nullable) display name of the facility
     */
    public void addFacility(String aid)
    {
        if (aid == null)
        {
            return; // nothing add to the list
        }
        FacilityComboWrapper fcw = new FacilityComboWrapper(aid);
        // Duplicates are found with FacilityComboWrapper.equals, so its equality rule decides what
        // counts as the same facility.
        if (twoFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        twoFiberFacilities.add(fcw);
    }

    /**
     * four fiber fac
     * Adds a facility display name, eventually null (like "None") specified as a String.
     * It must correspond to facility loaded in the node concerned by this wrapper.
     *
     * @param aid the (nullable) display name of the facility
     */
    public void addFourFiberFacility(String aid)
    {
        if (aid == null)
        {
            return; // nothing add to the list
        }
        FacilityComboWrapper fcw = new FacilityComboWrapper(aid);
        if (fourFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        fourFiberFacilities.add(fcw);
    }

    /**
     * Adds a facility, specified as a Port (eventually null, like "None")
     *
     * @param port the (nullable) display name of the facility
     */
    public void addFacility(Port port)
    {
        if (port == null)
        {
            return; // nothing add to the list
        }
        FacilityComboWrapper fcw = new FacilityComboWrapper(port);
        if (twoFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        twoFiberFacilities.add(fcw);
    }

    /**
     * Adds a facility, specified as a FacilityI (eventually null, like
     * "None")
     *
     * @param aFacility facility to add
     */
    public void addFacility(FacilityI aFacility)
    {
        if (aFacility == null)
        {
            return; // nothing add to the list
        }
        FacilityComboWrapper fcw = new FacilityComboWrapper(aFacility);
        if (twoFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        twoFiberFacilities.add(fcw);
    }

    /**
     * Adds a facility wrapper, display name etc
     *
     * @param fcw eventually null
     */
    public void addFacility(FacilityComboWrapper fcw)
    {
        if (fcw == null)
        {
            return; // nothing add to the list
        }
        if (twoFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        twoFiberFacilities.add(fcw);
    }

    /**
     * four fiber list
     * Adds a facility wrapper, display name etc
     *
     * @param fcw eventually null
     */
    public void addFourFiberFacility(FacilityComboWrapper fcw)
    {
        if (fcw == null)
        {
            return; // nothing add to the list
        }
        if (fourFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        fourFiberFacilities.add(fcw);
    }

    /**
     * Returns the facilities list
     *
     * @return list of facility (eventually empty, but never null)
     */
    public List<FacilityComboWrapper> getFacilities()
    {
        // This returns the live internal list, so changes made by callers change this wrapper's
        // facilities.
        return twoFiberFacilities;
    }

    /**
     * four fiber fac
     * Returns the facilities list
     *
     * @return list of facility (eventually empty, but never null)
     */
    public List<FacilityComboWrapper> getFourFiberFacilities()
    {
        return fourFiberFacilities;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if ((name == null) || (obj == null))
        {
            return false;
        }
        if (obj instanceof NodeComboWrapper)
        {
            // make the comparison with the name
            return name.equals(((NodeComboWrapper) obj).getName());
        }
        //otherwise compare as string
        return name.equals(obj.toString());
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Hash by name so it stays consistent with equals. name is reset on every setter, so a
        // wrapper stored in a hashed collection must not be changed there.
        if (name != null)
        {
            return name.hashCode();
        }
        return super.hashCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        if (name != null)
        {
            return name;
        }
        return EMPTY_STR;
    }


    /**
     * @return the node
     */
    public Node getNode() {
        return node;
    }

    /**
     * @return the product
     */
    public Product getProduct() {
        return product;
    }

    /**
     * @return the tid
     */
    public String getTid() {
        return tid;
    }

    /**
     * Adds a facility, specified as a Port (eventually null, like "None")
     *
     * @param port the (nullable) display name of the facility
     */
    public void addFourFiberFacility(Port port)
    {
        if (port == null)
        {
            return; // nothing add to the list
        }
        FacilityComboWrapper fcw = new FacilityComboWrapper(port);
        if (fourFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        fourFiberFacilities.add(fcw);
    }

    /**
     * Adds a facility, specified as a FacilityI (eventually null, like
     * "None")
     *
     * @param fac the (nullable) display name of the facility
     */
    public void addFourFiberFacility(FacilityI fac)
    {
        if (fac == null)
        {
            return; // nothing add to the list
        }
        FacilityComboWrapper fcw = new FacilityComboWrapper(fac);
        if (fourFiberFacilities.contains(fcw))
        {
            return; // no need to add it
        }
        fourFiberFacilities.add(fcw);
    }

}
