/*
 * Drives the modal dialog that saves the current profile under a new name. getView builds the
 * dialog once and attaches the name-field, button, window and Escape listeners. Cancel, Escape,
 * window close and a successful save each hide the view and call dispose, which detaches the
 * listeners and drops the dialog, so the next getView builds a new one. OK is enabled only while
 * the name field holds text. A save checks the name against the profile model, then builds a
 * LoginProfile from ProfileProduct's current data and adds it through the view controller.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class SaveProfileController implements LoginResource {

	/**
	 * Used both as the context-help ID on the root pane and by the Help button.
	 */
	private static final String SAVE_LOGIN_PROFILE_AS_HELPTAG = "sm.base.r1.saveprofile.dialog";

	private Frame dialogParent = null;
	
	private SaveProfileDialog saveProfileDialog = null;
	
	/**
	 * Captured in getView so the listener can be removed and the name read without going back
	 * through the dialog.
	 */
	private Document profileTFModel = null;
	private DocumentListener profileTFListener = null;
	
	private ActionListener okBtnListener = null;
	private ActionListener cancelBtnListener = null;
	private ActionListener helpBtnListener = null;
	
	private WindowAdapter dialogWindowListener = null;
	/**
	 * Refilled from ProfileProduct on each save.
	 */
	private Collection<Node> nodes = null;
	
	SaveProfileController(final Frame parent) {
		dialogParent = parent;
		ProfileManagerController.getInstance().getViewController();
	}

	/**
	 * return the dialog view associated with this controller
	 */
	SaveProfileDialog getView() {
		
		// Only the first call builds and wires the dialog. After dispose nulls the field, a later
		// call builds a fresh one.
		if (saveProfileDialog == null) {
			saveProfileDialog = new SaveProfileDialog(dialogParent);
						
			profileTFModel = saveProfileDialog.getProfilePanel().getProfileTF().getDocument();
			profileTFModel.addDocumentListener(getProfileTFListener());
			
			saveProfileDialog.getOkBtn().addActionListener(getOKBtnListener());
			saveProfileDialog.getCancelBtn().addActionListener(getCancelBtnListener());
			
			JButton helpButton = saveProfileDialog.getHelpBtn();
			// getHelpBtn returns null when help is unsupported, so the listener and help IDs are
			// set only when a button exists.
			if (helpButton != null) {
				helpButton.addActionListener(getHelpBtnListener());
				HelpSystem.setHelpIDForAll(saveProfileDialog.getRootPane(),
							   SAVE_LOGIN_PROFILE_AS_HELPTAG);
			}
		
			// The frame's close button is routed through the window listener, so closing runs the
			// same cleanup as Cancel.
			saveProfileDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			saveProfileDialog.addWindowListener(getWindowListener());
			
			// Pressing Enter in the dialog fires OK.
			saveProfileDialog.getRootPane().setDefaultButton(saveProfileDialog.getOkBtn());
			
			/* On Escape Key Press */
			saveProfileDialog.getRootPane().registerKeyboardAction(new ActionListener() {
					@Override
					public void actionPerformed( ActionEvent evt ) {
						cleanUpController();
					}
				}, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
			
			// Runs after the document listener is attached, so clearing the field also updates
			// OK's enabled state.
			setDefaultUI();
		}
		
		return saveProfileDialog;

	}

	/**
	 * getView still returns the current dialog here, because dispose clears the field only
	 * afterwards.
	 */
	private void cleanUpController() {
		getView().setVisible(false);
		dispose();
	}

	private ActionListener getOKBtnListener() {
		if (okBtnListener == null) {
			okBtnListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					saveProfile();
				}
			};
		}
		return okBtnListener;
	}
	
	private ActionListener getCancelBtnListener() {
	    if (cancelBtnListener == null) {
	        cancelBtnListener = new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	            	cleanUpController();
	            }
	        };
	    }
	    return cancelBtnListener;
	}
	 
	private ActionListener getHelpBtnListener() {
		if (helpBtnListener == null) {
			helpBtnListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					HelpSystem.showHelpFor(SAVE_LOGIN_PROFILE_AS_HELPTAG, getView());
				}
			};
		}
		return helpBtnListener;
	}

	/**
	 * Each listener is removed only if it was created, and its field is cleared either way. A
	 * RuntimeException stops the remaining steps and is printed.
	 */
	void dispose() {
		try {
			if (okBtnListener != null) {
				saveProfileDialog.getOkBtn().removeActionListener(okBtnListener);
			}
			okBtnListener = null;

			if (cancelBtnListener != null) {
				saveProfileDialog.getCancelBtn().removeActionListener(cancelBtnListener);
			}
			cancelBtnListener = null;

			if (helpBtnListener != null) {
				JButton button = saveProfileDialog.getHelpBtn();
				if (button != null) {
					button.removeActionListener(helpBtnListener);
					HelpSystem.setHelpIDForAll(saveProfileDialog, null);
				}
				button = null;
			}
			helpBtnListener = null;

			if (dialogWindowListener != null) {
				// getView returns the existing dialog here, because saveProfileDialog is set to
				// null only at the end of this block.
				getView().removeWindowListener(dialogWindowListener);
			}
			dialogWindowListener = null;

			if (profileTFListener != null && profileTFModel != null) {
				profileTFModel.removeDocumentListener(profileTFListener);
			}
			profileTFListener = null;

			saveProfileDialog = null;
			profileTFModel = null;
		} catch (final RuntimeException exception) {
			handleException(exception);
		}
	}

	private void handleException( final RuntimeException exception ) {
		exception.printStackTrace();
	}

	private WindowAdapter getWindowListener() {
		if (dialogWindowListener == null) {
			dialogWindowListener = new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent we) {
					cleanUpController();
				}
			};
		}
		return dialogWindowListener;
	}

	/**
	 * Save the profile
	 */
	private void saveProfile() {
		// If reading the document fails, the name stays "" and the checks below run on that.
		String profileName = "";
		try {
			profileName = profileTFModel.getText(0, profileTFModel.getLength());		
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		final ProfileModel model = ProfileManagerController.getInstance().getViewController()
				.getProfileModel();
		// Three rejections each show an error and leave the dialog open: an unpopulated model, a
		// name already present as a key, or the reserved "New Profile".
		if (!model.isPopulated()) {
			ProfileUtils.displayError(getView(), bundle.getStringSafely("SavingProfileError.title"),
					bundle.getStringSafely("SavingProfileError.noModel.message"));
			return;
		}
		if (model.containsKey(profileName)) {
			ProfileUtils.displayError(getView(), bundle.getStringSafely("SavingProfileError.title"),
					bundle.getStringSafely("SavingProfileError.message"));
			return;
		}
		if ("New Profile".equals(profileName)) {
			ProfileUtils.displayError(getView(), bundle.getStringSafely("SavingProfileError.title"),
					bundle.getStringSafely("ReservedProfileError.message"));
			return;
		}

		// The saved connection data comes from ProfileProduct; the dialog supplies only the name.
		nodes = ProfileProduct.getProfileProduct().getSubordinateKeys();
		final String connType = ProfileProduct.getProfileProduct().getConnectionType();
		final String timeout = ProfileProduct.getProfileProduct().getTimeout();

		final PropertyList profileData = new PropertyList();
		// The flag is set so that setLoginData in SMProfileConnInfoPanelController, which ignores
		// data without it, will apply this profile.
		profileData.setProperty("SiteManagerView", Boolean.toString(true));
		profileData.setProperty("ConnectionType", connType);
		profileData.setProperty("Timeout", timeout);

		LoginProfile loginProfile = LoginProfile.getLoginProfile(profileName, profileData, nodes);
		ProfileManagerController.getInstance().getViewController().addProfile(loginProfile);

		// The dialog closes only after the profile has been added.
		getView().setVisible(false);
		dispose();
	}

    /**
     * This method will set the default GUI states
     */
	private void setDefaultUI() {
		try {
			// Empties the name field. The explicit setButtonsOnEdit call also covers a field that
			// was already empty.
			profileTFModel.remove(0, profileTFModel.getLength());
			profileTFModel.insertString(0, "", null);
			setButtonsOnEdit();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All three document callbacks do the same thing, so any edit re-checks the name length.
	 */
	private DocumentListener getProfileTFListener() {
		if (profileTFListener == null) {
			profileTFListener = new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {
					setButtonsOnEdit();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					setButtonsOnEdit();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					setButtonsOnEdit();
				}
			};
		}
		return profileTFListener;
	}

	/**
	 * OK is enabled once the field holds at least one character; a name made only of spaces still
	 * enables it.
	 */
	private void setButtonsOnEdit() {
		getView().getOkBtn().setEnabled(profileTFModel.getLength() > 0);
	}
}
