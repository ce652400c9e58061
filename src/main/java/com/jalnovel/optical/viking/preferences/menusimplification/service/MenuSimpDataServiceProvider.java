package com.jalnovel.optical.viking.preferences.menusimplification.service;

import com.jalnovel.optical.viking.preferences.menusimplification.reader.MenuSimpReader;
import com.jalnovel.optical.viking.preferences.menusimplification.reader.XmlDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * MenuSimpDataServiceProvider provides specific data retrieved from MenuSimpReader class
 * and also to expose any API to get data from MenuSimpReader.  
 * 
 */
public class MenuSimpDataServiceProvider extends MenuSimpReader
{	
	
	/**
	 * This method returns the list of all the categories.
	 * @return List of categories
	 */
	public List<String> getAllCategory() {
		// Delegates to the inherited category list, so the result reflects whatever the reader has
		// loaded.
		return getAllCategoryList();
	}
	
    /**
     * This method returns the Service category
     * @return List of categories
     */
    public List<String> getServiceCategory() {
        // Returns the list stored under the "Service" key as is, or null when no such category was
        // read.
        return menuCategory.get("Service");
    }
    
    /**
     * This method returns the Roles category
     * @return List of categories
     */
    public List<String> getRolesCategory() {
        return menuCategory.get("UserRole");
    }
    
    /**
     * This method returns list of top menutree of a given category.
     * Example: returns list of all the rootnodes like PROTECTION, MAINTENANCE, etc for the category 'UserRole'
     * @param tabName
     * @return List of top menutree
     */
    public List<String> getRootNodes(String tabName) {
        ArrayList<String> holder = new ArrayList<String>();
        // A tab name with no entry in dataHolder gives null here, and the loop below then throws a
        // NullPointerException.
        ArrayList<XmlDataHelper> dataHelperList = dataHolder.get(tabName);
        
        String topLevelMenu = null;
        for (XmlDataHelper dataHelper : dataHelperList) {
            topLevelMenu = dataHelper.getTopLevelMenu();
            // Keeps first-seen order while dropping repeats, so several helpers under one top menu
            // yield a single root node; contains() is linear, so this is quadratic in the number
            // of entries.
            if (!holder.contains(topLevelMenu)) {
                holder.add(topLevelMenu);
            }
        }
        
        return holder;
    }
    
    /**
     * This method returns child menutree of a given category, rootNode
     * 
     * @param tabName
     * @param rootNode
     * @return list of child menu
     */
    public List<String> getchildNodes(String tabName, String rootNode) {
        ArrayList<String> holder = new ArrayList<String>();
        ArrayList<XmlDataHelper> dataHelperList = dataHolder.get(tabName);
        
        for (XmlDataHelper dataHelper : dataHelperList) {
            // Matching ignores case, so "protection" selects entries whose top menu is
            // "PROTECTION"; a helper with a null top menu throws here.
            if (dataHelper.getTopLevelMenu().equalsIgnoreCase(rootNode)) {
                holder.add(dataHelper.getMenuPath());
            }
        }
        
        return holder;
    }
    
    /**
     * This method returns all the menu paths of a given category.
     * 
     * @param tabName
     * @return list of menu paths
     */
    public ArrayList<String> getAllMenu(String tabName) {
        ArrayList<String> holder = new ArrayList<String>();
        // Same precondition as getRootNodes: the tab must exist in dataHolder. Duplicate menu
        // paths are kept.
        ArrayList<XmlDataHelper> dataHelperList = dataHolder.get(tabName);
        
        for (XmlDataHelper dataHelper : dataHelperList) {
            holder.add(dataHelper.getMenuPath());
        }
        
        return holder;
    }
}
