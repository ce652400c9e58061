package com.sellara.optical.viking.client.proxy.common;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.jalnovel.common.model.ModelListenerI;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the client model of an NE in step with the models of the network element it stands for;
 * one listener is registered per NE.
 */
public abstract class CAOListener implements ModelListenerI<Object, Object> {

    /**
     * There is one listener per NE: all access is synchronized on the class, and addListener
     * replaces any earlier listener of the NE.
     */
    private static final Map<CNE, CAOListener> listeners = new HashMap<CNE, CAOListener>();

    protected CNE ne;

    public CAOListener(CNE ne) {
        this.ne = ne;
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
        if (CUtil.isSuperUser()) {
            System.err.println("CAOListener:modelDisposed: " + ne.getFullName());
        }
    }

    public static synchronized CAOListener getListener(CNE ne) {
        return listeners.get(ne);
    }

    public static synchronized void addListener(CNE ne, CAOListener listener) {
        listeners.put(ne, listener);
    }

    /**
     * Removes the registration only while it is still the given listener's.
     */
    public static synchronized void removeListener(CNE ne, CAOListener listener) {
        // The two-argument remove leaves a newer registration of the same NE in place when an
        // older listener removes itself.
        listeners.remove(ne, listener);
    }
}
