/*
 * Fetches a facility's expected and received MSI over TL1 and decodes them into MSIData arrays
 * kept in a shared map for the views. retrieveMSI records the facility and runs a RTRV-MSI
 * operation. Its response lines reach handleRepsonseLine through parseLine. Completion and failure
 * are posted to the Swing event thread, where routeResult builds a TL1CommandResult and
 * handleTL1Complete hands it to the caller's listener. Registered MSIModelListenerI objects get
 * add and delete notices by AID, and dispose drops the map, facility and equipment.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.optical.viking.util.TL1Model;
import com.jalnovel.optical.viking.util.TL1ModelListener;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class MSIModel extends TL1Model implements TL1ModelListener, MSIResourcesI, CommandListenerI {

	protected static final int RETRIEVE_MSI = 1;
	public static final String EXPECTED_MSI = "EXPECTED_MSI";
	public static final String RECEIVED_MSI = "RECEIVED_MSI";
	public static final String EXPECTED_MSI_TL1_PARAM = "PROVMSI";
	public static final String RECEIVED_MSI_TL1_PARAM = "RXMSI";
	public static final String EXPECTED_PAYLOAD_TL1_PARAM = "EXPT";
	public static final String RATE = "RATE";
	private static final String DASH = "-";
	/**
	 * Keyed either by EXPECTED_MSI and RECEIVED_MSI, or by the raw TL1 name of each response item,
	 * such as an indexed PROVMSI key. Entries are overwritten per key and are not cleared between
	 * retrievals, only in dispose.
	 */
	private Map<String, MSIData[]> msiDataMap = new HashMap<String, MSIData[]>();
	private VikingFacilityI facility;
	private EquipmentI equipment;
	private static final String EMPTY_STR = "";
	/**
	 * Set by operationFailed before it posts the router, and read later on the Swing thread by
	 * routeResult, so a failed result carries the most recent failure text.
	 */
	private String errorLogText = EMPTY_STR;
	private List<MSIModelListenerI> listeners = new ArrayList<MSIModelListenerI>();
	/**
	 * Command names whose REPT DBCHG reports registerForAOs asks the AutoEventHandler to deliver.
	 */
	private String[] dbchgKeys = { "ENT-ODUTTP", "ENT-ODUCTP", "DLT-ODUTTP", "DLT-ODUCTP", "ED-ODUTTP", "ED-ODUCTP" };

	public Map<String, MSIData[]> getMSIData() {
		return msiDataMap;
	}

	/**
	 * The facility is only known once retrieveMSI supplies it, and both the operation and the
	 * response parser read it, so nothing may be parsed before that call.
	 */
	public MSIModel(Session session, EquipmentI equipment) {
		super(session);
		this.equipment = equipment;
	}

	// Retrieves the expected and received MSI of the facility
	private class RetrieveMSIOperation extends BasicTL1Operation {
		/**
		 * Targets the facility's AID and asks for both MSI types in one request; the command
		 * suffix is the rate's verb, so verb X gives RTRV-MSI-X.
		 */
		public RetrieveMSIOperation(Session session, Vector<TL1CommandListener> modelListeners) {
			super(session, modelListeners);
			String commandVerb = facility.getRate().getCommandVerb();
			setCommand("RTRV-MSI-" + commandVerb);
			setAID(facility.getAID());
			setParameter("MSITYPE", EXPECTED_MSI_TL1_PARAM + "&" + RECEIVED_MSI_TL1_PARAM);
		}

		@Override
		protected void parseLine(TL1Line aLine) {
			handleRepsonseLine(RETRIEVE_MSI, aLine);
		}
	}

	@Override
	public void handleInitialProcessing(int iCommandID, String sTimeStamp, boolean bFirstResponse) {

	}

	// handler for receiving response from tl1 command
	public void handleRepsonseLine1(int iCommandID, TL1Line oLine) {
		// Writes both fixed keys even when items are missing, so a line without PROVMSI or RXMSI,
		// or a command ID other than RETRIEVE_MSI, stores null through calculateMSI's empty-input
		// rule.
		Map<String, String> msiMap = new HashMap<String, String>();
		if (iCommandID == RETRIEVE_MSI) {
			TL1Token oToken;
			while (oLine.hasMoreNameItems()) {
				oToken = oLine.getNextNameItem();
				if (EXPECTED_MSI_TL1_PARAM.equals(oToken.key) || RECEIVED_MSI_TL1_PARAM.equals(oToken.key)
						|| EXPECTED_PAYLOAD_TL1_PARAM.equals(oToken.key) || RATE.equals(oToken.key))
					msiMap.put(oToken.key, oToken.value);
			}
		}
		msiDataMap.put(EXPECTED_MSI,
				calculateMSI(msiMap.get(EXPECTED_MSI_TL1_PARAM), msiMap.get(RATE), msiMap.get(EXPECTED_PAYLOAD_TL1_PARAM)));
		msiDataMap.put(RECEIVED_MSI,
				calculateMSI(msiMap.get(RECEIVED_MSI_TL1_PARAM), msiMap.get(RATE), msiMap.get(EXPECTED_PAYLOAD_TL1_PARAM)));
	}

	// handler for receiving response from tl1 command
	@Override
	public void handleRepsonseLine(int iCommandID, TL1Line oLine) {
		Map<String, String> msiMap = new HashMap<String, String>();
		if (iCommandID == RETRIEVE_MSI) {
			TL1Token oToken;
			while (oLine.hasMoreNameItems()) {
				oToken = oLine.getNextNameItem();
				// MSI items are matched with contains, so indexed keys such as PROVMSI1, which
				// MSITableModel reads, also match; EXPT and RATE must match exactly.
				if (oToken.key.contains(EXPECTED_MSI_TL1_PARAM) 
						|| oToken.key.contains(RECEIVED_MSI_TL1_PARAM)
						|| EXPECTED_PAYLOAD_TL1_PARAM.equals(oToken.key) 
						|| RATE.equals(oToken.key)) {
					msiMap.put(oToken.key, oToken.value);
					// The decoder follows the facility's RATE attribute key. A key containing ODU4
					// stores per-byte hex and binary entries, and one containing ODUC stores one
					// entry per dash token. Any other rate, or none, stores nothing.
					if (facility.getAttributes().getPropertyValue(RATE) != null && ((Constant) facility.getAttributes()
							.getPropertyValue(RATE)).getKey().contains("ODU4")) {
						msiDataMap.put(oToken.key, calculateMSI_OPU4(oToken.value));
					} else if(facility.getAttributes().getPropertyValue(RATE) != null && ((Constant) facility.getAttributes()
							.getPropertyValue(RATE)).getKey().contains("ODUC")){
						msiDataMap.put(oToken.key, calculateMSI_OPUC(oToken.value));
					}
				}
			}
		}
	}

	/**
	 * Returns null for null, empty or Unknown input (any case). Each dash token gives two hex
	 * bytes from its first four characters, each as an 8-bit zero-padded binary string; for
	 * example 8142 gives 10000001 and 01000010. So n tokens yield 2n entries, and non-hex text
	 * throws NumberFormatException.
	 */
	private MSIData[] calculateMSI(String msiCodeBinaryString, String rate, String payload) {
		if (null == msiCodeBinaryString || msiCodeBinaryString.length() == 0 || "Unknown".equalsIgnoreCase(msiCodeBinaryString))
			return null;
		// get the odtu length
		int odtuLength = MSIRules.getODTUBitLength(rate);
		// split with "-"
		String[] tokens = msiCodeBinaryString.split(DASH);
		MSIData[] msiData = new MSIData[tokens.length * 2];
		int tsi = 0;
		for (String token : tokens) {
			msiData[tsi++] = new MSIData(String.format("%8s",
					Integer.toBinaryString(Integer.parseInt(token.substring(0, 2), 16))).replace(' ', '0'), odtuLength,
					rate, payload);
			msiData[tsi++] = new MSIData(String.format("%8s",
					Integer.toBinaryString(Integer.parseInt(token.substring(2, 4), 16))).replace(' ', '0'), odtuLength,
					rate, payload);
		}
		return msiData;
	}

	/**
	 * Uses the same null rule and two-bytes-per-token split as calculateMSI, but keeps each hex
	 * pair beside its unpadded binary form, so 8203 yields (82, 10000010) and (03, 11).
	 */
	private MSIData[] calculateMSI_OPU4(String msiCodeString) {
		if (null == msiCodeString || msiCodeString.length() == 0 || "Unknown".equalsIgnoreCase(msiCodeString))
			return null;
		// split with "-"
		String[] tokens = msiCodeString.split(DASH);
		MSIData[] msiData = new MSIData[tokens.length * 2];
		int tsi = 0;
		for (String token : tokens) {
			msiData[tsi++] = new MSIData(token.substring(0, 2), Integer.toBinaryString(Integer.parseInt(token.substring(0, 2), 16)), addOneToTributaryPort());
			msiData[tsi++] = new MSIData(token.substring(2, 4),  Integer.toBinaryString(Integer.parseInt(token.substring(2, 4), 16)), addOneToTributaryPort());
		}
		return msiData;
	}
	
	/**
	 * One entry per dash token with the token kept whole, so A-B-C gives three entries.
	 */
	private MSIData[] calculateMSI_OPUC(String msiCodeString) {
		if (null == msiCodeString || msiCodeString.length() == 0 || "Unknown".equalsIgnoreCase(msiCodeString))
			return null;
		// split with "-"
		String[] tokens = msiCodeString.split(DASH);
		MSIData[] msiData = new MSIData[tokens.length ];
		int tsi = 0;
		for (String token : tokens) {
			msiData[tsi++] = new MSIData(token,  addOneToTributaryPort());
		}
		return msiData;
	}

	@Override
	public void handleTL1Complete(TL1CommandResult oResult) {
		// The result's user data must be the TL1CommandListener to notify; routeResult takes it
		// from the operation's listener vector.
		TL1CommandListener oCommandListener = (TL1CommandListener) oResult.moUserData;
		oCommandListener.handleTL1Complete(oResult);
	}

	/**
	 * The listener must sit at index 0 because getCommandListener reads that slot when the
	 * operation ends. The facility is stored first because the operation's constructor reads it.
	 */
	public void retrieveMSI(TL1CommandListener oCommandListener, VikingFacilityI fac) {
		this.facility = fac;
		Vector<TL1CommandListener> objVector = new Vector<TL1CommandListener>();
		objVector.add(0, oCommandListener);

		RetrieveMSIOperation rtrvMSIOp = new RetrieveMSIOperation(moSession, objVector);
		rtrvMSIOp.add(this);
		rtrvMSIOp.execute();
	}

	@Override
	public void operationCancelled(Operation operation, Object userData) {
	}

	@Override
	public void operationCompleted(Operation operation, Object userData) {
		SwingUtilities.invokeLater(new SwingRouter(/* status */true, operation, userData));
	}

	@Override
	public void operationFailed(Operation operation, OperationError operationError, Object userData) {
		// Save the error text for the failed result
		errorLogText = operationError.errorLogText;

		// Route the result to the Swing event thread
		SwingUtilities.invokeLater(new SwingRouter(/* status */false, operation, userData));
	}

	@Override
	public void operationProgress(Operation operation, String progressText, Object userData) {
	}

	@Override
	public void operationStarted(Operation operation, Object userData) {
	}

	/*
	 * The command code of an operation; this model only issues RETRIEVE_MSI.
	 */
	public int getCommandId(Operation operation) {
		return RETRIEVE_MSI;
	}

	/*
	 * Get the model that was registered when the operation was queued. Here we
	 * store a vector of listeners.
	 */
	@SuppressWarnings("unchecked")
	public TL1CommandListener getCommandListener(Operation operation) {
		// Unchecked cast: the operation's model is expected to be the vector built in retrieveMSI.
		Vector<TL1CommandListener> objVector = (Vector<TL1CommandListener>) operation.getModel();
		return objVector.get(0);
	}

	/**
	 * On failure the result also carries errorLogText, which operationFailed set just before
	 * posting this router.
	 */
	private void routeResult(boolean success, Operation operation, Object userData) {
		TL1CommandResult potResult;
		int commandId = getCommandId(operation);
		if (success) {
			potResult = new TL1CommandResult(commandId, /* status */true, getCommandListener(operation));
		} else {
			potResult = new TL1CommandResult(commandId, /* status */false, errorLogText, getCommandListener(operation));
		}
		handleTL1Complete(potResult);
	}

	/*
	 * Routes operation results to the Swing event thread.
	 */
	private class SwingRouter implements Runnable {
		/**
		 * Holds the callback arguments until run executes later on the Swing thread.
		 */
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean status, Operation operation, Object userData) {
			runBoolean = status;
			runOperation = operation;
			runObject = userData;
		}

		@Override
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}

	/**
	 * Notifies every registered listener, in registration order, that an object with this AID was
	 * added.
	 */
	void handleAddAOUpdateModel(String aid) {
		for (MSIModelListenerI listener : listeners) {
			listener.handleAddAOUpdateModel(aid);
		}
	}

	void handleDltAOUpdateModel(String aid) {
		for (MSIModelListenerI listener : listeners) {
			listener.handleDltAOUpdateModel(aid);
		}
	}

	/**
	 * Duplicates are not filtered, so registering twice delivers each notice twice, and deregister
	 * removes one occurrence.
	 */
	public void register(MSIModelListenerI listener) {
		listeners.add(listener);
	}

	public void deregister(MSIModelListenerI listener) {
		listeners.remove(listener);
	}

	private void registerForAOs() {
		// The session must be a Viking whose shelf model is a VikingShelfModel, or these casts
		// throw ClassCastException.
		AutoEventHandler autoEventHandler = ((VikingShelfModel) ((Viking) moSession).getShelfModel())
				.getAutoEventHandler();
		// register to receive the DBCHG events
		EventRequestCriteria criteria = new EventRequestCriteria();
		// Asks only for REPT DBCHG reports with the dbchgKeys commands, parsed by DBCHGEventParser
		// and handled by MSIEventDelegate with this model as caller.
		criteria.setReptType("REPT DBCHG");
		criteria.setKeys(dbchgKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		autoEventHandler.registerForEvents(MSIEventDelegate.class, criteria);
	}
	
	/**
	 * True only for TRM with TYPE4 or TYPE7, USSM with TYPE3, or PKTOTN with TYPE16, judged by
	 * type string and EquipmentAndFacilityUtil's type. False for any other pair or a null
	 * equipment.
	 */
	private boolean addOneToTributaryPort(){
		if (equipment != null) {
			String curEqpProvPecTye = EquipmentAndFacilityUtil.getType(equipment);
			// TRM equipment with type TYPE4 or TYPE7: all rates
			if ("TRM".equals(equipment.getType().toString())) {
				if ("TYPE4".equals(curEqpProvPecTye) || "TYPE7".equals(curEqpProvPecTye)) {
					return true;
				}
			}
			else if ("USSM".equals(equipment.getType().toString())) {
				if ("TYPE3".equals(curEqpProvPecTye)) {
					return true;
				}
			}
			else if ("PKTOTN".equals(equipment.getType().toString())) {
				if ("TYPE16".equals(curEqpProvPecTye)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void dispose() {
		// Afterwards getMSIData returns null and the facility is gone, so no retrieval or response
		// handling may follow on this instance.
		msiDataMap.clear();
		msiDataMap = null;
		facility = null;
		equipment = null;
	}
}
