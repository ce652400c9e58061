package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * A BLSR specific network element attribute
 */
public class BLSRNode implements NodeExtentionInterface {

    public static final String EMPTY_STR = "";
    private final Node node;
    private String productTid = null;
    private Product product;
    private int apsid = -1;
    private Port oddPort = null;  // Unit and slot are odd numbers
    private Port evenPort = null; // Unit and slot are even numbers

    private BLSRProvState provState = null;

    /**
     * Constructor for node extension
     *
     * @param id optical network unique identifier
     */
    public BLSRNode(final String id) {
        // The Node is built with this extension, so the delegate calls back into portAdded,
        // portRemoved and portsCleared on this object.
        this.node = new Node(Domain.BLSR, this, id); // Delegate
    }

    /**
     * The name of the node
     *
     * @return the network element name
     */
    @Override
    public String getName() {
        // Never returns null, so the null checks on the name in equals, hashCode and
        // updateNodeRichness cannot fire; an unset name reads as empty.
        return (this.productTid != null ? this.productTid : EMPTY_STR);
    }

    /***
     *
     * @return a readable representation of the possible ports of the node
     */
    @Override
    public String getPortsString() {
        // Even port is listed first, then the odd one, joined by ", " only when both are set; with
        // neither set the result is empty.
        final StringBuffer buffer = new StringBuffer(30);
        if (this.evenPort != null)
            buffer.append(this.evenPort.getDisplayString());
        if (this.oddPort != null && this.evenPort != null)
            buffer.append(", ");
        if (this.oddPort != null)
            buffer.append(this.oddPort.getDisplayString());
        return buffer.toString();
    }

    /**
     * When a port is added to the delegate node, this method is invoked to
     * give the domain specific extension information about this addition
     * @param newPort that was added to the delegate node
     */
    @Override
    public void portAdded(final Port newPort) { // Nothing to do for odd/even logic
    }

    /**
     * When ports are cleared from the delegate node, this method is invoked to
     * give the domain specific extension information about the ports depletion
     */
    @Override
    public void portsCleared() {
        // Only the odd and even references are reset here; the ports themselves belong to the
        // delegate node.
        this.oddPort = null;
        this.evenPort = null;
    }

    /**
     * When a port is removed from the delegate node, this method is
     * invoked to give the domain specific extension information about this
     * removal
     * @param doomedPort that was removed from the delegate node
     */
    @Override
    public void portRemoved(final Port doomedPort) { // Need to reset even/odd
        // Compares by reference, so a different port that merely equals the doomed one leaves the
        // slot set.
        if (this.oddPort == doomedPort)
            this.oddPort = null;
        else if (this.evenPort == doomedPort)
            this.evenPort = null;
    }

    /***
     * Update the product and facilities according to the list of products
     * @param loggedinProducts
     */
    @Override
    public void updateNodeRichness(final List<Product> loggedinProducts) {
        // A node with no name cannot be matched to a logged-in product, so nothing changes.
        final String nodeName = this.getName();
        if (nodeName == null || nodeName.length() == 0)
            return;
        final Product loggedinProduct = this.findProduct(nodeName, loggedinProducts);
        // Product went away: drop it and strip facilities from every port, but only on the
        // transition from having a product.
        if (loggedinProduct == null) {
            if (this.getProduct() != null) {
                this.setProduct(null);
                this.depleteAllPorts();
            }
        }
        else {
            // A product already attached is kept as is; enrichment runs only when one is first
            // found.
            if (this.getProduct() == null) {
                this.setProduct(loggedinProduct);
                // enrichAllPorts reads this.product, so the product must be set before this call.
                final boolean allFacDefined = this.enrichAllPorts();
                // If any port lacks a facility the product is detached again, yet ports that did
                // resolve keep their facility.
                if (!allFacDefined)
                    this.setProduct(null); // Revert back to previous state
            }
        }
    }

