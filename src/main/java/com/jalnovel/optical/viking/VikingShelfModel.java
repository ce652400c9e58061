/*
 * Holds the per-shelf state of one Viking product and hands out its data models, each built by a
 * getter on its first call and returned unchanged on later calls. Every cached model except the
 * auto-event handler passes through keep(), which records it in the created list. destroy() cleans
 * up the handler, disposes each recorded model that is a CommonModel, and empties the list.
 * Several getters reach their dependencies through other getters, so one request can create a
 * chain of models first. Shelf mode, display mode, translator and self-description data are read
 * and written only under the instance lock.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.server.app.nodalblsr.NodalBLSRNEModel;
import com.jalnovel.common.server.app.nodalblsr.RequestAdapter;
import com.jalnovel.common.server.app.nodalblsr.commands.NodalBLSRNEModelI;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.infoscreen.ShelfInfoModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModelFacade;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.server.app.layer2Service.ServiceManagementAdapter;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewAdapter;
import com.jalnovel.tnui.product.Product;
import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;
import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineDetailsSncModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinkDetailsSncModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel;
import com.sellara.optical.viking.equipmentgroup.server.EquipmentGroupModel;
import com.sellara.optical.viking.facilityGroup.server.FacGroupModel;
import com.sellara.optical.viking.inband_comms_services.interfaces.IBCModel;
import com.sellara.optical.viking.inband_comms_services.ippktn.IpPKTNModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.server.OtsSlotSequencingModelImpl;
import com.sellara.optical.viking.ots_slot_sequencing.server.SequenceEngineImpl;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import com.sellara.optical.viking.photonicSpectrumMgmt.common.PhotonicSpectrumMgmtModel;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;

import java.util.ArrayList;
import java.util.List;

import net.jcip.annotations.GuardedBy;

/**
 * Shelf model of a network element, loaded by VikingFactory through the release class
 * loader. It keeps the shelf mode, translator and self-description that pre-initialization sets,
 * and creates each of the NE's data models on first use, so every application of one NE shares
 * them. destroy() disposes the models it created.
 */
public class VikingShelfModel extends ShelfModel {
    /**
     * UNKNOWN until setShelfMode runs. Access happens only in synchronized methods, so every read
     * sees the latest assignment.
     */
    @GuardedBy("this")
    private ShelfOperationMode shelfMode = ShelfOperationMode.UNKNOWN;
    /**
     * Assigned together with shelfMode but may hold a different value. It stays UNKNOWN until the
     * first setShelfMode call.
     */
    @GuardedBy("this")
    private ShelfOperationMode displayMode = ShelfOperationMode.UNKNOWN;
    /**
     * Null until setTranslator runs, so getTranslator returns null before then.
     */
    @GuardedBy("this")
    private SonetSdhTranslatorI translator;
    /**
     * Null until setNESelfDescriptionData runs. Callers of getNESelfDescriptionData must expect
     * null before that.
     */
    @GuardedBy("this")
    private NESelfDescription neData;

    /**
     * Models handed out through keep, in the order they were built. This list is guarded by its
     * own monitor rather than by this, because most lazy getters are not synchronized and reach
     * keep without the instance lock.
     */
    private final List<Object> created = new ArrayList<Object>();
    /**
     * Never added to created, so destroy cleans it up by a direct cleanUp call instead of through
     * the dispose loop.
     */
    private AutoEventHandler autoEventHandler;
    /**
     * This and each model field below stay null until its getter first runs. The getter then fills
     * the field once and returns the same instance from then on.
     */
    private ShelfInfoModel shelfInfoModel;
    private EquipmentModel equipmentModel;
    private InventoryModel inventoryModel;
    private FFPModel protectionModel;
    private AttrInventoryModel attrInventoryModel;
    private OTSModel otsModel;
    private OTSModelFacade otsModelFacade;
    private PhotonicConnectionModel photonicConnectionModel;
    private CrossConnectModel crossConnectModel;
    private PMAdapter pmAdapter;
    private ShelfLevelViewAdapter shelfLevelViewAdapter;
    private C65LEDDataModel ledDataModel;
    private ControlPlaneFSMModel controlPlaneFSMModel;
    private OsrpModel osrpModel;
    private NodesModel osrpNodeModel;
    private LineModel lineModel;
    private LinksModel linksModel;
    private LinksMetricsModel linksMetricsModel;
    private LinkDetailsSncModel linkDetailsSncModel;
    private LineDetailsSncModel lineDetailsSncModel;
    private RoutesModel routesModel;
    private RoutingListsModel routingListsModel;
    private CascadedRoutesModel cascadedRoutesModel;
    private NonViableListsModel nvListsModel;
    private TODRProfilesModel todrProfilesModel;
    private SNCModel sncModel;
    private CoroutedSNCModel coroutedSNCModel;
    private VEPModel vepModel;
    private VCPModel vcpModel;
    private GroupSNCModel groupSNCModel;
    private LagModel osrpLagModel;
    private OTNProtectionProvModel otnProtectionProvModel;
    private FacGroupModel facGroupModel;
    private MediaChannelModel mediaChannelModel;
    private PhotonicSpectrumMgmtModel photonicSpectrumMgmtModel;
    private PMCountsModel pmCountsModel;
    private IBCModel ibcModel;
    private IpPKTNModel ipPKTNModel;
    private EquipmentGroupModel equipmentGroupModel;
    /**
     * Declared as the interface, but the getter always stores an OtsSlotSequencingModelImpl.
     */
    private OtsSlotSequencingModel otsSlotSequencingModel;
    private ServiceManagementAdapter serviceManagementAdapter;
    private ConnectionsModel connectionsModel;

