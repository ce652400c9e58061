package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This command will handle add OTN protecion related operations.
 * 
 */
public class AddProtGrpRetrievOperation extends RefreshMultipleOperation {
    
    private OTNProtectionProvModel protModel;
    private OTNProtData addedData = null;
    private EquipmentModelI eqpModel = null;
    
    /**
     * Create add protection group retrieve command instance
     * 
     * @param session   TL-1 session
     * @param model     model to update with retrieved information upon successful completion
     * @param shelf     Shelf currently being operated on
     * @param addParameters  Map containing various parameters as well as param values to create command with
     * @param eqpModel  EquipmentModel
     */
    public AddProtGrpRetrievOperation(Session session, OTNProtectionProvModel model, String shelf, 
                                     Map<String, String> addParameters, EquipmentModelI eqpModel) {
        super(session);
        
        protModel = model;
        this.eqpModel = eqpModel;
        String protGrpID = addParameters.get("AID");

        // Runs one at a time with abort-on-failure, so the retrieve and the TCM edits run only
        // after the create succeeds.
        setParallelOperations(1);
        setAbortOnFailure(true);
        ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(2);
        operations.add(new AddOTNProtectionProvOperation(session, model, shelf, addParameters));
        // Reads back just the new group by its AID to capture what the device actually stored.
        operations.add(new RetrieveOTNProtectionProvOperation(session, model, shelf, protGrpID));

        /**
         * If the CONDTYPE of a TCM configured as a member of the protection group is
         * NONE, then change the CONDTYPE to MODE1.
         */
        String wrkMbr = addParameters.get("WRKMBR");
        String protMbr = addParameters.get("PROTMBR");
        
        // A member TCM whose CONDTYPE is NONE is moved to MODE1 after creation; a null lookup
        // (member not a known TCM) skips the edit.
        if(protModel.getTCMCondType(wrkMbr) != null && protModel.getTCMCondType(wrkMbr).equalsIgnoreCase("NONE")) {
            Map<String, ConstantI> modifiedParams = new HashMap<String, ConstantI>();
            modifiedParams.put("CONDTYPE", new Constant("MODE1"));
            operations.add(new EditFacOperation(session, "TCM", wrkMbr, modifiedParams, eqpModel,new ArrayList(0)));
        }

        if(protModel.getTCMCondType(protMbr) != null && protModel.getTCMCondType(protMbr).equalsIgnoreCase("NONE")) {
            Map<String, ConstantI> modifiedParams = new HashMap<String, ConstantI>();
            modifiedParams.put("CONDTYPE", new Constant("MODE1"));
            operations.add(new EditFacOperation(session, "TCM", protMbr, modifiedParams, eqpModel,new ArrayList(0)));
        }
    
        setOperations(operations);

    }
    
     public OTNProtData getAddedData() {
        // Null until the retrieve step completes.
        return addedData;
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
     
        if (operation.getClass().equals(RetrieveOTNProtectionProvOperation.class)) {
            // Takes the first returned row; if the retrieve returned no rows, get(0) throws
            // IndexOutOfBoundsException.
            this.addedData = ((RetrieveOTNProtectionProvOperation) operation).getOTNProtectionData().get(0);
        }
        // Called after capturing the data so that the base class's completion handling sees
        // addedData already set.
        super.operationCompleted(operation, obj);    
    }
}
