/*
 * Shows a 6500 inventory table: it replaces the inherited columns with ten fixed named columns,
 * and its rows are the CCircuitPack elements of the NE container that CNEContainer.getNEContainer
 * finds for the given element.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.inventory.CFXTableViewInventory;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class CFX65TableViewInventory extends CFXTableViewInventory {

	public CFX65TableViewInventory() {

		this(null);
	}

	public CFX65TableViewInventory(final CElement element) {

		super(element);

		// Clearing first removes the superclass columns, so only the ten below remain.
		getColumns().clear();

		getColumns().addAll(
				new CFXTableColumn("Key"),
				new CFXTableColumn("AID"),
				new CFXTableColumn("Type"),
				new CFXTableColumn("Slot Type"),
				new CFXTableColumn("PEC"),
				new CFXTableColumn("Release"),
				new CFXTableColumn("CLEI"),
				new CFXTableColumn("Serial"),
				new CFXTableColumn("Manafactured Date"),
				new CFXTableColumn("Age"));
	}

	@Override
	public void setTableColumnValues(final CElement element) {

		// Any element can be passed, not only a container; when no container is found, the table
		// keeps its current rows.
		final CNEContainer neContainer = CNEContainer.getNEContainer(element);

		if (neContainer != null) {

			// The rows are a new observable list, so packs added to the NE later appear only when
			// this is called again.
			final ObservableList<CCircuitPack> list = FXCollections.observableArrayList(neContainer.getElements(CCircuitPack.class, true));

			setItems(list);
		}
	}
}
