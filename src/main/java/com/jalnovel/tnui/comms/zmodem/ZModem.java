package com.jalnovel.tnui.comms.zmodem;

/**
 * A port that sends and receives files with the ZModem protocol.
 */
public interface ZModem
{
}
