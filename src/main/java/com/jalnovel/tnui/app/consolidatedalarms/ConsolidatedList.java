package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmList;
import com.jalnovel.tnui.app.alarms.EventController;
import com.jalnovel.tnui.app.alarms.EventView;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Alarm list for the consolidated alarms view.
 */
public class ConsolidatedList extends AlarmList
{
    protected EventController controller;


    /**
     * Consolidated AlarmList constructor.
     *
     * @param controller EventController
     */
    public ConsolidatedList(EventController controller)
    {
        super(controller.getModel());
        this.controller = controller;
        // Both constructors allow multiple, non-contiguous rows to be selected at once.
        alarmTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Consolidated AlarmList constructor.
     *
     * @param view EventView
     * @param controller EventController
     */
    public ConsolidatedList(EventView view, EventController controller)
    {
        super(view, controller.getModel());
        this.controller = controller;
        alarmTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Uses refresh method
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is cleared before refreshing, so no rows stay selected in the refreshed
        // list.
        alarmTable.clearSelection();
        ConsolidatedController ctrl = (ConsolidatedController) controller;
        ctrl.refreshButtonPress();
    }

    /**
     * If statement detects AutoCheckBox is selected,
     * snapshot is set to false and the time panel is disabled.
     * Else snapshot is set to true and the time panel is enabled.
     *
     * @param e ItemEvent
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == getAutoCheckBox()){
            if (getAutoCheckBox().isSelected()){
                // With auto refresh on, snapshot mode is off and the time panel is disabled and
                // cleared. Unchecking restores snapshot mode and re-enables it.
                controller.getModel().setSnapshot(false);
                setEnabled(false);
            }
            else{
                controller.getModel().setSnapshot(true);
                setEnabled(true);
            }//end of else
        }//end of if
    }

    /**
     * Set column widths.
     */
    @Override
    public void setColumnsWidth() {
        TableColumnModel m = alarmTable.getColumnModel();

	m.getColumn(0).setMinWidth(120);
	m.getColumn(0).setWidth(120);
	m.getColumn(0).setPreferredWidth(120);

	m.getColumn(1).setMinWidth(40);
	m.getColumn(1).setWidth(90);
	m.getColumn(1).setPreferredWidth(90);

	m.getColumn(2).setMinWidth(40);
	m.getColumn(2).setWidth(60);
	m.getColumn(2).setPreferredWidth(60);

	m.getColumn(3).setMinWidth(45);
	m.getColumn(3).setWidth(60);
	m.getColumn(3).setPreferredWidth(60);

	m.getColumn(4).setMinWidth(45);
	m.getColumn(4).setWidth(60);
	m.getColumn(4).setPreferredWidth(60);

	m.getColumn(5).setMinWidth(160);
	m.getColumn(5).setWidth(160);
	m.getColumn(5).setPreferredWidth(160);

	m.getColumn(6).setMinWidth(180);
	m.getColumn(6).setWidth(180);
	m.getColumn(6).setPreferredWidth(180);

	m.getColumn(7).setMinWidth(180);
	m.getColumn(7).setWidth(180);
	m.getColumn(7).setPreferredWidth(180);

	m.getColumn(8).setMinWidth(140);
	m.getColumn(8).setWidth(140);
	m.getColumn(8).setPreferredWidth(140);

	m.getColumn(9).setMinWidth(40);
	m.getColumn(9).setWidth(95);
	m.getColumn(9).setPreferredWidth(95);

        // Columns 11 to 13 exist only when build feature 5 is supported. Indexing them otherwise
        // would throw ArrayIndexOutOfBoundsException.
        // The Viking build is detected by its product class being present, while this model has 13
        // columns (0 to 12), so the count is checked too.
        if (Context.getBuildServicesI().isSupported(5) && m.getColumnCount() > 13){
	    m.getColumn(11).setMinWidth(70);
	    m.getColumn(11).setWidth(70) ;
	    m.getColumn(11).setPreferredWidth(70);

	    m.getColumn(12).setMinWidth(140);
	    m.getColumn(12).setWidth(150);
	    m.getColumn(12).setPreferredWidth(150);

	    m.getColumn(13).setMinWidth(165);
	    m.getColumn(13).setWidth(165);
	    m.getColumn(13).setPreferredWidth(165);
        }

	// Column 10 is kept in the model but hidden by forcing its minimum, maximum and current widths
	// to 0.
	m.getColumn(10).setMinWidth(0);
	m.getColumn(10).setMaxWidth(0) ;
	m.getColumn(10).setWidth(0);
	}



    /**
     * Set alarm text scroll pane constraints.
     */
    @Override
    public GridBagConstraints getAlarmTableScrollPaneConstraints(){
        GridBagConstraints alarmTextScrollPaneConstraints = null;

        try {
            alarmTextScrollPaneConstraints = new GridBagConstraints();
            alarmTextScrollPaneConstraints.gridx = 0;
            alarmTextScrollPaneConstraints.gridy = 2;
            alarmTextScrollPaneConstraints.anchor = GridBagConstraints.CENTER;
            alarmTextScrollPaneConstraints.weightx = 1.0;
            alarmTextScrollPaneConstraints.weighty = 2.0;
	        alarmTextScrollPaneConstraints.gridwidth = 2;
            alarmTextScrollPaneConstraints.fill = GridBagConstraints.BOTH;
            alarmTextScrollPaneConstraints.insets = new Insets(2, 13, 0, 13);

        } catch (java.lang.Throwable ex) {
            ex.printStackTrace(System.out);
        }
        return alarmTextScrollPaneConstraints;
    }

    /**
     * Sets date panel and Label enabled.
     */
    public void setEnabled(boolean set){
       getTimePanel().setEnabled(set);
       getTimePanel().setLabelEnabled(set);
       // The date is cleared on every enable change, including when enabling.
       getTimePanel().clearDate();
    }

    public void enableAction(boolean action) {
        if (((ConsolidatedController) controller).autoRefreshSupported()) {
            getAutoCheckBox().setEnabled(action);
        }

        // The time panel is left untouched while auto refresh is checked, because auto refresh
        // keeps it disabled.
        if (!(getAutoCheckBox().isSelected())) {
             getTimePanel().setEnabled(action);
             getTimePanel().setLabelEnabled(action);
        }

    }

    @Override
    public void setEnabledUpdatePanel(boolean enable) {
        super.setEnabledUpdatePanel(enable);
        // Without auto refresh support, the checkbox is forced off and disabled, and the time
        // panel is enabled for manual snapshots.
        if (!(((ConsolidatedController) controller).autoRefreshSupported())){
            if (getAutoCheckBox() != null) {
            getAutoCheckBox().setEnabled(false);
            getAutoCheckBox().setSelected(false);
            getTimePanel().setEnabled(true);
            }
        }
    }
}
