/*
 * Table model of the IPv6 ND proxy entries, stored per shelf number in shelfDataHolder as String
 * arrays built by toRow, the same builder the retrieve operation uses. parseLine applies ENT, DLT
 * and ED reports to the stored rows and refreshes the shelf's view; getValue renders cells, adding
 * the bay id to the AID and circuit when the node supports it.
 */
package com.sellara.optical.viking.client.app.comms_setting.nd_proxy;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * The IPv6 ND proxy entries of each shelf: AID, circuit and IPv6 address. Rows are kept as
 * {AID, CIRCUIT, IPADDR}; ENT-, ED- and DLT-IP6ND-PROXY reports add, change and remove them.
 */
public class NDProxyInfoModel extends CommonCommsTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final int AID_COL = 0;
    private static final int CIRCUIT_COL = 1;
    private static final int ADDRESS_COL = 2;

    public NDProxyInfoModel(Viking viking) {
        super(viking);
        addColumn(clientBundle.getStringSafely("Column.AID"), 120);
        addColumn(clientBundle.getStringSafely("Column.CIRCUIT"), 150);
        addColumn(clientBundle.getStringSafely("Column.IPADDR"), 250);
        setComparator(AID_COL, new IdComparator());
    }

    static String[] toRow(String aid, TL1Line line) {
        return new String[] { aid, line.getNamedItemValue("CIRCUIT"), line.getNamedItemValue("IPADDR") };
    }

    public static int getAIDColumn() {
        return AID_COL;
    }

    public static int getCircuitColumn() {
        return CIRCUIT_COL;
    }

    public static int getAddressColumn() {
        return ADDRESS_COL;
    }

    @Override
    protected void parseLine(String eventCommandCode, TL1Line line) {
        if (line.getBlockCount() <= 4) {
            return;
        }
        String aid = line.getBlock(2);
        // The shelf is the second dash-separated part of the AID, e.g. A-2-1 gives 2; an AID
        // lacking that part, or with a non-numeric one, throws.
        Integer shelfNo = Integer.valueOf(aid.split("-")[1]);
        if ("ENT-IP6ND-PROXY".equals(eventCommandCode)) {
            updateDataAndTable(shelfNo, toRow(aid, line));
            return;
        }
        // Delete and edit need rows already stored for the shelf; with none, the report is dropped
        // without a refresh.
        List<Object> dataList = shelfDataHolder.get(shelfNo);
        if (dataList == null) {
            return;
        }
        if ("DLT-IP6ND-PROXY".equals(eventCommandCode)) {
            dataList.removeIf(row -> aid.equalsIgnoreCase(((String[]) row)[AID_COL]));
        } else if ("ED-IP6ND-PROXY".equals(eventCommandCode) && line.getNamedItemValue("IPADDR") != null) {
            for (Object row : dataList) {
                if (aid.equalsIgnoreCase(((String[]) row)[AID_COL])) {
                    ((String[]) row)[ADDRESS_COL] = line.getNamedItemValue("IPADDR");
                }
            }
        }
        // Reached for any code other than ENT once the shelf has rows, so the view is refreshed
        // even when no row matched.
        updateView(shelfNo);
    }

    @Override
    public Object getValue(int row, int column) {
        if (row < 0 || row >= rows.size() || column < 0 || column > ADDRESS_COL) {
            return "-";
        }
        Object cell = ((String[]) rows.get(row))[column];
        // The AID and circuit are both shown with the bay id, and each raw value is recorded
        // against its shown text.
        if ((column == AID_COL || column == CIRCUIT_COL) && cell != null && viking != null && viking.isBayIDSupported()) {
            Object aid = cell;
            cell = viking.appendBayIdForEvents(aid.toString());
            viking.setAidWithBay(cell, new AidObjectWrapper(aid));
        }
        return cell == null ? "-" : cell;
    }
}
