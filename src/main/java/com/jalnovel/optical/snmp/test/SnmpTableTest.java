/*
 * Checks SnmpTable against one agent. concurrentTableFetches shares one open session among 20
 * FetchTable tasks on a 20-thread pool. Each task walks eight columns of the interface table and
 * appends its rows to results. Once the pool has finished, every result is compared by string with
 * the first. testGetSnmpSessionListOfSnmpOIDSnmpOID fetches the same columns twice, first with 0
 * and then with the ifNumber.0 OID as the third argument to SnmpTable.get, and logs both results
 * and the time each took.
 */
package com.jalnovel.optical.snmp.test;

import com.jalnovel.optical.snmp.SnmpOidHelper;
import com.jalnovel.optical.snmp.SnmpPDU;
import com.jalnovel.optical.snmp.SnmpProductReleaseMarker;
import com.jalnovel.optical.snmp.SnmpSession;
import com.jalnovel.optical.snmp.SnmpSessionCredentials;
import com.jalnovel.optical.snmp.SnmpTable;
import com.jalnovel.optical.snmp.SnmpTraceCallBack;
import com.jalnovel.optical.snmp.SnmpVarBind;
import com.jalnovel.optical.snmp.SnmpVersion;
import com.jalnovel.optical.snmp.vars.SnmpInt;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.utilities.logs.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SnmpTableTest {

    /**
     * One worker; it reads the marker from the shared session, so the column names resolve the
     * same way in every task.
     */
    static final class FetchTable implements Runnable {
        private final SnmpSession session;
        private final  SnmpTableTest us;

        public FetchTable(SnmpSession ses, SnmpTableTest parent) {
            session = ses;
            us = parent;
        }

        @Override
        public void run() {
            try {

                List<SnmpOID> oids = SnmpOidHelper.convertToOIDs(
                        " ifDescr, ifType, ifMtu, ifSpeed, ifPhysAddress, ifAdminStatus,ifOperStatus,ifSpecific", session
                                .getPrm());

                // Passing 0 as the third argument is the form the other test labels getNext.
                List<List<SnmpVarBind>> getNextResults = new SnmpTable().get(session, oids, 0);

                us.results.add(getNextResults);

            }
            catch (Throwable t) {
                // A failure in any worker ends the run through fatalAndExit rather than leaving a
                // short results list.
                Log.fatalAndExit("", t, -1);
            }
        }
    }

    static class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is atomic, so threads get unique names such as ThreadWorker 1 and
         * ThreadWorker 2 even when created concurrently.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadWorker " + threadNumber.getAndIncrement());
        }

    }

    static class Tracer implements SnmpTraceCallBack {
        private final String t;

        public Tracer(String title) {
            t = title;
        }

        @Override
        public boolean isEnabled(SnmpSession session) {
            return true;
        }

        @Override
        public void traceMsg(String msg, SnmpSession session) {
            Log.info("SnmpTrace: (" + t + ")" + msg + "\n" + session.toString());
        }

        @Override
        public void tracePdu(String msg, SnmpPDU pdu, SnmpSession session) {
            Log.info("SnmpTrace: (" + t + ")" + msg + "\n" + pdu.toString() + "\n" + session.toString());
        }

    }

    /**
     * 20 core threads match the 20 tasks submitted below; with AbortPolicy, execute throws
     * RejectedExecutionException for any task the pool refuses, for example after shutdown.
     */
    protected final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(20, new NamedThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

    // Filled concurrently by the FetchTable workers.
    protected final List<List<List<SnmpVarBind>>> results = Collections.synchronizedList(new ArrayList<List<List<SnmpVarBind>>>());

    public void concurrentTableFetches() {
        try {
            InetAddress address = InetAddress.getByName("203.0.113.30");

            SnmpSession session = new SnmpSession(address, 161, new SnmpSessionCredentials(SnmpVersion.VERSION_2C, "public", "private"), new Tracer(""), 0, new SnmpProductReleaseMarker(SnmpProductReleaseMarker.ProductFamilies.OE8600), 1, 10000L);

            session.open();

            for (int i = 0; i < 20; i++) {
                // Every task uses the same session object, which is what the comparison at the end
                // checks.
                pool.execute(new FetchTable(session, this));
            }

            Thread.sleep(20000L);

            int size;
            // The queue holds only tasks not yet started, so tasks can still be running when it is
            // empty; the extra sleep and awaitTermination below wait for those.
            while ((size = pool.getQueue().size()) > 0) {
                Log.info("pool size " + size + " not empty yet, sleeping 5 sec.");
                Thread.sleep(5000L);
            }
            Thread.sleep(5000L);

            // shutdown lets queued and running tasks finish, and awaitTermination waits up to 1000
            // seconds for them before the session is closed.
            pool.shutdown();

            pool.awaitTermination(1000L, TimeUnit.SECONDS);

            session.close();

            Log.info("got " + results.size() + " results ");
            // Starts at 1 because each result is compared with the first, so with one or no
            // results nothing is compared; two results match when their toString output is
            // identical.
            for (int i = 1; i < results.size(); i++) {
                if (!results.get(i).toString().equals(results.get(0).toString())) {
                    Log.error("Results between 0 and " + i + " are not equal\n" + results.get(0) + "\n" + results.get(i));
                }
                else {
                    Log.info("results between 0 and " + i + " match");
                }
            }

        }
        catch (Throwable t) {
            Log.fatalAndExit("", t, -1);
        }
    }

    /**
     * Fetches the interface table with getNext and with getBulk and logs both results and timings.
     */
    public void testGetSnmpSessionListOfSnmpOIDSnmpOID() throws Exception {

        InetAddress address = InetAddress.getByName("203.0.113.30");

        SnmpSession session = new SnmpSession(address, 161, new SnmpSessionCredentials(SnmpVersion.VERSION_2C, "public", "private"), new Tracer(""), 0, new SnmpProductReleaseMarker(SnmpProductReleaseMarker.ProductFamilies.OE8600), 1, 10000L);

        session.open();

        // Fetch table size
        ((SnmpInt) session.get(SnmpOidHelper.convertToOID("ifNumber.0", session.getPrm()))).getValue();

        List<SnmpOID> oids = SnmpOidHelper.convertToOIDs(" ifDescr, ifType, ifMtu, ifSpeed, ifPhysAddress, ifAdminStatus,ifOperStatus,ifSpecific", session.getPrm());

        // The OID of ifNumber.0 is passed to SnmpTable.get in place of 0, the form the method
        // comment calls getBulk.
        SnmpOID tableSize = SnmpOidHelper.convertToOID("ifNumber.0", session.getPrm());

        // Each fetch is timed in wall-clock milliseconds around its SnmpTable.get call alone.
        long start1 = System.currentTimeMillis();
        List<List<SnmpVarBind>> getNextResults = new SnmpTable().get(session, oids, 0);
        long stop1 = System.currentTimeMillis();

        long start2 = System.currentTimeMillis();
        List<List<SnmpVarBind>> getBulkResults = new SnmpTable().get(session, oids, tableSize);
        long stop2 = System.currentTimeMillis();

        Log.info("Got Response to getNext " + getNextResults);

        Log.info("get Response to getBulk " + getBulkResults);

        Log.info("getNext took " + (stop1 - start1) + " getBulk took " + (stop2 - start2));

        session.close();

    }

}
