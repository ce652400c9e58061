/*
 * A combo box that puts its items in order only on request: getSortedList and getUniqueList copy
 * the current items into a SortedList and refill the box in the order it returns. The constructors
 * add items in the order given, and for a Hashtable that is its keys in enumeration order.
 */
package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.util.SortedList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

public class SortedJComboBox extends JComboBox {
    public SortedJComboBox() {
        super();
    }

    public SortedJComboBox(Object[] objs) {
        super(objs);
    }

    public SortedJComboBox(Enumeration list) {
        super();
        if (list == null) {
            return;
        }

        while (list.hasMoreElements()) {
            addItem(list.nextElement());
        }
    }

    public SortedJComboBox(Hashtable obj) {
        super();

        if (obj == null) {
            return;
        }

        Enumeration list = obj.keys();
        if (list == null) {
            return;
        }

        while (list.hasMoreElements()) {
            addItem(list.nextElement());
        }

    }

    /**
     * Returns a snapshot of the items in their current order without changing the box.
     */
    public Enumeration getList() {
        Vector list = new Vector(15);
        int numEntries = getItemCount();
        int i = 0;
        while (i < numEntries) {
            list.addElement(getItemAt(i++));
        }
        return list.elements();
    }

    public Enumeration getSortedList() {
        SortedList sl = getSorter();
        Enumeration list = sl.getList();
        // Items are removed before the null check, so if SortedList yields no enumeration the box
        // is left empty and null is returned.
        this.removeAllItems();
        if (list == null) {
            return null;
        }

        while (list.hasMoreElements()) {
            addItem(list.nextElement());
        }
        // A fresh enumeration is fetched because the first one was used up refilling the box.
        return sl.getList();

    }

    private SortedList getSorter() {
        Vector list = new Vector(15);
        int numEntries = getItemCount();
        int i = 0;
        while (i < numEntries) {
            list.addElement(getItemAt(i++));
        }

        return new SortedList(list);
    }

    /**
     * Works like getSortedList, but refills the box from SortedList's unique list.
     */
    public Enumeration getUniqueList() {
        SortedList sl = getSorter();
        Enumeration list = sl.getUniqueList();
        this.removeAllItems();
        if (list == null) {
            return null;
        }

        while (list.hasMoreElements()) {
            addItem(list.nextElement());
        }
        return sl.getUniqueList();

    }
}
