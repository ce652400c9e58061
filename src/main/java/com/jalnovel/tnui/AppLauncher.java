package com.jalnovel.tnui;

import com.jalnovel.optical.launcher.LauncherUI;
import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Provides the ability to launch an application in SLMS/Desktop via a command
 * from link manager. <p/> Commands have the following format:
 * 
 * <pre>
 * -gateway &lt;host&gt; &lt;port&gt; &lt;type&gt;
 * -login &lt;user&gt; &lt;passwd&gt;
 * -loginNode &lt;nodename&gt; &lt;nodetype&gt;
 * -application &lt;application&gt;
 * -useSSH
 * -hostkey &lt;fingerprint&gt;
 * </pre>
 * 
 * Additional parameters (used by link manager):
 * 
 * <pre>
 * -nodeMac &lt;mac&gt; -nodeType &lt;type&gt; -nodeVersion &lt;version&gt; -emsIp &lt;ip&gt;
 * -oneControlName &lt;name&gt; -userToken &lt;token&gt; -userID &lt;user&gt;
 * -verifySSL -backport &lt;port&gt; -firstListeningPort &lt;port&gt; -secondListeningPort &lt;port&gt;
 * </pre>
 */

public class AppLauncher extends Thread
{
    private Socket mySocket = null;

    private BufferedReader in = null;

    private PrintStream out = null;

    private Tnui tnui = null;

    private HttpPingListener pingListener = null;

    private boolean launchIt = false;// true if the incoming command should
                                     // be acted on

    // ****Strings parsed from the query string*****//
    private String message = null; // we pass the whole message on to the

    // artemis app

    private String application; // MUST BE PASSED - The name of the application

    // to launch

    // part of the application argument after the ':' delimiter
    private String subApplication;

    private String gatewayType;

    public String productName; // MUST BE PASSED - The name of the Product
    // to log into artemis with.

    private String productType;

    // The NE Type in SLMS style (no spaces) - used by ISM
    public String nodeType = null;

    // The Node Version
    public String nodeVersion = null;

    public String emsIP = null;

    private String userid;

    // userId passed to us via a command-line argument
    public String oneControlUserId;

    // userToken passed to us via a command-line argument
    public String oneControlUserToken;

    public boolean oneControlVerifySSL = false;

    private String password;

    private String hostString;

    private String portString;

    public String Node1C = null; // The node's MAC address for ISM
    // launched requests

    // ** Server1C variable - neLabel **//
    public String Server1C = null;

    public int backPortNumber; // The listening port number bound to the

    // application
    public int firstListeningPort; // The first listening port number

    // on the server to listen to for
    // small requests.
    public int secondListeningPort; // The second listening post the server

    // is listening to for large requests
    private boolean useSSH = false;

    private String fingerprint;

    private String clientPid; // client's pid

    // Context aid passed to us via a command-line argument
    public String oneControlContextAid;

    // ***END*****Strings parsed from the query string*****//
    /** Key for the application switch. */
    private static String APPLICATION_KEY = "-application";
    
    /** Key for the OneControl context aid switch. */
    private static final String ONE_CONTROL_CONTEXT_AID_KEY = "-contextAid";
    /** Key for the newSession switch. */
    private static final String NEW_SESSION_KEY = "-newSession";

    private static Map appTitleAndKeyMap;

    /**
     * Shared by all launcher instances. It maps each locked window to the state needed to restore
     * it and is emptied by unlock.
     */
    private static final Hashtable<RootPaneContainer, LockedWindow> lockedWindows =
            new Hashtable<RootPaneContainer, LockedWindow>();

    private static boolean lockMinimized = false;

    /**
     * Process-wide lock state, shared by every AppLauncher thread.
     */
    private static boolean locked = false;

    /**
     * Delay before the busy cursor appears; work that finishes sooner never shows it.
     */
    private static final int DELAY_MS = 250;

    /**
     * Contains the node names from current ISM command line requests Used to
     * check if we have too many NE clicks
     */
    public static HashSet<String> myNEList = null;

    static
    {
        // Holds the product names of nodes opened through launch requests. Its size is compared
        // against SiteManager.maxISMNESessions, and run synchronizes on this set while checking
        // and adding.
        myNEList = new HashSet<String>();
        appTitleAndKeyMap = new HashMap();
        // Several titles share a key: "Path Connections" and "Nodal Cross-Connects" both map to
        // "NodalConnections".
        appTitleAndKeyMap.put("Equipment & Facility Provisioning",
                "EquipmentAndFacility");
        appTitleAndKeyMap.put("Path Connections", "NodalConnections");
        appTitleAndKeyMap
                .put("Nodal Cross-Connects", "NodalConnections");
        appTitleAndKeyMap.put("Routing Profiles", "RoutingProfile");
        appTitleAndKeyMap.put("Visualization", "Shelf Level View");
        appTitleAndKeyMap.put("Sub-Network Connection",
                "SubNetworkConnection");
        appTitleAndKeyMap.put("OSRP Provisioning", "osrpProvisioning");
    }

