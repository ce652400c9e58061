/*
 * Sends a CHK-PROV TL1 command with fixed URL, DBTYPE and CHKALM parameters, and collects the
 * backup releases reported for each shelf. execute builds an inner TL1Command and sends it. That
 * command's parse hands each reply line to parseLine, or to the partial-error handlers when the
 * completion code is PRTL. parseLine pairs a "Backup Load:" line with a later "ProvData available
 * for slot-" line and stores the pair in returnData. A complete response, an error, flow control
 * and a timeout all end in commandCompleted, which passes returnData to the superclass.
 */
package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.IllegalDataAccessException;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Function: This class implements the operation model for check prov operation. 
 */

public class CheckProvOperation extends TL1Operation {

	
	/**
	 * Holds "COMMAND_COMPLETION_STATUS" only after commandCompleted has run; it is empty before
	 * then.
	 */
	Hashtable<String, String> commandCompletedStatus = new Hashtable<String, String>();
	
	/** The backup releases found, keyed by shelf. */
	private Map<String,List<String>> returnData = new HashMap<String,List<String>>();
	
	/** The RELBKUP URL parameter value. */
	final static String URL = "\"file:\"";

	/** The RELBKUP DBTYPE parameter value. */
	final static String DBTYPE = "RELBKUP";

	/** The RELBKUP CHKALM parameter value. */
	final static String CHKALM = "N";

	
	/**
	 * The aid argument is not stored; execute uses the inherited aid fields.
	 */
	public CheckProvOperation(Session ss, String aid) {
		
		super(ss);
		setCommand("CHK-PROV");
		
	}

	@Override
    protected void commandCompleted() {
		
		super.commandCompleted(returnData);
		// The handleError, flowControlled and handleTimeOut handlers all reach this line too, so
		// the status reads SUCCESS on those paths as well.
		this.commandCompletedStatus.put("COMMAND_COMPLETION_STATUS", "SUCCESS");
    }
	
	public Hashtable<String, String> getCommandCompletedStatus() {
		return commandCompletedStatus;
	}
	
	
	/**
	 * These fields carry parse state across lines: a release waits here until a later slot line
	 * supplies its shelf.
	 */
	String release = null;
	List<String> releaseList;
	String shelf = null;
	/**
	 * Parses the given tl1 line.
	 * 
	 * @param tl1Line
	 *            The TL1 line.
	 */
	@Override
	protected void parseLine(TL1Line tl1Line) {

		// Lines with fewer than two blocks are ignored.
		if (tl1Line.getBlockCount() >= 2) {
			
			String line = new String(tl1Line.getItem(0, 0));
			
			if (line.contains("Backup Load:")){
				String relArr[] = line.toString().split(":");
				// For example, "Backup Load: X" splits into two parts and gives release "X"; a
				// line with an extra colon splits into more parts and sets nothing.
				if (relArr!= null && relArr.length == 2){
					release = relArr[1].trim();
				}
			}else if (release != null && line.contains("ProvData available for slot-")){
				String shelfArr[] = line.toString().split("-");
				if (shelfArr!= null && shelfArr.length >= 2){
					// For example, "ProvData available for slot-3" gives "SHELF-3"; any text after
					// a second hyphen is dropped.
					shelf = "SHELF-"+ shelfArr[1];
				}
			}
			
			// The release is appended to the shelf's list, and duplicates are kept. Both fields
			// are then reset so the next pair starts fresh.
			if (release != null && shelf != null){
				if (returnData.get(shelf)== null){
					releaseList = new ArrayList<String>();
					releaseList.add(release);
					returnData.put(shelf, releaseList);
				}else {
					returnData.get(shelf).add(release);
				}
				release = null;
				shelf = null;

			}
		}
		

	}

	/**
	 * Cleans up the operation.
	 */
	@Override
	protected void cleanUp() {
		super.cleanUp();
	}

	@Override
	public void execute() {

		setOperationType("execute");
		
		if (session == null) {
			commandFailed("No session");
			return;
		}

		
		TL1Command cmd = new TL1Command((Session) session);

		cmd.setCommand(commandStr);

		cmd.setAID(aid);
		// A fromAid and toAid pair replaces the single aid set on the line above.
		if( null!= fromAid && null!= toAid) {
			cmd.setAID(fromAid, toAid);
		} else {
			cmd.setAID(aid);
		}

		cmd.setTimeOut(timeout);
		cmd.setParameter(6, "URL", URL);
		cmd.setParameter(6, "DBTYPE", DBTYPE);
		cmd.setParameter(6, "CHKALM", CHKALM);

		commandRunning = true;
		fireOperationStarted(null);

		if (addCommandToEventQueue()) {
			cmd.send();
		}
		else {
			// addCommandToEventQueue is called a second time here, and send receives that second
			// result.
			cmd.send(addCommandToEventQueue());
		}

		if (this instanceof CheckProvOperation) {
			fireOperationProgress(null, null);
		}
		
	}

	private int timeout = InputCommand.DEFAULT_TIMEOUT;
	private boolean responseInAWT = false;

	/**
	 * TL1Command is a local TL1 command class used to send the given TL1
	 * command asynchronously.
	 */
	public class TL1Command extends TIDCBroadcastInputCommand {

		public TL1Command(Session ss) {
			super("", ss, 1, responseInAWT);
		}

		@Override
		protected void handleError(String code) {
			System.err.println("CHKPROV error is Intentionally silenced");
	    	CheckProvOperation.this.commandCompleted();
		}

		@Override
		protected void flowControlled() {
			System.err.println("CHKPROV error is Intentionally silenced");
	    	CheckProvOperation.this.commandCompleted();
		}

		@Override
		protected void handleTimeOut() {
			System.err.println("CHKPROV error is Intentionally silenced");
	    	CheckProvOperation.this.commandCompleted();
		}

		@Override
		public void setTimeOut(int time) {
			super.setTimeOut(time);
		}

		/**
		 * Parses the command response.
		 */
		@Override
		protected void parse() {

			String code = response.getCompletionCode();

			// Reading stops as soon as the operation type becomes "cancel", and completion below
			// is skipped in that case too.
			while (parsedReplies.hasMoreElements()
				&& !(CheckProvOperation.this.getOperationType().equals("cancel"))) {
				try {
					// On PRTL, comment lines feed both the summary and the partial-error comment
					// parsing, and other lines go to partial-error parsing; parseLine runs only
					// for other completion codes.
					if ("PRTL".equals(code)) {
						TL1Line l = parsedReplies.nextElement();
						if (l.isCommentLine()) {
							parseTIDCSummaryComment(l);
							CheckProvOperation.this.parsePartialErrorCommentLine(l);
						}
						else {
							CheckProvOperation.this.parsePartialErrorLine(l);
						}
					}
					else {
						CheckProvOperation.this.parseLine(parsedReplies.nextElement());
					}
				}
				catch (IllegalDataAccessException e) {
					Context.logError("\n ---------------- Error -----------------\n"
						+ CheckProvOperation.this.getClass().getName()
						+ ".parse() attempted to handle a quoted line, when line was not quoted.");
					e.printStackTrace(System.err);
				}
			}
			// The completion time is set and completion is reported only once the response is
			// complete.
			if (response.isComplete() && !CheckProvOperation.this.getOperationType().equals("cancel")) {
				CheckProvOperation.this.setCompletionTime(response.getDate());
				CheckProvOperation.this.commandCompleted();
			}			
		}
	}

}
