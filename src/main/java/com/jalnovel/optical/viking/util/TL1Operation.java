package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.IllegalDataAccessException;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Wrapper command around commands sent out over TL1 interfaces.
 */
public class TL1Operation extends Operation
{
    /**
     * Block number used for positional parameters by callers that take the default; only the
     * named-parameter default block (6) is used in this class.
     */
    public static final int COMMAND_DEFAULT_PD_BLOCKNUM = 5;
    /**
     * Default block for named parameters; setParameter(name, value) always places parameters here.
     */
    public static final int COMMAND_DEFAULT_ND_BLOCKNUM = 6;
    /**
     * Sentinel error text passed through deliverError and commandFailed; getUserError maps it to
     * the session's flow-control message rather than a looked-up error.
     */
    public static final String FLOW_CONTROLLED = "flow";
    /**
     * Sentinel error text for a response time-out; getUserError maps it to the session's time-out
     * message.
     */
    public static final String TIME_OUT = "time";
    /**
     * When this is the raw error, getUserError returns the stored error description instead of
     * asking the session.
     */
    public static final String SAAS = "SAAS";

    /**
     * Read only when a TL1Command is built in execute(), so setResponseInAwt must be called before
     * execute to take effect.
     */
    private boolean responseInAWT = false;
    private boolean addCommandToEventQueue = true;

    protected String commandStr;
    protected String aid;
    protected String fromAid;
    protected String toAid;
    /**
     * Created lazily by getParameters(), and set back to null by cleanUp() after each completion
     * or failure, so parameters must be set again before a re-execute.
     */
    private Collection<TL1CommandParameter> parameters;

    /**
     * Per-execution command bound to its outer operation; all reply handling is routed back to
     * TL1Operation hooks, and every loop stops once the operation type becomes "cancel".
     */
    private class TL1Command extends TIDCBroadcastInputCommand
    {
       public TL1Command(Session aSession) {
           // Empty command verb here; the real verb is supplied in execute() through setCommand.
           super("", aSession, 1, TL1Operation.this.responseInAWT);
       }

       /**
        * Parse the incoming command
        */
       @Override
       protected void parse()
       {
           // The completion code applies to the whole response, so it is read once and decides how
           // every remaining reply line is routed.
           String completionCode = response.getCompletionCode();
           // Lines still queued after cancel() are left unread and no completion is delivered for
           // a cancelled operation.
           while(parsedReplies.hasMoreElements() && !TL1Operation.this.getOperationType().equals("cancel"))
           {
               try
               {
                   // A partial-success response sends comment lines to the summary parser and the
                   // partial-error hook; other lines go to parsePartialErrorLine, which by default
                   // treats them like normal lines.
                   if ("PRTL".equals(completionCode))
                   {
                       TL1Line line = parsedReplies.nextElement();
                       if (line.isCommentLine())
                       {
                           parseTIDCSummaryComment(line);
                           TL1Operation.this.parsePartialErrorCommentLine(line);
                       }
                       else
                       {
                           TL1Operation.this.parsePartialErrorLine(line);
                       }
                   }
                   else
                   {
                       TL1Operation.this.parseLine(parsedReplies.nextElement());
                   }
               }
               catch (IllegalDataAccessException e)
               {
                   // A bad line is logged and skipped so the remaining replies are still parsed.
                   Context.logError("\n ---------------- Error -----------------\n" + TL1Operation.this.getClass().getName() +
                           ".parse() attempted to handle a quoted line, when line was not quoted.");
                   e.printStackTrace(System.err);
               }
           }
           // Completion is reported only after the final response fragment, so a multi-part reply
           // calls commandCompleted once.
           if(response.isComplete() && !TL1Operation.this.getOperationType().equals("cancel"))
           {
               TL1Operation.this.setCompletionTime(response.getDate());
                   // A null list means no summary errors and a plain completion; otherwise each
                   // error is wrapped in its own operation and reported as a partial error.
                   List<OperationError> summaryError = getSummaryOperationErrors();
                   if (summaryError == null)
                   {   
                       TL1Operation.this.commandCompleted();
                   }
                   else
                   {
                       OperationErrorHash opErrHash = new OperationErrorHash();
                       // Captured once so every per-error operation shows the same command text as
                       // this operation.
                       final String localizedCommand = TL1Operation.this.getLocalizedCommand();
                       for (OperationError error:summaryError)
                       {
                           // The AID of each error is the text before ':' in the error, if present
                           TL1Operation op = new TL1Operation(session)
                           {
                               @Override
                               protected String getLocalizedCommand()
                               {
                                   return localizedCommand;
                               }
                           };
                           String shelfAid;
                           // Text before the first ':' is taken as the AID; for "SHELF-2 : card
                           // missing" the AID is "SHELF-2". Without a ':' or with null text, this
                           // operation's own AID is used.
                           if (error.userErrorText != null && error.userErrorText.indexOf(':') != -1)
                           {
                               shelfAid = error.userErrorText.substring(0, error.userErrorText.indexOf(':')).trim();
                           }
                           else
                           {
                               shelfAid = TL1Operation.this.getAID();
                           }
                           op.setAID(shelfAid);
                           opErrHash.put(op, error);
                       }
                       TL1Operation.this.commandCompleted(opErrHash);
                   }
           }
       }

