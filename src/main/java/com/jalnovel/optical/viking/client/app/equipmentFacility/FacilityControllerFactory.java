package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.FacilityControllerMiniFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.MUX40GFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.OCI100GFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.OCI40GFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.OCLD100GFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.OCLD40GFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.OTSC40GFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.OTSCFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.TRMFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.factory.UOCLD40GFacilityControllerFactory;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.PKTOTNCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.PTSIFCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.USSMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gives the facility controller of an equipment, from the family of the card carrying it (the
 * equipment itself, or the card a pluggable sits in):
 * <ul>
 * <li>an equipment whose mode is PENDING gets the pending-mode controller;</li>
 * <li>the OTN and hybrid card families (OTSC, OCI, OCLD, MUX, TRM/MOTR, USSM, PKTOTN, PTSIF) get
 * the controller of their card, through the family's own factory;</li>
 * <li>the photonic cards get their photonic facility controller (LIM and the amplifiers, OSC, SRA,
 * SMD, RLA, FIM, CCMD12, CCMD16X12, WSS/OPM, telemetry, UCS, OTR/OCI 200G transponders);</li>
 * <li>any other equipment gets the generic photonic controller, which shows and provisions the
 * facilities the self-description lists for it.</li>
 * </ul>
 * The controllers are made once per card family and reused, so a controller keeps its tables
 * while the user moves between equipment.
 */
public class FacilityControllerFactory {

    private static final String PENDING = "PENDING";

    private final DoubleTableControllerI view;

    private final EquipmentFacilityModelI eqpFacModel;

    private final DefaultEquipmentController eqpController;

    /** The factories of the card families that have one, by family. */
    private final Map<String, FacilityControllerMiniFactory> miniFactories =
            new HashMap<String, FacilityControllerMiniFactory>();

    /** The controllers made so far, by the name under which they are shared. */
    private final Map<String, FacilityControllerI> controllers = new HashMap<String, FacilityControllerI>();

    /**
     * @param view the tables the photonic facility controllers show the facilities in
     * @param eqpFacModel the data model of the equipment and facilities
     * @param eqpController the application the controllers report to
     */
    public FacilityControllerFactory(DoubleTableControllerI view, EquipmentFacilityModelI eqpFacModel,
            DefaultEquipmentController eqpController) {
        this.view = view;
        this.eqpFacModel = eqpFacModel;
        this.eqpController = eqpController;
    }

    /**
     * @param model the data model the equipment belongs to (the one this factory was made with)
     * @param eqp the equipment selected
     * @return the controller of the facilities of the equipment, or null for no equipment
     */
    public FacilityControllerI getController(EquipmentFacilityModelI model, EquipmentI eqp) {
        if (eqp == null) {
            return null;
        }
        // A null model falls back to the factory's own. The model passed in is used only for the
        // mode and carrier lookups; every controller is built with the factory's model.
        EquipmentFacilityModelI eqpModel = model != null ? model : eqpFacModel;
        // The pending mode is checked before the family, so any card in PENDING mode gets the one
        // shared pending-mode controller.
        if (PENDING.equals(eqpModel.getMode(eqp))) {
            // The containsKey check avoids building a new controller when one is already shared.
            return shared(PENDING, controllers.containsKey(PENDING) ? null
                    : new PendingModeCardController(eqpModel, eqpController));
        }
        EquipmentI carrier = eqp;
        // A pluggable takes the family of the card it sits in. If no carrier is found, its own
        // family is used.
        if (eqp.getType().isPluggable()) {
            EquipmentI found = eqpModel.getCarrierEquipment(eqp.getId());
            if (found != null) {
                carrier = found;
            }
        }
        // Upper-casing in the English locale keeps the family names matching whatever the default
        // locale is. A missing base string gives "", which leads to the generic photonic
        // controller.
        String family = carrier.getEqpBaseString() == null ? ""
                : carrier.getEqpBaseString().toUpperCase(Locale.ENGLISH);

        // The order is family factory, then card controller, then photonic controller. A family
        // factory that returns null for this equipment falls through to the next step.
        FacilityControllerMiniFactory miniFactory = getMiniFactory(family, eqp);
        if (miniFactory != null) {
            // The family factory is given the selected equipment, not its carrier.
            FacilityControllerI controller = miniFactory.getController(eqp);
            if (controller != null) {
                return controller;
            }
        }
        FacilityControllerI card = getCardController(family);
        if (card != null) {
            return card;
        }
        return getPhotonicController(family);
    }

    private FacilityControllerMiniFactory getMiniFactory(String family, EquipmentI eqp) {
        String key = family;
        // OTSC and 10GOTSC share factories: a pluggable gets the OTSC one, a card the OTSC40G one.
        if ("OTSC".equals(family) || "10GOTSC".equals(family)) {
            key = eqp.getType().isPluggable() ? "OTSC" : "OTSC40G";
        } else if ("MOTR".equals(family)) {
            // MOTR cards use the TRM factory.
            key = "TRM";
        }
        FacilityControllerMiniFactory factory = miniFactories.get(key);
        if (factory == null) {
            factory = createMiniFactory(key);
            // A null factory is not cached, so families without a factory go through
            // createMiniFactory on every request.
            if (factory != null) {
                miniFactories.put(key, factory);
            }
        }
        return factory;
    }

