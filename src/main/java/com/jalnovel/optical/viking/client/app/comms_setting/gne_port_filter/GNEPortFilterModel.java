/*
 * Table model for GNE port filter entries that holds GNEPortFilterData rows in five fixed columns.
 * A TL1 ENT event builds a row from the line's AID block and its PROTO, DROPPORT, ACCESSCOLANX and
 * ACCESSCOLANA items and hands it to the inherited per-shelf update. A DLT event removes the
 * matching row from that shelf's list and refreshes the view. getValue returns "-" for an invalid
 * index, a row that is not GNEPortFilterData, or a null field, and shows the AID column in bay-ID
 * form when the product supports bay IDs.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

public class GNEPortFilterModel extends CommonCommsTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;
    
    /**
     * Must equal the number of addColumn calls, because getValue uses it as the upper bound for
     * column indexes.
     */
    private int numColumns = 5;
    
    /**
     * The column indexes follow the order of the addColumn calls below.
     */
    public final static int AID_COL = 0;
    public final static int PROTOCOL_COL = 1;
    public final static int DROP_PORT_COL = 2;
    public final static int ACCESS_COLAN_X_COL = 3;
    public final static int ACCESS_COLAN_A_COL = 4;

    public GNEPortFilterModel(final Viking viking) {
        super(viking);

        addColumns();
    }

    private void addColumns() {

        addColumn(clientBundle.getStringSafely("Column.gnePortFilter.AID"), 120);
        addColumn(clientBundle.getStringSafely("Column.gnePortFilter.Protocol"), 120);
        addColumn(clientBundle.getStringSafely("Column.gnePortFilter.DropPort"), 120);
        addColumn(clientBundle.getStringSafely("Column.gnePortFilter.AccessColanX"), 120);
        addColumn(clientBundle.getStringSafely("Column.gnePortFilter.AccessColanA"), 120);

        // The AID column sorts with IdComparator.
        setComparator(AID_COL, new IdComparator());
    }

    @Override
    protected void parseLine(final String eventCommandCode, final TL1Line line) {
        // Only add and delete events change the table; any other command code is ignored.
        switch (eventCommandCode) {
            case "ENT-PORTFILTER-GNE":
                parseEntUpdate(line);
                break;

            case "DLT-PORTFILTER-GNE":
                parseDeleteUpdate(line);
                break;
            default:
                break;
        }
    }
    
    private void parseEntUpdate(final TL1Line tl1Line) {

        // Lines with four or fewer blocks are ignored. The AID comes from block 2, and the shelf
        // is the second dash-separated token, so "PORTFILTER-2-5" gives shelf 2.
        if (tl1Line.getBlockCount() > 4) {
            final String aid = tl1Line.getBlock(2);
            final String shelfNo = aid.split("-")[1];
            final String protocol = tl1Line.getNamedItemValue("PROTO");
            final String dropPort = tl1Line.getNamedItemValue("DROPPORT");
            final String accessColanX = tl1Line.getNamedItemValue("ACCESSCOLANX");
            final String accessColanA = tl1Line.getNamedItemValue("ACCESSCOLANA");

            final GNEPortFilterData data = new GNEPortFilterData(aid, protocol, dropPort, accessColanX, accessColanA);

            updateDataAndTable(Integer.valueOf(shelfNo), data);
        }
    }

    private void parseDeleteUpdate(final TL1Line tl1Line) {

        if (tl1Line.getBlockCount() > 4) {
            final String aid = tl1Line.getBlock(2);
            final int shelfNo = Integer.valueOf(aid.split("-")[1]);
            // shelfDataHolder is inherited and holds the row list of each shelf.
            final List<Object> dataList = shelfDataHolder.get(shelfNo);

            for (final Object obj : dataList) {
                if (!(obj instanceof GNEPortFilterData)) {
                    return;
                }

                final GNEPortFilterData data = (GNEPortFilterData)obj;
                // The AID match ignores case. The loop stops after removing the first match,
                // because continuing a for-each after a removal would throw
                // ConcurrentModificationException.
                if (data.getAid().equalsIgnoreCase(aid)) {
                    dataList.remove(obj);
                    break;
                }
            }
            // The shelf view is refreshed even when no row matched.
            updateView(shelfNo);
        }
    }

    @Override
    public Object getValue(final int row, final int column) {
        Object theCell = null;

        if (rows == null) {
            return "-"; // NLS
        }

        // Out-of-range rows and columns return "-" instead of throwing.
        if ((row < 0) || (row >= rows.size())) {
            return "-"; // NLS
        }

        if ((column < 0) || (column >= numColumns)) {
            return "-"; // NLS
        }

        final Object objRow = rows.get(row);
        if (!(objRow instanceof GNEPortFilterData)) {
            System.err
                .println("Programming Error: " + getClass().getName() + ".getValue\nExpected GNEPortFilterData object, got " //NLS
                    + (objRow == null ? "null" : objRow.getClass().getName())); //NLS
            return "-"; // NLS
        }

        final GNEPortFilterData aRow = (GNEPortFilterData) objRow;

        switch (column) {
            case AID_COL:
                // Only the AID column goes through the bay-ID conversion; the other columns show
                // the stored strings.
                theCell = convertToBayId(aRow.getAid());
                break;
            case PROTOCOL_COL:
                theCell = aRow.getProtocol();
                break;
            case DROP_PORT_COL:
                theCell = aRow.getDropPort();
                break;
        
            case ACCESS_COLAN_X_COL:
                theCell = aRow.getAccessColanX();
                break;
                
            case ACCESS_COLAN_A_COL:
                theCell = aRow.getAccessColanA();
                break;
                
            default:
                theCell = "-"; // NLS
                break;
        }
        
        // A missing field value shows as "-".
        if (theCell == null) {
            theCell = "-"; // NLS
        }
        return theCell;

    }

    /**
     * Append Bay ID to the AID.
     * 
     * @param aid AID id
     * @return AID with Bay ID appended or, if Bay ID is not supported, the unchanged AID
     */
    public Object convertToBayId(final Object aid) {

        // The bay form is used only when the product exists, supports bay IDs and the AID is not
        // null. In that case the bay form and a wrapper of the original AID are passed to
        // setAidWithBay. Otherwise the AID is returned as given.
        if (viking != null && viking.isBayIDSupported() && aid != null) {
            final Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
            final AidObjectWrapper wrapper = new AidObjectWrapper(aid);
            viking.setAidWithBay(aidWithBay, wrapper);
            return aidWithBay;
        } else {
            return aid;
        }
    }
}
