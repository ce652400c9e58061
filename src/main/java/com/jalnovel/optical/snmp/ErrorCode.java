package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.vars.SnmpInt;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.utilities.logs.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Types of error codes that are returned from modeling stuff. The well known SNMP error conditions
 * are defined as constants <br>
 * and any other code sent by a device is mapped on the fly to a new error code.
 */
public final class ErrorCode
{
    /** unknown error. */
    public static final ErrorCode UNKNOWERROR = new ErrorCode("unknownError", -1);

    /** no error. code 0. */
    public static final ErrorCode NOERROR = new ErrorCode("noError", 0);

    /** too big. code 1. */
    public static final ErrorCode TOOBIG = new ErrorCode("tooBig", 1);

    /** no such name. code 2. */
    public static final ErrorCode NOSUCHNAME = new ErrorCode("noSuchName", 2);

    /** bad value. code 3. */
    public static final ErrorCode BADVALUE = new ErrorCode("badValue", 3);

    /** read only. code 4. */
    public static final ErrorCode READONLY = new ErrorCode("readOnly", 4);

    /** gen err. code 5. */
    public static final ErrorCode GENERR = new ErrorCode("genErr", 5);

    /** no access. code 6. */
    public static final ErrorCode NOACCESS = new ErrorCode("noAccess", 6);

    /** wrong type. code 7. */
    public static final ErrorCode WRONGTYPE = new ErrorCode("wrongType", 7);

    /** wrong length. code 8. */
    public static final ErrorCode WRONGLENGTH = new ErrorCode("wrongLength", 8);

    /** wrong encoding. code 9. */
    public static final ErrorCode WRONGENCODING = new ErrorCode("wrongEncoding", 9);

    /** wrong value. code 10. */
    public static final ErrorCode WRONGVALUE = new ErrorCode("wrongValue", 10);

    /** no creation. code 11. */
    public static final ErrorCode NOCREATION = new ErrorCode("noCreation", 11);

    /** inconsistent value. code 12. */
    public static final ErrorCode INCONSISTENTVALUE = new ErrorCode("inconsistentValue", 12);

    /** resource unaval. code 13. */
    public static final ErrorCode RESOURCEUNAVAILABLE = new ErrorCode("resourceUnavailable", 13);

    /** commit failed. code 14. */
    public static final ErrorCode COMMITFAILED = new ErrorCode("commitFailed", 14);

    /** undo failed. code 15. */
    public static final ErrorCode UNDOFAILED = new ErrorCode("undoFailed", 15);

    /** authorization error. code 16. */
    public static final ErrorCode AUTHORIZATIONERROR = new ErrorCode("authorizationError", 16);

    /** not writable. code 17. */
    public static final ErrorCode NOTWRITABLE = new ErrorCode("notWritable", 17);

    /** inconstant name. code 18. */
    public static final ErrorCode INCONSISTENTNAME = new ErrorCode("inconsistantName", 18);

    /** no such object. code 19. */
    public static final ErrorCode NOSUCHOBJECT = new ErrorCode("noSuchObject", 19);

    /** no such instance. code 20. */
    public static final ErrorCode NOSUCHINSTANCE = new ErrorCode("noSuchInstance", 20);

    /** end of mib view. code 21. */
    public static final ErrorCode ENDOFMIBVIEW = new ErrorCode("endOfMibView", 21);

    /**
     * Error related to SNMPv3 secuirty.
     */
    public static final ErrorCode UNSUPPORTED_SEC_LEVELS = new ErrorCode("UnsupportedSecLevels", 22);

    /**
     * Snmpv3 ERR Code.
     */
    public static final ErrorCode NOT_IN_TIMEWINDOWS = new ErrorCode("NotInTimeWindows", 23);

    /**
     * Snmpv3 ERR Code.
     */
    public static final ErrorCode UNKNOWN_ENGINEIDS = new ErrorCode("UnknownEngineIDs", 24);

    /**
     * Snmpv3 ERR Code.
     */
    public static final ErrorCode UNKNOWN_USERNAMES = new ErrorCode("UnknownUserNames", 25);

