/*
 * Builds a batch of `AddFacOperation` children, one for each AID, and hands them to
 * `RefreshMultipleOperation` through `setOperations`. The base class is expected to run them one
 * after another. When the batch succeeds, `fireModelEvent` stamps the facility model with the
 * completion time and fires a model-changed notification, so listeners reload. `cancel` cancels
 * right away but waits four seconds before reporting the cancellation and releasing the child list
 * and model reference.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.server.app.equipmentFacility.linkData.CommandResourceAdapter;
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
public class AddChildFacRetreiveOperation extends RefreshMultipleOperation{
	
	/**
	 * Holds the child add commands; it is null when no AID was given, and `cleanUp` sets it back
	 * to null.
	 */
	private ArrayList<Operation> addOperations;
	protected Map<Id,FacilityI> facList;
	private EquipmentModelI eqpModel;

	public static final String SHELF_STRING = "SHELF";

	/**
	 * Single-AID form: a null `aid` leaves `addOperations` null and passes null to
	 * `setOperations`, so the batch has no children. Unlike the list form, this constructor does
	 * not call `setParallelOperations`.
	 */
	public AddChildFacRetreiveOperation(Session session,String facType,
	    String aid,Map parameters,EquipmentModelI model)
	{
	    super(session);
		this.eqpModel = model;
		if (aid!=null){
		    this.addOperations = new ArrayList<Operation>(1);
		}
		if (addOperations != null) {
		    addOperations.add(new AddFacOperation(session,facType,aid,eqpModel,parameters));
		}
		setOperations(addOperations);
	}

    /**
     * Constructor
     * @param session TL1 Session
     * @param facType The fac type
     * @param aidList The AID list
     * @param parameters Any parameters to use
     * @param model The model to use
     */
    public AddChildFacRetreiveOperation(Session session,String facType,
        List<String> aidList, Map parameters, EquipmentModelI model) {
        super(session);
        // Sets the parallel-operation count to 1 for the children.
        setParallelOperations(1);
        this.eqpModel = model;
        // The list is created only for a non-empty `aidList`, so an empty list builds no children.
        if (aidList!=null && aidList.size()>0){
            this.addOperations = new ArrayList<Operation>(aidList.size());
        }

        Iterator i = aidList.iterator();
        
        while (i.hasNext()) {
            
            String aid = i.next().toString();
            if (addOperations!=null) {
                // Each AID can have its own parameters: if `parameters` maps that AID to a nested
                // `Map`, only that map is used. For example, with {"1-2": {...}, "1-3": X}, AID
                // 1-2 gets the nested map, while AID 1-3 gets the whole outer map.
                if (parameters.get(aid) instanceof Map)
                    addOperations.add(new AddFacOperation(session,
                        facType, aid, eqpModel, (Map)parameters.get(aid)));
                else
                    addOperations.add(new AddFacOperation(session,
                        facType, aid, eqpModel, parameters));                    
            }

        }
        setOperations(addOperations);
    }
	
	protected String getLocalizedCommand(){
        // Looks up the localized label stored under the resource key "ENT-".
        return CommandResourceAdapter.resources.getStringSafely("ENT-");
	}
	
    @Override
    protected void fireModelEvent (boolean success) {
        // Nothing is fired on failure, so listeners refresh only after a successful batch.
        if(success) {
            ((ModelOperationI) eqpModel.getFacilityModel()).setModifiedTime(getCompletionTime());
            ((ModelSynchNoteI) eqpModel.getFacilityModel()).fireModelChanged(null);
            
        }
    }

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
        // A one-shot `Timer` runs the delayed cancellation notice and cleanup 4000 ms later on its
        // own thread. The timer then cancels itself, so its thread does not stay alive.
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
