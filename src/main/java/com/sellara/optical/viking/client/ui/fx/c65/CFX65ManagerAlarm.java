/*
 * Adapts the common alarm manager to 6500 NEs by overriding its two factories, so it gets a 6500
 * toolbar with selector type SHELF_CIRCUITPACK_PORT and the 6500 alarm table.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXManagerAlarm;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXTableViewAlarms;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

public class CFX65ManagerAlarm extends CFXManagerAlarm {

	public CFX65ManagerAlarm(final CNEContainer neContainer) {

		super(neContainer);
	}

	@Override
	public CFX65ToolBar createToolBar(final CNEContainer neContainer) {

		// The selector is wider than the SHELF type used by the inventory manager and the tree
		// manager.
		return new CFX65ToolBar(neContainer, CFXToolBar.SelectorType.SHELF_CIRCUITPACK_PORT);
	}

	@Override
	public CFXTableViewAlarms createTableView() {

		return new CFX65TableViewAlarms();
	}
}
