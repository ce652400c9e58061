package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * A facility table of the schematic view: the facilities of one type on the selected OTS, card or
 * port, one per row. The first column is the facility (with its bay when the NE uses bays), the
 * others are the columns the self-description gives for the facility type, less those a
 * subclass leaves out.
 */
public class SchematicFacilityTableModel extends SchematicTableModel {

    private static final long serialVersionUID = 1L;

    /** The parameter of each column after the first. */
    protected final List<String> columnKeys = new ArrayList<String>();

    /**
     * The rate the columns were last built for. It is set only after a successful build, so a
     * failed lookup is retried on the next call.
     */
    private FacilityRateI columnsRate;

    /**
     * @param unitHeader the header of the first column
     */
    protected SchematicFacilityTableModel(String unitHeader) {
        // This column is never removed; a rebuild drops only the columns after it.
        addColumn(unitHeader, 100);
    }

    /**
     * Whether a column of the facility type is shown; all of them here.
     */
    protected boolean isColumnShown(String paramKey) {
        // Subclasses drop columns by key. It is consulted only during a rebuild, so a change shows
        // on the next new rate.
        return true;
    }

    /**
     * Shows the facilities given.
     */
    protected void setFacilities(Viking product, List<FacilityI> facilities) {
        List<String[]> data = new ArrayList<String[]>();
        // Null is treated as empty: the rows are cleared and the columns kept.
        List<FacilityI> facs = facilities == null ? Collections.<FacilityI> emptyList() : facilities;
        if (!facs.isEmpty()) {
            // Columns come from the first facility only. Later facilities of another rate are read
            // with these same keys.
            updateColumns(product, facs.get(0).getRate());
        }
        for (FacilityI fac : facs) {
            if (fac == null || fac.getAttributes() == null) {
                continue;
            }
            // Cell 0 is the facility; cell i + 1 holds columnKeys.get(i).
            String[] row = new String[columnKeys.size() + 1];
            String unit = fac.toString();
            if (product != null && product.isBayIDSupported() && unit != null) {
                unit = product.appendBayId(unit);
            }
            row[0] = unit;
            for (int i = 0; i < columnKeys.size(); i++) {
                Object value = fac.getAttributes().getPropertyValue(columnKeys.get(i), NO_VALUE_STR);
                row[i + 1] = value == null ? NO_VALUE_STR : value.toString();
            }
            data.add(row);
        }
        clearData();
        setData(data, null);
    }

    /**
     * Makes the columns those of the facility type (once per type).
     */
    private void updateColumns(Viking product, FacilityRateI rate) {
        // The same rate again, no session, or another kind of shelf model leaves the columns
        // untouched.
        if (rate == null || rate.equals(columnsRate) || product == null
                || !(product.getShelfModel() instanceof VikingShelfModel)) {
            return;
        }
        Object eqpModel = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel();
        if (!(eqpModel instanceof EquipmentModel)) {
            return;
        }
        List columns = ((EquipmentModel) eqpModel).getFacilityColumnData(rate, null, null);
        if (columns == null) {
            return;
        }
        columnsRate = rate;
        TableColumnModel model = getColumnModel();
        // Removes from the end until only the first column is left.
        while (model.getColumnCount() > 1) {
            model.removeColumn(model.getColumn(model.getColumnCount() - 1));
        }
        columnKeys.clear();
        for (Object column : columns) {
            String key = column instanceof ConstantI ? ((ConstantI) column).getKey() : String.valueOf(column);
            // the first column of the self-description is the facility itself
            if (columnKeys.isEmpty() && model.getColumnCount() == 1 && "AID".equals(key)) {
                continue;
            }
            if (!isColumnShown(key)) {
                continue;
            }
            columnKeys.add(key);
            // Header breaks become spaces: "Tx<br>Power" gives "Tx Power".
            addColumn(column.toString().replaceAll("<br>", " "), 80);
        }
        // The comparator is sized after the last column is added, and the structure event comes
        // last so views reread the new headers.
        setComparator(getColumnCount());
        fireTableStructureChanged();
    }
}
