/*
 * Pairs an OID with an optional value and the session's release marker, and converts it to and
 * from ASN.1 and to display strings. decode reads a sequence header, an OID and a value, while
 * encode writes a placeholder header, the OID and value, then rewinds to rewrite the header. A
 * null value is written as an ASN.1 null and printed as the OID alone.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.vars.AbstractSnmpVariable;
import com.jalnovel.optical.snmp.vars.SnmpNull;
import com.jalnovel.optical.snmp.vars.SnmpOID;
import com.jalnovel.optical.snmp.vars.VarType;
import com.jalnovel.optical.utilities.datastructures.NameAndStringValue;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SnmpVarBind {
    /**
     * Matches a name that starts with a letter and ends in dot-separated digits, capturing the
     * symbolic part; "ifOperStatus.1" gives "ifOperStatus", while a purely numeric OID does not
     * match and is kept.
     */
    private static final Pattern PRETTY_PRINT_OID_PATTERN = Pattern
            .compile("^([a-zA-Z][^.]+)[.0-9]*$");

    private AbstractSnmpVariable variableName;
    private SnmpOID objectId;
    private final SnmpProductReleaseMarker prm;

    public SnmpVarBind(SnmpOID oid, AbstractSnmpVariable variable,
            SnmpProductReleaseMarker productReleaseMarker) {
        this.objectId = oid;
        this.variableName = variable;
        this.prm = productReleaseMarker;
    }

    public SnmpVarBind(SnmpOID oid, SnmpProductReleaseMarker productReleaseMarker) {
        this(oid, null, productReleaseMarker);
    }

    public static SnmpVarBind decode(SnmpInputStream is, SnmpProductReleaseMarker prm)
            throws SnmpException {
        int header = SnmpASN1.parseHeader(is);
        // 48 (0x30) is the ASN.1 sequence tag
        if (header != 48) {
            throw new SnmpException("VarBind Header decode error: " + header);
        }
        SnmpOID oid = (SnmpOID) SnmpASN1.decodeType(is, VarType.VAR_OBJID, "VarBind OID");
        return new SnmpVarBind(oid, SnmpASN1.decodeVar(is), prm);
    }

    /**
     * Convert into name-value objects.
     * 
     * @return NameAndStringValue
     */
    public NameAndStringValue asNameAndStringValue() {
        String result = SnmpOidHelper.convertToString(this, false);
        // The split is at the first '=' only, so a value containing '=' stays whole; with no '='
        // the whole string is the name and the value is empty.
        int idx = result.indexOf('=');
        String n = result, v;
        if (idx > -1) {
            n = result.substring(0, idx);
        }

        // k=v, k= or k
        v = "";
        if (idx > -1) {
            v = result.substring(idx + 1);
        }

        return new NameAndStringValue(n, v);
    }

    /**
     * Make a pretty variant binding, stripping the numeric index from a symbolic name,
     * eg: "ifOperStatus.1 = 2" becomes "ifOperStatus = 2".
     * 
     * @return pretty-print versus output containing numeric oids.
     */
    public NameAndStringValue asPrettyNameAndStringValue() {
        NameAndStringValue n = asNameAndStringValue();
        String name = n.getName();
        Matcher m = PRETTY_PRINT_OID_PATTERN.matcher(name);
        if (m.matches()) {
            name = m.group(1);
        }
        return new NameAndStringValue(name, n.getValue());
    }

    public String directlyToString() {
        if (this.variableName == null) {
            return this.objectId.toString();
        }
        return this.objectId.toString() + "=" + this.variableName.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SnmpVarBind) {
            SnmpVarBind other = (SnmpVarBind) o;
            // OIDs are compared directly and values with Objects.equals, so two unset bindings
            // with the same OID are equal; the release marker is not compared, which agrees with
            // hashCode using the OID alone.
            if (other.objectId.equals(this.objectId) && Objects.equals(other.variableName, this.variableName)) {
                return true;
            }
        }
        return false;
    }

    public ErrorCode getError() {
        // Only a null-typed value carries an error code; any other type reports NOERROR. The value
        // must be set, since its type is read without a null check.
        if (this.variableName.getType() == VarType.VAR_NULL) {
            return ((SnmpNull) this.variableName).getError();
        }
        return ErrorCode.NOERROR;
    }

    public SnmpOID getOid() {
        return this.objectId;
    }

    public SnmpProductReleaseMarker getPrm() {
        return this.prm;
    }

    public AbstractSnmpVariable getVar() {
        return this.variableName;
    }

    /**
     * TODO - should otid also include prm?
     * 
     * Just delegate the hashcode function.
     * 
     * @return hash value
     */
    @Override
    public int hashCode() {
        return this.objectId.hashCode();
    }

    @Override
    public String toString() {
        return this.toString(false);
    }

    public String toString(boolean fullOids) {
        if (this.variableName == null) {
            return SnmpOidHelper.convertToString(this.objectId, this.prm, fullOids);
        }
        return SnmpOidHelper.convertToString(this, fullOids);
    }

    void encode(SnmpOutputStream os) throws SnmpException {
        int start = os.getPosition();
        // The length is written as 0 first and fixed once the body size is known; subtracting 4
        // removes the header's own size, so both buildSequence calls must produce a header of the
        // same four bytes.
        SnmpASN1.buildSequence(os, 0);
        this.objectId.encode(os);
        if (this.variableName == null) {
            SnmpASN1.buildHeader(os, VarType.VAR_NULL, 0);
        } else {
            this.variableName.encode(os);
        }

        int end = os.getPosition();

        os.setPosition(start);
        SnmpASN1.buildSequence(os, end - start - 4);
        os.setPosition(end);
    }
}
