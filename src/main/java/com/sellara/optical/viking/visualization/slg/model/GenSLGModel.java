package com.sellara.optical.viking.visualization.slg.model;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;
import com.sellara.optical.viking.visualization.slg.common.SLGUpdate;
import com.sellara.optical.viking.visualization.slg.context.services.AlarmServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.EquipmentServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDescriptionI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDetailsServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServiceAvailableEvent;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesListener;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.TooManyListenersException;
import java.util.TreeMap;

/**
 * The model of a shelf level graphic: the components of one shelf, the circuit packs in their
 * slots, the details of the shelf and the alarm counts of its items. It reads them from the
 * services of its bean context ({@link NEDescriptionI}, {@link EquipmentServiceI},
 * {@link NEDetailsServiceI}, {@link AlarmServiceI}, {@link SLGIdFactory}) when asked to refresh,
 * and tells its observers with an {@link SLGUpdate} of the kind of data read.
 * <p>
 * {@link #refreshNEDescData()} reads the layout (update type 4), then the circuit packs (type 3)
 * and the shelf details (type 6); {@link #refreshAlarmData()} reads the alarm counts (type 5).
 * The observers are told on the thread that asked for the refresh.
 */
public class GenSLGModel extends Observable implements BeanContextChild, BeanContextServicesListener {

    /**
     * Fires only the "beanContext" property, on the thread that sets the context.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private BeanContext beanContext;
    private int shelfId;
    /**
     * Services already got from the context, by their class. Only non-null services are cached, so
     * a missing one is asked for again on each read. Guarded by its own monitor.
     */
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    /**
     * A TreeMap keeps the components in order of number. The map is never replaced, only cleared
     * and refilled under its own monitor, so callers get copies through getShelfComponents.
     */
    private final Map<Integer, ShelfComponent> shelfComponents = new TreeMap<Integer, ShelfComponent>();
    private NEDetailsData shelfDetails = new NEDetailsData();
    /**
     * Replaced as a whole on each read and never changed in place, so a reader holding the old map
     * still sees one complete reading.
     */
    private Map<String, int[]> alarmCounts = new HashMap<String, int[]>();
    private boolean disposed;
    /** What the packs read last were: place, name and status of each, in order of place. */
    private String equipmentSignature = "";
    /**
     * Volatile so a thread other than the refreshing one sees the result of the last reading.
     */
    private volatile boolean equipmentChanged;

    public GenSLGModel() {
    }

    public int getShelfId() {
        return shelfId;
    }

    public void setShelfId(int shelfId) {
        this.shelfId = shelfId;
    }

    // ---------------------------------------------------------------- bean context

    public synchronized void setBeanContext(BeanContext context) {
        // Setting the same context again keeps the cached services and fires nothing.
        if (context == beanContext) {
            return;
        }
        BeanContext old = beanContext;
        // The model stops listening to the old context. Revocations from the new one reach
        // serviceRevoked through the listener passed with each getService call.
        if (old instanceof BeanContextServices) {
            ((BeanContextServices) old).removeBeanContextServicesListener(this);
        }
        beanContext = context;
        // Cached services belong to the old context and must not be used with the new one.
        synchronized (services) {
            services.clear();
        }
        propertyChangeSupport.firePropertyChange("beanContext", old, context);
    }

    public synchronized BeanContext getBeanContext() {
        return beanContext;
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener pcl) {
        propertyChangeSupport.addPropertyChangeListener(name, pcl);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener pcl) {
        propertyChangeSupport.removePropertyChangeListener(name, pcl);
    }

    public void addVetoableChangeListener(String name, VetoableChangeListener vcl) {
        // changes of context are never vetoed
    }

    public void removeVetoableChangeListener(String name, VetoableChangeListener vcl) {
        // changes of context are never vetoed
    }

    public void serviceAvailable(BeanContextServiceAvailableEvent bcsae) {
        // services are looked up when data is read
    }

    public void serviceRevoked(BeanContextServiceRevokedEvent bcsre) {
        synchronized (services) {
            // The next read asks the context again and gets null when the service is gone.
            services.remove(bcsre.getServiceClass());
        }
    }

