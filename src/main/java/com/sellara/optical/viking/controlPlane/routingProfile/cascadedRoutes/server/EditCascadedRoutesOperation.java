/*
 * Builds and runs the TL1 ED-CASCDTL command that edits a cascaded route, and turns its failures
 * into an error report. The constructor fixes the parameters and send starts execution. The
 * inherited operation then calls back commandCompleted or commandFailed. Only the label can be
 * changed by this command.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class EditCascadedRoutesOperation extends BasicTL1Operation 
            implements RoutingProfileConstants{

    private Viking mySession = null; 
	/**
	 * Constructor for EditCascadedRoutesOperation.
	 * @param aModel
	 * @param aSession
	 * @param data
	 */
	public EditCascadedRoutesOperation(CascadedRoutesModel aModel, Session aSession, AddCascadedRoutesData data) {
		super(aModel.getSession());
		mySession = (Viking) aSession;
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(3);
        // A null label gives a command with no parameters at all.
        if (data.getCascDtlLabel() != null)
            parms.add(new TL1CommandParameter(6, "LABEL", addQuotes(data.getCascDtlLabel())));
		setParameters(parms);
        setCommand("ED-CASCDTL");
	}
	  private String addQuotes( String raw )
	  { 
	    return mySession.stringToTL1( raw );
	  }
	
	@Override
	public void commandCompleted()
	{
		super.commandCompleted();
	}
	
	/**
	 * Executes only when editroutesData is non-null. The command was already fixed in the
	 * constructor, so this argument only decides whether it is sent.
	 */
	public void send(CascadedRoutesData editroutesData, int shelfId) {
		if (editroutesData != null) {
		    super.execute();
		}		
	}

    @Override
    protected void commandFailed( String rawError, String errorDescription )
    {
      String userError = null;

      // Combines the raw error and its description into one user message. If one is null, the
      // other is used alone. Otherwise they are joined by a newline, unless the raw text already
      // contains the description. Example: raw "IIAC" with description "Invalid" gives
      // "IIAC\nInvalid", while raw "IIAC Invalid" stays unchanged.
      if ( rawError != null )
        userError = rawError;

      if ( errorDescription != null )
      {
        if ( userError == null )
          userError = errorDescription;
        else if ( !userError.contains( errorDescription ) )
          userError = userError + "\n" + errorDescription;
      }

      // The error is stored under this operation in a hash and passed to the inherited overload
      // that takes both.
      OperationError err = new OperationError( rawError, userError );
      OperationErrorHash errHash = new OperationErrorHash( );
      errHash.put( this, err );
      commandFailed( err, errHash );
    }
}
