/*
 * Builds photonic OCH connection data from autonomous event reports for a PhotonicConnectionModel.
 * setData and setCaller must be called before update. update skips reports from this session
 * unless the first TL1 block is ENT-CRS-OCH, then parses the report into a
 * TL1AutonomousPhotonicConnection stored in event. parseTL1Command builds a new
 * PhotonicConnectionData from that stored event on each call.
 */
package com.jalnovel.optical.viking.connections.delegate;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.server.TL1AutonomousPhotonicConnection;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class PhotonicConnectionEventDelegate implements ModelEventDelegateI
{
    private DBCHGEventReport data = null;

    private PhotonicConnectionModel photonicConnectionModel = null;

    private Product product = null;

    /**
     * Command name constants; only ENTCRS is compared in update.
     */
    private String verb = null;

    private static final String ENTCRS = "ENT-CRS-OCH";

    private static final String DLTCRS = "DLT-CRS-OCH";

    private static final String RTRVCRS = "RTRV-CRS-OCH";

    private boolean containsAll = false;

    TL1AutonomousPhotonicConnection event = null;

    public PhotonicConnectionEventDelegate()
    {
        super();
    }

    public DBCHGEventReport getData()
    {
        return data;
    }

    public void setData(AutoEventReport data)
    {
        // Wraps the report's data payload rather than the report object itself.
        this.data = new DBCHGEventReport(data.getData());
    }

    public void setCaller(Object model)
    {
        this.photonicConnectionModel = (PhotonicConnectionModel) model;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public void update()
    {
        TL1Line line = new TL1Line(data.getCommand());

        // The first block is compared to ENT-CRS-OCH ignoring case.
        if (data.isSameSession() && !line.getBlock(0).equalsIgnoreCase(ENTCRS))
            return;
        event = new TL1AutonomousPhotonicConnection(data, photonicConnectionModel);
        parseTL1Command();

    }

    /**
     * Each call makes a new object from the event's from and to endpoints, type and rate.
     */
    private PhotonicConnectionDataI createCrossConnect(TL1AutonomousPhotonicConnection event)
    {
        PhotonicConnectionDataI photonicXcon = null;
        photonicXcon = new PhotonicConnectionData(event.getFromEndPoint(),
                event.getToEndPoint(), event.getType(), event.getRate());
        return photonicXcon;
    }

    public PhotonicConnectionDataI parseTL1Command()
    {
        return createCrossConnect(event);
    }
}