    /**
     * Snmpv3 ERR Code.
     */
    public static final ErrorCode WRONG_DIGESTS = new ErrorCode("WrongDigests", 26);

    /**
     * Snmpv3 ERR Code.
     */
    public static final ErrorCode DECRYPTION_ERRORS = new ErrorCode("DecryptionErrors", 27);

    /**
     * Deliberately has no initializer. The constants above run their constructors first and fill
     * this map through addEntry; an initializer here would run after them and replace the filled
     * map.
     */
    private static Map<Integer, ErrorCode> lookup;

    private final int intValue;

    private final String reason;

    /** Create an ErrorCode whose reason is mapped from the value through the mib. */
    private ErrorCode(final int errorCode, final SnmpProductReleaseMarker prm)
    {
        // Registers itself under its value, so later fromInt calls for the same value return this
        // instance.
        this.intValue = errorCode;
        // The reason is resolved once, with the prm of the first caller.
        this.reason = intToReason(errorCode, prm);
        addEntry(errorCode, this);
    }

    /**
     * Create an ErrorCode with a user specified reason and value.
     *
     * @param errorReason
     *            the reason getErrorReason will return
     * @param errorCode
     *            the snmp v1 code of the error
     */
    private ErrorCode(final String errorReason, final int errorCode)
    {
        this.intValue = errorCode;
        this.reason = errorReason;
        addEntry(errorCode, this);
    }

    /*
     * Given a integer return the respective error type. If we haven't seen this type before, build
     * one so we can handle it.
     */
    public static synchronized ErrorCode fromInt(final int e, final SnmpProductReleaseMarker prm)
    {
        // Known values return the registered instance. An unseen value creates and registers a new
        // one, so each int maps to one ErrorCode from then on, whatever prm later callers pass.
        Integer i = e;
        ErrorCode r = lookup.get(i);
        if (null != r)
        {
            return r;
        } 
        return new ErrorCode(e, prm);
        
    }

    /**
     * Equality and hashCode use only intValue; the reason text never takes part.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (o instanceof ErrorCode)
        {
            return ((ErrorCode) o).intValue == this.intValue;
        } 
        return false;
        
    }

    /**
     * Get the human readable description of the error.
     * 
     * @return The reason.
     */
    public String getErrorReason()
    {
        return this.reason;
    }

    /**
     * Get the SNMP error value the error represents.
     * 
     * @return The integer value of the error
     */
    public int getIntValue()
    {
        return this.intValue;
    }

    @Override
    public int hashCode()
    {
        return this.intValue;
    }

    @Override
    public String toString()
    {
        // For example "ErrorCode tooBig <1>".
        return "ErrorCode " + this.reason + " <" + this.intValue + '>';
    }

    /**
     * Add a new error type to the list of lookups for ints.
     */
    private synchronized void addEntry(final Integer i, final ErrorCode e)
    {
        // Created here, not at declaration, because the static constants call this before any
        // field initializer of the class would have run.
        if (lookup == null)
        {
            lookup = new HashMap<Integer, ErrorCode>();
        } 
        lookup.put(i, e);
    }

    /**
     * On unknown error types we will do an on the fly mapping of the int to the snmp error text in
     * the mib. <br>
     * We may not be able to map it though...
     */
    private String intToReason(final int rc, final SnmpProductReleaseMarker prm)
    {
        try
        {
            // Formats the code as a value of this OID so the mib enum text can be picked out of
            // the result.
            final SnmpVarBind b = new SnmpVarBind(new SnmpOID("1.3.6.1.4.1.2272.1.20.4"), new SnmpInt(rc), prm);
            final String r = SnmpOidHelper.convertToString(b, false);
            // Keeps the text from '=' on, '=' included. Text without '=' makes substring(-1)
            // throw, which falls into the catch below.
            return r.substring(r.indexOf('='));
        } 
        catch (Exception e)
        {
            Log.error("Error mapping return codes to error reason", e); 
            // If mapping fails the reason is the decimal code, for example 42 gives "42".
            return "" + rc;
        }
    }
}
