package com.jalnovel.optical.viking.operationalMeasurements;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.operationalMeasurements.types.OMType;
import com.jalnovel.optical.viking.operationalMeasurements.types.UnsupportedTypeException;

import java.lang.reflect.Field;

/**
 * Model of the operational measurements application: the session and the type and facility
 * selected in it.
 */
public class OMModel {

    private final Viking session;
    private OMType selectedType;
    private Object selectedFacility;

    public OMModel(Viking session) {
        this.session = session;
    }

    public Viking getSession() {
        return session;
    }

    public OMType getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(OMType type) {
        selectedType = type;
    }

    /**
     * An OMFacility, OMRPR, OMMEP or OMMIP.
     */
    public Object getSelectedFacility() {
        return selectedFacility;
    }

    public void setSelectedFacility(Object facility) {
        selectedFacility = facility;
    }

    /**
     * Finds the type shown as the given text, which is its name or, on some releases, its key.
     */
    public OMType getOMTypeForName(String name) throws UnsupportedTypeException {
        // Scans the public OMType fields of OMType by reflection, so a newly added constant is
        // found without being listed here.
        for (Field field : OMType.class.getFields()) {
            if (field.getType() == OMType.class) {
                try {
                    OMType type = (OMType) field.get(null);
                    // Matches either the name or the key; if several fields match, the first in
                    // reflection order wins. A null name matches nothing and ends in the
                    // exception.
                    if (type.getName().equals(name) || type.getKey().equals(name)) {
                        return type;
                    }
                } catch (IllegalAccessException e) {
                    // An unreadable field is logged and skipped, and the search goes on.
                    OMController.logError(e);
                }
            }
        }
        // Reached only when no field matched; the message is the text that was looked up.
        throw new UnsupportedTypeException(name);
    }
}
