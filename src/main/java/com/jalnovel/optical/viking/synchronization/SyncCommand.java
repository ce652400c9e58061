package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * <p><code>SyncCommand</code> is a command that extends <code>InputCommand</code> to
 * parse and retrieve values specific to Synchronization.<p>
 */
public abstract class SyncCommand extends InputCommand implements SyncResourceConstant {
	/**
	 * Shared by every subclass; completion, failure, time-out and flow-control outcomes are all
	 * reported to this model under cmdID.
	 */
	protected SyncModel syncModel;
	protected int cmdID;
	protected String timeStamp;

    /**
     * <p>Creates a <code>SyncCommand</code>.
     *
     * @param        session the NE target
     * @param        command the TL1 command string
     * @param        ID the command ID
     * @param        pSyncModel the SyncModel instance
     */
	public SyncCommand(Session session, String command, int ID, SyncModel pSyncModel) {
		// The 1 and true are passed straight to InputCommand; both constructors use the same
		// values.
		super(command, session, 1, true);
		cmdID = ID;
		syncModel = pSyncModel;
	}

    /**
     * <p>Creates a <code>SyncCommand</code>.
     *
     * @param        session the NE target
     * @param        command the TL1 command string
     * @param        pSyncModel the SyncModel instance
     */
	public SyncCommand(Session session, String command, SyncModel pSyncModel) {
		// cmdID is left at its default of 0 here, so setCmdID must be called before the command
		// completes if the model tells commands apart by ID.
		super(command, session, 1, true);
		syncModel = pSyncModel;
	}

	/**
	 * Gets called when querying a resource has resulted
	 * in a non-successful response and notifies the SyncModel
	 * that this query did not complete properly
	 */
	protected void cmdFailed() {
		syncModel.syncCmdComplete(cmdID, false);
	}

	/**
	 * Gets called when querying a resource has resulted
	 * in a successful response and notifies the SyncModel
	 * that this query completed properly.
	 */
	protected void cmdSucceed() {
		syncModel.syncCmdComplete(cmdID, true);
	}

    /**
     * <p>Final parsing operations once the response has been received
     * @param complete true if we think we got the entire response
     */
	protected void finalProcessing(boolean complete) {
		// An incomplete response reports neither success nor failure here, so the model gets no
		// completion for this cmdID from this path.
		if (complete) {
			cmdSucceed();
		}
	}

	/**
	 * <p>Called when the command was flow controlled by the NE
	 */
	protected void flowControlled() {
		// Only reported when no operation owns this command; with an operation set, the model is
		// not told and cmdFailed is not called.
		if (operation == null) {
			syncModel.handleFlowControlled(
				response.getCommand());
			cmdFailed();
		}
	}

	/**
	 * <p>Called when we receive an error response from the ENE
	 */
	protected void handleError(String tid) {
		// The model is told about the error first, then the command is marked failed, in that
		// order.
		syncModel.handleError(response.getCommand(), tid);
		cmdFailed();
	}

	/**
	 * <p>Called for key,value pairs of a reference line that are not
	 * timing references (FIRST, SECOND, THIRD or FOURTH).  This method
	 * should be over-ridden by children that need those keys.
	 * @param key the key
	 * @param value the value
	 */
	protected void handleOther(String key, String value) {
	}

