/*
 * Builds a modal Swing dialog for editing syslog settings, with a shelf selector on top, a grid of
 * labelled fields (syslog type, protocol, severity, facility, host IP format, initial delay) and
 * an OK/Cancel/Help button row. Each widget is built lazily by its getter on first call and cached
 * in a field, so the layout code and the listener add/remove methods work on the same instances.
 * The constructor stores the controller, lays everything out through initialize, then trims the
 * shelf selector down to the shelf the controller's model reports as selected. The dialog attaches
 * no handlers of its own; a controller supplies all behavior through the add/remove listener
 * methods.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * OK, CANCEL, HELP, SYSSETTINGSRESOURCEPANEL, SEVERITY_DOMAIN and FACILITY_DOMAIN are not declared
 * in this class, so they come from the implemented interfaces or the superclass.
 */
class SysLogSettingsEditDialog extends JBusyDialog implements SyslogSettingsResourceAdapter, WidgetConstantsI {
    private static final long serialVersionUID = 7015048532942422020L;
    private JPanel contentPane = null;
    private JPanel editSysSettingsPanel = null;
    private JLabel SyslogTypesLabel = null;
    private JLabel editProtocolLabel = null;
    private JLabel severityLabel = null;
    private JLabel facilityLabel = null;
    private JLabel hostIPFmtLabel = null;
    private JLabel initDelayLabel = null;
    private JComboBox<String> syslogTypeComboBox = null;
    private JComboBox<String> protocolComboBox = null;
    private JComboBox<Constant> severityComboBox = null;
    private JComboBox<Constant> facilityComboBox = null;
    private JComboBox<String> hostIPCFmtomboBox = null;
    private NumberEntryField initdelayTextField = null;
    /**
     * Preferred width and height shared by the combo boxes; the init delay field passes the same
     * 170 by 21 as literals, so changing these fields does not resize it.
     */
    private int comboBoxwidth = 170;
    private int comboBoxHeight = 21;
    /**
     * Built by getShelfSelectorPanel from the controller's session, and cleared in dispose.
     */
    protected ShelfSelectorPanel shelfIdPanel = null;
    private JPanel ivjEditButtonsPanel = null;
    private JButton ivjOKButton = null;
    private JButton ivjCancelButton = null;
    private JButton ivjHelpButton = null;
    /**
     * Supplies the session for the shelf selector and the settings model that removeShelf reads;
     * it must be set before any widget is built.
     */
    private SyslogSettingsController controller = null;

    SysLogSettingsEditDialog(final Frame frame, final SyslogSettingsController controller) {
        super(frame, true);
        // Assigned before initialize because building the content pane calls
        // getShelfSelectorPanel, which dereferences the controller to get the session.
        this.controller = controller;
        initialize();
        // Runs after initialize so the shelf selector already exists and is populated; it leaves
        // only the shelf the model marks as selected.
        removeShelf();

    }

