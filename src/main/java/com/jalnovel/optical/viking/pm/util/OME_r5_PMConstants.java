package com.jalnovel.optical.viking.pm.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the PM applications, shared by the classes that implement this interface.
 */
public interface OME_r5_PMConstants {

    /** The rates of the Ethernet trail facilities that have PMs. */
    List<String> ETTP_PEC_k = Collections.unmodifiableList(Arrays.asList("ETH1G", "ETH10G", "ETH40G",
            "ETH100G", "ETH400G"));
}
