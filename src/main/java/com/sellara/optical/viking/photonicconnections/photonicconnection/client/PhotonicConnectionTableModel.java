/*
 * Shows a list of photonic connections as table rows, with one column for each entry in a static
 * column table that also gives each column's width and, where present, its sort comparator. The
 * constructor builds the columns from that table, setData replaces the row list and notifies table
 * listeners, and getValue maps a row and column pair to one field of the connection. Wavelength
 * and endpoint text goes through withChannelId and aid, which ask the Viking object whether
 * channel ids and bay ids are supported, so what is shown depends on that object.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;

import com.jalnovel.common.widgets.table.DefaultComparator;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.common.LinkedSortedTableMap;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Table of photonic connections, one row per connection: circuit id, wavelength, from and to
 * (with bay id and channel id where the element shows them), type and the connection's flags.
 */
public class PhotonicConnectionTableModel extends SelectionTableModel implements PhotonicConnectionResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * Each entry is {header, width, comparator}, and its array position is the column index that
     * getValue switches on, so reordering entries here means reordering the switch cases too; the
     * Circuit ID column has no comparator.
     */
    private static final Object[][] COLUMNS = { { "Circuit ID", 100, null },
            { "Wavelength (nm)", 80, new IdComparator() }, { "From", 120, new SlotComparator() },
            { "To", 100, new SlotComparator() }, { "Type", 120, new DefaultComparator() },
            { "DOC Controlled", 100, new DefaultComparator() }, { "Mismatch", 120, new DefaultComparator() },
            { "Broadcast", 100, new DefaultComparator() }, { "Derived", 100, new DefaultComparator() },
            { "Subtype", 100, new DefaultComparator() }, { "Active", 100, new DefaultComparator() },
            { "Express Delete", 120, new DefaultComparator() }, { "Auto Delete", 120, new DefaultComparator() },
            { "Prime", 120, new DefaultComparator() }, { "SNC Circuit ID", 180, new DefaultComparator() } };

    private final Viking viking;

    /**
     * Starts as an empty list so getRowCount and getValue work before setData is first called.
     */
    private ArrayList<PhotonicConnectionDataI> data = new ArrayList<PhotonicConnectionDataI>(0);

    public PhotonicConnectionTableModel(Viking viking) {
        super(new LinkedSortedTableMap());
        this.viking = viking;
        for (int i = 0; i < COLUMNS.length; i++) {
            addColumn((String) COLUMNS[i][0], (Integer) COLUMNS[i][1]);
            if (COLUMNS[i][2] != null) {
                // setComparator is only called for entries whose comparator is non-null.
                setComparator(i, (Comparator) COLUMNS[i][2]);
            }
        }
    }

    public void setData(ArrayList<PhotonicConnectionDataI> data) {
        // The given list is kept as is and must not be null, since getRowCount calls size on it.
        this.data = data;
        fireTableDataChanged();
    }

    public int getRowCount() {
        return data.size();
    }

    /** With channel ids shown, the channel id at the end of the text is given its name. */
    private String withChannelId(String text) {
        // Text is returned unchanged when there is no Viking object, channel ids are unsupported
        // or the text is null.
        if (viking == null || !viking.isChannelIdSupported() || text == null) {
            return text;
        }
        // Only text longer than six characters that has a dash is split: for "ABC-1-5" the id is
        // "5", and the result is "ABC-1-" plus the bundle's text for "5", which is then looked up
        // again as a whole.
        if (text.length() > 6 && text.contains("-")) {
            String chId = text.substring(text.lastIndexOf('-') + 1);
            text = text.substring(0, text.lastIndexOf('-') + 1) + smBundle_wavelength.getStringSafely(chId);
        }
        return smBundle_wavelength.getStringSafely(text);
    }

    private Object aid(PhotonicEndPoint endPoint, String aid) {
        // The endpoint's own text is used when it exists, otherwise the plain AID string.
        String text = withChannelId(endPoint == null ? aid : endPoint.toString());
        // Any bay id is appended after the channel-id conversion, not before it.
        return viking != null && viking.isBayIDSupported() ? viking.appendBayId(text) : text;
    }

    public Object getValue(int row, int column) {
        // Rows outside the list give null rather than an exception.
        if (row < 0 || row >= data.size()) {
            return null;
        }
        PhotonicConnectionDataI xcon = data.get(row);
        switch (column) {
        case 0:
            return xcon.getCircuitid();
        case 1:
            return withChannelId(xcon.getWavelengthString());
        case 2:
            return aid(xcon.getFromEndPoint(), xcon.getFromAid());
        case 3:
            return aid(xcon.getToEndPoint(), xcon.getToAid());
        case 4:
            return xcon.getType();
        case 5:
            return xcon.getDoc();
        case 6:
            return xcon.getMismatch();
        case 7:
            return xcon.getBroadcast();
        case 8:
            return xcon.getDerived();
        case 9:
            return xcon.getSubtype();
        case 10:
            return xcon.getActive();
        case 11:
            return xcon.getExpressDelete();
        case 12:
            return xcon.getAutoDelete();
        case 13:
            return xcon.getPrime();
        case 14:
            return xcon.getSNCCktID();
        default:
            // Columns past the last defined one show as empty text.
            return "";
        }
    }
}
