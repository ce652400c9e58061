/*
 * Builds a Swing tree model of root, site, bay and shelf navigation nodes from a map of site ids
 * to lists of bay entries, where each bay entry holds its shelves. setData parses the map and
 * installs the resulting root. addNodes dispatches on node type to the add*Children methods, which
 * recurse depth first down to the shelf leaves. Each level gathers its child ids into a TreeMap
 * keyed by the shared numeric comparator, so siblings are deduplicated and sorted by integer
 * value.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav;

import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes.BayNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes.PhysicalShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes.ShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes.SiteNavNode;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class PhysicalShelfNavTreeModel extends DefaultTreeModel {
    /**
     * Tid name from the last setData call; null until setData runs.
     */
    String rootName;

    /**
     * Created lazily by getComparator and reused for every level of every build.
     */
    Comparator<String> comparator;

    /** Serial ID */
    private static final long serialVersionUID = 1137528030775391239L;

    /**
     * Starts with no root; setData installs one later.
     */
    public PhysicalShelfNavTreeModel() {
        this(null);

    }

    public PhysicalShelfNavTreeModel(TreeNode root) {
        super(root);
    }

    public PhysicalShelfNavTreeModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    /**
     * Builds the whole tree before calling setRoot, so listeners see a single structure change. A
     * null siteBayMap fails in parseBayMap, outside the logging catch in addNodes. A null tidName
     * makes the root node constructor throw IllegalArgumentException.
     */
    public void setData(TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap, String tidName) {
        TreeNode rootNode = parseBayMap(siteBayMap, tidName);

        setRoot(rootNode);
    }

    /**
     * Parse the specified bay map into a root node for the tree
     * 
     * @param siteBayMap
     *            data to parse
     * @return root node
     */
    private TreeNode parseBayMap(TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap,
                                 String tidName) {

        rootName = tidName;

        PhysicalShelfNavNode rootNode = new PhysicalShelfNavNode(PhysicalShelfNavNode.NodeType.ROOT, tidName);
        // Records each site id in the root node's site set before any children are built.
        for (String siteId : siteBayMap.keySet()) {
            rootNode.addSite(siteId);
        }
        addNodes(rootNode, siteBayMap);
        return rootNode;
    }

    public String getRootName() {
        return rootName;
    }

    private void addNodes(PhysicalShelfNavNode parentNode,
                          TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap) {
        // Any exception from a child builder, such as a non-numeric id failing the comparator, is
        // logged and swallowed here. The tree then stays built only up to the point of failure,
        // and each recursion level has its own catch.
        try {
            switch (parentNode.getNodeType()) {
                case ROOT:
                    addRootChildren(parentNode, siteBayMap);
                    break;
                case SITE:
                    addSiteChildren((SiteNavNode) parentNode, siteBayMap);
                    break;
                case BAY:
                    addBayChildren((BayNavNode) parentNode, siteBayMap);
                    break;
                case SHELF:
                    // do nothing, its a leaf node
                    return;
            }
        }
        catch (Exception ex) {
            ZuiLogger.error(ex);
        }
    }

    private void addRootChildren(PhysicalShelfNavNode parentNode,
                                 TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap) {
        SortedMap<String, SiteNavNode> siteMap = new TreeMap<String, SiteNavNode>(getComparator());
        String siteId;
        for (Iterator<String> iterator = siteBayMap.keySet().iterator(); iterator.hasNext(); ) {
            siteId = iterator.next();
            // Keying by the numeric comparator means ids that are equal as integers, such as "01"
            // and "1", map to one node, and the first one seen keeps its label.
            if (!siteMap.containsKey(siteId)) {
                siteMap.put(siteId, new SiteNavNode(siteId));
            }
        }
        for (SiteNavNode childNode : siteMap.values()) {
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
    }

    /**
     * Get the comparator that orders ids numerically
     * 
     * @return the comparator
     */
    public Comparator<String> getComparator() {
        if (comparator == null) {
            comparator = new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    // Compares by parsed integer value, so "2", "7", "10" sort as 2, 7, 10 rather
                    // than the string order 10, 2, 7. A null on either side makes the ids compare
                    // equal. Ids that are not decimal int strings throw NumberFormatException.
                    if ((o1 != null) && (o2 != null)) {
                        int intO1 = Integer.parseInt(o1);
                        int intO2 = Integer.parseInt(o2);
                        if (intO1 > intO2)
                            return 1;
                        else if (intO1 < intO2)
                            return -1;
                    }
                    else {
                        return 0;
                    }
                    return 0;
                }
            };
        }
        return comparator;
    }

    private void addSiteChildren(SiteNavNode parentNode,
                                 TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap) {
        SortedMap<String, BayNavNode> bayMap = new TreeMap<String, BayNavNode>(getComparator());
        String bayId;

        Map.Entry<String, ArrayList<MemberShelf>> bayShelf;
        // The site id is always a key of siteBayMap here because site nodes are made from its key
        // set. Entries that repeat a bay id collapse into one bay node.
        for (Iterator<Map.Entry<String, ArrayList<MemberShelf>>> iterator = siteBayMap.get(parentNode.getSiteId())
                .iterator(); iterator.hasNext(); ) {
            bayShelf = iterator.next();
            bayId = bayShelf.getKey();
            if (!bayMap.containsKey(bayId)) {
                bayMap.put(bayId, new BayNavNode(bayId));
            }
        }
        for (BayNavNode childNode : bayMap.values()) {
            // The bay must be attached before recursing, because addBayChildren finds its site
            // through getParent.
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
    }

    private void addBayChildren(BayNavNode parentNode,
                                TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap) {
        SortedMap<String, ShelfNavNode> shelfMap = new TreeMap<String, ShelfNavNode>(getComparator());

        Map.Entry<String, ArrayList<MemberShelf>> bayShelf;
        // Scans every bay entry of the parent site and merges the shelves of all entries whose key
        // equals this bay id.
        for (Iterator<Map.Entry<String, ArrayList<MemberShelf>>> iterator = siteBayMap
                .get(((SiteNavNode) parentNode.getParent()).getSiteId()).iterator();
                iterator.hasNext(); ) {
            bayShelf = iterator.next();

            if (bayShelf.getKey().equals(parentNode.getBayId())) {
                if (!"0".equals(bayShelf.getKey())) {
                    for (MemberShelf shelf : bayShelf.getValue()) {
                        String shelfId = shelf.getPhysicalShelf();
                        // Shelves sharing a physical shelf id yield a single leaf.
                        if (!shelfMap.containsKey(shelfId)) {
                            shelfMap.put(shelfId, new ShelfNavNode(shelfId));
                        }
                    }
                }
                else {
                    for (MemberShelf shelf : bayShelf.getValue()) {
                        String shelfId = shelf.getPhysicalShelf();
                        if (!shelfMap.containsKey(shelfId)) {
                            shelfMap.put(shelfId, new ShelfNavNode(shelfId));
                        }
                    }
                }
            }
        }
        for (ShelfNavNode childNode : shelfMap.values()) {
            parentNode.add(childNode);
            // Shelf nodes reach the SHELF case and add nothing.
            addNodes(childNode, siteBayMap);
        }
    }
}
