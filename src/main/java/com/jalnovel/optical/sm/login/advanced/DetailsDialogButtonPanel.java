package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The OK, Cancel and Help button panel for the additional profile information
 * dialog.
 */
class DetailsDialogButtonPanel extends JPanel implements LoginResource {
  /** OK button */
  private JButton okBtn = null;

  /** Cancel button */
  private JButton cancelBtn = null;

  /** Help button */
  private JButton helpBtn = null;

  /** No argument constructor. */
  DetailsDialogButtonPanel() {
    super();
    initialize();
  }

  /** Performs any initialization to prepare this panel for use. */
  private void initialize() {
    setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    JComponent[] buttons;
    // The Help button is included only when the help system is supported, and it is left out of
    // width matching as well, so that only the buttons actually shown are sized together.
    if (HelpSystem.isSupported()) {
      buttons = new JComponent[] {getOkBtn(), getCancelBtn(), getHelpBtn()};
    } else {
      buttons = new JComponent[] {getOkBtn(), getCancelBtn()};
    }
    // All buttons are given a common width of at least 75 and a height of 21.
    WidgetUtilities.matchWidth(buttons, 75, 21);
    add(getOkBtn());
    add(getCancelBtn());
    if (HelpSystem.isSupported()) {
      add(getHelpBtn());
    }
  }

  /**
   * Returns the cancel button.
   * @return the cancel button
   */
  JButton getCancelBtn() {
    if (cancelBtn == null) {
      try {
        cancelBtn =
            new JButton(
                bundle.getStringSafely("AddProfileDialog.CancelBtn"));
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return cancelBtn;
  }

  /**
   * Returns the OK button.
   * @return the OK button
   */
  JButton getOkBtn() {
    if (okBtn == null) {
      try {
        okBtn = new JButton(bundle.getStringSafely("AddProfileDialog.OkBtn"));
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return okBtn;
  }

  /**
   * Exception handler. Causes the reported exceptions to be printed to the
   * standard error stream.
   * @param exception the exception to report
   */
  private void handleException(RuntimeException exception) {
    exception.printStackTrace();
  }

  /**
   * Returns the Help button.
   * @return the help button
   */
  JButton getHelpBtn() {
    // This returns null when help is not supported, so callers must check for null before using
    // the result.
    if (helpBtn == null && HelpSystem.isSupported()) {
      try {
        helpBtn =
            new JButton(bundle.getStringSafely("AddProfileDialog.HelpBtn"));
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return helpBtn;
  }

  /** Performs any required cleanup prior to becoming unviable. */
  void dispose() {
    // Dispose only drops the references; the buttons stay in the panel, and a later getter call
    // would create new, unattached buttons.
    okBtn = null;
    cancelBtn = null;
    helpBtn = null;
  }
}
