/*
 * Edit dialog that shows one USB port's AID as read-only text and its automount setting as an
 * ON/OFF radio pair. setUSBValue must be called before the dialog is shown: it records the initial
 * automount value and selects the matching button. Each radio change runs validateButtons, which
 * enables the OK button (getObject(1)) only while the selection differs from that initial value.
 * getTL1Properties then returns a property set holding the automount parameter only when it
 * changed. Help ids are set on the dialog and all its children.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Class to display and edit the USB parameters - Automount
 */

public class USBEditDialog extends GenericEditDialog implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    // Labels used in the Edit dialog
    private JLabel aidLabel = null;
    private JTextField aidTextField = null;
    private JLabel automountLabel = null;

    private ButtonGroup automountButtonGroup = null;
    private JRadioButton automountOFFRadioButton = null;
    private JRadioButton automountONRadioButton = null;

    /**
     * Column 1 is sized by the 150-pixel AID field; the radio buttons are 70 pixels wide, and
     * labels and buttons share the 21-pixel height.
     */
    private final int FIELD_WIDTH = 150;
    private final int LABEL_WIDTH = 100;
    private final int LABEL_HEIGHT = 21;
    private final int BUTTON_WIDTH = 70;

    private JPanel contentPanel = null;

    /**
     * Stays OFF until setUSBValue replaces it, and it is the baseline against which every
     * selection change is compared.
     */
    private USB_AUTOMOUNT_DATA automountInitialValue = USB_AUTOMOUNT_DATA.OFF;
    /**
     * Only used to fill the AID text field; nothing else reads it.
     */
    private String aidValue = null;

    /**
     * The same id that USBController returns from getEditDialogHelpID.
     */
    private final String helpId = "sm.ome.r12_6.editusbstate.dialog";

    /**
     * Constructor
     */
    public USBEditDialog() {
        super(Context.getFrame(), true);
        initialize();
        // Add on-line help for this dialog and all of it's children.
        HelpSystem.setHelpIDForAll(this, helpId);
    }

    /** Initializes the dialog. */
    private void initialize() {
        setName("USBEditDialog");
        setContent(getContentPanel());
        // OK starts disabled, so nothing can be submitted until the user picks a value different
        // from the initial one.
        getObject(1).setEnabled(false);

        // Hide the APPLY button.
        getObject(3).setVisible(false);
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            // Fixes the content area at 300x120 whatever the labels' text length.
            contentPanel.setPreferredSize(new Dimension(300, 120));

            GridBagConstraints constraintsAidLabel = new GridBagConstraints();
            constraintsAidLabel.gridx = 0;
            constraintsAidLabel.gridy = 0;
            constraintsAidLabel.fill = GridBagConstraints.NONE;
            constraintsAidLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsAidLabel.insets = new Insets(0, 0, 4, 0);
            contentPanel.add(getAidLabel(), constraintsAidLabel);

            GridBagConstraints constraintsAidField = new GridBagConstraints();
            constraintsAidField.gridx = 1;
            constraintsAidField.gridy = 0;
            constraintsAidField.fill = GridBagConstraints.NONE;
            constraintsAidField.anchor = GridBagConstraints.NORTHWEST;
            constraintsAidField.insets = new Insets(0, 5, 4, 0);
            contentPanel.add(getAIDTextField(), constraintsAidField);

            GridBagConstraints constraintsAutomountLabel = new GridBagConstraints();
            constraintsAutomountLabel.gridx = 0;
            constraintsAutomountLabel.gridy = 1;
            constraintsAutomountLabel.fill = GridBagConstraints.NONE;
            constraintsAutomountLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsAutomountLabel.insets = new Insets(10, 0, 4, 0);
            contentPanel.add(getAutomountLabel(), constraintsAutomountLabel);

            GridBagConstraints constraintsAutomountONRadioButton = new GridBagConstraints();
            constraintsAutomountONRadioButton.gridx = 1;
            constraintsAutomountONRadioButton.gridy = 1;
            constraintsAutomountONRadioButton.fill = GridBagConstraints.NONE;
            constraintsAutomountONRadioButton.anchor = GridBagConstraints.NORTHWEST;
            constraintsAutomountONRadioButton.insets = new Insets(10, 5, 4, 0);
            contentPanel.add(getAutomountONRadioButton(), constraintsAutomountONRadioButton);

            GridBagConstraints constraintsAutomountOFFRadioButton = new GridBagConstraints();
            constraintsAutomountOFFRadioButton.gridx = 2;
            constraintsAutomountOFFRadioButton.gridy = 1;
            constraintsAutomountOFFRadioButton.fill = GridBagConstraints.NONE;
            constraintsAutomountOFFRadioButton.anchor = GridBagConstraints.NORTHWEST;
            // The -75 left inset pulls the OFF button back into the space column 1 keeps for the
            // 150-pixel AID field, so it sits beside the 70-pixel ON button (which starts 5 pixels
            // in) instead of after the field's full width.
            constraintsAutomountOFFRadioButton.insets = new Insets(10, -75, 4, 0);
            contentPanel.add(getAutomountOFFRadioButton(), constraintsAutomountOFFRadioButton);

            // Built after both buttons are created and placed; the group makes them mutually
            // exclusive, so selecting one deselects the other.
            getAutomountButtonGroup();
        }
        return contentPanel;
    }

    /**
     * This method initializes aidLabel
     *
     * @return JLabel
     *
     */
    private JLabel getAidLabel() {
        if (aidLabel == null) {
            try {
                aidLabel = new JLabel();
                aidLabel.setName("aidLabel");
                aidLabel.setText(clientBundle.getString("Label.USB.Aid"));
                aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, LABEL_HEIGHT));
                aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return aidLabel;
    }

    /**
     * This method initializes AIDTextField
     *
     * @return JTextField
     *
     */
    private JTextField getAIDTextField() {
        if (aidTextField == null) {
            try {
                aidTextField = new JTextField();
                aidTextField.setName("AIDTextField");
                aidTextField.setPreferredSize(new Dimension(FIELD_WIDTH, LABEL_HEIGHT));
                // The AID names the port being edited and cannot be changed here; setAidValue is
                // the only writer.
                aidTextField.setEditable(false);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return aidTextField;
    }

    /**
     * This method initializes automountLabel
     *
     * @return JLabel
     *
     */
    private JLabel getAutomountLabel() {
        if (automountLabel == null) {
            try {
                automountLabel = new JLabel();
                automountLabel.setName("AutomountLabel");
                automountLabel.setText(clientBundle.getString("Label.USB.Automount"));
                automountLabel.setPreferredSize(new Dimension(LABEL_WIDTH, LABEL_HEIGHT));
                automountLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                automountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return automountLabel;
    }

    /**
     * This method initializes the Automount radio button group
     *
     * @return ButtonGroup
     *
     */
    private ButtonGroup getAutomountButtonGroup() {
        if (automountButtonGroup == null) {
            try {
                automountButtonGroup = new ButtonGroup();
                automountButtonGroup.add(getAutomountOFFRadioButton());
                automountButtonGroup.add(getAutomountONRadioButton());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return automountButtonGroup;
    }

    /**
     * This method initializes automountONRadioButton
     *
     * @return JRadioButton
     *
     */
    public JRadioButton getAutomountONRadioButton() {
        if (automountONRadioButton == null) {
            try {
                automountONRadioButton = new JRadioButton();
                automountONRadioButton.setName("AutomountONRadioButton");
                automountONRadioButton.setPreferredSize(new Dimension(BUTTON_WIDTH, LABEL_HEIGHT));
                automountONRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                automountONRadioButton.setText(clientBundle.getStringSafely("Label.USB.On"));
                // ItemListener fires on both select and deselect, so one click can call
                // validateButtons twice; that is harmless because the check only reads the current
                // selection.
                automountONRadioButton.addItemListener(event -> validateButtons());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return automountONRadioButton;
    }

    /**
     * This method initializes automountOFFRadioButton
     *
     * @return JRadioButton
     *
     */
    JRadioButton getAutomountOFFRadioButton() {
        if (automountOFFRadioButton == null) {
            try {
                automountOFFRadioButton = new JRadioButton();
                automountOFFRadioButton.setName("AutomountOFFRadioButton");
                automountOFFRadioButton.setPreferredSize(new Dimension(BUTTON_WIDTH, LABEL_HEIGHT));
                automountOFFRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                automountOFFRadioButton.setText(clientBundle.getStringSafely("Label.USB.Off"));
                automountOFFRadioButton.addItemListener(event -> validateButtons());
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return automountOFFRadioButton;
    }

    /**
     * This method returns the selected value of Automount
     *
     * @return USB_AUTOMOUNT_DATA
     *
     */
    public USB_AUTOMOUNT_DATA getAutomountSelectedValue() {
        // Only the OFF button is checked, so any other state, including neither button being
        // selected before setUSBValue runs, is reported as ON.
        if (getAutomountOFFRadioButton().isSelected()) {
            return USB_AUTOMOUNT_DATA.OFF;
        } else {
            return USB_AUTOMOUNT_DATA.ON;
        }
    }

    public void setAidValue(String aid) {
        getAIDTextField().setText(aid);
    }

    public void setAutomountValue(USB_AUTOMOUNT_DATA automountValue) {
        // Calling equals on the constant makes a null argument select ON instead of throwing.
        if (USB_AUTOMOUNT_DATA.OFF.equals(automountValue)) {
            getAutomountOFFRadioButton().setSelected(true);
        } else {
            getAutomountONRadioButton().setSelected(true);
        }
    }

    /**
     * Validate the buttons based on the changes made.
     */
    private void validateButtons() {
        // Example: initial OFF; the user selects ON, ON differs from OFF and OK is enabled;
        // selecting OFF again disables it. With a null initial value every selection differs, so
        // OK stays enabled.
        if (getAutomountSelectedValue().equals(automountInitialValue)) {
            setButtonStates(false);
        } else {
            setButtonStates(true);
        }
    }

    /**
     * Set the OK button state.
     *
     * @param enable
     *            whether the OK button should be enabled.
     */
    private void setButtonStates(boolean enable) {
        getObject(1).setEnabled(enable);
    }

    /**
     * Handle the given exception.
     *
     * @param exception
     *            exception
     */
    protected void handleException(Throwable exception) {
        // The banner goes to standard error but the stack trace goes to standard output.
        System.err.println("--------- UNCAUGHT EXCEPTION in" + " USBEditDialog Panel" + " ---------");
        exception.printStackTrace(System.out);
    }

    /** Returns help id. */
    public String getHelpId() {
        return helpId;
    }

    public void setUSBValue(String aid, USB_AUTOMOUNT_DATA automountValue) {
        aidValue = aid;
        // The initial value must be stored before a button is selected: that selection fires
        // validateButtons, which compares against this field, so with this order OK stays disabled
        // right after loading.
        automountInitialValue = automountValue;
        setAidValue(aidValue);
        setAutomountValue(automountInitialValue);
    }

    public VikingProperties getTL1Properties() {
        VikingProperties props = new VikingProperties();
        USB_AUTOMOUNT_DATA automountCurrentValue = getAutomountSelectedValue();
        // Only a changed selection is sent. Example: initial OFF, selected ON puts one entry (the
        // automount TL1 parameter name mapped to ON's TL1 value); an unchanged selection returns
        // an empty property set.
        if (automountCurrentValue != null && !automountCurrentValue.equals(automountInitialValue)) {
            props.put(USB_AUTOMOUNT_DATA.getTl1ParamName(), automountCurrentValue.getTL1Value());
        }
        return props;

    }
}