    private FacilityControllerMiniFactory createMiniFactory(String key) {
        switch (key) {
        case "OTSC":
            return new OTSCFacilityControllerFactory(eqpFacModel, view, eqpController);
        case "OTSC40G":
            return new OTSC40GFacilityControllerFactory(view, eqpFacModel, eqpController);
        case "100GOCI":
            return new OCI100GFacilityControllerFactory(eqpFacModel, view, eqpController);
        case "40GOCI":
            return new OCI40GFacilityControllerFactory(eqpFacModel, view, eqpController);
        case "40GMUX":
        // Both families use the same factory class, but each gets its own instance under its own
        // key.
        case "100GMUX":
            return new MUX40GFacilityControllerFactory(eqpFacModel, view, eqpController);
        case "100GOCLD":
            return new OCLD100GFacilityControllerFactory(eqpFacModel, eqpController);
        case "40GOCLD":
            return new OCLD40GFacilityControllerFactory(eqpFacModel, eqpController);
        case "40GUOCLD":
            return new UOCLD40GFacilityControllerFactory(eqpFacModel, eqpController);
        case "TRM":
            return new TRMFacilityControllerFactory(eqpFacModel, eqpController);
        default:
            return null;
        }
    }

    private FacilityControllerI getCardController(String family) {
        switch (family) {
        case "USSM":
            return shared(family, controllers.containsKey(family) ? null
                    : new USSMCardController(eqpFacModel, eqpController));
        case "PKTOTN":
            return shared(family, controllers.containsKey(family) ? null
                    : new PKTOTNCardController(eqpFacModel, eqpController));
        case "PTSIF":
            return shared(family, controllers.containsKey(family) ? null
                    : new PTSIFCardController(eqpFacModel, eqpController));
        default:
            return null;
        }
    }

    private FacilityControllerI getPhotonicController(String family) {
        String key = photonicKey(family);
        FacilityControllerI controller = controllers.get(key);
        if (controller == null) {
            controller = createPhotonicController(key);
            // Every family ends up with a cached controller. All unknown families share the one
            // under "PHOTONIC".
            controllers.put(key, controller);
        }
        return controller;
    }

    /**
     * The photonic controller family of a card family: the amplifiers share the LIM controller, the
     * WSS and OPM cards the WSS/OPM one, and so on; the others use the generic one.
     */
    private static String photonicKey(String family) {
        // The rules are tried in order and the first match wins. The contains tests match the text
        // anywhere in the family name, for example any family with "OSC" in it.
        if (family.startsWith("LIM") || family.endsWith("AMP") || "MLA".equals(family) || "SLA".equals(family)
                || "XLA".equals(family) || "MLA2".equals(family) || "MLA3".equals(family) || "LIA".equals(family)) {
            return "LIM";
        }
        if (family.contains("OSC") || family.startsWith("SPAP")) {
            return "OSC";
        }
        if (family.startsWith("WSS") || "OPM".equals(family)) {
            return "WSSOPM";
        }
        if (family.startsWith("SRA") || "ESAM".equals(family) || "SAM".equals(family)) {
            return "SRA";
        }
        if (family.startsWith("TELEMETRY") || "TIF".equals(family)) {
            return "TELEMETRY";
        }
        if (family.contains("OTR")) {
            return "OTR100G";
        }
        if (family.startsWith("200GOCI") || family.startsWith("OCI200G")) {
            return "OCI200G";
        }
        switch (family) {
        case "SMD":
        case "RLA":
        case "FIM":
        case "UCS":
        case "CCMD12":
        case "CCMD16X12":
            // These families are their own controller key.
            return family;
        default:
            return "PHOTONIC";
        }
    }

    private FacilityControllerI createPhotonicController(String key) {
        switch (key) {
        case "LIM":
            return new LIMFacilityController(view, eqpFacModel, eqpController);
        case "OSC":
            return new OSCFacilityController(view, eqpFacModel, eqpController);
        case "WSSOPM":
            return new WSSOPMFacilityController(view, eqpFacModel, eqpController);
        case "SRA":
            return new SRAFacilityController(view, eqpFacModel, eqpController);
        case "TELEMETRY":
            return new TelemetryFacilityController(view, eqpFacModel, eqpController);
        case "OTR100G":
            return new OTR100GFacilityController(view, eqpFacModel, eqpController);
        case "OCI200G":
            return new OCI200GFacilityController(view, eqpFacModel, eqpController);
        case "SMD":
            return new SMDFacilityController(view, eqpFacModel, eqpController);
        case "RLA":
            return new RLAFacilityController(view, eqpFacModel, eqpController);
        case "FIM":
            return new FIMFacilityController(view, eqpFacModel, eqpController);
        case "UCS":
            return new UCSFacilityController(view, eqpFacModel, eqpController);
        case "CCMD12":
            return new CCMD12FacilityController(view, eqpFacModel, eqpController);
        case "CCMD16X12":
            return new CCMD16X12FacilityController(view, eqpFacModel, eqpController);
        default:
            return new PhotonicFacilityController(view, eqpFacModel, eqpController);
        }
    }

    /**
     * @return the controller shared under the key; the given one becomes it when there is none yet
     */
    private FacilityControllerI shared(String key, FacilityControllerI created) {
        FacilityControllerI controller = controllers.get(key);
        // created is null when a controller is already shared under the key, so the existing one
        // is returned.
        if (controller == null && created != null) {
            controllers.put(key, created);
            controller = created;
        }
        return controller;
    }

    /**
     * Cleans up the controllers and family factories made; the next request makes new ones.
     */
    public void cleanUp() {
        // Each controller and family factory is cleaned up before the maps are cleared. After
        // that, the next getController builds new ones.
        for (FacilityControllerI controller : controllers.values()) {
            controller.cleanUp();
        }
        controllers.clear();
        for (FacilityControllerMiniFactory factory : miniFactories.values()) {
            factory.cleanUp();
        }
        miniFactories.clear();
    }
}
