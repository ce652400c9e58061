/*
 * Runs manual checks of SnmpSession against live agents; each test builds its own session, opens
 * it, sends requests or only checks ports, and closes it. Every session gets a Tracer, which logs
 * each trace message and PDU together with the session's state, since isEnabled always returns
 * true. The shared fetchList holds the system-group objects, resolved once with the common marker.
 * varBindList is an empty list handed to createPDU in test2. main runs only test3.
 */
package com.jalnovel.optical.snmp.test;

import com.jalnovel.optical.snmp.SnmpMessageType;
import com.jalnovel.optical.snmp.SnmpOidHelper;
import com.jalnovel.optical.snmp.SnmpPDU;
import com.jalnovel.optical.snmp.SnmpProductReleaseMarker;
import com.jalnovel.optical.snmp.SnmpSession;
import com.jalnovel.optical.snmp.SnmpSessionCredentials;
import com.jalnovel.optical.snmp.SnmpTraceCallBack;
import com.jalnovel.optical.snmp.SnmpVarBind;
import com.jalnovel.optical.snmp.SnmpVersion;
import com.jalnovel.optical.snmp.V3AuthProtocol;
import com.jalnovel.optical.snmp.V3PrivacyProtocol;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.utilities.crypto.StringEncrypter;
import com.jalnovel.optical.utilities.logs.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class SnmpSessionTester {

    /**
     * Standard SNMP trap port; the sessions here talk to the standard agent port 161.
     */
    public static final int TRAP_PORT = 162;

    static class Tracer implements SnmpTraceCallBack {
        /**
         * Title added to each trace line so that output from different tests can be told apart.
         */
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
     * Resolved once when the class loads, using the common marker, and reused as the body of the
     * GET requests in test1 and test2.
     */
    private static List<SnmpOID> fetchList = SnmpOidHelper.convertToOIDsIgnoreLookupFailures(
            "sysDescr.0, sysObjectID.0, sysUpTime.0, sysContact.0, sysName.0, sysLocation.0, sysServices.0",
            SnmpProductReleaseMarker.COMMON_MARKER);

    private static List<SnmpVarBind> varBindList = new ArrayList<SnmpVarBind>();


    public void test0() throws Throwable {

        SnmpSession s = null;
        try {
            Log.info("Starting test3");
            System.gc();

            InetAddress address = InetAddress.getByName("203.0.113.10");

            // Local port 0 lets the session pick its port; the port actually used is read after
            // open and reused below.
            s = new SnmpSession(address, 161, new SnmpSessionCredentials(SnmpVersion.VERSION_2C, "public", "private"), new Tracer("Test3"), 0, SnmpProductReleaseMarker.COMMON_MARKER);

            s.open();
            int port = s.getLocalPort();
            s.close();
            s = null;
            System.gc();
            Log.info("Local port used in first session was " + port);

            // Waits 20 seconds before binding a new session to the local port the first session
            // used.
            Thread.sleep(20000L);

            // Same settings as the first session except the local port, which checks that a port
            // freed by close can be bound again.
            s = new SnmpSession(address, 161, new SnmpSessionCredentials(SnmpVersion.VERSION_2C, "public", "private"), new Tracer("Test3"), port, SnmpProductReleaseMarker.COMMON_MARKER);

            s.open();

            s.close();
            s = null;

        }
        catch (Throwable t) {
            Log.error("", t);
            throw t;
        }
        finally {
            // s is set to null after each normal close, so this close runs only when an exception
            // left a session open.
            if (s != null) {
                Log.info("Closing session");
                s.close();
            }
        }
        Log.info("Done");

    }


    public void test0a() throws Throwable {

        SnmpSession s = null;
        try {
            Log.info("Starting test0a");
            System.gc();

            // Opens and closes 1000 sessions in turn, each with local port 0, and logs every
            // assigned port so that reuse or exhaustion shows in the log.
            for (int i = 0; i < 1000; i++) {
                InetAddress address = InetAddress.getByName("203.0.113.10");

                s = new SnmpSession(address, 161, new SnmpSessionCredentials(SnmpVersion.VERSION_2C, "public", "private"), new Tracer("Test3"), 0, SnmpProductReleaseMarker.COMMON_MARKER);

                s.open();
                Log.info("Local port used in session " + i + " is " + s.getLocalPort());
                s.close();
                s = null;
            }


        }
        catch (Throwable t) {
            Log.error("", t);
            throw t;
        }
        finally {
            if (s != null) {
                Log.info("Closing session");
                s.close();
            }
        }
        Log.info("Done");

    }



    public void test1() throws Throwable {

        Log.info("Starting test1");

        SnmpSession s = null;
        try {
            // Sending to ourselves should fail; a failure means the test passed.
            InetAddress myself = InetAddress.getLocalHost();
            s = new SnmpSession(myself, 161, new SnmpSessionCredentials(SnmpVersion.VERSION_2C, "public", "private"), new Tracer("Test1"), 0, SnmpProductReleaseMarker.COMMON_MARKER);

            s.getAddress();
            s.open();

            Log.info("BLOCKING: " + s.send(s.createPDU(fetchList, SnmpMessageType.GET_REQ_MSG)).toString());
            s.clearStats();

        }
        catch (Throwable t) {
            Log.error("Test1 unable to send to ourselves, passed", t);
            // Returning here skips the log line that marks the test as bad; the finally block
            // still closes the session.
            return;
        }
        finally {
            if (s != null) {
                s.close();
            }
        }
        // Reached only when the blocking send to the local host got a response.
        Log.info("Test 1 finished, BAD");
    }

    public void test2() throws Throwable {
        try {

            Log.info("Starting test2");
            SnmpSession s = null;
            InetAddress address = InetAddress.getByName("203.0.113.10");

            s = new SnmpSession(address, 161, new SnmpSessionCredentials(SnmpVersion.VERSION_2C, "public", "private"), new Tracer("Test2"), 0, SnmpProductReleaseMarker.COMMON_MARKER);

            s.open();

            s.clearStats();

            // Builds a PDU from the empty varBindList but never sends it.
            s.createPDU(SnmpMessageType.GET_REQ_MSG, varBindList);

            SnmpPDU p = s.createPDU(fetchList, SnmpMessageType.GET_REQ_MSG);
            // send returns the response PDU, which is logged; the next line repeats the same
            // request.
            SnmpPDU response = s.send(p);
            Log.info(response.toString());

            Log.info("BLOCKING: " + s.send(s.createPDU(fetchList, SnmpMessageType.GET_REQ_MSG)).toString());

            // Waits ten seconds before logging the statistics the session gathered since
            // clearStats.
            Thread.sleep(10000L); // make room for async replies
            Log.info(s.getStatsString());

            s.close();
        }
        catch (Throwable t) {
            Log.error("", t);
            throw t;
        }

    }

    public void test3() throws Throwable {
        try {

            Log.info("Starting test3");
            InetAddress address = InetAddress.getByName("203.0.113.20");

            int portNumber = 161;

            StringEncrypter encrypter = new StringEncrypter();
            // The credentials take the passwords in the encrypted form that StringEncrypter
            // produces.
            String encryptAuthPass = encrypter.encrypt("authPassword");
            String encryptPrivPass = encrypter.encrypt("privPassword");

            V3AuthProtocol authProt = V3AuthProtocol.AUTH_SHA;
            V3PrivacyProtocol privacyProt = V3PrivacyProtocol.PRIVACY_3DES;

            String userName = "SHA3DES";
            // SNMPv3 user with SHA authentication and 3DES privacy; under SNMPv3 the agent must
            // have a user with this name and these protocols.
            SnmpSessionCredentials theCredentials = new SnmpSessionCredentials(userName, authProt, encryptAuthPass, privacyProt, encryptPrivPass);

            SnmpSession s = new SnmpSession(address, portNumber, theCredentials, new Tracer("Test3"), 0, SnmpProductReleaseMarker.COMMON_MARKER);

            s.open();
            s.clearStats();

            // Try getNext
            List<SnmpOID> fetchOIDs = new ArrayList<SnmpOID>();
            // A GETNEXT on this prefix returns the first object the agent holds after it, so one
            // request shows whether authentication and privacy work.
            fetchOIDs.add(new SnmpOID("1.3.6.1"));
            SnmpPDU p = s.createPDU(fetchOIDs, SnmpMessageType.GETNEXT_REQ_MSG);

            SnmpPDU response = s.send(p);

            Log.info(response.toString(true));
            Thread.sleep(10000L); // make room for async replies

            Log.info(s.getStatsString());
            s.close();
        }
        catch (Throwable t) {
            Log.error("", t);
            throw t;
        }
    }

    /**
     * Runs test3 alone.
     */
    public static void main(String []args) throws Throwable {
        SnmpSessionTester t = new SnmpSessionTester();
        
        t.test3();
       
    }

}
