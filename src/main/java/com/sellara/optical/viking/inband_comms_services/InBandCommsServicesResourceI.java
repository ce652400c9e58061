package com.sellara.optical.viking.inband_comms_services;

import com.jalnovel.common.widgets.ResourceAdapter;

/** Texts of the in-band comms services application. */
public interface InBandCommsServicesResourceI {

    /**
     * An interface field, so it is public, static and final and is created once with the
     * interface.
     */
    ResourceAdapter bundle = new ResourceAdapter("inbandcommsservices.general",
            InBandCommsServicesResourceI.class.getClassLoader());
}
