package com.jalnovel.optical.viking.preferences.menusimplification.service;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * PreferenceServiceProvider provides GroupCategory|MenuList,
 * GroupCategory is checkbox selection on the tabbed pane
 * MenuList is the user selected objects from the right side{available|visible} tree 
 * 
 */
public class PreferenceServiceProvider { 
    private ApplicationPreferencesI prefServices = null;
    /**
     * Every list below is stored under this single application name, so "GroupCategory" and
     * "MenuList" only differ by list name.
     */
    public static final AppPrefData MENU_SIMP_PREF = new AppPrefData(
    		"MenuSimplification");
    
    public PreferenceServiceProvider() {
        // Looked up once at construction; if the context has no preference service yet, every
        // later call fails.
        prefServices = Context.getPreferencesServices();
    }

    /**
     * Helper function to create an AppPrefListData
     * 
     * @param anAppPref The application data (application name, filename, etc)
     * @param listName The name of the list (list location)
     * @return AppPrefListData, or null if anAppPref is null
     */
    private static AppPrefListData createAppList(AppPrefData anAppPref,
            String listName) {
        // Callers here always pass the non-null constant, so the null return is never reached from
        // this class.
        if (anAppPref == null) {
            return null;
        }
        // Each list is created with 50 and false as its size and flag arguments; the same values
        // are used for both lists.
        return new AppPrefListData(anAppPref.getApplicationNameString(),
                listName, 50, false);
    }

    /**
     * Saves the group category selected.
     */
    public void saveGroupCategory(String grpName) {
        // Adding the same name twice is left to the preference service to handle, since no
        // duplicate check is made here.
        AppPrefListData appPrefListData = createAppList(MENU_SIMP_PREF, "GroupCategory");

        prefServices.addListValue(appPrefListData, grpName);
    }
    
    /**
     * Removes the group category unselected.
     */
    public void removeGroupCategory(String grpName) {        
         AppPrefListData appPrefListData = createAppList(MENU_SIMP_PREF,
                "GroupCategory");

        prefServices.removeListValue(appPrefListData, grpName);
    }
    
    /**
     * Retrieves the Group Category from System/User Preferences
     * 
     * @return List of strings of the group category
     */
    public List<String> getSavedGroupCategory() {
        AppPrefListData appPrefListData = createAppList(MENU_SIMP_PREF,
                "GroupCategory");

        // The cast assumes the service returns an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<String> grpList = (ArrayList<String>) prefServices.getList(appPrefListData);
        
        return grpList;
    }
    
    /**
     * Saves the user selected more menu objects into preference
     * 
     * @param menuList List of selected Menu objects
     */
    public void saveMenus(List<String> menuList) {
        AppPrefListData appPrefListData = createAppList(MENU_SIMP_PREF,
                "MenuList");

        // Each menu is added by its own call, so a failure partway leaves the earlier menus saved.
        // A null list throws before anything is saved.
        for (String menu : menuList) {
            prefServices.addListValue(appPrefListData, menu);
        }
    }
    
    /**
     * Removes the menu object from the saved menu list
     * 
     * @param menu   Menu to remove
     */
    public void removeMenu(String menu) {
        AppPrefListData appPrefListData = createAppList(MENU_SIMP_PREF,
                "MenuList");
        
        prefServices.removeListValue(appPrefListData, menu);
    }        
    
    /**
     * Retrieves the Menu Category from System/User Preferences
     * 
     * @return List of strings of the menu objects
     */
    public ArrayList<String> getSavedMenus() {
        AppPrefListData appPrefListData = createAppList(MENU_SIMP_PREF,
                "MenuList");
        
        // Same ArrayList cast assumption as getSavedGroupCategory.
        ArrayList<String> menuList = (ArrayList<String>) prefServices.getList(appPrefListData);        
        
        return menuList;
    }   
   
}
