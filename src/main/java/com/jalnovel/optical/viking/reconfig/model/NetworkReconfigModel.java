/*
 * Holds, for one network element and one shelf, a map of command definitions and a map of
 * retrieved responses, both keyed by command string, and hands persistence to a storage object
 * that owns a DOM. Retrievals and sends are built as ReconfigTL1Operation objects that get this
 * model as both listener and model. They are executed singly or grouped under a
 * ReconfigMultipleOperation. Saving follows a fixed order: in-memory responses are copied into the
 * DOM, then the DOM is written to the per-tool XML path that initialize computes. Clearing removes
 * entries from the DOM by tid and shelf, then writes the file.
 */
package com.jalnovel.optical.viking.reconfig.model;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.tnui.protocol.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import net.jcip.annotations.ThreadSafe;

import org.w3c.dom.NodeList;

/**
 * Manages the data that is needed for Reconfigure in a Network mode.
 * In this mode we will retrieve data from the network element and hold
 * that data, store it to files and also clear it.
 */
@ThreadSafe
public class NetworkReconfigModel extends CommonModel<ReconfigDataI, Viking, CommonModelChanged, NetworkReconfigModel> implements
		NetworkReconfigModelI {

	/**
	 * Resource path used by initializeDom to seed the DOM from a template, unlike
	 * initializeDomToSavedData, which reloads the per-user saved file.
	 */
	public static final String networkDataStorageXmlFile = "viking/reconfig/xml/networkStorageTemplate.xml";

	/**
	 * Set only by the session constructor; the session-less constructor leaves it null, and that
	 * null is what every operation built here receives.
	 */
	private Session curSession;

	// For the network mode we only manage one shelf, the shelf currently
	// associated
	private String xmlFileNameOut;
	/**
	 * Together with shelfID, selects the shelf element in the DOM for every add and clear call
	 * made through storage.
	 */
	private String tid;
	private String toolID;
	private int shelfID;
	private HashMap<String, TL1Cmd> cmds;
	private HashMap<String, TL1Response> responses;
	private ReconfigNetworkStorageI storage;

	/**
	 * Constructor
	 * @param session The current Viking session
	 * @param tool The applet name
	 * @param storage Data storage interface for gathering data
	 */
	public NetworkReconfigModel(Session session, String tool,
			ReconfigNetworkStorageI storage) {
		super((Viking) session);
		this.tid = "DefaultTid";
		// Placeholder that the shelf model lookup below replaces; only the session-less
		// constructor keeps 255.
		this.shelfID = 255;

		// The session must be a Viking, as must the one passed to super above; any other Session
		// type fails with a ClassCastException.
		ShelfModel shelfModel = (ShelfModel) ((Viking) session).getShelfModel();
		shelfID = shelfModel.getShelfModel().getShelfNumber();
		curSession = session;
		this.storage = storage;
		tid = ((Viking) session).getTID().toString();
		// initialize creates the cmds and responses maps, so no other method may touch them before
		// this call.
		initialize(tool);
	}
	/**
	 * Constructor, session not provided
	 * @param tool The applet name
	 * @param storage Data storage interface for gathering data
	 */
	public NetworkReconfigModel(String tool, ReconfigNetworkStorageI storage) {
		// The implicit no-argument super constructor runs here, and curSession stays null.
		tid = "DefaultTid";
		shelfID = 255;
		this.storage = storage;
		initialize(tool);
	}	
	/**
	 * Initialization
	 * @param tool The applet name
	 */
	private void initialize(String tool) {
		toolID = tool;
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		// Ensures a trailing separator before concatenation: "/home/u/cfg" becomes "/home/u/cfg/"
		// rather than yielding "/home/u/cfgRECONFIG".
		if (!userConfigDir.endsWith(File.separator)) {
			userConfigDir += File.separator;
		}
		// For tool "ABC" this gives <config>/RECONFIG/ABC/Data, so each tool keeps its own saved
		// data.
		String directoryName = userConfigDir + "RECONFIG" + File.separator
				+ tool + File.separator + "Data";
		File tempFile = new File(directoryName);
		// Creates any missing parent directories; if they already exist this does nothing, and the
		// boolean result is not checked.
		tempFile.mkdirs();
		String fileName = "reconfigNetworkData.xml";
		xmlFileNameOut = directoryName + File.separator + fileName;

		cmds = new HashMap<String, TL1Cmd>();
		responses = new HashMap<String, TL1Response>();
	}

	public Collection<ReconfigDataI> getData() {
		return null;
	}

	/**
	 * @{inheritDoc}
	 */
	public Object getCurSession() {
		return curSession;
	}

	/**
	 * @{inheritDoc}
	 */
	public String getTid() {
		return tid;
	}

	/**
	 * @{inheritDoc}
	 */
	public int getShelfId() {
		return shelfID;
	}

	/**
	 * Returns the tool id
	 * 
	 * @return The tool id
	 */
	public String getToolID() {
		return toolID;
	}

	/**
	 * @{inheritDoc}
	 */
	public HashMap<String, TL1Cmd> getCmds() {
		return cmds;
	}

	/**
	 * @{inheritDoc}
	 */
	public HashMap<String, TL1Response> getResponses() {
		return responses;
	}

	/**
	 * @{inheritDoc}
	 */
	public ReconfigNetworkStorageI getStorage() {
		return storage;
	}

	/**
	 * @{inheritDoc}
	 */
	public void writeModelToFile() {
		// Responses are pushed into the DOM first so that the written file reflects the current
		// in-memory responses, not just what the DOM held before.
		addAllResponsesToDom();
		storage.writeDomToFile(xmlFileNameOut);
	}

	/**
	 * @{inheritDoc}
	 */
	public void writeDomToFile() {
		storage.writeDomToFile(xmlFileNameOut);
	}

	/**
	 * @{inheritDoc}
	 */
	public void writeDomToFile(String fileName) {
		storage.writeDomToFile(fileName);
	}

	/**
	 * @{inheritDoc}
	 */
	public void initializeDomToSavedData() {
		storage.initNetworkStorageFileLocal(xmlFileNameOut);
	}

	/**
	 * @{inheritDoc}
	 */
	public void initializeDom() {
		storage.initNetworkStorageFileLocalResource(networkDataStorageXmlFile);
	}

	/**
	 * @{inheritDoc}
	 */
	public void clearModelData(ReconfigNetworkStorageI storage) {
		// The storage is replaced before clearing, and the maps are cleared in place, so
		// references returned earlier by getCmds or getResponses see the emptied maps.
		this.storage = storage;
		cmds.clear();
		responses.clear();
	}

	/**
	 * @{inheritDoc}
	 */
	public void clearCmdSet(HashMap<String, TL1Cmd> cmdSet) {
		// All responses are removed from the DOM first, so the file is written once rather than
		// once per command.
		clearCmdSetFromDom(cmdSet);
		storage.writeDomToFile(xmlFileNameOut);
	}

	/**
	 * @{inheritDoc}
	 */
	public void clearCmdSetFromDom(HashMap<String, TL1Cmd> cmdSet) {
		for (Map.Entry<String, TL1Cmd> cmd : cmdSet.entrySet()) {
			// Only the map values are used; the keys play no part in what is cleared.
			storage.clearResponseFromDom(tid, shelfID, cmd.getValue());
		}
	}

	/**
	 * @{inheritDoc}
	 */
	public void clearCmd(TL1Cmd tl1Cmd) {
		clearCmdFromDom(tl1Cmd);
		storage.writeDomToFile(xmlFileNameOut);
	}

	/**
	 * @{inheritDoc}
	 */
	public void clearCmdFromDom(TL1Cmd tl1Cmd) {
		storage.clearResponseFromDom(tid, shelfID, tl1Cmd);
	}

	/**
	 * @{inheritDoc}
	 */
	public void sendCmdSet(HashMap<String, ReconfigTL1Operation> opSet) {
		// The order of the grouped operations follows HashMap iteration order, which is
		// unspecified; the literal method name serves as the tag.
		ReconfigMultipleOperation multiOp = new ReconfigMultipleOperation(
				curSession, "sendCmdSet");
		multiOp.setModel(this);
		for (Map.Entry<String, ReconfigTL1Operation> op : opSet.entrySet()) {
			multiOp.addOperation(op.getValue());
		}
		multiOp.add(this);
		multiOp.execute();
	}

	/**
	 * @{inheritDoc}
	 */
	public void sendCmdSet(HashMap<String, ReconfigTL1Operation> opSet,
			String userTag) {
		ReconfigMultipleOperation multiOp = new ReconfigMultipleOperation(
				curSession, userTag);
		multiOp.setModel(this);
		for (Map.Entry<String, ReconfigTL1Operation> op : opSet.entrySet()) {
			multiOp.addOperation(op.getValue());
		}
		multiOp.add(this);
		multiOp.execute();
	}

	/**
	 * @{inheritDoc}
	 */
	public void retrieveCmdSet(HashMap<String, TL1Cmd> cmdSet) {
		ReconfigMultipleOperation multiOp = new ReconfigMultipleOperation(
				curSession, "retrieveCmdSet");
		multiOp.setModel(this);
		for (Map.Entry<String, TL1Cmd> cmd : cmdSet.entrySet()) {
			// Each command becomes an unexecuted retrieve operation; only the multi-operation is
			// executed.
			multiOp.addOperation(getRetrieveOp(cmd.getValue()));
		}
		multiOp.add(this);
		multiOp.execute();
	}

	/**
	 * @{inheritDoc}
	 */
	public void retrieveCmdSet(HashMap<String, TL1Cmd> cmdSet, String userTag) {
		ReconfigMultipleOperation multiOp = new ReconfigMultipleOperation(
				curSession, userTag);
		multiOp.setModel(this);
		for (Map.Entry<String, TL1Cmd> cmd : cmdSet.entrySet()) {
			multiOp.addOperation(getRetrieveOp(cmd.getValue()));
		}
		multiOp.add(this);
		multiOp.execute();
	}

	/**
	 * @{inheritDoc}
	 */
	public void retrieveAll() {
		// Unlike retrieveCmdSet, each command is retrieved as its own operation, executed
		// immediately rather than grouped.
		for (Map.Entry<String, TL1Cmd> cmd : cmds.entrySet()) {
			retrieve(cmd.getValue());
		}
	}

	/**
	 * @{inheritDoc}
	 */
	public void retrieve(TL1Cmd cmd) {
		ReconfigTL1Operation op = new ReconfigTL1Operation(this, cmd);
		op.setCommand(cmd.cmdStr);
		op.add(this);
		op.setModel(this);
		// Uses an AID range when both fromaid and tomaid are set, otherwise a single aid if
		// present, otherwise no AID at all.
		if (cmd.fromaid != null && cmd.tomaid != null)
			op.setAID(cmd.fromaid, cmd.tomaid);
		else if (cmd.aid != null)
			op.setAID(cmd.aid);
		op.execute();
	}

	/**
	 * @{inheritDoc}
	 */
	public ReconfigTL1Operation getRetrieveOp(TL1Cmd cmd) {
		ReconfigTL1Operation op = new ReconfigTL1Operation(this, cmd);
		op.setCommand(cmd.cmdStr);
		op.add(this);
		op.setModel(this);
		if (cmd.fromaid != null && cmd.tomaid != null)
			op.setAID(cmd.fromaid, cmd.tomaid);
		else if (cmd.aid != null)
			op.setAID(cmd.aid);
		return op;
	}

	/**
	 * @{inheritDoc}
	 */
	public void sendCommand(TL1Cmd cmd, TL1ResponseLine line) {
		// Holds at most a from and a to AID, so block2_input must have no more than two entries or
		// the loop below throws ArrayIndexOutOfBoundsException.
		String[] aid = new String[2];

		ReconfigTL1Operation op = new ReconfigTL1Operation(this, cmd);
		op.add(this);
		op.setModel(this);
		op.setCommand(cmd.cmdStr);

		// First get any AID information
		for (int pos = 0; pos < cmd.block2_input.length; pos++) {
			// Each name in block2_input is looked up in the response line; the first value becomes
			// the single or from AID, the second the to AID.
			aid[pos] = line.getParm(cmd.block2_input[pos]);
		}

		if (aid[0] != null && aid[1] != null)
			op.setAID(aid[0], aid[1]);
		else if (aid[0] != null)
			op.setAID(aid[0]);

		for (int pos = 0; pos < cmd.block5_input.length; pos++) {
			// Block 5 parameters are positional: block5_input {"A","B"} sets positions 0 and 1
			// from the line's A and B values, whereas block 6 parameters are keyed by their own
			// names.
			op.setParameter(5, pos, line.getParm(cmd.block5_input[pos]));
		}
		for (int pos = 0; pos < cmd.block6_input.length; pos++) {
			op.setParameter(6, cmd.block6_input[pos], line
					.getParm(cmd.block6_input[pos]));
		}

		op.execute();
	}

	/**
	 * @{inheritDoc}
	 */
	public ReconfigTL1Operation getSendOperation(TL1Cmd cmd, TL1ResponseLine line) {
		// Builds the same operation as sendCommand but returns it unexecuted, so
		// sendCommandResponseList can group one per line.
		String[] aid = new String[2];

		ReconfigTL1Operation op = new ReconfigTL1Operation(this, cmd);
		op.add(this);
		op.setModel(this);
		op.setCommand(cmd.cmdStr);

		// First get any AID information
		for (int pos = 0; pos < cmd.block2_input.length; pos++) {
			aid[pos] = line.getParm(cmd.block2_input[pos]);
		}

		if (aid[0] != null && aid[1] != null)
			op.setAID(aid[0], aid[1]);
		else if (aid[0] != null)
			op.setAID(aid[0]);

		for (int pos = 0; pos < cmd.block5_input.length; pos++) {
			op.setParameter(5, pos, line.getParm(cmd.block5_input[pos]));
		}
		for (int pos = 0; pos < cmd.block6_input.length; pos++) {
			op.setParameter(6, cmd.block6_input[pos], line
					.getParm(cmd.block6_input[pos]));
		}

		return op;
	}

	/**
	 * @{inheritDoc}
	 */
	public void sendCommandResponseList(TL1Cmd cmd, TL1Response response) {
		// Null command or response sends nothing and executes no operation.
		if (response == null || cmd == null)
			return;

		ReconfigMultipleOperation multiOp = new ReconfigMultipleOperation(
				curSession, cmd.cmdStr);
		multiOp.setModel(this);
		// One send operation per response line, each line supplying its own AID and parameter
		// values for the same command.
		for (Iterator<TL1ResponseLine> itr = response.lines.iterator(); itr
				.hasNext();) {
			multiOp.addOperation(getSendOperation(cmd, itr.next()));
		}
		multiOp.add(this);
		multiOp.execute();
	}

	/**
	 * Sends all commands included in the response to the network as a
	 * multiple operation tagged with the given user tag
	 * 
	 * @param cmd Nominal command used with each response
	 * @param response Response data used to generate the commands
	 * @param userTag User tag for later reference
	 */
	public void sendCommandResponseList(TL1Cmd cmd, TL1Response response, String userTag) {
		if (response == null || cmd == null)
			return;

		ReconfigMultipleOperation multiOp = new ReconfigMultipleOperation(
				curSession, userTag);
		multiOp.setModel(this);
		for (Iterator<TL1ResponseLine> itr = response.lines.iterator(); itr
				.hasNext();) {
			multiOp.addOperation(getSendOperation(cmd, itr.next()));
		}
		multiOp.add(this);
		multiOp.execute();
	}

	/**
	 * @{inheritDoc}
	 */
	public TL1Response getResponse(String cmd) {
		return responses.get(cmd);
	}

	/**
	 * @{inheritDoc}
	 */
	public void deleteResponseFromModel(TL1Cmd cmd) {
		if (cmd == null)
			return;

		// Removes by cmdStr, the same key addResponseToModel stores under via response.getCmd().
		responses.remove(cmd.cmdStr);
	}

	/**
	 * @{inheritDoc}
	 */
	public void addResponseToModel(TL1Response response) {
		if (response == null)
			return;

		// A later response for the same command replaces the earlier one.
		responses.put(response.getCmd(), response);
	}

	/**
	 * @{inheritDoc}
	 */
	public void deleteResponseFromDom(TL1Cmd cmd) {
		if (cmd == null)
			return;

		storage.clearResponseFromDom(tid, shelfID, cmd);
	}

	/**
	 * @{inheritDoc}
	 */
	public void addResponseToDom(TL1Cmd cmd) {
		if (cmd == null)
			return;

		// Looks up the held response by command string; if none is held, the DOM is left
		// unchanged.
		TL1Response res = responses.get(cmd.cmdStr);
		if (res != null)
			storage.addResponseToShelfElement(tid, shelfID, res, cmd);
	}

	/**
	 * @{inheritDoc}
	 */
	public void addResponseToDom(TL1Response response, TL1Cmd cmd) {
		if (response == null || cmd == null)
			return;

		storage.addResponseToShelfElement(tid, shelfID, response, cmd);
	}

	/**
	 * @{inheritDoc}
	 */
	public void addAllResponsesToDom() {
		for (Map.Entry<String, TL1Response> response : responses.entrySet()) {
			// Responses whose command is not in cmds are skipped, because storage needs the
			// matching TL1Cmd to place them.
			if (cmds.get(response.getValue().getCmd()) != null)
				storage.addResponseToShelfElement(tid, shelfID, response
						.getValue(), cmds.get(response.getValue().getCmd()));
		}
	}

	/**
	 * @{inheritDoc}
	 */
	public ArrayList<String> getFields(String tid, int shelfID, String cmd,
			String field) {
		// The tid and shelfID parameters shadow the fields, so the lookup uses the caller's values
		// rather than the model's current shelf.
		NodeList fieldNodes = storage.getFields(tid, shelfID, cmd, field);
		ArrayList<String> fieldArray = new ArrayList<String>();
		for (int Counter = 0; Counter < fieldNodes.getLength(); Counter++) {
			// getNodeValue gives the value of text and attribute nodes but null for element nodes,
			// so the list may contain nulls depending on what storage returns.
			fieldArray.add(fieldNodes.item(Counter).getNodeValue());
		}
		return fieldArray;
	}

	/**
	 * @{inheritDoc}
	 */
	public ArrayList getFields(String cmd, String field) {
		return null;
	}
	/**
	 * inherits doc
	 */
	@Override
	public void operationCompleted(Operation operation, Object obj) {

		// Only delegates to the inherited handler; nothing here updates the maps or the DOM.
		super.operationCompleted(operation, obj);

	}

	/**
	 * @{inheritDoc}
	 */
	public void clearAllCommandListeners() {
		commandListenerList.clear();
	}

	/**
	 * @{inheritDoc}
	 */
	public void addCommandListener(Class operationClass,
			CommandListenerI listener) {
		// Locking the listener map makes the check-then-create of a class's Vector atomic, so
		// concurrent adds cannot create two lists for the same class.
		synchronized (commandListenerList) {
			// Both operands must be non-null; otherwise the call silently registers nothing.
			if ((operationClass != null) & (listener != null)) {
				Vector<CommandListenerI> aList = commandListenerList
						.get(operationClass);
				if (aList == null) {
					aList = new Vector<CommandListenerI>();
					commandListenerList.put(operationClass, aList);
				}

				// A listener already registered for this class is not added again.
				if (aList.contains(listener))
					return;
				aList.add(listener);
			}
		}
	}
}
