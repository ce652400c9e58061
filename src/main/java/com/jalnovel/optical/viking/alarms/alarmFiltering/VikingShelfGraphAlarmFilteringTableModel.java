package com.jalnovel.optical.viking.alarms.alarmFiltering;

import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsTableModel;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.protocol.Session;

/**
 * The active alarms of what the shelf graphic shows: the alarm table filtered by
 * VikingShelfGraphicAlarmFiltering for the equipment (or alarm class) of its context.
 */
public class VikingShelfGraphAlarmFilteringTableModel extends VikingAlarmsTableModel {

    /** What the alarms are shown for. */
    public final Context controller;

    public VikingShelfGraphAlarmFilteringTableModel(Session session, Context context) {
        super(session);
        controller = context;
    }

    @Override
    public FilteredList getFilter() {
        // The filter is built on the first call and reused after that, so it gets the events
        // returned by getEvents() at that first call.
        if (filteredList == null) {
            filteredList = new VikingShelfGraphicAlarmFiltering(this, getEvents());
        }
        return filteredList;
    }

    /**
     * The equipment whose alarms are shown, the kind of view ("aidtype" shows every alarm of the
     * alarm class of the type) and the equipment adapter of the shelf.
     */
    public static class Context {

        private final IdI type;

        private final String viewKind;

        private final EquipmentAdapter equipmentAdapter;

        public Context(IdI type, String viewKind, EquipmentAdapter equipmentAdapter) {
            this.type = type;
            this.viewKind = viewKind;
            this.equipmentAdapter = equipmentAdapter;
        }

        public IdI getType() {
            return type;
        }

        /**
         * This returns the view kind passed as the second argument; it is not a login.
         */
        public String getLogin() {
            return viewKind;
        }

        /**
         * This returns the equipment adapter passed as the third argument.
         */
        public EquipmentAdapter getEqpTypeList() {
            return equipmentAdapter;
        }
    }
}
