package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>
 * This is the DHCP Relay Agent Mode Setting dialog
 * </p>
 */

public final class DHCPRASettingPanel extends GenericEditDialog implements DCNClientResource {

    /**
     * Java serialization version for this dialog.
     */
    private static final long serialVersionUID = 1L;

    /** The Mode Label. */
    private JLabel modeLabel = null;

    /** The Mode Combo box. */
    private JComboBox<Object> modeComboBox = null;

    /** The text field width in pixels. */
    private static final int FIELD_WIDTH = 150;

    /** The label width in pixels. */
    private static final int LABEL_WIDTH = 100;

    /** The generic panel that is used to wrap the main panel in this dialog. */
    private JPanel contentPanel = null;

    /** Help Id for DHCPRA Mode editing. */
    private String helpId = "sm.ome.r12_3.editDHCPRAMode.dialog";

    /** The intial value. */
    private DHCPRAData initaldhcpRAModeValue = DHCPRAData.OFF;

    /** Boolean to display the appropriate dialog (Add or Edit). */
    private Boolean isEditDialog = false;

    /**
     * Constructor for the DHCPRASettingPanel class.
     */
    public DHCPRASettingPanel(Boolean isEditDialog) {
        super(Context.getFrame(), true);
        this.isEditDialog = isEditDialog;
        initialize();
        // The help ID is set again here, after initialize(), which sets it too.
        HelpSystem.setHelpIDForAll(this, this.helpId);
    }

    private void initialize() {
        setName("EditDHCPRAMode");
        super.setContent(getContentPanel());
        /*
         * The id to use is "sm.ome.r12_3.editDHCPRAMode.dialog"
         */
        HelpSystem.setHelpIDForAll(this, this.helpId);
        // OK starts disabled until the selection differs from the initial mode.
        this.getObject(1).setEnabled(false);
        // Button 3 stays hidden; setButtonStates only toggles button 1.
        this.getObject(3).setVisible(false);
    }

    /**
     * Return the content panel.
     * @return JPanel
     */
    private JPanel getContentPanel() {

        if (contentPanel != null) {
            return contentPanel;
        }

        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        // Mode Label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getModeLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getModeCombo(), constraints);

        return contentPanel;
    }

    /**
     * return Mode Label.
     * @return JLabel
     */
    private JLabel getModeLabel() {
        if (modeLabel == null) {
            try {
                modeLabel = new JLabel();
                modeLabel.setName("ModeLabel");
                modeLabel.setText(clientBundle.getString("Label.DCHPRAMODE"));
                modeLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                modeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                modeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return modeLabel;
    }

    /**
     * Returns the Mode Combo box property value.
     * @return JComboBox
     */
    public JComboBox<Object> getModeCombo() {
        if (modeComboBox == null) {
            try {
                modeComboBox = new JComboBox<Object>(
                        new Object[] { DHCPRAData.AUTO, DHCPRAData.MANUAL, DHCPRAData.OFF });
                modeComboBox.setName("Mode Field");
                modeComboBox.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
                // The listener is attached after the items are added, so building the combo
                // doesn't fire validateButtons; setDHCPRAValue later does.
                modeComboBox.addItemListener(itemListner);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return modeComboBox;
    }

    /**
     * The ItemListner class that implements listner method for the ItemStateChanged() method.
     */
    final ItemListener itemListner = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            validateButtons();
        }
    };

    /**
     * Exception handler for the panel.
     * @param exception java.lang.Throwable
     */
    protected void handleException(Throwable exception) {
        System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Return the HelpId for contextual help.
     */
    public String getHelpId() {
        return this.helpId;
    }

    /**
     * The method that validates the DHCPRAData in mode and enables/disables the Ok and Apply buttons accordingly.
     */
    private void validateButtons() {

        // modeComboBox is read directly, so this depends on getModeCombo() having built it
        // already; the item listener only fires after that.
        if (initaldhcpRAModeValue.equals(modeComboBox.getSelectedItem())) {
            setButtonStates(false);
        } else {
            setButtonStates(true);
        }

    }

    /**
     * The DocumentListner class that implements listner methods for the changedUpdate(), insertUpdate() and
     * removeUpdate() methods.
     */
    final DocumentListener documentListner = new DocumentListener() {

        public void changedUpdate(DocumentEvent e) {

        }

        public void insertUpdate(DocumentEvent e) {

        }

        public void removeUpdate(DocumentEvent e) {

        }

    };

    private void setButtonStates(boolean enable) {
        getObject(1).setEnabled(enable);
    }

    /**
     * Set the current DHCPRA mode and remember it as the initial state.
     */
    public void setDHCPRAValue(DHCPRAData value) {
        // The initial value is stored before the selection changes, so the item event fired by
        // setSelectedItem compares against the new value and leaves OK disabled.
        initaldhcpRAModeValue = value;
        getModeCombo().setSelectedItem(value);
    }

    /**
     * Return the value of DHCP mode parameter value as unescaped string of TL1 parameters to be used for the tl1
     * message.
     * @return the VikingProperties object containing the string.
     */

    public VikingProperties getTL1Properties() {
        VikingProperties props = new VikingProperties();
        DHCPRAData currentdhcpRAValue = this.getdhcpRAData();
        // Only a mode that differs from the initial one is sent; if nothing changed, the result is
        // an empty property set.
        if (currentdhcpRAValue != null && !currentdhcpRAValue.equals(initaldhcpRAModeValue)) {
            props.put(DHCPRAData.getTl1ParamName(), currentdhcpRAValue.getTL1Value());
        }
        return props;
    }

    /**
     * Return the selected DHCPRA mode.
     * @return the DHCPRAData, or null if none is selected
     */
    private DHCPRAData getdhcpRAData() {
        Object dhcpRAData = getModeCombo().getSelectedItem();
        // Any item that isn't a DHCPRAData, including null, counts as no selection.
        if (dhcpRAData instanceof DHCPRAData) {
            return (DHCPRAData) dhcpRAData;
        } else {
            return null;
        }
    }

    public boolean displayWarning(String warningWindowTitle, String localizedWarning) {
        // A null or empty warning skips the dialog and counts as confirmed.
        if (localizedWarning != null && !localizedWarning.equalsIgnoreCase("")) {
            WarningDialog warningDialog = null;
            if (this != null) {
                warningDialog = new WarningDialog(this, warningWindowTitle, localizedWarning, Options.YES_NO, Options.no,
                        OptionDialog.WARNING);
            }
            warningDialog.setVisible(true);

            if (warningDialog != null) {
                // Only an explicit Yes returns true; No or closing the dialog returns false.
                if (warningDialog.getSelectedOption() == Options.yes) {
                    warningDialog = null;
                    return true;
                } else {
                    warningDialog = null;
                    return false;
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
