/*
 * Runs SNMP request and response exchanges with one agent over a non-blocking UDP DatagramChannel.
 * open binds the channel to a given local port, or to the first free port in a configured range,
 * and registers the session with a shared selector pool, whose read callback decodes each datagram
 * and hands it to the waiting request by request id. send registers a RequestResponsePdu in a
 * concurrent map, writes the encoded PDU, then blocks on that entry, resending on expiry until
 * retries run out. For SNMPv3 the first non-discovery send runs engine ID discovery, after which
 * localized auth and privacy keys are derived from the credentials. close times out every pending
 * request and releases the channel, and a closed session cannot be reopened.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.v3.SnmpV3;
import com.jalnovel.optical.snmp.vars.AbstractSnmpVariable;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.utilities.crypto.StringEncrypter;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.utilities.nio.ChannelCallback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An instance of a SnmpSession is specific to an agent, it defines a UDP socket to the agent on
 * either the requested port or a pre-defined range of local ports. These port ranges are specified
 * by system properties. It handles all encoding and decoding of PDUs.
 *
 */
public class SnmpSession implements ChannelCallback {

 /**
  * The well-known UDP port of an SNMP agent.
  */
 public static final int PORT = 161;

 /**
  * Traffic counters filled in by writePDU, sendInternal and processReadPacket and rendered as text
  * by toString.
  */
 static class Stats {
  private int numberOfSets;
  private int statsNumberOfResponses;
  private long responseLen;
  private int requests;
  private long bytesWritten;
  private long roundTripDelay;
  private long trapsReceived;
  /**
   * A high-water mark of pending requests, not a running total.
   */
  private long maxConcurrentRequests;

  @Override
  public String toString() {
   StringBuilder sb = new StringBuilder();
   // Each section is printed only when its counter is positive, which also keeps the averages from
   // dividing by zero; for example, 4 requests and 1000 bytes give an integer average of 250.
   if (requests > 0) {
    sb.append(requests);
    sb.append(" packets written, total = ");
    sb.append(bytesWritten);
    sb.append(" bytes written average = ");
    sb.append(bytesWritten / requests);
    sb.append(" bytes per request ");
    sb.append(maxConcurrentRequests);
    sb.append(" max concurrent requests\n");
   }

   if (numberOfSets > 0) {
    sb.append(numberOfSets);
    sb.append(" set requests sent\n");
   }

   if (trapsReceived > 0) {
    sb.append(trapsReceived);
    sb.append(" traps received \n");
   }

   if (statsNumberOfResponses > 0) {
    sb.append(statsNumberOfResponses);
    sb.append(" packets read, total = ");
    sb.append(responseLen);
    sb.append(" bytes read average = ");
    sb.append(responseLen / statsNumberOfResponses);
    sb.append(" bytes per response");

    sb.append("\nAverage round trip delay = ");
    // Average round trip in milliseconds, truncated to an int: 3 responses totalling 100 ms print
    // 33.
    sb.append(statsNumberOfResponses == 0 ? 0 : (int) (roundTripDelay / statsNumberOfResponses));
    sb.append(" ms\n");
   }

   return sb.toString();
  }

  /**
   * Keeps the larger of the stored and given values, so a report of 3 followed by one of 1 leaves
   * 3.
   */
  protected void incMaxConcurrentRequests(long currentValue) {
   this.maxConcurrentRequests = Math.max(this.maxConcurrentRequests, currentValue);
  }

  protected void incNumberOfRequests(int inc) {
   requests += inc;
  }

  protected void incrementNumberOfSets(int inc) {
   numberOfSets += inc;
  }

  protected void incRequestLen(long inc) {
   bytesWritten += inc;
  }

  protected void incResponseLen(long inc) {
   responseLen += inc;
  }

  protected void incResponses(int inc) {
   statsNumberOfResponses += inc;
  }

  protected void incRoundTripDelay(long inc) {
   roundTripDelay += inc;
  }

  protected void incTrapsReceived(int inc) {
   trapsReceived += inc;
  }

  /**
   * numberOfSets and trapsReceived are not reset here.
   */
  void clearStats() {
   statsNumberOfResponses = 0;
   requests = 0;
   responseLen = 0;
   bytesWritten = 0;
   roundTripDelay = 0;
   this.maxConcurrentRequests = 0;
  }
 }

 // Session configuration values.
 private static final int BUF_SIZE = Integer
   .getInteger("equinox.snmpSession.buf_size", 10000);

 /**
  * These settings are read once, when the class loads, through Integer.getInteger, which uses the
  * given default when the system property is unset or not a number.
  */
 private static final int DEFAULT_RETRIES = Integer.getInteger(
   "equinox.snmpSession.default_num_retries", 3);

 private static final int DEFAULT_TIMEOUT = Integer.getInteger(
   "equinox.snmpSession.default_timeout", 20000);

