/*
 * Builds the ZTP view as a single column: an admin state label with a read-only field on top, a
 * side panel holding the edit button below it, and a scrolling, read-only monospaced text area
 * filling the rest. The inherited table is removed, and the inherited add and delete buttons and
 * widgets are hidden. The edit button starts enabled when the user is not read-only. Child widgets
 * are built lazily by getters that cache them in fields, so the layout built in the constructor
 * and the controller's later calls work on the same instances. Failures while building go to
 * handleException.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.PlainDocument;

/**
 * Panel that displays ZTP Information.
 * 
 */
public class ZeroTouchProvisioningPanel extends CommsDataPanel {

    private static final long serialVersionUID = -4579849682620847602L;

    /**
     * Object for security {@link Security}.
     */
    private Security security = null;

    /**
     * JTextArea containing ZTP status messages.
     */
    private JTextArea statusTextArea = null;

    /**
     * Field width for widgets.
     */
    private static final int FIELD_WIDTH = 40;

    /**
     * PlainDocument.
     */
    public PlainDocument document;

    /**
     * Monospaced 12-point font, assigned when the text area is first built.
     */
    private Font displayFont;


    private JLabel adminStateLabel;

    /**
     * Read-only field that the controller fills with the admin state text.
     */
    private JTextFieldNonEditable adminStateField;

    private JPanel ivjSideEditButtonPanel;

    private JPanel ivjAdminStatePanel;


    /**
     * Constructor .
     * 
     * @param security
     *        Security
     */
    public ZeroTouchProvisioningPanel(Security security) {
        
        super(security);
        // Kept so initialise can read the read-only status; the superclass receives it as well.
        this.security = security;
        initialise();
    }


    /**
     * Lays out the admin state panel, the edit button panel and the status text area.
     */
    private void initialise() {
        // The buttons follow the user's rights, as the edit button below does.
        setButtonsEnabled(security.isReadOnly());
        // The inherited buttons and widgets are hidden here. The edit button hidden on the next
        // line is shown again by setSideEditButtonPanelVisible(true), inside the side panel.
        setDeleteButtonVisible(false);
        setEditButtonVisible(false);
        setAddButtonVisible(false);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);

        setSideEditButtonPanelVisible(true);
        // Starts enabled only for users who are not read-only; the controller's deActivatePanel
        // and reActivatePanel toggle it later.
        setEditButtonEnabled(!security.isReadOnly());
        getTopItemCountLabel().setVisible(false);
        // The inherited table is taken out of the layout, and the status text area takes its place
        // at the bottom.
        remove(getCommsInfoTable());
        this.setName("ZTPAdminStatePanel");
        // Replacing the layout discards the inherited layout's placements; the three children
        // added below are placed in a single column.
        this.setLayout(new GridBagLayout());

        GridBagConstraints constraintsModePanel = new GridBagConstraints();
        constraintsModePanel.gridx = 0;
        constraintsModePanel.gridy = 0;
        constraintsModePanel.fill = GridBagConstraints.NONE;
        // Row 0 keeps the admin state panel at its natural size, pinned to the left.
        constraintsModePanel.anchor = GridBagConstraints.WEST;
        constraintsModePanel.weightx = 0.0;
        constraintsModePanel.weighty = 0.0;
        constraintsModePanel.insets = new Insets(0, 0, 0, 0);
        add(getAdminStatePanel(), constraintsModePanel);

        GridBagConstraints constraintsSideEditButtonPanel = new GridBagConstraints();
        constraintsSideEditButtonPanel.gridx = 0;
        constraintsSideEditButtonPanel.gridy = 1;
        // Row 1 stretches horizontally across the column, with 4-pixel margins.
        constraintsSideEditButtonPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsSideEditButtonPanel.anchor = GridBagConstraints.WEST;
        constraintsSideEditButtonPanel.weightx = 0.0;
        constraintsSideEditButtonPanel.weighty = 0.0;
        constraintsSideEditButtonPanel.insets = new Insets(4, 4, 4, 4);
        add(getSideEditButtonPanel(), constraintsSideEditButtonPanel);