	/**
	 * <p>Parses the timing reference lines of the response</p>
	 */
	protected void handleReference() {
		String label          = null;

		// Consumes parsedReplies; a second call in the same parse sees no lines.
		while (parsedReplies.hasMoreElements()) {
			TL1Line line = parsedReplies.nextElement();
			StringTokenizer blockST = new StringTokenizer(line.getLineData(), ":");
			// a tmg ref line from the simulator has the format,
			// FIRST=PRI,CHNL=1,RX_STATUS=NORM,TX_STATUS=NORM,
			// RX_VALUE=STU,TX_VALUE=STU:FIRST=SEC,CHNL=2,
			// RX_STATUS=NORM,TX_STATUS=NORM,RX_VALUE=STU,
			// TX_VALUE=STU:FIRST=THIRD,CHNL=3,RX_STATUS=NORM,
			// TX_STATUS=NORM,RX_VALUE=STU,TX_VALUE=STU

			// a tmg ref line from the ENE has the format,
			// FIRST=NONE-N5,ESI TMG REF,OCH-
			// 1-1-6-36.5-P1,OCH-1-1-6-30.5-P1,2,NORM,NORM::
			// if it doesn't match the simulator, it must match this
			if (blockST.countTokens() > 2) {
				// this comes probably from the simulator
				while (blockST.hasMoreTokens()) {
					String curBlock = blockST.nextToken();
					StringTokenizer fieldST = new StringTokenizer(curBlock, ",");
					// A block with no comma and no "=" is taken as the label for the references
					// that follow it on the same line.
					if ((fieldST.countTokens() > 1) || (curBlock.indexOf("=") >= 0)) {
						// we can parse key value pairs
						while (fieldST.hasMoreTokens()) {
							String key;
							String value;
							String curField = fieldST.nextToken();
							// Every field in a key/value block must contain "="; a field without
							// one makes indexOf return -1 and substring throws.
							key = curField.substring(0, curField.indexOf("="));
							value =
								curField.substring(
									curField.indexOf("=") + 1,
									curField.length());
							// Only FIRST to FOURTH are timing references; every other key goes to
							// handleOther.
							if ((!key.equals("FIRST"))
								&& (!key.equals("SECOND"))
								&& (!key.equals("THIRD"))
								&& (!key.equals("FOURTH"))) {
								this.handleOther(key, value);
							} else {
								// this a timing reference
								if (value.startsWith(NONE.toString().toUpperCase())) {
									// no such facility
									value = NONE.getKey();
									Constant state = EMPTY;
									Constant incomingSSM = EMPTY;
									Constant provSSM = EMPTY;
									Constant currentSSM = EMPTY;
									this.handleReferenceInfo(
										label,
										key,
										value,
										state,
										currentSSM,
										provSSM,
										incomingSSM);
									break;
								} else {
									Object temp_obj = null;
									Constant state,
									currentSSM,
									incomingSSM,
									provSSM;
									// After a reference key, the next fields are read by position:
									// state first, then incoming, provisioned and current SSM. Too
									// few fields makes nextToken throw NoSuchElementException.
									String tokenString = fieldST.nextToken();
									temp_obj = SST.find(tokenString);
									if (temp_obj instanceof Constant) {
										state = (Constant) temp_obj;
									} else {
										// Values not found in the lookup table are still passed
										// on, wrapped in a new Constant, so an unknown value never
										// stops parsing.
										state = new Constant(tokenString);
									}
									// BITS sources look up SSM values with a null facility, as
									// internal timing does.
									if (value.startsWith("BITS")) {
										// BITS
										tokenString = fieldST.nextToken();
										// Incoming and current SSM are looked up in the
										// provisioning-SSM set, provisioned SSM in the plain SSM
										// set.
										temp_obj =
											syncModel
												.getSupportedSSMProv(
													SyncUtils.getOperationModeForFacility(null, syncModel))
												.find(
												tokenString);
										if (temp_obj instanceof Constant)
											incomingSSM = (Constant) temp_obj;
										else
											incomingSSM = new Constant(tokenString);
										tokenString = fieldST.nextToken();
										temp_obj =
											syncModel
												.getSupportedSSM(SyncUtils.getOperationModeForFacility(null, syncModel))
												.find(
												tokenString);
										if (temp_obj instanceof Constant)
											provSSM = (Constant) temp_obj;
										else
											provSSM = new Constant(tokenString);
										tokenString = fieldST.nextToken();
										temp_obj =
											syncModel
												.getSupportedSSMProv(
													SyncUtils.getOperationModeForFacility(null, syncModel))
												.find(
												tokenString);
										if (temp_obj instanceof Constant)
											currentSSM = (Constant) temp_obj;
										else
											currentSSM = new Constant(tokenString);
										// handle it
										this.handleReferenceInfo(label, key, value, state, currentSSM, provSSM, incomingSSM);
									} else {
										//OC??
										FacilityI fac =
											syncModel
												.getEquipmentModel()
												.getFacilityModel()
												.getFacility(
												value);
										// now use the facility to validate the value
										if (fac != null) {
											// this is an OC
											tokenString = fieldST.nextToken();
											temp_obj = syncModel.getSupportedSSMProv(SyncUtils.getOperationModeForFacility(fac, syncModel)).find(tokenString);
											if (temp_obj instanceof Constant)
												incomingSSM = (Constant) temp_obj;
											else
												incomingSSM = new Constant(tokenString);
											tokenString = fieldST.nextToken();
											temp_obj =
												syncModel
													.getSupportedSSM(SyncUtils.getOperationModeForFacility(fac, syncModel))
													.find(
													tokenString);
											if (temp_obj instanceof Constant)
												provSSM = (Constant) temp_obj;
											else
												provSSM = new Constant(tokenString);
											tokenString = fieldST.nextToken();
											temp_obj =
												syncModel
													.getSupportedSSMProv(
														SyncUtils.getOperationModeForFacility(fac, syncModel))
													.find(
													tokenString);
											if (temp_obj instanceof Constant)
												currentSSM = (Constant) temp_obj;
											else
												currentSSM = new Constant(tokenString);
										} else {
											// this is an internal timing
											tokenString = fieldST.nextToken();
											temp_obj = syncModel.getSupportedSSMProv(SyncUtils.getOperationModeForFacility(null, syncModel)).find(tokenString);
											if (temp_obj instanceof Constant)
												incomingSSM = (Constant) temp_obj;
											else
												incomingSSM = new Constant(tokenString);
											tokenString = fieldST.nextToken();
											temp_obj = syncModel.getSupportedSSM(SyncUtils.getOperationModeForFacility(null, syncModel)).find(tokenString);
											if (temp_obj instanceof Constant)
												provSSM = (Constant) temp_obj;
											else
												provSSM = new Constant(tokenString);
											tokenString = fieldST.nextToken();
											temp_obj =
												syncModel
													.getSupportedSSMProv(SyncUtils.getOperationModeForFacility(null, syncModel))
													.find(
													tokenString);
											if (temp_obj instanceof Constant)
												currentSSM = (Constant) temp_obj;
											else
												currentSSM = new Constant(tokenString);
										}
										// handle it
										this.handleReferenceInfo(label, key, value, state, currentSSM, provSSM, incomingSSM);
									}
								}
							}
						}
					} else {
						// The label is kept across blocks and lines until another label block
						// replaces it.
						label = curBlock;
					}
				}
			} else {
				// this pulls the first portion and takes out FIELD
				// parameter
				// other parameters will be dealt with later
				if (line.hasMoreNameItems()) {
					// Positional layout: only the first name item is read; state and the three SSM
					// values come from item group 1, positions 0 to 3.
					TL1Token token = line.getNextNameItem();
					String key = token.key;
					if ((key.equals("FIRST"))
						|| (key.equals("SECOND"))
						|| (key.equals("THIRD"))
						|| (key.equals("FOURTH"))) {
						Object temp_obj = null;
						Constant state, currentSSM, incomingSSM, provSSM;
						String tmgRefSource = token.value;
						if (tmgRefSource.startsWith(NONE.toString().toUpperCase()))
							{
							// no such facility
							tmgRefSource = NONE.toString();
							state = EMPTY;
							incomingSSM = EMPTY;
							provSSM = EMPTY;
							currentSSM = EMPTY;
						} else {
							String tokenString = line.getItem(1, 0);
							temp_obj = SST.find(tokenString);
							if (temp_obj instanceof Constant){
								state = (Constant) temp_obj;
							}
							else
								state = new Constant(tokenString);
							tokenString = line.getItem(1, 1);
							// In this layout SSM lookups always use a null facility.
							temp_obj = syncModel.getSupportedSSMProv(null).find(tokenString);
							if (temp_obj instanceof Constant){
								incomingSSM = (Constant) temp_obj;
							}
							else{
								incomingSSM = new Constant(tokenString);
							}
							tokenString = line.getItem(1, 2);
							temp_obj = syncModel.getSupportedSSM(null).find(tokenString);
							if (temp_obj instanceof Constant)
								provSSM = (Constant) temp_obj;
							else
								provSSM = new Constant(tokenString);
							tokenString = line.getItem(1, 3);
							temp_obj = syncModel.getSupportedSSMProv(null).find(tokenString);
							if (temp_obj instanceof Constant)
								currentSSM = (Constant) temp_obj;
							else
								currentSSM = new Constant(tokenString);
						}
						this.handleReferenceInfo(label, key, tmgRefSource, state, currentSSM, provSSM, incomingSSM);
					} else {
						this.handleOther(key, token.value);
					}
				}
			}
		}
	}
	/**
	 * Callback from handleReference after it has identified a particular line
	 * as being a label followed by a timing reference of the format:

	 * OC48LABELFOROC48-1-1-5-2,FIRST=PRI,CHNL=1,RX_STATUS=NORM,TX_STATUS=NORM,RX_VALUE=STU,TX_VALUE=STU:FIRST=SEC,CHNL=1,
	 * RX_STATUS=NORM,TX_STATUS=NORM,RX_VALUE=STU,TX_VALUE=STU:FIRST=THIRD,CHNL=1,RX_STATUS=NORM,TX_STATUS=NORM,RX_VALUE=STU,TX_VALUE=STU

	 * To receive such callback, the implementing children must override this method

	 * @param label The label or description of the timing facility
	 * @param tmgType The tmg type (FIRST, SECOND... etc)
	 * @param source the source
	 * @param state the state
	 * @param currentSSM is the current synchronization quality for the incoming timing
	 * @param provSSM is the provisioned ssm for the incoming timing
	 * @param incomingSSM the incoming ssm
	 */
	protected void handleReferenceInfo(String label, String tmgType, String source, Constant state, Constant currentSSM, Constant provSSM, Constant incomingSSM) {
	}

