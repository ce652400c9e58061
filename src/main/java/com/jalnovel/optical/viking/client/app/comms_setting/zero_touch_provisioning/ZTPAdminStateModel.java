package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class monitors REPT^DBCHG events for ZTP admin state changes and holds
 * the ZTP admin state data per shelf.
 */
public class ZTPAdminStateModel extends CommonCommsTableModel implements
		ReportListener, DCNServerResource {

	/**
	 * Keyed by shelf AID; entries arrive only through updateTL1Data, and DBCHG events update only
	 * shelves already present here.
	 */
	private Map<String, ZTPAdminStateInfoData> tl1DataMap = new HashMap();

	/*
	 * DBCHG Event PAR Block information related constants
	 */
	private final int DBCHG_COMMANDCODE_BLOCK = 1;
	/**
	 * Block indexes within a DBCHG line; the command-code block index minus one gives the block
	 * holding PRIORITY.
	 */
	private final int DBCHG_AID_BLOCK = 2;
	private final int DBCHG_SPECIFIC_BLOCK = 4;
	
	private List<DataChangeListenerI> listenrsList = new ArrayList<DataChangeListenerI>();

	/**
	 * Constructor receives Viking Object.
	 * 
	 */
	public ZTPAdminStateModel(Viking viking) {

		// Registration happens at construction, so events can arrive before updateTL1Data has
		// loaded any shelf.
		super(viking);
		// listen for REPT DBCHG events
		registerChanges(true);

	}

	/**
	 * Return the value of the requested column for the given row
	 * 
	 * @param row
	 *            The row being addressed.
	 * @param column
	 *            The column being addressed
	 * @return The value of the requested column.
	 */
	@Override
	public Object getValue(int row, int column) {
		return null;
	}

	/**
	 * Updates tl1 map with corresponding object
	 * 
	 * @param dataList
	 */
	public void updateTL1Data(Map<String, ZTPAdminStateInfoData> dataList) {
		tl1DataMap.putAll(dataList);
	}

	/**
	 * Returns ZTP Admin State value
	 * 
	 * @param shelfId
	 * @see ZTPAdminStateInfoData#getZTPAdminStateValue()
	 * @return ZTPAdminStateData
	 */
	public ZTPAdminStateData getZTPAdminStateStatus(String shelfId) {
		// Throws NullPointerException for a shelf that was never loaded into the map.
		return tl1DataMap.get(shelfId)
				.getZTPAdminStateValue();
	}

	/**
	 * This method will register/de-register for REPT^DBCHG event
	 * 
	 * @param register
	 */
	private void registerChanges(boolean register) {
		registerForEvents("REPT DBCHG",
				register);
	}

	/**
	 * This method will construct event identifier and registers/de-register
	 * events with the TL1 engine
	 * 
	 * @param eventCode
	 * @param register
	 */
	private void registerForEvents(String eventCode, boolean register) {
		// Without a Viking object or event code nothing is registered and no DBCHG updates will be
		// seen.
		if ((eventCode != null) && (viking != null)) {

			TL1Identifier tid = (TL1Identifier) (viking.getIdentifier());
			String tidString = tid.getTID();

			// Register for event
			TL1Engine tl1Engine = (TL1Engine) viking.getPath()
					.getLanguageEngine();

			if (register) {
				tl1Engine.register(eventCode, tidString, this);
			} else {
				tl1Engine.deregister(eventCode, tidString, this);
			}

		}

	}

	/**
	 * Not used by this model; events are handled in received(Report).
	 * 
	 * @param outputCode
	 *            The output code to parse for.
	 * @param line
	 *            The tl1Line to parse.
	 */
	protected void parseLine(String outputCode, TL1Line line) {

	}

	/**
	 * This method is called when a REPT^DBCHG event is received
	 */
	public void received(Report report) {
		if (report != null) {
			String outputCode = report.getOutputCode();
			if ("REPT DBCHG".equals(outputCode)) {
				receivedReptDbchg(report);
			}
		}
	}

	/**
	 * This method will parse and filter the received REPT^DBCHG event and
	 * update the specific shelf for GEN_TL1_CMD priority and SET-ZTP command
	 * code in the event.
	 * 
	 * @param report
	 */
	private void receivedReptDbchg(Report report) {
		TL1Line tl1Line = null;
		TL1Parser parser = new TL1Parser(report);
		while (parser.hasMoreElements()) {
			tl1Line = parser.nextElement();
			String eventPriority = tl1Line.getNamedItemValueFromBlock(
					"PRIORITY", DBCHG_COMMANDCODE_BLOCK - 1);

			// Stops the whole report at the first line with another priority; lines after it are
			// never examined.
			if (!"GEN_TL1_CMD".equals(eventPriority)) {
				return; // Need not to process for other event priorities
			}

			String eventCommandCode = tl1Line
					.getBlock(DBCHG_COMMANDCODE_BLOCK);

			// SET-ZTP: update the tl1Map
			if ("SET-ZTP".equalsIgnoreCase(eventCommandCode)) {
				// Listeners are notified even when parseAndUpdate changed nothing, such as an
				// unknown shelf or unrecognized state.
				parseAndUpdate(tl1Line);
				// DBCHG update now notify to views
				fireChanged();
			}

		}

	}

	/**
	 * This method will parse and update the ZTP admin state
	 * for the particular shelf.
	 * 
	 * @param tl1Line
	 */
	private void parseAndUpdate(TL1Line tl1Line) {

		// Lines with no more blocks than the specific block are ignored.
		if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {

			final String shelfAID = tl1Line
					.getItem(DBCHG_AID_BLOCK, 0);

			ZTPAdminStateData ztpAdminStateValue = ZTPAdminStateData.getInstance(tl1Line
					.getNamedItemValue(ZTPAdminStateData.getTl1ParamName()));
		

			if (shelfAID != null) {
				
				final ZTPAdminStateInfoData dhcpRAInfoData = tl1DataMap
						.get(shelfAID);
				
				// An unknown TL1 value or a shelf not in the map leaves the stored state
				// unchanged.
				if(ztpAdminStateValue != null && dhcpRAInfoData != null)
					dhcpRAInfoData.setZTPAdminStateData(ztpAdminStateValue);

			}
		}

	}
	
	 /** 
     * Add a change listener to the model
     *
     * @param dcListner The change listener to add to the list.
     */
    public void addDataChangeLister(DataChangeListenerI dcListner) {
        // Duplicate registrations are ignored, so each listener is called once per change.
        if (!listenrsList.contains(dcListner)) {
            listenrsList.add(dcListner);
        }
    }

    /** 
     * Removes the specified change listener.
     *
     * @param dcListner The change listener to remove.
     */
    public void removeDataChangeLister(DataChangeListenerI dcListner) {
        if (listenrsList.contains(dcListner)) {
        	listenrsList.remove(dcListner);
        }
    }
	
	/**
     *Gets executed on data change, notify to all others through DataChangeListenerI
     */
    private void fireChanged() {
    	// Iterates the live list, so a listener that adds or removes listeners during update can
    	// raise ConcurrentModificationException.
    	for(DataChangeListenerI listenr : listenrsList){
	             listenr.update();
    	}       
    }
    
    /**
     * Drops all shelf data and listeners but does not deregister from DBCHG events.
     */
    public void clean() 
    {
		tl1DataMap.clear();
		listenrsList.clear();
	}


}
