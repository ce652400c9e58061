/*
 * Bridges inventory and equipment model events for one C65 network element onto the shared
 * CNetwork notifications. The constructor subscribes an instance to whichever models it is given
 * and records it in a static per-element registry. Model callbacks then log to standard error and
 * forward to CNetwork with the stored element. Equipment changes are split into changed, added and
 * removed facility lists and converted by getElements, while inventory changes are only logged.
 */
package com.sellara.optical.viking.client.proxy.c65;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.inventory.InventoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class C65AOListener implements ModelListenerI {

    protected C65NE ne;

    protected InventoryModel imodel;

    protected EquipmentModel emodel;

    /**
     * Registry holding one listener per network element; a later addListener for the same element
     * replaces the earlier entry.
     */
    protected static HashMap<C65NE, ModelListenerI> map = new HashMap<C65NE, ModelListenerI>();

    /**
     * Subscribes to each non-null model; the instance enters the registry only when an element is
     * given and at least one model was subscribed.
     */
    public C65AOListener(C65NE ne, InventoryModel imodel, EquipmentModel emodel) {
        this.ne = ne;
        if (imodel != null) imodel.addModelListener(this);
        if (emodel != null) emodel.addModelListener(this);
        if (ne != null && (imodel != null || emodel != null))
            addListener(ne, this);
    }

    @Override
    public void modelChanged(Object model, Object obj) {
        System.err.println("modelChanged: " + model.getClass().toString());

        if (model instanceof InventoryModel) {
            InventoryModel tmodel = (InventoryModel) model;

            System.err.println("modelChanged: NOT IMPLEMENTED!!!");

        } else if (model instanceof EquipmentModel) {
            EquipmentModel tmodel = (EquipmentModel) model;
            // The change payload must be an EquipmentModelChanged, or this cast throws
            // ClassCastException.
            EquipmentModelChanged tmodelChanged = (EquipmentModelChanged) obj;

            // Each of the four lists is checked on its own, so one event can trigger up to four
            // CNetwork notifications; null or empty lists are skipped.
            List<?> objects = tmodelChanged.getAttributesChangesObjs();
            if (objects != null && objects.size() > 0) {
                System.err.println("resourceChanged: "
                        + model.getClass().toString());
                CNetwork.getInstance().fireResourcesChanged(ne,
                        getElements(objects));
            }
            // Modified objects take the same changed path as attribute changes.
            objects = tmodelChanged.getModifiedObjs();
            if (objects != null && objects.size() > 0) {
                System.err.println("resourceChanged: "
                        + model.getClass().toString());
                CNetwork.getInstance().fireResourcesChanged(ne,
                        getElements(objects));
            }
            objects = tmodelChanged.getAddedObjs();
            if (objects != null && objects.size() > 0) {
                System.err.println("resourceAdded: "
                        + model.getClass().toString());
                CNetwork.getInstance().fireResourcesAdded(ne,
                        getElements(objects));
            }
            // Deleted objects are reported through fireResourcesRemoved.
            objects = tmodelChanged.getDeletedObjs();
            if (objects != null && objects.size() > 0) {
                System.err.println("resourceRemoved: "
                        + model.getClass().toString());
                CNetwork.getInstance().fireResourcesRemoved(ne,
                        getElements(objects));
            }
        } else {
            System.err.println("modelChanged: PROBLEM!!!");
        }
    }

    /**
     * Refresh, dispose and error callbacks ignore which model sent them and report on the whole
     * element.
     */
    @Override
    public void modelRefreshed(Object model, Object obj) {
        System.err.println("modelRefreshed: " + model.getClass().toString());
        CNetwork.getInstance().fireNERefreshed(ne);
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
        System.err.println("modelDisposed: " + model.getClass().toString());
        CNetwork.getInstance().fireNEDisposed(ne);
    }

    @Override
    public void modelError(Object model, Object obj) {
        System.err.println("modelError: " + model.getClass().toString());
        CNetwork.getInstance().fireNEError(ne);
    }

    /**
     * Keeps only VikingFacility entries, each turned into a client element by its AID; three
     * inputs holding two facilities yield two elements, and the result can be empty yet still
     * fired.
     */
    public static List<CElement> getElements(List<?> objects) {
        List<CElement> list = new ArrayList<CElement>();
        for (Object object : objects) {
            if (object instanceof VikingFacility) {
                VikingFacility facility = (VikingFacility) object;
                list.add(C65Proxy.createFacility(facility.getAID(), facility));
            }
        }
        return list;
    }

    public static ModelListenerI getListener(C65NE ne) {
        return map.get(ne);
    }

    public static void addListener(C65NE ne, C65AOListener listener) {
        map.put(ne, listener);
    }

    /**
     * Only the registry entry is dropped; the model subscriptions made by the constructor stay in
     * place.
     */
    public static void removeListener(C65NE ne) {
        map.remove(ne);
    }

}
