/*
 * Builds a Swing dialog for inserting or editing one packet ACL list entry: IP version, source and
 * destination address with prefix length, protocol, source and destination port ranges, and an
 * allow/deny choice. The constructor stores the insert and row-selected flags and then calls
 * initialize(), which sets the title, help topic and size and installs the content pane. Building
 * the content pane creates every widget through its lazy getter. Each getter builds its component
 * once, caches it in a field and passes any RuntimeException to handleException, which only logs
 * it. Other classes in the package reach the widgets through the getters and attach or detach
 * listeners through the add/remove pairs.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/**
 * The unqualified CANCEL, HELP, OK and bundle names used below resolve through the superclass or
 * these two interfaces, since this class declares none of them itself.
 */
public class PacketACLListEditInsertDialog extends JBusyDialog implements WidgetConstantsI, PacketACLResourceI {
    private static final long serialVersionUID = 7015048532962217020L;

    /**
     * Built once by getDialogContentPane and installed by initialize(). Its row layout is fixed by
     * the two mode flags as they stood at construction, and nothing rebuilds it afterwards.
     */
    private JPanel contentPane = null;

    private JPanel aclListProvisioningPanel = null;

    private JLabel ipversionLabel = null;

    private JComboBox ipversionCombobox = null;

    private JLabel accessLabel = null;

    private JComboBox accessComboBox = null;

    /**
     * Package-visible, so classes in the same package can reach it directly. dispose() empties it
     * before the dialog is released.
     */
    ArrayList<JCheckBox> checkBoxGrp = new ArrayList<>();

    private JPanel buttonsPanel = null;

    private JButton okButton = null;

    private JButton cancelButton = null;

    private JButton helpButton = null;

    /**
     * Set only in the constructor. Together with isInsertOperation it decides whether the
     * above/below radio panel is added to the content pane.
     */
    private boolean isRowSelected = false;

    /**
     * Set only in the constructor. It picks the dialog title and help topic in initialize() and,
     * with isRowSelected, the content pane layout. It is read back through isInsertOperation().
     */
    private boolean isInsertOperation = false;

    private JRadioButton aboveRadiobutton = null;

    private JLabel aboveSelectionLabel = null;

    private JRadioButton belowRadiobutton = null;

    private JLabel belowSelectionLabel = null;

    private ButtonGroup buttonGroup = null;

    private JPanel radioButtonPanel = null;

    /**
     * Both flags are assigned before initialize() runs because initialize() and
     * getDialogContentPane read them. If initialize() ran first, an insert dialog would get the
     * edit title, the edit help topic and the layout without radio buttons. The constructor is
     * package-private, so only classes in this package can create the dialog.
     */
    PacketACLListEditInsertDialog(final Frame frame, final boolean isRowselect, final boolean isInsertOperation) {
        super(frame, true);
        isRowSelected = isRowselect;
        this.isInsertOperation = isInsertOperation;
        initialize();
    }

    public boolean isInsertOperation() {
        return isInsertOperation;
    }

