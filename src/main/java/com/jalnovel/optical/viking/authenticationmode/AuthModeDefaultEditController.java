/*
 * Runs the modal dialog for changing a shelf's default authentication mode and sends the new value
 * to the shared AuthModeModel. showEditView builds the dialog and fills the combo box. It offers
 * TACACS+ only when the selected shelf passes one of the SP checks or the session is T-Series. The
 * combo listener enables OK only when the choice differs from the model's current default. OK
 * registers this object as an observer and calls editAthentication. The operationCompleted or
 * operationError callback then closes the dialog or reports the failure.
 */
package com.jalnovel.optical.viking.authenticationmode;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.authenticationmode.model.AuthModeModel;
import com.jalnovel.optical.viking.authenticationmode.view.AuthModeDefaultEditView;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;

/**
 * provDialog is shared by the listeners and callbacks; once it is null, button events are ignored.
 */
public class AuthModeDefaultEditController implements AMResourceI, OperationObserver {
	/**
	 * Cache of SP-card check results keyed by shelf AID, one map per check. An entry is written
	 * only when the shelf has at least one SP card.
	 */
	private HashMap<String, Boolean> spap2Shelf = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> sp2pShelf = new HashMap<String, Boolean>();
    public static final String SP = "SP";
	private AuthenticationModeController controller;
	private GenericEditDialog provDialog = null;
	private DialogListener dialogButtonListener = null;
	private ActionListener comboActionListener = null;
	private AuthModeModel authModeModel = null;
	AuthModeDefaultEditView editView = null;
	/**
	 * Combo choices shown when TACACS+ is allowed on the selected shelf.
	 */
	String[] data = {LOCAL_DISPLAY,  RADIUS, TACACS_DISPLAY };
	String[] dataNoTacacs = {LOCAL_DISPLAY,  RADIUS };
	private String helpId = "tnui.express.r121.authenticationModeEditDflt.window";
	@SuppressWarnings("unused")
	private String errorMsg;
	Viking mySession = null;

	/**
	 * Constructor
	 * 
	 * @param controller
	 */
	public AuthModeDefaultEditController(AuthenticationModeController controller) {
		// Model and session are taken once from the parent controller, so they stay fixed for this
		// object's life.
		this.authModeModel = controller.getAuthModeModel();
		this.controller = controller;
		this.mySession = (Viking)controller.getSession(); 

	}
	
	/**
	 * Displays the dialog for editing and setting the default authentication mode.
	 */

