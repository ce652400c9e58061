package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

/**
 * Constants of the co-routed SNC application; a co-routed SNC takes the parameters and values of
 * an SNC.
 */
public interface CoroutedSNCConstants extends SNCConstants {
}
