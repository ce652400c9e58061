/*
 * Base for SNMP variable values: each instance carries a fixed VarType set at construction, and
 * subclasses supply the wire encoding, equality and hashing.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpOutputStream;

public abstract class AbstractSnmpVariable {
    private final VarType  type;

    public AbstractSnmpVariable(VarType t) {
        this.type = t;
    }

    public abstract void encode(SnmpOutputStream os) throws SnmpException;

    @Override
    public abstract boolean equals(Object o);

    public VarType getType() {
        return type;
    }

    @Override
    public abstract int hashCode();

    /**
     * With fullOids true the type's text is put in parentheses before the plain value, e.g.
     * "(type) 42"; otherwise the subclass's toString is returned unchanged.
     */
    public String toString(boolean fullOids) {
        if (fullOids) {
            return "(" + getType().toString() + ") " + this.toString(); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return this.toString();
    }
}
