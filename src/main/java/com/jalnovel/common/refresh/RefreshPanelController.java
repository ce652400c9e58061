/*
 * Couples a JRefreshPanel to model event sources and relays their events to two lists of
 * RefreshPanelListener. Objects passed to registerForModelEvents get this controller as a
 * listener. CommonModelI changes go to the model listeners and are always delivered on the Swing
 * event thread. SharedModel changes and syncs go to the sync listeners on the calling thread. The
 * other methods drive the panel's auto, partial and manual refresh controls, keeping the manual
 * control disabled while autoRefresh is true. clean() ends use of the controller by deregistering,
 * emptying both lists and dropping the panel.
 */
package com.jalnovel.common.refresh;

import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.util.Constant;

import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class RefreshPanelController implements ModelListenerI, SyncObserverI {

    /**
     * Either passed in or built by createRefreshPanel. It is null after clean(), and every method
     * that delegates to the panel dereferences it.
     */
    private JRefreshPanel view;
    /**
     * Only the array from the latest registerForModelEvents call is kept, so clean() deregisters
     * only from that one.
     */
    private Object[] registeredModels;
    /**
     * Receive CommonModelI change events. The add and remove methods keep at most one equal entry.
     */
    private Vector modelListeners = new Vector(3);
    /**
     * Receive SharedModel dataChanged and dataSynched events.
     */
    private Vector syncListeners = new Vector(3);
    /**
     * Starts true and is changed only by setAutoRefreshVisible. setRefreshEnabled reads it to
     * decide the manual control's state.
     */
    private boolean autoRefresh = true;
    /**
     * Created lazily by getEventQueue and emptied by handlePartialRefresh. This class itself never
     * adds to it.
     */
    private Vector eventQueue = null;

    private final Constant autonomous = new Constant("auto", "autonomous");


    /**
     * No setup runs here, so the auto check box keeps whatever state the given panel has.
     */
    public RefreshPanelController(JRefreshPanel view) {
        this.view = view;
    }

    /**
     * view is still null at this point, so createRefreshPanel always builds a new panel.
     */
    public RefreshPanelController(boolean showPartial, boolean showAuto) {
        init(showPartial, showAuto);
    }

    private void init(boolean showPartial, boolean showAuto) {
        this.createRefreshPanel(showPartial, showAuto);
    }

    /**
     * Action listeners are attached directly to the panel's components and not stored here, so
     * clean() does not detach them.
     */
    public void addAutoCheckListener(ActionListener autoListener) {
        view.getAutoCheck().addActionListener(autoListener);
    }
    
    public void addPartialRefreshListener(ActionListener partialListener) {
         view.getPartialRefreshButton().addActionListener(partialListener);
    }
    
    public void addManualRefreshListener(ActionListener manualListener) {
        view.getButton().addActionListener(manualListener);
    }

    /**
     * contains uses equals, so a listener equal to one already present is not added a second time.
     */
    public void addModelListener(RefreshPanelListener listener) {
        if (modelListeners != null && !modelListeners.contains(listener)) {
            modelListeners.addElement(listener);
        }
    }

    public void addSyncListener(RefreshPanelListener listener) {
        if (syncListeners != null && !syncListeners.contains(listener)) {
            syncListeners.addElement(listener);
        }
    }

    /**
     * Deregistration comes first so the models stop calling in. A modelChanged already queued with
     * invokeLater runs later against the emptied list and notifies nobody.
     */
    public void clean() {
        deregisterForModelEvents(registeredModels);
        syncListeners.removeAllElements();
        modelListeners.removeAllElements();
        view = null;
    }

    /**
     * The auto check box starts selected either way. With showAuto true the panel is disabled and
     * its date cleared, matching auto refresh being on; otherwise the panel stays enabled for
     * manual use.
     */
    private void createRefreshPanel(boolean showPartial, boolean showAuto) {

        if (view == null) {
            view = new JRefreshPanel(showPartial, showAuto);
            
            if (showAuto) {
                view.getAutoCheck().setSelected(true);
                view.setEnabled(false);
                view.clearDate();
            } else {
                view.getAutoCheck().setSelected(true);
                view.setEnabled(true);               
            }
        }
    }
    
    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * Events with null data are dropped here, whereas dataSynched forwards them too.
     */
    public void dataChanged(SharedModel model, Object data) {
        
        if (data != null) {
            // pass this information on to the sync listeners
            notifySyncListeners(model, data);
        }
    }

    public void dataSynched(SharedModel model, Object data) {
        notifySyncListeners(model, data);
    }

    public JRefreshPanel getRefreshPanel() {
        return view;
    }

    /**
     * An object that is both a CommonModelI and a SharedModel gets both registrations, and other
     * types are ignored. A null array is stored as well, which leaves clean() nothing to
     * deregister.
     */
    public void registerForModelEvents(Object[] models) {
        registeredModels = models;
        if (models != null) {
            for (int i = 0; i < models.length; i++) {
                if (models[i] instanceof CommonModelI) {
                    CommonModelI model = (CommonModelI) models[i];
                    model.addModelListener(this);
                }
                if (models[i] instanceof SharedModel) {
                    SharedModel model = (SharedModel) models[i];
                    model.add(this, "ALL");
                }
            }
        }

    }

    /**
     * Mirrors registerForModelEvents, removing with the same "ALL" key it added with.
     */
    public void deregisterForModelEvents(Object[] models) {

        if (models != null) {
            for (int i = 0; i < models.length; i++) {
                if (models[i] instanceof CommonModelI) {
                    CommonModelI model = (CommonModelI) models[i];
                    model.removeModelListener(this);
                }
                if (models[i] instanceof SharedModel) {
                    SharedModel model = (SharedModel) models[i];
                    model.remove(this, "ALL");
                }
            }
        }        
    }
    
    public void handleAutoRefreshOn() {
        
    }
    
    public void handleAutoRefreshOff() {
        
    }
       
    /**
     * Disables the partial refresh button before emptying the queue. If getEventQueue was never
     * called, the queue is null and only the button changes.
     */
    public void handlePartialRefresh() {
         setPartialRefreshEnabled(false);
         if (eventQueue != null) {
              eventQueue.removeAllElements();
         }
    }

    public void setAutoRefreshEnabled(boolean enabled) {
        view.getAutoCheck().setEnabled(enabled);
    }

    public void setManualRefreshEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public void setPartialRefreshEnabled(boolean enabled) {
        view.setPartialRefreshEnabled(enabled);
    }
    
    public void setPartialRefreshVisible(boolean visible) {
        view.setPartialRefreshVisible(visible);
    }


    /**
     * Hiding the auto control turns auto refresh off and enables the manual control. Showing it
     * turns auto refresh back on and disables the manual control.
     */
    public void setAutoRefreshVisible(boolean visible) {
        view.setAutoRefreshVisible(visible);
        if (!visible) {
            autoRefresh = false;
            setManualRefreshEnabled(true);
        } else {
            autoRefresh = true;
            setManualRefreshEnabled(false);
        }
    }

    /**
     * With autoRefresh true the manual control is always disabled. Otherwise it follows enabled:
     * after setAutoRefreshVisible(false), setRefreshEnabled(true) enables both the check box and
     * the manual control, and setRefreshEnabled(false) disables both.
     */
    public void setRefreshEnabled(boolean enabled) {
        setAutoRefreshEnabled(enabled);
        if (autoRefresh) {
            setManualRefreshEnabled(false);
        } else if (!autoRefresh && enabled) {
            setManualRefreshEnabled(true);
        } else if (!autoRefresh && !enabled) {
            setManualRefreshEnabled(false);
        }
    }

    public void setDate(Date date) {
        view.setDate(date);
    }
    
    public Date getDate() {
        return view.getDate();
    }

    /**
     * Calls from other threads are reposted with invokeLater, so model listeners always run on the
     * event dispatch thread. The final copies let the anonymous Runnable capture the arguments.
     */
    public void modelChanged(Object aModel, Object obj) {
        if (!SwingUtilities.isEventDispatchThread()) {
            final Object mod = aModel;
            final Object o = obj;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    notifyModelListeners(mod, o);
                }
            });
        } else {
            notifyModelListeners(aModel, obj);
        }
    }

    public void modelDisposed(Object aModel, Object obj) {
    }

    public void modelError(Object aModel, Object obj) {
    }

    public void modelRefreshed(Object aModel, Object obj) {
    }

    /**
     * Iterates a clone so a listener can add or remove listeners during dispatch without breaking
     * the fail-fast iterator. Listeners are called in the order they were added.
     */
    private void notifyModelListeners(Object model, Object obj) {
        Vector listeners = (Vector) modelListeners.clone();
        Iterator mit = listeners.iterator();
        RefreshPanelListener listener;

        while (mit.hasNext()) {
            listener = (RefreshPanelListener) mit.next();
            listener.handleRefreshEvent(model, obj);
        }
    }

    private void notifySyncListeners(Object model, Object obj) {
        Vector listeners = (Vector) syncListeners.clone();
        Iterator sit = listeners.iterator();
        RefreshPanelListener listener;

        while (sit.hasNext()) {
            listener = (RefreshPanelListener) sit.next();
            listener.handleRefreshEvent(model, obj);
        }
    }

    public void removeModelListener(RefreshPanelListener listener) {

        if (modelListeners != null && modelListeners.contains(listener)) {
            modelListeners.removeElement(listener);
        }
    }

    public void removeSyncListener(RefreshPanelListener listener) {

        if (syncListeners != null && syncListeners.contains(listener)) {
            syncListeners.removeElement(listener);
        }
    }

    public void removeAutoCheckListener(ActionListener autoListener) {
        view.getAutoCheck().removeActionListener(autoListener);
    }
    
    public void removePartialRefreshListener(ActionListener partialListener) {
         view.getPartialRefreshButton().removeActionListener(partialListener);
    }

    public void removeManualRefreshListener(ActionListener manualListener) {
        view.getButton().removeActionListener(manualListener);
    }
    
    /**
     * Returns the same instance on every call; handlePartialRefresh empties it but does not
     * replace it.
     */
    public Vector getEventQueue() {

        if (eventQueue == null) {
            eventQueue = new Vector();
        }
        return eventQueue;
    }


}
