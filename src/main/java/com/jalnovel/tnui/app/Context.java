/*
 * Static access point that forwards each call to a single ContextImpl installed through
 * setContext. When none is installed, getFrame returns a new JFrame, the log and status methods
 * print to standard output or standard error, getVersion returns an empty string, the getters
 * return null or false, and the remaining calls do nothing. setContext ignores a repeat of the
 * current implementation and, when clearing, tells the outgoing one to release itself.
 * showActivity also writes a trace line before it forwards.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.optical.sm.desktop.DesktopServicesI;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ProductServicesI;
import com.jalnovel.optical.sm.desktop.WindowManagerI;
import com.jalnovel.tnui.TraceLog;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ApplicationDialog;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Frame;
import java.awt.Window;
import java.util.Date;

import javax.swing.JFrame;

/**
 * A class for accessing Context from an Application.
 *
 */
public class Context {

  /**
   * The one shared implementation; it is null until setContext installs one, and every static
   * method checks it first.
   */
  private static ContextImpl context;

  /**
   * Construct a Context object.
   */
  private Context() {

  }

  /**
   * Without a context, each call creates a separate JFrame that is never shown, so two calls
   * return two different frames.
   */
  public static Frame getFrame() {
    Frame frame;

    if (context != null) {
      frame = context.getFrame();
    }
    else {
      frame = new JFrame();
    }

    return frame;
  }

  public static Frame getFrame(ApplicationI app) {
    Frame frame;

    if (context != null) {
      frame = context.getFrame(app);
    }
    else {
      frame = new JFrame();
    }

    return frame;
  }

  public static void logError(String errorMessage) {
    if (context != null) {
      context.logError(errorMessage);
    }
    else {
      // Write to the command line
      System.err.println(errorMessage);
    }
  }

  public static void logError(Throwable error) {
    if (context != null) {
      context.logError(error);
    }
    else {
      // Write to the command line
      error.printStackTrace(System.err);
    }
  }

  /**
   * The fallback prints the message to standard error before the stack trace.
   */
  public static void logError(String message, Throwable error) {
    if (context != null) {
      context.logError(message, error);
    }
    else {
      // Write to the command line
      System.err.println(message);
      error.printStackTrace(System.err);
    }
  }

  public static void logInfo(String infoMessage) {
    if (context != null) {
      context.logInfo(infoMessage);
    }
    else {
      // Write to the command line
      System.out.println(infoMessage);
    }
  }

  /**
   * Like the other void forwards in this class that have no else branch, this does nothing when no
   * context is installed.
   */
  public static void openAppInSeparateWindow(ProductI oProduct, Application oApp) {
    if (context != null) {
      context.openAppInSeparateWindow(oProduct, oApp);
    }
  }

  public static void setBusyAll(boolean active) {
    if (context != null) {
      context.setBusyAll(active);
    }
  }

  public static void setBusyAll(ApplicationI app, boolean busy) {
    if (context != null) {
      context.setBusyAll(app, busy);
    }
  }

  /**
   * Passing the current object returns at once, including null when none is set. Only clearing
   * calls setContext(null) on the old implementation; replacing A with B does not notify A, and
   * assigning null when nothing is installed does nothing.
   */
  public static void setContext(ContextImpl aContext) {
    if (aContext == context) {
      return;
    }

    // let the current context release itself when it is being cleared
    if (aContext == null && context != null) {
      context.setContext(null);
    }

    context = aContext;
  }

  public static void showActivity(ApplicationI app, boolean active) {
    if (context != null) {
      // The trace line is written only when a context exists, and it is written before the
      // implementation handles the call.
      printAppStatusLog(app, active);
      context.showActivity(app, active);
    }
  }

  /**
   * print log statements during starting and stopping the applications
   * @param app appllication
   * @param active active state
   */