    public VikingShelfModel(final Product aProduct) {
        super(aProduct);
    }

    /**
     * Casts the product passed to the constructor. A product of any other type fails with
     * ClassCastException at the first call that needs the Viking, which includes most model
     * getters.
     */
    private Viking getViking() {
        return (Viking) myProduct;
    }

    /**
     * Returns its argument unchanged, so a getter can record and assign a new model in one
     * expression.
     */
    private <T> T keep(final T model) {
        synchronized (created) {
            created.add(model);
        }
        return model;
    }

    /**
     * Takes the instance lock and then the list lock, the same order the synchronized getters use
     * when they call keep. The handler is cleaned first, then models are disposed in creation
     * order, and the superclass runs last.
     */
    @Override
    protected synchronized void destroy() {
        if (autoEventHandler != null) {
            autoEventHandler.cleanUp();
        }
        // Entries that are not CommonModel are skipped here but are still dropped by the clear
        // below.
        synchronized (created) {
            for (final Object model : created) {
                if (model instanceof CommonModel) {
                    ((CommonModel) model).dispose();
                }
            }
            // Emptying the list means a later destroy finds nothing left to dispose a second time.
            created.clear();
        }
        super.destroy();
    }

    @Override
    public synchronized ShelfOperationMode getDisplayMode() {
        return displayMode;
    }

    @Override
    public synchronized ShelfOperationMode getShelfMode() {
        return shelfMode;
    }

    /**
     * Both modes are assigned in one synchronized block, so neither getter can run between the two
     * assignments.
     */
    @Override
    public synchronized void setShelfMode(final ShelfOperationMode aShelfMode, final ShelfOperationMode aDisplayMode) {
        shelfMode = aShelfMode;
        displayMode = aDisplayMode;
    }

    @Override
    public synchronized SonetSdhTranslatorI getTranslator() {
        return translator;
    }

    /**
     * Accepts only the Viking translator, while getTranslator exposes it through the broader
     * SonetSdhTranslatorI type.
     */
    @Override
    protected synchronized void setTranslator(final VikingSonetSdhTranslator aTranslator) {
        translator = aTranslator;
    }

    @Override
    public synchronized NESelfDescription getNESelfDescriptionData() {
        return neData;
    }

    @Override
    protected synchronized void setNESelfDescriptionData(final NESelfDescription aNeData) {
        neData = aNeData;
    }

    @Override
    public ArrayList<String> getURLProtocols() {
        // A new list is built on every call, with capacity 3 for its three entries, so a caller
        // may change it without affecting other callers.
        final ArrayList<String> protocols = new ArrayList<String>(3);
        protocols.add("ftp");
        protocols.add("file");
        protocols.add("sftp");
        return protocols;
    }

    /**
     * Delegates to the product. Nothing about the shelf type is cached here.
     */
    public String getShelfType() {
        return getViking().getShelfType();
    }

    /**
     * Also delegates to the product on every call.
     */
    public boolean isTSeriesShelf() {
        return getViking().isTSeriesShelf();
    }