    /**
     * Socket and ping listener are required. tnui is not checked here, yet the launch paths cast
     * it to LauncherTnui.
     */
    AppLauncher(Socket clientSocket, HttpPingListener pingList, Tnui tnui)
    {
        if (clientSocket == null)
            throw new NullPointerException(
                    "facilityLauncher constructor passed a null socket");
        if (pingList == null)
            throw new NullPointerException(
                    "facilityLauncher constructor passed a null ping listener");

        this.tnui = tnui;
        this.mySocket = clientSocket;
        pingListener = pingList;
    }

    /**
     * Read incoming command and handle it.
     */
    public void run()
    {
        boolean needNewSession = false;
        boolean maxSessionsAlready = false;

        try
        {
            System.out.println(getThreadPrefix() + "starting");
            in = new BufferedReader(new InputStreamReader(mySocket
                    .getInputStream()));
            out = new PrintStream(mySocket.getOutputStream());
            // readLine returns null if the peer closes without sending a line. Parsing is then
            // skipped, message.contains throws, and the catch below logs it with no status
            // written.
            message = in.readLine();

            // Blocks until the first login has finished, polling every 250 ms with no upper bound.
            // An interrupt is only logged, and the wait goes on.
            if (SiteManager.loggedInOnce == false)
            {
                do
                {
                    try
                    {
                        Thread.sleep(250);
                    }// intermittent issue: if two people are launched at the
                    // same time, we should be waiting until the login
                    // completed
                    catch (InterruptedException ex)
                    {
                        System.err
                                .println("AppLauncher -> run() Thread is interrupted");
                    }
                } while (SiteManager.loggedInOnce == false);
                System.err.println("Ok first login completed - continuing");
            }

            // Parsing runs before any status is written. A non-numeric value after -backport or a
            // listening-port switch therefore lands in the catch below: no status line is sent and
            // launchIt stays false.
            parseCommand(message);

            // Any message that contains the text "-gateway" anywhere counts as a launch request.
            // Other commands skip the session limit check below.
            boolean isLaunchRequest = message.contains("-gateway");
            boolean isISMClicked = false;

            // This synchronized block makes sure current clicks are processed
            // one at a time
            synchronized (myNEList)
            {

                // Synchronized to avoid race conditions from very quick user
                // clicks

                if (isLaunchRequest)
                {
                    // if we have already launched/opened it, we will prevent
                    // another one
                    if (myNEList.contains(productName))
                    {
                        // A node already in the list counts as a repeat click. It is answered with
                        // 204 and handled by launchApp and bringSessionToTop instead of a new
                        // login.
                        needNewSession = false;
                        isISMClicked = true;
                    }
                    else if (myNEList.size() == SiteManager.maxISMNESessions)
                    {
                        // The limit test is an equality. With maxISMNESessions of 4 and four names
                        // listed, a fifth new node is refused with 404 and an error dialog.
                        needNewSession = false;
                    }
                    else
                    {
                        // start a new window for it
                        needNewSession = true;
                        // The add happens under the same lock as the contains and size checks, so
                        // two near-simultaneous clicks on one node open only one session.
                        myNEList.add(new String(productName)); // Add it to
                        // our list
                    }
                }
            }

            // we parsed a new launch message and either: - we already have max
            // NE clicks reached - we already clicked this NE
            // Let the client browser know
            if (!needNewSession && isLaunchRequest && !isISMClicked)
            {
                out.println("HTTP/1.1 404 - Max Sessions");
                maxSessionsAlready = true;
                displayErrorDialog("Maximum number of NE Manager sessions already in use for the client");
            }
            else
            {
                // Non-launch commands such as PingDesktop, LockApp and UnlockApp also land here.
                // They are acted on after the socket is closed.
                out.println("HTTP/1.1 204 - No Content");
                launchIt = true;
            }

            out.println("Cache-control: no-cache");
            out.flush();
        }
        catch (Exception e)
        {
            System.err.println(getThreadPrefix()
                    + "Exception while handling message."
                    + e.getLocalizedMessage());
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                if (mySocket != null)
                    mySocket.close();
            }
            catch (IOException ioe)
            {
                System.err.println(getThreadPrefix()
                        + "Exception cleaning up socket."
                        + ioe.getLocalizedMessage());
            }
        }

