/*
 * Builds and runs the main launcher window. The left side holds an alarm banner, a
 * Navigation/Windows tab pane and a status panel. The right side shows either a title bar over a
 * painted filler message, or the content pane borrowed from the one docked Nodal Manager.
 * Navigation and product property events can arrive on any thread; they are re-posted to the event
 * dispatch thread and drive processSelectionChange, which docks or undocks managers, updates the
 * connection status and rebuilds the menu bar. currentNodalManager and currentContentPane record
 * which manager is docked. A manager can be pulled out into its own frame by double-click, title
 * drag, action or pullNodalManagerInOwnWindow, and dragging that frame's menu bar over the right
 * panel docks it again. launcherContext is created lazily by getLauncherContext, but several paths
 * read the field directly, so that method and setMenuManager must run before navigation events
 * arrive.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.common.components.AlarmSummaryFormatter;
import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.nodalmanager.DefaultGlassPane;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalManagerI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.preferences.menusimplification.MenuSimplificationHelper;
import com.jalnovel.tnui.AlarmBanner;
import com.jalnovel.tnui.AppLauncher;
import com.jalnovel.tnui.LauncherTnui;
import com.jalnovel.tnui.NavigationArea;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.Tnui;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmCountsListener;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.app.alarms.ConsolidatedCraftAlarmsModel;
import com.jalnovel.tnui.app.alarms.CountInfo;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.launcher.LauncherExternalWindowAdapter;
import com.jalnovel.tnui.navigator.NavigatorButtonController;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;
import com.jalnovel.tnui.preferences.NodalMgrPreferenceUtilities;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * This is the UI class that handles the user interface.
 */
public class LauncherUI implements TnuiResource {

    /**
     * Preference node and key under which stop saves the split-pane divider position as a decimal
     * string and init reads it back.
     */
    public static final String LAUNCHER_PREF = "Launcher";
    public static final String SPLIT_LOCATION = "splitlocation";
    /**
     * Divider position in pixels, used during assembly and whenever the stored value is missing,
     * empty or not a valid integer. It matches the alarm banner panel's preferred width.
     */
    private static final int DEFAULT_SPLIT_LOCATION = 175;

    /**
     * Cast to LauncherTnui when a manager moves to its own window, so that the manager's menu bar
     * is rebuilt with the tool control.
     */
    private Tnui tnui;

    /**
     * The application title label.
     */
    private TitlePanel titlePanel;

    /**
     * The main launcher window.
     */
    private LauncherFrame launcherFrame = new LauncherFrame();

    /**
     * The interface panel.
     */
    private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    /**
     * The name panel.
     */
    private NavigationArea navigationArea;

    /**
     * Panel holding the navigation area and the navigator buttons.
     */
    private JPanel navigationPanel;

    /**
     * Scrolling portion of the interface panel.
     */
    private JScrollPane scroller = new JScrollPane();

    /**
     * TabbedPane in which navigation tree and the window menu reside in.
     */
    private JTabbedPane servicesArea = new JTabbedPane();

    /**
     * The left interface panel.
     */
    private JPanel leftPanel = new JPanel(new GridBagLayout());

    /**
     * The right interface panel.
     */
    private JPanel rightPanel = new JPanel(new GridBagLayout());

    /**
     * Sits at the bottom of the left panel and receives status items and the comms status of a
     * single selected product through DefaultLauncherContext.
     */
    private LauncherStatusPanel launcherStatusPanel = new LauncherStatusPanel();

    /**
     * Manages the windows tree and menu.
     */
    private WindowManager windowManager;

    /**
     * Panel that displays alarm information
     */
    private AlarmBanner alarmBanner;

    /**
     * Holds the tear-off title strip in row 0 and the alarm banner in row 1. While the banner is
     * torn off, only the strip remains here.
     */
    private JPanel alarmBannerPanel = new JPanel(new GridBagLayout());
    /**
     * Created during field initialisation, so the strip exists before setAlarmBanner places it in
     * alarmBannerPanel.
     */
    private AlarmTearOffPanel alarmTearOffPanel = new AlarmTearOffPanel();
    /**
     * Set by setMenuManager. Several docking and selection paths call it without a null check, so
     * it has to be set before those paths run.
     */
    private MenuManager menuManager;

    /**
     * Handed to every Nodal Manager that startNodalManager starts, so the manager can reach the
     * launcher frame, obtain a return-to-main-window action, request closing and trigger menu
     * rebuilds.
     */
    private ExternalManagerImpl externalManager = new ExternalManagerImpl();

    /**
     * Message painted in the right panel when no Nodal Manager is docked.
     */
    private String message = " ";
    /**
     * Prefix of the filler message and of default background messages; for example "Managing "
     * followed by the product name. It is resolved once in the constructor and never empty.
     */
    private final String MANAGING;

    /**
     * Nodal Manager frames opened in their own window, keyed by product name.
     */
    private Map<String, AppManager.AppManagerFrame> appManagerFrame = new HashMap<String, AppManager.AppManagerFrame>();

