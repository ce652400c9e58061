/*
 * Keeps one shared registry of application windows and their Swing menu items, and hides or shows
 * those items by colon-separated menu path according to saved preferences. addAppManager admits an
 * application only when its product is release 11 or later and not a CPL shelf. It then indexes
 * every item of that application's menus through updateAppMngrMenuDataMap and loop, applies the
 * saved hidden paths and sets the category toggle states. showMenus and hideMenus turn each path
 * into a key of that index with getMenuParentChildRelation, change the item's visibility and then
 * adjust the menus that enclose it.
 */
package com.jalnovel.optical.viking.preferences.menusimplification;

import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.sm.nodalmgr.AMD;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.preferences.menusimplification.service.MenuSimpDataServiceProvider;
import com.jalnovel.optical.viking.preferences.menusimplification.service.PreferenceServiceProvider;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.SecureAction;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class MenuSimplificationHelper {

    /**
     * Registered applications in the order they were added; used to reject a second add of the
     * same manager and a removal of one never added.
     */
    private List<AppManager> appManagerList = new ArrayList<AppManager>();
    /**
     * Per-application index from lookup key to menu item, built by loop; its key set is what the
     * all-application show, hide and checkbox methods iterate.
     */
    private Map<AppManager, Map<String, JMenuItem>> appMngrMenuDataMap = new HashMap<AppManager, Map<String, JMenuItem>>();
    private static MenuSimplificationHelper instance = null;
    /**
     * Kept apart from the per-application index and filled only through addInMenuData; keys are
     * trimmed on both put and get, so " File " and "File" are the same entry.
     */
    private Map<String, JMenuItem> menuData = new HashMap<String, JMenuItem>();
    /**
     * Names whose saved hidden paths are left visible at startup; setDefaultApplication replaces
     * the whole list rather than appending.
     */
    private ArrayList<String> defaultApplicationList = new ArrayList<String>();
    private PreferenceServiceProvider xmlPrefServiceProvider = null;
    private MenuSimpDataServiceProvider xmlDataServiceProvider = null;

    /**
     * The null checks always pass on a fresh instance, so both providers are created exactly once,
     * together with the singleton.
     */
    private MenuSimplificationHelper() {
        if (xmlPrefServiceProvider == null) {
            xmlPrefServiceProvider = new PreferenceServiceProvider();
        }
        if (xmlDataServiceProvider == null) {
            xmlDataServiceProvider = new MenuSimpDataServiceProvider();
        }
    }

    public void addInMenuData(String key, JMenuItem value) {
        menuData.put(key.trim(), value);
    }

    /**
     * Returns null when nothing is stored under the trimmed key; a stored item is cast to JMenu.
     */
    public JMenu getMenuOjectfromMenuMap(String key) {
        return (JMenu) menuData.get(key.trim());
    }

    /**
     * Creates the single instance on the first call; every caller then shares its registry and
     * providers.
     */
    public static MenuSimplificationHelper getInstance() {
        if (instance == null)
            instance = new MenuSimplificationHelper();
        return instance;
    }

    /**
     * Hides each parent menu first and shows it again only if it was visible and still has a
     * visible child other than a separator, so a menu left with only separators disappears and a
     * menu already hidden stays hidden.
     */
    private void validateHidingParentMenus(List<JPopupMenu> parentList) {

        for (JPopupMenu pMenu : parentList) {
            JMenu menu = (JMenu) pMenu.getInvoker();
            boolean wasVisible = menu.isVisible();
            menu.setVisible(false);
            // A menu that was already hidden stays hidden even if visible children remain in it.
            if (!wasVisible)
                continue;
            Component[] components = pMenu.getComponents();
            for (Component comp : components) {
                if (comp.isVisible() && !(comp instanceof JSeparator)) {
                    menu.setVisible(true);
                    break;
                }
            }
        }
    }

    /**
     * Shows only the menu that directly opens the item's popup; menus further up are not touched,
     * and an item that is not inside a popup is left alone.
     */
    private void validateShowingParentMenus(JMenuItem item) {

        Component parentMenu = item.getParent();

        if (parentMenu != null && parentMenu instanceof JPopupMenu) {
            JPopupMenu pMenu = (JPopupMenu) parentMenu;
            JMenu menu = (JMenu) pMenu.getInvoker();

            if (!menu.isVisible()) {
                menu.setVisible(true);
            }
        }
    }

    public void setDefaultApplication(List<String> defaultAppList) {
        defaultApplicationList.clear();
        defaultApplicationList.addAll(defaultAppList);
    }

    public List<String> getDefaultAppList() {
        return defaultApplicationList;
    }

    /**
     * Splits a colon path into parent and child names: "A" gives "" and "A", "A:B" gives "A" and
     * "B", and "A:B:C" drops the top-level "A" to give "B" and "C"; any parts after the third are
     * not used.
     */
    private String[] getMenuParentChildRelation(String menuPath) {
        String[] tokens = new String[2];// parent:child string
        String[] keys = menuPath.split(":");

        if (keys.length > 2) { // includes top level menu name
            tokens[0] = keys[1];
            tokens[1] = keys[2];
        }
        else if (keys.length < 2) {// top level menu
            tokens[0] = "";
            tokens[1] = keys[0];
        }
        else {
            tokens[0] = keys[0];
            tokens[1] = keys[1];
        }
        return tokens;
    }

    public PreferenceServiceProvider getXMLPrefServiceProvider() {
        return xmlPrefServiceProvider;
    }

    public MenuSimpDataServiceProvider getXMLDataServiceProvider() {
        return xmlDataServiceProvider;
    }

    /**
     * Unhide all menu who's menu path is provided in menuPathList from all applications.
     * 
     * @param menuPathList
     */
    public void showMenus(List<String> menuPathList) {

        // Iterates only applications that have been indexed, that is, added and not yet removed.
        Set<AppManager> keys = appMngrMenuDataMap.keySet();
        Iterator<AppManager> itr = keys.iterator();

        while (itr.hasNext()) {
            AppManager appMngr = itr.next();
            showMenus(appMngr, menuPathList);
        }
    }

    /**
     * Unhide all menu who's menu path is provided in menuPathList from applications which are provided in appManager
     * 
     * @param appManager
     * @param menuPathList
     */
    public void showMenus(AppManager appManager, List<String> menuPathList) {

        JMenuBar menuBar = appManager.getJFrame().getJMenuBar();

        // A frame without a menu bar is skipped entirely.
        if (menuBar == null)
            return;

        Map<String, JMenuItem> menuMap = appMngrMenuDataMap.get(appManager);

        for (String menuPathName : menuPathList) {

            // Items are looked up by parent text and text, or by text alone for a path without a
            // parent.
            String[] tokens = getMenuParentChildRelation(menuPathName);
            String parentName = tokens[0];
            String menuName = tokens[1];

            JMenuItem item = parentName.isEmpty() ? menuMap.get(menuName) : menuMap.get(parentName + ":" + menuName);
            if (item == null)
                continue;

            // Showing an item that has a parent also reveals that parent, since hiding may have
            // turned the parent off when its last visible child went away.
            item.setVisible(true);

            if (!parentName.isEmpty()) {
                validateShowingParentMenus(item);
            }
        }

        menuBar.repaint();
    }

    /**
     * Hide all menu who's menu path is provided in menuPathList from all applications.
     * 
     * @param menuPathList
     */
    public void hideMenus(List<String> menuPathList) {

        Set<AppManager> keys = appMngrMenuDataMap.keySet();
        Iterator<AppManager> itr = keys.iterator();

        while (itr.hasNext()) {
            AppManager appMngr = itr.next();
            hideMenus(appMngr, menuPathList);
        }
    }

    /**
     * Hide all menu who's menu path is provided in menuPathList from applications which are provided in appManager
     * 
     * @param appManager
     * @param menuPathList
     */
    private void hideMenus(AppManager appManager, List<String> menuPathList) {

        JMenuBar menuBar = appManager.getJFrame().getJMenuBar();
        if (menuBar == null)
            return;

        Map<String, JMenuItem> menuMap = appMngrMenuDataMap.get(appManager);
        // Distinct popups that hold hidden items; each is checked once after every item has been
        // hidden, so a parent goes away only when none of its non-separator children is still
        // visible.
        List<JPopupMenu> parentList = new ArrayList<JPopupMenu>();

        for (String menuPathName : menuPathList) {

            String[] tokens = getMenuParentChildRelation(menuPathName);
            String parentName = tokens[0];
            String menuName = tokens[1];

            JMenuItem item = parentName.isEmpty() ? menuMap.get(menuName) : menuMap.get(parentName + ":" + menuName);
            if (item == null)
                continue;

            item.setVisible(false);

            if (!parentName.isEmpty()) {
                Component parentMenu = item.getParent();

                // Top-level paths have no parent name and are never collected here.
                if (parentMenu != null && parentMenu instanceof JPopupMenu) {
                    JPopupMenu pMenu = (JPopupMenu) parentMenu;

                    if (!parentList.contains(pMenu)) {
                        parentList.add(pMenu);
                    }
                }
            }
        }

        if (!parentList.isEmpty())
            validateHidingParentMenus(parentList);

        // Revalidation lets the bar lay itself out again after menus in it have been hidden.
        menuBar.revalidate();
        menuBar.repaint();
    }

    /**
     * Hide all initial hidden menu from application at application startup
     * 
     * @param appManager
     */
    public void hideAppsOnStartup(AppManager appManager) {

        ArrayList<String> allHiddenMenuList = xmlPrefServiceProvider.getSavedMenus();
        // The copy is what gets filtered, so the saved list being indexed by position does not
        // shrink during the loop.
        List<String> allMenuTobeHidden = (List<String>) allHiddenMenuList.clone();

        int size = allHiddenMenuList.size();

        for (int indx = 0; indx < size; indx++) {

            String path = allHiddenMenuList.get(indx);

            // Takes everything after the first colon: "Tools:Viewer" gives "Viewer",
            // "Apps:Tools:Viewer" gives "Tools:Viewer", and a path without a colon is kept whole
            // because indexOf returns -1.
            String menuname = path.substring(path.indexOf(":") + 1, path.length());

            // A path whose remainder names a default application is not hidden; remove drops its
            // first matching entry from the copy.
            if (defaultApplicationList.contains(menuname)) {
                allMenuTobeHidden.remove(path);
            }
        }

        if (!allMenuTobeHidden.isEmpty())
            hideMenus(appManager, allMenuTobeHidden);

        // Checkbox states are set even when nothing was hidden.
        setInitalCheckBoxStates(appManager);
    }

    public void setCheckBoxStates() {
        Set<AppManager> keys = appMngrMenuDataMap.keySet();
        Iterator<AppManager> itr = keys.iterator();

        while (itr.hasNext()) {
            AppManager appMngr = itr.next();
            setInitalCheckBoxStates(appMngr);
        }
    }

    @SuppressWarnings("unchecked")
    private void setInitalCheckBoxStates(AppManager appMngr) {

        List<String> hiddenGroup = xmlPrefServiceProvider.getSavedGroupCategory();

        List<String> allGroup = xmlDataServiceProvider.getAllCategory();

        // The product is cast to Viking; without a model no toggle is changed.
        NodalModel nodalModel = ((Viking) appMngr.getProductI()).getModel();

        if (nodalModel == null)
            return;

        // Each known category with an action is switched off if saved as hidden and on otherwise:
        // for categories A and B with only B saved, A becomes true and B false; a category with no
        // action is skipped.
        for (String grp : allGroup) {
            SecureAction action = nodalModel.getAction(grp);
            if (action == null)
                continue;
            if (hiddenGroup.contains(grp)) {
                action.setToggleState(false);
            }
            else {
                action.setToggleState(true);
            }
        }
    }

    /**
     * The index must be built before hideAppsOnStartup, because hiding looks items up in
     * appMngrMenuDataMap.
     */
    public void addAppManager(AppManager appMngr) {
        if (appMngr != null && isReleaseValid(appMngr.getProductI()) && !appManagerList.contains(appMngr)) {
            appManagerList.add(appMngr);
            updateAppMngrMenuDataMap(appMngr);
            hideAppsOnStartup(appMngr);
        }
    }

    public void removeAppManager(AppManager appMngr) {

        if (appMngr != null && isReleaseValid(appMngr.getProductI()) && appManagerList.contains(appMngr)) {
            appManagerList.remove(appMngr);
            // Dropping the index takes the application out of later all-application show, hide and
            // checkbox passes.
            appMngrMenuDataMap.remove(appMngr);
        }
    }

    @SuppressWarnings("unchecked")
    public void updateAppMngrMenuDataMap(AppManager appMngr) {
        Map<String, JMenuItem> menuDataMap = new HashMap<String, JMenuItem>();
        // Only AMD entries with a non-null menu are indexed; other entries are skipped.
        List menuList = appMngr.getContext().getNodalModel().getMenuData();

        for (Object obj : menuList) {
            JMenu menu = null;

            if (obj instanceof AMD)
                menu = ((AMD) obj).getMenu();

            if (menu == null)
                continue;

            loop(menu, menuDataMap);
        }

        // Replaces any earlier index for the same manager.
        appMngrMenuDataMap.put(appMngr, menuDataMap);
    }

    // Recursively collects all menu items of the given menu, keyed by their text and also by
    // parent text and text joined with a colon.
    private void loop(JMenu menu, Map<String, JMenuItem> menuDataMap) {

        JPopupMenu popup = menu.getPopupMenu();
        Component[] comps = popup.getComponents();
        // Each non-separator child is stored twice, as "Parent:Child" and as "Child"; a later item
        // with the same text overwrites the plain key, so "Open" under both File and Edit leaves
        // the one visited last.
        for (Component comp : comps) {
            if (!(comp instanceof JSeparator)) {
                menuDataMap.put(menu.getText() + ":" + ((JMenuItem) comp).getText(), (JMenuItem) comp);

                if (comp instanceof JMenu) {
                    menuDataMap.put(((JMenuItem) comp).getText(), (JMenuItem) comp);
                    // Recursion indexes submenus at every depth, each child keyed by its own
                    // immediate parent's text.
                    loop((JMenu) comp, menuDataMap);
                }
                else {
                    menuDataMap.put(((JMenuItem) comp).getText(), (JMenuItem) comp);
                }
            }
        }
    }

    /**
     * Passes only for release 11 or later on a product that is not a CPL shelf: release 10 fails,
     * and release 11 passes unless isCPLShelf is true.
     */
    private boolean isReleaseValid(ProductI product) {

        boolean isCPLShelf = ((Viking) product).isCPLShelf();
        int rel = ((Viking) product).getRelease();

        if (rel >= 11 && !isCPLShelf)
            return true;
        else
            return false;
    }
}
