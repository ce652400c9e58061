/*
 * Drives a table screen of SPLI entries for the selected member shelf, turning button clicks,
 * shelf-session changes and REPT DBCHG events into table updates and TL1 commands. Add, edit and
 * delete go through SPLIModel with this controller as the TL1CommandListener, and
 * handleTL1Complete then disposes the open dialog and calls refresh. refresh runs a
 * RefreshSPLIOperation inside a GeneralMultipleOperation whose listener drives the activity
 * indicator and status text. currentShelf is the shared state: it is the target of every command
 * and decides which shelf-session events matter. After each table change, handleButtonsState
 * recomputes which buttons are enabled from security and row count.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SPLI_COMMSSTATE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SPLI_COMMSTYPE;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.NodeInfoAdapter;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import com.jalnovel.optical.viking.infoscreen.spli.delegate.SPLIEventDelegate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.FormatTL1Date;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;

public class SPLIController implements TL1CommandListener, NodeInfoAdapter {

	/**
	 * Resource bundle holding the labels, titles and messages the controller shows;
	 * updateDialogParameters also uses its strings as the keys of the edit-dialog map.
	 */
	private ResourceAdapter spliNib = new ResourceAdapter("infoscreen.spli.general", this.getClass().getClassLoader());
	SPLIView spliView;
	private static final String EVENT_CODE = "REPT DBCHG";
	/**
	 * Database-change keys this screen subscribes to; together with EVENT_CODE they form the event
	 * criteria built in getRequestCriteria.
	 */
	private static final String[] spliKeys = { "DLT-SPLI", "ED-SPLI", "ENT-SPLI" };
	private CommandListenerI refreshOpListener;
	private NodeInfoController appController;
	private SPLIModel spliModel;
	private ShelfSelector shelfSelector;
	private MemberShelf currentShelf;
	private ShelfSelectorListener shelfSelectorListener = new ShelfSelectorListener();
	/**
	 * Master switch combined with the security read-only flag in handleButtonsState; with no
	 * setter in this class it stays true here.
	 */
	private boolean buttonOverallEnable = true;
	/**
	 * Edit and add dialogs are created on first use and set back to null by cleanDialog and
	 * cleanAddDialog, so a null field means no dialog of that kind is open.
	 */
	private EditSPLIDialog editSPLIDialog = null;
	private AddSPLIDialog addSPLIDialog = null;
	/**
	 * Each of these public choice lists starts with an empty entry, so a blank value is one of the
	 * options.
	 */
	public static final String[] supportedPlatForm = { "", "5400", "6500", "8700", "WAVESERVER" };
	public static final String[] editsupportedPlatForm = { "", "5400", "6500", "8700", "WAVESERVER" };
	public static final String[] commsType = { "", "TCP/SSH", "UDP" };

	public static final String[] keyFormat = { "TID_BAY", "NODENAME" };

	/**
	 * Step order matters: the view is built first because the shelf selector and all buttons come
	 * from it. currentShelf is read from the selector only at the end, after the listener has been
	 * registered.
	 */
	public SPLIController(NodeInfoController niCntrl) {
		appController = niCntrl;
		spliView = new SPLIView(appController.getProduct());

		shelfSelector = spliView.getShelfSelectorPanel().getShelfSelector();
		shelfSelector.registerChanges();
		addShelfSelectionListener();

		addEditButtonListener();
		addDeleteButtonListener();
		addAddButtonListener();

		spliModel = new SPLIModel(appController.getProduct());

		addRefreshButtonListener();

		((VikingShelfModel) appController.getProduct().getShelfModel()).getAutoEventHandler()
				.registerForEvents(SPLIEventDelegate.class, getRequestCriteria());

		currentShelf = shelfSelector.getSelectedItem();

	}

	/**
	 * Reacts only to session changes on the shelf currently shown and to new selections; added,
	 * removed and changed shelves are ignored.
	 */
	protected class ShelfSelectorListener implements ShelfSelectorListenerI {
		public void shelfAdded(MemberShelf shelfAdded) {
		}

		public void shelfRemoved(MemberShelf shelfRemoved) {
		}

		/**
		 * On loss of association the table is emptied (refresh(null)) rather than re-fetched, and
		 * the buttons are re-evaluated for the empty table.
		 */
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			if (SPLIController.this.currentShelf != null
					&& SPLIController.this.currentShelf.equals(sessionChange.getMemberShelf())) {
				SPLIController.this.getSPLIView().getTableModel().refresh(null);
				SPLIController.this.handleButtonsState();
				SPLIController.this.currentShelf = sessionChange.getMemberShelf();
			}

		}

		/**
		 * When the association returns, the data is retrieved again through a full refresh.
		 */
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			if (SPLIController.this.currentShelf != null
					&& SPLIController.this.currentShelf.equals(sessionChange.getMemberShelf())) {
				SPLIController.this.refresh();
				SPLIController.this.currentShelf = sessionChange.getMemberShelf();
			}

		}

		public void shelfChanged(MemberShelf shelf) {
		}

		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {

			// A null selection keeps the previous shelf and triggers no retrieval.
			if (newlySelectedShelf != null) {
				SPLIController.this.currentShelf = newlySelectedShelf;
				SPLIController.this.refresh();
			}
		}
	}

	public MemberShelf getCurrentShelf() {
		return this.currentShelf;
	}

	public void addShelfSelectionListener() {
		this.shelfSelector.addListener(this.shelfSelectorListener);
	}

	public void addRefreshButtonListener() {
		this.spliView.getRefreshObject().addActionListener(getRefreshListener());
	}

	public ActionListener getRefreshListener() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				SPLIController.this.appController.showActivity(true);
				SPLIController.this.refresh();
			}
		};
	}

	/**
	 * With a row selected, the user gets the SPLI delete options with focus on entry 2; with no
	 * row, a plain OK/Cancel with focus on entry 1. Only when the user picks the index option is
	 * an INDEX parameter (tag 6) added with the selected row's column 0, for example INDEX=3.
	 * Otherwise the delete is sent with an empty parameter list.
	 */
	public void handleDelete() {
		Object[] oOptions = Options.SPLI_DELETE_OPTIONS;
		int focus = 2;
		Object message = this.spliNib.getStringSafely("InfoScr.warning.Del.SPLI_Options");
		Vector props = new Vector();
		SPLITableModel spliTableModel = getSPLIView().getTableModel();
		int rowNo = getSPLIView().getTable().getSelectedRow();
		if (rowNo < 0) {
			oOptions = Options.OK_CANCEL;
			message = this.spliNib.getStringSafely("InfoScr.warning.Del.SPLI");
			focus = 1;
		}
		// Without a selected row there is no index to read
		String index = rowNo >= 0 ? spliTableModel.getValueAt(rowNo, 0).toString() : null;

		String id = this.appController != null ? this.appController.getProduct().getId() : null;
		String title = WidgetUtilities.getDialogTitleWithContext(this.spliNib.getStringSafely("Infoscr.Button.DELETE"),
				id);

		// Warn user
		Object oResult = OptionDialog.showWarning(Context.getFrame(this.appController), title, message, oOptions,
				oOptions[focus]);
		// Cancel or a closed dialog sends nothing and leaves the activity indicator off.
		if ((oResult == Options.cancel) || (oResult == "CLOSED")) {
			return;
		}
		if (oResult == Options.index) {
			props.add(new TL1CommandParameter(6, "INDEX", index));
		}

		this.appController.showActivity(true);
		this.spliModel.deleteSPLI(this, this.currentShelf, props);
	}

	/**
	 * Does nothing without a selected row. An open dialog is reused, but its fields are refilled
	 * from the selected row every time.
	 */
	public void handleEdit() {

		if (getSPLIView().getTable().getSelectedRow() < 0) {
			return;
		}

		if (this.editSPLIDialog == null) {
			this.editSPLIDialog = new EditSPLIDialog(this);
			String title = this.spliNib.getStringSafely("SPLI.DialogTitle");

			this.editSPLIDialog.setTitle(title);
			addActionListenerToDialogButtons(this.editSPLIDialog, this.dialogButtonsActionListener);
		}

		updateDialogParameters();
		this.editSPLIDialog.setVisible(true);
	}

	/**
	 * Unlike the edit dialog, the add dialog is not pre-filled from the table.
	 */
	public void handleAdd() {

		if (this.addSPLIDialog == null) {
			this.addSPLIDialog = new AddSPLIDialog(this.appController);
			String title = this.spliNib.getStringSafely("SPLI.AddDialogTitle");

			this.addSPLIDialog.setTitle(title);
			addActionListenerToDialogButtons(this.addSPLIDialog, this.dialogAddButtonsActionListener);
		}
		this.addSPLIDialog.setVisible(true);
	}

	/**
	 * Applies one database-change report in place rather than re-fetching. Each token is matched
	 * by substring and split on '=', so a token such as COMMSTYPE=UDP sets commsType to "UDP".
	 * Only the first row whose column 0 matches INDEX (ignoring case) is changed. Fixed columns
	 * are updated: 5 far-end IP, 6 comms type, 7 status and 9 comms state. Comms type and state
	 * are mapped through their PARAM classes to their display text. Without an INDEX token, or
	 * with no matching row, the table is left untouched.
	 */
	public void updateOnDbChange(String[] ar) {

		String commsstate = null;
		String FarEndIPAddress = null;
		String platformtype = null;
		String indexNo = null;
		String commsType = null;
		String spliStatus = null;
		for (int i = 0; i < ar.length; i++) {

			if (ar[i].contains("INDEX")) {
				String[] a = ar[i].split("=");
				indexNo = a[1];
			} else if (ar[i].contains("PLATFORMTYPE")) {
				String[] a = ar[i].split("=");
				platformtype = a[1];
			} else if (ar[i].contains("FENDIPADDR")) {
				String[] a = ar[i].split("=");
				FarEndIPAddress = a[1];
			} else if (ar[i].contains("COMMSTYPE")) {
				String[] a = ar[i].split("=");
				commsType = a[1];
			} else if (ar[i].contains("COMMSSTATE")) {
				String[] a = ar[i].split("=");
				commsstate = a[1];
			} else if (ar[i].contains("SPLISTATUS")) {
				String[] a = ar[i].split("=");
				spliStatus = a[1];
			}
		}

		List<ArrayList<String>> spliModelTable = getSPLIView().getTableModel().getData();

		for (int i = 0; i < spliModelTable.size(); i++) {
			if ((indexNo != null) && (((String) ((ArrayList) spliModelTable.get(i)).get(0)).toString()
					.equalsIgnoreCase(indexNo))) {

				ArrayList<String> arr = (ArrayList) spliModelTable.get(i);

				if (FarEndIPAddress != null) {

					// remove followed by add at the same position replaces the value and keeps the
					// later columns at their indexes.
					arr.remove(5);
					arr.add(5, FarEndIPAddress);
				}
				if (commsType != null) {

					arr.remove(6);
					PARAM_SPLI_COMMSTYPE COMMSTYPE = PARAM_SPLI_COMMSTYPE.getInstance(commsType);
					String cmmType = COMMSTYPE.toString();
					arr.add(6, cmmType);

				}
				if (commsstate != null) {

					arr.remove(9);
					PARAM_SPLI_COMMSSTATE CMMSTATE = PARAM_SPLI_COMMSSTATE.getInstance(commsstate);
					String cmm = CMMSTATE.toString();
					arr.add(9, cmm);
				}

				if (spliStatus != null) {

					arr.remove(7);
					arr.add(7, spliStatus);
				}

				spliModelTable.remove(i);
				spliModelTable.add(i, arr);

				updateSPLIView(spliModelTable);
				break;
			}

		}

	}

	/**
	 * Requires a selected row, which handleEdit checks first. Column 6 is passed separately,
	 * together with the index, only when it holds a PARAM_SPLI_COMMSTYPE object. The other fields
	 * go in a map keyed by the localized label strings, so the dialog must look them up with the
	 * same resource keys.
	 */
	public void updateDialogParameters() {

		SPLITableModel spliModel = getSPLIView().getTableModel();
		int rowNo = getSPLIView().getTable().getSelectedRow();
		String index = spliModel.getValueAt(rowNo, 0).toString();
		String FeaFormatPrefix = spliModel.getValueAt(rowNo, 2).toString();
		String NodeTid = spliModel.getValueAt(rowNo, 3).toString();
		String ShelfBay = spliModel.getValueAt(rowNo, 4).toString();
		String FarEndIPAddress = spliModel.getValueAt(rowNo, 5).toString();
		String platformtype = spliModel.getValueAt(rowNo, 1).toString();

		PARAM_SPLI_COMMSTYPE commsType = null;
		if ((spliModel.getValueAt(rowNo, 6) instanceof PARAM_SPLI_COMMSTYPE)) {

			commsType = (PARAM_SPLI_COMMSTYPE) spliModel.getValueAt(rowNo, 6);

		}

		if (commsType != null) {
			this.editSPLIDialog.setEditParams(index, commsType);
		}

		HashMap<String, String> map = new HashMap();
		map.put(this.spliNib.getStringSafely("SPLI.FEAFORMATPREIX"), FeaFormatPrefix);
		map.put(this.spliNib.getStringSafely("Label.NODETID"), NodeTid);
		map.put(this.spliNib.getStringSafely("Label.SHELFBAY"), ShelfBay);
		map.put(this.spliNib.getStringSafely("Label.FARENDIPADDRESS"), FarEndIPAddress);
		map.put(this.spliNib.getStringSafely("InfoScr.Table.Column.PLATFORMTYPE"), platformtype);
		map.put(this.spliNib.getStringSafely("Label.INDEX"), index);

		this.editSPLIDialog.setEditParams(map);
	}

	public void addDeleteButtonListener() {
		this.spliView.getDeleteButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SPLIController.this.handleDelete();
			}
		});
	}

	public void addEditButtonListener() {
		this.spliView.getEditButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SPLIController.this.handleEdit();
			}
		});
	}

	public void addAddButtonListener() {
		this.spliView.getAddButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SPLIController.this.handleAdd();
			}
		});
	}

	/**
	 * Builds the view lazily if it is missing; the constructor normally creates it already.
	 */
	public SPLIView getSPLIView() {
		if (this.spliView == null) {
			this.spliView = new SPLIView(this.appController.getProduct());
		}

		return this.spliView;
	}

	/**
	 * Keeps a selection after the data is replaced. If there are rows and none is selected, row 0
	 * is selected. A previous selection that is still within the new row count is selected again.
	 * If the old row index is now beyond the table, for example row 4 of a 3-row table, no
	 * selection is set.
	 */
	public void updateSPLIView(List<ArrayList<String>> spliTableData) {
		getSPLIView().getTableModel().refresh(spliTableData);
		int rowNo = getSPLIView().getTable().getSelectedRow();

		JTable table = getSPLIView().getTable();

		int row_count = table.getRowCount();

		if (((row_count > 0) && (rowNo == -1)) || ((row_count > 0) && (rowNo < row_count) && (rowNo == -1))) {
			table.setRowSelectionInterval(0, 0);
		} else if ((row_count > 0) && (rowNo < row_count) && (rowNo != -1)) {
			table.setRowSelectionInterval(rowNo, rowNo);
		}

		handleButtonsState();
	}

	protected void refreshPanel(String timeStamp) {
		getSPLIView().getRefreshObject().setDate(FormatTL1Date.formatToDate(timeStamp));
	}

	protected void setRefreshPanelEnabled(boolean state) {
		getSPLIView().getRefreshObject().setEnabled(state);
	}

	/**
	 * On success the open dialog is disposed (the edit dialog first if both are open) and the
	 * table is fetched again. On failure, flow-control and timeout results get fixed messages. Any
	 * other failure shows the product's translation of the error text, or the raw text when the
	 * product returns null. Buttons and the activity indicator are reset in every case.
	 */
	public void handleTL1Complete(TL1CommandResult result) {
		if (result.mbSuccess) {
			if (this.editSPLIDialog != null) {

				cleanDialog();
			} else if (this.addSPLIDialog != null) {
				cleanAddDialog();
			}
			refresh();
		} else {
			String sDisplayError;
			if (result.mbFlowControlled) {
				sDisplayError = nib.getStringSafely("InfoScr.flowControlled");
			} else if (result.mbTimeOut) {
				sDisplayError = nib.getStringSafely("InfoScr.timeout");
			} else {
				sDisplayError = this.appController.getProduct().handleError(result.msErrorText);
				if (sDisplayError == null) {
					sDisplayError = result.msErrorText;
				}
			}
			this.appController.showError(sDisplayError);
		}
		handleButtonsState();
		this.appController.showActivity(false);
	}

	public void setButtonsState(boolean state) {
		getSPLIView().getDeleteButton().setEnabled(state);
		getSPLIView().getEditButton().setEnabled(state);
	}

	/**
	 * Add follows write permission alone, while edit and delete also need at least one row. When
	 * security is null, the add button keeps its current state and edit and delete are disabled.
	 */
	public void handleButtonsState() {
		List<ArrayList<String>> v = getSPLIView().getTableModel().getData();
		boolean buttonOpEnable = false;
		if (this.appController.getSecurity() != null) {
			buttonOpEnable = (!this.appController.getSecurity().isReadOnly()) && this.buttonOverallEnable;

			getSPLIView().getAddButton().setEnabled(buttonOpEnable);
		}
		boolean b = false;
		if (v != null) {
			b = v.size() > 0;
		}

		if (buttonOpEnable && b) {
			setButtonsState(true);
		} else
			setButtonsState(false);
	}

	/**
	 * A new composite operation is built for each call, but the same cached listener is attached
	 * to each one.
	 */
	public void refresh() {

		GeneralMultipleOperation refresh = new GeneralMultipleOperation(this.appController.getProduct(),
				this.nib.getStringSafely("InfoScr.SPLI.RtrvOp"));

		RefreshSPLIOperation refreshSPLI = new RefreshSPLIOperation(this.appController.getProduct(), this,
				this.nib.getStringSafely("InfoScr.SPLI.RtrvOp"));

		refresh.add(getRefreshOpListener());

		refresh.addOperation(refreshSPLI);
		refresh.execute();
		this.appController.showActivity(true);
	}

	private EventRequestCriteria getRequestCriteria() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(spliKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}

	/**
	 * The listener removes itself from the operation when it completes, fails or is cancelled, so
	 * the one cached instance is never left on a finished operation. Success reports the retrieve
	 * message followed by the done text.
	 */
	private CommandListenerI getRefreshOpListener() {
		if (this.refreshOpListener == null) {
			this.refreshOpListener = new CommandListenerI() {
				public void operationCancelled(Operation aOperation, Object aObj) {
					aOperation.remove(this);
					SPLIController.this.appController.showActivity(false);
				}

				public void operationCompleted(Operation aOperation, Object aObj) {
					aOperation.remove(this);
					SPLIController.this.appController.showActivity(false);

					SPLIController.this.appController
							.showStatus(SPLIController.nib.getStringSafely("InfoScr.RtrvSPLI") + SPLIController.nib.getStringSafely("InfoScr.Done"));
				}

				public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
					aOperation.remove(this);
					SPLIController.this.appController.showActivity(false);
					SPLIController.this.appController.showError(((Object) aOperation).toString());
				}

				public void operationProgress(Operation aOperation, String aProgressText, Object aObj) {
				}

				public void operationStarted(Operation aOperation, Object aObj) {
					SPLIController.this.appController.showStatus(SPLIController.nib.getStringSafely("InfoScr.RtrvSPLI"));
				}
			};
		}

		return this.refreshOpListener;
	}

	/**
	 * Dialog slots 1, 2 and 4 are the buttons the listeners below tell apart: 1 submits, 4 opens
	 * help, and any other source (slot 2) closes the dialog.
	 */
	private void addActionListenerToDialogButtons(GenericEditDialog moDialog, ActionListener oListener) {
		((JButton) moDialog.getObject(1)).addActionListener(oListener);
		((JButton) moDialog.getObject(2)).addActionListener(oListener);
		((JButton) moDialog.getObject(4)).addActionListener(oListener);
	}

	private ActionListener dialogButtonsActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent oEvent) {
			JButton oButton = (JButton) oEvent.getSource();

			// Submitting does not close the dialog here; it is disposed in handleTL1Complete only
			// after the command succeeds, so a failed edit keeps the dialog open.
			if (oButton == SPLIController.this.editSPLIDialog.getObject(1))
				SPLIController.this.executeEditOperation();
			else if (oButton == SPLIController.this.editSPLIDialog.getObject(4)) {
				String helpId = SPLIController.this.editSPLIDialog.getEditDialogHelpId();
				HelpSystem.showHelpFor(helpId, SPLIController.this.editSPLIDialog);
			} else {
				SPLIController.this.cleanDialog();
			}
		}
	};

	private ActionListener dialogAddButtonsActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent oEvent) {
			JButton oButton = (JButton) oEvent.getSource();

			if (oButton == SPLIController.this.addSPLIDialog.getObject(1))
				SPLIController.this.executeAddOperation();
			else if (oButton == SPLIController.this.addSPLIDialog.getObject(4)) {
				String helpId = SPLIController.this.addSPLIDialog.getAddDialogHelpId();
				HelpSystem.showHelpFor(helpId, SPLIController.this.addSPLIDialog);
			} else {
				SPLIController.this.cleanAddDialog();
			}
		}
	};

	/**
	 * Sends the dialog's TL1 parameters against currentShelf; the result arrives asynchronously in
	 * handleTL1Complete.
	 */
	public void executeEditOperation() {
		this.appController.showActivity(true);
		this.spliModel.editSPLI(this, this.currentShelf, this.editSPLIDialog.getTL1Parameters());
	}

	public void executeAddOperation() {
		this.appController.showActivity(true);

		this.spliModel.addSPLI(this, this.currentShelf, this.addSPLIDialog.getTL1Parameters());
	}

	private void cleanDialog() {
		this.editSPLIDialog.dispose();
		this.editSPLIDialog = null;
	}

	private void cleanAddDialog() {
		this.addSPLIDialog.dispose();
		this.addSPLIDialog = null;
	}

	/**
	 * Releases the model and controller and disposes any open dialog. Methods that go through
	 * appController cannot be used after this call.
	 */
	public void cleanup() {

		this.spliModel = null;
		this.appController = null;
		if (this.editSPLIDialog != null) {
			cleanDialog();
		}
		if (this.addSPLIDialog != null) {
			cleanAddDialog();
		}
	}
}
