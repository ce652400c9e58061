package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.app.userprofile.UsrPrflResource;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Adds user profiles. Controller for the add user profile dialog.
 * 
 */
class AddDialogController implements RetrievalObserver, VikingUsrPrflResource, UsrPrflResource 
{
    /**
     * Controller for the add-user dialog. The dialog is created lazily, shown modally by
     * showDialog, and disposed again after it closes.
     */
    private VikingUsrPrflController controller;
    private VikingAddUsrPrflDialog dialog;
    private SecurityDefaultsModel defModel;
    private UserProfile user;
    private WarningDialog messageDialog = null;
    /**
     * Set by OK (true) or Apply (false) before validation. addCompleted reads it to either hide
     * the dialog or keep it open for another entry.
     */
    private boolean closeDialog;   

    private ActionListener applyListener;
    private ActionListener cancelListener;
    private ActionListener expiryListener;
    private ActionListener helpListener;
    private ActionListener okListener;
    private ActionListener timeoutListener;
    private ActionListener validationListener;
    private ActionListener useDefaultsListener;
    private DocumentListener textFieldListener;
    
    /**
     * Handles successful completion of user profile addition.
     */
    void addCompleted() 
    {
        if (closeDialog)
            getDialog().setVisible(false);
        else
        {
            // clear the password fields and set focus to the user ID field
            getDialog().getPasswordField().setText("");
            // Clearing both password fields keeps a submitted password from being reused for the
            // next user added through Apply.
            getDialog().getConfirmPasswordField().setText("");    
            getDialog().getUserIdField().requestFocusInWindow();
            getDialog().getUserIdField().selectAll();
            
            // The timeout panel is reset to enabled with 30 only when the user had cleared it.
            // This matches the default set in setComponentValues.
            if (! getDialog().getTimeoutCheckBox().isSelected())
            {
                getDialog().setTimeoutPanelComponents(true, "30");
                getDialog().updateTimeoutDependencies();
            }
        }
        // The busy state set in validateAndAdd is cleared on both the close path and the stay-open
        // path.
        getDialog().setBusy(false);
    }

    /**
     * Handles unsuccessful user profile additions. Sets focus to the field
     * that caused the error.
     *
     * @param error the error type indicator.
     */
    void addError(int error) 
    {
        // Codes match the controller.setError values used in validateAndAdd: 1–2 user ID, 3–4
        // password, 10 interval. Any other code moves no focus.
        selectErroredComponent(error);
        getDialog().setBusy(false);
    }
    
