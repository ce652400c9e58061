/*
 * Holds the TACACS+ state of one shelf and starts the commands that read or change it. retrieve
 * empties the server list, then sends one RTRV-ATTR-TACACS and one RTRV-TACACS-SRVR for each name
 * in SERVER_NAMES. Each retrieved server comes back through setTacacsServer, and the list reaching
 * two entries fires retrieval completion. The server list is guarded by its own lock, and readers
 * get a copy, one element or the size, each taken under that lock. Attribute changes are sent with
 * SET-ATTR-TACACS, and updateTacacsAttribute merges the changed fields into the held attributes.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller.TACACSConstant;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.RtrvAttrTacacs;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.RtrvTacacsServer;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.SetAttrTacacs;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSAttribute;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSServer;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.SharedModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The TACACS+ settings of the selected shelf: the client attributes (RTRV-ATTR-TACACS) and the
 * servers (RTRV-TACACS-SRVR, with or without their counters).
 */
public class CSAModel extends SharedModel implements CSAResourceAdapter {

    /** The servers a shelf has, named SERVER1 and SERVER2 (AIDs SERVER-shelf-1 and -2). */
    private static final String[] SERVER_NAMES = { "SERVER1", "SERVER2" };

    /**
     * Used by the commands this model sends to build their AIDs, so it must be set before retrieve
     * or any edit.
     */
    private MemberShelf selectedShelf;

    private TACACSAttribute tacacsAttributes;

    private final List<TACACSServer> tacacsServers = new ArrayList<TACACSServer>();

    /**
     * Extra-info flag that retrieve passes on, N by default; setSelectedProxyExtraInfo only
     * changes it and does not retrieve by itself.
     */
    private String selectedProxyExtraInfo = "N";

    public CSAModel(Viking session) {
        super(session);
    }

    public Viking getSession() {
        return (Viking) super.getSession();
    }

    public MemberShelf getSelectedShelf() {
        return selectedShelf;
    }

    public void setSelectedShelf(MemberShelf shelf) {
        selectedShelf = shelf;
    }

    /** Retrieves the attributes and the servers of the selected shelf. */
    protected void retrieve() {
        // The list is cleared before the retrievals go out, so the count in setTacacsServer starts
        // again from zero and completion fires only after both new servers arrive.
        synchronized (tacacsServers) {
            tacacsServers.clear();
        }
        new RtrvAttrTacacs(this).send();
        retrieveTacacsProxyServerEx(selectedProxyExtraInfo);
    }

    /** Retrieves the servers again, with their counters when the extra information is "Y". */
    public void retrieveTacacsProxyServerEx(String exInfo) {
        for (String name : SERVER_NAMES) {
            new RtrvTacacsServer(this, name, exInfo).send();
        }
    }

    public void setSelectedProxyExtraInfo(String exInfo) {
        selectedProxyExtraInfo = exInfo;
    }

    public TACACSAttribute getTacacsAttributes() {
        return tacacsAttributes;
    }

    public void setTacacsAttributes(TACACSAttribute attributes) {
        tacacsAttributes = attributes;
        // Stamps the modified time whenever the whole attribute set is replaced;
        // updateTacacsAttribute does not stamp it.
        setModifiedTime(new java.util.Date());
    }

    /** Takes the fields that a SET-ATTR-TACACS changed into the held attributes. */
    public void updateTacacsAttribute(TACACSAttribute changed) {
        // With nothing held yet, the changed object itself becomes the attributes, unset fields
        // included.
        if (tacacsAttributes == null) {
            tacacsAttributes = changed;
            return;
        }
        // A null text field or a zero UPC mapping counts as not changed, so this merge never sets
        // a mapping back to 0 or a text field to null.
        if (changed.getState() != null) {
            tacacsAttributes.setState(changed.getState());
        }
        if (changed.getAccounting() != null) {
            tacacsAttributes.setAccounting(changed.getAccounting());
        }
        if (changed.getAuthorization() != null) {
            tacacsAttributes.setAuthorization(changed.getAuthorization());
        }
        if (changed.getUpc1Mapping() != 0) {
            tacacsAttributes.setUpc1Mapping(changed.getUpc1Mapping());
        }
        if (changed.getUpc2Mapping() != 0) {
            tacacsAttributes.setUpc2Mapping(changed.getUpc2Mapping());
        }
        if (changed.getUpc3Mapping() != 0) {
            tacacsAttributes.setUpc3Mapping(changed.getUpc3Mapping());
        }
        if (changed.getUpc4Mapping() != 0) {
            tacacsAttributes.setUpc4Mapping(changed.getUpc4Mapping());
        }
        if (changed.getUpc5Mapping() != 0) {
            tacacsAttributes.setUpc5Mapping(changed.getUpc5Mapping());
        }
        if (changed.getProxy() != null) {
            tacacsAttributes.setProxy(changed.getProxy());
        }
        if (changed.getIpif() != null) {
            tacacsAttributes.setIpif(changed.getIpif());
        }
    }

    /** Sends the changed attributes to the selected shelf. */
    public void editTACACSAttrSetting(TACACSAttribute attributes) {
        new SetAttrTacacs(this, attributes).send();
    }

    public boolean isTacacsServerEnabled() {
        return tacacsAttributes != null && TACACSConstant.ENABLE.equals(tacacsAttributes.getState());
    }

    /** Holds the retrieved server in place of one of the same name; retrieval ends with the last server. */
    public void setTacacsServer(TACACSServer server) {
        boolean complete;
        synchronized (tacacsServers) {
            tacacsServers.remove(server);
            tacacsServers.add(server);
            // Sorting by name keeps the rows in the order SERVER1, SERVER2 whatever order the
            // responses arrive in.
            Collections.sort(tacacsServers, (a, b) -> a.getServerName().compareTo(b.getServerName()));
            // The completion test is made under the lock, but the event is fired after the lock is
            // released.
            complete = tacacsServers.size() == SERVER_NAMES.length;
        }
        if (complete) {
            fireRetrievalCompleted();
        }
    }

    public List<TACACSServer> getTacacsServerList() {
        synchronized (tacacsServers) {
            // Returns a copy, so callers can iterate while new responses change the list.
            return new ArrayList<TACACSServer>(tacacsServers);
        }
    }

    public TACACSServer getTacacsServer(int index) {
        synchronized (tacacsServers) {
            // Throws IndexOutOfBoundsException for an index outside 0..size-1, for example before
            // any server has arrived.
            return tacacsServers.get(index);
        }
    }

    public Enumeration getData() {
        return Collections.enumeration(getTacacsServerList());
    }

    public int getSize() {
        synchronized (tacacsServers) {
            return tacacsServers.size();
        }
    }
}
