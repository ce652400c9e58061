/*
 * Drives the upgrade management screen for ne. It creates an UpgradeView on first use and attaches
 * the button, table, combo box and shelf-selector listeners to it. It also registers model, event
 * and per-operation command listeners on the LoadModel taken from ne's ShelfModel. Button handlers
 * confirm with the user, build Check, Load, Invoke, Commit, Cancel, service pack or card restart
 * operations with an AID and an expected response count from LoadUtilities, record them in
 * runningOperations and execute them; the command listeners then post status text and drop
 * finished operations. Model events flow through updateView into reevaluateButtons, which sets
 * every control's enabled state from the NEStage of the selected shelf or of all shelves. The
 * expected order is construction, start (which builds the view and wires listeners), then cleanUp
 * or disconnect.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.NEUpgradeDepend;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.backuprestore.FileXferOperation;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilitiesI;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.server.app.releasemanagement.ModelChangedEvent;
import com.jalnovel.optical.viking.server.app.upgrade.ApplyServicePackOperation;
import com.jalnovel.optical.viking.server.app.upgrade.CancelUpgradeOperation;
import com.jalnovel.optical.viking.server.app.upgrade.CheckUpgradeOperation;
import com.jalnovel.optical.viking.server.app.upgrade.CommitUpgradeOperation;
import com.jalnovel.optical.viking.server.app.upgrade.InvokeUpgradeOperation;
import com.jalnovel.optical.viking.server.app.upgrade.LoadUpgradeOperation;
import com.jalnovel.optical.viking.server.app.upgrade.RemoveServicePackOperation;
import com.jalnovel.optical.viking.server.app.upgrade.RtrvCardUpgradeSWVersion;
import com.jalnovel.optical.viking.server.app.upgrade.UpgradeCardRestartOperation;
import com.jalnovel.optical.viking.server.app.upgrade.precheck.CommsNetmaskProvCheck;
import com.jalnovel.optical.viking.server.app.upgrade.precheck.IPStaticRouteData;
import com.jalnovel.optical.viking.server.app.upgrade.precheck.NetmaskProvCheckListenerI;
import com.jalnovel.optical.viking.util.EventListenerI;
import com.jalnovel.optical.viking.util.KeepAliveSender;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.initialize.RestartAdapter;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.jcip.annotations.GuardedBy;

/**
 * Implements Application for the hosting frame, EventListenerI to receive shelf condition events
 * from the model, LoadUtilitiesI because the shared LoadUtilities helper is built with this
 * controller, and NetmaskProvCheckListenerI to receive the comms pre-check result.
 */
