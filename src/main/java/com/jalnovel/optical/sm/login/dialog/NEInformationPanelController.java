/*
 * Controls the NE information panel and adds a Find action. The action opens a LoginFindDialog
 * over the routing info model and passes the chosen product to the dialog controller. The Find
 * button is enabled only while the routing info model reports refreshValid. This is checked when
 * the panel is built and again on each routingInfoModelProductChange callback.
 */
package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.CommonNEInformationPanelController;
import com.jalnovel.optical.sm.login.LoginRoutingInfoFilter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.RoutingInfoModelObserver;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NEInformationPanelController extends CommonNEInformationPanelController implements RoutingInfoModelObserver
{
	private ActionListener findButtonListener;
	
	NEInformationPanelController(CommonLoginDialogController controller)
	{
		super(controller);
	}
	
	protected NEInformationPanel createNEInformationPanel()
	{
		NEInformationPanel newPanel = new NEInformationPanel();
		newPanel.getFindButton().addActionListener(getFindButtonListener());
		// The Find button is usable only while the routing info model can be refreshed.
		newPanel.setEnabled(newPanel.getFindButton(), isRoutingModelAvailable());
		return newPanel;
	}
	
	private boolean isRoutingModelAvailable()
	{
		return Context.getNavigationServicesI().getRoutingInfoModel().refreshValid();
	}
	
	public void dispose()
	{
		// The listener is detached only if the panel was built, but it is nulled either way.
		if (findButtonListener != null && neInfoPanel != null)
			((NEInformationPanel)neInfoPanel).getFindButton().removeActionListener(findButtonListener);
		findButtonListener = null;
		super.dispose();
	}

	private ActionListener getFindButtonListener()
    {
        if (findButtonListener == null)
			findButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
            		try
            		{
            			doFind();
            		}
            		catch(RuntimeException e1)
            		{
            			e1.printStackTrace();
            		}
                }
            };
        return findButtonListener;
    }
	
    void doFind()
    {
		// The owner is the login dialog's view, so dialogController must be a
		// LoginDialogController. accepted is read after setVisible(true) and dispose, which relies
		// on setVisible blocking until the user closes the dialog.
		LoginFindDialog oFindDlg = new LoginFindDialog(((LoginDialogController)dialogController).getView());
		oFindDlg.setFilter(new LoginRoutingInfoFilter());
		oFindDlg.setRoutingInfoModel(Context.getNavigationServicesI().getRoutingInfoModel());
        oFindDlg.setVisible(true);
		oFindDlg.dispose();

        if ( oFindDlg.accepted )
        {
        	ProductInfo[] selectedInfo = new ProductInfo[1];
        	selectedInfo[0] = oFindDlg.getSelectedInfo();
            dialogController.setProductInfo(selectedInfo);
        }
    }
    
    public void routingInfoModelProductChange()
    {
    	neInfoPanel.setEnabled(((NEInformationPanel)neInfoPanel).getFindButton(), isRoutingModelAvailable());
    }
    
	public void setProductInfo(ProductInfo[] productInfos)
	{
		// Acts only on a single product, whose type sets both the NE type and the gateway type.
		// Other lengths are ignored.
		if (productInfos.length == 1)
		{
			setNEType(productInfos[0].type);
			setGatewayType(productInfos[0].type);
		}
	}
}
