package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.tnui.product.Product;

import java.util.List;
import java.util.Vector;

/**
 * This class is for the purpose of combo box.
 * Combo box displays its items by the return of toString() method of its items,
 * but for the convenience of the program to get the combo's items,
 * this class just stores the info of the items, but implements the toString() method,
 * which will return the same String when toString() get called on combo box.
 * Also this class changes the equals() method,
 * so that combo's addItem(Object item) and removeItem(Object item) methods
 * can work correctly.
 */
public class NodeComboWrapper {

    private static final String EMPTY_STR = "";

    /**
     * the richness of info object indicates the level of the info
     * which this object contains.
     */
    public static final int RICH_NULL = 0;

    public static final int RICH_TID = 1;

    public static final int RICH_TID_IN_NODE = 2;

    public static final int RICH_PRODUCT = 3;

    public static final int RICH_PRODUCT_IN_NODE = 4;

    private int richness = RICH_NULL;

    private String name = null;

    private String tid = null;

    private Node node = null;

    private Product product = null;

    private Vector<FacilityComboWrapper> facilities = new Vector<FacilityComboWrapper>();

    /**
     * Construct an instance of NodeComboWrapper from tid.
     *
     * @param theTid the tid of the node.
     */
    public NodeComboWrapper(final String theTid) {
        setTid(theTid);
    }

    /**
     * Construct an instance of NodeComboWrapper from node.
     *
     * @param theNode the node.
     */
    public NodeComboWrapper(final Node theNode) {
        setNode(theNode);
    }

    /**
     * Construct an instance of NodeComboWrapper from product.
     *
     * @param theProduct the product of the node.
     */
    public NodeComboWrapper(final Product theProduct) {
        setProduct(theProduct);
    }

    /**
     * set tid into this Wrapper, set richness at the same time.
     * (if it's null, then the name is set to "")
     *
     * @param theTid - the tid
     */
    public void setTid(final String theTid) {
        this.node = null;
        this.product = null;
        this.tid = theTid;
        // name is never null after this, so richness is always RICH_TID, even for a null tid.
        this.name = tid == null ? EMPTY_STR : tid;
        this.richness = name == null ? RICH_NULL : RICH_TID;
    }

    /**
     * set the node into this Wrapper, set richness at the same time.
     * the param can be null, then sets richness to 0
     * (if its blsr product is null, then sets richness 2;
     * if it has no blsr extension, then sets richness 1)
     *
     * @param theNode - Node object
     */
    public void setNode(final Node theNode) {
        this.tid = null;
        this.product = null;
        this.node = theNode;
        if (node != null) {
            this.name = node.getName() == null ? EMPTY_STR : node.getName();
            final NodeExtentionInterface objNodeExt = node.getDomainExtention();
            // RICH_TID_IN_NODE is used only when the node has a BLSR extension without a product.
            // A plain node counts the same as a bare tid.
            if (objNodeExt instanceof BLSRNode) {
                if (((BLSRNode) objNodeExt).getProduct() != null) {
                    this.richness = RICH_PRODUCT_IN_NODE;
                } else {
                    this.richness = RICH_TID_IN_NODE;
                }
            } else {
                this.richness = RICH_TID;
            }
        } else {
            this.name = EMPTY_STR;
            this.richness = RICH_NULL;
        }
    }

    /**
     * set the product into this Wrapper, set richness at the same time.
     * the param can be null, then sets richness to 0
     * (if its id is null or "", then sets richness 3)
     *
     * @param theProduct - Product object
     */
    public void setProduct(final Product theProduct) {
        this.tid = null;
        this.node = null;
        this.product = theProduct;
        if (this.product != null) {
            this.name = this.product.getId() == null ? EMPTY_STR : this.product.getId();
            this.richness = RICH_PRODUCT;
        } else {
            this.name = EMPTY_STR;
            this.richness = RICH_NULL;
        }
    }

