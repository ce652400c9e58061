package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.PRIMARY_STATE;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The status part of the add and edit SNC dialogs: the primary state (in service, out of service,
 * or, when several SNCs are edited at once, no change) the SNC is given.
 */
public class SNCStatusPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ResourceAdapter bundle;
    private final String title;

    private JLabel primaryStateLabel;
    private JComboBox<PRIMARY_STATE> primaryStateComboBox;

    public SNCStatusPanel(String title, ResourceAdapter bundle) {
        this.title = title;
        this.bundle = bundle;
        initialize();
    }

    private void initialize() {
        setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagLayout layout = new GridBagLayout();
        // Same columns as the routing information panel: the label column at least 80 pixels and
        // fixed, the combo column at least 100 pixels and growing.
        layout.columnWidths = new int[] {80, 100, 0};
        layout.columnWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
        setLayout(layout);

        primaryStateLabel = new JLabel(bundle.getStringSafely("sncStatusPanel.primaryState"));
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(5, 0, 5, 5);
        gc.anchor = GridBagConstraints.EAST;
        gc.gridx = 0;
        gc.gridy = 0;
        add(primaryStateLabel, gc);

        primaryStateComboBox = new JComboBox<PRIMARY_STATE>();
        gc = new GridBagConstraints();
        gc.insets = new Insets(5, 0, 5, 5);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        gc.gridx = 1;
        gc.gridy = 0;
        add(primaryStateComboBox, gc);
    }

    /** The states offered, in order; the selection is cleared. */
    public void setPrimaryStateValues(List<PRIMARY_STATE> states) {
        DefaultComboBoxModel<PRIMARY_STATE> model = new DefaultComboBoxModel<PRIMARY_STATE>();
        if (states != null) {
            for (PRIMARY_STATE state : states) {
                model.addElement(state);
            }
        }
        primaryStateComboBox.setModel(model);
        // DefaultComboBoxModel selects the first element added, so the selection is cleared to
        // leave no state chosen until one is set.
        primaryStateComboBox.setSelectedItem(null);
    }

    /** Selects the state; one not offered (or null) clears the selection. */
    public void setSelectedPrimaryState(PRIMARY_STATE state) {
        primaryStateComboBox.setSelectedItem(state);
    }

    /** The state chosen, or null. */
    public PRIMARY_STATE getSelectedPrimaryState() {
        return (PRIMARY_STATE) primaryStateComboBox.getSelectedItem();
    }

    /** Tells the listener of each change of the chosen state. */
    public void addListenerToPrimaryStateChange(ActionListener listener) {
        // Action events also fire for programmatic changes, such as the clearing in
        // setPrimaryStateValues.
        primaryStateComboBox.addActionListener(listener);
    }

    public JComboBox<PRIMARY_STATE> getPrimaryStateComboBox() {
        return primaryStateComboBox;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // JPanel does not pass setEnabled to its children, so the combo is set explicitly.
        super.setEnabled(enabled);
        primaryStateComboBox.setEnabled(enabled);
    }
}
