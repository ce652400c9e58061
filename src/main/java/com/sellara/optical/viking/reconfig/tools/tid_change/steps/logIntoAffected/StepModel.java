package com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
* Handles the LogIntoAffectedTidsStep business logic by building a list of the affected TIDs
* and issuing the ED-SYS command to set the reconfig alarm.
* Only used by the TidChangeTool.
*/
class StepModel
{
  private ReconfigController controller = null;
  private ReconfigToolCommon common = null;
  private StepView stepView = null;
  private CommandListenerI  photonicCmdListener = null;
  private NetworkReconfigModelI reconfigModel = null;


  /**
  * constructor
  */
  StepModel(ReconfigController controller, StepView viewContainer)
  {
    this.controller = controller;
    // The controller's common object is assumed to be a ReconfigToolCommon. Any other type throws
    // ClassCastException here, while the step is being built.
    common = (ReconfigToolCommon)controller.getReconfigCommon();
    stepView = viewContainer;
  }


  /**
  * Returns the ReconfigToolCommon object.
  * @return The ReconfigToolCommon object
  */
  public ReconfigToolCommon getToolCommon()
  {
    return common;
  }


  /**
  * Retrieves adjacency information for all the shelves of the old photonic TID.
  */
  void refreshData()
  {
    //RTRV-ADJ must be refreshed
    ArrayList<String> affectedTidList = new ArrayList<String>();
    // Only the old TID is queried. The affected NE list is later worked out from the adjacencies
    // of this one TID's shelves.
    affectedTidList.add( common.getOldTid() );
    common.rtrvAllAdjs( getCommandListener(),affectedTidList );
  }

  /**
  * Sets the reconfig alarm on all member shelves of the old photonic NE.
  */
  void setReconfigModeOnSourceNE()
  {
    // The model is stored in a field so that it is the one whose listeners are cleared and
    // replaced below. If there is no model for the old TID, the method returns without sending
    // anything or showing a status message.
    reconfigModel = controller.getNetworkReconfigModel( common.getOldTid() );
    if ( reconfigModel == null )
    {
      return;
    }   

    HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>(); 
    // If the shelf list is null, the method returns without a status message. If the list is
    // empty, counter stays 0 and the error message below is shown.
    ArrayList<MemberShelf> memShelfList = controller.getMemberShelvesInTIDc( reconfigModel.getTid() );
    if( memShelfList == null ) return;
    // one ED-SYS operation per member shelf
    int counter = 0;
    for ( MemberShelf memShelf : memShelfList )
    {
      TL1ResponseLine responseLine = new TL1ResponseLine();
      responseLine.addParm( ED_SYS.STATE, "MANUAL_RECONFIG" );
      responseLine.addParm( ED_SYS.AID, memShelf.getAID() );
      // The keys only need to be unique within the set. With three shelves they are "Change to
      // array0" to "Change to array2", so no shelf's operation overwrites another.
      opSet.put("Change to array" + counter, reconfigModel.getSendOperation( new ED_SYS(),responseLine ));
      counter++;
    }
   
    // The set is sent only when at least one shelf produced an operation. An empty set would
    // otherwise be sent as a command that does nothing.
    if ( counter > 0 )
    {
      //remove any existing Listeners
      reconfigModel.clearAllCommandListeners();
      // add this class as a CommandListener
      reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
      controller.showStatusMessage("Started Set Reconfig State operation (ED-SYS) on source NE");
      // The tag "ED-SYS:SET:SRC" must match the string that routeResult compares against the
      // operation's toString(). If the two differ, the reply is ignored and the screen is never
      // revalidated.
      reconfigModel.sendCmdSet( opSet , "ED-SYS:SET:SRC" );
    }
    else
    {
      controller.showStatusMessage("ERROR: Unable to Set Reconfig State on source NE");
    }
  }

  /**
  * Get a TL1 CommandListener to process retrieved ADJs and the ED-SYS operation.
  * @return A command listener to be run by a SwingUtilities object.
  */
  private CommandListenerI  getCommandListener()
  {
    // One listener is created lazily and reused, so the same instance is registered for both
    // RTRV-ADJ and ED-SYS. Calling clearAllCommandListeners before re-adding it stops a duplicate
    // registration.
    if ( photonicCmdListener == null)
    {
      photonicCmdListener = new CommandListenerI()
      {
        // Callbacks can arrive off the Swing thread, so each result is posted to the event queue
        // before the UI is touched. Only these two exact operation classes are routed; subclasses
        // are dropped, because the check uses getClass() == rather than instanceof.
        public void operationCompleted( Operation operation, Object obj)
        {
          if ( operation.getClass() == ReconfigTL1Operation.class )
              SwingUtilities.invokeLater(new SwingRouter( true, operation, obj));
          if ( operation.getClass() == ReconfigMultipleOperation.class )
              SwingUtilities.invokeLater( new SwingRouter(true, operation, obj) );
        }
        public void operationStarted( Operation op , Object obj)
        {
        }
        // A cancel is routed only for single TL1 operations. A cancelled ED-SYS set gives no
        // result here.
        public void operationCancelled( Operation operation, Object obj )
        {
          if ( operation.getClass() == ReconfigTL1Operation.class )
            SwingUtilities.invokeLater(new SwingRouter( false, operation, obj));
        }
        public void operationFailed( Operation operation , OperationError operationError, Object obj)
        {
          if ( operation.getClass() == ReconfigTL1Operation.class )
              SwingUtilities.invokeLater(new SwingRouter( false, operation, operationError));
          if ( operation.getClass() == ReconfigMultipleOperation.class )
            SwingUtilities.invokeLater(new SwingRouter( false, operation, operationError));
        }

        public void operationProgress(Operation operation, String s, Object obj)
        {
        }
      };
    }
    return photonicCmdListener;
  }

