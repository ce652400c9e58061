package com.jalnovel.tnui.widgets;

import javax.swing.JPanel;

/**
 * ChooserController defines an interface for a chooser content object. It
 * defines the component that can be used to do stuff like adding listeners and
 * such, as well as a printable description (via toString) that can be displayed
 * in the list.
 */
public interface ChooserController {

    /**
     * Panel the chooser shows for this entry.
     */
    public JPanel getView();

    /**
     * Text shown for this entry in the chooser list.
     */
    @Override
    public String toString();
}
