/*
 * Static helpers for the alarm profile GUI. They map alarm classes and facility types to display
 * or grouped names, and turn TL1 facility AIDs into display form. They decide whether a facility
 * or equipment qualifies for higher- or lower-order rate alarm classes, and they build TL1
 * facility AIDs from a shelf filter. The rate checks read payload rates from the equipment model's
 * facility model, and isHigherorderSTSSupported combines the shelf STS check with family and
 * rate-key tests. The locale, resource bundle and display map are static state set up once when
 * the class initialises.
 */
package com.sellara.optical.viking.alarms.alarmprofile.common;

import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.app.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.control.ComboBox;

/**
 * This class defines util methods needed for Gui
 */
public class AlarmsProfileUtil implements AlarmProfileConstantI {
    /**
     * Read once at class load and used to load the bundle below, so a later change of the default
     * locale does not reload the bundle.
     */
    private static Locale locale = Locale.getDefault();

    /** The bundle. */
    public static ResourceBundle bundle = ResourceBundle.getBundle("alarmProfiles.general", locale,
            AlarmsProfileUtil.class.getClassLoader());

    /**
     * Translates short alarm class codes to display labels, e.g. "VT1" to "VT1.5". The static
     * block below fills it with five entries.
     */
    public static final Map<String, String> alarmClassesDisplayMap = new HashMap<String, String>();

    static {
        alarmClassesDisplayMap.put("EQPT", "Equipment");
        alarmClassesDisplayMap.put("FAC", "Facility");
        alarmClassesDisplayMap.put("COM", "Common");
        alarmClassesDisplayMap.put("VT1", "VT1.5");
        alarmClassesDisplayMap.put("SECU", "Security");
    }
    /**
     * This method is used to invoke the combo onAction event.
     *
     * @param combo - ComboBox
     */
    public static void invokeComboOnActionWorkaround(final ComboBox combo) {
        // Calls the combo's current action handler directly with a new event, so its logic runs
        // without a user selection. The combo must already have an onAction handler.
        combo.getOnAction().handle(new ActionEvent());
    }

