/*
 * Routes window-manager requests from applications either to a standalone TnuiWindow kept per
 * application or to a SingleWindowManager created lazily for each ManagerContext that holds the
 * application. Most per-application methods first look in appToTnuiWindow and then search the
 * launcher's nodal managers for one whose applications equal the given one. Windows passed to
 * windowStarted are wrapped as LauncherExternalWindow, registered with the launcher, positioned,
 * and watched by one shared listener. That listener tracks the last active frame and, once a
 * window is gone, unregisters it and stops the application of a TnuiWindow. The three maps and
 * activeWindow are plain fields changed by these methods and the listener without any locking; the
 * static me lets cleanUpNodalManager reach the last constructed instance.
 */
package com.jalnovel.tnui.launcher;

import com.jalnovel.optical.launcher.CommLogWindowI;
import com.jalnovel.optical.launcher.LauncherContext;
import com.jalnovel.optical.launcher.LauncherExternalWindow;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.nodalmanager.CascadeSupport;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.sm.desktop.WindowManagerI;
import com.jalnovel.optical.sm.nodalmgr.NMProduct;
import com.jalnovel.tnui.SingleWindowManager;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.TnuiWindow;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationDialog;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;

/**
 * Adapts the WindowManagerI interface to a LauncherContext. Applications opened
 * outside a nodal manager get their own window, tracked per application; applications
 * of a nodal manager are delegated to a SingleWindowManager kept per manager.
 */
public class LauncherContextAdaptor implements WindowManagerI, TnuiResource {
    //
    // The launcher context
    //
    private LauncherContext launcherContext;
    /**
     * One listener instance shared by every registered window; windowRemoved detaches this same
     * instance, so windowStarted must add exactly this object.
     */
    private WindowListener externalWindowListener;
    //
    // Map: EMS window to LauncherExternalWindow 
    //
    private Map windowToExternalWindowMap = new HashMap();
    
    //
    // Map: an Application to a Window, <Application, 
    // TnuiWindow>
    //
    private Map appToTnuiWindow = new HashMap();
    //
    // Map: a NodalManager to a SingleWindowManager, <ManagerContext, 
    // SingleWindowManager>
    //
    private Map nodalManagerToWindowManagerEMSMap = new HashMap();
    
    // The latest active window
    private Frame activeWindow;
    /**
     * Set in the constructor; {0} is the application title and {1} the status message.
     */
    private MessageFormat appStatusFormat = null;
    
    /**
     * Created when the first CommLogWindowI is registered; cascadePoint holds the point returned
     * by the previous cascade so each log window is placed from the last one.
     */
    private CascadeSupport cascadeSupport;
    private Point cascadePoint;
    
    /**
     * Overwritten by every new instance, so cleanUpNodalManager only cleans the most recently
     * constructed adaptor.
     */
    private static LauncherContextAdaptor me;

    /**
     * Removes the window manager kept for the context of the given AppManager.
     * 
     * @param appManager
     * 		the AppManager being shut down.
     */    
    public static void cleanUpNodalManager(AppManager appManager) {
        // No adaptor constructed yet means there is no cached manager to drop.
        if (null == me) return;
        ManagerContext managerContext = null;
        Iterator i = me.nodalManagerToWindowManagerEMSMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            ManagerContext mc = (ManagerContext) entry.getKey();
            // Matches by identity against the AppManager's context; the removal is done after the
            // loop rather than while the entry-set iterator is still in use.
            if (appManager.getContext() == mc) {
                managerContext = mc;
                break;
            }
        }

