package com.jalnovel.optical.nodalmanager.interfaces;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Bundles what is needed to place one entry in a menu bar: its Action, its own key and the key of
 * the menu it is placed under.
 */
public interface ApplicationMenuData {


  /**
   * Returns the Action for this ApplicationMenuData.
   * @return the Action for this ApplicationMenuData.
   */
  public Action getAction();

  /**
   * Returns the key for the ApplicationMenuData.
   * @return the key for the ApplicationMenuData.
   */
  public String getMenuKey();

  /**
   * Returns the key for the parent menu of the ApplicationMenuData.
   * @return the key for the parent menu of the ApplicationMenuData.
   */
  public String getParentKey();

  /**
   * Returns the auxilliary component for the ApplicationMenuData.
   * @return the auxilliary component for the ApplicationMenuData.
   */
  public JComponent getAuxilliaryComponent();

  /**
   * Returns the menu for the ApplicationMenuData.
   * @return the menu for the ApplicationMenuData.
   */
  public JMenu getMenu();

}
