/*
 * Adapts the desktop to the Context interface by passing each call on to one of the collaborators
 * given to the constructor: the window manager, the navigation, product, desktop or build
 * services, the debug control or the main window. None of those references change after
 * construction. Busy, activity and status calls that name an application go to the window manager,
 * while the same calls without one go to the main window; setBusyAll without an application tells
 * both. Preferences are the only state built here, on first request.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.preferences.ApplicationPreferences;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.preferences.view.PreferenceViewManager;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.optical.sm.desktop.DesktopServicesI;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ProductServicesI;
import com.jalnovel.optical.sm.desktop.WindowManagerI;
import com.jalnovel.tnui.app.ContextImpl;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ApplicationDialog;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Frame;
import java.awt.Window;

/**
 * The Context of a running desktop: hands each call on to the service of the desktop that does
 * that work. Errors go to System.err and information to System.out, which the activity log
 * records.
 */
class SMContextAdapter implements ContextImpl
{
    private final Tnui tnui;
    private final NavigationServicesI navigationServices;
    private final DesktopServicesI desktopServices;
    private final ProductServicesI productServices;
    private final BuildServicesI buildServices;
    private final WindowManagerI windowManager;
    private final DebugControl debugControl;
    private ApplicationPreferencesI preferences;

    SMContextAdapter(Tnui tnui, NavigationServicesI navigationServices,
                     DesktopServicesI desktopServices, ProductServicesI productServices,
                     BuildServicesI buildServices, WindowManagerI windowManager,
                     DebugControl debugControl)
    {
        this.tnui = tnui;
        this.navigationServices = navigationServices;
        this.desktopServices = desktopServices;
        this.productServices = productServices;
        this.buildServices = buildServices;
        this.windowManager = windowManager;
        this.debugControl = debugControl;
    }

    public Frame getFrame()
    {
        return windowManager.getFrame();
    }

    public Frame getFrame(ApplicationI app)
    {
        return windowManager.getFrame(app);
    }

    public void logError(String errorMessage)
    {
        System.err.println(errorMessage);
    }

    public void logError(Throwable error)
    {
        // Only the stack trace is printed; its first line carries the exception's class and
        // message.
        error.printStackTrace(System.err);
    }

    public void logError(String message, Throwable error)
    {
        // The message line comes just before the stack trace, so the two stay together in the
        // error stream.
        System.err.println(message);
        error.printStackTrace(System.err);
    }

    public void logInfo(String infoMessage)
    {
        System.out.println(infoMessage);
    }

    public void openAppInSeparateWindow(ProductI oProduct, Application oApp)
    {
        windowManager.openAppInSeparateWindow(oProduct, oApp);
    }

    public void setBusyAll(boolean active)
    {
        // Both the main window and the window manager are told, unlike the per-application form
        // below, which reaches only the window manager.
        tnui.setBusyAll(active);
        windowManager.setBusyAll(active);
    }

    public void setBusyAll(ApplicationI app, boolean active)
    {
        windowManager.setBusyAll(app, active);
    }

    public void showActivity(ApplicationI app, boolean active)
    {
        windowManager.showActivity(app, active);
    }

    public void showActivity(boolean active)
    {
        // Without an application, the activity indicator of the main window is used and the window
        // manager is not involved.
        tnui.showActivity(active);
    }

    public void showStatus(ApplicationI app, String statusMessage)
    {
        windowManager.showStatus(app, statusMessage);
    }

    public void showStatus(String statusMessage)
    {
        tnui.showStatus(statusMessage);
    }

    public void start(ApplicationAction app)
    {
        // The navigation decides whether the application is activated in the Nodal Manager or
        // opened in a window of its own.
        navigationServices.start(app);
    }

    public void startInWindow(ProductI product, Application app)
    {
        windowManager.startInWindow(product, app);
    }

    public void closeMe(ApplicationDialog app)
    {
        windowManager.closeMe(app);
    }

    public void windowStarted(Window theWindow)
    {
        windowManager.windowStarted(theWindow);
    }

    public void windowStarted(ApplicationI anApp, Window theWindow)
    {
        windowManager.windowStarted(anApp, theWindow);
    }

    public void setBlockAll(boolean doBlock)
    {
        windowManager.setBlockAll(doBlock);
    }

    public String getVersion()
    {
        // Read from the packaging Build class, not from the build services held here.
        return Build.getVersion();
    }

    /**
     * Called with null when the Context lets this adapter go; it holds nothing to release.
     */
    public void setContext(ContextImpl aContext)
    {
    }

    /**
     * The preferences are kept in the user configuration folder of the desktop.
     */
    public synchronized ApplicationPreferencesI getPreferencesServices()
    {
        // Built on the first call only; synchronized, so two threads asking at once still get one
        // shared instance.
        if (preferences == null) {
            ApplicationPreferences prefs = new ApplicationPreferences(WidgetUtilities.getUserConfigurationPath());
            prefs.setUserNode(SiteManager.class);
            // The preference view takes the main frame as of the first call, so a frame replaced
            // later is not picked up by the cached instance.
            prefs.setPreferenceViewManager(new PreferenceViewManager(getFrame()));
            preferences = prefs;
        }
        return preferences;
    }

    public NavigationServicesI getNavigationServicesI()
    {
        return navigationServices;
    }

    public DesktopServicesI getDesktopServicesI()
    {
        return desktopServices;
    }

    public WindowManagerI getWindowManagerI()
    {
        return windowManager;
    }

    public boolean isInWindow(ApplicationI oApp)
    {
        return windowManager.isInWindow(oApp);
    }

    public ProductServicesI getProductServicesI()
    {
        return productServices;
    }

    /**
     * The three debug calls go to the debug control given at construction; no debug state is
     * stored in this adapter.
     */
    public boolean isDebugEnabled()
    {
        return debugControl.isDebugEnabled();
    }

    public boolean isDebugEnabled(Object property)
    {
        return debugControl.isDebugEnabled(property);
    }

    public void setDebugEnabled(boolean newDebug)
    {
        debugControl.setDebugEnabled(newDebug);
    }

    public BuildServicesI getBuildServicesI()
    {
        return buildServices;
    }
}
