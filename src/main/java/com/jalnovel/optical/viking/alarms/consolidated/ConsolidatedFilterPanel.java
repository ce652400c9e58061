package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.alarms.active.VikingActiveAlarmsFilterPanel;
import com.jalnovel.tnui.app.alarms.TL1EventModel;

import java.awt.LayoutManager;

/**
 * Filter panel for the consolidated view. Unlike its parent, it makes the login checkbox visible.
 */
public class ConsolidatedFilterPanel extends VikingActiveAlarmsFilterPanel {

	/**
	 * Create a new filter panel.
	 *
	 * @param model
	 *            the table model to use.
	 * @param layoutManager
	 *            the layout of the panel.
	 */
	public ConsolidatedFilterPanel(TL1EventModel model,LayoutManager layoutManager) {
		super(model,layoutManager);
		setLoginCheckboxVisible();
	}
}
