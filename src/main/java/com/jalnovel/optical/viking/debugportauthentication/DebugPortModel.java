package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class maps the Debug Port Authentication data to the underlying
 * JTable controller.
 */

class DebugPortModel extends BasicTableModel implements DebugPortResourceAdapter {

	private static final long serialVersionUID = -8100375207751408962L;
	private Vector<DebugPortAuthStatusPair> debugPortSatusPairs;
	private Vector columnInfo;
	private DebugPortController controller;
	private Viking vkg = null;
	private OptionDialog messageDialog;

	/** A reference to the session */
	protected Session mySession;
	
	/** The MemberShelfModel associated with the viking shelf */
	private final MemberShelfModel myMemberShelfModel;

	/** An array of the keys required for the Debug port commands */
	private final static String[] debugKeys = {"ED-SECU", "RTRV-SECU"};

	private Date timeStamp = null;
	
	/**
	 * An inner class that observes changes to the MemberShelfModel
	 * on behalf of the controller class.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI {

		/** Re-retrieves on shelf availability, or drops the shelf when it goes unavailable. */
		@Override
		public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
			// Fires a table refresh once per session change, after each shelf is retrieved again
			// or dropped.
			if ( !(obj.getSessionChangedObjs()).isEmpty() ) {
				Iterator<MemberShelfSessionChanged> itr = obj.getSessionChangedObjs().iterator();
				while (itr.hasNext()) {
					MemberShelfSessionChanged cObj = itr.next();
					MemberShelf memberShelf = cObj.getMemberShelf();
					// An available shelf triggers a full RTRV-SECU of all shelves, which clears
					// the table first. An unavailable shelf only has its own row removed.
					if ( memberShelf.isAvailable() ) 
						handleGOA(memberShelf);
					else
						handleLOA(memberShelf);
					fireTableDataChanged();
				}
			}
		}

		/**
		 * @see com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI#modelDisposed(MemberShelfModel, Object)
		 */
		@Override
		public void modelDisposed(MemberShelfModel aModel, Object argument) {}

		/**
		 * @see com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI#modelRefreshed(MemberShelfModel, Object)
		 */
		@Override
		public void modelRefreshed(MemberShelfModel aModel, Object argument) {}

		/**
		 * @see com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI#modelError(MemberShelfModel, Object)
		 */
		@Override
		public void modelError(MemberShelfModel aModel, Object errorObject) {}

	}  // End of MemberShelfObserver

	/** An instance of the MemberShelfObserver class to be used by the Controller */
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

	
	DebugPortModel(DebugPortController c, Session aSession, SortedTableMap sorter) {
		super(sorter);	
		vkg = (Viking) c.getSession();
		controller = c;

		mySession = aSession;
		// get the membershelf model from the session
		Viking s = (Viking)aSession;
		VikingShelfModel shelfModel = (VikingShelfModel)s.getShelfModel();
		myMemberShelfModel = shelfModel.getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);

		debugPortSatusPairs = new Vector<DebugPortAuthStatusPair>();

		addColumns(); 
	}

	// So that after editing of the shelf, when re-retrieve 
	// will overwrite the last edited record in the table
	void addTableData(DebugPortAuthStatusPair keyPair) {
		// After destroy() the list is null, so late replies are ignored here rather than throwing.
		if ( debugPortSatusPairs != null ) {
			// Shelf AIDs are matched ignoring case, so a re-retrieved shelf replaces its old row
			// rather than adding a duplicate.
			int index = getDebugStatusPairForShelfId(keyPair.getShelf());
			if ( index != -1) {
				debugPortSatusPairs.remove(index);
			}
			debugPortSatusPairs.add(keyPair);
			// The list has just been added to, so it always holds at least one entry here and the
			// else branch is never reached.
			if ( debugPortSatusPairs.size() > 0 ) { 
				controller.handleTableSelectionChange(); 
				controller.handleZeroizeEnabled();
			}
			else 
				controller.getView().getEditDebugPortButton().setEnabled(false);
		}
	}

	/**
	 * Clears the time stamp along with the rows so a stale retrieval time is not shown next to an
	 * empty table.
	 */
	private void clear() {
		if ( debugPortSatusPairs != null ) {
			setTimeStamp(null);
			debugPortSatusPairs.clear();
			fireTableDataChanged();
		}
	}

	/**
	 * Cleanup any resources before this object gets GCed.
	 */
	void destroy() {
		// After this call every path through the list is guarded or returns zero rows;
		// getSelectedData and handleLOA are not guarded.
		if ( debugPortSatusPairs != null ) {
			debugPortSatusPairs.clear();
			debugPortSatusPairs = null;
		}
		if ( spapShelf != null){
			spapShelf.clear();
			spapShelf = null;
		}
		if ( columnInfo != null ) {
			for (int i = 0; i < columnInfo.size(); i++) {
				if (getColumn(i) != null) {
					getColumn(i).setToolTipText(null);
				}
			}
			columnInfo.removeAllElements();
			columnInfo = null;
		}
		myMemberShelfModel.removeModelListener(myMemberShelfObserver);
		mySession = null;
		timeStamp = null;
		controller = null;
	}
	
	/**
	 * These indexes are static and not final, so any class can change them for every instance.
	 */
	static int SHELF_COLUMN_INDEX = 0;
	/**
	 * On CPL shelves the zeroization column is not added, so index 6 holds auto terminate instead.
	 * Read getValue before relying on this value.
	 */
	static int ZEROIZE_COLUMN_INDEX = 6;
	static int STATUS = 1;

	/**
	 * Returns the number of columns for the Debug Port Authentication table model.
	 * @return Number of columns in table
	 */
	@Override
	public int getColumnCount() {
		return super.getColumnCount();
	}

	@Override
	public int getInitialSortColumn() {
		return SHELF_COLUMN_INDEX;
	}

	/**
	 * Returns the number of rows in the table model.
	 */
	@Override
	public int getRowCount() {
		if (debugPortSatusPairs == null)
			return 0;
		else
			return debugPortSatusPairs.size();
	}

	/**
	 * Returns timeStamp date
	 * @return date when data was retrieved.
	 */
	Date getTimeStamp() {
		return timeStamp;
	}

	/** 
	 * Returns Debug Port Authentication data from the table model for the specified
	 * row and column.
	 */
	public Object getValue(int rowIndex, int columnIndex) {
		Object returnValue = null;
		// Guard against rows outside the current data
		if ((rowIndex < getRowCount()) && (rowIndex >= 0)) {
			// Column meaning depends on isCPLShelf and must match the order in addColumns. Non-CPL
			// has 10 columns (0 to 9); CPL has 9 (0 to 8).
			switch (columnIndex) {
			case 0:
				// AID
				if(vkg != null && vkg.isBayIDSupported()) {
					// With bay IDs the shelf cell is a String with the bay appended; otherwise it
					// is the raw shelf value. Sorting compares whichever is returned.
					returnValue = vkg.appendBayId(debugPortSatusPairs.get(rowIndex).getShelf().toString());
				} else {
					returnValue = debugPortSatusPairs.get(rowIndex).getShelf();
				}
				break;

			case 1:
				// Debug Port Authentication Status
				returnValue = debugPortSatusPairs.get(rowIndex).getAuthenticationStatus();
				break;

			case 2:
				// Host Only Status
				returnValue = debugPortSatusPairs.get(rowIndex).getHostOnlyStatus();
				break;

			case 3:
				// GRPC UPC
				returnValue = debugPortSatusPairs.get(rowIndex).getGrpcUPC();
				break;

			case 4:
				// Server Certificate Expiration Warning Period
				returnValue = debugPortSatusPairs.get(rowIndex).getServerCertExpPeriod();
				break;

			case 5:
				// Validation Certificate Expiration Warning Period
				returnValue = debugPortSatusPairs.get(rowIndex).getValidationCertExpPeriod();
				break;

			case 6:
				// Zeroization Mode
				if (!((Viking) mySession).isCPLShelf()) {
					returnValue = debugPortSatusPairs.get(rowIndex).getZeroizationMode();
				}
				// Auto Terminate Mode
				else {
					returnValue = debugPortSatusPairs.get(rowIndex).getAutoTerminateMode();
				}
				break;

			case 7:
				// Auto Terminate Mode
				if (!((Viking) mySession).isCPLShelf()) {
					returnValue = debugPortSatusPairs.get(rowIndex).getAutoTerminateMode();
				}
				// Challenge Response
				else {
					returnValue = debugPortSatusPairs.get(rowIndex).getChallengeResponse();
				}
				break;

			// On CPL shelves this case falls through to case 9. Index 8 is then the security
			// status column.
			case 8:
				// Challenge Response
				if (!((Viking) mySession).isCPLShelf()) {
					returnValue = debugPortSatusPairs.get(rowIndex).getChallengeResponse();
					break;
				}
				// CPL shelves have no zeroization column, so this is the Security Service Status
				
			case 9:
				// Security Service Status
				returnValue = debugPortSatusPairs.get(rowIndex).getSecurityStatus();
				break;

			default:
				break;
			}
		} else {
			// Rows out of range give an empty string, but unknown columns give null.
			returnValue = "";
		}
		return returnValue;
	}
	
	/**
	 * Add the required columns to the table model
	 */
	private void addColumns() {
		addColumn(bundle.getStringSafely("column.shelf"));
		addColumn(bundle.getStringSafely("column.status"), 160);
		addColumn(bundle.getStringSafely("column.hostonly"), 110);
		addColumn(bundle.getStringSafely("column.grpcupc"), 130);
		addColumn(bundle.getStringSafely("column.scertexwrn"),160);
		addColumn(bundle.getStringSafely("column.vcertexwrn"),160);
		// the zeroization column is only shown for non-CPL shelves
		if (!((Viking) mySession).isCPLShelf()) {
			addColumn(bundle.getStringSafely("column.zerorization"),130);
		}
		addColumn(bundle.getStringSafely("column.autoTerminate"),160);

		addColumn(bundle.getStringSafely("column.challengeResponse"),160);

		addColumn(bundle.getStringSafely("column.securityservicestatus"),160);
	}

	/**
	 * Method called from the controller when a retrieve transaction finishes.
	 */
	void retrieveCompleted(Date retrievalTime) {
		setTimeStamp(retrievalTime);
		// Inform the controller that we have finished.
		setUpdateInProgress(false);
		if ( controller != null )
			controller.retrieveCompleted();
	}

	/**
	 * Method called the from controller when a edit transaction finishes.
	 */
	void editCompleted(Date retrievalTime, TL1Parser parsedReplies) {
		// Hides the edit dialog before the table is cleared and a new retrieve is started.
		controller.getEditController().getAuthSettingsEditDialog().setVisible(false);
		setTimeStamp(retrievalTime);
		// Inform the controller that we have finished.
		setUpdateInProgress(false);
		// The edit reply does not update the rows. The table is emptied, and the following
		// RTRV-SECU fills it again.
		clear();
		String msg = parsedReplies.getAllLineData().toString();
		if ( msg != null && !msg.equals(""))
			controller.showZerozieMsgDialog(msg, mySession);
		sendRetrieveCommand();
	}

	void handleError(String errorCode) { 
		// Inform the controller that we have finished.
		setUpdateInProgress(false);
		if ( controller != null && (mySession != null) ) {
			// Challenge-response errors are passed to the controller as they came. All other
			// errors go through the session's error text first.
			if ( errorCode.contains("Challenge-Response") || errorCode.contains("Challenge/Response") ) {
				//for CR auth Tl1 error is different
				controller.retrieveCompletedFailure(errorCode);
			} else {
				controller.retrieveCompletedFailure(mySession.handleError(errorCode)); 
			}

		}
	}

	void retrieveCompletedFlowControlled() {
		// Inform the controller that we have finished.
		setUpdateInProgress(false);
		if ( controller != null && (mySession != null) )
			controller.retrieveCompletedFailure(mySession.handleFlowControl());
	}

	void retrieveCompletedTimeOut() {
		// Inform the controller that we have finished.
		setUpdateInProgress(false);
		if ( controller != null && (mySession != null) )
			controller.retrieveCompletedFailure(mySession.handleTimeout());
	}

	/**
	 * Clears the table before sending, so rows only come back through the addTableData calls made
	 * by RtrvSecu.parse.
	 */
	void sendRetrieveCommand() {
		controller.showStatus(bundle.getStringSafely("status.retrieve"));
		controller.setBusy(true);
		setUpdateInProgress(true);
		clear();
		RtrvSecu tl1RetrieveCommand = new RtrvSecu(this, mySession);
		tl1RetrieveCommand.send();
	}

	/**
	 * Sets TimeAndDate when data was last retrieved.
	 * @param timeAndDate Time and date when data was retrieved.
	 */
	private void setTimeStamp(Date timeAndDate) {
		timeStamp = timeAndDate;
	}

	void updateProgress(int progress) {
		if ( controller != null )
			controller.updateProgress(progress);
	}

	DebugPortController getDebugPortAuthSettingsController() {
		return controller;
	}
	
	/* Sends an ED-SECU for the edited shelf, or for all shelves when broadcasting.
	 * 
	 */
	void editAuthentication (String shelfAID,
			String authState,
			String hostOnlyState,
			String grpcUpc,
			String serverCertExpWarningPeriod,
			String validationCertExpWarningPeriod,
			String zeroizationMode,      
			String autoTerminateMode,
			boolean doBroadCast,
			DebugPortEditController editController) {
		setUpdateInProgress(true);
		EdSecu edSecuCommand = new EdSecu(this, mySession);
		// A broadcast addresses every shelf with the ALL AID, and shelfAID is still used below for
		// the SPAP check.
		if ( doBroadCast ) {
			edSecuCommand.setAID(ALL);
		}
		else 
			edSecuCommand.setAID(shelfAID);

		// When broadcasting, or when both auth and host-only changed, both values are always sent
		// together. The later single-change checks only set the same values again.
		if (doBroadCast||(editController.isAuthStatusChanged() && editController.isHostOnlyStatusChanged())){
			edSecuCommand.setParameter(6, DEBUGAUTH, authState.toUpperCase());
			edSecuCommand.setParameter(6, LIMITHOSTONLY, hostOnlyState.toUpperCase());				
		}
		if ( editController.isAuthStatusChanged()) 
			edSecuCommand.setParameter(6, DEBUGAUTH, authState.toUpperCase());
		// Zeroization mode is never sent for CPL or T-Series sessions, or for shelves with an SPAP
		// card.
		if ( !((Viking)mySession).isCPLShelf() && !((Viking)mySession).isTSeriesShelf() 
				&& !isSPAPShelf(shelfAID) 
				&& editController.isZeroizationModeChanged())
			edSecuCommand.setParameter(6, ZEROIZEMODE, zeroizationMode.toUpperCase());
		if (!isSPAPShelf(shelfAID) && editController.isAutoTerminationModeChanged())
			edSecuCommand.setParameter(6, TERMSESSN, autoTerminateMode.toUpperCase());
		if ( editController.isHostOnlyStatusChanged() )
			edSecuCommand.setParameter(6, LIMITHOSTONLY, hostOnlyState.toUpperCase());
		if ( editController.isGrpcUpcChanged() ) 
			edSecuCommand.setParameter(6, GRPCUPC, grpcUpc);
		// Certificate warning periods are sent only for a single shelf, never in a broadcast.
		if ( !doBroadCast ) {
			if (editController.isServerCertificatePeriodChanged()) 
				edSecuCommand.setParameter(6, SCERTEXWRN, serverCertExpWarningPeriod);
			if (editController.isValidationCertificatePeriodChanged()) 
				edSecuCommand.setParameter(6, VCERTEXWRN, validationCertExpWarningPeriod);
		}
		edSecuCommand.send();
	}

	/* Sends an ED-SECU for the edited shelf, or for all shelves when broadcasting,
	 * including the challenge-response mode.
	 */
	void editAuthentication (String shelfAID,
			String authState,
			String hostOnlyState,
			String grpcUpc,
			String serverCertExpWarningPeriod,
			String validationCertExpWarningPeriod,
			String zeroizationMode,      
			String autoTerminateMode,
			String challenegeResponseMode,
			boolean doBroadCast,
			DebugPortEditController editController) {
		setUpdateInProgress(true);
		EdSecu edSecuCommand = new EdSecu(this, mySession);
		if ( doBroadCast ) {
			edSecuCommand.setAID(ALL);
		}
		else 
			edSecuCommand.setAID(shelfAID);

		if (doBroadCast||(editController.isAuthStatusChanged() && editController.isHostOnlyStatusChanged())){
			edSecuCommand.setParameter(6, DEBUGAUTH, authState.toUpperCase());
			edSecuCommand.setParameter(6, LIMITHOSTONLY, hostOnlyState.toUpperCase());				
		}
		if ( editController.isAuthStatusChanged())
			edSecuCommand.setParameter(6, DEBUGAUTH, authState.toUpperCase());
		if ( !((Viking)mySession).isCPLShelf() && !((Viking)mySession).isTSeriesShelf() 
				&& !isSPAPShelf(shelfAID)
				&& editController.isZeroizationModeChanged()  )
			edSecuCommand.setParameter(6, ZEROIZEMODE, zeroizationMode.toUpperCase());
		// This overload differs only in also sending CRAUTH when challenge-response mode changed.
		if ( editController.isAutoTerminationModeChanged() && !isSPAPShelf(shelfAID) )
			edSecuCommand.setParameter(6, TERMSESSN, autoTerminateMode.toUpperCase());
		if ( editController.isChallengeResponseChanged()) 
			edSecuCommand.setParameter(6, DebugPortResourceAdapter.CRAUTH, challenegeResponseMode.toUpperCase());	
		if ( editController.isHostOnlyStatusChanged() )
			edSecuCommand.setParameter(6, LIMITHOSTONLY, hostOnlyState.toUpperCase());
		if ( editController.isGrpcUpcChanged() ) 
			edSecuCommand.setParameter(6, GRPCUPC, grpcUpc);
		if ( !doBroadCast ) {		
			if (editController.isServerCertificatePeriodChanged()) 
				edSecuCommand.setParameter(6, SCERTEXWRN, serverCertExpWarningPeriod);
			if (editController.isValidationCertificatePeriodChanged()) 
				edSecuCommand.setParameter(6, VCERTEXWRN, validationCertExpWarningPeriod);
		}
		edSecuCommand.send();
	}

	/*
	 * @param selectedRow Row index
	 * @return the entire row data
	 */
	public DebugPortAuthStatusPair getSelectedData(int selectedRow) {
		return debugPortSatusPairs.get(selectedRow);
	}

	/**
	 * Performed when a LOA occurs. We remove the associated shelf from the model.
	 * @param memberShelf The shelf going LOA
	 */	
	private void handleLOA(MemberShelf memberShelf) {
		// Removes only the first row whose shelf equals the AID, with exact case. The loop stops
		// right after the removal, so the cached size stays valid.
		int size = debugPortSatusPairs.size();
		for ( int i = 0; i < size; i++ )
			if ( (memberShelf.getAID()).equals(debugPortSatusPairs.get(i).getShelf())) {
				debugPortSatusPairs.remove(i);
				break;
			}
	}

	/**
	 * Performed when a GOA occurs.
	 */
	private void handleGOA(MemberShelf memberShelf) {
		sendRetrieveCommand();
	}
	private HashMap<String, Boolean> spapShelf = new HashMap<String, Boolean>();
	/**
	 * @param shelfAid is the aid of the shelf
	 * @return true if the shelf has spap card installed
	 */
	public boolean isSPAPShelf(String shelfAid) {
		boolean isSPAPShelf = false;
		// Results are cached per AID. A shelf with no SP card is never cached, so its inventory is
		// scanned again on every call.
		if(spapShelf.get(shelfAid) == null){
			VikingShelfModel shelfModel = (VikingShelfModel)((Viking)mySession).getShelfModel();
			// the shelf number follows the first "-" of the shelf AID
			int shelfNumber = -1;
			if (shelfAid != null) {
				try {
					// An AID like "SHELF-3" gives shelf 3. An AID with no "-" throws
					// ArrayIndexOutOfBoundsException, which is not caught. A non-numeric part
					// leaves the shelf as -1.
					shelfNumber = Integer.parseInt(shelfAid.split("-")[1]); 
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			Collection<CircuitPackI> st = shelfModel.getInventoryModel().getData(shelfNumber);
			CircuitPackI cPack = null;	
			Iterator<CircuitPackI> itr = st.iterator();
			while(itr.hasNext()) {
				cPack = itr.next();
				if (SP.equals(cPack.getId().getType())){
					Object pec = cPack.getAttributes().getPropertyValue("PEC");
					// The first SP card with the SPAP PEC settles it as true. A non-matching SP
					// card stores false, but the scan goes on, so a later match can still
					// overwrite that with true.
					if(pec != null && SPAP_NTK555LA.equals(pec.toString())){
						spapShelf.put(shelfAid, true);
						isSPAPShelf = true;
						break;
					} else {
						spapShelf.put(shelfAid, false);
					}
				}
			}	
		} else {
			isSPAPShelf = spapShelf.get(shelfAid);
		}
		return isSPAPShelf;
	}

	protected int getDebugStatusPairForShelfId (String shelfAid ) {
		int index = -1;
		DebugPortAuthStatusPair debugPair = null;
		for ( int i = 0; i < debugPortSatusPairs.size(); i++) {
			debugPair =  debugPortSatusPairs.get(i);
			// Throws if the shelf AID of a stored row is null.
			if (debugPair.getShelf().equalsIgnoreCase(shelfAid)) {
				index = i; 
				break;
			}
		}
		return index;
	}
}
