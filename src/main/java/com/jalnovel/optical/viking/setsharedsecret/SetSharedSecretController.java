/*
 * Runs the shared-secret dialog: it builds the dialog lazily, wires listeners, checks the entered
 * secret pair, and sends a SetChallengeSecret request for the selected member shelf. OK and Apply
 * both go through setSharedSecret, and isOKButtonPressed records which was used. handleSuccess
 * then either closes everything through disconnect (OK) or clears busy and disables Apply (Apply).
 * The OK and Apply buttons are enabled only while both fields are non-empty and the selected shelf
 * is available. disconnect hides the dialog and nulls it and every listener, so the next
 * showDialog builds new ones.
 */
package com.jalnovel.optical.viking.setsharedsecret;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.security.PasswordChecker;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SetSharedSecretController implements DialogApplication {

  /**
   * Each listener is created once and kept in a field, so removeListener passes the same instance
   * that initListeners registered.
   */
  private ActionListener cancelButtonListener() {
    if (sharedSecretCancelButtonListener == null) {
      sharedSecretCancelButtonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          // Cancel only hides the dialog. Without disconnect, the dialog object and its field
          // values are kept for the next showDialog.
          getSharedSecretDialog().setVisible(false);
        }
      };
    }
    return sharedSecretCancelButtonListener;
  }

  private ActionListener okButtonListener() {
    if (sharedSecretOkButtonListener == null) {
      sharedSecretOkButtonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          // The OK path sets the flag so that handleSuccess closes the dialog after the request
          // succeeds.
          isOKButtonPressed = true;
          setSharedSecret();
        }
      };
    }
    return sharedSecretOkButtonListener;
  }

  private ActionListener applyButtonListener() {
    if (sharedSecretApplyButtonListener == null) {
      sharedSecretApplyButtonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          // Apply clears the flag so a success keeps the dialog open.
          isOKButtonPressed = false;
          setSharedSecret();
        }
      };
    }
    return sharedSecretApplyButtonListener;
  }

  private ActionListener helpButtonListener() {
    if (sharedSecretHelpButtonListener == null) {
      sharedSecretHelpButtonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
          helpAction();
        }
      };
    }
    return sharedSecretHelpButtonListener;
  }

  private DocumentListener sharedSecretFieldListener() {
    if (sharedSecretFieldListener == null) {
      sharedSecretFieldListener = new DocumentListener() {
        // Every text change in either secret field re-evaluates whether OK and Apply are enabled.
        public void changedUpdate(DocumentEvent event) {
          handleSharedSecretUserInput();
        }

        public void insertUpdate(DocumentEvent event) {
          handleSharedSecretUserInput();
        }

        public void removeUpdate(DocumentEvent event) {
          handleSharedSecretUserInput();
        }
      };
    }
    return sharedSecretFieldListener;
  }

  private ShelfSelectorListenerI shelfSelectorListener() {
    if (shelfSelectorListener == null) {
      shelfSelectorListener = new ShelfSelectorListener();
    }
    return shelfSelectorListener;
  }

  private void setSharedSecret() {
    String newSharedSecret = getSharedSecret();
    String confirmSharedSecret = getSharedSecretConfirm();

    // On a mismatch or a rule violation, verifySharedSecrets has already shown the error, and
    // reset then clears both fields.
    boolean verify = verifySharedSecrets(newSharedSecret, confirmSharedSecret, sharedSecretChecker);
    if (verify) {
      try {
        // show setting shared secret on dialog
        getSharedSecretDialog().setBusy(true);
        // A null currentSelectedShelf throws a NullPointerException here, which the catch logs
        // before clearing busy.
        setLocalSharedSecret(currentSelectedShelf.getAID(), newSharedSecret, confirmSharedSecret);
      } catch (RuntimeException e) {
        e.printStackTrace(System.err);
        getSharedSecretDialog().setBusy(false);
      }
    } else {
      // reset the text fields
      reset();
    }
  }

  private void setLocalSharedSecret(String aid, String newSecret, String confirmNewSecret) {
    // The controller itself is handed to the request alongside the session and both secret
    // strings.
    SetChallengeSecret setLocal = new SetChallengeSecret(session, this, newSecret, confirmNewSecret);
    setLocal.setAID(aid);
    setLocal.send();
  }

  private void reset() {
    getSharedSecretDialog().clearNewSharedSecrets();
    getSharedSecretDialog().getOKButton().setEnabled(false);
    getSharedSecretDialog().getApplyButton().setEnabled(false);
  }

  private void changeButtonState(boolean enable) {
    getSharedSecretDialog().getOKButton().setEnabled(enable);
    getSharedSecretDialog().getApplyButton().setEnabled(enable);
  }

  /**
   * Package-visible so code in this package can report a successful set; the OK flag is consumed
   * here so it does not carry over to the next attempt.
   */
  void handleSuccess() {
    if (isOKButtonPressed) {
      isOKButtonPressed = false;
      disconnect();
    } else {
      // The null check avoids getSharedSecretDialog building a new dialog after disconnect has
      // cleaned up.
      if (sharedSecretDialog != null) {
        getSharedSecretDialog().setBusy(false);
        getSharedSecretDialog().getApplyButton().setEnabled(false);
      }
    }
  }

  void handleError(String error) {
    if (isOKButtonPressed) {
      isOKButtonPressed = false;
    }

    // The error is shown and both fields are cleared, then focus returns to the first field so the
    // user can retype.
    try {
      showError(error);
      reset();
      if (sharedSecretDialog != null) {
        getSharedSecretDialog().getSharedSecretTextField().requestFocusInWindow();
        getSharedSecretDialog().setBusy(false);
      }
    } catch (RuntimeException e) {
      e.printStackTrace(System.err);
      // The fallback clears busy only on a dialog that is still visible.
      if (sharedSecretDialog != null && getSharedSecretDialog().isVisible()) {
        getSharedSecretDialog().setBusy(false);
      }
    }
  }

  private String getSharedSecret() {
    // getPassword yields a char array, which is turned into a String for comparison and for
    // sending.
    char[] sharedSecret = getSharedSecretDialog().getSharedSecretTextField().getPassword();
    return new String(sharedSecret);
  }

  private String getSharedSecretConfirm() {
    char[] sharedSecret = getSharedSecretDialog().getConfirmSharedSecretTextField().getPassword();
    return new String(sharedSecret);
  }

  /**
   * Check shared secret pair
   * 
   * @param newPW the new shared secret
   * @param confirmPW the confirmation of the new shared secret
   * @param checker the rule checker to validate against
   * @return true if both secrets match and meet the rules
   */
  private boolean verifySharedSecrets(String newPW, String confirmPW, PasswordChecker checker) {
    // check if passwords matched
    if (newPW == null || !newPW.equals(confirmPW)) {
      // Equality is checked before any rule. For example, "abc" against "abd" shows only the
      // mismatch message, and the rules are never consulted.
      showError(resource.getStringSafely("SharedSecret.MismatchSharedSecret"));
      return false;
    }

    // Both values are equal here, yet both are still run through the checker.
    if (checker.isPasswordValid(newPW) && checker.isPasswordValid(confirmPW)) {
      return true;
    }

    // password doesn't meet rules construct error message
    StringBuilder sb = new StringBuilder();

    // Each broken rule of the new secret is written on its own line.
    Vector brokenRules = checker.rulesBroken(newPW);

    for (int i = 0; i < brokenRules.size(); i++) {
      sb.append(brokenRules.elementAt(i).toString());
      sb.append('\n');
    }

    brokenRules = checker.rulesBroken(confirmPW);

    for (int i = 0; i < brokenRules.size(); i++) {
      // prevent duplicates of error messages
      if (sb.indexOf(brokenRules.elementAt(i).toString()) == -1) {
        sb.append(brokenRules.elementAt(i).toString());
        sb.append('\n');
      }
    }

    showError(sb.toString());
    return false;
  }

  private void showError(String text) {
    String errTitle = "";

    // The session is cast to Viking so its id can be formatted into the error title.
    String[] titleTid = new String[] { ((Viking) session).getId() };
    MessageFormat titleFormat = null;

    try {
      // Any RuntimeException while formatting falls back to the plain title key, so a title is
      // always set.
      titleFormat = resource.getFormat("SharedSecret.ErrorDialogTitle.Tid");
      errTitle = titleFormat.format(titleTid);
    } catch (RuntimeException ex) {
      errTitle = resource.getStringSafely("SharedSecret.ErrorDialogTitle");
      ex.printStackTrace(System.err);
    }

    // Without a dialog to act as owner, no warning is shown and the message is dropped.
    if (sharedSecretDialog != null) {
      warningDialog = new WarningDialog(sharedSecretDialog, errTitle, text, Options.OK, Options.ok,
          WarningDialog.ERROR);
      warningDialog.show();
      // The field is held only while show runs, which lets disconnect hide a warning that is still
      // up.
      warningDialog = null;
    }
  }

  private void handleSharedSecretUserInput() {
    String sharedSecret = getSharedSecret();
    String confSharedSecret = getSharedSecretConfirm();
    // With no selected shelf, or an unavailable one, the button states are left as they are.
    if (currentSelectedShelf != null && currentSelectedShelf.isAvailable()) {
      // Either field empty disables both OK and Apply; both filled enables them.
      if ("".equals(sharedSecret) || "".equals(confSharedSecret)) {
        getSharedSecretDialog().getOKButton().setEnabled(false);
        getSharedSecretDialog().getApplyButton().setEnabled(false);
      } else {
        getSharedSecretDialog().getOKButton().setEnabled(true);
        getSharedSecretDialog().getApplyButton().setEnabled(true);
      }
    }
  }

  private void initListeners() {
    getSharedSecretDialog().addOkButtonListener(okButtonListener());
    getSharedSecretDialog().addCancelButtonListener(cancelButtonListener());
    getSharedSecretDialog().addApplyButtonListener(applyButtonListener());
    getSharedSecretDialog().addHelpButtonListener(helpButtonListener());
    getSharedSecretDialog().addDocumentListener(sharedSecretFieldListener());
    getSharedSecretDialog().addShelfSelectorListener(shelfSelectorListener());
  }

  private void helpAction() {
    HelpSystem.showHelpFor("tnui.express.r11.setsharedsecret.dialog", getSharedSecretDialog());
  }

  public void showDialog() {
    // Centering calls getSharedSecretDialog first, so the dialog exists before reset and
    // initListeners touch it. The selected shelf is read before the dialog becomes visible.
    WidgetUtilities.center(Context.getFrame(this), getSharedSecretDialog());
    reset();
    initListeners();
    currentSelectedShelf = getSharedSecretDialog().getShelfSelector().getSelectedItem();
    getSharedSecretDialog().setVisible(true);
  }

  private SharedSecretDialog getSharedSecretDialog() {
    if (sharedSecretDialog == null) {
      // The dialog title comes from getTitle, which formats in the session id.
      sharedSecretDialog = new SharedSecretDialog(session, Context.getFrame(this), getTitle());
    }
    return sharedSecretDialog;
  }

  /**
   * Order matters: fields and buttons are reset, any open warning is closed, busy is cleared and
   * the dialog is hidden before dialogCleanUp drops all references.
   */
  public void disconnect() {
    reset();
    if (warningDialog != null) {
      warningDialog.setVisible(false);
      warningDialog = null;
    }
    getSharedSecretDialog().setBusy(false);
    getSharedSecretDialog().setVisible(false);
    dialogCleanUp();
  }

  private void dialogCleanUp() {
    if (sharedSecretDialog != null) {
      // remove listeners
      removeListener();
      sharedSecretDialog = null;

      sharedSecretCancelButtonListener = null;
      sharedSecretApplyButtonListener = null;
      sharedSecretOkButtonListener = null;
      shelfSelectorListener = null;
      sharedSecretHelpButtonListener = null;
      sharedSecretFieldListener = null;
    }
  }

  private void removeListener() {
    getSharedSecretDialog().removeOkButtonListener(okButtonListener());
    getSharedSecretDialog().removeApplyButtonListener(applyButtonListener());
    getSharedSecretDialog().removeCancelButtonListener(cancelButtonListener());
    getSharedSecretDialog().removeHelpButtonListener(helpButtonListener());
    getSharedSecretDialog().removeDocumentListener(sharedSecretFieldListener());
    getSharedSecretDialog().removeShelfSelectorListener(shelfSelectorListener());
  }

  public String getTitle() {
    // Same fallback pattern as showError: a formatted title with the session id, or the plain
    // title key if formatting throws.
    String[] titleTid = new String[] { ((Viking) session).getId() };
    MessageFormat titleFormat = null;

    String dialogTitle = "";
    try {
      titleFormat = resource.getFormat("SharedSecret.DialogTitle.Tid");
      dialogTitle = titleFormat.format(titleTid);
    } catch (RuntimeException ex) {
      dialogTitle = resource.getStringSafely("SharedSecret.DialogTitle");
      ex.printStackTrace(System.err);
    }

    return dialogTitle;
  }

  private class ShelfSelectorListener implements ShelfSelectorListenerI {
    public void selectedShelfChanged(final MemberShelf newlySelectedShelf) {
      // Changing shelves clears both fields and disables OK and Apply.
      currentSelectedShelf = newlySelectedShelf;
      reset();
    }

    public void shelfGOA(MemberShelfSessionChanged sessionChange) {
      // Matched by equals, then the reference is replaced with the event's instance so that the
      // availability check in handleSharedSecretUserInput reads the new state.
      if (currentSelectedShelf.equals(sessionChange.getMemberShelf())) {
        currentSelectedShelf = sessionChange.getMemberShelf();
        handleSharedSecretUserInput();
      }
    }

    public void shelfLOA(MemberShelfSessionChanged sessionChange) {
      if (currentSelectedShelf.equals(sessionChange.getMemberShelf())) {
        currentSelectedShelf = sessionChange.getMemberShelf();
        // When the matching shelf goes through shelfLOA, OK and Apply are disabled whatever the
        // fields hold.
        changeButtonState(false);
      }
    }

    public void shelfAdded(MemberShelf shelfAdded) {
    }

    public void shelfChanged(MemberShelf shelfAdded) {
    }

    public void shelfRemoved(MemberShelf shelfAdded) {
    }
  }

  private SharedSecretDialog sharedSecretDialog = null;

  private ActionListener sharedSecretCancelButtonListener = null;
  private ActionListener sharedSecretOkButtonListener = null;
  private ActionListener sharedSecretApplyButtonListener = null;
  private ActionListener sharedSecretHelpButtonListener = null;
  private DocumentListener sharedSecretFieldListener = null;
  private ShelfSelectorListenerI shelfSelectorListener = null;

  /**
   * Built in the constructor from the session and used by verifySharedSecrets for the rule checks.
   */
  private SharedSecretPasswordsChecker sharedSecretChecker = null;
  private WarningDialog warningDialog = null;

  /**
   * Message bundle loaded through this class's own class loader; it supplies the titles and error
   * texts.
   */
  private final ResourceAdapter resource = new ResourceAdapter("setsharedsecret.setsharedsecret",
      this.getClass().getClassLoader());
  /**
   * Set by OK and cleared by Apply, handleSuccess and handleError.
   */
  private boolean isOKButtonPressed = false;

  private Session session = null;
  /**
   * Set by showDialog and by the shelf selector listener. It supplies the AID sent with the
   * request.
   */
  private MemberShelf currentSelectedShelf = null;

  public SetSharedSecretController(Session sessionRef) {
    this.session = sessionRef;
    sharedSecretChecker = new SharedSecretPasswordsChecker(session);
  }

}
