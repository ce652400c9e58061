/*
 * Form for editing the shelf level data distribution settings: admin state, configuration and
 * scope. Each setter keeps the value the dialog opened with and also puts it into its widget. The
 * Value getters read what the widgets hold now. getEditData compares the two sides and returns
 * only what changed. The config combo and scope field are exposed so outside code can link them,
 * and getEditData skips the scope whenever the scope field is disabled.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.sldd;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_FTP_SERVER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SLDD_CONFIG;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The panel of the dialog that edits the shelf level data distribution settings of a shelf: admin
 * state, configuration and scope, each with the value it had when the dialog opened.
 */
public class SLDDParameterSettingPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private final JComboBox<String> adminStateCombo = new JComboBox<String>(
            new String[] { PARAM_FTP_SERVER.ENABLED.toString(), PARAM_FTP_SERVER.DISABLED.toString() });

    private final JComboBox<PARAM_SLDD_CONFIG> configCombo = new JComboBox<PARAM_SLDD_CONFIG>(
            new PARAM_SLDD_CONFIG[] { PARAM_SLDD_CONFIG.AUTO, PARAM_SLDD_CONFIG.MANUAL });

    private final JTextField scopeField = new JTextField();

    /**
     * Opening values, kept apart from the widgets so getEditData can tell what the user changed.
     */
    private String adminState = "-";

    private PARAM_SLDD_CONFIG config;

    private String scope = "";

    public SLDDParameterSettingPanel(Viking viking) {
        super(new GridBagLayout());
        addRow(0, clientBundle.getStringSafely("Label.AdminState"), adminStateCombo);
        addRow(1, clientBundle.getStringSafely("Label.SLDD.Configuration"), configCombo);
        addRow(2, clientBundle.getStringSafely("Label.SLDD.Scope"), scopeField);
    }

    private void addRow(int row, String text, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0, 0, 4, 0);
        add(new JLabel(text + ":", SwingConstants.RIGHT), c);
        field.setPreferredSize(new Dimension(150, 21));
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 4, 0);
        add(field, c);
    }

    public void setAdminState(String adminState) {
        this.adminState = adminState;
        // A value that is not one of the two combo items leaves the non-editable combo on its
        // current selection, while the kept opening value still changes.
        adminStateCombo.setSelectedItem(adminState);
    }

    /** The admin state when the dialog opened. */
    public String getAdminState() {
        return adminState;
    }

    public String getAdminStateValue() {
        return (String) adminStateCombo.getSelectedItem();
    }

    public void setConfiguration(PARAM_SLDD_CONFIG config) {
        this.config = config;
        configCombo.setSelectedItem(config);
    }

    /** The configuration when the dialog opened. */
    public PARAM_SLDD_CONFIG getConfig() {
        return config;
    }

    public PARAM_SLDD_CONFIG getConfigValue() {
        return (PARAM_SLDD_CONFIG) configCombo.getSelectedItem();
    }

    public JComboBox getConfigComboBox() {
        return configCombo;
    }

    public void setScope(String scope) {
        // Null is kept as "" so it compares directly with the field text, which is never null.
        this.scope = scope == null ? "" : scope;
        scopeField.setText(this.scope);
    }

    /** The scope when the dialog opened. */
    public String getScope() {
        return scope;
    }

    public String getScopeValue() {
        return scopeField.getText();
    }

    public JTextField getScopeField() {
        return scopeField;
    }

    /**
     * The settings to send: only those changed in the dialog; the scope only while it can be set
     * (manual configuration).
     */
    public SLDDData getEditData(int shelfId) {
        // Example: the dialog opened with the enabled text and it is still selected, so null is
        // sent, meaning no change; picking disabled sends the disabled text.
        String newAdminState = getAdminStateValue().equals(adminState) ? null : getAdminStateValue();
        // A null selection or the opening configuration both give null.
        PARAM_SLDD_CONFIG newConfig = getConfigValue() == null || getConfigValue().equals(config) ? null : getConfigValue();
        // Example: scope opened as "5", the field is enabled and the user types "7", so "7" is
        // sent; leaving "5", clearing the field or having the field disabled all send null.
        String newScope = !scopeField.isEnabled() || getScopeValue().isEmpty() || getScopeValue().equals(scope) ? null
                : getScopeValue();
        return new SLDDData(newAdminState, newConfig, newScope);
    }
}
