/*
 * Keeps var bindings sorted by OID in a tree map, one per OID, with a later binding replacing an
 * earlier one that has the same OID. Lookups fall back from an exact match to the first stored OID
 * at or after the key that starts with it.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.snmp.vars.SnmpOID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SnmpVarBindMap {
    private static final long serialVersionUID = 362498820763181265L;
    private final TreeMap<SnmpOID, SnmpVarBind> map = new TreeMap<SnmpOID, SnmpVarBind>();

    public SnmpVarBindMap() {
    }

    public SnmpVarBindMap(List<SnmpVarBind> l) {
        for (SnmpVarBind v : l) {
            this.map.put(v.getOid(), v);
        }
    }

    public SnmpVarBindMap(SnmpVarBindMap m) {
        for (SnmpVarBind v : m.values()) {
            this.map.put(v.getOid(), v);
        }
    }

    public void addAll(List<SnmpVarBind> v) {
        for (SnmpVarBind b : v) {
            this.map.put(b.getOid(), b);
        }
    }

    public List<SnmpVarBind> asList() {
        return new ArrayList<SnmpVarBind>(this.map.values());
    }

    public SnmpVarBind get(SnmpOID oid) {
        // Get exact match if possible. Otherwise get first child oid.
        SnmpVarBind v = this.map.get(oid);

        if (v != null) {
            return v;
        }

        // tailMap's first key is the nearest key at or above oid in the map's order; it is
        // returned only when it starts with oid, otherwise the result is null.
        SortedMap<SnmpOID, SnmpVarBind> m = this.map.tailMap(oid);
        if (!m.isEmpty() && m.firstKey().startsWith(oid)) {
            return this.map.get(m.firstKey());
        }
        return null;
    }

    public void put(SnmpVarBind v) {
        this.map.put(v.getOid(), v);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("{");
        Iterator<SnmpVarBind> i = this.map.values().iterator();

        // hasNext is re-read after each element, so the separator appears only between elements;
        // an empty map gives "{}".
        for (boolean hasNext = i.hasNext(); hasNext;) {
            SnmpVarBind value = i.next();
            buf.append(value);

            // Move along
            if (hasNext = i.hasNext()) {
                buf.append(", ");
            }
        }
        buf.append("}");
        return buf.toString();
    }

    /**
     * This is the map's live view, so later puts show up in it.
     */
    public Collection<SnmpVarBind> values() {
        return this.map.values();
    }
}
