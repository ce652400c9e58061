package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.KeyEventsBlock;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

/**
 * The key events of one trace, as the event dialog shows them: the trace's file name, type, date and
 * time, and one row per event (number, distance, reflectance, type, loss, relative distance).
 */
public class OtdrEventDialogueModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * The column order of each event row.
     */
    private static final String[] COLUMNS = { "Event Number", "Distance (m)", "Reflectance (dB)", "Event Type",
            "Loss (dB)", "Relative Distance (m)" };

    /** The file (trace) name shown by the dialog. */
    public String FILE_NAME_KEY = "";

    /** The trace type shown by the dialog. */
    public String TRACE_TYPE_KEY = "";

    private String traceDate = "";

    private String traceTime = "";

    private final List<OtdrEventsModel> eventData = new ArrayList<OtdrEventsModel>();

    /**
     * An empty model (no trace).
     */
    public OtdrEventDialogueModel() {
        // Starts with the column names and no rows; the events are kept in eventData.
        super(COLUMNS, 0);
    }

    /**
     * The events of the trace.
     */
    public OtdrEventDialogueModel(OtdrData otdrData) {
        this();
        if (otdrData == null) {
            return;
        }
        // String.valueOf gives "null" for a trace without a name.
        FILE_NAME_KEY = String.valueOf(otdrData.getTraceName());
        if (otdrData.getFixedParameters() != null) {
            Object traceType = otdrData.getFixedParameters().getTraceType();
            TRACE_TYPE_KEY = traceType == null ? "" : traceType.toString();
            // Must run before the loop: each row copies traceDate and traceTime as they are now.
            setTimeStamp(otdrData.getFixedParameters().getDataTimeStamp());
        }
        KeyEventsBlock block = otdrData.getEventsBlock();
        if (block != null && block.getKeyEvents() != null) {
            for (KeyEvent event : block.getKeyEvents()) {
                if (event == null) {
                    continue;
                }
                // A display text for the reflectance, when the event has one, wins over the
                // number.
                String reflectance = event.getDisplayReflectance() != null ? event.getDisplayReflectance()
                        : format(event.getEventReflectance());
                OtdrEventsModel row = new OtdrEventsModel(format(event.getEventDistance()),
                        String.valueOf(event.getEventNumber()), reflectance, event.getEventCode(),
                        format(event.getEventLoss()), event.getEventRelativeDistance());
                row.setTraceDate(traceDate);
                row.setTraceTime(traceTime);
                eventData.add(row);
            }
        }
    }

    /**
     * Splits the time stamp of the trace into its date and time: seconds since 1970 (as the SOR
     * file holds it), a date, or a text "date time".
     */
    private void setTimeStamp(Object stamp) {
        Date date = null;
        if (stamp instanceof Number) {
            // Seconds to milliseconds; 86400 gives one day after 1970 (shown in the local time
            // zone).
            date = new Date(((Number) stamp).longValue() * 1000L);
        } else if (stamp instanceof Date) {
            date = (Date) stamp;
        }
        if (date != null) {
            traceDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
            traceTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(date);
        } else if (stamp != null) {
            String text = stamp.toString().trim();
            int space = text.indexOf(' ');
            traceDate = space < 0 ? text : text.substring(0, space);
            traceTime = space < 0 ? "" : text.substring(space + 1).trim();
        }
    }

    private static String format(double value) {
        // Locale.ENGLISH keeps a dot as decimal separator; 1.5 gives "1.500".
        return String.format(Locale.ENGLISH, "%.3f", value);
    }

    public String getTraceDate() {
        return traceDate;
    }

    public String getTraceTime() {
        return traceTime;
    }

    /**
     * @return the events of the trace, in the order of the file
     */
    public List<OtdrEventsModel> getEventData() {
        return eventData;
    }

    /**
     * Tells the table that its rows were replaced.
     */
    public void fireRowData() {
        fireTableDataChanged();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The dialog only shows events; no cell can be edited.
        return false;
    }
}
