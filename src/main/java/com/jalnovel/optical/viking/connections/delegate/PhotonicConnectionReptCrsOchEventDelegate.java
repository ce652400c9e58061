package com.jalnovel.optical.viking.connections.delegate;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * Keeps a photonic connection model up to date with the REPT CRS OCH autonomous messages of one
 * network element. It registers with the session's TL1 engine when it is built. A message whose
 * lines report a connection added or deleted (ACTION=ADD or ACTION=DELETE) makes the model
 * retrieve all its connections again. Once the model is disposed (its session is gone), the
 * next message deregisters this delegate.
 */
public class PhotonicConnectionReptCrsOchEventDelegate implements ReportListener {

    /** Output code of the autonomous message handled here. */
    public static final String REPT_CRS_OCH = "REPT CRS OCH";

    private static final String ACTION_ADD = "ACTION=ADD";

    private static final String ACTION_DELETE = "ACTION=DELETE";

    /** Filter string that selects every connection of the model. */
    private static final String ALL = "ALL";

    private Viking session;

    private com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel jalnovelModel;

    private com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel sellaraModel;

    private boolean registered = false;

    public PhotonicConnectionReptCrsOchEventDelegate(Viking session,
            com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel model) {
        this.session = session;
        this.jalnovelModel = model;
        // Registers at once. If there is no TL1 engine the delegate stays unregistered, and a
        // later dispose does nothing.
        register(true);
    }

    public PhotonicConnectionReptCrsOchEventDelegate(Viking session,
            com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel model) {
        this.session = session;
        this.sellaraModel = model;
        register(true);
    }

    /**
     * Stops listening for REPT CRS OCH messages. Safe to call more than once.
     */
    public void dispose() {
        register(false);
        jalnovelModel = null;
        sellaraModel = null;
    }

    /**
     * Synchronized so that calls from the constructor, dispose and received cannot interleave and
     * leave the registered flag out of step with the engine.
     */
    private synchronized void register(boolean reg) {
        // The flag keeps register and deregister paired, so calling twice in the same direction is
        // a no-op.
        if (session == null || registered == reg) {
            return;
        }
        try {
            TL1Identifier tid = (TL1Identifier) session.getIdentifier();
            TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();
            if (reg) {
                tl1Engine.register(REPT_CRS_OCH, tid.getTID(), this);
            } else {
                tl1Engine.deregister(REPT_CRS_OCH, tid.getTID(), this);
            }
            // Set only after the engine call succeeds. A failed registration leaves the flag
            // false, so dispose will not try to deregister.
            registered = reg;
        } catch (RuntimeException e) {
            // No TL1 engine (session not connected): the model then works without these updates.
            System.err.println("Could not " + (reg ? "register for " : "deregister from ") + REPT_CRS_OCH + ": " + e);
        }
    }

    public void received(Report report) {
        // Messages with any other output code are ignored.
        if (report == null || !REPT_CRS_OCH.equals(report.getOutputCode())) {
            return;
        }
        // With no model left, or a model without a session, the delegate deregisters itself
        // instead of refreshing.
        if (isModelDisposed()) {
            dispose();
            return;
        }
        if (reportsConnectionChange(report)) {
            refreshModel();
        }
    }

    /**
     * True when a line of the report carries ACTION=ADD or ACTION=DELETE in its keyword block.
     */
    private boolean reportsConnectionChange(Report report) {
        try {
            TL1Parser parser = new TL1Parser(report);
            parser.setData(report);
            while (parser.hasMoreElements()) {
                TL1Line line = parser.nextElement();
                // Block 3 is the keyword block. One matching line is enough, and every other
                // action is ignored.
                String keywords = line.getBlock(3);
                if (keywords != null && (keywords.contains(ACTION_ADD) || keywords.contains(ACTION_DELETE))) {
                    return true;
                }
            }
        } catch (Exception e) {
            System.err.println("Exception occured during parsing " + REPT_CRS_OCH + " AO responce");
        }
        return false;
    }

    private boolean isModelDisposed() {
        if (jalnovelModel != null) {
            return jalnovelModel.getCurSession() == null;
        }
        if (sellaraModel != null) {
            return sellaraModel.getCurSession() == null;
        }
        // Both models null, which is the state after dispose, counts as disposed.
        return true;
    }

    /**
     * Retrieves all connections again, with this delegate as the filter key.
     */
    private void refreshModel() {
        // Each constructor sets only one of the two models.
        if (jalnovelModel != null) {
            com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter filter =
                    new com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter();
            filter.parseFilterString(ALL);
            jalnovelModel.applyFilter(this, filter, true);
        } else if (sellaraModel != null) {
            com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionDataFilter filter =
                    new com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionDataFilter();
            filter.parseFilterString(ALL);
            sellaraModel.applyFilter(this, filter, true);
        }
    }
}
