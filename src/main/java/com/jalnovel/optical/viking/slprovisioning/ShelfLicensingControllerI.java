package com.jalnovel.optical.viking.slprovisioning;

import com.jalnovel.optical.viking.slprovisioning.model.ShelfLicensingModelI;
import com.jalnovel.optical.viking.slprovisioning.view.ShelfLicensingViewI;

/**
 * Mediator for the view and model objects.
 */
public interface ShelfLicensingControllerI {

    /** The refresh button was pressed */
    public void refreshHandler();

    /**
     * Returns the model this controller feeds; may be created lazily on first call.
     */
    public ShelfLicensingModelI getModel();

    /**
     * Releases model, view and listeners; the controller is not usable afterwards.
     */
    public void cleanUp();
    
    public ShelfLicensingViewI getView();

}