        GridBagConstraints constraintsCommsInfoTable = new GridBagConstraints();
        constraintsCommsInfoTable.gridx = 0;
        // Row 2 is left empty, and GridBagLayout gives an empty row no height, so the text area
        // sits directly under the button panel. Weights of 1.0 give it all extra space in both
        // directions.
        constraintsCommsInfoTable.gridy = 3;
        constraintsCommsInfoTable.fill = GridBagConstraints.BOTH;
        constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
        constraintsCommsInfoTable.weightx = 1.0;
        constraintsCommsInfoTable.weighty = 1.0;
        constraintsCommsInfoTable.insets = new Insets(4, 4, 4, 4);
        constraintsCommsInfoTable.gridwidth = GridBagConstraints.REMAINDER;
        // getStatusTextArea makes a new scroll pane on every call around the one cached text area.
        // A Swing component has only one parent, so a further call would move the text area out of
        // this scroll pane.
        add(getStatusTextArea(), constraintsCommsInfoTable);
    }


    /**
     * ZTP Admin State panel.
     * 
     * @return ivjAdminStatePanel
     */
    private JPanel getAdminStatePanel() {
        if (ivjAdminStatePanel == null) {
            try {
                ivjAdminStatePanel = new JPanel();
                ivjAdminStatePanel.setName("AdminStatePanel");
                ivjAdminStatePanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsconfigLabel = new GridBagConstraints();
                constraintsconfigLabel.gridx = 0;
                constraintsconfigLabel.gridy = 0;
                constraintsconfigLabel.fill = GridBagConstraints.NONE;
                // Anchored NORTHEAST so the right-aligned label sits against the field in the next
                // column.
                constraintsconfigLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsconfigLabel.weightx = 0.0;
                constraintsconfigLabel.weighty = 0.0;
                constraintsconfigLabel.insets = new Insets(0, 0, 0, 0);
                ivjAdminStatePanel.add(getAdminStateLabel(), constraintsconfigLabel);

                GridBagConstraints constraintsconfigField = new GridBagConstraints();
                constraintsconfigField.gridx = 1;
                constraintsconfigField.gridy = 0;
                constraintsconfigField.fill = GridBagConstraints.NONE;
                constraintsconfigField.anchor = GridBagConstraints.NORTHWEST;
                constraintsconfigField.weightx = 0.0;
                constraintsconfigField.weighty = 0.0;
                // ipadx widens the field past its preferred width: 40 + 80 = 120 pixels wide, 21
                // high.
                constraintsconfigField.ipadx = 80;
                constraintsconfigField.insets = new Insets(0, 4, 0, 0);
                ivjAdminStatePanel.add(getAdminStateField(), constraintsconfigField);

            } catch (Throwable ivjExc) {
                // On any failure the exception goes to handleException, and the partly built panel
                // is still cached and returned.
                handleException(ivjExc);
            }
        }
        return ivjAdminStatePanel;
    }


    /**
     * Returns the statusTextArea, constructed if necessary.
     * 
     * @return JTextArea statusTextArea.
     */
    public JTextArea getTextArea() {
        if (statusTextArea == null) {
            // 18 rows by 100 columns set the preferred size; the 100 by 200 minimum keeps it from
            // collapsing when space is short.
            statusTextArea = new javax.swing.JTextArea(18, 100);
            statusTextArea.setMinimumSize(new Dimension(100, 200));
            statusTextArea.setName("StatusTextArea");
            statusTextArea.setLineWrap(true);
            statusTextArea.setBounds(0, 0, 0, 0);
            // Not editable, and setKeymap(null) below removes its key bindings, so text arrives
            // through append and setText calls rather than typing.
            statusTextArea.setEditable(false);
            Border border = BorderFactory.createLineBorder(Color.BLACK, 1);
            statusTextArea.setBorder(border);
            // The public document field becomes the area's model, so text written through it
            // appears in the area.
            document = new PlainDocument();
            statusTextArea.setKeymap(null);
            displayFont = new Font("Monospaced", Font.PLAIN, 12);
            statusTextArea.setFont(displayFont);
            statusTextArea.setDocument(document);
        }
        return statusTextArea;
    }


    /**
     * Returns a new scroll pane wrapping the status text area.
     * 
     * @return JScrollPane containing the status text area.
     */
    public JScrollPane getStatusTextArea() {
        // Wraps the cached text area, so text set through getTextArea shows in this scroll pane.
        return new JScrollPane(getTextArea());
    }


    /**
     * Shows or hides the side edit button panel and the edit button.
     * 
     * @param vis
     *        true to show the panel and the edit button, false to hide them
     */
    protected final void setSideEditButtonPanelVisible(boolean vis) {
        getSideEditButtonPanel().setVisible(vis);
        getEditButton().setVisible(vis);
    }


    /**
     * Returns the sideEditButtonPanel.
     * 
     * @return JPanel SideEditButtonPanel
     */
    protected JPanel getSideEditButtonPanel() {
        if (ivjSideEditButtonPanel == null) {
            try {
                ivjSideEditButtonPanel = new JPanel();
                ivjSideEditButtonPanel.setName("SideEditButtonPanel");
                ivjSideEditButtonPanel.setPreferredSize(new Dimension(30, 30));
                ivjSideEditButtonPanel.setLayout(getSideEditButtonPanelFlowLayout());
                ivjSideEditButtonPanel.setMinimumSize(new Dimension(30, 30));

                // The nested getSideEditButtonPanel call returns the field assigned above, so it
                // does not recurse. FlowLayout does not use the name constraint and places the
                // button left-aligned in add order.
                getSideEditButtonPanel().add(getEditButton(), getEditButton().getName());

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjSideEditButtonPanel;
    }


    /**
     * FlowLayout alignment for this.sideEditButtonPanel.
     * 
     * @return FlowLayout.
     */
    private FlowLayout getSideEditButtonPanelFlowLayout() {
        FlowLayout ivjSideEditButtonPanelFlowLayout = null;
        try {
            ivjSideEditButtonPanelFlowLayout = new FlowLayout();
            ivjSideEditButtonPanelFlowLayout.setAlignment(FlowLayout.LEFT);
        } catch (Throwable ivjExc) {
            // If building fails, null is returned, and setLayout receives null.
            handleException(ivjExc);
        }
        return ivjSideEditButtonPanelFlowLayout;
    }


    /**
     * Returns the adminStateField, constructed if necessary.
     * 
     * @return JTextFieldNonEditable adminStateField.
     */
    public JTextFieldNonEditable getAdminStateField() {
        if (adminStateField == null) {
            try {
                adminStateField = new JTextFieldNonEditable();
                adminStateField.setName("AdminStateField");
                adminStateField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable ivjExc) {
                // If construction throws, the field stays null, null is returned, and the next
                // call tries again.
                handleException(ivjExc);
            }
        }
        return adminStateField;
    }


    /**
     * Label for the admin state.
     * 
     * @return adminStateLabel
     */
    private JLabel getAdminStateLabel() {
        if (adminStateLabel == null) {
            try {
                adminStateLabel = new JLabel();
                adminStateLabel.setName("AdminStateLabel");
                // Fixed label text, right-aligned so it meets the field beside it.
                adminStateLabel.setText("Admin State:");
                adminStateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return adminStateLabel;
    }

}   // ZeroTouchProvisioningPanel
