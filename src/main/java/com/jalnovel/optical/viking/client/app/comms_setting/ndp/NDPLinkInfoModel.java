package com.jalnovel.optical.viking.client.app.comms_setting.ndp;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPLinkData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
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
 * 
 *	This class is responsible for building the table model to contain the information
 *	about the NDP link information.
 */
public class NDPLinkInfoModel extends CommsTableModel implements DCNClientResource, ReportListener {

	private Viking viking = null;
	CommsSettingController controller = null;
	private Date ndpLinkDate = null;
	private NDPLinkData[] ndpLinkData = null;

	private static final int AID_COL = 0;
	private static final int CARRIER_COL = 1;
	private static final int TABLE_COLUMN_SIZE = 2;
	private Session session = null;

	public NDPLinkInfoModel(CommsSettingController cont) {
		super(cont);
		viking = (Viking) cont.getProduct();

		addColumn(clientBundle.getStringSafely("Column.Name"), 350);
		addColumn(clientBundle.getStringSafely(PARAM_LLSDCC_CARRIER.getColumnHeader()), 200); 
		table_column_size = TABLE_COLUMN_SIZE;
		setComparator(AID_COL, new IdComparator());
	}

	/**
	 * Only this constructor registers for REPT DBCHG; without a session the table changes only
	 * through setData.
	 */
	public NDPLinkInfoModel(CommsSettingController cont, Session s) {
		this(cont);

		session = s;
		registerChanges(true);
	}

	private void registerChanges(boolean register) {
		registerForEvents("REPT DBCHG", register);
	}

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
	 * Rebuilds from the last data passed to setData, applied to the shelf that is currently
	 * selected in the controller.
	 */
	void rebuildTableModal() {
		setData(theController.getCurrentShelfSelected().getShelfNumber(), ndpLinkData,
		ndpLinkDate);
	}

	/**
	 * Returns the PARAM_LLSDCC_CARRIER for the row provided
	 * @param rowIdx the row index
	 * @return PARAM_LLSDCC_CARRIER
	 */
	public PARAM_LLSDCC_CARRIER getCarrierAt(int rowIdx) {

		// Out-of-range rows are swallowed and reported as null; a carrier cell that holds the '-'
		// placeholder string also yields null.
		try {
			Object carrierObj = getValueAt(rowIdx, CARRIER_COL);
			if (carrierObj instanceof TranslatableTSEParam) {
				return (PARAM_LLSDCC_CARRIER) ((TranslatableTSEParam) carrierObj)
						.getTSE();
			} else if (carrierObj instanceof PARAM_LLSDCC_CARRIER) {
				return (PARAM_LLSDCC_CARRIER) carrierObj;
			}
		} catch (IndexOutOfBoundsException idxe) {
		}
		return null;
	}

	/**
	 * Returns the NDPLinkData for the row index provided
	 * @param rowIndex - the index of the row for which the NDPLinkData object is to be returned
	 * @return NDPLinkData object
	 */
	protected NDPLinkData getNDPLinkDataForRow(int rowIndex) {		

		NDPLinkData rowRec = null;
		
		// Indexes the array last given to setData, so it can disagree with the visible rows after
		// live inserts or deletes from REPT DBCHG.
		if ((ndpLinkData != null) && (rowIndex >= 0) && (rowIndex < ndpLinkData.length)) {
			rowRec = ndpLinkData[rowIndex];
		}

		return rowRec;
	}

	/**
	 * Set the NDP Link Data in the table
	 * @param shelfId the shelfId the data corresponds to
	 * @param data the NDPLinkData
	 * @param retrieveTime the time the data was retrieved
	 */
	public void setData(int shelfId, NDPLinkData[] data, Date retrieveTime) {

		this.ndpLinkData = data;
		this.ndpLinkDate = retrieveTime;

		setDate(shelfId, retrieveTime, true);

		// Rows are flattened into one array of column-count entries per link; see getCommonArray.
		updateTableView(shelfId, getCommonArray(ndpLinkData));
	}
	
	private final int DBCHG_COMMANDCODE_BLOCK = 1;	// REPT-DBCHG Command Code 'block'
	private final int DBCHG_AID_BLOCK = 2;			// REPT-DBCHG 'aid' 'block'
	private final int DBCHG_COMMON_BLOCK = 3;		// REPT-DBCHG Common parameters 'block'
	private final int DBCHG_SPECIFIC_BLOCK = 4;	    // REPT-DBCHG specific parameters 'block'
	
