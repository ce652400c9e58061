package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Caches the relay agent mode per shelf and keeps it current from REPT DBCHG events, notifying
 * listeners after each ED-RA-DHCP change.
 */
public class DHCPRAModel implements ReportListener, DCNServerResource{
	
	private Date date = null; 
	private Viking viking = null;
	private Map<String, DHCPRAInfoData> tl1DataMap = new HashMap<String, DHCPRAInfoData>();
	
	/** Code for DBCHG message block */
	private final int DBCHG_COMMANDCODE_BLOCK = 1; 
	/** Block for DBCHG AID */
	private final int DBCHG_AID_BLOCK = 2;
	/** Block for DBCHG Specific  */
	private final int DBCHG_SPECIFIC_BLOCK = 4;
	
	private List<DataChangeListenerI> listenrsList = new ArrayList<DataChangeListenerI>();
	
	public DHCPRAModel(Viking viking){
		this.viking = viking;
		// Registers for events during construction, so reports can reach received() before the
		// caller has filled the map.
		registerChanges(true);
	}

	/**
	 * Set the retrieve complete time
	 * @param completeTime
	 */
	public void setRetrieveTime(Date completeTime){
		this.date = completeTime;
	}
	
	/**
	 * Get the retrieve complete time
	 * @return Date
	 */
	public Date getDate(){
		return this.date;
	}
	
	/**
	 * Merges the new data into the map: entries with the same shelf id are replaced, and shelves
	 * absent from data are kept.
	 */
	public void updateTL1Data(Map<String, DHCPRAInfoData> data){
		tl1DataMap.putAll(data);
	}
	
	/**
	 * Throws a NullPointerException for a shelf id that is not in the map, for example before a
	 * retrieve or after clean().
	 */
	public DHCPRAData getDHCPRAStatus(String shelfId){
		return tl1DataMap.get(shelfId).getdhcpRAValue();
	}
	
	/** Register for events
	 * @param register true if register, false if de-reg
	 */
	private void registerChanges(boolean register) {
		registerForEvents("REPT DBCHG",register);         
	}

	/**Register for events
	 * @param eventCode
	 * @param reg true to register, false to de-register
     */
	private void registerForEvents(String eventCode, boolean reg) {
		if ((eventCode == null) || (viking == null)) {
			return; // No identifier?  Nothing to do.
		}
		TL1Identifier tid = (TL1Identifier) viking.getIdentifier();
		String tidString = tid.getTID();
		TL1Engine tl1Engine = (TL1Engine)viking.getPath().getLanguageEngine();         
		if (reg) {
			tl1Engine.register(eventCode, tidString, this);
		} else {
			tl1Engine.deregister(eventCode, tidString, this);
		}
	}
	
	public void received(Report report) {
		
		if( report == null ){
			return;
		}
		
		String outputCode = report.getOutputCode();
		if("REPT DBCHG".equals(outputCode)){
			receivedReptDbchg(report);
		}
	}
	
	/**
	 * Method to process ED DHCP REPT DBCHG messages. 
	 * REPT^DBCHG  "<Date_Time>"\r
	 * A^UNKNOWN^GEN_TL1_CMD^<TMSID>\r
	 * ED-RA-DHCP^SCHEDULED,,,VIKING-1::::MODE=<MODE>\r
	 * /*COMPD"\r
	 * 
	 * @param report
	 */
	private void receivedReptDbchg(Report report){
		TL1Line tl1Line = null;
		String eventCommandCode	= null;
		String eventPriority = null;
		TL1Parser parser = new TL1Parser(report);
		while ( parser.hasMoreElements() ){  
			tl1Line = parser.nextElement(); 
			eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);
			// The first line whose priority is not GEN_TL1_CMD ends processing for the whole
			// report, so any lines after it are skipped.
			if(!"GEN_TL1_CMD".equals(eventPriority))
				return;
			
			eventCommandCode =  tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
			if("ED-RA-DHCP".equalsIgnoreCase(eventCommandCode)){
				parseAndUpdate(tl1Line);
				// Listeners are told of the change even when parseAndUpdate changed nothing, such
				// as for an unknown shelf.
				fireChanged();
			}
		}
	}
	
	/**
	 * Method to parse and update TL1 data for ED-RA-DHCP
	 */
	private void parseAndUpdate(TL1Line tl1Line){
		// The line must have more than 4 blocks, so the specific block at index 4 exists; shorter
		// lines are ignored.
		if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK){
			String shelfAID = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
			DHCPRAData dhcpRAValue = DHCPRAData.getInstance(tl1Line.getNamedItemValue(DHCPRAData.getTl1ParamName()));

			if(shelfAID != null){
				DHCPRAInfoData dhcpRAInfoData = tl1DataMap.get(shelfAID);
				// the shelf may not be retrieved yet, or the data was cleaned
				if(dhcpRAValue !=null && dhcpRAInfoData != null)
					dhcpRAInfoData.setDHCPRAData(dhcpRAValue);
			}	
			
		}
	}
	
	/**
	 * Adds a listener. 
	 * 
	 * @param dcListner the listener to be added
	 */
	public void addDataChangeLister(DataChangeListenerI dcListner) {
		// Duplicates are refused, so each listener is updated once per change.
		if (!listenrsList.contains(dcListner))
			listenrsList.add(dcListner);
	}
	
	/**
	 * Removes a listener.
	 * 
	 * @param dcListner the listener to be removed
	 */
	public void removeDataChangeLister(DataChangeListenerI dcListner) {
		if (listenrsList.contains(dcListner))
			listenrsList.remove(dcListner);
	}
	
	/**
	 * Indicates to the listeners that data has changed
	 */
	private void fireChanged() {
		Iterator<DataChangeListenerI> it = listenrsList.iterator();
		DataChangeListenerI listener = null;
		while (it.hasNext()) {
			listener = it.next();
			listener.update();
		}
	}
	
	/**
	 * Clears the cached data and listeners but keeps the event registration, so later DBCHG
	 * reports still get parsed against the emptied map.
	 */
	public void clean(){
		tl1DataMap.clear();
		listenrsList.clear();
		date = null;
		
	}
}
