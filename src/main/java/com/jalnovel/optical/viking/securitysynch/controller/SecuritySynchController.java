package com.jalnovel.optical.viking.securitysynch.controller;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.securitysynch.model.SecuritySynchModel;
import com.jalnovel.optical.viking.securitysynch.view.SecuritySynchView;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * SecuritySynchController implements the Application interface to support the
 * modeless behavior of the security synchronization application.
 */

public class SecuritySynchController implements Application, SecuritySynchResourceAdapter,
		RetrievalObserver, OperationObserver {

	private String errorMsg;
	private MemberShelf currentShelf = null;
	private ActionListener enableStatusRadioButtonListener = null;
	private ActionListener disableStatusRadioButtonListener = null;
	private Viking ne = null;
	private boolean firstTime = false;
	private WarningDialog warningDialog = null;

	VikingSecurity securityLevel = null;
	private boolean stopped;
	private boolean isBusy;
	private boolean isStarted = false;
	private boolean isDisconnected = false;

	private SecuritySynchView view;
	private ActionListener refreshButtonListener;
	private SecuritySynchModel model;

	public SecuritySynchController(Viking product, VikingSecurity security) {
		ne = product;
		securityLevel = security;
		// initialize already creates the model, so the second getSecuritySynchModel call finds it
		// set and does nothing.
		initialize();
		getSecuritySynchModel();

	}

	private void initialize() {
		getSecuritySynchModel();
		// The retrieval starts before the view and listeners exist; the callbacks check for a null
		// view.
		model.retrieve();
		getView();
		registerListeners();
		setHelpIds();
	}

	/**
	 * Returns the sharedmodel.
	 * 
	 * @return Returns the model.
	 */
	public SecuritySynchModel getSecuritySynchModel() {
		if (model == null) {
			model = new SecuritySynchModel(ne, this);
		}
		return model;
	}

	/**
	 * Sets the model.
	 */
	public void setModel(SecuritySynchModel model) {
		this.model = model;
	}

	private void registerListeners() {
		view.getRefreshPanel().addActionListener(getRefreshButtonListener());
		view.getEnableStatusRadioButton().addActionListener(getSynchStatusONListener());
		view.getDisableStatusRadioButton().addActionListener(getSynchStatusOFFListener());
	}

	private void removeListeners() {
		view.getRefreshPanel().removeActionListener(getRefreshButtonListener());
		view.getEnableStatusRadioButton().removeActionListener(getSynchStatusONListener());
		view.getDisableStatusRadioButton().removeActionListener(getSynchStatusOFFListener());
	}

	// Override disconnect method to clear the views when session terminates.
	public void disconnect() {
		// After disconnect, start is ignored and model is null, so any later callback that touches
		// the model would throw.
		isDisconnected = true;
		isStarted = false;
		if (warningDialog != null) {
			warningDialog.setVisible(false);
		}
		removeListeners();
		model = null;
		errorMsg = null;
	}

	// Override getTitle method to pass title of the application.
	public String getTitle() {
		return securitySynchResourceAdapter.getStringSafely("ApplicationSecutitySynch.Title");
	}

	// Override getView to pass the view of the application.
	public SecuritySynchView getView() {
		if (view == null) {
			view = new SecuritySynchView(this);
		}
		return view;
	}

	public Session getSession() {
		return ne;
	}


	public void start() {
		if (!isDisconnected) {
			Context.showActivity(this, true);
			isStarted = true;
			Runnable runnable = new Runnable() {
				public void run() {
					readyToStart();
				}
			};
			// The refresh is deferred to the Swing event thread, after start has marked the
			// application as started.
			SwingUtilities.invokeLater(runnable);
		}
	}

	String synch = null;
	boolean enable = false;

	private boolean isSynchStatusChanged() {
		synchStatus();
		// Compares the model's value against "Y" or "N", ignoring case, taken from the enable
		// button's current state.
		if (model.getSynchStatus().equalsIgnoreCase(synch)) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the shared synch and enable fields as a side effect; enable() and disable() read enable
	 * right after calling this.
	 */
	private boolean synchStatus() {
		if (view.getEnableStatusRadioButton().isSelected()) {
			synch = "Y";
			enable = true;
		} else {
			synch = "N";
			enable = false;
		}
		return enable;

	}

	private void enable() {
		// isSynchStatusChanged-to check whether the status has changed from
		// disable to enable.
		if (isSynchStatusChanged() && enable) {
			String val = null;
			if (!showWarning(securitySynchResourceAdapter.getStringSafely("dialog.title"),
					securitySynchResourceAdapter.getStringSafely("enable.message") + "\n"
							+ securitySynchResourceAdapter.getStringSafely("Continue"))) {
				// On cancel the radio selection is reverted so the view keeps showing the model's
				// state.
				view.getDisableStatusRadioButton().setSelected(true);
				return;

			}
			model.editSynchStatus("Y");

		}

	}

	private void disable() {
		// isSynchStatusChanged-to check whether the status has changed from
		// enable to disable.
		if (isSynchStatusChanged() && !enable) {
			if (!showWarning(securitySynchResourceAdapter.getStringSafely("dialog.title"),
					securitySynchResourceAdapter.getStringSafely("disable.message") + "\n"
							+ securitySynchResourceAdapter.getStringSafely("Continue"))) {
				// Cancel reverts to the enable button, mirroring enable().
				view.getEnableStatusRadioButton().setSelected(true);
				return;
			}

			model.editSynchStatus("N");
		}

	}

	/**
	 * Creates an ActionListener to handle enable status.
	 * 
	 * @return An ActionListener
	 */
	private ActionListener getSynchStatusONListener() {
		if (enableStatusRadioButtonListener == null) {
			enableStatusRadioButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					enable();
				}
			};
		}
		return enableStatusRadioButtonListener;
	}

	/**
	 * Creates an ActionListener to handle disable status.
	 * 
	 * @return An ActionListener
	 */
	private ActionListener getSynchStatusOFFListener() {
		if (disableStatusRadioButtonListener == null) {
			disableStatusRadioButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					disable();
				}
			};
		}
		return disableStatusRadioButtonListener;
	}

	public void setBusy(boolean busy) {
		isBusy = busy;
		// The activity indicator is only touched while started, though the busy flag is always
		// recorded.
		if (isStarted) {
			Context.showActivity(this, busy);
		}
	}

	/**
	 * Sets the status for this Application.
	 * 
	 * @param status
	 *            The status to show.
	 */
	public void setStatus(String status) {
		if (isStarted) {
			Context.showStatus(this, status);
		}
	}

	/**
	 * Set up the window
	 */
	private void readyToStart() {
		refreshActions();
		setBusy(false);
	}

	public void stop() {
		Context.showActivity(this, false);
		isStarted = false;
	}

	private void setHelpIds() {
		HelpSystem.setHelpIDForAll(getView(), "tnui.express.r121.securitySynch.window");
	}

	/**
	 * Returns the refreshButtonListener.
	 * 
	 * @return ActionListener
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						refreshActions();
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return refreshButtonListener;
	}

	public void disableView(boolean disabled) {
		if (view != null) {
			view.getRefreshPanel().getButton().setEnabled(!disabled);
			view.getEnableStatusRadioButton().setEnabled(!disabled);
			view.getDisableStatusRadioButton().setEnabled(!disabled);
		}
	}

	/**
	 * Refresh the data. Add as an observer of the retrieval and then call the
	 * refresh method on the model.
	 */
	private void refreshActions() {
		showStatus(securitySynchResourceAdapter.getStringSafely("SS.Rtrv"));
		setBusy(true);
		try {
			// Clearing the error first lets retrievalError show the next failure; it shows only
			// the first one per refresh.
			errorMsg = null;
			// Registered per refresh and removed in both retrieval callbacks, so each refresh gets
			// one notification.
			model.add((RetrievalObserver) this);
			model.refresh();
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			// If the refresh cannot be started, busy is cleared here, since no callback will do
			// it.
			setBusy(false);
		}
	}

	/**
	 * Show the given status message in the status bar of the view.
	 * 
	 * @param statusMsg
	 *            the status message to show
	 */
	public void showStatus(String statusMsg) {
		if (view != null && !isStopped()) {
			Context.showStatus(this, statusMsg);
		}
	}

	boolean isStopped() {

		return stopped;
	}

	private void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}

	// Implement the Callback interface to receive notification of the
	// completion of the retrieval.
	public void retrievalCompleted(SharedModel sharedModel) {

		if (view != null) {
			try {
				model.remove((RetrievalObserver) this);
				view.loadData(model);
				view.updateRefreshTime(sharedModel.getRefreshTime());
				if (errorMsg == null) {
					showStatus(securitySynchResourceAdapter.getStringSafely("SS.RtrvDone"));
				} else {
					showError(securitySynchResourceAdapter.getStringSafely("REFRESH_ERROR_TITLE"),
							errorMsg);
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
			setBusy(false);
		}
	}

	public void retrievalError(SharedModel model, ModelError error) {
		try {
			this.model.remove((RetrievalObserver) this);
			if (view != null) {
				// Only the first error of a refresh is shown and it disables both radio buttons;
				// later errors are ignored.
				if (errorMsg == null) {
					getView().getEnableStatusRadioButton().setEnabled(false);
					getView().getDisableStatusRadioButton().setEnabled(false);
					errorMsg = error.userErrorText;
					showError(securitySynchResourceAdapter.getStringSafely("ERROR_RTRV_SECU_SYNC"),
							errorMsg);
					setBusy(false);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			setBusy(false);
		}
	}

	public void retrievalProgress(SharedModel model, String progressText) {
		// Progress is not shown.
	}

	/**
	 * Indicate that an operation has been completed successfully.
	 * 
	 * @param sharedModel
	 *            The source of the operation.
	 * @param operationKey
	 *            The key that identifies the operation.
	 */
	public void operationCompleted(SharedModel sharedModel, Object operationKey) {
		if (view != null) {
			try {
				// Only the RTRV-SECU-SYNC operation reloads the view, but busy is cleared for any
				// completed operation.
				if ("RTRV-SECU-SYNC".equals(operationKey)) {
					model.remove((OperationObserver) this);
					view.loadData(model);
					showStatus(securitySynchResourceAdapter.getStringSafely("SS.RtrvDone"));
				}
			} catch (RuntimeException e) {
				// Log the exception, then pass responsibility to the
				// presentation.
				e.printStackTrace(System.err);
			}
			setBusy(false);
		}
	}

	/**
	 * Indicate that an operation has failed.
	 * 
	 * @param model
	 *            The source of the operation.
	 * @param error
	 *            the operation error message from NE
	 */
	public void operationError(SharedModel model, ModelError error) {
		System.err.println();
		try {
			if ("RTRV-SECU-SYNC".equals(error.actionText)) {
				model.remove((OperationObserver) this);
				showError(securitySynchResourceAdapter.getStringSafely("ERROR_RTRV_SECU_SYNC"),
						error.userErrorText);
				setBusy(false);
			}
		} catch (RuntimeException e) {
			// Log the exception, then pass responsibility to the presentation.
			e.printStackTrace(System.err);
			setBusy(false);
		}
	}

	public void showError(String title, String text) {
		if (view != null && !isStopped()) {
			showStatus("");

			// The dialog is kept in a field while shown so disconnect can hide it; it is cleared
			// once show returns.
			warningDialog = new WarningDialog(Context.getFrame(this), title, text, Options.OK,
					Options.ok, OptionDialog.ERROR);
			warningDialog.show();
			warningDialog = null;
		}
	}

	private boolean showWarning(String title, String text) {
		boolean result = false;

		try {
			warningDialog = new WarningDialog(Context.getFrame(this), title, text,
					Options.OK_CANCEL, Options.OK, WarningDialog.WARNING);
			warningDialog.show();
			// A failure to show the dialog leaves result false, which counts as cancel and reverts
			// the selection.
			result = warningDialog.getSelectedOption() == Options.ok;
			warningDialog = null;
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
		}
		return result;

	}
}
