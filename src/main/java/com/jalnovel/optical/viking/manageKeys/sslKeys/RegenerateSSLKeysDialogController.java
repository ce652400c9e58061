/*
 * Drives the dialog for regenerating an SSL key pair. showDialog copies the selected pair, wires
 * listeners, shows the dialog and cleans up once setVisible returns. Parameter and common-name
 * edits are written into the copy, and OK sends a RegenerateSSLKeysOperation through the SSL keys
 * model with this controller as its listener. The operation callbacks show an error dialog, clear
 * the busy state or close the dialog, moving to the Swing event thread when needed. The dialog and
 * its listeners are created lazily and dropped by dialogCleanUp, so each showing builds fresh
 * ones.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

class RegenerateSSLKeysDialogController implements CommandListenerI,
                                                   SSLKeysResource {
  private RegenerateSSLKeysDialog dialog;

  /**
   * Working copy that the dialog edits and the operation sends; oldKeyPair is the unmodified
   * original handed to the dialog constructor.
   */
  private SSLKeyPair newKeyPair;

  private SSLKeyPair oldKeyPair;

  private WindowAdapter dialogWindowListener;

  private ActionListener okListener;

  private ActionListener cancelListener;

  private ActionListener helpListener;

  private ActionListener parameterListener;

  private KeyListener commonNAMEListener;

  /**
   * Set only while an error dialog is showing, so that cleanUp can hide it; showError resets it to
   * null once setVisible returns.
   */
  private WarningDialog messageDialog = null;

  private SSLKeysController sslKeysController;

  private Viking viking;

  RegenerateSSLKeysDialogController(SSLKeysController controller) {
    this.viking = controller.getSession();
    this.sslKeysController = controller;
  }

  private void addDialogListeners() {
    getDialog().getOkButton().addActionListener(getOKListener());
    getDialog().getCancelButton().addActionListener(getCancelListener());
    getDialog().getHelpButton().addActionListener(getHelpListener());
    getDialog().getParameterPanel().addParameterListener(getParameterListener());
    getDialog().getParameterPanel().getCmnField().addKeyListener(getCommonNameListener());
  }

  /**
   * Copying the pair means dialog edits touch only newKeyPair, leaving the caller's pair unchanged
   * if the user cancels. oldKeyPair is set before addDialogListeners, whose first getDialog call
   * builds the dialog with it. On a runtime failure the exception is printed and the dialog
   * reference is cleared, so the next call builds a new one.
   */
  synchronized void showDialog(SSLKeyPair keyPair) {
    this.oldKeyPair = keyPair;
    this.newKeyPair = (SSLKeyPair) keyPair.copyKeyPair();

    try {
      addDialogListeners();
      WidgetUtilities.centerWindowParent(getDialog());
      getDialog().getParameterPanel().getDefaultFocusComponent()
        .requestFocusInWindow();
      // OK starts out enabled whatever the common-name field holds; only key releases in that
      // field change it afterwards.
      getDialog().getOkButton().setEnabled(true);
      getDialog().setVisible(true);
      // Reached once setVisible returns; it disposes the dialog and clears both key pairs, so
      // neither carries into the next showing.
      dialogCleanUp();
    } catch (RuntimeException e) {
      handleException(e);
      dialog = null;
    }
  }

  /**
   * Hides any open error dialog, disposes the main dialog and drops the controller reference;
   * after this, methods that dereference sslKeysController cannot run.
   */
  void cleanUp() {
    if (messageDialog != null) {
      messageDialog.setVisible(false);
    }
    dialogCleanUp();

    sslKeysController = null;
  }

  /**
   * Does nothing when no dialog exists, so it can be called twice. Listeners are removed and the
   * help ID cleared before dispose.
   */
  private void dialogCleanUp() {
    if (dialog != null) {
      removeDialogListeners();
      HelpSystem.setHelpIDForAll(dialog, getHelpReference(), null);
      dialog.dispose();
      dialog = null;
      newKeyPair = null;
      oldKeyPair = null;
    }
  }

  /**
   * The getters still return the cached listener instances here, so each removal matches what was
   * added; the fields are nulled only afterwards, so the next showing creates new listeners.
   */
  private void removeDialogListeners() {
    if (dialog != null) {
      dialog.getOkButton().removeActionListener(getOKListener());
      dialog.getCancelButton().removeActionListener(getCancelListener());
      dialog.removeWindowListener(getWindowListener());
      dialog.getHelpButton().removeActionListener(getHelpListener());
      dialog.getParameterPanel().removeParameterListener(getParameterListener());
      dialog.textField.removeKeyListener(getCommonNameListener());
    }
    okListener = null;
    cancelListener = null;
    dialogWindowListener = null;
    helpListener = null;
    parameterListener = null;
    commonNAMEListener = null;
  }

  /**
   * The close box does nothing by itself, which lets the window listener refuse to close while
   * busy. Cancel is the default button, so pressing Enter doesn't start a regeneration.
   */
  private RegenerateSSLKeysDialog getDialog() {
    if (dialog == null) {
      dialog = new RegenerateSSLKeysDialog(Context.getFrame(sslKeysController
          .getManageKeysController()), oldKeyPair, this.sslKeysController
          .getModel().getSession().toString(), viking);
      HelpSystem.setHelpIDForAll(dialog, getHelpReference(),
                                 "ome.r5.managekeys.regeneratesslkeys.dialog");
      dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dialog.addWindowListener(getWindowListener());
      dialog.getRootPane().setDefaultButton(dialog.getCancelButton());
    }
    return dialog;
  }

  /**
   * If sending fails, the busy state is cleared so the dialog is not left locked.
   */
  private ActionListener getOKListener() {
    if (okListener == null) {
      okListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            sendRegenerateKeysOperation();
          } catch (RuntimeException e1) {
            handleException(e1);
            if (dialog != null) {
              dialog.setBusy(false);
            }
          }
        }
      };
    }
    return okListener;
  }

  /**
   * Enables OK only for a non-empty string; callers pass trimmed text, so a common name of only
   * spaces, such as "   ", disables OK.
   */
  private void validateAndAdd(String text) {
    if (!text.equalsIgnoreCase("")) {
      dialog.getOkButton().setEnabled(true);
    }
    else {
      dialog.getOkButton().setEnabled(false);
    }
  }

  private ActionListener getCancelListener() {
    if (cancelListener == null) {
      cancelListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          getDialog().setVisible(false);
        }
      };
    }
    return cancelListener;
  }

  private ActionListener getHelpListener() {
    if (helpListener == null) {
      helpListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            HelpSystem.showHelpFor(getHelpReference(),
                                   "ome.r5.managekeys.regeneratesslkeys.dialog",
                                   getDialog());
          } catch (RuntimeException e1) {
            handleException(e1);
          }
        }
      };
    }
    return helpListener;
  }

  /**
   * Copies the type, the size and the untrimmed common-name text into the working pair, but only
   * when a non-empty type and a size are selected; otherwise the copy keeps its previous
   * parameters.
   */
  private ActionListener getParameterListener() {
    if (parameterListener == null) {
      parameterListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            String newType = getDialog().getParameterPanel().getSelectedType();
            Integer newSize = getDialog().getParameterPanel().getSelectedSize();
            String cmnName = getDialog().getParameterPanel().getCmnField().getText();
            if (newType != null && newType.length() > 0 && newSize != null
                && newKeyPair != null) {
              newKeyPair.setKeyParameters(newType, newSize, cmnName);
            }
          } catch (RuntimeException e1) {
            handleException(e1);
          }
        }
      };
    }
    return parameterListener;
  }

  private KeyListener getCommonNameListener() {
    if (commonNAMEListener == null) {
      commonNAMEListener = new KeyListener() {

        public void keyPressed(KeyEvent e) {
        }

        // On key release the field already holds the new text. The trimmed value toggles OK and,
        // when non-empty, replaces the common name, so clearing the field leaves the previous name
        // in newKeyPair.
        public void keyReleased(KeyEvent e) {
          try {
            String newCommonName = getDialog().getParameterPanel()
                .getCmnField().getText().trim();
            validateAndAdd(newCommonName);
            if (newCommonName != null && newCommonName.length() > 0) {
              newKeyPair.setCmnName(newCommonName);
            }
          } catch (RuntimeException e1) {
            handleException(e1);
          }

        }

        public void keyTyped(KeyEvent e) {
        }
      };
    }
    return commonNAMEListener;
  }

  private WindowAdapter getWindowListener() {
    if (dialogWindowListener == null) {
      dialogWindowListener = new WindowAdapter() {
        public void windowClosing(WindowEvent we) {
          try {
            // A close request is ignored while an operation runs; otherwise the dialog is hidden,
            // which lets showDialog go on to clean up.
            if (!getDialog().isBusy()) {
              getDialog().setVisible(false);
            }
          } catch (RuntimeException e) {
            e.printStackTrace();
          }
        }
      };
    }
    return dialogWindowListener;
  }

  /**
   * All three references must be present. The dialog is marked busy and the status line set before
   * execution, and this controller is added as listener so that the callbacks below end the busy
   * state or close the dialog.
   */
  private void sendRegenerateKeysOperation() {
    if (sslKeysController != null && dialog != null && newKeyPair != null) {
      dialog.setBusy(true);
      sslKeysController.getManageKeysController().setStatus(
          sslAdapter.getStringSafely("view.status.regenerate"));
      RegenerateSSLKeysOperation op = new RegenerateSSLKeysOperation(
          sslKeysController.getModel(), sslKeysController.getUserSecurity(),
          newKeyPair);
      op.setUserObject(SSLKeysController.UserOperation.regenerate);
      op.add(this);
      sslKeysController.getModel().execute(op);

    }
  }

  private void handleException(RuntimeException exception) {
    exception.printStackTrace(System.err);
  }

  private String[] getHelpReference() {
    return this.sslKeysController.getModel().getSession()
        .getHelpReference();
  }

  /**
   * Titles the error with the session name appended, as "<title> - <session>"; does nothing once
   * the dialog is gone.
   */
  private void showError(String title, String text) {
    if (dialog != null) {
      String tidTitle = title + " - " + this.sslKeysController.getModel()
          .getSession().toString();
      messageDialog = new WarningDialog(dialog, tidTitle, text, Options.OK,
                                        Options.ok, WarningDialog.ERROR);

      messageDialog.setVisible(true);
      messageDialog = null;
    }
  }

  /**
   * Callbacks may arrive off the event thread, so the UI change runs directly on the event thread
   * or is queued to it with invokeLater.
   */
  public void operationCancelled(Operation operation, Object obj) {
    operation.remove(this);
    Runnable finish = new Runnable() {
      public void run() {
        if (dialog != null) {
          dialog.setBusy(false);
        }
      }
    };

    if (SwingUtilities.isEventDispatchThread()) {
      finish.run();
    }
    else {
      SwingUtilities.invokeLater(finish);
    }
  }

  /**
   * An OperationErrorHash result means the create step succeeded but the refresh failed. For
   * regenerate operations the error is shown, and the dialog is still closed with a done status.
   */
  public void operationCompleted(Operation operation, Object obj) {
    operation.remove(this);
    if (obj instanceof OperationErrorHash) {
      Object opType = operation.getUserObject();

      if (opType == SSLKeysController.UserOperation.regenerate) {
        showError(SSLKeysResource.sslAdapter
            .getStringSafely("dialog.title.regenerate"), obj.toString());
      }
    }

    Runnable finish = new Runnable() {
      public void run() {
        if (sslKeysController != null && dialog != null) {
          sslKeysController.getManageKeysController().setStatus(
              SSLKeysResource.sslAdapter.getStringSafely("view.status.regenerate")
                  + SSLKeysResource.sslAdapter.getStringSafely("view.status.done"));
          dialog.setVisible(false);
        }
      }
    };

    if (SwingUtilities.isEventDispatchThread()) {
      finish.run();
    }
    else {
      SwingUtilities.invokeLater(finish);
    }
  }

  /**
   * Shows the user error text, then clears the busy state; the dialog stays open, so the user can
   * retry or cancel.
   */
  public void operationFailed(Operation operation, OperationError operationError, Object obj) {

    operation.remove(this);
    showError(SSLKeysResource.sslAdapter.getStringSafely("dialog.title.regenerate"),
              operationError.userErrorText);
    Runnable finish = new Runnable() {
      public void run() {
        if (dialog != null) {
          dialog.setBusy(false);
        }
      }
    };

    if (SwingUtilities.isEventDispatchThread()) {
      finish.run();
    }
    else {
      SwingUtilities.invokeLater(finish);
    }
  }

  public void operationProgress(Operation operation, String progressText,
                                Object obj) {
  }

  public void operationStarted(Operation operation, Object obj) {
  }

}
