package com.sellara.optical.viking.trafficWizard.common.intf;

import java.util.HashMap;

/**
 * The controller of a traffic wizard.
 */
public interface ControllerIntf {

    /**
     * Takes the TL1 attributes a model retrieved for the wizard.
     */
    void handleRetrieveData(HashMap<String, String> tl1AttribMap);
}
