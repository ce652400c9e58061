/*
 * Builds a pane that shows the alarms of a container element (NE, shelf, slot or circuit pack) in
 * an alarm table. The table is built only when the element is a CNEContainer; any other element
 * leaves the pane empty and the alarm flag false. While building, the constructor records whether
 * the container reports any alarms, reads the NE's Viking object and asks the utility for the
 * equipment model. The table is then filled from the container itself and placed in the centre.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment.alram;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65AlarmTableView;
import com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility.CFX65ShowEquipmentDetailUtility;
import com.jalnovel.optical.viking.Viking;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.layout.BorderPane;

/**
 * Class to display Container(NE/Shelf/Slot/CircuitPack) alarms
 * 
 */
public class CFX65AlarmDisplay extends BorderPane {

    /**
     * Set once by the constructor: true only when the element is a container whose alarm list is
     * non-null and non-empty.
     */
    private boolean isAlarmDisplay         = false;
    private Viking  viking;

    public CFX65AlarmDisplay(final CElement element,final CNE currentNE) {
        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer) element;
            List<CAlarm> alarmList = (List) neContainer.getAlarms(true);
            // A null list and an empty list both count as having no alarms.
            setAlarmDisplay(alarmList != null && !alarmList.isEmpty());
            viking = currentNE.getProperty("Object", Viking.class);
            CFX65ShowEquipmentDetailUtility.getEquipmentModel(neContainer, currentNE);
            CFX65AlarmTableView tableView = new CFX65AlarmTableView();
            tableView.setTableMenuButtonVisible(false);
            ObservableList<? extends TableColumn> columns = tableView.getColumns();
            // Every column created by the table is capped at 200 pixels before the rows are
            // filled.
            for (TableColumn col : columns) {
                col.setMaxWidth(200);
            }
            // The rows come from the container itself; the alarm list fetched above only feeds the
            // flag.
            tableView.setTableColumnValues(neContainer);
            setCenter(tableView);
        }
    }

    /**
     * @return the isAlarmDisplay
     */
    public boolean isAlarmDisplay() {
        return isAlarmDisplay;
    }

    /**
     * @param isAlarmDisplay
     *            the isAlarmDisplay to set
     */
    public void setAlarmDisplay(boolean isAlarmDisplay) {
        this.isAlarmDisplay = isAlarmDisplay;
    }

}
