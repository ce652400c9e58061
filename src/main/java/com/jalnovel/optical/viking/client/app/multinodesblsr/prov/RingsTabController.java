package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor.RingEditorAction;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.AsyncOperationNextStep;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.RingsTableModel;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSet;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Operation;
import com.jalnovel.optical.viking.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRRates;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.optical.viking.server.app.topology.blsr.NECommandData;
import com.jalnovel.optical.viking.server.app.topology.blsr.NECommandListener;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller for the Map tab, which presents all discovered nodal BLSR rings in
 * the system
 */
class RingsTabController extends RingProvTabController implements MultiNodesBLSRResource {

	/**
	 * The view of this tab
	 */
	private RingsTabPanel panel;
	/**
	 * The model for the table containing the list of nodal BLSR rings
	 */
	private RingsTableModel model;

	/**
	 * Reference to the main controller
	 */
	private RingProvController mainController;

	/**
	 * Set while the dataSourceList content is being updated, to keep the
	 * actionListener associated with the dataSourceList from reacting to the
	 * selection changes caused by the update.
	 */
	private boolean isUpdatingDataSourceList = false;

	/** Listener for the data source list drop down widget */
	private ActionListener dataSourceListener;

	/** Listener for the various filters on displayed rings */
	private ActionListener filterWidgetsListener;

	/** Listener for the add button */
	private ActionListener addButtonListener;
	/** Listener for the Edit button */
	private ActionListener editButtonListener;
	/** Listener for the Delete button */
	private ActionListener deleteButtonListener;
	/** Listener for the Copy Map button */
	private ActionListener copyMapButtonListener;

	/** Listener for table selection changes */
	private ListSelectionListener tableSelectionListener;
	/**
	 * Listener to register double-click on table; leads to opening the tab
	 * for the corresponding configuration
	 */
	private MouseListener tableMouseListener;

	/**
	 * The controller for the dialog invoked by the Edit dialog button
	 */
	private EditProvDialogController editProvDialogController = null;

	/**
	 * Constructor
	 * 
	 * @param mainController
	 *            the main controller
	 */
	RingsTabController(RingProvController mainController) {
		this.mainController = mainController;
	}

	/**
	 * Typical cleanup method to deallocate heavy resources and remove any
	 * listener or other registrations.
	 */
	void cleanup() {
		// Nothing is registered unless the panel was built, so there is nothing to remove.
		if (panel == null)
			return;

		if (tableSelectionListener != null) {
			panel.removeSelectionListener(tableSelectionListener);
			tableSelectionListener = null;
		}

		if (tableMouseListener != null) {
			panel.removeTableMouseListener(tableMouseListener);
			tableMouseListener = null;
		}

		if (dataSourceListener != null) {
			panel.removeDataSourceListener(dataSourceListener);
			dataSourceListener = null;
		}

		if (filterWidgetsListener != null) {
			// The same listener instance is registered on both filter widgets, so it must be
			// removed from both.
			panel.removeRateListener(filterWidgetsListener);
			panel.removeLoginOnlyListener(filterWidgetsListener);
			filterWidgetsListener = null;
		}

		if (addButtonListener != null) {
			panel.removeAddButtonListener(addButtonListener);
			addButtonListener = null;
		}
		if (editButtonListener != null) {
			panel.removeEditButtonListener(editButtonListener);
			editButtonListener = null;
		}
		if (deleteButtonListener != null) {
			panel.removeDeleteButtonListener(deleteButtonListener);
			deleteButtonListener = null;
		}
		if (copyMapButtonListener != null) {
			panel.removeCopyMapButtonListener(copyMapButtonListener);
			copyMapButtonListener = null;
		}

		if (editProvDialogController != null)
			editProvDialogController.closeDialog();

		panel = null;
		// Note: don't reset mainController to null because it is not created by
		// this controller; it is only copied as reference.
	}

	/**
	 * Invoked when the corresponding tab is selected; reloads the data when it
	 * is stale or when the login list has changed
	 */
	@Override
	protected void activate() {
		// The login list is rebuilt before the data is reloaded, because updateTable reads the
		// selected data source from that list.
		if (isLoginListChanged) {
			// First update the login drop down lists
			setDataSourceList();
		}

		if (isDataOld || isLoginListChanged) {
			// If the data is not up to date or if the
			// login list is changed
			loadDataSet();
		}

		// The flag is cleared only after both steps have run, so a login change always forces one
		// reload on the next activation.
		isLoginListChanged = false;
	}

