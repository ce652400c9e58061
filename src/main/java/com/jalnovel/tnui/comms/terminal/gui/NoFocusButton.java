/*
 * AWT button that Tab focus traversal always skips.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import java.awt.Button;

class NoFocusButton extends Button {

  @Override
  public boolean isFocusTraversable() {
    return false;
  }
}