       @Override
       protected void handleError(String error)
       {
           // Summary codes are parsed first so getErrorDescription can use them when the error is
           // delivered.
           parseTIDCSummaryComment(error);
           while(parsedReplies.hasMoreElements() && !TL1Operation.this.getOperationType().equals("cancel"))
           {
               TL1Operation.this.parseErrorLine(parsedReplies.nextElement());
           }
           // Error is delivered only once the response is complete and the operation was not
           // cancelled.
           if(response.isComplete() && !TL1Operation.this.getOperationType().equals("cancel"))
           {
               deliverError(error);
           }                                                             
       }

       @Override
       public String toString()
       {
          return fullCommand.toString();
       }

       @Override
       protected void flowControlled()
       {
          deliverError(FLOW_CONTROLLED);
       }

       @Override
       protected void handleTimeOut()
       {
           // only do this if the operation has not been stopped
           if (TL1Operation.this.commandRunning)
           {
               deliverError(TIME_OUT);
           }
       }

       /**
        * The session is told which operation failed only while the error is handled, then cleared,
        * so it never points at a finished operation.
        */
       private void deliverError(String error)
       {
          if(session instanceof Viking)
          {
             ((Viking)session).setErroredOperation(TL1Operation.this);
          }
          // Description is stored before commandFailed so getUserError can return it for the SAAS
          // error.
          TL1Operation.this.errorDesc = getErrorDescription();
          session.handleError(error);
          TL1Operation.this.commandFailed(error, TL1Operation.this.errorDesc);
          if(session instanceof Viking)
          {
             ((Viking)session).setErroredOperation(null);
          }
       }

       @Override
       public String getErrorDescription()
       {
           // Summary codes, when present, take priority over the inherited description.
           if(getSummaryCodes() != null)
           {
               return getSummaryCodeUserError();
           }
           else
           {
               return super.getErrorDescription();
           }
       }

       @Override
       public void setTimeOut(int seconds)
       {
           super.setTimeOut(seconds);
       }

       /**
        * Mask any parameter marked to be masked.
        *
        * @param isMasked boolean to determine if any parameters marked masked
        *                 should be replaced with the mask value
        *
        */
       private void maskParameters(boolean isMasked)
       {
           // Iterates over a copy, which keeps the iteration independent of the live parameter
           // collection.
           ArrayList<TL1CommandParameter> tempParmList = new ArrayList<TL1CommandParameter>(TL1Operation.this.getParameters());
           for (Iterator<TL1CommandParameter> iterator = tempParmList.iterator(); iterator.hasNext();)
           {
               TL1CommandParameter parm = iterator.next();
               if (parm.mbMaskedParameter)
               {
                   // true writes the mask, false writes the real value back; getStringToLog relies
                   // on this pair to restore the command after logging.
                   String value = (isMasked) ? parm.msMask : parm.msValue;
                   if (parm.mbNameParameter)
                   {
                       // Value is cleared before being set again so the new value replaces the old
                       // one on the command.
                       super.setParameter(parm.miBlock, parm.msName,null);
                       super.setParameter(parm.miBlock, parm.msName, value);
                   }
                   else
                   {
                       super.setParameter(parm.miBlock, parm.miPosition,null);
                       super.setParameter(parm.miBlock, parm.miPosition, value);
                   }
               }

           }
       }

