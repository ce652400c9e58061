package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Implementations need a public no-argument constructor, because the handler creates them by
 * reflection for every line.
 */
public interface EventParserI
{
   /**
    * Will return the appropriate instance of an Event given the data provided.
    */
   public AutoEventReport parse(TL1Line data);
}
