package com.sellara.optical.viking.client.ui.fx.c65;

import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableRules;

/**
 * The plug rules of the cards under the name the shelf level view actions use; see
 * PluggableRules.
 */
public class CFX65SLVHelper extends PluggableRules {

    /**
     * @return whether the card of the PEC takes plugs or modules
     */
    public static boolean cardHasPlugs(String pec) {
        // This only renames the inherited check; the rule itself is in PluggableRules.
        return cardHasPlugs_Modules(pec);
    }
}
