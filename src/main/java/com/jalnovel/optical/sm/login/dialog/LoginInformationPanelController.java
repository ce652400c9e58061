/*
 * Extends the common login-information controller with one inner LoginControllerI per NE type.
 * Each is built by reflection from the class that LoginDataModel maps to the NE type key. The
 * inner controllers' panels are stacked into a LoginInformationPanel and start hidden.
 * setCurrentlySelectedNEType hides the old type's panel and shows the new one. Login data, product
 * info, validation and initial focus go first through the base controller and then to the active
 * inner controller, the one stored under currentlySelectedNEType. Exceptions from an inner
 * controller are printed, not passed on.
 */
package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.CommonLoginInformationPanelController;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.optical.sm.login.LoginPanelI;
import com.jalnovel.optical.sm.login.advanced.LogInCredentialPanel;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class LoginInformationPanelController extends CommonLoginInformationPanelController
{
	/**
	 * Inner controllers keyed by NE type. A type whose controller failed to construct has no
	 * entry.
	 */
	private Hashtable<String, LoginControllerI> innerControllers;
	/**
	 * Gateway type for which the Login NE combo box is hidden.
	 */
	private static final String mcpProduct = "gateway.Mcp"; 
	

	private CommonLoginDialogController commonDialogController;

	LoginInformationPanelController(CommonLoginDialogController controller)
	{
		super(controller);

		commonDialogController = controller;

		innerControllers = new Hashtable<String, LoginControllerI>();
		Iterator<String> neTypes = LoginDataModel.getNETypeKeys().iterator();
		while (neTypes.hasNext()) {
			String key =  neTypes.next();
			try
			{
				// A failure here skips only this NE type; the remaining types are still built.
				Class<?> loginControllerClass = LoginDataModel.getLoginControllerClassForProduct(key);
				LoginControllerI loginController = (LoginControllerI)Reflection.construct(loginControllerClass);
				innerControllers.put(key, loginController);
				// Gives the inner controller a back-reference to this controller.
				loginController.setLoginInfoController(this);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}

		}
	}

	public LoginInformationPanel createLoginInfoPanel()
	{
		// The panels start hidden, and setCurrentlySelectedNEType shows the one for the selected
		// type.
		LoginPanelI[] innerPanels = getLoginPanels();
		LoginInformationPanel panel = new LoginInformationPanel(innerPanels);
		panel.initialize();
		for (int i = 0; i < innerPanels.length; i++)
			innerPanels[i].getPanel().setVisible(false);
		return panel;
	}	

	/**
	 * Collects one view per inner controller. A controller whose getView throws is left out of the
	 * array.
	 */
	private LoginPanelI[] getLoginPanels()
	{
		ArrayList<LoginPanelI>innerPanels = new ArrayList<LoginPanelI>(innerControllers.size());
		Iterator<LoginControllerI> controllers = innerControllers.values().iterator();
		while (controllers.hasNext()) 
		{
			try
			{
				innerPanels.add(controllers.next().getView());
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return innerPanels.toArray(new LoginPanelI[innerPanels.size()]);
	}

	/**
	 * Disposes each inner controller, continuing past failures, then drops the map. super.dispose
	 * runs last.
	 */
	public void dispose()
	{
		if (innerControllers != null)
		{
			Iterator<LoginControllerI> controllers = innerControllers.values().iterator();
			while (controllers.hasNext())
			{
				try
				{
					controllers.next().dispose();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
			}
			innerControllers.clear();
			innerControllers = null;
		}
		super.dispose();
	}

	public void setLoginData(PropertyList loginData)
	{
		// The base controller applies the common fields first, then the active inner controller
		// receives the same list.
		super.setLoginData(loginData);
		LoginControllerI controller = getActiveController();
		if (controller != null)
		{
			try
			{
				controller.setLoginData(loginData);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}	
		
	public void setProductInfo(ProductInfo[] productInfos)
	{
		// Ignored unless exactly one product is given. The login NE changes only when the
		// product's value differs from the current one. The active controller is looked up after
		// that change.
		if (productInfos == null || productInfos.length != 1)
			return;
		String newTid = getLoginNEFromProductInfo(productInfos[0]);
		if (newTid != null && !newTid.equals(currentlySelectedLoginNE))
			setLoginNE(newTid);
		LoginControllerI controller = getActiveController();
		if (controller != null)
		{
			try
			{
				controller.setProductInfo(productInfos[0]);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}			
	}	

	public PropertyList getLoginData()
	{
		PropertyList loginData = super.getLoginData();
		LoginControllerI controller = getActiveController();
		if (controller != null)
		{
			try
			{
				// The active controller's entries are copied into the list returned by the base,
				// so one PropertyList holds both.
				controller.getLoginData().copyInto(loginData);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return loginData;
	}

	public boolean isDataValid()
	{
		// Invalid if the base check fails or if the active controller reports invalid or throws.
		// With no NE type selected, the base result stands.
		if (!super.isDataValid())
			return false;

		LoginControllerI controller = getActiveController();
		if (controller != null)
		{
			try
			{
				return controller.isDataValid();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}	

	/**
	 * Null when no NE type is selected.
	 */
	LoginControllerI getActiveController()
	{
		if (currentlySelectedNEType != null)
			return innerControllers.get(currentlySelectedNEType);
		else
			return null;
	}

	public void setButtonsOnChange()
	{
		dialogController.setButtonsOnChange();
	}

	/**
	 * Switches the visible inner panel, then updates the Login NE combo box. The combo box is
	 * enabled and shown only when a non-empty type is selected; in that case its empty entry is
	 * removed, and otherwise that entry is selected.
	 */
	protected void setCurrentlySelectedNEType(String newNEType)
	{
		// Hide the previous NE type's panel, or only its TL1 components when the new NE type is empty.
		if(this.currentlySelectedNEType != null && this.currentlySelectedNEType.length()>0){
			LogInCredentialPanel loginCredPanel = null;
			try {
				if (newNEType != null && !"".equalsIgnoreCase(newNEType)) {
					this.innerControllers.get(this.currentlySelectedNEType).getView().getPanel().setVisible(false);
				} else if ( this.innerControllers.get(this.currentlySelectedNEType).getView().getPanel() instanceof LogInCredentialPanel){
					loginCredPanel = (LogInCredentialPanel)this.innerControllers.get(this.currentlySelectedNEType).getView().getPanel();
					if(loginCredPanel != null){
						loginCredPanel.setTL1ComponentsVisible(false);
					}
				}	
			}	catch(RuntimeException e)
			{
				e.printStackTrace();
			}			
		}		
		// The base updates currentlySelectedNEType, so from here on the field holds the new type.
		// If the new type equals the old one, the panel hidden above is shown again.
		super.setCurrentlySelectedNEType(newNEType);
		if (this.currentlySelectedNEType != null && this.currentlySelectedNEType.length()>0)
		{
			try
			{
				this.innerControllers.get(this.currentlySelectedNEType).getView().getPanel().setVisible(true);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}		
		boolean loginNEEnable = (currentlySelectedNEType != null && currentlySelectedNEType.length()>0);
		getView().setEnabled(getView().getLoginNECB(), loginNEEnable);
		if (loginNEEnable)
			getView().setVisible(getView().getLoginNECB(), loginNEEnable);	
		// If Mcp is selected the Login NE combo box stays hidden.
		if ((this.currentlySelectedGatewayType != null) && this.currentlySelectedGatewayType.equalsIgnoreCase(mcpProduct)){ 
			getView().setVisible(getView().getLoginNECB(), false);
		}
		// With a type selected the empty placeholder entry is removed; otherwise the empty entry
		// is selected.
		if (loginNEEnable)
			getLoginNECBModel().removeElement("");
		else
			getLoginNECBModel().setSelectedItem("");
	}
	
	/**
	 * Delegates to the active inner controller. Returns null when no NE type is selected.
	 */
	public Component getInitialFocusComponent()
	{
		LoginControllerI current = getActiveController();
		if (current != null)
			return current.getInitialFocusComponent();
		else
			return null;
	}

	public CommonLoginDialogController getCommonDialogController() {
		return commonDialogController;
	}

	// Sets the 'Public Key as SSH' check box
    public void setPublicKeySSHComponent(Boolean useSSH){
        // Precondition: an NE type is selected and its inner panel is a LogInCredentialPanel.
        // Otherwise the lookup or the cast throws.
        LogInCredentialPanel loginCredentialPanel = (LogInCredentialPanel)innerControllers.get(this.currentlySelectedNEType).getView().getPanel();
        loginCredentialPanel.setPublicKeyCheckBox(useSSH);
    }

    // Sets the MCP user check box and the login panel labels
    public void setMCPComponents(Boolean isMcp){
        // Has the same precondition as setPublicKeySSHComponent: a selected NE type whose panel is
        // a LogInCredentialPanel.
        LogInCredentialPanel loginCredentialPanel = (LogInCredentialPanel)innerControllers.get(this.currentlySelectedNEType).getView().getPanel();
        loginCredentialPanel.setValidateMcpUserCheckbox(isMcp);
        loginCredentialPanel.setLoginPanelLabelsText(isMcp);
    }
}
