/*
 * Paints a table cell as a combo box listing the choices held in the cell's value. One JComboBox
 * is shared by every cell. On each paint it gets a renderer coloured for the selected or
 * unselected state and reloads its items from the value, and the same component is returned for
 * Swing to stamp. The two colour renderers are built once and reused.
 */
package com.sellara.optical.viking.opticalloopback;

import java.awt.Component;
import java.awt.Graphics;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ManualValidationComboBoxCellRenderer implements TableCellRenderer {

    private static final long serialVersionUID = 1L;
    JComboBox combo;
    DefaultComboBoxModel comboModel;

    DefaultListCellRenderer comboRenderedOnNotSelect = null;
    DefaultListCellRenderer comboRenderedOnSelect = null;

    public ManualValidationComboBoxCellRenderer()
    {
        combo = new JComboBox();
        comboModel = new DefaultComboBoxModel();
        combo.setModel(comboModel);
    }

    /**
     * Replaces all items and turns each null entry into "", so the combo shows a blank line for
     * it.
     */
    synchronized void setComboValues(List<String> items) {
        comboModel.removeAllElements();

        for(String degreeVal:items)
        {
            if(degreeVal==null)
            {
                comboModel.addElement("");
            }else{
                comboModel.addElement(degreeVal);
            }
        }
    }

    /**
     * Only a List value reloads the items; any other value leaves whatever items the previously
     * painted cell loaded.
     */
    synchronized void setComboValue(Object items) {
        if (items instanceof List<?>) {
            comboModel.removeAllElements();
            List<String> values = (List) items;
            for (String item : values) {
                comboModel.addElement(item);
            }
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        if(isSelected){
            combo.setRenderer(getComboRendererOnSelect(table));
        }else{
            combo.setRenderer(getComboRendererOnNotSelect(table));
        }
        setComboValue(value);

        return combo;
    }

    /**
     * Built on first use and bound to the table passed at that time, whose selection colours it
     * applies on every paint.
     */
    private DefaultListCellRenderer getComboRendererOnSelect(final JTable table){
        if(comboRenderedOnSelect==null)
        {
            comboRenderedOnSelect = new DefaultListCellRenderer(){
                @Override
                public void paint(Graphics g) {
                    setBackground(table.getSelectionBackground());
                    setForeground(table.getSelectionForeground());
                    super.paint(g);
                }
            } ;
        }
        return comboRenderedOnSelect;
    }

    private DefaultListCellRenderer getComboRendererOnNotSelect(final JTable table){
        if(comboRenderedOnNotSelect==null)
        {
            comboRenderedOnNotSelect = new DefaultListCellRenderer(){
                @Override
                public void paint(Graphics g) {
                    setBackground(table.getBackground());
                    setForeground(table.getForeground());
                    super.paint(g);
                }
            } ;
        }
        return comboRenderedOnNotSelect;
    }
    /**
     * Enables or disables the single shared combo, so the change shows in every cell this renderer
     * paints.
     */
    public void setComboSelectionEnabled(boolean isEnabled){
        combo.setEnabled(isEnabled);
    }
}
