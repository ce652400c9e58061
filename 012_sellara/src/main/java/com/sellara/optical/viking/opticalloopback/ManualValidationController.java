/*
 * Drives a Swing screen that runs optical loopback tests on ADJ facilities. The user picks a
 * shelf, equipment and default degree, then retrieves rows. A test started on selected rows enters
 * a loopback OCH cross-connect from each row's start point to a line OCH end point, and results
 * come back as LPBKSTATUS values. Commands go out through the model with one shared
 * CommandListener whose callbacks feed back here, and autonomous TL1 reports arrive through
 * received. Phase flags decide which buttons setMVButtonStatus enables. Rows are split between an
 * available set and an active set by test status, and a multi-row run starts the rows of
 * startPointQ one at a time.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import com.sellara.optical.viking.opticalloopback.operations.DltCrsOchOperation;
import com.sellara.optical.viking.opticalloopback.operations.EntCrsOchOperation;
import com.sellara.optical.viking.opticalloopback.operations.RetrieveAdjTxOperation;
import com.sellara.optical.viking.opticalloopback.operations.RetriveCrsOchOperation;
import com.sellara.optical.viking.opticalloopback.operations.RetriveLpbkAvailOCHOperation;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.Timer;
import javax.swing.table.TableCellRenderer;

/**
 * Registered with the TL1 engine for two report codes in registerChanges, so received is called
 * for every matching autonomous report carrying this product's TID.
 */
public class ManualValidationController implements ReportListener {

	/**
	 * Created in the constructor with this controller passed in; it holds the row maps and CRS
	 * data and sends the TL1 operations.
	 */
	private ManualValidationModel model;
	private Viking product;
	private ManualValidationView view;
	private ManualValidationActionListner actionListner;
	/**
	 * Consulted by setMVButtonStatus: a read-only user below level 3 gets every test button
	 * disabled.
	 */
	private VikingSecurity security = null;
	/**
	 * Phase flags read by setMVButtonStatus in priority order: multi-row run, cancel-all, started,
	 * stopped, then refreshed. Handlers set one and clear the others before acting, so at most one
	 * normally drives the buttons.
	 */
	boolean isRefreshed = false;
	boolean isStarted = false;;
	boolean isStopped = false;;
	boolean isCancelAll = false;
	private ConnectionValidationMainController connValMainCtrl = null;
	/**
	 * Set while a queued multi-row run is in progress; cleared when the queue empties and on
	 * abort, cancel-all, refresh or retrieve.
	 */
	public volatile boolean isManValStartedForMultipleRows = false;
	private ResourceAdapter bundle = null;
	private TableRowListener mvTableRowListener;
	/**
	 * Snapshot of the rows chosen for a multi-row run. A row is removed once its CRS delete is
	 * sent, and every row left here is reset from its facility status on abort.
	 */
	private List<ManualValidationData> selectedRowForStartTest = new ArrayList<ManualValidationData>();
	private WarningDialog warrDialog = null;
	/**
	 * Row of the current single test or the row most recently taken off the queue; failure
	 * handling and cancel-all act on it.
	 */
	private ManualValidationData selectecdRowData;
	/**
	 * FIFO of rows still to be started in a multi-row run; its head is polled when the run begins
	 * and again each time WaitTimer fires.
	 */
	private Queue<ManualValidationData> startPointQ = new ArrayDeque<ManualValidationData>();
	/**
	 * Rebuilt from whichever table last reported a row selection, in the order of the selected
	 * model indexes.
	 */
	private List<ManualValidationData> selectecdRows = null;
	/**
	 * Six-minute one-shot timer. While it runs, a PASS or FAIL result for a row with a CRS
	 * triggers that CRS's delete.
	 */
	private Timer timer = null;
	private Timer waitTimer = null;
	private TableRowListener activeCrsTableRowListener;
	private Set<ManualValidationData> availAdjTabledata =null;
	private Set<ManualValidationData> activeCrsAdjTabledata = null;
	/**
	 * The plain selected* fields hold the filter values applied at the last refresh, while the
	 * currentSelected* fields track live combo choices and are copied into them when a refresh
	 * starts.
	 */
	private String selectedEquipment;
	private String selectedDeafualtDegree;
	private String currentSelectedEquipment;
	private String currentSelectedDeafualtDegree;
	private MemberShelf selectedShelf = null;
	private MemberShelf currentSelectedShelf = null;
	/**
	 * Maps each start point to the end point used when its CRS was entered, so a stop can find the
	 * end point without looking in CRS data.
	 */
	private Map<String,String> endPointmap = null;
	private ModelListenerI<EquipmentModelChanged, EquipmentModelI> eqptFacListener;
	private EquipmentModelI equiomentModel = null;
	/**
	 * Receives the REPT CRS OCH reports that received forwards.
	 */
	private MVCrsOchAoHandler mvCrsAOHandler = null;
	private RetrieverButtonActionListener retrieverButtonActionListener = null;
    private DefaultDegreeComboboxActionListner degreeActionListner = null;
    private EquipmentComboboxActionListner equipmentActionListner = null;
    /**
     * Labels used as keys to address the combos of the shelf selector panel.
     */
    private final String SHELF = "Shelf:";
    private final String EQUIPMENT_LABEL = "Equipment: ";
    private final String DEFAULT_DEGREE = "Default Degree: ";
    private ShelfSelectorListener shelfSelectorListener = null;
	private CommandListener commandListener = null;
	/**
	 * Holds ADJ-TX facility names whose CRS was entered. While a name is present, ED-ADJ-TX
	 * statuses other than UNKNOWN are ignored for it; see isInvalidLpbkStatusAO.
	 */
	Map<String,Boolean> lpbkStatusMap = new HashMap<String,Boolean>();
	
	/**
	 * The model is created before intit because intit clears the model's CRS set. The shelfFilter
	 * field initializer has already run before this body, so the view built in intit receives a
	 * non-null filter.
	 */
	public ManualValidationController(VikingSecurity security, Viking product,ConnectionValidationMainController mainCntrl) {
		this.product = product;
		this.security = security;
		model = new ManualValidationModel(product,this);
		connValMainCtrl = mainCntrl;
		equiomentModel = ((VikingShelfModel)product.getShelfModel()).getEquipmentModel();
		equiomentModel.addModelListener(getEquipmentfacilityListener());
		this.commandListener = new CommandListener();
		intit();
	}

	/**
	 * The view is built before registerListners, which attaches to its buttons. mvCrsAOHandler is
	 * created before registerChanges subscribes to REPT CRS OCH, so the first report has a handler
	 * to go to.
	 */
	private void intit() {
		actionListner = new ManualValidationActionListner(this);
		view = new ManualValidationView(product, shelfFilter,this);
		availAdjTabledata = new HashSet<ManualValidationData>();
		activeCrsAdjTabledata = new HashSet<ManualValidationData>();
		endPointmap= new HashMap<String,String>();
		registerListners();
		bundle = new ResourceAdapter("opticalLoopBack.general", ManualValidationView.class.getClassLoader());
		model.getMvCrsOchConnDataSet().clear();
		mvCrsAOHandler = new MVCrsOchAoHandler(this);
		registerChanges(true);
		registerActionListner();
		
	}
	/**
	 * Builds the view lazily if intit has not yet created it.
	 */
	public ManualValidationView getView() {
		if (view == null) {
			view = new ManualValidationView(product, shelfFilter,this);
		}
		return view;
	}

	public ManualValidationModel getModel() {
		return model;
	}

	/**
	 * All four buttons share one action listener, and every test button starts disabled until a
	 * row selection enables it.
	 */
	private void registerListners() {
		getView().getStartMVTestButton().addActionListener(actionListner);
		getView().getStopMVTestButton().addActionListener(actionListner);
		getView().getCancelMVTestButton().addActionListener(actionListner);
		getView().getRefreshPanel().getButton().addActionListener(actionListner);
		configureInitialButtonStates();
	}

	private void configureInitialButtonStates() {
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
	}

	@SuppressWarnings("unused")
	private void deRegisterListner() {
		getView().getStartMVTestButton().removeActionListener(actionListner);
		getView().getStopMVTestButton().removeActionListener(actionListner);
		getView().getCancelMVTestButton().removeActionListener(actionListner);
		getView().getRefreshPanel().getButton().addActionListener(actionListner);
	}

	/**
	 * Created once and reused, so registering it twice adds the same instance.
	 */
	public TableRowListener getMVTableRowListener() {
		if (mvTableRowListener == null) {
			mvTableRowListener = new MVTableRowListener();
		}
		return mvTableRowListener;
	}

	/**
	 * Tracks selection in the available-rows table.
	 */
	private class MVTableRowListener implements TableRowListener {

		@Override
		public void rowsSelected(List<Integer> modelRowIndexes) {
			// The selection is rebuilt only when no CRS row is active and no multi-row run or
			// cancel-all is under way. Otherwise the earlier selection is kept and only the button
			// states are refreshed.
			if (activeCrsAdjTabledata.size() == 0 && !isManValStartedForMultipleRows && !isCancelAll ) {
			
			selectecdRows = new ArrayList<ManualValidationData>();
			for (Integer rowNumner : modelRowIndexes) {
				
				List<ManualValidationData> data = view.getManualValidationAdjTableModle().getData();
				if(availAdjTabledata.size()>0) {
					// This local variable shadows the field, so the field selectecdRowData is not
					// changed here. Rows are added only while availAdjTabledata is non-empty.
					ManualValidationData selectecdRowData = data.get(rowNumner);
					selectecdRows.add(selectecdRowData);
				}
			}
			setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
			}else {
				
				setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
			
			}
		}

		@Override
		@SuppressWarnings("unused")
		public void rowsVisible(int rowCount) {
		}
	}