    /***
     *
     * @param id
     * @param products
     * @return the product with the specific identifier
     */
    private Product findProduct(final String id,
                                final List<Product> products) {
        // Matches on exact, case-sensitive equality of the product id with the node name.
        if (id == null || id.length() == 0 || products == null) return null;
        for (Product aProduct : products) {
            if (id.equals(aProduct.getId())) return aProduct;
        }
        return null;
    }

    /***
     * Deplete all ports of their display attributes
     */
    private void depleteAllPorts() {
        final List<Port> ports = this.node.getPorts();
        for (Port port : ports) {
            final PortExtentionInterface extObj = port.getDomainExtention();
            // Ports from another domain are skipped rather than failing the depletion.
            if ( !(extObj instanceof BLSRPort) ) continue;
            ((BLSRPort)extObj).setFacility(null);
        }
    }

    /**
     * Enrich all ports with a facility from the product model
     * @return true if the facility was found for all ports, and if not
     * the the port facility defaulted to null
     */
    private boolean enrichAllPorts() {
        boolean allFacDefined = true;
        final List<Port> ports = this.node.getPorts();
        for (Port port : ports) {
            final PortExtentionInterface extObj = port.getDomainExtention();
            // A port without a BLSR extension counts as unresolved, which makes the whole
            // enrichment fail.
            if ( !(extObj instanceof BLSRPort) ) {
                allFacDefined = false;
                continue;
            }
            final BLSRPort blsrPort = (BLSRPort)extObj;
            final String aid = blsrPort.getDisplayString();
            final FacilityI facility = this.convertAidToFacilityI(aid);
            if (facility == null)
                allFacDefined = false;
            // Set even when null so a stale facility from an earlier product is cleared.
            blsrPort.setFacility(facility);
        }
        return allFacDefined;
    }

    /**
     * Note: this method returns null if the product is not Viking based.
     *
     * @param aid the facility alias or SONET AID
     * @return facility associated to the alias if it was found.
     */
    private FacilityI convertAidToFacilityI(final String aid) {
        if (this.product == null) return null;
        // Only Viking products carry a ShelfModel this code can cast to.
        if (this.product instanceof Viking == false) return null;
        final String sonetAID = BLSRUtilities.convertToSonet(aid);
        Id id;
        try {
            // An AID that Id cannot parse yields no facility instead of an exception.
            id = new Id(sonetAID, true);
            id.setDisplayShelfID(true);
        }
        catch (RuntimeException cannotParse) {
            return null;
        }
        // First lookup uses type and full id, shelf included, since setDisplayShelfID(true) is
        // applied.
        String modelAid = id.getType() + "-" + id.getId();
        final ShelfModel shelfModel = (ShelfModel)this.product.getShelfModel();
        if (shelfModel == null) return null;
        final EquipmentModelI equipmentModel = shelfModel.getEquipmentModel();
        if (equipmentModel == null) return null;
        final FacilityModelI facilityModel = equipmentModel.getFacilityModel();
        if (facilityModel == null) return null;
        final FacilityI fac = facilityModel.getFacility(modelAid);
        if (fac != null) return fac;
        // Retry without the shelf part of the identifier
        final String tmpId = id.getId();
        // Everything up to the first '-' is treated as the shelf; an id with no '-' has no shelf
        // to strip, so the failed lookup stands.
        int loc = tmpId.indexOf('-');
        if (loc == -1) return fac;
        String shelfLessId = tmpId.substring(loc+1);
        modelAid = id.getType() + "-" + shelfLessId;
        return facilityModel.getFacility(modelAid);
    }

    /***
     * Allow external method to set an odd or even port.
     * @param thePort to set as odd or even port
     */
    void setPortName(final Port thePort) {
        this.setOddOrEvenPort(thePort);
        // Marked modified even when the AID is neither odd nor even and no slot changed.
        this.node.setModified();
    }

    /**
     * Getter for the Viking Product
     * @return Product found working for this node (null if not found)
     */
    public Product getProduct() {
        return this.product;
    }

