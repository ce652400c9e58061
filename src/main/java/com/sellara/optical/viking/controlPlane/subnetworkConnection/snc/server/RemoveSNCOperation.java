/*
 * Sends an RMV-SNC TL1 command for one SNC and, on failure, reports a combined error message. The
 * constructor turns the SNC's aid and the control plane type info that the model finds for it into
 * the command AID. On failure, the raw error and its description are merged, the AID gets a
 * bay/shelf ID, and the error is passed up in an error hash keyed by this operation.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * This object sends a request to the server to remove the selected SNC.
 *
 */
public class RemoveSNCOperation extends BasicTL1Operation 
{
    
    private static final String verb = "RMV-SNC";
    
    /**
     * Constructor
     * @param aModel SNC model
     * @param aSession current session 
     * @param anSNCData controller parameters
     */
    public RemoveSNCOperation(SNCModel aModel,Session aSession, SNCData anSNCData)
    {
		  super(aSession);
        CPTypeInfo cpInfo = aModel.getControlPlaneFSMModel().getCPTypeInfofromAid(anSNCData.getAid());
        // The model must hold control plane info for this aid, since the AID is built from the aid
        // together with that info.
        setAID(SNCConstants.sncVerb.getSNCVerbByAid(anSNCData.getAid(), cpInfo));
        setCommand(verb);
    }
    
    /**
     * 
     * Command is completed 
     */
    @Override
    public void commandCompleted(){
        super.commandCompleted();
    }
   
   /**
    * 
    * Command is failed.
    */
    @Override
    protected void commandFailed(String rawError, String errorDescription){
        String userError = null;
        if(rawError!=null){
        	userError = rawError;
        }
        String newLine ="\n";
        // The description is added on a new line only if the raw error does not already contain
        // it, so "IIAC" plus "Invalid AID" gives "IIAC\nInvalid AID". If both are null, userError
        // stays null.
        if(errorDescription!=null && (userError==null || !userError.contains(errorDescription))){
        	userError = userError==null ? errorDescription : userError + newLine +errorDescription;
        }
        
        // The session must be a Viking, or this cast throws before any error is reported.
        setAID(((Viking)session).checkAndAppendBayShelfID(this.getAID()));
        
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.toString();
            // This operation is the key in the error hash, and that hash goes with err to the
            // overloaded commandFailed.
            errHash.put(this, err);

        commandFailed(err,errHash);
    }
}