       @Override
       protected String getStringToLog()
       {
           // Masked values go into the log text only; the real values are put back before the
           // command is sent or reused.
           maskParameters(true);
           String logString = fullCommand.toString();
           maskParameters(false);
           return logString;
       }
    }

    protected boolean commandRunning = false;
    /**
     * Seconds; applied to the command on each execute().
     */
    private int timeout = InputCommand.DEFAULT_TIMEOUT;
    /**
     * Set only after a send in execute() and cleared by cleanUp(), so it is null before execution
     * and after completion.
     */
    private String cTag;
    private String errorDesc;

    /**
     * The constructor
     *
     * @param aSession the session object.
     */
    public TL1Operation(Object aSession) {
        this(aSession, null);
    }

    /**
     * The alternate constructor
     *
     * @param aSession the session object.
     * @param aModel the model object.
     */
    public TL1Operation(Object aSession, Object aModel) {
        super(aSession, aModel);
    }

    /**
     * Set the command string to be issued.
     *
     * @param command This is the command string in the TL1 syntax.
     */
    public void setCommand(String command)
    {
        commandStr = command;
    }

    /**
     * Returns the ctag associated with this operation. This value may be null
     * if the operation has not executed.
     *
     * @return the ctag
     */
    public String getCtag()
    {
        return cTag;
    }

    /**
     * Given a <code>String</code>, add quotes around it and escape any
     * internal quotes and backslashes.
     *
     * @param text the String to quote
     *
     * @return the quoted version of text
     */
    public String getQuotedString(String text) {

        // Both the double quote and the backslash are escaped; for a"b the result is "a\"b" with
        // the surrounding quotes added.
        String escapedChars = "\"\\";

        StringBuffer retBuf = new StringBuffer("\"");
        retBuf.append(WidgetUtilities.escapeCharacters(text, escapedChars));
        retBuf.append('\"');
        return retBuf.toString();
    }

    /**
     * Get the TL1 command string to be executed.
     *
     * @return This is the command string in the TL1 syntax.
     */
    public String getCommand()
    {
        return commandStr;
    }

    /**
     * Set the access identifier for a command to operate on.
     *
     * @param aAid This is the access identifier for a command to operate on in
     * the TL1 syntax.
     */
    public void setAID(String aAid)
    {
        aid = aAid;
    }

    /**
     * Set the A and Z access identifiers for a command to operate on.
     *
     * @param fromAID This is the fromAID in the TL1 syntax.
     * @param toAID This is the toAID in the TL1 syntax.
     */
    public void setAID(String fromAID, String toAID)
    {
        fromAid = fromAID;
        toAid = toAID;
    }

    /**
     * Get the access identifier associated with this command.
     *
     * @return This is the access identifier for a command to operate on in
     * the TL1 syntax.
     */
    public String getAID()
    {
        return aid;
    }

    /**
     * Get the parameters associated with this command.
     *
     * @return This is a Collection of TL1CommandParameter objects.
     */
    public Collection<TL1CommandParameter> getParameters()
    {
        if(parameters == null)
        {
            parameters = new ArrayList<TL1CommandParameter>();
        }
        return parameters;
    }

    /**
     * Get the value for a command parameter associated with this command. The
     * value of the parameter associated with the position entry in the indicated
     * block is returned.
     *
     * @param block This is an int block number.
     * @param position This is an int chained parameter (1 through chained) of
     *                 unnamed parameters.
     *
     * @return The corresponding value of the parameter as a String.
     */
    public String getParameter(int block, int position)
    {
        String result = null;
        if(parameters != null)
        {
            Iterator<TL1CommandParameter> iterate = parameters.iterator();
            // The first matching positional parameter wins; later duplicates for the same block
            // and position are ignored.
            while(iterate.hasNext() && result == null)
            {
               TL1CommandParameter parm = iterate.next();
               if(!parm.mbNameParameter && parm.miBlock == block &&
                   parm.miPosition == position)
               {
                   result = parm.msValue;
               }
            }
        }
        return result;
    }

