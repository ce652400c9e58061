package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.VikingSecurity;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;

/**
 * SC addresses of the shelf controller facilities (OTM2 on OSIC and ISS cards) chosen in the
 * ScAddressesFilter: the addresses table, its Add and Import buttons, and the facility family
 * of each facility that decides the table's columns.
 */
public class ScAddressesController implements ScAddressesResourcesI {

    private final VikingSecurity security;

    private final JButton scaAddButton = new JButton("Add...");

    private final JButton scaImportButton = new JButton("Import...");

    private final ScaTableModel scaTableModel = new ScaTableModel();

    private Map<String, Integer> facilityTableColumnMap = new TreeMap<>();

    public ScAddressesController(VikingSecurity security) {
        this.security = security;
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public JButton getScaAddButton() {
        return scaAddButton;
    }

    public JButton getScaImportButton() {
        return scaImportButton;
    }

    public ScaTableModel getScaTableModel() {
        return scaTableModel;
    }

    /** The facility family of each facility, by AID. */
    public Map<String, Integer> getFacilityFamilyTypeMap(Collection<FacilityI> facilities) {
        Map<String, Integer> familyTypes = new TreeMap<>();
        for (FacilityI facility : facilities) {
            if (facility != null) {
                familyTypes.put(facility.getAID(), facility.getFamily());
            }
        }
        return familyTypes;
    }

    public void setFacilityTableColumnMap(Map<String, Integer> facilityTableColumnMap) {
        this.facilityTableColumnMap = facilityTableColumnMap;
    }

    /** The addresses shown belong to the facility chosen before; they go until the next retrieve. */
    public void handleFacilitySelectionChange() {
        scaTableModel.clearAllData();
    }

    /** The SC addresses of the selected facility, one per row, in the columns of its facility family. */
    public class ScaTableModel extends CachedTableModel {

        private static final long serialVersionUID = 1L;

        ScaTableModel() {
            addColumn("Facility", 150);
            addColumn("SC Address", 200);
        }

        @Override
        public Object getValue(int row, int column) {
            return ((String[]) getRow(row))[column];
        }

        public void clearAllData() {
            setRowData(null);
        }

        public void cleanUp() {
            clearAllData();
            facilityTableColumnMap.clear();
        }
    }
}