    /**
     * Panel shown in the right panel when no Nodal Manager is docked.
     */
    private JPanel filler = new JPanel() {
        // Centres the message from its TextLayout bounds. For example, a 400x300 panel and 120x12
        // text bounds give x = 140 and y = 144. Every assignment to message is either the single
        // space " " or MANAGING plus a product name, so the text is never empty, which TextLayout
        // would reject.
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(Color.black);

            TextLayout tl = new TextLayout(message, g2.getFont(), g2.getFontRenderContext());
            Rectangle2D rect = tl.getBounds();

            int x = (getWidth() - (int) rect.getWidth()) / 2;
            int y = (getHeight() - (int) rect.getHeight()) / 2;
            // True for any real "Managing" message and false for the single-space placeholder, so
            // the small window icon only accompanies real text.
            if (message != null && message.length() > 1) {
                // Draw a small window icon in front of the message
                Shape r = new Rectangle2D.Double(x, y, 10, 10);
                g2.setPaint(Color.black);
                g2.draw(r);
                g2.setStroke(new BasicStroke(1.0f));
                // Three one-pixel blue lines at y+1 to y+3, nine pixels long, fill the top of the
                // 10x10 square and make it look like a window title bar.
                Shape line = new Line2D.Double(x, 1 + y, x + 10 - 1, 1 + y);
                g2.setPaint(Color.blue);
                g2.draw(line);
                line = new Line2D.Double(x, 2 + y, x + 10 - 1, 2 + y);
                g2.draw(line);
                line = new Line2D.Double(x, 3 + y, x + 10 - 1, 3 + y);
                g2.draw(line);
            }

            g2.setPaint(Color.black);
            // Text starts 15 pixels right of x, leaving room for the 10-pixel icon. The baseline
            // sits at y + 10.
            g2.drawString(message, x + 15, y + 10);
        }
    };
    /**
     * All of these actions are built by createActions. The first three are returned by
     * getNodalManagerActions, start disabled and are switched on only by enableActions.
     */
    private Action showNodalManagerAction;
    private Action closeNodalManagerAction;
    private Action openInNewWindowAction;
    /**
     * The three right-click actions fill the title-bar popup that configurePopUp builds.
     * processPressed sets their enabled state before each showing.
     */
    private Action rightClickNewWindowAction;
    private Action rightClickReturnAllAction;
    private Action rightClickCloseAction;
    private Action saveAsAction;
    private Action printAction;
    /**
     * The two nm actions appear, with rightClickReturnAllAction, in nmPopupMenu, which is shown
     * when a floating manager's menu bar is right-clicked.
     */
    private Action nmCloseAction;
    private Action nmReturnAction;
    /**
     * Made heavyweight in the constructor so it can appear over a floating manager's separate
     * frame.
     */
    private JPopupMenu nmPopupMenu = new JPopupMenu();
    /**
     * Target of the popup actions. The right-click handlers set it, and closeNodalManager clears
     * it when that manager closes.
     */
    private AppManager appManagerForPopup = null;

    // Save state for Nodal Manager drag and drop.
    private AppManager currentNodalManager;
    /**
     * Title-drag state. draggingThisNodalManager keeps the manager being dragged after
     * processNewWindow has already cleared currentNodalManager.
     */
    private AppManager draggingThisNodalManager;
    /**
     * Shared by the title-drag handlers and every WindowDragger. processReleased and
     * returnToViewArea reset it.
     */
    private boolean dragInProgress = false;
    /**
     * Content pane of the docked manager, taken from its JFrame and placed in the right panel. It
     * must be handed back with setContentPane before that frame is shown on its own.
     */
    private Container currentContentPane;

    /**
     * Maps each started AppManager to the menu data captured in startNodalManager. It is used to
     * rebuild the launcher menu bar while that manager is docked and is removed on close.
     */
    private Map menuDataMap = new HashMap();

    /**
     * Maps each AppManager to its single ProductListener, so restarting reuses the listener and
     * logoutNodalManagers can remove exactly the one it added.
     */
    private Map productListenerMap = new HashMap();

    /**
     * Manages the Build Nodal manager objects for each product.
     */
    private NodalManagerCache cache;

    /**
     * Created once by getPropertyChangeListener and registered with navigation services in
     * setMenuManager.
     */
    private PropertyChangeListener navigationChangeListener;

    /**
     * Products on which the product property change listener is registered.
     */
    private Set productPropertyChangeListenerSet = new HashSet();
    /**
     * One listener instance, shared by every product, watching ACTIONS_READY_PROPERTY_KEY.
     */
    private PropertyChangeListener productChangeListener;
    private LauncherContext launcherContext;
    /**
     * Title-panel press position, used by processDragged to measure drag distance. processReleased
     * resets it to null.
     */
    private Point dragStartPoint = null;

    /**
     * Parent group for threads made through DefaultLauncherContext.createThread.
     */
    private ThreadGroup threadGroup = new AppThreadGroup();
    /**
     * Holds only ActionListener entries. Save As and Print are sent to them when no manager is
     * docked.
     */
    private EventListenerList eventListeners = new EventListenerList();

    /**
     * Constructor for the launcher ui.
     * 
     * @param tnui
     *            the tnui instance.
     */
    public LauncherUI(Tnui tnui) {
        // The construction order matters: windowManager must exist before assembleUI adds its tree
        // panel, and the alarm banner is built after assembleUI so that it reads the panel's
        // assembled minimum width.
        super();
        this.tnui = tnui;
        cache = new NodalManagerCache(tnui);
        String temp = null;

        // Uses "Managing" when the bundle value is null or empty, and "Managing " with a trailing
        // space when the key is missing, so MANAGING is never empty.
        try {
            temp = bundle.getString("Launcher.managing");

            if (temp == null || temp.length() == 0) {
                temp = "Managing";
            }

        } catch (MissingResourceException ex) {
            System.err.println("Missing resource: Launcher.managing");
            temp = "Managing ";
        }

        MANAGING = temp;

        // A launcher-owned glass pane; swapInNodalManager mirrors the docked manager's glass pane
        // visibility onto it, and clearRightPanel hides it.
        launcherFrame.setGlassPane(new DefaultGlassPane());

        createActions();

        windowManager = new WindowManager(this);
        assembleUI();
        // assembleUI has set alarmBannerPanel's minimum width to 160, so the banner is created
        // with that width.
        setAlarmBanner(ConsolidatedCraftAlarmsModel.getConsolidatedCraftAlarmsModel());
        // Wraps the frame's existing focus traversal policy instead of replacing it, passing the
        // window tree and navigation area it needs.
        launcherFrame.setFocusTraversalPolicy(new LauncherFocusTraversalPolicy(windowManager, navigationArea,
                launcherFrame.getFocusTraversalPolicy()));
        nmPopupMenu.setLightWeightPopupEnabled(false);
    }

    /**
     * initialize the help system.
     */
    public void initHelp() {
        // Gives the Windows tree, the tab pane, the navigation panel and the status panel their
        // help IDs. The alarm banner registers its own.
        HelpSystem.setHelpIDForAll(windowManager.getTreePanel(), "sm.base.r2.windows.tab");
        HelpSystem.setHelpID(servicesArea, "sm.base.r2.windows.tab");
        HelpSystem.setHelpIDForAll(navigationPanel, "tnui.navigationarea.window");
        HelpSystem.setHelpIDForAll(launcherStatusPanel, "sm.base.r2.mainstatus.area");

        if (alarmBanner != null) {
            alarmBanner.initHelp();
        }
    }

    /**
     * Creates the DefaultLauncherContext on first call. Other methods read the launcherContext
     * field directly, so this must have been called before selection changes or alarm tear-off
     * happen.
     */
    public LauncherContext getLauncherContext() {
        if (launcherContext == null) {
            launcherContext = new DefaultLauncherContext();
        }

        return launcherContext;
    }

    /**
     * Get the launcher frame associated with this UI.
     * 
     * @return the launcher frame.
     */
    public JFrame getLauncherFrame() {
        return launcherFrame;
    }

    /**
     * Get the window mvc manager.
     * 
     * @return the window manager constructed with this ui.
     */
    public WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * Get the actions that are held by the launcher.
     * 
     * @return the actions that are held by the launcher.
     */
    public Action[] getNodalManagerActions() {
        // Returns a new array each call, but always holds the same three Action objects, so
        // enableActions changes are seen by any menu built from them.
        return new Action[] { showNodalManagerAction, closeNodalManagerAction, openInNewWindowAction };
    }

    /**
     * Get the actions that are held by the launcher.
     * 
     * @return the actions that are held by the launcher.
     */
    public Action[] getAuxilliaryActions() {
        // Save As and Print are always enabled. Each routes its command to the docked manager or,
        // if none is docked, to the registered listeners.
        return new Action[] { saveAsAction, printAction };
    }

    /**
     * Persist store the UI state.
     */
    public void stop() {
        // Saves the divider location and the launcher frame size, which init restores on the next
        // start.
        int loc = splitPane.getDividerLocation();
        Context.getPreferencesServices().putProperty(new AppPrefData(LAUNCHER_PREF), SPLIT_LOCATION, "" + loc);

        GeneralPreferenceUtilities.setLastWindowSize(launcherFrame.getSize());
    }

    /**
     * Add a listener for auxiliary commands not handled by a Nodal Manager.
     */
    public void addActionListener(ActionListener listener) {
        // Listeners receive Save As and Print events only while no Nodal Manager is docked.
        eventListeners.add(ActionListener.class, listener);
    }

    /**
     * Remove a listener for auxiliary commands.
     */
    public void removeActionListener(ActionListener listener) {
        eventListeners.remove(ActionListener.class, listener);
    }

    /**
     * Set the menu manager.
     * 
     * @param menuManager
     *            the menu manager.
     */
    public void setMenuManager(MenuManager menuManager) {
        this.menuManager = menuManager;
        // Installs the menu bar before the navigation listener is registered, so events that
        // rebuild menus always find a bar on the frame.
        launcherFrame.setJMenuBar(menuManager.getMenuBar());
        Context.getNavigationServicesI().addNavigationChangeListener(getPropertyChangeListener());
        // Builds the default launcher menus, as shown while nothing is docked.
        menuManager.buildMenuBar();
    }

    /**
     * Get the name panel.
     * 
     * @return the nameList
     */
    public NavigationArea getNavigationArea() {
        // Created lazily; assembleUI calls this, so the constructor has always created it before
        // any outside caller.
        if (navigationArea == null) {
            navigationArea = new NavigationArea();
        }

        return navigationArea;
    }

    private NavigatorButtonController navigatorButtonController;

    /**
     * set the NavigatorButtonController panel visible.
     */
    public void setAddNodePanelVisible() {
        // Only in CRAFT_LAUNCH mode is the node button panel shown and registered for navigation
        // changes. Otherwise it is hidden and given the edit colour background.
        // navigatorButtonController is created in assembleUI, so this relies on the constructor
        // having run.
        if (Build.isLaunchMode("CRAFT_LAUNCH")) {
            navigatorButtonController.getView().setVisible(true);
            Context.getNavigationServicesI().addNavigationChangeListener(navigatorButtonController);
        } else {
            navigatorButtonController.getView().setBackground(WidgetConstantsI.EDIT_COLOUR);
            navigatorButtonController.getView().setVisible(false);
        }
    }

    /**
     * Most recent model passed to setAlarmBanner. The tear-off panel's listeners read counts from
     * it and subscribe to it.
     */
    private AlarmCountsModel model;

    /**
     * Set the AlarmBanner panel visible.
     * 
     * @param model
     *            the AlarmBanner panel model
     */
    public void setAlarmBanner(AlarmCountsModel model) {
        // The old banner's help registration is removed before it is replaced.
        if (alarmBanner != null) {
            alarmBanner.clearHelp();
        }

        // The banner is created at once, but the panel contents are rebuilt later on the event
        // dispatch thread: strip in row 0 with a one-pixel bottom gap, banner in row 1 filling the
        // rest.
        alarmBanner = new AlarmBanner(model, alarmBannerPanel.getMinimumSize().width);
        this.model = model;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                alarmBannerPanel.removeAll();
                alarmBannerPanel.add(alarmTearOffPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
                alarmBannerPanel.add(alarmBanner, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));
                launcherFrame.validate();
            }
        });
    }

    /**
     * Initialize the launcher window.
     */
    public void init() {
        // Reads the stored divider. A missing, empty or non-numeric value falls back to 175; for
        // example "abc" throws NumberFormatException and gives 175, while "240" gives 240.
        int splitLoc = DEFAULT_SPLIT_LOCATION;
        ApplicationPreferencesI preferences = Context.getPreferencesServices();
        String loc = preferences.getProperty(new AppPrefData(LAUNCHER_PREF), SPLIT_LOCATION);

        if (loc == null || loc.length() == 0) {
            splitPane.setDividerLocation(DEFAULT_SPLIT_LOCATION);
        }
        else {

            try {
                splitLoc = Integer.parseInt(loc);
            }
            catch (NumberFormatException ex) {
                splitLoc = DEFAULT_SPLIT_LOCATION;
            }

            splitPane.setDividerLocation(splitLoc);
        }

        // When the preference asks for the default size, the frame keeps the 1024x768 that
        // LauncherFrame set. Otherwise the last saved size is applied and the frame is centred
        // again.
        boolean useDefault = GeneralPreferenceUtilities.useDefaultWindowSize();

        if (!useDefault) {
            Dimension dim = GeneralPreferenceUtilities.getLastWindowSize();
            launcherFrame.setSize(dim);
            WidgetUtilities.center(launcherFrame);
        }
    }

    /**
     * Fire the action event to all listeners.
     * 
     * @param event
     *            the event to fire.
     */
    private void fireActionEvent(ActionEvent event) {
        // EventListenerList stores pairs of class and listener, so odd indices hold listeners.
        // With two listeners the array has length 4 and x visits 3 then 1, so the most recently
        // added listener is notified first. An exception from one listener is printed and the rest
        // are still notified.
        Object[] obj = eventListeners.getListenerList();

        for (int x = obj.length - 1; x > -1; x--, x--) {
            ActionListener listener = (ActionListener) obj[x];

            try {
                listener.actionPerformed(event);

            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Create and return a PropertyChangeListener for Navigation changes.
     * 
     * @return PropertyChangeListener for navigation changes.
     */
    private PropertyChangeListener getPropertyChangeListener() {
        // Built once and cached, so setMenuManager registers the same instance however often it is
        // called.
        if (navigationChangeListener != null) return navigationChangeListener;

        navigationChangeListener = new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                // Events from other threads are re-posted to the event dispatch thread, where this
                // same method runs again and takes the else branch.
                if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            propertyChange(evt);
                        }
                    });
                }
                else {

                    String propertyName = evt.getPropertyName();

                    // A NavigationStateChanged event first refreshes the set of products carrying
                    // the product listener, then also takes the login branch below.
                    if (propertyName == "NavigationStateChanged") {
                        updateProductPropertyChangeListeners();
                    }

                    if (propertyName == "Disconnect_Pending") {
                        // A pending disconnect closes every open manager whose product is no
                        // longer logged in.
                        logoutNodalManagers(windowManager.getNodalManagers());
                    }
                    else if (propertyName == "NavigationSelection") {
                        processSelectionChange(evt);
                    }
                    else if (propertyName == "LoginStateChange" ||
                                    propertyName == "NavigationStateChanged") {
                        // Starts cached managers for products that are logged in and ready, which
                        // may dock the selected one, then closes managers of products that have
                        // logged out.
                        showNodalManagersOnLogin();
                        logoutNodalManagers(windowManager.getNodalManagers());
                    }

                    // Runs after every navigation event, so action states always follow the latest
                    // selection.
                    enableActions();

                    // While a manager is docked and multi-window mode is off, the launcher shows
                    // that manager's menus. Otherwise it shows the default menus, except in
                    // oneControlLaunch, where the single selected product's manager rebuilds its
                    // own menu bar.
                    if (currentNodalManager != null && !runningInMultiNMMode) {
                        menuManager.buildMenuBar((List) menuDataMap.get(currentNodalManager));
                    }
                    else {

                        if (menuManager != null && !SiteManager.oneControlLaunch) {
                            menuManager.buildMenuBar();
                        }

                        if (SiteManager.oneControlLaunch) {
                            List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();

                            if (selectedProducts != null && selectedProducts.size() == 1) {
                                ProductI product = (ProductI) selectedProducts.get(0);
                                AppManager appManager = windowManager.getNodalManagerForProduct(product);

                                if (appManager != null) {
                                    appManager.rebuildMenuBar();
                                }
                            }
                        }
                    }
                }
            }
        };
        return navigationChangeListener;
    }

    /**
     * Create and return a PropertyChangeListener for product changes.
     * 
     * @return PropertyChangeListener for product changes.
     */
    private PropertyChangeListener getProductPropertyChangeListener() {
        // Built once so the same instance is both added to and removed from each product.
        if (productChangeListener != null) return productChangeListener;

        productChangeListener = new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            propertyChange(evt);
                        }
                    });
                }
                else {

                    // A new value that is not a Boolean counts as ready, so only an explicit false
                    // skips starting managers.
                    boolean actionReady = true;

                    if (evt.getNewValue() instanceof Boolean) {
                        actionReady = ((Boolean) evt.getNewValue()).booleanValue();
                    }

                    if (actionReady) showNodalManagersOnLogin();

                    // may need to enable/disable some actions
                    enableActions();

                    // In oneControlLaunch the launcher menu bar is left alone, because managers
                    // maintain their own menus in that mode.
                    if (!SiteManager.oneControlLaunch) {

                        if (currentNodalManager != null) {
                            menuManager.buildMenuBar((List) menuDataMap.get(currentNodalManager));
                        }
                        else if (menuManager != null) {
                            menuManager.buildMenuBar();
                        }
                    }
                }
            }
        };

        return productChangeListener;
    }

    /**
     * Ensure the product property change listener is one the correct set of
     * products.
     */
    private void updateProductPropertyChangeListeners() {
        // Brings the registrations in line with the current product list. For example, registered
        // {A, B} and all products {B, C} removes the listener from A and adds it to C, while B is
        // left alone.
        PropertyChangeListener listener = getProductPropertyChangeListener();
        List allProducts = Context.getNavigationServicesI().getAllProducts();
        // Find details to remove...
        Set removeListenersFrom = new HashSet(productPropertyChangeListenerSet);
        // Products registered earlier but no longer present are the ones to detach.
        removeListenersFrom.removeAll(allProducts);
        // Iterator through and remove listeners as required...
        Iterator iterate = removeListenersFrom.iterator();

        while (iterate.hasNext()) {
            ProductI productToRemove = (ProductI) iterate.next();

            if (productPropertyChangeListenerSet.contains(productToRemove)) {
                productToRemove.removePropertyChangeListener("ACTIONS_READY_PROPERTY_KEY", listener);
                productPropertyChangeListenerSet.remove(productToRemove);
            }
        }

        // Find details to add...
        iterate = allProducts.iterator();

        while (iterate.hasNext()) {
            ProductI productToAdd = (ProductI) iterate.next();

            if (!productPropertyChangeListenerSet.contains(productToAdd)) {
                productToAdd.addPropertyChangeListener("ACTIONS_READY_PROPERTY_KEY", listener);
                productPropertyChangeListenerSet.add(productToAdd);
            }
        }
    }

    /**
     * Create the actions for this object.
     */
    private void createActions() {
        // Save As goes to the docked manager's model as the "SAVEAS" command. With nothing docked
        // it is fired to the registered action listeners.
        saveAsAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                AppManager appManager = getCurrentNodalManager();

                if (appManager != null) {
                    appManager.getContext().getNodalModel().auxilliaryCommandReceived(e.getActionCommand());
                }
                else {
                    fireActionEvent(e);
                }
            }
        };
        saveAsAction.putValue(Action.NAME, bundle.getString("SaveAs.menuItem"));
        saveAsAction.putValue(Action.MNEMONIC_KEY, new Character(bundle.getChar("SaveAs.mnemonic")));
        // Mnemonic and accelerator come from the bundle; the accelerator entry must be a KeyStroke
        // object, or the cast fails.
        saveAsAction.putValue(Action.ACCELERATOR_KEY, (KeyStroke) bundle.getObject("SaveAs.keystroke"));
        saveAsAction.putValue(Action.ACTION_COMMAND_KEY, "SAVEAS");

        // Print follows the same routing as Save As, using the command "PRINT".
        printAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                AppManager appManager = getCurrentNodalManager();

                if (appManager != null) {
                    appManager.getContext().getNodalModel().auxilliaryCommandReceived(e.getActionCommand());
                }
                else {
                    fireActionEvent(e);
                }
            }
        };
        printAction.putValue(Action.NAME, bundle.getString("Print.menuItem"));
        printAction.putValue(Action.MNEMONIC_KEY, new Character(bundle.getChar("Print.mnemonic")));
        printAction.putValue(Action.ACCELERATOR_KEY, (KeyStroke) bundle.getObject("Print.keystroke"));
        printAction.putValue(Action.ACTION_COMMAND_KEY, "PRINT");

        // Starts the selected product's manager, or brings forward the one already open. It stays
        // disabled until enableActions finds exactly one logged-in, supported product.
        showNodalManagerAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                processShowNodalManager();
            }
        };
        showNodalManagerAction.putValue(Action.NAME, bundle.getString("Launcher.shownodalmanager"));
        showNodalManagerAction.putValue(Action.ACTION_COMMAND_KEY, "SHOWNODALMANAGER");
        showNodalManagerAction.putValue(Action.MNEMONIC_KEY, new Integer('H'));
        showNodalManagerAction.setEnabled(false);

        // Closes the open manager of the selected product, whether docked or floating. Nothing
        // happens when no product is selected or none is open.
        closeNodalManagerAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ProductI product = Context.getNavigationServicesI().getSelectedProduct();

                if (product != null) {
                    AppManager appManager = windowManager.getNodalManagerForProduct(product);

                    if (appManager != null) {
                        closeNodalManager(appManager);
                    }
                }
            }
        };
        closeNodalManagerAction.putValue(Action.NAME, bundle.getString("Launcher.closenodalmanager"));
        closeNodalManagerAction.putValue(Action.ACTION_COMMAND_KEY, "CLOSENODALMANAGER");
        closeNodalManagerAction.putValue(Action.MNEMONIC_KEY, new Integer('C'));
        closeNodalManagerAction.setEnabled(false);

        // Moves the selected product's manager into its own window, starting and docking it first
        // when needed.
        openInNewWindowAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                processOpenInNewWindow();
            }
        };
        openInNewWindowAction.putValue(Action.NAME, bundle.getString("Launcher.openinnewwindow"));
        openInNewWindowAction.putValue(Action.ACTION_COMMAND_KEY, "OPENINNEWWINDOW");
        openInNewWindowAction.putValue(Action.MNEMONIC_KEY, new Integer('O'));
        openInNewWindowAction.setEnabled(false);

        // RIGHT CLICK POPUP CLOSE ACTION
        rightClickCloseAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                closeCurrentNodalManager();
            }
        };
        rightClickCloseAction.putValue(Action.NAME, bundle.getString("Launcher.close"));
        rightClickCloseAction.putValue(Action.ACTION_COMMAND_KEY, "CLOSENODALMANAGER");
        rightClickCloseAction.putValue(Action.MNEMONIC_KEY, new Integer('C'));
        rightClickCloseAction.setEnabled(true);

        // RIGHT CLICK POPUP RETURNALL ACTION
        rightClickReturnAllAction = new AbstractAction() {
            // Docks back every application of the popup's manager that is in a separate window and
            // is dockable. Others stay where they are.
            public void actionPerformed(ActionEvent e) {

                if (appManagerForPopup != null) {
                    NodalApplication[] apps = appManagerForPopup.getNodalApplications();

                    for (int y = 0; y < apps.length; y++) {

                        if (appManagerForPopup.isAppInSeparateWindow(apps[y])) {

                            if (apps[y].isDockable()) {
                                appManagerForPopup.dockApplication(apps[y]);
                            }
                        }
                    }
                }
            }
        };
        rightClickReturnAllAction.putValue(Action.NAME, bundle.getString("Launcher.returnallapplications"));

        // RIGHT CLICK POPUP NEW WINDOW ACTION
        rightClickNewWindowAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                processNewWindow();
            }
        };
        rightClickNewWindowAction.putValue(Action.NAME, bundle.getString("Launcher.openinnewwindow"));
        rightClickNewWindowAction.putValue(Action.ACTION_COMMAND_KEY, "OPENINNEWWINDOW");
        rightClickNewWindowAction.putValue(Action.MNEMONIC_KEY, new Integer('O'));
        rightClickNewWindowAction.setEnabled(true);

        // NODAL MANAGER POPUP RETURN MENUITEM
        nmReturnAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                if (appManagerForPopup != null) {
                    returnToViewArea(appManagerForPopup);
                }
            }
        };
        nmReturnAction.putValue(Action.NAME, bundle.getString("Launcher.returntomainwindow"));

        // NODAL MANAGER POPUP CLOSE MENUITEM
        nmCloseAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                if (appManagerForPopup != null) {
                    closeNodalManager(appManagerForPopup);
                }
            }
        };
        nmCloseAction.putValue(Action.NAME, bundle.getString("Launcher.close"));
        nmCloseAction.putValue(Action.ACTION_COMMAND_KEY, "CLOSENODALMANAGER");
        nmCloseAction.putValue(Action.MNEMONIC_KEY, new Integer('C'));
        nmPopupMenu.add(nmReturnAction);
        nmPopupMenu.add(rightClickReturnAllAction);
        nmPopupMenu.add(nmCloseAction);

    }

    /**
     * Restores an iconified frame, then selects the Windows tab and shows the frame about 50 ms
     * later on the event dispatch thread, after the state change has been handled.
     */
    void setFocusOnWindowsTab() {

        if (launcherFrame.getExtendedState() == Frame.ICONIFIED) {
            launcherFrame.setExtendedState(Frame.NORMAL);
            launcherFrame.repaint();
        }

        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(50);

                } catch (InterruptedException ignor) {

                }

                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        // index 1 is the "Windows" tab
                        servicesArea.setSelectedIndex(1);
                        launcherFrame.setVisible(true);
                    }
                });
            }
        };

        t.start();
    }

    /**
     * Processes a right mouse click on a Nodal Manager MenuBar
     * 
     * @param e
     *            the MouseEvent that occurred
     */
    private void processNodalManagerClicked(MouseEvent e) {

        // Only right clicks open the popup. The manager is found by matching the clicked menu bar
        // with each open manager's menu bar.
        if (!SwingUtilities.isRightMouseButton(e)) return;

        Iterator i = windowManager.getNodalManagers().iterator();
        while (i.hasNext()) {
            AppManager appManager = (AppManager) i.next();

            if (appManager.getJFrame().getJMenuBar() == e.getComponent()) {
                appManagerForPopup = appManager;
                break;
            }
        }

        // Return All is disabled first, then enabled only if the chosen manager has a separate,
        // dockable application.
        rightClickReturnAllAction.setEnabled(false);
        toggleReturnAllAction(appManagerForPopup);
        nmPopupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Processes when one, and only one, Product is selected in the Product Tree
     * 
     * @param e
     *            the navigation selection event
     */
    private void processSelectionChange(PropertyChangeEvent e) {
        // The event itself is never read, so showNodalManagersOnLogin passes null. Message and
        // comms status are reset before the selection is examined.
        List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();
        message = " ";
        filler.repaint();
        launcherContext.setConnectionStatus(" ");

        // With no selection or several selected products, any docked manager is undocked, the
        // filler returns and the default menus are rebuilt.
        if (selectedProducts == null || selectedProducts.isEmpty() || selectedProducts.size() > 1) {

            if (currentNodalManager != null) {
                clearRightPanel();
                swapOutNodalManager();
                currentContentPane = null;

                if (menuManager != null && !SiteManager.oneControlLaunch) {
                    menuManager.buildMenuBar();
                }
            }

            return;
        }

        if (selectedProducts != null && selectedProducts.size() == 1) {
            ProductI product = (ProductI) selectedProducts.get(0);

            // The comms status is shown only for a product that supports login and is logged in.
            // Otherwise it stays blank.
            if (product.isLoginSupported() && product.isLoggedIn()) {
                launcherContext.setConnectionStatus(product.getCommsStatus());
            }

            AppManager appManager = windowManager.getNodalManagerForProduct(product);

            if (appManager != null) {

                // Reselecting the product that is already docked changes nothing.
                if (appManager != currentNodalManager) {

                    // A visible frame means the manager is floating. The right panel then shows
                    // "Managing <product>" in the filler instead of docking, and any other docked
                    // manager is undocked.
                    if (appManager.getJFrame().isVisible()) {
                        message = MANAGING + product.toString();
                        clearRightPanel();

                        if (currentNodalManager != null) {
                            swapOutNodalManager();
                            currentContentPane = null;

                            if (!SiteManager.oneControlLaunch) {
                                menuManager.buildMenuBar();
                            }
                        }
                    }
                    else {

                        // A hidden frame means the manager is open but not shown, so it replaces
                        // whatever is docked now.
                        if (currentNodalManager != null) {
                            swapOutNodalManager();
                        }

                        swapInNodalManager(appManager, product);
                    }
                }
            }
            else {

                // The product has no open manager, so the right panel is cleared. When the
                // show-on-login preference is set and the cache has one, the manager is started
                // docked.
                if (currentNodalManager != null) {
                    clearRightPanel();
                    swapOutNodalManager();
                    currentContentPane = null;

                    if (menuManager != null && !SiteManager.oneControlLaunch) {
                        menuManager.buildMenuBar();
                    }
                }

                if (GeneralPreferenceUtilities.showNodalManagerOnLogin()) {
                    product = (ProductI) selectedProducts.get(0);
                    appManager = cache.getNodalManager(product);

                    if (appManager != null) {
                        startNodalManager(product, false);
                    }
                }
            }

            return;
        }

    }

    /**
     * Showing Nodal Manager for the currently selected Product.
     * 
     * @param product
     *            - ProductI of the Product for Nodal Manager
     */
    void showNodalManager(AppManager appManager, ProductI product) {

        // A floating manager is brought forward with FocusSupport. A hidden one is docked, and the
        // navigation selection is first aligned with it.
        if (appManager != currentNodalManager) {

            if (appManager.getJFrame().isVisible()) {
                FocusSupport fs = new FocusSupport(appManager.getJFrame(), null);
                fs.start();
            }
            else {

                if (currentNodalManager != null) {
                    swapOutNodalManager();
                }

                selectProduct(appManager.getJFrame()); // keeps the product
                                                       // selection in sync
                swapInNodalManager(appManager, product);
            }
        }
    }

    /**
     * @param appManager
     */
    void processOpenInNewWindow(AppManager appManager) {

        // A docked manager goes through processNewWindow, which gives its content pane back. A
        // non-docked manager still holds its own pane, so its frame is simply shown, gets a window
        // dragger and reactivates its current tab.
        if (appManager == currentNodalManager) {
            processNewWindow();
        }
        else {

            appManager.getJFrame().setVisible(true);
            appManager.rebuildMenuBar();
            attachWindowDragger(appManager.getJFrame());
            windowManager.updateNodalManagerWindowState(appManager);
            NodalApplication app = appManager.getCurrentNodalApplicationTab();

            if (app != null) {
                appManager.getContext().activateApplication(app.getKey(), null);
            }
        }
    }

    /**
     * Opens the Nodal Manager of the selected product in its own window.
     * 
     * @return boolean - the result of moving the Nodal Manager, or true
     */
    public boolean processOpenInNewWindow() {
        // Returns the result of processNewWindow when the manager ends up docked. It returns true
        // when the manager is already floating or none could be started.
        ProductI product = Context.getNavigationServicesI().getSelectedProduct();
        // If no Nodal Manager exists for the selected product yet, one is
        // started first.
        AppManager appManager = windowManager.getNodalManagerForProduct(product);

        if (appManager != null) {

            if (appManager == currentNodalManager) {
                return processNewWindow();
            }
        }
        else {
            processShowNodalManager();
            product = Context.getNavigationServicesI().getSelectedProduct();
            appManager = windowManager.getNodalManagerForProduct(product);

            if (appManager != null) {

                if (appManager == currentNodalManager) {
                    return processNewWindow();
                }
            }
        }

        return true;
    }

    public synchronized boolean processOpenInNewWindow(ProductI product, int backPortNumber, String msg,
                    String appToLaunch) {
        // Switches the launcher to multi-window mode, starts the product's manager docked, then
        // pulls it into its own window with the given back port and message. It returns true when
        // the manager could not be docked.
        runningInMultiNMMode = true;
        AppManager appManager = windowManager.getNodalManagerForProduct(product);
        processShowNodalManager(product);
        appManager = windowManager.getNodalManagerForProduct(product);

        if (appManager != null) {

            if (appManager == currentNodalManager) {
                return pullNodalManagerInOwnWindow(backPortNumber, msg, appToLaunch);
            }
        }

        return true;
    }

    private boolean isProductReadyToCache(ProductI aProductI) {

        // Requires both a login and a property value identical to Boolean.TRUE, so a null or false
        // value leaves the product out.
        return aProductI.isLoggedIn()
                        && Boolean.TRUE == aProductI.getProductProperty("ACTIONS_READY_PROPERTY_KEY");
    }

    /**
     * Starts the cached Nodal Managers of all Products that are currently
     * logged in and ready.
     */
    private void showNodalManagersOnLogin() {
        // Starts the cached manager of every product that is logged in and ready, then re-runs the
        // selection logic so the selected product's new manager is docked.
        List products = Context.getNavigationServicesI().getLoggedInProducts();
        Iterator i = products.iterator();

        while (i.hasNext()) {
            ProductI product = (ProductI) i.next();
            if (isProductReadyToCache(product)) {
                cache.startNodalManager(product);
            }
        }

        processSelectionChange(null);
    }

    /**
     * Closes all Nodal Manager apps for those Products that are not logged in.
     * 
     * @param appManagers
     */
    private void logoutNodalManagers(List appManagers) {
        // For each manager whose product is logged out: close it, stop it, and detach the
        // ProductListener that startNodalManager added, so the map no longer holds the manager.
        Iterator i = appManagers.iterator();

        while (i.hasNext()) {
            AppManager appManager = (AppManager) i.next();
            ProductI product = windowManager.getProductByJFrame(appManager.getJFrame());

            if (!product.isLoggedIn()) {

                if (appManager != null) {
                    closeNodalManager(appManager);
                    appManager.stop();
                    ProductListener productListener = (ProductListener) productListenerMap.get(appManager);
                    product.removeProductListener(productListener);
                    productListenerMap.remove(appManager);
                }
            }
        }

        List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();

        // Only exactly one selected product shows its comms status. Zero or several clear it to a
        // blank.
        if (selectedProducts.size() != 0 && selectedProducts.size() <= 1) {
            ProductI prod = (ProductI) selectedProducts.get(0);
            launcherContext.setConnectionStatus(prod.getCommsStatus());
        }
        else {
            launcherContext.setConnectionStatus(" ");
        }
    }

    /**
     * Enables the Nodal Manager actions according to the current selection.
     */
    private void enableActions() {
        // Runs later on the event dispatch thread. All three actions are switched off first, so
        // any case not matched below leaves them disabled, including whenever the Windows tab is
        // selected.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showNodalManagerAction.setEnabled(false);
                closeNodalManagerAction.setEnabled(false);
                openInNewWindowAction.setEnabled(false);

                // index 1 is the "Windows" tab
                if (servicesArea.getSelectedIndex() == 1) return;

                List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();

                // With one product: Show needs a login and a supported product key, Close needs an
                // open manager, and Open In New Window needs either a cached manager not yet open
                // or the open manager docked in the launcher, plus new-window eligibility in both
                // cases.
                if (selectedProducts != null && selectedProducts.size() == 1) {
                    ProductI theProduct = (ProductI) selectedProducts.get(0);

                    if (theProduct.isLoggedIn() && Build.isNodalManagerSupported(Build.getProductKey(theProduct))) {
                        showNodalManagerAction.setEnabled(true);
                    }

                    if (windowManager.getNodalManagerForProduct(theProduct) != null) {
                        closeNodalManagerAction.setEnabled(true);
                    }

                    AppManager manager = cache.getNodalManager(theProduct);

                    if (manager != null) {
                        List managers = windowManager.getNodalManagers();

                        if (!managers.contains(manager) && manager.isNewWindowEligible()) {
                            openInNewWindowAction.setEnabled(true);
                        }
                    }

                    AppManager appManager = windowManager.getNodalManagerForProduct(theProduct);

                    if (appManager != null) {
                        // A manager whose parent frame is the launcher frame is docked, so it can
                        // be moved out.
                        JFrame f = appManager.getContext().getParentFrame(null);

                        if (f == launcherFrame) {

                            if (appManager.isNewWindowEligible()) {
                                openInNewWindowAction.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Processes button requesting Nodal Manager for the currently selected
     * Product.
     */
    private void processShowNodalManager() {
        // Starts a manager for the selected product when none is open. Otherwise it shows the open
        // one. Actions are re-evaluated afterwards.
        AppManager appManager = null;

        ProductI product = Context.getNavigationServicesI().getSelectedProduct();
        appManager = windowManager.getNodalManagerForProduct(product);

        if (appManager == null) {
            startNodalManager(product, false);
        }
        else {
            showNodalManager(appManager, product);
        }

        enableActions();
    }
    
    /**
     * Starts the Nodal Manager for the given Product.
     */
    private void processShowNodalManager(ProductI product) {
        AppManager appManager = null;
        // Unlike the no-argument form, this never looks for an open manager first;
        // startNodalManager docks the cached one.
        startNodalManager(product, false);
        enableActions();
    }

    /**
     * Starts the Nodal Manger corresponding to the specified Product.
     * 
     * @param product
     *            - ProductI of the Nodal Mangaer
     * @param startInWindow
     *            - set to true if Nodal Manager is to be launched in its own
     *            window initially
     */
    private void startNodalManager(ProductI product, boolean startInWindow) {
        // Gets the manager from the cache. A miss is reported only for products that support a
        // Nodal Manager, and a stopped manager is not restarted.
        AppManager appManager = null;

        appManager = cache.getNodalManager(product);

        if (appManager == null) {

            if (Build.isNodalManagerSupported(Build.getProductKey(product))) {
                System.err.println("Nodal Manager for " + product + " (" + Build.getProductKey(product)
                                + ") not found in cache.");
            }

            return;
        }

        if (appManager.isStopped()) {
            System.out.println("Nodal Manager for " + product + " (" + Build.getProductKey(product)
                            + ") has already been stopped.");
            return;
        }

        // The frame size is the general default unless the Nodal Manager preference asks for the
        // last used size.
        Dimension d = GeneralPreferenceUtilities.getDefaultWindowSize();

        if (!NodalMgrPreferenceUtilities.useDefaultWindowSize()) {
            d = NodalMgrPreferenceUtilities.getLastWindowSize();
        }

        appManager.getJFrame().setSize(d);
        appManager.setExternalManager(externalManager);

        // When docking, any manager docked now is undocked first. A start in its own window leaves
        // the docked one alone.
        if (!startInWindow && currentNodalManager != null) {
            clearRightPanel();
            swapOutNodalManager();
        }

        if (appManager != null) {

            String msg = appManager.getProduct().getBackgroundMessage();

            // A product without a background message gets "Managing <product>".
            if (msg == null || msg.length() == 0) {
                appManager.setBackgroundMessage(MANAGING + product.toString());
            }

            cache.startDefaultApps(product);
            JMenuBar mb = appManager.getJFrame().getJMenuBar();

            if (mb != null) {
                // Lets a right click on the menu bar open the floating-manager popup.
                mb.addMouseListener(nodalManagerMouseListener);
            }

            product.addProductListener(getProductListener(appManager));

            List menuData = appManager.getContext().getNodalModel().getMenuData();
            // The menu data is captured now, so later dockings rebuild the launcher menus without
            // asking the model again.
            menuDataMap.put(appManager, menuData);
            windowManager.addNodalManager(appManager, product);

            if (!startInWindow) {
                // Borrows the manager's content pane into the right panel and makes it the docked
                // manager, with the title showing the extended TID name where the product has one.
                currentContentPane = appManager.getJFrame().getContentPane();
                resetRightPanel(product);

                if (!SiteManager.oneControlLaunch) {
                    menuManager.buildMenuBar(menuData);
                }

                currentNodalManager = appManager;

                // Show the extended TID name in the title where the product
                // has one
                String extendedTIDName = null;

                if (product instanceof Viking) {
                    extendedTIDName = ((Viking) product).getExtendedTIDName();
                }
                else if (product instanceof CPL) {
                    extendedTIDName = ((CPL) product).getExtendedTIDName();
                }

                if (extendedTIDName != null) {
                    titlePanel.setText(product.toString() + "(" + extendedTIDName + ") ");
                }
                else {
                    titlePanel.setText(product.toString());
                }
            }

            // Registered with the menu simplification helper; closeNodalManager removes it.
            MenuSimplificationHelper.getInstance().addAppManager(appManager);
        }
    }

    /**
     * Returns the cached listener for this manager, or creates and caches one. A login change
     * triggers a logout sweep on the event dispatch thread; a product change puts the NE name in
     * the launcher title.
     */
    private ProductListener getProductListener(final AppManager appManager) {
        ProductListener productListener = (ProductListener) productListenerMap.get(appManager);
        if (productListener == null) {
            productListener = new ProductListener() {
                public void childrenChanged() {}

                public void loginStateChanged(String errorMessage) {
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            logoutNodalManagers(windowManager.getNodalManagers());
                        }
                    });
                }

                public void productChanged() {
                    titlePanel.setText(appManager.getProduct().getNEName());
                }
            };
            productListenerMap.put(appManager, productListener);
        }
        return productListener;
    }

    /**
     * Rebuilds the Launcher menubar with the current Nodal Manager's menus, or
     * with the main launcher menus when none is docked.
     */
    public void rebuildMenuBar() {

        // The docked manager rebuilds its own bar, then the launcher shows its stored menu data.
        // With nothing docked, or in multi-window mode, the filler is cleared and the default
        // menus are rebuilt unless oneControlLaunch.
        if (currentNodalManager != null && !runningInMultiNMMode) {
            currentNodalManager.rebuildMenuBar();
            menuManager.buildMenuBar((List) menuDataMap.get(currentNodalManager));
        }
        else {
            // rebuilds menubar with main launcher menus
            message = " ";
            filler.repaint();

            if (menuManager != null && !SiteManager.oneControlLaunch) {
                menuManager.buildMenuBar();
            }
        }
    }

    /**
     * Prepare the Launcher UI.
     */
    private void assembleUI() {
        // In the right panel the title row (gb1) has no vertical weight and the filler row (gb2)
        // takes all extra space. The right panel sits inside a scroller in the split pane's right
        // side.
        titlePanel = new TitlePanel();
        rightPanel.add(titlePanel, gb1);
        rightPanel.add(filler, gb2);
        launcherFrame.getContentPane().add(splitPane,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        splitPane.setLeftComponent(leftPanel);
        splitPane.setRightComponent(scroller);
        scroller.getViewport().add(rightPanel);
        scroller.setBorder(null);
        // A 1x1 minimum and preferred size stop a large docked content pane from forcing the split
        // pane or scroller to grow.
        rightPanel.setMinimumSize(new Dimension(1, 1));
        rightPanel.setPreferredSize(new Dimension(1, 1));

        splitPane.setDividerLocation(DEFAULT_SPLIT_LOCATION);
        splitPane.setOneTouchExpandable(true);

        alarmBannerPanel.setName("bannerPanel");
        // The banner panel is fixed at 65 pixels high. Its width is between 160 and 175, which
        // matches the default divider position.
        alarmBannerPanel.setMaximumSize(new Dimension(9999, 65));
        alarmBannerPanel.setPreferredSize(new Dimension(175, 65));
        alarmBannerPanel.setMinimumSize(new Dimension(160, 65));
        leftPanel.add(alarmBannerPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        leftPanel.add(servicesArea, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        navigationArea = getNavigationArea();
        navigationArea.setName("navigationArea");
        navigationArea.setPreferredSize(new Dimension(50, 50));
        navigationArea.setBorder(BorderFactory.createEmptyBorder());
        navigationArea.setBounds(0, 0, 150, 227);
        navigationArea.setMaximumSize(new Dimension(1600, 1200));
        navigationArea.setMinimumSize(new Dimension(50, 50));

        navigatorButtonController = new NavigatorButtonController();
        navigationPanel = new JPanel(new GridBagLayout());
        navigationPanel.add(navigationArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        navigationPanel.add(navigatorButtonController.getView(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        // Tab 0 is Navigation and tab 1 is Windows. enableActions and setFocusOnWindowsTab rely on
        // index 1.
        servicesArea.addTab("Navigation", null, navigationPanel);
        servicesArea.addTab("Windows", null, windowManager.getTreePanel());

        servicesArea.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                enableActions(); // This should take care of the disable as well
            }
        });
        // The status panel goes in row 3 and no component uses row 2, so the tab pane in row 1
        // takes the remaining height.
        leftPanel.add(launcherStatusPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        leftPanel.setMinimumSize(new Dimension(100, 10));
    }

    /**
     * Instance initialisers run before the constructor body, so these exist when assembleUI uses
     * them. GridBagLayout stores its own copy of the constraints on add, so reusing them is
     * allowed.
     */
    private GridBagConstraints gb1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    private GridBagConstraints gb2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    /**
     * Get the Nodal Manager currently docked in the launcher.
     * 
     * @return the current Nodal Manager, or null
     */
    public AppManager getCurrentNodalManager() {
        // Null while nothing is docked, including after processNewWindow has moved the manager
        // out.
        return currentNodalManager;
    }

    public AppManager getNodalManagerForProduct(ProductI theProduct) {
        // Looks in the cache, not in the set of open managers, so it can return a manager that has
        // not been started yet.
        if (cache == null) return null;

        return cache.getNodalManager(theProduct);
    }

    // //////// WINDOW DRAG RELATED CODE //////////

    /**
     * The title mouse listener for the title label.
     */
    private MouseListener titleMouseListener = new MouseAdapter() {
        // Title-panel press, release and click drive the right-click popup, the drag-out of the
        // docked manager and the double-click that opens a new window.
        public void mousePressed(MouseEvent e) {
            processPressed(e);
        }

        public void mouseReleased(MouseEvent e) {
            processReleased(e);
        }

        public void mouseClicked(MouseEvent e) {
            processClicked(e);
        }
    };

    /**
     * The mouse listener for the menu bars of Nodal Manager windows.
     */
    private MouseListener nodalManagerMouseListener = new MouseAdapter() {
        // Added to a floating manager's menu bar in startNodalManager.
        public void mouseClicked(MouseEvent e) {
            processNodalManagerClicked(e);
        }
    };

    /**
     * The titled mouse motion listener for the title label.
     */
    private MouseMotionListener titleMouseMotionListener = new MouseMotionAdapter() {
        // Forwards title drags to processDragged.
        public void mouseDragged(MouseEvent e) {
            processDragged(e);
        }
    };

    /**
     * Constructor TitlePanel is the panel of the launcher that contains the
     * launcher title and the close icon.
     */
    class TitlePanel extends JPanel {

        /**
         * Shows the docked product name. A single space keeps the label's height when nothing is
         * docked.
         */
        private JLabel appTitle = new JLabel(" ");

        /**
         * Created hidden. setText replaces it with a visible icon, and clear restores the hidden
         * one.
         */
        private CloseIcon closeIcon = new CloseIcon(14, false);

        private JLabel closeLabel = new JLabel( "");

        TitlePanel() {
            super();

            addMouseListener(titleMouseListener);
            addMouseMotionListener(titleMouseMotionListener);

            setPreferredSize(new Dimension(1, 20));
            setMinimumSize(new Dimension(1, 20));

            // The click closes the docked manager only while the icon is shown, which is after
            // setText.
            closeLabel.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {

                    if (closeIcon.isShow()) {
                        closeCurrentNodalManager();
                    }
                }
            });

            setLayout(new GridBagLayout());
            closeLabel.setIcon(closeIcon);
            add(appTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
            add(closeLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                            GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
            // Colours and font come from the look and feel when it defines them.
            Color background = ((Color) UIManager.get("AppTitleLabel.background"));

            if (background != null) {
                setBackground(background);
            }

            Color foreground = ((Color) UIManager.get("AppTitleLabel.foreground"));

            if (foreground != null) {
                appTitle.setForeground(foreground);
            }

            Font font = (Font) UIManager.get("AppTitleLabel.font");

            if (font != null) {
                appTitle.setFont(font);
            }
        }

        /**
         * Set the name in to the title bar.
         * 
         * @param arg
         *            the name to set into the title bar.
         */
        void setText(String arg) {
            // Any title text also makes the close icon visible and adds its tooltip.
            appTitle.setText(arg);
            closeIcon = new CloseIcon(14, true);
            closeLabel.setIcon(closeIcon);
            closeLabel.setToolTipText("Close");
        }

        void clear() {
            // Back to a blank title with a hidden, tooltip-less close icon.
            appTitle.setText(" ");
            closeIcon = new CloseIcon(14, false);
            closeLabel.setIcon(closeIcon);
            closeLabel.setToolTipText(null);
        }
    }

    /**
     * Set once a Nodal Manager has been pulled into its own window; docked
     * Nodal Managers are then no longer swapped out.
     */
    private boolean runningInMultiNMMode = false;

    /**
     * Processes mouse press event on the title label.
     * 
     * @param e
     *            the MouseEvent that occurred.
     */
    private void processPressed(MouseEvent e) {
        // The press point is recorded for every button, because processDragged measures from it.
        // Only a right press goes on to build the popup.
        dragStartPoint = e.getPoint();

        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }

        rightClickNewWindowAction.setEnabled(false);
        rightClickReturnAllAction.setEnabled(false);
        rightClickCloseAction.setEnabled(false);

        // Close is enabled when a manager is docked. New Window is also enabled if that manager is
        // eligible. With nothing docked, all three entries stay disabled.
        if (currentNodalManager != null) {
            appManagerForPopup = currentNodalManager;
            rightClickCloseAction.setEnabled(true);

            if (currentNodalManager.isNewWindowEligible()) {
                rightClickNewWindowAction.setEnabled(true);
            }
        }

        toggleReturnAllAction(currentNodalManager);

        showPopUp(titlePanel, e.getPoint());
    }

    /**
     * Enables Return All only if at least one application is both in a separate window and
     * dockable. A null manager leaves it disabled.
     */
    private void toggleReturnAllAction(AppManager appManager) {

        rightClickReturnAllAction.setEnabled(false);

        if (appManager == null) return;

        NodalApplication[] apps = appManager.getNodalApplications();

        for (int y = 0; y < apps.length; y++) {

            if (appManager.isAppInSeparateWindow(apps[y])) {

                if (apps[y].isDockable()) {
                    rightClickReturnAllAction.setEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * Processes mouse released event on the title label.
     * 
     * @param e
     *            the MouseEvent that occurred.
     */
    private void processReleased(MouseEvent e) {
        // Ends any title drag. The next press sets a new start point.
        dragInProgress = false;
        draggingThisNodalManager = null;
        dragStartPoint = null;
    }

    /**
     * Processes mouse clicked event on the title label.
     * 
     * @param e
     *            the MouseEvent that occurred.
     */
    private void processClicked(MouseEvent e) {

        // A left double-click moves the docked manager out, but only if it is eligible for a new
        // window.
        if (!SwingUtilities.isLeftMouseButton(e)) return;

        if (e.getClickCount() == 2
                        && (currentNodalManager != null && currentNodalManager.isNewWindowEligible())) {
            processNewWindow();
        }
    }

    /**
     * Processes moving/opening code Nodal Manager in a new window.
     */
    private boolean processNewWindow() {
        // Make sure we are in a valid state (should exist and be visible)
        if (windowManager == null || (currentNodalManager == null || currentNodalManager.getJFrame() == null)) {
            return false;
        }

        // The filler names the product that is leaving. clearRightPanel removes the borrowed pane,
        // which is then returned to the manager's frame before the frame is shown. The docked
        // manager becomes null, and the default menus return.
        ProductI product = windowManager.getProductByJFrame(currentNodalManager.getJFrame());
        message = MANAGING + product.toString();

        clearRightPanel();
        windowManager.updateNodalManagerWindowState(currentNodalManager);
        attachWindowDragger(currentNodalManager.getJFrame());
        currentNodalManager.getJFrame().setContentPane(currentContentPane);
        currentNodalManager.getJFrame().setVisible(true);
        currentNodalManager.rebuildMenuBar(((LauncherTnui) tnui).getToolControl());
        currentNodalManager.getJFrame().validate();
        currentNodalManager.getJFrame().repaint();
        currentNodalManager = null;
        menuManager.buildMenuBar();
        enableActions();
        return true;
    }

    /**
     * Frames are keyed by product.toString(). The map's size sets the cascade offset in
     * pullNodalManagerInOwnWindow.
     */
    public AppManager.AppManagerFrame getAppManagerFrame(String product) {
        return appManagerFrame.get(product);
    }

    public void setAppManagerFrame(String product, AppManager.AppManagerFrame appManagerFrame) {
        this.appManagerFrame.put(product, appManagerFrame);
    }

    public void removeAppManagerFrame(String product) {
        appManagerFrame.remove(product);
    }

    /**
     * On the event dispatch thread: pins the frame on top, brings the source frame forward and
     * restores the frame from iconified.
     */
    private void bringToFront(final AppManager.AppManagerFrame appManagerFrame) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (appManagerFrame != null) {
                    appManagerFrame.setAlwaysOnTop(true);
                    Context.getDesktopServicesI().getSourceFrame().toFront();
                    appManagerFrame.repaint();
                    appManagerFrame.setExtendedState(Frame.NORMAL);
                }
            }
        });
    }

    /**
     * Queued after bringToFront, so the event dispatch thread unpins the frame right after raising
     * it.
     */
    private void resetAlwaysOntopToFalse(final AppManager.AppManagerFrame appManagerFrame) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (appManagerFrame != null) {
                    appManagerFrame.setAlwaysOnTop(false);
                }
            }
        });
    }

    /**
     * Processes dragging of Nodal Manager window to new window.
     */
    private void processDragged(MouseEvent e) {
        // Left drags only. A docked manager that is not eligible is never dragged out, and nothing
        // happens when no drag is running and nothing is docked.
        Point newWindowPoint = null;

        if (!SwingUtilities.isLeftMouseButton(e)) return;

        if ((currentNodalManager != null && !currentNodalManager.isNewWindowEligible())) {
            return;
        }

        if (!dragInProgress && currentNodalManager == null) return;

        boolean outside = false;

        if (dragStartPoint == null) {
            dragStartPoint = e.getPoint();
        }

        // The drag starts once either offset exceeds DRAG_THRESHOLD. With threshold T and start
        // (10, 10), a pointer at (11 + T, 10) counts as outside.
        int xDistance = e.getPoint().x - dragStartPoint.x;
        int yDistance = e.getPoint().y - dragStartPoint.y;

        if (Math.abs(xDistance) > AppManager.DRAG_THRESHOLD || Math.abs(yDistance) > AppManager.DRAG_THRESHOLD) {
            outside = true;
        }

        // Screen point of the pointer, from the title panel's screen origin plus the event point.
        // The dragged frame's top-left corner follows it.
        newWindowPoint = ((Container) e.getSource()).getLocationOnScreen();
        newWindowPoint.x += e.getPoint().x;
        newWindowPoint.y += e.getPoint().y;

        // processNewWindow clears currentNodalManager at the first crossing, so
        // draggingThisNodalManager keeps the frame to move, and later events get past the early
        // return only through dragInProgress.
        if (outside && !dragInProgress) {
            dragInProgress = true;
            draggingThisNodalManager = currentNodalManager;
            processNewWindow();
        }

        if (dragInProgress) {
            draggingThisNodalManager.getJFrame().setLocation(newWindowPoint);
        }
    }

    /**
     * Closes the currently displayed Nodal Manager.
     */
    private void closeCurrentNodalManager() {

        // Does nothing while nothing is docked.
        if (currentNodalManager == null) return;

        closeNodalManager(currentNodalManager);
    }

    /**
     * Closes Nodal Manager.
     * 
     * @param appManager
     *            on the Nodal Manager to be closed.
     */
    void closeNodalManager(AppManager appManager) {

        // Removes every WindowDragger from the manager's menu bar and clears it, so no dragger
        // keeps a reference to the closed frame.
        if (appManager == null) return;
        if (appManager.getJFrame() == null) return;

        JMenuBar mb = appManager.getJFrame().getJMenuBar();

        if (mb != null) {
            MouseListener[] mouseListeners = mb.getMouseListeners();

            for (int x = 0; x < mouseListeners.length; x++) {

                if (mouseListeners[x] instanceof WindowDragger) {
                    WindowDragger dragger = (WindowDragger) mouseListeners[x];
                    appManager.getJFrame().getJMenuBar().removeMouseListener(dragger);
                    dragger.cleanUp();
                }
            }

            MouseMotionListener[] mouseMotionListeners = appManager.getJFrame().getJMenuBar()
                            .getMouseMotionListeners();

            for (int x = 0; x < mouseMotionListeners.length; x++) {

                if (mouseMotionListeners[x] instanceof WindowDragger) {
                    WindowDragger dragger = (WindowDragger) mouseMotionListeners[x];
                    appManager.getJFrame().getJMenuBar().removeMouseMotionListener(dragger);
                    dragger.cleanUp();
                }
            }
        }

        menuDataMap.remove(appManager);

        // The filler message is cleared only if it names this product. A floating frame is hidden.
        // Closing a non-visible manager clears the message anyway.
        if (appManager.getJFrame().isVisible()) {
            String text = "";
            ProductI aProductI = windowManager.getProductForNodalManager(appManager);

            if (aProductI != null) {
                text = MANAGING + aProductI.toString();
            }

            if (text.equals(message)) {
                message = " ";
                filler.repaint();
            }

            appManager.getJFrame().setVisible(false);
        }
        else {
            message = " ";
            filler.repaint();
        }

        // The manager closes its applications and is removed from the window tree and from the
        // external manager. Only a docked manager also clears the right panel and restores the
        // default menus.
        appManager.closeAll();
        windowManager.removeNodalManager(appManager);
        externalManager.removeNodalManager(appManager);

        // If the closed manager is the one docked in the launcher, clear the
        // right panel
        if (appManager == currentNodalManager) {
            clearRightPanel();
            currentContentPane = null;
            currentNodalManager = null;

            if (menuManager != null && !SiteManager.oneControlLaunch) {
                menuManager.buildMenuBar();
            }
        }

        if (appManager == appManagerForPopup) {
            appManagerForPopup = null;
        }

        enableActions();

        MenuSimplificationHelper.getInstance().removeAppManager(appManager);
    }

    /**
     * External Manager for Nodal Managers.
     */
    class ExternalManagerImpl implements ExternalManagerI {

        /**
         * One return-to-main-window action per manager, so repeated calls reuse the same menu item
         * target.
         */
        private Map nodalManagerToActionMap = new HashMap();

        /**
         * @see ExternalManagerI#getJFrame()
         */
        public javax.swing.JFrame getJFrame() {
            return launcherFrame;
        }

        /**
         * @see ExternalManagerI#getFirstMenuData(AppManager)
         */
        public List getFirstMenuData(AppManager appManager) {
            // Managers get no leading menu data from the launcher.
            return Collections.EMPTY_LIST;
        }

        /**
         * @see ExternalManagerI#isNodalManagerFrameShowing(AppManager)
         */
        public boolean isNodalManagerFrameShowing(AppManager appManager) {
            return appManager.getJFrame().isVisible();
        }

        /**
         * @see ExternalManagerI#getReturnToMainWindowAction(AppManager)
         */
        public Action getReturnToMainWindowAction(AppManager appManager) {

            // The action finds its manager through its "APPMANAGER" value when performed, and
            // returns null for a null manager.
            if (appManager == null) return null;

            Action action = (Action) nodalManagerToActionMap.get(appManager);

            if (action == null) {
                action = new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        AppManager appManager = (AppManager) this.getValue("APPMANAGER");
                        returnToViewArea(appManager);
                    }
                };
                action.putValue("APPMANAGER", appManager);
                action.putValue(Action.MNEMONIC_KEY,
                                new Integer(bundle.getChar("Launcher.returntomainwindowmnemonic")));
                action.putValue(Action.NAME, bundle.getString("Launcher.returntomainwindow"));
                nodalManagerToActionMap.put(appManager, action);
            }

            return action;
        }

        /**
         * Remove the appManager. To prevent memory leaks, this method need to
         * set the memory instance of the AppManager to null.
         */
        void removeNodalManager(AppManager appManager) {
            // The manager reference is removed from the action, so a menu that still holds the
            // action no longer holds the manager.
            Action action = (Action) nodalManagerToActionMap.get(appManager);

            if (action != null) {
                action.putValue("APPMANAGER", null);
            }

            nodalManagerToActionMap.remove(appManager);
        }

        /**
         * @see ExternalManagerI#closeNodalManager(AppManager)
         */
        public void closeNodalManager(AppManager appManager) {
            // Goes through the full launcher close path, including menus and the window tree.
            LauncherUI.this.closeNodalManager(appManager);
        }

        /**
         * @see ExternalManagerI#rebuildMenuBar()
         */
        public void rebuildMenuBar() {
            LauncherUI.this.rebuildMenuBar();
        }
    }

    /**
     * Return from dragging the Nodal Manager.
     */
    void returnToViewArea(AppManager appManager) {

        // Undocks the current manager, unless in multi-window mode, selects this manager's product
        // and hides its frame. Its content pane is then moved into the right panel.
        if (currentNodalManager != null) {
            swapOutNodalManager();
        }

        selectProduct(appManager.getJFrame()); // keeps the product selection
                                               // in sync
        appManager.getJFrame().setVisible(false);
        swapInNodalManager(appManager, windowManager.getProductByJFrame(appManager.getJFrame()));
        dragInProgress = false;

        // The window draggers are only detached here, not cleared, because the frame stays open
        // while docked.
        JMenuBar menuBar = appManager.getJFrame().getJMenuBar();
        MouseListener[] mouseListeners = menuBar.getMouseListeners();

        for (int x = 0; x < mouseListeners.length; x++) {
            if (mouseListeners[x] instanceof WindowDragger) {
                menuBar.removeMouseListener(mouseListeners[x]);
            }
        }

        MouseMotionListener[] mouseMotionListeners = menuBar.getMouseMotionListeners();

        for (int x = 0; x < mouseMotionListeners.length; x++) {

            if (mouseMotionListeners[x] instanceof WindowDragger) {
                menuBar.removeMouseMotionListener(mouseMotionListeners[x]);
            }
        }

        // The manager and the launcher both rebuild menus for the docked state.
        appManager.rebuildMenuBar();
        menuManager.buildMenuBar((List) menuDataMap.get(appManager));

        enableActions();
    }

    /**
     * Takes the manager's content pane into the right panel. Adding a component to another
     * container removes it from its old parent, so swapOutNodalManager must put it back before the
     * frame is shown.
     */
    private void swapInNodalManager(AppManager appManager, ProductI product) {
        currentContentPane = appManager.getJFrame().getContentPane();
        resetRightPanel(product);
        menuManager.buildMenuBar((List) menuDataMap.get(appManager));

        currentNodalManager = appManager;

        windowManager.updateNodalManagerWindowState(appManager);

        // Mirror the Nodal Manager's glass pane state on the launcher
        launcherFrame.getGlassPane().setVisible(appManager.getJFrame().getGlassPane().isVisible());

        // Reactivate the current application tab
        NodalApplication curr = currentNodalManager.getCurrentNodalApplicationTab();

        if (curr != null) {
            currentNodalManager.getContext().activateApplication(curr.getKey(), null);
        }
    }

    /**
     * In multi-window mode this changes nothing and currentNodalManager keeps its value.
     */
    private void swapOutNodalManager() {
        if (runningInMultiNMMode) {
            return;
        }

        // Gives the borrowed pane back, hides the frame and deactivates the current tab.
        // currentNodalManager is cleared before the tree update, so the tree sees the manager as
        // undocked.
        currentNodalManager.getJFrame().setContentPane(currentContentPane);
        currentNodalManager.getJFrame().validate();
        currentNodalManager.getJFrame().repaint();
        currentNodalManager.getJFrame().setVisible(false);

        // Deactivate the current application tab
        NodalApplication curr = currentNodalManager.getCurrentNodalApplicationTab();

        if (curr != null) {
            currentNodalManager.deactivateApp(curr);
        }

        AppManager temp = currentNodalManager;
        currentNodalManager = null;
        windowManager.updateNodalManagerWindowState(temp);
    }

    /**
     * Restores the empty state: blank title with hidden close icon, filler below it, and the glass
     * pane hidden.
     */
    private void clearRightPanel() {
        titlePanel.clear();
        rightPanel.removeAll();
        rightPanel.add(titlePanel, gb1);
        rightPanel.add(filler, gb2);

        rightPanel.revalidate();
        rightPanel.repaint();

        // Hide the launcher's glass pane
        launcherFrame.getGlassPane().setVisible(false);
    }

    /**
     * Reset the nodal manager to the right panel in the ui.
     * 
     * @param product
     *            the related product.
     */
    public void resetRightPanel(ProductI product) {
        // Shows currentContentPane, which callers set first, under a title. For example, product
        // "NE1" with extended TID name "X" gives "NE1(X) "; without a TID name the title is just
        // "NE1".
        rightPanel.removeAll();
        rightPanel.add(titlePanel, gb1);
        rightPanel.add(currentContentPane, gb2);
        String extendedTIDName = null;

        if (product instanceof Viking) {
            extendedTIDName = ((Viking) product).getExtendedTIDName();
        }
        else if (product instanceof CPL) {
            extendedTIDName = ((CPL) product).getExtendedTIDName();
        }

        if (extendedTIDName != null) {
            titlePanel.setText(product.toString() + "(" + extendedTIDName + ") ");
        }
        else {
            titlePanel.setText(product.toString());
        }

        rightPanel.revalidate();
        rightPanel.repaint();
    }

    /**
     * Selects the frame's product by id in navigation services, so the tree selection matches the
     * docked manager.
     */
    private void selectProduct(JFrame frame) {
        ProductI product = windowManager.getProductByJFrame(frame);
        Context.getNavigationServicesI().selectProductI(product.getId());
    }

    /**
     * Attach the window dragger to the frame.
     * 
     * @param frame
     *            the frame to attach to.
     */
    private void attachWindowDragger(JFrame frame) {
        // A new dragger per call, listening to both presses and motion on the menu bar. A frame
        // without a menu bar gets none.
        WindowDragger windowDragger = new WindowDragger(frame);

        if (frame.getJMenuBar() != null) {
            frame.getJMenuBar().addMouseListener(windowDragger);
            frame.getJMenuBar().addMouseMotionListener(windowDragger);
        }
    }

    /**
     * The main launcher frame.
     * 
     */
    class LauncherFrame extends JFrame {

        /**
         * Constructor for the LauncherFrame.
         */
        LauncherFrame() {
            // On deactivation any open menu path is cleared, so menus do not stay open when the
            // launcher loses focus.
            super();
            addWindowListener(new WindowAdapter() {

                public void windowDeactivated(WindowEvent e) {
                    MenuSelectionManager.defaultManager().setSelectedPath(null);
                }
            });
            getContentPane().setLayout(new GridBagLayout());
            ((JPanel) getContentPane()).setBorder(BorderFactory.createLoweredBevelBorder());
            setResizable(true);
            setTitle(bundle.getStringSafely("MainWindow.title.unconnected"));

            ImageIcon icon = bundle.getIcon("MainWindow.window icon");

            if (icon != null) {
                setIconImage(icon.getImage());
            }

            // Default size before init applies the saved size.
            setSize(1024, 768);
            WidgetUtilities.center(this);
        }

        /**
         * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
         */
        protected void processWindowEvent(WindowEvent e) {

            // Closing the window hands control to desktop services instead of the default close
            // handling, which only receives the other window events.
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
                Context.getDesktopServicesI().close();
            }
            else {
                super.processWindowEvent(e);
            }
        }
    }

    /**
     * Processes showing/creating pop-up menu.
     * 
     * @param parent
     *            - the parent of the pop-up menu
     * @param p
     *            - position of pop-up
     */
    private void showPopUp(Component parent, Point p) {
        // configurePopUp always adds three entries, so the popup appears even when they are all
        // disabled.
        JPopupMenu popUp = configurePopUp();

        if (popUp.getComponentCount() > 0) {
            popUp.show(parent, p.x, p.y);
        }
    }

    /**
     * Constructs Pop-up menu.
     * 
     * @see #showPopUp(Component, Point)
     * @return JPopupMenu - the pop-up menu
     */
    private JPopupMenu configurePopUp() {
        // A fresh heavyweight popup each time, built from the shared right-click actions.
        JPopupMenu popup = new JPopupMenu();

        popup.add(rightClickNewWindowAction);
        popup.add(rightClickReturnAllAction);
        popup.add(rightClickCloseAction);

        popup.setLightWeightPopupEnabled(false);
        return popup;
    }

    /**
     * Moves a floating manager's frame by dragging its menu bar, and docks it when released with
     * the frame's top-left corner over the right panel.
     */
    class WindowDragger extends MouseAdapter implements MouseMotionListener {

        private JFrame parent;

        private Point location;

        WindowDragger(JFrame parent) {
            this.parent = parent;
        }

        /**
         * getLocationOnScreen throws when the frame is not showing, in which case the dragger
         * detaches itself. Only non-right presses record a start point and show the move cursor.
         */
        public void mousePressed(MouseEvent e) {
            dragInProgress = false;

            try {
                parent.getLocationOnScreen();
                if (!SwingUtilities.isRightMouseButton(e)) {
                    location = e.getPoint();
                    ((Container) e.getSource()).setCursor(new Cursor(Cursor.MOVE_CURSOR));
                }
            }
            catch (Exception ex) {
                parent.getJMenuBar().removeMouseListener(this);
                parent.getJMenuBar().removeMouseMotionListener(this);
            }
        }

        /**
         * Event points are relative to the menu bar, which moves with the frame, so the frame is
         * offset by the difference. Press at (40, 5) and drag to (60, 8) moves it by (20, 3). The
         * dragger is detached while moving and attached again at the end.
         */
        public void mouseDragged(MouseEvent e) {

            if (location == null) return;

            parent.getJMenuBar().removeMouseListener(this);
            parent.getJMenuBar().removeMouseMotionListener(this);
            dragInProgress = true;
            int xDiff = e.getPoint().x - location.x;
            int yDiff = e.getPoint().y - location.y;
            Point p2 = parent.getLocationOnScreen();
            parent.setLocation(p2.x + xDiff, p2.y + yDiff);
            p2 = parent.getLocationOnScreen();
            Point p3 = rightPanel.getLocationOnScreen();
            // getBounds gives the right panel's size. Its x and y are replaced by its screen
            // position so the frame's screen corner can be tested. The cursor shows whether a
            // release here would dock.
            Rectangle rect = rightPanel.getBounds();
            rect.x = p3.x;
            rect.y = p3.y;

            if (rect.contains(p2)) {
                ((Container) e.getSource()).setCursor(DragSource.DefaultMoveDrop);
            }
            else {
                ((Container) e.getSource()).setCursor(DragSource.DefaultMoveNoDrop);
            }

            parent.getJMenuBar().addMouseListener(this);
            parent.getJMenuBar().addMouseMotionListener(this);
        }

        /**
         * Docks only after a real drag. For a right panel at screen (300, 100) of size 700x600, a
         * frame corner at (350, 120) docks, while one at (250, 120) does not.
         */
        public void mouseReleased(MouseEvent e) {
            ((Container) e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            if (!dragInProgress) return;

            Point p2 = parent.getLocationOnScreen();

            Point p3 = rightPanel.getLocationOnScreen();
            Rectangle rect = rightPanel.getBounds();
            rect.x = p3.x;
            rect.y = p3.y;

            if (rect.contains(p2)) {
                dock();
            }
        }

        /**
         * Dock the dragged Nodal Manager back into the launcher.
         */
        public void dock() {
            // Looks up the manager again through the frame's product and docks it with
            // returnToViewArea.
            selectProduct(parent);
            returnToViewArea(windowManager.getNodalManagerForProduct(windowManager.getProductByJFrame(parent)));
        }

        public void mouseMoved(MouseEvent e) {

        }

        /**
         * Clean up
         */
        public void cleanUp() {
            // Clears the frame and start point; after this the dragger ignores drags.
            parent = null;
            location = null;
        }
    }

    /**
     * The title strip above the alarm banner. In CRAFT_LAUNCH, a double-click or its popup tears
     * the banner into a separate frame and returns it.
     */
    class AlarmTearOffPanel extends JPanel {

        private LauncherExternalWindow externalWindow;
        private JPanel me;
        private Action rightClickTearAction, rightClickReturnAction;
        private JPopupMenu popup = new JPopupMenu();

        private JLabel title;
        private String alarmBannerTitle = "";

        /**
         * Created while the enclosing panel's fields initialise, before its constructor body, and
         * sets the title label and text the constructor then styles. Closing the frame returns the
         * banner to the launcher.
         */
        private class AlarmBannerFrame extends JFrame {
            AlarmBannerFrame() {
                alarmBannerTitle = bundle.getStringSafely("Launcher.AlarmBannerTitle");
                title = new JLabel(alarmBannerTitle);
            }

            protected void processWindowEvent(WindowEvent e) {

                if (e.getID() == WindowEvent.WINDOW_CLOSING) {

                    setVisible(false);
                    getContentPane().remove(alarmBanner);
                    dispose();

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processReturnAlarmBanner();
                        }
                    });
                }
                else {
                    super.processWindowEvent(e);
                }
            }
        }

        /**
         * Field initialisers run in order, so alarmBannerTitle is first "" and then replaced by
         * this frame's constructor.
         */
        private JFrame bannerFrame = new AlarmBannerFrame();

        /**
         * A double-click tears the banner off. A right press shows the tear-off/return popup at
         * the pointer.
         */
        MouseListener alarmBannerListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    processTearOffAlarmBanner();
                }
            }

            public void mousePressed(MouseEvent e) {

                if (!SwingUtilities.isRightMouseButton(e)) {
                    return;
                }

                popup.show(me, e.getPoint().x, e.getPoint().y);
            }

        };

        /**
         * Subscribed only while the torn-off frame is iconified. It then keeps the frame title set
         * to the formatted alarm summary, or the plain title when the summary is empty.
         */
        AlarmCountsListener alarmCountsListener = new AlarmCountsListener() {

            /**
             * @see com.jalnovel.tnui.app.alarms.AlarmCountsListener#clearHighlighting()
             */
            public void clearHighlighting() {
            }

            /**
             * @see com.jalnovel.tnui.app.alarms.AlarmCountsListener#setCounts(com.jalnovel.tnui.app.alarms.CountInfo)
             */
            public void setCounts(CountInfo counts) {
                String summary = AlarmSummaryFormatter.getFormattedAlarmSummary(model.getCounts(), model);

                if (summary.length() > 0) {
                    bannerFrame.setTitle(AlarmSummaryFormatter.getFormattedAlarmSummary(model.getCounts(), model));
                }
                else {
                    bannerFrame.setTitle(alarmBannerTitle);
                }
            }
        };

        /**
         * Iconifying subscribes for count updates and shows the current summary at once. Restoring
         * to normal unsubscribes and shows the plain title again.
         */
        WindowStateListener alarmWindowStateListener = new WindowStateListener() {
            public void windowStateChanged(WindowEvent e) {
                if (bannerFrame.getState() == JFrame.ICONIFIED) {
                    bannerFrame.setTitle(bundle.getStringSafely("Launcher.AlarmBannerTitle"));
                    model.addCountsListener(alarmCountsListener);
                    String summary = AlarmSummaryFormatter.getFormattedAlarmSummary(model.getCounts(), model);

                    if (summary.length() > 0) {
                        bannerFrame.setTitle(AlarmSummaryFormatter.getFormattedAlarmSummary(model.getCounts(), model));
                    }
                }

                if (bannerFrame.getState() == JFrame.NORMAL) {
                    model.removeCountsListener(alarmCountsListener);
                    bannerFrame.setTitle(alarmBannerTitle);
                }
            }
        };

        /**
         * Return starts disabled because the banner starts docked. The strip is fixed at 20 pixels
         * high.
         */
        AlarmTearOffPanel() {
            super();

            me = this;

            setLayout(new GridBagLayout());

            rightClickTearAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    processTearOffAlarmBanner();
                }
            };
            rightClickTearAction.putValue(Action.NAME, bundle.getStringSafely("Launcher.openinnewwindow"));
            rightClickTearAction.putValue(Action.ACTION_COMMAND_KEY, "TEAROFFALARM");
            rightClickTearAction.putValue(Action.MNEMONIC_KEY, new Integer('O'));
            rightClickTearAction.setEnabled(true);

            rightClickReturnAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    processReturnAlarmBanner();
                }
            };
            rightClickReturnAction.putValue(Action.NAME, bundle.getStringSafely("Launcher.returntomainwindow"));
            rightClickReturnAction.putValue(Action.ACTION_COMMAND_KEY, "RETURNALARM");
            rightClickReturnAction.putValue(Action.MNEMONIC_KEY, new Integer('R'));
            rightClickReturnAction.setEnabled(false);

            Dimension size = new Dimension(1, 20);

            setMaximumSize(size);
            setMinimumSize(size);
            setPreferredSize(size);

            Color background = ((Color) UIManager.get("AppTitleLabel.background"));

            if (background != null) {
                setBackground(background);
            }

            Color foreground = ((Color) UIManager.get("AppTitleLabel.foreground"));

            if (foreground != null) {
                title.setForeground(foreground);
            }

            Font font = (Font) UIManager.get("AppTitleLabel.font");

            if (font != null) {
                title.setFont(font);
            }

            add(title, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
            // Outside CRAFT_LAUNCH the strip has no popup or mouse handling, so the banner cannot
            // be torn off.
            if (Build.isLaunchMode("CRAFT_LAUNCH")) {
                popup.add(rightClickTearAction);
                popup.add(rightClickReturnAction);
                bannerFrame.addWindowStateListener(alarmWindowStateListener);
                addMouseListener(alarmBannerListener);
            }

        }

        /**
         * Unsubscribes, hides and disposes the frame, then puts strip and banner back with the
         * same constraints setAlarmBanner uses, and removes the entry from the Windows list.
         */
        void processReturnAlarmBanner() {
            model.removeCountsListener(alarmCountsListener);
            bannerFrame.setVisible(false);
            bannerFrame.getContentPane().remove(alarmBanner);
            bannerFrame.dispose();

            title.setText(alarmBannerTitle);
            rightClickReturnAction.setEnabled(false);
            rightClickTearAction.setEnabled(true);
            alarmBannerPanel.removeAll();
            alarmBannerPanel.add(alarmTearOffPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
            alarmBannerPanel.add(alarmBanner, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));
            alarmBannerPanel.repaint();
            launcherFrame.validate();
            launcherContext.removeLauncherExternalWindow(externalWindow);
        }

        /**
         * Leaves only the strip in the panel, with full vertical weight anchored north. The banner
         * moves into the frame, which is restored if iconified, packed, shown and listed under
         * Windows.
         */
        private void processTearOffAlarmBanner() {
            title.setText(bundle.getStringSafely("Launcher.AlarmBannerTitle") + " (floating)");
            rightClickReturnAction.setEnabled(true);
            rightClickTearAction.setEnabled(false);
            alarmBannerPanel.removeAll();
            alarmBannerPanel.add(alarmTearOffPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0, 0));
            alarmBannerPanel.revalidate();
            alarmBannerPanel.repaint();
            bannerFrame.setTitle(alarmBannerTitle);
            bannerFrame.getContentPane().setLayout(new GridBagLayout());
            bannerFrame.getContentPane().add(alarmBanner,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(10, 5, 5, 5), 0, 0));

            ImageIcon icon = bundle.getIcon("MainWindow.window icon");
            if (icon != null) {
                bannerFrame.setIconImage(icon.getImage());
            }

            if (bannerFrame.getState() == JFrame.ICONIFIED) {
                bannerFrame.setState(JFrame.NORMAL);
            }

            bannerFrame.pack();
            bannerFrame.setVisible(true);
            externalWindow = new LauncherExternalWindowAdapter(bannerFrame);
            launcherContext.addLauncherExternalWindow(externalWindow);
        }
    }

    /**
     * The launcher context handed out by getLauncherContext. It routes status, windows and manager
     * lookups to the launcher's own components.
     */
    private class DefaultLauncherContext implements LauncherContext {

        /**
         * @see LauncherContext#createThread(String, Runnable)
         */
        public Thread createThread(String name, Runnable target) {
            // Threads are placed in the launcher's AppThreadGroup.
            return new Thread(threadGroup, target, name);
        }

        /**
         * @see LauncherContext#getLauncherFrame()
         */
        public JFrame getLauncherFrame() {
            return launcherFrame;
        }

        /**
         * @see LauncherContext#addStatusItem(String)
         */
        public void addStatusItem(String item) {

            // Null or empty items are ignored.
            if (item == null || item.length() <= 0) return;

            launcherStatusPanel.addStatusItem(item);
        }

        /**
         * @see LauncherContext#setConnectionStatus(String)
         */
        public void setConnectionStatus(String item) {

            // A null or empty status becomes a single space, matching the placeholder used
            // elsewhere.
            if (item == null || item.length() <= 0) {
                launcherStatusPanel.setCommsStatusLabel(" ");
            }
            else {
                launcherStatusPanel.setCommsStatusLabel(item);
            }
        }

        /**
         * @see LauncherContext#getNodalManager(ProductI)
         */
        public ManagerContext getNodalManager(ProductI product) {
            // Returns the context of an open manager. Otherwise it starts the cached one docked
            // and returns its context, or null if the cache has none.
            AppManager appManager = null;

            appManager = windowManager.getNodalManagerForProduct(product);

            if (appManager != null) {
                return appManager.getContext();
            }

            startNodalManager(product, false);
            appManager = cache.getNodalManager(product);

            if (appManager != null) {
                return appManager.getContext();
            }

            return null;
        }

        /**
         * @see LauncherContext#addLauncherExternalWindow(LauncherExternalWindow)
         */
        public JMenu addLauncherExternalWindow(LauncherExternalWindow externalWindow) {
            // Returns the menu the window manager creates for the external window.
            return windowManager.addLauncherExternalWindow(externalWindow);
        }

        /**
         * @see LauncherContext#removeLauncherExternalWindow(LauncherExternalWindow)
         */
        public void removeLauncherExternalWindow(LauncherExternalWindow externalWindow) {
            windowManager.removeLauncherExternalWindow(externalWindow);
        }

        /**
         * @see LauncherContext#setBusy(boolean)
         */
        public void setBusy(boolean arg) {
            RuntimeException re;
            re = new RuntimeException("DefaultLauncherContext.setBusy not implemented : " + arg);
            re.printStackTrace(System.out);
        }

        /**
         * @see LauncherContext#setBusyAll(boolean)
         */
        public void setBusyAll(boolean arg) {
            RuntimeException re;
            re = new RuntimeException("DefaultLauncherContext.setBusyAll not implemented : " + arg);
            re.printStackTrace(System.out);
        }

        /**
         * @see LauncherContext#setBlock(boolean)
         */
        public void setBlock(boolean arg) {
            RuntimeException re;
            re = new RuntimeException("DefaultLauncherContext.setBlock not implemented : " + arg);
            re.printStackTrace(System.out);
        }

        /**
         * @see LauncherContext#setBlockAll(boolean)
         */
        public void setBlockAll(boolean arg) {
            RuntimeException re;
            re = new RuntimeException("DefaultLauncherContext.setBlockAll not implemented : " + arg);
            re.printStackTrace(System.out);
        }

        /**
         * @see LauncherContext#getLauncherExternalWindows()
         */
        public List getLauncherExternalWindows() {
            // Only entries that are LauncherExternalWindow instances are returned. An empty window
            // list gives the shared empty list.
            List externalWindows = windowManager.getExternalWindows();

            if (externalWindows.size() == 0) return Collections.EMPTY_LIST;

            List launcherExternalWindows = new ArrayList();
            Iterator i = externalWindows.iterator();
            while (i.hasNext()) {
                Object obj = i.next();
                if (obj instanceof LauncherExternalWindow) {
                    launcherExternalWindows.add(obj);
                }
            }

            return launcherExternalWindows;
        }

        /**
         * @see LauncherContext#getNodalManagers()
         */
        public List getNodalManagers() {

            // Contexts of all open managers, docked or floating, in the window manager's order.
            List nodalManagers = new ArrayList();
            Iterator i = windowManager.getNodalManagers().iterator();

            while (i.hasNext()) {
                AppManager appManager = (AppManager) i.next();
                nodalManagers.add(appManager.getContext());
            }

            return nodalManagers;
        }

        /**
         * @see LauncherContext#getCurrentNodalManager()
         */
        public ManagerContext getCurrentNodalManager() {
            // Null while nothing is docked.
            AppManager nodalManager = LauncherUI.this.getCurrentNodalManager();

            if (nodalManager != null) return nodalManager.getContext();

            return null;
        }

    }

    /**
     * AppThreadGroup to manager the application threads.
     * 
     */
    class AppThreadGroup extends ThreadGroup {

        /**
         * Constructor.
         */
        AppThreadGroup() {
            // All threads from DefaultLauncherContext.createThread belong to this named group.
            super("Application Manager - App. Threads");
        }

        /**
         * @see java.lang.ThreadGroup#uncaughtException(java.lang.Thread,
         *      java.lang.Throwable)
         */
        public void uncaughtException(Thread thread, Throwable throwable) {
        }
    }

    /**
     * Moves the docked Nodal Manager into its own window.
     */
    public boolean pullNodalManagerInOwnWindow(int backPortNumber, String msg, String application) {
        // Multi-window mode is switched on before the checks, so it stays on even when nothing is
        // docked and false is returned.
        runningInMultiNMMode = true;

        if (windowManager == null ||  currentNodalManager == null || currentNodalManager.getJFrame() == null) {
            return false;
        }
        
        try {
            Thread.sleep(200);

        }
        catch (InterruptedException ie) {
 
        }
         
        // The product name is recorded in AppLauncher.myNEList while holding that list's lock.
        ProductI product = windowManager.getProductByJFrame(currentNodalManager.getJFrame());
        message = MANAGING + product.toString();

        synchronized (AppLauncher.myNEList) {
            AppLauncher.myNEList.add(new String(product.toString()));
        }

        // The borrowed content pane goes back to the manager's frame only when one is recorded.
        clearRightPanel();
        windowManager.updateNodalManagerWindowState(currentNodalManager);

        if (currentContentPane != null) {
            currentNodalManager.getJFrame().setContentPane(currentContentPane);
        }
        
        // Starting from the frame's own bounds, each new window is shifted by 25 pixels per
        // registered frame. With two frames already registered, a frame at (100, 80) opens at
        // (150, 130).
        int x = currentNodalManager.getJFrame().getX();
        int y = currentNodalManager.getJFrame().getY();
        int width = currentNodalManager.getJFrame().getWidth();
        int height = currentNodalManager.getJFrame().getHeight();
        
        // Cascade each new window from the ones already open
        x += (25 * appManagerFrame.size());
        y += (25 * appManagerFrame.size());
        currentNodalManager.getJFrame().setBounds(x, y, width, height);
        currentNodalManager.getJFrame().setVisible(true);

        // The frame is shown with tool-control menus and gets a dragger so it can be docked again.
        currentNodalManager.rebuildMenuBar(((LauncherTnui) tnui).getToolControl());
        currentNodalManager.getJFrame().validate();
        currentNodalManager.getJFrame().repaint();
        attachWindowDragger(currentNodalManager.getJFrame());

        AppManager.AppManagerFrame awf = currentNodalManager.getAppManagerFrame();

        // The back port and message go to the manager's AppManagerFrame when it has one.
        if (awf != null) {
            awf.setBackPortNumber(backPortNumber);
            awf.setMessage(msg);
        }

        // In oneControlLaunch or waitForArgs the frame is raised briefly on top of others, then
        // unpinned.
        if (SiteManager.oneControlLaunch || SiteManager.waitForArgs) {
            bringToFront(awf);
            resetAlwaysOntopToFalse(awf);
        }

        // Registered under the product name. A second frame with the same name replaces the entry,
        // so the cascade count does not grow.
        setAppManagerFrame(product.toString(), awf);

        enableActions();

        // The glass pane is hidden only when the manager has a frame.
        if (awf != null) {
            awf.getGlassPane().setVisible(false);
        }

        return true;
    }

}