    /**
     * @param serviceClass the service wanted
     * @return the service from the bean context, or null when the context does not offer it
     */
    protected <T> T getService(Class<T> serviceClass) {
        synchronized (services) {
            Object service = services.get(serviceClass);
            if (service == null) {
                BeanContext context = getBeanContext();
                if (!(context instanceof BeanContextServices)) {
                    return null;
                }
                BeanContextServices servicesContext = (BeanContextServices) context;
                if (!servicesContext.hasService(serviceClass)) {
                    return null;
                }
                try {
                    // The model passes itself as child, requestor and revocation listener, so a
                    // revoked service is dropped from the cache by serviceRevoked.
                    service = servicesContext.getService(this, this, serviceClass, null, this);
                } catch (TooManyListenersException e) {
                    // Any failure to get the service reads as "not offered"; callers treat null as
                    // no data.
                    return null;
                } catch (RuntimeException e) {
                    // not (yet) a member of the context
                    return null;
                }
                if (service != null) {
                    services.put(serviceClass, service);
                }
            }
            // A service of another type than the one asked for reads as null rather than failing
            // the cast.
            return serviceClass.isInstance(service) ? serviceClass.cast(service) : null;
        }
    }

    // ---------------------------------------------------------------- data

    /** @return the components of the shelf by their numbers; a copy */
    public Hashtable<Integer, ShelfComponent> getShelfComponents() {
        synchronized (shelfComponents) {
            // Copied under the lock, so callers may iterate while a refresh swaps the components.
            // The components themselves are the live ones.
            return new Hashtable<Integer, ShelfComponent>(shelfComponents);
        }
    }

    /** @return the component with the given number, or null when the shelf has none */
    public ShelfComponent getShelfComponent(int shelfComponentNumber) {
        synchronized (shelfComponents) {
            return shelfComponents.get(shelfComponentNumber);
        }
    }

    /** @return the details of the shelf; never null */
    public NEDetailsData getShelfDetails() {
        return shelfDetails;
    }

    /**
     * @param id a graphic id
     * @return the alarm counts (critical, major, minor, warning) of the item, or null when it has none
     */
    public int[] getAlarmCounts(SLGId id) {
        // The field is read once, so the lookup uses one map even if a refresh replaces it
        // meanwhile. Keys are SLGId.toString().
        Map<String, int[]> counts = alarmCounts;
        return id == null ? null : counts.get(id.toString());
    }

    /**
     * Reads the layout of the shelf again, then its circuit packs and its details.
     */
    public void refreshNEDescData() {
        if (disposed) {
            return;
        }
        NEDescriptionI description = getService(NEDescriptionI.class);
        // Built apart and swapped in under the lock, so readers see the old layout or the new one,
        // never a half-filled map. With a duplicate component number, the last one is kept.
        Map<Integer, ShelfComponent> newComponents = new TreeMap<Integer, ShelfComponent>();
        if (description != null) {
            List<ShelfComponent> components = description.getShelfComponents(shelfId);
            if (components != null) {
                for (ShelfComponent component : components) {
                    // copyLayout gives the model its own components without packs, so placing
                    // packs never writes into the description service's objects.
                    newComponents.put(component.getShelfComponentNumber(), component.copyLayout());
                }
            }
        }
        synchronized (shelfComponents) {
            shelfComponents.clear();
            shelfComponents.putAll(newComponents);
        }
        // The layout goes first: the new components start without packs, and refreshEquipmentData
        // must run after the swap to place packs into them.
        notifyUpdate(SLGUpdate.NE_DESCRIPTION_UPDATE);
        refreshEquipmentData();
        refreshNEDetailsData();
    }

