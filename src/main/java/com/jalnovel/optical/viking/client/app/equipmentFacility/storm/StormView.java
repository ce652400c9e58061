/*
 * Lays out the dispersion settings panel row by row in a GridBagLayout: each addRow call places
 * its label and controls in the next row, left to right, and the button bar goes below the last
 * row. The panel builds its widgets and exposes them through getters, but adds no listeners of its
 * own. A read-only panel keeps its values visible but locks the inputs and hides Apply.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.storm;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dispersion settings of a facility: shelf and facility, recovery mode and network
 * configuration, the total, path 1 and path 2 link dispersion (with buttons that copy the total),
 * the transmitter pre-compensation (with a button that calculates it), and the Apply, Refresh and
 * Help buttons. The shelf selector is object 1.
 */
public class StormView extends JPanel implements StormResourcesI {

    private static final long serialVersionUID = 1L;

    private final ShelfSelector shelfSelector;
    private final JTextFieldNonEditable facilityTextField = new JTextFieldNonEditable(20);
    private final JLabel modeLbl = new JLabel(stormBundle.getString("MODE"));
    private final JComboBox modeComboBox = new JComboBox();
    private final JLabel networkConfigLbl = new JLabel(stormBundle.getString("NETWORK_CONFIG"));
    private final JComboBox networkConfigComboBox = new JComboBox();
    private final JTextFieldNonEditable totalDisTextField = new JTextFieldNonEditable(10);
    private final NumberField linkDispPath1TextField = new NumberField(10);
    private final NumberField linkDispPath2TextField = new NumberField(10);
    private final JButton copyButtonPath1 = new JButton(stormBundle.getString("COPY"));
    private final JButton copyButtonPath2 = new JButton(stormBundle.getString("COPY"));
    private final JLabel txPreDispLbl = new JLabel(stormBundle.getString("TX_PRE_DISP"));
    private final NumberField txPreDispTextField = new NumberField(10);
    private final JLabel psnmTxPreDispCompLbl = new JLabel(stormBundle.getString("PSNM"));
    private final JButton calcTxPreCompDispButton = new JButton(stormBundle.getString("CALCULATE"));
    private final JButton applyButton = new JButton(stormBundle.getString("APPLY"));
    private final JButton refreshButton = new JButton(stormBundle.getString("REFRESH"));
    private final JButton helpButton = new JButton(stormBundle.getString("HELP"));

    /**
     * Next free grid row. addRow uses it and then advances it, and the button bar takes the value
     * left after the last row, so all rows must be added before the buttons.
     */
    private int row;

    public StormView(boolean readOnly, Session session) {
        super(new GridBagLayout());
        // The predicate accepts every shelf. The session must be a Viking or the cast fails.
        shelfSelector = new ShelfSelector((Viking) session, shelf -> true);
        shelfSelector.registerChanges();
        addRow(new JLabel(stormBundle.getString("SHELF")), shelfSelector);
        addRow(new JLabel(stormBundle.getString("FACILITY")), facilityTextField);
        addRow(modeLbl, modeComboBox);
        addRow(networkConfigLbl, networkConfigComboBox);
        addRow(new JLabel(stormBundle.getString("TOTAL_DISP")), totalDisTextField);
        addRow(new JLabel(stormBundle.getString("PATH1_DISP")), linkDispPath1TextField, copyButtonPath1);
        addRow(new JLabel(stormBundle.getString("PATH2_DISP")), linkDispPath2TextField, copyButtonPath2);
        // This row has four columns (label, field, unit label, button), the most of any row, which
        // is why the button bar spans four columns.
        addRow(txPreDispLbl, txPreDispTextField, psnmTxPreDispCompLbl, calcTxPreCompDispButton);
        JPanel buttons = new JPanel();
        buttons.add(applyButton);
        buttons.add(refreshButton);
        buttons.add(helpButton);
        // Weights of 1.0 on both axes give the button bar the leftover space, and SOUTHEAST keeps
        // the buttons at its bottom right corner.
        add(buttons, new GridBagConstraints(0, row, 4, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, new Insets(8, 4, 4, 4), 0, 0));
        // Apply starts disabled. Within this class, only setEnabled(true) turns it on.
        applyButton.setEnabled(false);
        // Read-only mode leaves the Copy, Calculate, Refresh and Help buttons as they are; only
        // the inputs and Apply change.
        if (readOnly) {
            modeComboBox.setEnabled(false);
            networkConfigComboBox.setEnabled(false);
            linkDispPath1TextField.setEditable(false);
            linkDispPath2TextField.setEditable(false);
            txPreDispTextField.setEditable(false);
            applyButton.setVisible(false);
        }
    }

    private void addRow(Component... components) {
        for (int column = 0; column < components.length; column++) {
            // Column 1, the value column, gets all the horizontal weight, so extra width goes
            // there. With three components, for example, columns 0, 1 and 2 of the current row are
            // filled.
            add(components[column], new GridBagConstraints(column, row, 1, 1, column == 1 ? 1.0 : 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        }
        row++;
    }

    /** Object 1 is the shelf selector. */
    public Component getObject(int id) {
        // Any id other than 1 gives null.
        return id == 1 ? shelfSelector : null;
    }

    public JTextFieldNonEditable getFacilityTextField() {
        return facilityTextField;
    }

    public JLabel getModeLbl() {
        return modeLbl;
    }

    public JComboBox getModeComboBox() {
        return modeComboBox;
    }

    public JLabel getNetworkConfigLbl() {
        return networkConfigLbl;
    }

    public JComboBox getNetworkConfigComboBox() {
        return networkConfigComboBox;
    }

    public JTextFieldNonEditable getTotalDisTextField() {
        return totalDisTextField;
    }

    public NumberField getLinkDispPath1TextField() {
        return linkDispPath1TextField;
    }

    public NumberField getLinkDispPath2TextField() {
        return linkDispPath2TextField;
    }

    public JButton getCopyButtonPath1() {
        return copyButtonPath1;
    }

    public JButton getCopyButtonPath2() {
        return copyButtonPath2;
    }

    public JLabel getTxPreDispLbl() {
        return txPreDispLbl;
    }

    public NumberField getTxPreDispTextField() {
        return txPreDispTextField;
    }

    public JLabel getPsnmTxPreDispCompLbl() {
        return psnmTxPreDispCompLbl;
    }

    public JButton getCalcTxPreCompDispButton() {
        return calcTxPreCompDispButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getRefreshButton() {
        return refreshButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    /** Enables or disables the settings and the buttons together. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // getComponents lists only the panel's direct children. The buttons sit inside the button
        // panel, so this loop does not reach them and they are set one by one below; the inner
        // panel itself is disabled here too.
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
        }
        applyButton.setEnabled(enabled);
        refreshButton.setEnabled(enabled);
        helpButton.setEnabled(enabled);
    }
}