    public static String convertFacilityTL1AidToDisplayFormat(String facilityTL1Aid,
            EquipmentModelI modelEquipment) {
        // When either argument is null, the caller gets the TL1 AID back unchanged.
        if (facilityTL1Aid == null || modelEquipment == null) {
            return facilityTL1Aid;
        }
        // The matching facility's toString() is taken as the display form. When no facility
        // matches, the TL1 AID is returned as is.
        FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityTL1Aid);
        if (facility != null) {
            String facilityDisplayAid = facility.toString();
            return facilityDisplayAid;
        }
        return facilityTL1Aid;
    }

    /**
     * Checks whether the user may perform modifying operations.
     *
     * @param security VikingSecurity
     * @return true if access is not read only, false otherwise or on error
     */
    public static boolean isAllowedOperation(VikingSecurity security) {
        // Any exception from the read-only check, including one caused by a null security
        // argument, is treated as not allowed and yields false.
        try {
            return !security.isReadOnly();
        } catch (Exception e) {
            // Treated as not allowed
        }
        return false;
    }

    public static void runFXTask(final Runnable task) {
        // On the JavaFX thread the task runs at once, before this method returns. From any other
        // thread it is queued with runLater and runs later.
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Platform.runLater(task);
        }
    }

    /**
     * Gets the value from resource bundle.
     *
     * @param key the key
     * @return the value from resource
     */
    public static String getValueFromResource(String key) {
        String value;
        try {
            // A missing key falls back to the key itself, so a missing "foo" returns "foo"; a null
            // key returns null.
            value = bundle.getString(key);
        } catch (MissingResourceException e) {
            value = key;
        } catch (NullPointerException e) {
            value = key;
        }
        return value;
    }

    public static VikingEquipmentI findParentEquipment(FacilityI facility,
            EquipmentModelI modelEquipment) {
        // A null facility yields null. Otherwise the model's result is cast, so the model must
        // return a VikingEquipmentI.
        if (facility != null) {
            return (VikingEquipmentI) modelEquipment.findEquipment(facility);
        }
        return null;
    }

    /**
     * This method will check whether VT rates are associated with the shelf
     * of the given facility.
     *
     * @param facility FacilityI
     * @param eqptModel EquipmentModel
     * @return true if VT1 or VT2 rates are present on the shelf
     */
    public static boolean isShelfSupportingVTRate(FacilityI facility,
            EquipmentModel eqptModel) {
        if (facility == null) {
            return false;
        }

        // Only payload rates of the facility's own shelf are read. Any rate keyed VT1 or VT2,
        // compared without case, gives true.
        Collection<PayloadRateI> rates = eqptModel.getFacilityModel()
                .getCurrentPayloadRates(facility.getId().getShelfId());
        for (PayloadRateI rate : rates) {
            if ("VT1".equalsIgnoreCase(rate.getKey()) || "VT2".equalsIgnoreCase(rate.getKey()) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check the facility supports higher order STS rates
     * @param facility - Facility object
     * @param modelEquipment EquipmentModelI object
     * @return boolean true only if the facility supports
     * higher order payload rates
     */
    public static boolean isHigherorderSTSSupported(FacilityI facility,
            EquipmentModelI modelEquipment) {
        // The facility must be non-null, as nothing here checks it.
        PayloadRateI[] payloads = facility.getRate().getSupportedPayloads();
        // All of these must hold: family 0, an STS1 or STS3C rate present, and a rate key absent
        // from unsupportedCrossConnectFacilityTypes. In addition, either the facility is OC3 with
        // an HLink whose display contains OC3, or it has at least one supported payload. Example:
        // family 0, STS1 present, key not excluded, two supported payloads gives true.
        if ( (facility.getFamily() == 0) &&
                isShelfSupportingSTSRates(facility, modelEquipment)
                && !unsupportedCrossConnectFacilityTypes.
                contains(facility.getRate().getKey()) && ( (facility.getId().
                        getHLinkId() != null && facility.getId().getHLinkDisplay()
                                .contains("OC3")
                                && "OC3".equalsIgnoreCase(facility.getRate().
                                        getKey())) || payloads.length != 0)) {
            return true;
        }
        return false;
    }

    /**
     * Returns True for only alarm class present in list.
     * @param alarmClass String
     * @return boolean
     */
    public static boolean isAlarmClassLowerOrHigherRate(String alarmClass) {
        // A null class returns false, since equalsIgnoreCase accepts null.
        if ("STS3C".equalsIgnoreCase(alarmClass)
                || "STS1".equalsIgnoreCase(alarmClass)
                || "VT1".equalsIgnoreCase(alarmClass)
                || "VT2".equalsIgnoreCase(alarmClass)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if equipment supports selected alarm class of higher order and
     * lower rates. false for other equipments.
     *
     * @param equipmentType String
     * @param cardType String
     * @param equipment VikingEquipmentI
     * @return boolean
     */
    public static boolean isEquipSupportedForHigherOrLowerRates(
            String equipmentType, String cardType, VikingEquipmentI equipment) {
        // Equipment type tests are case sensitive, while card type tests ignore case.
        // isPhotonicsEquipment is evaluated last, so it runs only when every string test fails,
        // and then it needs a non-null equipment.
        if ("OTSC".equals(equipmentType)
                || "E1".equalsIgnoreCase(cardType)
                || "L2SS".equalsIgnoreCase(cardType)
                || "20GL2SS".equalsIgnoreCase(cardType)
                || "DS1TM".equals(equipmentType)
                || "DS1TM".equals(equipmentType)
                || "TMUX".equals(equipmentType)
                || "DS3E3EC1".equals(equipmentType)
                || "155ME".equals(equipmentType)
                || isPhotonicsEquipment(equipment)
                ) {
            return false;
        }
        return true;
    }

    /**
     * check the equipment type of parent equipment
     * @param equipment VikingEquipmentI object
     * @return boolean true only if the parent equipment is an photonics equipment
     */
    public static boolean isPhotonicsEquipment(final VikingEquipmentI equipment) {
        // The equipment and its type must be non-null; the type key is looked up in
        // photonicsEquipmentTypes.
        final String equipmentType = equipment.getType().getKey();
        if (photonicsEquipmentTypes.contains(equipmentType)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the STS1, STS3C rates are present
     * @param facility
     * @param modelEquipment
     * @return true if the STS1 or STS3C rate is present
     */
    public static boolean isShelfSupportingSTSRates(FacilityI facility,
            EquipmentModelI modelEquipment) {
        if (facility == null) {
            return false;
        }

        // Rates come from the no-argument getCurrentPayloadRates, not the per-shelf overload used
        // by isShelfSupportingVTRate.
        Collection<PayloadRateI> rates = modelEquipment.getFacilityModel()
                .getCurrentPayloadRates();
        for (PayloadRateI rate : rates) {
            if ("STS1".equalsIgnoreCase(rate.getKey())
                    || "STS3C".equalsIgnoreCase(rate.getKey())
            ) {
                return true;
            }
        }
        return false;
    }

    public static String getMappedAlarmClass(String facTypes) {
        // Set membership is tested in the order OTMn, ODU, TCM, PROTGRP, ETHn, so a type found in
        // several sets maps to the first. An unmatched type is returned unchanged.
        if (facilityTypesOTMn.contains(facTypes)) {
            return "OTMn";

        } else if (facilityTypesODU.contains(facTypes)) {
            return "ODU";
        } else if (facilityTypesTCM.contains(facTypes)) {
            return "TCM";
        } else if (facilityTypesPROTGRP.contains(facTypes)) {
            return "PROTGRP";
        } else if (facilityTypesEthn.contains(facTypes)) {
            return "ETHn";
        }else if("EQPT".equals(facTypes)){
            return "Equipment";
        }else if (facTypes.equals("DS1WAN") || facTypes.equals("DS1DS3")) {
            return "DS1";
        } else if (facTypes.equals("DS3WAN")) {
            return "DS3";
        } else if (facTypes.equals("E3WAN")) {
            return "E3";
        } else if (facTypes.equals("E1DS3") || facTypes.equals("E1E3")
                || facTypes.equals("E1WAN")) {
            return "E1";
        }
        return facTypes;
    }

    public static String createFacilityAidInTL1Format(
            ShelfLevelInput viewShelfInputs, String type, String alarmClass) {
        // Builds the AID from the filter fields in order: type, shelf, slot, subslot, port,
        // subport. Example: type OC3, shelf 1, slot 2, no subslot, port 3 and no subport gives
        // "OC3-1-2-3", if OC3 is not in stsRateList.
        StringBuffer facilityAid = null;
        boolean isHLink = false;
        // Type ALL gives a shelf-wide AID, e.g. shelf 1 gives "SHELF-1-ALL". Alarm classes in
        // e1e3Ds1Ds3FacilityList get plain "ALL" instead.
        if (type.equalsIgnoreCase("ALL")) {
            if (e1e3Ds1Ds3FacilityList.contains(alarmClass)) {
                return "ALL";
            }
            facilityAid = new StringBuffer("SHELF");
            facilityAid.append("-").append(viewShelfInputs.getShelf()).append("-")
            .append(type);

        } else if (type != null && viewShelfInputs != null
                && viewShelfInputs.getShelf() != null) {
            facilityAid = new StringBuffer(type);
            // With a null slot nothing follows the type, so the AID is just the type.
            if (viewShelfInputs.getSlot() != null) {
                // A slot containing "(" marks an HLink slot. In that case the shelf is not added,
                // and the host id is appended at the end.
                if (viewShelfInputs.getSlot().contains("(")) {
                    isHLink = true;
                } else {
                    facilityAid.append("-").append(viewShelfInputs.getShelf());
                }
                // CHC with slot ALL discards the type prefix and yields the shelf-wide form.
                if ("CHC".equals(type)
                        && "ALL".equals(viewShelfInputs.getSlot())) {
                    facilityAid = new StringBuffer("SHELF");
                    facilityAid.append("-").append(viewShelfInputs.getShelf())
                    .append("-").append("ALL");

                } else {
                    if (isHLink) {
                        // For an HLink slot, only the text before the first space is used as the
                        // slot.
                        facilityAid.append("-").append(
                                viewShelfInputs.getSlot().split(" ")[0]);
                    } else {
                        facilityAid.append("-").append(viewShelfInputs.getSlot());
                    }
                    if (viewShelfInputs.getSubSlot() != null
                            && !"NONE".equals(viewShelfInputs.getSubSlot())) {
                        // The subslot is joined with "S", e.g. slot 2 with subslot 1 gives "2S1".
                        // "NONE" means no subslot.
                        facilityAid.append("S").append(viewShelfInputs.getSubSlot());
                    }
                    if (viewShelfInputs.getPort() != null) {
                        facilityAid.append("-").append(viewShelfInputs.getPort());
                        if (viewShelfInputs.getSubPort() != null
                                && !"NONE".equals(viewShelfInputs.getSubPort())) {
                            // Sub-ports of these type families, of the listed alarm classes, or of
                            // value ALL are joined with "-", and all others with "S". For port 3
                            // and subport 2, that gives "3-2" or "3S2".
                            if (type.startsWith("CHC")
                                    || type.startsWith("NMCC")
                                    || type.startsWith("ADJPEER")
                                    || type.startsWith("FLEXI")
                                    || facilityTypesODU.contains(type)
                                    || e1e3Ds1Ds3FacilityList.contains(alarmClass)
                                    || "ALL".equals(viewShelfInputs.getSubPort())) {
                                facilityAid.append("-").append(viewShelfInputs.getSubPort());
                            } else {
                                facilityAid.append("S").append(
                                        viewShelfInputs.getSubPort());
                            }
                        }
                        // STS rate types with a specific port get a trailing "-ALL".
                        if (stsRateList.contains(type)
                                && !"ALL".equals(viewShelfInputs.getPort())) {
                            facilityAid.append("-").append("ALL");
                        }
                    }
                }
                // If HLINK
                if (isHLink) {
                    String hostId = viewShelfInputs.getSlot();
                    // The host id is the text between the first "(" and the first ")". Example:
                    // slot "5 (H2)" adds "-5" above and "-%HLINK-H2" here.
                    hostId = hostId.substring(hostId.indexOf("(") + 1, hostId.indexOf(")"));
                    facilityAid.append("-%HLINK").append("-").append(hostId);
                }
            }
        }
        // Only the non-ALL branch can leave this null, when the filter or its shelf is missing.
        // The type is logged with the error.
        if (facilityAid == null) {
            Context.logError("createFacilityAid() : Could not create facility AID for selected shelf filter and facility type=" + type);
        }
        return facilityAid.toString();

    }
}
