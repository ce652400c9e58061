/*
 * Holds the OSPFv3 router rows of the selected shelf for a table and keeps them current from REPT
 * DBCHG reports sent through the session's TL1 engine. setData loads a full retrieval; received
 * and receivedReptDbchg match each report line to a row by AID and then delete, update or append
 * rows. The rows list is shared by setData, the report handler and getValue. After a report
 * changes rows, both the table listeners and the registered OSPFV3DataChangeListenerI listeners
 * can be notified.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ospfv3_router;

import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A table model for displaying the OSPFv3 router information of the selected shelf.
 */
public class OSPFV3RouterInfoModel extends DCNTableModel implements DCNClientResource, ReportListener {

    /** The product operating on */
    private Session session = null;

    /**
     * Column indices used by getValue's switch; the AID column shows the AID formatted with its
     * bay.
     */
    private static final int ROUTER_AID = 0;

    private static final int ROUTER_ID_COL = 1;

    /**
     * Passed to the superclass as the number of columns; it must match the two addColumn calls
     * below.
     */
    private static final int TABLE_COLUMN_SIZE = 2;

    private int routerCount = 0;

    /**
     * Constructor; sets up the columns and registers for database change reports.
     */
    public OSPFV3RouterInfoModel(CommsSettingController controller) {
        super(controller, TABLE_COLUMN_SIZE);
        // The product doubles as the Session whose identifier gives the TID and whose path gives
        // the TL1 engine for report registration.
        session = (Viking) controller.getProduct();
        addColumn(clientBundle.getStringSafely("Column.Aid.Name"), 150);
        addColumn(clientBundle.getStringSafely("Column.OSPFV3RouterID"), 150);
        // Router IDs sort as IP addresses rather than as plain strings.
        setComparator(ROUTER_ID_COL, new IPComparator());
        registerChanges(true);
    }

    private void registerChanges(boolean register) {

        registerForEvents("REPT DBCHG", register); // Change announcements
    }

    /**
     * Registration is keyed by event code and TID, so only reports from this network element reach
     * received; nothing happens when session is null.
     */
    private void registerForEvents(String eventCode, boolean reg) {
        if (eventCode != null && session != null) {
            TL1Identifier tid = (TL1Identifier) session.getIdentifier();
            String tidString = tid.getTID();
            TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();
            if (reg)
                tl1Engine.register(eventCode, tidString, this);
            else
                tl1Engine.deregister(eventCode, tidString, this);
        }
    }

    /**
     * Returns "-" for a null rows list, an out-of-range row or column, a row that is not
     * OSPFV3RouterData, and a null cell, so the table never shows null; for example, row 5 of a
     * three-row table gives "-".
     */
    public Object getValue(int row, int column) {
        Object theCell = null;

        if (this.rows == null) {
            return "-";
        }
        // Verify the row and column number provided
        if (row >= 0 && row < this.rows.size()) {
            if (column >= 0 && column < this.numColumns) {
                Object objRow = this.rows.get(row);
                if (!(objRow instanceof OSPFV3RouterData)) {
                    System.err.println("Programming Error: " + this.getClass().getName() + ".getValue\n" //$NON-NLS-2$
                            + "Expected OSPFRouterData object, got " //$NON-NLS-1$
                            + ((objRow == null) ? "null" : objRow.getClass().getName())); //$NON-NLS-1$
                    return "-"; //$NON-NLS-1$
                }
                OSPFV3RouterData aRow = (OSPFV3RouterData) objRow;

                switch (column) {
                case ROUTER_AID:
                    theCell = CommsUtilities.getAIDTypeWithBay((Viking) this.controller.getProduct(), aRow.getAid());
                    break;
                case ROUTER_ID_COL:
                    theCell = aRow.getRouterId();
                    break;
                default:
                    theCell = "-"; //$NON-NLS-1$
                    break;
                }

                // Check for null data and return an acceptable text string ("-")
                if (theCell == null)
                    theCell = "-"; //$NON-NLS-1$
                // Return the value of the cell
                return theCell;

            }
            return "-"; //$NON-NLS-1$
        }
        return "-"; //$NON-NLS-1$
    }

    @Override
    public void setData(int shelfId, Object[] data, Date retrieveTime) {
        // routerCount starts at zero and is reset to zero below, so here it becomes 1 and a fresh
        // list replaces the old rows; each call therefore replaces rather than accumulates the
        // previous data.
        routerCount++; // Assume shelf / type combination non-equivalence
		if (this.routerCount == 1) {
			this.rows = new ArrayList<Object>();
		}

        if (data != null) {
            for (int idx = 0; idx < data.length; idx++) {
				this.rows.add(data[idx]);
            }
        } else {
			// A null data array clears the table, and getValue then returns "-".
			this.rows = null;
        }
		this.retrieveTime = retrieveTime;
		this.shelfId = shelfId;
		// The controller's refresh date follows the latest retrieval time.
		this.controller.setCommsSettingRefreshDate(retrieveTime);
		if (this.routerCount == 1) {
			this.routerCount = 0;
			this.fireTableDataChanged();
        }
    }

