/*
 * Keeps the last known HTTP and HTTPS server status strings of the selected shelf as a two-column
 * CommsTableModel, and fires a table data change whenever they may have changed. Values arrive in
 * two ways: through setHTTPSData, or from REPT DBCHG reports. For the reports, the constructor
 * registers with the TL1 engine of the controller's session under the session's TID. Reports are
 * filtered by priority, shelf AID and command code before parse turns a line into an HTTPSData,
 * and in both paths a null status leaves the stored value unchanged. gethttpServerEnabled and
 * gethttpsServerEnabled map the stored status to the Enabled or Disabled strings that
 * HTTPSEditParameterPanel's setters accept.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.https;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Date;

/**
 * This class holds the HTTP and HTTPS server status of the selected shelf.
 */

public class HTTPSInfoModel extends CommsTableModel implements
		DCNClientResource, ReportListener {
	private Session session = null;
	private static final long serialVersionUID = -394425837591311902L;
	/**
	 * Initial value of both statuses until data arrives; it is read from clientBundle when the
	 * class is initialized.
	 */
	public static final String EMPTY_STRING = clientBundle.getStringSafely("Server.Empty");

	// Data information
	private String httpServerStatus = EMPTY_STRING;
	/**
	 * Both statuses start as EMPTY_STRING and are only ever replaced by non-null values.
	 */
	private String httpsServerStatus = EMPTY_STRING;
	
    private static final int TABLE_COLUMN_SIZE = 2;
    /**
     * Block indices within a REPT DBCHG line: block 1 is the command code and block 2 the AID, and
     * parse needs block 4 to exist before it reads the HTTP and HTTPS values.
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;
    private final int DBCHG_AID_BLOCK = 2;
    private final int DBCHG_SPECIFIC_BLOCK = 4;

    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";

	public HTTPSInfoModel(CommsSettingController aWindow) {
		super(aWindow);

		// Create columns
        this.addColumn(clientBundle.getStringSafely("Column.HTTP.ServerActiveState"),
                300);
        this.addColumn(clientBundle.getStringSafely("Column.HTTPS.ServerActiveState"),
                300);

        table_column_size = TABLE_COLUMN_SIZE;
        
        // The controller's product serves as the TL1 session; registerChanges below depends on it,
        // so it must be assigned first.
        session = (Viking)aWindow.getProduct();
        
        // Registers during construction; registerChanges(false) would deregister the same code,
        // TID and listener.
        registerChanges(true);
	}

    private void registerChanges(boolean register)
    {
        registerForEvents("REPT DBCHG", register);
    }
    
    private void registerForEvents(String eventCode, boolean reg)
    {
        // Without a session nothing is registered, and this model then receives no DBCHG reports.
        if (eventCode == null || session == null) {
            return;
        }
        TL1Identifier tid = (TL1Identifier)session.getIdentifier();
        String tidString = tid.getTID();
        // The path's language engine is cast to TL1Engine, so any other engine type raises
        // ClassCastException here.
        TL1Engine tl1Engine = (TL1Engine)(Object)session.getPath().getLanguageEngine();
        if (reg) {
            tl1Engine.register(eventCode, tidString, this);
        } else {
            tl1Engine.deregister(eventCode, tidString, this);
        }
    }

    /***
     * Callback from the protocol engine for registered reports;
     * REPT DBCHG reports are passed on for processing.
     */
    public void received(Report report) {
        if (report == null) {
            return;
        }
        String outputCode = report.getOutputCode();
        if ("REPT DBCHG".equals(outputCode)) {
            receivedReptDbchg(report);
        }
    }

    private void receivedReptDbchg(Report report)
    {
        TL1Line tl1Line = null;
        TL1Parser parser = new TL1Parser(report);
        // Lines are checked in order, and a line that fails the priority or shelf check returns
        // from the whole method, so the lines after it in the report are not examined.
        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();
            String eventPriority = tl1Line.getNamedItemValueFromBlock(
                            "PRIORITY", 0);
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }
            // only changes for the selected shelf are accepted
            String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
            if (!theController.getCurrentShelfSelected().getAID().equals(
                    tl1Line.getBlock(DBCHG_AID_BLOCK))) {
                return;
            }
            // Only ED-HTTP changes, matched ignoring case, update the statuses; other commands for
            // this shelf are skipped and the loop moves on to the next line.
            if ("ED-HTTP".equalsIgnoreCase(eventCommandCode)) {
            	HTTPSData httpsData = parse(tl1Line);

                if (httpsData != null) {
                	// As in setHTTPSData, a status missing from the report keeps its current value.
                	if (httpsData.getHttpState() != null) {
                		httpServerStatus = httpsData.getHttpState();
                	}
                	if (httpsData.getHttpsState() != null) {
                		httpsServerStatus = httpsData.getHttpsState();
                	}
                    invokeTableDataChanged();
                }
            }
        }
    }

    private HTTPSData parse(TL1Line tl1Line)
    {
    	HTTPSData httpsData = null;
        // Needs at least five blocks, that is, index 4 must exist; a shorter line yields null,
        // which the caller ignores.
        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
        	httpsData = new HTTPSData(tl1Line.getItem(DBCHG_AID_BLOCK, 0),                
                    tl1Line.getNamedItemValue("HTTP"),
                    tl1Line.getNamedItemValue("HTTPS"));
        }
        return httpsData;
    }

    /**
     * This method is used to set the data in the Table Model.
     * 
     * @param shelfId
     * @param httpsData
     * @param retrieveTime
     * @param bool
     */
    public void setHTTPSData(int shelfId, HTTPSData httpsData, Date retrieveTime,
            boolean bool) {
        // A null httpsData leaves the date and both statuses unchanged, yet a table change is
        // still fired below.
        if (httpsData != null) {
            setDate(shelfId, retrieveTime, bool);

            if (httpsData.getHttpState() != null) {
            	httpServerStatus = httpsData.getHttpState();
            }
            
            if(httpsData.getHttpsState() != null){
            	httpsServerStatus = httpsData.getHttpsState();
            }
        }

        invokeTableDataChanged();
    }

    /**
     * This method will return the current HTTP server status.
     * 
     * @return String
     */
    String getHttpServerStatus() {
        return httpServerStatus;
    }

    /**
     * This method will return the current HTTPS server status.
     * 
     * @return String
     */
    String getHttpsServerStatus() {
        return httpsServerStatus;
    }

    public String gethttpServerEnabled(){
    	
    	// Any status other than the Server.ON text, including the initial EMPTY_STRING, reports
    	// Disabled.
    	if(getHttpServerStatus().equals(clientBundle.getStringSafely("Server.ON")))
    		return HTTPSInfoModel.ENABLED;
    	else
    		return HTTPSInfoModel.DISABLED;
    }
    

    public String gethttpsServerEnabled(){
    	
    	if(getHttpsServerStatus().equals(clientBundle.getStringSafely("Server.ON")))
    		return HTTPSInfoModel.ENABLED;
    	else
    		return HTTPSInfoModel.DISABLED;
    }    
}
