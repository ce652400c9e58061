package com.jalnovel.optical.viking.client.app.comms_setting.common;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table model of a communications settings panel. The retrieved rows are kept per shelf; the rows
 * of one shelf are shown. REPT DBCHG reports of the network element are handed to parseLine with
 * their command code.
 */
public abstract class CommonCommsTableModel extends BasicTableModel implements ReportListener {

    private static final long serialVersionUID = 1L;

    /**
     * Block indices in a REPT DBCHG line: the command code is block 1, the command-specific data
     * block 4.
     */
    protected static final int DBCHG_COMMANDCODE_BLOCK = 1;
    protected static final int DBCHG_SPECIFIC_BLOCK = 4;
    private static final String REPT_DBCHG = "REPT DBCHG";

    protected Viking viking;
    protected List<Object> rows = new ArrayList<Object>();
    protected Map<Integer, List<Object>> shelfDataHolder = new HashMap<Integer, List<Object>>();
    private final Map<Integer, Date> retrievalDates = new HashMap<Integer, Date>();
    private final List<AODataListenerI> dataListeners = new ArrayList<AODataListenerI>();
    private boolean notifying = false;

    public CommonCommsTableModel(Viking viking) {
        this.viking = viking;
        // Registration starts here, and the engine keeps this model registered until clean()
        // deregisters it.
        registerForEvents(true);
    }

    private void registerForEvents(boolean register) {
        // Without a path nothing is registered, and the same test lets clean() deregister nothing.
        if (viking != null && viking.getPath() != null) {
            String tid = ((TL1Identifier) viking.getIdentifier()).getTID();
            TL1Engine tl1Engine = (TL1Engine) viking.getPath().getLanguageEngine();
            if (register) {
                tl1Engine.register(REPT_DBCHG, tid, this);
            } else {
                tl1Engine.deregister(REPT_DBCHG, tid, this);
            }
        }
    }

    /**
     * Handles one line of a REPT DBCHG report.
     *
     * @param eventCommandCode the command that changed the database
     * @param line the report line
     */
    protected abstract void parseLine(String eventCommandCode, TL1Line line);

    public void received(Report report) {
        // Every other report given to this listener is dropped.
        if (report == null || !REPT_DBCHG.equals(report.getOutputCode())) {
            return;
        }
        TL1Parser parser = new TL1Parser(report);
        while (parser.hasMoreElements()) {
            TL1Line line = parser.nextElement();
            // Lines without a command code block are skipped; the code is trimmed before parseLine
            // compares it.
            String commandCode = line.getBlock(DBCHG_COMMANDCODE_BLOCK);
            if (commandCode != null) {
                parseLine(commandCode.trim(), line);
            }
        }
    }

    public int getRowCount() {
        return rows == null ? 0 : rows.size();
    }

    /**
     * Shows the rows given (an empty list empties the table), whatever the shelf.
     */
    public void setData(List<?> data) {
        // Copied, so later changes to the caller's list don't reach the table.
        rows = data == null ? new ArrayList<Object>() : new ArrayList<Object>(data);
        fireTableDataChanged();
    }

    /**
     * Keeps a copy of the retrieved rows of a shelf: the operations that retrieve them clear
     * their own list when they end.
     */
    public void updateTL1Data(ArrayList<Object> data, int shelfNo) {
        // Copied because the retrieving operation clears its own list once it ends.
        shelfDataHolder.put(Integer.valueOf(shelfNo), data == null ? new ArrayList<Object>() : new ArrayList<Object>(data));
    }

    public void setRetrievalDate(int shelfNo, Date date) {
        retrievalDates.put(Integer.valueOf(shelfNo), date);
    }

    /**
     * @return when the rows of the shelf were retrieved, or null if they never were
     */
    public Date getDate(int shelfNo) {
        return retrievalDates.get(Integer.valueOf(shelfNo));
    }

    /**
     * Adds a row reported for a shelf and updates the view.
     */
    protected void updateDataAndTable(Integer shelfNo, Object data) {
        // The first row reported for a shelf with no retrieved rows creates its list.
        List<Object> dataList = shelfDataHolder.get(shelfNo);
        if (dataList == null) {
            dataList = new ArrayList<Object>();
            shelfDataHolder.put(shelfNo, dataList);
        }
        dataList.add(data);
        updateView(shelfNo.intValue());
    }

    /**
     * Shows the rows of a shelf. While listeners are registered, a change of any shelf lets them
     * update their view, and each shows the rows of its own shelf.
     */
    public void updateView(int shelfNo) {
        // The flag stops recursion: a listener whose updateView calls back here reaches the code
        // below and shows rows, instead of notifying all listeners again.
        if (!notifying && !dataListeners.isEmpty()) {
            notifying = true;
            try {
                // A copy is iterated, so a listener may add or remove listeners while being
                // notified.
                for (AODataListenerI listener : new ArrayList<AODataListenerI>(dataListeners)) {
                    listener.updateView();
                }
            } finally {
                notifying = false;
            }
            // With listeners registered, the rows shown are left to them.
            return;
        }
        List<Object> dataList = shelfDataHolder.get(Integer.valueOf(shelfNo));
        rows = dataList == null ? new ArrayList<Object>() : new ArrayList<Object>(dataList);
        fireTableDataChanged();
    }

    public void addDataChangeLister(AODataListenerI listener) {
        // A listener added twice is still notified only once.
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeDataChangeLister(AODataListenerI listener) {
        dataListeners.remove(listener);
    }

    /**
     * Stops listening to the network element and drops all rows.
     */
    public void clean() {
        // Deregisters before the rows are dropped, so reports stop arriving.
        registerForEvents(false);
        dataListeners.clear();
        shelfDataHolder.clear();
        retrievalDates.clear();
        rows = new ArrayList<Object>();
    }
}
