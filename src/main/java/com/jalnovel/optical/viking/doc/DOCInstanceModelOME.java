package com.jalnovel.optical.viking.doc;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstance;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstanceModel;
import com.jalnovel.optical.metro.genericapps.doc.DOCMonitoringFilter;
import com.jalnovel.optical.metro.genericapps.doc.MonitoringModelFilterI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.doc.DOCParamResource;
import com.jalnovel.optical.viking.server.app.doc.RetrieveDOCOperation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The domain optical controllers (DOC) of a Viking network element, as RTRV-DOC reports them: one
 * {@link DOCInstance} a controller, kept under its AID. A filter of a shelf retrieves the
 * controllers of that shelf (DOC-shelf-ALL), one of all shelves every controller.
 */
public class DOCInstanceModelOME extends DOCInstanceModel<Viking> implements DOCParamResource {

    /**
     * A controller, its AID under the DOC AID key of the retrieve.
     */
    private static class DOCInstanceOME extends DOCInstance {
        DOCInstanceOME(PropertiesI data) {
            super(data);
        }

        @Override
        protected String getAIDKey() {
            // The AID of a controller is read from the retrieve's properties under this key, not
            // the generic one.
            return bundle.getStringSafely("TL1_PARAM.DOCAID");
        }
    }

    public DOCInstanceModelOME(Viking viking) {
        super(viking);
    }

    @Override
    public ArrayList getRetrieveOperations(ModelFilterI filter) {
        Object shelf = filter == null ? null : filter.getProperty(DOCMonitoringFilter.SHELF_KEY);
        // A filter without a shelf, or with the ALL shelf, retrieves every controller as "ALL";
        // shelf 3 gives "DOC-3-ALL".
        String aid = shelf == null || MonitoringModelFilterI.ALL.equals(shelf) ? "ALL" : "DOC-" + shelf + "-ALL";
        ArrayList operations = new ArrayList(1);
        operations.add(new RetrieveDOCOperation(getSession(), this, aid, null) {
            @Override
            public void parseBlocks(TL1Line line, VikingProperties props) {
                // The base parse runs first so that props holds the block's parameters before the
                // controller is built from them.
                super.parseBlocks(line, props);
                DOCInstance doc = new DOCInstanceOME(props);
                // Each parsed block becomes one controller, added under the AID it reports.
                addData(Collections.<Id, DOCInstance>singletonMap(doc.getAID(), doc));
            }
        });
        return operations;
    }
}
