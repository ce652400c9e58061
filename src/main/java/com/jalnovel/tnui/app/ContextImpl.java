/*
 * Contract that Context forwards its static calls to; each method here matches a Context method of
 * the same signature, and Context supplies its own fallback only when no implementation is
 * installed. An implementation is installed with Context.setContext. When Context clears its
 * reference, it calls setContext(null) on the outgoing implementation so that implementation can
 * release itself.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.optical.sm.desktop.DesktopServicesI;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ProductServicesI;
import com.jalnovel.optical.sm.desktop.WindowManagerI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ApplicationDialog;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Frame;
import java.awt.Window;

/**
 * An interface definign the Context's methods.
 *
 */
public interface ContextImpl {
  /**
   * Context returns this frame without checking it, and its trace log casts it to JFrame.
   */
  public Frame getFrame();

  public Frame getFrame(ApplicationI app);

  public void logError(String errorMessage);

  public void logError(Throwable error);

  public void logError(String message, Throwable error);

  public void logInfo(String infoMessage);

  public void openAppInSeparateWindow(ProductI oProduct, Application oApp);

  public void setBusyAll(boolean active);

  public void setBusyAll(ApplicationI app, boolean active);

  /**
   * Context calls this after writing its own trace line for the same application and state.
   */
  public void showActivity(ApplicationI app, boolean active);

  public void showActivity(boolean active);

  public void showStatus(ApplicationI app, String statusMessage);

  public void showStatus(String statusMessage);

  public void start(ApplicationAction app);

  public void startInWindow(ProductI product, Application app);

  public void closeMe(ApplicationDialog app);

  public void windowStarted(Window theWindow);

  public void windowStarted(ApplicationI anApp, Window theWindow);

  public void setBlockAll(boolean doBlock);

  public String getVersion();

  /**
   * Context calls this with null when it clears the current implementation, and not when it
   * replaces it with another one.
   */
  public void setContext(ContextImpl aContext);

  public ApplicationPreferencesI getPreferencesServices();

  public NavigationServicesI getNavigationServicesI();

  public DesktopServicesI getDesktopServicesI();

  public WindowManagerI getWindowManagerI();

  public boolean isInWindow(ApplicationI oApp);

  public ProductServicesI getProductServicesI();

  public boolean isDebugEnabled();

  public boolean isDebugEnabled(Object property);

  public void setDebugEnabled(boolean newDebug);

  public BuildServicesI getBuildServicesI();

}
