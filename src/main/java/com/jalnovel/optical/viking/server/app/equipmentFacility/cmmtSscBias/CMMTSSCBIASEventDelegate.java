/*
 * Listens for REPT DBCHG reports on the product's TL1 engine and, when a quoted line carries the
 * command code CMMT-SSCBIAS-CHC, queues a refresh of the bound facility controller on the Swing
 * event thread. A static map keyed by controller records the listening delegate, and the
 * constructor both registers and deregisters according to its flag, so callers create an instance
 * to start or stop listening.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.cmmtSscBias;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.HashMap;
import java.util.Map;

/**
 * Refreshes a facility controller when the network element reports (REPT DBCHG) that a
 * CMMT-SSCBIAS-CHC committed the bias of a channel. One delegate listens per controller: building
 * one with register true for a controller that already has one does nothing, and register false
 * stops the one that listens.
 */
public class CMMTSSCBIASEventDelegate implements ReportListener {

    private static final String REPT_DBCHG = "REPT DBCHG";

    private static final String CMMT_SSCBIAS_CHC = "CMMT-SSCBIAS-CHC";

    /**
     * Shared by every instance and guarded by synchronizing on the map itself; a controller has an
     * entry only while its delegate is registered with an engine.
     */
    private static final Map<DefaultFacilityController, CMMTSSCBIASEventDelegate> delegates =
            new HashMap<DefaultFacilityController, CMMTSSCBIASEventDelegate>();

    private final Product product;

    private final DefaultFacilityController controller;

    public CMMTSSCBIASEventDelegate(Product product, EquipmentFacilityModelI model, DefaultFacilityController controller,
            boolean register) {
        this.product = product;
        this.controller = controller;
        synchronized (delegates) {
            CMMTSSCBIASEventDelegate current = delegates.get(controller);
            if (register && current == null) {
                // With no path there is no engine, so nothing is registered and no entry is
                // stored; a later construction with register true tries again.
                if (engine() != null) {
                    engine().register(REPT_DBCHG, product.getId(), this);
                    delegates.put(controller, this);
                }
            } else if (!register && current != null) {
                // The earlier instance is the registered listener, so it is deregistered through
                // its own engine; the instance being built is never stored or registered.
                current.engine().deregister(REPT_DBCHG, product.getId(), current);
                delegates.remove(controller);
            }
        }
    }

    private TL1Engine engine() {
        // Null whenever the product has no path, which the constructor checks before registering.
        return product.getPath() == null ? null : (TL1Engine) product.getPath().getLanguageEngine();
    }

    public void received(Report report) {
        TL1Parser parser = new TL1Parser();
        parser.addVectorData(report.getData());
        while (parser.hasMoreElements()) {
            TL1Line line = parser.nextElement();
            if (line.isQuotedLine() && CMMT_SSCBIAS_CHC.equals(new DBCHGEventReport(line).getCmdCode())) {
                // The return limits a report to one refresh, even when several of its lines match.
                javax.swing.SwingUtilities.invokeLater(controller::refresh);
                return;
            }
        }
    }
}
