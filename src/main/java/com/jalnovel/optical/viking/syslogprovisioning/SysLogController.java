package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller for the Syslog Server Provisioning View
 * 
 */
public class SysLogController implements SysLogResourceAdapter, Application,
RetrievalObserver, OperationObserver {

	/**
	 * {@link ShelfSelectorListenerI} implementation to handle shelf changes
	 * initiated by the shelf selector widget
	 */
	protected class ShelfSelectorListener implements ShelfSelectorListenerI {

		/**
		 * Constructor.
		 */
		public ShelfSelectorListener() {
			super();
		}

		/**
		 * A new shelf has been added to the network.
		 * @param shelfAdded
		 *            The add shelf.
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfAdded(com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		public void shelfAdded(MemberShelf shelfAdded) {
			// The added shelf becomes current even when it is unavailable; then the table is
			// cleared instead of refreshed.
			currentShelf = shelfAdded;
			model.setSelectedShelf(currentShelf);
			if (currentShelf.isAvailable()) {
				refreshActions();
			} else {
				view.getServerTable().removeAll();
				view.getRefreshPanel().setEnabled(false);
			}
		}

		/**
		 * The session to the shelf has been lost.
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfLOA(com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
		 */
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// Only loss of access to the shelf on display matters. It is reassigned to the event's
			// instance so the model holds the latest session state.
			if (currentShelf != null
					&& currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				disableView();
			}
		}

		/**
		 * The session to the shelf has been regained.
		 * 
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfGOA(com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
		 */
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			// Regaining access to the displayed shelf starts a refresh; other shelves are ignored.
			if (currentShelf != null
					&& currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				refreshActions();
			}
		}

		/**
		 * Shelf Item has been removed
		 * 
		 * @param shelfRemoved
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfRemoved(com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		public void shelfRemoved(MemberShelf shelfRemoved) {
			// currentShelf keeps pointing at the removed shelf; only the table and refresh panel
			// are cleared.
			if (currentShelf != null && currentShelf.equals(shelfRemoved)) {
				view.getServerTable().removeAll();
				view.getRefreshPanel().setEnabled(false);
			}
		}

		/**
		 * Shelf Item has changed
		 * 
		 * @param shelfChanged
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfChanged(com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		public void shelfChanged(MemberShelf shelfChanged) {

		}

		/**
		 * A new shelf has been selected by a shelf selector item.
		 * @param newlySelectedShelf
		 *            the newly selectd shelf item
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#selectedShelfChanged(com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			// Selecting an unavailable shelf blanks the view instead of sending a retrieval that
			// cannot succeed.
			currentShelf = newlySelectedShelf;
			model.setSelectedShelf(currentShelf);
			if (currentShelf.isAvailable()) {
				refreshActions();
			} else {
				disableView();
			}
		}
	}

	private String errorMsg;
	private SysLogModel model = null;
	private SysLogView view = null;
	private SysLogServerEditController serverEditController = null;
	private ActionListener serverEditButtonListener = null;
	private ActionListener refreshButtonListener = null;
	private ListSelectionListener tableListener = null;
	private ShelfSelectorListener shelfSelectorListener;
	private MemberShelf currentShelf = null;
	private Viking ne = null;
	/**
	 * Set in the constructor so the first start runs the initial refresh exactly once.
	 */
	private boolean firstTime = false;
	private WarningDialog warningDialog = null;
	private boolean stopped;
	private boolean busy;
	private boolean isbuttonEnabled = false;

	/**
	 * This method initializes the controller when created.
	 * 
	 * @param myNE
	 * @param security
	 *            the VikingSecurity that determines whether the UI is in
	 *            read-only mode
	 */
	public SysLogController(Viking myNE, VikingSecurity security) {
		ne = myNE;
		// Determine if read-only mode
		isbuttonEnabled = !security.isReadOnly();
		// initialize needs ne already set because it creates the model from it; the edit
		// controller is created afterwards, so it sees a built view.
		initialize();
		this.serverEditController = new SysLogServerEditController(this);
		firstTime = true;
	}

	/**
	 * Called when disconnecting with the product.
	 * 
	 * @see com.jalnovel.tnui.product.Application#disconnect()
	 */
	public void disconnect() {
		// Listeners come off while view is still non-null, because removeListeners does nothing
		// once view is gone.
		removeListeners();
		if (serverEditController != null) {
			serverEditController.dispose();
			serverEditController = null;
		}
		if (warningDialog != null) {
			warningDialog.setVisible(false);
			warningDialog = null;
		}

		if (model != null) {
			model.clear();
			model = null;
		}
		if (view != null) {
			view.dispose();
			view = null;
		}

		// Clears the activity indicator left by an unfinished retrieval.
		if (busy) {
			Context.showActivity(this, false);
		}

		errorMsg = null;
		ne = null;

	}

	/**
	 * @return the ShelfSelectorListener for SysLogController
	 */
	private ShelfSelectorListener getShelfSelectorListener() {
		if (shelfSelectorListener == null) {
			shelfSelectorListener = new ShelfSelectorListener();
		}
		return shelfSelectorListener;
	}

	/**
	 * Creates the ActionListener that handles the serverEdit button
	 * 
	 * @return the Action Listener for the serverEdit button
	 */
	private ActionListener getServerEditButtonListener() {
		if (serverEditButtonListener == null) {
			serverEditButtonListener = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		          serverEditController.showServerEditDialog();
		        }
			};
		}
		return serverEditButtonListener;
	}

	/**
	 * Creates the ActionListener that handles the Refresh button
	 * 
	 * @return the ActionListener for the Refresh button
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		          refreshActions();
		        }
			};
		}
		return refreshButtonListener;
	}

	/**
	 * Creates the ListSelectionListener that handles the
	 * serverTable
	 * 
	 * @return the ListSelectionListener of the SysLog serverTable
	 */
	private ListSelectionListener getTableListener() {
		if (tableListener == null) {
			tableListener = new ListSelectionListener() {
		        public void valueChanged(ListSelectionEvent e) {
		          SyslogServer selectedServer = getServerSelection();

		          // Only enable the editButton if connected to a live shelf node
		          if (selectedServer != null && model.getSelectedShelf().isAvailable()) {
		            view.getServerEditButton().setEnabled(isbuttonEnabled);
		          } else {
		            view.getServerEditButton().setEnabled(false);
		          }
		        }
			};
		}
		return tableListener;
	}

	/**
	 * Gets the location of the currently selected server table entry, if it
	 * exists. An instance of SyslogServer is obtained using the table row index
	 * and is then returned.
	 * 
	 * @return the SyslogServer instance that is currently selected, null if a
	 *         row isn't currently selected.
	 * @see SyslogServer
	 */
	SyslogServer getServerSelection() {

		// Uses the model row index so sorting or filtering the table still picks the right server.
		if (view.getServerTable().getSelectedModelRow() >= 0) {
			return model.getServer(view.getServerTable().getSelectedModelRow());
		}
		return null;
	}

	/**
	 * Getter for the Application title
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return SLSPResourceBundle.getStringSafely("SLSP_NAME");
	}

	/**
	 * Gets the SysLogView for this controller.
	 * 
	 * @return the {@link SysLogView} that allows for displaying of the panels.
	 */
	public SysLogView getView() {
		if (view == null) {
			view = new SysLogView(this);
		}
		return view;
	}

	/**
	 * Initialize this object with a view and a model.
	 * 
	 */
	private void initialize() {
		// Initializes the model
		getSLSPModel();

		// Instantiates the view
		getView();

		// Register the listeners for view and model
		registerListeners();

		// get the selected shelf
		MemberShelf selectedShelf = view
				.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		model.setSelectedShelf(selectedShelf);
		
		getView().getServerEditButton().setEnabled(isbuttonEnabled);
	}

	/**
	 * Get the model that is displayed through this controller
	 * 
	 * @return the {@link SysLogModel}
	 */
	SysLogModel getSLSPModel() {
		if (model == null) {
			model = new SysLogModel(ne, this);
		}
		return model;
	}

	/**
	 * Refresh the SLSP values.
	 * 
	 */
	protected void refreshActions() {
		showStatus(SLSPResourceBundle.getStringSafely("RETRIEVING_SLSP"));
		setBusy(true);

		try {
			// Error text gathered by retrievalError is reset for each refresh, and completion
			// reports it as one message.
			errorMsg = null;
			model.add((RetrievalObserver) this);
			model.refresh();
		} catch (RuntimeException re) {
			re.printStackTrace(System.err);
			setBusy(false);
		}
	}

	/**
	 * Register the listeners for change events in either the view or the model.
	 * 
	 */
	private void registerListeners() {

		view.addServerEditButtonListener(getServerEditButtonListener());
		view.addRefreshButtonListener(getRefreshButtonListener());
		view.addServerTableSelectionListener(getTableListener());
		view.addShelfSelectorListener(getShelfSelectorListener());
	}

	/**
	 * De-registers the listeners on this controller.
	 * 
	 */
	private void removeListeners() {
		if (view != null) {
			if (serverEditButtonListener != null) {
				view.removeServerEditButtonListener(getServerEditButtonListener());
				serverEditButtonListener = null;
			}
			if (refreshButtonListener != null) {
				view.removeRefreshButtonListener(getRefreshButtonListener());
				refreshButtonListener = null;
			}
			if (tableListener != null) {
				view.removeServerTableSelectionListener(getTableListener());
				tableListener = null;
			}
			if(shelfSelectorListener != null){
				view.removeShelfSelectorListener(getShelfSelectorListener());
				shelfSelectorListener = null;
			}
		}
	}

	/**
	 * @param sharedModel
	 * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalCompleted(com.jalnovel.tnui.product.SharedModel)
	 */
	public void retrievalCompleted(SharedModel sharedModel) {
		if (view != null) {
			try {
				// The controller registers for one retrieval at a time and leaves the observer
				// list here.
				model.remove((RetrievalObserver) this);

				// Load data into the displays
				setTableData();

				view.updateRefreshTime(sharedModel.getRefreshTime());

				if (errorMsg == null) {
					showStatus(SLSPResourceBundle
							.getStringSafely("RETRIEVING_SLSP_DONE"));
				} else {
					showError(SLSPResourceBundle
							.getStringSafely("REFRESH_ERROR_TITLE"), errorMsg);
					showStatus(SLSPResourceBundle
							.getStringSafely("RETRIEVE_SYSLOG_SERVER_FAILED"));
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
			// Runs even after an exception so busy is always cleared once retrieval ends.
			setBusy(false);
		}
	}

	/**
	 * Copies the servers of the model into the table. The copies are
	 * temporary objects that users may change until a SET command is issued.
	 * 
	 */
	void setTableData() {
		Vector<SyslogServer> localizedList;
		/* Localize the list */
		int listSize = getSLSPModel().getServerList().size();
		localizedList = new Vector<SyslogServer>(listSize);
		for (SyslogServer server : (getSLSPModel().getServerList())) {
			// Rows are copies, so edits in the table do not change the model until a SET succeeds.
			SyslogServer tempServer = new SyslogServer(server);
			localizedList.add(tempServer);
		}
		view.getServerTableModel().setRowData(localizedList);

		// A size is never negative, so this branch never runs; an empty list falls to the
		// no-selection case.
		if (listSize < 0) {
			view.getServerEditButton().setEnabled(false);
		} else if (getServerSelection() == null) {
			// Attempt to reset the serverEditButton to the default state of disabled
			view.getServerEditButton().setEnabled(false);
		} else {
			// Only enable the serverEditButton based on the Read-Only Mode
			view.getServerEditButton().setEnabled(isbuttonEnabled);
		}
	}

	/**
	 * Show an error to the user in a separate dialog.
	 * 
	 * @param title
	 *            the title of the error
	 * @param text
	 *            the text of the error
	 */
	protected void showError(String title, String text) {
		if (view != null && !isStopped()) {
			this.warningDialog = new WarningDialog(Context.getFrame(this),
					title, text, Options.OK, OptionDialog.ERROR);
			// Held in the field while shown so disconnect can hide the dialog; cleared once show
			// returns.
			warningDialog.show();
			this.warningDialog = null;
		}
	}

	/**
	 * @param sharedModel
	 * @param error
	 * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalError(com.jalnovel.tnui.product.SharedModel,
	 *      com.jalnovel.tnui.product.ModelError)
	 */
	public void retrievalError(SharedModel sharedModel, ModelError error) {
		if (view != null) {
			if (errorMsg == null) {
				errorMsg = error.userErrorText;
			} else if (errorMsg.indexOf(error.userErrorText) < 0) {
				errorMsg += ("\n" + error.userErrorText);
			}
		}
	}

	/**
	 * @param aModel
	 * @param progressText
	 * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalProgress(com.jalnovel.tnui.product.SharedModel,
	 *      java.lang.String)
	 */
	public void retrievalProgress(SharedModel aModel, String progressText) {
		// nothing
	}

	/**
	 * Starts the controller.
	 * 
	 * @see com.jalnovel.tnui.product.Application#start()
	 */
	public void start() {
		stopped = false;
		Context.showStatus(this, "");

		// Only the first start retrieves; later starts just restore the indicator for an
		// unfinished retrieval.
		if (firstTime) {
			refreshActions();
			firstTime = false;
		} else if (busy) {
			Context.showActivity(this, true);
		}

	}

	/**
	 * Shuts down the controller associated with the product
	 * 
	 * @see com.jalnovel.tnui.product.Application#stop()
	 */
	public void stop() {
		Context.showStatus(this, "");
		stopped = true;

		if (busy) {
			Context.showActivity(this, false);
		}
	}

	/**
	 * @return boolean indicating if this controller has been stopped
	 */
	boolean isStopped() {
		return stopped;
	}

	/**
	 * Sets the busy msg with the specified boolean boolean showing true if
	 * busy.
	 * 
	 * @param flag
	 *            boolean indicating if the controller is in busy state
	 */
	protected void setBusy(boolean flag) {
		// busy changes only while a view exists; a stopped controller records the state without
		// showing activity, so start can restore it.
		if (busy != flag) {
			if (view != null) {
				if (!isStopped()) {
					Context.showActivity(this, flag);
				}

				busy = flag;
			}
		}
	}

	/**
	 * Sends a statusMsg to the status bar with the given statusMsg.
	 * 
	 * @param statusMsg
	 *            the statusMsg to be displayed.
	 */
	void showStatus(String statusMsg) {
		if (view != null && !isStopped()) {
			Context.showStatus(this, statusMsg);
		}
	}

	/**
	 * Getter of the session
	 * 
	 * @return the session
	 */
	Session getNe() {
		return ne;
	}

	/**
	 * @see com.jalnovel.tnui.product.OperationObserver#operationCompleted(com.jalnovel.tnui.product.SharedModel,
	 *      java.lang.Object)
	 */
	public void operationCompleted(SharedModel sharedModel, Object obj) {
		if (view != null) {
			try {
				Object operation = obj;
				// Only completion of the RTRV-SYSLOG-SERVER operation removes this observer, but
				// busy is cleared on every completion.
				if ("RTRV-SYSLOG-SERVER".equals(operation)) {
					model.remove((OperationObserver) this);

					showStatus(SLSPResourceBundle
							.getStringSafely("RETRIEVING_SLSP_DONE"));
				}
			} catch (RuntimeException re) {
				re.printStackTrace(System.err);
			}
			setBusy(false);
		}
	}

	/**
	 * @param model
	 * @param error
	 * @see com.jalnovel.tnui.product.OperationObserver#operationError(com.jalnovel.tnui.product.SharedModel,
	 *      com.jalnovel.tnui.product.ModelError)
	 */
	public void operationError(SharedModel model, ModelError error) {
		try {
			if ("RTRV-SYSLOG-SERVER".equals(error.actionText)) {
				// The model parameter hides the field, so removal happens on the model that
				// reported the error.
				model.remove((OperationObserver) this);

				showError(SLSPResourceBundle
						.getStringSafely("RETRIEVE_SYSLOG_SERVER_ERROR_TITLE"),
						error.userErrorText);

				setBusy(false);
			}
		} catch (RuntimeException r) {
			r.printStackTrace(System.err);
			setBusy(false);
		}
	}

	/**
	 * @see com.jalnovel.optical.viking.syslogprovisioning.SysLogResourceAdapter#getSession()
	 */
	public Session getSession() {
		return ne;
	}

	/**
	 * Disables the operational components when the selected shelf is LOA or
	 * not available.
	 */
	void disableView() {
		((CachedTableModel) getView().getServerTable().getModel())
				.setRowData(null);
		getView().getServerEditButton().setEnabled(false);
		getView().getRefreshPanel().setDate(null);
		getView().getRefreshPanel().getButton().setEnabled(false);
	}

	/**
	 * @return {@link SysLogServerEditController}
	 */
	public SysLogServerEditController getServerEditController() {
		return serverEditController;
	}
}
