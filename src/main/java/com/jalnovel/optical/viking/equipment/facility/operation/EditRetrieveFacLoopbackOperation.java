package com.jalnovel.optical.viking.equipment.facility.operation;

import com.sellara.optical.viking.opticalloopback.AutomaticLoopbackModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Edit and retrieve facility operations.
 * 
 */
@SuppressWarnings({"unchecked","rawtypes"})

public class EditRetrieveFacLoopbackOperation implements CommandListenerI {
	
	// Receives every retrieve result, edit completion, cancellation and failure from the
	// operations this class starts.
	private AutomaticLoopbackModel automaticLoopbackModel = null;
	protected static final String ADJ = "ADJ";
	protected static final String ADJ_TX = "ADJ-TX";
	protected ArrayList<Operation> editOperations;
	protected ArrayList<Operation> retrieveOperations;
	// In a parallel retrieve this counts the operations still to report; it is set to the number
	// of facilities started, then decremented as each of their operations completes.
	private int executedOperationIndex = 0;
	private boolean parallelOperation = false;
	// Merged result of a parallel retrieve. Each parallel retrieve starts a fresh map, and it is
	// set to null after delivery.
	private HashMap<String,String> parallelRTRVParameters;
	
	// Parameter key for the retrieved primary state
	public static final String PRIMARY_STATE = "PRIMARY_STATE";
	// RTRV-OPTMON used for retrieving the primary state.
	public static final String RTRV_OPTMON = "RTRV-OPTMON";
	// RTRV-PM-OPTMON used for retrieving OPR and OPT
	public static final String RTRV_PM_OPTMON = "RTRV-PM-OPTMON";
	public static final String PM_DASH_OPTMON = "PM-OPTMON";
	
	/**
	 * Construct an instance of this class
	 * 
	 * @param automaticLoopbackModel
	 */
	public EditRetrieveFacLoopbackOperation(
			AutomaticLoopbackModel automaticLoopbackModel) {
		this.automaticLoopbackModel = automaticLoopbackModel;
	}

	/**
	 * Edit Fac operation.
	 * 
	 * @param session
	 * @param facType
	 * @param aidList
	 * @param parameters
	 * @param acceptableErrors
	 * @param model
	 * @param stepCount
	 */
	public void editFacOperation(Session session,String facType, ArrayList<String> aidList, 
			Map<String, Constant> parameters, ArrayList<Object> acceptableErrors,EquipmentModelI model, int stepCount) {
		// Edit the first aid from input array list
		editOperations = new ArrayList<Operation>(1);
		// Only the first AID is edited; the others in aidList are ignored, and an empty list
		// throws.
		EditFacOperation editFacOperation = new EditFacOperation(session, facType, aidList.get(0), parameters, model,
				acceptableErrors);
		// The model is kept as the user object so that operationCompleted can pass it to the
		// follow-up ADJ retrieve.
		editFacOperation.setUserObject(model);
		editOperations.add(editFacOperation);
		doOperation(editOperations);
	}
	/**
	 * Retrieve Fac Operation
	 * 
	 * @param session
	 * @param facAndAIDMap
	 * @param stepCount 
	 * @param   cmdParmList     two command parameters used for PM-OPTMON retrieval
	 */
	public void retrieveFacOperation(Session session, HashMap<String, String> facAndAIDMap, 
			EquipmentModelI model, int stepCount, 
			HashSet<String> parameterKeys, ArrayList cmdParmList) {
		String facType;
	    String retAid;
		if ((facAndAIDMap != null) && (facAndAIDMap.size() > 0)) {
			
			Set<Entry<String, String>> facMapEntrySet = facAndAIDMap.entrySet();
			
			// With two or more facilities the results are merged and delivered once; a single
			// facility is passed straight through.
			if (facAndAIDMap.size() > 1) {
				parallelRTRVParameters = new HashMap<String,String>();
				this.parallelOperation = true;
			} else {
				this.parallelOperation = false;
			}
			executedOperationIndex = 0;
			
			if (retrieveOperations == null) {
				retrieveOperations = new ArrayList<Operation>();
			}
			// Refresh retrieve operations
			retrieveOperations.clear();
			Operation facRetrieve = null;
			
			// All operations are built before doOperation runs, so the counter already holds the
			// full count when the first result comes back.
			for (Entry entry : facMapEntrySet){
				facType = entry.getKey().toString();
				retAid = entry.getValue().toString();
				
				// Facility type OTM4 not applicable for retrieve
				if ("OTM4".equals(facType))
					facType = "OTM";
				
				// Only PM-OPTMON retrieves take the extra command parameters.
				if (facType.equals(PM_DASH_OPTMON)) {
					facRetrieve = new RetrieveFacLoopbackOperation(session, model,
							facType, retAid, parameterKeys, cmdParmList);
				}
				else {
					facRetrieve = new RetrieveFacLoopbackOperation(session, model,
						facType, retAid, parameterKeys);
				}
				// The step count is stored as a string and parsed back in parseLine and
				// handleRetrievedParameters, so it has to stay a decimal integer.
				facRetrieve.setUserObject(Integer.toString(stepCount));
				retrieveOperations.add(facRetrieve);
				executedOperationIndex ++;
			}
			
			doOperation(retrieveOperations);
		}
	}
	
