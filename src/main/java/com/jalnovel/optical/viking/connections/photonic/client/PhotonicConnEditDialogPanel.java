/*
 * Lays out eleven labelled rows in a two-column grid, with each label's text looked up by key in
 * smBundle. Eight of the components are disabled as they are created, so they only show values.
 * The three flag combos stay enabled but start empty; editableComboModel gives a TRUE/FALSE model
 * that can be set on each of them. The getters return the live components, so whatever a caller
 * puts in or reads from them is what the panel shows.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The photonic connection being edited: its end points, rate and type are shown read-only; its
 * ACTIVE, EXPRESSDELETE and CRSAUTODELETE flags (TRUE or FALSE) are chosen.
 */
public class PhotonicConnEditDialogPanel extends JPanel implements PhotonicConnectionResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * Field initializers run before the constructor body, so these components are already disabled
     * when addRow places them.
     */
    private final JComboBox equipmentFromCombo = readOnly(new JComboBox());

    private final JComboBox facilityCombo = readOnly(new JComboBox());

    private final JTextField fromWaveLengthText = readOnly(new JTextField());

    private final JComboBox equipToCombo = readOnly(new JComboBox());

    private final JComboBox facilityToCombo = readOnly(new JComboBox());

    private final JTextField toWaveLength = readOnly(new JTextField());

    private final JTextField rateTextField = readOnly(new JTextField());

    private final JComboBox connectionCombo = readOnly(new JComboBox());

    /**
     * These combos stay enabled but hold no items until a model is set on them.
     */
    private final JComboBox activeCombo = new JComboBox();

    private final JComboBox expressDelCombo = new JComboBox();

    private final JComboBox autoDeleteCombo = new JComboBox();

    /**
     * Holds the next free grid row; addRow uses it and then increments it, so the rows appear in
     * the order of the constructor's calls, and reordering those calls reorders the form.
     */
    private int row = 0;

    public PhotonicConnEditDialogPanel() {
        super(new GridBagLayout());
        addRow("cc.fromEquipment", equipmentFromCombo);
        addRow("cc.fromFacility", facilityCombo);
        addRow("cc.fromWavelength", fromWaveLengthText);
        addRow("cc.toEquipment", equipToCombo);
        addRow("cc.toFacility", facilityToCombo);
        addRow("cc.toWavelength", toWaveLength);
        addRow("cc.payloadRate", rateTextField);
        addRow("cc.type", connectionCombo);
        addRow("photonicConnection.detailTable.active", activeCombo);
        addRow("photonicConnection.detailTable.expressDelete", expressDelCombo);
        addRow("photonicConnection.detailTable.autoDelete", autoDeleteCombo);
    }

    /**
     * Returns the component it disables, with its own type kept, so a field can be created and
     * disabled in a single initializer.
     */
    private static <T extends JComponent> T readOnly(T component) {
        component.setEnabled(false);
        return component;
    }

    /**
     * The label sits in column 0 with no weight or fill, and the component sits in column 1 with
     * weightx 1 and horizontal fill, so any extra width goes to the component.
     */
    private void addRow(String labelKey, JComponent component) {
        Insets insets = new Insets(3, 6, 3, 6);
        add(new JLabel(smBundle.getStringSafely(labelKey)), new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        add(component, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        row++;
    }

    /** @return a new model of the values of an editable flag */
    public ComboBoxModel editableComboModel() {
        // The selection lives in the model, so each flag combo needs its own new model; one shared
        // model would tie the three selections together.
        return new DefaultComboBoxModel(new String[] { "TRUE", "FALSE" });
    }

    public JComboBox getEquipmentFromCombo() {
        return equipmentFromCombo;
    }

    public JComboBox getFacilityCombo() {
        return facilityCombo;
    }

    public JTextField getFromWaveLengthText() {
        return fromWaveLengthText;
    }

    public JComboBox getEquipToCombo() {
        return equipToCombo;
    }

    public JComboBox getFacilityToCombo() {
        return facilityToCombo;
    }

    public JTextField getToWaveLength() {
        return toWaveLength;
    }

    public JTextField getRateTextField() {
        return rateTextField;
    }

    public JComboBox getConnectionCombo() {
        return connectionCombo;
    }

    public JComboBox getActiveCombo() {
        return activeCombo;
    }

    public JComboBox getExpressDelCombo() {
        return expressDelCombo;
    }

    public JComboBox getAutoDeleteCombo() {
        return autoDeleteCombo;
    }
}
