package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Frame;

/**
 * <p> <code>SyncDialogController</code> controls the process of
 * setting various sync settings for the ENE and acts as an interface between
 * these processes and the SyncModel.</p>
 *
 **/
public abstract class SyncDialogController {

    protected static final int TIMING_GEN_TAB  	= 0;
    protected static final int ESI_TAB  = 1;
	protected static final int	TIMING_DIST_TAB	= 2;
	protected static final int QUALITY_TAB	= 3;
	
	protected SyncModel syncModel;
	protected JBusyDialog syncDialog = null;

	/** Indicates what type of edit is being done for node */
	protected Constant currentEditType;

	/** The Sync editing dialog */
	protected SyncEditDialog syncEditDialog = null;

	/**
	 * <p>Constructs the <code>SyncDialogController</code>.</p>
	 * 
	 * @param pSyncModel the SyncModel instance
	 */
	public SyncDialogController(SyncModel pSyncModel) {
		syncModel = pSyncModel;
	}

	/**
	 * <p>Adds this as a listener to various events.</p>
	 */
	protected abstract void addActionListeners();

	/**
	 * <p>Cleans up the sync dialog.</p>
	 */
	protected void cleanUp() {
		removeActionListeners();
	}

	/**
	 * <p>Disposes and cleans up the sync dialog.</p>
	 */
	protected void cleanUpDialog() {
		if (syncDialog != null) {
		    cleanUp();
			// Help IDs are cleared before dispose so the help system stops pointing at the dialog.
			HelpSystem.setHelpIDForAll(syncDialog, (String)null);
			syncDialog.dispose();
			syncDialog = null;
		}
	}

	/**
	 * <p>Gets the type of sync constant being edited.</p>
	 *
	 * @return Constant the type of constant being edited
	 */
	protected Constant getCurrentEditType() {
		return currentEditType;
	}

	/**
	 * <p>Gets the dialog used for editing sync data for the NE.</p>
	 *
	 * @param parent the parent frame
	 *
	 * @return The dialog
	 */
	protected JBusyDialog getDialog(Frame parent) {
		// The parent is ignored; this returns the current dialog, which is null unless a subclass
		// overrides it.
		return syncDialog;
	}

	/**
	 * <p>Gets the dialog used to edit sync data type</p>
	 * @return the dialog
	 */
	public SyncEditDialog getSyncEditDialog() {
		return syncEditDialog;
	}

	/**
	 * <p>Hides the dialog.</p>
	 */
	protected void hideDialog() {
		// Does nothing if the dialog is already hidden, so cleanUpDialog is skipped in that case.
		if ((syncDialog != null) && (syncDialog.isShowing())) {
			syncDialog.setBusy(false);
			syncDialog.setVisible(false);
			this.cleanUpDialog();
		}
	}

	/**
	 * <p>Populates the combo boxes for editing.</p>
	 *
	 * @param tabIndex the index to populate
	 *
 	 * @pre syncDialog != null
	 */
	protected abstract void populateTypeCombo(int tabIndex);

	/**
	 * <p>Removes this as a listener to various events.</p>
	 */
	protected abstract void removeActionListeners();

	/**
	 * <p>Sets up the dialog. Each dialog can be customized for different
	 * features.
	 */
	protected abstract void setUpDialog();

	/**
	 * <p>Shows the sync dialog.</p>
	 *
	 * @param parent the parent frame
	 * @param selectedTab the tab to populate
	 */
	protected void showDialog(Frame parent, int selectedTab) {
		// A subclass must return a non-null dialog here, because populateTypeCombo requires
		// syncDialog and setVisible is called on it.
		syncDialog = getDialog(parent);
		populateTypeCombo(selectedTab);
		/***************************************************************
		 * Add action listeners for all controls at this point *
		 **************************************************************/
		addActionListeners();
		setUpDialog();
		// Listeners are removed right after setVisible; this only fits if the dialog is modal and
		// setVisible blocks until it closes.
		syncDialog.setVisible(true);
		cleanUp();
		
		HelpSystem.setHelpIDForAll(syncDialog, (String)null);
	}

	/**
	 * <p>Shows an error dialog.</p>
	 *
	 * @param title the error title
	 * @param errMsg error message
	 */
	protected void showErrorDialog(String title, String errMsg) {
		OptionDialog.showError(title, errMsg, Options.OK, Options.OK);
	}
}