        if (managerContext != null) {
            me.nodalManagerToWindowManagerEMSMap.remove(managerContext);
        }
    }

    /**
     * Creates a new LauncherContextAdaptor.
     * 
     * @param launcherContext
     *            the launcher context.
     */
    public LauncherContextAdaptor(LauncherContext launcherContext) {
        this.launcherContext = launcherContext;
        // Publishes this instance for the static cleanUpNodalManager.
        me = this;
        externalWindowListener = new ExternalWindowListener();
        try {
            // If the key cannot be found a MissingResourceException is caught and a default
            // pattern is used, e.g. title "Editor" and message "Saved" give "Editor - Saved".
            appStatusFormat = bundle.getFormat("NodalMgr.Status.Format");
        }
        catch (MissingResourceException e) {
            appStatusFormat = new MessageFormat("{0} - {1}");
        }
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#closeMe(com.jalnovel.tnui.product.ApplicationDialog)
     */
    public void closeMe(ApplicationDialog app) {
        // first look at the apps in the window
        TnuiWindow tnuiWindow = (TnuiWindow) appToTnuiWindow.get(app);
        // A standalone window closes itself; otherwise the request goes to the owning manager, and
        // an application found in neither place is ignored.
        if (tnuiWindow != null) {
            tnuiWindow.closeWindow();
            return;
        }
        // second look at the apps in the app manager
        ManagerContext managerContext = getManagerContext(app);
        if (null != managerContext) {
            SingleWindowManager windowManagerEMS = getWindowManagerEMS(managerContext);
            windowManagerEMS.closeMe(app);
            return;
        }
    }

    /**
     * The launcher's main frame; getProductI and getApplicationI compare against it to recognise
     * that frame.
     */
    public Frame getFrame() {
        return launcherContext.getLauncherFrame();
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#getFrame(com.jalnovel.tnui.product.ApplicationI)
     */
    public Frame getFrame(ApplicationI app) {
        // first look at the apps in the window
        TnuiWindow tnuiWindow = (TnuiWindow) appToTnuiWindow.get(app);
        // The TnuiWindow itself is the Frame returned for a standalone application.
        if (tnuiWindow != null) {
            return tnuiWindow;
        }
        // second look at the apps in the app manager
        ManagerContext managerContext = getManagerContext(app);
        // Falls to null when the application is neither standalone nor held by any nodal manager.
        if (managerContext != null) {
            SingleWindowManager windowManagerEMS = getWindowManagerEMS(managerContext);
            return windowManagerEMS.getFrame(app);
        }
        return null;
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#isInWindow(com.jalnovel.tnui.product.ApplicationI)
     */
    public boolean isInWindow(ApplicationI app) {
        // first look at the apps in the window
        if (appToTnuiWindow.containsKey(app)) return true;
        // second look at the apps in the app manager
        ManagerContext managerContext = getManagerContext(app);
        // Only reached for applications without a standalone window; the manager decides whether
        // the application is in a window.
        if (managerContext != null) {
            SingleWindowManager windowManagerEMS = getWindowManagerEMS(managerContext);
            return windowManagerEMS.isInWindow(app);
        }
        else {
            return false;
        }
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#openAppInSeparateWindow(com.jalnovel.tnui.product.ProductI, com.jalnovel.tnui.product.Application)
     */
    public void openAppInSeparateWindow(ProductI product, Application app) {
        // A null application is ignored; a null product skips the manager lookup and opens a
        // standalone window.
        if (null == app) return;
        if (product != null) {
            // A product whose nodal manager is running is handled entirely by that manager's
            // SingleWindowManager.
            ManagerContext managerContext = launcherContext.getNodalManager(product);
            if (managerContext != null) {
                SingleWindowManager windowManagerEMS = getWindowManagerEMS(managerContext);
                windowManagerEMS.openAppInSeparateWindow(product, app);
                return;
            }
            else if (Build.isNodalManagerSupported(Build.getProductKey(product))) {
                RuntimeException re = new RuntimeException("Request to open app before starting NodalManager.");
                re.printStackTrace();
            }
        }
        // First request: the window is registered through windowStarted before it is shown, so the
        // position offset is applied first. Later requests only show and raise it. Unlike
        // startInWindow, app.start() is not called here.
        TnuiWindow tnuiWindow = (TnuiWindow) appToTnuiWindow.get(app);
        if (tnuiWindow == null) {
            tnuiWindow = new TnuiWindow(product, app);
            appToTnuiWindow.put(app, tnuiWindow);
            windowStarted(tnuiWindow);
            tnuiWindow.setVisible(true);
        }
        else {
            tnuiWindow.setVisible(true);
            tnuiWindow.toFront();
        }
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#setBlockAll(boolean)
     */
    public void setBlockAll(boolean doBlock) {
        // Walks every nodal manager the launcher knows, creating a SingleWindowManager for any not
        // yet cached, then the launcher's external windows.
        ManagerContext managerContext = null;
        List nodalManagers = launcherContext.getNodalManagers();
        Iterator i = nodalManagers.iterator();
        while (i.hasNext()) {
            managerContext = (ManagerContext) i.next();
            SingleWindowManager mgr = getWindowManagerEMS(managerContext);
            mgr.setBlockAll(doBlock);
        }
        //now external windows
        Iterator iterate = launcherContext.getLauncherExternalWindows().iterator();
        while (iterate.hasNext()) {
            LauncherExternalWindow lew = (LauncherExternalWindow)iterate.next();
            // Blocking disables the window and unblocking enables it again.
            lew.getWindow().setEnabled(!doBlock);
        }

    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#setBusyAll(boolean)
     */
    public void setBusyAll(boolean busy) {
        // Same walk as setBlockAll, but busy state is passed to each LauncherExternalWindow, which
        // decides how to show it.
        ManagerContext managerContext = null;
        List nodalManagers = launcherContext.getNodalManagers();
        Iterator i = nodalManagers.iterator();
        while (i.hasNext()) {
            managerContext = (ManagerContext) i.next();
            SingleWindowManager mgr = getWindowManagerEMS(managerContext);
            mgr.setBusyAll(busy);
        }
        //now external windows
        Iterator iterate = launcherContext.getLauncherExternalWindows().iterator();
        while (iterate.hasNext()) {
            LauncherExternalWindow lew = (LauncherExternalWindow)iterate.next();
            lew.setBusyAll(busy);
        }

    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#setBusyAll(com.jalnovel.tnui.product.ApplicationI, boolean)
     */
    public void setBusyAll(ApplicationI app, boolean busy) {
        // Only the first manager that holds the application is told; an application held by no
        // manager, such as a standalone one, gets no change.
        ManagerContext managerContext = null;
        NodalApplication nodalApp = null;
        List nodalManagers = launcherContext.getNodalManagers();
        Iterator i = nodalManagers.iterator();
        while (i.hasNext()) {
            managerContext = (ManagerContext) i.next();
            nodalApp = getNodalApplication(managerContext, app);
            if (nodalApp != null) {
                SingleWindowManager mgr = getWindowManagerEMS(managerContext);
                mgr.setBusyAll(app, busy);
                return;
            }
        }
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#showActivity(com.jalnovel.tnui.product.ApplicationI, boolean)
     */
    public void showActivity(ApplicationI app, boolean busy) {
        // Activity is shown only for applications held by a nodal manager; others are ignored.
        ManagerContext managerContext = getManagerContext(app);
        if (managerContext != null) {
            SingleWindowManager mgr = getWindowManagerEMS(managerContext);
            mgr.showActivity(app, busy);
            return;
        }
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#showStatus(com.jalnovel.tnui.product.ApplicationI,
     *      java.lang.String)
     */
    public void showStatus(ApplicationI app, String message) {
        // Null or empty messages are dropped before any routing.
        if (message == null || message.length() == 0) {
            return;
        }

        // With no application the message goes to the launcher status unchanged.
        if (null == app) {
            launcherContext.addStatusItem(message);
            return;
        }
        // Applications held by a manager report through it; any other application has its title
        // prefixed using appStatusFormat.
        ManagerContext managerContext = getManagerContext(app);
        if (managerContext != null) {
            SingleWindowManager mgr = getWindowManagerEMS(managerContext);
            mgr.showStatus(app, message);
            return;
        }
        else {
            // Add the name of the app to the status.
            launcherContext.addStatusItem(appStatusFormat.format(new Object[] {
                    app.getTitle(), message}));
            return;
        }
    }

    /**
     * Get an NodalApplication.
     * 
     * @param context 
     * 		the ManagerContext
     * @param app 
     * 		the ApplicationI to be compared.
     * 
     * @return
     * 		the NodalApplication.
     */
    private NodalApplication getNodalApplication(ManagerContext context, ApplicationI app) {
        // Linear scan calling equals on each manager element with app as the argument; null
        // elements are skipped and the match is returned as a NodalApplication.
        Iterator iterator = context.getNodalApplications().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj != null && obj.equals(app)) {
                return (NodalApplication) obj;
            }
        }
        return null;
    }

    /**
     * Returns the manager that has the application, if one exists.
     * 
     * @param app 
     * 		The application to find.
     * 
     * @returns
     * 		The manager container, if one exists, otherwise null.
     */
    private ManagerContext getManagerContext(ApplicationI app) {
        // Returns the first manager, in the launcher's list order, that holds an element equal to
        // app.
        if (null == app) return null;
        ManagerContext managerContext = null;
        // Nested scan over all managers and all their applications on every call; most
        // per-application methods go through here.
        Iterator managers = launcherContext.getNodalManagers().iterator();
        while (managers.hasNext()) {
            managerContext = (ManagerContext) managers.next();
            Iterator apps = managerContext.getNodalApplications().iterator();
            while (apps.hasNext()) {
                Object obj = apps.next();
                if (obj.equals(app)) {
                    return managerContext;
                }
            }
        }
        return null;
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#startInWindow(com.jalnovel.tnui.product.ProductI, com.jalnovel.tnui.product.Application)
     */
    public void startInWindow(ProductI product, Application app) {
        // A null application is ignored, as in openAppInSeparateWindow.
        if (null == app) return;

        if (product != null) {
            ManagerContext managerContext = launcherContext.getNodalManager(product);
            if (managerContext != null) {
                final SingleWindowManager windowManagerEMS = getWindowManagerEMS(managerContext);
                // Copied into final locals because the anonymous classes below can only capture
                // final variables.
                final ProductI product1 = product;
                final Application app1 = app;
                // The new thread only posts the Runnable, so the manager's startInWindow runs
                // later on the AWT event dispatch thread and this method returns before the
                // application starts.
                Thread t = new Thread() {
                    public void run() {
                        EventQueue.invokeLater(new Runnable() {
                            public void run() {
                                windowManagerEMS.startInWindow(product1, app1);
                            }
                        });
                    }
                };
                t.start();
                return;
            }
            else if (Build.isNodalManagerSupported(Build.getProductKey(product))) {
                RuntimeException re = new RuntimeException("Request to open app before starting NodalManager.");
                re.printStackTrace();
            }
        }
        // First request: registers, restores from iconified, shows, and then starts the
        // application with its window visible. A later request only restores, shows and raises it;
        // the application is not started a second time.
        TnuiWindow tnuiWindow = (TnuiWindow) appToTnuiWindow.get(app);
        if (tnuiWindow == null) {
            tnuiWindow = new TnuiWindow(product, app);
            appToTnuiWindow.put(app, tnuiWindow);
            windowStarted(tnuiWindow);
            // The iconified state is only checked when the window is a JFrame.
            if (tnuiWindow instanceof JFrame) {
                JFrame theFrame = (JFrame) tnuiWindow;
                if (theFrame.getState() == Frame.ICONIFIED) {
                    theFrame.setState(Frame.NORMAL);
                }
            }
            tnuiWindow.setVisible(true);
            app.start();
        }
        else {
            if (tnuiWindow instanceof JFrame) {
                JFrame theFrame = (JFrame) tnuiWindow;
                if (theFrame.getState() == Frame.ICONIFIED) {
                    theFrame.setState(Frame.NORMAL);
                }
            }
            tnuiWindow.setVisible(true);
            tnuiWindow.toFront();
        }
    }

    /**
     * Looks up the manager for this context and creates one, parented on the launcher frame, if
     * none exists, so it never returns null.
     */
    private SingleWindowManager getWindowManagerEMS(ManagerContext managerContext) {
        SingleWindowManager windowManagerEMS = (SingleWindowManager) nodalManagerToWindowManagerEMSMap
                .get(managerContext);
        if (windowManagerEMS == null) {
            windowManagerEMS = new SingleWindowManager(managerContext, launcherContext
                    .getLauncherFrame());
            nodalManagerToWindowManagerEMSMap.put(managerContext, windowManagerEMS);
        }
        return windowManagerEMS;
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#windowStarted(java.awt.Window)
     */
    public void windowStarted(Window window) {
        // Null windows are ignored.
        if (window == null) return;

        // The launcher frame is not registered as external; it becomes the active window and a
        // listener resets activeWindow to it each time it is activated.
        if (window == launcherContext.getLauncherFrame()) {
            activeWindow = (Frame) window;
            launcherContext.getLauncherFrame().addWindowListener(new WindowAdapter() {

                public void windowActivated(WindowEvent e) {
                    activeWindow = launcherContext.getLauncherFrame();
                }
            });
            return;
        }

        // A window already in the map is skipped entirely: no second listener, menu or
        // repositioning.
        LauncherExternalWindow lew = (LauncherExternalWindow) windowToExternalWindowMap
                .get(window);
        if (lew == null) {
            // windows are either an adapter or a true LauncherExternalWindow
            if (window instanceof LauncherExternalWindow) {
                lew = (LauncherExternalWindow) window;
            }
            else {
                lew = new LauncherExternalWindowAdapter(window);
            }
            lew.setLauncherContext(launcherContext);
            windowToExternalWindowMap.put(window, lew);

            // Attached here and detached in windowRemoved.
            window.addWindowListener(externalWindowListener);
            // The launcher supplies a JMenu for this window, which the external window swaps into
            // its own menu bar.
            JMenu windowMenu = launcherContext.addLauncherExternalWindow(lew);
            lew.setWindowMenu(windowMenu);

            // cascade comm log windows, offset the others from the active window.
            if (window instanceof CommLogWindowI) {
                // Comm log windows are cascaded from a shared point created on first use.
                if (null == cascadeSupport) {
                    cascadeSupport = new CascadeSupport();
                    cascadePoint = cascadeSupport.getStartingPoint();
                }
                cascadePoint = cascadeSupport.cascadeWindow(window, cascadePoint);
            }
            else {
                // Other windows are placed 20 pixels right and down from the last active frame,
                // e.g. an active frame at (100, 50) puts the new window at (120, 70).
                if (activeWindow != null) {
                    // offset below this window
                    try {
                        // getLocationOnScreen throws IllegalComponentStateException, a
                        // RuntimeException, when the frame is not showing; the offset is then
                        // skipped and the window keeps its own location.
                        Point lastPoint = activeWindow.getLocationOnScreen();
                        lew.getWindow().setLocation(lastPoint.x + 20, lastPoint.y + 20);
                    }
                    catch (RuntimeException e1) {
                    }
                }
            }
        }
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#windowStarted(com.jalnovel.tnui.product.ApplicationI,
     *      java.awt.Window)
     */
    public void windowStarted(ApplicationI app, Window theWindow) {
        ManagerContext managerContext = getManagerContext(app);
        if (managerContext != null) {
            SingleWindowManager mgr = getWindowManagerEMS(managerContext);
            mgr.windowStarted(app, theWindow);
            return;
        }
        else {
            windowStarted(theWindow);
        }
    }

    /**
     * LauncherExternalWindowListener listens to window events on an external
     * (non-TnuiWindow) window.
     */
    private class ExternalWindowListener extends WindowAdapter {

        /**
         * Processor method.
         * 
         * @param e
         *            the window event
         */
        public void windowActivated(WindowEvent e) {
            // clear menu
            MenuSelectionManager.defaultManager().setSelectedPath(null);
            // Only Frames become activeWindow, so dialogs never serve as the origin for the offset
            // in windowStarted; an activated iconified frame is also restored.
            Window window = (Window) e.getSource();
            if (window instanceof Frame) {
                Frame frame = (Frame) window;
                activeWindow = frame;
                if (frame.getState() == Frame.ICONIFIED) {
                    frame.setState(Frame.NORMAL);
                }
            }
        }


        /**
         * Processor method.
         * 
         * @param e
         *            the window event
         */
        public void windowClosed(WindowEvent e) {
            // A closed window that is no longer visible is cleaned up.
            Window window = (Window) e.getSource();
            if (!window.isVisible()) {
                windowRemoved((Window) e.getSource());
            }
        }

        /**
         * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
         * 
         * Does the same check as windowClosed(), so a window that was closed
         * without windowClosed() being delivered is still cleaned up.
         */
        public void windowDeactivated(WindowEvent e) {
            // if the window isn't showing, then it was closed; clean up.
            if (!((Window) e.getSource()).isShowing()) {
                // Either this or windowClosed may trigger windowRemoved; once the listener is
                // removed the other event is no longer received.
                windowRemoved((Window) e.getSource());
            }
        }


        /**
         * this is a convenience method for cleaning up any 
         * resources which were allocated for the specified window. 
         * See the windowClosed method above for more details
         * about when this is called. 
         * 
         * The associated LauncherExternalWindow is removed from the
         * LauncherContext, and the application of a TnuiWindow is stopped.
         *
         * @param window
         *            the specified window to destroy references to
         *            and associated resources
		 */
        private void windowRemoved(Window window) {
            // Detached first so no further events from this window reach the listener.
            window.removeWindowListener(externalWindowListener);
            // Only windows registered by windowStarted are cleaned; an unknown window just loses
            // the listener.
            Object object = windowToExternalWindowMap.get(window);
            if (object != null) {
                windowToExternalWindowMap.remove(window);
                if (object instanceof LauncherExternalWindow) {
                    LauncherExternalWindow lew = (LauncherExternalWindow) object;
                    launcherContext.removeLauncherExternalWindow(lew);
                }
                // Removing the application from appToTnuiWindow lets the next open or start
                // request create a fresh window for it.
                if (window instanceof TnuiWindow) {
                    TnuiWindow tnuiWindow = (TnuiWindow) window;
                    appToTnuiWindow.remove(tnuiWindow.getApplication());
                    // stop the application
                    tnuiWindow.getApplication().stop();
                }
            }
        }
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#getProductI(javax.swing.JFrame)
     */
    public ProductI getProductI(JFrame aFrame) {
        // Registered external windows, including standalone TnuiWindows, give null; the launcher
        // frame maps to the current nodal manager's product; any other frame is asked of each
        // cached manager, and the first non-null answer wins.
        if (aFrame != null && launcherContext != null) {
            if (windowToExternalWindowMap.containsKey(aFrame)) return null;

            if (getFrame() == aFrame) {
                ManagerContext mc = launcherContext.getCurrentNodalManager();
                if (mc != null) {
                    if (mc.getProduct() != null) {
                        if (mc.getProduct() instanceof NMProduct) {
                            // Only an NMProduct can be unwrapped to a ProductI; any other product
                            // gives null.
                            return ((NMProduct) mc.getProduct()).getProductI();
                        }
                    }
                }
                return null;
            }

            Iterator iterate = nodalManagerToWindowManagerEMSMap.values().iterator();
            while (iterate.hasNext()) {
                SingleWindowManager swm = (SingleWindowManager) iterate.next();
                ProductI aProductI = swm.getProductI(aFrame);
                if (aProductI != null) { return aProductI; }

            }
        }

        return null;
    }

    /**
     * @see com.jalnovel.optical.sm.desktop.WindowManagerI#getApplicationI(javax.swing.JFrame)
     */
    public ApplicationI getApplicationI(JFrame aFrame) {
        // For a registered window the application is found by identity among the standalone
        // windows, iterating over a copy of appToTnuiWindow.
        if (aFrame != null && launcherContext != null) {
            if (windowToExternalWindowMap.containsKey(aFrame)) {
                if (appToTnuiWindow.containsValue(aFrame)) {
                    Map lookForApp = new HashMap(appToTnuiWindow);//copy it
                    Iterator iterate = lookForApp.entrySet().iterator();
                    while (iterate.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterate.next();
                        if (entry.getValue() == aFrame && entry.getKey() instanceof ApplicationI) {
                            return (ApplicationI) entry.getKey();
                        }
                    }
                }
                return null;
            }

            // For the launcher frame the current nodal manager is asked, creating its
            // SingleWindowManager if it is not cached yet.
            if (getFrame() == aFrame) {
                ManagerContext mc = launcherContext.getCurrentNodalManager();
                if (mc != null) {
                    SingleWindowManager swm = getWindowManagerEMS(mc);
                    if (swm != null) {
                        return swm.getApplicationI(aFrame);
                    }
                }
                return null;
            }

            // Any other frame is asked of each cached manager in map order; the first non-null
            // application is returned.
            Iterator iterate = nodalManagerToWindowManagerEMSMap.values().iterator();
            while (iterate.hasNext()) {
                SingleWindowManager swm = (SingleWindowManager) iterate.next();
                ApplicationI anAppI = swm.getApplicationI(aFrame);
                if (anAppI != null) { return anAppI; }
            }

        }
        return null;
    }
}
