/*
 * Builds and runs the edit dialog for one debug-port authentication row. It lazily creates a
 * DebugPortEditView for the controller's selected row, adapts it to the shelf type, and wires
 * every control to one shared validate() check. validate() compares each control's normalised
 * value with the row values held by DebugPortController, and enables OK only when something
 * differs and the certificate periods pass their check, or when broadcast is ticked. OK sends the
 * normalised values to DebugPortModel.editAuthentication, and Cancel disposes the view.
 * showAuthSettingsEditDialog starts with OK disabled, shows the dialog and tears it down once
 * setVisible returns, so each showing gets a fresh view and fresh listeners.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * This class is used to create View and to view data modeled by the specific
 * Model class.
 * 
 */

class DebugPortEditController implements DebugPortResourceAdapter {
    /**
     * Model that receives the edit and answers shelf-type questions; set in the constructor and
     * nulled by dispose().
     */
    private DebugPortModel authSettingsModel = null;
    /**
     * Supplies the frame, the selected row and the row's original values that every isXChanged
     * method compares against.
     */
    private DebugPortController authSettingsController = null;

    // sub-dialogs

    private DebugPortEditView authSettingsEditDialog = null;

    // and their listeners...
    private ActionListener authSettingsCancelButtonListener = null;
    /**
     * Listener fields start null, are created on first use by their getters, and are reset to null
     * by removeListeners so a rebuilt dialog gets new instances.
     */
    private ActionListener authSettingsOkButtonListener = null;
    private ActionListener authSettingsHelpButtonListener = null;
    private ActionListener authSettingStatusComboBoxListener = null;
    private ActionListener hostOnlySettingsStatusComboBoxListener = null;
    private ActionListener grpcUpcComboBoxListener = null;
    private ActionListener authSettingBroadCastCheckBoxListener = null;
    private ActionListener serverCertExpWarningPeriodTextFiledListener = null;
    private ActionListener validationCertExpWarningPeriodTextFiledListener = null;
    private ActionListener zeroizationModeComboBoxListener = null;
    private ActionListener autoTerminateModeComboBoxListener = null;
    private ActionListener challengeResponseComboBoxListener = null;
    /**
     * The one key listener that reruns validate() after each key release in the dialog's text
     * fields.
     */
    private KeyListener textFieldListener = null;
    /**
     * Session cast to Viking; only edit() reads it, for bay-ID handling of the shelf text.
     */
    private Viking vkg;

    /**
     * Constructor
     * 
     * @param mainController
     *            the controller needs to know it main controller
     */
    DebugPortEditController(final DebugPortController mainController) {
    	// The session must be a Viking, otherwise this cast throws ClassCastException at
    	// construction time.
    	vkg =(Viking) mainController.getSession();
        authSettingsModel = mainController.getDebugPortModel();
        authSettingsController = mainController;
    }
    // --------------------------------------------------------------------
    // creation and access of main authentication settings edit dialog
    // --------------------------------------------------------------------

    /**
     * Getter for authentication settings edit dialog.
     * 
     * @return the dialog
     */
    DebugPortEditView getAuthSettingsEditDialog() {
        // Lazy build: the first call creates and configures the view, and later calls return the
        // cached one until dialogCleanUp nulls it.
        if (authSettingsEditDialog == null) {

            // A missing or non-Boolean product property counts as false, so broadcast stays hidden
            // unless "TIDc" is exactly Boolean.TRUE.
            final Object isTIDC = ((Viking) authSettingsModel.mySession).getProductProperty("TIDc");
            final boolean isTIDCEnabled = isTIDC instanceof Boolean && ((Boolean) isTIDC).booleanValue();

            final Object memberLogin = ((Viking) authSettingsModel.mySession).getProductProperty("isMemberLogin");
            final boolean isMemberLogin = memberLogin instanceof Boolean && ((Boolean) memberLogin).booleanValue();

            // The view is bound to the row that is selected at this moment, and it keeps that row
            // for its whole life.
            authSettingsEditDialog = new DebugPortEditView(
                    Context.getFrame(authSettingsController), authSettingsController.getSelectedRow());

            // This must run after the field is assigned, because registerListeners calls
            // getAuthSettingsEditDialog() and must get this instance back rather than re-enter the
            // build.
            registerListeners();

            
            // The shelf adjustments read the field directly, so they must follow creation. A
            // T-series shelf only greys out zeroization, while CPL and SPAP shelves hide controls.
            tSeriesShelf();
            cplShelf();
            spapShelf();
            // Even when the checkbox is hidden, validate() and edit() still read its selected
            // state.
            authSettingsEditDialog.getBroadCastCheckBox().setVisible(isTIDCEnabled);

        }

        return authSettingsEditDialog;

    }
    
