package com.jalnovel.tnui;

import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.optical.viking.preferences.menusimplification.MenuSimplificationHelper;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ReleaseSubmenuI;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Tool menu for the launcher. It adds debug and comm log entries, base and per-product custom
 * actions, release submenus and, for one-control launches, hides the TL1 builder. The first build
 * works on the list returned by the superclass.
 */
public class LauncherToolControlCraft extends ToolControl
{

    // True when the list of products has been obtained and the menu has been
    // layed out
    private boolean listSetup = false;

    /**
     * Guards against inserting the release submenus more than once.
     */
    private boolean releaseToolsAdded = false;

    private boolean nodalMgrMode = false;

    private boolean tl1CmdBldrRemoved = false;

    private List releaseTools;
    // this is needed to decide to hide the tl1 command builder.
    private int upcLevel;

    public LauncherToolControlCraft(Frame aFrame, DebugControl debugSupport)
    {
        this(aFrame, debugSupport, false);
    }
    
    /**
     * upcLevel is only set by this constructor; the others leave it at 0, which never hides the
     * TL1 builder.
     */
    public LauncherToolControlCraft(Frame aFrame, DebugControl debugSupport, boolean nodalMgrMode, int upcLevel)
    {
        super(aFrame, debugSupport);
        this.nodalMgrMode = nodalMgrMode;
        this.upcLevel = upcLevel;
    }

    public LauncherToolControlCraft(Frame aFrame, DebugControl debugSupport,
            boolean nodalMgrMode)
    {
        super(aFrame, debugSupport);
        this.nodalMgrMode = nodalMgrMode;
    }

    /**
     * Called by the MenuManager (as the delegates getMenuContents()
     * 
     * @return a List of Components for the Tool menu
     */
    public List getMenuContents()
    {

        List toolMenuList = super.getMenuContents();

        // Set before the work is done, so an early return (no build services) is never retried.
        if (listSetup == false)
        {
            listSetup = true;

            // Concatenate the rest of the tool menu

            BuildServicesI bsi = Context.getBuildServicesI();

            if (bsi == null)
            {
                return toolMenuList;
            }// end if

            // Add the menu items for the base product
            // i.e. Debug DebugWindows CommWindows
            if (!nodalMgrMode)
            {
                add(toolMenuList, getDebugMenu());
                add(toolMenuList, ToolControl.getCommLogSubMenu());
            }
            
            // One-control launches add the debug and comm log entries even in nodal mode; outside
            // nodal mode they end up added twice.
            if (SiteManager.oneControlLaunch)
            {
                add(toolMenuList, getDebugMenu());
                add(toolMenuList, ToolControl.getCommLogSubMenu());
            }

            String searchString = "base";
            // Nodal windows look up their own custom-action key instead of "base".
            if (nodalMgrMode)
            {
                searchString = "base_nodal_window";
            }

            // Add the the menu items for this tools for base
            // If there are any
            addToList(toolMenuList, bsi.getCustomActions(searchString));

            if (!nodalMgrMode)
            {

                // Map of localised product names, sorted by name.
                // Each product with tools gets a separator and its own sub-menu.

                Map localizedProducts = Build.getInvertedLocalizedProducts();
                ArrayList sortedProducts = new ArrayList(localizedProducts
                        .keySet());
                // Sorted by localized name, so submenus appear in alphabetical order for the
                // user's locale.
                Collections.sort(sortedProducts);

                // Look for Menu Items for each product
                int spSize = sortedProducts.size();
                for (int i = 0; i < spSize; i++)
                {
                    String productName = (String) sortedProducts.get(i);
                    List productTools = bsi.getCustomActions(
                            (String) localizedProducts.get(productName));

                    if (productTools != null && !productTools.isEmpty())
                    {
                        // Add a separator
                        toolMenuList.add(new JSeparator());

                        // create the sub menu and Add all the actions for the
                        // product
                        add(toolMenuList, createProductMenu(productName,
                                productTools));
                    }// end if()
                }// end for()
            }
        }// end if ()

        // Runs on a later call if addReleaseTools came after the first menu build. Each release
        // submenu goes just after the comm log submenu, and nothing is inserted if that submenu is
        // absent.
        if (!nodalMgrMode && releaseTools != null && !releaseToolsAdded)
        {
            for (Object tool : releaseTools)
            {

                if (tool instanceof ReleaseSubmenuI)
                {
                    for (int i = 0; i < toolMenuList.size(); i++)
                    {
                        if (toolMenuList.get(i) == ToolControl
                                .getCommLogSubMenu())
                        {
                            // insert the release submenu right after the comm log submenu
                            toolMenuList.add(i + 1,
                                    ((ReleaseSubmenuI) tool).getMenu());
                            break;

                        }
                    }
                }

            }
            releaseToolsAdded = true;
        }
        if (SiteManager.oneControlLaunch)
        {
            // Only UPC levels 1 to 3 hide the TL1 Command Builder, matched by its exact English
            // text; it is removed at most once.
            if (upcLevel>0 && upcLevel<4)
            {
                if (!tl1CmdBldrRemoved)
                {
                    // we have to remove the tl1 command builder
                    Iterator iterator = toolMenuList.iterator();
                    JMenuItem item = null;
                    while (iterator.hasNext())
                    {
                        Object obj = iterator.next();
                        // This cast assumes every entry before the match is a JMenuItem.
                        item = ((JMenuItem) obj);
                        if (item.getText().equals("TL1 Command Builder"))
                        {
                            synchronized (toolMenuList)
                            {
                                toolMenuList.remove(obj);
                                tl1CmdBldrRemoved = true;
                            }
                            break;
                        }
                    }
                }
            }
        }

        return toolMenuList;

    }// end getMenuContents()

    private void addToList(List theList, List listToAdd)
    {
        // If there are any
        if (listToAdd != null)
        {
            // Add and emumerate all the tools for this product
            for (int i = 0; i < listToAdd.size(); i++)
            {
                Action menuAction = (Action) listToAdd.get(i);
                // Actions marked with an "UNSUPPORTED" value are left out. Each added item is also
                // registered with the menu simplification helper by its text.
                if (menuAction.getValue("UNSUPPORTED") == null)
                {

                    JMenuItem item = Utilities.createItem(menuAction);
                    add(theList, item);
                    MenuSimplificationHelper.getInstance().addInMenuData(item.getText(), item);
                }//endif
            }// end for()
        }// end if()
    }

    /**
     * Creates a sub-menu named after the product and fills it with menu
     * items built from the given List of actions.
     */
    private JMenu createProductMenu(String productName, List productTools)
    {

        // Create the menu for this product
        JMenu menu = new JMenu(productName);

        // Create the menu items for each tool
        List ofMenuItems = new ArrayList(productTools.size());

        // Goes through addToList, so unsupported actions are left out here too.
        addToList(ofMenuItems, productTools);

        // Add all the menu items in the temporary List to the menu
        int omiSize = ofMenuItems.size();
        for (int i = 0; i < omiSize; i++)
        {
            menu.add((JMenuItem) ofMenuItems.get(i));
        }

        return menu;

    }

    public void addReleaseTools(List releaseTools)
    {
        this.releaseTools = releaseTools;
    }

}
