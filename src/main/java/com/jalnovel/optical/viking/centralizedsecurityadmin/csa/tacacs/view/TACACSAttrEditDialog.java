package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.view;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller.TACACSConstant;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.SortedJComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for editing the TACACS attributes.
 */
public class TACACSAttrEditDialog extends JBusyDialog implements CSAResourceAdapter, WidgetConstantsI {

    private static final long serialVersionUID = 1L;

    private JPanel tacacsContentPane = null;

    private JPanel tacacsEditSettingsPanel = null;

    private ButtonGroup tacacsAttrButtonGroup = null;
    
    private JPanel tacacsEditButtonsPanel = null;

    private JButton tacacsOKButton = null;

    private JButton tacacsCancelButton = null;

    private JButton tacacsApplyButton = null;

    private JButton tacacsHelpButton = null;

    public static final int COMBO_BOX_WD = 200;

    public static final int COMBO_BOX_HT = 21;
    

    /**
     * Constructs a TACACSAttrEditDialog with the specified parent frame.
     * 
     * @param argFrame the parent frame
     */
    public TACACSAttrEditDialog(Frame argFrame) {
        super(argFrame, true);
        initialize();
    }

    /** Initializes the dialog and all of its children. */
    private void initialize() {
        try {
            setTitle(CSAResourceBundle.getStringSafely("CSA_EDIT_ATTR_TACACS"));
            setResizable(false);
            setName("TACACSAttrEditDialog");
            setContentPane(getDialogContentPane());
            pack();
            Dimension dim = getPreferredSize();
            // Width rounding: the packed preferred width is raised to the next 50-pixel step above
            // 300. The step is always strictly larger, so a preferred width of 337 gives delta 37,
            // increment 1 and width 350, and an exact 350 gives delta 50, increment 2 and width
            // 400.
            int delta = dim.width - 300; // delta between actual width and minimum width
            // Java integer division truncates toward zero, so a preferred width a little under 300
            // still rounds up. For example, 280 gives delta -20, -20 / 50 = 0, increment 1 and
            // width 350. Only a width of 250 or less drops to 300: 230 gives delta -70, increment
            // 0 and width 300.
            int increment = delta / 50 + 1; // number of increments from minimum width
            dim.width = 300 + 50 * increment; // coerce width to following increment

            // Only the width is rounded; the height stays the packed preferred height, and
            // setResizable(false) keeps the user from changing either.
            setSize(dim);
            // Enter activates Cancel rather than OK, so an accidental Enter press closes without
            // applying.
            getRootPane().setDefaultButton(getCancelButton());

            // The help ID is set after the content pane is installed, so every child already in
            // the root pane receives it. dispose() clears it again.
            HelpSystem.setHelpIDForAll(this.getRootPane(), "tnui.express.r12_1.edittacacsattr.dialog");

        } catch (RuntimeException exc) {
            // Failures during construction are only printed, so the dialog can still be shown with
            // whatever parts were built.
            handleException(exc);
        }
    }

