/*
 * Builds and runs the launcher desktop. The constructor prepares the per-user configuration
 * directory and installs a help system. It then creates the launcher window and its navigation,
 * product, build and context services. Login, file, edit and tool controls are wired into a menu
 * manager and a global key dispatcher. Most later calls delegate to the TnuiController or to the
 * launcher window's context, and shutdown goes through exit(), which lets the controller finish
 * its cleanup before the local controls are released and the process ends.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.preferences.ApplicationPreferences;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTableSortHelp;
import com.jalnovel.optical.launcher.LauncherUI;
import com.jalnovel.optical.launcher.MenuManager;
import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.optical.sm.desktop.DesktopServicesI;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.ContextImpl;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.app.alarms.ConsolidatedCraftAlarmsModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.help.HelpSystemI;
import com.jalnovel.tnui.help.SiteManagerHelpSystem;
import com.jalnovel.tnui.launcher.LauncherContextAdaptor;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.packaging.BuildResourceBundle;
import com.jalnovel.tnui.packaging.BuildServices;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public final class LauncherTnui
    implements Tnui, DesktopServicesI, TnuiResource
{

    /**
     * Held for a single read: getCommandLineApplicationKey hands it out once and then clears it.
     */
    private String cmdLineAppKey = null;
    /**
     * Created in initialize and used as the target of login, startup and shutdown calls; exit()
     * treats a null controller as nothing to clean and finishes at once.
     */
    private TnuiController controller;
    private SMProductServices productServices;
    private NavigationServicesI navigationServices;
    private BuildServicesI buildServices;
    // Context implementation, built as an SMContextAdapter
    private ContextImpl aContext = null;

    // Contol objects
    private DebugControl dc;
    /**
     * These controls are created in initialize and released and set to null in clean(); tc is also
     * read by addReleaseTools and getToolControl.
     */
    private LauncherFileControlCraft fc;
    private LoginControl lc;
    private LauncherMenuFactory tmf;
    private EditControl ec;
    private ToolControl tc;

    private LauncherUI launcherUI;
    private MenuManager menuManager;

    // Adapt between the Launcher Context Sub-Class interfaces and the
    // SM Context Sub-Class Interfaces
    private LauncherContextAdaptor launcherContextAdaptor;

    public LauncherUI getLauncherUI()
    {
        return launcherUI;
    }

    /**
     * Everything is set up synchronously in the constructor, so a new instance already has its
     * window, services and controls built.
     */
    LauncherTnui()
    {
        initialize();
    }// end LauncherTnui()

    /**
     * Initialize the widget utilities class
     */
    private void initializeWidgetUtilities()
    {
        // Set the title and icon nameing convention
        // For WidgetUtilties have access to the default values
        WidgetUtilities.setTitleManagementSystem(bundle
                .getStringSafely("MainWindow.title"));
        // A failure while reading the icon is swallowed, leaving whatever icon WidgetUtilities
        // already uses.
        try
        {
            ImageIcon oIcon = bundle.getIcon("MainWindow.window icon");
            if (oIcon != null)
            {
                WidgetUtilities.setTitleIcon(oIcon);
            }
        }
        catch (RuntimeException exception)
        {
            // If we had a problem getting the icon, we're stuck with
            // the default one.
        }
        // The configuration directory starts as the user's home and has the packaging-relative
        // path appended, e.g. home /home/u with ".app/cfg" gives /home/u/.app/cfg, and "/cfg"
        // gives /home/u/cfg.
        String userHomePath = System.getProperty("user.home");
        StringBuilder path = new StringBuilder(userHomePath);
        try
        {
            String restOfPath = "";
            // A one-control launch reads a different packaging key for the relative path.
            if (SiteManager.oneControlLaunch)
            {
                restOfPath = Build.getPackagingSupport().getString(
                        "1C_Integrated.UserConfiguration.path");

            }
            else
            {
                restOfPath = Build.getPackagingSupport().getString(
                        "UserConfiguration.path");
            }
            // Slashes in the property become the platform separator, and a separator is only added
            // when the property does not already begin with one, so it is never doubled.
            restOfPath = restOfPath.replace('/', File.separatorChar);
            if (!restOfPath.startsWith(File.separator))
            {
                path.append(File.separatorChar);
            }
            path.append(restOfPath);
        }
        catch (MissingResourceException e1)
        {
            // We didn't find the property ... using the user.home path
            System.err
                    .println("UserConfiguration.path property not available.\nInstead using user.home path : "
                            + userHomePath);
            // leave path as-is ... it contains userhome currently
        }

        // If the key was missing, path still holds only the home directory, so the home directory
        // is used.
        File userConfigDir = new File(path.toString());

        // A missing directory is created, and when it is first created any settings found under
        // the older per-user folder are copied into the new location.
        if (!userConfigDir.exists())
        {
            // create the the dir from the path
            if(!userConfigDir.mkdirs())
            {
                // we were not able to create the directory instead use the user.home
                System.err.println("Could not create the UserConfiguration.path as per the base/support.properties : "
                        + path.toString() + "\nUsing user.home instead :" +userHomePath);
                // Falls back to the home directory for the value handed to WidgetUtilities; the
                // copy below still targets the requested path.
                userConfigDir= new File(userHomePath);
            }
            //Now copy the visual settings from the previous path.
            StringBuilder fromPath = new StringBuilder(userHomePath);
            // The older folder is resolved under the home directory in the same way as the
            // configuration path.
            String previousPath = ".nortelnetworks/sitemanager";
            previousPath = previousPath.replace('/', File.separatorChar);
            if (!previousPath.startsWith(File.separator))
            {
                fromPath.append(File.separatorChar);
            }
            fromPath.append(previousPath);
            Path from = Paths.get(fromPath.toString());
            Path to = Paths.get(path.toString());
            File jalnovelNetworkPath= new File(fromPath.toString());
            // The copy runs only when the older folder exists; otherwise the new directory is just
            // created.
            if(jalnovelNetworkPath.exists())
            {              
                try
                {
                    // A failed copy is printed and ignored, so startup continues with whatever was
                    // copied before the failure.
                    this.copy(from,to);
                }
                catch (IOException exp)
                {
                    exp.printStackTrace();
                }
            }
            else
            {
                new File(path.toString()).mkdirs();
            }
        }

        // If the path exists but is a file, its parent directory is used instead, e.g. /home/u/cfg
        // being a file gives /home/u.
        if (!userConfigDir.isDirectory())
        {
            // Use the parent directory of the path.
            userConfigDir = userConfigDir.getParentFile();
            System.err.println("The UserConfiguration.path "
                    + path.toString()
                    + "\nis not a directory.  Using parent directory instead:"
                    + userConfigDir.getAbsolutePath());
        }

        // Whichever directory was chosen is published as an absolute path for the widgets to store
        // settings in.
        WidgetUtilities.setUserConfigurationPath(userConfigDir.getAbsolutePath());
    }
    /**
     * Recursively copies the tree under from into to, following symbolic links with no depth
     * limit; directories are created as needed and existing files are overwritten. An IOException
     * from any entry stops the walk and reaches the caller.
     */
    public void copy(Path from, Path to) throws IOException
 
     {
 
       EnumSet<FileVisitOption> opts = EnumSet.of(FileVisitOption.FOLLOW_LINKS);
 
       Files.walkFileTree(from, opts, Integer.MAX_VALUE, 
         new CopyDirVisitor(from, to));
 
     }
 
 
 
     /**
      * Maps each visited entry by taking its path relative to the source root and resolving it
      * against the destination root, e.g. from /h/old and to /h/new turn /h/old/a/b.txt into
      * /h/new/a/b.txt.
      */
     class CopyDirVisitor extends SimpleFileVisitor<Path> {
 
         private Path fromPath;
 
         private Path toPath;
 
         private StandardCopyOption copyOption = StandardCopyOption.REPLACE_EXISTING;
 
 
 
         CopyDirVisitor(Path fromPath, Path toPath) {
 
             this.fromPath = fromPath;
 
             this.toPath = toPath;
 
         }
 
 
 
         @Override
 
         public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
 
                 throws IOException {
 
           // The root itself relativizes to an empty path, so it maps to toPath, which is only
           // created if absent.
           Path targetPath = toPath.resolve(fromPath.relativize(dir));
 
           if(!Files.exists(targetPath)){
 
             Files.createDirectory(targetPath);
 
           }
 
           return FileVisitResult.CONTINUE;
 
         }
 
 
 
         @Override
 
         public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
 
           // REPLACE_EXISTING lets files already in the destination be overwritten instead of
           // making the copy fail.
           Files.copy(file, toPath.resolve(fromPath.relativize(file)), copyOption);
 
           return FileVisitResult.CONTINUE;
 
         }
 
 
 
     }
    /**
     * Initialise variables
     */
    private void initialize()
    {
        // Runs first, so that titles, icons and the user configuration path are set before any
        // window is created.
        initializeWidgetUtilities();
        dc = new DebugControl();
        // A DevelopmentEnvironment.class file in the working directory turns on the debug windows
        // at startup.
        File dev = new File("DevelopmentEnvironment.class");
        if (dev.exists())
        {
            dc.showDebugWindows();
        }

        setupHelpSystem();
        launcherUI = new LauncherUI(this);
        // Navigation services wrap the launcher window's navigation area and product services are
        // layered on them, so the window must exist first.
        navigationServices = new NavigationServicesLauncher(
                launcherUI.getNavigationArea(), this);

        productServices = new SMProductServices(navigationServices);
        controller = new TnuiController(this);



        // Create the Tnui menu factory
        tmf = new LauncherMenuFactory(true);
        buildServices = new BuildServices();
        launcherContextAdaptor = new LauncherContextAdaptor(launcherUI.getLauncherContext());

        // The context adapter takes this object in two roles along with every service built above,
        // so it can only be made once they all exist; Context.setContext then makes it global
        // before the steps below log through Context.
        aContext = new SMContextAdapter(this, navigationServices,
                this, productServices, buildServices, launcherContextAdaptor,dc);
        Context.setContext(aContext);

        Context.logError("");
        ConsolidatedCraftAlarmsModel.getConsolidatedCraftAlarmsModel().init();
        Utilities.initializePreferences(bundle);

        // Initialize the launcherUI
        launcherUI.init();
        launcherUI.setAddNodePanelVisible();
        // Construct the Login Control
        lc = new LoginControl(controller);

        // The navigation area receives the autologin, login-as and logout actions in that order,
        // at indexes 0 to 2.
        Action[] loginActions = new Action[3];
        loginActions[0] = lc.getAutologinAction();
        loginActions[1] = lc.getLoginAsAction();
        loginActions[2] = lc.getLogoutAction();
        launcherUI.getNavigationArea().setLoginActions(loginActions);

        // Associate nodal menu actions with the navigation area
        launcherUI.getNavigationArea().setNodalManagerActions(
                launcherUI.getNodalManagerActions());

        // Construct the File Control
        fc = new LauncherFileControlCraft(lc, getSourceFrame(),
                launcherUI.getNodalManagerActions(), launcherUI
                        .getAuxilliaryActions());
        launcherUI.addActionListener(fc.getActionListener());

        // Construct the Edit Control
        ec = (EditControl) tmf.getEditControl(getSourceFrame(), launcherUI
                .getNavigationArea().gettree(), true);

        // Construct the Tool Control
        tc = new LauncherToolControlCraft(getSourceFrame(), dc);

        // Generate the menu manager for the launcherUI
        menuManager = new MenuManager(fc, ec, tc, controller, launcherUI
                .getWindowManager());
        // The menu manager is built from the file, edit and tool controls and the controller, so
        // it can only be attached after all of them exist.
        launcherUI.setMenuManager(menuManager);

        // Attach the keystroke dispatcher
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addKeyEventDispatcher(new KeyEventDispatcher()
                {

                    // Checks every key press against the debug, print and save shortcuts and
                    // always returns false, so the event still goes on to normal dispatching.
                    public boolean dispatchKeyEvent(KeyEvent e)
                    {
                        try
                        {
                            if (e.getID() == KeyEvent.KEY_PRESSED)
                            {
                                dc.validateDebugKeyStroke(e);
                                fc.validatePrintKeyStroke(e);
                                fc.validateSaveKeyStroke(e);
                            }
                        }
                        catch (Exception t)
                        {
                            // An exception in any check is logged and skips only the remaining
                            // checks for that key press.
                            Context
                                    .logError("TnuiLauncherImpl: Error in keystroke setup");
                            Context.logError(t);
                        }
                        return false;
                    }
                });
        Context.windowStarted(launcherUI.getLauncherFrame());
        MemoryUtils.initialize(launcherUI.getLauncherFrame());
        
        // The table-sort help button is installed only when the help system reports support.
        if (HelpSystem.isSupported())
        {
            BasicTableSortHelp.setDefaultHelpAction(createTableSortHelpAction());
        }
        launcherUI.initHelp();
    }// end initialize()

    // Install the base help system named in the packaging support, falling
    // back to the Site Manager help system.
    private void setupHelpSystem()
    {
        // hsi stays null, and no help system is installed, when there is no packaging bundle or
        // when help.base.supported is anything other than "true", ignoring case.
        HelpSystemI hsi = null;

        BuildResourceBundle pkg = Build.getPackagingSupport();

        if (pkg != null)
        {
            // Is the Help Supported?
            String fqnHelpSystemI = null;

            // get the help supported setting...by default, it is true
            String helpSupported = null;
            try
            {
                helpSupported = pkg.getString("help.base.supported");
            }
            catch (MissingResourceException e1)
            {
                // A missing key counts as supported.
                helpSupported = "true";
            }

            if (Boolean.valueOf(helpSupported).booleanValue())
            {

                // Construct and add the HelpSystemI for base.
                try
                {
                    // The class named by help.base.HelpSystemI is constructed reflectively; a
                    // result that is not a HelpSystemI, or a missing key, falls back to
                    // SiteManagerHelpSystem.
                    fqnHelpSystemI = pkg.getString("help.base.HelpSystemI");
                    Object possibleHSI = Reflection
                            .construct(fqnHelpSystemI);

                    if (possibleHSI instanceof HelpSystemI)
                    {
                        hsi = (HelpSystemI) possibleHSI;
                    }
                    else
                    {
                        hsi = new SiteManagerHelpSystem();
                    }
                }
                catch (MissingResourceException e)
                {
                    hsi = new SiteManagerHelpSystem();
                }
            }
        }

        if (hsi != null)
        {
            HelpSystem.setHelpSystem(hsi);
        }
    }
    private Action createTableSortHelpAction()
    {
        // The action's name comes from the bundle's HelpButtonTitle entry.
        return new AbstractAction(bundle.getStringSafely("HelpButtonTitle"))
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Only a JButton source is handled, and help opens for the dialog that contains
                // that button.
                if (ae.getSource() instanceof JButton)
                {
                    Dialog dialog = WidgetUtilities.getDialog((Container)ae
                            .getSource());
                    HelpSystem.showHelpFor("sm.base.r1.tablesort.dialog", dialog);
                }
            }
        };
    }
    // Method from the Tnui interface
    public TnuiController getController()
    {
        return controller;
    }

    // Provides and Frame that can be used to anchor a dialog box from the
    // Launcher.
    public Frame getFrame()
    {
        return launcherUI.getLauncherFrame();
    }

    // Method from the Tnui interface
    public Frame getSourceFrame()
    {
        return launcherUI.getLauncherContext().getLauncherFrame();
    }// end getSourceFrame()

    public List getLoggedInProducts()
    {
        // Returns a new empty list on every call, so callers get no logged-in products from this
        // launcher.
        return new ArrayList();
    }// end getLoggedInProducts()

    // Cleanup all interested components within the LAUNCHER
    private void clean()
    {

        // The window is stopped first, then the preference view manager is detached, then each
        // service and control is cleaned and set to null, so a repeated call skips the ones
        // already released.
        launcherUI.stop();

        ApplicationPreferencesI apI = Context.getPreferencesServices();

        if (apI.getPreferenceViewManager() != null)
        {
            // An ApplicationPreferences instance drops its view manager entirely; any other
            // implementation only has its help listener removed.
            if (apI instanceof ApplicationPreferences)
            {
                ((ApplicationPreferences) apI).setPreferenceViewManager(null);
            }
            else
            {
                apI.getPreferenceViewManager().setHelpListener(null);
            }
        }

        if (productServices != null)
        {
            productServices.cleanUp();
            productServices = null; // gc works better
        }

        // Cleanup the other components

        if (dc != null)
        {
            dc.clean();
            dc = null;
        }

        if (lc != null)
        {
            lc.clean();
            lc = null;
        }

        if (fc != null)
        {
            fc.clean();
            fc = null;
        }

        if (ec != null)
        {
            ec.clean();
            ec = null;
        }
    }// end clean()

    // ------------METHODS PROVIDED TO ALL TNUI------------

    // Show the Login dialog
    public void loginDialog(PropertyList oProfile)
    {
        controller.loginDialog(oProfile);
    }

    public boolean loginTo(PropertyList oProfile)
    {
        // Intervene to set prompt mode based on build type.
        boolean oneAttempt = Build.isLaunchMode("CRAFT_LAUNCH");
        // In CRAFT_LAUNCH mode the controller is told to allow a single attempt; the result is
        // true only when a product comes back and reports itself logged in.
        ProductI product = controller.loginTo(oProfile, oneAttempt);
        if (product != null)
        {
            return product.isLoggedIn();
        }
        return false;
    }

    // Prompt to connect and login to the product specified by the oProfile object
    public void promptConnectAndLogin(PropertyList oProfile,
            final Frame frame)
    {
        controller.promptConnectAndLogin(oProfile, frame);
    }

    // Controls the setBusy methods

    public void setBusyAll(boolean bActive)
    {
    }

    public boolean close()
    {
        String title = bundle.getStringSafely("Main Window Exit.title");
        String message = bundle
                .getStringSafely("Main Window Exit.logged in warning");

        // The dialog defaults to No; closing goes ahead only if Yes is the selected option, and
        // otherwise the method returns false and nothing is shut down.
        WarningDialog oElg = new WarningDialog(getSourceFrame(), title, message, Options.YES_NO,
                Options.no, OptionDialog.WARNING);
        oElg.show();
        boolean continueClosing = oElg.getSelectedOption() == Options.yes;
        oElg.dispose();
        if (continueClosing)
        {
            exit();
        }
        return continueClosing;
    }

    // Cleanly shutdown the system
    public void exit()
    {
        // The listener performs the final local cleanup and then ends the process with status 0.
        ServiceListener ltlistener = new ServiceListener()
        {
            public void complete()
            {
                clean();
                System.exit(0);
            }
        };

        if (controller != null)
        {
            // The controller calls complete once its own cleanup is done; without a controller,
            // completion happens at once.
            controller.clean(ltlistener);
        }
        else
        {
            ltlistener.complete();
        }
    }

    public void showActivity(boolean bActive)
    {
    }

    public void showStatus(String statusMessage)
    {
        launcherUI.getLauncherContext().addStatusItem(statusMessage);
    }// end showStatus(String)

    public void showCommsStatus(String statusMessage)
    {
        // Null or empty text is shown as a single space instead.
        if (statusMessage == null || statusMessage.length() < 1)
        {
            launcherUI.getLauncherContext().setConnectionStatus(" ");
        }
        else
        {
            launcherUI.getLauncherContext()
                    .setConnectionStatus(statusMessage);
        }
    }// end showCommsStatus(String)

    // --------------Other Methods-------------

    public void startup()
    {
        // Note, this request is asynchronous
        // We need to give the Swing Thread a chance to get things
        // ready.
        SwingUtilities.invokeLater(new Runnable()
        {
            // controller.startup runs later on the Swing event thread, so startup() returns before
            // it begins.
            public void run()
            {
                controller.startup();
            }

        });

    }

    public void setAlarmBanner(AlarmCountsModel model)
    {
        launcherUI.setAlarmBanner(model);

    }

    public String getCommandLineApplicationKey()
    {
        // One-shot read: after a set with "x", the first call returns "x" and later calls return
        // null until the key is set again.
        String tempKey = cmdLineAppKey;
        cmdLineAppKey = null;
        return tempKey;
    }

    public void setCommandLineApplicationKey(String applicationKey)
    {
        cmdLineAppKey = applicationKey;
        // An empty key is stored as null, so the getter never returns "".
        if ((cmdLineAppKey != null) && (cmdLineAppKey.length() == 0))
        {
            cmdLineAppKey = null;
        }// endif
    }// end setCommandLineApplicationKey(String)

    public void addReleaseTools(List releaseTools)
    {
        // Only a LauncherToolControlCraft accepts release tools; it keeps the list and inserts any
        // release submenus once, after the comm log submenu, the next time its tool menu is built.
        if (tc != null && tc instanceof LauncherToolControlCraft)
            ((LauncherToolControlCraft) tc).addReleaseTools(releaseTools);
    }

    public ToolControl getToolControl()
    {
        return tc;
    }

    public LoginControl getLoginControl()
    {
        return lc;
    }
}// end LauncherTnui