	/**
	 * Retrieve Fac Operation
	 * 
	 * @param session
	 * @param facType
	 * @param stepCount 
	 */
	public void retrieveFacOperation(Session session, String facType, 
	    	List<String> aidList, EquipmentModelI model, 
	    	int stepCount, HashSet<String> parameterKeys) {
		String retAid = null;
		Operation facRetrieve = null;
		
		retAid = aidList.get(0).toString();
		// Clears any parallel mode left over from an earlier retrieve, so the result is delivered
		// directly.
		parallelOperation = false;

		if (retrieveOperations == null) {
			retrieveOperations = new ArrayList<Operation>();
		}
		// Refresh retrieve operations
		retrieveOperations.clear();
		
		// Facility type OTM4 not applicable for retrieve
		if ("OTM4".equals(facType))
			facType = "OTM";
		
		facRetrieve = new RetrieveFacLoopbackOperation(session, model, facType,
				retAid, parameterKeys);
		facRetrieve.setUserObject(Integer.toString(stepCount));
		retrieveOperations.add(facRetrieve);
		doOperation(retrieveOperations);
	}
	
	// Registers this listener before executing each operation, so no callback is missed.
	protected void doOperation(ArrayList<Operation> operations) {
		Iterator iterator = operations.iterator();
		while (iterator.hasNext()) {
			Operation current = (Operation) iterator.next();
			current.add(this);
			current.execute();
		}
	}

	
	/**
	 * Method to handle retrieved parameters
	 * For a parallel retrieve involving multiple facilities, the parameter maps of all
	 * retrieve operations are merged into a single one, which is passed on once every
	 * operation has completed.
	 *  
	 * @param rtrvFacLoopbackOperation
	 * @param paramMap
	 */
	@SuppressWarnings("rawtypes")
	public void handleRetrievedParameters(RetrieveFacLoopbackOperation rtrvFacLoopbackOperation, HashMap<String,String> paramMap) {
		/**
		 * For Parallel retrieve we expect the executedOperationIndex to be greater than 0
		 */
		if (this.parallelOperation) {
			// Results from operations outside the current batch, or arriving after the count
			// reaches zero, are not merged.
			if (executedOperationIndex > 0 && retrieveOperations.contains(rtrvFacLoopbackOperation)) {
				parallelRTRVParameters.putAll(paramMap);
			} 

		} else {
			automaticLoopbackModel.handleRetrievedParameters(Integer.parseInt(rtrvFacLoopbackOperation.getUserObject().toString()), paramMap);
		}
	}
	
	@Override
	public void operationCancelled(Operation operation, Object obj) {
		automaticLoopbackModel.handleOperationCancelled(operation, obj);
	}