    /**
     * try to enrich this wrapper by enriching it's Node, Product.
     * if this wrapper and the param wrapper have different names currently,
     * then this method will NOT do anything,
     * it enriches nothing and keep current state totally still.
     * if it has same name, then it will substitute with the richer one,
     * put it another way, only poor node, poor product can be replaced.
     *
     * @param otherWrapper the wrapper which may hold richer information.
     */
    public void enrichIfPossible(final NodeComboWrapper otherWrapper) {
        if (otherWrapper == null) {
            return;
        }
        if (name == null || !name.equals(otherWrapper.getName())) {
            return;
        }
        // Equal richness keeps this wrapper, so only a strictly richer one replaces it.
        if (otherWrapper.getRichness() <= this.getRichness()) {
            return;
        }
        Node otherNode = otherWrapper.getNode();
        Product otherProduct = null;
        if ((otherNode != null)
                && (otherNode.getDomainExtention() instanceof BLSRNode)) {
            otherProduct = ((BLSRNode) otherNode.getDomainExtention()).getProduct();
        }
        // A node whose BLSR extension carries a product ranks above a bare product. Otherwise a
        // product wrapper wins, then a node, then the tid.
        if ((otherNode != null) && (otherProduct != null)) {
            this.setNode(otherNode);
        } else {
            otherProduct = otherWrapper.getProduct();
            if (otherProduct != null) {
                this.setProduct(otherProduct);
            } else if (otherNode != null) {
                this.setNode(otherNode);
            } else {
                this.setTid(otherWrapper.getTid());
            }
        }
    }

    /**
     * get the richness which indicates the level of the info
     * which this object contains.
     *
     * @return the richness
     */
    public int getRichness() {
        return richness;
    }

    /**
     * compare current object with the param object to know
     * which object has more richness of the information.
     * that is, if current object has only node ID,
     * while param object has related node object,
     * then param object is going to be returned as the richer one.
     *
     * @param obj - object which is going to get compared with this object,
     *            an instance of NodeComboWrapper, Product, Node or String.
     * @return the richer object between current one and the param object,
     * if the two objects are equally treated as richness,
     * then current object is returned.
     */
    public NodeComboWrapper getRichest(final Object obj) {
        NodeExtentionInterface objNodeExt;
        if (obj instanceof NodeComboWrapper) {
            if (this.getRichness() < ((NodeComboWrapper) obj).getRichness()) {
                return (NodeComboWrapper) obj;
            } else {
                return this;
            }
        } else if (obj instanceof Product) {
            if (this.getRichness() < RICH_PRODUCT) {
                return new NodeComboWrapper((Product) obj);
            } else {
                return this;
            }
        } else if (obj instanceof Node) {
            objNodeExt = ((Node) obj).getDomainExtention();
            if (objNodeExt instanceof BLSRNode) {
                if (((BLSRNode) objNodeExt).getProduct() != null) {
                    if (this.getRichness() < RICH_PRODUCT_IN_NODE) {
                        return new NodeComboWrapper((Node) obj);
                    } else {
                        return this;
                    }
                } else if (((BLSRNode) objNodeExt).getName() != null) {
                    if (this.getRichness() < RICH_TID_IN_NODE) {
                        return new NodeComboWrapper((Node) obj);
                    } else {
                        return this;
                    }
                } else {
                    return this;
                }
            } else {
                return this;
            }
        } else if (obj instanceof String) {
            if (this.getRichness() < RICH_TID) {
                return new NodeComboWrapper(obj.toString());
            } else {
                return this;
            }
        } else {
            return this;
        }
    }