    /**
     * Setter for the Viking Product
     * @param theProduct Product associated to this node
     */
    public void setProduct(final Product theProduct) {
        this.product = theProduct;
        // A null product leaves the old name in place, so the node keeps its identity for later
        // matching.
        if (this.product != null) this.productTid = this.product.getId();
        this.node.setModified();
    }

    /**
     * Setter for the Viking Product identifier
     * @param name Viking Product identifier
     */
    @Override
    public void setName(final String name) {
        this.productTid = name;
        this.node.setModified();
    }

    /**
     * @return the node name
     */
    @Override
    public String toString() {
        return this.getName();
    }

    /**
     * @return the delegate node for this BLSRNode extension instance
     */
    public Node getNode() {
        return this.node;
    }

    /**
     * @return true if the odd port is defined, false otherwise
     */
    public boolean isOddPortDefined() {
        return this.oddPort != null;
    }

    /**
     * @return the odd port or the first port of the list if it is undefined
     */
    public Port getOddPort() {
        // Falls back to the first delegate port, so callers may get a port whose slot is not odd,
        // or null if there are none.
        if (this.oddPort != null) return this.oddPort;
        final List<Port> ports = this.node.getPorts();
        if (ports.size() > 0) return ports.get(0);
        return null;
    }

    /**
     * @return the even port or null if not defined
     */
    public Port getEvenPort() {
        return this.evenPort;
    }

    /**
     * @return the APS identifier, -1 if undefined
     */
    public int getAPSID() {
        return this.apsid;
    }

    /**
     * Setter for APS identifier
     * @param theApsid to be set for this node
     */
    public void setAPSID(final int theApsid) {
        this.apsid = theApsid;
        this.node.setModified();
    }

    /**
     * Check if two nodes contain the same APS id and have the same name
     * @return true if they are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if ( !(obj instanceof BLSRNode)) return false;
        final BLSRNode objBLSRNode = (BLSRNode)obj;
        // Equality needs both the same APS id and the same name, while hashCode uses the name
        // alone; that keeps equal nodes hashing alike.
        if (this.apsid != objBLSRNode.getAPSID()) return false;
        final String objName = objBLSRNode.getName();
        final String myName = this.getName();
        if (myName == null && objName == null) return true;
        if (myName == null) return false;
        return myName.equals(objName);
    }

    /**
     * Compute a hash code based on the networkname which is assumed tp be unique
     * @return hash code
     */
    @Override
    public int hashCode() {
        final String myName = this.getName();
        // getName never returns null, so this identity-hash branch is not taken.
        if (myName == null) return super.hashCode();
        return myName.hashCode();
    }

    /**
     * Getter for the node provisioned state
     */
    public BLSRProvState getProvState() {
        return this.provState;
    }

    /**
     * Setter for the node provisioned state
     * @param provState
     */
    public void setProvState(final BLSRProvState provState) {
        this.provState = provState;
    }

    /**
     * Duplicate this node and abstract attributes in this node.
     * @return the duplicated node
     */
    @Override
    public Node duplicateNode() {
        // The clone shares the product and provisioning state objects; odd and even ports are left
        // for port duplication to register again.
        final String id = this.getNode().getUniqueId();
        final BLSRNode deepClone = new BLSRNode(id);
        deepClone.productTid = this.productTid;
        deepClone.product = this.product;
        deepClone.apsid = this.apsid;
        deepClone.provState = this.provState;
        final Node duplicatedNode = deepClone.getNode();
        duplicatedNode.duplicateAttributes(this.getNode());
        return duplicatedNode;
    }

    /**
     * Depending on the slot, this port is set as an odd or even port
     * @param thePort that is queried
     */
    private void setOddOrEvenPort(final Port thePort) {
        // Later calls overwrite an earlier port of the same parity, so the last one set wins.
        if (thePort == null) return;
        final String aid = thePort.getDisplayString();
        if (BLSRUtilities.isAIDOddSlot(aid))
            this.oddPort = thePort;
        else if (BLSRUtilities.isAIDEvenSlot(aid))
            this.evenPort = thePort;
        // Nothing to do if the slot is neither odd nor even
    }
}
