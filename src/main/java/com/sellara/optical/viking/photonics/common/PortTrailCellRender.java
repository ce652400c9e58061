package com.sellara.optical.viking.photonics.common;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the port trail of a photonic connection (PORTTRAIL): the ports a channel passes, given by
 * the NE as comma separated shelf-slot-port positions, an "S" marking a subslot or subport.
 * {@link #getDisplayPortTrail(String)} gives each position its legend; as a table cell renderer,
 * each position goes on a line of its own.
 */
public class PortTrailCellRender extends JTextArea implements TableCellRenderer {

    private static final long serialVersionUID = -1398361214213473466L;

    private static final String COMMA = ",";
    private static final String DASH = "-";

    /** shelf-slot-portSsubport, such as 1-5-3S2 */
    private static final String SUBPORT = "\\d+-\\d+-\\d+S\\d+";
    /** shelf-slotSsubslot-port, such as 1-5S2-3 */
    private static final String SUBSLOT = "\\d+-\\d+S\\d+-\\d+";
    /** shelf-slot-port, such as 1-5-3 */
    private static final String PORT = "\\d+-\\d+-\\d+";

    public PortTrailCellRender() {
        setLineWrap(false);
        setOpaque(true);
    }

    /**
     * The port trail with the legend of each position, positions still separated by commas:
     * "1-5-3S2,1-7-1" gives "1-5-3-2(shelf-slot-port-subport),1-7-1(shelf-slot-port)". A position
     * of another form is kept as it is; null or an empty trail gives "".
     */
    public static String getDisplayPortTrail(String portTrail) {
        if (portTrail == null) {
            return "";
        }
        String trail = portTrail.trim();
        // Only a pair of enclosing quotes is stripped. A lone quote starts and ends with one but
        // has length 1, so it is kept.
        if (trail.startsWith("\"") && trail.endsWith("\"") && trail.length() >= 2) {
            trail = trail.substring(1, trail.length() - 1);
        }
        StringBuilder display = new StringBuilder();
        // The tokenizer drops empty fields, and blank ones are skipped below, so ",,1-7-1" gives
        // "1-7-1(shelf-slot-port)".
        StringTokenizer tokens = new StringTokenizer(trail, COMMA);
        while (tokens.hasMoreTokens()) {
            String element = tokens.nextToken().trim();
            if (element.isEmpty()) {
                continue;
            }
            if (display.length() > 0) {
                display.append(COMMA);
            }
            if (element.matches(SUBPORT)) {
                // Every S becomes a dash: "1-5S2-3" in the next branch gives
                // "1-5-2-3(shelf-slot-subslot-port)". The patterns must match the whole position.
                display.append(element.replace("S", DASH)).append("(shelf-slot-port-subport)");
            } else if (element.matches(SUBSLOT)) {
                display.append(element.replace("S", DASH)).append("(shelf-slot-subslot-port)");
            } else if (element.matches(PORT)) {
                display.append(element).append("(shelf-slot-port)");
            } else {
                display.append(element);
            }
        }
        return display.toString();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        String text = value == null ? "" : value.toString();
        // Text that already holds a legend is not converted again, so values prepared with
        // getDisplayPortTrail come out unchanged.
        if (!text.contains("(shelf-")) {
            text = getDisplayPortTrail(text);
        }
        // Every comma starts a new line, including one inside a position kept as it was.
        setText(text.replace(COMMA, "\n"));
        setFont(table.getFont());
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
        // The row only grows, to fit all lines and at least the table's row height. This method
        // never lowers it.
        int height = Math.max(getPreferredSize().height, table.getRowHeight());
        if (table.getRowHeight(row) < height) {
            table.setRowHeight(row, height);
        }
        return this;
    }
}
