/*
 * Holds TL1 name=value parameters in a hashtable and renders them as a comma-separated list.
 */
package com.jalnovel.tnui.protocol.tl1;

import java.util.Enumeration;
import java.util.Hashtable;

class NameDefinedBlock {
    private Hashtable parameters = new Hashtable();
    
    public NameDefinedBlock() {
    }

    public boolean isEmpty() {
        return parameters.isEmpty();
    }
    
    /**
     * A null value removes the name, so it drops out of toString.
     */
    public void setParameter(String name, String parameter) {
        if (parameter == null) {
            parameters.remove(name);
        } else {
            parameters.put(name, parameter);
        }
    }
    
    @Override
    public String toString() {
        Object name, value;
        StringBuffer buffer = new StringBuffer();
        // The order follows the hashtable's enumeration, not insertion order; for example, it may
        // give "B=2,A=1".
        for (Enumeration anEnum = parameters.keys(); anEnum.hasMoreElements(); ) {
            name = anEnum.nextElement();
            value = parameters.get(name);
            buffer.append(name + "=" + value);
            if (anEnum.hasMoreElements()) {
                buffer.append(',');
            }
        }
        return buffer.toString();
    }

}
