/*
 * Connects a remote-nodes table view to the NodesModel that comes from the session's shelf model.
 * The constructor builds the view, attaches the button, table and shelf listeners, and registers
 * NodesModelObserver on the model. It then asks the model for the selected shelf's RMT nodes, or
 * retries on a timer while no shelf is selected. Refresh asks the model to retrieve again;
 * Retrieve only redisplays what the model already holds. Model notifications refill the filtered
 * table and the refresh time. Shelf changes arrive from the view's selector and from
 * ControlPlaneHelper's app-level shelf ID, and disconnectRemoteNodes must be called to detach
 * listeners, stop the timer and drop references.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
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
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * RemoteNodesController class used as a controller to handle all user action.
 * Retrieve Button behavior is defined here.
 * 
 * 
 */
public class RemoteNodesController implements OsrpResourceAdapter, OsrpConstants, ControlPlaneShelfSelectionListenerIntf {

	private RemoteNodesView remoteNodesView;
	private Viking product = null;
	private Session nodesSession;
	private NodesModel nodesModel;
	private OsrpModel osrpModel;
	private TableRowListener tableListener = null;
	private ActionListener refreshButtonListener;
	private ActionListener retrieveButtonListener;
	private Date date;
	private MemberShelf currentShelf; 
	/**
	 * Set by launchRetrieveAction when it displays data; the next matching model notification
	 * shows the in-progress status and clears it.
	 */
	private boolean retrieveButtonPressed = false;
	/**
	 * Set by launchRefreshAction so the next matching model notification finishes the refresh by
	 * redisplaying data.
	 */
	private boolean refreshButtonPressed = false;
	private OsrpProvisioningApplication osrpApp;
	private ShelfSelectorListenerI shelfSelectionListener;
	private VikingShelfModel shelfModel;
	/**
	 * Shelf number last used to build the view, or -1 until initViewAsPerCPType or reInitUI has
	 * run; the selector action listener ignores changes while it is -1.
	 */
	private int previousSelectedShelf = -1;
	/**
	 * Holds only the most recently created timer; startRefreshTimer replaces it on every retry.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Used as the name of the timer's background thread.
	 */
	private static String REFRESH_RMT_NODES = "Refresh RMT Nodes";
	
	/**
	 * Volatile because the timer thread and the shelf callbacks replace it while Swing code reads
	 * it; getData and the table model take it to decide what to show.
	 */
	private volatile CPTypeInfo cpTypeInfo = CPTypeInfo.getDefaultCPTypeInfo();
	/**
	 * True while a shelf change comes from another application through appLevelShelfIDChanged, so
	 * selectedShelfChanged does not publish it back.
	 */
	private volatile boolean isUpdateOtherApp = false;

	/**
	 * Constructor
	 * 
	 * @param OPCntrl
	 * @param aSession
	 */
	public RemoteNodesController(OsrpProvisioningApplication OPCntrl, Session aSession, Product product) {
		this.osrpApp = OPCntrl;
		this.product = (Viking) product;
		this.nodesSession = aSession;

		
		// The view must exist before getShelfNumber and initialize read its components or add
		// listeners to them.
		this.initializeRemoteNodes();
		// Sets nodesModel; it must be set before the observer is added below.
		this.getNodesModel();

		this.initialize();
		
		this.nodesModel.addModelListener(nodesModelObserver);

		int shelfNumber = getShelfNumber();
		
		// With a shelf already selected, the view is laid out for its CP type and its nodes are
		// requested at once; otherwise the default CP type is shown and the timer keeps checking
		// for a shelf.
		if(shelfNumber != -1){
			initViewAsPerCPType();
		}else{
			CPShelfType shelfType = CPTypeInfo.getCPShelfType(this.cpTypeInfo);
			remoteNodesView.handleComponentDisplay(shelfType);

			startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
		}

		remoteNodesView.getShelfSelectorPanel().getShelfSelector()
		.addListener(getShelfSelectionListener());
		// An empty selector means there is no shelf to retrieve from, so Retrieve and Refresh are
		// disabled.
		if (remoteNodesView.getShelfSelectorPanel().getShelfSelector().getItemCount()==0)
		{
			disableView();
		}
		this.currentShelf = remoteNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf();

			
		addShelfSelectorActionListener();
		// Registers this controller with ControlPlaneHelper under the session's string form;
		// appLevelShelfIDChanged is the interface callback it implements.
		ControlPlaneHelper.addShelfIdSelectionListener(this.nodesSession.toString().toString(), this);
		
		// If a shelf was already chosen under this product's key, the selector is moved to it; the
		// publish-back check in selectedShelfChanged is not suppressed for this call.
		String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
		if(cShelfContext != null){
			setShelfContext(cShelfContext);
		}
	}

