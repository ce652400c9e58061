package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;

public abstract class SnmpEventController implements Application {

    protected SnmpEventView eventView;

    protected SnmpEventModel model;

    /**
     * True until connected for the first time; reset on disconnect.
     */
    protected boolean firstTime = true;

    /**
     * product identifier
     */
    protected String productId;

    /**
     * Connects to the event source; does nothing by default.
     */
    public void connect() {
    }

    /**
     * Creates the JPanel and adds it to the interface
     */
    public abstract void createView();

    /**
     * Clears the help IDs of the view.
     */
    public void destroy() {
        // Nothing to clear if the view was never created.
        if (eventView != null)
            eventView.setHelpIDs(null);
    }

    /**
     * Disconnects fully from everything.
     */
    public void disconnect() {
        // Resetting firstTime first means the next connect is treated as the first again.
        firstTime = true;
        getModel().clear();
        modelChanged();
        if (eventView != null)
            eventView.clearData();
        // The model is cleared and the view refreshed before stopping and dropping help IDs.
        stop();
        destroy();
    }

    public SnmpEventFilteredList getFilter() {
        return getModel().getFilter();
    }

    /**
     * @return SnmpEventModel
     */
    public abstract SnmpEventModel getModel();

    /**
     * Return the title of this controller
     * 
     * @return String
     */
    public String getTitle() {
        return "Hey you! Define me :-)";
    }

    /**
     * Gets the event view
     * 
     * @return java.awt.Component
     */
    public Component getView() {
        return eventView;
    }

    /**
     * Initializes the view and model class initially returned
     */
    public void initialize() {
        // The model is fetched before the view is created, and the controller is attached only
        // after the view exists.
        getModel();
        createView();
        getModel().setController(this);
    }

    /**
     * Performs the actions required to indicate that the time has changed
     */
    public void lastUpdateTimeChanged(String dateTime) {
        if (eventView != null)
            eventView.lastUpdateTimeChanged(dateTime);

    }

    /**
     * Performs the actions required to indicate the model has changed
     */
    public void modelChanged() {
        if (eventView != null)
            eventView.update();
    }

    public void retrieve() {
        if (eventView != null) {
            // The view is prepared before it enters retrieve mode.
            eventView.prepareUpdate();
            eventView.setInRetrieve(true);
        }
    }

    public void retrieveCompleted() {
        if (eventView != null) {
            // the retrieve is over, tell the view it is no longer "in
            // retrieve mode"
            eventView.setInRetrieve(false);
        }
    }

    public void setEnableUpdatePanel(boolean enable) {
        if (eventView != null)
            eventView.setEnabledUpdatePanel(enable);
    }

    /**
     * Clears the status message
     */
    public void start() {
        Context.showStatus(this, "");
    }

    /**
     * Clears the status message
     */
    public void stop() {
        Context.showStatus(this, "");
    }

}
