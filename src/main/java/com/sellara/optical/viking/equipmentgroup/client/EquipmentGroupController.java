package com.sellara.optical.viking.equipmentgroup.client;

import com.jalnovel.tnui.util.StringParser;

import java.util.List;

/**
 * Controller of the equipment group application.
 */
public class EquipmentGroupController {

    /**
     * Returns the text after the last '-'; for example "EQPTGRP-1-5" gives "5", and an aid
     * without '-' comes back whole. A null aid gives null.
     */
    public static String getIdFromAID(String aid) {
        if (aid == null) {
            return null;
        }
        List<String> splitAid = StringParser.split(aid, '-');
        return splitAid.get(splitAid.size() - 1);
    }
}
