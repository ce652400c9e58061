package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalManagerI;
import com.jalnovel.optical.nodalmanager.interfaces.LifeCycle;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.tnui.TnuiResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * A class that manages menu data and presentation that is provided by an outer
 * Application.
 * <p>
 * All menu data is provided as one of three actions: Save As..., Print..., and
 * Close. In the cases of the Save As... and Print... actions, the
 * NodalManagerModel is involved: the action command is passed on to the
 * model of the context.
 * 
 */
public class MenuManager implements LifeCycle, TnuiResource
{
    /** Component key for File Menu */
    public static final String FILE = "FILE";

    /** Component key for Help Menu */
    public static final String HELP = "HELP";

    /** Component key for Window Menu */
    public static final String WINDOW = "WINDOW";

    /** Component key for "Exit" */
    public static final String EXIT = "EXIT";

    /**
     * Cleared to null by cleanUp.
     */
    private Map actions = new HashMap();
    private ManagerContext context;
    private List fixedAppMenus;
    private List helpMenus;
    private WindowManager windowManager;
    private NodalManagerMenuSupport primaryMenuSupport;
    /**
     * One menu support per owner, keyed by the owner object itself, so owner equality decides
     * sharing.
     */
    private Map menuSupportMap = new HashMap();
    private ResourceBundle resources;
    private AppManager appManager;
    private Action exitAction;
    private Action saveAsAction;
    private Action printAction;
    private ApplicationMenuData exitMenuData;
    private ApplicationMenuData saveAsMenuData;
    private ApplicationMenuData printMenuData;
    /**
     * Once set, getMenuBar returns null permanently.
     */
    private boolean cleanUp = false;

    /**
     * Constructor. Create the "built-in" menus & data.
     */
    MenuManager()
    {
        // Close and mnemonic strings come from this bundle, while Save As and Print read the
        // inherited bundle.
        resources = ResourceBundle.getBundle("com.jalnovel.optical.nodalmanager.NMResources");

        // Intentionally does nothing, to avoid null checks
        exitAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        };
        exitAction.putValue(Action.ACTION_COMMAND_KEY, EXIT);
        exitAction.putValue(Action.NAME, resources.getString("Close"));
        exitAction.putValue(Action.MNEMONIC_KEY, resources.getObject("mnemonic_close"));

        saveAsAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Forwards the action command, "SAVEAS" or "PRINT", to the nodal model.
                appManager.getContext().getNodalModel().auxilliaryCommandReceived(e.getActionCommand());
            }
        };
        saveAsAction.putValue(Action.NAME, bundle.getString("SaveAs.menuItem"));
        saveAsAction.putValue(Action.MNEMONIC_KEY, new Character(bundle.getChar("SaveAs.mnemonic")));
        saveAsAction.putValue(Action.ACCELERATOR_KEY, (KeyStroke) bundle.getObject("SaveAs.keystroke"));
        saveAsAction.putValue(Action.ACTION_COMMAND_KEY, "SAVEAS");

        printAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                appManager.getContext().getNodalModel().auxilliaryCommandReceived(e.getActionCommand());
            }
        };
        printAction.putValue(Action.NAME, bundle.getString("Print.menuItem"));
        printAction.putValue(Action.MNEMONIC_KEY, new Character(bundle.getChar("Print.mnemonic")));
        printAction.putValue(Action.ACCELERATOR_KEY, (KeyStroke) bundle.getObject("Print.keystroke"));
        printAction.putValue(Action.ACTION_COMMAND_KEY, "PRINT");

        // These three are shared by every owner's File menu rather than created per owner.
        saveAsMenuData = new DefaultApplicationMenuData(saveAsAction, (JMenu) null, null, FILE, null);
        printMenuData = new DefaultApplicationMenuData(printAction, (JMenu) null, null, FILE, null);
        exitMenuData = new DefaultApplicationMenuData(exitAction, (JMenu) null, null, FILE, null);

    }

    /**
     * Return the <code>JMenuBar</code> reference associated with the incoming
     * <code>owner</code> entity. The underlying structure is found and built in
     * the local Map. New menu bars are created on demand. After the reference
     * is found, the window manager is added to it as
     * <code>ActionListener</code> if it holds the owner.
     * 
     * @param owner
     *                The owning object. This can be an object like the
     *                AppManager, or other application objects.
     * @return The JMenuBar associated with the object.
     */
    public JMenuBar getMenuBar(Object owner)
    {
        if (cleanUp)
            return null;

        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(owner);
        if (menuSupport == null)
        {
            // Prefers the stored AppManager; the owner is used only if none has been recorded yet.
            if (appManager != null)
                menuSupport = new NodalManagerMenuSupport(appManager);
            else if (owner instanceof AppManager)
                menuSupport = new NodalManagerMenuSupport((AppManager) owner);
            else
                menuSupport = new NodalManagerMenuSupport();
            menuSupportMap.put(owner, menuSupport);
        }

        if (owner instanceof NodalApplication)
        {
            // windowManager must be set before a NodalApplication owner is passed.
            if (windowManager.contains((NodalApplication) owner))
            {
                // Removed before adding so repeated calls never register the window manager twice.
                menuSupport.removeActionListener(windowManager);
                menuSupport.addActionListener(windowManager);
            }
        }

        // The last AppManager owner becomes the target of activateApplication and
        // getNodalApplicationByKey.
        if (owner instanceof AppManager)
            primaryMenuSupport = menuSupport;

        return menuSupport.getMenuBar();
    }

    void buildMenuBar(Object owner)
    {
        buildMenuBar(owner, true);
    }

    /**
     * Build the main menu-data. The following order of menus will be
     * constructed:
     * <p>
     * <code>
     * File Menu
     *   New Window
     * Menus added by the External Manager
     * Menus added by Models
     * Application-specific menus
     * Window
     * Help Menu
     * Fixed App Menu
     * Save As, Print and "Exit" functions
     * Help Menus added by Models
     * Fixed Help Menus
     * </code>
     * 
     * @param owner
     *                The NodalApplication to use to build the menus.
     */
    private void buildMenus(Object owner)
    {
        buildMenus(owner, true);
    }

    void buildLocalMenuBar(NodalApplication application)
    {
        // get the menu constructor
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(application);
        if (menuSupport == null)
            return;

        // Clears the bar first so local menus replace rather than append to the previous set.
        menuSupport.removeAll();
        List localMenuData = application.getLocalMenuData();
        if (localMenuData == null)
            return;

        addMenus(application, localMenuData);

    }

    public void cleanUp()
    {
        Iterator iterator = menuSupportMap.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) entry.getValue();
            // Detaches the window manager from every support before it is cleaned.
            menuSupport.removeActionListener(windowManager);
            menuSupport.cleanUp();

        }
        menuSupportMap.clear();
        fixedAppMenus = null;
        actions = null;
        primaryMenuSupport = null;
        cleanUp = true;
    }

    public void deActivate()
    {

    }

    public void activate()
    {

    }

    public void create(ManagerContext context)
    {
        this.context = context;

    }

    // //// REAL-TIME STUFF
    /**
     * Called after an application is "activated" or "brought to the foreground"
     * by a view action. This allows the menu-seletions to be properly selected.
     * 
     * @param applicationName
     *                The name of the Application
     * @param source
     *                The source object
     */
    public void activateApplication(String applicationName, Object source)
    {
        // Throws NullPointerException unless getMenuBar has been called with an AppManager owner.
        primaryMenuSupport.activateApplication(applicationName, source);
    }

    public NodalApplication getNodalApplicationByKey(String key)
    {
        return primaryMenuSupport.getNodalApplicationByKey(key);
    }

    /**
     * Enable or disable the named action.
     * 
     * @param source
     *                The source object
     * @param actionName
     *                The action to handle
     * @param enabled
     *                enable or disable (true or false)
     */
    public void enableAction(Object source, String actionName, boolean enabled)
    {
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(source);
        if (menuSupport == null)
            return;
        menuSupport.enableAction(actionName, enabled);
    }

    /**
     * Enable or disable the named menu. The name provided is the Menu key to
     * use.
     * 
     * @param source
     *                The source Object
     * @param menuKey
     *                The menu key to find. This is the KEY key.
     * @param enabled
     *                Enable or disable (true or false)
     */
    public void enableMenu(Object source, String menuKey, boolean enabled)
    {
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(source);
        if (menuSupport == null)
            return;
        menuSupport.enableMenu(menuKey, enabled);
    }

    void setWindowManager(WindowManager windowManager)
    {
        this.windowManager = windowManager;
    }

    /**
     * Sets the fixed application menu data to be used in the primary menu.
     * 
     * @param data
     *                The data
     * @param create
     *                specifies if it's creation tiem
     */
    void setFixedAppMenus(List data, boolean create)
    {
        // Only on creation are the lists replaced; later calls append to the existing ones.
        if (create)
        {
            fixedAppMenus = new ArrayList();
            helpMenus = new ArrayList();
        }

        // sort them
        Iterator iterator = data.iterator();
        while (iterator.hasNext())
        {
            Object obj = iterator.next();
            if (obj instanceof ApplicationMenuData)
            {
                ApplicationMenuData amd = (ApplicationMenuData) obj;
                // Entries under the HELP parent go to the help list, everything else to the fixed
                // app list; non-menu-data objects are skipped.
                if (amd.getParentKey() != null && amd.getParentKey().equals(HELP))
                    helpMenus.add(amd);
                else
                    fixedAppMenus.add(amd);
            }
        }

        // add them only if this is not during the initial construction
        if (!create)
        {
            // Needs appManager already recorded by buildMenus, otherwise throws
            // NullPointerException.
            ExternalManagerI externalManager = appManager.getExternalManager();
            if (externalManager != null)
            {
                externalManager.rebuildMenuBar();
            }
            else
            {
                // default handling
                buildMenuBar(appManager);
            }
        }
    }

    void removeMenuData(List data)
    {
        Iterator iterator = data.iterator();
        while (iterator.hasNext())
        {
            Object obj = iterator.next();
            // Removed from both lists because the caller does not say which list holds each entry.
            helpMenus.remove(obj);
            fixedAppMenus.remove(obj);
        }
    }

    /**
     * Adds an ActionListener to be notified whenver an Action is fired by the
     * menus.
     * 
     * @param owner
     *                Identifies the NodalByApplication to add the listener to.
     *                This allows multiple-window menus to be differentiated.
     * @param listener
     *                The ActionListener to use for notification.
     */
    void addActionListener(Object owner, ActionListener listener)
    {
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(owner);
        if (menuSupport == null)
            return;
        menuSupport.addActionListener(listener);
    }

    /**
     * Removes an ActionListener
     * 
     * @see #addActionListener(Object, ActionListener)
     * @param owner
     *                Identifies the NodalByApplication to add the listener to.
     *                This allows multiple-window menus to be differentiated.
     * @param listener
     *                The ActionListener, previously added by
     *                <code>addActionListener( Action )</code> to be removed.
     */
    void removeActionListener(Object owner, ActionListener listener)
    {
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(owner);
        if (menuSupport == null)
            return;
        menuSupport.removeActionListener(listener);
    }

    /**
     * Notifies the listeners of the <code>Action</code> firing.
     * 
     * @param owner
     *                Identifies the NodalByApplication to add the listener to.
     * @param action
     *                The <code>Action</code> that is fired.
     */
    void fireAction(Object owner, Action action)
    {
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(owner);
        if (menuSupport == null)
            return;
        menuSupport.fireAction(action);
    }

    // PRIVATE STUFF
    /**
     * The meat of building the menus. This in context because it is used
     * internally AND can be used externally also, by use of the
     * <code>buildMenuBar</code> method.
     * 
     */
    private void buildMenus(Object owner, boolean includeWindowMenu)
    {

        // Records the AppManager so later builds and actions can reach it.
        if (owner instanceof AppManager)
            appManager = (AppManager) owner;

        // temp lists
        List menuStuff = new ArrayList();
        List helpStuff = new ArrayList();

        // get the menu constructor
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(owner);
        if (menuSupport == null)
            return;

        // Clears existing menus so a rebuild does not duplicate them.
        menuSupport.removeAll();
        menuSupport.getMenuBar().revalidate();
        menuSupport.getMenuBar().repaint();

        // add the first menu items
        // Get the Fixed Menus (File)
        addMenus(owner, getFixedMenusFirst(owner, includeWindowMenu));

        // get the first items to add from the External Manager
        if (context.getExternalManager() != null)
        {
            List list = context.getExternalManager().getFirstMenuData(appManager);
            addMenus(owner, list);
        }

        // if there's no App - add the model's menu items now
        if (!(owner instanceof NodalApplication))
        {
            List menuData = context.getNodalModel().getMenuData();
            Iterator iterator = menuData.iterator();
            while (iterator.hasNext())
            {
                Object obj = iterator.next();
                if (obj instanceof ApplicationMenuData)
                {
                    ApplicationMenuData amd = (ApplicationMenuData) obj;
                    if (amd.getParentKey() != null)
                        if (amd.getParentKey().equals(HELP))
                            helpStuff.add(amd);
                        else
                            menuStuff.add(amd);
                    else
                        // new menu to add
                        menuStuff.add(amd);
                }
            }
            addMenus(owner, menuStuff);
        }

        // if there's an App - add it's specific item now
        if (owner instanceof NodalApplication)
        {
            NodalApplication app = (NodalApplication) owner;
            List localMenuData = app.getLocalMenuData();
            if (localMenuData != null)
                addMenus(owner, localMenuData);
        }

        // add the Window and Help menus now
        addMenus(owner, getFixedMenusLast(owner, includeWindowMenu));

        // add other menus last
        if (!(owner instanceof NodalApplication))
        {
            // Fixed app menus are added only to the main bar.
            addMenus(owner, fixedAppMenus);
        }

        // Add the general menu items
        List menus = new ArrayList();
        if (owner instanceof NodalApplication)
        {
            // Applications not held by the window manager get no Save As, Print, Close or help
            // items.
            if (windowManager.contains((NodalApplication) owner))
            {
                menus.add(saveAsMenuData);
                menus.add(printMenuData);
                menus.add(new DefaultApplicationMenuData(null, null, null, FILE, new JSeparator()));
                menus.add(exitMenuData);
            }
        }
        else
        {
            // On the main bar a separator precedes Save As, which an application's window menu
            // omits.
            menus.add(new DefaultApplicationMenuData(null, null, null, FILE, new JSeparator()));
            menus.add(saveAsMenuData);
            menus.add(printMenuData);
            menus.add(new DefaultApplicationMenuData(null, null, null, FILE, new JSeparator()));
            menus.add(exitMenuData);
        }
        addMenus(owner, menus);

        // add the last items
        if (owner instanceof NodalApplication)
        {
            if (windowManager.contains((NodalApplication) owner))
            {
                // Help entries are added last because the Help menu is created by
                // getFixedMenusLast.
                addMenus(owner, helpStuff);
                addMenus(owner, helpMenus);
            }
        }
        else
        {
            addMenus(owner, helpStuff);
            addMenus(owner, helpMenus);
        }

        // narrow the menus
        menuSupport.narrowMenus();
    }

    /**
     * Build the menus using the menu builder.
     * 
     * @param owner
     *                the owner of the menu bar
     * @param menus
     *                menu data
     */
    void addMenus(Object owner, List menus)
    {
        // Throws NullPointerException if the owner has no menu support or the list is null.
        NodalManagerMenuSupport menuSupport = (NodalManagerMenuSupport) menuSupportMap.get(owner);
        Iterator iterator = menus.iterator();
        while (iterator.hasNext())
        {
            ApplicationMenuData amd = (ApplicationMenuData) iterator.next();
            // Precedence: action, then auxiliary component, then a menu, top-level when it has no
            // parent key.
            if (amd.getAction() != null)
            { // menu item
                menuSupport.addAction(amd.getAction(), amd.getParentKey());
            }
            else if (amd.getAuxilliaryComponent() != null)
            {
                menuSupport.addAuxilliaryComponent(amd.getAuxilliaryComponent(), amd.getParentKey());
            } // add a menu
            else if (amd.getParentKey() == null)
            { // top-level
                menuSupport.addMenu(amd.getMenu(), amd.getMenuKey());
            }
            else
            { // add to existing menu
                menuSupport.addMenu(amd.getMenu(), amd.getMenuKey(), amd.getParentKey());
            }

        }
    }

    /**
     * Returns a list of the Fixed menu items in this context
     * 
     * @param owner
     *                The owner of the menu bar
     * @param allowNewWindow
     *                allow new windows
     * @return the fixed menu items
     */

    List getFixedMenusFirst(Object owner, boolean allowNewWindow)
    {
        List menus = new ArrayList();
        //
        // File Menu
        // Only provided for the AppManager or an App held by the window manager
        if (owner instanceof NodalApplication && !windowManager.contains((NodalApplication) owner))
            return menus;

        JMenu fileMenu = new JMenu(resources.getString("File"));
        String fileMnemonic = resources.getString("mnemonic_file");
        // Takes the first character of the mnemonic string; an empty string throws.
        fileMenu.setMnemonic(fileMnemonic.toCharArray()[0]);
        fileMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        ApplicationMenuData amdFile = new DefaultApplicationMenuData((Action) null, fileMenu, FILE, (String) null, null);
        menus.add(amdFile);

        // "New Window" only for the AppManager
        if (!(owner instanceof NodalApplication) && allowNewWindow)
        {
            ApplicationMenuData amdNewWindow = new DefaultApplicationMenuData(appManager.getNewWindowAction(), null,
                    null, FILE, null);
            menus.add(amdNewWindow);
        }

        return menus;

    }

    /**
     * Returns a list of the Fixed menu items in this context
     * 
     * @param owner
     *                The AppManager instance
     * @param includeWindowMenu
     *                include the window menu
     * @return the fixed menu items
     */

    List getFixedMenusLast(Object owner, boolean includeWindowMenu)
    {
        List menus = new ArrayList();
        boolean isInNewWindow = false;
        //
        // Window Menu
        if (owner instanceof NodalApplication)
            isInNewWindow = windowManager.contains((NodalApplication) owner);

        // Non-short-circuit OR; both operands are plain booleans so the result is the same as ||.
        if (((owner instanceof AppManager) | isInNewWindow) && includeWindowMenu)
        {
            // only if master window or external non master window
            JMenu windowMenu = windowManager.getWindowManagerMenu(owner);
            ApplicationMenuData amdWindow = new DefaultApplicationMenuData((Action) null, windowMenu, WINDOW,
                    (String) null, null);
            menus.add(amdWindow);
        }

        if ((owner instanceof AppManager) | isInNewWindow)
        {
            //
            // Help Menu
            JMenu helpMenu = new JMenu(resources.getString("Help"));
            String helpMnemonic = resources.getString("mnemonic_help");
            helpMenu.setMnemonic(helpMnemonic.toCharArray()[0]);
            helpMenu.getPopupMenu().setLightWeightPopupEnabled(false);
            ApplicationMenuData amdHelp = new DefaultApplicationMenuData((Action) null, helpMenu, HELP, (String) null,
                    null);
            menus.add(amdHelp);

            // An application's own help entries follow the Help menu they attach to.
            if (owner instanceof NodalApplication)
                menus.addAll(((NodalApplication) owner).getHelpMenuData());
        }

        return menus;
    }

    public void buildMenuBar(Object appManager, boolean includeMenuWindow)
    {
        buildMenus(appManager, includeMenuWindow);
    }
}