	public void showEditView() {
		try {
			controller.showStatus(AMResourceBundle.getStringSafely("AM.Edit"));
			dialogButtonListener = new DialogListener();
			StringBuffer dialogTitle = new StringBuffer("Edit Default Authentication Mode");
			editView = new AuthModeDefaultEditView();
			//TACACS+ is offered only on SPAP-2, T-Series and SP-2 shelves
			MemberShelf currshelf = authModeModel.getSelectedShelf();
			// The choice list is picked first because loadData also preselects the model's current
			// default mode.
			if (isSPAP2Shelf(currshelf.getAID()) || mySession.isTSeriesShelf() || isSP2Shelf(currshelf.getAID())) {
				editView.loadData(data, controller.getAuthModeModel().getDefaultAuthMode());
			} else {
				editView.loadData(dataNoTacacs, controller.getAuthModeModel().getDefaultAuthMode());
			}
			provDialog = new GenericEditDialog(Context.getFrame(controller), dialogTitle.toString(), true, editView);
			((JButton) provDialog.getObject(3)).setVisible(false);
			setHelpId();
			provDialog.pack();
			// Listeners are attached after pack and before showing. OK starts disabled because the
			// preselected value equals the current default.
			registerListeners();
			enableOKButton(false);
			provDialog.setVisible(true);
		} catch (RuntimeException ivjExc) {
			handleException(ivjExc);
		}

	}
	/**
	 *  Set the help id for the dialog.
	 */
	private void setHelpId() {
		HelpSystem.setHelpIDForAll(provDialog, helpId);
	}
	/**
	 * This method returns the ActionListener to enable / disable the OK button depending on the combo box selection.
	 */
	private ActionListener getDfltAuthModeListener() {
		if (comboActionListener == null) {
			comboActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// OK is enabled only when the selection maps to a different mode code than the
					// model holds.
					if (isAuthModeDfltChanged()) {
						enableOKButton(true);
					} else {
						enableOKButton(false);
					}
				}
			};
		}
		return comboActionListener;
	}

	/**
	 * Enables the OK button given the status.
	 * @param status
	 */
	private void enableOKButton(boolean status) {
		((JButton) provDialog.getObject(1)).setEnabled(status);
	}

	/**
	 * This method handles the OK button. Applies the selected Default
	 * Authentication Mode if it changed, otherwise hides the dialog.
	 */
	private void handelOKButton() {
		// When nothing changed, the dialog is only hidden, not disposed, so its listeners stay
		// attached.
		if (isAuthModeDfltChanged()) {
			provDialog.setBusy(true);
			try {
				// This registration must come before the edit so the completion or error callback
				// reaches this object. Only the default mode is sent; the other three arguments
				// are null.
				authModeModel.add(this);
				authModeModel.editAthentication(getSelectedDfltAuthMode(), null, null, null);
			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
				// Clearing busy on a failed call leaves the dialog usable for another attempt.
				provDialog.setBusy(false);
			}
		} else {
			provDialog.setVisible(false);
		}
	}
	/**
	 * Removes the dialog listeners and disposes the dialog
	 */
	private void disposeDialog() {
		// Clearing provDialog makes a late button event hit the null guard in DialogListener. It
		// also lets disconnect run afterwards without disposing twice.
		Context.showActivity(controller, false);
		removeListeners();
		if (provDialog != null) {
			provDialog.dispose();
		}
		provDialog = null;
	}
	/**
	 * Registers the action listeners for dialog actions
	 */
	private void registerListeners() {
		((JButton) provDialog.getObject(4)).addActionListener(dialogButtonListener);
		((JButton) provDialog.getObject(1)).addActionListener(dialogButtonListener);
		((JButton) provDialog.getObject(2)).addActionListener(dialogButtonListener);
		((JButton) provDialog.getObject(3)).addActionListener(dialogButtonListener);
		editView.addDfltAuthModeComboBoxListener(getDfltAuthModeListener());

	}
	/**
	 * This method removes the action listeners from the dialog components.
	 */
	private void removeListeners() {
		if (comboActionListener != null) {
			editView.removeDfltAuthModeComboBoxListener(getDfltAuthModeListener());
			comboActionListener = null;
		}
	}
	/**
	 * Get the selected Default Authentication mode type.
	 */
	private String getSelectedDfltAuthMode() {
		String dfltAuthmode = editView.getCurrentSelectedinCombobox();
		// Display text is turned back into a mode code. For example, "TACACS+" returns TACACS,
		// "Local" returns LOCAL, and any other text, including RADIUS, falls through to RADIUS.
		if (AMResourceBundle.getStringSafely(LOCAL_DISPLAY).equals(dfltAuthmode))
			return LOCAL;
		if (AMResourceBundle.getStringSafely(TACACS_DISPLAY).equals(dfltAuthmode))
			return TACACS;
		return RADIUS;
	}
	/**
	 * return true if Default Authentication mode is modified.
	 */
	private boolean isAuthModeDfltChanged() {
		// For example, if the model default is "LOCAL" and "Local" is selected, both sides become
		// LOCAL and this returns false.
		return !getSelectedDfltAuthMode().equals(authModeModel.getDefaultAuthMode());
	}

	/**
	 * Prints the stack trace when an exception is thrown
	 * 
	 * @param exception java.lang.RuntimeException
	 */
	private void handleException(RuntimeException exception) {
		exception.printStackTrace(System.err);

	}
	/**
	 * Inner class to handle listeners for button events from the dialog.
	 */
	public class DialogListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (provDialog == null)
				return;
			JButton button = (JButton) e.getSource();
			// Buttons are matched by slot: 1 is OK, 2 is cancel, 4 is help, and any other slot
			// disposes the dialog.
			if (button == (JButton) provDialog.getObject(1)) {
				handelOKButton();
			} else if (button == (JButton) provDialog.getObject(2)) {
				disposeDialog();
			} else if (button == (JButton) provDialog.getObject(4)) {
				HelpSystem
						.showHelpFor(((Product) controller.getSession()).getHelpReference(), helpId, provDialog);
			} else {
				disposeDialog();
			}
		}
	}

	@Override
	public void operationCompleted(SharedModel model, Object obj) {
		// Only the "SET-AUTH-DFLT" notification unregisters this observer and is forwarded to the
		// parent controller. The dialog is disposed on every completion.
		if (obj != null && "SET-AUTH-DFLT".equals(obj.toString())) {
			model.remove(this);
			controller.operationCompleted(model, obj);
		}
		disposeDialog();
	}

	@Override
	public void operationError(SharedModel model, ModelError error) {
		// On error the dialog stays open and its busy state is cleared, so the user can retry or
		// cancel.
		if (provDialog != null) {
			provDialog.setBusy(false);
		}
		controller.showStatus(AMResourceBundle.getStringSafely("AM.ErrorDefault"));
		controller.showError("Operation Failed", error.userErrorText);
	}

	/**
	 * Releases the combo listener and dialog without changing the status bar.
	 */
	public void disconnect() {
		removeListeners();
		if (provDialog != null) {
			provDialog.dispose();
			provDialog = null;
		}
	}
	/**
	 * Tells whether the shelf holds an SP card with one of three listed PEC codes, caching the
	 * answer per AID. The shelf number is the second "-" field of the AID; for example, "SHELF-3"
	 * gives 3. A null or non-numeric field leaves -1, and inventory for that number is searched.
	 */
	public boolean isSPAP2Shelf(String shelfAid) {
        boolean isSPAPShelf2 = false;
        if (spap2Shelf.get(shelfAid) == null) {

            int shelfNumber = -1;

            if (shelfAid != null) {
                try {
                    shelfNumber = Integer.parseInt(shelfAid.split("-")[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            VikingShelfModel shelfModel = (VikingShelfModel) (Object) mySession.getShelfModel();
            Collection<CircuitPackI> st = shelfModel.getInventoryModel().getData(shelfNumber);
            CircuitPackI cPack = null;
            for (final Iterator<CircuitPackI> itr = st.iterator(); itr.hasNext();) {
                cPack = itr.next();
                // Only SP cards are checked. A non-matching SP card caches false, but a later
                // matching one overwrites it with true and ends the loop.
                if (SP.equals(cPack.getId().getType())) {
                    Object pec = cPack.getAttributes().getPropertyValue("PEC");
                    if (pec != null && ("NTK555MA".equals(pec.toString()) || "NTK555NA".equals(pec.toString())
                            || "NTK555NB".equals(pec.toString()))) {
                        spap2Shelf.put(shelfAid, true);
                        isSPAPShelf2 = true;
                        break;
                    } else {
                        spap2Shelf.put(shelfAid, false);
                    }

                }
            }
        } else {
            // A cached result is reused without looking at inventory again.
            isSPAPShelf2 = spap2Shelf.get(shelfAid);
        }

        return isSPAPShelf2;
    }
	/**
	 * Same lookup as isSPAP2Shelf, but it checks a different set of three PEC codes and keeps its
	 * own cache.
	 */
	public boolean isSP2Shelf(String shelfAid) {
        boolean isSP2Shelf = false;
        if (sp2pShelf.get(shelfAid) == null) {

            int shelfNumber = -1;

            if (shelfAid != null) {
                try {
                    shelfNumber = Integer.parseInt(shelfAid.split("-")[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            VikingShelfModel shelfModel = (VikingShelfModel) (Object) mySession.getShelfModel();
            Collection<CircuitPackI> st = shelfModel.getInventoryModel().getData(shelfNumber);
            CircuitPackI cPack = null;
            for (final Iterator<CircuitPackI> itr = st.iterator(); itr.hasNext();) {
                cPack = itr.next();
                // If the shelf has no SP card, nothing is cached, so the inventory scan runs again
                // on every call for that AID.
                if (SP.equals(cPack.getId().getType())) {
                    Object pec = cPack.getAttributes().getPropertyValue("PEC");
                    if (pec != null && ("NTK555CA".equals(pec.toString()) || "NTK555EA".equals(pec.toString())
                            || "NTK555FA".equals(pec.toString()))) {
                        sp2pShelf.put(shelfAid, true);
                        isSP2Shelf = true;
                        break;
                    } else {
                        sp2pShelf.put(shelfAid, false);
                    }

                }
            }
        } else {
            isSP2Shelf = sp2pShelf.get(shelfAid);
        }

        return isSP2Shelf;
    }
}
