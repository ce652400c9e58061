package com.jalnovel.tnui.protocol.tl1;

/**
 * One text line of a response that an adapter builds itself.
 */
public class ResponseTemplate
{
}
