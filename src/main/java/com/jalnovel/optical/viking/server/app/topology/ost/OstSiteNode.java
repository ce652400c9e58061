/*
 * Acts as the OST extension of a generic Node, which this class creates with itself attached, and
 * names the site by its number. It keeps a set of the shelf types found on its OstSitePort ports.
 * portAdded adds one type, while portRemoved and portsCleared rebuild the set from the node's
 * current ports. duplicateNode copies the site number, the shelf types and the common node
 * attributes into a new pair.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OstSiteNode implements NodeExtentionInterface {

    private static final String EMPTY_STR = "";
    private final Node node;
    private Integer siteId = null;
    /**
     * A HashSet, so each shelf type is held once however many ports share it.
     */
    private final HashSet<TopoOstShelfType> shelfTypeSet = new HashSet<TopoOstShelfType>();

    public OstSiteNode(String id) {
        this.node = new Node(Domain.OST, this, id);
    }

    public OstSiteNode(String id, Integer siteId) {
        this(id);
        this.siteId = siteId;
    }

    @Override
    public Node duplicateNode() {

        // Create an object with a copy of the data from this OstSiteNode
        String id = this.getNode().getUniqueId();
        OstSiteNode deepClone = new OstSiteNode(id);
        deepClone.siteId = (this.siteId == null ? null : new Integer(this.siteId.intValue()));

        // Copy the shelf items
        deepClone.shelfTypeSet.addAll(this.shelfTypeSet);

        // Duplicate the common node attributes
        Node duplicatedNode = deepClone.getNode();
        duplicatedNode.duplicateAttributes(this.getNode());

        return duplicatedNode;
    }

    @Override
    public String getName() {
        return siteId == null ? EMPTY_STR : siteId.toString();
    }

    @Override
    public void setName(String name) {
        // A null or non-numeric name leaves siteId null, and getName then returns "". The node is
        // marked modified either way. A name of "007" is stored as 7 and read back as "7".
        siteId = null;
        try {
            siteId = Integer.valueOf(name);
        } catch (java.lang.NumberFormatException e) {
        }
        node.setModified();
    }

    @Override
    public String getPortsString() {
        // Join the string forms of the OST ports on this node
        StringBuffer buffer = new StringBuffer(150);

        List<Port> ports = node.getPorts();

        for (Port port : ports) {

            PortExtentionInterface extObj = port.getDomainExtention();

            // Lists only OST ports and puts ", " before each entry but the first; a node with no
            // OST ports gives an empty string.
            if (!(extObj instanceof OstSitePort)) {
                continue;
            }

            if (buffer.length() > 0) {
                buffer.append(", ");
            }

            buffer.append(port.toString());
        }

        return buffer.toString();
    }

    @Override
    public void updateNodeRichness(List<Product> loggedinProducts) {
    }

    @Override
    public void portAdded(Port localPort) {
        // Record the shelf type of the new port
        addNewPortShelfType(localPort);
    }

    @Override
    public void portRemoved(Port localPort) {
        // Removal can't simply drop the port's type, since another port may share it, so the whole
        // set is rebuilt.
        updateShelfTypeList();
    }

    @Override
    public void portsCleared() {
        updateShelfTypeList();
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
        node.setModified();
    }

    @Override
    public String toString() {
        return getName();
    }

    public Node getNode() {
        return node;
    }

    public List<TopoOstShelfType> getShelfTypeList() {
        // Returns a new list on each call, so callers can't change the set; the order follows the
        // HashSet and is not fixed.
        ArrayList<TopoOstShelfType> typeList = new ArrayList<TopoOstShelfType>(shelfTypeSet.size());
        typeList.addAll(shelfTypeSet);
        return typeList;
    }

    private void addNewPortShelfType(Port newPort) {

        if (newPort == null) {
            return;
        }

        PortExtentionInterface extObj = newPort.getDomainExtention();
        // Null ports and ports whose extension is not an OstSitePort add nothing.
        if (!(extObj instanceof OstSitePort)) {
            return;
        }

        TopoOstShelfType shelfType = ((OstSitePort) extObj).getShelfType();

        shelfTypeSet.add(shelfType);
    }

    /*
     * Lists all the ports on the node and adds their types to the site node's shelf type list
     */
    private void updateShelfTypeList() {
        List<Port> ports = node.getPorts();
        // Clears the set before the scan so that types of removed ports don't linger.
        shelfTypeSet.clear();

        for (Port port : ports) {
            addNewPortShelfType(port);
        }
    }
}
