package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;

/**
 * The virtual circuit end points of the end point browser.
 */
public class VCETableModel extends EndPointTableModel<VCEndPoint> {

    /**
     * Adds no behaviour. It fixes the row type of EndPointTableModel to VCEndPoint.
     */
    private static final long serialVersionUID = 1L;
}
