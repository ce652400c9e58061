package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * Model of the PM counts of a facility: which shelves, facility types and facilities have PMs.
 * The type of a facility is the first field of its AID; it has PMs when the self-description
 * has a PM type template of that type.
 */
public class FacilityPMModel extends PMModel {

    private final EquipmentModelI equipmentModel;

    public FacilityPMModel(PMAdapter pmAdapter, EquipmentModelI equipmentModel, CrossConnectModel crossConnectModel,
            Viking session) {
        super(pmAdapter, session);
        this.equipmentModel = equipmentModel;
    }

    /** @return the member shelves of the network element */
    public Collection<MemberShelf> getMemberShelves() {
        // Assumes the session's shelf model is a VikingShelfModel.
        return ((VikingShelfModel) session.getShelfModel()).getMemberShelfModel().getData();
    }

    /**
     * @param shelf the shelf number, or a negative number for every shelf
     * @return the sorted facility types with PMs on that shelf
     */
    public List<String> getFacilityTypes(int shelf) {
        // The TreeSet sorts the types and drops repeats. AIDs "X-1-1" and "X-1-2" give one type,
        // X.
        TreeSet<String> types = new TreeSet<String>();
        for (FacilityI facility : getFacilities(shelf, null)) {
            types.add(getType(facility));
        }
        return new ArrayList<String>(types);
    }

    /**
     * @param shelf the shelf number, or a negative number for every shelf
     * @param type the facility type, or null for every type with PMs
     * @return the facilities of that type on that shelf that have PMs
     */
    public List<FacilityI> getFacilities(int shelf, String type) {
        List<FacilityI> result = new ArrayList<FacilityI>();
        for (Object o : equipmentModel.getFacilityModel().getData()) {
            FacilityI facility = (FacilityI) o;
            // A negative shelf matches every shelf; otherwise the facility's shelf id must equal
            // it.
            if ((shelf < 0 || facility.getId().getShelfId() == shelf)
                    && (type == null ? isPhysicalPMsSupported(getType(facility)) : type.equals(getType(facility)))) {
                result.add(facility);
            }
        }
        return result;
    }

    /** @return the PM types of a facility with their locations and directions */
    public List<PMFacility> getPMFacilities(FacilityI facility) {
        List<PMFacility> result = new ArrayList<PMFacility>();
        // At most one PM facility is returned: the template named after the facility type.
        PMTypeTemplate template = getPMTypeTemplate(getType(facility));
        if (template != null) {
            result.add(new PMFacility(facility, template));
        }
        return result;
    }

    /** @return whether the network element keeps PMs for facilities of that type */
    public boolean isPhysicalPMsSupported(String facilityType) {
        return getPMTypeTemplate(facilityType) != null;
    }

    /**
     * The type is the AID up to its first dash: "X-1-3" gives "X". An AID without a dash is its
     * own type.
     */
    static String getType(FacilityI facility) {
        String aid = facility.getAID();
        int dash = aid.indexOf('-');
        return dash < 0 ? aid : aid.substring(0, dash);
    }
}
