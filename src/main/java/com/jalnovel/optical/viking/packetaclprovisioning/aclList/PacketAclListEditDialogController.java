/*
 * Runs the dialog for editing a member shelf's packet ACL list. It loads the rules into a table
 * model with a TL1 retrieve, then lets the user insert, edit, delete, swap and move rules through
 * a secondary insert/edit dialog, and finally sends the edited list with a TL1 commit once a
 * service is picked in a separate service dialog. launchAddACLListDialog must build the model
 * before the view, because creating the view starts a retrieve and attaches the model to the
 * table. The table selection listener keeps three pieces of state in step: selectedRow,
 * selectedPriority and aclRuleConfigured. Insert, edit, delete, swap and move then read that
 * state. Every change to a field in the insert/edit dialog goes through valueChanged, which runs
 * the prefix, address and port checks and sets the OK button and the error note to match.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.optical.viking.packetaclprovisioning.aclService.PacketAclServiceDialogController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One instance owns one list model, at most one list view and at most one insert/edit dialog at a
 * time, and reports status and busy state through the parent controller's own parent. Each
 * listener is created lazily and cached, so the add and remove calls always receive the same
 * instance.
 */
public class PacketAclListEditDialogController implements PacketACLResourceI,
		ApplicationI {
	/**
	 * Created by createAddACLListModel and destroyed in cleanUp; retrieve, commitOperation and the
	 * refresh-panel helpers do nothing while it is null.
	 */
	private PacketAclListEditDialogModel packetAclListEditDialogModel;
	private Session session;
	/**
	 * Null whenever the list dialog is not open; disposeEditDialog and cancelButtonClicked reset
	 * it so the next launch builds a fresh view and registers listeners again.
	 */
	private PacketAclListEditDialogView packetAclListEditDialogView;
	/**
	 * Cached listener instances, built on first request by their getters; keeping them lets the
	 * remove methods detach exactly the objects that were attached.
	 */
	private ActionListener insertButtonListener = null;
	private ActionListener editButtonListener = null;
	private ActionListener deleteButtonListener = null;
	private ActionListener cancelButtonListener = null;
	private ActionListener commitButtonListener = null;
	private ActionListener helpButtonListener = null;
	private ActionListener swapButtonListener = null;
	private ActionListener moveUpButtonListener = null;
	private ActionListener moveDownButtonListener = null;
	private ActionListener okDialogButtonListener = null;
	private ActionListener cancelDialogButtonListener = null;
	private ActionListener helpDialogButtonListener = null;
	private ActionListener belowRadioButtonListener = null;
	private ActionListener aboveRadioButtonListener = null;
	private ActionListener ipVersionListener = null;
	private DocumentListener srcIPListener = null;
	private DocumentListener srcPrefixListener = null;
	private DocumentListener destIPListener = null;
	private DocumentListener destPrefixListener = null;
	private ActionListener protoListener = null;
	private DocumentListener srcStartPortListener = null;
	private DocumentListener srcEndPortListener = null;
	private DocumentListener destStartPortListener = null;
	private DocumentListener destEndPortListener = null;
	private ActionListener accessComboItemListener = null;
	/**
	 * Set only in the zero- and one-row branches of handleTableSelectionChange, so a selection of
	 * two or more rows keeps the previous value; it is forwarded to the insert/edit dialog.
	 */
	private boolean isRowSelected = false;
	/**
	 * Chooses between insert and edit behaviour in setUpDialog and okDialogButtonClicked; it is
	 * set on each call to showMultipurposeDialog.
	 */
	private boolean isInsertOperation = false;
	private ListSelectionListener tableSelectionListener;

	/**
	 * Resolved once in the constructor; while it is null, retrieve and commitOperation send
	 * nothing.
	 */
	private MemberShelf currentShelf = null;
	/**
	 * Holds the error dialog only for the length of showError, so cleanUp can hide one that is
	 * still open.
	 */
	private OptionDialog messageDialog;
	private PacketACLListEditInsertDialog multipurposeDialog = null;
	/**
	 * Model-row indexes of the current table selection, refreshed on each settled selection
	 * change; null until the first selection event.
	 */
	private int[] selectedRow;
	/**
	 * Priority strings of the selected rows, in the same order as selectedRow; delete sends these
	 * values, not the row indexes.
	 */
	public String[] selectedPriority;
	/**
	 * Table row count captured on each selection change; it drives the 25-rule insert limit and
	 * the priority chosen for a new rule.
	 */
	private int aclRuleConfigured = 0;
	private PacketAclListController myController = null;
	private WarningDialog warningDialog;
	private Product product;

	/**
	 * Appended to integer field values to turn them into strings, and also used to blank fields.
	 */
	private String EMPTY_STRING = "";
	/**
	 * Message from the most recent failing validation check; each prefix or port check resets it
	 * to null before it tests anything.
	 */
	private String prefixValueError = null;
	/**
	 * Replaced with a new controller on every Commit click; disconnect forwards to whichever one
	 * was created last.
	 */
	PacketAclServiceDialogController packetAclServiceDialogController;

	/**
	 * The single product argument serves as both the Session and the Product. It must also be a
	 * Viking whose shelf model is a VikingShelfModel, or the casts below throw ClassCastException.
	 */
	public PacketAclListEditDialogController(Product oProduct,
			PacketAclListController parentController) {
		this.session = oProduct;
		this.product = oProduct;
		this.myController = parentController;

		// Looks up this shelf's MemberShelf through the member shelf model, using the Viking shelf
		// ID as the key.
		this.currentShelf = ((VikingShelfModel) oProduct.getShelfModel())
				.getMemberShelfModel().getMemberShelf(
						((Viking) oProduct).getShelfID());
	}

	/**
	 * Releases dialog resources in a fixed order. Help IDs are cleared before the session
	 * reference is dropped, because setHelpIds does nothing once session is null, and the model is
	 * destroyed before its reference is cleared.
	 */
	private void cleanUp() {

		removeListeners();
		if (this.messageDialog != null)
			this.messageDialog.setVisible(false);
		// Must run before session is nulled below; otherwise the null-session guard in setHelpIds
		// skips it.
		setHelpIds(null);
		if (getPacketAclListEditDialogModel() != null) {
			getPacketAclListEditDialogModel().destroy();
			this.packetAclListEditDialogModel = null;

		}
		// After this point showError titles and setHelpIds no longer have a session to use.
		this.session = null;
	}

	/**
	 * The sorter is handed to the model's constructor, so the sort behaviour is fixed for the
	 * whole life of the model.
	 */
	private void createAddACLListModel() {

		SortedTableMap aSorter = new SortedTableMap() {
			public void sort(int[] columns, boolean[] directions) {
				// While the sorter's update flag is raised, a sort request only records the
				// columns and directions instead of reordering rows, so a sort cannot reshuffle
				// the table halfway through a data reload.
				if (updateInProgress)
					setSortOrder(columns, directions);
				else
					super.sort(columns, directions);
			}
		};
		
		this.packetAclListEditDialogModel = new PacketAclListEditDialogModel(
				this, this.session, aSorter);
	}

	public PacketAclListEditDialogModel getPacketAclListEditDialogModel() {
		return packetAclListEditDialogModel;
	}

	public void setPacketAclListEditDialogModel(
			PacketAclListEditDialogModel packetAclListEditDialogModel) {
		this.packetAclListEditDialogModel = packetAclListEditDialogModel;
	}

	/**
	 * Builds the view only when none exists, so listeners and help IDs are registered once per
	 * view. Each call still starts a retrieve, attaches the model and adds a window-closing
	 * handler before the view is shown.
	 */
	private void createPacketAclListEditDialogView() {

		if (packetAclListEditDialogView == null) {

			// The title joins the bundle's "dialogTitle.add" text with the session's string form,
			// separated by " - ".
			this.packetAclListEditDialogView = new PacketAclListEditDialogView(
					bundle.getStringSafely("dialogTitle.add") + " - "
							+ this.session, "Retrieve", this, Context
							.getFrame(this));

			registerListeners();
			this.packetAclListEditDialogView.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		}
		
		// retrieve on screen creation
		retrieve();
		
		// The model is attached after retrieve is called; retrieve itself only needs the view for
		// its busy indicator.
		this.packetAclListEditDialogView.getACLListInfoTable().setModel(getPacketAclListEditDialogModel());
	
		// Closing the window from its frame goes through disposeEditDialog, so the view field is
		// cleared just as it is with the Cancel button.
		this.packetAclListEditDialogView.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent we) {
						disposeEditDialog();
					}
				});
		
		this.packetAclListEditDialogView.setVisible(true);
	}

	/**
	 * Hides and disposes the list view, then clears the reference; a second call finds null and
	 * does nothing.
	 */
	public void disposeEditDialog() {
		if (this.packetAclListEditDialogView != null) {

			this.packetAclListEditDialogView.setVisible(false);
			this.packetAclListEditDialogView.dispose();
			this.packetAclListEditDialogView = null;
		}
	}

	/**
	 * Full teardown: the list view, the insert/edit dialog and any service dialog are closed
	 * first, then cleanUp releases the listeners, help IDs, model and session.
	 */
	public void disconnect() {
		disposeEditDialog();
		disposeMultipurposeDialog();
		if (this.packetAclServiceDialogController != null) {
			this.packetAclServiceDialogController.disconnect();
		}

		cleanUp();
	}

	/**
	 * The title is built from the application title and the session; the messageDialog field
	 * points at the dialog only until show returns.
	 */
	private void showError(String errorText) {
		this.messageDialog = new WarningDialog(Context.getFrame(this), getTitle()
				+ " - " + session, errorText, Options.OK, WarningDialog.ERROR);
		this.messageDialog.show();
		this.messageDialog = null;
	}

	public String getTitle() {
		return bundle.getStringSafely("Application.Title");
	}

	/**
	 * A refresh request from the view starts the same TL1 retrieve as screen creation.
	 */
	void refreshHandler() {

		retrieve();

	}

	/**
	 * Sends the TL1 retrieve only when both a shelf and a model exist. The status text and the
	 * view's busy flag are set only while the parent controller is started, and retrieveCompleted
	 * and retrieveCompletedFailure below clear that busy flag.
	 */
	void retrieve() {
		if (this.currentShelf != null
				&& getPacketAclListEditDialogModel() != null) {
			if (this.myController.getParentController().isStarted()) {
				this.myController.getParentController().setStatus(
						bundle.getStringSafely("status.PacketACLRetrieve"));
				this.packetAclListEditDialogView.setBusy(true);
			}
			getPacketAclListEditDialogModel().sendTL1RetrieveCommand(
					this.currentShelf);
		}
	}

	/**
	 * Shows the model's last timestamp in the refresh panel, or clears the date when the model has
	 * none yet.
	 */
	private void updateAddRefreshPanel() {
		
		if (this.packetAclListEditDialogView != null
				&& getPacketAclListEditDialogModel() != null) {
			if (getPacketAclListEditDialogModel().getTimeStamp() == null) {
				this.packetAclListEditDialogView.getRefreshPanel().clearDate();
			} else {
				this.packetAclListEditDialogView.getRefreshPanel().setDate(
						getPacketAclListEditDialogModel().getTimeStamp());
			}
		}
	}

	/**
	 * Only prints the stack trace to standard error; the exception is not rethrown and no dialog
	 * is shown.
	 */
	void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);
	}

	/**
	 * Ignores events that are still adjusting, so a drag-select is handled once, when it settles.
	 * Rows are stored before priorities are looked up, and the row count is stored before button
	 * states are worked out, because each step reads the result of the one before.
	 */
	private ListSelectionListener getTableSelectionListener() {
		if (this.tableSelectionListener == null) {
			this.tableSelectionListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent evt) {
					if (evt.getValueIsAdjusting())
						return;
					// Uses model rows rather than view rows, so a sorted table still maps to the
					// right entries in the model's list.
					setSelectedRow(packetAclListEditDialogView.getACLListInfoTable()
							.getSelectedModelRows());
					convertIndexToPriority(getSelectedRow());
					setAclRuleConfigured(packetAclListEditDialogView.getACLListInfoTable()
							.getRowCount());
					handleTableSelectionChange();
				}

			};
		}
		return this.tableSelectionListener;
	}

	/**
	 * Sets button states from the selection size. For example, with no selection and 25 rows,
	 * Edit, Delete, Swap, Move and Insert are all disabled. With one row selected, Edit and Delete
	 * are enabled and Move Up or Down depends on the row's position. With two rows, Swap and
	 * Delete are enabled. With more than two, only Delete is enabled. Commit, Help and Cancel are
	 * enabled in every case.
	 */
	void handleTableSelectionChange() {

		this.packetAclListEditDialogView.getCommitButton().setEnabled(true);
		this.packetAclListEditDialogView.getHelpButton().setEnabled(true);
		this.packetAclListEditDialogView.getCancelButton().setEnabled(true);

		if (getSelectedRowCount() < 1) {
			this.packetAclListEditDialogView.getEditButton().setEnabled(false);
			this.packetAclListEditDialogView.getDeleteButton().setEnabled(
					false);
			this.packetAclListEditDialogView.getSwapButton().setEnabled(false);
			this.packetAclListEditDialogView.getMoveUpButton()
					.setEnabled(false);
			this.packetAclListEditDialogView.getMoveDownButton().setEnabled(
					false);
			this.isRowSelected = false;

			// 25 rows is the rule limit: at that count or above, Insert is disabled, and below it
			// Insert is enabled.
			if (getAclRuleConfigured() >= 25) {
				this.packetAclListEditDialogView.getInsertButton().setEnabled(
						false);
			} else {
				this.packetAclListEditDialogView.getInsertButton().setEnabled(
						true);
			}
		} else if (getSelectedRowCount() == 1) {
			this.packetAclListEditDialogView.getEditButton().setEnabled(true);
			this.packetAclListEditDialogView.getSwapButton().setEnabled(false);
			this.packetAclListEditDialogView.getDeleteButton().setEnabled(true);

			// Move Up is disabled on the first model row and Move Down on the last.
			validateMoveUpButton();
			validateMoveDownButton();

			if (getAclRuleConfigured() >= 25) {
				this.packetAclListEditDialogView.getInsertButton().setEnabled(
						false);
			} else {
				this.packetAclListEditDialogView.getInsertButton().setEnabled(
						true);
			}
			this.isRowSelected = true;

		} else if (getSelectedRowCount() == 2) {
			this.packetAclListEditDialogView.getInsertButton()
					.setEnabled(false);
			this.packetAclListEditDialogView.getEditButton().setEnabled(false);
			this.packetAclListEditDialogView.getSwapButton().setEnabled(true);
			this.packetAclListEditDialogView.getMoveUpButton()
					.setEnabled(false);
			this.packetAclListEditDialogView.getMoveDownButton().setEnabled(
					false);
			this.packetAclListEditDialogView.getDeleteButton().setEnabled(
					true);

		} else if (getSelectedRowCount() > 2) {
			this.packetAclListEditDialogView.getInsertButton()
					.setEnabled(false);
			this.packetAclListEditDialogView.getEditButton().setEnabled(false);
			this.packetAclListEditDialogView.getSwapButton().setEnabled(false);
			this.packetAclListEditDialogView.getMoveUpButton()
					.setEnabled(false);
			this.packetAclListEditDialogView.getMoveUpButton()
					.setEnabled(false);

			this.packetAclListEditDialogView.getMoveDownButton().setEnabled(
					false);
			this.packetAclListEditDialogView.getDeleteButton().setEnabled(
					true);

		}
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Called once a retrieve succeeds. It updates the refresh date, selects the first row and
	 * clears the view's busy flag; the parent's status and busy flag are updated only while the
	 * parent is started.
	 */
	void retrieveCompleted() {

		updateAddRefreshPanel();

		// Selecting row 0 fires the table selection listener, which recalculates the button states
		// for the newly loaded rows.
		setFocus();
		if (this.packetAclListEditDialogView != null)
			this.packetAclListEditDialogView.setBusy(false);
		if (this.myController.getParentController().isStarted()) {
			this.myController.getParentController().setStatus(
					bundle.getStringSafely("status.PacketACLRetrieveDone"));
			this.myController.getParentController().setBusy(false);
		}
	}

	/**
	 * Closes the list dialog after a successful commit and has the parent list retrieve again so
	 * it shows the committed rules.
	 */
	void commitCompleted() {
		this.packetAclListEditDialogView.setBusy(false);
		disposeEditDialog();
		if (this.myController.getParentController().isStarted()) {
			this.myController.getParentController().setStatus(
					bundle.getStringSafely("status.PacketACLCommitDone"));
		}
		// refresh the parent list
		getMyController().refreshHandler();

	}

	/**
	 * Clears busy and resets focus in every case; the error dialog, the status text and clearing
	 * the parent's busy flag happen only when the parent is started and a message is present.
	 */
	void retrieveCompletedFailure(String errorMsg) {

		updateRefreshPanel();

		this.packetAclListEditDialogView.setBusy(false);
		setFocus();
		if (this.myController.getParentController().isStarted()) {
			if (errorMsg != null) {
				showError(errorMsg);
				this.myController.getParentController().setStatus(
						bundle.getStringSafely("status.PacketACLStatusRetrieveFailed"));
				this.myController.getParentController().setBusy(false);
			}
		}
	}
	
	/**
	 * The status text depends on the failed command's text. An exact "DLT-PKTN-ACL-LISTALL" gives
	 * the delete-failed message, an exact "ENT-PKTN-ACL-LIST" gives the add-failed message, and
	 * any other command, or a null one, gives the general commit-failed message.
	 */
	void commitCompletedFailure(String errorMsg, InputCommand command) {

		updateRefreshPanel();
		
		this.packetAclListEditDialogView.setBusy(false);
		setFocus();
		if (this.myController.getParentController().isStarted()) {
			if (errorMsg != null) {
				showError(errorMsg);
				if(command != null && command.getCommandText().equals("DLT-PKTN-ACL-LISTALL"))
				{
					this.myController.getParentController().setStatus(bundle.getStringSafely("status.PacketACLDeleteFailed"));
				}
				else if(command != null && command.getCommandText().equals("ENT-PKTN-ACL-LIST"))
				{
					this.myController.getParentController().setStatus(bundle.getStringSafely("status.PacketACLAddFailed"));
				}
				else
				{
					this.myController.getParentController().setStatus(bundle.getStringSafely("status.PacketACLCommitFailed"));
				}
				this.myController.getParentController().setBusy(false);
			}
		}
	}

	/**
	 * Records the mode, builds and fills the insert/edit dialog, centres it on the application
	 * frame and shows it. dialogCleanUp runs once setVisible returns, detaching the dialog
	 * listeners and disposing the dialog through the view's reference.
	 */
	void showMultipurposeDialog(boolean isRowSelected, boolean isInsertOperation) {
		this.isInsertOperation = isInsertOperation;
		createMultipurposeDialog(isRowSelected, isInsertOperation);
		setUpDialog();
		WidgetUtilities.center(Context.getFrame(this),
				getMultipurposeDialog());
		getMultipurposeDialog().setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getMultipurposeDialog().addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent we) {
						disposeMultipurposeDialog();
					}
				});
		getMultipurposeDialog().setVisible(true);
		dialogCleanUp();
	}

	public PacketACLListEditInsertDialog getMultipurposeDialog() {
		return multipurposeDialog;
	}

	/**
	 * Parents the dialog on the view's frame and stores it in the view as well, because
	 * dialogCleanUp disposes it through that reference. Listeners are registered right after
	 * creation so the fields revalidate from the first edit.
	 */
	private void createMultipurposeDialog(boolean isRowSelected,
			boolean isInsertOperation) {

		this.multipurposeDialog = new PacketACLListEditInsertDialog(
				this.packetAclListEditDialogView.pFrame, isRowSelected,
				isInsertOperation);
		this.packetAclListEditDialogView.multiPurposeDialog = this.multipurposeDialog;
		registerDialogListeners();

	}

	/**
	 * Hides the error note first. Insert mode starts from defaults: ALLOW, protocol NONE, IP
	 * version NONE, with the address, prefix and port fields disabled. Edit mode copies the
	 * selected entry into the fields.
	 */
	private void setUpDialog() {

		getMultipurposeDialog().getErrorNoteLabel().setVisible(false);
		
		if (this.isInsertOperation) {
			// Sets the source address to whatever a new, untouched address field reports, so the
			// form starts from that field's initial value.
			getMultipurposeDialog().getSourceIPAddressField().setIPAddress(
					new JIPAddressField().getIPAddress());
			
			getMultipurposeDialog().getAccessComboType().setSelectedItem("ALLOW");
			getMultipurposeDialog().getProtocolComboType().setSelectedItem("NONE");
			getMultipurposeDialog().getIPVersionComboTpe().setSelectedItem("NONE");
			getMultipurposeDialog().getSrcStartPortTextField().setEnabled(false);
			getMultipurposeDialog().getSrcEndPortTextField().setText("");
			getMultipurposeDialog().getSrcEndPortTextField().setEnabled(false);
			getMultipurposeDialog().getDestinationStartPortTextField().setText("");
			getMultipurposeDialog().getDestinationStartPortTextField().setEnabled(false);
			getMultipurposeDialog().getDestinationEndPortTextField().setText("");
			getMultipurposeDialog().getDestinationEndPortTextField().setEnabled(false);
			getMultipurposeDialog().getSourceIPAddressField().setEnabled(false);
			getMultipurposeDialog().getSrcPrefixTextField().setEnabled(false);
			getMultipurposeDialog().getDestinationIPAddressField().setEnabled(false);
			getMultipurposeDialog().getDestinationPrefixTextField().setEnabled(false);

		} else {

			// Null when no model row is selected; the fields then keep their constructed values.
			PacketAclListEditDialogTableModel selection = getAclEntrySelection();

			
			if (selection != null) {
				getMultipurposeDialog().getSourceIPAddressField().setIPAddress(
						selection.getSrcip());
				getMultipurposeDialog().getDestinationIPAddressField().setIPAddress(
						selection.getDestip());

				if (selection.getSrcprefix() != null)
					getMultipurposeDialog()
							.getSrcPrefixTextField().setText(selection.getSrcprefix());
				if (selection.getSrcprefix() != null)
					getMultipurposeDialog().getDestinationPrefixTextField()
							.setText(selection.getDestprefix());
				if (selection.getSrcprefix() != null)
					getMultipurposeDialog().getSrcStartPortTextField()
							.setText(selection.getSrcstartport());
				if (selection.getSrcprefix() != null)
					getMultipurposeDialog().getSrcEndPortTextField()
							.setText(selection.getSrcendport());
				if (selection.getSrcprefix() != null)
					getMultipurposeDialog().getDestinationStartPortTextField()
							.setText(selection.getDeststartport());
				if (selection.getSrcprefix() != null)
					getMultipurposeDialog().getDestinationEndPortTextField().setText(
							selection.getDestendport());
				
				// The combos are set by matching the entry's action, protocol and IP-version
				// strings against their items.
				getMultipurposeDialog().getAccessComboType().setSelectedItem(
						selection.getAction());
				getMultipurposeDialog().getProtocolComboType().setSelectedItem(
						selection.getProto());
				getMultipurposeDialog().getIPVersionComboTpe().setSelectedItem(
						selection.getIpversion());

				
				// A protocol of NONE means the rule has no ports, so all four port fields are
				// blanked and locked. Any other protocol refills them from the entry and unlocks
				// them.
				if (selection.getProto().equals("NONE")) {
					getMultipurposeDialog().getSrcStartPortTextField().setText("");
					getMultipurposeDialog().getSrcStartPortTextField().setEnabled(false);
					getMultipurposeDialog().getSrcEndPortTextField().setText("");
					getMultipurposeDialog().getSrcEndPortTextField().setEnabled(false);
					getMultipurposeDialog().getDestinationStartPortTextField().setText("");
					getMultipurposeDialog().getDestinationStartPortTextField().setEnabled(false);
					getMultipurposeDialog().getDestinationEndPortTextField().setText("");
					getMultipurposeDialog().getDestinationEndPortTextField().setEnabled(false);
				}
				else { 
					getMultipurposeDialog().getSrcStartPortTextField().setText(selection.getSrcstartport());
					getMultipurposeDialog().getSrcStartPortTextField().setEnabled(true);
					getMultipurposeDialog().getSrcEndPortTextField().setText(selection.getSrcendport());
					getMultipurposeDialog().getSrcEndPortTextField().setEnabled(true);
					getMultipurposeDialog().getDestinationStartPortTextField().setText(selection.getDeststartport());
					getMultipurposeDialog().getDestinationStartPortTextField().setEnabled(true);
					getMultipurposeDialog().getDestinationEndPortTextField().setText(selection.getDestendport());
					getMultipurposeDialog().getDestinationEndPortTextField().setEnabled(true);
				}
				
			}
		}
	}

	/**
	 * Reads the table's selected model row, with a negative value meaning no selection, and
	 * returns the matching entry from the model; otherwise it returns null.
	 */
	public PacketAclListEditDialogTableModel getAclEntrySelection() {
		if (this.packetAclListEditDialogView.getACLListInfoTable()
				.getSelectedModelRow() >= 0) {
			return getPacketAclListEditDialogModel().getAclEntry(
					this.packetAclListEditDialogView.getACLListInfoTable()
							.getSelectedModelRow());
		}

		return null;
	}

	/**
	 * Runs only while both the view and its copy of the dialog reference exist. It detaches
	 * listeners only if this controller still holds the dialog, then disposes the dialog and
	 * clears the view's reference.
	 */
	private void dialogCleanUp() {
		if (packetAclListEditDialogView != null
				&& this.packetAclListEditDialogView.multiPurposeDialog != null) {
			if (getMultipurposeDialog() != null)
				removeDialogListeners();
			this.packetAclListEditDialogView.multiPurposeDialog.dispose();
			this.packetAclListEditDialogView.multiPurposeDialog = null;
		}
	}

	/**
	 * Sends the edited list to the shelf with the chosen service through the model. The busy flag
	 * set here is cleared by commitCompleted or commitCompletedFailure.
	 */
	public void commitOperation(String selectedService) {
		if (this.currentShelf != null
				&& getPacketAclListEditDialogModel() != null) {
			if (this.myController.getParentController().isStarted()) {
				this.myController.getParentController().setStatus(
						bundle.getStringSafely("status.PacketACLCommit"));
			}
			this.packetAclListEditDialogView.setBusy(true);

			getPacketAclListEditDialogModel().sendTL1CommitCommand(
					this.currentShelf, selectedService);
		}
	}

	/**
	 * Opens the help topic for the list dialog, anchored on the list view.
	 */
	protected void helpOperation() {

		HelpSystem.showHelpFor("sm.ome.r14_0.editpacketacllist.dialog",
				this.packetAclListEditDialogView);
	}

	/**
	 * Passes the two selected model-row indexes to the model, which exchanges the entries.
	 */
	protected void swapButtonClicked() {

		int[] index = getSelectedRow();

		getPacketAclListEditDialogModel().aclDialogSwapOperation(index);
	}

	/**
	 * Selects and focuses the first row when the model has data; on an empty list, focus goes to
	 * Insert, the only useful action.
	 */
	private void setFocus() {
		if (packetAclListEditDialogView != null
				&& getPacketAclListEditDialogModel() != null) {
			if (getPacketAclListEditDialogModel().getRowCount() > 0) {
				this.packetAclListEditDialogView.getACLListInfoTable().setRowSelectionInterval(0, 0);
				this.packetAclListEditDialogView.getACLListInfoTable()
						.requestFocusInWindow();
			} else {
				this.packetAclListEditDialogView.getInsertButton()
						.requestFocusInWindow();
			}
		}
	}

	private void updateRefreshPanel() {

		if (this.packetAclListEditDialogView != null
				&& getPacketAclListEditDialogModel() != null) {
			if (getPacketAclListEditDialogModel().getTimeStamp() == null) {
				this.packetAclListEditDialogView.getRefreshPanel().clearDate();
			} else {
				this.packetAclListEditDialogView.getRefreshPanel().setDate(
						getPacketAclListEditDialogModel().getTimeStamp());
			}
		}
	}

	/**
	 * Marks the parent busy before retrieving; retrieveCompleted clears that flag while the parent
	 * is started.
	 */
	public void refresh() {
		this.myController.getParentController().setBusy(true);

		retrieve();
	}

	/**
	 * Counts selected rows in the view's table, so the view must exist when this is called.
	 */
	public int getSelectedRowCount() {
		return this.packetAclListEditDialogView.getACLListInfoTable().getSelectedRowCount();
	}

	// ------------------------------------------------------------------------------
	// Event methods
	// ------------------------------------------------------------------------------

	private void registerListeners() {
		if (this.packetAclListEditDialogView != null) {
			this.packetAclListEditDialogView.getACLListInfoTable().getSelectionModel()
					.addListSelectionListener(getTableSelectionListener());
			this.packetAclListEditDialogView
					.addInsertButtonListener(getInsertButtonListener());
			this.packetAclListEditDialogView
					.addEditButtonListener(getEditButtonListener());
			this.packetAclListEditDialogView
					.addDeleteButtonListener(getDeleteButtonListener());
			this.packetAclListEditDialogView
					.addCancelButtonListener(getCancelButtonListener());
			this.packetAclListEditDialogView
					.addCommitButtonListener(getCommitButtonListener());
			this.packetAclListEditDialogView
					.addHelpButtonListener(getHelpButtonListener());
			this.packetAclListEditDialogView
					.addSwapButtonListener(getSwapButtonListener());
			this.packetAclListEditDialogView
					.addMoveUpButtonListener(getMoveUpButtonListener());
			this.packetAclListEditDialogView
					.addMoveDownButtonListener(getMoveDownButtonListener());

			setHelpIds("sm.ome.r14_0.editpacketacllist.dialog");
		}
	}

	/**
	 * Works only because the cached getters return the same instances that registerListeners
	 * attached.
	 */
	private void removeListeners() {
		if (this.packetAclListEditDialogView != null) {
			this.packetAclListEditDialogView.getACLListInfoTable().getSelectionModel()
					.removeListSelectionListener(getTableSelectionListener());
			this.packetAclListEditDialogView
					.removeInsertButtonListener(getInsertButtonListener());
			this.packetAclListEditDialogView
					.removeEditButtonListener(getEditButtonListener());
			this.packetAclListEditDialogView
					.removeDeleteButtonListener(getDeleteButtonListener());
			this.packetAclListEditDialogView
					.removeCancelButtonListener(getCancelButtonListener());
			this.packetAclListEditDialogView
					.removeCommitButtonListener(getCommitButtonListener());
			this.packetAclListEditDialogView
					.removeHelpButtonListener(getHelpButtonListener());
			this.packetAclListEditDialogView
					.removeSwapButtonListener(getSwapButtonListener());
			this.packetAclListEditDialogView
					.removeMoveUpButtonListener(getMoveUpButtonListener());
			this.packetAclListEditDialogView
					.removeMoveDownButtonListener(getMoveDownButtonListener());
		}
	}

	/**
	 * Does nothing without a session; otherwise it applies helpString, which may be null, to the
	 * whole view using the product's help reference.
	 */
	private void setHelpIds(String helpString) {
		if (this.session != null) {
			HelpSystem.setHelpIDForAll(this.packetAclListEditDialogView,
					((Product) this.session).getHelpReference(), helpString);
		}
	}

	/**
	 * Opens the insert/edit dialog in insert mode.
	 */
	private ActionListener getInsertButtonListener() {
		if (this.insertButtonListener == null) {
			this.insertButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					showMultipurposeDialog(isRowSelected, true);
				}
			};
		}
		return this.insertButtonListener;
	}

	/**
	 * Opens the same dialog in edit mode, filled from the selected entry.
	 */
	private ActionListener getEditButtonListener() {
		if (this.editButtonListener == null) {
			this.editButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					showMultipurposeDialog(isRowSelected, false);
				}
			};
		}
		return this.editButtonListener;
	}

	private ActionListener getDeleteButtonListener() {
		if (this.deleteButtonListener == null) {
			this.deleteButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					deleteOperation();
				}
			};
		}
		return this.deleteButtonListener;
	}

	private ActionListener getCancelButtonListener() {
		if (this.cancelButtonListener == null) {
			this.cancelButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					cancelButtonClicked();
				}
			};
		}
		return this.cancelButtonListener;
	}

	/**
	 * Each Commit click builds a new service dialog controller and shows it; the field keeps only
	 * the latest one for disconnect.
	 */
	private ActionListener getCommitButtonListener() {
		if (this.commitButtonListener == null) {
			this.commitButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {

					packetAclServiceDialogController = getPacketAclServiceDialogController();
					packetAclServiceDialogController.show();
				}
			};
		}
		return this.commitButtonListener;
	}

	/**
	 * Links the new controller back to this one and shares the product, parent controller and
	 * application frame with it.
	 */
	private PacketAclServiceDialogController getPacketAclServiceDialogController() {
		this.packetAclServiceDialogController = new PacketAclServiceDialogController(
				this.product, this.myController, Context.getFrame(this));
		this.packetAclServiceDialogController
				.setAclListEditDialogController(this);
		return this.packetAclServiceDialogController;

	}

	private ActionListener getHelpButtonListener() {
		if (this.helpButtonListener == null) {
			this.helpButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					helpOperation();
				}
			};
		}
		return this.helpButtonListener;
	}

	private ActionListener getSwapButtonListener() {
		if (this.swapButtonListener == null) {
			this.swapButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					swapButtonClicked();
				}
			};
		}
		return this.swapButtonListener;
	}

	private ActionListener getMoveUpButtonListener() {
		if (this.moveUpButtonListener == null) {
			this.moveUpButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					moveUpOperation();
				}
			};
		}
		return this.moveUpButtonListener;
	}

	private ActionListener getMoveDownButtonListener() {
		if (this.moveDownButtonListener == null) {
			this.moveDownButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					moveDownOperation();
				}
			};
		}
		return this.moveDownButtonListener;
	}

	/**
	 * Sends the priorities of the selected rows captured at the last selection change, not their
	 * table positions.
	 */
	protected void deleteOperation() {

		getPacketAclListEditDialogModel().aclDialogDeleteOperation(
				this.selectedPriority);
	}

	/**
	 * Swaps the selected model row with the row above it, then reselects the moved entry in view
	 * coordinates. For example, with model row 3 selected, the pair {2, 3} is swapped and the view
	 * row showing model row 2 is selected. The Move Up button is disabled on row 0, so the index
	 * above is never negative.
	 */
	protected void moveUpOperation() {
		int[] index = getSelectedRow();
		int[] temp = { index[0] - 1, index[0] };
		getPacketAclListEditDialogModel().aclDialogSwapOperation(temp);
		int selection = this.packetAclListEditDialogView.getACLListInfoTable()
				.convertRowIndexToView(index[0] - 1);
		this.packetAclListEditDialogView.getACLListInfoTable()
				.setRowSelectionInterval(selection, selection);
	}

	/**
	 * Mirror of moveUpOperation. With model row 3 selected, the pair {4, 3} is swapped and model
	 * row 4 is reselected. The Move Down button is disabled on the last row, so the index below
	 * always exists.
	 */
	protected void moveDownOperation() {
		int[] index = getSelectedRow();
		int[] temp = { index[0] + 1, index[0] };
		getPacketAclListEditDialogModel().aclDialogSwapOperation(temp);
		int selection = this.packetAclListEditDialogView.getACLListInfoTable()
				.convertRowIndexToView(index[0] + 1);
		this.packetAclListEditDialogView.getACLListInfoTable()
				.setRowSelectionInterval(selection, selection);
	}
	
	/**
	 * Disables Move Up only when the selected model row is the first one.
	 */
	void validateMoveUpButton() {
		if (this.packetAclListEditDialogView
				.getACLListInfoTable().getSelectedModelRow() == 0) {
			this.packetAclListEditDialogView.getMoveUpButton().setEnabled(false);
		} else {
			this.packetAclListEditDialogView.getMoveUpButton().setEnabled(true);
		}
	}

	/**
	 * Disables Move Down when the selected model row equals the row count minus one; with 5 rows,
	 * selecting row 4 disables it.
	 */
	void validateMoveDownButton() {
		if (this.packetAclListEditDialogView
				.getACLListInfoTable().getSelectedModelRow() == this.packetAclListEditDialogView
				.getACLListInfoTable().getRowCount() - 1) {
			this.packetAclListEditDialogView.getMoveDownButton().setEnabled(
					false);
		} else {
			this.packetAclListEditDialogView.getMoveDownButton()
					.setEnabled(true);
		}
	}

	// ------------------------------------------------------------------------------
	// Event methods for panel
	// ------------------------------------------------------------------------------

	private ActionListener getOkDialogButtonListener() {
		// OK, Cancel and Help listeners for the insert/edit dialog, cached like the list view's
		// listeners.
		if (this.okDialogButtonListener == null) {
			this.okDialogButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					okDialogButtonClicked();
				}
			};
		}
		return this.okDialogButtonListener;
	}

	private ActionListener getCancelDialogButtonListener() {
		if (this.cancelDialogButtonListener == null) {
			this.cancelDialogButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					cancelDialogButtonClicked();
				}
			};
		}
		return this.cancelDialogButtonListener;
	}

	private ActionListener getHelpDialogButtonListener() {
		if (this.helpDialogButtonListener == null) {
			this.helpDialogButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					helpDialogButtonClicked();
				}
			};
		}
		return this.helpDialogButtonListener;
	}

	/**
	 * Reads every field of the insert/edit dialog. The numeric fields become strings through
	 * concatenation, so a blank field is sent as "0". In insert mode the priority is worked out
	 * from the selection. For example, with 10 rules and model row 3 selected, the new rule gets
	 * priority 4, or 5 when Below is chosen. With no single selected row it is appended at 11, and
	 * an empty list starts at 1.
	 */
	protected void okDialogButtonClicked() {
		this.prefixValueError = null;
		getMultipurposeDialog().getErrorNoteLabel().setVisible(false);
		int[] rowNumber = getSelectedRow();
		String srcip = getMultipurposeDialog().getSourceIPAddressField().getIPAddress();
		String destinationIp = getMultipurposeDialog().getDestinationIPAddressField()
				.getIPAddress();
		String srcprefix = getMultipurposeDialog().getSrcPrefixTextField().getValue()
				+ EMPTY_STRING;
		String destinationPrefix = getMultipurposeDialog()
				.getDestinationPrefixTextField().getValue()
				+ EMPTY_STRING;
		String sourceStartPort = getMultipurposeDialog()
				.getSrcStartPortTextField().getValue()
				+ EMPTY_STRING;
		String sourceEndPort = getMultipurposeDialog().getSrcEndPortTextField().getValue()
				+ EMPTY_STRING;
		String destinationStartPort = getMultipurposeDialog()
				.getDestinationStartPortTextField().getValue()
				+ EMPTY_STRING;
		String destinationEndPort = getMultipurposeDialog()
				.getDestinationEndPortTextField().getValue()
				+ EMPTY_STRING;
		// The combo selections are read with toString, so each combo must have an item selected.
		String access = getMultipurposeDialog().getAccessComboType()
				.getSelectedItem().toString();
		String protocol = getMultipurposeDialog().getProtocolComboType()
				.getSelectedItem().toString();
		String ipversion = getMultipurposeDialog().getIPVersionComboTpe()
				.getSelectedItem().toString();

		if (this.isInsertOperation) {
			int priority;
			if (getAclRuleConfigured() != 0) {
				if (getSelectedRow().length == 1) {
					priority = rowNumber[0] + 1;

					if (getMultipurposeDialog().getBelowSelectionRadioButton()
							.isSelected())
						priority = priority + 1;
				} else
					priority = getAclRuleConfigured() + 1;
			} else
				priority = 1;

			getPacketAclListEditDialogModel().aclDialogInsertOperation(priority,
					ipversion,srcprefix,
					srcip, sourceStartPort, sourceEndPort, destinationPrefix,
					destinationIp, destinationStartPort, destinationEndPort,
					access, protocol);
		} else {
			// Edit mode identifies the entry by its model-row index as a string, not by its
			// priority value.
			getPacketAclListEditDialogModel().aclDialogEditOperation(
					Integer.toString(rowNumber[0]), ipversion,srcprefix, srcip, sourceStartPort,
					sourceEndPort, destinationPrefix, destinationIp,
					destinationStartPort, destinationEndPort, access,
					protocol);
		}
		// Closes the dialog; listener removal and the final dispose are left to dialogCleanUp once
		// showMultipurposeDialog continues.
		getMultipurposeDialog().setVisible(false);
		getMultipurposeDialog().dispose();
	}

	protected void cancelDialogButtonClicked() {
		disposeMultipurposeDialog();
	}

	/**
	 * Hides, disposes and clears the dialog; a second call finds null and does nothing.
	 */
	public void disposeMultipurposeDialog() {
		if (this.multipurposeDialog != null) {
			this.multipurposeDialog.setVisible(false);
			this.multipurposeDialog.dispose();
			this.multipurposeDialog = null;
		}
	}

	/**
	 * Closes the list dialog without committing, so edits made only in the model are never sent to
	 * the shelf.
	 */
	protected void cancelButtonClicked() {

		if (this.packetAclListEditDialogView != null) {

			this.packetAclListEditDialogView.setVisible(false);
			this.packetAclListEditDialogView.dispose();
			this.packetAclListEditDialogView = null;
		}

	}

	/**
	 * Chooses the insert or edit help topic from the dialog's own mode flag.
	 */
	protected void helpDialogButtonClicked() {

		if (getMultipurposeDialog().isInsertOperation()) {
			HelpSystem.showHelpFor(
					"sm.ome.r14_0.editpacketacllistinsert.dialog",
					getMultipurposeDialog());
		}

		else {
			HelpSystem.showHelpFor("sm.ome.r14.0.editpacketacllistedit.dialog",
					getMultipurposeDialog());
		}
	}

	/**
	 * Apart from OK, Cancel and Help, each listener attached here ends in valueChanged, so any
	 * change to an address, prefix, port, combo or radio button revalidates the whole form.
	 */
	protected void registerDialogListeners() {
		getMultipurposeDialog().addOkButtonListener(getOkDialogButtonListener());
		getMultipurposeDialog().addCancelButtonListener(
				getCancelDialogButtonListener());
		getMultipurposeDialog().addHelpButtonListener(getHelpDialogButtonListener());
		getMultipurposeDialog().addIPVersionActionListener(getIpVersionActionListener());
		getMultipurposeDialog().addSourceIPListener(getSrcIPFieldListener());
		getMultipurposeDialog().addSrcPrefixDocumentListener(
				getSrcPrefixDocumentListener());
		getMultipurposeDialog().addDestinationIPListener(getDestIPFieldListener());
		getMultipurposeDialog().addDestPrefixDocumentListener(
				getDestPrefixDocumentListener());
		
		getMultipurposeDialog().addProtoActionListener(getProtoActionListener());
		getMultipurposeDialog().addSrcStartPortDocumentListener(
				getSrcStartPortDocumentListener());
		getMultipurposeDialog().addSrcEndPortDocumentListener(
				getSrcEndPortDocumentListener());
		getMultipurposeDialog().addDestStartPortDocumentListener(
				getDestStartPortDocumentListener());
		getMultipurposeDialog().addDestEndPortDocumentListener(
				getDestEndPortDocumentListener());
		getMultipurposeDialog().addAccessListener(getAccessComboListener());
		getMultipurposeDialog().addAboveRadioButtonListener(
				getAboveRadioButtonListener());
		getMultipurposeDialog().addBelowRadioButtonListener(
				getBelowRadioButtonListener());
	}

	/**
	 * Detaches the same cached instances that registerDialogListeners attached.
	 */
	protected void removeDialogListeners() {
		getMultipurposeDialog().removeOKButtonListener(
				getOkDialogButtonListener());
		getMultipurposeDialog().removeCancelButtonListener(
				getCancelDialogButtonListener());
		getMultipurposeDialog().removeHelpButtonListener(
				getHelpDialogButtonListener());
		getMultipurposeDialog().removeSourceIPListener(getSrcIPFieldListener());
		getMultipurposeDialog().removeDestinationIPListener(
				getDestIPFieldListener());
		getMultipurposeDialog().removeIPVersionActionListener(
				getIpVersionActionListener());
		getMultipurposeDialog().removeSrcPrefixDocumentListener(
				getSrcPrefixDocumentListener());
		getMultipurposeDialog().removeSrcStartPortDocumentListener(
				getSrcStartPortDocumentListener());
		getMultipurposeDialog().removeSrcEndPortDocumentListener(
				getSrcEndPortDocumentListener());
		getMultipurposeDialog().removeDestPrefixDocumentListener(
				getDestPrefixDocumentListener());
		getMultipurposeDialog().removeDestStartPortDocumentListener(
				getDestStartPortDocumentListener());
		getMultipurposeDialog().removeDestEndPortDocumentListener(
				getDestEndPortDocumentListener());
		getMultipurposeDialog().removeProtoActionListener(
				getProtoActionListener());
		getMultipurposeDialog().removeAccessListener(getAccessComboListener());
		getMultipurposeDialog().removeAccessListener(getAccessComboListener());
		getMultipurposeDialog().removeAboveRadioButtonListener(
				getAboveRadioButtonListener());
		getMultipurposeDialog().removeBelowRadioButtonListener(
				getBelowRadioButtonListener());

	}

	/**
	 * Changing between the above and below placement only revalidates the form.
	 */
	private ActionListener getBelowRadioButtonListener() {
		if (this.belowRadioButtonListener == null) {
			this.belowRadioButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					valueChanged();
				}
			};
		}
		return this.belowRadioButtonListener;
	}

	private ActionListener getAboveRadioButtonListener() {
		if (this.aboveRadioButtonListener == null) {
			this.aboveRadioButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					valueChanged();
				}
			};
		}
		return this.aboveRadioButtonListener;
	}

	/**
	 * Central form validation. The prefix, address and port checks run in that order, and && stops
	 * at the first failure, so prefixValueError holds that check's message. A fully blank form,
	 * with both addresses empty and every numeric field at 0, passes the checks but still leaves
	 * OK disabled.
	 */
	private void valueChanged() {
		
		getMultipurposeDialog().getErrorNoteLabel().setVisible(false);
		getAclEntrySelection();
		
		if (isValidPrefixValue() && isValidIPAddress() && isValidEndPortValue()) {
			if (getMultipurposeDialog().getSourceIPAddressField().getIPAddress().isEmpty()
					&& getMultipurposeDialog().getDestinationIPAddressField()
							.getIPAddress().isEmpty()
					&& getMultipurposeDialog().getSrcPrefixTextField().getValue() == 0
					&& getMultipurposeDialog().getDestinationPrefixTextField()
							.getValue() == 0
					&& getMultipurposeDialog().getSrcStartPortTextField().getValue() == 0
					&& getMultipurposeDialog().getSrcEndPortTextField().getValue() == 0
					&& getMultipurposeDialog()
							.getDestinationStartPortTextField().getValue() == 0
					&& getMultipurposeDialog().getDestinationEndPortTextField()
							.getValue() == 0) {

				// Nothing entered at all: OK stays off, and no error note is shown because none of
				// the checks failed.
				getMultipurposeDialog().getOKButton().setEnabled(false);

			} else {
				getMultipurposeDialog().getOKButton().setEnabled(true);
				
				if(this.prefixValueError != null)
				{
					getMultipurposeDialog().getErrorNoteLabel().setText(this.prefixValueError);
					getMultipurposeDialog().getErrorNoteLabel().setVisible(true);
				}
			}
		} 
		else {
			// A failed check disables OK and shows the note, with the text set from that check's
			// message.
			if(this.prefixValueError != null)
				getMultipurposeDialog().getErrorNoteLabel().setText(this.prefixValueError);
			getMultipurposeDialog().getOKButton().setEnabled(false);
			getMultipurposeDialog().getErrorNoteLabel().setVisible(true);

		}

	}

	/**
	 * Checks only when the IP-version combo is at index 1; any other selection counts as valid. A
	 * non-empty address that fails the field's own check fails, with the source checked before the
	 * destination.
	 */
	private boolean isValidIPAddress() {
		if (getMultipurposeDialog().getIPVersionComboTpe().getSelectedIndex() == 1) {
			if (!getMultipurposeDialog().getSourceIPAddressField().getIPAddress().isEmpty()
					&& getMultipurposeDialog().getSourceIPAddressField()
							.isIPAddressValid() == false) {
				this.prefixValueError = bundle.getStringSafely("PACKET_ACL_SRC_VALID_IP_ADDRESS");
				return false;
			}

			else if (!getMultipurposeDialog().getDestinationIPAddressField()
					.getIPAddress().isEmpty()
					&& getMultipurposeDialog().getDestinationIPAddressField()
							.isIPAddressValid() == false) {
				this.prefixValueError = bundle.getStringSafely("PACKET_ACL_DEST_VALID_IP_ADDRESS");
				return false;
			}
		}

		return true;
	}

	/**
	 * Applies only when the IP-version combo is at index 1. A prefix above 32 fails the range
	 * check, so 33 gives the range error. A prefix of 0 next to a valid address fails as missing.
	 * The source is checked before the destination in both cases.
	 */
	private boolean isValidPrefixValue() {
		this.prefixValueError = null;
		int srcPrefixTextField = getMultipurposeDialog().getSrcPrefixTextField()
				.getValue();
		int destPrefixTextField = getMultipurposeDialog()
				.getDestinationPrefixTextField().getValue();

		if (getMultipurposeDialog().getIPVersionComboTpe().getSelectedIndex() == 1) {
			if (srcPrefixTextField != 0 && srcPrefixTextField > 32) {
				this.prefixValueError = bundle.getStringSafely("PACKET_ACL_SRC_PREFIX_VALUE_RANGE_ERROR_NOTE_LABEL");
				return false;
			} else if (destPrefixTextField != 0 && destPrefixTextField > 32) {
				this.prefixValueError = bundle.getStringSafely("PACKET_ACL_DEST_PREFIX_VALUE_RANGE_ERROR_NOTE_LABEL");
				return false;
			} else if (srcPrefixTextField == 0
					&& getMultipurposeDialog().getSourceIPAddressField()
							.isAddressValid()) {
				this.prefixValueError = bundle.getStringSafely("PACKET_ACL_SRC_PREFIX_VALUE_ERROR_NOTE_LABEL");
				return false;
			} else if (destPrefixTextField == 0
					&& getMultipurposeDialog().getDestinationIPAddressField()
							.isAddressValid()) {
				this.prefixValueError = bundle.getStringSafely("PACKET_ACL_DEST_PREFIX_VALUE_ERROR_NOTE_LABEL");
				return false;
			}
		}

		return true;
	}

	/**
	 * A port value of 0 stands for a blank field. An end port without a start port fails, and so
	 * does an end port below its start port. For example, start 100 with end 50 fails, while start
	 * 100 with end 0 passes. Source ports are checked before destination ports, whatever protocol
	 * is selected.
	 */
	private boolean isValidEndPortValue() {
		this.prefixValueError = null;
		int srcStartPort = getMultipurposeDialog().getSrcStartPortTextField().getValue();
		int destStartPort = getMultipurposeDialog().getDestinationStartPortTextField()
				.getValue();

		int srcEndPort = getMultipurposeDialog().getSrcEndPortTextField().getValue();
		int destEndPort = getMultipurposeDialog().getDestinationEndPortTextField()
				.getValue();
		boolean returnValue = true;

		if (srcStartPort == 0 && srcEndPort != 0) {
			this.prefixValueError = bundle.getStringSafely("PACKET_ACL_SRC_START_PORT_NOT_BLANK_ERROR_NOTE_LABEL");
			return false;
		} else if (srcEndPort != 0 && (srcEndPort < srcStartPort || srcStartPort == 0)) {
			this.prefixValueError = bundle.getStringSafely("PACKET_ACL_SRC_START_PORT_ERROR_NOTE_LABEL");
			return false;

		} else if (destStartPort == 0 && destEndPort != 0) {
			this.prefixValueError = bundle.getStringSafely("PACKET_ACL_DEST_START_PORT_NOT_BLANK_ERROR_NOTE_LABEL");
			return false;
		}

		else if (destEndPort != 0 && (destEndPort < destStartPort || destStartPort == 0)) {
			this.prefixValueError = bundle.getStringSafely("PACKET_ACL_DST_START_PORT_ERROR_NOTE_LABEL");
			return false;
		}

		return returnValue;
	}

	protected boolean validateIPAddress(String ipAddress) {
		try {
			String[] parts = ipAddress.split("\\.");
			if (parts.length < 4 || parts.length > 4) {
				return false;
			}
			for (String s : parts) {
				int i = Integer.parseInt(s);
				if ((i < 0) || (i > 255)) {
					return false;
				}
			}
			return true;
		} catch (Exception E) {
			Context.logError("Exception received in parsing IP String value"
					+ E);
			return false;
		}
	}

	/**
	 * May be null until the first settled selection event.
	 */
	protected int[] getSelectedRow() {
		return selectedRow;
	}

	private void setSelectedRow(int[] selectedRow) {
		this.selectedRow = selectedRow;
	}

	/**
	 * Maps each model-row index to the priority string of that entry in the model's list. For
	 * example, rows {0, 2} give the priorities of the first and third entries. The result is also
	 * stored in selectedPriority for deleteOperation.
	 */
	private String[] convertIndexToPriority(int[] index) {

		this.selectedPriority = new String[index.length];
		for (int i = 0; i < index.length; i++) {
			this.selectedPriority[i] = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(index[i])).getPriority();
		}
		return this.selectedPriority;

	}

	/**
	 * Rebuilds the model's list with priorities 1 to n in the list's current order, copying every
	 * other field into new entries. Priorities 1, 3 and 4 become 1, 2 and 3. The model then
	 * receives the new list in place of the old one.
	 */
	public void reinitializePriority() {
		Vector renumberedAclList = new Vector();

		for (int i = 0; i < getPacketAclListEditDialogModel().getAclList().size(); i++) {
			String priority = Integer.toString(i + 1);
			String srcip = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcip();
			String destinationIp = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDestip();
			String srcprefix = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcprefix();
			String destinationPrefix = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDestprefix();
			String sourceStartPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcstartport();
			String sourceEndPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcendport();
			String destinationStartPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDeststartport();
			String destinationEndPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDestendport();
			String access = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getAction();
			String protocol = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getProto();
			String ipversion = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getIpversion();

			PacketAclListEditDialogTableModel tempACLDialogInfo = new PacketAclListEditDialogTableModel(priority,ipversion,
					srcprefix,srcip, sourceStartPort, sourceEndPort, destinationPrefix,
					destinationIp, destinationStartPort, destinationEndPort,
					access, protocol);
			renumberedAclList.add(tempACLDialogInfo);
		}

		getPacketAclListEditDialogModel().setAclList(renumberedAclList);
	}

	/**
	 * Applies the same renumbering to the list, 1 to n in current order, so the priorities stay
	 * contiguous.
	 */
	public void reinitializeonInsert() {
		Vector renumberedAclList = new Vector();

		for (int i = 0; i < getPacketAclListEditDialogModel().getAclList().size(); i++) {
			String priority = Integer.toString(i + 1);
			String srcip = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcip();
			String destinationIp = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDestip();
			String srcprefix = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcprefix();
			String destinationPrefix = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDestprefix();
			String sourceStartPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcstartport();
			String sourceEndPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getSrcendport();
			String destinationStartPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDeststartport();
			String destinationEndPort = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getDestendport();
			String access = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getAction();
			String protocol = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getProto();
			String ipversion = ((PacketAclListEditDialogTableModel)getPacketAclListEditDialogModel().getAclList().get(i)).getIpversion();

			PacketAclListEditDialogTableModel tempACLDialogInfo = new PacketAclListEditDialogTableModel(priority,ipversion,
					srcprefix,srcip, sourceStartPort, sourceEndPort, destinationPrefix,
					destinationIp, destinationStartPort, destinationEndPort,
					access, protocol);
			renumberedAclList.add(tempACLDialogInfo);
		}

		getPacketAclListEditDialogModel().setAclList(renumberedAclList);
	}

	/**
	 * Entry point: the model must exist first, because view creation retrieves and binds the model
	 * to the table.
	 */
	public void launchAddACLListDialog() {
		createAddACLListModel();
		this.createPacketAclListEditDialogView();
	}

	public MemberShelf getCurrentShelf() {
		return currentShelf;
	}

	public void setCurrentShelf(MemberShelf currentShelf) {
		this.currentShelf = currentShelf;
	}

	public int getAclRuleConfigured() {
		return aclRuleConfigured;
	}

	public void setAclRuleConfigured(int aclRuleConfigured) {
		this.aclRuleConfigured = aclRuleConfigured;
	}

	public PacketAclListController getMyController() {
		return this.myController;
	}

	/**
	 * Asks a Yes/No question with No as the default, parented on the list view. Closing it by
	 * either answer refreshes the timestamp panel, and only Yes starts a new retrieve.
	 */
	public void displayWarningDialogForReset(String msg) {

		String title = bundle.getStringSafely("Warning.Title");
		String[] option = { WidgetConstantsI.YES, WidgetConstantsI.NO };

		this.warningDialog = new WarningDialog(this.packetAclListEditDialogView,
				title, msg, option, Options.no, OptionDialog.WARNING) {
			private static final long serialVersionUID = 1L;

			public void close(Object selection) {
				super.close(selection);
				updateAddRefreshPanel();
			}
		};
		this.warningDialog.show();
		if (this.warningDialog != null) {
			if (this.warningDialog.getSelectedOption() == Options.yes) {

				retrieve();
			}
		}
	}

	public PacketAclListEditDialogView getAddView() {
		return packetAclListEditDialogView;
	}

	/**
	 * Disables the refresh panel and every editing button, including Commit; Help and Cancel keep
	 * their current state.
	 */
	protected void removeEditViewOnLOA() {

		this.packetAclListEditDialogView.getRefreshPanel().setEnabled(false);
		this.packetAclListEditDialogView.getRefreshPanel().setEnabled(false);

		this.packetAclListEditDialogView.getEditButton().setEnabled(false);
		this.packetAclListEditDialogView.getInsertButton().setEnabled(false);
		this.packetAclListEditDialogView.getCommitButton().setEnabled(false);
		this.packetAclListEditDialogView.getDeleteButton().setEnabled(false);
		this.packetAclListEditDialogView.getSwapButton().setEnabled(false);
		this.packetAclListEditDialogView.getMoveDownButton().setEnabled(false);
		this.packetAclListEditDialogView.getMoveUpButton().setEnabled(false);
	}
	
	
	/**
	 * Every kind of document change in the source address field revalidates the form.
	 */
	private DocumentListener getSrcIPFieldListener() {
		if (this.srcIPListener == null) {
			this.srcIPListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			};
		}
		return this.srcIPListener;
	}
		
	/**
	 * Every kind of document change in the destination address field revalidates the form.
	 */
	private DocumentListener getDestIPFieldListener() {
		if (this.destIPListener == null) {
			this.destIPListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			}
			;
		}
		return this.destIPListener;
	}
	
	
	/**
	 * A change of access type revalidates the form.
	 */
	private ActionListener getAccessComboListener() {
		if (this.accessComboItemListener == null) {
			this.accessComboItemListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					valueChanged();
				}
			};
		}
		return this.accessComboItemListener;
	}

	/**
	 * IP-version index 0 clears and disables both address and prefix fields and greys their
	 * backgrounds; any other index enables them with the edit colour. The form is revalidated in
	 * both cases.
	 */
	private ActionListener getIpVersionActionListener() {
		if (this.ipVersionListener == null) {
			this.ipVersionListener = new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					if(getMultipurposeDialog().getIPVersionComboTpe().getSelectedIndex() == 0) {
						
						getMultipurposeDialog().getSourceIPAddressField().setText(EMPTY_STRING);
						getMultipurposeDialog().getSrcPrefixTextField().setText(EMPTY_STRING);
						getMultipurposeDialog().getDestinationIPAddressField().setText(EMPTY_STRING);
						getMultipurposeDialog().getDestinationPrefixTextField().setText(EMPTY_STRING);
						
						getMultipurposeDialog().getSourceIPAddressField().setEnabled(false);
						getMultipurposeDialog().getSrcPrefixTextField().setEnabled(false);
						getMultipurposeDialog().getDestinationIPAddressField().setEnabled(false);
						getMultipurposeDialog().getDestinationPrefixTextField().setEnabled(false);
						setIpAddressFieldBackGroundColor(false);
						
					}					
					else
					{
						getMultipurposeDialog().getSourceIPAddressField().setEnabled(true);
						getMultipurposeDialog().getSrcPrefixTextField().setEnabled(true);
						getMultipurposeDialog().getDestinationIPAddressField().setEnabled(true);
						getMultipurposeDialog().getDestinationPrefixTextField().setEnabled(true);
						setIpAddressFieldBackGroundColor(true);
					}
					valueChanged();
				}
			};
		}
		return this.ipVersionListener;
	}	

	/**
	 * Sets both address fields to the edit or non-edit background colour and repaints them
	 * straight away.
	 */
	private void setIpAddressFieldBackGroundColor(boolean bEnable)
	{
	 
		if(bEnable)
		{
			getMultipurposeDialog().getSourceIPAddressField().setBackground(WidgetConstantsI.EDIT_COLOUR);
			getMultipurposeDialog().getDestinationIPAddressField().setBackground(WidgetConstantsI.EDIT_COLOUR);
		}
		else
		{
			getMultipurposeDialog().getSourceIPAddressField().setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
			getMultipurposeDialog().getDestinationIPAddressField().setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
		}
			
		getMultipurposeDialog().getSourceIPAddressField().repaint();
		getMultipurposeDialog().getDestinationIPAddressField().repaint();
	}
	
	/**
	 * Every kind of document change in the source prefix revalidates the form.
	 */
	private DocumentListener getSrcPrefixDocumentListener() {
		if (this.srcPrefixListener == null) {
			this.srcPrefixListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			};
		}
		return this.srcPrefixListener;
	}
	
	/**
	 * Every kind of document change in the source start port revalidates the form.
	 */
	private DocumentListener getSrcStartPortDocumentListener() {
		if (this.srcStartPortListener == null) {
			this.srcStartPortListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			};
		}
		return this.srcStartPortListener;
	}
	
	/**
	 * Every kind of document change in the source end port revalidates the form.
	 */
	private DocumentListener getSrcEndPortDocumentListener() {
		if (this.srcEndPortListener == null) {
			this.srcEndPortListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			};
		}
		return this.srcEndPortListener;
	}
	
	/**
	 * Every kind of document change in the destination prefix revalidates the form.
	 */
	private DocumentListener getDestPrefixDocumentListener() {
		if (this.destPrefixListener == null) {
			this.destPrefixListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			};
		}
		return this.destPrefixListener;
	}

	/**
	 * Protocol index 0 blanks and locks all four port fields, matching the NONE handling in
	 * setUpDialog; any other index unlocks them. The form is revalidated after either case.
	 */
	private ActionListener getProtoActionListener() {
		if (this.protoListener == null) {
			this.protoListener = new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					if(getMultipurposeDialog().getProtocolComboType().getSelectedIndex() == 0) {
					
						getMultipurposeDialog().getSrcStartPortTextField().setText(EMPTY_STRING);
						getMultipurposeDialog().getSrcEndPortTextField().setText(EMPTY_STRING);
						getMultipurposeDialog().getDestinationStartPortTextField().setText(EMPTY_STRING);
						getMultipurposeDialog().getDestinationEndPortTextField().setText(EMPTY_STRING);

						getMultipurposeDialog().getSrcStartPortTextField().setEnabled(false);
						getMultipurposeDialog().getSrcEndPortTextField().setEnabled(false);
						getMultipurposeDialog().getDestinationStartPortTextField().setEnabled(false);
						getMultipurposeDialog().getDestinationEndPortTextField().setEnabled(false);
						
					}
					else {
						getMultipurposeDialog().getSrcStartPortTextField().setEnabled(true);
						getMultipurposeDialog().getSrcEndPortTextField().setEnabled(true);
						getMultipurposeDialog().getDestinationStartPortTextField().setEnabled(true);
						getMultipurposeDialog().getDestinationEndPortTextField().setEnabled(true);						
					}
					valueChanged();
				}
			};
		}
		return this.protoListener;
	}
		

	/**
	 * Every kind of document change in the destination start port revalidates the form.
	 */
	private DocumentListener getDestStartPortDocumentListener() {
		if (this.destStartPortListener == null) {
			this.destStartPortListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			};
		}
		return this.destStartPortListener;
	}


	/**
	 * Every kind of document change in the destination end port revalidates the form.
	 */
	private DocumentListener getDestEndPortDocumentListener() {
		if (this.destEndPortListener == null) {
			this.destEndPortListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {					
					valueChanged();
				}
			  
				@Override
				public void insertUpdate(DocumentEvent e) {				
					valueChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {					
					valueChanged();
				}
			};
		}
		return this.destEndPortListener;
	}
	

}