	/**
	 * Picks the enabled buttons from the phase flags in a fixed order, and only the first matching
	 * branch applies. For example, with isStarted true and one active row selected, only Stop is
	 * enabled. With no flag set, the status of the first selected row decides between Stop and
	 * Start.
	 */
	private void setMVButtonStatus(String eventType) {
		if (security.isReadOnly()&& security.getCurrentLevel() < 3) {
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
		} else {
			/* Cancel test button active condition check*/
			 if (isManValStartedForMultipleRows) {
				 getView().getStartMVTestButton().setEnabled(false);
				 getView().getStopMVTestButton().setEnabled(false);
				 getView().getCancelMVTestButton().setEnabled(true);
				 getView().getRefreshPanel().getButton().setEnabled(false);
			}  else if (isCancelAll) {
				getView().getStartMVTestButton().setEnabled(false);
				getView().getStopMVTestButton().setEnabled(false);
				getView().getCancelMVTestButton().setEnabled(false);
				getView().getRefreshPanel().getButton().setEnabled(false);
			} else if (isStarted) {
				getView().getStartMVTestButton().setEnabled(false);
				getView().getCancelMVTestButton().setEnabled(false);
				getView().getRefreshPanel().getButton().setEnabled(false);
				if (getView().getActiveCrsAdjTable().getTable().getSelectedRowCount() != 0)
					getView().getStopMVTestButton().setEnabled(true);
				else 
					getView().getStopMVTestButton().setEnabled(false);
			} else if (isStopped) {
				getView().getStartMVTestButton().setEnabled(false);
				getView().getStopMVTestButton().setEnabled(false);
				getView().getCancelMVTestButton().setEnabled(false);
			} else if (isRefreshed) {
				getView().getStartMVTestButton().setEnabled(false);
				getView().getStopMVTestButton().setEnabled(false);
				getView().getCancelMVTestButton().setEnabled(false);
				// After a refresh, a first selected row with Active or Active(In Progress) status
				// enables Stop, and any other non-empty selection enables Start.
				if (selectecdRows != null && selectecdRows.size() > 0 && (selectecdRows.get(0).getTestStatus().equals("Active") || selectecdRows.get(0).getTestStatus().equals("Active(In Progress)")))
					getView().getStopMVTestButton().setEnabled(true);
				else if (selectecdRows != null && selectecdRows.size() > 0)
					getView().getStartMVTestButton().setEnabled(true);
			} else if (selectecdRows != null && selectecdRows.size() > 0) {
				if (selectecdRows.get(0).getTestStatus().equals("Active") || selectecdRows.get(0).getTestStatus().equals("Active(In Progress)")) {
					getView().getStartMVTestButton().setEnabled(false);
					if (isStarted) {
						getView().getRefreshPanel().getButton().setEnabled(false);
					} else {
						getView().getRefreshPanel().getButton().setEnabled(true);
					}
					/*
					 * Active crs table row selection is already made when dlt crs operation updated
					 * and start button get enabled when crs model updated
					 */
					if (eventType.equals("DLT_CRS_OPERATION")) {
						// After a CRS delete the active table's selection is cleared and Stop
						// stays disabled, so Stop is not left on for a row whose CRS is gone.
						if (getView().getActiveCrsAdjTable().getTable().getSelectedRowCount() != 0) {
							getView().getActiveCrsAdjTable().clearSelection();
							
						}
						getView().getStopMVTestButton().setEnabled(false);
					} else {
						if (getView().getActiveCrsAdjTable().getTable().getSelectedRowCount() != 0)
							
							getView().getStopMVTestButton().setEnabled(true);
						else
							getView().getStopMVTestButton().setEnabled(false);
					}
				} else {
					// Start needs a selection in the available table and an empty active set,
					// since only one loopback CRS is allowed at a time.
					if (getView().getManualValidationAdjTable().getTable().getSelectedRowCount() != 0 && activeCrsAdjTabledata.size()==0)
						getView().getStartMVTestButton().setEnabled(true);
					else
						getView().getStartMVTestButton().setEnabled(false);
					getView().getStopMVTestButton().setEnabled(false);
					if (!isStarted && !isManValStartedForMultipleRows) {
						getView().getRefreshPanel().getButton().setEnabled(true);

					} else {
						getView().getRefreshPanel().getButton().setEnabled(false);
					}
				}
			} else {
				getView().getStartMVTestButton().setEnabled(false);
				getView().getStopMVTestButton().setEnabled(false);
				getView().getCancelMVTestButton().setEnabled(false);
				if (!isStarted &&	!isManValStartedForMultipleRows) {
					getView().getRefreshPanel().getButton().setEnabled(true);

				} else {
					getView().getRefreshPanel().getButton().setEnabled(false);
				}
			}
		}
	}

	/**
	 * The cast throws ClassCastException if the cell uses another renderer type, so the caller
	 * passes the degree column.
	 */
	public MVAvialableAdjTableCellRenderer getColumnCellRenderer(int row, int column) {
		TableCellRenderer columnRenderer = null;
		columnRenderer = getView().getManualValidationAdjTable().getTable().getCellRenderer(row, column);
		return (MVAvialableAdjTableCellRenderer) columnRenderer;
	}

	/*
	 *  start test (start) button action of manual validation
	 *  */
	public void handleStartManualValidationTest() {

		if (activeCrsAdjTabledata.size()!=0) {
			
			String error = bundle.getStringSafely("ManualValidation.conection.validation.test.active")+"\n"+bundle.getStringSafely("ManualValidation.stop.active.test");
			warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.active.crs.exist"), error, WarningDialog.OK, OptionDialog.ERROR);
			warrDialog.show();
			return;
		}
		if (selectecdRows != null && selectecdRows.size() != 0) {
			// Start test for single selection
			if (selectecdRows.size() == 1) {
				handleSingleSelectionStartAction();
			} else {
				// start test for multiple row selection option
				handleStartTestForMulptipleSelection();
			}
		} else
			getView().getStartMVTestButton().setEnabled(false);
	}

	/*
	 * Start test operation for single row selection of manual validation
	 * */
	private void handleSingleSelectionStartAction() {
		// The end point comes from the line equipment mapped to the row's degree AID, combined
		// with the first entry of the row's loopback range. A row with no chosen degree falls back
		// to its default degree.
		selectecdRowData = selectecdRows.get(0);
		setSelectedRow(selectecdRowData);
		String startPoint = selectecdRowData.getFromEndPoint();

		if (selectecdRowData.getSelectedDegree() == null)
			selectecdRowData.setSelectedDegree(selectecdRowData.getDefDegree());

		assert (selectecdRowData != null);
		assert (selectecdRowData.getLbkRange().size() > 0);
		String endPoint = MVUtils.getLineOchAid(model.getDegreeToLineEquptMap().get(selectecdRowData.getSelectedDegree().getAID()),selectecdRowData.getLbkRange().get(0));
		// A null or empty end point means no line OCH exists for that degree, so an error naming
		// AID:degree is shown and nothing is sent. Otherwise the buttons are locked and isStarted
		// is set before the CRS is entered, so the callbacks see the single-test phase.
		if (endPoint != null && !endPoint.isEmpty()) {
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
			getView().getRefreshPanel().getButton().setEnabled(false);
			showStatus(bundle.getStringSafely("ManualValidation.starttest"));
			isStarted = true;
			isManValStartedForMultipleRows = false;
			isStopped = false;
			isCancelAll = false;
			startManualValidation(startPoint, endPoint);
		} else {
			String selectedAdjWss = selectecdRowData.getAID() + ":" + selectecdRowData.getSelectedDegree();
			String error = bundle.getStringSafely("ManualValidation.end.point.does.not.exist.to.perform.loopback") + " "+ selectedAdjWss + " " + bundle.getStringSafely("ManualValidation.select.other.wssopm");
			warrDialog = new WarningDialog(Context.getFrame(),bundle.getStringSafely("ManualValidation.end.point.does.not.exist"), error, WarningDialog.OK, OptionDialog.ERROR);
			warrDialog.show();
		}
	}

	/*
	 * Start test operation for Multiple row selection of manual validation
	 */
	private void handleStartTestForMulptipleSelection() {

		// Any answer other than OK to the warning ends the action without changes. Rows whose
		// stored end point is empty are listed in an error and the whole run is refused.
		String error = bundle.getStringSafely("ManualValidation.mulptiple.row.selection.crs.deleted.warrning");
		warrDialog = new WarningDialog(Context.getFrame(),bundle.getStringSafely("ManualValidation.multiple.selection.loopback.operation"), error, WarningDialog.OK, OptionDialog.WARNING);
		warrDialog.show();
		if(!WarningDialog.ok.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
			return;
		}
		updateEndPointForSelectedRows();
		List<String> endPointFacilityList = getEmptyEndPointCrsList();
		if(endPointFacilityList.size() != 0) {
			error = bundle.getStringSafely("ManualValidation.end.point.does.not.exist.to.perform.loopback") + " "+ endPointFacilityList.toString() + " " + bundle.getStringSafely("ManualValidation.select.other.row");
			warrDialog = new WarningDialog(Context.getFrame(),bundle.getStringSafely("ManualValidation.end.point.does.not.exist"), error, WarningDialog.OK, OptionDialog.ERROR);
			warrDialog.show();
			return;
		}

		isManValStartedForMultipleRows = true;
		isStarted = false;
		isStopped = false;
		isCancelAll = false;
		// The queue holds at least two rows here, because this path runs only for multiple
		// selections, so the poll yields the first row to start.
		updateStartEndPoinList();
		performStartTestOperation(startPointQ.poll().getAID());
		showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest"));
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(true);
		getView().getRefreshPanel().getButton().setEnabled(false);
	}

