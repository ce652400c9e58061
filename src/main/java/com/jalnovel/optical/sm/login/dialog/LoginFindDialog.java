/*
 * Find dialog for picking a network element from the routing info model. It shows rows through a
 * LoginRoutingInfoTableModel, adds an Update button that calls refresh(), and centres itself over
 * its owner while staying on the screen. After the dialog closes, getSelectedInfo returns the
 * chosen ProductInfo. dispose detaches the Update button's listener before the base cleanup runs.
 */
package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.optical.sm.login.LoginRoutingInfoTableModel;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.app.FindDialog;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

class LoginFindDialog extends FindDialog 
{
	private JButton refreshButton;
	
    LoginFindDialog(JDialog oOwner) 
	{
    	super(oOwner, TnuiResource.bundle.getStringSafely("FindDialog.title"));
	}

	/**
	 * Built once. Because updatePanel stays non-null afterwards, the button, layout and listener
	 * are added only on the first call.
	 */
	protected JPanel getUpdatePanel() 
	{
		if (updatePanel == null) 
		{
			updatePanel = new JPanel();

			if (refreshButton == null)
			{
				refreshButton = new JButton(WidgetResource.bundle.getStringSafely("updateButton"));
				Dimension d = refreshButton.getPreferredSize();
				// Keeps the preferred width but fixes the height at 21 pixels.
				d.height = 21;
				refreshButton.setPreferredSize(d);
			}

			updatePanel.setLayout(new BorderLayout());
			// updatePanel is already assigned at this point, so this call just returns it.
			getUpdatePanel().add(refreshButton,  "East");
			
			refreshListener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent event) 
				{
					refresh();
				}
			};
			refreshButton.addActionListener(refreshListener);
		}
		return updatePanel;
	}

	/**
	 * Replaces the base table model so that rows are shown through LoginRoutingInfoTableModel.
	 */
	protected void setTableModel()
	{
		  tableModel = new LoginRoutingInfoTableModel();
		  getproductInfoTable().setModel(tableModel);
	}

	public void dispose()
	{
		if (refreshButton != null)
		{
			refreshButton.removeActionListener(refreshListener);
			refreshButton = null;
		}
		super.dispose();
	}
	
	/**
	 * Exposes the base dialog's selection field to this package.
	 */
	ProductInfo getSelectedInfo()
	{
		return selection;
	}
	
   /**
    * Centres the dialog on its owner, then clamps it to the screen. Example: with the owner at x
    * 100, width 800, and a dialog 400 wide, x is 100 + (400 >> 1) = 300. On a 1280-pixel screen
    * with the owner at x 1000, x is 1200, and because 1200 + 400 > 1280 it is pulled back to 880.
    * Does nothing without an owner.
    */
   protected void centerDialog()
   {
      if (owner == null)
         return;

      int	nX = 0;
      int	nY = 0;

      Rectangle	rctParent = owner.getBounds();
      Rectangle	rctThis = getBounds();

      Dimension	dmScreen = Toolkit.getDefaultToolkit().getScreenSize();

      // >> 1 halves the difference. A negative difference, which occurs when the dialog is larger
      // than its owner, rounds down and is then clamped at 0.
      nX = rctParent.x + ((rctParent.width  - rctThis.width)  >> 1);
      nY = rctParent.y + ((rctParent.height - rctThis.height) >> 1);

      // Make sure we don't go off the screen.

      if (nX < 0) nX = 0;
      if (nX + rctThis.width > dmScreen.width) nX = dmScreen.width - rctThis.width;

      if (nY < 0) nY = 0;
      if (nY + rctThis.height > dmScreen.height) nY = dmScreen.height - rctThis.height;

      setLocation(nX, nY);
   }
}
