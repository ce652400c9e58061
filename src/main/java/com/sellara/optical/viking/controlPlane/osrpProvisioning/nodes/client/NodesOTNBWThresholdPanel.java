package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The "Bandwidth Thresholds" tab of the local node view of an OTN shelf: the bandwidth thresholds
 * the node advertises per ODU rate, for each OTU line rate (OTU2BWT, OTU3BWT, OTU3E2BWT, OTU4BWT of
 * RTRV-OSRP-NODE). The values are shown read-only in the layout of {@link NodesOTNBWParamDialog},
 * where the Edit button leads; values come and go in the form that dialog uses,
 * "value:ODUn" items joined by "&amp;" (for example "10:ODU0&amp;20:ODU1&amp;30:ODU2").
 */
public class NodesOTNBWThresholdPanel extends JPanel implements OsrpResourceAdapter {

    /**
     * Widths, heights and insets below are in pixels.
     */
    private static final long serialVersionUID = 4468617212436591021L;

    /** The ODU rates of each OTU line rate, in the order of the dialog. */
    private static final String[] OTU2_ODUS = {OsrpConstants.ODU0, OsrpConstants.ODU1, OsrpConstants.ODU2};
    private static final String[] OTU3_ODUS = {OsrpConstants.ODU0, OsrpConstants.ODU1, OsrpConstants.ODU2,
            OsrpConstants.ODU2E, OsrpConstants.ODU3};
    private static final String[] OTU4_ODUS = {OsrpConstants.ODU0, OsrpConstants.ODU1, OsrpConstants.ODU2,
            OsrpConstants.ODU2E, OsrpConstants.ODU3, OsrpConstants.ODU4};

    /**
     * Insertion order must stay the dialog's order: data() writes items in this order, and fill()
     * falls back to it for items with no ODU name.
     */
    private final Map<String, JMarginTextField> otu2Fields = new LinkedHashMap<String, JMarginTextField>();
    private final Map<String, JMarginTextField> otu3Fields = new LinkedHashMap<String, JMarginTextField>();
    private final Map<String, JMarginTextField> otu3E2Fields = new LinkedHashMap<String, JMarginTextField>();
    private final Map<String, JMarginTextField> otu4Fields = new LinkedHashMap<String, JMarginTextField>();

    private JButton editButton;

    public NodesOTNBWThresholdPanel() {
        super(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(5, 5, 5, 0);
        add(createOTUPanel(OsrpConstants.OTU2, OTU2_ODUS, otu2Fields), gc);

        gc = (GridBagConstraints) gc.clone();
        gc.gridx = 1;
        add(createOTUPanel(OsrpConstants.OTU3, OTU3_ODUS, otu3Fields), gc);

        gc = (GridBagConstraints) gc.clone();
        gc.gridx = 0;
        gc.gridy = 1;
        gc.insets = new Insets(15, 5, 5, 0);
        add(createOTUPanel(OsrpConstants.OTU3E2, OTU3_ODUS, otu3E2Fields), gc);

        gc = (GridBagConstraints) gc.clone();
        gc.gridx = 1;
        add(createOTUPanel(OsrpConstants.OTU4, OTU4_ODUS, otu4Fields), gc);

        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 2;
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(10, 5, 5, 0);
        add(getEditButton(), gc);

        // This filler takes all extra height, so the boxes and the button stay at the top.
        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 3;
        gc.gridwidth = 2;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        add(new JPanel(), gc);
    }

    /** A titled box with one read-only field per ODU rate, three to a row. */
    private static JPanel createOTUPanel(String title, String[] odus, Map<String, JMarginTextField> fields) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        for (int i = 0; i < odus.length; i++) {
            // Three fields to a row, each taking a label column and a field column. For example,
            // the fifth rate (i = 4) goes on row 1, with its label in column 2 and its field in
            // column 3.
            int row = i / 3;
            int column = (i % 3) * 2;
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = column;
            gc.gridy = row;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(5, 5, 5, 0);
            panel.add(new JLabel(odus[i] + ":"), gc);

            JMarginTextField field = new JMarginTextField();
            field.setEditable(false);
            field.setPreferredSize(new Dimension(50, 20));
            field.setMinimumSize(new Dimension(50, 20));
            gc = new GridBagConstraints();
            gc.gridx = column + 1;
            gc.gridy = row;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(5, 0, 5, 0);
            panel.add(field, gc);
            fields.put(odus[i], field);
        }
        return panel;
    }