        // The reply has already been sent and the socket closed, so the caller is not kept waiting
        // while the command is carried out. Nothing done from here on can change the status it
        // received.
        try
        {

            if (launchIt)
            {
                // check for a ping first
                if ("PingDesktop".equals(application))
                {
                    // okay - this is a ping - we just pass it off to the ping
                    // handler
                    pingListener.resetTimer();
                    // parseParameters has just stored "PingDesktop" in SiteManager.application.
                    // Clearing it keeps the ping from being taken as a pending application.
                    SiteManager.application = null;
                }
                else if ("LockApp".equals(application))
                    lock(true);
                else if ("UnlockApp".equals(application))
                    unlock();
                else if (needNewSession)
                    launchNewSession(application);
                else
                {
                    launchApp();
                    bringSessionToTop();
                }
            }
            else
            {
                if (maxSessionsAlready)
                {
                    System.err
                            .println(getThreadPrefix()
                                    + "Ignoring new session request since already have maximum sessions: "
                                    + SiteManager.maxISMNESessions);
                }
                else
                {
                    System.err.println(getThreadPrefix()
                            + "Ignoring incoming command: " + message);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.err.println(getThreadPrefix()
                    + "unexpected error - launch failed" + e);
        }
        System.out.println(getThreadPrefix() + "finished");
    }

    private void displayErrorDialog(final String text)
    {
        Runnable showError = new Runnable()
        {
            public void run()
            {
                // A new frame that is never shown owns the dialog, so the dialog does not depend
                // on any existing window.
                JFrame frame = new JFrame();
                ErrorDialog maxErrorDialog = new ErrorDialog(frame, "", text);
                // Modeless, so the error does not block input to other windows.
                maxErrorDialog
                        .setModalityType(Dialog.ModalityType.MODELESS);
                // keep the dialog on top of the other windows
                maxErrorDialog.setAlwaysOnTop(true);
                maxErrorDialog.show();
                maxErrorDialog = null;
            }
        };
        // Runs directly when already on the event thread; otherwise it is queued there, since
        // Swing components belong on that thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            showError.run();
        }
        else
        {
            SwingUtilities.invokeLater(showError);
        }
    }
	
	
    /**
     * Locks this desktop and minimizes the window, if specified. Only locks the
     * desktop if it isn't already locked.
     * 
     * @param minimize - true for minimized, false otherwise
     */
    public void lock(final boolean minimize)
    {
        // The flag is checked and set without a lock. A lock arriving before unlock does nothing,
        // including any change of the minimize choice.
        if (locked == false)
        {
            locked = true;
            lockMinimized = minimize;

            try
            {
                // invokeAndWait makes the caller wait until every window is processed. It throws
                // an Error when called from the event thread itself, so lock must come from
                // another thread, such as this launcher thread.
                EventQueue.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        Frame[] frames = Frame.getFrames();
                        for (Frame frame : frames)
                        {
                            // Top-level frames are locked only when displayable. Owned windows are
                            // locked whatever their state, as long as they have a root pane.
                            if (frame.isDisplayable())
                                lockWindow(frame);
                            Window[] subwindows = frame.getOwnedWindows();
                            for (Window subwindow : subwindows)
                                if (subwindow instanceof RootPaneContainer)
                                    lockWindow(subwindow);
                        }
                    }
                });
            }
            catch (InterruptedException e)
            {
                System.err.println("InvokeAndWait failed, exception: "
                        + e.getLocalizedMessage());
            }
            catch (InvocationTargetException e)
            {
                System.err.println("InvokeAndWait failed, exception: "
                        + e.getLocalizedMessage());
            }
        }
    }

    /** Unlocks the desktop from the back end. */
    public void unlock()
    {
        // Flags are cleared before the windows are restored, so a lock arriving meanwhile will run
        // again.
        locked = false;
        lockMinimized = false;

        try
        {
            EventQueue.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    for (RootPaneContainer window : lockedWindows.keySet())
                    {
                        unlockWindow(window);
                        if (window instanceof Frame)
                        {
                            Window[] subwindows =
                                    ((Frame) window).getOwnedWindows();
                            for (Window subwindow : subwindows)
                                if (subwindow instanceof RootPaneContainer)
                                    unlockWindow((RootPaneContainer) subwindow);
                        }
                    }
                    // Cleared only after the loop, because unlockWindow looks each window up in
                    // this map. Owned windows that were never locked find no entry and are
                    // skipped.
                    lockedWindows.clear();
                }
            });
        }
        catch (InterruptedException e)
        {
            System.err.println("InvokeAndWait failed, exception: "
                    + e.getLocalizedMessage());
        }
        catch (InvocationTargetException e)
        {
            System.err.println("InvokeAndWait failed, exception: "
                    + e.getLocalizedMessage());
        }
    }

    /**
     * Does the work, associated with locking a WINDOW. This method must be
     * called from the event thread. This prevents mouse movement and clicking.
     */
    private void lockWindow(final Window window)
    {
        // Windows without a root pane, or already in lockedWindows, are left alone, so repeated
        // lock calls skip windows already locked.
        if (!(window instanceof RootPaneContainer)
                || ((RootPaneContainer) window).getRootPane() == null
                || lockedWindows.containsKey(window))
        {
            return;
        }

        Timer timer = null;
        try
        {
            LockedWindow lockedWindow = new LockedWindow();
            // The entry is stored first, so a second lock of the same window returns at the check
            // above even if a later step throws.
            lockedWindows.put((RootPaneContainer) window, lockedWindow);

            // Captured before the replacement glass pane is installed; unlockWindow puts this pane
            // back.
            lockedWindow.originalGlassPane =
                    ((RootPaneContainer) window).getGlassPane();
            LockedGlassPane lgp = new LockedGlassPane();

            ((RootPaneContainer) window).setGlassPane(lgp);
            timer = switchToBusyCursor(window);
            // wait a few seconds before reading the content pane state
            try
            {
                // This runs on the event thread, so the pause holds up all event handling. Locking
                // five windows takes at least 15 seconds, and the 250 ms busy-cursor timer fires
                // during it.
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                System.err.println("Am I interrupted?");
            }
            lockedWindow.wasVisible =
                    ((RootPaneContainer) window).getContentPane().isVisible();
            ((RootPaneContainer) window).getContentPane().repaint();

            // adjust the window state accordingly
            if (window instanceof Frame)
            {
                Frame frame = (Frame) window;
                // Records whether the frame was iconified before locking, so unlock only
                // de-iconifies frames that were not minimized beforehand.
                lockedWindow.minimized =
                        (frame.getExtendedState() & Frame.ICONIFIED) != 0;
                if (lockMinimized)
                    frame.setExtendedState(Frame.ICONIFIED);
            }
        }
        catch (Exception e)
        {
            System.err.println(getThreadPrefix()
                    + " Failed to lock window."
                    + e.getLocalizedMessage());
        }
        finally
        {

            // Queued with invokeLater, so the cursor reset runs after the current event-thread
            // task, that is, after lock has gone through the remaining windows.
            switchToNormalCursorEventThread(window, timer);
        }
    }

    /** Does the work, associated with unlocking a WINDOW. */
    private void unlockWindow(RootPaneContainer window)
    {
        try
        {
            LockedWindow lockedWindow = lockedWindows.get(window);
            // Windows disposed since locking are skipped, yet their entry is still removed by the
            // clear in unlock.
            if (lockedWindow != null && ((Window) window).isDisplayable())
            {
                System.out.println(getThreadPrefix() + "Unlocking..."
                        + lockedWindow);
                if (lockedWindow.originalGlassPane != null)
                {
                    System.out.println(getThreadPrefix()
                            + "Reset original glass pane.");
                    window.setGlassPane(lockedWindow.originalGlassPane);
                }

                // Restores the content pane visibility that was read 3 seconds after locking.
                window.getContentPane().setVisible(lockedWindow.wasVisible);
                window.getRootPane().repaint();

                // Clears only the iconified bit, leaving any maximized bits as they are.
                if (!lockedWindow.minimized && window instanceof Frame)
                    ((Frame) window)
                            .setExtendedState(((Frame) window)
                                    .getExtendedState()
                                    & ~Frame.ICONIFIED);
                
                  if (window instanceof Window)
                  {
                      if (lockedWindow.windowListeners != null)
                      {
                          for (WindowListener wl : lockedWindow.windowListeners)
                          {
                              System.err.print("windowlistener is not null "
                                      +wl);
                              ((Window) window).addWindowListener(wl);
                          }
                      }

                      // Every unlocked JFrame or JDialog ends with HIDE_ON_CLOSE, whatever it used
                      // before locking.
                      if (window instanceof JFrame)
                          ((JFrame) window)
                                  .setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
                      else if (window instanceof JDialog)
                          ((JDialog) window)
                                  .setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
                  }
                  
                  // This acts on the glass pane now installed, which is the restored original.
                  stopEventTrap((Window) window);
                System.err.println(getThreadPrefix()
                        + " Window has been unlocked");
                 
            }
        }
        catch (Exception e)
        {
            System.err.println(getThreadPrefix()
                    + " Failed to unlock window. " + e.getLocalizedMessage());
        }
    }

    /**
     * The container for the state of the window, when it is locked. We need to
     * keep track of this so we can properly reset the state when unlocking the
     * window.
     */
    private class LockedWindow
    {

        private Component originalGlassPane = null;

        // window listeners to restore on unlock
        private WindowListener[] windowListeners;

        private final int originalDefaultCloseOperation =
                JFrame.HIDE_ON_CLOSE;

        private boolean minimized = false;

        private boolean wasVisible = true;
    }

    /**
     * Helper method to parse the arguments of the command line desktop call.
     * 
     * @param argStr
     */
    private void parseCommand(String argStr)
    {
        String[] desktopArgs = null; // holds all the command line arguments

        if (argStr != null)
        {
            // Splits on runs of whitespace, so no value can contain a space; "-loginNode NE1 SL100
            // -application SLV" gives five tokens. A leading space gives an empty first token,
            // which matches no switch.
            desktopArgs = argStr.split("\\s+");

            if (desktopArgs != null)
            {
                parseParameters(desktopArgs);
            }
        }
    }

    private void launchNewSession(final String appToLaunch)
    {
        System.out
                .println("Launching new Session - logging in with the app");

        // Login runs on its own thread, so the launcher thread returns at once.
        Thread nodalWindowLaunch = new Thread(new Runnable()
        {
            public void run()
            {
                final LauncherUI launcherUI =
                        ((LauncherTnui) tnui).getLauncherUI();
                PropertyList oProfile = new PropertyList();

                // The OneControl user id and token serve as the TL1 credentials, not the -login
                // values.
                oProfile.setProperty("TL1Username",
                        oneControlUserId);
                oProfile.setProperty("TL1Passwd",
                        oneControlUserToken);
                oProfile.setProperty("LoginNE",
                        productName);
                if (gatewayType != null)
                {
                	// translate gateway node type to ISM/SLMS names
                    String strGatewayNodeType = (String) SiteManager.getGatewayMappingTable().get(gatewayType);
 
                    oProfile.setProperty(
                            "GatewayNodeType",
                            strGatewayNodeType);
                }

                if (productType != null)
                {
                	String strLoginNodeType = (String) SiteManager.getProductMappingTable().get(productType);
 
                    oProfile.setProperty(
                            "LoginNodeType",
                            strLoginNodeType);
                }

                if (nodeType != null)
                    oProfile.setProperty(
                            "ISMLoginNodeType",
                            nodeType);
                // The connection is on network instead of an installed node
                oProfile.setProperty("ConnectionType",
                        "Network");

                oProfile.setProperty("UseSSH", Boolean
                        .toString(useSSH));
                oProfile.setProperty("IP", hostString);
                oProfile.setProperty("Port", portString);

                oProfile.setProperty("-nodeMac", Node1C);// use node MAC for
                // ems case
                oProfile.setProperty(SiteManager.Server1C, Server1C);
                oProfile.setProperty("SiteManagerView",
                        Boolean.TRUE.toString());
                // A null product means the login did not succeed; then no application is recorded
                // and no window is opened.
                final ProductI product =
                        ((LauncherTnui) tnui).getController()
                                .loginTo(oProfile, false);
                if (product != null)
                {
                    // Stored only after a successful login, for the newly selected product to pick
                    // up.
                    SiteManager.application = appToLaunch;
                    Context.getNavigationServicesI().selectProductI(product);

                    Thread nodalWindowLaunch =
                            new Thread(
                                    new Runnable()
                                    {
                                        public void run()
                                        {
                                            // Retries every 200 ms with no limit until
                                            // processOpenInNewWindow reports success. The thread
                                            // keeps running for as long as it fails.
                                            while (true)
                                            {
                                                try // wait and then try to get the window
                                                {
                                                    Thread.sleep(200);
                                                }
                                                catch (InterruptedException e)
                                                {
                                                }
                                                String app = null;

                                                // the shelf level view is opened without an
                                                // application
                                                if (appToLaunch != null
                                                        && !("SLV".equalsIgnoreCase(appToLaunch)))
                                                {
                                                    app = appToLaunch;
                                                }
                                                // For the product we are logging into, attempt to
                                                // bring up the Nodal Manager
                                                boolean success =
                                                        launcherUI
                                                                .processOpenInNewWindow(
                                                                        product,
                                                                        backPortNumber, // use ISM's port number or passed in property
                                                                        message,
                                                                        app);
                                                // retry until the window has been opened
                                                if (success)
                                                    break;
                                            }
                                        }
                                    }, "Open Nodal Window - AppLauncher "
                            );
                    nodalWindowLaunch.start();
                }
            }
        }, "Open Nodal Window");
        nodalWindowLaunch.start();
    }

    private void launchApp()
    {
        // Without an application to launch the command is useless
        if (application == null || application.length() == 0)
        {
            System.err.println("Bad launch command.");
            return;
        }
        List products =
                Context.getNavigationServicesI().getLoggedInProducts();
        Iterator prodIter = products.iterator();
        boolean foundTheProduct = false;
        ProductI searchProduct = null;
        while (prodIter.hasNext())
        {
            ProductI nextProd = (ProductI) prodIter.next();
            // Products are matched by toString against productName; the first match wins.
            if (nextProd != null && nextProd.toString().equals(productName))
            {
                searchProduct = nextProd;
                foundTheProduct = true;
                break;
            }
        }

        // An unknown product, or one no longer logged in, ends the launch with only a log line.
        if (!foundTheProduct || searchProduct == null
                || searchProduct.isLoggedIn() == false)
        {
            System.err.println("Unable to find product " + productName
                    + " to launch " + application + " on.");
            return;
        }

        // OK - we got a Product - we got an Application to launch. Lets launch
        // it.
        // we got to select the app to get its icon to pop to the forefront
        searchProduct.select(application);

        Context.getNavigationServicesI().selectProductI(searchProduct);

        if (SiteManager.oneControlLaunch || SiteManager.waitForArgs)
        {

            // more than one Nodal window may have launched; bring the
            // nodal manager window to the front

            AppManager appMan =
                    ((LauncherTnui) tnui).getLauncherUI()
                            .getNodalManagerForProduct(searchProduct);
            if (appMan != null && appMan.getJFrame() != null)
            {
            	
                // Turning always-on-top on and then off again raises the frame above other windows
                // without leaving it pinned there.
                appMan.getJFrame().setAlwaysOnTop(true);  // enable always on top
                appMan.getJFrame().toFront();
                appMan.getJFrame().repaint();
                appMan.getJFrame().setAlwaysOnTop(false); // reset always on
            }
        }
        // For these applications, we have to actually "run" them
        if ("SubNetworkConnection".equals(application)
                || "SLV".equals(application))
        {
            AppManager appMan =
                    ((LauncherTnui) tnui).getLauncherUI()
                            .getNodalManagerForProduct(searchProduct);
            if (appMan != null)
            {
                Application theApp = appMan.getApplication(application);
                if (theApp != null)
                    theApp.start();
            }
        }
        else if ("PerformanceMonitoring".equalsIgnoreCase(application)
                && SiteManager.oneControlLaunch)
        {
            // PerformanceMonitoring is matched in any case and started only for OneControl
            // launches.
            AppManager appMan =
                ((LauncherTnui) tnui).getLauncherUI()
                        .getNodalManagerForProduct(searchProduct);
            if (appMan != null)
            {
                Application theApp = appMan.getApplication(application);
                if (theApp != null)
                    theApp.start();
            }
        }
    }

    private void bringSessionToTop()
    {
        if (SiteManager.oneControlLaunch || SiteManager.waitForArgs)
        {
        	LauncherUI launcherUI =	((LauncherTnui) tnui).getLauncherUI();
        	// Both tasks go through invokeLater in this order, so always-on-top is cleared only
        	// after the raise has run.
        	bringToFront(launcherUI.getAppManagerFrame(productName));
        	// Reset always on top so that other windows can come to the front.
        	resetAlwaysOntopToFalse(launcherUI.getAppManagerFrame(productName));
        }
    }

    private void bringToFront(final AppManager.AppManagerFrame appManagerFrame)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                if (appManagerFrame != null)
                {
                    appManagerFrame.setAlwaysOnTop(true);
                    Context.getDesktopServicesI().getSourceFrame()
                            .toFront();
                    appManagerFrame.repaint();
                    // Frame.NORMAL also clears an iconified state.
                    appManagerFrame.setExtendedState(Frame.NORMAL);
                }
            }
        });
    }

    private void resetAlwaysOntopToFalse(
            final AppManager.AppManagerFrame appManagerFrame)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                if (appManagerFrame != null)
                {
                    appManagerFrame.setAlwaysOnTop(false);
                }
            }
        });
    }
    private void bringToFront()
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                if (Context.getDesktopServicesI().getSourceFrame() != null)
                {
                	Context.getDesktopServicesI().getSourceFrame().setAlwaysOnTop(true);
                    Context.getDesktopServicesI().getSourceFrame()
                            .toFront();
                    Context.getDesktopServicesI().getSourceFrame().repaint();
                    Context.getDesktopServicesI().getSourceFrame()
                            .setExtendedState(Frame.NORMAL);
                }
            }
        });
    }
    
    private void resetAlwaysOntopToFalse()
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                if (Context.getDesktopServicesI().getSourceFrame() != null)
                {
                	Context.getDesktopServicesI().getSourceFrame().setAlwaysOnTop(false);
                }
            }
        });
    }

    /**
     * Helper method to identify the current thread in messages.
     * 
     * @return the name of the current thread.
     */
    private static String getThreadPrefix()
    {
        return "[" + Thread.currentThread().getName() + "]: ";
    }

    /**
     * Switches are matched at every position, including positions that hold a value, so a value
     * equal to a switch name is also handled as that switch. A value-taking switch at the end with
     * no value stops parsing of everything else; the two listening-port switches are only skipped
     * in that case.
     */
    private void parseParameters(String args[])
    {
        for (int cnt = 0; cnt < args.length; cnt++)
        {
            if (args[cnt].equals("-loginNode"))
            { // product
                // name
                if (args.length <= cnt + 2)
                    return;
                productName = args[cnt + 1];
                productType = args[cnt + 2]; // like "SL100", "CTC",
                // "DCO"
            }

            if (args[cnt].equals("-login"))
            {
                if (args.length <= cnt + 2)
                    return;
                userid = TL1Util.getQuotedString(args[cnt + 1]);
                password = args[cnt + 2];

            }

            if (args[cnt].equals("-gateway"))
            { // optional
                // gateway
                // address
                // for
                // artemis
                if (args.length <= cnt + 3)
                    return;
                hostString = args[cnt + 1];
                SiteManager.hostString = hostString;
                portString = args[cnt + 2];
                SiteManager.portString = portString;
                gatewayType = args[cnt + 3]; // HWG3000
            }
            if (args[cnt].equals("-useSSH"))
            {
                useSSH = true;
            }

            if (args[cnt].equals("-hostkey"))
            {
                if (args.length <= cnt + 1)
                    return;
                fingerprint = args[cnt + 1];
            }

            if (args[cnt].equals(APPLICATION_KEY))
            { // the application to launch
	        if (args.length <= cnt + 1)
                   return;

            	// Process the application passed in
                String setDefaultApplication = null;
                setDefaultApplication = SiteManager.readDefaultSMApplication();
                // Only the switch value "SLV", in any case, is replaced by the user's default. The
                // default is taken whole, without the ':' split below.
                if (args[cnt + 1].equalsIgnoreCase("SLV") && setDefaultApplication != null && !setDefaultApplication.trim().isEmpty()) 
                {
                	//Override using user requested default app
                	application = setDefaultApplication;
                } else {
                	application = args[cnt + 1];
                	// split off the sub application after ':'
                	if (application != null) {
                		// For example, "EquipmentAndFacility:Shelf" gives application
                		// "EquipmentAndFacility" and subApplication "Shelf". With "a:b:c" only "b"
                		// is kept as the sub application.
                		String[] parseApplication = application.split(":"); 
                		if (parseApplication.length > 1)
                		{
                			application = parseApplication[0]; 
                			subApplication = parseApplication[1];
                			// Place in Sitemanager to be Picked up  later
                			SiteManager.subApplication = subApplication;
                		} // end if length > 1
                	} // end if application != null
                }
                // Place in SM to be Picked up later
                SiteManager.application = application;

            }
            if (args[cnt].equals("-nodeMac"))
            {
                if (args.length <= cnt + 1)
                    return;
                // Colons are dropped, so "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E".
                Node1C = args[cnt + 1].replace(":","");
                SiteManager.Node1C = Node1C;
            }
            if (args[cnt].equals("-nodeType"))
            {
                if (args.length <= cnt + 1)
                    return;
                nodeType = args[cnt + 1];
            }

            if (args[cnt].equals("-nodeVersion"))
            {
                if (args.length <= cnt + 1)
                    return;
                nodeVersion = args[cnt + 1];
            }

            if (args[cnt].equals("-emsIp"))
            {
                if (args.length <= cnt + 1)
                    return;
                emsIP = args[cnt + 1];
            }

            if (args[cnt].equals("-oneControlName"))
            {
                if (args.length <= cnt + 1)
                    return;
                Server1C = args[cnt + 1];
                // Once a launch passes -oneControlName, SiteManager.oneControlLaunch stays true,
                // since this class never sets it back to false.
                SiteManager.oneControlLaunch = true;
            }

            if (args[cnt].equals("-userID"))
            {
                if (args.length <= cnt + 1)
                    return;
                oneControlUserId = args[cnt + 1];
            }

            if (args[cnt].equals("-verifySSL"))
            {
                // we currently ignore unless running on windows
                if (System.getProperty("os.name").indexOf("Windows") != -1)
                {
                    oneControlVerifySSL = true;
                }
            }

            if (args[cnt].equals("-userToken"))
            {
                if (args.length <= cnt + 1)
                    return;
                oneControlUserToken = args[cnt + 1];
            }

            // optional context aid
           if (args[cnt].equals(ONE_CONTROL_CONTEXT_AID_KEY))
           {
               if (args.length > cnt + 1)
               {
                   oneControlContextAid = args[cnt + 1];
                   SiteManager.oneControlContextAid = args[cnt + 1];
               }
               return; // no further parameters are parsed after the context aid
           }
           // Make sure for each launch this is null so that subsequent launches don't
           // carry over.
           SiteManager.oneControlContextAid = null;
            if (args[cnt].equals("-colorAlarmCritical"))
            {
                if (args.length <= cnt + 1)
                    return;
                SiteManager.alarmColorCritical = args[cnt + 1];
            }

            if (args[cnt].equals("-colorAlarmMajor"))
            {
                if (args.length <= cnt + 1)
                    return;
                SiteManager.alarmColorMajor = args[cnt + 1];
            }

            if (args[cnt].equals("-colorAlarmMinor"))
            {
                if (args.length <= cnt + 1)
                    return;
                SiteManager.alarmColorMinor = args[cnt + 1];
            }

            if (args[cnt].equals("-colorAlarmWarning"))
            {
                if (args.length <= cnt + 1)
                    return;
                SiteManager.alarmColorWarning = args[cnt + 1];
            }

            if (args[cnt].equals("-timeZone"))
            {
                if (args.length <= cnt + 1)
                    return;
                SiteManager.timezone = args[cnt + 1];
            }

            if (args[cnt].equals("-offset"))
            {
                if (args.length <= cnt + 1)
                    return;
                SiteManager.offset = args[cnt + 1];
            }
           
            // Matches by prefix, so "-firstListeningPortX 9000" also sets the port. A non-numeric
            // value throws NumberFormatException out of parsing.
            if (args[cnt].startsWith("-firstListeningPort")
                    && args.length > cnt + 1)
            {

                // Logs the old value, then the parsed one.
                System.err.println("firstListeningPort is "
                        + firstListeningPort);

                firstListeningPort = Integer.parseInt(args[cnt + 1]);
                System.err.println("firstListeningPort is "
                        + firstListeningPort);
            }

            if (args[cnt].startsWith("-secondListeningPort")
                    && args.length > cnt + 1)
            {

                System.err.println("secondListeningPort is "
                        + secondListeningPort);

                secondListeningPort = Integer.parseInt(args[cnt + 1]);
                System.err.println("secondListeningPort is "
                        + secondListeningPort);
            }

            if (args[cnt].equals("-backport"))
            {
                if (args.length <= cnt + 1)
                    return;
                backPortNumber = Integer.parseInt(args[cnt + 1]);
            }
        }
    }

    /**
     * Switches a window into a busy cursor. the switchToBusyCursor call should
     * be followed by switchToNormalCursor call in a finally block.
     */
    public static Timer switchToBusyCursor(final Window frame)
    {
        // The mouse trap goes on at once, before the delayed cursor change.
        startEventTrap(frame);
        TimerTask timerTask = new TimerTask()
        {
            public void run()
            {
                startWaitCursor(frame);
            }
        };
        Timer timer = new Timer();
        // The wait cursor shows only if the timer is not cancelled within 250 ms. Each call starts
        // a new Timer thread, which cancel ends.
        timer.schedule(timerTask, DELAY_MS);
        return timer;

    }

    /**
     * Switches back to a normal (non-busy) cursor. This method must be called
     * from the event thread to guarantee proper order of operations.
     */
    public static void switchToNormalCursorEventThread(final Window window,
            final Timer timer)
    {
        Runnable r = new Runnable()
        {
            public void run()
            {
                switchToNormalCursor(window, timer);
            }
        };
        SwingUtilities.invokeLater(r);
    }

    /** Contains the common functionality of the above two methods. */
    public static void switchToNormalCursor(final Window window,
            final Timer timer)
    {
        // Expects the timer from switchToBusyCursor. Cancelling drops the pending cursor task if
        // it has not run yet.
        timer.cancel();
        stopWaitCursor(window);
    }

    /**
     * Causes asynchronous listener processing to start and also switches the
     * cursor to the busy cursor.
     */
    private static void startWaitCursor(Window window)
    {
        ((RootPaneContainer) window).getGlassPane().setCursor(
                Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ((RootPaneContainer) window).getGlassPane().addMouseListener(
                mouseAdapter);
        ((RootPaneContainer) window).getGlassPane().setVisible(true);
    }

    /** Resets the cursor back to the default after a busy operation. */
    private static void stopWaitCursor(Window window)
    {
        ((RootPaneContainer) window).getGlassPane().setCursor(
                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /** Adds the mouse trap to the glass pane and shows it. */
    private static void startEventTrap(Window window)
    {
        ((RootPaneContainer) window).getGlassPane().addMouseListener(
                mouseAdapter);
        ((RootPaneContainer) window).getGlassPane().setVisible(true);
    }

    /** Removes the mouse trap from the glass pane and hides it. */
    private static void stopEventTrap(Window window)
    {

        Toolkit kit = Toolkit.getDefaultToolkit();
        EventQueue systemQueue = kit.getSystemEventQueue();
        ((RootPaneContainer) window).getGlassPane().removeMouseListener(
                mouseAdapter);
        ((RootPaneContainer) window).getGlassPane().setVisible(false);
    }

    /** Swallows mouse events on the glass pane of a locked window. */
    private static final MouseAdapter mouseAdapter = new MouseAdapter()
    {
    };
}