	private void reinitCPTypeInfo(){
		// Recomputed whenever the selected shelf changes, because the CP type depends on the
		// session and the shelf number (-1 when no shelf is selected).
		this.cpTypeInfo = CPTypeInfo.getCPTypeInfo(nodesSession.toString(), this.getShelfNumber());
	}
	
	private void initialize() {
		// The listeners come from lazy getters, so removeListeners later removes the same
		// instances that are added here.
		this.remoteNodesView.getRetrieveButton().addActionListener(
				getRetrieveButtonListener());
		remoteNodesView.addOsrpTableSelectionListener(getTableListener());

		remoteNodesView.getRefreshPanel().addActionListener(getRefreshButtonListener());
		remoteNodesView.getRefreshPanel().setEnabled(true);
	}

	private void initViewAsPerCPType() {
		this.currentShelf = remoteNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf();

		reinitCPTypeInfo();
		
		CPShelfType shelfType = CPTypeInfo.getCPShelfType(this.cpTypeInfo);
		remoteNodesView.handleComponentDisplay(shelfType);

		// Asks the model to retrieve; the rows appear when the model reports back through
		// NodesModelObserver.
		nodesModel.retrieveRMTNodes(getShelfNumber());
		previousSelectedShelf = getShelfNumber();

	}

	/**
	 * Each call creates a new Timer and a one-shot task that runs 4000 ms later on the timer
	 * thread, not the Swing thread. If no shelf is selected yet, the task schedules another call
	 * with the count reduced by one. For example, retry 3 checks for a shelf up to three times,
	 * and the fourth run, with 0 left, does nothing. Once a shelf appears, initViewAsPerCPType
	 * runs and the chain stops. Exceptions in the task are swallowed, so a failed attempt ends the
	 * chain without a message.
	 */
	private void startRefreshTimer(int retry) {

		timer = new Timer(REFRESH_RMT_NODES);
		timerTask = new TimerTask() {
			int nRetry = retry;

			@Override
			public void run() {
				if (nRetry > 0) {
					try {
						if (getShelfNumber() != -1) {
							initViewAsPerCPType();
						} else {
							startRefreshTimer(--nRetry);
						}
					} catch (Exception ex) {
						// ignore
					}
				}

			}
		};

		timer.schedule(timerTask, 4000);
	}

	/**
	 * Uses the cached listener instances; a freshly created listener would not match the one
	 * registered.
	 */
	private void removeListeners() {
		this.remoteNodesView.getRetrieveButton().removeActionListener(getRetrieveButtonListener());
		remoteNodesView.getRefreshPanel().removeActionListener(getRefreshButtonListener());
		remoteNodesView.getTable().removeTableRowListener(tableListener);
	}


	/**
	 * Creates the remote nodes view if it does not exist yet
	 * 
	 */
	public RemoteNodesView initializeRemoteNodes() {
		if (this.remoteNodesView == null) {
			this.remoteNodesView = new RemoteNodesView(product);
		}
		return this.remoteNodesView;
	}

