package com.jalnovel.optical.viking.client.app.comms_setting.lan;

import com.jalnovel.common.widgets.entry.JMACAddressField;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_ANCTRL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_NETDOMAIN;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_PORT;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * LanInfoModel represents the model for the LanInfoTable
 * 
 */

@SuppressWarnings("serial")
public final class LanInfoModel extends DCNTableModel implements
		DCNClientResource, ReportListener {
	private Viking viking = null;

	private Session session = null;
	/**
	 * Keyed by "LAN" or "WSC"; each holds the last array received for that source, so the table
	 * can be rebuilt as LAN rows followed by WSC rows.
	 */
	HashMap hashData = new HashMap();

	private static final int AID_COL = 0;
	/** Column number representing the TL1 parameter <code>PARAM_LAN_CONFIG</code> */
	public static final int CONFIG_COL = 1;

	private static final int OPER_CONFIG_COL = 2;

	private static final int MAC_COL = 3;

	private static final int ANCTRL_COL = 4;

	private static final int NETDOMAIN_COL = 5;

	private static final int PORT_COL = 6;

	private static final int SERVICE_COL = 7;

	// Class variables
	private static final int TABLE_COLUMN_SIZE = 8;

	private CommsSettingController mainController;

	/**
	 * Registers for REPT DBCHG at construction, so rows are kept current by autonomous reports as
	 * well as by setData.
	 */
	public LanInfoModel(CommsSettingController controller) {
		super(controller, TABLE_COLUMN_SIZE);
		mainController = controller;
		viking = (Viking) controller.getProduct();
		session = (Viking) controller.getProduct();

		addColumn(clientBundle.getStringSafely("Column.Name"), 125);
		addColumn(PARAM_LAN_CONFIG.getColumnHeader(), 130);
		addColumn(PARAM_LAN_OPER_CONFIG.getColumnHeader(), 163);
		addColumn(clientBundle.getStringSafely("Column.MacAddress"), 160);
		addColumn(PARAM_LAN_ANCTRL.getColumnHeader(), 130);
		addColumn(PARAM_LAN_NETDOMAIN.getColumnHeader(), 240);
		addColumn(PARAM_LAN_PORT.getColumnHeader(), 100);
		addColumn(clientBundle.getStringSafely("Column.Service"), 100);
		
		setComparator(AID_COL, new IdComparator());

		registerChanges(true);
	}

	private void registerChanges(boolean register) {
		registerForEvents("REPT DBCHG", register);
	}

	/**
	 * Does nothing when session is null, so no events arrive until the controller supplies a
	 * product.
	 */
	private void registerForEvents(String eventCode, boolean reg) {
		if (eventCode != null && session != null) {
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
	 * Returns an AID (ENTITY)
	 */
	public Object getAidType(String aid) {

		// When bay IDs are supported, the bay-qualified AID is recorded against the plain AID on
		// each call before it is returned; otherwise the AID is returned as is.
		if (viking != null) {
			if (viking.isBayIDSupported()) {
				if (aid != null) {
					Object aidWithBay = viking
							.appendBayIdForEvents(aid);
					viking.setAidWithBay(aidWithBay,aid);
					return aidWithBay;
				} else
					return (Object) aid;
			} else
				return (Object) aid;
		} else
			return (Object) aid;
	}

	/**
	 * Retrieve the contents of the cell at the specified location. If
	 * <code>column</code> and/or <code>row</code> is not a valid index, then
	 * this method will return a string of "-" (indicating that something has
	 * gone wrong and a value was not correctly obtained).
	 * 
	 * @param row
	 *            the row number
	 * @param column
	 *            the column number
	 * @return the contents of the cell at the specified location
	 */
	public Object getValue(int row, int column) {
		Object theCell = null;

		// Every out-of-range, missing or null cell becomes "-"; LanPanel tests for this marker to
		// tell invalid rows apart.
		if (rows == null) {
			return ("-");
		}
		if (row >= 0 && row < rows.size()) {
			if (column >= 0 && column < numColumns) {

				Object objRow = rows.get(row);
				// A non-LANData row shows as an empty string, not "-", so it does not count as
				// invalid data in LanPanel.
				if (!(objRow instanceof LANData)) {
					System.err
							.println("Programming Error: "
									+ this.getClass().getName()
									+ ".getValue\nExpected LANData object, got "
									+ (objRow == null ? "null" : objRow
											.getClass().getName()));
					return "";
				} else {
					LANData aRow = (LANData) objRow;

					switch (column) {
					case AID_COL:
						theCell = getAidType(aRow.getAid());
						break;
					case CONFIG_COL:
						theCell = (Object) aRow.getConfig();
						break;
					case OPER_CONFIG_COL:
						theCell = (Object) aRow.getOperConfig();
						break;
					case MAC_COL:
						String macAddress = aRow.getMacAddress();
						if (macAddress == null) {
							theCell = "-";
						} else {
							theCell = (Object) JMACAddressField
									.getDisplayMACAddressFormat(macAddress);
						}
						break;
					case ANCTRL_COL:
						theCell = (Object) aRow.getAnctrl();
						break;
					case NETDOMAIN_COL:
						theCell = (Object) aRow.getNetDomain();
						break;
					case PORT_COL:
						theCell = (Object) aRow.getPort();
						break;
					case SERVICE_COL:
						String service = aRow.getService();
						if (service == null) {
							theCell = "-";
						} else {
							theCell = (Object) service;
						}
						break;
					default:
						theCell = "-";

					}
				}
				// Null getters, for example a row built without CONFIG, also display as "-".
				if (theCell == null) {
					theCell = "-";
				}
				return (theCell);
			} else
				return ("-");
		} else
			return ("-");
	}

	/**
	 * Method to get the data at the specified <code>rowIdx</code>
	 * 
	 * @param rowIdx
	 *            row to get the AID data of
	 * @return the AID at the specified row.
	 */
	public String getAIDAt(int rowIdx) {
		// Only this accessor catches other runtime exceptions as well, such as a failed String
		// cast when the AID cell holds a bay-qualified object.
		try {
			return (String) getValueAt(rowIdx, AID_COL);
		} catch (IndexOutOfBoundsException e) {
			return null;
		} catch (RuntimeException re) {
			re.printStackTrace();
			return (null);
		}
	}

	/**
	 * Method to get the data at the specified <code>rowIdx</code>
	 * 
	 * @param rowIdx
	 *            row to get the CONFIG data of
	 * @return the CONFIG value at the specified row.
	 */
	public PARAM_LAN_CONFIG getConfigAt(int rowIdx) {
		try {
			Object value = getValueAt(rowIdx, CONFIG_COL);
			return (value instanceof PARAM_LAN_CONFIG) ? (PARAM_LAN_CONFIG) value : null;
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Method to get the data at the specified <code>rowIdx</code>
	 * 
	 * @param rowIdx
	 *            row to get the ANCTRL data of
	 * @return the ANCTRL value at the specified row.
	 */
	public PARAM_LAN_ANCTRL getAnctrlAt(int rowIdx) {
		try {
			Object value = getValueAt(rowIdx, ANCTRL_COL);
			return (value instanceof PARAM_LAN_ANCTRL) ? (PARAM_LAN_ANCTRL) value : null;
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	public PARAM_LAN_NETDOMAIN getNetDomainAt(int rowIdx) {
		try {
			Object value = getValueAt(rowIdx, NETDOMAIN_COL);
			return (value instanceof PARAM_LAN_NETDOMAIN) ? (PARAM_LAN_NETDOMAIN) value : null;
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	public PARAM_LAN_PORT getLanPortAt(int rowIdx) {
		Object portObj = null;
		PARAM_LAN_PORT port = null;
		try {
			portObj = getValueAt(rowIdx, PORT_COL);
			// A "-" placeholder in the port cell is returned as null rather than cast.
			port = (portObj instanceof String) ? null
					: (PARAM_LAN_PORT) portObj;

			return port;
		} catch (IndexOutOfBoundsException e) {
			return null;
		}

	}
	
	
	/**
	 * Only the source named by isWSCData is replaced, and the other keeps its last data. For
	 * example, 2 LAN rows stored and then 1 WSC row received gives 3 rows: the LAN rows first,
	 * then the WSC row. Empty or null data clears only that source.
	 */
	public void setData(int shelfId, Object[] data, Date retrieveTime, boolean isWSCData) {

		if (data != null && data.length > 0 ) {

			// Non-empty data whose first element is not LANData leaves the stored arrays
			// unchanged, though the table is still rebuilt.
			if (data[0] instanceof LANData) {

				if (!isWSCData){
					if (hashData.containsKey("LAN")) {
						hashData.remove("LAN");
					} 
					hashData.put("LAN", data);
				} else {
					if (hashData.containsKey("WSC")) {
						hashData.remove("WSC");
					} 
					hashData.put("WSC", data);
				}

			}
		} else {
			if (isWSCData){
				if (hashData.containsKey("WSC")) {
					hashData.remove("WSC");
				}
			} else {
				if (hashData.containsKey("LAN")) {
					hashData.remove("LAN");
				} 
			}
		}
		Object[] lanArray = (Object[]) hashData.get("LAN");
		Object[] wscArray = (Object[]) hashData.get("WSC");
		ArrayList listData = new ArrayList();

	
		
		if (lanArray != null && lanArray.length > 0){
			for (int i = 0; i < lanArray.length; i++) {
				listData.add(lanArray[i]);
			}
		}
		
		if(wscArray != null && wscArray.length > 0){
			for (int i = 0; i < wscArray.length; i++) {
				listData.add(wscArray[i]);
			}
		}
		
		super.setData(shelfId, listData.toArray(), retrieveTime);

		}

	/**
	 * Method to get the data at the specified <code>rowIndex</code>
	 * 
	 * @param rowIndex
	 *            int representing the selected row
	 * @return LANData object representing the selected row.
	 */
	private LANData getRowLANDataObject(int rowIndex) {

		LANData lanData = null;
		Object rowObj = rows.get(rowIndex);

		if (rowObj instanceof LANData) {
			lanData = (LANData) rowObj;
		}
		return lanData;
	}

	private void removeStoredRow(Object row) {
		String[] keys = { "LAN", "WSC" };
		for (int i = 0; i < keys.length; i++) {
			Object[] stored = (Object[]) hashData.get(keys[i]);
			if (stored != null) {
				List<Object> list = new ArrayList<Object>(Arrays.asList(stored));
				list.remove(row);
				hashData.put(keys[i], list.toArray());
			}
		}
	}

	/**
	 * Class method for handling received reports. Only reports of type
	 * <b><i>REPT DBCHG</i></b> are processed.
	 * 
	 * @param report
	 *            the Report received from the superclass
	 * @see com.jalnovel.tnui.protocol.tl1.Report
	 */
	public void received(Report report) {
		if (report != null) {
			String outputCode = report.getOutputCode();

			if ("REPT DBCHG".equals(outputCode)) {
				receivedReptDbchg(report);
			}
		}
	}

	// DBCHG message blocks
	private final int DBCHG_COMMANDCODE_BLOCK = 1;
	private final int DBCHG_AID_BLOCK = 2;
	private final int DBCHG_COMMON_BLOCK = 3;
	private final int DBCHG_SPECIFIC_BLOCK = 4;

	private void receivedReptDbchg(Report report) {
		TL1Line tl1Line = null;
		TL1Parser parser = new TL1Parser(report);
		boolean isWSCData = false;
		// Any failed check returns from the whole method, so the remaining lines of the same
		// report are not processed.
		while (parser.hasMoreElements()) {
			tl1Line = parser.nextElement();
			// Order of the checks does matter a lot
			// check PRIORITY event
			String eventPriority = tl1Line.getNamedItemValueFromBlock(
					"PRIORITY", 0);
			// Only changes coming from TL1 commands are applied.
			if (!"GEN_TL1_CMD".equals(eventPriority)) {
				return;
			}

			// check if interesting command
			String eventCommandCode = tl1Line
					.getBlock(DBCHG_COMMANDCODE_BLOCK);
			// Matching by substring lets any command that mentions LAN or WSC through; only the
			// exact DLT, ED and ENT codes below change rows.
			if ((eventCommandCode.indexOf("LAN") == -1) &&
					(eventCommandCode.indexOf("WSC")) == -1) {
				return;
			}

			// check if message is for the currently selected shelf
			String shelfNumber = Integer.toString(controller
					.getCurrentShelfSelected().getShelfNumber());
			// The AID block must contain at least one "-", otherwise aid[1] throws. The second
			// field is compared with the shelf number as text.
			String[] aid = tl1Line.getBlock(DBCHG_AID_BLOCK).split("-");
			if (!shelfNumber.equalsIgnoreCase(aid[1])) {
				return;
			}

			int rowNumber = -1;
			LANData[] lanData = null;

			if ("DLT-LAN".equalsIgnoreCase(eventCommandCode)
					|| "DLT-WSC".equalsIgnoreCase(eventCommandCode)) {
				rowNumber = dataFoundInTable(tl1Line);
				if (rowNumber > -1) {
					removeStoredRow(getRowLANDataObject(rowNumber));
					removeRowFromModel(rowNumber);
				}

			} else if ("ED-LAN".equalsIgnoreCase(eventCommandCode)
					|| "ED-WSC".equalsIgnoreCase(eventCommandCode)) {
				rowNumber = dataFoundInTable(tl1Line);
				// Edits to rows that are not shown are ignored, and entries for AIDs already
				// present are skipped, so a repeated report does not duplicate a row.
				if (rowNumber > -1){
					if("ED-WSC".equalsIgnoreCase(eventCommandCode)){
						isWSCData = true;
					}
					// isWSCData decides whether the service column is filled and which hashData
					// key the row is added to.
					lanData = parse(tl1Line, isWSCData);
					removeStoredRow(getRowLANDataObject(rowNumber));
					updateRowInModel(rowNumber, getCommonArray(lanData, isWSCData));
				}
			} else if ("ENT-LAN".equalsIgnoreCase(eventCommandCode)
					|| "ENT-WSC".equalsIgnoreCase(eventCommandCode)) {
				rowNumber = dataFoundInTable(tl1Line);
				if (rowNumber < 0) {
					if("ENT-WSC".equalsIgnoreCase(eventCommandCode)){
						isWSCData = true;
					}
					lanData = parse(tl1Line,isWSCData);
					if (lanData[0] != null) {
						insertRowInModel(getCommonArray(lanData, isWSCData));
					}
				}
			}
		}
	}

	/**
	 * Find a row that corresponds to data received in message.
	 * 
	 * @param tl1Line
	 * @return row number for existing data corresponding to tl1Line. -1 if not
	 *         found.
	 */
	private int dataFoundInTable(TL1Line tl1Line) {
		// Compares the displayed AID with the raw AID item, so a row stored with a bay prefix or
		// in a different format will not match. A non-LANData row throws a NullPointerException
		// here.
		int dataFoundInRow = -1;
		LANData outerData = null;

		int rowCount = getRowCount();
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			outerData = getRowLANDataObject(rowIndex);
			if (outerData.getAid().equals(tl1Line.getItem(DBCHG_AID_BLOCK, 0))) {
				dataFoundInRow = rowIndex;
				break;
			}
		}
		return dataFoundInRow;
	}

	/**
	 * A DBCHG report was received. Parse its fields into a new LANData row.
	 * 
	 * @param tl1Line
	 *            the TL1 line to parse
	 * @param isWSCData
	 *            true if the line describes WSC data.
	 */
	private LANData[] parse(TL1Line tl1Line,boolean isWSCData) {

		
		// Always returns a one-element array. The element is null when the line has no parameter
		// block.
		LANData[] rowData = new LANData[1];
		String service = null;
		
		if (isWSCData){
			service = clientBundle.getStringSafely("LAN.SERVICE");
		} 

		// only parse lines that contain the parameter block
		if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
			String aidNoShelf = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
			// The row AID uses the VikingId display form of the shelf-less AID.
			VikingId vId = new VikingId(aidNoShelf, false, true);
			String aidOW = vId.getDisplay();
			PARAM_LAN_CONFIG config = PARAM_LAN_CONFIG.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_CONFIG.getTl1ParamName()));
			PARAM_LAN_OPER_CONFIG operConfig = PARAM_LAN_OPER_CONFIG.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_OPER_CONFIG.getTl1ParamName()));
			PARAM_LAN_ANCTRL anctrl = PARAM_LAN_ANCTRL.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_ANCTRL.getTl1ParamName()));
			PARAM_LAN_NETDOMAIN netDomain = PARAM_LAN_NETDOMAIN.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_NETDOMAIN.getTl1ParamName()));
			PARAM_LAN_PORT port = PARAM_LAN_PORT.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_PORT.getTl1ParamName()));
			rowData[0] = new LANData(
					aidOW,
					config,
					operConfig,
					tl1Line.getNamedItemValue("MACADDR"),
					anctrl,
					netDomain, port, service);
		}
		
		
		return rowData;
	}

	/**
	 * Adds the parsed rows to the stored source only when that key already exists, so a source
	 * never loaded through setData gets a placeholder array without them. Returns data unchanged
	 * for the caller to insert.
	 */
	private Object[] getCommonArray(Object[] data, boolean isWSCData){
		Object[] lanArray = (Object[]) hashData.get("LAN");
		List<Object> lanDataList = new ArrayList();
		if (lanArray != null){
			lanDataList.addAll(Arrays.asList(lanArray)) ;
		}
		Object[] wscArray = (Object[]) hashData.get("WSC");
		List<Object> wscDataList = new ArrayList();
		if (wscArray != null){
			wscDataList.addAll(Arrays.asList(wscArray));
		}
		if (data != null && data.length > 0 ) {

			if (data[0] instanceof LANData) {

				if (!isWSCData){
					if (hashData.containsKey("LAN")) {
						lanDataList.addAll(Arrays.asList(data));
					} 
					hashData.put("LAN", lanDataList.toArray());
				} else {
					if (hashData.containsKey("WSC")) {
						wscDataList.addAll(Arrays.asList(data));
					} 
					hashData.put("WSC", wscDataList.toArray());
				}

			}
		}
		
		
		return data;
		
	}
}