    /**
     * Reads the circuit packs of the shelf again and puts each in the component its graphic id
     * names.
     */
    public void refreshEquipmentData() {
        if (disposed) {
            return;
        }
        EquipmentServiceI equipmentService = getService(EquipmentServiceI.class);
        List<CircuitPack> packs = equipmentService == null ? null : equipmentService.getCircuitPacks(shelfId);
        // Sorted by id string, so the signature does not depend on the order in which the service
        // lists the packs. Packs with the same id string collapse to the last one.
        TreeMap<String, String> signature = new TreeMap<String, String>();
        if (packs != null) {
            for (CircuitPack pack : packs) {
                EquipmentState states = pack.getStates();
                // The entry is built from the pack getters and GenericDetails.toString, so
                // changing any of their formats changes what counts as a change. A null id goes in
                // as "null".
                signature.put(String.valueOf(pack.getSLGId()), pack.getName() + "/" + pack.getType() + "/"
                        + (states == null ? "" : states.getStatus() + "/" + states.getPrimaryState() + "/"
                                + states.getSecondaryState()));
            }
        }
        String newSignature = signature.toString();
        // The whole signature is compared; any difference in name, type, status or states sets the
        // flag.
        equipmentChanged = !newSignature.equals(equipmentSignature);
        equipmentSignature = newSignature;
        synchronized (shelfComponents) {
            for (ShelfComponent component : shelfComponents.values()) {
                // Every component is cleared first, so a pack no longer reported disappears from
                // its slot.
                component.getDynamicSlotData().clear();
            }
            if (packs != null) {
                for (CircuitPack pack : packs) {
                    SLGId id = pack.getSLGId();
                    // A pack without an id, or one naming a component the shelf lacks, is read but
                    // not placed.
                    if (id == null) {
                        continue;
                    }
                    ShelfComponent component = shelfComponents.get(id.getShelfComponentNumber());
                    if (component != null) {
                        component.getDynamicSlotData().put(id.toString(), pack);
                    }
                }
            }
        }
        notifyUpdate(SLGUpdate.EQUIPMENT_UPDATE);
    }

    /**
     * @return true when the last reading of the circuit packs found them different from the
     *         reading before (the first reading that finds packs counts as a change)
     */
    public boolean hasEquipmentChanged() {
        return equipmentChanged;
    }

    /**
     * Reads the details of the shelf again.
     */
    public void refreshNEDetailsData() {
        if (disposed) {
            return;
        }
        NEDetailsServiceI detailsService = getService(NEDetailsServiceI.class);
        // A missing service or a null answer leaves empty details. The object is replaced, not
        // edited, so getShelfDetails never returns null.
        shelfDetails = new NEDetailsData(detailsService == null ? null : detailsService.getNEDetails(shelfId));
        notifyUpdate(SLGUpdate.NE_DETAILS_UPDATE);
    }

    /**
     * Reads the alarm counts of the items of the shelf again.
     */
    public void refreshAlarmData() {
        if (disposed) {
            return;
        }
        AlarmServiceI alarmService = getService(AlarmServiceI.class);
        Map<String, int[]> counts = alarmService == null ? null : alarmService.getAlarmCounts(shelfId);
        // A shallow copy: later changes to the service's map do not show here, but the count
        // arrays are shared.
        alarmCounts = counts == null ? new HashMap<String, int[]>() : new HashMap<String, int[]>(counts);
        notifyUpdate(SLGUpdate.ALARM_UPDATE);
    }

    /**
     * Opens the product's alarm view on the alarms of the item at the given place.
     */
    public void launchAlarmBrowser(SLGId id) {
        SLGIdFactory factory = getService(SLGIdFactory.class);
        // With no id or no id factory, the browser is still opened, with a null host id.
        Object hostId = (id == null || factory == null) ? null : factory.getHostId(id);
        launchAlarmBrowserOnHost(hostId);
    }

    /**
     * Opens the product's alarm view on the alarms of the item the converter names.
     */
    public void launchAlarmBrowser(SLGIdConverter id) {
        launchAlarmBrowserOnHost(id == null ? null : id.getHostId());
    }

    private void launchAlarmBrowserOnHost(Object hostId) {
        AlarmServiceI alarmService = getService(AlarmServiceI.class);
        if (alarmService != null) {
            alarmService.launchAlarmBrowser(shelfId, hostId);
        }
    }

    /**
     * Tells the observers that a kind of data was read.
     */
    protected void notifyUpdate(int type) {
        notifyUpdate(new SLGUpdate(type));
    }

    protected void notifyUpdate(SLGUpdate update) {
        // Observable drops notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers(update);
    }

    /**
     * Drops the data and the services; later refreshes do nothing.
     */
    public void dispose() {
        // Set first so any refresh that starts now returns at once. The model stays in its bean
        // context.
        disposed = true;
        synchronized (shelfComponents) {
            shelfComponents.clear();
        }
        alarmCounts = new HashMap<String, int[]>();
        shelfDetails = new NEDetailsData();
        synchronized (services) {
            services.clear();
        }
    }

    public boolean isDisposed() {
        return disposed;
    }
}
