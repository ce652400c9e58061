package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;

import java.util.List;

/**
 * Forwards the OTS changes of the OTS model to the owning TID node: a change with its added,
 * deleted and modified OTS, or a whole reload for a change without them and for a refresh.
 */
public class OTSModelListener implements ModelListenerI<Object, OTSModel> {

    private final PEQDataTID tidPowerEq;

    public OTSModelListener(PEQDataTID tidPowerEq) {
        this.tidPowerEq = tidPowerEq;
    }

    @Override
    public void modelChanged(OTSModel aModel, Object obj) {
        // Anything that is not a CommonModelChanged, null included, triggers a full reload
        // instead.
        if (!(obj instanceof CommonModelChanged)) {
            tidPowerEq.handleOTSModelRefresh();
            return;
        }
        CommonModelChanged changed = (CommonModelChanged) obj;
        List added = changed.getAddedObjs();
        // Null and empty lists are skipped, so the node never receives an empty list.
        if (added != null && !added.isEmpty()) {
            tidPowerEq.handleOTSAdded(added);
        }
        List deleted = changed.getDeletedObjs();
        if (deleted != null && !deleted.isEmpty()) {
            tidPowerEq.handleOTSDeleted(deleted);
        }
        List modified = changed.getModifiedObjs();
        if (modified != null && !modified.isEmpty()) {
            tidPowerEq.handleOTSModified(modified);
        }
    }

    @Override
    public void modelDisposed(OTSModel aModel, Object obj) {
    }

    @Override
    public void modelRefreshed(OTSModel aModel, Object obj) {
        // A refresh reloads everything, just like a change without details.
        tidPowerEq.handleOTSModelRefresh();
    }

    @Override
    public void modelError(OTSModel aModel, Object obj) {
    }
}
