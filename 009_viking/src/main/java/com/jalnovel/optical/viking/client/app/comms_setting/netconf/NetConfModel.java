package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class NetConfModel extends CommonCommsTableModel implements
	ReportListener {

    private static final long serialVersionUID = 1L;

    /**
     * Time the TL1 data retrieve completed.
     * 
     */
    private Date date = null;
    /**
     * Retrieved TL1 netconf data
     * 
     */
    private Map<String, NetConfData> tl1DataMap = new HashMap<String, NetConfData>();

    /**
     * COMMANDCD information block
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;
    /**
     * AID information block
     */
    private final int DBCHG_AID_BLOCK = 2;

    /**
     * SPECIFIC PART information block
     */
    private final int DBCHG_SPECIFIC_BLOCK = 4;

    /**
     * List of netconf listeners
     */
    private List<DataChangeListenerI> listenersList = new ArrayList<DataChangeListenerI>();

    private static final String REPT_DBCHG = "REPT DBCHG";

    /**
     * Costructor
     * 
     * @param viking
     * 
     */
    public NetConfModel(Viking viking) {
	super(viking);
	// Subscribes this model to REPT DBCHG autonomous reports for this network element as soon as
	// it is built.
	registerChanges(true);
    }

    /**
     * Set TL1 retrieve compete time.
     */
    public void setRetrieveTime(Date completeTime) {
	date = completeTime;
    }

    /**
     * Get TL1 retrieve compete time.
     */
    public Date getDate() {
	return date;
    }

    /**
     * Netconf enable /disable Status from TL1 retrieve, keyed by shelf AID.
     * 
     * @param data
     */
    public void updateTL1Data(Map<String, NetConfData> data) {
	// Merges into the existing map. Entries for shelves missing from data are kept, not removed.
	tl1DataMap.putAll(data);
    }

    /**
     * Get shelf netconf state for given shelf AID.
     * 
     * @param shelfId
     * @return netconf state
     */
    public NETCONF_STATE_DATA getState(String shelfId) {
	// Throws NullPointerException if the shelf AID was never loaded through updateTL1Data.
	return tl1DataMap.get(shelfId).getValue();
    }

    /**
     * register REPT DBCHG for event model
     */
    private void registerChanges(boolean register) {
	registerForEvents(REPT_DBCHG, register);
    }

    /**
     * register listener call method in Tl1Engine
     * 
     * @param eventCode
     * @param reg
     *            to register
     */
    private void registerForEvents(String eventCode, boolean reg) {
	// With no viking or no event code, nothing is registered and received() is never called.
	if ((eventCode != null) && (viking != null)) {
	    TL1Identifier tid = (TL1Identifier) viking.getIdentifier();
	    String tidString = tid.getTID();
	    // Tl1 registration layer
	    TL1Engine tl1Engine = (TL1Engine) viking.getPath()
		    .getLanguageEngine();
	    if (reg)
		tl1Engine.register(eventCode, tidString, this);
	    else
		tl1Engine.deregister(eventCode, tidString, this);
	}
    }

    /**
     * Tl1 received response to either input or output message
     */
    @Override
    public void received(Report report) {

	if (report != null) {
	    String outputCode = report.getOutputCode();
	    // Only REPT DBCHG reports are handled. Every other output code is ignored.
	    if (REPT_DBCHG.equals(outputCode)) {
		receivedReptDbchg(report);
	    }
	}
    }

    /***
     * event arrive on REPT DBCHG
     * 
     * @param report
     */
    private void receivedReptDbchg(Report report) {
	// Step 1 parse report
	TL1Line tl1Line = null;
	// The report header has already been parsed out when the report
	// object was created, so only the report body is parsed here.
	// Each report line is represented by a TL1Line object; step through
	// the lines with TL1Parser.nextElement() and extract data from
	// items/params with the TL1Line.get .... methods

	TL1Parser parser = new TL1Parser(report);
	// step through the report line by line.
	while (parser.hasMoreElements()) {
	    tl1Line = parser.nextElement();
	    // PRIORITY name extracted from block 0
	    String eventPriority = tl1Line.getNamedItemValueFromBlock(
		    "PRIORITY", 0);
	    // One line whose priority is not GEN_TL1_CMD stops all processing of the report, including
	    // any lines after it.
	    if (!"GEN_TL1_CMD".equals(eventPriority)) {
		return;
	    }
	    // event code extracted from block 1(referenced from 0)
	    String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
	    // Listeners are notified once per ED-NETCONF line, even when parseAndUpdate changed
	    // nothing.
	    if ("ED-NETCONF".equalsIgnoreCase(eventCommandCode)) {
		// Step 2 update the model and notify the listeners
		parseAndUpdate(tl1Line);
		fireChanged();
	    }
	}
    }

    /**
     * Parse the line and update the model data
     * 
     * @param tl1Line
     */
    private void parseAndUpdate(TL1Line tl1Line) {

	// The line needs more than DBCHG_SPECIFIC_BLOCK (4) blocks before the AID and parameter blocks
	// are read. Shorter lines are skipped.
	if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
	    String shelfAID = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
	    String tl1Value = tl1Line
		    .getNamedItemValue(NETCONF_STATE_DATA.getTl1ParamName());
	    NETCONF_STATE_DATA Value = NETCONF_STATE_DATA.getInstance(tl1Value);
	    if (shelfAID != null) {
		// Only shelves already present from a retrieve are updated. An unknown AID or an
		// unrecognised value is dropped and never added.
		NetConfData netConfData = tl1DataMap.get(shelfAID);
		if (netConfData != null && Value != null)
		    netConfData.setStateValue(Value);
	    }
	}
    }

    /**
     * Add data listener to List
     */
    public void addDataChangeLister(DataChangeListenerI dcListner) {

	// Ignores duplicates, so a listener registered twice still gets one update per change.
	if (!listenersList.contains(dcListner)) {
	    listenersList.add(dcListner);
	}
    }

    /**
     * Remove given listener from list
     * 
     * @param dcListner
     */
    public void removeDataChangeLister(DataChangeListenerI dcListner) {

	if (listenersList.contains(dcListner)) {
	    listenersList.remove(dcListner);
	}
    }

    /***
     * update all listeners
     */
    private void fireChanged() {
	// Listeners run in registration order on the thread that delivers the report.
	for (DataChangeListenerI listener : listenersList) {
	    listener.update();
	}
    }

    @Override
    protected void parseLine(String eventCommandCode, TL1Line line) {

    }

    @Override
    public void clean() {
	// Clears the listeners too, so views must register again after clean.
	tl1DataMap.clear();
	listenersList.clear();
	date = null;

    }

    @Override
    public Object getValue(int row, int column) {
	return null;
    }

}