	/**
	 * Copies the current selection into the run snapshot, or leaves the snapshot empty when
	 * nothing is selected.
	 */
	private void updateEndPointForSelectedRows() {
		selectedRowForStartTest.clear();
		if (selectecdRows == null || selectecdRows.size() == 0) {
			return;
		}
		for (ManualValidationData mvData : selectecdRows) {
			selectedRowForStartTest.add(mvData);
		}
	}

	/**
	 * Starts one queued row. The row is looked up by the ADJ AID derived from the argument, and
	 * the method returns silently when no row matches. The row becomes the selected row and its
	 * old results are cleared.
	 */
	public void performStartTestOperation(String rowstartpoint) {
		if (rowstartpoint == null)
			return;

		ManualValidationData data = model.getAdjMvDataMap().get(MVUtils.getAdjAidfromOChAid(rowstartpoint));
		if(data == null)
			return;
		
		assert (data != null);
		assert (data.getLbkRange().size() > 0);

		/* select row and gets updated from updateAvaiableAdjtableData method OR 
		 * refresh button clicked  later one row will get unselected that reason 
		 * row selection done here
		 */
		setSelectedRow(data);
		clearSelectedRowData(data);
		String startPoint = data.getFromEndPoint();
		// With no chosen degree, the first element of the possible degree set is taken;
		// iterator().next() throws NoSuchElementException if that set is empty.
		if (data.getSelectedDegree() == null) {
			data.setSelectedDegree(data.getPossibleDegreeSet().iterator().next());
		}
		String endPoint = MVUtils.getLineOchAid(model.getDegreeToLineEquptMap().get(data.getSelectedDegree().getAID()),data.getLbkRange().get(0));
		// A CRS is entered only when none already exists for this start point, but the remaining
		// queued rows are marked Queued in either case.
		if (!model.isConnectionExist(rowstartpoint)) {
			startManualValidation(startPoint, endPoint);
		}
		updateTestStatusMultipleSelection(data);
		getView().getStartMVTestButton().setEnabled(false);
	}

	/**
	 * Acts only once the queue is empty. A multi-row run then announces completion once, restores
	 * the table selection rules, and re-enables Refresh.
	 */
	public void updateMultipleSelectionTaskStatus() {
		if (startPointQ.size() == 0) {
			if (isManValStartedForMultipleRows) {
				showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest.completed"));
				isManValStartedForMultipleRows = false;
				updateTableRowSelection();
				getView().getManualValidationAdjTable().clearSelection();
			}
			getView().getCancelMVTestButton().setEnabled(false);
			getView().getRefreshPanel().getButton().setEnabled(true);
			isManValStartedForMultipleRows = false;
		}
	}

	/*
	 * Deletes the loopback CRS of a row during a multiple row selection test.
	 */
	public void performStopTestOperation(String rowstartpoint) {
		if (rowstartpoint == null)
			return;
		if (isManValStartedForMultipleRows) {
			if(rowstartpoint.contains("ADJ-TX")) {
				rowstartpoint = rowstartpoint.replaceFirst("ADJ-TX", "ADJ");
			}
			ManualValidationData mvdta = model.getAdjMvDataMap().get(MVUtils.getAdjAidfromOChAid(rowstartpoint));
			if (mvdta != null) {
				// The row is dropped from the snapshot before its delete is sent, so a later abort
				// does not reset its results.
				selectedRowForStartTest.remove(model.getAdjMvDataMap().get(MVUtils.getAdjAidfromOChAid(rowstartpoint)));
				stopManualValidation(mvdta.getFromEndPoint());
			}
		}
	}

	/*
	 * returns the rows whose end point is null or empty
	 */
	private List<String> getEmptyEndPointCrsList() {
		List<String> emptyEndPointFacilityList = new ArrayList<String>();
		for(ManualValidationData mvdata: selectedRowForStartTest) {
			String endPoint = mvdata.getToEndPoint(); 
			if(endPoint !=null&& !endPoint.isEmpty()) {
				continue;
			}
			emptyEndPointFacilityList.add(mvdata.getAID()+":"+mvdata.getSelectedDegree());
		}
		return emptyEndPointFacilityList;
	}

	public Queue<ManualValidationData> getStartPointQ() {
		return startPointQ;
	}

	/**
	 * Rebuilds the queue in snapshot order and clears each row's old results first.
	 */
	private void updateStartEndPoinList() {
		startPointQ.clear();
		for(ManualValidationData mvRowdata:selectedRowForStartTest) {
			clearSelectedRowData(mvRowdata);
			startPointQ.add(mvRowdata);
		}
	}

	/*
	 * start manual validation operation for single and multiple selection
	 */
	private void startManualValidation(String selectedStartPoint, String selectedEndPoint) {
		// Creates the loopback CRS between the selected start point and end point
		if (selectedEndPoint != null && selectedStartPoint != null) {
			ManualValidationData data = getMVData(MVUtils.getAdjAidfromOChAid(selectedStartPoint));
			assert (data != null);
			if (data != null) {
				clearSelectedRowData(data);
				data.setTestStatus("In Progress");
			}
			model.executeEntCrsOchOperation(selectedStartPoint,selectedEndPoint, commandListener);
			endPointmap.put(selectedStartPoint,selectedEndPoint);
			
		}
	}

	private void setSelectedRow(ManualValidationData selectecdRowData2) {
		this.selectecdRowData = selectecdRowData2;

	}

	public ManualValidationData getSelectedRow() {
		return selectecdRowData;
	}

	
	public Set<ManualValidationData> getAvailAdjTabledata() {
		return availAdjTabledata;
	}
	public Set<ManualValidationData> getActiveCrsAdjTabledata() {
		return activeCrsAdjTabledata;
	}
	/* set status for rows waiting in the queue */
	private void updateTestStatusMultipleSelection(ManualValidationData selectecdRowData2) {
		for(ManualValidationData mvdata:startPointQ) {
			mvdata.setTestStatus("Queued");
			
		}
	}
	
	/**
	 * Clears only the transient In Progress and Queued statuses and keeps Active and result-driven
	 * statuses.
	 */
	private void clearStatusOnRtrv(ManualValidationData mvdata) {
		if(mvdata.getTestStatus().equalsIgnoreCase("In Progress") || mvdata.getTestStatus().equalsIgnoreCase("Queued")) {
			mvdata.setTestStatus("");
		}
		
	}
	/**
	 * Acts on the first selected row, which Stop's enabling rules require to exist. Flags are set
	 * before the delete so its completion or failure is handled as a stop. All buttons stay
	 * disabled until then.
	 */
	public void handleStopManualValidationTest() {
		showStatus(bundle.getStringSafely("ManualValidation.stoptest"));
		isStopped = true;
		isStarted = false;
		isManValStartedForMultipleRows = false;
		isCancelAll = false;
		ManualValidationData selectecdRowData = selectecdRows.get(0);
		String startPoint = selectecdRowData.getFromEndPoint();
		ManualValidationData mvdata= getMVData(MVUtils.getAdjAidfromOChAid(startPoint));
		if(mvdata != null) {
		setSelectedRow(mvdata);
			stopManualValidation(startPoint);
		}
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
		getView().getRefreshPanel().getButton().setEnabled(false);
	}

	/**
	 * Falls back to the model's CRS data when no end point was recorded. The delete is sent only
	 * when a CRS exists at the start point and it is a loopback connection.
	 */
	private void stopManualValidation(String selectedStartPoint) {

		String endPoint = endPointmap.get(selectedStartPoint);
		if(endPoint== null) {
			endPoint= model.getEndPointFormCrsData(selectedStartPoint);
		}
		if (selectedStartPoint != null && endPoint != null && model.isConnectionExist(selectedStartPoint)
				&& model.isLoopbackConnection(selectedStartPoint)) {
			model.executeDltCrsOchOperation(selectedStartPoint, endPoint, commandListener);
		}
	}

	/**
	 * An Active row has its CRS deleted, and updateStopOperationStatus finishes the cancel once
	 * the deletion is reported. An In Progress row is cleared and the cancel finishes at once, as
	 * it does for any other status or when no row is selected.
	 */
	public void handleCancelAllManualValidationTest() {
		isCancelAll = true;
		isManValStartedForMultipleRows = false;
		isStarted = false;
		isStopped = false;
		showStatus(bundle.getStringSafely("ManualValidation.cancelall"));
		getView().getCancelMVTestButton().setEnabled(false);
		if(selectecdRowData != null) {
		if ("Active".equals(selectecdRowData.getTestStatus()) || "Active(In Progress)".equals(selectecdRowData.getTestStatus())) {
			stopManualValidation(selectecdRowData.getFromEndPoint());
			} else if (selectecdRowData.getTestStatus().equals("In Progress")) {
				selectecdRowData.setTestStatus("");
				performCancelAllTestOperation();
				} else {
				performCancelAllTestOperation();
				}
			} else {
				performCancelAllTestOperation(); 
			}
	}

	/**
	 * Runs its body only while isCancelAll is set and clears it, so repeat calls from several
	 * callbacks finish the cancel once.
	 */
	public void performCancelAllTestOperation() {
		if (isCancelAll) {
			isCancelAll = false;
			isManValStartedForMultipleRows = false;
			showStatus(bundle.getStringSafely("ManualValidation.cancelall.completed"));
			abortMultipleRowSelectionTest();
		}

	}

	/*
	 * Active crs table row listener.
	 */
	public TableRowListener getActiveCrsTableRowListener() {
		if (activeCrsTableRowListener == null) {
			activeCrsTableRowListener = new ActiveCrsTableRowListener();
		}
		return activeCrsTableRowListener;
	}

	/**
	 * Tracks selection in the active-CRS table, using the same guard as the available table, but
	 * indexes that table's data.
	 */
	private class ActiveCrsTableRowListener implements TableRowListener {