    /**
     * Get the Cancel button for this dialog.
     * 
     * @return the newly created button.
     */
    private JButton getCancelButton() {
        // Built once and cached; if construction throws a RuntimeException it is only logged, and
        // the getter returns whatever the field holds, which may still be null.
        if (ivjCancelButton == null) {
            try {
                ivjCancelButton = new javax.swing.JButton(CANCEL);
                ivjCancelButton.setName("CancelButton");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCancelButton;
    }

    /**
     * Get the buttons panel, which houses the OK, Cancel and Help buttons.
     * 
     * @return the newly created panel
     */
    private JPanel getEditButtonsPanel() {
        if (ivjEditButtonsPanel == null) {
            try {
                ivjEditButtonsPanel = new javax.swing.JPanel();
                ivjEditButtonsPanel.setName("EditButtonsPanel");
                ivjEditButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 0));
                // The field was already assigned above, so these calls to the getter return the
                // same panel instead of building another one.
                getEditButtonsPanel().add(getOKButton());
                getEditButtonsPanel().add(getCancelButton());
                getEditButtonsPanel().add(getHelpButton());
                // The buttons sit in the flow in OK, Cancel, Help order, and all three are passed
                // together so they are sized as one group with 75 and 21 as the dimensions.
                Component[] matchedButtons = { getOKButton(), getCancelButton(), getHelpButton() };
                WidgetUtilities.matchBothWidth(matchedButtons, 75, 21);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjEditButtonsPanel;
    }

    /**
     * initialize the syslog settings panel
     * 
     * @return editsyslogsettings panel.
     */
    private JPanel getEditSysSettingPanel() {
        if (editSysSettingsPanel == null) {
            try {
                editSysSettingsPanel = new javax.swing.JPanel();
                editSysSettingsPanel.setName("EditSyslogSettingsPanel");
                editSysSettingsPanel.setLayout(new GridBagLayout());
                // Column 0 holds labels anchored EAST with a 4 pixel right gap, column 1 holds
                // fields anchored WEST; rows 0 to 5 are type, protocol, severity, facility, host
                // IP format and init delay, and rows after the first use a 4 pixel top gap.
                GridBagConstraints syslogTypeLabel = new GridBagConstraints();
                syslogTypeLabel.gridx = 0;
                syslogTypeLabel.gridy = 0;
                syslogTypeLabel.insets = new Insets(0, 0, 0, 4);
                syslogTypeLabel.anchor = GridBagConstraints.EAST;
                editSysSettingsPanel.add(getSyslogTypeLabel(), syslogTypeLabel);

                GridBagConstraints sysTypeComboBoxGC = new GridBagConstraints();
                sysTypeComboBoxGC.gridx = 1;
                sysTypeComboBoxGC.gridy = 0;
                sysTypeComboBoxGC.anchor = GridBagConstraints.WEST;
                sysTypeComboBoxGC.gridwidth = 2;
                editSysSettingsPanel.add(getSyslogTypeComboBox(), sysTypeComboBoxGC);

                GridBagConstraints protocolLabelGC = new GridBagConstraints();
                protocolLabelGC.gridx = 0;
                protocolLabelGC.gridy = 1;
                protocolLabelGC.insets = new Insets(0, 0, 0, 4);
                protocolLabelGC.anchor = GridBagConstraints.EAST;
                editSysSettingsPanel.add(getProtocolLabel(), protocolLabelGC);

                GridBagConstraints protocolcomboGc = new GridBagConstraints();
                protocolcomboGc.gridx = 1;
                protocolcomboGc.gridy = 1;
                protocolcomboGc.insets = new Insets(4, 0, 0, 0);
                protocolcomboGc.anchor = GridBagConstraints.WEST;
                protocolcomboGc.gridwidth = 2;
                editSysSettingsPanel.add(getProtocolComboBox(), protocolcomboGc);

                GridBagConstraints severityLabelGC = new GridBagConstraints();
                severityLabelGC.gridx = 0;
                severityLabelGC.gridy = 2;
                severityLabelGC.insets = new Insets(4, 0, 0, 4);
                severityLabelGC.anchor = GridBagConstraints.EAST;
                editSysSettingsPanel.add(getSeverityLabel(), severityLabelGC);

                GridBagConstraints sverityComboBoxGC = new GridBagConstraints();
                sverityComboBoxGC.gridx = 1;
                sverityComboBoxGC.gridy = 2;
                sverityComboBoxGC.insets = new Insets(4, 0, 0, 0);
                sverityComboBoxGC.anchor = GridBagConstraints.WEST;
                sverityComboBoxGC.gridwidth = 2;
                editSysSettingsPanel.add(getSeverityComboBox(), sverityComboBoxGC);

                GridBagConstraints facilityLabelGC = new GridBagConstraints();
                facilityLabelGC.gridx = 0;
                facilityLabelGC.gridy = 3;
                facilityLabelGC.insets = new Insets(4, 0, 0, 4);
                facilityLabelGC.anchor = GridBagConstraints.EAST;
                editSysSettingsPanel.add(getFacilityLabel(), facilityLabelGC);

                GridBagConstraints facilityComboBoxGC = new GridBagConstraints();
                facilityComboBoxGC.gridx = 1;
                facilityComboBoxGC.gridy = 3;
                facilityComboBoxGC.insets = new Insets(4, 0, 0, 4);
                facilityComboBoxGC.anchor = GridBagConstraints.WEST;
                editSysSettingsPanel.add(getFacilityComboBox(), facilityComboBoxGC);

                GridBagConstraints hostIPfmtLabelGC = new GridBagConstraints();
                hostIPfmtLabelGC.gridx = 0;
                hostIPfmtLabelGC.gridy = 4;
                hostIPfmtLabelGC.insets = new Insets(4, 0, 0, 4);
                hostIPfmtLabelGC.anchor = GridBagConstraints.EAST;
                editSysSettingsPanel.add(getHostIPFmtLabel(), hostIPfmtLabelGC);

                GridBagConstraints hostIPFmtComboGC = new GridBagConstraints();
                hostIPFmtComboGC.gridx = 1;
                hostIPFmtComboGC.gridy = 4;
                hostIPFmtComboGC.insets = new Insets(4, 0, 0, 4);
                hostIPFmtComboGC.anchor = GridBagConstraints.WEST;
                editSysSettingsPanel.add(getHostIPFormatComboBox(), hostIPFmtComboGC);

                // This local constraints object shadows the field of the same name; the field
                // itself is still filled because the add call goes through getInitDelayLabel.
                GridBagConstraints initDelayLabel = new GridBagConstraints();
                initDelayLabel.gridx = 0;
                initDelayLabel.gridy = 5;
                initDelayLabel.insets = new Insets(4, 0, 0, 4);
                initDelayLabel.anchor = GridBagConstraints.EAST;
                editSysSettingsPanel.add(getInitDelayLabel(), initDelayLabel);

                // Also shadows a field; getinitDelayTxtField below fills the real field.
                GridBagConstraints initdelayTextField = new GridBagConstraints();
                initdelayTextField.gridx = 1;
                initdelayTextField.gridy = 5;
                initdelayTextField.insets = new Insets(4, 0, 0, 4);
                initdelayTextField.anchor = GridBagConstraints.WEST;
                editSysSettingsPanel.add(getinitDelayTxtField(), initdelayTextField);

            } catch (RuntimeException ivjExc) {
                this.handleException(ivjExc);
            }

        }
        return editSysSettingsPanel;
    }

    /**
     * Returns the built ShelfSelectorPanel instance for use in this dialog.
     * 
     * @return ShelfSelectorPanel instance that allows for the selection of a shelf.
     */
    ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            // Unlike the other getters this one has no try/catch, so a failure propagates; the
            // session is cast to Viking, which throws ClassCastException for any other session
            // type. The filter accepts every shelf, so all shelves start out listed.
            shelfIdPanel = new ShelfSelectorPanel((Viking) this.controller.getSession(), new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);
            // Both options are set to false before registerChanges runs; removeShelf later shrinks
            // the list further to a single shelf.
            shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(false);
            shelfIdPanel.getShelfSelector().registerChanges();
        }
        return shelfIdPanel;
    }

