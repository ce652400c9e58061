package com.jalnovel.optical.viking.server.app.addEquipment;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

/** The slots that the add equipment job offers a card, from the shipped slotting rules. */
class AddEquipmentRulesTest {

    @Test
    void aCardStartsOnlyWhereAllItsSlotsAreFree() throws Exception {
        assertEquals(List.of("2", "5"), AddEquipmentRules.parseSlotRange("2..6", 2, List.of("2", "3", "5", "6")));
        assertEquals(List.of(), AddEquipmentRules.parseSlotRange("6", 2, List.of("6", "8")));
        assertEquals(List.of("6"), AddEquipmentRules.parseSlotRange("6", 2, List.of("6", "7")));

        assertEquals(List.of("2"), AddEquipmentRules.getSlotsForPEC("NTK530AB", "NTK503MA", List.of("2", "3")));
        assertEquals(Set.of("1", "2"), AddEquipmentRules.getSlotsForBackplane("NTK503MA"));
        assertEquals(List.of(), AddEquipmentRules.getPecsForShelf("NONE", "10GELWT"));
    }
}
