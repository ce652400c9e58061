/*
 * Keeps the report listeners of one source identifier, grouped by output code, together with
 * listeners that take every report, and delivers each report to both groups on the Swing event
 * thread. runDelivery looks up the listeners for the report's output code and queues one task per
 * listener. Each task raises the counter for the report's sid before it is queued and lowers it
 * after the listener has run. The copy-on-write lists let delivery iterate while listeners are
 * added or removed.
 */
package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * The report listeners of one source identifier, by output code ("REPT DBCHG"), and those that
 * take every report of it. Reports are delivered on the Swing event thread; the counter holds the
 * number of reports waiting there.
 */
class ReportNotifier {

    private final Map<String, List<ReportListener>> listeners =
        new ConcurrentHashMap<String, List<ReportListener>>();
    private final List<ReportListener> listenersForAll = new CopyOnWriteArrayList<ReportListener>();

    void add(String code, ReportListener listener) {
        List<ReportListener> codeListeners = listeners.get(code);
        if (codeListeners == null) {
            codeListeners = new CopyOnWriteArrayList<ReportListener>();
            listeners.put(code, codeListeners);
        }
        // A listener already registered for this code is not added twice, so it gets each report
        // once through this list.
        if (!codeListeners.contains(listener)) {
            codeListeners.add(listener);
        }
    }

    void remove(String code, ReportListener listener) {
        List<ReportListener> codeListeners = listeners.get(code);
        if (codeListeners != null) {
            codeListeners.remove(listener);
            // Drops the code's entry when its last listener is removed, so isEmpty can return true
            // once nothing is registered.
            if (codeListeners.isEmpty()) {
                listeners.remove(code);
            }
        }
    }

    void addListenerForAll(ReportListener listener) {
        if (!listenersForAll.contains(listener)) {
            listenersForAll.add(listener);
        }
    }

    void removeListenerForAll(ReportListener listener) {
        listenersForAll.remove(listener);
    }

    boolean isEmpty() {
        return listeners.isEmpty() && listenersForAll.isEmpty();
    }

    /**
     * Delivers report to the listeners of its output code and to those that take every report.
     */
    void runDelivery(final Report report, final Counter counter) {
        // String.valueOf turns a null output code into "null", because ConcurrentHashMap.get
        // throws on a null key.
        List<ReportListener> codeListeners = listeners.get(String.valueOf(report.getOutputCode()));
        if (codeListeners != null) {
            for (ReportListener listener : codeListeners) {
                post(listener, report, counter);
            }
        }
        // A listener registered both for the code and for every report is posted the report twice,
        // once from each loop.
        for (ReportListener listener : listenersForAll) {
            post(listener, report, counter);
        }
    }

    private void post(final ReportListener listener, final Report report, final Counter counter) {
        final String tid = report.getSid();
        // Counting happens before the task is queued, so a waiting delivery is always counted.
        // With two listeners the count rises by 2 and falls back once both have run.
        counter.incrementCountReport(tid);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    listener.received(report);
                } catch (RuntimeException e) {
                    System.err.println("Error while delivering TL1 Report to application: " + report);
                    e.printStackTrace();
                } finally {
                    // Runs even when the listener throws, so a failing listener never leaves the
                    // count raised.
                    counter.decrementCountReport(tid);
                }
            }
        });
    }
}
