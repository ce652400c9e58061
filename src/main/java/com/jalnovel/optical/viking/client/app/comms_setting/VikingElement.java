package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;

import java.util.Collection;
import java.util.Vector;

/**
 * The equipment and facilities of the network element, as the comms settings pages need them:
 * the facilities that can carry a data communication channel, and the OSC facilities.
 */
public class VikingElement {

    private static final String OSC_RATE = "OSC";

    private final Viking viking;

    /**
     * @param viking the network element
     */
    public VikingElement(Viking viking) {
        this.viking = viking;
    }

    /**
     * @return the equipment model of the network element, null when it has none yet
     */
    public EquipmentModelI getEquipmentModel() {
        // Null when there is no network element or it has no shelf model yet, so every facility
        // list below comes back empty.
        if (viking == null || viking.getShelfModel() == null) {
            return null;
        }
        return viking.getShelfModel().getEquipmentModel();
    }

    /**
     * @return the provisioned OSC facilities of the shelf
     */
    public Vector getOSCFacilities(int shelfId) {
        Vector<FacilityI> result = new Vector<FacilityI>();
        for (FacilityI facility : getFacilities(shelfId)) {
            // A facility without a rate is skipped; only a rate whose key is exactly "OSC" counts
            // as an OSC facility.
            if (facility.getRate() != null && OSC_RATE.equals(facility.getRate().getKey())) {
                result.add(facility);
            }
        }
        return result;
    }

    /**
     * @return the provisioned facilities of the shelf that can carry a data communication
     *         channel: OCn, OTM, OTN and STTP facilities
     */
    public Vector getOpticalFacilities(int shelfId) {
        Vector<FacilityI> result = new Vector<FacilityI>();
        for (FacilityI facility : getFacilities(shelfId)) {
            if (CommsUtilities.isOCnFacility(facility) || CommsUtilities.isOTMFacility(facility)
                    || CommsUtilities.isOTNFacility(facility) || CommsUtilities.isSTTPFacility(facility)) {
                result.add(facility);
            }
        }
        return result;
    }

    /**
     * LAPD runs on the section DCC of SONET and SDH lines, so only OCn and STM facilities
     * support it.
     *
     * @param aid a facility or an AID string
     * @return true when the facility's equipment supports a LAPD data communication channel
     */
    public boolean isEquipmentSupportsLAPD(Object aid) {
        if (aid instanceof FacilityI) {
            EquipmentModelI model = getEquipmentModel();
            // A facility whose equipment the model can't find gets false even when it is OCn, and
            // so does every facility while there is no model.
            EquipmentI equipment = model == null ? null : model.findEquipment((FacilityI) aid);
            return equipment != null && CommsUtilities.isOCnFacility(aid);
        }
        // Anything other than a facility, such as an AID string, is judged by the OCn test alone,
        // with no equipment lookup.
        return CommsUtilities.isOCnFacility(aid);
    }

    private Vector<FacilityI> getFacilities(int shelfId) {
        Vector<FacilityI> result = new Vector<FacilityI>();
        EquipmentModelI model = getEquipmentModel();
        // An empty vector, never null, so callers can loop without checks while the model is still
        // loading.
        if (model == null || model.getFacilityModel() == null) {
            return result;
        }
        Collection data = model.getFacilityModel().getData();
        if (data == null) {
            return result;
        }
        for (Object item : data) {
            // Items of the facility model that aren't facilities are ignored.
            if (item instanceof FacilityI) {
                FacilityI facility = (FacilityI) item;
                // Facilities without an id can't be placed on a shelf and are left out.
                if (facility.getId() != null && facility.getId().getShelfId() == shelfId) {
                    result.add(facility);
                }
            }
        }
        return result;
    }
}