    /**
     * Populates and returns the main content pane for this dialog. This panel houses the shelf selector panel, the
     * syslog settings panel and the edit buttons panel for this dialog.
     * 
     * @return JPanel contentPane the built main content pane
     */
    private JPanel getDialogContentPane() {
        if (contentPane == null) {
            try {
                contentPane = new javax.swing.JPanel(new GridBagLayout());
                contentPane.setName("JBusyDialogContentPane");
                // 20 pixels of padding on top and 12 on the other sides around the three stacked
                // rows.
                contentPane.setBorder(new EmptyBorder(20, 12, 12, 12));

                // Row 0 holds the shelf selector, filled in both directions and pushed right by a
                // 132 pixel left inset; rows 0 and 1 carry weight 1.0 so extra height is split
                // between them, while the button row gets none.
                GridBagConstraints cSharedSecretPanel1 = new GridBagConstraints();
                cSharedSecretPanel1.gridx = 0;
                cSharedSecretPanel1.gridy = 0;
                cSharedSecretPanel1.fill = GridBagConstraints.BOTH;
                cSharedSecretPanel1.anchor = GridBagConstraints.EAST;
                cSharedSecretPanel1.insets = new Insets(0, 132, 4, 4);
                cSharedSecretPanel1.weighty = 1.0;
                cSharedSecretPanel1.weightx = 1.0;
                // contentPane is already assigned, so the getter returns the same panel here
                // rather than building a new one.
                getDialogContentPane().add(getShelfSelectorPanel(), cSharedSecretPanel1);

                GridBagConstraints cSharedSecretPanel = new GridBagConstraints();
                cSharedSecretPanel.gridx = 0;
                cSharedSecretPanel.gridy = 1;
                cSharedSecretPanel.weighty = 1.0;
                cSharedSecretPanel.weightx = 1.0;
                getDialogContentPane().add(getEditSysSettingPanel(), cSharedSecretPanel);

                GridBagConstraints cButtonPanel = new GridBagConstraints();
                cButtonPanel.gridx = 0;
                cButtonPanel.gridy = 2;
                cButtonPanel.insets = new java.awt.Insets(12, 0, 0, 0);
                // Button row sits 12 pixels below the settings grid and has no fill, so it keeps
                // the size set in getEditButtonsPanel.
                getDialogContentPane().add(getEditButtonsPanel(), cButtonPanel);
            } catch (RuntimeException ivjExc) {
                this.handleException(ivjExc);
            }
        }
        return contentPane;
    }

