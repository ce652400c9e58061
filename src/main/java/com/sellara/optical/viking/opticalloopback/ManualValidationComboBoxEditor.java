/*
 * Edits a table cell with a combo box whose choices come from the cell's own value. Before each
 * edit the model is emptied and, for column 1 only, refilled from a List value; DefaultCellEditor
 * then supplies the combo. Losing focus commits the edit through stopCellEditing, so clicking
 * elsewhere keeps the chosen item.
 */
package com.sellara.optical.viking.opticalloopback;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ManualValidationComboBoxEditor extends DefaultCellEditor {
    private static final long serialVersionUID = 1L;
    private List<String> possibleAddItems;
    private DefaultComboBoxModel cbm;

    // Constructor
    public ManualValidationComboBoxEditor() {
        // Only this constructor installs MyComboBoxRenderer; the constructor that takes a model
        // keeps the combo's default renderer.
        this(new DefaultComboBoxModel());
        ((JComboBox) getComponent()).setRenderer(new MyComboBoxRenderer());
    }

    public ManualValidationComboBoxEditor(DefaultComboBoxModel cbm) {
        super(new JComboBox(cbm));
        this.cbm = cbm;
        possibleAddItems = new ArrayList<String>();
        ((JComboBox) getComponent()).addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent arg0) {
            }

            @Override
            public void focusLost(FocusEvent arg0) {
                stopEditing();

            }
        });
    }

    private void stopEditing() {
        stopCellEditing();
    }

    /**
     * Copies addItems into possibleAddItems and stores "" for each null entry; the editor's combo
     * model is not changed here.
     */
    void setComboValues(List<String> addItems) {
        possibleAddItems.clear();

        for (String item : addItems) {
            if (item == null) {
                possibleAddItems.add("");
            } else {
                possibleAddItems.add(item);
            }
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The choices are loaded before the superclass call, which passes value to the combo and
        // returns it.
        updateChoiceList(table, value, row, column);

        return super.getTableCellEditorComponent(table, value, isSelected, row,
                column);
    }

    private void updateChoiceList(JTable table, Object value, int row,
            int column) {
        cbm.removeAllElements();
        // Other columns get an empty combo, because the model was cleared just above.
        if (column == 1) {
            AddComboItem(value);
        }

    }

    /**
     * A value that is not a List adds nothing.
     */
    private void AddComboItem(Object possibleItems) {

        if (possibleItems instanceof List<?>) {
            List<String> values = (List) possibleItems;
            for (String item : values) {
                cbm.addElement(item);
            }
        }
    }

    /**
     * Paints list rows with the list's own font and its selection or normal colours, and shows
     * null as an empty string.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
}
