/*
 * Builds a Swing tree model from a nested site map, in which each site id maps to a list of bay
 * entries, each bay entry to a list of shelf entries, and each shelf entry to its facilities.
 * setData creates a root node named by the given string, and addNodes then fills it level by
 * level. addNodes dispatches on each node's type and recurses into every child it attaches. Sites,
 * bays and bay-level shelves are ordered by the numeric comparator, while logical shelves and
 * facilities use plain string order. The product given to the model decides whether bays form
 * their own level and how facility ids are matched to shelves.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav;

import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes.BbBayNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes.BbFacNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes.BbShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes.BbSiteNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes.BroadBandDwdmNavNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class DwdmNavTreeModel extends DefaultTreeModel
{

    /**
     * Set from the tid name each time parseBayMap runs, and null until setData is first called.
     */
    String rootName;
    /**
     * Created lazily by getComparator and then reused by every sorted map that orders ids
     * numerically.
     */
    Comparator<String> comparator;

    /**
     * Needed from the site level down, and only the Viking constructor sets it. With the other
     * constructors, addSiteChildren throws for each site, addNodes logs it, and sites get no
     * children.
     */
    private Viking product;
    private static final long serialVersionUID = 1137528030775391239L;
    /**
     * Index of the facility id character that addShelfChildren compares with the shelf id when
     * bays are not supported.
     */
    private static final int DWDMID_PARSE = 5;
    /**
     * Index compared in the same way when bays are supported, read from the id after appendBayId
     * has rewritten it.
     */
    private static final int DWDMID_BAYID_PARSE = 7;

    public DwdmNavTreeModel(Viking product)
    {
        // The cast selects the TreeNode constructor, since a bare null would match both
        // one-argument constructors. The model has no root until setData.
        this((TreeNode) null);
        this.product = product;

    }

    public DwdmNavTreeModel(TreeNode root)
    {
        super(root);
    }

    public DwdmNavTreeModel(TreeNode root, boolean asksAllowsChildren)
    {
        super(root, asksAllowsChildren);
    }

    /**
     * Set model data
     * 
     * @param siteBayMap
     *            the tree data
     * @param tidName
     *            name of the root node
     */
    public void setData(
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap,
            String tidName)
    {

        // The whole tree is built before it is installed, so setRoot notifies listeners once with
        // the finished structure.
        TreeNode rootNode = parseBayMap(siteBayMap, tidName);
        this.setRoot(rootNode);
    }

    /**
     * Parse the provided bay map into a tree style model
     * 
     * @param siteBayMap
     *            bay map to parse
     * @return a valid map node
     */
    private TreeNode parseBayMap(TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap,
            String tidName)
    {
        // create the root node
        rootName = tidName;
        BroadBandDwdmNavNode rootNode = new BroadBandDwdmNavNode(BroadBandDwdmNavNode.NodeType.ROOT, tidName);
        // populate the nodes
        addNodes(rootNode, siteBayMap);
        return rootNode;
    }

    public String getRootName()
    {
        return rootName;
    }

    /**
     * Add nodes
     * 
     * @param parentNode
     *            the parent node of current operation
     * @param siteBayMap
     *            the tree data
     */
    private void addNodes(BroadBandDwdmNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap)
    {
        try
        {
            // Each add method attaches its children and calls back here for each one, so the tree
            // is filled depth first. A DWDM facility node falls into the default branch, which
            // ends the recursion.
            switch (parentNode.getNodeType()) {
                case ROOT:
                    addRootChildren(parentNode, siteBayMap);
                    break;
                case SITE:
                    addSiteChildren((BbSiteNavNode) parentNode, siteBayMap);
                    break;
                case BAY:
                    addBayChildren((BbBayNavNode) parentNode, siteBayMap);
                    break;
                case SHELF:
                    addShelfChildren((BbShelfNavNode) parentNode, siteBayMap);
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            // Failures such as a non-numeric id in the comparator or a facility id that is too
            // short are logged here. They abandon only the level being filled, and the callers
            // above keep adding their remaining children.
            ZuiLogger.error(ex);
        }
    }

    private void addRootChildren(BroadBandDwdmNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap)
    {
        // create map to order sites
        SortedMap<String, BbSiteNavNode> siteMap = new TreeMap<String, BbSiteNavNode>(
                getComparator());

        // populate the site map
        for (String siteId : siteBayMap.keySet())
        {
            // Keys that are equal under the numeric comparator collapse into one node. With sites
            // "01" and "1", only the first one met gets a node, and only its bay list is used
            // later.
            if (!siteMap.containsKey(siteId)) siteMap.put(siteId, new BbSiteNavNode(siteId));
        }
        // add the children to the parent
        for (BbSiteNavNode childNode : siteMap.values())
        {
            // The child is attached before recursing because the bay and shelf levels read their
            // parent node to find the site or bay they belong to.
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
    }

    // orders ids by their numeric value
    public Comparator<String> getComparator()
    {
        if (comparator == null)
        {
            comparator = new Comparator<String>()
            {
                @Override
                public int compare(String o1, String o2)
                {
                    if (o1 == null || o2 == null) return 0;

                    // parseInt throws NumberFormatException on any non-numeric id, which stops the
                    // map being filled. Ordering is by value, so "2" sorts before "10".
                    int intO1 = Integer.parseInt(o1);
                    int intO2 = Integer.parseInt(o2);

                    if (intO1 > intO2) return 1;

                    if (intO1 < intO2) return -1;

                    return 0;

                }
            };
        }
        return comparator;
    }

    private void addSiteChildren(BbSiteNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap)
    {
        // With bay ids, the site gets bay children that in turn hold shelves; without them,
        // shelves hang directly off the site.
        if (product.isBayIDSupported())
        {
            // create map to order bays
            SortedMap<String, BbBayNavNode> bayMap = new TreeMap<String, BbBayNavNode>(
                    getComparator());

            // populate the bay map based on the shelf map
            for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> bayShelf : siteBayMap.get(parentNode.getSiteId()))
            {
                // Several entries with the same bay id in one site's list yield a single bay node.
                String bayId = bayShelf.getKey();
                if (!bayMap.containsKey(bayId))
                {
                    bayMap.put(bayId, new BbBayNavNode(bayId));
                }
            }
            // add the children
            for (BbBayNavNode childNode : bayMap.values())
            {
                parentNode.add(childNode);
                addNodes(childNode, siteBayMap);
            }
        }
        else
        {
            addLogicalShelves(parentNode, siteBayMap);
        }
    }

    /**
     * Collects shelves from all bays of the site; the shelf map uses natural string order, and
     * each bay and shelf id pair gets its own node with its logical shelf, for example bay "1"
     * and shelf "3" look up "1-3".
     */
    private void addLogicalShelves(BbSiteNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap)
    {
        // Keys are bay-shelf pairs in string order, so "10-1" comes before "2-1".
        SortedMap<String, BbShelfNavNode> shelfMap = new TreeMap<String, BbShelfNavNode>();
        for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> bayShelf : siteBayMap.get(parentNode.getSiteId()))
        {
            for (Entry<String, ArrayList<FacilityI>> shelfDwdmEntry : bayShelf.getValue())
            {
                String shelfId = shelfDwdmEntry.getKey();
                String bayShelfId = bayShelf.getKey() + "-" + shelfId;
                if (!shelfMap.containsKey(bayShelfId))
                {
                    // The node holds the logical shelf returned by the product rather than the
                    // pair key, and addShelfChildren later compares that value with a facility id
                    // character.
                    shelfMap.put(bayShelfId, new BbShelfNavNode(
                            product.getLogicalShelf(bayShelfId)));
                }
            }
        }

        // add the children
        for (BbShelfNavNode childNode : shelfMap.values())
        {
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
    }

    private void addBayChildren(BbBayNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap)
    {
        SortedMap<String, BbShelfNavNode> shelfMap = new TreeMap<String, BbShelfNavNode>(
                getComparator());
        // The bay's site is found through its parent, which addSiteChildren attached before
        // recursing. Every bay entry with this bay id adds its shelves.
        for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> bayShelf : siteBayMap.get(((BbSiteNavNode) parentNode.getParent())
                .getSiteId()))
        {
            if (bayShelf.getKey().equals(parentNode.getBayId()))
            {
                for (Entry<String, ArrayList<FacilityI>> shelfDwdmEntry : bayShelf.getValue())
                {
                    String shelfId = shelfDwdmEntry.getKey();
                    if (!shelfMap.containsKey(shelfId))
                        shelfMap.put(shelfId, new BbShelfNavNode(shelfId));
                }
            }
        }

        // add the children
        for (BbShelfNavNode childNode : shelfMap.values())
        {
            parentNode.add(childNode);
            addNodes(childNode, siteBayMap);
        }
    }

    private void addShelfChildren(BbShelfNavNode parentNode,
            TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap)
    {
        // create map to order facilities
        SortedMap<String, BbFacNavNode> facMap = new TreeMap<String, BbFacNavNode>();
        // Every site is scanned, not only the shelf's own site. Because && binds tighter than ||
        // in the condition below, bay mode matches on the parent bay id alone, and the other mode
        // matches on the parent site id.
        for (Entry<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> entryset : siteBayMap.entrySet())
        {
            ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>> shelfOtsData = siteBayMap.get(entryset.getKey());

            for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> BayShelfMapEntry : shelfOtsData)
            {
                if (product.isBayIDSupported()
                        && BayShelfMapEntry.getKey().equals(
                                ((BbBayNavNode) parentNode.getParent()).getBayId())
                        || (!product.isBayIDSupported() && entryset.getKey()
                                .equals(((BbSiteNavNode) parentNode.getParent()).getSiteId())))
                {
                    for (Entry<String, ArrayList<FacilityI>> shelf : BayShelfMapEntry.getValue())
                    {
                        ArrayList<FacilityI> facList = shelf.getValue();
                        if (null == facList) continue; // no facilities for this shelf
                        for (FacilityI fac : facList)
                        {
                            String facId = fac.toString();
                            if (product.isBayIDSupported())
                            {
                                // The later shelf check reads index DWDMID_BAYID_PARSE of this
                                // rewritten id rather than DWDMID_PARSE.
                                facId = product.appendBayId(facId);
                            }

                            // Facilities with equal ids across shelves or bays become one node,
                            // kept in string order.
                            if (!facMap.containsKey(facId))
                            {
                                facMap.put(facId, new BbFacNavNode(facId));
                            }
                        }
                    }
                }
            }
        }
        // Add the children.
        for (BbFacNavNode childNode : facMap.values())
        {
            String shelfid = parentNode.getShelfId();
            // A facility joins the shelf only when its single character at this index equals the
            // shelf id string. For shelf "3", an id whose sixth character is '3' is kept, and a
            // shelf id of two or more characters never matches. An id shorter than the index
            // throws, and addNodes logs it, dropping the rest of this shelf's facilities.
            Character ch = childNode.getDwdmId().charAt(DWDMID_PARSE);
            if (product.isBayIDSupported())
            {
                // In bay mode, the shelf id is first passed through getPhysicalShelf, and index 7
                // of the rewritten facility id is compared instead.
                shelfid = product.getPhysicalShelf(parentNode.getShelfId());
                ch = childNode.getDwdmId().charAt(DWDMID_BAYID_PARSE);
            }
            if (shelfid.equals(ch.toString()))
            {
                parentNode.add(childNode);
                // Facility nodes are of DWDM type, so this call falls through the default branch
                // of addNodes and adds nothing.
                addNodes(childNode, siteBayMap);
            }
        }
    }
}
