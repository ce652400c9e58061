/*
 * Keeps a table of port filters for the currently selected shelf, updated from TL1 "REPT DBCHG"
 * reports. The constructor defines six columns and registers this model with the session's TL1
 * engine, so received() is passed each database-change report. receivedReptDbchg filters report
 * lines by priority, command code and shelf. It then removes the matching row on DLT-IPFILTER, or
 * inserts a parsed row on ENT-IPFILTER when no match exists. getValue turns each PortFilterData
 * row into cells and shows "-" wherever a value is missing or an index is out of range.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.port_filter;

import com.jalnovel.common.widgets.table.DefaultComparator;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.PortFilterData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_ACTION;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_FILTERLOCATION;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_PROTOCOL;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

public class PortFilterInfoModel extends DCNTableModel implements
        DCNClientResource, ReportListener {

    /**
     * Column indices; they must stay in the same order as the addColumn calls in the constructor.
     */
    private static final int NAME_COL = 0;

    private static final int ACTION_COL = 1;

    private static final int FILTER_LOCATION_COL = 2;

    private static final int PROTOCOL_COL = 3;

    private static final int DESTINATION_START_PORT_COL = 4;

    private static final int DESTINATION_END_PORT_COL = 5;

    /**
     * Column count passed to the superclass; it must equal the six addColumn calls below.
     */
    private static final int TABLE_COLUMN_SIZE = 6;

    private Viking viking = null;

    private Session session = null;

    PortFilterInfoModel(CommsSettingController controller) {
        super(controller, TABLE_COLUMN_SIZE);
        // Both fields hold the same product object, so the product must be a Viking that is also a
        // Session, or these casts throw ClassCastException.
        viking = (Viking) controller.getProduct();
        session = (Viking) controller.getProduct();
        //Columns defined here
        addColumn(clientBundle.getStringSafely("Column.PortFilterName"), 100);
        addColumn(clientBundle.getStringSafely("Column.Action"), 100);
        addColumn(clientBundle.getStringSafely("Column.FilteringLocation"), 150);
        addColumn(clientBundle.getStringSafely("Column.Protocol"), 80);
        addColumn(clientBundle.getStringSafely("Column.DestinationStartPort"),
                120);
        addColumn(clientBundle.getStringSafely("Column.DestinationEndPort"),
                120);

        //Object cell comparators
        setComparator(NAME_COL, new IdComparator());
        // Only the name and destination start port columns get explicit comparators here.
        setComparator(DESTINATION_START_PORT_COL, new DefaultComparator());

        // Registration happens as soon as the model is built; passing false would deregister with
        // the same event code.
        registerChanges(true);

    }

    private void registerChanges(boolean reg) {
        registerForEvents("REPT DBCHG", reg);

    }

    /**
     * Register for the given event type
     */
    private void registerForEvents(String eventCode, boolean reg) {
        // Registration is keyed by event code and the session's TID, so deregistering needs the
        // same pair; a null code or session makes this a no-op.
        if (eventCode != null && session != null) {
            TL1Identifier tid = (TL1Identifier) session.getIdentifier();
            String tidString = tid.getTID();
            TL1Engine tl1Engine = (TL1Engine) session.getPath()
                    .getLanguageEngine();
            if (reg) {
                tl1Engine.register(eventCode, tidString, this);
            } else {
                tl1Engine.deregister(eventCode, tidString, this);
            } //else
        }

    }

    /**
     * With bay IDs supported, returns the AID with the bay ID appended and records the pairing
     * with the original AID in viking; otherwise, or for a null AID, returns the AID unchanged.
     */
    public Object getAidType(Object aid) {

        if (viking != null && viking.isBayIDSupported() && aid != null) {
            Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
            viking.setAidWithBay(aidWithBay, aid);
            return aidWithBay;
        } else {
            return aid;
        }
    }

    /**
     * Never returns null: missing rows, out-of-range indices, rows that are not PortFilterData
     * (also logged to stderr) and null cell values all become "-". For example, row 3 of a two-row
     * model gives "-".
     */
    public Object getValue(int row, int column) {
        Object theCell = null;

        if (rows == null) {
            return "-";
        }

        if (row < 0 || row >= rows.size()) {
            return "-";
        }

        if (column < 0 || column >= numColumns) {
            return "-";
        }

        Object objRow = rows.get(row);

        if (!(objRow instanceof PortFilterData)) {
            System.err.println("Programming Error: "
                    + getClass().getName()
                    + ".getValue\nExpected PortFilter object, got "
                    + (objRow == null ? "null" : objRow.getClass().getName()));
            return "-";
        }

        PortFilterData aRow = (PortFilterData) objRow;

        switch (column) {
        case NAME_COL:
            // The name column shows the AID after bay-ID adjustment, not the raw AID.
            theCell = getAidType(aRow.getAIDObject());
            break;
        case ACTION_COL:
            theCell = aRow.getAction();
            break;
        case FILTER_LOCATION_COL:
            theCell = aRow.getFilterLocation();
            break;
        case PROTOCOL_COL:
            theCell = aRow.getProtocol();
            break;
        case DESTINATION_START_PORT_COL:
            theCell = aRow.getDestinationStartPort();
            break;
        case DESTINATION_END_PORT_COL:
            theCell = aRow.getDestinationEndPort();
            break;
        default:
            theCell = "-";
        }
        if (theCell == null) {
            theCell = "-";
        }
        return theCell;
    }

    //------------------------------------------------------------------------

    /**
     * Return the port filter data for the specified row index, or null if
     * there is none.
     * 
     * @param rowIdx
     *                the row index for which to return the port filter data.
     */
    PortFilterData getPortFilterDataAt(int rowIdx) {
        // An out-of-range index is not checked in advance; the IndexOutOfBoundsException is caught
        // and mapped to null.
        try {
            Object aRow = rows.get(rowIdx);
            if (aRow instanceof PortFilterData) {
                return (PortFilterData) aRow;
            } else {
                return null;
            } // else
        } catch (IndexOutOfBoundsException e) {
            return null;
        } // catch
    }

    public void received(Report report) {
        // Null reports and any output code other than REPT DBCHG are ignored.
        if (report != null) {
            String outputCode = report.getOutputCode();
            if ("REPT DBCHG".equals(outputCode)) {
                receivedReptDbchg(report);
            }
        }
    }

    /**
     * Block positions within a DBCHG report line: 1 command code, 2 AID, 3 common, 4 specific.
     */
    final private int DBCHG_COMMANDCODE_BLOCK = 1;

    final private int DBCHG_AID_BLOCK = 2;

    final private int DBCHG_COMMON_BLOCK = 3;

    final private int DBCHG_SPECIFIC_BLOCK = 4;

    private void receivedReptDbchg(Report report) {
        int rowNumber = -1;
        TL1Line tl1Line = null;
        PortFilterData[] portFilterData = null;
        TL1Parser parser = new TL1Parser(report);

        // The first line that fails a check (priority not GEN_TL1_CMD, command code without
        // IPFILTER, or another shelf) ends processing of the whole report, including the lines
        // after it.
        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();
            String eventPriority = tl1Line.getNamedItemValueFromBlock(
                    "PRIORITY", 0);
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }
            String eventCommandCode = tl1Line
                    .getBlock(DBCHG_COMMANDCODE_BLOCK);

            //Process only the IPFILTER commands
            if (eventCommandCode.indexOf("IPFILTER") == -1) {
                return;
            }
            String shelfNumber = Integer.toString(controller
                    .getCurrentShelfSelected().getShelfNumber());
            // The AID's second dash-separated field is compared with the selected shelf number;
            // for an AID "X-3-1", the line is handled only while shelf 3 is selected.
            String[] aid = tl1Line.getBlock(DBCHG_AID_BLOCK).split("-");
            if (!shelfNumber.equalsIgnoreCase(aid[1])) {
                return;
            }

            // Reset for each line so that a match from an earlier line does not carry over.
            rowNumber = -1;
            // A delete removes only the first matching row; an entry is inserted only when no row
            // matches, so a repeated ENT report adds no duplicate. Any other IPFILTER command code
            // is ignored.
            if ("DLT-IPFILTER".equalsIgnoreCase(eventCommandCode)) {
                //Search for data in table
                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber > -1) {
                    removeRowFromModel(rowNumber);
                }
            } else if ("ENT-IPFILTER".equalsIgnoreCase(eventCommandCode)) {
                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber < 0) {
                    //Create new data
                    portFilterData = parse(tl1Line);
                    insertRowInModel(portFilterData);
                }
            }
        }

    }

    /**
     * Returns the index of the row matching the port filter described by
     * tl1Line, or -1 if there is none.
     */
    private int dataFoundInTable(TL1Line tl1Line) {
        int dataFoundInRow = -1;
        int rowCount = getRowCount();
        PortFilterData outerData = null;

        for (int i = 0; i < rowCount; i++) {
            outerData = getPortFilterDataAt(i);

            // A row matches when the AID, the TL1 values of action, filter location and protocol,
            // and the start port are all equal. The end port is compared only when both the row
            // and the line carry one, so a missing end port on either side still counts as a
            // match.
            if (outerData.getAIDObject().toString().equals(
                    tl1Line.getItem(DBCHG_AID_BLOCK, 0))
                    && outerData.getAction().getTL1Value().equals(
                            tl1Line
                                    .getNamedItemValue(PARAM_PORTFILTER_ACTION
                                            .getTl1ParamName()))
                    && outerData.getFilterLocation().getTL1Value()
                            .equals(
                                    tl1Line
                                            .getNamedItemValue(PARAM_PORTFILTER_FILTERLOCATION
                                                    .getTl1ParamName()))
                    && outerData
                            .getProtocol()
                            .getTL1Value()
                            .equals(
                                    tl1Line
                                            .getNamedItemValue(PARAM_PORTFILTER_PROTOCOL
                                                    .getTl1ParamName()))
                    && outerData.getDestinationStartPort().equals(
                            tl1Line.getNamedItemValue("DESTSTARTPORT")
                            )
                    && (outerData.getDestinationEndPort() == null || tl1Line.getNamedItemValue(
                            "DESTENDPORT") == null || outerData.getDestinationEndPort().equals(
                            tl1Line.getNamedItemValue(
                            		"DESTENDPORT")))) {

                dataFoundInRow = i;
                break;
            }
        }
        return dataFoundInRow;
    }

    /**
     * Returns a one-element array whose element stays null unless the line has more than four
     * blocks (indices 0 to 4), and the caller inserts that array either way.
     */
    private PortFilterData[] parse(TL1Line tl1Line) {
        PortFilterData[] rowData = new PortFilterData[1];

        String aid = null;
        PARAM_PORTFILTER_ACTION action = null;
        PARAM_PORTFILTER_FILTERLOCATION filterLocation = null;
        PARAM_PORTFILTER_PROTOCOL protocol = null;
        String destinationStartPort = null;
        String destinationEndPort = null;

        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
            aid = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
            // The action, filter location and protocol are read by their TL1 parameter names and
            // turned into parameter objects through getInstance; the ports stay strings.
            action = PARAM_PORTFILTER_ACTION.getInstance(tl1Line
                    .getNamedItemValue(PARAM_PORTFILTER_ACTION
                            .getTl1ParamName()));
            filterLocation = PARAM_PORTFILTER_FILTERLOCATION
                    .getInstance(tl1Line
                            .getNamedItemValue(PARAM_PORTFILTER_FILTERLOCATION
                                    .getTl1ParamName()));
            protocol = PARAM_PORTFILTER_PROTOCOL.getInstance(tl1Line
                    .getNamedItemValue(PARAM_PORTFILTER_PROTOCOL
                            .getTl1ParamName()));

            destinationStartPort = tl1Line.getNamedItemValue(
            		"DESTSTARTPORT");
            destinationEndPort = tl1Line.getNamedItemValue(
            		"DESTENDPORT");

            rowData[0] = new PortFilterData(aid, action, filterLocation,
                    protocol, destinationStartPort, destinationEndPort);
        }
        return rowData;
    }

}