		@Override
		public void rowsSelected(List<Integer> modelRowIndexes) {
			List<ManualValidationData> activeRowdata = view.getMvActiveCRSAdjTableModle().getData();
			if (activeRowdata.size() != 0 && !isManValStartedForMultipleRows && !isCancelAll) {
				selectecdRows = new ArrayList<ManualValidationData>();
				for (Integer rowNumner : modelRowIndexes) {
					List<ManualValidationData> data = view.getMvActiveCRSAdjTableModle().getData();
					ManualValidationData selectecdRowData = data.get(rowNumner);
					selectecdRows.add(selectecdRowData);
				}
				setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
			}else {
				setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
			}
		}

		@Override
		@SuppressWarnings("unused")
		public void rowsVisible(int rowCount) {

		}
	}

	/**
	 * The delay is 6 * 60 * 1000 = 360000 ms, six minutes, and the timer fires once.
	 */
	public void startTimer() {
		timer = new Timer(6 * 60 * 1000, new MyTimer());
		timer.start();
		timer.setRepeats(false);
	}

	/**
	 * Clears the reference only while the timer is running; a timer that has already fired clears
	 * itself in MyTimer.
	 */
	public void stopTimer() {
		if (timer == null)
			return;
		if (timer.isRunning()) {
			timer.stop();
			timer = null;
		}
	}

