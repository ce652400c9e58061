/*
 * Models one SNMP message, whether it is built for sending or decoded from received bytes, and
 * converts it between objects and BER-encoded bytes for versions 1, 2c and 3. Outgoing PDUs
 * collect variable bindings, then setDefaults and setCredentials fill in session values before
 * encodeV1V2c or encodeV3 write them. Each encoder writes zero-length headers first, then rewinds
 * and patches the real lengths. Incoming bytes go through decode, which dispatches on the version.
 * An encrypted v3 scoped PDU is kept as ciphertext until decodeEncryptPDU is called. In a GETBULK,
 * the error and errorIndex fields also hold non-repeaters and max-repetitions.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.v3.AES;
import com.jalnovel.optical.snmp.v3.DES;
import com.jalnovel.optical.snmp.v3.SnmpV3;
import com.jalnovel.optical.snmp.v3.TrippleDES;
import com.jalnovel.optical.snmp.vars.AbstractSnmpVariable;
import com.jalnovel.optical.snmp.vars.SnmpInt;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.snmp.vars.SnmpString;
import com.jalnovel.optical.snmp.vars.SnmpTimeticks;
import com.jalnovel.optical.snmp.vars.VarType;

import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

final public class SnmpPDU {
	/**
	 * Sentinel for "not set". setDefaults and setCredentials replace it, and toString leaves out
	 * any field still holding it.
	 */
	final public static int NONE = -1;

	final public static int ROWSTATUS_CREATEANDGO = 4;

	final public static int ROWSTATUS_DESTROY = 6;

	/**
	 * Generic v1 trap types. decodeV1ToV2Trap turns each value other than TRAP_ENTERPRISESPECIFIC
	 * into TRAP_PREFIX followed by the value plus one.
	 */
	final public static byte TRAP_COLDSTART = 0;

	final public static byte TRAP_WARMSTART = 1;

	final public static byte TRAP_LINKDOWN = 2;

	final public static byte TRAP_LINKUP = 3;

	final public static byte TRAP_AUTHFAIL = 4;

	final public static byte TRAP_EGPNEIGHBORLOSS = 5;

	final public static byte TRAP_ENTERPRISESPECIFIC = 6;
	/**
	 * decodeV3ErrorCodeAndIndex compares these OIDs as string prefixes against the first binding
	 * of a REPORT to choose the error code.
	 */
	final static public String USM_STATS_UNSUPPORTED_SEC_LEVELS = "1.3.6.1.6.3.15.1.1.1";
	final static public String USM_STATS_NOT_IN_TIME_WINDOWS = "1.3.6.1.6.3.15.1.1.2";
	final static public String USM_STATS_UNKNOWN_USER_NAMES = "1.3.6.1.6.3.15.1.1.3";
	final static public String USM_STATS_UNKNOWN_ENGINE_IDS = "1.3.6.1.6.3.15.1.1.4";
	final static public String USM_STATS_WRONG_DIGESTS = "1.3.6.1.6.3.15.1.1.5";
	final static public String USM_STATS_DECRYPTION_ERRORS = "1.3.6.1.6.3.15.1.1.6";
	/**
	 * OID of the second binding that decodeV1ToV2Trap adds; its value is the trap OID built from
	 * the v1 fields.
	 */
	final public static String V1_SNMP_TRAP_OID = "1.3.6.1.6.3.1.1.4.1.0";
	private final static int TRAP_PREFIX[] = { 1, 3, 6, 1, 6, 3, 1, 1, 5 };
	private final static int SYS_UP_TIME[] = { 1, 3, 6, 1, 2, 1, 1, 3 };
	/**
	 * Twelve zero bytes reserve the authentication digest slot in the security parameters;
	 * encodeV3 later overwrites them in place with the real digest.
	 */
	final static private byte[] ZERO_BYTES = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0 };
	/**
	 * Shared source of the random 8-byte privacy salt that each v3 encode with DES, 3DES or AES128
	 * generates.
	 */
	final static private SecureRandom SALT_RANDOM = new SecureRandom();
	private InetSocketAddress address;
	private SnmpVersion snmpVersion = SnmpVersion.VERSION_NONE;
	private byte[] community;
	/**
	 * NONE means the session default from setDefaults decides the retry count.
	 */
	private int retries = NONE;
	/**
	 * NONE lets setDefaults substitute the session timeout.
	 */
	private long timeout = NONE;
	private SnmpMessageType command;
	private int requestId;
	/**
	 * For GETBULK this field holds non-repeaters instead of an error; see setNonRptr and
	 * getNonRptr.
	 */
	private ErrorCode error = ErrorCode.NOERROR;
	/**
	 * For GETBULK this holds max-repetitions; see setMaxRptr and getMaxRptr.
	 */
	private int errorIndex;

	// v3
	private int engineBoots = NONE;

	/**
	 * Stays NONE until setCredentials or a decoded security parameter block sets it.
	 * setCredentials only ever raises it.
	 */
	private int engineTime = NONE;

	private String userName;

	private String contextName;

	private byte[] engineID;

	private SnmpV3.SecurityMode securityModel = SnmpV3.SecurityMode.NONE;

	private V3AuthProtocol authProtocol = V3AuthProtocol.AUTH_NONE;

	private V3PrivacyProtocol privacyProtocol = V3PrivacyProtocol.PRIVACY_NONE;

	/**
	 * Holds the v3 msgFlags byte, where 0x01 marks authentication and 0x02 marks privacy. encodeV3
	 * rebuilds it on every encode and decodeV3 reads it from the header.
	 */
	private byte msgFlag;

	/**
	 * Absolute offset in the output stream where the authentication digest begins.
	 * buildSecurityParameters computes it and encodeV3 uses it.
	 */
	private int locAuthParam;

	/**
	 * On send, the salt generated by buildSecurityParameters. On receive, the privacy parameter
	 * taken from the security block.
	 */
	private byte[] privacySalt;

	/**
	 * Ciphertext of a received scoped PDU, held between decodeV3 and decodeEncryptPDU and then set
	 * to null. toString checks it to report an encrypted message.
	 */
	private byte[] encryptPDU;

	// /end v3

	private final List<SnmpVarBind> variables;

	private final SnmpSession session;

	private long timeSent;

	private long timeExpires;

	private long timeReceived;

	/**
	 * The toString guard compares this with NONE, but the field starts at 0 until setDefaults
	 * assigns it.
	 */
	private int remainingRetries;

	/**
	 * When true, encodeV3 leaves the authentication and privacy flag bits clear even if protocols
	 * are configured.
	 */
	private boolean discoveryFlag;

	/**
	 * Copies another PDU. Community, salt, ciphertext and the binding list are copied into new
	 * arrays or a new list. Address, session, engineID and the other reference fields are shared
	 * with the source.
	 */
	public SnmpPDU(SnmpPDU source) {
		this.address = source.address;
		this.snmpVersion = source.snmpVersion;
		if (source.community == null) {
			this.community = source.community;
		} else {
			this.community = new byte[source.community.length];
			System.arraycopy(source.community, 0, this.community, 0,
					this.community.length);
		}
		this.retries = source.retries;
		this.timeout = source.timeout;
		this.command = source.command;
		this.requestId = source.requestId;
		this.error = source.error;
		this.errorIndex = source.errorIndex;
		this.engineBoots = source.engineBoots;
		this.engineTime = source.engineTime;
		this.userName = source.userName;
		this.contextName = source.contextName;
		this.engineID = source.engineID;
		this.securityModel = source.securityModel;
		this.authProtocol = source.authProtocol;
		this.privacyProtocol = source.privacyProtocol;
		this.msgFlag = source.msgFlag;
		this.locAuthParam = source.locAuthParam;

		if (source.privacySalt == null) {
			this.privacySalt = source.privacySalt;
		} else {
			this.privacySalt = new byte[source.privacySalt.length];
			System.arraycopy(source.privacySalt, 0, this.privacySalt, 0,
					this.privacySalt.length);
		}

		if (source.encryptPDU == null) {
			this.encryptPDU = source.encryptPDU;
		} else {
			this.encryptPDU = new byte[source.encryptPDU.length];
			System.arraycopy(source.encryptPDU, 0, this.encryptPDU, 0,
					this.encryptPDU.length);
		}

		this.variables = new ArrayList<SnmpVarBind>();
		for (SnmpVarBind b : source.variables) {
			// Each binding is rebuilt from the source's getters, so adding or removing bindings
			// here does not change the source's list.
			this.variables.add(new SnmpVarBind(b.getOid(), b.getVar(), b
					.getPrm()));
		}
		this.session = source.session;
		this.timeSent = source.timeSent;
		this.timeExpires = source.timeExpires;
		this.timeReceived = source.timeReceived;
		this.remainingRetries = source.remainingRetries;
		this.discoveryFlag = source.discoveryFlag;
	}

	/**
	 * Builds a PDU with one null-valued binding per OID, in list order. The list is sized up front
	 * to the OID count.
	 */
	public SnmpPDU(SnmpSession snmpSession, final List<SnmpOID> oidList,
			SnmpMessageType messageType) {

		this(snmpSession, messageType, new ArrayList<SnmpVarBind>(oidList
				.size()));

		addNull(oidList);

	}

	/**
	 * The given list becomes the PDU's own binding list without a copy, so later changes on either
	 * side are seen by both.
	 */
	public SnmpPDU(SnmpSession snmpSession, SnmpMessageType messageType,
			final List<SnmpVarBind> newVariables) {

		this.command = messageType;
		this.variables = newVariables;
		this.session = snmpSession;

	}

	/**
	 * Returns the shared array itself, so a caller that writes into it changes every later trap
	 * conversion.
	 */
	protected static int[] getTrapPrefix() {
		return TRAP_PREFIX;
	}

	public void addNull(final SnmpOID oid) {

		addVar(oid, null);

	}

	public void addVar(final SnmpOID oid) {

		addVar(oid, null);

	}

	/**
	 * Uses the session's prm when building the binding, so the session must not be null here.
	 */
	public void addVar(final SnmpOID oid, AbstractSnmpVariable value) {

		addVar(new SnmpVarBind(oid, value, session.getPrm()));

	}

	public void addVar(final SnmpVarBind varBind) {

		variables.add(varBind);

	}

	public InetSocketAddress getAddress() {

		return address;

	}

	/**
	 * Requires the address to be set first; with a null address this call throws.
	 */
	public String getAddressAndPort() {

		return address.toString();

	}

	public SnmpMessageType getCommand() {

		return command;

	}

	public ErrorCode getError() {

		return error;

	}

	/**
	 * A PDU-level error takes precedence. Only when the whole PDU reports NOERROR is the binding's
	 * own error at that index returned.
	 */
	public ErrorCode getError(int index) {

		if (error == ErrorCode.NOERROR) {
			return getVarBind(index).getError();
		} else {
			return error;
		}
	}

	public int getErrorIndex() {

		return errorIndex;

	}

	/**
	 * GETBULK reuses the errorIndex slot for max-repetitions, so this getter and setMaxRptr read
	 * and write the same field as getErrorIndex.
	 */
	public int getMaxRptr() {

		return errorIndex;

	}

	public byte getMsgFlag() {
		return msgFlag;
	}

	/**
	 * Returns the error field, which holds non-repeaters for GETBULK; setNonRptr writes the same
	 * field.
	 */
	public ErrorCode getNonRptr() {

		return error;

	}

	public V3AuthProtocol getAuthProtocol() {
		return authProtocol;
	}

	public V3PrivacyProtocol getPrivacyProtocol() {
		return privacyProtocol;
	}

	public int getReqid() {
		return requestId;

	}

	public SnmpSession getSession() {

		return session;

	}

	public long getTimeout() {

		return timeout;

	}

	public long getTimeReceived() {

		return timeReceived;

	}

	public AbstractSnmpVariable getVar(int index) {

		return getVarBind(index).getVar();

	}

	public SnmpVarBind getVarBind(int index) {

		return variables.get(index);

	}

	/**
	 * Returns the live list, so callers can change the PDU's bindings directly.
	 */
	public List<SnmpVarBind> getVariables() {
		return variables;
	}

	public SnmpVersion getVersion() {

		return snmpVersion;

	}

	public boolean isDiscoveryFlag() {
		return discoveryFlag;
	}

	public void setMaxRptr(int maxrept) {

		this.errorIndex = maxrept;

	}

	public void setNonRptr(ErrorCode nonrptr) {

		this.error = nonrptr;

	}

	public void setRetries(final int newRetries) {

		this.retries = newRetries;

	}

	public void setTimeout(long newTimeout) {

		this.timeout = newTimeout;

	}

	@Override
	public String toString() {
		return toString(false);
	}

	/**
	 * Builds a log line and a list of bindings. The direction and time are chosen first: a v3
	 * message with ciphertext and the privacy bit, or a response, v2 trap, inform or report, is
	 * shown as received at timeReceived. Everything else is shown as sent at timeSent.
	 */
	public String toString(boolean fullOids) {

		StringBuilder sb = new StringBuilder(255);
		// The Formatter appends into sb, so the date text and the appended strings stay in call
		// order.
		Formatter formatter = new Formatter(sb);
		boolean read = false;

		if ((encryptPDU != null && (msgFlag & 0x02) == 0x02)
				|| command == SnmpMessageType.GET_RSP_MSG
				|| command == SnmpMessageType.TRP2_REQ_MSG
				|| command == SnmpMessageType.INFORM_REQ_MSG
				|| command == SnmpMessageType.REPORT_MSG) {
			formatter.format("%1$tF %1$tT,%1$tL", timeReceived);
			sb.append(" <- Received ");
			sb.append(address);
			read = true;
		} else {
			formatter.format("%1$tF %1$tT,%1$tL", timeSent);
			sb.append(" -> Sent     ");
			sb.append(address);
		}
		sb.append("\n\t");

		sb.append(" msgType=");
		sb.append(command.asString());
		sb.append(" ver=");
		sb.append(snmpVersion.toString());
		sb.append(" reqid=" + requestId);
		// The security level is read from the flag bits: 0x01 with 0x02 gives authPri, 0x01 alone
		// gives authNoPri, and no 0x01 gives noAuthNoPri.
		if (snmpVersion == SnmpVersion.VERSION_3) {
			if ((msgFlag & 0x01) == 0x01) {
				if ((msgFlag & 0x02) == 0x02) {
					sb.append(" authPri");
				} else {
					sb.append(" authNoPri");
				}
			} else {
				sb.append(" noAuthNoPri");
			}
			sb.append(" AuthProtocol=");
			sb.append(authProtocol);
			sb.append(" privacyProtocol=");
			sb.append(privacyProtocol);
			sb.append(" contextName=");
			sb.append(contextName);
			if (securityModel == SnmpV3.SecurityMode.SEC_USM) {
				sb.append(" secModel=USM");
			}
			sb.append(" engineID=" + SnmpString.toHexString(getEngineID()));
			sb.append(" engineBoot=" + engineBoots);
			sb.append(" engineTime=" + engineTime);
			sb.append(" userName=" + userName);

			// The bindings of a still-encrypted scoped PDU are not decoded yet, so output stops
			// after the header fields.
			if ((encryptPDU != null && (msgFlag & 0x02) == 0x02)) {
				sb.append(" encrypted PDU");
				return sb.toString();
			}
		} else {
			sb.append(" community=");
			sb.append(community == null ? "null" : new String(community));
		}

		if (retries != NONE) {
			sb.append(" retries=");
			sb.append(retries);
		}
		if (remainingRetries != NONE) {
			sb.append(" retriesRemaining=");
			sb.append(remainingRetries);
		}
		if (timeout != NONE) {
			sb.append(" timeout=");
			sb.append(timeout);
		}
		// For a received message the send time is appended too. For a sent one the receive time is
		// appended further down, so the time already shown in the first line is never repeated.
		if (timeSent != 0 && read) {
			sb.append(" timeSent=");
			formatter.format("%1$tF %1$tT,%1$tL", timeSent);
		}
		if (timeExpires != 0) {
			sb.append(" timeExpires=");
			formatter.format("%1$tF %1$tT,%1$tL", timeExpires);
		}
		if (timeReceived != 0 && !read) {
			sb.append(" received=");
			formatter.format("%1$tF %1$tT,%1$tL", timeReceived);
		}
		// For GETBULK, error holds non-repeaters and is printed as its integer value.
		// Max-repetitions is printed, if nonzero, through the errorIndex branch below.
		if (command == SnmpMessageType.GETBULK_REQ_MSG) {
			sb.append(" non-repeaters=" + error.getIntValue());
			sb.append(" max-repeaters");
		} else if (error != ErrorCode.NOERROR) {
			sb.append(" error=" + error);
		}
		if (errorIndex != 0) {
			sb.append(" errorIndex=");
			sb.append(errorIndex);
			sb.append(" ");
		}

		// Sets how many bindings share a row. Full OIDs always get one per row. Short OIDs get
		// five per row for request types without values, and one per row for types that carry
		// values. For example, a GET with 7 bindings prints a row of 5 and then a row of 2.
		int maxOnRow = 1;

		if (!fullOids) {
			maxOnRow = 5;
			if (command == SnmpMessageType.SET_REQ_MSG
					|| command == SnmpMessageType.GET_RSP_MSG
					|| command == SnmpMessageType.TRP2_REQ_MSG
					|| command == SnmpMessageType.INFORM_REQ_MSG
					|| command == SnmpMessageType.REPORT_MSG) {
				maxOnRow = 1;
			}
		}

		int numOnRow = 1;

		sb.append("\n\t");
		for (SnmpVarBind vb : variables) {
			sb.append(vb.toString(fullOids));
			// Compares the count before incrementing, so the separator after the maxOnRow-th
			// binding is a newline and every other one is a tab.
			if (numOnRow++ >= maxOnRow) {
				sb.append("\n\t");
				numOnRow = 1;
			} else {
				sb.append("\t");
			}
		}

		// trim drops the trailing tab or newline left after the last binding.
		return sb.toString().trim();
	}

	protected void addNull(final List<SnmpOID> oidList) {

		for (SnmpOID o : oidList) {
			addVar(o, null);
		}

	}

	/**
	 * Builds the USM security parameter sequence in a scratch buffer. os is only used to read
	 * where that block will be placed in the outgoing message. The sequence header is written with
	 * length 0, and the real length is patched in once all fields are known.
	 */
	protected byte[] buildSecurityParameters(SnmpOutputStream os) {
		SnmpOutputStream buf = new SnmpOutputStream(128);
		int pos = buf.getPosition();
		SnmpASN1.buildSequence(buf, 0);
		int mark = buf.getPosition();
		if (getEngineID() == null) {
			SnmpASN1.buildHeader(buf, VarType.VAR_STRING, 0);
		} else {
			SnmpASN1.buildOctet(buf, VarType.VAR_STRING, getEngineID());
		}
		SnmpASN1.buildInteger(buf, engineBoots);
		SnmpASN1.buildInteger(buf, engineTime);
		if (userName == null) {
			SnmpASN1.buildHeader(buf, VarType.VAR_STRING, 0);
		} else {
			SnmpASN1.buildOctet(buf, VarType.VAR_STRING, userName.getBytes());
		}
		if ((authProtocol == V3AuthProtocol.AUTH_MD5)
				|| (authProtocol == V3AuthProtocol.AUTH_SHA)) {
			// Auth parameter placeholder: 12 zero bytes. The digest offset is computed just after
			// them.
			SnmpASN1.buildOctet(buf, VarType.VAR_STRING, ZERO_BYTES);
			// The position after the zeros minus 12 is their offset inside buf. Adding os's
			// position, plus two bytes for the tag and one-byte length of the octet string that
			// will wrap this block, gives the absolute offset. For example, with buf at 40 and os
			// at 30 the result is 28 + 30 + 2 = 60.
			locAuthParam = (buf.getPosition() - 12) + os.getPosition() + 2;
		} else {
			SnmpASN1.buildHeader(buf, VarType.VAR_STRING, 0);
		}
		if ((privacyProtocol == V3PrivacyProtocol.PRIVACY_DES)
				|| (privacyProtocol == V3PrivacyProtocol.PRIVACY_3DES)
				|| (privacyProtocol == V3PrivacyProtocol.PRIVACY_AES128)) {
			// A fresh salt is generated on each call, so every encode of the same PDU uses a new
			// salt, which encodeV3 then passes to the cipher.
			privacySalt = new byte[8];
			SALT_RANDOM.nextBytes(privacySalt);
			SnmpASN1.buildOctet(buf, VarType.VAR_STRING, privacySalt);
		} else {
			SnmpASN1.buildHeader(buf, VarType.VAR_STRING, 0);
		}
		// The fields' end is kept so the header can be rewritten at pos with the length from mark
		// to the end, and the buffer position restored afterwards.
		int size = buf.getPosition();
		buf.setPosition(pos);
		SnmpASN1.buildSequence(buf, (size - mark));
		buf.setPosition(size);
		byte b[] = new byte[size];
		System.arraycopy(buf.getBuffer(), 0, b, 0, size);
		return b;
	}

	/**
	 * The receive time is stamped before parsing, so it is set even when decoding later throws.
	 */
	protected void decode(SnmpInputStream is) throws SnmpException {
		this.timeReceived = System.currentTimeMillis();

		SnmpASN1.parseHeader(is);
		AbstractSnmpVariable decoded = SnmpASN1.decodeType(is,
				VarType.VAR_INTEGER, "version");
		int ver = ((SnmpInt) decoded).getValue();
		this.snmpVersion = SnmpVersion.fromInt(ver);
		switch (snmpVersion) {
		case VERSION_1:
		case VERSION_2C:
			decodeV1V2c(is);
			break;
		case VERSION_3:
			decodeV3(is);
			break;
		default:
			throw new SnmpException(
					"Unknown/unsupported version only v1, v2c and v3 are supported got "
							+ ver);
		}
	}

	/**
	 * Completes a received encrypted v3 message using the session privacy key. If the salt is not
	 * exactly 8 bytes or there is no ciphertext, it clears the ciphertext and returns without
	 * decoding. privacySalt must already be set by decodeV3.
	 */
	protected void decodeEncryptPDU() throws Exception {
		if ((privacySalt.length != 8) || encryptPDU == null) {
			encryptPDU = null;
			return;
		}
		if (privacyProtocol == V3PrivacyProtocol.PRIVACY_DES) {
			encryptPDU = DES.decrypt(session.getPrivacyKey(), privacySalt,
					encryptPDU);
		} else if (privacyProtocol == V3PrivacyProtocol.PRIVACY_3DES) {
			encryptPDU = TrippleDES.decrypt(session.getPrivacyKey(),
					privacySalt, encryptPDU);
		} else if (privacyProtocol == V3PrivacyProtocol.PRIVACY_AES128) {
			encryptPDU = AES.decrypt(session.getPrivacyKey(), privacySalt, this.engineBoots, this.engineTime,
					encryptPDU);
		}
		// The tag and length of the decrypted sequence are read first so the real stream can be
		// bounded. decodeVariables reads until nothing is available, so any trailing bytes in the
		// decrypted buffer would otherwise be parsed as bindings.
		SnmpInputStream isTmp = new SnmpInputStream(encryptPDU, encryptPDU.length);
		final int tag = isTmp.read() & 0xff;
		// Low five tag bits all set would mean a multi-byte tag number, which this parser does not
		// handle.
		if ((tag & 0x1f) == 0x1f) {
			throw new SnmpException("decode: can't process ID >= 30");
		}
		final int len = SnmpASN1.parseLength(isTmp);

		SnmpInputStream is = new SnmpInputStream(encryptPDU, len + 1);
		SnmpASN1.parseHeader(is);
		AbstractSnmpVariable decoded = SnmpASN1.decodeType(is,
				VarType.VAR_STRING, "contextEngineID");
		byte b[] = ((SnmpString) decoded).getValue();
		// Unlike the plaintext path in decodeV3, the context engine ID always replaces the
		// engineID taken from the security parameters.
		engineID = b;
		decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING, "contextName");
		this.contextName = ((SnmpString) decoded).toString();
		this.command = SnmpMessageType.fromByte((byte) SnmpASN1
				.parseHeader(is));

		if (this.command == SnmpMessageType.TRP_REQ_MSG) {
			decodeV1ToV2Trap(is);
		} else {
			decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER, "reqid");
			// A REPORT keeps the msgId stored by decodeV3 as requestId; its own request ID is read
			// and dropped.
			if (this.command != SnmpMessageType.REPORT_MSG) {
				this.requestId = ((SnmpInt) decoded).getValue();
			}
			decodeErrorCodeAndIndex(is);
		}
		SnmpASN1.parseHeader(is);
		decodeVariables(is);
		// A REPORT's error code comes from its first binding's OID, and is only set when at least
		// one binding exists.
		if ((this.command == SnmpMessageType.REPORT_MSG)
				&& !(this.variables == null || variables.isEmpty())) {
			this.decodeV3ErrorCodeAndIndex(getVarBind(0));
		}
		encryptPDU = null;
	}

	/**
	 * Writes three nested containers: the message sequence, the PDU tagged with the command byte,
	 * and the binding list. All three end at the same final position, so each length is that end
	 * minus where its content began. For example, if the bindings end at 120 and the PDU content
	 * began at 20, the PDU length is 100.
	 */
	protected void encodeV1V2c(final SnmpOutputStream os) throws SnmpException {

		int pos1 = os.getPosition();
		SnmpASN1.buildSequence(os, 0);
		int mark1 = os.getPosition();
		SnmpASN1.buildInteger(os, snmpVersion.asInt());
		if (this.community == null) {
			SnmpASN1.buildHeader(os, VarType.VAR_STRING, 0);
		} else {
			SnmpASN1.buildOctet(os, VarType.VAR_STRING, community);
		}
		int pos2 = os.getPosition();
		SnmpASN1.encodeSequence(os, command.asByte(), 0);
		int mark2 = os.getPosition();
		SnmpASN1.buildInteger(os, requestId);

		SnmpASN1.buildInteger(os, error.getIntValue());
		SnmpASN1.buildInteger(os, errorIndex);
		int pos3 = os.getPosition();
		SnmpASN1.buildSequence(os, 0);
		int mark3 = os.getPosition();
		encodeVariables(os);
		int totalPktSize = os.getPosition();
		os.setPosition(pos1);
		SnmpASN1.buildSequence(os, (totalPktSize - mark1));
		os.setPosition(pos2);
		SnmpASN1.encodeSequence(os, command.asByte(), (totalPktSize - mark2));
		os.setPosition(pos3);
		SnmpASN1.buildSequence(os, (totalPktSize - mark3));
		os.setPosition(totalPktSize);
	}

	/**
	 * Encodes a v3 message in this order: outer sequence and version, header data, security
	 * parameters, then the scoped PDU, either plain or encrypted. The outer length is patched
	 * next, and the authentication digest is patched last. The digest covers the finished message
	 * bytes with zeros in its slot, so no byte may change after it is written.
	 */
	protected void encodeV3(final SnmpOutputStream os) throws Exception {

		int posPkt = os.getPosition();
		SnmpASN1.buildSequence(os, 0);
		int markPkt = os.getPosition();
		SnmpASN1.buildInteger(os, snmpVersion.asInt());
		// Start header
		int posHeader = os.getPosition();
		SnmpASN1.buildSequence(os, 0);
		int markHeader = os.getPosition();
		SnmpASN1.buildInteger(os, this.requestId);
		// Written in the header slot that decodeV3 reads as msgMaxSize.
		SnmpASN1.buildInteger(os, 8192);
		// Starts from 0x04. Authentication adds 0x01 and privacy adds 0x02, so an auth plus
		// privacy message carries 0x07. Privacy is only flagged together with authentication, and
		// discovery messages carry neither.
		msgFlag = (byte) 0x04;
		if (((authProtocol == V3AuthProtocol.AUTH_MD5) || (authProtocol == V3AuthProtocol.AUTH_SHA))
				&& !this.discoveryFlag) {
			msgFlag++;
			if ((privacyProtocol == V3PrivacyProtocol.PRIVACY_DES)
					|| (privacyProtocol == V3PrivacyProtocol.PRIVACY_3DES)
					|| (privacyProtocol == V3PrivacyProtocol.PRIVACY_AES128)) {
				msgFlag = (byte) (msgFlag + 2);
			}
		}
		byte[] flag = new byte[1];
		flag[0] = msgFlag;
		SnmpASN1.buildOctet(os, VarType.VAR_STRING, flag);
		SnmpASN1.buildInteger(os, securityModel.asInt());
		int headerSize = os.getPosition();
		os.setPosition(posHeader);
		SnmpASN1.buildSequence(os, headerSize - markHeader);
		os.setPosition(headerSize);
		// Built only after the header is written, because the digest offset depends on os's
		// current position.
		SnmpASN1.buildOctet(os, VarType.VAR_STRING, this
				.buildSecurityParameters(os));

		// The scoped PDU is built in its own buffer so it can be encrypted as a whole before being
		// placed in the message.
		SnmpOutputStream pduBuf = new SnmpOutputStream(10000);
		int posPduSeq = pduBuf.getPosition();
		SnmpASN1.buildSequence(pduBuf, 0);
		int markPduSeq = pduBuf.getPosition();
		if (getEngineID() == null) {
			SnmpASN1.buildHeader(pduBuf, VarType.VAR_STRING, 0);
		} else {
			SnmpASN1.buildOctet(pduBuf, VarType.VAR_STRING, getEngineID());
		}
		if (this.contextName == null) {
			SnmpASN1.buildHeader(pduBuf, VarType.VAR_STRING, 0);
		} else {
			SnmpASN1
					.buildOctet(pduBuf, VarType.VAR_STRING, contextName
							.getBytes());
		}
		int posCommand = pduBuf.getPosition();
		SnmpASN1.encodeSequence(pduBuf, this.command.asByte(), 0);
		int markCommand = pduBuf.getPosition();
		SnmpASN1.buildInteger(pduBuf, requestId);
		SnmpASN1.buildInteger(pduBuf, this.error.getIntValue());
		SnmpASN1.buildInteger(pduBuf, this.errorIndex);
		int posVarbind = pduBuf.getPosition();
		SnmpASN1.buildSequence(pduBuf, 0);
		int markVarbind = pduBuf.getPosition();
		if (this.variables != null) {
			encodeVariables(pduBuf);
		}
		int pduSize = pduBuf.getPosition();
		pduBuf.setPosition(posPduSeq);
		SnmpASN1.buildSequence(pduBuf, (pduSize - markPduSeq));
		pduBuf.setPosition(posCommand);
		SnmpASN1.encodeSequence(pduBuf, this.command.asByte(), (pduSize - markCommand));
		pduBuf.setPosition(posVarbind);
		SnmpASN1.buildSequence(pduBuf, (pduSize - markVarbind));
		pduBuf.setPosition(pduSize);
		// Encryption only happens when the session has a privacy key; the salt used is the one
		// buildSecurityParameters just generated.
		if ((session.getPrivacyKey() != null)
				&& (privacyProtocol != V3PrivacyProtocol.PRIVACY_NONE)) {

			if (privacyProtocol == V3PrivacyProtocol.PRIVACY_DES) {
				byte bScopePdu[] = DES.encrypt(session.getPrivacyKey(),
						privacySalt, pduBuf);
				SnmpASN1.buildOctet(os, VarType.VAR_STRING, bScopePdu);
			} else if (privacyProtocol == V3PrivacyProtocol.PRIVACY_3DES) {
				byte bScopePdu[] = TrippleDES.encrypt(session.getPrivacyKey(),
						privacySalt, pduBuf);
				SnmpASN1.buildOctet(os, VarType.VAR_STRING, bScopePdu);
			} else if (privacyProtocol == V3PrivacyProtocol.PRIVACY_AES128) {
				byte bScopePdu[] = AES.encrypt(session.getPrivacyKey(),
						privacySalt, this.engineBoots, this.engineTime, pduBuf);
				SnmpASN1.buildOctet(os, VarType.VAR_STRING, bScopePdu);
			}

		} else {
			// Without encryption the scoped PDU bytes are copied straight into os, which must have
			// room for pduSize more bytes.
			System.arraycopy(pduBuf.getBuffer(), 0, os.getBuffer(), os
					.getPosition(), pduSize);
			os.setPosition(os.getPosition() + pduSize);
		}
		int totalPktSize = os.getPosition();
		os.setPosition(posPkt);
		SnmpASN1.buildSequence(os, (totalPktSize - markPkt));
		os.setPosition(totalPktSize);
		if ((session.getAuthenticationKey() != null)
				&& (authProtocol != V3AuthProtocol.AUTH_NONE)) {
			// The digest is computed over a copy of the whole finished packet and then written at
			// locAuthParam, replacing the zero placeholder.
			byte[] b = new byte[totalPktSize];
			if (authProtocol == V3AuthProtocol.AUTH_MD5) {
				System.arraycopy(os.getBuffer(), 0, b, 0, totalPktSize);
				byte[] authParam = SnmpV3.getAuthenticationParametersMd5(b,
						session.getAuthenticationKey());
				System.arraycopy(authParam, 0, os.getBuffer(), locAuthParam,
						authParam.length);
			} else if (authProtocol == V3AuthProtocol.AUTH_SHA) {
				System.arraycopy(os.getBuffer(), 0, b, 0, totalPktSize);
				byte[] authParam = SnmpV3.getAuthenticationParametersSha(b,
						session.getAuthenticationKey());
				System.arraycopy(authParam, 0, os.getBuffer(), locAuthParam,
						authParam.length);
			}
		} 
	}

	protected int getEngineBoots() {
		return engineBoots;
	}

	protected byte[] getEngineID() {
		return engineID;
	}

	protected int getEngineTime() {
		return engineTime;
	}

	protected int getRemainingRetries() {
		return remainingRetries;
	}

	/**
	 * Clears the bindings, request ID, timeout and retry count so setDefaults fills them again.
	 * Address, version, community and v3 credentials are kept.
	 */
	protected void reset() {
		this.variables.clear();
		this.requestId = 0;
		this.timeout = NONE;
		this.retries = NONE;
	}

	protected void setAddress(InetSocketAddress newAddress) {

		this.address = newAddress;

	}

	protected void setCommand(SnmpMessageType messageType) {

		this.command = messageType;

	}

	/**
	 * Merges session v3 settings into the PDU. Engine boots and time only move upward; for
	 * example, a stored 5 stays when 3 is offered. Auth and privacy protocols are always taken
	 * from creds. User name, context name and engine ID are only filled when still null.
	 */
	protected void setCredentials(int theEngineBoots, int theEngineTime,
			SnmpSessionCredentials creds, String theContextName,
			byte[] theEngineID) {

		if ((engineBoots == NONE) || (engineBoots < theEngineBoots)) {
			engineBoots = theEngineBoots;
		}
		if ((engineTime == NONE) || (engineTime < theEngineTime)) {
			engineTime = theEngineTime;
		}
		if (securityModel == SnmpV3.SecurityMode.NONE) {
			securityModel = SnmpV3.SecurityMode.SEC_USM;
		}
		authProtocol = creds.getAuthProtocol();
		privacyProtocol = creds.getPrivacyProtocol();
		if (userName == null) {
			userName = creds.getUserName();
		}
		if (contextName == null) {
			contextName = theContextName;
		}
		if (this.getEngineID() == null) {
			engineID = theEngineID;
		}

	}

	/**
	 * Fills only fields still unset, so values chosen on the PDU itself win over session defaults.
	 * A SET gets the write community, and any other command gets the read one.
	 */
	protected void setDefaults(SnmpVersion version, long timeOut,
			InetSocketAddress theAddress, int numRetries,
			byte[] readCommunityString, byte[] writeCommunityString,
			int[] snmpResponseString) {

		if (this.getVersion() == SnmpVersion.VERSION_NONE) {
			this.setVersion(version);
		}
		if (this.getTimeout() == NONE) {
			this.setTimeout(timeOut);
		}
		if (this.getAddress() == null) {
			this.setAddress(theAddress);
		}
		if (this.community == null) {
			this.community = ((this.getCommand() == SnmpMessageType.SET_REQ_MSG) ? writeCommunityString
					: readCommunityString);
		}
		// A SET gets no retries. When snmpResponseString is given, each call on a SET appends one
		// more binding with that OID and an empty string value.
		if (this.getCommand() == SnmpMessageType.SET_REQ_MSG) {
			if (snmpResponseString != null) {
				this.addVar(new SnmpOID(snmpResponseString),
						new SnmpString(""));
			}
			this.setRemainingRetries(0);
		} else if (retries == NONE) {
			this.setRemainingRetries(numRetries);
		} else {
			this.setRemainingRetries(retries);
		}

	}

	protected void setDiscoveryFlag(boolean newVal) {
		this.discoveryFlag = newVal;
	}

	public void setAuthProtocol(V3AuthProtocol newAuthProtocol) {
		authProtocol = newAuthProtocol;
	}

	protected void setPrivacyProtocol(V3PrivacyProtocol newPrivacyProtocol) {
		privacyProtocol = newPrivacyProtocol;
	}

	protected void setReqid(int reqid) {
		this.requestId = reqid;
	}

	protected void setTimeExpires(long theTimeExpires) {
		this.timeExpires = theTimeExpires;
	}

	protected void setTimeSent(long theTimeSent) {
		this.timeSent = theTimeSent;
	}

	protected void setVersion(SnmpVersion version) {

		this.snmpVersion = version;

	}

	long getTimeExpires() {
		return timeExpires;
	}

	long getTimeSent() {
		return timeSent;
	}

	void setRemainingRetries(int theRemainingRetries) {
		remainingRetries = theRemainingRetries;
	}

	/**
	 * Reads the error status and index in the order the PDU carries them. The status is mapped
	 * through ErrorCode.fromInt with the session's prm.
	 */
	private void decodeErrorCodeAndIndex(SnmpInputStream is)
			throws SnmpException {

		AbstractSnmpVariable decoded = SnmpASN1.decodeType(is,
				VarType.VAR_INTEGER, "error");
		error = ErrorCode.fromInt(((SnmpInt) decoded).getValue(), session
				.getPrm());
		decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER, "errorIndex");
		errorIndex = ((SnmpInt) decoded).getValue();

	}

	/**
	 * Rewrites a received v1 trap as a v2 trap. It reads enterprise, agent address (which is
	 * dropped), generic type, specific type and timestamp. It then adds a binding for the uptime
	 * with the timestamp, followed by one holding the trap OID.
	 */
	private void decodeV1ToV2Trap(SnmpInputStream is) throws SnmpException {

		command = SnmpMessageType.TRP2_REQ_MSG;
		AbstractSnmpVariable decoded = SnmpASN1.decodeType(is,
				VarType.VAR_OBJID, "enterprise");
		SnmpOID enterprise = (SnmpOID) decoded;
		decoded = SnmpASN1.decodeType(is, VarType.VAR_IPADDRESS, "agentAddress");
		decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER, "trapType");
		int trapType = ((SnmpInt) decoded).getValue();
		decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER, "specificType");
		int specificType = ((SnmpInt) decoded).getValue();
		decoded = SnmpASN1.decodeType(is, VarType.VAR_TIMETICKS, "time");
		long time = ((SnmpTimeticks) decoded).getValue();

		variables.add(new SnmpVarBind(new SnmpOID(SYS_UP_TIME),
				new SnmpTimeticks(time), session.getPrm()));

		int[] id;
		// Enterprise-specific traps extend the enterprise OID by two slots; the unset slot stays 0
		// and the last holds the specific type. For example, enterprise 1.3.6.1.4.1.99 with
		// specific type 7 gives 1.3.6.1.4.1.99.0.7.
		if (trapType == SnmpPDU.TRAP_ENTERPRISESPECIFIC) {
			id = new int[enterprise.getValue().length + 2];
			System.arraycopy(enterprise.getValue(), 0, id, 0, id.length - 2);
		} else {
			// Generic traps append the trap type plus one to TRAP_PREFIX; for example, type 2
			// becomes the prefix followed by 3.
			id = new int[SnmpPDU.TRAP_PREFIX.length + 1];
			System.arraycopy(SnmpPDU.TRAP_PREFIX, 0, id, 0, id.length - 1);
			specificType = trapType + 1;
		}
		id[id.length - 1] = specificType;
		variables.add(new SnmpVarBind(new SnmpOID(V1_SNMP_TRAP_OID),
				new SnmpOID(id), session.getPrm()));

	}

	private void decodeV1V2c(SnmpInputStream is) throws SnmpException {

		AbstractSnmpVariable decoded = SnmpASN1.decodeType(is,
				VarType.VAR_STRING, "community");
		community = ((SnmpString) decoded).getValue();

		// The PDU header's tag byte is the message type; its length is not used.
		command = SnmpMessageType.fromByte((byte) SnmpASN1.parseHeader(is));

		if (command == SnmpMessageType.TRP_REQ_MSG) {
			decodeV1ToV2Trap(is);
		} else {
			decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER, "reqid");
			requestId = ((SnmpInt) decoded).getValue();
			decodeErrorCodeAndIndex(is);
		}
		// Skips the binding list header so decodeVariables starts at the first binding.
		SnmpASN1.parseHeader(is);

		decodeVariables(is);

	}

	/**
	 * Reads the v3 header and the security parameters. It then either keeps the scoped PDU as
	 * ciphertext, when the salt is 8 bytes and the privacy bit is set, or decodes it in place. The
	 * msgId is stored as requestId.
	 */
	private void decodeV3(SnmpInputStream is) throws SnmpException {
		SnmpASN1.parseHeader(is);
		AbstractSnmpVariable decoded = SnmpASN1.decodeType(is,
				VarType.VAR_INTEGER, "msgId");
		this.requestId = ((SnmpInt) decoded).getValue();

		decoded = SnmpASN1
				.decodeType(is, VarType.VAR_INTEGER, "msgMaxSize");
		decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING, "msgFlag");
		byte[] b = ((SnmpString) decoded).getValue();
		this.msgFlag = b[0];
		decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER,
				"msgSecurityModel");
		securityModel = SnmpV3.SecurityMode.fromInt(((SnmpInt) decoded)
				.getValue());
		decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING,
				"msgSecurityParameter");
		this.parseSecurityParameters(decoded);
		// Stored undecoded; decodeEncryptPDU must be called later with the session privacy key to
		// get the bindings.
		if ((this.privacySalt.length == 8) && ((msgFlag & 0x02) == 0x02)) {
			decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING,
					"decrypt scope pdu");
			encryptPDU = ((SnmpString) decoded).getValue();
		} else {
			SnmpASN1.parseHeader(is);
			decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING,
					"contextEngineID");
			// An engine ID from the security parameters is kept. The context engine ID is only
			// used when that one is missing or empty.
			if ((this.getEngineID() == null)
					|| this.getEngineID().length == 0) {
				engineID = ((SnmpString) decoded).getValue();
			}
			decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING, "contextName");
			contextName = ((SnmpString) decoded).toString();
			this.command = SnmpMessageType.fromByte((byte) SnmpASN1
					.parseHeader(is));
			if (this.command == SnmpMessageType.TRP_REQ_MSG) {
				decodeV1ToV2Trap(is);
			} else {
				// REPORT takes its own path: the request ID is read but not stored, and the error
				// is set from the first binding. That call throws if the report has no bindings.
				if (this.command == SnmpMessageType.REPORT_MSG) {
					decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER,
							"reqid");
					decodeErrorCodeAndIndex(is);
					SnmpASN1.parseHeader(is);
					decodeVariables(is);
					this.decodeV3ErrorCodeAndIndex(getVarBind(0));
					return;
				}
				decoded = SnmpASN1
						.decodeType(is, VarType.VAR_INTEGER, "reqid");
				requestId = ((SnmpInt) decoded).getValue();
				decodeErrorCodeAndIndex(is);
			}
			SnmpASN1.parseHeader(is);
			decodeVariables(is);
		}

	}

	/**
	 * Checks the binding's OID against each USM counter prefix in turn. Any other OID yields
	 * UNKNOWERROR. The index is always 1, pointing at that first binding.
	 */
	private void decodeV3ErrorCodeAndIndex(SnmpVarBind vb) {
		String reportOid = vb.getOid().toString();
		if (reportOid.startsWith(USM_STATS_UNSUPPORTED_SEC_LEVELS)) {
			error = ErrorCode.UNSUPPORTED_SEC_LEVELS;
		} else if (reportOid.startsWith(USM_STATS_NOT_IN_TIME_WINDOWS)) {
			error = ErrorCode.NOT_IN_TIMEWINDOWS;
		} else if (reportOid.startsWith(USM_STATS_UNKNOWN_USER_NAMES)) {
			error = ErrorCode.UNKNOWN_USERNAMES;
		} else if (reportOid.startsWith(USM_STATS_UNKNOWN_ENGINE_IDS)) {
			error = ErrorCode.UNKNOWN_ENGINEIDS;
		} else if (reportOid.startsWith(USM_STATS_WRONG_DIGESTS)) {
			error = ErrorCode.WRONG_DIGESTS;
		} else if (reportOid.startsWith(USM_STATS_DECRYPTION_ERRORS)) {
			error = ErrorCode.DECRYPTION_ERRORS;
		} else {
			error = ErrorCode.UNKNOWERROR;
		}
		errorIndex = 1;
	}

	/**
	 * Reads bindings until the stream is exhausted, so the stream must end exactly where the
	 * binding list ends. A read past the buffer surfaces as an SnmpException.
	 */
	private void decodeVariables(SnmpInputStream is) throws SnmpException {
		try {
			while (is.available() > 0) {
				variables.add(SnmpVarBind.decode(is, session.getPrm()));
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			throw new SnmpException(null, "decode buffer overflow", ex);
		}

	}

	/**
	 * Encodes bindings in list order. Writing past the end of the output buffer is reported as an
	 * SnmpException.
	 */
	private void encodeVariables(SnmpOutputStream os) throws SnmpException {

		try {
			for (SnmpVarBind varBind : variables) {
				varBind.encode(os);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			throw new SnmpException(null, "encode buffer overflow: ", ex);
		}

	}

	/**
	 * Unpacks the USM block in its fixed field order. Engine ID, boots, time and user name replace
	 * whatever the PDU held. The authentication parameter is read and dropped. The privacy
	 * parameter becomes privacySalt, which decodeV3 and decodeEncryptPDU then test for length 8.
	 */
	private void parseSecurityParameters(AbstractSnmpVariable varSecurityParam)
			throws SnmpException {

		byte[] b = ((SnmpString) varSecurityParam).getValue();
		SnmpInputStream is = new SnmpInputStream(b, b.length);
		SnmpASN1.parseHeader(is);
		AbstractSnmpVariable decoded = SnmpASN1.decodeType(is,
				VarType.VAR_STRING, "engineId");
		engineID = ((SnmpString) decoded).getValue();

		decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER, "engineBoots");
		engineBoots = ((SnmpInt) decoded).getValue();

		decoded = SnmpASN1.decodeType(is, VarType.VAR_INTEGER, "engineTime");
		engineTime = ((SnmpInt) decoded).getValue();

		decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING, "msgUserName");
		userName = ((SnmpString) decoded).toString();

		decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING,
				"msgAuthParameter");
		decoded = SnmpASN1.decodeType(is, VarType.VAR_STRING, "msgPriParameter");
		privacySalt = ((SnmpString) decoded).getValue();

	}

}
