package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * This object sends a request to the server to edit snc based on the UI parameters.
 *
 */
public class EditSNCOperation extends BasicTL1Operation implements SubNetworkResourceAdapter
{
   
   /**
    * The cast in commandFailed requires this session to be a Viking session.
    */
   private Session session;
    private static final String ED_SNC = "ED-SNC";
    
    /**
     * Parameterized Constructor - Initialize with Session, SNC Aid and SNC data for edit.
     * 
     * @param aSession Active session object
     * @param aModel SNC Model
     * @param aid SNC Aid
     * @param parms updated SNC parameter(s)
     */
    public EditSNCOperation(Session aSession,SNCModel aModel,String aid, ArrayList<TL1CommandParameter> parms)
    {
		   super(aSession);
		   session = aSession;
		   // The control plane type is looked up from the aid so the verb prefix set as AID
		   // matches that SNC's control plane.
		   CPTypeInfo  cpInfo =aModel.getControlPlaneFSMModel().getCPTypeInfofromAid(aid);
           setAID(SNCConstants.sncVerb.getSNCVerbByAid(aid, cpInfo));
           setCommand(ED_SNC);
           setParameters(parms);
    }
    
    /**
     * Command is completed 
     * 
     */
    @Override
    public void commandCompleted()
    {
        super.commandCompleted();
    }
    
    /**
     * Command is failed.
     * 
     * @param rawError raw error message from server.
     * @param errorDescription error description. 
     */
    @Override
    protected void commandFailed(String rawError, String errorDescription)
    {
    	
        String userError = null;
        if (rawError != null)
        {
        	userError = rawError;
        }
        // The description is appended on a new line only if the raw error does not already contain
        // it, so the text is not shown twice. If only one of the two is non-null, that one is used
        // alone.
        if (errorDescription != null && (userError == null || !userError.contains(errorDescription)))
        {
        	userError = userError == null ? errorDescription : userError + "\n" + errorDescription;
        }
        // The AID is passed through the session's bay/shelf check before the error is recorded
        // against this operation.
        setAID(((Viking) session).checkAndAppendBayShelfID(getAID()));
        
        OperationError err = new OperationError(rawError, userError);
        OperationErrorHash errHash = new OperationErrorHash();
        errHash.put(this, err);

        commandFailed(err, errHash);
        
    }
    
    
    public void send(SNCData editsncData, int shelfId) 
    {
    	// A null edit request sends nothing.
    	if (editsncData != null){
    	super.execute();	
    	}
    }
    
}
