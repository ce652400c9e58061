package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the untimed pre-FEC performance counts of a transponder facility: it sends RTRV-PM for the
 * facility (near end, receive direction) and lists each monitored type with its value, validity
 * and the time its counter was restarted.
 */
public class PMControlPanel extends JPanel implements EquipFacResourcesI {

    private static final long serialVersionUID = 1L;

    private final NGMWTFacilityController cntrller;

    private final Session session;

    private final FacilityI facility;

    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[] {
            resources.getStringSafely("PM_MONTYPE"), resources.getStringSafely("PM_VALUE"),
            resources.getStringSafely("PM_VALIDITY"), resources.getStringSafely("PM_RESTART") }, 0) {
        private static final long serialVersionUID = 1L;

        // The counts come from the NE and are shown read-only.
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private final JLabel status = new JLabel(" ");

    private RtrvPMsCommand command;

    /**
     * @param cntrller the facility controller that opened the panel
     * @param session the session of the NE
     * @param facility the facility whose counts are shown
     */
    public PMControlPanel(NGMWTFacilityController cntrller, Session session, FacilityI facility) {
        super(new BorderLayout());
        this.cntrller = cntrller;
        this.session = session;
        this.facility = facility;
        JTable table = new JTable(tableModel);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(520, 140));
        add(scroll, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
    }

    public NGMWTFacilityController getCntrller() {
        return cntrller;
    }

    public FacilityI getFacility() {
        return facility;
    }

    /**
     * Sends RTRV-PM for the facility; the counts are shown by {@link #setPMs(Map)} when the
     * response is complete.
     */
    public void retrieve() {
        tableModel.setRowCount(0);
        String aid = facility.getAID();
        // The type is the part of the AID before its first dash, so OTM4-1-3-1 sends OTM4; an AID
        // with no dash uses the command verb of the rate.
        String type = aid.contains("-") ? aid.substring(0, aid.indexOf('-')) : facility.getRate().getCommandVerb();
        // Only one command is kept: the previous one is destroyed before the new one is sent.
        if (command != null) {
            command.destroy();
        }
        command = new RtrvPMsCommand(this, session, type, aid, "NEND", "RCV");
        command.send();
    }

    /**
     * Shows the counts read; null shows that the NE has none for the facility.
     */
    public void setPMs(final Map pmCountData) {
        // A response may arrive off the event thread, so the call is posted again and the table
        // only changes on the event dispatch thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setPMs(pmCountData);
                }
            });
            return;
        }
        tableModel.setRowCount(0);
        // A null map and an empty one both give an empty table and the no-data status.
        if (pmCountData == null || pmCountData.isEmpty()) {
            status.setText(resources.getStringSafely("PM_NO_DATA"));
            return;
        }
        status.setText(" ");
        // Keys are turned into strings and sorted by a TreeMap, so the rows come out in name
        // order.
        Map<String, Object> sorted = new TreeMap<String, Object>();
        for (Object key : pmCountData.keySet()) {
            sorted.put(key.toString(), pmCountData.get(key));
        }
        List<String> types = new ArrayList<String>();
        for (String key : sorted.keySet()) {
            // Only keys without a dot become rows; the validity and restart of each type are
            // looked up by the type plus their suffix.
            if (!key.contains(".")) {
                types.add(key);
            }
        }
        for (String type : types) {
            // A missing validity or restart shows as empty, while the value column keeps the raw
            // object.
            tableModel.addRow(new Object[] { type, sorted.get(type),
                    valueOf(sorted.get(type + PMUntimedData.VALIDITY_SUFFIX)),
                    valueOf(sorted.get(type + PMUntimedData.RESTART_SUFFIX)) });
        }
    }

    private static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }
}
