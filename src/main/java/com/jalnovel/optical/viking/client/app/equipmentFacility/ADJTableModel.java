package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * The table of the adjacencies (ADJ facilities) of an equipment: an adjacency is named by its type
 * and its place (ADJ-TX-1-3-5), with the bay when the NE uses bays; the other columns are those of
 * the facility table.
 */
public class ADJTableModel extends FacilityTableModel {

    private static final long serialVersionUID = 1L;

    private Viking viking;

    public ADJTableModel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI rate) {
        // The session is not known yet; until setVikingModel is called, names carry no bay.
        super(eqpFacModel, eqp, rate, null);
    }

    @Override
    public void setVikingModel(Viking viking) {
        super.setVikingModel(viking);
        this.viking = viking;
    }

    @Override
    public Object getValue(int row, int column) {
        // Only the name column is built here. A negative row (no row) goes to the superclass.
        if (column == 0 && row >= 0) {
            FacilityI fac = facList[row];
            // A facility with no id or no type falls through to the superclass value.
            if (fac != null && fac.getId() != null && fac.getId().getType() != null) {
                // For example, type ADJ-TX and id 1-3-5 give ADJ-TX-1-3-5.
                String name = fac.getId().getType() + "-" + fac.getId().toString();
                // The bay is added only when a session is set and the NE supports bays.
                return viking != null && viking.isBayIDSupported() ? viking.appendBayIdForEvents(name) : name;
            }
        }
        return super.getValue(row, column);
    }
}
