package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.optical.viking.Viking;

import java.util.Map;

/**
 * ED-SYS for the system settings changed in the shelf dialog.
 */
public class TL1EdSysSystem extends TL1EdSys {

    /**
     * Same command, AID and parameters as TL1EdSys; this type adds no behaviour.
     */
    public TL1EdSysSystem(Viking viking, boolean allShelves, Map<String, String> parameters, int shelf) {
        super(viking, allShelves, parameters, shelf);
    }
}
