/*
 * Gauge variable holding its value as a long, built directly or parsed from an input stream of
 * given length; equality holds only between gauges with the same value.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;

public class SnmpGauge extends SnmpUnsignedInt {

    private static final long serialVersionUID = -1939323493905179276L;

    public SnmpGauge(long value) {
        super(value, VarType.VAR_GAUGE);
    }

    public SnmpGauge(SnmpInputStream is, int len) throws SnmpException {
        this(SnmpASN1.parseLong(is, len));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpGauge) {
            return this.getValue() == ((SnmpGauge) o).getValue();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash comes from the inherited string form, so gauges equal by value hash alike.
        return this.toString().hashCode();
    }

}
