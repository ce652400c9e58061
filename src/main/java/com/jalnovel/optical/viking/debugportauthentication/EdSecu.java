package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * TL1 ED-SECU command. A request to apply values for one debugDebugPortAuth column for
 * all the rows in the table.
 * 
 */
class EdSecu extends TIDCBroadcastInputCommand implements DebugPortResourceAdapter
{

  // ********************************************************************************
  // Private Members
  // ********************************************************************************

  /**
   * The manager who controls the debugDebugPortAuth panel.
   */
  private DebugPortModel model;
  /**
   * Description of the last execution error.
   */
  String errorDescription = null;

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
  EdSecu(DebugPortModel dpModel, Session mySession) 
  {
    // The AID is never set here, unlike RtrvSecu and InitZeroize.
    super("ED-SECU", mySession);
    model = dpModel;
  }
  /**
   * Cleanup with synchronization.
   */
  @Override
  public void destroy()
  {
    // Clearing the model first makes every later callback a no-op, since each checks for a null
    // model.
    model = null;
    super.destroy();
  }

  /**
   * Callback from <code>Session</code> that execution is progressing too slowly.
   */
  @Override
  protected void flowControlled()
  {
    // The null check ensures only the first terminal callback acts; destroy nulls the model
    // afterwards.
    if (model != null)
    {
      // Try to force an update so that the tables will be populated.
      model.sendRetrieveCommand();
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
    if (model != null)
    {
        // Refresh the table with the current settings
        model.sendRetrieveCommand();

        // Challenge/response errors are translated by the session
        errorDescription = getErrorDescription();
        // Only challenge-response failures are rewritten by the Viking session; any other error
        // text is passed through unchanged.
        if (errorDescription != null && (errorDescription.contains("Challenge-Response") ||
            errorDescription.contains("Challenge/Response")))
        {
            // This cast assumes the command was created with a Viking session and throws
            // ClassCastException otherwise.
            String sessionMsg = ((Viking) session).handleError(errorDescription, error);
            model.handleError(sessionMsg);
        }
        else
            model.handleError(error);
        
        // Cleanup and finish up.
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

    while (parsedReplies.hasMoreElements())
    {
      TL1Line line = parsedReplies.nextElement();


      if (!line.isQuotedLine())
      {
        parseTIDCSummaryComment(line);

      }
    }

    // Commands that do not have response data are done processing as soon
    // as they are complete.
    if (response.isComplete() && model != null)
    {
      // The model is null-checked here, so a completion arriving after destroy is ignored.
      String userError = getSummaryCodeUserError();
      if (userError != null)
      {
        // An error occurred.
        model.handleError(userError);
      }
      else
      {
        // The whole reply enumeration is handed on, already consumed by the loop above.
        model.editCompleted(response.getDate(), parsedReplies);
      }
    }
  }
}
