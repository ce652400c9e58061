package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * TL1 INIT-ZEROIZE command. A request to initiate the ZEROIZE process on the selected shelf.
 * 
 */
public class InitZeroize extends TIDCBroadcastInputCommand implements DebugPortResourceAdapter
{

  // ********************************************************************************
  // Private Members
  // ********************************************************************************

  /**
   * The manager who controls the debugDebugPortAuth panel.
   */
	private DebugPortController mainController;
	private static final String EMPTY_STRING = "";
  // ********************************************************************************
  // Methods
  // ********************************************************************************

  /**
   * Constructor.
   * 
   * @param mainController the manager who controls this debugDebugPortAuth panel. Must not be
   *          <code>null</code>.
   * @param mySession the session the command is sent on.
   */
  InitZeroize(DebugPortController mainController, Session mySession)
  {
    super("INIT-ZEROIZE", mySession);
    this.mainController = mainController;
    // Without a selected row no AID is set, so the command goes out without a target shelf.
    if (mainController.getSelectedRow() != null) {
    	setAID(mainController.getSelectedRow().getShelf());
    }
  }

  /**
   * Cleanup with synchronization.
   */
  @Override
  public void destroy()
  {
	  mainController = null;
    super.destroy();
  }


  /**
   * Execution error.
   * 
   * @param error the server's error response.
   */
  @Override
  protected void handleError(String error)
  {
    if (mainController != null)
    {

	    mainController.zeroizeOperationFailure(error);

        // Cleanup and finish up.
       destroy();
    }
  }
  

	/**
	 * Callback from <code>Session</code> that execution is progressing too
	 * slowly.
	 */
	@Override
	protected void flowControlled() {
		// Unlike the other callbacks, flow control only cleans up and reports nothing to the
		// controller.
		if (mainController != null) {
			destroy();
		}
	}


  /**
   * No-response time-out.
   */
  @Override
  protected void handleTimeOut()
  {
	  // The command may already have been destroyed by an error or flow control.
	  if (mainController != null) {
	    mainController.zeroizeOperationFailure(session.handleTimeout());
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
    if (response.isComplete() && mainController != null)
    {
      String userError = getSummaryCodeUserError();
      if (userError != null)
      {
        // An error occurred.
    	  mainController.retrieveCompletedFailure(userError);
      }
      else
      {
    	  mainController.initZeroizeCompleted(response.getDate(), parsedReplies);
      }
    }
  }


}
