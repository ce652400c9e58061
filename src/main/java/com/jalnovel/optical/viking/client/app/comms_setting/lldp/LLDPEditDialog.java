/*
 * Modal dialog for changing one LLDP entry's service state: it shows the AID and carrier read-only
 * and offers ENABLED or DISABLED in a combo box. Components are built lazily on first request and
 * laid out in a three-row grid. setEditDialogValue fills the fields and records the starting
 * service value; the combo's listener then enables the element returned by getObject(1) only while
 * the selection differs from that value. getTL1Properties turns the current state into a SERVICE
 * property and, when a carrier is shown, a CARRIER property. setEditDialogValue must run before
 * the selection changes, because the listener compares against the recorded value.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lldp;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LLDPEditDialog extends GenericEditDialog implements
        DCNClientResource {

    /**
     * Applied in the constructor after the content exists; the controller returns the same ID for
     * this dialog.
     */
    private static final String helpId = "sm.ome.r12_72.editlldp.dialog";

    private JPanel contentPanel = null;
    private JLabel aidLabel = null;
    private JLabel serviceLabel = null;
    private JLabel carrierLabel = null;
    private JComboBox serviceComboBox = null;
    /**
     * Width for all three labels; LABEL_HEIGHT also sets the height of both text fields and the
     * combo box.
     */
    private final int LABEL_WIDTH = 100;
    private final int LABEL_HEIGHT = 21;
    /**
     * Service value the dialog was filled with; the combo listener's baseline, null until
     * setEditDialogValue runs.
     */
    private String initialServiceValue = null;

    private JTextField aidTextField = null;
    private JTextField carrierTextField = null;
    /**
     * Width shared by both text fields and the combo box.
     */
    private final int FIELD_WIDTH = 150;

    /**
     * <code>LLDPEditDialog<code> default constructor, creating a modal dialog
     * on the application frame.
     */
    public LLDPEditDialog() {
        // Owner is the application frame; true makes the dialog modal.
        super(Context.getFrame(), true);
        initialize();
        // Runs after initialize so the content panel is already in place when the help ID is
        // applied.
        HelpSystem.setHelpIDForAll(this, helpId);
    }

    /**
     * Initialize the LLDP edit dialog
     */
    private void initialize() {

        setName("LLDPEditDialog");
        setContent(getContentPanel());
        // getObject(1) starts disabled, so it stays off until the service selection differs from
        // its starting value; getObject(3) is hidden for this dialog.
        getObject(1).setEnabled(false);
        getObject(3).setVisible(false);
    }

    /**
     * Get the content panel
     * @return the content panel
     */
    private JPanel getContentPanel() {

        if (contentPanel == null) {

            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            // Rows are AID at gridy 0, carrier at 1 and service at 2, with labels in column 0 and
            // fields in column 1, so the service row appears last although it is added before the
            // carrier row; the top inset of 10 on rows 1 and 2 spaces them below the AID row.
            contentPanel.setPreferredSize(new Dimension(400, 150));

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

            GridBagConstraints constraintsServiceLabel = new GridBagConstraints();
            constraintsServiceLabel.gridx = 0;
            constraintsServiceLabel.gridy = 2;
            constraintsServiceLabel.fill = GridBagConstraints.NONE;
            constraintsServiceLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsServiceLabel.insets = new Insets(10, 0, 4, 0);
            contentPanel.add(getServiceLabel(), constraintsServiceLabel);

            GridBagConstraints constraintsServiceComboBox = new GridBagConstraints();
            constraintsServiceComboBox.gridx = 1;
            constraintsServiceComboBox.gridy = 2;
            constraintsServiceComboBox.fill = GridBagConstraints.NONE;
            constraintsServiceComboBox.anchor = GridBagConstraints.NORTHWEST;
            constraintsServiceComboBox.insets = new Insets(10, 5, 4, 0);
            contentPanel.add(getServiceComboBox(),
                    constraintsServiceComboBox);

            GridBagConstraints constraintsCarrierLabel = new GridBagConstraints();
            constraintsCarrierLabel.gridx = 0;
            constraintsCarrierLabel.gridy = 1;
            constraintsCarrierLabel.fill = GridBagConstraints.NONE;
            constraintsCarrierLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsCarrierLabel.insets = new Insets(10, 0, 4, 0);
            contentPanel.add(getCarrierLabel(), constraintsCarrierLabel);
            
            GridBagConstraints constraintsCarrierField = new GridBagConstraints();
            constraintsCarrierField.gridx = 1;
            constraintsCarrierField.gridy = 1;
            constraintsCarrierField.fill = GridBagConstraints.NONE;
            constraintsCarrierField.anchor = GridBagConstraints.NORTHWEST;
            constraintsCarrierField.insets = new Insets(10, 5, 4, 0);
            contentPanel.add(getCarrierTextField(), constraintsCarrierField);
        }

        return contentPanel;

    }

    /**
     * Built once; if construction throws, the error goes to handleException and whatever has been
     * assigned so far is returned, a pattern every lazy getter here repeats.
     */
    private JTextField getCarrierTextField() {

        if (carrierTextField == null) {

            try {
                carrierTextField = new JTextField();
                carrierTextField.setName("carrierTextField");
                carrierTextField.setPreferredSize(new Dimension(FIELD_WIDTH,
                        LABEL_HEIGHT));
                carrierTextField.setEditable(false);

            } catch (Throwable e) {
                handleException(e);
            }

        }
        return carrierTextField;
    }

    /**
     * Right-aligned so the text sits next to its field in column 1; the text comes from the client
     * resource bundle.
     */
    private Component getCarrierLabel() {

        if (carrierLabel == null) {

            try {
                carrierLabel = new JLabel();
                carrierLabel.setName("carrierLabel");
                carrierLabel
                        .setText(clientBundle.getString("Label.LLDP.Carrier"));
                carrierLabel.setPreferredSize(new Dimension(LABEL_WIDTH,
                        LABEL_HEIGHT));
                carrierLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                carrierLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (Throwable e) {
                handleException(e);
            }

        }
        return carrierLabel;
    }

    /**
     * Gets the combo box for the service field
     * @return the combo box.
     */
    private JComboBox<String> getServiceComboBox() {

        if (serviceComboBox == null) {

            try {

                // The only two service values offered; the first one is selected when the combo is
                // built.
                String[] items = new String[] { "ENABLED", "DISABLED" };
                serviceComboBox = new JComboBox<String>(items);
                serviceComboBox.setName("serviceComboBox");
                serviceComboBox.setPreferredSize(new Dimension(FIELD_WIDTH,
                        LABEL_HEIGHT));

                // Swing fires DESELECTED for the old item and then SELECTED for the new one; the
                // DESELECTED event disables getObject(1) and the SELECTED event settles its final
                // state. Example: starting value ENABLED, picking DISABLED enables it and picking
                // ENABLED again disables it; the comparison ignores case.
                serviceComboBox.addItemListener(new ItemListener() {

                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        if ((e.getStateChange() == ItemEvent.SELECTED)
                                && !initialServiceValue.equalsIgnoreCase((String) e
                                        .getItem())) {
                            getObject(1).setEnabled(true);
                        } else {
                            getObject(1).setEnabled(false);
                            
                        }

                    }

                });

            } catch (Throwable e) {
                handleException(e);
            }
        }
        return serviceComboBox;
    }

    /**
     * Get the service label
     * @return the Service label
     */
    private Component getServiceLabel() {

        if (serviceLabel == null) {

            try {
                serviceLabel = new JLabel();
                serviceLabel.setName("serviceLabel");
                serviceLabel.setText(clientBundle.getString("Label.LLDP.Service"));
                serviceLabel.setPreferredSize(new Dimension(LABEL_WIDTH,
                        LABEL_HEIGHT));
                serviceLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                serviceLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (Throwable e) {
                handleException(e);
            }

        }
        return serviceLabel;

    }

    private JTextField getAIDTextField() {

        if (aidTextField == null) {

            try {
                aidTextField = new JTextField();
                aidTextField.setName("AIDTextField");
                aidTextField.setPreferredSize(new Dimension(FIELD_WIDTH,
                        LABEL_HEIGHT));
                aidTextField.setEditable(false);

            } catch (Throwable e) {
                handleException(e);
            }

        }
        return aidTextField;
    }

    /**
     * Get the AID label
     * @return the AID label
     */
    private Component getAidLabel() {
        if (aidLabel == null) {
            try {
                aidLabel = new JLabel();
                aidLabel.setName("aidLabel");
                aidLabel.setText(clientBundle.getString("Label.LLDP.Aid"));
                aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH,
                        LABEL_HEIGHT));
                aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (Throwable e) {
                handleException(e);
            }

        }
        return aidLabel;
    }

    /**
     * Method to handle any exception
     * @param exception the exception to report
     */
    protected void handleException(Throwable exception) {

        // Writes a banner to standard error and the stack trace to standard output; execution then
        // continues in the calling getter.
        System.err
                .println("--------- UNCAUGHT EXCEPTION in LLDPEditDialog Panel ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Sets all the input fields to the selected row's values
     * @param aid
     * @param serviceStatus
     * @param carrier
     */
    public void setEditDialogValue(String aid,
                                   String serviceStatus,
                                   Object carrier) {  
         
        // Recorded first because setServiceComboBox fires the item listener, which compares
        // against this value.
        initialServiceValue = serviceStatus;
        setAidTextField(aid);       
        // A value other than ENABLED or DISABLED in that exact case is not in the list, so the
        // non-editable combo keeps its current selection.
        setServiceComboBox(serviceStatus);
       
        // Null, the empty string and "-" count as no carrier and hide both the carrier label and
        // field; any other value is shown through its toString.
        if (carrier != null && !carrier.equals("") && !carrier.equals("-")) {
            setCarrierTextField(carrier);           
        } else {
            // Nothing in this class makes them visible again, so once hidden they stay hidden for
            // the life of this dialog instance.
            getCarrierLabel().setVisible(false);
            getCarrierTextField().setVisible(false);
        }
    }

    private void setCarrierTextField(Object carrier) {

        getCarrierTextField().setText(carrier.toString());
    
    }

    private void setServiceComboBox(String serviceStatus) {

        getServiceComboBox().setSelectedItem(serviceStatus);
        
    }

    private void setAidTextField(String aid) {

        getAIDTextField().setText(aid);
    }

    /**
     * Method to get the TL1 parameters for editing the LLDP settings
     * @return the TL1 parameters
     */
    public VikingProperties getTL1Properties() {

        VikingProperties props = new VikingProperties();
      
        // SERVICE is taken from the current selection's text and left out only when nothing is
        // selected.
        if (getServiceComboBox().getSelectedItem() != null) {
           
            String serviceValue = getServiceComboBox().getSelectedItem().toString();
            props.put("SERVICE", serviceValue);
        }
        
        // isVisible reads the component's own flag, so CARRIER follows setEditDialogValue's
        // decision, not whether the dialog is on screen. Example: a row whose carrier is "-"
        // yields only SERVICE, while a row with a real carrier yields both, the carrier text
        // unchanged since the field is not editable.
        if (getCarrierTextField().isVisible()) {
                                            
            String carrierValue = getCarrierTextField().getText();
            props.put("CARRIER", carrierValue);
            
        }      

        return props;
        
    }
}