  private static void printAppStatusLog(ApplicationI app, boolean active) {
    // The strings start empty so the catch block can still print whatever was gathered. Any
    // exception, for example a null window manager or a frame that is not a JFrame, is caught and
    // the same line is printed with a blank id or title.
    String tidName = "";
    String appTitle = "";

    try {
      appTitle = app.getTitle();

      // The product lookup runs twice: once for the null check and again to read the id.
      if (getWindowManagerI().getProductI((JFrame) getFrame()) != null) {
        tidName = getWindowManagerI().getProductI((JFrame) getFrame()).getId();
      }
      TraceLog.print(
          tidName + " , " + appTitle + " setting application busy : " + active +
          " " + new Date());
    }
    catch (Exception ex) {
      TraceLog.print(
          tidName + " , " + appTitle + " setting application busy : " + active +
          " " + new Date());
    }
  }

  public static void showActivity(boolean active) {
    if (context != null) {
      context.showActivity(active);
    }
  }

  public static void showStatus(ApplicationI app, String statusMessage) {
    if (context != null) {
      context.showStatus(app, statusMessage);
    }
    else {
      System.out.println(statusMessage);
    }
  }

  /**
   * Returns an empty string rather than null when no context is installed.
   */
  public static String getVersion() {
    if (context != null) {
      return context.getVersion();
    }
    else {
      return "";
    }
  }

  public static void showStatus(String statusMessage) {
    if (context != null) {
      context.showStatus(statusMessage);
    }
    else {
      System.out.println(statusMessage);
    }
  }

  public static void start(ApplicationAction app) {
    if (context != null) {
      context.start(app);
    }
  }

  public static void startInWindow(ProductI product, Application app) {
    if (context != null) {
      context.startInWindow(product, app);
    }
  }

  public static void windowStarted(Window theWindow) {
    if (context != null) {
      context.windowStarted(theWindow);
    }
  }

  public static void windowStarted(ApplicationI anApp, Window theWindow) {
    if (context != null) {
      context.windowStarted(anApp, theWindow);
    }
  }

  public static void closeMe(ApplicationDialog app) {
    if (context != null) {
      context.closeMe(app);
    }
  }

  /**
   * @param doBlock
   */
  public static void setBlockAll(boolean doBlock) {
    if (context != null) {
      context.setBlockAll(doBlock);
    }
  }

  /**
   * @return com.jalnovel.common.preferences.ApplicationPreferencesI
   */
  public static ApplicationPreferencesI getPreferencesServices() {
    // This getter and the service getters below return null when no context is installed, so
    // callers must check the result before using it.
    if (context != null) {
      return context.getPreferencesServices();
    }
    else {
      return null;
    }
  }

  public static NavigationServicesI getNavigationServicesI() {
    if (context != null) {
      return context.getNavigationServicesI();
    }
    else {
      return null;
    }
  }

  public static DesktopServicesI getDesktopServicesI() {
    if (context != null) {
      return context.getDesktopServicesI();
    }
    else {
      return null;
    }
  }

  public static WindowManagerI getWindowManagerI() {
    if (context != null) {
      return context.getWindowManagerI();
    }
    else {
      return null;
    }
  }

  public static ProductServicesI getProductServicesI() {
    if (context != null) {
      return context.getProductServicesI();
    }
    else {
      return null;
    }
  }

  /**
   * Without a context, no application counts as open in a window.
   */
  public static boolean isInWindow(ApplicationI oApp) {
    if (context != null) {
      return context.isInWindow(oApp);
    }
    else {
      return false;
    }
  }

  /**
   * Debug checks report false without a context, and setDebugEnabled is then ignored.
   */
  public static boolean isDebugEnabled() {
    if (context != null) {
      return context.isDebugEnabled();
    }
    else {
      return false;
    }
  }

  public static boolean isDebugEnabled(Object property) {
    if (context != null) {
      return context.isDebugEnabled(property);
    }
    else {
      return false;
    }
  }

  public static void setDebugEnabled(boolean newDebug) {
    if (context != null) {
      context.setDebugEnabled(newDebug);
    }
  }

  public static BuildServicesI getBuildServicesI() {
    if (context != null) {
      return context.getBuildServicesI();
    }
    else {
      return null;
    }
  }

}
