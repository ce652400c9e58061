package com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav;

import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes.BayNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes.ShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes.SiteEquipmentNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes.SiteNavNode;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Class capable of parsing the Site->Bay Data Structure
 */
public class SiteEquipmentNavTreeModel extends DefaultTreeModel {

	String rootName;
	Comparator<String> comparator;
	
    // Default serial Version ID
    private static final long serialVersionUID = 1137528030775391239L;
    
    public SiteEquipmentNavTreeModel(){
        this(null);
    }
 
 
    public SiteEquipmentNavTreeModel(TreeNode root) {
        super(root);
    }
 
    public SiteEquipmentNavTreeModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }


	/**
	 * Method used to set the Nav Tree Data
	 * @param siteBayMap
	 * @param tidName
	 */
	public void setData(TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap, String tidName) {
		TreeNode rootNode = parseBayMap(siteBayMap, tidName);
		setRoot(rootNode);
	}
	
	/**
	 * Parses the Bay data structure and returns a root node for the TreeModel
	 * 
	 * @param siteBayMap
	 * @param tidName
	 * @return the root node of the tree
	 */
	private TreeNode parseBayMap(TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap, String tidName){
		//Save the name of the Root
		this.rootName=tidName;
		
		
		//Create the Root Node
		SiteEquipmentNavNode rootNode = new SiteEquipmentNavNode(SiteEquipmentNavNode.NodeType.ROOT, tidName);
		
                // Sites are added here through addSite and then again as SiteNavNode children by
                // addNodes, so the root receives both.
                for(String siteId : siteBayMap.keySet()){
                    //Create the children site nodes.
                    rootNode.addSite(siteId);
                }	
		
		//Start recursively adding nodes to the tree
		addNodes(rootNode, siteBayMap);

		return rootNode;
	}
	
	public String getRootName(){
		return rootName;
	}
	

	
	/**
	 * Recurse method capable of create Site->Bay->Shelf nodes
	 * @param parentNode
	 * @param siteBayMap
	 */
	private void addNodes(SiteEquipmentNavNode parentNode, TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap){
		// Any exception while building a level, such as a non-numeric ID or a missing site entry,
		// is logged and stops that branch; nodes already added stay in the tree.
		try{
			switch(parentNode.getNodeType()){
				case ROOT:
					addRootChildren(parentNode, siteBayMap);
					break;
				case SITE:
					addSiteChildren((SiteNavNode)parentNode, siteBayMap);
					break;
				case BAY:
					addBayChildren((BayNavNode)parentNode, siteBayMap);
					break;
				default:
					break;
			}
		}
		catch(Exception ex){
			ZuiLogger.error(ex);
		}
	}
	
	/**
	 * Method capable of adding Site children to the tree
	 * 
	 * @param parentNode
	 * @param siteBayMap
	 */
	private void addRootChildren(SiteEquipmentNavNode parentNode, TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap){

		
	
		//Map used to sort the list of children numerically
		SortedMap<String, SiteNavNode> siteMap = new TreeMap<String, SiteNavNode>(getComparator());
		
		//Create the SiteNavigationNode map
		for(String siteId : siteBayMap.keySet()){
			if(!siteMap.containsKey(siteId)){
				siteMap.put(siteId, new SiteNavNode(siteId));
			}	
		}
	
		
		Iterator<SiteNavNode> it = siteMap.values().iterator();
		
	
			
			while(it.hasNext()){
			SiteNavNode childNode = it.next();
			parentNode.add(childNode);
			addNodes(childNode, siteBayMap);
	
			}
			
	
			
			
		
		
	}
	
	/**
	 * Returns a comparator that orders numeric string IDs by their numeric value.
	 * 
	 * @return the comparator
	 */
	public Comparator<String> getComparator(){
		// The comparator is created once and reused by every sorted map built in this model.
		if(comparator == null){
			comparator = new Comparator<String>() {
				// Both IDs must parse as integers or parseInt throws NumberFormatException, so
				// every site, bay and shelf ID in these maps is assumed numeric; null compares
				// equal to anything.
				public int compare(String o1, String o2) {
					if(o1 == null || o2 == null){
						return 0;
					}
					else{
						int intO1 = Integer.parseInt(o1);
						int intO2 = Integer.parseInt(o2);
						// Ordering is numeric, so "10" sorts after "9" instead of before it as
						// plain string order would.
						if(intO1 > intO2){
							return 1;
						}
						else if(intO1 < intO2){
							return -1;
						}
						else{
							return 0;
						}
					}
				}
			};
		}
		return comparator;
	}

	/**
	 * Method capable of creating BAY nodes under SITE node type
	 * 
	 * @param parentNode
	 * @param siteBayMap
	 */
	private void addSiteChildren(SiteNavNode parentNode, TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap) {
		//Map used to sort the list of children numerically
		SortedMap<String, BayNavNode> bayMap = new TreeMap<String, BayNavNode>(getComparator());
		
       //Create a BayNavNode for every new Bay ID found under the site
		ArrayList<Map.Entry<String, ArrayList<MemberShelf>>> bayList = siteBayMap.get(parentNode.getSiteId());
		for(Map.Entry<String, ArrayList<MemberShelf>> bayShelf : bayList){
			String bayId = bayShelf.getKey();
			//Don't allow duplicates to be added to map
			if(!bayMap.containsKey(bayId)){
				bayMap.put(bayId, new BayNavNode(bayId));
			}
		}
		

		
		//Add the new nodes as children
		for(BayNavNode childNode : bayMap.values()){
			parentNode.add(childNode);
			//Recurse 
			addNodes(childNode, siteBayMap);
		}
		
		
	}

	/**
	 * Adds Shelf nodes to the Bay node
	 * 
	 * @param parentNode
	 * @param siteBayMap
	 */
	private void addBayChildren(BayNavNode parentNode, TreeMap<String, ArrayList<Map.Entry<String, ArrayList<MemberShelf>>>> siteBayMap) {
		//Map used to sort the list of children numerically
		SortedMap<String, ShelfNavNode> shelfMap = new TreeMap<String, ShelfNavNode>(getComparator());
		
		//Get the parent site ID
		String primeSite = ((SiteNavNode)parentNode.getParent()).getSiteId();
		
		//Traverse thru the shelves
		ArrayList<Map.Entry<String, ArrayList<MemberShelf>>> bayList = siteBayMap.get(primeSite);
		for(Map.Entry<String, ArrayList<MemberShelf>> bayShelf : bayList){
			//Match the bay ID of this node
			if(bayShelf.getKey().equals(parentNode.getBayId())){
				String shelfId;
				
				// Bay "0" is handled by a separate branch, but both branches currently add shelves
				// the same way.
				if(!bayShelf.getKey().equals("0"))
				{
					
					//Create the Shelf Nodes which will appear as children of the Parent BAY Node
					for(MemberShelf shelf : bayShelf.getValue())
					{
						shelfId = shelf.getPhysicalShelf();
						 //Don't allow duplicates to be added to map
						
						if(!shelfMap.containsKey(shelfId)){
							shelfMap.put(shelfId, new ShelfNavNode(shelfId));
						}
					}
				}
				else
				{
					
					for(MemberShelf shelf : bayShelf.getValue())
					{
						shelfId = shelf.getPhysicalShelf();
						if(!shelfMap.containsKey(shelfId)){ //Don't allow duplicates to be added to map
							shelfMap.put(shelfId, new ShelfNavNode(shelfId));
						}
					}
				}
			}
		}
		
		
		

		//Add the new nodes as children
		for(ShelfNavNode childNode : shelfMap.values())
		{
				parentNode.add(childNode);
			
				// Shelf nodes are not ROOT, SITE or BAY, so this call falls to the default case
				// and recursion ends at this level.
				addNodes(childNode, siteBayMap);
		}
		
		
	}

	
}
