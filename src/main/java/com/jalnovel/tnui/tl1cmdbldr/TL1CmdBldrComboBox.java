/*
 * Abstract labeled combo box base for the TL1 command builder that keeps a duplicate-free list of
 * ComboSelectionListener observers next to the inner combo box's action listeners. cleanUp tears
 * it down in a fixed order: items first, with the popup hidden, then listeners and observers, then
 * removeAll.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.widgets.LabeledComboBox;

import java.awt.event.ActionListener;
import java.util.Vector;

public abstract class TL1CmdBldrComboBox extends LabeledComboBox
        implements ComboSelectionListener {

    /**
     * Observers registered through addObserver; addObserver recreates the list when it is null and
     * removeObserver and removeAllListeners skip it when it is null.
     */
    Vector observerList = new Vector();
    ActionListener actionListener;

    public TL1CmdBldrComboBox() {
        super();
    }

    public TL1CmdBldrComboBox(String title) {
        super(title);
    }

    public TL1CmdBldrComboBox(String title, int positionLTR) {
        super(title, positionLTR);
    }

    protected void addCBActionListener(ActionListener act) {
        getComboBox().addActionListener(act);
    }

    public void addObserver(ComboSelectionListener obs) {
        if (observerList == null) {
            observerList = new Vector();
        }

        // The contains check keeps each observer at most once, so adding the same listener twice
        // stores one entry.
        if (!observerList.contains(obs)) {
            observerList.addElement(obs);
        }
    }


    public void cleanUp() {
        if (getComboBox().getItemCount() != 0) {
            removeAllItems();
        }
        removeAllListeners();
        removeAll();
    }


    public void removeAllItems() {
        // The popup is closed first so it is not left open while its items are removed.
        getComboBox().hidePopup();
        getComboBox().removeAllItems();
    }


    public void removeAllListeners() {
        removeCBActionListener();
        if (observerList != null) {
            observerList.removeAllElements();
        }
    }


    public void removeCBActionListener() {
        getComboBox().removeActionListener(actionListener);
    }


    /**
     *
     * removeObserver
     *
     * @param obs ComboSelectionListener
     */
    public void removeObserver(ComboSelectionListener obs) {
        if ((observerList != null) && (observerList.contains(obs))) {
            observerList.removeElement(obs);
        }
    }


    protected void setPreferences() {
        // Preferred, minimum and maximum are all 80 by 21, so layouts that honor these sizes keep
        // the box at that one size.
        getComboBox().setPreferredSize(new java.awt.Dimension(80, 21));
        getComboBox().setMinimumSize(new java.awt.Dimension(80, 21));
        getComboBox().setMaximumSize(new java.awt.Dimension(80, 21));
    }


}
