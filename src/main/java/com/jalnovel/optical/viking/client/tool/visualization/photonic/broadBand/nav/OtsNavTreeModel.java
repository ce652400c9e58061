/*
 * Turns a nested map (shelf, then OTS entries, then CMD entries, then facility lists) into a Swing
 * tree. The levels are root (named after the TID), shelves, OTS groups, CMDs and DWDM facility
 * nodes. setData builds a new root and installs it with setRoot. addNodes dispatches on the node
 * type to a per-level method, and each level method adds sorted, de-duplicated children and then
 * calls addNodes on each child, so the tree is built depth-first. When the product supports bay
 * IDs, displayed ids carry a bay ID and are mapped back to plain map keys before each lookup. Each
 * lower level finds its shelf by walking up the parents it was already attached to, so children
 * must be added before recursing.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav;

import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.BroadBandOtsNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.CmdNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.DwdmNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.OtsNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.ShelfNavNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model for the OTS navigator: shelves, OTS groups, CMDs and DWDM facilities.
 */
public class OtsNavTreeModel extends DefaultTreeModel {

    /**
     * Set by each setData call to the TID used as the root's name; null until the first call.
     */
    String rootName;
    /**
     * Transient, so it is not serialized; getComparator recreates it lazily when it is null.
     */
    transient Comparator<String> comparator;
    /**
     * Each tree level queries this for bay-ID handling. It is only set by the Viking constructor,
     * so setData needs a model built that way.
     */
    private Viking product;
    private static final long serialVersionUID = 1137528030775391239L;

    /**
     * Creates an empty model backed by the given product.
     */
    public OtsNavTreeModel(Viking product) {
        // The cast selects the TreeNode constructor; a bare null would match both the TreeNode and
        // the Viking constructors.
        this((TreeNode)null);
        this.product = product;
    }

    /**
     * @param root
     */
    public OtsNavTreeModel(TreeNode root) {
        super(root);
    }

    /**
     * @param root
     * @param asksAllowsChildren
     */
    public OtsNavTreeModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    /**
     * Replaces the whole tree on each call. DefaultTreeModel.setRoot notifies listeners that the
     * structure changed.
     */
    public void setData(
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap,
            String tidName) {
        TreeNode rootNode = parseShelfOtsMap(shelfOtsMap, tidName);
        setRoot(rootNode);
    }

    private TreeNode parseShelfOtsMap(
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap,
            String tidName) {

        rootName = tidName;
        BroadBandOtsNavNode rootNode = new BroadBandOtsNavNode(BroadBandOtsNavNode.NodeType.ROOT, tidName);
        addNodes(rootNode, shelfOtsMap);
        return rootNode;
    }

    public String getRootName() {
        return rootName;
    }

    private void addNodes(BroadBandOtsNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap) {

        // Any exception while filling one node is logged and only stops that node's subtree. For
        // example, a shelf key missing from the map makes that shelf node childless, while its
        // sibling shelves are still filled.
        try {
            // determine the type of child node to add based on the parent node type
            switch(parentNode.getNodeType()){

                // Node types other than these four match no case, so the nodes added by
                // addCmdChildren get no children and the recursion ends there.
                case ROOT:
                    addRootChildren(parentNode, shelfOtsMap);
                    break;
                case SHELF:
                    addShelfChildren((ShelfNavNode)parentNode, shelfOtsMap);
                    break;
                case OTS:
                    addOtsChildren((OtsNavNode)parentNode, shelfOtsMap);
                    break;
                case CMD:
                    addCmdChildren((CmdNavNode)parentNode, shelfOtsMap);
                    break;
            }
        } catch (Exception ex) {
            ZuiLogger.error(ex);
        }
    }

    private void addRootChildren(BroadBandOtsNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap) {

        // Keyed by the raw shelf key, so shelves appear in string order of that key (for example
        // "10" before "2"), not in the order of the displayed label.
        SortedMap<String, ShelfNavNode> shelfMap =
                new TreeMap<String, ShelfNavNode>();

        if (product.isBayIDSupported()) {

            for (String shelfNum : shelfOtsMap.keySet()) {
                if (!shelfMap.containsKey(shelfNum)) {
                    // With bay IDs, the shelf is shown as its bay number, a dash and its physical
                    // shelf, instead of the raw key.
                    shelfMap.put(shelfNum, new ShelfNavNode(this.product
                            .getBayNumber(shelfNum)
                            + "-"
                            + this.product.getPhysicalShelf(shelfNum)));

                }
            }
        } else {

            for (String shelfNum : shelfOtsMap.keySet()) {
                if (!shelfMap.containsKey(shelfNum)) {
                    shelfMap.put(shelfNum, new ShelfNavNode(shelfNum));

                }
            }
        }

        // Each child is attached before recursing, because lower levels find their shelf through
        // getParent.
        for (ShelfNavNode childNode : shelfMap.values()) {

            parentNode.add(childNode);
            addNodes(childNode, shelfOtsMap);
        }
    }

    /**
     * Returns a comparator that orders numeric strings by their integer value.
     */
    public Comparator<String> getComparator() {
        // Compares by integer value, so "2" sorts before "10". Either argument null yields 0, and
        // a non-numeric string makes Integer.parseInt throw NumberFormatException.
        if (this.comparator == null)
            this.comparator =
                new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o1 != null && o2 != null) {
                        int intO1 = Integer.parseInt(o1);
                        int intO2 = Integer.parseInt(o2);

                        if (intO1 > intO2) {
                            return 1;

                        } else if (intO1 < intO2) {
                            return -1;
                        }
                    }

