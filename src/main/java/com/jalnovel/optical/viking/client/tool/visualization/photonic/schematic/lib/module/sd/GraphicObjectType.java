/*
 * Enumerates the thirteen kinds of graphic object, NONE among them.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.lib.module.sd;

public enum GraphicObjectType {

    NONE, EDFA, MUXDEMUX, MIRROR, WSS, OPM, OSC, RAMAN4, SLICBLOCK, TELEMETRY, BOX,TELEMETRY_OTDR,OTDR;


}
