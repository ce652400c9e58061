package com.sellara.optical.viking.client.app.facilityBrowser;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One row of a facility browser table: the values of a facility by column id as they were read
 * from the network element, the values the user has changed since, and the errors and tool tips of
 * its cells.
 */
public class FacilityBrowserFacilityEntry {

    static final String OOS_ONLY = "The primary state must be out of service to change this value";

    /** Columns whose cells may not be edited on this row. */
    final Set<String> disabledCellIds = new HashSet<>();
    final Map<String, String> mapOfToolTips = new HashMap<>();
    final Map<String, String> mapOfErrors = new HashMap<>();
    final Map<String, String> valuesAtLaunch = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();
    /**
     * Keeps the order in which columns were first changed; changing a column again keeps its
     * place.
     */
    private final Map<String, String> changedData = new LinkedHashMap<>();
    private final FacilityI facility;
    private final boolean clientFacility;
    private final List<String> primaryStateDependentFields;

    public FacilityBrowserFacilityEntry(FacilityI facility, boolean clientFacility, List<String> primaryStateDependentFields) {
        this.facility = facility;
        this.clientFacility = clientFacility;
        this.primaryStateDependentFields = primaryStateDependentFields;
    }

    public FacilityI getFacility() {
        return facility;
    }

    public boolean isClientFacility() {
        return clientFacility;
    }

    public Map<String, String> getValuesAtLaunch() {
        return valuesAtLaunch;
    }

    /** The changed values by column id. */
    public Map<String, String> getChangedData() {
        return changedData;
    }

    /** The value of a column; {@link FacilityBrowserConstants#Aid_Splitter} when the facility has none. */
    public String getValue(String attributeName) {
        String value = values.get(attributeName);
        return value == null ? FacilityBrowserConstants.Aid_Splitter : value;
    }

    /**
     * Sets the value of a column. A value at launch is the one read from the network element;
     * any other is the user's change, checked against the parameter domain of the column.
     */
    public void setNewValue(String attributeName, String value, boolean atLaunch, Object paramDomain) {
        // A null value leaves the row unchanged.
        if (value == null) {
            return;
        }
        values.put(attributeName, value);
        // The old error is dropped first so that only the check of the new value decides the
        // cell's error.
        mapOfErrors.remove(attributeName);
        if (atLaunch) {
            valuesAtLaunch.put(attributeName, value);
        }
        // Setting a value back to its launch value stops it from being a change, so it is neither
        // sent nor flagged.
        if (atLaunch || value.equals(valuesAtLaunch.get(attributeName))) {
            changedData.remove(attributeName);
            mapOfToolTips.remove(attributeName);
        } else {
            changedData.put(attributeName, value);
            String launch = valuesAtLaunch.get(attributeName);
            mapOfToolTips.put(attributeName, "Current value: " + (launch == null ? "" : launch));
            String error = check(value, paramDomain);
            if (error != null) {
                mapOfErrors.put(attributeName, error);
            }
        }
        // Runs on every set because a change of the primary state itself can add or clear errors
        // on other fields.
        checkPrimaryStateDependentFields();
    }

    /** Adds the PM values read for this facility. */
    public void setPMValues(Hashtable<String, Hashtable<String, String>> pmDataMap) {
        Hashtable<String, String> pm = pmDataMap.get(facility.getAID());
        if (pm != null) {
            // PM values overwrite the shown values but are neither launch values nor changes.
            values.putAll(pm);
        }
    }

    /** Drops the changes: the values read from the network element show again. */
    void revert() {
        for (String attributeName : changedData.keySet()) {
            // A column with no launch value gets null here, so getValue then shows the splitter.
            values.put(attributeName, valuesAtLaunch.get(attributeName));
        }
        changedData.clear();
        mapOfToolTips.clear();
        mapOfErrors.clear();
    }

    /** The changes were applied: they are now the values of the network element. */
    void commit() {
        // Must run before the clear, or the applied changes would be lost.
        valuesAtLaunch.putAll(changedData);
        changedData.clear();
        mapOfToolTips.clear();
        mapOfErrors.clear();
    }

    /** The changes were refused: each changed cell shows the error. */
    void failed(String error) {
        // The changes are kept, so the user can correct them and apply again.
        for (String attributeName : changedData.keySet()) {
            mapOfErrors.put(attributeName, error);
        }
    }

    /** The TL1 value of a changed value: the key of the domain entry that shows it. */
    static String toTL1Value(String value, Object paramDomain) {
        ConstantI shown = find(value, paramDomain);
        // A value with no matching domain entry is sent as typed.
        return shown == null ? value : shown.getKey();
    }

    private static ConstantI find(String value, Object paramDomain) {
        if (paramDomain instanceof List) {
            for (Object o : (List<?>) paramDomain) {
                if (o instanceof ConstantI && value.equals(o.toString())) {
                    return (ConstantI) o;
                }
            }
        }
        return null;
    }

    private static String check(String value, Object paramDomain) {
        if (paramDomain instanceof EquipmentFacilityModel.RangedNumericParameter) {
            EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) paramDomain;
            try {
                double number = Double.parseDouble(value);
                if (number >= range.getMinValue() && number <= range.getMaxValue()) {
                    return null;
                }
            } catch (NumberFormatException ex) {
                // reported below
            }
            return "The value must be from " + range.getMinValue() + " to " + range.getMaxValue();
        }
        if (paramDomain instanceof EquipmentFacilityModel.RangedStringParameter
                && value.length() > ((EquipmentFacilityModel.RangedStringParameter) paramDomain).getMaxLength()) {
            return "At most " + ((EquipmentFacilityModel.RangedStringParameter) paramDomain).getMaxLength() + " characters";
        }
        // An empty list accepts any value.
        if (paramDomain instanceof List && !((List<?>) paramDomain).isEmpty()
                && find(value, paramDomain) == null) {
            return "The facility does not support " + value;
        }
        return null;
    }

    private void checkPrimaryStateDependentFields() {
        String primaryState = values.get(FacilityBrowserConstants.Primary_State);
        // A missing primary state counts as out of service, so no field is blocked.
        boolean inService = primaryState != null && primaryState.startsWith("IS");
        for (String field : primaryStateDependentFields) {
            if (inService && changedData.containsKey(field)) {
                // An error already found by check keeps precedence over the out-of-service error.
                if (!mapOfErrors.containsKey(field)) {
                    mapOfErrors.put(field, OOS_ONLY);
                }
            } else if (OOS_ONLY.equals(mapOfErrors.get(field))) {
                mapOfErrors.remove(field);
            }
        }
    }
}
