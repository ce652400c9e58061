/*
 * Drives a modal dialog that edits the CLI, gRPC and TL1 authentication modes held in the shared
 * authentication mode model. showEditView builds the view with the model's current modes, wires
 * the dialog buttons and combo boxes, and opens the dialog with OK and Apply disabled. Any combo
 * change re-enables OK and Apply while at least one selection differs from the model. OK or Apply
 * registers this object as an observer and sends only the changed modes as model codes. The model
 * then calls operationCompleted, which refreshes the parent view's text fields and closes the
 * dialog after OK or keeps it open after Apply, or operationError, which clears the busy state and
 * shows the error.
 */
package com.jalnovel.optical.viking.authenticationmode;

import com.jalnovel.optical.viking.authenticationmode.model.AuthModeModel;
import com.jalnovel.optical.viking.authenticationmode.view.AuthModeEditView;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Implements OperationObserver so the model can report the result of editAthentication back
 * through operationCompleted or operationError.
 */
public class AuthModeEditController implements AMResourceI, OperationObserver 
{
	
	/**
	 * Owning controller, which supplies the model, the parent view, status messages and the
	 * session used for help.
	 */
	private AuthenticationModeController controller = null;
	/**
	 * Non-null only while the dialog exists; the button listener and operationCompleted test it
	 * for null to tell whether the dialog is still open.
	 */
	private GenericEditDialog provDialog = null;
	private DialogListener dialogButtonListener = null;
	
	/**
	 * Combo listeners are created lazily and cached, so removeListeners can detach the very
	 * instances that were attached.
	 */
	private ActionListener cliComboActionListener = null;
	private ActionListener tl1ComboActionListener = null;
	private ActionListener grpcComboActionListener = null;
	
	AuthModeEditView editView = null;
	
	//help id string
	private String helpID = "tnui.express.r121.authenticationModeEditInterfaces.window";
	//The authorization mode definition model
	private AuthModeModel authModeModel = null;
	/**
	 * Display labels for each combo box; getSelected* turns the chosen label into a model code,
	 * and any label other than the first becomes "DEFAULT".
	 */
	String[] dataCLI = {"TACACS+", "Default"};
	String[] dataGRPC = {"Certificate", "Default"};
	String[] dataTL1 = {"TACACS+", "Default"};
	
	//to indicate if the OK button is pressed
	private boolean okButtonPressed = false;
	/**
	 * Caches the controller's model at construction, so later edits and comparisons all go to that
	 * one model instance.
	 */
	public AuthModeEditController(AuthenticationModeController controller)
	{
		this.controller= controller;
		authModeModel = controller.getAuthModeModel();
	}
	
	
	/** Show the dialog view */
	public void showEditView()
	{
		try
		{
			controller.showStatus(AMResourceBundle.getStringSafely("AM.Edit"));
			
			dialogButtonListener = new DialogListener();
			
			String dialogTitle = "Edit Authentication Mode Interfaces";
			
			//create the edit view
			editView = new AuthModeEditView();
			
			// Each combo box is filled with its labels and preselected from the model's current
			// code for that interface.
			editView.loadCLIData(dataCLI, controller.getAuthModeModel().getCliAuthMode()); 
			editView.loadGRPCData(dataGRPC, controller.getAuthModeModel().getGrpcAuthMode());
			editView.loadTL1Data(dataTL1, controller.getAuthModeModel().getTL1AuthMode());


			//create the dialog
			provDialog = new GenericEditDialog(Context.getFrame(controller), dialogTitle.toString(), true,  editView);

			// Help ids are applied to the whole dialog before pack and before the listeners are
			// attached.
			setHelpId();

			provDialog.pack();
			
			//add listeners
			registerListeners();


			//disable the OK button initially
			enableOKButton(false);


			//finally show the generic dialog
			provDialog.setVisible(true);

		}
		catch (RuntimeException exception)
		{
			// Runtime failures while building the dialog are only printed, so the dialog may not
			// appear.
			handleException(exception);
		}
	}

	/** Set the help for each component in the dialog */
	private void setHelpId()
	{
		//set the help id
		HelpSystem.setHelpIDForAll(provDialog, helpID);
	}

