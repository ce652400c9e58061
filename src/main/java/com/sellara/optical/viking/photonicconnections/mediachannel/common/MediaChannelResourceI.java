package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;

/**
 * Texts and equipment lists of the media channel application: those of the photonic connections.
 */
public interface MediaChannelResourceI extends PhotonicConnectionResourcesI {
}
