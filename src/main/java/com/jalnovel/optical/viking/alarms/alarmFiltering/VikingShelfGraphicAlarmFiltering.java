package com.jalnovel.optical.viking.alarms.alarmFiltering;

import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.AlarmId;
import com.jalnovel.optical.viking.alarms.active.VikingActiveAlarmsFilter;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

/**
 * This class extend VikingActiveAlarmsFilter, because the alarmfiltering inside the shelf graphic is almost the same as
 * the filtering of the active alarm. I override there the adaption of active alarm filtering tool to our current tool.
 */

public class VikingShelfGraphicAlarmFiltering extends VikingActiveAlarmsFilter {

    protected VikingShelfGraphAlarmFilteringTableModel tableModel;

    /**
     * Initialize this class to access the tablemodel, from which AlarmFilteringTool can extract the required context of
     * the current alarmView.
     * 
     * @param tableModel
     * @param eventList
     */
    public VikingShelfGraphicAlarmFiltering(VikingShelfGraphAlarmFilteringTableModel tableModel, TL1EventList eventList) {
        super(tableModel, eventList);
        // The field keeps the subclass type so satisfyFilter can reach the controller without
        // casting at each call.
        this.tableModel = tableModel;
    }

    /**
     * True whenever the type string contains an opening parenthesis anywhere; a null type throws.
     */
    public boolean isTypeASubEqpt(String eqType) {

        if (eqType.indexOf("(") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method verify an event match the criterias
     * 
     * @param e
     * @return boolean
     */
    @Override
    public boolean satisfyFilter(TL1Event e) {
        // Logged alarms never show in the shelf graphic, whatever the other criteria say.
        SeverityCell s = (SeverityCell) (e.getValue(FilteredList.LOCALIZED_SEVERITY));
        if (s.isLogged()) {
            return false;
        }

        IdI typeId = tableModel.controller.getType();
        String almType = tableModel.controller.getLogin();

        EquipmentAdapter eqpAdapter = tableModel.controller.getEqpTypeList();

        AlarmId almId = (AlarmId) (e.getValue("almId"));
        // The alarm id is mutated here: its shelf number is overwritten before any shelf
        // comparison below.
        almId.setShelfNumber(eqpAdapter.findShelfNumberForAID(almId));

        // If it is a "ByType" view then only need to check that alarm class matches
        if ("aidtype".equals(almType)) {
            // In the by-type view only the alarm class counts; slot, shelf and port are ignored.
            return (almId.getAlarmClass().equals(typeId.getType()));
        }

        boolean checkHLink = false;
        boolean hLinkMatch = false;
        // When the view has no H-Link but the alarm does, the alarm matches if its H-Link sits in
        // the viewed slot.
        if ((typeId.getHLinkId() == null) && (almId.getHLinkId() != null)) {
            checkHLink = true;
            if (typeId.getSlot() == almId.getHLinkId().getSlot()) {
                hLinkMatch = true;
            }
        } else if (typeId.getHLinkId() != null) {
            checkHLink = true;
            hLinkMatch = ((Object) typeId.getHLinkId()).equals(almId.getHLinkId());
        }

        // Alarms on H-Link are filtered by slot
        boolean checkSlot = hLinkMatch || (!checkHLink && (almId.getSlot() == typeId.getSlot()));

        boolean checkSubSlot = hLinkMatch || (!checkHLink && (almId.getSubSlot() == typeId.getSubSlot()));
        // A view sub-slot of 0 accepts every sub-slot.
        checkSubSlot = checkSubSlot || (typeId.getSubSlot() == 0);

        // Integer.MAX_VALUE on either side means the shelf is unknown and matches anything.
        boolean checkShelf = ((almId.getShelfNumber() == Integer.MAX_VALUE)
                || (typeId.getShelfNumber() == Integer.MAX_VALUE) || (almId.getShelfNumber() == typeId
                    .getShelfNumber()));

        // Alarms of these classes are filtered out of the view.
        String ac = almId.getAlarmClass();
        boolean notClientPerformance = !(ac.equals("DSM")
                || ac.equals("DOC")
                || ac.equals("FAC")
                || ac.equals("ENV") || ac.equals("OTS"));

        // When S-Link is supported, the port is not involved in the filtering
        int shelf = typeId.getShelfId();
        int port = typeId.getPort();
        if (almId.isSLinkSupported()) {
            port = 0;
        }

        // MAX_VALUE for the view's shelf id acts as a wildcard.
        boolean checkShelfId = (shelf == Integer.MAX_VALUE) || (shelf == almId.getShelfId());

        // Port 0 or MAX_VALUE matches any alarm port, so S-Link alarms never fail on port.
        boolean checkPort = (port == Integer.MAX_VALUE) || (port == 0) || (port == almId.getPort());

        // CP-LITE filtering is a special case
        if (eqpAdapter.isCPLNE()) {
            // On CP-LITE the shelf number and sub-slot are not checked.
            return (checkSlot && notClientPerformance && checkShelfId && checkPort);
        }

        return (checkSlot && notClientPerformance && checkShelf && checkShelfId && checkPort && checkSubSlot);
    }

}