	/**
	 * Retrieve the Panel of this tab, the view of the MVC implementation, ready
	 * for use in the user interface
	 * 
	 * @return the panel of this tab
	 */
	@Override
	protected RingsTabPanel getPanel() {
		// The panel and its listeners are created once and reused until cleanup sets the panel
		// back to null; calling this again rebuilds everything.
		if (panel == null) {
			panel = new RingsTabPanel();

			// Populate the data source (login list) drop down widget
			setDataSourceList();
			// setDataSourceList is called above through getPanel, which returns the panel already
			// being built, because the field is assigned before the list is set.
			panel.setTableModel(getTableModel());

			// Resize the columns so that all content is visible
			panel.adjustSize();

			setViewWidgetsStates();

			tableSelectionListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					setViewWidgetsStates();
				}
			};
			panel.addSelectionListener(tableSelectionListener);

			// This adds the double-click on the table
			tableMouseListener = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						handleTableDoubleClick();
					}
				}
			};
			panel.addTableMouseListener(tableMouseListener);

			// This adds the data source (login list) change
			dataSourceListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// When the data source changes, the table
					// has to be updated w/ new configurations
					if (isUpdatingDataSourceList) {
						return;
					}
					setLoginOnlyEnable();
					refreshAndUpdateTable();
				}
			};
			panel.addDataSourceListener(dataSourceListener);

			// This adds the rate (OC) and login filter widgets change
			filterWidgetsListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// When a filter changes, the table
					// has to be updated w/ new configurations
					refreshAndUpdateTable();
				}
			};
			panel.addRateListener(filterWidgetsListener);
			panel.addLoginOnlyListener(filterWidgetsListener);

			// Buttons
			addButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleAdd(e);
				}
			};
			panel.addAddButtonListener(addButtonListener);

			editButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleEdit();
				}
			};
			panel.addEditButtonListener(editButtonListener);

			deleteButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleDelete();
				}
			};
			panel.addDeleteButtonListener(deleteButtonListener);

			copyMapButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleCopyMap();
				}
			};
			panel.addCopyMapButtonListener(copyMapButtonListener);
		}

		return panel;
	}

	/**
	 * Marks the data as current and refreshes the table with the current
	 * filters applied
	 */
	@Override
	protected void loadDataSet() {
		isDataOld = false;
		updateTable();
	}

	/**
	 * Listen to model load (from local files or a NE getting Login)
	 */
	@Override
	public void neModelPopulated(List<Product> products) {
		setDataSourceList(products);
		loadDataSet();
	}

	/**
	 * Listen to configuration addition
	 */
	@Override
	public void configurationAdded(Configuration conf) {
		updateTable();
	}

	/**
	 * Listen to configuration change; also forwards it to an open edit dialog
	 */
	@Override
	public void configurationModified(Configuration conf) {
		updateTable();
		updateEditdialog(conf);
	}

	private void updateEditdialog(Configuration conf) {
		if (editProvDialogController != null)
			editProvDialogController.dataModified(conf);
	}

	/**
	 * Listen to configuration removal
	 */
	@Override
	public void configurationRemoved(Configuration conf) {
		updateTable();
	}

	/** Listen to model changes of a data source */
	@Override
	public void modelChanged(DataSource source) {
		updateTable();
	}

	/**
	 * Set the supported logged in list based on the products currently
	 * logged-in.
	 */
	private void setDataSourceList() {
		// Get the list of all the products logged in
		List<Product> allProducts = TopologyModel.getAllLoggedInProducts();
		setDataSourceList(allProducts);
	}

	/**
	 * Set the supported logged in list based on the passed products currently
	 * logged-in.
	 * 
	 * @param neList
	 */
	private void setDataSourceList(List<Product> neList) {
		// validate
		if (neList == null)
			return;

		// Filter and only retain the products supported by this app
		List<String> supportedLoggedinNEs = new Vector<String>(neList.size());
		for (Product product : neList) {
			if (product instanceof Viking) {
				supportedLoggedinNEs.add(product.getId());
			}
		}

		// Give a value to the boolean to prevent the actionListener
		// from doing its thing while the list is updated
		isUpdatingDataSourceList = true;
		getPanel().setDataSourceList(supportedLoggedinNEs);
		isUpdatingDataSourceList = false;
	}

	/**
	 * Enables the "login only" filter according to the data source selected in
	 * the drop down list.
	 * 
	 */
	private void setLoginOnlyEnable() {
		if (panel == null)
			return;

		// Current selection
		DataSource source = panel.getSelectedDataSource();
		// The login only filter applies only when the data source is LOCAL_SYSTEM
		// or ALL
		boolean enable = (DataSource.LOCAL_SYSTEM == source || DataSource.ALL == source);
		panel.setLoginOnlyEnable(enable);
	}

	private RingsTableModel getTableModel() {
		if (model == null) {
			model = new RingsTableModel();
		}
		return model;
	}

	/**
	 * This method is used to update the table content according to the current
	 * filtering
	 */
	private void updateTable() {
		// Model events can arrive before the tab has been shown; without a panel there are no
		// filters to read, so the update is skipped.
		if (panel == null)
			return;

		DataSource dataSource = panel.getSelectedDataSource();
		BLSRRates rate = panel.getSelectedRate();
		boolean activeOnly = panel.isLoginOnly();

		List<Configuration> filteredConfigurations = BLSRTopologyModel.getModel()
				.getConfigurations(dataSource, rate, activeOnly, true);
		// The table is always replaced with a new filtered list; it is never merged with the
		// previous rows.
		getTableModel().setData(filteredConfigurations, null);

	}

	private void refreshAndUpdateTable() {
		// A local file scan is needed only when the selection can include local files
		// (LOCAL_SYSTEM or ALL). The table is refreshed after the scan completes, whether it
		// succeeded or failed.
		if ((panel.getSelectedDataSource() == DataSource.LOCAL_SYSTEM)
				|| (panel.getSelectedDataSource() == DataSource.ALL)) {
			// Scan local file before updating the map tab table
			AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {

				@Override
				public void execute() {
					// This runs from the completion callback, so an exception is printed instead
					// of being thrown back into the operation that reported completion.
					try {
						updateTable();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}

				}
			};
			mainController.showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL"));
			OperationCompletionListener listener = new RefreshFromLocalFiLesCompletionListener(
					nextStep);
			BLSRTopologyModel.getModel().getBaseModel().refreshFromLocalFiles(listener, false);

		} else {
			updateTable();
		}
	}

	class RefreshFromLocalFiLesCompletionListener implements OperationCompletionListener {
		private final AsyncOperationNextStep nextStep;

		RefreshFromLocalFiLesCompletionListener(AsyncOperationNextStep nextStep) {
			this.nextStep = nextStep;
		}

		public void operationCompleted(Operation operation, String localizedError) {
			if (localizedError == null) {
				mainController.showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL_DONE"));
			} else {
				mainController.showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL_FAILED"));
			}
			// The next step runs even when the scan failed, so the table still shows whatever
			// configurations are already known.
			if (nextStep != null) {
				nextStep.execute();
			}
		}

	}

	private boolean allowRowDeletion() {
		int[] selectedRows = getPanel().getSelectedRows();
		if (selectedRows.length < 1) {
			// No selection, cannot delete anything
			return false;
		}
		// All the selected configs must be deletable
		for (int i = 0; i < selectedRows.length; i++) {
			// A single non-deletable row in the selection disables Delete for the whole selection,
			// even though handleDelete would skip that row.
			if (!isConfigEditableOrDeletable(getTableModel().getRowValueAt(selectedRows[i])))
				return false;
		}
		return true;
	}

	/**
	 * Sets (enables/disables) the button widgets according to their ability
	 * to work with the current selection. Should be called by the selection
	 * change listener and on initialization
	 */
	private void setViewWidgetsStates() {
		int numSelNodes = getPanel().getSelectedRowCount();

		// The Edit button must be enabled only when a single editable
		// configuration is selected
		getPanel().setAddButtonEnabled(true);
		getPanel().setEditButtonEnabled(false);
		// Edit and Copy Map each need exactly one selected row; with several rows selected, both
		// are disabled.
		if (numSelNodes == 1) {
			int selectedRowIndex = getPanel().getSelectedRow();
			if (selectedRowIndex != -1) {
				Configuration selectedConf = getTableModel().getRowValueAt(selectedRowIndex);
				if (isConfigEditableOrDeletable(selectedConf)) {
					getPanel().setEditButtonEnabled(true);
				}
			}
		}

		getPanel().setDeleteButtonEnabled(allowRowDeletion());

		// The Copy button must be enabled only if only one row is selected and
		// the configuration has data
		getPanel().setCopyMapButtonEnabled(false);
		if (numSelNodes == 1) {
			int selectedRowIndex = getPanel().getSelectedRow();
			if (selectedRowIndex != -1) {
				Configuration selectedConf = getTableModel().getRowValueAt(selectedRowIndex);
				// Copy Map is enabled only when the selected configuration has data, because that
				// data is what gets copied.
				if (selectedConf.hasData()) {
					getPanel().setCopyMapButtonEnabled(true);
				}
			}
		}
	}

	/**
	 * Returns the {@link Configuration} stored in the table model being
	 * selected
	 * 
	 * @return Configuration
	 */
	private Configuration getSelectedConfiguration() {
		int selectedRowIndex = getPanel().getSelectedRow();
		if (selectedRowIndex == -1)
			return null;

		return getTableModel().getRowValueAt(selectedRowIndex);
	}

	/**
	 * To be called when a row on the table receives a double-click; it allows a
	 * tab being opened for the corresponding configuration
	 */
	private void handleTableDoubleClick() {
		Configuration selConf = getSelectedConfiguration();

		// A configuration without data has no nodal content to show in a tab.
		if (selConf == null || selConf.hasData() == false)
			// Exit if conf not set or associated nodal units not available
			return;

		if (mainController == null)
			return;
		mainController.activateConfigurationTab(selConf);
	}

	private void handleAdd(ActionEvent e) {
		RingEditorAction ringAction = new RingEditorAction();
		int[] selectedRows = getPanel().getSelectedRows();
		// With no row or several rows selected, the editor opens empty instead of being
		// pre-filled.
		if (selectedRows.length != 1) {
			ringAction.actionPerformed(e);
			return;
		}
		Configuration selectedConfig = getTableModel().getRowValueAt(selectedRows[0]);
		// If the configuration has data, the editor is pre-loaded with it. An NE-provisioned
		// configuration without data instead gets a new local-file config seeded with its node
		// name and odd and even ports. Any other case falls through to an empty editor.
		if (selectedConfig != null && selectedConfig.getDomainExtention() instanceof BLSRConfiguration) {
			if (selectedConfig.hasData()) {
				// Auto config editor for creating a new map with the selected
				// map data
				ringAction.getApplication().autoLoadConfig(selectedConfig);
				ringAction.actionPerformed(e);
			} else if (SourceType.NE_PROV == selectedConfig.getSource().getType()) {
				SourceNeInterface srcNe = selectedConfig.getSource().getSourceNe();
				try {
					// A cast failure or null along this chain lands in the catch block, which
					// opens the plain editor.
					BLSRNode scrBlsrNode = (BLSRNode) ((Node) srcNe).getDomainExtention();
					String nodeName = scrBlsrNode.getName();
					String oddFacStr = scrBlsrNode.getOddPort().getDisplayString();
					String evenFacStr = scrBlsrNode.getEvenPort().getDisplayString();
					// Auto config editor for creating a new map with create new
					// configuration
					ringAction.getApplication().autoCreateNewConfig(SourceType.LOCAL_FILE, nodeName,
							oddFacStr, evenFacStr);
					ringAction.actionPerformed(e);
				} catch (RuntimeException re) {
					// Fall back to the plain config editor
					ringAction.actionPerformed(e);
				}
			}else {
				// Config editor for creating a new map
				ringAction.actionPerformed(e);
			}
		} else {
			// Config editor for creating a new map
			ringAction.actionPerformed(e);
		}
	}

	/**
	 * Opens the edit configuration dialog for the selected ring
	 */
	private void handleEdit() {
		Configuration selConf = getSelectedConfiguration();
		// Only NE-provisioned configurations can be edited here.
		if (selConf == null || selConf.getSource().getType() != SourceType.NE_PROV) {
			// Only rings whose Configuration SourceType is NE_PROV
			// can be edited
			return;
		}
		if (mainController == null) {
			return;
		}

		ConfigurationSet configurationSet = BLSRTopologyModel.getModel().getConfigurationSet(selConf);
		// The field is set only for the duration of handleEdit, so configurationModified can
		// forward changes to the open dialog; clearing it afterwards stops later changes from
		// reaching a dialog that has closed.
		editProvDialogController = new EditProvDialogController(mainController, configurationSet);
		editProvDialogController.handleEdit();
		editProvDialogController = null;
	}

	/**
	 * Get user's confirmation/cancellation
	 * 
	 * @param warningWindowTitle
	 *            warning window title
	 * @param localizedWarning
	 *            localized warning message
	 * @return true if confirmed and false if canceled.
	 */
	boolean getUserConfirmation(String warningWindowTitle, String localizedWarning) {
		boolean confirmed = false;
		WarningDialog warningDialog = new WarningDialog(mainController
				.getFrame(), warningWindowTitle, localizedWarning, Options.YES_NO, Options.no, OptionDialog.WARNING);
		warningDialog.setVisible(true);
		// The dialog was already constructed and used just above, so this check never returns
		// early; the answer is read after setVisible returns.
		if (warningDialog == null) {
			return confirmed;
		}
		// The answer counts as confirmed only if the user chose Yes; any other result, including
		// closing the dialog, is treated as a cancellation.
		if (warningDialog.getSelectedOption() == Options.yes) {
			confirmed = true;
		}

		warningDialog = null;
		return confirmed;
	}

	/**
	 * Construct the delete command for the passed node
	 * 
	 * @param aNode
	 * @return NECommandData
	 */
	private NECommandData constructDeleteCommand(Node aNode) {
		if (aNode == null)
			return null;
		try {
			BLSRNode aBLSRNode = (BLSRNode) aNode.getDomainExtention();
			Product aProduct = aBLSRNode.getProduct();
			Port oddPort = aBLSRNode.getOddPort();
			Port evenPort = aBLSRNode.getEvenPort();
			// A null return here means no command is built for this node; the same happens for any
			// runtime failure below.
			if (aProduct == null || oddPort == null || evenPort == null)
				return null;

			FacilityI oddFac = ((BLSRPort) oddPort.getDomainExtention()).getFacility();
			FacilityI evenFac = ((BLSRPort) evenPort.getDomainExtention()).getFacility();
			return NECommandData.getDeleteMapCommand(aProduct, oddFac, evenFac);
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	 * After user confirmation, sends a delete map command for each selected
	 * configuration; configurations that are not editable or deletable are
	 * skipped.
	 */
	private void handleDelete() {
		if (mainController == null) {
			return;
		}
		int[] selectedConfIndex = getPanel().getSelectedRows();
		int numSelected = selectedConfIndex.length;
		if (numSelected == 0)
			// Nothing selected, nothing to delete :)
			return;

		String confirmationMsg = getDeleteConfirmationMessage(numSelected);

		// Ask user to confirm
		if (!getUserConfirmation(bundle.getStringSafely("DTITLE.RING_DELETE_CONF_W"),
				confirmationMsg)) {
			// User canceled the delete
			return;
		}

		Configuration confToDelete = null;
		NECommandData commandData = null;

		BLSRTopologyModel blsrModel = BLSRTopologyModel.getModel();
		// The Delete button stays disabled until the last reply arrives, when setViewWidgetsStates
		// re-evaluates it; if no command is sent at all, nothing re-enables it here.
		getPanel().setDeleteButtonEnabled(false);
		mainController.showStatus(bundle.getStringSafely("STATUS.DELETE_MAP"));
		DeleteRingCommandListener deleteRingCommandListener = new DeleteRingCommandListener();
		int sent = 0;
		for (int i = 0; i < numSelected; i++) {
			confToDelete = getTableModel().getRowValueAt(selectedConfIndex[i]);

			if (!isConfigEditableOrDeletable(confToDelete)) {
				// Act on deletable maps only, skip this one.
				continue;
			}

			// Configuration source, get the node for this particular
			// configuration
			SourceNeInterface sourceNe = confToDelete.getSource().getSourceNe();

			// Configurations whose source is not a Node are skipped without sending anything, and
			// they do not add to the expected reply count.
			if (sourceNe instanceof Node) {
				commandData = constructDeleteCommand((Node) sourceNe);
				// A node that yields no command is skipped and not counted.
				if (commandData == null)
					continue;
				sent++;
				// Issue the delete command
				blsrModel.executeNECommand(commandData, deleteRingCommandListener);
			}
		}
		// The reply count is set only after every command has been issued, so the listener's count
		// stays at 0 until then and can go negative if replies arrive first; in that case the
		// final report only fires when the count comes back to exactly 0.
		deleteRingCommandListener.setExpectedReplyCount(sent);
	}

	private String getDeleteConfirmationMessage(int numSelected) {
		String confirmationMsg = bundle.getStringSafely("WARNING.NE_RING_DELETE_CONF");

		// A single deletion uses the fixed message. For several, the count is formatted in, e.g. 3
		// fills argument {0}, and if the pattern fails to format, the single message is kept.
		if (numSelected > 1) {
			Object[] args = { numSelected };
			String msgPattern = bundle.getStringSafely("WARNING.MULTI_NE_RING_DELETE_CONF");
			try {
				MessageFormat template = new MessageFormat(msgPattern);
				confirmationMsg = template.format(args);
			} catch (RuntimeException ignore) {
			}
		}
		return confirmationMsg;
	}

	/**
	 * A delete-map listener/callback for DeleteMap commands; a success or
	 * failure callback is made for each individual Node.
	 */
	class DeleteRingCommandListener implements NECommandListener {
		StringBuffer ringDeletionSuccess;
		StringBuffer ringDeletionFailure;
		int expectedReplyCount = 0;

		DeleteRingCommandListener() {
			ringDeletionSuccess = new StringBuffer(300);
			ringDeletionFailure = new StringBuffer(300);
		}

		void setExpectedReplyCount(int sent) {
			expectedReplyCount = sent;
		}

		public void commandCompleted(NECommandData data, String localizedError) {
			handleDeleteCompletion(data, localizedError);
		}

		/**
		 * Log the processed info and state in the local buffer for final
		 * report; log a specific failure/success for each
		 * 
		 * @param data
		 * @param localizedError
		 */
		private void handleDeleteCompletion(NECommandData data, String localizedError) {
			// Each reply decrements the count, and the report is built once, when it reaches 0.
			// With 3 commands sent, the third reply triggers the report whatever order the replies
			// come in.
			expectedReplyCount--;
			updateSuccesOrFailureBuffers(data, localizedError);
			if (expectedReplyCount == 0) {
				// When every deletion succeeds, only a status message is shown. Any failure opens
				// an error dialog that lists the failures first, followed by the successes, or by
				// the failure status if nothing succeeded.
				if (ringDeletionFailure.length() == 0) {
					// All success. Do not show the success report to
					// the user
					mainController.getFrame().showStatus(
							bundle.getStringSafely("STATUS.DELETE_MAP_DONE"));
				} else {
					mainController.getFrame().showStatus(
							bundle.getStringSafely("STATUS.DELETE_MAP_FAILED"));
					StringBuffer deleteReport = new StringBuffer(500);
					if (ringDeletionSuccess.length() > 0) {
						deleteReport.append(ringDeletionFailure).append("\n\n")
								.append(ringDeletionSuccess);
					} else {
						deleteReport.append(ringDeletionFailure).append("\n\n")
								.append(bundle.getStringSafely("STATUS.DELETE_MAP_FAILED"));
					}
					mainController.displayError(
							bundle.getStringSafely("DTITLE.DELETE_MAP_ERROR"), deleteReport
									.toString());
				}

				// Enabling the button now
				setViewWidgetsStates();
			}
		}

		private void updateSuccesOrFailureBuffers(NECommandData data, String localizedError) {
			StringBuffer neCommandReport = new StringBuffer(100);

			if (localizedError == null) {
				// The heading is added only before the first entry, so it appears once per report.
				// Success entries show the node and both facilities, while failure entries show
				// the node and the error text.
				if (ringDeletionSuccess.length() == 0) {
					ringDeletionSuccess.append(
							bundle.getStringSafely("DTITLE.DELETE_MAP_SUCCESS_PROMPT")).append(
							"\n");
				}
				neCommandReport.append(bundle.getStringSafely("LABEL.NODE")).append(
						data.getNe().getId()).append(", ").append(data.getOddFac()).append(", ")
						.append(data.getEvenFac());
				ringDeletionSuccess.append("\n").append(neCommandReport);
			} else {
				if (ringDeletionFailure.length() == 0) {
					ringDeletionFailure.append(
							bundle.getStringSafely("DTITLE.DELETE_MAP_ERROR_PROMPT")).append(
							"\n");

				}
				neCommandReport.append(bundle.getStringSafely("LABEL.NODE")).append(
						data.getNe().getId());
				ringDeletionFailure.append("\n").append(neCommandReport).append("\n").append(
						localizedError);
			}
		}
	}

	/**
	 * Copy the selected ring data in the local buffer for pasting in
	 * other rings.
	 */
	private void handleCopyMap() {
		NodalBLSRUtil.copyMapData(getSelectedConfiguration());
		mainController.getFrame().showStatus(bundle.getStringSafely("STATUS.COPY_MAP"));
	}
}
