/*
 * Builds a modal-style edit dialog that collects GNE port filter parameters: an AID, a protocol, a
 * drop port and two access colan selections, laid out as five label/field rows. Each widget is
 * created lazily by its getter, so the getters are both the construction path and the accessors.
 * Two of the inherited dialog buttons start disabled and are switched on and off by a listener on
 * the drop port text. The combos are created empty and no items are added here. The dialog's
 * values are read back through getENTTL1Properties and getAid, which also uses the controller.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter;

import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Creates the GNE Port Filter Parameter Setting Dialog.
 */
public class GNEPortFilterParameterSettingDialog extends GenericEditDialog implements DCNClientResource {
    private static final long serialVersionUID = 1L;
    private JPanel contentPanel = null;

    /**
     * Preferred pixel width shared by every input widget; all rows use a height of 21.
     */
    private static final int FIELD_WIDTH = 200;
    /**
     * Preferred pixel width of every label, so the field column lines up across all five rows.
     */
    private static final int LABEL_WIDTH = 150;
    /**
     * Upper bound given to the drop port filter document, with 0 as the lower bound, i.e. the
     * 16-bit port range 0 to 65535.
     */
    private static final int DROP_PORT_MAX_VALUE = 65535;

    private JLabel aidLabel = null;
    private JLabel protocolLabel = null;
    private JLabel accessColanXLabel = null;
    private JLabel accessColanALabel = null;
    private JLabel dropPortLabel = null;
    
    private JComboBox<String> aidCombo = null;
    private JComboBox<String> protocolCombo = null;
    private JComboBox<Object> accessColanXCombo = null;
    private JComboBox<Object> accessColanACombo = null;
    private JTextField dropPortTextField = null;
    /**
     * Used only by getAid, so it must be non-null before getAid is called.
     */
    GNEPortFilterController gnePortFilterController;
    
    /**
     * Builds the whole UI during construction, so every getter below already has its widget once
     * the constructor returns.
     */
    public GNEPortFilterParameterSettingDialog(GNEPortFilterController gnePortFilterController) {
        super(Context.getFrame(), true);
        this.gnePortFilterController =gnePortFilterController;
        initialize();
    }

    /**
     * Initialize this dialogue
     * 
     */
    private void initialize() {
        setName("GNEPortFilterDialog");

        super.setContent(getContentPanel());
        
        // The drop port field starts empty, so the buttons start disabled to match what the drop
        // port listener would decide.
        enableButtons(false);
        
        //initialize help id
        initHelpId();
    }
    
    private void initHelpId(){
        // Applies the add-dialog help id from getAddDialogHelpId to this dialog.
        HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
    }

    /**
     * Built once and cached, so repeated calls return the same panel. Column 0 holds labels and
     * column 1 holds fields with a 5 pixel left gap. Rows 0 to 4 are AID, protocol, drop port,
     * access colan X and access colan A, each with a 4 pixel bottom gap. The single constraints
     * object is reused, and each block resets every property it relies on so no setting leaks into
     * the next row. Fill NONE keeps each widget at its preferred size.
     */
    private JPanel getContentPanel() {
        if (contentPanel != null) {
            return contentPanel;
        }

        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx =0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getAidLabel(), constraints);
        
