/*
 * Builds a modal Swing dialog for editing one syslog server entry. It stacks a shelf selector on
 * top, a grid of server, status, IP address, port and protocol widgets in the middle, and OK,
 * Cancel and Help buttons at the bottom. Each widget is created lazily by its getter on first call
 * and cached in a field, and initialize() pulls them all in by building the content pane. The
 * dialog holds no edit logic: callers attach behaviour through the add/remove listener pairs and
 * fill or read the widgets through the package-visible getters. The controller given to the
 * constructor supplies the session for the shelf selector and the selected shelf used to prune its
 * choices.
 */
package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentListener;

class SysLogServerEditDialog extends JBusyDialog implements
        SysLogResourceAdapter, WidgetConstantsI {

    private static final long serialVersionUID = 7015048532962217020L;
    
    private JPanel contentPane = null;
    private JPanel editServerPanel = null;
    private JLabel serverLabel = null;
    private JLabel editStatusLabel = null;
    private JLabel serverIPLabel = null;
    private JLabel protocolLabel = null;
    private JLabel portLabel = null;
    private JMarginTextField serverTextField = null;
    private com.jalnovel.common.widgets.entry.NumberEntryField portTextField = null;
    private JComboBox statusCombobox = null;
    private JComboBox protocolComboBox = null;
    private JIPAddressField serverIPAddressField;
    protected ShelfSelectorPanel shelfIdPanel = null;
    private JPanel ivjEditButtonsPanel = null;
    private JButton ivjOKButton = null;
    private JButton ivjCancelButton = null;
    private JButton ivjHelpButton = null;
    /**
     * Must be set before initialize() runs, because building the shelf selector reads its session
     * and removeShelf() reads its model.
     */
    private SysLogController controller = null;

    SysLogServerEditDialog(java.awt.Frame frame, SysLogController controller) {
        super(frame, true);
        // Assigned first because initialize() and removeShelf() both dereference the controller;
        // calling either before this line would throw NullPointerException.
        this.controller = controller;
        initialize();
        // Runs after the selector has been built and filled, so it can strip every shelf except
        // the model's selected one and the "All" entry.
        removeShelf();
    }

    private JButton getCancelButton() {
        if (ivjCancelButton == null) {
            try {
                ivjCancelButton = new javax.swing.JButton(CANCEL);
                ivjCancelButton.setName("CancelButton");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCancelButton;
    }

    private javax.swing.JPanel getEditButtonsPanel() {
        if (ivjEditButtonsPanel == null) {
            try {
                // The field is assigned before the add calls below, so the nested
                // getEditButtonsPanel() calls return this same panel instead of recursing into a
                // second build.
                ivjEditButtonsPanel = new javax.swing.JPanel();
                ivjEditButtonsPanel.setName("EditButtonsPanel");
                ivjEditButtonsPanel.setLayout(new java.awt.FlowLayout(
                        java.awt.FlowLayout.CENTER, 4, 0));
                getEditButtonsPanel().add(getOKButton());
                getEditButtonsPanel().add(getCancelButton());
                getEditButtonsPanel().add(getHelpButton());
                Component[] matchedButtons = { getOKButton(),
                        getCancelButton(), getHelpButton() };
                // Gives the three buttons a common size through WidgetUtilities, with 75 and 21 as
                // its size arguments, so they line up whatever their label lengths.
                WidgetUtilities.matchBothWidth(matchedButtons,
                        75, 21);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjEditButtonsPanel;
    }

    private javax.swing.JPanel getEditServerPanel() {
        if (editServerPanel == null) {
            try {

                // The four entry widgets are sized as one group before any is added to the panel,
                // so the field column lines up. The status combo box is left out and keeps its own
                // fixed preferred size.
                Component[] matchedLFields = { getServerTextField(),
                        getServerIPAddressField(), getProtocolComboBox(),
                        getPortTextField() };
                WidgetUtilities.matchBothWidth(matchedLFields,
                        75, 21);
                // Adjusts the IP address field within the matched group; the validate() call then
                // lays it out again so its parts follow the new size.
                WidgetUtilities.reSizeIPAddressField(matchedLFields);
                getServerIPAddressField().validate();
                
                editServerPanel = new javax.swing.JPanel();
                editServerPanel.setName("EditServerPanel");
                // Column 0 holds right-aligned labels with a 4-pixel gap on their right, and
                // column 1 holds left-aligned fields. Rows 0 to 4 are server, status, IP address,
                // port and protocol, and every row after the first has a 4-pixel top gap.
                editServerPanel
                        .setLayout(new java.awt.GridBagLayout());
                // Server Label
                GridBagConstraints cServerLabel = new java.awt.GridBagConstraints();
                cServerLabel.gridx = 0;
                cServerLabel.gridy = 0;
                cServerLabel.insets = new java.awt.Insets(0, 0, 0, 4);
                cServerLabel.anchor = GridBagConstraints.EAST;
                editServerPanel.add(getServerLabel(), cServerLabel);
                // Server TextField
                GridBagConstraints cServerTextField = new java.awt.GridBagConstraints();
                cServerTextField.gridx = 1;
                cServerTextField.gridy = 0;
                cServerTextField.anchor = GridBagConstraints.WEST;
                // gridwidth 2 lets the field span columns 1 and 2. Among the fields only the port
                // field keeps the default single cell.
                cServerTextField.gridwidth = 2;
                editServerPanel.add(getServerTextField(),
                        cServerTextField);
                // Status Label
                GridBagConstraints cEditServerLabel = new java.awt.GridBagConstraints();
                cEditServerLabel.gridx = 0;
                cEditServerLabel.gridy = 1;
                cEditServerLabel.insets = new java.awt.Insets(4, 0, 0, 4);
                cEditServerLabel.anchor = GridBagConstraints.EAST;
                editServerPanel.add(getStatusLabel(), cEditServerLabel);
                // Status combo box
                GridBagConstraints cOnButton = new java.awt.GridBagConstraints();
                cOnButton.gridx = 1;
                cOnButton.gridy = 1;
                cOnButton.anchor = GridBagConstraints.WEST;
                cOnButton.gridwidth = 2;
                cOnButton.insets = new Insets(4, 0, 0, 0);
                editServerPanel.add(getStatusComboType(), cOnButton);
                // Server IP Label
                GridBagConstraints cServerIPLabel = new java.awt.GridBagConstraints();
                cServerIPLabel.gridx = 0;
                cServerIPLabel.gridy = 2;
                cServerIPLabel.insets = new java.awt.Insets(4, 0, 0, 4);
                cServerIPLabel.anchor = GridBagConstraints.EAST;
                editServerPanel.add(getServerIPLabel(), cServerIPLabel);
                // Server IP Address TextField
                GridBagConstraints cIPAddressField = new java.awt.GridBagConstraints();
                cIPAddressField.gridx = 1;
                cIPAddressField.gridy = 2;
                cIPAddressField.insets = new java.awt.Insets(4, 0, 0, 0);
                cIPAddressField.anchor = GridBagConstraints.WEST;
                cIPAddressField.gridwidth = 2;
                editServerPanel.add(getServerIPAddressField(),
                        cIPAddressField);
                // Port label
                GridBagConstraints cTimeoutLabel = new java.awt.GridBagConstraints();
                cTimeoutLabel.gridx = 0;
                cTimeoutLabel.gridy = 3;
                cTimeoutLabel.insets = new java.awt.Insets(4, 0, 0, 4);
                cTimeoutLabel.anchor = GridBagConstraints.EAST;
                editServerPanel.add(getPortLabel(), cTimeoutLabel);
                // Port TextField
                GridBagConstraints cTimeoutTextField = new java.awt.GridBagConstraints();
                cTimeoutTextField.gridx = 1;
                cTimeoutTextField.gridy = 3;
                cTimeoutTextField.insets = new java.awt.Insets(4, 0, 0, 4);
                cTimeoutTextField.anchor = GridBagConstraints.WEST;
                editServerPanel.add(getPortTextField(),
                        cTimeoutTextField);
                // Protocol label
                GridBagConstraints cPortLabel = new java.awt.GridBagConstraints();
                cPortLabel.gridx = 0;
                cPortLabel.gridy = 4;
                cPortLabel.insets = new java.awt.Insets(4, 0, 0, 4);
                cPortLabel.anchor = GridBagConstraints.EAST;
                editServerPanel.add(getProtocolLabel(), cPortLabel);
                // Protocol combo box
                GridBagConstraints cPortTextField = new java.awt.GridBagConstraints();
                cPortTextField.gridx = 1;
                cPortTextField.gridy = 4;
                cPortTextField.insets = new java.awt.Insets(4, 0, 0, 4);
                cPortTextField.anchor = GridBagConstraints.WEST;
                cPortTextField.gridwidth = 2;
                // weighty 1.0 on the last row gives it all spare vertical space, which keeps the
                // rows above packed to the top.
                cPortTextField.weighty = 1.0;
                editServerPanel.add(getProtocolComboBox(),
                        cPortTextField);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return editServerPanel;
    }

    /**
     * Lazily builds the selector for the controller's session, cast to Viking. Its filter admits
     * every shelf, an all-shelves choice is enabled and mismatched releases are allowed. It has no
     * try/catch of its own, so a failure goes to whichever caller catches it.
     */
    ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            shelfIdPanel = new ShelfSelectorPanel((Viking)controller.getSession(), new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
            shelfIdPanel.getShelfSelector()
                    .setSupportsAllShelves(true);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
            shelfIdPanel.getShelfSelector().registerChanges();

        }
        return shelfIdPanel;
    }

    private javax.swing.JLabel getServerLabel() {
        if (serverLabel == null) {
            try {
                serverLabel = new javax.swing.JLabel(
                        SLSPResourceBundle.getStringSafely("EDIT_SERVER_LABEL"));
                serverLabel.setName("serverLabel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return serverLabel;
    }

    private javax.swing.JLabel getStatusLabel() {
        if (editStatusLabel == null) {
            try {
                editStatusLabel = new javax.swing.JLabel(
                        SLSPResourceBundle.getStringSafely("EDIT_STATUS_LABEL"));
                editStatusLabel.setName("statusLabel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return editStatusLabel;
    }

    private javax.swing.JPanel getDialogContentPane() {
        if (contentPane == null) {
            try {
                contentPane = new javax.swing.JPanel(
                        new GridBagLayout());
                contentPane.setName("JBusyDialogContentPane");
                // 20 pixels of margin above the three stacked rows and 12 pixels on the other
                // sides.
                contentPane.setBorder(new javax.swing.border.EmptyBorder(20,
                        12, 12, 12));
                // Row 0: the shelf selector fills its cell in both directions and is indented 32
                // pixels from the left.
                GridBagConstraints cSharedSecretPanel1 = new GridBagConstraints();
                cSharedSecretPanel1.gridx = 0;
                cSharedSecretPanel1.gridy = 0;
                cSharedSecretPanel1.fill = GridBagConstraints.BOTH;
                cSharedSecretPanel1.anchor = GridBagConstraints.CENTER;
                cSharedSecretPanel1.insets = new java.awt.Insets(0, 32, 4, 4);
                cSharedSecretPanel1.weighty = 1.0; 
                cSharedSecretPanel1.weightx = 1.0;

                // contentPane is already assigned, so this nested call returns it rather than
                // building it again.
                getDialogContentPane().add(getShelfSelectorPanel(),
                        cSharedSecretPanel1);

                // Row 1: the edit grid is anchored at the top-left. Rows 0 and 1 both have weights
                // of 1.0, so they share any extra space.
                GridBagConstraints cSharedSecretPanel = new GridBagConstraints();
                cSharedSecretPanel.gridx = 0;
                cSharedSecretPanel.gridy = 1;
                cSharedSecretPanel.anchor = GridBagConstraints.NORTHWEST;
                cSharedSecretPanel.weighty = 1.0; 
                cSharedSecretPanel.weightx = 1.0;

                getDialogContentPane().add(getEditServerPanel(),
                        cSharedSecretPanel);

                // Row 2: the buttons are centred with 12 pixels above them and take no extra
                // space.
                GridBagConstraints cButtonPanel = new java.awt.GridBagConstraints();
                cButtonPanel.gridx = 0;
                cButtonPanel.gridy = 2;

                cButtonPanel.insets = new Insets(12, 0, 0, 0);

                getDialogContentPane().add(getEditButtonsPanel(),
                        cButtonPanel);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return contentPane;
    }

    JButton getOKButton() {
        if (ivjOKButton == null) {
            try {
                ivjOKButton = new javax.swing.JButton();
                ivjOKButton.setName("OKButton");
                ivjOKButton.setText(OK);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOKButton;
    }

    JButton getHelpButton() {
        if (ivjHelpButton == null) {
            try {
                ivjHelpButton = new JButton();
                ivjHelpButton.setName("HELPButton");
                ivjHelpButton.setText(HELP);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHelpButton;
    }

    /**
     * Created with no items. Its plain 12-point sans-serif font and fixed 170x21 preferred size
     * are set here, because it is not part of the matched width group.
     */
    JComboBox getStatusComboType() {
        if (statusCombobox == null) {
            try {
                statusCombobox = new javax.swing.JComboBox();
                statusCombobox.setName("JStatusComboType");
                statusCombobox
                        .setFont(new java.awt.Font("sansserif", 0, 12));
                statusCombobox
                        .setPreferredSize(new java.awt.Dimension(170, 21));
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return statusCombobox;
    }

    JIPAddressField getServerIPAddressField() {
        if (serverIPAddressField == null) {
            try {
                serverIPAddressField = new JIPAddressField(true);
                serverIPAddressField.setName("ipAddressField");
                serverIPAddressField.validate();
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return serverIPAddressField;
    }

    private javax.swing.JLabel getServerIPLabel() {
        if (serverIPLabel == null) {
            try {
                serverIPLabel = new javax.swing.JLabel(
                        SLSPResourceBundle.getStringSafely("EDIT_IPADDRESS_LABEL"));
                serverIPLabel.setName("serverIPLabel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return serverIPLabel;
    }

    JMarginTextField getServerTextField() {
        if (serverTextField == null) {
            try {
                serverTextField = new JMarginTextField();
                serverTextField.setName("serverTextField");
                // Read-only: the server identifier is shown but cannot be typed into. For the same
                // reason neither the key listener nor the document listeners are attached to it.
                serverTextField.setEditable(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return serverTextField;
    }

    private javax.swing.JLabel getProtocolLabel() {
        if (protocolLabel == null) {
            try {
                protocolLabel = new javax.swing.JLabel(
                        SLSPResourceBundle.getStringSafely("EDIT_PROTOCOL_LABEL"));
                protocolLabel.setName("protocolLabel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return protocolLabel;
    }

    private javax.swing.JLabel getPortLabel() {
        if (portLabel == null) {
            try {
                portLabel = new javax.swing.JLabel(
                        SLSPResourceBundle.getStringSafely("EDIT_PORT_LABEL"));
                portLabel.setName("portLabel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return portLabel;
    }

    JComboBox getProtocolComboBox() {
        // Created with no items; entries must be added by its users.
        if (protocolComboBox == null) {
            try {
                protocolComboBox = new javax.swing.JComboBox();
                protocolComboBox.setName("ProtocolComboBOx");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return protocolComboBox;
    }

    NumberEntryField getPortTextField() {
        if (portTextField == null) {
            try {
                portTextField = new com.jalnovel.common.widgets.entry.NumberEntryField();
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return portTextField;
    }

    /**
     * Logs the exception and swallows it. Every lazy getter routes its failures here, so a widget
     * whose construction fails stays null and its getter returns null, while initialize() carries
     * on with whatever was built.
     */
    private void handleException(java.lang.RuntimeException exception) {
        Context.logError("Exception Caught: " + exception);
    }

    private void initialize() {
        try {
            // Order matters: the content pane must be set and pack() run before getPreferredSize()
            // returns the laid-out size used by the width rounding.
            setTitle(SLSPResourceBundle.getStringSafely("EDIT_SYSLOG_SERVERS_TITLE"));
            setName("SLSPEditServersDialog");
            setResizable(false);
            setContentPane(getDialogContentPane());
            pack();
            Dimension size = getPreferredSize();
            // Round the width up to the next 50-pixel step above 300
            size.width = DLG_WD + DLG_WD_INC * ((size.width - DLG_WD) / DLG_WD_INC + 1);
            setSize(size);
            // Enter activates Cancel, so pressing it fires the Cancel listeners, not the OK ones.
            getRootPane().setDefaultButton(getCancelButton());
            HelpSystem.setHelpIDForAll(getRootPane(), "tnui.express.r11.editsyslogserver.dialog");

        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The key listener goes on the port field, the protocol combo and the IP field; the read-only
     * server field and the status combo get none. removeTextFieldListener must be given the same
     * instance to undo this.
     */
    void addTextFieldListener(KeyListener listener) {
        getPortTextField().addKeyListener(listener);
        getProtocolComboBox().addKeyListener(listener);
        getServerIPAddressField().addKeyListener(listener);

    }

    void removeTextFieldListener(KeyListener listener) {
        getPortTextField().removeKeyListener(listener);
        getProtocolComboBox().removeKeyListener(listener);
        getServerIPAddressField().removeKeyListener(listener);

    }

    @Override
    public void dispose() {
        super.dispose();

    }

    @Override
    public void setBusy(boolean isBusy) {
        if (isBusy) {
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        } else {
            setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        }
        super.setBusy(isBusy);
    }

    void addDocumentListener(DocumentListener listener) {
        // One listener is registered on both the IP and port documents, so it fires on text
        // changes in either field.
        getServerIPAddressField().getDocument().addDocumentListener(listener);
        getPortTextField().getDocument().addDocumentListener(listener);
    }

    /**
     * Admits every shelf. Narrowing down to the selected shelf happens afterwards in
     * removeShelf().
     */
    protected static class ShelfSelectorFilter implements ShelfSelectorFilterI {
        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }
    }

    /**
     * The pairs below are thin wrappers around the widgets' own listener lists. Each remove call
     * takes effect only with the same instance that was passed to the matching add.
     */
    void removeStateComboListener(ActionListener listener) {
        getStatusComboType().removeActionListener(listener);
    }

    void addStateComboListener(ActionListener listener) {
        getStatusComboType().addActionListener(listener);
    }

    void removeServerIPAddressListener(DocumentListener listener) {
        getServerIPAddressField().getDocument().removeDocumentListener(
                listener);
    }

    void addServerIPAddressListener(DocumentListener listener) {
        getServerIPAddressField().getDocument().addDocumentListener(listener);
    }

    void removePortTextFieldListener(DocumentListener listener) {
        getPortTextField().getDocument().removeDocumentListener(listener);
    }

    void addPortTextFieldListener(DocumentListener listener) {
        getPortTextField().getDocument().addDocumentListener(listener);
    }

    void addProtocolComboListener(ActionListener listener) {
        getProtocolComboBox().addActionListener(listener);
    }

    void removeProtocolComboListener(ActionListener listener) {
        getProtocolComboBox().removeActionListener(listener);
    }

    void removeCancelButtonListener(ActionListener listener) {
        getCancelButton().removeActionListener(listener);
    }

    void removeOKButtonListener(ActionListener listener) {
        getOKButton().removeActionListener(listener);
    }

    void addCancelButtonListener(ActionListener listener) {
        getCancelButton().addActionListener(listener);
    }

    void removeHelpButtonListener(ActionListener listener) {
        getHelpButton().removeActionListener(listener);
    }

    void addOKButtonListener(ActionListener listener) {
        getOKButton().addActionListener(listener);
    }

    void addHelpButtonListener(ActionListener listener) {
        getHelpButton().addActionListener(listener);
    }

    void addShelfSelectorListener(
            SysLogServerEditController.ShelfSelectorListener listener) {
        getShelfSelectorPanel().getShelfSelector().addListener(listener);
    }

    void removeShelfSelectorListener(
            SysLogServerEditController.ShelfSelectorListener listener) {
        getShelfSelectorPanel().getShelfSelector()
                .removeListener(listener);
    }

    /**
     * Prunes the selector so that only the shelf equal to the model's selected shelf and any entry
     * whose AID is "All" remain. If the model has no selected shelf, only the "All" entry
     * survives. If the panel has no selector, nothing happens.
     */
    void removeShelf() {

        if (getShelfSelectorPanel().getShelfSelector() != null) {
            ShelfSelector temp = getShelfSelectorPanel().getShelfSelector();
            for (MemberShelf ms : temp.getAllShelves()) {
                if (!ms.equals(controller.getSLSPModel().getSelectedShelf())
                        && !ms.getAID().equals("All")) {
                    getShelfSelectorPanel().getShelfSelector().removeItem(ms);
                }
            }
        }
    }
}
