package com.jalnovel.tnui.widgets;

import java.util.Vector;

/**
 * The combo box model of the project's widgets: the Swing default model.
 */
public class DefaultComboBoxModel<E> extends javax.swing.DefaultComboBoxModel<E>
{
    /**
     * Adds nothing to the Swing model; both constructors hand the items to it.
     */
    public DefaultComboBoxModel(E[] items)
    {
        super(items);
    }

    public DefaultComboBoxModel(Vector<E> items)
    {
        super(items);
    }
}
