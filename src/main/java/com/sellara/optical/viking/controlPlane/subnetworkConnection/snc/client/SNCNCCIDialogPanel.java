package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The network call correlation information (RTRV-NCCI) of an SNC: its source node, name,
 * incarnation and role, and the payloads at its two ends.
 */
public class SNCNCCIDialogPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Each row holds the NCCI key and the label shown for it. Keys that end in "PLD" are the
     * payloads, which the SDH translation and setVisibilityForOTNShelf act on.
     */
    private static final String[][] FIELDS = { { "SNCSRCNODE", "Source Node:" }, { "SNCNAME", "SNC Name:" },
        { "SNCINCNUM", "Incarnation Number:" }, { "SNCROLE", "Role:" }, { "L1PLD", "Local Payload 1:" },
        { "L2PLD", "Local Payload 2:" }, { "R1PLD", "Remote Payload 1:" }, { "R2PLD", "Remote Payload 2:" } };

    private final List<JComponent> payloadComponents = new ArrayList<JComponent>();

    /**
     * Fills the panel from the NCCI values; on an SDH shelf the payloads are shown in SDH terms.
     */
    public JPanel intialize(Map<String, String> data, boolean sdh, SonetSdhTranslatorI translator) {
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder("Network Call Correlation Information"));
        for (int row = 0; row < FIELDS.length; row++) {
            // A null map or a missing key shows as an empty field.
            String value = data == null || data.get(FIELDS[row][0]) == null ? "" : data.get(FIELDS[row][0]);
            boolean payload = FIELDS[row][0].endsWith("PLD");
            // Empty payloads are not passed to the translator. A null translator leaves the SONET
            // text as it is.
            if (payload && sdh && translator != null && !value.isEmpty()) {
                value = translator.translateSonettoSDH(value);
            }
            JLabel label = new JLabel(FIELDS[row][1]);
            JTextField field = new JTextField(value, 20);
            field.setEditable(false);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridy = row;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(2, 5, 2, 5);
            add(label, gbc);
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(field, gbc);
            // Only payload rows are collected, so the other rows stay visible when the payloads
            // are hidden.
            if (payload) {
                payloadComponents.add(label);
                payloadComponents.add(field);
            }
        }
        return this;
    }

    /** Shows or hides the payload fields, which OTN and photonic SNCs do not have. */
    public void setVisibilityForOTNShelf(boolean visible) {
        for (JComponent component : payloadComponents) {
            component.setVisible(visible);
        }
    }
}
