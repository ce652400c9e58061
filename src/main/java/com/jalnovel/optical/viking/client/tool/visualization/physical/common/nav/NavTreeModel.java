/*
 * Builds a Swing tree of the physical layout from a site-to-bay-to-shelf map like the one
 * getSiteBayShelfMapping returns. The tree has a root named after the tid, one node per site, then
 * bay and shelf nodes. setData parses the map into a new node hierarchy and installs it with
 * setRoot, which replaces the tree shown before. addNodes dispatches on node type, and each add
 * method calls back into it for every child, so the tree is built depth first. Each child is
 * attached to its parent before it is expanded, which addBayChildren relies on to find its site.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav;

import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.BayNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.NavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.ShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.SiteNavNode;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class NavTreeModel extends DefaultTreeModel {
    /**
     * Set by parseBayMap to the tid name of the last tree built.
     */
    String rootName;
    Comparator<String> comparator;
    /**
     * Passed to every ShelfNavNode. Only the boolean constructor sets it, so the other
     * constructors leave it false.
     */
    private boolean isBayIdSupported;
    private static final long serialVersionUID = 1137528030775391239L;

    public NavTreeModel(boolean isBayIdSupported) {
       // Starts with no root, so the tree stays empty until setData is called.
       this(null);
       this.isBayIdSupported = isBayIdSupported;
   }

    public NavTreeModel(TreeNode root) {
        super(root);
    }

    public NavTreeModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    public void setData(
            Map<String, SortedMap<String, List<MemberShelf>>> siteBayMap,
            String tidName) {
        TreeNode rootNode = parseBayMap(siteBayMap, tidName);
        this.setRoot(rootNode);
    }

    private TreeNode parseBayMap(
            Map<String, SortedMap<String, List<MemberShelf>>> siteBayMap,
            String tidName) {
        rootName = tidName;
        NavNode rootNode = new NavNode(NavNode.NodeType.ROOT, tidName);
        // Each site id is registered on the root before the site nodes are built.
        for (String siteId : siteBayMap.keySet()) {
            rootNode.addSite(siteId);
        }
        addNodes(rootNode, siteBayMap);

        return rootNode;
    }

    public String getRootName() {
        return rootName;
    }

    private void addNodes(NavNode parentNode,
            Map<String, SortedMap<String, List<MemberShelf>>> siteBayMap) {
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
            default:
                return;
            }
        } catch (Exception ex) {
            // Failures are logged and not rethrown, so the subtree being built is left partial and
            // setData still installs the rest.
            ZuiLogger.error(ex);
        }
    }

    private void addRootChildren(NavNode parentNode,
            Map<String, SortedMap<String, List<MemberShelf>>> siteBayMap) {
        SortedMap<String, SiteNavNode> siteMap = new TreeMap<String, SiteNavNode>(
                PhysicalUtilities.getIntStringComparator());

        for (String siteId : siteBayMap.keySet()) {
            // Sorts the site ids numerically, whatever the ordering of the incoming map, and
            // attaches the site nodes in that order.
            if (siteMap.containsKey(siteId) == false) {
                siteMap.put(siteId, new SiteNavNode(siteId));
           }
        }
        for (SiteNavNode childNode : siteMap.values()) {
            // The child is attached before it is expanded, so lookups through getParent further
            // down can find it.
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
    }

    private void addSiteChildren(SiteNavNode parentNode,
            Map<String, SortedMap<String, List<MemberShelf>>> siteBayMap) {
        SortedMap<String, BayNavNode> bayMap = new TreeMap<String, BayNavNode>(
                PhysicalUtilities.getIntStringComparator());
        List<ShelfNavNode> shelfList = null;
        // Keys that are valid bays get a BayNavNode. Shelves under an invalid key such as "0" are
        // collected to hang directly off the site.
        for (Map.Entry<String, List<MemberShelf>> bayShelf : siteBayMap.get(
                parentNode.getSiteId()).entrySet()) {
                String bayId = bayShelf.getKey();
            if (bayMap.containsKey(bayId) == false
                    && PhysicalUtilities.isInvalidBay(bayId) == false) {
                bayMap.put(bayId, new BayNavNode(bayId));
            }
            if (PhysicalUtilities.isInvalidBay(bayId)) {
                if (shelfList == null) {
                    shelfList = new ArrayList<ShelfNavNode>();
                }
                for (MemberShelf shelf : bayShelf.getValue()) {
                    shelfList.add(new ShelfNavNode(shelf, isBayIdSupported));
                }
            }
        }

        // Bay nodes come first, in numeric order, followed by the loose shelves in the order their
        // lists give.
        for (BayNavNode childNode : bayMap.values()) {
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
        if (shelfList == null) {
            return;
        }
        for (ShelfNavNode childNode : shelfList) {
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
    }

    private void addBayChildren(BayNavNode parentNode,
            Map<String, SortedMap<String, List<MemberShelf>>> siteBayMap) {


        for (Map.Entry<String, List<MemberShelf>> bayShelf : siteBayMap.get(
                ((SiteNavNode) parentNode.getParent()).getSiteId()).entrySet()) {
            // Scans the site's bays for the one matching this node and adds its shelves in list
            // order.
            if (bayShelf.getKey().equals(parentNode.getBayId())) {
                for (MemberShelf shelf : bayShelf.getValue()) {
                    NavNode childNode = new ShelfNavNode(shelf, isBayIdSupported);
                    parentNode.add(childNode);
                    addNodes(childNode, siteBayMap);
                }
            }
        }
    }
}
