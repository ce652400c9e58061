/*
 * Base class for a TL1 command that is sent through the session's TL1 engine and then gets its
 * replies back through the ResponseListener callbacks. The constructor builds a CommandTemplate,
 * and the setters fill it in. send hands the template to the engine with a timeout, records the
 * ctag and tells the session. received sorts each reply by completion and acknowledgment code into
 * parsing, flow control or error handling, and notifies an optional CommandSet once a reply is
 * complete. Reply data collects in a TL1Parser that send clears and that a complete reply clears
 * again. Subclasses supply handleError.
 */
package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.VikingPLNAHandler;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Command;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.tl1cmdbldr.TL1CmdBldrController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class InputCommand extends Command implements ResponseListener {
    /**
     * Taken from the session's path when the command is built; the cast requires that path to use
     * a TL1 engine.
     */
    protected TL1Engine tl1;

    /**
     * Holds every field of the command; send transmits it and log builds a masked copy from it.
     */
    protected CommandTemplate fullCommand;

    /**
     * Latest reply, set in received and timedOut; it goes back to null after a complete reply, so
     * getDate returns null from then on.
     */
    protected Response response;

    /**
     * Read only when an instance is constructed, so changing it affects commands built afterwards,
     * not existing ones.
     */
    public static int DEFAULT_TIMEOUT = 120;

    /**
     * Seconds passed to tl1.send; it starts at DEFAULT_TIMEOUT and the constructor multiplies it.
     */
    private int timeOutValue = DEFAULT_TIMEOUT;

    /**
     * Stays null until send copies it from the template.
     */
    private String ctag = null;
    
    /**
     * Date text exactly as the reply carried it, captured before any management-calendar
     * conversion rewrites the reply.
     */
    private String rawDateString = null;

    /**
     * Picks the thread for response callbacks through getNotificationPolicy: true means the Swing
     * event thread.
     */
    public boolean replyInAwt;

    /**
     * Collects data over the parts of a multi-part response; send clears it and a complete reply
     * clears it again.
     */
    protected TL1Parser parsedReplies;

    /**
     * True from send until the first reply is handled; in the error branch it decides between
     * replacing the parser data and adding to it.
     */
    protected boolean firstResponse;

    /**
     * Optional group that is told about completion, flow control, errors and timeouts.
     */
    protected CommandSet operation;

    /**
     * Set by send and cleared by a complete reply, an error reply that is complete, or an RL
     * acknowledgment.
     */
    private boolean inProgress = false;

    /**
     * Text from an error reply, or fixed text when the error code is PLNA.
     */
    protected String errorDescription;

    /**
     * Uses multiplier 1 and delivers replies on the Swing thread.
     */
    public InputCommand(String cmd, Session mySession) {
        this(cmd, mySession, 1, true);
    }

    public InputCommand(String cmd, Session mySession, int multiplier,
            boolean inAwt) {
        super(cmd, mySession);
        this.tl1 = (TL1Engine) mySession.getPath().getLanguageEngine();
        this.parsedReplies = new TL1Parser();
        this.replyInAwt = inAwt;
        // For example, with the default of 120 a multiplier of 3 gives 360 seconds.
        timeOutValue *= multiplier;
        fullCommand = new CommandTemplate(cmd, id);
    }

    public String getCtag() {
        return ctag;
    }

    public Date getDate() {
        if (response != null && response.getDate() != null) {
            return response.getDate();
        } else {
            return null;
        }
    }
    
    public String getRawDateString() {
    	return rawDateString;
    }

    /**
     * TID from the session's identifier (the cast requires a TL1Identifier), or an empty string
     * when there is no session.
     */
    @Override
    protected String getMessageId() {
        if (session != null) {
            return ((TL1Identifier) session.getIdentifier()).getTID();
        } else {
            return "";
        }
    }

    @Override
    public Object getNotificationPolicy() {
        return replyInAwt ? ResponseListener.SWING_EVENT_THREAD
                : ResponseListener.TL1_NOTIFIER_THREAD;
    }

    protected int getTimeOutValue() {
        return this.timeOutValue;
    }

    /**
     * Called with the first data element of each error reply, partial or complete, before the
     * CommandSet is told.
     */
    protected abstract void handleError(String codes);

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Builds a debug line for the adapter's listeners. Commands whose names match the list below
     * get a copy of the template with their secret fields blanked or cut. A command naming an FTP
     * or SFTP URL is logged from an encrypted rendering instead, with the PID value masked.
     */
    private void log() {
        if (command == null) {
            return;
        }
        boolean passwdHide = false;
        String ss = "";
        // The default copy holds only the command name; each branch below replaces it with the
        // masked copy for that command.
        CommandTemplate temp = new CommandTemplate(fullCommand.getCommand());

        // These two are compared against the inherited command field, while the later checks use
        // the template's command name.
        if (command.equals("ACT-USER") || command.equals("ADD-SOC")) {
            passwdHide = true;
            temp = fullCommand.copyWithoutPayload();
        } else if (fullCommand.getCommand().equals("ENT-AUTH-RESPONSE")) {
            passwdHide = true;
            temp = fullCommand.copyWithoutPayload();
        } else if (fullCommand.getCommand().equals("ENT-SECU-USER")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforENTSECUUSER(fullCommand);
        } else if (fullCommand.getCommand().equals("ED-SECU-USER")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforEDSECUUSER(fullCommand);
        } else if (fullCommand.getCommand().equals("ED-SECU-PID")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforEDSECUPID(fullCommand);
        } else if (fullCommand.getCommand().equals("ED-RAMAN")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforEDRAMAN(fullCommand);
        } else if (fullCommand.getCommand().equals("SET-RAMAN-PASSWORD")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforSETRAMANPASSWORD(fullCommand);
        } else if (fullCommand.getCommand().equals("SET-REPEATERINFO-PASSWORD")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforSETSupervisoryPASSWORD(fullCommand);
        } else if (fullCommand.getCommand().equals("SET-REPEATERINFO")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforSETREPEATERINFO(fullCommand);
        } else if (fullCommand.getCommand().equals("ENT-OSPF-CIRCUIT") ||
        		   fullCommand.getCommand().equals("ED-OSPF-CIRCUIT")) {
            passwdHide = true;
            temp = copyWithoutPasswordFieldforOSPFCircuit(fullCommand);
		} else if (fullCommand.getCommand().equals("ENT-FTT")) {
		      passwdHide = true;
		      temp = hidePasswordField(fullCommand);
		} else if (fullCommand.getCommand().equals("ED-FTT")) {
		      passwdHide = true;
		      temp = hidePasswordField(fullCommand);
		} else if (fullCommand.getCommand().equals("DLT-FTT")) {
		      passwdHide = true;
		      temp = hidePasswordField(fullCommand);
		}
        
        // From here on the URL value is pulled out of the full text so that it can be tested for
        // an FTP or SFTP scheme.
        StringBuilder s = new StringBuilder(100);
        String tempStr = fullCommand.toString();
        String subStr = "";
        // With a quote after the URL marker, the value starts five characters past the marker's
        // index and is cut one character before the next quote.
        if (tempStr.contains(TL1CmdBldrController.URL + "\"")) { 
        	subStr = tempStr.substring(tempStr.indexOf(TL1CmdBldrController.URL) + 5);
        	subStr = subStr.substring(0, subStr.indexOf
        			("\"") - 1).trim();           	
        } else if (tempStr.contains(TL1CmdBldrController.URL)) { 
         	// Without a quote, the value starts four characters past the marker and is cut one
         	// character before the first semicolon, or before the first comma when there is one.
         	subStr = tempStr.substring(tempStr.indexOf(TL1CmdBldrController.URL) + 4);
        	if (subStr.indexOf(",") < 0) 
                subStr = subStr.substring(0, subStr.indexOf(";") - 1).trim();
            else if (subStr.indexOf(",") -1 >= 0)
            {   
            	subStr = subStr.substring(0, subStr.indexOf(",") - 1).trim();
            }
        }
               
        // Only FTP or SFTP URLs take this path, which logs the encrypted rendering instead of the
        // template copy.
        if (subStr.startsWith(TL1CmdBldrController.FTP) || subStr.startsWith(TL1CmdBldrController.SFTP)) { 
        	ss = TL1CmdBldrController.getEncryptedPassWord(fullCommand.toString());  
           	// mask the PID value with asterisks
           	if (ss.contains("PID")) {        	
           		// Skips "PID" and the character after it, then masks up to the next comma or
           		// semicolon; for example, "PID=abc," becomes "PID=***,".
           		int i = ss.indexOf("PID");
           		String subStr1 = ss.substring(i + 4);
           		if (subStr1.indexOf(",") < 0) 
           			subStr1 = subStr1.substring(0, subStr1.indexOf(";")).trim();
           		else 
           			subStr1 = subStr1.substring(0, subStr1.indexOf(",")).trim();
        		String start = ss.substring(0, (i + 4));
        		String end = ss.substring((i + 4 + subStr1.length()));
        		StringBuffer mask = new StringBuffer();
        		for (int x = 0; x < subStr1.length(); x++) {     			
        			mask.append('*');
        		}
        		String mask_string = mask.toString();
        		ss = start + mask_string + end;
       		}        
           	// Both branches append the same masked text; the flag is only reset.
           	s.append("((((((");
           	if (passwdHide) {
           		s.append(ss.toString());
           		passwdHide = false;
           		}else {
           			s.append(ss.toString());
           			}
           	s.append(")))))) sent at ");
        	s.append(new Date().toString());
        	s.append("\r\n");
           	// Its return value is discarded, so it adds nothing to the log text.
           	getStringToLog();
           	}      
           	else {
           // Outside the FTP path, a matched command logs its masked copy and any other command
           // logs getStringToLog.
           s.append("((((((");
           if (passwdHide) {
               s.append(temp.toString());
               passwdHide = false;
           } else {
               s.append(getStringToLog());
           }
           s.append(")))))) sent at ");
           s.append(new Date().toString());
           s.append("\r\n");
        }
        // Nothing is logged when the engine has no adapter.
        if (tl1.getAdapter() != null) {
            tl1.getAdapter().notifyDebugListeners(s.toString());
        }
    }
    
    /**
     * Rebuilds the command from its name, TID, AID and ctag, then copies the comma-separated
     * tokens of block element 2 into block 6. A token starting with PASSWORD keeps only its first
     * nine characters. Only block 6 and the header fields are copied. When element 2 is null, the
     * original template is returned unchanged.
     */
    private CommandTemplate hidePasswordField(CommandTemplate fullCommand) {
        Object value1 = null;
        String command = fullCommand.getCommand();
        String tid = fullCommand.getTID();
        String ctag = fullCommand.getCtag();
        PositionDefinedBlock pdb = fullCommand.getAID();

        Vector blocks = fullCommand.getBlocks();
        if (blocks.size() > 1) {
            value1 = blocks.elementAt(2);
        }
        if (value1 == null) {
            return fullCommand;
        }
        String block6 = null;
        if (value1 != null) {
            block6 = value1.toString();
        }
        StringTokenizer st6 = null;
        if (block6 != null) {
            st6 = new StringTokenizer(block6, ",");
        }
        CommandTemplate clone = new CommandTemplate(command, tid);
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        int item = 0;
        while (st6.hasMoreTokens()) {
            String temp = st6.nextToken();
                // For example, "PASSWORD=secret" becomes "PASSWORD=".
                if (temp.startsWith("PASSWORD"))
                    temp = temp.substring(0, 9);
                clone.setParameter(6, item++, temp);
        }
        return clone;
    }

    public String getErrorDescription() {
        if (errorDescription != null && errorDescription.startsWith("/*")) {
            errorDescription = errorDescription.substring(2);
            if (errorDescription.endsWith("*/")) {
                errorDescription = errorDescription.substring(0,
                        errorDescription.length() - 2);
            }
        }
        return errorDescription;
    }

    @Override
    public void received(Response reply) {
        if (session != null
                && (session == null || session.getSessionId() == sessionId)) {
            // Tells the session a reply arrived before any parsing, so the session learns of it
            // even if parse fails.
            session.received();
            if (tl1 != null && tl1.getAdapter() != null) {
                tl1.getAdapter().notifyDebugListeners(
                        "\nReceived response for CTAG "
                                + reply.getCorrelationTag() + " at "
                                + new Date() + "\n");
            }
            response = reply;
            rawDateString = response.getDateAndTime();
            // When the session has a management calendar, the reply's date is converted and
            // reformatted with the management pattern. If the conversion yields null, the reply
            // keeps its original date.
            if (session.getMgmtCalendar() != null) {
                Date respDate = reply.getDate();
                SimpleDateFormat df = new SimpleDateFormat(CommonDateFormat
                        .getMgmtDatePattern());
                Date newDate = CommonDateFormat.convert(session
                        .getMgmtCalendar(), respDate);
                if (newDate != null) {
                    reply.setDate(newDate);
                    reply.setDateAndTime(df.format(newDate));
                }
            }
            String competionCode = reply.getCompletionCode();
            String ackCode = reply.getAcknowledgmentCode();

            // Success path: the reply's data is added to the parser and the subclass's parse runs.
            if ("COMPLD".equals(competionCode) || "PRTL".equals(competionCode)
                    || "RTRV".equals(competionCode)) {
                parsedReplies.addData(reply);
                try {
                    parse();
                } catch (IllegalDataAccessException e) {
                    Context
                            .logError("\n ---------------- Error -----------------\n"
                                    + this.getClass().getName()
                                    + ".parse() attempted to handle a quoted line, when line was not quoted.");
                } catch (RuntimeException e) {
                    StringBuilder errorMsg = new StringBuilder();
                    errorMsg
                            .append("\n ---------------- Error -----------------\n");
                    errorMsg.append(this.getClass().getName());
                    errorMsg
                            .append(".parse() encountered an error, data was not processed.\n");
                    errorMsg.append("Command Issued: ");
                    errorMsg.append(response.getCommand());
                    errorMsg.append("\n");
                    if (response.toString() != null) {
                        errorMsg.append("Response Received: ");
                        errorMsg.append(response.toString());
                        errorMsg.append("\n");
                        // Appends each non-null line of the text block after the response text, so
                        // the log shows exactly what parse was given.
                        int responseLength = response.getTextBlock().length;
                        if (responseLength != 0) {
                            for (int i = 0; i < responseLength; i++) {
                                if (response.getTextBlock()[i] != null) {
                                    errorMsg.append(response.getTextBlock()[i]);
                                    errorMsg.append("\n");
                                }
                            }
                        }
                    } else {
                        errorMsg.append("Response returned a null");
                    }
                    Context.logError(errorMsg.toString(), e);
                }

                // Only a complete reply ends the command; a partial reply leaves inProgress set
                // while more parts are expected.
                if (reply.isComplete()) {
                    inProgress = false;
                    if (operation != null) {
                        operation.completed(this);
                    }
                }
            } else if ("RL".equals(reply.getAcknowledgmentCode())) {
                // Flow control ends the command even without a complete reply.
                flowControlled();
                if (operation != null) {
                    operation.flowControlled(this);
                }
                inProgress = false;
            } else if ("OK".equals(ackCode)) {
                // Unlike the success path, parse here is not wrapped, so its exceptions reach the
                // caller.
                parse();
                if (reply.isComplete()) {
                    inProgress = false;
                    if (operation != null) {
                        operation.completed(this);
                    }
                }
            } else {
                // Error path: the first data element is taken as the error code, or an empty
                // string when there is no data.
                Vector data = reply.getData();
                String errorCode = "";
                if (data.size() > 0) {
                    errorCode = (String) data.firstElement();
                }

                if (firstResponse) {
                    // The first reply replaces any data in the parser, and later parts are added
                    // to it.
                    parsedReplies.setData(reply);
                } else {
                    parsedReplies.addData(reply);
                }

                // The description is element 2 when there are three or more elements, or element 1
                // when there are exactly two; for example, [code, x, text] gives text.
                if (data.size() > 2) {
                    errorDescription = (String) data.elementAt(2);
                } else if (data.size() == 2) {
                    errorDescription = (String) data.elementAt(1);
                }
                // PLNA overrides the description and hands the reply to a VikingPLNAHandler for
                // this session before the subclass sees the error.
                if (errorCode.equals("PLNA")) {
                    errorDescription = "Session is dropped..";
                    VikingPLNAHandler plnaHandler = new VikingPLNAHandler(
                            this.session);
                    plnaHandler.received(reply);
                }
                handleError(errorCode);
                // The CommandSet is told about the error only once the reply is complete, while
                // handleError runs for every part.
                if (reply.isComplete()) {
                    if (operation != null) {
                        operation.handleError(this, errorCode);
                    }
                    inProgress = false;
                }
            }
            // Cleared after every handled reply, whatever branch ran.
            firstResponse = false;
            if (reply.isComplete()) {
                // The parser and the stored reply are reset only when the reply is complete, so
                // data collected over a multi-part response survives until the last part.
                parsedReplies.clear();
                response = null;
            }
        }
    }

    @Override
    public void send() {
        parsedReplies.clear();
        inProgress = true;
        tl1.send(fullCommand, this, timeOutValue);
        // The ctag is read only after tl1.send, so it holds whatever the template has once sent.
        ctag = fullCommand.getCtag();
        session.sent(ctag, fullCommand.getTID(), fullCommand.getCommand());
        // Set last, after the session has been told about the send.
        firstResponse = true;
    }
    
    /**
     * Same as send, but passes addToCmdQueue on to the session.
     */
    public void send(boolean addToCmdQueue) {
        parsedReplies.clear();
        inProgress = true;
        tl1.send(fullCommand, this, timeOutValue);
        ctag = fullCommand.getCtag();
        session.sent(ctag, fullCommand.getTID(), fullCommand.getCommand(), addToCmdQueue);
        firstResponse = true;
    }

    public void setAID(String aid) {
        fullCommand.setAid(aid);
    }

    /**
     * Sets a from/to AID pair instead of a single AID.
     */
    public void setAID(String fromAID, String toAID) {
        fullCommand.setFromAid(fromAID);
        fullCommand.setToAid(toAID);
    }

    /**
     * Keeps the inherited command field and the template's name in step, since log checks both.
     */
    public void setCommand(String command) {
        this.command = command;
        fullCommand.setCommand(command);
    }

    public void setOperation(CommandSet op) {
        this.operation = op;
    }

    public void setParameter(int blockNumber, int position, String value) {
        fullCommand.setParameter(blockNumber, position, value);
    }

    public void setParameter(int blockNumber, String name, String value) {
        fullCommand.setParameter(blockNumber, name, value);
    }

    /**
     * Replaces the whole timeout; the constructor's multiplier is not applied again.
     */
    protected void setTimeOut(int valueInSeconds) {
        timeOutValue = valueInSeconds;
    }

    @Override
    public void timedOut(Response reply) {
        if (session != null && session.getSessionId() == sessionId) {
            session.timedOut();
            this.response = reply;
            handleTimeOut();
            if (operation != null) {
                operation.handleTimeout(this);
            }
        }
    }

    /**
     * Returns only the command's name, TID, AID and ctag with positions 0 to 2 of block 5 set to
     * empty strings; none of the original blocks are copied.
     */
    private CommandTemplate copyWithoutPasswordFieldforEDSECUPID(
            CommandTemplate fullcommand) {
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();
        CommandTemplate clone = new CommandTemplate(command, tid);
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        clone.setParameter(5, 0, "");
        clone.setParameter(5, 1, "");
        clone.setParameter(5, 2, "");
        return clone;
    }

    /**
     * Like hidePasswordField, but it cuts AUTOSHUTOFFPASSWORD tokens to twenty characters and
     * TARGPOWPASSWORD tokens to sixteen before writing them into block 6.
     */
    private CommandTemplate copyWithoutPasswordFieldforEDRAMAN(
            CommandTemplate fullcommand) {
        Object value1 = null;
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();

        // Block5 and Block6 are tricky due to their operations in which they'd
        // have
        // different parameter combinations , so have to treat them differently
        // w.r.t to
        // their password fields
        // Payload block6 has all the differences
        Vector blocks = fullcommand.getBlocks();
        if (blocks.size() > 1) {
            value1 = blocks.elementAt(2);
        }
        if (value1 == null) {
            return fullcommand;
        }
        String block6 = null;
        if (value1 != null) {
            block6 = value1.toString();
        }
        StringTokenizer st6 = null;
        if (block6 != null) {
            st6 = new StringTokenizer(block6, ",");
        }

        CommandTemplate clone = new CommandTemplate(command, tid);
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        int item = 0;
        while (st6.hasMoreTokens()) {
            String temp = st6.nextToken();
                // For example, "TARGPOWPASSWORD=xyz" becomes "TARGPOWPASSWORD=", which is the name
                // plus one character.
                if (temp.startsWith("AUTOSHUTOFFPASSWORD"))
                    temp = temp.substring(0, 20);
                if (temp.startsWith("TARGPOWPASSWORD"))
                    temp = temp.substring(0, 16);
                clone.setParameter(6, item++, temp);
           
        }
        return clone;
    }

    /**
     * Copies the tokens of block element 2 into block 6, cutting a SUPERVISORYPASSWORD token to
     * twenty characters, which is the name plus the next character.
     */
    private CommandTemplate copyWithoutPasswordFieldforSETREPEATERINFO(
            CommandTemplate fullcommand) {
        Object value1 = null;
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();

        // Block5 and Block6 are tricky due to their operations in which they'd
        // have
        // different parameter combinations , so have to treat them differently
        // w.r.t to
        // their password fields
        // Payload block6 has all the differences
        Vector blocks = fullcommand.getBlocks();
        if (blocks.size() > 1) {
            value1 = blocks.elementAt(2);
        }
        if (value1 == null) {
            return fullcommand;
        }
        String block6 = null;
        if (value1 != null) {
            block6 = value1.toString();
        }
        StringTokenizer st6 = null;
        if (block6 != null) {
            st6 = new StringTokenizer(block6, ",");
        }

        CommandTemplate clone = new CommandTemplate(command, tid);
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        int item = 0;
        while (st6.hasMoreTokens()) {
            String temp = st6.nextToken();
                if (temp.startsWith("SUPERVISORYPASSWORD"))
                    temp = temp.substring(0, 20);
                clone.setParameter(6, item++, temp);
            
        }
        return clone;
    }

    /**
     * Keeps only the header fields and blanks positions 0 to 2 of block 5.
     */
    private CommandTemplate copyWithoutPasswordFieldforSETRAMANPASSWORD(
            CommandTemplate fullcommand) {
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();
        CommandTemplate clone = new CommandTemplate(command, tid);
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        clone.setParameter(5, 0, "");
        clone.setParameter(5, 1, "");
        clone.setParameter(5, 2, "");
        return clone;
    }

    /**
     * Copies the tokens of block element 2 into block 6. KEY1 or KEY2 tokens keep five characters,
     * for example "KEY1=abc" becomes "KEY1=", and PASSWORD tokens keep nine.
     */
    private CommandTemplate copyWithoutPasswordFieldforOSPFCircuit(
            CommandTemplate fullcommand) {
        Object value1 = null;
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();

        Vector blocks = fullcommand.getBlocks();
        if (blocks.size() > 1) {
            value1 = blocks.elementAt(2);
        }
        if (value1 == null) {
            return fullcommand;
        }
        String block6 = null;
        if (value1 != null) {
            block6 = value1.toString();
        }
        StringTokenizer st6 = null;
        if (block6 != null) {
            st6 = new StringTokenizer(block6, ",");
        }

        CommandTemplate clone = new CommandTemplate(command, tid);
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        int item = 0;
        while (st6.hasMoreTokens()) {
            String temp = st6.nextToken();
				if (temp.startsWith("KEY1") || temp.startsWith("KEY2"))
					temp = temp.substring(0, 5);
				if (temp.startsWith("PASSWORD"))
					temp = temp.substring(0, 9);
				clone.setParameter(6, item++, temp);
        }
        return clone;
    }

    /**
     * Same shape as the RAMAN password copy: header fields plus blank positions 0 to 2 of block 5.
     */
    private CommandTemplate copyWithoutPasswordFieldforSETSupervisoryPASSWORD(
            CommandTemplate fullcommand) {
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();
        CommandTemplate clone = new CommandTemplate(command, tid);
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        clone.setParameter(5, 0, "");
        clone.setParameter(5, 1, "");
        clone.setParameter(5, 2, "");
        return clone;
    }

    /**
     * Blanks positions 1 and 2 of block 5 and keeps one value from the original block 5 at
     * position 3. Block 6 is copied as it stands.
     */
    private CommandTemplate copyWithoutPasswordFieldforEDSECUUSER(
            CommandTemplate fullcommand) {
        // Block5 and Block6 are tricky due to their operations in which they'd
        // have
        // different parameter combinations , so have to treat them differently
        // w.r.t to
        // their password fields
        // Payload block6 has all the differences
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();
        Vector blocks = fullcommand.getBlocks();
        Object value1 = blocks.elementAt(1);
        String block5 = null;
        if (value1 != null) {
            block5 = blocks.elementAt(1).toString();
        }

        Object value2 = blocks.elementAt(2);
        String block6 = null;
        if (value2 != null) {
            block6 = blocks.elementAt(2).toString();
        }
        // With more than one token, the third token is kept; for example, "a,b,c" gives "c". With
        // a single token, that token is kept.
        String upc = null;
        if (block5 != null) {
            StringTokenizer st5 = new StringTokenizer(block5, ",");
            if (st5.countTokens() > 1) {
                st5.nextToken();
                st5.nextToken();
            }
            upc = st5.nextToken();
        }
        CommandTemplate clone = null;
        if (command != null && tid != null) {
            clone = new CommandTemplate(command, tid);
        }
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        clone.setParameter(5, 1, "");
        clone.setParameter(5, 2, "");

        if (upc != null) {
            clone.setParameter(5, 3, upc);
        }

        if (block6 != null) {
            StringTokenizer st6 = new StringTokenizer(block6, ",");
            int item = 0;
            while (st6.hasMoreTokens()) {
                clone.setParameter(6, item++, st6.nextToken());
            }
        }
        return clone;

    }

    /**
     * Same as the edit variant, but blanks positions 0 and 1 and puts the kept value at position
     * 2.
     */
    private CommandTemplate copyWithoutPasswordFieldforENTSECUUSER(
            CommandTemplate fullcommand) {
        // Block5 and Block6 are tricky due to their operations in which they'd
        // have
        // different parameter combinations , so have to treat them differently
        // w.r.t to
        // their password fields
        // Payload block6 has all the differences
        String command = fullcommand.getCommand();
        String tid = fullcommand.getTID();
        String ctag = fullcommand.getCtag();
        PositionDefinedBlock pdb = fullcommand.getAID();
        Vector blocks = fullcommand.getBlocks();
        Object value1 = blocks.elementAt(1);
        String block5 = null;
        if (value1 != null) {
            block5 = blocks.elementAt(1).toString();
        }
        Object value2 = blocks.elementAt(2);
        String block6 = null;
        if (value2 != null) {
            block6 = blocks.elementAt(2).toString();
        }
        String upc = null;
        if (block5 != null) {
            StringTokenizer st5 = new StringTokenizer(block5, ",");
            if (st5.countTokens() > 1) {
                st5.nextToken();
                st5.nextToken();
            }
            upc = st5.nextToken();
        }
        CommandTemplate clone = null;
        if (command != null && tid != null) {
            clone = new CommandTemplate(command, tid);
        }
        clone.setAid(pdb.toString());
        clone.setCtag(ctag);
        clone.setParameter(5, 0, "");
        clone.setParameter(5, 1, "");

        if (upc != null) {
            clone.setParameter(5, 2, upc);
        }

        if (block6 != null) {

            StringTokenizer st6 = new StringTokenizer(block6, ",");
            int item = 0;
            while (st6.hasMoreTokens()) {
                clone.setParameter(6, item++, st6.nextToken());
            }
        }

        return clone;
    }

    public String getSessionId() {
        return session.getId();
    }

    public Session getSession() {
        return session;
    }

    /**
     * Text used for debug logging; subclasses can override it, and getTL1StringToLog exposes it.
     */
    protected String getStringToLog() {
        return fullCommand.toString();
    }

    public String getTL1StringToLog() {
        return getStringToLog();
    }
}
