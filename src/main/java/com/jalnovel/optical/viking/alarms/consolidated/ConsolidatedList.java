/*
 * Alarm table list for the consolidated view. Its action handler clears the row selection and
 * passes the refresh to the controller. setColumnsWidth gives each column fixed minimum, current
 * and preferred widths. Columns 11 to 13 are sized only for qualifying releases, and column 10 is
 * collapsed to zero width.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingActiveAlarmsList;
import com.jalnovel.tnui.app.alarms.EventController;
import com.jalnovel.tnui.app.alarms.EventView;

import java.awt.event.ActionEvent;

import javax.swing.table.TableColumnModel;

public class ConsolidatedList extends VikingActiveAlarmsList {

    /**
     * Kept in this subclass because setColumnsWidth reads it; actionPerformed casts it to
     * ConsolidatedController, so another controller type throws ClassCastException.
     */
    protected EventController controller = null;

    public void actionPerformed(ActionEvent e) {
        alarmTable.clearSelection();
        ((ConsolidatedController) controller).refreshButtonPress();
    }

    public void setColumnsWidth() {
        TableColumnModel cmodel = alarmTable.getColumnModel();
        // Each column gets a minimum, a starting and a preferred width, e.g. column 1 can shrink
        // to 40 but opens at 90.
        cmodel.getColumn(0).setMinWidth(70);
        cmodel.getColumn(0).setWidth(70);
        cmodel.getColumn(0).setPreferredWidth(70);
        cmodel.getColumn(1).setMinWidth(40);
        cmodel.getColumn(1).setWidth(90);
        cmodel.getColumn(1).setPreferredWidth(90);
        cmodel.getColumn(2).setMinWidth(40);
        cmodel.getColumn(2).setWidth(60);
        cmodel.getColumn(2).setPreferredWidth(60);
        cmodel.getColumn(3).setMinWidth(45);
        cmodel.getColumn(3).setWidth(60);
        cmodel.getColumn(3).setPreferredWidth(60);
        cmodel.getColumn(4).setMinWidth(45);
        cmodel.getColumn(4).setWidth(60);
        cmodel.getColumn(4).setPreferredWidth(60);
        cmodel.getColumn(5).setMinWidth(160);
        cmodel.getColumn(5).setWidth(160);
        cmodel.getColumn(5).setPreferredWidth(160);
        cmodel.getColumn(6).setMinWidth(180);
        cmodel.getColumn(6).setWidth(180);
        cmodel.getColumn(6).setPreferredWidth(180);
        cmodel.getColumn(7).setMinWidth(180);
        cmodel.getColumn(7).setWidth(180);
        cmodel.getColumn(7).setPreferredWidth(180);
        cmodel.getColumn(8).setMinWidth(140);
        cmodel.getColumn(8).setWidth(140);
        cmodel.getColumn(8).setPreferredWidth(140);
        cmodel.getColumn(9).setMinWidth(40);
        cmodel.getColumn(9).setWidth(95);
        cmodel.getColumn(9).setPreferredWidth(95);

        // Columns 11 to 13 exist only for newer releases
        if (controller != null) {
            // Qualifies when release is at least 5 with sub-release at least 90, or release at
            // least 7 with any non-negative sub-release. Example: 6 with sub-release 10 fails both
            // tests (10 < 90, 6 < 7); 7 with 0 passes the second.
            if ((((Viking)controller.getSession()).getRelease() >= 5 && ((Viking)controller.getSession()).getSubRelease() >= 90 )||
                    (((Viking)controller.getSession()).getRelease() >= 7 && ((Viking)controller.getSession()).getSubRelease() >= 0)) {
                cmodel.getColumn(11).setMinWidth(70);
                cmodel.getColumn(11).setWidth(70);
                cmodel.getColumn(11).setPreferredWidth(70);
                cmodel.getColumn(12).setMinWidth(140);
                cmodel.getColumn(12).setWidth(150);
                cmodel.getColumn(12).setPreferredWidth(150);
                cmodel.getColumn(13).setMinWidth(165);
                cmodel.getColumn(13).setWidth(165);
                cmodel.getColumn(13).setPreferredWidth(165);
            }

        }

        // Column 10 is hidden
        cmodel.getColumn(10).setMinWidth(0);
        // The maximum of 0 as well as the minimum keeps the column from being dragged wider, so it
        // stays hidden.
        cmodel.getColumn(10).setMaxWidth(0);
        cmodel.getColumn(10).setWidth(0);

    }

    /**
     * Until this field is assigned it is null, and setColumnsWidth then skips the
     * release-dependent columns.
     */
    public ConsolidatedList(EventView eventView, EventController controller) {
        super(eventView, controller);
        this.controller = controller;
    }
}
