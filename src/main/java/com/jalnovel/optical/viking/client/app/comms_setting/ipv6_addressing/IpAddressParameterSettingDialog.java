/*
 * Builds a modal dialog of five labelled rows on a grid and keeps dialog objects 1 and 3 enabled
 * only while validateButtons passes. The caller fills it before showing it: setAidsData for an
 * add, or setEditParams for an edit, and the circuit and carrier combos through their getters. A
 * listener on the address and prefix documents re-runs the check on every insert and remove, so
 * typing updates the state at once. When the dialog is accepted, the caller reads getAid and
 * getIPaddress, plus getENTTL1Properties for an add or getEDTL1Properties for an edit.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modal dialog for adding or editing an IPv6 address: its AID, the circuit and carrier it is on,
 * the address and its prefix length. In edit mode only the address and the prefix can change.
 */
public class IpAddressParameterSettingDialog extends GenericEditDialog implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * These are preferred widths in pixels, and every row is 21 pixels high, so the labels line up
     * in one column and the fields in the next.
     */
    private static final int FIELD_WIDTH = 280;
    private static final int LABEL_WIDTH = 150;

    private final boolean isEditDialog;
    private final Viking viking;

    private final JComboBox<Object> aidCombo = new JComboBox<Object>();
    private final JComboBox<Object> circuitCombo = new JComboBox<Object>();
    private final JComboBox<Object> carrierCombo = new JComboBox<Object>();
    private final JIPAddressField ipField = new JIPAddressField(true);
    private final JTextField prefixField = new JTextField();

    /**
     * These hold the address and prefix the entry had when the edit began, because an edit that
     * leaves both unchanged is not allowed.
     */
    private String initialIp;
    private String initialPrefix;

    /**
     * Plain text fields report typing only through insert and remove, so changedUpdate has nothing
     * to do.
     */
    private final DocumentListener documentListener = new DocumentListener() {
        public void changedUpdate(DocumentEvent e) {
        }

        public void insertUpdate(DocumentEvent e) {
            validateButtons();
        }

        public void removeUpdate(DocumentEvent e) {
            validateButtons();
        }
    };

    /**
     * In edit mode the AID, circuit and carrier combos are disabled and dialog object 3 is hidden,
     * so only the address and prefix can change. Both modes start with objects 1 and 3 disabled
     * until validateButtons passes.
     */
    public IpAddressParameterSettingDialog(Viking viking, boolean isEditDialog) {
        super(Context.getFrame(), true);
        this.viking = viking;
        this.isEditDialog = isEditDialog;
        setName("IpAddressDialog");
        JPanel content = new JPanel(new GridBagLayout());
        addRow(content, 0, "Label.AID", aidCombo);
        addRow(content, 1, "Label.Circuit", circuitCombo);
        addRow(content, 2, "Label.Carrier", carrierCombo);
        addRow(content, 3, "Label.IPAddress", ipField);
        addRow(content, 4, "Label.Prefix", prefixField);
        ipField.getDocument().addDocumentListener(documentListener);
        prefixField.getDocument().addDocumentListener(documentListener);
        setContent(content);
        HelpSystem.setHelpIDForAll(this, isEditDialog ? getEditDialogHelpId() : getAddDialogHelpId());
        getObject(3).setVisible(!isEditDialog);
        aidCombo.setEnabled(!isEditDialog);
        circuitCombo.setEnabled(!isEditDialog);
        carrierCombo.setEnabled(!isEditDialog);
        enableButtons(false);
    }

    /**
     * Puts a right-aligned label in column 0 and the field in column 1 of the given row. Zero
     * weights keep either from stretching; there is a 4 pixel gap below each row and 5 pixels
     * between label and field.
     */
    private static void addRow(JPanel content, int row, String labelKey, JComponent field) {
        JLabel label = new JLabel(clientBundle.getStringSafely(labelKey), JLabel.RIGHT);
        label.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
        field.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
        content.add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        content.add(field, new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 5, 4, 0), 0, 0));
    }

    public String getAddDialogHelpId() {
        return "sm.ome.r11_0.addIpAddressparams.addDialog";
    }

    public String getEditDialogHelpId() {
        return "sm.ome.r11_0.editIpAddressparams.editDialog";
    }

    /**
     * Add is allowed for a valid address and a prefix length with an AID and a circuit chosen;
     * edit, for a valid address and a prefix length that differ from the ones the entry has.
     */
    private void validateButtons() {
        String prefix = prefixField.getText();
        // After trimming, the prefix must be one to three digits and at most 128, so " 64 " passes
        // while "129" and "1000" fail. The digit test runs first, so parseInt never sees text it
        // cannot parse.
        boolean valid = ipField.isAddressValid() && prefix != null && prefix.trim().matches("\\d{1,3}")
                && Integer.parseInt(prefix.trim()) <= 128;
        if (isEditDialog) {
            // For example, with an initial prefix of 64 and the address unchanged, typing "64 "
            // still leaves the buttons disabled, because the prefix is compared after trimming.
            valid &= !(ipField.getText().equals(initialIp) && prefix.trim().equals(initialPrefix));
        } else {
            valid &= aidCombo.getSelectedItem() != null && circuitCombo.getSelectedItem() != null;
        }
        enableButtons(valid);
    }

    private void enableButtons(boolean enabled) {
        getObject(1).setEnabled(enabled);
        getObject(3).setEnabled(enabled);
    }

    /**
     * Adding the first item to an empty Swing combo also selects it, so after a non-empty list the
     * AID check in validateButtons passes.
     */
    public void setAidsData(List<String> aids) {
        aidCombo.removeAllItems();
        for (String aid : aids) {
            aidCombo.addItem(aid);
        }
        validateButtons();
    }

    public void setEditParams(String aid, String ip, String prefix) {
        // The initial values are stored before the fields are set, because setText fires the
        // document listener and the check must compare against these values.
        initialIp = ip;
        initialPrefix = prefix;
        aidCombo.removeAllItems();
        aidCombo.addItem(aid);
        ipField.setText(ip);
        prefixField.setText(prefix);
        validateButtons();
    }

    public JComboBox<Object> getCircuitCombo() {
        return circuitCombo;
    }

    public JComboBox<Object> getCarrierCombo() {
        return carrierCombo;
    }

    public JIPAddressField getIpField() {
        return ipField;
    }

    public JTextField getPrefixField() {
        return prefixField;
    }

    public String getAid() {
        // Expects an AID to be selected.
        return aidCombo.getSelectedItem().toString();
    }

    public String getIPaddress() {
        return ipField.getText();
    }

    /**
     * @return CIRCUIT, CARRIER (when the circuit has one) and PREFIX for entering the address
     */
    public VikingProperties getENTTL1Properties() {
        // Starts from the edit properties, so an add also carries PREFIX, and then adds CIRCUIT as
        // converted by CommsUtilities.
        VikingProperties props = getEDTL1Properties();
        props.put("CIRCUIT", CommsUtilities.getAIDTypeWithoutBay(viking, circuitCombo.getSelectedItem()));
        Object carrier = carrierCombo.getSelectedItem();
        // CARRIER is sent only while the combo is enabled and has a selection. A
        // TranslatableTSEParam is unwrapped to its TSE; any other item must itself be a
        // TL1ParamValues.
        if (carrierCombo.isEnabled() && carrier != null) {
            TL1ParamValues value = carrier instanceof TranslatableTSEParam ? ((TranslatableTSEParam) carrier).getTSE()
                    : (TL1ParamValues) carrier;
            props.put("CARRIER", value.getTL1Value());
        }
        return props;
    }

    /**
     * @return PREFIX for editing the address
     */
    public VikingProperties getEDTL1Properties() {
        VikingProperties props = new VikingProperties();
        props.put("PREFIX", prefixField.getText().trim());
        return props;
    }
}
