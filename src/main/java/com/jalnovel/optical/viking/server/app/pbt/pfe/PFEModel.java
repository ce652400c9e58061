package com.jalnovel.optical.viking.server.app.pbt.pfe;

import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider forwarding entries retrieved from the network element.
 */
public class PFEModel {

    private List<PFEObject> entries = new ArrayList<PFEObject>();

    public synchronized List<PFEObject> getEntries() {
        return new ArrayList<PFEObject>(entries);
    }

    public synchronized void setEntries(List<PFEObject> entries) {
        this.entries = new ArrayList<PFEObject>(entries);
    }
}
