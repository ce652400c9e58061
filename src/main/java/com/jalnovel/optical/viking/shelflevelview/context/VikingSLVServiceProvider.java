package com.jalnovel.optical.viking.shelflevelview.context;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.shelflevelview.ShelfLevelViewApplicationI;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewProduct;
import com.jalnovel.optical.viking.shelflevelview.services.VikingEquipmentService;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.ApplicationI;
import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.context.services.AlarmServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.EquipmentServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDescriptionI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDetailsServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.GenericDetails;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;

import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gives a shelf level graphic model of a Viking shelf all its services: the layout of the
 * shelf, its circuit packs, its details, alarm counts and the mapping between equipment ids and
 * graphic ids. Add it to the model's bean context for each service interface.
 * <p>
 * A graphic id names shelf component, slot and sub-slot; the shelf component of an equipment
 * id is its shelf number when set (the views store it there) and otherwise the traffic
 * component.
 */
public class VikingSLVServiceProvider implements BeanContextServiceProvider, NEDescriptionI, NEDetailsServiceI,
        EquipmentServiceI, AlarmServiceI, SLGIdFactory {

    /** Product application showing the active alarms. */
    public static final String ALARM_APPLICATION = "ActiveAlarms";
    /** Product property naming the AID an application opens on. */
    public static final String SELECTED_AID = "SELECTED_AID";

    private final ShelfLevelViewProduct slvProduct;
    private final int shelfId;
    private ShelfLevelViewApplicationI application;
    private VikingEquipmentService equipmentService;
    private boolean disposed;

    /**
     * @param slvProduct the product and layout of the shelf
     * @param shelfId the shelf
     */
    public VikingSLVServiceProvider(ShelfLevelViewProduct slvProduct, int shelfId) {
        this.slvProduct = slvProduct;
        this.shelfId = shelfId;
    }

    public ShelfLevelViewProduct getShelfLevelViewProduct() {
        return slvProduct;
    }

    public Viking getProduct() {
        return slvProduct == null ? null : slvProduct.getProduct();
    }

    public int getShelfId() {
        return shelfId;
    }

    /** Sets the application the view belongs to (dialogs opened from it use its frame). */
    public void setApplication(ShelfLevelViewApplicationI application) {
        this.application = application;
    }

    /** @return the application the view belongs to */
    public ShelfLevelViewApplicationI getShelfLevelViewApplication() {
        return application;
    }

    /**
     * @return the application the view belongs to when it is a product application (whose frame
     *         dialogs use), null otherwise
     */
    public ApplicationI getApplication() {
        Object app = application;
        return app instanceof ApplicationI ? (ApplicationI) app : null;
    }

    /** @return the service finding equipment and opening the equipment view */
    public synchronized VikingEquipmentService getEquipmentService() {
        // Created lazily under the lock, so a subclass's createEquipmentService runs at most once
        // per provider.
        if (equipmentService == null) {
            equipmentService = createEquipmentService();
        }
        return equipmentService;
    }

    protected VikingEquipmentService createEquipmentService() {
        return new VikingEquipmentService(slvProduct, this);
    }

    /** @return the service mapping equipment ids and graphic ids */
    public SLGIdFactory getIdFactoryService() {
        return this;
    }

    /** Drops what the provider holds; later requests give empty data. */
    public void dispose() {
        // Only sets a flag. getShelfComponents, getNEDetails and getCircuitPacks then return empty
        // lists; the launch and id calls keep working.
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }

    // ---------------------------------------------------------------- BeanContextServiceProvider

    public Object getService(BeanContextServices bcs, Object requestor, Class serviceClass, Object serviceSelector) {
        // One object serves every interface: it is returned for any service class it implements,
        // whatever the selector.
        return serviceClass != null && serviceClass.isInstance(this) ? this : null;
    }

    public void releaseService(BeanContextServices bcs, Object requestor, Object service) {
        // nothing is held per requestor
    }

    public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class serviceClass) {
        return Collections.emptyList().iterator();
    }

    // ---------------------------------------------------------------- NEDescriptionI

    public List<ShelfComponent> getShelfComponents(int shelf) {
        if (disposed || slvProduct == null) {
            return new ArrayList<ShelfComponent>();
        }
        return slvProduct.getShelfComponents(getEquipmentShelfId(shelf));
    }

    public int getShelfHeight(int shelf) {
        // The height comes from the layout and does not depend on the shelf asked for.
        return slvProduct == null ? 0 : slvProduct.getShelfHeight();
    }

    /**
     * @param shelf the shelf the model asks about
     * @return the shelf whose equipment is shown
     */
    protected int getEquipmentShelfId(int shelf) {
        return shelf;
    }

    // ---------------------------------------------------------------- NEDetailsServiceI

    public List<GenericDetails> getNEDetails(int shelf) {
        List<GenericDetails> details = new ArrayList<GenericDetails>();
        if (disposed || slvProduct == null || slvProduct.getEquipmentModel() == null) {
            return details;
        }
        int equipmentShelf = getEquipmentShelfId(shelf);
        EquipmentI shelfEquipment = null;
        // The first equipment whose id type is SHELF, in any case, supplies the details; a shelf
        // without it gets an empty list.
        for (EquipmentI eqp : slvProduct.getEquipmentModel().getData(equipmentShelf)) {
            IdI id = eqp.getId();
            if (id != null && "SHELF".equalsIgnoreCase(id.getType())) {
                shelfEquipment = eqp;
                break;
            }
        }
        if (shelfEquipment == null) {
            return details;
        }
        // The AID comes first, then each attribute in the order they are enumerated; a null value
        // shows as an empty string.
        details.add(new GenericDetails("AID", shelfEquipment.getAID()));
        PropertiesI attributes = shelfEquipment.getAttributes();
        if (attributes != null) {
            Enumeration<?> names = attributes.propertyNames();
            while (names != null && names.hasMoreElements()) {
                String name = String.valueOf(names.nextElement());
                Object value = attributes.getPropertyValue(name);
                details.add(new GenericDetails(name, value == null ? "" : value.toString()));
            }
        }
        return details;
    }

    // ---------------------------------------------------------------- EquipmentServiceI

    public List<CircuitPack> getCircuitPacks(int shelf) {
        if (disposed) {
            return new ArrayList<CircuitPack>();
        }
        // The shelf is mapped first, so a subclass can point the model at another shelf.
        return getEquipmentService().getCircuitPacks(getEquipmentShelfId(shelf));
    }

    public void launchEquipmentOnHost(Object hostId) {
        getEquipmentService().launchEquipmentOnHost(hostId);
    }

    // ---------------------------------------------------------------- AlarmServiceI

    /**
     * The counts are not kept here: the views follow the alarm counts of the product directly.
     *
     * @return an empty map
     */
    public Map<String, int[]> getAlarmCounts(int shelf) {
        return new HashMap<String, int[]>();
    }

    public void launchAlarmBrowser(int shelf, Object hostId) {
        Viking product = getProduct();
        if (product == null) {
            return;
        }
        if (hostId instanceof IdI) {
            // An IdI is passed by its display form, anything else by toString. A null id leaves
            // the previous SELECTED_AID in place.
            product.setProductProperty(SELECTED_AID, ((IdI) hostId).getDisplay());
        } else if (hostId != null) {
            product.setProductProperty(SELECTED_AID, hostId.toString());
        }
        product.select(ALARM_APPLICATION);
    }

    // ---------------------------------------------------------------- SLGIdFactory

    public SLGId getSLGId(Object hostId) {
        if (!(hostId instanceof IdI)) {
            return null;
        }
        IdI id = (IdI) hostId;
        int component = id.getShelfNumber();
        // A shelf number of 0 or less, or Integer.MAX_VALUE, counts as unset and goes to the
        // traffic component. A negative sub-slot becomes 0, e.g. shelf 0, slot 5, sub-slot -1
        // gives 1/5/0.
        if (component <= 0 || component == Integer.MAX_VALUE) {
            component = ShelfLevelViewProduct.TRAFFIC_COMPONENT;
        }
        return new SLGId(new SLGId(new SLGId(component), id.getSlot()), Math.max(id.getSubSlot(), 0));
    }

    public Object getHostId(SLGId slgId) {
        if (slgId == null) {
            return null;
        }
        int component;
        int slot;
        int subSlot;
        // Depth 2 or more gives component, slot and sub-slot; depth 1 gives component and slot
        // with sub-slot 0. Anything shallower has no host.
        if (slgId.getDepth() >= 2) {
            component = slgId.getShelfComponentNumber();
            slot = slgId.getContainerId().getComponentNumber();
            subSlot = slgId.getComponentNumber();
        } else if (slgId.getDepth() == 1) {
            component = slgId.getShelfComponentNumber();
            slot = slgId.getComponentNumber();
            subSlot = 0;
        } else {
            return null;
        }
        // Searches the full equipment list, not only the current data, of the shelf this provider
        // shows.
        EquipmentI eqp = getEquipmentService().findEquipment(getEquipmentShelfId(shelfId),
                new SLGId(new SLGId(new SLGId(component), slot), subSlot), false);
        if (eqp != null) {
            return eqp.getId();
        }
        // With no equipment there, an id is built for the place on the shown shelf. The graphic
        // component is stored as its shelf number, so getSLGId maps it back to the same place.
        VikingId emptyId = new VikingId(new int[] {getEquipmentShelfId(shelfId), slot, subSlot}, true);
        emptyId.setShelfNumber(component);
        return emptyId;
    }
}
