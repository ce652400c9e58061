package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * This object sends a request to the server to RST selected entry
 *
 */
public class RstSNCOperation extends BasicTL1Operation 
{
    
  /**
   * Constructor
   * 
   * @param aSession - current session
   * @param sncModel - SNC model
   * @param aid - SNC aid
   * @param rstCmd RST command verb
   */
    public RstSNCOperation(Session aSession, SNCModel sncModel, String aid, String rstCmd)
    {
        super(aSession);
        // The AID prefix is derived from the aid's control plane type, as in the edit operation.
        CPTypeInfo  cpInfo =sncModel.getControlPlaneFSMModel().getCPTypeInfofromAid(aid);
        setAID(SNCConstants.sncVerb.getSNCVerbByAid(aid, cpInfo));
        // The verb is sent exactly as given by the caller.
        setCommand(rstCmd);
    }
    
    /**
     * Sends the command, named by the caller, against the AID as given, such as RST-CRSNC on a
     * co-routed SNC.
     *
     * @param aSession - current session
     * @param aid - the AID
     * @param rstCmd the command verb
     */
    public RstSNCOperation(Session aSession, String aid, String rstCmd)
    {
        super(aSession);
        setAID(aid);
        setCommand(rstCmd);
    }

    /**
     * Command is completed 
     */
    @Override
    public void commandCompleted(){
        super.commandCompleted();
    }
   
   /**
    * Command is failed.
    */
    @Override
    protected void commandFailed(String rawError, String errorDescription){
        String userError = null;
        if(rawError!=null){
        	userError = rawError;
        }
        // The description is added on a new line only if the raw error does not already contain
        // it.
        if(errorDescription!=null && (userError==null || !userError.contains(errorDescription))){
        	userError = userError==null ? errorDescription : userError + "\n"+errorDescription;
        }
        
        // Requires a Viking session. The bay/shelf check is applied to the AID before the error is
        // recorded.
        setAID(((Viking)session).checkAndAppendBayShelfID(this.getAID()));

        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.toString();
            errHash.put(this, err);

        commandFailed(err,errHash);
    }
}
