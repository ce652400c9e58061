package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * TL1 RTRV-SECU command. A request to supply values for the debugDebugPortAuth
 * columns for all the rows in the table.
 * 
 */
class RtrvSecu extends TIDCBroadcastInputCommand implements DebugPortResourceAdapter
{

  // ********************************************************************************
  // Private Members
  // ********************************************************************************

  /**
   * The manager who controls the debugDebugPortAuth panel.
   */
  private DebugPortModel model;

  private static final String EMPTY_STRING = "";

  // ********************************************************************************
  // Methods
  // ********************************************************************************

  /**
   * Constructor.
   * 
   * @param dpModel the manager who controls this debugDebugPortAuth panel. Must not be
   *          <code>null</code>.
   * @param mySession the session the command is sent on.
   */
  RtrvSecu(DebugPortModel dpModel, Session mySession)
  {
    super("RTRV-SECU", mySession);
    model = dpModel;
    // "ALL" asks for every shelf, giving one quoted reply line per shelf.
    setAID("ALL");
  }

  /**
   * Cleanup with synchronization.
   */
  @Override
  public void destroy()
  {
    model = null;
    super.destroy();
  }

  /**
   * Callback from <code>Session</code> that execution is progressing too slowly.
   */
  @Override
  protected void flowControlled()
  {
    if (model != null)
    {
      model.retrieveCompletedFlowControlled();
      destroy();
    }
  }

  /**
   * Execution error.
   * 
   * @param error the server's error response.
   */
  @Override
  protected void handleError(String error)
  {
	
    // The summary comment is parsed before the null check, so it runs even after destroy.
    parseTIDCSummaryComment(error);    
    if (model != null)
    {
      model.handleError(error);
      destroy();
    }
  }

  /**
   * No-response time-out.
   */
  @Override
  protected void handleTimeOut()
  {
    if (model != null)
    {
      model.retrieveCompletedTimeOut();
      destroy();
    }
  }

  /**
   * Command completion. Hands the raw response data off to the manager. The caller
   * should treat the data as raw in order to handle all present and future variations on
   * the contents of the data.
   */
  @Override
  protected void parse()
  {
    // A reply arriving after destroy is dropped without touching the model.
    if (model == null)
    {
      return;
    }

    while (parsedReplies.hasMoreElements())
    {
      TL1Line tl1Line = parsedReplies.nextElement();
      // Non-quoted lines carry the summary comment.
     if (!tl1Line.isQuotedLine())
      {
        parseTIDCSummaryComment(tl1Line);
        continue;
      }
      

      // Each quoted line holds the settings of one shelf.
      {
        TL1Token tl1Token = null;
    	String tl1TokenKey = null;
    	String tl1TokenValue = null;
    	String debugPortAuthStatus = EMPTY_STRING;
        // UPC keeps the value 4 when the reply carries no GRPCUPC item; the other fields stay
        // empty.
        String UPC = "4"; //Default
        String validationCertificateExpirationPeriod = EMPTY_STRING;
        String serverCertificateExpirationPeriod = EMPTY_STRING;
        String shelf = tl1Line.getAID();
        String authLimitHostStatus = EMPTY_STRING;
        String zeroizationModeStatus = EMPTY_STRING;
        String autoTerminatorMode = "";
        String crAuthMode = "";
        if (shelf != null)
        {
        	
            while (tl1Line.hasMoreNameItems())
            {
            	
              tl1Token = tl1Line.getNextNameItem();
              tl1TokenKey = tl1Token.key;
              tl1TokenValue = tl1Token.value;
              if ("DEBUGAUTH".equals(tl1TokenKey))
              {
                debugPortAuthStatus = tl1TokenValue;
            
                
              }
              else if("LIMITHOSTONLY".equals(tl1TokenKey))
              {
            	  
            	 // LIMITHOSTONLY is mapped to ON only for an exact Yes match; any other value,
            	 // including an unexpected one, becomes OFF.
            	 if(Yes.equals(tl1TokenValue))
            	 {
            		authLimitHostStatus = ON;
            		
            	 }
            	 else
            	 {
            		 authLimitHostStatus = OFF;
            	 }
              }
              else if("GRPCUPC".equals(tl1TokenKey))
              {
            	  UPC = tl1TokenValue; 
            	  
              }
              else if("VCERTEXWRN".equals(tl1TokenKey))
              {
            	  validationCertificateExpirationPeriod = tl1TokenValue; 
            	  
              }
              else if("SCERTEXWRN".equals(tl1TokenKey))
              {
            	  serverCertificateExpirationPeriod = tl1TokenValue; 
            	  
              }
              else if("ZEROIZEMODE".equals(tl1TokenKey))
              {
            	  zeroizationModeStatus = tl1TokenValue; 
            	  
              }
              else if("TERMSESSN".equals(tl1TokenKey))
              {
	            	  autoTerminatorMode = tl1TokenValue;	            	  
              }
              else if("CRAUTH".equals(tl1TokenKey))
              {
	            	  crAuthMode = tl1TokenValue;	            	  
              }
              }
            // Shelves without a debug authentication status are not listed.
            if (!debugPortAuthStatus.equals("") && !debugPortAuthStatus.equals(""))
            {
            model.addTableData(
                                new DebugPortAuthStatusPair(
                                                             shelf,
                                                             debugPortAuthStatus,
                                                             authLimitHostStatus,
                                                             UPC,
                                                             validationCertificateExpirationPeriod,
                                                             serverCertificateExpirationPeriod,
                                                             zeroizationModeStatus,
                                                             autoTerminatorMode,
                                                             crAuthMode));
            }
        }
      }
    }
    // Rows are added one at a time and the table is refreshed only once, after the complete
    // response.
    if (response.isComplete() && model != null)
    {
      String partialErrors = getSummaryCodeUserError();
      if (partialErrors == null)
      {
        model.fireTableDataChanged();
        model.retrieveCompleted(response.getDate());
        destroy();
      }
      else
      {
        // With a partial error the rows already added stay in the model, and the command is not
        // destroyed.
        model.handleError(partialErrors);
      }
    }
  }

}
