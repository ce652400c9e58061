/*
 * Builds and drives a user-profile dialog whose Swing panels cover the user ID, passwords, UPC
 * level, user type, auto-logout timeout and password-security settings. Each setXxxPanelComponents
 * method builds its panel lazily on first use and then loads the given values. The
 * update...Dependencies methods work out the enabled and editable states from the checkboxes and
 * end by calling the abstract setButtonStatus. setSecurityDefaults supplies the default security
 * values, and setDefaultsPanelComponents captures the user's own ("provisioned") values. Toggling
 * use-defaults swaps the security fields between these two sets. Runtime errors during building
 * and validation are printed to standard error and not passed on to the caller.
 */
package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.app.userprofile.UsrPrflDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Subclasses must implement setButtonStatus(), which every dependency update calls after changing
 * widget states. Many members used here, such as fieldsPanel, constraints, add and fieldIsEmpty,
 * come from UsrPrflDialog.
 */
abstract class VikingUsrPrflDialog extends UsrPrflDialog implements
	VikingUsrPrflResource, WidgetConstantsI {

    ///////////////////////////////////////////////////////
    //////////////// Field Declarations ///////////////////
    ///////////////////////////////////////////////////////

    // GUI Elements 
    /** the panel that stores the password change */
    protected JPanel passwordsPanel = null;
    /** the panel that stores the user type change */
    protected JPanel UserTypePanel = null;
    /** the panel that stores the UPC object */
    protected JPanel upcPanel = null;
    /** the panel that stores the timeout information */
    protected JPanel timeoutPanel = null;
    /** the panel that stores the password defaults and values */
    protected JPanel defaultsPanel = null;
    /** the panel that stores the user type change */
    protected JPanel userTypePanelEdit = null;
    /** the checkbox that toggles the use of defaults */
    protected JCheckBox useDefaultsCheckBox = null;
    /** the label that describes the password change stuff */
    protected JLabel pwChangeLabel = null;
    /** the textfield that contains the password change amount */
    protected NumberEntryField pwChangeTextField = null;
    /** the checkbox that toggles the expiry status */
    protected JCheckBox pwExpiryCheckBox = null;
    /** the label that describes the expiry period stuff */
    protected JLabel pwExpiryLabel = null;
    /** the textfield that contains the expiry period amount */
    protected NumberEntryField pwExpiryTextField = null;
    /** the label that describes the password warning stuff */
    protected JLabel pwWarningLabel = null;
    /** the textfield that contains the warning period amount */
    protected NumberEntryField pwWarningTextField = null;
    /** the checkbox that toggles the validation status */
    protected JCheckBox pwValidationCheckBox = null;
    /** the label that describes the validation period stuff */
    protected JLabel pwValidationLabel = null;
    /** the textfield that contains the validation period amount */
    protected NumberEntryField pwValidationTextField = null;

    // Data Strings
    protected String defaultExpiry;
    /**
     * Together with defaultExpiry, these fields hold the values stored by setSecurityDefaults.
     * They are copied into the widgets when use-defaults is selected, and getIsUseDefaults
     * compares a profile against them. The two Boolean statuses are unboxed there, so they must be
     * non-null by then.
     */
    protected String defaultWarning;
    protected String defaultChange;
    protected String defaultValidation;
    protected Boolean defaultExpiryStatus;
    protected Boolean defaultValidationStatus;

    // field to store the provisioned values of the user.
    private String pwExpiryProvisionedValue;
    /**
     * Together with pwExpiryProvisionedValue, these fields hold the user's own settings as
     * captured by setDefaultsPanelComponents. setProvisionedValues puts them back into the widgets
     * when use-defaults is cleared.
     */
    private String pwChangeProvisionedValue;
    private String pwWarningProvisionedValue;
    private String pwValidationProvisionedValue;
    /**
     * Both statuses are unboxed in setProvisionedValues, so setDefaultsPanelComponents must run
     * before use-defaults is ever cleared, or a NullPointerException follows.
     */
    private Boolean pwExpiryProvisionedStatus;
    private Boolean pwExpiryProvisionedValidationStatus;


    ////////////////////////////////////////////////////////
    //////////////// Constructor and Linkage ///////////////
    ////////////////////////////////////////////////////////

    /**
     * Sole constructor.
     */
    protected VikingUsrPrflDialog(Frame owner) { 
	// No panels are built here. Each one is created on demand by its set...PanelComponents method
	// or its initialize method.
	super(owner);
    }

    /**
     * Returns null until initializeDefaultsPanel has run, because the checkbox is only created
     * there.
     */
    protected JCheckBox getPWExpiryCheckBox() {
	return pwExpiryCheckBox;
    }

    protected JCheckBox getPWValidationCheckBox() {
	return pwValidationCheckBox;
    }

    /**
     * Only stores the values and does not touch the widgets. They are shown the next time
     * updateUseDefaultsDependencies runs with use-defaults selected. defExpStatus and defValStatus
     * must then be non-null, because they are unboxed.
     */
    protected void setSecurityDefaults(Boolean defExpStatus, 
				       String defExp, 
				       String defWarn, 
				       String defChange, 
				       Boolean defValStatus, 
				       String defVal) {
	defaultExpiryStatus = defExpStatus;
	defaultExpiry = defExp;
	defaultWarning = defWarn;
	defaultChange = defChange;
	defaultValidationStatus = defValStatus;
	defaultValidation = defVal;
    }

    ///////////////////////////////////////////////////////
    ///////////// GUI Update Methods //////////////////////
    ///////////////////////////////////////////////////////

    /**
     * Updates the Fields panel with the userID provided.
     */
    protected void setFieldsPanelComponents(String userID) {
	// The panel is built on the first call only, so later calls just replace the text. The text
	// passes through the upper-casing document set up in initializeFieldsPanel, so "ab c" is shown
	// as "ABC".
	if (fieldsPanel == null) {
	    initializeFieldsPanel();
	}
	getUserIdField().setText(userID);
    }

    /**
     * Updates the Passwords panel with the password and confirmation
     * password provided.
     */
    protected void setPasswordsPanelComponents(String password, 
					       String confirmPassword) {
	// Built lazily like the other panels. Both password fields are then overwritten with the given
	// values.
	if (passwordsPanel == null) { 
	    initializePasswordsPanel();
	}
	getPasswordField().setText(password);
	getConfirmPasswordField().setText(confirmPassword);
    }

    /**
     * Updates the UPC level drop-down with the level for this user.
     */
    protected void setUPCPanelComponents(Object upc) {
	if (upcPanel == null)
	    initializeUPCPanel();
	// String.valueOf turns null into "null" and, for example, the number 3 into "3". A
	// non-editable JComboBox keeps its current selection when no entry equals that string.
	try {
	    getComboBox().setSelectedItem(String.valueOf(upc));
	} catch (RuntimeException e) {
	    handleException(e);
	}
    }
	
    /**
     * Fills the edit-mode user type combo (userTypeComboBoxEdit). This is separate from the combo
     * that initializeUserTypePanel builds, and the same string-matching rule as for the UPC level
     * applies.
     */
    protected void setUserPanelComponents(Object userType) {
	if (userTypePanelEdit == null)
	    initializeUserTypeEditPanel();
	try {
	    getUserComboBox().setSelectedItem(String.valueOf(userType));
	} catch (RuntimeException e) {
	    handleException(e);
	}
    }
  	
    /**
     * Updates the Timeout panel with the timeout status and timeout interval
     * for the user who is being edited.
     */
    protected void setTimeoutPanelComponents(boolean timeoutStatus, 
					     String timeoutInterval) {
	if (timeoutPanel == null) {
	    initializeTimeoutPanel();
	}
	getTimeoutCheckBox().setSelected(timeoutStatus);
	getIntervalField().setText(timeoutInterval);

	// Must follow the setSelected call so the interval field's enabled state matches the newly
	// loaded timeout status.
	updateTimeoutDependencies();
    }

    /**
     * Updates the Defaults panel with the given password settings,
     * stores them as the provisioned values and applies the
     * use defaults status.
     */
    protected void setDefaultsPanelComponents(Boolean expStatus, String exp,
					      String warn, String change,
					      Boolean valStatus, String val,
					      Boolean useDefs) {
	// A missing use-defaults flag is treated as false, so the booleanValue call below cannot fail
	// on null.
	if (useDefs == null) {
	    useDefs = false;
	}
	if (defaultsPanel == null) { 
	    initializeDefaultsPanel(useDefs != null);
	} 
	// The checkbox exists only when the panel was built with use-defaults support, hence the null
	// guard.
	if (getUseDefaultsCheckBox() != null) {
	    try {
		getUseDefaultsCheckBox().setSelected(useDefs.booleanValue());
	    } catch (RuntimeException e) {
		Context.logError("Use Defaults parameter missing for user being editted.");
		getUseDefaultsCheckBox().setSelected(false);
	    }
	}
	// expStatus and valStatus are unboxed here without a guard. A null status throws
	// NullPointerException, and nothing in this method catches it.
	getPWChangeTextField().setText(change);
	getPWExpiryCheckBox().setSelected(expStatus.booleanValue());
	getPWExpiryTextField().setText(exp);
	getPWWarningTextField().setText(warn);
	getPWValidationCheckBox().setSelected(valStatus.booleanValue());
	getPWValidationTextField().setText(val);

	// storing provisioned values for later use.
	pwExpiryProvisionedValue = exp;
	pwChangeProvisionedValue = change;
	pwWarningProvisionedValue = warn;
	pwValidationProvisionedValue = val;

	pwExpiryProvisionedStatus = expStatus;
	pwExpiryProvisionedValidationStatus = valStatus;

	// Runs last. With use-defaults selected it overwrites the fields just loaded with the defaults
	// and locks them. Otherwise it reapplies the provisioned values and sets each field's enabled
	// state from the provisioned statuses.
	updateUseDefaultsDependencies();
    }


    /**
     * The single expiry checkbox controls both the expiry field and the warning field. Unchecking
     * it greys out and locks both, but their text is kept.
     */
    protected void updateExpiryDependencies() {

	boolean expStatus = getPWExpiryCheckBox().isSelected();

	getPWExpiryTextField().setEnabled(expStatus);
	getPWExpiryTextField().setEditable(expStatus);
	getPWWarningTextField().setEnabled(expStatus);
	getPWWarningTextField().setEditable(expStatus);

	setButtonStatus();
    }


    /**
     * Only the validation period field depends on the validation checkbox. Its text is kept when
     * it is disabled.
     */
    protected void updateValidationDependencies() {
	boolean valStatus = getPWValidationCheckBox().isSelected();

	getPWValidationTextField().setEnabled(valStatus);
	getPWValidationTextField().setEditable(valStatus);
	setButtonStatus();
    }  

    /**
     * The interval field is enabled and editable only while auto-logout is selected.
     */
    protected void updateTimeoutDependencies() {
	boolean timeoutStatus = getTimeoutCheckBox().isSelected();
	getIntervalField().setEnabled(timeoutStatus);
	getIntervalField().setEditable(timeoutStatus);
	setButtonStatus();
    }

    /**
     * useDefs is false when the checkbox was never built, so a panel without it always takes the
     * provisioned-values branch.
     */
    protected void updateUseDefaultsDependencies() {
	boolean useDefs = getUseDefaultsCheckBox() != null && 
	    getUseDefaultsCheckBox().isSelected();
	boolean expStatus = getPWExpiryCheckBox().isSelected();
	boolean valStatus = getPWValidationCheckBox().isSelected();

	// In the defaults branch every security widget, both checkboxes included, is locked so the
	// defaults cannot be edited. Unboxing defaultExpiryStatus or defaultValidationStatus throws if
	// setSecurityDefaults has not supplied them.
	if (useDefs) {
	    // apply the default values
	    getPWChangeTextField().setText(defaultChange);
	    getPWExpiryCheckBox().setSelected(defaultExpiryStatus.booleanValue());
	    getPWExpiryTextField().setText(defaultExpiry);
	    getPWWarningTextField().setText(defaultWarning);
	    getPWValidationCheckBox().setSelected(defaultValidationStatus.booleanValue());
	    getPWValidationTextField().setText(defaultValidation);

	    // disable textfields and checkboxes

	    getPWChangeTextField().setEnabled(false);
	    getPWChangeTextField().setEditable(false);
	    getPWExpiryCheckBox().setEnabled(false);

	    getPWExpiryTextField().setEnabled(false);
	    getPWExpiryTextField().setEditable(false);
	    getPWWarningTextField().setEnabled(false);
	    getPWWarningTextField().setEditable(false);
	    getPWValidationCheckBox().setEnabled(false);
	    getPWValidationTextField().setEnabled(false);
	    getPWValidationTextField().setEditable(false);
	} else {
	    // set back to provisioned values.
	    setProvisionedValues();

	    // enable textfields and checkboxes
	    getPWChangeTextField().setEnabled(true);
	    getPWChangeTextField().setEditable(true);
	    // Only the change field and the two checkboxes are unlocked here. setProvisionedValues has
	    // already enabled or disabled the expiry, warning and validation fields from the
	    // provisioned statuses.
	    getPWExpiryCheckBox().setEnabled(true);
	    getPWValidationCheckBox().setEnabled(true);
	}
	// Runs once after either branch so the buttons reflect the swapped values.
	setButtonStatus();
    }

    /**
     * Restores the provisioned values and the enabled states that follow from them. This repeats
     * what the expiry and validation dependency updates do, but without calling setButtonStatus.
     */
    private void setProvisionedValues() {
	// update textfields
	getPWChangeTextField().setText(pwChangeProvisionedValue);
	getPWExpiryTextField().setText(pwExpiryProvisionedValue);
	getPWWarningTextField().setText(pwWarningProvisionedValue);
	getPWValidationTextField().setText(pwValidationProvisionedValue);

	// update expiry checkboxes
	getPWExpiryCheckBox().setSelected(pwExpiryProvisionedStatus.booleanValue());
	// The expiry and warning fields follow the provisioned expiry status. For example, a status of
	// false leaves both showing their stored text but disabled and read-only.
	getPWExpiryTextField().setEnabled(pwExpiryProvisionedStatus.booleanValue());
	getPWExpiryTextField().setEditable(pwExpiryProvisionedStatus.booleanValue());
	getPWWarningTextField().setEnabled(pwExpiryProvisionedStatus.booleanValue());
	getPWWarningTextField().setEditable(pwExpiryProvisionedStatus.booleanValue());

	// update validation checkboxes
	getPWValidationCheckBox().setSelected(pwExpiryProvisionedValidationStatus.booleanValue());
	// The validation period field follows the provisioned validation status in the same way.
	getPWValidationTextField().setEnabled(pwExpiryProvisionedValidationStatus.booleanValue());
	getPWValidationTextField().setEditable(pwExpiryProvisionedValidationStatus.booleanValue());
    }

    ////////////////////////////////////////////////////////////////
    ///////////// Update Validation Methods ////////////////////////
    ////////////////////////////////////////////////////////////////

    /**
     * Checks to see that all fields of the Defaults panel are set.
     */
    protected boolean validateDefaultsPanel() {
	// The result is true only when all four security fields are non-empty, and checking stops at
	// the first empty one. Fields are checked even when disabled, and ranges are not checked here.
	// Any RuntimeException counts as invalid.
	boolean result = true;
	try {
	    result = !fieldIsEmpty(getPWChangeTextField()) &&
		!fieldIsEmpty(getPWExpiryTextField()) &&
		!fieldIsEmpty(getPWWarningTextField()) &&
		!fieldIsEmpty(getPWValidationTextField());
	} catch (RuntimeException e) {
	    handleException(e);
	    result = false;
	}
	return result;
    }

    protected boolean validateFieldsPanel() {
	boolean result;
	try {
	    // A blank user ID fails. An exception, for example from a field that was never built, is
	    // printed and also reported as invalid.
	    result = !fieldIsEmpty(getUserIdField());
	} catch (RuntimeException e) {
	    handleException(e);
	    result = false;
	}
	return result;
    }

    protected boolean validatePasswordsPanel() {
	boolean result;
	try {
	    // Only non-emptiness is tested. This method does not compare the password with its
	    // confirmation.
	    result = !fieldIsEmpty(getConfirmPasswordField()) &&
		!fieldIsEmpty(getPasswordField());
	} catch (RuntimeException e) {
	    handleException(e);
	    result = false;
	}
	return result;
    }

    protected boolean validateTimeoutPanel() {
	boolean result;
	try {
	    // Delegates to the inherited interval check. A RuntimeException from it is logged and
	    // treated as invalid.
	    result = validateIntervalField();
	} catch (RuntimeException e) {
	    handleException(e);
	    result = false;
	}
	return result;
    }

    ////////////////////////////////////////////////////////////////
    ////////////////////// Field Accessors /////////////////////////
    ////////////////////////////////////////////////////////////////

    protected JCheckBox getUseDefaultsCheckBox() {
	// Null when the defaults panel was built without the use-defaults checkbox. Callers check for
	// this.
	return useDefaultsCheckBox;
    }

    protected NumberEntryField getPWChangeTextField() {
	return pwChangeTextField;
    }

    protected NumberEntryField getPWExpiryTextField() {
	return pwExpiryTextField;
    }

    protected NumberEntryField getPWValidationTextField() {
	return pwValidationTextField;
    }

    protected NumberEntryField getPWWarningTextField() {
	return pwWarningTextField;
    }

    ///////////////////////////////////////////////////////////////
    ///////////////////Utility Methods//////////////////////////////
    ///////////////////////////////////////////////////////////////


    protected Boolean getIsUseDefaults(UserProfile user) {
	// The result is true only when all six of the user's security settings match the stored
	// defaults. Periods are compared as strings, so a period of 90 matches the default "90" but
	// not "090". A null period makes toString throw, which is caught and gives false.
	boolean useDefaultsStatus;

	try {
	    useDefaultsStatus = user.getExpiryStatus() == defaultExpiryStatus &&
		user.getExpiryPeriod().toString().equals(defaultExpiry) &&
		user.getWarningPeriod().toString().equals(defaultWarning) &&
		user.getChangePeriod().toString().equals(defaultChange) &&
		user.getValidationStatus() == defaultValidationStatus &&
		user.getValidationPeriod().toString().equals(defaultValidation);
	} catch (RuntimeException e) {
	    handleException(e);
	    useDefaultsStatus = false;
	}
	return new Boolean(useDefaultsStatus);
    }

    ///////////////////////////////////////////////////////////////
    ////////////////// Panel Update Methods /////////////////////////
    ///////////////////////////////////////////////////////////////

    protected void initializeFieldsPanel() {
	// Creates the user ID label and field and places them in the inherited fieldsPanel. The label
	// gets no extra width (weightx 0), so the field takes all extra horizontal space.
	try {
	    userIdLabel = new JLabel(usrPrflResources.getStringSafely("userId"), 
				     SwingConstants.RIGHT);
	    userIdField = new JTextField();
	    userIdField.setMargin(MARGIN_INSET);
	    userIdField.setEnabled(true);
	    userIdField.setEditable(true);

	    // strips spaces and converts the user ID to upper case
	    PlainDocument upperDoc = 
		new PlainDocument () { 
		    // Each inserted chunk has its spaces removed and is upper-cased before it reaches the
		    // document. For example, pasting "jo ann" at offset 0 inserts "JOANN".
		    public void insertString(int offs, 
					     String str, 
					     AttributeSet attributes) 
			throws BadLocationException { 			
			// Inserting null adds nothing and is not an error.
			if (str == null) 
			    return;			
			// Only the space character is removed. Tabs and other whitespace stay and are
			// upper-cased like any other character.
			char[] upper = str.replaceAll(" ", "").toCharArray();			
			for (int i=0; i < upper.length; i++) 
			    upper[i] = Character.toUpperCase(upper[i]);			
			 super.insertString(offs, new String(upper), attributes); 
		    }	 
		}; 
	    // Installed before the field is laid out or filled, so all later text, including setText
	    // from setFieldsPanelComponents, goes through the filter.
	    userIdField.setDocument(upperDoc); 

	    super.setConstraints();
	    // the UserID text label
	    constraints = new GridBagConstraints();
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 0;
	    constraints.weighty = 1;
	    constraints.insets = new Insets(14,8,4,4);
	    add(fieldsPanel, userIdLabel, constraints, 0, 1, 1, 1);

	    // the UserID text entry field
	    constraints = new GridBagConstraints();
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 1;
	    constraints.weighty = 1;
	    constraints.insets = new Insets(14,4,4,8);
	    // Gives the field a preferred width of about 30 characters. With weightx 1 it can still
	    // grow wider.
	    userIdField.setColumns(30);
	    add(fieldsPanel, userIdField, constraints, 1, 1, 2, 1);
	} catch (RuntimeException e) {
	    handleException(e);
	}
    } // end initializeFieldsPanel

    /**
     * passwordsPanel is assigned only after both fields are created. If creation fails, the panel
     * stays null and setPasswordsPanelComponents tries again on its next call.
     */
    protected void initializePasswordsPanel() {
	try {

	    // the Password text label
	    psswdLabel = new JLabel(usrPrflResources.getStringSafely("password"),
				    SwingConstants.RIGHT);
	    // the Password text entry field
	    psswdField = new XSafeJPasswordField(30);
	    psswdField.setMargin(MARGIN_INSET);
	    psswdField.setEnabled(true);
	    psswdField.setEditable(true);

	    // the Confirm Password text label
	    confirmPsswdLabel = new JLabel(usrPrflResources.getStringSafely("confirmPassword"),
					   SwingConstants.RIGHT);
	    // the Confirm Password text entry field.
	    confirmPsswdField = new XSafeJPasswordField(30);
	    confirmPsswdField.setMargin(MARGIN_INSET);
	    confirmPsswdField.setEnabled(true);
	    confirmPsswdField.setEditable(true);

	    passwordsPanel = new JPanel(new GridBagLayout());
	    passwordsPanel.setName("PasswordsPanel");

	    // the Password text label
	    constraints = new GridBagConstraints();
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 0;
	    constraints.weighty = 0;
	    constraints.insets = new Insets(14,8,4,4);
	    add(passwordsPanel,psswdLabel, constraints, 1, 1, 1, 1);
	    
	    // the Password text entry field
	    constraints = new GridBagConstraints();
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 1;
	    constraints.weighty = 0;
	    constraints.insets = new Insets(14,4,4,8);
	    add(passwordsPanel,psswdField, constraints, 2, 1, 2, 1);
	    
	    // the Confirm Password text label
	    constraints = new GridBagConstraints();
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 0;
	    // The second row takes weighty 1, so extra vertical space goes below the fields, while the
	    // NORTHWEST anchors keep the rows packed at the top.
	    constraints.weighty = 1;
	    constraints.insets = new Insets(0,8,4,4);
	    add(passwordsPanel,confirmPsswdLabel, constraints, 1, 2, 1, 1);
	    
	    // the Confirm Password text entry field.
	    constraints = new GridBagConstraints();
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 1;
	    constraints.weighty = 1;
	    constraints.insets = new Insets(0,4,4,8);
	    add(passwordsPanel,confirmPsswdField, constraints, 2, 2, 2, 1);

	} catch (RuntimeException e) {
	    handleException(e);
	}
    } // end initializePasswordsPanel

      
    protected void initializeUserTypePanel() {
	try{

	    // The label text is fixed here, unlike the other labels, which read their text from
	    // usrPrflResources.
	    usrTypeLabel = new JLabel("User Type:", SwingConstants.RIGHT);
	    
	    usrTypeCombo = 
		new JComboBox<>(new DefaultComboBoxModel(UserProfile.User_Profile_Values));
	    usrTypeCombo.setEnabled(true);
	    usrTypeCombo.setEditable(false);

		UserTypePanel = new JPanel(new GridBagLayout());
		UserTypePanel.setName("UserProfilePanel");

		// the User Type text label
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.insets = new Insets(14,8,4,4);
		add(UserTypePanel, usrTypeLabel, constraints, 0, 0, 1, 1);
		        
		// the User Type combo box with the current value.
		constraints = new GridBagConstraints();
		// fill NONE keeps the combo at its preferred width even though weightx 1 gives its cell
		// the extra width.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new Insets(14,4,4,8);
		add(UserTypePanel, usrTypeCombo, constraints, 1, 0, 1, 1);

	} catch (RuntimeException e) {
	    handleException(e);
	}
    } // end initialize user panel

    /**
     * The UPC combo lists UserProfile.UPC_VALUES and cannot be edited, so setUPCPanelComponents
     * can only select one of those entries.
     */
    protected void initializeUPCPanel() {
	try {

	    upcLevels = new Vector<>();
	    // the UPC text label
	    upcLabel = new JLabel(usrPrflResources.getStringSafely("upc"),
				  SwingConstants.RIGHT);
	    
	    // the UPC combo box with the current value.
	    upcComboBox = 
		new JComboBox<>(new DefaultComboBoxModel(UserProfile.UPC_VALUES));
	    upcComboBox.setEnabled(true);
	    upcComboBox.setEditable(false);
	    upcPanel = new JPanel(new GridBagLayout());
	    upcPanel.setName("UPCPanel");

	    // the UPC text label
	    constraints = new GridBagConstraints();
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 0;
	    constraints.weighty = 1;
	    constraints.insets = new Insets(14,8,4,4);
	    add(upcPanel,upcLabel, constraints, 1, 1, 1, 1);
	    
	    // the UPC combo box with the current value.
	    constraints = new GridBagConstraints();
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 1;
	    constraints.weighty = 1;
	    constraints.insets = new Insets(14,4,4,8);
	    add(upcPanel,upcComboBox, constraints, 2, 1, 1, 1);
	    
	} catch (RuntimeException e) {
	    handleException(e);
	}
    } // end initialize UPC panel

      /**
       * Builds the edit-mode user type selector read by setUserPanelComponents. Here both cells
       * have weightx 0, so neither one takes extra horizontal width.
       */
      protected void initializeUserTypeEditPanel() {
	  try {
	      userTypeLabelEdit = new JLabel(usrPrflResources.getStringSafely("user"),
					     SwingConstants.RIGHT);
	      userTypeComboBoxEdit = new JComboBox<>(new DefaultComboBoxModel(UserProfile.User_Profile_Values));
	      userTypeComboBoxEdit.setEnabled(true);
	      userTypeComboBoxEdit.setEditable(false);

	      userTypePanelEdit = new JPanel(new GridBagLayout());
	      userTypePanelEdit.setName("User Type Panel");

	      // the User Type text label
	      constraints = new GridBagConstraints();
	      constraints.anchor = GridBagConstraints.NORTHWEST;
	      constraints.weightx = 0;
	      constraints.weighty = 0;
	      constraints.insets = new Insets(14,8,4,4);
	      add(userTypePanelEdit,userTypeLabelEdit, constraints, 1, 1, 1, 1);
	    
	      // the User Type combo box with the current value.
	      constraints = new GridBagConstraints();
	      constraints.fill = GridBagConstraints.NONE;
	      constraints.anchor = GridBagConstraints.NORTHWEST;
	      constraints.weightx = 0;
	      constraints.weighty = 1;
	      constraints.insets = new Insets(14,4,4,8);
	      add(userTypePanelEdit,userTypeComboBoxEdit, constraints, 2, 1, 1, 1);
	      
	  } catch (RuntimeException e) {
	      handleException(e);
	  }
      } // end initialize userTypeEdit Panel

	protected void initializeTimeoutPanel() {
	    try {

		// Auto-logout starts selected. setTimeoutPanelComponents later overwrites it with the
		// user's status.
		autoLogout = new 
		    JCheckBox(usrPrflResources.getStringSafely("autoLogout"), true);
		autoLogout.setEnabled(true);
		    
		intervalLabel = new JLabel(usrPrflResources.getStringSafely("interval"), 
					   SwingConstants.RIGHT);
		intervalField = new NumberEntryField();
		// The interval entry is given the range 1 to 99. The field is followed by the units label.
		intervalField.setRange(1L, 99L);
		intervalUnitsLabel = new JLabel(usrPrflResources.getStringSafely("intervalUnits"));

		timeoutPanel = new JPanel(new GridBagLayout());
		timeoutPanel.setName("TimeoutPanel");

		// automatically logout
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.insets = new Insets(10,0,4,8);
		add(timeoutPanel, autoLogout, constraints, 2, 1, 2, 1);

		// interval label
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.insets = new Insets(0,8,4,4);
		add(timeoutPanel, intervalLabel, constraints, 1, 2, 1, 1);

		// interval field
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.insets = new Insets(0,4,4,4);
		add(timeoutPanel, intervalField, constraints, 2, 2, 1, 1);

		// interval units
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new Insets(0,0,4,8);
		add(timeoutPanel, intervalUnitsLabel, constraints, 3, 2, 1, 1);

	    } catch (RuntimeException e) {
		handleException(e);
	    }
	} // end initialize timeout panel

	/**
	 * Field ranges: change and expiry 0 to 999, warning 0 to 14, validation 0 to 30. The
	 * use-defaults checkbox, when built, takes the first row, and the security widgets fill rows 2
	 * to 7 below it.
	 */
	protected void initializeDefaultsPanel(boolean useDefs) {
	    // when useDefs is false the panel is built without the
	    // useDefaults check box.
	    try {

		if (useDefs) {
		    useDefaultsCheckBox = new 
			    JCheckBox(vikingUsrPrflResources.getStringSafely("useDefaultsLabel"));
		    useDefaultsCheckBox.setEnabled(true);
		}

		pwChangeLabel = new 
		    JLabel(vikingUsrPrflResources.getStringSafely("changePeriodLabel"), 
			   SwingConstants.RIGHT);
		pwChangeTextField = new NumberEntryField();
		pwChangeTextField.setMargin(MARGIN_INSET);
		pwChangeTextField.setRange(0L, 999L);

		pwExpiryCheckBox = new 
		    JCheckBox(vikingUsrPrflResources.getStringSafely("expiryCheckboxLabel"));
		pwExpiryLabel = new JLabel(vikingUsrPrflResources.getStringSafely("expiryPeriodLabel"), 
					     SwingConstants.RIGHT);
		pwExpiryTextField = new NumberEntryField();
		pwExpiryTextField.setMargin(MARGIN_INSET);
		pwExpiryTextField.setRange(0L, 999L);

		pwWarningLabel = new 
		    JLabel(vikingUsrPrflResources.getStringSafely("warningPeriodLabel"), 
			   SwingConstants.RIGHT);
		pwWarningTextField = new NumberEntryField();
		pwWarningTextField.setMargin(MARGIN_INSET);
		pwWarningTextField.setRange(0L, 14L);

		pwValidationCheckBox = new 
		    JCheckBox(vikingUsrPrflResources.getStringSafely("validationCheckboxLabel"));
		pwValidationLabel = new 
		    JLabel(vikingUsrPrflResources.getStringSafely("validationPeriodLabel"), 
			   SwingConstants.RIGHT);
		pwValidationTextField = new NumberEntryField();
		pwValidationTextField.setMargin(MARGIN_INSET);
		pwValidationTextField.setRange(0L, 30L);

		defaultsPanel = new JPanel(new GridBagLayout());
		defaultsPanel.setName("DefaultsPanel");

		if (useDefs) {
		    // use defaults
		    constraints = new GridBagConstraints();
		    constraints.anchor = GridBagConstraints.NORTHWEST;
		    constraints.weightx = 1;
		    constraints.weighty = 0;
		    constraints.insets = new Insets(10,0,4,8);
		    add(defaultsPanel, useDefaultsCheckBox, constraints, 2, 1, 2, 1);
		}

		// pw change label
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 0;
		// With the checkbox above it, the change row needs less top padding (8 instead of 14) to
		// keep the same spacing from the panel edge.
		if (useDefs) {
		    constraints.insets = new Insets(8,8,4,4);
		} else {
		    constraints.insets = new Insets(14,8,4,4);
		}
		add(defaultsPanel, pwChangeLabel, constraints, 1, 2, 1, 1);

		// pw change field
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 0;
		if (useDefs) {
		    constraints.insets = new Insets(8,4,4,8);
		} else {
		    constraints.insets = new Insets(14,4,4,8);
		}
		add(defaultsPanel, pwChangeTextField, constraints, 2, 2, 1, 1);

		// expiry checkbox
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.insets = new Insets(6,0,4,8);
		add(defaultsPanel, pwExpiryCheckBox, constraints, 2, 3, 2, 1);

		// expiry label
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.insets = new Insets(0,8,4,4);
		add(defaultsPanel, pwExpiryLabel, constraints, 1, 4, 1, 1);

		// expiry field
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.insets = new Insets(0,4,4,8);
		add(defaultsPanel, pwExpiryTextField, constraints, 2, 4, 1, 1);

		// warning label
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.insets = new Insets(0,8,4,4);
		add(defaultsPanel, pwWarningLabel, constraints, 1, 5, 1, 1);

		// warning field
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.insets = new Insets(0,4,4,8);
		add(defaultsPanel, pwWarningTextField, constraints, 2, 5, 1, 1);

		// validation checkbox
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.insets = new Insets(6,0,4,8);
		add(defaultsPanel, pwValidationCheckBox, constraints, 2, 6, 2, 1);

		// validation label
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.insets = new Insets(0,8,4,4);
		// The last row alone takes weighty 1, so all extra height goes below it and the earlier
		// rows stay packed at the top.
		add(defaultsPanel, pwValidationLabel, constraints, 1, 7, 1, 1);

		// validation field
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new Insets(0,4,4,8);
		add(defaultsPanel, pwValidationTextField, constraints, 2, 7, 1, 1);

	    } catch (RuntimeException e) {
		handleException(e);
	    }
	} // end initializeDefaultsPanel

	///////////////////////////////////////////////////////
	////////////////////  Cleanup //////////////////////////
	///////////////////////////////////////////////////////

    /**
     * Discards of the resources used by this dialog.
     */
    public void dispose() {
	// The help IDs are cleared and the base dialog is disposed before the references are dropped.
	// A null panel field makes a later set...PanelComponents call rebuild that panel.
	setHelpIDs(null);
	super.dispose();
	defaultChange = null;
	defaultExpiry = null;
	defaultExpiryStatus = null;
	defaultsPanel = null;
	defaultValidation = null;
	defaultValidationStatus = null;
	defaultWarning = null;
	passwordsPanel = null;
	pwChangeLabel = null;
	pwChangeTextField = null;
	pwExpiryCheckBox = null;
	pwExpiryLabel = null;
	pwExpiryTextField = null;
	pwValidationCheckBox = null;
	pwValidationLabel = null;
	pwValidationTextField = null;
	pwWarningLabel = null;
	pwWarningTextField = null;
	timeoutPanel = null;
	upcPanel = null;
	useDefaultsCheckBox = null;
	pwExpiryProvisionedValue = null;
	pwChangeProvisionedValue = null;
	pwWarningProvisionedValue = null;
	pwValidationProvisionedValue = null;
    }

    /**
     * Called at the end of every dependency update. The subclass decides from the current field
     * states which buttons to enable.
     */
    protected abstract void setButtonStatus();

    /**
     * Prints the stack trace to standard error only. Each caller then carries on with its own
     * fallback, such as a false result or a partly built panel.
     */
    private void handleException(RuntimeException exception) {
	exception.printStackTrace(System.err);
    }

    /**
     * Both key-adapter hooks do nothing here, so this class registers no key listeners.
     */
    public void addKeyAdapters() {
    }

    public void removeKeyAdapters() {
    }

	/**
	 * Ignores the key event and cause, and just re-evaluates the buttons from the current field
	 * states.
	 */
	public void setButtonStatus(KeyEvent e, int cause) {
		 setButtonStatus();
		
	}
}
