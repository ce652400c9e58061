/*
 * A modal Swing dialog for entering IPv6 GNE parameters: three label and combo pairs, for AID,
 * config and access, in a grid that forms the GenericEditDialog content. Each component is created
 * on first use by its getter, and later calls return the same instance. The controller fills the
 * combos through the public getters and setAidsData, then reads them back through getAid and
 * getENTTL1Properties. isEditDialog stays false in this code, so the AID combo stays enabled and
 * the access label always gets its text.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class IPV6GNEParameterSettingDialog extends GenericEditDialog implements DCNClientResource {

    // Main content panel.
    private JPanel contentPanel = null;

    /**
     * Preferred widths in pixels; every label and combo uses a height of 21.
     */
    private static final int FIELD_WIDTH = 280;
    private static final int LABEL_WIDTH = 150;

    private JLabel aidLabel = null;
    private JLabel configlabel = null;
    private JLabel accesslabel = null;

    // Combo boxes for AID, config and access.
    private JComboBox<String> aidCombo = null;
    private JComboBox<String> configCombo = null;
    private JComboBox<String> access = null;

    // Keep data for Edit Dialog initialization.
    private Boolean isEditDialog = false;
    Map<Integer, String> initialEditDialogDataMap = new HashMap<Integer, String>();

    // Constructor
    public IPV6GNEParameterSettingDialog() {
        super(Context.getFrame(), true);
        initialize();

    }

    /** Initialize the class. */
    private void initialize() {

        setName("IPv6GNEDialog");

        // The content is built before initHelpId and the button setup below run.
        super.setContent(getContentPanel());

        initHelpId();

        // Dialog object 1 starts disabled and object 3 is hidden, but validateComponents then
        // enables object 1 again. Its net starting state is therefore enabled.
        getObject(1).setEnabled(false);
        getObject(3).setVisible(false);
        validateComponents();
    }

    private void initHelpId() {
        HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
    }

    /** Create the main content panel and adds the labels and combo boxes. */
    private JPanel getContentPanel() {
        if (contentPanel != null) {
            return contentPanel;
        }

        // Labels go in column 0 and combos in column 1, on rows 0, 1 and 7. GridBagLayout gives
        // empty rows no height, so the access pair sits directly under config.
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        // Add labels
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // This second anchor replaces the first, so the AID label is anchored NORTHEAST while the
        // other labels use NORTHWEST.
        constraints.anchor = GridBagConstraints.NORTHEAST;
        // Labels get a 4 pixel gap below them; the combos also get a 5 pixel gap on their left.
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getAidLabel(), constraints);

        // Add combo boxes.
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAidCombo(), constraints);
        
      // Add labels
       constraints.gridx = 0;
       constraints.gridy = 1;
       constraints.fill = GridBagConstraints.NONE;
       constraints.anchor = GridBagConstraints.NORTHWEST;
       constraints.insets = new Insets(0, 0, 4, 0);
       contentPanel.add(getConfigLabel(), constraints);
        
        // Add combo boxes.
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getConfigCombo(), constraints);

        // Add labels
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getAccessLabel(), constraints);
 
         // Add combo boxes.
         constraints.gridx = 1;
         constraints.gridy = 7;
         constraints.fill = GridBagConstraints.NONE;
         constraints.anchor = GridBagConstraints.NORTHWEST;
         constraints.insets = new Insets(0, 5, 4, 0);
         contentPanel.add(getAccessFieldCombo(), constraints);
         
        return contentPanel;
    }

    private JLabel getAidLabel() {

        if (aidLabel == null) {
            try {
                aidLabel = new JLabel();
                aidLabel.setName("aidLabel");
                // Any Throwable during setup is printed by handleException, and the partly set-up
                // label is still returned.
                aidLabel.setText(clientBundle.getString("Label.AID"));
                
                aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }

        return aidLabel;
    }
    private JLabel getConfigLabel() {

        if (configlabel == null) {
            try {
            	configlabel = new JLabel();
            	configlabel.setName("config");
                configlabel.setText(clientBundle.getString("Label.IPv6GNEConfig"));
                configlabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                configlabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                configlabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }

        return configlabel;
    }
    private JLabel getAccessLabel() {

        if (accesslabel == null) {
            try {
            	accesslabel = new JLabel();
            	accesslabel.setName("Access");
                // isEditDialog is never changed from false here, so the access label text is
                // always set.
                if(!isEditDialog){
                	accesslabel.setText(clientBundle.getString("Label.Access"));
                }
            	accesslabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
            	accesslabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            	accesslabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }

        return accesslabel;
    }
    public JComboBox<String> getAidCombo() {
        if (aidCombo == null) {
            try {
                aidCombo = new JComboBox<String>();
                aidCombo.setName("AID COMBO");
                aidCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }

        return aidCombo;
    }

    /**
     * Replaces the contents with exactly one entry and selects it, so getAid then returns that
     * string.
     */
    public void setAidsData(String string) {
        JComboBox<String> aidCombo = getAidCombo();
        aidCombo.removeAllItems();
        aidCombo.addItem(string);
        aidCombo.setSelectedIndex(0);
    }

    protected void handleException(Throwable exception) {
        // The header line goes to System.err, while the stack trace goes to System.out.
        System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Re-checks the button state when text is inserted or removed; attribute-only changes are
     * ignored.
     */
    private DocumentListener documentListner = new DocumentListener() {

        @Override
        public void insertUpdate(DocumentEvent docEvent) {
            validateButtons();
        }

        @Override
        public void removeUpdate(DocumentEvent docEvent) {
            validateButtons();
        }

        @Override
        public void changedUpdate(DocumentEvent docEvent) {
        }
    };

    private void validateButtons() {
    	validateAddDialogButtons();
    }

    /**
     * Scans only the direct children of the content panel. The first enabled text field that is
     * empty, or enabled combo whose selection is null or prints as "", disables object 1. For
     * example, an empty access combo turns it off.
     */
    private void validateAddDialogButtons() {
         boolean isEnbale = true;
        Component[] comps = contentPanel.getComponents();


        for (Component comp : comps) {
            if (comp instanceof JTextField) {
                JTextField fT = (JTextField) comp;
                if (fT.isEnabled() && (fT.getText() == null || fT.getText().equals(""))) {
                    isEnbale = false;
                    break;
                }
            }
            if (comp instanceof JComboBox) {
                JComboBox jC = (JComboBox) comp;
                if (jC.isEnabled() && (jC.getSelectedItem() == null || jC.getSelectedItem().toString().equals(""))) {
                    isEnbale = false;
                    break;
                }
            }
        }
         enableButtons(isEnbale);
     }
    private void enableButtons(boolean enable) {
        getObject(1).setEnabled(enable);
    }

    private void validateComponents() {

        getObject(1).setEnabled(true);
        // The AID combo is editable unless this is an edit dialog.
        getAidCombo().setEnabled(!isEditDialog);

    }

    /**
     * CONFIG is stored as the selected object and ACCESS is cast to String. The controller passes
     * these properties to the add operation.
     */
    public VikingProperties getENTTL1Properties() {
        VikingProperties props = new VikingProperties();
        props.put("CONFIG", getConfigCombo().getModel().getSelectedItem());
        String access  = (String)getAccessFieldCombo ().getModel ().getSelectedItem ();    
        props.put ("ACCESS", access);
        return props;
    }
    public JComboBox<String> getAccessFieldCombo () {
        if (access == null) {
            try {
                access = new JComboBox<String>();
                access.setName("Access");
                access.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }

        return access;
    }

    /**
     * Needs a selected AID; with none, calling toString on the null selection throws
     * NullPointerException.
     */
    public String getAid() {
        return getAidCombo().getSelectedItem().toString();
    }
    
    public JComboBox<String> getConfigCombo() {
        if (configCombo == null) {
            try {
                configCombo = new JComboBox<String>();
                configCombo.setName("CONFIG COMBO");
                configCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                handleException(exception);
            }
        }

        return configCombo;
    }
    
    public String getAddDialogHelpId() {
        return "sm.ome.r11_0.ipv6GNEProxyparams.addDialog";
    }
    public String getEditDialogHelpId() {
        return "";
    }
    /**
     * Drops only the document listener reference; the combos and panel are left in place.
     */
    public void cleanup() {

        if (documentListner != null) {
            documentListner = null;
        }
     }
}
