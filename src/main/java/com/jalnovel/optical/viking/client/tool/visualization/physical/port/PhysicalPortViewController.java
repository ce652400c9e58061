package com.jalnovel.optical.viking.client.tool.visualization.physical.port;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.PhysicalPortModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics.PortGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.VikingSLGModel;
import com.jalnovel.optical.viking.shelflevelview.context.VikingSLVServiceProvider;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewAdapter;
import com.jalnovel.tool.visualization.VisualizationLogger;
import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.common.SLGUpdate;
import com.sellara.optical.viking.visualization.slg.context.SLGBeanContext;
import com.sellara.optical.viking.visualization.slg.context.services.AlarmServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.EquipmentServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDescriptionI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDetailsServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.EquipmentState;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiModuleI;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;

/**
 * Draws the ports of one shelf for the physical port view: a port module per circuit pack,
 * one row per shelf component, in slot order. Observers are told (with no argument) each time
 * the ports have been drawn again after a refresh.
 * <p>
 * A port module's id is "Port", the TID, the shelf, the shelf component, the slot and the
 * sub-slot; each circuit pack keeps the id of its module as application data under
 * {@link PhysicalPortApplication#GMID_KEY} followed by "-slot-subSlot".
 * <p>
 * {@link #createInstance} builds a controller and keeps it as the one {@link #getInstance}
 * returns, until the next call.
 */
public class PhysicalPortViewController extends Observable implements Observer {

    /** First segment of the ids of the port modules. */
    public static final String PORT_ID = "Port";
    /** Width of a port module, in drawing units. */
    public static final int PORT_WIDTH = 1600;
    /** Height of a port module, in drawing units. */
    public static final int PORT_HEIGHT = 1600;
    /** Space between port modules, in drawing units. */
    public static final int PORT_GAP = 400;
    /** Size of the text of a port module. */
    public static final int TEXT_SIZE = 400;
    /** Fill of a port without alarms. */
    private static final Color PORT_COLOR = new Color(240, 240, 240);

    /**
     * Guarded by the class lock. Replacing it does not destroy the previous controller.
     */
    private static PhysicalPortViewController instance;

    private final int shelfId;
    private final Viking product;
    private final ZuiControllerI zuiController;
    private final ZuiModuleI zuiModuleI;
    private PhysicalPortApplication portApp;
    private final ViewType viewType;
    private final String shelfType;
    private final boolean is32SlotShelf;
    private VikingSLVServiceProvider serviceProvider;
    private VikingSLGModel slgModel;
    private final Set<GenericModuleId> idSet = new HashSet<GenericModuleId>();
    /** The update types still awaited by the running refresh, or null when none is running. */
    private Set<Integer> refreshSet;

    /**
     * Builds the controller of a shelf and keeps it as the current instance.
     *
     * @param shelfId the shelf
     * @param product the product holding the shelf
     * @param zuiController the controller of the drawing the ports go into
     * @param app the application showing the view
     * @param viewType the view the port modules belong to
     * @param shelfType the shelf type (SHLFMODEL), or null
     * @param is32SlotShelf whether the shelf has 32 slots
     */
    public static synchronized void createInstance(int shelfId, Viking product, ZuiControllerI zuiController,
            PhysicalPortApplication app, ViewType viewType, String shelfType, boolean is32SlotShelf) {
        instance = new PhysicalPortViewController(shelfId, product, zuiController, app, viewType, shelfType,
                is32SlotShelf);
    }

    /** @return the controller built by the last {@link #createInstance} call, or null */
    public static synchronized PhysicalPortViewController getInstance() {
        return instance;
    }

    private PhysicalPortViewController(int shelfId, Viking product, ZuiControllerI zuiController,
            PhysicalPortApplication app, ViewType viewType, String shelfType, boolean is32SlotShelf) {
        this.shelfId = shelfId;
        this.product = product;
        this.zuiController = zuiController;
        // With no drawing controller there is no module to add to, and populatePorts draws
        // nothing.
        this.zuiModuleI = zuiController == null ? null : zuiController.getZuiModuleI();
        this.portApp = app;
        this.viewType = viewType;
        this.shelfType = shelfType;
        this.is32SlotShelf = is32SlotShelf;
        initModel();
    }

