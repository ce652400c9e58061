/*
 * Supplies the checkbox editor for a table's Boolean select column. getTableCellEditorComponent
 * records the table and the model row, loads the cell's Boolean into a lazily built checkbox, and
 * returns it. A click on that checkbox calls actionPerformed, which copies the new state into the
 * stored value, ends editing so the table reads it through getCellEditorValue, and then reselects
 * the edited row.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * This class creates a new editor which is used only for editing the cell in the check box column.
 * 
 * Editor that shows the checkbox when the cell is selected
 * 
 */
public class AddRingMapCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
    private static final String CLICKED = "Clicked";
    private JCheckBox _cellCheckBox = null;
    private Boolean _cellValue = null;
    private AddRingMapTableModel _tableModel = null;
    /**
     * Holds a model row index, not a view index, so the row can be found again after the view
     * order changes.
     */
    private int _rowIdx = 10000;
    private JTable _table = null;

    public AddRingMapCellEditor(AddRingMapTableModel tableModel)
    {
        super();
        _tableModel = tableModel;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean,
     * int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        _table = table;
        _rowIdx = _tableModel.convertRowIndexToModel(row);

        if (!(value instanceof Boolean))
        {
            // Non-Boolean cells get no editor component, and _cellValue keeps its previous value.
            return null;
        }

        _cellValue = (Boolean) value;
        getCheckBox().setSelected(_cellValue);

        return _cellCheckBox;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
        return _cellValue;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (CLICKED.equals(evt.getActionCommand()))
        {
            if (_cellValue != null)
            {
                // The check box state is copied only if a Boolean was loaded; until then, null
                // stays null.
                _cellValue = getCheckBox().isSelected();
            }
            stopCellEditing();
            // The stored model row is converted back to a view index after editing stops, because
            // the view position may have changed.
            _table.setRowSelectionInterval(_tableModel.convertRowIndexToView(_rowIdx), _tableModel.convertRowIndexToView(_rowIdx));
        }
    }

    /**
     * Creates the check box if needed.
     * 
     * @return checkbox created
     */
    private JCheckBox getCheckBox()
    {
        if (_cellCheckBox == null)
        {
            _cellCheckBox = new JCheckBox();
            _cellCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
            // _table must already be set here; getTableCellEditorComponent assigns it before its
            // first call to getCheckBox.
            _cellCheckBox.setBackground(_table.getSelectionBackground());
            _cellCheckBox.addActionListener(this);
            _cellCheckBox.setActionCommand(CLICKED);
        }

        return _cellCheckBox;
    }
}
