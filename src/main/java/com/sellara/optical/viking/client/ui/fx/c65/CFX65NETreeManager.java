/*
 * Adapts the common NE tree manager to 6500 NEs. The factory overrides supply a 6500 toolbar with
 * the SHELF selector and 6500 tables for elements, inventory and alarms, the last two being the
 * same classes that the standalone managers use. The constructor subscribes this object to the
 * network's notifications for its NE. Every CNEListener callback here has an empty body, so the
 * notifications arrive but change nothing in the view.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEListener;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.ui.fx.common.CFXNETreeManager;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

import java.util.List;

public class CFX65NETreeManager extends CFXNETreeManager implements CNEListener {

	public CFX65NETreeManager(final C65NE ne) {

		super(ne);

		// Registration comes after super(ne) returns, so the base constructor has finished before
		// this object is known to the network as a listener.
		CNetwork.getInstance().addNEListener(ne, this);
	}

	/**
	 * The NE is passed where CFX65ToolBar expects a CNEContainer, so the toolbar treats the NE
	 * itself as its container.
	 */
	@Override
	public CFX65ToolBar createToolBar(final CNE ne) {

		return new CFX65ToolBar(ne, CFXToolBar.SelectorType.SHELF);
	}

	/**
	 * The element table is unique to the tree manager; the alarm and inventory tables below match
	 * the standalone managers, so their columns are the same in both places.
	 */
	public CFXTableView createTableViewElements() {

		return new CFX65TableViewElements();
	}

	@Override
	public CFXTableView createTableViewInventory() {

		return new CFX65TableViewInventory();
	}

	@Override
	public CFXTableView<CAlarm> createTableViewAlarms() {

		// The alarm table is typed with CAlarm, while the other two table factories return a raw
		// CFXTableView.
		return new CFX65TableViewAlarms();
	}

	//CNEListener

	@Override
	public void neChanged(final CNE ne) {
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#neRefreshed(com.sellara.optical.viking.client.model.common.CNE)
	 */
	@Override
	public void neRefreshed(final CNE ne) {
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#neDisposed(com.sellara.optical.viking.client.model.common.CNE)
	 */
	@Override
	public void neDisposed(final CNE ne) {
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#neError(com.sellara.optical.viking.client.model.common.CNE)
	 */
	@Override
	public void neError(final CNE ne) {
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#resourcesChanged(java.util.List)
	 */
	@Override
	public void resourcesChanged(List<CElement> resources) {
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#resourcesAdded(java.util.List)
	 */
	@Override
	public void resourcesAdded(List<CElement> resources) {
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.client.model.common.CNEListener#resourcesRemoved(java.util.List)
	 */
	@Override
	public void resourcesRemoved(List<CElement> resources) {
	}
}
