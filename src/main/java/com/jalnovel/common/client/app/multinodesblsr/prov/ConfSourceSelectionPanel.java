package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;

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
 * Provides UI for the selection of configuration source.
 */
public class ConfSourceSelectionPanel extends JPanel implements MultiNodesBLSRResource
{
	/**
	 * Built lazily by getConfSourceLabel().
	 */
	private JLabel              confSourceLabel;

    /**
     * Built lazily; always reach it through getConfSourceCombo() so that it exists.
     */
    private JComboBox           confSourceCombo;

    /**
     * Constructor
     */
    ConfSourceSelectionPanel()
    {
        super();
        initialize();
    }

    // ==================== PUBLIC ====================//
    /**
     * add action listener to the configuration source combo box.
     * 
     * @param listener
     *            the ActionListener (must be non-null)
     */
    void addConfSourceListener(ActionListener listener)
    {
        getConfSourceCombo().addActionListener(listener);
    }

    /**
     * remove action listener to the configuration source combo box.
     * 
     * @param listener
     *            the ActionListener to remove (can be null)
     */
    void removeConfSourceListener(ActionListener listener)
    {
        getConfSourceCombo().removeActionListener(listener);
    }

    /**
     * Return the selected configuration source in the combo box
     * 
     * @return selected Configuration or <code>null</code> if no selection
     * @see #setSelectedConfSource(Configuration)
     */
    Configuration getSelectedConfSource()
    {
        // A null selection, or an item that is not a Configuration, is reported as no selection.
        Object selObj = getConfSourceCombo().getSelectedItem();
        if (!(selObj instanceof Configuration))
        {
            return null;
        }
        return (Configuration) selObj;
    }

    /**
     * Manage the source configuration list.
     * 
     * @param items
     *            set of source configuration to be placed in the combo box. Can be <code>null</code>.
     */
    void setConfSourceItems(List<Configuration> items)
    {
        // make sure the combo is not null and remove all items
        getConfSourceCombo();
        // The selection is read before the items are cleared, because removeAllItems() drops it.
        Object oldSelection = this.confSourceCombo.getSelectedItem();
        // Removing and adding items fires the combo's action listeners for each change.
        confSourceCombo.removeAllItems();
        if (items == null)
        {
            // A null list leaves the combo empty with nothing selected.
            return;
        }
        // add all specified items
        for (Configuration item : items)
        {
            confSourceCombo.addItem(item);
        }

        // Try to select item previously selected
        if (oldSelection instanceof Configuration)
        {
            // The old selection is matched by display string, not identity, because the new list
            // may hold fresh Configuration objects.
            String oldSource = oldSelection.toString();
            int count = confSourceCombo.getItemCount();

            for (int idx = 0; idx < count; idx++)
            {
                Object obj = confSourceCombo.getItemAt(idx);
                if ((obj != null) && oldSource.equals(obj.toString()))
                {
                    // Found
                    confSourceCombo.setSelectedIndex(idx);
                    // Only the first item with a matching string is selected.
                    break;
                }
            }
        }
    }

    /**
     * Select a configuration source in the combo box.
     * 
     * @param conf
     *            Configuration to select or <code>null</code> to deselect in the combo box.
     * @see #getSelectedConfSource()
     */
    void setSelectedConfSource(Configuration conf)
    {
        getConfSourceCombo().setSelectedItem(conf);
    }

    // ==================== PRIVATE ====================//
    /**
     * This method initializes this
     */
    private void initialize()
    {
        GridBagConstraints gridBagConstraints;

        setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        this.add(getConfSourceLabel(), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The combo takes all extra space, which keeps the label at the top-left.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 0, 0, 0);
        this.add(getConfSourceCombo(), gridBagConstraints);

        this.setBorder(UIManager.getBorder("TableHeader.cellBorder")); //$NON-NLS-1$
    }

    /**
     * This method initializes confSourceCombo
     * 
     * @return javax.swing.JComboBox
     */

    private JComboBox getConfSourceCombo()
    {
        if (confSourceCombo == null)
        {
            confSourceCombo = new JComboBox<Object>();
            // 100 by 21 pixels is used as both the preferred and the minimum size so the combo
            // does not collapse in the grid bag.
            final Dimension prefSize = new Dimension(100, 21);
            confSourceCombo.setPreferredSize(prefSize);
            confSourceCombo.setMinimumSize(prefSize);
        }
        return confSourceCombo;
    }

    /**
     * This method initializes confSourceLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getConfSourceLabel()
    {
        if (confSourceLabel == null)
        {
            // bundle comes from MultiNodesBLSRResource.
            confSourceLabel = new JLabel(bundle.getStringSafely("LABEL.CONFIG_SRC"));
        }
        return confSourceLabel;
    }
}
