package com.sellara.optical.viking.reconfig.fwk.util.menu;

import com.sellara.optical.viking.reconfig.fwk.util.ToolProdRelease;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Singleton that maps each tool id read from the "reconfig.tools.general" resources to its class
 * path and its product/release list.
 */
public class ReconfigToolsMenuList {
    
    private static ReconfigToolsMenuList instance = null;
    /**
     * Resources are looked up through ReconfigStateStorage's class loader, not this class's.
     */
    private ResourceAdapter toolResources = new ResourceAdapter("reconfig.tools.general",
            ReconfigStateStorage.class.getClassLoader());
    private HashMap<String,ToolMenuItem> menuList = null;
    private ArrayList<ToolProdRelease> prodRelease = null;
    
    private ReconfigToolsMenuList(){
        initMenuItemList();
    }
    
    public static ReconfigToolsMenuList getInstance(){
        
        // The first call builds the map; later calls return the same instance.
        if (instance == null) {
            instance = new ReconfigToolsMenuList(); 
        }
        return instance;
    }
    
    private void initMenuItemList() {
        
        menuList = new HashMap<String,ToolMenuItem>();
        
        // All tools share the same supported product/release list
        prodRelease = new ArrayList<ToolProdRelease>();
        prodRelease.add(new ToolProdRelease("6500", "REL0910",null,null));
        prodRelease.add(new ToolProdRelease("CPL", "REL0500",null,null));
        prodRelease.add(new ToolProdRelease("6500", "REL0920",null,null));
        prodRelease.add(new ToolProdRelease("6500", "REL1000",null,null));
        prodRelease.add(new ToolProdRelease("6500", "REL1010",null,null));
        // Ids come from resources. If two ids resolve to the same string, the later put replaces
        // the earlier tool.
        menuList.put(
                toolResources.getStringSafely("ToolId.cpl_To_6500_PrimaryMove"), 
                new ToolMenuItem(toolResources.getStringSafely("ToolPath.cpl_To_6500_PrimaryMove"), prodRelease));
        
        menuList.put(
                toolResources.getStringSafely("ToolId.doc_tool"), 
                new ToolMenuItem(toolResources.getStringSafely("ToolPath.doc_tool"), prodRelease));
        
        menuList.put(
                toolResources.getStringSafely("ToolId.shelfId_change"), 
                new ToolMenuItem(toolResources.getStringSafely("ToolPath.shelfId_change"), prodRelease));
        
         menuList.put(
                toolResources.getStringSafely("ToolId.ots_conversion"), 
                new ToolMenuItem(toolResources.getStringSafely("ToolPath.ots_conversion"), prodRelease));
        
        menuList.put(
                toolResources.getStringSafely("ToolId.tid_change"), 
                new ToolMenuItem(toolResources.getStringSafely("ToolPath.tid_change"), prodRelease));

        menuList.put(
                toolResources.getStringSafely("ToolId.doc_split"), 
                new ToolMenuItem(toolResources.getStringSafely("ToolPath.doc_split"), prodRelease));

        menuList.put(
                toolResources.getStringSafely("ToolId.flexgrid_1110"), 
                new ToolMenuItem(toolResources.getStringSafely("ToolPath.flexgrid_1110"), prodRelease));
    }
    
    public HashMap<String,ToolMenuItem> getMenuItemList() {
        
        if (menuList == null) {
            
            initMenuItemList();
        }
        return menuList;
    }
    
    /**
     * The order follows HashMap iteration and is unspecified. ReconfigSubmenu sorts the resulting
     * actions by title.
     */
    public ArrayList<String> getClassPaths() {
        
        ArrayList<String> classPaths = new ArrayList<String>();
        Set<String> keys = menuList.keySet();
        for (String aKey: keys) {
            classPaths.add(menuList.get(aKey).getToolClassPath());
        }
        return classPaths;
    }
    
    /**
     * Retrieve the tool class path
     * @param toolId String tool unique ID 
     * @return The class path for the requested tool id
     */
    public String getToolClassPath (String toolId) {
        
        // An unknown toolId makes get return null, so this and the lookups below throw
        // NullPointerException.
        return menuList.get(toolId).getToolClassPath(); 
    }
    
    /**
     * Retrieve the ArrayList of ToolProdRelease.
     * @param toolId String tool unique ID 
     * @return The ArrayList of ToolProdRelease for the requested tool id
     */
    public ArrayList<ToolProdRelease> getToolProdRelease (String toolId) {
        
        return menuList.get(toolId).getProdRelease(); 
    }
    
    /**
     * Retrieve the tool Start Release for a given Product
     * @param toolId String tool unique ID 
     * @param product String supported Product, e.g. 6500, ...
     * @return The tool Start Release for a given Product, or null if the product is not found
     */
    public String getToolStartRelease (String toolId, String product) {
        
        // Only the first entry for a product is used. For example, "6500" has four entries here,
        // and only the one for REL0910 is ever returned.
        ArrayList<ToolProdRelease> prodRelList = menuList.get(toolId).getProdRelease();
        for (ToolProdRelease prodRel: prodRelList) {
            if ( prodRel.getProduct().equals(product)) {
                return prodRel.getStartRelease();
            }
        }
        return null; 
    }
    
    /**
     * Retrieve the tool End Release for a given Product
     * @param toolId String tool unique ID 
     * @param product String supported Product, e.g. 6500, ...
     * @return The tool End Release for a given Product, or null if the product is not found
     */
    public String getToolEndRelease (String toolId, String product) {
        
        ArrayList<ToolProdRelease> prodRelList = menuList.get(toolId).getProdRelease();
        for (ToolProdRelease prodRel: prodRelList) {
            if ( prodRel.getProduct().equals(product)) {
                return prodRel.getEndRelease();
            }
        }
        return null; 
    }
    
    /**
     * Retrieve the tool Excluded Release for a given Product
     * @param toolId String tool unique ID 
     * @param product String supported Product, e.g. 6500, ...
     * @return The list of excluded releases, or null if the product is not found
     */
    public ArrayList<String> getToolExcludedReleases (String toolId, String product) {
        
        ArrayList<ToolProdRelease> prodRelList = menuList.get(toolId).getProdRelease();
        for (ToolProdRelease prodRel: prodRelList) {
            if ( prodRel.getProduct().equals(product)) {
                return prodRel.getExcludedReleases();
            }
        }
        return null; 
    }
}
