package com.jalnovel.optical.viking.client.app.comms_setting.ndp;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Date;

/**
 * This class is responsible for converting and storing the NDP admin state 
 */
public class NDPInfoModel extends CommsTableModel implements DCNClientResource, ReportListener {

	private static final int ADMIN_STATE = 0;			// Column index for the NDP Admin State

	private static final int TABLE_COLUMN_SIZE = 1;		// The number of columns in the model
	
	private Viking viking = null;
	
	private String adminState = "-";

	private String nodeID;
		
	private Session session = null;
	
	private int shelfId;
	
	public NDPInfoModel(CommsSettingController cont) {
		super(cont);
		
		viking = (Viking) cont.getProduct();
		
		addColumn(clientBundle.getStringSafely("Column.AdminState"), 289);
		table_column_size = TABLE_COLUMN_SIZE;
	}

	/**
	 * Only this constructor registers for autonomous reports; a model built without a session
	 * never receives REPT DBCHG updates.
	 */
	public NDPInfoModel(CommsSettingController cont, Session s) {
		this(cont);

		session = s;			// Save the session and register for changes
		registerChanges(true);	
	}

	private void registerChanges(boolean register) {
		registerForEvents("REPT DBCHG", register);
	}

	/**
	 * Registration is keyed on the event code plus the session's TID, so only reports from this
	 * network element reach received(); a null session or code silently does nothing.
	 */
	private void registerForEvents(String eventCode, boolean reg) {
		if ((eventCode != null) && (session != null)) {
			TL1Identifier tid = (TL1Identifier) session.getIdentifier();
			String tidString = tid.getTID();
			TL1Engine tl1Engine = (TL1Engine) session.getPath()
			.getLanguageEngine();
			if (reg) {
				tl1Engine.register(eventCode, tidString, this);
			} else {
				tl1Engine.deregister(eventCode, tidString, this);
			}
		}
	}
	
	/**
	 * Set the NDP Data in the table
	 * @param shelfId the shelfId the data corresponds to
	 * @param data the ndp data
	 * @param updated time the data was last retrieved
	 * @param dateFresh indicates if this date needs to be displayed
	 */
	public void setNDPData(int shelfId, NDPData data, Date updated, boolean dateFresh) {
		
		// Reset first so that a null NDPData, or a null admin state inside it, leaves the display
		// at '-' and no value from an earlier shelf survives.
		adminState = "-";			// By default, the admin state is unknown ('-')
		
		// shelfId is stored even when data is null, because later REPT DBCHG events are matched
		// against it.
		this.shelfId = shelfId;		// Remember the shelfId this ndp info is for
		
		if (data != null) {		// Did we get any NDP info at all?
			
			setDate(shelfId, updated, dateFresh);
			
			if (data.getAdminState() != null) {		// Do we have an actual admin state?
				adminState = data.getAdminState();
			}
		}
		nodeID = data == null || data.getNodeID() == null ? "-" : data.getNodeID();
		
		// Fired on every call, including the null-data case, so listeners such as NDPPanel always
		// refresh the field.
		invokeTableDataChanged();	// Tell the table to update its rows
	}
	
	/**
	 * Convert the admin state to a string value recognized by the UI
	 * @return the string value representation of the NDP admin state
	 */
	public String getServerString() {
		
		// Only the exact upper-case values ON and OFF are mapped; any other value, including null,
		// falls through to '-'.
		if ("ON".equals(adminState)) {					// ON corresponds to enabled
			return PARAM_FTP_SERVER.ENABLED.toString();	
		}
		else if ("OFF".equals(adminState)) {			// OFF corresponds to disabled
			return PARAM_FTP_SERVER.DISABLED.toString();
		}
		
		return "-";										// unknown adminState or '-'
	}
	
	public String getNodeID() {
		return nodeID;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.protocol.tl1.ReportListener#received(com.jalnovel.tnui.protocol.tl1.Report)
	 */
	public void received(Report report) {
		if (report != null) {
			String outputCode = report.getOutputCode();
			if ("REPT DBCHG".equals(outputCode)) {
				receivedReptDbchg(report);
			}
		}
	}
	
	private final int DBCHG_COMMANDCODE_BLOCK = 1;	// REPT-DBCHG Command Code 'block'
	private final int DBCHG_SHELF_ID_BLOCK = 2;		// REPT-DBCHG 'shelf-id' 'block'
	private final int DBCHG_COMMON_BLOCK = 3;		// REPT-DBCHG Common parameters 'block'
	private final int DBCHG_SPECIFIC_BLOCK = 4;	    // REPT-DBCHG specific parameters 'block'
	
	/**
	 * Convert a TL1Line into an array of NDP Data objects
	 * @param tl1Line the tl1 line from which to extract the NDP data
	 * @return array of NDP Data
	 */
	private NDPData[] parse(TL1Line tl1Line) {
		TL1Token token = null;
		
		NDPData[] rowData = new NDPData[1];
		
		// The specific-parameter block must exist (more than 4 blocks); otherwise the single slot
		// stays null and callers must cope with a null element.
		if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
			@SuppressWarnings("unused")
			int count = tl1Line.getItemCount(DBCHG_SPECIFIC_BLOCK);	        // get number of spec params
		
			// Extract shelfId, admin state and NDP version from the report line
			rowData[0] = new NDPData(tl1Line.getItem(DBCHG_SHELF_ID_BLOCK,0), tl1Line.getNamedItemValue("ADMINSTATE"),
					tl1Line.getNamedItemValue("NDPVERSION"), tl1Line.getNamedItemValue("NODEID"));
		}
		return rowData;
	}

	/**
	 * REPT DBCHG received
	 * 
	 * @param report the Report object
	 */
	private void receivedReptDbchg(Report report) {
		// Reports whose PRIORITY is not this value stop processing of the whole report, not just
		// the current line.
		final String GEN_TL1_CMD = "GEN_TL1_CMD";		// Priority that indicates the message has correct ED-NDP syntax
		
		TL1Line tl1Line = null;  
		NDPData[] ndpData;
		TL1Parser parser = new TL1Parser(report);	// the tl1 parser
				
		while (parser.hasMoreElements()) {			
			tl1Line = parser.nextElement();
			
			// DBCHG_COMMON_BLOCK-3 evaluates to block 0, so PRIORITY is read from the first block
			// rather than the common block.
			String eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", DBCHG_COMMON_BLOCK-3);
			
			if (!GEN_TL1_CMD.equals(eventPriority)) {		// Is this an event that has the correct syntax
				// return, not continue: the remaining lines of this report are skipped once one
				// line fails the check.
				return;
			}

			String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
		
			if ("ED-NDP".equalsIgnoreCase(eventCommandCode)) {	// If we receive a notification that the Admin State has changed
					
				ndpData = parse(tl1Line);	// Parse the tl1 line into a NDP admin state
				if (ndpData[0] == null) {
					continue;	// No specific-parameter block on this line
				}

				try {

					// If the shelf id for the received event matches the current shelf selected
					if (Integer.parseInt(ndpData[0].getShelfId().substring(6)) == shelfId) {
						// The admin state may be null here; getServerString then shows '-'.
						adminState = ndpData[0].getAdminState();	// Extract the admin state and update the table
						if (ndpData[0].getNodeID() != null) {
							nodeID = ndpData[0].getNodeID();
						}
						invokeTableDataChanged();
					}	
					
				} catch (NumberFormatException e) {
					// Shouldn't happen unless the UI doesn't support the shelf type
					System.err.println("Shelf Id format is not supported.");
					e.printStackTrace();
				}
			}
		}		
	}
}
