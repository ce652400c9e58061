package com.jalnovel.tnui.protocol.tl1;

/**
 * Marks the classes that work on the TL1 message syntax.
 */
public interface TL1Constants
{
}
