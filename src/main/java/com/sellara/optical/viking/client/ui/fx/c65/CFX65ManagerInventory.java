/*
 * Adapts the common inventory manager to 6500 NEs by overriding its two factories, so it gets a
 * 6500 toolbar and the 6500 inventory table.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.inventory.CFXManagerInventory;
import com.sellara.optical.viking.client.ui.fx.common.inventory.CFXTableViewInventory;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

public class CFX65ManagerInventory extends CFXManagerInventory {

	public CFX65ManagerInventory(final CNEContainer neContainer) {

		super(neContainer);
	}

	@Override
	public CFX65ToolBar createToolBar(final CNEContainer neContainer) {

		// Inventory uses the SHELF selector, unlike the alarm manager's SHELF_CIRCUITPACK_PORT.
		return new CFX65ToolBar(neContainer, CFXToolBar.SelectorType.SHELF);
	}

	@Override
	public CFXTableViewInventory createTableView() {

		return new CFX65TableViewInventory();
	}
}