    /**
     * Get the value for a command parameter associated with this command. The
     * value of the parameter associated with the name entry in the indicated
     * block is returned.
     *
     * @param block This is an int block number.
     * @param name This is a String parameter name on named parameters.
     *
     * @return The corresponding value of the parameter as a String.
     */
    public String getParameter(int block, String name)
    {
        String result = null;
        // Block is not compared for named parameters, so a name is matched in any block and the
        // first one added wins.
        if(name != null && parameters != null)
        {
            Iterator<TL1CommandParameter> iterate = parameters.iterator();
            while(iterate.hasNext() && result == null)
            {
               TL1CommandParameter parm = iterate.next();
               if(parm.mbNameParameter && name.equals(parm.msName))
               {
                   result = parm.msValue;
               }
            }
        }
        return result;
    }

    /**
     * Add the values of the provided attributes to the list of parameters for this command.
     * This method should be used to add a set of parameters rather than using each property
     * to set a parameter individually. Only values that are Constants are added.
     *
     * @param block The parameter block for the parameters to be added.
     * @param props Properties with the names and values for the command parameters.
     */
    public void setParameters(int block, PropertiesI props)
    {
        // Only a java.util.Properties instance is read; any other PropertiesI adds nothing.
        if (props instanceof Properties)
        {
            Properties attr = (Properties) props;
            Iterator iterate = attr.entrySet().iterator();
            while(iterate.hasNext())
            {
                Map.Entry e = (Map.Entry)iterate.next();
                // Values that are not Constant, such as lists or plain strings, are silently
                // skipped.
                if (e.getValue() instanceof Constant)
                {
                    getParameters().add(new TL1CommandParameter(block,
                        (String)e.getKey(), ((Constant)e.getValue()).getKey()));
                }
            }
        }
    }

    /**
     * Set the time-out value, in seconds, for the receipt of a
     * response to this command.
     *
     * @param seconds the time-out value to use.
     */
    public void setTimeout(int seconds)
    {
        timeout = seconds;
    }

    /**
     * Add one or more new parameters to the list of parameters for this command.
     * The list provided contains the parameters for this command with their block
     * numbers and names.
     *
     * @param parms List of parameters to add to this command.  This if a list of
     *              TL1CommandParameter objects.
     */
    public void setParameters(Collection<TL1CommandParameter> parms)
    {
        // Parameters are added to the existing ones, never replaced; a null collection throws.
        getParameters().addAll(parms);
    }

    /**
     * Add the value for a command parameter associated with this command. The
     * position provided is used as an index into the parameters associated with this
     * command.
     *
     * @param blockNumber The block number associated with this command parameter.
     * @param position The position of this parameter in the chain of unnamed parameters.
     * @param value The actual parameter value expressed as a String.
     *
     */
    public void setParameter(int blockNumber, int position, String value)
    {
        // All setParameter variants append, so setting the same position twice sends both entries.
        getParameters().add(new TL1CommandParameter(blockNumber, position, value));
    }

    /**
     * Add the value for a command parameter associated with this command. The
     * name provided is used as an index into the parameters associated with this
     * command.
     *
     * @param blockNumber The block number associated with this command parameter.
     * @param name The name of this parameter for named parameter commands.
     * @param value The actual parameter value expressed as a String.
     *
     */
    public void setParameter(int blockNumber, String name, String value)
    {
        getParameters().add(new TL1CommandParameter(blockNumber, name, value));
    }

    /**
    * Adds a named parameter in the default named-parameter block.
    * @param name The name of this parameter for named parameter commands.
    * @param value The actual parameter value expressed as a String.
    */
    public void setParameter(String name, String value)
    {
        getParameters().add(new TL1CommandParameter(TL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, name, value));
    }

    /**
     * Adds a parameter whose value is replaced by the mask when the command is logged.
     *
     * @param blockNumber  The block number associated with this command parameter.
     * @param position The position of this parameter in the chain of unnamed parameters.
     * @param value The actual parameter value expressed as a String.
     * @param maskedParmValue String maskedValue to mask value in a log
     *
     */
    public void setParameter(int blockNumber, int position, String value, String maskedParmValue)
    {
        getParameters().add(new TL1CommandParameter(blockNumber, position, value, maskedParmValue));
    }

