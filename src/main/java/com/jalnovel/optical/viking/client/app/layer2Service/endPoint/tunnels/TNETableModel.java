/*
 * Keeps tunnel end points in the generic end point table model; getTNEList returns the base
 * class's getVCEList iterator under a tunnel name.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;

import java.util.Iterator;

/**
 * The tunnel end points of the tunnel end point browser.
 */
public class TNETableModel extends EndPointTableModel<TunnelEndPoint> {

    private static final long serialVersionUID = 1L;

    public Iterator<TunnelEndPoint> getTNEList() {
        return getVCEList();
    }
}
