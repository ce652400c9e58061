/*
 * Runs the dialog that edits one node of a login profile. open() records the node and profile
 * being edited and shows the dialog. The Apply listener calls doLogin(), which runs the inherited
 * login and then editNode(). editNode() builds a replacement node from the old node's properties
 * overlaid with the entered data, checks it, and asks for confirmation when the profile is loaded
 * in the navigator. It then swaps the node into a rebuilt profile and refreshes the manager's
 * tables. After a successful Apply, the rebuilt profile becomes the base for the next edit.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.CommonLoginInformationPanelController;
import com.jalnovel.optical.sm.login.CommonNEInformationPanelController;
import com.jalnovel.optical.sm.login.dialog.McpLoginInformationPanelController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginFactory;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductLoginI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

class EditNodeDialogController extends CommonLoginDialogController
implements LoginResource
{
	/**
	 * Built lazily by getView() and released by dispose(); the other members check it for null.
	 */
	private AddEditNodeDialog editNodeDialog;
	private ProfileManagerViewController myProfileMgrCtrl;
	private ActionListener applyBtnListener;
	/**
	 * The node being edited; after a successful edit it is replaced by the new node, so later
	 * Applies compare against what was last saved.
	 */
	private Node oldNode;
	private LoginProfile oldProfile;
	/**
	 * Set by completeEdit() and promoted to oldProfile after a successful Apply.
	 */
	private LoginProfile newProfile;
	
	EditNodeDialogController(ProfileManagerViewController aProfileMgrCtrl)
	{
		myProfileMgrCtrl = aProfileMgrCtrl;
		
		// The profile's connection type decides which login panel is added last: "Https" gets the
		// MCP panel, every other value gets the common one.
		panelControllers.add(new CommonNEInformationPanelController(this));
		panelControllers.add(new AddEditNodeConnInfoController(this));
		
		ProfileTableModel profileTblModel = myProfileMgrCtrl.getProfileTblModel();
		int profileRow = profileTblModel.getSelectedRow();
		NodeTableModel nodeTableModel = myProfileMgrCtrl.getNodeTableModel();
		nodeTableModel.getSelectedRow();
		
		// Reads the profile selected in the manager's profile table, so a profile row must be
		// selected when this controller is built.
		String connType = profileTblModel.getProfile(profileRow).getProperty("ConnectionType");
		
		if (connType.equals("Https"))
			panelControllers.add(new McpLoginInformationPanelController(this));
		else
			panelControllers.add(new CommonLoginInformationPanelController(this));
	}
	
	public AddEditNodeDialog getView()
	{
		if (editNodeDialog == null)
		{
			editNodeDialog = new AddEditNodeDialog(getParentFrame(), getLoginPanels());
			// The title includes the profile name, so oldProfile must already be set; open()
			// assigns it before showing the dialog.
			editNodeDialog.setTitle(bundle.getStringSafely("EditNode.title") + getProfileName());
			// Closing the window does nothing by itself and is left to the window listener added
			// next.
			editNodeDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			editNodeDialog.addWindowListener(getWindowListener());
			editNodeDialog.getButtonsPanel().getOkBtn().addActionListener(getLoginBtnListener());
			editNodeDialog.getButtonsPanel().getCancelBtn().addActionListener(getCancelBtnListener());
			editNodeDialog.getButtonsPanel().getApplyBtn().addActionListener(getApplyBtnListener());
			if (HelpSystem.isSupported())
			{
				editNodeDialog.getButtonsPanel().getHelpBtn().addActionListener(getHelpBtnListener());
				HelpSystem.setHelpIDForAll(editNodeDialog, getHelpTag());
			}

			// Cancel is the default button, so pressing Enter dismisses the dialog rather than
			// saving.
			editNodeDialog.getRootPane().setDefaultButton(editNodeDialog.getButtonsPanel().getCancelBtn());
			WidgetUtilities.setDialogSize(editNodeDialog);
		}
		return editNodeDialog;
	}
	
	private String getProfileName()
	{
		return oldProfile.getProfileName();
	}
	
	void open(Node node, LoginProfile profile)
	{
		oldNode = node;
		oldProfile = profile;
		showDialog();
	}
	
	private ActionListener getApplyBtnListener()
	{
		if (applyBtnListener == null)
		{
			applyBtnListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// A RuntimeException leaves this false, so a failed attempt neither clears the
					// login data nor moves the baseline.
					boolean success = false;
					
					try
					{
						success = doLogin();
					}
					catch (RuntimeException e1)
					{
						e1.printStackTrace();
					}
					finally
					{
						if (success)
						{
							synchronized (EditNodeDialogController.this)
							{
								// Clears the entered data under the controller's lock, matching
								// other access to currentLoginData.
								currentLoginData = null;
							}
							if (newProfile != null)
							{
								// Later Applies then edit the rebuilt profile rather than the
								// stale one.
								oldProfile = newProfile;
							}
							updateHistoricalData();
						}
						
						// Need to unlock GUI access in case login failed (due to exceptions)
						if (isViewVisible())
						{
							getView().setBusy(false);
						}
					}
				}
			};
		}
		return applyBtnListener;
	}
	
	/**
	 * Returns true when the edit is saved or nothing changed, and false when the pre-check fails
	 * or the user declines the warning.
	 */
	private boolean editNode()
	{
		Node newNode = createNodeFromUI();
		
		if (passesEditPreCheck(newNode))
		{			
			if (!edited(newNode))
			{
				// An unchanged node counts as success, so no profile is rebuilt.
				return true;
			}
			if (ProfileUtils.isProfileLoadedInNavigator(oldProfile.getProfileName()))
			{
				StringBuffer messageBuffer = new StringBuffer();
				try
				{
					MessageFormat format = bundle.getFormat("NavigatorContainsNode.message");
					Object[] args = { oldNode.getNEName() };
					messageBuffer.append(format.format(args));
				}
				catch (MissingResourceException e)
				{
					e.printStackTrace();
					messageBuffer.append("Navigator contains node " + oldNode.getNEName());
				}
				messageBuffer.append("\n");
				messageBuffer.append("\n");	
				messageBuffer.append(bundle.getStringSafely("NodeUnload.message"));
				messageBuffer.append("\n");
				messageBuffer.append(bundle.getStringSafely("SingleNodeEdit.message"));
				messageBuffer.append("\n");
				messageBuffer.append(bundle.getStringSafely("NodeEdit.confirm"));
				
				// The default option is No, so the edit only goes ahead after an explicit Yes.
				WarningDialog oDlg = new WarningDialog(
				          Context.getFrame(myProfileMgrCtrl.myPMCtrl),
				          bundle.getStringSafely("EditNodeWarning.title"),
						  messageBuffer.toString(),
						  Options.YES_NO,
						  Options.no,
						  OptionDialog.WARNING
						);
		
				oDlg.setVisible(true);
			
				if (oDlg.getSelectedOption() == Options.yes)
				{
					completeEdit(newNode);
					
					// edit node in navigator				
					final ProductI afterEdit = LoginFactory.createProduct(ProfileUtils.createPropertyList(newProfile, newNode));
					final ProductI beforeEdit = ProfileUtils.getProductFromNode(oldNode);
					
					if (beforeEdit instanceof ProductLoginI)
					{
						// Keeps the old node for the logout callback, because oldNode is
						// reassigned below before the logout can complete.
						final Node beforeNode = oldNode;
						
						ServiceListener logoutListener = new ServiceListener()
						{
							public void complete()
							{
								// The callback may arrive off the Swing thread; it re-posts itself
								// so the subordinate swap runs on the event dispatch thread.
								if (!SwingUtilities.isEventDispatchThread())
								{
									SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											complete();
										}
									});
									return;
								}
								ProfileProduct.getProfileProduct().removeSubordinate(beforeNode);
								ProfileProduct.getProfileProduct().addSubordinate(newNode, afterEdit);
							}
						};
						ProfileUtils.startLogoutOnProduct((ProductLoginI)beforeEdit, logoutListener);
					}
					oldNode = newNode;
				}
				else
					return false;

			}
			else // Navigator does not contain this node
			{
				completeEdit(newNode);
				oldNode = newNode;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Detaches every listener this controller added before disposing the dialog, and clears
	 * references to the manager and profiles.
	 */
	public void dispose()
	{
		if (editNodeDialog != null)
		{
			if (loginBtnListener != null)
				editNodeDialog.getButtonsPanel().getOkBtn().removeActionListener(loginBtnListener);
			loginBtnListener = null;
			if (cancelBtnListener != null)
				editNodeDialog.getButtonsPanel().getCancelBtn().removeActionListener(cancelBtnListener);
			cancelBtnListener = null;
			if (applyBtnListener != null)
				editNodeDialog.getButtonsPanel().getApplyBtn().removeActionListener(applyBtnListener);
			applyBtnListener = null;
			if (helpBtnListener != null)
			{
				editNodeDialog.getButtonsPanel().getHelpBtn().removeActionListener(helpBtnListener);
				HelpSystem.setHelpIDForAll(editNodeDialog, null);
			}
			helpBtnListener = null;
			if (dialogWindowListener != null)
				editNodeDialog.removeWindowListener(dialogWindowListener);
			dialogWindowListener = null;
			editNodeDialog.dispose();
			editNodeDialog = null;
		}
		myProfileMgrCtrl = null;
		oldNode = null;
		oldProfile = null;
		newProfile = null;
		super.dispose();
	}
	
	private void completeEdit(Node newNode)
	{
		// Removes the old node from the profile's node collection and adds the new one, then
		// builds a fresh profile with the same name and properties.
		Collection newNodeList = oldProfile.getNodes();
		newNodeList.remove(oldNode);
		newNodeList.add(newNode);
		newProfile = LoginProfile.getLoginProfile(oldProfile.getProfileName(), oldProfile.getAllProperties(), newNodeList);

		myProfileMgrCtrl.editProfileModel(oldProfile, newProfile);	
		// Reselects the edited node so the node table stays on it after the model changes.
		myProfileMgrCtrl.getNodeTableModel().setNodeSelection(newNode);
	}
	
	private Node createNodeFromUI()
	{
		PropertyList nodeProperties = new PropertyList();
		// Old properties are copied first and the entered data second, so entered values win and
		// untouched keys keep their old values.
		oldNode.getPropertyList().copyInto(nodeProperties);
		currentLoginData.copyInto(nodeProperties);
		return new Node(nodeProperties);
	}

	/**
	 * Only "Network" profiles are checked for duplicates; every other type passes.
	 */
	private boolean passesEditPreCheck(Node nodeToCheck)
	{
		if(getProfileConnType().equals("Network") && oldProfile != null)
		{
            try
        	{

	            boolean isSubordinate = false;      
				Collection nodesToCheck = new ArrayList();
				nodesToCheck.addAll(oldProfile.getNodes());
				// The node being edited is left out, so it is not reported as a duplicate of
				// itself.
				nodesToCheck.remove(oldNode);

				
				// A true result from this check means a clash was found, so the result is inverted
				// to get the pass value.
				if(!com.jalnovel.optical.sm.login.manager.ProfileUtils.checkForDuplicateHostNameAndPort
				   (
					editNodeDialog,
					nodesToCheck,
					nodeToCheck.getProperty("IP"),
					nodeToCheck.getNEName(),
					nodeToCheck.getProperty("Port"),
					nodeToCheck.getProperty("ne"),
					isSubordinate	
					)
				  )
				{
					return true;
				}
				return false;

	    	}
            catch(RuntimeException rte)
            {
            	Context.logError("Caught exception while attempting to edit node.");
            	rte.printStackTrace();
            	// An unexpected exception is logged and the edit is allowed to go ahead.
            	return true;
            }			
		}
		return true;
	}
	
	private boolean edited(Node nodeToCheck)
	{
		String key;
		// Locks the old property list while iterating its key set.
		synchronized (oldNode.getPropertyList())
		{
			Iterator<String> properties = oldNode.getPropertyList().keySet().iterator();
			
			while (properties.hasNext())
			{
				key = properties.next();
				if (!oldNode.getProperty(key).equals(nodeToCheck.getProperty(key)))
					return true;
			}
		}
		return false;
	}
	protected Frame getParentFrame()
	{
		return Context.getFrame(myProfileMgrCtrl.myPMCtrl);
	}

	protected String getHelpTag()
	{
		return "sm.base.r1.editnode.dialog";
	}
	
	/**
	 * OK and Apply are enabled or disabled together; errors are logged, not thrown.
	 */
	protected void setButtonState(boolean state)
	{
		try
		{
			if (editNodeDialog != null)
			{
				editNodeDialog.getButtonsPanel().getOkBtn().setEnabled(state);
				editNodeDialog.getButtonsPanel().getApplyBtn().setEnabled(state);
			}
		}
		catch (RuntimeException e)
		{
			Context.logError("EditNodeDialogController could not set Button State", e);
		}
	}
	
	protected String getProfileConnType()
	{
		return oldProfile.getProperty("ConnectionType");
	}
	
	protected String getProfileNEType()
	{
		return oldNode.getNETypeKey();
	}
	
	protected boolean doLogin()
	{
		getView().setBusy(true);
		boolean success = super.doLogin();
		
		// Short-circuits, so the node is only edited when the inherited login step succeeds.
		success = success && editNode();
		
		getView().setBusy(false);
		return success;
	}
	
	protected PropertyList getCurrentLoginData()
	{
		PropertyList data = super.getCurrentLoginData();
		// Marks every login data set from this dialog as coming from the site manager view.
		data.setProperty("SiteManagerView", Boolean.toString(true));
		return data;
	}
	
	protected boolean isViewVisible()
	{
		return editNodeDialog != null && editNodeDialog.isVisible();
	}
	
	/**
	 * Resets the dialog's baseline data to the current node's properties, stamped with the
	 * profile's connection type.
	 */
	public void updateHistoricalData()
	{
		super.updateHistoricalData();
		PropertyList initialLoginData = null;
		if (oldNode != null)
		{
			initialLoginData = oldNode.getPropertyList();
		}
		else
		{
			Context.logError("EditNodeDialogController could not updateHistorical data for oldNode=null.");
		}
		if (initialLoginData != null)
		{
			initialLoginData.setProperty("ConnectionType", getProfileConnType());
			setLoginData(initialLoginData);
		}
		else
		{
			Context.logError("EditNodeDialogController could not updateHistorical data for initialLoginData=null.");
		}
		setButtonsOnChangeAlways();
	}
}
