/*
 * Lays out one radio button per item in a single column, labelled with the item's toString, and
 * tracks the chosen item as an index into items. A ButtonGroup keeps one button on. Clicks map a
 * button's action command back to the index, and the public setSelected overloads move both the
 * index and the button.
 */
package com.jalnovel.tnui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel that has a set of radio buttons for all the given objects.
 */

public class RadioButtonPanel extends JPanel {
    protected ButtonGroup group;
    protected JRadioButton[] buttons;
    protected Object[] items;
    protected int selectedIndex;

    public RadioButtonPanel(Object[] item) {
        items = item;
        init();
    }

    /**
     * items must be non-null, non-empty and free of null elements, because each label calls
     * toString and the first button is selected at the end.
     */
    protected void init() {
        this.setLayout(new GridBagLayout());

        GridBagConstraints parms =
                new GridBagConstraints();
        parms.anchor =
                GridBagConstraints.NORTHWEST;

        group = new ButtonGroup();
        buttons = new JRadioButton[items.length];
        parms.gridx = 0;
        for (int i = 0; i < items.length; i++) {
            buttons[i] = new JRadioButton(items[i].toString());
            group.add(buttons[i]);
            parms.gridy = i;
            add(buttons[i], parms);
            buttons[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A button with no explicit action command uses its text, so this matches the
                    // item's toString; with duplicate labels the last matching index wins.
                    setSelected(e.getActionCommand());
                }
            });
        }
        buttons[0].setSelected(true);
        selectedIndex = 0;
    }

    protected void setSelected(String itemName) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(itemName)) {
                selectedIndex = i;
            }
        }
    }

    /**
     * Matches by identity or equals and keeps the last match. If nothing matches, the current
     * index is kept and its button is selected again.
     */
    public void setSelected(Object item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == item || items[i].equals(item)) {
                selectedIndex = i;
            }
        }
        setSelected(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Object getSelected() {
        return items[selectedIndex];
    }

    /**
     * Positions at or past the end are ignored, and a negative pos is not checked. Selecting a
     * button from code fires no action event, so the index is set here directly.
     */
    public void setSelected(int pos) {
        if (pos >= items.length)
            return;
        buttons[pos].setSelected(true);
        selectedIndex = pos;
    }
}