        constraints.gridx =1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAidCombo(), constraints);
        
        constraints.gridx =0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getProtocolLabel(), constraints);

        constraints.gridx =1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getProtocolCombo(), constraints);  
        
        constraints.gridx =0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getDropPortLabel(), constraints);
        
        constraints.gridx =1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getDropPortTextField(), constraints);
        
        constraints.gridx =0;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getAccessColanXLabel(), constraints);

        constraints.gridx =1;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAccessColanXCombo(), constraints);  
        
        constraints.gridx =0;
        constraints.gridy = 4;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getAccessColanALabel(), constraints);
        
        constraints.gridx =1;
        constraints.gridy = 4;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAccessColanACombo(), constraints);

        return contentPanel;
    }

    /**
     * All five label getters follow one pattern: create once, take the text from clientBundle,
     * right-align it so it sits against its field. Any Throwable is passed to handleException and
     * the label is still returned, possibly without its text if the bundle lookup failed.
     */
    private JLabel getAidLabel() {
        if (aidLabel == null) {
            try {
                aidLabel = new JLabel();
                aidLabel.setName("aidLabel"); 
                aidLabel.setText(clientBundle.getString("Label.gnePortFilter.Aid"));
                aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return aidLabel;
    }

    /**
     * Same lazy pattern as the AID label, with the protocol text key.
     */
    private JLabel getProtocolLabel() {
        if (protocolLabel == null) {
            try {
                protocolLabel = new JLabel();
                protocolLabel.setName("protocolLabel"); 
                protocolLabel.setText(clientBundle.getString("Label.gnePortFilter.Protocol"));
                protocolLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                protocolLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                protocolLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return protocolLabel;
    }

    /**
     * Same lazy pattern, with the drop port text key.
     */
    private JLabel getDropPortLabel() {
        if (dropPortLabel == null) {
            try {
                dropPortLabel = new JLabel();
                dropPortLabel.setName("dropPortLabel"); 
                dropPortLabel.setText(clientBundle.getString("Label.gnePortFilter.DropPort"));
                dropPortLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                dropPortLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                dropPortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return dropPortLabel;
    }

    /**
     * Same lazy pattern, with the access colan X text key.
     */
    private JLabel getAccessColanXLabel() {
        if (accessColanXLabel == null) {
            try {
                accessColanXLabel = new JLabel();
                accessColanXLabel.setName("accessColanXLabel"); 
                accessColanXLabel.setText(clientBundle.getString("Label.gnePortFilter.AccessColanX"));
                accessColanXLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                accessColanXLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                accessColanXLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return accessColanXLabel;
    }
    
    /**
     * Same lazy pattern, with the access colan A text key.
     */
    private JLabel getAccessColanALabel() {
        if (accessColanALabel == null) {
            try {
                accessColanALabel = new JLabel();
                accessColanALabel.setName("accessColanALabel"); 
                accessColanALabel.setText(clientBundle.getString("Label.gnePortFilter.AccessColanA"));
                accessColanALabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                accessColanALabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                accessColanALabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return accessColanALabel;
    }
    
    /**
     * Public so the combo can be filled and read from outside this class. getAid reads its
     * selection without a null check, so an item must be selected before getAid is called.
     */
    public JComboBox<String> getAidCombo() {
        if (aidCombo == null) {
            try {
                aidCombo = new JComboBox<>();
                aidCombo.setName("AID COMBO");
                aidCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return aidCombo;
    }
    
    /**
     * The selected item's toString becomes the PROTO value in getENTTL1Properties.
     */
    public JComboBox<String> getProtocolCombo() {
        if (protocolCombo == null) {
            try {
                protocolCombo = new JComboBox<>();
                protocolCombo.setName("PROTOCOL COMBO");
                protocolCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return protocolCombo;
    }

    /**
     * Typed Object so any item type can be added; getENTTL1Properties uses the item's toString as
     * the ACCESSCOLANX value.
     */
    public JComboBox<Object> getAccessColanXCombo() {
        if (accessColanXCombo == null) {
            try {
                accessColanXCombo = new JComboBox<>();
                accessColanXCombo.setName("Access Colan X COMBO");
                accessColanXCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return accessColanXCombo;
    }
    
    /**
     * Typed Object like the X combo; its item's toString becomes the ACCESSCOLANA value.
     */
    public JComboBox<Object> getAccessColanACombo() {
        if (accessColanACombo == null) {
            try {
                accessColanACombo = new JComboBox<>();
                accessColanACombo.setName("Access Colan A COMBO");
                accessColanACombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return accessColanACombo;
    }
    
    /**
     * Unlike the other getters this one has no try/catch, so a failure here propagates to the
     * caller, which during construction means the constructor.
     */
    public JTextField getDropPortTextField() {
        if (dropPortTextField == null) {
            dropPortTextField = new JTextField();
            dropPortTextField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            // getStringSafely is used here, while the labels use getString inside a try/catch.
            dropPortTextField.setToolTipText(clientBundle.getStringSafely("Field.gnePortFilter.DropPortRange"));
            DoubleFilterDocument filterDoc = new DoubleFilterDocument();
            filterDoc.setMinValue(0);
            filterDoc.setMaxValue(DROP_PORT_MAX_VALUE);
            // The listener is attached after setDocument and through getDocument, so it listens to
            // the filter document; if the order were reversed the listener would stay on the
            // discarded default document and never fire.
            dropPortTextField.setDocument(filterDoc);
            dropPortTextField.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void removeUpdate(final DocumentEvent e) {
                    dropPortValueChanged();
                }

                @Override
                public void insertUpdate(final DocumentEvent e) {
                    dropPortValueChanged();
                }

                @Override
                public void changedUpdate(final DocumentEvent e) {
                    dropPortValueChanged();
                }
                
                // All three document events route here, and only emptiness decides the result,
                // with no range check: typing "8" enables the buttons, deleting back to no text
                // disables them again.
                private void dropPortValueChanged(){
                    if(dropPortTextField.getText().isEmpty()){
                        enableButtons(false);
                    }else{
                        enableButtons(true);
                    }
                }
            });
        }
        return dropPortTextField;
    }
    
    // Buttons 1 and 3 of the edit dialog need a drop port value
    private void enableButtons(boolean enable){
        // Called both from initialize and from the drop port listener, so it runs on every edit of
        // the drop port text.
        getObject(1).setEnabled(enable);
        getObject(3).setEnabled(enable);
    }

    protected void handleException(Throwable exception) {

        // The banner goes to standard error while the stack trace goes to standard output.
        System.err.println("--------- UNCAUGHT EXCEPTION in GNE Port Filter Parameter Setting Dialog ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Builds a fresh properties object on each call from the current widget state. Combos with no
     * selection leave their key out entirely, while DROPPORT is put whenever getText returns
     * non-null, including when the field is empty. For example, with a protocol selected and both
     * access combos unselected, the result holds only PROTO and DROPPORT. The AID is not part of
     * it and is read separately through getAid.
     */
    public VikingProperties getENTTL1Properties() {
        final VikingProperties props = new VikingProperties();
        
        if (getProtocolCombo().getSelectedItem() != null){
            final String protocolValue = getProtocolCombo().getSelectedItem().toString();
            props.put("PROTO", protocolValue);
        }
        
        if (getDropPortTextField().getText() != null){
            final String dropPortValue = getDropPortTextField().getText();
            props.put("DROPPORT", dropPortValue);
        }
        
        if (getAccessColanXCombo().getSelectedItem() != null){
            final String accessColanXValue = getAccessColanXCombo().getSelectedItem().toString();
            props.put("ACCESSCOLANX", accessColanXValue);
        }
       
        if (getAccessColanACombo().getSelectedItem() != null){
            final String accessColanAValue = getAccessColanACombo().getSelectedItem().toString();
            props.put("ACCESSCOLANA", accessColanAValue);
        }
        return props;
    }
    
     public String getAid(){
        // No null check on the selection: with nothing selected this call throws a
        // NullPointerException.
        String aid = getAidCombo().getSelectedItem().toString();
        // When the controller reports bay ids as supported, the result of suppressBayIdd replaces
        // the selected text; otherwise the combo text is returned unchanged.
        if(gnePortFilterController.isBayIdSupported()){
            aid = gnePortFilterController.suppressBayIdd(aid);
        }
        return aid;
    }
     
    /**
     * Returns the same constant on every call; initHelpId uses it as the help id for the whole
     * dialog.
     */
    public String getAddDialogHelpId(){
        return "sm.ome.r123.GNEPortFilter.AddDilaog";
    }
}
