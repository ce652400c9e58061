/*
 * Builds the DHCP relay agent server panel: a read-only mode row, a side edit button, an item
 * count, the inherited details table and a bottom button row to which a statistics button is
 * added. The constructor runs initialize() to place these pieces in a GridBag layout, then sets
 * button visibility and enablement from the Security object and the table selection. Each widget
 * is created lazily on its first getter call and cached in a field, so later calls return the same
 * instance. Any Throwable thrown while building a widget goes to handleException rather than out
 * of the constructor, which can leave that widget null or only partly set up.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.SizedButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Communication GUI for Server to manage
 *
 * The server data panel which exists within the Devices Panel.
 * 
 */
public class DHCPRAServerPanel extends CommsDataPanel implements DCNClientResource, TableModelListener {

    private static final long serialVersionUID = 1L;

    /**
     * Used twice for the mode field: as its preferred width in getModeField and as the GridBag
     * ipadx in getModePanel.
     */
    private static final int FIELD_WIDTH = 80;

    private JLabel modeLabel;

    private JTextFieldNonEditable modeField;

    private JPanel ivjSideEditButtonPanel;

    private JPanel ivjModePanel;
    
    /**
     * Stays null until getStatsButton first runs; every access goes through that getter.
     */
    private SizedButton statsButton = null;
    
    /**
     * DHCPRAServerPanel constructor.
     */
    protected DHCPRAServerPanel(Security security) {
        super(security);
        // Lays out the panel first, so the bottom button panel is already placed when
        // addStatsButton adds to it at the end.
        initialize();
        // The details table's buttons follow the user's rights, as the edit button below does.
        setBotButtonsEnabled(security.isReadOnly());
        // Calls this class's override, which sets the delete button from the table's current
        // selection after the call above.
        setBotButtonsEnabled();
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        setBulkBotDeleteSupported(true);
        setBotButtonsPanelVisible(true);
        setSideEditButtonPanelVisible(true);
        // The edit button is enabled only for users who are not read-only.
        setEditButtonEnabled(!security.isReadOnly());
        // Runs last, so the statistics button is added after any buttons the bottom panel already
        // holds.
        addStatsButton();
      

    }
    
