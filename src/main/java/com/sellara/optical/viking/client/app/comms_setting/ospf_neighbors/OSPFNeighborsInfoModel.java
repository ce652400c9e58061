/*
 * Backs the read-only OSPF neighbor table, which has five columns: AID, adjacency state, carrier,
 * neighbor IP and neighbor router ID. Rows are OSPFNeighborsData objects that the controller
 * passes in through updateTL1Data after a retrieve. getValue maps a row and column to a cell and
 * returns "-" for anything missing or out of range. The AID cell may carry a bay ID, and the
 * mapping back to the plain AID is registered with the product.
 */
package com.sellara.optical.viking.client.app.comms_setting.ospf_neighbors;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * OSPF Neighbor Info Model
 */
public class OSPFNeighborsInfoModel extends CommonCommsTableModel implements DCNClientResource {

    /** AID column */
    private static final int AID_COL = 0;

    /** Adjacency state column */
    private static final int ADJ_STATE_COL = 1;

    /** Carrier column */
    private static final int CARRIER_COL = 2;

    /** Neighbor IP col */
    private static final int NEIGHBOR_IP_COL = 3;

    /** Neighbor router ID col */
    private static final int NEIGHBOR_ROUTER_ID_COL = 4;

    /** Number of columns */
    private int numColumns = 5;

    /**
     * Constructor
     * 
     * @param product
     */
    OSPFNeighborsInfoModel(Viking product) {
        super(product);
        addColumns();
    }

    /**
     * Called once to add columns to this table model
     */
    private void addColumns() {
        // Column order here must match the *_COL constants, because getValue switches on those
        // indices.
        addColumn(clientBundle.getStringSafely("Column.AID"), 100);
        addColumn(clientBundle.getStringSafely("Column.AdjState"), 150);
        addColumn(clientBundle.getStringSafely("Column.Carrier"), 100);
        addColumn(clientBundle.getStringSafely("Column.NeighborIP"), 100);
        addColumn(clientBundle.getStringSafely("Column.NeighborRouterID"), 200);

        // Only the AID column gets an IdComparator; the other columns keep whatever comparison the
        // base model uses.
        setComparator(AID_COL, new IdComparator());
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel#parseLine(java.lang.String,
     *      com.jalnovel.tnui.protocol.tl1.TL1Line)
     */
    @Override
    protected void parseLine(@SuppressWarnings("unused") String eventCommandCode, @SuppressWarnings("unused") TL1Line line) {
        // Intentionally does nothing, overriding the normal behavior
    }

    /**
     * @see com.jalnovel.common.widgets.table.BasicTableModel#getValue(int, int)
     */
    @Override
    public Object getValue(int row, int column) {
        Object theCell = null;

        // A model with no data yet shows placeholders rather than throwing.
        if (rows == null) {
            return "-";
        }

        // For example, with three rows, row 3 falls outside 0..2 and yields "-".
        if (row < 0 || row >= rows.size()) {
            return "-";
        }

        // numColumns is 5 and must stay equal to the number of addColumn calls, so column 5 or -1
        // yields "-".
        if ((column < 0) || (column >= numColumns)) {
            return "-";
        }

        Object objRow = rows.get(row);

        // A row of the wrong type is reported on stderr and shown as "-", so one bad entry does
        // not stop the table from rendering.
        if (!(objRow instanceof OSPFNeighborsData)) {
            System.err.println("Programming Error: " + getClass().getName() + ".getValue\n"
                    + "Expected OSPFNeighborsData object, got "
                    + (objRow == null ? "null" : objRow.getClass().getName()));

            return "-";
        }

        OSPFNeighborsData aRow = (OSPFNeighborsData) objRow;

        switch (column) {
        case AID_COL:
            // The displayed AID may differ from the stored one when bay IDs are in use.
            theCell = convertToBayId(aRow.getAid());
            break;

        case ADJ_STATE_COL:
            theCell = aRow.getAdjState();
            break;

        case CARRIER_COL:
            theCell = aRow.getCarrier();
            break;

        case NEIGHBOR_IP_COL:
            theCell = aRow.getNeighborIP();
            break;

        case NEIGHBOR_ROUTER_ID_COL:
            theCell = aRow.getNeighborRouterID();
            break;

        default:
            theCell = "-";
            break;
        }

        // Always return something
        if (theCell == null) {
            // A parameter value that getInstance could not match, or a missing named item, ends up
            // here as null and is shown as "-".
            theCell = "-";
        }

        return theCell;
    }

    /**
     * These static methods return column indices, not row values, despite names such as
     * getAdjState.
     */
    public static int getAIDColumn() {
        return AID_COL;
    }

    public static int getAdjState() {
        return ADJ_STATE_COL;
    }

    public static int getNeighborIP() {
        return NEIGHBOR_IP_COL;
    }

    public static int getNeighborRouterID() {
        return NEIGHBOR_ROUTER_ID_COL;
    }

    public static int getCarrierColumn() {
        return CARRIER_COL;
    }

    /**
     * Returns the AID unchanged unless the product exists, supports bay IDs and the AID is
     * non-null.
     */
    public Object convertToBayId(Object aid) {
        if (viking != null && viking.isBayIDSupported() && aid != null) {
            Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
            // Registers the bay-qualified value against a wrapper of the original AID, so the
            // displayed cell can later be mapped back to it.
            AidObjectWrapper wrapper = new AidObjectWrapper(aid);
            viking.setAidWithBay(aidWithBay, wrapper);
            return aidWithBay;
        } else {
            return aid;
        }
    }
}