    /** Re-reads equipment and facilities from the NE. */
    @Override
    public void initEquipmentModel() {
        // getEquipmentModel builds the model if this is its first use, so a call on a fresh shelf
        // creates the model and then refreshes it. The refresh operation receives both the product
        // and that same model.
        final EquipmentModel eqp = getEquipmentModel();
        eqp.execute(new RefreshEqpFacOperation(getViking(), eqp));
    }

    /**
     * Not synchronized and not recorded in created. The handler is built from the raw product,
     * without the Viking cast.
     */
    public AutoEventHandler getAutoEventHandler() {
        if (autoEventHandler == null) {
            autoEventHandler = new AutoEventHandler(myProduct);
        }
        return autoEventHandler;
    }

    /**
     * Returns the ShelfInfoModel, not this object. It is built once from the Viking product.
     */
    @Override
    public ShelfInfoModel getShelfModel() {
        if (shelfInfoModel == null) {
            shelfInfoModel = keep(new ShelfInfoModel(getViking()));
        }
        return shelfInfoModel;
    }

    /**
     * The only early getter that holds the instance lock, so concurrent callers share one
     * EquipmentModel. It receives this shelf model as well as the product.
     */
    @Override
    public synchronized EquipmentModel getEquipmentModel() {
        if (equipmentModel == null) {
            equipmentModel = keep(new EquipmentModel(getViking(), this));
        }
        return equipmentModel;
    }

    /**
     * Goes through getEquipmentModel, so asking for facilities first creates the equipment model
     * if needed.
     */
    @Override
    public FacilityModelI getFac() {
        return getEquipmentModel().getFacilityModel();
    }

    @Override
    public InventoryModelI getInventoryModel() {
        if (inventoryModel == null) {
            inventoryModel = keep(new InventoryModel(getViking()));
        }
        return inventoryModel;
    }

    /**
     * Builds the equipment model first if it does not exist yet, and passes it to FFPModel.
     */
    @Override
    public ProtectionProvisioningI getProtectionProvisioningModel() {
        if (protectionModel == null) {
            protectionModel = keep(new FFPModel(getViking(), getEquipmentModel()));
        }
        return protectionModel;
    }

    /** The ring maps of the shelf's two fiber BLSRs; its equipment is read if not held yet. */
    @Override
    public NodalBLSRNEModelI getNodalBLSRNEModel(Product aProduct, RequestAdapter aRequest) {
        // A refresh starts only when the model holds no data and its last retrieval has finished.
        // Traced cases: populated false with retrieval finished triggers initEquipmentModel;
        // populated false with retrieval still running skips it; populated true skips it either
        // way.
        if (!getEquipmentModel().isPopulated() && getEquipmentModel().isRetrievalFinished()) {
            initEquipmentModel();
        }
        // A new NodalBLSRNEModel is built on each call and is not passed to keep, so destroy does
        // not dispose it. It is built for the caller's product, not necessarily this shelf's.
        return new NodalBLSRNEModel(aProduct, getEquipmentModel());
    }

    @Override
    public AttrInventoryModel getAttrInventoryModel() {
        if (attrInventoryModel == null) {
            attrInventoryModel = keep(new AttrInventoryModel(getViking()));
        }
        return attrInventoryModel;
    }

    /**
     * The declared return type is Object, so callers cast to C65LEDDataModel to use it.
     */
    @Override
    public Object getLEDDataModel() {
        if (ledDataModel == null) {
            ledDataModel = keep(new C65LEDDataModel(getViking()));
        }
        return ledDataModel;
    }

    public OTSModel getOTSModel() {
        if (otsModel == null) {
            otsModel = keep(new OTSModel(getViking()));
        }
        return otsModel;
    }

    public OTSModelFacade getOTSModelFacade() {
        if (otsModelFacade == null) {
            // Wraps the OTS model, creating that model first through getOTSModel if it does not
            // exist yet.
            otsModelFacade = keep(new OTSModelFacade(getOTSModel()));
        }
        return otsModelFacade;
    }

    public PhotonicConnectionModel getPhotonicConnectionModel() {
        if (photonicConnectionModel == null) {
            // Arguments are evaluated left to right, so a first call can create the equipment
            // model and then the OTS model before this one. Up to three entries are appended to
            // created.
            photonicConnectionModel = keep(new PhotonicConnectionModel(getEquipmentModel(), getOTSModel(), getViking()));
        }
        return photonicConnectionModel;
    }

