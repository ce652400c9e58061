package com.jalnovel.optical.viking.client.app.comms_setting.sldd;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.BulkOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientCompletionListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDescriptionModel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDialog;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNConstant;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNEventWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.common.app.comms_setting.ContainerComponentManager;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDListData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SLDD_CONFIG;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

/**
 * The SLDD controller that handles updating the controller panel with values on the SLDD table and
 * new values on the single SLDD settings.
 * <P>
 */
public class SLDDPanelController extends CommsPanelController
{

	/**
	 * The table model holding the SLDD list data.
	 */
	private SLDDListInfoModel tableModel = null;

	/**
	 * The model for the top comms panel, which displays the SLDD settings.
	 */
	private SLDDInfoModel stateModel = null;

	/**
	 * The top SLDD panel object that is displayed as part of the comms panel area.
	 */
	private SLDDPanel viewPanel = null;

	/**
	 * The SLDD list panel object that is displayed when adding a SLDD list.
	 */
	private SLDDListParameterSettingPanel settingListPanel = null;

	/**
	 * The SLDD panel object that is displayed when editing a SLDD. Not used for adding a SLDD
	 * list.
	 */
	private SLDDParameterSettingPanel settingPanel = null;

	/**
	 * The width value of the panel area inside the dialog.
	 */
	private static final int DIALOG_PANEL_WIDTH = 350;

	private ActionListener dialogListener_SLDD = new DialogActionListener_SLDD();
	private KeyListener keyListener_SLDD = new DialogKeyListener_SLDD();

	private CommsDescriptionModel commsDescription;
	private Viking viking = null;
	private VikingElement vikingElement;
	private Session session = null;

	/**
	 * The LAN AID JComboBox.
	 */
	private JComboBox portComboBox = null;

	/**
	 * SLDD Controller, which will set each tab controller, the main controller, and the
	 * Application.
	 * 
	 * @param theProduct
	 *            The product that contains all information.
	 * @param theSecurity
	 *            The current security object of the current software session.
	 * @param theController
	 *            The main controller handler for all comms settings controlling.
	 * @param theDcnEventHandler
	 *            The data handler, which retrieves and updates with data from the element managers.
	 * @param theApplication
	 *            The Application that defines the context for all the sub views.
	 * @param vikingElement
	 *            The element used to look up the OSC facilities of a shelf.
	 * @param commsDescription
	 *            The model object of the communication tabbed panel descriptions.
	 */
	public SLDDPanelController(Product theProduct,
							   Security theSecurity,
							   CommsSettingController theController,
							   DCNEventWrapper theDcnEventHandler,
							   Application theApplication,
							   VikingElement vikingElement,
							   CommsDescriptionModel commsDescription)
	{
		super(theProduct, theSecurity, theController, theDcnEventHandler, theApplication);

		this.commsDescription = commsDescription;
		this.vikingElement = vikingElement;

		viking = (Viking) theController.getProduct();
		session = theProduct;
	}

	@Override
	public void deActivatePanel()
	{
		// Do nothing here.
	}

	@Override
	public void reActivatePanel()
	{
		// Do nothing here.

	}

	// ===================================================================
	// Methods to handle the SLDD editor
	// ===================================================================

	/**
	 * Clean up the panel type controller.
	 */
	@Override
	protected void cleanTypeController()
	{

	}