	/** Handle the pressing on OK button */
	private void handelOKButton()
	{	
		//Handle the pressing on OK button
		if((isCLIAuthModeChanged() == false) && (isGRPCAuthModeChanged() == false)&&(isTL1AuthModeChanged() == false))
		{
			//NOthing to change, just go back
			provDialog.setVisible(false);
		}
		else
		{
			//make the OK button and cacel button busy
			provDialog.setBusy(true);
			// Registering as observer before sending the request lets the model's completion or
			// error callback reach this controller. For example, if only CLI moved from Default to
			// TACACS+, the call is editAthentication(null, "TACACS", null, null), and null means
			// leave that interface unchanged.
			try
			{
				authModeModel.add(this);
				
				//just save the associate model, and wait for response
				authModeModel.editAthentication(null, isCLIAuthModeChanged() ? getSelectedCLIAuthMode():null, isGRPCAuthModeChanged() ? getSelectedGRPCAuthMode():null, isTL1AuthModeChanged() ? getSelectedTL1AuthMode():null);
				
			}
			catch (RuntimeException e)
			{
				// Clearing busy gives the user back the buttons after the request could not be
				// sent.
				e.printStackTrace(System.err);
				
				//remove busy status
				provDialog.setBusy(false);
			}
		}
	}
	/** Handle the pressing on Apply button */
	private void handelApplyButton() {
		// Check if Apply button pressed
		if ((isCLIAuthModeChanged() == false)
				&& (isGRPCAuthModeChanged() == false)
				&& (isTL1AuthModeChanged() == false)) {
			// nothing changed, just go back
			provDialog.setVisible(false);
		} else {
			// make the OK button and cacel button busy
			provDialog.setBusy(true);
			try {
				// Same request as OK, but the caller has set okButtonPressed to false, so
				// operationCompleted keeps the dialog open instead of disposing it.
				authModeModel.add(this);
				authModeModel.editAthentication(
						null,
						isCLIAuthModeChanged() ? getSelectedCLIAuthMode()
								: null,
						isGRPCAuthModeChanged() ? getSelectedGRPCAuthMode()
								: null,
						isTL1AuthModeChanged() ? getSelectedTL1AuthMode()
								: null);

			} catch (RuntimeException e) {
				e.printStackTrace(System.err);

				// remove busy status
				provDialog.setBusy(false);
			}
		}

	}

	/** Dispose the dialog */
	private void disposeDialog()
	{
		// Turns off the controller's activity indicator before the dialog is torn down.
		Context.showActivity(controller , false);
		//remove listeners
		removeListeners();

		//dispose the dialog
		if(provDialog != null )
		{
			provDialog.dispose();
		}
		// Nulling the field makes later button events and model callbacks treat the dialog as
		// closed.
		provDialog = null;
	}

	/** Handle exception */
	private void handleException(RuntimeException exception)
	{
		exception.printStackTrace(System.err);

	}

	/**
	 * Returns the cached listener, creating it on first use.
	 */
	private ActionListener getCLIAuthModeListener()
	{
		if(cliComboActionListener == null)
		{
			cliComboActionListener = new ActionListener()
			{
				

				// Enables OK and Apply if any interface's selection differs from the model and
				// disables them otherwise; the else-if branch is the exact complement of the first
				// test.
				public void actionPerformed(ActionEvent event) {
			
					if(isCLIAuthModeChanged() || isGRPCAuthModeChanged() || isTL1AuthModeChanged())
					{
						enableOKButton(true);
					}
					else if ((isCLIAuthModeChanged() == false) && (isGRPCAuthModeChanged() == false) && (isTL1AuthModeChanged() == false))
					{
						enableOKButton(false);
					}
				}
			};
		}
		return cliComboActionListener;
	}
	
	/**
	 * Same enable rule as the CLI listener, attached to the TL1 combo box.
	 */
	private ActionListener getTL1AuthModeListener()
	{
		if(tl1ComboActionListener == null)
		{
			tl1ComboActionListener = new ActionListener()
			{
				
				public void actionPerformed(ActionEvent event) {
					
					if(isCLIAuthModeChanged() || isGRPCAuthModeChanged() || isTL1AuthModeChanged())
					{
						enableOKButton(true);
					}
					else if ((isCLIAuthModeChanged() == false) && (isGRPCAuthModeChanged() == false) && (isTL1AuthModeChanged() == false))
					{
						enableOKButton(false);
					}
					
				}
			};
		}
		return tl1ComboActionListener;
	}
	
	
	// dialog button indices: 1 = OK, 2 = Cancel, 3 = Apply, 4 = Help
	private void enableOKButton(boolean enable)
	{
		 ((JButton)provDialog.getObject(1)).setEnabled(enable);
		 ((JButton)provDialog.getObject(3)).setEnabled(enable);
	}
	
	/**
	 * Same enable rule as the CLI listener, attached to the gRPC combo box.
	 */
	private ActionListener getGRPCAuthModeListener()
	{
		if(grpcComboActionListener == null)
		{
			grpcComboActionListener = new ActionListener()
			{

				public void actionPerformed(ActionEvent event) {
				if(isGRPCAuthModeChanged() || isCLIAuthModeChanged() || isTL1AuthModeChanged())
				{
					enableOKButton(true);
				}
				else if ((isCLIAuthModeChanged() == false) &&(isGRPCAuthModeChanged() == false) && (isTL1AuthModeChanged() == false))
				{
					enableOKButton(false);
				}
			}		
		      
		};
			
	}
		return grpcComboActionListener;
	}