    /**
     * Adds a parameter whose value is replaced by the mask when the command is logged.
     *
     * @param blockNumber The block number associated with this command parameter.
     * @param name The name of this parameter for named parameter commands.
     * @param value The actual parameter value expressed as a String.
     * @param maskedParmValue String maskedValue to mask value in a log
     *
     */
    public void setParameter(int blockNumber, String name, String value, String maskedParmValue)
    {
        getParameters().add(new TL1CommandParameter(blockNumber, name, value, maskedParmValue));
    }

    @Override
   public void cancel()
   {
       // Type is changed even when not running, so replies arriving later are ignored by the parse
       // loops.
       setOperationType("cancel");
       if (commandRunning)
       {
           // Cancellation is fired only if the command was running, so a second cancel() fires
           // nothing.
           fireOperationCancelled(null);
           commandRunning = false;
       }
   }

    /*
     * This method must be implemented by all subclasses of Operation. It will
     * contain the implementation of the subclass.
     */
    @Override
    public void execute()
    {
        // commandCompleted and commandFailed fire their events only while the type is "execute".
        setOperationType("execute");
        // Without a session the failure is reported at once and nothing is sent.
        if (session == null)
        {
            commandFailed("No session");
            return;
        }

        TL1Command command = new TL1Command((Session)session);
        command.setCommand(commandStr);
        command.setAID(aid);
        // The from/to pair overrides the single AID only when both ends are set.
        if(fromAid != null && toAid != null)
        {
            command.setAID(fromAid, toAid);
        }
        else
        {
            command.setAID(aid);
        }
        command.setTimeOut(timeout);

        // set the parameters on this command
        if (parameters != null)
        {
            Iterator<TL1CommandParameter> iterate = parameters.iterator();
            while(iterate.hasNext())
            {
               TL1CommandParameter parm = iterate.next();
               if(parm.mbNameParameter)
               {
                   command.setParameter(parm.miBlock, parm.msName, parm.msValue);
               }
               else
               {
                   command.setParameter(parm.miBlock, parm.miPosition, parm.msValue);
               }
            }
        }
        // Marked running and the start is fired before sending, so a reply or time-out on another
        // thread sees the running state.
        commandRunning = true;
        fireOperationStarted(null);

        // Both branches send; the second passes false, so the command is sent directly and
        // bypasses the event queue.
        if (addCommandToEventQueue())
        {
            // dispatch command to the event queue
            command.send();
        }
        else
        {
            // dispatch the command directly
            command.send(addCommandToEventQueue());
        }
        // Read after send, when the command has its ctag.
        cTag = command.getCtag();
        if (this instanceof ReconfigTL1Operation)
        {
            // Only reconfiguration operations get a progress event right after sending.
            fireOperationProgress(null, null);
        }
    }

    /**
     * Hook to parse incoming TL1Lines.  It is designed to replace the
     * parse method from the super class.  It is called repeatedly until all the
     * replies have been processed.  Parse the input one line at a time, without
     * concern for the block and formatting of the command output.  Subclasses
     * should override this method if they wish to have a bash at the response
     * line by line.
     *
     * @param line The line to parse.
     */
    protected void parseLine(TL1Line line)
    {
    }

    /**
     * Hook to parse partial error incoming TL1Lines.  It is designed to replace the
     * parse method from the super class.  It is called repeatedly until all the
     * replies have been processed.  Parse the input one line at a time, without
     * concern for the block and formatting of the command output.  Subclasses
     * should override this method if they wish to have a bash at the response
     * line by line.
     *
     * @param line The line to parse.
     */
    protected void parsePartialErrorLine(TL1Line line)
    {
        // by default, partial errors are lines, so parse them the same
        // we're not expecting any additional information
        parseLine(line);
    }

    /**
     * Hook to parse partial error incoming TL1Lines that represent comments.
     * These lines will be differentiated from TL1 events. It is designed to
     * replace the parse method from the super class. It is called repeatedly
     * until all the replies have been processed. Parse the input one line at a
     * time, without concern for the block and formatting of the command output.
     * Subclasses should override this method if they wish to have a bash at the
     * response line by line.
     *
     * @param line The line to parse.
     */
    protected void parsePartialErrorCommentLine(TL1Line line)
    {
    }

    /**
     * Hook to parse incoming TL1Lines that represent errors. It is designed to
     * replace the parse method from the super class. It is called repeatedly
     * until all the replies have been processed. Parse the input one line at a
     * time, without concern for the block and formatting of the command output.
     * Subclasses should override this method if they wish to have a bash at the
     * response line by line.
     *
     * @param line The line to parse.
     */
    protected void parseErrorLine(TL1Line line)
    {
    }

