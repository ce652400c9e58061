package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.server.TL1FIADCommonOperations;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.List;

import net.jcip.annotations.GuardedBy;

/**
 * Listens for autonomous TL1 adjacency discovery reports and merges each reported record into the
 * model, either replacing a matching record or inserting a new one.
 */
public class FacInvAdjDisEventAOListener implements ReportListener {

    private FacInventoryAdjDisModel fiadModel = null;
    private Viking product = null;
    private static final String REPT_EVT_LOG = "REPT AD ETTP";
    private static final String AD_DISCOVERY_EVT_LINE_IDENTIFIER = "ED-AD";

    @GuardedBy("this") private boolean isListening;

    private TL1FIADCommonOperations operations;

    public FacInvAdjDisEventAOListener(
            FacInventoryAdjDisModel fiadModel,
            Viking product) {

        this.fiadModel = fiadModel;
        this.product = product;
        // The shared parse helper is reused only for parseFIADData, so flow control and
        // whole-response parsing are left as no-ops.
        operations = new TL1FIADCommonOperations(null, fiadModel) {

            @Override
            protected void flowControlled() {
                //not needed.
            }

            @Override
            public void parse() {
                //not needed here.
            }

        };
    }

    public void received(Report report) {
        // Reports with any other output code are ignored.
        if (REPT_EVT_LOG.equals(report.getOutputCode())) {
            TL1Parser parser = new TL1Parser();
            parser.addVectorData(report.getData());
            while (parser.hasMoreElements()) {
                TL1Line line = parser.nextElement();
                parseLine(line);
            }
        }
    }

    protected void parseLine(TL1Line line) {
        if (line != null) {
            // Any failure while handling one line is caught and printed, so a bad line cannot stop
            // the report listener thread.
            try {
                List<AdjacencyDiscoveryData> adjDisDataList = operations.parseFIADData(fiadModel, line);
                for (AdjacencyDiscoveryData adjDisData : adjDisDataList) {
                    AdjacencyDiscoveryData addisData = fiadModel.findAdjacencyDiscoveryData(adjDisData);
                    if (null != addisData) {
                        //existing record found in fiad model. Replace this record with the
                        //data from event log.
                        int shelfNum = addisData.getFIADAid().getShelfNumber();
                        // The replacement is skipped when the model holds no data for that shelf.
                        // If indexOf finds no match it returns -1, which is passed on to replace
                        // unchanged.
                        if (null != fiadModel.getData(shelfNum)) {
                            int index = fiadModel.getData(shelfNum).indexOf(addisData);
                            fiadModel.replace(adjDisData, index);
                        }
                    } else {
                        //AD discovered for an ETTP which is not present in our FIAD model
                        //add it to the model.
                        fiadModel.insert(adjDisData);
                    }
                }
            } catch (Throwable error) {
                error.printStackTrace(System.err);
            }
        }
    }

    // register for auto event
    public synchronized void registerForAutoEvents() {
        // if there's a product
        if (!isListening && product != null) {
            String id = product.getId();

            // lets look at the path
            if (product.getPath() != null) {
                // get the path's i/o engine
                TL1Engine tl1Engine = (TL1Engine) product.getPath().getLanguageEngine();

                // do we have one
                if (tl1Engine != null) {
                    // register for auto events
                    tl1Engine.register(REPT_EVT_LOG, id, this);
                    isListening = true;
                }
            }
        }
    }

    // deregister for auto event
    synchronized void deregisterForAutoEvents() {

        // check
        if (isListening && product != null) {
            String id = product.getId();

            // do we have a path
            if (product.getPath() != null) {
                // get the i/o engine to our path
                TL1Engine tl1Engine = (TL1Engine) product.getPath().getLanguageEngine();

                // do we have this
                if (tl1Engine != null) {
                    // deregister for the events coming from our product
                    tl1Engine.deregister(REPT_EVT_LOG, id, this);
                    isListening = false;
                }
            }
        }
    }

    /**
     * A runtime failure during deregistration is logged rather than thrown, so that shutdown can
     * carry on.
     */
    public void cleanUp() {
        try {
            deregisterForAutoEvents();
        } catch (RuntimeException e) {
            System.err.println("FacInvAdjDisEventAOListener could not deregister for TL1 " +
                               "events for " + product.toString());
        }
    }
}