 private static final int DEFAULT_TIMEOUT_FOR_SETS = Integer.getInteger(
   "equinox.snmpSession.default_timeout", 100000);

 /**
  * Inclusive bounds of the local ports that open scans when no local port was given; open rejects
  * a maximum below the minimum.
  */
 private static final int MIN_PORT_RANGE = Integer.getInteger(
   "equinox.snmpSession.min_port_range", 52000);

 private static final int MAX_PORT_RANGE = Integer.getInteger(
   "equinox.snmpSession.max_port_range", 58000);

 /**
  * Shared by all instances; it only numbers sessionName.
  */
 private static final AtomicLong SESSION_COUNT = new AtomicLong();

 /**
  * Source of request ids, advanced only through getNextReqId.
  */
 private final AtomicInteger requestId = new AtomicInteger();

 private final InetSocketAddress address;

 private final String sessionName;

 private final SnmpTraceCallBack traceCallback;

 /**
  * Reused for every datagram read by inputChanReadable; DatagramChannel.receive drops any bytes of
  * a datagram beyond BUF_SIZE.
  */
 private final ByteBuffer responseBuf = ByteBuffer.allocate(BUF_SIZE);

 /**
  * One encode buffer shared by every send; writePDU holds its lock while encoding and sending.
  */
 private final SnmpOutputStream requestBuf = new SnmpOutputStream(BUF_SIZE);

 private final int retries;

 private final long getTimeOut;

 private final long setTimeOut;

 /**
  * Zero means pick a port from the configured range; open replaces it with the port actually
  * bound.
  */
 private int localPort;

 private SnmpProductReleaseMarker prm;

 private SnmpSessionCredentials creds;

 /**
  * engineBoots and engineTime hold the agent's last reported values, which are stamped into each
  * SNMPv3 request.
  */
 private int engineBoots;

 private int engineTime;

 private String contextName;

 /**
  * Null until discovery succeeds; while null, generateKeys leaves both keys null.
  */
 private byte[] engineID;

 private byte[] authKey;

 private byte[] privKey;

 /**
  * Set once by close and never cleared, which is why open refuses to run again.
  */
 private boolean sessionClosed;

 private final Stats stats = new Stats();

 private DatagramChannel channel;

 /**
  * Pending requests keyed by request id, from sendInternal until the finally block in send removes
  * them.
  */
 private final ConcurrentHashMap<Integer, RequestResponsePdu> requestResponseMap = new ConcurrentHashMap<Integer, RequestResponsePdu>();

 /**
  * Holds at most the last 20 timed-out ids and is only used to choose the log message for a late
  * reply.
  */
 private final ConcurrentLinkedQueue<Integer> recentTimedOutRequests = new ConcurrentLinkedQueue<Integer>();

 /**
  * When set, it receives a copy of every decoded datagram before the datagram is dispatched.
  */
 private SnmpRawPduCallback rawPDUReceivedCallback;

 /**
  * Constructor for an SNMP session.
  *
  */
 public SnmpSession(InetAddress inetAddress, int portNumber,
   SnmpSessionCredentials theCredentials, SnmpTraceCallBack callback, int localPort,
   SnmpProductReleaseMarker productReleaseMarker) {
  // Uses the configured retry count and timeouts.
  this(inetAddress, portNumber, theCredentials, callback, localPort, productReleaseMarker,
    DEFAULT_RETRIES, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT_FOR_SETS);
 }

 /**
  * Constructor for an SNMP session.
  *
  */
 public SnmpSession(InetAddress inetAddress, int portNumber,
   SnmpSessionCredentials theCredentials, SnmpTraceCallBack callback, int localPort,
   SnmpProductReleaseMarker productReleaseMarker, int retries, long timeOut) {
  // Uses the configured timeout for set requests.
  this(inetAddress, portNumber, theCredentials, callback, localPort, productReleaseMarker,
    retries, timeOut, DEFAULT_TIMEOUT_FOR_SETS);
 }

 /**
  * Constructor for an SNMP session.
  *
  */
 public SnmpSession(InetAddress inetAddress, int portNumber,
   SnmpSessionCredentials theCredentials, SnmpTraceCallBack callback, int localPort,
   SnmpProductReleaseMarker productReleaseMarker, int retries, long timeOutForGets,
   long timeOutForSets) {
  // Gives names such as "SnmpSession 3"; the constructor does no I/O, so open must be called
  // before any send.
  sessionName = "SnmpSession " + SESSION_COUNT.incrementAndGet();
  prm = productReleaseMarker;
  creds = theCredentials;
  address = new InetSocketAddress(inetAddress, portNumber);
  this.localPort = localPort;
  traceCallback = callback;
  this.retries = retries;
  getTimeOut = timeOutForGets;
  setTimeOut = timeOutForSets;
 }

