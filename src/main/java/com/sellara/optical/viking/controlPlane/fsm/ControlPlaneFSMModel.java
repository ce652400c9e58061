package com.sellara.optical.viking.controlPlane.fsm;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The control plane types of the shelves of one network element, taken from their OSRP
 * instances: PHOTONIC runs the photonic layer, DERIVED runs OTN or SONET/SDH after the shelf's
 * cross-connect, and a PROV shelf is provisioning only, of the type its OSRP node reports. Each
 * shelf and type has one CPTypeInfo, so the models can key their data on it.
 */
public class ControlPlaneFSMModel {

    private final Viking viking;

    /**
     * There is one CPTypeInfo per shelf and type, made on the first request, so repeated calls
     * return the same object and the models can key maps on it.
     */
    private final Map<Integer, Map<ControlPlaneType, CPTypeInfo>> infos = new HashMap<>();

    /**
     * There is one provisioning only info per shelf, whatever its PROV type, because the exact
     * type is known only after the OSRP node retrieve replies.
     */
    private final Map<Integer, CPTypeInfo> provInfos = new HashMap<>();

    /**
     * Holds the derived OTN or SONET_SDH result of each shelf. Nothing in this class removes an
     * entry, so a shelf keeps the first type stored for it.
     */
    private final Map<Integer, ControlPlaneType> derivedTypes = new HashMap<>();

    public ControlPlaneFSMModel(Viking viking) {
        this.viking = viking;
    }

    private OsrpModel getOsrpModel() {
        return ((VikingShelfModel) viking.getShelfModel()).getOsrpModel();
    }

    public List<Integer> getShelvesWithOsrp() {
        return getOsrpModel().getShelvesWithOsrp();
    }

