/*
 * Table model of the IPv6 GNE entries, kept per shelf number in shelfDataHolder as String arrays
 * built by toRow, which the retrieve operation also uses, so retrieved and reported rows share one
 * layout. parseLine applies ENT and DLT reports to the stored rows and refreshes the shelf's view;
 * getValue renders each cell, adding the bay id to the AID when the node supports it.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * The IPv6 GNE entries of each shelf: AID, configuration and access. Rows are kept as
 * {AID, CONFIG, ACCESS}; ENT-IP6GNE and DLT-IP6GNE reports add and remove them.
 */
public class IPV6GNEInfoModel extends CommonCommsTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private static final int AID_COL = 0;

    public IPV6GNEInfoModel(Viking viking) {
        super(viking);
        addColumn(clientBundle.getStringSafely("Column.ip6gne.AID"), 120);
        addColumn(clientBundle.getStringSafely("Column.ip6gne.Config"), 150);
        addColumn(clientBundle.getStringSafely("Column.ip6gne.Access"), 150);
        setComparator(AID_COL, new IdComparator());
    }

    /**
     * A CONFIG or ACCESS value missing from the line leaves null in that slot, which getValue
     * shows as -.
     */
    static String[] toRow(String aid, TL1Line line) {
        return new String[] { aid, line.getNamedItemValue("CONFIG"), line.getNamedItemValue("ACCESS") };
    }

    public static int getAIDColumn() {
        return AID_COL;
    }

    @Override
    protected void parseLine(String eventCommandCode, TL1Line line) {
        // Lines of four or fewer blocks are ignored, so block 2 is read only from longer ones.
        if (line.getBlockCount() <= 4) {
            return;
        }
        String aid = line.getBlock(2);
        // The shelf is the second dash-separated part of the AID, e.g. A-3-1 gives 3; an AID
        // without a dash, or with a non-numeric second part, throws.
        Integer shelfNo = Integer.valueOf(aid.split("-")[1]);
        if ("ENT-IP6GNE".equals(eventCommandCode)) {
            updateDataAndTable(shelfNo, toRow(aid, line));
        } else if ("DLT-IP6GNE".equals(eventCommandCode)) {
            List<Object> dataList = shelfDataHolder.get(shelfNo);
            if (dataList != null) {
                // Every row whose AID matches, ignoring case, is removed; with no rows stored for
                // the shelf nothing changes and no refresh happens.
                dataList.removeIf(row -> aid.equalsIgnoreCase(((String[]) row)[AID_COL]));
                updateView(shelfNo);
            }
        }
    }

    @Override
    public Object getValue(int row, int column) {
        if (row < 0 || row >= rows.size() || column < 0 || column > 2) {
            return "-";
        }
        Object cell = ((String[]) rows.get(row))[column];
        // Only the AID column is rewritten with the bay id, and the raw AID is recorded against
        // the shown text through setAidWithBay.
        if (column == AID_COL && cell != null && viking != null && viking.isBayIDSupported()) {
            Object aid = cell;
            cell = viking.appendBayIdForEvents(aid.toString());
            viking.setAidWithBay(cell, new AidObjectWrapper(aid));
        }
        return cell == null ? "-" : cell;
    }
}