	/**
	 * <p>Handles the response depending on which command was made</p>
	 */
	protected void handleResponse() {
	}

	/**
	 * <p>Called when it never received a response from the ENE</p>
	 */
	protected void handleTimeOut() {
		if (operation == null) {
			syncModel.handleTimeOut(
				response.getCommand());
			cmdFailed();
		}
	}

	/**
	 * <p>Used to extract the time stamp from the TL1 message, if possible
	 */
	protected void initialProcessing() {
		// The class name is compared as a string, so a subclass of RetrieveAll does not match and
		// gets no timestamp.
		if ((operation != null)
			&& (operation.getClass().getName().equals(
				"com.jalnovel.optical.viking.synchronization.RetrieveAll"))) {
			((RetrieveAll) operation).setLastUpdateTimeStamp(response.getDateAndTime());
		}
	}

	/**
	 * Parses the message
	 */
	protected void parse() {
		// Order matters: the timestamp is stored before the response is handled, and success is
		// reported last.
		this.initialProcessing();
		this.handleResponse();
		this.finalProcessing(response.isComplete());
	}

    /**
     * <p>Called to set the new BLK6 parameters for setting synchronization data for ENE
     * @param changedData the changed data
     */
	protected void setBlk6Parameters(Hashtable changedData) {
		if (changedData.size() != 0) {
			Enumeration anEnum = changedData.keys();

			while (anEnum.hasMoreElements()) {
				String key = (String) anEnum.nextElement();
				Object value = changedData.get(key);
				// A non-Constant value is sent as an empty string.
				String theValue = "";
				if ((value) instanceof Constant)
					theValue = ((Constant) value).getKey();
				// A reference set to NONE is sent as "NONE-" followed by the selected shelf ID,
				// for example NONE-2 when shelf 2 is selected.
				if (((key.equals("FIRST"))
					|| (key.equals("SECOND"))
					|| (key.equals("THIRD"))
					|| (key.equals("FOURTH")))
					&& (theValue.equalsIgnoreCase("NONE"))) {
					StringBuilder sb = new StringBuilder();
				    sb.append(theValue);
				    sb.append("-");
				    sb.append(syncModel.getSelectedShelfId());
				    theValue = sb.toString();
				}
				// All changed values go into parameter block 6, in the Hashtable's unspecified key
				// order.
				setParameter(6, key, theValue);
			}
		}
	}

	/**
	 * <p>Set the command ID
	 * @param pID the command ID
	 */
	protected void setCmdID(int pID) {
		cmdID = pID;
	}

}
