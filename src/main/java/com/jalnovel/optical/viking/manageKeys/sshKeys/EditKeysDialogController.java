package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Handles Operations and listeners for EditKeysDialog.
 */
class EditKeysDialogController implements CommandListenerI, SSHKeysResource {
  /**
   * Controlled dialog.
   */
  private EditKeysDialog dialog;
  /**
   * Copy of user-editable key pair.
   */
  private SSHKeyPair newKeyPair;
  /**
   * The original key pair.
   */
  private SSHKeyPair oldKeyPair;
  /**
   * Dialog close listener.
   */
  private WindowAdapter dialogWindowListener;
  /**
   * OK button ActionListener.
   */
  private ActionListener okListener;
  /**
   * Cancel button ActionListener.
   */
  private ActionListener cancelListener;
  /**
   * Apply button ActionListener.
   */
  private ActionListener applyListener;
  /**
   * Help button ActionListener.
   */
  private ActionListener helpListener;
  /**
   * Key parameter combo box ActionListener.
   */
  private ActionListener parameterListener;
  /**
   * Public key text area listener.
   */
  private DocumentListener publicKeyListener;
  /**
   * Private key text area listener.
   */
  private DocumentListener privateKeyListener;
  /**
   * Message dialog that appears for certain errors.
   */
  private WarningDialog messageDialog = null;
  /**
   * The parent SSH Keys controller, source of the model.
   */
  private SSHKeysController sshKeysController;

  /**
   * Set by OK and cleared by Apply to tell the two apart once the edit operation has been sent.
   */
  private boolean isOkClicked = false;

  private Viking viking;
  private boolean bayIdSupport = false;

  EditKeysDialogController(SSHKeysController controller) {
    super();
    viking = controller.getSession();
    sshKeysController = controller;
    if(viking != null)
    {
      // Read once here, so a later change in bay ID support is not reflected in error messages.
      bayIdSupport = viking.isBayIDSupported();
    }
  }

  private void addDialogListeners() {
    getDialog().getOkButton().addActionListener(getOKListener());
    getDialog().getCancelButton().addActionListener(getCancelListener());
    getDialog().getApplyButton().addActionListener(getApplyListener());
    getDialog().getHelpButton().addActionListener(getHelpListener());
    getDialog().getParameterPanel().addParameterListener(getParameterListener());
    // Watch key areas for any changes
    getDialog().getPublicKeyEntryPanel().addKeyAreaListener(getPublicKeyListener());
    getDialog().getPrivateKeyEntryPanel().addKeyAreaListener(getPrivateKeyListener());
  }

  void cleanUp() {
    if(messageDialog != null) {
      messageDialog.setVisible(false);
    }
    // Start removing references to avoid memory leaks
    dialogCleanUp();

    sshKeysController = null;
  }

  private void dialogCleanUp() {
    if(dialog != null) {
      // Get rid of all the listeners first to avoid memory leaks
      removeDialogListeners();
      // Remove the help for this component
      HelpSystem.setHelpIDForAll(dialog, getHelpReference(), null);
      // Do typical dialog clean up
      dialog.dispose();
      dialog = null;
      // Clean up all data too
      newKeyPair = null;
      oldKeyPair = null;
    }
  }

  /**
   * Removes any listeners registered by this controller. Nulls them all out to
   * avoid memory leaks.
   */
  private void removeDialogListeners() {
    getDialog().getOkButton().removeActionListener(getOKListener());
    getDialog().getCancelButton().removeActionListener(getCancelListener());
    // The window listener is added in getDialog, not in addDialogListeners, but is removed here
    // with the rest.
    getDialog().removeWindowListener(getWindowListener());
    getDialog().getApplyButton().removeActionListener(getApplyListener());
    getDialog().getHelpButton().removeActionListener(getHelpListener());
    getDialog().getParameterPanel().removeParameterListener(getParameterListener());
    getDialog().getPublicKeyEntryPanel().removeKeyAreaListener(getPublicKeyListener());
    getDialog().getPrivateKeyEntryPanel().removeKeyAreaListener(getPrivateKeyListener());
    // Nulling the cached listeners makes the getters build new ones if the dialog is reopened.
    okListener = null;
    cancelListener = null;
    dialogWindowListener = null;
    applyListener = null;
    helpListener = null;
    parameterListener = null;
    publicKeyListener = null;
    privateKeyListener = null;
  }