	/** Register the dialog button and combo box listeners */
	private void registerListeners()
	{
		((JButton)provDialog.getObject(4)).addActionListener(dialogButtonListener);
		((JButton)provDialog.getObject(1)).addActionListener(dialogButtonListener);
		((JButton)provDialog.getObject(2)).addActionListener(dialogButtonListener);
		((JButton)provDialog.getObject(3)).addActionListener(dialogButtonListener);
		// Combo listeners come from the lazy getters, so a fresh set is created after
		// removeListeners has cleared the cached ones.
		editView.addCLItAuthModeComboBoxListener(getCLIAuthModeListener());
		editView.addGRPCAuthModeComboBoxListener(getGRPCAuthModeListener());
		editView.addTL1AuthModeComboBoxListener(getTL1AuthModeListener());
	}
	
	//////////////////////////////////////////////////////
	// Listen to the button of the dialog
	//////////////////////////////////////////////////////
	public class DialogListener implements ActionListener
	{
		/**
		 * Handles the OK, Cancel, Apply and Help buttons of the dialog. A source that matches none
		 * of them closes the dialog.
		 */
		public void actionPerformed(ActionEvent event)
		{
			//if provDialog is destroyed, do nothing, that means the dialog is destroyed.
			if(provDialog == null )
			{
				return;
			}

			Object source = event.getSource();
			// The cast assumes every registered source is a JButton, which holds for the four
			// buttons wired in registerListeners.
			JButton button = (JButton) source;

			// Buttons are matched by identity against the dialog's indexed objects.
			if (button == provDialog.getObject(1))
			{
				//Handle the pressing on OK button
				okButtonPressed = true;
				handelOKButton();
			}
			else if (button == provDialog.getObject(3))
			{
				//Handle the pressing on Apply button
				okButtonPressed = false;
				handelApplyButton();
			}
			else if (button == provDialog.getObject(2))
			{
				//just cancel
				disposeDialog();
			}
			else if (button == provDialog.getObject(4))
			{
				// Opens help at the same id that setHelpId applied to the dialog.
				HelpSystem.showHelpFor(((Product)(controller.getSession())).getHelpReference(), helpID, provDialog);
			}
			else
			{
				//else close the dialog
				disposeDialog();
			}
		}
	}


	//////////////////////////////////////////////////////////////
	//This works for all the operations on the node selected, add/del/
	//////////////////////////////////////////////////////////////
	public void operationCompleted(SharedModel model, Object obj)
	{
		// Builds the label shown after "Default": a LOCAL or TACACS match, ignoring case, gives
		// the Local or TACACS+ label, and anything else, including null, gives the RADIUS label.
		String defaultMode = authModeModel.getDefaultAuthMode();
		
		if (defaultMode != null && defaultMode.equalsIgnoreCase(AMResourceBundle.getStringSafely("LOCAL"))) {
			defaultMode = AMResourceBundle.getStringSafely("Local");
		} else if (defaultMode != null && defaultMode.equalsIgnoreCase(AMResourceBundle.getStringSafely("TACACS"))) {
			defaultMode = AMResourceBundle.getStringSafely("TACACS+");
		} else {
			defaultMode = AMResourceBundle.getStringSafely("RADIUS");
		}
		// The CLI and gRPC fields are refreshed only when the completed operation's string is
		// "SET-AUTH-MODE"; the TL1 field below is refreshed on every completion.
		if (obj != null && "SET-AUTH-MODE".equals(obj.toString()))
		{
			if("DEFAULT".equals(authModeModel.getCliAuthMode()))
			{
				// Example: model code "DEFAULT" with a TACACS default gives the text "Default
				// (TACACS+)" when the resource labels match their keys.
				controller.getView().getTxtCLIAuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + defaultMode + ")");
			}
			else if("TACACS".equals(authModeModel.getCliAuthMode()))
			{
				controller.getView().getTxtCLIAuthMode().setText(
						AMResourceBundle.getStringSafely("TACACS+"));
			}
			if("DEFAULT".equals(authModeModel.getGrpcAuthMode()))
			{
				controller.getView().getTxtGRPCAuthMode().setText(AMResourceBundle.getStringSafely("Default") + " (" + defaultMode + ")");
			}
			else if("CERTIFICATE".equals(authModeModel.getGrpcAuthMode()))
			{
				controller.getView().getTxtGRPCAuthMode().setText(AMResourceBundle.getStringSafely("Certificate"));
			}
		}
		if("DEFAULT".equals(authModeModel.getTL1AuthMode()))
		{
			controller.getView().getTxtTL1AuthMode().setText(AMResourceBundle.getStringSafely("Default")+ " (" + defaultMode + ")");
		}
		else if("TACACS".equals(authModeModel.getTL1AuthMode()))
		{
			controller.getView().getTxtTL1AuthMode().setText(
				AMResourceBundle.getStringSafely("TACACS+"));
		   }