    @Override
    public void undo()
    {
        // no undo for this command by default. THis operation is not undoable.
        Context.logError("Undo Not implemented on RefreshFacOperation");
    }

  /**
   * This method gives the user-friendly version of rawError
   * @param rawError cannot be null
   * @return a non-null user-friendly String representation of the rawError
   * if no user-error can be found then rawError is returned
   */
   protected String getUserError(String rawError)
   {
     // With no session nothing can be translated, so the raw text is returned unchanged.
     if (session == null)
     {
        return rawError;
     }
     if (FLOW_CONTROLLED.equals(rawError))
     {
        return ((Session)session).handleFlowControl();
     }
     else if (TIME_OUT.equals(rawError))
     {
        return ((Session)session).handleTimeout();
     }
     else if (SAAS.equals(rawError))
     {
        return getErrorDescription();
     }
     else
     {
       // Session translation of the raw error; null means none was found and the raw text is kept.
       String userErr = ((Session)session).handleError(rawError);

       if (userErr == null)
       {
         // if no user error is found for rawError then the rawError
         // is returned
         userErr = rawError;
        }
        return userErr;
    }
  }

  /**
   * Precondition - This method must be called when there is an Error or Failure
   * from a command response.
   * This method will modifies the commandRunning state to "false"
   * To notify all watchParents that this command has Failed.
   * To notify all watchParents that this is a Failure or an Error
   * To perform necessary framework clean up.
   * @param rawError the raw error text
   */
  protected void commandFailed(String rawError)
  {
     commandFailed(rawError, null);
  }

  protected void commandFailed(String rawError, String errorDescription)
  {
     final String userError    = getUserError(rawError);
     // The description is appended on a new line unless the user error already contains it; for
     // "Denied" and "Port busy" the text becomes "Denied\nPort busy".
     final OperationError err         = new OperationError(rawError, errorDescription != null && !userError.contains(errorDescription) ? userError + "\n" + errorDescription : userError);
     final OperationErrorHash errHash = new OperationErrorHash();
     errHash.put(this, err);
     commandFailed(err, errHash);
  }

  protected void commandFailed(OperationError errs, Object errorInfo)
  {
     commandRunning = false; // necessary state change
     // Identity comparison works because the type is always set from string literals in this
     // class; after cancel() no failure is fired but cleanup still runs.
     if (getOperationType() == "execute")
     {
        fireOperationFailed(errs, errorInfo);
        cleanUp();
     }
     else
     {
        cleanUp();
     }
  }

  /**
   * @pre commandComplete is called upon completion of a successful
   * execute() of the operation and before cleanUp() is called
   */
  protected void commandCompleted()
  {
     commandRunning = false;// necessary state change
     // After cancel() the completion is neither fired nor cleaned up, and only the running flag is
     // cleared.
     if (getOperationType() == "execute")
     {
        fireOperationCompleted(null);
        cleanUp();
     }
  }

  /**
   * @pre commandComplete is called upon completion of a successful
   * execute() of the operation and before cleanUp() is called
   */
  protected void commandCompleted(Object partialError)
  {
     commandRunning = false;// necessary state change
     if (getOperationType() == "execute")
     {
        fireOperationCompleted(partialError);
        cleanUp();
     }
  }

    /**
     * @pre cleanUp must be called after all important generic cleanup has been performed.
     * i.e. after commandCompleted() and commandFailed()
     *
     * @post cleanUp clears the parameters and the ctag. It is up to
     * the more specialized classes to clean up their own data. Always call super.cleanUp(). Make
     * sure that this is the last call inside your method.
     */
    protected void cleanUp()
    {
        if(parameters != null)
        {
           parameters.clear();
           // Set to null as well as cleared, so getParameter returns null until parameters are set
           // again.
           parameters = null;
        }
        cTag = null;
    }

    @Override
    public String toString()
    {
          // Throws if getLocalizedCommand returns null, which happens when no command was set.
          StringBuffer buf = new StringBuffer(getLocalizedCommand());
          if (aid != null)
          {
             buf.append(' ').append(aid);
          }
          return buf.toString();
    }