    @Override
    public void initialize() {
        try {
            setName("DHCPRAPanel");
            // Rows are 0 mode panel, 1 side edit button, 2 item count, 3 table and 4 bottom
            // buttons.
            setLayout(new GridBagLayout());

            GridBagConstraints constraintsModePanel = new GridBagConstraints();
            constraintsModePanel.gridx = 0;
            constraintsModePanel.gridy = 0;
            constraintsModePanel.fill = GridBagConstraints.NONE;
            constraintsModePanel.anchor = GridBagConstraints.WEST;
            constraintsModePanel.weightx = 0.0;
            constraintsModePanel.weighty = 0.0;
            constraintsModePanel.insets = new Insets(0, 0, 0, 0);
            add(getModePanel(), constraintsModePanel);

            // Show side editing button
            GridBagConstraints constraintsSideEditButtonPanel = new GridBagConstraints();
            constraintsSideEditButtonPanel.gridx = 0;
            constraintsSideEditButtonPanel.gridy = 1;
            constraintsSideEditButtonPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsSideEditButtonPanel.anchor = GridBagConstraints.WEST;
            constraintsSideEditButtonPanel.weightx = 0.0;
            constraintsSideEditButtonPanel.weighty = 0.0;
            constraintsSideEditButtonPanel.insets = new Insets(4, 4, 4, 4);
            add(getSideEditButtonPanel(), constraintsSideEditButtonPanel);

            // Show item count
            GridBagConstraints constraintsCommsTobTableCount = new GridBagConstraints();
            // Column 2 with SOUTHEAST anchor puts the count to the right, just above the table.
            constraintsCommsTobTableCount.gridx = 2;
            constraintsCommsTobTableCount.gridy = 2;
            constraintsCommsTobTableCount.fill = GridBagConstraints.HORIZONTAL;
            constraintsCommsTobTableCount.anchor = GridBagConstraints.SOUTHEAST;
            constraintsCommsTobTableCount.weightx = 1.0;
            constraintsCommsTobTableCount.insets = new Insets(4, 4, 0, 4);
            add(getTopItemCountLabel(), constraintsCommsTobTableCount);

            GridBagConstraints constraintsCommsInfoTable = new GridBagConstraints();
            constraintsCommsInfoTable.gridx = 0;
            constraintsCommsInfoTable.gridy = 3;
            constraintsCommsInfoTable.fill = GridBagConstraints.BOTH;
            constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
            constraintsCommsInfoTable.weightx = 1.0;
            // Only the table has a vertical weight, so it takes all extra height when the panel is
            // resized.
            constraintsCommsInfoTable.weighty = 1.0;
            constraintsCommsInfoTable.insets = new Insets(4, 4, 4, 4);
            // REMAINDER lets the table span every column, including column 2 used by the item
            // count.
            constraintsCommsInfoTable.gridwidth = GridBagConstraints.REMAINDER;
            add(getCommsInfoTable(), constraintsCommsInfoTable);

            GridBagConstraints constraintsBotButtonsPanel = new GridBagConstraints();
            constraintsBotButtonsPanel.gridx = 0;
            constraintsBotButtonsPanel.gridy = 4;
            constraintsBotButtonsPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsBotButtonsPanel.anchor = GridBagConstraints.WEST;
            constraintsBotButtonsPanel.weightx = 1.0;
            constraintsBotButtonsPanel.insets = new Insets(4, 0, 4, 4);
            constraintsBotButtonsPanel.gridwidth = GridBagConstraints.REMAINDER;
            add(getBotButtonsPanel(), constraintsBotButtonsPanel);
        } catch (Throwable ivjExc) {
            // On a failure the remaining components are not added, and the panel is left partly
            // built.
            handleException(ivjExc);
        }
    }
    
    private void addStatsButton() {
        // The button's name serves as the add constraint, so it must be set before this call,
        // which getStatsButton does.
        getBotButtonsPanel().add(getStatsButton(), getStatsButton().getName());
    }
    
    /**
     * DHCPRAStats Button
     * @return the stats button
     */
    
