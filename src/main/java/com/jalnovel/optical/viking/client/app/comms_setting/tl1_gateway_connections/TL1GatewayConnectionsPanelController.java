package com.jalnovel.optical.viking.client.app.comms_setting.tl1_gateway_connections;

import com.jalnovel.optical.viking.client.app.comms_setting.ClientOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNEventWrapper;
import com.jalnovel.optical.viking.common.app.comms_setting.TL1GatewayConnectionsData;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Controller for the TL1 gateway connections table. It only retrieves and shows rows for the
 * selected shelf, so the add, edit and delete hooks are empty and their text getters return the
 * empty string.
 */
public final class TL1GatewayConnectionsPanelController extends CommsPanelController {

	public static final String EMPTY_STR = "";

	// Our model and view
	private TL1GatewayConnectionsInfoModel tableModel = null;
	private TL1GatewayConnectionsPanel viewPanel = null;

	/**
	 * Constructor for the TL1 gateway connections controller.
	 *
	 * @param theProduct Product data
	 * @param theSecurity A Security object
	 * @param theController A CommsSettingController object
	 * @param theDcnEventHandler A DCNEventWrapper object
	 * @param theApplication An Application object
	 */
	public TL1GatewayConnectionsPanelController(Product theProduct, Security theSecurity,
			CommsSettingController theController, DCNEventWrapper theDcnEventHandler,
			Application theApplication) {
		super(theProduct, theSecurity, theController, theDcnEventHandler, theApplication);
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// SECTION: Base class method overrides
	//
	///////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////////
	//
	// SECTION: Methods for controller tear-down
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Clean up the type controller.
	 */
	@Override
	protected void cleanTypeController() {
		// Nothing to do
	}

	/**
	 * Clean up the add dialog panel.
	 */
	@Override
	protected void cleanupAddDialogPanel() {
		// Nothing to do
	}

	/**
	 * Clean up the edit dialog panel.
	 */
	@Override
	protected void cleanupEditDialogPanel() {
		// Nothing to do
	}

	///////////////////////////////////////////////////////////////////////
	//
	// SECTION: Data retrieval-related methods
	//
	///////////////////////////////////////////////////////////////////////

	/**
	 * Get the CommsDataPanel
	 *
	 * @return TL1GatewayConnectionsPanel
	 */
	@Override
	protected CommsDataPanel getPanel() {
		// The model, the view and the data listener are created together on the first call, so the
		// listener is registered once per controller. Until then tableModel and viewPanel stay
		// null.
		if (viewPanel == null) {
			tableModel = new TL1GatewayConnectionsInfoModel(mainController);
			viewPanel = new TL1GatewayConnectionsPanel(security);
			viewPanel.getScrollPaneTable().setModel(tableModel);
			dcnEventHandler.registerDataListener(TL1GatewayConnectionsData.class, this);
		}

		return viewPanel;
	}

	/**
	 * Get the date in the table model
	 *
	 * @return Date being shown (null if no information is being shown)
	 */
	@Override
	protected Date getTableModelDate() {
		// The model is null until getPanel has built it, so no date can be shown before then.
		if (tableModel == null) {
			return null;
		} else {
			return tableModel.getDate();
		}
	}

	/**
	 * Get status when adding a TL1Gateway Connection.
	 *
	 * @return String containing appropriate message
	 */
	@Override
	protected String getAddStatusText() {
		return EMPTY_STR;
	}

	/**
	 * Get status when editing a TL1Gateway Connection.
	 *
	 * @return String containing appropriate message
	 */
	@Override
	protected String getEditStatusText() {
		return EMPTY_STR;
	}

	/**
	 * Get status when deleting a TL1Gateway Connection.
	 *
	 * @return String containing appropriate message
	 */
	@Override
	protected String getDeleteStatusText() {
		return EMPTY_STR;
	}

	/**
	 * Get status message when retrieving operation.
	 *
	 * @param theOperation The relevant operation
	 * @return String containing appropriate message
	 */
	@Override
	protected String getRetrieveStatusText(ClientOperation theOperation) {
		// Any other operation falls back to its toString text, so a null operation throws here.
		if (ClientOperation.RTRV_TL1GW_CONNECTIONS.equals(theOperation)) {
			return clientBundle.getStringSafely("RtrvTL1GatewayConnectionsTable");
		} else {
			return theOperation.toString();
		}
	}

	/**
	 * Get text for no more TL1Gateway Connections message when adding.
	 *
	 * @return the NoMoreAIDText String containing text
	 */
	@Override
	protected String getAddNoMoreAIDText() {
		// We don't have the option of adding anything now
		return EMPTY_STR;
	}

	/**
	 * Get text for no more TL1Gateway Connections message.
	 *
	 * @return the NoMoreAIDText String containing text
	 */
	@Override
	protected String getEditNoMoreAIDText() {
		// We don't have the option of editing now
		return EMPTY_STR;
	}

	/**
	 * Get the string to use for the title
	 * for error when adding a TL1Gateway connection
	 *
	 * @return Title for window title bars
	 */
	@Override
	protected String getAddErrorWindowTitle() {
		return EMPTY_STR;
	}

	/**
	 * Get the string to use for the title
	 * for error when editing a TL1Gateway connection
	 *
	 * @return Title for window title bars
	 */
	@Override
	protected String getEditErrorWindowTitle() {
		return EMPTY_STR;
	}


	/**
	 * Get the string to use for the title
	 * for error when deleting a TL1Gateway connection
	 *
	 * @return Title for window title bars
	 */
	@Override
	protected String getDeleteErrorWindowTitle() {
		return EMPTY_STR;
	}

	/**
	 * Get error dialog title when there are problems retrieving some info
	 *
	 * @param theOperation Operation that failed
	 * @return String representing the title
	 */
	@Override
  protected String getRetrieveErrorWindowTitle(ClientOperation theOperation) {
		// Same fallback as getRetrieveStatusText: any other operation uses its toString text as
		// the title.
		if (ClientOperation.RTRV_TL1GW_CONNECTIONS.equals(theOperation)) {
			return clientBundle.getStringSafely("Title.RTRVTL1GatewayConnectionsTableError");
		} else {
			return theOperation.toString();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// SECTION: Methods for Add/Edit and Delete dialog handling
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Get the display string for the title for the Add
	 * Dialog for TL1Gateway connections.
	 *
	 * @return String containing title for panel
	 */
	@Override
	protected String getAddDialogTitle() {
		return super.getFormatedTitle(EMPTY_STR);
	}

	/**
	 * Get the display string for the title for the Edit
	 * Dialog for TL1Gateway connections.
	 *
	 * @return String containing title for panel
	 */
	@Override
	protected String getEditDialogTitle() {
		return super.getFormatedTitle(EMPTY_STR);
	}

	/**
	 * Get the help ID to use for the Add
	 * Dialog for TL1Gateway connections.
	 *
	 * @return String containing help ID for panel
	 */
	@Override
	protected String getAddDialogHelpID() {
		// There's no help associated with this dialog
		return EMPTY_STR;
	}

	/**
	 * Get the help ID to use for the Edit
	 * Dialog for TL1Gateway connections.
	 *
	 * @return String containing help ID for panel
	 */
	@Override
	protected String getEditDialogHelpID() {
		// There's no help associated with this dialog
		return EMPTY_STR;
	}

	/**
	 * Called to refresh the information in the
	 * model and view. Always forces a refresh.
	 * @param forcedRefresh Forced refresh
	 */
	@Override
	public void refresh(boolean forcedRefresh) {
		// The argument is ignored, so every refresh asks the handler for a forced retrieve.
		executeRetrieveOperation(true);
	}

	/**
	 * Execute the RTRV TL1GW CONNECTIONS command
	 * @param forcedRefresh boolean forcedRefresh
	 */
	private void executeRetrieveOperation (boolean forcedRefresh) {

		// Activity and status are shown before the request is sent, so progress is visible while
		// the handler fetches data. This controller is passed as the receiver of the reply.
		Context.showActivity(commsApplication, true);

		Context.showStatus(commsApplication, getRetrieveStatusText(ClientOperation.RTRV_TL1GW_CONNECTIONS));

		// A shelf must be selected here, because getCurrentShelfSelected is dereferenced directly.
		dcnEventHandler.getTL1GatewayConnections(mainController.getCurrentShelfSelected().getShelfNumber(),
			this, forcedRefresh);

	}

	///////////////////////////////////////////////////////////////////////////
	//
	// SECTION: Methods for population of Add/Edit and Delete dialog panels
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Get the widgets for the new TL1Gateway connection dialog panel.
	 *
	 * @return JPanel containing form
	 */
	@Override
	protected JPanel getPopulatedAddDialogPanel() {
		// No adding anything
		return null;
	}

	/**
	 * Get the widgets for the edit TL1Gateway connection dialog panel.
	 *
	 * @return JPanel containing form
	 */
	@Override
	protected JPanel getPopulatedEditDialogPanel() {
		// No edit stuff
		return null;
	}


	///////////////////////////////////////////////////////////////////////////
	//
	// SECTION: Action handlers and input validation
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Handle actions for the add and edit command panels
	 *
	 * @param theEvt Source of ActionEvent
	 * @param isAddDialog Whether event occurred on the add dialog
	 */
	@Override
	protected void handleDialogActionEvent(ActionEvent theEvt, boolean isAddDialog) {
		//no-op
	}

	/**
	 * Handle keypress events for the add and edit command panels
	 *
	 * @param keyEvent Source of key event
	 * @param isAddDialog Whether event occurred on the add dialog
	 */
	@Override
	protected void handleDialogKeyEvent(KeyEvent keyEvent, boolean isAddDialog) {
		//no-op
	}

	/**
	 * Setup for add dialog since the content is
	 * fixed.
	 */
	@Override
	protected void adjustAddDialog() {
		//no-op
	}

	/**
	 * Setup for edit dialog since the content is
	 * fixed.
	 */
	@Override
	protected void adjustEditDialog() {
		//no-op
	}

	/**
	 * Validate the input in the TL1Gateway connection add/edit dialog.
	 *
	 * @param isAddDialog Whether event occurred on the add dialog
	 * @return always false, as there is no input to validate
	 */
	@Override
	protected boolean validateValues(boolean isAddDialog) {
		// Returning false means dialog input is never accepted as valid.
		return false;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// SECTION: Command dialog and related data population management
	//
	///////////////////////////////////////////////////////////////////////////

	// There is no Delete possible for this panel.

	/**
	 * Handle the Delete button being pressed to
	 * delete a Connection
	 */
	@Override
	protected void handleDeleteButton() {
		//no-op
	}

	/**
	 * Puts received TL1 gateway connection data into the table model.
	 *
	 * @param shelfId
	 *            -- shelf the data belongs to
	 * @param data
	 *            -- received data
	 * @param date
	 *            -- time that data was received
	 * @param dataFresh
	 *            -- whether data is fresh or not
	 */
	@Override
	public void dataReceived(int shelfId, Object[] data, Date date, boolean dataFresh) {

		// Only arrays of TL1GatewayConnectionsData are stored. Anything else is dropped and
		// isDataOld is left unchanged, and dataFresh is not consulted. tableModel is used
		// directly, so getPanel must already have run; that is also where this listener is
		// registered.
		if (data instanceof TL1GatewayConnectionsData[]) {
			isDataOld = false;
			tableModel.setData(shelfId, data, date);
		}
	}

	@Override
	public void reActivatePanel() {
		// Does nothing until getPanel has created the view.
		if (viewPanel != null) {
			viewPanel.setDeleteButtonEnabled(true);
			viewPanel.setAddButtonEnabled(true);
			viewPanel.setEnabled(true);
			viewPanel.getScrollPaneTable().setEnabled(true);
		}
	}

	@Override
	public void deActivatePanel() {
		if (viewPanel != null) {
			viewPanel.setDeleteButtonEnabled(false);
			viewPanel.setAddButtonEnabled(false);
			viewPanel.setEnabled(false);
			viewPanel.getScrollPaneTable().setEnabled(false);
			// After the panel is disabled, a shelf change re-enables it and empties the table, so
			// rows from the previous shelf are not left on screen. Clearing is skipped when the
			// table already has no rows.
			if (isShelfChanged()) {
				// the shelf has changed, reenable the panel in case it grey out.
				viewPanel.setEnabled(true);
				viewPanel.getScrollPaneTable().setEnabled(true);
				if (viewPanel.getScrollPaneTable().getModel().getRowCount() != 0) {
					tableModel.clearData();
				}
			}
		}
	}

	@Override
	protected boolean isShelfChanged() {
		// With no model yet there is no shown data to go stale, so no change is reported.
		if (tableModel == null) {
			return false;
		}
		// MAX_VALUE stands for "no shelf selected". Any stored shelf id other than MAX_VALUE then
		// compares unequal and the shelf counts as changed. For example, if the model holds shelf
		// 1 and nothing is selected, 1 != MAX_VALUE gives true.
		int selectedShelf = Integer.MAX_VALUE;
		if (mainController.getCurrentShelfSelected() != null) {
			selectedShelf = mainController.getCurrentShelfSelected().getShelfNumber();
		}
		if (tableModel.getShelfId() == selectedShelf) {
			return false;
		} else {
			return true;
		}
	}

}
