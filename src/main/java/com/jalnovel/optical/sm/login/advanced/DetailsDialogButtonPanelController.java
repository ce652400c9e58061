package com.jalnovel.optical.sm.login.advanced;

import javax.swing.JButton;

/**
 * The controller for the dialog's OK, Cancel and Help buttons.
 */
class DetailsDialogButtonPanelController {
  /** The details dialog button panel */
  private DetailsDialogButtonPanel detailsBtnPanel = null;

  /** No argument constructor. */
  DetailsDialogButtonPanelController() {
    super();
    // The view is built eagerly so the buttons exist before any listener is attached through the
    // getters.
    getView();
  }

  /**
   * Returns the details button panel.
   * @return the details button panel
   */
  DetailsDialogButtonPanel getView() {
    // After dispose, this creates a fresh panel rather than returning the old one.
    if (detailsBtnPanel == null) {
      detailsBtnPanel = new DetailsDialogButtonPanel();
    }
    return detailsBtnPanel;
  }

  /**
   * Returns the OK button.
   * @return the OK button
   */
  JButton getOKButton() {
    return getView().getOkBtn();
  }

  /**
   * Returns the Cancel button.
   * @return the cancel button
   */
  JButton getCancelButton() {
    return getView().getCancelBtn();
  }

  /**
   * Returns the Help button.
   * @return the help button
   */
  JButton getHelpButton() {
    return getView().getHelpBtn();
  }

  /** Performs any required cleanup prior to becoming unviable. */
  void dispose() {
    if (detailsBtnPanel != null) {
      detailsBtnPanel.dispose();
    }
    detailsBtnPanel = null;
  }
}