  /**
  * Passes the TL1 operation result to the TL1 response processing method.
  */
  private class SwingRouter implements Runnable
  {
      private Operation runOperation;
      private Object runObject;
      private boolean runBoolean;

      public SwingRouter(boolean success, Operation operation, Object obj)
      {
          runBoolean = success;
          runOperation = operation;
          // A HashMap payload is copied when the result is queued, so the handler sees its
          // contents as they were at callback time, even if the sender later reuses the map.
          if (obj instanceof HashMap)
              runObject = ((HashMap)obj).clone();
          else
              runObject = obj;
      }

      public void run()
      {
          routeResult(runBoolean, runOperation, runObject);
      }
  }

  /**
  * Processes the response from the RTRV_ADJ and ED-SYS commands.
  * @param isSuccess True if the command operation was successful.
  * @param operation The completed command.
  * @param obj the command error reason if not successful.
  */
  void routeResult( boolean isSuccess, Operation operation , Object obj)
  {
    if ( operation != null ) 
    {
      // The operation's model is assumed to implement NetworkReconfigModelI.
      NetworkReconfigModelI networkModel = (NetworkReconfigModelI) operation.getModel();
      if ( networkModel == null )
      {
        // This message casts to ReconfigTL1Operation. A ReconfigMultipleOperation with no model
        // would throw ClassCastException at this point.
        controller.showStatusMessage("ERROR - reconfig model unavailable while processing command: "+ ((ReconfigTL1Operation)operation).getCommand() +"::"+ ((ReconfigTL1Operation)operation).getAID());
        return;
      }
      // processing photonic step responses       
      if( operation.getClass() == ReconfigTL1Operation.class )
      {
        if( ((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ") )
        {
          if ( isSuccess )
          {
            // The TID and shelf are read from the replying model, not from the step. A TID with
            // several shelves therefore reports once per shelf.
            String tid = networkModel.getTid();
            int shelfId = networkModel.getShelfId();         
            String msg = "RTRV-ADJ: Complete: TID-"+tid+ " SHELF-"+shelfId;
            controller.showStatusMessage(msg);

            // The old RTRV-ADJ entries are cleared before the new response is added, so the DOM
            // holds only the latest adjacencies before it is written to file.
            RTRV_ADJ rtrvAdj = new RTRV_ADJ();
            // clear old cmds
            networkModel.clearCmdFromDom(rtrvAdj);
            // add in new cmds
            networkModel.addResponseToDom(rtrvAdj);
            // flush memory to the file
            networkModel.writeDomToFile();

            // update the shelf counter
            common.decrModelCounterForAdjRetrieval();

            //if all shelves updated, show the affected TIDs
            if (common.getModelCounterForAdjRetrieval()<=0)
            {
              // The table is filled only when the shared counter drops to 0 or below. That is when
              // every shelf has replied. Until then the busy cursor stays on.
              controller.showStatusMessage("All ADJs data collected for all shelves");
              controller.setDefaultCursor();
              ArrayList<String> affectedNEList = common.getAffectedNEList(common.getOldTid());
              stepView.getTableModel().setData(affectedNEList);
            }
            else {controller.setBusyCursor();}
          }
          else
          {
            controller.showStatusMessage("ERROR: "+ ((ReconfigTL1Operation)operation).getCommand()+"::"+((ReconfigTL1Operation)operation).getAID()+":"+((ReconfigTL1Operation)operation).getCtag());
            // A single shelf failing fails the whole step. The counter is not decremented, so the
            // table is not filled from these replies.
            controller.currentStepFailure("unable to retrieve ADJs");
            controller.setDefaultCursor();
          }
        }
      }
      else if( operation.getClass() == ReconfigMultipleOperation.class )
      {
        if( ((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:SET:SRC"))
        {
          // The alarm flag is set only when every shelf's ED-SYS completed. A success with some
          // operations still pending counts as failure: either some shelves failed or, with no
          // failure recorded, a time-out is suspected. A failure callback reports that all shelves
          // failed.
          if( isSuccess )
            if( ((ReconfigMultipleOperation)operation).areAllOperationsComplete() )
                common.setReconfigAlarm(true);
            else
                 if( ((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed() )
                    controller.currentStepFailure("Failed Set Reconfig State operation on some source NE shelves. [ED-SYS:SET:SRC]");
                else
                  controller.currentStepFailure("Failed Set Reconfig State operation on some source NE shelves. Possible time out. [ED-SYS:SET:SRC]");
                else
                          controller.currentStepFailure("Failed Set Reconfig State operation on all source NE shelves. [ED-SYS:SET:SRC]");
          // The screen is revalidated whatever the outcome. When the alarm flag is set, this marks
          // the step successful and unblocks the next step.
          stepView.validateScreen();
        }
      }
    }
  }
}