    /**
     * Returns null when the row at rowIndex is not OSPFV3RouterData.
     */
    private OSPFV3RouterData getRowOSPFRouterDataObject(int rowIndex) {

        OSPFV3RouterData ospfRouterData = null;
        Object rowObj = this.rows.get(rowIndex);
        if (rowObj instanceof OSPFV3RouterData) {
            ospfRouterData = (OSPFV3RouterData) rowObj;
        }
        return ospfRouterData;
    }

    /**
     * Only REPT DBCHG reports are handled; other output codes and a null report are ignored.
     */
    public void received(Report report) {
        if (report != null) {
            String outputCode = report.getOutputCode();
            if ("REPT DBCHG".equals(outputCode)) // Handle change announcements
            {
                receivedReptDbchg(report);
            }
        }
    }

    /**
     * Block positions inside a DBCHG line: block 1 holds the command code, block 2 the AID, block
     * 4 the command-specific named parameters.
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;

    private final int DBCHG_AID_BLOCK = 2;

    private final int DBCHG_SPECIFIC_BLOCK = 4;

    private void receivedReptDbchg(Report report) {
        TL1Line tl1Line = null;
        TL1Parser parser = new TL1Parser(report);

        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();
            String eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);

            // A line with any other priority returns, which also skips every remaining line of the
            // report.
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }
            // A line for a shelf other than the one currently selected also ends processing of the
            // whole report.
            if (!controller.getCurrentShelfSelected().getAID().equals(tl1Line.getBlock(DBCHG_AID_BLOCK))) {
                return;
            }
            OSPFV3RouterData[] data = null;
            String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
            int rowNumber = -1;

            // A deleted router removes its matching row and notifies the data change listeners; an
            // AID not in the table is ignored.
            if ("DLT-OSPFV3-ROUTER".equalsIgnoreCase(eventCommandCode)) {
                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber > -1) {
                    removeRowFromModel(rowNumber);
                    fireChanged();
                }
                continue;
            }
            // An edit only refreshes a row that already exists; unknown AIDs are not added here.
            if ("ED-OSPFV3-ROUTER".equalsIgnoreCase(eventCommandCode)) {

                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber > -1) {

                    data = parse(tl1Line);
                    updateRowInModel(rowNumber, data);
                }
                continue;
            }

            // An entry is appended only when no row has the same AID, so a repeated ENT report
            // does not duplicate a row.
            if ("ENT-OSPFV3-ROUTER".equalsIgnoreCase(eventCommandCode)) {
                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber < 0) {
                    data = parse(tl1Line);
					// As in setData, the counter is 1 here on every pass; the new entry is appended
					// to the existing rows and the table is refreshed.
					this.routerCount++;
					if (this.rows == null) {
						this.rows = new ArrayList<Object>();
					}

                    if (data != null) {
                        for (int idx = 0; idx < data.length; idx++) {
							this.rows.add(data[idx]);
                        }
                    } else {
						this.rows = null;
                    }

					if (this.routerCount == 1) {
						this.routerCount = 0;
						this.fireTableDataChanged();
                        fireChanged();
                    }
                }
            }
        }
    }

    /**
     * Linear search comparing each row's AID with the first item of the AID block; the first match
     * wins, and -1 means no match, e.g. AID "OSPFV3-1" in row 2 of three rows gives 2.
     */
    private int dataFoundInTable(TL1Line tl1Line) {
        int dataFoundInRow = -1;
        OSPFV3RouterData outerData = null;
        int rowCount = getRowCount();

        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            outerData = getRowOSPFRouterDataObject(rowIndex);
            if (outerData.getAid().equals(tl1Line.getItem(DBCHG_AID_BLOCK, 0))) {
                dataFoundInRow = rowIndex;
                break;
            }
        }
        return dataFoundInRow;
    }

    /**
     * Always returns a one-element array; the element stays null when the line has no more than
     * four blocks, because the router ID lives in the specific block.
     */
    private OSPFV3RouterData[] parse(TL1Line tl1Line) {
        OSPFV3RouterData[] rowData = new OSPFV3RouterData[1];
        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
            String aidShelf = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
            // The row is built from the AID item and the ROUTERID named parameter.
            rowData[0] = new OSPFV3RouterData(aidShelf, tl1Line.getNamedItemValue("ROUTERID"));

        }
        return rowData;
    }

    /**
     * Listeners told by fireChanged when a report deletes or adds a row.
     */
    private List<OSPFV3DataChangeListenerI> listenrsList = new ArrayList<OSPFV3DataChangeListenerI>();

    /**
     * A listener already in the list is not added again.
     */
    public void addDataChangeLister(OSPFV3DataChangeListenerI dcListner) {
        if (!listenrsList.contains(dcListner)) {
            listenrsList.add(dcListner);
        }
    }

    public void removeDataChangeLister(OSPFV3DataChangeListenerI dcListner) {
        if (listenrsList.contains(dcListner)) {
            listenrsList.remove(dcListner);
        }
    }

    /**
     * Calls update on each listener in the order they were added.
     */
    private void fireChanged() {
        for (OSPFV3DataChangeListenerI listenr : listenrsList) {
            listenr.update();
        }
    }

   

}