    public void tSeriesShelf(){        
        // On a T-series shelf the zeroization combo stays visible but disabled, and edit() still
        // sends its current value.
        if(((Viking) authSettingsModel.mySession).isTSeriesShelf()){     
            authSettingsEditDialog.getZeroizationModeComboBox().setEnabled(false);
            authSettingsEditDialog.getZeroizationModeLabel().setEnabled(false);                    
    	}        
    }

    public void cplShelf(){
        // On a CPL shelf the zeroization combo and label are hidden instead of disabled.
        if(((Viking) authSettingsModel.mySession).isCPLShelf()){  
            authSettingsEditDialog.getZeroizationModeComboBox().setVisible(false);
            authSettingsEditDialog.getZeroizationModeLabel().setVisible(false);                    
    	}        
    }
    
    public void spapShelf(){
        // The model decides SPAP from the selected row's shelf. Such shelves hide both the
        // zeroization and the auto-terminate controls.
        if(authSettingsModel.isSPAPShelf(authSettingsController.getSelectedRow().getShelf())){  
            authSettingsEditDialog.getZeroizationModeComboBox().setVisible(false);
            authSettingsEditDialog.getZeroizationModeLabel().setVisible(false);
            authSettingsEditDialog.getAutoTerminateLabel().setVisible(false);
            authSettingsEditDialog.getAutoTerminateComboBox().setVisible(false);
        }        
    }
    

    // --------------------------------------------------------------------
    // dispose
    // --------------------------------------------------------------------

    /**
     * Free any system resources or listeners created by this object.
     */

    void dispose() {

        // The dialog is cleaned while the model and controller are still set. Afterwards
        // getAuthSettingsEditDialog would dereference the nulled fields, so this object must not
        // show a dialog again.
        dialogCleanUp();

        if (authSettingsModel != null) {
            authSettingsModel = null;
        }

        authSettingsController = null;
    }

    // --------------------------------------------------------------------
    // all the action listeners
    // --------------------------------------------------------------------

    /**
     * Cleans up the sub-dialogs created and cached for use with the main table.
     */
    private void dialogCleanUp() {

        // Because the field is non-null here, the getAuthSettingsEditDialog() calls inside
        // removeListeners return this dialog instead of building a new one.
        if (authSettingsEditDialog != null) {
            removeListeners();
            authSettingsEditDialog.dispose();
            // Nulling the cache makes the next getAuthSettingsEditDialog() build a fresh view for
            // the then-selected row.
            authSettingsEditDialog = null;
        }
    }