    /** The control plane types of the shelf's OSRP instances, empty without OSRP. */
    public List<ControlPlaneType> getControlPlaneTypes(int shelf) {
        List<OsrpData> osrpList = getOsrpModel().getOsrpList();
        List<OsrpData> shelfOsrp = new ArrayList<>();
        // The shelf's entries are copied while the list's lock is held, then converted outside it,
        // because the conversion may send a retrieve or read the shelf type.
        synchronized (osrpList) {
            for (OsrpData data : osrpList) {
                if (data.getShelf() == shelf) {
                    shelfOsrp.add(data);
                }
            }
        }
        List<ControlPlaneType> types = new ArrayList<>();
        for (OsrpData data : shelfOsrp) {
            ControlPlaneType type = toControlPlaneType(shelf, data.getControlPlaneType());
            // Each type is listed once, in the order its OSRP instances appear. Callers take the
            // first type as the shelf's main one.
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }

    public List<String> getControlPlaneTypesStr(int shelf) {
        List<String> names = new ArrayList<>();
        for (ControlPlaneType type : getControlPlaneTypes(shelf)) {
            names.add(type.toString());
        }
        return names;
    }

    /** The shelf's control plane type shown as the given string, or null. */
    public ControlPlaneType getControlPlaneType(int shelf, String typeStr) {
        for (ControlPlaneType type : getControlPlaneTypes(shelf)) {
            // Accepts either the display label, such as "SONET/SDH", or the constant name, such as
            // "SONET_SDH".
            if (type.toString().equals(typeStr) || type.name().equals(typeStr)) {
                return type;
            }
        }
        return null;
    }

    public synchronized CPTypeInfo getCPTypeInfo(int shelf, ControlPlaneType cpType) {
        // All three PROV types share the one info of the shelf, whose type setProvCPType may
        // change later.
        if (cpType == ControlPlaneType.PROV_S || cpType == ControlPlaneType.PROV_T
                || cpType == ControlPlaneType.PROV_CS) {
            return getProvInfo(shelf);
        }
        Map<ControlPlaneType, CPTypeInfo> shelfInfos = infos.computeIfAbsent(shelf,
                s -> new EnumMap<>(ControlPlaneType.class));
        // A null type is stored as SONET_SDH, so null and SONET_SDH return the same info.
        ControlPlaneType type = cpType == null ? ControlPlaneType.SONET_SDH : cpType;
        return shelfInfos.computeIfAbsent(type, t -> new CPTypeInfo(shelf, t));
    }

    /**
     * The CPTypeInfo of a control plane object: the shelf is the field after the verb, and the
     * shelf's type on the verb's layer is taken, else its first type.
     */
    public CPTypeInfo getCPTypeInfofromAid(String aid) {
        // For SNC0-3-12 the shelf is 3 and the layer is L0, so the first L0 type of shelf 3 is
        // taken when the shelf has one. An AID without a numeric second field gives shelf -1.
        int shelf = FsmUtils.getShelfByAid(aid);
        CPLayer layer = FsmUtils.getCPLayerByAid(aid);
        List<ControlPlaneType> types = getControlPlaneTypes(shelf);
        ControlPlaneType found = types.isEmpty() ? null : types.get(0);
        for (ControlPlaneType type : types) {
            if (type.getCPLayer() == layer) {
                found = type;
                break;
            }
        }
        // A shelf with no OSRP types falls back on the layer's default type, so an info is always
        // returned.
        if (found == null) {
            found = layer == CPLayer.L0 ? ControlPlaneType.PHOTONIC : ControlPlaneType.SONET_SDH;
        }
        return getCPTypeInfo(shelf, found);
    }

    /** Keeps the provisioning only type of a shelf, as RetrieveOsrpNode reads it. */
    public synchronized void storeCPTypeInfo(CPTypeInfo cpTypeInfo) {
        // Replaces the shelf's provisioning only info, so later getCPTypeInfo calls for any PROV
        // type return this one.
        provInfos.put(Integer.valueOf(cpTypeInfo.getShelfId()), cpTypeInfo);
    }

    private ControlPlaneType toControlPlaneType(int shelf, String configured) {
        if (ControlPlaneHelper.CPConfiguredType.PHOTONIC.name().equalsIgnoreCase(configured)) {
            return ControlPlaneType.PHOTONIC;
        }
        if (ControlPlaneHelper.CPConfiguredType.PROV.name().equalsIgnoreCase(configured)) {
            return getProvInfo(shelf).getCpType();
        }
        ControlPlaneType type;
        // The lock guards only the map; it is not held while the shelf type is worked out below.
        synchronized (this) {
            type = derivedTypes.get(shelf);
        }
        if (type == null) {
            // This fallback result is not stored, so a later call works out the real type, either
            // on the event thread or once the equipment model is populated.
            if (!SwingUtilities.isEventDispatchThread()
                    && !((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().isPopulated()) {
                // The shelf type waits for the reply of the XC card's retrieve, which the thread that
                // delivers replies (parsing a model's data here) cannot wait for.
                return ControlPlaneType.SONET_SDH;
            }
            // Only the OTN shelf type gives OTN. Any other shelf type, null included, gives
            // SONET_SDH.
            type = getOsrpModel().getShelfType(shelf) == ControlPlaneHelper.CPShelfType.OTN
                    ? ControlPlaneType.OTN : ControlPlaneType.SONET_SDH;
            synchronized (this) {
                derivedTypes.put(shelf, type);
            }
        }
        return type;
    }

    /** The provisioning only CPTypeInfo of a shelf; the first call reads the OSRP node type. */
    private synchronized CPTypeInfo getProvInfo(int shelf) {
        CPTypeInfo info = provInfos.get(shelf);
        if (info == null) {
            // The info starts as PROV_S until the reply to the node retrieve calls setProvCPType.
            // It is stored before the send, so calls made in the meantime get the same object
            // instead of sending again. For shelf 4 the AID is OSRPNODE-4-1.
            info = new CPTypeInfo(shelf, ControlPlaneType.PROV_S);
            provInfos.put(shelf, info);
            new RetrieveOsrpNode(viking, "OSRPNODE-" + shelf + "-1", info).send();
        }
        return info;
    }
}
