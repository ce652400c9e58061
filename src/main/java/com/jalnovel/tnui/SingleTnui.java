/*
 * Runs one managed product in its own tabbed AppManager window. The constructor sets the title,
 * icon and user configuration directory and installs help. initialize then builds the navigation,
 * product, build and window services, publishes them through Context, and creates the controls and
 * a global key dispatcher. loginTo is the working entry point: it logs in through the controller,
 * listens for navigation changes and starts the view manager with a factory-built product. Busy,
 * activity and status calls go to the AppManager's ManagerContext, and exit tears the controls
 * down before ending the JVM.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTableSortHelp;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.optical.sm.desktop.DesktopServicesI;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.optical.sm.nodalmgr.AMD;
import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;
import com.jalnovel.optical.sm.nodalmgr.NMProduct;
import com.jalnovel.optical.sm.nodalmgr.ProductFactoryI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.help.HelpSystemI;
import com.jalnovel.tnui.help.SiteManagerHelpSystem;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.packaging.BuildResourceBundle;
import com.jalnovel.tnui.packaging.BuildServices;
import com.jalnovel.tnui.preferences.NodalMgrPreferenceUtilities;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * TNUI Launching Interface class for TNUI object seperately launched as single object
 */
public final class SingleTnui
implements
        Tnui,
        DesktopServicesI,
        TnuiResource
{
    /**
     * Application key from the command line; if set before loginTo, createViewProduct uses it as
     * the only startup application in place of saved preferences.
     */
    private String cmdLineAppKey = null;

    //= MEMBERS =====================================================================================

    /**
     * The Controller
     */
    private TnuiController controller;

    /**
     * The NavigationServices controller.
     */
    private NavigationServicesSingle navServices;

    private SMProductServices productServices;

    private BuildServicesI buildServices;

    /**
     * These services and the window manager are all created in initialize and handed to
     * SMContextAdapter.
     */
    private SMContextAdapter aContext = null;

    /**
     * The Window Manager
     */
    private SingleWindowManager windowMgr;

    /**
     * The AppManager, or Multi-window, Multi-windowing UI.
     */
    private AppManager viewManager;

    /**
     * The DebugControl
     */
    private DebugControl dc = new DebugControl();

    /**
     * The LoginControl, and LogoutControl
     */
    private LoginControl  lc;

    /**
     * The File and Print Control
     */
    private SingleFileControl  fc;

    /**
     * The Menu Factory
     */
    private LauncherMenuFactory  lmf;

    /**
     * The Edit Control
     */
    private MenuControlI  ec;

    /**
     * The Tool Control
     */
    private ToolControl  tc;

    /**
     * boolean flag to track busy state of UI
     */
    private boolean mbBusyAllActive;

    /**
     * boolean flag to track call-specific busy state of UI
     */
    private boolean mbActivityBusyActive;

    /** The product for this instance. */
    private ProductI theProductI;

    /** The product for this instance of the View clients. */
    private Product theViewProduct;


    //= CLASSES ======================================================================================


    class BusyView
    implements Runnable
    {
        /**
         * True blocks the main frame, false releases it.
         */
        private boolean busy;


        public
        BusyView(boolean toBusy)
        {
            busy = toBusy;
        }


        public void run()
        {
            // Without a ManagerContext the state is only printed to standard output.
            if (getMC() != null)
            {
                getMC().blockMainFrame(null,busy);
            }
            else
            {
                System.out.println("Activity/Busy (not set):"+busy);
            }
        }
    }


    class ForcedLogoutRunnable
    implements Runnable
    {
        /**
         * Handed to NavigationServicesSingle in initialize; it exits when no product exists yet or
         * the product is no longer logged in.
         */
        public void run()
        {
            // exit when there is no product or it is no longer logged in.
            if (theProductI == null || theProductI != null &&
                !theProductI.isLoggedIn())
            {
                exit();
            }
        }
    }


    class NavListener
    implements PropertyChangeListener
    {
        /**
         * Events raised off the event thread are handed to the event queue; events already on it
         * are handled directly.
         */
        public void propertyChange(final PropertyChangeEvent evt)
        {
            if (!EventQueue.isDispatchThread())
            {
                EventQueue.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        navigationChange(evt);
                    }
                });
            }
            else
            {
                navigationChange(evt);
            }
        }


        //--------------------------------------------------------------
        //  package
        //--------------------------------------------------------------


        void
        navigationChange(PropertyChangeEvent evt)
        {
            // Any navigation event that arrives after the product has logged out triggers exit.
            if (!theProductI.isLoggedIn())
            {
                exit();
            }

            NavigationServicesI  nsi = Context.getNavigationServicesI();
            String               propertyName = evt.getPropertyName();

            if (propertyName == "NavigationSelection")
            {
                // When the new selection no longer includes this product, the product's own
                // selection is cleared by passing null.
                if (!nsi.getSelectedProducts().contains(theProductI))
                theProductI.select(null);
            }
            else if (propertyName == "NavigationStateChanged")
            {
                if (!nsi.getAllProducts().contains(theProductI))
                {
                    // the product is gone from the navigation services.
                    exit();
                }
            }
        }
    }


    //= METHODS =====================================================================================


    //-----------------------------------------------------------------------------------------------
    // public
    //-----------------------------------------------------------------------------------------------


    public
    SingleTnui()
    {
        // The presence of this file in the working directory turns on the debug windows.
        final File dev = new File("DevelopmentEnvironment.class");
        if(dev.exists())
        {
            dc.showDebugWindows();
        }

        initializeWidgetUtilities();

        setupHelpSystem();
        initialize();

        // getFrame returns the AppManager's JFrame, creating the manager on first use, so
        // MemoryUtils gets the same frame that startViewManager later shows.
        MemoryUtils.initialize((JFrame)getFrame());

        // The table sort help button is installed only when a help system is available.
        if (HelpSystem.isSupported())
        {
            BasicTableSortHelp.setDefaultHelpAction(createTableSortHelpAction());
        }
    }

    private void setupHelpSystem()
    {
        HelpSystemI hsi =  null;
        // With no packaging support, no help system is set at all.
        BuildResourceBundle pkg = Build.getPackagingSupport();
        if (pkg != null)
        {
            String fqnHelpSystemI = null;
            String helpSupported = null;
            try
            {
                helpSupported = pkg.getString("help.base.supported");
            }
            catch (MissingResourceException e1)
            {
                // a missing help.base.supported property is interpreted as true.
                helpSupported = "true";
            }

            // Boolean.valueOf is true only for "true" in any case, so a value such as "yes" leaves
            // help unset.
            if (Boolean.valueOf(helpSupported))
            {
                try
                {
                    fqnHelpSystemI = pkg.getString("help.base.HelpSystemI");
                    // If the configured class does not give a HelpSystemI, SiteManagerHelpSystem
                    // is used, as it is when the property is missing.
                    Object possibleHSI = Reflection.construct(fqnHelpSystemI);
                    if (possibleHSI instanceof HelpSystemI)
                    {
                        hsi = (HelpSystemI)possibleHSI;
                    }
                    else
                    {
                        hsi = new SiteManagerHelpSystem();
                    }
                }
                // help.base.HelpSystemI is not defined.
                catch (MissingResourceException e)
                {
                    hsi =  new SiteManagerHelpSystem();
                }
            }
        }
        if (hsi != null)
        {
            HelpSystem.setHelpSystem(hsi);
        }
    }

    private void initializeWidgetUtilities() {
        WidgetUtilities.setTitleManagementSystem(bundle.getStringSafely("MainWindow.title"));
        try {
            final ImageIcon oIcon = bundle.getIcon("MainWindow.window icon");
            if (oIcon != null)
            {
                WidgetUtilities.setTitleIcon(oIcon);
            }
        } catch (RuntimeException e) {
            // ignore
        }

        // Builds the configuration directory under user.home: home /home/u with property cfg/app
        // gives /home/u/cfg/app; slashes become the platform separator, and no extra separator is
        // added if the property starts with one.
        final String userHomePath = System.getProperty("user.home");
        StringBuilder path = new StringBuilder(userHomePath);
        try
        {
            String restOfPath = null;
            // A one-control launch reads a different property key for the same path.
            if (SiteManager.oneControlLaunch)
            {
                restOfPath =
                    Build.getPackagingSupport().getString("1C_Integrated.UserConfiguration.path");
            }
            else
            {
                restOfPath =
                    Build.getPackagingSupport().getString("UserConfiguration.path");
            }

            restOfPath = restOfPath.replace('/', File.separatorChar);
            if (!restOfPath.startsWith(File.separator))
            {
                path.append(File.separatorChar);
            }

            path.append(restOfPath);
        }
        catch (MissingResourceException e)
        {
            // Without the property, the directory is user.home itself.
            System.err.println("UserConfiguration.path property not available.\n" +
                               "Instead using user.home path : " + userHomePath);
        }

        File userConfigDir = new File(path.toString());
        if (!userConfigDir.exists())
        {
            // If the directory cannot be created, user.home is used instead.
            if (!userConfigDir.mkdirs())
            {
                System.err.println("Could not create "+path.toString() + "as per the base/support.properties : "+
                                    path.toString() + "\n" +
                                    "Using user.home instead :" + userHomePath);
                userConfigDir = new File(userHomePath);
            }
        }
        // A path that exists as a plain file falls back to its parent directory.
        if (!userConfigDir.isDirectory())
        {
            userConfigDir = userConfigDir.getParentFile();
            System.err.println("The UserConfiguration.path " + path.toString() + "\n" +
                               "is not a directory.  Using parent directory instead:"  +
                               userConfigDir.getAbsolutePath());
        }

        WidgetUtilities.setUserConfigurationPath(userConfigDir.getAbsolutePath());
    }


    /**
     * The Controller
     */
    public TnuiController getController()
    {
        // Created on the first call and reused by every later call.
        if (controller == null)
        {
            controller = new TnuiController(this);
        }
        return controller;
    }


    /**
     * {@inheritDoc}
     */
    public List
    getLoggedInProducts()
    {
        // Answers from the navigation services in Context, not from state held in this class.
        return Context.getNavigationServicesI().getLoggedInProducts();
    }


    //-----------------------------------------------------------------------------------------------
    // private
    //-----------------------------------------------------------------------------------------------

    /**
     * Initialize this SingleTnui. Setup the Services
     */
    private void initialize()
    {
        // initialize context related objects
        navServices     = new NavigationServicesSingle(this, new ForcedLogoutRunnable());
        // Product services are built on the navigation services, and passing getViewManager() to
        // the window manager creates the AppManager here.
        productServices = new SMProductServices(navServices);
        buildServices   = new BuildServices();
        windowMgr       = new SingleWindowManager(this, getViewManager());
        aContext =
            new SMContextAdapter(this, navServices, this, productServices, buildServices,
                                 windowMgr, dc);
        // Publishing the adapter makes these services reachable through the static Context
        // accessors used throughout this class.
        Context.setContext(aContext);

        Utilities.initializePreferences(bundle);


        // Define the Controls...
        lc  = new LoginControl(getController());
        // Each control below attaches to the AppManager frame that was created above.
        fc  = new SingleFileControl(getSourceFrame());
        lmf = new LauncherMenuFactory(false);
        ec  = lmf.getEditControl(getSourceFrame(), null, true);
        tc  = new LauncherToolControlCraft(getSourceFrame(), dc);

        // check key presses for the debug, print and save keystrokes.
        KeyboardFocusManager manager =
            KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(new KeyEventDispatcher()
        {
            public boolean dispatchKeyEvent(KeyEvent e)
            {
                try
                {
                    // Only key presses are checked, by the debug control and by the file control's
                    // print and save checks.
                    if (e.getID() == KeyEvent.KEY_PRESSED)
                    {
                        dc.validateDebugKeyStroke(e);
                        fc.validatePrintKeyStroke(e);
                        fc.validateSaveKeyStroke(e);
                    }
                }
                catch (Throwable t)
                {
                    // An error from any check is logged and swallowed, so that keyboard input
                    // keeps working.
                    Context.logError("SingleTnui: Error in keystroke setup");
                    Context.logError(t);
                }
                // Returning false lets every event continue to normal dispatch; these checks never
                // consume a key.
                return false;
            }
        });
    }


    /**
     * {@inheritDoc}
     */
    public void
    loginDialog(PropertyList  oProfile)
    {
        // Not supported by this launcher; the call is logged as an error rather than thrown.
        Context.logError(new UnsupportedOperationException(
            "Only command-line startup, with a complete set of command line parameters is " +
            "supported."));
    }


    /**
     * {@inheritDoc}
     */
    public boolean
    loginTo(PropertyList  oProfile)
    {
        // The profile's localized node type is mapped back to a product key before the support
        // check.
        final String productType =
            Build.getProductKeyFromLocalizedValue(oProfile.getStringProperty("LoginNodeType"));

        if (!Build.isNodalManagerSupported(productType))
        {
            // An unsupported type gets an error dialog and a false result, with no login attempt.
            final WarningDialog error = OptionDialog.createError(getSourceFrame(),
                bundle.getString("SiteManager.loginError.title"),
                bundle.getString("SiteManager.loginError.message"), Options.OK, Options.ok);
                Utilities.showAndWait(new Runnable()
                {
                    public void run()
                    {
                        error.show();
                    }
                });
            return false;
        }

        theProductI = getController().loginTo(oProfile, false);

        boolean loginSuccess = false;
        try
        {
            // Success needs a product that supports login and reports itself logged in; a null
            // product gives false.
            loginSuccess = theProductI != null && theProductI.isLoginSupported() &&
                           theProductI.isLoggedIn();
    
            if (loginSuccess)
            {
                // listen for navigation changes, in SingleTnui...
                Context.getNavigationServicesI().addNavigationChangeListener(new NavListener());
    
                // select the product in the navigation services
                Context.getNavigationServicesI().selectProductI(theProductI.toString());
    
                // Only after a successful login is the navigation listener added, the product
                // selected by its string form and the view manager started.
                startViewManager(theProductI);
            }
            else
            {
                loginSuccess = false;
                // the login failed; disconnect.
                Context.getNavigationServicesI().disconnect(null);
            }
        }
        catch (RuntimeException re)
        {
            // A runtime failure anywhere in the success path is printed and reported as a failed
            // login.
            loginSuccess =false;
            re.printStackTrace();
        }
        return loginSuccess;
    };


    /**
     * {@inheritDoc}
     */
    public void
    promptConnectAndLogin(PropertyList  oProfile,
                          Frame         frame)
    {
        Context.logError(new UnsupportedOperationException(
            "Only command-line startup, with a complete set of command line parameters is " +
            "supported."));
    }


    /**
     * {@inheritDoc}
     */
    public void
    setBusyAll(boolean  bActive)
    {
        // The two flags suppress each other: while activity is shown, busy-all changes are
        // recorded but not displayed, and the reverse also holds. After setBusyAll(true), a later
        // showActivity(false) posts nothing, so the frame stays blocked.
        mbBusyAllActive = bActive; // hold on to the latest state.
        if (!mbActivityBusyActive)
        {
            // Busy-all is posted through showAndWait, while activity below goes through showLater.
            Utilities.showAndWait(new BusyView(bActive));
        }
    }

    /**
     * {@inheritDoc}
     */
    public void
    showActivity(boolean  bActive)
    {
        mbActivityBusyActive = bActive; // hold on to the latest state.
        if (!mbBusyAllActive)// don't override the application-wide busy state.
        {
            Utilities.showLater(new BusyView(bActive));
        }
    }


    /**
     * {@inheritDoc}
     */
    public void
    showStatus(final String statusMessage)
    {
        // Null or empty messages are ignored.
        if (statusMessage != null && !statusMessage.isEmpty())
        {
            Utilities.showLater(new Runnable()
            {
                public void run()
                {
                    if (getMC() != null)
                    {
                        getMC().addStatusItem(null, statusMessage);
                    }
                    else
                    {
                        System.out.println("Status :"+statusMessage);
                    }
                }
            });
        }
    }


    /**
     * {@inheritDoc}
     */
    public void
    showCommsStatus(String  statusMessage)
    {
        // The prefix makes every message non-empty, so showCommsStatus(null) still shows
        // "Communication Status: null".
        showStatus("Communication Status: " + statusMessage);
    }


    /**
     * {@inheritDoc}
     */
    public void
    startup()
    {
        Context.logError(new UnsupportedOperationException(
            "Only command-line startup, with a complete set of command line parameters is " +
            "supported."));
    }


    /**
     * {@inheritDoc}
     */
    public Frame
    getFrame()
    {
        return getSourceFrame();
    }


    /**
     * {@inheritDoc}
     */
    public boolean
    close()
    {
        final String title = bundle.getStringSafely("Main Window Exit.title");
        String message;
        // The warning text depends on the launch: a one-control launch, no products in the
        // navigation services, or products still present.
        if (SiteManager.oneControlLaunch)
        {
            message = bundle.getStringSafely("Main Window Exit_1C.logged in warning");
        }
        else if (Context.getNavigationServicesI().isEmpty())
        {
            message = bundle.getStringSafely("Main Window Exit.warning");
        }
        else
        {
            message = bundle.getStringSafely("Main Window Exit.logged in warning");
        }
        WarningDialog oElg =
            OptionDialog.createWarning(getSourceFrame(), title, message,
                Options.YES_NO, Options.no);
        oElg.show();

        // Only an explicit Yes continues; the dialog is disposed either way, and exit runs only
        // after Yes.
        boolean  continueClosing = oElg.getSelectedOption() == Options.yes;
        oElg.dispose();

        if (continueClosing)
        {
            exit();
        }
        return continueClosing;
    }


    /**
     * {@inheritDoc}
     */
    public void
    exit()
    {
        // All teardown waits until the controller calls complete; each control that is present is
        // cleaned once and its field cleared.
        ServiceListener listener = new ServiceListener()
        {
            public void complete()
            {
                // clean up...
                navServices = null;
                productServices.cleanUp();
                productServices = null;
                if (viewManager != null)
                {
                    viewManager.stop();
                    viewManager = null;
                }

                if (fc != null)
                {
                    fc.clean();
                    fc = null;
                }

                if (lc != null)
                {
                    lc.clean();
                    lc = null;
                }

                if (ec != null)
                {
                    ec.clean();
                    ec = null;
                }

                if (tc != null)
                {
                    tc.clean();
                    tc = null;
                }
                // end clean-up...


                //
                // SEND a REQUEST TO QUIT
                //
                ActionEvent evt = new ActionEvent(this, 0xffffd8f0, "Exit Listening Socket");
                // After cleanup, an action event is posted on the system queue and the back port
                // is connected; the thread then pauses 500 ms before System.exit(0) ends the
                // process.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(evt);
                SingleTnui.this.connectToBackPort(SiteManager.backPortNumber);

                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        };
        // Nothing is torn down until the controller finishes its own clean step and calls the
        // listener.
        controller.clean(listener);
    }


    //-----------------------------------------------------------------------------------------------
    // private
    //-----------------------------------------------------------------------------------------------


    private Socket connectToBackPort(int currentAvaiableBackPortNumber)
    {
        String smAddress = "localhost";

        // A back port of zero means no connection is made and null is returned.
        if (!isNotEmpty(smAddress) || currentAvaiableBackPortNumber == 0)
        {
            return null; //nothing to do
        }
        try
        {
            // Connection failures are printed and give null.
            return new Socket(smAddress, currentAvaiableBackPortNumber);
        }
        catch (UnknownHostException e)
        {
            System.err.println("Unknown host.\n" + e.getMessage());
        }
        catch (IOException e)
        {
            System.err.println("I/O error while connecting to " + smAddress +
                               ":" + currentAvaiableBackPortNumber + "\n" +
                               e.getMessage());
        }
        return null;
    }


    private boolean
    isNotEmpty(String  str)
    {
        // Null, empty or whitespace-only strings count as empty.
        if (str == null || str.trim().length() == 0) return false;
        return true;
    }


    //-----------------------------------------------------------------------------------------------
    // public
    //-----------------------------------------------------------------------------------------------


    /* (non-Javadoc)
     * @see com.jalnovel.optical.sm.desktop.DesktopServicesI#getSourceFrame()
     */
    public Frame getSourceFrame()
    {
        // Asking for the frame creates the AppManager on first use.
        if (getViewManager() != null)
        {
            return getViewManager().getJFrame();
        }
        else
        {
            return null;
        }
    }


    //-----------------------------------------------------------------------------------------------
    // private
    //-----------------------------------------------------------------------------------------------


    private AppManager getViewManager()
    {
        if (viewManager == null)
        {
            // Built once, in the tabbed window style, with the main window icon if the bundle has
            // one.
            viewManager = new AppManager();
            viewManager.setUIStyle(AppManager.TABBED_WINDOW);

            final ImageIcon icon = bundle.getIcon("MainWindow.window icon");
            if (icon != null)
            {
                viewManager.getJFrame().setIconImage(icon.getImage());
            }
        }
        return viewManager;
    }


    /**
     * Get the ManagerContext.
     * @return ManagerContext
     */
    private ManagerContext getMC()
    {
        if (getViewManager() != null)
        {
            return getViewManager().getContext();
        }
        else
        {
            return null;
        }
    }


    private void
    startViewManager(ProductI aNode)
    {
        try
        {
            Dimension d = NodalMgrPreferenceUtilities.getDefaultWindowSize();

            if (!NodalMgrPreferenceUtilities.useDefaultWindowSize())
            {
                d = NodalMgrPreferenceUtilities.getLastWindowSize();
            }

            viewManager.getJFrame().setSize(new Dimension(900,800));
            // The status area size is read from preferences.
            int statusSize = NodalMgrPreferenceUtilities.getStatusAreaSize();
            viewManager.setStatusAreaSize(statusSize);

            // The view product is set before start; createViewProduct gives null when no factory
            // matches the product key.
            getViewManager().setProduct(createViewProduct(aNode));
            viewManager.setBackgroundMessage("Managing " + aNode.toString());
            viewManager.start();

            // Only after start is the AppManager's ManagerContext passed to the navigation
            // services and window manager, and only then is the frame shown.
            ManagerContext mc = getMC();
            if (navServices != null)
            {
                navServices.setManagerContext(mc);
            }

            if (windowMgr != null)
            {
                windowMgr.setManagerContext(mc);
            }

            viewManager.getJFrame().setVisible(true);
        }
        catch (Exception e)
        {
            // Any failure while starting prints the stack trace and exits the application.
            e.printStackTrace();
            exit();
        }
    }


    private Product
    createViewProduct(ProductI  product)
    {
        ProductFactoryI  pfi = Build.createProductFactory(Build.getProductKey(product));
        if (pfi == null) return null;

        theViewProduct = pfi.getProduct(product);

        // Only an NMProduct gets the Tools menu and startup keys; other product kinds are returned
        // unchanged.
        if (theViewProduct instanceof NMProduct)
        {
            /*
             * populate the menu data for the 'Tools' menu.
             */
            ((NMProduct)theViewProduct).setMenuData(getStaticMenuData());

            /*
             * Check if the startup application is provided via command line.
             * If it is, then set that on the product; if not, check the preferences
             */
            String key = getCommandLineApplicationKey();
            // A command-line key wins: key "x" gives the startup list {"x"}. Otherwise the
            // product's saved keys are used, and an empty saved list leaves its startup setting
            // alone.
            if (key != null)
            {
                theViewProduct.setStartupApplicationKeys(new String[]{key});
            }
            else
            {
                String[] startupKeys = NodalMgrPreferenceUtilities.getApplicationKeys(product);
                if (startupKeys.length > 0)
                {
                    theViewProduct.setStartupApplicationKeys(startupKeys);
                }
            }
        }
        return theViewProduct;
    }


    /**
     * Method to get the menu data.  Only the 'Tools' menu is created.
     */
    protected List getStaticMenuData()
    {
        // Returns a one-entry list holding the Tools menu that the tool control builds, so tc must
        // already exist.
        ArrayList aList = new java.util.ArrayList();

        AMD menuData = new AMD(null,
                               "Tools",
                               tc.createMenu(true));
        aList.add(menuData);

        return aList;
    }

    /**
     * Creates the help action for the table sort dialog.
     */
    private Action createTableSortHelpAction()
    {
        return new AbstractAction(bundle.getStringSafely("HelpButtonTitle"))
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Only presses from a JButton show help, which opens the topic for the dialog
                // holding that button.
                if (ae.getSource() instanceof JButton)
                {
                    Dialog dialog = WidgetUtilities.getDialog(
                        (Container)ae.getSource());
                    HelpSystem.showHelpFor("sm.base.r1.tablesort.dialog", dialog);
                }
            }
        };
    }

    public String getCommandLineApplicationKey()
    {
        return cmdLineAppKey;
    }

    /**
     * Must be called before loginTo for the key to reach createViewProduct.
     */
    public void setCommandLineApplicationKey(String applicationKey)
    {
        this.cmdLineAppKey = applicationKey;
    }    




    public NMNodalApplication getNodalApplication(String appKey)
    {
        // This and the three calls below go straight to the AppManager field, which exit's cleanup
        // sets to null.
        return viewManager.getNodalApplication(appKey);
    }

    public Application getApplication(String appKey)
    {
        return viewManager.getApplication(appKey);
    }

    public void activateApplication(NodalApplication nodalApp)
    {
        viewManager.activateApplication(nodalApp);
    }

    public void closeApplication(NodalApplication nodalApp)
    {
        viewManager.closeApplication(nodalApp);
    }

}
