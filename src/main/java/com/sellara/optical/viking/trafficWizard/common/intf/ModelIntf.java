package com.sellara.optical.viking.trafficWizard.common.intf;

import com.jalnovel.common.model.ModelListenerI;

/**
 * The model of a traffic wizard, which provisions what the wizard configured.
 */
public interface ModelIntf {

    /**
     * Adds a listener to be told of this wizard model's changes.
     */
    void addWizardModelListener(ModelListenerI listener);

    /**
     * Sends the provisioning commands of the configured service.
     */
    void configureService();

    /**
     * Retrieves the data of the key and hands it to the controller.
     */
    void getRetrieveData(ControllerIntf callBack, String retrieveKey);
}