 public String asFriendlyString() {
  return "SnmpSession " + getAddress().toString() + " " + prm.toString();
 }

 public void clearStats() {
  stats.clearStats();
 }

 /**
  * Close the session.
  */
 public void close() {
  // Repeated calls do nothing after the first.
  if (!sessionClosed) {
   this.traceMessage("Closing Session");
   sessionClosed = true;
   // Deregisters the channel from the shared selector pool before the pending requests are
   // released.
   SnmpSessionSelectorPool.getInstance().remove(this);
   try {
    // Each pending entry is flagged as timed out, so its blocked sender wakes and processResponse
    // throws SnmpTimeoutException.
    for (RequestResponsePdu pdu : requestResponseMap.values()) {
     timeoutPdu(pdu);
    }
   } catch (Exception e) {
    Log.error("timeoutPdu", e);
   }

   if (this.channel != null) {
    try {
     this.channel.socket().close();
     this.channel.close();
    } catch (IOException ioe) {
     Log.error("", ioe);
    }
   }
   // A null channel is what send and sendInternal check to detect a closed session.
   this.channel = null;
  }
 }

 public SnmpPDU createPDU(List<SnmpOID> list, SnmpMessageType command) {
  return new SnmpPDU(this, list, command);
 }

 /**
  * Creates a PDU and initializes attributes.
  */
 public SnmpPDU createPDU(SnmpMessageType type, List<SnmpVarBind> bindings) {
  return new SnmpPDU(this, type, bindings);
 }

 /**
  * Initiates an SNMP GET operation to retrieve the value of a MIB variable. Converts the SNMP data
  * type to an internal Java data type and returns the value.
  */

 public AbstractSnmpVariable get(SnmpOID oid) throws SnmpException {
  // The request carries one varbind with a null value, and the first variable of the response is
  // returned; errors from send propagate.
  SnmpPDU pdu = createPDU(SnmpMessageType.GET_REQ_MSG, new ArrayList<SnmpVarBind>());
  pdu.addNull(oid);
  return send(pdu).getVar(0);
 }

 public InetSocketAddress getAddress() {
  return address;
 }

 public String getContextName() {
  return contextName;
 }

 public int getLocalPort() {
  return localPort;
 }

 public SnmpProductReleaseMarker getPrm() {
  return prm;
 }

 public SnmpRawPduCallback getRawPDUReceivedCallback() {
  return rawPDUReceivedCallback;
 }

 public SnmpSessionCredentials getSessionCredentials() {
  return creds;
 }

 public long getSetTimeout() {
  return setTimeOut;
 }

 /**
  * @return Returns the stats.
  */
 public String getStatsString() {
  return stats.toString();
 }

 public long getTimeout() {
  return getTimeOut;
 }

 /**
  * Any callback received on this interface is considered unexpected
  */
 @Override
 public void inputChanAcceptable(SelectionKey key) throws Exception {
  Log.error("Unexpected callback" + key.toString());
 }

 /**
  * Any callback received on this interface is considered unexpected
  */
 @Override
 public void inputChanConnectable(SelectionKey key) throws Exception {
  Log.error("Unexpected callback" + key.toString());
 }

 /**
  * Invoked when data is received on the UDP SNMP socket
  */
 @Override
 public void inputChanReadable(SelectionKey key) throws Exception {
  InetSocketAddress packetAddress = null;
  // Clearing first makes the buffer position after receive equal the length of this datagram,
  // which processReadPacket records as the response length.
  responseBuf.clear();
  try {
   // On a non-blocking channel this returns null when no datagram is queued.
   packetAddress =
     (InetSocketAddress) this.channel.receive(responseBuf);
  } catch (Exception ex) {
   // Failures while the session is closing are expected and dropped without logging.
   if (this.sessionClosed) {
    return;
   }

   Log.error("receiver: ", ex);
   return;
  }

  if (this.sessionClosed) {
   return;
  }

  // A packet that fails to decode is logged and the read loop carries on.
  if (packetAddress != null) {

   try {
    processReadPacket(responseBuf, packetAddress);
   } catch (Exception e) {
    Log.error("Error processing packet ", e);
   }
  }
 }

 /**
  * Invoked when registered with the selector
  */
 @Override
 public void inputChanRegistered(SelectionKey key) throws Exception {

 }

 /**
  * Any callback received on this interface is considered unexpected
  */
 @Override
 public void inputChanWritable(SelectionKey key) throws Exception {
  Log.error("Unexpected callback" + key.toString());
 }

 public boolean isSessionClosed() {
  return sessionClosed;
 }

