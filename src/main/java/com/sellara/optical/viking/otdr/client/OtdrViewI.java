package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.server.OtdrModelChangedSafe;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.common.model.ModelListenerI;

import java.awt.Component;

/**
 * The view of the OTDR application; it follows the OTDR model.
 */
public interface OtdrViewI extends ModelListenerI<OtdrModelChangedSafe, OtdrModelI> {

    /**
     * The Swing component that shows the OTDR application.
     */
    Component getView();
}
