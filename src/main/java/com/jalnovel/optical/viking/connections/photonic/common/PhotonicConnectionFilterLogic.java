/*
 * Ties an equipment model, a photonic connection model and a PhotonicJFilterPanel together so that
 * filter choices can be captured and applied. The constructor stores its inputs and calls init,
 * which builds the panel and refreshes it at once. start registers a lazily built equipment
 * listener and starts the panel, and stop removes that same listener instance. The listener
 * schedules a panel refresh on the Swing event thread when changed equipment includes a LIM-keyed
 * entry, and on every refresh or error event. handleRetrieveAction captures the panel's settings
 * into a new filter, keeps it as the current filter and passes it to the connection model.
 */
package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.util.UtilResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class PhotonicConnectionFilterLogic implements
        PhotonicConnectionResourcesI {
    /**
     * smBundle is neither declared here nor imported, so it comes from the implemented
     * PhotonicConnectionResourcesI.
     */
    public final static String RATE = smBundle
            .getStringSafely("photonicConnection.RATE");

    /* Include all the shelf, slot, port */
    public final static String SHELF = UtilResource.utilBundle
            .getStringSafely("ShelfSelector.SHELF");

    public final static String SLOT = smBundle
            .getStringSafely("photonicConnection.SLOT"); 

    public final static String PORT = smBundle
            .getStringSafely("photonicConnection.PORT");

    public final static String SOURCE_PORT = smBundle
            .getStringSafely("photonicConnection.SOURCE_PORT");

    public final static String WAVELENGTH_GROUP = smBundle
            .getStringSafely("photonicConnection.WAVELENGTH_GROUP");

    public final static String WAVELENGTH = smBundle
            .getStringSafely("photonicConnection.WAVELENGTH");

    public final static String UNKNOWN = smBundle
            .getStringSafely("photonicConnection.UNKNOWN");

    public final static String ALL = smBundle
            .getStringSafely("photonicConnection.ALL");

    private EquipmentModelI eqpModel;

    private com.jalnovel.optical.shelf.ShelfOperationMode shelfMode;

    protected ModelListenerI eqptFacListener;

    private PhotonicJFilterPanel photonicJFilterPanel;

    private boolean visualizationApp;

    private PhotonicConnectionModel photonicConnectionModel = null;

    /**
     * dispose sets this to null, so add must not be called after dispose.
     */
    private Vector<ActionListener> listenerList = new Vector<ActionListener>();

    /**
     * Stays null until the first handleRetrieveAction or setCurrentFilter call.
     */
    private PhotonicConnectionDataFilter currentFilter = null;

    /**
     * Identity is the printed port number alone, so ids that differ only in shelf or slot count as
     * equal. equals accepts any non-null object whose toString gives the same text, for example
     * the String "3" for port 3.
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
            if (obj == null) {
                return false;
            } else {
                return obj.toString().equals(this.toString());
            }
        }

        /**
         * Built from the same string as equals, so equal wrappers always hash alike.
         */
        public int hashCode() {
            return toString().hashCode();
        }
    }

    /**
     * constructor
     */
    public PhotonicConnectionFilterLogic(String title,
            PhotonicConnectionModel photonicModel, EquipmentModelI model,
            ShelfOperationMode mode, boolean visualizationApp) 
    {
        this.eqpModel = model;
        this.shelfMode = mode;
        this.photonicConnectionModel = photonicModel;
        this.visualizationApp = visualizationApp;
        // In the visualization app the panel gets an empty title.
        String newTitle = (visualizationApp ? "" : title);
        init(newTitle, new String[] { RATE, SHELF, SLOT, SOURCE_PORT, WAVELENGTH_GROUP, WAVELENGTH }, 
                true, photonicModel);        
    }

    /**
     * initialize: initialize necessary parameters
     */
    private void init( String title, String[] labels, boolean enableBirdbeak, PhotonicConnectionModel photonicModel) {
        // Reads the field, not the parameter, so photonicConnectionModel must be assigned before
        // init runs, as the constructor does. The session must be a Viking, or the cast throws.
        Viking vikingProduct = (Viking) photonicConnectionModel.getCurSession();
        if (visualizationApp) {
            photonicJFilterPanel = new PhotonicJFilterPanel(
                    vikingProduct, title, labels, enableBirdbeak, photonicModel);
        } else {
            // This path ignores the passed labels and uses PORT where the constructor passed
            // SOURCE_PORT.
            String[] filterOptions = {RATE, SHELF, SLOT, PORT, WAVELENGTH_GROUP, WAVELENGTH};           
            
            photonicJFilterPanel = new PhotonicJFilterPanel(vikingProduct,
                    title, filterOptions, enableBirdbeak, photonicModel);
        }
        // Fills the new panel once before start is called.
        refresh();
    }

    public void actionPerformed(ActionEvent arg0) {

    }

    /**
     * start
     */
    public void start() {
        // getEqpFacChangeListener caches its instance, so the listener removed in stop is the one
        // added here.
        eqpModel.addModelListener(getEqpFacChangeListener());
        photonicJFilterPanel.start();
    }

    /**
     * stop
     */
    public void stop() {
        eqpModel.removeModelListener(getEqpFacChangeListener());
        photonicJFilterPanel.stop();
    }

    /**
     * dispose
     */
    public void dispose() {
        // The null check lets dispose run twice without failing on the list. The panel's dispose
        // is still called each time.
        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
        photonicJFilterPanel.dispose();
    }

    public void add(ActionListener aListener) {
        // Null and duplicate listeners are ignored. Duplicates are found with equals through
        // contains.
        if ((aListener == null) || (listenerList.contains(aListener))) {
            return;
        }
        listenerList.addElement(aListener);
    }

    /**
     * refresh
     */
    public void refresh() {
        photonicJFilterPanel.refresh();
    }

    /**
     * getFilterPanel
     * 
     * @return Returns the filterPanel.
     */
    public PhotonicJFilterPanel getFilterPanel() {
        return photonicJFilterPanel;
    }

    /**
     * build current filter
     */
    private PhotonicConnectionDataFilter buildCurrentFilter() 
    {
        // A new filter object is built on every call, so it is never the same object as a filter
        // stored earlier.
        PhotonicConnectionDataFilter newFilter = new PhotonicConnectionDataFilter();
        newFilter.setFilter(getFilterPanel());
        return newFilter;
    }
    
    /*
     * Handle the retrieve action
     */
    public boolean handleRetrieveAction(Object controller) 
    {
        // Capture the current filter settings into the new filter
        setCurrentFilter(buildCurrentFilter());        
        // The result is always true once applyFilter returns.
        photonicConnectionModel.applyFilter(controller, getCurrentFilter());
        return true;
    }

    /**
     * getEqpFacChangeListener
     */
    private ModelListenerI getEqpFacChangeListener() {
        // Built on first use and then reused, which keeps start and stop working on one listener.
        if (eqptFacListener == null) {
            eqptFacListener = new ModelListenerI() {
                // One Runnable is shared by all refresh requests from this listener.
                private Runnable refreshRunnable = new Runnable() {
                    public void run() {
                        refresh();
                    }
                };

                public void modelChanged(Object aModel, Object obj) {
                    if (aModel instanceof EquipmentModelI) {
                        // When the source is an equipment model, the payload is assumed to be an
                        // EquipmentModelChanged. Any other payload makes the cast throw.
                        List addedObjects = ((EquipmentModelChanged) obj)
                                .getAddedObjs();
                        List attChangedObjects = ((EquipmentModelChanged) obj)
                                .getAttributesChangesObjs();
                        List deletedObjects = ((EquipmentModelChanged) obj)
                                .getDeletedObjs();

                        // Checks added, then deleted, then attribute-changed objects, and stops at
                        // the first hit, so at most one refresh is queued per event.
                        if (doRefresh(addedObjects)
                                || doRefresh(deletedObjects)
                                || doRefresh(attChangedObjects)) {
                            // invokeLater runs the panel refresh on the Swing event dispatch
                            // thread.
                            SwingUtilities.invokeLater(refreshRunnable);
                        }
                    }
                }

                public void modelDisposed(Object aModel, Object obj) {

                }

                // A full model refresh always triggers a panel refresh, with no LIM check.
                public void modelRefreshed(Object aModel, Object obj) {
                    if (aModel instanceof EquipmentModelI) {
                        SwingUtilities.invokeLater(refreshRunnable);
                    }
                }

                public void modelError(Object aModel, Object obj) {
                    if (aModel instanceof EquipmentModelI) {
                        SwingUtilities.invokeLater(refreshRunnable);
                    }
                }

                /**
                 * doRefresh
                 * 
                 * @param changedObjects
                 * 
                 * @return boolean
                 */
                private boolean doRefresh(List changedObjects) {
                    // An empty list means nothing to check. A null list would throw here.
                    if (changedObjects.isEmpty()) {
                        return false;
                    }

                    Iterator i = changedObjects.iterator();
                    boolean doRefresh = false;

                    // iterate over the equipment.
                    while (i.hasNext()) {
                        Object eqp = i.next();

                        if (eqp instanceof EquipmentI) {
                            // The == compares references, so a match needs getKey() to return the
                            // same String instance as the literal "LIM" (literals are interned).
                            // An equal string built at run time does not match.
                            if ("LIM" == (((EquipmentI) eqp)
                                    .getType().getKey())) {
                                doRefresh = true;
                                // One LIM entry is enough, so the rest of the list is skipped.
                                break;
                            }
                        }
                    }

                    return doRefresh;
                }
            };
        }

        return eqptFacListener;
    }

    /**
     * set FilterTtile
     * 
     * @param aTitle
     */
    public void setFilterTitle(String aTitle) {
        // The title goes to the panel's birdbeak header. appendToFilterTitle adds to that same
        // header.
        photonicJFilterPanel.setBirdbeakTitle(aTitle);
    }

    /**
     * append to filter title
     * 
     * @param aTitle
     */
    public void appendToFilterTitle(String aTitle) {
        photonicJFilterPanel.appendToBirdbeakTitle(aTitle);
    }

    /**
     * Set the current filter settings object 
     * @param currentFilter
     */
    public void setCurrentFilter(PhotonicConnectionDataFilter currentFilter){
        // Replaces any earlier filter. handleRetrieveAction calls this before applying the filter,
        // so getCurrentFilter returns the filter that was last applied.
        this.currentFilter = currentFilter;
    }
    
    /**
     * Return the current filter settings object
     */
    public PhotonicConnectionDataFilter getCurrentFilter(){
        return this.currentFilter;
    }    
}