    /**
     * Add the param facility's string EquipAid into this node's child facility list.
     * The child facility list is initially empty,
     * this method will attempt to store the param facility into the list,
     * if there're already same facility in the list, then nothing will be done.
     *
     * @param aid - (equipAid of) the facility which needs to be stored in the child list.
     */
    public void addFacility(final String aid) {
        if (aid == null) {
            return;
        }

        final FacilityComboWrapper fcw = new FacilityComboWrapper(aid);
        // Duplicates are detected through FacilityComboWrapper.equals, so what counts as the same
        // facility depends on that class.
        if (facilities.contains(fcw)) {
            return;
        }
        facilities.add(fcw);
    }

    /**
     * Add the param facility's string EquipAid into this node's child facility list.
     * The child facility list is initially empty,
     * this method will attempt to store the param facility into the list,
     * if there're already same facility in the list, then nothing will be done.
     *
     * @param port - the facility which needs to be stored in the child list.
     */
    public void addFacility(final Port port) {
        if (port == null) {
            return;
        }

        final FacilityComboWrapper fcw = new FacilityComboWrapper(port);
        if (facilities.contains(fcw)) {
            return;
        }
        facilities.add(fcw);
    }

    /**
     * Add the param facility's string EquipAid into this node's child facility list.
     * The child facility list is initially empty,
     * this method will attempt to store the param facility into the list,
     * if there're already same facility in the list, then nothing will be done.
     *
     * @param aFacility - the facility which needs to be stored in the child list.
     */
    public void addFacility(final FacilityI aFacility) {
        if (aFacility == null) {
            return;
        }

        final FacilityComboWrapper fcw = new FacilityComboWrapper(aFacility);
        if (facilities.contains(fcw)) {
            return;
        }
        facilities.add(fcw);
    }

    /**
     * Add the param facility's string EquipAid into this node's child facility list.
     * The child facility list is initially empty,
     * this method will attempt to store the param facility into the list,
     * if there're already same facility in the list, then nothing will be done.
     *
     * @param fcw - the facility wrapper which needs to be stored in the child list.
     */
    public void addFacility(final FacilityComboWrapper fcw) {
        if (fcw == null) {
            return;
        }
        if (facilities.contains(fcw)) {
            return;
        }
        facilities.add(fcw);
    }

    /**
     * Get N Facility Wrapper of current Node Wrapper.
     * In case that the child list is empty or uninitialized,
     * just returns an empty list.
     *
     * @return N Facility Wrappers of current Node Wrapper
     */
    public List<FacilityComboWrapper> getFacilities() {
        // This returns the live internal vector, so changes made by the caller bypass the
        // duplicate check in addFacility.
        return facilities;
    }

    /**
     * supports to check if the two Node wrappers are the same.
     * this equals() is used by combo box's addItem methods.
     *
     * @return <code>true</code>, if the two objects are equal
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Wrappers match by name alone, and a wrapper also equals any object whose toString gives
        // the same name, such as a tid String. That comparison only runs one way, which combo add
        // and remove rely on.
        if ((name == null) || (obj == null)) {
            return false;
        }
        if (obj instanceof NodeComboWrapper) {
            return name.equals(((NodeComboWrapper) obj).getName());
        } else {
            return name.equals(obj.toString());
        }
    }

    @Override
    public int hashCode() {
        if (name != null) {
            return name.hashCode();
        }
        // name is never null after any setter, so this fallback is not reached in practice.
        // hashCode stays consistent with equals because both use name.
        return super.hashCode();
    }

    @Override
    public String toString() {
        if (name != null) {
            return name;
        } else {
            return EMPTY_STR;
        }
    }

    /**
     * the object ID.
     *
     * @return the object ID
     */
    public String getName() {
        return name;
    }

    /**
     * the Node in the object.
     * Nullable.
     *
     * @return the Node object
     */
    public Node getNode() {
        return node;
    }

    /**
     * the Product in the object.
     * Nullable.
     *
     * @return the Product object
     */
    public Product getProduct() {
        return product;
    }

    /**
     * the TID in the object.
     * Nullable.
     *
     * @return the TID string object
     */
    public String getTid() {
        return tid;
    }

}
