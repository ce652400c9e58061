package com.jalnovel.optical.nodalmanager.interfaces;

import java.awt.Window;

/**
 * A window outside the managed windows that is still listed in a menu; closeRequested lets it
 * refuse a close.
 */
public interface ExternalWindow {

  /**
   * Returns the Window that represents this ExternalWindow.
   * @return Window
   */
  public Window getWindow();

  /**
   * Return the string to be used at the Menu title representing this Externalwindow
   * @return String
   */
  public String getTitle();

  /**
   * Returns true if the ExternalWindow can be closed.
   * @return boolean
   */
  public boolean closeRequested();

  /**
   * Sets the ExternalWindow busy.
   * @param busy busy state of the ExternalWindow.
   */
  public void setBusyAll(boolean busy);

}