    public CrossConnectModel getCrossConnectModel() {
        if (crossConnectModel == null) {
            crossConnectModel = keep(new CrossConnectModel(getViking()));
        }
        return crossConnectModel;
    }

    public PMAdapter getPMAdapter() {
        if (pmAdapter == null) {
            pmAdapter = keep(new PMAdapter(getViking()));
        }
        return pmAdapter;
    }

    public ShelfLevelViewAdapter getShelfLevelViewAdapter() {
        if (shelfLevelViewAdapter == null) {
            shelfLevelViewAdapter = keep(new ShelfLevelViewAdapter(getViking()));
        }
        return shelfLevelViewAdapter;
    }

    public ControlPlaneFSMModel getControlPlaneFSMModel() {
        if (controlPlaneFSMModel == null) {
            controlPlaneFSMModel = keep(new ControlPlaneFSMModel(getViking()));
        }
        return controlPlaneFSMModel;
    }

    public OsrpModel getOsrpModel() {
        if (osrpModel == null) {
            // Receives both the raw product and its Viking cast.
            osrpModel = keep(new OsrpModel(myProduct, getViking()));
        }
        return osrpModel;
    }

    public NodesModel getOsrpNodeModel() {
        if (osrpNodeModel == null) {
            // Takes the same two values as OsrpModel but in the opposite order.
            osrpNodeModel = keep(new NodesModel(getViking(), myProduct));
        }
        return osrpNodeModel;
    }

    public LineModel getLineModel() {
        if (lineModel == null) {
            lineModel = keep(new LineModel(getViking()));
        }
        return lineModel;
    }

    public LinksModel getLinksModel() {
        if (linksModel == null) {
            linksModel = keep(new LinksModel(getViking()));
        }
        return linksModel;
    }

    public LinksMetricsModel getLinksMetricModel() {
        if (linksMetricsModel == null) {
            linksMetricsModel = keep(new LinksMetricsModel(getViking()));
        }
        return linksMetricsModel;
    }

    public LinkDetailsSncModel getLinkDetailsSncModel() {
        if (linkDetailsSncModel == null) {
            linkDetailsSncModel = keep(new LinkDetailsSncModel(getViking()));
        }
        return linkDetailsSncModel;
    }

    public LineDetailsSncModel getLineDetailsSncModel() {
        if (lineDetailsSncModel == null) {
            lineDetailsSncModel = keep(new LineDetailsSncModel(getViking()));
        }
        return lineDetailsSncModel;
    }

    public RoutesModel getRoutesModel() {
        if (routesModel == null) {
            routesModel = keep(new RoutesModel(getViking()));
        }
        return routesModel;
    }

    public RoutingListsModel getRoutingListsModel() {
        if (routingListsModel == null) {
            routingListsModel = keep(new RoutingListsModel(getViking()));
        }
        return routingListsModel;
    }

    public CascadedRoutesModel getCascadedRoutesModel() {
        if (cascadedRoutesModel == null) {
            // Depends on the OSRP model, which is created first if absent.
            cascadedRoutesModel = keep(new CascadedRoutesModel(getViking(), getOsrpModel()));
        }
        return cascadedRoutesModel;
    }

    public NonViableListsModel getNVListsModel() {
        if (nvListsModel == null) {
            nvListsModel = keep(new NonViableListsModel(getViking()));
        }
        return nvListsModel;
    }

    public TODRProfilesModel getTODRProfilesModel() {
        if (todrProfilesModel == null) {
            todrProfilesModel = keep(new TODRProfilesModel(getViking()));
        }
        return todrProfilesModel;
    }

    public SNCModel getSNCModel() {
        if (sncModel == null) {
            // Builds up to five other models in argument order before itself. On a fresh shelf the
            // first call creates the equipment, OSRP, nodes, routing-list and cross-connect
            // models, then the SNC model, appending six entries to created.
            sncModel = keep(new SNCModel(getEquipmentModel(), getOsrpModel(), getOsrpNodeModel(),
                    getRoutingListsModel(), getCrossConnectModel(), getViking()));
        }
        return sncModel;
    }

    public CoroutedSNCModel getCoroutedSNCModel() {
        if (coroutedSNCModel == null) {
            coroutedSNCModel = keep(new CoroutedSNCModel(getViking()));
        }
        return coroutedSNCModel;
    }

