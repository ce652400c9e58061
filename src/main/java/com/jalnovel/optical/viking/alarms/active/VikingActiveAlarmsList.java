/*
 * Alarm table list that ties an EventController to the base AlarmList built on that controller's
 * model. The refresh action clears the table selection and asks the controller to retrieve again,
 * while the auto check box switches the model between live and snapshot mode and enables the time
 * panel only for snapshots. setColumnsWidth sizes the columns, adds widths for three more columns
 * on newer releases and hides column 9.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.AlarmList;
import com.jalnovel.tnui.app.alarms.EventController;
import com.jalnovel.tnui.app.alarms.EventView;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.table.TableColumnModel;

/**
 * Active Alarms List which associates the controller to the View
 */
public class VikingActiveAlarmsList extends AlarmList {
	protected EventController controller; 
   
	/**
	 * A simple ActiveAlarmsList Constructor.
	 * 
	 * @param controller
	 *            Event Controller (usually the Active Alarms Controller)
	 */
	public VikingActiveAlarmsList(EventController controller) {
		super(controller.getModel());
		this.controller = controller;
	}

	/**
	 * Constructor to use when all references are available.
	 * 
	 * @param view
	 *            Alarms View
	 * @param controller
	 *            Event Controller (Active Alarms specific)
	 */
	public VikingActiveAlarmsList(EventView view, EventController controller) {
		super(view, controller.getModel());
		this.controller = controller;
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.AlarmList#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		alarmTable.clearSelection();
		controller.retrieve();
	}

	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.AlarmList#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == getAutoCheckBox()) {
			if (getAutoCheckBox().isSelected()) {
				// Auto mode turns snapshot off, clears the chosen date and disables the time
				// panel; unchecking turns snapshot on and re-enables the panel so a date can be
				// picked.
				controller.getModel().setSnapshot(false);
				getTimePanel().clearDate();
				setEnabled(false);
			} else {
				controller.getModel().setSnapshot(true);
				setEnabled(true);
			}
		}
	}
	
	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.AlarmList#setColumnsWidth()
	 */
	public void setColumnsWidth() {
		TableColumnModel columnModel = alarmTable.getColumnModel();

		columnModel.getColumn(0).setWidth(60);
		columnModel.getColumn(0).setPreferredWidth(60);
		columnModel.getColumn(1).setWidth(60);
		columnModel.getColumn(1).setPreferredWidth(60);
		columnModel.getColumn(2).setWidth(70);
		columnModel.getColumn(2).setPreferredWidth(70);
		columnModel.getColumn(3).setWidth(70);
		columnModel.getColumn(3).setPreferredWidth(70);
		columnModel.getColumn(4).setWidth(170);
		columnModel.getColumn(4).setPreferredWidth(170);
		columnModel.getColumn(5).setWidth(180);
		columnModel.getColumn(5).setPreferredWidth(180);
		columnModel.getColumn(6).setWidth(180);
		columnModel.getColumn(6).setPreferredWidth(180);
		columnModel.getColumn(7).setWidth(180);
		columnModel.getColumn(7).setPreferredWidth(180);
		
		columnModel.getColumn(8).setWidth(95);
		columnModel.getColumn(8).setPreferredWidth(95);
		
		// Columns 10 to 12 are sized only for release 5 or later with sub-release 90 or more, or
		// release 7 or later: 5.90 and 7.0 qualify, while 6.0 fails both tests since 0 < 90 and 6
		// < 7.
		if ((((Viking)controller.getSession()).getRelease() >= 5
				&& ((Viking)controller.getSession()).getSubRelease() >= 90) ||
		   	(((Viking)controller.getSession()).getRelease() >= 7
		    	&& ((Viking)controller.getSession()).getSubRelease() >= 0)) {	

			columnModel.getColumn(10).setWidth(70);
			columnModel.getColumn(10).setPreferredWidth(70);
			columnModel.getColumn(11).setWidth(150);
			columnModel.getColumn(11).setPreferredWidth(150);
			columnModel.getColumn(12).setWidth(170);
			columnModel.getColumn(12).setPreferredWidth(170);
			
			}
		
		// Hide column 9 in the active alarm table.
		columnModel.getColumn(9).setMinWidth(0);
		// The minimum is zeroed first because a TableColumn keeps its maximum no smaller than its
		// minimum, so a maximum of 0 would not stick otherwise.
		columnModel.getColumn(9).setMaxWidth(0);
		columnModel.getColumn(9).setWidth(0);
		
	}	

	/**
	 * @param set
	 *            Disabled or enabled
	 */
	public void setEnabled(boolean set) {
		// Enables or disables the time panel and its label together.
		getTimePanel().setEnabled(set);
		getTimePanel().setLabelEnabled(set);
	}

}
