package com.sellara.optical.viking.trafficWizard.common.intf;

import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * The dialog of a traffic wizard.
 */
public interface ViewIntf {

    void initView(ControllerIntf ctrlIntf);

    /**
     * Has the listener hear the wizard's OK, Cancel and Apply buttons.
     */
    void registerListener(ActionListener actionListener);

    void showDialog();

    void populateView();

    /**
     * Updates the shown fields from the map, one entry per field key.
     */
    void updateView(HashMap<String, Object> updateViewMap);

    void cleanUp();
}
