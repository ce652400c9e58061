/*
 * Drives an authentication-mode screen for one Viking session. It builds an AuthModeModel and an
 * AuthenticationModeView, wires the shelf-selector and button listeners, and keeps the edit and
 * refresh controls enabled only for an available, non-CPL shelf. A refresh registers the
 * controller as a retrieval observer on the model and calls refresh; the model's callbacks then
 * load the view, stamp the refresh time, report a status or an error dialog, and clear the busy
 * indicator. The two edit buttons hand off to AuthModeDefaultEditController and
 * AuthModeEditController, which share this controller and are disconnected with it. Once
 * disconnect has run, start does nothing.
 */
package com.jalnovel.optical.viking.authenticationmode;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.authenticationmode.model.AuthModeModel;
import com.jalnovel.optical.viking.authenticationmode.view.AuthenticationModeView;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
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
import java.util.Date;

import javax.swing.SwingUtilities;

public class AuthenticationModeController implements Application, AMResourceI,
	RetrievalObserver, OperationObserver {

	/**
	 * Text of the first retrieval error in the current refresh, or null if there has been none.
	 * refreshActions and disconnect reset it. While it is set, retrievalError ignores further
	 * errors and retrievalCompleted shows a dialog instead of the done status.
	 */
	private String errorMsg;
	private ShelfSelectorListener shelfSelectorListener;
	private MemberShelf currentShelf = null;
	private Viking ne = null;
	private boolean firstTime = false;
	/**
	 * Holds the dialog only from its creation in showError until show() returns, which is the span
	 * during which disconnect can hide it.
	 */
	private WarningDialog warningDialog = null;
	private boolean stopped;
	private boolean isBusy;
	/**
	 * Gates the Context activity and status calls in setBusy and setStatus; start sets it, and
	 * stop and disconnect clear it.
	 */
	private boolean isStarted = false;
	/**
	 * Only disconnect sets this and nothing here clears it, so a disconnected controller cannot be
	 * started again.
	 */
	private boolean isDisconnected = false;
	private AuthenticationModeView view;
	private ActionListener defaultAuthModeListener;
	private ActionListener authModeListener;
	private ActionListener refreshButtonListener;
	private AuthModeModel model;
	private AuthModeDefaultEditController authModeDefaultEditController;
	private AuthModeEditController authModeEditController;
	
	public AuthModeDefaultEditController getAuthModeDefaultEditController() {
		return authModeDefaultEditController;
	}

	public AuthModeEditController getAuthModeEditController() {
		return authModeEditController;
	}

	/**
	 * The edit controllers are built after initialize returns, so nothing initialize triggers may
	 * reach them; the button listeners dereference them only later, when a button is clicked.
	 */
	public AuthenticationModeController(Viking myNE) {
		ne = myNE;
		initialize();
		this.getAuthModeModel();
		this.authModeDefaultEditController = new AuthModeDefaultEditController(this);
		this.authModeEditController = new AuthModeEditController(this);
	}
	
	private void initialize() {
		this.getAuthModeModel();
		this.getView();
		this.registerListeners();
		setHelpIds();
		// Adopts whatever shelf the selector already shows, so the screen can load without waiting
		// for a selection event.
		MemberShelf selectedShelf = 
			this.view.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		if(selectedShelf != null) { 
			this.model.setSelectedShelf(selectedShelf);
			currentShelf = selectedShelf;
		}
		// currentShelf is still null here when the selector had no selected item, so the CPL
		// check runs only when a shelf was selected at construction time.
		if(currentShelf != null && currentShelf.isCPLShelf()) {
			this.disableView(true);
		}
		// The retrieve is issued only after the view and listeners exist, so a shelf event or a
		// result that comes back has somewhere to go; without a shelf it waits for one.
		if(currentShelf != null) {
			this.model.retrieve();
		}
	}
	
	/**
	 * Creates the model once, passing this controller to it; every later call returns the same
	 * instance, so the constructor and initialize share one model.
	 */
	public AuthModeModel getAuthModeModel() {
		if(model == null) { 
			model = new AuthModeModel(ne, this);
		}
		return model;
	}
	
	public void setModel(AuthModeModel model) {
		this.model = model;
	}
	/**
	 * The listener getters cache their instances, which lets removeListeners detach exactly the
	 * objects attached here.
	 */
	private void registerListeners() {
		this.view.getShelfSelectorPanel().getShelfSelector().addListener(this.getShelfSelectorListener());
		this.view.getDefaultAuthModeEditButton().addActionListener(this.getDefaultAuthModeListener());
		this.view.getAuthModeEditButton().addActionListener(this.getAuthModeListener());
		this.view.getRefreshPanel().addActionListener(this.getRefreshButtonListener());
	}

	private void removeListeners() {
		this.view.getShelfSelectorPanel().getShelfSelector().removeListener(this.getShelfSelectorListener());
		this.view.getDefaultAuthModeEditButton().removeActionListener(this.getDefaultAuthModeListener());
		this.view.getAuthModeEditButton().removeActionListener(this.getAuthModeListener());
		this.view.getRefreshPanel().removeActionListener(this.getRefreshButtonListener());
	}

	/**
	 * Clearing isStarted means any later setBusy or setStatus leaves Context alone. errorMsg is
	 * reset so that a stale error does not suppress the next report.
	 */
	public void disconnect() {
		isDisconnected  = true;
		isStarted = false;
		if (warningDialog != null)
			warningDialog.setVisible(false);
		this.removeListeners();
		authModeDefaultEditController.disconnect();
		authModeEditController.disconnect();
		errorMsg = null;
	}

	public String getTitle() {
		
		return AMResourceBundle.getStringSafely("Application.Title");
	}

	public AuthenticationModeView getView() {
		
		if (view == null){
			view = new AuthenticationModeView(this);
		}
		return view;
	}

	public Session getSession() {
		
		return ne;
	}

	/**
	 * The activity indicator shown here is cleared at the end of readyToStart, which invokeLater
	 * runs on the event thread after the current event finishes.
	 */
	public void start() {
		if (!isDisconnected) {
			Context.showActivity(this, true);
			isStarted = true;
			SwingUtilities.invokeLater(new  Runnable() {
				public void run() {
					readyToStart();
				}
			});
		}
	}

	/**
	 * isBusy is recorded even when the controller is not started, but the indicator is touched
	 * only while it is started.
	 */
	public void setBusy(boolean busy) {
		isBusy = busy;
		
		if (isStarted)
			Context.showActivity(this, busy);
		
	}

	public void setStatus(String status) {
		if (isStarted)
			Context.showStatus(this, status);
	}

	/**
	 * With no current shelf neither branch runs, and only the busy state is cleared.
	 */
	private void readyToStart() {
		if(currentShelf != null && !currentShelf.isCPLShelf()) {
		    this.refreshActions();
		} else if(currentShelf != null) {
			this.disableView(true);
		}
		setBusy(false);			
	}

	private void refreshHandler() {
		AuthModeModel model = this.getAuthModeModel();
		this.setModel(model);
		this.view.loadData(model);	
		this.view.getRefreshPanel().setDate(new Date());
	}
	
	public void stop() {
		Context.showActivity(this, false);
		isStarted = false;
	}
	
	private void setHelpIds() {
		HelpSystem.setHelpIDForAll(this.getView(), 
				"tnui.express.r121.authenticationMode.window");
	}
	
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
		
	private ShelfSelectorListener getShelfSelectorListener() {
		if(shelfSelectorListener == null) { 
			shelfSelectorListener = new ShelfSelectorListener();
		}
		return shelfSelectorListener;
	}	
	
	private ActionListener getDefaultAuthModeListener() {
		if (defaultAuthModeListener == null) {
			defaultAuthModeListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					authModeDefaultEditController.showEditView();
				}
			};
		}
		return defaultAuthModeListener;
	}
	
	private ActionListener getAuthModeListener() {
		if (authModeListener == null) {
			authModeListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					 authModeEditController.showEditView();
				}
			};
		}
		return authModeListener;
	}
	
	/**
	 * Passing true disables both edit buttons and the refresh button, and false enables all three.
	 * A null view makes the call a no-op.
	 */
	public void disableView(boolean disabled) {
		if(view != null) { 
			view.getAuthModeEditButton().setEnabled(!disabled);
			view.getDefaultAuthModeEditButton().setEnabled(!disabled);
			view.getRefreshPanel().getButton().setEnabled(!disabled);
		}
	}	
	
	protected class ShelfSelectorListener implements ShelfSelectorListenerI {

		/**
		 * The added shelf always becomes current, even when it is unavailable or CPL; in that case
		 * the controls are turned off and nothing is retrieved.
		 */
		public void shelfAdded(MemberShelf shelfAdded) {
			currentShelf = shelfAdded;
			if(shelfAdded.isAvailable() && (!shelfAdded.isCPLShelf())) {
				getAuthModeModel().setSelectedShelf(shelfAdded);
				refreshActions();
			} else {
				disableView(true);
			}
		}
		
		public void shelfChanged(MemberShelf shelf) {
		}

		/**
		 * Only removal of the current shelf matters here. currentShelf itself is kept, so a later
		 * shelfGOA on an equal shelf can still match it.
		 */
		public void shelfRemoved(MemberShelf shelfRemoved) {
			if( ( currentShelf != null ) && currentShelf.equals(shelfRemoved) ) {
				disableView(true);
			}		
		}

		/**
		 * The event's shelf object replaces the stored one that equals() matched, and the model is
		 * pointed at that same object before the controls are turned off.
		 */
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			if( ( currentShelf != null ) && currentShelf.equals(sessionChange.getMemberShelf()) ) {
				currentShelf =  sessionChange.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				disableView(true);
			}		
		}

		/**
		 * Regaining association on the current shelf triggers a fresh retrieval; this path
		 * re-enables the buttons unless the shelf is CPL.
		 */
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			if( ( currentShelf != null ) && currentShelf.equals(sessionChange.getMemberShelf()) ) {
				currentShelf =  sessionChange.getMemberShelf();
				model.setSelectedShelf(currentShelf);
				disableView(currentShelf.isCPLShelf());
				refreshActions();
			}		
		}

		/**
		 * Example: an available CPL shelf disables the controls without retrieving, an available
		 * non-CPL shelf enables them and refreshes, and an unavailable shelf disables them.
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			currentShelf = newlySelectedShelf;
			model.setSelectedShelf(currentShelf);
			if(currentShelf.isAvailable()) {
				if(currentShelf.isCPLShelf()) {
					disableView(true);
				} else {
					disableView(false);
					refreshActions();
				}
			} else {
				disableView(true);
			}
			
		}
		
	}
	/**
	 * Creates and submits the refresh action.
	 */
	private void refreshActions() {
		showStatus(AMResourceBundle.getStringSafely("AM.Rtrv"));
		setBusy(true);
		try {
			// Cleared first so that an error from this round is reported even if the previous
			// round already failed.
			this.errorMsg = null;
			// Registering before refresh makes sure the completion or error for this request
			// reaches retrievalCompleted or retrievalError.
			this.model.add((RetrievalObserver) this);
			this.model.refresh();
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			setBusy(false);
		}
	}
	
	/**
	 * Unlike setStatus, this is gated on the view and the stopped flag rather than on isStarted.
	 */
	public void showStatus(String statusMsg) {
		if (view != null && !isStopped()) {
			Context.showStatus(this, statusMsg);
		}
	}
	
	boolean isStopped() {
		return this.stopped;
	}
	
	private void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}
	
	public void retrievalCompleted(SharedModel sharedModel) {
		if (view != null) {
			try {
				// Remove the observer when retrieval operation completes.
				this.model.remove((RetrievalObserver) this);
				// load data to view.
				view.loadData(model);
				// Set the refresh time.
				view.updateRefreshTime(sharedModel.getRefreshTime());
				// Set the status bar status.
				if (errorMsg == null) {
					showStatus(AMResourceBundle.getStringSafely("AM.RtrvDone"));
				} else {
					showError(AMResourceBundle.getStringSafely("REFRESH_ERROR_TITLE"),errorMsg);
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
			// Placed after the try block, so a failure while loading the view still clears the
			// busy state.
			setBusy(false);
		}
	}
	
	public void retrievalError(SharedModel model, ModelError error) {
		try {
			this.model.remove((RetrievalObserver) this);
			
			// The errorMsg check limits the dialog to the first error of a refresh. Only the two
			// edit buttons are disabled, so the refresh button stays usable for a retry.
			if(view != null && errorMsg == null){ 
				getView().getDefaultAuthModeEditButton().setEnabled(false);
				getView().getAuthModeEditButton().setEnabled(false);
				
				errorMsg = error.userErrorText;
				showError(AMResourceBundle.getStringSafely("ERROR_RTRV_AUTHENTICATION_MODE"), errorMsg);
				setBusy(false);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			setBusy(false);
		}
	}
	
	public void retrievalProgress(SharedModel model, String progressText) {
		//not used
	}

	public void operationCompleted(SharedModel sharedModel, Object obj) {

		if (view != null) {
			try {
				// The first test compares the literal to obj, which is null-safe, but the second
				// calls obj.toString(), so a null obj throws into the catch and only clears busy.
				// Only the default retrieval unregisters the operation observer; after
				// SET-AUTH-DFLT it stays registered.
				if ("RTRV-AUTH-DFLT".equals(obj)) {
					model.remove((OperationObserver) this);
					view.loadData(model);
					showStatus(AMResourceBundle.getStringSafely("AM.RtrvDone"));
				}else if ("SET-AUTH-DFLT".equals(obj.toString())) {
					view.loadData(model);
					showStatus(AMResourceBundle.getStringSafely("AM.EditDone"));
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
			setBusy(false);
		}
	}
	
	/**
	 * The parameter model shadows the field, so the observer is removed from the SharedModel
	 * passed in. Errors for other actions are ignored and leave the busy state unchanged.
	 */
	public void operationError(SharedModel model, ModelError error)
	{

		System.err.println();
		try {
			if ("RTRV-AUTH-DFLT".equals(error.actionText)) {
				model.remove((OperationObserver) this);
				showError(AMResourceBundle.getStringSafely("ERROR_RTRV_AUTH_DFLT"),
						error.userErrorText);
				setBusy(false);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			setBusy(false);
		}
	}
	/**
	 * Clears the status bar, then shows an error dialog with a single OK option over the
	 * application's frame. It does nothing without a view or once stopped.
	 */
	public void showError(String title, final String text) {
		if (view != null && !isStopped()) {
			showStatus("");
			warningDialog = new WarningDialog(Context.getFrame(this), title,text,
					Options.OK, Options.ok, OptionDialog.ERROR);
			// The reference is dropped once show() returns, so disconnect can hide only a dialog
			// that is still being shown.
			warningDialog.show();
			warningDialog = null;
		}
	}

}
