package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.optical.sm.login.CommonConnectionInformationPanel;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Dimension;
import java.util.Iterator;

/**
 * Connection information controller that keeps the timeout panel from
 * appearing in the Connection Information panel.
 */
@SuppressWarnings("serial")
class AddEditNodeConnInfoController extends CommonConnectionInformationPanelController
{

  /**
   * This is a constructor for the class.
   * 
   * @param parentController_p A <code>CommonLoginDialogController</code> for
   *          the login dialog.
   */
  AddEditNodeConnInfoController(CommonLoginDialogController parentController_p)
  {
    super(false, parentController_p);
  }


  /**
   * This method overrides the parent method so that the timeout panel
   * won't appear in the Add/Edit Node dialogs.
   *
   * @return the <code>CommonConnectionInformationPanel</code>.
   */
  @Override
  public CommonConnectionInformationPanel createConnectionInfoPanel()
  {
    // The parent builds the panel first, so its preferred size still includes the timeout row that
    // is removed below.
    final CommonConnectionInformationPanel panel =
        super.createConnectionInfoPanel();

    // Subtract off the height of the panel with the timeout out info.
    Dimension size = panel.getPreferredSize();
    // A fixed 21 pixels stands for the timeout row's height; if that row's layout changes, this
    // number must change with it or the panel is left with a gap or is clipped.
    size.height -= 21;
    panel.setPreferredSize(size);

    // Turn off support for changing the timeout.
    Iterator<ConnectionTypeControllerI> it = getInnerControllersIterator();
    // Each inner controller is handled on its own, so one that throws does not stop timeout
    // support from being turned off on the others.
    while (it.hasNext())
    {
      try
      {
        it.next().setSupportsTimeout(false);
      }
      catch (RuntimeException e)
      {
        // Failures are printed and skipped; the panel is still returned.
        e.printStackTrace();
      }
    }

    return panel;
  }


  /**
   * This method generates a property list from the given product info using
   * the current connection type controller.
   *
   * @param theLoginData a <code>ProductInfo</code> object containing the
   *          information entered in all the panels in the login dialog. This
   *          method will extract the necessary data from this
   * <code>ProductInfo</code> to generate the <code>PropertyList</code> object.
   * @return a <code>PropertyList</code> object with the information required by
   *         the parent dialog to login to the node, or <code>null</code> if
   *         there is no current connection type controller.
   */
  PropertyList getPropertyListFromProductInfo(ProductInfo theLoginData)
  {
    final ConnectionTypeControllerI conTypeController =
        getCurrentConnectionTypeController();
    // When no connection type is selected, the caller receives null rather than an empty list.
    if (conTypeController != null)
    {
      return conTypeController.getLoginData(theLoginData);
    }
    return null;
  }
}
