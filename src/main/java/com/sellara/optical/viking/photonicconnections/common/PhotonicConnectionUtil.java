package com.sellara.optical.viking.photonicconnections.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;

import java.util.Arrays;
import java.util.List;

/**
 * What the photonic connection and media channel dialogs ask of a card: the card a combo entry
 * stands for, whether it works in the L band, and its CTYPE text.
 */
public final class PhotonicConnectionUtil {

    /** PECs of the L band cards. */
    private static final List<String> L_BAND_PECS = Arrays.asList("NTK552FL", "NTK552DM", "NTT862BL", "NTT862BM",
            "NTK552GL", "NTK508FL");

    /**
     * Only static methods, so the class is never instantiated.
     */
    private PhotonicConnectionUtil() {
    }

    /**
     * @return the card itself, or the card of the model whose AID or name is the entry; null when none
     */
    public static EquipmentI getEquipment(Object entry, EquipmentModelI eqpModel) {
        // A null entry gives null, and a card is returned as it is. Other entries are matched by
        // their text.
        if (entry == null || entry instanceof EquipmentI) {
            return (EquipmentI) entry;
        }
        String name = entry.toString().trim();
        // The first card in model order whose AID or text equals the trimmed entry wins.
        for (Object o : eqpModel.getData()) {
            EquipmentI eqp = (EquipmentI) o;
            if (name.equals(eqp.getAID()) || name.equals(eqp.toString())) {
                return eqp;
            }
        }
        return null;
    }

    /** @return whether the provisioned PEC of the card is an L band one */
    public static boolean isLbandEqpt(EquipmentI eqp) {
        Object pec = eqp == null ? null : eqp.getAttributes().getPropertyValue("PROVPEC");
        // Exact, case-sensitive match of the PROVPEC text. A null card or a missing PEC gives
        // false.
        return pec != null && L_BAND_PECS.contains(pec.toString());
    }

    /** @return the CTYPE of the card, null when it has none */
    public static String getCtypeInfo(EquipmentI eqp) {
        Object ctype = eqp == null ? null : eqp.getAttributes().getPropertyValue("CTYPE");
        return ctype == null ? null : ctype.toString();
    }
}
