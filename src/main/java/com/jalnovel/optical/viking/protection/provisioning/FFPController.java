package com.jalnovel.optical.viking.protection.provisioning;

/**
 * Controls the protection provisioning dialogs of one network element: they read and change its
 * protection through the controller's model.
 */
public class FFPController {

    private final FFPModel model;

    public FFPController(FFPModel model) {
        this.model = model;
    }

    public FFPModel getModel() {
        return model;
    }
}
