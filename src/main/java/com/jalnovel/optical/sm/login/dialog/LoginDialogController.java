/*
 * Drives the network element login dialog. The constructor registers four panel controllers.
 * getView builds the LoginDialog once and wires its login, cancel and help buttons and its window
 * listener, and dispose unwires and releases them. Callers open the dialog through a showDialog
 * overload, which fills initialLoginData with the supplied defaults or leaves it empty.
 * updateHistoricalData then falls back to the last-used historical data when nothing was supplied,
 * adds a default SiteManagerView entry and pushes the result into the panels with setLoginData.
 */
package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.optical.sm.login.ManageNetworkPanelController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.Frame;

import javax.swing.WindowConstants;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

@ThreadSafe
public class LoginDialogController extends CommonLoginDialogController
{
	// Members
    private LoginDialog loginDialog; 
	/**
	 * Login values used to prefill the panels. Each showDialog call replaces them, and
	 * updateHistoricalData reads them, falling back to historical data when the list is empty.
	 */
	@GuardedBy("itself")
	private final PropertyList initialLoginData = new PropertyList();

	public LoginDialogController()
	{
		super();
		panelControllers.add(new ManageNetworkPanelController(this));
		panelControllers.add(new NEInformationPanelController(this));
		panelControllers.add(new CommonConnectionInformationPanelController(true, this));
		panelControllers.add(new LoginInformationPanelController(this));
	}

	/**
	 * Owner frame for the dialog created in getView.
	 */
	protected Frame getParentFrame()
	{
		return Context.getFrame();
	}
	
    protected String getProfileConnType(){
		return null;
	}

    protected String getProfileNEType(){
		return null;
	}
	
	/**
	 * Undoes getView. Each listener is detached only if it was attached and is then nulled. Help
	 * IDs are cleared only when a help listener exists, mirroring getView, which wires help only
	 * when HelpSystem is supported. Nulling loginDialog makes a later getView build a new dialog.
	 * If the view was never built, only super.dispose() runs.
	 */
	public void dispose()
	{
		if (loginDialog != null)
		{
			if (loginBtnListener != null)
				loginDialog.getLoginButtonsPanel().getLoginBtn().removeActionListener(loginBtnListener);
			loginBtnListener = null;
			if (cancelBtnListener != null)
				loginDialog.getLoginButtonsPanel().getCancelBtn().removeActionListener(cancelBtnListener);
			cancelBtnListener = null;
			if (helpBtnListener != null)
			{
				loginDialog.getLoginButtonsPanel().getHelpBtn().removeActionListener(helpBtnListener);
				HelpSystem.setHelpIDForAll(loginDialog, null);
			}
			helpBtnListener = null;
			if (dialogWindowListener != null)
				loginDialog.removeWindowListener(dialogWindowListener);
			dialogWindowListener = null;
			loginDialog.dispose();
			loginDialog = null;
		}
		super.dispose();
	}
	
	protected String getHelpTag(){
		return "tnui.express.r1.login.dialog";
	}

	/**
	 * Builds the dialog on the first call and returns the same instance until dispose. The close
	 * box is set to do nothing, so closing the window is left to the listener from
	 * getWindowListener.
	 */
	public LoginDialog getView()
	{
		if (loginDialog == null)
		{
			loginDialog = new LoginDialog(getParentFrame(), getLoginPanels());
            loginDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			loginDialog.addWindowListener(getWindowListener());
			loginDialog.getLoginButtonsPanel().getLoginBtn().addActionListener(getLoginBtnListener());
			loginDialog.getLoginButtonsPanel().getCancelBtn().addActionListener(getCancelBtnListener());
			if (HelpSystem.isSupported())
			{
				loginDialog.getLoginButtonsPanel().getHelpBtn().addActionListener(getHelpBtnListener());
				HelpSystem.setHelpIDForAll(loginDialog, getHelpTag());
			}
		}
		return loginDialog;
	}
		
	/**
	 * When the login button is enabled it becomes the root pane's default button, so Enter logs
	 * in. When it is disabled, Cancel becomes the default. This has no effect before getView has
	 * built the dialog, and runtime failures are logged instead of thrown.
	 */
	protected void setButtonState(boolean state)
	{
		try
		{
			if (loginDialog != null)
			{
				loginDialog.getLoginButtonsPanel().getLoginBtn().setEnabled(state);
				if (state)
					loginDialog.getRootPane().setDefaultButton(loginDialog.getLoginButtonsPanel().getLoginBtn());
				else
					loginDialog.getRootPane().setDefaultButton(loginDialog.getLoginButtonsPanel().getCancelBtn());
			}
		}
        catch(RuntimeException e)
        {
        	Context.logError("LoginDialogController could not set Button State", e);
        }
	}
	
	public void showDialog(PropertyList defaults){
		// Replaces any earlier defaults instead of merging with them.
		initialLoginData.removeAll();
		defaults.copyInto(initialLoginData);
		super.showDialog();
	}
	
	/**
	 * False before getView has run and after dispose.
	 */
	protected boolean isViewVisible()
	{
		return loginDialog != null && loginDialog.isVisible();
	}

	public void showDialog()
	{
		// Leaves the list empty so that updateHistoricalData loads the last-used data.
		initialLoginData.removeAll();
		super.showDialog();
	}
	
	public void updateHistoricalData()
	{
		super.updateHistoricalData();
		// The list is empty after showDialog() or when the supplied defaults were empty. In that
		// case the list from getHistoricalData(null) is copied in, if one exists.
		if (initialLoginData.keySet().size() == 0)
		{
			final PropertyList lastUsedData = LoginDataModel.getInstance().getHistoricalData(null);
			if (lastUsedData != null)
				lastUsedData.copyInto(initialLoginData);
		}
		synchronized(initialLoginData)
		{
			// Adds SiteManagerView as "true" only when neither the defaults nor the history set
			// it, so an existing value is kept.
			if (!initialLoginData.keySet().contains("SiteManagerView"))
				initialLoginData.setProperty("SiteManagerView", Boolean.toString(true));
		}
		setLoginData(initialLoginData);
		setButtonsOnChangeAlways();
	}
}
