/*
 * Active-alarms filter that also keeps its consolidated table model, typed so callers get
 * consolidated methods without casting.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.alarms.active.VikingActiveAlarmsFilter;
import com.jalnovel.tnui.app.alarms.TL1EventList;

public class ConsolidatedFilter extends VikingActiveAlarmsFilter {
    protected ConsolidatedTableModel tableModel = null;

    public ConsolidatedFilter(ConsolidatedTableModel model, TL1EventList list) {
        super(model, list);
        this.tableModel = model;
    }

    public ConsolidatedTableModel getTableModel() {
        return tableModel;
    }
}