    /**
     * Follows the pattern of every getter here. The widget is created on the first call only, and
     * later calls return the cached instance. If creation throws, the exception is logged, the
     * field stays null and null is returned, so the next call tries again. This button is also
     * made the root pane's default button in initialize().
     */
    private JButton getCancelButton() {
        if (null == cancelButton) {
            try {
                cancelButton = new JButton(CANCEL);
                cancelButton.setName("CancelButton");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return cancelButton;
    }

    private JButton getHelpButton() {
        if (null == helpButton) {
            try {
                helpButton = new JButton(HELP);
                helpButton.setName("helpButton");
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return helpButton;
    }

    /**
     * The field is assigned before the getButtonsPanel() calls inside the block, so those calls
     * return the panel under construction instead of recursing. The FlowLayout centres the buttons
     * with a 4 pixel horizontal gap and no vertical gap, ordered OK, Cancel, Help from left to
     * right.
     */
    private JPanel getButtonsPanel() {
        if (null == buttonsPanel) {
            try {
                buttonsPanel = new JPanel();
                buttonsPanel.setName("ButtonsPanel");
                buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 0));
                getButtonsPanel().add(getOKButton(), null);
                getButtonsPanel().add(getCancelButton(), null);
                getButtonsPanel().add(getHelpButton(), null);
                // The getters return their cached instances, so the three buttons sized here are
                // the same objects just added to the panel.
                final Component[] matchedButtons = { getOKButton(), getCancelButton(), getHelpButton() };
                WidgetUtilities.matchBothWidth(matchedButtons, 75, 21);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return buttonsPanel;
    }

    /**
     * Lays out eleven label/input pairs in an eleven-row grid. Labels go in column 0,
     * right-aligned, and each input sits in column 1 spanning two cells. From top to bottom the
     * rows are: IP version, source IP, source prefix, destination IP, destination prefix,
     * protocol, source start and end port, destination start and end port, and access.
     */
    private JPanel getACLListProvisioningPanel() {
        if (null == aclListProvisioningPanel) {
            try {
                // Calling the getters here creates all eleven input widgets before the panel
                // exists. The sizing helpers below therefore act on the same instances that the
                // later add calls place in the grid.
                final Component[] matchedLFields = { getSrcPrefixTextField(), getSourceIPAddressField(),
                        getSrcStartPortTextField(), getSrcEndPortTextField(), getDestinationPrefixTextField(),
                        getDestinationIPAddressField(), getDestinationStartPortTextField(),
                        getDestinationEndPortTextField(), getAccessComboType(), getProtocolComboType(),
                        getIPVersionComboTpe() };
                WidgetUtilities.matchBothWidth(matchedLFields, 75, 21);
                WidgetUtilities.reSizeIPAddressField(matchedLFields);

                aclListProvisioningPanel = new JPanel();
                aclListProvisioningPanel.setName("ACLListProvisioningPanel");
                aclListProvisioningPanel.setLayout(new GridBagLayout());
                // Every label in this panel uses this pattern: column 0, anchored EAST, with a 4
                // pixel right inset, so its right edge stops 4 pixels short of the input beside
                // it.
                GridBagConstraints ipversionLabelConstraints = new GridBagConstraints();
                ipversionLabelConstraints.gridx = 0;
                ipversionLabelConstraints.gridy = 0;
                ipversionLabelConstraints.insets = new Insets(0, 0, 0, 4);
                ipversionLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getIPVersionLabel(), ipversionLabelConstraints);
                GridBagConstraints ipversionComboConstraints = new GridBagConstraints();
                ipversionComboConstraints.gridx = 1;
                ipversionComboConstraints.gridy = 0;
                // The three combo box rows (IP version, protocol, access) set no fill, so each
                // combo keeps its preferred width. A 4 pixel top inset separates it from the row
                // above.
                ipversionComboConstraints.insets = new Insets(4, 0, 0, 4);
                ipversionComboConstraints.anchor = GridBagConstraints.WEST;
                ipversionComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getIPVersionComboTpe(), ipversionComboConstraints);

                GridBagConstraints sourceipLabelConstraints = new GridBagConstraints();
                sourceipLabelConstraints.gridx = 0;
                sourceipLabelConstraints.gridy = 1;
                sourceipLabelConstraints.insets = new Insets(0, 0, 0, 4);
                sourceipLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getSourceIPLabel(), sourceipLabelConstraints);
                GridBagConstraints sourceipComboConstraints = new GridBagConstraints();
                sourceipComboConstraints.gridx = 1;
                sourceipComboConstraints.gridy = 1;
                // The text and address inputs use fill BOTH, so each stretches to its cell, whose
                // width is the widest entry in columns 1 and 2.
                sourceipComboConstraints.fill = GridBagConstraints.BOTH;
                sourceipComboConstraints.anchor = GridBagConstraints.WEST;
                sourceipComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getSourceIPAddressField(), sourceipComboConstraints);

                GridBagConstraints srcprefixLabelConstraints = new GridBagConstraints();
                srcprefixLabelConstraints.gridx = 0;
                srcprefixLabelConstraints.gridy = 2;
                srcprefixLabelConstraints.insets = new Insets(0, 0, 0, 4);
                srcprefixLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getSrcPrefixLabel(), srcprefixLabelConstraints);
                GridBagConstraints srcprefixComboConstraints = new GridBagConstraints();
                srcprefixComboConstraints.gridx = 1;
                srcprefixComboConstraints.gridy = 2;
                srcprefixComboConstraints.fill = GridBagConstraints.BOTH;
                srcprefixComboConstraints.anchor = GridBagConstraints.WEST;
                srcprefixComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getSrcPrefixTextField(), srcprefixComboConstraints);

                GridBagConstraints destinationipLabelConstraints = new GridBagConstraints();
                destinationipLabelConstraints.gridx = 0;
                destinationipLabelConstraints.gridy = 3;
                destinationipLabelConstraints.insets = new Insets(0, 0, 0, 4);
                destinationipLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getDestinationIPLabel(), destinationipLabelConstraints);
                GridBagConstraints destinationipComboConstraints = new GridBagConstraints();
                destinationipComboConstraints.gridx = 1;
                destinationipComboConstraints.gridy = 3;
                destinationipComboConstraints.fill = GridBagConstraints.BOTH;
                destinationipComboConstraints.anchor = GridBagConstraints.WEST;
                destinationipComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getDestinationIPAddressField(), destinationipComboConstraints);

                GridBagConstraints destprefixLabelConstraints = new GridBagConstraints();
                destprefixLabelConstraints.gridx = 0;
                destprefixLabelConstraints.gridy = 4;
                destprefixLabelConstraints.insets = new Insets(0, 0, 0, 4);
                destprefixLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getDestinationPrefixLabel(), destprefixLabelConstraints);
                GridBagConstraints destprefixComboConstraints = new GridBagConstraints();
                destprefixComboConstraints.gridx = 1;
                destprefixComboConstraints.gridy = 4;
                destprefixComboConstraints.fill = GridBagConstraints.BOTH;
                destprefixComboConstraints.anchor = GridBagConstraints.WEST;
                destprefixComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getDestinationPrefixTextField(), destprefixComboConstraints);

                // The protocol label gets the same 4 pixel top inset as its combo, so the two stay
                // vertically aligned.
                GridBagConstraints protocollabelConstraints = new GridBagConstraints();
                protocollabelConstraints.gridx = 0;
                protocollabelConstraints.gridy = 5;
                protocollabelConstraints.insets = new Insets(4, 0, 0, 4);
                protocollabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getProtocolLabel(), protocollabelConstraints);
                GridBagConstraints protocolComboConstraints = new GridBagConstraints();
                protocolComboConstraints.gridx = 1;
                protocolComboConstraints.gridy = 5;
                protocolComboConstraints.insets = new Insets(4, 0, 0, 4);
                protocolComboConstraints.anchor = GridBagConstraints.WEST;
                protocolComboConstraints.gridwidth = 2;
                // Only the protocol row and the access row carry weighty 1.0. When the panel is
                // given more height than it prefers, the extra space is split between rows 5 and
                // 10, and the other rows keep their preferred heights.
                protocolComboConstraints.weighty = 1.0;
                aclListProvisioningPanel.add(getProtocolComboType(), protocolComboConstraints);

                GridBagConstraints sourcestartportLabelConstraints = new GridBagConstraints();
                sourcestartportLabelConstraints.gridx = 0;
                sourcestartportLabelConstraints.gridy = 6;
                sourcestartportLabelConstraints.insets = new Insets(0, 0, 0, 4);
                sourcestartportLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getSrcStartPortLabel(), sourcestartportLabelConstraints);
                GridBagConstraints sourcestartportComboConstraints = new GridBagConstraints();
                sourcestartportComboConstraints.gridx = 1;
                sourcestartportComboConstraints.gridy = 6;
                sourcestartportComboConstraints.fill = GridBagConstraints.BOTH;
                sourcestartportComboConstraints.anchor = GridBagConstraints.WEST;
                sourcestartportComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getSrcStartPortTextField(), sourcestartportComboConstraints);

                GridBagConstraints sourceendportLabelConstraints = new GridBagConstraints();
                sourceendportLabelConstraints.gridx = 0;
                sourceendportLabelConstraints.gridy = 7;
                sourceendportLabelConstraints.insets = new Insets(0, 0, 0, 4);
                sourceendportLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getSrcEndPortLabel(), sourceendportLabelConstraints);
                GridBagConstraints sourceendportComboConstraints = new GridBagConstraints();
                sourceendportComboConstraints.gridx = 1;
                sourceendportComboConstraints.gridy = 7;
                sourceendportComboConstraints.fill = GridBagConstraints.BOTH;
                sourceendportComboConstraints.anchor = GridBagConstraints.WEST;
                sourceendportComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getSrcEndPortTextField(), sourceendportComboConstraints);

                GridBagConstraints destinationstartportLabelConstraints = new GridBagConstraints();
                destinationstartportLabelConstraints.gridx = 0;
                destinationstartportLabelConstraints.gridy = 8;
                destinationstartportLabelConstraints.insets = new Insets(0, 0, 0, 4);
                destinationstartportLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getDestinationStartPortLabel(), destinationstartportLabelConstraints);
                GridBagConstraints destinationstartportComboConstraints = new GridBagConstraints();
                destinationstartportComboConstraints.gridx = 1;
                destinationstartportComboConstraints.gridy = 8;
                destinationstartportComboConstraints.fill = GridBagConstraints.BOTH;
                destinationstartportComboConstraints.anchor = GridBagConstraints.WEST;
                destinationstartportComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getDestinationStartPortTextField(), destinationstartportComboConstraints);

                GridBagConstraints destinationendportLabelConstraints = new GridBagConstraints();
                destinationendportLabelConstraints.gridx = 0;
                destinationendportLabelConstraints.gridy = 9;
                destinationendportLabelConstraints.insets = new Insets(0, 0, 0, 4);
                destinationendportLabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getDestinationEndPortLabel(), destinationendportLabelConstraints);
                GridBagConstraints destinationendportComboConstraints = new GridBagConstraints();
                destinationendportComboConstraints.gridx = 1;
                destinationendportComboConstraints.gridy = 9;
                destinationendportComboConstraints.fill = GridBagConstraints.BOTH;
                destinationendportComboConstraints.anchor = GridBagConstraints.WEST;
                destinationendportComboConstraints.gridwidth = 2;
                aclListProvisioningPanel.add(getDestinationEndPortTextField(), destinationendportComboConstraints);

                // Access is the last row, row 10. Like protocol, it pairs a 4 pixel top inset with
                // weighty on the combo.
                GridBagConstraints accesslabelConstraints = new GridBagConstraints();
                accesslabelConstraints.gridx = 0;
                accesslabelConstraints.gridy = 10;
                accesslabelConstraints.insets = new Insets(4, 0, 0, 4);
                accesslabelConstraints.anchor = GridBagConstraints.EAST;
                aclListProvisioningPanel.add(getAccessLabel(), accesslabelConstraints);
                GridBagConstraints accessComboConstraints = new GridBagConstraints();
                accessComboConstraints.gridx = 1;
                accessComboConstraints.gridy =10;
                accessComboConstraints.insets = new Insets(4, 0, 0, 4);
                accessComboConstraints.anchor = GridBagConstraints.WEST;
                accessComboConstraints.gridwidth = 2;
                accessComboConstraints.weighty = 1.0;
                aclListProvisioningPanel.add(getAccessComboType(), accessComboConstraints);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return aclListProvisioningPanel;
    }

    /**
     * Label text comes from the bundle's getStringSafely lookup under the key shown. Every label
     * getter below uses that lookup.
     */
    private JLabel getIPVersionLabel() {
        if (null == ipversionLabel) {
            try {
                ipversionLabel = new JLabel(bundle.getStringSafely("ipversion_label"));
                ipversionLabel.setName("ipversionLabel");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return ipversionLabel;
    }

    /**
     * Returns the dialog's root panel. It is built once, with a border of 20 pixels on top and 12
     * on the other sides. contentPane is assigned before the inner getDialogContentPane() calls,
     * so they return the panel being filled rather than building it again.
     */
    private JPanel getDialogContentPane() {
        JPanel p1 = null;
        if (contentPane == null) {
            try {
                contentPane = new JPanel(new GridBagLayout());
                contentPane.setName("JBusyDialogContentPane");
                contentPane.setBorder(new EmptyBorder(20, 12, 12, 12));

                // The ACL field panel takes row 0 with both weights at 1.0, so it receives any
                // extra space in the dialog and stays centred in it.
                GridBagConstraints cAclPanel = new GridBagConstraints();
                cAclPanel.gridx = 0;
                cAclPanel.gridy = 0;
                cAclPanel.anchor = GridBagConstraints.CENTER;
                cAclPanel.weighty = 1.0;
                cAclPanel.weightx = 1.0;
                getDialogContentPane().add(getACLListProvisioningPanel(), cAclPanel);

                // The radio panel appears only when both flags are true. An edit dialog, or an
                // insert dialog opened with no row selected, takes the else branch and has no
                // above/below choice.
                if (isInsertOperation && isRowSelected == true) {
                    GridBagConstraints cRadioButtonPanel = new GridBagConstraints();
                    cRadioButtonPanel.gridx = 0;
                    cAclPanel.gridy = 1;
                    cRadioButtonPanel.anchor = GridBagConstraints.EAST;
                    cRadioButtonPanel.weighty = 1.0;
                    cRadioButtonPanel.weightx = 1.0;
                    cRadioButtonPanel.insets = new Insets(10, 30, 0, 0);
                    // Building the radio panel also builds both radio buttons and their shared
                    // ButtonGroup through the getters.
                    getDialogContentPane().add(getRadioButtonPanel(), cRadioButtonPanel);

                    // In this layout the note label and buttons sit one row lower, at rows 2 and
                    // 3, than in the else branch, leaving room for the radio panel. The note is
                    // indented 60 pixels from the left.
                    GridBagConstraints cNoteLabel = new GridBagConstraints();
                    cNoteLabel.gridx = 0;
                    cNoteLabel.gridy = 2;
                    cNoteLabel.gridwidth = 2;
                    cNoteLabel.insets = new Insets(7, 60, 0, 4);
                    getDialogContentPane().add(getErrorNoteLabel(), cNoteLabel);

                    GridBagConstraints cRadioButtonsPanel = new GridBagConstraints();
                    cRadioButtonsPanel.gridx = 0;
                    cRadioButtonsPanel.gridy = 3;
                    cRadioButtonsPanel.anchor = GridBagConstraints.CENTER;
                    cRadioButtonsPanel.insets = new Insets(12, 0, 0, 0);
                    getDialogContentPane().add(getButtonsPanel(), cRadioButtonsPanel);

                } else {
                    // Without the radio panel, the red note label takes row 1 and the buttons
                    // panel row 2, directly under the ACL fields.
                    GridBagConstraints cNoteLabel = new GridBagConstraints();
                    cNoteLabel.gridx = 0;
                    cNoteLabel.gridy = 1;
                    cNoteLabel.gridwidth = 2;
                    cNoteLabel.insets = new Insets(7, 60, 0, 4);
                    getDialogContentPane().add(getErrorNoteLabel(), cNoteLabel);

                    GridBagConstraints cRadioButtonsPanel = new GridBagConstraints();
                    cRadioButtonsPanel.gridx = 0;
                    cRadioButtonsPanel.gridy = 2;
                    cRadioButtonsPanel.insets = new Insets(12, 0, 0, 0);
                    getDialogContentPane().add(getButtonsPanel(), cRadioButtonsPanel);

                }
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return contentPane;
    }

    /**
     * This method initialize aboveRadiobutton
     * 
     * @return javax.swing.JRadioButton
     */
    public JRadioButton getAboveSelectionRadioButton() {
        // getButtonGroup and this getter call each other. The recursion ends because each one
        // assigns its field before entering the other. Whichever is called first, both radio
        // buttons end up in the one group, so selecting one deselects the other.
        if (null == aboveRadiobutton) {
            try {
                aboveRadiobutton = new JRadioButton();
                aboveRadiobutton.setName("AboveSelectionRadioButton");
                aboveRadiobutton.setHorizontalAlignment(SwingConstants.RIGHT);
                getButtonGroup().add(aboveRadiobutton);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return aboveRadiobutton;
    }

    /**
     * This method initialize belowRadiobutton
     * 
     * @return javax.swing.JRadioButton
     */
    public JRadioButton getBelowSelectionRadioButton() {
        // This button starts selected, so in the insert layout "below" is the initial choice until
        // the user clicks the other button.
        if (belowRadiobutton == null) {
            try {
                belowRadiobutton = new JRadioButton();
                belowRadiobutton.setName("BelowSelectionRadioButton");
                belowRadiobutton.setHorizontalAlignment(SwingConstants.RIGHT);
                belowRadiobutton.setSelected(true);
                getButtonGroup().add(belowRadiobutton);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return belowRadiobutton;
    }

    /**
     * This method initialize aboveSelectionLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAboveSelectionLabel() {
        if (aboveSelectionLabel == null) {
            try {
                // The radio buttons carry no text of their own. Their captions are these separate
                // labels, placed in column 0 to the left of each button.
                aboveSelectionLabel = new JLabel(bundle.getStringSafely("Above_Radio_Label"));
                aboveSelectionLabel.setName("AboveSelection");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return aboveSelectionLabel;
    }

    /**
     * This method initialize belowSelectionLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getBelowSelectionLabel() {
        if (belowSelectionLabel == null) {
            try {
                // Caption for the below button, taken from the bundle under its own key.
                belowSelectionLabel = new JLabel(bundle.getStringSafely("Below_Radio_Label"));
                belowSelectionLabel.setName("Below Selection");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return belowSelectionLabel;
    }

    /**
     * This method initializes buttonGroup
     * 
     * @return javax.swing.ButtonGroup
     */
    public ButtonGroup getButtonGroup() {
        // On a first call from here, both radio button getters run and each adds itself to this
        // group. The explicit adds below then run as well.
        if (buttonGroup == null) {
            try {
                buttonGroup = new ButtonGroup();
                buttonGroup.add(getAboveSelectionRadioButton());
                buttonGroup.add(getBelowSelectionRadioButton());
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return buttonGroup;
    }

    /**
     * This method initialize radioButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRadioButtonPanel() {
        // Fixed preferred size of 300 by 80 pixels. Captions go in column 0 and buttons in column
        // 1, all anchored NORTHWEST with no fill. Only the below button's cell carries weights, so
        // leftover space goes to the bottom-right and both rows stay packed at the top-left.
        if (radioButtonPanel == null) {
            try {
                radioButtonPanel = new JPanel();
                radioButtonPanel.setName("RadioButtonPanel");
                radioButtonPanel.setLayout(new GridBagLayout());
                radioButtonPanel.setPreferredSize(new Dimension(300, 80));

                GridBagConstraints aboveSelectionLabelConstraints = new GridBagConstraints();
                aboveSelectionLabelConstraints.gridx = 0;
                aboveSelectionLabelConstraints.gridy = 0;
                aboveSelectionLabelConstraints.fill = GridBagConstraints.NONE;
                aboveSelectionLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
                aboveSelectionLabelConstraints.insets = new Insets(0, 0, 0, 0);
                radioButtonPanel.add(getAboveSelectionLabel(), aboveSelectionLabelConstraints);

                GridBagConstraints aboveSelectionRadioButtonConstraints = new GridBagConstraints();
                aboveSelectionRadioButtonConstraints.gridx = 1;
                aboveSelectionRadioButtonConstraints.gridy = 0;
                aboveSelectionRadioButtonConstraints.fill = GridBagConstraints.NONE;
                aboveSelectionRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
                aboveSelectionRadioButtonConstraints.insets = new Insets(0, 0, 0, 0);
                radioButtonPanel.add(getAboveSelectionRadioButton(), aboveSelectionRadioButtonConstraints);

                GridBagConstraints belowSelectionLabelConstraints = new GridBagConstraints();
                belowSelectionLabelConstraints.gridx = 0;
                belowSelectionLabelConstraints.gridy = 1;
                belowSelectionLabelConstraints.fill = GridBagConstraints.NONE;
                belowSelectionLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
                belowSelectionLabelConstraints.insets = new Insets(0, 0, 0, 0);
                radioButtonPanel.add(getBelowSelectionLabel(), belowSelectionLabelConstraints);

                GridBagConstraints belowSelectionRadioButtonConstraints = new GridBagConstraints();
                belowSelectionRadioButtonConstraints.gridx = 1;
                belowSelectionRadioButtonConstraints.gridy = 1;
                belowSelectionRadioButtonConstraints.fill = GridBagConstraints.NONE;
                belowSelectionRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
                belowSelectionRadioButtonConstraints.weightx = 1.0;
                belowSelectionRadioButtonConstraints.weighty = 1.0;
                // The below row has 2 pixels above and 4 below, separating it slightly from the
                // above row and from the panel's lower edge.
                belowSelectionRadioButtonConstraints.insets = new Insets(2, 0, 4, 0);
                radioButtonPanel.add(getBelowSelectionRadioButton(), belowSelectionRadioButtonConstraints);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return radioButtonPanel;
    }

    /**
     * This method initializes OKButton
     * 
     * @return javax.swing.JButton
     */
    JButton getOKButton() {
        // The OK button starts disabled. Its getter is package-visible, so classes in the package
        // can change its enabled state and attach listeners to it.
        if (null == okButton) {
            try {
                okButton = new JButton();
                okButton.setName("OKButton");
                okButton.setText(OK);
                okButton.setEnabled(false);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return okButton;
    }

    /**
     * This method initialize ipversionCombobox
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox getIPVersionComboTpe() {
        // Items are added in the order NONE, IPV4. JComboBox selects the first item added, so a
        // new dialog shows NONE. Any listener attached through the add methods is registered only
        // after this getter has run, so adding the items here fires no outside listener.
        if (null == ipversionCombobox) {
            try {
                ipversionCombobox = new JComboBox<>();
                ipversionCombobox.setName("ipversionCombobox");
                ipversionCombobox.addItem("NONE");
                ipversionCombobox.addItem("IPV4");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return ipversionCombobox;
    }

    /**
     * This method initialize accessLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAccessLabel() {
        if (null == accessLabel) {
            try {
                accessLabel = new JLabel(bundle.getStringSafely("Access_Label"));
                accessLabel.setName("AccessLabel");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return accessLabel;
    }

    /**
     * This method initialize accessComboBox
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getAccessComboType() {
        // ALLOW is added first, so it is the initial selection, with DENY as the only other
        // choice.
        if (null == accessComboBox) {
            try {
                accessComboBox = new JComboBox<>();
                accessComboBox.setName("AccessComboBOx");
                accessComboBox.addItem("ALLOW");
                accessComboBox.addItem("DENY");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return accessComboBox;
    }



    /**
     * Logs "Exception caught" followed by the exception's string form, then returns without
     * rethrowing. The calling getter therefore returns whatever its field holds: null if the
     * constructor threw, or a partly configured widget if a later setter threw.
     */
    private void handleException(final RuntimeException exception) {
        Context.logError("Exception caught" + exception);
    }

    /**
     * Order matters here. The title depends on the insert flag.
     * setContentPane(getDialogContentPane()) builds every widget. pack() sizes the dialog to its
     * preferred size. Only then is the width rounded, the default button set and the help topic
     * attached to the finished component tree.
     */
    private void initialize() {
        try {

            if (isInsertOperation == true) {
                setTitle(bundle.getStringSafely("Insert_ACL_List_Dialog"));
            } else {
                setTitle(bundle.getStringSafely("Edit_ACL_List_Dialog"));
            }
            setName("ACLListEditInsertDialog");
            setResizable(false);
            setContentPane(getDialogContentPane());
            pack();
            Dimension size = getPreferredSize();
            // widen to the next 50 pixel step above 300
            int newWidth = 300 + 50 * ((size.width - 300) / 50 + 1);
            size.width = newWidth;
            size.height = size.height;
            setSize(size);
            // With Cancel as the default button, pressing Enter anywhere in the dialog fires the
            // cancel listeners, not the OK ones.
            getRootPane().setDefaultButton(getCancelButton());
             // The help topic is chosen by mode and set on the root pane and everything beneath
             // it, so help requested from any component in the dialog resolves to the same topic.
             if (isInsertOperation == true) {
            HelpSystem.setHelpIDForAll(getRootPane(), "sm.ome.r14_0.editpacketacllistinsert.dialog");
            } else {
                HelpSystem.setHelpIDForAll(getRootPane(), "sm.ome.r14_0.editpacketacllistedit.dialog");
            }
        } catch (RuntimeException rexp) {
            handleException(rexp);
        }
    }

    /**
     * Clears the help ids and the check box group before disposing the dialog.
     */
    @Override
    public void dispose() {
        // The help ID is cleared across the dialog's component tree while that tree still exists,
        // before super.dispose() releases the window.
        HelpSystem.setHelpIDForAll(this, null);
        checkBoxGrp.clear();
        super.dispose();
    }

    /**
     * Turn off default close operation if busy.
     */
    @Override
    public void setBusy(final boolean isBusy) {
        // While busy, the window's close control does nothing. When not busy, closing only hides
        // the dialog and does not dispose it, so this class's dispose() override is not reached
        // through the close control.
        if (isBusy) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        } else {
            setDefaultCloseOperation(HIDE_ON_CLOSE);
        }

        super.setBusy(isBusy);
    }

    /**
     * Each add/remove method goes through the widget's getter, so calling it first builds the
     * widget if needed. Adding the same listener twice registers it twice and it runs twice per
     * event. Removing a listener that was never added leaves the widget's listeners unchanged.
     */
    void addOkButtonListener(final ActionListener okButtonListener) {
        getOKButton().addActionListener(okButtonListener);
    }

    void removeOKButtonListener(final ActionListener okButtonListener) {
        getOKButton().removeActionListener(okButtonListener);
    }

    void addCancelButtonListener(final ActionListener cancelButtonListener) {
        getCancelButton().addActionListener(cancelButtonListener);
    }

    void removeCancelButtonListener(final ActionListener cancelButtonListener) {
        getCancelButton().removeActionListener(cancelButtonListener);
    }

    void addHelpButtonListener(final ActionListener helpButtonListener) {
        getHelpButton().addActionListener(helpButtonListener);
    }

    void removeHelpButtonListener(final ActionListener helpButtonListener) {
        getHelpButton().removeActionListener(helpButtonListener);
    }

    /**
     * addIPVersionActionListener and addIpVersionActionListener, and their two remove
     * counterparts, all act on the same combo box. A listener added through either add method can
     * be removed through either remove method.
     */
    void removeIPVersionActionListener(final ActionListener ipVersionActionListener) {
        getIPVersionComboTpe().removeActionListener(ipVersionActionListener);
    }

    void addIPVersionActionListener(final ActionListener ipVersionActionListener) {
        getIPVersionComboTpe().addActionListener(ipVersionActionListener);
    }

    /**
     * Document listeners hear every insert and remove on the address field's document, whether the
     * text is typed or set by code.
     */
    void removeSourceIPListener(final DocumentListener sourceIPListener) {
        getSourceIPAddressField().getDocument().removeDocumentListener(sourceIPListener);
    }

    void addSourceIPListener(final DocumentListener sourceIPListener) {
        getSourceIPAddressField().getDocument().addDocumentListener(sourceIPListener);
    }

    void removeDestinationIPListener(final DocumentListener destinationIPListener) {
        getDestinationIPAddressField().getDocument().removeDocumentListener(destinationIPListener);
    }

    void addDestinationIPListener(final DocumentListener destinationIPListener) {
        getDestinationIPAddressField().getDocument().addDocumentListener(destinationIPListener);
    }

    /**
     * A combo's action listeners fire when its selection is changed, whether by the user or by
     * code calling setSelectedItem or setSelectedIndex.
     */
    void removeAccessListener(final ActionListener accessListener) {
        getAccessComboType().removeActionListener(accessListener);
    }

    void addAccessListener(final ActionListener accessListener) {
        getAccessComboType().addActionListener(accessListener);
    }

    void addIpVersionActionListener(final ActionListener ipversionListener) {
        getIPVersionComboTpe().addActionListener(ipversionListener);
    }

    /**
     * The prefix and port document listener methods all follow one pattern: each attaches to the
     * document of the field its getter returns, so they fire on every character inserted or
     * removed.
     */
    void addSrcPrefixDocumentListener(final DocumentListener srcPreDocListener) {
        getSrcPrefixTextField().getDocument().addDocumentListener(srcPreDocListener); 
        
    }
    
    void addSrcStartPortDocumentListener(final DocumentListener srcstartportDocListener) {
        getSrcStartPortTextField().getDocument().addDocumentListener(srcstartportDocListener); 
        
    }
    
    void addSrcEndPortDocumentListener(final DocumentListener srcendportDocListener) {
        getSrcEndPortTextField().getDocument().addDocumentListener(srcendportDocListener); 
        
    }
    
    void addDestPrefixDocumentListener(final DocumentListener destpreDocListener) {
        getDestinationPrefixTextField().getDocument().addDocumentListener(destpreDocListener); 
        
    }
    
    void addDestStartPortDocumentListener(final DocumentListener deststartportDocListener) {
        getDestinationStartPortTextField().getDocument().addDocumentListener(deststartportDocListener); 
        
    }
    
    void addDestEndPortDocumentListener(final DocumentListener destendportDocListener) {
        getDestinationEndPortTextField().getDocument().addDocumentListener(destendportDocListener); 
        
    }
    /**
     * Protocol listeners hear selection changes among NONE, TCP and UDP.
     */
    void addProtoActionListener(final ActionListener protoActionListener) {
        getProtocolComboType().addActionListener(protoActionListener);
    }
    
    void removeIpVersionActionListener(final ActionListener ipversionListener) {
        getIPVersionComboTpe().removeActionListener(ipversionListener);
    }

    void removeSrcPrefixDocumentListener(final DocumentListener srcPreDocListener) {
        getSrcPrefixTextField().getDocument().removeDocumentListener(srcPreDocListener); 
        
    }
    
    void removeSrcStartPortDocumentListener(final DocumentListener srcstartportDocListener) {
        getSrcStartPortTextField().getDocument().removeDocumentListener(srcstartportDocListener); 
        
    }
    
    void removeSrcEndPortDocumentListener(final DocumentListener srcendportDocListener) {
        getSrcEndPortTextField().getDocument().removeDocumentListener(srcendportDocListener); 
        
    }
    
    void removeDestPrefixDocumentListener(final DocumentListener destpreDocListener) {
        getDestinationPrefixTextField().getDocument().removeDocumentListener(destpreDocListener); 
        
    }
    
    void removeDestStartPortDocumentListener(final DocumentListener deststartportDocListener) {
        getDestinationStartPortTextField().getDocument().removeDocumentListener(deststartportDocListener); 
        
    }
    
    void removeDestEndPortDocumentListener(final DocumentListener destendportDocListener) {
        getDestinationEndPortTextField().getDocument().removeDocumentListener(destendportDocListener); 
        
    }
    void removeProtoActionListener(final ActionListener protoActionListener) {
        getProtocolComboType().removeActionListener(protoActionListener);
    }

    /**
     * A radio button's action listeners fire when the user clicks it, including a click on the
     * button that is already selected. They do not fire when the ButtonGroup deselects it or when
     * setSelected is called in code.
     */
    void removeBelowRadioButtonListener(final ActionListener belowRadioButtonListener) {
        getBelowSelectionRadioButton().removeActionListener(belowRadioButtonListener);
    }

    void addBelowRadioButtonListener(final ActionListener belowRadioButtonListener) {
        getBelowSelectionRadioButton().addActionListener(belowRadioButtonListener);
    }
    void removeAboveRadioButtonListener(final ActionListener aboveRadioButtonListener) {
        getAboveSelectionRadioButton().removeActionListener(aboveRadioButtonListener);
    }
    void addAboveRadioButtonListener(final ActionListener aboveRadioButtonListener) {
        getAboveSelectionRadioButton().addActionListener(aboveRadioButtonListener);
    }
    
    private JLabel sourceIPLabel= null;
    private JIPAddressField sourceIPAddressField;
    
    /**
     * Package-visible. The width-matching call, the grid layout and the source IP listener methods
     * all receive this one cached instance.
     */
    JIPAddressField getSourceIPAddressField() {
        if (sourceIPAddressField == null) {
            try{
                sourceIPAddressField = new JIPAddressField(false);
                sourceIPAddressField.setName("sourceIPAddressField");
                sourceIPAddressField.validate();
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return sourceIPAddressField;
    }

    private JLabel getSourceIPLabel() {
        if (sourceIPLabel == null) {
            try {
                sourceIPLabel = new JLabel(bundle.getStringSafely("srcip_label"));
                sourceIPLabel.setName("SourceIPLabel");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return sourceIPLabel;
    }
    
    private JLabel  destinationIPLabel = null;
    private JIPAddressField destinationIPAddressField ;
    
    /**
     * Built the same way as the source address field. Its listener methods attach to this cached
     * instance's document.
     */
    JIPAddressField getDestinationIPAddressField() {
        if (destinationIPAddressField  == null) {
            try{
                destinationIPAddressField  = new JIPAddressField(false);
                destinationIPAddressField .setName("destinationIPAddressField");
                destinationIPAddressField .validate();
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationIPAddressField ;
    }

    private JLabel getDestinationIPLabel() {
        if (destinationIPLabel == null) {
            try {
                destinationIPLabel = new JLabel(bundle.getStringSafely("destip_label"));
                destinationIPLabel.setName("DestinationIPLabel");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationIPLabel;
    }
    
    private JLabel protocolLabel= null;
    private JComboBox protocolComboBox = null;
    
    private JLabel getProtocolLabel() {
        if (protocolLabel == null) {
            try {
                protocolLabel = new JLabel(bundle.getStringSafely("proto_label"));
                protocolLabel.setName("ProtocolLabel");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return protocolLabel;
    }

    /**
     * This method initialize protocolComboBox
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getProtocolComboType() {
        // Added in the order NONE, TCP, UDP, so NONE is the initial selection. Items are added
        // before any outside listener can be attached.
        if (null == protocolComboBox) {
            try {
                protocolComboBox = new JComboBox<>();
                protocolComboBox.setName("ProtocolComboBOx");
                protocolComboBox.addItem("NONE");
                protocolComboBox.addItem("TCP");
                protocolComboBox.addItem("UDP");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return protocolComboBox;
    }
    
    private JLabel srcPrefixLabel= null;
    private NumberEntryField srcPrefixTextField= null;

    private JLabel getSrcPrefixLabel() {
        if (srcPrefixLabel == null) {
            try {
                srcPrefixLabel = new JLabel(bundle.getStringSafely("srcprefix_label"));
                srcPrefixLabel.setName("srcprefix_label");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return srcPrefixLabel;
    }

    /**
     * The accepted range of 1 to 32 spans the IPv4 prefix lengths other than 0. IPV4 is the only
     * address version the version combo offers besides NONE.
     */
    public NumberEntryField getSrcPrefixTextField() {
        if (null == srcPrefixTextField) {
            try {
                srcPrefixTextField = new NumberEntryField(3);
                srcPrefixTextField.setName("srcPrefixTextFiled");
                srcPrefixTextField.setRange(1L, 32L);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return srcPrefixTextField;
    }
    
    private JLabel destinationPrefixLabel= null;
    private NumberEntryField destinationPrefixTextField= null;

    private JLabel getDestinationPrefixLabel() {
        if (destinationPrefixLabel == null) {
            try {
                destinationPrefixLabel = new JLabel(bundle.getStringSafely("destprefix_label"));
                destinationPrefixLabel.setName("destprefix_label");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationPrefixLabel;
    }

    /**
     * Same 1 to 32 range as the source prefix, but constructed with 5 as its argument rather than
     * 3.
     */
    public NumberEntryField getDestinationPrefixTextField() {
        if (null == destinationPrefixTextField) {
            try {
                destinationPrefixTextField = new NumberEntryField(5);
                destinationPrefixTextField.setName("destinationPrefixTextFiled");
                destinationPrefixTextField.setRange(1L, 32L);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationPrefixTextField;
    }
    
    private JLabel srcStartPortLabel= null;
    private NumberEntryField srcStartPortTextField= null;
    
    private JLabel getSrcStartPortLabel() {
        if (srcStartPortLabel == null) {
            try {
                srcStartPortLabel = new JLabel(bundle.getStringSafely("srcstartport_label"));
                srcStartPortLabel.setName("srcstartport_label");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return srcStartPortLabel;
    }

    /**
     * Ports are limited to 1 through 65535, the largest 16-bit value, so 0 falls outside the
     * range. The source end port and both destination port fields below use the same range.
     */
    public NumberEntryField getSrcStartPortTextField() {
        if (null == srcStartPortTextField) {
            try {
                srcStartPortTextField = new NumberEntryField(5);
                srcStartPortTextField.setName("srcStartPortTextFiled");
                srcStartPortTextField.setRange(1L, 65535L);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return srcStartPortTextField;
    }
    
    private JLabel srcEndPortLabel= null;
    private NumberEntryField srcEndPortTextField= null;
    
    private JLabel getSrcEndPortLabel() {
        if (srcEndPortLabel == null) {
            try {
                srcEndPortLabel = new JLabel(bundle.getStringSafely("srcendport_label"));
                srcEndPortLabel.setName("srcendport_label");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return srcEndPortLabel;
    }

    /**
     * The end port field has the same range as the start port field. Nothing in this class checks
     * that the end port is at least the start port.
     */
    public NumberEntryField getSrcEndPortTextField() {
        if (null == srcEndPortTextField) {
            try {
                srcEndPortTextField = new NumberEntryField(5);
                srcEndPortTextField.setName("srcEndPortTextFiled");
                srcEndPortTextField.setRange(1L, 65535L);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return srcEndPortTextField;
    }
    
    private JLabel destinationStartPortLabel= null;
    private NumberEntryField destinationStartPortTextField= null;
    
    private JLabel getDestinationStartPortLabel() {
        if (destinationStartPortLabel == null) {
            try {
                destinationStartPortLabel = new JLabel(bundle.getStringSafely("deststartport_label"));
                destinationStartPortLabel.setName("deststartport_label");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationStartPortLabel;
    }

    public NumberEntryField getDestinationStartPortTextField() {
        if (null == destinationStartPortTextField) {
            try {
                destinationStartPortTextField = new NumberEntryField(5);
                destinationStartPortTextField.setName("destinationStartPortTextFiled");
                destinationStartPortTextField.setRange(1L, 65535L);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationStartPortTextField;
    }
    
    private JLabel destinationEndPortLabel= null;
    private NumberEntryField destinationEndPortTextField= null;
    
    private JLabel getDestinationEndPortLabel() {
        if (destinationEndPortLabel == null) {
            try {
                destinationEndPortLabel = new JLabel(bundle.getStringSafely("destendport_label"));
                destinationEndPortLabel.setName("destendport_label");
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationEndPortLabel;
    }

    public NumberEntryField getDestinationEndPortTextField() {
        if (null == destinationEndPortTextField) {
            try {
                destinationEndPortTextField = new NumberEntryField(5);
                destinationEndPortTextField.setName("destinationEndPortTextFiled");
                destinationEndPortTextField.setRange(1L, 65535L);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return destinationEndPortTextField;
    }
    
    private JLabel errorNoteLabel = null;
    
    /**
     * This method initializes errorNoteLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    public JLabel getErrorNoteLabel() {
        // The label starts with a run of spaces rather than empty text, so it has a text height
        // when pack() sizes the dialog in initialize(). The red foreground applies to any message
        // set later through this public getter.
        if (errorNoteLabel  == null) {
            try {
            	errorNoteLabel  = new JLabel ( "         " );
            	errorNoteLabel.setName( "EditErrorNoteLabel" );
            	errorNoteLabel.setForeground(Color.red);
            } catch (RuntimeException rexp) {
                handleException(rexp);
            }
        }
        return errorNoteLabel;
    }

}
