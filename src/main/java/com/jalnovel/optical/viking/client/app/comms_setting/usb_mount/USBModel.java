/*
 * Backs the USB table, whose rows are USBInfoData objects kept by the base class per shelf, with
 * four columns: AID, automount setting, mount status and failure description. getValue maps each
 * column index to the matching getter of the row and turns anything missing into "-". When the
 * base class passes in an ED-USB response, parseEditResponse finds the row with that AID on its
 * shelf, stores the new automount value and calls updateView for that shelf. AID cells go through
 * getAIDType, which adds a bay ID when the viking supports it.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <code>USBModel</code> class is the table model for USB property editor
 * 
 */
@SuppressWarnings("serial")
public class USBModel extends CommonCommsTableModel implements
        DCNClientResource {

    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    /**
     * Column indices; addColumns adds headers in this same order and getValue switches on the
     * literal numbers 0 to 3, so all three must change together.
     */
    public static final int AID_COL = 0;

    public static final int AUTOMOUNT_COL = 1;

    public static final int STATUS_COL = 2;

    public static final int FAIL_DESC_COL = 3;

    /**
     * Listeners added through addDataChangeLister, each held at most once.
     */
    private List<DataChangeListenerI> listenersList = new ArrayList<DataChangeListenerI>();

    /**
     * Constructs the model
     */
    USBModel(Viking viking) {
        super(viking);
        addColumns();
    }

    /*
     * Adds columns
     */
    private void addColumns() {
        // Widths 100, 120, 180 and 200 follow the AID, automount, status and failure-description
        // order of the index constants.
        addColumn(clientBundle.getStringSafely("Column.USB.AID"), 100);
        addColumn(clientBundle.getStringSafely("Column.USB.AUTOMOUNT"), 120);
        addColumn(clientBundle.getStringSafely("Column.USB.STATUS"), 180);
        addColumn(clientBundle.getStringSafely("Column.USB.FAIL_DESCRIPTION"),
                200);
        // The AID column is sorted with IdComparator rather than the model's default comparison.
        setComparator(AID_COL, new IdComparator());
    }

    public void addDataChangeLister(DataChangeListenerI dcListner) {
        // The contains check keeps out duplicates, so a single removal fully detaches a listener.
        if (!listenersList.contains(dcListner)) {
            listenersList.add(dcListner);
        }
    }

    public void removeDataChangeLister(DataChangeListenerI dcListner) {
        // Removing a listener that was never added does nothing.
        if (listenersList.contains(dcListner)) {
            listenersList.remove(dcListner);
        }
    }

    @Override
    protected void parseLine(final String eventCommandCode, final TL1Line line) {
        // Only ED-USB responses change the model; every other command code is ignored.
        switch (eventCommandCode) {
        case "ED-USB":
                parseEditResponse(line);
                break;
            default:
                break;

        }
    }

    /**
     * Reads data from the ED-USB response line
     * 
     * @param tl1Line
     *            TL1 line which holds the response message
     */
    private void parseEditResponse(final TL1Line tl1Line) {

        // Lines with four or fewer blocks are skipped entirely, with no view refresh.
        if (tl1Line.getBlockCount() > 4) {
            String aid = tl1Line.getBlock(2);
            String[] aidArr = aid.split("-");
            // The shelf is the second dash-separated field of the AID, e.g. an AID "A-2-1" splits
            // to aidArr[1] = "2", giving shelf 2.
            int shelfNo = Integer.valueOf(aidArr[1]);
            // The named AUTOMOUNT item is resolved to OFF or ON by its TL1 value.
            USB_AUTOMOUNT_DATA automountValue = USB_AUTOMOUNT_DATA
                    .getInstance(tl1Line
                            .getNamedItemValue(USB_AUTOMOUNT_DATA
                                    .getTl1ParamName()));
            List<Object> usbDataList = shelfDataHolder.get(shelfNo);

            // Rows are scanned in order: an entry that is not USBInfoData ends the method before
            // updateView, and only the first case-insensitive AID match gets the new value.
            for (Object obj : usbDataList) {
                if (!(obj instanceof USBInfoData)) {
                    return;
                }
                USBInfoData data = (USBInfoData) obj;
                if (data.getAid().equalsIgnoreCase(aid)
                        && automountValue != null){
                        data.setAutomountData(automountValue);
                        break;
                }

            }
            // The shelf is redrawn even when no row matched or the automount value was null.
            updateView(shelfNo);
        }

    }

    @Override
    public Object getValue(int row, int column) {
        Object theCell = null;

        // "-" is the placeholder for every cell that cannot be resolved.
        if (rows == null) {
            return "-"; //$NON-NLS-1$
        }

        if ((row < 0) || (row >= rows.size())) {
            return "-"; //$NON-NLS-1$
        }
        Object objRow = rows.get(row);

        if (!(objRow instanceof USBInfoData)) {
            System.err.println("Programming Error: " + getClass().getName() //$NON-NLS-1$
                    + ".getValue\nExpected USBInfoData object, got " //$NON-NLS-1$
                    + (objRow == null ? "null" : objRow.getClass().getName())); //$NON-NLS-1$
            return "-"; //$NON-NLS-1$
        }

        USBInfoData aRow = (USBInfoData) objRow;
        String colName = this.getColumnName(column);

        if (colName == null) {
            return "-"; //$NON-NLS-1$
        }

        switch (column) {
        case 0:
            theCell = getAIDType(aRow.getAid());
            break;
        case 1:
            theCell = aRow.getAutomountData();
            break;
        case 2:
            theCell = aRow.getUsbStatusData();
            break;
        case 3:
            theCell = aRow.getFailDesc();
            break;
        default:
            theCell = "-";//$NON-NLS-1$
            break;

        }

        // A null getter result shows as "-", so the status cell may hold a String rather than a
        // USB_STATUS_DATA, which USBPanel.setButtonsEnabled checks for.
        if (theCell == null) {
            theCell = "-";//$NON-NLS-1$
        }

        return theCell;
    }

    /**
     * Returns bay ID if supported for the USB AID
     * 
     * @param aid
     * @return AID
     */
    public Object getAIDType(Object aid) {
        // With no bay support, no viking or a null AID, the AID is returned unchanged.
        if (viking != null && viking.isBayIDSupported() && aid != null) {
            Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
            // Records on the viking the link between the bay-extended AID and the plain one.
            viking.setAidWithBay(aidWithBay, aid);
            aid = aidWithBay;
        }
        return aid;
    }
}
