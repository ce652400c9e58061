package com.sellara.optical.viking.inband_comms_services.interfaces;

import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;

/** The interfaces an add or delete changed in the IBC model. */
public class IBCModelChanged extends CommonModelChanged {

    public IBCModelChanged(ArrayList<IBCData> added, ArrayList<IBCData> deleted) {
        // No interface is ever changed in place, so the changed list is always empty.
        super(added, new ArrayList<IBCData>(0), deleted);
    }
}