	/**
	 * Returns an array containing the ndplink in the rept dbchg
	 * @param tl1Line
	 * @return the ndplink retrieved from the rept dbchg
	 */
	private NDPLinkData[] parse(TL1Line tl1Line) {
		TL1Token token = null;

		NDPLinkData[] rowData = new NDPLinkData[1];

		if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {	        // check if there are any spec blocks
			
			// extract the aid from the rept dbchg
			String aidOW = tl1Line.getItem(DBCHG_AID_BLOCK,0).trim();	// get the aid item
					
			// extract the carrier type from the rept dbchg
			PARAM_LLSDCC_CARRIER carrier = PARAM_LLSDCC_CARRIER.getInstance(tl1Line
					.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName()));
			
			// save the new row data into the array that is then returned
			rowData[0] = new NDPLinkData(aidOW, carrier, viking);
		}
		return rowData;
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
		
	/**
	 * REPT DBCHG received
	 * 
	 * @param report
	 *            the Report object
	 */
	private void receivedReptDbchg(Report report) {
		final String GEN_TL1_CMD = "GEN_TL1_CMD";		// Priority that indicates the message has correct NDP-LINK syntax
		
		TL1Line tl1Line = null;
		NDPLinkData[] ndpLinkData;
		TL1Parser parser = new TL1Parser(report);	// the tl1 parser
			
		
		while (parser.hasMoreElements()) {			
			tl1Line = parser.nextElement();
			
			// DBCHG_COMMON_BLOCK-3 is block 0; PRIORITY is read from the first block.
			String eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", DBCHG_COMMON_BLOCK-3);
			
			if (!GEN_TL1_CMD.equals(eventPriority)) {		// Is this an event that has the correct syntax
				// A line without the expected priority ends processing of the whole report.
				return;
			}
			
			String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
			
			int rowNumber = -1;
			
			// if the deletion of an ndp link is received then we remove the ndp link from the table
			if ("DLT-NDP-LINK".equalsIgnoreCase(eventCommandCode)) {
				
				// Deletion removes only a row whose AID and carrier both match; an unknown link is
				// ignored.
				rowNumber = dataFoundInTable(tl1Line);
				if (rowNumber > -1)
					removeRowFromModel(rowNumber);
				
			} else if ("ENT-NDP-LINK".equalsIgnoreCase(eventCommandCode)) {      // if an NDPLink entity was created add it to the table
				
				rowNumber = dataFoundInTable(tl1Line);
				// Duplicate guard: a link already shown with the same AID and carrier is not
				// inserted again.
				if (rowNumber < 0) {	//Add if the NDP does not exist in the table
					ndpLinkData = parse(tl1Line);
					insertRowInModel(getCommonArray(ndpLinkData));			
				} 
			}
		}		
	}

	/**
	 * Returns the table row index if the provided tl1 line contains row information, i.e aid
	 * @param tl1Line the retrieved tl1 line
	 */
	private int dataFoundInTable(TL1Line tl1Line) {
		// A row matches only when both the AID in block 2 and the carrier TL1 value agree; -1
		// means no match.
		int dataFoundInRow = -1;
			String carrier = null;
			Object[][] data = getData();

			for (int rowIndex = 0; rowIndex < data.length; rowIndex++) {
				Object[] outerData = data[rowIndex];
				if (((VikingFacility) outerData[0]).getAID().equals(tl1Line.getItem(DBCHG_AID_BLOCK, 0))) {
					// Assumes column 0 holds a VikingFacility; a row with the '-' placeholder
					// carrier in column 1 never matches.
					carrier = (outerData[1] instanceof PARAM_LLSDCC_CARRIER)
							? ((PARAM_LLSDCC_CARRIER) outerData[1]).getTL1Value() : null;
					if ((carrier != null) && (carrier.equals(tl1Line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())))) {
						dataFoundInRow = rowIndex;
						break;
					}
				}
			}
		
		return dataFoundInRow;
	}

	/**
	 * Converts the array of NDPLinkData to an Object[] used to populate the table
	 * @param data the array of NDPLinkData 
	 * @return an Object[] containing the table row data
	 */
	Object[] getCommonArray(NDPLinkData[] data) {

		// Row-major flattening: with 2 columns, link idx occupies slots idx*2 (AID) and idx*2+1
		// (carrier), so 3 links give 6 entries.
		int arraySize = getTableColumnSize();
		// A null array throws; an array holding a null element, as parse can return, throws on
		// aRow.
		Object[] commonArray = new Object[arraySize * data.length];

		for (int idx = 0; idx < data.length; idx++) {
			NDPLinkData aRow = data[idx];
			Object aidObj = aRow.getAIDObject();

			commonArray[idx * arraySize + 0] = aidObj;

			PARAM_LLSDCC_CARRIER carrier = aRow.getCarrier();
			
			// A missing carrier is shown as the '-' placeholder instead of null.
			if (carrier == null) {
				commonArray[idx * arraySize + 1] = "-";
			} else {
				commonArray[idx * arraySize + 1] = carrier;
			}
		}

		return commonArray;
	}
}
