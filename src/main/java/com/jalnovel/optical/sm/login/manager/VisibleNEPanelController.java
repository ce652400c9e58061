package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.ProgressDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.LoginPanelControllerI;
import com.jalnovel.optical.sm.login.LoginRoutingInfoFilter;
import com.jalnovel.optical.sm.login.LoginRoutingInfoTableModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.RoutingInfoModel;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel controller for providing controller functionality to the VisibleNEPanel view.
 *
 */
class VisibleNEPanelController implements RetrievalObserver, LoginPanelControllerI, PropertyChangeListener, LoginResource {

	/**
	 * Created lazily by getView; dispose nulls it, and a later getView builds a new one.
	 */
	private VisibleNEPanel visibleNEPanel;

	private LoginRoutingInfoTableModel rtgTableModel;
	private LoginRoutingInfoFilter filter = new LoginRoutingInfoFilter();
	/**
	 * Read when the object is built; it is nulled in dispose, after which refreshes and filtering
	 * do nothing or give an empty result.
	 */
	private RoutingInfoModel rtgInfoModel = Context.getNavigationServicesI().getRoutingInfoModel();
	private ListSelectionListener rtgTblListener;
	/**
	 * Holds the ProductInfo objects last sent to the dialog controller, so unchanged selections
	 * are not sent again.
	 */
	private ArrayList<ProductInfo> currentRtgTableSelection = new ArrayList<ProductInfo>();
	private ActionListener refreshBtnListener;
	private ProgressDialog refreshWait;
	private WarningDialog errorDialog;
	private CommonLoginDialogController dialogController;

	/**
	 * Constructor
	 *
	 * @param controller
	 *            CommonLoginDialogController
	 */
	VisibleNEPanelController(CommonLoginDialogController controller) {
		this.dialogController = controller;
	}

	/**
	 * Returns the view managed my this controller instance
	 *
	 * @return VisibleNEPanel
	 */
	@Override
    public VisibleNEPanel getView() {
		if (visibleNEPanel == null) {
			visibleNEPanel = new VisibleNEPanel();

			// The listener fields are still null on the first build, so both listeners are
			// attached here. After dispose they are nulled, so a rebuilt view gets them again.
			if (rtgTblListener == null) {
				visibleNEPanel.getRoutingTablePanel().getTable().getSelectionModel()
						.addListSelectionListener(getRtgTblListener());
			}

			if (refreshBtnListener == null) {
				visibleNEPanel.getRefreshBtn().addActionListener(getRefreshBtnListener());
			}

			// If there is no dialog controller, null is returned. The panel stays cached, though,
			// so later calls return it without this check.
			if (dialogController == null) {
				Context.logError("ERROR:DialogController not set in VisibleNEPanelController.");
				return null;
			}

			// Node type changes arrive later through propertyChange; the current type is applied
			// here right away.
			dialogController.addListener("LoginNodeType", this);

			if (dialogController.getLoginData() != null) {
				String neType = dialogController.getLoginData().getStringProperty("LoginNodeType");
				setNETypeInRtgTable(neType);
			}
		}

		return visibleNEPanel;
	}