    /**
     * Creates and gets the listener for the 'Apply' button.
     *
     * @return the action listener.
     */
    private ActionListener getApplyListener() 
    {
        if (this.applyListener == null) 
        {
        	this.applyListener = new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent e) 
                {
                    try 
                    {
						// Apply leaves the dialog open after a successful add, whereas OK sets
						// this flag to true.
						AddDialogController.this.closeDialog = false;
						validateAndAdd();
                    } 
                    catch (RuntimeException e1) 
                    {
                        handleException(e1);
                    }
                }
            };
        }

        return this.applyListener;
    }

    /**
     * Creates and gets the listener for the 'Cancel' (Close) button.
     *
     * @return the action listener.
     */
    private ActionListener getCancelListener() 
    {
        if (this.cancelListener == null) 
        {
        	this.cancelListener = new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent e) 
                {
					getDialog().setVisible(false);
                }
            };
        }

        return this.cancelListener;
    }

    /**
     * Returns the dialog.
     *
     * @return the dialog.
     */
    private VikingAddUsrPrflDialog getDialog()
    {
        if(this.dialog == null)
        {
            try
            {
            	// Whether the Use Defaults option is offered depends on the model supporting this
            	// extra parameter. initialize receives that flag.
            	boolean useDefaultsSupported = controller.mcAdapter.getModel().isExtraParameterSupported("SECU_USER_USEDEFAULTS");
                this.dialog = new VikingAddUsrPrflDialog(controller.getFrame());
                this.dialog.initialize(useDefaultsSupported);
            }
            catch (RuntimeException e)
            {
                // On a failure the dialog may remain null, and callers that dereference
                // getDialog() would then throw.
                handleException(e);
            }
        }

        return this.dialog;
    }

    /**
     * Creates and gets the listener for the 'Help' button.
     *
     * @return the action listener.
     */
    private ActionListener getHelpListener() 
    {
        if (this.helpListener == null) 
        {
        	this.helpListener = new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent e) 
                {
                    try 
                    {
                        HelpSystem.showHelpFor("tnui.express.r1.adduserprofile.dialog", getDialog());
                    } 
                    catch (RuntimeException e1) 
                    {
                        handleException(e1);
                    }
                }
            };
        }

        return this.helpListener;
    }

    /**
     * Creates and gets the listener for the 'OK' button.
     *
     * @return the action listener.
     */
    private ActionListener getOKListener() 
    {
        if (this.okListener == null) 
        {
        	this.okListener = new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent e) 
                {
                    try 
                    {
						AddDialogController.this.closeDialog = true;
						validateAndAdd();
                    } 
                    catch (RuntimeException e1) 
                    {
                        handleException(e1);
                    }
                }
            };
        }

        return this.okListener;
    }

    /**
     * Creates and gets the listener for the Session Timeout checkbox.
     *
     * @return the action listener.
     */
    private ActionListener getTimeoutCheckboxListener() 
    {
        if (this.timeoutListener == null) 
        {
			this.timeoutListener = new ActionListener()
			{
			    @Override
                public void actionPerformed(ActionEvent e) 
                {
					try
					{
						if (getDialog().getTimeoutCheckBox().isSelected())
						{
							getDialog().setTimeoutPanelComponents(true, "30");
						}
						else
						{
							// Unchecking timeout disables the panel and sets the interval to "0".
							// Checking it restores the 30 default.
							getDialog().setTimeoutPanelComponents(false, "0");
						}

						getDialog().updateTimeoutDependencies();
					}
	                catch (RuntimeException e1) 
	                {
	                    handleException(e1);
	                }
			    }
			};
        }

        return this.timeoutListener;
    }
    /**
     * Creates and gets the listener for the Use Defaults checkbox.
     * 
     * @return the action listener.
     */
	private ActionListener getUseDefaultsCheckboxListener() 
	{
		if (this.useDefaultsListener == null) 
		{
			this.useDefaultsListener = new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					try 
					{
						getDialog().updateUseDefaultsDependencies();
					} 
					catch (RuntimeException e1) 
					{
						handleException(e1);
					}
				}
			};
		}

		return this.useDefaultsListener;
	} 

    /**
     * Adds listeners to the dialog.
     */
    private void addDialogListeners()
    {
        // 1 = OK, 2 = Close, 3 = Apply, 4 = Help
        ((JButton)getDialog().getObject(1)).addActionListener(getOKListener());
        ((JButton)getDialog().getObject(2)).addActionListener(getCancelListener());
        ((JButton)getDialog().getObject(3)).addActionListener(getApplyListener());
        ((JButton)getDialog().getObject(4)).addActionListener(getHelpListener());
        getDialog().getTimeoutCheckBox().addActionListener(getTimeoutCheckboxListener());
        getDialog().getPWExpiryCheckBox().addActionListener(getExpiryCheckboxListener());
        getDialog().getPWValidationCheckBox().addActionListener(getValidationCheckboxListener());
        getDialog().getUserIdField().getDocument().addDocumentListener(getTextFieldListener());
        getDialog().getPasswordField().getDocument().addDocumentListener(getTextFieldListener());
        getDialog().getConfirmPasswordField().getDocument().addDocumentListener(getTextFieldListener());
        getDialog().getIntervalField().getDocument().addDocumentListener(getTextFieldListener());
        getDialog().getPWExpiryTextField().getDocument().addDocumentListener(getTextFieldListener());
        getDialog().getPWWarningTextField().getDocument().addDocumentListener(getTextFieldListener());
        getDialog().getPWChangeTextField().getDocument().addDocumentListener(getTextFieldListener());
        getDialog().getPWValidationTextField().getDocument().addDocumentListener(getTextFieldListener());
        // The Use Defaults checkbox may be absent when the parameter is unsupported, so it is
        // wired only if present.
        if (getDialog().getUseDefaultsCheckBox() != null)
        {
            getDialog().getUseDefaultsCheckBox().addActionListener(getUseDefaultsCheckboxListener());
        }
    }

    /**
     * Initiates processing of 'Add User Profile' dialog
     */
    void launchDialog() 
    {
    	// The security defaults must be loaded first. Otherwise this object registers as observer
    	// and the dialog is shown from retrievalCompleted.
    	if (! defModel.isPopulated())
    	{
    		// will receive callbacks and launch dialog if successful
			defModel.add(this);
			controller.populateDefaultsHandler();
    	}
    	else
    		showDialog();    	
    }

    /**
     * Sets focus and highlight of field that caused its error.
     *
     * @param error the error type indicator.
     */
    private void selectErroredComponent(int error) 
    {
        try 
        {        	
            switch (error) 
            {
            	case 1: 
            	case 2:
            		getDialog().getUserIdField().requestFocusInWindow();
            		getDialog().getUserIdField().selectAll();
					break;
				case 3: 
				case 4:
					getDialog().getPasswordField().requestFocusInWindow();
            		getDialog().getPasswordField().selectAll();
					break;
				case 10:
					getDialog().getIntervalField().requestFocusInWindow();
            		getDialog().getIntervalField().selectAll();
					break;
            }
        } 
        catch (RuntimeException e) 
        {
            handleException(e);
        }
    }

    /**
     * Validates and submits user profile. Checks for validity of user id,
     * password entries and password confirmation. Invalid data results in
     * message and appropriate re-entry of data. If valid, the user profile
     * is submited.
     */
    private void validateAndAdd() 
    {
        String aid = getDialog().getUserId().toUpperCase();
        
        // Colon, semicolon and percent are rejected in the user ID. The message variant depends on
        // whether the session is a CPL shelf. With no Viking session, only the error code is set.
        if ((aid.indexOf(":") > -1) || (aid.indexOf(";") > -1) || (aid.indexOf("%") > -1)) 
        {
        	controller.setError(2);
        	if(controller.mcAdapter.getModel().getSession() != null)
        	{
        		Session session=controller.mcAdapter.getModel().getSession();
        		if(session instanceof Viking)
        		{
	        		Viking viking=(Viking)session;
		        	if(viking.isCPLShelf())
		        	{
		                showError(usrPrflResources.getStringSafely("addUser"),
		                        vikingUsrPrflResources.getStringSafely("invalidUserId")); 
		        	}
		        	else
		        	{
		        		showError(usrPrflResources.getStringSafely("addUser"),
		                        vikingUsrPrflResources.getStringSafely("invalidHDUserId"));
		        	}
        		}
        	}
            
            return;
        }
                
    	String psswd = getDialog().getPasswordText();
        String confPsswd = getDialog().getConfirmationPassword();
        String userType = getDialog().getUserType();
        Integer upc = getDialog().getUpc();
        String activeSessions = new String("No");
        
        // Mismatch is checked before password rules, so a mismatch reports error 4 even if the
        // password also breaks rules.
        if (!psswd.equals(confPsswd)) 
        {
        	controller.setError(4);
            showError(usrPrflResources.getStringSafely("addUser"),
                    vikingUsrPrflResources.getStringSafely("passwordMismatch"));
            return;
        }

    	if (!controller.getPasswordChecker().isPasswordValid(psswd, aid)) 
        {
        	controller.setError(3);
            showError(usrPrflResources.getStringSafely("addUser"),
                    vikingUsrPrflResources.getStringSafely(setPasswordErrorMsg(controller.getPasswordChecker().rulesBroken(psswd, aid))));
            return;
        }
        
        Boolean useDefaultsStatus = null;
    	if (getDialog().getUseDefaultsCheckBox() != null)
    		useDefaultsStatus = new Boolean(getDialog().getUseDefaultsCheckBox().isSelected());
        try 
        {
            this.user = new UserProfile(aid, psswd, confPsswd, upc, activeSessions,
            		getDialog().getTimeoutStatus(), getDialog().getTimeoutInterval(),
                    new Boolean(getDialog().getPWExpiryCheckBox().isSelected()),
                    getDialog().getPWExpiryTextField().getValue(),
                    getDialog().getPWWarningTextField().getValue(),
                    getDialog().getPWChangeTextField().getValue(), 
                    new Boolean(getDialog().getPWValidationCheckBox().isSelected()),
                    getDialog().getPWValidationTextField().getValue(),
                    null, userType, useDefaultsStatus);
            
        	// The dialog stays busy until addCompleted or addError clears it.
        	getDialog().setBusy(true);
            controller.addUser(this.user);
        } 
        catch (RuntimeException e) 
        {
            handleException(e);
        }
    }

    /**
     * Removes all listeners and nulls references to the controller, dialog, and
     * message dialog.
     */
    void cleanUp() 
    {
		dialogCleanUp();
		
        if (this.messageDialog != null) 
        {
			this.messageDialog.setVisible(false);
			this.messageDialog = null;
        }
	        
        this.user = null;
        this.controller = null;
        this.defModel = null;
    }
    
    /**
     * Removes all listeners and nulls references to the dialog.
     */
    private void dialogCleanUp() 
    {
		if (this.dialog != null) 
		{
		    // Listeners must be removed while dialog is still non-null, since
		    // removeDialogListeners returns at once on null.
		    removeDialogListeners();
		    this.dialog.dispose();
		    this.dialog = null;
		}	
    }

    /**
     * Removes listeners from the dialog.
     */
    private void removeDialogListeners()
    {
        // Each getter here would create a fresh listener if its field were null, so removal works
        // only for listeners that are still cached. The fields are nulled afterwards so a new
        // dialog gets new ones.
        if(this.dialog != null)
        {
            ((JButton)getDialog().getObject(1)).removeActionListener(getOKListener());
            ((JButton)getDialog().getObject(2)).removeActionListener(getCancelListener());
            ((JButton)getDialog().getObject(3)).removeActionListener(getApplyListener());
            ((JButton)getDialog().getObject(4)).removeActionListener(getHelpListener());
			this.getDialog().getTimeoutCheckBox().removeActionListener(getTimeoutCheckboxListener());
			this.getDialog().getPWExpiryCheckBox().removeActionListener(getExpiryCheckboxListener());
			this.getDialog().getPWValidationCheckBox().removeActionListener(getValidationCheckboxListener());
			this.getDialog().getUserIdField().getDocument().removeDocumentListener(getTextFieldListener());
			this.getDialog().getPasswordField().getDocument().removeDocumentListener(getTextFieldListener());
			this.getDialog().getConfirmPasswordField().getDocument().removeDocumentListener(getTextFieldListener());
			this.getDialog().getIntervalField().getDocument().removeDocumentListener(getTextFieldListener());
			this.getDialog().getPWExpiryTextField().getDocument().removeDocumentListener(getTextFieldListener());
			this.getDialog().getPWWarningTextField().getDocument().removeDocumentListener(getTextFieldListener());
			this.getDialog().getPWChangeTextField().getDocument().removeDocumentListener(getTextFieldListener());
			this.getDialog().getPWValidationTextField().getDocument().removeDocumentListener(getTextFieldListener());
	        if (getDialog().getUseDefaultsCheckBox() != null)
	        {
	            getDialog().getUseDefaultsCheckBox().removeActionListener(getUseDefaultsCheckboxListener());
	        }
            this.expiryListener = null;
            this.validationListener = null;
            this.okListener = null;
            this.cancelListener = null;
            this.applyListener = null;
            this.helpListener = null;
            this.timeoutListener = null;
            this.useDefaultsListener = null;
            this.textFieldListener = null;
        }
    }

	/**
	 * Constructs an instance of the dialog controller
	 * 
	 * @param mainController a pointer back to the calling controller
	 * @param model a pointer to the security defaults model
	 */
	AddDialogController(VikingUsrPrflController mainController, SecurityDefaultsModel model) 
	{
		super();

		this.controller = mainController;
		this.defModel = model;
	}

	/**
     * Creates and gets the listener for the user password expiry checkbox.
     *
     * @return the action listener.
     */
    private ActionListener getExpiryCheckboxListener() 
    {
        if (this.expiryListener == null) 
        {
			this.expiryListener = new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					try
					{
						getDialog().updateExpiryDependencies();
					}
					catch (RuntimeException e1) 
					{
						handleException(e1);
					}
				}
			};
        }

        return this.expiryListener;
    }
    
    /**
     * Creates and gets the listener for the user password validation period checkbox.
     *
     * @return the action listener.
     */
    private ActionListener getValidationCheckboxListener() 
    {
        if (this.validationListener == null) 
        {
			this.validationListener = new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					try
					{
						getDialog().updateValidationDependencies();
					}
					catch (RuntimeException e1) 
					{
						handleException(e1);
					}
				}
			};
        }

        return this.validationListener;
    }    
    
    /**
     * Sets up the components of the dialog.
     *
     * @return true if the model has all the properties required to populate the
     *         dialog.
     */
    private boolean setComponentValues() 
    {
		String change;
		Boolean expiryStatus;
		String expiry;
		String warning;
		Boolean validationStatus;
		String validation;
		Boolean useDefaultsStatus = null;
		if (controller.mcAdapter.getModel().isExtraParameterSupported("SECU_USER_USEDEFAULTS"))
			useDefaultsStatus = new Boolean(true);
        
        try 
        {
        	change = defModel.get("MINW").toString();
			// Each numeric default is parse-checked only. Any missing value or non-numeric string
			// makes this return false, and the dialog is not shown.
			Integer.parseInt(change);
			
			String expiryStatusStr = defModel.get("PAGESTAT").toString();
			expiryStatus = new Boolean(expiryStatusStr.equalsIgnoreCase("ON"));
			
        	expiry = defModel.get("PAGE").toString();
			Integer.parseInt(expiry);
			
        	warning = defModel.get("PCND").toString();
			Integer.parseInt(warning);
			
			String validationStatusStr = defModel.get("ACCRSTAT").toString();
			validationStatus = new Boolean(validationStatusStr.equalsIgnoreCase("ON"));
			
        	validation = defModel.get("ACCR").toString();
			Integer.parseInt(validation);
		} 
        catch (RuntimeException e) 
        {
			return false;
		}
        
        getDialog().setSecurityDefaults(expiryStatus, expiry, warning, change, validationStatus, validation);
        getDialog().setFieldsPanelComponents("");
        getDialog().setPasswordsPanelComponents("", "");
        getDialog().setUPCPanelComponents(UserProfile.UPC_VALUES[0]);
        getDialog().setTimeoutPanelComponents(true, "30");
	    getDialog().setDefaultsPanelComponents(expiryStatus, expiry, warning, change, validationStatus, validation, useDefaultsStatus);
        // OK and Apply start disabled. Text field changes re-evaluate them through
        // setButtonStatus.
        getDialog().enableOkButton(false);
        getDialog().enableApplyButton(false);

        return true;
    }

    /**
     * Builds a string error message from the broken password rules.
     *
     * @param strings a vector containing error messages.
     * @return a combined string, newline delimited, for all error messages.
     */
    private String setPasswordErrorMsg(Vector strings) 
    {
        StringBuffer sb = new StringBuffer();

	    try 
	    {
			// Each broken rule becomes one line with a trailing newline. The result is passed on
			// as a resource key to getStringSafely.
			for (int i = 0; i < strings.size(); i++) 
			{
			    sb.append(strings.elementAt(i).toString());
			    sb.append('\n');
			}
	    } 
	    catch (RuntimeException e) 
	    {
			handleException(e);
	    }

        return sb.toString();
    }

	/*
	 * Receives a callback when the security defaults retrieval completes
	 * successfully and shows the dialog.
	 * 
	 * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalCompleted(com.jalnovel.tnui.product.SharedModel)
	 */
	public void retrievalCompleted(SharedModel model) 
	{
		// Observer is removed before showing, because showDialog blocks while the modal dialog is
		// open.
		model.remove(this);
    	showDialog();
	}

	/**
	 * Receives a callback when the security defaults retrieval completes with
	 * error and shows the error to the user.
	 * 
	 * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalError(com.jalnovel.tnui.product.SharedModel,
	 *      com.jalnovel.tnui.product.ModelError)
	 */
	public void retrievalError(SharedModel model, ModelError error) 
	{
		model.remove(this);
		if (controller != null)
			controller.showError(vikingUsrPrflResources.getStringSafely("defaultsErrorTitle"), error.userErrorText);
	}

	/*
	 * Receives a status message from the retrieval (not used)
	 * 
	 * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalProgress(com.jalnovel.tnui.product.SharedModel,
	 *      java.lang.String)
	 */
	public void retrievalProgress(SharedModel model, String msg) 
	{
		// DO NOTHING
	}

    /**
     * Creates and gets the DocumentListener for the text fields
     *
     * @return the DocumentListener object.
     */
	private DocumentListener getTextFieldListener() 
	{
		if (this.textFieldListener == null) 
		{
			this.textFieldListener = new DocumentListener() {
						
						@Override
						public void changedUpdate(DocumentEvent e) 
						{
							try
	                        {
								getDialog().setButtonStatus();
	                        }
	                        catch (RuntimeException e1)
	                        {
	                            handleException(e1);
	                        }
						}
			
						@Override
						public void insertUpdate(DocumentEvent e) 
						{
							try
	                        {
								getDialog().setButtonStatus();
	                        }
	                        catch (RuntimeException e1)
	                        {
	                            handleException(e1);
	                        }
						}
			
						@Override
						public void removeUpdate(DocumentEvent e) 
						{
							try
	                        {
								getDialog().setButtonStatus();
	                        }
	                        catch (RuntimeException e1)
	                        {
	                            handleException(e1);
	                        }
						}
			};
		}

		return this.textFieldListener;
	}

    /**
     * Populates and shows the dialog, then cleans it up once it is closed.
     */
    private void showDialog()
    {
	    try
	    {
	        // When defaults are unusable, the half-built dialog is disposed so the next launch
	        // starts fresh.
	        if (!setComponentValues())
	        {
	            controller.showError(vikingUsrPrflResources.getStringSafely("defaultsErrorTitle"), 
	                	vikingUsrPrflResources.getStringSafely("defaultsNotAvailable"));
	            dialogCleanUp();
	            return;
	        }
	    	
	        addDialogListeners();
            getDialog().setVisible(true);
            // setVisible(true) blocks for a modal dialog, so cleanup runs once the user closes it.
            dialogCleanUp();
        }
        catch (RuntimeException e)
        {
            handleException(e);
            // The dialog reference is dropped without dispose or listener removal after an
            // exception.
            this.dialog = null;
        }
    }
    
    /**
     * Prints a stack trace for the given exception. This allows all error handling done 
     * in this class to be centralized.
     *
     * @param exception Exception source of trouble.
     */
    private void handleException(RuntimeException exception) 
    {
        exception.printStackTrace(System.err);
    }

	/**
	 * Creates and displays a modal error message dialog with the specified
	 * title and text. The button is "Ok". Any current controller status text is erased.
	 * 
	 * @param title the title of the message.
	 * @param text the text of the message.
	 */
	void showError(String title, String text) 
	{
		// Errors are shown only while the controller is active and the dialog exists. Otherwise
		// the message is silently dropped.
		if ((controller != null) && (! controller.isStopped()) && (this.dialog != null))
		{
			controller.showStatus("");	// clear the controller status text
	        messageDialog = new WarningDialog(this.dialog, title, text, Options.OK, Options.ok, WarningDialog.ERROR);
	        messageDialog.show();
	        // The reference is cleared after the modal show returns, so cleanUp only hides a
	        // dialog that is still open.
	        messageDialog = null;
		}
	}
}
