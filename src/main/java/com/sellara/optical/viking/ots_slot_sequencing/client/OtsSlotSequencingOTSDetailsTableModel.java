/*
 * Turns one OTS's properties into a two-column table of parameter label and shown value.
 * populateTable asks getAttrs for the attribute names in display order, labels each through
 * tl1Properties and formats its value through localize, stores the pairs in rows, then tells every
 * registered listener that the model changed. getValueAt reads those pairs back by the Parameter
 * or Value key. The OTSParameters given at construction supply all attribute lists and
 * descriptions.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.TL1Enum;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of the selected OTS, one per row (parameter, value): the common ones, then those
 * of its configuration type (AMP, or CHA with those of its ROADM or TOADM subtype), as the self
 * description of the OTS details table lists them, less the suppressed ones.
 */
public class OtsSlotSequencingOTSDetailsTableModel implements TableDataModel, OTSParamResource {

    public static final String KEY_PARAMETER = "Parameter";

    public static final String KEY_VALUE = "Value";

    private final OTSParameters otsParameters;

    /**
     * Each entry is a pair: index 0 holds the parameter label and index 1 the shown value.
     */
    private final List<String[]> rows = new ArrayList<String[]>();

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    OtsSlotSequencingOTSDetailsTableModel(OTSParameters otsParameters) {
        this.otsParameters = otsParameters;
    }

    /**
     * Shows the parameters of an OTS; null empties the table.
     */
    public void populateTable(PropertiesI ots) {
        rows.clear();
        // Without an OTS or without parameters the rows stay empty, but listeners are still told
        // below, so the table clears.
        if (ots != null && otsParameters != null) {
            for (String attr : getAttrs(ots)) {
                rows.add(new String[] { tl1Properties.getStringSafely(attr),
                        localize(attr, ots.getPropertyValue(attr)) });
            }
        }
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }

    private List<String> getAttrs(PropertiesI ots) {
        List<String> attrs = new ArrayList<String>();
        addAll(attrs, otsParameters.getCommonDetailsAttrs());
        // String.valueOf turns a missing property into the text "null", which matches no type, so
        // such an OTS gets only the common attributes.
        String cfgType = String.valueOf(ots.getPropertyValue("CFGTYPE"));
        String subtype = String.valueOf(ots.getPropertyValue("SUBTYPE"));
        if ("AMP".equalsIgnoreCase(cfgType)) {
            addAll(attrs, otsParameters.getAmpDetailsAttrs());
        } else if ("CHA".equalsIgnoreCase(cfgType)) {
            addAll(attrs, otsParameters.getChaDetailsAttrs());
            if ("ROADM".equalsIgnoreCase(subtype)) {
                addAll(attrs, otsParameters.getRoadmDetailsAttrs());
            } else if ("TOADM".equalsIgnoreCase(subtype)) {
                addAll(attrs, otsParameters.getToadmDetailsAttrs());
            }
        }
        // Suppression runs after all lists are merged, so an attribute named as suppressed is
        // dropped even when a type list names it.
        if (otsParameters.getSuppressDetailsAttrs() != null) {
            attrs.removeAll(otsParameters.getSuppressDetailsAttrs());
        }
        return attrs;
    }

    /**
     * Merges in list order and skips names already present, so an attribute named by both the
     * common list and a type list appears once, at its first position; a null list adds nothing.
     */
    private static void addAll(List<String> attrs, List<String> more) {
        if (more != null) {
            for (String attr : more) {
                if (!attrs.contains(attr)) {
                    attrs.add(attr);
                }
            }
        }
    }

    /**
     * An enumerated value is shown by its text "<attribute>_<value>", any other as it is; no value
     * shows "-".
     */
    private String localize(String attr, Object value) {
        if (value == null) {
            return "-";
        }
        // For example, attribute X with value 2 is looked up under the text key X_2.
        if (otsParameters.getAttrDescription(attr) instanceof TL1Enum) {
            return tl1Properties.getStringSafely(attr + "_" + value);
        }
        return value.toString();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String columnKey) {
        if (rowIndex == null || rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }
        // Keys are compared exactly, so any other column key, including one that differs only in
        // case, gives null.
        if (KEY_PARAMETER.equals(columnKey)) {
            return rows.get(rowIndex)[0];
        }
        if (KEY_VALUE.equals(columnKey)) {
            return rows.get(rowIndex)[1];
        }
        return null;
    }

    @Override
    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }
}