  /**
   * If this operation is completed due to an error, This method will
   * return a description (detail) of that error.
   *
   * @return String - Error Desc
   */
  public String getErrorDescription()
     {
        return errorDesc;
     }

    /**
     * Returns the command as shown to the user. Subclasses may override it.
     *
     * @return the command string
     */
    protected String getLocalizedCommand()
    {
       return commandStr;
    }

    /**
     * Build a set of TL1CommandParameter objects from the provided
     * attributes (e.g. properties for a new equipment object to be provisioned).
     *
     * @param props VikingProperties List of name/value pairs with parameter names (keys/tags)
     * and values for named TL1 comand parameters
     *
     * @param block the parameter block for the built parameters
     *
     * @return List<TL1CommandParameter> list of name/value pairs in TL1CommandParameter format
     *
     */
    protected List<TL1CommandParameter> buildTL1NamedParameters(VikingProperties props, int block)
    {
        ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
        Set s = props.entrySet();
        Iterator i = s.iterator();
        while(i.hasNext())
        {
            Map.Entry entry = (Map.Entry)i.next();
            Object valueObj = entry.getValue();
            String valueTL1;
            if (valueObj instanceof ConstantI)
            {
                // Constant::getKey() value
                valueTL1 = ((ConstantI)valueObj).getKey();
            }
            else if (valueObj instanceof List)
            {
                // List of ConstantI joined with & as separator
                Iterator j = ((List)valueObj).iterator();
                // An empty list throws here; a non-ConstantI element throws ClassCastException.
                // For keys A and B the value becomes "A&B".
                Object valueConst = j.next();
                StringBuffer valueStr = new StringBuffer(((ConstantI)valueConst).getKey());
                while (j.hasNext())
                {
                    valueConst = j.next();
                    valueStr.append('&').append(((ConstantI)valueConst).getKey());
                }
                valueTL1 = valueStr.toString();
            }
            else
            {
                // any other value
                valueTL1 = valueObj.toString();
            }
            params.add(new TL1CommandParameter(block, entry.getKey().toString(), valueTL1));
        }
        return params;
    }

    /**
     * Extract, translate and set the attributes as properties for this object.
     *
     * @param line TL1Line A full TL1 line, containing 1 or more attributes.
     *             Each attribute is a key/value pair '<key>=<value>'
     * @param props VikingProperties Store the key/value pairs in this object.
     * @param resources the resources used to translate the values
     */
    protected void parseAttributes(TL1Line line, VikingProperties props, ResourceAdapter resources)
    {
        while (line.hasMoreNameItems())
        {
            TL1Token token = line.getNextNameItem();
            // '&' separates multiple values: "GNE-1&SIDE-A" is stored as a list of two Constants,
            // a single value as one Constant.
            StringTokenizer ampToken = new java.util.StringTokenizer(token.value, "&");
            int multiAttribCount = ampToken.countTokens();
            // An empty value gives zero tokens and falls into the list branch, storing an empty
            // list.
            if (multiAttribCount == 1)
            {
                // there is only one value in the queue
                props.setPropertyValue(token.key,
                    new Constant(token.value, resources.getStringSafely(token.value)));
            }
            else
            {
                ArrayList attList = new ArrayList(multiAttribCount);
                for (int i=0; i < multiAttribCount; i++)
                {
                    String multiVal = ampToken.nextToken();
                    attList.add(new Constant(multiVal, resources.getStringSafely(multiVal)));
                }
                props.setPropertyValue(token.key, attList);
            }
        }
    }

    /**
     * Set a flag so that the response to this command is handled in
     * the AWT.
     */
    public void setResponseInAwt()
    {
        responseInAWT = true;
    }

    /**
     * Determine if the command is queued in the event queue
     * rather than sent directly for execution.
     *
     *
     * @return boolean
     */
    public boolean addCommandToEventQueue()
    {
        // false makes execute() send the command directly instead of through the event queue.
        return addCommandToEventQueue;
    }

    /**
     * Set this value to false if command needs to
     * by pass event queue for execution.
     *
     * @param addCommandToEventQueue boolean
     */
    public void setAddCommandToEventQueue(boolean addCommandToEventQueue) {
        this.addCommandToEventQueue = addCommandToEventQueue;
    }
}