    private void initModel() {
        Object shelfModel = product == null ? null : product.getShelfModel();
        // Without a shelf model, slgModel stays null; a refresh then only tells the observers, and
        // nothing is drawn.
        if (!(shelfModel instanceof VikingShelfModel)) {
            VisualizationLogger.warn("No shelf model for the port view of shelf " + shelfId);
            return;
        }
        ShelfLevelViewAdapter adapter = ((VikingShelfModel) shelfModel).getShelfLevelViewAdapter();
        adapter.setProduct(product);
        serviceProvider = new VikingSLVServiceProvider(adapter.getShelfLevelViewProduct(shelfType, shelfId), shelfId);
        serviceProvider.setApplication(portApp);
        SLGBeanContext context = new SLGBeanContext();
        slgModel = new VikingSLGModel();
        slgModel.setBeanContext(context);
        slgModel.setShelfId(shelfId);
        context.add(slgModel);
        // The model listens before the services are added, so it hears of each service as it is
        // added.
        context.addBeanContextServicesListener(slgModel);
        context.addService(NEDescriptionI.class, serviceProvider);
        context.addService(NEDetailsServiceI.class, serviceProvider);
        context.addService(EquipmentServiceI.class, serviceProvider);
        context.addService(AlarmServiceI.class, serviceProvider);
        context.addService(SLGIdFactory.class, serviceProvider);
        // Observing is the last step, so updates reach update() only once the model and its
        // services are set up.
        slgModel.addObserver(this);
    }

    public int getShelfId() {
        return shelfId;
    }

    public Viking getProduct() {
        return product;
    }

    public boolean is32SlotShelf() {
        return is32SlotShelf;
    }

    public VikingSLGModel getSlgModel() {
        return slgModel;
    }

    /**
     * Reads the shelf again; the ports are drawn again, and the observers told, once the layout,
     * the equipment and the alarms have all been read.
     */
    public synchronized void refreshModel() {
        // Observers are still told, so a caller waiting on a refresh carries on even though there
        // is nothing to draw.
        if (slgModel == null) {
            setChanged();
            notifyObservers();
            return;
        }
        // A second refresh while one is running is ignored. The set is cleared only when all three
        // updates have arrived, or by destroy.
        if (refreshSet != null) {
            VisualizationLogger.warn("Already performing refresh, nothing done");
            return;
        }
        // The three update types may arrive in any order. The ports are drawn once, after the last
        // of them.
        refreshSet = new HashSet<Integer>();
        refreshSet.add(SLGUpdate.NE_DESCRIPTION_UPDATE);
        refreshSet.add(SLGUpdate.EQUIPMENT_UPDATE);
        refreshSet.add(SLGUpdate.ALARM_UPDATE);
        // No equipment refresh is requested here, yet the refresh ends only once an
        // EQUIPMENT_UPDATE has arrived too.
        slgModel.refreshAlarmData();
        slgModel.refreshNEDescData();
    }

    public void update(Observable o, Object arg) {
        if (!(arg instanceof SLGUpdate)) {
            VisualizationLogger.warn("Unknown update object: " + arg + " nothing done");
            return;
        }
        int type = ((SLGUpdate) arg).getType();
        // The awaited set is checked and changed under the lock, but the drawing and notifying
        // happen outside it.
        synchronized (this) {
            if (refreshSet == null) {
                // an update outside a refresh: draw again when the equipment changed
                if (type != SLGUpdate.EQUIPMENT_UPDATE || portApp == null || !portApp.isAutoRefreshEnabled()) {
                    return;
                }
            } else {
                // Removing a type not awaited, or one already received, changes nothing. The set
                // empties only once each of the three has arrived.
                refreshSet.remove(type);
                if (!refreshSet.isEmpty()) {
                    return;
                }
                refreshSet = null;
            }
        }
        populatePorts();
        setChanged();
        notifyObservers();
    }

    /**
     * Removes the port modules drawn before and draws one per circuit pack.
     */
    private void populatePorts() {
        clearPorts();
        if (zuiModuleI == null || slgModel == null) {
            return;
        }
        int row = 0;
        // The TreeMap orders the components by their number, so rows follow component order
        // whatever the order of the model's map.
        for (ShelfComponent component : new TreeMap<Integer, ShelfComponent>(slgModel.getShelfComponents()).values()) {
            List<CircuitPack> packs = new ArrayList<CircuitPack>();
            // Slots run from the first slot to the first slot plus the count minus one. Example:
            // first slot 1 with 4 slots gives slots 1 to 4.
            for (int slot = component.getFirstSlotNumber();
                    slot < component.getFirstSlotNumber() + component.getNumberOfSlots(); slot++) {
                SLGId slotId = new SLGId(new SLGId(component.getShelfComponentNumber()), slot);
                // Sub-slot 0 holds the slot's own pack. Its sub-slot packs follow it in the same
                // row. Empty slots add nothing, so the packs sit side by side.
                CircuitPack pack = component.getDynamicSlotData().get(new SLGId(slotId, 0).toString());
                if (pack != null) {
                    packs.add(pack);
                    for (CircuitPack subPack : pack.getSubSlotCpData().values()) {
                        packs.add(subPack);
                    }
                }
            }
            int column = 0;
            for (CircuitPack pack : packs) {
                addPortModule(component.getShelfComponentNumber(), pack, column, row);
                column++;
            }
            // Only components with at least one pack take a row, so no blank rows are left.
            if (!packs.isEmpty()) {
                row++;
            }
        }
    }