    public VEPModel getVEPModel() {
        if (vepModel == null) {
            // Needs the equipment model and creates it first if it is absent.
            vepModel = keep(new VEPModel(getViking(), getEquipmentModel()));
        }
        return vepModel;
    }

    /** The layer 2 services and PBT entries of the element, which their screens share. */
    public synchronized ServiceManagementAdapter getServiceManagementAdapter() {
        // This getter holds the instance lock, unlike most model getters, so concurrent first
        // calls share one adapter.
        if (serviceManagementAdapter == null) {
            serviceManagementAdapter = keep(new ServiceManagementAdapter(getViking()));
        }
        return serviceManagementAdapter;
    }

    /** The ODU cross-connections of the element, which their screens and the connection templates share. */
    public synchronized ConnectionsModel getConnectionsModel() {
        // Also synchronized, so concurrent first calls build a single ConnectionsModel.
        if (connectionsModel == null) {
            connectionsModel = keep(new ConnectionsModel(getViking()));
        }
        return connectionsModel;
    }

    public VCPModel getVCPModel() {
        if (vcpModel == null) {
            vcpModel = keep(new VCPModel(getViking()));
        }
        return vcpModel;
    }

    public GroupSNCModel getGroupSNCModel() {
        if (groupSNCModel == null) {
            groupSNCModel = keep(new GroupSNCModel(getViking()));
        }
        return groupSNCModel;
    }

    public LagModel getOsrpLagModel() {
        if (osrpLagModel == null) {
            osrpLagModel = keep(new LagModel(getViking()));
        }
        return osrpLagModel;
    }

    public OTNProtectionProvModel getOTNProtectionProvModel() {
        if (otnProtectionProvModel == null) {
            otnProtectionProvModel = keep(new OTNProtectionProvModel(getViking()));
        }
        return otnProtectionProvModel;
    }

    public FacGroupModel getFacGroupModel() {
        if (facGroupModel == null) {
            facGroupModel = keep(new FacGroupModel(getViking()));
        }
        return facGroupModel;
    }

    public MediaChannelModel getMediaChannelModel() {
        if (mediaChannelModel == null) {
            mediaChannelModel = keep(new MediaChannelModel(getViking()));
        }
        return mediaChannelModel;
    }

    public PhotonicSpectrumMgmtModel getPhotonicSpectrumMgmtModel() {
        if (photonicSpectrumMgmtModel == null) {
            photonicSpectrumMgmtModel = keep(new PhotonicSpectrumMgmtModel(getViking()));
        }
        return photonicSpectrumMgmtModel;
    }

    public PMCountsModel getPMCountsModel() {
        if (pmCountsModel == null) {
            pmCountsModel = keep(new PMCountsModel(getViking()));
        }
        return pmCountsModel;
    }

    public IBCModel getIBCModel() {
        if (ibcModel == null) {
            ibcModel = keep(new IBCModel(getViking()));
        }
        return ibcModel;
    }

    public IpPKTNModel getIpPKTNModel() {
        if (ipPKTNModel == null) {
            ipPKTNModel = keep(new IpPKTNModel(getViking()));
        }
        return ipPKTNModel;
    }

    public EquipmentGroupModel getEquipmentGroupModel() {
        if (equipmentGroupModel == null) {
            equipmentGroupModel = keep(new EquipmentGroupModel(getViking()));
        }
        return equipmentGroupModel;
    }

    public OtsSlotSequencingModel getOtsSlotSequencingModel() {
        if (otsSlotSequencingModel == null) {
            // The sequence engine gets the same product but is not passed to keep. Only the model
            // is recorded for disposal.
            otsSlotSequencingModel = keep(new OtsSlotSequencingModelImpl(getViking(), new SequenceEngineImpl(getViking())));
        }
        return otsSlotSequencingModel;
    }

    /**
     * The reconfiguration data of the shelf for a reconfiguration tool, kept in the tool's network
     * storage.
     */
    @Override
    public synchronized com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI getNetworkReconfigModel(String tool) {
        // Nothing is cached here. Each call passes the product, the tool name and that tool's
        // storage from ReconfigController to the three-argument overload, under the instance lock.
        return getNetworkReconfigModel(getViking(), tool,
                com.sellara.optical.viking.reconfig.fwk.ReconfigController.getReconfigNetworkStorage(tool));
    }
}
