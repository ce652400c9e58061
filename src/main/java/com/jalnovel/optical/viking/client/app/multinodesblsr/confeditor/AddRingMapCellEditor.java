/*
 * Edits a Boolean table cell with a single centered check box, created on first use and reused for
 * every edit. When editing starts, the editor records the table and converts the view row to a
 * model row through the table model. A click copies the box's state into the cell value, stops
 * editing and reselects the edited row in view coordinates. Non-Boolean values get no editor
 * component.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class AddRingMapCellEditor
extends AbstractCellEditor
implements TableCellEditor, ActionListener {

	private static final String CLICKED = "Clicked";

	private JCheckBox _cellCheckBox = null;
	private Boolean _cellValue = null;
	private AddRingMapTableModel _tableModel = null;
	/**
	 * Model index of the row being edited; it is overwritten each time editing starts.
	 */
	private int _rowIdx = 10000;
	private JTable _table = null;
	
	public AddRingMapCellEditor(AddRingMapTableModel tableModel) {
		_tableModel = tableModel;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table,
												 Object value,
												 boolean isSelected,
												 int row,
												 int column) {
		_table = table;
		_rowIdx = _tableModel.convertRowIndexToModel(row);
		if (!(value instanceof Boolean)) {
			return null;
		}
		_cellValue = (Boolean)value;
		getCheckBox().setSelected(_cellValue);
		return _cellCheckBox;
    }

	@Override
	public Object getCellEditorValue() {
		return _cellValue;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (CLICKED.equals(evt.getActionCommand())) {
			if (_cellValue != null) {
				// The value changes only when the edit started on a Boolean cell.
				_cellValue = getCheckBox().isSelected();
			}
			stopCellEditing();
			// The stored model index is converted back to a view index because
			// setRowSelectionInterval takes view rows.
			_table.setRowSelectionInterval(_tableModel.convertRowIndexToView(_rowIdx),
									   	   _tableModel.convertRowIndexToView(_rowIdx));
		}
	}

	/**
	 * This must run after _table is set, since the box copies the table's selection background.
	 * getTableCellEditorComponent sets the table before calling here.
	 */
	private JCheckBox getCheckBox() {
		if (_cellCheckBox == null) {
			_cellCheckBox = new JCheckBox();
			_cellCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
			_cellCheckBox.setBackground(_table.getSelectionBackground());
			_cellCheckBox.addActionListener(this);
			_cellCheckBox.setActionCommand(CLICKED);
		}
		return _cellCheckBox;
	}
	
}