    /** The button that opens the threshold dialog; the controller enables it. */
    public JButton getEditButton() {
        // This is created once, so the controller's listener always sits on the button that is
        // shown.
        if (editButton == null) {
            editButton = new JButton(bundle.getStringSafely("Button.Edit"));
        }
        return editButton;
    }

    /**
     * Shows the thresholds of each OTU rate. Each value is a list of "value:ODUn" items joined by
     * "&amp;"; an item names its ODU rate, so the order does not matter, and a rate with no item is
     * shown empty.
     */
    public void populateBWFields(String otu2Data, String otu3Data, String otu3E2Data, String otu4Data) {
        fill(otu2Fields, otu2Data);
        fill(otu3Fields, otu3Data);
        fill(otu3E2Fields, otu3E2Data);
        fill(otu4Fields, otu4Data);
    }

    /**
     * Every field is emptied first, so a rate with no item shows empty rather than keeping its old
     * value. Null or empty data leaves all fields empty.
     */
    private static void fill(Map<String, JMarginTextField> fields, String data) {
        for (JMarginTextField field : fields.values()) {
            field.setText("");
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        // String.split drops trailing empty items, so "10:ODU0&" gives one item.
        String[] items = data.split("&");
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            // The last colon splits the item, so the value is everything before it. "10:ODU0"
            // gives the value "10" and the rate "ODU0".
            int colon = item.lastIndexOf(':');
            String value = colon >= 0 ? item.substring(0, colon) : item;
            String odu = colon >= 0 ? item.substring(colon + 1).trim() : null;
            // An item that names a rate this box lacks gets no field and is ignored; it never
            // falls back to its position.
            JMarginTextField field = odu != null ? fields.get(odu) : null;
            // The position is the item's index in the whole split list, not a count of unnamed
            // items. Items past the last field are dropped.
            if (field == null && odu == null && i < fields.size()) {
                // no ODU name: the position in the dialog's order decides
                field = fields.values().toArray(new JMarginTextField[0])[i];
            }
            if (field != null) {
                field.setText(value.trim());
            }
        }
    }

    /** Empties every field. */
    public void clear() {
        // Each field is emptied, then fill() returns early on the empty data.
        populateBWFields("", "", "", "");
    }

    /**
     * Every rate is written, including empty ones. For example, fields holding 10, empty and 30
     * give "10:ODU0&:ODU1&30:ODU2", which fill() reads back into the same three fields.
     */
    private static String data(Map<String, JMarginTextField> fields) {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, JMarginTextField> entry : fields.entrySet()) {
            if (data.length() > 0) {
                data.append('&');
            }
            data.append(entry.getValue().getText()).append(':').append(entry.getKey());
        }
        return data.toString();
    }

    /** The OTU2 thresholds shown, as NodesOTNBWParamDialog.getOTU2Data gives them. */
    public String getOTU2Data() {
        return data(otu2Fields);
    }

    /** The OTU3 thresholds shown, as NodesOTNBWParamDialog.getOTU3Data gives them. */
    public String getOTU3Data() {
        return data(otu3Fields);
    }

    /** The OTU3E2 thresholds shown, as NodesOTNBWParamDialog.getOTU3E2Data gives them. */
    public String getOTU3E2Data() {
        return data(otu3E2Fields);
    }

    /** The OTU4 thresholds shown, as NodesOTNBWParamDialog.getOTU4Data gives them. */
    public String getOTU4Data() {
        return data(otu4Fields);
    }
}
