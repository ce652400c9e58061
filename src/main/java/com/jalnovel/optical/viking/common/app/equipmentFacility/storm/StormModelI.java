package com.jalnovel.optical.viking.common.app.equipmentFacility.storm;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.Collection;
import java.util.Hashtable;

/**
 * The model of the dispersion compensation (storm) screen of a facility: the facilities that
 * support it, their retrieve and edit, and the values its settings can take.
 */
public interface StormModelI {

    /**
     * An array of help references, for the help IDs of the screen.
     */
    String[] getHelpReference();

    /**
     * The equipment model that the facility and domain lookups of this screen rely on.
     */
    EquipmentModelI getEquipmentModel();

    /** The facilities of the shelf that support the screen. */
    Collection<VikingFacility> getFacilities(MemberShelf shelf);

    boolean isPopulated();

    /**
     * Turns the handling of events from the network element on or off, for example while the
     * screen is hidden.
     */
    void enableEvents(boolean enable);

    /** Retrieves the facility and hands its settings to the controller. */
    void retrieveFacility(String rate, String aid);

    /** Retrieves the actual total link dispersion of the facility. */
    void retrieveAcutalTotalLinkDispersion(String rate, String aid);

    /** The same, as a refresh of the screen when asked for. */
    void retrieveAcutalTotalLinkDispersion(String rate, String aid, boolean refresh);

    /** Edits the facility with the given parameter values. */
    void editFacility(String rate, String aid, int family, Hashtable parameters);

    /** The values the parameter can be set to on the facility. */
    Collection<ConstantI> getDomainForTrasmitValues(FacilityI facility, String parameter);

    /** The values of the parameter as the facility shows them. */
    Collection<ConstantI> getDomainForFormatDisplay(FacilityI facility, String parameter);

    /**
     * Releases the listeners and data of the model. The model is not meant for use after this.
     */
    void cleanUp();
}