	final ItemListener configurationItemListner = new ItemListener()
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() == ItemEvent.SELECTED)
				enableScopeField();
		}

	};

	/**
	 * Return the CommsDataPanel associated with the SLDD settings; create the panel if needed.
	 */
	@Override
	protected CommsDataPanel getPanel()
	{
		// The models, the view panel and the data listener registrations are created once, on
		// first use. Later calls return the same panel, so the registrations with the DCN event
		// handler are never repeated.
		if (viewPanel == null)
		{
			tableModel = new SLDDListInfoModel(mainController, this);
			stateModel = new SLDDInfoModel(mainController, this);

			viewPanel = new SLDDPanel(security);
			viewPanel.setModel(stateModel);
			viewPanel.getScrollPaneTable().setModel(tableModel);
			dcnEventHandler.registerDataListener(SLDDListData.class, this);
			dcnEventHandler.registerDataListener(SLDDData.class, this);
		}
		return viewPanel;

	}

	@Override
	protected Date getTableModelDate()
	{
		if (tableModel == null)
		{
			return (null);
		}
		else
		{
			return (tableModel.getDate());
		}
	}

	/**
	 * Is shelf changed?
	 * 
	 * @return True if the shelf is changed, else false.
	 */
	@Override
	protected boolean isShelfChanged()
	{
		if (tableModel == null)
		{
			return (false);
		}
		else
		{
			// With no shelf selected, MAX_VALUE serves as a shelf number that cannot match the
			// table's shelf, so the shelf is reported as changed.
			int selectedShelf = Integer.MAX_VALUE;
			if (mainController.getCurrentShelfSelected() != null)
			{
				selectedShelf = (mainController.getCurrentShelfSelected()).getShelfNumber();
			}
			if (tableModel.getShelfId() == selectedShelf)
			{
				return (false);
			}
			else
			{
				return (true);
			}
		}
	}

	/**
	 * Get the status text for an add action.
	 * 
	 * @return the add status text
	 */
	@Override
	protected String getAddStatusText()
	{
		return clientBundle.getStringSafely("AddSLDDList");
	}

	/**
	 * Get the status text for an edit action.
	 * 
	 * @return the edit status text
	 */
	@Override
	protected String getEditStatusText()
	{
		return clientBundle.getStringSafely("EditSLDD");
	}

	/**
	 * Get the status text for a delete action.
	 * 
	 * @return the delete status text
	 */
	@Override
	protected String getDeleteStatusText()
	{
		return clientBundle.getStringSafely("DeleteSLDDList");
	}

	/**
	 * Get the status text for a retrieve action.
	 * 
	 * @param operation
	 *            The retrieve operation performed.
	 * 
	 * @return the retrieve status text
	 */
	@Override
	protected String getRetrieveStatusText(ClientOperation operation)
	{
		if (ClientOperation.RTRV_SLDD.equals(operation))
		{
			return clientBundle.getStringSafely("RtrvSLDD");
		}
		else if (ClientOperation.RTRV_SLDD_LIST.equals(operation))
		{
			return clientBundle.getStringSafely("RtrvSLDDList");
		}
		else
		{
			return operation.toString();
		}
	}

	/**
	 * Get the No More AID text for an add action.
	 * 
	 * @return the no more AID text
	 */
	@Override
	protected String getAddNoMoreAIDText()
	{
		// Re-using the noFacilityErrorReason
		return clientBundle.getStringSafely("NoFacilityErrorReason");
	}

	/**
	 * Get the No More AID text for an edit action.
	 * 
	 * @return the no more AID text
	 */
	@Override
	protected String getEditNoMoreAIDText()
	{
		// Re-using the noFacilityErrorReason
		return clientBundle.getStringSafely("NoFacilityErrorReason");
	}

	/**
	 * Get the error message window title if an add action fails.
	 * 
	 * @return the error message window title
	 */
	@Override
	protected String getAddErrorWindowTitle()
	{
		return clientBundle.getStringSafely("Title.AddSLDDListError");
	}

	/**
	 * Get the error message window title if an edit action fails.
	 * 
	 * @return the error message window title
	 */
	@Override
	protected String getEditErrorWindowTitle()
	{
		return clientBundle.getStringSafely("Title.EditSLDDError");
	}

	/**
	 * Get the error message window title if a delete action fails.
	 * 
	 * @return the error message window title
	 */
	@Override
	protected String getDeleteErrorWindowTitle()
	{
		return clientBundle.getStringSafely("Title.DeleteSLDDListError");
	}

	/**
	 * Get the error message window title if a retrieve action fails.
	 * 
	 * @param operation
	 *            The operation performed by the retrieve command.
	 * 
	 * @return the error message window title
	 */
	@Override
	protected String getRetrieveErrorWindowTitle(ClientOperation operation)
	{
		if (ClientOperation.RTRV_SLDD.equals(operation))
		{
			return clientBundle.getStringSafely("Title.RTRVSLDDError");
		}
		else if (ClientOperation.RTRV_SLDD_LIST.equals(operation))
		{
			return clientBundle.getStringSafely("Title.RTRVSLDDListError");
		}
		else
		{
			return operation.toString();
		}
	}

	/**
	 * Get the dialog title for an add action.
	 * 
	 * @return the add dialog title
	 */
	@Override
	protected String getAddDialogTitle()
	{
		return getFormatedTitle(clientBundle.getStringSafely("TitleAddSLDD"));
	}

	/**
	 * Get the dialog title for an edit action.
	 * 
	 * @return the edit dialog title
	 */
	@Override
	protected String getEditDialogTitle()
	{
		return getFormatedTitle(clientBundle.getStringSafely("TitleEditSLDD"));
	}

	/**
	 * Get the add dialog help ID.
	 * 
	 * @return the add dialog help ID
	 */
	@Override
	protected String getAddDialogHelpID()
	{
		return "sm.ome.r110.addslddparams.dialog"; //$NON-NLS-1$
	}

	/**
	 * Get the edit dialog help ID.
	 * 
	 * @return the edit dialog help ID
	 */
	@Override
	protected String getEditDialogHelpID()
	{
		return "sm.ome.r110.editslddparams.dialog"; //$NON-NLS-1$
	}

	/**
	 * Refresh the panel by re-retrieving the panel Data, setting the view panel with the latest
	 * data.
	 * 
	 * @param refreshType
	 *            The type of refresh.
	 */
	@Override
	public void refresh(boolean refreshType)
	{
		this.refreshType = refreshType;
		executeRetrieveOperation(true);
	}

	/**
	 * Refresh the panel by re-retrieving the panel Data, setting the view panel with the latest
	 * data.
	 * 
	 * @param forcedRefresh
	 *            <code>true</code> for forced refresh, otherwise <code>false</code>
	 */
	private void executeRetrieveOperation(boolean forcedRefresh)
	{
		Context.showActivity(commsApplication, true);
		Context.showStatus(commsApplication, getRetrieveStatusText(ClientOperation.RTRV_SLDD));
		// Both retrieves assume a shelf is selected; getCurrentShelfSelected() returning null here
		// would throw. The SLDD state is requested before the SLDD list, and results arrive
		// through dataReceived.
		dcnEventHandler.getSLDD(mainController.getCurrentShelfSelected().getShelfNumber(), this,
			forcedRefresh);
		Context.showStatus(commsApplication,
			getRetrieveStatusText(ClientOperation.RTRV_SLDD_LIST));
		dcnEventHandler.getSLDDList(mainController.getCurrentShelfSelected().getShelfNumber(),
			this, forcedRefresh);
	}

	/**
	 * Execute the add operation for a SLDD list element.
	 */
	@Override
	protected void executeAddOperation()
	{
		Context.showActivity(commsApplication, true);
		Context.showStatus(commsApplication, clientBundle.getStringSafely("AddSLDDList"));

		int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
		SLDDListData slddData = settingListPanel.getAddData();
		dcnEventHandler.addSLDDList(shelfId, slddData, this);
	}

	/**
	 * Adjust the panel and component sizes for the add dialog properly.
	 */
	@Override
	protected void adjustAddDialog()
	{
		Dimension panelSize = settingListPanel.getSize();
		// The panel is widened to at least DIALOG_PANEL_WIDTH (350) but never narrowed. A
		// 300-pixel panel becomes 350 wide, while a 420-pixel panel stays 420.
		panelSize.width =
			(SLDDPanelController.DIALOG_PANEL_WIDTH > panelSize.width ? SLDDPanelController.DIALOG_PANEL_WIDTH
																	  : panelSize.width);
		settingListPanel.setPreferredSize(panelSize);
	}

	/**
	 * Get the populated add dialog panel.
	 * 
	 * @return the populated add dialog panel
	 */
	@Override
	protected JPanel getPopulatedAddDialogPanel()
	{
		settingListPanel = new SLDDListParameterSettingPanel(viking);
		loadAddParametersView();

		return settingListPanel;
	}

	private ArrayList getLanAidValues()
	{
		int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
		// This writes a shared static field in DCNConstant, so the LAN AID set chosen here is
		// visible to every reader of LAN_AID_TEMP. The T-Series branch below replaces the standard
		// SLDD LAN AIDs with the HD set before the loop reads them.
		DCNConstant.LAN_AID_TEMP = DCNConstant.LAN_AID_SLDD;
		Viking vkg = (Viking) product;
		ArrayList lanAids = new ArrayList();

		if (vkg.isTSeriesShelf())
		{
			DCNConstant.LAN_AID_TEMP = DCNConstant.LAN_AID_SLDD_HD;

		}
		for (String lanAid : DCNConstant.LAN_AID_TEMP)
		{

			VikingId vId = new VikingId(lanAid);
			vId.setShelfId(shelfId);
			// When bay IDs are supported, the list holds the bay-qualified display form and the
			// mapping back to the plain AID is recorded on the Viking product. Callers comparing
			// these values against table AIDs must therefore use the same bay-qualified form.
			if (vkg != null && vkg.isBayIDSupported())
			{
				Object addItemWithBay = vkg.appendBayId(vId.getDisplay());
				vkg.setAidWithBay(addItemWithBay, vId.getDisplay());
				lanAids.add(addItemWithBay);
			}
			else
				lanAids.add(vId.getDisplay());
		}

		return lanAids;

	}

	/**
	 * Add all params and values to the view objects. only add the AID that has not been added to
	 * the table.
	 */
	private void loadAddParametersView()
	{
		Object selectedAID = null;
		if (settingListPanel == null)
		{
			return;
		}
		portComboBox = settingListPanel.getAIDComboBox();
		// If the facility combo box is not null.
		if (portComboBox != null)
		{
			// Update the combo box with the new list of AIDs.
			portComboBox.removeAllItems();

			// Get the list of AIDs already added to the table.
			List aidList = tableModel.getAidList();
			int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();

			Vector oscFac = vikingElement.getOSCFacilities(shelfId);

			for (int idx = 0; idx < oscFac.size(); ++idx)
			{
				// Only AIDs not already in the table are offered; OSC facilities come first,
				// followed by the LAN AIDs.
				if (!aidList.contains(((FacilityI) oscFac.get(idx)).getAID()))
					portComboBox.addItem(addComboItem(((FacilityI) oscFac.get(idx))));
			}

			ArrayList lanAids = getLanAidValues();
			for (int idx = 0; idx < lanAids.size(); idx++)
			{
				if (!aidList.contains(lanAids.get(idx)))
					portComboBox.addItem(addComboItem(lanAids.get(idx)));
			}
		}

		// A null combo box is skipped above but dereferenced here, so this line assumes the add
		// panel always provides one.
		selectedAID = getFacilityComboSelection(portComboBox.getSelectedItem());
	}

	public Object addComboItem(Object item)
	{
		if (viking != null && viking.isBayIDSupported() && item != null)
		{
			Object appendBay = viking.appendBayId(item.toString());
			viking.setAidWithBay(appendBay, item);
			return appendBay;
		}
		else
			return item;
	}

	public Object getFacilityComboSelection(Object selectedItem)
	{
		if (viking != null && viking.isBayIDSupported() && selectedItem != null
			&& viking.getAidWIthLogicalShelf(selectedItem) != null)

			return viking.getAidWIthLogicalShelf(selectedItem);
		else
			return selectedItem;
	}

	/**
	 * Get the populated edit dialog panel.
	 * 
	 * @return the populated edit dialog panel
	 */
	@Override
	protected JPanel getPopulatedEditDialogPanel()
	{
		settingPanel = new SLDDParameterSettingPanel(viking);

		loadEditParameterView();

		return settingPanel;
	}

	/**
	 * Adds all params and values to the view objects.
	 */
	private void loadEditParameterView()
	{

		// Add item listener to the configuration
		settingPanel.getConfigComboBox().addItemListener(configurationItemListner);
		settingPanel.setAdminState(stateModel.getServerString());
		// Set other panel values.
		settingPanel.setConfiguration(stateModel.getConfiguration());
		settingPanel.setScope(stateModel.getScope());
		enableScopeField();

		// Disable the OK button.
		setEditButtonsEnable(false);
	}

	/**
	 * Handles an event that occurs within components in the dialog panel.
	 * 
	 * @param e
	 *            The generated ActionEvent.
	 * @param dialog_type
	 *            The type of dialog displayed. True if 'ADD', otherwise false for 'EDIT'.
	 */
	@Override
	protected void handleDialogActionEvent(ActionEvent e, boolean dialog_type)
	{
		Object source = e.getSource();
		if (source == null)
		{
			return;
		}
		if (theDialog == null)
		{
			return;
		}

		// Was the dialog initiated from a JComboBox?
		if (source instanceof JComboBox)
		{
			if (dialog_type == true)
			{
				JComboBox aidComboBox = settingListPanel.getAIDComboBox();
				if (source == aidComboBox)
				{
					getFacilityComboSelection(aidComboBox.getSelectedItem());
				}
			}

		}
		else if (source instanceof JButton)
		{
			handleDialogStandardButtonsEvent(e, dialog_type);
		}
	}

	/**
	 * Set the 'Ok' button in the dialog panel to either be enabled or disabled.
	 * 
	 * @param bEnabled
	 *            If true, the button status is 'enabled', otherwise, the status is set to
	 *            'disabled' if false.
	 */
	@Override
	protected void setAddButtonsEnable(boolean bEnabled)
	{
		// Dialog object index 1 is the OK button, and index 3 (used by setEditButtonsEnable) is
		// Apply.
		if (theDialog != null)
		{
			((JButton) theDialog.getObject(1)).setEnabled(bEnabled);
		}
	}

	/**
	 * Set the 'Ok' button in the dialog panel to either be enabled or disabled, and hide the
	 * 'Apply' button.
	 * 
	 * @param bEnabled
	 *            If true, the button status is 'enabled', otherwise, the status is set to
	 *            'disabled' if false.
	 */
	@Override
	protected void setEditButtonsEnable(boolean bEnabled)
	{
		if (theDialog != null)
		{
			((JButton) theDialog.getObject(1)).setEnabled(bEnabled); // OK
			((JButton) theDialog.getObject(3)).setVisible(false); // Apply
		}
	}

	/**
	 * Execute the edit operation for a SLDD element.
	 */
	@Override
	protected void executeEditOperation()
	{
		Context.showActivity(commsApplication, true);
		Context.showStatus(commsApplication, clientBundle.getStringSafely("EditSLDD"));

		int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
		SLDDData slddData = settingPanel.getEditData(shelfId);
		dcnEventHandler.editSLDD(shelfId, slddData, this);
	}

	/**
	 * Adjust the panel and component sizes for the edit dialog properly.
	 */
	@Override
	protected void adjustEditDialog()
	{
		if (theDialog != null)
		{
			// Add standard dialog listeners to all components.
			// Action Listeners
			Component[] components =
				ContainerComponentManager.getPanelComponentList(theDialog);
			ContainerComponentManager.addActionListeners(components, dialogListener_SLDD);

			// KeyListeners
			ContainerComponentManager.addKeyListeners(components, keyListener_SLDD);
		}
		((JButton) theDialog.getObject(3)).setVisible(false);
		((JButton) theDialog.getObject(1)).setEnabled(false); // OK

		Dimension panelSize = settingPanel.getSize();
		panelSize.width =
			(SLDDPanelController.DIALOG_PANEL_WIDTH > panelSize.width ? SLDDPanelController.DIALOG_PANEL_WIDTH
																	  : panelSize.width);
		settingPanel.setPreferredSize(panelSize);
	}

	/**
	 * Check to see if any panel component fields have been updated with valid input values. Has the
	 * expected value been changed by the user?
	 * 
	 * @param dialog_type
	 *            the type of dialog being validated (add=true edit=false).
	 * @return <code>true</code> if validation is passed, otherwise <code>false</code> if it
	 *         fails.
	 */
	@Override
	protected boolean validateValues(boolean dialog_type)
	{
		// In add mode, any chosen AID is enough for validation to pass.
		if (theDialog != null && dialog_type && null != settingListPanel
			&& settingListPanel.getAIDValue() != null)
		{
			return true;
		}

		boolean valueChanged = false;
		if (theDialog != null && !dialog_type && null != settingPanel)
		{
			if (settingPanel.getAdminStateValue() != null)
			{
				String server = settingPanel.getAdminStateValue();
				if (!(settingPanel.getAdminState()).equals(server))
					valueChanged = true;
			}
			if (settingPanel.getConfigValue() != null)
			{
				PARAM_SLDD_CONFIG config = settingPanel.getConfigValue();
				if (!(settingPanel.getConfig()).equals(config))
					valueChanged = true;
			}
			if (settingPanel.getScopeValue() != null)
			{
				String scope = settingPanel.getScopeValue();
				// In edit mode OK is enabled only when at least one field differs from its loaded
				// value. A changed scope counts only when it is not empty, so clearing the scope
				// alone never enables OK.
				if (!(settingPanel.getScope()).equals(scope))
					if (!scope.isEmpty())
						valueChanged = true;
			}
		}
		return valueChanged;
	}

	/**
	 * Received an event from the data distributor, set isDataOld to false. A new state and list
	 * model is set with the data retrieved.
	 * 
	 * @param shelfId
	 *            The shelf object ID.
	 * @param data
	 *            The retrieved static data.
	 * @param retrieveTime
	 *            The time the data was retrieved.
	 * @param dataFresh
	 *            Is the data fresh or stale?
	 */
	@Override
	public void dataReceived(int shelfId, Object data[], Date retrieveTime, boolean dataFresh)
	{
		// Has the data changed?
		if (data instanceof SLDDListData[])
		{
			// New data received.
			isDataOld = false;

			// The AID list in the add dialog is refreshed only while OK has not been clicked, so a
			// dialog already submitted is not changed or closed by data arriving for its own
			// request.
			tableModel.setData(shelfId, (SLDDListData[]) data, retrieveTime);
			if (!okWasClicked)
			{
				updateDialogAIDsAndCloseIfNeeded();
			}
		}

		// Has the data changed?
		if (data instanceof SLDDData[])
		{
			// New data received.
			isDataOld = false;

			// Only the first element is used; the SLDD state is a single record per shelf.
			stateModel.setSLDDData(shelfId, (SLDDData) data[0], retrieveTime, dataFresh);
		}

		// Re-enable buttons.
		enableAddButton();
	}

	/**
	 * Handles the add button being pressed.
	 */
	@Override
	protected void handleAddButton()
	{
		viewPanel.setBotAddButtonEnabled(true);
		JPanel dialogPanel = getPopulatedAddDialogPanel();
		if (dialogPanel == null)
		{
			errorDialog =
				new WarningDialog(Context.getFrame(commsApplication),
						getAddDialogTitle(),
						getAddNoMoreAIDText(),
						Options.OK,
						OptionDialog.ERROR);
			errorDialog.setVisible(true);
			viewPanel.setBotAddButtonEnabled(true);
			return;
		}

		if (theDialog == null)
		{
			// The dialog is modal, so setVisible(true) below blocks until it closes. The following
			// cleanup therefore runs only after the user has finished with the dialog.
			theDialog =
				new CommsDialog(Context.getFrame(commsApplication), "", true); //$NON-NLS-1$
			theDialog.getRootPane().setDefaultButton(
				(JButton) theDialog.getObject(2));
		}
		theDialog.setTitle(getAddDialogTitle());
		theDialog.setContent(dialogPanel);

		// Show the Apply Button
		((JButton) theDialog.getObject(1)).setVisible(true);
		((JButton) theDialog.getObject(3)).setVisible(true);
		((JButton) theDialog.getObject(1)).setEnabled(validateValues(true));

		adjustAddDialog();
		addListenersToDialog(true);
		HelpSystem.setHelpIDForAll(theDialog, getAddDialogHelpID());
		theDialog.setVisible(true);
		removeListenersFromDialog();
		// theDialog may have been cleared while the modal dialog was open, in which case the
		// cleanup below is skipped.
		if (theDialog == null)
		{
			return;
		}
		cleanupAddDialogPanel();
		HelpSystem.setHelpIDForAll(theDialog, null);
		theDialog.removeContent();
		theDialog.dispose();
		theDialog = null;
	}

	/**
	 * handles the edit button was pressed.
	 */
	@Override
	protected void handleEditButton()
	{
		viewPanel.setEditButtonEnabled(true);
		JPanel dialogPanel = getPopulatedEditDialogPanel();
		if (dialogPanel == null)
		{
			errorDialog =
				new WarningDialog(Context.getFrame(commsApplication),
						getEditDialogTitle(),
						getEditNoMoreAIDText(),
						Options.OK,
						OptionDialog.ERROR);
			errorDialog.setVisible(true);
			return;
		}

		if (theDialog == null)
		{
			theDialog =
				new CommsDialog(Context.getFrame(commsApplication), "", true); //$NON-NLS-1$
			theDialog.getRootPane().setDefaultButton(
				(JButton) theDialog.getObject(2));
		}
		theDialog.setTitle(getEditDialogTitle());
		theDialog.setContent(dialogPanel);

		// Hide the Apply Button
		((JButton) theDialog.getObject(1)).setVisible(true);
		((JButton) theDialog.getObject(3)).setVisible(false);
		((JButton) theDialog.getObject(1)).setEnabled(validateValues(false));

		addListenersToDialog(false);
		adjustEditDialog();
		HelpSystem.setHelpIDForAll(theDialog, getEditDialogHelpID());
		theDialog.setVisible(true);
		// Once the edit dialog closes, the edit button is re-enabled regardless of the outcome.
		this.getPanel().setEditButtonEnabled(true);
		if (theDialog == null)
		{
			return;
		}

		cleanupEditDialogPanel();
		HelpSystem.setHelpIDForAll(theDialog, null);
		removeListenersFromDialog();
		theDialog.removeContent();
		theDialog.dispose();
		theDialog = null;

	}

	/**
	 * Enable or disable the scope field based on the configuration parameter
	 */
	public void enableScopeField()
	{
		// Disable the scope field if the configuration is automatic

		if (null != settingPanel)
		{
			if (settingPanel.getConfigValue() != null)
			{
				PARAM_SLDD_CONFIG config = settingPanel.getConfigValue();
				// An AUTO configuration disables the scope field, and any other configuration
				// enables it. A null configuration leaves the field as it is.
				if (config.toString().equals(PARAM_SLDD_CONFIG.AUTO.toString()))
				{
					settingPanel.getScopeField().setEnabled(false);

				}
				else
				{
					settingPanel.getScopeField().setEnabled(true);
				}
			}
		}
	}

	/**
	 * Checks the SLDD AID combo vector against the AIDs already provisioned in the table. If an
	 * AID is already provisioned, remove it without repopulating the entire combo box. If the
	 * combo box has no more AIDs to provision, return false.
	 * 
	 * @return <code>true</code> if the combo box has more AID contents to provision.
	 */
	@Override
	protected boolean updateAIDList()
	{
		Vector aidVector = settingListPanel.getAidVector();
		Object selectedAID =
			getFacilityComboSelection(settingListPanel.getAIDComboBox().getSelectedItem());
		for (int idx = 0; idx < tableModel.getRowCount(); idx++)
		{
			// Check to see if the provisioned AID exists.
			Object provAID;

			// Table cells hold the bay-qualified AID when bay IDs are supported, so the bay ID is
			// stripped before comparing against the combo box's AID vector.
			if (viking != null && viking.isBayIDSupported())
			{
				provAID = viking.suppressBayId((tableModel.getValueAt(idx, 0)).toString());
			}
			else
				provAID = tableModel.getValueAt(idx, 0);

			if (aidVector.contains(provAID))
			{
				settingListPanel.getAIDComboBox().removeItem(provAID);
			}
			else
			// No more AIDs available to remove from the combo box.
			// break once all valid AID contents have been removed.
			if (provAID == selectedAID)
				break;
		}

		if (settingListPanel.getAIDComboBox().getItemCount() > 0)
		{
			selectedAID =
				getFacilityComboSelection(settingListPanel.getAIDComboBox().getSelectedItem());
		}
		// A false return means nothing is left to provision from this dialog.
		return settingListPanel.getAIDComboBox().getItemCount() != 0;
	}

	/**
	 * Cleanup the add dialog panel by releasing the SLDD list setting panel.
	 */
	@Override
	protected void cleanupAddDialogPanel()
	{
		if (settingListPanel != null)
		{

			settingListPanel = null;
		}
	}

	/**
	 * Cleanup the edit dialog panel by releasing the SLDD setting panel.
	 */
	@Override
	protected void cleanupEditDialogPanel()
	{
		if (settingPanel != null)
		{

			settingPanel = null;
		}
	}

	/**
	 * Handle the logic for when the delete button was pressed.
	 */
	@Override
	protected void handleDeleteButton()
	{
		executeDeleteOperation();

	}

	/**
	 * Execute the delete operation for a SLDD list element. If more than one row is selected, then
	 * do a bulk delete operation. Else, perform single row delete.
	 */
	@Override
	protected void executeDeleteOperation()
	{
		Context.showActivity(commsApplication, true);
		Context.showStatus(commsApplication, clientBundle.getStringSafely("DeleteSLDDList"));

		viewPanel.setBotDeleteButtonEnabled(false);

		if (viewPanel.isMultiRowSelected())
		{
			// This relies on the delete status text containing "..."; the title is the text before
			// it. For example, "Deleting SLDD list..." gives "Deleting SLDD list". If the text has
			// no "...", indexOf returns -1 and substring throws.
			int dotIndex = getDeleteStatusText().indexOf("...");
			String dialogTitle = getDeleteStatusText().substring(0, dotIndex);

			bulkOperation = new BulkOperation(commsApplication);
			Vector<SLDDListData> slddListDataList = getSelectedSLDDListData();
			if (null != slddListDataList)
			{
				bulkOperation.doBulkDelete(slddListDataList, this, dialogTitle);
			}
		}
		else
		{
			int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
			// For a single-row delete the AID comes from the selected table row, converted back to
			// the logical-shelf form when bay IDs are supported, and is cast to String.
			SLDDListData slddData = new SLDDListData(shelfId, (String) getSelectedSLDDAID(), null);
			dcnEventHandler.deleteSLDDList(shelfId, slddData, this);
		}
	}

	/**
	 * Delete a SLDD entity based on the input SLDD list data object.
	 * 
	 * @param data
	 *            The SLDD list data to delete.
	 * @param finishedOp
	 *            The listener notified when the operation has finished.
	 */
	@Override
	protected void deleteEntity(Object data, ClientCompletionListenerI finishedOp)
	{

		if (!(data instanceof SLDDListData))
		{
			return;
		}
		int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
		dcnEventHandler.deleteSLDDList(shelfId, (SLDDListData) data, finishedOp);
	}

	/**
	 * Returns a Vector object containing the currently selected rows from the table panel.
	 * 
	 * @return <code>Vector</code> object containing all previously selected rows.
	 */
	private Vector<SLDDListData> getSelectedSLDDListData()
	{
		int[] selectedRowIndex = viewPanel.getScrollPaneTable().getSelectedModelRows();
		// An empty selection yields an empty Vector, never null, so the bulk-delete null check in
		// executeDeleteOperation only guards against a future change here. Each row is wrapped in
		// a new SLDDListData built from the row object, so the bulk operation works on its own
		// instances rather than on the table model's rows.
		Vector<SLDDListData> selectionList = new Vector(selectedRowIndex.length);
		if (selectedRowIndex.length == 0)
		{
			return selectionList;
		}
		for (int idx : selectedRowIndex)
		{
			Object rowObj = (tableModel.getSLDDListDataForRow(idx));
			if (rowObj instanceof SLDDListData)
			{
				selectionList.add(new SLDDListData(((SLDDListData) rowObj)));
			}
		}
		return selectionList;
	}

	/**
	 * Gets the selected record's AID.
	 * 
	 * @return <code>Object</code> of type AID representing the selected record's AID.
	 */
	private Object getSelectedSLDDAID()
	{
		int selectedRowIndex = getSelectedTableRowIndex();
		if (selectedRowIndex < 0)
		{
			// A negative index means no row is selected; the caller then builds its delete request
			// with a null AID.
			return null;
		}

		if (viking != null && viking.isBayIDSupported())
		{
			return viking.getAidWIthLogicalShelf(tableModel.getValueAt(selectedRowIndex, 0));
		}
		else
			return tableModel.getValueAt(selectedRowIndex, 0);
	}

	/**
	 * Handles a ListSelectionEvent when the user selects or deselects rows in the table.
	 */
	@Override
	protected void selectionChanged(ListSelectionEvent evt)
	{
		enableDeleteButton();
	}

	/**
	 * Enable the delete button if a record is selected in the table view panel. Do not enable the
	 * delete button if the user is in readonly mode.
	 */
	protected void enableDeleteButton()
	{
		boolean enabled = false;

		if ((tableModel != null) && (viewPanel != null) && (!security.isReadOnly()))
		{
			int numRows = tableModel.getNumberOfRows();
			// numRows is never negative, so the first row-count check always holds. The
			// selection-size check keeps a stale selection larger than the table from enabling
			// delete.
			if ((viewPanel.isARowSelected()) && (numRows >= 0)
				&& (viewPanel.getScrollPaneTable().getSelectedRows().length <= numRows))
			{
				enabled = true;
			}
		}
		viewPanel.setBotDeleteButtonEnabled(enabled);
	}

	protected void enableAddButton()
	{
		boolean enabled = true;
		List aidList = tableModel.getAidList();
		int shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
		Vector oscFac = vikingElement.getOSCFacilities(shelfId);
		ArrayList lanAids = getLanAidValues();

		// The loops below walk the clones and remove from the originals, which avoids a
		// ConcurrentModificationException from removing while iterating the same collection.
		ArrayList lanClone = (ArrayList) lanAids.clone();
		Vector oscClone = (Vector) oscFac.clone();

		// With no provisioned AIDs the add button always stays enabled, even when no OSC or LAN
		// AIDs exist. It is disabled only when every OSC facility and every LAN AID is already in
		// the table.
		if (aidList != null && !aidList.isEmpty())
		{
			if (oscFac != null && !oscFac.isEmpty())
			{
				for (Object fac : oscClone)
				{
					// OSC facilities are matched by their AID here, as in loadAddParametersView.
					Object aid = ((FacilityI) fac).getAID();
					if (aidList.contains(aid))
						oscFac.remove(fac);
				}
			}
			if (lanAids != null && !lanAids.isEmpty())
			{
				for (Object aid : lanClone)
				{
					if (aidList.contains(aid))
						lanAids.remove(aid);
				}
			}
			if (oscFac.isEmpty() && lanAids.isEmpty())
				enabled = false;
		}
		if (viewPanel != null)
			viewPanel.setBotAddButtonEnabled(enabled);
	}

	public void enableBottomAddandDeleteButton()
	{
		enableAddButton();
		enableDeleteButton();
	}

	/**
	 * Handles a "keyEvent" in the dialog panel.
	 * 
	 * @param e
	 *            "keyEvent" generated by a user keystroke.
	 * @param validateType
	 *            if true, the dialog's panel is "Add" otherwise it is "Edit".
	 */
	@Override
	protected void handleDialogKeyEvent(KeyEvent e, boolean validateType)
	{
		// The add OK button simply follows the dialog type on any key event: on in add mode, off
		// in edit mode.
		setAddButtonsEnable(validateType);
	}

	// ---------------------------------------
	// -------Internal Class Definitions------
	// ---------------------------------------

	/**
	 * Internal class definition for implementing
	 * <code>java.awt.event.ActionListener</code>
	 * interface.
	 * <P>
	 */
	private class DialogActionListener_SLDD implements ActionListener
	{

		/**
		 * Handles an "ActionEvent".
		 * 
		 * @param oEvent
		 *            Event responsible for generating this function invocation.
		 */
		public void actionPerformed(ActionEvent oEvent)
		{
			if (settingPanel != null)
			{
				// Every action or key release in the edit dialog re-runs validation, so OK stays
				// on only while some value differs from its loaded value.
				boolean enabled = validateValues(false);
				setEditButtonsEnable(enabled);
			}

		}
	}

	/**
	 * Internal class definition for implementing
	 * <code>java.awt.event.KeyListener</code> interface.
	 * <P>
	 */
	private class DialogKeyListener_SLDD implements KeyListener
	{
		public void keyTyped(KeyEvent e)
		{
		}

		public void keyPressed(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
			if (settingPanel != null)
			{
				boolean enabled = validateValues(false);
				setEditButtonsEnable(enabled);
			}
		}
	}

}
