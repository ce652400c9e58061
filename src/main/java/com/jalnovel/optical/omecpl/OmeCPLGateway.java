package com.jalnovel.optical.omecpl;

import com.jalnovel.optical.viking.VikingGateway;
import com.jalnovel.tnui.login.PropertyList;

import java.io.IOException;

import net.jcip.annotations.ThreadSafe;

/**
 * This gateway class manages instances of OmeCPL
 */
@ThreadSafe
public class OmeCPLGateway extends VikingGateway {

    /**
     *
     * @param connectionData
     *            PropertyList Properties needed to connect
     * @throws IOException
     */
    public OmeCPLGateway(PropertyList connectionData) throws IOException {
        // All connection handling is inherited; this type only adds the class identity.
        super(connectionData);
    }
}