	/**
	 * Returns the listener that gets notified when the refresh button is used.
	 *
	 * @return ActionListener
	 */
	private ActionListener getRefreshBtnListener() {
		if (refreshBtnListener == null) {
			refreshBtnListener = new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent e) {
					refresh();
				}
			};
		}

		return refreshBtnListener;
	}

	/**
	 * returns the listener for changes to the routing table.
	 *
	 * @return ListSelectionListener
	 */
	private ListSelectionListener getRtgTblListener() {
		if (rtgTblListener == null) {
			rtgTblListener = new ListSelectionListener() {
				@Override
                public void valueChanged(ListSelectionEvent e) {
					// Events fired while a drag is still going on are ignored; only the final
					// selection is handled.
					if (e.getValueIsAdjusting()) {
						return;
					}
					handleRoutingTableSelection();
				}
			};
		}

		return rtgTblListener;
	}

	/**
	 * Setup destroy method for resources.
	 */
	@Override
    public void dispose() {
		// getView is called here, so a controller whose view was never built creates one now just
		// to remove the listeners.
		if (rtgTblListener != null) {
			getView().getRoutingTablePanel().getTable().getSelectionModel().removeListSelectionListener(rtgTblListener);
			rtgTblListener = null;
		}

		if (refreshBtnListener != null) {
			getView().getRefreshBtn().removeActionListener(getRefreshBtnListener());
			refreshBtnListener = null;
		}

		if (refreshWait != null) {
			refreshWait.setVisible(false);
		}

		if (errorDialog != null) {
			errorDialog.setVisible(false);
		}

		if (visibleNEPanel != null) {
			visibleNEPanel = null;
		}

		if (rtgTableModel != null) {
			rtgTableModel.setRowData(null);
			rtgTableModel = null;
		}

		// Unregisters so that a refresh still running cannot call back into the disposed
		// controller.
		if (rtgInfoModel != null) {
			rtgInfoModel.remove(this);
			rtgInfoModel = null;
		}

		if (currentRtgTableSelection != null) {
			currentRtgTableSelection.clear();
			currentRtgTableSelection = null;
		}

		dialogController = null;
	}

	/**
	 * Returns the table model for Routing Table.
	 *
	 * @return LoginRoutingInfoTableModel
	 */
	private LoginRoutingInfoTableModel getRoutingTableModel() {
		if (rtgTableModel == null) {
			rtgTableModel = new LoginRoutingInfoTableModel();
			getView().getRoutingTablePanel().getTable().setModel(rtgTableModel);
		}
		return rtgTableModel;
	}

	/**
	 * Handles selection changes for the routing table.
	 */
	private void handleRoutingTableSelection() {
		// The rows are view indices used as model indices, so this only holds while the table is
		// not sorted or filtered.
		int[] selection = visibleNEPanel.getRoutingTablePanel().getTable().getSelectedRows();
		if (selection == null || selection.length == 0) {
			// An empty selection is reported once, as an empty array, and only when the previous
			// selection was not empty.
			if (currentRtgTableSelection.size() != 0) {
				currentRtgTableSelection.clear();
				dialogController.setProductInfo(new ProductInfo[0]);
			}
			return;
		}

		// Same size and every row already held: the selection did not really change, so nothing is
		// sent. For example, if rows 2 and 3 stay selected after the click, nothing is sent.
		if (selection.length == currentRtgTableSelection.size()) {
			boolean allFound = true;
			for (int i = 0; i < selection.length && allFound; i++) {
				if (!currentRtgTableSelection.contains(rtgTableModel.getSelectedInfo(selection[i]))) {
					allFound = false;
				}
			}

			if (allFound) {
				return;
			}
		}

		currentRtgTableSelection.clear();
		for (int i = 0; i < selection.length; i++) {
			currentRtgTableSelection.add(rtgTableModel.getSelectedInfo(selection[i]));
		}

		dialogController.setProductInfo(currentRtgTableSelection.toArray(new ProductInfo[currentRtgTableSelection
				.size()]));
	}

	/**
	 * Sets the default selection inside the routing table.
	 */
	private void setRoutingTblSelection() {
		// Selects only the first row, and only when the table has rows.
		if (getRoutingTableModel().getRowCount() > 0) {
			getView().getRoutingTablePanel().getTable().setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Sets the user configured login information to the given property list.
	 *
	 * @param loginData
	 *            PropertyList
	 */
	@Override
    public void setLoginData(PropertyList loginData) {
		String neType = loginData.getStringProperty("LoginNodeType");
		// A missing node type leaves the current filter and table unchanged.
		if (neType != null) {
			setNETypeInRtgTable(neType);
		}
	}

	/**
	 * Returns an empty property list, the dialog doesn't allow the users to configure login data but relies on the
	 * router to contain this information.
	 *
	 * @return PropertyList
	 */
	@Override
    public PropertyList getLoginData() {
		return new PropertyList();
	}

	/**
	 * Sets the node type to begin filtering routing names using.
	 *
	 * @param neType
	 *            String
	 */
	private void setNETypeInRtgTable(String neType) {
		// The filter key must be set before the table is refilled, and the old selection is
		// cleared first so it cannot point at rows of the new list.
		filter.setNeTypeKey(neType);
		// Clear the selection from the previous NE type in table
		visibleNEPanel.getRoutingTablePanel().getTable().clearSelection();
		getRoutingTableModel().setInfo(getRoutingFilteredInfo());

		// Adjust visibileNePanel selection mode for node selection support
		if (Context.getBuildServicesI().isSupported(neType, "Supports_Multiple_Nodes")) {
			visibleNEPanel.getRoutingTablePanel().getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else {
			visibleNEPanel.getRoutingTablePanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}

	/**
	 * Returns true when the current user input is valid
	 *
	 * @return boolean
	 */
	@Override
    public boolean isDataValid() {
		if (!getView().isVisible()) {
			return true; // no node info is required
		}
		int[] selectedRows = getView().getRoutingTablePanel().getTable().getSelectedRows();
		if (selectedRows == null || selectedRows.length == 0) {
			return false;
		}

		return isValidRow(selectedRows);
	}

	/**
	 * Returns true when the specified row in the Routing Table Model contains a ProductInfo with a non-null NE name.
	 *
	 * @param rows
	 *            int[]
	 * @return booolean
	 */
	private boolean isValidRow(int[] rows) {
		for (int i = 0; i < rows.length; i++) {
			ProductInfo info = getRoutingTableModel().getSelectedInfo(rows[i]);
			if (info != null) {
				Object loginNE = info.name;
				// Any selected row with an empty or null name makes the input invalid. Rows with
				// no ProductInfo are only logged and do not fail the check.
				if (loginNE == null || "".equals(loginNE.toString())) {
					return false;
				}
			} else {
				System.err.println("RoutingInfoModel.isValidRow() : invalid model row"); // $NON-NLS$
			}
		}
		return true;
	}

	/**
	 * Signals the model to refresh.
	 */
	private void refresh() {
		// A non-null refreshWait means a refresh is already running, so further clicks are ignored
		// until retrievalCompleted or retrievalError clears it.
		if (refreshWait == null) {
			// the following should be enough to decide progress options
			String dialogTitle = bundle.getStringSafely("VisibleNE.RefreshTitle");
			String dialogReason = bundle.getStringSafely("VisibleNE.RefreshReason");
			Object[] dialogOptions = new Object[0];
			Object dialogFocus = null;
			// Requires the dialog controller to be an AddNodeDialogController; any other type
			// throws ClassCastException.
			JDialog parentFrame = ((AddNodeDialogController) dialogController).getView();

			refreshWait = new ProgressDialog(parentFrame, dialogTitle, dialogReason, dialogOptions, dialogOptions,
					dialogFocus, false, true);

			// The model refresh runs on its own thread, while the progress dialog is shown on the
			// Swing thread.
			new Thread(new RefreshModelHandler(), "Refresh").start(); // $NON-NLS$
			showProgress();
		}
	}

	/**
	 * Configures and show progress dialog.
	 */
	private void showProgress() {
		if (refreshWait == null) {
			return;
		}
		refreshWait.setIndeterminate(true);

		try {
			refreshWait.showInSwingThread();
		} catch (InterruptedException e) {

		}
	}

	/**
	 * Signals the model to refresh.
	 */
	private void refreshModel() {
		if (rtgInfoModel != null) {
			// Registers for the retrieval callbacks before refresh starts, so the completion is
			// not missed.
			rtgInfoModel.add(this);
			rtgInfoModel.refresh();
		}
	}

	/**
	 * Handles model retrieval completed events.
	 */
	@Override
    public void retrievalCompleted(SharedModel model) {
		// Registered only for one refresh; the next refresh registers again.
		model.remove(this);

		// Callbacks may come on the model's thread; the table model is reloaded only if it still
		// exists, meaning dispose has not run.
		if (rtgTableModel != null) {
			rtgTableModel.setInfo(getRoutingFilteredInfo());
		}

		if (refreshWait != null) {
			refreshWait.setVisible(false);
			refreshWait = null;
		}
	}

	/**
	 * Handles model retrieval errors.
	 *
	 * @param model
	 *            SharedModel
	 * @param error
	 *            ModelError
	 */
	@Override
    public void retrievalError(SharedModel model, ModelError error) {
		// Closes the progress dialog first so the error dialog is not hidden behind it; a null
		// error or null text shows nothing.
		model.remove(this);

		if (refreshWait != null) {
			refreshWait.setVisible(false);
			refreshWait = null;
		}

		if (error != null) {
			raiseErrorDialog(error.userErrorText);
		}
	}

	/**
	 * This will be called by the routing info model to report the progress of refresh.
	 *
	 * @param model
	 *            SharedModel
	 * @param progressText
	 *            String
	 */
	@Override
    public void retrievalProgress(SharedModel model, String progressText) {
	}

	/**
	 * Returns the filtered routing information to be displayed in the routing table.
	 *
	 * @return Vector
	 */
	private Vector getRoutingFilteredInfo() {
		if (rtgInfoModel != null) {
			// A new filter is built on each call, so it picks up the current node type key and the
			// current visible nodes.
			VisibleNEFilter visibleNEFilter = new VisibleNEFilter(rtgInfoModel, filter);
			return rtgInfoModel.getRoutingInfo(visibleNEFilter);
		}
		return new Vector(0);
	}

	/**
	 * Raise the error dialog with the given error.
	 *
	 * @param errorText
	 *            String
	 */
	private void raiseErrorDialog(String errorText) {
		if (errorText != null && dialogController != null) {
			JDialog parentFrame = ((AddNodeDialogController) dialogController).getView();
			errorDialog = new WarningDialog(parentFrame, bundle.getStringSafely("VisibleNE.ErrorTitle"), errorText,
					Options.OK, OptionDialog.ok, OptionDialog.ERROR);
			errorDialog.show();
		}
	}

	/**
	 * Sets the product information for the current selection.
	 *
	 * @param info
	 *            ProductInfo[]
	 */
	@Override
    public void setProductInfo(ProductInfo[] info) {
		// no product info required.
	}

	/**
	 * Returns the currently selected rows in the Routing Table
	 *
	 * @return List<ProductInfo>
	 */
	List<ProductInfo> getCurrentRtgTableSelection() {
		// Returns the live list, not a copy; dispose sets it to null.
		return this.currentRtgTableSelection;
	}

	private class RefreshModelHandler implements Runnable {
		/**
		 * @see java.lang.Runnable#run()
		 */
		@Override
        public void run() {
			try {
				refreshModel();
			} catch (RuntimeException exception) {
				exception.printStackTrace(System.err);
			}
		}
	}

	@Override
    public Component getInitialFocusComponent() {
		return null;
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
    public synchronized void propertyChange(PropertyChangeEvent dataChange) {
		if (dataChange.getPropertyName().equals("LoginNodeType")) {
			// Assumes the new value is not null; a null node type would throw here.
			setNETypeInRtgTable(dataChange.getNewValue().toString());
		}
	}

	/**
	 * This panel needs no historical data.
	 *
	 * @see com.jalnovel.optical.sm.login.LoginPanelControllerI#updateHistoricalData()
	 */
	@Override
    public void updateHistoricalData() {
	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelControllerI#addListener(java.lang.String, java.beans.PropertyChangeListener)
	 */
	@Override
    public void addListener(String loginDataKey, PropertyChangeListener listener) {
	}

	/**
	 * @see com.jalnovel.optical.sm.login.LoginPanelControllerI#removeListener(java.lang.String, java.beans.PropertyChangeListener)
	 */
	@Override
    public void removeListener(String loginDataKey, PropertyChangeListener listener) {
	}

}