    private void addPortModule(int componentNumber, CircuitPack pack, int column, int row) {
        SLGId id = pack.getSLGId();
        // A pack without a slot id draws nothing, but the caller still advances the column, which
        // leaves a gap.
        if (id == null || id.getContainerId() == null) {
            return;
        }
        int slot = id.getContainerId().getComponentNumber();
        int subSlot = id.getComponentNumber();
        String[] idArray = {PORT_ID, String.valueOf(product.getTID()), Integer.toString(shelfId),
                Integer.toString(componentNumber), Integer.toString(slot), Integer.toString(subSlot)};
        // Example: slot 3, sub-slot 2 gives "3-2"; sub-slot 0 gives "3".
        String label = subSlot > 0 ? slot + "-" + subSlot : Integer.toString(slot);
        PortGraphics module = new PortGraphics(viewType, idArray, pack.getName(), Rotation.NONE, PORT_COLOR);
        module.setSlgId(id);
        module.setAttribute(PhysicalPortApplication.CONVERTER_KEY, pack.getSLGIdConverter());
        module.setGraphicsDimensions(PORT_WIDTH, PORT_HEIGHT, TEXT_SIZE);
        module.setSlotStringInfo(label, Orientation.SOUTH);
        EquipmentState states = pack.getStates();
        module.setStatus(states == null ? EquipmentState.STATUS_NORMAL : states.getStatus());
        module.setTooltipText(pack.getName() + (pack.getType() == null ? "" : "\n" + pack.getType()));
        // Rows are spaced by twice the gap, leaving room for the slot text below each port.
        // Example: column 2, row 1 is at x = 2 * 2000 = 4000 and y = 1 * (1600 + 800) = 2400.
        module.setCoordinate(new Coordinate(column * (PORT_WIDTH + PORT_GAP),
                row * (PORT_HEIGHT + 2 * PORT_GAP)));
        zuiModuleI.add(viewType, module);
        idSet.add(module.getId());
        if (zuiController.getFocusModuleId(viewType) == null) {
            // the view's first focus is its first port, as the other views focus their login shelf
            zuiController.setFocusModuleId(module.getId());
        }
        // Keyed by slot and sub-slot, so a pack and its sub-slot packs each keep their own module
        // id.
        pack.putApplicationData(PhysicalPortApplication.GMID_KEY + "-" + slot + "-" + subSlot, module.getId());
        if (portApp != null) {
            portApp.getPhysicalShelfComponentPanel().addModuleMapping(module.getId(), slgModel);
            portApp.getPhysicalPortDetailsPanel().addModuleMapping(module.getId(), slgModel);
        }
    }

    private void clearPorts() {
        // Iterates a copy of the ids, and removes the panel mappings as well as the drawn modules.
        for (GenericModuleId id : new ArrayList<GenericModuleId>(idSet)) {
            if (portApp != null) {
                portApp.getPhysicalShelfComponentPanel().removeModuleMapping(id);
                portApp.getPhysicalPortDetailsPanel().removeModuleMapping(id);
            }
            if (zuiModuleI != null) {
                zuiModuleI.remove(id);
            }
        }
        idSet.clear();
    }

    /** @return true when the module with the given id is one of the ports drawn here */
    public boolean contains(GenericModuleId id) {
        // Null gives false.
        return id != null && idSet.contains(id);
    }

    /**
     * Puts the focus of the drawing on the given port.
     */
    public void setPrimarySelectedSlot(GenericModuleId id) {
        if (zuiController == null || !contains(id)) {
            return;
        }
        List<GenericModuleId> focus = new ArrayList<GenericModuleId>();
        focus.add(id);
        // The focus is replaced by this one port alone, then the view is redrawn.
        zuiController.setFocusModuleIds(focus);
        zuiController.refreshView();
    }

    /**
     * Removes the ports and releases the model; the controller is not used again.
     */
    public void destroy() {
        // Ports are cleared while portApp is still set, so their panel mappings are removed too.
        // Observers are removed before disposing, so no update arrives during teardown.
        clearPorts();
        if (slgModel != null) {
            slgModel.deleteObservers();
            slgModel.dispose();
            slgModel = null;
        }
        if (serviceProvider != null) {
            serviceProvider.dispose();
            serviceProvider = null;
        }
        synchronized (this) {
            refreshSet = null;
        }
        portApp = null;
        deleteObservers();
        synchronized (PhysicalPortViewController.class) {
            // Only clears the shared instance when it is still this one, so a newer controller
            // stays in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