 /**
  * Must be called exactly once, before any send.
  */
 public void open() throws Exception {
  if (this.channel != null) {
   throw new Exception("Socket is already open!");
  }

  if (sessionClosed) {
   throw new Exception("Cannot reopen a previously closed session " + this.toString());
  }

  this.channel = DatagramChannel.open();
  // Zero requests a port scan; any other value is bound directly.
  if (this.localPort == 0) {
   boolean bound = false;
   SocketException lastSe = null;
   if (MAX_PORT_RANGE < MIN_PORT_RANGE) {
    throw new Exception("Mis-configuration: max port range is < min port range "
      + MIN_PORT_RANGE + "-" + MAX_PORT_RANGE);
   }

   // A linear scan where the first free port wins: if 52000 is in use, 52001 is tried next.
   for (int i = MIN_PORT_RANGE; i <= MAX_PORT_RANGE; i++) {
    try {
     this.channel.socket().bind(new InetSocketAddress(i));
     // The bound port is read back from the socket and kept for getLocalPort and toString.
     this.localPort = this.channel.socket().getLocalPort();
     bound = true;
     break;
    } catch (SocketException se) {
     lastSe = se;
    }
   }
   if (!bound) {
    // close also marks the session closed, so a failed scan leaves a session that cannot be opened
    // again.
    close();
    this.localPort = 0;
    throw new Exception("Failed to create a datagram socket in port range " + MIN_PORT_RANGE
      + "-" + MAX_PORT_RANGE, lastSe);
   }
  } else {
   this.channel.socket().bind(new InetSocketAddress(this.localPort));
  }

  // Non-blocking mode is required before a channel can be registered with a selector.
  this.channel.configureBlocking(false);
  this.traceMessage("Opening Session");
  // From here on, incoming datagrams reach inputChanReadable.
  SnmpSessionSelectorPool.getInstance().add(this.channel, this, SelectionKey.OP_READ);

 }

 /**
  * Sends a PDU to the network, waits for a response, and returns it.
  */
 public SnmpPDU send(SnmpPDU requestPdu) throws SnmpException {
  // sendInternal stamps the defaults, assigns the request id, registers the entry and sends the
  // first copy.
  RequestResponsePdu rpdu = new RequestResponsePdu(requestPdu);
  this.sendInternal(rpdu);
  try {

   // Bounds the loop so that it cannot hang; with 3 retries there are 8 spins, so 9 passes, and
   // each pass waits at most one PDU timeout.
   int spins = requestPdu.getRemainingRetries() + 5;

   for (int tries = 0; tries <= spins; tries++) {

    // The entry stays in the map until the finally block below removes it.
    RequestResponsePdu resp = this.requestResponseMap.get(requestPdu.getReqid());
    if (resp == null) {
     throw new SnmpException(requestPdu,
       "internal error unable to find pdu in request map");
    }

    // True once a response has arrived or the entry was flagged as timed out.
    if (resp.waitForResponse()) {
     // A NOT_IN_TIMEWINDOWS report is recoverable: the agent's boots and time are adopted and the
     // same PDU, with the same request id, is re-encoded with them; this uses up a spin but not a
     // retry.
     if ((resp.getResponsePdu() != null)
       && (resp.getResponsePdu().getCommand() == SnmpMessageType.REPORT_MSG)
       && (resp.getResponsePdu().getError() == ErrorCode.NOT_IN_TIMEWINDOWS)) {

      // handle potentially recoverable condition
      Log.info("Resending request due to V3 NOT_IN_TIMEWINDOWS response for request: "
        + requestPdu + " \n response:" + resp.getResponsePdu());
      v3Update(resp.getResponsePdu().getEngineBoots(), resp.getResponsePdu().getEngineTime());

      resp.clearResponsePdu();

      try {
       this.writePDU(requestPdu, "Re-Sending due to not-in-time-window");
      } catch (Exception e) {
       throw new SnmpException(requestPdu,
         "Failed to resend PDU due to not-in-time-window", e);
      }
     } else {
      // This covers both a real response and a timeout flag; processResponse turns either into a
      // result or an exception.
      return processResponse(requestPdu, resp);
     }
    }

    // A null channel means close has run.
    if (this.channel == null) {
     throw new SnmpException(requestPdu, "SnmpSession was closed, no response available.");
    }

    // writePDU resets the expiry time on each send, so every resend opens a fresh window.
    if (requestPdu.getTimeExpires() <= System.currentTimeMillis()) {
     if (requestPdu.getRemainingRetries() > 0) {
      requestPdu.setRemainingRetries(requestPdu.getRemainingRetries() - 1);
      try {
       this.writePDU(rpdu.getRequestPdu(), "Re-Sending");
      } catch (Exception e) {
       throw new SnmpException(requestPdu, "Failed to resend timed out PDU", e);
      }
     } else {
      // The timeout flag makes the next waitForResponse return true at once, and processResponse
      // then throws SnmpTimeoutException.
      timeoutPdu(rpdu);
     }
    }
   }
   // Reached only after every spin is used without a response or timeout flag.
   SnmpException se =
     new SnmpException(
       requestPdu,
       "Internal error: Spun around too long waiting for a response, declaring a time out to prevent hanging.");
   Log.error("Argh.", se);
   throw se;
  } finally {
   // Runs on every exit path, so replies that arrive later find no entry and are logged and
   // dropped.
   this.requestResponseMap.remove(requestPdu.getReqid());
  }
 }

