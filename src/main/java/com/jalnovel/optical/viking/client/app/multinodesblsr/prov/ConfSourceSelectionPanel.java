package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel containing the configuration source selection component.
 * 
 */
public class ConfSourceSelectionPanel extends JPanel implements
        MultiNodesBLSRResource {

    private JLabel confSourceLabel;

    private JComboBox confSourceCombo;

    /**
     * Constructor.
     */
    ConfSourceSelectionPanel() {
        super();
        initialize();
    }

    /**
     * Sets the specified listener for the configuration source selection combo.
     * 
     * @param listener
     *            Listener.
     */
    void addConfSourceListener(ActionListener listener) {
        getConfSourceCombo().addActionListener(listener);
    }

    /**
     * Removes the specified listener from the configuration source selection
     * combo.
     * 
     * @param listener
     *            Listener.
     */
    void removeConfSourceListener(ActionListener listener) {
        getConfSourceCombo().removeActionListener(listener);
    }

    /**
     * Gets the current selected configuration.
     * 
     * The selected object may not be a valid configuration if the model has
     * been populated in the meantime.
     * 
     * @return Configuration. Null if no configuration is selected.
     */
    Configuration getSelectedConfSource() {
        Object selObj = getConfSourceCombo().getSelectedItem();
        // After the model is repopulated the combo may hold a stale or non-Configuration item,
        // which is reported as null.
        if (!(selObj instanceof Configuration)) {
            return null;
        }
        return (Configuration) selObj;
    }

    /**
     * Sets the configuration source items.
     * <p>
     * The previous selection is restored if an item with the same name is
     * still present.
     * 
     * @param items
     *            the items.
     */
    void setConfSourceItems(List<Configuration> items) {
        // The call creates the combo on first use, so the field can then be read directly.
        getConfSourceCombo();
        // The selection is read before removeAllItems clears it.
        Object oldSelection = confSourceCombo.getSelectedItem();
        // Removing and adding items fires action events on the combo, so registered listeners are
        // called during this method.
        confSourceCombo.removeAllItems();
        // A null list leaves the combo empty with no selection.
        if (items == null) {
            return;
        }
        for (Configuration item : items) {
            confSourceCombo.addItem(item);
        }
        // Restore old selection
        if (oldSelection instanceof Configuration) {
            String oldSource = oldSelection.toString();
            int count = confSourceCombo.getItemCount();
            for (int idx = 0; idx < count; idx++) {
                Object obj = confSourceCombo.getItemAt(idx);
                if (obj != null && oldSource.equals(obj.toString())) {
                    confSourceCombo.setSelectedIndex(idx);
                    // Only the first item with a matching name is selected; with no match the
                    // combo keeps whatever selection adding items produced.
                    return;
                }
            }
        }
    }

    /**
     * Sets the selected configuration.
     * 
     * @param conf
     *            the configuration.
     */
    void setSelectedConfSource(Configuration conf) {
        getConfSourceCombo().setSelectedItem(conf);
    }

    /**
     * Constructs the panel.
     */
    private void initialize() {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(getConfSourceLabel(), constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // The combo takes all extra space, which keeps the label fixed at the top left.
        constraints.weighty = 1.0;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(4, 0, 0, 0);
        add(getConfSourceCombo(), constraints);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /**
     * @return JComboBox
     */
    private JComboBox getConfSourceCombo() {
        if (confSourceCombo == null) {
            confSourceCombo = new JComboBox<>();
            // The minimum size matches the preferred size so GridBagLayout does not shrink the
            // combo below 100 by 21.
            Dimension prefSize = new Dimension(100, 21);
            confSourceCombo.setPreferredSize(prefSize);
            confSourceCombo.setMinimumSize(prefSize);
        }
        return confSourceCombo;
    }

    /**
     * @return JLabel
     */
    private JLabel getConfSourceLabel() {
        if (confSourceLabel == null) {
            confSourceLabel = new JLabel(
                    bundle.getStringSafely("LABEL.CONFIG_SRC")); //$NON-NLS-1$
        }
        return confSourceLabel;
    }

}