		// After OK the dialog is disposed. After Apply it stays open, busy is cleared, and OK and
		// Apply stay disabled until the next combo change.
		if(okButtonPressed && provDialog != null )
		{
			disposeDialog();
		}
		else if(provDialog != null )
		{
			//remove the busy status
			provDialog.setBusy(false);
			enableOKButton(false);
		}
		controller.showStatus(AMResourceBundle.getStringSafely("AM.EditDone"));
	}
	
	private boolean cliModeChanged()
	{
		if(authModeModel.getCliAuthMode().equalsIgnoreCase(editView.getCurrentSelectedCLIAuthmode()))
		{
			return false;
		}
		return true;
	}

	//////////////////////////////////////////////////////////////
	//This works for all the operations on the node selected, add/del/
	//////////////////////////////////////////////////////////////
	public void operationError(SharedModel model, ModelError error)
	{
		//remove busy status
			if(provDialog != null )
			{
				provDialog.setBusy(false);
			}
			// Resetting the flag stops a later completion from closing the dialog as if OK had
			// succeeded.
			okButtonPressed = false;
			controller.showStatus(AMResourceBundle.getStringSafely("AM.ErrorMode"));

			// Shows the model's user-facing error text under a fixed title.
			controller.showError("Operation Failed", error.userErrorText);	
	}

	/**
	 * Tears down the listeners and the dialog without touching the activity indicator, unlike
	 * disposeDialog.
	 */
	public void disconnect()
	{
		removeListeners();
		//dispose the dialog
		if(provDialog != null )
		{
			provDialog.dispose();
			provDialog = null;
		}
	}
	
	private void removeListeners()
	{
		if(cliComboActionListener != null)
		{
			// The field is non-null here, so the getter returns the same instance that was
			// attached; nulling the field afterwards makes the next showEditView build new
			// listeners.
			editView.removeCLIAuthModeComboBoxListener(getCLIAuthModeListener());
			cliComboActionListener = null;
		}

		if(grpcComboActionListener != null)
		{
			editView.removeGRPCAuthModeComboBoxListener(getGRPCAuthModeListener());
			grpcComboActionListener = null;
		}		
		if(tl1ComboActionListener != null)
		{
			editView.removeTL1AuthModeComboBoxListener(getTL1AuthModeListener());
			tl1ComboActionListener = null;
		}

	}
	
	/**
	 * Maps the selected display label to a model code; for example "TACACS+" gives "TACACS", and
	 * "Default" or any other value gives "DEFAULT".
	 */
	private String getSelectedCLIAuthMode()
	{
		String cliAuthmode = editView.getCurrentSelectedCLIAuthmode();
		if(((AMResourceBundle.getStringSafely("TACACS+")).equals(cliAuthmode)))
		{
			return "TACACS";
		}
		return "DEFAULT";
	}
	
	private String getSelectedTL1AuthMode()
	{
		String tl1Authmode = editView.getCurrentSelectedTL1Authmode();
		if(((AMResourceBundle.getStringSafely("TACACS+")).equals(tl1Authmode)))
		{
			return "TACACS";
		}
		return "DEFAULT";
	}
	private String getSelectedGRPCAuthMode()
	{
		String grpcAuthmode = editView.getCurrentSelectedGRPCAuthmode();
		// The gRPC combo maps "Certificate" to the model code "CERTIFICATE".
		if(((AMResourceBundle.getStringSafely("Certificate")).equals(grpcAuthmode)))
		{
			return "CERTIFICATE";
		}
		return "DEFAULT";
	}
	
	private boolean isCLIAuthModeChanged()
	{
		// A case-sensitive code comparison; if the model holds null, equals returns false, so the
		// mode counts as changed.
		return !getSelectedCLIAuthMode().equals(authModeModel.getCliAuthMode());
	}
	
	private boolean isTL1AuthModeChanged()
	{
		return !getSelectedTL1AuthMode().equals(authModeModel.getTL1AuthMode());
	}
	
	private boolean isGRPCAuthModeChanged()
	{
		return !getSelectedGRPCAuthMode().equals(authModeModel.getGrpcAuthMode());
	}

}