 public void setContextName(String contextName) {
  this.contextName = contextName;
 }

 public void setPrm(SnmpProductReleaseMarker prm) {
  this.prm = prm;
 }

 public void setRawPDUReceivedCallback(SnmpRawPduCallback rawPDUReceivedCallback) {
  this.rawPDUReceivedCallback = rawPDUReceivedCallback;
 }

 /**
  * The keys are derived again from the new passwords for the current engine ID; with no engine ID
  * yet they become null.
  */
 public void setSessionCredentials(SnmpSessionCredentials creds) throws Exception {
  assert (this.creds != null) : "Null credentials provided.";
  this.creds = creds;
  generateKeys();
 }

 @Override
 public String toString() {
  // Community strings are masked in the output.
  return sessionName + " " + getAddress().toString() + " localPort: " + getLocalPort() + " rc="
    + "****" + " wc="
    + "****" + " version: " + creds.getVersion()
    + " closed:" + isSessionClosed() + " prm: " + prm.toString();
 }

 @Override
 protected void finalize() throws Throwable {
  try {
   if (!sessionClosed) {
    Log.error("Finalize invoked on open SnmpSession, session leak!",
      new Exception(toString()));
    close();
   }
  } finally {
   super.finalize();
  }
 }

 protected byte[] getAuthenticationKey() {
  return authKey;
 }

 protected byte[] getPrivacyKey() {
  return privKey;
 }

 protected Stats getStats() {
  return stats;
 }

 /**
  * Traps and informs are counted, then logged and dropped.
  */
 protected void handleTrap(SnmpPDU pdu) {
  stats.incTrapsReceived(1);
  Log.error("Received TRAP PDU, unexpected... dropping " + pdu.toString());
 }

 /**
  * Encodes a PDU into a packet and sends it on the channel.
  */

