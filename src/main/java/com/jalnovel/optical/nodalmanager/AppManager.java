package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.launcher.LauncherUI;
import com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalManagerI;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalWindow;
import com.jalnovel.optical.nodalmanager.interfaces.GeneratedApp;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplicationStartupI;
import com.jalnovel.optical.nodalmanager.interfaces.NodalModel;
import com.jalnovel.optical.nodalmanager.interfaces.NodalModelPropertyChangeI;
import com.jalnovel.optical.nodalmanager.interfaces.NodalWindowManagerListener;
import com.jalnovel.optical.nodalmanager.interfaces.ObjectNavigator;
import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.optical.nodalmanager.interfaces.WindowHandlerI;
import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;
import com.jalnovel.optical.viking.preferences.menusimplification.MenuSimplificationHelper;
import com.jalnovel.tnui.AppLauncher;
import com.jalnovel.tnui.LauncherTnui;
import com.jalnovel.tnui.LauncherToolControlCraft;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.ToolControl;
import com.jalnovel.tnui.TraceLog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * The main class that coordinates the NodalManager.
 *
 * @see com.jalnovel.optical.nodalmanager.interfaces.Product
 */
public class AppManager implements TnuiResource {

    /**
     * Turns on the debug() lines written to standard error; it is static, so it applies to every
     * manager in the JVM at once.
     */
    private static boolean debug = false;

    /**
     * Class file major versions reported by the java.class.version property, 48 for Java 1.4 and
     * 49 for Java 5; jdkVersion is compared against them to choose between the older and the newer
     * tab mouse and tooltip handling.
     */
    public static final int JDK_CLASS_VERSION14 = 48;
    public static final int JDK_CLASS_VERSION15 = 49;
    /**
     * Starts at the newer behaviour; the static block below replaces it with the running JVM's
     * major version, e.g. "49.0" parses to 49.0f and truncates to 49. If the property is absent or
     * cannot be parsed, the exception is printed and this default stays.
     */
    private static int jdkVersion = JDK_CLASS_VERSION15;
    static {
        try {
            String version = System.getProperty("java.class.version");
            float floatVersion = Float.parseFloat(version);
            jdkVersion = (int) floatVersion;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //
    // UI Style constants
    //
    public static final UIStyleConstant SINGLE_WINDOW = new UIStyleConstant();
    /**
     * The two style values are distinct instances compared by identity in start(), dock() and
     * processTheAction(); the private constructor of UIStyleConstant means no other values can be
     * made.
     */
    public static final UIStyleConstant TABBED_WINDOW = new UIStyleConstant();
    
    /**
     * Read by start() to pick the layout, so setUIStyle has to be called before start(); stop()
     * sets it to null.
     */
    private UIStyleConstant currentUIStyle = TABBED_WINDOW; // default

    //
    // Application Manager class
    //
    private AppManager appManager;

    //
    // Flag to know if it is stopped or not.
    // It needed in order to prevent some actions to be process when application is shutting down.
    // Actually the flag is set in AppManager.stop()
    //
    private volatile boolean isStopped = false;

    //
    // Main frame of the manager. It is a container for all the components.
    //
    private AppManagerFrame appManagerFrame = new AppManagerFrame(this);

    //
    // Menu Manager takes care of creating each application's menubar and
    // handling menu activations
    //
    private MenuManager menuManager = new MenuManager();

    //
    // holds the application component in single window style
    //
    private JPanel appPanel = new JPanel(new GridBagLayout());

    //
    // A label to show nodal app title (only used in single window style)
    //
    private JLabel appTitle = new JLabel(" ");

    //
    // Title panel
    //
    private TitlePanel titlePanel;

    //
    // status area
    //
    private StatusPanel statusPanel;

    //
    // size of status area
    //
    private int statusAreaSize = 10;

    //
    // status messages go here
    //
    private DefaultComboBoxModel dcbm;

    //
    // View of the tab viewport; receives the tab mouse listeners on older JDKs
    //
    private JComponent container;

    //
    // Thread group used for nodal app threads. Since some operations will
    // cause threads to sleep infinitely, putting into
    // a ThreadGroup allows the shutdown procedure to interrupt these threads.
    //
    private ThreadGroup threadGroup;

    //
    // Provides temporary access to AppManager data for various classes
    //
    ManagerContext context;

    //
    // An instance of the product, which has all the Nodal application info
    //
    private Product product;

    //
    // An instance of ProductI, which has all the Nodal application info for OneControl
    private ProductI productI;

    //
    // An instance of the nodal model, which defines static appearance
    //
    private NodalModel nodalModel;

    //
    // An instance of ObjectNavigator, optional, may be null
    //
    private ObjectNavigator objectNavigator;

    //
    // Component of the object navigator
    //
    private JComponent objectNavigatorComponent;

    //
    // Border of the application area; swapped with the bevel border
    // when the frame visibility changes
    private SomeBorder someBorder;
    /**
     * Shown while the main frame is visible; ChangeBorderHierarchyListener swaps between it and
     * someBorder, which wraps this same border, and stop() sets it to null.
     */
    private Border bevelBorder = BorderFactory.createLoweredBevelBorder();

    //
    // The following are used for drag and drop behavior when user
    // tries to detach an application from the tabbed panel
    //
    private Point dragStartPoint;
    /**
     * Pixels the pointer must move away from dragStartPoint, horizontally or vertically, before
     * processDragged undocks the current tab; a move from x 100 to x 151 exceeds it, one to x 150
     * does not. It is public and not final, so other code can change it at run time.
     */
    public static int DRAG_THRESHOLD = 50;

    //
    // Provide the "help" action when the user hits the F1 key.
    //
    private HelpKeyListener helpKeyListener;

    //
    // All the nodal applications available
    //
    private NodalApplication [] nodalApplications;

    //
    // External Manager. This is provided by the user of the NodalManager and
    // provides functions to the NodalManager.
    //
    private ExternalManagerI externalManager;

    //
    // A map containing nodal applications with their corresponding progress bars
    //
    private Map appsToProgressBar = new HashMap();

    //
    // resource bundle for labels and formats
    //
    private ResourceBundle resources;

    //
    // Holds Nodal Applications being embedded into the tabbed panel
    //
    private List currentApps;

    // 
    // Keep a handle to the viewport
    //
    private JViewport viewport;

    //
    // A map of nodal apps to WindowBlock 
    //
    private Map appBlockingMap = new HashMap();

    //
    // handles internal windows that apps open their UI in
    //
    private WindowManager windowManager = new WindowManager();

    //
    // This is the current nodal application that user has clicked on.
    //
    private NodalApplication currentApplication;

    //
    // Handler for internal windows
    //
    private NodalWindowHandler nodalWindowHandler;

    //
    // Message painted in the application area
    //
    private String backgroundMessage = " ";

    //
    // format for startup keys that have no application
    //
    private MessageFormat noActionFormat = null;

    //
    // Drag, undock and tab state
    //
    private boolean newWindow = false;
    /**
     * The application being undocked by a tab drag; set in processDragged and processNewWindow,
     * cleared on mouse release, and checked by processTabSelection so the app leaving the tabs is
     * not deactivated a second time.
     */
    private NodalApplication newWindowApp;
    /**
     * Set when a right press on a detached window's menu bar opens dockingPopupMenu, so
     * DockingAction knows which window to dock; it keeps the last such dragger.
     */
    private WindowDragger currentWindowDragger = null;
    /**
     * Set by a WindowDragger once it has moved its frame after the latest press; mouseReleased
     * only tests the drop zone when it is set, and dock() clears it.
     */
    private boolean dragInProgress = false;
    /**
     * Fills the frame title with the product's NE name and base name; set in the constructor and
     * used by setProduct, initialize and the startup thread name.
     */
    private MessageFormat titleFormat = null;
    /**
     * Tab container of the tabbed style; MyTabbedPane installs a tab UI that ignores right presses
     * for tab selection.
     */
    private JTabbedPane appTabs = new MyTabbedPane();
    /**
     * While true, activateApp only records its argument in delayedApp instead of activating, so
     * the last app asked for during an undock drag wins; NewWindowMouseListener.mouseReleased
     * clears both and activates that app.
     */
    private boolean delayedActivation = false;
    private NodalApplication delayedApp = null; 
    /**
     * Mirrors whether cl1 is registered on appTabs, so setTabChangeListener never registers it
     * twice.
     */
    private boolean changeListenerSet = false;
    
    /**
     * Holds only the docking action; WindowDragger shows it on a right press over a detached
     * window's menu bar.
     */
    private JPopupMenu dockingPopupMenu = new JPopupMenu();

    //
    // Activation state of each nodal application
    //
    private Map activateStates = new HashMap();
    /**
     * Values kept in activateStates. An application with no entry has never been activated or
     * deactivated, and activateApp, deactivateApp and closeApp all let such an application
     * through.
     */
    private static final String ACTIVATED_STATE = "Activated";
    private static final String DEACTIVATED_STATE = "Deactivated";

    /**
     * This is the main frame for the NodalManager
     */
    public class AppManagerFrame extends javax.swing.JFrame implements
            ExternalWindow {
    	
        private String application;
        private String gatewayType;
        private String productName;
        private String productType;
        private String userid;
        private String password;
        private String hostString;
        private String portString;
        private String nodeType;
        private String emsIP;
        private String nodeVersion;
        private String oneControlUserId;
        private String oneControlUserToken;
        private boolean newSession = false;
        private boolean oneControlVerifySSL = false;
        private String Node1C;
        private String Server1C;
        /**
         * Local port used by processWindowClosing in launcher mode to send the close message;
         * zero, the default, makes connectToBackPort skip the connection.
         */
        private int backPortNumber;
        private int firstListeningPort;
        private int secondListeningPort;
        private boolean useSSH = false;
        private String fingerprint;
        private String oneControlContextAid;
        /**
         * Text that sendCloseMessage writes to the back port socket when the manager closes in
         * launcher mode; null until setMessage is called.
         */
        private String message = null;

		public void setBackPortNumber(int backPortNumber) {
			this.backPortNumber = backPortNumber;
		}
		
		public int getBackPortNumber() {
			return backPortNumber;
		}
        public void setMessage(String message) {
        	this.message = message;
        }
        public String getMessage() {
        	return this.message;
        }

        /**
         * The manager that created this frame; its ProductI is selected through the navigation
         * services whenever the window is activated in launcher mode.
         */
        AppManager parent = null;
        AppManagerFrame(AppManager parent) {
        	this.parent = parent;
        	
            // The close button does nothing by itself; WINDOW_CLOSING is caught in
            // processWindowEvent and handed to processWindowClosing, which decides whether the
            // manager shuts down.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            this.setGlassPane(new DefaultGlassPane());
            getContentPane().setLayout(new GridBagLayout());
            setSize(800, 600);
            // The frame starts at 800x600 centred on the screen, e.g. at (560, 240) on a 1920x1080
            // screen.
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((d.width - getWidth()) / 2, (d.height - getHeight()) / 2);
        }

        public void setVisible(boolean visible) {
            super.setVisible(visible);
        }

        /**
         * In launcher mode (SiteManager.oneControlLaunch) an activation selects this manager's
         * product instead of being passed to the superclass, so window-activated listeners on this
         * frame are not called then; every other event except closing takes the default path.
         */
        protected void processWindowEvent(WindowEvent e) {
            if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            	AppManager.this.processWindowClosing();
            } else if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
                if (SiteManager.oneControlLaunch) {
                    Context.getNavigationServicesI().selectProductI(parent.getProductI());
                } else {
                    super.processWindowEvent(e);
                }
            } else {
                super.processWindowEvent(e);
            }
        }

        public Window getWindow() {
            return this;
        }

        public String getTitle() {
            return super.getTitle();
        }

        /**
         * Same path as the window close button; the result tells the caller whether
         * processWindowClosing agreed to close.
         */
        public boolean closeRequested() {

            return AppManager.this.processWindowClosing();
        }

        /**
         * Both bodies are empty, so window menus and busy requests sent to this frame through the
         * ExternalWindow interface have no effect.
         */
        public void setWindowMenu(JMenu windowMenu) {
        }

        public void setBusyAll(boolean busy) {

        }
    }

    /**
     * Title bar of the single window style. A right click on it opens the
     * popup menu of the current Nodal Application.
     */
    class TitlePanel extends JPanel {

        /**
         * a mouse listener for this panel
         */
        MouseListener ml1 = new MouseAdapter() {
            public void mousePressed(MouseEvent mouseEvent) {
                processPressed(mouseEvent);
            }
        };

        /**
         * constructor init the panel
         */
        TitlePanel() {

            // The title label fills the one row and stretches horizontally with a 2-pixel left
            // inset; a right press anywhere on the panel goes to processPressed.
            setLayout(new GridBagLayout());
            addMouseListener(ml1);
            add(appTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 2, 0, 0), 0, 0));

            // Each look and feel key is applied only when defined, otherwise the panel and label
            // keep their default colours and font.
            Color c1 =(Color)UIManager.get("AppTitleLabel.background");
            if (c1 != null) setBackground (c1);
            
            Color c2 =(Color)UIManager.get("AppTitleLabel.foreground");
            if ( c2 != null) appTitle.setForeground(c2);
            
