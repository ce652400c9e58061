package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog for adding or editing a DHCP Relay Agent Server.
 * 
 * 
 */
public class DHCPRAServerParameterSettingPanel extends GenericEditDialog implements DCNClientResource {

    /**
     * Java serialization version for this dialog.
     */
    private static final long serialVersionUID = 1L;

    /** The generic panel that is used to wrap the main panel in this dialog. */
    private JPanel contentPanel = null;

    /** The text field width in pixels. */
    private static final int FIELD_WIDTH = 200;

    /** The label width in pixels. */
    private static final int LABEL_WIDTH = 100;

    /** The AID label. */
    private JLabel aidLabel = null;

    /** The IP address label. */
    private JLabel ipLabel = null;

    /** The AID combo box. */
    private JComboBox<String> aidCombo = null;

    private JIPAddressField ipField = null;

    /** boolean returns the appropriate dialog to be displayed (Add or Edit) */
    private Boolean isEditDialog = false;

    /**
     * Constructor for the DHCPRAServerParameterSettingPanel class.
     */
    public DHCPRAServerParameterSettingPanel(Boolean isEditDialog) {
        // Modal dialog owned by the application frame, so the caller blocks until the user closes
        // it.
        super(Context.getFrame(), true);
        this.isEditDialog = isEditDialog;
        initialize();
    }

    private void initialize() {
        setName("AddDHCPRAServer");
        super.setContent(getContentPanel());

        initHelpId();
        // Button 1 starts disabled so that OK stays off until the IP field holds a valid address.
        getObject(1).setEnabled(false);
        // Button 3 is hidden here, yet enableButtons still changes its enabled state.
        getObject(3).setVisible(false);
        // Runs after the line above and sets buttons 1 and 3 from the current IP field validity;
        // edits to the IP field update them again.
        validateComponents();
    }

    /** Private method to set the help id. */
    private void initHelpId() {
        HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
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

        // AID label and combo box.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getAidLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAidCombo(), constraints);

        constraints.gridx = 0;
        // Rows 1 and 2 are empty; GridBagLayout collapses empty rows, so the IP row sits right
        // below the AID row.
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getIpLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getIpField(), constraints);

        return contentPanel;

    }

    /**
     * Returns the aidLabel.
     * @return JLabel
     */
    private JLabel getAidLabel() {
        if (aidLabel == null) {
            try {
                aidLabel = new JLabel();
                aidLabel.setName("aidLabel");
                aidLabel.setText(clientBundle.getString("DHCPRAServerLabel.AID"));
                aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return aidLabel;
    }

    /**
     * Returns the ipLabel.
     * @return JLabel
     */
    private JLabel getIpLabel() {
        if (ipLabel == null) {
            try {
                ipLabel = new JLabel();
                ipLabel.setName("ipLabel");
                ipLabel.setText(clientBundle.getString("DHCPRAServerLabel.IP"));
                ipLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                ipLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                ipLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ipLabel;
    }

    /*
     * Return the AID Combo combo box property value.
     */
    public JComboBox<String> getAidCombo() {
        if (aidCombo == null) {
            try {
                aidCombo = new JComboBox<String>();
                aidCombo.setName("AID COMBO");
                aidCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return aidCombo;
    }

    /*
     * Return the ipField property value.
     */
    public JIPAddressField getIpField() {
        if (ipField == null) {
            try {
                ipField = new JIPAddressField(true);
                ipField.setName("IP COMBO");
                ipField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
                // Every insert or removal in the IP text runs a validity check, which toggles
                // buttons 1 and 3.
                ipField.getDocument().addDocumentListener(documentListner);

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ipField;
    }

    /**
     * Display the data as necessary.
     */
    public void setAidsData(String aid) {

        JComboBox<String> aidCombo = getAidCombo();
        aidCombo.removeAllItems();
        // The combo always holds exactly the one given AID, selected; a null aid adds a null item.
        aidCombo.addItem(aid);
        aidCombo.setSelectedIndex(0);
    }

    /**
     * Exception handler for the panel.
     * @param exception java.lang.Throwable
     */
    protected void handleException(java.lang.Throwable exception) {
        System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
        // The header goes to stderr but the stack trace goes to stdout, so the two can show up in
        // separate logs.
        exception.printStackTrace(System.out);
    }

    /**
     * The DocumentListner class that implements listner methods for the changedUpdate(), insertUpdate() and
     * removeUpdate() methods.
     */
    final DocumentListener documentListner = new DocumentListener() {

        public void changedUpdate(DocumentEvent e) {

        }

        public void insertUpdate(DocumentEvent e) {
            validateAddDialogButtons();
        }

        public void removeUpdate(DocumentEvent e) {
            validateAddDialogButtons();
        }

    };

    /**
     * The method that validates the IP Address entered in the IP address field and enables the Ok and Apply buttons
     * accordingly.
     */
    private void validateAddDialogButtons() {

        if (this.getIpField().isIPAddressValid()) {
            enableButtons(true);
        } else {
            enableButtons(false);
        }
    }

    /**
     * Set buttons state.
     * @param enable
     */
    private void enableButtons(boolean enable) {
        getObject(1).setEnabled(enable);
        getObject(3).setEnabled(enable);
    }

    /**
     * Validate the state of components, buttons enabling/disabling.
     */
    private void validateComponents() {

        validateAddDialogButtons();

        // In edit mode the AID can't be changed; only the IP is editable.
        getAidCombo().setEnabled(!isEditDialog);

    }

    /**
     * Return if edit dailog is displayed.
     * @return true for the edit dialog
     */
    public boolean isEditDialog() {
        return isEditDialog;
    }

    /**
     * Return the TL1 parameters to be used for the tl1 message; currently none are set.
     * @return the VikingProperties object.
     */
    public VikingProperties getENTTL1Properties() {
        return new VikingProperties();
    }

    public String getAid() {
        // Throws NullPointerException when nothing is selected, so setAidsData must have been
        // called first.
        return getAidCombo().getSelectedItem().toString();
    }

    public String getIPaddress() {
        return getIpField().getText();
    }

    public String getAddDialogHelpId() {
        return "sm.ome.r12_3.dhcpRAServer.addDialog";
    }

}