 protected void writePDU(SnmpPDU pdu, String msg) throws SnmpException {
  try {
   // A timeout of 20000 sent at time t expires at t + 20000; resends stamp these times again.
   pdu.setTimeSent(System.currentTimeMillis());
   pdu.setTimeExpires(pdu.getTimeSent() + pdu.getTimeout());

   // The lock keeps a second sender from overwriting the shared buffer between encoding and
   // sending.
   synchronized (this.requestBuf) {
    this.requestBuf.reset();
    switch (pdu.getVersion()) {
    case VERSION_1:
    case VERSION_2C:
     pdu.encodeV1V2c(this.requestBuf);
     break;
    case VERSION_3:
     // SNMPv3 messages take the engine state current at send time, so a resend after a time-window
     // update carries the new values.
     pdu.setCredentials(engineBoots, engineTime, creds, contextName, engineID);
     pdu.encodeV3(this.requestBuf);
     break;
    default:
     throw new SnmpException(pdu, "send PDU: unsupported SNMP version (" + pdu.getVersion()
       + ")");
    }

    tracePdu(msg, pdu);
    // Only the encoded bytes, up to the buffer position, go into the packet.
    DatagramPacket packet =
      new DatagramPacket(this.requestBuf.getBuffer(), this.requestBuf.getPosition(),
        pdu.getAddress());
    if (null != this.channel) {
     // the channel may be closed while this message is being sent
     this.channel.send(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()),
       packet.getSocketAddress());
    }
    // Stats are counted even when the channel was already null and nothing was sent.
    this.stats.incNumberOfRequests(1);
    this.stats.incRequestLen(this.requestBuf.getPosition());
   }
  } catch (SnmpException se) {
   throw se;
  } catch (Exception e) {
   throw new SnmpException(pdu, e.getMessage(), e);
  }
 }

 /**
  * Function to generate authentication and privacy key from user passwords.
  * 
  * @throws Exception
  */
 private void generateKeys() throws Exception {

  // Keys are localized to the engine ID, so none can exist before discovery.
  if (engineID == null) {
   authKey = null;
   privKey = null;
   return;
  }

  // Passwords are held encrypted and are decrypted with StringEncrypter only here.
  String authPasswd = new StringEncrypter().decrypt(creds.getV3AuthPassword());
  // The authentication key is localized with the hash named by the auth protocol; any other
  // protocol gives no key.
  switch (creds.getAuthProtocol()) {
  case AUTH_MD5:
   authKey = SnmpV3.passwordToLocalKeyMd5(authPasswd.getBytes(), engineID);
   break;
  case AUTH_SHA:
   authKey = SnmpV3.passwordToLocalKeySha(authPasswd.getBytes(), engineID);
   break;
  default:
   authKey = null;
   break;
  }

  // A privacy key is made only when both authentication and privacy are enabled, and it uses the
  // hash of the auth protocol.
  if ((creds.getAuthProtocol() != V3AuthProtocol.AUTH_NONE)
    && (creds.getPrivacyProtocol() != V3PrivacyProtocol.PRIVACY_NONE)) {
   String privPasswd = new StringEncrypter().decrypt(creds.getV3PrivacyPassword());

   byte[] prikey = null;
   if (creds.getAuthProtocol() == V3AuthProtocol.AUTH_MD5) {
    prikey = SnmpV3.passwordToLocalKeyMd5(privPasswd.getBytes(), engineID);
    // 3DES needs 32 key bytes, so a second key is derived from the first and the two are joined.
    if (creds.getPrivacyProtocol() == V3PrivacyProtocol.PRIVACY_3DES) {
     // generate part 2 of a 32B privKey
     byte[] secondKey = SnmpV3.passwordToLocalKeyMd5(prikey, engineID);
     // combine both parts into a 32B privKey
     byte[] extendedKey = new byte[32];
     System.arraycopy(prikey, 0, extendedKey, 0, prikey.length);
     // An MD5 key is 16 bytes, so 16 more are copied to fill 32.
     int bytesToCopy = Math.min(32 - prikey.length, 16);
     System.arraycopy(secondKey, 0, extendedKey, prikey.length, bytesToCopy);
     prikey = extendedKey;
    }
   } else if (creds.getAuthProtocol() == V3AuthProtocol.AUTH_SHA) {
    prikey = SnmpV3.passwordToLocalKeySha(privPasswd.getBytes(), engineID);
    // 3DES needs 32 key bytes, so a second key is derived from the first and the two are joined.
    if (creds.getPrivacyProtocol() == V3PrivacyProtocol.PRIVACY_3DES) {
     // generate part 2 of a 32B privKey
     byte[] secondKey = SnmpV3.passwordToLocalKeySha(prikey, engineID);
     // combine both parts into a 32B privKey
     byte[] extendedKey = new byte[32];
     System.arraycopy(prikey, 0, extendedKey, 0, prikey.length);
     // A SHA key is 20 bytes, so min(12, 16) = 12 bytes of the second key fill the 32.
     int bytesToCopy = Math.min(32 - prikey.length, 16);
     System.arraycopy(secondKey, 0, extendedKey, prikey.length, bytesToCopy);
     prikey = extendedKey;
    }
   }

   privKey = prikey;
  } else {
   privKey = null;
  }
 }

 /**
  * Returns a value for a request id.
  */
 private int getNextReqId() {
  // Ids stay at 1 or above: after Integer.MAX_VALUE the increment wraps negative and is reset to
  // 1, and the lock makes that check and reset one step.
  synchronized (this.requestId) {
   if (this.requestId.incrementAndGet() < 1) {
    this.requestId.set(1);
   }
   return this.requestId.get();
  }
 }

 /**
  * Sends an empty discovery GET to learn the agent's engine ID, boots and time.
  */
 private void initEngineId() throws Exception {
  SnmpPDU pdu = this.createPDU(SnmpMessageType.GET_REQ_MSG, new ArrayList<SnmpVarBind>());
  // The flag keeps sendInternal from starting discovery again for this PDU and lets
  // processResponse accept the REPORT reply.
  pdu.setDiscoveryFlag(true);

  Log.info("Trying to get PDU EngineId..." + this + pdu);
  SnmpPDU response = this.send(pdu);
  pdu.setDiscoveryFlag(false);

  if (response.getEngineID() == null) {
   throw new SnmpException("null EngineID returned");
  } else {
   engineID = response.getEngineID();
   // The keys can only be derived now that the engine ID is known.
   generateKeys();
  }

  // Zero values are ignored, so earlier values are kept.
  if (response.getEngineBoots() != 0) {
   engineBoots = response.getEngineBoots();
  }

  if (response.getEngineTime() != 0) {
   engineTime = response.getEngineTime();
  }
 }

 private void processReadPacket(ByteBuffer packet, InetSocketAddress packetAddress)
   throws Exception {

  Log.info("Processing read packet from " + packetAddress);
  SnmpPDU pdu = new SnmpPDU(this, SnmpMessageType.MSG_NONE, new ArrayList<SnmpVarBind>());
  pdu.setAddress(packetAddress);

  this.stats.incResponses(1);
  // The buffer position after receive is the datagram length.
  this.stats.incResponseLen(packet.position());
  pdu.decode(new SnmpInputStream(packet));
  tracePdu("Received", pdu);
  if (rawPDUReceivedCallback != null) {
   // The callback gets a copy, so changes it makes do not reach the dispatch below.
   rawPDUReceivedCallback.callback(this, pdu.getReqid(), new SnmpPDU(pdu), false);
  }

  // encrypted V3 PDUs are always treated as responses
  if (!((pdu.getVersion() == SnmpVersion.VERSION_3) && (0 !=
    (pdu.getMsgFlag() & 0x02)))
    && ((pdu.getCommand() == SnmpMessageType.TRP2_REQ_MSG) || (pdu.getCommand() == SnmpMessageType.INFORM_REQ_MSG))) {
   handleTrap(pdu);
   return;
  }

  RequestResponsePdu qPdu = this.requestResponseMap.get(pdu.getReqid());
  // A reply with a known id must come from the address the request was sent to; otherwise it is
  // dropped.
  if ((qPdu != null) && !packetAddress.equals(qPdu.getRequestPdu().getAddress())) {
   Log.info("Dropping PDU: response received from " + packetAddress
     + " does not match request destination Session=" + this.address
     + "\n" + pdu.toString());
   return;
  }

  if (qPdu != null) {
   pdu.setAddress(qPdu.getRequestPdu().getAddress());

   // Only set requests answered with NOERROR are counted.
   if ((qPdu.getRequestPdu().getCommand() == SnmpMessageType.SET_REQ_MSG)
     && (pdu.getError() == ErrorCode.NOERROR)) {
    this.stats.incrementNumberOfSets(1);
   }

   // Measured from the last send time, since each resend stamps the time again.
   this.stats.incRoundTripDelay(pdu.getTimeReceived() -
     qPdu.getRequestPdu().getTimeSent());
   if (pdu.getVersion() == SnmpVersion.VERSION_3) {
    // The engine state is updated from every SNMPv3 reply, and the request's protocols are copied
    // so the payload can be decrypted.
    v3Update(pdu.getEngineBoots(), pdu.getEngineTime());
    pdu.setAuthProtocol(qPdu.getRequestPdu().getAuthProtocol());
    pdu.setPrivacyProtocol(qPdu.getRequestPdu().getPrivacyProtocol());
    if ((pdu.getMsgFlag() & 0x02) == 0x02) {
     pdu.decodeEncryptPDU();
     tracePdu("Decrypted", pdu);
    }
   }

   // Wakes the sender blocked in waitForResponse.
   qPdu.setResponsePdu(pdu, false);
   return;
  }

  // No pending entry: the id is either one of the recently timed-out ids or unknown, and only the
  // log message differs.
  if (recentTimedOutRequests.contains(pdu.getReqid())) {
   Log.info("Dropping PDU: PDU response was received after it was timed out Session="
     + this.address
     + "\n" + pdu.toString());
  } else {
   Log.info("Dropping PDU: Duplicate or unexpected PDU received: Session=" +
     this.address + "\n"
     + pdu.toString());
  }
 }

 private SnmpPDU processResponse(SnmpPDU requestPdu, RequestResponsePdu resp)
   throws SnmpException {

  // A timeout flag always ends the call with SnmpTimeoutException.
  if (resp.isTimeout()) {
   throw new SnmpTimeoutException(requestPdu,
     "Timeout!  Wrong community strings/Agent is down/Network is down or slow.");
  }

  SnmpPDU rPdu = resp.getResponsePdu();
  ErrorCode errorType = rPdu.getError();
  if (errorType == ErrorCode.NOERROR) {
   return rPdu;
  } else if ((rPdu.getCommand() == SnmpMessageType.REPORT_MSG) && requestPdu.isDiscoveryFlag()) {
   // this is a discovery response
   return rPdu;
  } else if (rPdu.getErrorIndex() > 0) {
   // The error index counts from 1: index 2 with 3 varbinds names the OID of variable 1; an index
   // past the varbinds gives only the reason.
   StringBuilder sb = null;
   if (rPdu.getVariables().size() > rPdu.getErrorIndex() - 1) {
    sb =
      new StringBuilder(SnmpOidHelper.convertToString(rPdu.getVariables()
        .get(rPdu.getErrorIndex() - 1).getOid(), prm, true));
    sb.append(": ");
    sb.append(errorType.getErrorReason());
   } else {
    sb = new StringBuilder(errorType.getErrorReason());
   }

   throw new SnmpVarBindException(rPdu, sb.toString());
  } else {
   // An error without an index gives an SnmpException with an empty message.
   throw new SnmpException(rPdu, "");
  }
 }

 private void sendInternal(RequestResponsePdu rPdu) throws SnmpException {
  // open must have succeeded and close must not have run.
  if (this.channel == null) {
   throw new SnmpException(rPdu.getRequestPdu(), "SnmpSession is not open!");
  }

  // Lazy SNMPv3 discovery: initEngineId sends its own discovery PDU back through this method, and
  // the discovery flag stops a second discovery from starting.
  if ((this.engineID == null) && (creds.getVersion() == SnmpVersion.VERSION_3) &&
    !rPdu.getRequestPdu().isDiscoveryFlag()) {
   try {
    this.initEngineId();
   } catch (Exception e) {
    throw new SnmpException(rPdu.getRequestPdu(), "initEngineId fail", e);
   }
  }

  // Set requests get the set timeout and all other requests the get timeout, along with the
  // session's version, address, retries and community strings.
  rPdu.getRequestPdu().setDefaults(
    creds.getVersion(),
    rPdu.getRequestPdu().getCommand() == SnmpMessageType.SET_REQ_MSG ? setTimeOut
      : getTimeOut, address, retries, creds.getReadCommunityString(),
    creds.getWriteCommunityString(),
    null);
  // Each call assigns a fresh id, so a PDU sent twice through send is tracked under its new id.
  rPdu.getRequestPdu().setReqid(getNextReqId());
  try {
   // The entry is registered before writing so that an immediate reply finds it.
   this.requestResponseMap.put(rPdu.getRequestPdu().getReqid(), rPdu);
   this.stats.incMaxConcurrentRequests(this.requestResponseMap.size());
   writePDU(rPdu.getRequestPdu(), "Sending");
  } catch (Exception ex) {
   // A failed first send leaves no entry behind.
   this.requestResponseMap.remove(rPdu.getRequestPdu().getReqid());
   // rethrow exception
   throw new SnmpException(rPdu.getRequestPdu(), ex.getMessage(), ex);
  }
 }

 private void timeoutPdu(RequestResponsePdu pdu) {
  // The id is remembered so that a late reply is logged as timed out rather than unexpected.
  Integer thisRequestid = pdu.getRequestPdu().getReqid();
  tracePdu("Request has timed out ", pdu.getRequestPdu());
  this.recentTimedOutRequests.add(thisRequestid);
  // Trims the queue to 20, oldest first: with 21 entries, one is removed.
  for (int size = this.recentTimedOutRequests.size(); size > 20; size--) {
   this.recentTimedOutRequests.remove();
  }
  // A null response with the timeout flag wakes the sender as a timeout.
  pdu.setResponsePdu(null, true);
 }

 private void traceMessage(String msg) {
  if ((null != this.traceCallback) && this.traceCallback.isEnabled(this)) {
   StringBuilder sb = new StringBuilder();
   Formatter formatter = new Formatter(sb);
   // Adds a timestamp such as date, time and milliseconds in the form yyyy-MM-dd HH:mm:ss,SSS.
   formatter.format("%1$tF %1$tT,%1$tL", System.currentTimeMillis());
   sb.append(" ");
   sb.append(msg);
   this.traceCallback.traceMsg(sb.toString(), this);
  }
 }

 private void tracePdu(String msg, SnmpPDU pdu) {
  if ((null != this.traceCallback) && this.traceCallback.isEnabled(this)) {
   this.traceCallback.tracePdu(msg, pdu, this);
  }
 }

 /**
  * Called from send on a time-window report and for each SNMPv3 reply.
  */
 private void v3Update(int pduEngineBoots, int pduEngineTime) {
  engineBoots = pduEngineBoots;
  engineTime = pduEngineTime;
 }

 /**
  * Connects one sender to the read thread: the reader fills in the response or the timeout flag
  * and notifies, and the sender waits on the same monitor.
  */
 static final class RequestResponsePdu {
  private boolean timeout;
  private final SnmpPDU requestPdu;
  private SnmpPDU responsePdu;

  RequestResponsePdu(SnmpPDU requestPdu) {
   this.requestPdu = requestPdu;
  }

  /**
   * Used before a resend so that the old report is not taken as the answer.
   */
  public void clearResponsePdu() {
   synchronized (this) {
    responsePdu = null;
    timeout = false;
   }
  }

  public void setResponsePdu(SnmpPDU responsePdu, boolean istimeOut) {
   synchronized (this) {
    this.responsePdu = responsePdu;
    timeout = istimeOut;
    this.notifyAll();
   }
  }

  /**
   * Returns at once if the entry is already resolved; otherwise it waits up to one PDU timeout and
   * returns false if nothing arrived or the wait was interrupted; a timeout of 0 waits until
   * notified.
   */
  public boolean waitForResponse() {
   try {
    synchronized (this) {
     if (timeout || (null != responsePdu)) {
      return true;
     } else {
      wait(requestPdu.getTimeout());
      return timeout || (null != responsePdu);
     }
    }
   } catch (InterruptedException ioe) {
    Log.error("You rang? ", ioe);
   }
   return false;
  }

  /**
   * @return Returns the requestPdu.
   */
  SnmpPDU getRequestPdu() {
   return requestPdu;
  }

  /**
   * @return Returns the responsePdu.
   */
  SnmpPDU getResponsePdu() {
   return responsePdu;
  }

  /**
   * @return Returns the timeout.
   */
  boolean isTimeout() {
   return timeout;
  }
 }
}