	/**
	 * On expiry, each CRS whose state is ADD has its row moved from Active(In Progress) to Active
	 * and an RTRV-ADJ-TX query sent. The reply is handled as a query result, so an UNKNOWN status
	 * can end the test as a failure.
	 */
	class MyTimer implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			/*
			 * If the Ao messages has not added to activeCRS then it sends rtrv ADJ-TX.
			 */
			if (model.getMvCrsOchConnDataSet().size() > 0) {
				for (MVCrsOchConnectionData data : model.getMvCrsOchConnDataSet()) {
					if (data.getCst().equals("ADD")) {
						ManualValidationData mvData = model.getAdjMvDataMap().get(MVUtils.getAdjAidfromOChAid(data.getFromEndPoint()));
						if (mvData.getTestStatus().equals("Active(In Progress)")) {
							mvData.setTestStatus("Active");
						}
						sendRtrvAdjTx(mvData.getAID());
					}
				}
			}
			timer = null;
		}
	}

	/**
	 * Ten-second one-shot timer, 10 * 1000 ms, used to pace the start of the next queued row.
	 */
	public void startWaitTimer() {
		waitTimer = new Timer(10 * 1000, new WaitTimer());
		waitTimer.start();
		waitTimer.setRepeats(false);
	}

	/**
	 * Starts the next queued row when one is left; an empty queue does nothing.
	 */
	class WaitTimer implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (startPointQ.size() > 0)
				performStartTestOperation(getStartPointQ().poll().getAID());
			waitTimer = null;
		}
	}

	private void sendRtrvAdjTx(String facilityname) {
		model.executeRetrieveAdjTxOperation(facilityname, commandListener);
	}

	/**
	 * Handles failures by type. A failed delete aborts a multi-row run or cancel-all, and a failed
	 * stop re-enables Refresh. A failed CRS entry clears the selected row's status and aborts a
	 * multi-row run. A failed single test also reloads the row's result from its ADJ-TX facility.
	 */
	public void fireOperationFailed(String deny,String stringToLog, String errorDescription, String operationType) {
		if (operationType.equals("DLT_CRS_OPERATION")) {
			if(isManValStartedForMultipleRows || isCancelAll) {
				abortMultipleRowSelectionTest();
			}
			if(isStopped) {
				isStopped = false;
				showStatus(bundle.getStringSafely("ManualValidation.stoptest.failed"));
				getView().getRefreshPanel().getButton().setEnabled(true);
				getView().getActiveCrsAdjTable().getTable().clearSelection();
			}
		} else if (operationType.equals("ENT_CRS_OPERATION")) {
			if (getSelectedRow() != null) {
				getSelectedRow().setTestStatus("");
				if(isManValStartedForMultipleRows) {
					abortMultipleRowSelectionTest();
				}
			}
			if(isStarted) {
				showStatus(bundle.getStringSafely("ManualValidation.starttest.failed"));
				if(selectecdRowData != null && selectecdRowData.getAID() != null) {
					updateAdjFacilityData(selectecdRowData);
					selectecdRowData.setTestResult("");
					selectecdRowData.setTestStatus("");
				}
				if(getView().getManualValidationAdjTable().getTable().getSelectedRowCount()!=0)
					getView().getStartMVTestButton().setEnabled(true);
				else
					getView().getStartMVTestButton().setEnabled(false);
				
				getView().getRefreshPanel().getButton().setEnabled(true);
				isStarted = false;
			}
		} else if (operationType.equals("REFRESH_FAILED")) {
			// Both retrieval failures mark CRS retrieval done, which ends the wait loop in
			// handleRefreshOperation, and clear isRefreshed so the caller reports failure.
			getView().getRefreshPanel().getButton().setEnabled(true);
			if(isRefreshed) {
				isRefreshed = false;
				model.setCrsRtrvdone(true);
				showStatus(bundle.getStringSafely("ManualValidation.refresh.failed"));
			}
		} else if (operationType.equals("RTRV_LPBKAVAIL_OCH_FAILED")) {
			getView().getRefreshPanel().getButton().setEnabled(true);
			if(isRefreshed) {
				isRefreshed = false;
				model.setCrsRtrvdone(true);
				showStatus(bundle.getStringSafely("ManualValidation.refresh.failed"));
			}
		}else if(operationType.equals("RTRV_ADJ_TX_OPERATION")) {
			if(isManValStartedForMultipleRows || isCancelAll) {
				abortMultipleRowSelectionTest();
			}
			if(isStarted) {
				
				if(selectecdRowData != null && selectecdRowData.getAID() != null) {
					updateAdjTxfacilityData(selectecdRowData);
				}
				
			}
			return;
		}
		warrDialog = new WarningDialog(Context.getFrame(),bundle.getStringSafely("ManualValidation.retrieve.operation.failed"),errorDescription, WarningDialog.OK, OptionDialog.ERROR);
		warrDialog.show();
	}
	/**
	 * The status message is chosen before the flags are cleared, because it depends on which run
	 * was active. Each snapshot row is reset from its facility status, and the wait timer is
	 * stopped so no further queued row starts.
	 */
	private void abortMultipleRowSelectionTest() {
		if(isManValStartedForMultipleRows)
		showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest.aborted"));
		else if(isCancelAll)
			showStatus(bundle.getStringSafely("ManualValidation.cancelall.aborted"));
		isManValStartedForMultipleRows = false;
		isCancelAll = false;
		for(ManualValidationData mvdata:selectedRowForStartTest) {
			updateAdjTxfacilityData(mvdata);
		}
		selectedRowForStartTest.clear();
		startPointQ.clear();
		isCancelAll = false;
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
		getView().getRefreshPanel().getButton().setEnabled(true);
		getView().getActiveCrsAdjTable().getTable().clearSelection();
		getView().getManualValidationAdjTable().getTable().clearSelection();
		if(waitTimer != null) {
		waitTimer.stop();
		}
		updateTableRowSelection();
		
	}

	/**
	 * Clears any transient status, then reloads results from the matching facility; the first ADJ-
	 * becomes ADJ-TX-, so ADJ-1-3-1 becomes ADJ-TX-1-3-1. Any exception, such as a missing
	 * facility or attribute, is swallowed, and the row keeps only its cleared status.
	 */
	public void updateAdjTxfacilityData(ManualValidationData mvdata){
		if(mvdata.getTestStatus() !=null && (mvdata.getTestStatus().equals("Queued") || mvdata.getTestStatus().equals("In Progress"))) {
			mvdata.setTestStatus("");
		}
		try {
			String adjTxfacilityName = mvdata.getAID().replaceFirst("ADJ-", "ADJ-TX-");
			Object lpbkStatus = model.getEquipModel().getFacilityModel().getFacility(adjTxfacilityName).getAttributes().getPropertyValue("LPBKSTATUS");
			updateResults(lpbkStatus.toString(),mvdata.getAID(),"",false);
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * to clear uncompleted status values for current selected row in refresh case
	 * @param mvdata: manual validation data
	 */
	public void clearSelectedRowData(ManualValidationData mvdata) {
		if(mvdata!=null) {
			mvdata.setReason("");
			mvdata.setTimeStamp("");
			mvdata.setTestResult("");
			mvdata.setTestStatus("");
		}
		
	}
	/**
	 * Re-splits both sets by each row's current status, so a row that became Active moves to the
	 * CRS table and back. It then refreshes renderers, repaints, and reapplies the selection rules
	 * and button states.
	 */
	protected void updateTableData() {
		List<ManualValidationData> adjList = new ArrayList<ManualValidationData>();
		List<ManualValidationData> crsList = new ArrayList<ManualValidationData>();
		for (ManualValidationData data : availAdjTabledata) {
			updateTables(adjList, crsList, data);
		}

		for (ManualValidationData data : activeCrsAdjTabledata) {
			updateTables(adjList, crsList, data);
		}
		view.getManualValidationAdjTableModle().replaceAll(adjList);
		view.getMvActiveCRSAdjTableModle().replaceAll(crsList);
		setAvailableAdjCellRendrer();
		getView().getManualValidationAdjTable().getTable().updateUI();
		getView().getActiveCrsAdjTable().getTable().updateUI();
		updateTableRowSelection();
		setMVButtonStatus("");
	}
	
	/**
	 * Sends rows whose status is Active or Active(In Progress) to the CRS list and all others to
	 * the available list.
	 */
	private void updateTables(List<ManualValidationData> adjList,
			List<ManualValidationData> crsList, ManualValidationData data) {
		if (!data.getTestStatus().equals("Active")
				&& !data.getTestStatus().equals("Active(In Progress)")) {
			adjList.add(data);
		} else
			crsList.add(data);
		}
	/**
	 * Acts only on a non-null status from RTRV-ADJ-TX or ED-ADJ-TX. A query reply sets
	 * isRtrvAdjOpr, which lets results trigger a delete without the running timer.
	 */
	public void updateAdjTableForLpbkstatus(String lpbKStatus,String adjFacilityName,String responsefrom,String neTimeStamp) {
		boolean isRtrvAdjOpr = false;
		if (lpbKStatus != null && (responsefrom.equals("RTRV-ADJ-TX") || responsefrom.equals("ED-ADJ-TX"))) {
			if(responsefrom.equals("RTRV-ADJ-TX")) {
				isRtrvAdjOpr= true;
			}
			updateResults(lpbKStatus, adjFacilityName,neTimeStamp,isRtrvAdjOpr);
			updateTableData();
		}
	}
	/**
	 * PASS statuses split at the first hyphen, so PASS-12-34 gives result PASS and timestamp
	 * 12-34. FAIL statuses split into three parts, so FAIL-RXLOS-12-34 gives FAIL, reason RXLOS
	 * and 12-34. A status containing PASS takes the PASS branch first, and one that does not split
	 * into the expected count is ignored.
	 */
	private void updateResults(String lpbKStatus,String adjFacilityName, String neTimeStamp,boolean isAdjTxRtrvOpr) {
		if (lpbKStatus.contains("PASS")) {
			String testResult = null;
			String timeStamp = null;
			String[] lbKStatusArray = lpbKStatus.split("-", 2);
			if (lbKStatusArray.length == 2) {
				testResult = lbKStatusArray[0];
				timeStamp = lbKStatusArray[1];
				updateLoopbackStatus(adjFacilityName,testResult, timeStamp, "PASS");
				if(model.isConnectionExist(adjFacilityName)) {
					// The delete is requested only while the six-minute timer runs or the status
					// came from a query, and performStopTestOperation acts only during a multi-row
					// run.
					if ((timer != null && timer.isRunning()) || isAdjTxRtrvOpr) {
						stopTimer();
						performStopTestOperation(adjFacilityName);
					}
				}
				updateTestStatus(adjFacilityName);
			}
		} else if (lpbKStatus.contains("FAIL")) {
			String testResult = null;
			String reason = null;
			String timeStamp = null;
			String lbKStatusArary[] = lpbKStatus.split("-", 3);
			if (lbKStatusArary.length == 3) {
				testResult = lbKStatusArary[0];
				reason = lbKStatusArary[1];
				timeStamp = lbKStatusArary[2];
				updateLoopbackStatus(adjFacilityName,testResult, timeStamp, reason);
				if(model.isConnectionExist(adjFacilityName)) {
					if ((timer != null && timer.isRunning() ) || isAdjTxRtrvOpr ) {
						stopTimer();
						performStopTestOperation(adjFacilityName);
					}
				}
				updateTestStatus(adjFacilityName);
			}
		} else if (lpbKStatus.equalsIgnoreCase("UNKNOWN")) {
			// An UNKNOWN reply to a query for a row with a CRS ends the test as FAIL with reason
			// No response from NE and the NE timestamp. Otherwise UNKNOWN becomes the reason with
			// empty result and time.
			if(model.isConnectionExist(adjFacilityName) && isAdjTxRtrvOpr) {
				updateLoopbackStatus(adjFacilityName, "FAIL", neTimeStamp, "No response from NE");
				performStopTestOperation(adjFacilityName);
			}else {
				updateLoopbackStatus(adjFacilityName, "", "", "UNKNOWN");
			}
			updateTestStatus(adjFacilityName);
		} else if(lpbKStatus.equalsIgnoreCase("")) {
			updateLoopbackStatus(adjFacilityName, "", "", "");
			updateTestStatus(adjFacilityName);
		}
	}

	/**
	 * Updates stop handling first, then the row's Active status, then rebuilds both tables.
	 */
	public void updateLoopbackModelChanged(String operationName,String startPoint) {
		updateStopOperationStatus(operationName, startPoint);
		updateTestStatus(startPoint);
		updateTableData();

	}
	/**
	 * Marks a row Active only when a CRS starts at the row's OCH AID for its first loopback range
	 * entry, compared ignoring case, and the row already has a PASS or FAIL result.
	 */
	private void updateTestStatus(String adjFacilityName){
		ManualValidationData mvData = getMVData(adjFacilityName);
		assert(mvData !=null);
		assert(mvData.getLbkRange().size()>0);
		if(mvData!=null && model.getMvCrsOchConnData().size()>0) {
			for(MVCrsOchConnectionData crsdata:model.getMvCrsOchConnData()) {
				if(crsdata !=null && 
						crsdata.getFromEndPoint().equalsIgnoreCase(MVUtils.getOchAidfromAid(adjFacilityName,mvData.getLbkRange().get(0)))) {
					if("PASS".equalsIgnoreCase(mvData.getTestResult()) || "FAIL".equalsIgnoreCase(mvData.getTestResult())) {
					mvData.setTestStatus("Active");
			}
				}
			}
		}
	}
	/**
	 * Updates the row results from the LPBKSTATUS of the matching ADJ-TX facility
	 * @param mvdata 
	 */
	private void updateAdjFacilityData(ManualValidationData mvdata) {
		String adjFacilityName = mvdata.getAID().replace("ADJ-", "ADJ-TX-");
		FacilityI adjTxFacility = ((VikingShelfModel)product.getShelfModel()).getEquipmentModel().getFacilityModel().getFacility(adjFacilityName);
		if (adjTxFacility != null && adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS") != null) {
			String lpbKStatus = adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS").toString();
			updateResults(lpbKStatus, mvdata.getAID(), "",false);
		}

	}

	/**
	 * Accepts either an ADJ or an ADJ-TX name and looks the row up by its ADJ form.
	 */
	private ManualValidationData getMVData(String adjFacilityName) {
		if(adjFacilityName.contains("ADJ-TX")) {
			adjFacilityName = adjFacilityName.replaceFirst("ADJ-TX", "ADJ");
		}
		return model.getAdjMvDataMap().get(adjFacilityName);
	}

	/**
	 * Stores the result, the translated reason and the timestamp. The single-test completion check
	 * runs even when no row matches.
	 */
	public void updateLoopbackStatus(String fac, String testResult, String timeStamp, String reason) {
		ManualValidationData mvdata = getMVData(fac);
		if (mvdata != null) {
			mvdata.setTestResult(testResult);
			mvdata.setReason(getReasonValue(reason));
			mvdata.setTimeStamp(timeStamp);
		}
		updateStartOperationStatus(fac);

	}

	/**
	 * Translates TL1 reason tokens into bundle text and returns unknown tokens unchanged. The
	 * argument must not be null, because a switch on a null String throws NullPointerException.
	 */
	public String getReasonValue(String tl1ReasonStr) {
		switch (tl1ReasonStr) {
		case "UNKNOWN":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Unknown");
		case "PASS":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Pass");
		case "FAIL":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail");
		case "RXHFL":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxhfl");
		case "TTI Mismatch":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.ttimismatch");
		case "TTI Fail":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.tifail");
		case "NOTREADY":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.notready");
		case "CHINLOS":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.chinlos");
		case "CHINFL EXCEEDS 1 dB":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.chinfl");
		case "CHOUTLOS":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.choutlos");
		case "CHOUTFL EXCEEDS 1 dB":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.choutfl");
		case "RXLOS":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxlos");
		case "RXLOF":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxlof");
		case "RXLOC":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxloc");
		case "RXLOCH":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxloch");
		case "RXLOM":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxlom");
		case "RXSD":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxsd");
		case "PREFEC SF":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.prefec");
		case "CMDCMNOUTHFL":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.cmdcmnouthfl");
		case "CMDCMNOUTLOS":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.cmdcmnoutlos");
		case "CMDCMNINLOS":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.cmdmninlos");
		case "TXTUNING":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.txtunning");
		case "No response from NE":
			return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.noresponse");
		default:
			return tl1ReasonStr;
		}

	}

	/**
	 * handleRefreshOperation blocks until retrieval ends. isRefreshed is still true only on
	 * success, because the retrieval failure handlers clear it.
	 */
	public void handleRefreshAction() {
		showStatus(bundle.getStringSafely("ManualValidation.refresh"));
		handleRefreshOperation();
		if (isRefreshed) {
			isRefreshed = false;
			showStatus(bundle.getStringSafely("ManualValidation.refresh.done"));
		}
		else
			showStatus(bundle.getStringSafely("ManualValidation.refresh.failed"));
	}
	/**
	 * Runs the same blocking refresh as handleRefreshAction but reports it with the retrieve
	 * status texts.
	 */
	public void handleRetrieveAction() {
		showStatus(bundle.getStringSafely("ManualValidation.retrieve"));
		handleRefreshOperation();
		if (isRefreshed) {
			isRefreshed = false;
			showStatus(bundle.getStringSafely("ManualValidation.retrieve.done"));
		}
		else
			showStatus(bundle.getStringSafely("ManualValidation.retrieve.failed"));
	}

	/**
	 * Resets all run state and commits the live filter choices as the applied ones. It waits,
	 * polling once a second, until the equipment model is populated, then sends the
	 * loopback-availability retrieval and polls every 200 ms until CRS retrieval is marked done.
	 * Interrupts are printed and the waiting continues.
	 */
	public void handleRefreshOperation() {
		isRefreshed = true;
		isStarted = false;
		isStopped = false;
		isCancelAll = false;
		startPointQ.clear();
		selectedRowForStartTest.clear();
		model.setCrsRtrvdone(false);
		model.clearData();
		selectedEquipment = currentSelectedEquipment;
		selectedDeafualtDegree = currentSelectedDeafualtDegree;
		selectedShelf = currentSelectedShelf;
		lpbkStatusMap.clear();
		updateFilterValues();
		if(selectecdRows!=null)
			selectecdRows.clear();
		if(selectecdRowData!=null)
			selectecdRowData = null;
		getView().getRefreshPanel().getButton().setEnabled(false);
		isManValStartedForMultipleRows = false;
		activeCrsAdjTabledata.clear();
		availAdjTabledata.clear();
		view.getMvActiveCRSAdjTableModle().populateTable(new ArrayList<ManualValidationData>(activeCrsAdjTabledata));
		while(!equiomentModel.isPopulated()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		model.getMvCrsOchConnDataSet().clear();
		model.executeRetriveLpbkAvailOCHOperation("All", commandListener);
		// The flag is set by CommandListener when CRS retrieval completes, or by
		// fireOperationFailed when either retrieval fails while isRefreshed is set.
		while(!model.isCrsRtrvdone()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		updateAvaiableAdjtableData();
		getView().getRefreshPanel().getButton().setEnabled(true);
	}
	
	/**
	 * Resets buttons and selection before repopulating the tables with the filter values applied
	 * at the last refresh.
	 */
	public void updateAvaiableAdjtableData() {
		setButtonState();
		populateAviableAdjtable(selectedEquipment,selectedDeafualtDegree);
	}

	/**
	 * Blank or null messages are skipped and others are trimmed before display.
	 */
	public void showStatus(String message) {
		if (message != null && message.trim().length() != 0) {
			Context.showStatus(connValMainCtrl, message.trim());
		}
	}

	/**
	 * Reacts only to LOOPBACK_CONNECTION_DELETED for the selected row's AID. It ends a stop or a
	 * single test, sets buttons for the post-delete state, and finishes a pending cancel-all.
	 */
	public void updateStopOperationStatus(String operationName,String startPoint) {
		if (operationName.equals("LOOPBACK_CONNECTION_DELETED") && getSelectedRow() != null
				&& getSelectedRow().getAID().equals(startPoint)) {
			if (isStopped) {
				showStatus(bundle.getStringSafely("ManualValidation.stoptest.completed"));
				isStopped = false;
			}
			if (isStarted) {
				isStarted = false;
				showStatus(bundle.getStringSafely("ManualValidation.stoptest.completed"));
			}
			setMVButtonStatus("DLT_CRS_OPERATION");

			if (isCancelAll) {
				performCancelAllTestOperation();
			}
		}

	}

	/**
	 * Applies only to a single test. The test counts as complete when the row's from end point
	 * equals its OCH AID for the first range entry and it has a non-empty result; Refresh is
	 * re-enabled even before a result arrives.
	 */
	public void updateStartOperationStatus(String adjFacilityName) {
		if (isStarted) {
			ManualValidationData data = model.getAdjMvDataMap().get(adjFacilityName);
			if (data != null) {
				String startPoint = MVUtils.getOchAidfromAid(adjFacilityName,data.getLbkRange().get(0));
				if (data.getFromEndPoint().equals(startPoint)) {
					if (data.getTestResult() != null && !data.getTestResult().isEmpty()) {
						showStatus(bundle.getStringSafely("ManualValidation.starttest.completed"));
						isStarted = false;
					}
					getView().getStartMVTestButton().setEnabled(false);
					getView().getCancelMVTestButton().setEnabled(false);
					getView().getRefreshPanel().getButton().setEnabled(true);
				}
			}
		}

	}

	/**
	 * Start and Stop are disabled, and Cancel stays enabled only during a multi-row run.
	 */
	public void setButtonState() {
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		if (isManValStartedForMultipleRows)
			getView().getCancelMVTestButton().setEnabled(true);
		else
			getView().getCancelMVTestButton().setEnabled(false);
		getView().clearSelection();
		updateTableRowSelection();
	}

	/**
	 * Hides the last warning dialog if one was opened.
	 */
	public void disconnectManualValidationApp() {
		if (warrDialog != null)
			warrDialog.setVisible(false);
	}

	public boolean isCancelAll() {
		return isCancelAll;
	}

	// Getters and Setters of ManualValidationController class
	public boolean isRefreshed() {
		return isRefreshed;
	}

	public void setRefreshed(boolean isRefreshed) {
		this.isRefreshed = isRefreshed;
	}

	public boolean isStarted() {
		return isStarted;
	}

	public void setStarted(boolean isStarted) {
		this.isStarted = isStarted;
	}

	public boolean isStopped() {
		return isStopped;
	}

	public void setStopped(boolean isStopped) {
		this.isStopped = isStopped;
	}

	public boolean isManValStartedForMultipleRows() {
		return isManValStartedForMultipleRows;
	}

	public void setManValStartedForMultipleRows(boolean isManValStartedForMultipleRows) {
		this.isManValStartedForMultipleRows = isManValStartedForMultipleRows;
	}

	public void setCancelAll(boolean isCancelAll) {
		this.isCancelAll = isCancelAll;

	}

	/**
	 * For each row from the model, null entries are skipped, transient status is cleared and
	 * results are reloaded from the facility, which can mark the row Active. The row is then
	 * placed in the matching set. Map.replace updates only rows already keyed by their AID.
	 */
	public void populateAviableAdjtable(String cardAid,String selectedDegree) {
		availAdjTabledata.clear();
		activeCrsAdjTabledata.clear();
		for(ManualValidationData mvData: model.populateMVTableModel(cardAid,selectedDegree)) {
			if (mvData != null) {
			clearStatusOnRtrv(mvData);
				updateAdjFacilityData(mvData);
				if (!"Active".equals(mvData.getTestStatus()) && !"Active(In Progress)".equals(mvData.getTestStatus())) {
					availAdjTabledata.add(mvData);
					// Only available rows take the chosen degree as their selected degree, while
					// every row takes it as its default degree.
					mvData.setSelectedDegree(selectedDegree);
				} else
					activeCrsAdjTabledata.add(mvData);
				mvData.setDefDegree(selectedDegree);
				model.getAdjMvDataMap().replace(mvData.getAID(),mvData);
			}
		}
		populateTableData();
		updateTableRowSelection();
	}
	/**
	 * The active table is repopulated only when active rows exist; a refresh empties it
	 * beforehand.
	 */
	private void populateTableData() {

		view.getManualValidationAdjTableModle().populateTable(new ArrayList<ManualValidationData>(availAdjTabledata));
		if (activeCrsAdjTabledata.size() >0)
			view.getMvActiveCRSAdjTableModle().populateTable(new ArrayList<ManualValidationData>(activeCrsAdjTabledata));
		setAvailableAdjCellRendrer();
	}

	/**
	 * Gives every degree combo the combined possible degrees of all rows, duplicates included, so
	 * a blank row still offers choices. Degree selection is locked while any CRS is active or a
	 * multi-row run is going.
	 */
	private void setAvailableAdjCellRendrer() {
		// If no adjData is retrieved nothing to handle
		ManualValidationData mvdata = null;
		List<ManualValidationData> adjList = new ArrayList<ManualValidationData>();
		adjList.addAll(availAdjTabledata);
		adjList.addAll(activeCrsAdjTabledata);
		if (adjList.size() == 0)
			return;
		int i;
		List<EquipmentI> equipListForAllRows = new  ArrayList<EquipmentI>();
		MVAvialableAdjTableCellRenderer cellRendrer;
		for (i = 0; i < adjList.size(); i++) {
			mvdata = adjList.get(i);
			List<EquipmentI> equipList = convertDegreeSetToList(mvdata.getPossibleDegreeSet());
			equipListForAllRows.addAll(equipList);
		}
		/*
		 * Sets all supported cards values through degree column to handle blank row
		 * selection.
		 */
		for (i = 0; i < adjList.size(); i++) {
			mvdata = adjList.get(i);
			cellRendrer = getColumnCellRenderer(i, ManualValidationTableModel.COLUMN.DEGREE.getPosition());
			cellRendrer.setComboValues(equipListForAllRows);
			if (activeCrsAdjTabledata.size() > 0 || isManValStartedForMultipleRows) {
				mvdata.setDegreeSelectionEnabled(false);
				cellRendrer.setComboSelectionEnabled(false);
			} else {
				mvdata.setDegreeSelectionEnabled(true);
				cellRendrer.setComboSelectionEnabled(true);
			}
		}
	}

	private List<EquipmentI> convertDegreeSetToList(Set<EquipmentI> possibleDegreeSet) {
		List<EquipmentI> equipList = new ArrayList<EquipmentI>();
		for (EquipmentI equip : possibleDegreeSet) {
			equipList.add(equip);
		}
		return equipList;
	}

	/**
	 * The available table blocks row selection while any CRS row is active or a run is going, so
	 * no second test can be chosen; the active table always allows selection.
	 */
	private void updateTableRowSelection() {
		if (activeCrsAdjTabledata.size() > 0 || isManValStartedForMultipleRows) {
			getView().getActiveCrsAdjTable().getTable().setRowSelectionAllowed(true);
			getView().getManualValidationAdjTable().getTable().setRowSelectionAllowed(false);
			setAvailableAdjCellRendrer();

		} else {
			getView().getActiveCrsAdjTable().getTable().setRowSelectionAllowed(true);
			getView().getManualValidationAdjTable().getTable().setRowSelectionAllowed(true);
			setAvailableAdjCellRendrer();
		}
	}

	public void setSelectedEquipment(String selectedEquipment) {
		this.selectedEquipment = selectedEquipment;
	}
	public void setSelectedDeafualtDegree(String selectedDeafualtDegree) {
		this.selectedDeafualtDegree = selectedDeafualtDegree;
	}

	public String getSelectedEquipment() {
		return selectedEquipment;
	}
	public String getSelectedDegree() {
		return selectedDeafualtDegree;
	}
	/**
	 * Abandons any running test state before a retrieve and leaves only Refresh enabled.
	 */
	public void setButtonStateOnRetrieve() {
		stopTimer();
		setStarted(false);
		setManValStartedForMultipleRows(false);
		setCancelAll(false);
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
		getView().getRefreshPanel().getButton().setEnabled(true);
	}
	
	/**
	 * Sorts nulls last and other equipment by toString text; for example, compare(null, x) returns
	 * 1.
	 */
	private static class EquipmentComprator implements Comparator<EquipmentI>{
		@Override
		public int compare(EquipmentI o1, EquipmentI o2) {
			if (o1 == null)
				return 1;
			if (o2 == null)
				return -1;
			return o1.toString().compareTo(o2.toString());

		}
	}
	/**
	 * Created once; only modelChanged acts, and it forwards the added, changed and deleted
	 * objects.
	 */
	private ModelListenerI<EquipmentModelChanged,EquipmentModelI> getEquipmentfacilityListener(){
		if(eqptFacListener == null) {
			
			eqptFacListener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {
				
				@Override
				public void modelRefreshed(EquipmentModelI aModel, Object anObject) {
					
				}
				
				@Override
				public void modelError(EquipmentModelI aModel, Object anObject) {
					
				}
				
				@Override
				public void modelDisposed(EquipmentModelI aModel, Object anObject) {
					
				}
				
				@Override
				public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged anObject) {
					List addedObjects = anObject.getAddedObjs();
					List attChangedObjects = anObject.getAttributesChangesObjs();
					List deletedObjects = anObject.getDeletedObjs();
					handleEquipmentModelChange(addedObjects,attChangedObjects,deletedObjects);
				}
			};
		}
		return eqptFacListener;
	}
	/**
	 * Rebuilds the equipment combo only when equipment is added or deleted; attribute changes are
	 * ignored.
	 */
	private void handleEquipmentModelChange(List addedObjects, List attChangedObjects, List deletedObjects) {
		if(addedObjects.size()>0 || deletedObjects.size()>0) {
			view.updateEquipmentComboDetails();
		}
		
	}
	/**
	 * Accepts every shelf. As a field initializer it runs before the constructor body, so intit
	 * can pass it to the view.
	 */
	private ShelfSelectorFilterI shelfFilter = new ShelfSelectorFilterI() {

		@Override
		public boolean includeShelf(MemberShelf shelf) {
			return true;
		}
	};

	/**
	 * Resets all phase flags, stops the timer, clears the view and empties the model's row and
	 * degree maps.
	 */
	public void clearData() {
		isRefreshed = false;
		isStarted = false;;
		isStopped = false;;
		isManValStartedForMultipleRows = false;
		isCancelAll = false;
		stopTimer();
		if (view != null) {
			view.clearManualValidationData();
		}
		if (model != null) {
			getModel().getMvDataMap().clear();
			getModel().getMVDegreeDataMap().clear();
			
		}

	}

	public void handleStartAppAction() {
		if (this.view != null && this.model != null) {
			view.initializedAppData();
		}
	}

	public void handleTabSelectionChange() {
		if (this.view != null && this.model != null) {
			view.handleTabSelectionChange();
		}

	}
	/**
	 * Completes the refresh chain in order: availability retrieval builds the rows and starts CRS
	 * retrieval. CRS completion then waits for the model and marks retrieval done, which releases
	 * handleRefreshOperation.
	 */
	class CommandListener implements CommandListenerI {

		@Override
		@SuppressWarnings("unused")
		public void operationCancelled(Operation operation,Object obj) {
		}

		@Override
		@SuppressWarnings("unused")
		public void operationCompleted(Operation operation,Object obj) {
			if(operation instanceof RetriveLpbkAvailOCHOperation) {
				model.buildMVData(((RetriveLpbkAvailOCHOperation)operation).getRawDataList());		
				model.setModelPopulated(true);
				model.executeRetriveCrsOchOperation(ManualValidationController.this, "All", commandListener);
			}
			if(operation instanceof RetriveCrsOchOperation) {
				// Polls every 100 ms until the model reports it is populated, so the loopback data
				// is updated against a complete row set.
				while(!model.isPopulated()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				model.updateMVLoopBackData();
				getView().getRefreshPanel().setDate(operation.getCompletionTime());
				model.setCrsRtrvdone(true);
			}
			if(operation instanceof EntCrsOchOperation) {
				EntCrsOchOperation entCrsOchoperation = (EntCrsOchOperation)operation;
				if(entCrsOchoperation.getFromEndPoint()!= null&& !entCrsOchoperation.getFromEndPoint().isEmpty()) {
					String adjTxfacilityName = MVUtils.getAdjAidfromOChAid(entCrsOchoperation.getFromEndPoint());
					if(adjTxfacilityName!=null && !adjTxfacilityName.isEmpty()) {
						// Marks the facility so that ED-ADJ-TX statuses are ignored until an
						// UNKNOWN one arrives after the CRS entry.
						lpbkStatusMap.put(adjTxfacilityName, true);
					}
				}
			}
			if(operation instanceof DltCrsOchOperation) {
				
			}
			// A query reply is applied as a query result, and a pending cancel-all is then
			// finished.
			if(operation instanceof RetrieveAdjTxOperation) {
				updateAdjTableForLpbkstatus(((RetrieveAdjTxOperation)operation).getLpbKStatus(),((RetrieveAdjTxOperation)operation).getAdjFacilityName(),"RTRV-ADJ-TX","");
				if(isCancelAll()) {
					performCancelAllTestOperation();
				}
			}
			
		}


		/**
		 * Maps each failed operation type to the failure key that fireOperationFailed handles.
		 */
		@Override
		@SuppressWarnings("unused")
		public void operationFailed(Operation operation,OperationError operationError,Object obj) {
			if(operation instanceof RetriveLpbkAvailOCHOperation) {		
				fireOperationFailed("DENY",operationError.errorLogText,operationError.userErrorText,"RTRV_LPBKAVAIL_OCH_FAILED");
			}
			if(operation instanceof RetriveCrsOchOperation) {		
				fireOperationFailed("DENY",operationError.errorLogText,operationError.userErrorText,"REFRESH_FAILED");
			}
			if(operation instanceof EntCrsOchOperation) {		
				fireOperationFailed("DENY",operationError.errorLogText,((EntCrsOchOperation)operation).getErrorDescription(),"ENT_CRS_OPERATION");
			}
			if(operation instanceof DltCrsOchOperation) {		
				fireOperationFailed("DENY",operationError.errorLogText,((DltCrsOchOperation)operation).getErrorDescription(),"DLT_CRS_OPERATION");
			}
			if(operation instanceof RetrieveAdjTxOperation) {		
				fireOperationFailed("DENY",operationError.errorLogText,((RetrieveAdjTxOperation)operation).getErrorDescription(),"RTRV_ADJ_TX_OPERATION");
			}
		}


		@Override
		@SuppressWarnings("unused")
		public void operationProgress(Operation operation,String progressText,Object obj) {
		}

		@Override
		@SuppressWarnings("unused")
		public void operationStarted(Operation operation,Object obj) {
		}

	}
	/**
	 * Subscribes to, or with false unsubscribes from, the two report codes this controller
	 * handles.
	 */
	private void registerChanges(boolean register){
        registerForEvents("REPT DBCHG",register);
		registerForEvents("REPT CRS OCH",register);
	}
	  /**
	   * Uses the product's TID and the TL1 engine of its path; a null code or product does
	   * nothing.
	   */
	  private void registerForEvents(String eventCode,boolean reg){
			if(eventCode == null || product == null){
				return;
			}
			TL1Identifier tid =(TL1Identifier)product.getIdentifier();
	        String tidString = tid.getTID();
	        TL1Engine tl1Engine = (TL1Engine)product.getPath().getLanguageEngine();
	        if(reg){
	               tl1Engine.register(eventCode,tidString,this);
	        }else{
	               tl1Engine.deregister(eventCode, tidString, this);
	        }
		}
	  
	@Override
	public void received(Report report) {
		if(report == null)
			return;
		String outputCode = report.getOutputCode();
		if("REPT CRS OCH".equals(outputCode)) {
			mvCrsAOHandler.updateLoopbackCoonnectionData(report);
		}
		else if(("REPT DBCHG".equals(outputCode))){
           receivedReptDbchg(report);
		}
	}
	/**
	 * Reads only the first parsed line and drops reports whose PRIORITY in block 0 is not
	 * SYS_MODIFIED. LPBKSTATUS is read from block 4 before the command code is checked, so a parse
	 * error in any report is caught and printed. Only ED-ADJ-TX, with the facility in block 2, is
	 * applied.
	 */
	private void receivedReptDbchg(Report report) {
		String fac = null;
		TL1Line tl1Line = null;
		TL1Parser parser = new TL1Parser(report);
		parser.setData(report);
		tl1Line = parser.nextElement();
		String eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);
		if(!"SYS_MODIFIED".equals(eventPriority)) {
			return;
		}
		String evtCmdCode = tl1Line.getBlock(1);
		try {
			String lpbKStatus = tl1Line.getNamedItemValueFromBlock("LPBKSTATUS", 4);
		if("ED-ADJ-TX".equalsIgnoreCase(evtCmdCode)) {
			fac = tl1Line.getBlock(2);
			if(isInvalidLpbkStatusAO(lpbKStatus,fac)) {
				return;
			}else {
			updateAdjTableForLpbkstatus(lpbKStatus,fac,"ED-ADJ-TX",report.getDateAndTime());
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	
	}
	/**
	 * For example, after a CRS entry for facility X the map holds X as true, and a later PASS
	 * status for X returns true so it is ignored. An UNKNOWN status removes X and is accepted,
	 * after which every status passes.
	 */
	private boolean isInvalidLpbkStatusAO(String lpbKStatus,String fac) {
		boolean unknownAoReceived = false;
		if(lpbkStatusMap.containsKey(fac)) {
			unknownAoReceived = lpbkStatusMap.get(fac);
			if(unknownAoReceived) {
				if(!lpbKStatus.equals("UNKNOWN")) {
					return true;
				}else {
					lpbkStatusMap.remove(fac);
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Wires the retrieve button, the equipment and degree combos, the shelf selector, and both
	 * table row listeners.
	 */
	public void registerActionListner() {
		retrieverButtonActionListener = new RetrieverButtonActionListener();
		degreeActionListner = new DefaultDegreeComboboxActionListner();
		equipmentActionListner = new EquipmentComboboxActionListner();
		shelfSelectorListener = new ShelfSelectorListener();
		view.getShelfSelectorPanel().addComboboxActionListener(EQUIPMENT_LABEL, equipmentActionListner);
		view.getShelfSelectorPanel().addButtonActionListener(retrieverButtonActionListener);
		view.getShelfSelectorPanel().addComboboxActionListener(DEFAULT_DEGREE, degreeActionListner);
		view.getShelfSelectionFp().getShelfSelector().addListener(shelfSelectorListener);
		view.getActiveCrsAdjTable().addTableRowListener(getActiveCrsTableRowListener());
		view.getManualValidationAdjTable().addTableRowListener(getMVTableRowListener());
	}

	/**
	 * During a test it asks for confirmation: yes drops the run flags and retrieves, and no
	 * restores the combos to the last applied filter. During cancel-all, yes finishes the cancel
	 * before retrieving. While a refresh is under way the click is ignored. The button is disabled
	 * during each blocking retrieve.
	 */
	private class RetrieverButtonActionListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent event) {
			if(event.getSource() instanceof JButton){
				if (isStarted() || isManValStartedForMultipleRows()) {
					warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.operation.not.completed"), bundle.getStringSafely("ManualValidation.multiple.row.selection.operation.inprogress"), WarningDialog.YES_NO,OptionDialog.WARNING);		
					warrDialog.show();
					if(WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
						setButtonStateOnRetrieve();
						stopTimer();
						setStarted(false);
						setManValStartedForMultipleRows(false);
						setCancelAll(false);
						view.equipmentComboChanged();
						view.getShelfSelectorPanel().setRetrievedBtnEnabled(false);
						handleRetrieveAction();
						view.getShelfSelectorPanel().setRetrievedBtnEnabled(true);
					}else {
						updateFilterValues();
					}
				}else {
					if(isCancelAll()) {
						warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.operation.not.completed"), bundle.getStringSafely("ManualValidation.multiple.row.selection.operation.inprogress"), WarningDialog.YES_NO,OptionDialog.WARNING);		
						warrDialog.show();
						if(WarningDialog.yes.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
							view.equipmentComboChanged();
							handleCancelAllManualValidationTest();
							stopTimer();
							setStarted(false);
							setManValStartedForMultipleRows(false);
							setCancelAll(false);
							view.getShelfSelectorPanel().setRetrievedBtnEnabled(false);
							handleRetrieveAction();
							view.getShelfSelectorPanel().setRetrievedBtnEnabled(true);
						}
					}else if(isRefreshed()) {
						setSelectedDeafualtDegree(selectedDeafualtDegree);
						setSelectedEquipment(selectedEquipment);
						return;
					}else {
						view.equipmentComboChanged();
						view.getShelfSelectorPanel().setRetrievedBtnEnabled(false);
						handleRetrieveAction();
						view.getShelfSelectorPanel().setRetrievedBtnEnabled(true);
					}
				}
			}else {
				retrieveButtonClicked();	
			}		
		}
	
		private void retrieveButtonClicked() {
			
		}
					
	}
	/**
	 * Updates selected filter values for reference.
	 */
	private void updateFilterValues() {
		view.getShelfSelectorPanel().setSelection(SHELF, selectedShelf);
		if(currentSelectedEquipment !=null && !currentSelectedEquipment.isEmpty()) {
			view.getShelfSelectorPanel().setSelection(EQUIPMENT_LABEL, selectedEquipment);
			if(!selectedEquipment.startsWith("CCMD12")) {
				view.getShelfSelectorPanel().setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
			}
		}else {
			view.getShelfSelectorPanel().setEnabled(EQUIPMENT_LABEL, false);
			view.getShelfSelectorPanel().setEnabled(DEFAULT_DEGREE, false);
		}
	}
	/**
	 * Records the live degree choice, refills the degree list from the supported cards or disables
	 * it when none exist, and then re-applies the recorded choice after the refill.
	 */
	private class DefaultDegreeComboboxActionListner implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() instanceof JComboBox) {
				Object selectedDegree = view.getShelfSelectorPanel().getSelectedValue(DEFAULT_DEGREE);
				currentSelectedDeafualtDegree = (selectedDegree != null) ? selectedDegree.toString(): "";
				if(view.getSupportedWssopmRLACards().size()>0) {
					view.getShelfSelectorPanel().setValue(DEFAULT_DEGREE, view.getSupportedWssopmRLACards().toArray());
					view.getShelfSelectorPanel().setEnabled(DEFAULT_DEGREE, true);
				}else {
					view.getShelfSelectorPanel().setEnabled(DEFAULT_DEGREE, false);
				}
				if(!currentSelectedDeafualtDegree.isEmpty()) {
					view.getShelfSelectorPanel().setSelection(DEFAULT_DEGREE,currentSelectedDeafualtDegree);
				}
			}
		}
			
		}
	/**
	 * Records the live equipment choice. Equipment starting with CCMD12, or an empty card list,
	 * disables the degree combo; otherwise the list is refilled and its first entry selected.
	 */
	private class EquipmentComboboxActionListner implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			
			if(e.getSource() instanceof JComboBox){
				Object selectedCard = view.getShelfSelectorPanel().getSelectedValue(EQUIPMENT_LABEL);
				currentSelectedEquipment = (selectedCard != null) ? selectedCard.toString(): "";
				if(view.getSupportedWssopmRLACards().size()>0 && !currentSelectedEquipment.startsWith("CCMD12")){
					view.getShelfSelectorPanel().setValue(DEFAULT_DEGREE, view.getSupportedWssopmRLACards().toArray());
					view.getShelfSelectorPanel().setSelection(DEFAULT_DEGREE, view.getSupportedWssopmRLACards().toArray()[0]);
				}else {
					view.getShelfSelectorPanel().setEnabled(DEFAULT_DEGREE, false);
				}
			}
		}
		
	}

	/**
	 * Sets the selected equipment and default degree in the shelf selector panel.
	 */

	public void setDefaultDegreeVal(String cardName, String DegVal) {
		if (view.getShelfSelectorPanel() != null && DegVal != null && DegVal.length() > 0 && cardName !=null && cardName.length()>0) {
			selectedEquipment = cardName;
			view.getShelfSelectorPanel().setSelection(EQUIPMENT_LABEL, selectedEquipment);
			selectedDeafualtDegree = DegVal;
			view.getShelfSelectorPanel().setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
			
		}
	}
	
	protected class ShelfSelectorListener implements ShelfSelectorListenerI {
		
		public void shelfAdded(MemberShelf shelfAdded) {
			
		}

		public void shelfRemoved(MemberShelf shelfRemoved) {
			
		}

		/**
		 * On loss of association the current shelf is re-set, the equipment combo and bay map are
		 * rebuilt, and the equipment list is refilled with the supported cards.
		 */
		public void shelfLOA(MemberShelfSessionChanged shelfLOA) {
			
			if(view.getCurrentShelf() != null && 
					view.getCurrentShelf().equals(shelfLOA.getMemberShelf())) {
				view.setCurrentShelf(shelfLOA.getMemberShelf());
			}
			view.updateEquipmentComboDetails();
			view.getBayIdMap().clear();
			view.getShelfSelectorPanel().setValue(EQUIPMENT_LABEL,view.getSupportedCCMDCards().toArray());
			
			
		}

		/**
		 * On gaining association only the current shelf reference is re-set.
		 */
		public void shelfGOA(MemberShelfSessionChanged shelfGOA) {
			if(view.getCurrentShelf() != null && 
					view.getCurrentShelf().equals(shelfGOA.getMemberShelf())) {
				view.setCurrentShelf(shelfGOA.getMemberShelf());
			}
			
		}

		public void shelfChanged(MemberShelf shelfChanged) {
			view.equipmentComboChanged();
		}
		/**
		 * A null shelf is ignored; the chosen shelf becomes the applied shelf at the next refresh.
		 */
		public void selectedShelfChanged(MemberShelf shelfSelected) {
			if(shelfSelected!=null){
			view.shelfSelectionChanged(shelfSelected);
			currentSelectedShelf = shelfSelected;
			}
			
		}

	}
	public String getCurrentSelectedEquipment() {
		return currentSelectedEquipment;
	}

	public void setCurrentSelectedEquipment(String currentSelectedEquipment) {
		this.currentSelectedEquipment = currentSelectedEquipment;
	}
	public String getCurrentSelectedDeafualtDegree() {
		return currentSelectedDeafualtDegree;
	}

	public void setCurrentSelectedDeafualtDegree(String currentSelectedDeafualtDegree) {
		this.currentSelectedDeafualtDegree = currentSelectedDeafualtDegree;
	}
	public MemberShelf getCurrentSelectedShelf() {
		return currentSelectedShelf;
	}
	public void setCurrentSelectedShelf(MemberShelf currentSelectedShelf) {
		this.currentSelectedShelf = currentSelectedShelf;
	}

	/**
	 * Returns the live map, so changes by a caller affect which statuses isInvalidLpbkStatusAO
	 * ignores.
	 */
	public Map<String,Boolean> getLpbkStatusMap() {
		return lpbkStatusMap;
	}
	public void setLpbkStatusMap(Map<String,Boolean> lpbkStatusMap) {
		this.lpbkStatusMap = lpbkStatusMap;
	}
}