    public SizedButton getStatsButton() {
        if(statsButton == null) {
            try {
                statsButton = new SizedButton();
                statsButton.setName("DHCPRASTATS");
                // The label comes from the client resource bundle rather than a fixed string.
                statsButton.setText(clientBundle.getStringSafely("Button.Stats"));
                // Starts enabled; enableDHCPRAStatsButton changes it later.
                statsButton.setEnabled(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return statsButton;
    }
    
    /**
     * Show or hide the SideEditButtonPanel and its edit button.
     * 
     * @param vis true to show
     */
    protected final void setSideEditButtonPanelVisible(boolean vis) {
        getSideEditButtonPanel().setVisible(vis);
        getEditButton().setVisible(vis);
    }

    protected JPanel getSideEditButtonPanel() {
        if (ivjSideEditButtonPanel == null) {
            try {
                // The field is assigned before the nested getSideEditButtonPanel call below, so
                // that call returns this panel instead of creating another one.
                ivjSideEditButtonPanel = new JPanel();
                ivjSideEditButtonPanel.setName("SideEditButtonPanel");
                // Preferred and minimum sizes are both 30 by 30, so the panel keeps this size
                // under GridBag layout.
                ivjSideEditButtonPanel.setPreferredSize(new Dimension(30, 30));
                ivjSideEditButtonPanel.setLayout(getSideEditButtonPanelFlowLayout());
                ivjSideEditButtonPanel.setMinimumSize(new Dimension(30, 30));
                getSideEditButtonPanel().add(getEditButton(), getEditButton().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSideEditButtonPanel;
    }

    private FlowLayout getSideEditButtonPanelFlowLayout() {
        // A new layout is built on each call; it stays null if construction throws.
        FlowLayout ivjSideEditButtonPanelFlowLayout = null;
        try {
            ivjSideEditButtonPanelFlowLayout = new FlowLayout();
            ivjSideEditButtonPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjSideEditButtonPanelFlowLayout;
    }

    /**
     * Return the non-editable mode field.
     * @return the modeField
     */
    public JTextFieldNonEditable getModeField() {
        if (modeField == null) {
        	try {
            	modeField = new JTextFieldNonEditable();
                modeField.setName("ModeField");
                // The preferred size is 80 by 21; getModePanel adds an ipadx of 80, so the field
                // can be 160 pixels wide when there is room.
                modeField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }    
    	
        }
        return modeField;
    }

    /**
     * Return the ModeLabel property value
     * @return JLabel
     */
    private JLabel getModeLabel() {
        if (modeLabel == null) {
            try {
                modeLabel = new JLabel();
                modeLabel.setName("ModeLabel");
                // The text is fixed here rather than taken from the resource bundle, and it is
                // right-aligned so it sits against the field.
                modeLabel.setText("Mode:");
                modeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return modeLabel;
    }


    @Override
    public void tableChanged(TableModelEvent e) {
   
    }

    protected void setBotDeleteButtonEnabled(boolean enabled) {
        // A hidden delete button keeps whatever enabled state it had; only a visible one is
        // changed.
        if (getBottomDeleteButton().isVisible()) {
            getBottomDeleteButton().setEnabled(enabled);
        }
    }

    /**
     * Manually setting these buttons from the current table selection.
     */
    @Override
    public void setBotButtonsEnabled() {
        //Manual setting of the buttons in the gui
    	int[] selectedRows = getDetailedTable().getSelectedRows();
        // With no row selected the delete button is disabled; with any selection, for example
        // three rows, it is enabled.
        if (selectedRows != null) {
            if (selectedRows.length == 0) {
                setBotDeleteButtonEnabled(false);
            } else if (selectedRows.length >= 1) {
                setBotDeleteButtonEnabled(true);
            }
        }
    }
    
    public void enableDHCPRAStatsButton(boolean enabled) {
        getStatsButton().setEnabled(enabled);
    }

    /**
     * Return the AdminStatePanel property value
     * 
     * @return JPanel
     */
    private JPanel getModePanel() {
        if (ivjModePanel == null) {
            try {
                ivjModePanel = new JPanel();
                ivjModePanel.setName("AdminStatePanel");
                ivjModePanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsconfigLabel = new GridBagConstraints();
                constraintsconfigLabel.gridx = 0;
                constraintsconfigLabel.gridy = 0;

                constraintsconfigLabel.fill = GridBagConstraints.NONE;
                // Label in column 0 anchored NORTHEAST and field in column 1 anchored NORTHWEST,
                // so the two meet at the column edge.
                constraintsconfigLabel.anchor = GridBagConstraints.NORTHEAST;

                constraintsconfigLabel.weightx = 0.0;
                constraintsconfigLabel.weighty = 0.0;
                constraintsconfigLabel.insets = new Insets(0, 0, 0, 0);
                ivjModePanel.add(getModeLabel(), constraintsconfigLabel);

                GridBagConstraints constraintsconfigField = new GridBagConstraints();
                constraintsconfigField.gridx = 1;
                constraintsconfigField.gridy = 0;

                constraintsconfigField.fill = GridBagConstraints.NONE;
                constraintsconfigField.anchor = GridBagConstraints.NORTHWEST;

                constraintsconfigField.weightx = 0.0;
                constraintsconfigField.weighty = 0.0;
                constraintsconfigField.ipadx = FIELD_WIDTH;
                // The 4 pixel left inset is the only gap between the label and the field.
                constraintsconfigField.insets = new Insets(0, 4, 0, 0);
                ivjModePanel.add(getModeField(), constraintsconfigField);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjModePanel;
    }
    
}