  /**
   * <p>
   * Returns cached ActionListener for parameter combo box.
   * </p>
   *
   * @return ActionListener
   */
  private ActionListener getParameterListener() {
    if(parameterListener == null) {
      parameterListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            String newType = getDialog().getParameterPanel().getSelectedType();
            Integer newSize = getDialog().getParameterPanel().getSelectedSize();
            // The pair is updated only for a non-empty type and a size, but the buttons are
            // re-evaluated on every change.
            if((newType != null) && (newType.length() > 0) && (newSize != null) && (newKeyPair != null)) {
              newKeyPair.setKeyParameters(newType,newSize);
            }
            handleParameterChange();
          } catch(RuntimeException ex) {
            handleException(ex);
          }
        }
      };
    }
    return parameterListener;
  }

  /**
   * <p>
   * Returns cached DocumentListener for private key text area.
   * </p>
   *
   * @return DocumentListener
   */
  private DocumentListener getPrivateKeyListener() {
    if(privateKeyListener == null) {
      privateKeyListener = new DocumentListener() {
        private void handlePrivateKeyChange() {
          try {
            String newKey = getDialog().getPrivateKeyEntryPanel().getKeyText();
            if((newKey != null) && (newKeyPair != null)) {
              newKeyPair.setPrivateKey(newKey);
            }
            handleParameterChange();
          } catch(RuntimeException ex) {
            handleException(ex);
          }
        }

        public void insertUpdate(DocumentEvent e) {
          handlePrivateKeyChange();
        }

        public void removeUpdate(DocumentEvent e) {
          handlePrivateKeyChange();
        }

        public void changedUpdate(DocumentEvent e) {
          handlePrivateKeyChange();
        }
      };
    }
    return privateKeyListener;
  }

  /**
   * <p>
   * Returns cached DocumentListener for public key text area.
   * </p>
   *
   * @return DocumentListener
   */
  private DocumentListener getPublicKeyListener() {
    if(publicKeyListener == null) {
      publicKeyListener = new DocumentListener() {
        private void handlePublicKeyChange() {
          try {
            String newKey = getDialog().getPublicKeyEntryPanel().getKeyText();
            if((newKey != null) && (newKeyPair != null)) {
              newKeyPair.setPublicKey(newKey);
            }
            handleParameterChange();
          } catch(RuntimeException ex) {
            handleException(ex);
          }
        }

        public void insertUpdate(DocumentEvent e) {
          handlePublicKeyChange();
        }

        public void removeUpdate(DocumentEvent e) {
          handlePublicKeyChange();
        }

        public void changedUpdate(DocumentEvent e) {
          handlePublicKeyChange();
        }
      };
    }
    return publicKeyListener;
  }

  /**
   * <p>
   * Returns cached ActionListener for the help button.
   * </p>
   *
   * @return ActionListener
   */
  private ActionListener getHelpListener() {
    if(helpListener == null) {
      helpListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            HelpSystem.showHelpFor(getHelpReference(), "ome.r4.managekeys.editsshkeys.dialog", getDialog());
          } catch(RuntimeException ex) {
            handleException(ex);
          }
        }
      };
    }
    return helpListener;
  }

  /**
   * 
   * @return ActionListener
   */
  private ActionListener getOKListener() {
    if(okListener == null) {
      okListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            // Set before sending so completion handling can tell OK from Apply.
            isOkClicked = true;
            sendEditKeysOperation();
          } catch(RuntimeException ex) {
            handleException(ex);
            // Sending can fail after busy was turned on, so busy is cleared here or the dialog
            // cannot be closed.
            if (dialog != null) {
              dialog.setBusy(false);
            }
          }
        }
      };
    }
    return okListener;
  }

  private void sendEditKeysOperation() {
    // Nothing is sent after cleanUp or before a pair is being edited; the dialog then never goes
    // busy.
    if((sshKeysController != null) && (dialog != null) && (newKeyPair != null)) {
      // Turn on busy signal while communication is in progress
      dialog.setBusy(true);
      // Let the main window know we're editing
      sshKeysController.getManageKeysController().setStatus(sshAdapter.getStringSafely("view.status.edit"));
      EditSSHKeysOperation op = new EditSSHKeysOperation(sshKeysController.getModel(),sshKeysController
          .getUserSecurity(), oldKeyPair, newKeyPair);
      op.setUserObject(SSHKeysController.UserOperation.edit);
      // Registers for the result callbacks; each callback removes this listener again.
      op.add(this);
      sshKeysController.getModel().execute(op);
    }
  }

  /**
   * 
   * @return ActionListener
   */
  private ActionListener  getCancelListener() {
    if(cancelListener == null) {
      cancelListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          getDialog().setVisible(false);
        }
      };
    }
    return cancelListener;
  }

  /**
   * 
   * @return WindowListener
   */
  private WindowAdapter getWindowListener() {
    if (dialogWindowListener == null) {
      dialogWindowListener = new WindowAdapter()
      {
        @Override
        public void windowClosing(WindowEvent we)
        {
          try
          {
            // Closing is ignored while an operation is in flight, which works only because the
            // default close action is DO_NOTHING_ON_CLOSE.
            if (!getDialog().isBusy())
            {
              getDialog().setVisible(false);
            }
          }
          catch (RuntimeException e)
          {
            e.printStackTrace();
          }
        }
      };
    }
    return dialogWindowListener;
  }

  /**
   * 
   * @return ActionListener
   */
  private ActionListener getApplyListener() {
    if (applyListener == null) {
      applyListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          try {
            isOkClicked = false;
            sendEditKeysOperation();
          } catch(RuntimeException ex) {
            handleException(ex);
            if (dialog != null) {
              dialog.setBusy(false);
            }
          }
        }
      };
    }
    return applyListener;
  }

  /**
   * 
   * @param exception RuntimeException
   */
  private void handleException(RuntimeException exception) {
    exception.printStackTrace(System.err);
  }

  /**
   * 
   * @param keyPair SSHKeyPair
   */
  synchronized void showDialog(SSHKeyPair keyPair) {
    // The original is kept untouched for change detection and as the identity sent with the edit;
    // all edits go to the copy.
    oldKeyPair = keyPair;
    // Create a copy of the key pair to edit (no loopback)
    newKeyPair = (SSHKeyPair)keyPair.copyKeyPair();
    try {
      // Listeners must be attached before handleParameterChange so the buttons and status reflect
      // the initial unchanged state.
      addDialogListeners();
      // Get dialog setup with proper status string, etc.
      handleParameterChange();
      WidgetUtilities.centerWindowParent(getDialog());
      // Put focus in the combo box that changes options
      getDialog().getParameterPanel().getDefaultFocusComponent().requestFocusInWindow();
      // The call is modal, so cleanup below runs only after the dialog is hidden.
      getDialog().setVisible(true); // Blocks here until close
      // Dialog is closed - clean up its stuff
      dialogCleanUp();
    } catch(RuntimeException e) {
      // Release the locked dialog
      handleException(e);
      // Listeners are not removed on this path; only the reference is dropped so the next call
      // builds a new dialog.
      dialog = null;
    }
  }

  /**
   * 
   * @return EditKeysDialog
   */
  private EditKeysDialog getDialog() {
    if (dialog == null) {
      // Need the parent frame in dialog constructor
      dialog = new EditKeysDialog(Context.getFrame(sshKeysController.getManageKeysController()),
          oldKeyPair, sshKeysController.getModel().getSession().toString(),
          this.viking);
      // Set overall help ID
      HelpSystem.setHelpIDForAll(dialog, getHelpReference(), "ome.r4.managekeys.editsshkeys.dialog");
      // Closing is routed through the window listener so a busy dialog stays open.
      dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dialog.addWindowListener(getWindowListener());
      // Cancel is default
      dialog.getRootPane().setDefaultButton(dialog.getCancelButton());
    }
    return dialog;
  }

  private void showError(String title, String text) {
    if(dialog != null) {
      String errorText = text;
      // With bay ID support the message is reformatted by the session before display.
      if (bayIdSupport) {
        errorText = viking.getErrorMessageForDisplay(text);
      }
      String tidTitle = title + " - "+ sshKeysController.getModel().getSession().toString();
      // Held in a field so cleanUp can hide it while it is open.
      messageDialog = new WarningDialog(dialog, tidTitle, errorText, Options.OK, Options.ok,
          WarningDialog.ERROR);
      messageDialog.setVisible(true); // Blocks here until close
      messageDialog = null;
    }
  }

  private void handleParameterChange() {
    if((newKeyPair != null) && (oldKeyPair != null) && (dialog != null)) {
      String oldKeyType = oldKeyPair.getKeyType();
      String oldPubKey = oldKeyPair.getPublicKey();
      String oldPrivKey = oldKeyPair.getPrivateKey();
      // Basically, anything is changed
      boolean isChange = ((oldKeyType == null) || (!oldKeyType.equals(newKeyPair.getKeyType()))
          || (oldKeyPair.getKeySize() != newKeyPair.getKeySize())
          || (oldPubKey == null) || (!oldPubKey.equals(newKeyPair.getPublicKey()))
          || (oldPrivKey == null) || (!oldPrivKey.equals(newKeyPair.getPrivateKey())));
      // If any change is detected, then allow for OK and apply
      getDialog().getOkButton().setEnabled(isChange);
      getDialog().getApplyButton().setEnabled(isChange);
      if (isChange) {
        getDialog().getParameterPanel().setStatus(sshAdapter.getStringSafely("view.status.changing"));
      } else {
        // With nothing changed, the status returns to the description of the original keys.
        getDialog().getParameterPanel().setStatus(getDialog().getStatusStringFromKeys(oldKeyPair));
      }
    }
  }

  /**
   * 
   * @param operation Operation
   * @param obj Object
   */
  public void operationCancelled(Operation operation, Object obj) {
    operation.remove(this);
    Runnable finish = new Runnable() {
      public void run() {
        if(dialog != null) {
          dialog.setBusy(false);
        }
      }
    };
    // All GUI control/access/dialog commands must be called from GUI event
    // thread (EDT).
    if(SwingUtilities.isEventDispatchThread()) {
      finish.run();
    } else {
      // Currently not in EDT, queue up for later execution in EDT
      SwingUtilities.invokeLater(finish);
    }
  }

  /**
   * 
   * @param operation Operation
   * @param obj Object
   */
  public void operationCompleted(Operation operation, Object obj) {
    operation.remove(this);
    final String errorTitle;
    final String errorMsg;
    // Completion can still carry errors; only an OperationErrorHash result is shown as an error.
    if(obj instanceof OperationErrorHash) {
      errorTitle = sshAdapter.getStringSafely("dialog.title.edit");
      errorMsg = obj.toString();
    } else {
      errorTitle = null;
      errorMsg = null;
    }
    Runnable finish = new Runnable() {
      public void run() {
        if((errorTitle != null) && (errorMsg != null)) {
          showError(errorTitle, errorMsg);
        }
        if((sshKeysController != null) && (dialog != null)) {
          // Let the main window know we've finished editing
          sshKeysController.getManageKeysController().setStatus(sshAdapter.getStringSafely("view.status.edit")
              + sshAdapter.getStringSafely("view.status.done"));
          // The dialog is hidden after OK, which ends the modal wait in showDialog
          // and triggers its cleanup; after Apply it stays open for further edits.
          if (isOkClicked) {
            dialog.setVisible(false);
          } else {
            dialog.setBusy(false);
          }
          // The pair is looked up again by its key string; if it vanished (-1) the old copies stay
          // in use.
          int index = sshKeysController.getModel().getModelIndexForAidKey(oldKeyPair.toString());
          if(index != -1) {
            // Grab another copy of key pair from model that has changes
            oldKeyPair = sshKeysController.getModel().getKeyPairAt(index);
            // The dialog will continue to be used with new key pair (copy)
            newKeyPair = (SSHKeyPair)oldKeyPair.copyKeyPair();
            // Update dialog for changes (effectively disabling apply)
            handleParameterChange();
          }
        }
      }
    };
    // All GUI control/access/dialog commands must be called from GUI event
    // thread (EDT).
    if(SwingUtilities.isEventDispatchThread()) {
      finish.run();
    } else {
      // Currently not in EDT, queue up for later execution in EDT
      SwingUtilities.invokeLater(finish);
    }
  }

  /**
   * 
   * @param operation Operation
   * @param operationError OperationError
   * @param obj Object
   */
  public void operationFailed(Operation operation, OperationError operationError, Object obj) {
    operation.remove(this);
    String errorTitle = sshAdapter.getStringSafely("dialog.title.edit");
    // Unlike completion, any failure result is shown as text; a null result throws here.
    String errorMsg = obj.toString();
    Runnable finish = new Runnable() {
      public void run() {
        if((errorTitle != null) && (errorMsg != null)) {
          showError(errorTitle, errorMsg);
        }
        if((dialog != null) && (sshKeysController != null)) {
          int index = sshKeysController.getModel().getModelIndexForAidKey(oldKeyPair.toString());
          if(index != -1) {
            // Grab another copy of key pair from model that has changes
            oldKeyPair = sshKeysController.getModel().getKeyPairAt(index);
            // The dialog will continue to be used with new key pair (copy)
            newKeyPair = (SSHKeyPair)oldKeyPair.copyKeyPair();
            // Update dialog for changes (effectively disabling apply)
            handleParameterChange();
          }
          // Busy is cleared last, so the dialog stays open after a failure and the user can retry
          // or cancel.
          dialog.setBusy(false);
        }
      }
    };
    // All GUI control/access/dialog commands must be called from GUI event
    // thread (EDT).
    if(SwingUtilities.isEventDispatchThread()) {
      finish.run();
    } else {
      // Currently not in EDT, queue up for later execution in EDT
      SwingUtilities.invokeLater(finish);
    }
  }

  /**
   * 
   * @param operation Operation
   * @param message String
   * @param obj Object
   */
  public void operationProgress(Operation operation, String message, Object obj) {
  }

  /**
   * 
   * @param operation Operation
   * @param obj Object
   */
  public void operationStarted(Operation operation, Object obj) {
  }

  private String[] getHelpReference() {
    // Assumes the model's session is a Viking; any other session type throws ClassCastException.
    return sshKeysController.getModel().getSession().getHelpReference();
  }
}
