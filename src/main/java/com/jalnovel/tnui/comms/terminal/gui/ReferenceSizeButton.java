/*
 * Non-focusable AWT button that reports another button's minimum and preferred sizes, so layouts
 * size the two alike.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import java.awt.Button;
import java.awt.Dimension;

class ReferenceSizeButton extends NoFocusButton {
    private Button referenceButton;
    
    @Override
    public Dimension getMinimumSize() {
        return referenceButton.getMinimumSize();
    }
    
    @Override
    public Dimension getPreferredSize() {
        return referenceButton.getPreferredSize();
    }
    
    /**
     * Must be called before a layout asks for sizes. Until then referenceButton is null, and both
     * size getters throw.
     */
    public void setReferenceSize(Button referenceButton) {
        this.referenceButton = referenceButton;
    }
}
