package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the connection wizard reads of the pluggables of a client card: the equipment of one slot,
 * the card (slot level, no port) and its plugs (one a port).
 */
public final class CFX65ActionConnectionWizard {

    private static final String[] RATES_100G = { "OTU4", "ETH100G" };

    private CFX65ActionConnectionWizard() {
    }

    /** @return the ports that hold a plug */
    public static List<Integer> getUsedPorts(EquipmentI[] equipments) {
        List<Integer> ports = new ArrayList<Integer>();
        for (EquipmentI eqp : equipments) {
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
