package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * The Panel class that controls the display of the control.
 * 
 */
public class DHCPRAInterfacesPanel extends CommsDataPanel
{
  private static final long serialVersionUID = 1L;

  /**
   * Constructor that sets button status and widget visibility.
   * 
   * @param security
   *          Users security level
   */
  protected DHCPRAInterfacesPanel(final Security security)
  {
    super(security); 
    // Buttons are first set from the read-only flag, then re-evaluated by the no-argument version
    // so the current selection also counts.
    setButtonsEnabled(security.isReadOnly());
    // DHCP RA interfaces support only add and delete, so the Edit button is hidden.
    setEditButtonVisible(false);
    setButtonsEnabled();
    setWidgetTextFieldVisible(false);
    setDetailsWidgetVisible(false);
  }

  /**
   * Enables/disables Add,Delete,Refresh buttons.
   */
  @Override
  public void setButtonsEnabled()
  {
    super.setButtonsEnabled();
  }
}
