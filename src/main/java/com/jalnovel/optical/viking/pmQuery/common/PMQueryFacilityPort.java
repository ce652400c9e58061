package com.jalnovel.optical.viking.pmQuery.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.jalnovel.optical.viking.pm.util.OME_r5_PMConstants;
import com.jalnovel.optical.viking.pmQuery.pmAttributes.PMAttributeModel;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The Class PMQueryFacilityPort.
 */
public class PMQueryFacilityPort implements OME_r5_PMConstants {

    public final FacilityI facility;

    protected PMTypeTemplate pmTypeTemplate = null;

    public PMTypeTemplate key;

    /**
     * Holds unique element names, compared ignoring case; stays null until the first add or a
     * setElements call.
     */
    private Vector elements = null;

    /**
     * Set after the first sort and never cleared, so elements added later or set by setElements
     * are not sorted again.
     */
    private boolean isSorted = false;

    /**
     * Adds the element.
     * 
     * @param element
     *            the element
     */
    public void addElement(String element) {

        // The first element creates the vector; after that, a value equal to an existing entry
        // ignoring case is skipped, so "abc" and "ABC" are stored once.
        if (elements == null) {

            elements = new Vector<String>();
            elements.addElement(element);

        }
        else {

            for (int i = 0; i < elements.size(); i++) {

                if (element.toString().equalsIgnoreCase(
                    elements.elementAt(i).toString())) {

                    return;
                }

            }

            elements.addElement(element);
        }

    }

    /**
     * Gets the aid.
     * 
     * @return the aid
     */
    public String getAid() {

        // Some templates need the AU value added as an extra AID field, e.g. AID "OC3-1-2-1" with
        // AU value "3" gives "OC3-1-2-1-3".
        if (key.appendAUValue() == true) {

            return facility.getAID() + "-" + key.getAUValue();
        }
        else {

            return facility.getAID();
        }
    }

    /**
     * Gets the directions.
     * 
     * @return the directions
     */
    public Map getDirections() {

        return key.getDirections();
    }

    /**
     * Gets the elements.
     * 
     * @return the elements
     */
    public Vector getElements() {

        return elements;
    }

    /**
     * Gets the facility.
     * 
     * @return the facility
     */
    public FacilityI getFacility() {

        return facility;
    }

    /**
     * Gets the fac type3.
     * 
     * @return the fac type3
     */
    public Object[] getFacType3() {

        // Returns null, not an empty array, when there are no elements, so callers must check for
        // null.
        if ((elements != null) && (elements.size() != 0)) {

            Object[] objs = new Object[elements.size()];

            if (isSorted == false) {

                FacilityQueryTypeSorter.sort(elements);
                isSorted = true;
            }

            // A copy is returned, so callers can change the array without touching the stored
            // vector.
            elements.copyInto(objs);

            return objs;
        }

        return null;
    }

    /**
     * Gets the locations.
     * 
     * @return the locations
     */
    public Map getLocations() {

        return key.getLocations();
    }

    /**
     * Gets the locations sort order.
     * 
     * @return the locations sort order
     */
    public List getLocationsSortOrder() {

        return key.getLocationsSortOrder();
    }

    public String getPortMode() {
        if (facility.getMode() != null) {
            return facility.getMode().toString();
        }
        return null;
    }

    /**
     * Gets the directions sort order.
     * 
     * @return the directions sort order
     */
    public List getDirectionsSortOrder() {

        return key.getDirectionsSortOrder();
    }

    public List getBinsSortOrder() {

        return key.getBinsSortOrder();
    }

    /**
     * Sets the elements.
     * 
     * @param aVector
     *            the new elements
     */
    public void setElements(Vector aVector) {

        // The vector is stored as given, without a sort or duplicate check, and is shared with the
        // caller.
        elements = aVector;
    }

    @Override
    public String toString() {

        String portInfo = null;

        // Assumes every facility id is a VikingId; any other id type throws ClassCastException.
        VikingId vkId = (VikingId) facility.getId();
        if (vkId.isSubPort() == false) {

            portInfo = facility.getId().getTL1Port();
        }
        else {

            String port = Integer.toString(vkId.getPort());
            String subPort = Integer.toString(vkId.getSubPort());
            // Sub-ports show as "port-subport", for example port 3 sub-port 2 gives "3-2".
            portInfo = port + "-" + subPort;
        }

        return portInfo;
    }

    /**
     * Instantiates a new PM Query facility port within a template.
     */
    public PMQueryFacilityPort(PMQueryModel pmModel,
        PMTypeTemplate pmTypeTemplate, FacilityI facility)
        throws PMQueryUnknownTypeException {

        this.pmTypeTemplate = pmTypeTemplate;
        this.facility = facility;
        // The key is looked up again by name from the model, so it can be a different object from
        // the pmTypeTemplate passed in; an unknown name throws PMQueryUnknownTypeException.
        key = pmModel.getPMTypeTemplate(pmTypeTemplate.toString());

    }

    public PMQueryFacilityPort(PMAttributeModel pmModel,
        PMTypeTemplate pmTypeTemplate, FacilityI facility)
        throws PMQueryUnknownTypeException {

        this.pmTypeTemplate = pmTypeTemplate;
        this.facility = facility;
        key = pmModel.getPMTypeTemplate(pmTypeTemplate.toString());

    }
}
