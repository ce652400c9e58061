/*
 * Drives a photonic connection filter panel. The constructor picks a title from visualizationApp,
 * and init picks the labels, builds a PhotonicJFilterPanel, registers this object as a listener on
 * the model and refreshes the panel. On retrieve, a PhotonicConnectionDataFilter is built from the
 * panel, stored as the current filter and passed to the model's applyFilter. Only stop removes the
 * model listener, and dispose clears the action listeners and disposes the panel.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionDataFilter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.util.UtilResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This class is Photonic Connection filter panel business logic class.
 */
public class PhotonicConnectionFilterLogic implements PhotonicConnectionResourcesI {
    /**
     * These label strings are resolved once, at class load, and are used as the panel's field
     * labels.
     */
    public static final String RATE = smBundle.getStringSafely("photonicConnection.RATE");
    public static final String SHELF = UtilResource.utilBundle.getStringSafely("ShelfSelector.SHELF");
    public static final String SLOT = smBundle.getStringSafely("photonicConnection.SLOT");
    public static final String PORT = smBundle.getStringSafely("photonicConnection.PORT");
    public static final String SOURCE_PORT = smBundle.getStringSafely("photonicConnection.SOURCE_PORT");
    public static final String UNKNOWN = smBundle.getStringSafely("photonicConnection.UNKNOWN");
    public static final String ALL = smBundle.getStringSafely("photonicConnection.ALL");
    protected ModelListenerI<EquipmentModelChanged, EquipmentModelI> eqptFacListener;
    // GUI handler
    private PhotonicJFilterPanel photonicJFilterPanel;

    // data model
    private PhotonicConnectionModel photonicConnectionModel = null;

    // listeners
    private Vector<ActionListener> listenerList = new Vector<>();

    // current filter
    private PhotonicConnectionDataFilter currentFilter = null;
    /**
     * Chooses the panel variant: an empty title, the SOURCE_PORT label and an enabled retrieve
     * button when true; otherwise the caller's title, the PORT label and a disabled retrieve
     * button.
     */
    private boolean visualizationApp;

    public PhotonicConnectionFilterLogic(String title, PhotonicConnectionModel photonicModel, EquipmentModelI model,
            ShelfOperationMode mode, boolean visualizationApp) {

        this.photonicConnectionModel = photonicModel;
        this.visualizationApp = visualizationApp;

        String newTitle = "";
        if (visualizationApp) {
            newTitle = "";
        }
        else {
            newTitle = title;
        }
        // This label array takes effect only in visualization mode, because init replaces it with
        // one ending in PORT otherwise.
        init(newTitle, new String[] { RATE, SHELF, SLOT, SOURCE_PORT }, true, photonicModel);
    }

    private void init(String title, String[] labels, boolean enableBirdbeak,
                      PhotonicConnectionModel photonicModel) {
        // Reads the model field, so the constructor must assign photonicConnectionModel before
        // calling init. The cast throws ClassCastException if the session is not a Viking.
        Viking vikingProduct = (Viking) photonicConnectionModel.getCurSession();
        if (visualizationApp) {
            photonicJFilterPanel = new PhotonicJFilterPanel(vikingProduct, title, labels, enableBirdbeak, photonicModel);
        }
        else {
            labels = new String[] { RATE, SHELF, SLOT, PORT };
            photonicJFilterPanel = new PhotonicJFilterPanel(vikingProduct, title, labels, enableBirdbeak, photonicModel);
            photonicJFilterPanel.setRetrievedBtnEnabled(false);
        }
        // The panel exists by now, so the refresh that follows has something to act on.
        photonicConnectionModel.addEnfModelListener(this);
        refresh();
    }

    public void actionPerformed(java.awt.event.ActionEvent arg0) {
    }

    public void start() {
        photonicJFilterPanel.start();
    }

    public void stop() {
        photonicConnectionModel.removeEnfModelListener(this);
    }

    public void dispose() {
        // The null check lets dispose run more than once. After dispose, listenerList is null, so
        // add must not be called again.
        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
        photonicJFilterPanel.dispose();
    }

    public void add(ActionListener aListener) {
        if (aListener != null) {
            // Null listeners are ignored, and a listener that is already present is not added a
            // second time.
            if (!listenerList.contains(aListener)) {
                listenerList.addElement(aListener);
            }
        }
    }

    public void refresh() {
        photonicJFilterPanel.refresh();
    }

    public PhotonicJFilterPanel getFilterPanel() {
        return photonicJFilterPanel;
    }

    /**
     * Build a current filter from the filter panel and return it.
     */
    private PhotonicConnectionDataFilter buildCurrentFilter() {
        PhotonicConnectionDataFilter newFilter = new PhotonicConnectionDataFilter();

        // If the rate field is not yet populated, the panel is refreshed first, so that setFilter
        // reads filled-in values.
        if (!photonicJFilterPanel.isRatePopulated().get()) {
            photonicJFilterPanel.refresh();
        }
        newFilter.setFilter(getFilterPanel());
        return newFilter;
    }

    /**
     * Handle button retrieve action
     * @param controller controller
     * @param forced force the retrieval
     */
    public boolean handleRetrieveAction(Object controller, boolean forced) {
        // The filter must be stored before applyFilter, because the model is given
        // getCurrentFilter(). The method returns true in every case.
        setCurrentFilter(buildCurrentFilter());
        photonicConnectionModel.applyFilter(controller, getCurrentFilter(), forced);
        return true;
    }

    public void setFilterTitle(String aTitle) {
        photonicJFilterPanel.setBirdbeakTitle(aTitle);
    }

    public void appendToFilterTitle(String aTitle) {
        photonicJFilterPanel.appendToBirdbeakTitle(aTitle);
    }

    public void setCurrentFilter(PhotonicConnectionDataFilter currentFilter) {
        this.currentFilter = currentFilter;
    }

    public PhotonicConnectionDataFilter getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Wraps a port id so that it displays and compares by port number alone. Two wrappers for port
     * 3 are equal even when the other parts of their ids differ. A null id makes toString throw.
     */
    public class PortWrapper {
        private IdI portId;

        public PortWrapper(IdI id) {
            portId = id;
        }

        public String toString() {
            return Integer.toString(portId.getPort());
        }

        public IdI getPortId() {
            return portId;
        }

        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            // This compares against the other object's toString, so a wrapper for port 3 also
            // equals the String "3", although the String does not equal the wrapper.
            return obj.toString().equals(this.toString());
        }

        public int hashCode() {
            // Hashing the same string that equals compares keeps equal wrappers in the same hash
            // bucket.
            return this.toString().hashCode();
        }

    }

}