	/**
	 * ActionListener Method for Retrieve Button
	 */
	private ActionListener getRetrieveButtonListener() {
		if (retrieveButtonListener == null) {
			retrieveButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					launchRetrieveAction();
				}
			};
		}
		return retrieveButtonListener;
	}

	/**
	 * ActionListener Method for Refresh Button
	 */
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					launchRefreshAction();
				}
			};
		}
		return refreshButtonListener;
	}

	

	/**
	 * To Retrieve RMT Nodes
	 */
	private synchronized void launchRetrieveAction() {
		List<RemoteNodesData> data = nodesModel.getData(cpTypeInfo);
		if (data.size() > 0) {
			remoteNodesView.getTable().clearSelection();
			setSelectedRowsNull();
			Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveSuccess"));
			setRemoteNodesTableData();
			updateRefreshTime();
			retrieveButtonPressed = true;
		}
	}

	
	/**
	 * Requests the RMT nodes of the selected shelf from the model.
	 */
	public void launchRefreshAction() {
			// Only starts a retrieval; the table is updated later by NodesModelObserver, which
			// sees refreshButtonPressed. With no shelf selected, -1 is passed to the model.
			nodesModel.retrieveRMTNodes(getShelfNumber());
			refreshButtonPressed = true;
	}
	
	
	public void updateRefreshTime(){
		// Takes the timestamp kept by the model, so the panel shows when the model last retrieved,
		// not when the table was redrawn.
		date = nodesModel.getdate();
		remoteNodesView.getRefreshPanel().setDate(date);
	}
	
	
	
	/**
	 * Updating OSRP RMT Table.
	 */
	public synchronized void setRemoteNodesTableData() {
		// The filter is set before the rows are replaced so that the new rows are shown through
		// the current combo-box choices.
		setFilter();
		List<RemoteNodesData> data = nodesModel.getData(cpTypeInfo);

		remoteNodesView.getTableModel().populateRemoteNodesTable(data, cpTypeInfo);
	}

	/**
	 * 
	 * to set filters on Table columns
	 */
	private void setFilter() {
		String locality 	= (String) remoteNodesView.getSourceComboBox().getSelectedItem();
		String opState      = (String) remoteNodesView.getOPStateComboBox().getSelectedItem();
		TableFilterPredicate myFilter = null;

		// The combos give four cases: both "ALL" leaves myFilter null, which clears filtering; one
		// non-"ALL" value filters that column; two values are joined with AND. For example,
		// locality "ALL" with an op state chosen filters only on "Blocked Operational State".
		// Comparison ignores case.
		if ( locality.equalsIgnoreCase( "ALL") && !opState.equalsIgnoreCase("ALL") ) {
			myFilter = new TableFilterPredicate("Blocked Operational State", TableFilterPredicate.Operator.EQUALS,
					opState ,TableFilterPredicate.Conjunction.NONE,null);
		} else if ( !locality.equalsIgnoreCase( "ALL") && opState.equalsIgnoreCase("ALL") ) {
			myFilter = new TableFilterPredicate("Locality", TableFilterPredicate.Operator.EQUALS, locality, 
					TableFilterPredicate.Conjunction.NONE, null);
		} else if ( !locality.equalsIgnoreCase( "ALL") && !opState.equalsIgnoreCase("ALL") ) {
			myFilter = new TableFilterPredicate("Blocked Operational State", TableFilterPredicate.Operator.EQUALS, opState ,
					TableFilterPredicate.Conjunction.AND,new TableFilterPredicate("Locality", 
							TableFilterPredicate.Operator.EQUALS, locality,TableFilterPredicate.Conjunction.NONE,null));
		}
		remoteNodesView.getTable().setFilter(myFilter);
	}

	/**
	 * to get the current shelf number based on the shelf available in shelf
	 * selector
	 * 
	 * @return ShelfNo
	 */
	private int getShelfNumber() {
		// -1 is the sentinel for no selected shelf, and the rest of the class tests for it before
		// enabling actions.
		int shelfNo = -1;
		MemberShelf shelf = remoteNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();

		if (shelf != null) {
			shelfNo = shelf.getShelfNumber();
		}
		return shelfNo;
	}

	/**
	 * Rows selections listener
	 * 
	 * @return
	 */
	private TableRowListener getTableListener() {
		if (tableListener == null) {
			tableListener = new TableRowListener() {
				// The index list is ignored; setSelectedRows reads the selection again from the
				// table.
				public void rowsSelected(List<Integer> modelRowIndexes) {
					setSelectedRows();
				}

				public void rowsVisible(int rowCount) {
				}
			};
		}
		return tableListener;
	}

	/**
	 * method to set the selected OSRP RMT Row details in separate panel Set
	 * selected nodes table row details
	 */
	private void setSelectedRows() {
		RemoteNodesData selectedData = getRemoteNodesSelection();
		if (selectedData != null) {
			remoteNodesView.getNodeTextField().setText(selectedData.getosrpNodeName());	
			if(selectedData.getLocal().equals(neighbor.getKey())) {
				remoteNodesView.getLocalityTextField().setText(neighbor.toString());
			} else {
				remoteNodesView.getLocalityTextField().setText(remote.toString());
			}
			remoteNodesView.getIpAddressTextField().setText(selectedData.getipAddr());
			
			if(selectedData.getnbrps().equals(full.getKey())) {
				remoteNodesView.getNeighborNodeTextField().setText(full.toString());
			} else if(selectedData.getnbrps().equals(np_Down.getKey())) {
				remoteNodesView.getNeighborNodeTextField().setText(np_Down.toString());
			} else if(selectedData.getnbrps().equals(negotiating.getKey())) {
				remoteNodesView.getNeighborNodeTextField().setText(negotiating.toString());
			} else if(selectedData.getnbrps().equals(exchange.getKey())) {
				remoteNodesView.getNeighborNodeTextField().setText(exchange.toString());
			} else if(selectedData.getnbrps().equals(loading.getKey())) {
				remoteNodesView.getNeighborNodeTextField().setText(loading.toString());
			} else if(selectedData.getnbrps().equals(not_Appl.getKey())) {
				remoteNodesView.getNeighborNodeTextField().setText(not_Appl.toString());
			}
			remoteNodesView.getNodeIdTextField().setText(selectedData.getosrpNodeId());
			if(selectedData.getosrpBlockedNodeOperst() != null){
				if(selectedData.getosrpBlockedNodeOperst().equals(enable.getKey())) {
					remoteNodesView.getOpStateTextField().setText(enable.toString());
				} else {
					remoteNodesView.getOpStateTextField().setText(disable.toString());
				}
			}
			//All the values will be boolean Enabled/Disabled
			remoteNodesView.getMbbCapability().setSelected(ControlPlaneHelper.isEnabled(selectedData.getMbbCapability()));
			remoteNodesView.getRhpCapability().setSelected(ControlPlaneHelper.isEnabled(selectedData.getRhpCapability()));
			
			if(NodeType_UNKNOWN.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_UNKNOWN.toString());
			} else if(NodeType_CD.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_CD.toString());
			} else if(NodeType_CI.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_CI.toString());
			} else if(NodeType_5410.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_5410.toString());
			} else if(NodeType_5430.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_5430.toString());
			} else if(NodeType_6500_2.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_2.toString());
			} else if(NodeType_6500_7.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_7.toString());
			} else if(NodeType_6500_14.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_14.toString());
			}else if(NodeType_6500_32.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_32.toString());
			} else if(NodeType_6500.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_6500.getKey());
			} else if(NodeType_6500_CS.getKey().equals(selectedData.getosrpNodeType())) {
				remoteNodesView.getNodeTypeTextField().setText(NodeType_6500_CS.toString());
			}
		}
		else {
			// Only the text fields are cleared when there is no single selection; the capability
			// check boxes keep their last state.
			remoteNodesView.getNodeTextField().setText("");	
			remoteNodesView.getNodeTypeTextField().setText("");	
			remoteNodesView.getLocalityTextField().setText("");
			remoteNodesView.getNeighborNodeTextField().setText("");
			remoteNodesView.getIpAddressTextField().setText("");
			remoteNodesView.getOpStateTextField().setText("");
			remoteNodesView.getNodeIdTextField().setText("");
		}
	}

	/**
	 * method to reset the previous row details on load
	 */
	private void setSelectedRowsNull() {
			remoteNodesView.getNodeTextField().setText(null);	
            remoteNodesView.getNodeTypeTextField().setText(null);			
			remoteNodesView.getLocalityTextField().setText(null);
			remoteNodesView.getIpAddressTextField().setText(null);
			remoteNodesView.getNeighborNodeTextField().setText(null);
			remoteNodesView.getNodeIdTextField().setText(null);
			remoteNodesView.getOpStateTextField().setText(null);
			}
	
	
	/**
	 * 
	 * Method to get the data of the single selected row in the OSRP RMT table.
	 * 
	 * @return the selected row data, or null if not exactly one row is selected
	 */
	RemoteNodesData getRemoteNodesSelection() {
		// Model row indexes are used, so the index stays valid against the table model's list even
		// when the view is filtered or sorted. Zero or several selected rows give null.
		List<Integer> selectedRows = remoteNodesView.getTable()
				.getSelectedModelRows();
		if (selectedRows.size() == 1) {
			int index = selectedRows.get(0).intValue();
			List<RemoteNodesData> completeData = remoteNodesView.getTableModel().getRemoteNodesData();
			return completeData.get(index);
		}
		return null;
	}

	void setSelectedShelf(MemberShelf shelf) {
		this.currentShelf = shelf;
	}

	/**
	 * obtains the nodes model from the shelf model on first use
	 * 
	 * @return
	 */
	public NodesModel getNodesModel() {
		if (this.nodesModel == null) {
			// The session object is cast to Viking to reach its shelf model; the model is looked
			// up once and reused after that.
			shelfModel = (VikingShelfModel) ((Viking) nodesSession)
					.getShelfModel();
			nodesModel = shelfModel.getOsrpNodeModel();
		}
		return nodesModel;
	}


	private NodesModelObserver nodesModelObserver = new NodesModelObserver();

	/**
	 * Receives model notifications, which may come off the Swing thread. For notifications whose
	 * string starts with the bundle's "rtrv" text, it shows the in-progress status after a
	 * Retrieve. After a Refresh, it redisplays the data and shows refresh success. It clears both
	 * flags and, when a shelf is selected, enables Retrieve and Refresh again. Every notification,
	 * matching or not, then refills the table and the refresh time.
	 */
	private class NodesModelObserver implements ModelListenerI {

		public void modelChanged(Object aModel, Object obj) {
				if(obj.toString().startsWith(bundle.getStringSafely("rtrv"))){
					if(retrieveButtonPressed) {
						Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveInProgress"));
						retrieveButtonPressed = false;
					}

					if(refreshButtonPressed) {
						// Sets retrieveButtonPressed when data exists; the flag is cleared just
						// after, so a refresh never shows the in-progress status on the next
						// notification.
						launchRetrieveAction();
						Context.showStatus(osrpApp, bundle.getStringSafely("Status.RefreshSuccess"));
						retrieveButtonPressed = false;
						refreshButtonPressed = false;
					}
					if (getShelfNumber() != -1)
					{
						remoteNodesView.getRefreshPanel().setEnabled(true);
						remoteNodesView.getRetrieveButton().setEnabled(true);
					}

				}
			setRemoteNodesTableData();
			updateRefreshTime();
		}

		@Override
		public void modelDisposed(Object aModel, Object obj) {	}

		@Override
		public void modelRefreshed(Object aModel, Object obj) {}

		@Override
		public void modelError(Object aModel, Object obj) {}

	}
	

	/**
	 * Shelf selection listener for multiple shelf selection
	 * 
	 * @return
	 */
	public ShelfSelectorListenerI getShelfSelectionListener() {

		if (shelfSelectionListener == null) {
			shelfSelectionListener = new ShelfSelectorListener();
		}

		return shelfSelectionListener;

	}

	/**
	 * 
	 * Listener to Shelf selector
	 * 
	 */
	private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter {

		/**
		 * A change made by the user here is published to other applications as the app-level shelf
		 * ID. A change caused by appLevelShelfIDChanged finds the flag set, so it is not published
		 * back, and the flag is reset for the next change.
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			if(!isUpdateOtherApp && newlySelectedShelf != null){
				ControlPlaneHelper.setShelfIDForAppLevel(product.toString(), String.valueOf(newlySelectedShelf.getShelfNumber()));
			}
			isUpdateOtherApp = false;		
		}
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			updateViewBasedOnShelf();
		}

		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// Only losing the shelf on display disables the view; losing any other shelf is
			// ignored.
			if (currentShelf != null
					&& currentShelf.equals(sessionChange.getMemberShelf())) {
				currentShelf = sessionChange.getMemberShelf();
				setSelectedShelf(currentShelf);
				remoteNodesView.getTable().clearSelection();
				disableView();
			}
		}
	}

	/**
	 * when user close the dialog box all the listeners added for the table
	 * should be disconnected
	 */
	public void disconnectRemoteNodes() {
		removeListeners();
		cleanUp();
	}

	/**
	 * cleanup
	 */
	private void cleanUp() {
		
		// The timer is stopped first so a pending retry cannot run against the view and model that
		// are released below.
		if(timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if(timer!=null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

		if (remoteNodesView != null) {
			// The view cleans up its own resources before the reference to it is dropped.
			remoteNodesView.cleanUp();
		}

		if (osrpApp != null) {
			osrpApp = null;
		}
		
		this.remoteNodesView = null;
		this.product = null;
		this.nodesSession = null;
		// The observer is removed while the model reference is still held; after this the
		// controller no longer receives model updates.
		if (this.nodesModel != null) {
			this.nodesModel.removeModelListener(nodesModelObserver);
		}
		this.nodesModel = null;	
		this.tableListener = null;
		this.retrieveButtonListener = null;
		this.date = null;
		this.currentShelf = null; 
		this.retrieveButtonPressed = false;	
		this.refreshButtonPressed = false;
		this.shelfSelectionListener = null;

	}
	
	void disableView() {
		
		this.remoteNodesView.getRetrieveButton().setEnabled(false);
		remoteNodesView.getRefreshPanel().setEnabled(false);
	}
	
	/**
	 * Reloads the selector list and compares the selected shelf with currentShelf by reference. A
	 * different shelf that is available becomes current and enables the buttons, and the model's
	 * existing data is redisplayed. The same shelf, if still available, leaves everything as it
	 * is. A missing or unavailable shelf is recorded as current and disables the buttons.
	 */
	public void updateViewBasedOnShelf() {
		remoteNodesView.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
	
		MemberShelf selectedShelf = remoteNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
		
		if(selectedShelf != null && selectedShelf.isAvailable())
		{
			if (selectedShelf != this.currentShelf) 
			{
				this.currentShelf = selectedShelf;
				setSelectedShelf(this.currentShelf);		
				remoteNodesView.getRefreshPanel().setEnabled(true);
				remoteNodesView.getRetrieveButton().setEnabled(true);
				remoteNodesView.getTable().clearSelection();
				
				launchRetrieveAction();
			}		
		}	
		else if(selectedShelf == null || !selectedShelf.isAvailable())
		{
			this.currentShelf = selectedShelf;			
			disableView();
		
		}			
	}

	
	private void addShelfSelectorActionListener() {
		// The work is deferred with invokeLater so it runs after the selector has finished
		// updating its selection. It runs only once a shelf has been used and the number has
		// changed: previous 2 and a new pick of 3 recomputes cpTypeInfo for shelf 3, relays out
		// the view, redisplays the model data and stores 3.
		remoteNodesView.getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable(){

					@Override
					public void run() {
						if (previousSelectedShelf != -1 && previousSelectedShelf != getShelfNumber()) {
			
							reInitUI();
						}	
					}
					
					private void reInitUI(){
						reinitCPTypeInfo();
						
						CPShelfType shelfType = CPTypeInfo.getCPShelfType(cpTypeInfo);						
						
						remoteNodesView.handleComponentDisplay(shelfType);

						launchRetrieveAction();
						previousSelectedShelf = getShelfNumber();
					}});
			}});		
	}

	
	@Override
	public void appLevelShelfIDChanged(String shelfId) {
		// The flag must be set before the selector moves, so the selectedShelfChanged that follows
		// does not publish the same ID again.
		isUpdateOtherApp = true;
		setShelfContext(shelfId);
	}	
	
	private void setShelfContext(String shelfId) {
		
		// setShelf is called only when the selector has shelves; with an empty selector the
		// request is dropped.
		if(remoteNodesView.getShelfSelectorPanel().getShelfSelector().getItemCount()>0){
			remoteNodesView.getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
		}
	}		
	
	
	public CPTypeInfo getCPTypeInfo(){
		return cpTypeInfo;
	} 
}
