/*
 * Collects change, refresh, retrieval-complete and operation-complete callbacks from many shared
 * models into one update method. update chooses which part of the alarm profile model to reload
 * from the runtime type of the source model, then fires a change on the alarm profile model. The
 * disposal, error and retrieval-progress callbacks do nothing. An exception thrown while reloading
 * is logged and not passed back to the model that notified this listener.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.common;

import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModelI;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.LinksModelI;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstanceModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.ringmanagement.RingModelI;
import com.jalnovel.optical.viking.server.app.espring.espRinglet.ESPRingletModel;
import com.jalnovel.optical.viking.server.app.ethOAM.ethOAMMA.EthOAMMAModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;

/**
 * Listens to the models whose entities have alarm profiles (control plane, facility groups, DOC,
 * rings, OTS, ringlets, MAs, slot sequences, protection groups and cross-connects) and has the
 * alarm profile model take their entities again when they change.
 */
@SuppressWarnings("rawtypes")
public class CommonModelListener implements ModelListenerI, RetrievalObserver, OperationObserver {

    /**
     * Every reload goes to this model. It is set once, in the constructor.
     */
    private final AlarmProfileModel alarmProfileModel;

    public CommonModelListener(AlarmProfileModel alarmProfileModel) {
        this.alarmProfileModel = alarmProfileModel;
    }

    /**
     * The instanceof tests run in order and the first match wins, so a model implementing several
     * of these types takes the earliest branch. DOC instance models and ring models call the same
     * addDOCdata, with false and true respectively. Any model matching no test falls through to
     * the last branch and reloads the connection data.
     */
    private void update(Object model) {
        try {
            if (model instanceof LineModelI || model instanceof LinksModelI || model instanceof OsrpModel
                    || model instanceof SNCModel || model instanceof CoroutedSNCModel) {
                alarmProfileModel.loadControlPlaneData();
            } else if (model instanceof AbstractFacGroupModel) {
                alarmProfileModel.addFacGroupFacData();
            } else if (model instanceof DOCInstanceModel) {
                alarmProfileModel.addDOCdata(false);
            } else if (model instanceof RingModelI) {
                alarmProfileModel.addDOCdata(true);
            } else if (model instanceof OTSModel) {
                alarmProfileModel.addOTSData();
            } else if (model instanceof ESPRingletModel) {
                alarmProfileModel.addRLSData(false);
            } else if (model instanceof EthOAMMAModel) {
                alarmProfileModel.addMAData(false);
            } else if (model instanceof OtsSlotSequencingModel) {
                alarmProfileModel.addTIDSLOTData();
            } else if (model instanceof OTNProtectionProvModel) {
                alarmProfileModel.addProtGrpdata(true);
            } else {
                // This fallback covers every source type not named above, including any model this
                // listener is later registered on.
                alarmProfileModel.addConnectionsdata(true);
            }
            // The change is fired only after a reload that threw nothing. If the reload throws,
            // the catch logs the exception and no change event is sent.
            alarmProfileModel.fireModelChanged();
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    @Override
    public void modelChanged(Object aModel, Object aEvent) {
        update(aModel);
    }

    @Override
    public void modelRefreshed(Object aModel, Object data) {
        update(aModel);
    }

    @Override
    public void modelDisposed(Object aModel, Object aEvent) {
    }

    @Override
    public void modelError(Object aModel, Object error) {
    }

    @Override
    public void retrievalProgress(SharedModel model, String message) {
    }

    /**
     * A completed retrieval, a completed operation, a change and a refresh all lead to the same
     * reload. One model can therefore trigger several reloads in a row.
     */
    @Override
    public void retrievalCompleted(SharedModel model) {
        update(model);
    }

    @Override
    public void retrievalError(SharedModel model, ModelError error) {
    }

    @Override
    public void operationCompleted(SharedModel aModel, Object aResult) {
        update(aModel);
    }

    @Override
    public void operationError(SharedModel aModel, ModelError aModelError) {
    }
}