	@Override
	public void operationCompleted(Operation operation, Object obj) {
		int i;
		if (operation instanceof EditFacOperation) {
			
			EditFacOperation currEditFacOperation = (EditFacOperation) operation;
			for (i = 0; i < editOperations.size(); i++) {
				EditFacOperation tempEditOperation = (EditFacOperation) editOperations
						.get(i);
				// check the corresponding edit operation AID for the command
				// AID.

				if (tempEditOperation.getAID().equals(
						currEditFacOperation.getAID())) {
					List<String> templist = new ArrayList<String>();

					templist.add(currEditFacOperation.getAID());
					// Builds the matching ADJ-TX AID from the edited AID, for example type ADJ and
					// id 1-5 become ADJ-TX-1-5.
					Id AdjTx = new VikingId(currEditFacOperation.getAID(), false, true);
					String adjTxType = AdjTx.getType() + "-" + 'T' + "X" + "-" +
							AdjTx.getId();
					templist.add(adjTxType);
					Operation op = new RetrieveADJOperation((Session) currEditFacOperation.getSession(), (EquipmentModelI) currEditFacOperation.getUserObject(), templist);
					op.add(this);
					op.execute();

					// The edit is reported with an empty map once the ADJ retrieve has been
					// started, before its result arrives.
					automaticLoopbackModel.handleEditOperationCompleted(
							tempEditOperation, new HashMap<String, String>());
				}
			}
		}

		if (operation instanceof RetrieveFacLoopbackOperation) {
			RetrieveFacOperation currRetrieveFacOperation = (RetrieveFacOperation) operation;
			
			// An operation of the parallel batch counts once, whatever the number of its response
			// lines; delivery happens only when the counter reaches zero.
			if (parallelOperation && executedOperationIndex > 0 && retrieveOperations.contains(operation)) {
				executedOperationIndex--;
				if (executedOperationIndex == 0){
					automaticLoopbackModel.handleRetrievedParameters(Integer.parseInt(currRetrieveFacOperation.getUserObject().toString()), parallelRTRVParameters);
					parallelRTRVParameters = null;
				}
			}
			automaticLoopbackModel.handleRetrieveOperationCompleted(currRetrieveFacOperation,obj);
			
		}
	}

	@Override
	public void operationFailed(Operation operation, OperationError error, Object obj) {
		automaticLoopbackModel.handleOperationFailed(operation, error, obj);
	}

	@Override
	public void operationProgress(Operation operation, String s, Object obj) {
		//nothing to do here

	}

	@Override
	public void operationStarted(Operation operation, Object obj) {
		//nothing to do here
	}
	
	class RetrieveFacLoopbackOperation extends RetrieveFacOperation{
		HashSet<String> paramKeys = new HashSet<String>();

		public RetrieveFacLoopbackOperation(Session session,
				EquipmentModelI model, String facType, String retAid,
				HashSet<String> parameterKeys) {
			super(session, model, facType, retAid);
			this.paramKeys=  parameterKeys;
		}

		public RetrieveFacLoopbackOperation(Session session, 
				EquipmentModelI model,String fac, String retrieveAids, HashSet<String> parameterKeys, ArrayList<String> cmdParamList){
			super(session, model, fac, retrieveAids);
			this.paramKeys = parameterKeys;
			
			// Both values are applied only when exactly two parameters are given; any other count
			// leaves the command unchanged.
			if ((cmdParamList != null) && (cmdParamList.size()== 2)) {
				setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, cmdParamList.get(0));
				setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 4, cmdParamList.get(1));
			}
			
		}

		@Override
		protected void parseLine(TL1Line line) {
			HashMap<String,String> paramMap = new HashMap<String,String>();
			
			// The user object holds the step count set by retrieveFacOperation; a null or
			// non-numeric value throws here.
			int stepCount = Integer.parseInt((String)this.getUserObject());
						
			// The base class parses the line only at step 0 or 1. Later steps extract only the
			// fields they need.
			if (stepCount <= 1)
				super.parseLine(line);
			
			// for rtrv-OPTMON, report the primary state of the facility.
			if ((stepCount == 4 || stepCount == 7) && this.commandStr.startsWith(RTRV_OPTMON)){
				// The key is always present at steps 4 and 7, holding an empty string when the
				// response has no state.
				paramMap.put(PRIMARY_STATE, "");
	            String facState = line.getItem(3,0);

	            if (facState.length() > 0) {
	            	paramMap.put(PRIMARY_STATE, facState);
	            }
	        }
			

	        // Only name-value pairs whose keys were requested are kept.
	        while (line.hasMoreNameItems()) {
	            TL1Token token = line.getNextNameItem();
	            if(paramKeys.contains(token.key)){
	            	paramMap.put(token.key, token.value);
	            }
	        }
	        
	        
	        //for rtrv-pm-optmon, add the OPR-OTS or OPT-OTS value depending on the step.
	        if ((Integer.parseInt((String)this.getUserObject()) == 5) && (this.commandStr.startsWith(RTRV_PM_OPTMON))) {
	        	paramMap.put("OPR-OTS", line.getItem(1, 1));
	        }
	        if ((Integer.parseInt((String)this.getUserObject()) == 8) && (this.commandStr.startsWith(RTRV_PM_OPTMON))) {
	        	paramMap.put("OPT-OTS", line.getItem(1, 1));
	        }

	        EditRetrieveFacLoopbackOperation.this.handleRetrievedParameters(this, paramMap);
		}
	}
}