    /**
     * Getter for the Cancel Button for Authentication Status dialog.
     * 
     * @return the listener
     */
    private ActionListener getAuthSettingsCancelButtonListener() {
        if (authSettingsCancelButtonListener == null) {
            authSettingsCancelButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    // Cancel disposes the view without sending anything to the model.
                    getAuthSettingsEditDialog().dispose();
                }
            };
        }
        return authSettingsCancelButtonListener;
    }

    /**
     * Getter for the Help Button for Authentication Status dialog.
     * 
     * @return the listener
     */
    private ActionListener getAuthSettingsHelpButtonListener() {
        if (authSettingsHelpButtonListener == null) {
            authSettingsHelpButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    // Help is routed to helpAction(), which opens the topic with the dialog as its
                    // anchor.
                    helpAction();
                }
            };
        }
        return authSettingsHelpButtonListener;
    }

    /**
     * Getter for the OK Button for Authentication Status dialog.
     * 
     * @return the listener
     */
    private ActionListener getAuthSettingsOKButtonListener() {
        if (authSettingsOkButtonListener == null) {
            authSettingsOkButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    // OK goes through edit(), which reads every control and forwards the values to
                    // the model.
                    edit();
                }
            };
        }
        return authSettingsOkButtonListener;
    }

    /**
     * Getter for the Authentication Status ComboBox listener for Debug Port data updation.
     * 
     * @return the listener
     */
    private ActionListener getAuthSettingStatusComboBoxListener() {
        if (authSettingStatusComboBoxListener == null) {
            authSettingStatusComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    // Every combo and checkbox listener reruns the whole-form validate(), so OK
                    // reflects all fields and not just the one that changed.
                    validate();
                }
            };
        }
        return authSettingStatusComboBoxListener;
    }
    
    /**
     * Getter for the ZeroizationMode ComboBox listener for Debug Port data updation.
     * 
     * @return the listener
     */
    private ActionListener getZeroizationModeComboBoxListener() {
        if (zeroizationModeComboBoxListener == null) {
            zeroizationModeComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    validate();
                }
            };
        }
        return zeroizationModeComboBoxListener;
    }
    
    /**
     * Getter for the AutoTerminationMode ComboBox listener for Debug Port data updation.
     * 
     * @return the listener
     */
    private ActionListener getautoTerminateModeComboBoxListener() {
        if (autoTerminateModeComboBoxListener == null) {
            autoTerminateModeComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    validate();
                }
            };
        }
        return autoTerminateModeComboBoxListener;
    }
    
    /**
     * Getter for the EditChallengeResponse ComboBox listener for Debug Port data updation.
     * 
     * @return the listener
     */
    private ActionListener getchallengeResponseComboBoxListener() {
        if (challengeResponseComboBoxListener == null) {
        	challengeResponseComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    validate();
                }
            };
        }
        return challengeResponseComboBoxListener;
    }
    

    private ActionListener getHostOnlyStatusComboBoxListener() {
        if (hostOnlySettingsStatusComboBoxListener == null) {
            hostOnlySettingsStatusComboBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    validate();
                }
            };
        }
        return hostOnlySettingsStatusComboBoxListener;
    }

    
    /**
     * Getter for the GRPCUPC ComboBox listener for Debug Port data updation.
     * 
     * @return the listener
     */
    private ActionListener getGrpcUpcComboBoxListener() {
        if (grpcUpcComboBoxListener == null) {
            grpcUpcComboBoxListener = new ActionListener() {
                 @Override
                public void actionPerformed(final ActionEvent event) {
                    validate();
                }
            };
        }
        return grpcUpcComboBoxListener;
    }
    
    /**
     * Getter for the Broadcast button listener for Debug Port data updation.
     * 
     * @return the listener
     */
    private ActionListener getauthSettingBroadCastCheckBoxListener() {
        if (authSettingBroadCastCheckBoxListener == null) {
        	authSettingBroadCastCheckBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    validate();
                }
            };
        }
        return authSettingBroadCastCheckBoxListener;
    }
    
    

    /**
     * Determines whether Ok button should be enabled or not. Enables the button
     * only if at least one of the parameters is changed.
     */
    private void validate() {

       
    	// When broadcast is ticked, OK is enabled and both certificate-period fields are greyed
    	// out. Unticking it re-enables them.
    	if(authSettingsEditDialog.getBroadCastCheckBox().isSelected()){
    		enableOKButton(true);
    		getAuthSettingsEditDialog().getServerCertExpWarningPeriodTextFiled().setEnabled(false);
    		getAuthSettingsEditDialog().getValidationCertExpWarningPeriodTextFiled().setEnabled(false);
        } else {
        	getAuthSettingsEditDialog().getServerCertExpWarningPeriodTextFiled().setEnabled(true);
        	getAuthSettingsEditDialog().getValidationCertExpWarningPeriodTextFiled().setEnabled(true);
        }
		
        // Checks run in this order and stop at the first hit. Any combo change enables OK without
        // reaching the certificate-period check.
        if (isAuthStatusChanged()) {
            enableOKButton(true);
        } else if (isZeroizationModeChanged()) {
        	enableOKButton(true);
        } else if (isAutoTerminationModeChanged()) {
        	enableOKButton(true);
        } else if (isChallengeResponseChanged()) {
        	enableOKButton(true);
        } else if (isHostOnlyStatusChanged()) {
            enableOKButton(true);
        } else if (isGrpcUpcChanged()) {
            enableOKButton(true);
        } else if(!authSettingsEditDialog.getBroadCastCheckBox().isSelected() && (isServerCertificatePeriodChanged() || isValidationCertificatePeriodChanged())) {
        	// Example: server period edited from 30 to 10 gives parseInt 10 < 14, so OK stays
        	// disabled. Edited to 20 with a non-empty validation period, it is enabled.
        	enableOKButton(isAnyFieldEmpty());
        } else {
        	// With nothing changed, OK simply follows the broadcast box, so it is enabled only
        	// when broadcast is ticked.
        	enableOKButton(authSettingsEditDialog.getBroadCastCheckBox().isSelected());
        }
        
       
    }
    
    /**
     * Returns true only when both period strings are non-empty and the server period parses to at
     * least 14. The validation period is not range-checked, and non-integer server text makes
     * Integer.parseInt throw NumberFormatException.
     */
    private boolean isAnyFieldEmpty() {
    	String serverCertificatePeriod = getSelectedServerCertificatePeriod();
    	String validationCertificatePeriod = getSelectedValidationCertificatePeriod();
		
    	if (serverCertificatePeriod == null || validationCertificatePeriod == null || serverCertificatePeriod.isEmpty()
				|| validationCertificatePeriod.isEmpty()
				|| Integer.parseInt(serverCertificatePeriod) < 14){
    		return false;
    		
    	}
    	return true;
	}

    // --------------------------------------------------------------------
    // Edit Authentication settings parameter operation
    // ------------------------------------------------------------------

    /**
     * Sends the values entered in the dialog to the model.
     */
    private void edit() {

        String textField = null;
        JComboBox comboBox = null;
        JComboBox zeroizationModecomboBox = null;
        JComboBox autoTerminationModecomboBox = null;
        JComboBox challengeResponsecomboBox = null;
        JCheckBox checkBox = null;
        JComboBox hostOnlyComboBox = null;
        String grpcUPC = null;
        String serverCertificatePeriod = null;
        String validationCertificatePeriod = null;

        if (authSettingsEditDialog != null) {

        	// Every required control must exist, otherwise edit() does nothing at all. The
        	// broadcast checkbox is captured inside the condition.
        	if (authSettingsEditDialog.getShelfTextField() != null &&
        			authSettingsEditDialog.getAuthStatusComboBox() != null
        			&& authSettingsEditDialog.getZeroizationModeComboBox() != null 
        			&& authSettingsEditDialog.getAutoTerminateComboBox() != null 
        			&& authSettingsEditDialog.getEditChallengeResponseComboBox() != null &&
        			authSettingsEditDialog.getHostOnlyStatusComboBox() != null 
        			&& (checkBox = authSettingsEditDialog.getBroadCastCheckBox()) != null) {

        		// When bay IDs are supported, the shelf text goes through vkg.suppressBayId before
        		// it is sent. Otherwise the raw field text is used.
        		if (vkg != null && vkg.isBayIDSupported()) {
        			textField = vkg.suppressBayId(authSettingsEditDialog.getShelfTextField().getText());
        		} else {
        			textField = authSettingsEditDialog.getShelfTextField()
        					.getText();
        		}

        		comboBox = authSettingsEditDialog.getAuthStatusComboBox();
        		zeroizationModecomboBox = authSettingsEditDialog.getZeroizationModeComboBox();
        		autoTerminationModecomboBox = authSettingsEditDialog.getAutoTerminateComboBox();
        		challengeResponsecomboBox = authSettingsEditDialog.getEditChallengeResponseComboBox();
        		hostOnlyComboBox = authSettingsEditDialog.getHostOnlyStatusComboBox();
        		checkBox = authSettingsEditDialog.getBroadCastCheckBox();

				// toString() is called on each selection, so every combo must have a selected
				// item, or a NullPointerException follows.
				String authStatus = comboBox.getSelectedItem()
						.toString();
				String zeroizationMode = zeroizationModecomboBox.getSelectedItem()
						.toString();
				String autoTerminateMode = autoTerminationModecomboBox.getSelectedItem()
						.toString();
				String challengeResponseMode = challengeResponsecomboBox.getSelectedItem()
						.toString();
				String hostOnlyStatus = hostOnlyComboBox
						.getSelectedItem().toString();
				String authState = "";
        		String hostOnlyState = "";
        		String zeroizeMode="";
        		String autoTermMode="";
        		String challengeRespMode="";
        		// ENABLE maps to ENABLED and anything else to DISABLED. This is the same mapping
        		// the getSelected* helpers use, so the values sent match what validate() compared.
        		if (ENABLE.equals(authStatus)) {
        			authState = ENABLED;
        		} else {
        			authState = DISABLED;
        		}
        		if (ENABLE.equals(zeroizationMode)) {
        			zeroizeMode = ENABLED;
        		} else {
        			zeroizeMode = DISABLED;
        		}
        		if(ENABLE.equals(autoTerminateMode)){
        			autoTermMode =ENABLED;
        		}else{
        			autoTermMode=DISABLED;
        		}
        		if(ENABLE.equals(challengeResponseMode)){
        			challengeRespMode=ENABLED;
        		}else{
        			challengeRespMode=DISABLED;
        		}
        		// The host-only combo maps ON to Yes and any other value to No.
        		if (ON.equals(hostOnlyStatus)) {
        			hostOnlyState = Yes;
				} else {
        			hostOnlyState = No;
				}

        		// The gRPC UPC value is sent as its displayed text, with no mapping.
        		grpcUPC = authSettingsEditDialog.getGrpcUpcComboBox()
        				.getSelectedItem().toString();

        		// String concatenation turns each period value into text, for example 30 becomes
        		// "30", the same form getSelected*CertificatePeriod produces.
        		serverCertificatePeriod = authSettingsEditDialog.getServerCertExpWarningPeriodTextFiled().getValue()+"";
        		validationCertificatePeriod = authSettingsEditDialog.getValidationCertExpWarningPeriodTextFiled().getValue()+"";
        		
        		
        		// The broadcast state goes as a boolean, and this controller is passed as the last
        		// argument.
        		authSettingsModel.editAuthentication(textField,
        				authState, hostOnlyState, grpcUPC,serverCertificatePeriod,validationCertificatePeriod,zeroizeMode,autoTermMode,challengeRespMode, checkBox.isSelected(), this);
        	}
        }
    }

    /**
     * Enables or disables the OK button of the edit dialog.
     * 
     * @param enable to enable or disable the button
     */
    private void enableOKButton(final boolean enable) {

         // Goes through the lazy getter, so calling it before the dialog exists builds the dialog.
         getAuthSettingsEditDialog().getOKButton().setEnabled(enable);
    }
    

    /**
     * A value counts as changed when its normalised selection is not equal to the controller's
     * stored value. The stored value must therefore use the same ENABLED/DISABLED strings.
     */
    public boolean isAuthStatusChanged() {
        boolean status = getSelectedAuthStatus().equals(authSettingsController.getAuthenticationStatus());

        return !status;
    }
    
    
    public boolean isZeroizationModeChanged() {
        boolean status = getSelectedZeroizationMode().equals(authSettingsController.getSelectedRowZeroizationMode());

        return !status;
    }

    public boolean isAutoTerminationModeChanged() {
        boolean status = getSelectedAutoTerminationMode().equals(authSettingsController.getSelectedRowAutoTerminationMode());

        return !status;
    }

    public boolean isChallengeResponseChanged() {
        boolean status = getSelectedChallengeResponseMode().equals(authSettingsController.getSelectedRowChallengeResponse());

        return !status;
    }
       
    /**
     * Compared in the Yes/No form, not the ON text shown in the combo.
     */
    public boolean isHostOnlyStatusChanged() {          
        boolean status = getSelectedHostOnlyStatus().equals(authSettingsController.getHostOnlyStatus());

        return !status;
    }

    
    /**
     * The raw selected item is compared with the controller's value, with no normalisation.
     */
    public boolean isGrpcUpcChanged() {
        boolean status = getGrpcUpcValue().equals(authSettingsController.getGrpcUpc());

        return !status;
    }
 
	/**
	 * The period is compared as text against the controller's stored string.
	 */
	public boolean isServerCertificatePeriodChanged() {
		boolean status = getSelectedServerCertificatePeriod().equals(authSettingsController.getServerCertificatePeriod());

        return !status;
	}

	public boolean isValidationCertificatePeriodChanged() {
		boolean status = getSelectedValidationCertificatePeriod().equals(authSettingsController.getValidationCertificatePeriod());

        return !status;
	}
    
    

    private String getSelectedAuthStatus() {
        // The cast requires String items. No selection yields null, which the mapping below turns
        // into DISABLED.
        String authStatus = (String) getAuthSettingsEditDialog().getAuthStatusComboBox()
                .getSelectedItem();

        String enableStr = "";
        if (ENABLE.equals(authStatus)) {
            enableStr = ENABLED;
        } else {
            enableStr = DISABLED;
        }
        return enableStr;
    }
    
    private String getSelectedZeroizationMode() {
        String zeroizationMode = (String) getAuthSettingsEditDialog().getZeroizationModeComboBox()
                .getSelectedItem();

        String enableStr = "";
        if (ENABLE.equals(zeroizationMode)) {
            enableStr = ENABLED;
        } else {
            enableStr = DISABLED;
        }
        return enableStr;
    }
    
    private String getSelectedAutoTerminationMode() {
        String autoTerminationMode = (String) getAuthSettingsEditDialog().getAutoTerminateComboBox()
                .getSelectedItem();

        String enableStr = "";
        if (ENABLE.equals(autoTerminationMode)) {
            enableStr = ENABLED;
        } else {
            enableStr = DISABLED;
        }
        return enableStr;
    }
    
    private String getSelectedChallengeResponseMode() {
        String challengeResponse = (String) getAuthSettingsEditDialog().getEditChallengeResponseComboBox()
                .getSelectedItem();

        String enableStr = "";
        if (ENABLE.equals(challengeResponse)) {
            enableStr = ENABLED;
        } else {
            enableStr = DISABLED;
        }
        return enableStr;
    }
    

    private String getSelectedHostOnlyStatus() {
        // Any value other than ON, including no selection, maps to No.
        String hostOnlyStatus = (String) getAuthSettingsEditDialog().getHostOnlyStatusComboBox()
                .getSelectedItem();

        String enableStr = "";
        if (ON.equals(hostOnlyStatus)) {
            enableStr = Yes;
        } else {
            enableStr = No;
        }
        return enableStr;
    }
    

   
    private String getGrpcUpcValue() {
        // Returns null when nothing is selected.
        String grpcUpcValue = (String) getAuthSettingsEditDialog().getGrpcUpcComboBox()
                .getSelectedItem();
        return grpcUpcValue;
    }
    
	private String getSelectedServerCertificatePeriod() {
		// Concatenating with "" turns whatever getValue returns into its string form.
		String serverCertificatePeriod = getAuthSettingsEditDialog().getServerCertExpWarningPeriodTextFiled().getValue()+"";
        return serverCertificatePeriod;
	}

	private String getSelectedValidationCertificatePeriod() {
		String validationCertificatePeriod = getAuthSettingsEditDialog().getValidationCertExpWarningPeriodTextFiled().getValue()+"";
        return validationCertificatePeriod;
	}
	

    /**
     * Register all the listeners.
     */
    private void registerListeners() {
        // Each getter creates its listener on first use. removeListeners later detaches these same
        // cached instances.
        getAuthSettingsEditDialog()
                .addCancelButtonListener(getAuthSettingsCancelButtonListener());
        getAuthSettingsEditDialog().addOKButtonListener(
                getAuthSettingsOKButtonListener());
        getAuthSettingsEditDialog().addHelpButtonListener(
                getAuthSettingsHelpButtonListener());
        getAuthSettingsEditDialog().addAuthStatusComboBoxListener(
                getAuthSettingStatusComboBoxListener());
        getAuthSettingsEditDialog().addHostOnlyStatusComboBoxListener(
                getHostOnlyStatusComboBoxListener());
        getAuthSettingsEditDialog().addGrpcUpcComboBoxListener(
                getGrpcUpcComboBoxListener());
        getAuthSettingsEditDialog().addBroadCastCheckBoxListener(
        		getauthSettingBroadCastCheckBoxListener());
        getAuthSettingsEditDialog().addTextFieldListener(
        		getFieldListener());
        getAuthSettingsEditDialog().addZeroizatioModeComboBoxListener(getZeroizationModeComboBoxListener());
        getAuthSettingsEditDialog().addAutoTerminateModeComboBoxListener(getautoTerminateModeComboBoxListener());
        getAuthSettingsEditDialog().addChallengeResponseComboBoxListener(getchallengeResponseComboBoxListener());
    }

    /**
     * Remove all the listeners.
     */
    private void removeListeners() {

        // Each block detaches the cached instance, which the getter returns because the field is
        // non-null, then nulls the field so the next registration creates a new listener.
        if (authSettingsCancelButtonListener != null) {
            getAuthSettingsEditDialog().removeCancelButtonListener(
                    getAuthSettingsCancelButtonListener());
            authSettingsCancelButtonListener = null;
        }

        if (authSettingsOkButtonListener != null) {
            getAuthSettingsEditDialog().removeOKButtonListener(
                    getAuthSettingsOKButtonListener());
            authSettingsOkButtonListener = null;
        }

        if (authSettingsHelpButtonListener != null) {
            getAuthSettingsEditDialog().removeHelpButtonListener(
                    getAuthSettingsHelpButtonListener());
            authSettingsHelpButtonListener = null;
        }

        if (authSettingStatusComboBoxListener != null) {
            getAuthSettingsEditDialog().removeAuthStatusComboBoxListener(
                    getAuthSettingStatusComboBoxListener());
            authSettingStatusComboBoxListener = null;
        }

        if (hostOnlySettingsStatusComboBoxListener != null) {
            getAuthSettingsEditDialog().removeHostOnlyStatusComboBoxListener(
                    getHostOnlyStatusComboBoxListener());
            hostOnlySettingsStatusComboBoxListener = null;
        }

        if (grpcUpcComboBoxListener != null) {
            getAuthSettingsEditDialog().removeGrpcUpcComboBoxListener(
                    getGrpcUpcComboBoxListener());
            grpcUpcComboBoxListener = null;
        }
        
        if (textFieldListener != null) {
            getAuthSettingsEditDialog().removeFieldListener(
                    getFieldListener());
            textFieldListener = null;
        }
        
        if (zeroizationModeComboBoxListener != null) {
            getAuthSettingsEditDialog().removeAuthStatusComboBoxListener(
                    getZeroizationModeComboBoxListener());
            zeroizationModeComboBoxListener = null;
        }
        if (autoTerminateModeComboBoxListener != null) {
            getAuthSettingsEditDialog().removeAutoTerminateComboBoxListener(
                    getautoTerminateModeComboBoxListener());
            autoTerminateModeComboBoxListener = null;
        }
        if (challengeResponseComboBoxListener != null) {
            getAuthSettingsEditDialog().removechallengeResponseComboBoxListener(
                    getchallengeResponseComboBoxListener());
            challengeResponseComboBoxListener = null;
        }
       
        
      

    }

    /**
     * Prepares the dialog before it is shown: the OK button starts disabled.
     */
    private void setUpDialog() {
        // OK starts disabled, and only validate() can enable it once a control fires.
        enableOKButton(false);
    }

    /** Show the edit dialog, centred on the main frame. */
    void showAuthSettingsEditDialog() {
        // If no dialog exists, this builds it for the currently selected row.
        setUpDialog();

        // The dialog is centred on the frame that owns the controller.
        WidgetUtilities.center(Context.getFrame(authSettingsController),
                getAuthSettingsEditDialog());
        getAuthSettingsEditDialog().setVisible(true);

        // Runs as soon as setVisible returns: listeners are removed and the view is disposed, so
        // the next show builds everything anew.
        dialogCleanUp();
    }

    // --------------------------------------------------------------------
    // Help action for Authentication status dialog
    // --------------------------------------------------------------------

    /**
     * Requests help for authentication status table or dialog.
     */

    private void helpAction() {

        // Opens the fixed help topic key with the edit dialog as the owner.
        HelpSystem.showHelpFor("sm.ome.r6.editdebugauthentication.dialog",
                getAuthSettingsEditDialog());

    }

    /**
     * busy flag.
     * @param flag to set busy
     */
    void setBusy(final boolean flag) {
        
        // Busy requests are ignored when no dialog exists, for example before it is built or after
        // cleanup.
        if (authSettingsEditDialog != null) {
            authSettingsEditDialog.setBusy(flag);
        }

    }

	private KeyListener getFieldListener() {
        if (textFieldListener == null) {
        	// Only keyReleased reruns validate(), by which point the typed character is already in
        	// the field. Pressed and typed events do nothing.
        	textFieldListener = new KeyListener() {
                @Override
                public void keyReleased(final KeyEvent e) {
                    validate();
                }
				@Override
				public void keyPressed(KeyEvent e) {
				}
				@Override
				public void keyTyped(KeyEvent e) {
				}
            };
        }

        return textFieldListener;
	}

    

}
