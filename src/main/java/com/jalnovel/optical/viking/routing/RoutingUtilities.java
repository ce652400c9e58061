/*
 * Builds the RTRV-RTG-INFO retrieval that fills a routing model, for AID ALL or for a single
 * shelf. Each reply line becomes a ProductInfo that is added to the model. The protocol is IP when
 * the system ID field carries an address after '|', and OSI otherwise. The support text is one of
 * three cases: not supported by the NE, supported by type, or available.
 */
package com.jalnovel.optical.viking.routing;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.FindDialogResource;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.RoutingModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Builds the operation that fills an NE's routing model: RTRV-RTG-INFO lists the NEs reachable
 * through it, one line each (TID, name, system ID with an optional '|' and IP address, type and
 * whether the type is supported).
 */
public final class RoutingUtilities
{
    private RoutingUtilities()
    {
    }

    public static Operation getRefreshOperation(Viking viking, RoutingModel routingModel)
    {
        return new RetrieveRoutingOperation(viking, routingModel, "ALL");
    }

    /**
     * For example, shelf 3 gives the AID SHELF-3.
     */
    public static Operation getRefreshOperation(Viking viking, RoutingModel routingModel, int shelf)
    {
        return new RetrieveRoutingOperation(viking, routingModel, "SHELF-" + shelf);
    }

    public static class RetrieveRoutingOperation extends BasicTL1Operation
    {
        public RetrieveRoutingOperation(Viking viking, RoutingModel routingModel, String aid)
        {
            super(viking, routingModel);
            setCommand("RTRV-RTG-INFO");
            setAID(aid);
        }

        @Override
        protected void parseLine(TL1Line line)
        {
            // Block 2 is read by position: 0 TID, 1 name, 2 system ID, 3 type and 4 supported
            // flag.
            String systemId = line.getItem(2, 2);
            String ipAddress = "";
            int bar = systemId.indexOf('|');
            if (bar != -1)
            {
                ipAddress = systemId.substring(bar + 1).trim();
                systemId = systemId.substring(0, bar);
            }
            String type = line.getItem(2, 3);
            String supported = line.getItem(2, 4);
            ProductInfo info = new ProductInfo(ipAddress.length() > 0 ? ProductInfo.Protocol.IP
                    : ProductInfo.Protocol.OSI, line.getItem(2, 0), line.getItem(2, 1), systemId, type, "",
                    supported, ipAddress, systemId, line.getItem(2, 0));
            // An empty type is shown as the localized unknown product.
            info.typeDisplay = Build.localize(type.length() > 0 ? type : "product.Unknown");
            // Only an exact "Y" counts as supported by the NE; for such lines,
            // RoutingModel.typeSupported then chooses between yes and available.
            if (!"Y".equals(supported))
            {
                info.supportDisplay = FindDialogResource.bundle.getString("FindDialog.supported.no");
            }
            else if (RoutingModel.typeSupported(type))
            {
                info.supportDisplay = FindDialogResource.bundle.getString("FindDialog.supported.yes");
            }
            else
            {
                info.supportDisplay = FindDialogResource.bundle.getString("FindDialog.supported.available");
            }
            ((RoutingModel) model).addProductInfo(info);
        }
    }
}
