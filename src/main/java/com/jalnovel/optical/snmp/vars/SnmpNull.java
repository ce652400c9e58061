/*
 * Null variable that can also carry an error code; it encodes as a zero-length header, using the
 * error code in place of the null tag when one is set.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.ErrorCode;
import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpOutputStream;

public class SnmpNull extends AbstractSnmpVariable {

    private static final long serialVersionUID = 4726326992068968684L;

    /**
     * Set to NOERROR by the no-argument constructor.
     */
    private final ErrorCode   errorCode;

    public SnmpNull() {
        super(VarType.VAR_NULL);
        this.errorCode = ErrorCode.NOERROR;
    }

    public SnmpNull(ErrorCode error) {
        super(VarType.VAR_NULL);
        this.errorCode = error;
    }

    @Override
    public void encode(SnmpOutputStream os) {
        // With NOERROR the NULL type tag is written; otherwise the error code's integer value,
        // cast to a byte, becomes the tag. The length is always zero.
        SnmpASN1.buildHeader(os, (this.errorCode == ErrorCode.NOERROR) ? VarType.VAR_NULL.getValue()
                : (byte) this.errorCode.getIntValue(), /* len */0);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpNull) {
            return this.errorCode.equals(((SnmpNull) o).errorCode);
        }
        return false;
    }

    /**
     * @return Returns the error.
     */
    public ErrorCode getError() {
        return errorCode;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // Text is the error code's reason string, which also feeds hashCode.
        return errorCode.getErrorReason();
    }

}
