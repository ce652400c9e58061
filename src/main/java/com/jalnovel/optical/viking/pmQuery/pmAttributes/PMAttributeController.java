package com.jalnovel.optical.viking.pmQuery.pmAttributes;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.pm.util.OME_r5_PMResourceAdapter;
import com.jalnovel.tnui.app.Context;

/**
 * The controller of the PM attributes application: its texts and its error log; it keeps the
 * facility lists of its model in step with the equipment of the shelf.
 */
@SuppressWarnings("rawtypes")
public class PMAttributeController implements ModelListenerI {

    private final PMAttributeModel pmModel;

    public PMAttributeController(PMAttributeModel pmModel) {
        this.pmModel = pmModel;
        // Registers itself on construction and is removed again only by modelDisposed.
        pmModel.addModelListeners(this);
    }

    public static String getResourceString(String key) {
        return OME_r5_PMResourceAdapter.resources.getStringSafely(key);
    }

    public static void logError(String error) {
        Context.logError(error);
    }

    @Override
    public void modelChanged(Object aModel, Object aEvent) {
        // Any change or refresh of the model rebuilds its facility types.
        pmModel.refreshFacilityTypes();
    }

    @Override
    public void modelRefreshed(Object aModel, Object data) {
        pmModel.refreshFacilityTypes();
    }

    @Override
    public void modelDisposed(Object aModel, Object aEvent) {
        pmModel.removeModelListeners(this);
    }

    @Override
    public void modelError(Object aModel, Object error) {
        // The error is logged as text; a null error is logged as null.
        logError(String.valueOf(error));
    }
}