public final class UpgradeController implements Application, EventListenerI,
		LoadUtilitiesI, NetmaskProvCheckListenerI {

	/**
	 * Set from the shelf selector by the Load and Cancel handlers and by reevaluateButtons.
	 * isReleaseSupportedforAlarms and isSaveReportSupported read it without a null check, so one
	 * of those setters must have run before them.
	 */
	private MemberShelf currentShelf = null;
	/**
	 * Created lazily by getConnection on the first Save Report to an ftp or sftp URL on this host,
	 * and reused afterwards.
	 */
	private FileTransfer connection = null;

	private HashMap<String, Vector<String>> slotUpgradeTableData = null;
	public static String FPGA_AVAILABLE = "FPGA Upgrade Available";
	/**
	 * A new inventory window is created on each press of the View FPGA Inventory button; cleanUp
	 * drops the reference.
	 */
	private UpgradeManagementInventoryTerminal terminal;
	/**
	 * Replaced by LoadButtonListener each time the selection's release allows choosing a release
	 * backup.
	 */
	private ReleaseBackupController releaseBackupCntrl;
	/**
	 * Backup picked in the ReleaseBackupController. executeLoadUpgrade passes it to
	 * LoadUpgradeOperation when it is non-null and then resets it to null, so a choice applies to
	 * a single load.
	 */
	public String releaseBackup = null;



	/**
	 * Returns null until the Load button has run for a selection whose release supports release
	 * backups.
	 */
	public ReleaseBackupController getReleaseBackupDgCntrl() {
		return releaseBackupCntrl;
	}

	/**
	 * Handles shelf selections.
	 */
	private ShelfSelectorListenerI shelfSelectorListener = new ShelfSelectorListenerI() {
		// Reloads the tables for the new shelf, then picks what the status scroll pane shows. On
		// tab index 1 it shows the feature status table with Clear disabled, unless the log
		// terminal is showing; on any other tab it shows the status text area with Clear enabled.
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			updateView();

			int selectedIndex = view.getTabbedPane().getSelectedIndex();
			if (selectedIndex == 1) {
				if (view.getLogTerminal() != null
						&& view.getLogTerminal().isShowing()) {
					view.getStatusPanel().getScrollPane()
							.setViewportView(
									view.getStatusPanel().getStatusTextArea());
				} else {
					view.getStatusPanel()
							.getScrollPane()
							.setViewportView(view.getFeatureStatusTable());
					view.getStatusPanel().getClearStatusButton()
							.setEnabled(false);
				}

			} else {
				view.getStatusPanel().getScrollPane().setViewportView(
						view.getStatusPanel().getStatusTextArea());
				view.getStatusPanel().getClearStatusButton().setEnabled(true);
			}
		}

		public void shelfAdded(MemberShelf shelfAdded) {
		}

		public void shelfChanged(MemberShelf shelf) {
		}

		public void shelfRemoved(MemberShelf shelfRemoved) {
		}

		// shelfGOA and shelfLOA both recompute the buttons, because reevaluateButtons disables the
		// operation controls whenever utils.isSelectedShelfCommunicating returns false.
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			reevaluateButtons();
		}

		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			reevaluateButtons();
		}
	};

	/**
	 * Created by getViewInstance and set to null by cleanUp. Several methods read this field
	 * directly rather than through getViewInstance, so they rely on the view already existing.
	 */
	public UpgradeView view;
	/**
	 * False for read-only security. In that case addListenersToModelAndView wires only the refresh
	 * button and the shelf selector, and reevaluateButtons disables Check, Load, Invoke, Commit,
	 * Cancel, Apply and Remove.
	 */
	private final boolean isAuthorized;
	/**
	 * Comes from ne's ShelfModel. The constructor rejects a null model, so later code uses it
	 * without checks.
	 */
	private final LoadModel model;

	private class LoadModelListener implements
			ModelListenerI<ModelChangedEvent, LoadModel> {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Upgrade Management should ignore any notify from objects other than
		 * its LoadModel
		 */
		public void modelChanged(LoadModel notifyingModel,
				ModelChangedEvent modelChangedEvent) {
			// Notifications from any other LoadModel instance are ignored; the comparison is by
			// identity, not equals.
			if (notifyingModel != model) {
				return;
			}

			updateView();
			// After the view update, runningOperations is cleared once the model reports that
			// nothing is in progress.
			checkRunningOperations();
		}

		public void modelDisposed(LoadModel aModel, Object obj) {
		}

		/**
		 * A refresh result that is an OperationErrorHash or a String counts as a failure: its text
		 * is shown as an error and the failure status is posted. Any other value, null included,
		 * is reported as success. Status is posted only while the application is visible, but the
		 * view update and the running-operation check happen regardless.
		 */
		public void modelRefreshed(LoadModel aModel, Object obj) {
			updateView();
			if (isApplicationVisible()) {
				if (obj instanceof OperationErrorHash || obj instanceof String) {
					utils.showStatus(UpgradeResource.RETRIEVE_ALL_FAILURE);
					utils.displayError(obj.toString());
					view.getStatusPanel().showStatus(
							UpgradeResource.RETRIEVE_ALL_FAILURE);

				} else {
					utils.showStatus(UpgradeResource.RETRIEVE_ALL_SUCCESS);
					view.getStatusPanel().showStatus(
							UpgradeResource.RETRIEVE_ALL_SUCCESS);
				}
			}
			checkRunningOperations();
		}

		/**
		 * The failure status appears only while visible, but an error carried as an
		 * OperationErrorHash or String is displayed even when the application is hidden. Unlike
		 * modelChanged, runningOperations is not rechecked here.
		 */
		public void modelError(LoadModel aModel, Object obj) {
			updateView();
			if (isApplicationVisible()) {
				utils.showStatus(UpgradeResource.RETRIEVE_ALL_FAILURE);
				view.getStatusPanel().showStatus(
						UpgradeResource.RETRIEVE_ALL_FAILURE);
			}
			if (obj instanceof OperationErrorHash || obj instanceof String) {
				utils.displayError(obj.toString());
			}
		}
	}

	/**
	 * Inventory changes and refreshes rebuild the view; dispose and error notifications are
	 * ignored.
	 */
	private class InventoryModelListener implements ModelListenerI {
		public void modelChanged(Object aModel, Object obj) {
			updateView();
		}

		public void modelDisposed(Object aModel, Object obj) {
		}

		public void modelRefreshed(Object aModel, Object obj) {
			updateView();
		}

		public void modelError(Object aModel, Object obj) {
		}
	}

	/**
	 * Base for the per-operation command listeners. Each subclass supplies its started, completed
	 * and failed status texts. The public callbacks forward to the package-private rel* methods
	 * through LoadUtilities.runThisOnSwingThread, so subclasses override those hooks rather than
	 * the callbacks.
	 */
	private abstract class UpgradeManagementCommandListener implements
			CommandListenerI {

		private final String startedMsg;
		private final String completionMsg;
		private final String failureMsg;

		UpgradeManagementCommandListener(String inProgressMsg,
				String completionMsg, String failureMsg) {
			this.startedMsg = inProgressMsg;
			this.completionMsg = completionMsg;
			this.failureMsg = failureMsg;
		}

		public void operationStarted(final Operation operation,
				final Object obj) {
			Runnable runOnSwingThread = new Runnable() {
				public void run() {
					relOperationStarted(operation, obj);
				}
			};
			LoadUtilities.runThisOnSwingThread(runOnSwingThread);
		}

		void relOperationStarted(Operation operation, Object obj) {
			addStatusMessage(startedMsg);
			utils.showStatus(startedMsg);
			view.getStatusPanel().showStatus(startedMsg);
			utils.updateCursor();
		}

		/**
		 * Like operationCompleted, operationFailed and operationCancelled, this callback is final;
		 * only operationStarted can be overridden directly, and subclasses here override just the
		 * rel* hooks.
		 */
		public final void operationProgress(final Operation operation,
				final String progressText, final Object obj) {
			Runnable runOnSwingThread = new Runnable() {
				public void run() {
					relOperationProgress(operation, progressText, obj);
				}
			};
			LoadUtilities.runThisOnSwingThread(runOnSwingThread);
		}

		/**
		 * Progress surfaces only errors carried as an OperationErrorHash; the progress text itself
		 * is not shown.
		 */
		void relOperationProgress(Operation operation, String msg, Object obj) {
			if (obj instanceof OperationErrorHash) {
				utils.displayError(obj.toString());
			}
			utils.updateCursor();
		}

		public final void operationCompleted(final Operation operation,
				final Object obj) {
			// The operation is removed at once on the calling thread, before the Swing hand-off,
			// relying on the Vector's own locking.
			runningOperations.remove(operation);

			Runnable runOnSwingThread = new Runnable() {
				public void run() {
					relOperationCompleted(operation, obj);
				}
			};
			LoadUtilities.runThisOnSwingThread(runOnSwingThread);
		}

		/**
		 * A finished commit first releases its entry in commitInProgress, so reevaluateButtons can
		 * enable Commit again for that shelf.
		 */
		void relOperationCompleted(Operation operation, Object obj) {
			if (operation instanceof CommitUpgradeOperation) {
				updateCommitProgressSet(operation);
			}

			addStatusMessage(completionMsg);
			utils.showStatus(completionMsg);
			utils.updateCursor();
			view.getStatusPanel().showStatus(completionMsg);
		}

		/**
		 * An empty AID clears the whole set; any other AID removes only that entry. Both the
		 * completion and the failure path call this, so a failed commit does not leave Commit
		 * blocked.
		 */
		private void updateCommitProgressSet(Operation operation) {
			if ((((CommitUpgradeOperation) operation)).getAID().equals("")) {
				commitInProgress.clear();
			} else {
				commitInProgress
						.remove(((CommitUpgradeOperation) operation).getAID());
			}
		}

		public final void operationFailed(final Operation operation,
				final OperationError operationError, final Object obj) {
			runningOperations.remove(operation);

			Runnable runOnSwingThread = new Runnable() {
				public void run() {
					relOperationFailed(operation, operationError, obj);
				}
			};
			LoadUtilities.runThisOnSwingThread(runOnSwingThread);
		}

		/**
		 * For error detail, an OperationErrorHash in obj is preferred over operationError. When
		 * neither is present, only the failure status text is shown.
		 */
		void relOperationFailed(Operation operation,
				OperationError operationError, Object obj) {
			addStatusMessage(failureMsg);
			utils.showStatus(failureMsg);
			view.getStatusPanel().showStatus(failureMsg);
			utils.updateCursor();

			if (operation instanceof CommitUpgradeOperation) {
				updateCommitProgressSet(operation);
			}

			if (obj instanceof OperationErrorHash) {
				utils.displayError(obj.toString());
			} else if (operationError != null) {
				utils.displayError(operationError);
			}
		}

		public final void operationCancelled(final Operation operation,
				final Object obj) {
			runningOperations.remove(operation);

			Runnable runOnSwingThread = new Runnable() {
				public void run() {
					relOperationCancelled(operation, obj);
				}
			};
			LoadUtilities.runThisOnSwingThread(runOnSwingThread);
		}

		/**
		 * A cancelled operation only resets the cursor; no status message is added.
		 */
		void relOperationCancelled(Operation operation, Object obj) {
			utils.updateCursor();
		}
	}

	/**
	 * Handles UpgradeCardRestartOperation, as registered in addListenersToModelAndView, using the
	 * card restart texts. After success it refreshes the model so the slot table is reloaded.
	 */
	private class ApplyFPGAOperationListener extends
			UpgradeManagementCommandListener {

		private ApplyFPGAOperationListener() {
			super(UpgradeResource.CARD_RESTART_INPROGRESS,
					UpgradeResource.CARD_RESTART_PASS,
					UpgradeResource.CARD_RESTART_FAIL);
		}

		void relOperationCompleted(Operation operation, Object obj) {
			super.relOperationCompleted(operation, obj);

			refresh();
		}
	}

	private class CheckOperationListener extends
			UpgradeManagementCommandListener {

		private CheckOperationListener() {
			super(UpgradeResource.PERFORM_PRECHECKS,
					UpgradeResource.PERFORM_PRECHECKS_COMPLETED,
					UpgradeResource.STATUS_AREA_PERFORM_PRECHECKS_FAILED);
		}
	}

	/**
	 * A successful commit triggers refresh, so the new shelf states reach reevaluateButtons.
	 */
	private class CommitOperationListener extends
			UpgradeManagementCommandListener {

		private CommitOperationListener() {
			super(UpgradeResource.PERFORM_COMMIT,
					UpgradeResource.PERFORM_COMMIT_COMPLETED,
					UpgradeResource.STATUS_AREA_PERFORM_COMMIT_FAILED);
		}

		void relOperationCompleted(Operation operation, Object obj) {
			super.relOperationCompleted(operation, obj);

			refresh();
		}
	}

	private class CancelOperationListener extends
			UpgradeManagementCommandListener {

		private CancelOperationListener() {
			super(UpgradeResource.PERFORM_CANCEL,
					UpgradeResource.PERFORM_CANCEL_COMPLETED,
					UpgradeResource.STATUS_AREA_PERFORM_CANCEL_FAILED);
		}
	}

	/**
	 * Decides whether the session must be dropped after an invoke. The operation's user object,
	 * set by InvokeButtonListener from doesCommandAffectLoggedInShelf, is a Boolean that says
	 * whether the logged-in shelf was targeted. SlotInvokeButtonListener sets no user object.
	 */
	private class InvokeOperationListener extends
			UpgradeManagementCommandListener {

		private InvokeOperationListener() {
			super(UpgradeResource.PERFORM_INVOKE,
					UpgradeResource.PERFORM_INVOKE_COMPLETED,
					UpgradeResource.STATUS_AREA_PERFORM_INVOKE_FAILED);
		}

		/**
		 * During progress, an error hash whose text lacks the logged-in shelf's AID also drops the
		 * session, and so does a null obj. For example, with shelf ID 3 the text is searched for
		 * SHELF-3.
		 */
		void relOperationProgress(Operation operation, String msg, Object obj) {
			super.relOperationProgress(operation, msg, obj);

			Object userObj = operation.getUserObject();
			if (userObj instanceof Boolean) {
				Boolean firstInvokeRequestedLoggedInShelf = (Boolean) userObj;
				if (!firstInvokeRequestedLoggedInShelf) {
					// This is not an issue
					return;
				}

				// Some operation has failed
				if (obj instanceof OperationErrorHash) {
					String loggedInShelfAid = "SHELF-" + ne.getShelfID();
					boolean loggedInShelfFailed = (obj.toString()
							.contains(loggedInShelfAid));
					if (!loggedInShelfFailed) {
						dropSession();
					}
				} else if (obj == null) {
					dropSession();
				}
			}
		}

		/**
		 * On completion, a null obj drops the session. An error hash drops it only when the text
		 * does not contain "SHELF-" plus ne.getShelfID(). A false user object skips both cases.
		 */
		void relOperationCompleted(Operation operation, Object obj) {
			super.relOperationCompleted(operation, obj);

			Object userObj = operation.getUserObject();
			if (userObj instanceof Boolean) {
				Boolean firstInvokeRequestedLoggedInShelf = (Boolean) userObj;
				if (!firstInvokeRequestedLoggedInShelf) {
					// This is not an issue
					return;
				}

				// All operations have succeeded
				if (obj == null) {
					dropSession();
				}
				// Some operation has failed
				else if (obj instanceof OperationErrorHash) {
					String loggedInShelfAid = "SHELF-" + ne.getShelfID();
					boolean loggedInShelfFailed = (obj.toString()
							.contains(loggedInShelfAid));
					if (!loggedInShelfFailed) {
						dropSession();
					}
				}
			}
		}

		/**
		 * Sleeps 3 seconds on a non-Swing thread, so the UI keeps running, then calls
		 * ne.dropSession(true) on the Swing thread. ne is rechecked there because cleanUp sets it
		 * to null; an interrupted sleep simply proceeds.
		 */
		private void dropSession() {
			Runnable runNotSwingThread = new Runnable() {
				public void run() {
					try {
						// Wait before dropping the session
						Thread.sleep(3000);
					} catch (InterruptedException ex) {
					}

					Runnable runOnSwingThread = new Runnable() {
						public void run() {
							if (ne == null) {
								return;
							}
							ne.dropSession(true);
						}
					};
					LoadUtilities.runThisOnSwingThread(runOnSwingThread);
				}
			};
			LoadUtilities.runThisNotWithSwingThread(runNotSwingThread);
		}
	}

	private class LoadOperationListener extends
			UpgradeManagementCommandListener {

		private LoadOperationListener() {
			super(UpgradeResource.PERFORM_LOAD,
					UpgradeResource.PERFORM_LOAD_COMPLETED,
					UpgradeResource.STATUS_AREA_PERFORM_LOAD_FAILED);
		}
	}

	/**
	 * Registered for ApplyServicePackOperation and reports it with the IXP apply texts.
	 */
	private class ApplyOperationListener extends
			UpgradeManagementCommandListener {

		private ApplyOperationListener() {
			super(UpgradeResource.IXP_APPLY_PRECHECKS,
					UpgradeResource.IXP_APPLY_COMPLETED,
					UpgradeResource.IXP_STATUS_AREA_APPLY_FAILED);
		}
	}

	/**
	 * Registered for RemoveServicePackOperation and reports it with the IXP remove texts.
	 */
	private class RemoveOperationListener extends
			UpgradeManagementCommandListener {

		private RemoveOperationListener() {
			super(UpgradeResource.IXP_REMOVE_PRECHECKS,
					UpgradeResource.IXP_REMOVE_COMPLETED,
					UpgradeResource.IXP_STATUS_AREA_REMOVE_FAILED);
		}
	}

	private class CheckButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Runs the comms pre-check when required before executing a
		 * CheckUpgradeOperation
		 */
		public void actionPerformed(ActionEvent event) {
			// If the pre-check cannot start (executePreCheck returns false), the user may still go
			// ahead after a warning, and cleanup follows at once. If it starts, nothing more
			// happens here: the check upgrade is launched later from netmaskProvCheckCompleted.
			if (isPreCheckRequired()) {
				boolean loadUpgradeOperation = false;
				if (!executePreCheck(loadUpgradeOperation)) {
					preCheckFailed();
					String msg = UpgradeResource.DIALOG_COMM_CHECK_FAILED_UPGRADE;
					if (utils.showConfirmationWarningDialog(msg)) {
						executeCheckUpgrade();
					}
					preCheckCleanup();
				}
			} else {
				executeCheckUpgrade();
			}
		}
	}

	/**
	 * Protocols accepted for remembered Save Report URLs; setViewFromUrlInPref skips preference
	 * entries with any other protocol.
	 */
	final String ftp = "ftp";
	final String sftp = "sftp";
	/**
	 * Builds a new two-element list on every call.
	 */
	private ArrayList<String> getSupportedURLProtocols() {
		List<String> ar = new ArrayList<String>();
		ar.add(ftp);
		ar.add(sftp);
		return (ArrayList<String>) ar;
	}

	private class SaveReportButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			showDialog();
		}
	}
	/**
	 * Save Report dialog, built once by getDialog and reused on later openings.
	 */
	private SaveReportDownload dialogObject;
	/**
	 * Preference key under which remembered Save Report URLs are stored with their passwords
	 * emptied; setViewFromUrlInPref reads them back.
	 */
	private AppPrefListData certPref = new AppPrefListData("Certificate",
			"URLList");
	/**
	 * Static, so a single value is shared by all UpgradeController instances; rememberURL writes
	 * it.
	 */
	private static String lastUrl = null;
	private boolean isOkClicked = false;

	/**
	 * For an ftp or sftp URL on this host, a local file transfer connection is started first, a
	 * keep-alive sender is begun for ne, and the command is sent after 2 seconds. Any other URL is
	 * sent with no delay. A failed connection shows an error titled Save Report ("Connection
	 * Error" for sftp) and sends nothing.
	 */
	private void handleSaveReportAction(final URLModel url) {
		final int wait;
		if (("ftp".equals(url.getProtocol()) || ("sftp".equals(url
				.getProtocol())))
				&& isThisHost(url.getHost())) {
			boolean ok = getConnection().startConnection(url.getProtocol(),
					url.getId(), url.getPassword(), url.getPort(), 1);
			if (ok) {
				KeepAliveSender.getInstance().start(ne);

			} else if (!ok) {
				String title = "Save Report";
				if ("sftp".equals(url.getProtocol())) {
					displayErrorDialog(title, "Connection Error");
				} else {
					displayErrorDialog(title, "Error");
				}
				return;
			}
			wait = 2;
		} else {
			wait = 0;
		}

		// wait a bit and send command
		Timer timer = new Timer(wait * 1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SendSaveReportCommand(url);
			}

		});
		// A one-shot Swing timer, so SendSaveReportCommand runs once on the Swing thread after 0
		// or 2000 ms.
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Created on first use and kept, so later reports reuse the same FileTransfer.
	 */
	private FileTransfer getConnection() {
		if (connection == null) {
			connection = new FileTransfer(this);
		}
		return connection;
	}

	/**
	 * The shelf AID is read from the selector when the timer fires, not when OK was pressed.
	 */
	private void SendSaveReportCommand(final URLModel url) {
		SaveReportCommand cmd = new SaveReportCommand(this,
				getSelectedShelfAID(), ne, url);
		cmd.send();
	}

	/**
	 * Callback from SaveReportCommand. A reply of COMPLD in any letter case shows success and
	 * hides the dialog. Otherwise an error dialog appears only when both errorDescription and
	 * stringTolog are non-null; any other reply is silent and leaves the dialog open.
	 */
	public void receivedData(SaveReportCommand savereportcommand, String data,
			String stringTolog, String errorDescription) {

		if ("COMPLD".equalsIgnoreCase(data)) {
			displayInfoDialog("Command Successful",
					"Command Successfully Sent");
			getDialog().setVisible(false);
		} else if (errorDescription != null && stringTolog != null) {
			displayErrorDialog("Command Failed", errorDescription);

		}

	}

	/**
	 * The title gets ne's id appended by addTidToTitle, and the dialog is disposed once show
	 * returns.
	 */
	private void displayInfoDialog(String title, String message) {
		Object[] options = Options.OK;
		title = addTidToTitle(title);
		WarningDialog dlog = new WarningDialog(Context.getFrame(), title,
				message, options, options[0], WarningDialog.INFO, false);
		dlog.show();
		dlog.dispose();
		dlog = null;
	}

	/**
	 * Does nothing when the dialog has no URL panel. Otherwise it records lastUrl, puts the URL
	 * first in the dialog's list through insertUrlFirstNoDuplicate, and stores a copy in
	 * preferences with the password emptied.
	 */
	private void rememberURL(URLModel url) {
		if (dialogObject.getUrlPanel() == null) {
			return;
		}

		lastUrl = url.getUrl();
		dialogObject.getUrlPanel().insertUrlFirstNoDuplicate(url);

		// strip password from url before adding to pref
		URLModel urlNoPw = new URLModel(url.getUrl());
		urlNoPw.setPassword("");

		ApplicationPreferencesI pref = Context.getPreferencesServices();
		pref.addListValue(certPref, urlNoPw.getUrl());
	}

	/**
	 * On first use it builds the dialog and sets DO_NOTHING_ON_CLOSE, so getWindowListener alone
	 * decides whether closing hides it. It then loads remembered URLs. dialogObject is assigned
	 * before setViewFromUrlInPref runs, so that method's getDialog calls return this instance
	 * instead of building another.
	 */
	private SaveReportDownload getDialog() {
		if (dialogObject == null) {

			dialogObject = new SaveReportDownload(Context.getFrame(this),
					ne);
			dialogObject.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			dialogObject.addWindowListener(getWindowListener());
			setViewFromUrlInPref();
		}
		return dialogObject;
	}

	/**
	 * Shows the dialog.
	 */
	public void showDialog() {
		try {
			removeDownloadDialogListeners();
			addDownloadDialogListeners();
			WidgetUtilities.centerWindowParent(getDialog());
			getDialog().setVisible(true);

		} catch (Exception ex) {
			ex.printStackTrace();
			dialog = null;
		}
	}

	private void addDownloadDialogListeners() {
		getDialog().getOkButton().addActionListener(getOKListener());
		getDialog().getCancelButton().addActionListener(getCancelListener());
	}

	/**
	 * Removes the current listener objects and forgets them, so the next getOKListener or
	 * getCancelListener call builds new ones.
	 */
	public void removeDownloadDialogListeners() {
		if (dialogObject != null) {
			dialogObject.getOkButton().removeActionListener(getOKListener());
			dialogObject.getCancelButton()
					.removeActionListener(getCancelListener());
		}
		okListener = null;
		cancelListener = null;
	}

	/**
	 * Cancel only hides the dialog; the dialog object and its URL list are kept for the next
	 * opening.
	 */
	private ActionListener getCancelListener() {
		if (cancelListener == null) {
			cancelListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getDialog().setVisible(false);
				}
			};
		}
		return cancelListener;
	}

	private ActionListener okListener;
	/**
	 * The OK flow rejects a blank URL, validates local ftp ports with isPathValid, remembers the
	 * URL and starts the save. A RuntimeException is printed and clears the dialog's busy flag;
	 * any other Throwable is only printed.
	 */
	private ActionListener getOKListener() {
		if (okListener == null) {
			okListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand() == "OK") {
						try {
							isOkClicked = true;
							URLModel url = dialogObject.getUrlPanel()
									.getUrl();
							if (url.getUrl().trim().equals("")) {
								displayErrorDialog(
										"",
										"URL is empty, Please provide the path to download/Save the report.");
								return;
							}

							// isPathValid returns false without a message, so the dialog just
							// stays open for another attempt.
							if (!isPathValid(url)) {
								return;
							}

							rememberURL(url);

							handleSaveReportAction(url);

						} catch (RuntimeException e1) {

							handleException(e1);
							if (dialogObject != null) {
								dialogObject.setBusy(false);

							}
						} catch (Throwable th) {
							th.printStackTrace();
						}
					} // End action "OK"
				}
			}; // End action adapter
		} // End action listener.
		return okListener;

	}

	private void handleException(RuntimeException e) {
		e.printStackTrace(System.err);
	}


	private ActionListener cancelListener;
	private WindowAdapter dialogWindowListener;
	/**
	 * Closing from the window frame hides the dialog only while it is not busy; together with
	 * DO_NOTHING_ON_CLOSE from getDialog, the dialog stays open while busy.
	 */
	private WindowAdapter getWindowListener() {
		if (dialogWindowListener == null) {
			dialogWindowListener = new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					try {
						if (!getDialog().isBusy()) {
							getDialog().setVisible(false);
						}

					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
		}
		return dialogWindowListener;
	}

	/**
	 * Adds remembered URLs that are Strings with an ftp or sftp protocol. Nulls, non-String
	 * entries and other protocols are skipped, and a missing list adds nothing.
	 */
	private void setViewFromUrlInPref() {
		ApplicationPreferencesI pref = Context.getPreferencesServices();

		@SuppressWarnings("unchecked")
		Collection<Object> urlColl = (Collection<Object>) pref.getList(certPref);
		if (urlColl == null) {
			return;
		}
		Iterator<Object> urlIter = urlColl.iterator();

		while (urlIter.hasNext()) {
			Object urlString = urlIter.next();
			if (urlString == null || !(urlString instanceof String)) {
				continue; // avoid adding a null object to the URL list
			}

			URLModel newModel = new URLModel((String) urlString);
			// Add only the URLs with a supported protocol
			String protocol = newModel.getProtocol();

			if (getSupportedURLProtocols().contains(protocol)) {
				getDialog().addUrl(newModel);
			}
		}
	}

	/*
	 * Validates the URL based on the protocol. For ftp on the current host the
	 * port must be given and either be free or have a service running on it.
	 */
	private boolean isPathValid(URLModel url) {
		if (!isThisHost(url.getHost())) {
			// if not on this host dont do any check
			return true;
		} else {
			if (ftp.equals(url.getProtocol())) {
				// Cases for an ftp URL on this host: an empty port gives false; a free port gives
				// true; a busy port gives true only if a service answers on it. sftp on this host
				// skips these checks and passes. A non-numeric port makes Integer.valueOf throw
				// NumberFormatException, which the OK listener's RuntimeException handler catches.
				if (!url.getPort().isEmpty()) {

					if (!FileXferOperation.isPortFreeAccess(Integer.valueOf(url
							.getPort()))) {
						if (FileXferOperation
								.isServiceRunningOnPortAccess(Integer
										.valueOf(url.getPort()))) {
							return true;
						} else {
							return false;
						}
					}

				} else {
					return false;
				}
			}
		}
		return true;
	}

	private boolean isThisHost(String host) {
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			if (localHost.getHostName().compareToIgnoreCase(host) == 0) {
				return true;
			} else {
				InetAddress[] addresses = InetAddress.getAllByName(localHost
						.getHostName());
				InetAddress address;

				for (int i = 0; i < addresses.length; ++i) {
					address = addresses[i];
					if (address.getHostAddress().compareTo(host) == 0) {
						return true;
					}
				}
			}
		} catch (UnknownHostException ex) {
			return false;
		} catch (SecurityException ex) {
			return false;
		}
		return false;
	}

	/**
	 * Same as displayInfoDialog but with the ERROR dialog type.
	 */
	private void displayErrorDialog(String title, String message) {
		Object[] options = Options.OK;
		title = addTidToTitle(title);
		WarningDialog dlog = new WarningDialog(Context.getFrame(), title,
				message, options, options[0], WarningDialog.ERROR, false);
		dlog.show();
		dlog.dispose();
		dlog = null;
	}

	/**
	 * Appends " - " and ne's id. For example, "Save Report" with id ABC becomes "Save Report -
	 * ABC". With ne null the separator is still appended, followed by an empty id.
	 */
	private String addTidToTitle(String title) {
		String tid = "";
		if (ne != null) {
			tid = ne.getId();
		}
		String separator = " - ";
		StringBuilder newTitle = new StringBuilder(title.length()
				+ separator.length() + tid.length());
		return newTitle.append(title).append(separator).append(tid).toString();
	}



	private class LoadButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Lets the user pick a release backup where supported and runs the
		 * comms pre-check when required before executing a
		 * LoadUpgradeOperation
		 */
		public void actionPerformed(ActionEvent event) {
			boolean allSelected = false ;
			boolean releaseBckupSupported = false;
			// Release backups are offered when the release of ne (for the All selection) or of the
			// selected shelf is 12 with sub-release 72 or more, or 14 and above. For example,
			// 12.72 and 14.0 show the backup dialog, while 12.70 and 13.0 do not.
			currentShelf = view.getShelfSelector().getSelectedShelf();
			if (currentShelf.toString().equalsIgnoreCase("All")) {
				allSelected = true;
				if ((ne.getReleaseObject().getRelease() == 12 && ne.getReleaseObject()
						.getSubRelease() >= 72)
						|| ne.getReleaseObject().getRelease() >= 14 ) {
					releaseBckupSupported = true;
				}
			} else if (!allSelected) {
				if ((currentShelf.getRelease() == 12 && currentShelf
						.getSubRelease() >= 72)
						|| currentShelf.getRelease() >= 14 ) {
					releaseBckupSupported = true;
				}
			}

			// The selected backup and cancel flag are read right after createUI returns; a cancel
			// there abandons the load before any pre-check.
			if(releaseBckupSupported) {
				releaseBackupCntrl = new ReleaseBackupController(ne);
				releaseBackupCntrl.createUI();
				releaseBackup = releaseBackupCntrl.getSelectedReleaseBackup();
				if (releaseBackupCntrl.cancelClicked)
					return;
			}

			// On the pre-check path, releaseBackup stays in the field until executeLoadUpgrade
			// runs from netmaskProvCheckCompleted, which then clears it.
			if (isPreCheckRequired()) {
				boolean loadUpgradeOperation = true;
				if (!executePreCheck(loadUpgradeOperation)) {
					preCheckFailed();
					String msg = UpgradeResource.DIALOG_COMM_CHECK_FAILED_UPGRADE;
					if (utils.showConfirmationWarningDialog(msg)) {
						executeLoadUpgrade();
					}
					preCheckCleanup();
				}
			} else {
				executeLoadUpgrade();
			}

		}
	}

	private class ApplyFPGAListener implements ActionListener {

		/**
		 * {@inheritDoc}
		 * <p>
		 * Displays a confirmation dialog before executing a
		 * UpgradeCardRestartOperation
		 */
		public void actionPerformed(ActionEvent e) {
			String finalMessage;

			String tempMsg = RestartAdapter.resources
					.getString("Restart.coldTrafficMsgForVSC")
					+ view.getSlotTableModel()
							.getValue(view.getSelectedRowInSlotModel(),
									CPLSlotUpgradeTableColumns.CARD_TYPE
											.getColumnNum())
					+ RestartAdapter.resources
							.getString("Restart.coldTrafficMsgForVSC1")

					+ RestartAdapter.resources
							.getString("Restart.ProceedRestartMessageForVSC");

			finalMessage = tempMsg.toString();
			displayWarningDialog(finalMessage);

		}

	}

	/**
	 * Shows the restart warning for the card type in the selected slot row. Restart disables the
	 * slot buttons and starts executeFPGACardRestartUpgrade, Cancel re-enables them, and any other
	 * result leaves them unchanged.
	 */
	private void displayWarningDialog(String msg) {
		String title = WidgetUtilities.getDialogTitleWithContext(
				RestartAdapter.resources.getString("Restart.dialogTitle") + " "
						+ RestartAdapter.resources.getString("Restart.dialogTitle1"), ne.getId());
		String[] option = new String[] { "Restart", WidgetConstantsI.CANCEL };

		UpgradeRestartWarningDialog warningDialog = new UpgradeRestartWarningDialog(
				null, title, msg, option, Options.no,
				OptionDialog.WARNING, true, "", view.getSlotTableModel()
						.getValue(view.getSelectedRowInSlotModel(),
								CPLSlotUpgradeTableColumns.CARD_TYPE
										.getColumnNum()).toString());

		warningDialog.show();

		if (warningDialog != null
				&& warningDialog.getSelectedOption() == "Restart") {
			view.enableSlotInvokeButton(false, false);

			executeFPGACardRestartUpgrade();
		} else if (warningDialog != null
				&& warningDialog.getSelectedOption() == WarningDialog.cancel) {
			view.enableSlotInvokeButton(true, true);
			warningDialog.dispose();
			warningDialog = null;
		}

	}

	private class InvokeButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Displays a confirmation dialog before executing a
		 * InvokeUpgradeOperation
		 */
		public void actionPerformed(ActionEvent event) {
			InvokeUpgradeOperation invokeUpgradeOperation = new InvokeUpgradeOperation(
					ne);
			String aid = utils.getOperationAid("");
			invokeUpgradeOperation.setAID(aid);
			invokeUpgradeOperation.setMaxExpectedRespondingShelves(utils
					.getExpectedResponseCount());

			// At LOAD_PASS the invoke is a first invoke: it asks for confirmation and tags the
			// operation with whether it touches the logged-in shelf. In later states a manual
			// invoke runs without a prompt, while an automatic one asks for traffic confirmation.
			if (isCurrentSelectionAtLoadPass()) {
				// The user is invoking the upgrade for the first time

				// Display confirmation dialog
				boolean proceed = utils
						.showConfirmationWarningDialog(UpgradeResource.INVOKE_CONFIRMATION_MSG);
				if (proceed) {
					Boolean firstInvokeRequestedLoggedInShelf = doesCommandAffectLoggedInShelf();
					// If a command affects the logged in shelf, a Session Drop
					// should be initiated
					invokeUpgradeOperation
							.setUserObject(firstInvokeRequestedLoggedInShelf);
					runningOperations.add(invokeUpgradeOperation);
					utils.executeOperation(invokeUpgradeOperation);
				}
			} else {

				// AUTO_PARAMETER can be 'TRUE' or 'FALSE'
				boolean manual = view.isManualInvokeChecked();
				// A checked manual box sends auto=false, and that branch skips the confirmation
				// dialog.
				invokeUpgradeOperation.setAutoParameter(!manual);

				if (manual) {
					runningOperations.add(invokeUpgradeOperation);
					utils.executeOperation(invokeUpgradeOperation);
				} else {
					boolean proceed = utils
							.showConfirmationWarningDialog(UpgradeResource.TRAFFIC_CONFIRMATION_MSG);
					if (proceed) {
						runningOperations.add(invokeUpgradeOperation);
						utils.executeOperation(invokeUpgradeOperation);
					}
				}
			}
		}

		/**
		 * The All selection includes the logged-in shelf. Otherwise the selected shelf number is
		 * compared with ne.getShelfID(); for example, selecting shelf 2 while logged into shelf 2
		 * gives true.
		 */
		private boolean doesCommandAffectLoggedInShelf() {
			MemberShelf current = getCurrentMemberShelf();
			if (current.isAllShelves()) {
				return true;
			} else {
				int loggedInShelfNum = ne.getShelfID();
				int requestedShelfNum = current.getShelfNumber();

				return (loggedInShelfNum == requestedShelfNum);
			}
		}
	}

	/**
	 * Reuses the shared dialog field as a modal JBusyDialog holding the feature version table. It
	 * then asks RtrvCardUpgradeSWVersion for the selected card's software versions, with this
	 * controller as the receiver.
	 */
	private class ViewFPGAButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (dialog == null) {
				dialog = new JBusyDialog(Context.getFrame(UpgradeController.this));
				dialog.setModal(true);

				dialog.setTitle(view.getSlotTableModel().getValue(
						view.getSelectedRowInSlotModel(),
						CPLSlotUpgradeTableColumns.CARD_TYPE.getColumnNum())
						+ " FPGA Details");
				JScrollPane sp = new JScrollPane(view.getFeatureVersionTable());
				dialog.getContentPane().add(sp);
				dialog.pack();
			}

			CircuitPackI circuitPack = getViewInstance()
					.getSelectedCircuitPack();
			// The title is set again on every press because the dialog is built once while the
			// selected card changes.
			dialog.setTitle(view.getSlotTableModel().getValue(
					view.getSelectedRowInSlotModel(),
					CPLSlotUpgradeTableColumns.CARD_TYPE.getColumnNum())
					+ " FPGA Details");
			// The AID has the form SLOT-shelf-slot, for example SLOT-1-5. For PCFP2 or USSM packs
			// the sub-slot and port suffix from the id is appended, and the result goes through
			// ne.suppressBayId when ne.isBayIDSupported().
			String aid = "SLOT-"
					+ getViewInstance().getSelectedShelfInSlotTable() + "-"
					+ getViewInstance().getSelectedSlotInSlotTable();

			if (circuitPack != null && (circuitPack.getAID().equals("PCFP2")
					|| circuitPack.getAID().equals("USSM"))) {
				IdI id = null;
				String subslotPort = null;

				id = circuitPack.getId();
				subslotPort = id.getSLinkTL1SubSlotWithPort();
				if (subslotPort != null && !subslotPort.equals("")) {
					aid += subslotPort;
				}

			}

			if (ne.isBayIDSupported()) {
				aid = ne.suppressBayId(aid);
			}

			// sending Operation to retrieve software versions for a card
			RtrvCardUpgradeSWVersion retrieveSoftwareVersionOperation = new RtrvCardUpgradeSWVersion(
					ne, aid, UpgradeController.this);
			retrieveSoftwareVersionOperation.execute();

		}

	}

	private class ViewFPGAInventoryButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Disables its own button, then opens a new terminal holding the inventory slot table
			// after that table's model has been refreshed and has fired a data change.
			getViewInstance().getViewFPGAInventoryUpgradeButton()
					.setEnabled(false);

			terminal = new UpgradeManagementInventoryTerminal(
					getViewInstance(), getViewInstance().getVikingProduct());

			JScrollPane slotTableScrollPane = new JScrollPane(
					view.getInventorySlotTable());
			getViewInstance().getInventorySlotTableModel().refresh();
			getViewInstance().getInventorySlotTableModel().fireTableDataChanged();

			terminal.getFrame().getContentPane().add(slotTableScrollPane);
			terminal.setVisible(true);

		}

	}

	private class SlotInvokeButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Displays a confirmation dialog before executing a
		 * InvokeUpgradeOperation
		 */
		public void actionPerformed(ActionEvent event) {
			// The one slot button carries two commands: INVOKE_BUTTON invokes the upgrade on one
			// slot, and APPLY_FPGA_BUTTON shows the card restart warning.
			if (event.getActionCommand().equalsIgnoreCase(
					UpgradeResource.INVOKE_BUTTON)) {
				CircuitPackI circuitPack = getViewInstance()
						.getSelectedCircuitPack();

				if (circuitPack != null) {
					IdI id = circuitPack.getId();
					// Slots whose id has an HLink id are skipped, matching reevaluateButtons,
					// which keeps slot invoke disabled for them.
					if (id != null && id.getHLinkId() != null) {
						return;
					}
				}

				int shelfNumber = getViewInstance()
						.getSelectedShelfInSlotTable();
				int slotNumber = getViewInstance().getSelectedSlotInSlotTable();

				// With no valid selection (shelf below 0, or slot 0 or below) nothing happens.
				if (shelfNumber < 0 || slotNumber <= 0)
					return;

				boolean proceed = utils
						.showConfirmationWarningDialog(UpgradeResource.TRAFFIC_CONFIRMATION_MSG);
				if (proceed) {
					getViewInstance().getStatusPanel().getClearStatusButton()
							.setEnabled(true);
					InvokeUpgradeOperation invokeUpgradeOperation = new InvokeUpgradeOperation(
							ne);
					String aid = "SLOT-" + shelfNumber + "-" + slotNumber;
					invokeUpgradeOperation.setAID(aid);
					// A single slot is targeted, so one responding shelf is expected.
					invokeUpgradeOperation
							.setMaxExpectedRespondingShelves(1);
					runningOperations.add(invokeUpgradeOperation);
					utils.executeOperation(invokeUpgradeOperation);
				}
			} else if (event.getActionCommand().equalsIgnoreCase(
					UpgradeResource.APPLY_FPGA_BUTTON)) {
				String finalMessage;

				String tempMsg = RestartAdapter.resources
						.getString("Restart.coldTrafficMsgForVSC")
						+ view.getSlotTableModel()
								.getValue(view.getSelectedRowInSlotModel(),
										CPLSlotUpgradeTableColumns.CARD_TYPE
												.getColumnNum())
						+ RestartAdapter.resources
								.getString("Restart.coldTrafficMsgForVSC2")
						+ RestartAdapter.resources
								.getString("Restart.ProceedRestartMessageForVSC");

				finalMessage = tempMsg.toString();
				displayWarningDialog(finalMessage);

			}

		}
	}

	private class CommitButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Displays a confirmation dialog before executing a
		 * CommitUpgradeOperation
		 */
		public void actionPerformed(ActionEvent event) {
			// Display confirmation dialog
			boolean proceed = utils
					.showConfirmationWarningDialog(UpgradeResource.COMMIT_CONFIRMATION_MSG);
			if (proceed) {
				// Commit is disabled and the target AIDs are recorded in commitInProgress before
				// the operation starts. reevaluateButtons then keeps Commit off for them until
				// updateCommitProgressSet releases them on completion or failure.
				getViewInstance().enableCommitButton(false);

				// For the All selection, every available shelf's AID is recorded.
				if (view.getShelfSelector().getSelectedShelf().isAllShelves()) {
					for (MemberShelf m : view.getShelfSelector()
							.getAvailableShelves()) {
						commitInProgress.add(m.getAID());
					}
				} else {
					commitInProgress.add(view.getShelfSelector()
							.getSelectedShelf().getAID());
				}

				CommitUpgradeOperation commitOperation = new CommitUpgradeOperation(
						ne);
				String aid = utils.getOperationAid("");
				commitOperation.setAID(aid);
				commitOperation.setMaxExpectedRespondingShelves(utils
						.getExpectedResponseCount());

				runningOperations.add(commitOperation);
				utils.executeOperation(commitOperation);
			}
		}

	}

	private class ApplyButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Displays a confirmation dialog before executing a
		 * ApplyServicePackOperation
		 */
		public void actionPerformed(ActionEvent event) {
			// Display confirmation dialog
			boolean proceed = utils
					.showConfirmationWarningDialog(UpgradeResource.APPLY_CONFIRMATION_MSG);
			if (proceed) {
				// The service pack name comes from the selected IXP row. reevaluateButtons enables
				// Apply only for a selected row whose status equals INACTIVE, ignoring case, with
				// the shelf at INACTIVE or LOAD_PASS.
				int selectedRow = getViewInstance().getSelectedRowInIXPModel();
				IXPUpgradeTableData tableRow = (IXPUpgradeTableData) getViewInstance()
						.getIXPTableModel().getRow(selectedRow);
				String ixpRelease = tableRow.getIxpName();

				ApplyServicePackOperation applyOperation = new ApplyServicePackOperation(
						ne, ixpRelease);
				String aid = utils.getOperationAid("");
				applyOperation.setAID(aid);
				applyOperation.setMaxExpectedRespondingShelves(utils
						.getExpectedResponseCount());

				runningOperations.add(applyOperation);
				utils.executeOperation(applyOperation);
			}
		}

	}

	private class RemoveButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Executes a RemoveServicePackOperation for the selected service pack
		 */
		public void actionPerformed(ActionEvent event) {
			// Runs without confirmation. The button is enabled only for a selected row whose
			// status equals ACTIVE, ignoring case, with the shelf at INACTIVE or LOAD_PASS.
			int selectedRow = getViewInstance().getSelectedRowInIXPModel();
			IXPUpgradeTableData tableRow = (IXPUpgradeTableData) getViewInstance()
					.getIXPTableModel().getRow(selectedRow);
			String ixpRelease = tableRow.getIxpName();

			RemoveServicePackOperation removeOperation = new RemoveServicePackOperation(
					ne, ixpRelease);
			String aid = utils.getOperationAid("");
			removeOperation.setAID(aid);
			removeOperation.setMaxExpectedRespondingShelves(utils
					.getExpectedResponseCount());

			runningOperations.add(removeOperation);
			utils.executeOperation(removeOperation);
		}

	}

	private class CancelButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Displays a confirmation dialog before executing a
		 * CancelUpgradeOperation
		 * <p>
		 * Handles CPL commands differently from the rest of NEs
		 */
		public void actionPerformed(ActionEvent event) {
			CancelUpgradeOperation cancelOperation = null;
			currentShelf = view.getShelfSelector().getSelectedShelf();

			boolean proceed = false;
			boolean isTseries = false;
			boolean isSeries = false;
			String aid = utils.getOperationAid("");
            // For a CPL ne at major release 4 (isRelSupported) whose selection is at INVOKE1_PASS,
            // the operation is built with the extra true argument; otherwise the two-argument form
            // is used.
            if (ne instanceof CPL && isRelSupported() && isCurrentSelectionAtFirstInvokePass()) {
                cancelOperation = new CancelUpgradeOperation(ne, aid, true);
            } else {
                cancelOperation = new CancelUpgradeOperation(ne, aid);
            }
            cancelOperation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount()) ;
            // Classifies the selection as T-series, other non-CPL, or CPL, using ne for All and
            // the selected shelf otherwise. The class chooses the confirmation text.
            if (currentShelf.toString().equalsIgnoreCase("All")) {
                if (ne.isTSeriesShelf()) {
                    isTseries = true;
                } else if (!ne.isCPLShelf()) {
                    isSeries = true;
                }
            } else if (currentShelf.isTSeriesShelf()) {
                isTseries = true;
            } else if (!currentShelf.isCPLShelf()) {
                isSeries = true;
            }

            // T-series gets the detailed text at INVOKE1_PASS or INVOKE2_PASS and the short text
            // otherwise. Other non-CPL shelves get the detailed text only at INVOKE2_PASS. CPL
            // gets the default text.
            if (isTseries) {
                if (isCurrentSelectionAtFirstInvokePass()
                        || isCurrentSelectionAtSecondInvokePass()) {
                    proceed = utils
                            .showConfirmationWarningDialog(UpgradeResource.CANCEL_CONFIRMATION_DETAILED);
                } else {
                    proceed = utils
                            .showConfirmationWarningDialog(UpgradeResource.CANCEL_CONFIRMATION);
                }
            } else if (isSeries) {
                if (isCurrentSelectionAtFirstInvokePass()
                        && (!isCurrentSelectionAtSecondInvokePass())) {
                    proceed = utils
                            .showConfirmationWarningDialog(UpgradeResource.CANCEL_CONFIRMATION);
                } else {
                    if (isCurrentSelectionAtSecondInvokePass()) {
                        proceed = utils
                                .showConfirmationWarningDialog(UpgradeResource.CANCEL_CONFIRMATION_DETAILED);
                    } else {
                        proceed = utils
                                .showConfirmationWarningDialog(UpgradeResource.CANCEL_CONFIRMATION);
                    }
                }
            } else {
				proceed = utils
						.showConfirmationWarningDialog(UpgradeResource.CANCEL_CONFIRMATION_DEFAULT);
			}

			if (proceed && (cancelOperation != null)) {
				runningOperations.add(cancelOperation);

				utils.executeOperation(cancelOperation);
			}
		}
	}

	private class UpgradesRefreshButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Refresh the model
		 */
		public void actionPerformed(ActionEvent event) {
			refresh();
		}
	}

	private class SlotUpgradesTableSelectionListener implements
			ListSelectionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Keeps upgrade state consistent via button state evaluation
		 */
		public void valueChanged(ListSelectionEvent event) {
			// Recomputes the buttons. Then, for a card ready for cold or warm invoke on a shelf at
			// INVOKETCS_IDLE and without an HLink id, its upgrade dependencies are added as rows
			// of the feature status table.
			reevaluateButtons();
			if (view.getSelectedRowInSlotModel() != -1) {
				NEStage cardUpgradeState = view
						.getSelectedUpgradeStateSlotTable();
				boolean cardStateOkay = NEStage.UPGRADESTATE_COLDINVOKE_READY
						.equals(cardUpgradeState)
						|| NEStage.UPGRADESTATE_WARMINVOKE_READY
								.equals(cardUpgradeState);
				CircuitPackI cp = view.getSelectedCircuitPack();
				boolean dsmSlot = cp != null && cp.getId().getHLinkId() != null;

				String shelfAid = "SHELF-"
						+ view.getSelectedShelfInSlotTable();
				NEStage shelfUpgradeState = model.getShelfUpgradeState(shelfAid);
				boolean shelfStateOkay = NEStage.UPGRADESTATE_INVOKETCS_IDLE
						.equals(shelfUpgradeState);

				boolean enable = shelfStateOkay && cardStateOkay && !dsmSlot;

				if (enable) {

					ArrayList<NEUpgradeDepend> neUpgradeDependlist = view
							.getSlotTableModel().getUpgradeDependencies(cp);
					if (neUpgradeDependlist != null) {
						for (NEUpgradeDepend neUpgradeDepend : neUpgradeDependlist) {
							view.featureStatusModel.addRow(cp,
									neUpgradeDepend);
						}
					}
				}

			}

			// Then picks the status pane contents the same way selectedShelfChanged does.
			int selectedIndex = view.getTabbedPane().getSelectedIndex();
			if (selectedIndex == 1) {
				if (view.getLogTerminal() != null
						&& view.getLogTerminal().isShowing()) {
					view.getStatusPanel().getScrollPane()
							.setViewportView(
									view.getStatusPanel().getStatusTextArea());
				} else {
					view.getStatusPanel()
							.getScrollPane()
							.setViewportView(view.getFeatureStatusTable());
					view.getStatusPanel().getClearStatusButton()
							.setEnabled(false);
				}

			} else {
				view.getStatusPanel().getScrollPane().setViewportView(
						view.getStatusPanel().getStatusTextArea());
				view.getStatusPanel().getClearStatusButton().setEnabled(true);
			}
		}
	}

	private class IXPUpgradesTableSelectionListener implements
			ListSelectionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Keeps upgrade state consistent via button state evaluation
		 */
		public void valueChanged(ListSelectionEvent event) {
			reevaluateButtons();
		}
	}

	private class ManualInvokeCheckBoxListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 * <p>
		 * Keeps upgrade state consistent via button state evaluation
		 */
		public void actionPerformed(ActionEvent event) {
			// The checkbox decides whether INVOKETCS_IDLE enables Invoke, so the buttons are
			// recomputed.
			reevaluateButtons();
		}
	}

	/*
	 * Listener for JComboBox'es containing the version to upgrade
	 */
	protected class upgradeToComboActionListener implements ItemListener {
		/**
		 * A new target release reruns only the Load rule, since isLoadButtonShouldEnable depends
		 * on the chosen release.
		 */
		public void itemStateChanged(ItemEvent e) {
			
			boolean enable = isUpgradeNotInProgress();
			view.enableLoadButton(enable && isLoadButtonShouldEnable());
		}
	}

	/*
	 * Checks that the selected shelf (or all shelves) is inactive, has
	 * finished the checks or has committed an upgrade
	 */
	private boolean isUpgradeNotInProgress() {
		UpgradeStateMatchI checkButtonStates = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return (NEStage.UPGRADESTATE_INACTIVE.equals(upgradeState)
						|| NEStage.UPGRADESTATE_CHECK_PASS
								.equals(upgradeState)
						|| NEStage.UPGRADESTATE_CHECK_FAIL
								.equals(upgradeState) || NEStage.UPGRADESTATE_COMMIT_PASS
							.equals(upgradeState));
			}
		};
		// With no selected shelf, doesUpgradeStateMatch gives false, which disables Check, Load
		// and the target combo in reevaluateButtons.
		return doesUpgradeStateMatch(checkButtonStates);
	}

	/*
	 * For TIDc with "All" selected, the Load button is only enabled if the
	 * selected release is present on every shelf
	 */
	private boolean isLoadButtonShouldEnable() {
		try {
			Object tidcEnabled = ne.getProductProperty("TIDc");
			// The property must equal Boolean true. A null property, a String "true" or any other
			// value skips the per-shelf check.
			boolean isTIDC = null != tidcEnabled
					&& tidcEnabled.equals(true);
			if (isTIDC
                    && view.getShelfSelector().getSelectedItem().toString()
                    .equals("All")) {
                // Stops at the first shelf lacking the selected release name and returns false;
                // shelves without a release list are skipped. For example, with releases {A, B} on
                // shelf 1 and {A} on shelf 2, A enables Load and B does not. No shelf data, or no
                // release lists at all, gives false.
                Collection<ShelfLoadData> shelfDataCopy = model.getData();
				Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();
                VikingRelease selectedRel = (VikingRelease) getViewInstance().getUpgradeToComboBox()
						.getSelectedItem();
				if (null != selectedRel) {
					boolean isReleasePresent = false;
					// go over all shelves
					while (shelfIterator.hasNext()) {
						ShelfLoadData loadData = shelfIterator.next();
						VikingReleaseList releaseList = loadData
								.getReleaseList();
						if (null == releaseList)
							continue;
                        Collection<VikingRelease> releases = releaseList
								.getDataCopy();
						Iterator<VikingRelease> releaseIterator = releases
								.iterator();
						// look for the selected release on this shelf
						while (releaseIterator.hasNext()) {
                            VikingRelease release = releaseIterator.next();
							if (release.getName().equals(
									selectedRel.getName())) {
								isReleasePresent = true;
								break;
							} else
								isReleasePresent = false;
						}
						if (!isReleasePresent)
							break;
					}
					return isReleasePresent;
				} else
					return true;
			} else
				return true;
		} catch (Exception e) {
			// Any exception while checking leaves Load enabled.
			return true;
		}

	}

	/**
	 * Taken from the ShelfModel in the constructor and may be null, in which case
	 * addInventoryModelListener does nothing.
	 */
	private InventoryModelI inventoryModel = null;

	/**
	 * Commit shouldn't be allowed while a commit operation is executing. For
	 * this, we have to track which shelves/NE are in commit upgrade state.
	 */
	private HashSet<String> commitInProgress = new HashSet<String>();

	/**
	 * Set by the constructor and set to null by cleanUp; later callbacks such as dropSession and
	 * addTidToTitle recheck it.
	 */
	private Viking ne;
	/**
	 * Built with this controller as its callback; getViewInstance also passes it to the view.
	 */
	private final LoadUtilities utils = new LoadUtilities(this);

	/**
	 * Each listener is built once, so addListenersToModelAndView(false) can remove the same
	 * instance it added.
	 */
	private ModelListenerI<ModelChangedEvent, LoadModel> upgradeManagementModelListener = new LoadModelListener();
	private ModelListenerI inventoryModelListener = new InventoryModelListener();

	private UpgradeManagementCommandListener checkOperationListener = new CheckOperationListener();
	private UpgradeManagementCommandListener loadOperationListener = new LoadOperationListener();
	private UpgradeManagementCommandListener invokeOperationListener = new InvokeOperationListener();
	private UpgradeManagementCommandListener commitOperationListener = new CommitOperationListener();
	private UpgradeManagementCommandListener applyOperationFpgaListener = new ApplyFPGAOperationListener();
	private UpgradeManagementCommandListener cancelOperationListener = new CancelOperationListener();
	private UpgradeManagementCommandListener applyOperationListener = new ApplyOperationListener();
	private UpgradeManagementCommandListener removeOperationListener = new RemoveOperationListener();

	private ActionListener checkButtonListener = new CheckButtonListener();
	private ActionListener SaveReportListener = new SaveReportButtonListener();

	private ActionListener loadButtonListener = new LoadButtonListener();
	private ActionListener invokeButtonListener = new InvokeButtonListener();
	private ActionListener slotInvokeButtonListener = new SlotInvokeButtonListener();
	private ActionListener viewFPGAButtonListener = new ViewFPGAButtonListener();
	private ActionListener viewFPGAInventoryButtonListener = new ViewFPGAInventoryButtonListener();
	private ActionListener commitButtonListener = new CommitButtonListener();
	private ActionListener cancelButtonListener = new CancelButtonListener();
	private ActionListener applyButtonListener = new ApplyButtonListener();
	private ActionListener removeButtonListener = new RemoveButtonListener();
	private ActionListener refreshButtonListener = new UpgradesRefreshButtonListener();

	private ListSelectionListener slotUpgradesTableSelectionListener = new SlotUpgradesTableSelectionListener();
	private ActionListener manualInvokeCheckBoxListener = new ManualInvokeCheckBoxListener();
	private ListSelectionListener ixpUpgradesTableSelectionListener = new IXPUpgradesTableSelectionListener();
	private ItemListener upgradeToComboActionListener = new upgradeToComboActionListener();


	/**
	 * Set by start and cleared by stop; the model listeners post retrieval status only while it is
	 * true.
	 */
	private boolean applicationVisible = false;
	/**
	 * Busy dialog should be displayed if any background activity is carried out.
	 */
	public JBusyDialog dialog = null;

	private SaveReportDownload dialog1;

	private boolean applicationCreated = false;

	/**
	 * True from preCheckStarted until preCheckCleanup; reevaluateButtons disables the operation
	 * controls during that time.
	 */
	private boolean preCheckInProgress = false;
	/**
	 * Non-null while a comms pre-check object exists. executePreCheck creates one only when none
	 * is present, and preCheckCleanup releases it.
	 */
	private CommsNetmaskProvCheck netmaskCheck;

	/**
	 * Synchronized due to being accessed by different threads.
	 */
	@GuardedBy("itself")
	private final Vector<Operation> runningOperations;

	/**
	 * Constructor, gets the model, view and network element.
	 */
	public UpgradeController(Viking aNE, Security security)
			throws IllegalArgumentException {
		// ne, its ShelfModel and its LoadModel are checked in that order, and the first null
		// throws IllegalArgumentException.
		ne = aNE;
		isAuthorized = !security.isReadOnly();

		if (ne == null) {
			throw new IllegalArgumentException(
					"Upgrade Management needs a valid NE");
		}

		if (ne.getShelfModel() == null) {
			throw new IllegalArgumentException(
					"Upgrade Management needs a NE with a valid shelf model");
		}

		ShelfModel shelfModel = (ShelfModel) ne.getShelfModel();

		model = shelfModel.getLoadModel();
		if (model == null) {
			throw new IllegalArgumentException(
					"Upgrade Management needs a valid Load Model");
		}

		// Created only after validation succeeds; the final field is never replaced, so
		// synchronizing on it in checkRunningOperations locks one object for the controller's
		// life.
		runningOperations = new Vector<Operation>();

		// At this point the Upgrade Management instance is
		// considered Created
		applicationCreated = true;

		// The inventory model is not validated; a null one is tolerated by
		// addInventoryModelListener.
		inventoryModel = shelfModel.getInventoryModel();
	}

	/**
	 * Reload all objects from NE.
	 * <p>
	 * Calls refresh on the Load Model.
	 */
	private void refresh() {
		// Disables Refresh and runs model.refresh off the Swing thread, then shows the sent status
		// and recomputes the buttons on the Swing thread. Refresh comes back through
		// reevaluateButtons once the shelf is communicating and the model reports retrieval
		// finished.
		getViewInstance().enableRefreshButton(false);

		Runnable notWithSwing = new Runnable() {
			public void run() {
				model.refresh();

				Runnable withSwing = new Runnable() {
					public void run() {
						utils.showStatus(UpgradeResource.RETRIEVE_ALL_SENT);
						view.getStatusPanel().showStatus(
								UpgradeResource.RETRIEVE_ALL_SENT);
						utils.updateCursor();
						reevaluateButtons();
					}
				};

				LoadUtilities.runThisOnSwingThread(withSwing);
			}
		};
		LoadUtilities.runThisNotWithSwingThread(notWithSwing);
	}

	/**
	 * Registers (add true) or unregisters (add false) the same listener instances. View wiring is
	 * skipped when there is no view, and read-only users get only the refresh and shelf-selector
	 * listeners. Model, command and inventory listeners are handled regardless of view or
	 * authorization.
	 */
	private void addListenersToModelAndView(boolean add) {
		if (view != null) {
			if (isAuthorized) {
				view.addListenerToCheckButton(checkButtonListener, add);
				view.addListenerToSaveReportButton(SaveReportListener, add);
				// Builds the Save Report OK listener early; showDialog attaches it to the dialog
				// later.
				getOKListener();
				view.addListenerToLoadButton(loadButtonListener, add);
				view.addListenerToUpgradeInvokeButton(invokeButtonListener, add);
				view.addListenerToSlotInvokeButton(slotInvokeButtonListener, add);
				view.addListenerToViewFPGAUpgradeButton(viewFPGAButtonListener,
						add);
				view.addListenerToViewFPGAInventoryUpgradeButton(
						viewFPGAInventoryButtonListener, add);
				view.addListenerToCommitButton(commitButtonListener, add);
				view.addListenerToCancelButton(cancelButtonListener, add);
				view.addSlotTableSelectionListener(
						slotUpgradesTableSelectionListener, add);
				view.addManualInvokeCheckBoxListener(
						manualInvokeCheckBoxListener, add);

				view.addIXPTableSelectionListener(
						ixpUpgradesTableSelectionListener, add);

				view.addListenerToIXPApplyButton(applyButtonListener, add);
				view.addListenerToRemoveButton(removeButtonListener, add);
				view.addListenerToUpgradeToComboBox(upgradeToComboActionListener, add);

			}
			view.addListenerToRefreshButton(refreshButtonListener, add);
			view.addListenerToShelfSelector(shelfSelectorListener, add);
		}

		model.addEventListener(this, add);
		model.addModelListener(upgradeManagementModelListener, add);

		// Each operation class is routed to its own listener, which supplies that operation's
		// status texts.
		model.addCommandListener(CheckUpgradeOperation.class,
				checkOperationListener, add);
		model.addCommandListener(LoadUpgradeOperation.class,
				loadOperationListener, add);
		model.addCommandListener(UpgradeCardRestartOperation.class,
				applyOperationFpgaListener, add);
		model.addCommandListener(InvokeUpgradeOperation.class,
				invokeOperationListener, add);
		model.addCommandListener(CommitUpgradeOperation.class,
				commitOperationListener, add);
		model.addCommandListener(CancelUpgradeOperation.class,
				cancelOperationListener, add);
		model.addCommandListener(ApplyServicePackOperation.class,
				applyOperationListener, add);
		model.addCommandListener(RemoveServicePackOperation.class,
				removeOperationListener, add);

		addInventoryModelListener(inventoryModelListener, add);
	}

	private void addInventoryModelListener(ModelListenerI modelListener,
			boolean add) {
		InventoryModelI inventoryModel = getInventoryModel();

		if (inventoryModel == null) {
			return;
		}

		if (add) {
			inventoryModel.addModelListener(modelListener);
		} else {
			inventoryModel.removeModelListener(modelListener);
		}
	}

	/**
	 * Gets the Load Model used by this application.
	 *
	 * @return the Load Model.
	 */
	public LoadModel getModel() {
		return model;
	}

	public Viking getNe() {
		return ne;
	}

	public ApplicationI getApplication() {
		return this;
	}

	/**
	 * The shelf selector to be shown in the shelf chooser panel.
	 *
	 * @return ShelfSelector object
	 */
	public ShelfSelector getShelfSelector() {
		return getViewInstance().getShelfSelector();
	}

	public boolean isApplicationCreated() {
		return applicationCreated;
	}

	public boolean isApplicationVisible() {
		return applicationVisible;
	}

	@Deprecated
	public void eventReceived(String aCondType, String aCondDescr,
			Date aReceivedTime) {
		// The three-argument form only prints a stack trace built from its arguments; no event is
		// handled.
		String error = "SHOULD NOT BE CALLED: UpgradeController.eventReceived("
				+ aCondType + ", " + aCondDescr + ", " + aReceivedTime + ")";

		Exception e = new RuntimeException(error);
		e.printStackTrace();
	}

	public void eventReceived(String shelf, String condType, String condDescr,
			Date receivedTime) {
		// Only SWFTDWN conditions are shown, as status lines prefixed with their shelf.
		if ("SWFTDWN".equals(condType)) {
			addStatusMessage(shelf, condDescr);
		}
	}

	void setUpgradeTableData(final Vector<UpgradeManagementTableData> data) {
		getViewInstance().getUpgradeTableModel().setRowData(data);
	}

	void setServerTableData(final Vector<SlotUpgradeTableData> data) {
		getViewInstance().getSlotTableModel().setRowData(data);
	}

	/**
	 * While the log terminal is suspended, the raw message, without a shelf prefix, is queued in
	 * suspendData. Otherwise it is written as shelf, separator, message. For example, SHELF-2 with
	 * "\nDone" gives "\nSHELF-2: Done", keeping the leading newline ahead of the prefix. A null
	 * shelfAid writes the message unchanged.
	 */
	public void addStatusMessage(String shelfAid, String msg) {
		if (msg == null)
			return;

		if (!((UpgradeView) getView()).getLogTerminal().suspended) {
			if (shelfAid == null) {
				addStatusMessage(msg);
			} else {
				final String separator = ": ";
                // Only a sizing hint; the moved newline or the appendBayId result can exceed it.
                int len = shelfAid.length() + separator.length() + msg.length();
				StringBuilder newMsg = new StringBuilder(len);
				String cr = "";

				// SWFTDWN messages start with a leading carriage return
				if (msg.indexOf("\n") == 0) {
					msg = msg.substring(1); // remove first character
					cr = "\n"; // prepend carriage return
				}

				if (ne.isBayIDSupported()) {
					newMsg.append(cr)
								  .append(ne.appendBayId(shelfAid))
								  .append(separator)
								  .append(msg);
				} else {
					newMsg.append(cr)
								  .append(shelfAid)
								  .append(separator)
								  .append(msg);
				}

				addStatusMessage(newMsg.toString());
			}
		} else {

			((UpgradeView) getView()).getLogTerminal().suspendData
					.add(msg + "\n");
		}

	}

	/**
	 * Unlike the public overload, this does not consult the log terminal's suspended flag; it
	 * writes straight through the view.
	 */
	private void addStatusMessage(String msg) {
		if (msg == null)
			return;
		getViewInstance().addStatusMessage(msg);
	}

	InventoryModelI getInventoryModel() {
		return inventoryModel;
	}

	public void cleanUp() {
		// Listeners are unregistered first, while the listener fields still hold the registered
		// instances; nulling them beforehand would pass null to the remove calls. Afterwards ne
		// and view are null, and netmaskProvCheckCompleted and dropSession return early when they
		// find that.
		addListenersToModelAndView(false);
		if (view != null) {
			view.getLogTerminal().dispose();
			view.cleanUp();
		}
		inventoryModel = null;
		ne = null;
		upgradeManagementModelListener = null;
		applyOperationFpgaListener = null;
		inventoryModelListener = null;
		checkOperationListener = null;
		loadOperationListener = null;
		invokeOperationListener = null;
		commitOperationListener = null;
		cancelOperationListener = null;
		checkButtonListener = null;
		loadButtonListener = null;
		invokeButtonListener = null;
		slotInvokeButtonListener = null;
		commitButtonListener = null;
		cancelButtonListener = null;
		refreshButtonListener = null;
		slotUpgradesTableSelectionListener = null;
		manualInvokeCheckBoxListener = null;

		terminal = null;

		view = null;
	}

	/**
	 * Returns the selected shelf, or null if there is no view.
	 */
	public MemberShelf getCurrentMemberShelf() {
		if (view == null) {
			return null;
		}
		return view.getShelfSelector().getSelectedItem();
	}

	/**
	 * Checks if there are details in the NESelfDescriptionData table.
	 *
	 * @return True if the Self Description data is not present.
	 */
	public boolean isSelfDescriptionMissing() {
		// Reports false when ne is null, since there is no model to inspect.
		boolean missing = false;

		if (ne != null) {
			ShelfModel shelfModel = ((ShelfModel) ne.getShelfModel());
			NESelfDescription selfDescription = shelfModel
					.getNESelfDescriptionData();

			if (selfDescription == null) {
				missing = true;
			}
		}

		return missing;
	}

	public void disconnect() {
		cleanUp();
	}

	public String getTitle() {
		return getViewInstance().getTitle();
	}

	public void start() {
		// Only the first call after construction or stop does work. It builds the view and
		// listeners, sets the buttons and cursor, then shows cached data if the model is populated
		// or requests a refresh otherwise.
		if (applicationVisible == false) {
			applicationVisible = true;
			getViewInstance(); // to instantiate the view
			reevaluateButtons();
			utils.updateCursor();

			if (model.isPopulated()) {
				updateView(); // force update if non-empty
			} else {
				refresh();
			}
		}
	}

	public void stop() {
		// The view and listeners are kept; only the visible flag and cursor change, so a later
		// start reuses them.
		if (applicationVisible == true) {
			applicationVisible = false;
			utils.updateCursor();
		}
	}

	public Component getView() {
		return getViewInstance();
	}

	/**
	 * Obtain the instance of UpgradeView for this Upgrade Controller, creating
	 * it on first use to avoid null checks on every call
	 *
	 * @return UpgradeView instance
	 */
	private UpgradeView getViewInstance() {
		// Building the view here is also what applies IXP tab support and registers every
		// listener, through addListenersToModelAndView(true).
		if (view == null) {
			view = new UpgradeView(ne, this, utils);
			view.setIXPManagementTabEnabled(model.isIXPSupported());
			addListenersToModelAndView(true);
		}

		return view;
	}

	private void checkRunningOperations() {
		// Clears the list only once the model has nothing in progress; until then, entries are
		// removed one at a time by the command listeners.
		if (!model.isAnythingInProgress()) {
			synchronized (runningOperations) {
				runningOperations.clear();
			}
		}
	}

	private void updateUpgradeToReleaseList() {
        // A TreeSet collapses releases that compare equal and keeps the list in VikingRelease
        // order. With no selected shelf, an empty list is set.
        TreeSet<VikingRelease> newUpgradeToList = new TreeSet<VikingRelease>();

		MemberShelf selectedShelf = getCurrentMemberShelf();
		if (selectedShelf == null) {
			getViewInstance().setReleaseList(newUpgradeToList);
			return;
		}

        Collection<ShelfLoadData> listOfShelves = model.getData();
		Iterator<ShelfLoadData> shelfIterator = listOfShelves.iterator();
		while (shelfIterator.hasNext()) {
			ShelfLoadData shelfData = shelfIterator.next();

			// Only add a shelf's data if the All Member Shelves option is
			// selected or if the selected shelf is the shelf that this data
			// is about
			boolean includeShelf = (selectedShelf.isAllShelves()
					|| selectedShelf.getAID().equals(shelfData.getShelfAid()))
					&& shelfData.getReleaseList() != null;

			if (includeShelf) {
                Collection<VikingRelease> releaseList = shelfData.getReleaseList()
						.getDataCopy();

				// For each release in the list create the UI row data
                Iterator<VikingRelease> releaseIterator = releaseList.iterator();
				while (releaseIterator.hasNext()) {
                    VikingRelease release = releaseIterator.next();

					if (!newUpgradeToList.contains(release)) {
						newUpgradeToList.add(release);
					}
				}
			}
		}
		getViewInstance().setReleaseList(newUpgradeToList);
	}

	private void executeCheckUpgrade() {
		// The alarm flag is passed only when isReleaseSupportedforAlarms allows it, and that call
		// also sets the alarm checkbox state. It reads currentShelf.
		String releaseName = getViewInstance().getUpgradeToReleaseName();

		CheckUpgradeOperation operation;
		boolean isReleaseSupported = isReleaseSupportedforAlarms();
		if (isReleaseSupported) {
			boolean checkAlarms = getViewInstance().isAlarmCheckboxChecked();
			operation = new CheckUpgradeOperation(ne, releaseName, checkAlarms);
		} else {
			operation = new CheckUpgradeOperation(ne, releaseName);
		}
		view.enableSaveReportButton(false);
		// If the pre-check service pack was not active at the last evaluation,
		// PrecheckcardActivated is cleared, which keeps isSaveReportSupported from enabling Save
		// Report after this check.
		if (!CurrentservicepackStatus) {
			PrecheckcardActivated = false;
		}
		String aid = utils.getOperationAid("");
		operation.setAID(aid);
		operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());

		runningOperations.add(operation);
		utils.executeOperation(operation);
		// Records that a check ran; isSaveReportSupported needs this flag, together with
		// PrecheckcardActivated, to enable Save Report.
		CheckOperationclicked = true;
	}

	/**
	 * Chooses one of four LoadUpgradeOperation forms from two conditions: alarm support, and
	 * whether a release backup was chosen.
	 */
	private void executeLoadUpgrade() {
		String releaseName = getViewInstance().getUpgradeToReleaseName();

		LoadUpgradeOperation operation;
		boolean isReleaseSupported = isReleaseSupportedforAlarms();
		if (isReleaseSupported) {
			boolean checkAlarms = getViewInstance().isAlarmCheckboxChecked();
			if (releaseBackup == null) {
				operation = new LoadUpgradeOperation(ne, releaseName,
						checkAlarms);
			} else {
				operation = new LoadUpgradeOperation(ne, releaseName,
						releaseBackup, checkAlarms);
			}
		} else {
			if (releaseBackup == null) {
				operation = new LoadUpgradeOperation(ne, releaseName);
			} else {
				operation = new LoadUpgradeOperation(ne, releaseName,
						releaseBackup);
			}
		}
		String aid = utils.getOperationAid("");
		operation.setAID(aid);
		operation.setMaxExpectedRespondingShelves(utils.getExpectedResponseCount());

		runningOperations.add(operation);
		utils.executeOperation(operation);
		// Cleared after execution, so the backup applies to this load only.
		releaseBackup = null;
	}

	private void executeFPGACardRestartUpgrade() {
		// The AID starts as SLOT-shelf-slot. With bay IDs, the shelf text comes from the table's
		// SHELF column and the result goes through ne.suppressBayId. A DIM pack appends
		// getSLinkTL1, and a PCFP2 pack replaces the AID with SLOT- followed by its id's getId.
		CircuitPackI circuitPack = getViewInstance().getSelectedCircuitPack();
		String aid = "SLOT-" + getViewInstance().getSelectedShelfInSlotTable()
				+ "-" + getViewInstance().getSelectedSlotInSlotTable();

		if (ne.isBayIDSupported()) {
			aid = "SLOT-"
					+ view.getSlotTableModel()
							.getValue(
									view.getSelectedRowInSlotModel(),
									CPLSlotUpgradeTableColumns.SHELF
											.getColumnNum()) + "-"
					+ getViewInstance().getSelectedSlotInSlotTable();
			aid = ne.suppressBayId(aid);
		}

		if (circuitPack.getAID().equals("DIM")) {
			IdI id = null;
			String subslot = null;

			if (circuitPack != null) {
				id = circuitPack.getId();
				subslot = id.getSLinkTL1();
			}
			if (subslot != null && !subslot.equals("")) {
				aid += subslot;
			}

		}

		if (circuitPack.getAID().equals("PCFP2")) {

			StringBuffer restartAID = new StringBuffer();
			if (circuitPack.getAID().equals("REMOTE")) {
				restartAID.append("REMOTE-");
			} else {
				restartAID.append("SLOT-");
			}
			restartAID.append(circuitPack.getId().getId());
			aid = restartAID.toString();
		}

		UpgradeCardRestartOperation operation = new UpgradeCardRestartOperation(
				ne, aid);
		operation.setMaxExpectedRespondingShelves(1);
		runningOperations.add(operation);
		utils.executeOperation(operation);
	}

	/**
	 * Check if all the shelves or the selected shelf match a specific upgrade
	 * state
	 *
	 * @param upgradeStateMatch
	 *            Upgrade state to match
	 * @return A boolean indicating whether the current upgrade state is (or are
	 *         all) the specified state
	 */
	private boolean doesUpgradeStateMatch(
			UpgradeStateMatchI upgradeStateMatch) {
		MemberShelf selectedShelf = getCurrentMemberShelf();
		if (selectedShelf == null) {
			return false;
		}

		// For a single shelf, the first entry that matches decides the result, and no matching
		// entry gives false, which disables the dependent buttons.
		if (!selectedShelf.isAllShelves()) {
            Collection<ShelfLoadData> allShelvesData = model.getData();
			Iterator<ShelfLoadData> i = allShelvesData.iterator();
			while (i.hasNext()) {
				ShelfLoadData data = i.next();

				// The AID of shelves that have not been commissioned
				// is "SHELF-0". The UnknownShelf may also be visible
				// to the user and should
				// not block operations for other shelves.
				Integer shelfNumber = LoadUtilities.getShelfNumberFromAid(data
						.getShelfAid());
				boolean uncommissioned = shelfNumber == null
						|| shelfNumber.intValue() == 0;
				Integer selectedNumber = LoadUtilities
						.getShelfNumberFromAid(selectedShelf.getAID());
				boolean selectedUncommissioned = selectedNumber == null
						|| selectedNumber.intValue() == 0;

				// An uncommissioned entry (number null or 0) matches only when the selected shelf
				// is also uncommissioned. The loop returns the first matching entry's state at
				// once.
				if (data.getShelfAid().equals(selectedShelf.getAID())
						|| (uncommissioned && selectedUncommissioned)) {
					NEStage state = data.getUpgradeState();

					return upgradeStateMatch.isStateOneOf(state);
				}
			}

			return false;
		} else {
			// For All the loop stops at the first mismatch. An empty model gives true, since
			// allOkay starts true.
			boolean allOkay = true;
            Collection<ShelfLoadData> allShelvesData = model.getData();
			Iterator<ShelfLoadData> i = allShelvesData.iterator();
			while (i.hasNext() && allOkay) {
				ShelfLoadData data = i.next();
				NEStage state = data.getUpgradeState();

				allOkay &= upgradeStateMatch.isStateOneOf(state);
			}

			return allOkay;
		}
	}

	/**
	 * Checks whether the selected shelf, or any shelf when all are selected,
	 * is in progress.
	 */
	private boolean isCurrentShelfInProgress() {
		MemberShelf selectedShelf = getCurrentMemberShelf();
		if (selectedShelf == null) {
			return false;
		}

		// For a single shelf, the entry with the same AID decides; no such entry means not in
		// progress.
		if (!selectedShelf.isAllShelves()) {
            Collection<ShelfLoadData> allShelvesData = model.getData();
			Iterator<ShelfLoadData> i = allShelvesData.iterator();
			while (i.hasNext()) {
				ShelfLoadData data = i.next();

				if (data.getShelfAid().equals(selectedShelf.getAID())) {
					return data.getUpgradeState().isInProgress();
				}
			}

			return false;
		} else {
            Collection<ShelfLoadData> allShelvesData = model.getData();
			Iterator<ShelfLoadData> i = allShelvesData.iterator();
			// The All branch skips null entries and null states, and returns true at the first
			// shelf in progress.
			while (i.hasNext()) {
				ShelfLoadData data = i.next();

				if (data != null && data.getUpgradeState() != null
						&& data.getUpgradeState().isInProgress()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Sets the enabled state of every control on the screen. It is called after model updates,
	 * selection changes, shelf GOA and LOA, refreshes and start. Order matters: currentShelf is
	 * set partway through, and later steps override the alarm checkbox setting made by earlier
	 * ones.
	 */
	public void reevaluateButtons() {
		// Taken from getViewInstance, so calling this method also builds the view if needed.
		UpgradeView view = getViewInstance();

		view.enableClearButton(true);

		// For the slot buttons, Invoke needs a card ready for cold or warm invoke on a shelf at
		// INVOKETCS_IDLE without an HLink id, while fpgaState follows FPGAUPGRADE_AVAILABLE. View
		// FPGA depends only on a row being selected. These are set before the gate below, so it
		// does not affect them.
		if (view.getSelectedRowInSlotModel() != -1) {

			NEStage cardUpgradeState = view
					.getSelectedUpgradeStateSlotTable();
			boolean cardStateOkay = NEStage.UPGRADESTATE_COLDINVOKE_READY
					.equals(cardUpgradeState)
					|| NEStage.UPGRADESTATE_WARMINVOKE_READY
							.equals(cardUpgradeState);
			CircuitPackI cp = view.getSelectedCircuitPack();
			boolean dsmSlot = cp != null && cp.getId().getHLinkId() != null;

			String shelfAid = "SHELF-" + view.getSelectedShelfInSlotTable();
			NEStage shelfUpgradeState = model.getShelfUpgradeState(shelfAid);
			boolean shelfStateOkay = NEStage.UPGRADESTATE_INVOKETCS_IDLE
					.equals(shelfUpgradeState);

			boolean enable = shelfStateOkay && cardStateOkay && !dsmSlot;

			boolean fpgaState = NEStage.UPGRADESTATE_FPGAUPGRADE_AVAILABLE
					.equals(cardUpgradeState);
			view.getViewFPGAUpgradeButton().setEnabled(true);
			view.enableSlotInvokeButton(enable, fpgaState);

		} else {
			view.enableSlotInvokeButton(false, false);
			view.getViewFPGAUpgradeButton().setEnabled(false);
		}

		boolean communicating = utils.isSelectedShelfCommunicating();
		boolean modelRetrievalFinished = model.isRetrievalFinished();

		// The gate: a read-only user, lost communication, unfinished retrieval, a running
		// pre-check or a shelf in progress disables the main controls. Refresh still follows
		// communication and retrieval; for example, a communicating shelf with retrieval done but
		// an upgrade in progress keeps only Refresh enabled among these.
		if (!isAuthorized || !communicating || !modelRetrievalFinished
				|| preCheckInProgress || isCurrentShelfInProgress()) {
			view.enableCheckButton(false);
			view.enableLoadButton(false);
			view.enableUpgradeInvokeButton(false);
			view.enableCommitButton(false);
			view.enableCancelButton(false);
			view.enableUpgradeToComboBox(false);
			view.enableAlarmCheckbox(false);
			view.enableManualInvokeCheckBox(false);
			view.enableApplyButton(false);
			view.enableRemoveButton(false);
			view.enableRefreshButton((communicating && modelRetrievalFinished));
			return;
		}

		// Refresh
		view.enableRefreshButton((communicating && modelRetrievalFinished));

		// Other buttons/components
		boolean enable = isUpgradeNotInProgress();

		// Must be set before isReleaseSupportedforAlarms and isSaveReportSupported, which read it.
		currentShelf = view.getShelfSelector().getSelectedShelf();

		view.enableCheckButton(enable);
		view.enableLoadButton(enable && isLoadButtonShouldEnable());
		view.enableUpgradeToComboBox(enable);

		// Called for their effect on the alarm checkbox and the Save Report button.
		isReleaseSupportedforAlarms();
		isSaveReportSupported();

		
		// "Upgrade->Invoke" button: enabled in the UPGRADESTATE_LOAD_PASS or
		// UPGRADESTATE_INVOKE_PASS state (possibly for multiple shelves for
		// an "All" selection), or in UPGRADESTATE_INVOKETCS_IDLE when manual
		// invoke is not checked
		boolean isLoadPassed = false;
		UpgradeStateMatchI firstInvokeButtonStates = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_LOAD_PASS.equals(upgradeState);
			}
		};

		UpgradeStateMatchI secondInvokeButtonStates = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_INVOKE_PASS.equals(upgradeState);
			}
		};

		UpgradeStateMatchI invokeTcsButtonStates = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_INVOKETCS_IDLE.equals(upgradeState);
			}
		};


		boolean firstMatch = doesUpgradeStateMatch(firstInvokeButtonStates);
		boolean secondMatch = doesUpgradeStateMatch(secondInvokeButtonStates);
		boolean tcsMatch = doesUpgradeStateMatch(invokeTcsButtonStates);

		// By operator precedence this is firstMatch || secondMatch || (tcsMatch && !manual), so
		// the manual checkbox blocks only the INVOKETCS_IDLE case.
		enable = firstMatch || secondMatch || tcsMatch
				&& !view.isManualInvokeChecked();
		view.enableUpgradeInvokeButton(enable);
		// When Invoke is possible, the alarm checkbox is turned off, overriding what
		// isReleaseSupportedforAlarms set above.
		if (enable) {
			view.enableAlarmCheckbox(false);
		}

		isLoadPassed = firstMatch;
		
		UpgradeStateMatchI commitButtonStates = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_INVOKETCS_PASS.equals(upgradeState);
			}
		};

		// "Upgrade->Commit" button
		enable = doesUpgradeStateMatch(commitButtonStates);
		// Commit also stays off while the selected item's AID is in commitInProgress.
		view.enableCommitButton(enable
				&& !commitInProgress.contains(view.getShelfSelector()
						.getSelectedItem().getAID()));

		// set version in the combobox
		if (model.getData().size() > 0) {
			if (enable || isLoadPassed) {
				setToComboRelease();
			}
		}
		// The manual invoke checkbox is disabled whenever Commit's state matches, even if
		// commitInProgress keeps the Commit button itself off.
		view.enableManualInvokeCheckBox(!enable);
		if (enable) {
			view.enableAlarmCheckbox(false);
		}
		// "Cancel" button: enabled in the load, invoke and invoke TCS pass or
		// fail states, in the invoke TCS idle state and after a failed cancel
		UpgradeStateMatchI cancelButtonStates = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_LOAD_PASS.equals(upgradeState)
						|| NEStage.UPGRADESTATE_INVOKE_PASS.equals(upgradeState)
						|| NEStage.UPGRADESTATE_INVOKETCS_PASS
								.equals(upgradeState)
						|| NEStage.UPGRADESTATE_LOAD_FAIL.equals(upgradeState)
						|| NEStage.UPGRADESTATE_INVOKE_FAIL
								.equals(upgradeState)
						|| NEStage.UPGRADESTATE_INVOKETCS_FAIL
								.equals(upgradeState)
						|| NEStage.UPGRADESTATE_INVOKETCS_IDLE
								.equals(upgradeState)
						|| NEStage.UPGRADESTATE_CANCEL_FAIL
								.equals(upgradeState);

			}
		};
		enable = doesUpgradeStateMatch(cancelButtonStates);
		view.enableCancelButton(enable);

		int selectedRow = view.getSelectedRowInIXPModel();
		// Apply needs the state INACTIVE or LOAD_PASS and the selected service pack's status equal
		// to INACTIVE, ignoring case.
		if (selectedRow != -1) {
			IXPUpgradeTableData tableRow = (IXPUpgradeTableData) view
					.getIXPTableModel().getRow(selectedRow);
			String ixpStatus = tableRow.getStatus();
			UpgradeStateMatchI applyButtonState = new UpgradeStateMatchI() {
				public boolean isStateOneOf(NEStage upgradeState) {
					return NEStage.UPGRADESTATE_INACTIVE.equals(upgradeState)
							|| NEStage.UPGRADESTATE_LOAD_PASS
									.equals(upgradeState);
				}
			};

			enable = doesUpgradeStateMatch(applyButtonState)
					&& ixpStatus
							.equalsIgnoreCase(UpgradeResource.INACTIVE);
			view.enableApplyButton(enable);
		} else {
			view.enableApplyButton(false);
		}

		selectedRow = view.getSelectedRowInIXPModel();
		// Remove needs the same states and the status ACTIVE. With no selected row it is not set
		// here; the row-count check below then turns both Apply and Remove off.
		if (selectedRow != -1) {
			IXPUpgradeTableData tableRow = (IXPUpgradeTableData) view
					.getIXPTableModel().getRow(selectedRow);
			String ixpStatus = tableRow.getStatus();
			UpgradeStateMatchI removeButtonState = new UpgradeStateMatchI() {
				public boolean isStateOneOf(NEStage upgradeState) {
					return NEStage.UPGRADESTATE_INACTIVE.equals(upgradeState)
							|| NEStage.UPGRADESTATE_LOAD_PASS
									.equals(upgradeState);
				}
			};
			enable = doesUpgradeStateMatch(removeButtonState)
					&& ixpStatus
							.equalsIgnoreCase(UpgradeResource.ACTIVE);
			view.enableRemoveButton(enable);
		}

		boolean ixpRowSelected = view.getIXPTable().getSelectedRowCount() > 0;
		if (!ixpRowSelected) {
			view.enableApplyButton(false);
			view.enableRemoveButton(false);
		}
	};

	/*
	 * Set Upgrade To: to the upgrade target release of the shelves, or to the
	 * NE version if there is none
	 */
	private void setToComboRelease() {
		// For All, the last shelf whose target release has a name wins; for example, targets A
		// then B select B. With no named target, or for a single shelf without one, a release
		// built from ne.getVersion() is used.
		VikingRelease toRelease = null;
		ShelfLoadData data = null;
		MemberShelf selectedShelf = view.getShelfSelector().getSelectedItem();
		if (selectedShelf.getAID().equalsIgnoreCase("All")) {
            Collection<ShelfLoadData> shelfDataCopy = model.getData();
			Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();
			while (shelfIterator.hasNext()) {
				ShelfLoadData loadData = shelfIterator.next();
				if (null != loadData.getToUpgradeRelease().getName())
					toRelease = loadData.getToUpgradeRelease();
			}
			if (null == toRelease) {
				toRelease = new VikingRelease(ne.getVersion());
			}
		} else {
			data = model.getShelfUpgradeData(selectedShelf.getAID());
			if (null != data.getToUpgradeRelease().getName())
				toRelease = data.getToUpgradeRelease();
			else
				toRelease = new VikingRelease(ne.getVersion());
		}
		// The combo is made editable just long enough to select an item that may not be in its
		// list, then left disabled and not editable.
		view.getUpgradeToComboBox().setEditable(true);
		view.getUpgradeToComboBox().setSelectedItem(toRelease);
		view.getUpgradeToComboBox().setEnabled(false);
		view.getUpgradeToComboBox().setEditable(false);
	}

	boolean isUpgradeDependSupported() {
		return model.isUpgradeDependSupported();
	}

	/**
	 * True when the selection, or every shelf for All, is at LOAD_PASS; InvokeButtonListener uses
	 * it to detect a first invoke.
	 */
	private boolean isCurrentSelectionAtLoadPass() {

		// Currently selected shelf align with that selected by user
		UpgradeStateMatchI loadPassState = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_LOAD_PASS.equals(upgradeState);
			}
		};

		return doesUpgradeStateMatch(loadPassState);
	}

	/**
	 * INVOKE1_PASS test used by CancelButtonListener for the confirmation text and for the CPL
	 * form of the cancel operation.
	 */
	private boolean isCurrentSelectionAtFirstInvokePass() {

		// Currently selected shelf align with that selected by user
		UpgradeStateMatchI loadPassState = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_INVOKE1_PASS.equals(upgradeState);
			}
		};

		return doesUpgradeStateMatch(loadPassState);
	}

	/**
	 * INVOKE2_PASS test used by CancelButtonListener to pick the detailed confirmation text.
	 */
	private boolean isCurrentSelectionAtSecondInvokePass() {
		// Currently selected shelf align with that selected by user
		UpgradeStateMatchI loadPassState = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_INVOKE2_PASS.equals(upgradeState);
			}
		};

		return doesUpgradeStateMatch(loadPassState);
	}

	/**
	 * True only when ne's major release is 4; CancelButtonListener combines it with a CPL ne.
	 */
	public boolean isRelSupported() {
		int majorRelease = ne.getRelease();

		if (majorRelease == 4) {
			return true;
		}

		return false;
	}

	private boolean isCancelOkayWithoutConfirmation() {

		UpgradeStateMatchI cancelOkayStates = new UpgradeStateMatchI() {
			public boolean isStateOneOf(NEStage upgradeState) {
				return NEStage.UPGRADESTATE_LOAD_PASS.equals(upgradeState)
						|| NEStage.UPGRADESTATE_LOAD_FAIL.equals(upgradeState)
						|| NEStage.UPGRADESTATE_INVOKE_FAIL
								.equals(upgradeState);
			}
		};
		return doesUpgradeStateMatch(cancelOkayStates);
	}

	/**
	 * The pre-check applies when ne's release is at most 3 and not 0, and the target's major
	 * number is 4 or more. For example, with ne at release 3 and a target name whose characters at
	 * index 3 and 4 are "05", it is required. Names shorter than 7 characters skip it, and
	 * non-digits at those positions are logged and skip it.
	 */
	private boolean isPreCheckRequired() {
		if (ne == null) {
			return false;
		}

		int upgradeFrom = ne.getRelease();
		if (upgradeFrom == 0) {
			return false;
		}

		String upgradeToReleaseName = getViewInstance()
				.getUpgradeToReleaseName();
		if ((upgradeToReleaseName == null) || (upgradeToReleaseName.length() < 7)) {
			return false;
		}

		// The major release number of the target is taken from characters 3-4
		String upgradeToReleaseString = upgradeToReleaseName
				.substring(3, 5);

		int upgradeTo = 0;
		try {
			upgradeTo = Integer.parseInt(upgradeToReleaseString);

			return ((upgradeFrom <= 3) && (upgradeTo >= 4));
		} catch (NumberFormatException e) {
			Context.logError(getClass().getName()
					+ ": Could not determine release numbers.  Upgrading to "
					+ upgradeToReleaseName);
			return false;
		}
	}

	/**
	 * Marks the pre-check as started, then creates the netmask check and returns whether it began.
	 * True means the result arrives later through netmaskProvCheckCompleted. If a check object
	 * already exists, false is returned without starting another, and callers treat that as a
	 * failed pre-check.
	 */
	private boolean executePreCheck(boolean loadUpgradeOperation) {
		preCheckStarted();
		if (netmaskCheck == null) {
			netmaskCheck = new CommsNetmaskProvCheck(ne, this,
					loadUpgradeOperation);
			return netmaskCheck.initIPStaticRoutesCheck();
		}
		return false;
	}

	/**
	 * Runs on the Swing thread and returns early if cleanUp removed the view. A pass logs success.
	 * A failure without a route list, or a result listing bad routes, asks whether to continue,
	 * and declining cleans up without running anything. Otherwise the operation that started the
	 * check (load or check, per loadUpgradeOperation) runs, then preCheckCleanup clears
	 * preCheckInProgress.
	 */
	public void netmaskProvCheckCompleted(boolean checkPass,
			final Vector<IPStaticRouteData> badRouteList,
			final boolean loadUpgradeOperation) {

		Runnable runOnSwingThread = new Runnable() {
			public void run() {
				if (view == null) {
					return;
				}

				if (checkPass) {
					preCheckCompleted();
					addStatusMessage(UpgradeResource.COMMS_CHECK_PASS);

				} else { // comms check failed or quit
					if (badRouteList == null) {
						preCheckFailed();
						boolean proceed = utils
								.showConfirmationWarningDialog(UpgradeResource.DIALOG_COMM_CHECK_FAILED_UPGRADE);
						if (!proceed) {
							preCheckCleanup();
							return;
						}
					} else { // status area show the result
						preCheckCompleted();
						showBadRouteInStatusArea(badRouteList);
						boolean proceed = utils
								.showConfirmationWarningDialog(UpgradeResource.DIALOG_COMMS_CHECK_RESULT_TEXT);
						if (!proceed) {
							preCheckCleanup();
							return;
						}
					}
				}

				if (loadUpgradeOperation) {
					executeLoadUpgrade();
				} else {
					executeCheckUpgrade();
				}

				preCheckCleanup();
			}
		};
		LoadUtilities.runThisOnSwingThread(runOnSwingThread);
	}

	/**
	 * Sets preCheckInProgress, which reevaluateButtons treats like a running upgrade, and turns on
	 * the activity indicator that preCheckCleanup turns off.
	 */
	private void preCheckStarted() {
		preCheckInProgress = true;
		addStatusMessage(UpgradeResource.PERFORM_COMMS_CHECKS);
		Context.showStatus(this, UpgradeResource.PERFORM_COMMS_CHECKS);
		Context.showActivity(this, true);
	}

	private void preCheckFailed() {
		addStatusMessage(UpgradeResource.PERFORM_COMMS_CHECK_FAILED);
		Context.showStatus(this, UpgradeResource.PERFORM_COMMS_CHECK_FAILED);
	}

	private void preCheckCompleted() {
		addStatusMessage(UpgradeResource.PERFORM_COMMS_CHECK_COMPLETED);
		Context.showStatus(this, UpgradeResource.PERFORM_COMMS_CHECK_COMPLETED);
	}

	/**
	 * Tolerates a missing netmaskCheck, so it can follow both the immediate failure path in the
	 * button listeners and the later completion callback.
	 */
	private void preCheckCleanup() {
		Context.showActivity(this, false);
		if (netmaskCheck != null) {
			netmaskCheck.cleanup();
			netmaskCheck = null;
		}
		preCheckInProgress = false;
	}

	private void showBadRouteInStatusArea(Vector<IPStaticRouteData> badRouteList) {
		StringBuffer result = new StringBuffer();

		if (badRouteList.isEmpty() || view == null) {
			return;
		}

		String shelfStr = "";
		if (ne != null) {
			int shelfID = ne.getShelfID();
			// A shelf ID of Integer.MAX_VALUE is shown as 0 in the prefix.
			if (shelfID == Integer.MAX_VALUE) {
				shelfID = 0;
			}

			shelfStr = "SHELF-" + shelfID + ": ";
		}

		result.append(UpgradeResource.COMMS_CHECK_RESULT_TEXT_HEAD + "\n");
		result.append(shelfStr + UpgradeResource.IPSUBNET + "/"
				+ UpgradeResource.SUBNETMASK + ":" + "\n");

		for (int idx = 0; idx < badRouteList.size(); idx++) {
			IPStaticRouteData aRoute = badRouteList.get(idx);
			result.append(shelfStr + aRoute.getIpRoute() + "/"
					+ aRoute.getNetMask() + "\n");
		}

		result.append(shelfStr + UpgradeResource.COMMS_CHECK_RESULT_TEXT_TAIL);
		addStatusMessage(result.toString());
	}

	/**
	 * On the Swing thread, rebuilds the upgrade table, slot table, release list and IXP table for
	 * the selected shelf. It clears the manual invoke checkbox when the selection is at
	 * INVOKE2_IDLE, then recomputes the buttons and the refresh date.
	 */
	private void updateView() {
		Runnable runOnSwingThread = new Runnable() {
			public void run() {
				MemberShelfModel myMemberShelfModel = ((ShelfModel) ne
						.getShelfModel()).getMemberShelfModel();

				Vector<UpgradeManagementTableData> tableData = null;
				try {
					tableData = UpgradeManagementTableModel.getTableData(model,
							myMemberShelfModel.getAllShelves());

					if (tableData != null) {
						view.setUpgradeTableData(tableData);
					}
					view.getSlotTableModel().refresh();

					updateUpgradeToReleaseList();

					// IXP table
					MemberShelf memberShelf = getShelfSelector()
							.getSelectedShelf();
					Vector<IXPUpgradeTableData> ixpTableData = IXPUpgradeTableModel
							.getTableData(model, memberShelf);
					view.setIXPUpgradeTableData(ixpTableData);

					// Upgrade states
					UpgradeStateMatchI secondInvokeIsIdle = new UpgradeStateMatchI() {
						public boolean isStateOneOf(NEStage upgradeState) {
							return NEStage.UPGRADESTATE_INVOKE2_IDLE
									.equals(upgradeState);
						}
					};

					if (doesUpgradeStateMatch(secondInvokeIsIdle)) {
						view.getManualInvokeCheckBox().setSelected(false);
					}

					reevaluateButtons();
					utils.updateCursor();
					view.setLastRefreshDate(model.getRefreshTime());
				}

				// Failures while updating the view are ignored
				catch (Exception e) {
				}

				UpgradeStateMatchI invokeButtonState = new UpgradeStateMatchI() {
					public boolean isStateOneOf(NEStage upgradeState) {
						return NEStage.UPGRADESTATE_INVOKE_PASS
								.equals(upgradeState);
					}
				};
				
				// Set the selection in the upgradeToCombo in the invoke-pass state
				if (doesUpgradeStateMatch(invokeButtonState)) {
					setToComboRelease();
				}
			}
		};
		LoadUtilities.runThisOnSwingThread(runOnSwingThread);
	}

	/**
	 * Enables the alarm checkbox for releases that support the alarm check.
	 *
	 * @return true if the alarm check is supported
	 */
	public boolean isReleaseSupportedforAlarms() {
		// Uses the release of ne for All and of the selected shelf otherwise. Release 12 below
		// sub-release 80, 13 or 14 disables the checkbox and returns false. Release 12 at
		// sub-release 80 or more, or 15 and above, enables it and returns true. Any other release,
		// for example 11, returns false and leaves the checkbox unchanged.
		if (currentShelf.toString().equalsIgnoreCase("All")) {
			// For the case of "All"
			if (ne.getRelease() == 12 && ne.getSubRelease() < 80
					|| ne.getRelease() == 14 || ne.getRelease() == 13) {
				view.enableAlarmCheckbox(false);
				return false;
			} else if (ne.getRelease() == 12 && ne.getSubRelease() >= 80
					|| ne.getRelease() >= 15) {
				view.enableAlarmCheckbox(true);
				return true;
			}
		} else {
			// Case of a specific shelf.
			if (currentShelf.getRelease() == 12 && currentShelf.getSubRelease() < 80
					|| currentShelf.getRelease() == 14 || currentShelf.getRelease() == 13) {
				view.enableAlarmCheckbox(false);
				return false;
			} else if (currentShelf.getRelease() == 12 && currentShelf.getSubRelease() >= 80
					|| currentShelf.getRelease() >= 15) {
				view.enableAlarmCheckbox(true);
				return true;
			}
		}
		return false;
	}

	/*
	 * Enables the Save Report button once a check has run after the
	 * pre-upgrade check service pack was activated and is no longer active
	 */
	public void isSaveReportSupported() {
		// Save Report is off for All and for shelves at 12 below sub-release 80, 13 or 14; for
		// other releases below 12 the button is left unchanged.
		if (currentShelf.toString().equalsIgnoreCase("All")) {
			view.enableSaveReportButton(false);
		} else if (currentShelf.getRelease() == 12 && currentShelf.getSubRelease() < 80
				|| currentShelf.getRelease() == 14 || currentShelf.getRelease() == 13) {
			view.enableSaveReportButton(false);
		} else if (currentShelf.getRelease() == 12 && currentShelf.getSubRelease() >= 80
				|| currentShelf.getRelease() >= 15) {
			view.getIXPTableModel();
			Vector<IXPUpgradeTableData> ServicePackList = IXPUpgradeTableModel
					.getTableData(model, currentShelf);
			if (!ServicePackList.isEmpty()) {
				// Looks for the pack whose description contains the pre-upgrade check text. While
				// its status is Active, activation is recorded, the check flag is cleared and Save
				// Report stays off. Once it is no longer Active, Save Report is enabled only if
				// activation was seen and a check has run since the pack was last seen active.
				Iterator<IXPUpgradeTableData> itr = ServicePackList.iterator();
				while (itr.hasNext()) {
					IXPUpgradeTableData IxpRowData = itr.next();

					if (IxpRowData.getDescription().contains(
							"Pre-Upgrade Check scripts")) {
						CurrentservicepackStatus = IxpRowData
								.getStatus()
								.equalsIgnoreCase(SaveReportServicePack_Status);
						if (CurrentservicepackStatus) {
							PrecheckcardActivated = true;
							CheckOperationclicked = false;

							view.enableSaveReportButton(false);
							return;
						} else if (PrecheckcardActivated
								&& CheckOperationclicked
								&& !CurrentservicepackStatus) {

							view.enableSaveReportButton(true);

						} else {
							view.enableSaveReportButton(false);
						}
					}
				}
			}
		}
	}

	/**
	 * True only for a TIDc product whose shelf selector's getAllShelves has more than two entries;
	 * for example, three entries give true.
	 */
	public boolean isMultiShelfTIDC() {
		// check if product supports TIDC
		Object tidcEnabled = ne.getProductProperty("TIDc");
		if (null != tidcEnabled && tidcEnabled.equals(true)) {
			int numberOfShelves = view.getShelfSelector()
					.getAllShelves().size();
			return numberOfShelves > 2;
		} else
			return false;
	}



	public HashMap<String, Vector<String>> getSlotUpgradeTableData() {
		return slotUpgradeTableData;
	}

	public void setSlotUpgradeTableData(
			HashMap<String, Vector<String>> slotUpgradeTableData) {
		this.slotUpgradeTableData = slotUpgradeTableData;
	}

	/**
	 * Map of string keys to inner maps of strings, replaced wholesale by the setter; the getter
	 * returns it without copying.
	 */
	private Map<String, HashMap<String, String>> slotUpgradeFeatureVersionData = new HashMap<String, HashMap<String, String>>();

	public Map<String, HashMap<String, String>> getSlotUpgradeFeatureVersionData() {
		return slotUpgradeFeatureVersionData;
	}

	public void setSlotUpgradeFeatureVersionData(
			Map<String, HashMap<String, String>> slotUpgradeFeatureVersionData) {
		this.slotUpgradeFeatureVersionData = slotUpgradeFeatureVersionData;
	}



	/**
	 * Status text that marks the pre-upgrade check service pack as active, compared ignoring case
	 * in isSaveReportSupported.
	 */
	private String SaveReportServicePack_Status = "Active";



	/**
	 * Save Report state shared by isSaveReportSupported and executeCheckUpgrade.
	 * PrecheckcardActivated records that the pack was seen active, CurrentservicepackStatus holds
	 * its latest status, and CheckOperationclicked records that a check ran after that.
	 */
	private Boolean PrecheckcardActivated = false;
	private Boolean CurrentservicepackStatus = false;
	private Boolean CheckOperationclicked = false;



	/**
	 * Needs the view; for the All selection it returns that item's AID.
	 */
	private String getSelectedShelfAID() {
		return view.getShelfSelector().getSelectedItem().getAID();
	}

	/**
	 * Interface for inner classes to define matching states that a button
	 * requires in order to become active.
	 */
	private interface UpgradeStateMatchI {

		/**
		 * Returns true if the upgrade state is one of the required states.
		 *
		 * @param upgradeState
		 *            Current upgrade state
		 */
		public boolean isStateOneOf(NEStage upgradeState);
	}

}