            Font f1 = (Font)UIManager.get("AppTitleLabel.font");
            if (f1 != null) appTitle.setFont(f1);
        }

        /**
         * Mouse click handler
         */
        void processPressed(MouseEvent mouseEvent) {

            // Only a right press while an application is current opens the popup built by
            // configurePopUp, placed at the press point in this panel's coordinates.
            if (!SwingUtilities.isRightMouseButton(mouseEvent)) return;

            if (currentApplication == null)
                return;

            showPopUp(TitlePanel.this, mouseEvent.getPoint());
        }

    }

    /**
     * A ThreadGroup for nodal application threads.
     */
    class AppThreadGroup extends ThreadGroup {

        AppThreadGroup() {

            // Threads made by the context's createThread join this group, which lets stop()
            // interrupt all of them with one call.
            super("Application Manager - App. Threads");
        }

        /**
         * The empty body replaces the ThreadGroup default, so an exception that ends a thread in
         * this group is not printed anywhere.
         */
        public void uncaughtException(Thread thread, Throwable throwable) {

        }
    }

    /**
     * DefaultManagerContext
     */
    class DefaultManagerContext implements ManagerContext {
        /**
         * Goal here is to add the application title, then the activated
         * application text message.
         *
         * formatter is: {0} message for the Application {1} {0} : {1} uses:
         * <app.getShortTitle()> <text>
         */
        private MessageFormat appStatusFormat = null;

        /**
         * With no application the text is returned unchanged; otherwise the format read from
         * NodalMgr.Status.Format is built once, on first use, and filled with the short title as
         * {0} and the text as {1}.
         */
        private String getStatusText(NodalApplication nApp, String text) {
            if (nApp == null) {
                return (text);
            }

            // status text composite format.
            if (appStatusFormat == null) {
                appStatusFormat = new MessageFormat(resources
                        .getString("NodalMgr.Status.Format"));
            }
            return appStatusFormat.format(new Object[] { nApp.getShortTitle(),
                    text });
        }

        //
        // The following are inherited methods
        //
        public void startApplication(NodalApplication app) {
            // Adds an application after start-up: a null app or one already held, compared with
            // equals, is ignored, and an app whose key exactly matches a held key is refused with
            // a message on standard error.
            if (app == null) return;

            if (contains(app)) 
                return;

            // getApplicationKeysForPrefix returns every held key beginning with this key, e.g. PM
            // and PM1 for key PM; only an exact match is refused, so a held PM1 alone does not
            // block a new PM.
            List currentKeys = getApplicationKeysForPrefix(app.getKey());
            if ( currentKeys.contains(app.getKey())) {
                System.err.println("Key in use: " + app.getKey() + ". App not started: " + app.getTitle());
                return;
            }

            // make the application actions of the menu data point to this app
            setNodalApplicationForAction(app);
            menuManager.setFixedAppMenus(app.getStaticMenuData(), false);
            NMProgressBar bar = new NMProgressBar();
            appsToProgressBar.put(app,bar);
            // The array is grown by one and the app appended at the end; create() runs only after
            // the app is registered, so lookups by key made during create can already find it.
            NodalApplication [] temp2 = new NodalApplication[nodalApplications.length + 1];
            System.arraycopy(nodalApplications, 0, temp2, 0, nodalApplications.length);
            temp2[temp2.length - 1] = app;
            nodalApplications = temp2;
            app.create(context);
            
            // Each ApplicationAction in the menu data is then run through processAction, which
            // opens the app as a menu selection would. Every entry is cast to
            // DefaultApplicationMenuData, so another kind of entry ends the loop with a
            // ClassCastException.
            Iterator menuIterator = app.getStaticMenuData().iterator();
            while (menuIterator.hasNext()) {
                Object menuObj = menuIterator.next();
                DefaultApplicationMenuData amd = (DefaultApplicationMenuData) menuObj;
                Action act = amd.getAction();
                if (act instanceof ApplicationAction) {
                    ApplicationAction aa = (ApplicationAction)act;
                    ActionEvent ae = new ActionEvent(aa, 5, (String) aa.getValue(Action.ACTION_COMMAND_KEY));
                    processAction(ae);
                }
            }
        }

        public NodalModel getNodalModel() {
            return nodalModel;
        }

        /**
         * An application focused in a separate window takes precedence over the tab or panel
         * application; null only when windowManager has been cleared by stop().
         */
        public NodalApplication getCurrentApplication() {
            if (windowManager == null)
                return null;
            NodalApplication app = windowManager.getCurrentNodalApplication();
            if (app != null)
                return app;
            return currentApplication;
        }

        /**
         * Builds a new list that skips null slots, so callers may change it freely; an empty list
         * before applications are loaded or after stop().
         */
        public List getNodalApplications() {
            if (nodalApplications == null)
                return Collections.EMPTY_LIST;
            
            List nodalApps = new ArrayList();
            for (int x = 0; x < nodalApplications.length; x++) {
                if (nodalApplications[x] == null) continue;
                nodalApps.add(nodalApplications[x]);
            }
            return nodalApps;
        }

        /**
         * Compares with equals, whereas AppManager.contains(NodalApplication) compares identity.
         */
        public boolean contains(Object nodalApp) {
            Iterator i = getNodalApplications().iterator();
            while (i.hasNext()) {
                if (i.next().equals(nodalApp)) return true;
            }
            return false;
        }

        /**
         * Linear search returning the first application whose key equals the given key, or null
         * when nothing matches or nothing is loaded.
         */
        public NodalApplication getNodalApplication(String key) {
            if (key == null || nodalApplications == null)
                return null;
            for (int x = 0; x < nodalApplications.length; x++) {
                if (key.equals(nodalApplications[x].getKey()))
                    return nodalApplications[x];
            }
            return null;
        }

        public void enableAction(String actionName, boolean enabled) {
            if (menuManager != null) {
                menuManager.enableAction(this, actionName, enabled);
            }
        }

        public void enableMenu(String menuKey, boolean enabled) {
            if (menuManager != null) {
                menuManager.enableMenu(this, menuKey, enabled);
            }
        }

        /**
         * The group is made lazily on first use and shared by every thread created later, until
         * stop() clears it.
         */
        public Thread createThread(String name, Runnable target) {
            if (threadGroup == null) {
                threadGroup = new AppThreadGroup();
            }
            return new Thread(threadGroup, target, name);
        }

        /**
         * Picks the frame that owns dialogs for an app, in this order: the app's separate window,
         * the main frame while it is visible, the external manager's frame, and finally the main
         * frame even when hidden.
         */
        public JFrame getParentFrame(NodalApplication app) {
            // app being opened in a window
            if (app != null && windowManager != null && windowManager.contains(app)) {
                return windowManager.getFrameForApplication(app);
            } else if (
                    appManagerFrame != null
                    &&
                    appManagerFrame.isVisible()
                    ) {
                return appManagerFrame;
            }
            else if (externalManager != null) {
                JFrame f = externalManager.getJFrame();
                if (f != null) return f;
            }
            return appManagerFrame;
        }

        /**
         * Ignored once stop() has set isStopped. An app in a separate window is closed by the
         * window manager; otherwise the rest of the method removes its tab.
         */
        public void closeApplication(NodalApplication app) {
            if (isStopped)
                return;
            
            //
            // NOTE:
            // This is called to close both JFrames and app-in-tabs.
            //
            
            if (windowManager != null
                    && windowManager.contains(app)) {
                windowManager.closeApplication(app);
                return;
            }
            // application is in the tabbed panel
            unsetTabChangeListener();
            
            // Tabs are found by short title, so short titles must be unique among open tabs. The
            // change listener is off from the line above so the removals and reselection below do
            // not run processTabSelection.
            int closingTabIndex = appTabs.indexOfTab(app.getShortTitle());
            boolean closingCurrentApp = closingTabIndex == appTabs.getSelectedIndex();
            
            // Clear any components from closed tab.  We need this for certain components
            // (JComboBox) which need to be cleared in order to allow certain Garbage 
            // collection to complete
            JComponent jc = (JComponent)appTabs.getComponentAt(closingTabIndex);
            jc.removeAll();
            
            //Remove the indexed tab.
            appTabs.removeTabAt(closingTabIndex);
            // currentApps is kept in the same order as the tabs, which is why its indexes are used
            // as tab indexes just below.
            currentApps.remove(app);
            deactivateApp(app);

            // Three outcomes: no tab is left, so the empty pane leaves the application area and no
            // app is current; another tab than the selected one was closed, so the current app's
            // tab is selected again; or the selected tab was closed, so the tab Swing selected in
            // its place becomes current and is activated.
            if ( appTabs.getSelectedIndex() == -1 && null != appArea) {
                appArea.remove(appTabs);
                appArea.revalidate();
                appArea.repaint();
                setCurrentApplicationTab(null);
            } else if ( !closingCurrentApp ) {
                appTabs.setSelectedIndex(currentApps.indexOf(currentApplication));
            } else {
                setCurrentApplicationTab((NodalApplication) currentApps.get(appTabs.getSelectedIndex()));
                activateApp((NodalApplication) currentApps.get(appTabs.getSelectedIndex()));
            }

            // tell my handlers
            NodalWindowManagerEvent event = new NodalWindowManagerEvent(this,appManager);
            // Event type 5 goes to every listener of the window handler, with the closed app
            // attached.
            event.setEventType(5);
            event.setNodalApplication(app);
            if (nodalWindowHandler != null) {
                nodalWindowHandler.processNodalWindowManagerEvent(event);
            }
            setTabChangeListener();
            // An app marked TerminateOnClose is then removed from the manager altogether by
            // terminate(), after its tab is already gone.
            if (app != null && app instanceof TerminateOnClose) {
                terminate(app);
            }
        }

        /**
         * Every loaded, started or generated app gets its own progress bar when it is registered;
         * null for any other app.
         */
        public JProgressBar getProgressBar(NodalApplication app) {
            return (JProgressBar) appsToProgressBar.get(app);
        }

        /**
         * The message goes to the status panel of the app's separate window when it has one, else
         * to the main status panel; a null app adds the plain text with no title prefix.
         */
        public void addStatusItem(NodalApplication app, String item) {
            WindowManager.WindowManagerFrame wmf = null;
            if (windowManager != null) {
                wmf = windowManager.getFrameForApplication(app);
            }
            if (wmf == null) {
                statusPanel.addStatusItem(new StatusItem(app,
                        getStatusText(app, item)));
            } else {
                wmf.getStatusPanel().addStatusItem(
                        new StatusItem(app, getStatusText(app, item)));
            }
        }

        /**
         * Marks one app busy or idle and updates the glass pane that covers it: its separate
         * window's, or, when it is the current app, the parent frame's and the main frame's. A
         * busy app that is not current shows no glass pane until setCurrentApplicationTab reads
         * the same block. Runs on the event dispatch thread, queued when called from any other
         * thread.
         */
        public void blockMainFrame(final NodalApplication app, final boolean block) {
            class BlockMainFrameRunnable implements Runnable {
                public void run() {
                    WindowBlock appBlock = getAppBlock(app);
                    appBlock.setBusy(block);
                    // We have to see if this is a window
                    WindowManager.WindowManagerFrame wmf = null;
                    if (windowManager != null)
                        wmf = windowManager.getFrameForApplication(app);
                    if (wmf != null) {
                            // unBlock() is true while either busy flag is set, and a visible glass
                            // pane takes the mouse input meant for the frame below it.
                            wmf.getGlassPane().setVisible(appBlock.unBlock());
                    } else {
                        if ( app != null &&
                                currentApplication != null &&
                                app.equals(currentApplication))
                        {
                            JFrame parent = context.getParentFrame(null);
                            if (parent != null) {
                                parent.getGlassPane().setVisible(appBlock.unBlock());
                                if ( parent != appManagerFrame &&
                                        appManagerFrame != null)
                                {
                                    appManagerFrame.getGlassPane().setVisible(appBlock.unBlock());
                                }
                            }
                        }
                    }
                }
            }

            final Runnable runMe = new BlockMainFrameRunnable();
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(runMe);
            } else {
                runMe.run();
            }
        }

        /**
         * Sets busyAll on every app's block and on the null-key block, then refreshes the main
         * frame's glass pane and those of all separate windows; external windows receive
         * setBusyAll themselves. Does nothing once stop() has cleared context.
         */
        public void setBusyAll(final boolean block) {
            class SetBusyAllRunnable implements Runnable {
                public void run() {
                    if (context == null)
                        return;
                    Iterator nAIterate = context.getNodalApplications().iterator();
                    while (nAIterate.hasNext()) {
                        NodalApplication app = (NodalApplication) nAIterate.next();
                        WindowBlock appBlock = getAppBlock(app);
                        appBlock.setBusyAll(block);
                    }

                    // Now the active NodalModelApplication
                    WindowBlock appBlock = getAppBlock(null);
                    appBlock.setBusyAll(block);

                    appBlock = getAppBlock(currentApplication);
                    JFrame parent = context.getParentFrame(null);
                    if (parent != null) {
                        parent.getGlassPane().setVisible(appBlock.unBlock());
                        if (parent != appManagerFrame &&
                                appManagerFrame != null)
                        {
                            appManagerFrame.getGlassPane().setVisible(appBlock.unBlock());
                        }
                    }
                    // All the WM windows
                    if (windowManager != null) {
                        Iterator mWIterate = windowManager.getManagedWindows().iterator();
                        while (mWIterate.hasNext()) {
                            Object managedObj = mWIterate.next();
                            if (managedObj instanceof NodalApplication) {
                                NodalApplication app = (NodalApplication) managedObj;
                                appBlock = getAppBlock(app);
                                WindowManager.WindowManagerFrame wmf = windowManager.getFrameForApplication(app);
                                wmf.getGlassPane().setVisible(appBlock.unBlock());
                            }
                            if (managedObj instanceof ExternalWindow) {
                                ExternalWindow externalWindow = (ExternalWindow)managedObj;
                                externalWindow.setBusyAll(block);
                            }
                        }
                    }
                }
            }
            Runnable runMe = new SetBusyAllRunnable();
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(runMe);
            } else {
                runMe.run();
            }
        }

        /**
         * Activation by key is left to the menu manager and always runs on the event dispatch
         * thread, queued when called from elsewhere.
         */
        public void activateApplication(final String name, final Object userObject) {
            class ActivateApplicationRunnable implements Runnable {
                public void run() {
                    if (menuManager != null) {
                        menuManager.activateApplication(name, userObject);
                    }
                }
            }
            Runnable runMe = new ActivateApplicationRunnable();
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(runMe);
            } else {
                runMe.run();
            }
        }

        /**
         * Closes the app with the given key: its tab is removed if it has one, otherwise its
         * separate window is hidden, unregistered and disposed and the app deactivated. An unknown
         * key does nothing.
         */
        public void deactivateApplication(final String key) {
            class DeactivateApplicationRunnable implements Runnable {
                public void run() {
                    NodalApplication nodalApplication = getNodalApplication(key);
                    if ( nodalApplication != null ) {
                        int tabIndex = appTabs.indexOfTab(nodalApplication.getShortTitle());
                        if ( tabIndex >= 0 && tabIndex < appTabs.getTabCount()) {
                            appTabs.removeTabAt(tabIndex);
                        } else {
                            if (windowManager != null) {
                                JFrame f = windowManager.getFrameForApplication(nodalApplication);
                                if ( f != null) {
                                    f.setVisible(false);
                                    windowManager.removeNodalApplication(nodalApplication);
                                    f.dispose();
                                    deactivateApp(nodalApplication);
                                }
                            }                                
                        }
                    }
                }
            }
            Runnable runMe = new DeactivateApplicationRunnable();
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(runMe);
            } else {
                runMe.run();
            }
        }
        
        public Product getProduct() {
            return product;
        }

        /**
         * invokeAndWait rather than invokeLater because the window menu has to be returned to the
         * caller; an interrupted or failed wait returns null.
         */
        public JMenu addExternalWindow(final ExternalWindow externalWindow) {
            class ExternalWindowHandler implements Runnable {
                JMenu windowMenu = null;
                public void run() {
                    if (windowManager != null)
                        windowMenu = windowManager.addExternalWindow(externalWindow);
                }
                public JMenu getWindowMenu() {
                    return windowMenu;
                }
            }
            ExternalWindowHandler handler = new ExternalWindowHandler();
            if (!SwingUtilities.isEventDispatchThread()) {
                try {    
                    SwingUtilities.invokeAndWait(handler);
                    return handler.getWindowMenu();
                } catch (Exception ex) {
                    return null;
                }
            } else {
                handler.run();
                return handler.getWindowMenu();
            }
        }

        /**
         * Nothing is returned here, so unlike addExternalWindow the removal is queued without
         * waiting.
         */
        public void removeExternalWindow(final ExternalWindow externalWindow) {
            class ExternalWindowHandler implements Runnable {
                public void run() {
                    if (windowManager != null)
                        windowManager.removeExternalWindow(externalWindow);
                }
            }
            ExternalWindowHandler handler = new ExternalWindowHandler();
            if (!SwingUtilities.isEventDispatchThread()) {
                try {
                    SwingUtilities.invokeLater(handler);
                } catch (Exception ex) {
                }
            } else {
                handler.run();
            }
        }

        /**
         * Enables or disables input instead of showing glass panes: every app's block and the
         * null-key block record the flag, the parent and main frames follow the current app's
         * block, and separate and external windows follow as well.
         */
        public void blockAll(final boolean block) {
            class BlockAllRunnable implements Runnable {
                public void run() {
                    boolean enabled = !(block);
                    Iterator nAIterate = context.getNodalApplications().iterator();
                    while (nAIterate.hasNext()) {
                        NodalApplication app = (NodalApplication) nAIterate.next();
                        WindowBlock appBlock = getAppBlock(app);
                        appBlock.setEnabled(enabled);
                    }
                    // Now the active NodalModelApplication
                    WindowBlock appBlock = getAppBlock(null);
                    appBlock.setEnabled(enabled);
                    appBlock = getAppBlock(currentApplication);
                    JFrame parent = context.getParentFrame(null);
                    if (parent != null) {
                        parent.setEnabled(appBlock.isEnabled());
                        if (parent != appManagerFrame &&
                                appManagerFrame != null)
                        {
                            appManagerFrame.setEnabled(appBlock.isEnabled());
                        }
                    }
                    // All the WM windows
                    if (windowManager != null) {
                        Iterator mWIterate = windowManager.getManagedWindows().iterator();
                        while (mWIterate.hasNext()) {
                            Object managedObj = mWIterate.next();
                            if (managedObj instanceof NodalApplication) {
                                NodalApplication app = (NodalApplication) managedObj;
                                appBlock = getAppBlock(app);
                                WindowManager.WindowManagerFrame wmf = windowManager.getFrameForApplication(app);
                                wmf.setEnabled(appBlock.isEnabled());
                            }
                            if (managedObj instanceof ExternalWindow) {
                                ExternalWindow externalWindow = (ExternalWindow)managedObj;
                                externalWindow.getWindow().setEnabled(enabled);
                            }
                        }
                    }
                }
            }
            Runnable runMe = new BlockAllRunnable ();
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(runMe);
            } else {
                runMe.run();
            }
        }

        public ExternalManagerI getExternalManager() {
            return externalManager;
        }
        
        /**
         * Prefix match over the held apps, e.g. key PM returns PM, PM1 and PM2 when those are
         * held; startApplication uses it to spot a duplicate key.
         */
        public List getApplicationKeysForPrefix(String key) {
            List results = new ArrayList();
            Iterator i = getNodalApplications().iterator();
            while (i.hasNext()) {
                NodalApplication app = (NodalApplication) i.next();
                if ( app.getKey().startsWith(key)) results.add(app.getKey());
            }
            
            return results;
        }
    }

    /**
     * CloseIcon
     */
    class CloseIcon implements Icon {

        /**
         * Where the icon was last painted, in the tab area's coordinates; null until the first
         * paint, which the tooltip and click code treat as no icon yet.
         */
        private Rectangle rect;

        private int iconSize;

        /**
         * Inset in pixels of the cross from each edge of the box.
         */
        private int gap = 3;

        CloseIcon() {

            this(10);
        }

        CloseIcon(int iconSize) {

            this.iconSize = iconSize;
        }

        /**
         * Draws a small raised box with a cross, dark when drawn inside the selected tab and grey
         * otherwise. The selected tab's bounds are shifted by the viewport position so they match
         * the coordinates passed in.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            
            Color c1 = Color.darkGray;
            Color c2 = Color.black;
            
            // Drawn 6 pixels below the y the tab UI passes, inside the 8 extra pixels of height
            // that getIconHeight reports.
            y+=6;

            JTabbedPane tabbedPane = (JTabbedPane) c;
            Rectangle bounds = tabbedPane.getUI().getTabBounds(tabbedPane,
                    tabbedPane.getSelectedIndex());
            bounds.x += viewport.getViewPosition().x;
            
            Point p = new Point(x,y);
            if (!bounds.contains(p)) {
                c1 = Color.lightGray;
                c2 = Color.gray;
            }
            
            rect = new Rectangle(x, y, iconSize, iconSize);
            Graphics2D g2 = (Graphics2D) g;

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            // White top and left edges against the darker right and bottom edges make the box look
            // raised.
            g2.setColor(Color.white);
            g2.drawLine(x, y, x, (y + iconSize) - 1);
            g2.drawLine(x, y, (x + iconSize) - 1, y);
            g2.setColor(c1);
            g2.drawLine((x + iconSize) - 1, y, (x + iconSize) - 1,
                    (y + iconSize) - 1);
            g2.drawLine((x + iconSize) - 1, (y + iconSize) - 1, x,
                    (y + iconSize) - 1);

            g2.setColor(c2);
            Stroke stroke = new BasicStroke(1.5f, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND);
            g2.setStroke(stroke);
            g2.drawLine(x + gap, y + gap, (x + iconSize) - 1 - gap,
                    (y + iconSize) - 1 - gap);
            g2.drawLine((x + iconSize) - 1 - gap, y + gap, x + gap,
                    (y + iconSize) - 1 - gap);
        }

        public int getIconWidth() {

            return iconSize;
        }

        public int getIconHeight() {

            // Eight pixels taller than wide, e.g. 22 for the 14-pixel icons the tabs use, leaving
            // room for the 6-pixel shift in paintIcon.
            return iconSize + 8;
        }

        public Rectangle getRect() {

            return rect;
        }
    }

    public static class UIStyleConstant {
        private UIStyleConstant() {
        }
    }
    
    /**
     * Per-application blocking state: busy is set for one app by blockMainFrame, busyAll for every
     * app by setBusyAll, and enabled by blockAll. unBlock() is true while either busy flag is set,
     * and callers pass it straight to glass pane visibility.
     */
    private static class WindowBlock {
        private boolean busyAll = false;
        private boolean busy = false;
        private boolean enabled = true;
        
        void setEnabled (boolean isEnabled) {
            enabled = isEnabled;
        }
        
        boolean isEnabled () {
            return enabled;
        }
        
        void setBusyAll (boolean isBusyAll) {
            busyAll = isBusyAll;
        }
        
        void setBusy (boolean isBusy) {
            busy = isBusy;
        }
        
        boolean unBlock () {
            return busyAll || busy;
        }
    }

    /**
     * Tab UI for the Metal look and feel; right clicks do not select tabs.
     */
    static class MyTabbedUIMetal extends MetalTabbedPaneUI {
        private MouseListener mouseListener;

        public static ComponentUI createUI(JComponent c) {
            return new MyTabbedUIMetal();
        }

        /**
         * With three tabs index 3 becomes 2; with no tabs index 0 drops to -1 and is reset to 0
         * before the base class is asked.
         */
        public Rectangle getTabBounds(JTabbedPane pane, int i) {
            // an index past the last tab falls back to the previous one
            if (i >= rects.length && --i < 0) {
                i = 0;
            }
            return super.getTabBounds(pane, i);
        }

        /**
         * The same handler is returned on repeated calls until uninstallUI clears it, so each
         * installation of this UI uses a single handler.
         */
        protected MouseListener createMouseListener() {
            if (mouseListener == null) {
                mouseListener = new MyMouseHandler();
            }
            return mouseListener;
        }

        public void uninstallUI(JComponent c) {
            super.uninstallUI(c);
            mouseListener = null;
        }

        class MyMouseHandler extends BasicTabbedPaneUI.MouseHandler {
            MyMouseHandler() {
                super();
            }

            /**
             * Right presses are dropped before the base handler can select the pressed tab, so a
             * right click opens the popup for the selected tab without switching tabs.
             */
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                super.mousePressed(e);
            }
        }
    }

    /**
     * Tab UI for the other look and feels; right clicks do not select tabs.
     */
    static class MyTabbedUIWindows extends BasicTabbedPaneUI {
        private MouseListener mouseListener;

        public static ComponentUI createUI(JComponent c) {
            return new MyTabbedUIWindows();
        }

        /**
         * Same index rule as the Metal UI above, used for every look and feel other than Metal.
         */
        public Rectangle getTabBounds(JTabbedPane pane, int i) {
            // an index past the last tab falls back to the previous one
            if (i >= rects.length && --i < 0) {
                i = 0;
            }
            return super.getTabBounds(pane, i);
        }

        protected MouseListener createMouseListener() {
            if (mouseListener == null) {
                mouseListener = new MyMouseHandler();
            }
            return mouseListener;
        }

        public void uninstallUI(JComponent c) {
            super.uninstallUI(c);
            mouseListener = null;
        }

        class MyMouseHandler extends BasicTabbedPaneUI.MouseHandler {
            MyMouseHandler() {
                super();
            }

            /**
             * Same right-press filter as the Metal UI, so selection behaves alike under every look
             * and feel.
             */
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                super.mousePressed(e);
            }
        }
    }

    /**
     * Drags a separate application window by its menu bar and docks it
     * back into the tabs when dropped on top of the application area.
     */
    class WindowDragger implements MouseListener, MouseMotionListener {
        /**
         * The separate window whose menu bar this listens to; the constructor also registers this
         * dragger with that frame.
         */
        WindowManager.WindowManagerFrame parent;
        Point p1;

        WindowDragger(WindowManager.WindowManagerFrame f) {
            parent = f;
            f.setWindowDragger(this);
        }

        /**
         * Only dockable apps react. A right press records this dragger in currentWindowDragger and
         * shows the docking popup; a left press records the press point and shows the move cursor,
         * but only while the application area is on screen. Any exception is discarded.
         */
        public void mousePressed(MouseEvent mouseEvent) {
            dragInProgress = false;
            try {
                WindowManager.WindowManagerFrame wmf = parent;
                if (!wmf.getNodalApplication().isDockable()) {
                    return;
                }
                if (SwingUtilities.isRightMouseButton(mouseEvent)) {
                    currentWindowDragger = this;
                    dockingPopupMenu.show((Component) mouseEvent.getSource(),
                            mouseEvent.getPoint().x, mouseEvent.getPoint().y);
                    return;
                }
                if (appArea.isShowing()) {
                    p1 = mouseEvent.getPoint();
                    ((Container) mouseEvent.getSource()).setCursor(new Cursor(Cursor.MOVE_CURSOR));
                }
            } catch (Exception ex) {
            }
        }

        /**
         * Moves the window by the pointer's offset from the press point; its listeners are taken
         * off the menu bar during the move and put back at the end. Nothing happens without a
         * recorded press point or while the application area is hidden.
         */
        public void mouseDragged(MouseEvent mouseEvent) {
            if (!appArea.isShowing())
                return;
            if (p1 == null)
                return;
            parent.getJMenuBar().removeMouseListener(this);
            parent.getJMenuBar().removeMouseMotionListener(this);
            dragInProgress = true;
            int xDiff = mouseEvent.getPoint().x - p1.x;
            int yDiff = mouseEvent.getPoint().y - p1.y;
            Point p2 = parent.getLocationOnScreen();
            parent.setLocation(p2.x + xDiff, p2.y + yDiff);
            p2 = parent.getLocationOnScreen();
            // drop zone: the top of the application area
            Point p3 = appArea.getLocationOnScreen();
            Rectangle rect = appArea.getBounds();
            rect.height = 40;
            rect.x = p3.x;
            rect.y = p3.y;
            if (rect.contains(p2)) {
                ((Container) mouseEvent.getSource()).setCursor(DragSource.DefaultMoveDrop);
            } else {
                ((Container) mouseEvent.getSource()).setCursor(DragSource.DefaultMoveNoDrop);
            }
            parent.getJMenuBar().addMouseListener(this);
            parent.getJMenuBar().addMouseMotionListener(this);
        }

        /**
         * The cursor is reset on every release, but docking needs a drag since the last press and
         * the window's corner inside the same 40-pixel strip.
         */
        public void mouseReleased(MouseEvent mouseEvent) {
            if (!appArea.isShowing())
                return;
            ((Container) mouseEvent.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (!dragInProgress)
                return;
            Point p2 = parent.getLocationOnScreen();
            Point p3 = appArea.getLocationOnScreen();
            Rectangle rect = appArea.getBounds();
            rect.height = 40;
            rect.x = p3.x;
            rect.y = p3.y;
            if (rect.contains(p2)) {
                dock();
            }
        }

        /**
         * Moves the separate window's app back into the main frame: it becomes the current app,
         * gets its local menu bar, and is placed in a new or existing tab or in the single panel,
         * whichever style is in use.
         */
        void dock() {
            parent.getJMenuBar().removeMouseListener(this);
            parent.getJMenuBar().removeMouseMotionListener(this);
            dragInProgress = false;
            final WindowManager.WindowManagerFrame wmf = parent;
            // The window is closed without deactivating the app, since the app is moved rather
            // than closed; the previous current app is deactivated instead.
            wmf.processCloseNoDeactivate();
            if (currentApplication != null) {
                deactivateApp(currentApplication);
                appTitle.setText("");
            }
            setCurrentApplicationTab(wmf.getNodalApplication());
            statusPanel.setProgressBar(context.getProgressBar(currentApplication));
            JMenuBar localMenuBar = menuManager.getMenuBar(currentApplication);
            menuManager.buildLocalMenuBar(currentApplication);

            if (currentUIStyle == TABBED_WINDOW) {
                unsetTabChangeListener();
                // A tab is built only for an app not already in the tabs: its component goes in a
                // border-less scroll pane under the menu bar, with the app's short title, a close
                // icon and its full title as the tip.
                if (!currentApps.contains(currentApplication)) {
                    currentApps.add(currentApplication);
                    JPanel appPanel = new JPanel(new GridBagLayout());
                    JScrollPane scroller = new JScrollPane();
                    scroller.setBorder(null);
                    scroller.getViewport().add(wmf.getAppComponent());
                    appPanel.add(localMenuBar,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));
                    // The separator is added and the scroll pane moved to row 2 only when the menu
                    // bar has menus; the menu bar itself is added in either case.
                    if (localMenuBar.getMenuCount() > 0) {
                        appPanel.add(new JSeparator(),
                                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 0, 0), 0, 0));
                        appPanel.add(scroller,
                                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.BOTH,
                                new Insets(0, 0, 0, 0), 0, 0));
                    } else {
                        appPanel.add(scroller,
                                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.BOTH,
                                new Insets(0, 0, 0, 0), 0, 0));
                    }
                    appTabs.addTab(currentApplication.getShortTitle(), new CloseIcon(14),
                            appPanel, currentApplication.getTitle());
                    // The tab pane joins the application area only with its first tab; later tabs
                    // go into the pane that is already there.
                    if (appTabs.getTabCount() == 1) {
                        appArea.add(appTabs,
                                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.BOTH,
                                new Insets(0, 0, 0, 0), 0, 0));
                        appArea.revalidate();
                        appArea.repaint();
                    }
                    newWindow = false;
                    appTabs.setSelectedIndex(appTabs.getTabCount() - 1);
                    NodalWindowManagerEvent event = new NodalWindowManagerEvent(this, appManager);
                    // Event type 4 goes to the window handler's listeners with the docked app
                    // attached.
                    event.setEventType(4);
                    event.setNodalApplication(currentApplication);
                    nodalWindowHandler.processNodalWindowManagerEvent(event);
                } else {
                    int idx = currentApps.indexOf(currentApplication);
                    appTabs.setSelectedIndex(idx);
                }
                // forcedTabSelection applies the selection on the event dispatch thread with the
                // change listener off, so this selection does not run processTabSelection.
                forcedTabSelection(currentApps.indexOf(currentApplication));
                setTabChangeListener();
                // activate again from another thread once the tab selection has settled
                Thread t = new Thread("JTabbed pane hack - Q01438066") {
                    public void run() {
                        activateApplication(wmf.getNodalApplication());
                    }
                };
                t.start();
            }

            // In single window style the docked app replaces whatever appPanel held; without menus
            // the empty menu bar still takes row 0 and the component row 1.
            if (currentUIStyle == SINGLE_WINDOW) {
                appTitle.setText(currentApplication.getTitle());
                appPanel.removeAll();
                if (localMenuBar.getMenuCount() > 0) {
                    appPanel.add(localMenuBar,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));
                    appPanel.add(new JSeparator(),
                            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));
                    appPanel.add(wmf.getAppComponent(),
                            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                } else {
                    appPanel.add(localMenuBar,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));
                    appPanel.add(wmf.getAppComponent(),
                            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                }
                appPanel.revalidate();
            }
        }

        public void mouseMoved(MouseEvent mouseEvent) {}

        public void mouseClicked(MouseEvent mouseEvent) {}

        public void mouseEntered(MouseEvent mouseEvent) {}

        public void mouseExited(MouseEvent mouseEvent) {}
    }

    /**
     * Passes window manager events on to the registered listeners.
     */
    class NodalWindowHandler implements WindowHandlerI {
        private EventListenerList eventListeners = new EventListenerList();

        /**
         * Each listener is called in turn on the caller's thread; one that throws stops the rest
         * from being called.
         */
        public void processNodalWindowManagerEvent(NodalWindowManagerEvent event) {
            EventListener[] listeners = eventListeners.getListeners(NodalWindowManagerListener.class);
            for (int x = 0; x < listeners.length; x++) {
                NodalWindowManagerListener listener = (NodalWindowManagerListener) listeners[x];
                listener.processNodalWindowManagerEvent(event);
            }
        }

        public void addNodalWindowManagerListener(NodalWindowManagerListener listener) {
            eventListeners.add(NodalWindowManagerListener.class, listener);
        }

        public void removeNodalWindowManagerListener(NodalWindowManagerListener listener) {
            eventListeners.remove(NodalWindowManagerListener.class, listener);
        }
    }

    /**
     * MyTabbedPane extends JTabbedPane.
     *
     */
    private class MyTabbedPane extends JTabbedPane {
        private static final long serialVersionUID = 1L;            
        
        /**
         * The look and feel class name is lower-cased and searched for "metal", so
         * javax.swing.plaf.metal.MetalLookAndFeel picks the Metal UI and any other look and feel
         * gets the basic one.
         */
        MyTabbedPane () {
            String lf =javax.swing.UIManager.getLookAndFeel().
                    getClass().getName().toLowerCase();
            // Metal look and feel gets its own tab UI
            if (lf.indexOf("metal") > -1) {
                setUI(MyTabbedUIMetal.createUI(this));
                
            } else {
                setUI(MyTabbedUIWindows.createUI(this));
                
            }
        }
        
        /**
         * On JVMs older than the Java 5 class version the default tip is used, processMoved
         * handles tips there instead; otherwise the tip is worked out from the tab and close icon
         * under the pointer.
         */
        public String getToolTipText(MouseEvent mouseEvent) {
            if (jdkVersion < JDK_CLASS_VERSION15)
                return super.getToolTipText(mouseEvent);

            // The icon bounds are in view coordinates, so shift the point by the viewport position.
            Point thePoint = new Point(mouseEvent.getX(),mouseEvent.getY());
            thePoint.x += viewport.getViewPosition().x;
            Rectangle r1 = null;
            for (int x = 0; x < appTabs.getTabCount(); x++) {
                try {
                    r1 = appTabs.getUI().getTabBounds(appTabs,x);
                } catch (Exception e1) {
                    return super.getToolTipText(mouseEvent);
                }
                // Every tab has to carry a CloseIcon, as the icon is cast; a tab whose icon has
                // not been painted yet gives an empty tip.
                CloseIcon icon = (CloseIcon) appTabs.getIconAt(x);
                Rectangle r2 = icon.getRect();
                if (r2 == null) return "";
                
                // If the point is inside the icon, return Close.
                if (r2.contains(thePoint)) {
                    // The icon test comes before the tab test, so over the icon the tip is Close
                    // even though the icon lies inside the tab.
                    return "Close";
                }
                // If the point is inside the tab return the tab description
                if (r1.contains(mouseEvent.getPoint())) {
                    return locateAppInTabs(appTabs.getTitleAt(x)).getTitle();
                }

            }
            return super.getToolTipText(mouseEvent);
        }
    }

    /**
     * get the selected App title
     */
    public String getSelectedAppTitle() {
        // Expects a selected tab; with none selected the index is -1 and getTitleAt throws
        // IndexOutOfBoundsException.
        int tab = appTabs.getSelectedIndex();
        return appTabs.getTitleAt(tab);
    }

    /**
     * AppArea
     */
    private class AppArea extends JPanel {

        private TextLayout tl;

        /**
         * Left margin for multi-line messages, also taken off both sides of the width when lines
         * are wrapped.
         */
        private int MARGIN = 10;

        /**
         * Added to the measured line height to give the line spacing.
         */
        private int PADDING = 5;

        AppArea(LayoutManager layoutManager) {
            super(layoutManager);
        }

        /**
         * Splits on newlines, turning each empty line into a single space so it still takes a row
         * and dropping a trailing empty piece; "A\n\nB" gives A, space, B and "A\n" gives just A.
         */
        private List parseText(String text) {
            if (text == null || text.length() == 0) return Collections.EMPTY_LIST;
            List temp = new ArrayList();
            int index = text.indexOf("\n");
            while(index > -1) {
                String s = text.substring(0,index);
                if ( s.length() > 0 ) {
                    temp.add(text.substring(0,index));
                } else {
                    temp.add(" ");
                }
                text = text.substring(index + 1);
                index = text.indexOf("\n");
            }
            if ( text.length() > 0 ) temp.add(text);
            return temp;
        }
        /**
         * Wraps one line to the panel width with LineBreakMeasurer and returns the pieces in
         * order; a null or empty line gives no pieces.
         */
        private List breakText(String text) {
            if (text == null || text.length() == 0) return Collections.EMPTY_LIST;
            List temp = new ArrayList();
            LineBreakMeasurer lineMeasurer = null;
            AttributedString at = new AttributedString(text);
            AttributedCharacterIterator paragraph = at.getIterator();
            lineMeasurer = new LineBreakMeasurer(paragraph,
                            new FontRenderContext(null, false, false));
            int pStart = paragraph.getBeginIndex();
            int pEnd = paragraph.getEndIndex();
            lineMeasurer.setPosition(pStart);
            int tStart = 0;
            int tEnd = 0;
            while (lineMeasurer.getPosition() < pEnd) {
                // The wrap width is the panel width less both margins, e.g. 380 for a 400-pixel
                // panel; measuring uses the text's default attributes, not the font used for
                // painting.
                lineMeasurer.nextLayout(getWidth() - MARGIN * 2);
                tEnd = lineMeasurer.getPosition();
                temp.add(text.substring(tStart,tEnd));
                tStart = tEnd;
            }
            return temp;
        }

        /**
         * Paints the background message over the area.
         */
        protected void paintComponent(Graphics g) {
            // The message is painted in this panel's own background pass, and Swing paints child
            // components after it, so the tabs appear over the text once they are added.
            super.paintComponent(g);

            if (backgroundMessage == null || backgroundMessage.length() == 0)
                return;

            Graphics2D g2 = (Graphics2D) g;
            List strings = new ArrayList();
            Iterator i = parseText(backgroundMessage).iterator();
            while (i.hasNext())
                strings.addAll(breakText((String)i.next()));
            g2.setPaint (Color.black);
            int cnt = 0;
            double textHeight = 0;
            double msgHeight = textHeight * (strings.size () + PADDING) ;
            double start = getHeight () / 2 - msgHeight / 2.0;
            String aString = null;
            Rectangle2D stringBounds = null;
            Iterator stringIterator = strings.iterator();
            while (stringIterator.hasNext()) {
                aString = stringIterator.next().toString();
                tl = new TextLayout(aString,
                        g2.getFont(), g2.getFontRenderContext());
                stringBounds = tl.getBounds();
                // Only the first line's bounds set the spacing, so every line advances by that
                // height plus PADDING, e.g. 17 pixels per line when the first line is 12 pixels
                // high.
                if ( textHeight == 0 )
                    textHeight = stringBounds.getHeight () + PADDING;
                double newPosition = start + textHeight * (cnt);

                // A lone line is centred horizontally; several lines are left aligned at MARGIN.
                if ( strings.size () == 1 ) {
                    int x = (getWidth() - (int)stringBounds.getWidth()) / 2;
                    g2.drawString(aString, x, (int)newPosition );
                 } else {
                    g2.drawString(aString, MARGIN, (int)newPosition);
                }
                cnt++;
            }
        }
    }

    /**
     * the area where app components get placed
     */
    private JPanel appArea = new AppArea(new GridBagLayout());

    /**
     * Open in new window action.
     */
    private class NewWindowAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        /**
         * Acts on whichever app is current when invoked; setCurrentApplicationTab enables it only
         * for apps that are new-window eligible.
         */
        public void actionPerformed(ActionEvent actionEvent) {
            processNewWindow(currentApplication);
        }
    }

    private Action newWindowAction = new NewWindowAction();

    /**
     * Dock window action.
     */
    private class DockingAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        /**
         * Uses the dragger recorded by the latest right press on a detached window's menu bar.
         */
        public void actionPerformed(ActionEvent actionEvent) {
            currentWindowDragger.dock();
        }
    }

    private Action dockingAction = new DockingAction();

    /**
     * LifeCycleActionListener
     */
    private class LifeCycleActionListener implements ActionListener {

        /**
         * Menu selections reach processAction through this listener, which initialize() registers
         * with the menu manager.
         */
        public void actionPerformed(ActionEvent actionEvent) {

            processAction(actionEvent);
        }
    }

    private ActionListener al1 = new LifeCycleActionListener();

    /**
     * NewWindowMouseListener
     */
    private class NewWindowMouseListener extends MouseAdapter {

        /**
         * A press on the tab area goes to processClicked, which handles the close icon, the popup
         * and the start of a drag.
         */
        public void mousePressed(MouseEvent mouseEvent) {

            processClicked(mouseEvent);
        }

        /**
         * Ends any tab drag: the undock state is reset and the activation held back during the
         * drag is run now. When the drag took away the last tab, the empty tab pane leaves the
         * application area and no app is current.
         */
        public void mouseReleased(MouseEvent mouseEvent) {
            newWindow = false;
            newWindowApp = null;
            firstDrag = true;
            if (delayedActivation) {
                delayedActivation = false;
                if (delayedApp != null) {
                    activateApp(delayedApp);
                    delayedApp = null;
                }
            }
            if (appTabs.getTabCount() == 0) {
                appArea.remove(appTabs);
                appArea.revalidate();
                appArea.repaint();
                setCurrentApplicationTab(null);
            }
        }
    }

    private MouseListener ml1 = new NewWindowMouseListener();

    /**
     * TabChangeListener - listens for tab changes
     */
    private class TabChangeListener implements ChangeListener {

        /**
         * When tabs remain, focus moves to the tab pane, which is where the help key listener is
         * registered.
         */
        public void stateChanged(ChangeEvent e) {
            processTabSelection(e);

            if (appTabs.getTabCount() > 0) {
                appTabs.requestFocus();
            }
        }
    }

    private ChangeListener cl1 = new TabChangeListener();

    /**
     * TearOffMouseMotionListener
     */
    private class TearOffMouseMotionListener extends MouseMotionAdapter {

        /**
         * Drags may undock the current tab; plain moves only update tooltips on JVMs older than
         * the Java 5 class version.
         */
        public void mouseDragged(MouseEvent mouseEvent) {

            processDragged(mouseEvent);
        }

        public void mouseMoved(MouseEvent mouseEvent) {

            processMoved(mouseEvent);
        }
    }

    private MouseMotionListener mml1 = new TearOffMouseMotionListener();

    private class ChangeBorderHierarchyListener implements HierarchyListener {
        /**
         * Whenever the area's hierarchy changes, the full bevel is used while the main frame is
         * visible and the reduced border otherwise.
         */
        public void hierarchyChanged(HierarchyEvent e) {
            if (appManagerFrame.isVisible()) {
                appArea.setBorder(bevelBorder);
            } else {
                appArea.setBorder(someBorder);
            }     
        }
    }

    private HierarchyListener hl1 = new ChangeBorderHierarchyListener();
    
    /**
     * Wraps another border and hides its top, left and right sides, keeping only the bottom.
     */
    class SomeBorder implements Border {
        Border border;
        SomeBorder (Border b) {
            border = b;
        }
        public boolean isBorderOpaque() {
            return border.isBorderOpaque();
        }    
        /**
         * The wrapped border is painted larger than the component, stretched outwards by its own
         * insets, so its top, left and right edges fall outside the visible area.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            border.paintBorder(c, g, 
                    x - border.getBorderInsets(c).left,
                    y - border.getBorderInsets(c).right, 
                    width + (border.getBorderInsets(c).left + border.getBorderInsets(c).right),
                    height + border.getBorderInsets(c).top);
        }     
        /**
         * Only the wrapped border's bottom inset is kept, so the panel's contents reach its top,
         * left and right edges.
         */
        public Insets getBorderInsets(Component c) {
            Insets i = border.getBorderInsets(c);
            i.top = 0;
            i.left = 0;
            i.right = 0;
            return i;
        }     
    }

    private WindowListener appWindowListener = new AppWindowListener();

    /**
     * AppWindowListener
     */
    private class AppWindowListener extends WindowAdapter {

        /**
         * When a separate window closes, every WindowDragger is taken off its menu bar and this
         * listener unregisters itself from the frame.
         */
        public void windowClosed(WindowEvent e) {
            
            JFrame f = (JFrame) e.getSource();
            JMenuBar menuBar = f.getJMenuBar();
            
            if (menuBar != null) {
                MouseListener mouseListeners[] = menuBar.getMouseListeners();
                for (int x = 0; x < mouseListeners.length; x++) {
                    if (mouseListeners[x] instanceof WindowDragger) {
                        menuBar.removeMouseListener(mouseListeners[x]);
                    }
                }
                MouseMotionListener mouseMotionListeners [] = menuBar.getMouseMotionListeners();
                for (int x = 0; x < mouseMotionListeners.length; x++) {
                    if (mouseMotionListeners[x] instanceof WindowDragger) {
                        menuBar.removeMouseMotionListener(mouseMotionListeners[x]);
                    }
                }
            }
            f.removeWindowListener(this);
        }
    }

    /**
     * Constructor. creates menu manager
     *
     */
    public AppManager() {
        // Self reference handed to window manager events; stop() clears it.
        appManager = this;
        // NMResources is loaded for the default locale with this class's loader; a bundle or label
        // key that cannot be found throws from the constructor.
        resources = ResourceBundle.getBundle(
                "com.jalnovel.optical.nodalmanager.NMResources",
                Locale.getDefault(),
                getClass().getClassLoader());
        
        try {
            // If the title format key cannot be found, "{0} - {1}" is used, so NE name NE-1 and
            // base name Base give the title NE-1 - Base.
            titleFormat = bundle.getFormat("NodalManager.title.Format");
        } catch (MissingResourceException e) {
            titleFormat = new MessageFormat("{0} - {1}");
        }
        newWindowAction.putValue(Action.NAME, resources.getString("Open in new window"));
        // Stays disabled until setCurrentApplicationTab selects an app that may open in a new
        // window.
        newWindowAction.setEnabled(false);
        newWindowAction.putValue(Action.MNEMONIC_KEY, resources.getObject("mnemonic_open_in_new_window"));
        dockingAction.putValue(Action.NAME, resources.getString("Dock this window"));
        dockingAction.putValue(Action.MNEMONIC_KEY, resources.getObject("Dock mnemonic"));
        dockingPopupMenu.add(dockingAction);
        nodalWindowHandler = new NodalWindowHandler();
        
        // Events from the window manager reach the same listeners as the tab events raised here.
        windowManager.addNodalWindowManagerListener(nodalWindowHandler);
        
        // Used by startDefaultApps for startup keys that match no application.
        noActionFormat = new MessageFormat(resources.getString("STARTUP_KEY_NOT_FOUND.FORMAT"));
        
        // A heavyweight popup is not hidden behind heavyweight components.
        dockingPopupMenu.setLightWeightPopupEnabled (false);
        
        // Tooltips stay up for as long as the pointer rests, as the dismiss delay is the largest
        // int.
        ToolTipManager.sharedInstance().setDismissDelay (Integer.MAX_VALUE);
    }

    /**
     * Nodal Manager product described here.
     *
     * @see com.jalnovel.optical.nodalmanager.interfaces.Product
     */
    public Product getProduct() {
        return product;
    }

    /**
     * Get the productI
     */
    public ProductI getProductI() {
        return productI;
    }

    private void debug (String arg) {
        if (debug)
            System.err.println("DEBUG> " + arg);
    }

    /**
     * @see #unsetTabChangeListener
     */
    private synchronized void setTabChangeListener () {
        // Synchronized with unsetTabChangeListener, and the flag stops a second registration,
        // which Swing would otherwise allow and which would run processTabSelection twice per
        // change.
        if (changeListenerSet)
            return;
        appTabs.addChangeListener(cl1);
        changeListenerSet = true;
    }

    /**
     * @see #setTabChangeListener
     */
    private synchronized void unsetTabChangeListener () {
        // Always removes, whatever the flag says; removing a listener that is not registered does
        // nothing.
        appTabs.removeChangeListener(cl1);
        changeListenerSet = false;
    }

    /**
     * Block each app separately.
     *
     * @param app
     *                Get the block for this app.
     * @return WindowBlock
     */
    private WindowBlock getAppBlock (NodalApplication app) {
        // Each key, including null, gets its own block on first use; HashMap accepts the null key,
        // which stands for the manager when no app is current.
        WindowBlock block = (WindowBlock)appBlockingMap.get(app);
        if (block == null) {
            block = new WindowBlock ();
            appBlockingMap.put(app, block);
        }
        return block;
    }

    /**
     * Update to reflect the current application. This is the action based on
     * what app is chosen. Could be a window.
     *
     * @param app
     *                currentApplication
     */
    private void setCurrentApplicationTab(NodalApplication app) {
        // Needs context, so it only works after initialize(). Besides recording the app, it
        // enables the new window action for eligible apps and shows or hides the parent and main
        // frames' glass panes from the app's block; a null app uses the null-key block.
        currentApplication = app;
        boolean enabled = (app != null && app.isNewWindowEligible());
        newWindowAction.setEnabled(enabled);
        WindowBlock appBlock = getAppBlock (currentApplication);
        JFrame parent = context.getParentFrame(null);
        parent.getGlassPane().setVisible(appBlock.unBlock());
        if (parent != appManagerFrame)
            appManagerFrame.getGlassPane().setVisible(appBlock.unBlock());
    }

    /**
     * The application of the selected tab.
     *
     * @return NodalApplication
     */
    public NodalApplication getCurrentNodalApplicationTab() {
        return currentApplication;
    }

    /**
     * The tabs component when an application is shown, otherwise null.
     *
     * @return JComponent
     */
    public JComponent getComponentForCurrentApp() {
        // Returns the tab pane itself, not the app's own component, and only while some app is
        // current.
        if (currentApplication != null) {
            return appTabs;
        }
        return null;
    }

    /**
     * determines max length of status area strings
     *
     * @param size
     *                length
     */
    public void setStatusAreaSize(int size) {
        // Zero and negative sizes are ignored; initialize() reads the value, so it has to be set
        // before start() to take effect.
        if (size > 0) {
            statusAreaSize = size;
        }
    }

    /**
     * determines max length of status area strings
     *
     * @return int
     */
    public int getStatusAreaSize() {
        return statusAreaSize;
    }

    /**
     * Used to handle action.
     *
     * @param startingPoint
     *                default point for processing cascade windows.
     * @return Point
     * @see WindowManager#processCascadeRequest
     */
    public Point processCascadeRequest(Point startingPoint) {
        return windowManager.processCascadeRequest(startingPoint);
    }

    /**
     * @see WindowManager#processRestoreAllRequest
     */
    public void processRestoreAllRequest() {
        windowManager.processRestoreAllRequest();
    }

    /**
     * @see WindowManager#processMinimizeAllRequest
     */
    public void processMinimizeAllRequest() {
        windowManager.processMinimizeAllRequest();
    }

    /**
     * Set the backgroundMessage property value.
     *
     * @param message (assumed plain text)
     */
    public void setBackgroundMessage(String message) {
        // A null message becomes a single space, which paints as one blank line. The repaint is
        // requested on the tab pane.
        if (message == null) {
            backgroundMessage = " ";
        } else {
            backgroundMessage = message;
        }
        appTabs.repaint();
    }

    public JMenu addEarlyExternalWindow(ExternalWindow externalWindow) {
        // Registers straight with the window manager on the caller's thread, unlike the context's
        // addExternalWindow; the window manager exists from construction, so this works before
        // start().
        return windowManager.addExternalWindow(externalWindow);
    }

    /**
     * Make this app available to the overall manager. Optional.
     * @param externalManager the external manager
     */
    public void setExternalManager(ExternalManagerI externalManager) {
        this.externalManager = externalManager;
    }

    /**
     * new window as an action
     *
     * @return Action
     */
    Action getNewWindowAction() {
        return newWindowAction;
    }

    /**
     * Deactivate the primary app.
     *
     * Handles exceptions.
     *
     * @param app
     *                app to deactivate
     */
    public void deactivateApp(NodalApplication app) {
        // Writes a trace line such as "***Application, deactivate, NE-1, Alarms, <date>" before
        // anything else, even when the app is then skipped, and needs a product to be set.
        if (app == null) return;
        
        //
        // Set the time stamp when deactivation takes place.
        //
        Date dateStamp = new Date ();
        StringBuffer log = new StringBuffer ("***Application, deactivate, ");
        log.append(getProduct().getNEName());
        log.append(", ");
        log.append(app.getTitle());
        log.append(", ");
        log.append(dateStamp.toString());
        
        TraceLog.print(log);
        
        try {
            // An app already Deactivated is skipped; one with no state yet is still deactivated.
            // Exceptions from the app are printed, and then no state is recorded.
            String state = (String)activateStates.get(app);
            if (state != null && !state.equals(ACTIVATED_STATE)) {
                debug ("Tried to deactivate twice: " + app.getTitle());
                return;
            }
            debug ("deactivate-" + app.getTitle());
            app.deActivate();
            activateStates.put(app, DEACTIVATED_STATE);
        } catch (Exception ex) {
            try {
                System.err.println(
                        "Exception occured deactivating nodal app:" + app.getTitle()
                        );
            } catch (Exception ex2) {
                System.err.println(
                        "Exception occured deactivating nodal app" + app
                        );
            }
            ex.printStackTrace();
        }
    }

    /** Close the application
     * 
     * @param app
     */
    
    public void closeApplication(NodalApplication app){
    		
    	// Does nothing before start() or after stop(), when context is null; otherwise the context
    	// closes the app's window or tab.
    	if (context != null) {
    		System.out.println("context is not null");
    		context.closeApplication(app);
    	}
    	
    }
    
    /**
     * Close application.
     *
     * @param app
     *                Close this app
     */
    public void closeApp(NodalApplication app) {
    	// Same state rule as deactivateApp, but the app is asked to close: one already Deactivated
    	// is skipped, and a successful close records Deactivated.
    	if (app == null) return;
    	
    	try {	
    		String state = (String)activateStates.get(app);
    		if (state != null && !state.equals(ACTIVATED_STATE)) {
    			debug ("Tried to close: " + app.getTitle());
    		        return;
    		}
    		debug ("closeApp-" + app.getTitle());
    		app.closeApp();
    		activateStates.put(app, DEACTIVATED_STATE);
	} catch (Exception ex) {
            try {
                System.err.println(
                "Exception occured closing nodal app:" + app.getTitle()
                );
            } catch (Exception ex2) {
                System.err.println(
                "Exception occured closing nodal app" + app
                );
            }
            ex.printStackTrace();
	}
    }
    /**
     * status message model
     *
     * @return DefaultComboBoxModel
     */
    DefaultComboBoxModel getStatusMessageModel() {
        return dcbm;
    }

    /**
     * init stuff that all UI styles need
     *
     * @exception Exception
     */
    private void initialize() throws Exception {
        // Order matters here: the context comes first because the help listener, window manager,
        // model and applications all receive it, and menus are activated only after every
        // application exists.
        context = new DefaultManagerContext();
        //
        // Help key on each tab is registered
        //
        helpKeyListener = new HelpKeyListener(context);
        // The help key listener works only while the tab pane has focus, which TabChangeListener
        // and forcedTabSelection request.
        appTabs.addKeyListener(helpKeyListener);

        //
        // Set icon image
        //
        appManagerFrame.setIconImage(product.getImage());

        //
        // Set title
        //
        appManagerFrame.setTitle(getFormattedTitle());
        // 
        // menus
        //
        menuManager.getMenuBar(this);
        // The window manager receives the context before any application can be placed in a
        // window.
        windowManager.create(context);
        // configurable status area size
        dcbm = new SizedComboBoxModel(statusAreaSize);

        //
        // Status panel
        //
        statusPanel = new StatusPanel(externalManager != null, dcbm);
        statusPanel.setStatusAreaSize(statusAreaSize);
        
        // The same help id is given to the status panel and, as the method name says, to all its
        // parts.
        HelpSystem.setHelpIDForAll(statusPanel, "sm.base.r2.nodalstatus.area");
        
        // The model is loaded, created and given the menu change listener before the applications
        // load, because the applications are read from its startup data.
        loadNodalModel();
        nodalModel.create(context);
        if (nodalModel instanceof NodalModelPropertyChangeI) {
            NodalModelPropertyChangeI nmpcs = (NodalModelPropertyChangeI)nodalModel;
            nmpcs.addPropertyChangeListener(
                    "MENUCHANGE",
                    pcl
                    );
        }
       
        // loadApplications instantiates the classes; createAll then creates them, dropping any
        // whose create throws.
        loadApplications();
        createAll();

        // The menu manager's actions reach processAction through al1 from here on.
        menuManager.addActionListener(this, al1);
        menuManager.setWindowManager(windowManager);
        menuManager.activate();

        // NodalModel stuff
        if (objectNavigator != null) {
            objectNavigator.activate();
        }

        // The model is activated last, after the navigator.
        nodalModel.activate();
    }

    private String getFormattedTitle() {
        // Needs a product, so it can only run after setProduct.
        return titleFormat.format(new Object [] {product.getNEName(), product.getBaseName()});
    }

    /**
     * assembles SINGLE style UI: the title panel above the application
     * panel, with the status panel below.
     */
    private void assembleSingleWindowUI() {
        // The title panel takes row 0 of the application area and a border-less scroll pane row 1;
        // the object navigator, when present, sits to the left in a split pane.
        titlePanel = new TitlePanel();
        appArea.setBorder(bevelBorder);
        appArea.add(
                titlePanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0)
                );
        //
        // Add application panel with scroll pane
        //
        JScrollPane sp = new JScrollPane();
        sp.setBorder (null);
        appArea.add(
                sp,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0)
                );
        // appPanel sits in the scroll pane's viewport; processTheAction and dock() swap what it
        // contains.
        sp.getViewport().add(appPanel);
        // The divider starts 200 pixels from the left.
        if (objectNavigatorComponent != null) {
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            splitPane.setLeftComponent (objectNavigatorComponent);
            splitPane.setRightComponent (appArea);
            splitPane.setDividerLocation (200);
            appManagerFrame.getContentPane().add(
                    splitPane,
                    new GridBagConstraints(0, 0, 1, 1, 1.0,
                            1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0)
                    );
        }
        else
            appManagerFrame.getContentPane().add(
                    appArea,
                    new GridBagConstraints(0, 0, 1, 1, 1.0,
                            1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0)
                    );
        //
        // Add status panel
        //
        appManagerFrame.getContentPane().add(
                statusPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0)
                );
    }

    /**
     * Assemble TABBED, a single frame with the applications in scrollable
     * tabs and the status panel below.
     *
     * @see #getComponentForCurrentApp()
     */
    private void assembleTabbedUI() {
        // currentApps exists only in tabbed style, and several methods use its being null to tell
        // the two styles apart.
        currentApps = new ArrayList();
        //
        // Configure application tabbed panel if incoming UI style is "TABBED"
        //
        appTabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        setTabChangeListener();
        
        // The scroll layout puts the tab row in a viewport child of the pane; before the Java 5
        // class version its view receives the mouse listeners, otherwise the tab pane itself does.
        Component [] coms = appTabs.getComponents();
        for (int x = 0; x < coms.length; x++) {
            if (coms[x] instanceof JViewport) {
                viewport = (JViewport) coms[x];
                Component c = viewport.getView();
                container = (JComponent) c;
                if (jdkVersion < JDK_CLASS_VERSION15) {
                    container.addMouseListener(ml1);
                    container.addMouseMotionListener(mml1);
                    // Turn off tip for now.
                    container.setToolTipText(null);
                } else {
                    appTabs.addMouseListener(ml1);
                    appTabs.addMouseMotionListener(mml1);
                }
            }        
        }

        // Starts with the reduced border; the hierarchy listener then switches between it and the
        // full bevel as the main frame's visibility changes.
        someBorder = new SomeBorder(bevelBorder);
        appArea.setBorder(someBorder);        
        appArea.addHierarchyListener(hl1);
                
        if (objectNavigatorComponent != null) {
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            splitPane.setLeftComponent (objectNavigatorComponent);
            splitPane.setRightComponent (appArea);
            splitPane.setDividerLocation(200);
            appManagerFrame.getContentPane().add(
                    splitPane,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0)
                    );
        } else
            appManagerFrame.getContentPane().add(
                    appArea,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0)
                    );
        //
        // Add status panel
        //
        appManagerFrame.getContentPane().add(
                statusPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)
                );
    }

    /**
     * Property change listener attached to the NodalModel for "MENUCHANGE"
     */
    private PropertyChangeListener pcl = new MyPropertyChangeListener ();

    /**
     * Implementation
     */
    private class MyPropertyChangeListener implements PropertyChangeListener {
        /**
         * The menu bar is rebuilt on the event dispatch thread, at once when already there.
         */
        public void propertyChange(final PropertyChangeEvent evt) {
            class MyRunnable implements Runnable {
                public void run () {
                    rebuildMenuBar();
                }
            }
            final Runnable runnable = new MyRunnable ();
            if (EventQueue.isDispatchThread())
                runnable.run();
            else
                EventQueue.invokeLater(runnable);
            }
    }

    /**
     * load the nodal model
     */
    private void loadNodalModel() throws NodalManagerException {
        // The model class is loaded by name through the product's class loader and needs a public
        // no-argument constructor; any failure, including a linkage error, becomes a
        // NodalManagerException naming the class.
        String name = product.getNodalModelClassName();

        //
        // NodalModel
        //
        try {
            nodalModel = (NodalModel) Class.forName(name, true, product.getClass().getClassLoader())
            .newInstance();
        } catch (Exception ex) {
            throw new NodalManagerException("Unable to load Nodal Model: "
                    + name + " - " + ex.getMessage());
        } catch (LinkageError err) {
            throw new NodalManagerException("Unable to load Nodal Model: "
                    + name + " - " + err.getMessage());
        }

        // A null navigator name leaves objectNavigator and its component null, so the layout
        // methods add no split pane.
        String navigator = nodalModel.getObjectNavigator();
        //
        // Allow nodal app to run without object navigator
        //
        if (navigator == null)
            return;
        //
        // ObjectNavigator
        //
        try {
            // The navigator is loaded by Class.forName with this class's loader, not the
            // product's.
            objectNavigator = (ObjectNavigator) Class.forName(navigator)
            .newInstance();
        } catch (Exception ex) {
            throw new NodalManagerException("Unable to load Object Navigator: "
                    + navigator + " - " + ex.getMessage());
        } catch (LinkageError err) {
            throw new NodalManagerException("Unable to load Object Navigator: "
                    + navigator + " - " + err.getMessage());
        }
        objectNavigatorComponent = objectNavigator.getComponent();
    }

    /**
     * loads the application from the NodalModel
     *
     * @see NodalModel#getNodalApplicationStartupData
     */
    private void loadApplications() throws Exception {

        // Entries with a null key are skipped, and one that fails to load is logged and left out,
        // so nodalApplications can be shorter than the startup data. A null array from the model
        // aborts start-up.
        NodalApplication nodalApp = null;
        String className = null;
        NodalApplicationStartupI[] startupData = nodalModel
        .getNodalApplicationStartupData();
        if (startupData == null) {
            throw new NodalManagerException(
            "null returned from NodalModel.getNodalApplicationStartupData()");
        } else {
            List temp = new ArrayList();
            for (int x = 0; x < startupData.length; x++) {
                if (startupData[x].getKey() == null) {
                    System.err.println("null returned from startupData.getKey() for app: " +
                            startupData[x].getTitle());
                    continue;
                }
                
                try {
                    className = startupData[x].getFullyQualifiedNodalApplicationClassName();
                    nodalApp = loadNodalApplication(className);
                    //
                    // Place the startupData in the nodalApp
                    //
                    nodalApp.setNodalApplicationStartupI(startupData[x]);
                    // The menu actions are bound to the new instance before anything can fire
                    // them.
                    setNodalApplicationForAction(nodalApp);
                    temp.add(nodalApp);
                    appsToProgressBar.put(nodalApp, new NMProgressBar());
                } catch (Exception ex) {
                    System.err.println("An exception ocurred loading app: "  + className);
                    ex.printStackTrace();
                } catch (LinkageError err) {
                    System.err.println("A LinkageError ocurred loading app: "  + className);
                    err.printStackTrace();
                }
                
                if (nodalApp == null) {
                    System.err.println("Unable to load NodalApplication: "
                            + className);
                }
            }
            // The array keeps the order of the startup data.
            nodalApplications = (NodalApplication[]) temp.toArray(new NodalApplication[temp.size()]);
        }
        return;
    }

    /**
     * loads one class
     *
     * @param className
     *                class to load
     * @return NodalApplication
     * @exception Exception
     * @exception LinkageError
     */
    private NodalApplication loadNodalApplication(String className)
    throws Exception, LinkageError {
        // Loads and initialises the class through the product's class loader and needs a public
        // no-argument constructor; a class that does not implement NodalApplication fails with
        // ClassCastException.
        Object obj = null;

        //
        // Load the NodalApplication class
        //
        obj = Class.forName(className, true, product.getClass().getClassLoader()).newInstance();
        return (NodalApplication) obj;
    }

    /**
     * Points the application actions of the menu data to this app.
     *
     * @param nodalApp
     *                @see ApplicationAction
     */
    private void setNodalApplicationForAction(NodalApplication nodalApp) {
        // Binds each ApplicationAction in the static menu data to the given app, which
        // processTheAction later reads back through getApplication(); other actions are left
        // alone. Every entry has to be ApplicationMenuData.
        List staticMenuData = nodalApp.getStaticMenuData();
        if (staticMenuData == null)
            return;
        Iterator i = staticMenuData.iterator();
        while (i.hasNext()) {
            ApplicationMenuData amd = (ApplicationMenuData) i.next();
            Action action = amd.getAction();
            if (action instanceof ApplicationAction) {
                ApplicationAction appAction = (ApplicationAction) action;
                appAction.setNodalApplication(nodalApp);
            }
        }
    }

    /**
     * calls create for all the known remote objects
     */
    private void createAll() {

        // The menu data of every app whose create succeeds is gathered here and installed in one
        // call once all apps exist.
        List fixedApplicationMenuData = new ArrayList();
        List temp = new ArrayList();

        // Done in this order so that applications whose create methods
        // look for data from the nodalModel will be successful when 
        // the nodalModel is initialized before the nodal applications
        menuManager.create(context);
        if (objectNavigator != null) {
            objectNavigator.create(context);
        }

        if (nodalApplications != null) {
            for (int x = 0; x < nodalApplications.length; x++) {
                try {
                    nodalApplications[x].create(context);

                    // collect the menu data of the nodal application
                    List data = nodalApplications[x].getStaticMenuData();
                    if (data != null) {
                        fixedApplicationMenuData.addAll(data);
                    }
                    temp.add(nodalApplications[x]);
                } catch (Exception ex) {
                    try {
                        System.err.println(
                                "An error occured creating app: " +
                                nodalApplications[x].getTitle()
                        );
                    } catch (Exception ex2) {
                        System.err.println(
                                "An error occured creating app: " +
                                nodalApplications[x]
                        );
                    }
                    ex.printStackTrace();
                }
            }
        }
        // Menu data of apps whose create threw is not included.
        menuManager.setFixedAppMenus(fixedApplicationMenuData, true);
        // The array is replaced by the apps whose create succeeded, in their original order.
        nodalApplications = (NodalApplication [])temp.toArray(new NodalApplication[temp.size()]);
    }

    //
    // Handles closing of the manager frame.
    //
    boolean processWindowClosing() {
        // Event type 6 goes to the window handler's listeners first, in both modes.
        NodalWindowManagerEvent managerEvent = new NodalWindowManagerEvent(this, appManager);
        managerEvent.setEventType(6);
        
        getNodalWindowHandler().processNodalWindowManagerEvent(managerEvent);

        // In launcher mode the close always succeeds: the product leaves the launcher's list, the
        // back port gets the frame's message, the frame is removed from the launcher UI and a
        // logout is started.
        if (SiteManager.oneControlLaunch) {
            // myNEList belongs to AppLauncher, hence the lock on it while this product's entry is
            // removed.
            synchronized(AppLauncher.myNEList) {
                AppLauncher.myNEList.remove(productI.toString());
            }
            // With a back port of zero no connection is made; otherwise the frame's message is
            // written to localhost on that port.
            Socket socket = connectToBackPort(appManagerFrame.getBackPortNumber());
            if(socket != null) {
            	sendCloseMessage(socket);
            }
            
            try {
                Thread.sleep(200);
              }
              catch (InterruptedException e) {
            	  System.err.println("Thread Interrupted, problem in sleep " + e);
              }
            
            LauncherUI launcherUI = ((LauncherTnui)Context.getDesktopServicesI()).getLauncherUI();
            launcherUI.removeAppManagerFrame(productI.toString());         
               
            
            //Call Gateway to unregister session
            if (productI != null) {
                // The logout is started only when a ProductI has been set.
                Context.getProductServicesI().startLogout(productI);
            }
            
            if (externalManager != null) {
                externalManager.closeNodalManager(this);
                //
                // Give the session a chance to free up the resources
                try {
                    // After the external manager closes this manager, a garbage collection is
                    // requested and the thread sleeps 2 seconds before returning true.
                    System.gc();
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return (true);
            }
            return (true);
        } else {
            // Outside launcher mode the external manager, when present, takes over the close;
            // without a model the frame is hidden and disposed; otherwise the model decides.
            if (externalManager != null) {
                externalManager.closeNodalManager(this);
                return (true);
            }
            System.out.println("nodalModel is " + nodalModel);
            
            if (nodalModel == null) {
            	appManagerFrame.setVisible(false);
            	appManagerFrame.dispose();
                return true;
            }
            
                // The model's answer becomes the result, so a model that refuses keeps the frame
                // open.
                return(nodalModel.close());
        }
    }

    /**
     * Opens a TCP connection to the given port on localhost; a zero port, an unknown host or an
     * I/O failure gives null after printing the reason.
     */
    private Socket connectToBackPort(int currentAvaiableBackPortNumber) {
        String smAddress = "localhost";

        if (!isNotEmpty(smAddress) || currentAvaiableBackPortNumber==0) {
            return null;
        }

        Socket smSocket = null;
        //  Open a socket connection to the SM backport.
        try {       
            smSocket = new Socket(smAddress, currentAvaiableBackPortNumber);
            return smSocket;            
        } catch (UnknownHostException e) {
            System.err.println("Unknown host.\n" + e.getMessage()); //$NON-NLS-1$
            return null;
        } catch (IOException e) {
            System.err.println("I/O error while connecting to " + smAddress
                    + ':' + currentAvaiableBackPortNumber + '\n' + e.getMessage()); //$NON-NLS-1$
            return null;
        }
        
    }

    private boolean isNotEmpty(String str) {
        return !(str == null || str.trim().length() == 0);
    }
    
    /**
     * Writes the frame's message with no line ending and flushes, then closes the writer and the
     * socket whatever happened; a null message is written as the text null, as PrintWriter does.
     */
    private void sendCloseMessage(Socket clientSocket) {
        PrintWriter smOut = null;
        
        int closeFailures = 0;
        
        try {
            //  Send a message to the SM backport that the session closed.
            smOut = new PrintWriter(clientSocket.getOutputStream(), true);
            smOut.print(appManagerFrame.getMessage());
            smOut.flush();
        } catch (IOException e) {
            System.err.println("I/O error while reading or writing to "
                    + "the SiteManager.\n" + e.getMessage()//$NON-NLS-1$
            );
        } finally {
            if (smOut != null) {
                smOut.close();
            }
            try {
                clientSocket.close();
            } catch (IOException e) {
                ++closeFailures;
            }
        }
    }
    
    
    /**
     * Give the nodal model a chance to stop each nodal application nicely.
     *
     * @param app
     *                NodalApplication to cleanup
     */
    void terminate(NodalApplication app) {
        // Only an app marked TerminateOnClose that is neither in a tab nor in a separate window is
        // removed; every refused case prints why and changes nothing.
        if (nodalApplications == null || nodalApplications.length == 0)
            return;
        if (app == null) {
            return;
        }

        if (!(app instanceof TerminateOnClose)) {
            System.err.println("Cannot terminate an app that does not support it.");
            return;
        }
        if (currentApps.contains(app)) {
            System.err.println("Cannot terminate an app in a tab.");
            return;
        }
        if (windowManager.contains(app)) {
            System.err.println("Cannot terminate an app in a window.");
            return;
        }
        deactivateApp(app);

        // at this point we can call cleanup on the NodalApplication
        boolean found = false;
        // Apps are matched by identity; when found, the array is rebuilt one shorter without it,
        // keeping the order of the others.
        for (int y = 0; y < nodalApplications.length; y++) {
            if (nodalApplications[y] == app) {
                found = true;
            }
        }
        if (found) {
            NodalApplication[] temp = new NodalApplication[nodalApplications.length - 1];
            int idx = 0;
            for (int x = 0; x < nodalApplications.length; x++) {
                if (nodalApplications[x] == app)
                    continue;
                temp[idx] = nodalApplications[x];
                idx++;
            }
            nodalApplications = temp;
        }
        // The progress bar and menu data go before the app's own cleanUp() runs.
        appsToProgressBar.remove(app);
        menuManager.removeMenuData(app.getStaticMenuData());
        app.cleanUp();
    }

    public boolean isStopped () {
        return isStopped;
    }
    /**
     * Terminate the manager and any nodal applications.
     */
    public void stop() {
        // Set first so later calls to closeApplication return at once.
        isStopped  = true;
        
        try {
            // Clears every busy flag and hides the glass panes; any exception is ignored, as the
            // manager is shutting down.
            getContext().setBusyAll(false);
        } catch (Exception ex) {}
        if (nodalModel instanceof NodalModelPropertyChangeI) {
            NodalModelPropertyChangeI nmpc = (NodalModelPropertyChangeI)nodalModel;
            nmpc.removePropertyChangeListener("MENUCHANGE", pcl);
        }
        // Interrupts every thread made through the context's createThread.
        if (threadGroup != null) {
            threadGroup.interrupt();
        }
        if (menuManager != null) {
            menuManager.cleanUp();
            menuManager.removeActionListener(this, al1);
            al1 = null;
        }
        
        if (dockingPopupMenu != null) {
            dockingPopupMenu.removeAll();
            dockingAction = null;
        }

        // Each app is cleaned up and its slot nulled; an app that throws keeps its slot, and the
        // whole array is dropped afterwards anyway.
        if (nodalApplications != null) {
            for (int x = 0; x < nodalApplications.length; x++) {
                try {
                    nodalApplications[x].cleanUp();
                    nodalApplications[x] = null;
                } catch (Exception ex) {
                    // this app did not clean up properly
                    ex.printStackTrace();
                }
            }
            nodalApplications = null;
            if (currentApps != null) {
                currentApps.clear();
            }
            activateStates.clear();
        }
        if (objectNavigator != null) {
            objectNavigator.cleanUp();
            objectNavigator = null;
        }
        // The model is deactivated and cleaned up after the applications and the navigator.
        if (nodalModel != null) {
            nodalModel.deActivate();
            nodalModel.cleanUp();
            nodalModel = null;
        }

        if (windowManager != null) {
            windowManager.removeNodalWindowManagerListener(nodalWindowHandler);
            windowManager.deActivate();
            windowManager.cleanUp();
        }

        // The application area is taken out of the frame before dispose, and the frame is then
        // forgotten.
        if (appManagerFrame != null) {
            appManagerFrame.setVisible(false);
            appManagerFrame.getContentPane().remove(appArea);
            DefaultGlassPane dfg = (DefaultGlassPane)appManagerFrame.getGlassPane();
            dfg.cleanUp();
            try {
                appManagerFrame.dispose ();
            } catch (Exception ex) {}
            appManagerFrame.removeAll();
            appManagerFrame = null;
        }
        appTabs.removeKeyListener(helpKeyListener);
        unsetTabChangeListener(); // need to unset this because the tabs are removed below.
        appTabs.removeAll();
        cl1 = null;        
        if (container != null) {
            container.removeMouseListener(ml1);
            container.removeMouseMotionListener(mml1);
        }
        ml1 = null;
        mml1 = null;
        if (helpKeyListener != null) {
            helpKeyListener.cleanUp();
            helpKeyListener = null;
        }
        if (statusPanel != null) {
            statusPanel.cleanUp();
            statusPanel = null;
        }
        if ( appArea != null ) {
            appArea.setBorder(null);
            appArea.removeHierarchyListener(hl1);
            hl1 = null;
            someBorder = null;
        }
        // From here most fields are null, so the instance cannot be started or used again.
        appsToProgressBar.clear();
        appBlockingMap.clear();
        bevelBorder = null;
        menuManager = null;
        windowManager = null;
        context = null;
        dcbm = null;
        threadGroup = null;
        appManager = null;
        nodalWindowHandler = null;
        appArea = null;
        appTabs.getUI().uninstallUI(appTabs);
        
        appTabs = null;
        newWindowAction = null;
        currentUIStyle = null;
    }

    /**
     * Starts the manager.
     *
     * @exception Exception
     */
    public void start() throws Exception {
        // Starts the manager and then its startup applications.
        start(true);
    }
    /**
     * Starts the manager.
     *
     * @param startApps Starts user apps, true, otherwise no
     * @exception Exception
     */
    public void start (boolean startApps) throws Exception {
        // setProduct must have been called; setUIStyle and setStatusAreaSize, when used, have to
        // come before this call.
        if (product == null) {
            throw new IllegalArgumentException("Product has not been set");
        }

        initialize();

        //
        // At this point, the loading and creating of applications has taken
        // place.
        //
        if (currentUIStyle == TABBED_WINDOW) {
            assembleTabbedUI();
        }
        if (currentUIStyle == SINGLE_WINDOW) {
            assembleSingleWindowUI();
        }
        // The main menu bar is built only after the layout is assembled, then installed on the
        // frame.
        menuManager.buildMenuBar(this);
        appManagerFrame.setJMenuBar (menuManager.getMenuBar(this));
        if (startApps)
            startDefaultApps();
    }

    /**
     * start the 'default' apps for this module
     *
     * @see Product#getStartupApplicationKeys
     */
    public void startDefaultApps() {
        // Default menu names are recorded on the caller's thread first; then a background thread
        // opens the startup apps, each waiting on the event dispatch thread, so they open in list
        // order.
        setDefaultApps();
        class StartupAppsThread extends Thread {
            StartupAppsThread () {
                super (getFormattedTitle() + "Start Default Apps");
            }
            public void run () {
                Runnable run1 = null;
                String[] apps = product.getStartupApplicationKeys();
                if ( apps == null || apps.length == 0 )
                    return;

                //
                // Start up the apps in the order that they are listed
                // in the startup keys.
                //
                if (SiteManager.oneControlLaunch) {
                    // In launcher mode the first key is replaced: when SiteManager.application is
                    // SLV, releases from 10 up get SLV if the platform supports JavaFX and
                    // NodeInfo otherwise, and older releases get NodeInfo; any other application
                    // gives SiteManager.getApplicationKey().
                    if (SiteManager.application != null && SiteManager.application.equals("SLV")) {
                        if (((TL1Product)productI).getRelease() >= 10) {
                            if (SiteManager.isJavaFXSupportedFromPlatform) {
                                apps[0] = "SLV";
                            }else {
                                apps[0]="NodeInfo";
                            }
                        } else {
                            System.err.println("Release check failed version......");
                            apps[0]="NodeInfo";
                        }
                    } else apps[0]=SiteManager.getApplicationKey();

                } else {
                    // Outside launcher mode every SLV key, compared ignoring case, is dropped and
                    // the rest keep their order.
                    List<String> appList = new ArrayList<String>();
                    for (String app : apps) {
                        if (!app.equalsIgnoreCase("SLV")) {
                            appList.add(app);
                        }
                    }
                    apps = new String[appList.size()];
                    appList.toArray(apps);                    
                }
                for (int x = 0; x < apps.length; x++) {
                    // context becomes null when stop() runs, so the loop ends early if the manager
                    // is stopped meanwhile.
                    if (context == null)
                        return;
                    NodalApplication nodalApp = context.getNodalApplication(apps[x]);
                    if (nodalApp != null) {
                        run1 = new StartupAppRunnable (apps[x]);
                        try {
                            EventQueue.invokeAndWait(run1);
                        } catch (Exception ex) {}
                    } else {
                        // A key with no matching app is reported in the status area, except in
                        // launcher mode.
                        String text = noActionFormat.format(new Object [] {apps[x]});
                        if (context == null)
                            return;
                        if (!SiteManager.oneControlLaunch) {
                            context.addStatusItem(null, text);
                        }
                    }
                }

                //
                // Bring the first app to the front again, unless it is
                // Visualization.
                //
                if (apps.length > 1) {
                    if (context == null)
                        return;
                    NodalApplication nodalApp = context.getNodalApplication(apps[0]);
                    if (nodalApp != null &&
                            nodalApp.isStartupEligible() &&
                            !apps[0].equalsIgnoreCase("Visualization")) {

                        // For a generator app the first generated copy is opened, whose key is the
                        // generator's start key with the digit 1 appended, e.g. PM becomes PM1.
                        if (isGeneratorApp(nodalApp.getStaticMenuData())) {
                            String key = getKeyForGenerator(nodalApp);
                            if (context == null)
                                return;
                            context.activateApplication(key + 1, null);
                            run1= new StartupAppRunnable (key + 1);
                        } else
                            run1 = new StartupAppRunnable (apps[0]);
                        try {
                            // A 200 ms pause comes before the first app is brought forward again;
                            // exceptions from the wait are discarded.
                            Thread.sleep(200);
                            EventQueue.invokeAndWait(run1);
                        } catch (Exception ex) {}
                    }
                }
            }
        }
        Thread t = new StartupAppsThread ();
        t.start();

    }
    
    /**
     * Collects the trimmed titles of the startup apps, leaving out SLV outside launcher mode, and
     * hands them to MenuSimplificationHelper; keys without an app are skipped and a null key list
     * counts as empty.
     */
    private void setDefaultApps() {
        List<String> menuNameList = new ArrayList<String>();
        String[] apps = product.getStartupApplicationKeys();
        if (apps == null)
            apps = new String[0];
        for (String app : apps) {
            if (SiteManager.oneControlLaunch
                    || (!app.equalsIgnoreCase("SLV"))) {
                NodalApplication nodalApp = context.getNodalApplication(app);
            	if (nodalApp != null) {
            		String menuName = nodalApp.getTitle();
            		menuNameList.add(menuName.trim());
            	}
            }
        }
        MenuSimplificationHelper.getInstance().setDefaultApplication(menuNameList);
    }

    /**
     * Opens an app by key through the context; startDefaultApps runs it on the event dispatch
     * thread and waits for it.
     */
    class StartupAppRunnable implements Runnable {
        String key;
        StartupAppRunnable (String key) {
            this.key = key;
        }
        public void run() {
            context.activateApplication(key, null);
        }
    }
    /**
     * Does this app have a GenerateAction in its menu data?
     */
    private boolean isGeneratorApp (List actions) {
        // True when any menu entry's action is a GenerateAction; entries are cast to
        // ApplicationMenuData.
        if (actions == null || actions.isEmpty())
            return false;
        Iterator i = actions.iterator();
        while (i.hasNext()) {
            ApplicationMenuData amd = (ApplicationMenuData) i.next();
            if (amd.getAction() instanceof GenerateAction)
                return true;
        }
        return false;
    }

    /**
     * Key of the first GenerateAction of a generator app.
     */
    private String getKeyForGenerator (NodalApplication nodalApp) {
        // Returns the start key of the first GenerateAction in the menu data, or an empty string
        // when there is none.
        if (nodalApp.getStaticMenuData() == null || nodalApp.getStaticMenuData().isEmpty())
            return "";
        Iterator i = nodalApp.getStaticMenuData().iterator();
        while (i.hasNext()) {
            ApplicationMenuData amd = (ApplicationMenuData) i.next();
            if (amd.getAction() instanceof GenerateAction) {
                GenerateAction ga = (GenerateAction)amd.getAction();
                NodalApplicationStartupI startData = ga.getStartData();
                return startData.getKey();
            }
        }
        return "";
    }

    /**
     * Sets the product shown by this manager.
     *
     * @param product
     *                Product
     * @see com.jalnovel.optical.nodalmanager.interfaces.Product
     */
    public void setProduct(Product product) {
        // Must be called before start(). The product's background message replaces the current one
        // only when it is non-empty; the frame's icon and title are set here and again in
        // initialize().
        this.product = product;
        String message = product.getBackgroundMessage();
        if (message != null && message.length() > 0) {
            backgroundMessage = message;
        }
        appManagerFrame.setIconImage(product.getImage());
        appManagerFrame.setTitle(getFormattedTitle());
    }
    
    public void setProductI(ProductI productI) {
    	this.productI = productI;
    }

    public boolean isNewWindowEligible() {
        // Asks the product; false while no product is set.
        if (product != null) {
            return product.isNewWindowEligible();
        }
        return false;
    }

    /**
     * jframe
     *
     * @return JFrame
     */
    public JFrame getJFrame() {
        return appManagerFrame;
    }

    /**
     * jframe
     *
     * @return AppManagerFrame
     */
    public AppManagerFrame getAppManagerFrame() {
        return appManagerFrame;
    }

    /**
     * Event processor for internal window manager.
     *
     * @return WindowHandlerI
     */
    public WindowHandlerI getNodalWindowHandler() {
        return nodalWindowHandler;
    }

    /**
     * Provide the ability to call back into the manager for helpful methods.
     *
     * @return ManagerContext
     */
    public ManagerContext getContext() {
        return context;
    }

    /**
     * Is this app a part of this manager?
     *
     * @param app
     *                check for app
     * @return boolean true if part of this manager
     */
    public boolean contains(NodalApplication app) {
        // Compares identity, unlike the context's contains, which uses equals; false before
        // applications are loaded or after stop().
        if (nodalApplications == null) return false;
        for (int x = 0; x < nodalApplications.length; x++) {
            if (nodalApplications[x] == app) return true;
        }
        return false;
    }

    /**
     * Is this window managed by this manager?
     *
     * @param externalWindow
     *                check for window
     * @return boolean true if part of this manager
     */
    public boolean contains(ExternalWindow externalWindow) {
        return windowManager.contains(externalWindow);
    }

    /**
     * Does this application appear in its own window?
     *
     * @param app
     *                check for app
     * @return boolean
     */
    public boolean isAppInSeparateWindow(NodalApplication app) {
        return windowManager.contains(app);
    }

    /**
     * Does this application appear in a tab or window?
     *
     * @param app
     *                NodalApplication
     * @return boolean
     */
    public boolean isAppActive(NodalApplication app) {
        // True for an app in a tab or a separate window. In single window style currentApps is
        // never created, so this returns false there even for a windowed app.
        if (currentApps == null) return false;
        if (currentApps.contains(app)) return true;
        if (windowManager == null) return false;
        if (windowManager.contains(app))
            return true;
        return false;
    }

    /**
     * return an array of nodal application for subclasses to manipulate.
     *
     * @return NodalApplication []
     */
    public NodalApplication[] getNodalApplications() {
        // Returns the field itself, which is replaced whenever apps are added, generated or
        // terminated, so a caller holding it may later see an outdated array.
        return nodalApplications;
    }

    /**
     * Set the UIStyle for the AppManager. Window style or Tabbed window style.
     *
     */
    public void setUIStyle(UIStyleConstant style) {
        // Only read by start(), so calling this afterwards does not change the layout already
        // built.
        currentUIStyle = style;
    }

    /**
     * Runs the action on the event dispatch thread.
     *
     * @param actionEvent
     *                event
     */
    private void processAction(final ActionEvent actionEvent) {
        // Runs processTheAction on the event dispatch thread and returns once it has finished; an
        // exception from the wait itself is discarded.
        class ProcessActionRunnable implements Runnable {

            public void run() {
                processTheAction(actionEvent);
            }
        }
        Runnable processActionRunnable = new ProcessActionRunnable();

        if (SwingUtilities.isEventDispatchThread()) {
            processActionRunnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(processActionRunnable);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Handles a menu or application action.
     *
     * @param actionEvent
     *                event
     */
    private void processTheAction(ActionEvent actionEvent) {
        // Cases are tried in order: generate actions create a new copy, EXIT closes the manager,
        // other non-application actions go to the menu manager, and an ApplicationAction
        // activates, windows or shows its app. Any exception is printed and the rest skipped.
        try {
        Action action = (Action) actionEvent.getSource();
        String command = actionEvent.getActionCommand();

        if (action instanceof GenerateAction ) {
            GenerateAction generateAction = (GenerateAction) action;
            handleGenerateAction(generateAction);
            return;
        }

        // Only the EXIT command is handled here; the menu manager checks and runs every other
        // action of this kind.
        if (!(action instanceof ApplicationAction)) {
            //
            // Launch an application, not in manager.
            //
            if (command.equals ("EXIT")) {
                processWindowClosing();
                return;
            }
            menuManager.fireAction(this, action); // error checking done
            // in here
            return;
        }

        ApplicationAction appAction = (ApplicationAction) action;
        // In tabbed style, an action for the app already current only reactivates it, and
        // activateApp skips an app already Activated.
        if ( currentApps != null && appAction.getApplication() == currentApplication) {
            activateApp(currentApplication);
            return;
        }
        
        NodalApplication application = appAction.getApplication();
        // An app in a separate window is activated and its window brought forward instead of being
        // added to the tabs.
        if (windowManager.contains(application)) {
            activateApp(application);
            windowManager.activate(application);
            return;
        }

        // An app that always opens in a window and is not in the tabs gets its own frame with its
        // menu bar, plus a dragger when it can be docked.
        if (application.isAutoNewWindow() && currentApps != null && ! currentApps.contains(application)){
            windowManager.addNodalApplication(application);
            menuManager.getMenuBar(application);
            JFrame f = windowManager.getFrameForApplication(application);         
            menuManager.buildMenuBar(application);
            if (application.isDockable()) {
                JMenuBar menuBar = menuManager.getMenuBar(application);
                WindowDragger windowDragger = new WindowDragger((WindowManager.WindowManagerFrame)f);
                menuBar.addMouseListener(windowDragger);
                menuBar.addMouseMotionListener(windowDragger);
            }
            f.setJMenuBar(menuManager.getMenuBar(application));
            f.validate();
            activateApp (application);
            return;
        }

        JComponent appComponent = application.getComponent();

        // Without a component the menu manager handles the action.
        if (appComponent == null) {
            menuManager.fireAction(this, action); // error checking done
                                                    // in here
            return;
        }

        // The previous app is deactivated and the title cleared before the new one becomes
        // current.
        if (currentApplication != null) {
            deactivateApp(currentApplication);
            appTitle.setText("");
        }

        setCurrentApplicationTab(application);
        JMenuBar localMenuBar = menuManager.getMenuBar(currentApplication);

        menuManager.buildLocalMenuBar(currentApplication);

        if (currentUIStyle == TABBED_WINDOW) {
            unsetTabChangeListener();
            if (currentApps != null && !currentApps.contains(currentApplication)) {
                // Event type 4 goes to the handler's listeners before the tab is added.
                NodalWindowManagerEvent event = new NodalWindowManagerEvent(this,this);
                event.setEventType(4);
                event.setNodalApplication(currentApplication);
                nodalWindowHandler.processNodalWindowManagerEvent(event);
                currentApps.add(currentApplication);
                JPanel appPanel = new JPanel(new GridBagLayout());
                // Add application panel with scroll pane
                JScrollPane scroller = new JScrollPane();
                scroller.setBorder(null);

                scroller.getViewport().add(appComponent);
                // With menus, the menu bar row is padded 20 pixels taller and the separator 5;
                // without menus the scroll pane takes row 0 alone.
                if ( localMenuBar.getMenuCount() > 0 ) {
                    appPanel.add( localMenuBar,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 20 ));

                    appPanel.add( new JSeparator(),
                            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 5));

                    appPanel.add(scroller,
                            new GridBagConstraints(0, 2, 1, 1,
                            1.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                } else {
                    appPanel.add(scroller,
                            new GridBagConstraints(0, 0, 1, 1,
                            1.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                }
                appTabs.addTab(currentApplication.getShortTitle(), new CloseIcon(14), appPanel, currentApplication.getTitle());

                // (Re-)add the tabs to the application area
                appArea.remove(appTabs);
                appArea.add(
                        appTabs,
                        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                                0, 0));
                appArea.revalidate();
                appArea.repaint();
                newWindow = false;
                // The new tab is at the end; forcedTabSelection selects it later with the change
                // listener off.
                forcedTabSelection(appTabs.getTabCount() - 1);

            } else {
                forcedTabSelection(currentApps.indexOf(currentApplication));
            }
            setTabChangeListener();
        }

        // In single window style the app replaces whatever appPanel held and its full title goes
        // in the title label.
        if (currentUIStyle == SINGLE_WINDOW) {
            appTitle.setText(currentApplication.getTitle());
            appPanel.removeAll ();
            if ( localMenuBar.getMenuCount() > 0) {
                appPanel.add(localMenuBar,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                GridBagConstraints.WEST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 0, 0), 0, 0));
                appPanel.add(new JSeparator(), new GridBagConstraints(0, 1, 1,
                        1, 1.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                        0, 0));
                appPanel.add(appComponent, new GridBagConstraints(0, 2, 1, 1,
                        1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            } else {
                appPanel.add(appComponent, new GridBagConstraints(0, 0, 1, 1,
                        1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            }
            appPanel.revalidate();
        }

        // The frame is laid out again before activateApp, which skips an app that has a recorded
        // state while the frame content is not showing.
        appManagerFrame.validate();
        appManagerFrame.repaint();
        activateApp(currentApplication);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Force tab selection.
     *
     * @param index int
     */
    private void forcedTabSelection (final int index) {
        // Out of range indexes are ignored, e.g. -1 when the app is not in currentApps.
        if (index < 0 || index > appTabs.getTabCount() - 1)
            return;
        class ForcedTabSelectionRunnable implements Runnable {
            public void run() {
                unsetTabChangeListener();
                appTabs.setSelectedIndex(index);
                Rectangle r1 = appTabs.getUI().getTabBounds(appTabs,index);
                viewport.scrollRectToVisible(r1);
                if (index == 0)
                    viewport.setViewPosition(new Point(0,0));
                appTabs.requestFocus();
                setTabChangeListener();
            }
        }

         final Runnable forcedTabSelectionRunnable = new ForcedTabSelectionRunnable();
         // From the event dispatch thread, a helper thread waits 100 ms and then runs the
         // selection through invokeAndWait, so it happens after the current event finishes; from
         // any other thread the caller waits for it directly.
         if (SwingUtilities.isEventDispatchThread()) {
             Thread t = new Thread () {
                 public void run() {
                     try {
                         Thread.sleep(100);
                         try {EventQueue.invokeAndWait(forcedTabSelectionRunnable);
                         } catch (Exception ex) {}
                     } catch (Exception ex) {}
                 }
             };
             t.start();
         } else {
             try {EventQueue.invokeAndWait(forcedTabSelectionRunnable);
             } catch (Exception ex) {}
         }
    }

    /**
     * Handle the generate action.
     *
     * @param generateAction action
     * @exception Exception
     */
    private void handleGenerateAction(GenerateAction generateAction)
    throws Exception {
        // Makes a new numbered copy of an application, up to the action's limit; e.g. with a
        // maximum of 3 and a current count of 3 nothing happens, while a count of 2 makes copy 3.
        NodalApplicationStartupI startData = generateAction.getStartData();
        int currentCount = generateAction.getCurrentCount();
        int maxCount = generateAction.getMaxCount();

        if (currentCount >= maxCount) {
            return;
        }

        NodalApplication nodalApplication = loadNodalApplication(startData
                .getFullyQualifiedNodalApplicationClassName());
        nodalApplication
        .setNodalApplicationStartupI(startData);

//      increase the allowed number
        generateAction.setCurrentCount(generateAction.getCurrentCount() + 1);
        // The count after incrementing becomes the suffix, so the first copy is 1.
        int suffix = generateAction.getCurrentCount();

        GeneratedApplicationWrapper wrapper = new GeneratedApplicationWrapper(
                nodalApplication, suffix);

        //re-set the nodal application in the generated app.
        if (nodalApplication instanceof GeneratedApp)
            ((GeneratedApp)nodalApplication).setNodalApplication(wrapper);

        // make the application actions of the menu data point to the wrapper
        setNodalApplicationForAction(wrapper);

        // add a suffix to the names and mnemonics of the menu items
        suffixApplicationKeys(nodalApplication, suffix);
//      add the menu items to the manager
        menuManager.setFixedAppMenus(nodalApplication.getStaticMenuData(), false);

        // add the progress bar
        NMProgressBar bar = new NMProgressBar();
        // The progress bar and the array entry are keyed by the wrapper.
        appsToProgressBar.put(wrapper,bar);

        // configure manager data structures
        NodalApplication [] temp2 = new NodalApplication[nodalApplications.length + 1];
        System.arraycopy(nodalApplications, 0, temp2, 0, nodalApplications.length);
        temp2[temp2.length - 1] = wrapper;
        nodalApplications = temp2;

        // setup the NodalApplication
        nodalApplication.create(context);

        // run the application actions of the new app
        Iterator menuIterator = wrapper.getStaticMenuData()
        .iterator();
        // As in startApplication, each ApplicationAction of the new copy is run through
        // processAction, which opens it.
        while (menuIterator.hasNext()) {
            Object menuObj = menuIterator.next();
            DefaultApplicationMenuData amd = (DefaultApplicationMenuData) menuObj;
            Action act = amd.getAction();
            if (act instanceof ApplicationAction) {
                ApplicationAction aa = (ApplicationAction)act;
                // create an ActionEvent from this action...
                // do the processAction

                ActionEvent ae = new ActionEvent(aa, 5, (String) aa.getValue(Action.ACTION_COMMAND_KEY));
                processAction(ae);
            }
        }
    }

    /**
     * Appends the suffix to the name of each application action in the menu
     * data of the nodal application and uses it as the mnemonic.
     *
     * @param app Launch this nodal app
     * @param suffix key appender
     */
    private void suffixApplicationKeys (NodalApplication app, int suffix) {
        // Appends the suffix in brackets to each application action name and uses it as the
        // mnemonic, e.g. suffix 3 turns Alarms into Alarms (3) with mnemonic 3; only
        // ApplicationActions with an action command are changed.
        List staticData = app.getStaticMenuData();
        if (staticData == null)
            return;

        Iterator i = staticData.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            if (!(obj instanceof ApplicationMenuData)) {
                continue;
            }
            ApplicationMenuData amd = (ApplicationMenuData)obj;
            Action action = amd.getAction();

            //
            // Get the title of the app and append the suffix and assign it to
            // the JMenuItem
            //
            if (action != null && action instanceof ApplicationAction) {
                String theKey = (String)action.getValue(Action.ACTION_COMMAND_KEY);
                if (theKey != null) {
                    String name = (String)action.getValue(Action.NAME);
                    name += " (" + suffix + ")";
                    // Suffix 10 keeps (10) in the name but gets mnemonic 0.
                    if (suffix == 10)
                        suffix = 0;
                    action.putValue(Action.NAME, name);
                    action.putValue(Action.MNEMONIC_KEY, "" + suffix);
                }
            }
        }
    }

    /**
     * Activate app
     *
     * @param application NodalApplication
     */
    private void activateApp(final NodalApplication application) {
        
        // A null app is ignored; otherwise a trace line such as "***Application, activate, NE-1,
        // Alarms, <date>" is written even when the activation is then delayed or skipped.
        if (application == null) return;
        
        //
        // Set the time stamp when activation takes place.
        //
        Date dateStamp = new Date ();
        StringBuffer log = new StringBuffer ("***Application, activate, ");
        log.append(getProduct().getNEName());
        log.append(", ");
        log.append(application.getTitle());
        log.append(", ");
        log.append(dateStamp.toString());
        
        TraceLog.print(log);
        
        class ActivateAppRunnable implements Runnable {
            public void run() {
                try {
                    String state = (String)activateStates.get(application);
                    // An app with a recorded state is not activated while the main frame's content
                    // is hidden; one never activated before is activated regardless.
                    if ( state != null && !getJFrame().getContentPane().isShowing())
                        return;
                    if (state != null && !state.equals(DEACTIVATED_STATE)) {
                        debug ("Tried to activate app twice: " + application.getTitle());
                        return;
                    }
                    
                    debug ("activate-" + application.getTitle());

                    // Only apps in the main frame show their progress bar in the main status
                    // panel.
                    if (!windowManager.contains(application))  // not a window
                        statusPanel.setProgressBar(context.getProgressBar(application));
                    
                    // The state is recorded before activate() runs, so a nested call during
                    // activation sees Activated and returns.
                    activateStates.put(application, ACTIVATED_STATE);
                    application.activate();
                } catch (Exception ex) {
                    ex.printStackTrace(System.err);
                }
            }
        }
        final Runnable runMe = new ActivateAppRunnable ();
        // During an undock drag only the last app asked for is remembered; mouseReleased activates
        // it later.
        if (delayedActivation) {
            delayedApp = application;
            return;
        }
        delayedApp = null;
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(runMe);
        } else {
            runMe.run();
        }
    }

    /**
     * Responds to when user moves mouse over the tabs, implements
     * a tooltip showing full application name, or "close", when the mouse
     * is over the close icon.
     *
     * @param mouseEvent
     */
    private void processMoved(MouseEvent mouseEvent) {

        // Only used before the Java 5 class version; newer JVMs get their tips from
        // MyTabbedPane.getToolTipText.
        if (jdkVersion >= JDK_CLASS_VERSION15) {
            return;
        }

        // to allow tool tip to be showed when user moves mouse from one icon
        container.setToolTipText (null); 
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        
        for (int x = 0; x < appTabs.getTabCount(); x++) {
            Rectangle r1 = appTabs.getUI().getTabBounds(appTabs,x);
            // Tab bounds are shifted by the viewport position to match the coordinates of the
            // viewport's view, where these listeners sit on older JVMs.
            r1.x += viewport.getViewPosition().x;
            
            CloseIcon icon = (CloseIcon) appTabs.getIconAt(x);
            Rectangle r2 = icon.getRect();
            if (r2 == null) {
                return;
            }
            
            // If the point is inside the tab return the tab description
            if (r1.contains(mouseEvent.getPoint())) {
                container.setToolTipText(locateAppInTabs(appTabs.getTitleAt(x)).getTitle());
            }
            
            // If the point is inside the icon, return Close.
            if (r2.contains(mouseEvent.getPoint())) {
                container.setToolTipText("Close");
            }

        }
    }

    /**
     * Handles the user dragging a nodal application out of the tabbed
     * area to undock it into its own window.
     *
     * @param mouseEvent
     */
    void processDragged(MouseEvent mouseEvent) {
        
        // Undocks the current tab once the pointer has moved far enough, then keeps moving the new
        // window with the pointer until release.
        if (SwingUtilities.isRightMouseButton(mouseEvent))  // Leave the right-click stuff alone.
            return;
        
        if (currentApplication == null) return;
        if (newWindowApp == null && !currentApplication.isNewWindowEligible()) return;
        
        //
        // flag for properly undocking if the drag is too much from the original
        // point
        //
        boolean outside = false;
        Point currPoint = mouseEvent.getPoint();
        
        // A drag without a recorded press point starts measuring from here.
        if (dragStartPoint == null) dragStartPoint = currPoint;
        
        // On the first drag event, move the start point horizontally to the current point
        if (firstDrag) {
            // e.g. a press at x 100 and a first drag event at x 105 move the start point to x 105,
            // so only the vertical offset counts at first; an offset of 1 pixel or less is left as
            // is.
            int diff = currPoint.x - dragStartPoint.x;
            if(Math.abs(diff) > 1) {
                dragStartPoint.x += diff;
            }
        }
        firstDrag = false;
        
        // e.g. start (100, 10) and current (160, 12) give a horizontal offset of 60, more than 50,
        // so the tab is undocked.
        if (Math.abs(currPoint.x - dragStartPoint.x) > DRAG_THRESHOLD) outside = true;
        if (Math.abs(currPoint.y - dragStartPoint.y) > DRAG_THRESHOLD) outside = true;
        Container container = (Container) mouseEvent.getSource();
        Point p2 = container.getLocationOnScreen();
        
        // The pointer's screen position is the source component's screen origin plus the event
        // point.
        p2.x+=currPoint.x;
        p2.y+=currPoint.y;
        
        // Undocking happens only once per drag: processNewWindow moves the app into a window while
        // activation is held back until release.
        if (outside && !newWindow) {
            //
            // Allow the processing of a new window and unhook the application
            //
            newWindow = true;
            newWindowApp = currentApplication;
            delayedActivation =  true;
            processNewWindow(newWindowApp);
        }
        
        // While dragging, the new window follows the pointer's screen position.
        if (newWindow)
            //currently being dragged.
            windowManager.setNodalApplicationLocation(newWindowApp, p2);
    }

    /**
     * True until the first drag event after a release; NewWindowMouseListener.mouseReleased resets
     * it.
     */
    private boolean firstDrag = true;

   
    /**
     * Re-initialize the view point, if the drag gesture is incomplete
     * and you click inside the border control for resize.
     */    
    private void reinitViewPort() {
        // Finds the tab viewport again and re-registers the tab listeners; on newer JVMs they are
        // removed first, so each stays registered once.
        appTabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        Component [] coms = appTabs.getComponents();
        for (int x = 0; x < coms.length; x++) {
            if (coms[x] instanceof JViewport) {
                viewport = (JViewport) coms[x];
                Component c = viewport.getView();
                container = (JComponent) c;
                if (jdkVersion < JDK_CLASS_VERSION15) {
                    container.addMouseListener(ml1);
                    container.addMouseMotionListener(mml1);
                    // Turn off tip for now.
                    container.setToolTipText(null);
                } else {
                    appTabs.removeMouseListener(ml1);
                    appTabs.removeMouseMotionListener(mml1);
                    appTabs.addMouseListener(ml1);
                    appTabs.addMouseMotionListener(mml1);
                }
            }
        }
    }
    
    /**
     * Responds to when user clicks on a tab component.
     *
     * @param mouseEvent
     */
    void processClicked(MouseEvent mouseEvent) {
        // A press on the selected tab's close icon closes that app; a right press inside the
        // selected tab shows its popup; any other press records where a possible drag starts.
        reinitViewPort();
        int tab = appTabs.getSelectedIndex();
        if (tab < 0) return;
        // The icon's stored rectangle is used directly, so on newer JVMs it is shifted into the
        // tab pane's coordinates for the test and shifted back at the end.
        CloseIcon closeIcon = (CloseIcon) appTabs.getIconAt(tab);
        Rectangle rect = closeIcon.getRect();
        if (rect == null) {
            return;
        }
        if (jdkVersion >= JDK_CLASS_VERSION15) {
            rect.x -= viewport.getViewPosition().x;
        }

        if (rect.contains(mouseEvent.getPoint())) {
            // The change listener is off so the removal below does not run processTabSelection.
            appTabs.removeChangeListener(cl1);
            if (appTabs.getTabCount() > 0) {
                NodalApplication prevApp = locateAppInTabs(appTabs.getTitleAt(tab));
                // closeApp() rather than deactivateApp(), so the app is told it is closed and its
                // state becomes Deactivated.
                closeApp(prevApp);
                currentApps.remove(prevApp);
                // fires an event to NodalManagers, the side effect is
                //processTabSelection // occurs.
                NodalWindowManagerEvent event = new NodalWindowManagerEvent(this,
                        this);
                event
                .setEventType(5);
                event.setNodalApplication(prevApp);
                nodalWindowHandler.processNodalWindowManagerEvent(event);

                appTabs.removeTabAt(tab);
                // The tab Swing selects after the removal becomes current and is activated; with
                // no tab left the empty pane leaves the application area.
                int currIdx = appTabs.getSelectedIndex();
                if (currIdx < 0) {
                    // no app to show
                    setCurrentApplicationTab(null);
                    appArea.remove(appTabs);
                    appArea.revalidate();
                    appArea.repaint();
                } else {
                    setCurrentApplicationTab(locateAppInTabs(appTabs
                            .getTitleAt(currIdx)));
                    activateApp(currentApplication);
                }
                // As in the context's closeApplication, a TerminateOnClose app is then removed
                // from the manager.
                if (prevApp instanceof TerminateOnClose) {
                    terminate(prevApp);
                }
            }
            appTabs.addChangeListener(cl1);
        } else {
            if (currentApplication == null)
                return;

            // On older JVMs the tab bounds are shifted into the view's coordinates for the test,
            // and the popup point shifted back into the tab pane's.
            if (SwingUtilities.isRightMouseButton(mouseEvent)) {
                Rectangle bounds = appTabs.getUI().getTabBounds(
                        appTabs,appTabs.getSelectedIndex());
                if (jdkVersion <JDK_CLASS_VERSION15) {
                    bounds.x += viewport.getViewPosition().x;
                }
                
                if (bounds.contains(mouseEvent.getPoint())) {
                    if (jdkVersion < JDK_CLASS_VERSION15) {
                        showPopUp(appTabs,
                            new Point (mouseEvent.getPoint().x - viewport.getViewPosition().x,
                                  mouseEvent.getPoint().y));
                    } else {
                        showPopUp(appTabs,
                                new Point (mouseEvent.getPoint().x,
                                      mouseEvent.getPoint().y));
                    }
                }
            } else {
                // recording this point so we can tell if user has draged the tab
                // far enough, away from the tab.
                dragStartPoint = mouseEvent.getPoint();
            }
        }
        
        if (jdkVersion >= JDK_CLASS_VERSION15) {
            rect.x += viewport.getViewPosition().x;
        }
    }

    /**
     * show popup menu on the location of the cursor.
     *
     * @param parent
     *                component to show it on. ie application.
     * @param p
     *                offset point
     */
    void showPopUp(Component parent, Point p) {

        // The popup is shown only when it has at least one item.
        JPopupMenu popUp = configurePopUp();
        if (popUp.getComponentCount() > 0) {
            popUp.show(parent, p.x, p.y);
        }
    }

    /**
     * returns the popup menu for the current app.
     *
     * @return JPopupMenu
     */
    JPopupMenu configurePopUp() {
        // Needs a current app. The new window action comes first when the app is eligible, then
        // each Action or JComponent in the app's popup data; other entries are ignored. When there
        // is data, a JSeparator is appended to the end of that list before it is read.
        JPopupMenu popup = new JPopupMenu();
        List popupData = currentApplication.getPopupMenuData();
        if (popupData == null) {
            popupData = new ArrayList();
        }
        if (currentApplication.isNewWindowEligible())
            popup.add(newWindowAction);

        //
        // add separator if necessary
        //
        if (popupData.size() > 0 ) {
            popupData.add(new JSeparator());
        }
        //
        // create popupmenu based on data
        //
        Iterator i = popupData.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            if (obj instanceof Action) {
                Action action = (Action) obj;
                popup.add(action);
            } else if (obj instanceof JComponent) {
                JComponent component = (JComponent) obj;
                popup.add(component);
            }
        }
        // Heavyweight, so it is not hidden behind heavyweight components.
        popup.setLightWeightPopupEnabled (false);
        return popup;
    }

    /**
     * 1) Remove old tab 2) create window frame, get menu/menuitem etc 3)
     * restore status area to show app name
     *
     * @return false if no Tab could be found
     * @param app
     *                receive events
     */
    public boolean processNewWindow(NodalApplication app) {
        // Moves a tab's app into its own window. Returns false when the app has no tab; the main
        // status panel's progress bar is cleared either way.
        newWindowApp = app;

        //
        // Remove status panel piece, so app properly cleans up
        //
        statusPanel.setProgressBar(null);

        if (appTabs == null) {
            System.err.println("appTabs=" + appTabs);
            return false;
        }

        int idx = appTabs.indexOfTab(app.getShortTitle());
        // The app is removed from currentApps before the tab lookup is checked, so an app with no
        // tab is still dropped from the list.
        currentApps.remove(app);
        if (idx == -1) {
            return false;
        }
        appTabs.removeTabAt(idx);

        //
        // If the selection moved into the removed position, show that app
        //
        int newIdx = appTabs.getSelectedIndex();
        // When the selection stays on the index just removed, the tab that moved into it becomes
        // current and is activated with its progress bar.
        if (newIdx == idx) {
            setCurrentApplicationTab(locateAppInTabs(appTabs.getTitleAt(newIdx)));
            activateApp(currentApplication);
            statusPanel.setProgressBar(context.getProgressBar(currentApplication));
        }
        windowManager.addNodalApplication(newWindowApp);
        menuManager.getMenuBar(newWindowApp); // makes the next call a bit faster
        JFrame f = windowManager.getFrameForApplication(newWindowApp);
        // The window listener is removed before being added so a reused frame holds it only once.
        f.removeWindowListener(appWindowListener);
        f.addWindowListener(appWindowListener);
        menuManager.buildMenuBar(newWindowApp);
        JMenuBar menuBar = menuManager.getMenuBar(newWindowApp);
        if (newWindowApp.isDockable()) {
            WindowDragger windowDragger = new WindowDragger ((WindowManager.WindowManagerFrame)f);
            menuBar.addMouseListener(windowDragger);
            menuBar.addMouseMotionListener(windowDragger);
        }
        
        // The new window's glass pane reflects the app's busy state.
        WindowBlock appBlock = getAppBlock(newWindowApp);
        f.getGlassPane().setVisible(appBlock.unBlock());
        
        //
        // Unless a drag is in progress, forget the new window app and
        // remove the empty tabs.
        //
        if (!newWindow) {
            newWindowApp = null;
            if (appTabs.getTabCount() == 0) {
                appArea.remove(appTabs);
                appArea.revalidate();
                appArea.repaint();
                setCurrentApplicationTab(null);
            }
        }
        f.setJMenuBar(menuBar);
        
        // In launcher mode the separate window has no menu bar.
        if (SiteManager.oneControlLaunch) {
          f.setJMenuBar(null);
        }
        f.validate();
        return true;
    }

    /**
     * handle tab selections
     *
     * @param changeEvent
     */
    void processTabSelection(ChangeEvent changeEvent) {
        // no tabs to select
        if (appTabs.getSelectedIndex() == -1) {
            // With no tab selected there is no current app, unless an undock drag is running.
            if (!newWindow)
                setCurrentApplicationTab(null);
            return;
        }
        String text = appTabs.getTitleAt(appTabs.getSelectedIndex());
        NodalApplication app = locateAppInTabs(text);
        if (currentApplication == app)
            return;

        // starting a window from a previously started dragged window
        if (newWindowApp == null) {
            deactivateApp(currentApplication);
        } else if (!newWindowApp.equals(currentApplication)) {
            deactivateApp(currentApplication);
        }
        setCurrentApplicationTab(app);
        activateApp(app);
        appManagerFrame.validate();
        appManagerFrame.repaint();
    }

    /**
     * The applications that are in the tabs.
     *
     * @return List of current apps
     */
    public List getCurrentApps() {
        return currentApps;
    }

    /**
     * find nodal app in tabs
     *
     * @return NodalApplication
     * @param title
     *                what is the title of the app we are looking for
     */
    NodalApplication locateAppInTabs(String title) {
        // Matches the short title against the tab apps in tab order; null when none matches, and
        // the title must not be null.
        Iterator i = currentApps.iterator();
        while (i.hasNext()) {
            NodalApplication app = (NodalApplication) i.next();
            if (title.equals(app.getShortTitle()))
                return app;
        }
        return null;
    }

    /**
     * dock an already open windows application
     *
     * @param nodalApplication
     *                application being docked
     */
    public void dockApplication(NodalApplication nodalApplication) {

        // Docking itself is left to the window manager.
        windowManager.dockApplication(nodalApplication);
    }

    /**
     * Allows opening of a tab application in a Window.
     *
     * @param nodalApplication
     *                removed from tabs and placed in new window
     */
    public void openInNewWindow(NodalApplication nodalApplication) {
        // Selects the app's tab with the listener off, moves the app into a window and activates
        // it; the previously current app is deactivated unless its tab was the one moved. Nothing
        // happens when no tab has the app's short title.
        int currIndex = appTabs.getSelectedIndex();
        NodalApplication saveApp = currentApplication;
        for (int x = 0, cnt = appTabs.getTabCount(); x < cnt; x++) {
            String title = appTabs.getTitleAt(x);
            if (title.equals(nodalApplication.getShortTitle())) {
                unsetTabChangeListener();
                appTabs.setSelectedIndex(x);
                setTabChangeListener();
                processNewWindow(nodalApplication);
                activateApp(nodalApplication);
                if (x != currIndex)
                    deactivateApp(saveApp);
                break;
            }
        }
    }

    /**
     * allows app to rebuild the menu bar for the current application.
     */
    public void rebuildMenuBar() {
        // Same as rebuildMenuBar(ToolControl) with no tool control.
        rebuildMenuBar(null);
    }
    
    /**
     * returns the external manager.
     *
     * @return ExternalManagerI
     */
    public ExternalManagerI getExternalManager() {
        return externalManager;
    }
    
    /**
     * Activate this app.
     *
     * @param app start this app.
     */
    public void activateApplication(NodalApplication app) {
        // An empty ApplicationAction bound to the app lets this reuse the path menu selections
        // take through processAction.
        ApplicationAction aa = new ApplicationAction () {
            public void actionPerformed(ActionEvent actionEvent) {}
        };
        aa.setNodalApplication(app);
        
        ActionEvent ae = new ActionEvent(aa, 0, "run same code path");
        processAction(ae);
    }
    
    /**
     * Close all open windows.
     *
     */
    public void closeAll() {
        
        // currentApps is copied first because each closeApplication call removes from it.
        windowManager.closeAll();
        Object [] obj = currentApps.toArray();
        for (int x = 0; x < obj.length; x++) {
            NodalApplication app = (NodalApplication) obj[x];
            if (app == null) continue;
            context.closeApplication(app);
        }
    }

    public Application getApplication(String appKey) {
        // Returns null when no context or no app has the key; an app of another type than
        // NMNodalApplication fails the cast.
        if ( context != null &&
                context.getNodalApplication(appKey) != null)
        return ((NMNodalApplication) context.getNodalApplication(appKey)).getCurrentApplication();
        else return null;
    }
    
    public NMNodalApplication getNodalApplication(String appKey) {
    	// Needs context, so only valid between start() and stop().
    	return (NMNodalApplication) context.getNodalApplication(appKey);
    }
    /**
     * Rebuild the entire menu bar, whenever a change is required to the main 
     * application menu.  
     * 
     * @param toolControl not used
     */
    public synchronized void rebuildMenuBar(ToolControl toolControl) {
        // Synchronized so rebuilds from different threads do not interleave; the
        // LauncherToolControlCraft menu is always inserted at index 1, in launcher mode with the
        // product's UPC parsed as an int.
        menuManager.buildMenuBar(this, false);
        if (SiteManager.oneControlLaunch) {               
            menuManager.getMenuBar(this).add(new LauncherToolControlCraft(this.appManagerFrame, null, true, 
                    Integer.parseInt(((TL1Product)productI).getUPC())).createMenu(true), 1);
        } else {
            menuManager.getMenuBar(this).add(new LauncherToolControlCraft(this.appManagerFrame, null, true).createMenu(true),1);
        }        
    }
}
