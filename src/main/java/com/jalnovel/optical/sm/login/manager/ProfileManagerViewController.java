/*
 * Drives the login profile manager window, a two-table view where the upper table lists login
 * profiles and the lower one lists the nodes of the single selected profile. A ProfileModel holds
 * the profiles, and its change and error events reach ProfileModelObserver, which refilters the
 * profiles into the profile table and shows warnings on the Swing event thread. Row selection
 * events on either table decide which buttons are enabled and refill the node table. Button
 * listeners open add or edit dialogs, or run delete and load flows behind confirmation dialogs.
 * Loading hands a profile to the navigation services as a ProfileProduct, or opens a terminal for
 * profiles whose SiteManagerView property is false.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicSelectionEvent;
import com.jalnovel.common.widgets.table.BasicSelectionListener;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableController;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.terminal.gui.CommAdapterTerminal;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginFactory;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductLoginI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**The View Controller class for building the profile manager view.
 *
 */
class ProfileManagerViewController extends DoubleTableController
	implements LoginResource
{
	/*** Private inner class used to handle the disconnect event during profile 
	 * load.
	 * Once the navigator has disconnected, the profile given here is loaded
	 * and the main window is brought to front.
	 * */
	private class DisconnectListener implements ServiceListener
	{
		/**
		 * Profile to load once the disconnect finishes; null means the listener only raises the
		 * main window.
		 */
		private final LoginProfile profile;
		DisconnectListener(LoginProfile lp)
		{
			if (lp != null)
			{
				// Rebuilds the profile with LoginProfile.getLoginProfile from the name, properties
				// and node collection that the given profile returns when the listener is created.
				profile = LoginProfile.getLoginProfile(lp.getProfileName(), lp.getAllProperties(), lp.getNodes());
			}
			else
			{
				profile = null;
			}
		}

		/**
		 * Called by the navigation services once the disconnect finishes; it loads the saved
		 * profile, if any, and then always brings the main window to the front.
		 */
		public void complete()
		{
			if (profile != null)
			{
				createProfileProductAndLoad(profile);
			}
			mainWindowToFront();
		}	
	}

	/**
	 * Each button and listener field is created on first use by its getter, and dispose sets it
	 * back to null.
	 */
	private JButton profileAddButton = null;
	private JButton profileEditButton = null;
	private JButton profileDeleteButton = null;
	private JButton profileLoadButton= null;
	private JButton nodeAddButton= null;
	private JButton nodeEditButton= null;
	private JButton nodeDeleteButton= null;	

	private AddProfileDialogController addProfileDialogCtrl = null;
	private EditProfileDialogController editProfileDialogCtrl = null;
	private EditNodeDialogController editNodeController = null;
	ProfileManagerController myPMCtrl = null;

	private ProfileModel profileModel;

	private ProfileTableModel profileTableModel = null;
	private NodeTableModel nodeTableModel = null;
	private ActionListener profileAddBtnListener = null;
	private ActionListener profileEditBtnListener = null;
	private ActionListener profileDeleteBtnListener = null;
	private ActionListener profileLoadBtnListener = null;
	private ActionListener nodeAddBtnListener = null;
	private ActionListener nodeEditBtnListener = null;
	private ActionListener nodeDeleteListener = null;
	private ProfileModelObserver profileModelListener = null;
	private ProfileSelectionListener profileTableListener = null;
	private NodeSelectionListener nodeTableListener = null;
	/**
	 * Set to true only when a model error carries the action key "ReadOnly.message"; nothing in
	 * this class sets it back to false. While it is true, most setButtons methods leave the
	 * buttons as setButtonsReadOnlyMode left them.
	 */
	private boolean readOnlyMode = false;
	private ProfileManagerView profileMgrViewPanel;

	/**
	 * Help ID given to every component of the view in getView; dispose clears it again.
	 */
	private String helpId = "tnui.express.r1.loginmanager.window";
	private FilterController filterController = new FilterController(this);

	/**
	 * Preferred size of the whole manager panel, 790 by 460 pixels, applied in getView.
	 */
	private static final int LOGIN_MGR_WINDOW_WIDTH = 790;
	private static final int LOGIN_MGR_WINDOW_HEIGHT = 460;

	
	/**
	 * Receives ProfileModel events. Each handler that touches Swing first checks the thread and,
	 * off the event thread, reposts the same call through invokeLater, so table and dialog work
	 * always runs on the event thread.
	 */
	private class ProfileModelObserver implements ModelListenerI
	{	
		public void modelChanged(final Object aModel, final Object obj)
		{
			if (!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
					   ProfileModelObserver.this.modelChanged(aModel,obj);
					}
				});
			}
			else
			{	
				// Rebuilds the table from the model's data through the filter currently set in the
				// filter panel, so a model change never shows profiles the user has filtered out.
				refreshProfileTableModel(filterController.getFilter());
			}
		}

		public void modelDisposed(Object aModel, Object obj)
		{
		}

		public void modelRefreshed(final Object aModel, final Object obj)
		{
			if (!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
					   ProfileModelObserver.this.modelRefreshed(aModel,obj);
					}
				});
			}
			else
			{
				// After a refresh the first profile is selected when there is at least one row; an
				// empty table is left with nothing selected.
				if (profileTableModel.getRowCount() > 0)
				{
					profileTableModel.setSelectedRow(0);
				}
			}
		}
		public void modelError(Object aModel, Object obj)
		{
			// Errors whose payload is not a ModelError are ignored.
			if (obj instanceof ModelError)
			{
				final String error = ((ModelError)obj).errorLogText;
				final String message = ((ModelError)obj).userErrorText;
				final String action = ((ModelError)obj).actionText;
				final String actionText;
				// A ModelError without an action key gets an empty action text in the dialog
				// rather than a lookup of a null key.
				if (action == null)
				{
					actionText = "";
				}
				else
				{
					actionText = bundle.getStringSafely(action);
				}
				Runnable updateUI = new Runnable()
				{
					public void run()
					{
						Frame parent = Context.getFrame(myPMCtrl);
						// The error log text is used as a bundle key for the dialog's main text,
						// the action text goes in the second argument, and the user text is set as
						// a scrollable message below it.
						WarningDialog oDlg = new WarningDialog(parent, 
															bundle.getStringSafely(error),
															actionText,
															Options.OK,
															null,
															OptionDialog.WARNING, 
															true);
						oDlg.setScrollableMessage(message);
						oDlg.show();
														
						// An error carrying the "ReadOnly.message" action switches the window into
						// read-only mode for the rest of its life, leaving only the Load button
						// enabled.
						if("ReadOnly.message".equals(action))
						{
							readOnlyMode = true;
							setButtonsReadOnlyMode();
						}
						// Make sure we give control back to ProfileManager							
						Frame application = Context.getFrame(myPMCtrl);
						// The frame is looked up again after the dialog closes. It is raised only
						// when it is not the frame the dialog was parented to and it exists.
						if ((parent != application) && (application != null))
						{
							application.toFront();
						}
					}
				};
				
				// Errors may be reported from any thread; on the event thread the dialog is shown
				// at once, otherwise it is queued.
				if (SwingUtilities.isEventDispatchThread())
				{
					updateUI.run();
				}
				else
				{
					SwingUtilities.invokeLater(updateUI);
				}						
			}
		}														
	}

	/**
	 * Forwards every selection change in the profile table to handleProfileChange.
	 */
	private class ProfileSelectionListener implements BasicSelectionListener
	{
		public void valueChanged(BasicSelectionEvent e)
		{	
			handleProfileChange();
		}
	}

	/**
	 * Forwards every selection change in the node table to handleNodeChange.
	 */
	private class NodeSelectionListener implements BasicSelectionListener
	{
		public void valueChanged(BasicSelectionEvent e)
		{
			handleNodeChange();
		}
	}

	/**
	 * Leaves myPMCtrl null, so the frame lookups in this class receive a null controller.
	 */
	ProfileManagerViewController()
	{
		initialize();
	}
	
	ProfileManagerViewController(ProfileManagerController aPMCtrl)
	{
		myPMCtrl = aPMCtrl;
		initialize();
	}

	/**
	 * Builds the model, the view, the buttons and both table models, and populates the model only
	 * as the last step.
	 */
	private void initialize()
	{
		profileModel = new ProfileModel();
		profileModelListener = new ProfileModelObserver();
		// The observer is registered before populate runs at the end, so the model events raised
		// while loading the profiles reach the table.
		profileModel.addModelListener(profileModelListener);

		createView();

		ArrayList grpModifyButtonsList = new ArrayList(4);
	
		// The getters create each button once, so the list and the array below hold the same four
		// button instances.
		grpModifyButtonsList.add(getProfileAddBtn());
		grpModifyButtonsList.add(getProfileEditBtn());
		grpModifyButtonsList.add(getProfileDeleteBtn());
		grpModifyButtonsList.add(getProfileLoadBtn());
		Component[] topBtns = new Component[4];
		topBtns[0] = getProfileAddBtn();
		topBtns[1] = getProfileEditBtn();
		topBtns[2] = getProfileDeleteBtn();
		topBtns[3] = getProfileLoadBtn();
		
		WidgetUtilities.matchWidth(topBtns, 75, 21);
		setDefaultTableButtons(grpModifyButtonsList);

		ArrayList nodeModifyButtonsList = new ArrayList(3);

		nodeModifyButtonsList.add(getNodeAddBtn());
		nodeModifyButtonsList.add(getNodeEditBtn());
		nodeModifyButtonsList.add(getNodeDeleteBtn());

		Component[] bottomBtns = new Component[3];
		bottomBtns[0] = getNodeAddBtn();
		bottomBtns[1] = getNodeEditBtn();
		bottomBtns[2] = getNodeDeleteBtn();

		WidgetUtilities.matchWidth(bottomBtns, 75, 21);
		setDefaultTableDetailButtons(nodeModifyButtonsList);

		//profile table model
		List profileDataKeys = new ArrayList();
		// Five fixed profile columns come first, followed by one column for each connection-type
		// key.
		profileDataKeys.add("Name");
		profileDataKeys.add("ConnectionType");
		profileDataKeys.add("SiteManagerView");
		profileDataKeys.add("GatewayNodeType");
		profileDataKeys.add("Timeout");		

		List connTypeKeys = new ArrayList(ProfileUtils.getKeyToConnTypeControllerMap().keySet()); 
		// Timeout is already a fixed column, so it is removed here to keep it from appearing
		// twice; GatewayManualConnect and ne are left out of the profile table as well.
		connTypeKeys.remove("Timeout");
		connTypeKeys.remove("GatewayManualConnect");
		connTypeKeys.remove("ne");
		profileDataKeys.addAll(connTypeKeys);

		profileTableModel = new ProfileTableModel(profileDataKeys);

		profileTableListener = new ProfileSelectionListener();
		profileTableModel.addRowSelectionListener(profileTableListener);

		setTableModel(profileTableModel);
		// Starts with no profile selected: only Add profile is enabled (unless read-only).
		setButtonsNoProfileSelection();

		//Node table model (profile detail table model)
		List nodeDataKeys = new ArrayList();
		// Node columns: four fixed keys, then every connection-type key except Timeout.
		nodeDataKeys.add("LoginNE");
		nodeDataKeys.add("ne");
		nodeDataKeys.add("LoginNodeType");
		nodeDataKeys.add("GatewayNodeType");


		connTypeKeys = new ArrayList(ProfileUtils.getKeyToConnTypeControllerMap().keySet()); 
		connTypeKeys.remove("Timeout");
		nodeDataKeys.addAll(connTypeKeys);

		nodeTableModel = new NodeTableModel(nodeDataKeys);
		
		nodeTableListener = new NodeSelectionListener();
		nodeTableModel.addRowSelectionListener(nodeTableListener);

		setDetailTableModel(nodeTableModel);
		// Requires profileTableModel to be set already, because the Add-node state depends on the
		// profile selection.
		setButtonsNoNodeSelection();

		setTableTitle(bundle.getStringSafely("ProfileMgrFrame.ProfileLabel"));
		setDetailTableTitle(bundle.getStringSafely("NodeSummary.Label"));

		//populate the model
		profileModel.populate();
	}

	
	/**
	 * Creates the profile Add button on first call, with its label and listener, and returns the
	 * same instance afterwards.
	 */
	private JButton getProfileAddBtn()
	{
		if (profileAddButton == null)
		{
			profileAddButton = new JButton(bundle.getStringSafely("ProfileMgrFrame.AddBtn"));
			profileAddButton.addActionListener(getProfileAddBtnListener());
		}
		return profileAddButton;
	}
	
	private JButton getProfileEditBtn()
	{
		if (profileEditButton == null)
		{
			profileEditButton = new JButton(bundle.getStringSafely("ProfileMgrFrame.EditBtn"));
			profileEditButton.addActionListener(getProfileEditBtnListener());
		}
		return profileEditButton;
	}

	private JButton getProfileDeleteBtn()
	{
		if (profileDeleteButton == null)
		{
			profileDeleteButton = new JButton(bundle.getStringSafely("ProfileMgrFrame.DeleteBtn"));
			profileDeleteButton.addActionListener(getProfileDeleteBtnListener());
		}
		return profileDeleteButton;
	}

	private JButton getProfileLoadBtn()
	{
		if(profileLoadButton == null)
		{
			profileLoadButton = new JButton(bundle.getStringSafely("LoadButton.Label"));
			profileLoadButton.addActionListener(getProfileLoadBtnListener());
		}
		return profileLoadButton;
	}

	
	/**
	 * The node buttons reuse the profile buttons' Add, Edit and Delete labels but get their own
	 * listeners.
	 */
	private JButton getNodeAddBtn()
	{
		if(nodeAddButton== null)
		{
			nodeAddButton = new JButton(bundle.getStringSafely("ProfileMgrFrame.AddBtn"));
			nodeAddButton.addActionListener(getNodeAddBtnListener());
		}
		return nodeAddButton;
	}

	private JButton getNodeEditBtn()
	{
		if (nodeEditButton == null)
		{
			nodeEditButton = new JButton(bundle.getStringSafely("ProfileMgrFrame.EditBtn"));
			nodeEditButton.addActionListener(getNodeEditBtnListener());
		}
		return nodeEditButton;
	}

	private JButton getNodeDeleteBtn()
	{
		if (nodeDeleteButton == null)
		{
			nodeDeleteButton = new JButton(bundle.getStringSafely("ProfileMgrFrame.DeleteBtn"));
			nodeDeleteButton.addActionListener(getNodeDeleteListener());
		}
		return nodeDeleteButton;
	}

	
	/** Handles the add profile btn when pressed. A dialog is brought
	 * up and the dialog controller for that is also delegated to handle things there
	 */
	private void handleProfileAddBtn()
	{
		// Registers the model observer with the profile model again before the add dialog opens.
		profileModel.addModelListener(profileModelListener);
		// The dialog controller is given this view controller; the new profile is expected to
		// reach the model through addProfile.
		addProfileDialogCtrl = new AddProfileDialogController(this);
		addProfileDialogCtrl.showDialog();
	}

	private void handleProfileLoadButton()
	{
		loadProfile();
	}
	
	/**
	 * Fills the profile table from the model's view data. A null filter shows every profile;
	 * otherwise only those the filter accepts are kept, in the model's order.
	 */
	void refreshProfileTableModel(ProfileFilterI filter)
	{
		Collection allProfiles = profileModel.getViewData();
		Collection filteredProfiles = new Vector();

		if(filter == null)
		{
			filteredProfiles = allProfiles;
		}
		else
		{
			try
			{
				Iterator i = allProfiles.iterator();
				while(i.hasNext())
				{
					LoginProfile lp = (LoginProfile)i.next();
					if(filter.accept(lp))
					{
						filteredProfiles.add(lp);
					}
				}
			}
			catch(RuntimeException r)
			{
				// shouldn't happen, but just in case ...
				r.printStackTrace();
			}
		}
		
		profileTableModel.refresh(filteredProfiles);
	}
	
	/**
	 * Sets the buttons and the node table from the profile selection. With one row selected, that
	 * profile's nodes fill the node table and its first node is selected. With several rows, or
	 * none, the node table is emptied. Example: selecting rows 2 and 5 enables Add and Delete
	 * profile, disables Edit and Load, and clears the nodes. If rows are selected while the table
	 * reports empty, nothing changes.
	 */
	void handleProfileChange()
	{
		int[] rows = profileTableModel.getSelectedRows();
		if ((rows != null) && (rows.length > 0))
		{												 		
			if ((rows.length == 1) && (!profileTableModel.isEmpty()))
			{
				setButtonsSingleProfileSelection();
				if(nodeTableModel != null)
				{
					nodeTableModel.refresh(profileTableModel.getProfile(rows[0]).getNodes());
					// A profile with no nodes leaves nothing to select, so the node buttons are
					// reset directly instead.
					if (nodeTableModel.getRowCount() > 0)
					{
						nodeTableModel.setSelectedRow(0);
					}
					else
					{
						setButtonsNoNodeSelection();
					}
				}
			}
			else if ((rows.length > 1) && (!profileTableModel.isEmpty()))
			{
				setButtonsMultipleProfileSelection();										
				if(nodeTableModel != null)
				{
					nodeTableModel.emptyTableModel();
					setButtonsNoNodeSelection();
				}
			}
		}
		else
		{
			setButtonsNoProfileSelection();
			if (nodeTableModel != null)
			{
				nodeTableModel.emptyTableModel();
				setButtonsNoNodeSelection();
			}
		}
	}

	/**
	 * Sets the node buttons from the node selection in the same way: one node enables Edit,
	 * several disable it, and none falls back to the Add-only state.
	 */
	void handleNodeChange()
	{										
		int[] rows = nodeTableModel.getSelectedRows();
		if ((rows != null) && (rows.length > 0))
		{
			if (rows.length == 1 && (!nodeTableModel.isEmpty()))
			{ 
				setButtonsSingleNodeSelection();
			}
			else if (rows.length > 1 && (!nodeTableModel.isEmpty()))
			{
				setButtonsMultipleNodeSelection();								
			}
		}
		else
		{
			setButtonsNoNodeSelection();
		}
	}

	/**
	 * Each listener getter builds its anonymous listener once and returns the cached instance
	 * afterwards.
	 */
	private ActionListener getProfileAddBtnListener()
	{
		if(profileAddBtnListener == null)
		{
			profileAddBtnListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{					
					handleProfileAddBtn();  
				}
			};
		}
		return profileAddBtnListener;
	}
	
	private ActionListener getProfileEditBtnListener()
	{
		if(profileEditBtnListener == null)
		{
			profileEditBtnListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{															
					handleProfileEditBtn();  //User has pressed the edit button on the main view
				}
			};
		}
		return profileEditBtnListener;
	}

	private ActionListener getProfileDeleteBtnListener()
	{
		if (profileDeleteBtnListener == null)
		{
			profileDeleteBtnListener = new ActionListener()
			{  
				public void actionPerformed(ActionEvent e)
				{
					handleProfileDeleteBtn();
				}
			};
		}
		return profileDeleteBtnListener;
	}

	private ActionListener getProfileLoadBtnListener()
	{
		if(profileLoadBtnListener == null)
		{
			profileLoadBtnListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					handleProfileLoadButton();
				}
			};
		}
		return profileLoadBtnListener;
	}

	private ActionListener getNodeAddBtnListener()
	{
		if(nodeAddBtnListener == null)
		{
			nodeAddBtnListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					handleNodeAddBtn();                       
				}
			};
		}
		return nodeAddBtnListener;
	}

	private ActionListener getNodeEditBtnListener()
	{
		if(nodeEditBtnListener == null)
		{
			nodeEditBtnListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					handleNodeEditBtn();  
				}
			};
		}
		return nodeEditBtnListener;
	}

	private ActionListener getNodeDeleteListener()
	{
		if(nodeDeleteListener == null)
		{
			nodeDeleteListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					handleNodeDeleteBtn();
				}
			};
		}
		return nodeDeleteListener;
	}
	
   /**
	* Release all the resources taken.
	*/
	void dispose()
	{
		// A listener is only created from inside its button's getter after the button is assigned,
		// so a non-null listener means the button exists and removeActionListener cannot hit a
		// null button.
		if (profileAddBtnListener != null) profileAddButton.removeActionListener(profileAddBtnListener);
		profileAddButton = null;
		profileAddBtnListener = null;
		if (profileDeleteBtnListener != null) profileDeleteButton.removeActionListener(profileDeleteBtnListener);
		profileDeleteButton = null;
		profileDeleteBtnListener = null;
		if (profileEditBtnListener != null) profileEditButton.removeActionListener(profileEditBtnListener);
		profileEditButton = null;
		profileEditBtnListener = null;
		if (profileLoadBtnListener != null) profileLoadButton.removeActionListener(profileLoadBtnListener);
		profileLoadButton = null;
		profileLoadBtnListener = null;
		if (nodeAddBtnListener != null) nodeAddButton.removeActionListener(nodeAddBtnListener);
		nodeAddButton = null;
		nodeAddBtnListener = null;
		if (nodeDeleteListener != null) nodeDeleteButton.removeActionListener(nodeDeleteListener);
		nodeDeleteButton = null;
		nodeDeleteListener = null;
		if (nodeEditBtnListener != null) nodeEditButton.removeActionListener(nodeEditBtnListener);
		nodeEditButton = null;
		nodeEditBtnListener = null;
		// Detaching the model and table listeners stops model or selection events from reaching
		// this controller after disposal.
		if (profileModelListener != null) profileModel.removeModelListener(profileModelListener);
		profileModelListener = null;
		if(profileTableListener != null) profileTableModel.removeRowSelectionListener(profileTableListener);
		profileTableListener = null;
		if(nodeTableListener != null)  nodeTableModel.removeRowSelectionListener(nodeTableListener);
		nodeTableListener = null;	

		// Clears the help IDs only if getView ever built the panel.
		if(profileMgrViewPanel != null) HelpSystem.setHelpIDForAll(profileMgrViewPanel,null);
	}
	
	/**
	 * In read-only mode these state setters do nothing, so the buttons keep the state
	 * setButtonsReadOnlyMode gave them.
	 */
	private void setButtonsNoProfileSelection()
	{
		if(!readOnlyMode)
		{
			getProfileAddBtn().setEnabled(true);
			getProfileEditBtn().setEnabled(false);
			getProfileDeleteBtn().setEnabled(false);
			getProfileLoadBtn().setEnabled(false);
		}
	}

	private void setButtonsSingleProfileSelection()
	{
		if(!readOnlyMode)
		{
			getProfileAddBtn().setEnabled(true);
			getProfileEditBtn().setEnabled(true);
			getProfileDeleteBtn().setEnabled(true);
			// Load depends on the selected profile's nodes and type, so it is set by a helper
			// rather than simply enabled.
			setLoadProfileButtonState();
		}
		else
		{
			// Even in read-only mode the Load button follows the single selected profile.
			setLoadProfileButtonState();
		}
	}

	private void setButtonsMultipleProfileSelection()
	{
		if(!readOnlyMode)
		{
			getProfileAddBtn().setEnabled(true);
			getProfileEditBtn().setEnabled(false);
			getProfileDeleteBtn().setEnabled(true);
			getProfileLoadBtn().setEnabled(false);
		}
	}

	/**
	 * Add node is enabled only when exactly one profile is selected and its SiteManagerView
	 * property parses as true; a missing or other value gives false. Edit and Delete node are
	 * always disabled here.
	 */
	private void setButtonsNoNodeSelection()
	{
		if (!readOnlyMode)
		{
			if(profileTableModel != null)
			{
				int[] row = profileTableModel.getSelectedRows();
				if (row.length == 1)
				{
					if(Boolean.parseBoolean(profileTableModel.getProfile(row[0]).
											 getProperty("SiteManagerView")))
					{
						getNodeAddBtn().setEnabled(true);
					}
					else
					{
						getNodeAddBtn().setEnabled(false);
					}
				} 
				else
				{
					getNodeAddBtn().setEnabled(false);
				}
				getNodeEditBtn().setEnabled(false);
				getNodeDeleteBtn().setEnabled(false);
			}
			else
			{
				getNodeAddBtn().setEnabled(false);
				getNodeEditBtn().setEnabled(false);
				getNodeDeleteBtn().setEnabled(false);
			}
		}
	}

	/**
	 * With one node selected, Add node is allowed only if that node's type supports multiple
	 * nodes.
	 */
	private void setButtonsSingleNodeSelection()
	{
		if (!readOnlyMode)
		{
			getNodeAddBtn().setEnabled(supportsMultipleNodes());
			getNodeEditBtn().setEnabled(true);
			getNodeDeleteBtn().setEnabled(true);
		}
	}

	/**
	 * Looks up the selected node's NE type key in the build services under
	 * "Supports_Multiple_Nodes". If not exactly one row is selected, or the lookup throws, it
	 * returns true, so Add node stays enabled.
	 */
	private boolean supportsMultipleNodes()
	{
		int [] rows = nodeTableModel.getSelectedRows();
		if(rows.length == 1)
		{
			// Should only be done when one row is selected.
			Node selectedNode = null;
			try
			{
				selectedNode = nodeTableModel.getNode(rows[0]);
				String key = selectedNode.getNETypeKey();
				return Context.getBuildServicesI().isSupported(key, "Supports_Multiple_Nodes");
			}
			catch (RuntimeException rte)
			{
				// shouldn't happen, but just in case
				rte.printStackTrace();
				return true;
			}
		}
		else
		{
			return true;
		}
	}
	
    /**
     * Several selected nodes can be deleted together but not edited.
     */
    private void setButtonsMultipleNodeSelection()
	{
		if(!readOnlyMode)
		{
			getNodeAddBtn().setEnabled(true);
			getNodeEditBtn().setEnabled(false);
			getNodeDeleteBtn().setEnabled(true);
		}
	}

	
	ProfileModel getProfileModel() 
	{
		return profileModel;
	}

	
	private void handleProfileEditBtn()
	{
		int row = profileTableModel.getSelectedRow();
		// getSelectedRow gives a negative value when no profile is selected, and then no dialog
		// opens.
		if(row >= 0)
		{
			editProfileDialogCtrl = new EditProfileDialogController(this, profileTableModel.getProfile(row));
			editProfileDialogCtrl.showDialog();
		}
	}

	private void handleNodeEditBtn()
	{	
		int profileRow = profileTableModel.getSelectedRow();
		int nodeRow = nodeTableModel.getSelectedRow();
		
		// Editing needs both a selected profile and a selected node; the node's owning profile is
		// passed along with it.
		if (profileRow >= 0 && nodeRow >= 0)
		{
			editNodeController = new EditNodeDialogController(this);
			editNodeController.open(nodeTableModel.getNode(nodeRow), profileTableModel.getProfile(profileRow));
		}
	}

	private void handleNodeAddBtn()
	{
		int row = profileTableModel.getSelectedRow();
		if (row >= 0)
		{
			AddNodeDialogController addNodeDialogCtrl = new AddNodeDialogController(this, profileTableModel.getProfile(row));
			addNodeDialogCtrl.showDialog();
		}
	}

	ProfileTableModel getProfileTblModel()
	{
		return profileTableModel;
	}

	NodeTableModel getNodeTableModel()
	{
		return nodeTableModel;
	}

	/**
	 * Deletes every selected profile after a Yes/No warning whose default is No. Names are
	 * collected first; if any of them is loaded in the navigator, the warning names the loaded
	 * ProfileProduct's ID and adds the unload text. Example: deleting profiles A and B while B is
	 * loaded shows the navigator message, and after Yes the navigator is disconnected.
	 */
	private void handleProfileDeleteBtn()
	{
		String[] keys;
		
		int[] row = profileTableModel.getSelectedRows();
		if ((row != null) && (row.length > 0))
		{
			keys = new String[row.length];
			LoginProfile lp = null;

			boolean naviagtorContainsProfile = false;
			ProfileProduct profileProductInNavigator = null;
			int n = row.length;
			for (int i = 0 ; i < n ; i++)
			{							
				lp = null;
				try
				{
					lp = profileTableModel.getProfile(row[i]);
				}
				catch(ClassCastException cce)
				{
					// A row that does not yield a LoginProfile cancels the whole delete before any
					// dialog appears.
					cce.printStackTrace();
					return;
				}
				keys[i] = lp.getProfileName();
								
				if(ProfileUtils.isProfileLoadedInNavigator(keys[i]))
				{
					naviagtorContainsProfile = true;
					// Keeps the ProfileProduct currently loaded; its ID goes into the warning text
					// below.
					profileProductInNavigator = ProfileProduct.getProfileProduct();
				}
			}
						
			StringBuffer message = new StringBuffer();
			if(naviagtorContainsProfile)
			{
				MessageFormat format = bundle.getFormat("NavigatorContainsProfile.message");
				Object [] args = {profileProductInNavigator.getId()};
				message.append(format.format(args));
				message.append("\n");
				message.append("\n");
				message.append(bundle.getStringSafely("ProfileUnload.message"));
				message.append("\n");
				message.append(bundle.getStringSafely("DeleteProfileWarning.message"));
			}
			else
			{
				message.append(bundle.getStringSafely("DeleteProfileWarning.message"));				
			}
				  
			WarningDialog oDlg = new WarningDialog(Context.getFrame(myPMCtrl),
												   bundle.getStringSafely("DeleteProfileWarning.title"),
												   message.toString(),
												   Options.YES_NO,
												   Options.no,
												   OptionDialog.WARNING);
			oDlg.setVisible(true);
			// Only an explicit Yes deletes; No or closing the dialog leaves the profiles in place.
			if(oDlg.getSelectedOption() == Options.yes)
			{
				completeProfileDelete(keys, naviagtorContainsProfile);
			}
			oDlg.dispose();
		}
	}

	/**
	 * Deletes the selected nodes of the one selected profile after a Yes/No warning, adding an
	 * unload note when the profile is loaded in the navigator.
	 */
	private void handleNodeDeleteBtn()
	{
		int selectedProfileRow = profileTableModel.getSelectedRow();
		int[] selectedNodeRows = nodeTableModel.getSelectedRows();
		if (selectedProfileRow != -1
			&& selectedNodeRows != null 
			&& selectedNodeRows.length > 0)
		{
			LoginProfile oldProfile = null;
			try
			{
				oldProfile = profileTableModel.getProfile(selectedProfileRow);
			}
			catch(ClassCastException cce)
			{
				cce.printStackTrace();
				return;
			}

			StringBuffer message = new StringBuffer();
			if(ProfileUtils.isProfileLoadedInNavigator(oldProfile.getProfileName()))
			{
				message.append(bundle.getStringSafely("UnloadNode.message"));
				message.append("\n");
				message.append("\n");
				message.append(bundle.getStringSafely("DeleteNodeWarning.message"));
			}
			else
			{
				message.append(bundle.getStringSafely("DeleteNodeWarning.message"));				
			}
				  
			WarningDialog oDlg = new WarningDialog(Context.getFrame(myPMCtrl),
												   bundle.getStringSafely("DeleteNodeWarning.title"),
												   message.toString(),
												   Options.YES_NO,
												   Options.no,
												   OptionDialog.WARNING);
			oDlg.setVisible(true);
		
			if(oDlg.getSelectedOption() == Options.yes)
			{
				// The node collection returned by the old profile becomes the new node list after
				// the selected nodes are taken out of it.
				Collection updatedNodeList = oldProfile.getNodes();

				Collection nodesToDelete = new Vector();				

				// When the profile returns no node collection, no nodes are collected and
				// completeNodeDelete receives a null list.
				if (updatedNodeList != null)
				{
					int n = selectedNodeRows.length;
					for (int i = 0 ; i < n ; i++)
					{	
						Node nodeToDelete = null;
						try
						{
							nodeToDelete = nodeTableModel.getNode(selectedNodeRows[i]);
						}
						catch(ClassCastException cce)
						{
							cce.printStackTrace();
							return;
						}
						updatedNodeList.remove(nodeToDelete);
						nodesToDelete.add(nodeToDelete);
					}
				}
				completeNodeDelete(oldProfile, updatedNodeList, nodesToDelete);
			}
			oDlg.dispose();
		}
	}
	
	/**
	 * Builds the panel once, putting the filter panel together with the inherited double-table
	 * panel, and returns the same panel on later calls.
	 */
	public JPanel getView()
	{
		if(profileMgrViewPanel == null)
		{	
			profileMgrViewPanel = new ProfileManagerView();
            profileMgrViewPanel.setFilterPanel(filterController.getView());
			profileMgrViewPanel.setDblTblPanel(super.getView());
			profileMgrViewPanel.setPreferredSize(new Dimension(LOGIN_MGR_WINDOW_WIDTH, LOGIN_MGR_WINDOW_HEIGHT));
			
			// Assigns the window's help ID to the panel and, as the method's name says, to all of
			// its components.
			HelpSystem.setHelpIDForAll( profileMgrViewPanel, helpId);
		}
		return profileMgrViewPanel;
	}

	/**
	 * Loads the single selected profile. A SiteManagerView value of true goes to the navigator;
	 * exactly "false", in any letter case, opens a terminal built from the profile's properties;
	 * any other value, or none, does nothing.
	 */
	private void loadProfile()
	{
		int row = profileTableModel.getSelectedRow();
		if (row < 0)
		{
			return;
		}
		LoginProfile lp = profileTableModel.getProfile(row);
		if (Boolean.parseBoolean(lp.getProperty("SiteManagerView")))
		{
			// When products are already in the navigator, reloading the profile already loaded is
			// skipped, and any other profile needs the user's confirmation first.
			if (!Context.getNavigationServicesI().getAllProducts().isEmpty())
			{
				ProfileProduct pp = ProfileProduct.getProfileProduct();
				if (pp != null && pp.getId().equals(lp.getProfileName()))
				{
					//if the user selects the same profile that is loaded already
					return;
				}

				//if the user is trying to load a profile while a profile is already loaded
				if (confirmProfileLoad())
				{
					String neType = lp.getProperty("LoginNodeType");
					// The login node type is checked for "Supports_Multiple_Nodes"; when it is
					// supported, the loaded content is disconnected first and the profile is
					// loaded in DisconnectListener.complete.
					boolean singleton = Context.getBuildServicesI().isSupported(neType, 
																			    "Supports_Multiple_Nodes");
					if (singleton)
					{
						// Disconnect what is loaded first; the profile is loaded once that completes.
						DisconnectListener disconnectListener = new DisconnectListener(lp);
						Context.getNavigationServicesI().disconnect(disconnectListener);
					}
					else
					{
						// Load the profile without disconnecting what is loaded.
						createProfileProductAndLoad(lp);
						mainWindowToFront();
					}
				}
			}
			else //nothing is loaded in the navigator
			{
				createProfileProductAndLoad(lp);
				mainWindowToFront();
			}
		}
		else if (Boolean.toString(false).equalsIgnoreCase(lp.getProperty("SiteManagerView")))
		{
			// A profile not meant for the navigator opens a terminal, and nothing is shown if the
			// factory returns null.
			CommAdapterTerminal terminal = LoginFactory.getVtTerminal(lp.getAllProperties());
			if (terminal != null)
			{
				terminal.setVisible(true);
			}
		}
	}

	/** Method that actually adds the profile on to the model
	 */
	void addProfile(LoginProfile aLoginProfile)
	{
		// Called by the add-profile dialog flow; the model's listeners then refresh the table.
		getProfileModel().addProfile(aLoginProfile, true); 
	}
	
	/*** Method that actually updates the profile on to the model
	 */
	void editProfileModel(LoginProfile oldProfile,
						  LoginProfile newProfile)
	{
		// Replaces oldProfile with newProfile in the model; completeNodeDelete relies on this to
		// save a shortened node list.
		getProfileModel().editProfile(oldProfile, newProfile); 				
	}

	/*** Method that actually delete the profile on to the model
	 */
	private void removeProfile(String[] keys)
	{
		// A null or empty key array leaves the model untouched.
		if(keys != null && keys.length > 0)
		{
			getProfileModel().removeProfile(keys); 
		}
	}


	/**
	 * Wraps the profile in a new ProfileProduct whose ID is the profile name. Each node adds one
	 * subordinate product, built from the profile's and that node's merged properties. A profile
	 * with no nodes still adds an empty ProfileProduct to the navigator.
	 */
	void createProfileProductAndLoad(LoginProfile lp)
	{
		ProfileProduct pp = new ProfileProduct();
		pp.setID(lp.getProfileName());
		if (lp.getNodes().size() > 0)
		{
			Vector v = new Vector();
			v.addAll(lp.getNodes());
			int n = v.size();		
			for(int i = 0; i < n; i++)
			{
				Node node = (Node)v.get(i);
				ProductI product = LoginFactory.createProduct(ProfileUtils.createPropertyList(lp, node));
				pp.addSubordinate(node, product);
			}
		}
		//add profile product with all its products on Navigator
		Context.getNavigationServicesI().addProduct(pp);
	}

	/**
	 * Disables every edit button and leaves only Load enabled; it does nothing unless read-only
	 * mode is set.
	 */
	private void setButtonsReadOnlyMode()
	{
		if(readOnlyMode)
		{
			getProfileAddBtn().setEnabled(false);
			getProfileEditBtn().setEnabled(false);
			getProfileDeleteBtn().setEnabled(false);
			getProfileLoadBtn().setEnabled(true);
			getNodeAddBtn().setEnabled(false);
			getNodeEditBtn().setEnabled(false);
			getNodeDeleteBtn().setEnabled(false);								
		}
	}

	private void completeProfileDelete(String[] keys, boolean navigatorContainsProfile)
	{
		removeProfile(keys);
		
		// Recomputes the buttons and node table for whatever remains selected after the removal.
		handleProfileChange();

		if (navigatorContainsProfile)
		{
			// The navigator is disconnected without a listener, so nothing is loaded afterwards.
			Context.getNavigationServicesI().disconnect(null);	
		}
	}

	/**
	 * Saves the profile with its new node list as a fresh LoginProfile, reselects it and refreshes
	 * the dependent views. When the profile is loaded in the navigator, each deleted node whose
	 * product is a ProductLoginI is logged out first, and its subordinate is removed from the
	 * ProfileProduct once the logout completes.
	 */
	protected void completeNodeDelete(LoginProfile oldProfile, 
		Collection newNodeList, Collection nodesToDelete)
	{
		LoginProfile newProfile = LoginProfile.getLoginProfile(oldProfile.getProfileName(), oldProfile.getAllProperties(), newNodeList);
		editProfileModel(oldProfile, newProfile);

		// The edit replaces the profile object, so the selection is moved to the new one before
		// the buttons and node table are rebuilt from it.
		profileTableModel.setProfileSelection(newProfile);
		handleProfileChange();

		// shut down logins for the products being removed
		if (ProfileUtils.isProfileLoadedInNavigator(oldProfile.getProfileName()))
		{
			Iterator i = nodesToDelete.iterator();
			while(i.hasNext())
			{
				final Node node = (Node) i.next();			
				final ProductI product = ProfileUtils.getProductFromNode(node);
				if (product instanceof ProductLoginI)
				{
					ServiceListener logoutListener = new ServiceListener()
					{
						public void complete()
						{
						 	// The logout may complete on another thread, so complete reposts
						 	// itself to the event thread before changing the ProfileProduct.
						 	if (!SwingUtilities.isEventDispatchThread())
							{
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
									   complete();
									}
								});
							}
							else // Can now do GUI interaction here
							{
								ProfileProduct.getProfileProduct().removeSubordinate(node);
							}
						}
					};
					ProfileUtils.startLogoutOnProduct((ProductLoginI) product, logoutListener);		
				}
			}
		}
	}
	
	/**
	 * Needs a selected row, which holds because it is called only when exactly one profile is
	 * selected. A profile with nodes can always be loaded; a navigator profile without nodes
	 * cannot; a terminal profile can be loaded without nodes. Example: SiteManagerView true with
	 * zero nodes disables Load.
	 */
	private void setLoadProfileButtonState()
	{
		int row = profileTableModel.getSelectedRow();
		if(profileTableModel.getProfile(row).getNodes() != null &&
		   profileTableModel.getProfile(row).getNodes().size() > 0)
		{
			getProfileLoadBtn().setEnabled(true);
		}
		else if(Boolean.parseBoolean(profileTableModel.getProfile(row).
									 getProperty("SiteManagerView")))
		{
			getProfileLoadBtn().setEnabled(false);
		}
		else
		{
			getProfileLoadBtn().setEnabled(true);
		}
	}

	private void mainWindowToFront()
	{
		// Does nothing when the desktop services report no source frame.
		Frame mainWindow = Context.getDesktopServicesI().getSourceFrame();
		if (mainWindow != null)
		{
			mainWindow.toFront();
		}			
	}

	/**
	 * Asks, in a Yes/No warning whose default is No, before loading a profile while products are
	 * already loaded; it returns true only for an explicit Yes.
	 */
	private boolean confirmProfileLoad()
	{
		String title = bundle.getStringSafely("ProfileLoad.title");
		String message = bundle.getStringSafely("ProfileLoad.message");

		//someone tries to load a new profile while products are already loaded
		WarningDialog confirmationDlg = new WarningDialog(Context.getFrame(), title, message, Options.YES_NO, Options.no, WarningDialog.WARNING);				
		confirmationDlg.show();
		boolean retVal = (confirmationDlg.getSelectedOption() == Options.yes);
		confirmationDlg = null;
		return retVal;
	}	
}
