/*
 * Batches one `AddFacOperation` for each AID in a `RefreshMultipleOperation`, giving every child
 * the same parameter map and acceptable-error list. On success, `fireModelEvent` sets the facility
 * model's modified time to the completion time and fires a change, so listeners reload facilities.
 * `cleanUp` drops the child list and the model reference. `cancel` waits four seconds before
 * reporting the cancellation and cleaning up.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This operation will add/retrieve and create Sonet/OTF/EC1/OCH/... 
 * on the model.
 */
public class AddFacRetreiveOperation extends RefreshMultipleOperation {
	
	private ArrayList addOperations;
	private EquipmentModelI eqpModel;
	
	public AddFacRetreiveOperation(Session session, String facType, List aidList,
	    int family, Map parameters, ArrayList acceptableErrors, EquipmentModelI model)
	{
	    super(session);
	    // Sets the parallel-operation count to 1 for the child adds.
	    setParallelOperations(1);
		this.eqpModel = model;
		// A null or empty `aidList` leaves `addOperations` null, so no children are created.
		if (aidList!=null && aidList.size()>0){
			this.addOperations = new ArrayList(aidList.size());
		}

		Iterator i = aidList.iterator();
		while (i.hasNext()) {
			String aid = i.next().toString();
			if (addOperations!=null) {
				// Each child clones `acceptableErrors` for itself, so later cleanup in one child
				// does not affect the others.
				addOperations.add(new AddFacOperation(session,
					facType, aid, parameters, eqpModel, acceptableErrors));
			}
		}
		setOperations(addOperations);
	}
	
	protected void fireModelEvent (boolean success)
	{
	   // The model is touched only on success, so a failed batch produces no refresh event.
	   if(success) {
	       ((ModelOperationI)eqpModel.getFacilityModel()).setModifiedTime(getCompletionTime());
	       ((ModelSynchNoteI)eqpModel.getFacilityModel()).fireModelChanged(null);
	           
	   }
	}
	
	/* (non-Javadoc)
	 * @see com.jalnovel.common.model.Operation#cleanUp()
	 */
	@Override
	protected void cleanUp() {
	   if (addOperations!=null){
            addOperations.clear();
            addOperations = null;
          }
        eqpModel = null;
        super.cleanUp();

	}

	public void cancel() {
	    super.cancel();
	    // The delayed task runs on the timer's thread, and the timer shuts itself down afterwards
	    // so its thread ends.
	    final Timer timer = new Timer();
	    timer.schedule(new TimerTask(){
	        public void run() {
	            fireOperationCancelled (null);                                
	            cleanUp();
	            timer.cancel();
	            timer.purge();
	        }
	    }, 4000); 
	}

}