                    return 0;
                }
            };

        return this.comparator;
    }

    private void addShelfChildren(ShelfNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap) {

        SortedMap<String, OtsNavNode> otsMap = new TreeMap<String, OtsNavNode>();
        // With bay IDs, the node's shelf id is passed through getLogicalShelf to get the key used
        // in the map.
        String shelf = parentNode.getShelfId();
        if (product.isBayIDSupported()) {
            shelf = this.product.getLogicalShelf(parentNode.getShelfId());
        }

        for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> Ots : shelfOtsMap.get(shelf)) {
            String otsId = Ots.getKey();
            if (!otsMap.containsKey(otsId)) {

                if (this.product.isBayIDSupported()) {
                    // The map is keyed by the bay-appended id, so sorting and the node label both
                    // use the displayed form.
                    otsId = product.appendBayId(otsId);
                }
                otsMap.put(otsId, new OtsNavNode(otsId));
            }
        }

        for (OtsNavNode childNode : otsMap.values()) {
            parentNode.add(childNode);
            addNodes(childNode, shelfOtsMap);
        }
    }

    private void addOtsChildren(OtsNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap) {

        SortedMap<String, CmdNavNode> cmdMap =
                new TreeMap<String, CmdNavNode>();
        // Depends on the OTS node's parent being a ShelfNavNode, which holds because
        // addShelfChildren attaches OTS nodes directly to shelf nodes.
        String shelf = ((ShelfNavNode) parentNode.getParent()).getShelfId();

        if (this.product.isBayIDSupported()) {
            shelf = this.product.getLogicalShelf(shelf);
        }

        for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> ots : shelfOtsMap.get(shelf)) {
            String tempOts = parentNode.getOtsId();
            if (this.product.isBayIDSupported()) {
                // The node stores the displayed id, so the bay ID is removed before comparing it
                // with the raw OTS key in the map.
                tempOts = this.product.suppressBayId(tempOts);
            }
            if (ots.getKey().equals(tempOts)) {
                for (Entry<String, ArrayList<FacilityI>> cmd : ots.getValue()) {
                    String cmdId = cmd.getKey();
                    if (this.product.isBayIDSupported()) {
                        cmdId = this.product.appendBayId(cmdId);
                    }
                    // A CMD listed more than once under the matching OTS, after any bay ID is
                    // appended, yields a single node.
                    if (!cmdMap.containsKey(cmdId)) {
                        cmdMap.put(cmdId, new CmdNavNode(cmdId));
                    }
                }
            }
        }

        for (CmdNavNode childNode : cmdMap.values()) {
            parentNode.add(childNode);
            addNodes(childNode, shelfOtsMap);
        }
    }

    private void addCmdChildren(CmdNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap) {

        SortedMap<String, DwdmNavNode> facMap = new TreeMap<String, DwdmNavNode>();

        // Like the other levels, only the shelf that owns this CMD's OTS node is searched.
        String shelf = ((ShelfNavNode) parentNode.getParent().getParent()).getShelfId();
        if (this.product.isBayIDSupported()) {
            shelf = this.product.getLogicalShelf(shelf);
        }
        // Scans all shelves but skips every one whose key differs from this CMD's logical shelf.
        for (Entry<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> entryset : shelfOtsMap
                .entrySet()){
            if (!entryset.getKey().equals(shelf)) {
                continue;
            }
            ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>> shelfOtsData =
                    shelfOtsMap.get(entryset.getKey());

            for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> otsMapEntry : shelfOtsData) {
                // The parent OTS and this CMD ids are converted back to raw keys, the same way as
                // one level up, before matching the map entries.
                String otsId = ((OtsNavNode)parentNode.getParent()).getOtsId();
                if (this.product.isBayIDSupported()) {
                    otsId = this.product.suppressBayId(otsId);
                }
                if (otsMapEntry.getKey().equals(otsId)){
                    for (Entry<String, ArrayList<FacilityI>> cmd : otsMapEntry
                            .getValue()) {
                        String cmdId = parentNode.getCmdId();
                        if (this.product.isBayIDSupported()) {
                            cmdId = this.product.suppressBayId(cmdId);
                        }
                        if (cmd.getKey().equals(cmdId)) {

                            ArrayList<FacilityI> facList = cmd.getValue();
                            // A CMD with a null facility list is skipped and gets no facility
                            // children.
                            if (facList == null) {
                                continue;
                            }
                            for (FacilityI fac : facList) {
                                // Each facility's toString value becomes its id and label;
                                // facilities with equal strings collapse into one node.
                                String facId = fac.toString();
                                if (this.product.isBayIDSupported()) {
                                    facId = this.product.appendBayId(facId);
                                }
                                if (!facMap.containsKey(facId)) {
                                    facMap.put(facId,
                                            new DwdmNavNode(facId));

                                }
                            }
                        }
                    }
                }
            }
        }

        for (DwdmNavNode childNode : facMap.values()) {
            parentNode.add(childNode);
            addNodes(childNode, shelfOtsMap);
        }
    }
}
