/*
 * Drives the lines panel: it wires the buttons, table, shelf selector and filter combo boxes of a
 * LineView to a shared LineModel, and redraws the table, detail fields and refresh date whenever
 * the model reports a change, a refresh or an error. On construction it gets the model and view,
 * which are both created lazily. If a shelf is already selected it lays out the view for that
 * shelf's control-plane type; if not, it starts a timer that retries this. It then registers
 * itself as model listener and as shelf-ID listener. The cpTypeInfo field, recomputed whenever the
 * selected shelf number changes, decides which data the model returns, which components show and
 * which filter builder runs. Shelf changes travel both ways: a local selection is published
 * through ControlPlaneHelper, and external changes arrive through appLevelShelfIDChanged, with
 * isUpdateOtherApp keeping the change from being published back.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Controller for lines interface
 * 
 */

public class LineController implements ModelListenerI,
		OsrpResourceAdapter, LineContants,
		ControlPlaneShelfSelectionListenerIntf {

	/**
	 * LineView
	 */
	private LineView lineview;

	/**
	 * Created on first use by getShelfSelectionListener and added once to the view's shelf
	 * selector in addListeners, so GOA, LOA and selection changes of member shelves reach this
	 * controller.
	 */
	private ShelfSelectorListenerI shelfSelectionListener = null;

	/**
	 * LineTableModel
	 */
	private LineTableModel lineTableModel;

	/**
	 * Line Model
	 */
	protected LineModel lineModel;

	/**
	 * App Controller
	 */
	private OsrpProvisioningApplication appController;

	/**
	 * ActionListener for Add button
	 */
	private ActionListener addButtonListener;

	/**
	 * ActionListener for Edit button
	 */
	private ActionListener editButtonListener;

	/**
	 * ActionListener for Delete button
	 */
	private ActionListener deleteButtonListener;

	/**
	 * ActionListener for Refresh button
	 */
	private ActionListener refreshButtonListener;

	/**
	 * ActionListener for Retrive button
	 */
	private ActionListener retrieveButtonListener;

	/**
	 * Currently shown warning dialog
	 */
	private WarningDialog confirmationDlg = null;

	/**
	 * Session
	 */
	protected Session session;

	/**
	 * Product
	 */
	private Viking product;

	/**
	 * Date
	 */
	private Date date;

	/**
	 * List of <code>LineData</code> data
	 */
	private List<LineData> listData = new ArrayList<LineData>();

	/**
	 * Current <code>MemberSHelf</code>
	 */
	private MemberShelf currentShelf = null;
	
	/**
	 * Set when the user confirms the line deletion
	 */
	boolean lineDeleteOKButtonPressed = false;
    
    /**
     * Cached by getLineTableRowListener so that repeated calls hand out the same instance instead
     * of building a new anonymous listener each time.
     */
    private TableRowListener lineTableRowListener;

	/**
	 * comparator for sorting operation
	 */
	private Comparator<String> comparator = new IdComparator();
	
	/**
	 * Shelf number that cpTypeInfo and the view layout were last built for, or -1 before any shelf
	 * has been initialised. The selector's action listener compares it with the current shelf
	 * number and only rebuilds the UI when they differ, so picking the same shelf again does no
	 * work.
	 */
	private int previousSelectedShelf = -1;

	/**
	 * Timer of the most recent startRefreshTimer call; each retry stores a new Timer here, so
	 * cleanUp can only reach the latest one.
	 */
	private Timer timer = null;
	
	/**
	 * Task scheduled on the timer field; kept so cleanUp can cancel it before it runs.
	 */
	private TimerTask timerTask = null;
	
	/**
	 * Used as the name of the retry timer's background thread.
	 */
	private static String REFRESH_LINE = "Refresh Line";
	
	/**
	 * Starts as the default type info so that code running before any shelf is chosen, such as
	 * getLineView's add-button check and setCompVisibility, has a non-null value; reinitCPTypeInfo
	 * replaces it with the info for the selected shelf number. It is volatile so a replacement
	 * written on one thread is seen by readers on another.
	 */
	private volatile com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo =
			ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo();
	
	/**
	 * Set by appLevelShelfIDChanged just before the selector is moved to an externally chosen
	 * shelf, so the resulting selectedShelfChanged callback does not publish that shelf back to
	 * the application level; the callback clears it again after every call.
	 */
	private volatile boolean isUpdateOtherApp = false;

	/**
	 * The three fields are assigned first because getLineModel reads product and getLineView reads
	 * appController and the session; everything after depends on model and view being present.
	 */
	public LineController(OsrpProvisioningApplication OPCntrl,
			Session aSession, Product oProduct) {
		this.appController = OPCntrl;
		this.session = aSession;
		this.product = (Viking) oProduct;

		// Both getters fill their fields lazily; the model is taken from the product's shelf
		// model, which is why product must already be set.
		this.lineModel = getLineModel();
		this.lineview = getLineView();
		// -1 means the shelf selector has no selected shelf yet, for example when no member shelf
		// is known at start-up.
		int shelfNo = getShelfNumber();
		if(shelfNo != -1) {
			initViewAsPerCPType();
		} else {
			setCompVisibility();
			// Without a shelf only the component layout for the default type is applied, and the
			// timer keeps checking for a shelf up to ControlPlaneHelper.TIMER_RETRY_COUNT times.
			startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
		}
		// Registered after the initial refresh request, so model callbacks find the view and
		// cpTypeInfo already set up.
		this.lineModel.addModelListener(this);

		addListeners();
		// An empty selector means there is no shelf to work on, so the buttons and refresh panel
		// are disabled until a shelf appears.
		if(getLineView().getShelfSelector().getItemCount() == 0){
			disableView();			
		}
		currentShelf = lineview.getShelfSelector().getSelectedItem();
		addShelfSelectorActionListener();
		// Registers for application-level shelf ID changes under the session's string form; calls
		// arrive in appLevelShelfIDChanged.
		ControlPlaneHelper.addShelfIdSelectionListener(this.session.toString(), this);
		// If another panel has already chosen a shelf for this product, the selector is moved to
		// it now; a null context leaves the current selection.
		String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(this.product.toString());
		if(cShelfContext != null)
			setShelfContext(cShelfContext);
	}
	
	/**
	 * Recomputes cpTypeInfo for the selected shelf, shows the components that fit its shelf type,
	 * sets button states from the type info and the permission flag, asks the model for a refresh,
	 * and records the shelf number so the selector listener does not redo this work for the same
	 * shelf. Runs from the constructor or, through invokeLater, from the retry timer.
	 */
	private void initViewAsPerCPType() {
		currentShelf = lineview.getShelfSelector().getSelectedItem();
		reinitCPTypeInfo();
		ControlPlaneHelper.CPShelfType shelfType = 
				ControlPlaneHelper.CPTypeInfo.getCPShelfType(cpTypeInfo);
		lineview.handleComponentDisplay(shelfType);
		lineview.handleButtonState(cpTypeInfo, appController.isReadOnlyPermission());
		lineModel.handleRefreshRequest();
		previousSelectedShelf = getShelfNumber();
	}

	/**
	 * Hooks each cached listener onto its button, the table and the shelf selector, then fills the
	 * table from whatever data the model already holds. Nothing is wired when the view is null.
	 */
	private void addListeners() {

		if (lineview != null) {
			lineview.getAddLineButton().addActionListener(
					getAddButtonListener());
			lineview.getEditLineButton().addActionListener(
					getEditButtonListener());
			lineview.getDeleteLineButton().addActionListener(
					getDeleteButtonListener());
			lineview.getLinesRefreshPanel().getButton().addActionListener(
					getRefreshButtonListener());
			lineview.
			getLineRetrieveButton().addActionListener(
					getRetrieveButtonListener());
			
			lineview.getLinesTable().addTableRowListener(
					getLineTableRowListener());
			lineview.getShelfSelector().addListener(getShelfSelectionListener());

			// Loads the model's current data for the selected shelf so the table is not empty
			// while the requested refresh is still outstanding.
			populateView();

		}
	}
	
	/**
	 * Retries initialising the view until a shelf is selected or the
	 * retries run out.
	 */
	private void startRefreshTimer(int retry) {
		// Each call makes a fresh Timer and task and stores them in the fields, so cleanUp reaches
		// the newest pair.
		this.timer = new Timer(REFRESH_LINE);
		this.timerTask = new TimerTask() {
			// Retry count captured per task. With retry 3 and no shelf ever selected, checks run
			// about 4, 8 and 12 seconds after construction; the fourth task, created with 0, runs
			// at 16 seconds and does nothing, ending the chain.
			int nRetry = retry;
			@Override
			public void run() {
				if(nRetry > 0) {
					try {
						// The shelf check runs on the timer thread, but initialisation touches
						// Swing components, so it is queued on the event dispatch thread with
						// invokeLater.
						if(getShelfNumber() != -1)
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									initViewAsPerCPType();
								}
							});
						else {
							// Pre-decrement passes one less retry to the next timer; this
							// recursive call is the only way a retry happens, since the schedule
							// below is one-shot.
							startRefreshTimer(--nRetry);
						}
					} catch(Exception ex) {
						
					}
				}
			}
		};
		// One-shot delay of 4000 milliseconds with no period, so each Timer fires once.
		this.timer.schedule(this.timerTask, 4000L);
	}
	
	/**
	 * cpTypeInfo is volatile because it may be read from threads other than the Swing thread
	 * that replaces it.
	 */
	private void reinitCPTypeInfo() {
    	// Looked up by the session's string form and the selected shelf number, which is -1 when
    	// no shelf is selected.
    	cpTypeInfo = ControlPlaneHelper.CPTypeInfo.
				getCPTypeInfo(session.toString(), getShelfNumber());
    }
	
	/**
	 * @return <code>Date</code>
	 */
	public Date getDate() {
		return this.date;
	}

	/**
	 * @return <code>TableRowListener</code> Line table row listener
	 */
	private TableRowListener getLineTableRowListener() {
		// Lazily created so repeated registration calls share one listener.
		if(lineTableRowListener == null) {
			lineTableRowListener = new TableRowListener() {
				// The detail panel is refreshed first; it also sets the delete button. Edit is
				// then enabled only for exactly one selected row on an available shelf, gated by
				// the permission flag, so selecting two rows disables it.
				public void rowsSelected(List<Integer> modelRowIndexes) {
					updateDetailsPanel();
					MemberShelf theShelf = getLineView().getShelfSelector()
							.getSelectedItem();
					if (modelRowIndexes.size() == 1 && theShelf != null && theShelf.isAvailable()) {
						lineview.getEditLineButton().setEnabled(appController.isReadOnlyPermission());
					} else {
						lineview.getEditLineButton().setEnabled(false);
					}
				}
				
				public void rowsVisible(int rowCount) {
				} 
			};
		}
		return lineTableRowListener;
	}
	
	/**
	 * Tells the model which shelf is selected, fills the table from the model's data for the
	 * current cpTypeInfo, and turns the activity indicator off.
	 */
	private void populateView() {
		currentShelf = lineview.getShelfSelector()
				.getSelectedShelf();
		this.lineModel.setSelectedShelf(currentShelf);
		populateTable();
		showActivity(false);
	}

	/**
	 * Synchronized on the controller, like setTableData and populateComboBoxItems, so these
	 * refills do not interleave if they are reached from more than one thread.
	 */
	private synchronized void populateTable() {
		lineview.getLineTableModel().populateTable(lineModel.getData(cpTypeInfo), cpTypeInfo);
	}

	public void showActivity(boolean showActivity) {
		Context.showActivity(appController, showActivity);
	}

	/**
	 * With exactly one selected row, copies that row's local and neighbour attributes into the
	 * detail fields and decides whether delete is allowed; with none or several rows it blanks the
	 * fields and disables edit and delete.
	 */
	private void updateDetailsPanel() {
		if (lineview.getLinesTable().getSelectedModelRows().size() == 1) {
			// getSelectedModelRows returns model indexes, so they index the table model's data
			// list directly without converting from view order.
			LineData lineData = lineview.getLineTableModel().getData()
					.get(lineview.getLinesTable().getSelectedModelRows().get(0));
			lineview.getIdTextField().setText(lineData.getAid());
			lineview.getPrimaryStateTextField().setText(
					lineData.getPrimaryState());
			lineview.getLineTypeTextField().setText(lineData.getLineType());
			lineview.getLabelTextField().setText(lineData.getLabel());
			// An empty label gets a null tooltip so no empty tooltip is shown; the caret is moved
			// to 0 so the start of a long label is visible. The label must be non-null for
			// isEmpty.
			lineview.getLabelTextField().setToolTipText(lineData.getLabel().isEmpty() ? null : lineData.getLabel());
			lineview.getLabelTextField().setCaretPosition(0);
			lineview.getCommonIdTextField().setText(lineData.getCommonId());
			lineview.getOOBCommonIdTextField().setText(lineData.getOOBCommonId());
			lineview.getContainingLinkIdTextField().setText(lineData.getOsrpLink());
			lineview.getLocalTPTextField().setText(lineData.getLocalTP());
			lineview.getNeighboNodeTextField().setText(
					lineData.getRmtNodeName());
			lineview.getNeighborCommonIdTextField().setText(
					lineData.getRmtCommonId());
			lineview.getNeighborContainingLinkIdTextField().setText(
					lineData.getRmtOsrpLinkId());
			
			lineview.getNeighborTPTextField().setText(lineData.getNeighborTP());
			lineview.getNeighborLabelTextField().setText(lineData.getRmtLabel());
			lineview.getNeighborLabelTextField().setToolTipText(lineData.getRmtLabel().isEmpty() ? null : lineData.getRmtLabel());
			lineview.getNeighborLabelTextField().setCaretPosition(0);
			lineview.getNeighborPrimaryStateTextField().setText(
					lineData.getRmtPrimaryState());
			lineview.getLocalLineDelay().setText(lineData.getDelay());
			lineview.getRemoteLineDelay().setText(lineData.getRmtDelay());
			MemberShelf selShelf = lineview.getShelfSelector().getSelectedItem();
			lineview.getEditLineButton().setEnabled(selShelf != null && selShelf.isAvailable()
					&& appController.isReadOnlyPermission());
			lineview.getBWLckOut().setSelected(
					ControlPlaneHelper.isEnabled(lineData.getBwLockOut()));
			lineview.getRmtBWLckOut().setSelected(
					ControlPlaneHelper.isEnabled(lineData.getRmtBwLockOut()));
			lineview.getOvpnIDText().setText(lineData.getOVPNID());
			// The raw clean time from the line data is turned into display text by
			// ControlPlaneHelper before it is shown.
			lineview.getTODRHoldbackCleanTimeStamp().setText(ControlPlaneHelper.getLineCleanTimeInCalendar(lineData.getTODRHBSDCLNTIME()));
			lineview.getSpanLossExcActionText().setText(lineData.getSpanLossValue());
			lineview.getIgnoreFaultsCheckBox().setSelected(ControlPlaneHelper.isEnabled(lineData.getIgnoreFaultValue()));
			lineview.getLocalStateText().setText(lineData.getLocalState());
			lineview.getRemoteStateText().setText(lineData.getRemoteState());
			// enable or disable the delete button depending upon the line state
			String state = lineData.getPrimaryState();
			// Delete is offered only when the layer is neither photonic nor provisioning-only and
			// the primary state is none of IS, OOS-AU or IS-ANR, compared ignoring case; for
			// example a line in state "is" on any layer keeps delete disabled, while any other
			// state on another layer enables it subject to the permission flag.
			if (!cpTypeInfo.getCPLayer().equalsIgnoreCase
							(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())
					&& !cpTypeInfo.getCPLayer().equalsIgnoreCase
					(ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY.getLayer())
					&& !"IS".equalsIgnoreCase(state) && !"OOS-AU".equalsIgnoreCase(state) 
					&& !"IS-ANR".equalsIgnoreCase(state)) {
				lineview.getDeleteLineButton().setEnabled(appController.isReadOnlyPermission());
			} else {
				lineview.getDeleteLineButton().setEnabled(false);
			}
		} else {
			lineview.getIdTextField().setText("");
			lineview.getPrimaryStateTextField().setText("");
			lineview.getLineTypeTextField().setText("");
			lineview.getLabelTextField().setText("");
			lineview.getCommonIdTextField().setText("");
			lineview.getOOBCommonIdTextField().setText("");
			lineview.getContainingLinkIdTextField().setText("");
			lineview.getLocalTPTextField().setText("");
			lineview.getNeighboNodeTextField().setText("");
			lineview.getNeighborCommonIdTextField().setText("");
			lineview.getNeighborContainingLinkIdTextField().setText("");
			lineview.getNeighborTPTextField().setText("");
			lineview.getNeighborLabelTextField().setText("");
			lineview.getNeighborPrimaryStateTextField().setText("");
			lineview.getLocalLineDelay().setText("");
			lineview.getRemoteLineDelay().setText("");
			lineview.getOvpnIDText().setText("");
			lineview.getLocalStateText().setText("");
			lineview.getRemoteStateText().setText("");
			lineview.getSpanLossExcActionText().setText("");
			lineview.getIgnoreFaultsCheckBox().setSelected(false);
			lineview.getBWLckOut().setSelected(false);
			lineview.getEditLineButton().setEnabled(false);
			lineview.getDeleteLineButton().setEnabled(false);
			lineview.getLabelTextField().setToolTipText(null);
			lineview.getNeighborLabelTextField().setToolTipText(null);
			lineview.getTODRHoldbackCleanTimeStamp().setText("");
		}
	}

	/**
	 * Drops the cached listener references so the next getter call builds new instances; listeners
	 * already added to the buttons stay registered.
	 */
	public void getEmptyListeners() {
		/**
		 * ActionListener for Add button
		 */
		this.addButtonListener = null;

		/**
		 * ActionListener for Edit button
		 */
		this.editButtonListener = null;

		/**
		 * ActionListener for Delete button
		 */
		this.deleteButtonListener = null;

		/**
		 * ActionListener for Refresh button
		 */
		this.refreshButtonListener = null;

		/**
		 * ActionListener for Retrive button
		 */
		this.retrieveButtonListener = null;
	}

	/**
	 * @return <code>ActionListener</code> add button listener
	 */
	private ActionListener getAddButtonListener() {
		// Each click builds a new AddDialogController with the model, view and the cpTypeInfo
		// current at click time, since the field is read when the click happens.
		if (addButtonListener == null) {
			addButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new AddDialogController(getLineModel(), getLineView(),
							product, appController, cpTypeInfo)
							.addButtonClicked();
				}
			};
		}
		return addButtonListener;
	}

	/**
	 * @return <code>ActionListener</code> Edit button listener
	 */
	private ActionListener getEditButtonListener() {
		if (editButtonListener == null) {
			editButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Edits the first selected model row; the edit button is only enabled when
					// exactly one row is selected, so this is the row shown in the detail panel.
					// With no row selected, get(0) would throw.
					new EditDialogController(getLineModel(), lineview, 
							product, appController, cpTypeInfo)
							.editButtonClicked(lineview.getLineTableModel()
									.getData()
									.get(lineview.getLinesTable()
											.getSelectedModelRows().get(0)));
				}
			};
		}
		return editButtonListener;
	}

	/**
	 * @return <code>ActionListener</code> Refresh button listener
	 */
	private ActionListener getRefreshButtonListener() {

		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					try {
						// The request is the verb for the session and shelf followed by "-", the
						// shelf number and "-All"; for shelf 3 it ends in "-3-All". Any exception
						// is printed and the click has no further effect.
						lineModel.handleRefreshLineRequest(OSRPLINEVerb.getOSRPLineVerb(
								session.toString(), String.valueOf(getShelfNumber()))
								+ String.valueOf('-') + getShelfNumber()
								+ String.valueOf('-') + "All");
					} catch (Exception e1) {
						
						e1.printStackTrace();
					}
				}
			};
		}
			
			return refreshButtonListener;
		
		
	}

	/**
	 * @return <code>ActionListener</code>
	 */
	private ActionListener getDeleteButtonListener() {
		if (deleteButtonListener == null) {
			deleteButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// Asks for confirmation first; deleteLine only runs when the user answers
						// yes.
						showLinesDeleteWarning();
					} catch (Exception e1) {
						
						e1.printStackTrace();
					}
				}
			};
		}
		return deleteButtonListener;
	}
	
	/**
	 * The refresh panel shows the model's last modified time, called after each model callback.
	 */
	public void showDate() {
		lineview.getLinesRefreshPanel().setDate(
				lineModel.getModifiedTime());
	}
	
	/**
	 * Title and message are looked up through bundle.getStringSafely; a yes answer sets
	 * lineDeleteOKButtonPressed and sends the delete for the selected rows.
	 */
	protected void showLinesDeleteWarning() {

		String title = bundle.getStringSafely("Delete Line");
		String message = bundle.getStringSafely("Are you sure you want to continue deleting line?");
		boolean choice = popupConfirmation(title, message);
		if (choice) {
			lineDeleteOKButtonPressed = true;
			deleteLine();
		}

	}

	/**
	 * Builds a yes/no warning dialog and returns true only when the selected option is
	 * Options.yes; a No answer or a null selection gives false. The field is cleared once the
	 * answer has been read.
	 */
	protected boolean popupConfirmation(String title, String text) {
		boolean retVal = false;
		confirmationDlg = new WarningDialog(Context.getFrame(appController),
				title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
		confirmationDlg.show();
		if (confirmationDlg.getSelectedOption() != null) {
			retVal = confirmationDlg.getSelectedOption() == Options.yes;
		}
		confirmationDlg = null;

		return retVal;
	}
	
	/**
	 * Collects the LineData of every selected model row, in selection order, and sends them to the
	 * model as one delete command; an empty selection sends nothing.
	 */
	private void deleteLine() {

		List<Integer> selectedRowsIndex;
		selectedRowsIndex = lineview.getLinesTable().getSelectedModelRows();

		// perform the delete of selected items
		if (selectedRowsIndex.size() == 0) {
			return;
		}

		List<LineData> linesToDelete = new ArrayList<LineData>();
		for (int i : selectedRowsIndex) {
			linesToDelete.add(lineview.getLineTableModel().getData().get(i));
		}
		lineModel.sendDeleteLinesCommand(linesToDelete);
	}
	
	/**
	 * Fetched once from the product's shelf model, which is cast to VikingShelfModel; product must
	 * be set before the first call.
	 */
	public LineModel getLineModel() {
		if (this.lineModel == null) {
			lineModel = ((VikingShelfModel) product.getShelfModel())
					.getLineModel();
		}

		return this.lineModel;
	}
	
	/**
	 * @return <code>ActionListener</code> Retrive button listener
	 */
	private ActionListener getRetrieveButtonListener() {
		if (retrieveButtonListener == null) {
			retrieveButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						sendRetrieve();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			};
		}

		return retrieveButtonListener;
	}

	/**
	 * Applies the predicate built from the filter combos to the table, then reloads the table data
	 * from the model.
	 */
	private void sendRetrieve() {
		this.lineview.getLinesTable().setFilter(createTableFilter());
		setTableData();
	}

	/**
	 * Rebuilds the container link filter: "All" first, then each distinct non-null OSRPLINK value
	 * in IdComparator order. Rows [L2, null, L2] give "All", "L2"; values the comparator ranks as
	 * equal collapse into one entry.
	 */
	public void getContLinkIDItems() {
		List<String> listContLinkID = new ArrayList<String>();
		lineview.getLinesFilterContLinkIdCombo().removeAllItems();
		lineview.getLinesFilterContLinkIdCombo().addItem("All");

		// Row i is read by its TL1 parameter name; the data size is re-read each pass through
		// getData with the current cpTypeInfo.
		for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
			if (lineModel.getValueAt(i, "OSRPLINK", cpTypeInfo) != null) {
				listContLinkID.add((String) lineModel
						.getValueAt(Integer.valueOf(i), "OSRPLINK", cpTypeInfo));
			}
		}
		Set<String> setContLinkID = new TreeSet<String>(comparator);
		setContLinkID.addAll(listContLinkID);

		for (String contLinkID : setContLinkID) {
			lineview.getLinesFilterContLinkIdCombo().addItem(contLinkID);
		}
		listContLinkID = null;
	}

	/**
	 * Refills the common line ID combo from the container link selection: "All" lists every
	 * distinct non-null CMNID sorted by IdComparator, any other value lists the CMNIDs of rows
	 * whose OSRPLINK matches it ignoring case, in HashSet order. Exceptions are printed, leaving
	 * the combo with what was added so far.
	 */
	public void getComLineIDItems() {
		try {
			List<String> listComLineID = new ArrayList<String>();
			String cc = (String) lineview.getLinesFilterContLinkIdCombo()
					.getSelectedItem();
			lineview.getLinesFilterComLineIdCombo().removeAllItems();
			lineview.getLinesFilterComLineIdCombo().addItem("All");

			if ("All".equalsIgnoreCase(cc)) {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					if (lineModel
							.getValueAt(i, "CMNID", cpTypeInfo) != null) {
						listComLineID.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"CMNID", cpTypeInfo));
					}
				}
				Set<String> setComLineID = new TreeSet<String>(comparator);
				setComLineID.addAll(listComLineID);
				for (String comLineID : setComLineID) {
					lineview.getLinesFilterComLineIdCombo().addItem(comLineID);
				}

			} else {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					// A row whose OSRPLINK is null throws here; the catch below prints it and
					// stops the loop. A null selection never matches, so only "All" remains.
					if (((String) lineModel.getValueAt(i, "OSRPLINK", cpTypeInfo))
							.equalsIgnoreCase(cc)
							&& lineModel.getValueAt(i, "CMNID", cpTypeInfo) != null) {
						listComLineID.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"CMNID", cpTypeInfo));
					}
				}
				HashSet<String> setComLineID = new HashSet<String>(listComLineID);
				for (String comLineID : setComLineID) {
					lineview.getLinesFilterComLineIdCombo().addItem(comLineID);
				}
			}
			listComLineID = null;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Refills the neighbour node combo from the common line ID selection: "All" lists every
	 * distinct non-null RMTNODENAME, otherwise only rows whose CMNID matches ignoring case. Both
	 * branches use a HashSet, so the order is unsorted.
	 */
	public void getNbhrNodeItems() {
		try {

			List<String> listNbhrNode = new ArrayList<String>();
			String cc = (String) lineview.getLinesFilterComLineIdCombo()
					.getSelectedItem();

			lineview.getLinesFilterNeighborNodeCombo().removeAllItems();

			lineview.getLinesFilterNeighborNodeCombo().addItem("All");

			if ("All".equalsIgnoreCase(cc)) {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {

					if (lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo) != null) {
						listNbhrNode.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"RMTNODENAME", cpTypeInfo));
					}

				}
				HashSet<String> setNbhrNode = new HashSet<String>(listNbhrNode);
				for (String nbhrNode : setNbhrNode) {
					lineview.getLinesFilterNeighborNodeCombo().addItem(
							nbhrNode);

				}

			} else {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					if (((String) lineModel.getValueAt(i, "CMNID", cpTypeInfo))
							.equalsIgnoreCase(cc)
							&& (lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo) != null)) {
						listNbhrNode.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"RMTNODENAME", cpTypeInfo));
					}
				}
				HashSet<String> setNbhrNode = new HashSet<String>(listNbhrNode);
				for (String nbhrNode : setNbhrNode) {
					lineview.getLinesFilterNeighborNodeCombo().addItem(
							nbhrNode);

				}

			}
			listNbhrNode = null;
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Refills the neighbour link ID combo from the neighbour node selection, sorted by
	 * IdComparator. The filtered branch checks RMTNODENAME for null before comparing, so rows
	 * without a neighbour node are skipped instead of throwing.
	 */
	public void getNbhrLinkIDItems() {
		try {

			List<String> listNbhrLinkID = new ArrayList<String>();
			String cc = (String) lineview.getLinesFilterNeighborNodeCombo()
					.getSelectedItem();

			lineview.getLinesFilterNeighborLinkIdCombo().removeAllItems();

			lineview.getLinesFilterNeighborLinkIdCombo().addItem("All");

			if ("All".equalsIgnoreCase(cc)) {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					if (lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo) != null) {
						listNbhrLinkID.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"RMTOSRPLINKID", cpTypeInfo));
					}
				}
				Set<String> setNbhrLinkID = new TreeSet<String>(comparator);
				setNbhrLinkID.addAll(listNbhrLinkID);
				for (String nbhrLinkID : setNbhrLinkID) {
					lineview.getLinesFilterNeighborLinkIdCombo().addItem(
							nbhrLinkID);
				}

			} else {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					if (lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo) != null
							&& ((String) lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo))
									.equalsIgnoreCase(cc)
							&& (lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo) != null)) {
						listNbhrLinkID.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"RMTOSRPLINKID", cpTypeInfo));
					}
				}
				Set<String> setNbhrLinkID = new TreeSet<String>(comparator);
				setNbhrLinkID.addAll(listNbhrLinkID);
				for (String nbhrLinkID : setNbhrLinkID) {
					lineview.getLinesFilterNeighborLinkIdCombo().addItem(
							nbhrLinkID);
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Refills the neighbour common ID combo from the neighbour link ID selection: "All" lists
	 * every distinct non-null RMTCMNID in HashSet order, any other value lists the matching rows'
	 * RMTCMNID sorted by IdComparator.
	 */
	public void getNbhrComItems() {

		try {
			List<String> listNbhrComID = new ArrayList<String>();
			String cc = (String) lineview.getLinesFilterNeighborLinkIdCombo()
					.getSelectedItem();

			lineview.getLinesFilterNeighborCommonLinkIdCombo()
					.removeAllItems();

			lineview.getLinesFilterNeighborCommonLinkIdCombo().addItem("All");

			if ("All".equalsIgnoreCase(cc)) {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					if (lineModel.getValueAt(i, "RMTCMNID", cpTypeInfo) != null) {
						listNbhrComID.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"RMTCMNID", cpTypeInfo));
					}
				}
				HashSet<String> setNbhrComID = new HashSet<String>(listNbhrComID);
				for (String nbhrComID : setNbhrComID) {
					lineview.getLinesFilterNeighborCommonLinkIdCombo()
							.addItem(nbhrComID);
				}

			} else {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					if (((String) lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo))
							.equalsIgnoreCase(cc)
							&& (lineModel.getValueAt(i, "RMTCMNID", cpTypeInfo) != null)) {
						listNbhrComID.add((String) lineModel.getValueAt(Integer.valueOf(i),
								"RMTCMNID", cpTypeInfo));
					}
				}
				Set<String> setNbhrComID = new TreeSet<String>(comparator);
				setNbhrComID.addAll(listNbhrComID);
				for (String nbhrComID : setNbhrComID) {
					lineview.getLinesFilterNeighborCommonLinkIdCombo()
							.addItem(nbhrComID);
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * The selection is read from the same combo before it is cleared; only when it was "All" are
	 * the distinct non-null OVPN ID values added in IdComparator order, otherwise, including when
	 * the combo was empty and the selection null, it ends up holding just "All".
	 */
	public void getOVPNItems() {

		try {
			List<String> listOVPNId = new ArrayList<String>();
			String cc = (String) lineview.getFilterOVPNIDCombo()
					.getSelectedItem();

			lineview.getFilterOVPNIDCombo().removeAllItems();

			lineview.getFilterOVPNIDCombo().addItem("All");

			if ("All".equalsIgnoreCase(cc)) {
				for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
					if (lineModel.getValueAt(i, OSRPLineComponentDetails.
							LINE_OVPNID.getTl1ParameterName(), cpTypeInfo) != null) {
						listOVPNId.add((String) lineModel.getValueAt(Integer.valueOf(i),
								OSRPLineComponentDetails.
								LINE_OVPNID.getTl1ParameterName(), cpTypeInfo));
					}
				}
				Set<String> setOVPNID = new TreeSet<String>(comparator);
				setOVPNID.addAll(listOVPNId);
				for (String ovpnId : setOVPNID) {
					lineview.getFilterOVPNIDCombo().addItem(ovpnId);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each step reads the selection of the combo the previous step just refilled, so the calls
	 * must stay in this order; the OVPN combo is only filled on the OTN layer, the only layer
	 * whose filter reads it.
	 */
	private synchronized void populateComboBoxItems() {
		getContLinkIDItems();
		getComLineIDItems();
		getNbhrNodeItems();
		getNbhrLinkIDItems();
		getNbhrComItems();
		if(cpTypeInfo.getCPLayer().equals
				(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			getOVPNItems();
		}
	}
	
	/**
	 * Returns -1 when the selector has no selected shelf; callers use -1 to mean "no shelf yet".
	 */
	private int getShelfNumber() {
		int shelfId = -1;
		MemberShelf shelf = lineview.getShelfSelector().getSelectedItem();
		if (shelf != null) {
			shelfId = shelf.getShelfNumber();
		}
		return shelfId;
	}

	/**
	 * Stores the view's table model in the field and reloads it from the model data for the
	 * current cpTypeInfo.
	 */
	public synchronized void setTableData() {
		this.lineTableModel = getLineView().getLineTableModel();
		lineTableModel.populateTable(lineModel.getData(cpTypeInfo), cpTypeInfo);
	}

	public void showError(String message) {
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Created on first call; the add button starts enabled only on the SONET/SDH layer and with
	 * the permission flag. During construction cpTypeInfo is still the default here.
	 */
	public synchronized LineView getLineView() {
		if (lineview == null) {
			lineview = new LineView(appController.getProduct(),
					getSession());
			lineview.getAddLineButton().setEnabled
				(cpTypeInfo.getCPLayer().equals
					(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer()) 
					&& appController.isReadOnlyPermission());
		}
		return this.lineview;
	}

	/**
	 * "ADD" (exact case) requests another model refresh and refills the combos; "REFRESH" (any
	 * case) refills the combos and re-enables retrieve and refresh when a shelf is selected. Every
	 * notification, including one whose obj is not a String, then reloads the table keeping the
	 * selection, updates the details and shows the date.
	 */
	@Override
	public void modelChanged(Object aModel, Object obj) {

		if (obj instanceof String) {
			String changeType = (String) obj;
			if (changeType.equals("ADD")) {
				lineModel.handleRefreshRequest();
				populateComboBoxItems();
			} else if (changeType.equalsIgnoreCase("REFRESH")) {
				populateComboBoxItems();
				if(getShelfNumber() != -1) {
					getLineView().getLineRetrieveButton().setEnabled(true);
					getLineView().getLinesRefreshRefreshButton().setEnabled(true);
				}
			}
		}
		selectAndSetLinesTableData();
		updateDetailsPanel();
		showDate();
	}
	
	/**
	 * Captures the selected model rows and the old data, clears the selection so no old index
	 * stays selected while the new rows load, reloads, then lets ControlPlaneHelper map the old
	 * selection onto the new data and reselects those rows.
	 */
	private void selectAndSetLinesTableData() {
		List<Integer> selectedRows = getLineView().getLinesTable()
				.getSelectedModelRows();
		List<LineData> oldData = getLineView().getLineTableModel().getData();
		lineview.getLinesTable().clearSelection();
		setTableData();
		List<LineData> newData = getLineView().getLineTableModel().getData();

		lineview.getLinesTable()
				.setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(
						selectedRows, oldData, newData));
	}

	@Override
	public void modelDisposed(Object aModel, Object obj) {

	}

	/**
	 * Same reload as modelChanged, but the combos are always refilled, and only after the table
	 * and details.
	 */
	@Override
	public void modelRefreshed(Object aModel, Object obj) {
		selectAndSetLinesTableData();
		updateDetailsPanel();
		populateComboBoxItems();
		showDate();
	}

	public List<LineData> retrieveAll() {
		return this.listData;
	}
		
	/**
	 * Used on the OTN layer: returns null when any of the six values is null or all six are "All",
	 * otherwise delegates to the chained builders. Example: contLinkId "All", comLineID "C1", the
	 * others "All" except ovpnID "7" gives CMNID EQUALS C1 AND OVPN-ID EQUALS 7.
	 */
	private TableFilterPredicate createFilterForOTN(String contLinkId, 
			String comLineID, String nbhrNode, String nbhrLinkID,
			String nbhrComLinkID, String ovpnID) {
		TableFilterPredicate myFilter = null;
		if (contLinkId != null && comLineID != null && nbhrNode != null
				&& nbhrLinkID != null && nbhrComLinkID != null && ovpnID != null) {
			if (!((contLinkId.equalsIgnoreCase("All") && comLineID
					.equalsIgnoreCase("All")
					&& nbhrNode.equalsIgnoreCase("All") && nbhrLinkID
					.equalsIgnoreCase("All") && nbhrComLinkID
					.equalsIgnoreCase("All")) && ovpnID
					.equalsIgnoreCase("All"))) {
				myFilter = getFilterForContLinkId(contLinkId, comLineID,
						nbhrNode, nbhrLinkID, nbhrComLinkID, ovpnID);

			}
		}

		return myFilter;
	}

	/**
	 * Each builder first asks the next one for the predicate on the remaining values; it then
	 * returns its own EQUALS predicate ANDed with that result, its own alone, the inner one
	 * unchanged when its own value is "All", or null when both are absent.
	 */
	private TableFilterPredicate getFilterForContLinkId(String contLinkId,
			String comLineID, String nbhrNode, String nbhrLinkID,
			String nbhrComLinkID, String ovpnID) {
		TableFilterPredicate myFilter = null;

		// The inner chain is built first so this level knows whether it has anything to AND its
		// OSRPLINK test with.
		TableFilterPredicate cmdLineIdFilter = getFilterForComLineId(comLineID,
				nbhrNode, nbhrLinkID, nbhrComLinkID, ovpnID);

		if (!contLinkId.equalsIgnoreCase("All") && cmdLineIdFilter == null) {
			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (!contLinkId.equalsIgnoreCase("All")
				&& cmdLineIdFilter != null) {
			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					cmdLineIdFilter);

		} else if (contLinkId.equalsIgnoreCase("All")
				&& cmdLineIdFilter != null) {
			myFilter = cmdLineIdFilter;
		}
		return myFilter;

	}

	/**
	 * Same pattern for CMNID, wrapping the neighbour node chain.
	 */
	private TableFilterPredicate getFilterForComLineId(String comLineID,
			String nbhrNode, String nbhrLinkID, String nbhrComLinkID,
			String ovpnID) {
		TableFilterPredicate myFilter = null;

		TableFilterPredicate nbhrNodeFilter = getFilterForNbhrNode(nbhrNode,
				nbhrLinkID, nbhrComLinkID, ovpnID);

		if (!comLineID.equalsIgnoreCase("All") && nbhrNodeFilter == null) {
			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (!comLineID.equalsIgnoreCase("All")
				&& nbhrNodeFilter != null) {
			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					nbhrNodeFilter);

		} else if (comLineID.equalsIgnoreCase("All")
				&& nbhrNodeFilter != null) {
			myFilter = nbhrNodeFilter;
		}

		return myFilter;
	}

	/**
	 * Same pattern for RMTNODENAME, wrapping the neighbour link ID chain.
	 */
	private TableFilterPredicate getFilterForNbhrNode(String nbhrNode,
			String nbhrLinkID, String nbhrComLinkID, String ovpnID) {
		TableFilterPredicate myFilter = null;

		TableFilterPredicate nbhrLinkIdFilter = getFilterForNbhrLinkId(
				nbhrLinkID, nbhrComLinkID, ovpnID);

		if (!nbhrNode.equalsIgnoreCase("All") && nbhrLinkIdFilter == null) {
			myFilter = new TableFilterPredicate(
					"RMTNODENAME",
					TableFilterPredicate.Operator.EQUALS,
					nbhrNode,
					TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (!nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkIdFilter != null) {
			myFilter = new TableFilterPredicate(
					"RMTNODENAME",
					TableFilterPredicate.Operator.EQUALS,
					nbhrNode,
					TableFilterPredicate.Conjunction.AND,
					nbhrLinkIdFilter);
		} else if (nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkIdFilter != null) {
			myFilter = nbhrLinkIdFilter;
		}

		return myFilter;
	}

	/**
	 * Same pattern for RMTOSRPLINKID, wrapping the neighbour common ID chain.
	 */
	private TableFilterPredicate getFilterForNbhrLinkId(String nbhrLinkID,
			String nbhrComLinkID, String ovpnID) {
		TableFilterPredicate myFilter = null;

		TableFilterPredicate nbhrCommLinkIdFilter = getFilterForNbhrComLinkId(
				nbhrComLinkID, ovpnID);

		if (!nbhrLinkID.equalsIgnoreCase("All") && nbhrCommLinkIdFilter == null) {
			myFilter = new TableFilterPredicate(
					"RMTOSRPLINKID",
					TableFilterPredicate.Operator.EQUALS,
					nbhrLinkID,
					TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (!nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrCommLinkIdFilter != null) {
			myFilter = new TableFilterPredicate(
					"RMTOSRPLINKID",
					TableFilterPredicate.Operator.EQUALS,
					nbhrLinkID,
					TableFilterPredicate.Conjunction.AND,
					nbhrCommLinkIdFilter);
		} else if (nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrCommLinkIdFilter != null) {
			myFilter = nbhrCommLinkIdFilter;
		}

		return myFilter;
	}

	/**
	 * Same pattern for RMTCMNID, wrapping the OVPN predicate at the end of the chain.
	 */
	private TableFilterPredicate getFilterForNbhrComLinkId(String nbhrComLinkID,
			String ovpnID) {
		TableFilterPredicate myFilter = null;

		TableFilterPredicate ovpnFilter = getFilterForOVPNId(ovpnID);

		if (!nbhrComLinkID.equalsIgnoreCase("All") && ovpnFilter == null) {
			myFilter = new TableFilterPredicate(
					"RMTCMNID",
					TableFilterPredicate.Operator.EQUALS,
					nbhrComLinkID,
					TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (!nbhrComLinkID.equalsIgnoreCase("All")
				&& ovpnFilter != null) {
			myFilter = new TableFilterPredicate(
					"RMTCMNID",
					TableFilterPredicate.Operator.EQUALS,
					nbhrComLinkID,
					TableFilterPredicate.Conjunction.AND,
					ovpnFilter);
		} else if (nbhrComLinkID.equalsIgnoreCase("All") 
				&& ovpnFilter != null) {
			myFilter = ovpnFilter;
		}

		return myFilter;
	}
	
	/**
	 * End of the chain: an OVPN ID equality test, or null for "All". ovpnID must be non-null,
	 * which createFilterForOTN has already checked.
	 */
	private TableFilterPredicate getFilterForOVPNId(String ovpnID) {
		TableFilterPredicate myFilter = null;
		if (!ovpnID.equalsIgnoreCase("All"))
			myFilter = new TableFilterPredicate
		(OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName(),
				TableFilterPredicate.Operator.EQUALS, ovpnID,
				TableFilterPredicate.Conjunction.NONE, null);
		return myFilter;
		
	}

	/**
	 * Reads the filter combos and builds the predicate the table filters by. OTN shelves go
	 * through the chained builders with the OVPN value as a sixth field; other layers use the
	 * explicit branches below.
	 */
	private TableFilterPredicate createTableFilter() {
		
		String contLinkId = (String) lineview.getLinesFilterContLinkIdCombo()
				.getSelectedItem();
		String comLineID = (String) lineview.getLinesFilterComLineIdCombo()
				.getSelectedItem();
		String nbhrNode = (String) lineview.getLinesFilterNeighborNodeCombo()
				.getSelectedItem();
		String nbhrLinkID = (String) lineview
				.getLinesFilterNeighborLinkIdCombo().getSelectedItem();
		String nbhrComLinkID = (String) lineview
				.getLinesFilterNeighborCommonLinkIdCombo().getSelectedItem();
		
		if( cpTypeInfo.getCPLayer().equals
				(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			String ovpnID = null;
			// A missing OVPN selection stays null, which makes createFilterForOTN return no
			// filter.
			if(lineview.getFilterOVPNIDCombo().getSelectedItem() != null) {
				ovpnID = lineview.getFilterOVPNIDCombo().getSelectedItem().toString();
			}
			return createFilterForOTN(contLinkId, comLineID, nbhrNode, nbhrLinkID, nbhrComLinkID, ovpnID);
		}
		
		// On this path the five selections must be non-null. Each branch matches one pattern of
		// which values are not "All" and nests their EQUALS tests with AND in the fixed order
		// OSRPLINK, CMNID, RMTNODENAME, RMTOSRPLINKID, RMTCMNID.
		TableFilterPredicate myFilter = null;

		if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {
			// Only the container link is set, so a single predicate with no conjunction is enough.
			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.NONE, null);
		}

		else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.NONE,
					null);

		} else if (contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {
			myFilter = new TableFilterPredicate(
					"RMTNODENAME",
					TableFilterPredicate.Operator.EQUALS,
					nbhrNode,
					TableFilterPredicate.Conjunction.NONE,
					null);

		}

		else if (contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"RMTOSRPLINKID",
					TableFilterPredicate.Operator.EQUALS,
					nbhrLinkID,
					TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"RMTCMNID",
					TableFilterPredicate.Operator.EQUALS,
					nbhrComLinkID,
					TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (!contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {
			// Container link and common line ID set: the OSRPLINK test is ANDed with a nested
			// CMNID test, the innermost predicate ending with Conjunction.NONE.
			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"CMNID",
							TableFilterPredicate.Operator.EQUALS,
							comLineID,
							TableFilterPredicate.Conjunction.NONE,
							null));

		} else if (!contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"CMNID",
							TableFilterPredicate.Operator.EQUALS,
							comLineID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTOSRPLINKID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));
		}

		else if (!contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"CMNID",
							TableFilterPredicate.Operator.EQUALS,
							comLineID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTCMNID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrComLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));

		} else if (!contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			// Four values set: every non-"All" field adds one level of nesting, so the chain is
			// four predicates deep.
			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"CMNID",
							TableFilterPredicate.Operator.EQUALS,
							comLineID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTOSRPLINKID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrLinkID,
									TableFilterPredicate.Conjunction.AND,
									new TableFilterPredicate(
											"RMTCMNID",
											TableFilterPredicate.Operator.EQUALS,
											nbhrComLinkID,
											TableFilterPredicate.Conjunction.NONE,
											null))));
		} else if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			// Example: contLinkId "L1", nbhrNode "N1", the rest "All" gives OSRPLINK EQUALS L1 AND
			// RMTNODENAME EQUALS N1, with the skipped CMNID level simply left out.
			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.NONE,
							null));
		} else if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTOSRPLINKID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null))
					);
		} else if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTCMNID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrComLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));

		} else if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTOSRPLINKID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrLinkID,
									TableFilterPredicate.Conjunction.AND,
									new TableFilterPredicate(
											"RMTCMNID",
											TableFilterPredicate.Operator.EQUALS,
											nbhrComLinkID,
											TableFilterPredicate.Conjunction.NONE,
											null))));

		} else if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTOSRPLINKID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrLinkID,
							TableFilterPredicate.Conjunction.NONE,
							null));
		}

		else if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTOSRPLINKID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrLinkID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTCMNID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrComLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));
		} else if (!contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTCMNID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrComLinkID,
							TableFilterPredicate.Conjunction.NONE,
							null));
		}

		else if (!contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"CMNID",
							TableFilterPredicate.Operator.EQUALS,
							comLineID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTNODENAME",
									TableFilterPredicate.Operator.EQUALS,
									nbhrNode,
									TableFilterPredicate.Conjunction.NONE,
									null)));
		}

		else if (!contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"CMNID",
							TableFilterPredicate.Operator.EQUALS,
							comLineID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTNODENAME",
									TableFilterPredicate.Operator.EQUALS,
									nbhrNode,
									TableFilterPredicate.Conjunction.AND,
									new TableFilterPredicate(
											"RMTOSRPLINKID",
											TableFilterPredicate.Operator.EQUALS,
											nbhrLinkID,
											TableFilterPredicate.Conjunction.NONE,
											null))));
		}

		else if (!contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			// All five values set: the full five-level chain in the fixed field order.
			myFilter = new TableFilterPredicate(
					"OSRPLINK",
					TableFilterPredicate.Operator.EQUALS,
					contLinkId,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"CMNID",
							TableFilterPredicate.Operator.EQUALS,
							comLineID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTNODENAME",
									TableFilterPredicate.Operator.EQUALS,
									nbhrNode,
									TableFilterPredicate.Conjunction.AND,
									new TableFilterPredicate(
											"RMTOSRPLINKID",
											TableFilterPredicate.Operator.EQUALS,
											nbhrLinkID,
											TableFilterPredicate.Conjunction.AND,
											new TableFilterPredicate(
													"RMTCMNID",
													TableFilterPredicate.Operator.EQUALS,
													nbhrComLinkID,
													TableFilterPredicate.Conjunction.NONE,
													null)))));

		} else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			// From here on the container link is "All", so each chain starts at the first set
			// field instead of OSRPLINK.
			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.NONE,
							null));

		} else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTOSRPLINKID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrLinkID,
							TableFilterPredicate.Conjunction.NONE,
							null));
		} else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTCMNID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrComLinkID,
							TableFilterPredicate.Conjunction.NONE,
							null));
		} else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTOSRPLINKID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));

		} else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTCMNID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrComLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));

		} else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTOSRPLINKID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrLinkID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTCMNID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrComLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));
		} else if (contLinkId.equalsIgnoreCase("All")
				&& !comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"CMNID",
					TableFilterPredicate.Operator.EQUALS,
					comLineID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTNODENAME",
							TableFilterPredicate.Operator.EQUALS,
							nbhrNode,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTOSRPLINKID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrLinkID,
									TableFilterPredicate.Conjunction.AND,
									new TableFilterPredicate(
											"RMTCMNID",
											TableFilterPredicate.Operator.EQUALS,
											nbhrComLinkID,
											TableFilterPredicate.Conjunction.NONE,
											null))));
		} else if (contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"RMTNODENAME",
					TableFilterPredicate.Operator.EQUALS,
					nbhrNode,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTOSRPLINKID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrLinkID,
							TableFilterPredicate.Conjunction.NONE,
							null));

		} else if (contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"RMTNODENAME",
					TableFilterPredicate.Operator.EQUALS,
					nbhrNode,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTCMNID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrComLinkID,
							TableFilterPredicate.Conjunction.NONE,
							null));
		}

		else if (contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& !nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"RMTNODENAME",
					TableFilterPredicate.Operator.EQUALS,
					nbhrNode,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTOSRPLINKID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrLinkID,
							TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate(
									"RMTCMNID",
									TableFilterPredicate.Operator.EQUALS,
									nbhrComLinkID,
									TableFilterPredicate.Conjunction.NONE,
									null)));
		} else if (contLinkId.equalsIgnoreCase("All")
				&& comLineID.equalsIgnoreCase("All")
				&& nbhrNode.equalsIgnoreCase("All")
				&& !nbhrLinkID.equalsIgnoreCase("All")
				&& !nbhrComLinkID.equalsIgnoreCase("All")) {

			myFilter = new TableFilterPredicate(
					"RMTOSRPLINKID",
					TableFilterPredicate.Operator.EQUALS,
					nbhrLinkID,
					TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate(
							"RMTCMNID",
							TableFilterPredicate.Operator.EQUALS,
							nbhrComLinkID,
							TableFilterPredicate.Conjunction.NONE,
							null));
		}

		// When no branch matches, including when all five values are "All", myFilter stays null
		// and null is handed to the table's setFilter.
		return myFilter;

	}

	/**
	 * Shows obj's string form in an error dialog, then turns the activity indicator off; obj must
	 * be non-null.
	 */
	@Override
	public void modelError(Object model, Object obj) {
		String errorLogText = obj.toString();
		displayError(errorLogText, obj);
		Context.showActivity(appController, false);

	}
	
	/**
	 * Shows an error dialog with only an OK option; the field holds the dialog until setVisible
	 * returns.
	 */
	private void displayError(String message, Object obj) {
		confirmationDlg = new WarningDialog(Context.getFrame(appController),
				"Error", message, new Object[] { Options.ok }, null,
				OptionDialog.ERROR);
		confirmationDlg.setVisible(true);
		confirmationDlg = null;
	}

	/**
	 * Created on first call so addListeners and any other caller share one instance.
	 */
	public ShelfSelectorListenerI getShelfSelectionListener() {
		  if(shelfSelectionListener == null) {
				shelfSelectionListener = new ShelfSelectorListener();
			}
		  return shelfSelectionListener;
	  }
	
	/**
	 * Reacts to the shelf selector: a local selection is published to the application level, a
	 * shelf regaining association refreshes the view, and the current shelf losing association
	 * disables it.
	 */
	private class ShelfSelectorListener extends
	ControlPlaneHelper.ShelfSelectorListenerAdapter {
		@Override
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			// Publishes only local selections; isUpdateOtherApp is then cleared whether or not it
			// was set, so only the one change triggered by appLevelShelfIDChanged is suppressed.
			if(!isUpdateOtherApp && newlySelectedShelf != null) {
				ControlPlaneHelper.setShelfIDForAppLevel(product.toString(), 
						String.valueOf(newlySelectedShelf.getShelfNumber()));
			}
			isUpdateOtherApp = false;
		}
		
		@Override
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			updateViewBasedOnShelf();
		}

		@Override
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// Only the loss of the shelf this panel is showing matters; losing any other member
			// shelf leaves the view as it is.
			if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = null;
				setSelectedShelf(null);
				lineview.getLinesTable().clearSelection();
				disableView();
			}
		}
	}
	
	/**
	 * Only updates the field; the model is told about the shelf separately in populateView.
	 */
	void setSelectedShelf(MemberShelf shelf) {
		currentShelf = shelf;
	}
	
	/**
	 * Clears the table selection and disables add, delete, edit, retrieve and the refresh panel;
	 * the table rows themselves are left in place.
	 */
	void disableView() {
		getLineView().getLinesTable().clearSelection();
		getLineView().getAddLineButton().setEnabled(false);
		getLineView().getDeleteLineButton().setEnabled(false);
		getLineView().getEditLineButton().setEnabled(false);
		getLineView().getLineRetrieveButton().setEnabled(false);
		getLineView().getLinesRefreshPanel().setEnabled(false);

	}

	/**
	 * Three cases: an available shelf that is a different object from currentShelf re-enables the
	 * controls and reloads the table; no shelf or an unavailable one disables the view; the same
	 * available shelf does nothing.
	 */
	public void updateViewBasedOnShelf() {
		MemberShelf selectedShelf = getLineView().getShelfSelector().getSelectedItem();
		// Compared by reference, unlike shelfLOA which uses equals.
		if(selectedShelf != null && selectedShelf.isAvailable() && selectedShelf != currentShelf) {
			currentShelf = selectedShelf;
			setSelectedShelf(selectedShelf);
			lineview.getLinesTable().clearSelection();
			getLineView().getLineRetrieveButton().setEnabled(true);
			getLineView().getAddLineButton().setEnabled
			(ControlPlaneHelper.isSONET_SDHShelf(product.toString()) && appController.isReadOnlyPermission());
			getLineView().getLinesRefreshRefreshButton().setEnabled(true);
			populateView();
		}else if(selectedShelf == null || !selectedShelf.isAvailable()) {
			currentShelf = null;
			disableView();
		}
	}
	
	/**
	 * Reacts to any selector action but rebuilds the UI only when the selected shelf number
	 * differs from previousSelectedShelf.
	 */
	private void addShelfSelectorActionListener() {
		getLineView().getShelfSelector().addActionListener(
				new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// invokeLater queues the check behind the current event, so the shelf number is
				// read after the selector has finished handling the action.
				SwingUtilities.invokeLater(
						new Runnable() {
					@Override
					public void run() {
						if(previousSelectedShelf != getShelfNumber()) {
							reInitUI();
						}
					}
					
					// Same steps as initViewAsPerCPType, but instead of asking the model for a
					// refresh it refills the combos and the table from the data the model already
					// holds.
					private void reInitUI() {
						reinitCPTypeInfo();
						lineview.getLinesTable().clearSelection();
						ControlPlaneHelper.CPShelfType shelfType = 
								ControlPlaneHelper.CPTypeInfo.getCPShelfType(cpTypeInfo);
						lineview.handleComponentDisplay(shelfType);
						lineview.handleButtonState
						(cpTypeInfo, appController.isReadOnlyPermission());
						populateComboBoxItems();
						setTableData();
						previousSelectedShelf = getShelfNumber();
					}
				});
			}
		});
	}
	
	/**
	 * Cancels the pending retry task and its timer, purges cancelled tasks and drops both
	 * references; a second call finds the fields null and does nothing.
	 */
	public void cleanUp() {
		if(timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		
		if(timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	/**
	 * The flag must be set before the selector moves, because the move calls selectedShelfChanged,
	 * which reads and then clears it.
	 */
	@Override
	public void appLevelShelfIDChanged(String shelfId) {
		this.isUpdateOtherApp = true;
		setShelfContext(shelfId);
	}
	
	/**
	 * With an empty selector the shelf ID is ignored; otherwise the selector is moved to the shelf
	 * given as a string.
	 */
	private void setShelfContext(String shelfId) {
		if(lineview.getShelfSelector().getItemCount() > 0)
			lineview.getShelfSelector().setShelf(shelfId);
	}
	
	/**
	 * Lays out the components for the current cpTypeInfo, which at construction is still the
	 * default, without touching button states or data.
	 */
	private void setCompVisibility() {
		ControlPlaneHelper.CPShelfType shelfType = 
				ControlPlaneHelper.CPTypeInfo.getCPShelfType(cpTypeInfo);
		lineview.handleComponentDisplay(shelfType);
	}
}
