/*
 * Builds a modal dialog for setting, changing or removing a supervisory password on a shelf chosen
 * from a shelf selector. Three radio buttons pick the mode. Selecting one enables only the
 * password fields that mode uses, clears them, and disables OK and Apply. Key releases in any
 * field run handleUserInput, which re-enables OK and Apply once the fields the current mode needs
 * are non-empty. The getters expose the buttons and the entered text, returning null for empty
 * fields. dispose tears the dialog down once and nulls the widget references.
 */
package com.jalnovel.optical.viking.managesupervisorypassword;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Manage Supervisory Password dialog.
 */

public class ManageSupervisoryPwdView extends JBusyDialog 
implements VikingManageSupervisoryPwdResource, WidgetConstantsI
{
    
    private static final long serialVersionUID = 4515841350269926294L;
    
    //---------------------------------------------
    // Instance Variables
    //---------------------------------------------
    protected JPanel fieldPanel;
    protected JPanel buttonPanel;
    protected JPanel mainPanel;
    protected JPanel sentencePanel;
    private ShelfSelectorPanel shelfSelectorPanel;
    /**
     * Created lazily by getShelfSelectionFilter.
     */
    private ShelfSelectorFilterI shelfSelectorFilter = null;
    /**
     * Created lazily on first request; stays null if construction threw.
     */
    private ShelfSelector shelfSelector;
    /**
     * Created lazily on first request; stays null if construction threw.
     */
    private JLabel shelfLabel;
    
    protected JLabel sentenceLabel = null;
    protected JLabel oldPwdLabel = null;
    protected JLabel newPwdLabel = null;
    protected JLabel confirmPwdLabel = null;
    
    protected XSafeJPasswordField oldPwdField = null;
    protected XSafeJPasswordField newPwdField = null;
    protected XSafeJPasswordField confirmPwdField = null;
    
    protected JButton okButton = null;
    protected JButton cancelButton = null;
    protected JButton helpButton = null;
    
    private JButton applyButton;
    /**
     * Shared by all three password fields; detached and nulled in dispose.
     */
    protected KeyAdapter keyAdapter = null;
    
    /**
     * Supplies the parent frame and the title; set to null by dispose.
     */
    protected ManageSupervisoryPwdController controller = null;
    
    /**
     * Help identifier applied to every component under the root pane during initialize.
     */
    private String helpTag = "tnui.express.r1.manageSupervisorypassword.dialog"; 
    
    /**
     * Guards dispose so its teardown runs only once.
     */
    private boolean isDisposed = false;
    
    private JPanel radioButtonPanel;
    private JRadioButton setPasswordRbutton;
    private JRadioButton changePasswordRbutton;
    private JRadioButton removePasswordRbutton;
    private ButtonGroup rbuttonGroup;
    private JLabel setPwdLabel;
    private JLabel changePwdLabel;
    private JLabel removePwdLabel;
    /**
     * Passed to the ShelfSelector when it is built.
     */
    private Viking ne;
    
    /**
     * Constructor.
     */
    public ManageSupervisoryPwdView( ManageSupervisoryPwdController application,
            Viking ne)
    {
        
        // Modal, with the controller's frame as owner.
        super(Context.getFrame(application), true);
        // Assigned before initialize because initialize calls controller.showStatus.
        this.controller = application;
        this.ne = ne;
        // Set up member data.
        initialize();
    }
    
    /**
     * Add the components to the three main panels.
     */
    private void addComponentsToPanels()
    {
        // The three password fields are given a common width so they line up in the grid.
        JTextField[] fieldsArray = {
                oldPwdField,
                newPwdField,
                confirmPwdField
        };
        
        WidgetUtilities.matchWidth(fieldsArray, 16, 21);
        
        JRadioButton[] rbuttonArray = {
                setPasswordRbutton,
                changePasswordRbutton,
                removePasswordRbutton                
        };
        WidgetUtilities.matchWidth(rbuttonArray, 16, 21);
        
        // These are the same lazily created instances that setLayoutConstraints already gave
        // constraints to.
        radioButtonPanel.add(getShelfSelector());
        radioButtonPanel.add(getShelfLabel());
        radioButtonPanel.add(setPasswordRbutton);
        radioButtonPanel.add(changePasswordRbutton);
        radioButtonPanel.add(removePasswordRbutton);
        
        radioButtonPanel.add(setPwdLabel);
        radioButtonPanel.add(changePwdLabel);
        radioButtonPanel.add(removePwdLabel);
        
        
        fieldPanel.add(oldPwdLabel);
        fieldPanel.add(oldPwdField);
        fieldPanel.add(newPwdLabel);
        fieldPanel.add(newPwdField);
        fieldPanel.add(confirmPwdLabel);
        fieldPanel.add(confirmPwdField);
        
        JButton[] buttonArray = {
                okButton,
                applyButton,
                cancelButton,
                helpButton
        };
        
        WidgetUtilities.matchWidth(buttonArray, 10, 21);
        // Buttons appear as OK, Cancel, Apply, Help, which differs from the order used for width
        // matching.
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(applyButton);
        buttonPanel.add(helpButton);
        
        // mainPanel stacks the three sub-panels and is the only thing added to the content pane.
        mainPanel.add(radioButtonPanel);
        mainPanel.add(fieldPanel);
        mainPanel.add(buttonPanel);
        
        getContentPane().add(mainPanel);
    }
    
    /**
     * Empties all three fields and puts focus on the old password field, or on the new password
     * field when the old one is disabled, as in set mode.
     */
    public void clearAllPwds()
    {
        if (newPwdField != null)
        {
            newPwdField.setText("");
        }
        if (confirmPwdField != null)
        {
            confirmPwdField.setText("");
        }
        if (oldPwdField != null)
        {
            oldPwdField.setText("");
            oldPwdField.grabFocus();
        }
        
        // Runs after the old field took focus, so in set mode, where the old field is disabled,
        // focus moves on to the new field instead.
        if(newPwdField != null)
        {
            if (!oldPwdField.isEnabled()){
                newPwdField.grabFocus();
            }
        }
        
    }
    
    /**
     * Empties only the new and confirm fields and keeps the old password, then re-evaluates OK and
     * Apply.
     */
    public void clearNewPwds()
    {
        if (newPwdField != null)
        {
            newPwdField.setText("");
            newPwdField.grabFocus();
        }
        if (confirmPwdField != null)
        {
            confirmPwdField.setText("");
        }
        // With both new fields now empty, set and change modes leave OK and Apply disabled; remove
        // mode still depends only on the old field.
        handleUserInput();
    }
    
    public void dispose()
    {
        // Repeat calls do nothing, so dispose can be reached from both setVisible(false) and a
        // window close without tearing down twice.
        if(!isDisposed){
            isDisposed = true;
            
            // Detached so the fields stop calling handleUserInput.
            if (keyAdapter != null)
            {
                if (oldPwdField != null)
                    oldPwdField.removeKeyListener(keyAdapter);
                if (newPwdField != null)
                    newPwdField.removeKeyListener(keyAdapter);
                if (confirmPwdField != null)
                    confirmPwdField.removeKeyListener(keyAdapter);
                keyAdapter = null;
            }
            
            // Wipes the entered passwords while the fields still exist; the references are nulled
            // below.
            clearAllPwds();
            
            if (controller != null)
            {
                // removeActionListeners is called only when all four buttons were created.
                if (okButton != null && applyButton != null && helpButton != null && cancelButton != null)
                {
                    controller.removeActionListeners();
                }
                controller = null;
            }
            // Per setHelpIDs, null restores the default help object.
            setHelpIDs(null);
            super.dispose();
            
            // After this point, getters that check for null return null. Methods that use the
            // fields or buttons directly, such as handleUserInput or setOKButton, require them and
            // must not run.
            sentenceLabel = null;
            oldPwdLabel = null;
            newPwdLabel = null;
            confirmPwdLabel = null;
            oldPwdField = null;
            newPwdField = null;
            confirmPwdField = null;
            okButton = null;
            applyButton = null;
            cancelButton = null;
            helpButton = null;
            buttonPanel = null;
            mainPanel = null;
            sentencePanel = null;
            fieldPanel = null;
        }
    }
    
    public JButton getCancelButton()
    {
        return cancelButton;
    }
    
    /**
     * Returns null rather than an empty string when the field is empty or already disposed; each
     * call builds a new String from the field's char array.
     */
    public String getConfirmedPwd()
    {
        if(confirmPwdField != null && confirmPwdField.getPassword().length >= 1)
        {
            return new String(confirmPwdField.getPassword());
        }
        else {
            return null;
        }
    }
    
    public JButton getHelpButton()
    {
        return helpButton;
    }
    
    /**
     * Same rule as getConfirmedPwd: null when empty or disposed.
     */
    public String getNewPwd()
    {
        if(newPwdField != null && newPwdField.getPassword().length >= 1)
        {
            return new String(newPwdField.getPassword());
        }
        else{
            return null;
        }
    }
    
    public JButton getOkButton()
    {
        return okButton;
    }
    
    public JButton getApplyButton()
    {
        return this.applyButton;
        
    }
    
    public JRadioButton getSetPwdRButton(){
        return this.setPasswordRbutton;
    }
    
    public JRadioButton getChangePwdRButton(){
        return this.changePasswordRbutton;
    }
    
    public JRadioButton getRemovePwdRButton(){
        return this.removePasswordRbutton;
    }
    
    /**
     * Same rule as getConfirmedPwd: null when empty or disposed.
     */
    public String getOldPwd()
    {
        if(oldPwdField != null && oldPwdField.getPassword().length >= 1)
        {
            return new String(oldPwdField.getPassword());
        }
        else{
            return null;
        }
        
    }
    
    /**
     * Enables OK and Apply only when every field the selected mode uses is non-empty. Set needs
     * new and confirm, change needs all three, and remove needs only old. Example: in change mode
     * with old "a", new "b" and confirm empty, the change branch does not return, so both buttons
     * end up disabled.
     */
    private void handleUserInput(){
        // Reads all three fields even when some are disabled; a mode change clears them, so
        // disabled fields read as empty.
        String oldPassword = new String(oldPwdField.getPassword());
        String newPassword = new String(newPwdField.getPassword());
        String confPassword = new String(confirmPwdField.getPassword());
        
        if (getSetPwdRButton().isSelected()){
            if(!"".equals(newPassword)
                    && !"".equals(confPassword)){
                okButton.setEnabled(true);
                applyButton.setEnabled(true);
                return;
            }
        }
        else if (getChangePwdRButton().isSelected()) {
            if (!"".equals(oldPassword) &&
                    !"".equals(newPassword) &&
                    !"".equals(confPassword)){
                okButton.setEnabled(true);
                applyButton.setEnabled(true);
                return;
            }
        }
        else if (getRemovePwdRButton().isSelected()){
            if (!"".equals(oldPassword)){
                okButton.setEnabled(true);
                applyButton.setEnabled(true);
                return;
            }
        }
        
        // Reached when no mode is selected or when the selected mode's fields are incomplete.
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    /**
     * Set up the dialog and its components.
     */
    protected void initialize()
    {
        // Clears any status text the controller shows.
        controller.showStatus("");
        
        setResizable(false);
        // Closing the window disposes the dialog; setBusy later replaces this operation.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The components must exist before the layout, field-settings and panel-assembly steps use
        // them.
        initializeComponents();
        setLayoutConstraints();
        setFieldConstraints();
        addComponentsToPanels();
        setHelpIDs(helpTag);
        // Packed after components and help IDs are in place, so preferred sizes reflect the
        // content.
        pack();
        // Pressing Enter activates Cancel rather than OK.
        this.getRootPane().setDefaultButton(getCancelButton());
    }
    
    /**
     * Initialize all components.
     */
    protected void initializeComponents()
    {
        radioButtonPanel = new JPanel();
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        fieldPanel = new JPanel();
        sentencePanel = new JPanel();
        
        // Overriding paste with an empty body turns clipboard paste into a no-op in each password
        // field.
        oldPwdField = new XSafeJPasswordField(16){
            public void paste(){ }
        };
        
        newPwdField = new XSafeJPasswordField(16){
            public void paste(){ }
        };
        
        confirmPwdField = new XSafeJPasswordField(16){
            public void paste(){ }
        };
        
        // Label texts are looked up in the resource bundle by key.
        oldPwdLabel = new JLabel(vikingSupervisoryPwdBundle.getStringSafely("OLD_PWD_LABEL"));
        newPwdLabel = new JLabel(vikingSupervisoryPwdBundle.getStringSafely("NEW_PWD_LABEL"));
        confirmPwdLabel = new JLabel(vikingSupervisoryPwdBundle.getStringSafely("CONFIRM_NEW_PWD_LABEL"));
        setPwdLabel = new JLabel(vikingSupervisoryPwdBundle.getStringSafely("SET_PWD"));
        changePwdLabel = new JLabel(vikingSupervisoryPwdBundle.getStringSafely("CHANGE_PWD"));
        removePwdLabel = new JLabel(vikingSupervisoryPwdBundle.getStringSafely("REMOVE_PWD"));
        
        okButton = new JButton(OK);
        applyButton = new JButton(APPLY);
        cancelButton = new JButton(CANCEL);
        helpButton = new JButton(HELP);
        
        // No radio button is selected at start, so all three fields begin enabled, and OK and
        // Apply stay off until a mode is chosen and filled.
        setPasswordRbutton = new JRadioButton();
        setPasswordRbutton.addItemListener(getSetPwdItemListener());
        changePasswordRbutton = new JRadioButton();
        changePasswordRbutton.addItemListener(getChangePwdItemListener());
        removePasswordRbutton = new JRadioButton();
        removePasswordRbutton.addItemListener(getRemovePwdItemListener());
        // The group makes the modes mutually exclusive; choosing one fires DESELECTED on the
        // previous button, which the listeners ignore.
        rbuttonGroup = new ButtonGroup();
        rbuttonGroup.add(setPasswordRbutton);
        rbuttonGroup.add(changePasswordRbutton);
        rbuttonGroup.add(removePasswordRbutton);
        
        // OK and Apply start disabled until handleUserInput finds the needed fields filled.
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
        cancelButton.setEnabled(true);
        helpButton.setEnabled(true);
        
        // keyReleased is used so the field text already includes the typed character when it is
        // checked.
        keyAdapter = new KeyAdapter()
        {
            public void keyReleased(KeyEvent event)
            {
                handleUserInput();
            }
        };
        oldPwdField.addKeyListener(keyAdapter);
        newPwdField.addKeyListener(keyAdapter);
        confirmPwdField.addKeyListener(keyAdapter);
    }
    
    /**
     * @return javax.swing.JLabel
     */
    JLabel getShelfLabel() {
        // Built once; if construction throws, the stack trace is printed and the label may be
        // returned partly set up or null.
        if (shelfLabel == null) {
            try {
                shelfLabel = new JLabel();
                shelfLabel.setName("Shelf");
                shelfLabel.setText(com.jalnovel.optical.viking.util.ShelfSelector.SHELF_STRING);
            } catch (java.lang.RuntimeException ex) {
                ex.printStackTrace(System.err);
            }
        }
        return shelfLabel;
    }
    
    /**
     * @return ShelfSelector
     */
    ShelfSelector getShelfSelector() {
        // Built once with the filter below and configured before registerChanges. On a
        // RuntimeException the trace is printed and the field may stay null, so callers then get
        // null.
        if (shelfSelector == null) {
            try {
                shelfSelector = new ShelfSelector(ne, getShelfSelectionFilter());
                shelfSelector.setSupportsAllShelves(false);
                shelfSelector.setSupportMismatchedReleases(true);
                shelfSelector.registerChanges();
            } catch (java.lang.RuntimeException ex) {
                ex.printStackTrace(System.err);
            }
        }
        return shelfSelector;
    }
    
    private ShelfSelectorFilterI getShelfSelectionFilter() {
        if (shelfSelectorFilter == null) {
            shelfSelectorFilter = new ShelfSelectorFilterI() {
                
                // Accepts every shelf.
                public boolean includeShelf(MemberShelf shelf) {
                    return true;
                }
            };
        }
        return shelfSelectorFilter;
    }
    
    /**
     * Each call creates a new listener, and that listener acts only on SELECTED events.
     */
    public ItemListener getSetPwdItemListener(){
        return new ItemListener(){
            public void itemStateChanged(ItemEvent e){
                if(e.getStateChange() == ItemEvent.SELECTED){
                    setFieldsForSetPwdRButton();
                }
            }
        };
    }
    
    /**
     * Set mode: the old field is disabled and grey, new and confirm are enabled, all fields are
     * cleared, and OK and Apply are disabled until input arrives.
     */
    public void setFieldsForSetPwdRButton(){
        oldPwdField.setEnabled(false);
        oldPwdField.setBackground(Color.lightGray);
        newPwdField.setEnabled(true);
        newPwdField.setBackground(Color.white);
        confirmPwdField.setEnabled(true);
        confirmPwdField.setBackground(Color.white);
        // Clearing moves focus to the new field because the old one is now disabled.
        clearAllPwds();
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    public ItemListener getChangePwdItemListener(){
        return new ItemListener(){
            public void itemStateChanged(ItemEvent e){
                if(e.getStateChange() == ItemEvent.SELECTED){
                    setFieldsForChangePwdRButton();
                }
            }
        };
    }
    
    /**
     * Change mode enables all three fields, then clears them and disables OK and Apply.
     */
    public void setFieldsForChangePwdRButton(){
        oldPwdField.setEnabled(true);
        oldPwdField.setBackground(Color.white);
        newPwdField.setEnabled(true);
        newPwdField.setBackground(Color.white);
        confirmPwdField.setEnabled(true);
        confirmPwdField.setBackground(Color.white);
        clearAllPwds();
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    public ItemListener getRemovePwdItemListener(){
        return new ItemListener(){
            public void itemStateChanged(ItemEvent e){
                if(e.getStateChange() == ItemEvent.SELECTED){
                    setFieldsForRemovePwdRButton();
                }
            }
        };
    }
    
    /**
     * Remove mode uses only the old password field, which receives focus after clearing.
     */
    public void setFieldsForRemovePwdRButton(){
        oldPwdField.setEnabled(true);
        oldPwdField.setBackground(Color.white);
        newPwdField.setEnabled(false);
        newPwdField.setBackground(Color.lightGray);
        confirmPwdField.setEnabled(false);
        confirmPwdField.setBackground(Color.lightGray);
        clearAllPwds();
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    /**
     * Toggles Cancel and Help together.
     */
    public void setCancelHelpButtons(boolean enabled){
        cancelButton.setEnabled(enabled);
        helpButton.setEnabled(enabled);
    }
    
    /**
     * Set constraints for the individual fields.
     */
    protected void setFieldConstraints(){
        // Each field gets the shared margin and edit colour and starts empty; the mode methods
        // later override the background with white or light grey.
        oldPwdField.setMargin(MARGIN_INSET);
        oldPwdField.setBackground(EDIT_COLOUR);
        oldPwdField.setText("");
        newPwdField.setMargin(MARGIN_INSET);
        newPwdField.setBackground(EDIT_COLOUR);
        newPwdField.setText("");
        confirmPwdField.setMargin(MARGIN_INSET);
        confirmPwdField.setBackground(EDIT_COLOUR);
        confirmPwdField.setText("");
    }
    
    /**
     * Set the context sensitive Help message.
     * The parameter helpString should identify a String object in the online
     * help system.  If the parameter is set to null, the default help object
     * for the frame will be used.
     *
     * @param  helpString  String  The online help object identifier.
     */
    private void setHelpIDs(String helpString){
        // Applies the help ID to every component under the root pane.
        HelpSystem.setHelpIDForAll(getRootPane(), helpString);
    }
    
    /**
     * Set the geometry constraints for the JPanels.
     */
    private void setLayoutConstraints(){
        
        // One GridBagLayout serves radioButtonPanel, fieldPanel and mainPanel. It keeps
        // constraints per component, and setConstraints stores a copy, so labelC and
        // radioButtonConstraint can be changed and reused between calls.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints labelC = new GridBagConstraints();
        GridBagConstraints textC = new GridBagConstraints();
        GridBagConstraints radioButtonConstraint = new GridBagConstraints();
        
        radioButtonPanel.setLayout(gridbag);
        radioButtonPanel.setSize(300,200);
        
        // fieldPanel
        fieldPanel.setLayout(gridbag);
        // radioButton Panel
        
        radioButtonConstraint.insets = new Insets(0,0,10,30);
        radioButtonConstraint.gridwidth = 2;
        radioButtonConstraint.gridheight = 1;
        radioButtonConstraint.anchor = GridBagConstraints.CENTER;
        radioButtonConstraint.weightx = 1;
        radioButtonConstraint.weighty = 1;
        radioButtonConstraint.gridx = 0;
        
        labelC.insets = new Insets(0,0,10,30);
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.anchor = GridBagConstraints.CENTER;
        labelC.weightx = 1;
        labelC.weighty = 1;
        labelC.gridx = 0;
        radioButtonConstraint.gridy = 1;
        labelC.gridy = 1;
        
        // Row 1 holds the shelf label in column 0 and the shelf selector in column 1, anchored
        // east.
        gridbag.setConstraints(getShelfLabel(),labelC);
        
        labelC.insets = new Insets(0,0,10,5);
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.anchor = GridBagConstraints.EAST;
        labelC.weightx = 1;
        labelC.weighty = 1;
        labelC.gridx = 1;
        radioButtonConstraint.gridy = 1;
        labelC.gridy = 1;
        
        gridbag.setConstraints(getShelfSelector(),labelC);
        labelC.anchor = GridBagConstraints.WEST;
        
        labelC.insets = new Insets(0,0,4,4);
        radioButtonConstraint.insets = new Insets(0,0,4,0);
        radioButtonConstraint.gridwidth = 2;
        radioButtonConstraint.anchor = GridBagConstraints.CENTER;
        
        
        // Radio buttons sit in column 0, spanning two columns on rows 2 to 4. Their labels keep
        // gridx 1 from the selector and are pushed right by a left inset of 125 on the change row
        // and 128 on the others.
        labelC.insets = new Insets(0,128,4,4);
        radioButtonConstraint.gridy = 2;
        labelC.gridy = 2;
        gridbag.setConstraints(setPasswordRbutton, radioButtonConstraint);
        gridbag.setConstraints(setPwdLabel, labelC);
        
        labelC.anchor = GridBagConstraints.EAST;
        labelC.insets = new Insets(0,125,4,4);
        radioButtonConstraint.gridy = 3;
        labelC.gridy = 3;
        gridbag.setConstraints(changePasswordRbutton, radioButtonConstraint);
        gridbag.setConstraints(changePwdLabel, labelC);
        
        labelC.insets = new Insets(0,128,4,4);
        radioButtonConstraint.gridy = 4;
        labelC.gridy = 4;
        gridbag.setConstraints(removePasswordRbutton, radioButtonConstraint);
        gridbag.setConstraints(removePwdLabel, labelC);
        
        
        fieldPanel.setLayout(gridbag);
        // Field panel: labels go in column 0 anchored east and password fields in column 1
        // anchored west, on rows 1 to 3.
        textC.insets = new Insets(0,0,4,0);
        textC.gridwidth = 1;
        textC.gridheight = 1;
        textC.anchor = GridBagConstraints.WEST;
        textC.weightx = 1;
        textC.weighty = 1;
        textC.gridx = 1;
        
        labelC.insets = new Insets(0,0,4,4);
        labelC.gridwidth = 1;
        labelC.gridheight = 1;
        labelC.anchor = GridBagConstraints.EAST;
        labelC.weightx = 1;
        labelC.weighty = 1;
        labelC.gridx = 0;
        textC.gridy = 1;
        labelC.gridy = 1;
        
        gridbag.setConstraints(oldPwdLabel,labelC);
        gridbag.setConstraints(oldPwdField,textC);
        textC.gridy = 2;
        labelC.gridy = 2;
        gridbag.setConstraints(newPwdLabel,labelC);
        gridbag.setConstraints(newPwdField,textC);
        textC.gridy = 3;
        labelC.gridy = 3;
        gridbag.setConstraints(confirmPwdLabel,labelC);
        gridbag.setConstraints(confirmPwdField,textC);
        
        // Buttons flow left to right in a single row.
        buttonPanel.setLayout(new FlowLayout());
        
        // mainPanel
        
        labelC.insets = new Insets(12, 0, 14, 0);
        labelC.fill = GridBagConstraints.BOTH;
        labelC.weightx = 1;
        labelC.weighty = 0;
        labelC.gridwidth = GridBagConstraints.REMAINDER;
        labelC.gridheight = GridBagConstraints.RELATIVE;
        
        // fieldPanel ends its row in mainPanel and fills its cell; the same constraints are then
        // stored for mainPanel itself.
        gridbag.setConstraints(fieldPanel,labelC);
        
        mainPanel.setLayout(gridbag);
        gridbag.setConstraints(mainPanel,labelC);
        
    }
    
    /**
     * Direct setters for OK and Apply that bypass handleUserInput.
     */
    public void setOKButton(boolean enabled){
        okButton.setEnabled(enabled);
    }
    public void setApplyButton(boolean enabled){
        applyButton.setEnabled(enabled);
    }
    
    /**
     * Showing centres the dialog over the controller's frame first; hiding goes through dispose,
     * which clears the passwords and drops the widget references.
     */
    public void setVisible(boolean flag){
        if (flag){
            WidgetUtilities.center(Context.getFrame(controller), this);
            super.setVisible(flag);
        }
        else{
            dispose();
        }
    }
    
    protected String getHelpTag()
    {
        return helpTag;
    }
    
    /**
     * Locks the whole form: all three fields turn grey and disabled, and all three radio buttons
     * are disabled.
     */
    public void setFieldsDisabled(){
        oldPwdField.setEnabled(false);
        oldPwdField.setBackground(Color.lightGray);
        newPwdField.setEnabled(false);
        newPwdField.setBackground(Color.lightGray);
        confirmPwdField.setEnabled(false);
        confirmPwdField.setBackground(Color.lightGray);
        
        setPasswordRbutton.setEnabled(false);
        changePasswordRbutton.setEnabled(false);
        removePasswordRbutton.setEnabled(false);
    }
    
    /**
     * Re-enables all three fields, but of the radio buttons only set; change and remove stay
     * disabled.
     */
    public void setFieldsEnabled(){
        oldPwdField.setEnabled(true);
        oldPwdField.setBackground(Color.white);
        newPwdField.setEnabled(true);
        newPwdField.setBackground(Color.white);
        confirmPwdField.setEnabled(true);
        confirmPwdField.setBackground(Color.white);
        
        setPasswordRbutton.setEnabled(true);
        changePasswordRbutton.setEnabled(false);
        removePasswordRbutton.setEnabled(false);
    }
    
    /**
     * Returns null once dispose has dropped the controller.
     */
    public String getTitle(){
        if(controller != null){
            return controller.getTitle();
        }else{
            return null;
        }
    }
    
    /**
     * Overrides the version in JBusyDialog so that the dialog cannot be
     * closed from the window while it is busy.
     * @param isBusy true indicates the dialog performs an operation that can't be interrupted.
     */
    public void setBusy(boolean isBusy){
        if(isBusy){
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        }else{
            // JDialog handles HIDE_ON_CLOSE by calling setVisible(false), which this class turns
            // into dispose.
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        }
        super.setBusy(isBusy);
    }
}
