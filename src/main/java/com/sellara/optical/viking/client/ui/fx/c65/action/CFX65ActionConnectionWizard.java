package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.connections.templateService.ConnectionsTemplateServiceController;
import com.sellara.optical.viking.connections.templateService.ConnectionsWizardConstantsI;
import com.sellara.optical.viking.connections.templateService.PortData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

/**
 * The connection wizard of a client card (OCI) beside a line card (OCLD) of a supported profile: a
 * submenu of the service types, each applying the connection service template at its rate to the
 * card's plugs that have no facility yet (and to the line card when it has none). Also what the
 * wizard reads of the pluggables of a client card: the equipment of one slot, the card (slot
 * level, no port) and its plugs (one a port).
 */
public final class CFX65ActionConnectionWizard extends CFXAction implements ConnectionsWizardConstantsI {

    /**
     * Only these exact facility rate keys count as 100G in has100gPlug.
     */
    private static final String[] RATES_100G = { "OTU4", "ETH100G" };

    /** The service types and the client rate each provisions. */
    private static final String[][] SERVICES = { { ODU2_SERVICETYPE, ETH10G }, { ODU3_SERVICETYPE, ETH40G },
            { ODU4_SERVICETYPE, ETH100G } };

    /** The line facility of each line card profile. */
    private static final Map<String, String> LINE_RATES = Map.of(OCLD_QPSK100G, OTM4, OCLD_16QAM200G, "OTMC2",
            OCLD_2X8QAM300G, OTM);

    /**
     * One template controller is kept per connections model and reused each time the menu is
     * filled.
     */
    private final Map<ConnectionsModel, ConnectionsTemplateServiceController> controllers = new HashMap<>();

    private Menu menu;

    public CFX65ActionConnectionWizard() {
        super("Connection Wizard");
    }

    @Override
    public MenuItem createMenuItem() {
        // The menu is kept so that isVisible can refill it, so createMenuItem must run before
        // isVisible.
        menu = new Menu(getName());
        menu.setUserData(this);
        return menu;
    }

    /** Fills the submenu for the element: shown on a client card with a line card beside it. */
    @Override
    public boolean isVisible(CElement element) {
        // The menu is cleared first, so items for a previous element never remain, even when this
        // returns false.
        menu.getItems().clear();
        if (!(element instanceof C65CircuitPackProvisioned) || !(((C65CircuitPackProvisioned) element).getNE() instanceof C65NE)) {
            return false;
        }
        Viking viking = ((C65NE) ((C65CircuitPackProvisioned) element).getNE()).getViking();
        EquipmentI card = element.getProperty("Object", EquipmentI.class);
        if (viking == null || card == null || !card.getEqpBaseString().startsWith(OCI)) {
            return false;
        }
        ConnectionsModel connModel = ((VikingShelfModel) viking.getShelfModel()).getConnectionsModel();
        int ociSlot = card.getId().getSlot();
        // The slot to the right is tried before the slot to the left; the first neighbor with a
        // supported profile is used.
        for (int ocldSlot : new int[] { ociSlot + 1, ociSlot - 1 }) {
            EquipmentI[] line = connModel.getEquipmentModel().getEquipment(ocldSlot);
            // An empty slot has no profile. The first equipment of a slot is taken as its card.
            Object profile = line.length == 0 ? null : line[0].getAttributes().getPropertyValue(EQPTPROFILE_ATTRIBUTE);
            if (profile != null && supportedEqptProfiles.contains(profile.toString())) {
                ConnectionsTemplateServiceController controller =
                        controllers.computeIfAbsent(connModel, ConnectionsTemplateServiceController::new);
                for (String[] service : SERVICES) {
                    menu.getItems().add(new CFX65ActionConnectionServiceType(service[0], service[1],
                            getPortData(connModel.getEquipmentModel().getEquipment(ociSlot), line, profile.toString()),
                            Math.min(ociSlot, ocldSlot), ociSlot, controller).createMenuItem());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The ports to provision: each plug of the client card without a facility (its type left for
     * the service rate), and the line card's port 1 at its profile's rate when it has no facility.
     */
    private static Map<String, Map<Integer, PortData>> getPortData(EquipmentI[] client, EquipmentI[] line, String profile) {
        Map<String, Map<Integer, PortData>> eqptPortDataMap = new HashMap<>();
        Map<Integer, PortData> clientPorts = new TreeMap<>();
        Map<Integer, String> provisioned = getFacilityRateProvisioned(client);
        for (EquipmentI plug : client) {
            int port = plug.getId().getPort();
            // A plug counts when it has a port above 0, is equipped, and has no facility yet.
            if (getUsedPorts(new EquipmentI[] { plug }).contains(port) && !provisioned.containsKey(port)) {
                clientPorts.put(port, new PortData(plug, "", profile, null, false));
            }
        }
        if (!clientPorts.isEmpty()) {
            // The ports are keyed by the AID of the slot's first equipment, which is the card.
            eqptPortDataMap.put(client[0].getAID(), clientPorts);
        }
        // The line slot is never empty here, because a profile was found on its first equipment.
        if (line[0].getFacilities().length == 0) {
            Map<Integer, PortData> linePorts = new TreeMap<>();
            linePorts.put(1, new PortData(line[0], LINE_RATES.get(profile), profile, null, false));
            eqptPortDataMap.put(line[0].getAID(), linePorts);
        }
        return eqptPortDataMap;
    }

    /** @return the ports that hold a plug */
    public static List<Integer> getUsedPorts(EquipmentI[] equipments) {
        List<Integer> ports = new ArrayList<Integer>();
        for (EquipmentI eqp : equipments) {
            // Port 0 or below is the card itself and is not counted.
            if ((eqp.getId().getPort() > 0) && !eqp.isUnequipped()) {
                ports.add(eqp.getId().getPort());
            }
        }
        return ports;
    }

    /** @return the rate of the facility provisioned on each plug, by port */
    public static Map<Integer, String> getFacilityRateProvisioned(EquipmentI[] equipments) {
        Map<Integer, String> rates = new TreeMap<Integer, String>();
        for (EquipmentI eqp : equipments) {
            // Only a plug's first facility gives its rate, and the TreeMap keeps the ports in
            // ascending order.
            FacilityI[] facilities = eqp.getId().getPort() > 0 ? eqp.getFacilities() : null;
            if ((facilities != null) && (facilities.length > 0)) {
                rates.put(eqp.getId().getPort(), facilities[0].getRate().getKey());
            }
        }
        return rates;
    }

    /** @return whether a plug of the card carries a 100G facility */
    public static boolean has100gPlug(EquipmentI[] equipments) {
        for (String rate : getFacilityRateProvisioned(equipments).values()) {
            for (String rate100G : RATES_100G) {
                if (rate100G.equals(rate)) {
                    return true;
                }
            }
        }
        return false;
    }
}
