package com.jalnovel.tnui;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Implements a FileControl with extra support for the central MainMenuBar in
 * the case that it is using Craft mode.
 * 
 */
public class LauncherFileControlCraft extends FileControl
    implements TnuiResource
{
    private boolean customActionsAdded = false;

    protected LoginControl lc;

    protected JMenuItem loginMenuItem;

    protected JMenuItem loginManagerMenuItem;

    protected JMenuItem disconnectMenuItem;

    protected JMenuItem logoutMenuItem;

    protected JMenuItem loginAsMenuItem;

    protected JMenuItem autologinMenuItem;

    protected JMenuItem showNodalManagerMenuItem;

    protected JMenuItem closeNodalManagerMenuItem;

    private PropertyChangeListener navListener;

    /**
     * The array of nodal manager actions, if supported.
     */
    private Action[] nodalManagerActions;

    /**
     * The array of auxilliary actions.
     */
    private Action[] auxilliaryActions;

    /**
     * The action listener used by the menu entries.
     */
    private ActionListener actionListener;

    /**
     * The array of nodal menu items - one entry per nodal action.
     */
    private JMenuItem[] nodalActionMenuItems;

    /**
     * The array of nodal menu items for auxilliary menu items - one entry per
     * action.
     */
    private JMenuItem[] nodalAuxMenuItems;

    // The Map containing the custom actions that are currently displayed on
    // this menu
    private Map customActionMap;

    /**
     * Standard constructor.
     * 
     * @param loginSupport
     *            The loginSupport class to service login features
     * @param aFrame
     *            The parent frame to use for the file chooser
     * @param nodalManagerActions
     *            The array of nodal manager actions (may be null)
     * @param auxilliaryActions
     *            The array of auxilliary actions (may be null)
     */
    LauncherFileControlCraft(LoginControl loginSupport, Frame aFrame,
            Action[] nodalManagerActions, Action[] auxilliaryActions)
    {
        super(aFrame);

        lc = loginSupport;

        this.nodalManagerActions = nodalManagerActions;

        this.auxilliaryActions = auxilliaryActions;

        if (this.nodalManagerActions != null)
        {
            nodalActionMenuItems = new JMenuItem[nodalManagerActions.length];
        }

        if (this.auxilliaryActions != null)
        {
            nodalAuxMenuItems = new JMenuItem[auxilliaryActions.length];
        }

    }

    ActionListener getActionListener()
    {
        if (actionListener == null)
        {
            actionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e0)
                {
                    if (e0.getActionCommand().equals("PRINT"))
                    {
                        getPrintAction().actionPerformed(e0);
                    }
                    if (e0.getActionCommand().equals("SAVEAS"))
                    {
                        getSaveAsAction().actionPerformed(e0);
                    }
                }
            };
        }
        return actionListener;
    }

    JMenuItem getLoginMenuItem()
    {
        if (loginMenuItem == null)
        {
            loginMenuItem = Utilities.createItem(lc.getLoginDialogAction());
        }
        return loginMenuItem;
    }

    JMenuItem getLoginManagerMenuItem()
    {
        if (loginManagerMenuItem == null)
        {
            loginManagerMenuItem = Utilities.createItem(lc.getLoginManagerAction());
        }
        return loginManagerMenuItem;
    }

    JMenuItem getDisconnectMenuItem()
    {
        if (disconnectMenuItem == null)
        {
            disconnectMenuItem = Utilities.createItem(lc.getDisconnectAction());
        }
        return disconnectMenuItem;
    }

    JMenuItem getLogoutMenuItem()
    {
        if (logoutMenuItem == null)
        {
            logoutMenuItem = Utilities.createItem(lc.getLogoutAction());
        }
        return logoutMenuItem;
    }

    JMenuItem getLoginAsMenuItem()
    {
        if (loginAsMenuItem == null)
        {
            loginAsMenuItem = Utilities.createItem(lc.getLoginAsAction());
        }
        return loginAsMenuItem;
    }

    JMenuItem getAutologinMenuItem()
    {
        if (autologinMenuItem == null)
        {
            autologinMenuItem = Utilities.createItem(lc.getAutologinAction());
        }
        return autologinMenuItem;
    }

    public List getMenuContents()
    {
        boolean craftMode = Build.isLaunchMode("CRAFT_LAUNCH");

        boolean nodalManagerActionsAdded = false;

        ProductI product = null;

        List fileMenuList = super.getMenuContents();
        // The inherited contents are cleared and the whole File menu is rebuilt on every call, so
        // the order below is the order shown.
        fileMenuList.removeAll(fileMenuList);

        // Reset here because addCustomActions sets it and the trailing separator depends on this
        // call alone.
        customActionsAdded = false;

        // Login Manager and Login appear only in craft mode and never in a oneControl launch.
        if (craftMode && !SiteManager.oneControlLaunch)
        {
            add(fileMenuList, getLoginManagerMenuItem());
            add(fileMenuList, new JSeparator());
            add(fileMenuList, getLoginMenuItem());
        }
        if (!SiteManager.oneControlLaunch)
        {
            add(fileMenuList, getAutologinMenuItem());
            add(fileMenuList, getLoginAsMenuItem());
        }

        add(fileMenuList, new JSeparator());
        add(fileMenuList, getLogoutMenuItem());
        if (craftMode)
        {
            add(fileMenuList, getDisconnectMenuItem());
        }
        add(fileMenuList, new JSeparator());

        // Check if the nodal manager actions should be added to the menu.
        // Only possible if there is exactly one selected on the navtree.

        List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();
        // Nodal and custom actions need exactly one selected product; zero, several or null leave
        // product null.
        if (selectedProducts != null && selectedProducts.size() == 1)
        {
            product = (ProductI) selectedProducts.get(0);
        }

        if (product != null)
        {
            if (Build.isNodalManagerSupported(Build.getProductKey(product)))
            {
                if (nodalManagerActions != null && nodalManagerActions.length > 0)
                {
                    for (int x = 0; x < nodalManagerActions.length; x++)
                    {
                        // The array was sized from the same actions in the constructor, so the
                        // indexes match; items are created lazily and reused on later rebuilds.
                        if (nodalActionMenuItems[x] == null)
                        {
                            nodalActionMenuItems[x] = Utilities.createItem(nodalManagerActions[x]);
                        }
                        add(fileMenuList, nodalActionMenuItems[x]);
                    }
                    add(fileMenuList, new JSeparator());
                }
            
                // nodalManagerActionsAdded is never set to true, so this separator is never added.
                if ( nodalManagerActionsAdded )
                {
                    add(fileMenuList, new JSeparator());
                }
            }

            // Now check if the product defined any custom actions
            //
            List customActions = product.getCustomActions();
            
            if ( customActions != null && customActions.size() > 0 )
            {
                addCustomActions(fileMenuList, customActions);
            }
        }

        if ( customActionsAdded )
        {
            add(fileMenuList, new JSeparator());
        }

        if (auxilliaryActions != null && auxilliaryActions.length > 0)
        {
            for (int x = 0; x < auxilliaryActions.length; x++)
            {
                // nodalAuxMenuItems is non-null whenever auxilliaryActions is non-null, as both
                // are set in the constructor.
                if (nodalAuxMenuItems[x] == null)
                {
                    nodalAuxMenuItems[x] = Utilities.createItem(auxilliaryActions[x]);
                }

                add(fileMenuList, nodalAuxMenuItems[x]);
            }
        }

        add(fileMenuList, new JSeparator());
        add(fileMenuList, getExitMenuItem());
        return fileMenuList;
    }

    // Method to add custom actions to the menu
    //
    protected void addCustomActions(List fileMenuList, List customActions)
    {
        // Menu items created from actions are cached by action and
        // reused on later calls instead of creating new ones each time.

        // Lazy creation of map
        //
        if ( customActionMap == null )
        {
            customActionMap = new HashMap();
        }

        Iterator i = customActions.iterator();
        while (i.hasNext())
        {
            Object obj = i.next();

            if (obj instanceof Action)
            {
                Action action = (Action) obj;

                // Actions with no NAME are skipped.
                String name = (String) action.getValue(Action.NAME);
                if ( name != null )
                {
                    JMenuItem item = (JMenuItem)customActionMap.get( action );
                    if ( item == null )
                    {
                        item = Utilities.createItem(action);
                        customActionMap.put( action, item );
                    }
                    // This adds the cached item built from this action.
                    add(fileMenuList, item);
                    customActionsAdded = true;
                }
            }
            else if (obj instanceof JComponent)
            {
                add(fileMenuList, (JComponent) obj);
                customActionsAdded = true;
            }
        }
    }

    public void clean()
    {
        // Cached items are released here; a getMenuContents call after clean() with non-empty
        // action arrays would index null arrays.
        if ( nodalActionMenuItems != null )
        {
            for( int x = 0; x < nodalActionMenuItems.length; x++ )
            {
                Utilities.cleanupMenuItem(nodalActionMenuItems[x]);
            }
            nodalActionMenuItems = null;
        }
        if ( nodalAuxMenuItems != null )
        {
            for( int x = 0; x < nodalAuxMenuItems.length; x++ )
            {
                Utilities.cleanupMenuItem(nodalAuxMenuItems[x]);
            }
            nodalAuxMenuItems = null;
        }
        
        if ( customActionMap != null )
        {
            Iterator i = customActionMap.entrySet().iterator();
            while( i.hasNext() )
            {
                Map.Entry me = (Map.Entry)i.next();
                JMenuItem item = (JMenuItem)me.getValue();
                Utilities.cleanupMenuItem(item);
            }
            
            customActionMap.clear();
            customActionMap = null;
        }

        if (navListener != null)
        {
            Context.getNavigationServicesI().removeNavigationChangeListener(navListener);
            navListener = null;
        }
        
        // After this, the menu item getters would dereference null if an item has not been created
        // yet.
        lc = null;
    
        // Subclass state is released before the parent's cleanup.
        super.clean();
    }
}