    /**
     * Returns the EditDialog window's Content Pane.
     * 
     * @return the Dialog Content Pane
     */
    private JPanel getDialogContentPane() {
        if (tacacsContentPane == null) {
            try {
                // The field is assigned before any child is added. The self-calls to
                // getDialogContentPane() below rely on this to return the new panel; assigning it
                // later would recurse without end.
                tacacsContentPane = new JPanel(new GridBagLayout());
                tacacsContentPane.setName("DialogContentPane");
                tacacsContentPane.setBorder(new EmptyBorder(20, 12, 12, 12));

                GridBagConstraints cEditSettingsPanel = new GridBagConstraints();
                cEditSettingsPanel.gridx = 0;
                cEditSettingsPanel.gridy = 0;
                cEditSettingsPanel.anchor = GridBagConstraints.NORTHWEST;
                cEditSettingsPanel.weighty = 1.0;
                cEditSettingsPanel.weightx = 1.0;
                // weightx and weighty of 1.0 let the settings panel take all spare space. The
                // button row below gets none and stays at its preferred height.
                getDialogContentPane().add(getEditSettingsPanel(), cEditSettingsPanel);

                GridBagConstraints cButtonPanel = new GridBagConstraints();
                cButtonPanel.gridx = 0;
                cButtonPanel.gridy = 1;
                // The 12-pixel top inset separates the button row from the last settings row.
                cButtonPanel.insets = new Insets(12, 0, 0, 0);
                getDialogContentPane().add(getEditButtonsPanel(), cButtonPanel);

            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsContentPane;
    }

    /**
     * Returns the TACACS attribute panel.
     * 
     * @return the TACACS attribute panel
     */
    private JPanel getEditSettingsPanel() {
        if (tacacsEditSettingsPanel == null) {
            try {
                // Calling the radio button getters here creates both buttons and registers them in
                // the attribute button group before any layout is done.
                Component[] buttons = { getStatusEnableRadioButton(), getStatusDisableRadioButton() };
                // Both radio buttons are passed together so they get matching sizes from the given
                // 19 and 19 values.
                WidgetUtilities.matchBothWidth(buttons, 19, 19);

                // The panel field is assigned before the this.getEditSettingsPanel() calls below,
                // which depend on getting it back instead of building a second panel.
                tacacsEditSettingsPanel = new JPanel();
                tacacsEditSettingsPanel.setName("EditSettingsPanel");
                tacacsEditSettingsPanel.setLayout(new GridBagLayout());

                GridBagConstraints cStatusLabel = new GridBagConstraints();
                cStatusLabel.gridx = 0;
                cStatusLabel.gridy = 0;
                cStatusLabel.anchor = GridBagConstraints.EAST;
                cStatusLabel.insets = new Insets(0, 0, 0, 4);
                // Layout grid: column 0 holds right-aligned labels with a 4-pixel gap, and column
                // 1 holds the controls. The rows are status (rows 0–1), accounting (2),
                // authorization (3), UPC1–UPC5 (4–8), proxy (9), client IP (10) and the note (11).
                this.getEditSettingsPanel().add(getStatusLabel(), cStatusLabel);

                GridBagConstraints cStatusEnableRadioButton = new GridBagConstraints();
                cStatusEnableRadioButton.gridx = 1;
                cStatusEnableRadioButton.gridy = 0;
                cStatusEnableRadioButton.anchor = GridBagConstraints.WEST;
                // The negative left inset pulls the radio button 4 pixels left, so its indicator
                // lines up with the combo boxes below.
                cStatusEnableRadioButton.insets = new Insets(0, -4, 0, 0);
                this.getEditSettingsPanel().add(getStatusEnableRadioButton(), cStatusEnableRadioButton);

                GridBagConstraints cStatusDisableRadioButton = new GridBagConstraints();
                cStatusDisableRadioButton.gridx = 1;
                cStatusDisableRadioButton.gridy = 1;
                // The 10-pixel bottom inset separates the status pair from the combo box rows.
                cStatusDisableRadioButton.insets = new Insets(0, -4, 10, 0);
                cStatusDisableRadioButton.anchor = GridBagConstraints.WEST;
                this.getEditSettingsPanel().add(getStatusDisableRadioButton(), cStatusDisableRadioButton);

                GridBagConstraints cEditAccountingLabel = new GridBagConstraints();
                cEditAccountingLabel.gridx = 0;
                cEditAccountingLabel.gridy = 2;
                cEditAccountingLabel.insets = new Insets(0, 0, 0, 4);
                cEditAccountingLabel.anchor = GridBagConstraints.EAST;
                getEditSettingsPanel().add(getEditAccountingLabel(), cEditAccountingLabel);

                GridBagConstraints cAccountingCombobox = new GridBagConstraints();
                cAccountingCombobox.gridx = 1;
                cAccountingCombobox.gridy = 2;
                // The 3-pixel top inset on each combo box, against 2 on the later labels and 0 on
                // the first two labels, sets the row spacing. Changing one side alone shifts that
                // label off its control.
                cAccountingCombobox.insets = new Insets(3, 0, 0, 0);
                cAccountingCombobox.anchor = GridBagConstraints.WEST;
                // Several combo box rows carry weights of 1.0, so spare space in the panel is
                // shared among these rows.
                cAccountingCombobox.weightx = 1.0;
                cAccountingCombobox.weighty = 1.0;
                getEditSettingsPanel().add(getAccountingStatusComboBox(), cAccountingCombobox);

                GridBagConstraints cEditAuthorizationLabel = new GridBagConstraints();
                cEditAuthorizationLabel.gridx = 0;
                cEditAuthorizationLabel.gridy = 3;
                cEditAuthorizationLabel.insets = new Insets(0, 0, 0, 4);
                cEditAuthorizationLabel.anchor = GridBagConstraints.EAST;
                getEditSettingsPanel().add(getEditAuthorizationLabel(), cEditAuthorizationLabel);

                GridBagConstraints cAuthorizationCombobox = new GridBagConstraints();
                cAuthorizationCombobox.gridx = 1;
                cAuthorizationCombobox.gridy = 3;
                // A -50 right inset lets this combo box reach 50 pixels past its column. Any
                // widening of this row also changes the dialog width, which initialize() then
                // rounds.
                cAuthorizationCombobox.insets = new Insets(3, 0, 0, -50);
                cAuthorizationCombobox.anchor = GridBagConstraints.WEST;
                cAuthorizationCombobox.weightx = 1.0;
                cAuthorizationCombobox.weighty = 1.0;

                // This combo box fixes its preferred size once it is built. The UPC, proxy and
                // client IP boxes copy that size, so they all stay the same width.
                getEditSettingsPanel().add(getAuthorizationStatusComboBox(), cAuthorizationCombobox);

                GridBagConstraints cUPC1Label = new GridBagConstraints();
                cUPC1Label.gridx = 0;
                cUPC1Label.gridy = 4;
                cUPC1Label.anchor = GridBagConstraints.EAST;
                cUPC1Label.insets = new Insets(2, 0, 0, 4);
                getEditSettingsPanel().add(getUPC1Label(), cUPC1Label);

                GridBagConstraints cUPC1ComboBox = new GridBagConstraints();
                cUPC1ComboBox.gridx = 1;
                cUPC1ComboBox.gridy = 4;
                cUPC1ComboBox.insets = new Insets(3, 0, 0, 0);
                cUPC1ComboBox.anchor = GridBagConstraints.WEST;
                cUPC1ComboBox.weightx = 1.0;
                cUPC1ComboBox.weighty = 1.0;
                this.getEditSettingsPanel().add(getUPC1ComboBox(), cUPC1ComboBox);

                GridBagConstraints cUPC2Label = new GridBagConstraints();
                cUPC2Label.gridx = 0;
                cUPC2Label.gridy = 5;
                cUPC2Label.anchor = GridBagConstraints.EAST;
                cUPC2Label.insets = new Insets(2, 0, 0, 4);
                getEditSettingsPanel().add(getUPC2Label(), cUPC2Label);

                GridBagConstraints cUPC2ComboBox = new GridBagConstraints();
                cUPC2ComboBox.gridx = 1;
                cUPC2ComboBox.gridy = 5;
                cUPC2ComboBox.insets = new Insets(3, 0, 0, 0);
                cUPC2ComboBox.anchor = GridBagConstraints.WEST;
                cUPC2ComboBox.weightx = 1.0;
                cUPC2ComboBox.weighty = 1.0;
                this.getEditSettingsPanel().add(getUPC2ComboBox(), cUPC2ComboBox);

                GridBagConstraints cUPC3Label = new GridBagConstraints();
                cUPC3Label.gridx = 0;
                cUPC3Label.gridy = 6;
                cUPC3Label.anchor = GridBagConstraints.EAST;
                cUPC3Label.insets = new Insets(2, 0, 0, 4);
                getEditSettingsPanel().add(getUPC3Label(), cUPC3Label);

                GridBagConstraints cUPC3ComboBox = new GridBagConstraints();
                cUPC3ComboBox.gridx = 1;
                cUPC3ComboBox.gridy = 6;
                cUPC3ComboBox.insets = new Insets(3, 0, 0, 0);
                cUPC3ComboBox.anchor = GridBagConstraints.WEST;
                cUPC3ComboBox.weightx = 1.0;
                cUPC3ComboBox.weighty = 1.0;
                this.getEditSettingsPanel().add(getUPC3ComboBox(), cUPC3ComboBox);

                GridBagConstraints cUPC4Label = new GridBagConstraints();
                cUPC4Label.gridx = 0;
                cUPC4Label.gridy = 7;
                cUPC4Label.anchor = GridBagConstraints.EAST;
                cUPC4Label.insets = new Insets(2, 0, 0, 4);
                getEditSettingsPanel().add(getUPC4Label(), cUPC4Label);

                GridBagConstraints cUPC4ComboBox = new GridBagConstraints();
                cUPC4ComboBox.gridx = 1;
                cUPC4ComboBox.gridy = 7;
                cUPC4ComboBox.insets = new Insets(3, 0, 0, 0);
                cUPC4ComboBox.anchor = GridBagConstraints.WEST;
                cUPC4ComboBox.weightx = 1.0;
                cUPC4ComboBox.weighty = 1.0;
                this.getEditSettingsPanel().add(getUPC4ComboBox(), cUPC4ComboBox);

                GridBagConstraints cUPC5Label = new GridBagConstraints();
                cUPC5Label.gridx = 0;
                cUPC5Label.gridy = 8;
                cUPC5Label.anchor = GridBagConstraints.EAST;
                cUPC5Label.insets = new Insets(2, 0, 0, 4);
                getEditSettingsPanel().add(getUPC5Label(), cUPC5Label);

                GridBagConstraints cUPC5ComboBox = new GridBagConstraints();
                cUPC5ComboBox.gridx = 1;
                cUPC5ComboBox.gridy = 8;
                cUPC5ComboBox.insets = new Insets(3, 0, 0, 0);
                cUPC5ComboBox.anchor = GridBagConstraints.WEST;
                cUPC5ComboBox.weightx = 1.0;
                cUPC5ComboBox.weighty = 1.0;
                this.getEditSettingsPanel().add(getUPC5ComboBox(), cUPC5ComboBox);

                GridBagConstraints cTacacsProxyLabel = new GridBagConstraints();
                cTacacsProxyLabel.gridx = 0;
                cTacacsProxyLabel.gridy = 9;
                cTacacsProxyLabel.anchor = GridBagConstraints.EAST;
                cTacacsProxyLabel.insets = new Insets(2, 0, 0, 4);
                getEditSettingsPanel().add(getTacacsProxyLabel(), cTacacsProxyLabel);

                GridBagConstraints cTacacsProxyComboBox = new GridBagConstraints();
                cTacacsProxyComboBox.gridx = 1;
                cTacacsProxyComboBox.gridy = 9;
                cTacacsProxyComboBox.insets = new Insets(3, 0, 0, 0);
                cTacacsProxyComboBox.anchor = GridBagConstraints.WEST;
                cTacacsProxyComboBox.weightx = 1.0;
                cTacacsProxyComboBox.weighty = 1.0;
                this.getEditSettingsPanel().add(getTacacsProxyComboBox(), cTacacsProxyComboBox);
                
                GridBagConstraints cTacacsClientIPLabel = new GridBagConstraints();
                cTacacsClientIPLabel.gridx = 0;
                cTacacsClientIPLabel.gridy = 10;
                cTacacsClientIPLabel.anchor = GridBagConstraints.EAST;
                cTacacsClientIPLabel.insets = new Insets(2, 0, 0, 4);
                getEditSettingsPanel().add(getTacacsClientIPLabel(), cTacacsClientIPLabel);

                GridBagConstraints cTacacsClientIPComboBox = new GridBagConstraints();
                cTacacsClientIPComboBox.gridx = 1;
                cTacacsClientIPComboBox.gridy = 10;
                cTacacsClientIPComboBox.insets = new Insets(3, 0, 0, 0);
                cTacacsClientIPComboBox.anchor = GridBagConstraints.WEST;
                cTacacsClientIPComboBox.weightx = 1.0;
                cTacacsClientIPComboBox.weighty = 1.0;

                this.getEditSettingsPanel().add(getTacacsClientIPComboBox(), cTacacsClientIPComboBox);
                GridBagConstraints cNoteLabel = new GridBagConstraints();
                cNoteLabel.gridx = 0;
                cNoteLabel.gridy = 11;
                cNoteLabel.anchor = GridBagConstraints.EAST;
                // The note spans both columns and is right-aligned. The 60-pixel left inset keeps
                // it from starting under the label column.
                cNoteLabel.gridwidth = 2;
                cNoteLabel.insets = new Insets(7, 60, 0, 4);
                getEditSettingsPanel().add(getErrorNoteLabel(), cNoteLabel);

            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditSettingsPanel;
    }
    
    /** The TACACS status label. */
    private JLabel tacacsStatusLabel = null;

    /**
     * Returns the TACACS status label.
     * 
     * @return the TACACS status label
     */
    private JLabel getStatusLabel() {
        if (tacacsStatusLabel == null) {
            try {
                tacacsStatusLabel = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_STATUS_LABEL"));
                tacacsStatusLabel.setName("EditStatusLabel");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsStatusLabel;
    }

    /** The TACACS status enable radio button. */
    private JRadioButton tacacsStatusEnableRadioButton = null;

    /** The TACACS status disable radio button. */
    private JRadioButton tacacsStatusDisableRadioButton = null;

    /**
     * Returns the radio button labeled Disable.
     * 
     * @return the Disable radio button
     */
    public JRadioButton getStatusDisableRadioButton() {
        if (tacacsStatusDisableRadioButton == null) {
            try {
                tacacsStatusDisableRadioButton = new JRadioButton(CSAResourceBundle
                        .getStringSafely("TACACS_STATUS_DISABLE"));
                tacacsStatusDisableRadioButton.setName("RadiusDisableRadioButton");
                // The Disable button shares the attribute group with Enable. Selecting one clears
                // the other, and at most one is selected at a time.
                getAttrButtonGroup().add(tacacsStatusDisableRadioButton);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsStatusDisableRadioButton;
    }

    /**
     * Returns the radio button labeled Enable.
     * 
     * @return the Enable radio button
     */
    public JRadioButton getStatusEnableRadioButton() {
        if (tacacsStatusEnableRadioButton == null) {
            try {
                tacacsStatusEnableRadioButton = new JRadioButton(CSAResourceBundle
                        .getStringSafely("TACACS_STATUS_ENABLE"));
                tacacsStatusEnableRadioButton.setName("RadiusEnableRadioButton");
                // Adding to the group happens only on first creation, so repeated getter calls
                // never register the button twice.
                getAttrButtonGroup().add(tacacsStatusEnableRadioButton);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsStatusEnableRadioButton;
    }

    /** The TACACS accounting label. */
    private JLabel tacacsEditAccountingLabel = null;

    /**
     * Returns the TACACS accounting label.
     * 
     * @return the TACACS accounting label
     */
    private JLabel getEditAccountingLabel() {
        if (tacacsEditAccountingLabel == null) {
            try {
                tacacsEditAccountingLabel = new JLabel(
                        CSAResourceBundle.getStringSafely("TACACS_SERVER_ACCOUNTING_LABEL"));
                tacacsEditAccountingLabel.setName("EditAccountingLabel");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditAccountingLabel;
    }

    /** The TACACS authorization label. */
    private JLabel tacacsEditAuthorizationLabel = null;

    /**
     * Returns the TACACS authorization label.
     * 
     * @return the TACACS authorization label
     */
    private JLabel getEditAuthorizationLabel() {
        if (tacacsEditAuthorizationLabel == null) {
            try {
                tacacsEditAuthorizationLabel = new JLabel(CSAResourceBundle
                        .getStringSafely("TACACS_SERVER_AUTHORIZATION_LABEL"));
                tacacsEditAuthorizationLabel.setName("EditAuthorizationLabel");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditAuthorizationLabel;
    }

    /** The EditUPC1Label. */
    private JLabel tacacsEditUPC1Label = null;

    /** UPC1 SortedJComboBox. */
    private SortedJComboBox tacacsUPC1ComboBox = null;

    /**
     * Returns tacacsEditUPC1Label.
     * 
     * @return the Upc1EditLabel.
     */
    private JLabel getUPC1Label() {
        if (tacacsEditUPC1Label == null) {
            try {
                tacacsEditUPC1Label = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_UPC1_LABEL"));
                tacacsEditUPC1Label.setName("EditUPC1Label");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditUPC1Label;
    }

    /**
     * Returns the UPC1 SortedJComboBox.
     * 
     * @return the UPC1 SortedJComboBox
     */
    public SortedJComboBox getUPC1ComboBox() {
        if (tacacsUPC1ComboBox == null) {
            try {
                tacacsUPC1ComboBox = new SortedJComboBox();
                tacacsUPC1ComboBox.setName("EditUPC1ComboBox");
                // UPC1 offers 1 to 11. Each later UPC box starts one higher: UPC2 offers 2–12,
                // UPC3 3–13, UPC4 4–14 and UPC5 5–15. Each box always lists eleven consecutive
                // values.
                tacacsUPC1ComboBox.addItem("1");
                tacacsUPC1ComboBox.addItem("2");
                tacacsUPC1ComboBox.addItem("3");
                tacacsUPC1ComboBox.addItem("4");
                tacacsUPC1ComboBox.addItem("5");
                tacacsUPC1ComboBox.addItem("6");
                tacacsUPC1ComboBox.addItem("7");
                tacacsUPC1ComboBox.addItem("8");
                tacacsUPC1ComboBox.addItem("9");
                tacacsUPC1ComboBox.addItem("10");
                tacacsUPC1ComboBox.addItem("11");
                
                
         
                // The size is taken from the authorization box. Its getter builds that box if it
                // does not exist yet, so this works whichever getter runs first.
                Dimension dim = getAuthorizationStatusComboBox().getPreferredSize();
                // A fixed preferred size keeps the box from resizing to the width of its own
                // items.
                tacacsUPC1ComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsUPC1ComboBox;
    }
    
    /** The EditUPC2Label. */
    private JLabel tacacsEditUPC2Label = null;

    /** UPC2 SortedJComboBox. */
    private SortedJComboBox tacacsUPC2ComboBox = null;

    /**
     * Returns tacacsEditUPC2Label.
     * 
     * @return the Upc2EditLabel.
     */
    private JLabel getUPC2Label() {
        if (tacacsEditUPC2Label == null) {
            try {
                tacacsEditUPC2Label = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_UPC2_LABEL"));
                tacacsEditUPC2Label.setName("EditUPC2Label");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditUPC2Label;
    }

    /**
     * Returns the UPC2 SortedJComboBox.
     * 
     * @return the UPC2 SortedJComboBox
     */
    public SortedJComboBox getUPC2ComboBox() {
        if (tacacsUPC2ComboBox == null) {
            try {
                tacacsUPC2ComboBox = new SortedJComboBox();
                tacacsUPC2ComboBox.setName("EditUPC2ComboBox");
                // UPC2 starts at 2, one above UPC1's lowest value, following the stepped ranges
                // described for UPC1.
                tacacsUPC2ComboBox.addItem("2");
                tacacsUPC2ComboBox.addItem("3");
                tacacsUPC2ComboBox.addItem("4");
                tacacsUPC2ComboBox.addItem("5");
                tacacsUPC2ComboBox.addItem("6");
                tacacsUPC2ComboBox.addItem("7");
                tacacsUPC2ComboBox.addItem("8");
                tacacsUPC2ComboBox.addItem("9");
                tacacsUPC2ComboBox.addItem("10");
                tacacsUPC2ComboBox.addItem("11");
                tacacsUPC2ComboBox.addItem("12");
                
                Dimension dim = getAuthorizationStatusComboBox().getPreferredSize();
                tacacsUPC2ComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsUPC2ComboBox;
    }

    /** The EditUPC3Label. */
    private JLabel tacacsEditUPC3Label = null;

    /** UPC3 SortedJComboBox. */
    private SortedJComboBox tacacsUPC3ComboBox = null;

    /**
     * Returns tacacsEditUPC3Label.
     * 
     * @return the Upc3EditLabel.
     */
    private JLabel getUPC3Label() {
        if (tacacsEditUPC3Label == null) {
            try {
                tacacsEditUPC3Label = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_UPC3_LABEL"));
                tacacsEditUPC3Label.setName("EditUPC3Label");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditUPC3Label;
    }

    /**
     * Returns the UPC3 SortedJComboBox.
     * 
     * @return the UPC3 SortedJComboBox
     */
    public SortedJComboBox getUPC3ComboBox() {
        if (tacacsUPC3ComboBox == null) {
            try {
                tacacsUPC3ComboBox = new SortedJComboBox();
                tacacsUPC3ComboBox.setName("EditUPC3ComboBox");
                // UPC3 starts at 3, following the same one-step offset.
                tacacsUPC3ComboBox.addItem("3");
                tacacsUPC3ComboBox.addItem("4");
                tacacsUPC3ComboBox.addItem("5");
                tacacsUPC3ComboBox.addItem("6");
                tacacsUPC3ComboBox.addItem("7");
                tacacsUPC3ComboBox.addItem("8");
                tacacsUPC3ComboBox.addItem("9");
                tacacsUPC3ComboBox.addItem("10");
                tacacsUPC3ComboBox.addItem("11");
                tacacsUPC3ComboBox.addItem("12");
                tacacsUPC3ComboBox.addItem("13");
               
                Dimension dim = getAuthorizationStatusComboBox().getPreferredSize();
                tacacsUPC3ComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsUPC3ComboBox;
    }

    /** The EditUPC4Label. */
    private JLabel tacacsEditUPC4Label = null;

    /** UPC4 SortedJComboBox. */
    private SortedJComboBox tacacsUPC4ComboBox = null;

    /**
     * Returns tacacsEditUPC4Label.
     * 
     * @return the Upc4EditLabel.
     */
    private JLabel getUPC4Label() {
        if (tacacsEditUPC4Label == null) {
            try {
                tacacsEditUPC4Label = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_UPC4_LABEL"));
                tacacsEditUPC4Label.setName("EditUPC4Label");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditUPC4Label;
    }

    /**
     * Returns the UPC4 SortedJComboBox.
     * 
     * @return the UPC4 SortedJComboBox
     */
    public SortedJComboBox getUPC4ComboBox() {
        if (tacacsUPC4ComboBox == null) {
            try {
                tacacsUPC4ComboBox = new SortedJComboBox();
                tacacsUPC4ComboBox.setName("EditUPC4ComboBox");
                // UPC4 starts at 4, following the same one-step offset.
                tacacsUPC4ComboBox.addItem("4");
                tacacsUPC4ComboBox.addItem("5");
                tacacsUPC4ComboBox.addItem("6");
                tacacsUPC4ComboBox.addItem("7");
                tacacsUPC4ComboBox.addItem("8");
                tacacsUPC4ComboBox.addItem("9");
                tacacsUPC4ComboBox.addItem("10");
                tacacsUPC4ComboBox.addItem("11");
                tacacsUPC4ComboBox.addItem("12");
                tacacsUPC4ComboBox.addItem("13");
                tacacsUPC4ComboBox.addItem("14");
               
                Dimension dim = getAuthorizationStatusComboBox().getPreferredSize();
                tacacsUPC4ComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsUPC4ComboBox;
    }

    /** The EditUPC5Label. */
    private JLabel tacacsEditUPC5Label = null;

    /** UPC5 SortedJComboBox. */
    private SortedJComboBox tacacsUPC5ComboBox = null;

    /**
     * Returns tacacsEditUPC5Label.
     * 
     * @return the Upc5EditLabel.
     */
    private JLabel getUPC5Label() {
        if (tacacsEditUPC5Label == null) {
            try {
                tacacsEditUPC5Label = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_UPC5_LABEL"));
                tacacsEditUPC5Label.setName("EditUPC5Label");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditUPC5Label;
    }

    /**
     * Returns the UPC5 SortedJComboBox.
     * 
     * @return the UPC5 SortedJComboBox
     */
    public SortedJComboBox getUPC5ComboBox() {
        if (tacacsUPC5ComboBox == null) {
            try {
                tacacsUPC5ComboBox = new SortedJComboBox();
                tacacsUPC5ComboBox.setName("EditUP51ComboBox");
                // UPC5 starts at 5 and ends at 15, keeping the eleven-value span.
                tacacsUPC5ComboBox.addItem("5");
                tacacsUPC5ComboBox.addItem("6");
                tacacsUPC5ComboBox.addItem("7");
                tacacsUPC5ComboBox.addItem("8");
                tacacsUPC5ComboBox.addItem("9");
                tacacsUPC5ComboBox.addItem("10");
                tacacsUPC5ComboBox.addItem("11");
                tacacsUPC5ComboBox.addItem("12");
                tacacsUPC5ComboBox.addItem("13");
                tacacsUPC5ComboBox.addItem("14");
                tacacsUPC5ComboBox.addItem("15");

                Dimension dim = getAuthorizationStatusComboBox().getPreferredSize();
                tacacsUPC5ComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsUPC5ComboBox;
    }

    /** The Error Note Label. */
    private JLabel tacacsErrorNoteLabel = null;

    /**
     * Returns the Error Note Label.
     * 
     * @return the Error Note Label
     */
    public JLabel getErrorNoteLabel() {
        if (tacacsErrorNoteLabel == null) {
            try {
                tacacsErrorNoteLabel = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ERROR_NOTE_LABEL"));
                tacacsErrorNoteLabel.setName("EditErrorNoteLabel");
                // Red text marks this note as an error hint. The text comes from the resource
                // bundle and is shown in the last row.
                tacacsErrorNoteLabel.setForeground(Color.red);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsErrorNoteLabel;
    }

    /**
     * Returns the Help button.
     * 
     * @return the Help button
     */
    public JButton getHelpButton() {
        if (tacacsHelpButton == null) {
            try {
                // HELP, CANCEL, APPLY and OK come from WidgetConstantsI, so the button captions
                // follow that shared set of constants.
                tacacsHelpButton = new JButton(HELP);
                tacacsHelpButton.setName("HelpButton");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsHelpButton;
    }

    /**
     * Returns the Cancel button.
     * 
     * @return the Cancel button
     */
    public JButton getCancelButton() {
        if (tacacsCancelButton == null) {
            try {
                tacacsCancelButton = new JButton(CANCEL);
                tacacsCancelButton.setName("CancelButton");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsCancelButton;
    }

    /**
     * Adds the specified action listener to the Apply button.
     * 
     * @param argListener the action listener to be added
     */
    public void addApplyButtonListener(ActionListener argListener) {
        getApplyButton().addActionListener(argListener);
    }

    /**
     * Adds the specified action listener to the Cancel button.
     * 
     * @param argListener the action listener to be added
     */
    public void addCancelButtonListener(ActionListener argListener) {
        getCancelButton().addActionListener(argListener);
    }

    /**
     * Adds the specified action listener to the Help button.
     * 
     * @param argListener the action listener to be added
     */
    public void addHelpButtonListener(ActionListener argListener) {
        getHelpButton().addActionListener(argListener);
    }

    /**
     * Adds the specified action listener to the OK button.
     * 
     * @param argListener the action listener to be added
     */
    public void addOKButtonListener(ActionListener argListener) {
        getOKButton().addActionListener(argListener);
    }

    /**
     * Returns the Apply button.
     * 
     * @return the Apply button
     */
    public JButton getApplyButton() {
        if (tacacsApplyButton == null) {
            try {
                tacacsApplyButton = new JButton(APPLY);
                tacacsApplyButton.setName("ApplyButton");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsApplyButton;
    }

    /**
     * Returns the Edit Buttons Panel.
     * 
     * @return the Edit Buttons Panel
     */
    public JPanel getEditButtonsPanel() {
        if (tacacsEditButtonsPanel == null) {
            try {
                // Centered flow layout with a 4-pixel gap between buttons and no vertical gap.
                tacacsEditButtonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
                tacacsEditButtonsPanel.setName("EditButtonsPanel");
                // All four buttons are passed together so they get matching sizes from the given
                // 75 and 21 values before they are added.
                Component[] buttons = { getOKButton(), getCancelButton(), getApplyButton(), getHelpButton() };
                WidgetUtilities.matchBothWidth(buttons, 75, 21);
                // The order added here sets the visible order: OK, Cancel, Apply, Help.
                getEditButtonsPanel().add(getOKButton());
                getEditButtonsPanel().add(getCancelButton());
                getEditButtonsPanel().add(getApplyButton());
                getEditButtonsPanel().add(getHelpButton());
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditButtonsPanel;
    }

    /**
     * Returns the OK button.
     * 
     * @return the OK button
     */
    public JButton getOKButton() {
        if (tacacsOKButton == null) {
            try {
                tacacsOKButton = new JButton(OK);
                tacacsOKButton.setName("OKButton");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsOKButton;
    }

    /**
     * Returns the button group for attribute buttons.
     * 
     * @return the button group for attribute buttons
     */
    public ButtonGroup getAttrButtonGroup() {
        if (tacacsAttrButtonGroup == null) {
            try {
                // One group holds both status radio buttons, and both getters depend on this
                // lazily created instance.
                tacacsAttrButtonGroup = new ButtonGroup();
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsAttrButtonGroup;
    }

    /**
     * Generically handles exceptions. Currently, this method prints an exception's stack trace to
     * standard error.
     * 
     * @param exc the exception to handle
     */
    public void handleException(RuntimeException exc) {
        // Exceptions are only printed to standard error and never rethrown. A getter whose
        // construction failed may return null, or return a partly configured component if the
        // failure came after assignment.
        exc.printStackTrace(System.err);
    }

    /**
     * Indicates if the "Enabled" radio button of Service Status section is selected.
     * 
     * @return true if "Enabled" radio button is selected
     */
    public boolean isStatusEnableSelected() {
        // Both radio buttons start unselected, so this and isStatusDisableSelected() can both
        // return false until one is chosen or set.
        return getStatusEnableRadioButton().isSelected();
    }

    /**
     * Indicates if the "Disabled" radio button of Service Status section is selected.
     * 
     * @return true if "Disable" radio button is selected
     */
    public boolean isStatusDisableSelected() {
        return getStatusDisableRadioButton().isSelected();
    }

    /**
     * Tests the TACACSAttrEditDialog by instantiating and showing it.
     * 
     * @param args the command-line arguments
     */
    public static void main(String[] args) {
        try {
            // The constructor already makes the dialog modal, so the setModal(true) call below
            // repeats that.
            TACACSAttrEditDialog aCSAEditDialog = new TACACSAttrEditDialog(new Frame());
            aCSAEditDialog.setModal(true);
            aCSAEditDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closing the test window ends the JVM, because nothing else holds the frame.
                    System.exit(0);
                }
            });
            aCSAEditDialog.show();
            aCSAEditDialog.setVisible(true);
        } catch (RuntimeException exc) {
            System.err.println("Exception occurred in main() of com.jalnovel.tnui.widgets.JBusyDialog");
            exc.printStackTrace(System.out);
        }
    }

    /**
     * Removes the specified action listener from the Apply button.
     * 
     * @param argListener the action listener to be removed
     */
    public void removeApplyButtonListener(ActionListener argListener) {
        getApplyButton().removeActionListener(argListener);
    }

    /**
     * Removes the specified action listener from the Cancel button.
     * 
     * @param argListener the action listener to be removed
     */
    public void removeCancelButtonListener(ActionListener argListener) {
        getCancelButton().removeActionListener(argListener);
    }

    /**
     * Removes the specified action listener from the Help button.
     * 
     * @param argListener the action listener to be removed
     */
    public void removeHelpButtonListener(ActionListener argListener) {
        getHelpButton().removeActionListener(argListener);
    }

    /**
     * Removes the specified action listener from the OK button.
     * 
     * @param argListener the action listener to be removed
     */
    public void removeOKButtonListener(ActionListener argListener) {
        getOKButton().removeActionListener(argListener);
    }

    /**
     * Add enable radio button listener.
     * 
     * @param listener the listener to be added
     */
    public void addStatusEnableRadioButtonListener(ActionListener listener) {
        getStatusEnableRadioButton().addActionListener(listener);
    }

    /**
     * Add disable radio button listener.
     * 
     * @param listener the listener to be added
     */
    public void addStatusDisableRadioButtonListener(ActionListener listener) {
        getStatusDisableRadioButton().addActionListener(listener);
    }

    /**
     * Add enable/disable radio button listener.
     * 
     * @param listener the listener to be added
     */
    public void addStatusRadioButtonListener(ActionListener listener) {
        // The same listener goes on both buttons. Adding it this way and also through the
        // single-button methods registers it twice on a button, and it then fires twice.
        getStatusEnableRadioButton().addActionListener(listener);
        getStatusDisableRadioButton().addActionListener(listener);
    }

    /**
     * remove enable/disable radio button listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeStatusRadioButtonListener(ActionListener listener) {
        // Removes the listener from both buttons. A listener added twice needs a matching number
        // of removals.
        getStatusEnableRadioButton().removeActionListener(listener);
        getStatusDisableRadioButton().removeActionListener(listener);
    }

    /**
     * Add Proxy combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addProxyComboBoxListener(ActionListener listener) {
        getTacacsProxyComboBox().addActionListener(listener);
    }
    
    /**
     * remove Proxy combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeProxyComboBoxListener(ActionListener listener) {
        getTacacsProxyComboBox().removeActionListener(listener);
    }
    
    /**
     * Add IPIF combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addIPIFComboBoxListener(ActionListener listener) {
        getTacacsClientIPComboBox().addActionListener(listener);
    }
    
    /**
     * remove IPIF combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeIPIFComboBoxListener(ActionListener listener) {
        getTacacsClientIPComboBox().removeActionListener(listener);
    }
    
    /**
     * Add Authorization Status combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addAuthorizationStatusComboBoxComboBoxListener(ActionListener listener) {
        getAuthorizationStatusComboBox().addActionListener(listener);
    }
    
    /**
     * Remove Authorization Status combo box listener.
     * 
     * @param listener the listener to be Removed
     */
    public void removeAuthorizationStatusComboBoxComboBoxListener(ActionListener listener) {
        getAuthorizationStatusComboBox().removeActionListener(listener);
    }
    
    /**
     * Add Accounting Status combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addAccountingStatusStatusComboBoxComboBoxListener(ActionListener listener) {
        getAccountingStatusComboBox().addActionListener(listener);
    }
    
    /**
     * Remove Accounting Status combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeAccountingStatusStatusComboBoxComboBoxListener(ActionListener listener) {
        getAccountingStatusComboBox().removeActionListener(listener);
    }
    
    /**
     * Add UPC1 combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addUPC1ComboBoxListener(ActionListener listener) {
        getUPC1ComboBox().addActionListener(listener);
    }
    
    /**
     * Remove UPC1 combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeUPC1ComboBoxListener(ActionListener listener) {
        getUPC1ComboBox().removeActionListener(listener);
    }
    
    /**
     * Add UPC2 combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addUPC2ComboBoxListener(ActionListener listener) {
        getUPC2ComboBox().addActionListener(listener);
    }
    
    /**
     * Remove UPC2 combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeUPC2ComboBoxListener(ActionListener listener) {
        getUPC2ComboBox().removeActionListener(listener);
    }
    
    /**
     * Add UPC3 combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addUPC3ComboBoxListener(ActionListener listener) {
        getUPC3ComboBox().addActionListener(listener);
    }
    
    /**
     * Remove UPC3 combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeUPC3ComboBoxListener(ActionListener listener) {
        getUPC3ComboBox().removeActionListener(listener);
    }
    /**
     * Add UPC4 combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addUPC4ComboBoxListener(ActionListener listener) {
        getUPC4ComboBox().addActionListener(listener);
    }
    
    /**
     * Remove UPC4 combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeUPC4ComboBoxListener(ActionListener listener) {
        getUPC4ComboBox().removeActionListener(listener);
    }
    /**
     * Add UPC5 combo box listener.
     * 
     * @param listener the listener to be added
     */
    public void addUPC5ComboBoxListener(ActionListener listener) {
        getUPC5ComboBox().addActionListener(listener);
    }
    
    /**
     * Remove UPC5 combo box listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeUPC5ComboBoxListener(ActionListener listener) {
        getUPC5ComboBox().removeActionListener(listener);
    }

    /**
     * remove enable radio button listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeStatusEnableRadioButtonListener(ActionListener listener) {
        getStatusEnableRadioButton().removeActionListener(listener);
    }

    /**
     * remove disable radio button listener.
     * 
     * @param listener the listener to be removed
     */
    public void removeStatusDisableRadioButtonListener(ActionListener listener) {
        getStatusDisableRadioButton().removeActionListener(listener);
    }

    /**
     * Focus is requested before showing, so the first focused control is a status button and not
     * the default Cancel button.
     */
    public void setVisible(boolean b) {
        try {
            // Focus the Enable button, or the Disable button when Enable is disabled.
            if (getStatusEnableRadioButton().isEnabled()) {
                getStatusEnableRadioButton().requestFocusInWindow();
            } else {
                getStatusDisableRadioButton().requestFocusInWindow();
            }
        } catch (RuntimeException exc) {
            handleException(exc);
        }
        // The focus step's failures are caught separately so showing or hiding the dialog always
        // proceeds.
        super.setVisible(b);
    }

    /** Disposes of this dialog and de-allocates its resources. */
    public void dispose() {
        // Help IDs are cleared before the superclass disposes the window, so the help system
        // releases this dialog's components.
        HelpSystem.setHelpIDForAll(this, null);
        super.dispose();
    }

    public void setBusy(boolean isBusy) {
        if (isBusy) {
            // While busy, the window close button is ignored, so the dialog cannot be closed in
            // the middle of an operation.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        } else {
            // When not busy, closing hides the dialog rather than disposing it, so the same
            // instance can be shown again.
            setDefaultCloseOperation(HIDE_ON_CLOSE);
        }
        // The close behavior is switched before the superclass changes the busy state, so there is
        // no moment when the dialog is busy but still closable.
        super.setBusy(isBusy);
    }

    /** The tacacs Authorization button group. */
    private ButtonGroup tacacsEditAuthorizationStatusButtonGroup = null;

    /**
     * Returns the button group for Authorization Status button.
     * 
     * @return the button group for Authorization Status button
     */
    ButtonGroup getEditAuthorizationStatusButtonGroup() {
        if (tacacsEditAuthorizationStatusButtonGroup == null) {
            try {
                tacacsEditAuthorizationStatusButtonGroup = new ButtonGroup();
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditAuthorizationStatusButtonGroup;
    }

    /** The tacacs Accounting button group. */
    private ButtonGroup tacacsEditAccountingStatusButtonGroup = null;

    /**
     * Returns the button group for Accounting status button.
     * 
     * @return the button group for Accounting status button
     */
    ButtonGroup getEditAccountingStatusButtonGroup() {
        if (tacacsEditAccountingStatusButtonGroup == null) {
            try {
                tacacsEditAccountingStatusButtonGroup = new ButtonGroup();
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsEditAccountingStatusButtonGroup;
    }

    /** The Account Status Combo box. */
    private JComboBox accountingStatusComboBox = null;

    /**
     * Returns the Accounting Status Combo box.
     * 
     * @return the Accounting Status Combo box
     */
    public JComboBox getAccountingStatusComboBox() {
        if (accountingStatusComboBox == null) {
            try {
                accountingStatusComboBox = new JComboBox();
                accountingStatusComboBox.setName("AccountingStatusComboBox");
                // The accounting and authorization boxes share the same three entries in the same
                // order, so index-based code treats both alike.
                accountingStatusComboBox.addItem(TACACSConstant.DISABLE_DISPLAY_STR);
                accountingStatusComboBox.addItem(TACACSConstant.ENABLE_DISPLAY_STR);
                accountingStatusComboBox.addItem(TACACSConstant.ENABLE_UPC2_DISPLAY_STR);

                // The getter returns the field assigned above. Its preferred size, measured after
                // the items are added, becomes the minimum, so the box never shrinks below its
                // widest entry.
                Dimension dim = getAccountingStatusComboBox().getPreferredSize();
                accountingStatusComboBox.setMinimumSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return accountingStatusComboBox;
    }

    /** The Authorization Status Combo box. */
    private JComboBox authorizationStatusComboBox = null;

    /**
     * Returns the Authorization Status Combo box.
     * 
     * @return the Authorization Status Combo box
     */
    public JComboBox getAuthorizationStatusComboBox() {
        if (authorizationStatusComboBox == null) {
            try {
                authorizationStatusComboBox = new JComboBox();
                authorizationStatusComboBox.setName("AuthorizationStatusComboBox");
                authorizationStatusComboBox.addItem(TACACSConstant.DISABLE_DISPLAY_STR);
                authorizationStatusComboBox.addItem(TACACSConstant.ENABLE_DISPLAY_STR);
                authorizationStatusComboBox.addItem(TACACSConstant.ENABLE_UPC2_DISPLAY_STR);
                // The preferred size is measured after the three items are added and then fixed,
                // so later item changes do not resize it. The other combo boxes copy this size.
                Dimension dim = authorizationStatusComboBox.getPreferredSize();
                authorizationStatusComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return authorizationStatusComboBox;
    }
    
    /** The tacacs proxy label. */
    private JLabel tacacsProxyLabel = null;

    /**
     * Returns the TACACS proxy label.
     * 
     * @return the TACACS proxy label
     */
    public JLabel getTacacsProxyLabel() {
        if (tacacsProxyLabel == null) {
            try {
                tacacsProxyLabel = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_PROXY_LABEL"));
                tacacsProxyLabel.setName("Tacacs+ Proxy");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsProxyLabel;
    }

    /** The Tacacs+ Proxy ComboBox. */
    private JComboBox tacacsProxyComboBox = null;
    
    /**
     * Returns the Tacacs+ Proxy combo box. 
     * 
     * @return the Tacacs+ Proxy Combo box
     */
    public JComboBox getTacacsProxyComboBox() {
        if (tacacsProxyComboBox == null) {
            try {
                tacacsProxyComboBox = new JComboBox();
                tacacsProxyComboBox.setName("Tacacs+ProxyComboBox");
                // The proxy box offers only disable and enable. It has no UPC2 entry, unlike the
                // accounting and authorization boxes.
                tacacsProxyComboBox.addItem(TACACSConstant.DISABLE_DISPLAY_STR);
                tacacsProxyComboBox.addItem(TACACSConstant.ENABLE_DISPLAY_STR);
                Dimension dim = getAuthorizationStatusComboBox().getPreferredSize();
                tacacsProxyComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsProxyComboBox;
    }

    /** The tacacs CLIENT IP label. */
    private JLabel tacacsClientIPLabel = null;

    /**
     * Returns the TACACS CLIENT IP label.
     * 
     * @return the TACACS CLIENT IP label
     */
    public JLabel getTacacsClientIPLabel() {
        if (tacacsClientIPLabel == null) {
            try {
                tacacsClientIPLabel = new JLabel(CSAResourceBundle.getStringSafely("TACACS_ATTR_CLIENT_IP_LABEL"));
                tacacsClientIPLabel.setName("Tacacs+ Client IP");
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsClientIPLabel;
    }

    /** The Tacacs+ Client IP ComboBox. */
    private JComboBox tacacsClientIPComboBox = null;
    
    /**
     * Returns the Tacacs+ Client IP combo box. 
     * 
     * @return the Tacacs+ Client IP Combo box
     */
    public JComboBox getTacacsClientIPComboBox() {
        if (tacacsClientIPComboBox == null) {
            try {
                tacacsClientIPComboBox = new JComboBox();
                tacacsClientIPComboBox.setName("Tacacs+ProxyComboBox");
                // The client IP box offers four choices in a fixed order: auto, COLAN-A, COLAN-X
                // and shelf IP, each taken from TACACSConstant.
                tacacsClientIPComboBox.addItem(TACACSConstant.AUTO_DISPLAY_STR);
                tacacsClientIPComboBox.addItem(TACACSConstant.COLAN_A_DISPLAY_STR);
                tacacsClientIPComboBox.addItem(TACACSConstant.COLAN_X_DISPLAY_STR);
                tacacsClientIPComboBox.addItem(TACACSConstant.SHELF_IP_DISPLAY_STR);
                // The client IP box shares the authorization box's width, like the other combo
                // boxes in column 1.
                Dimension dim = getAuthorizationStatusComboBox().getPreferredSize();
                tacacsClientIPComboBox.setPreferredSize(dim);
            } catch (RuntimeException exc) {
                handleException(exc);
            }
        }
        return tacacsClientIPComboBox;
    }
}