    /**
     * Initialize the OK button for this dialog
     * 
     * @return JButton ivjOKButton the OK button component
     */
    JButton getOKButton() {
        if (ivjOKButton == null) {
            try {
                // The label comes from the inherited OK constant rather than the constructor
                // argument; its visible text is whatever that constant holds.
                ivjOKButton = new javax.swing.JButton();
                ivjOKButton.setName("OKButton");
                ivjOKButton.setText(OK);
            } catch (RuntimeException ivjExc) {
                this.handleException(ivjExc);
            }
        }
        return ivjOKButton;
    }

    /**
     * Built once and cached like the other buttons; the help action itself is whatever listener
     * the controller adds through addHelpButtonListener.
     */
    JButton getHelpButton() {
        if (ivjHelpButton == null) {
            try {
                ivjHelpButton = new javax.swing.JButton();
                ivjHelpButton.setName("HELPButton");
                ivjHelpButton.setText(HELP);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHelpButton;
    }

    JComboBox<String> getSyslogTypeComboBox() {
        if (syslogTypeComboBox == null) {
            try {
                syslogTypeComboBox = new JComboBox<>();
                syslogTypeComboBox.setName("JSyslogTypeComboType");
                // Style 0 is Font.PLAIN, so this is plain sans-serif at 12 points, the same font
                // every combo box in this dialog uses.
                syslogTypeComboBox.setFont(new java.awt.Font("sansserif", 0, 12));
                syslogTypeComboBox.setPreferredSize(new Dimension(comboBoxwidth, comboBoxHeight));
                // The first item added becomes the initial selection, so the combo opens on "ALL"
                // until the controller selects something else.
                syslogTypeComboBox.addItem("ALL");
                syslogTypeComboBox.addItem("SECU");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return syslogTypeComboBox;
    }

    private JLabel getSyslogTypeLabel() {
        if (SyslogTypesLabel == null) {
            try {
                // The label text is looked up by key through getStringSafely on the resource
                // object; each label getter uses its own key.
                SyslogTypesLabel = new JLabel(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_SYS_TYPE_LABEL"));
                SyslogTypesLabel.setName("sysTypeLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return SyslogTypesLabel;
    }

    JComboBox<String> getProtocolComboBox() {
        if (protocolComboBox == null) {
            // No try/catch here, so an exception while building this combo propagates to the
            // caller instead of being logged.
            protocolComboBox = new JComboBox<>();
            protocolComboBox.setName("JHostIPFmtComboBox");
            protocolComboBox.setFont(new java.awt.Font("sansserif", 0, 12));
            protocolComboBox.setPreferredSize(new Dimension(comboBoxwidth, comboBoxHeight));
            // Held as plain strings, in this order; "3164" is the initial selection.
            protocolComboBox.addItem("3164");
            protocolComboBox.addItem("5424");

        }
        return protocolComboBox;
    }

    private JLabel getProtocolLabel() {
        if (editProtocolLabel == null) {
            try {
                editProtocolLabel = new JLabel(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_PROTOCOL_LABEL"));
                editProtocolLabel.setName("protocolLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return editProtocolLabel;
    }

    JComboBox<Constant> getSeverityComboBox() {
        if (severityComboBox == null) {
            severityComboBox = new JComboBox<>();
            severityComboBox.setName("JProcolComboBox");
            severityComboBox.setFont(new java.awt.Font("sansserif", 0, 12));
            severityComboBox.setPreferredSize(new Dimension(comboBoxwidth, comboBoxHeight));
            // Items follow the order of SEVERITY_DOMAIN.allValues, the first one is selected
            // initially, and the text shown for each comes from the Constant's toString.
            Constant[] severityConstants = SEVERITY_DOMAIN.allValues;
            for (int i = 0; i < severityConstants.length; i++) {
                severityComboBox.addItem(severityConstants[i]);
            }
        }
        return severityComboBox;
    }

    private JLabel getSeverityLabel() {
        if (severityLabel == null) {
            try {
                severityLabel = new JLabel(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_SEVERITY_LABEL"));
                severityLabel.setName("severityLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return severityLabel;
    }

    private JLabel getFacilityLabel() {
        if (facilityLabel == null) {
            try {
                facilityLabel = new JLabel(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_FACILITY_LABEL"));
                facilityLabel.setName("facilityLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return facilityLabel;
    }

    JComboBox<Constant> getFacilityComboBox() {
        if (facilityComboBox == null) {
            facilityComboBox = new JComboBox<>();
            facilityComboBox.setName("JProcolComboBox");
            facilityComboBox.setFont(new java.awt.Font("sansserif", 0, 12));
            facilityComboBox.setPreferredSize(new Dimension(comboBoxwidth, comboBoxHeight));
            // Filled the same way as the severity combo, from FACILITY_DOMAIN.allValues in array
            // order, with the first value initially selected.
            Constant[] facilityConstants = FACILITY_DOMAIN.allValues;
            for (int i = 0; i < facilityConstants.length; i++) {
                facilityComboBox.addItem(facilityConstants[i]);
            }
        }
        return facilityComboBox;
    }

    private JLabel getHostIPFmtLabel() {
        if (hostIPFmtLabel == null) {
            try {
                hostIPFmtLabel = new JLabel(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_HOST_IP_FORMAT_LABEL"));
                hostIPFmtLabel.setName("hostIPFmtLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return hostIPFmtLabel;
    }

    JComboBox<String> getHostIPFormatComboBox() {
        if (hostIPCFmtomboBox == null) {
            hostIPCFmtomboBox = new JComboBox<>();
            hostIPCFmtomboBox.setName("JHostIPFmtComboBox");
            hostIPCFmtomboBox.setFont(new java.awt.Font("sansserif", 0, 12));
            hostIPCFmtomboBox.setPreferredSize(new Dimension(comboBoxwidth, comboBoxHeight));
            // "IPV4" is added first and so is the initial selection.
            hostIPCFmtomboBox.addItem("IPV4");
            hostIPCFmtomboBox.addItem("IPV6");
        }
        return hostIPCFmtomboBox;
    }

    NumberEntryField getinitDelayTxtField() {
        if (initdelayTextField == null) {
            initdelayTextField = new NumberEntryField();
            // The document is set up with at most 3 characters and a value range of 0 to 300; for
            // example "300" is within both limits while "301" exceeds the maximum value.
            LongFilterDocument docuemntFIlter = new LongFilterDocument();
            docuemntFIlter.setMaxChars(3);
            docuemntFIlter.setMaxValue(300L);
            docuemntFIlter.setMinValue(0L);
            // Installed on a newly built field, so no existing text is replaced.
            initdelayTextField.setDocument(docuemntFIlter);
            initdelayTextField.setPreferredSize(new Dimension(170, 21));
        }
        return initdelayTextField;
    }

    private JLabel getInitDelayLabel() {
        if (initDelayLabel == null) {
            try {
                initDelayLabel = new JLabel(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_INIT_DELAY_TABLE_LABEL"));
                initDelayLabel.setName("initDelayLabel");
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return initDelayLabel;
    }

    private void handleException(RuntimeException exception) {
        // Only the exception's string form is logged; no stack trace is passed, and the calling
        // getter carries on and returns its field as it stands.
        Context.logError("Exception Caught: " + exception);
    }

    private void initialize() {
        try {
            setTitle(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_SYSLOG_SETTINGS_TITLE"));
            setName("SyslogSettingsEditDialogue");
            setResizable(false);
            // Setting the content pane builds every widget through the lazy getters, so pack below
            // measures the complete layout.
            setContentPane(getDialogContentPane());
            pack();

            Dimension size = getPreferredSize();
            // Rounds the packed width to the next 50 pixel step above 300 using integer division:
            // a preferred width of 437 gives (137 / 50) + 1 = 3 steps, so 450; exactly 450 gives 4
            // steps, so 500; 280 gives (-20 / 50) + 1 = 1, so 350, because Java division truncates
            // toward zero.
            int newWidth = 300 + ((50 * (((size.width - 300) / 50) + 1)));
            size.width = newWidth;
            // Only the width is changed; the packed preferred height is kept.
            setSize(size);

            // Cancel is the root pane's default button, so pressing Enter fires Cancel, not OK.
            getRootPane().setDefaultButton(getCancelButton());

            // The same help ID is applied to the root pane and the components beneath it.
            HelpSystem.setHelpIDForAll(getRootPane(), "tnui.express.r121.editsyslogsettings.window");

        } catch (RuntimeException ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * @see java.awt.Window#dispose()
     */
    @Override
    public void dispose() {
        // The window is disposed first, then every cached widget and the controller are cleared; a
        // getter called afterwards builds a new, unlaid-out widget that has none of the listeners
        // added earlier.
        super.dispose();
        contentPane = null;
        editSysSettingsPanel = null;
        SyslogTypesLabel = null;
        editProtocolLabel = null;
        severityLabel = null;
        facilityLabel = null;
        hostIPFmtLabel = null;
        initDelayLabel = null;
        syslogTypeComboBox = null;
        protocolComboBox = null;
        severityComboBox = null;
        facilityComboBox = null;
        hostIPCFmtomboBox = null;
        initdelayTextField = null;
        shelfIdPanel = null;
        ivjEditButtonsPanel = null;
        ivjOKButton = null;
        ivjCancelButton = null;
        ivjHelpButton = null;
        // With the controller null, any later call that builds the shelf selector or runs
        // removeShelf throws NullPointerException.
        controller = null;
    }

    /**
     * Overrides the JBusyDialog setBusy method so that the dialog will not close while something is busy
     * 
     * @see com.jalnovel.common.widgets.dialog.JBusyDialog#setBusy(boolean)
     */
    @Override
    public void setBusy(boolean isBusy) {
        // While busy, closing the window is ignored; once not busy, closing only hides the dialog
        // (HIDE_ON_CLOSE does not call dispose), so it must be disposed elsewhere.
        if (isBusy) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        } else {
            setDefaultCloseOperation(HIDE_ON_CLOSE);
        }
        // The close operation is set before the superclass's own busy handling runs.
        super.setBusy(isBusy);
    }

    /**
     * Internal class, which does not allow for any shelves to be filtered.
     * 
     */
    protected static class ShelfSelectorFilter implements ShelfSelectorFilterI {
        /**
         * Returns true for every shelf; narrowing the list is left to removeShelf.
         */
        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }
    }

    /**
     * Each add/remove method goes through the lazy getter, so it works even before layout and
     * creates the component if needed. Swing keeps duplicate listeners, so adding the same one
     * twice makes it fire twice until it is removed twice.
     */
    void removeSyslogTypeComboListener(ActionListener selectedSyslogTypeListener) {
        getSyslogTypeComboBox().removeActionListener(selectedSyslogTypeListener);
    }

    void removeProtocolComboListener(ActionListener selectedProtocolListener) {
        getProtocolComboBox().removeActionListener(selectedProtocolListener);

    }

    void removeSeverityComboListener(ActionListener selectedSeverityListener) {
        getSeverityComboBox().removeActionListener(selectedSeverityListener);

    }

    void removeFacilityComboListener(ActionListener selectedFacilityListener) {
        getFacilityComboBox().removeActionListener(selectedFacilityListener);
    }

    void addSyslogTypeComboListener(ActionListener ActioSysTypeListener) {
        getSyslogTypeComboBox().addActionListener(ActioSysTypeListener);
    }

    void addProtocolComboListener(ActionListener ActioProtocolfrListener) {
        getProtocolComboBox().addActionListener(ActioProtocolfrListener);
    }

    void addSeverityComboListener(ActionListener ActioSeverityListener) {
        getSeverityComboBox().addActionListener(ActioSeverityListener);
    }

    void addFacilityComboListener(ActionListener ActioFacilityListener) {
        getFacilityComboBox().addActionListener(ActioFacilityListener);
    }

    void removeCancelButtonListener(ActionListener cancelListener) {
        getCancelButton().removeActionListener(cancelListener);
    }

    void removeOKButtonListener(ActionListener okListener) {

        getOKButton().removeActionListener(okListener);
    }

    void addCancelButtonListener(ActionListener cancelListener) {

        getCancelButton().addActionListener(cancelListener);
    }

    void removeHelpButtonListener(ActionListener helpListener) {

        getHelpButton().removeActionListener(helpListener);
    }

    void addOKButtonListener(ActionListener okListener) {

        getOKButton().addActionListener(okListener);
    }

    void addHelpButtonListener(ActionListener helpListener) {

        getHelpButton().addActionListener(helpListener);
    }

    /**
     * The listener type is nested in SysLogSettingsEditController and is registered on the
     * selector inside the panel, not on the panel itself.
     */
    void addShelfSelectorListener(SysLogSettingsEditController.ShelfSelectorListener ShelfSelector) {
        getShelfSelectorPanel().getShelfSelector().addListener(ShelfSelector);
    }

    void removeShelfSelectorListener(SysLogSettingsEditController.ShelfSelectorListener ShelfSelector) {
        getShelfSelectorPanel().getShelfSelector().removeListener(ShelfSelector);
    }

    /**
     * Same add/remove pattern as the other combos; a listener added here runs on action events
     * from the host IP format combo.
     */
    void addHostIPFormatComboBoxListener(ActionListener hostipft) {
        getHostIPFormatComboBox().addActionListener(hostipft);
    }

    void removeHostIPFormatComboBoxListener(ActionListener hostipftr) {
        getHostIPFormatComboBox().removeActionListener(hostipftr);
    }

    /**
     * Attached to the entry field itself, not to the LongFilterDocument installed on it.
     */
    void addInitDelayListener(ActionListener initdelayListener) {
        getinitDelayTxtField().addActionListener(initdelayListener);
    }

    void removeInitDelayListener(ActionListener initdelayListener) {
        getinitDelayTxtField().removeActionListener(initdelayListener);
    }

    /**
     * Removes every shelf except the currently selected one from the shelf selector.
     */
    void removeShelf() {

        // Both the selector and the model's selected shelf are read through the controller and
        // panel, so this needs a non-null controller and runs only before dispose.
        if (getShelfSelectorPanel().getShelfSelector() != null) {
            ShelfSelector shelfSelector = getShelfSelectorPanel().getShelfSelector();
            for (MemberShelf ms : shelfSelector.getAllShelves()) {
                // Every shelf not equal to the model's selected shelf is removed, leaving at most
                // that one; if the selected shelf is null, equals returns false for each shelf
                // under its contract, so every shelf is removed.
                if (!ms.equals(controller.getSysSettingsModel().getSelectedShelf())) {
                    getShelfSelectorPanel().getShelfSelector().removeItem(ms);
                }

            }
        }
    }

}
