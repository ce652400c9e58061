package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.jalnovel.tnui.app.Context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Hands the changes of the products of the navigation tree (logins and logouts) to the power
 * equalization model, which keeps one entry per logged in product.
 */
public class NavigationProductsListener implements PropertyChangeListener {

    private final PEQModel modelPowerEq;

    public NavigationProductsListener(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
        // The constructor registers the listener, so creating an instance is enough to start
        // listening, and each instance adds one more listener.
        Context.getNavigationServicesI().addNavigationChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Every navigation event triggers this, whatever its property name or values.
        modelPowerEq.handleProductsPropertyChange();
    }
}
