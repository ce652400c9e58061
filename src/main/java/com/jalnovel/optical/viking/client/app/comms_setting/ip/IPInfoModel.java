/*
 * Supplies a ten-column table model of IP interface settings for the comms-setting screen and
 * keeps it in step with REPT DBCHG reports from the network element. Every row passed in through
 * setData or parsed from a report is stored as an IPDataWrapper built by getCommonArray. The
 * constructor registers the model with the session's TL1 engine under the session TID. received
 * then filters each report line by priority, command code and shelf, and deletes, updates or
 * inserts the row matched by AID and carrier. getValue renders each cell and substitutes "-" for
 * bad indices or null values.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ip;

import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.IPData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_HOSTONLY;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_NONROUTING;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_PROXYARP;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

final public class IPInfoModel extends DCNTableModel 
implements DCNClientResource, ReportListener {
	/**
	 * Column indices must follow the order of the addColumn calls in the constructor, because
	 * getValue's switch and IPPanel's getValueAt calls address cells by these numbers.
	 */
	public static final int AID_COL 	  = 0;
	public static final int CARRIER_COL = 1; // LLSDCC Carrier
	public static final int IP_COL 	  = 2; // order as per order in model's column array
	public static final int BROADCAST_COL= 3;
	public static final int NETMASK_COL   = 4;
	public static final int TTL_COL       = 5;
	public static final int HOSTONLY_COL  = 6;
	public static final int NONROUTING_COL= 7;
	public static final int PROXYARP_COL  = 8;
	public static final int NETWORK_DOMAIN= 9;
	/**
	 * Passed to the superclass as the column count, and equal to the ten indices 0 to 9 above.
	 */
	private static final int TABLE_COLUMN_SIZE = 10;
	
	/**
	 * Taken from the controller's product; getAidType checks it for null before using bay IDs.
	 */
	private Viking viking = null;

	/**
	 * Used for TL1 event registration, and cast to Viking when parse builds an IPData.
	 */
	private Session session;
	
	public IPInfoModel(CommsSettingController controller, Session session) {
		super(controller, TABLE_COLUMN_SIZE);
		viking = (Viking)controller.getProduct();
		this.session = session;
		addColumn(clientBundle.getStringSafely("Column.AID"), 200);
		addColumn(clientBundle.getStringSafely(PARAM_LLSDCC_CARRIER.getColumnHeader()), 120);
		addColumn(clientBundle.getStringSafely("Column.IPAddress"), 120);
		addColumn(clientBundle.getStringSafely("Column.BroadcastAddr"), 120);
		addColumn(clientBundle.getStringSafely("Column.Netmask"), 120);
		addColumn(clientBundle.getStringSafely("Column.DefaultTimeToLive"),
				clientBundle.getStringSafely("Tooltip.DefaultTimeToLive"), 130);		
		addColumn(PARAM_IP_HOSTONLY.getColumnHeader(), 90);
		addColumn(PARAM_IP_NONROUTING.getColumnHeader(), 90);
		addColumn(PARAM_IP_PROXYARP.getColumnHeader(), 60);
		addColumn(PARAM_NETWORK_DOMAIN.getColumnHeader(), 60);
		
		setComparator(AID_COL, new IdComparator());
		setComparator(IP_COL, new IPComparator());
		setComparator(BROADCAST_COL, new IPComparator());
		setComparator(NETMASK_COL, new IPComparator());
		
		// Registration comes last, after session is assigned, because registerForEvents reads the
		// session's identifier and language engine.
		registerChanges(true);
	}
	
	private void registerChanges(boolean register) {
		registerForEvents("REPT DBCHG", register);
	}
	
	private void registerForEvents(String eventCode, boolean reg) {
		// With a null session or event code, nothing is registered and no error is raised.
		if (eventCode != null && session != null) {
			TL1Identifier tid = (TL1Identifier) session.getIdentifier();
			String tidString = tid.getTID();
			TL1Engine tl1Engine = (TL1Engine) (Object) session.getPath().getLanguageEngine();
			if (reg) {
				tl1Engine.register(eventCode, tidString, this);
			}
			else {
				tl1Engine.deregister(eventCode, tidString, this);
			}
		}
	}
	
	/**
	 * When bay IDs are supported, returns the AID with the bay ID appended and records the pair
	 * through setAidWithBay; otherwise the AID comes back unchanged.
	 */
	public Object getAidType(Object aid) {
		if (viking != null && viking.isBayIDSupported() && aid != null) {
			Object aidWithBay = viking.appendBayId(aid.toString());
			viking.setAidWithBay(aidWithBay, aid);
			return aidWithBay;
		} else {
			return aid;
		}			
	}
	
	/**
	 * Used by our superclass to get the value of each cell in a table.
	 * 
	 * @param row    0-based index
	 * @param column 0-based index
	 */
	public Object getValue(int row, int column) { 
		//	get model object at specified row
		Object theCell = null;
		// A null row list, a row outside the list or a column outside numColumns all render as
		// "-".
		if (rows==null)
			return "-";
		if (row < 0 || row >= rows.size()) {
			return "-";
		} else if (column < 0 || column >= numColumns) {
			return "-";
		} else {

			Object objRow = rows.get(row);
			if (objRow instanceof IPData) {

				IPDataWrapper aRow = (IPDataWrapper) objRow;
				switch (column) {
				// Only the displayed AID goes through getAidType, so it may carry a bay ID, while
				// getAidAt returns the plain AID.
				case AID_COL:			theCell = getAidType(aRow.getAIDObject()); break;
				// Shows the wrapper's carrier, which is translated for SDCC-capable facilities.
				case CARRIER_COL:		theCell = aRow.getCarrierWrapper(); break;
				case IP_COL:			theCell = aRow.getIpAddress();		break;
				case BROADCAST_COL:	    theCell = aRow.getBroadcastAddress();   break;
				case NETMASK_COL:       theCell = aRow.getNetMask(); break;
				case TTL_COL:           theCell = aRow.getDefaultTTL(); break;

				case HOSTONLY_COL:      theCell = aRow.getHostOnly(); break;			
				case NONROUTING_COL:    theCell = aRow.getNonRouting(); break;
				case PROXYARP_COL:      theCell = aRow.getProxyArp(); break;
				case NETWORK_DOMAIN:    theCell = aRow.getNetDomain(); break;
				default:
					theCell = "-";
					break;
				}

			} else {
				System.err.println("Programming Error: " + this.getClass().getName() + ".getValue\n" +
						"Expected IPData object, got " +
						(objRow == null ? "null" : objRow.getClass().getName()));
				return "-";
			}

			// Null cell values render as "-"; IPPanel.checkIpData treats "-" or null in the
			// netmask, TTL, host-only, non-routing or proxy ARP cell as data not valid for
			// editing.
			if (theCell == null) theCell = "-";
			return theCell;
		}
	}
	
	/**
	 * Returns the AID without the bay suffix, or null when the row holds something other than
	 * IPData.
	 */
	public Object getAidAt(int rowIdx) {
		Object aid = null;
		
		IPData dcnData = getRowIPDataObject(rowIdx);
		
		if (dcnData != null) {
			aid = dcnData.getAIDObject();
		}
		
		return aid;
	}
	
	public PARAM_LLSDCC_CARRIER getCarrierAt(int rowIdx) {
		PARAM_LLSDCC_CARRIER carrier = null;
		
		IPData dcnData = getRowIPDataObject(rowIdx);
		
		if (dcnData != null) {
			carrier = dcnData.getCarrier();
		}
		
		return carrier;
	}
	
	private IPData getRowIPDataObject(int rowIndex) {
		IPData dcnData = null;
		Object rowObj = rows.get(rowIndex);
		if (rowObj instanceof IPData) {			
			dcnData = (IPData) rowObj;
		}
		return dcnData;
	}

	public void setData(int shelfId, IPData[] data, Date retrieveTime) {
		// Non-null arrays are wrapped so the stored rows are IPDataWrapper instances; null is
		// handed to the superclass as is.
		if (data == null)
			super.setData(shelfId, data, retrieveTime);
		else
			super.setData(shelfId, getCommonArray(data), retrieveTime);
	}
	
	
	/******  Wrapper class for holding IPData and the LLSDCC carrier interchangeably *****************/
	private class IPDataWrapper extends IPData {
		
		/**
		 * Cached carrier display value, filled on the first getCarrierWrapper call that finds a
		 * carrier.
		 */
		private Object carrierObj = null;
		
	    IPDataWrapper(IPData orig) {
	    	super(orig);
	    }
	    
	    
	    /** get the data as the translatable TSEParam if we can */
	    Object getCarrierWrapper() {
	    	// A row with no carrier returns null every time without caching, so getValue shows "-"
	    	// for it.
	    	if (carrierObj == null) {
	    		PARAM_LLSDCC_CARRIER carrier = getCarrier();
	    		if (carrier == null)
	    			return null;
	    		else carrierObj = carrier;
	    			
	    		boolean isDCCFacility = false;
	    		ShelfOperationMode portMode = ShelfOperationMode.UNKNOWN;
	    		// portMode stays UNKNOWN and no translation is applied unless the AID is a
	    		// FacilityI whose rate supports SDCC.
	    		if (getAIDObject() instanceof FacilityI) {
	    			FacilityI fac = (FacilityI) getAIDObject();
	    			portMode = fac.getMode();
	    			isDCCFacility = fac.getRate().getSupportsSDCC();
	    		}
	    		
	    		// SDCC facilities get a TranslatableTSEParam built with the facility's mode; other
	    		// rows keep the raw carrier parameter in the cache.
	    		if (isDCCFacility) {
	    			// add translation
	    	    	carrierObj = new TranslatableTSEParam(
	    	    			carrier, 
	    	    			controller.getTranslator(),
	    	    			portMode,
	    	    			clientBundle);
	    		}
	    	}
	    	return carrierObj;
	    }
	    
	}

	
	/******* Handling IPData DBCHG ***********************************************/
	public void received(Report report) {
		if (report != null) {
			String outputCode = report.getOutputCode();
			// Any output code other than REPT DBCHG is ignored.
			if ("REPT DBCHG".equals(outputCode))
				receivedReptDbchg(report);
		}
	}

	/**
	 * Block positions within a DBCHG line; block 0 is read only for the PRIORITY item.
	 */
	private final int DBCHG_COMMANDCODE_BLOCK = 1;
	private final int DBCHG_AID_BLOCK         = 2;
	private final int DBCHG_COMMON_BLOCK      = 3;
	private final int DBCHG_SPECIFIC_BLOCK    = 4;
	
	private void receivedReptDbchg(Report report) {
		TL1Line tl1Line = null;
		TL1Parser parser = new TL1Parser(report);

		while(parser.hasMoreElements()){
			tl1Line = parser.nextElement();
			
			/* Check for Autonomous */
			String eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);
			if (!"GEN_TL1_CMD".equals(eventPriority)) {
				// Returning here, and at the command and shelf checks below, stops processing of
				// every remaining line in the report, not just this one.
				return;
			}
			String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
			List <String> supportedCommands = Arrays.asList(new String [] {"ENT-IP","ED-IP","DLT-IP"});
			if (!supportedCommands.contains(eventCommandCode))
				return;

			//Check to see if we received the data from the current shelf only
			String shelfNumber = Integer.toString(controller.getCurrentShelfSelected().getShelfNumber());
			// The AID block is split on hyphens and its second field is compared with the selected
			// shelf number, so an AID of "A-3-1" passes only when shelf 3 is selected.
			String[] aid = tl1Line.getBlock(DBCHG_AID_BLOCK).split("-");
			if (!shelfNumber.equalsIgnoreCase(aid[1]))
				return;
			
			IPData[] ipData = null;
			int rowNumber = -1; // Table can only have one ENT for a given AID

			// DLT removes the matched row, ED replaces the matched row with the re-parsed data,
			// and ENT inserts only when no row matches, so a repeated ENT adds no duplicate.
			if ("DLT-IP".equalsIgnoreCase(eventCommandCode)) {
				rowNumber = dataFoundInTable(tl1Line);
				if (rowNumber > -1) {
					removeRowFromModel(rowNumber);
				}
			} else if ("ED-IP".equalsIgnoreCase(eventCommandCode)) {				
				rowNumber = dataFoundInTable(tl1Line);
				if (rowNumber > -1) {
					ipData = parse(tl1Line);
					updateRowInModel(rowNumber, getCommonArray(ipData));
				}
			} else if ("ENT-IP".equalsIgnoreCase(eventCommandCode)) {
				rowNumber = dataFoundInTable(tl1Line);
				if (rowNumber < 0) {
					ipData = parse(tl1Line);
					insertRowInModel(getCommonArray(ipData));
				}
			}			
		}
	}
	
	// Returns the row matching the line's AID and carrier, or -1 if none
	private int dataFoundInTable(TL1Line tl1Line) {
		// Rows are scanned in order and the first match wins; a row matches when its TL1 AID
		// equals the first item of the AID block and its carrier is absent or has a TL1 value
		// equal to the line's carrier item.
		int dataFoundInRow = -1;
		
		
		IPData outerData = null;
		PARAM_LLSDCC_CARRIER carrier = null;
		int rowCount = getRowCount();
		
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			outerData = getRowIPDataObject(rowIndex);
			if (outerData.getTl1AID().equals(tl1Line.getItem(DBCHG_AID_BLOCK, 0))) {
				carrier = outerData.getCarrier();
				if (carrier == null) {
					// No carrier: the AID alone identifies the row
					dataFoundInRow = rowIndex;
					break;
				}
				if (carrier.getTL1Value().equals(tl1Line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName()))) {
					dataFoundInRow = rowIndex;
					break;
				}
			}
		}

		return dataFoundInRow;
	}
	
	private IPData[] parse(TL1Line tl1Line) {
		// The result always holds exactly one element, which stays null when the line has no block
		// beyond DBCHG_SPECIFIC_BLOCK, that is, five or more blocks are required.
		IPData[] rowData = new IPData[1];
		PARAM_LLSDCC_CARRIER carrier = null;
		PARAM_NETWORK_DOMAIN netDomain = null;
		String ipAddress = null;
		String bCastAddr = tl1Line.getNamedItemValue("BCASTADDR");
		// A missing BCASTADDR becomes an empty string, while NETMASK and DEFTTL are passed as
		// getNamedItemValue returns them.
		if (bCastAddr == null)
			bCastAddr = "";
		
		if(tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
			PARAM_IP_HOSTONLY hostOnly = PARAM_IP_HOSTONLY.getInstance(tl1Line.getNamedItemValue(PARAM_IP_HOSTONLY.getTl1ParamName()));
			PARAM_IP_NONROUTING nonRouting = PARAM_IP_NONROUTING.getInstance(tl1Line.getNamedItemValue(PARAM_IP_NONROUTING.getTl1ParamName()));
			PARAM_IP_PROXYARP proxyArp = PARAM_IP_PROXYARP.getInstance(tl1Line.getNamedItemValue(PARAM_IP_PROXYARP.getTl1ParamName()));
			carrier = PARAM_LLSDCC_CARRIER.getInstance(tl1Line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName()));
			netDomain = PARAM_NETWORK_DOMAIN.getInstance(tl1Line.getNamedItemValue(PARAM_NETWORK_DOMAIN.getTl1ParamName()));
			String aidShelf = tl1Line.getItem(DBCHG_AID_BLOCK,0);
			// The IP address is the first item of the common block.
			ipAddress = tl1Line.getItem(DBCHG_COMMON_BLOCK,0);
			rowData[0] = new IPData(aidShelf,
	                					carrier,
	        							ipAddress,
	        							bCastAddr,
	        							tl1Line.getNamedItemValue("NETMASK"),
	        							tl1Line.getNamedItemValue("DEFTTL"),
	        							hostOnly,
	        							nonRouting,
	        							proxyArp,
	        							netDomain,
	        							(Viking)session);
		}
			
		return rowData;
	}
	
	/** convert {@link IPData}[] to {@link IPDataWrapper}[], which is what we are really storing in the table */
	IPDataWrapper[] getCommonArray(IPData[] data) {
		// Builds one wrapper per input element, in the same order, each made through IPData's copy
		// constructor; an empty input gives an empty array.
		IPDataWrapper[] extendedData = new IPDataWrapper[data.length];
		for (int idx=0; idx<data.length; idx++) {
			extendedData[idx] = new IPDataWrapper(data[idx]);
		}
		return extendedData;
	}
	
}
