package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.Context;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
* Collection of methods containing logic for some basic operations.
*/
//TODO Log dialogs.
public class LoadUtilities {
    /**
	 * Maximum number of status messages.
	 */
	public static final int MAX_STATUS_MESSAGES = 500;
	/**
	 * The WarningDialogs currently opened by this class.
	 */
	private Vector<WarningDialog> openedDialogs;
	/**
	 * Reference to where the utilities methods should direct itself to in order to obtain specific information.
	 */
	private LoadUtilitiesI parent;
 /**
 * Constructor to the LoadUtilities class.
 * @param parent the object which this Utilities class should direct itself to in order to obtain specific information.
 */
	public LoadUtilities(LoadUtilitiesI parent) {
		this.openedDialogs = new Vector<WarningDialog>(3);
		this.parent = parent;
	}
	/**
	 * Removes external references within this class for garbage collection.
	 */
	public void cleanUp() {
		//Set references of incoming references to null:
		parent = null;
		// Remove any open dialogs:
		Iterator<WarningDialog> i = ((Vector<WarningDialog>)this.openedDialogs.clone()).iterator();
		while (i.hasNext()) {
			WarningDialog dialog = i.next();
			dialog.setVisible(false);
			openedDialogs.remove(dialog);
		}
	}
	/**
	 * Executes the code specified by the Runnable object instance provided in the Swing thread.
	 * If this method is already running in the Swing thread, the code will be executed immediately in the current thread.
	 * If this method is not running in the Swing thread, the code will be queued in the pending events in the Swing thread.
	 * @param runOnSwingThread the runnable to be run in the Swing thread.
	 * @see #runThisNotWithSwingThread(Runnable)
	 */
	public static void runThisOnSwingThread(Runnable runOnSwingThread) {
		if (SwingUtilities.isEventDispatchThread()) {
			runOnSwingThread.run();
		}
		else {
			SwingUtilities.invokeLater(runOnSwingThread);
		}
	}
	/**
	 * Executes the code specified by the Runnable object instance provided not in the Swing thread.
	 * If the caller is in the Swing thread, a new Thread will be created to run the Runnable provided.
	 * If the caller is not in the Swing thread, the current thread will be used to execute the target Runnable.
	 * @param runSeparateThread the runnable to be run.
	 * @see #runThisOnSwingThread(Runnable)
	 */
	public static void runThisNotWithSwingThread(Runnable runSeparateThread) {
		// On the event dispatch thread, the work runs on a new thread so the UI does not block; on
		// any other thread it runs inline, so the caller waits for it.
		if (SwingUtilities.isEventDispatchThread()) {
			// Run in a new thread:
			Thread thread = new Thread(runSeparateThread, "ReleaseManagementDelegateThread");
			thread.start();
		}
		else {
			// Run in this thread:
			runSeparateThread.run();
		}
	}
	/**
	 * Gets the AID to be used in the TL1 command.
	 * Returns the parameter specified if the parent is not available or if [All Shelves] or no shelf is selected.
	 * Returns "" if TIDc is not enabled or if the selected MemberShelf is not a consolidated shelf.
	 * Returns the AID of the selected MemberShelf otherwise.
	 * @param broadcastAID the non-consolidated AID.
	 * @return the AID to use.
	 */
	public String getOperationAid(String broadcastAID) {
		String aid = broadcastAID; //default
		if (this.parent == null) {
			return aid;
		}
		// When TIDc is off, no shelf AID is sent at all, whatever shelf is selected.
		if (this.parent.getModel().isTIDcEnabled() == false) {
			return "";
		}
		// Check if a consolidated aid would be used:
		MemberShelf selectedMS = this.parent.getCurrentMemberShelf();
		// A selected shelf that is not consolidated also gets an empty AID. The broadcast AID is
		// returned only for [All Shelves] or when no shelf is selected.
		if (selectedMS != null && selectedMS.isConsolidatedShelf() == false) {
			return "";
		}
		if (selectedMS != null && (selectedMS.isAllShelves() == false)) {
			aid = selectedMS.getAID();
		}
		return aid;
	}
	/**
	 * Return the number of expected responses based on whether the MemberShelf currently selected is [All Shelves] or not.
	 * @return 999 if [All Shelves] is selected and TIDc is enabled, 1 otherwise.
	 */
	public int getExpectedResponseCount() {
		if (this.parent == null) {
			return 1;
		}
		// Consolidated if possible:
		if (isCurrentShelfAll() && parent.getModel().isTIDcEnabled()) {
			// 999 is used as the expected response count for an [All Shelves] broadcast; every
			// other case expects exactly one response.
			return 999;
		}
		return 1; // i.e. no consolidation
	}
	/**
	 * Returns <code>true</code> if the parent's getCurrentMemberShelf() will return a [All Shelves] member shelf.
	 * @return <code>true</code> if a [All Shelves] member shelf is currently selected, <code>false</code> otherwise.
	 */
	public boolean isCurrentShelfAll() {
		if (this.parent == null) {
			return false;
		}
		MemberShelf ms = this.parent.getCurrentMemberShelf();
		if (ms == null) {
			return false;
		}
		return ms.isAllShelves();
	}
	/**
	 * Executes the given operation through the model outside the Swing thread, then updates the cursor in the Swing thread.
	 * @param operation the operation to execute.
	 */
	public void executeOperation(Operation operation) {
		if (operation == null) {
			return;
		}
		// The model runs the operation off the Swing thread, and the cursor is then refreshed back
		// on the Swing thread. If cleanUp clears the parent before the runnable runs, it does
		// nothing.
		final Runnable notWithSwing = new Runnable() {
			@Override
			public void run() {
				if (LoadUtilities.this.parent == null) {
					return;
				}
				LoadUtilities.this.parent.getModel().execute(operation);
				Runnable withSwing = new Runnable() {
					@Override
					public void run() {
						updateCursor();
					}
				};
				LoadUtilities.runThisOnSwingThread(withSwing);
			}
		};
		runThisNotWithSwingThread(notWithSwing);
	}
	/**
	 * Shows a warning dialog with an OK or Cancel option specifying the warning message provided, and waits for the user to press a button.
	 * @param warningMessage the warning message to show.
	 * @return <code>true</code> if OK button was pressed, and <code>false</code> otherwise.
	 */
	public boolean showConfirmationWarningDialog(String warningMessage) {
		if (this.parent == null) {
			return false;
		}
		// Both a Cancel press and a dialog that is closed or never shown count as not confirmed.
		Object response = displayDialog(this.parent.getTitle(), warningMessage, Options.OK_CANCEL, Options.cancel, WarningDialog.WARNING);
		if (response != null && Options.ok.equals(response)) {
			return true;
		}
		return false;
	}
	/**
	 * Shows a warning dialog with a Yes or No option specifying the warning message provided, and waits for the user to press a button.
	 * @param parentFrame the parent JFrame to which this dialog should be associated.
	 * @param warningMessage the warning message to show.
	 * @return <code>true</code> if Yes button was pressed, and <code>false</code> otherwise.
	 */
	public boolean showConfirmationWarningDialogYesNo(JFrame parentFrame, String warningMessage) {
		if (this.parent == null) {
			return false;
		}
		Object response = displayDialog(parentFrame, this.parent.getTitle(), warningMessage, Options.YES_NO, Options.no, WarningDialog.WARNING);
		if (response != null && Options.yes.equals(response)) {
			return true;
		}
		return false;
	}
	/**
	 * Displays an error dialog with the user error text of the given operation error.
	 * @param operationError the error to display.
	 */
	public void displayError(OperationError operationError) {
		// operationError must not be null; only its userErrorText is shown.
		displayError(operationError.userErrorText);
	}
	/**
	 * Displays an error dialog with the error message provided.
	 * The dialog is shown only if the application has been created and is visible.
	 * @param errorText the error String to display.
	 */
	public void displayError(String errorText) {
		if(this.parent == null) {
			return;
		}
		displayDialog(this.parent.getTitle(), errorText, Options.OK, Options.ok, WarningDialog.ERROR);
	}
	/**
	 * Displays a standard dialog with the caller-defined title, message, buttons labels and icon, and waits for the user to press a button.
	 * The first option is selected by default.
	 * @param title the desired window title.
	 * @param message the message to display in the dialog.
	 * @param options the labels to pass as options onto the WarningDialog.
	 * @param focus unused.
	 * @param icon the icon of the dialog.
	 * @return the option selected by the user, or <code>null</code> if the dialog was closed without clicking on any button or was not shown.
	 */
	public Object displayDialog(String title, String message, Object[] options, Object focus, ImageIcon icon) {
		if (this.parent == null) {
			return null;
		}
		Object selectedOption = null;
		// Add NE label to the error message for bayID supported NE
		String tid = "";
		Viking ne = this.parent.getNe();
		if (ne != null) {
			tid = ne.getId();
			if (ne.isBayIDSupported()) {
				message = ne.getErrorMessageForDisplay(message);
			}
		}
		// Add the NE TID to the dialog title
		final String separator = " - ";
		// The title becomes "title - TID". When the NE is absent, the TID is empty and the title
		// ends with " - ".
		StringBuilder newTitle = new StringBuilder(title.length() + separator.length() + tid.length());
		newTitle.append(title);
		newTitle.append(separator);
		newTitle.append(tid);
		// Check if dialogs should be displayed:
		if(this.parent.isApplicationCreated() && this.parent.isApplicationVisible()) {
			// options must hold at least one element, because options[0] is the default choice.
			WarningDialog dialog = new WarningDialog(Context.getFrame(this.parent.getApplication()), newTitle.toString(), message, options, options[0], icon);
			this.openedDialogs.add(dialog);
			// setVisible blocks until the dialog closes, so the selection is read only after the
			// user answers.
			dialog.setVisible(true);
			// Dialog is shown here:
			selectedOption = dialog.getSelectedOption();
			// The "CLOSED" value means the window was closed without a button, and it is reported
			// as null.
			if("CLOSED".equals(selectedOption)) {
				selectedOption = null;
			}
			// The dialog is tracked only while it is open, so cleanUp can hide any dialog still
			// showing.
			this.openedDialogs.remove(dialog);
			dialog.dispose();
			dialog = null;
		}
		return selectedOption;
	}
	/**
	 * Displays a standard dialog with the caller-defined parent frame, title, message, buttons labels and icon,
	 * and waits for the user to press a button. The first option is selected by default.
	 * @param parentFrame the parent frame to associate the window to.
	 * @param title the desired window title.
	 * @param message the message to display in the dialog.
	 * @param options the labels to pass as options onto the WarningDialog.
	 * @param focus unused.
	 * @param icon the icon of the dialog.
	 * @return the option selected by the user, or <code>null</code> if the dialog was closed without clicking on any button or was not shown.
	 */
	public Object displayDialog(JFrame parentFrame, String title, String message, Object[] options, Object focus, ImageIcon icon) {
		if (this.parent == null) {
			return null;
		}
		Object selectedOption = null;
		// Add NE label to the error message for bayID supported NE
		String tid = "";
		Viking ne = this.parent.getNe();
		if (ne != null) {
			tid = ne.getId();
			if (ne.isBayIDSupported()) {
				message = ne.getErrorMessageForDisplay(message);
			}
		}
		// Add the NE TID to the dialog title
		final String separator = " - ";
		StringBuilder newTitle = new StringBuilder(title.length() + separator.length() + tid.length());
		newTitle.append(title);
		newTitle.append(separator);
		newTitle.append(tid);
		// Check if dialogs should be displayed:
		if(this.parent.isApplicationCreated() && this.parent.isApplicationVisible()) {
			// Same flow as the frame-less overload, but the dialog is attached to the frame the
			// caller passes in.
			WarningDialog dialog = new WarningDialog(parentFrame, newTitle.toString(), message, options, options[0], icon);
			this.openedDialogs.add(dialog);
			dialog.setVisible(true);
			// Dialog is shown here:
			selectedOption = dialog.getSelectedOption();
			if("CLOSED".equals(selectedOption)) {
				selectedOption = null;
			}
			this.openedDialogs.remove(dialog);
			dialog.dispose();
			dialog = null;
		}
		return selectedOption;
	}
	/**
	 * Displays a non-resizable dialog with the caller-defined title, message, custom components, buttons labels and icon, and waits for the user to press a button.
	 * The first option is selected by default.
	 * @param title the desired window title.
	 * @param message the message to display in the dialog.
	 * @param components the custom components to show in the dialog.
	 * @param options the labels to pass as options onto the WarningDialog.
	 * @param focus unused.
	 * @param icon the icon of the dialog.
	 * @return the option selected by the user, or <code>null</code> if the dialog was closed without clicking on any button or was not shown.
	 */
	public Object displayDialog(String title, String message, Object[] components, Object[] options, Object focus, ImageIcon icon) {
		if (this.parent == null) {
			return null;
		}
		Object selectedOption = null;
		//NE address added to dialog title
		String tid = ""; 
		Viking ne = this.parent.getNe();
		if (ne != null) {
			tid = ne.getId();
			if (ne.isBayIDSupported()) {
				message = ne.getErrorMessageForDisplay(message);
			}
		}
		final String separator = " - "; 
		StringBuilder newTitle = new StringBuilder(title.length() + separator.length() + tid.length());
		newTitle.append(title);
		newTitle.append(separator);
		newTitle.append(tid);
		// Check if dialogs should be displayed:
		if(this.parent.isApplicationCreated() && this.parent.isApplicationVisible()) {
			// This overload passes custom components and disables resizing.
			WarningDialog dialog = new WarningDialog(Context.getFrame(this.parent.getApplication()), newTitle.toString(), message, components, options, options[0], icon, false);
			dialog.setResizable(false);
			this.openedDialogs.add(dialog);
			dialog.setVisible(true);
			/* The dialog is now created and displayed by the previous line of code.
			 * The following lines won't get run until dialog.setVisible(boolean) is returned (which is here, once the dialog has been closed). */
			selectedOption = dialog.getSelectedOption();
			if("CLOSED".equals(selectedOption)) {
				selectedOption = null;
			}
			this.openedDialogs.remove(dialog);
			dialog.dispose();
			dialog = null;
		}
		return selectedOption;
	}
	/**
	 * Shows activity in the application while it is visible and the retrieval is not done.
	 * Does nothing if the application has not been created.
	 */
	public void updateCursor() {
		if (this.parent == null) {
			return;
		}
		boolean applicationVisible = this.parent.isApplicationVisible();
		// The busy cursor is shown only while the application is visible and a retrieval is still
		// running.
		boolean retrievalInProgress = !this.parent.getModel().isRetrievalFinished();
		boolean doingSomething = (applicationVisible && retrievalInProgress);
		if (this.parent.isApplicationCreated()) {
			Context.showActivity(this.parent.getApplication(), doingSomething);
		}
	}
	/**
	 * Shows the given message in the application status bar, if the application has been created.
	 * @param statusMessage the message to show in the status panel.
	 */
	public void showStatus(String statusMessage) {
		if (this.parent == null || this.parent.isApplicationCreated() == false) {
			return;
		}
		Context.showStatus(this.parent.getApplication(), statusMessage);
	}
	/**
	 * Checks whether or not the selected shelf is in a state where it would be able to reply to commands.
	 * @return <code>true</code> if the selected shelf is in a state where it would be able to reply to commands.
	 */
	public boolean isSelectedShelfCommunicating() {
		if (this.parent == null) {
			return false;
		}
		if (this.parent.getModel().isTIDcEnabled() == false) {
			return true;
		}
		// Check that the MS is not in a broken state:
		MemberShelf selectedShelf = this.parent.getCurrentMemberShelf();
		if (selectedShelf == null) {
			return false;
		}
		if (selectedShelf.isAllShelves()) {
			return true; // [All Shelves] can always be queried.
		}
		return selectedShelf.isAvailable();
	}
	/**
	 * Gets the current release of the MS specified: Returns an empty String if the input MS is invalid.
	 * @param msAID the shelf from which to obtain the current release.
	 * @return the SWVER property of the shelf.
	 */
	public String getCurrentRelease(String msAID) {
		Integer shelfNumber = getShelfNumberFromAid(msAID);
		// getShelfNumberFromAid returns null when the AID has no shelf, and a null fails the
		// instanceof check, so an empty string is returned.
		if (!(shelfNumber instanceof Integer)) {
			return "";
		}
		// Unlike the other instance methods, this one does not guard against a null parent, so
		// calling it after cleanUp throws.
		MemberShelfModel msm = this.parent.getModel().getMemberShelfModel();
		if (msm == null) {
			return "";
		}
		MemberShelf memberShelf = msm.getMemberShelf(shelfNumber);
		if (memberShelf == null) {
			return "";
		}
		String currentRelease = memberShelf.getPropertyString("SWVER");
		return currentRelease;
	}
	/**
	 * Gets the current release of the MS specified: Returns an empty String if the input MS is invalid.
	 * @param model the LoadModel reference from which to find the MS list.
	 * @param msAID the shelf from which to obtain the current release.
	 * @return the SWVER property of the shelf.
	 */
	public static String getCurrentRelease(LoadModel model, String msAID) {
		Integer shelfNumber = getShelfNumberFromAid(msAID);
		if (!(shelfNumber instanceof Integer)) {
			return "";
		}
		MemberShelfModel msm = model.getMemberShelfModel();
		if (msm == null) {
			return "";
		}
		MemberShelf memberShelf = msm.getMemberShelf(shelfNumber);
		if (memberShelf == null) {
			return "";
		}
		String currentRelease = memberShelf.getPropertyString("SWVER");
		return currentRelease;
	}
	/**
	 * Returns the object specified if it is non-null, and returns an empty String otherwise.
	 * @param o the Object to check for null.
	 */
	public static Object checkNonNull(Object o) {
		if (o != null) {
			return o;
		}
		return "";
	}
	/**
	 * Gets the MemberShelf string from the provided AID.
	 * Returns the membershelf string in the form of "SHELF-12", for example, or empty String if no shelf can be read from the AID.
	 * @param aid the AID Object to Analyze.
	 * @return the MS String representation.
	 * @see #getShelfNumberFromAid(String)
	 */
	public static String getShelfStringFromAid(String aid) {
		Id id = new Id(aid, true);
		int shelfNumber = id.getShelfId();
		// Integer.MAX_VALUE is the value Id gives when the AID has no shelf.
		if (shelfNumber == Integer.MAX_VALUE) {
			return "";
		}
		return new StringBuilder("SHELF-").append(shelfNumber).toString();
	}
	/**
	 * Gets the MemberShelf number from the provided AID.
	 * @param aid the String to Analyze.
	 * @return the MS Integer representation, or <code>null</code> if no shelf can be read from the AID.
	 * @see #getShelfStringFromAid(String)
	 */
	public static Integer getShelfNumberFromAid(String aid) {
		Id id = new Id(aid, true);
		int shelfNumber = id.getShelfId();
		if (shelfNumber == Integer.MAX_VALUE) {
			return null;
		}
		return Integer.valueOf(shelfNumber);
	}
	/**
	 * Gets the slot number from the provided AID (e.g. "FP1.3.6").
	 * @param aid the String to Analyze.
	 * @return the slot number as integer, or <code>null</code> if no slot can be read from the AID.
	 * @see #getShelfNumberFromAid(String)
	 * @see #getShelfStringFromAid(String)
	 */
	public static Integer getSlotNumberFromAid(String aid) {
		Id id = new Id(aid, true);
		int slotNumber = id.getSlot();
		// A slot value of 0 is treated as meaning the AID holds no slot.
		if (slotNumber == 0) {
			return null;
		}
		return Integer.valueOf(slotNumber);
	}
	/**
	 * Gets an adjusted aid: If TIDc is enabled, it returns the AID provided. If not, it returns "".
	 * @param aid the input Port Aid.
	 * @return "" when TIDc is not enabled; the AID provided otherwise.
	 */
	public String getTIDcAdjustedAid(String aid) {
		// With no parent, the AID is returned unchanged.
		if (this.parent != null && this.parent.getModel().isTIDcEnabled() == false) {
			return ""; // i.e. providing specific TID address in non-TIDc mode is invalid.
		}
		return aid;
	}
	/**
	 * Drops the NE session if the condition description announces a restart of the logged-in shelf,
	 * and first shows a warning dialog if it is a cold restart.
	 * @param ne the NE concerned.
	 * @param msgAid the AID of the message.
	 * @param condDescr the condition description of the message.
	 */
	public static void checkForRestart(final Viking ne, String msgAid, final String condDescr) {
		if(condDescr == null || msgAid == null || ne == null) {
			return;
		}
		if(condDescr.toUpperCase().contains("RESTART WILL TAKE PLACE")) {
			int loggedInShelfNumber = ne.getShelfID();
			// An AID with no shelf, or a message shelf of 0,
			// is treated as applying to the logged-in shelf.
			Integer messageShelfNumber = getShelfNumberFromAid(msgAid);
			if(messageShelfNumber == null || loggedInShelfNumber == messageShelfNumber || messageShelfNumber == 0) {
				Runnable runNotSwingThread = new Runnable() {
					public void run() {
						try {
							// The pause gives the restart notice 3 seconds before the session is
							// dropped; an interruption just ends the wait early.
							Thread.sleep(3000L);
						}
						catch(InterruptedException ie) {
						}
						Runnable runOnSwingThread = new Runnable() {
							public void run() {
								// Only a cold restart shows the blocking warning. For any restart,
								// the session is dropped after the warning is dismissed.
								if(condDescr.toUpperCase().contains("COLD RESTART WILL TAKE PLACE")) {
									WarningDialog SPRestartWarningDialog = new WarningDialog(Context.getFrame(), "SP  Restart-" + ne.toString(),
										"The SP is going for invoke and the user is going to lose their connection with the system.\r\n"
										+ "A cold restart will take place. Please be patient.\r\n",
										Options.OK,
										OptionDialog.WARNING);
									SPRestartWarningDialog.setAlwaysOnTop(true);
									SPRestartWarningDialog.show();
									SPRestartWarningDialog = null;
								}
								ne.dropSession(true);
							}
						};
						runThisOnSwingThread(runOnSwingThread); 
					}
				};
				LoadUtilities.runThisNotWithSwingThread(runNotSwingThread);
			}
		}
	}
	/**
	 * @param msgAid the AID of the message.
	 * @param condDescr the condition description of the message.
	 * @see #checkForRestart(Viking, String, String)
	 */
	public void checkForRestart(String msgAid, String condDescr) {
		if(this.parent == null) {
			return;
		}
		checkForRestart(this.parent.getNe(), msgAid, condDescr);
	}
}
