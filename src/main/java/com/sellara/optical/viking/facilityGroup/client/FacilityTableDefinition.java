/*
 * Table view definition whose columns come from the equipment adapter's display-parameter list for
 * the current shelf model. Each parameter becomes a column 100 wide, keyed by its Constant key.
 * Only the column named Unit gets a slot comparator and the equipment-group link renderer and
 * editor. The column set is fixed: listener registration, removeColumn and insertColumn do
 * nothing. Selection is a single interval, and rows start sorted ascending on column 0.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

public class FacilityTableDefinition implements TableViewDefinition {

	private List<TableViewColumn> columnList = new ArrayList<TableViewColumn>();

	public FacilityTableDefinition(Viking viking) {
		// The self-description gives the parameter names; each becomes a Constant, whose key is
		// the column's model key.
		EquipmentAdapter adapter = ((EquipmentModel) viking.getShelfModel().getEquipmentModel()).getAdapter();
		// The cast to Constant needs every entry returned by toConstants to be a Constant, or
		// construction throws ClassCastException; the same holds for the EquipmentModel cast
		// above.
		for (Object columnName : adapter.toConstants(adapter.getList("EQUIPMENT/PARAMETERS_DISPLAY")))
			columnList.add(new TableViewColumn(columnName.toString(), columnName.toString(), 100, "-", (("Unit".equals(columnName.toString())) ? new SlotComparator()
			: null), (("Unit".equals(columnName.toString())) ? new com.sellara.optical.viking.equipmentgroup.client.UrlColumnCellRenderer()
					: null), (("Unit".equals(columnName.toString())) ? new com.sellara.optical.viking.equipmentgroup.client.UrlColumnCellEditor(viking)
							: null), ((Constant) columnName).getKey()));
	}

	@Override
	public List<TableViewColumn> getColumns() {
		// Returns the live list, so a caller that edits it changes this definition's columns.
		return columnList;
	}

	@Override
	public void addViewDefinitionListener(TableViewDefinitionListener l) {
	}

	@Override
	public void removeColumn(int index) {
	}

	@Override
	public void insertColumn(int column, TableViewColumn properties) {
	}

	@Override
	public SelectionMode getSelectionMode() {
		return SelectionMode.SINGLE_INTERVAL_SELECTION;
	}

	@Override
	public List<TableColumnSortInfo> getInitialSortOrder() {
		List<TableColumnSortInfo> initialSortOrder = new ArrayList<TableColumnSortInfo>();
		// Sorts by index 0 of getColumns, which is the first display parameter.
		initialSortOrder.add(new TableColumnSortInfo(0, SortOrder.ASCENDING));

		return initialSortOrder;
	}

	@Override
	public boolean isSortable() {
		return true;
	}
}
