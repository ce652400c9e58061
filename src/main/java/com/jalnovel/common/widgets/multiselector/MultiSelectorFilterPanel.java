package com.jalnovel.common.widgets.multiselector;

import javax.swing.JPanel;

/**
 * The filter panel of the channels offered to a multi selector; when a selector has one, Cancel
 * restores the channels the dialog opened with.
 */
public class MultiSelectorFilterPanel extends JPanel {
    /**
     * Declares nothing beyond JPanel; the class is a distinct type only.
     */
    private static final long serialVersionUID = 1L;
}
