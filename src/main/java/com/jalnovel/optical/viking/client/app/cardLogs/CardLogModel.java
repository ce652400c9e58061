/*
 * Listens to the element's autonomous TL1 reports and passes card log events to the controller.
 * The constructor registers this object with the element's TL1 engine for REPT DBCHG and REPT EVT
 * COM. received parses each report and sends every quoted line, by output code, to handleDbchg or
 * handleEvent, which pull out the AID and parameters and call the matching CardLogController
 * method.
 */
package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * Follows the card log work of the element from its autonomous reports: the database changes of
 * RTRV-LOG and SAV-LOG, and the communication events (LOG_COLN_*, LOG_SAV_*) that tell of
 * progress and failure. Each is handed to the card log controller.
 */
public class CardLogModel implements ReportListener {

    private static final String REPT_DBCHG = "REPT DBCHG";
    private static final String REPT_EVT_COM = "REPT EVT COM";

    private final CardLogController controller;

    public CardLogModel(Viking viking, CardLogController controller) {
        this.controller = controller;
        // With no path or no engine nothing is registered, so no reports reach received.
        if (viking.getPath() != null) {
            TL1Engine engine = (TL1Engine) viking.getPath().getLanguageEngine();
            if (engine != null) {
                engine.register(REPT_DBCHG, viking.getId(), this);
                engine.register(REPT_EVT_COM, viking.getId(), this);
            }
        }
    }

    public void received(Report report) {
        // A new parser per report, so no parse state carries from one report to the next.
        TL1Parser parser = new TL1Parser();
        parser.addVectorData(report.getData());
        while (parser.hasMoreElements()) {
            TL1Line line = parser.nextElement();
            // Only quoted lines carry the event data; all other lines are skipped.
            if (!line.isQuotedLine()) {
                continue;
            }
            if (REPT_DBCHG.equals(report.getOutputCode())) {
                handleDbchg(new DBCHGEventReport(line));
            } else if (REPT_EVT_COM.equals(report.getOutputCode())) {
                handleEvent(line);
            }
        }
    }

    private void handleDbchg(DBCHGEventReport dbchg) {
        // A change without an AID is dropped, and only the first AID of a change is used.
        if (dbchg.getAids() == null || dbchg.getAids().length == 0) {
            return;
        }
        String aid = dbchg.getAids()[0];
        if ("RTRV-LOG".equals(dbchg.getCmdCode())) {
            controller.handleDbchgForRetrieveLog(aid);
        } else if ("SAV-LOG".equals(dbchg.getCmdCode())) {
            // The URL parameter keeps its URL= key with quotes removed, so URL="x" becomes URL=x.
            // KEEP=NO is the default when no KEEP parameter comes, and the last parameter of each
            // kind wins.
            String url = null;
            String keep = "KEEP=NO";
            for (String param : dbchg.getKeyParams()) {
                if (param != null && param.startsWith("URL=")) {
                    url = param.replace("\"", "");
                } else if (param != null && param.startsWith("KEEP=")) {
                    keep = param;
                }
            }
            controller.handleDbchgForSaveLog(aid, url, keep);
        }
    }

    private void handleEvent(TL1Line line) {
        // Item 1 is the condition type; only types starting with LOG_ go on.
        String condType = line.getItem(1, 0);
        if (condType == null || !condType.startsWith("LOG_")) {
            return;
        }
        // The shelf comes from the second part of the AID, so X-3-5 gives SHELF-3. An AID without
        // a dash is passed on whole.
        String[] aid = line.getAID().split("-");
        String shelf = aid.length > 1 ? "SHELF-" + aid[1] : line.getAID();
        String condDescr = line.getItem(2, 0);
        // LOG_SAV types go to the save handler and every other LOG_ type to the retrieve handler;
        // the two calls take shelf and description in different orders.
        if (condType.startsWith("LOG_SAV")) {
            controller.handleEvtComForSave(condDescr, shelf, condType);
        } else {
            controller.handleEvtComForRetrieve(shelf, condDescr, condType);
        }
    }
}
